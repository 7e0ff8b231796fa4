/*
 * Wraps a standalone GetProfileBean.DataEntity for passing through an Android Parcel, using the
 * same scheme as the whole-bean wrapper: a -1 or 1 presence marker, then the entity's ten fields
 * in a fixed order. The field layout is identical to the one GetProfileBean$$Parcelable writes for
 * its nested entity. Changing field order in one class without the other makes the two layouts
 * differ.
 */
package com.zalvovel.udder.mvp.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GetProfileBean$DataEntity$$Parcelable implements Parcelable, ParcelWrapper<GetProfileBean.DataEntity> {
    private GetProfileBean.DataEntity dataEntity;
    public GetProfileBean$DataEntity$$Parcelable(GetProfileBean.DataEntity dataEntity){
        this.dataEntity = dataEntity;
    }
    /**
     * The Android framework resolves this field by name when unmarshalling, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator();

    public GetProfileBean$DataEntity$$Parcelable(Parcel source){
        // The marker -1 yields a null entity. Otherwise the fields are read in the order
        // writeGetProfileBeanDataEntity wrote them.
        dataEntity = source.readInt() == -1 ? null :readGetProfileBeanDataEntity(source);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null case writes only the marker, so the reader must check it before reading any
        // field.
        if (dataEntity == null){
            dest.writeInt(-1);
        }else {
            dest.writeInt(1);
            writeGetProfileBeanDataEntity(dataEntity,dest,flags);
        }
    }

    /**
     * The order matters because strings and ints are read positionally. Moving punish after
     * userName here alone would read a string where an int was written.
     */
    private GetProfileBean.DataEntity readGetProfileBeanDataEntity (Parcel parcel){
        GetProfileBean.DataEntity obj = new com.zalvovel.udder.mvp.model.user.GetProfileBean.DataEntity();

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
     * This must mirror readGetProfileBeanDataEntity one for one. Any added DataEntity field needs
     * a write here and a read there at the same position.
     */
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

    private static final class Creator implements Parcelable.Creator<GetProfileBean$DataEntity$$Parcelable> {
        @Override
        public GetProfileBean$DataEntity$$Parcelable createFromParcel(Parcel source) {
            return new GetProfileBean$DataEntity$$Parcelable(source);
        }

        @Override
        public GetProfileBean$DataEntity$$Parcelable[] newArray(int size) {
            return new GetProfileBean$DataEntity$$Parcelable[size];
        }
    }


    @Override
    public GetProfileBean.DataEntity getParcel() {
        return dataEntity;
    }
}
