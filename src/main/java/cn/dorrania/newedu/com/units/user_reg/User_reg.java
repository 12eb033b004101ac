/*
 * Describes the user_reg unit: how it is built (server-side, asynchronously, with lifecycle
 * animation) and which activity opens it. It also lets the descriptor be passed through Android's
 * Parcel mechanism. writeToParcel and the Parcel constructor handle the same eight fields in the
 * same order. Any field added to one of them must be added at the same position in the other, or
 * every later value is read into the wrong field.
 */
package cn.dorrania.newedu.com.units.user_reg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_reg.page.UserRegActivity;

public class User_reg extends BaseUnit implements Parcelable {
    /**
     * The no-arg constructor sets the defaults. The Parcel constructor below sets none of them and
     * relies on the parcel for every value.
     */
    public User_reg() {
        this.containerKey = null;       //若单元仅用作容器存在如：“入口算法单元”等，请设置containerKey为null
        this.rootstack = false;         //若单元初始化栈是整个应用的根底Activity，需设置rootstack为true
        this.animat = true;             //若需要单元生命周期完整周期动画，请设置animat为true
        this.construct = "Server";       //构造模式,具体参照BaseUnit
        this.constructMode = "Async";  //构造的处理策略使用同步还是异步处理
        this.unitKey = "user_reg";     //单元为一个模块,初始化构造参阅其基类

    }

    /**
     * 使用单元的暴露类.
     * 单元的暴露类为一个入口,堆栈创建实际上是初始化此类.
     *
     * @return 单元的首屏面Activity
     */
    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // The booleans travel as one byte each, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * The reads mirror writeToParcel exactly: unitKey, containerKey, rootstack, animat, construct,
     * constructParam, constructMode, unitDataUpdatdPack.
     */
    protected User_reg(Parcel in) {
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
     * Android finds this public static CREATOR by name to rebuild a User_reg from a parcel, and
     * newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<User_reg> CREATOR = new Parcelable.Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
