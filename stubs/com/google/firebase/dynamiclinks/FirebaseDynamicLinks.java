/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (only the members the app calls). The
 * short-link service that the real client asks is gone and can't be reached here, so sharing a
 * restaurant never got past "Try again". This one builds the long link locally (DynamicLink),
 * hands it back as the short link, and reads the deep link back out of a long link that opens
 * the app.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The deep link in the "link" parameter of the long link that opened the app; null data when there is none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
