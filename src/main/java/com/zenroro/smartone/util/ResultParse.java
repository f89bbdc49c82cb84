/*
 * Decrypts server responses with an AES key made from the first 16 characters of the stored
 * "user_secretkey", and uses the same value as both key and IV. parseData decrypts a whole string.
 * parse decrypts only the "data" field of a JSON envelope and writes a typed value back into it.
 */
package com.zenroro.smartone.util;

import android.text.TextUtils;

import com.zenroro.smartone.config.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;

/**
 * 解析返回数据
 */
public class ResultParse {

    public static String parseData(String result){
        // The stored key must hold at least 16 characters, or substring throws.
        String secretkey = SpUtil.getSharedStringData(MyApplication.getAppContext(), "user_secretkey").substring(0,16);
        String data ;
        data = EncryptUtils.decryptByAES128(result,secretkey,secretkey);
        if(!TextUtils.isEmpty(data) && !"null".equals(data)){
            return data;
        }else{
            return "";
        }
    }
    /**
     * 解码AES
     */
    public static String parse(String result){
        try {

            JSONObject returnObj = new JSONObject(result);

            String data = returnObj.getString("data");


            String secretkey = SpUtil.getSharedStringData(MyApplication.getAppContext(), "user_secretkey").substring(0,16);

            String content;

            content = EncryptUtils.decryptByAES(data, secretkey, secretkey);

            if(!TextUtils.isEmpty(content) && !"null".equals(content)){

                if(isNumber(content)){
                    returnObj.put("data", new BigDecimal(content));
                }else if(isJson(content)){
                    returnObj.put("data", new JSONTokener(content).nextValue());
                }else{
                    returnObj.put("data", content);
                }

            }else{
                // Storing null removes the "data" key from the org.json object.
                returnObj.put("data", null);
            }


            return returnObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Matches unsigned decimals only: "12" and "3.50" pass, while "-1", "1e5" and ".5" do not.
     */
    public static boolean isNumber(String value) {
        return value.matches("^[0-9]+(\\.[0-9]+)?$");
    }

    /**
     * Checks only the outer brackets after trimming, so "{x}" passes; nextValue in parse then
     * throws, and parse returns "".
     */
    public static boolean isJson(String value) {
        if(TextUtils.isEmpty(value)){
            return false;
        }
        value = value.trim();
        if(value.startsWith("{") && value.endsWith("}")){
            return true;
        }else if(value.startsWith("[") && value.endsWith("]")){
            return true;
        }else{
            return false;
        }
    }
}
