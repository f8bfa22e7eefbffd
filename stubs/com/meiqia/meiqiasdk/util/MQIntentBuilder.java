/*
 * Stand-in for Meiqia's customer-chat SDK (com.meiqia.meiqiasdk.util.MQIntentBuilder), which no
 * registry serves. build() gives an Intent that opens the chat as a web page in the device's
 * browser: the contact page of the app server (BaseUrlConstants.HTTP_DOMAIN, which the config
 * reply or the "maiapp.server" setting points at the server).
 */
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;

public class MQIntentBuilder {
    /** path of the chat (contact) page on the app server */
    static final String CHAT_PAGE = "/h5/contact.html";

    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        String domain = BaseUrlConstants.HTTP_DOMAIN;
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(domain + CHAT_PAGE));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
