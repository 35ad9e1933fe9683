// Stand-in for Google Sign-In (Play services auth).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    /**
     * Keeps only the email flag, while the SDK's options also carry scopes.
     */
    final boolean m_requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        m_requestEmail = requestEmail;
    }

    public static class Builder {
        private boolean m_requestEmail;

        public Builder(GoogleSignInOptions options) {
            m_requestEmail = options.m_requestEmail;
        }

        public Builder requestEmail() {
            m_requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(m_requestEmail);
        }
    }
}
