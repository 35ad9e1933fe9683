// Stand-in for the Facebook SDK's share dialog: shares the link and its text through the system's
// ACTION_SEND chooser.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity m_activity;

    public ShareDialog(Activity activity) {
        m_activity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.contentDescription + " " + content.contentUrl);
        m_activity.startActivity(Intent.createChooser(send, null));
    }
}
