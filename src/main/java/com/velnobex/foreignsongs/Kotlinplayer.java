/*
 * Plays a fixed list of bundled audio tracks and shows them as a list that follows playback.
 * onCreate loads a banner ad and builds Song entries from raw resources. It hands them to the
 * player view with this activity as listener, and only then calls setupPlaylist, because the
 * adapter is built over the player's own playlist. The player and the adapter share that list by
 * position: a row click plays or removes the song at the same index. Progress callbacks pass
 * through updateProgress to refresh the matching row on the UI thread.
 */
package com.velnobex.foreignsongs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.widget.Toast;

import com.velnobex.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.InterstitialAd;
import base.BaseActivity;
import callbacks.PlayerStatusListener;
import model.Song;
import playback.PlaybackProgress;
import events.PlayerEventListener;

import java.util.ArrayList;

/**
 * Registered as both event and status listener when initPlaylist receives this; only the progress
 * and error callbacks do anything, the others are left empty.
 */
public class Kotlinplayer extends BaseActivity implements PlayerEventListener,PlayerStatusListener{

	private RecyclerView recyclerView;

	AdView adView;
	InterstitialAd interstitialAd;


	private PlaylistAdapter playlistAdapter;
	private JcPlayerView jcPlayerView;
	private static final String TAG = Kotlinplayer.class.getSimpleName();


