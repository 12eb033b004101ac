/*
 * Describes one navigation unit: the no-argument constructor fills in its fixed settings, and the
 * Parcelable methods carry its eight fields across an Intent or Bundle. writeToParcel and the
 * Parcel constructor must list the fields in the same order and with the same types, because a
 * Parcel is read back strictly in sequence.
 */
package cn.dorrania.newedu.com.units.shop_productlist;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;

/**
 * 商城商品列表: a tab of the main page, built from the local data pool.
 */
public class Shop_productlist extends BaseUnit implements Parcelable {
    /**
     * Fixed settings of this unit; constructParam and unitDataUpdatdPack are not set here and keep
     * whatever BaseUnit gives them.
     */
    public Shop_productlist() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "shop_productlist";
    }

    @Override
    protected Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte: 1 for true, 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Shop_productlist(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable requires this field so that instances can be rebuilt, each through the Parcel
     * constructor.
     */
    public static final Creator<Shop_productlist> CREATOR = new Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel source) {
            return new Shop_productlist(source);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
