/*
 * Robolectric tests of the dialog builders, run on a resumed AppCompatActivity. The first test
 * types into InputDialogBuilder's field and taps OK to check which validator message appears, and
 * that the listener runs only once every validator passes. The second test checks that a list tap
 * reports position and item and closes the list, and that a null button listener still dismisses
 * the dialog. got records every callback in order, so each check compares its string form.
 */
package com.ralroza.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.measure.the.speed.speedometer.R;
import com.ralroza.common.DisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuildersTest {
    private AppCompatActivity activity;
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        // setup drives the activity to resumed, so dialogs can be shown on it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void inputDialogShowsTheFirstFailingValidatorAndClosesWhenAllPass() {
        AlertDialog dialog = new InputDialogBuilder(activity).setTheme(DisplayUtils.getDialogTheme(activity))
                .setPositiveButton(android.R.string.ok, input -> got.add(input))
                .addValidator(R.string.ex_msg_text_input_dialog_empty, input -> input.length() > 1)
                .addValidator(R.string.ex_msg_number_warning, input -> input.startsWith("1"))
                .show();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        // The EditText is reached as the first child of the first child of the custom panel, which
        // ties the test to how InputDialogBuilder nests its field.
        EditText field = (EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);

        // "2" has length 1, so it fails the first validator, and that validator's message becomes
        // the field error.
        field.setText("2");
        clickOk(dialog);
        assertEquals(activity.getString(R.string.ex_msg_text_input_dialog_empty), String.valueOf(field.getError()));
        // "22" passes the length check but does not start with "1", so the second message shows,
        // the dialog stays open and nothing reaches the listener.
        field.setText("22");
        clickOk(dialog);
        assertEquals(activity.getString(R.string.ex_msg_number_warning), String.valueOf(field.getError()));
        assertTrue(dialog.isShowing());
        assertTrue(got.isEmpty());

        // "12" passes both validators, so the listener receives the text and the dialog closes.
        field.setText("12");
        clickOk(dialog);
        assertEquals("[12]", got.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listTapGivesPositionAndItemAndNullButtonListenerCloses() {
        AlertDialog list = new ListDialogBuilder(activity).setTitle(R.string.speed_limit)
                .setItems(new Integer[]{30, 50}, (position, item) -> got.add(position + ":" + item))
                .show();
        // performItemClick takes a view, a position and an id; position 1 is the item 50.
        list.getListView().performItemClick(null, 1, 1);
        // Runs the posted work on the main looper, so the callback and dismiss happen before the
        // assertions.
        ShadowLooper.idleMainLooper();
        assertEquals("[1:50]", got.toString());
        assertFalse(list.isShowing());

        AlertDialog plain = new DialogBuilder(activity).setMessage(R.string.speed_limit)
                .setPositiveButton(android.R.string.ok, null).show();
        clickOk(plain);
        assertFalse(plain.isShowing());
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
