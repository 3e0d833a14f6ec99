/*
 * Runs one request off the UI thread. onPreExecute resets the error state, may show a progress
 * dialog and fetches the shared HttpConnector. doInBackground gets the body from the network or
 * from a simulated asset, parses it and may cache it. onPostExecute then hands the parsed object
 * or an ErrorInfo to the ConnectNetHelper. mErrorInfo is written in onPreExecute and
 * doInBackground and read in onPostExecute, so the stages depend on AsyncTask's call order.
 * Cancelling aborts the connection through the connector.
 */
package com.britenix.android.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.exception.NetworkUnavailableException;
import com.britenix.android.exception.UndefinedCommandException;
import com.britenix.android.parse.ParserFactory;
import com.britenix.android.parse.ParserFactoryInterface;
import com.britenix.android.parse.ParserInterface;
import com.britenix.android.tools.FileUtil;
import com.britenix.android.tools.LogPrinter;
import com.britenix.android.tools.Tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**该类作用:网络请求基类
 */
public class DataRequestTask extends AsyncTask<Object, Void, Object> {

	/**
	 * Stored in ErrorInfo.errorCode; ConnectNetHelper.requestNetDataFail switches on them to pick
	 * a dialog.
	 */
	public static final int NO_ERROR = 0x0000;

	public static final int ERROR_CODE_IO = 0x0001;

	public static final int ERROR_CODE_JSON = 0x0002;

	public static final int ERROR_CODE_NET = 0x0003;

	public static final int ERROR_CODE_COMMAND = 0x0004;

	public static final int ERROR_CODE_OTHER = 0x0005;

	public static final int ERROR_CODE_PROTOCOL = 0x0006;
	
	public static final int ERROR_CODE_SERVER = 0x0007;
	
	protected Activity mActivity = null;

	/**
	 * Assigned in onPreExecute, which must run before doInBackground uses it.
	 */
	protected HttpConnector mHttpConnector = null;

	protected ErrorInfo mErrorInfo = null;
	
	protected String mServerErrorMsg = "";

	/**
	 * Must not be null; every stage calls into it.
	 */
	ConnectNetHelper netHelper = null;
	/**
	 * 加载提示等待框
	 */
	protected ProgressDialog mLoadingDialog = null;

	public DataRequestTask(Activity activity, ConnectNetHelper netHelper) {
		this.mActivity = activity;
		this.netHelper = netHelper;
	}

	
	
	
	
