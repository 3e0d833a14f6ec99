/*
 * Answer tag group that keeps the answer list it was given and writes every checked-state change
 * back into the matching answer object.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lansanex.android.bean.QuestionsBean;

import java.util.List;

/**
 * 问卷答案标签：每个答案一个标签，选中状态直接记在答案的 selectState 上。
 */
public class QuestionLayout extends FlowLayout {
	private List<QuestionsBean.AnswerList> answers;

	public QuestionLayout(Context context) {
		super(context);
	}

	public QuestionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the tags with the answers, each shown checked as its selectState says.
	 */
	public void addTags(Context context, List<QuestionsBean.AnswerList> answerList) {
		// The list is kept, not copied, so later writes land in the caller's answer objects.
		answers = answerList;
		removeAllViews();
		for (QuestionsBean.AnswerList answer : answerList) {
			addTag(context, answer.getAnswers(), answer.isSelectState());
		}
	}

	@Override
	protected void tagChanged(int index, String label, boolean isChecked) {
		// This replaces the base call, so any TagOnClickListener set here is never called; the
		// index matches the list position because addTags adds one tag per answer, in order.
		answers.get(index).setSelectState(isChecked);
	}
}
