/*
 * Runs Google sign-in with an email-scoped client and reports the outcome to native code through
 * g.OnConsole. startSignInIntent launches the sign-in activity on the UI thread with request code
 * 10. The hosting activity must pass its results to onActivityResult, which ignores other codes
 * and sends either the account id under "google_id" or a "loginFailed" event.
 */
package com.welsatec.util;

import android.content.Intent;
import android.util.Log;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.safedk.android.utils.Logger;

public class ThirdLoginGoogle {
    private GameActivity m_activity;
    private GoogleSignInClient m_signInClient;
    /**
     * Ties the launched sign-in activity to its result in onActivityResult, so it must not clash
     * with other request codes the activity uses.
     */
    private int selfRequestCode = 10;

    public ThirdLoginGoogle(GameActivity activity) {
        this.m_activity = activity;

        // The email is requested, but on success only the account id is reported.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        this.m_signInClient = GoogleSignIn.getClient(this.m_activity,gso);
    }

    public void startSignInIntent() {
        this.m_activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Intent signInIntent = m_signInClient.getSignInIntent();
                    Logger.d("SafeDK-Special|SafeDK: Call> Lcity/racing2/real3d/car/drive/fast/free/android/GameActivity;->startActivityForResult(Landroid/content/Intent;I)V");
                    // a missing sign-in intent is skipped silently
                    if (signInIntent != null) {
                        m_activity.startActivityForResult(signInIntent, selfRequestCode);
                    }
                } catch (Exception e) {
                    // Any exception while building or launching the intent is printed and the
                    // attempt ends with no failure event sent.
                    e.printStackTrace();
                }
            }
        });
    }

    public void signOut() {
        this.m_activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                m_signInClient.signOut();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.selfRequestCode == requestCode) {
            // A null result and an unsuccessful result both report "loginFailed" with "google_id";
            // only the null case is logged.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    g.OnConsole("google_id", result.getSignInAccount().getId());

                } else {
                    g.OnConsole("loginFailed", "google_id");
                }
            } else {
                g.OnConsole("loginFailed", "google_id");
                Log.d("GoogleSignIn:", "result = null");
            }
        }
    }

}
