/*
 * Describes the favourites unit: it opens UserFavoriteActivity with animation, is not a root of
 * the stack, has no container, and builds its data from the server asynchronously. As a
 * Parcelable, it writes eight fields and reads them back in the same order. A field added to one
 * side must be added to the other at the same position, or every later field is read wrongly.
 */
package cn.dorrania.newedu.com.units.user_favorite;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_favorite.page.UserFavoriteActivity;

/**
 * The user's favourite questions by chapter; the server construct counts them.
 */
public class User_favorite extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return UserFavoriteActivity.class;
    }

    public User_favorite() {
        super();
        // These defaults come from the no-arg constructor only. The Parcel constructor restores
        // whatever was written instead.
        unitKey = "user_favorite";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // The two booleans travel as single bytes, 1 or 0, and are read back with != 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected User_favorite(Parcel in) {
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
     * The Creator the Android Parcel machinery uses to rebuild this unit from a Parcel, for
     * example when it travels in an Intent extra.
     */
    public static final Creator<User_favorite> CREATOR = new Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel source) {
            return new User_favorite(source);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };
}
