/*
 * Adds the end-of-song, end-of-playlist and error signals on top of the state callbacks;
 * onPlaylistEnded carries no snapshot.
 */
package events;

import callbacks.PlayerStatusListener;
import playback.PlaybackProgress;

/**
 * Also told when a song ends, when the playlist ends, and of any error.
 */
public interface PlayerEventListener extends PlayerStatusListener {
    void onSongCompleted(PlaybackProgress playbackProgress);

    void onPlaylistEnded();

    void onPlayerError(Throwable throwable);
}
