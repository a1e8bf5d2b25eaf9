/*
 * Runs one HTTP request on its own thread and hands the response body to an Android Handler. The
 * constructors store the target, request kind, optional form fields, files, JSON body or cookie,
 * and most of them go through init, which also builds the client. run() picks the request by
 * Http_type and stores the body, or the text of any exception, in SetServerString.
 * return_to_handle puts that text under "message" in the Bundle and sends it to the handler, so
 * results arrive on the handler's thread rather than the caller's.
 */
package Raaf.Http;

import Raff.Io.rFile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class raafLoader extends Thread implements Runnable {

	/**
	 * Logs the response body under the tag UPLOAD and returns null instead of a parsed result.
	 */
	private class PhotoUploadResponseHandler implements ResponseHandler<Object> {

		@Override
		public Object handleResponse(HttpResponse response)
				throws ClientProtocolException, IOException {
			HttpEntity r_entity = response.getEntity();
			String responseString = EntityUtils.toString(r_entity);
			Log.d("UPLOAD", responseString);
			return null;
		}

	}

	private HttpClient Client;
	rFile file;
	List<rFile> files;
	String url;
	Bundle b;
	String Json;
	/**
	 * Latest response text or exception text; only a non-empty value is ever sent to the handler.
	 */
	String SetServerString = "";
	Http_type httpType = Http_type.get;
	List<NameValuePair> postParams;
	Handler handler;
	String cookie;

	/**
	 * pure_url fetches the same way as get but never notifies the handler.
	 */
	public enum Http_type {
		get, post, pure_url, multipart, json
	}

	public raafLoader(String Url) {
		url = Url;
	}

	public raafLoader(String Url, Handler handler) {
		init(Url, handler, null, Http_type.get, null, "");
	}

	public raafLoader(String Url, Handler handler, Bundle B) {
		init(Url, handler, B, Http_type.get, null, "");
	}

	public raafLoader(final String Url, final Handler handler, final Bundle B,
			final Http_type HttpType, final List<NameValuePair> PostParams,
			final rFile File) {
		// The single file takes precedence over the files list in a multipart request.
		file = File;
		init(Url, handler, B, HttpType, PostParams, "");
	}

	public raafLoader(final String Url, final Handler handler, final Bundle B,
			final Http_type HttpType, final List<NameValuePair> PostParams,
			final String Cookie) {
		init(Url, handler, B, HttpType, PostParams, Cookie);
	}

	public raafLoader(final String Url, final Handler handler, final Bundle B,
			final Http_type HttpType, final List<NameValuePair> PostParams,
			final List<rFile> Files) {
		files = Files;
		init(Url, handler, B, HttpType, PostParams, "");
	}

	public raafLoader(String Url, Handler handler, Bundle B, String json) {
		Json = json;
		init(Url, handler, B, Http_type.json, null, "");
	}

	private void init(String Url, Handler handler, Bundle B,
			Http_type HttpType, List<NameValuePair> PostParams, String Cookie) {
		url = Url;
		this.handler = handler;
		b = B;
		httpType = HttpType;
		postParams = PostParams;
		cookie = Cookie;
		// The request fails after 30 seconds without a connection or 50 seconds of socket silence.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		Client = new DefaultHttpClient(httpParameters);
	}

	@Override
	public void run() {
		try {
			switch (httpType) {
			case get:
			case pure_url:
				HttpGet httpget = new HttpGet(url);
				// BasicResponseHandler returns the body as a string and throws for status codes of
				// 300 or more, which lands in the catch below.
				BasicResponseHandler responseHandler = new BasicResponseHandler();
				SetServerString = Client.execute(httpget, responseHandler);
				if (httpType == Http_type.get) {
					return_to_handle();
				}
				break;
			case json:
				HttpPost request = new HttpPost(url);
				// The JSON text is sent as-is with JSON Accept and Content-type headers; an empty
				// reply is not reported.
				StringEntity params = new StringEntity(Json);
				HttpContext httpContext = new BasicHttpContext();
				request.setEntity(params);
				request.setHeader("Accept", "application/json");
				request.setHeader("Content-type", "application/json");
				HttpResponse r = Client.execute(request, httpContext);
				SetServerString = EntityUtils.toString(r.getEntity());
				if (!SetServerString.equals(null)
						&& !SetServerString.equals("")) {
					return_to_handle();
				}
				break;
			case post:
				HttpPost httpPost = new HttpPost(url);
				if (postParams != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(postParams));
				}
				// The Cookie header is sent even when empty, since the constructors that take no
				// cookie pass an empty string to init.
				httpPost.addHeader("Cookie", cookie);
				HttpResponse response = Client.execute(httpPost);
				InputStream is = response.getEntity().getContent();
				// The body is decoded as ISO-8859-1 and read line by line, each line followed by
				// "\n", so any non-empty result ends with a newline.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}

				SetServerString = sb.toString();
				if (!SetServerString.equals(null)
						&& !SetServerString.equals("")) {
					return_to_handle();
				}
				break;
			case multipart:
				HttpPost PostReq = new HttpPost(url);
				MultipartEntityBuilder multipartEntity = MultipartEntityBuilder
						.create();
				// postParams must be non-null here; a null list throws, and the exception text is
				// reported through the catch.
				for (NameValuePair param : postParams) {
					multipartEntity.addTextBody(param.getName(),
							param.getValue());
				}

				if (file == null) {
					String fname = "file";
					// Parts are named file, file1, file2 and so on, so three files give file,
					// file1 and file2.
					for (int i = 0; i < files.size(); i++) {
						if (i > 0) {
							fname = "file" + i;
						}
						multipartEntity.addBinaryBody(
								fname,
								files.get(i).getFile(),
								ContentType.create(files.get(i).getMimeType()),
								files.get(i).getFileName());
					}
				} else {
					multipartEntity.addBinaryBody(
							"file",
							file.getFile(),
							ContentType.create(file.getMimeType()),
							file.getFileName());
				}
				PostReq.setEntity(multipartEntity.build());
				HttpResponse resp = Client.execute(PostReq);
				HttpEntity resEntity = resp.getEntity();
				InputStream ins = resEntity.getContent();
				BufferedReader readers = new BufferedReader(
						new InputStreamReader(ins, "iso-8859-1"), 8);
				StringBuilder sbs = new StringBuilder();
				String lines = null;
				while ((lines = readers.readLine()) != null) {
					sbs.append(lines + "\n");
				}
				SetServerString = sbs.toString();
				if (!SetServerString.equals(null)
						&& !SetServerString.equals("")) {
					return_to_handle();
				}
				break;
			}

		} catch (Exception e) {
			// Any exception from building, sending or reading the request is reported to the
			// handler as the exception's text.
			SetServerString = e.toString();
			return_to_handle();
		}
	}

	private void return_to_handle() {
		// Nothing is sent without a handler or when the text is empty.
		if (!SetServerString.equals(null) && !SetServerString.equals("")
				&& handler != null) {
			Message msgObj = handler.obtainMessage();
			if (b == null) {
				b = new Bundle();
			}
			// Writes into the caller's Bundle when one was given, so its other keys travel with
			// the message; repeated calls overwrite the same key.
			b.putString("message", SetServerString);
			msgObj.setData(b);
			handler.sendMessage(msgObj);
		}
	}

}
