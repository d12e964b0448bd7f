/*
 * Static helpers that put a menu item into the cart: a detail bottom sheet, a quantity control
 * that writes quantities through MyHelper, and a customization sheet that lists add-on groups and
 * stores the chosen add-ons with the item. bottonProductDetails shows the sheet and hands its cart
 * area to setJoinPlayrList, whose add button runs onAddToCartClick. For a customizable item,
 * onAddToCartClick either asks to reset a cart from another restaurant or calls getaddondata,
 * which fetches the add-ons and then opens bottonCustamazlist. bottonRepeat offers either one more
 * of the stored quantity or that same sheet. Inside the sheet, the chosen options live in the
 * select flags of the add-on models, and the Add item button joins them into the item's add-on
 * fields. PackageRecyclerViewAdapter separately keeps a list of the selected prices that drives
 * the running total.
 */
package com.miverio.eatggy.utiles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.CartActivity;
import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.activity.SearchProductActivity;
import com.miverio.eatggy.model.AddonItem;
import com.miverio.eatggy.model.Addondata;
import com.miverio.eatggy.model.AddonsubItem;
import com.miverio.eatggy.model.Addonsubdata;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.Restorent;
import com.miverio.eatggy.model.SelectedItems;
import com.miverio.eatggy.retrofit.APIClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static, so the debounce flag below is one value shared by every add button this
 * class builds.
 */
public class Product {


