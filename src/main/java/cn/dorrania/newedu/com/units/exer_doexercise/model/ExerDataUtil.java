package cn.dorrania.newedu.com.units.exer_doexercise.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The questions of the exercise being done, shared by its pages (the exercise, the summary and the
 * explanations) as the JSON text of a list of ExerGroupBean.
 */
public class ExerDataUtil {
    private static final ExerDataUtil INSTANCE = new ExerDataUtil();
    private String questionData = "[]";

    public static ExerDataUtil getInstance() {
        return INSTANCE;
    }

    public synchronized String getQuestionData() {
        return questionData;
    }

    /** Counts each group's right answers and keeps the groups. */
    public synchronized void setQuestionData(List<ExerGroupBean> groups) {
        for (ExerGroupBean group : groups) {
            group.answerCorrectNum = 0;
            for (ExerGroupBean.QuestionBean q : group.questionListInfo) {
                if (q.answerStatusCode == 1) {
                    group.answerCorrectNum++;
                }
            }
        }
        questionData = JSON.toJSONString(groups);
    }

    /** Marks a question with the user's answer: 1 if it is the right one, else 2. */
    public static void answer(ExerGroupBean group, int index, String userAnswer) {
        ExerGroupBean.QuestionBean info = group.questionListInfo.get(index);
        info.userAnswer = userAnswer;
        info.answerStatusCode = userAnswer.equals(group.questionList.get(index).getString("answer")) ? 1 : 2;
    }
}
