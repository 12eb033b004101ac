/*
 * Shows the volumes of a question set in an expandable list. QuestionSetDetailExpandListAdapter
 * builds the rows from the arrangement that CommonUtil returns for the set number and from the
 * area JSON, both passed as arguments. Every input arrives as a Bundle argument through
 * newInstance. The click listener is set separately and may be null. refreshList rebuilds the rows
 * from a freshly read arrangement and does nothing before onCreateView has created the adapter.
 */
package cn.dorrania.newedu.com.units.user_question_set.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.model.QVArrangeBean;
import cn.dorrania.newedu.com.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.dorrania.newedu.com.utils.CommonUtil;

/**
 * The volumes of a question set (argument no) with the user's progress, grouped as the set
 * arranges them. A volume's row tells the ExerListOnClickListener (its options popup); its
 * exercise button runs the area's command.
 */
public class UserQuestionExerListFragment extends Fragment {

    /** Told the volume whose row was tapped. */
    public interface ExerListOnClickListener {
        void onExerListClick(String id, String title);
    }

    private ExerListOnClickListener exerListOnClickListener;
    private QuestionSetDetailExpandListAdapter adapter;

    public static UserQuestionExerListFragment newInstance(String unitKey, String no, String areaJson, String from) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
        Bundle args = new Bundle();
        args.putString("unitKey", unitKey);
        args.putString("no", no);
        args.putString("areaJson", areaJson);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public void setExerListOnClickListener(ExerListOnClickListener listener) {
        this.exerListOnClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView listView = (ExpandableListView) inflater.inflate(R.layout.fragment_user_question_exer_list, container, false);
        // Removes the list's default expand arrow from the group rows.
        listView.setGroupIndicator(null);
        adapter = new QuestionSetDetailExpandListAdapter(getActivity(), CommonUtil.getQVArrangeList(getArguments().getString("no")),
                getArguments().getString("areaJson"));
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                QVArrangeBean bean = adapter.getGroup(groupPosition);
                // A group acts as a folder only when its type is not 1 and it has children;
                // returning false then lets the list expand or collapse it. A type-1 group, or one
                // with no children, is itself a volume: it is reported to the listener, and
                // returning true stops the list from trying to expand it. With no listener set,
                // the tap falls back to the list's default handling.
                boolean hasChildren = bean.type != 1 && bean.child != null && !bean.child.isEmpty();
                if (hasChildren || exerListOnClickListener == null) {
                    return false;
                }
                exerListOnClickListener.onExerListClick(bean.no, bean.name);
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
                if (exerListOnClickListener != null) {
                    exerListOnClickListener.onExerListClick(child.no, child.name);
                }
                // Returns true even when no listener is set, so the tap always counts as handled.
                return true;
            }
        });
        return listView;
    }

    /** Reads the volumes' progress anew. */
    public void refreshList() {
        // The adapter exists only after onCreateView, so a call made before the view is built is
        // ignored.
        if (adapter != null) {
            adapter.setNewData(CommonUtil.getQVArrangeList(getArguments().getString("no")));
        }
    }
}
