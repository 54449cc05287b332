/*
 * Maps one user or contact to the ORMLite table user, with id as primary key and each other
 * persisted field in a column of the same name. It also implements Parcelable, so instances can
 * travel in Intents or Bundles, writing and reading all fields in one fixed order, and Comparable,
 * so lists sort by weight, largest first.
 */
package com.syriria.property.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user")
public class UserBean implements Parcelable, Comparable<UserBean> {


    /**
     * Primary key; UserDao's queryForId, update and delete locate rows by it.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(columnName = "token")
    public String token;
    @DatabaseField(columnName = "updateTime")
    public String updateTime;
    @DatabaseField(columnName = "createTime")
    public String createTime;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "sex")
    public String sex;
    @DatabaseField(columnName = "birthday")
    public String birthday;
    @DatabaseField(columnName = "nation")
    public String nation;
    @DatabaseField(columnName = "idType")
    public String idType;
    @DatabaseField(columnName = "idNumber")
    public String idNumber;
    @DatabaseField(columnName = "phone")
    public String phone;
    @DatabaseField(columnName = "initTime")
    public String initTime;
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "enableAppLogin")
    public boolean enableAppLogin;
    @DatabaseField(columnName = "hasPayPassword")
    public boolean hasPayPassword;
    @DatabaseField(columnName = "remark")
    public String remark;
    @DatabaseField(columnName = "maritalStatus")
    public String maritalStatus;
    @DatabaseField(columnName = "age")
    public String age;
    @DatabaseField(columnName = "avatar")
    public String avatar;
    @DatabaseField(columnName = "payPassword")
    public String payPassword;
    @DatabaseField(columnName = "imId")
    public String imId;
    @DatabaseField(columnName = "imPwd")
    public String imPwd;
    @DatabaseField(columnName = "houseId")
    public String houseId;
    @DatabaseField(columnName = "projectId")
    public String projectId;
    @DatabaseField(columnName = "companyId")
    public String companyId;
    @DatabaseField(columnName = "projectName")
    public String projectName;
    @DatabaseField(columnName = "organizationName")
    public String organizationName;
    @DatabaseField(columnName = "mobile")
    public String mobile;
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "sn")
    public String sn;
    @DatabaseField(columnName = "positionName")
    public String positionName;
    @DatabaseField(columnName = "parentId")
    public String parentId;
    @DatabaseField(columnName = "type")
    public String type;
    /**
     * Read by compareTo: a higher weight sorts earlier.
     */
    @DatabaseField(columnName = "weight")
    public int weight;    // 排序权重

    // 首字母联系人
    public static final UserBean HEADER = new UserBean();

    /**
     * ORMLite needs a no-argument constructor to build objects from query rows; the HEADER
     * constant is also created through it.
     */
    public UserBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads fields back in exactly this sequence, so any
        // field added here must be read at the same position there, or every later value shifts
        // into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.token);
        dest.writeString(this.updateTime);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.nation);
        dest.writeString(this.idType);
        dest.writeString(this.idNumber);
        dest.writeString(this.phone);
        dest.writeString(this.initTime);
        dest.writeString(this.password);
        dest.writeString(this.username);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.enableAppLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPayPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.age);
        dest.writeString(this.avatar);
        dest.writeString(this.payPassword);
        dest.writeString(this.imId);
        dest.writeString(this.imPwd);
        dest.writeString(this.houseId);
        dest.writeString(this.projectId);
        dest.writeString(this.companyId);
        dest.writeString(this.projectName);
        dest.writeString(this.organizationName);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.sn);
        dest.writeString(this.positionName);
        dest.writeString(this.parentId);
        dest.writeString(this.type);
        dest.writeInt(this.weight);
    }

    /**
     * Used by CREATOR below; mirrors writeToParcel field by field.
     */
    protected UserBean(Parcel in) {
        this.id = in.readString();
        this.token = in.readString();
        this.updateTime = in.readString();
        this.createTime = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.nation = in.readString();
        this.idType = in.readString();
        this.idNumber = in.readString();
        this.phone = in.readString();
        this.initTime = in.readString();
        this.password = in.readString();
        this.username = in.readString();
        // Any nonzero byte reads back as true.
        this.enableAppLogin = in.readByte() != 0;
        this.hasPayPassword = in.readByte() != 0;
        this.remark = in.readString();
        this.maritalStatus = in.readString();
        this.age = in.readString();
        this.avatar = in.readString();
        this.payPassword = in.readString();
        this.imId = in.readString();
        this.imPwd = in.readString();
        this.houseId = in.readString();
        this.projectId = in.readString();
        this.companyId = in.readString();
        this.projectName = in.readString();
        this.organizationName = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.sn = in.readString();
        this.positionName = in.readString();
        this.parentId = in.readString();
        this.type = in.readString();
        // weight is written last as an int, so it is read last too.
        this.weight = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild UserBean objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new UserBean[size];
        }
    };


    @Override
    public int compareTo(UserBean userBean) {

        // Subtracts this weight from the other's, giving descending order: this 3 against other 5
        // yields 2, so this sorts after the other; equal weights yield 0. The sign is right only
        // while the difference fits in an int.
        return userBean.weight - this.weight;
    }
}
