/*
 * Describes the home unit: the constructor sets the unit's key, its container, its root and
 * animation flags and a local, asynchronous build. getMainPage names MainPage as its page. The
 * Parcelable part writes eight fields and reads them back in the same order, so a Home can be
 * passed through an Intent or Bundle.
 */
package cn.dorrania.newedu.com.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;

/**
 * 首页: a tab of the main page, built from the local data pool.
 */
public class Home extends BaseUnit implements Parcelable {
    public Home() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "home";
    }

    @Override
    protected Class<?> getMainPage() {
        return MainPage.class;
    }

    /**
     * The Parcel constructor must read in exactly this order and with the same types; a mismatch
     * shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Home(Parcel in) {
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
     * Parcelable requires this static CREATOR to rebuild Home objects and arrays.
     */
    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };
}