    /**
     * Milliseconds that the debounce flag stays set after an accepted add tap; postDelayed reads
     * it as a delay in milliseconds.
     */
    private static final long CLICK_DEBOUNCE_DELAY = 500;
    /**
     * True from an accepted add tap until the delayed reset runs, and while true onAddToCartClick
     * ignores taps on any item's add button. It is read and written without synchronization, so
     * the taps and the reset must run on the same thread.
     */
    private static boolean isClickInProgress = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that initializes the class, so the
     * reset of isClickInProgress is posted to that thread.
     */
    private static Handler debounceHandler = new Handler();
    /**
     * Builds and shows an item's detail sheet, then fills its lvl_cart area with the quantity
     * control. The context must be an Activity, because it is cast to one for the dialog and for
     * the layout inflater.
     */
    public static void bottonProductDetails(Context context, MenuitemDataItem menuitem) {
        SessionManager sessionManager=new SessionManager(context);
        Activity activity=(Activity) context;
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        // The layout is inflated without a parent, so its root layout params are ignored until
        // setContentView attaches it to the dialog.
        View sheetView = activity.getLayoutInflater().inflate(R.layout.product_layout, null);
        mBottomSheetDialog.setContentView(sheetView);

        ImageView close=sheetView.findViewById(R.id.close);
        ImageView imageView=sheetView.findViewById(R.id.imageView);
        ImageView imgTypevag=sheetView.findViewById(R.id.img_typevag);
        TextView txt_prize=sheetView.findViewById(R.id.txt_prize);
        TextView txt_Title=sheetView.findViewById(R.id.txt_title);
        TextView txt_desc=sheetView.findViewById(R.id.txt_desc);

        LinearLayout lvl_Cart=sheetView.findViewById(R.id.lvl_cart);
        TextView txt_custamize=sheetView.findViewById(R.id.txt_custamize);




        // A view keeps only its last click listener, so the cancel listener set further down takes
        // the place of this one.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        // Glide loads the image from the item's stored image path appended to a fixed base, and
        // shows the animationbg drawable as a thumbnail until the full image arrives.
        Glide.with(context)
                .load("https://cdn.example//"+menuitem.getItemImg())
                .thumbnail(Glide.with(context).load(R.drawable.animationbg))
                .into(imageView);

        // A zero base price with isVariations 1 means the price is held on the variations, so the
        // first option of the first add-on group is shown; that needs at least one group with one
        // option, or get(0) throws. Every other case shows the item's own price with no decimals,
        // so 120.0 shows as 120 after the session currency.
        if (menuitem.getPrice() == 0) {
            if (menuitem.getIsVariations() == 1) {
                txt_prize.setText(sessionManager.getStringData(SessionManager.currency)
                        + menuitem.getAddondata().get(0).getAddonItemData().get(0).getPrice());
            } else {
                txt_prize.setText(sessionManager.getStringData(SessionManager.currency)
                        + "" + String.format("%.0f", menuitem.getPrice()));
            }
        } else {
            txt_prize.setText(sessionManager.getStringData(SessionManager.currency)
                    + "" + String.format("%.0f", menuitem.getPrice()));
        }

        // Html.fromHtml turns the description's markup into styled text. A null description leaves
        // the layout's text as it is.
        if(menuitem.getCdesc()!=null)
        {
            txt_desc.setText( Html.fromHtml(menuitem.getCdesc()));
        }

        txt_Title.setText(menuitem.getTitle());
        // Only isCustomize 1 shows the customizable hint; any other value hides it.
        if (menuitem.getIsCustomize() == 1) {
            txt_custamize.setVisibility(View.VISIBLE);

        } else {
            txt_custamize.setVisibility(View.GONE);

        }

        // isVeg picks the diet icon: 0 for non-veg, 1 for veg and 2 for egg. Any other value keeps
        // the drawable from the layout.
        if (menuitem.getIsVeg() == 0) {

            imgTypevag.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_nonveg));

        } else if (menuitem.getIsVeg() == 1) {

            imgTypevag.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_veg));
        } else if (menuitem.getIsVeg() == 2) {
            imgTypevag.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_egg));

        }


        // cancel() closes the sheet just as dismiss() does, and also reports a cancellation to a
        // cancel listener; none is set here.
        close.setOnClickListener(v -> mBottomSheetDialog.cancel());

        // A tap on the cart area that the quantity control does not take for itself closes the
        // sheet. The add, minus and plus buttons have their own listeners, so their taps are
        // handled there instead.
        lvl_Cart.setOnClickListener(v-> mBottomSheetDialog.cancel());




        // The sheet is shown before the quantity control exists. setJoinPlayrList adds the control
        // afterwards and receives the sheet so that the add button can dismiss it.
        mBottomSheetDialog.show();

        setJoinPlayrList(lvl_Cart,  menuitem,activity,mBottomSheetDialog);

    }


    /**
     * Fills lvl_Cart with a new quantity control for the item: either an add button or a minus,
     * count and plus stepper, chosen from the quantity MyHelper reports for the item id. Each
     * button writes through MyHelper and then refreshes whichever screens are open.
     */
    public static void setJoinPlayrList(LinearLayout lvl_Cart, MenuitemDataItem menuitem, Context mContext, BottomSheetDialog mBottomSheetDialog) {
        // Clearing first stops a repeated call from stacking a second control in the same
        // container.
        lvl_Cart.removeAllViews();
        SessionManager sessionManager = new SessionManager(mContext);
        MyHelper helper = new MyHelper(mContext);
        // A one-element array, because a lambda can change an element of a captured array but
        // cannot assign to a captured local int.
        int[] count = {0};


        // The control is inflated without a parent and is attached to lvl_Cart only at the end,
        // after all of its listeners are set.
        View root = LayoutInflater.from(mContext).inflate(R.layout.custome_cartadd, null);
        TextView txtcount = root.findViewById(R.id.txtcount);
        LinearLayout lvl_addremove = root.findViewById(R.id.lvl_addremove);
        AppCompatButton lvl_addcart = root.findViewById(R.id.lvl_addcart);
        ImageButton imgMins = root.findViewById(R.id.img_mins);
        LinearLayout parentll = root.findViewById(R.id.parentll);
        ImageButton imgPlus = root.findViewById(R.id.img_plus);

        // An item without a restaurant id takes the one saved in the session. Later inserts and
        // the store check in onAddToCartClick then carry an id, and Integer.parseInt in that check
        // needs it to be numeric.
        if(menuitem.getRid() == null){
            menuitem.setRid(sessionManager.getStringData(SessionManager.restid));
        }

        // getCard gives the stored quantity for the id. A negative value is read as not in the
        // cart, while zero or more shows the stepper with that count. Example: a stored 2 shows
        // the stepper reading 2 and hides the add button and parentll.
        int qrt = helper.getCard(menuitem.getId());
        if (qrt >= 0) {
            count[0] = qrt;
            txtcount.setText(count[0] + "");
            lvl_addremove.setVisibility(View.VISIBLE);
            lvl_addcart.setVisibility(View.GONE);
            parentll.setVisibility(View.GONE);
        } else {
            // Not in the cart: the add button is enabled and shown together with parentll, and the
            // stepper is hidden.
            lvl_addcart.setEnabled(true);
            lvl_addremove.setVisibility(View.GONE);
            lvl_addcart.setVisibility(View.VISIBLE);
            parentll.setVisibility(View.VISIBLE);
        }


        // Minus reads the count back from txtcount rather than from count[0], so the number on
        // screen is the one decremented; that text must parse as an int.
        imgMins.setOnClickListener(v -> {
            count[0] = Integer.parseInt(txtcount.getText().toString());
            count[0] = count[0] - 1;
            txtcount.setText(count[0] + "");
            // At zero or below, the item leaves the cart: its row is deleted by id and the add
            // button comes back. Example: a count of 1 becomes 0 and takes this path, while a
            // count of 3 becomes 2 and is stored through insertData with quantity 2.
            if (count[0] <= 0) {
                txtcount.setText(count[0] + "");
                lvl_addremove.setVisibility(View.GONE);
                lvl_addcart.setVisibility(View.VISIBLE);
                parentll.setVisibility(View.VISIBLE);
                helper.deleteRData(menuitem.getId());
                if (CartActivity.getInstance() != null) {
                    CartActivity.getInstance().updateCount();
                }
            } else {
                txtcount.setVisibility(View.VISIBLE);
                txtcount.setText(count[0] + "");
                menuitem.setQty(count[0]);
                helper.insertData(menuitem);
            }
            // Each screen is refreshed through its static instance only when that instance is not
            // null. The restaurant screen gets both its update and its list refresh.
            if (RestaurantsActivity.getInstance() != null) {
                RestaurantsActivity.getInstance().update();
                RestaurantsActivity.getInstance().adepterUpdate();
            }
            if (SearchProductActivity.getInstance() != null) {
                SearchProductActivity.getInstance().adepterUpdate();
            }
            if (CartActivity.getInstance() != null) {
                CartActivity.getInstance().updateCount();
            }

        });


        // Plus has two paths. A customizable item with add-on data raises the quantity already
        // stored for its id, while any other item raises the number shown in txtcount and stores
        // it through insertData.
        imgPlus.setOnClickListener(v -> {

            if (menuitem.getIsCustomize() == 1 && menuitem.getAddondata() != null) {
                MyHelper myHelper = new MyHelper(mContext);
                // Here the stored quantity is the base, not txtcount. Example: a stored 2 becomes
                // 3, which is written with updateData and then shown.
                int qrts = myHelper.getCard(menuitem.getId());
                qrts++;
                menuitem.setQty(qrts);
                txtcount.setText(qrts + "");
                myHelper.updateData(menuitem.getId(), menuitem.getQty());
                if (RestaurantsActivity.getInstance() != null) {
                    RestaurantsActivity.getInstance().update();
                    RestaurantsActivity.getInstance().adepterUpdate();
                }
                if (CartActivity.getInstance() != null) {
                    CartActivity.getInstance().updateCount();
                }
                if (SearchProductActivity.getInstance() != null) {
                    SearchProductActivity.getInstance().adepterUpdate();
                }

            } else {
                // Example: txtcount reading 4 becomes 5, which is set on the item, stored and
                // shown.
                count[0] = Integer.parseInt(txtcount.getText().toString());
                count[0] = count[0] + 1;
                menuitem.setQty(count[0]);
                helper.insertData(menuitem);
                txtcount.setText(count[0] + "");
                if (RestaurantsActivity.getInstance() != null) {
                    RestaurantsActivity.getInstance().update();
                    RestaurantsActivity.getInstance().adepterUpdate();
                }if (SearchProductActivity.getInstance() != null) {
                    SearchProductActivity.getInstance().adepterUpdate();
                }
                if (CartActivity.getInstance() != null) {
                    CartActivity.getInstance().updateCount();
                }
            }

        });

        // The add button's handler gets the same count array, views and sheet, so the state it
        // changes is the same state the stepper reads.
        lvl_addcart.setOnClickListener(new ProductClickListener(lvl_addcart, mBottomSheetDialog, menuitem, count, txtcount, mContext, helper, sessionManager, lvl_addremove, parentll));

        // Attaching the finished control is the last step, after all of its listeners are in
        // place.
        lvl_Cart.addView(root);

    }

    /** The add button of setJoinPlayrList, reached through ProductClickListener. */
    public static void onAddToCartClick(AppCompatButton lvl_addcart, BottomSheetDialog mBottomSheetDialog, MenuitemDataItem menuitem, int[] count, TextView txtcount, Context mContext, MyHelper helper, SessionManager sessionManager, LinearLayout lvl_addremove, LinearLayout parentll, View v) {

           // Taps are dropped while the static flag is set, whichever item they are for. The
           // delayed runnable at the end clears the flag 500 ms after an accepted tap.
           if (!isClickInProgress) {
                    // Set the flag to true to indicate that a click is in progress
                    isClickInProgress = true;

                    // Disabling the button and dismissing the detail sheet come before any cart
                    // work, so the sheet is gone before the reset dialog or the customization
                    // sheet opens.
                    lvl_addcart.setEnabled(false);
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                    // A customizable item is not stored on this path. After the store check it
                    // either asks about resetting the cart or loads the item's add-ons and opens
                    // the customization sheet, whose Add item button stores it.
                    if (menuitem.getIsCustomize() == 1) {
                        // The count shown is raised and set on the item here, but this path does
                        // not write it through MyHelper.
                        count[0] = Integer.parseInt(txtcount.getText().toString());
                        count[0] = count[0] + 1;
                        menuitem.setQty(count[0]);
                        txtcount.setText(count[0] + "");
                        MyHelper myHelper = new MyHelper(mContext);
                        // isStore gives a store id for the cart. Zero is taken as no conflict, and
                        // a non-zero id that differs from this item's rid means the cart holds
                        // another restaurant's items.
                        int storeId = myHelper.isStore(menuitem.getRid());
                        if (storeId != 0) {
                            // The comparison parses rid as an int, so rid must be numeric.
                            // Example: a cart store of 12 and an item rid of "15" differ, so the
                            // reset dialog opens; an rid of "12" goes straight to the add-on
                            // fetch.
                            if (storeId != Integer.parseInt(menuitem.getRid())) {
                                // The instruction preferences are cleared as soon as a conflict is
                                // found, before the user answers the dialog.
                                SharedPreferences pref = mContext.getSharedPreferences("instruction", 0);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.clear();
                                editor.apply();
                                // Yes empties the cart, sets the stored coupon to 0, clears the
                                // selected tip and refreshes the cart counter and the restaurant
                                // screen. The item itself is not added, so the user has to tap
                                // again. HomeActivity's instance is called without a null check.
                                // No only closes the dialog.
                                AlertDialog myQuittingDialogBox = new AlertDialog.Builder(mContext)
                                        .setTitle("Items already in cart")
                                        .setMessage("Your cart contains items from other restaurant. Would you like to reset your cart for adding items from this restaurant?")
                                        .setPositiveButton("Yes", (dialog, whichButton) -> {
                                            dialog.dismiss();
                                            helper.deleteCard();
                                            sessionManager.setIntData(SessionManager.coupon, 0);
                                            Constants.setSelectedTip = null;
                                            HomeActivity.getInstance().cartCounter();
                                            if (RestaurantsActivity.getInstance() != null) {
                                                RestaurantsActivity.getInstance().update();
                                            }
                                        })
                                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                                        .create();
                                myQuittingDialogBox.show();

                            } else {
                                // Same store: the add-ons are fetched by the item's id, and the
                                // sheet opens when the response arrives.
                                getaddondata(menuitem.getId(), mContext, menuitem);
                            }
                        } else {
                            // With no store id from isStore, the item goes to the same add-on
                            // fetch as for a matching store.
                            getaddondata(menuitem.getId(), mContext, menuitem);
                        }

                    } else {
                        // A plain item is stored at once with add-on id "0". Example: txtcount
                        // reading 0 becomes 1, and if insertData reports success the add button
                        // and parentll hide and the stepper shows 1. If the insert fails, the
                        // count text still reads 1.
                        count[0] = Integer.parseInt(txtcount.getText().toString());
                        count[0] = count[0] + 1;
                        txtcount.setText(count[0] + "");
                        menuitem.setQty(count[0]);
                        menuitem.setAddonID("0");
                        if (helper.insertData(menuitem)) {
                            txtcount.setText(count[0] + "");
                            lvl_addcart.setVisibility(View.GONE);
                            parentll.setVisibility(View.GONE);
                            lvl_addremove.setVisibility(View.VISIBLE);
                        }
                    }
                    // These refreshes run on both paths, including the ones that only opened the
                    // dialog or started a fetch.
                    if (RestaurantsActivity.getInstance() != null) {
                        RestaurantsActivity.getInstance().update();
                        RestaurantsActivity.getInstance().adepterUpdate();
                    }
                    if (SearchProductActivity.getInstance() != null) {
                        // Any exception from the search screen's refresh is rethrown as an
                        // unchecked RuntimeException instead of being swallowed.
                        try {
                            SearchProductActivity.getInstance().adepterUpdate();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                    // The reset is posted, not run at once, so the flag stays set for
                    // CLICK_DEBOUNCE_DELAY ms and taps in that window are ignored.
                    debounceHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickInProgress = false;
                        }
                    }, CLICK_DEBOUNCE_DELAY);
            }

    }

    /**
     * Shows a small sheet for an item already in the cart with two choices: repeat, which adds one
     * to the stored quantity, or choose, which opens the customization sheet for a new selection.
     * The context must be an Activity, since it is cast to one.
     */
    public static void bottonRepeat(Context context, MenuitemDataItem menuitem) {
        Activity activity = (Activity) context;
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.custmizanable_repeat, null);
        mBottomSheetDialog.setContentView(sheetView);

        TextView txtTitle = sheetView.findViewById(R.id.txt_title);
        TextView txtRepeat = sheetView.findViewById(R.id.txt_repeat);
        TextView txtChoose = sheetView.findViewById(R.id.txt_choose);


        txtTitle.setText("" + menuitem.getTitle());


        // Choose opens the customization sheet first and then cancels this one. The item's add-on
        // data must already be set, because the adapter in bottonCustamazlist reads the size of
        // that list.
        txtChoose.setOnClickListener(v -> {
            bottonCustamazlist(context, menuitem);
            mBottomSheetDialog.cancel();
        });

        // Repeat changes only the stored quantity: a stored 2 becomes 3 through updateData, and
        // the add-on fields are not touched. This path refreshes the restaurant and cart screens
        // but not the search screen.
        txtRepeat.setOnClickListener(v -> {
            MyHelper myHelper = new MyHelper(context);
            int q = myHelper.getCard(menuitem.getId());
            q = q + 1;
            menuitem.setQty(q);
            myHelper.updateData(menuitem.getId(), menuitem.getQty());
            if (RestaurantsActivity.getInstance() != null) {
                RestaurantsActivity.getInstance().update();
                RestaurantsActivity.getInstance().adepterUpdate();
            }
            if (CartActivity.getInstance() != null) {
                CartActivity.getInstance().updateCount();
            }

            mBottomSheetDialog.cancel();
        });
        mBottomSheetDialog.show();

    }

    /**
     * Shows the customization sheet for an item: a list of its add-on groups, a running price
     * total in txt_totoal, and either a Next step or an Add item button. The chosen options are
     * kept in the select flags of the add-on models, and Add item turns them into the item's
     * add-on fields before storing it.
     */
    public static void bottonCustamazlist(Context context, MenuitemDataItem modelp) {
        Activity activity = (Activity) context;
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.custmizanable_layoutmain, null);
        mBottomSheetDialog.setContentView(sheetView);
        RecyclerView packageRecyclerView=sheetView.findViewById(R.id.package_lst);
        LinearLayout lvl1=sheetView.findViewById(R.id.lvl1);
        TextView btnAdditem=sheetView.findViewById(R.id.btn_additem);
        TextView txtTitle=sheetView.findViewById(R.id.txt_title);
        TextView txtTotoal=sheetView.findViewById(R.id.txt_totoal);
        TextView btnNextstep=sheetView.findViewById(R.id.btn_nextstep);
        ImageView close=sheetView.findViewById(R.id.close);

        txtTitle.setText(""+modelp.getTitle());

        // The sheet is shown before its list is set up; the list fills once the adapter is
        // attached below.
        mBottomSheetDialog.show();
        MyHelper helper=new MyHelper(context);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        // The list is vertical, with a divider between groups that follows the layout manager's
        // orientation.
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(context);
        packageRecyclerView.setLayoutManager(recyclerLayoutManager);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(packageRecyclerView.getContext(),
                recyclerLayoutManager.getOrientation());
        packageRecyclerView.addItemDecoration(dividerItemDecoration);

        // After each change the adapter passes its selection list to this callback, which adds up
        // the listed prices. Example: entries priced "150" and "30" give 180.0, shown as "Item
        // total " plus the session currency and 180.0. A price that does not parse as a number
        // throws NumberFormatException.
        Product.PackageRecyclerViewAdapter recyclerViewAdapter = new Product.PackageRecyclerViewAdapter(modelp.getAddondata(), context, lvl1 ,modelp.getIsVariations(),modelp.getIs_variation_addon(),new PackageRecyclerViewAdapter.OnItemClick() {
            @Override
            public void clickonItem(ArrayList<SelectedItems> arrayList) {
                Double sum = 0.0;
                for (int i = 0; i < arrayList.size(); i++) {
                    Double arrayItem = Double.parseDouble(arrayList.get(i).getPrice());
                    sum = sum + arrayItem;
                }
                txtTotoal.setText("Item total " + new SessionManager(context).getStringData(SessionManager.currency) + sum);
            }
        });
        packageRecyclerView.setAdapter(recyclerViewAdapter);

        // requiredStep 1 makes the flow two steps, Next step and then Add item; any other value
        // shows Add item at once.
        if(modelp.getRequiredStep() == 1){
            btnNextstep.setVisibility(View.VISIBLE);
        }else{
            btnAdditem.setVisibility(View.VISIBLE);
        }

        // Next step brings in Add item and replaces the list with the nested groups of the
        // selected option in the first group, shown through SubRecyclerViewAdapter. Each selected
        // option replaces the adapter again, so with several selected the last one's groups are
        // shown, and with none the list stays as it was.
        btnNextstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNextstep.setVisibility(View.GONE);
                btnAdditem.setVisibility(View.VISIBLE);
                for (int j = 0; j < modelp.getAddondata().get(0).getAddonItemData().size(); j++) {
                    if (modelp.getAddondata().get(0).getAddonItemData().get(j).isSelect()) {
                        Log.e("J", "--> " + modelp.getAddondata().get(0).getAddonItemData().get(j).getTitle());

                        Product.SubRecyclerViewAdapter recyclerViewAdapter = new Product.SubRecyclerViewAdapter(modelp.getAddondata().get(0).getAddonItemData().get(j).getAddondata(), context, lvl1);
                        packageRecyclerView.setAdapter(recyclerViewAdapter);
                    }
                }
            }
        });


        // Add item walks each group and option. For each selected option it appends first its
        // selected nested options and then the option itself to four comma-joined strings: ids,
        // titles, prices and MRPs. Nested entries carry the parent option's MRP. Example: option 5
        // with nested options 11 and 12 selected gives the ids "11,12,5".
        btnAdditem.setOnClickListener(v -> {
            String aID = null;
            String title = null;
            String price = null;
            String mrp=null;
            for (int i = 0; i < modelp.getAddondata().size(); i++
            ) {
                for (int j = 0; j < modelp.getAddondata().get(i).getAddonItemData().size(); j++) {
                    if (modelp.getAddondata().get(i).getAddonItemData().get(j).isSelect()) {
                        Log.e("I", "--> " + i);
                        Log.e("J", "--> " + modelp.getAddondata().get(i).getAddonItemData().get(j).getTitle());
                        for (int a = 0; a < modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().size(); a++
                        ) {
                            for (int jj = 0; jj < modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().size(); jj++
                            ) {


                                if (modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).isSelect()) {
                                    // The first entry starts each string and later entries are
                                    // appended after a comma, in the same order in all four
                                    // strings.
                                    if (aID == null || aID.length() == 0) {
                                        aID = modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).getId();
                                        title = modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).getTitle();
                                        price = modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).getPrice();
                                        mrp = modelp.getAddondata().get(i).getAddonItemData().get(j).getMrp();
                                    } else {
                                        aID = aID.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).getId());
                                        title = title.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).getTitle());
                                        price = price.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getAddondata().get(a).getAddonItemData().get(jj).getPrice());
                                        mrp = mrp.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getMrp());
                                    }

                                }

                            }

                        }
                        if (aID == null || aID.length() == 0) {
                            aID = modelp.getAddondata().get(i).getAddonItemData().get(j).getId();
                            title = modelp.getAddondata().get(i).getAddonItemData().get(j).getTitle();
                            price = modelp.getAddondata().get(i).getAddonItemData().get(j).getPrice();
                            mrp = modelp.getAddondata().get(i).getAddonItemData().get(j).getMrp();
                        } else {
                            aID = aID.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getId());
                            title = title.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getTitle());
                            price = price.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getPrice());
                            mrp = mrp.concat("," + modelp.getAddondata().get(i).getAddonItemData().get(j).getMrp());
                        }
                    }
                }
            }

            Log.e("aid", "-->" + aID);
            Log.e("title", "-->" + title);
            Log.e("price", "-->" + price);
            Log.e("mrp", "-->" + mrp);

            // With variations, the item is stored once, with the joined fields, as long as
            // something was selected; aID stays null only when no option was selected, and then
            // nothing happens.
            if(modelp.getIsVariations() == 1){
                if (aID != null) {
                    modelp.setAddonID(aID);
                    modelp.setAddonTitel(title);
                    modelp.setAddonPrice(price);
                    modelp.setAddonMrp(mrp);

                    // After a successful insert, the restaurant screen is refreshed if it is
                    // alive, and otherwise the cart count; the search screen follows. The sheet
                    // closes only on success, so a failed insert leaves it open.
                    if (helper.insertData(modelp)) {
                        if (RestaurantsActivity.getInstance() != null) {
                            RestaurantsActivity.getInstance().update();
                            RestaurantsActivity.getInstance().adepterUpdate();
                        }
                        else if (CartActivity.getInstance() != null) {
                            CartActivity.getInstance().updateCount();
                        }
                        if (SearchProductActivity.getInstance() != null) {
                            SearchProductActivity.getInstance().adepterUpdate();
                        }
                        mBottomSheetDialog.cancel();
                    }
                }
            }else {
                // Without variations, insertData runs once for each selected option, each time
                // with the same joined fields. With no selected option nothing is stored and the
                // sheet stays open.
                for (int i = 0; i < modelp.getAddondata().size(); i++) {
                    for (int j = 0; j < modelp.getAddondata().get(i).getAddonItemData().size(); j++) {
                        if (modelp.getAddondata().get(i).getAddonItemData().get(j).isSelect()) {
                            modelp.setAddonID(aID);
                            modelp.setAddonMrp(mrp);
                            modelp.setAddonTitel(title);
                            modelp.setAddonPrice(price);

                            if (helper.insertData(modelp)) {
                                if (RestaurantsActivity.getInstance() != null) {
                                    RestaurantsActivity.getInstance().update();
                                    RestaurantsActivity.getInstance().adepterUpdate();
                                } else if (CartActivity.getInstance() != null) {
                                    CartActivity.getInstance().updateCount();
                                }
                                if (SearchProductActivity.getInstance() != null) {
                                    SearchProductActivity.getInstance().adepterUpdate();
                                }
                                mBottomSheetDialog.cancel();
                            }
                        }
                    }
                }
            }



        });
    }

    /**
     * Fetches an item's add-on groups and opens the customization sheet with them. The first
     * parameter is sent as menu_id, and the caller in this class passes the item id.
     */
    public static void getaddondata(String rid, Context ctx, MenuitemDataItem menuitem) {
        // The request body is a JSON object with the single key menu_id, sent as application/json
        // text through the Retrofit interface.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("menu_id", rid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameters.toString());
        Call<JsonObject> call = APIClient.getInterface().getRestorentaddon(body);
        // enqueue runs the call in the background, and on Android Retrofit delivers the callback
        // on the main thread, where the sheet can be shown.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A non-success HTTP status comes without a body; the sheet is then not opened.
                if (response.body() == null) {
                    return;
                }
                Gson gson = new Gson();
                // Gson maps the body into Restorent. The add-ons come from the first menu item of
                // the first product, so the response must hold at least one of each or get(0)
                // throws.
                Restorent restorent = gson.fromJson(response.body().toString(), Restorent.class);

                menuitem.setAddondata(restorent.getResultData().getProductData().get(0).getMenuitemData().get(0).getAddondata());

                // The top-level options are all unselected before the sheet opens, so it starts
                // without choices; nested options keep whatever flags they have.
                for (int i = 0; i < menuitem.getAddondata().size(); i++) {
                    for (int j = 0; j < menuitem.getAddondata().get(i).getAddonItemData().size(); j++) {
                        if (menuitem.getAddondata().get(i).getAddonItemData().get(j).isSelect())
                            menuitem.getAddondata().get(i).getAddonItemData().get(j).setSelect(false);
                    }
                }
                // The sheet is opened inside the callback, so it appears only after the add-ons
                // have arrived.
                bottonCustamazlist(ctx, menuitem);

            }

            // A failed call does nothing: no sheet opens and no message is shown.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Lists the nested add-on groups of one selected option, shown after Next step. Each group
     * becomes a column of checkbox rows, and the choices are stored only in the options' select
     * flags, which Add item reads later. Unlike the top-level adapter, it reports no running
     * total.
     */
    public static  class SubRecyclerViewAdapter extends RecyclerView.Adapter<SubRecyclerViewAdapter.ViewHolder> {

        /**
         * The groups to show. It must not be null, because getItemCount reads its size.
         */
        private List<Addonsubdata> packageList;

        /**
         * Used to build the option rows and the toasts.
         */
        private Context context;
        /**
         * Used only for the currency string in the option labels.
         */
        SessionManager sessionManager;
        LinearLayout lvl1;

        public SubRecyclerViewAdapter(List<Addonsubdata> packageList, Context ctx, LinearLayout lvl1) {
            this.packageList = packageList;
            context = ctx;
            sessionManager = new SessionManager(ctx);
            this.lvl1 = lvl1;


        }

        /**
         * Each row uses package_item, the same layout as the top-level adapter.
         */
        @Override
        public SubRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.package_item, parent, false);
            SubRecyclerViewAdapter.ViewHolder viewHolder = new SubRecyclerViewAdapter.ViewHolder(view);

            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final SubRecyclerViewAdapter.ViewHolder holder, final int position) {
            final Addonsubdata packageModel = packageList.get(position);
            // A reused holder still holds the rows of the group it showed before.
            holder.lvlChackbox.removeAllViews();
            // A zero limit shows the group title alone, and any other limit is appended in
            // parentheses. Example: limit 2 gives "Extras(2)".
            if (packageModel.getAddonLimit() == 0) {
                holder.packageName.setText(packageModel.getTitle());
            } else {
                holder.packageName.setText(packageModel.getTitle() + "(" + packageModel.getAddonLimit() + ")");

            }

            // A radio group here is a set of checkboxes that the click handler keeps to a single
            // choice.
            if (packageModel.getAddonIsRadio() == 1) {

                for (AddonsubItem modelV : packageModel.getAddonItemData()
                ) {
                    // Each option row is horizontal. The label takes weight 1 and the checkbox
                    // weight 0.4, so they share the width at about 71% and 29%.
                    LinearLayout line = new LinearLayout(context);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setGravity(Gravity.CENTER);
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    lp.gravity = Gravity.CENTER;
                    textView.setLayoutParams(lp);
                    textView.setText(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice());
                    textView.setGravity(Gravity.CENTER);
                    line.addView(textView);
                    CheckBox rb = new CheckBox(context);
                    rb.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    line.addView(rb);
                    // The checkbox id is the option id as an int, so ids must be numeric and
                    // unique within the group's container; the click handler finds the boxes again
                    // by these ids.
                    rb.setId(Integer.parseInt(modelV.getId()));
                    holder.lvlChackbox.addView(line);

                    // One choice per radio group: a tick clears the group's other options and
                    // their boxes, and the choice is kept in the option's select flag.
                    rb.setOnClickListener(v -> {
                        // The tapped box's new state is saved before the loop unchecks every box
                        // in the group, this one included, and is then restored. A tap on an
                        // already ticked box therefore leaves the group empty. Example: ticking B
                        // while A is ticked leaves only B, and ticking B again leaves none.
                        boolean checked = rb.isChecked();
                        for (AddonsubItem other : packageModel.getAddonItemData()) {
                            other.setSelect(false);
                            ((CheckBox) holder.lvlChackbox.findViewById(Integer.parseInt(other.getId()))).setChecked(false);
                        }
                        rb.setChecked(checked);
                        modelV.setSelect(checked);
                    });
                }

            } else {

                // Any other group allows several choices, capped by its limit when the limit is
                // not zero.
                for (AddonsubItem modelV : packageModel.getAddonItemData()
                ) {
                    LinearLayout line = new LinearLayout(context);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setGravity(Gravity.CENTER);
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    lp.gravity = Gravity.CENTER;
                    textView.setLayoutParams(lp);
                    textView.setText(modelV.getTitle() + "  " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice());
                    textView.setGravity(Gravity.CENTER);
                    line.addView(textView);
                    CheckBox rb = new CheckBox(context);
                    rb.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
                    line.addView(rb);
                    rb.setId(Integer.parseInt(modelV.getId()));
                    rb.setTextSize(12);
                    holder.lvlChackbox.addView(line);


                    // Boxes are restored from the select flags, so a rebound row shows the earlier
                    // choices.
                    if (modelV.isSelect()) {
                        rb.setChecked(true);

                    }

                    rb.setOnClickListener(v -> {
                        Log.e("text", "-->" + rb.getText());

                        // A toast appears on each tap of one of these boxes.
                        Toast.makeText(context, "Clicked on CheckBox", Toast.LENGTH_SHORT).show();
                        // Check which checkbox was clicked
                        if (!rb.isChecked()) {
                            // Unticking clears the flag of this option, found by its position in
                            // the group's own list.
                            int id = packageModel.getAddonItemData().indexOf(modelV);
                            packageModel.getAddonItemData().get(id).setSelect(false);


                        } else {

                            // Zero means no limit. Otherwise the ticked flags are counted first,
                            // and the tapped option is not counted yet because its flag is set
                            // only after the check. Example: limit 2 with two already ticked gives
                            // a count of 2, which is not below 2, so the tick is undone and the
                            // flag stays false.
                            if (packageModel.getAddonLimit() == 0) {
                                int id = packageModel.getAddonItemData().indexOf(modelV);
                                packageModel.getAddonItemData().get(id).setSelect(rb.isChecked());


                            } else {
                                int limitT = 0;
                                for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                                ) {
                                    if (packageModel.getAddonItemData().get(a).isSelect()) {
                                        limitT = limitT + 1;
                                    }

                                }

                                if (limitT < packageModel.getAddonLimit()) {
                                    int id = packageModel.getAddonItemData().indexOf(modelV);
                                    packageModel.getAddonItemData().get(id).setSelect(rb.isChecked());

                                } else {
                                    rb.setChecked(false);

                                }
                            }
                        }
                    });
                }


            }


            // Maps the checked button's position in priceGroup to the option at the same index,
            // clears the other flags and selects that option. This requires the group's buttons to
            // be in the same order as the options.
            holder.priceGroup.setOnCheckedChangeListener((group, checkedId) -> {
                View radioButton = holder.priceGroup.findViewById(group.getCheckedRadioButtonId());
                int idx = holder.priceGroup.indexOfChild(radioButton);
                for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                ) {
                    packageModel.getAddonItemData().get(a).setSelect(false);

                }
                packageModel.getAddonItemData().get(idx).setSelect(true);
                Toast.makeText(context, "Clicked on Radio button", Toast.LENGTH_SHORT).show();
            });

        }


        @Override
        public int getItemCount() {
            return packageList.size();
        }


        /**
         * Holds the package_item views this adapter uses: the title, the radio group and the
         * container for the option rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView packageName;
            public RadioGroup priceGroup;
            public LinearLayout lvlChackbox;

            public ViewHolder(View view) {
                super(view);
                packageName = view.findViewById(R.id.package_name);
                priceGroup = view.findViewById(R.id.price_grp);
                lvlChackbox = view.findViewById(R.id.lvl_chackbox);


            }
        }
    }

    /**
     * Lists an item's top-level add-on groups. The first group of a variation item with a radio
     * setting is shown as RadioButtons in priceGroup, and the other groups as checkboxes in
     * lvlChackbox. Besides the select flags on the options, it keeps its own list of selected ids
     * and prices across all groups and passes that list to OnItemClick after changes.
     */
    public static  class PackageRecyclerViewAdapter extends RecyclerView.Adapter<PackageRecyclerViewAdapter.ViewHolder> {

        private List<Addondata> packageList;

        private Context context;
        SessionManager sessionManager;
        LinearLayout lvl1;
        /**
         * Receives arrayList after changes in the selection; the sheet uses it for the total.
         */
        OnItemClick onItemClick;
        /**
         * The item's isVariations value. A value of 1 adds the MRP strikethrough to option labels
         * and, for the first group, the variation layout.
         */
        int isvariation;
        /**
         * The item's variation-addon flag. A value of 1 also gives the first group the variation
         * layout, though the strikethrough still needs isvariation to be 1.
         */
        int isaddonvariy;
        /**
         * Selections from all groups, each holding an id, a price and whether it is the variation
         * choice. Every row of the adapter shares this one list.
         */
        ArrayList<SelectedItems> arrayList = new ArrayList<>();
        /**
         * The ids of arrayList's entries, held at the same indices. Entries are added and removed
         * in pairs so that index i means the same selection in both lists.
         */
        ArrayList<String> arrayiDList = new ArrayList<>();

        public PackageRecyclerViewAdapter(List<Addondata> packageList, Context ctx, LinearLayout lvl1 ,int isVariations,int isAddonisvariy,OnItemClick onItemClick) {
            this.packageList = packageList;
            context = ctx;
            // Used only for the currency string in the option labels.
            sessionManager = new SessionManager(ctx);
            this.lvl1 = lvl1;
            this.onItemClick = onItemClick;
            isvariation = isVariations;
            isaddonvariy = isAddonisvariy;
        }

        @Override
        public PackageRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.package_item, parent, false);
            PackageRecyclerViewAdapter.ViewHolder viewHolder = new PackageRecyclerViewAdapter.ViewHolder(view);

            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final PackageRecyclerViewAdapter.ViewHolder holder, final int position) {
            final Addondata packageModel = packageList.get(position);
            // A reused holder still holds the options of the group it showed before; its radio
            // listener goes first, so that dropping and re-adding buttons does not fire it.
            holder.priceGroup.setOnCheckedChangeListener(null);
            holder.priceGroup.removeAllViews();
            holder.lvlChackbox.removeAllViews();
            // A zero limit is labelled "Select up to 1 option". Example: limit 3 gives "Select up
            // to 3 option".
            if (packageModel.getAddonLimit() == 0) {
                holder.packageName.setText(packageModel.getTitle());
                holder.packagenameone.setText("Select up to 1 option");

            } else {
                holder.packageName.setText(packageModel.getTitle());
                holder.packagenameone.setText("Select up to " + packageModel.getAddonLimit() + " option");

            }
            // With variations, the first group is a single-choice radio group with the first option preselected
            if ((isvariation == 1 || isaddonvariy == 1) && position == 0)
            {

                // With a radio setting, this first group gets real RadioButtons in priceGroup, so
                // the RadioGroup itself keeps one of them checked; otherwise the group falls back
                // to checkboxes.
                if (packageModel.getAddonIsRadio() == 1) {

                    for (AddonItem modelV : packageModel.getAddonItemData()
                    ) {

                        RadioButton rb = new RadioButton(context);
                        TextView txt = new TextView(context);
                        // Button ids are the option ids as ints. They must be numeric and unique
                        // in the group, because the first option is matched by id and the change
                        // listener finds the checked button by id.
                        rb.setId(Integer.parseInt(modelV.getId()));

                        // Each bind in this branch marks the first option selected and checks its
                        // button, so the first variation is the default. Example: options Small,
                        // Medium and Large bind with Small checked.
                        packageModel.getAddonItemData().get(0).setSelect(true);
                        if (packageModel.getAddonItemData().get(0).isSelect()) {
                            int firstId = Integer.parseInt(packageModel.getAddonItemData().get(0).getId());
                            if (firstId == rb.getId()) {
                                rb.setChecked(true);
                            }
                        }

                        // On the first bind the list is empty, so the first option is added as the
                        // variation entry, and the callback right after shows its price as the
                        // total. Example: Small at "120" gives a total of 120.0.
                        for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                            if (packageModel.getAddonItemData().get(k).isSelect()) {
                                if (arrayList.size() == 0) {
                                    SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(0).getId(), packageModel.getAddonItemData().get(0).getPrice(), true
                                    );
                                    arrayList.add(modelSe);
                                    arrayiDList.add(packageModel.getAddonItemData().get(0).getId());
                                } else {
                                    if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                        SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(0).getId(), packageModel.getAddonItemData().get(0).getPrice(), true
                                        );
                                        arrayList.add(modelSe);
                                        arrayiDList.add(packageModel.getAddonItemData().get(0).getId());
                                    }

                                }
                            }
                        }
                        onItemClick.clickonItem(arrayList);

                        // With variations, a label whose MRP differs from its price gets the MRP
                        // struck through. Example: with currency "$", title Small, price 120 and
                        // MRP 150 give "Small $120  $150", and the span runs from the length of
                        // "Small $120  " to the end, covering "$150". Price and MRP are compared
                        // as strings, so "120" and "120.0" count as different.
                        if (isvariation == 1) {
                            String outcut = modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice() +"  ";
                            String full = modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice() +"  "+ sessionManager.getStringData(SessionManager.currency) +modelV.getMrp() ;
                            SpannableString spannableString;
                            if(modelV.getPrice().equals(modelV.getMrp())){
                            spannableString = new SpannableString(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice());
                            }else {
                                spannableString = new SpannableString(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice() +"  "+ sessionManager.getStringData(SessionManager.currency) +modelV.getMrp() );
                                spannableString.setSpan(new StrikethroughSpan(), outcut.length(), full.length(), 0);
                            }
                            rb.setText(spannableString);
                            // Adding the buttons to priceGroup, not lvlChackbox, is what makes
                            // them single-choice and lets the group's change listener see them.
                            holder.priceGroup.addView(rb);
                        } else {
                            rb.setText(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice());
                            holder.priceGroup.addView(rb);
                        }

                        // CompoundButton checks a RadioButton before calling its click listener,
                        // so the group's change listener has already handled the switch when this
                        // listener runs.
                        rb.setOnClickListener(v -> {
                            Log.e("text", "-->" + rb.getText());

                            // Check which option was clicked
                            if (!rb.isChecked()) {
                                int id = packageModel.getAddonItemData().indexOf(modelV);
                                packageModel.getAddonItemData().get(id).setSelect(false);

                                for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {

                                    if (packageModel.getAddonItemData().get(k).isSelect()){
                                        continue;
                                    }else {
                                        for (int i = 0; i < arrayiDList.size(); i++) {
                                            if (arrayiDList.get(i).equals(packageModel.getAddonItemData().get(id).getId())) {
                                                arrayiDList.remove(i);
                                                arrayList.remove(i);
                                            }
                                        }
                                    }

                                }
                                onItemClick.clickonItem(arrayList);

                            } else {

                                // With no limit, the tapped option is flagged, and each selected
                                // option whose id is not yet listed gets an entry marked as not a
                                // variation, holding its own id and the tapped option's price;
                                // then the list is reported.
                                if (packageModel.getAddonLimit() == 0) {
                                    int id = packageModel.getAddonItemData().indexOf(modelV);
                                    packageModel.getAddonItemData().get(id).setSelect(rb.isChecked());
                                    for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {

                                        if (packageModel.getAddonItemData().get(k).isSelect()) {

                                            if (arrayList.size() == 0) {
                                                SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                );
                                                arrayList.add(modelSe);
                                                arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                            } else {
                                                if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                    SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                    );
                                                    arrayList.add(modelSe);
                                                    arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                                }

                                            }
                                        }
                                    }
                                    onItemClick.clickonItem(arrayList);

                                } else {
                                    // With a limit, the selected flags are counted first, and a
                                    // new choice is taken only while the count is below the limit;
                                    // otherwise the button is unchecked. Example: limit 2 with one
                                    // option selected gives a count of 1, so the tap is taken.
                                    int limitT = 0;
                                    for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                                    ) {
                                        if (packageModel.getAddonItemData().get(a).isSelect()) {
                                            limitT = limitT + 1;
                                        }

                                    }

                                    if (limitT < packageModel.getAddonLimit()) {
                                        int id = packageModel.getAddonItemData().indexOf(modelV);
                                        packageModel.getAddonItemData().get(id).setSelect(rb.isChecked());
                                        for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                                            if (packageModel.getAddonItemData().get(k).isSelect()) {
                                                if (arrayList.size() == 0) {
                                                    SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                    );
                                                    arrayList.add(modelSe);
                                                    arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                                } else {
                                                    if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                        SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                        );
                                                        arrayList.add(modelSe);
                                                        arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                                    }

                                                }
                                            }
                                        }
                                        onItemClick.clickonItem(arrayList);

                                    } else {
                                        rb.setChecked(false);

                                    }
                                }

                            }
                        });
                    }

                } else {


                        // A first group without a radio setting lists checkboxes, each restored
                        // from its select flag.
                        for (AddonItem model : packageModel.getAddonItemData()
                        ) {
                            CheckBox checkBox = new CheckBox(context);
                            checkBox.setId(Integer.parseInt(model.getId()));
                            checkBox.setText(model.getTitle() + "  " + sessionManager.getStringData(SessionManager.currency) + model.getPrice());
                            checkBox.setTextSize(12);

                            holder.lvlChackbox.addView(checkBox);

                            if (model.isSelect()) {
                                checkBox.setChecked(true);

                            }

                            checkBox.setOnClickListener(v -> {
                                Log.e("text", "-->" + checkBox.getText());

                                // Check which checkbox was clicked
                                if (!checkBox.isChecked()) {

                                    // Unticking clears the option's flag and removes its entry
                                    // from both lists at the same index, which keeps them
                                    // parallel; then the shorter list is reported and the total
                                    // drops by that price.
                                    int id = packageModel.getAddonItemData().indexOf(model);
                                    packageModel.getAddonItemData().get(id).setSelect(false);
                                    for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {

                                        if (packageModel.getAddonItemData().get(k).isSelect()){
                                            continue;
                                        }else {
                                            for (int i = 0; i < arrayList.size(); i++) {
                                                if (arrayiDList.get(i).equals(packageModel.getAddonItemData().get(id).getId())) {
                                                    arrayiDList.remove(i);
                                                    arrayList.remove(i);
                                                }
                                            }
                                        }

                                    }
                                    onItemClick.clickonItem(arrayList);

                                } else {

                                    if (packageModel.getAddonLimit() == 0) {
                                        int id = packageModel.getAddonItemData().indexOf(model);
                                        packageModel.getAddonItemData().get(id).setSelect(checkBox.isChecked());
                                        // Example: with no limit, ticking an option priced "30"
                                        // adds an entry with its id, "30" and no variation mark,
                                        // so a total of 150.0 becomes 180.0.
                                        for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                                            if (packageModel.getAddonItemData().get(k).isSelect()) {
                                                if (arrayList.size() == 0) {
                                                    SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                    );
                                                    arrayList.add(modelSe);
                                                    arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                                } else {

                                                    if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                        SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                        );
                                                        arrayList.add(modelSe);
                                                        arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                                    }
                                                }
                                            }
                                        }
                                        onItemClick.clickonItem(arrayList);

                                    } else {
                                        // Example: limit 2 with two ticked gives a count of 2, so
                                        // the tick is undone with setChecked(false) and nothing is
                                        // added to the lists.
                                        int limitT = 0;
                                        for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                                        ) {
                                            if (packageModel.getAddonItemData().get(a).isSelect()) {
                                                limitT = limitT + 1;
                                            }

                                        }

                                        if (limitT < packageModel.getAddonLimit()) {
                                            int id = packageModel.getAddonItemData().indexOf(model);
                                            packageModel.getAddonItemData().get(id).setSelect(checkBox.isChecked());
                                            for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                                                if (packageModel.getAddonItemData().get(k).isSelect()) {

                                                    if (arrayList.size() == 0) {
                                                        SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                        );
                                                        arrayList.add(modelSe);
                                                        arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                                    } else {

                                                        if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                            SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                            );
                                                            arrayList.add(modelSe);
                                                            arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                                        }
                                                    }
                                                }
                                            }
                                            onItemClick.clickonItem(arrayList);

                                        } else {
                                            checkBox.setChecked(false);

                                        }
                                    }
                                }
                            });

                        }

                    }

                }else {



            // Groups after the first, and every group when neither variation flag is 1: even a
            // radio group is drawn as checkboxes in lvlChackbox. No RadioGroup keeps these to one
            // choice, so only the limit checks in the click handler bound the choices.
            if (packageModel.getAddonIsRadio() == 1) {

                for (AddonItem modelV : packageModel.getAddonItemData()
                ) {

                    CheckBox rb = new CheckBox(context);
                    TextView txt = new TextView(context);
                    rb.setId(Integer.parseInt(modelV.getId()));

                    // Same struck-through MRP label as in the first group, drawn on a checkbox
                    // here.
                    if (isvariation == 1) {
                        String outcut = modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice() +"  ";
                        String full = modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice() +"  "+ sessionManager.getStringData(SessionManager.currency) +modelV.getMrp() ;
                        SpannableString spannableString;
                        if(modelV.getPrice().equals(modelV.getMrp())){
                            spannableString = new SpannableString(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice());
                        }else {
                            spannableString = new SpannableString(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice() +"  "+ sessionManager.getStringData(SessionManager.currency) +modelV.getMrp() );
                            spannableString.setSpan(new StrikethroughSpan(), outcut.length(), full.length(), 0);
                        }
                        rb.setText(spannableString);
                        holder.lvlChackbox.addView(rb);
                    } else {
                        rb.setText(modelV.getTitle() + " " + sessionManager.getStringData(SessionManager.currency) + modelV.getPrice());
                        holder.lvlChackbox.addView(rb);
                    }

                    rb.setOnClickListener(v -> {
                        Log.e("text", "-->" + rb.getText());

                        // Check which checkbox was clicked
                        if (!rb.isChecked()) {
                            // Same removal as in the first group: the entry with the tapped id
                            // leaves both lists at one index.
                            int id = packageModel.getAddonItemData().indexOf(modelV);
                            packageModel.getAddonItemData().get(id).setSelect(false);

                            for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {

                                if (packageModel.getAddonItemData().get(k).isSelect()){
                                    continue;
                                }else {
                                    for (int i = 0; i < arrayiDList.size(); i++) {
                                        if (arrayiDList.get(i).equals(packageModel.getAddonItemData().get(id).getId())) {
                                            arrayiDList.remove(i);
                                            arrayList.remove(i);
                                        }
                                    }
                                }

                            }
                            onItemClick.clickonItem(arrayList);

                        } else {

                            // With no limit, every selected option not yet listed is added, and
                            // the list is reported.
                            if (packageModel.getAddonLimit() == 0) {
                                int id = packageModel.getAddonItemData().indexOf(modelV);
                                packageModel.getAddonItemData().get(id).setSelect(rb.isChecked());
                                for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {

                                    if (packageModel.getAddonItemData().get(k).isSelect()) {

                                        if (arrayList.size() == 0) {
                                            SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                            );
                                            arrayList.add(modelSe);
                                            arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                        } else {
                                            if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                );
                                                arrayList.add(modelSe);
                                                arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                            }

                                        }
                                    }
                                }
                                onItemClick.clickonItem(arrayList);

                            } else {
                                // The limit is checked against the flags already set, before the
                                // tapped option's own flag changes.
                                int limitT = 0;
                                for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                                ) {
                                    if (packageModel.getAddonItemData().get(a).isSelect()) {
                                        limitT = limitT + 1;
                                    }

                                }

                                if (limitT < packageModel.getAddonLimit()) {
                                    int id = packageModel.getAddonItemData().indexOf(modelV);
                                    packageModel.getAddonItemData().get(id).setSelect(rb.isChecked());
                                    for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                                        if (packageModel.getAddonItemData().get(k).isSelect()) {
                                            if (arrayList.size() == 0) {
                                                SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                );
                                                arrayList.add(modelSe);
                                                arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                            } else {
                                                if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                    SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                    );
                                                    arrayList.add(modelSe);
                                                    arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                                }

                                            }
                                        }
                                    }
                                    onItemClick.clickonItem(arrayList);

                                } else {
                                    rb.setChecked(false);

                                }
                            }

                        }
                    });
                }

            } else {


                // Checkbox groups beyond the first: the boxes are restored from the flags and use
                // the same untick, no-limit and limit paths as above.
                for (AddonItem model : packageModel.getAddonItemData()
                ) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setId(Integer.parseInt(model.getId()));
                    checkBox.setText(model.getTitle() + "  " + sessionManager.getStringData(SessionManager.currency) + model.getPrice());
                    checkBox.setTextSize(12);

                    holder.lvlChackbox.addView(checkBox);

                    if (model.isSelect()) {
                        checkBox.setChecked(true);

                    }

                    checkBox.setOnClickListener(v -> {
                        Log.e("text", "-->" + checkBox.getText());

                        // Check which checkbox was clicked
                        if (!checkBox.isChecked()) {
                            // Unticking clears the flag and drops the matching entry from both
                            // lists.
                            int id = packageModel.getAddonItemData().indexOf(model);
                            packageModel.getAddonItemData().get(id).setSelect(false);
                            for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {

                                if (packageModel.getAddonItemData().get(k).isSelect()){
                                    continue;
                                }else {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayiDList.get(i).equals(packageModel.getAddonItemData().get(id).getId())) {
                                            arrayiDList.remove(i);
                                            arrayList.remove(i);
                                        }
                                    }
                                }

                            }
                            onItemClick.clickonItem(arrayList);

                        } else {

                            // Zero means no limit, so the tap is always taken here.
                            if (packageModel.getAddonLimit() == 0) {
                                int id = packageModel.getAddonItemData().indexOf(model);
                                packageModel.getAddonItemData().get(id).setSelect(checkBox.isChecked());
                                for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                                    if (packageModel.getAddonItemData().get(k).isSelect()) {
                                        if (arrayList.size() == 0) {
                                            SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                            );
                                            arrayList.add(modelSe);
                                            arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                        } else {

                                            if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                );
                                                arrayList.add(modelSe);
                                                arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                            }
                                        }
                                    }
                                }
                                onItemClick.clickonItem(arrayList);

                            } else {
                                // The count covers only options flagged before this tap; reaching
                                // the limit undoes the tick.
                                int limitT = 0;
                                for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                                ) {
                                    if (packageModel.getAddonItemData().get(a).isSelect()) {
                                        limitT = limitT + 1;
                                    }

                                }

                                if (limitT < packageModel.getAddonLimit()) {
                                    int id = packageModel.getAddonItemData().indexOf(model);
                                    packageModel.getAddonItemData().get(id).setSelect(checkBox.isChecked());
                                    for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                                        if (packageModel.getAddonItemData().get(k).isSelect()) {

                                            if (arrayList.size() == 0) {
                                                SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(id).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                );
                                                arrayList.add(modelSe);
                                                arrayiDList.add(packageModel.getAddonItemData().get(id).getId());
                                            } else {

                                                if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                                    SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(k).getId(), packageModel.getAddonItemData().get(id).getPrice(), false
                                                    );
                                                    arrayList.add(modelSe);
                                                    arrayiDList.add(packageModel.getAddonItemData().get(k).getId());
                                                }
                                            }
                                        }
                                    }
                                    onItemClick.clickonItem(arrayList);

                                } else {
                                    checkBox.setChecked(false);

                                }
                            }
                        }
                    });

                }

            }

        }

            // Set after the buttons are built and checked, so building the group does not fire it;
            // it sees only the RadioButtons of the first variation group. On a switch it clears
            // that group's flags, drops the entries marked as variation, selects the option at the
            // checked button's index, adds it as the new variation entry and reports the list.
            // Example: going from Small at 120 to Large at 180 with a 30 add-on listed moves the
            // total from 150.0 to 210.0.
            holder.priceGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton radioButton = holder.priceGroup.findViewById(group.getCheckedRadioButtonId());
                int idx = holder.priceGroup.indexOfChild(radioButton);
                for (int a = 0; a < packageModel.getAddonItemData().size(); a++
                ) {
                    packageModel.getAddonItemData().get(a).setSelect(false);

                }
                // Entries marked as variation are removed from both lists at the same index, so
                // the previous variation's price leaves the total.
                for (int j = 0; j < arrayList.size(); j++) {
                    if(arrayList.get(j).isVariation()){
                        arrayList.remove(j);
                        arrayiDList.remove(j);
                    }
                }
                packageModel.getAddonItemData().get(idx).setSelect(true);
                if (packageModel.getAddonItemData().get(idx).isSelect()) {
                    radioButton.setChecked(true);
                }

                // Only the newly checked option is flagged now, so at most one entry is added,
                // built from the checked option's id and price and marked as the variation.
                for (int k = 0; k < packageModel.getAddonItemData().size(); k++) {
                    if (packageModel.getAddonItemData().get(k).isSelect()) {
                        if (arrayList.size() == 0) {
                            SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(idx).getId(), packageModel.getAddonItemData().get(idx).getPrice(), true
                            );
                            arrayList.add(modelSe);
                            arrayiDList.add(packageModel.getAddonItemData().get(idx).getId());
                        } else {
                            if (!arrayiDList.contains(packageModel.getAddonItemData().get(k).getId())) {
                                SelectedItems modelSe = new SelectedItems(packageModel.getAddonItemData().get(idx).getId(), packageModel.getAddonItemData().get(idx).getPrice(), true
                                );
                                arrayList.add(modelSe);
                                arrayiDList.add(packageModel.getAddonItemData().get(idx).getId());
                            }

                        }
                    }
                }

                onItemClick.clickonItem(arrayList);

            });




        }


        /**
         * One row per group; packageList must not be null.
         */
        @Override
        public int getItemCount() {
            return packageList.size();
        }

        /**
         * Called with the adapter's whole current selection list after changes; bottonCustamazlist
         * sums its prices for the total.
         */
        interface OnItemClick {
            void clickonItem(ArrayList<SelectedItems> arrayList);
        }


        /**
         * Holds the package_item views: the title, the limit subtitle, the radio group used for
         * the first variation group and the container for checkboxes.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView packageName,packagenameone;
            public RadioGroup priceGroup;
            public LinearLayout lvlChackbox;


            public ViewHolder(View view) {
                super(view);
                packageName = view.findViewById(R.id.package_name);
                priceGroup = view.findViewById(R.id.price_grp);
                lvlChackbox = view.findViewById(R.id.lvl_chackbox);
                packagenameone = view.findViewById(R.id.package_nameone);


            }
        }
    }




}
