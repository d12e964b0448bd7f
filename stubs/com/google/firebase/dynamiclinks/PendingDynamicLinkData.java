/*
 * Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (only the members the app calls; see
 * FirebaseDynamicLinks): the deep link that a long link carried.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
