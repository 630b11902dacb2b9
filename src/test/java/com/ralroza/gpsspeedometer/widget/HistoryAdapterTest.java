/*
 * Checks how HistoryAdapter lays out trips: newest first, with a date header before each day's
 * trips, trips as view type 0 and headers as view type 1. Also checks that deleting removes a
 * header along with its last trip, and that select-all switches between all trips and none.
 */
package com.ralroza.gpsspeedometer.widget;

import static org.junit.Assert.assertEquals;

import com.ralroza.gpsspeedometer.model.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {
    /**
     * A one-minute trip starting in local time on the given March day and hour; trips on the same
     * day share one header.
     */
    private static History trip(int id, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, hour, 0, 0);
        return new History(id, c.getTimeInMillis(), c.getTimeInMillis() + 60000, 100, 5, 1, 2);
    }

    private static List<Object> items(HistoryAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static String date(History h) {
        // Headers are expected to read as the default date format of the trip's start time.
        return SimpleDateFormat.getDateInstance().format(h.getStartTime());
    }

    @Test
    public void groupsUnderDatesAndDropsAHeaderWithItsLastItem() {
        History a = trip(1, 1, 9), b = trip(2, 2, 8), c = trip(3, 2, 18), d = trip(4, 3, 7);
        HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication());
        // Given out of order, trips come back newest first: d on the 3rd, then c at 18:00 and b at
        // 08:00 on the 2nd, then a on the 1st.
        adapter.setHistories(new ArrayList<>(Arrays.asList(b, a, d, c)));
        assertEquals(Arrays.asList(date(d), d, date(c), c, b, date(a), a), items(adapter));
        // Position 1 is trip d (type 0), and position 2 is the header for the 2nd (type 1).
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));

        // d sits between two headers, a is last under its header, c keeps b under its header.
        adapter.toggleSelection(d);
        adapter.toggleSelection(a);
        adapter.toggleSelection(c);
        adapter.deleteSelected();
        assertEquals(Arrays.asList(date(b), b), items(adapter));

        adapter.toggleSelection(b);
        adapter.deleteSelected();
        // Deleting the last trip removes its header too, leaving the adapter empty.
        assertEquals(true, adapter.isEmpty());
    }

    @Test
    public void selectAllTogglesBetweenAllAndNone() {
        History a = trip(1, 1, 9), b = trip(2, 1, 10), c = trip(3, 2, 8);
        HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication());
        adapter.setHistories(new ArrayList<>(Arrays.asList(a, b, c)));
        adapter.toggleSelection(a);
        // With one of three trips selected, select-all selects all of them; the next call clears
        // them all.
        adapter.toggleSelectAll();
        // Only trips count as selected, never headers.
        assertEquals(3, adapter.getSelectedHistories().size());
        adapter.toggleSelectAll();
        assertEquals(0, adapter.getSelectedHistories().size());
        // A history not in the list cannot be selected.
        adapter.toggleSelection(trip(9, 1, 9));
        assertEquals(0, adapter.getSelectedHistories().size());
    }
}
