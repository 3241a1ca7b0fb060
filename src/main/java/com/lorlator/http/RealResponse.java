/*
 * Carries one request's status code, body and error streams, length and any exception.
 */
package com.lorlator.http;

import java.io.InputStream;

/**
 * 请求返回数据结构
 * 
 */
public class RealResponse {

	public int code;
	public InputStream inputStream;
	public InputStream errorStream;
	public long contentLength;
	public Exception exception;
	
}
