/*
 * Describes the user course center unit and lets it be passed between Android components as a
 * Parcelable. The no-argument constructor fills fixed settings. writeToParcel and the Parcel
 * constructor carry eight fields in one order, and CREATOR uses that constructor to rebuild the
 * object.
 */
package cn.dorrania.newedu.com.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;

/**
 * 课程信息
 */
public class User_course_center extends BaseUnit implements Parcelable {
    /**
     * These values are fixed here. constructParam and unitDataUpdatdPack are not set by this
     * constructor.
     */
    public User_course_center() {
        containerKey = "main";
        rootstack = true;
        animat = true;

        construct = "Server";
        constructMode = "Async";

        unitKey = "user_course_center";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. Each boolean is stored as
     * one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Reads fields in the same order they were written; any nonzero byte counts as true. Objects
     * made this way skip the no-argument constructor, so their values come only from the parcel.
     */
    protected User_course_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_course_center> CREATOR = new Parcelable.Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };
}
