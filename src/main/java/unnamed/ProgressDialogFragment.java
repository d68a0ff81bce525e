/*
 * Builds the saving dialog as a DialogFragment wrapped around a platform ProgressDialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** The "saving" dialog. */
public class ProgressDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches can't dismiss it; only code closing the fragment can.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Saving…");
        return dialog;
    }
}
