/*
 * Inflates a layout with a single status text view and shows the description there only while the
 * status is nonzero and the description non-empty, hiding it otherwise; updates that arrive before
 * the view exists are dropped, not kept for later.
 */
package status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrovex.indiasdk.R;

/**
 * Shows the gateway's word on the chosen option (the fee reply's description when its status is
 * not 0).
 */
public class StatusFragment extends Fragment {

    private TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_avenues_fragment_status, container, false);
        statusText = view.findViewById(R.id.txtStatus);
        return view;
    }

    public void updateStatus(int status, String description) {
        if (statusText == null) {
            return;
        }
        // For example, (0, "Declined") and (2, "") both hide the text; (2, "Declined") shows it.
        boolean show = status != 0 && description != null && !description.equals("");
        statusText.setText(show ? description : "");
        statusText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onStatusChanged(int status, String description) {
        updateStatus(status, description);
    }
}
