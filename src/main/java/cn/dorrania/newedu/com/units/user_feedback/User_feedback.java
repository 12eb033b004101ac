/*
 * Declares the user feedback unit, whose main page is UserFeedbackActivity, and lets it travel in
 * a Parcel. The public constructor fills the BaseUnit settings with fixed values, while
 * writeToParcel and the Parcel constructor copy eight inherited fields in one fixed order.
 */
package cn.dorrania.newedu.com.units.user_feedback;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_feedback.page.UserFeedbackActivity;

/**
 * 用户反馈单元
 */

public class User_feedback extends BaseUnit implements Parcelable {


    /**
     * constructParam and unitDataUpdatdPack are not assigned here.
     */
    public User_feedback() {
        super();
        this.containerKey=null;//容器key
        this.rootstack=false;//单元是否是行布局栈的根
        this.animat=true;//插片是否有动画
        this.construct ="Local";//本地构造
        this.constructMode="Async";//异步构造单元数据
        this.unitKey="user_feedback";
    }

    @Override
    public Class<?> getMainPage() {
        return UserFeedbackActivity.class;
    }

    @Override
    public void open(String options, Activity activity) {
        super.open(options, activity);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two strings would silently
     * exchange their values.
     */
    protected User_feedback(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode=in.readString();
        this.unitDataUpdatdPack=in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<User_feedback> CREATOR = new Parcelable.Creator<User_feedback>() {
        @Override
        public User_feedback createFromParcel(Parcel source) {
            return new User_feedback(source);
        }

        @Override
        public User_feedback[] newArray(int size) {
            return new User_feedback[size];
        }
    };
}
