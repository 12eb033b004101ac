/*
 * Describes the "exam_doexam" unit: its main page is ExamCoverActivity, it is not a stack root, it
 * animates, and it is built locally and asynchronously. It is Parcelable so it can travel in an
 * intent. writeToParcel and the Parcel constructor move the same eight fields in the same order,
 * and CREATOR rebuilds the unit on the receiving side.
 */
package cn.dorrania.newedu.com.units.exam_doexam;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.exam_doexam.page.activity.ExamCoverActivity;

/**
 * A special exam (constructParam.seid): its cover, then the exam and its review.
 */
public class Exam_doexam extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return ExamCoverActivity.class;
    }

    public Exam_doexam() {
        super();
        unitKey = "exam_doexam";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order exactly, so a new
        // field has to go in at the same place in both.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true, and any non-zero byte reads back as
        // true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Exam_doexam(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Exam_doexam> CREATOR = new Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel source) {
            return new Exam_doexam(source);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };
}
