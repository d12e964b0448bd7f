package dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A "please wait" dialog shown while the SDK waits for the gateway.
 */
public class ProgressDialogFragment extends DialogFragment {

    public ProgressDialogFragment() {
    }

    protected String getMessage() {
        return "Please wait...";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(getMessage());
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing a dialog that is already up leaves it as it is.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }
}
