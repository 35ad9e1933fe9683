// Stand-in for the Facebook SDK's Graph API: answers on the main looper from the token's account.
// "me" gives the requested fields that the account has, and picture.data.url; a delete succeeds.
// Without a token the answer is an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken m_token;
    private final String m_graphPath;
    private final boolean m_delete;
    private final Callback m_callback;
    private final GraphJSONObjectCallback m_jsonCallback;
    private Bundle m_parameters = new Bundle();

    private GraphRequest(AccessToken token, String graphPath, boolean delete, Callback callback,
                         GraphJSONObjectCallback jsonCallback) {
        m_token = token;
        m_graphPath = graphPath;
        m_delete = delete;
        m_callback = callback;
        m_jsonCallback = jsonCallback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", false, null, callback);
    }

    public static GraphRequest newDeleteObjectRequest(AccessToken token, String id, Callback callback) {
        return new GraphRequest(token, id, true, callback, null);
    }

    public String getGraphPath() {
        return m_graphPath;
    }

    public void setParameters(Bundle parameters) {
        m_parameters = parameters;
    }

    /**
     * Returns nothing and makes no network call, unlike the real method, which returns its task.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An expired token still gets an answer here, since only a null token gives the error;
            // the real Graph API rejects expired tokens.
            JSONObject object = m_token == null ? null : m_delete ? new JSONObject() : me();
            GraphResponse response = new GraphResponse(this,
                    object == null ? new FacebookRequestError("An active access token must be used") : null);
            if (m_callback != null) m_callback.onCompleted(response);
            if (m_jsonCallback != null) m_jsonCallback.onCompleted(object, response);
        });
    }

    private JSONObject me() {
        JSONObject me = new JSONObject();
        try {
            for (String field : m_parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("picture")) {
                    me.put("picture", new JSONObject().put("data", new JSONObject().put("url", m_token.m_account.optString("picture"))));
                } else if (m_token.m_account.has(field)) {
                    me.put(field, m_token.m_account.get(field));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
