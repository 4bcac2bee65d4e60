// Stand-in for the JSON answer listener of Fast Android Networking, the HTTP request library that
// com.ads.RemoteConfigLoader calls (a small replacement, not the library itself). Both methods
// are called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    /** The answer, parsed. */
    void onResponse(JSONObject response);

    /** The request failed: an HTTP error, an IO failure or an answer that is not JSON. */
    void onError(ANError error);
}
