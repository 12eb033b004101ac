/*
 * Describes the start unit: a unit keyed "startup_first" that sits at the root of the stack, opens
 * without animation, and is built locally and synchronously, with StartupFirstActivity as its main
 * page. writeToParcel flattens its eight fields into a Parcel, and the Parcel constructor rebuilds
 * them through CREATOR. This lets the unit travel as an Intent extra, which is how
 * StartupFirstActivity stores it under "unit".
 */
package cn.dorrania.newedu.com.units.startup_first;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.startup_first.page.StartupFirstActivity;

/**
 * 启动单元: the app's start. Its page asks the server for the data pool and runs the command the
 * reply names.
 */
public class Startup_first extends BaseUnit implements Parcelable {
    /**
     * Only five settings and the key are given here; constructParam and unitDataUpdatdPack keep
     * whatever BaseUnit leaves in them.
     */
    public Startup_first() {
        this.containerKey = null;
        this.rootstack = true;
        this.animat = false;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "startup_first";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field. A field
     * added in one place needs the same position in the other, or every later field is read
     * shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // A boolean goes out as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup_first(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Startup_first> CREATOR = new Parcelable.Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };
}
