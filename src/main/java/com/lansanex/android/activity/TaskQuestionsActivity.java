/*
 * Runs a paged questionnaire. requestQuestions fetches every page into the static bean, and
 * requestSucess sets up the page counters and the progress strip. setTagsView copies one page's
 * questions into questionslist, which QuestionsAdapter renders. The next button checks that every
 * question on the current page has a selected answer before it moves on. On the last page it sends
 * all selected answers across all pages as JSON through submitQuestions. indexNow is a 1-based
 * page number, while bean.getResponseData() and listprogress are both indexed from 0.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.QuesProgressAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.QuestionsBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.view.QuestionLayout;
import com.lansanex.android.view.QuestionProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskQuestionsActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private TextView mQuestitle;//问题标题
	private ListView mQueslistview;
	private TextView mQuesindexnew;
	private TextView mQuesindexall;
	private TextView mQuesbackbtn;
	private TextView mQuesnextbtn;
	/**
	 * Holds only the questions of the page on screen; setTagsView refills it and QuestionsAdapter
	 * reads it directly.
	 */
	private List<QuestionsBean.QuestionnaireQuestions> questionslist = new ArrayList<QuestionsBean.QuestionnaireQuestions>();
	private QuestionProgress questionProgress;
	private QuestionsAdapter adapter;
	/**
	 * Holds one drawable id per page for the progress strip, in page order, shared with
	 * adapterPro.
	 */
	private List<Integer> listprogress = new ArrayList<Integer>();
	private QuesProgressAdapter adapterPro;
	/**
	 * Holds the whole questionnaire. The next button reads selections from the isSelectState of
	 * its answer objects, both to check the page and to build the submission.
	 */
	public static QuestionsBean bean;
	/**
	 * The current page number counts from 1, so the page's data index is indexNow-1.
	 */
	public int indexNow=1;
	private int indexAll=0;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_task_questions);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestQuestions();
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)findViewById(R.id.title)).setText("快问快答");
		mQuestitle=(TextView)this.findViewById(R.id.questitle);
		mQueslistview=(ListView)this.findViewById(R.id.queslistview);
		mQuesindexnew=(TextView)this.findViewById(R.id.quesindexnew);
		mQuesindexall=(TextView)this.findViewById(R.id.quesindexall);
		mQuesnextbtn=(TextView)this.findViewById(R.id.quesnextbtn);
		mQuesbackbtn=(TextView)this.findViewById(R.id.quesbackbtn);
		questionProgress=(QuestionProgress)findViewById(R.id.questionprogress);
		
		
	}

	@Override
	protected void initPageViewListener() {
		mQuesnextbtn.setOnClickListener(this);
		mQuesbackbtn.setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		
		
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
	/**
	 * 数据请求
	 */
	private void requestQuestions() {
		Map<String, String> map=new HashMap<String,String>();
		try {
			// If encryption throws, the exception is only printed and the request still goes out
			// without a userid entry.
			map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.GetQuestionnaireQuestions(map)
				.subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(new ProgressSubscriber<QuestionsBean>(new SubscriberOnNextListener<QuestionsBean>() {
					@Override
					public void onNext(QuestionsBean result) {
					// A result of "0" with no pages leaves the screen empty and shows nothing; any
					// other result shows the server message through Utils.showDialogFinish.
					if ("0".equals(result.getResult())) {
						if (result.getResponseData() != null&&result.getResponseData().length>0) {
							requestSucess(result);
						}
					} else {
						Utils.showDialogFinish(TaskQuestionsActivity.this, result.getMessage());
					}
				}
			}, this,true));
		
		
	}
	/**
	 * 数据请求成功
	 */
	private void requestSucess(QuestionsBean result) {
		bean=result;
		indexAll=result.getResponseData().length;
		mQuesindexnew.setText(""+indexNow);
		mQuesindexall.setText("/"+indexAll);
		// With a single page, the first page is also the last, so the button shows the submit
		// label at once.
		if (indexAll==1) {
			mQuesnextbtn.setText("提交");
		}
		//设置进度条
		questionProgress.share=indexAll;
		// Marks the first slot as current and every other slot as not done; for 3 pages this gives
		// [quesproimg1, quesproimgno2, quesproimgno2].
		for (int i = 0; i <indexAll; i++) {
			if (i==0) {
				listprogress.add(R.drawable.quesproimg1);
			}else {
				listprogress.add(R.drawable.quesproimgno2);
			}
		}
		if (adapterPro==null) {
			adapterPro=new QuesProgressAdapter(this,listprogress);
			questionProgress.setAdapter(adapterPro);
		}else {
			adapterPro.notifyDataSetChanged();
		}
		setTagsView(indexNow);
	}
	
	/**
	 * 更新数据
	 */
	private void setTagsView(int index) {
		questionslist.clear();
		int position=0;
		// Converts the 1-based page number to a data index, and any index of 0 or below maps to
		// the first page.
		if (index>0) {
			position=index-1;
		}
		mQuestitle.setText(bean.getResponseData()[position].getCategorystr());
		if (bean.getResponseData()!=null&&bean.getResponseData().length>0) {
				for (int i = 0; i < bean.getResponseData()[position].getQuestionnaireQuestions().length; i++) {
					questionslist.add(bean.getResponseData()[position].getQuestionnaireQuestions()[i]);
				}
			// The adapter is created on the first call only; later calls reuse it and notify it,
			// because questionslist is refilled in place.
			if (adapter==null) {
				adapter=new QuestionsAdapter(TaskQuestionsActivity.this);
				mQueslistview.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}

		}
	}
	/**
	 * 提交答案数据
	 */
	private void submitQuestions(String answerList) {
		Map<String, String> map=new HashMap<String,String>();
		try {
			map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(this)));
			// A failed userid encryption skips this put as well, since both share the try block.
			map.put("AnswerList",answerList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.InsertQuestionnaireResults(map)
				.subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						// On success the screen shows the message and closes; on failure it shows
						// the message and stays, so the user can submit again.
						if ("0".equals(httpResult.getResult())) {
							Toast.makeText(TaskQuestionsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();					
							finish();
						}else {
							Toast.makeText(TaskQuestionsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();					
						}
					}
				}, this,true));
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn://返回
				finish();
				break;
			case R.id.quesbackbtn://上一步
				// After the decrement, indexNow equals the 0-based slot of the page being left, so
				// that slot goes back to not done. Going from page 3 to 2 resets listprogress[2].
				if (indexNow>0) {
					adapterPro.notifyDataSetChanged();
					indexNow--;
					mQuesindexnew.setText(""+indexNow);
					if (indexNow==1) {
						mQuesbackbtn.setVisibility(View.GONE);
						mQuesnextbtn.setText("下一页");
					}else {
						mQuesnextbtn.setText("继续");
					}
					listprogress.set(indexNow, R.drawable.quesproimgno2);
					setTagsView(indexNow);
				}
				
				break;
			case R.id.quesnextbtn://继续
				// A question with no selected answer stops the move with a toast, so every page
				// must be fully answered before moving forward or submitting.
				if (bean!=null) {
					for (int i = 0; i <bean.getResponseData()[indexNow-1].getQuestionnaireQuestions().length; i++) {
						int choose=0;
						for (int j = 0; j < bean.getResponseData()[indexNow-1].getQuestionnaireQuestions()[i].getAnswerList().length; j++) {
							if (bean.getResponseData()[indexNow-1].getQuestionnaireQuestions()[i].getAnswerList()[j].isSelectState()) {
								choose++;
							}
						}
						if (choose==0) {
							Toast.makeText(TaskQuestionsActivity.this, "回答完本页问题才能继续哦", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				if (indexNow<indexAll) {
					// Before the increment, indexNow is the 0-based slot of the next page. The
					// branch below then overwrites that same slot (indexNow-1 after the increment)
					// with the last-page or continue image.
					listprogress.set(indexNow, R.drawable.quesproimg2);
					indexNow++;
					setTagsView(indexNow);
					mQuesindexnew.setText(""+indexNow);
					mQuesbackbtn.setVisibility(View.VISIBLE);
					// With 3 pages, moving from page 2 sets slot 2 to quesproimg2, then to
					// quesproimg4, and switches the button to the submit label.
					if (indexNow==indexAll) {
						listprogress.set(indexNow-1, R.drawable.quesproimg4);
						mQuesnextbtn.setText("提交");
					}else {
						listprogress.set(indexNow-1, R.drawable.quesproimg2);
						mQuesnextbtn.setText("继续");
					}
					adapterPro.notifyDataSetChanged();
				}else {//提交数据
					List<InsertQuestions> answerlist=new ArrayList<InsertQuestions>();
					if (bean!=null) {
						// Walks every page, question and answer. Each selected answer becomes one
						// entry, so a multi-choice question with two selections adds two entries
						// with the same question id.
						for (int i = 0; i < bean.getResponseData().length; i++) {
							for (int j = 0; j <bean.getResponseData()[i].getQuestionnaireQuestions().length; j++) {
								for (int j2 = 0; j2 < bean.getResponseData()[i].getQuestionnaireQuestions()[j].getAnswerList().length; j2++) {
									if (bean.getResponseData()[i].getQuestionnaireQuestions()[j].getAnswerList()[j2].isSelectState()) {
										InsertQuestions insertQuestions=new InsertQuestions();
										insertQuestions.setQuestionsID(bean.getResponseData()[i].getQuestionnaireQuestions()[j].getQuestionsID());
										insertQuestions.setAnswersID(bean.getResponseData()[i].getQuestionnaireQuestions()[j].getAnswerList()[j2].getAnswersID());
										answerlist.add(insertQuestions);
									}
								}
								
							}
						}
					}
					Gson gson  = new Gson();
					// The list is serialized as a JSON array and sent as the AnswerList form
					// field.
					String str = gson.toJson(answerlist);
					submitQuestions(str);
				}
				break;
			default:
				break;
		}
		
	}
	/**
	 * Inner adapter for the current page. It reads the outer questionslist directly instead of
	 * keeping its own copy.
	 */
	public class QuestionsAdapter extends BaseAdapter{

		private LayoutInflater lin;
		private Context context;
		private ViewHolder holder;
		public QuestionsAdapter(Context context) {
			lin=LayoutInflater.from(context);
			this.context=context;
		}
		class ViewHolder
		{
			TextView questionstitle;
			QuestionLayout questionstags;
		}
		@Override
		public int getCount() {
			return questionslist.size();
		}

		@Override
		public Object getItem(int position) {
			return questionslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = lin.inflate(R.layout.questionitem, null);
				holder.questionstitle=(TextView)convertView.findViewById(R.id.smalltitle);
				holder.questionstags=(QuestionLayout)convertView.findViewById(R.id.questiontags);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			// Numbering restarts at 1 on each page because it uses the list position.
			holder.questionstitle.setText((position+1)+"."+questionslist.get(position).getTitle());
			List<QuestionsBean.AnswerList> answerlist=new ArrayList<QuestionsBean.AnswerList>();
			for (int i = 0; i < questionslist.get(position).getAnswerList().length; i++) {
				answerlist.add(questionslist.get(position).getAnswerList()[i]);
			}
			holder.questionstags.addTags(context, answerlist);
			// An answer type of "1" puts the tag layout in radio mode; every other value,
			// including null, selects non-radio mode.
			if ("1".equals(questionslist.get(position).getAnswerType())) {
				holder.questionstags.setRadio(true);
			}else {
				holder.questionstags.setRadio(false);
			}
			return convertView;
		}
		
	}
	
}
