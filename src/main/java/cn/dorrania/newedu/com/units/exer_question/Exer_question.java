/*
 * Describes a unit with fixed settings (container main, root stack and animation on, Local
 * construct in Async mode, key exer_question) that returns MainPage as its main page, and lets it
 * be written to and rebuilt from an Android Parcel.
 */
package cn.dorrania.newedu.com.units.exer_question;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;

public class Exer_question extends BaseUnit implements  Parcelable {
    public Exer_question() {
        containerKey = "main";
        rootstack=true;
        animat=true;
        construct="Local";
        constructMode="Async";
        unitKey = "exer_question";
    }

    @Override
    protected Class<?> getMainPage() {
        return MainPage.class;
    }


    /**
     * Writes the fields in a fixed order, and the Parcel constructor must read them back in
     * exactly that order. Booleans go out as one byte, 1 for true and 0 for false, and any nonzero
     * byte reads back as true.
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

    protected Exer_question(Parcel in) {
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
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<Exer_question> CREATOR = new Creator<Exer_question>() {
        @Override
        public Exer_question createFromParcel(Parcel source) {
            return new Exer_question(source);
        }

        @Override
        public Exer_question[] newArray(int size) {
            return new Exer_question[size];
        }
    };
}
