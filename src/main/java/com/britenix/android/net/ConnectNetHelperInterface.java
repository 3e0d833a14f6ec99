package com.britenix.android.net;

import java.util.HashMap;

/**接口需要实现
 */

public interface ConnectNetHelperInterface {
	
	/**
	 * 初始化Header
	 */
	public HashMap<String, String> getHeader();
	
	/**
	 * 初始化服务器URL
	 */
	public String initServerUrl();
	
	/**
	 * 初始化编辑好的参数
	 */
	public HashMap<String, String> initParameter();
	
	/**
	 * 初始化编辑好的Parser
	 */
	public Object initParser();
	
	/**
	 *http协议失败回调处理方法
	 *@param errorInfo
	 */
	public void requestNetDataFail(ErrorInfo errorInfo);

	/**
	 * http协议成功回调处理方法
	 */
	public void requestSuccess(Object data);
	
	/**
	 * 模拟数据
	 */
	public String simulationData();

	

}
