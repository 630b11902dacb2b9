/*
 * Opens Help and taps the last view whose content description contains "2". A dialog must then
 * show the help_oppo_2 picture full size, and tapping that large image must close the dialog.
 */
package com.ralroza.gpsspeedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.measure.the.speed.speedometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void tappedPictureShowsLargeAndClosesOnTap() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ArrayList<View> pictures = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION collects every view whose
        // description contains the text, in view-tree order.
        help.getWindow().getDecorView().findViewsWithText(pictures, "2", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        pictures.get(pictures.size() - 1).performClick(); // the second picture of the last tip
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The large picture is the first child of the dialog's custom view frame.
        ImageView large = (ImageView) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(R.drawable.help_oppo_2, shadowOf(large.getDrawable()).getCreatedFromResId());
        large.performClick();
        assertEquals(false, dialog.isShowing());
    }
}
