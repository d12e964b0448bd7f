/*
 * Click listener for the edit-profile sheet: it captures the name, email and password inputs and
 * the sheet when built, and hands them all to the fragment on each click. The fragment then reads
 * the fields and can close the sheet itself.
 */
package com.miverio.eatggy.fragment;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

/** Forwards clicks in the edit-profile sheet to the fragment together with the sheet's inputs. */
public final class AccountFragmentEditProfileListener implements View.OnClickListener {
    public final AccountFragment fragment;
    public final EditText nameText;
    public final TextInputEditText emailText;
    public final EditText passwordText;
    public final BottomSheetDialog dialog;

    public AccountFragmentEditProfileListener(AccountFragment accountFragment, EditText edName, TextInputEditText edEmail, EditText edPassword, BottomSheetDialog bottomSheetDialog) {
        this.fragment = accountFragment;
        this.nameText = edName;
        this.emailText = edEmail;
        this.passwordText = edPassword;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes along with the captured inputs. The fragment gets one call per
        // click and sees the fields' text as it is at that moment, not as it was when the listener
        // was built.
        this.fragment.onEditProfileClick(this.nameText, this.emailText, this.passwordText, this.dialog, view);
    }
}
