/*
 * Describes the shop product unit and lets it travel between components as a Parcelable. The
 * no-arg constructor fills the unit defaults, and getMainPage names ShopProductActivity as the
 * screen that opens it. writeToParcel and the Parcel constructor move eight fields in one fixed
 * order.
 */
package cn.dorrania.newedu.com.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.shop_product.page.ShopProductActivity;

/**
 * 商品单元: a product of the shop (constructParam.no), built from the local data pool.
 */
public class Shop_product extends BaseUnit implements Parcelable {
    public Shop_product() {
        // constructParam is not set here and is left for the caller to fill in.
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "shop_product";
    }

    @Override
    public Class<?> getMainPage() {
        return ShopProductActivity.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Shop_product(Parcel) field for field;
        // swapping two strings would load them into the wrong fields without any error.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte each, 1 for true and 0 for false; on reading, any non-zero
        // byte means true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Shop_product(Parcel in) {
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
     * Android needs this static CREATOR to rebuild the unit from a Parcel; newArray only allocates
     * an empty array.
     */
    public static final Parcelable.Creator<Shop_product> CREATOR = new Parcelable.Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel source) {
            return new Shop_product(source);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };
}
