/*
 * Builds the amount view from a fee model parsed with Gson and reads it by position: child 0 holds
 * a label view and a value view with one line per row, child 2 is the total row whose second child
 * is the total, and children from 3 on are notice lines. The tests cover fee and tax rows
 * appearing only when set, an empty model falling back to the passed order amount, and the message
 * notice for merchant or surcharge fees.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrovex.indiasdk.model.CCCTCModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The amount breakdown under the order: fee and tax rows, the total and the net-amount text. */
@RunWith(RobolectricTestRunner.class)
public class PaymentViewModelTest {

    /**
     * Shared within a test, so getNetAmountText reflects the most recent buildAmountView call.
     */
    private final PaymentViewModel viewModel = new PaymentViewModel();

    /** Labels, values and total of the breakdown built for the fee model given as JSON, then any notice. */
    private String breakdown(String ctcJson, double grossAmount) {
        // Gson's fromJson accepts the unquoted keys and single-quoted strings used in these tests.
        LinearLayout view = viewModel.buildAmountView(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(ctcJson, CCCTCModel.class), grossAmount);
        LinearLayout rows = (LinearLayout) view.getChildAt(0);
        LinearLayout total = (LinearLayout) view.getChildAt(2);
        StringBuilder text = new StringBuilder();
        text.append(((TextView) rows.getChildAt(0)).getText()).append('|').append(((TextView) rows.getChildAt(1)).getText())
                .append('|').append(((TextView) total.getChildAt(1)).getText());
        for (int i = 3; i < view.getChildCount(); i++) {
            text.append('|').append(((TextView) view.getChildAt(i)).getText().toString().trim());
        }
        // Newlines inside the label and value views become '/', so the rows compare on one line.
        return text.toString().replace('\n', '/');
    }

    @Test
    public void feeAndTaxRowsShowOnlyWhenCharged() {
        assertEquals("Order amount: /Convenience fee: /Service tax: |Rs. 100.00/Rs. 2.00/Rs. 0.36|Rs. 102.36",
                breakdown("{grossAmt:100,transactionFee:2,serviceTax:0.36,netAmt:102.36,feesChargeTo:'customer'}", 100));
        assertEquals("Rs. 102.36", viewModel.getNetAmountText());
        // There is no serviceTax key, so there is no tax row.
        assertEquals("Order amount: /Convenience fee: |Rs. 250.00/Rs. 5.50|Rs. 255.50",
                breakdown("{grossAmt:250,transactionFee:5.5,netAmt:255.5}", 250));
        assertEquals("Rs. 255.50", viewModel.getNetAmountText());
    }

    @Test
    public void emptyModelFallsBackToTheOrderAmount() {
        // Every field is missing, so the order amount 500 fills both the row and the total.
        assertEquals("Order amount: |Rs. 500.00|Rs. 500.00", breakdown("{}", 500));
        assertEquals("Rs. 500.00", viewModel.getNetAmountText());
    }

    @Test
    public void surchargeOrMerchantFeesAddTheirMessage() {
        assertEquals("Order amount: |Rs. 80.00|Rs. 80.00|** Fees are borne by the merchant",
                breakdown("{grossAmt:80,netAmt:80,feesChargeTo:'merchant',message:'Fees are borne by the merchant'}", 80));
        assertEquals("Order amount: /Convenience fee: |Rs. 80.00/Rs. 1.00|Rs. 81.00|** Surcharge applies",
                breakdown("{grossAmt:80,transactionFee:1,netAmt:81,feesChargeTo:'surchrg',message:'Surcharge applies'}", 80));
        // Three children means no notice: a message with customer fees is not shown.
        assertEquals(3, viewModel.buildAmountView(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{feesChargeTo:'customer',message:'not shown'}", CCCTCModel.class), 80).getChildCount());
    }
}
