/*
 * Shows one payment-option group as a list of radio buttons and starts a payment when the customer
 * picks an entry. newInstance packs the group into the arguments. onCreateView unpacks it, builds
 * one button per entry and, on first creation, adds the status and pay child fragments. Picking an
 * entry records it in selected and passes a CCPayDataModel built from getOptionArgs to the
 * activity-scoped PaymentViewModel, along with the entry's gateway id. validate later checks that
 * selection.
 */
package e;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenrovex.indiasdk.PayDetailsFragment;
import com.zenrovex.indiasdk.R;
import com.zenrovex.indiasdk.model.CCPayDataModel;
import com.zenrovex.indiasdk.model.CCPayOptionDetail;
import com.zenrovex.indiasdk.model.CCPayOptionsModel;

import java.util.HashMap;

import app.payment.PaymentOptionsViewModel;
import app.payment.PaymentViewModel;
import status.StatusFragment;

/**
 * The form of one payment-option group: the customer picks an entry (card network, bank, ...),
 * which asks the gateway for the fees; below sit the status line ("frag") and the Pay button.
 */
public class PayValidationFragment extends Fragment {

    private CCPayOptionsModel option;
    /**
     * Held only in this field, not in saved state. After the fragment is recreated it is null
     * until the customer picks again.
     */
    private CCPayOptionDetail selected;

    public static PayValidationFragment newInstance(CCPayOptionsModel option) {
        PayValidationFragment fragment = new PayValidationFragment();
        Bundle args = new Bundle();
        args.putParcelable("option", option);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation. getParcelable rebuilds the group from the arguments
        // bundle through CCPayOptionsModel.CREATOR.
        option = requireArguments().getParcelable("option");
        View view = inflater.inflate(R.layout.cc_avenues_fragment_pay_validation, container, false);
        RadioGroup detailGroup = view.findViewById(R.id.rgDetails);
        if (option.getPayOptDetails() != null) {
            for (CCPayOptionDetail detail : option.getPayOptDetails()) {
                RadioButton button = new RadioButton(getContext());
                // Entries with a card name show it; entries without one fall back to their
                // description.
                button.setText(detail.getCardName() != null ? detail.getCardName() : detail.getPayOptDesc());
                button.setOnClickListener(v -> select(detail));
                detailGroup.addView(button);
            }
        }
        // On recreation the child fragment manager restores these two children itself, so adding
        // them again would stack duplicates in both containers.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.statusContainer, new StatusFragment(), "frag")
                    .add(R.id.payContainer, new PayDetailsFragment())
                    .commit();
        }
        return view;
    }

    private void select(CCPayOptionDetail detail) {
        selected = detail;
        // Both view models are scoped to the activity, so they are shared with the activity's
        // other fragments rather than owned by this one.
        PaymentOptionsViewModel optionsViewModel = new ViewModelProvider(requireActivity()).get(PaymentOptionsViewModel.class);
        new ViewModelProvider(requireActivity()).get(PaymentViewModel.class)
                .startPayment(requireContext(), new CCPayDataModel(getOptionArgs()), optionsViewModel, detail.getGtwId());
    }

    /**
     * The chosen group and entry as pay request values.
     */
    public HashMap<String, String> getOptionArgs() {
        HashMap<String, String> args = new HashMap<>();
        // paymentOption is always present. cardName and cardType are added only after a pick, and
        // their values may still be null if the entry lacks them.
        args.put("paymentOption", option.getPayOptType());
        if (selected != null) {
            args.put("cardName", selected.getCardName());
            args.put("cardType", selected.getCardType());
        }
        return args;
    }

    /**
     * The payment can go on once an entry of the group is chosen.
     */
    public boolean validate(CCPayDataModel payData) {
        // Either missing value fails the check. For example, after recreation a payData may carry
        // paymentOption while selected is null, so the toast asks for a pick again.
        if (selected == null || payData.getPaymentOption() == null) {
            Toast.makeText(getContext(), "Please choose " + option.getPayOptDesc(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
