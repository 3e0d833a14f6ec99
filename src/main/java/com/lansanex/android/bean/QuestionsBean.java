/*
 * Holds a questionnaire response: a result, a message and an array of ResponseData categories.
 * Each category has a label and its QuestionnaireQuestions, and each question has its AnswerList
 * options. Every array starts empty, so the tree can be looped over before any data arrives. The
 * nested classes implement Serializable but QuestionsBean itself does not, so a category or a
 * question can be serialized but the outer bean cannot.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class QuestionsBean {
	private String result;
	private String message;
	private ResponseData[] responseData = new ResponseData[0];

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResponseData[] getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData[] responseData) {
		this.responseData = responseData;
	}

	/**
	 * ResponseData is a static nested class. It keeps no reference to the outer QuestionsBean,
	 * so it can be serialized on its own, and a reflective mapper can build it without an
	 * outer instance.
	 */
	public static class ResponseData implements Serializable {
		private String Categorystr;
		private QuestionnaireQuestions[] questionnaireQuestions = new QuestionnaireQuestions[0];

		public String getCategorystr() {
			return Categorystr;
		}

		public void setCategorystr(String categorystr) {
			Categorystr = categorystr;
		}

		public QuestionnaireQuestions[] getQuestionnaireQuestions() {
			return questionnaireQuestions;
		}

		public void setQuestionnaireQuestions(
				QuestionnaireQuestions[] questionnaireQuestions) {
			this.questionnaireQuestions = questionnaireQuestions;
		}

	}

	public static class QuestionnaireQuestions implements Serializable {// 调查问卷参数
		private String QuestionsID;
		private String Title;
		private String Category;
		/**
		 * The field and the type share the name AnswerList. In the setter's assignment the name
		 * refers to this field.
		 */
		private AnswerList[] AnswerList = new AnswerList[0];
		/**
		 * Grade appears on both the question and each answer. The two are stored separately, and
		 * nothing here links them.
		 */
		private String Grade;
		private String AnswerType;

		public String getAnswerType() {
			return AnswerType;
		}

		public void setAnswerType(String answerType) {
			AnswerType = answerType;
		}

		public String getCategory() {
			return Category;
		}

		public void setCategory(String category) {
			Category = category;
		}

		public String getGrade() {
			return Grade;
		}

		public void setGrade(String grade) {
			Grade = grade;
		}

		public String getQuestionsID() {
			return QuestionsID;
		}

		public void setQuestionsID(String questionsID) {
			QuestionsID = questionsID;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public AnswerList[] getAnswerList() {
			return AnswerList;
		}

		public void setAnswerList(AnswerList[] answerList) {
			AnswerList = answerList;
		}

	}

	public static class AnswerList implements Serializable {
		private String Answers;
		private String Grade;
		private String AnswersID;
		/**
		 * Starts false on every new answer. getAnswerList returns the stored array rather than a
		 * copy, so a flag set through it changes this bean for everyone holding that array.
		 */
		private boolean  selectState=false;//单选按钮选取状态
		
		
		public boolean isSelectState() {
			return selectState;
		}

		public void setSelectState(boolean selectState) {
			this.selectState = selectState;
		}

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

		public String getGrade() {
			return Grade;
		}

		public void setGrade(String grade) {
			Grade = grade;
		}

	}
}
