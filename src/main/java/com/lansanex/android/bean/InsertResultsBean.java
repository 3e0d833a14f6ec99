/*
 * Holds an answer's text and its ID as two strings, and unlike the beans around it, it does not
 * implement Serializable.
 */
package com.lansanex.android.bean;

public class InsertResultsBean {
    private String Answers;
    private String AnswersID;

    public String getAnswers() {
        return Answers;
    }

    public void setAnswers(String answers) {
        Answers = answers;
    }

    public String getAnswersID() {
        return AnswersID;
    }

    public void setAnswersID(String answersID) {
        AnswersID = answersID;
    }
}
