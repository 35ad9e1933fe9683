// Stand-in for Google Sign-In (Play services auth).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount m_account;

    GoogleSignInResult(GoogleSignInAccount account) {
        m_account = account;
    }

    public boolean isSuccess() {
        return m_account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return m_account;
    }
}
