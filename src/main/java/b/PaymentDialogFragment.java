package b;

import dialog.ProgressDialogFragment;

/**
 * Shown while the payment is verified after the UPI app returns.
 */
public class PaymentDialogFragment extends ProgressDialogFragment {

    @Override
    protected String getMessage() {
        return "Verifying payment...";
    }
}
