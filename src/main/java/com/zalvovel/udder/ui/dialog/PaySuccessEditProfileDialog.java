/*
 * Shows a dialog with a looping animation and a button that leads to the account-completion
 * screen. The layout is inflated and its animation started before the dialog is built. The dialog
 * is then shown, and only after that is the button wired. Pressing it dismisses the dialog and
 * starts the account screen from the stored context.
 */
package com.zalvovel.udder.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.user.CompleteAccountInfoActivity;

public class PaySuccessEditProfileDialog {
    Context context;
    private String userName;
    String storyId;

    public PaySuccessEditProfileDialog(Context context, String userName, String storyId) {
        this.context = context;
        this.userName = userName;
        this.storyId = storyId;
    }

    public void showDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_paysuccess_editprofile, null);
        ImageView animationIV = (ImageView) contentView.findViewById(R.id.dialog_paysuccess_iv);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        animationDrawable.start();

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(contentView, true)
                .negativeText("取消")
                .build();

        dialog.show();
        // The button lives in the custom view, so it is looked up from contentView and not from
        // the dialog.
        Button editProfileBtn = (Button) contentView.findViewById(R.id.dialog_paysuccess_btn);
        editProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from staying over the new screen.
                dialog.dismiss();
                Intent intent = new Intent(context, CompleteAccountInfoActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
