/*
 * Connects UserCourseFragment's ervCourse field to the erv_course view inside a given root view,
 * and disconnects it again. The constructor does the lookup, and unbind nulls the field. unbind
 * can succeed only once, since it clears target first and a second call finds it null and throws
 * IllegalStateException.
 */
package cn.dorrania.newedu.com.units.user_portfolio.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseFragment_ViewBinding implements Unbinder {
    private UserCourseFragment target;

    @UiThread
    public UserCourseFragment_ViewBinding(UserCourseFragment target, View source) {
        // target stays set until unbind, and a null here marks the binding as already cleared.
        this.target = target;

        target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", EasyRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ervCourse = null;
    }
}
