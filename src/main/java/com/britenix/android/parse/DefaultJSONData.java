package com.britenix.android.parse;

import java.io.File;

/**
 * 自解析接口: a helper's own parser reads the reply itself and keeps what it read in its fields;
 * DataRequestTask then hands the parser object to requestSuccess.
 */
public interface DefaultJSONData {

	public Object parse(String jsonData);

	public Object parse(File file);
}
