/*
 * Describes the user-order unit for the BaseUnit framework. The constructor sets its defaults, and
 * getMainPage names UserOrderActivity as the page to open. The Parcelable members let the unit
 * travel inside a Parcel. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order.
 */
package cn.dorrania.newedu.com.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_order.page.UserOrderActivity;

/**
 * 用户订单单元
 */
public class User_order extends BaseUnit implements Parcelable{

    /**
     * Defaults: no container key, not the root of the stack, animated open and close, and content
     * built from the server asynchronously, under the key "user_order".
     */
    public User_order(){
        /*单元*/
        containerKey=null;//所存于的视图容器key
        rootstack=false;
        animat=true;//开关视图打开和销毁时的动画效果
        /*内容构造参数*/
        construct = "Server";//单元内容构造方式
        constructMode= "Async";//单元内容构造模式
        /*其他*/
        unitKey="user_order";//单元标识
    }

    @Override
    protected Class<?> getMainPage() {//定义首页
        return UserOrderActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as a single byte, 1 for true and 0 for false. The reader turns any
        // non-zero byte back into true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering one side without
     * the other would shift the strings into the wrong fields.
     */
    protected User_order(Parcel in) {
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
     * Android finds this static CREATOR field by name to rebuild units and unit arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<User_order> CREATOR = new Parcelable.Creator<User_order>() {
        @Override
        public User_order createFromParcel(Parcel source) {
            return new User_order(source);
        }

        @Override
        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };

}
