/*
 * Lets one StoryListBean.DataEntity travel through an Android Parcel. The layout is a presence
 * marker, then the comments list as a length (or -1 for null) followed by a marker and fields for
 * each item, then a marker and fields for the story. The CommentBean fields are reached through
 * CommentBean$$PackageHelper because they sit in another package, while the StoryBean fields are
 * accessed directly. Every read method mirrors a write method in step.
 */
package com.zalvovel.udder.mvp.model.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvovel.udder.mvp.model.communicate.CommentBean;
import com.zalvovel.udder.mvp.model.communicate.CommentBean$$PackageHelper;

import org.parceler.ParcelWrapper;

/**
 * @desc: StoryListBean$DataEntity$$Parcelable
 */
public class StoryListBean$DataEntity$$Parcelable implements Parcelable, ParcelWrapper<StoryListBean.DataEntity> {

	/**
	 * May be null; it is then written as the single marker -1.
	 */
	private StoryListBean.DataEntity dataEntity;

	public StoryListBean$DataEntity$$Parcelable(com.zalvovel.udder.mvp.model.story.StoryListBean.DataEntity dataEntity) {
		this.dataEntity = dataEntity;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Top-level marker: -1 means no entity, 1 means the list and story blocks follow.
		if (dataEntity == null) {
			dest.writeInt(-1);
			return;
		} else {
			dest.writeInt(1);
			writeDataEntity(dataEntity, dest, flags);
		}
	}

	@Override
	public StoryListBean.DataEntity getParcel() {
		return dataEntity;
	}

	private StoryListBean.DataEntity readDataEntity(Parcel source) {
		StoryListBean.DataEntity value = new StoryListBean.DataEntity();
		// A length of -1 gives a null list, and 0 gives an empty list. For example, 2, 1, <comment
		// fields>, -1 yields a list of two entries whose second entry is null.
		int value$$comments$$LENGTH = source.readInt();
		java.util.List<CommentBean> value$$comments = value$$comments$$LENGTH < 0 ? null : new java.util.ArrayList<CommentBean>();
		for (int $i$comments = 0; $i$comments < value$$comments$$LENGTH; $i$comments++) {
			// Each item carries its own marker, so null entries inside the list survive the round
			// trip.
			value$$comments.add(source.readInt() == -1 ? null : readCommentBean(source));
		}
		value.comments = value$$comments;
		// The story block comes after the whole comment list, so it can only be read once every
		// comment has been consumed.
		value.story = source.readInt() == -1 ? null : readStoryBean(source);
		return value;
	}

	/**
	 * Field order must match writeCommentBean exactly: storyId, nick, date, gmtModified,
	 * gmtCreated, msgState, id, userName, content.
	 */
	private CommentBean readCommentBean(Parcel source) {
		CommentBean value = new CommentBean();
		CommentBean$$PackageHelper.accessCommentBean$FS$storyId(
				value, source.readString());
		CommentBean$$PackageHelper.accessCommentBean$FS$nick(
				value, source.readString());
		// date and msgState use Java serialization and are cast on read, so a misaligned stream
		// fails here with a ClassCastException or an unmarshalling error.
		CommentBean$$PackageHelper.accessCommentBean$FS$date(
				value, (java.util.Date) source.readSerializable());
		CommentBean$$PackageHelper.accessCommentBean$FS$gmtModified(
				value, source.readString());
		CommentBean$$PackageHelper.accessCommentBean$FS$gmtCreated(
				value, source.readString());
		CommentBean$$PackageHelper.accessCommentBean$FS$msgState(
				value, (CommentBean.MsgState) source.readSerializable());
		CommentBean$$PackageHelper.accessCommentBean$FS$id(
				value, source.readString());
		CommentBean$$PackageHelper.accessCommentBean$FS$userName(
				value, source.readString());
		CommentBean$$PackageHelper.accessCommentBean$FS$content(
				value, source.readString());
		return value;
	}

