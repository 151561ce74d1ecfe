/*
 * An immutable snapshot passed to every player callback. In JcPlayerView the song may be null
 * after a stop, and position and duration stay 0 until the song is prepared.
 */
package playback;

import model.Song;

/**
 * The song a player callback is about, with its position and duration in milliseconds as they
 * were when the callback was made.
 */
public class PlaybackProgress {
    private final Song song;
    private final int position;
    private final int duration;

    public PlaybackProgress(Song song, int position, int duration) {
        this.song = song;
        this.position = position;
        this.duration = duration;
    }

    public Song getSong() {
        return song;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
