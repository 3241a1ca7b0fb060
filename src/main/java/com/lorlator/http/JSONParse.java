/*
 * Turns JSON reply strings into model objects, with one static method for each kind of request.
 * Each method reads the top-level result flag with optBoolean (status for share info), so a
 * missing flag counts as false. It copies msg and fills data fields only when the flag is true.
 * The methods return Object, so callers cast the result or test it with instanceof. Malformed JSON
 * throws JSONException from the JSONObject constructor, while most absent keys become empty
 * strings or zero through the opt getters. parseGetPay also writes its pay URL into
 * AppConfig.PURL.
 */
package com.lorlator.http;

import com.lorlator.config.AppConfig;
import com.lorlator.model.CenterTopayNew;
import com.lorlator.model.CodeMsg;
import com.lorlator.model.InitMsg;
import com.lorlator.model.LoginMessage;
import com.lorlator.model.Msg;
import com.lorlator.model.MsmPay;
import com.lorlator.model.PayConfig;
import com.lorlator.model.PayData;
import com.lorlator.model.PayMsg;
import com.lorlator.model.PayResult;
import com.lorlator.model.Reward;
import com.lorlator.model.Shareinfo;
import com.lorlator.model.UpdateApp;
import com.lorlator.model.Valid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* json解析类
**/
public class JSONParse {
	private static final String LOGTAG = "JSONParse";

	public JSONParse() {
	}

	/**
	 * 解析Init返回的数据
	 */
	public static Object parseInitMsg(String data) throws JSONException {
		InitMsg initresult = new InitMsg();
		JSONObject jsonObject = new JSONObject(data);
		// optBoolean gives false for a missing or unrecognised result, so the data block is
		// skipped and the model keeps only result and msg.
		boolean r = jsonObject.optBoolean("result");
		initresult.setResult(r);
		initresult.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			// Each field uses optString, so an absent key becomes an empty string instead of an
			// error.
			initresult.setToken(dataObject.optString("token"));
			initresult.setSessid(dataObject.optString("sessid"));
			initresult.setQq(dataObject.optString("qq"));
			initresult.setPhone(dataObject.optString("phone"));
			initresult.setFpwd(dataObject.optString("fpwd"));
			initresult.setDscret(dataObject.optString("dscret"));
			initresult.setLibaofloat(dataObject.optString("libaofloat"));
			initresult.setUserfloat(dataObject.optString("userfloat"));
			initresult.setServicefloat(dataObject.optString("servicefloat"));
			initresult.setTuijianfloat(dataObject.optString("tuijianfloat"));

			initresult.setLibaonew(dataObject.optString("libaonew"));
			initresult.setServicenew(dataObject.optString("servicenew"));
			// The server key agree is stored as the terms of service value.
			initresult.setTermsofservice(dataObject.optString("agree"));
			initresult.setSharefloat(dataObject.optString("sharefloat"));
			initresult.setAnnouncementfloat(dataObject.optString("announcementfloat"));
		}

