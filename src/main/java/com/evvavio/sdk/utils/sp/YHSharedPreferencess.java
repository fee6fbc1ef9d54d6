/*
 * Persists strings and Java-serialized objects in one SharedPreferences file, opened in
 * multi-process mode on every call, so nothing is cached between calls. Objects are written with
 * ObjectOutputStream and stored as Base64 text, and reads reverse this. A list of strings is kept
 * under one fixed key by encoding twice: listToString turns the list into Base64 text, and
 * saveDataByList stores that String through saveSharedPreferencesByObject, which serializes and
 * encodes it again. getDataByList undoes both layers.
 */
package com.evvavio.sdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.evvavio.sdk.YHLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreference数据持久化工具，支持保存对象或基本类型
 */
public class YHSharedPreferencess {
    /**
     * Name of the preferences file that every method here opens.
     */
    private static String preferencesName = "androidR";
    /**
     * Key holding the encoded list written by saveDataByList.
     */
    private static String listKey = "afsze4as";
    

    private YHSharedPreferencess() {
    }

    
    public static List StringToList(String text) throws IOException, ClassNotFoundException{  
        List<String> list;
        // Expects the Base64 text from listToString; Base64.DEFAULT output contains line breaks,
        // which decode accepts. A value that does not deserialize to an ArrayList makes readObject
        // or the cast throw.
        byte [] bytes=Base64.decode(text.getBytes(), Base64.DEFAULT);  
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);  
        ObjectInputStream ois = new ObjectInputStream(bais);  
        list = (ArrayList<String>)ois.readObject();  
        ois.close();  
        return list;
    }
    
    
    public static List getDataByList(Context context) throws IOException, ClassNotFoundException{
		// Gets back the String stored by saveDataByList, or null when the key is missing or
		// unreadable, because getSharedPreferencesByObject logs such errors instead of throwing.
		String listText = (String) getSharedPreferencesByObject(context, listKey); //取值
		YHLogger.getInstance().i("取值LIST："+listText);
    	List<String> list = new ArrayList<String>(); 
    	// isEmpty covers both null and "", so a missing list yields a new empty ArrayList instead
    	// of an exception.
    	if (! TextUtils.isEmpty(listText)) {
    		list = StringToList(listText);
		}
		return list;
    }
    
	/**
	 * Every element must be Serializable, or writeObject throws NotSerializableException.
	 */
	public static String listToString(List list) throws IOException {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		ObjectOutputStream oos = new ObjectOutputStream(baos);  
		oos.writeObject(list);  
		String text = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));  
		oos.close();  
		
		return  text;
	} 
	
	public static void saveDataByList (Context context, List list) throws Exception {
		String listText = listToString(list);
		YHLogger.getInstance().i("存储LIST："+listText);
		if (TextUtils.isEmpty(listText)) {
			listText = "";
		}
    	saveSharedPreferencesByObject(context, listKey, listText);
	}

    
    
    /**
     * 根据键删除数据
     * 
     * @param context
     *            context
     *            上下文
     * @param key
     *            key
     *            键
     */
	public static boolean removeByKey(Context context, String key) {
		// Returns the result of commit; false if the write failed or an exception was thrown.
		SharedPreferences preferences = context.getSharedPreferences(
				preferencesName, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		boolean commit = false;
		try {
			// 删除数据
			YHLogger.getInstance().i("--removeByKey key " + key);
			editor.remove(key);
			commit = editor.commit();
		} catch (Exception e) {
			YHLogger.getInstance().i(e.getMessage());
		}
		return commit;
	}
    
    public static void saveSharedPreferences(Context context, String key,
                                             String value) {
        // Logs the key and value through setTesting before writing; the result of commit is not
        // passed back to the caller.
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        try {
        	YHLogger.getInstance().setTesting(4086, 1, "--saveSharedPreferences key "
        			+ key + " values " + value);
        	
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
        	YHLogger.getInstance().i( e.getMessage());
        }
    }

    /**
     * 优先获取
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static String getSharedPreferences(Context context, String key,
                                              String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_MULTI_PROCESS);
        // Returns defValue when the key is absent; a value written by
        // saveSharedPreferencesByObject comes back as its Base64 text.
        String stored = preferences.getString(key, defValue);
        YHLogger.getInstance().i("--getSharedPreferences key "
                + key + " values " + stored);
        return stored;
    }

	/**
	 * 保存对象 保存基本类型和对象多用这个
	 * 
	 * @param context
	 *            context
	 *            上下文
	 * @param key
	 *            key
	 *            键
	 * @param obj
	 *            Object
	 *            对象
	 */
	public static void saveSharedPreferencesByObject(Context context,
                                                     String key, Object obj) throws Exception {
		// Only Serializable values are accepted; anything else, null included, throws before the
		// file is opened.
		if (obj instanceof Serializable) {
			SharedPreferences preferences = context.getSharedPreferences(
					preferencesName, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = preferences.edit();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			try {
				// An IOException here is logged and skips the put, leaving any earlier value under
				// the key.
				new ObjectOutputStream(byteArrayOutputStream).writeObject(obj);
				String encoded = new String(Base64.encode(
						byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
				editor.putString(key, encoded);
				editor.commit();
			} catch (IOException e) {
				YHLogger.getInstance().i(e.getMessage());
			}

		} else {
			throw new Exception("User must implements Serializable");
		}
	}

    /**
     * 取对象 取基本类型和对象多用这个
     * 
     * @param context
     *            context
     * @param key
     *            key
     * @return 对象
     */
	public static Object getSharedPreferencesByObject(Context context,
			String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				preferencesName, Context.MODE_MULTI_PROCESS);
		Object value = null;
		// A missing key gives "", which decodes to no bytes; ObjectInputStream then fails reading
		// its stream header, the IOException is logged, and null is returned.
		String encoded = preferences.getString(key, "");
		ObjectInputStream input;

		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				Base64.decode(encoded.getBytes(), Base64.DEFAULT));
		try {
			input = new ObjectInputStream(byteArrayInputStream);
			// The result has whatever type was stored; callers cast it, as getDataByList does with
			// String.
			value = input.readObject();
		} catch (IOException e) {
			YHLogger.getInstance().i(e.getMessage());
		} catch (ClassNotFoundException e) {
			YHLogger.getInstance().i(e.getMessage());
		}

		return value;
	}
}
