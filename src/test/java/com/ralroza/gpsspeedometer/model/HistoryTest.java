package com.ralroza.gpsspeedometer.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistoryTest {
    @Test
    public void avgSpeedIsDerivedWhenNotStored() {
        // 7 m in 3 s: 2.3 m/s; a stored value stays; a trip of no time gives 0, not Infinity.
        assertEquals(2.3, new History(1, 0, 3000, 7, 9, 1, 0).getAvgSpeed(), 0);
        assertEquals(7.5, new History(1, 0, 100000, 500, 9, 1, 7.5).getAvgSpeed(), 0);
        assertEquals(0.0, new History(1, 5000, 5000, 500, 9, 1, 0).getAvgSpeed(), 0);
    }
}
