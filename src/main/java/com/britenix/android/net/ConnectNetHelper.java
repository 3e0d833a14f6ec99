/*
 * Base for one kind of request. It holds the headers, parse type, cache-saving settings and
 * loading-dialog choice that DataRequestTask reads, and it receives the outcome through
 * requestSuccess or requestNetDataFail. Headers come from the HeaderInterface once, at
 * construction. ApacheNetworkWrapper writes the response headers back through setResponseHeader.
 * Subclasses supply the server URL, parameters, parser and success handling, and
 * requestNetDataFail turns each error code into a dialog.
 */
package com.britenix.android.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.britenix.android.base.BaseActivity;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * connectNetHelper 网络请求管理基类
 * 接口ConnectNetHelperInterface 中相关
 */
public abstract class ConnectNetHelper implements ConnectNetHelperInterface {

	/**
	 * Built once by HeaderInterface.initHeader and handed to ApacheNetworkWrapper for every
	 * request made with this helper.
	 */
	protected HashMap<String, String> mHeaders = null;
	
	/**网络请求类型 */
	private int mHttpType = 2;
	/**
	 * 解析类型 XML  and  JSON
	 */
	private int mParseType = 100;
	/**
	 * When true, DataRequestTask writes the raw response to AbsInitApplication.CACHE_PATH followed
	 * by path, but only after parsing succeeded.
	 */
	protected boolean isSaveXmlOrJson = false;	//默认不保存
	protected String path = "";	//保存的文件名
	
	protected Activity activity;
	
	/**
	 * headers must not be null, since initHeader is called on it immediately.
	 */
	public ConnectNetHelper(HeaderInterface headers,Activity activity) {
		mHeaders = headers.initHeader(activity);
		this.activity = activity;
	}
	
	public ConnectNetHelper(HeaderInterface headers,Activity activity,Object model) {
		mHeaders = headers.initHeader(activity);
		this.activity = activity;
		this.model = model;
	}
	
	@Override
	public HashMap<String, String> getHeader() {
		// Returns mHeaders as it is, null included.
		return mHeaders != null ? mHeaders : null;
	}

	public int getHttpType() {
		return mHttpType;
	}

	public void setHttpType(int mHttpType) {
		this.mHttpType = mHttpType;
	}
	
	public int getParseType() {
		return mParseType;
	}

	public void setParseType(int mParseType) {
		this.mParseType = mParseType;
	}
	
	public boolean getIsSaveXmlOrJson() {
		return isSaveXmlOrJson;
	}

	public void setSaveXmlOrJson(boolean isSaveXmlOrJson) {
		this.isSaveXmlOrJson = isSaveXmlOrJson;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * Must run on the UI thread, as it does from DataRequestTask.onPostExecute. Apart from the
	 * server case, confirming the dialog finishes the activity, and most cases first check that it
	 * is not already finishing.
	 */
	public void requestNetDataFail(ErrorInfo errorInfo){
		switch (errorInfo.errorCode) {
				case DataRequestTask.ERROR_CODE_IO:
					new AlertDialog.Builder(activity).setTitle("网络不稳定").setMessage("请检查网络设置是否可用").setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (!activity.isFinishing()) {
								activity.finish();
						  }							
						}
					}).show();			
					break;
				case DataRequestTask.ERROR_CODE_JSON:
					new AlertDialog.Builder(activity).setTitle("解析错误").setMessage("数据解析错误！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								if (!activity.isFinishing()) {
									activity.finish();
							  }
							}
						}).show();			
					break;
				// Here finish is called without the isFinishing check.
				case DataRequestTask.ERROR_CODE_NET:
					new AlertDialog.Builder(activity).setTitle("无法连接网络").setMessage("请检查网络设置是否可用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							activity.finish();
						}
					}).show();			
					break;
				case DataRequestTask.ERROR_CODE_COMMAND:
					new AlertDialog.Builder(activity).setTitle("未知的请求指令").setMessage("未知的请求指令！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							if (!activity.isFinishing()) {
								activity.finish();
						  }					
						}
					}).show();			
					break;
				// This case alone shows the server's own message and leaves the activity open; the
				// null listener only dismisses the dialog.
				case DataRequestTask.ERROR_CODE_SERVER:
					AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(
							activity).setTitle("温馨提示")
							.setMessage(errorInfo.errorMsg)
							.setPositiveButton("确定", null).create();
					mSimpleAlertDialog.show();
					break;
				case DataRequestTask.ERROR_CODE_OTHER:
					new AlertDialog.Builder(activity).setTitle("系统内部错误").setMessage("系统内部错误！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								if (!activity.isFinishing()) {
									activity.finish();
							  }							
							}
						}).show();
					break;
				case DataRequestTask.ERROR_CODE_PROTOCOL:
					new AlertDialog.Builder(activity).setTitle("HTTP协议异常").setMessage("HTTP协议异常！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								if (!activity.isFinishing()) {
									activity.finish();
							  }					
							}
						}).show();					
					break;
				// Unmatched codes land here. The cast runs when the button is tapped and needs the
				// activity to be a BaseActivity; the activity is finished only when getmIsTop
				// returns false.
				default:
					new AlertDialog.Builder(activity).setTitle("网络不稳定").setMessage("网络不稳定，请检查您的网络！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							if (!((BaseActivity) activity).getmIsTop()) {
								activity.finish();
						  }					
						}
					}).show();			
					break;
		}
	}

	/**
	 * Filled by ApacheNetworkWrapper from the latest response and null until a response arrives.
	 */
	protected Header[] headers;
	
	public Header[] getResponseHeader() {
		return headers;
	}

	public void setResponseHeader(Header[] headers) {
		this.headers = headers;
	}
	
	
	/**模拟数据路径
	 * @return
	 */
	public String simulationData(){
		// Must be overridden when AbsInitApplication.SAMULATION is on, because DataRequestTask
		// opens this value as an asset path.
		return null;
	}

	
	/**
	 * DataRequestTask shows its loading dialog only when this returns true; override it to load
	 * silently.
	 */
	public boolean isShowDialog(){
		
		return true;
	}
	
	/**
	 * Set through the three-argument constructor or setModel.
	 */
	protected Object model;
	
	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}


}