		return initresult;
	}
	/**
	 * 解析UpdateApp返回的数据
	 */
	public static Object parseUpdateApp(String data) throws JSONException {
		UpdateApp updateResult = new UpdateApp();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		updateResult.setResult(r);
		updateResult.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			updateResult.setAnnouncemenstatus(dataObject.optBoolean("announcemenstatus"));
			updateResult.setAnnouncementurl(dataObject.optString("announcementurl"));
			updateResult.setUpdatecontent(dataObject.optString("updatecontent"));
			updateResult.setNewversion(dataObject.optBoolean("newversion"));
			updateResult.setVersionurl(dataObject.optString("versionurl"));
			// getString, unlike the opt getters around it, throws JSONException when updatetype is
			// absent, so a success reply without it fails the whole parse.
			updateResult.setUpdatetype(dataObject.getString("updatetype"));
		}

		return updateResult;
	}

	/**
	 * 解析RequestSMS返回的数据
	 */
	public static Object parseRequestSMS(String data) throws JSONException {
		CodeMsg getcodeMsg = new CodeMsg();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		getcodeMsg.setResult(r);
		getcodeMsg.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			// code and is_register are read from data only when result is true.
			getcodeMsg.setCode(dataObject.optString("code"));
			getcodeMsg.setIs_register(dataObject.optString("is_register"));
		}

		return getcodeMsg;
	}

	/**
	 * 解析Register返回的数据
	 */
	public static Object parseRegister(String data) throws JSONException {
		// Builds the LoginMessage that the register screen consumes; when result is false, only
		// result and msg are set.
		com.lorlator.model.LoginMessage registerMsg = new com.lorlator.model.LoginMessage();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		registerMsg.setResult(r);
		registerMsg.setMsg(jsonObject.optString("msg"));
		if (r) {


			JSONObject dataObject = jsonObject.optJSONObject("data");

			registerMsg.setGametoken(dataObject.optString("gametoken"));
			registerMsg.setTime(dataObject.optString("time"));
			registerMsg.setUid(dataObject.optString("uid"));
			registerMsg.setUserurl(dataObject.optString("userurl"));
			registerMsg.setOrderurl(dataObject.optString("orderurl"));
			registerMsg.setUname(dataObject.optString("uname"));
			registerMsg.setPwd(dataObject.optString("pwd"));
			registerMsg.setLibaourl(dataObject.optString("libaourl"));
			// Some keys differ from their setters: service, tuijian and web_h5 fill the service
			// URL, the tuijian URL and the bind-mobile URL.
			registerMsg.setServiceurl(dataObject.optString("service"));
			registerMsg.setTuijianurl(dataObject.optString("tuijian"));
			registerMsg.setValid(dataObject.optString("valid"));
			registerMsg.setGameurl(dataObject.optString("gameurl"));
			registerMsg.setIs_mobile(dataObject.optString("is_mobile"));
			registerMsg.setBindmobileurl(dataObject.optString("web_h5"));
			registerMsg.setActivityurl(dataObject.optString("activityurl"));
			registerMsg.setShareurl(dataObject.optString("shareurl"));
			registerMsg.setAnnouncementurl(dataObject.optString("announcementurl"));
			registerMsg.setVisuals(dataObject.optString("visuals"));
			registerMsg.setAuthentication(dataObject.optString("authentication"));
			registerMsg.setBirthday(dataObject.optString("birthday"));
			// simulatorurl, valid and authentication are what the register screen checks to pick
			// its next page after success.
			registerMsg.setSimulatorurl(dataObject.optString("simulatorurl"));
			registerMsg.setCashnew(dataObject.optString("cashnew"));
		}
		return registerMsg;

	}

	/**
	 * 解析getpay返回的信息
	 */
	public static Object parseGetPay(String data) throws JSONException{
	       // Both lists are filled and attached to the PayConfig only when result is true.
	       PayConfig paConfig = new PayConfig();
	        List<PayData> payList = new ArrayList<PayData>();
	        List<Reward> rewardList = new ArrayList<Reward>();
	        JSONObject jsonObject = new JSONObject(data);
	        boolean r = jsonObject.optBoolean("result");
	        paConfig.setResult(r);
	        paConfig.setMsg(jsonObject.optString("msg"));
	        if (r) {
	        JSONObject dataObject = jsonObject.optJSONObject("data");
	        // glod, money and rate use optInt, so missing or non-numeric values give 0.
	        paConfig.setGlod(dataObject.optInt("glod"));
	        paConfig.setMoney(dataObject.optInt("money"));
	        paConfig.setRate(dataObject.optInt("rate"));
	        paConfig.setActivity(dataObject.optString("activity"));
	        // Side effect: the pay URL replaces any earlier AppConfig.PURL before the lists are
	        // read.
	        AppConfig.PURL = dataObject.optString("purl");
	        JSONArray jsonArray = dataObject.optJSONArray("paylist");
	        JSONObject obj;
	        // Each paylist entry becomes one PayData in array order, with overdrawn read as a
	        // long.
	        for(int i = 0;i < jsonArray.length();i++){
	            obj = (JSONObject) jsonArray.opt(i);
	            PayData payData = new PayData();
	            payData.setOverdrawn(obj.optLong("overdrawn"));
	            payData.setPaychar(obj.optString("paychar"));
	            payData.setPayname(obj.optString("payname"));
                payList.add(payData);
	        }
	        paConfig.setPaylist(payList);
	        JSONArray jsonArrayre = dataObject.optJSONArray("reward");
	        // Reward entries keep amount as an int and award as a double; for example,
	        // {amount:100, award:0.1} yields a Reward of 100 and 0.1.
	        for(int i = 0;i < jsonArrayre.length();i++){
	        	obj = (JSONObject) jsonArrayre.opt(i);
	        	Reward reward = new Reward();
	        	reward.setAmount(obj.optInt("amount"));
	        	reward.setAward(obj.optDouble("award"));
	            rewardList.add(reward);
	        }
	        paConfig.setReward(rewardList);
	        return paConfig;
	        }else{
	        return paConfig;    
	        }
	 }

	/**
	 * 解析center_topay返回的数据
	 */
	public static Object parseCenterToPay(String data) throws JSONException {
		PayMsg paymsg = new PayMsg();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		paymsg.setResult(r);
		paymsg.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			// Here a missing data object is allowed, and PayUrl and Billno are left unset.
			if(dataObject!=null){
				// The keys here are capitalised, PayUrl and Billno, unlike the lower-case keys
				// used elsewhere.
				paymsg.setPayUrl(dataObject.optString("PayUrl") + "");
				paymsg.setBillno(dataObject.optString("Billno") + "");
			}
		}

		return paymsg;
	}
	/**
	 * Logout replies carry only result and msg, so no data is read.
	 */
	public static Object parseLoginout(String data) throws JSONException {
		Msg getcodeMsg = new Msg();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		getcodeMsg.setResult(r);
		getcodeMsg.setMsg(jsonObject.optString("msg"));

		return getcodeMsg;
	}

	/**
	 * Reads the same PayUrl and Billno as parseCenterToPay, plus SMS pay fields from the nested
	 * extinfo; each level is null-checked, so a reply without data or extinfo still returns the
	 * flag and msg.
	 */
	public static Object parseCenteMsmPay(String data) throws JSONException {
		MsmPay msmPay = new MsmPay();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		msmPay.setResult(r);
		msmPay.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if(dataObject!=null){
				msmPay.setPayurl(dataObject.optString("PayUrl") + "");
				msmPay.setBillno(dataObject.optString("Billno") + "");
				JSONObject msmdataObject = dataObject.optJSONObject("extinfo");
				if(msmdataObject!=null){
					msmPay.setMz(msmdataObject.optString("mz"));
					msmPay.setOid(msmdataObject.optString("oid"));
					msmPay.setSessid(msmdataObject.optString("sessid"));
					msmPay.setSpid(msmdataObject.optString("spid"));
					msmPay.setSpurl(msmdataObject.optString("spurl"));
					msmPay.setWzm(msmdataObject.optString("wzm"));
					msmPay.setSign(msmdataObject.optString("sign"));
				}
			}
		}

		return msmPay;
	}


	/**
	 * 解析Requestshiming返回的数据
	 */
	public static Object parseRequestshiming(String data) throws JSONException {
		// On success, only the valid field is read from data.
		Valid msg = new Valid();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		msg.setResult(r);
		msg.setMsg(jsonObject.optString("msg"));
		if (r) {
			msg.setValid(jsonObject.optJSONObject("data").optString("valid"));
		}

		return msg;
	}
	/**
	 * 解析GetShareInfo返回的数据
	 */
	public static Object parseGetShareInfo(String data) throws JSONException {
		Shareinfo msg = new Shareinfo();
		JSONObject jsonObject = new JSONObject(data);
		// Share info uses a status key instead of result, and no msg is read.
		boolean r = jsonObject.optBoolean("status");
		msg.setStatus(r);
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if(dataObject!=null){
				msg.setTitle(dataObject.optString("title"));
				msg.setDesc(dataObject.optString("desc"));
				msg.setImage(dataObject.optString("image"));
				msg.setLink(dataObject.optString("link"));
			}
			
		}

		return msg;
	}
	
	/**
	 * Reads uid, payself and purl from data, and keeps purl in the model rather than in AppConfig
	 * as parseGetPay does.
	 */
	public static Object parseCenterTopayNew(String data) throws JSONException {
		CenterTopayNew centerTopayNew = new CenterTopayNew();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		centerTopayNew.setResult(r);
		centerTopayNew.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
		    centerTopayNew.setUid(dataObject.optString("uid"));
			centerTopayNew.setPayself(dataObject.optString("payself"));
			centerTopayNew.setPurl(dataObject.optString("purl"));

		}

		return centerTopayNew;
	}
	/**
	 * Every field is read as a string, amount included, so a numeric 6 becomes "6".
	 */
	public static Object parsePayResult(String data) throws JSONException {
		PayResult payResult = new PayResult();
		JSONObject jsonObject = new JSONObject(data);
		boolean r = jsonObject.optBoolean("result");
		payResult.setResult(r);
		payResult.setMsg(jsonObject.optString("msg"));
		if (r) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if(dataObject!=null){
				payResult.setFirstcharge(dataObject.optString("firstcharge") + "");
				payResult.setSubject(dataObject.optString("subject") + "");
				payResult.setAmount(dataObject.optString("amount") + "");
				payResult.setPay_classic(dataObject.optString("pay_classic") + "");
			}
		}

		return payResult;
	}
}
