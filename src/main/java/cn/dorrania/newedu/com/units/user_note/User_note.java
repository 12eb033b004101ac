/*
 * Sets up the user-notes unit. The constructor fixes its key, makes its page non-root and
 * animated, and sets construct to "Server" with "Async" mode. Its page is UserNoteActivity.
 * writeToParcel and the Parcel constructor carry the same eight fields in the same order, with
 * booleans as single bytes. This lets the unit pass through an Intent with its construct parameter
 * and update pack intact.
 */
package cn.dorrania.newedu.com.units.user_note;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_note.page.UserNoteActivity;

/**
 * The user's notes, wrong or consolidated questions by chapter (constructParam.type); the server construct counts them.
 */
public class User_note extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    public User_note() {
        super();
        unitKey = "user_note";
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
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Any new field has to be
     * added at the same place in both methods, or every later field is read wrong.
     */
    protected User_note(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };
}
