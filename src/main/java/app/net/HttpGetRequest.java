/*
 * Performs a blocking HTTPS GET and returns the status code and body as a Crashlytics
 * HttpResponse. Headers are collected with addHeader before execute() is called. execute() joins
 * the URL-encoded query onto the base URL and opens the connection with fixed timeouts. It reads
 * the whole body as UTF-8 and closes the stream and connection on both success and failure.
 */
package app.net;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.network.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;


public class HttpGetRequest {
    private final Map<String, String> headers;
    private final Map<String, String> queryParams;
    private final String url;

    public HttpGetRequest(String url, Map<String, String> queryParams) {
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    /**
     * Only values are URL-encoded; keys are written as given, and a null value becomes "key=". For
     * example, {a:"x y", b:null} becomes "a=x+y&b=" in the map's iteration order. params must not
     * be null.
     */
    private String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        if (!it.hasNext()) {
            return "";
        }
        Map.Entry<String, String> next = it.next();
        sb.append(next.getKey());
        sb.append("=");
        sb.append(next.getValue() == null ? "" : URLEncoder.encode(next.getValue(), "UTF-8"));
        while (it.hasNext()) {
            next = it.next();
            sb.append("&");
            sb.append(next.getKey());
            sb.append("=");
            sb.append(next.getValue() == null ? "" : URLEncoder.encode(next.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private String appendQuery(String baseUrl, Map<String, String> params) throws UnsupportedEncodingException {
        String encodeParams = encodeParams(params);
        if (encodeParams.isEmpty()) {
            return baseUrl;
        }
        // "h/p" becomes "h/p?q", "h/p?x=1" becomes "h/p?x=1&q", and "h/p?x=1&" gets q appended
        // with no extra '&'.
        String result = baseUrl + (baseUrl.contains("?") ? !baseUrl.endsWith("&") ? "&" + encodeParams : encodeParams : "?" + encodeParams);
        return result;
    }

    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // Reads in chunks of 8192 chars until read() returns -1, which marks the end of the
        // stream.
        char[] buffer = new char[8192];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = bufferedReader.read(buffer);
            if (read == -1) {
                return sb.toString();
            }
            sb.append(buffer, 0, read);
        }
    }

    public HttpResponse execute() throws IOException {
        // Starts with the CrashlyticsWorkers background-thread check, because the rest of this
        // method blocks on network I/O.
        CrashlyticsWorkers.checkBackgroundThread();
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String requestUrl = appendQuery(this.url, this.queryParams);
            Logger.getLogger().i("GET Request URL: " + requestUrl);
            // The cast means a URL that does not open an HTTPS connection fails here with a
            // ClassCastException, which the catch block rethrows.
            connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Both timeouts are 10000 ms, so a stalled connect or read fails after 10 seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();
            // The status code is read first. For an error status, HttpURLConnection throws from
            // getInputStream, so this method throws instead of returning an error body.
            responseCode = connection.getResponseCode();
            stream = connection.getInputStream();
            if (stream != null) {
                body = readStream(stream);
            }
        } catch (Throwable e) {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        }
        if (stream != null) {
            stream.close();
        }
        // connection cannot be null here, because reaching this line means openConnection
        // succeeded.
        connection.disconnect();
        return new HttpResponse(responseCode, body);
    }

    /**
     * Returns this so calls can be chained. A repeated name replaces the earlier value.
     */
    public HttpGetRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }
}
