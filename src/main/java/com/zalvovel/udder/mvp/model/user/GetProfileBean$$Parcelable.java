/*
 * Wraps a GetProfileBean so it can travel in an Android Parcel, and rebuilds it on the other side.
 * writeToParcel writes a presence marker, then the bean's data entity (with its own marker), the
 * success flag and the two error strings. The Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order. A Parcel carries no field names, so the read and write helpers
 * must stay in step field by field, or every later value shifts. getParcel hands back the wrapped
 * bean.
 */
package com.zalvovel.udder.mvp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GetProfileBean$$Parcelable implements Parcelable, ParcelWrapper<GetProfileBean> {
    /**
     * The wrapped bean may be null. A null bean is written as the single marker -1 with no fields
     * after it.
     */
    private GetProfileBean bean;

    public GetProfileBean$$Parcelable(GetProfileBean bean) {
        this.bean = bean;
    }
    /**
     * Android finds this public static field by name to rebuild the wrapper from a Parcel, so
     * renaming or removing it breaks unmarshalling.
     */
    public static final Creator CREATOR = new Creator();


    public GetProfileBean$$Parcelable(Parcel in) {
        // The marker is -1 for a null bean. Any other int (writeToParcel writes 1) means the
        // bean's fields follow.
        bean = in.readInt() == -1 ? null :
            readGetProfileBean(in);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (bean == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeGetProfileBean(bean, dest, flags);
        }
    }

    private GetProfileBean readGetProfileBean(Parcel parcel) {
        GetProfileBean obj = new com.zalvovel.udder.mvp.model.user.GetProfileBean();

        // This uses the same marker scheme as the outer bean, so a profile with no data entity
        // comes back as null rather than an empty entity.
        obj.data = parcel.readInt() == -1 ? null :
            readGetProfileBeanDataEntity(parcel);

        // success travels as an int, with 1 for true and 0 for false. Any value other than 1 reads
        // as false.
        obj.success = parcel.readInt() == 1;

        obj.errorCode = parcel.readString();

        obj.errorMsg = parcel.readString();

        return obj;
    }

    private GetProfileBean.DataEntity readGetProfileBeanDataEntity(Parcel parcel) {
        GetProfileBean.DataEntity obj = new com.zalvovel.udder.mvp.model.user.GetProfileBean.DataEntity();

        // The reading order must match writeGetProfileBeanDataEntity exactly: five strings, the
        // punish int, userName, the type int, alipayId, then the milkCount int.
        obj.nick = parcel.readString();

        obj.realName = parcel.readString();

        obj.gender = parcel.readString();

        obj.phone = parcel.readString();

        obj.school = parcel.readString();

        obj.punish = parcel.readInt();

        obj.userName = parcel.readString();

        obj.type = parcel.readInt();

        obj.alipayId = parcel.readString();

        obj.milkCount = parcel.readInt();

        return obj;
    }

    /**
     * Writes in the order readGetProfileBean expects: data marker and entity, success as 1 or 0,
     * then errorCode and errorMsg.
     */
    private void writeGetProfileBean(GetProfileBean obj, Parcel parcel, int flags) {
        if (obj.data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeGetProfileBeanDataEntity(obj.data, parcel, flags);
        }

        parcel.writeInt(obj.success ? 1 : 0);

        parcel.writeString(obj.errorCode);
        parcel.writeString(obj.errorMsg);
    }

    private void writeGetProfileBeanDataEntity(GetProfileBean.DataEntity obj, Parcel parcel, int flags) {
        parcel.writeString(obj.nick);

        parcel.writeString(obj.realName);

        parcel.writeString(obj.gender);

        parcel.writeString(obj.phone);

        parcel.writeString(obj.school);

        parcel.writeInt(obj.punish);

        parcel.writeString(obj.userName);

        parcel.writeInt(obj.type);

        parcel.writeString(obj.alipayId);

        parcel.writeInt(obj.milkCount);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened contents hold no file descriptors.
        return 0;
    }

    private static final class Creator implements Parcelable.Creator<GetProfileBean$$Parcelable> {
        @Override
        public GetProfileBean$$Parcelable createFromParcel(Parcel source) {
            return new GetProfileBean$$Parcelable(source);
        }

        @Override
        public GetProfileBean$$Parcelable[] newArray(int size) {
            return new GetProfileBean$$Parcelable[size];
        }
    }

    @Override
    public GetProfileBean getParcel() {
        return bean;
    }
}
