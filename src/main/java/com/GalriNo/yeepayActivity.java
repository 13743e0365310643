/*
 * Runs one payment through the YeepayPlugin activity and reports a verified success by broadcast.
 * onCreate reads the "yeepayType", "subject", "body" and "money" extras and passes them to
 * startPay, which builds an HMAC-signed request, records it in m_productData and starts the plugin
 * for a result. onActivityResult recomputes the HMAC over the returned fields and compares it with
 * the one received. It also checks the returned request id and amount against m_productData. Only
 * when all three match is the success broadcast sent; every path ends in a dialog whose button
 * finishes the activity.
 */
package com.GalriNo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.BaseHelper;
import com.yeepay.android.plugin.YeepayPlugin;

import java.security.MessageDigest;
import java.util.Random;

public class yeepayActivity extends Activity
{
	private TextView tvResult;
	
	/**
	 * Used both to sign the request and to verify the response, so both sides see the same values.
	 */
	private static final String CUSTOMER_NUMBER = "";
	private static final String _KEY = "";
	
    /**
     * Action and extra keys of the success broadcast; any receiver must use exactly these strings.
     */
    private static final String yeepayMotionACTION_RECV_MSG			= "com.Happymonkey.yeepayMotionRECEIVE_MESSAGE";
    private static final String yeepayMotionMESSAGE_status			= "yeepayMotionmessage_status";
	private static final String yeepayMotionMESSAGE_subject			= "yeepayMotionmessage_subject";
	private static final String yeepayMotionMESSAGE_body			= "yeepayMotionmessage_body";
	private static final String yeepayMotionMESSAGE_coin			= "yeepayMotionmessage_coin";
	
	private String ms_ok										= "ok";
	private String ms_no										= "";

	/**
	 * The pending request. It is saved across recreation so the plugin's answer can still be
	 * matched against it.
	 */
	private productData m_productData;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_productData				= new productData();
        if( savedInstanceState != null ) {
        	// recreated while the payment runs: its result answers the request already made
        	m_productData.productID		= savedInstanceState.getString("productID");
        	m_productData.productName	= savedInstanceState.getString("productName");
        	m_productData.productDesc	= savedInstanceState.getString("productDesc");
        	m_productData.productAmount	= savedInstanceState.getString("productAmount");
        	// Returning here keeps startPay from launching a second payment with a fresh requestId
        	// that the pending result would no longer match.
        	return;
        }
    	String s_type				= getIntent().getStringExtra("yeepayType");
        String subject				= getIntent().getStringExtra("subject");
        String body					= getIntent().getStringExtra("body");
        String money				= getIntent().getStringExtra("money");
        
