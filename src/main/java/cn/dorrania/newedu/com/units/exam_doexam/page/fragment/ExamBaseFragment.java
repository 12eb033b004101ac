package cn.dorrania.newedu.com.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.exam_doexam.page.activity.ExamDoexamActivity;

/**
 * A page of the exam that binds its data once, when its view exists and it is to be shown
 * (isViewInitiated and isStartBindData); startBindData checks both and sets isDataInitiated.
 */
public abstract class ExamBaseFragment extends Fragment {
    /** The exam page that hosts this one. */
    protected ExamDoexamActivity activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    protected boolean isDataInitiated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExamDoexamActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getSuccessView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStartBindData = true;
            prepare();
        }
    }

    private void prepare() {
        fetchData();
        startBindData();
    }

    /** Loads what the page needs before binding. */
    public abstract void fetchData();

    /** The page's view, bound to the fragment. */
    protected abstract View getSuccessView();

    /** Fills the view once it exists and is to be shown. */
    public abstract void startBindData();
}
