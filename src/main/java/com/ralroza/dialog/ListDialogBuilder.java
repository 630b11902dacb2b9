/*
 * setItems turns any array into string labels, plus a click listener that maps the tapped index
 * back to the original item. onBuild hands both to the AlertDialog builder when the base show()
 * runs, so setItems must be called before show().
 */
package com.ralroza.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A list dialog: a tap gives the listener the position and item, and closes the dialog.
 */
public class ListDialogBuilder extends DialogBuilder {
    public interface ItemListener<T> {
        void onItemClick(int position, T item);
    }

    /**
     * Built in setItems: labels[i] is the text for items[i], so the index the dialog reports lines
     * up with the item array.
     */
    private CharSequence[] labels;
    private DialogInterface.OnClickListener itemClickListener;

    public ListDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public ListDialogBuilder setTheme(int theme) {
        super.setTheme(theme);
        return this;
    }

    @Override
    public ListDialogBuilder setIcon(int icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public ListDialogBuilder setTitle(int title) {
        super.setTitle(title);
        return this;
    }

    public <T> ListDialogBuilder setItems(final T[] items, final ItemListener<T> listener) {
        labels = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf gives each item's toString, and the text "null" for a null item.
            labels[i] = String.valueOf(items[i]);
        }
        itemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index. Because labels were built in array order,
                // items[which] is the item that row shows.
                listener.onItemClick(which, items[which]);
            }
        };
        return this;
    }

    @Override
    protected void onBuild(AlertDialog.Builder builder) {
        // A plain item list closes the dialog by itself after the click.
        builder.setItems(labels, itemClickListener);
    }
}
