/*
 * Builds and shows a cancellable progress dialog from the progress_dialog layout with the given
 * message. When the user cancels it, the cancel is passed on to the callback. The dialog is
 * returned so the caller can dismiss it when the work ends.
 */
package sk.obdevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sk.obdevex.R;
import sk.obdevex.callback.VoidCallback;

public class DialogHelper {

    public static AlertDialog showProgressDialog(Activity activity, String message, final VoidCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);

        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // callback must not be null, or cancelling the dialog throws NullPointerException
                // here.
                callback.onCancelled();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // txtMessage belongs to the inflated view the dialog displays, so setting its text after
        // show still updates the visible dialog.
        txtMessage.setText(message);
        return dialog;
    }
}
