/*
 * Binds a private copy of the song list to RecyclerView rows. Row taps and Delete taps both go to
 * one OnItemClickListener as adapter positions. removeItem and updateSongProgress each notify only
 * the rows they change. Progress arrives as a 0..1 fraction and is scaled to the bar's 0..1000
 * range only when a row is bound.
 */
package com.velnobex.foreignsongs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the playlist, a row a song with its title, its progress and a Delete button. It keeps its
 * own copy of the list, so its positions match the player's list while both lose the same rows.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.SongViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * The default does nothing, so a listener that only handles row taps can leave Delete
         * unhandled.
         */
        default void onItemDeleteClick(int position) {
        }
    }

    private static final int PROGRESS_MAX = 1000;

    private final List<Song> songs;
    private OnItemClickListener listener;
    // The one song whose row shows progress, and that progress in 0..1.
    private Song progressSong;
    private float progress;

    public PlaylistAdapter(List<Song> songs) {
        this.songs = new ArrayList<>(songs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows progress on the song's row and clears the row that showed it before; a song no longer
     * listed is ignored.
     */
    public void updateSongProgress(Song song, float progress) {
        int position = songs.indexOf(song);
        if (position < 0) {
            return;
        }
        // indexOf(null) gives -1 on the first call, so no row is cleared then. A highlighted song
        // deleted since then also gives -1.
        int previous = songs.indexOf(progressSong);
        progressSong = song;
        this.progress = progress;
        // Skipped when the same song updates again, so its row is notified once per update, not
        // twice.
        if (previous >= 0 && previous != position) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    /**
     * The position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row, parent, false);
        return new SongViewHolder(row);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.title.setText(song.getTitle());
        // For example, a progress of 0.4567 on the highlighted row gives round(456.7) = 457. Every
        // other row is set back to 0, which matters because recycled holders keep their old bar
        // value.
        holder.progressBar.setProgress(song == progressSong ? Math.round(progress * PROGRESS_MAX) : 0);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ProgressBar progressBar;

        SongViewHolder(View row) {
            super(row);
            title = row.findViewById(R.id.songTitle);
            progressBar = row.findViewById(R.id.songProgress);
            // Set once per holder, because holders are reused across positions.
            progressBar.setMax(PROGRESS_MAX);
            Button delete = row.findViewById(R.id.deleteButton);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a row shifted by removals reports its
                    // current index. A listener must be set before rows can be tapped.
                    listener.onItemClick(getAdapterPosition());
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemDeleteClick(getAdapterPosition());
                }
            });
        }
    }
}
