/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink (only the members the app calls; see
 * FirebaseDynamicLinks).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
