/*
 * Fills the profile views from the user stored by SessionManager and wires three actions. The edit
 * action builds a bottom sheet whose save and close buttons share one
 * AccountFragmentEditProfileListener, created with the fields and the dialog. A valid save posts
 * the profile as JSON through GetResult with callNo "1". callback then stores the returned user,
 * refreshes the views and closes the sheet kept in editDialog. Logout overwrites the stored
 * session with a guest user, clears the task and starts LoginActivity.
 */
package com.miverio.eatggy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.AddressListActivity;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.model.Login;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.retrofit.APIClient;
import com.miverio.eatggy.retrofit.GetResult;
import com.miverio.eatggy.utiles.CustPrograssbar;
import com.miverio.eatggy.utiles.SessionManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The account tab of a logged-in user: shows the user, edits the profile in a bottom sheet
 * ("updateProfile", callNo "1"), opens the saved addresses and logs out back to the login screen.
 */
public class AccountFragment extends Fragment implements GetResult.MyListener {

    TextView txtName;
    TextView txtMobile;
    TextView txtEmail;
    TextView txtWallet;
    SessionManager sessionManager;
    CustPrograssbar custPrograssbar;
    /**
     * Set only when a save request is sent, so that callback dismisses the sheet that made the
     * request.
     */
    BottomSheetDialog editDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        sessionManager = new SessionManager(getActivity());
        custPrograssbar = new CustPrograssbar();
        txtName = view.findViewById(R.id.txt_name);
        txtMobile = view.findViewById(R.id.txt_mobile);
        txtEmail = view.findViewById(R.id.txt_email);
        txtWallet = view.findViewById(R.id.txt_wallet);
        view.findViewById(R.id.txt_edit).setOnClickListener(v -> showEditProfile());
        view.findViewById(R.id.txt_address).setOnClickListener(v -> startActivity(new Intent(getActivity(), AddressListActivity.class)));
        view.findViewById(R.id.txt_logout).setOnClickListener(v -> logout());
        showUser();
        return view;
    }

    /**
     * Re-run after a successful save so the views show the user that callback just stored.
     */
    private void showUser() {
        User user = sessionManager.getUserDetails("");
        txtName.setText(user.getName());
        txtMobile.setText(user.getCcode() + " " + user.getMobile());
        txtEmail.setText(user.getEmail());
        // The wallet is read as an int and placed after the symbol; for example 120 shows as
        // "Wallet: " followed by the symbol and 120.
        txtWallet.setText("Wallet: " + sessionManager.getStringData(SessionManager.currency) + sessionManager.getIntData(SessionManager.wallet));
    }

    private void showEditProfile() {
        User user = sessionManager.getUserDetails("");
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        // Inflated with no parent because setContentView makes the BottomSheetDialog its
        // container.
        View sheetView = getLayoutInflater().inflate(R.layout.sheet_edit_profile, null);
        EditText edName = sheetView.findViewById(R.id.ed_name);
        TextInputEditText edEmail = sheetView.findViewById(R.id.ed_email);
        EditText edPassword = sheetView.findViewById(R.id.ed_password);
        edName.setText(user.getName());
        edEmail.setText(user.getEmail());
        AccountFragmentEditProfileListener listener = new AccountFragmentEditProfileListener(this, edName, edEmail, edPassword, dialog);
        sheetView.findViewById(R.id.btn_save).setOnClickListener(listener);
        sheetView.findViewById(R.id.img_close).setOnClickListener(listener);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /** A click in the edit sheet: close it, or save the name, email and (when typed) password. */
    void onEditProfileClick(EditText edName, TextInputEditText edEmail, EditText edPassword, BottomSheetDialog dialog, View view) {
        // A close tap dismisses the sheet without validation or a request.
        if (view.getId() == R.id.img_close) {
            dialog.dismiss();
            return;
        }
        // The TextInputEditText's text is null-checked before trimming. An empty email passes
        // validation, while a non-empty one must match the platform email pattern.
        String email = edEmail.getText() == null ? "" : edEmail.getText().toString().trim();
        if (TextUtils.isEmpty(edName.getText().toString().trim())) {
            edName.setError("Enter Name");
            return;
        }
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edEmail.setError("Enter Valid Email");
            return;
        }
        // The sheet stays open on a validation error. Only a request that is actually sent records
        // it for callback to dismiss.
        editDialog = dialog;
        custPrograssbar.prograssCreate(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException from put is printed and the request is still sent, possibly with
            // fewer fields.
            jsonObject.put("uid", sessionManager.getUserDetails("").getId());
            jsonObject.put("name", edName.getText().toString().trim());
            jsonObject.put("email", email);
            // The password key is added only when text was typed, and unlike the name and email it
            // is not trimmed.
            if (!edPassword.getText().toString().isEmpty()) {
                jsonObject.put("password", edPassword.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<JsonObject> call = APIClient.getInterface().updateProfile(body);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "1");
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // The progress bar closes first, so it goes away even if reading the result later
            // throws.
            custPrograssbar.closePrograssBar();
            if (callNo.equalsIgnoreCase("1")) {
                Toast.makeText(getActivity(), result.get("ResponseMsg").getAsString(), Toast.LENGTH_SHORT).show();
                // Only a Result of "true" changes the session: the whole response is parsed as
                // Login and its user replaces the stored one before the views refresh.
                if (result.get("Result").getAsString().equalsIgnoreCase("true")) {
                    sessionManager.setUserDetails("", new Gson().fromJson(result.toString(), Login.class).getUserLogin());
                    showUser();
                    editDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        // What is left is a guest's session; the next start opens the login screen.
        User guest = new User();
        // Id "0" is the guest id that PopularRestaurantsAdp checks before allowing favourites.
        guest.setId("0");
        sessionManager.setUserDetails("", guest);
        // The wallet is reset alongside the login and intro flags, so nothing of the old account's
        // balance is shown afterwards.
        sessionManager.setIntData(SessionManager.wallet, 0);
        sessionManager.setBooleanData(SessionManager.login, false);
        sessionManager.setBooleanData(SessionManager.intro, false);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack so Back from the login screen cannot
        // return here; finish also ends the hosting activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }
}
