/*
 * Shows an alert dialog with an optional title, an optional message and a single OK button.
 * newInstance stores both strings in the fragment's arguments under fixed keys, and onCreateDialog
 * reads them back under the same keys, so the fragment relies on being created through
 * newInstance.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elveren.photoblender.photomixer.R;

/**
 * Shows any general dialog {@link MessageDialogFragment#newInstance(String, String)}
 */

public class MessageDialogFragment extends DialogFragment {

    /**
     * Factory method which creates MessageDialogFragment instance
     * @param title  alert box title
     * @param message text for alert
     */
    public static MessageDialogFragment newInstance(String title, String message) {

        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateDialog; a mismatch gives null, and that
        // part of the dialog is left out.
        args.putString("extra_title", title);
        args.putString("extra_message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("extra_title");
        String message = getArguments().getString("extra_message");
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // A null or empty title is skipped, so the dialog is built without a title instead of
        // showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // The OK button only closes the dialog; no result is passed back to the caller.
                dialogInterface.dismiss();
            }
        });
        return dialog.create();
    }
}
