// Stand-in for Fast Android Networking, the HTTP request library that com.ads.RemoteConfigLoader
// calls: a small working replacement, not the library itself. post(url) starts a form POST; the
// builder adds body fields and the priority, build() builds the request and the request's
// getAsJSONObject(listener) sends it on a background thread and hands the parsed JSON answer, or
// the error, to the listener on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts need no earlier AndroidNetworking.initialize(context) call here, unlike Fast Android
 * Networking, which must be initialized before any request.
 */
public class AndroidNetworking {

    private static final int TIMEOUT_MS = 10000;

    /** A POST request to url, with a form body. */
    public static Builder post(String url) {
        return new Builder(url);
    }

    public static class Builder {

        private final String url;
        private final Map<String, String> fields = new LinkedHashMap<>();
        private int threadPriority = Thread.NORM_PRIORITY;

        Builder(String url) {
            this.url = url;
        }

        /** Adds a form field to the body. */
        public Builder addBodyParameter(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Builder setPriority(Priority priority) {
            // Here the priority only sets the Java priority of the request's own thread. In Fast
            // Android Networking it orders requests in the library's shared executor queue.
            threadPriority = priority.threadPriority;
            return this;
        }

        public Request build() {
            return new Request(url, fields, threadPriority);
        }
    }

    public static class Request {

        private final String url;
        private final Map<String, String> fields;
        private final int threadPriority;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Request(String url, Map<String, String> fields, int threadPriority) {
            this.url = url;
            this.fields = new LinkedHashMap<>(fields);
            this.threadPriority = threadPriority;
        }

        /** Sends the request and asks for the answer as a JSONObject. */
        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            // Each request gets a new thread of its own, whereas the library runs requests on its
            // executor's thread pool.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    deliver(listener, send());
                }
            }, "http-request");
            thread.setPriority(threadPriority);
            thread.start();
        }

        /** Returns the parsed answer or the error. */
        private Object send() {
            int code = 0;
            String body = null;
            HttpURLConnection connection = null;
            try {
                byte[] form = encodeForm().getBytes(StandardCharsets.UTF_8);
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setFixedLengthStreamingMode(form.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form);
                } finally {
                    out.close();
                }
                code = connection.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                body = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
                if (!ok) {
                    return new ANError("HTTP " + code, null, code, body,
                            ANError.RESPONSE_ERROR);
                }
                return new JSONObject(body);
            } catch (IOException e) {
                return new ANError(e.toString(), e, code, body, ANError.CONNECTION_ERROR);
            } catch (JSONException e) {
                return new ANError(e.getMessage(), e, code, body, ANError.PARSE_ERROR);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private String encodeForm() throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            return form.toString();
        }

        /** An error answer may come without a body stream; that reads as "". */
        private static String readAll(InputStream in) throws IOException {
            if (in == null) {
                return "";
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }

        private void deliver(final JSONObjectRequestListener listener, final Object result) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (result instanceof JSONObject) {
                        listener.onResponse((JSONObject) result);
                    } else {
                        listener.onError((ANError) result);
                    }
                }
            });
        }
    }
}
