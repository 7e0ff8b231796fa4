/*
 * Lets a user act on a story's author: chat privately or view their profile. If the author is the
 * logged-in user, the profile opens at once with no choice shown. Otherwise a two-item list is
 * shown. Private chat opens only when the story's isFeed flag is set; otherwise a warning offers
 * to open the send-and-comment dialog for that story instead. Each path starts an activity or
 * shows a dialog from the stored context.
 */
package com.zalvovel.udder.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.chat.MobChatActivity;
import com.zalvovel.udder.ui.user.ProfileActivity;

public class ChatUserInfoChooseDialog {

    private StoryBean storyBean;
    Context context;

    public ChatUserInfoChooseDialog(Context context, StoryBean storyBean) {
        this.context = context;
        this.storyBean = storyBean;
    }

    public void showChatInfoDialog() {
        // The story's user name must not be null, since equals is called on it.
        if (storyBean.getUserName().equals(LoginDataWarpper.getUserName(context))) {
            goToViewUserInfo(context, storyBean.getUserName());
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .items("私聊", "查看个人主页")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // The index follows the order of the items above: 0 is private chat, 1
                            // is the profile.
                            switch (i) {
                                case 0:
                                    // Chat is allowed only when isFeed is true; otherwise the user
                                    // is pointed to sending first.
                                    if (storyBean.isFeed()) {
                                        goToChat(context,storyBean.getUserName());
                                    } else {
                                        showFeedWarnDialog();
                                    }
                                    break;
                                case 1:
                                    goToViewUserInfo(context, storyBean.getUserName());
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .negativeText("取消")
                    .build();
            dialog.show();
        }
    }

    private void showFeedWarnDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .positiveText("去送奶")
                .content("只有送过奶才能和ta私聊哦~")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The library's default positive handling runs before the send-and-comment
                        // dialog is opened.
                        super.onPositive(dialog);
                        SendAndCommentDialog commentDialog = SendAndCommentDialog.newInstance(storyBean.getStoryId(), storyBean.getDisplayName());
                        // The context must be an Activity, because the dialog needs its fragment
                        // manager.
                        commentDialog.show(((Activity) context).getFragmentManager(), SendAndCommentDialog.class.getName());
                    }
                })
                .negativeText("取消")
                .build();
        dialog.show();
    }


    private void goToViewUserInfo(Context context, String userName) {
        Intent i = new Intent(context, ProfileActivity.class);
        // The profile screen reads the user under the "userName" key.
        i.putExtra("userName", userName);
        context.startActivity(i);
    }

    /**
     * The user name goes under the "userId" key, and the nick comes from the story's display name
     * rather than from a parameter.
     */
    public void goToChat(Context context, String userName) {
        Intent i = new Intent(context, MobChatActivity.class);
        i.putExtra("userId", userName);
        i.putExtra("nick", storyBean.getDisplayName());
        context.startActivity(i);
    }
}
