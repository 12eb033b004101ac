package cn.dorrania.newedu.com.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_area.page.UserAreaActivity;

/**
 * Unit descriptor for the area choice. It is Parcelable so it can be passed inside a Parcel and
 * rebuilt by CREATOR.
 */
public class User_area extends BaseUnit implements Parcelable {
    public static final Parcelable.Creator<User_area> CREATOR = new Parcelable.Creator<User_area>() {
        @Override
        public User_area createFromParcel(Parcel source) {
            return new User_area(source);
        }

        @Override
        public User_area[] newArray(int size) {
            return new User_area[size];
        }
    };

    public User_area() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_area";
    }

    @Override
    public Class<?> getMainPage() {
        return UserAreaActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in User_area(Parcel). A new field has to go
        // in the same position in both.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_area(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
