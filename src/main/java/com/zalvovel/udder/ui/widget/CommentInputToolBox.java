/*
 * Comment bar for a story with a text input, a share icon and a send button, all inflated from one
 * layout. Typing swaps the share icon for the send button, and send passes the text to the
 * OnOperationListener and then clears the field. setStoryBean must be called before a share tap or
 * a dialog tap, since both read storyBean. updateHint picks the mode: for a non-feed story whose
 * user name differs from the logged-in user's, the input cannot be edited and a tap opens
 * SendAndCommentDialog instead.
 */
package com.zalvovel.udder.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.story.StoryBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.ui.dialog.SendAndCommentDialog;
import com.zalvovel.udder.ui.other.SharePopWindow;
import com.zalvovel.udder.ui.user.OnOperationListener;
import com.zalvovel.udder.utils.CommonUtil;

public class CommentInputToolBox extends RelativeLayout {
    private static final String HINT_SEND = "对ta说点啥？";
    private static final String HINT_HASNOTSEND = "先送奶捧捧场再评论吧";

    EditText inputEt;

    ImageView shareIv;

    TextView sendTv;

    StoryBean storyBean;

    private OnOperationListener onOperationListener;

    /**
     * Wipes every change to the field; updateHint attaches it only in the blocked mode.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //一直销毁重建，不让编辑,结合click调用dialog
            inputEt.removeTextChangedListener(textWatcher);
            inputEt.setText(null);
            inputEt.addTextChangedListener(textWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private OnClickListener inputListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // storyBean is always set here, because updateHint attaches this listener only when
            // storyBean is not null.
            SendAndCommentDialog commentDialog = SendAndCommentDialog.newInstance(storyBean.getStoryId(), storyBean.getDisplayName());
            commentDialog.show(getActivity().getFragmentManager(), SendAndCommentDialog.class.getName());
        }
    };

    public CommentInputToolBox(Context context) {
        super(context);
        init();
    }

    public CommentInputToolBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentInputToolBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_input_tool_box, this);
        inputEt = (EditText) findViewById(R.id.comment_input_et);
        shareIv = (ImageView) findViewById(R.id.storydetail_share_iv);

        sendTv = (TextView) findViewById(R.id.comment_send_bt);

        shareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideSoftKeyboard(CommentInputToolBox.this);
                share();
            }
        });

        sendTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEt.getText().toString();
                // Nothing is sent without a listener or for empty text, and the typed text then
                // stays in the field.
                if (onOperationListener != null && !TextUtils.isEmpty(content)) {
                    onOperationListener.send(content);
                    // Clearing the field also fires the visibility watcher below, which hides send
                    // and shows share again.
                    inputEt.setText("");
                    CommonUtil.hideSoftKeyboard(CommentInputToolBox.this);
                }
            }
        });

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the send button in place of share, and empty text brings
                // share back.
                if (!TextUtils.isEmpty(s.toString())) {
                    shareIv.setVisibility(View.GONE);
                    sendTv.setEnabled(true);
                    sendTv.setVisibility(VISIBLE);
                } else {
                    shareIv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // At this point storyBean is still null, so this call only makes sure the wiping watcher
        // and the dialog click are off.
        updateHint();
    }

    void share() {
        SharePopWindow shareActionBoard = new SharePopWindow(getActivity(), storyBean.getStoryId(), storyBean.getUserName());
        shareActionBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    Activity getActivity() {
        // The cast needs the view to be created with an Activity context; any other context throws
        // ClassCastException here.
        return (Activity) getContext();
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public void setStoryBean(StoryBean storyBean) {
        this.storyBean = storyBean;
        updateHint();
    }

    private void updateHint() {
        if (storyBean != null) {
            // Blocked mode needs both a non-feed story and an author other than the logged-in
            // user. The story's user name must not be null, or equals throws.
            if (!storyBean.isFeed() && !storyBean.getUserName().equals(LoginDataWarpper.getUserName(getContext()))) {
                inputEt.setHint(HINT_HASNOTSEND);
                // Removed first, so a repeat call does not register the watcher twice.
                inputEt.removeTextChangedListener(textWatcher);
                inputEt.addTextChangedListener(textWatcher);
                inputEt.setOnClickListener(inputListener);
            } else {
                inputEt.setHint(HINT_SEND);
                // Feeds and the user's own stories allow typing, so the wiping watcher and the
                // dialog click are removed.
                inputEt.removeTextChangedListener(textWatcher);
                inputEt.setOnClickListener(null);
            }
        } else {
            inputEt.removeTextChangedListener(textWatcher);
            inputEt.setOnClickListener(null);
        }
    }
}
