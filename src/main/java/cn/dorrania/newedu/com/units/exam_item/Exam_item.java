/*
 * Names ExamItemActivity as this unit's page and fixes its settings in the constructor. It also
 * makes the unit Parcelable so it can travel in a Parcel. writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, and the two must stay in step.
 */
package cn.dorrania.newedu.com.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.exam_item.page.ExamItemActivity;

/**
 * The exam item page (constructParam.ei_id): its special exams with the user's results.
 */
public class Exam_item extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return ExamItemActivity.class;
    }

    public Exam_item() {
        super();
        unitKey = "exam_item";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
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
     * Reads the fields in exactly the order writeToParcel wrote them; adding a field means
     * changing both methods.
     */
    protected Exam_item(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel source) {
            return new Exam_item(source);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };
}
