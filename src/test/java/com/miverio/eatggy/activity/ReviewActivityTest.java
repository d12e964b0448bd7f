/*
 * Drives the review form end to end: a logged-in user opens it from the dine-in screen, and each
 * submit is expected to stop at the first unmet check in a fixed order: service rating, food
 * rating, comments, birth date, then the reason for the visit. Once every check passes, the test
 * reads the newest review held by the fake server to confirm the restaurant id, the comment and
 * the logged-in user's name were sent.
 */
package com.miverio.eatggy.activity;

import static com.miverio.eatggy.activity.RestaurantSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.utiles.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rating a visit to Udupi Corner (102) from its dine-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ReviewActivityTest {

    /**
     * Taps submit, lets queued work run through settle, and returns the text of the latest toast,
     * so each call reports the validation message the form just raised; if no new toast appears,
     * the earlier one's text comes back.
     */
    private static String submit(Activity form) throws Exception {
        Device.tap(form.findViewById(R.id.submit));
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans every position for an item equal to value; with no match the selection is left
     * unchanged, and with duplicates the last match wins, since the loop does not stop early.
     */
    private static void pick(Activity form, int spinner, String value) {
        Spinner s = form.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(value)) {
                s.setSelection(i);
            }
        }
    }

    @Test
    public void reviewIsCheckedInOrderThenSent() throws Exception {
        RestaurantSteps.logIn();
        // Set before the dine-in screen is built so the review started from it carries restaurant
        // 102, which the final assertion checks.
        Utility.paytm_rid = "102";
        Activity dineIn = Robolectric.buildActivity(PaymentReviewActivity.class).setup().get();
        dineIn.findViewById(R.id.txt_review).performClick();
        // The form is built from the intent the dine-in click started, so any extras that click
        // set reach the form as they would in the app.
        Activity form = Robolectric.buildActivity(ReviewActivity.class, shadowOf(dineIn).getNextStartedActivity()).setup().get();

        assertEquals("Please give ratings to Service", submit(form));
        Device.tap(form.findViewById(R.id.image_view_star_4));
        assertEquals("Please give ratings to Food", submit(form));
        // After the first star tap only the Food message remains; these four taps must satisfy
        // every remaining rating check, because the next failure expected is Comments.
        for (int star : new int[]{R.id.image_view_star_10, R.id.image_view_star_13, R.id.image_view_star_19, R.id.image_view_star_25}) {
            Device.tap(form.findViewById(star));
        }
        assertEquals("Please enter Comments", submit(form));
        ((EditText) form.findViewById(R.id.et_comment)).setText("Crisp dosa");
        ((EditText) form.findViewById(R.id.et_compliments)).setText("Quick service");
        // Both text fields are now filled, so the next check to fail is the birth date.
        assertEquals("Please enter Valid Date of Birth", submit(form));
        pick(form, R.id.spn_day, "7");
        pick(form, R.id.spn_month, "3");
        pick(form, R.id.spn_year, "1990");
        pick(form, R.id.spn_a_day, "21");
        pick(form, R.id.spn_a_month, "11");
        pick(form, R.id.spn_a_year, "2015");
        // Lets work queued by the six spinner selections run before the form reads the chosen
        // dates.
        settle();
        assertEquals("Please choose What Bought You Here", submit(form));
        form.findViewById(R.id.rb_friend).performClick();
        // With every field valid, the form shows a dialog rather than a validation toast, so the
        // returned text is ignored.
        submit(form);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // One-element array so the lambda, which may only capture effectively final locals, can
        // hand the review it reads back out.
        JsonObject[] last = new JsonObject[1];
        Device.server().edit(data -> {
            JsonArray reviews = data.getAsJsonArray("reviews");
            // Takes the last entry of the reviews array, which the assertions treat as the one
            // this submit stored.
            last[0] = reviews.get(reviews.size() - 1).getAsJsonObject();
        });
        assertEquals("102", last[0].get("rest_id").getAsString());
        assertEquals("Crisp dosa", last[0].get("rest_review").getAsString());
        // The name is never typed on the form, so it must come from the session that
        // RestaurantSteps.logIn created.
        assertEquals("Asha Rao", last[0].get("name").getAsString());
    }
}
