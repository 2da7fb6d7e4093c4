/*
 * Helpers shared by the ad channels: locating an event's config node, resolving an event value
 * from call parameters or that node, and reading an asset file into one string.
 */
package com.elvano.adsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	/**  
	*获取广告渠道对应事件节点 
	*@param  eventId    
	*@param  jsonData 广告配置
	*/
	public static JSONObject getEventData(String eventId,JSONObject jsonData){
		if(TextUtils.isEmpty(eventId)){
			AdLog.e("getEventData", "eventId is null");
			return null;
		}
		
		if(jsonData==null){
			AdLog.e("getEventData", "jsonData is null");
			return null;
		}
		
		JSONObject evData = null;
		// Looks up the event id as a key of "extr", then inside "extend", a JSON string held in
		// "extr". E.g. {"extr":{"extend":"{\"ad_login\":{}}"}} yields the ad_login node; any
		// missing level gives null.
		JSONObject jsonExtr = jsonData.optJSONObject("extr");
		if(jsonExtr!=null){
			evData =jsonExtr.optJSONObject(eventId);
			if(evData == null){
				try {
					String extend = jsonExtr.optString("extend");
					if(!TextUtils.isEmpty(extend)){
						JSONObject jsonExtend = new JSONObject(extend);
						if(jsonExtend!=null){
							evData = jsonExtend.optJSONObject(eventId);
						}
					}
				} catch (JSONException e) {
					// An unparsable extend string leaves evData null.
					e.printStackTrace();
				}
			}
		}
		return evData;
	}
	/**
	 * 取事件值
	 * 优先取参数中的event_value，为空则取事件节点配置的event_value
	 * @param evData 事件节点
	 * @param map 计费点参数
	 * @return
	 */
	public static String getEventValue(JSONObject evData,Map<String, String> map){
		String	eventValue = null;
		if(map!=null){
			eventValue = map.get("event_value");
		}
		// An empty caller value counts as missing, and optString's null fallback means the result
		// is null when neither source has the key.
		if(TextUtils.isEmpty(eventValue)){
			if(evData!=null){
				eventValue = evData.optString("event_value", null);
			}
		}
		return eventValue;
	}
    /** 
     * 读取assets中文件的内容 
     *  
     * @param mContext 
     *            上下文 
     * @param FileName 
     *            文件名称 
     * @return 
     */  
    public static String readFileToString(Context mContext, String FileName) {
		String jo = "";
		String line;
		try {
			InputStream in = mContext.getAssets().open(FileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			line = br.readLine();
			while (line != null) {
				// readLine drops line breaks, so the lines are joined into one; an I/O error
				// returns whatever text was read before it.
				jo += line;
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
 
		// Strips newlines, tabs and carriage returns; spaces stay, so string values keep theirs.
		jo = jo.replace("\n", "").replace("\t", "").replace("\r", "");
		AdLog.d("JsonUtil","readFileToString jo=" + jo);
		return jo;
    } 
}
