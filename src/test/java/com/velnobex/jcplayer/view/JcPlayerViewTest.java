/*
 * Drives JcPlayerView directly, with the test itself as the PlayerEventListener, so each callback
 * is appended to events as a short string. State and progress events record the title and
 * position; prepared and resumed record the title only. setUp gives every source 3 s and replaces
 * the screen's playlist with two URL songs, so looper time maps directly onto positions.
 */
package com.velnobex.jcplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.velnobex.foreignsongs.Kotlinplayer2;
import com.velnobex.foreignsongs.R;

import events.PlayerEventListener;
import model.Song;
import playback.PlaybackProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player view of Kotlinplayer2's layout, fed its own playlist and a listener that records
 * what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class JcPlayerViewTest implements PlayerEventListener {
    private final List<String> events = new ArrayList<>();
    private final Song first = Song.fromUrl("first", "https://songs.test/first.mp3");
    private final Song second = Song.fromUrl("second", "https://songs.test/second.mp3");
    private JcPlayerView player;

    @Before
    public void setUp() {
        // The host's part: each song lasts 3 s on Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        player = Robolectric.buildActivity(Kotlinplayer2.class).setup().get().findViewById(R.id.jcplayer);
        player.initPlaylist(Arrays.asList(first, second), this);
    }

    @Test
    public void playsASongAndReportsItsGrowingProgress() {
        player.playSong(first);
        // idle(0) completes preparation without moving the clock, so no progress event has fired
        // yet.
        idle(0);
        assertEquals("[prepared first]", events.toString());
        assertEquals("first", text(R.id.songTitle));
        assertEquals("Pause", text(R.id.playButton));

        events.clear();
        idle(2000);
        // The Runnable fires 1000 ms and 2000 ms after start, and each event reports the position
        // at that moment.
        assertEquals("[progress first 1000, progress first 2000]", events.toString());
    }

    @Test
    public void theEndOfASongPlaysTheNextAndTheLastEndsThePlaylist() {
        player.playSong(first);
        idle(3000);
        // At 3000 ms the first song completes at its full length, and second is prepared straight
        // away, so that is the last event.
        assertTrue(events.toString(), events.contains("completed first 3000"));
        assertEquals("prepared second", events.get(events.size() - 1));

        events.clear();
        idle(3000);
        // second runs its own 3 s, and ended follows because no song comes after it.
        assertEquals("[progress second 1000, progress second 2000, completed second 3000, ended]", events.toString());
        assertEquals("Play", text(R.id.playButton));
    }

    @Test
    public void theButtonStartsTheFirstSongPausesAndContinues() {
        // With nothing loaded, the Button starts playlist entry 0.
        player.findViewById(R.id.playButton).performClick();
        idle(1000);
        player.findViewById(R.id.playButton).performClick();
        // Five seconds while paused must add no progress events, because pausing removed the
        // Runnable.
        idle(5000);
        player.findViewById(R.id.playButton).performClick();
        assertEquals("[prepared first, progress first 1000, paused first 1000, resumed first]", events.toString());

        events.clear();
        player.onHostPause();
        // The second call finds playing false and reports nothing.
        player.onHostPause();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("paused first"));
    }

    @Test
    public void removingThePlayingSongStopsIt() {
        player.playSong(second);
        idle(1000);
        events.clear();
        player.removeSong(second);
        idle(5000);
        // No progress follows the removal, and stopped carries the 1000 ms read before stop.
        assertEquals("[stopped second 1000]", events.toString());
        assertEquals(Arrays.asList(first), player.getMyPlaylist());
    }

    @Test
    public void aSourceThatFailsReachesOnPlayerError() {
        // Thrown from setDataSource for first's URL, so playSong's catch reports it.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://songs.test/first.mp3"), new IOException("unreachable"));
        player.playSong(first);
        idle(2000);
        // A failed source is followed by no prepared and no progress events.
        assertEquals("[error unreachable]", events.toString());
        assertEquals("Play", text(R.id.playButton));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void record(String event, PlaybackProgress progress) {
        events.add(event + " " + progress.getSong().getTitle() + " " + progress.getPosition());
    }

    private void recordStart(String event, PlaybackProgress progress) {
        events.add(event + " " + progress.getSong().getTitle());
    }

    @Override
    public void onSongPrepared(PlaybackProgress progress) {
        recordStart("prepared", progress);
    }

    @Override
    public void onSongPaused(PlaybackProgress progress) {
        record("paused", progress);
    }

    @Override
    public void onSongResumed(PlaybackProgress progress) {
        recordStart("resumed", progress);
    }

    @Override
    public void onSongStopped(PlaybackProgress progress) {
        record("stopped", progress);
    }

    @Override
    public void onSongProgress(PlaybackProgress progress) {
        record("progress", progress);
    }

    @Override
    public void onSongCompleted(PlaybackProgress progress) {
        record("completed", progress);
    }

    @Override
    public void onPlaylistEnded() {
        events.add("ended");
    }

    @Override
    public void onPlayerError(Throwable throwable) {
        events.add("error " + throwable.getMessage());
    }
}
