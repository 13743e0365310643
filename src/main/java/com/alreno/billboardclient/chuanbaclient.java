/*
 * Wraps a remote SOAP 1.1 leaderboard service as static blocking calls built on ksoap2. Each
 * public method builds a request SoapObject in the shared namespace, names an operation, adds its
 * arguments in order, sets it as an envelope's body, and posts it with a new HttpTransportSE to
 * the fixed service URL. The reply body is then turned into an int status or id, a String, or a
 * list of chuanbaPlayer records. The two constants are the only shared state, and no call depends
 * on another having run first. Several methods also serialize the outgoing envelope to a string
 * only to log it.
 */
package com.alreno.billboardclient;

import android.util.Log;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

//app客户端访问类,用于访问支持soap的远程数据库服务.需要引入ksoap2支持库
public class chuanbaclient {
	//soap的命名空间,与servicer端一致
	private static final String serviceNameSpace =  "http://billboard.example/";
	//定义对应服务器地址.注意要先启用服务,根据远程soap的WSDL描述文档定义
	private static final String serviceUrl =  "http://192.168.1.110:8080/chuanbaservice/topboard?wsdl";
	//测试服务端对象传送
	public  static int ClientTestObj(){
		// Sends one default-constructed chuanbaPlayer to the TestObjs operation and returns the
		// uid from the reply. It returns 0 when the reply has no response value and -1 when the
		// call or reading the reply throws. Otherwise it parses the reply text, so text that is
		// not a whole number makes Integer.parseInt throw NumberFormatException to the caller.
		String methodName = "TestObjs";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		//生成一个对象
	    chuanbaPlayer play1 = new chuanbaPlayer();
	    request.addProperty("player", play1);

        // VER11 selects the SOAP 1.1 envelope format. bodyOut must be set before both write and
        // call below, because both take the outgoing body from it.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        try {
			// Builds the outgoing XML in memory only so it can be logged. An exception here is
			// swallowed, so a logging failure does not stop the network call that follows.
			StringWriter stringWriter = new StringWriter();  
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			XmlSerializer xmlSerializer = factory.newSerializer();  
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("utf-8", true);  
			envelope.write(xmlSerializer);  
			 xmlSerializer.endDocument(); 
			 Log.e("ClientTestObj", stringWriter.toString());
        } catch (Exception e) {         
        } 
        // A fresh transport is made for each call. Setting debug makes ksoap2 keep the raw request
        // and response text on the transport, although nothing here reads it.
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            // Blocks until the HTTP exchange finishes and the reply has been parsed into
            // envelope.bodyIn. No SOAP action string is passed.
            ht.call(null, envelope); 
            // getResponse only decides whether the reply carried a value. The fields themselves
            // are read from bodyIn.
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		// This is an exact class comparison, so a subclass of SoapObject also goes to the
        		// else branch, where its toString text becomes the result.
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   // Reads the child element named uid. An exception while reading it is caught
        		   // below and the result becomes -1.
        		   result = so.getProperty("uid").toString(); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientTestObj", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientTestObj",e.toString());
			result = "-1";
        }
        Log.e("ClientTestObj sucess " , result);
        
		// For example, uid text "42" returns 42, a missing response returns 0 and a failed call
		// returns -1.
		return Integer.parseInt(result);

	}
