/*
 * A navigation unit for the course-detail page. The no-arg constructor fixes its settings: no
 * container, not a stack root, animated, local and synchronous construction. getMainPage names the
 * activity it opens. writeToParcel and the Parcel constructor carry eight fields across a Parcel,
 * letting the unit travel in an Intent.
 */
package cn.dorrania.newedu.com.units.user_course;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_course.page.UserCourseDetailActivity;

/**
 * 课程详情单元: one course's lessons (constructParam.no names the course).
 */
public class User_course extends BaseUnit implements Parcelable {

    public User_course() {
        containerKey = null;
        rootstack = false;
        animat = true;

        construct = "Local";
        constructMode = "Sync";

        unitKey = "user_course";
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseDetailActivity.class;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same order;
     * changing one side alone mixes up the values. The two booleans go as bytes, 1 or 0.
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
     * Rebuilds the unit from the parcel only and skips the no-arg constructor's defaults, so every
     * value, including unitKey, comes from what was written.
     */
    protected User_course(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_course> CREATOR = new Parcelable.Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };
}
