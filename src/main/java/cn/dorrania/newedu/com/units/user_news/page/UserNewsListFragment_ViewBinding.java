/*
 * ButterKnife binder that fills the fragment's three annotated view fields from the inflated
 * layout and sets them to null again on unbind.
 */
package cn.dorrania.newedu.com.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorrania.newedu.com.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserNewsListFragment_ViewBinding implements Unbinder {
  private UserNewsListFragment target;

  @UiThread
  public UserNewsListFragment_ViewBinding(UserNewsListFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type raises an error whose message names the field given here.
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
    target.ervlinear = Utils.findRequiredViewAsType(source, R.id.erv_newslinear, "field 'ervlinear'", LinearLayout.class);
    target.topbg = Utils.findRequiredView(source, R.id.erv_topbg, "field 'topbg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNewsListFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
    target.ervlinear = null;
    target.topbg = null;
  }
}
