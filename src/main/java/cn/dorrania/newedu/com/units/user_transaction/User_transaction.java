/*
 * Describes the cashier unit to the framework. The constructor fixes its settings: key
 * user_transaction, built from the server asynchronously, animated, and not a stack root.
 * getMainPage names the activity that shows it, and the Parcelable members carry the base fields
 * across an Intent.
 */
package cn.dorrania.newedu.com.units.user_transaction;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_transaction.page.UserTransactionActivity;

/**
 * 收银台单元: the cashier for a recharge or a purchase (constructParam.action), built from the server's reply.
 */
public class User_transaction extends BaseUnit implements Parcelable {
    public User_transaction() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_transaction";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 or 0, and are read back as != 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_transaction(Parcel in) {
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
     * Android looks up this CREATOR field to rebuild the unit from a Parcel.
     */
    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
