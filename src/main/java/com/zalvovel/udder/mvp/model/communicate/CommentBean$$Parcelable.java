/*
 * Lets a CommentBean travel through an Android Parcel by wrapping it: the Parcel constructor
 * rebuilds the bean from the stream, writeToParcel flattens it, and getParcel hands the bean back.
 * A leading int marks whether a bean is present, and the nine fields follow in a fixed order that
 * the read and write helpers share.
 */
package com.zalvovel.udder.mvp.model.communicate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelWrapper;

public class CommentBean$$Parcelable implements Parcelable, ParcelWrapper<CommentBean> {

    private CommentBean commentBean;

    public CommentBean$$Parcelable(Parcel in) {
        // -1 is the marker writeToParcel emits for a null bean; any other value means a bean
        // follows.
        if (in.readInt() == -1) {
            commentBean = null;
        } else {
            commentBean = readCommentBean(in);
        }
    }

    public CommentBean$$Parcelable(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (commentBean == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeCommentBean(commentBean, dest, flags);
        }
    }


    /**
     * Reads fields in exactly the order writeCommentBean writes them; reordering or adding a field
     * on one side only shifts every later value into the wrong field.
     */
    private CommentBean readCommentBean(Parcel source){
        CommentBean commentBean = new CommentBean();
        commentBean.storyId = source.readString();
        commentBean.nick = source.readString();
        // Date and the MsgState enum are both Serializable, so they go through readSerializable
        // and must be cast back; a null written on the other side reads back as null.
        commentBean.date = (Date) source.readSerializable();
        commentBean.gmtModified = source.readString();
        commentBean.gmtCreated = source.readString();
        commentBean.msgState = (CommentBean.MsgState) source.readSerializable();
        commentBean.id = source.readString();
        commentBean.userName = source.readString();
        commentBean.content = source.readString();


        return  commentBean;
    }

    private void writeCommentBean(CommentBean commentBean,Parcel dest, int flags){

        dest.writeString(commentBean.storyId);
        dest.writeString(commentBean.nick);
        dest.writeSerializable(commentBean.date);
        dest.writeString(commentBean.gmtModified);
        dest.writeString(commentBean.gmtCreated);
        dest.writeSerializable(commentBean.msgState);
        dest.writeString(commentBean.id);
        dest.writeString(commentBean.userName);
        dest.writeString(commentBean.content);

    }

    @Override
    public int describeContents() {
        // 0 signals that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public CommentBean getParcel() {
        return commentBean;
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal the wrapper, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<CommentBean$$Parcelable> CREATOR = new ParcelCreator();

    private static final class ParcelCreator implements Creator<CommentBean$$Parcelable> {
        @Override
        public CommentBean$$Parcelable createFromParcel(Parcel source) {
            return new CommentBean$$Parcelable(source);
        }

        @Override
        public CommentBean$$Parcelable[] newArray(int size) {
            return new CommentBean$$Parcelable[size];
        }
    }
}
