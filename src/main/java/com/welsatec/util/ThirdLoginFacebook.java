/*
 * Bridges Facebook sign-in, link sharing and app-request deep links between the game activity and
 * native code, reporting outcomes through g.OnConsole. The constructor registers a login callback
 * on a CallbackManager, so the activity must forward its results to onActivityResult before any
 * login outcome arrives. A successful login then triggers a Graph "me" request, and the email and
 * picture URL from it go to GameActivity.getHead. onResume reads request or challenge ids from the
 * launching intent's URI, copies them into the intent extras, and deletes a consumed request once
 * a user is logged in.
 */
package com.welsatec.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

public class ThirdLoginFacebook {
    /**
     * Receives the activity results passed in by onActivityResult and dispatches them to the login
     * callback registered in the constructor.
     */
    private CallbackManager m_callbackManager;
    private GameActivity m_gameActivity;
    private ShareDialog m_shareDialog;
    /**
     * Starts true and is cleared only after a deep-linked request has been deleted while logged
     * in, so until then every onResume processes the intent URI again.
     */
    private boolean m_gameLaunchedFromDeepLinking = true;
    private static final String m_graphRequestIDForSendingUser = "";

    private final static String TAG = "zendo";

    public ThirdLoginFacebook(GameActivity activity) {
        super();
        this.m_gameActivity = activity;
        this.m_callbackManager = CallbackManager.Factory.create();
        // Registered once per instance on the shared LoginManager; outcomes of Login() reach these
        // methods only after onActivityResult hands the result to m_callbackManager.
        LoginManager.getInstance().registerCallback(m_callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success is not reported to native code here; it first fetches profile
                        // data in getLoginInfo, which reports through the activity.
                        getLoginInfo(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        // Cancellation and error send the same "loginFailed" event tagged
                        // "facebook_id", so the two cases are reported identically and differ only
                        // in the log.
                        g.OnConsole("loginFailed", "facebook_id");
                        Log.d("FacebookSignIn:", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        g.OnConsole("loginFailed", "facebook_id");
                        Log.d("FacebookSignIn:", "onError" + error.toString());
                    }
                });
        this.m_shareDialog = new ShareDialog(this.m_gameActivity);
    }

    /**
     * A cached token that has expired counts as logged out.
     */
    public static boolean IsLogin() {
        return AccessToken.getCurrentAccessToken() != null
                && !AccessToken.getCurrentAccessToken().isExpired();
    }

    public static String GetUserID() {
        if (IsLogin()) {
            return AccessToken.getCurrentAccessToken().getUserId();
        }
        // Returned whenever IsLogin is false, so callers always get a non-null string.
        return "0";
    }

    /**
     * Posted to the UI thread because the login flow starts another activity; only the
     * public_profile read permission is requested.
     */
    public void Login() {
        this.m_gameActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LoginManager.getInstance().logInWithReadPermissions(m_gameActivity,
                        Arrays.asList("public_profile"));
            }
        });
    }

    public void Logout() {
        this.m_gameActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LoginManager.getInstance().logOut();
            }
        });
    }

    /**
     * Builds link content from the URL and description and shows it in the dialog created in the
     * constructor; unlike Login it does not post to the UI thread itself.
     */
    public void Share(String url, String text) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setContentDescription(
                        text)
                .build();
        this.m_shareDialog.show(content);
    }

    /**
     * Must receive the hosting activity's results; CallbackManager picks out the login results and
     * drives the callback registered in the constructor.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.m_callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes the Graph object with the given id asynchronously using the current token; on
     * success native code gets "fb_accept" with the deleted object's graph path, otherwise the
     * error is only logged.
     */
    public static void DeleteRequest(String requestId) {
        GraphRequest.newDeleteObjectRequest(
                AccessToken.getCurrentAccessToken(),
                requestId,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            // error
                            Log.i(TAG, error.toString());
                        } else if (response != null) {
                            g.OnConsole("fb_accept", response.getRequest().getGraphPath());
                            Log.i(TAG, "DeleteRequest" + response.getRequest().getGraphPath().toString());
                        }
                    }
                }
        ).executeAsync();
    }

    /**
     * Call from the activity's onResume; it inspects the data URI of the intent that launched the
     * activity.
     */
    public void onResume() {
        Uri intent_data = this.m_gameActivity.getIntent().getData();
        if (intent_data != null) {
            if (this.m_gameLaunchedFromDeepLinking) {
                // The ids go into the game screen's own intent, so that the running game gets them.
                Intent intent = this.m_gameActivity.getIntent();
                String requests = intent_data.getQueryParameter("request_ids");
                String challenge = intent_data.getQueryParameter("challenge_brag");
                if (requests != null) {
                    String[] ids = requests.split(",");
                    // Only the last id of a comma-separated list is used, e.g. request_ids=111,222
                    // gives 222.
                    String requestID = ids[ids.length - 1];

                    Bundle bundle = new Bundle();
                    bundle.putString("request_id", requestID);
                    intent.putExtras(bundle);

                    if (IsLogin()) {
                        // The request object id joins the request id to the current user's id,
                        // e.g. request 222 and user 999 give "222_999".
                        ThirdLoginFacebook.DeleteRequest(
                                requestID + "_" + AccessToken.getCurrentAccessToken().getUserId()
                        );
                        this.m_gameLaunchedFromDeepLinking = false;
                    } else {
                        // Without a login, native code gets "facebooklogin" and the flag stays
                        // set, so the next onResume after logging in retries the deletion.
                        g.OnConsole("facebooklogin", "");
                    }

                } else if (challenge != null) {
                    // A challenge link is only copied into the "user_id" extra; the flag is not
                    // cleared, so it is copied again on each resume.
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", challenge);
                    intent.putExtras(bundle);
                }
            }

        }
    }

    /**
     * Called from the login success callback with the freshly granted token to fetch the user's
     * profile.
     */
    public void getLoginInfo(final AccessToken accessToken) {
        GraphRequest request =
                GraphRequest.newMeRequest(accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                if (object != null) {
                                    String email = object.optString("email");
                                    JSONObject pic = object.optJSONObject("picture");
                                    // The picture arrives as an object whose data.url field holds
                                    // the image URL.
                                    String url = pic.optJSONObject("data").optString("url");

                                    // GetUserID reads the current token rather than the
                                    // accessToken argument.
                                    m_gameActivity.getHead(
                                            url,
                                            email,
                                            "facebook_id",
                                            ThirdLoginFacebook.GetUserID()
                                    );
                                }

                            }
                        });

        // The "fields" parameter chooses which profile fields the response carries; the callback
        // reads only email and picture.
        Bundle parameters = new Bundle();
        parameters.putString(
                "fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }


}
