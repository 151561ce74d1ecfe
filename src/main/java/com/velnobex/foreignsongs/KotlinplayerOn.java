/*
 * Shows a scrollable list of streamed songs, plays whichever row is tapped through an embedded
 * player view, and carries a banner ad. onCreate inflates the layout, starts the banner request,
 * builds a fixed playlist, hands it to the player with the activity as listener, and only then
 * builds the list adapter from the player's own playlist. The player reports back through the
 * listener callbacks: progress updates go through updateProgress, which posts a fraction to the
 * adapter on the UI thread, and errors appear as toasts. Taps travel the other way, from the
 * adapter's click listener into the player. Pause and stop pause the player, and destroy releases
 * it.
 */
package com.velnobex.foreignsongs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnobex.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import base.BaseActivity;
import callbacks.PlayerStatusListener;
import events.PlayerEventListener;
import model.Song;
import playback.PlaybackProgress;

import java.util.ArrayList;

public class KotlinplayerOn extends BaseActivity implements PlayerEventListener, PlayerStatusListener {

    /**
     * Tag for the Log.d output written by updateProgress.
     */
    private static final String logTag = "KotlinplayerOn";
    private RecyclerView recyclerView;
    /**
     * Stays null until setupRecyclerView runs, and updateProgress dereferences it on the UI
     * thread, so progress callbacks only work once onCreate has finished.
     */
    private PlaylistAdapter adapter;
    int selectedIndex = 0;
    InterstitialAd interstitialAd;
    /**
     * Found in the layout and given one request in onCreate; nothing else in this class changes
     * it.
     */
    AdView adView;

    /**
     * Holds the playlist and drives playback. The adapter and the click listener both read the
     * list through its getMyPlaylist(), so the player is the single owner of song order.
     */
    private JcPlayerView jcPlayerView;

    /**
     * Only onSongProgress and onPlayerError act. The other callbacks are left empty and exist
     * because PlayerEventListener and PlayerStatusListener require them.
     */
    @Override
    public void onSongPrepared(PlaybackProgress playbackProgress) {

    }

    /**
     * The throwable's message is shown as a long toast. Nothing else in this class reacts to the
     * error, so playback state is left to the player.
     */
    @Override
    public void onPlayerError(Throwable th) {
        Toast.makeText(this, th.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPlaylistEnded() {

    }

    /**
     * Every onSongProgress callback redraws the adapter, so its rate sets how often rows update.
     */
    @Override
    public void onSongProgress(final PlaybackProgress playbackProgress) {
        // Only forwards the callback object; the thread switch and the arithmetic happen inside
        // updateProgress.
        updateProgress(playbackProgress);
    }

    @Override
    public void onSongPaused(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onSongResumed(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onSongCompleted(PlaybackProgress playbackProgress) {

    }

    @Override
    public void onSongStopped(PlaybackProgress playbackProgress) {

    }

    /**
     * Logs the raw duration and position on the calling thread, then moves the adapter update onto
     * the UI thread, because the adapter changes views. runOnUiThread runs the task at once when
     * already on the UI thread and otherwise posts it, so the log line and the row update may be
     * separated in time.
     */
    private void updateProgress(final PlaybackProgress playbackProgress) {
        Log.d(logTag, "Song duration = " + playbackProgress.getDuration() + "\n song position = " + playbackProgress.getPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because the difference is cast to float first, the division is floating-point.
                // The result equals getPosition()/getDuration(): with a duration of 200000 and a
                // position of 50000 it is 1 - 150000/200000 = 0.25. A zero duration gives NaN or an
                // infinite value rather than an ArithmeticException.
                float progress = 1.0F - (float) (playbackProgress.getDuration() - playbackProgress.getPosition()) / playbackProgress.getDuration();
                // The song taken from the callback, not a row index, tells the adapter which row
                // gets the new fraction.
                adapter.updateSongProgress(playbackProgress.getSong(), progress);
            }
        });
    }

    /**
     * Needs recyclerView and jcPlayerView already found and the playlist already given to the
     * player. It wires taps to playback, stacks rows vertically, and turns off change animations
     * so the frequent per-row progress updates redraw in place instead of crossfading. The cast
     * assumes the default item animator, a SimpleItemAnimator, is still installed; any other
     * animator would make it throw ClassCastException.
     */
    protected void setupRecyclerView() {
        // Adapter
        adapter = new PlaylistAdapter(jcPlayerView.getMyPlaylist());
        adapter.setOnItemClickListener(new PlaylistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks the song up again by the tapped position in the player's playlist, so
                // adapter rows must stay in the same order as that list. A position past its end
                // throws IndexOutOfBoundsException.
                jcPlayerView.playSong(jcPlayerView.getMyPlaylist().get(position));
            }
        });

        // Layout Manager
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Vertical and not reversed, so the first playlist entry sits at the top of the list.
        recyclerView.setLayoutManager(llm);

        // Adapter
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }



