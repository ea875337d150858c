package app.assets;

import images.AvatarImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Image cache keyed by URL. ConcurrentHashMap rejects null, so contains or put with a null key
 * throws NullPointerException.
 */
public final class PageCache {
    private static final Map<String, AvatarImage> cache = new ConcurrentHashMap<>();

    public static boolean contains(String url) {
        return cache.containsKey(url);
    }

    public static void disposeAll() {
        for(Map.Entry<String, AvatarImage> entry: cache.entrySet())
        {
            AvatarImage item = entry.getValue();
            if(item!=null && item.isLoaded())
                item.dispose();
        }
        // Clearing only after the loop means every stored image is checked for disposal first.
        cache.clear();
    }

    public static AvatarImage get(String url) {
        return cache.get(url);
    }

    public static void put(String url, AvatarImage image) {
        // An image being replaced is disposed before it is overwritten, but only when isLoaded()
        // is true.
        if(contains(url))
        {
            final AvatarImage currentImage = get(url);
            if(currentImage!=null && currentImage.isLoaded())
                currentImage.dispose();
        }

        cache.put(url, image);

    }


}
