/*
 * Keeps a concurrent map from URL to a stored file handle, and deletes the file on disk whenever
 * its entry is replaced or the whole cache is cleared.
 */
package app.assets;

import com.badlogic.gdx.files.FileHandle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PageCache {
    private static final Map<String, FileHandle> cache = new ConcurrentHashMap<>();

    public static boolean contains(String url) {
        return cache.containsKey(url);
    }

    public static void disposeAll() {
        for(Map.Entry<String, FileHandle> entry: cache.entrySet())
        {
            FileHandle item = entry.getValue();
            if(item!=null && item.exists())
                item.delete();
        }
        cache.clear();
    }

    public static FileHandle get(String url) {
        return cache.get(url);
    }

    public static void put(String url, FileHandle image) {
        if(contains(url))
        {
            final FileHandle currentImage = get(url);
            if(currentImage!=null && currentImage.exists())
                currentImage.delete();
        }

        // ConcurrentHashMap rejects null values, so a null image throws here after any older file
        // for the url has already been deleted; a null url already throws in contains.
        cache.put(url, image);

    }


}
