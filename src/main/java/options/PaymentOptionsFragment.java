/*
 * Lists the payment-option groups as radio buttons and, when one is clicked, shows that group's
 * PayValidationFragment below the list. The groups come from the arguments when newInstance was
 * given them, and otherwise from the activity-scoped PaymentOptionsViewModel.
 */
package options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenrovex.indiasdk.AvenueOrder;
import com.zenrovex.indiasdk.R;
import com.zenrovex.indiasdk.model.CCMerchantSettings;
import com.zenrovex.indiasdk.model.CCPayOptionsModel;

import java.util.ArrayList;

import app.payment.PaymentOptionsViewModel;
import e.PayValidationFragment;

/**
 * Lists the payment-option groups; the chosen group's form opens below the list, tagged "frag".
 */
public class PaymentOptionsFragment extends Fragment {

    /**
     * Leaves the arguments null, which makes onCreateView read the groups from
     * PaymentOptionsViewModel instead.
     */
    public static PaymentOptionsFragment newInstance() {
        return new PaymentOptionsFragment();
    }

    public static PaymentOptionsFragment newInstance(AvenueOrder avenueOrder, CCMerchantSettings merchantSettings, ArrayList payOptions) {
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("orderDetails", avenueOrder);
        args.putParcelable("merchantSetting", merchantSettings);
        // The list should hold CCPayOptionsModel items, because onCreateView reads it back with
        // that element type.
        args.putParcelableArrayList("paymentOption", payOptions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_avenues_fragment_pay_options, container, false);
        RadioGroup optionGroup = view.findViewById(R.id.rgOptions);

        // Any arguments bundle selects the bundle path, even one without paymentOption. A missing
        // key then yields null, and no buttons are drawn.
        ArrayList<CCPayOptionsModel> payOptions = getArguments() != null
                ? getArguments().getParcelableArrayList("paymentOption")
                : new ViewModelProvider(requireActivity()).get(PaymentOptionsViewModel.class).getPayOptions();
        if (payOptions != null) {
            for (CCPayOptionsModel option : payOptions) {
                RadioButton button = new RadioButton(getContext());
                button.setText(option.getPayOptDesc());
                button.setOnClickListener(v -> showOption(option));
                optionGroup.addView(button);
            }
        }
        return view;
    }

    private void showOption(CCPayOptionsModel option) {
        // replace discards the previously chosen group's form along with its selection, and
        // clicking the same group again builds a fresh form. This "frag" tag lives in this
        // fragment's child manager, separate from the "frag" status child inside
        // PayValidationFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.optionContainer, PayValidationFragment.newInstance(option), "frag")
                .commit();
    }
}
