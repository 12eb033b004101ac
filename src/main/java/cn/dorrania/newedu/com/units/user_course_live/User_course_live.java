/*
 * Describes the live-course package unit: the public constructor fixes its settings (no container
 * key, not a stack root, animated, built by "Server" in "Sync" mode, key "user_course_live"), and
 * getMainPage names UserCourseLiveActivity as the first page opened. The Parcelable part writes
 * eight fields in a fixed order and the protected constructor reads them back in that same order,
 * so the unit can be packed into a Parcel and rebuilt through CREATOR.
 */
package cn.dorrania.newedu.com.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_course_live.page.UserCourseLiveActivity;

/**
 * 直播课包units
 */

public class User_course_live extends BaseUnit implements Parcelable {

    public User_course_live(){
        containerKey = null;
        rootstack = false;
        animat=true;

        construct="Server";
        constructMode="Sync";

        unitKey = "user_course_live";
    }

    public void open(String param,Activity context){
        super.open(param,context);
    }

    public Class<?> getMainPage() {
        // 决定当前unit第一个跳转展示的页面
        return UserCourseLiveActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as bytes 1 or 0. The read constructor below must read the fields in
        // exactly this order, because a Parcel carries no field names.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Mirrors writeToParcel field for field, and any byte other than 0 reads as true. Adding a
     * field means adding it at the same position in both methods.
     */
    protected User_course_live(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android finds a Parcelable's factory by this public static field named CREATOR when it
     * rebuilds an object from a Parcel.
     */
    public static final Parcelable.Creator<User_course_live> CREATOR = new Parcelable.Creator<User_course_live>() {
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
