package payment;

import app.payment.PaymentViewModel;

/**
 * The web view's name for the payment view model.
 */
public class TransactionViewModel extends PaymentViewModel {
}
