/*
 * Sends the app's GET and POST calls through libGDX networking and converts JSON with Jackson. get
 * and post both schedule their work with Gdx.app.postRunnable. They then build the request with
 * the same fixed headers, a Platform header and an optional Bearer token, and hand it to Gdx.net
 * with a listener. A received response goes straight to callback, while cancellation, failure, or
 * an exception thrown while sending schedules fallback on the application thread instead. A single
 * static ObjectMapper backs both toJson and parseJson.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.gamebox.configuration.Platform;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.util2.DebugFlags;

import functional.Callback;
import com.badlogic.gdx.Gdx;
import app.text.StringUtils;

public final class HttpRequests {
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Serializes the map with Jackson. On failure it logs only when debug flags are on and returns
     * null, which post then passes on as the request body.
     */
    public static String toJson(Map<String, Object> data) {
        try {
            return mapper.writeValueAsString(data);
        } catch (IOException e) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("HTTP", "Failed to create request: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Unlike toJson, a parse error is thrown to the caller rather than turned into null.
     */
    public static JsonNode parseJson(String json) throws IOException {
        return mapper.readTree(json);
    }

    /**
     * All work is posted through Gdx.logger.postRunnable, so this returns before the request
     * is even built.
     */
    public static void get(String url, String accessToken, List<Object> queries, Callback<com.badlogic.gdx.Net.HttpResponse> callback, Runnable fallback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Each query is cast to String and appended verbatim, with no encoding. A '?' goes
                // before the first one unless the URL already has one, and '&' before each after
                // that. For example, base "x/history/" with ["page=2", "size=10"] becomes
                // "x/history/?page=2&size=10".
                String fullUrl = url;
                if (queries != null) {
                    for (Object query : queries) {
                        fullUrl = StringUtils.concat(fullUrl, fullUrl.indexOf('?') < 0 ? "?" : "&", (String) query);
                    }
                }
                com.badlogic.gdx.Net.HttpRequest request = new com.badlogic.gdx.Net.HttpRequest("GET");
                request.setUrl(fullUrl);
                request.setHeader("Accept", "*/*");
                request.setHeader("Accept-Encoding", "gzip, deflate, br");
                request.setHeader("Connection", "keep-alive");
                request.setHeader("User-Agent", "gamebox");
                request.setHeader("Platform", Platform.current().getName());

                // With a null token the request goes out with no Authorization header.
                if (accessToken != null) {
                    request.setHeader("Authorization", "Bearer " + accessToken);
                }

                com.badlogic.gdx.Net.HttpResponseListener listener = new com.badlogic.gdx.Net.HttpResponseListener() {
                    @Override
                    public void cancelled() {
                        if (DebugFlags.isEnabled()) {
                            Gdx.app.error("HTTP", "Request canceled: " + request);
                        }
                        // Fallback is reposted to the application thread rather than run from
                        // inside the listener.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }

                    @Override
                    public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse response) {
                        // Any completed response reaches callback, whatever its status code. It is
                        // called directly from the listener, not reposted like fallback.
                        callback.accept(response);
                    }

                    @Override
                    public void failed(Throwable t) {
                        if (DebugFlags.isEnabled()) {
                            Gdx.app.error("HTTP", "Request failed: " + t.getMessage());
                        }
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }
                };
                // If sendHttpRequest throws, fallback is still scheduled, so callers get the same
                // failure path as for a network error.
                try {
                    Gdx.net.sendHttpRequest(request, listener);
                    if (DebugFlags.isEnabled()) {
                        // Logged after sending. For a GET the content is never set.
                        Gdx.app.debug("HTTP", "Submit request: " + request.getUrl() + " > " + request.getContent());
                    }
                } catch (Exception e) {
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.error("HTTP", "Request failed: " + e.getMessage());
                    }
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            fallback.run();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as get, but the URL is used as given, and data, when not null, is sent as a JSON
     * body.
     */
    public static void post(String url, String accessToken, Map<String, Object> data, Callback<com.badlogic.gdx.Net.HttpResponse> callback, Runnable fallback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                com.badlogic.gdx.Net.HttpRequest request = new com.badlogic.gdx.Net.HttpRequest("POST");
                request.setUrl(url);
                request.setHeader("Content-Type", "application/json");
                request.setHeader("Accept", "*/*");
                request.setHeader("Accept-Encoding", "gzip, deflate, br");
                request.setHeader("Connection", "keep-alive");
                request.setHeader("User-Agent", "gamebox");
                request.setHeader("Platform", Platform.current().getName());

                if (accessToken != null) {
                    request.setHeader("Authorization", "Bearer " + accessToken);
                }

                // A null map sends no body. If serialization fails, setContent receives null from
                // toJson.
                if (data != null) {
                    request.setContent(toJson(data));
                }

                com.badlogic.gdx.Net.HttpResponseListener listener = new com.badlogic.gdx.Net.HttpResponseListener() {
                    @Override
                    public void cancelled() {
                        // As in get, a cancelled POST ends in fallback and never reaches callback.
                        if (DebugFlags.isEnabled()) {
                            Gdx.app.error("HTTP", "Request canceled: " + request);
                        }
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }

                    @Override
                    public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse response) {
                        callback.accept(response);
                    }

                    @Override
                    public void failed(Throwable t) {
                        if (DebugFlags.isEnabled()) {
                            Gdx.app.error("HTTP", "Request failed: " + t.getMessage());
                        }
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }
                };
                try {
                    Gdx.net.sendHttpRequest(request, listener);
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.debug("HTTP", "Submit request: " + request.getUrl() + " > " + request.getContent());
                    }
                } catch (Exception e) {
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.error("HTTP", "Request failed: " + e.getMessage());
                    }
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            fallback.run();
                        }
                    });
                }
            }
        });
    }
}
