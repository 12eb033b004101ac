/*
 * A navigation unit for the question set list. It always opens UserQuestionSetListActivity, and
 * its data is built locally, asynchronously. The unit is passed between screens as a Parcelable
 * whose fields are written and read back in one fixed order.
 */
package cn.dorrania.newedu.com.units.user_question_set_list;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_question_set_list.page.UserQuestionSetListActivity;

/**
 * The question sets of the current subject, held or on sale.
 */
public class User_question_set_list extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return UserQuestionSetListActivity.class;
    }

    public User_question_set_list() {
        super();
        unitKey = "user_question_set_list";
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
        // Each boolean is sent as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Must read the values in exactly the order writeToParcel writes them. A field added to one
     * method must be added at the same place in the other.
     */
    protected User_question_set_list(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_question_set_list> CREATOR = new Creator<User_question_set_list>() {
        @Override
        public User_question_set_list createFromParcel(Parcel source) {
            return new User_question_set_list(source);
        }

        @Override
        public User_question_set_list[] newArray(int size) {
            return new User_question_set_list[size];
        }
    };
}
