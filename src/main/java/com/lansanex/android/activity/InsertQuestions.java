/*
 * Serializable value object pairing a question ID with an answer ID; its getters and setters read
 * and write the two string fields directly.
 */
package com.lansanex.android.activity;

import java.io.Serializable;

public class InsertQuestions implements Serializable{
    private String QuestionsID;

    public String getQuestionsID() {
        return QuestionsID;
    }

    public void setQuestionsID(String questionsID) {
        QuestionsID = questionsID;
    }

    public String getAnswersID() {
        return AnswersID;
    }

    public void setAnswersID(String answersID) {
        AnswersID = answersID;
    }

    private String AnswersID;
}
