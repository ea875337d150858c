package app.api;

import com.fasterxml.jackson.databind.i_2;
import com.fasterxml.jackson.databind.n_2;
import com.ixmeren.gamebox.configuration.Platform;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.util2.DebugFlags;

import app.function.Callback;
import app.core.GameLog;
import app.text.StringUtils;

/**
 * Static GET and POST helpers with shared headers. Cancellation, failure and send exceptions all
 * end in the caller's fallback.
 */
public final class HttpRequests {
    private static final n_2 mapper = new n_2();

    /**
     * Returns null if serialization throws. The error is logged only when debug flags are enabled.
     */
    public static String toJson(Map<String, Object> data) {
        try {
            return mapper.q(data);
        } catch (IOException e) {
            if (DebugFlags.isEnabled()) {
                GameLog.logger.warn("HTTP", "Failed to create request: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Parse errors reach the caller as IOException.
     */
    public static i_2 parseJson(String json) throws IOException {
        return mapper.m(json);
    }

    /**
     * All work is posted through GameLog.logger.postRunnable, so this returns before the request
     * is even built.
     */
    public static void get(String url, String accessToken, List<Object> queries, Callback<com.badlogic.gdx.a_2.b_2> callback, Runnable fallback) {
        GameLog.logger.postRunnable(new Runnable() {
            @Override
            public void run() {
                String fullUrl = url;
                // A null list sends the bare URL. Each element is cast to String, so anything else
                // throws inside the posted runnable.
                if (queries != null) {
                    for (Object query : queries) {
                        fullUrl = StringUtils.concat(fullUrl, "?", (String) query);
                    }
                }
                com.badlogic.gdx.a_2.a_3 request = new com.badlogic.gdx.a_2.a_3("GET");
                request.j(fullUrl);
                request.i("Accept", "*/*");
                request.i("Accept-Encoding", "gzip, deflate, br");
                request.i("Connection", "keep-alive");
                request.i("User-Agent", "gamebox");
                request.i("Platform", Platform.current().getName());

                // The Authorization header is sent only when a token is given.
                if (accessToken != null) {
                    request.i("Authorization", "Bearer " + accessToken);
                }

                com.badlogic.gdx.a_2.c_2 listener = new com.badlogic.gdx.a_2.c_2() {
                    @Override
                    public void a() {
                        if (DebugFlags.isEnabled()) {
                            GameLog.logger.warn("HTTP", "Request canceled: " + request);
                        }
                        GameLog.logger.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }

                    @Override
                    public void b(com.badlogic.gdx.a_2.b_2 response) {
                        // The callback runs directly in this handler, unlike the fallback, which
                        // is always posted.
                        callback.accept(response);
                    }

                    @Override
                    public void c(Throwable t) {
                        if (DebugFlags.isEnabled()) {
                            GameLog.logger.warn("HTTP", "Request failed: " + t.getMessage());
                        }
                        GameLog.logger.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }
                };
                // An exception from send is caught and mapped to the fallback, so the caller still
                // hears back.
                try {
                    GameLog.httpClient.send(request, listener);
                    if (DebugFlags.isEnabled()) {
                        // Logged only after send returns without throwing.
                        GameLog.logger.info("HTTP", "Submit request: " + request.g() + " > " + request.a());
                    }
                } catch (Exception e) {
                    if (DebugFlags.isEnabled()) {
                        GameLog.logger.warn("HTTP", "Request failed: " + e.getMessage());
                    }
                    GameLog.logger.postRunnable(new Runnable() {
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
     * Same flow as get(), but with a JSON body. Header order and the fallback rules match get().
     */
    public static void post(String url, String accessToken, Map<String, Object> data, Callback<com.badlogic.gdx.a_2.b_2> callback, Runnable fallback) {
        GameLog.logger.postRunnable(new Runnable() {
            @Override
            public void run() {
                com.badlogic.gdx.a_2.a_3 request = new com.badlogic.gdx.a_2.a_3("POST");
                request.j(url);
                // Declares JSON because the body comes from toJson().
                request.i("Content-Type", "application/json");
                request.i("Accept", "*/*");
                request.i("Accept-Encoding", "gzip, deflate, br");
                request.i("Connection", "keep-alive");
                request.i("User-Agent", "gamebox");
                request.i("Platform", Platform.current().getName());

                if (accessToken != null) {
                    request.i("Authorization", "Bearer " + accessToken);
                }

                // A null map sends the request with no body.
                if (data != null) {
                    request.h(toJson(data));
                }

                com.badlogic.gdx.a_2.c_2 listener = new com.badlogic.gdx.a_2.c_2() {
                    @Override
                    public void a() {
                        if (DebugFlags.isEnabled()) {
                            GameLog.logger.warn("HTTP", "Request canceled: " + request);
                        }
                        GameLog.logger.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }

                    @Override
                    public void b(com.badlogic.gdx.a_2.b_2 response) {
                        callback.accept(response);
                    }

                    @Override
                    public void c(Throwable t) {
                        if (DebugFlags.isEnabled()) {
                            GameLog.logger.warn("HTTP", "Request failed: " + t.getMessage());
                        }
                        GameLog.logger.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fallback.run();
                            }
                        });
                    }
                };
                try {
                    GameLog.httpClient.send(request, listener);
                    if (DebugFlags.isEnabled()) {
                        GameLog.logger.info("HTTP", "Submit request: " + request.g() + " > " + request.a());
                    }
                } catch (Exception e) {
                    if (DebugFlags.isEnabled()) {
                        GameLog.logger.warn("HTTP", "Request failed: " + e.getMessage());
                    }
                    GameLog.logger.postRunnable(new Runnable() {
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
