/*
 * Shows a dialog with a looping animation and a share button. Pressing the button dismisses the
 * dialog and opens a share window for the stored story and user name. The window is anchored to
 * the bottom of the current activity's window. The layout is inflated and its animation started
 * before the dialog is built. The button is wired after the dialog is shown.
 */
package com.zalvovel.udder.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.other.SharePopWindow;

public class PaySuccessShareDialog {

    Context context;
    private String userName;
    String storyId;

    public PaySuccessShareDialog(Context context, String userName, String storyId) {
        this.context = context;
        this.userName = userName;
        this.storyId = storyId;
    }

    public void showDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_paysuccess_share, null);
        ImageView animationIV = (ImageView) contentView.findViewById(R.id.dialog_paysuccess_iv);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        animationDrawable.start();

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(contentView, true)
                .negativeText("取消")
                .build();

        dialog.show();
        Button shareBtn = (Button) contentView.findViewById(R.id.dialog_paysuccess_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The activity is taken from the button's own context, which must be an Activity
                // for this cast to work.
                Activity activity = (Activity) v.getContext();
                SharePopWindow shareBoard = new SharePopWindow(activity, storyId, userName);
                // The decor view serves as the anchor for the whole window; Gravity.BOTTOM with
                // offsets 0 and 0 puts the share board flush along the bottom edge.
                shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }
}
