/*
 * Bridges a Unity game to Android services: Unity scripts call the public methods here for
 * purchases, analytics events and leaderboard requests, and results go back through
 * UnityPlayer.UnitySendMessage to named game objects. SMS purchases go through SMSPurchase, with a
 * paycode chosen from the item subject. Alipay and yeepay purchases start separate activities
 * whose outcomes return as broadcasts; the two receivers for these are registered in onCreate and
 * unregistered in onDestroy. Leaderboard calls run CGMclient requests on new threads, and each
 * thread posts its decoded reply to the main-thread handler for parsing. Registration sets
 * m_userID and m_passwd, which the nickname, score and list calls read, so registration has to
 * finish before those calls carry a user ID.
 */
package com.GalriNo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.game189.sms.SMS;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.alreno.billboardclient.CGMclient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GalriNoActivity extends UnityPlayerActivity {
	private Context mContext = null;
	private static final String Tag = "---HappymonkeyUserControlActivity";
	/**
	 * Broadcast actions the two receivers filter on; the payment activities must broadcast with
	 * these actions and put results under the extra keys below.
	 */
	private static final String alipayMotionACTION_RECV_MSG = "com.Happymonkey.alipayMotionRECEIVE_MESSAGE";
	private static final String yeepayMotionACTION_RECV_MSG = "com.Happymonkey.yeepayMotionRECEIVE_MESSAGE";
	private static final String alipayMotionMESSAGE_status = "alipayMotionmessage_status";
	private static final String alipayMotionMESSAGE_subject = "alipayMotionmessage_subject";
	private static final String alipayMotionMESSAGE_body = "alipayMotionmessage_body";
	private static final String alipayMotionMESSAGE_coin = "alipayMotionmessage_coin";
	private static final String yeepayMotionMESSAGE_status = "yeepayMotionmessage_status";
	private static final String yeepayMotionMESSAGE_subject = "yeepayMotionmessage_subject";
	private static final String yeepayMotionMESSAGE_body = "yeepayMotionmessage_body";
	private static final String yeepayMotionMESSAGE_coin = "yeepayMotionmessage_coin";
	private yeepayMessageReceiver yeepayMotionMsgReceiver;
	private alipayMessageReceiver alipayMotionMsgReceiver;
	private SMSPurchase SMSpurchase;
	/**
	 * Key for the saved paycode inside the "MM_IAP_CALL_DATA" preferences file.
	 */
	private static final String PAYCODE = "Paycode";

	private IAPListener mMMIAPListener;

	private String mMMIAPPaycode;

	private static final String PRODUCTNUM = "ProductNUM";
	private static final String MM_SMS_APPID = "YOUR_MM_APP_ID";
	private static final String MM_SMS_APPKEY = "YOUR_MM_APP_KEY";
	/**
	 * Paycode that readMMIAPPaycode returns when no paycode has been saved yet.
	 */
	private static final String MM_LEASE_PAYCODE = "0000000000";

	private static final String QQ_KongjianKey = "YOUR_QQ_APP_KEY";

	private ProgressDialog mMMIAPProgressDialog;

	private Tencent mTencent;

	private TextView text;
	private TextView text2;

	/**
	 * Values for Message.what; the CGM runnables post codes 11 to 14, and the handler switches on
	 * those four.
	 */
	private static final int msg_registUser = 1;
	private static final int msg_GetName = 2;
	private static final int msg_SetName = 3;
	private static final int msg_GetSelfIndex = 4;
	private static final int msg_UpdateAllPoint = 5;
	private static final int msg_UpdateEndlessPoint = 6;
	private static final int msg_UpdateEndlessNumber = 7;
	private static final int msg_GetAllPointList = 8;
	private static final int msg_GetEndListPointList = 9;
	private static final int msg_GetEndListNumberList = 10;
	private static final int msg_CGM_RegistUser = 11;
	private static final int msg_CGM_NickNameUser = 12;
	private static final int msg_CGM_UpdateScore = 13;
	private static final int msg_CGM_GetScore = 14;
	private static final int CGM_FID_ONLY = 1;

	/**
	 * Empty until a registration reply is parsed in the handler; the nickname, score and list
	 * requests send whatever value is here when they are called.
	 */
	private String m_userID = "";
	private String m_passwd = "";


	/**
	 * Compared with the status extra of payment broadcasts; only this exact value counts as
	 * success.
	 */
	private String ms_ok = "ok";
	private String ms_no = "no";

	private String BillBoardStr = "";

	Format f = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Setup order matters: the listener is built before smsInit because smsInit receives it, and
	 * setAppInfo runs before smsInit. Each SDK call has its own catch, so a failed setAppInfo
	 * still lets smsInit be attempted.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		mMMIAPProgressDialog = new ProgressDialog(this);
		mMMIAPProgressDialog.setIndeterminate(true);
		mMMIAPProgressDialog.setMessage("请稍候...");
		final IAPHandler iapHandler = new IAPHandler(this);

		// Reads the value that saveMMIAPPaycode writes under the same preferences file and key.
		mMMIAPPaycode = readMMIAPPaycode();
		mMMIAPListener = new IAPListener(GalriNoActivity.this, iapHandler);

		SMSpurchase = SMSPurchase.getInstance();
		try {
			SMSpurchase.setAppInfo(MM_SMS_APPID, MM_SMS_APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			SMSpurchase.smsInit(mContext, mMMIAPListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both receivers stay registered for the life of the activity; onDestroy unregisters both.
		yeepayMotionMsgReceiver = new yeepayMessageReceiver();
		IntentFilter yeepayFilter = new IntentFilter(yeepayMotionACTION_RECV_MSG);
		// An intent matches when all of its categories are in the filter, so broadcasts with this
		// category or with no category are both delivered.
		yeepayFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(yeepayMotionMsgReceiver, yeepayFilter);
		alipayMotionMsgReceiver = new alipayMessageReceiver();
		IntentFilter alipayFilter = new IntentFilter(alipayMotionACTION_RECV_MSG);
		alipayFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(alipayMotionMsgReceiver, alipayFilter);
	}

	private void saveMMIAPPaycode(String paycode) {
		SharedPreferences.Editor sharedata = getSharedPreferences("MM_IAP_CALL_DATA",
				MODE_PRIVATE).edit();
		sharedata.putString(PAYCODE, paycode);
		sharedata.commit();
	}


	/**
	 * The initial value is overwritten; getString returns the fallback paycode when the key is
	 * absent.
	 */
	private String readMMIAPPaycode() {
		String paycode = MM_LEASE_PAYCODE;
		SharedPreferences sharedata = getSharedPreferences("MM_IAP_CALL_DATA",
				MODE_PRIVATE);
		paycode = sharedata.getString(PAYCODE, MM_LEASE_PAYCODE); // 取出计费点号
		return paycode;
	}

	/**
	 * Does nothing if the dialog is null or not showing, so it can be called repeatedly.
	 */
	public void dismissProgressDialog() {
		if (mMMIAPProgressDialog != null && mMMIAPProgressDialog.isShowing()) {
			mMMIAPProgressDialog.dismiss();
		}
	}

	/**
	 * Recreates the dialog if it was cleared and shows it only when hidden, so repeated calls do
	 * not stack dialogs.
	 */
	private void showProgressDialog() {
		if (mMMIAPProgressDialog == null) {
			mMMIAPProgressDialog = new ProgressDialog(this);
			mMMIAPProgressDialog.setIndeterminate(true);
			mMMIAPProgressDialog.setMessage("请稍候.....");
		}
		if (!mMMIAPProgressDialog.isShowing()) {
			mMMIAPProgressDialog.show();
		}
	}

	/**
	 * Combines three identifiers into a UUID: the Android ID hash forms the high 64 bits, and the
	 * device ID hash shifted left 32 bits, ORed with the SIM serial hash, forms the low 64 bits.
	 * Concatenating with "" turns a null identifier into the text "null", which still hashes. Any
	 * exception returns the "nophonedevice" fallback.
	 */
	public String GetDeviceID() {
		String uniqueId = "nophonedevice";
		try {
			final TelephonyManager tm = (TelephonyManager) this
					.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ android.provider.Settings.Secure.getString(
							getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			uniqueId = deviceUuid.toString();
		} catch (Exception ex) {
		}
		return uniqueId;

	}

	/**
	 * Returns the Wi-Fi MAC in upper case; any exception, including a null connection info or null
	 * MAC, returns the "nowifiandroid" fallback. The CGM requests send this value as the device
	 * ID.
	 */
	public String GetMacAddress() {
		String macAddress = "nowifiandroid";
		try {
			WifiManager wifi = (WifiManager)getSystemService(WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress().toUpperCase();
		} catch (Exception ex) {}
		return macAddress;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends a message to Unity only when Wi-Fi or mobile data is connected or connecting and the
	 * caller passed "billboard". When offline, nothing is sent, so Unity gets no callback at all.
	 */
	public void isConnectInternet(String where)
	{
		ConnectivityManager con = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		if(wifi|mobile)
		{
			if ("billboard".equals(where))
			{
				UnityPlayer.UnitySendMessage("paihangbang", "billBoardIsConnect", "");
			}
		}

	}


	/**
	 * Maps an item subject to a paycode and a description; an unknown subject leaves both empty,
	 * and the length check then skips the order. The result comes back through mMMIAPListener, not
	 * through a return value.
	 */
	public void BuyOnSMS(String _subject, String _body, String _money)
	{
		String paycodeReq = "";
		String payDesReq="";
		if(_subject.equals("com.chuanba.daojuA"))
		{
			paycodeReq = "30000330801201";
			payDesReq = "金币2000";
		}
		else if(_subject.equals("com.chuanba.daojuB"))
		{
			paycodeReq = "30000330801202";
			payDesReq = "金币3500";
		}
		else if(_subject.equals("com.chuanba.daojuC"))
		{
			paycodeReq = "30000330801203";
			payDesReq = "金币6000";
		}
		else if(_subject.equals("com.chuanba.daojuD"))
		{
			paycodeReq = "30000330801204";
			payDesReq = "金币12000";
		}
		else if(_subject.equals("com.chuanba.daojuE"))
		{
			paycodeReq = "30000330801205";
			payDesReq = "金币18000";
		}
		else if(_subject.equals("com.chuanba.daojuF"))
		{
			paycodeReq = "30000330801206";
			payDesReq = "金币28888";
		}
		else if(_subject.equals("com.chuanba.jiesuo"))
		{
			paycodeReq = "30000330801207";
			payDesReq = "解锁关卡";
		}




		// The runnable reads these static fields when it runs on the UI thread, not the locals
		// captured at call time.
		mpaycodeReq = paycodeReq;
		mpayDesReq = payDesReq;

		if(paycodeReq.length()>1)
		{
			try {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						SMSpurchase.smsOrder(mContext, mpaycodeReq, mMMIAPListener, "test!!!");
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * The outcome does not return here; alipayActivity reports it by broadcast to
	 * alipayMotionMsgReceiver.
	 */
	public void BuyAliPayItem(String _subject, String _body, String _money)
	{
		   Intent i = new Intent(mContext, alipayActivity.class);
		   i.putExtra("subject", _subject);
		   i.putExtra("body", _body);
		   i.putExtra("money", _money);
		   startActivity(i);


	}

	/**
	 * Same flow as the alipay purchase, with the extra yeepayType passed to yeepayActivity; the
	 * result arrives at yeepayMotionMsgReceiver.
	 */
	public void BuyYeepayItem(String type,String _subject, String _body, String _money)
	{
			Intent i = new Intent(mContext, yeepayActivity.class);
			i.putExtra("yeepayType", type);
			i.putExtra("subject", _subject);
			i.putExtra("body", _body);
			i.putExtra("money", _money);
			startActivity(i);

	}

	public void CancelPayItem()
	{
		UnityPlayer.UnitySendMessage("shop1", "CancelGameOtherMoney", "");
	}

	/**
	 * The SMS SDK exit and receiver unregistration run before super.onDestroy, while the activity
	 * is still a valid context.
	 */
	@Override
	protected void onDestroy() {
		SMS.gameExit(this);
		unregisterReceiver(yeepayMotionMsgReceiver);
		unregisterReceiver(alipayMotionMsgReceiver);
		super.onDestroy();
	}

	public void MobclickAgentEvent(String event)
	{
		MobclickAgent.onEvent(this, event);
	}

	/**
	 * onResume and onPause each report to MobclickAgent, so it sees every foreground period as a
	 * session.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void UMSHareAgent()
	{

	}

	public void ShareQQkongjian(String content)
	{
	}

	public void ShareQQWeibo(String content)
	{

	}

	public void ShareWeibo(String content)
	{

	}

	public void UMShareAPP(String content)
	{


	}

	/**
	 * The MAC address is used as the device ID. The request runs off the main thread, and its
	 * reply reaches the handler as msg_CGM_RegistUser.
	 */
	public void CGMRegUser(String clientVersion, String apiVersion, String spID)
	{
		Log.e(" CGMRegUser"," on");
		String deviceID = GetMacAddress();
		CGMRegUserArg arg = new CGMRegUserArg(clientVersion, apiVersion, spID,deviceID);
		new Thread(arg).start();
	}

	/**
	 * Captures m_userID and m_passwd at call time; if registration has not completed, both are
	 * empty strings.
	 */
	public void CGMChangeNickNameUser(String clientVersion, String apiVersion, String nickName)
	{
		Log.e(" CGMRegUser"," on");
		String deviceID = GetMacAddress();
		CGMChangeNickNameArg arg = new CGMChangeNickNameArg(clientVersion, apiVersion, m_userID, nickName,deviceID,m_passwd);
		new Thread(arg).start();
	}

	public void CGMUpdateScore(String clientVersion, String apiVersion, String toplevel, String topscore, String roundscore)
	{
		Log.e(" CGMRegUser"," on");
		String deviceID = GetMacAddress();
		CGMUpdateScoreArg arg = new CGMUpdateScoreArg(clientVersion, apiVersion, m_userID, toplevel, topscore, roundscore,deviceID,m_passwd);
		new Thread(arg).start();
	}

	/**
	 * Sends no device ID or password; the reply arrives as msg_CGM_GetScore.
	 */
	public void CGMGetScore(String clientVersion, String apiVersion, String type)
	{
		Log.e(" CGMGetScore"," on");
		CGMGetScoreArg arg = new CGMGetScoreArg(clientVersion, apiVersion, m_userID, type);
		new Thread(arg).start();
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper.
	 * handleMessage runs there, and the fields it writes are written on that thread.
	 */
	private Handler handler = new Handler()   {

		@Override
		public void handleMessage( Message msg) {
			super.handleMessage( msg);

			switch (msg.what) {

			// Expects a JSON object with userid, password and nickname. Keys are read in order, so
			// if password is missing, m_userID is already updated while m_passwd keeps its old
			// value. Any exception, including a non-object value, is swallowed, and Unity is not
			// told.
			case msg_CGM_RegistUser:

				Log.e("Handler msg_CGM_RegistUser", ""+msg.obj);
				try {
					JSONTokener jsonParser = new JSONTokener((String) msg.obj);

					JSONObject personRes = (JSONObject) jsonParser.nextValue();
					if (personRes != null) {
						m_userID = personRes.getString("userid");
						m_passwd = personRes.getString("password");
						String _name = personRes.getString("nickname");
						UnityPlayer.UnitySendMessage("Main Camera", "RegUserSetNickName",_name);
					}

				} catch (Exception e) {
				}
				break;

			case msg_CGM_NickNameUser:

				Log.e("Handler msg_CGM_NickNameUser", ""+msg.obj);
				break;

			case msg_CGM_UpdateScore:
				Log.e("Handler msg_CGM_UpdateScore", ""+msg.obj);
				break;

			case msg_CGM_GetScore:


				// The reply is some text, then '=', then a JSON array. Splitting with a limit of 2
				// keeps any later '=' inside the JSON; for "x=[{…}]" the second part is "[{…}]".
				// Without any '=', index 1 throws, and the catch logs it.
				try {
					// the JSON list follows the first '='
					String[] _MessData = ((String) msg.obj).split("=", 2);

					JSONTokener jsonParserScore = new JSONTokener(_MessData[1]);
					JSONArray personScoreList = (JSONArray) jsonParserScore.nextValue();
					String listStr = "";
					int listType = 0;
					// Each entry becomes userid~rank~score~nickname followed by '?'. For example,
					// entries (7,1,900,a) and (9,2,800,b) give "7~1~900~a?9~2~800~b?". listType
					// takes the last entry's type. An empty array keeps type 0 and sends an empty
					// string to WorldBillBoard_AllPointLoaded; types other than 0 to 2 send
					// nothing.
					for (int i = 0, len = personScoreList.length(); i < len; i++) {
						JSONObject personScore = personScoreList.getJSONObject(i);
						listType = Integer.parseInt(personScore.getString("type"));
						listStr += personScore.getString("userid");
						listStr += "~";
						listStr += personScore.getString("rank");
						listStr += "~";
						listStr += personScore.getString("score");
						listStr += "~";
						listStr += personScore.getString("nickname");
						listStr += "?";
					}
					Log.e(" msg_CGM_GetScore   ", m_userID+"  _  "+listStr);
					if (listType == 0) {
						UnityPlayer.UnitySendMessage("paihangbang", "WorldBillBoard_AllPointLoaded", listStr);
					} else if (listType == 1) {
						UnityPlayer.UnitySendMessage("paihangbang", "WorldBillBoard_EndListPointLoaded", listStr);
					} else if (listType == 2) {
						UnityPlayer.UnitySendMessage("paihangbang", "WorldBillBoard_EndListNumberLoaded", listStr);
					}
				} catch(Exception e) {
					Log.e(" msg_CGM_GetScore  Exception ", e.toString());
				}

				break;

			}

		}
	};

	/**
	 * Holds a snapshot of the request arguments so the background thread does not read activity
	 * fields later. The reply is URL-decoded and posted without a CheckResultOK step, and the
	 * handler only logs it.
	 */
	public class CGMChangeNickNameArg implements Runnable {

		String clientVersion;
		String apiVersion;
		String userID;
		private String macAddress;
		String nickName;
		String passwd;
		public CGMChangeNickNameArg(String clientVersion, String apiVersion, String userID,String nickName,String macAddress,String passwd)
		{
			this.clientVersion = clientVersion;
			this.apiVersion = apiVersion;
			this.userID = userID;
			this.macAddress = macAddress;
			this.nickName = nickName;
			this.passwd = passwd;
		}
		@Override
		public void run() {

			Log.e(" CGMRegUserArg"," deviceID");
			// The current time in milliseconds is passed to CGMclient with every request.
			long ltime=new Date().getTime();
			String result = null;

			try {
				result = CGMclient.ClientChangeNickName(ltime, clientVersion, apiVersion, userID, nickName, macAddress, passwd);

				if (result!=null)
				{
					Message msg = new Message();
					msg.obj = URLDecoder.decode(result);
					msg.what = msg_CGM_NickNameUser;
					handler.sendMessage(msg);
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}



		}}

	/**
	 * Registration runnable: unlike the other requests, the reply is checked with CheckResultOK
	 * against the same timestamp sent with the request.
	 */
	public class CGMRegUserArg implements Runnable {

		String clientVersion;
		String apiVersion;
		String spID;
		private String macAddress;
		public CGMRegUserArg(String clientVersion, String apiVersion, String spID,String macAddress)
		{
			this.clientVersion = clientVersion;
			this.apiVersion = apiVersion;
			this.spID = spID;
			this.macAddress = macAddress;
		}
		@Override
		public void run() {

			Log.e(" CGMRegUserArg"," deviceID");
			long ltime=new Date().getTime();
			String result = CGMclient.ClientRegistUser(ltime, clientVersion, apiVersion, spID, macAddress);

			if (result!=null)
			{
				// CheckResultOK fills this buffer; only that extracted data is decoded and posted.
				// When the check fails, nothing is posted, so no user ID is stored and Unity
				// receives no nickname.
				StringBuffer realData = new StringBuffer("");
				if (CGMclient.CheckResultOK(ltime, result, realData))
				{

					Message msg = new Message();
					msg.obj = URLDecoder.decode(realData.toString());
					msg.what = msg_CGM_RegistUser;
					handler.sendMessage(msg);
				}
			}
		}}

	/**
	 * Posts the decoded raw reply without a result check; the handler only logs it.
	 */
	public class CGMUpdateScoreArg implements Runnable {

		String clientVersion;
		String apiVersion;
		String userID;
		private String macAddress;
		String toplevel;
		String topscore;
		String roundscore;
		String passwd;
		public CGMUpdateScoreArg(String clientVersion , String apiVersion , String userID , String toplevel , String topscore , String roundscore,String macAddress,String passwd)
		{
			this.clientVersion = clientVersion;
			this.apiVersion = apiVersion;
			this.userID = userID;
			this.macAddress = macAddress;
			this.toplevel = toplevel;
			this.topscore = topscore;
			this.roundscore = roundscore;
			this.passwd = passwd;
		}
		@Override
		public void run() {

			Log.e(" CGMRegUserArg"," deviceID");
			long ltime=new Date().getTime();
			String result = CGMclient.ClientUpdateScore(ltime, clientVersion, apiVersion, userID, toplevel, topscore, roundscore, macAddress, passwd);

			if (result!=null)
			{


					Message msg = new Message();
					msg.obj = URLDecoder.decode(result);
					msg.what = msg_CGM_UpdateScore;
					handler.sendMessage(msg);

			}
		}}

	/**
	 * Posts the whole decoded reply; the handler strips the text before the first '=' before
	 * parsing the list.
	 */
	public class CGMGetScoreArg implements Runnable {

		String clientVersion;
		String apiVersion;
		String userID;
		String type;
		public CGMGetScoreArg(String clientVersion , String apiVersion , String userID,String type)
		{
			this.clientVersion = clientVersion;
			this.apiVersion = apiVersion;
			this.userID = userID;
			this.type = type;
		}
		@Override
		public void run() {

			Log.e(" CGMGetScore"," deviceID");
			long ltime=new Date().getTime();
			String result = CGMclient.ClientGetScoreList(ltime, clientVersion, apiVersion, userID, type);

			if (result!=null)
			{


				Message msg = new Message();
				Log.e("CGMGetScore resuser", ""+result);
				msg.obj = URLDecoder.decode(result);
				msg.what = msg_CGM_GetScore;
				handler.sendMessage(msg);

			}
		}}




	/**
	 * Written by BuyOnSMS and read by its UI-thread runnable.
	 */
	public  static  String mpaycodeReq;
	public  static  String mpayDesReq ;


	/**
	 * Unicom pay listeners, all built the same way: flag 1 logs an analytics event and tells the
	 * Unity shop the item was bought, and flags 2 and 3 toast the SDK's description. Only the item
	 * subject and the duration argument differ between these classes.
	 */
	class UnipayResult2000 implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){

			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daojuA");
				break;
			case 2:
				Toast.makeText(mContext, desc, 2000).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, 2000).show();
				break;
			}
		}
	}



	class UnipayResult3500 implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){


			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daojuB");
				break;

			case 2:
				Toast.makeText(mContext, desc, 3500).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, 3500).show();
				break;
			}
		}
	}



	class UnipayResult6000 implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){


			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daojuC");
				break;

			case 2:
				Toast.makeText(mContext, desc, 6000).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, 6000).show();
				break;
			}
		}
	}

	class UnipayResult12000 implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){


			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daojuD");
				break;

			case 2:
				Toast.makeText(mContext, desc, 12000).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, 12000).show();
				break;
			}
		}
	}


	class UnipayResult18000 implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){

			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daojuE");
				break;

			case 2:
				Toast.makeText(mContext, desc, 18000).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, 18000).show();
				break;
			}
		}
	}

	class UnipayResult28888 implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){

			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("shop1", "SMSbuySucess", "com.chuanba.daojuF");
				break;

			case 2:
				Toast.makeText(mContext, desc, 28888).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, 28888).show();
				break;
			}
		}
	}

	/**
	 * Same pattern, but success goes to the jiehuo_ui object with the level-unlock subject.
	 */
	class UnipayResultActive implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, int price,
				String desc){


			switch (flag){
			case 1:
				MobclickAgent.onEvent(mContext, "UN_DaojuA");

				UnityPlayer.UnitySendMessage("jiehuo_ui", "SMSJieSuoSucess", "com.chuanba.jiesuo");
				break;

			case 2:
				Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}


	/**
	 * Receives every pay result and discards it.
	 */
	public class PayResultListener implements Utils.UnipayPayResultListener
	{
		@Override
		public void PayResult(String paycode, int flag, int price,
				String desc) {
		}
	}

	static public String smspaycodeReq;
	static public String smspayDesReq;
	static public int smsPayMoney;
	static public String smsSubject;

	/**
	 * Forwards only broadcasts whose status extra equals "ok", as a string such as
	 * "status={ok};subject={s};body={b};coin={100}". A missing subject, body or coin extra appears
	 * as "null" inside its braces.
	 */
	public class yeepayMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra(yeepayMotionMESSAGE_status);
			Log.d(Tag,"alipayMotionMESSAGE_OUT is onReceive!" );
			if(message.compareTo(ms_ok)==0){
				String paySubject = intent.getStringExtra(yeepayMotionMESSAGE_subject);
				String payBody = intent.getStringExtra(yeepayMotionMESSAGE_body);
				String payCoin = intent.getStringExtra(yeepayMotionMESSAGE_coin);
				UnityPlayer.UnitySendMessage("shop1", "yeepaybuySucess","status={"+ms_ok+"};subject={"+paySubject+"};body={"+payBody+"};coin={"+payCoin+"}");
			}
		}
	}

	/**
	 * Same handling as the yeepay receiver, sent to alipaybuySucess with the alipay extra keys.
	 */
	public class alipayMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra(alipayMotionMESSAGE_status);
			Log.d(Tag,"alipayMotionMESSAGE_OUT is onReceive!" );
			if(message.compareTo(ms_ok)==0){
				String paySubject = intent.getStringExtra(alipayMotionMESSAGE_subject);
				String payBody = intent.getStringExtra(alipayMotionMESSAGE_body);
				String payCoin = intent.getStringExtra(alipayMotionMESSAGE_coin);
				UnityPlayer.UnitySendMessage("shop1", "alipaybuySucess","status={"+ms_ok+"};subject={"+paySubject+"};body={"+payBody+"};coin={"+payCoin+"}");
			}
		}
	}

	/**
	 * Classifies the SIM by its subscriber ID prefix. getProvidersName and getProvidersID use the
	 * same prefix tests: 46000 or 46002 gives ID 1, 46001 gives 2, 46003 gives 3, and any other
	 * prefix gives 0 or a null name. Each call reads the subscriber ID again into the IMSI field.
	 */
	public class SIMCardInfo {

		private String IMSI;
		private TelephonyManager telephonyManager;
		public SIMCardInfo(Context context) {
			telephonyManager = (TelephonyManager) context.
					getSystemService(Context.TELEPHONY_SERVICE);

		}
		public String getNativePhoneNumber(){
			return telephonyManager.getLine1Number();
		}
		public String getProvidersName() {
			String ProvidersName = null;
			IMSI = telephonyManager.getSubscriberId();
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";

			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
			return ProvidersName;
		}
		public int getProvidersID() {
			int providerid = 0;
			IMSI = telephonyManager.getSubscriberId();
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				providerid = 1;
			} else if (IMSI.startsWith("46001")) {
				providerid = 2;

			} else if (IMSI.startsWith("46003")) {
				providerid = 3;
			}
			return providerid;
		}

	}
}
