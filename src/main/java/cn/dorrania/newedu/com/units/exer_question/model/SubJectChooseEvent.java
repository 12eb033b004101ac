package cn.dorrania.newedu.com.units.exer_question.model;

/**
 * EventBus event: the user chose another subject; the exercise tab reloads its point tree.
 */
public class SubJectChooseEvent {
}
