/*
 * Logs every text response: successes at debug level with status and body, failures at error level
 * with status and throwable.
 */
package app.state;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Base of the app's text response handlers: logs the outcome; subclasses act on it.
 */
public class BaseResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("response", statusCode + " " + responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The response body is left out of the failure line; only the status code and throwable
        // are logged.
        Log.e("response", statusCode + " " + throwable);
    }
}
