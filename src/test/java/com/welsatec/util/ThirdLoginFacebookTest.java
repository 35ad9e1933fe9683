/*
 * Tests login, logout, sharing and deep links through the ThirdLoginFacebook that GameActivity
 * creates. The login screen it starts for a result is answered directly with test account data.
 * Login results and deep-link actions are read from the console as name-and-data pairs, with the
 * login id arriving through GameActivity.getHead.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginFacebookTest {
    @Before
    public void logOut() {
        // LoginManager is a shared instance, so without this the previous test's login would carry
        // over.
        LoginManager.getInstance().logOut();
    }

    /** Logs in through the login screen, as the user would, and answers it with the account. */
    private static void logIn(GameActivity activity, String userId) {
        activity.m_facebook.Login();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Login must start the activity with ACTION_LOGIN; its result comes back through
        // GameActivity.onActivityResult.
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        Intent account = new Intent()
                .putExtra(LoginManager.EXTRA_ID, userId)
                .putExtra(LoginManager.EXTRA_NAME, "Ann")
                .putExtra(LoginManager.EXTRA_EMAIL, "ann@example.com")
                .putExtra(LoginManager.EXTRA_PICTURE, "https://example.com/ann.png");
        // The account extras are id, name, email and picture, but only the id shows up in the
        // console.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, account);
        Game.idle();
    }

    @Test
    public void loginReportsTheUserAndLogoutClearsIt() {
        GameActivity activity = Game.launch();
        logIn(activity, "1234");
        // The id reaches the console under the name facebook_id, through getHead.
        assertEquals(Collections.singletonList("facebook_id, 1234"), Game.console());
        assertTrue(ThirdLoginFacebook.IsLogin());
        assertEquals("1234", ThirdLoginFacebook.GetUserID());

        activity.m_facebook.Logout();
        assertFalse(ThirdLoginFacebook.IsLogin());
        // After logout the user id reads "0", not null or empty.
        assertEquals("0", ThirdLoginFacebook.GetUserID());
    }

    @Test
    public void cancelledOrAccountlessLoginFails() {
        GameActivity activity = Game.launch();
        activity.m_facebook.Login();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        activity.m_facebook.Login();
        // The second attempt reuses the first login intent and answers OK with no account extras,
        // which also fails.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        Game.idle();
        // Each failed attempt reports loginFailed exactly once.
        assertEquals(Arrays.asList("loginFailed, facebook_id", "loginFailed, facebook_id"), Game.console());
        assertFalse(ThirdLoginFacebook.IsLogin());
    }

    @Test
    public void shareStartsAChooserWithTheLinkAndText() {
        GameActivity activity = Game.launch();
        activity.m_facebook.Share("https://example.com/race", "Beat my time");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the message, a space, then the link.
        assertEquals("Beat my time https://example.com/race", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void requestDeepLinkDeletesTheLastRequestOnceLoggedIn() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/game?request_ids=111,222"));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, link).setup();
        Game.idle();
        // request_ids arrives before any login, so the helper asks the game to log in.
        assertEquals(Collections.singletonList("facebooklogin, "), Game.console());

        logIn(controller.get(), "1234");
        Game.clear();
        // The pending request is handled on the next resume, now that a user is logged in.
        controller.pause().resume();
        Game.idle();
        // Only the last id, 222, is used, joined to the user id with an underscore.
        assertEquals(Collections.singletonList("fb_accept, 222_1234"), Game.console());

        // Handled once: a later resume deletes nothing more.
        controller.pause().resume();
        Game.idle();
        assertEquals(Collections.singletonList("fb_accept, 222_1234"), Game.console());
    }

    @Test
    public void challengeDeepLinkPassesTheUserIdToTheGame() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/game?challenge_brag=5678"));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, link).setup().get();
        // The challenge_brag value is copied into the launch intent as the user_id extra.
        assertEquals("5678", activity.getIntent().getStringExtra("user_id"));
    }
}
