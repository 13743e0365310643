/*
 * Replacement for ksoap2's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1 envelope, with xsi types
 * for strings and numbers, and reads an answer's Body into bodyIn. An element with child elements becomes a
 * SoapObject, any other its text. Objects of other types are refused, as ksoap2 refuses them.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("c", ENC);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header").endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		SoapObject body = (SoapObject) bodyOut;
		writer.startTag(body.namespace, body.name);
		writeProperties(writer, body);
		writer.endTag(body.namespace, body.name);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	private void writeProperties(XmlSerializer writer, SoapObject object) throws IOException {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			Object value = object.getProperty(i);
			String type;
			if (value instanceof String) {
				type = "string";
			} else if (value instanceof Integer) {
				type = "int";
			} else if (value instanceof Number) {
				type = value.getClass().getSimpleName().toLowerCase();
			} else if (!(value instanceof SoapObject)) {
				throw new RuntimeException("Cannot serialize: " + value);
			} else {
				type = null;
			}
			writer.startTag("", object.names.get(i));
			if (type == null) {
				writeProperties(writer, (SoapObject) value);
			} else {
				writer.attribute(XSI, "type", "d:" + type);
				writer.text(value.toString());
			}
			writer.endTag("", object.names.get(i));
		}
	}

	/** Reads the envelope the parser is at (namespaces processed) into bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.START_TAG || !"Body".equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP Body");
			}
		}
		parser.nextTag();
		SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
		Object value = read(parser);
		bodyIn = value instanceof SoapObject ? value : body;
	}

	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				object.addProperty(parser.getName(), read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return object.getPropertyCount() > 0 ? object : text.toString();
	}

	/** The answer's first property, or null when it has none. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}
}
