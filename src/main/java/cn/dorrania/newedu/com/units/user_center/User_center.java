/*
 * Describes the user-center unit: fixed settings name it "user_center", place it in the "main"
 * container and open MainPage. Parcelable support lets these settings travel in a Parcel.
 */
package cn.dorrania.newedu.com.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;

public class User_center extends BaseUnit implements Parcelable {
    public User_center() {
        containerKey="main";
        rootstack=true;
        animat=true;
        construct="Local";
        constructMode="Async";
        unitKey="user_center";
    }

    @Override
    public Class<?> getMainPage(){
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as byte 1 or 0 and come back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering either side would
     * shift every later value into the wrong field.
     */
    protected User_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
