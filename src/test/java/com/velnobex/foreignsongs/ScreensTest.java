/*
 * Robolectric tests that drive the three screens end to end. Each test builds an activity, taps
 * rows and buttons, and moves the paused main looper's clock. It then checks the player view, the
 * list rows, the toasts and any started intents. setUp gives every source a 10 s duration, which
 * lets prepareAsync complete and progress advance. The helpers find rows by adapter position and
 * read bar values and texts.
 */
package com.velnobex.foreignsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velnobex.jcplayer.view.JcPlayerView;

import model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(Kotlinplayer.class, Kotlinplayer2.class, KotlinplayerOn.class);

    @Before
    public void setUp() {
        // The host's part: every song lasts 10 s on Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    @Test
    public void eachScreenOpensWithItsPlaylistInRowsAndRequestsTheBanner() {
        // These are the expected playlist lengths, in SCREENS order. The adapter must report the
        // same count as the player.
        int[] sizes = {32, 16, 54};
        for (int i = 0; i < SCREENS.size(); i++) {
            Activity screen = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            List<Song> playlist = player(screen).getMyPlaylist();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            assertEquals(sizes[i], playlist.size());
            assertEquals(sizes[i], list.getAdapter().getItemCount());
            // Only the first three rows are checked, because rows not laid out have no view
            // holder.
            for (int position = 0; position < 3; position++) {
                assertEquals(playlist.get(position).getTitle(), text(row(screen, position), R.id.songTitle));
            }
            // The AdView here keeps whatever loadAd was given, so a non-null result means the
            // screen requested a banner.
            assertNotNull(((AdView) screen.findViewById(R.id.adView)).getAdRequest());
        }
    }

    @Test
    public void aTappedRowPlaysAndItsProgressGrows() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            row(screen, 1).performClick();
            // idle(0) runs the tasks already due without advancing the clock.
            idle(0);
            assertEquals(player(screen).getMyPlaylist().get(1).getTitle(), text(player(screen), R.id.songTitle));

            // The bar is read 2 s in and again 3 s later. Both readings fall inside the 10 s song,
            // so the bar must be positive and then larger.
            idle(2000);
            int early = progress(screen, 1);
            idle(3000);
            // The message carries the screen's class and the early value, so a failure shows which
            // screen it was.
            assertTrue(type + ": " + early, early > 0 && progress(screen, 1) > early);
        }
    }

    @Test
    public void progressMovesToTheTappedRowAndSkipsSongsNoLongerListed() {
        Activity screen = Robolectric.buildActivity(Kotlinplayer2.class).setup().get();
        row(screen, 0).performClick();
        idle(2000);
        row(screen, 2).performClick();
        idle(2000);
        // Playing row 2 must clear row 0's bar, through updateSongProgress notifying the previous
        // row.
        assertEquals(0, progress(screen, 0));
        assertTrue(progress(screen, 2) > 0);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ((PlaylistAdapter) list.getAdapter()).updateSongProgress(Song.fromUrl("gone", "https://songs.test/gone.mp3"), 0.5f);
        idle(0);
        assertTrue(progress(screen, 2) > 0);
    }

    @Test
    public void deleteRemovesTheRowAndTheSameSongFromThePlayer() {
        for (Class<? extends Activity> type : Arrays.asList(Kotlinplayer.class, Kotlinplayer2.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            List<Song> playlist = player(screen).getMyPlaylist();
            Song second = playlist.get(1);
            int size = playlist.size();

            row(screen, 0).findViewById(R.id.deleteButton).performClick();
            idle(0);
            // The screens report the deleted position in a toast.
            assertEquals("Delete song at position 0", ShadowToast.getTextOfLatestToast());
            // playlist is the player's live list, so its shrinking shows the song also left the
            // player.
            assertEquals(size - 1, playlist.size());
            assertEquals(size - 1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            assertEquals(second.getTitle(), text(row(screen, 0), R.id.songTitle));

            // Tapping the new row 0 must play the song that was row 1, which shows the adapter and
            // player positions still agree after the removal.
            row(screen, 0).performClick();
            idle(0);
            assertEquals(second.getTitle(), text(player(screen), R.id.songTitle));
        }
    }

    @Test
    public void leavingPausesAndASongThatCannotLoadShowsItsError() {
        ActivityController<Kotlinplayer> controller = Robolectric.buildActivity(Kotlinplayer.class).setup();
        Activity screen = controller.get();
        row(screen, 0).performClick();
        idle(1000);
        assertEquals("Pause", text(player(screen), R.id.playButton));
        // Pausing and then stopping the activity must leave the player paused.
        controller.pause().stop();
        assertEquals("Play", text(player(screen), R.id.playButton));

        Activity online = Robolectric.buildActivity(KotlinplayerOn.class).setup().get();
        // The exception is registered for this exact URL. Row 1 of this screen must use that URL,
        // and the message must reach a toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://drive.google.com/uc?export=download&id=1C4etAr-ZSpkCPnjJA3lTD_dlNS5SyBpc"), new IOException("Song not found"));
        row(online, 1).performClick();
        idle(0);
        assertEquals("Song not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreListing() {
        Activity screen = Robolectric.buildActivity(KotlinplayerOn.class).setup().get();
        // Rate is found by its visible text among the touchable views.
        for (View view : screen.findViewById(android.R.id.content).getTouchables()) {
            if (view instanceof TextView && "Rate".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Robolectric starts nothing, so this is the intent the screen asked to start.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.foreignsongs", intent.getDataString());
    }

    private static JcPlayerView player(Activity screen) {
        return screen.findViewById(R.id.jcplayer);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows not laid out give null here, and this line then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int progress(Activity screen, int position) {
        return ((ProgressBar) row(screen, position).findViewById(R.id.songProgress)).getProgress();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then,
        // including the player's progress Runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
