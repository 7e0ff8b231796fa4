/*
 * Shows a purchase prompt with a looping animation and a buy button that opens the
 * send-and-comment dialog for the story. A static counter shared by every instance keeps more than
 * one prompt from showing at once. The counter goes up after a prompt is shown and down when it is
 * dismissed. If the screen that showed the last counted prompt is gone, the count is reset so a
 * new prompt can appear.
 */
package com.zalvovel.udder.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.R;

public class BuyOneDialog {
    Context context;
    private String userName;
    private String storyId;
    String nick;
    /**
     * Number of open prompts, shared by all instances; values above zero block new prompts.
     */
    private static int showCount = 0;
    /** The screen of the counted prompt; a prompt closed with its screen is never dismissed. */
    private static Activity shownIn;

    public BuyOneDialog(Context context, String userName, String storyId, String nick) {
        this.context = context;
        this.userName = userName;
        this.storyId = storyId;
        this.nick = nick;
    }


    public void showDialog() {
        // The count is checked first so shownIn, null before any prompt is shown, is only read
        // once a prompt has been counted.
        if (showCount > 0 && shownIn.isDestroyed()) {
            showCount = 0;
        }
        if (showCount == 0) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_buyone, null);
            ImageView animationIV = (ImageView) contentView.findViewById(R.id.buyone_iv);
            // The image in the layout must hold an AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();
            animationDrawable.start();

            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .customView(contentView, true)
                    .negativeText("取消")
                    .build();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showCount--;
                }
            });
            dialog.show();
            // Example: first call shows the prompt and sets the count from 0 to 1, so a second
            // call shows nothing until dismissal brings it back to 0.
            showCount++;
            // The context must be an Activity, or this cast throws.
            shownIn = (Activity) context;

            Button buyBtn = (Button) contentView.findViewById(R.id.buyone_buy_btn);
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt is dismissed first, so the dismiss listener lowers the count
                    // before the next dialog opens.
                    dialog.dismiss();
                    SendAndCommentDialog sendAndCommentDialog = SendAndCommentDialog.newInstance(storyId, nick);
                    sendAndCommentDialog.show(((Activity) context).getFragmentManager(), SendAndCommentDialog.class.getName());
                }
            });
        }
    }
}
