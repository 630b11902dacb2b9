/*
 * Adapter that copies the given apps, shuffles the copy and shows up to six of them in a
 * RecyclerView. refresh reshuffles and rebinds the list. Each bind loads the icon with Glide,
 * circle-cropped, and uses a randomly chosen gift drawable as both placeholder and error image.
 * Taps go to the OnAppClickListener. The text color is stored on the adapter and applied when view
 * holders are built.
 */
package com.ralroza.firebase.moreapps;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralroza.firebase.FirebaseResources;
import com.ralroza.firebase.model.MoreApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.AppViewHolder> {
    private OnAppClickListener listener;
    /**
     * Private copy of the constructor's list, shuffled in place on every pick.
     */
    private List<MoreApp> allApps = new ArrayList<>();
    /**
     * The subset that is currently bound. pickRandomApps appends to it, so it must be cleared
     * before each new pick, as refresh does.
     */
    private List<MoreApp> displayedApps = new ArrayList<>();
    private Context context;
    private Random random = new Random();
    private Integer textColor = null;

    public MoreAppAdapter(@NonNull Context context, @NonNull List<MoreApp> apps, final OnAppClickListener listener) {
        this.context = context;
        this.listener = listener;
        allApps.addAll(apps);
        pickRandomApps();
    }

    // Shows at most six apps, picked at random
    private void pickRandomApps() {
        Collections.shuffle(allApps);
        // With 10 apps, the first 6 after the shuffle are shown. With 4 apps, all 4 are shown.
        // addAll copies the elements, so a later shuffle of allApps does not change this list.
        displayedApps.addAll(allApps.size() <= 6 ? allApps : allApps.subList(0, 6));
    }

    public void refresh() {
        displayedApps.clear();
        pickRandomApps();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(FirebaseResources.layout.adapter_more_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        final MoreApp app = displayedApps.get(position);
        holder.nameView.setText(app.getAppName());
        // Gives 1, 2 or 3, so the drawable named ma_gift_1 to ma_gift_3 is looked up by name.
        // getIdentifier returns 0 when no such drawable exists.
        int giftId = random.nextInt(3) + 1;
        int giftRes = context.getResources().getIdentifier("ma_gift_" + giftId, "drawable", context.getPackageName());

        Glide.with(context)
                .load(app.getIconUrl())
                .apply(new RequestOptions().circleCrop().placeholder(giftRes).error(giftRes))
                .into(holder.iconView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAppClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayedApps.size();
    }

    /**
     * The color is read only in the AppViewHolder constructor, so it reaches holders created after
     * this call.
     */
    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
        notifyDataSetChanged();
    }

    /**
     * Checks the full list, not the displayed subset.
     */
    public boolean isEmpty() {
        return allApps.isEmpty();
    }

    public interface OnAppClickListener {
        void onAppClick(MoreApp app);
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's textColor.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(FirebaseResources.id.ma_app_icon);
            nameView = itemView.findViewById(FirebaseResources.id.ma_app_name);
            if (textColor != null) {
                nameView.setTextColor(textColor);
            }
        }
    }
}
