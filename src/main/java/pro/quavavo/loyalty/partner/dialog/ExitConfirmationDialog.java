/*
 * Builds the exit question for an activity; the caller shows the builder. OK finishes the activity
 * passed in, and Cancel only closes the dialog.
 */
package pro.quavavo.loyalty.partner.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import pro.quavavo.loyalty.partner.R;

/**
 * Asks whether to leave the app: OK finishes the activity, Cancel keeps it.
 */
public class ExitConfirmationDialog extends AlertDialog.Builder {

    /**
     * The builder keeps the activity so that the positive button can finish it later.
     */
    public ExitConfirmationDialog(final Activity activity) {
        super(activity);
        setMessage(R.string.dialog_exit);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing leaves the activity running.
                dialog.dismiss();
            }
        });
    }
}
