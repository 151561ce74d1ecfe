/*
 * A value holder built only through two factories, each leaving the other source empty. fromRaw
 * keeps url null and fromUrl keeps rawResId 0, and getUri uses the URL whenever one is set.
 */
package model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * A song of a playlist: a title and a source, either a raw resource of the app or a URL.
 * Songs are compared by identity, so a title that repeats is still its own song.
 */
public class Song {
    private final String title;
    private final int rawResId;
    private final String url;

    protected Song(String title, int rawResId, String url) {
        this.title = title;
        this.rawResId = rawResId;
        this.url = url;
    }

    public static Song fromRaw(String title, int rawResId) {
        return new Song(title, rawResId, null);
    }

    public static Song fromUrl(String title, String url) {
        return new Song(title, 0, url);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Where the player reads the song from: its URL, or the app's raw resource.
     */
    public Uri getUri(Context context) {
        if (url != null) {
            return Uri.parse(url);
        }
        // Builds the android.resource scheme URI from the app's package name and the resource id
        // written as a decimal number.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawResId);
    }
}
