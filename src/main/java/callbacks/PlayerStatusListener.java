/*
 * Every callback receives a PlaybackProgress snapshot of the song, its position and its duration,
 * taken when the change happened.
 */
package callbacks;

import playback.PlaybackProgress;

/**
 * Told of each change of the player's state, and of its progress about once a second.
 */
public interface PlayerStatusListener {
    void onSongPrepared(PlaybackProgress playbackProgress);

    void onSongPaused(PlaybackProgress playbackProgress);

    void onSongResumed(PlaybackProgress playbackProgress);

    /**
     * JcPlayerView also sends this when the playing song is removed from the playlist, and when
     * the player is released.
     */
    void onSongStopped(PlaybackProgress playbackProgress);

    void onSongProgress(PlaybackProgress playbackProgress);
}
