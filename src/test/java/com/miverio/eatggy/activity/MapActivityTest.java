/*
 * Drives the map screen through Robolectric against the test backend and the shadowed geocoder,
 * and checks where the pin lands and what reaches the session or the backend. Each test begins in
 * setUp, which resets the device and clears the static Utility flags, so no test inherits
 * another's source screen or checkout state. Logged-in tests first seed a user with two addresses
 * through logIn, then open the address list or the cart and follow the started intent to the map
 * with openedMap. They finish through the pin's button or the sheet that save fills, and read
 * results back from the session, the next started intent, or the backend's address array.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;
import com.miverio.eatggy.fragment.HomeStart;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.MyAddress;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.SessionManager;
import com.miverio.eatggy.utiles.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Addresses on the map: the pin, search, current location, delivering there, saving through the sheet; the lists that choose one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.DeviceGeocoder.class)
public class MapActivityTest {

    /**
     * Shared by every test in the class and only ever incremented, so each logIn call builds a
     * fresh user id (901, then 902, and so on) and the tests never share address rows.
     */
    private static int users;
    private BackendServer server;
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Fetched after Device.setUp, so the field refers to the server that setup leaves in
        // place.
        server = Device.server();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // These static Utility fields outlive a single test in the same JVM, so each test resets
        // them before any screen reads them.
        Utility.bcksource = "";
        Utility.newAddress = 0;
        Utility.checkOutAddress = false;
    }

    /** A user of the backend of this test alone, with a Home (default) and an Office address, logged in here. */
    private String logIn() {
        // Pre-increment makes the first id 901. The id is also the stem of the two address ids,
        // which append 1 or 2 (9011 and 9012), and the tail of the mobile number.
        String uid = String.valueOf(900 + ++users);
        server.edit(data -> {
            data.getAsJsonArray("users").add(JsonParser.parseString("{\"id\":\"" + uid + "\",\"name\":\"Tara\",\"mobile\":\"98100" + uid + "\"}"));
            // Home is added first with is_primary 1, and Office second with is_primary 0. The
            // tests rely on this order when they take row 1 as Office and row 0 as the old
            // default.
            data.getAsJsonArray("addresses").add(JsonParser.parseString("{\"id\":\"" + uid + "1\",\"uid\":\"" + uid + "\",\"type\":\"Home\",\"hno\":\"12\","
                    + "\"landmark\":\"Sea View\",\"address\":\"Bandra West, Mumbai\",\"lat_map\":\"19.0544\",\"long_map\":\"72.8402\",\"is_primary\":\"1\"}"));
            data.getAsJsonArray("addresses").add(JsonParser.parseString("{\"id\":\"" + uid + "2\",\"uid\":\"" + uid + "\",\"type\":\"Office\",\"hno\":\"4th Floor\","
                    + "\"landmark\":\"BKC\",\"address\":\"Bandra Kurla Complex, Mumbai\",\"lat_map\":\"19.0660\",\"long_map\":\"72.8680\",\"is_primary\":\"0\"}"));
        });
        User user = new User();
        user.setId(uid);
        // Only the id is set on the stored user; the backend rows above carry the name and mobile.
        session.setUserDetails("", user);
        session.setBooleanData(SessionManager.login, true);
        // Gives the session a delivery address at the device's coordinates, so screens that read
        // it have one before any address is chosen.
        MyAddress here = new MyAddress();
        here.setLatMap(String.valueOf(Device.LAT));
        here.setLongMap(String.valueOf(Device.LNG));
        here.setAddress("Hill Road, Bandra West");
        session.setAddress(here);
        return uid;
    }

    /**
     * Collects deep copies of this user's rows in backend order, so the test's later reads don't
     * change with backend edits made after the call.
     */
    private List<JsonObject> addressesOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        server.edit(data -> {
            for (JsonElement e : data.getAsJsonArray("addresses")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    out.add(e.getAsJsonObject().deepCopy());
                }
            }
        });
        return out;
    }

    /**
     * Looks the id up in an Activity, a Dialog or a plain View, whichever screen is, and returns
     * the trimmed text of that TextView.
     */
    private static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString().trim();
    }

    /**
     * The next started screen must be a MapActivity, or the cast throws. The 800 ms pump comes
     * before any read of the pin's lines.
     */
    private static MapActivity openedMap() throws Exception {
        MapActivity map = (MapActivity) Device.next();
        Device.pump(800);
        return map;
    }

    /** A finger drags the map by dx, dy pixels. */
    private static void drag(MapActivity map, float dx, float dy) {
        View view = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The gesture starts at the centre of the map fragment's view.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The sequence is down, a move halfway, a move to the full offset, and up, all stamped
        // with the same time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Fills the address sheet that the map's button opened and saves it. */
    private static Dialog save(MapActivity map, String house, String building, int chip) throws Exception {
        // The map's button opens the sheet, which is then the latest dialog Robolectric has seen.
        map.findViewById(R.id.btn_location).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.ed_flat)).setText(house);
        ((EditText) sheet.findViewById(R.id.ed_aparment)).setText(building);
        // A chip of 0 leaves the sheet's preselected type as it is; any other value is the id of
        // the chip to click.
        if (chip != 0) {
            sheet.findViewById(chip).performClick();
        }
        // The sheet's save button shares the id btn_location with the map's button, so it is
        // looked up inside the dialog.
        sheet.findViewById(R.id.btn_location).performClick();
        Device.pump(1500);
        return sheet;
    }

    @Test
    public void guestDragsThePinAndDeliversThere() throws Exception {
        // No logIn here, so the whole flow runs as a guest; the add button on the delivery
        // location screen starts the map.
        Robolectric.buildActivity(DeliveryLocationActivity.class).setup().get().findViewById(R.id.txt_add).performClick();
        MapActivity map = openedMap();
        assertEquals("Bandra West", text(map, R.id.txt_society));
        // The second line is the geocoder's street line followed by city, state, country and
        // postcode, separated by spaces.
        assertEquals("Hill Road, Bandra West, Mumbai, Maharashtra 400050, India Mumbai Maharashtra India 400050", text(map, R.id.txt_address));

        // A drag of 200 pixels to the left moves the pin east only. Latitude must equal Device.LAT
        // within 1e-9, and longitude must rise by more than 0.0005.
        drag(map, -200, 0);
        Device.pump(800);
        map.findViewById(R.id.btn_location).performClick();

        MyAddress chosen = session.getAddress();
        assertEquals(Device.LAT, Double.parseDouble(chosen.getLatMap()), 1e-9);
        assertTrue(Double.parseDouble(chosen.getLongMap()) > Device.LNG + 0.0005);
        assertEquals("Bandra West", chosen.getLandmark().trim());
        // A guest's point is never saved through the sheet, so it carries no type.
        assertNull(chosen.getType());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default passed here is true, so the assertion holds only if the map put
        // refresh=false on the intent itself.
        assertFalse(home.getBooleanExtra("refresh", true));
        assertTrue(map.isFinishing());
    }

    @Test
    public void searchedPlaceMovesThePinAndCurrentLocationBringsItBack() throws Exception {
        Robolectric.buildActivity(DeliveryLocationActivity.class).setup().get().findViewById(R.id.txt_add).performClick();
        MapActivity map = openedMap();
        // The search icon starts Places autocomplete for a result; the test then runs that
        // activity itself from the same intent.
        map.findViewById(R.id.imgSearch).performClick();
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // The autocomplete views are reached by position. The search bar is child 0, with the
        // query box at 0 and the search button at 1 inside it, and the result list is child 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText("Carter Road");
        bar.getChildAt(1).performClick();
        Device.pump(500);
        ((ListView) root.getChildAt(2)).performItemClick(null, 0, 0);
        // Hands the place's result back to the map as if autocomplete had returned to it.
        shadowOf(map).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        Device.pump(800);
        map.findViewById(R.id.btn_location).performClick();
        // The picked place lies 0.01 north and 0.01 east of the device point, so each coordinate
        // shifts by exactly 0.01.
        assertEquals(Device.LAT + 0.01, Double.parseDouble(session.getAddress().getLatMap()), 1e-9);
        assertEquals(Device.LNG + 0.01, Double.parseDouble(session.getAddress().getLongMap()), 1e-9);

        Robolectric.buildActivity(DeliveryLocationActivity.class).setup().get().findViewById(R.id.txt_add).performClick();
        map = openedMap();
        // The pin is dragged 300 pixels right and down, and the current-location icon must bring
        // it back to exactly the device point.
        drag(map, 300, 300);
        Device.pump(800);
        map.findViewById(R.id.imgCurrentloc).performClick();
        Device.pump(800);
        map.findViewById(R.id.btn_location).performClick();
        assertEquals(Device.LAT, Double.parseDouble(session.getAddress().getLatMap()), 1e-9);
        assertEquals(Device.LNG, Double.parseDouble(session.getAddress().getLongMap()), 1e-9);
    }

    @Test
    public void addressListAddsANewAddressThroughTheMapSheet() throws Exception {
        String uid = logIn();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        Device.pump(1000);
        // Both seeded addresses appear as rows before anything is added.
        assertEquals(2, ((LinearLayout) list.findViewById(R.id.lvl_address)).getChildCount());
        list.findViewById(R.id.txt_add).performClick();
        MapActivity map = openedMap();

        // Passing chip 0 keeps the sheet's default type, which the stored row below shows as Home.
        Dialog sheet = save(map, "Flat 7", "Sea Breeze", 0);
        assertEquals("Bandra West", text(sheet, R.id.txt_society));
        List<JsonObject> saved = addressesOf(uid);
        assertEquals(3, saved.size());
        // The new row is appended after the two seeded ones, at index 2.
        JsonObject added = saved.get(2);
        // The sheet stores the geocoder's parts as separate fields alongside the typed house and
        // building. Each field name doubles as the assertion message.
        for (String[] kv : new String[][]{{"type", "Home"}, {"hno", "Flat 7"}, {"landmark", "Sea Breeze"}, {"city", "Mumbai"},
                {"state", "Maharashtra"}, {"country", "India"}, {"pincode", "400050"}, {"lat_map", String.valueOf(Device.LAT)}}) {
            assertEquals(kv[0], kv[1], added.get(kv[0]).getAsString());
        }
        assertTrue(map.isFinishing());
        // Finishing the map returns to the address list, which is rebuilt with three rows.
        AddressListActivity back = (AddressListActivity) Device.next();
        Device.pump(1000);
        LinearLayout rows = back.findViewById(R.id.lvl_address);
        assertEquals(3, rows.getChildCount());
        // The row text is the house, the building and the street line joined with ", ", followed
        // by the geocoded parts.
        assertEquals("Flat 7, Sea Breeze, Hill Road, Bandra West, Mumbai, Maharashtra 400050, India Mumbai Maharashtra India 400050",
                ((TextView) rows.getChildAt(2).findViewById(R.id.txt_fulladdress)).getText().toString().trim());
    }

    @Test
    public void addressListTapChoosesThatAddressForDelivery() throws Exception {
        String uid = logIn();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        Device.pump(1000);
        ((LinearLayout) list.findViewById(R.id.lvl_address)).getChildAt(1).findViewById(R.id.lvl_home).performClick();
        assertEquals(uid + "2", session.getAddress().getId());
        assertTrue(list.isFinishing());
        // The home screen's header reads the chosen address type from the session.
        View header = HomeStart.tab(HomeStart.open(false)).getView();
        assertEquals("Office", text(header, R.id.txt_type));
    }

    @Test
    public void typeChipsMarkTheSavedTypeAndTheDefaultMovesToTheNewAddress() throws Exception {
        String uid = logIn();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        Device.pump(1000);
        ((LinearLayout) list.findViewById(R.id.lvl_address)).getChildAt(1).findViewById(R.id.lvl_home).performLongClick();
        MapActivity map = openedMap();
        map.findViewById(R.id.btn_location).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        int white = map.getResources().getColor(R.color.white);
        // The chip of the address's current type, here Office, is drawn with white text.
        assertEquals(white, ((TextView) sheet.findViewById(R.id.txt_office)).getCurrentTextColor());
        // Tapping Other takes the white text away from Office.
        sheet.findViewById(R.id.txt_ather).performClick();
        assertFalse(white == ((TextView) sheet.findViewById(R.id.txt_office)).getCurrentTextColor());
        // Ticking this makes the edited Office address the default.
        sheet.findViewById(R.id.rb_default_address).performClick();
        // The house and landmark boxes hold what the address was saved with.
        assertEquals("4th Floor", text(sheet, R.id.ed_flat));
        assertEquals("BKC", text(sheet, R.id.ed_aparment));
        sheet.findViewById(R.id.btn_location).performClick();
        Device.pump(1500);

        List<JsonObject> saved = addressesOf(uid);
        // Editing updates the existing row rather than adding one, so the count stays at 2.
        assertEquals(2, saved.size());
        assertEquals("Other", saved.get(1).get("type").getAsString());
        // The default moves from Home (row 0) to the edited Office row.
        assertEquals("1", saved.get(1).get("is_primary").getAsString());
        assertEquals("0", saved.get(0).get("is_primary").getAsString());

        AddressListActivity back = (AddressListActivity) Device.next();
        Device.pump(1000);
        ((LinearLayout) back.findViewById(R.id.lvl_address)).getChildAt(1).findViewById(R.id.lvl_home).performLongClick();
        map = openedMap();
        Dialog again = save(map, "4th Floor", "BKC", 0);
        // On the second edit the Other chip is the white one. The default control is hidden
        // because this address is already primary.
        assertEquals(white, ((TextView) again.findViewById(R.id.txt_ather)).getCurrentTextColor());
        assertEquals(View.GONE, again.findViewById(R.id.rb_default_address).getVisibility());
        // Saving again without tapping a chip keeps the type Other.
        assertEquals("Other", addressesOf(uid).get(1).get("type").getAsString());
    }

    @Test
    public void aFailedSaveClosesTheSpinnerAndStaysOnTheMap() throws Exception {
        logIn();
        // The session's user becomes 8888, an id logIn did not add. With newAddress 1, the map
        // opens directly to add a new address.
        User stranger = new User();
        stranger.setId("8888");
        session.setUserDetails("", stranger);
        Utility.newAddress = 1;
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Device.pump(800);
        save(map, "Flat 1", "Palm Court", R.id.txt_office);
        // After the failed save, the latest dialog (the spinner) is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(map.isFinishing());
    }

    @Test
    public void cartSheetChoosesASavedAddressOrANewOneFromTheMap() throws Exception {
        String uid = logIn();
        // One item goes into the local cart database so that CartActivity has something to show.
        MenuitemDataItem item = new MenuitemDataItem();
        item.setId("1021");
        item.setRid("102");
        item.setTitle("Masala Dosa");
        item.setPrice(120);
        item.setQty(1);
        new MyHelper(RuntimeEnvironment.getApplication()).insertData(item);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Device.pump(1500);

        cart.findViewById(R.id.txt_change).performClick();
        Device.pump(1000);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Row 1 of the sheet's list is Office.
        rows.getChildAt(1).findViewById(R.id.lvl_home).performClick();
        assertEquals(uid + "2", session.getAddress().getId());
        // The cart is reopened to read the type it now shows.
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Device.pump(1500);
        assertEquals("Office", text(cart, R.id.txt_type));

        cart.findViewById(R.id.txt_change).performClick();
        Device.pump(1000);
        // The sheet's add-address entry leads to the map for a new address.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_addaddress).performClick();
        MapActivity map = openedMap();
        save(map, "Flat 9", "Lotus", 0);
        // The address just saved is the third row of this user.
        String aid = addressesOf(uid).get(2).get("id").getAsString();
        assertEquals(aid, session.getAddress().getId());
        // The new address id is also stored in Utility.checkOutAId as an int.
        assertEquals(Integer.parseInt(aid), Utility.checkOutAId);
        CartActivity back = (CartActivity) Device.next();
        Device.pump(1500);
        // A new address saved with chip 0 is Home by default.
        assertEquals("Home", text(back, R.id.txt_type));
        // The cart joins house, building and street with bare commas, unlike the address list.
        assertTrue(text(back, R.id.txt_address).startsWith("Flat 9,Lotus,"));
    }
}
