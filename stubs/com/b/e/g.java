// Stand-in for the JSON answer listener of the obfuscated HTTP request library that
// com.ads.RemoteConfigLoader calls (a small replacement, not the library itself). Both methods
// are called on the main thread.
package com.b.e;

import org.json.JSONObject;

public interface g {

    /** The answer, parsed. */
    void a(JSONObject response);

    /** The request failed: an HTTP error, an IO failure or an answer that is not JSON. */
    void a(com.b.c.a_2 error);
}
