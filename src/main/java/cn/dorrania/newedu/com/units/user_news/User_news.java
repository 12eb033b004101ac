/*
 * Describes the user_news unit for the BaseUnit framework and lets it be passed between Android
 * components as a Parcelable. The instance initializer sets the unit's default keys and flags, and
 * getMainPage names MainPage as its host page. writeToParcel and the Parcel constructor move the
 * same eight fields in the same order, so the two must always be edited together.
 */
package cn.dorrania.newedu.com.units.user_news;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.container.MainPage;

public class User_news extends BaseUnit implements Parcelable{

    {
        containerKey = "main";
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_news";
    }


    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean becomes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public User_news() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them; swapping two writeString
     * calls would shift every later string into the wrong field.
     */
    protected User_news(Parcel in) {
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
     * Parcelable requires this so Android can rebuild instances; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<User_news> CREATOR = new Parcelable.Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };

}
