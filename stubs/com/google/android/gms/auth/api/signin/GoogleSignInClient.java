// Stand-in for Google Sign-In (Play services auth): the sign-in screen is an intent that the app
// starts for a result; signing out forgets the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    private final GoogleSignInOptions m_options;

    GoogleSignInClient(GoogleSignInOptions options) {
        m_options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_REQUEST_EMAIL, m_options.m_requestEmail);
    }

    public void signOut() {
        GoogleSignInApi.s_signedIn = null;
    }
}
