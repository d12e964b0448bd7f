package com.zenrovex.indiasdk;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom-sheet host of the payment fragments. PayDetailsFragment only tests for it and uses
 * the dialog members it inherits.
 */
public class PayBottomSheetFragment extends BottomSheetDialogFragment {
}
