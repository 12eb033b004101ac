/*
 * Describes the delivery-address unit, keyed "user_address". It is not a stack root, opens
 * animated, and is built locally and asynchronously, with AddressListActivity as its main page.
 * Its eight fields travel through a Parcel: writeToParcel writes them and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package cn.dorrania.newedu.com.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_address.page.AddressListActivity;

/**
 * 收货地址单元: the user's delivery addresses; with constructParam.action "select" it hands one back.
 */
public class User_address extends BaseUnit implements Parcelable {
    /**
     * constructParam is left unset here; whoever opens the unit supplies it.
     */
    public User_address() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_address";
    }

    @Override
    public Class<?> getMainPage() {
        return AddressListActivity.class;
    }

    /**
     * Keep this order identical to the reads in User_address(Parcel). Both booleans are one byte
     * each, and any nonzero byte reads back as true.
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

    protected User_address(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
