/*
 * Checks that AudioAdapter sorts its rows by title without regard to case. Each row's description
 * shows the item's duration, a dash, then the item's second constructor value.
 */
package com.ralroza.gpsspeedometer.widget;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.gpsspeedometer.model.AudioDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioAdapterTest {
    @Test
    public void rowsSortByTitleIgnoringCaseAndShowTheirDuration() {
        AudioAdapter adapter = new AudioAdapter(RuntimeEnvironment.getApplication());
        // Durations are in milliseconds. 3,723,000 ms is 1 h 2 min 3 s, shown as 1:02:03, and
        // 605,000 ms shows as 10:05. 59,999 ms shows as 0:59, so partial seconds are dropped, not
        // rounded.
        adapter.setItems(Arrays.asList(
                new AudioDetail(1, "A", "beep", "/b", 3723000),
                new AudioDetail(2, "B", "Chime", "/c", 59999),
                new AudioDetail(3, "C", "Alarm", "/a", 605000)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, created and then bound, as a RecyclerView would
            // do.
            AudioAdapter.AudioViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.item_title)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.item_description)).getText());
        }
        assertEquals("[Alarm 10:05 - C, beep 1:02:03 - A, Chime 0:59 - B]", rows.toString());
        adapter.release();
    }
}
