package com.ralroza.gpsspeedometer.widget.textclock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PatternUtilsTest {
    @Test
    public void secondsFieldOnlyOutsideQuotedText() {
        assertTrue(PatternUtils.hasSecondsField("hh:mm:ss"));
        assertFalse(PatternUtils.hasSecondsField("hh:mm a"));
        assertFalse(PatternUtils.hasSecondsField("hh:mm 'sec'"));
        assertTrue(PatternUtils.hasSecondsField("'at' h:mm:ss"));
        // '' is a literal quote, not the start of quoted text.
        assertTrue(PatternUtils.hasSecondsField("h''ss"));
        // Inside quoted text, '' is a quote that does not end it.
        assertFalse(PatternUtils.hasSecondsField("'it''s' h:mm"));
        assertTrue(PatternUtils.hasSecondsField("h 'o''c' mm:ss"));
        // An unclosed quote runs to the end.
        assertFalse(PatternUtils.hasSecondsField("h 'ss"));
        assertFalse(PatternUtils.hasSecondsField(null));
    }
}
