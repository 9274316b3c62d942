// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): reads long links from the intent, no link service.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * A long dynamic link (https://name.page.link/?link=...) carries its deep link in the "link"
     * parameter; any other intent has no dynamic link, and the task's result is null. Short links
     * would need the link service and are not resolved.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getHost() == null || !data.getHost().endsWith(".page.link")) return Tasks.forResult(null);
        String link = data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
