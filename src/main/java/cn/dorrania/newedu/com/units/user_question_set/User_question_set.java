/*
 * A navigation unit for one question set whose data is built from the server, asynchronously.
 * constructParam names the set under "no". When opened, getMainPage picks the detail activity if
 * the user is qualified for that set and the shopping guide otherwise. The unit is passed between
 * screens as a Parcelable: writeToParcel writes its fields in a fixed order, and the parcel
 * constructor reads them back in that same order.
 */
package cn.dorrania.newedu.com.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.dorrania.newedu.com.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;

/**
 * A question set (constructParam.no): its detail page when the user holds it, else its shopping guide.
 */
public class User_question_set extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        // constructParam is a JSON string, and the set number is read from its "no" key on each
        // call. The page choice therefore follows the user's qualification at the moment the unit
        // is opened.
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(constructParam), "no");
        return CommonUtil.checkQualification("question_set", no) ? UserQuestionSetDetailActivity.class : UserQuestionSetShoppingGuideActivity.class;
    }

    public User_question_set() {
        super();
        unitKey = "user_question_set";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is sent as a single byte, 1 for true and 0 for false, and is read back as
        // true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Must read the values in exactly the order writeToParcel writes them. A field added to one
     * method has to be added at the same place in the other, or every later value is read into the
     * wrong field.
     */
    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