    /**
     * Order matters here: setContentView must come before every findViewById, and the player must
     * receive its playlist before setupRecyclerView reads it back.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.kotlinplayeron);
        adView = findViewById(R.id.adView);
        // A default request built with no extra targeting or options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Initializes the Mobile Ads SDK with the application context rather than the activity, so
        // the SDK is not tied to this screen's lifetime.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Both lookups use ids from the layout set above. If either id were missing, the field
        // would be null and setupRecyclerView would fail on first use.
        recyclerView = findViewById(R.id.recyclerView);
        jcPlayerView = findViewById(R.id.jcplayer);
        // Filled with 54 entries, each a display title and a remote address, so every song streams
        // over the network. The order of the add calls is the playlist order handed to the player,
        // and tap positions are resolved against it.
        ArrayList<Song> playlist = new ArrayList<>();
        playlist.add(Song.fromUrl("خذني معك","https://drive.google.com/uc?export=download&id=1X9TZiik6_VjsVKoJcHqx-romuTmdrxOI"));
        playlist.add(Song.fromUrl("عذبتنا","https://drive.google.com/uc?export=download&id=1C4etAr-ZSpkCPnjJA3lTD_dlNS5SyBpc"));
        playlist.add(Song.fromUrl("رح لك بعيد","https://drive.google.com/uc?export=download&id=1FD9fINeaKcB5zmOAB1SKQtF8yPnzB8rB"));
        playlist.add(Song.fromUrl("انته فينك ","https://drive.google.com/uc?export=download&id=1DdjB3Kj0BWLMWAyKxl83rdTxeaNTPuxw"));
        playlist.add(Song.fromUrl("ِيا منية النفس","https://drive.google.com/uc?export=download&id=1TBqDMEdg-_IuFMjKrMNvw2IbBaWTG8aI"));
        playlist.add(Song.fromUrl("\u0650\u0648\u062f\u0627\u0639\u0629 \u0627\u0644\u0644\u0647","https://drive.google.com/uc?export=download&id=1jfI7RJToFruDZasi-1CC8lmev-7yhOoq"));
        playlist.add(Song.fromUrl("بكر غبش ","https://drive.google.com/uc?export=download&id=1aukLjrq35hiBv14Tv2EN4_JXNQOyTVfB"));
        playlist.add(Song.fromUrl("طير ايش بك","https://drive.google.com/uc?export=download&id=1ButwsBsWIRhPUWsU1dlZ5zJGXXKSQU3V"));
        playlist.add(Song.fromUrl("ماهلنيش","https://drive.google.com/uc?export=download&id=1nxUyr_m-aIt0Jl3QV-KZN5BXHjIH3SFa"));
        playlist.add(Song.fromUrl("ِاغيد","https://drive.google.com/uc?export=download&id=1QJtKGQqZ2GbNbrloGWjxFBN4m666_EX1"));
        playlist.add(Song.fromUrl("بالله عليك وامسافر","https://drive.google.com/uc?export=download&id=17VRfyh6qhX_VR1833FDrh4HiF4_uSR1c"));
        playlist.add(Song.fromUrl("حبيت حبيت","https://drive.google.com/uc?export=download&id=1IJz3wth5uLK8Biej23AYNX8M3PKfKUyC"));
        playlist.add(Song.fromUrl("محلى هواك","https://drive.google.com/uc?export=download&id=1PQ7RhG8TkK8V1JJd4ynSh81V-3KdAtRP"));
        playlist.add(Song.fromUrl("قلبي يسالني عليك","https://drive.google.com/uc?export=download&id=1bLl2QkDNDrHGIAr9yQa0Hg6vKYboxZcA"));
        playlist.add(Song.fromUrl("ِضاعت الايام","https://drive.google.com/uc?export=download&id=18TJuzfSl2ndXbkiCnR4dNgscJffV6jAw"));
        playlist.add(Song.fromUrl("مهما يلوعني الحنين","https://drive.google.com/uc?export=download&id=1hQwKtDXbrSleCewsl4tV5cOVihcIpnfN"));
        playlist.add(Song.fromUrl("ِايش معك","https://drive.google.com/uc?export=download&id=1TXEdoIX4-DKiHWuOLAiuzGR2fNDaEZrT"));
        playlist.add(Song.fromUrl("طير ايش بك","https://drive.google.com/uc?export=download&id=1mPIOe_RCjsJMZbVzvnPc_kBhFBP5Mqjx"));
        playlist.add(Song.fromUrl("ضمني يا حب","https://drive.google.com/uc?export=download&id=1_QMEG1-XRGqQWqdbPQzB74z8hgV8cfrz"));
        playlist.add(Song.fromUrl("\u0644\u0643 \u0627\u064a\u0627\u0645\u064a","https://drive.google.com/uc?export=download&id=10ullTRxTpzpgB1KJx0BlC6X5LrnU8s6D"));
        playlist.add(Song.fromUrl("لمع البروق","https://drive.google.com/uc?export=download&id=16AFNi9iAA-my8BEG-FabmcAnRg_I2Fa9"));
        playlist.add(Song.fromUrl("جنحت واجناحي","https://drive.google.com/uc?export=download&id=1aWjMrxjRU6WU-kJjdzKZzOhS8v09nlma"));
        playlist.add(Song.fromUrl("ارجع لحولك","https://drive.google.com/uc?export=download&id=1trXXPR3vez8J3v1ynMqpBCO1VKoNwD_P"));
        playlist.add(Song.fromUrl("باعدوا من طريقنا","https://drive.google.com/uc?export=download&id=1pOFEJqZy6sjRwCY6Pg4-fLWOJPvW_kd8"));
        playlist.add(Song.fromUrl("زمان الصبا","https://drive.google.com/uc?export=download&id=1j3f8XrC0LmYGnQeTNjG_S8rk_zfOLUK-"));
        playlist.add(Song.fromUrl("قامه حلا","https://drive.google.com/uc?export=download&id=1eRKhazw6PwA8i6eK4KUWObc9vuoRrwlw"));
        playlist.add(Song.fromUrl("مطر مطر","https://drive.google.com/uc?export=download&id=1ixKqYVuMwMa8JG_nQm2fBe5r3t123kID"));
        playlist.add(Song.fromUrl("احبك والدموع تشهد","https://drive.google.com/uc?export=download&id=1si46gOTo5PmWmwPRJ3j9FTwb-6jAc2OU"));
        playlist.add(Song.fromUrl("ِتليم الحب","https://drive.google.com/uc?export=download&id=1Tq61MZ5cjQCv0RrIeVV9sSVuxBJKcN8s"));
        playlist.add(Song.fromUrl("حنين المفارق","https://drive.google.com/uc?export=download&id=1LtnTV1Prxh2fvruZiFmXt0w2sLd639n9"));
        playlist.add(Song.fromUrl("قولوا لاهل المحب","https://drive.google.com/uc?export=download&id=10QSfG_L-Ez1Bond8ZnsIEhVm2bcfWMXS"));
        playlist.add(Song.fromUrl("ِجوال","https://drive.google.com/uc?export=download&id=1l_tZO_1_TL8LcrnLCuf_AR5lMdQdeo_W"));
        playlist.add(Song.fromUrl("ِالعمر محسوب","https://drive.google.com/uc?export=download&id=1XnajL2wIC5HzJhH2HByDncN4LbQz5s05"));
        playlist.add(Song.fromUrl("انا مع الحب","https://drive.google.com/uc?export=download&id=1CsiKh4o4tx_c1vX1JWnVEBrMRZDntHQF"));
        playlist.add(Song.fromUrl("ِهوى الايام","https://drive.google.com/uc?export=download&id=1ogGw0P3TK6LpIYjFk1_pM6xPOWsuitzp"));
        playlist.add(Song.fromUrl("ِانست يا حالي","https://drive.google.com/uc?export=download&id=1Cse33Xu2KuuLk8I9TGlEIomJNEFKXn9C"));
        playlist.add(Song.fromUrl("عليل الهوى","https://drive.google.com/uc?export=download&id=1-bxZlOfLHa1NaANx0MJTVuWfHpb3pNTK"));
        playlist.add(Song.fromUrl("نداء البعيد ","https://drive.google.com/uc?export=download&id=1mnK56lBgXEZliEKk6ApVyGpbRgnrN20q"));
        playlist.add(Song.fromUrl("جلالة حلمكم عنا","https://drive.google.com/uc?export=download&id=1G4wmsQmvatHQuB72H1kXQWaSaxsvgFfX"));
        playlist.add(Song.fromUrl("ِان كان قلبك قنعني","https://drive.google.com/uc?export=download&id=1tUj_9wQxN82MRzJ_5lAWa8xesTHZOWY9"));
        playlist.add(Song.fromUrl("\u0650\u062a\u0641\u0636\u0644 \u064a\u0627 \u0645\u0646\u0649 \u0627\u0644\u062e\u0627\u0637\u0631","https://drive.google.com/uc?export=download&id=1iNHJyYGGdpBlfdvczFjRhXrk1sU_neu7"));
        playlist.add(Song.fromUrl("حنو عليا وارحموا دموعي","https://drive.google.com/uc?export=download&id=1zsZ5UTEjpcGkxnw9TehLvmObWoMWlR_G"));
        playlist.add(Song.fromUrl("ِرشوا عطور","https://drive.google.com/uc?export=download&id=1gHBmb0IQCTlvnzuyJBVZ78UhEcoGspOp"));
        playlist.add(Song.fromUrl("سيدوم الخير","https://drive.google.com/uc?export=download&id=12AIywIYWg1Eu72CXSPm4qtsUamlD6gfb"));
        playlist.add(Song.fromUrl("ِصدفه من الصبح","https://drive.google.com/uc?export=download&id=1_VzIYdmI1uEUE9wzSEitJsC-GFQNDO0S"));
        playlist.add(Song.fromUrl("ِطير ايش بك","https://drive.google.com/uc?export=download&id=1nfaxNkXZ5Ji9Te4T9IS6euvRZaJ99a1S"));
        playlist.add(Song.fromUrl("عدن عدن","https://drive.google.com/uc?export=download&id=1y8f1DMUVhjf2Su7EmAXTcLxLcXkRWMNf"));
        playlist.add(Song.fromUrl("غزال رامه","https://drive.google.com/uc?export=download&id=1dSFk8KQurFTG34e4Hrzdyhlmcser3tJ6"));
        playlist.add(Song.fromUrl("مرحب وحيا","https://drive.google.com/uc?export=download&id=1GKT6ar2FScEWXAdOjE3hJ91-7o4hwrIz"));
        playlist.add(Song.fromUrl("يا حاملات الشريم","https://drive.google.com/uc?export=download&id=1ZA-PBs75dDhGsw5fX3oMx5Vw5RKZUW53"));
        playlist.add(Song.fromUrl("يا دار لولا","https://drive.google.com/uc?export=download&id=1NCIS1Iz-DNn8jWuG9n89dOtefq-gVcqZ"));
        playlist.add(Song.fromUrl("\u064a\u0627 \u0646\u0648\u0628 \u0648\u064a\u0646 \u0627\u0644\u062c\u0646\u0649","https://drive.google.com/uc?export=download&id=1is8V9CCflxfSmoaxSNl8t25kI60Jd55T"));
        playlist.add(Song.fromUrl("ِجلالة حلمكم عنا","https://www.top4top.me/do.php?filename=top4top_me1063ac038e1a1.mp3"));
        playlist.add(Song.fromUrl("\u0643\u062a\u0627\u0628 \u062a\u0641\u0633\u064a\u0631 \u0627\u0644\u0623\u062d\u0644\u0627\u0645 \u0648\u0627\u0644\u062a\u0646\u062c\u064a\u0645 | \u0631\u0627\u062c\u064a \u0639\u0646\u0627\u064a\u062a ","https://rr5---sn-5hneknek.googlevideo.com/videoplayback?expire=1697582136&ei=2LcuZdiMLIH8-ganhrfgDg&ip=203.0.113.1&id=o-AKrldI8QRU69c_F6xwnPF-2urGuNVICf0T1G0OYa5Cpi&itag=250&source=youtube&requiressl=yes&pcm2=no&spc=UWF9f1ye_m-UGHXk1VqG1USgzyLDY5M&vprv=1&svpuc=1&mime=audio%2Fwebm&gir=yes&clen=72510684&dur=8307.421&lmt=1697535766181989&keepalive=yes&fexp=24007246,24350018&beids=24350018&c=ANDROID&txp=5432434&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cpcm2%2Cspc%2Cvprv%2Csvpuc%2Cmime%2Cgir%2Cclen%2Cdur%2Clmt&sig=AGM4YrMwRgIhANmh-LazKybP1C3nlVsUB31FD7pN6b7HyEPs0xMhmOCxAiEAxKnw3V-lNniSgT_-PRdX-3culOWbJQ2ZoCJTwaa8dPo%3D&title=%D9%83%D8%AA%D8%A7%D8%A8+%D8%AA%D9%81%D8%B3%D9%8A%D8%B1+%D8%A7%D9%84%D8%A3%D8%AD%D9%84%D8%A7%D9%85+%D9%88%D8%A7%D9%84%D8%AA%D9%86%D8%AC%D9%8A%D9%85+%7C+%D8%B1%D8%A7%D8%AC%D9%8A+%D8%B9%D9%86%D8%A7%D9%8A%D8%AA+%7C+%D9%83%D8%AA%D8%A7%D8%A8+%D8%B5%D9%88%D8%AA%D9%8A+%D9%85%D8%B3%D9%85%D9%88%D8%B9+%D8%A8%D8%B5%D9%88%D8%AA+%D8%A7%D8%B3%D9%84%D8%A7%D9%85+%D8%B9%D8%A7%D8%AF%D9%84&rm=sn-4g5err7s&req_id=64ce4bf2ee58a3ee&ipbypass=yes&redirect_counter=2&cm2rm=sn-5hnesz7e&cms_redirect=yes&cmsv=e&mh=7X&mip=203.0.113.2&mm=34&mn=sn-5hneknek&ms=ltu&mt=1697560111&mv=m&mvi=5&pl=24&lsparams=ipbypass,mh,mip,mm,mn,ms,mv,mvi,pl&lsig=AK1ks_kwRQIhANT47Xz6eGuPohUSr0Ecx2UpD10Wl9m3lTmQtFB2d7UyAiAl5l1r_CTgUAT49nPuwUsIv_XtSNQ3UP9w5M6eosZgwQ%3D%3D"));
        // Must run before setupRecyclerView(), which builds the adapter from whatever
        // getMyPlaylist() returns at that moment. The activity itself is passed because it
        // implements PlayerEventListener and PlayerStatusListener.
        jcPlayerView.initPlaylist(playlist,KotlinplayerOn.this);
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player after the base class's teardown; the view must not be used after this
        // point.
        jcPlayerView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onHostPause() also runs in onStop, so it is called twice in a row whenever the activity stops,
        // once here and once there. It must tolerate repeated calls.
        jcPlayerView.onHostPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        jcPlayerView.onHostPause();
    }

    /**
     * Public, void and taking a View, which is the shape Android requires for an android:onClick
     * handler declared in a layout. It opens the store listing with ACTION_VIEW; if no app on the
     * device can handle the address, startActivity throws ActivityNotFoundException.
     */
    public void rate(View view) {
        Intent intent= new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.foreignsongs"));
        ImageView privacyView = findViewById(R.id.privacy);
        startActivity(intent);
    }
}
