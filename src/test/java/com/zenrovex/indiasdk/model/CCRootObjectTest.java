package com.zenrovex.indiasdk.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zenrovex.indiasdk.AvenueOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the gateway's payment-option groups become the groups the options screen shows. */
@RunWith(RobolectricTestRunner.class)
public class CCRootObjectTest {

    private static String group(String type, String order, int entries) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < entries; i++) {
            json.append(i > 0 ? "," : "").append("{payOptType:'").append(type).append("',payOptDesc:'")
                    .append(type).append("',payOptDispOrder:'").append(order).append("',cardName:'c").append(i).append("'}");
        }
        return json.append("]").toString();
    }

    /** Groups as the gateway sends them: debit cards shown first, credit cards third, an empty wallet group. */
    private static List<String> groups(String vault) {
        String json = "{merchantSettings:{settingVault:'" + vault + "'},payOptionMap:{"
                + "OPTCRDC:" + group("OPTCRDC", "2", 2) + ",OPTDBCRD:" + group("OPTDBCRD", "0", 1)
                + ",OPTNBK:" + group("OPTNBK", "6", 3) + ",OPTWLT:[],OPTUPI1:" + group("OPTUPI1", "1", 1)
                + "},emiOptionList:[{}]}";
        CCRootObject root = new Gson().fromJson(json, CCRootObject.class);
        AvenueOrder order = new AvenueOrder();
        order.setCustomerId("c1");
        root.setPayOptionsModel(order);
        List<String> shown = new ArrayList<>();
        for (CCPayOptionsModel model : root.getPayOptionsModel()) {
            int entries = model.getPayOptDetails() == null ? 0 : model.getPayOptDetails().size();
            shown.add(model.getPayOptType() + ":" + entries);
        }
        return shown;
    }

    @Test
    public void nonEmptyGroupsAreSortedByDisplayOrderWithEmiAfterThemAsItsOwnCount() {
        // EMI's display order is the number of groups before it plus one (5), so it sorts before net banking (6).
        assertEquals(List.of("OPTDBCRD:1", "OPTUPI1:1", "OPTCRDC:2", "OPTEMI:0", "OPTNBK:3"), groups("N"));
    }

    @Test
    public void standingInstructionsKeepOnlyTheCardGroupsCreditFirst() {
        assertEquals(List.of("OPTCRDC:2", "OPTDBCRD:1"), groups("SI"));
    }
}
