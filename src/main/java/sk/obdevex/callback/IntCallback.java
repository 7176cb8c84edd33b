/*
 * Callback interface that delivers a single int value.
 */
package sk.obdevex.callback;

public interface IntCallback {
    void onValue(int value);
}
