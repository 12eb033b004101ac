/*
 * Describes the exercise unit to the unit framework. The no-arg constructor fixes its key and how
 * it is built: by the server, asynchronously, animated, and not as a stack root. getMainPage names
 * the activity that opens for it. The Parcelable members let the descriptor travel as an Intent
 * extra and be rebuilt on the other side with the same field values.
 */
package cn.dorrania.newedu.com.units.exer_doexercise;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerDoexerciseActivity;

/**
 * Unit descriptor for doing an exercise. It opens ExerDoexerciseActivity; the questions come with
 * the server's construct of constructParam.point.
 */
public class Exer_doexercise extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return ExerDoexerciseActivity.class;
    }

    public Exer_doexercise() {
        super();
        // The exercise page passes unit.unitKey as the unit name in its ApiCustom calls and in the
        // extras it sends to the summary page.
        unitKey = "exer_doexercise";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the only framing the Parcel has, so it must match the read order
        // in the Parcel constructor field for field. Each boolean travels as one byte, 1 or 0.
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
     * Reads the fields back in exactly the order writeToParcel wrote them, and any nonzero byte
     * counts as true. The no-arg constructor is not called, so every field, constructParam and
     * unitDataUpdatdPack included, comes from the parcel.
     */
    protected Exer_doexercise(Parcel in) {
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
     * The platform looks up this public static field by name to rebuild the descriptor. newArray
     * only allocates an array whose slots are null.
     */
    public static final Creator<Exer_doexercise> CREATOR = new Creator<Exer_doexercise>() {
        @Override
        public Exer_doexercise createFromParcel(Parcel source) {
            return new Exer_doexercise(source);
        }

        @Override
        public Exer_doexercise[] newArray(int size) {
            return new Exer_doexercise[size];
        }
    };
}
