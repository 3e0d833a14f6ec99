package com.britenix.android.parse;

public interface ParserFactoryInterface {

	public ParserInterface createParser(int parseType);
}
