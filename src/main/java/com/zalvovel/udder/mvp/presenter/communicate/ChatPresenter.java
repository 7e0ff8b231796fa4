/*
 * Builds the conversation list on a pool thread and hands it to the view on the thread that
 * created the presenter. load reads the recent conversations and wraps each in an
 * EMConversationAdapter. Each adapter takes its nick from the global name-to-nick cache, or starts
 * a profile load with no view when no nick is cached. The list is posted back through handler
 * without waiting for those profile loads, so nicks fetched then are not in this delivery.
 */
package com.zalvovel.udder.mvp.presenter.communicate;

import android.os.Handler;
import android.text.TextUtils;

import com.easemob.chat.EMConversation;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.mvp.model.communicate.EMConversationAdapter;
import com.zalvovel.udder.mvp.presenter.user.GetProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.util.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ChatPresenter {
    View view;
    /**
     * A Handler built with no looper binds to the constructing thread's looper, so the presenter
     * must be created on a looper thread, normally the main one.
     */
    Handler handler = new Handler();

    public ChatPresenter(View v) {
        view = v;
    }

    public void load() {
        // Conversation loading and nick lookups run off the main thread; the view is touched only
        // inside handler.post.
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                final List<EMConversationAdapter> conversationAdapterList = new ArrayList<>();
                List<EMConversation> emConversations = CommonUtils.loadConversationsWithRecentChat();
                String userName = LoginDataWarpper.getUserName(GlobalApplication.getApplication());
                for (EMConversation emConversation : emConversations) {
                    EMConversationAdapter emConversationAdapter = new EMConversationAdapter();
                    emConversationAdapter.setEmConversation(emConversation);
                    conversationAdapterList.add(emConversationAdapter);
                    //缓存里没有昵称的，从服务器加载
                    String nick = GlobalApplication.userNameNickMap.get(emConversationAdapter.getUserName());
                    if (!TextUtils.isEmpty(nick)) {
                        emConversationAdapter.setNick(nick);
                    } else {
                        // The third argument is true when the conversation partner is the
                        // logged-in user.
                        new GetProfilePresenter(GlobalApplication.getApplication(), null).loadData(userName, emConversation.getUserName(), emConversation.getUserName().equals(userName));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null view means the built list is discarded.
                        if (view != null)
                            view.fillData(conversationAdapterList);
                    }
                });
            }
        });
    }

    public interface View {
        void fillData(List<EMConversationAdapter> emConversationAdapters);
    }
}
