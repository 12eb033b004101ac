package cn.dorrania.newedu.com.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorrania.newedu.com.units.user_course.model.CourseAreaBean;
import cn.dorrania.newedu.com.units.user_question_set.page.UserQuestionExerListFragment;
import cn.dorrania.newedu.com.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a question set's page, one an area: an area of type "question_set" lists the set's
 * volumes (UserQuestionExerListFragment); other types have no page.
 */
public class QuestionSGPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final String unitKey;
    private final String no;
    private final String areaJson;
    private final String from;
    private UserQuestionExerListFragment questionExerListFragment;

    /** areaJson holds the unit data of each kind of area ("question_set": the volume rows' texts and command). */
    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> list, String unitKey, String no, String areaJson, String from) {
        super(fm);
        this.unitKey = unitKey;
        this.no = no;
        this.areaJson = areaJson;
        this.from = from;
        build(list);
    }

    private void build(List<CourseAreaBean> list) {
        fragments.clear();
        titles.clear();
        for (CourseAreaBean bean : list) {
            if ("question_set".equals(bean.type)) {
                questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no,
                        JsonUtil.getJsonData(JsonUtil.toJSONObject(areaJson), "question_set"), from);
                fragments.add(questionExerListFragment);
                titles.add(bean.title);
            }
        }
    }

    /** The areas anew; the pages stay while their number does. */
    public void setNewData(List<CourseAreaBean> list) {
        int count = 0;
        for (CourseAreaBean bean : list) {
            count += "question_set".equals(bean.type) ? 1 : 0;
        }
        if (count != fragments.size()) {
            build(list);
        }
        notifyDataSetChanged();
    }

    /** The page listing the volumes, or null when no area lists them. */
    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
