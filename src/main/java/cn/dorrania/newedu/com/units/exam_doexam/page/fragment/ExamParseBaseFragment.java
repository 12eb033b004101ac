package cn.dorrania.newedu.com.units.exam_doexam.page.fragment;

/**
 * A page of an exam's review: it binds like an exam page and may move the review to a question
 * (activity.setVpCurrent).
 */
public abstract class ExamParseBaseFragment extends ExamBaseFragment {
}
