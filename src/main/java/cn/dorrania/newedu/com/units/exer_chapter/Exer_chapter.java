/*
 * Unit descriptor for chapter exercises: it names ExerChapterActivity as its page, sets fixed unit
 * flags in the constructor, and writes its fields to a Parcel and reads them back so it can be
 * passed between components.
 */
package cn.dorrania.newedu.com.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.exer_chapter.page.ExerChapterActivity;

public class Exer_chapter extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    public Exer_chapter() {
        super();
        //unitKey和类名对应
        unitKey = "exer_chapter";
        containerKey = null;
        rootstack = false;     //此unit可以被容纳（非root的unit）
        animat = true;        //允许资源容器内部动画
        construct = "Local";
        constructMode = "Async";//非主线程中构建数据
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values in a fixed order: two key strings, two flags as bytes, then four strings.
        // The Parcel constructor must read them in the same order.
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
     * Reads fields in exactly writeToParcel's order; a new field has to be added to both methods
     * at the same position.
     */
    protected Exer_chapter(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Exer_chapter> CREATOR = new Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
