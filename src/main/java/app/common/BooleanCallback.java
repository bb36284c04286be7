/*
 * Callback that reports a single boolean success flag through onResult2.
 */
package app.common;

public interface BooleanCallback {
  void onResult2(boolean success);
}
