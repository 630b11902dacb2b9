/*
 * Feeds a RecyclerView a flat list that mixes date header strings with History records, newest
 * first, and shows each record's distance and speeds in the unit chosen by Utils.isSpeedUnitMph.
 * setHistories rebuilds the list. onCreateViewHolder and onBindViewHolder pick the layout by
 * whether a position holds a History (type 0) or a String (type 1). Selection state lives in
 * selectedItems and selectMode, which bindHistory reads on every bind, so each method that changes
 * them calls a notify method afterwards. Clicks, long clicks and share taps go to the optional
 * OnHistoryActionListener.
 */
package com.ralroza.gpsspeedometer.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.gpsspeedometer.model.History;
import com.ralroza.gpsspeedometer.util.Utils;
import com.measure.the.speed.speedometer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter {
    private final Context context;
    private OnHistoryActionListener listener;
    /**
     * Holds String date headers and History entries in display order, and each History follows the
     * header for its start date; getItemViewType depends on this mix of types.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Histories the user has picked; contains and remove here rely on History.equals, while list
     * positions are found by id.
     */
    private ArrayList<History> selectedItems = new ArrayList<>();
    /**
     * When true, rows show a checkbox in place of the share icon.
     */
    private boolean selectMode;

    public HistoryAdapter(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns type 0 for History entries; any other type gets the header
        // layout.
        if (viewType == 0) {
            return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
        } else {
            return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item's runtime class decides the binding, matching the view type chosen for the same
        // position.
        Object item = getItem(position);
        if (item instanceof History) {
            bindHistory((HistoryViewHolder) holder, (History) item);
        } else {
            bindCategory((CategoryViewHolder) holder, (String) item);
        }
    }

    private void bindHistory(final HistoryViewHolder holder, final History history) {
        // Shows the start and end times as a time-of-day range in the default locale.
        holder.tvTime.setText(String.format(Locale.getDefault(), "%s - %s",
                SimpleDateFormat.getTimeInstance().format(history.getStartTime()),
                SimpleDateFormat.getTimeInstance().format(history.getEndTime())));

        holder.ivShare.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the checkbox is reset on every bind; outside select mode it is
        // always unchecked.
        holder.checkBox.setChecked(selectMode && selectedItems.contains(history));

        String unitDistance;
        String unitSpeed;
        double distance;
        double maxSpeed;
        double minSpeed;
        double avgSpeed;
        if (Utils.isSpeedUnitMph()) {
            distance = Utils.roundToOneDecimal(Utils.metersToMiles(history.getDistance()));
            unitDistance = context.getString(R.string.distance_unit_mi);
            maxSpeed = Utils.roundToOneDecimal(Utils.mpsToMph(history.getMaxSpeed()));
            minSpeed = Utils.roundToOneDecimal(Utils.mpsToMph(history.getMinSpeed()));
            avgSpeed = Utils.roundToOneDecimal(Utils.mpsToMph(history.getAvgSpeed()));
            unitSpeed = context.getString(R.string.speed_unit_mph);
        } else {
            // In metric mode, distances of at least one kilometre are shown in kilometres and
            // shorter ones in metres; the mph branch always uses miles.
            if (history.getDistance() >= Utils.kilometersToMeters(1)) {
                unitDistance = context.getString(R.string.distance_unit_km);
                distance = Utils.roundToOneDecimal(Utils.metersToKilometers(history.getDistance()));
            } else {
                unitDistance = context.getString(R.string.distance_unit_m);
                distance = Utils.roundToOneDecimal(history.getDistance());
            }
            maxSpeed = Utils.roundToOneDecimal(Utils.mpsToKmh(history.getMaxSpeed()));
            minSpeed = Utils.roundToOneDecimal(Utils.mpsToKmh(history.getMinSpeed()));
            avgSpeed = Utils.roundToOneDecimal(Utils.mpsToKmh(history.getAvgSpeed()));
            unitSpeed = context.getString(R.string.speed_unit_kmh);
        }

        // Each line reads label, value, then unit; the value is the rounded double printed with
        // Double.toString.
        holder.tvDistance.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s",
                context.getString(R.string.distance),
                Double.toString(distance),
                unitDistance));

        holder.tvMaxSpeed.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s",
                context.getString(R.string.max),
                Double.toString(maxSpeed),
                unitSpeed));

        holder.tvMinSpeed.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s",
                context.getString(R.string.min),
                Double.toString(minSpeed),
                unitSpeed));

        holder.tvAvgSpeed.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s",
                context.getString(R.string.avg),
                Double.toString(avgSpeed),
                unitSpeed));

        // Listeners are set again on each bind because a recycled holder must capture the history
        // now at this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistoryClick(v, history);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return listener != null && listener.onHistoryLongClick(v, history);
            }
        });

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The shared text is built from the TextViews already bound, so it carries the
                    // same units and rounding shown on screen.
                    String info = holder.tvTime.getText() + "\n" +
                            holder.tvDistance.getText() + "\n" +
                            holder.tvMaxSpeed.getText() + "\n" +
                            holder.tvMinSpeed.getText() + "\n" +
                            holder.tvAvgSpeed.getText() + "\n";
                    listener.onShareClick(v, info);
                }
            }
        });
    }

    private void bindCategory(CategoryViewHolder holder, String item) {
        holder.category.setText(item);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof History ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int location) {
        // Out-of-range positions, including -1, yield null instead of throwing; isCategory relies
        // on this at the ends of the list.
        if (location < 0 || location > items.size() - 1) {
            return null;
        }
        return items.get(location);
    }

    /**
     * Reports empty when no History entries remain, even if header strings are still present.
     */
    public boolean isEmpty() {
        int count = getItemCount();
        if (count == 0) return true;
        for (int i = 0; i < count; i++) {
            if (getItem(i) instanceof History) {
                return false;
            }
        }
        return true;
    }

    public void setHistories(List<History> histories) {
        items.clear();
        // Sorts the caller's list in place by start time, newest first, so the headers come out in
        // descending date order.
        Collections.sort(histories, new Comparator<History>() {
            @Override
            public int compare(History o1, History o2) {
                long date1 = o1.getStartTime();
                long date2 = o2.getStartTime();
                if (date1 < date2) {
                    return 1;
                } else if (date1 > date2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        for (History history : histories) {
            // Each date's header is added once, just before the first history with that date;
            // later histories on the same date fall under it.
            String startTime = SimpleDateFormat.getDateInstance().format(history.getStartTime());
            if (!items.contains(startTime)) {
                items.add(startTime);
            }
            items.add(history);
        }
        notifyDataSetChanged();
    }

    public List<History> getSelectedHistories() {
        return selectedItems;
    }

    public void deleteSelected() {
        // Each selected history is removed by id through removeItem.
        for (History history : selectedItems) {
            removeItem(history);
        }
    }

    private void removeItem(History history) {
        // Walks backwards and stops at the first entry whose id matches, so each call removes at
        // most one history plus possibly its header.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            try {
                if (getItem(i) instanceof History) {
                    if (((History) getItem(i)).getId() == history.getId()) {
                        // Drop the date header too when this was the only entry under it
                        if ((i < getItemCount() - 1 && isCategory(i + 1) && isCategory(i - 1)) || (i == getItemCount() - 1 && isCategory(i - 1))) {
                            // For example, with [date A, h1, date B, h2], removing h1 takes out
                            // indices 1 and then 0; removing i before i-1 keeps index i-1 valid.
                            items.remove(i);
                            items.remove(i - 1);
                            notifyItemRangeRemoved(i - 1, 2);
                        } else {
                            items.remove(i);
                            notifyItemRemoved(i);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // An exception at one index is printed, and the scan moves on to the next lower
                // index.
                e.printStackTrace();
            }
        }
    }

    public boolean isCategory(int position) {
        // A null from an out-of-range position is not a String, so positions past either end count
        // as non-headers.
        return getItem(position) instanceof String;
    }

    public void toggleSelection(History history) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            // Finds the row by id so that notifyItemChanged redraws only that row; a history that
            // is not in the list changes nothing.
            if (getItem(i) instanceof History && ((History) getItem(i)).getId() == history.getId()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            if (!selectedItems.contains(history)) {
                selectedItems.add(history);
            } else {
                selectedItems.remove(history);
            }
            notifyItemChanged(position);
        }
    }

    public void selectAll(boolean select) {
        // Clearing first means selectAll(false) deselects everything, while true rebuilds the
        // selection from every History in the list.
        selectedItems.clear();
        if (select) {
            for (int i = 0; i < getItemCount(); i++) {
                if (getItem(i) instanceof History) {
                    selectedItems.add((History) getItem(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void toggleSelectAll() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof History) {
                count++;
            }
        }
        // Selects all unless the selection already holds as many entries as there are histories;
        // for example, 3 of 3 selected clears it, and 2 of 3 selects all.
        selectAll(selectedItems.size() < count);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Full refresh, because every row's checkbox and share-icon visibility depend on this
        // flag.
        notifyDataSetChanged();
    }

    public void setOnHistoryActionListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public boolean containsHistory(History history) {
        for (int i = 0; i < getItemCount(); i++) {
            // Compares each item, headers included, using History.equals.
            if (history.equals(getItem(i))) {
                return true;
            }
        }
        return false;
    }

    public interface OnHistoryActionListener {
        void onHistoryClick(View v, History history);

        boolean onHistoryLongClick(View v, History history);

        void onShareClick(View v, String info);
    }

    /**
     * ButterKnife.bind fills these fields from the row view when the holder is built.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box)
        CheckBox checkBox;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_distance)
        TextView tvDistance;

        @BindView(R.id.tv_max_speed)
        TextView tvMaxSpeed;

        @BindView(R.id.tv_min_speed)
        TextView tvMinSpeed;

        @BindView(R.id.tv_avg_speed)
        TextView tvAvgSpeed;

        @BindView(R.id.iv_share)
        ImageView ivShare;

        HistoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_category)
        TextView category;

        CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