	/**
	 * Same field layout as writeStoryBean below; both must change together whenever StoryBean
	 * gains or reorders fields.
	 */
	private StoryBean readStoryBean(Parcel source) {
		com.zalvovel.udder.mvp.model.story.StoryBean value = new com.zalvovel.udder.mvp.model.story.StoryBean();
		value.storyId = source.readString();
		value.gmtModified = source.readLong();
		value.gps = source.readString();
		value.userName = source.readString();
		value.picUrls = source.readString();
		value.gmtCreate = source.readLong();
		value.milkCount = source.readInt();
		value.wantFeedCount = source.readString();
		value.storyName = source.readString();
		value.nick = source.readString();
		value.feed = source.readInt() == 1 ? true : false;
		value.school = source.readString();
		value.storyContent = source.readString();
		value.status = source.readInt();
		return value;
	}

	/**
	 * Writes the comments first and then the story, the same order readDataEntity expects.
	 */
	private void writeDataEntity(com.zalvovel.udder.mvp.model.story.StoryListBean.DataEntity value, Parcel dest, int flags) {
		if (value.comments == null) {
			dest.writeInt(-1);
		} else {
			// The count written here is what the read loop trusts as the number of items that
			// follow.
			dest.writeInt(value.comments.size());
			for (CommentBean item : value.comments) {
				if (item == null) {
					dest.writeInt(-1);
				} else {
					dest.writeInt(1);
					writeCommentBean(item, dest, flags);
				}
			}
		}
		if (value.story == null) {
			dest.writeInt(-1);
		} else {
			dest.writeInt(1);
			writeStoryBean(value.story, dest, flags);
		}
	}

	/**
	 * Values come from package-helper getters in the same order readCommentBean sets them.
	 */
	private void writeCommentBean(CommentBean value, Parcel dest, int flags) {
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$storyId(
				value));
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$nick(
				value));
		dest.writeSerializable(CommentBean$$PackageHelper.accessCommentBean$FG$date(
				value));
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$gmtModified(
				value));
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$gmtCreated(
				value));
		dest.writeSerializable(CommentBean$$PackageHelper.accessCommentBean$FG$msgState(
				value));
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$id(
				value));
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$userName(
				value));
		dest.writeString(CommentBean$$PackageHelper.accessCommentBean$FG$content(
				value));
	}

	private void writeStoryBean(com.zalvovel.udder.mvp.model.story.StoryBean value, Parcel dest, int flags) {
		dest.writeString(value.storyId);
		dest.writeLong(value.gmtModified);
		dest.writeString(value.gps);
		dest.writeString(value.userName);
		dest.writeString(value.picUrls);
		dest.writeLong(value.gmtCreate);
		dest.writeInt(value.milkCount);
		dest.writeString(value.wantFeedCount);
		dest.writeString(value.storyName);
		dest.writeString(value.nick);
		dest.writeInt(value.feed ? 1 : 0);
		dest.writeString(value.school);
		dest.writeString(value.storyContent);
		dest.writeInt(value.status);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by CREATOR; reads the top-level marker before any entity data.
	 */
	public StoryListBean$DataEntity$$Parcelable(Parcel source) {
		dataEntity = source.readInt() == -1 ? null : readDataEntity(source);
	}

	/**
	 * Android looks up this static field by name to rebuild the wrapper.
	 */
	public static final Parcelable.Creator<StoryListBean$DataEntity$$Parcelable> CREATOR
			= new Parcelable.Creator<StoryListBean$DataEntity$$Parcelable>() {
		@Override
		public StoryListBean$DataEntity$$Parcelable createFromParcel(Parcel source) {
			return new StoryListBean$DataEntity$$Parcelable(source);
		}

		@Override
		public StoryListBean$DataEntity$$Parcelable[] newArray(int size) {
			return new StoryListBean$DataEntity$$Parcelable[size];
		}
	};
}
