/*
 * Fetches remote files over HTTP using a local page cache keyed by the URL stripped to letters and
 * digits. Each loader checks the cache first and hands back the cached file on a hit. Otherwise it
 * sends a GET, writes the body to a temporary file, stores that file in the cache and delivers it.
 * Success callbacks and null-URL errors are posted to the application thread, while download
 * failures and cancellations are reported directly from the listener. loadAvatar rewrites the size
 * in the URL for certain hosts and then follows the same flow.
 */
package app.util2;

import app.assets.PageCache;
import app.config3.GameConfig;
import functional.Callback;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;

public final class OnlineResources {

    public static FileHandle loadCached(String url) {
        return PageCache.get(TextUtil.stripNonAlphanumeric(url));
    }

    /**
     * Returns the request so the caller can cancel it, or null when the URL is null or the file
     * came from the cache.
     */
    public static Net.HttpRequest loadOnline(String url,
                                         final Callback<FileHandle> onSuccess,
                                         final Callback<Throwable> onError,
                                         final Runnable onCancel) {
        final String finalUrl = url;
        final String key;
        // A null URL is reported asynchronously on the application thread, and no request is made.
        if (url == null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.error("ONLINE RESOURCE", "URL is null");
                    }
                    if (onError != null) {
                        onError.accept(new RuntimeException("URL is null"));
                    }
                }
            });
            return null;
        } else {
            key = TextUtil.stripNonAlphanumeric(url);
        }
        // An entry that is present but maps to null falls through to a fresh download.
        if (PageCache.contains(key)) {
            final FileHandle localImage = PageCache.get(key);
            if (localImage != null) {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("ONLINE RESOURCE CACHE", "File: " + key);
                }
                if (onSuccess != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.accept(localImage);
                        }
                    });
                }
                return null;
            }
        }
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("ONLINE RESOURCE DOWNLOAD", "Loaded URL: " + finalUrl);
        }
        // The response status is not inspected; any body that arrives is written to a temporary
        // file and cached.
        final Net.HttpRequest imageRequest = new Net.HttpRequest("GET");
        imageRequest.setUrl(finalUrl);
        Gdx.net.sendHttpRequest(imageRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The cache key also serves as the temporary file's name prefix, and false makes
                // writeBytes overwrite rather than append.
                final FileHandle image = FileHandle.tempFile(key);
                image.writeBytes(httpResponse.getResult(), false);
                // The file is cached before the success callback is posted, so a later call with
                // the same key is served from the cache.
                PageCache.put(key, image);

                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("ONLINE RESOURCE", "Downloaded: " + key);
                }
                if (onSuccess != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.accept(image);
                        }
                    });
                }
            }

            @Override
            public void failed(Throwable t) {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("ONLINE RESOURCE", t.getMessage());
                }
                // onError runs on the network listener's thread, so callers that touch rendering
                // state must hand off the work themselves.
                if (onError != null) {
                    onError.accept(t);
                }
            }

            @Override
            public void cancelled() {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("ONLINE RESOURCE", "Download Canceled: " + finalUrl);
                }
                // onCancel likewise runs directly in the listener and is skipped when null.
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });
        // Returned after sending, so the request is already in flight when the caller receives it.
        return imageRequest;
    }

    /**
     * Like loadOnline, but first rewrites the size in avatar URLs. For hosts other than
     * googleusercontent, githubusercontent and the profile's avatar host it returns null and calls
     * no callback. onSuccess is invoked without a null check here, so it must be non-null.
     */
    public static Net.HttpRequest loadAvatar(String url,
                                                      int size,
                                                      final Callback<FileHandle> onSuccess,
                                                      final Callback<Throwable> onError,
                                                      final Runnable onCancel) {

        final String finalUrl;
        final String key;
        // Handles a null URL the same way as loadOnline, under the GDX-AVATAR log tag.
        if (url == null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (DebugFlags.isEnabled()) {
                        Gdx.app.error("GDX-AVATAR", "URL is null");
                    }
                    if (onError != null) {
                        onError.accept(new RuntimeException("URL is null"));
                    }
                }
            });
            return null;
        }
        // Rewrite the size part of the avatar URL for the supported hosts
        if (url.contains("googleusercontent")) {
            // For a size of 200, a URL without "s96-c" gets "=s200-c-mo" appended, while a URL
            // that contains it has that part replaced by "s200-c-mo".
            if (!url.contains("s96-c")) {
                finalUrl = url + "=s" + size + "-c-mo";
            } else {
                finalUrl = url.replace("s96-c", "s" + size + "-c-mo");
            }
        } else if (url.contains("githubusercontent") || url.startsWith(GameConfig.profile.getAvatarHost())) {
            // The placeholder "replace-size" becomes "s64" for a size of 64; URLs without it are
            // used unchanged.
            if (url.contains("replace-size")) {
                finalUrl = url.replace("replace-size", "s" + size);
            } else {
                finalUrl = url;
            }
        } else {
            // Unsupported hosts end here with no callback at all, so a caller waiting on a result
            // gets nothing.
            return null;
        }
        // The key comes from the rewritten URL, so each requested size of the same avatar is
        // cached separately.
        key = TextUtil.stripNonAlphanumeric(finalUrl);

        if (PageCache.contains(key)) {
            final FileHandle localImage = PageCache.get(key);
            if (localImage != null) {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("AVATAR CACHE", "File: " + key);
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.accept(localImage);
                    }
                });
                return null;
            }
        }
        if (DebugFlags.isEnabled()) {
            Gdx.app.log("AVATAR DOWNLOAD", "Loaded URL: " + finalUrl);
        }
        final Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(finalUrl);
        // Uses the same listener contract as loadOnline, except that onSuccess is posted without a
        // null check.
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void cancelled() {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("GDX-AVATAR", "Download Canceled: " + finalUrl);
                }
                if (onCancel != null) {
                    onCancel.run();
                }
            }

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final FileHandle image = FileHandle.tempFile(key);
                image.writeBytes(httpResponse.getResult(), false);
                PageCache.put(key, image);

                if (DebugFlags.isEnabled()) {
                    Gdx.app.log("GDX-AVATAR", "Downloaded: " + key);
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.accept(image);
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("GDX-AVATAR", t.getMessage());
                }
                if (onError != null) {
                    onError.accept(t);
                }
            }
        });
        return request;
    }

}
