package com.zalvovel.udder.ui.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.communicate.ChatBean;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.util.utils.CommonUtils;
import com.zalvovel.udder.ui.ProgressActivity;
import com.zalvovel.udder.ui.adapter.ChatAdapter;
import com.zalvovel.udder.utils.DateUtilsPro;
import com.zalvovel.udder.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊：intent 的 "userId" 是对方的用户名，"nick" 是显示的名字（可为空）
 */
public class MobChatActivity extends ProgressActivity {

    RecyclerView chatRv;
    EditText inputEt;
    ChatAdapter adapter;
    EMConversation conversation;
    String userId;

    @Override
    protected int getContentRes() {
        return R.layout.activity_chat;
    }

    @Override
    protected String getToolBarTitle() {
        String nick = getIntent().getStringExtra("nick");
        return TextUtils.isEmpty(nick) ? TextUtil.changePhoneNum(userId) : nick;
    }

    @Override
    protected void init() {
        userId = getIntent().getStringExtra("userId");
        conversation = EMChatManager.getInstance().getConversation(userId);
        conversation.resetUnreadMsgCount();

        chatRv = (RecyclerView) findViewById(R.id.chat_rv);
        inputEt = (EditText) findViewById(R.id.chat_input_et);
        adapter = new ChatAdapter(this, null);
        chatRv.setLayoutManager(new LinearLayoutManager(this));
        chatRv.setAdapter(adapter);
        findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(inputEt.getText().toString().trim());
            }
        });
        refresh();
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(userId);
        conversation.addMessage(message);
        inputEt.setText("");
        refresh();
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * 把会话里的消息转成 ChatBean 显示，滚到最后一条
     */
    private void refresh() {
        List<ChatBean> chatBeans = new ArrayList<>();
        for (EMMessage message : conversation.getAllMessages()) {
            ChatBean.MsgState state = message.status == EMMessage.Status.SUCCESS ? ChatBean.MsgState.SUCCESS
                    : message.status == EMMessage.Status.FAIL ? ChatBean.MsgState.FAILED : ChatBean.MsgState.SENDING;
            // 自己发的消息没登录上环信时没有发送人
            String from = message.direct == EMMessage.Direct.SEND ? LoginDataWarpper.getUserName(this) : message.getFrom();
            chatBeans.add(new ChatBean(from, message.getTo(), DateUtilsPro.longToString(message.getMsgTime()),
                    CommonUtils.getMessageDigest(message, this), ChatBean.MsgType.TEXT, state));
        }
        adapter.replaceAll(chatBeans);
        if (!chatBeans.isEmpty()) {
            chatRv.scrollToPosition(chatBeans.size() - 1);
        }
    }
}
