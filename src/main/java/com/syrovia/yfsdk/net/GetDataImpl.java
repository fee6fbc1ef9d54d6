/*
 * Sends POST requests to a server and hands back the response body as an InputStream, or null when
 * no 200 reply is obtained. A single shared instance keeps a static Context, which the HttpClient
 * path uses to obtain its client. doRequest picks the transport by Android API level: an Apache
 * HttpClient with a URL-encoded key/data form on older systems, and HttpURLConnection on
 * Marshmallow and later. The JSON variant of doRequestFromUrlConection also keeps a static session
 * id. It stores the id from a response cookie and sends it back as a cookie on later requests.
 */
package com.syrovia.yfsdk.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class GetDataImpl {
	
	/**
	 * Lazily created by getInstance and shared by every caller.
	 */
	private static GetDataImpl getdataImpl;

	/**
	 * Static, so the Context from the first getInstance call is kept for the life of the process;
	 * later calls replace it only if it is null.
	 */
	private static Context ctx;
	
	/**
	 * Public and static, so it is shared by all requests; it is reset when the init URL is
	 * requested and filled only while empty.
	 */
	public static String PHPSESSID = null;//每次访问都要携带key，其在第一次的返回cookie中

	private  GetDataImpl(Context ctx) {
		GetDataImpl.ctx = ctx;
	}

	/**
	 * The Context passed on later calls is ignored once both the instance and ctx exist.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (getdataImpl == null) {
			getdataImpl = new GetDataImpl(context);
		}
		if (GetDataImpl.ctx == null) {
			GetDataImpl.ctx = context;
		}
		return getdataImpl;
	}
	
	/**
	 * 
	 * 方法描述 进行访问网络，获取数据流
	 * 
	 */
	public InputStream doRequest(String url, String data, Encrypt encrypt) {
		// Returns null when there is no client or data, or when no attempt gets HTTP 200.
		HttpClient httpClient = null;
		HttpResponse response = null;
		InputStream in = null;	
		HttpEntity entity = null;
		List<BasicNameValuePair> params = null;
		
		// The SDK string is parsed to an int; on API 23 and up the request goes through
		// doRequestFromUrlConection with the same Encrypt, skipping HttpClient entirely.
		int apiLevel = Integer.valueOf(Build.VERSION.SDK);
		if(apiLevel >= Build.VERSION_CODES.M) {
			 in = doRequestFromUrlConection(url, data, encrypt);
		} else {
			// A null client means no request is made and null is returned.
			httpClient = NetworkImpl.getHttpClient(ctx);

			if (httpClient != null) {// 网络正常
				// Both the connect and read timeouts are 20 seconds.
				httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20 * 1000);// 设置超时时间
				httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 20 * 1000);// 读取超时

				HttpPost httpPost = new HttpPost(url);// 发送请求

				// With null data the POST is never executed, so the method returns null.
				if (data != null) {// 提交数据
					params = new ArrayList<BasicNameValuePair>();
					try {
						params.add(new BasicNameValuePair("key", encrypt.getKey()));
						String enData = encrypt.encode(data);
						params.add(new BasicNameValuePair("data", enData));
						// Builds a body of the form key=<key>&data=<encoded data>, URL-encoded as
						// UTF-8.
						UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
						httpPost.setEntity(formEntity);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// At most two attempts. A 200 breaks out before the sleep, while a non-200
					// status or an exception falls through to a 3-second pause, including after
					// the last try. For example, two failures cost about 6 seconds plus any
					// timeouts.
					for (int i = 0; i < 2; i++) {
						try {
							response = httpClient.execute(httpPost);
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								entity = response.getEntity();
								in = entity.getContent();
								break;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							Thread.currentThread().sleep(3000);
						} catch (InterruptedException e) {
	
							Logger.msg(e.getMessage());
						}
					}
				}
			}
		}
		return in;
	}
	
	
	
	/**
	 * 
	 * 方法描述 进行访问网络，获取数据流 参数二，str
	 * 
	 */
	public InputStream doRequesttwo(String url, String data) {
		// Sends data as raw bytes in the platform default charset with a text/html content type,
		// without encryption or explicit timeouts. It retries on the same two-attempt,
		// 3-second-pause scheme as doRequest.
		HttpClient httpClient = null;
		HttpResponse response = null;
		InputStream in = null;

		HttpEntity entity = null;

		httpClient = NetworkImpl.getHttpClient(ctx);

		if (httpClient != null) {// 网络正常
			HttpPost httpPost = new HttpPost(url);// 发送请求
			httpPost.setHeader("content-type", "text/html");
			if (data != null) {// 提交数据
				httpPost.setEntity(new ByteArrayEntity(data.getBytes()));
			}

			for (int i = 0; i < 2; i++) {
				try {
				    response = httpClient.execute(httpPost);
					
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						entity = response.getEntity();
						in = entity.getContent();
						break;
					}
				} catch (ClientProtocolException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
				} catch (IOException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
				}
				try {
					Thread.currentThread().sleep(3000);
				} catch (InterruptedException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
				}
			}
		}
		return in;
	}
	
	
	/**
	 * 使用UrlConnection访问网络并解析数据
	 * @param url 请求地址
	 * @param data 发送的参数
	 * @return 返回的数据流
	 */
	public InputStream doRequestFromUrlConection(String url, String data) {
		
		// Sends only a data field, URL-encoded and unencrypted. Returns null on a bad URL or any
		// IOException, and otherwise returns the stream of the first 200 reply.
		InputStream in = null;
		HttpURLConnection urlConnection = null;
		URL urlGet = null;
		
		try {
			urlGet = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			urlConnection = (HttpURLConnection) urlGet.openConnection();
			
			if (urlConnection == null) {
				return null;
			}
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);//设置以流形式向服务端返回数据
			urlConnection.setRequestProperty("Charset", "UTF-8");
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			
			urlConnection.setRequestMethod("POST");
			// Only the connect timeout is set; reads use the connection's default.
			urlConnection.setConnectTimeout(20 * 1000);
			urlConnection.setDoOutput(true);// 设置可以写数据
			urlConnection.setDoInput(true);// 设置可以读数据
			
			for (int i = 0; i < 2; i++) {
				urlConnection.connect();
				
				OutputStream out = urlConnection.getOutputStream();
				// For example, data "a b" is written as "&data=a+b", because URLEncoder turns a
				// space into '+'.
				String dataEncode = "&data=" + URLEncoder.encode(data,"utf-8");
				Logger.msg("GetDataImpl:" + dataEncode);
				out.write(dataEncode.getBytes());
				
				out.flush();
				out.close();
				
				// The live connection stream is returned unbuffered, so the caller must read it
				// while the connection is open.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					in = urlConnection.getInputStream();
					break;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return in;
		
	}

	/**
	 * 使用UrlConnection访问网络并解析数据
	 * @param url 请求地址
	 * @param data 发送的参数
	 * @return 返回的数据流
	 */
	public InputStream doRequestFromUrlConection(String url, String data, Encrypt encrypt) {
		
		// Like the two-argument form, but writes a key field before the encrypted data.
		InputStream in = null;
		HttpURLConnection urlConnection = null;
		URL urlGet = null;
		
		try {
			urlGet = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			urlConnection = (HttpURLConnection) urlGet.openConnection();
			
			if (urlConnection == null) {
				return null;
			}
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);//设置以流形式向服务端返回数据
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestProperty("Charset", "UTF-8");
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			
			urlConnection.setRequestMethod("POST");
			// This call replaces the 5-second connect timeout set above, so the effective value is
			// 20 seconds.
			urlConnection.setConnectTimeout(20 * 1000);
			urlConnection.setDoOutput(true);// 设置可以写数据
			urlConnection.setDoInput(true);// 设置可以读数据
			
			for (int i = 0; i < 2; i++) {
				urlConnection.connect();
				
				OutputStream out = urlConnection.getOutputStream();
				
				String dataKey = "key=" + URLEncoder.encode(encrypt.getKey(), "UTF-8");
				// The body becomes key=<encoded key>&data=<encoded ciphertext>; the data is
				// encrypted first and then URL-encoded.
				String dataEncode = "&data=" + URLEncoder.encode(encrypt.encode(data), "UTF-8");
				
				out.write(dataKey.getBytes());
				out.write(dataEncode.getBytes());
				out.flush();
				out.close();
				
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					in = urlConnection.getInputStream();
					break;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return in;
		
	}
	
	/**
	 * The JSON request path with session-cookie handling. Any exception yields null, and the
	 * connection is always closed before returning.
	 */
	public InputStream doRequestFromUrlConection(String url, String data, boolean parametersNeedEncrypt, boolean requestNeedEncrypt) {
		
		HttpURLConnection urlConnection = null;
		URL urlGet = null;
	
		InputStream inputStream = null;
		
		try {
			urlGet = new URL(url);
			
			urlConnection = (HttpURLConnection) urlGet.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);//设置以流形式向服务端返回数据
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestProperty("Charset", "UTF-8");
			urlConnection.setRequestProperty("content-type", "application/json");
			
			//是登录接口，需要清空cookie
			if (Constant.URL_INIT.equals(url)) {
				// Requesting the init URL drops the old id, so the id from this reply's Set-Cookie
				// is stored. Other URLs send the stored id as a cookie when one exists.
				PHPSESSID = null;
			} else {
				if (PHPSESSID != null) {
					urlConnection.setRequestProperty("Cookie", "HUOSHUID=" + PHPSESSID);	
				}
			}

			urlConnection.setRequestMethod("POST");
		
			// Up to three attempts. A non-200 reply loops straight into the next attempt with no
			// pause.
			for (int i = 0; i < 3; i++) {
				urlConnection.connect();

				if (data != null) {
					// The payload comes from Encrypt.computeData using both flags and is written
					// as-is, without URL encoding.
					byte[] dataReal = Encrypt.computeData(data, "", parametersNeedEncrypt, requestNeedEncrypt);

					OutputStream out = urlConnection.getOutputStream();
					out.write(dataReal);
					
					String kDesKey = "";
					String dataKey = "key=" + kDesKey;
					out.write(dataKey.getBytes());
					out.flush();
				}

				// The body is copied fully into memory. The finally block disconnects before the
				// caller reads, so returning the network stream directly would leave it unusable.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream netInputStream = urlConnection.getInputStream();
					
					//将接收到的数据流存入字节数组
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = netInputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, len);
					}
					netInputStream.close();
					byte[] bufferBytes = outputStream.toByteArray();
					outputStream.close();
					inputStream = new ByteArrayInputStream(bufferBytes);	
					
					//首次请求时从返回的cookie中保存会话id
					String cookie = urlConnection.getHeaderField("Set-Cookie");
					// The session id is set only once, while it is empty; cookie text before the
					// first ';' with the name prefix removed, e.g. "HUOSHUID=ab12; path=/" gives
					// "ab12"; a cookie without ';' is taken whole.
					if (TextUtils.isEmpty(PHPSESSID) && !TextUtils.isEmpty(cookie)) {
						PHPSESSID = cookie.split(";")[0].replace("HUOSHUID=", "");
					}
					
					break;
				}
			}

			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every exit, including the null returns in the catch blocks.
			urlConnection.disconnect();// 使用完关闭TCP连接，释放资源
		}
		
		return inputStream;
	}
}
