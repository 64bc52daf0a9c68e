/* Stand-in for Google Mobile Ads' AdError: keeps the code and message it is given. */
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    /**
     * The domain is dropped here, unlike the SDK's AdError, which keeps it for getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }
}
