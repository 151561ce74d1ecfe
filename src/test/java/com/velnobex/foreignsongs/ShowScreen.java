/*
 * A manual tool rather than a check: it builds the screen named by the screen system property and
 * prints what the screen shows. It prints the player's title and button label, then every row with
 * its progress as a percentage. Each row is created and bound straight from the adapter, so every
 * row prints, not only those laid out.
 */
package com.velnobex.foreignsongs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts one screen under Robolectric, the app's host here, and prints what it shows:
 * mvn -q test -Dtest=ShowScreen -Dscreen=Kotlinplayer (or Kotlinplayer2, KotlinplayerOn).
 * Its name matches none of surefire's patterns, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        // The host's part: Robolectric's MediaPlayer stands in for the device's decoder and needs
        // each source's duration.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        String screen = System.getProperty("screen", "Kotlinplayer");
        // The name is looked up in this class's package. An unknown name throws
        // ClassNotFoundException, and a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();

        System.out.println(screen);
        System.out.println("player: " + text(activity.findViewById(R.id.jcplayer).findViewById(R.id.songTitle)) + " [" + text(activity.findViewById(R.id.playButton)) + "]");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            ProgressBar progress = row.itemView.findViewById(R.id.songProgress);
            System.out.println((position + 1) + ". " + text(row.itemView.findViewById(R.id.songTitle)).trim()
                    + " [" + progress.getProgress() * 100 / progress.getMax() + "%]");
        }
    }

    private static String text(Object view) {
        return String.valueOf(((TextView) view).getText());
    }
}
