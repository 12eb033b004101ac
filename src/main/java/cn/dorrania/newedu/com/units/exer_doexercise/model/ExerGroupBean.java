package cn.dorrania.newedu.com.units.exer_doexercise.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One group of an exercise's questions: the questions as the server gives them, and the user's
 * answer to each, in the same order.
 */
public class ExerGroupBean {
    public String groupTitle;
    /** Questions of the group answered right, counted when the exercise is handed in. */
    public int answerCorrectNum;
    /** The questions: id, stem, options[{key,text}], answer, explanation. */
    public List<JSONObject> questionList;
    public List<QuestionBean> questionListInfo;

    /**
     * The user's answer to one question.
     */
    public static class QuestionBean {
        public String id;
        public String userAnswer;
        /** 0 not answered, 1 right, 2 wrong. */
        public int answerStatusCode;
    }
}
