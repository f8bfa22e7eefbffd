/*
 * Turns an OkHttp response into a ResponseData by reading the body as text, reporting it, then
 * returning it raw or parsing it in two stages. The first stage parses into the request's response
 * class, and the request copies the payload into data. The second stage parses that payload again
 * into the request's class. Any exception marks the result failed.
 */
package com.zalderel.maiapp.networklib.parser;

import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.http.HttpClient;
import com.zalderel.maiapp.networklib.request.HttpRequest;
import com.zalderel.maiapp.networklib.utils.JsonUtil;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonResponseParser<T> extends ResponseParser<T> {

	public JsonResponseParser(HttpRequest request) {
		super(request);// 还持有着request
	}

	@Override
	public ResponseData parser(Response response) {
		ResponseData responseData = new ResponseData();
		try {
			responseData.status = true;
			if (response == null) {
				responseData.status = false;
				return responseData;
			}
			int httpcode = response.code();
			// A non-200 code only clears status, and parsing still goes on, so the body of an
			// error response is still filled in.
			if(httpcode != 200){
				responseData.status = false;
			}
			responseData.httpcode = httpcode;
			if(response.body()==null){
				responseData.error_msg = "\u5185\u5bb9\u4e3a\u7a7a";
				return responseData;
			}
			ResponseBody body = response.body();
			// The body stream is read once here, and the text in json is reused for the rest of
			// the method.
			String json = body!=null?body.string():null;
			if (json == null) {
				responseData.error_msg = "\u5185\u5bb9\u4e3a\u7a7a";
				return responseData;
			}

            HttpClient.instance().report("JsonResponseParser", "====json:" + json);
			Class<T> rawClazz = request.getClazz();//还持有着Request
            // Raw mode skips both parse stages, so data holds the whole body text.
            if(request.getReturnRawData()){//请求永远后返回String,不做任何解析
                responseData.data = json;
                responseData.error_msg = "\u8bf7\u6c42\u6210\u529f";
                return responseData;
            }
			final Class<?> responseClass = request.getResponseClazz();
			if(responseClass==null){
                responseData.data = json;
                responseData.error_msg = "\u8bf7\u6c42\u6210\u529f";
				return responseData;
			}
			Object responseObject = JsonUtil.parse(json, responseClass);//基础层
			// The request decides which part of the parsed envelope lands in responseData.data,
			// and the second stage works on that value.
			request.transferResponseData(responseData, responseObject);
			//parse 2...
			Object realResponseRawObject = responseData.data;
			// The payload is turned back into text so that its first character can choose the
			// second parse.
			String realResponseRaw = realResponseRawObject!=null?JsonUtil.objectToString(realResponseRawObject):null;//回复实体的data 可能还是String 也可能还是下一级
			if(realResponseRaw!=null){//需要解析
				if(rawClazz!=null){
					// For example, text starting with '[' becomes a list of rawClazz and '{'
					// becomes one rawClazz object, while anything else stays as text.
					if(realResponseRaw.startsWith("[")){//list
						responseData.data = JsonUtil.parseList(realResponseRaw, rawClazz);//应该检查泛型所包含的实例字段是否和请求的相等
					}else if(realResponseRaw.startsWith("{")){
						responseData.data = JsonUtil.parse(realResponseRaw,rawClazz);//应该检查泛型所包含的实例字段是否和请求的相等..
					}else{
						responseData.data = realResponseRaw;
					}
				}else{
					responseData.data = realResponseRaw;
				}
			}else {
				responseData.data = null ;
			}
			return responseData;
		} catch (Exception e) {
			responseData.status = false;
			responseData.error_msg = "\u89e3\u6790\u9519\u8bef";
		}
		return responseData;
	}
}
