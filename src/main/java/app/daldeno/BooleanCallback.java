/*
 * Single-method callback that hands a new boolean value to its receiver.
 */
package app.daldeno;

public interface BooleanCallback {

    void onValueChanged(boolean value);
}
