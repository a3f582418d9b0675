/*
 * Stores app settings and cached objects in one private SharedPreferences file named config,
 * opened lazily into a static field by whichever method runs first. Plain values go in and out
 * through typed save and get pairs. Objects are saved by saveObj as Gson JSON wrapped in Base64
 * and unwrapped by getObj, while maps are saved as plain JSON by saveHashMapData and rebuilt entry
 * by entry by getHashMapData. Every write uses commit, so it finishes on the calling thread before
 * the method returns.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renrovan.topgamers.TopGameApplication;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class SharedPreferencesUtil {
    /**
     * Changing any of these key strings makes values saved under the old string unreachable.
     */
    public static final String SP_KEY_IS_FIRST_RECORD="is_first_record";
    public static final String CHECK_MISSION_DATE="check_mission_date";
    public static final String SP_KEY_GUIDE_FIRST_VIDEO_EDIT="sp_key_guide_first_video_edit";
    public static final String SP_KEY_GUIDE_HOME_TIPS="sp_key_guide_home_tips";
    public static final String SP_KEY_GUIDE_CHANGE_HOME_TAB="sp_key_guide_change_home_tab";
    public static final String SP_GUIDE_SPEECH_RECOGNITION_FIRST = "sp_guide_speech_recognition_first";
    public static final String SP_MEMBER_INFO="sp_member_base_info";//用户信息
    public static final String SP_SHOW_OPEN_CIRCLE_VIEW="sp_show_open_circle_view";

    /**
     * Shared by every method and assigned only while null. The first method to run decides which
     * context opens it, and every opener uses the same name and mode.
     */
    private static SharedPreferences sp;
    private static final String SP_NAME = "config";
    public static final String PLAY_TYPE_MODE = "play_type_mode";


    public static void saveBoolean(String key, boolean value) {
        if (sp == null)
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit blocks until the change is written, and its result is not returned to the caller.
        sp.edit().putBoolean(key, value).commit();
    }

    public static void saveString(String key, String value) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }
    /**
     * Removes every key in the config file, including SP_MEMBER_INFO and every guide flag.
     */
    public static void clear(){
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().clear().commit();
    }

    public static void saveLong(String key, long value) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static void saveFloat(String key, float value) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    public static void remove(String key) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).commit();
    }

    /**
     * Each getter returns defValue when the key is missing; a key stored under a different type
     * makes the SharedPreferences getter throw ClassCastException.
     */
    public static String getString(String key, String defValue) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }
    
    /**
     * The Gson JSON is Base64-encoded before storing, using the platform default charset for the
     * byte conversion both here and in getObj; getString on this key returns the Base64 text, not
     * JSON.
     */
    public static void saveObj(Context context,String key,Object obj){
    	if (sp == null) {
    		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
    	Gson gson=new Gson();
    	String objgson=gson.toJson(obj);
    	objgson=new String(Base64.encodeBase64(objgson.getBytes()));
    	sp.edit().putString(key, objgson).commit();
    }

    /**
     * 移除用户信息
     */
    public static void removeMember(){
        // Does nothing if no other method has opened the file yet in this process, so the member
        // entry stays stored in that case.
        if (sp == null) {
            return;
        }
        sp.edit().remove(SP_MEMBER_INFO).commit();
    }

    /**
     * Returns null for a missing or empty value; otherwise it decodes the Base64 and lets Gson
     * build an instance of clazz, which the caller casts.
     */
    public static Object getObj(Context context,String key,Class clazz){
    	if (sp == null) {
    		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
    	String objgson=sp.getString(key, null);
    	if (TextUtils.isEmpty(objgson)) {
    		return null;
		}
    	byte[] base64Bytes = Base64.decodeBase64(objgson.getBytes());
    	String gsonResult = new String(base64Bytes);
    	Gson gson=new Gson();
    	return gson.fromJson(gsonResult, clazz);
    }

    /**
     * Stores the map as plain JSON without Base64, so it is read back with getHashMapData, not
     * getObj; if serialization throws, the error is printed and nothing is written.
     */
    public static void saveHashMapData(Context context, Map dataMap,String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        try {
            Gson gson=new Gson();
            String datajson=gson.toJson(dataMap);
            sp.edit().putString(key, datajson).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <V> Map<String, V> getHashMapData(Class<V> type,String key) {
        if (sp == null) {
            sp = TopGameApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // A missing key reads as empty and yields null rather than an empty map.
        String datalovalstr = sp.getString(key,"");
        if (!TextUtils.isEmpty(datalovalstr)) {
            Gson gson=new Gson();
            // The stored text must be a JSON object, and getAsJsonObject throws on anything else,
            // such as the Base64 text saveObj writes. For stored {"a":{...},"b":{...}} and type
            // Item, the result maps a and b each to an Item parsed from its own value.
            JsonElement lovelDateJson = new JsonParser().parse(datalovalstr).getAsJsonObject();
            Map dataMap = new HashMap<String,V>();
            // Each stored entry is parsed as one V and put under its own name.
            for (Map.Entry<String, JsonElement> entry : lovelDateJson.getAsJsonObject().entrySet()) {
                V p = gson.fromJson(entry.getValue(), type);
                dataMap.put(entry.getKey(),p);
            }
            return dataMap;
        }
        return null;
    }
}
