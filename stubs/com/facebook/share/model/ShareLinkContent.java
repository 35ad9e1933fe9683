// Stand-in for the Facebook SDK.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final Uri contentUrl;
    public final String contentDescription;

    private ShareLinkContent(Uri contentUrl, String contentDescription) {
        this.contentUrl = contentUrl;
        this.contentDescription = contentDescription;
    }

    public static class Builder {
        private Uri m_contentUrl;
        private String m_contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            m_contentUrl = contentUrl;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            m_contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(m_contentUrl, m_contentDescription);
        }
    }
}
