/*
 * Describes the user_identity unit: its default construction settings, the activity it opens
 * first, and how its eight settings are copied through an Android Parcel. The default constructor
 * sets six BaseUnit fields. The Parcel constructor restores all eight, including constructParam
 * and unitDataUpdatdPack, which the default constructor leaves unset.
 */
package cn.dorrania.newedu.com.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_identity.page.UserIdentityShoppingGuideActivity;

public class User_identity extends BaseUnit implements Parcelable{
    public User_identity(){
        super.containerKey = null;
        super.rootstack = false;
        super.animat = true;
        super.construct = "Local";
        super.constructMode = "Async";
        super.unitKey = "user_identity";
    }
    @Override
    public Class<?> getMainPage() {
        // The page the unit opens first.
        return UserIdentityShoppingGuideActivity.class;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract. The Parcel constructor reads the same eight values in this
        // same order, so adding, removing or moving one means changing both.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        // Same encoding as rootstack in negated form: true becomes 1 and false becomes 0. The
        // reader treats any nonzero byte as true.
        dest.writeByte(!this.animat ? (byte) 0 : (byte) 1);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Does not run the default constructor, so each field comes only from the parcel. A null
     * string written for containerKey reads back as null.
     */
    protected User_identity(Parcel in) {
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
     * Required by the Parcelable contract. newArray returns an array whose slots all start as
     * null.
     */
    public static final Parcelable.Creator<cn.dorrania.newedu.com.units.user_identity.User_identity> CREATOR = new Parcelable.Creator<cn.dorrania.newedu.com.units.user_identity.User_identity>() {
        @Override
        public cn.dorrania.newedu.com.units.user_identity.User_identity createFromParcel(Parcel source) {
            return new cn.dorrania.newedu.com.units.user_identity.User_identity(source);
        }

        @Override
        public cn.dorrania.newedu.com.units.user_identity.User_identity[] newArray(int size) {
            return new cn.dorrania.newedu.com.units.user_identity.User_identity[size];
        }
    };
}
