// Stand-in for the Facebook SDK.
package com.facebook;

public class FacebookRequestError {
    private final String m_message;

    public FacebookRequestError(String message) {
        m_message = message;
    }

    @Override
    public String toString() {
        // Message only; SDK adds codes.
        return "{FacebookRequestError: " + m_message + "}";
    }
}
