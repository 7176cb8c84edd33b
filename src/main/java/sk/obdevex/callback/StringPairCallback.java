/*
 * Callback interface that delivers a result made of two strings.
 */
package sk.obdevex.callback;

public interface StringPairCallback {
    void onResult(String first, String second);
}
