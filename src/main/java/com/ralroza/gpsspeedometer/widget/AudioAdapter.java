/*
 * Shows a sorted, filterable list of audio entries in a RecyclerView and lets the user preview one
 * entry at a time. allItems keeps every entry given to setItems. The SortedList items holds what
 * is displayed and turns each change into the matching adapter notification. playingItem marks the
 * row that shows the animated equalizer: clicking a row's icon starts AudioPlayer and marks that
 * row, and completion or stopPlayback clears the mark. applyFilter narrows items to titles
 * containing the query and highlights the match in each visible row, and clearFilter restores the
 * full list.
 */
package com.ralroza.gpsspeedometer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.common.DisplayUtils;
import com.ralroza.gpsspeedometer.model.AudioDetail;
import com.ralroza.gpsspeedometer.util.AudioPlayer;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.Utils;
import com.measure.the.speed.speedometer.R;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {
    private Context context;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    /**
     * Unfiltered copy, used as the source whenever the filter changes.
     */
    private ArrayList<AudioDetail> allItems = new ArrayList<>();
    /**
     * Kept ordered by AudioDetail.compareTo; each callback forwards its range to the RecyclerView
     * so rows update individually instead of reloading.
     */
    private SortedList<AudioDetail> items = new SortedList<>(AudioDetail.class, new SortedList.Callback<AudioDetail>() {
        @Override
        public int compare(AudioDetail o1, AudioDetail o2) {
            return o1.compareTo(o2);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(AudioDetail oldItem, AudioDetail newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(AudioDetail item1, AudioDetail item2) {
            // Identity is the id, so an entry whose other fields change is reported as a change to
            // the same row.
            return item1.getId() == item2.getId();
        }
    });

    private AudioPlayer player;
    private AudioDetail playingItem;
    private String filterText;

    public AudioAdapter(Context context) {
        this.context = context;
        player = new AudioPlayer(context);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Runs when a clip ends on its own and puts the play icon back on that row.
                clearPlayingItem();
            }
        });
        // Volume comes from the saved preference, or 50 when none is stored.
        player.setVolume(Preferences.getInt(Preferences.PrefKeys.keySoundVolume, 50));
    }

    private void clearPlayingItem() {
        if (playingItem != null) {
            // The row index is found before the mark is cleared, and that row is then rebound to
            // show the play icon.
            int index = items.indexOf(playingItem);
            playingItem = null;
            notifyItemChanged(index);
        }
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        final AudioDetail detail = items.get(position);
        // Compared by id, so a different object for the same entry still shows as playing.
        if (playingItem != null && playingItem.getId() == detail.getId()) {
            holder.play.setVisibility(View.GONE);
            holder.equalizer.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.equalizer.getDrawable()).start();
        } else {
            holder.play.setVisibility(View.VISIBLE);
            holder.equalizer.setVisibility(View.GONE);
        }

        // Listeners are created on every bind and capture this row's entry, so a recycled holder
        // always acts on its current item.
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. If nothing is playing, this entry is marked and played.
                // If another entry is playing, the mark moves, both rows are rebound and playback
                // switches. If this entry is marked but stopped, it plays again. Clicking the
                // entry that is still playing does nothing.
                if (playingItem == null) {
                    playingItem = detail;
                    notifyItemChanged(items.indexOf(playingItem));
                    player.play(playingItem.getUri());
                } else if (playingItem.getId() != detail.getId()) {
                    int lastPlayingIndex = items.indexOf(playingItem);
                    int newPlayingIndex = items.indexOf(detail);
                    playingItem = detail;
                    notifyItemChanged(lastPlayingIndex);
                    notifyItemChanged(newPlayingIndex);
                    player.play(playingItem.getUri());
                } else if (!player.isPlaying()) {
                    player.play(playingItem.getUri());
                }
            }
        });
        holder.title.setText(highlight(detail.getTitle()));
        // Duration and artist are highlighted too, so a match there is marked even though
        // filtering checks only the title.
        holder.description.setText(highlight(DisplayUtils.formatDuration(detail.getDuration()) + " - " + detail.getArtist()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, detail);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return itemLongClickListener != null && itemLongClickListener.onItemLongClick(v, detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    private TextAppearanceSpan highlightSpan;

    /**
     * Null or empty text becomes an empty spannable.
     */
    private Spannable highlight(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        Spannable spannable = new SpannableString(value);
        if (!TextUtils.isEmpty(filterText)) {
            // Highlight the last occurrence of the filter text, ignoring case
            int start = value.toUpperCase().lastIndexOf(filterText.toUpperCase());
            if (start != -1) {
                // Example: value "Beep Beep" with filter "beep" finds index 5 in "BEEP BEEP", so
                // characters 5 to 9 are marked, which is the second word.
                spannable.setSpan(
                        getHighlightSpan(),
                        start,
                        start + filterText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Built once and reused. A ColorStateList with one empty state set matches every state, so the
     * accent color always applies. Size -1 and a null family keep the text's own size and font.
     */
    private TextAppearanceSpan getHighlightSpan() {
        if (highlightSpan == null) {
            ColorStateList accentColor = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.colorAccent)});
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, accentColor, null);
        }
        return highlightSpan;
    }

    public void applyFilter(String query) {
        filterText = query;

        // Batching merges the clear and the adds into combined notifications.
        items.beginBatchedUpdates();

        items.clear();
        // An empty or null query leaves the list empty rather than showing everything; clearFilter
        // is the way back to the full list.
        if (!TextUtils.isEmpty(query)) {
            for (AudioDetail detail : allItems) {
                // Case-insensitive match anywhere in the title.
                if (detail.getTitle().toUpperCase().contains(query.toUpperCase())) {
                    items.add(detail);
                }
            }
        }

        items.endBatchedUpdates();
    }

    public void clearFilter() {
        filterText = null;
        // Not batched, so the clear and the re-add are notified separately.
        items.clear();
        items.addAll(allItems);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setItems(@NonNull List<AudioDetail> values) {
        allItems.clear();
        allItems.addAll(values);
        items.clear();
        items.addAll(values);
        // Redraws every row after both lists are replaced.
        notifyDataSetChanged();
    }

    public void release() {
        player.release();
    }

    public void stopPlayback() {
        // The mark is cleared even when nothing was playing.
        if (player.isPlaying()) {
            player.stop();
        }
        clearPlayingItem();
    }

    /**
     * An inner, non-static class, so it can read the adapter's context for the divider color.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon_container)
        FrameLayout iconContainer;

        @BindView(R.id.item_play)
        ImageView play;

        @BindView(R.id.item_equalizer)
        ImageView equalizer;

        @BindView(R.id.item_title)
        TextView title;

        @BindView(R.id.item_description)
        TextView description;

        @BindView(R.id.item_divider)
        View divider;

        AudioViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
            divider.setBackgroundColor(ContextCompat.getColor(context,
                    Utils.isDarkTheme() ? R.color.dark_divider : R.color.divider));
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, AudioDetail detail);
    }

    public interface ItemLongClickListener {
        /**
         * Returns whether the long click was handled.
         */
        boolean onItemLongClick(View view, AudioDetail detail);
    }
}
