/*
 * Builds a flat JSON object string from a String map by concatenation, and checks whether text
 * parses as a JSON value using org.json's JSONTokener.
 */
package com.jalnoren.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonUtils {
    public static String toJson(HashMap<String,String> map){
        String json = "{";
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Keys and values are inserted as-is between quotes, in the map's iteration order;
            // e.g. {a=1,b=2} yields {"a":"1","b":"2"}.
            json += "\"" +entry.getKey()+"\":";
            json += "\""+entry.getValue()+"\"" +",";
        }
        // 空map时没有逗号
        int lastComma = json.lastIndexOf(",");
        // Cuts the comma after the last pair, e.g. {"a":"1", becomes {"a":"1"}.
        json = (lastComma >= 0 ? json.substring(0,lastComma) : json)+"}";
        return json;
    }

    /***
     * 判断字符串是否是json格式
     * @param content
     * @return
     */
    public static boolean isValidJson(String content){
        JSONTokener jsonTokener = new JSONTokener(content);
        boolean status = false;
        try {
            // nextValue reads only the first value, so trailing text after it does not fail the
            // check; an empty string throws and yields false.
            jsonTokener.nextValue();
            status = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }
}
