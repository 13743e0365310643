/*
 * Replacement for ksoap2's HttpTransportSE: posts the envelope to the service URL over HTTP and
 * reads the answer into the envelope's bodyIn.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	/**
	 * Never read here, so no requestDump or responseDump is kept, unlike ksoap2, which records
	 * both when debug is set.
	 */
	public boolean debug;
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer serializer = factory.newSerializer();
		serializer.setOutput(request, "UTF-8");
		soapEnvelope.write(serializer);
		serializer.flush();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		OutputStream out = connection.getOutputStream();
		out.write(request.toByteArray());
		out.close();
		InputStream in = connection.getInputStream();
		try {
			XmlPullParser parser = factory.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			soapEnvelope.parse(parser);
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
