/*
 * Single-method callback that hands back one boolean result and can be implemented with a lambda.
 */
package app.common;

public interface BooleanCallback2 {
    void onResult(boolean result);
}
