/*
 * Describes the subject-selection unit. It names UserSubjectActivity as the page to open and can
 * be passed between Android components as a Parcelable carrying all of its settings.
 */
package cn.dorrania.newedu.com.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_subject.page.UserSubjectActivity;

public class User_subject extends BaseUnit implements Parcelable {
    /**
     * Sets fixed defaults. constructParam and unitDataUpdatdPack are not assigned here, so they
     * keep whatever BaseUnit gives them.
     */
    public User_subject() {
        containerKey = null;
        rootstack =false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_subject";
    }

    @Override
    public Class<?> getMainPage(){
        return UserSubjectActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, since a Parcel has no field
        // names. Booleans travel as single bytes: 1 for true, 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_subject(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<User_subject> CREATOR = new Parcelable.Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel source) {
            return new User_subject(source);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };
}