	/**
	 * params needs at least five entries: [0] Integer API type, [1] parameter map, [2] parser
	 * object, [3] URL string, [4] optional model object. A missing value is only logged and its
	 * default kept, while a shorter array throws outside the try.
	 */
	@Override
	protected Object doInBackground(Object... params) {

		int apiType = 0;
		int httpType = 0;
		HashMap<String, String> args = null;
		Object parser = null;
		String url = "";
		Object obj = null;

		Object object = null;
		
		if (params[0] != null && params[0] instanceof Integer) {
			apiType = (Integer) params[0];
		} else {
			LogPrinter.debugError("请传入网络请求类型参数，例如API_TYPE_JAVA、API_TYPE_APACHE");
		}

		if (params[1] != null && params[1] instanceof Map<?, ?>) {
			args = (HashMap<String, String>) params[1];
		} else {
			LogPrinter.debugError("请传入网络请求参数hashMap键值对");
		}

		// The instanceof test holds for any non-null value, so this only checks for null.
		if (params[2] != null && params[2] instanceof Object) {
			parser = (Object) params[2];
		} else {
			LogPrinter.debugError("请传入接口解析对象");
		}

		// A non-String value here throws ClassCastException outside the try.
		if (params[3] != null) {
			url = (String) params[3];
		} else {
			LogPrinter.debugError("传入接口URL地址");
		}
		
		if (params[4] != null ) {
			object = params[4];
		} 
		
		try {
			String responseData = null;
			// In simulation mode no request is sent and the asset named by simulationData is read
			// instead; a missing asset throws IOException and is reported as ERROR_CODE_IO.
			if (AbsInitApplication.SAMULATION) {
				InputStream open = mActivity.getAssets().open(netHelper.simulationData());//模拟数据路径
				responseData = Tools.InputStreamToString(open);
			} else {
				responseData = mHttpConnector.sendRequest(apiType, httpType, args, url, mActivity, netHelper);
				LogPrinter.debugError("requestData", responseData);
			}
			
			ParserFactoryInterface parserFactoryInterface = new ParserFactory();
			
			// Without a model object, the helper's parse type picks the parser and the parser from
			// params[2] is used. With one, parser type 102 is created and parses against that
			// object.
			if(object == null) {
				ParserInterface parserInterface = parserFactoryInterface
						.createParser(netHelper.getParseType());
				obj = parserInterface.parse(responseData, parser);
			}else{
				ParserInterface parserInterface = parserFactoryInterface
						.createParser(102);
				obj = parserInterface.parse(responseData, object);
			}
			// 保存xml或json文件到缓存路径
			if (netHelper.isSaveXmlOrJson) {
					// getBytes uses the platform default charset.
					InputStream in = new ByteArrayInputStream(responseData.getBytes());
					FileUtil.saveStreamAsFile(in,new File( AbsInitApplication.CACHE_PATH + netHelper.path));
			}
			
			
		} catch (NetworkUnavailableException e) {
			// Catch order matters: the narrower exceptions come first, or IOException and
			// Exception would absorb them.
			e.printStackTrace();
			mErrorInfo = new ErrorInfo(ERROR_CODE_NET);
		} catch (UndefinedCommandException e) {
			e.printStackTrace();
			mErrorInfo = new ErrorInfo(ERROR_CODE_COMMAND);
		} catch (IOException e) {
			e.printStackTrace();
			// Non-200 responses from the wrapper and failed asset reads arrive here.
			mErrorInfo = new ErrorInfo(ERROR_CODE_IO);
		} catch (Exception e) {
			e.printStackTrace();
			LogPrinter.debugError("e = " + e.toString());
			// Anything else thrown above, including parser failures, becomes ERROR_CODE_OTHER.
			mErrorInfo = new ErrorInfo(ERROR_CODE_OTHER);
		}
		// obj stays null after any failure; onPostExecute decides by mErrorInfo, not by this
		// value.
		return obj;
	}

	@Override
	protected void onPostExecute(Object v) {
		// Only dismiss the LoadingDialog while the Activity is still alive.
		if (mActivity != null && !mActivity.isFinishing()) {
			dismissLoadingDialog();
		}

		// A request that succeeded but parsed to null is only logged, so neither callback on the
		// helper runs.
		if (mErrorInfo.errorCode == NO_ERROR) {
			if (v == null || isCancelled()) {
				LogPrinter.debugError("Request",
						"请检查是否在ConnectNetHelper类中设置了解析方式，默认是json解析，如果不重新设置则有可能出现解析后的数据为nulll");
			} else {
				LogPrinter.debugError("request Success", "" + v);
				netHelper.requestSuccess(v);
			}
			
		} else {
			LogPrinter.debugError("request faild", "" + v);
			try {
				// Exceptions thrown while building the failure dialog are caught so they do not
				// escape onPostExecute on the UI thread.
				netHelper.requestNetDataFail(mErrorInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		// Every run starts as a success; doInBackground replaces this only when something throws.
		mErrorInfo = new ErrorInfo(NO_ERROR);

		if (netHelper.isShowDialog()){
			showLoadingDialog("请稍候...");
		}
			
		// The connector is a process-wide singleton shared by all tasks.
		mHttpConnector = HttpConnector.getHttpConnector(mActivity);
	}

	@Override
	protected void onCancelled() {
		LogPrinter.debugError("Cancelled");
		// The shared connector holds whichever wrapper the latest sendRequest created, which may
		// belong to another task.
		if (mHttpConnector != null) {
			mHttpConnector.disconnect();
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Show loading dialog with text message on it.
	 * 
	 * @param msg
	 */
	public void showLoadingDialog(String msg) {
		// If Activity is finishing, do nothing
		if (!mActivity.isFinishing()  ) {
			// A new dialog is made only when none is showing, so repeated calls do not stack
			// dialogs and leave the message of a showing one unchanged.
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = new ProgressDialog(mActivity);
				mLoadingDialog.setMessage(msg);
				mLoadingDialog.show();
			}
		}
	}
}
