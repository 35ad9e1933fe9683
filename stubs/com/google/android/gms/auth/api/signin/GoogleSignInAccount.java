// Stand-in for Google Sign-In (Play services auth).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String m_id;

    GoogleSignInAccount(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