//测试服务端数组列表对象传送
	public  static int ClientTestObjList(){
		// Follows the same steps and return codes as ClientTestObj, but sends a chuanbaPlayerList
		// holding two default players as the playerlist property of TestObjsList.
		String methodName = "TestObjsList";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		// Both players are added before the list goes into the request, because the property holds
		// the list as it stands when the envelope is written.
		chuanbaPlayerList playlist = new chuanbaPlayerList();
		chuanbaPlayer play1 = new chuanbaPlayer();
	    chuanbaPlayer play2 = new chuanbaPlayer();
	    playlist.add(play1);
	    playlist.add(play2);
	    request.addProperty("playerlist", playlist);
		
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        try {
			StringWriter stringWriter = new StringWriter();  
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			XmlSerializer xmlSerializer = factory.newSerializer();  
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("utf-8", true);  
			envelope.write(xmlSerializer);  
			 xmlSerializer.endDocument(); 
			 Log.e("ClientTestObjList", stringWriter.toString());
        } catch (Exception e) {         
        } 
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   result = so.getProperty("uid").toString(); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientTestObjList", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientTestObjList",e.toString());
			result = "-1";
        }
        Log.e("ClientTestObjList sucess " , result);
  
		return Integer.parseInt(result);

	}
	//注册并获取独立id
	public static int ClientRegistUser(String deviceID){
		// Sends the device ID to registUser and returns the uid from the reply. It returns 0 for a
		// reply without a response value and -1 when an exception is thrown. Its log tags carry
		// ClientGetBillBoard names, so search the log under those tags.
		String methodName = "registUser";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);  
		request.addProperty("deviceid", deviceID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        try {
			StringWriter stringWriter = new StringWriter();  
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			XmlSerializer xmlSerializer = factory.newSerializer();  
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("utf-8", true);  
			envelope.write(xmlSerializer);  
			 xmlSerializer.endDocument(); 
			 Log.e("ClientGetBillBoard_result", stringWriter.toString());
        } catch (Exception e) {         
        } 
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   result = so.getProperty("uid").toString(); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "-1";
        }
        Log.e("ClientGetBillBoard sucess " , result);
  
		return Integer.parseInt(result);
	} 
	//获取名字
	public static String ClientGetName(int uid,String deviceID){
		// Asks GetName for the name stored for this uid and device ID. Unlike most methods here,
		// it does not log the outgoing XML.
		String methodName = "GetName";
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		request.addProperty("uid", uid);
		request.addProperty("deviceid", deviceID);
		
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  

        		   // Takes the first child of the reply body by position rather than by name, so
        		   // the server's element name for the value does not matter.
        		   result = so.getProperty(0).toString(); 
        		   Log.e("ClientGetBillBoard_result1", result);
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
     

            }else  
            	result = "no.";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "erros.";
        }
        
		// Only the literal text "//null", in any letter case, becomes an empty string. Any other
		// text, including both sentinels, is returned unchanged.
		if(result.equalsIgnoreCase("//null") )
			result = "";
		return result;
	}
	//设置名字
	public static int ClientSetname(int uid,String deviceID,String name){
		// Sends name, uid and deviceid to SetName, in the order of the addProperty calls, and
		// returns the parsed restate value. It returns 0 when the reply has no response value and
		// -1 when an exception is thrown.
		String methodName = "SetName";
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		request.addProperty("name", name);
		request.addProperty("uid", uid);
		request.addProperty("deviceid", deviceID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        try {
			StringWriter stringWriter = new StringWriter();  
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			XmlSerializer xmlSerializer = factory.newSerializer();  
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("utf-8", true);  
			envelope.write(xmlSerializer);  
			 xmlSerializer.endDocument(); 
			 Log.e("ClientGetBillBoard_result", stringWriter.toString());
        } catch (Exception e) {         
        } 
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   // Reads the child named restate. For example, a restate text of "1" returns 1.
        		   result = so.getProperty("restate").toString(); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "-1";
        }
       
  
		return Integer.parseInt(result);
	}
	//获取自身排名
	public static int ClientGetSelfIndex(int uid,String deviceID){
		// Returns this player's rank from the index element of the GetSelfIndex reply. Here both a
		// reply without a response value and an exception give -1, so a caller cannot tell the two
		// cases apart.
		String methodName = "GetSelfIndex";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		request.addProperty("uid", uid);
		request.addProperty("deviceid", deviceID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   // Concatenating with an empty string builds the text from the property value
        		   // without calling toString on it directly.
        		   result = "" + so.getProperty("index"); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }else  
            	result = "-1";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "-1";
        }
  
		return Integer.parseInt(result);
	}
	//更新总点数
	public static int ClientUpdateAllPoint(int uid,String deviceID,int point){
		// Sends uid, deviceid and point to UpdateAllPoint and returns the parsed restate. It
		// returns 0 when the reply has no response value and -1 when an exception is thrown.
		String methodName = "UpdateAllPoint";   
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		request.addProperty("uid", uid);
		request.addProperty("deviceid", deviceID);
		request.addProperty("point", point);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   // restate is read by name, so the position of that element in the reply does
        		   // not matter.
        		   result = "" + so.getProperty("restate"); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "-1";
        }
  
		return Integer.parseInt(result);
	}
	//更新无尽模式点数
	public static int ClientUpdateEndlessPoint(int uid,String deviceID,int point){
		// Follows the same steps and return codes as ClientUpdateAllPoint, but calls the
		// UpdateEndlessPoint operation.
		String methodName = "UpdateEndlessPoint";   
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		request.addProperty("uid", uid);
		request.addProperty("deviceid", deviceID);
		request.addProperty("point", point);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   result = "" + so.getProperty("restate"); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "-1";
        }
  
		return Integer.parseInt(result);
	}
	//更新无尽模式数量
	public static int ClientUpdateEndlessNumber(int uid,String deviceID,int number){
		// Follows the same steps and return codes as ClientUpdateEndlessPoint, but sends the value
		// under the property name number to UpdateEndlessNumber.
		String methodName = "UpdateEndlessNumber";
		SoapObject request = new SoapObject(serviceNameSpace,methodName);
		request.addProperty("uid", uid);
		request.addProperty("deviceid", deviceID);
		//注意,这里传的是数量,并不是point分
		request.addProperty("number", number);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;  
        		   // This reads restate through toString, while the two point updates use string
        		   // concatenation. The result is the same unless the property value is null.
        		   result = so.getProperty("restate").toString(); 
        		      
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }else  
            	result = "0";
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
			result = "-1";
        }
       
  
		return Integer.parseInt(result);
	}
	//获取所有点数列表信息,按列表传递
	public static List<chuanbaPlayer> GetAllPointList(){
		//采用chuanbaPlayer类来封装点数和名字列表.并用数组方法传递
		List<chuanbaPlayer> listPlayer = new ArrayList<chuanbaPlayer>();
		// Fetches the full point ranking and returns it as a list that is never null. The list is
		// empty when the reply has no response value, when the body is not exactly a SoapObject,
		// or when an exception comes before the first record. Because listPlayer is declared
		// outside the try, an exception partway through returns the records parsed so far.
		String methodName = "GetAllPointList";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);  
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        try {
			StringWriter stringWriter = new StringWriter();  
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			XmlSerializer xmlSerializer = factory.newSerializer();  
			xmlSerializer.setOutput(stringWriter);
			xmlSerializer.startDocument("utf-8", true);  
			envelope.write(xmlSerializer);  
			 xmlSerializer.endDocument(); 
			 Log.e("GetAllPointList", stringWriter.toString());
        } catch (Exception e) {         
        } 
        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true; 
        
		String result  = null;
        try {  
        	//日志输出HttpTransportSE
        	Log.e("GetAllPointList HttpTransportSE", ht.toString());

            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;    
        			//数组内包含各对象
        		   SoapObject soc = (SoapObject) so.getProperty(0);
        		   //分别提取出各对象的各成员
        		   for(int i=0;i<soc.getPropertyCount();i++){
        			   SoapObject socc = (SoapObject) soc.getProperty(i);
        			   chuanbaPlayer cp = new chuanbaPlayer();
        			   // Fields are mapped by position: child 0 is uID, 1 is index, 2 is point and
        			   // 3 is name. For example, children "7", "1", "350", "abc" give uID 7, index
        			   // 1, point 350 and name "abc". A child that is not a whole number ends the
        			   // loop through the catch.
        			   cp.uID = Integer.parseInt(socc.getProperty(0).toString());
        			   cp.index =  Integer.parseInt(socc.getProperty(1).toString());
        			   cp.point =  Integer.parseInt(socc.getProperty(2).toString());
        			   cp.name = socc.getProperty(3).toString();
        			   listPlayer.add(cp);
        			   
        		   }
        		   
        		}else{
        		   // In this method result is only logged. Only the list is returned.
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
        }
       
		return listPlayer;
	}
	//获取无尽模式点数排行信息,同上
	public static List<chuanbaPlayer> GetEndListPointList(){
		List<chuanbaPlayer> listPlayer = new ArrayList<chuanbaPlayer>();
		// Parses the GetEndListPointList reply into chuanbaPlayer records in the same
		// four-position layout as GetAllPointList, with the same handling of empty and partial
		// results. It does not log the outgoing XML.
		String methodName = "GetEndListPointList";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);  
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  

        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;   
        		   // The array is taken from the reply body's first child, as in the other list
        		   // methods. A body with no children throws here, and the list stays empty.
        		   SoapObject soc = (SoapObject) so.getProperty(0);
        		   for(int i=0;i<soc.getPropertyCount();i++){
        			   SoapObject socc = (SoapObject) soc.getProperty(i);
        			   chuanbaPlayer cp = new chuanbaPlayer();
        			   cp.uID = Integer.parseInt(socc.getProperty(0).toString());
        			   cp.index =  Integer.parseInt(socc.getProperty(1).toString());
        			   cp.point =  Integer.parseInt(socc.getProperty(2).toString());
        			   cp.name = socc.getProperty(3).toString();
        			   listPlayer.add(cp);
        		   }
        		   
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result", result);
        		}
            }
        } catch (Exception e) {
        	Log.e("ClientGetBillBoard",e.toString());
        }
       
		return listPlayer;
	}
	//获取无尽模式数量排行信息,同上
	public static List<chuanbaPlayer> GetEndListNumberList(){
		List<chuanbaPlayer> listPlayer = new ArrayList<chuanbaPlayer>();
		// Sends GetEndListNumberList and maps each record's four children by position into uID,
		// index, point and name. The method returns whatever the server places in the third slot
		// as point.
		String methodName = "GetEndListNumberList";  
		SoapObject request = new SoapObject(serviceNameSpace,methodName);  
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  

        HttpTransportSE ht = new HttpTransportSE(serviceUrl);  
        ht.debug = true;  
		String result  = null;
        try {  
            ht.call(null, envelope); 
            if(envelope.getResponse() != null){  
        		Object obj = envelope.bodyIn; 
        		
        		if(obj.getClass() == SoapObject.class){  
        		   SoapObject so = (SoapObject) obj;   
        		   // Each element of this array must itself be a SoapObject. A plain value in it
        		   // causes a ClassCastException, which ends parsing through the catch and leaves
        		   // the records gathered so far.
        		   SoapObject soc = (SoapObject) so.getProperty(0);
        		   for(int i=0;i<soc.getPropertyCount();i++){
        			   SoapObject socc = (SoapObject) soc.getProperty(i);
        			   chuanbaPlayer cp = new chuanbaPlayer();
        			   cp.uID = Integer.parseInt(socc.getProperty(0).toString());
        			   cp.index =  Integer.parseInt(socc.getProperty(1).toString());
        			   cp.point =  Integer.parseInt(socc.getProperty(2).toString());
        			   cp.name = socc.getProperty(3).toString();
        			   listPlayer.add(cp);
        		   }
        		   
        		}else{
        		   result = obj.toString(); 
        		   Log.e("ClientGetBillBoard_result 3", result);
        		}
            }
        } catch (Exception e) {
        	// The trailing 3 in this tag and the one above is what separates this method's log
        	// lines from the two other list methods, which share the same tags.
        	Log.e("ClientGetBillBoard 3",e.toString());
        }
       
		return listPlayer;
	}
}