        startPay( s_type, subject, body, money );
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keys must stay identical to those read back in onCreate.
        outState.putString("productID", m_productData.productID);
        outState.putString("productName", m_productData.productName);
        outState.putString("productDesc", m_productData.productDesc);
        outState.putString("productAmount", m_productData.productAmount);
    }
    
    private void startPay( String channel, String productName, String productDesc, String amount )
    {
    	// On empty input only a toast is shown and no plugin is started, so onActivityResult is
    	// never reached for this launch.
    	if( TextUtils.isEmpty(productName) || TextUtils.isEmpty(amount) ) {
    		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    		return;
    	}

        Intent intent = new Intent( this, YeepayPlugin.class );
        intent.putExtra("customerNumber", CUSTOMER_NUMBER);
        Random rand = new Random();
        String time = System.currentTimeMillis() + "";
        // Java's % keeps the sign of nextInt(), so the suffix lies in -9999..9999; time "123" with
        // -45 gives "123-45".
        String requestId = time + (rand.nextInt()%10000);
        intent.putExtra("requestId", requestId);
        intent.putExtra("amount", amount );
        intent.putExtra("productName", productName );
        intent.putExtra("time", time );
        // Only the intent gets "" for a null description; m_productData keeps the value as passed.
        intent.putExtra("productDesc", (productDesc != null?productDesc:""));
        intent.putExtra("support", channel );
        intent.putExtra("environment", "ENV_LIVE");

		// sign customerNumber$requestId$amount$productName$time
		StringBuilder sb = new StringBuilder();
		sb.append( CUSTOMER_NUMBER ).append("$");
		sb.append(requestId).append("$");
		sb.append(amount).append("$");
		sb.append(productName).append("$");
		sb.append(time);
		// For customer C, request 123-45, amount 1.00, name Gem and time 123, the signed text is
		// C$123-45$1.00$Gem$123.
		String _hmac = YeepayUtils.hmacSign( sb.toString(), _KEY );
		Log.e("YeepayExampleActivity", "hmac" + _hmac );
		intent.putExtra("hmac", _hmac );	
        
        // Recorded before launching so onSaveInstanceState and onActivityResult can read it.
        m_productData.productID 		= requestId;
        m_productData.productName 		= productName;
        m_productData.productDesc		= productDesc;
        m_productData.productAmount 	= amount;
        startActivityForResult(intent, 200);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if( data != null )
		{
			Bundle bundle = data.getExtras();
			String requestId	= bundle.getString("requestId");
			// Defaulted so the compareTo below never runs on null.
			if( requestId == null ) requestId = "";
			String amount		= bundle.getString("amount");
			Log.e("YeepayExampleActivity", "mPayBackInfo.nCode=" + bundle.getString("returnCode"));
			Log.e("YeepayExampleActivity", "mPayBackInfo.customerNumber=" + bundle.getString("customerNumber"));
			Log.e("YeepayExampleActivity", "mPayBackInfo.requestId=" + requestId);
			Log.e("YeepayExampleActivity", "mPayBackInfo.amount=" + amount);
			Log.e("YeepayExampleActivity", "mPayBackInfo.appId=" + bundle.getString("appId"));
			Log.e("YeepayExampleActivity", "mPayBackInfo.errMsg=" + bundle.getString("errorMessage"));
			Log.e("YeepayExampleActivity", "mPayBackInfo.time=" + bundle.getString("time"));
			Log.e("YeepayExampleActivity", "mPayBackInfo.hmac=" + bundle.getString("hmac"));
			
			String errorMsg = bundle.getString("errorMessage");
			// Only errorMessage is defaulted; any other missing field is appended by StringBuilder
			// as the text "null".
			if( errorMsg == null ) errorMsg = "";
			// generate hmac
			StringBuilder sb = new StringBuilder();
			sb.append(bundle.getString("returnCode")).append("$");
            sb.append(bundle.getString("customerNumber")).append("$");
            sb.append(bundle.getString("requestId")).append("$");
            sb.append(bundle.getString("amount")).append("$");
			sb.append(bundle.getString("appId")).append("$");
			sb.append(errorMsg).append("$");
			sb.append(bundle.getString("time"));
			String hmac = YeepayUtils.hmacSign(sb.toString(), _KEY);
			Log.e("YeepayExampleActivity", "hmac=" + hmac);
			String receivedHmac = bundle.getString("hmac");
			// MessageDigest.isEqual compares the full byte arrays; a missing HMAC on either side
			// counts as a mismatch.
			boolean hmacMatches = hmac != null && receivedHmac != null
					&& MessageDigest.isEqual(hmac.getBytes(), receivedHmac.getBytes());
			
			if( amount == null ) amount = "";
			// A result with neither request id nor amount gets a dialog and no broadcast.
			if( TextUtils.isEmpty(requestId) && TextUtils.isEmpty(amount) ) {
				BaseHelper.showDialog(yeepayActivity.this, "","",R.drawable.infoicon, new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which){yeepayActivity.this.finish();}
	    		});
			} else {
				// Success needs a matching HMAC, the same request id as sent, and the stored
				// amount equal to the returned one.
				if( hmacMatches && requestId.compareTo(m_productData.productID)==0 && m_productData.productAmount.compareTo(amount)==0 ) {
					Intent broadint = new Intent();	
					broadint.setAction(yeepayMotionACTION_RECV_MSG);
					broadint.addCategory(Intent.CATEGORY_DEFAULT);
					// The broadcast carries the stored request values rather than the plugin's
					// returned fields.
					broadint.putExtra(yeepayMotionMESSAGE_status, 	ms_ok);
					broadint.putExtra(yeepayMotionMESSAGE_subject, 	m_productData.productName);
					broadint.putExtra(yeepayMotionMESSAGE_body, 	m_productData.productDesc);
					broadint.putExtra(yeepayMotionMESSAGE_coin, 	m_productData.productAmount );
					sendBroadcast(broadint);
	    			BaseHelper.showDialog(yeepayActivity.this, "", "", R.drawable.infoicon, new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which){yeepayActivity.this.finish();}
		    		});
				}
				else{
					BaseHelper.showDialog(yeepayActivity.this, "", "", R.drawable.infoicon, new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface dialog, int which){yeepayActivity.this.finish();}
		    		});
				}
			}
		} else {
			// A result without data is not treated as success.
			BaseHelper.showDialog(yeepayActivity.this, "", "", R.drawable.infoicon, new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which){yeepayActivity.this.finish();}
    		});
		}
	}
	
	

	/**
	 * Holder for the pending request, written by startPay or the onCreate restore and read in
	 * onActivityResult.
	 */
	class productData
	{
		public String  productID;
		public String  productName;
		public String  productDesc;
		public String  productAmount;
	}
}
