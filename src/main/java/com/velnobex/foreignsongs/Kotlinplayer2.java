/*
 * Builds a fixed list of remote audio tracks, hands it to a JcPlayerView and shows the same
 * playlist in a RecyclerView. Tapping a row plays that song, and the delete action removes it from
 * both the player and the adapter at the same index. Progress callbacks from the player become a
 * played fraction that is pushed to the adapter on the UI thread. The activity also loads a banner
 * ad and sets up an interstitial ad unit, and forwards pause and destroy events to the player
 * view.
 */
package com.velnobex.foreignsongs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.widget.Toast;

import base.BaseActivity;
import callbacks.PlayerStatusListener;
import com.velnobex.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import events.PlayerEventListener;
import model.Song;
import playback.PlaybackProgress;

import java.util.ArrayList;
import java.util.List;

public class Kotlinplayer2 extends BaseActivity implements PlayerEventListener, PlayerStatusListener{



    AdView adView;
    InterstitialAd interstitialAd;

    private static final String TAG = Kotlinplayer2.class.getSimpleName();
    private JcPlayerView playerView;
    private RecyclerView recyclerView;
    private PlaylistAdapter adapter;
    int currentIndex = 0;


    /**
     * The song is looked up by position in the player's playlist before the adapter row is
     * removed, so both removals target the same entry. Change animations are turned on only for
     * this removal and switched off again afterwards, matching the setting made in
     * initRecyclerView.
     */
    private void removeSongAt(int position) {
        // The cast assumes the RecyclerView still uses a SimpleItemAnimator; any other animator
        // type would throw ClassCastException here.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(true);
        playerView.removeSong(playerView.getMyPlaylist().get(position));
        adapter.removeItem(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void updateProgress(final PlaybackProgress progress) {
        Log.d(TAG, "Song duration = " + progress.getDuration() + "\n song position = " + progress.getPosition());

        // Adapter updates touch views, so they are posted to the main thread rather than run on
        // whichever thread delivered the progress.
        Kotlinplayer2.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result equals position / duration; for duration 200000 and position 50000 it
                // is 1 - 150000/200000 = 0.25. The float cast happens before the division, so a
                // zero duration gives NaN instead of an integer exception.
                float playedFraction = 1f - (float) (progress.getDuration() - progress.getPosition()) / progress.getDuration();
                adapter.updateSongProgress(progress.getSong(), playedFraction);
            }
        });

    }

    protected void initRecyclerView() {
        // The adapter reads the player's playlist, so playerView.initPlaylist must already have
        // run, as it does in onCreate.
        adapter = new PlaylistAdapter(playerView.getMyPlaylist());
        adapter.setOnItemClickListener(new PlaylistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row positions map directly to indexes in the player's playlist, which holds only
                // while both lists are changed together as in removeSongAt.
                playerView.playSong(playerView.getMyPlaylist().get(position));
            }

            @Override
            public void onItemDeleteClick(int position) {
                Toast.makeText(Kotlinplayer2.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
                removeSongAt(position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * This callback and the other empty ones are no-ops; only progress and error events change the
     * UI.
     */
    @Override
    public void onSongPrepared(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onSongCompleted(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onSongPaused(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onPlayerError(Throwable throwable) {
        // The throwable's message is shown as is, for a long duration so the user can read it.
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onPlaylistEnded() {

    }

    @Override
    public void onSongProgress(PlaybackProgress playbackProgress) {
        // Each progress tick is forwarded so the matching row can redraw its played fraction.
        updateProgress(playbackProgress);
    }

    @Override
    public void onSongResumed(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onSongStopped(PlaybackProgress playbackProgress) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotlinplayer2);

        //ADS
        adView = findViewById(R.id.adView);
        // The banner request is built and loaded as soon as the layout is inflated.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // The interstitial is only created and given its unit ID here; no ad request is loaded for
        // it in this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Views are looked up after setContentView, since before that these lookups would find
        // nothing.
        recyclerView = findViewById(R.id.recyclerView);
        playerView = findViewById(R.id.jcplayer);

        // Songs are added in display order; the index of each add becomes its row position and its
        // playlist index.
        List<Song> myPlayList = new ArrayList<>();
        myPlayList.add(Song.fromUrl("المنشدةياسمين حجاج عشاق جمال سيدناالنبي يامداحين النبي",
                "https://drive.google.com/uc?export=download&id=1FB0MObjyYng4frSop1NZw8L7q5uSDEJu"));
        myPlayList.add(Song.fromUrl("يا رسول الله  ملك عادل\uD83D\uDC9A",
                "https://drive.google.com/uc?export=download&id=1uobM8ZccE_A5Ullo2GwK45_fWMERPzj_"));
        myPlayList.add(Song.fromUrl("صلى الله على محمد  عبد العزيز نصره",
                "https://drive.google.com/uc?export=download&id=1Q9hKGI-GJ3MWdVeHD660JjfBeDnOLvZH"));
        myPlayList.add(Song.fromUrl("يا ذا المكية  عبدالعزيز نصره",
                "https://drive.google.com/uc?export=download&id=1KW5w3DbJiUQw4kaDRICtDeiD_8vh0Vo9"));
        myPlayList.add(Song.fromUrl("كتاب الله",
                "https://drive.google.com/uc?export=download&id=12UjkiKwibjrrPF3bq1gzGB6CshGfrKJx"));
        myPlayList.add(Song.fromUrl("يا عاشقين سيدنا النبي صلو عليه  المنشد طه سلطان",
                "https://drive.google.com/uc?export=download&id=1sYlvHoA8-ZvADVJ7uy6Aqv0e7haUpTmT"));
        myPlayList.add(Song.fromUrl("أحمد رسول الله  المنشد عبدالرحمن الجنايني",
                "https://drive.google.com/uc?export=download&id=1Nib6D4C2kQvr3xBQ4RQiOMORzbH65e04"));
        myPlayList.add(Song.fromUrl("وخدوني والله معاكم يا زوار النبي  المنشد عبدالعزيز نصره",
                "https://drive.google.com/uc?export=download&id=1kn2nPGoWjoQqIXQ5koFrR_w5cCAq5WhD"));
        myPlayList.add(Song.fromUrl("\u064a\u0627\u0633\u0640\u0640\u0640\u0644\u0627\u0645\u064a \u0644\u0640\u0640\u0640\u063a\u0632\u0647 \u0648\u0643\u0644 \u0633\u0640\u0640\u0640\u0640\u0640\u0627\u0643\u0646\u0647\u0627 \u0628\u0635\u0648\u062a \u0633\u0639\u062f\u0623\u0628\u0648\u0647\u0627\u062f\u064a",
                "https://drive.google.com/uc?export=download&id=1Fn6LmFNOspUIpeROpkVf3cCDIF4aJZi7"));
        myPlayList.add(Song.fromUrl("كليب لا اله الا الله  بدون ايقاع  فرقة لون لايف",
                "https://drive.google.com/uc?export=download&id=1TApcjwGgWpyNiGLXAKcH06VLmcjSjUE4"));
        myPlayList.add(Song.fromUrl("يا إمام الرسل  المنشد أنس سيد  Anas Sayed",
                "https://drive.google.com/uc?export=download&id=1EHoBRiAip06j0v2kt78JxUDd1MnHm7wv"));
        myPlayList.add(Song.fromUrl("يا بائعا في ارض طيبة عنبرا  المنشد رضوان محمود والمنشد سيف مجاهد",
                "https://drive.google.com/uc?export=download&id=1L9bkA8YN2khjBMgtu5sW-5Wogb4DlAsr"));
        myPlayList.add(Song.fromUrl("نسخة بدون موسيقى  لأنشودة بحبك و بريدك  ترند 2024",
                "https://drive.google.com/uc?export=download&id=13y0eN9l6MS3Hzlo-Bmpi9AHJURQWmRuq"));
        myPlayList.add(Song.fromUrl("سيد الدنيا انت يا طه  المنشدة سجى سعيد",
                "https://drive.google.com/uc?export=download&id=1L8yoi-9-AoZdQCKHIw6yukvFzJ8TPgB2"));
        myPlayList.add(Song.fromUrl("حسن سيدنا النبي فكرة وأداء  المنشد عبد الرحمن السكندري",
                "https://drive.google.com/uc?export=download&id=1BN5zh8Fhj_fGRljkuNBENlOMD_MNGjNO"));
        myPlayList.add(Song.fromUrl("احباب النبي الغالي  المنشد رامي عماد والمنشدة امنيه يوسف",
                "https://drive.google.com/uc?export=download&id=18_nmpg3QLNyC1DhjVE6LeBFTi_NZtfW_"));



        // Passing this activity registers it as the listener for the player callbacks above. This
        // call must come before initRecyclerView, which builds the adapter from the resulting
        // playlist.
        playerView.initPlaylist(myPlayList, this);
        initRecyclerView();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player's resources are freed once the activity is destroyed.
        playerView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onStop calls onHostPause too, so a normal pause followed by a stop calls it twice.
        playerView.onHostPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.onHostPause();
    }

}
