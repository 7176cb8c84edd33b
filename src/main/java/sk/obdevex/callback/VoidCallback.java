/*
 * Callback interface called when the user cancels an operation.
 */
package sk.obdevex.callback;

public interface VoidCallback {
    void onCancelled();
}
