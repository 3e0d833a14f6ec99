package com.britenix.android.parse;

import com.google.gson.Gson;

/**
 * 解析器工厂: 100 (ConnectNetHelper's default) runs the helper's own DefaultJSONData parser,
 * 102 fills a new object of the model's class from the JSON reply.
 */
public class ParserFactory implements ParserFactoryInterface {

	private static final int PARSE_TYPE_JSON = 100;

	private static final int PARSE_TYPE_MODEL = 102;

	@Override
	public ParserInterface createParser(int parseType) {
		switch (parseType) {
			case PARSE_TYPE_JSON:
				return new JsonParser();
			case PARSE_TYPE_MODEL:
				return new ModelParser();
			default:
				throw new IllegalArgumentException("未定义的解析类型: " + parseType);
		}
	}

	/**
	 * Returns the parser itself once it has read the reply (its own return value is ignored), or
	 * null when the helper gave no DefaultJSONData parser.
	 */
	private static class JsonParser implements ParserInterface {

		@Override
		public Object parse(String data, Object target) {
			if (!(target instanceof DefaultJSONData)) {
				return null;
			}
			((DefaultJSONData) target).parse(data);
			return target;
		}
	}

	/**
	 * A reply that is not JSON of the model's shape throws JsonSyntaxException.
	 */
	private static class ModelParser implements ParserInterface {

		@Override
		public Object parse(String data, Object target) {
			return new Gson().fromJson(data, target.getClass());
		}
	}
}
