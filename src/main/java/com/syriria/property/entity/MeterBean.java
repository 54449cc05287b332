/*
 * A meter reading record that can be passed between Android components as a Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR lets the platform rebuild instances and arrays.
 */
package com.syriria.property.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterBean implements Parcelable {

    /**
     * id : 8a81818d5e5b93df015e5b98e2b70001
     * updateTime : 1509411759000
     * createTime : 1509411759000
     * name : 小四表
     * sn : 12asdf
     * projectId : 4028bfa3580c611201580c7aedaa0000
     * meterTypeId : 40289c725e0cf2de015e0d0206290009
     * buildingId : 8a81818d5e5b93df015e5b98bd050000
     * installLocation : a000
     * infoType : a000
     * property : a221
     * condition : true
     * tableType : 1
     * lastNum : 20.0
     * nowNum : 25.0
     * produceNum : 5.0
     * readTime : 1508998713000
     * belongingsName : 4栋(8a81818d5e5b93df015e5b98bd050000)
     */

    public String id;
    public String updateTime;
    public String createTime;
    public String name;
    public String sn;
    public String projectId;
    public String meterTypeId;
    public String buildingId;
    public String installLocation;
    public String infoType;
    public String property;
    public boolean condition;
    public int tableType;
    public double lastNum;
    public double nowNum;
    public double produceNum;
    public String readTime;
    public String belongingsName;

    /**
     * The only declared constructor reads from a Parcel. The order must match writeToParcel field
     * by field: any field that is added, removed or moved in one method must change the same way
     * in the other, or later values are read into the wrong fields.
     */
    protected MeterBean(Parcel in) {
        id = in.readString();
        updateTime = in.readString();
        createTime = in.readString();
        name = in.readString();
        sn = in.readString();
        projectId = in.readString();
        meterTypeId = in.readString();
        buildingId = in.readString();
        installLocation = in.readString();
        infoType = in.readString();
        property = in.readString();
        // The boolean travels as one byte; any nonzero value reads back as true.
        condition = in.readByte() != 0;
        tableType = in.readInt();
        lastNum = in.readDouble();
        nowNum = in.readDouble();
        produceNum = in.readDouble();
        readTime = in.readString();
        belongingsName = in.readString();
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(updateTime);
        dest.writeString(createTime);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeString(projectId);
        dest.writeString(meterTypeId);
        dest.writeString(buildingId);
        dest.writeString(installLocation);
        dest.writeString(infoType);
        dest.writeString(property);
        // Writes 1 for true and 0 for false, which the constructor reads back with != 0.
        dest.writeByte((byte) (condition ? 1 : 0));
        dest.writeInt(tableType);
        dest.writeDouble(lastNum);
        dest.writeDouble(nowNum);
        dest.writeDouble(produceNum);
        dest.writeString(readTime);
        dest.writeString(belongingsName);
    }

    /**
     * The platform uses this static field to rebuild MeterBean objects and arrays; Parcelable
     * requires the name CREATOR.
     */
    public static final Creator<MeterBean> CREATOR = new Creator<MeterBean>() {
        @Override
        public MeterBean createFromParcel(Parcel in) {
            return new MeterBean(in);
        }

        @Override
        public MeterBean[] newArray(int size) {
            return new MeterBean[size];
        }
    };
}