	int currentIndex = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kotlinplayer);



		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);



		MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		recyclerView = findViewById(R.id.recyclerView);
		jcPlayerView = findViewById(R.id.jcplayer);

		// Each entry pairs a display title with a raw resource id; list order becomes playlist
		// order, and so the row positions the click handlers use.
		ArrayList<Song> songList = new ArrayList<>();
		songList.add(Song.fromRaw("\uD83D\uDC9Aحبيب روحي\uD83D\uDC9A المنشد رامي عماد والمنشده امنيه يوسف", R.raw.habibrohi));
		songList.add(Song.fromRaw("صلوا على من جانا للمنشد الصغير أنس سيد", R.raw.salloallamngana));
		songList.add(Song.fromRaw("يا هنا من شاهدوا طه نبينا بصوت المنشد احمد حسن الاقصري وانس سيد وريتال احمد", R.raw.yahana));
		songList.add(Song.fromRaw("ِرضينا يا بني الزهراء - المنشد احمد حسن الاقصري", R.raw.radhina));
		songList.add(Song.fromRaw("مديح المصطفى رووعه المنشد عبدالعزيز نصره", R.raw.madeeh));
		songList.add(Song.fromRaw("على باب سيدنا النبي .. رووعه المنشد محمد نشأت", R.raw.alabab));
		songList.add(Song.fromRaw("في يوم ميلاد رسول الله .. رووعه المنشد مصطفى جبريل", R.raw.fiyoum));
		songList.add(Song.fromRaw("اجمل اناشيد المولد النبوي", R.raw.agml));
		songList.add(Song.fromRaw("حبيبي يا رسول الله-انشودة ريتال أحمدبمناسبة مولد حبيبنا", R.raw.habibi));
		songList.add(Song.fromRaw("سيدنا النبي يا كامل الاوصاف", R.raw.sedna));
		songList.add(Song.fromRaw("يا قبة ياخضراء  محمد الدوشي محمد واحمد عبدالرحمن احمد ", R.raw.qobah));
		songList.add(Song.fromRaw("عطرك الباهي ذكرك الزاهي- المنشد احمد حسن الاقصري", R.raw.atrak));
		songList.add(Song.fromRaw("يا عاشقين سيدنا النبي صلو عليه  المنشد طه سلطان", R.raw.yaashqeen));
		songList.add(Song.fromRaw("وخدوني والله معاكم يا زوار النبي  المنشد عبدالعزيز نصره", R.raw.khozoni));
		songList.add(Song.fromRaw("أحمد رسول الله  المنشد عبدالرحمن الجنايني", R.raw.ahmedrasolalah));
		songList.add(Song.fromRaw("أحباب رسول الله جمال وررروعه", R.raw.ahbab));
		songList.add(Song.fromRaw(" أحلي ميدلي  صلى الله على محمد    ريتال أحمد", R.raw.sallallah));
		songList.add(Song.fromRaw("يا جميل الذات  المنشده أيه اسامه عبدالعظيم", R.raw.yagameel));
		songList.add(Song.fromRaw("أبا الزهراء  المنشد أحمد الديب و المنشده الاء ناصر ", R.raw.abazahra));
		songList.add(Song.fromRaw(" احبك يا احمد المصطفى  فرقة لون لايف", R.raw.ohebak));
		songList.add(Song.fromRaw("   المسك فاح  نجم لون لايف  عمرو القدسي ", R.raw.almesk));
		songList.add(Song.fromRaw("نسخة بدون موسيقى  لأنشودة بحبك و بريدك  ترند 2024 ", R.raw.bahebakwabridk));
		songList.add(Song.fromRaw("يا بائعا في ارض طيبة عنبرا  المنشد رضوان محمود والمنشد سيف مجاهد", R.raw.yabaaen));
		songList.add(Song.fromRaw("الضي ضي النبي  المنشد احمد مصطفى زيد", R.raw.dhayanabi));
		songList.add(Song.fromRaw("حسن سيدنا النبي فكرة وأداء  المنشد عبد الرحمن السكندري ", R.raw.hasanon));
		songList.add(Song.fromRaw("بدر أل بني هاشم  المنشد رامي عماد والمنشده أمنية يوسف ", R.raw.baderallhashem));
		songList.add(Song.fromRaw("اللهم صلي وسلم وبارك عليه  رووعه المنشد طارق الاقصري والمنشد مصطفى رضا", R.raw.allahaumasallyalyh));
		songList.add(Song.fromRaw("بمدح حبيب الروح .. المنشد أنس سيد .. - المنشد احمد حسن الاقصري والمنشد رضوان محمود ", R.raw.bamdah2));
		songList.add(Song.fromRaw("وحبيتك وصافيتك ياأجمل شخص في العالم المنشد احمد حسن الاقصري", R.raw.agmalshakhss));
		songList.add(Song.fromRaw("\uD83D\uDC9Aبحبك يا ابن عبد اللاه  المنشد مصطفي محمود الحسيني", R.raw.bahebak));
		songList.add(Song.fromRaw("احباب النبي الغالي - المنشد رامي عماد والمنشدة امنيه يوسف\n", R.raw.ahbabnnabi));
		songList.add(Song.fromRaw("المنشدةياسمين حجاج عشاق جمال سيدناالنبي يامداحين النبي", R.raw.yamadahinannabi));

		// Must come before setupPlaylist: getMyPlaylist backs the adapter and the click handlers,
		// so the songs have to be in the player first.
		jcPlayerView.initPlaylist(songList, this);

		setupPlaylist();
	}

	@Override
	public void onSongPrepared(PlaybackProgress playbackProgress) {

	}

	@Override
	public void onSongPaused(PlaybackProgress playbackProgress) {

	}

	@Override
	public void onPlaylistEnded() {

	}

	@Override
	public void onPlayerError(Throwable throwable) {
		// Shows the throwable's message to the user in a long toast.
		Toast.makeText(Kotlinplayer.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
	}

	/*
	Updates playback and playlist information.
	 */
	@Override
	public void onSongProgress(PlaybackProgress playbackProgress) {
		updateProgress(playbackProgress);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player once the superclass teardown has run.
		jcPlayerView.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onHostPause also runs from onPause, so leaving the screen calls it twice.
		jcPlayerView.onHostPause();
	}

	/*
	Passes the played fraction of the current song to the playlist adapter.
	 */
	private void updateProgress(final PlaybackProgress jcAudioPlaybackProgress) {

		// Logs the raw duration and position on every progress callback, before the fraction is
		// worked out.
		Log.d(TAG,"Song duration = "+jcAudioPlaybackProgress.getDuration() + "\n song position = " + jcAudioPlaybackProgress.getPosition());



		// Player callbacks may arrive off the UI thread, so the fraction and the adapter call are
		// posted to the UI thread, where RecyclerView changes belong; the progress object is final
		// so the runnable can capture it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 1 - (duration - position) / duration equals position / duration; for duration
				// 200000 and position 50000 it gives 1 - 150000/200000 = 0.25. The float cast
				// makes the division fractional rather than integer.
				float playedFraction = 1 - (float) (jcAudioPlaybackProgress.getDuration() - jcAudioPlaybackProgress.getPosition()) / jcAudioPlaybackProgress.getDuration();
				// The row to update is found by the song object, not by an index.
				playlistAdapter.updateSongProgress(jcAudioPlaybackProgress.getSong(), playedFraction);
			}
		});
	}

	/**
	 * Removes the song at position from the player playlist and its row from the list; the cast
	 * assumes a SimpleItemAnimator.
	 */
	private void removeSongAt(int position) {
		RecyclerView.ItemAnimator mItemAnimator = recyclerView.getItemAnimator();
		((SimpleItemAnimator) mItemAnimator).setSupportsChangeAnimations(true);

		// The song is looked up by position in the player's list before the adapter drops its row,
		// so both sides remove the same entry while their positions still agree.
		jcPlayerView.removeSong(jcPlayerView.getMyPlaylist().get(position));
		// Change animations are enabled only around this removal so the list animates, then turned
		// off again.
		playlistAdapter.removeItem(position);

		mItemAnimator = recyclerView.getItemAnimator();
		((SimpleItemAnimator) mItemAnimator).setSupportsChangeAnimations(false);
	}

	/**
	 * Click positions come from the adapter and are used directly as indexes into getMyPlaylist,
	 * so the two lists must stay in the same order.
	 */
	protected void setupPlaylist() {
		//Creating the adapter to RecyclerView
		playlistAdapter = new PlaylistAdapter(jcPlayerView.getMyPlaylist());
		playlistAdapter.setOnItemClickListener(new PlaylistAdapter.OnItemClickListener() {

			// Plays the song at the clicked row's index in the player's list.
			@Override
			public void onItemClick(int position) {

				//Play specific song
				jcPlayerView.playSong(jcPlayerView.getMyPlaylist().get(position));
			}

			@Override
			public void onItemDeleteClick(int position) {
				//Delete specific song
				Toast.makeText(Kotlinplayer.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();

				// The toast shows the position before removal; removeSongAt then removes that
				// index from both the player and the adapter.
				removeSongAt(position);
			}
		});

		//Creating the layout to RecyclerView like vertical or horizontal
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				this,
				LinearLayoutManager.VERTICAL,
				false
		);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(playlistAdapter);

		// Change animations are off from setup on, so row changes are not animated except during
		// removeSongAt.
		RecyclerView.ItemAnimator mItemAnimator = recyclerView.getItemAnimator();
		((SimpleItemAnimator) mItemAnimator).setSupportsChangeAnimations(false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pauses the player whenever the activity leaves the foreground.
		jcPlayerView.onHostPause();

				}

}
