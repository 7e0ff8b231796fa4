/*
 * Shows a notification list in a RecyclerView: a fixed header row at position 0 that invites the
 * user to cash in milk, followed by a sorted, merged list of notification entries and chat
 * conversations. setNotifyMessagesBean rebuilds the merged list from the four notification
 * categories plus the chat entries already held. setChatBeans swaps only the chat entries in
 * place. Both sort the merged list and call notifyDataSetChanged. onBindViewHolder maps row p to
 * merged entry p-1 and picks a bind method by the entry's runtime type; each binder resets the
 * views of the one shared item layout, since every row uses the same holder type.
 */
package com.zalvovel.udder.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.Msg;
import com.zalvovel.udder.mvp.model.communicate.EMConversationAdapter;
import com.zalvovel.udder.mvp.model.communicate.NotifyMessagesBean;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.buy.MilkeInfoActivity;
import com.zalvovel.udder.ui.chat.MobChatActivity;
import com.zalvovel.udder.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Copies of the four categories from the last notify payload; each is cleared and refilled in
     * setNotifyMessagesBean before being appended to msgList.
     */
    List<NotifyMessagesBean.DataEntity.FeedMilkEntity> feedMilkList = new ArrayList<>();
    List<NotifyMessagesBean.DataEntity.MessagesEntity> messages = new ArrayList<>();
    List<NotifyMessagesBean.DataEntity.ComentsEntity> coments = new ArrayList<>();
    List<NotifyMessagesBean.DataEntity.WantFeedEntity> wantFeedList = new ArrayList<>();

    /**
     * Current chat entries, kept apart from msgList so a notify refresh can re-add them and a chat
     * refresh can remove exactly the old ones.
     */
    List<EMConversationAdapter> chatBeans = new ArrayList<>();

    /**
     * Merged entries behind rows 1 to n; row 0 is the header and has no entry here.
     * Collections.sort on this list needs Msg to be Comparable.
     */
    List<Msg> msgList = new ArrayList<>();

    public MsgAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new NormalHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalHolder normalHolder = (NormalHolder) holder;
        // The header always takes position 0, so other positions are offset by one: with 3 entries
        // getItemCount is 4, and position 3 binds msgList.get(2).
        if (position == 0) {
            bindTakecash(normalHolder);
        } else {
            Msg msg = msgList.get(position-1);
            // An entry that matches none of these checks leaves the holder showing whatever it was
            // last bound to.
            if (msg instanceof NotifyMessagesBean.DataEntity.FeedMilkEntity) {
                bindFeedMilk(normalHolder, (NotifyMessagesBean.DataEntity.FeedMilkEntity) msg);
            } else if (msg instanceof NotifyMessagesBean.DataEntity.MessagesEntity) {
                bindMessages(normalHolder, (NotifyMessagesBean.DataEntity.MessagesEntity) msg);

            } else if (msg instanceof NotifyMessagesBean.DataEntity.ComentsEntity) {
                bindComents(normalHolder, (NotifyMessagesBean.DataEntity.ComentsEntity) msg);
            } else if (msg instanceof NotifyMessagesBean.DataEntity.WantFeedEntity) {
                bindWantFeed(normalHolder, (NotifyMessagesBean.DataEntity.WantFeedEntity) msg);
            } else if (msg instanceof EMConversationAdapter) {
                //聊天记录
                bindChat(normalHolder, (EMConversationAdapter) msg);
            }
        }
    }

    /**
     * The title, content and time come from the conversation wrapper, and the badge is shown only
     * when the unread count is nonzero.
     */
    private void bindChat(NormalHolder holder, EMConversationAdapter msg) {
        holder.udderIv.setVisibility(View.GONE);
        holder.avatarIv.setImageResource(R.mipmap.default_avatar);
        holder.titleTv.setText(msg.getDisplayName());
        holder.contentTv.setText(msg.getContent());
        holder.timeTv.setText(msg.getTime());
        if (msg.getEmConversation().getUnreadMsgCount() == 0) {
            holder.msgCountTv.setVisibility(View.GONE);
        } else {
            holder.msgCountTv.setVisibility(View.VISIBLE);
            holder.msgCountTv.setText("" + msg.getEmConversation().getUnreadMsgCount());
        }
        // Only chat, header and feed-milk rows act on a click; the other rows clear the listener a
        // recycled holder may keep.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the count on the conversation and hiding the badge here updates the
                // visible row at once, without waiting for a rebind, before the chat screen opens
                // with the peer's user name and display name.
                msg.getEmConversation().resetUnreadMsgCount();
                holder.msgCountTv.setVisibility(View.GONE);
                holder.msgCountTv.setText("0");

                Intent intent = new Intent(v.getContext(), MobChatActivity.class);
                intent.putExtra("userId", msg.getUserName());
                intent.putExtra("nick",msg.getDisplayName());
                v.getContext().startActivity(intent);
            }
        });

    }

    /**
     * The milk count is read at bind time, so the text shows the stored value whenever the header
     * is rebound. The time and badge are blanked because a recycled holder may carry them over
     * from a chat row.
     */
    private void bindTakecash(NormalHolder holder) {
        holder.udderIv.setVisibility(View.GONE);
        holder.avatarIv.setImageResource(R.mipmap.icon_recivemilk);
        holder.titleTv.setText("您已获得" + ProfileDataWarpper.getMilkCount(holder.titleTv.getContext()) + "瓶牛奶");
        holder.contentTv.setText("想不想变现？");
        holder.timeTv.setText("");
        holder.msgCountTv.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MilkeInfoActivity.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Want-feed rows use a fixed title and icon and put the user name in the sentence.
     */
    private void bindWantFeed(NormalHolder holder, NotifyMessagesBean.DataEntity.WantFeedEntity msg) {
        holder.udderIv.setVisibility(View.GONE);
        holder.avatarIv.setImageResource(R.mipmap.icon_wantfeed);
        holder.titleTv.setText("想喂");
        holder.contentTv.setText(msg.getUserName() + "想喂你牛奶");
        holder.timeTv.setText(msg.getGmtCreated());
        holder.msgCountTv.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(null);
    }

    /**
     * Comment rows show no avatar; setting the drawable to null clears any image a recycled holder
     * still shows.
     */
    private void bindComents(NormalHolder holder, NotifyMessagesBean.DataEntity.ComentsEntity msg) {
        holder.avatarIv.setImageDrawable(null);
        holder.udderIv.setVisibility(View.GONE);
        holder.titleTv.setText(msg.getUserName());
        holder.contentTv.setText(msg.getContent());
        holder.timeTv.setText(msg.getGmtCreated());
        holder.msgCountTv.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(null);
    }

    private void bindMessages(NormalHolder holder, NotifyMessagesBean.DataEntity.MessagesEntity msg) {
        holder.udderIv.setVisibility(View.GONE);
        holder.avatarIv.setImageResource(R.mipmap.icon_msg);
        holder.titleTv.setText(msg.getFromUserName());
        holder.contentTv.setText(msg.getContent());
        holder.timeTv.setText(msg.getGmtCreated());
        holder.msgCountTv.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(null);
    }

    private void bindFeedMilk(NormalHolder holder, final NotifyMessagesBean.DataEntity.FeedMilkEntity msg) {
        // Feed-milk rows are the only ones that show the udder icon, so every other binder hides
        // it.
        holder.udderIv.setVisibility(View.VISIBLE);
        holder.avatarIv.setImageResource(R.mipmap.icon__sendmilk);
        holder.titleTv.setText(null);
        // A zero count gives a sentence with no number; a count of 3 puts "3杯" into the sentence.
        if (msg.getMilkCount() == 0) {
            holder.contentTv.setText(msg.getUserName() + "送了你牛奶");
        } else {
            holder.contentTv.setText(msg.getUserName() + "送了你" + msg.getMilkCount() + "杯牛奶");
        }
        holder.timeTv.setText(msg.getGmtCreated());
        holder.msgCountTv.setVisibility(View.GONE);


        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat screen with the sender's user name as the userId extra.
                Intent intent = new Intent(v.getContext(), MobChatActivity.class);
                intent.putExtra("userId", msg.getUserName());
                v.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one row.
        return msgList.size()+1;
    }


    public void setNotifyMessagesBean(NotifyMessagesBean notifyMessagesBean) {
        LogUtils.e("---setNotifyMessagesBean---");

        // A null payload leaves the current rows as they are.
        if (notifyMessagesBean != null) {
            //clear old
            msgList.clear();
            // Because msgList was emptied first, no category is duplicated across refreshes.
            // Categories are appended as feed milk, messages, comments, want-feed, then chat, and
            // the sort then decides the final order.
            feedMilkList.clear();
            feedMilkList.addAll(notifyMessagesBean.getData().getFeedMilkList());
            msgList.addAll(feedMilkList);
            messages.clear();
            messages.addAll(notifyMessagesBean.getData().getMessages());
            msgList.addAll(messages);
            coments.clear();
            coments.addAll(notifyMessagesBean.getData().getComents());
            msgList.addAll(coments);
            wantFeedList.clear();
            wantFeedList.addAll(notifyMessagesBean.getData().getWantFeedList());
            msgList.addAll(wantFeedList);

            // Chat entries survive a notify refresh because they are re-added from chatBeans,
            // which this method does not change.
            msgList.addAll(chatBeans);

            //real time sorting
            Collections.sort(msgList);

            notifyDataSetChanged();
        }
    }

    public void setChatBeans(List<EMConversationAdapter> chatBeans) {
        LogUtils.e("---setChatBeans---");

        // removeAll drops the previous chat entries by equals before the new ones are added, so
        // notification entries stay and chat entries are not doubled.
        msgList.removeAll(this.chatBeans);

        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list object don't reach the adapter without another call.
        this.chatBeans.clear();
        this.chatBeans.addAll(chatBeans);
        msgList.addAll(this.chatBeans);

        //real time sorting
        Collections.sort(msgList);
        notifyDataSetChanged();
    }

    //----------inner class-----
    static class NormalHolder extends RecyclerView.ViewHolder {
        /**
         * Child views of item_msg; contentLayout is the click target that each binder sets or
         * clears.
         */
        View contentLayout;
        ImageView udderIv, avatarIv;
        TextView timeTv, titleTv, contentTv, msgCountTv;

        public NormalHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            udderIv = (ImageView) itemView.findViewById(R.id.msg_udder);
            avatarIv = (ImageView) itemView.findViewById(R.id.msg_avatar);
            timeTv = (TextView) itemView.findViewById(R.id.msg_time);
            titleTv = (TextView) itemView.findViewById(R.id.msg_title);
            contentTv = (TextView) itemView.findViewById(R.id.msg_content);
            msgCountTv = (TextView) itemView.findViewById(R.id.msg_count);
        }
    }

}
