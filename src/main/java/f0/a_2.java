package f0;

import model.Song;

/**
 * A song played from a URL, under the short name that KotlinplayerOn uses.
 */
public class a_2 extends Song {

    private a_2(String title, String url) {
        super(title, 0, url);
    }

    public static a_2 b(String title, String url) {
        return new a_2(title, url);
    }
}
