/*
 * Stand-in for the game's own servers, which can't be had here: the CGM score API (/cgm_api/*.jsp) and
 * the SOAP topboard service (/chuanbaservice/topboard), one HttpServer on 127.0.0.1 at http.proxyPort that
 * keeps what it is sent in memory and answers from it. The JVM's http.proxyHost and http.proxyPort send the
 * URLs the code names to it, so no run connects to those addresses.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GameServers {
	/** The key the CGM server shares with the game to sign its answers. */
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String[] CGM_SCORES = { "topscore", "roundscore", "toplevel" };
	private static final String[] SOAP_LISTS = { "GetAllPointList", "GetEndListPointList", "GetEndListNumberList" };
	private static final String[] SOAP_UPDATES = { "UpdateAllPoint", "UpdateEndlessPoint", "UpdateEndlessNumber" };

	private static HttpServer server;
	private static final List<Map<String, String>> cgmUsers = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> soapPlayers = new ArrayList<Map<String, String>>();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/cgm_api/", exchange -> {
			try {
				answer(exchange, 200, cgm(exchange));
			} catch (Exception e) {
				answer(exchange, 500, String.valueOf(e));
			}
		});
		server.createContext("/chuanbaservice/topboard", exchange -> {
			try {
				answer(exchange, 200, soap(exchange.getRequestBody()));
			} catch (Exception e) {
				answer(exchange, 500, envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
						+ escape(String.valueOf(e)) + "</faultstring></soap:Fault>"));
			}
		});
		server.start();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static synchronized String cgm(HttpExchange exchange) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : read(exchange.getRequestBody()).split("&")) {
			String[] nameValue = pair.split("=", 2);
			form.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath();
		String page = path.substring(path.lastIndexOf('/') + 1);
		if (page.equals("register.jsp")) {
			Map<String, String> user = find(cgmUsers, "mac", form.get("mac"));
			if (user == null) {
				user = new HashMap<String, String>();
				user.put("mac", form.get("mac"));
				user.put("userid", String.valueOf(10001 + cgmUsers.size()));
				user.put("password", UUID.randomUUID().toString().substring(0, 8));
				user.put("nickname", "player" + user.get("userid"));
				cgmUsers.add(user);
			}
			JSONObject person = new JSONObject();
			for (String field : new String[] { "userid", "password", "nickname" }) {
				person.put(field, user.get(field));
			}
			String data = URLEncoder.encode(person.toString(), "UTF-8");
			return "sign=" + md5(data + roundKey(Long.parseLong(form.get("time")))) + "&data=" + data;
		}
		Map<String, String> user = find(cgmUsers, "userid", form.get("userid"));
		if (page.equals("top_score.jsp")) {
			String type = form.get("type");
			JSONArray list = new JSONArray();
			List<Map<String, String>> ranked = rank(cgmUsers, CGM_SCORES[Integer.parseInt(type)]);
			for (int i = 0; i < ranked.size(); i++) {
				JSONObject item = new JSONObject();
				item.put("type", type);
				item.put("userid", ranked.get(i).get("userid"));
				item.put("rank", String.valueOf(i + 1));
				item.put("score", ranked.get(i).get(CGM_SCORES[Integer.parseInt(type)]));
				item.put("nickname", ranked.get(i).get("nickname"));
				list.put(item);
			}
			return "list=" + URLEncoder.encode(list.toString(), "UTF-8");
		}
		if (user == null) {
			return "result=1";
		}
		for (String field : page.equals("update_nickname.jsp") ? new String[] { "nickname" } : CGM_SCORES) {
			user.put(field, form.get(field));
		}
		return "result=0";
	}

	/** The key for a time: the last three digits are the offset into the key, the whole key past its end. */
	private static String roundKey(long time) {
		int offset = (int) (time % 1000);
		return time > 100 && offset <= SIGN_KEY.length() ? SIGN_KEY.substring(offset) : SIGN_KEY;
	}

	private static synchronized String soap(InputStream request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(request)
				.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
		Element call = firstElement(body.getFirstChild());
		Map<String, String> args = new HashMap<String, String>();
		for (Element arg = firstElement(call.getFirstChild()); arg != null; arg = firstElement(arg.getNextSibling())) {
			args.put(arg.getLocalName(), arg.getTextContent());
		}
		String method = call.getLocalName();
		String result;
		if (method.equals("registUser")) {
			Map<String, String> player = find(soapPlayers, "deviceid", args.get("deviceid"));
			if (player == null) {
				player = new HashMap<String, String>();
				player.put("uid", String.valueOf(soapPlayers.size() + 1));
				player.put("deviceid", args.get("deviceid"));
				player.put("name", "");
				soapPlayers.add(player);
			}
			result = element("uid", player.get("uid"));
		} else if (Arrays.asList(SOAP_LISTS).contains(method)) {
			String field = SOAP_UPDATES[Arrays.asList(SOAP_LISTS).indexOf(method)];
			StringBuilder items = new StringBuilder();
			List<Map<String, String>> ranked = rank(soapPlayers, field);
			for (int i = 0; i < ranked.size(); i++) {
				items.append("<item>").append(element("uid", ranked.get(i).get("uid")))
						.append(element("index", String.valueOf(i + 1))).append(element("point", ranked.get(i).get(field)))
						.append(element("name", ranked.get(i).get("name"))).append("</item>");
			}
			result = "<return>" + items + "</return>";
		} else {
			Map<String, String> player = find(soapPlayers, "uid", args.get("uid"));
			if (player == null) {
				throw new IllegalArgumentException("no player " + args.get("uid"));
			}
			if (method.equals("GetName")) {
				result = element("name", player.get("name"));
			} else if (method.equals("SetName")) {
				player.put("name", args.get("name"));
				result = element("restate", "1");
			} else if (method.equals("GetSelfIndex")) {
				result = element("index", String.valueOf(rank(soapPlayers, SOAP_UPDATES[0]).indexOf(player) + 1));
			} else if (Arrays.asList(SOAP_UPDATES).contains(method)) {
				player.put(method, args.containsKey("point") ? args.get("point") : args.get("number"));
				result = element("restate", "1");
			} else {
				throw new IllegalArgumentException("no method " + method);
			}
		}
		return envelope("<ns:" + method + "Response xmlns:ns=\"" + call.getNamespaceURI() + "\">" + result + "</ns:"
				+ method + "Response>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Map<String, String> find(List<Map<String, String>> users, String field, String value) {
		for (Map<String, String> user : users) {
			if (user.get(field).equals(value)) {
				return user;
			}
		}
		return null;
	}

	/** The users who have the score, highest first. */
	private static List<Map<String, String>> rank(List<Map<String, String>> users, String score) {
		List<Map<String, String>> ranked = new ArrayList<Map<String, String>>();
		for (Map<String, String> user : users) {
			if (user.get(score) != null) {
				ranked.add(user);
			}
		}
		ranked.sort((a, b) -> Long.compare(Long.parseLong(b.get(score)), Long.parseLong(a.get(score))));
		return ranked;
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("ISO-8859-1"));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
