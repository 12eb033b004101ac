/*
 * Describes the portal unit. The no-argument constructor fixes its settings, and getMainPage
 * points the unit at PortalActivity. As a Parcelable it writes eight fields in a fixed order, and
 * the Parcel constructor reads them back in the same order. When a Portal is recreated from a
 * parcel, every value comes from that parcel and the no-argument defaults are not applied.
 */
package cn.dorrania.newedu.com.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.portal.page.PortalActivity;

/**
 * 登录 单元
 *
 */

public class Portal extends BaseUnit implements Parcelable {
    @Override
    public void open(String options, Activity activity) {
        // Adds nothing to the base class's open.
        super.open(options, activity);
    }

    /**
     * Default settings; constructParam and unitDataUpdatdPack are left at whatever the base class
     * gives them.
     */
    public Portal() {
        containerKey = null; // 无
        rootstack = true; // 入口页面
        animat = true; // 有进场动画
        construct = "Server"; // 网络获取数据
        constructMode = "Async"; // 异步构造
        unitKey = "portal"; // 单元名称
    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to match the reads in Portal(Parcel) one for one, or every later
        // field is read from the wrong slot.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes out as one byte, 1 or 0, and is read back as byte != 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Portal(Parcel in) {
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
     * Lets Android rebuild Portal instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<Portal> CREATOR = new Parcelable.Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel source) {
            return new Portal(source);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };
}
