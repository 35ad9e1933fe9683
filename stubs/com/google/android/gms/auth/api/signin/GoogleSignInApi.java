// Stand-in for Google Sign-In (Play services auth): reads the sign-in screen's result. No data is
// no result; data with an account id is a success, and that account is signed in; else a failure.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT_ID = "googleSignInAccountId";

    static GoogleSignInAccount s_signedIn;

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String id = data.getStringExtra(EXTRA_ACCOUNT_ID);
        GoogleSignInAccount account = id == null ? null : new GoogleSignInAccount(id);
        if (account != null) {
            s_signedIn = account;
        }
        return new GoogleSignInResult(account);
    }
}
