/*
 * Performs a blocking HTTP GET or POST with the Apache HttpClient and returns the response body as
 * a string. requestData picks the method from the type given at construction. doHttpRequest builds
 * the request, copies the helper's headers onto it, runs it with a fresh client and reads the
 * body. disconnect aborts whichever request objects are still held in fields. The ConnectNetHelper
 * supplies request headers and receives response headers, and it is used without a null check, so
 * requests need the three-argument constructor.
 */
package com.britenix.android.net;

import android.app.Activity;

import com.britenix.android.tools.LogPrinter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ApacheNetworkWrapper extends AbstractNetworkWrapper {

	/**
	 * These three are kept in fields only so disconnect can reach the request in flight and its
	 * client; each doHttpRequest call replaces them.
	 */
	private HttpGet mHttpGet = null;
	private HttpPost mHttpPost = null;
	private DefaultHttpClient mHttpClient = null;
	Activity mActivity;
	private ConnectNetHelper netHelper;
	
	public ApacheNetworkWrapper(int httpType) {
		super(httpType);
	}
	
	public ApacheNetworkWrapper(int httpType,Activity activity,ConnectNetHelper netHelper) {
		super(httpType);
		mActivity = activity;
		this.netHelper = netHelper;
	}
	

	@Override
	public String requestData(String url, HashMap<String, String> params) throws IOException {

		String responseData = null;
		
		// Any other type, including 0, is sent as POST.
		switch (mHttpType) {
			case HTTP_TYPE_GET:
				responseData = doHttpRequest(HTTP_TYPE_GET, url, params);
				break;
				
			case HTTP_TYPE_POST:
				responseData = doHttpRequest(HTTP_TYPE_POST, url, params);
				break;
				
			default:
				responseData = doHttpRequest(HTTP_TYPE_POST, url, params);
				break;
		}
		
		return responseData;
	}
	
	@Override
	public void disconnect() {
		
		// All three steps share one try, so an exception from any of them skips the rest and is
		// only logged; this includes mHttpClient still being null before the first request.
		try {
			
			if (mHttpGet != null && !mHttpGet.isAborted()) {
				mHttpGet.abort();
			}
			
			if (mHttpPost != null && !mHttpPost.isAborted()) {
				mHttpPost.abort();
			}
			
			// Shutting down the connection manager releases its connections and leaves the client
			// unusable, which is why doHttpRequest builds a new client for each call.
			mHttpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			LogPrinter.debugError("Error -- > ApacheNetworkWrapper.disconnect : e = " + e.toString());
		}
	}
	
	/**
	 * Returns the whole body decoded as UTF-8 with its line breaks removed. It throws IOException
	 * for any status other than 200 and returns null for a type that is neither GET nor POST.
	 */
	private String doHttpRequest(int type, String url, HashMap<String, String> params) throws IOException {
		
		if(type == HTTP_TYPE_GET) {
			//解析封装请求参数
			if (params != null) {
				// Builds "a=1&b=2" from params; names and values are URL encoded as UTF-8.
				StringBuffer requestUrl = new StringBuffer();  
		        // HashMap iteration order is unspecified, so the pairs can appear in any order in
		        // the query.
		        for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext();) {  
		            String name = iter.next();  
		            name = name.trim();
		            requestUrl.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params.get(name)), "UTF-8") + "&");  
		        }  
		        	
		        // Drops the trailing '&'. For {a=1, b=x y} the buffer holds a=1&b=x+y& and becomes
		        // a=1&b=x+y. With an empty map nothing was appended, so the URL ends in a bare
		        // '?'.
		        if (requestUrl.length() != 0) {
		        	requestUrl.deleteCharAt(requestUrl.length() - 1);
		        }
		        	
		        url = url + "?" + requestUrl.toString().trim();
			}
			
			LogPrinter.debugError("get url = " + url);
			
			mHttpGet = new HttpGet(url);
			setHttpHeaders(mHttpGet,netHelper.getHeader());	//设置头部信息
			BasicHttpParams httpParams = new BasicHttpParams();
			// REQUEST_TIMEOUT, 30000 ms unless changed, bounds both the connect and each socket
			// read.
			HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, REQUEST_TIMEOUT);
			mHttpClient = new DefaultHttpClient(httpParams);
			
			//提交数据
			 HttpResponse httpResponse = mHttpClient.execute(mHttpGet);
			 // Response headers reach the helper before the status check, so they are recorded
			 // even when the request then fails.
			 Header[] headers = httpResponse.getAllHeaders();
			 netHelper.setResponseHeader(headers);
			 LogPrinter.debugError("" + httpResponse.getStatusLine().getStatusCode());
			 // Any status other than 200, other 2xx codes such as 204 included, becomes an
			 // IOException without a message, which DataRequestTask reports as ERROR_CODE_IO.
			 if (httpResponse.getStatusLine().getStatusCode() != 200) {
				 throw new IOException();
			 } 
			 
		     HttpEntity httpEntity = httpResponse.getEntity();
		     InputStream instream = httpEntity.getContent();
		     BufferedReader bufferedReader = null;
		     bufferedReader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
		      
		     StringBuffer buffer = new StringBuffer();
		     String temp = null;
		     // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
		     while((temp = bufferedReader.readLine()) != null) {
		    	 buffer.append(temp);
		     }
		     
		     return buffer.toString();
				
		} else if(type == HTTP_TYPE_POST) {

			LogPrinter.debugError("post url = " + url);
			
			mHttpPost = new HttpPost(url);
			setHttpHeaders(mHttpPost, netHelper.getHeader());	
			
			//以表单形式提交post请求参数
			if(params != null) {
				
				// str only feeds the log line below; the parameters actually sent are the pairs in
				// bparams.
				String str = "?";
				ArrayList<NameValuePair> bparams = new ArrayList<NameValuePair>();
				for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext();) {  
					
		            String name = iter.next();  
		            bparams.add(new BasicNameValuePair(name, params.get(name)));
		            str += name + "=" +params.get(name) + "&";
		        }
				
				LogPrinter.debugError("params = " + str);	//打印输出参数
				
				// Parameters go out as a UTF-8 form-encoded body; with null params the POST is
				// sent without a body.
				mHttpPost.setEntity(new UrlEncodedFormEntity(bparams, "UTF-8"));
			}
			
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, REQUEST_TIMEOUT);
			mHttpClient = new DefaultHttpClient(httpParams);
			
			HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
			// Unlike the GET branch, response headers are stored only after a 200 status.
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				 throw new IOException();
			 } 
			
			Header[] headers = httpResponse.getAllHeaders();
			netHelper.setResponseHeader(headers);
			
			 HttpEntity httpEntity = httpResponse.getEntity();
		     InputStream instream = httpEntity.getContent();
		     BufferedReader bufferedReader = null;
		     bufferedReader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
		      
		     StringBuffer buffer = new StringBuffer();
		     String temp = null;
		     while((temp = bufferedReader.readLine()) != null) {
		    	 buffer.append(temp);
		     }
		     return buffer.toString();
		}
		
		return null;
	}
	
	private void setHttpHeaders(AbstractHttpMessage httpMessage, Map<String, String> headers) {
	
		// setHeader replaces any earlier header with the same name, so each name ends up with one
		// value; headers must not be null.
		Iterator<String> iter = headers.keySet().iterator();  
        while(iter.hasNext()) {  
        	
        	String headerName = iter.next();
        	headerName = headerName.trim();
        	String headerValue = headers.get(headerName);
        	httpMessage.setHeader(headerName, headerValue);
        }
	}
	

}
