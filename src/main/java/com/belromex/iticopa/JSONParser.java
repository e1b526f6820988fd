/*
 * Performs one blocking HTTP request with form-encoded parameters and parses the whole reply as a
 * single JSON object, logging and returning null on any exception. Each call opens its own
 * connection and the class keeps no state.
 */
package com.belromex.iticopa;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Sends params form-encoded (in the body for POST, in the query otherwise) and parses the answer
 * as one JSON object. Any failure returns null.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url,String method,HashMap<String, String> params){
		try{
			StringBuilder query = new StringBuilder();
			for(Map.Entry<String, String> param : params.entrySet()){
				if(query.length()>0){
					query.append('&');
				}
				// Keys and values are URL-encoded as UTF-8; a null map or null value throws here
				// and so ends in the null return.
				query.append(URLEncoder.encode(param.getKey(),"UTF-8")).append('=').append(URLEncoder.encode(param.getValue(),"UTF-8"));
			}
			boolean post = method.equals("POST");
			HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url+"?"+query).openConnection();
			conn.setRequestMethod(method);
			if(post){
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// The \A delimiter makes the entire stream a single token; an empty body gives "",
			// which JSONObject rejects, so that case also returns null.
			Scanner in = new Scanner(conn.getInputStream(),"UTF-8").useDelimiter("\\A");
			String body = in.hasNext() ? in.next() : "";
			in.close();
			return new JSONObject(body);
		}catch(Exception e){
			Log.e("JSONParser", "request failed", e);
			return null;
		}
	}
}
