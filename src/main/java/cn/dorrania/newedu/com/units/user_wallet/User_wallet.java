/*
 * Describes the wallet unit to the BaseUnit framework: the no-argument constructor sets its
 * defaults, getMainPage names UserWalletActivity as the page to show, and the Parcelable members
 * carry the unit's settings through a Parcel. open only hands off to the base class.
 */
package cn.dorrania.newedu.com.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {

    /**
     * Starts with no container key, not a root stack and animated, with construct Server in Async
     * mode; constructParam and unitDataUpdatdPack are left as the base class has them.
     */
    public User_wallet() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        //构造机制
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_wallet";
    }


    @Override
    public void open(String param, Activity from) {
        super.open(param, from);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order must match the Parcel constructor
        // field for field; each boolean travels as one byte, 1 for true and 0 for false.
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
     * Reads the fields in the same order writeToParcel wrote them; any nonzero byte comes back as
     * true.
     */
    protected User_wallet(Parcel in) {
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
     * Android uses this to rebuild units from a Parcel; newArray only allocates, so every slot
     * starts null.
     */
    public static final Parcelable.Creator<User_wallet> CREATOR = new Parcelable.Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
