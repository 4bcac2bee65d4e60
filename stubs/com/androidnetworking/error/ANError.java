// Stand-in for the request error of Fast Android Networking, the HTTP request library that
// com.ads.RemoteConfigLoader calls (a small replacement, not the library itself).
package com.androidnetworking.error;

public class ANError extends Exception {

    /** Detail of an answer with a non-2xx HTTP code. */
    public static final String RESPONSE_ERROR = "responseFromServerError";
    /** Detail of a failed connection, send or read. */
    public static final String CONNECTION_ERROR = "connectionError";
    /** Detail of an answer that is not a JSON object. */
    public static final String PARSE_ERROR = "parseError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /**
     * errorCode is the HTTP code, 0 when no answer came; errorBody is the answer's text, null when
     * none came.
     */
    public ANError(String message, Throwable cause, int errorCode, String errorBody, String errorDetail) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    /** HTTP code of the answer, 0 when none came. */
    public int getErrorCode() {
        return errorCode;
    }

    /** Text of the answer, null when none came. */
    public String getErrorBody() {
        return errorBody;
    }

    /** What went wrong: one of RESPONSE_ERROR, CONNECTION_ERROR, PARSE_ERROR. */
    public String getErrorDetail() {
        return errorDetail;
    }
}
