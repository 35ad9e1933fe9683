/*
 * Robolectric tests of the game's Google sign-in: each launches the game activity, has its Google
 * helper start the sign-in screen for a result, and feeds a made-up result back through the
 * activity's shadow. Each test then checks the lines the game wrote to its console. startSignIn
 * also asserts the request's action and its request code 10.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginGoogleTest {
    private static ShadowActivity.IntentForResult startSignIn(GameActivity activity) {
        activity.m_google.startSignInIntent();
        // getNextStartedActivityForResult removes the request it returns, so each sign-in must be
        // read here before the next one is started.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(10, signIn.requestCode);
        return signIn;
    }

    @Test
    public void signInWithAnAccountReportsItsId() {
        GameActivity activity = Game.launch();
        Intent signIn = startSignIn(activity).intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, "g-42"));
        assertEquals(Collections.singletonList("google_id, g-42"), Game.console());
    }

    @Test
    public void signInWithoutAnAccountOrDataFails() {
        GameActivity activity = Game.launch();
        Intent signIn = startSignIn(activity).intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        // A second sign-in is started and checked. The result then delivered carries null data,
        // which must also log a failed Google login.
        startSignIn(activity);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("loginFailed, google_id", "loginFailed, google_id"), Game.console());
    }

    @Test
    public void resultForAnotherRequestCodeIsIgnored() {
        GameActivity activity = Game.launch();
        // The helper is called directly with code 11 instead of 10, so even an OK result that
        // carries an account must leave the console empty.
        activity.m_google.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, "g-42"));
        assertEquals(Collections.emptyList(), Game.console());
    }
}
