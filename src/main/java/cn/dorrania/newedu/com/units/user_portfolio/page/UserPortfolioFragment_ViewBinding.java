/*
 * Connects UserPortfolioFragment to its layout: the constructor finds the erv_course view under
 * the given root and stores it in the fragment's ervCourse field, and findRequiredViewAsType fails
 * if the view is absent or of another type. unbind clears that field and the stored target.
 */
package cn.dorrania.newedu.com.units.user_portfolio.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserPortfolioFragment_ViewBinding implements Unbinder {
  private UserPortfolioFragment target;

  @UiThread
  public UserPortfolioFragment_ViewBinding(UserPortfolioFragment target, View source) {
    this.target = target;

    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPortfolioFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervCourse = null;
  }
}
