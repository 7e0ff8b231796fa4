/*
 * RecyclerView adapter for a chat conversation. Each ChatBean becomes either a left row (from
 * others, view type 0) or a right row (from me, view type 1); both use BaseHolder's common views.
 * The adapter keeps its own list, copied in the constructor and replaced in full by replaceAll.
 * Binding fills in the date and time, and shows the date header only when the day differs from the
 * previous message. It toggles the fail and sending indicators from the message state, and shows
 * the text view or the photo view according to the message type.
 */
package com.zalvovel.udder.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.communicate.ChatBean;
import com.zalvovel.udder.support.ImageLoaderUtil;
import com.zalvovel.udder.utils.DateUtilsPro;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     Activity  activity;
     /**
      * The adapter owns this list. The constructor copies the caller's elements into it, so later
      * changes to the caller's list are not seen until replaceAll.
      */
     List<ChatBean> data = new ArrayList<>();

    DisplayImageOptions options;

    public ChatAdapter(Activity activity, List<ChatBean> data) {
        // A null list leaves the adapter empty.
        if (data != null)
            this.data.addAll(data);
        this.activity = activity;
        options = ImageLoaderUtil.createProImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Type 0 comes from getItemViewType for messages not from me; any other type inflates the
        // right-side layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_left, parent, false);
            holder = new FromOthersHolder(view);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_right, parent, false);
            holder = new FromMeHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ChatBean chatBean = getItem(position);

        // The cast relies on onCreateViewHolder having built the matching holder subclass for the
        // same view type.
        if (viewType == 0)
            onBindFromOthersHolder((FromOthersHolder)holder,chatBean,position);
        else
            onBindFromMeHolder((FromMeHolder)holder,chatBean,position);

    }

    private void onBindFromMeHolder(FromMeHolder holder, ChatBean chatBean, int position) {
        // Delegates to onBindHolder, as the others-side binder does.
        onBindHolder(holder,chatBean,position);

    }

    private void onBindFromOthersHolder(FromOthersHolder holder, ChatBean chatBean, int position) {
        onBindHolder(holder,chatBean,position);
    }

    private void onBindHolder(BaseHolder viewHolder, ChatBean chatBean, int position) {
        // Any failure while parsing the date is swallowed; the date and time views are cleared
        // first, so they never show text from a recycled row.
        viewHolder.sendDateTextView.setText("");
        viewHolder.sendTimeTextView.setText("");
        try {
            // Index 0 of the split result goes to the date view and index 1 to the time view.
            String[] time = DateUtilsPro.dateSpitTime(chatBean.getDate());
            viewHolder.sendDateTextView.setText(time[0]);
            viewHolder.sendTimeTextView.setText(time[1]);
            // The first row always shows its date; later rows show it only when the previous
            // message falls on another day. For example, rows 0 and 1 on the same day and row 2 on
            // the next day: row 0 shows the date, row 1 hides it, row 2 shows it.
            if (position == 0) {
                viewHolder.sendDateTextView.setVisibility(View.VISIBLE);
            } else {
                ChatBean pmsg = data.get(position - 1);
                if (DateUtilsPro.inSameDay(pmsg.getDate(), chatBean.getDate())) {
                    viewHolder.sendDateTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.sendDateTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }


        viewHolder.failImageView.setVisibility(View.GONE);
        viewHolder.sendingProgressBar.setVisibility(View.GONE);

        // FAILED shows the fail icon and SENDING shows the progress bar; any other state hides
        // both.
        if (chatBean.getMsgState() == ChatBean.MsgState.FAILED) {
            viewHolder.failImageView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.failImageView.setVisibility(View.GONE);
        }
        if (chatBean.getMsgState() == ChatBean.MsgState.SENDING) {
            viewHolder.sendingProgressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sendingProgressBar.setVisibility(View.GONE);
        }

        // TEXT shows the content and hides the photo. PHOTO hides the text and shows the photo
        // view without loading an image into it here. Other types set the content and hide the
        // photo without changing the text view's visibility.
        switch (chatBean.getMsgType()) {
            case TEXT:
                viewHolder.textTextView.setText(chatBean.getContent());
                viewHolder.textTextView.setVisibility(View.VISIBLE);
                viewHolder.photoImageView.setVisibility(View.GONE);
                break;

            case PHOTO:
                viewHolder.textTextView.setVisibility(View.GONE);
                viewHolder.photoImageView.setVisibility(View.VISIBLE);
                break;

            default:
                viewHolder.textTextView.setText(chatBean.getContent());
                viewHolder.photoImageView.setVisibility(View.GONE);
                break;
        }

    }

    static class FromOthersHolder extends BaseHolder {


        public FromOthersHolder(View itemView) {
            super(itemView);

        }
    }

     static class FromMeHolder extends BaseHolder  {

        public FromMeHolder(View itemView) {
            super(itemView);
        }
    }

     /**
      * Both row layouts must contain views with these ids. findViewById returns null for a missing
      * id, and binding would then throw.
      */
     static class BaseHolder extends RecyclerView.ViewHolder {

        public  TextView sendDateTextView;

        public  TextView sendTimeTextView;

        public  TextView textTextView;

        public  ImageView photoImageView;

        public  ImageView failImageView;

        public  ProgressBar sendingProgressBar;

        public BaseHolder(View itemView) {
            super(itemView);

            sendDateTextView = (TextView) itemView.findViewById(R.id.sendDateTextView);
            sendTimeTextView = (TextView) itemView.findViewById(R.id.sendTimeTextView);
            textTextView = (TextView) itemView.findViewById(R.id.textTextView);
            photoImageView = (ImageView) itemView.findViewById(R.id.photoImageView);
            failImageView = (ImageView) itemView.findViewById(R.id.failImageView);
            sendingProgressBar = (ProgressBar) itemView.findViewById(R.id.sendingProgressBar);
        }
    }

    private ChatBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Messages from me get type 1 (right layout); all others get type 0.
        return getItem(position).isFromMe()?1:0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null is ignored and the current list stays. An empty list clears the rows.
     * notifyDataSetChanged redraws every row.
     */
    public void replaceAll(List<ChatBean> chatBeans) {

        if (chatBeans != null) {
            data.clear();
            data.addAll(chatBeans);
            notifyDataSetChanged();

        }
    }

}
