/*
 * Sorts the device's active connection into one of the integer type constants and derives an
 * optional HTTP proxy host from that type. It also has small stateless helpers that build a cache
 * file path, join request parameter values in key order, and read a stream into text. getProxyHost
 * calls getNetWorkType, so each call queries the connectivity service again.
 */
package com.frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.frame.info.yAppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpHost;

public class yNetUtils
{
	/**
	 * These codes are the only values getNetWorkType returns, and getProxyHost compares against
	 * the two wap codes to pick a proxy.
	 */
	public static final int TYPE_NO = 0;//无网络
	public static final int TYPE_MOBILE_CMNET = 1;//移动网络,net
	public static final int TYPE_MOBILE_CMWAP = 2;//移动网络,wap
	public static final int TYPE_WIFI = 3;//WIFI网络
	public static final int TYPE_MOBILE_CTWAP = 4;//电信wap接入点
	
	/**
	 * 获取当前网络类型
	 * @param mContext
	 * @return
	 */
	public static int getNetWorkType(Context mContext)
	{
		int tNetType = TYPE_NO;
    	ConnectivityManager tConnMana = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo tNetInfo = tConnMana.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so both that case and an
        // unavailable network yield TYPE_NO.
        if (tNetInfo == null || !tNetInfo.isAvailable()) 
        {
        	tNetType = TYPE_NO;
        }
        else
        {
        	int tCurNetType = tNetInfo.getType();
        	if (tCurNetType == ConnectivityManager.TYPE_MOBILE)
        	{
        		// The first three names must match exactly, while the ctwap check uses contains,
        		// so any extra info that merely contains it still gives TYPE_MOBILE_CTWAP; a null
        		// extra info falls through to TYPE_MOBILE_CMNET.
        		if (tNetInfo.getExtraInfo() != null && tNetInfo.getExtraInfo().equals("cmwap"))
        		{
        			tNetType = TYPE_MOBILE_CMWAP;
        		}
        		else if (tNetInfo.getExtraInfo() != null && tNetInfo.getExtraInfo().equals("uniwap"))
        		{
        			tNetType = TYPE_MOBILE_CMWAP;
        		}
        		else if (tNetInfo.getExtraInfo() != null && tNetInfo.getExtraInfo().equals("3gwap"))
        		{
        			tNetType = TYPE_MOBILE_CMWAP;
        		}
        		else if(tNetInfo.getExtraInfo() != null && tNetInfo.getExtraInfo().contains("ctwap"))
        		{
        			tNetType = TYPE_MOBILE_CTWAP;
        		}
        		else
        		{
        			tNetType = TYPE_MOBILE_CMNET;
        		}
        	}
        	else if (tCurNetType == ConnectivityManager.TYPE_WIFI)
        	{
        		tNetType = TYPE_WIFI;
        	}
        	else
        	{
        		// Any other connection type, such as ethernet, gets the same code as a direct
        		// mobile connection, so no proxy host is derived for it.
        		tNetType = TYPE_MOBILE_CMNET;
        	}
        }
        return tNetType;
	}
	
	/**
	 * 获取移动网络接入点
	 * @param context
	 * @return
	 */
	public static HttpHost getProxyHost(Context context) 
	{
		// Stays null for TYPE_NO, TYPE_WIFI and TYPE_MOBILE_CMNET, so only the two wap codes
		// produce a host, each on port 80.
		HttpHost tResult = null;
		int tNetType = yNetUtils.getNetWorkType(context);
		if (TYPE_MOBILE_CTWAP == tNetType) 
		{
			tResult = new HttpHost("10.0.0.200", 80);
		} 
		else if (TYPE_MOBILE_CMWAP == tNetType) 
		{
			tResult = new HttpHost("10.0.0.172", 80);
		}
		return tResult;
	}
	
	/**
	 * 获取本地存储路径
	 * @param nUrl
	 * @param nPath
	 * @return
	 */
	public static String encapsPath(String nUrl, String nPath)
	{
		// String.valueOf turns a null nPath into the text "null". The URL hash can be negative,
		// giving a name with a minus sign, and URLs with equal hash codes map to the same path.
		StringBuilder tBuilder = new StringBuilder(String.valueOf(nPath));
		tBuilder.append(nUrl.hashCode());
		tBuilder.append(yAppConfig.getImageFileSuffix());
		return tBuilder.toString();
	}
	
	/*
	 * 按参数名排序后拼接参数值
	 */
	public static String sortParameters(Context context, HashMap<String, String> paramers) {
		String[] str = new String[paramers.keySet().size()];
		int i = 0;
		for (String string : paramers.keySet()) 
		{
			str[i++] = string;
		}
		StringBuffer stringBuffer = new StringBuffer();
		String temp;
		for (i = 0; i < str.length; i++) 
		{
			// After this inner pass, str[i] holds the smallest key from position i onward, so
			// values are appended in ascending key order; e.g. {b=2, a=1} yields "12". Keys and
			// separators are not written, and null values are skipped.
			for (int j = i + 1; j < paramers.keySet().size(); j++) 
			{
				if (str[i].compareTo(str[j]) > 0) 
				{
					temp = str[i];
					str[i] = str[j];
					str[j] = temp;
				}
			}
			if (null != paramers.get(str[i])) 
			{
				stringBuffer.append(paramers.get(str[i]).toString());
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * 将一个InputStream流转换成字符串
	 * @param instream
	 * @return
	 */
	public static String InputStreamToString(InputStream instream)
	{  
		StringBuffer tBuffer = new StringBuffer();
		try
		{  
			// readLine drops line terminators, so lines are joined with no separator and "a\nb"
			// becomes "ab"; after an IOException, the text read before it is still returned.
			BufferedReader reader = new BufferedReader(new InputStreamReader(instream,"UTF-8"));  
			String line = null;  
			while((line = reader.readLine()) != null)  
			{  
				tBuffer.append(line);  
			}  
			reader.close();
		}
		catch (IOException e) 
		{  
			e.printStackTrace();
		}
		return tBuffer.toString();  
	}
}
