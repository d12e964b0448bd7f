package c;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenrovex.indiasdk.model.CCCTCModel;
import com.zenrovex.indiasdk.model.CCPaytmTokenModel;

import java.util.HashMap;

import app.payment.PaymentOptionsViewModel;
import app.payment.PaymentViewModel;
import e.PayValidationFragment;

/**
 * Base of the pay fragments: gathers the pay request's values from the screen's view models and
 * the option form the fragment sits in.
 */
public class BaseFragment extends Fragment {

    private PaymentOptionsViewModel optionsViewModel() {
        return new ViewModelProvider(requireActivity()).get(PaymentOptionsViewModel.class);
    }

    /**
     * The order's values, the chosen option's values and, once a fee breakdown came, the amount
     * with fees.
     */
    public HashMap<String, String> getPayArgs() {
        HashMap<String, String> args = new HashMap<>(optionsViewModel().getPayDataModel().getFields());
        if (getParentFragment() instanceof PayValidationFragment) {
            args.putAll(((PayValidationFragment) getParentFragment()).getOptionArgs());
        }
        CCCTCModel fees = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class).getCctcModelLive().getValue();
        if (fees != null && fees.getNetAmt() != 0) {
            args.put("ctcAmount", String.valueOf(fees.getNetAmt()));
        }
        return args;
    }

    public HashMap<String, String> getGatewaySettings() {
        return optionsViewModel().getGatewaySettings();
    }

    /**
     * No Paytm token is fetched in these screens, so there is none to hand on.
     */
    public CCPaytmTokenModel getPaytmToken() {
        return null;
    }
}
