// Stand-in for the Facebook SDK: the signed-in account's token, made by the login screen's result.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken s_current;

    final JSONObject m_account;
    private final long m_expires;

    public AccessToken(JSONObject account) {
        m_account = account;
        m_expires = System.currentTimeMillis() + LIFETIME_MILLIS;
    }

    public static AccessToken getCurrentAccessToken() {
        return s_current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        // Only held in memory here; the real SDK also caches the token and broadcasts the change.
        s_current = token;
    }

    public String getUserId() {
        return m_account.optString("id");
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > m_expires;
    }
}
