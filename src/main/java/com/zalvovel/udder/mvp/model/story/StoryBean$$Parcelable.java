/*
 * Lets a StoryBean travel through an Android Parcel. writeToParcel writes a presence marker and
 * then each field in a fixed order, and the Parcel constructor, called through CREATOR, reads the
 * marker and then the same fields in the same order. Fields are read and written directly, which
 * works because this class shares the bean's package.
 */
package com.zalvovel.udder.mvp.model.story;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * @desc: StoryBean$$Parcelable
 */
public class StoryBean$$Parcelable implements Parcelable, ParcelWrapper<StoryBean> {

	/**
	 * May be null; a null bean is written as the single marker -1 and read back as null.
	 */
	private StoryBean storyBean;

	public StoryBean$$Parcelable(StoryBean storyBean) {
		this.storyBean = storyBean;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The marker is -1 for null and 1 for present; the reading side only tests for -1, so any
		// other value leads it to read fields.
		if (storyBean == null) {
			dest.writeInt(-1);
			return;
		} else {
			dest.writeInt(1);
			writeStoryBean(storyBean, dest, flags);
		}
	}

	@Override
	public StoryBean getParcel() {
		return storyBean;
	}

	/**
	 * Must read exactly the types and order that writeStoryBean writes; swapping, say, gmtModified
	 * (long) and gps (String) would misalign every field after them.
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
		// The boolean travels as an int: 1 reads as true, and any other value reads as false.
		value.feed = source.readInt() == 1 ? true : false;
		value.school = source.readString();
		value.storyContent = source.readString();
		value.status = source.readInt();
		return value;
	}

	/**
	 * Adding a field to StoryBean means inserting it at the same position here and in
	 * readStoryBean.
	 */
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
	 * Used by CREATOR; consumes the marker first, then the fields only when the marker is not -1.
	 */
	public StoryBean$$Parcelable(Parcel source) {
		storyBean = source.readInt() == -1 ? null : readStoryBean(source);
	}

	/**
	 * Android looks up this static field by name to rebuild instances and arrays of the wrapper.
	 */
	public static final Parcelable.Creator<StoryBean$$Parcelable> CREATOR
			= new Parcelable.Creator<StoryBean$$Parcelable>() {
		@Override
		public StoryBean$$Parcelable createFromParcel(Parcel source) {
			return new StoryBean$$Parcelable(source);
		}

		@Override
		public StoryBean$$Parcelable[] newArray(int size) {
			return new StoryBean$$Parcelable[size];
		}
	};
}
