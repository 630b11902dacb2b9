/*
 * Shows a help screen whose tapped thumbnails open a full image in a dialog. Each click handler
 * turns the tapped view's content description into a drawable name with a fixed prefix, and
 * showHelpImage looks that drawable up by name and shows it.
 */
package com.ralroza.gpsspeedometer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.measure.the.speed.speedometer.R;

/**
 * Display some tips and help
 */
public class Help extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    public void xiaomiHelpImageClicked(View v) {
        // The content description acts as the image suffix: a description of "1" becomes the
        // drawable name help_xiaomi_1.
        showHelpImage("help_xiaomi_" + v.getContentDescription());
    }

    public void oppoHelpImageClicked(View v) {
        showHelpImage("help_oppo_" + v.getContentDescription());
    }

    private void showHelpImage(String imageName) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // The drawable is found by name at run time through getIdentifier, so the layout's content
        // descriptions must match existing drawable names.
        imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
        imageView.setAdjustViewBounds(true);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(imageView)
                .show();
        // Tapping the image closes its dialog; the dialog reference is final so the listener can
        // capture it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
