/*
 * Owns one MediaPlayer, created on first use, and walks the playlist. playSong resets the player
 * and prepares it asynchronously, and onPrepared then starts playback. onCompletion moves to the
 * next entry, or stops and reports the end of the playlist; errors stop playback and are reported.
 * The fields current, prepared and playing are the state every path reads. setPlaying is the
 * single place that changes the player, the progress Runnable and the Button label together.
 * initPlaylist must come before any playback, because every path calls the listener it sets.
 */
package com.velnobex.jcplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnobex.foreignsongs.R;

import events.PlayerEventListener;
import functions.Producer;
import lazyinit.Lazy;
import lazyinit.LazyKt;
import model.Song;
import playback.PlaybackProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a playlist: shows the current song's title and one Button that pauses or continues it,
 * and tells its listener of every change. Everything runs on the main thread.
 */
public class JcPlayerView extends LinearLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    /**
     * Song keeps Object's equals, so indexOf and remove here match by identity.
     */
    private final List<Song> playlist = new ArrayList<>();
    private PlayerEventListener listener;
    private final TextView titleView;
    private final Button playButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // No MediaPlayer exists until a song is first played.
    private boolean playerCreated;
    private final Lazy<MediaPlayer> mediaPlayer = LazyKt.lazy(new Producer<MediaPlayer>() {
        @Override
        public MediaPlayer produce() {
            MediaPlayer player = new MediaPlayer();
            player.setOnPreparedListener(JcPlayerView.this);
            player.setOnCompletionListener(JcPlayerView.this);
            player.setOnErrorListener(JcPlayerView.this);
            // Set inside the producer, so release can tell whether a MediaPlayer exists without
            // creating one.
            playerCreated = true;
            return player;
        }
    });
    // The song loaded in the player, or null when nothing is.
    private Song current;
    /**
     * prepared means prepareAsync has finished for current. playing means the player was started
     * and has not been paused since.
     */
    private boolean prepared;
    private boolean playing;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            // The Runnable reschedules itself. Only setPlaying and release remove it.
            listener.onSongProgress(progress());
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.jcplayer_view, this);
        titleView = findViewById(R.id.songTitle);
        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current == null) {
                    if (!playlist.isEmpty()) {
                        playSong(playlist.get(0));
                    }
                } else if (playing) {
                    pause();
                } else if (prepared) {
                    setPlaying(true);
                    listener.onSongResumed(progress());
                }
            }
        });
    }

    public void initPlaylist(List<? extends Song> playlist, PlayerEventListener listener) {
        // This replaces the playlist rather than appending to it. The items are copied in, so
        // later changes to the caller's list are not seen.
        this.playlist.clear();
        this.playlist.addAll(playlist);
        this.listener = listener;
    }

    public List<Song> getMyPlaylist() {
        // This is the live list, not a copy.
        return playlist;
    }

    public void playSong(Song song) {
        MediaPlayer player = mediaPlayer.getValue();
        setPlaying(false);
        // reset returns the player to Idle, the only state in which setDataSource is accepted.
        player.reset();
        current = song;
        prepared = false;
        try {
            player.setDataSource(getContext(), song.getUri(getContext()));
            player.prepareAsync();
        } catch (Exception e) {
            // A bad URI or a failing data source stops the player and reaches onPlayerError.
            fail(e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        // The title changes only once preparation succeeds, so the previous title stays shown
        // while a new song prepares.
        titleView.setText(current.getTitle());
        setPlaying(true);
        listener.onSongPrepared(progress());
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Cleared first, so the setPlaying call below only cancels progress and sets the label,
        // without calling MediaPlayer.pause.
        playing = false;
        setPlaying(false);
        Song finished = current;
        // Progress is read before playSong resets the player, so a 3 s song reports position 3000
        // here.
        listener.onSongCompleted(progress());
        // A song removed while playing gives indexOf -1, so next is 0, which the check treats as
        // the end of the playlist. As another example, finishing index 1 of 2 gives next 2, which
        // also ends it.
        int next = playlist.indexOf(finished) + 1;
        if (next > 0 && next < playlist.size()) {
            playSong(playlist.get(next));
        } else {
            stop();
            listener.onPlaylistEnded();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        fail(new IllegalStateException("MediaPlayer error " + what + " (" + extra + ")"));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    public void removeSong(Song song) {
        playlist.remove(song);
        if (song == current) {
            // Taken before stop, which clears current and prepared and would turn the snapshot
            // into (null, 0, 0).
            PlaybackProgress stopped = progress();
            stop();
            listener.onSongStopped(stopped);
        }
    }

    /**
     * Called by the screens from onPause and again from onStop; only the first call pauses.
     */
    public void onHostPause() {
        if (playing) {
            pause();
        }
    }

    public void release() {
        // Removed first, so no progress callback can fire after onSongStopped.
        handler.removeCallbacks(progressUpdate);
        if (current != null) {
            listener.onSongStopped(progress());
            current = null;
        }
        if (playerCreated) {
            mediaPlayer.getValue().release();
        }
    }

    private void pause() {
        setPlaying(false);
        listener.onSongPaused(progress());
    }

    private void fail(Throwable error) {
        stop();
        listener.onPlayerError(error);
    }

    private void stop() {
        setPlaying(false);
        mediaPlayer.getValue().reset();
        current = null;
        prepared = false;
        titleView.setText(null);
    }

    /**
     * Starts or pauses the MediaPlayer together with the progress updates and the Button's label.
     */
    private void setPlaying(boolean play) {
        // Always cleared first, so at most one progress Runnable is pending.
        handler.removeCallbacks(progressUpdate);
        if (play) {
            mediaPlayer.getValue().start();
            handler.postDelayed(progressUpdate, PROGRESS_INTERVAL_MS);
        } else if (playing) {
            mediaPlayer.getValue().pause();
        }
        playing = play;
        playButton.setText(play ? R.string.pause : R.string.play);
    }

    private PlaybackProgress progress() {
        // Position and duration are unreadable before preparation, so 0 and 0 are reported.
        // current may be null here after stop.
        if (!prepared) {
            return new PlaybackProgress(current, 0, 0);
        }
        MediaPlayer player = mediaPlayer.getValue();
        return new PlaybackProgress(current, player.getCurrentPosition(), player.getDuration());
    }
}
