// Stand-in for the Google Mobile Ads SDK (Admob).
package com.google.android.gms.ads;

public class AdError {
    private final int m_code;
    private final String m_message;

    public AdError(int code, String message) {
        m_code = code;
        m_message = message;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + m_code + ", \"Message\": \"" + m_message + "\" }";
    }
}
