/*
 * Static helpers for an Android app: network state checks, UTF-8 conversion, channel and version
 * lookup from the installed APK, its assets and manifest meta-data, saving and restoring session
 * values and service URLs through Seference into AppConfig static fields, request signing,
 * query-string building and resetting YyApi pay-check state. The methods hold no instance state;
 * what they share is the static fields of AppConfig and YyApi plus the one click timestamp behind
 * isFastClick. getAgent tries MCPTool, then APK entry names, then the asset properties file, and
 * caches the first non-empty result in AppConfig.ver_id. The restore methods only fill AppConfig
 * fields that are still empty, so values already in memory win over stored ones.
 */
package com.lorlator.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.LoginMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// 公共類
public class Utils {
    
    private final static String LOGTAG = Utils.class.getSimpleName();
    /**
     * 編碼格式UTF-8
     */
    private static final String ENCODING_UTF8 = "UTF-8";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isNetAvailable = false;
        // With no active network the result is false rather than an exception.
        isNetAvailable = info != null ? info.isAvailable() : false;
        return isNetAvailable;
    }
    
    public static String NetWork_Type(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An empty string, not null, means there is no active network.
        String type = info != null ? info.getTypeName() : "";
        return type;
    }

    /**
     * 函 数 名：isMobileDataEnable 功 能:獲取網絡狀態
     * 
     * @return boolean
     */
    public static boolean isMobileDataEnable(Context context) throws Exception {
        boolean isMobileDataEnable = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A link that is still being set up counts as enabled, and any exception goes to the
        // caller, as the throws clause allows.
        isMobileDataEnable = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                .isConnectedOrConnecting();
        return isMobileDataEnable;
    }

    /**
     * 函 数 名：isWifiDataEnable 功 能:獲取網絡狀態
     * 
     * @param context
     * @return boolean
     */
    public static boolean isWifiDataEnable(Context context) throws Exception {
        boolean isWifiDataEnable = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        isWifiDataEnable = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting();
        return isWifiDataEnable;
    }

    /**
     * 字符集編碼UTF-8
     * 
     * @param data
     * @return
     */
    public static byte[] getUTF8Bytes(final String data) {
        byte[] b;
        // A null input yields an empty array, so callers never get null back.
        if (data == null) {
            b = new byte[0];
        } else {
            try {
                b = data.getBytes(ENCODING_UTF8); // utf-8 編碼
            } catch (UnsupportedEncodingException e) {
                // 後備處理: 用 writeUTF, 去掉它的頭兩個字節
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    // writeUTF puts a two-byte length before modified UTF-8 bytes, so "abc"
                    // becomes 00 03 61 62 63 and the copy below keeps 61 62 63. It throws once the
                    // encoded form passes 65535 bytes, which lands in the catch and gives an empty
                    // array.
                    dos.writeUTF(data);
                    byte[] jdata = baos.toByteArray();

                    baos.close();
                    dos.close();

                    b = new byte[jdata.length - 2];
                    System.arraycopy(jdata, 2, b, 0, b.length);
                } catch (IOException ex) {
                    b = new byte[0];
                }
            }
        }
        return b;
    }

    /**
     * 字節數組解碼成字符窗
     * 
     * @param b
     *            待解碼字節數組
     * @return 字符串
     */
    public static String getUTF8String(final byte[] b) {
        // A null array gives an empty string instead of reaching the ranged overload.
        return null == b ? "" : getUTF8String(b, 0, b.length);
    }

    /**
     * 字節數組在指定范围內解碼成字符窗
     * 
     * @param b
     *            待解碼字節數組
     * @param index
     *            数组指定开始位置
     * @param length
     *            长度
     * @return 字符串
     */
    public static String getUTF8String(final byte[] b, final int index,
            final int length) {
        String str = "";

        try {
            // Only the encoding exception is caught; an index or length outside the array still
            // throws to the caller.
            str = null == b ? "" : new String(b, index, length, ENCODING_UTF8);// utf-8解碼
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }

    /**
     * 空引用检查
     * 
     * @param reference
     * @return
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 函数名称 : getAgent 功能 :讀取AssetsApk中的渠道號 參數 : 返回值 : String
     */
    public static String getAgent(final Context mcon) {
        // When the context is null and a channel is already cached, the cache is returned at once.
        // Otherwise each source is tried in turn and a non-empty result returns early. If MCPTool
        // also gives nothing for a null context, getChannel returns empty and the asset read fails
        // inside its try, so the result is empty.
        String ver_name = "";
        if (mcon == null && !TextUtils.isEmpty(AppConfig.ver_id)) {
            ver_name = AppConfig.ver_id;
        } else {
            String channelid="";
            try {
                // Any failure in MCPTool is swallowed so the lookup falls through to the next
                // source.
                channelid= MCPTool.getChannelId(mcon, "","");
            	if(!channelid.equals("")){
            		AppConfig.ver_id = channelid;
                    ver_name = channelid; 
                    return ver_name;
            	}
			} catch (Exception e) {
			}
            
            Properties properties = new Properties();
            String channelid2 = getChannel(mcon); 
            if (!channelid2.equals("")) { 
                AppConfig.ver_id = channelid2;
                ver_name = channelid2;
                return ver_name;
            }else{
                try {
                	
                    // 获取AssetManager
                    AssetManager am = mcon.getAssets();
                    InputStream inputStream;
                    inputStream = am.open("yy.properties");
                	properties.load(inputStream);
                	inputStream.close();
                	// getProperty returns null when the file lacks the key, so the result and the
                	// cache can be null as well as empty.
                	ver_name = properties.getProperty("agent");
                	
				} catch (Exception e) {
					e.printStackTrace();
				}
                // The cache is written even when empty, but the early check above ignores an empty
                // or null cache, so a later call does the full lookup again.
                AppConfig.ver_id = ver_name;
                
                
            }
        }

        return ver_name;
    }

    /**
     * Scans the APK at sourceDir as a zip for the first entry whose name contains the key after
     * position 0, then returns what follows the first underscore. Read or open errors leave the
     * name empty, so the result is "".
     */
    public static String getChannel(final Context mcon) {
        String resultChannel = "";
        if (mcon == null) {
            return resultChannel;
        }
        ApplicationInfo appinfo = mcon.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "Yytxchannel";                 
        ZipFile zipfile = null;
        try {
        	Log.e("kk", sourceDir);
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // A name that starts with the key gives index 0 and does not match; the key must
                // come after a prefix such as a folder path.
                if (entryName.indexOf(key) > 0) {
                    resultChannel = entryName;
                    Log.e("kk", "==>"+resultChannel);
                    break;
                }
            }
        } catch (IOException e) {
        	Log.e("kk", e.getMessage());
            e.printStackTrace();
        } finally {
            // The archive is closed in finally so the file handle is released on both the success
            // and the error paths.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // 渠道號為第一個 "_" 之後的部分
        String[] array = resultChannel.split("_");
        // For "META-INF/Yytxchannel_abc" the split gives two parts, startIndex is the length of
        // the first part plus 1, and the result is "abc". "x_a_b" gives "a_b", because only the
        // first underscore is cut. A name with no underscore gives one part and an empty result.
        if(array != null && array.length >= 2){
            String channel = array[0];
            int startIndex = channel.length() + 1;
            return resultChannel.substring(startIndex);            
        }
        return ""; 
    }

    /**
     * 函数名称 : getVersion 功 能: 讀取AssetsApk中的版本 參數 : 返回值 : String
     */
    public static String getVersion(final Context mcon) {
        // The "0.0" default survives only if the asset read throws; a file without the "version"
        // key makes the result null.
        Properties properties = new Properties();
        String ver_name = "0.0";
        try {
            // 获取AssetManager
            AssetManager am = mcon.getAssets();
            InputStream inputStream;
            inputStream = am.open("yy.properties");
            properties.load(inputStream);
            inputStream.close();
            ver_name = properties.getProperty("version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver_name;
    }
    
    /**
     * 函数名称 : getSdkVersion 功 能: 讀取AssetsApk中的sdk版本 參數 : 返回值 : String
     */
    public static String getSdkVersion(final Context mcon) {
        // Same rule as getVersion but for the "sdkversion" key: "0.0" on a read error, null if the
        // key is missing.
        Properties properties = new Properties();
        String ver_name = "0.0";
        try {
            // 获取AssetManager
            AssetManager am = mcon.getAssets();
            InputStream inputStream;
            inputStream = am.open("yy.properties");
            properties.load(inputStream);
            inputStream.close();
            ver_name = properties.getProperty("sdkversion");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver_name;
    }
    
    /**
     * Fills Sessid and Token from the "game" group only when they are empty, so values set in
     * memory are never overwritten.
     */
    public static void getSeferencegame(Context context){
        Seference seference=new Seference(context);	
        if(TextUtils.isEmpty(AppConfig.Sessid)){
        	AppConfig.Sessid=seference.getPreferenceData("game", "sessid");
        }
        
        if(TextUtils.isEmpty(AppConfig.Token)){
        	AppConfig.Token=seference.getPreferenceData("game", "token");
        }
        
        
    }
    /**
     * Stores eight URLs in the "gameuser" group. The "liboaurl" key must match the read below. Any
     * exception, such as a null gameuser, is swallowed.
     */
    public static void saveSeferencegameuser(Context context,LoginMessage gameuser){
    	try {
    		Seference seference=new Seference(context);
            seference.savePreferenceData("gameuser", "userurl",gameuser.getUserurl());
            seference.savePreferenceData("gameuser", "orderurl",gameuser.getOrderurl());
            seference.savePreferenceData("gameuser", "liboaurl",gameuser.getLibaourl());
            seference.savePreferenceData("gameuser", "serviceurl",gameuser.getServiceurl());
            seference.savePreferenceData("gameuser", "tuijianurl",gameuser.getTuijianurl());
            seference.savePreferenceData("gameuser", "gameurl",gameuser.getGameurl());
            seference.savePreferenceData("gameuser", "shareurl",gameuser.getShareurl());
            seference.savePreferenceData("gameuser", "announcementurl",gameuser.getAnnouncementurl());
        	
		} catch (Exception e) {
		}
    }
    /**
     * The game URL is read directly here because getSeferencegameuser does not copy it into
     * AppConfig.
     */
    public static String getGameurlSeference(Context context){
    	Seference seference=new Seference(context);	
    	return seference.getPreferenceData("gameuser", "gameurl");
    }
    /**
     * Copies seven of the eight stored URLs into AppConfig, each only when its field is still
     * empty.
     */
    public static void getSeferencegameuser(Context context){
        Seference seference=new Seference(context);	
        
        if(TextUtils.isEmpty(AppConfig.USERURL)){
        	AppConfig.USERURL=seference.getPreferenceData("gameuser", "userurl");
        }
        if(TextUtils.isEmpty(AppConfig.ORDERURL)){
        	AppConfig.ORDERURL=seference.getPreferenceData("gameuser", "orderurl");
        }
        if(TextUtils.isEmpty(AppConfig.LIBAOURL)){
        	AppConfig.LIBAOURL=seference.getPreferenceData("gameuser", "liboaurl");
        }
        if(TextUtils.isEmpty(AppConfig.SERVICEURL)){
        	AppConfig.SERVICEURL=seference.getPreferenceData("gameuser", "serviceurl");
        }
        if(TextUtils.isEmpty(AppConfig.TUIJIANURL)){
        	AppConfig.TUIJIANURL=seference.getPreferenceData("gameuser", "tuijianurl");
        }
        if(TextUtils.isEmpty(AppConfig.SHAREURL)){
        	AppConfig.SHAREURL=seference.getPreferenceData("gameuser", "shareurl");
        }
        if(TextUtils.isEmpty(AppConfig.ANNOUNCEMENTURL)){
        	AppConfig.ANNOUNCEMENTURL=seference.getPreferenceData("gameuser", "announcementurl");
        }
        
     }
    
    public static void saveSeferenceisshow(Context context ,String isshow){
		Seference seference=new Seference(context);
    	 seference.savePreferenceData("gameisshow", "isshow", isshow);
    }
    public static String getSeferenisshow(Context context ){
		Seference seference=new Seference(context);
    	 return seference.getPreferenceData("gameisshow", "isshow");
    }
    
	/**
	 * 获取应用metaData中指定的值
	 * @param context
	 * @param metaKey
	 */
	public static int getMetaGcidValueint(Context context, String metaKey) {
	    int apiKey = 1;
	    if (context != null && metaKey != null) {
	        try {
	            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle bundle = null;
	            if (ai != null) bundle = ai.metaData;
	            if (bundle != null) apiKey = bundle.getInt(metaKey);
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	    }
	    return apiKey;
	}
	
	// MD5 验签
	public static String getSign(HashMap<String, String> param,String appkey) {
		Object[] keyArr = param.keySet().toArray();
        Arrays.sort(keyArr);
        StringBuilder md5Str = new StringBuilder();
        for (Object key : keyArr) {
            String value = param.get(key);
            md5Str.append(value);
            
        }
        md5Str.append(appkey);
        return SecurityUtils.getMD5Str(md5Str.toString());
	}
	
	/**
	 * Reads targetSdkVersion of the app's own package.
	 */
	public static int GetTargetSdkVersion(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return  packageInfo.applicationInfo.targetSdkVersion;
	}
	
	/**
	 * A null context gives false. For targets below M, PermissionChecker is used, which also
	 * reflects app-op state; for newer targets ContextCompat checks the runtime grant. Both test
	 * write access to external storage.
	 */
	public static boolean hasPermission(Context context){
		boolean bl = false;
		if(context != null){
			if(Utils.GetTargetSdkVersion(context)<Build.VERSION_CODES.M){
				if(PermissionChecker.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
					bl = false;
				}else{
					bl = true;
				}
			}else{
				if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
				    bl = true;
				}
			}
		}
		return bl;
	}
	
	/**
	 * Shared by every caller in the process, so a click anywhere counts for all; starting at 0
	 * makes the first call never count as fast.
	 */
	private static long mLastClickTime = 0;// 上次点击的时间
	public static synchronized boolean isFastClick() {// 是否是快速点击
		boolean rslt = false;
		long time = System.currentTimeMillis();
		long temp = time - mLastClickTime;
		// Only accepted clicks move the timestamp. With clicks at 0, 600 and 1200 ms, the 600 ms
		// click is fast and the 1200 ms click is accepted, since the gap is measured from 0. A gap
		// of 0 or less, such as the same millisecond or the clock going back, counts as not fast
		// and resets the timestamp.
		if (0 < temp && temp < 1000L) {// 相差1秒内认为是快速点击
			rslt = true;
		} else {
			mLastClickTime = time;
		}
		return rslt;
	}

	
	public static boolean checkMemory(Activity mActivity) {
	    ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); 
	    activityManager.getMemoryInfo(memoryInfo); 
	    // True when the system reports low memory, so true means memory is short, not that there
	    // is enough.
	    return memoryInfo.lowMemory;
	}

	public static boolean isWeixinAvilible(Context context) {
	    PackageManager packageManager = context.getPackageManager();// 获取packagemanager
	    // Walks every installed package and compares each name exactly with one fixed package
	    // name; the first match returns true.
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
	    if (pinfo != null) {
	        for (int i = 0; i < pinfo.size(); i++) {
	            String pn = pinfo.get(i).packageName;
	            if (pn.equals("com.tencent.mm")) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
	/**
	 * 获取应用微信metaData中的appid
	 * @param context
	 * @param metaKey
	 */
	public static String getWxShareAppid(Context context, String metaKey) {
	    String apiKey = null;
	    if (context != null && metaKey != null) {
	        try {
	            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle bundle = null;
	            if (ai != null) bundle = ai.metaData;
	            if (bundle != null) apiKey = bundle.getString(metaKey);
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	    }
	    return apiKey;
	}
	
	  /**
     * Get请求添加参数
     * @param url
     * @param data
     * @return
     */
    public static String appendUrl(String url,Map<String, Object> data){
    	String newUrl = url;
    	if (data.isEmpty()) {
    		return newUrl;
    	}
    	StringBuffer param = new StringBuffer();
		for (String key : data.keySet()) {
		      param.append(key)
		              .append("=")
		              .append(data.get(key).toString())
		              .append("&");
		}			
		String paramStr = param.toString();			
		// Drops the trailing "&" from the last pair; the empty-map return above ensures at least
		// one pair exists.
		paramStr = paramStr.substring(0,paramStr.length()-1);
		
		if(newUrl.indexOf("?")>=0){
    		newUrl += ("&"+paramStr);
    	}else{
    		newUrl += ("?"+paramStr);
    	}
    	
    	return newUrl;
    }
    /**
     * Any failure is logged and gives an empty string, not null.
     */
    public synchronized static String getPackageName(Context context) {
        String pakName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            pakName = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pakName;
    }
    
    public static String getTimefor10() {
    	long currentTime=System.currentTimeMillis();
    	long timeStampSec=currentTime/1000;
    	// Whole seconds since the epoch, zero-padded to at least ten digits: 5000 ms gives
    	// "0000000005".
    	return String.format("%010d", timeStampSec);
	}
    
    /**
	 * 获取应用metaData中指定的值
	 * @param context
	 * @param metaKey
	 */
	public static int getShare_ID(Context context, String metaKey) {
	    int apiKey = 0;
	    if (context != null && metaKey != null) {
	        try {
	            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle bundle = null;
	            if (ai != null) bundle = ai.metaData;
	            if (bundle != null) apiKey = bundle.getInt(metaKey);
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	    }else{
	    	apiKey = 1;
	    }
	    return apiKey;
	}
	
	/**
	 * 获取应用metaData中指定的值
	 * @param context
	 * @param metaKey
	 */
	public static String getMetaValue(Context context, String metaKey) {
	    String apiKey = null;
	    if (context != null && metaKey != null) {
	        try {
	            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle bundle = null;
	            if (ai != null) bundle = ai.metaData;
	            if (bundle != null) apiKey = bundle.getString(metaKey);
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	    }
	    return apiKey;
	}
	
    /**
     * 获取应用metaData中指定的值
     * @param context
     * @param metaKey
     */
    public static int getMetaValueint(Context context, String metaKey) {
        int apiKey = 1;
        if (context != null && metaKey != null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (ai != null) bundle = ai.metaData;
                if (bundle != null) apiKey = bundle.getInt(metaKey);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }else{
        	apiKey = 1;
        }
        return apiKey;
    }
	
	/**
	 * Defaults to 0.0; getFloat also gives 0.0 for a missing key or a value stored as another
	 * type.
	 */
	public static float getMetaValueFloat(Context context, String metaKey) {
	    float apiKey = 0.0F;
	    if (context != null && metaKey != null) {
	        try {
	            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle bundle = null;
	            if (ai != null) bundle = ai.metaData;
	            if (bundle != null) apiKey = bundle.getFloat(metaKey);
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	    }
	    return apiKey;
	}
	
	/**
	 * 使用java正则表达式去掉多余的.与0
	 * @param s
	 * @return 
	 */
	public static String subZeroAndDot(String s){
		if(!TextUtils.isEmpty(s)){
			if(s.indexOf(".") > 0){
				// Although the quantifier is lazy, the $ anchor makes the match stretch over the
				// whole trailing run of zeros.
				s = s.replaceAll("0+?$", "");//去掉多余的0
				s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
			}
		}else{
			s = "0";
		}
		return s;
	}
	
	 /**
	  * The bill number is cleared only when a non-empty one is passed in, while the YyApi
	  * counters, the flag and the timer value are reset on every call.
	  */
	 public static void cleanCheckPayData(String billno ) {
			if (!TextUtils.isEmpty(billno)) {
				AppConfig.billno = "";
			}
			YyApi.checkPay_num = 0;
			YyApi.RoleinfocheckPay_num=0;
			YyApi.ischeckPay = false;
			YyApi.RoleinfocheckPay_time = 10000;
		}
}
