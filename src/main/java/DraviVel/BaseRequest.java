package DraviVel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The common engine of the OFX requests. It holds the sign-on and connection settings, sends the
 * request that a subclass writes inside the OFX envelope, and loads the server's response into an
 * element cursor for the subclass to parse. Used alone, it sends the items of a batch.
 */
public class BaseRequest extends ValueWriter {
	/** True while a bean applies its defaults. */
	public boolean initializing = false;

	protected String ofxVersion = "102";
	/** TRNUID of the current request. */
	protected TextBuffer transactionUid = new TextBuffer();
	/** The loaded response; parseResponse finds it on OFX, or on the root of a lone aggregate. */
	protected ElementCursor response;
	/** While set, a subclass does not pass its synchronization results to the listener. */
	protected Object externalHandler = null;
	/** The first error reported during a request; send throws it once the response is parsed. */
	protected Exception lastError = null;

	private Object listener;
	private int requestType = 0;
	private boolean includeImages = false;
	private boolean guiAvailable = false;
	private String imageFileName = "";
	private String fiId = "";
	private String fiOrganization = "";
	private String fiUrl = "";
	private String ofxAccessKey = "";
	private String ofxAppId = "";
	private String ofxAppVersion = "";
	private String ofxPassword = "";
	private String ofxUser = "";
	private int timeout = 60;
	private FirewallSettings firewall = null;
	private ProxyCredentials proxyCredentials = null;
	private CertificateCore sslAcceptServerCert = null;
	private CertificateCore sslCert = null;
	private CertificateCore sslServerCert = null;
	private String ofxRequest = "";
	private String ofxResponse = "";
	private Vector batchItems = new Vector();

	/**
	 * The type prefixes that OfxRequest reads from batch items, and the message set of each.
	 */
	private static final String[] ITEM_TYPES = {"ACCTINFO", "STMT", "INTRA", "CCSTMT", "LOANSTMT", "INVSTMT", "INTER", "BILLPAY", "PROF"};
	private static final String[] MESSAGE_SETS = {"SIGNUP", "BANK", "BANK", "CREDITCARD", "LOAN", "INVSTMT", "INTERXFER", "BILLPAY", "PROF"};

	/**
	 * @param listener receives the connection, error and SSL events when it implements their
	 * interfaces.
	 * @param owner the bean that owns this engine.
	 */
	public BaseRequest(Object listener, Object owner) {
		this.listener = listener;
		response = new ElementCursor(listener, owner);
		response.setTrimValues(true);
		response.setIgnoreCase(true);
		response.setLenient(true);
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public boolean isIncludeImages() {
		return includeImages;
	}

	public void setIncludeImages(boolean includeImages) {
		this.includeImages = includeImages;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName == null ? "" : imageFileName;
	}

	public void setGuiAvailable(boolean guiAvailable) {
		this.guiAvailable = guiAvailable;
	}

	public String getFIId() {
		return fiId;
	}

	public void setFIId(String fiId) {
		this.fiId = fiId == null ? "" : fiId;
	}

	public String getFIOrganization() {
		return fiOrganization;
	}

	public void setFIOrganization(String fiOrganization) {
		this.fiOrganization = fiOrganization == null ? "" : fiOrganization;
	}

	public String getFIUrl() {
		return fiUrl;
	}

	public void setFIUrl(String fiUrl) {
		this.fiUrl = fiUrl == null ? "" : fiUrl;
	}

	public String getOFXAccessKey() {
		return ofxAccessKey;
	}

	public void setOFXAccessKey(String ofxAccessKey) {
		this.ofxAccessKey = ofxAccessKey == null ? "" : ofxAccessKey;
	}

	public String getOFXAppId() {
		return ofxAppId;
	}

	public void setOFXAppId(String ofxAppId) {
		this.ofxAppId = ofxAppId == null ? "" : ofxAppId;
	}

	public String getOFXAppVersion() {
		return ofxAppVersion;
	}

	public void setOFXAppVersion(String ofxAppVersion) {
		this.ofxAppVersion = ofxAppVersion == null ? "" : ofxAppVersion;
	}

	public String getOFXPassword() {
		return ofxPassword;
	}

	public void setOFXPassword(String ofxPassword) {
		this.ofxPassword = ofxPassword == null ? "" : ofxPassword;
	}

	public String getOFXUser() {
		return ofxUser;
	}

	public void setOFXUser(String ofxUser) {
		this.ofxUser = ofxUser == null ? "" : ofxUser;
	}

	public String getOFXVersion() {
		return ofxVersion;
	}

	public void setOFXVersion(String ofxVersion) {
		this.ofxVersion = ofxVersion == null ? "" : ofxVersion;
	}

	/**
	 * Seconds to wait for the server to connect and to answer.
	 */
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public FirewallSettings getFirewall() {
		return firewall;
	}

	public void setFirewall(FirewallSettings firewall) {
		this.firewall = firewall;
	}

	public ProxyCredentials getProxyCredentials() {
		return proxyCredentials;
	}

	public void setProxyCredentials(ProxyCredentials proxyCredentials) {
		this.proxyCredentials = proxyCredentials;
	}

	/**
	 * A server certificate accepted even when the JDK's trust check refuses it.
	 */
	public CertificateCore getSSLAcceptServerCert() {
		return sslAcceptServerCert;
	}

	public void setSSLAcceptServerCert(CertificateCore certificate) {
		sslAcceptServerCert = certificate;
	}

	/**
	 * The client certificate, with its private key, offered to servers that ask for one.
	 */
	public CertificateCore getSSLCert() {
		return sslCert;
	}

	public void setSSLCert(CertificateCore certificate) {
		sslCert = certificate;
	}

	/**
	 * The certificate of the server of the last HTTPS connection.
	 */
	public CertificateCore getSSLServerCert() {
		return sslServerCert;
	}

	public String getOFXRequest() {
		return ofxRequest;
	}

	public String getOFXResponse() {
		return ofxResponse;
	}

	/**
	 * Loads a response, such as one read from a data file, as if the server had sent it.
	 */
	public void setOFXResponse(String text) {
		clearAll();
		loadResponse(text == null ? "" : text);
		throwLastError();
	}

	/**
	 * The items of a batch: OfxRequest objects.
	 */
	public Vector getBatchItems() {
		return batchItems;
	}

	public void readOFXDataFile(String path) {
		try {
			setOFXResponse(decode(Files.readAllBytes(Paths.get(path))));
		} catch (IOException e) {
			throw new Asn1Exception(e, 3, "Cannot read file \"" + path + "\".");
		}
	}

	public void writeOFXDataFile(String path) {
		try {
			Files.write(Paths.get(path), ofxResponse.getBytes(charset(ofxResponse)));
		} catch (IOException e) {
			throw new Asn1Exception(e, 3, "Cannot create file \"" + path + "\".");
		}
	}

	/**
	 * An OFX 2 document is UTF-8; an OFX 1 document is taken as Windows-1252.
	 */
	private static Charset charset(String text) {
		return text.startsWith("<?xml") ? StandardCharsets.UTF_8 : Charset.forName("windows-1252");
	}

	private static String decode(byte[] data) {
		return new String(data, charset(new String(data, StandardCharsets.ISO_8859_1)));
	}

	/**
	 * Puts a new unique transaction id into out.
	 */
	protected void generateUid(TextBuffer out) {
		out.assign(UUID.randomUUID().toString());
	}

	/**
	 * Turns an OFX date (yyyyMMdd, optionally followed by HHmmss, fractions and a time zone) into
	 * display text "MM/dd/yyyy hh:mm:ss a", kept in scratch. Text of another form is returned as it is.
	 */
	public String formatDate(TextBuffer scratch, String ofxDate) {
		String digits = ofxDate == null ? "" : ofxDate.trim();
		scratch.assign(digits);
		if (digits.matches("\\d{8}(\\d{6})?([.\\[].*)?")) {
			digits = digits.length() >= 14 && Character.isDigit(digits.charAt(13)) ? digits.substring(0, 14)
				: digits.substring(0, 8) + "000000";
			try {
				Date d = new SimpleDateFormat("yyyyMMddHHmmss").parse(digits);
				scratch.assign(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(d));
			} catch (ParseException e) {
			}
		}
		return scratch.getString();
	}

	/**
	 * Turns a date the user gives ("MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss" or "MM/dd/yyyy")
	 * into OFX date text in out. OFX date text is kept as it is, and "" clears the date.
	 */
	protected int assignDate(TextBuffer out, String userDate) {
		String text = userDate == null ? "" : userDate.trim();
		if (text.length() == 0 || text.matches("\\d{8}.*")) {
			out.assign(text);
			return 0;
		}
		for (String pattern : new String[] {"MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"}) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			try {
				out.assign(new SimpleDateFormat("yyyyMMddHHmmss").format(format.parse(text)));
				return 0;
			} catch (ParseException e) {
			}
		}
		throw new Asn1Exception(202, "Invalid date: \"" + text + "\".");
	}

	/**
	 * Normalises OFX amount text: no surrounding blanks, no leading '+', '.' as decimal point.
	 */
	public String formatAmount(String raw) {
		String text = raw == null ? "" : raw.trim();
		if (text.startsWith("+"))
			text = text.substring(1);
		return text.replace(',', '.');
	}

	/**
	 * Compares element names or ids whatever their case; null counts as "". Returns 0 when equal.
	 */
	protected int compareText(String a, String b) {
		return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
	}

	/**
	 * Places the cursor on a transaction response aggregate and checks its STATUS. "X" or "X/" is
	 * the child X; "/X" is the current element or the root when that is already X. A status of
	 * severity ERROR goes to onError and is thrown with the server's code and message.
	 */
	protected void descend(String trnrsPath) {
		if (!trnrsPath.startsWith("/") || compareText(response.getCurrentName(), trnrsPath.replace("/", "")) != 0)
			response.moveTo(trnrsPath);
		checkStatus();
	}

	private void checkStatus() {
		if (!response.hasPath("STATUS/CODE"))
			return;
		String here = response.getCurrentPath();
		TextBuffer code = new TextBuffer();
		TextBuffer severity = new TextBuffer();
		TextBuffer message = new TextBuffer();
		readField(code, response, "STATUS/CODE", true);
		readField(severity, response, "../SEVERITY", false);
		response.moveTo(here);
		readField(message, response, "STATUS/MESSAGE", false);
		response.moveTo(here);
		if (code.parseInt() != 0 && severity.equalsIgnoreCase("ERROR")) {
			if (message.length() == 0)
				message.assign("OFX status error " + code.getString() + ".");
			onError(code.parseInt(), message.getString());
			throw new Asn1Exception(code.parseInt(), message.getString());
		}
	}

	/**
	 * Copies the text at path into out and leaves the cursor on that element. A missing element
	 * clears out, or throws code 2000 when it is required.
	 */
	protected void readField(TextBuffer out, ElementCursor c, String path, boolean required) {
		if (c.hasPath(path)) {
			c.moveTo(path);
			out.assign(c.getText());
		} else if (required) {
			throw new Asn1Exception(2000, "Required field missing: \"" + path + "\".");
		} else {
			out.clear();
		}
	}

	/**
	 * Returns the 1-based position, among all children of the element at path, of the first child
	 * named name, or 0. The cursor does not move.
	 */
	protected int findIndex(ElementCursor c, String path, String name) {
		String here = c.getCurrentPath();
		c.moveTo(path);
		int found = 0;
		for (int i = 1; found == 0 && c.hasPath("[" + i + "]"); i++) {
			c.moveTo("[" + i + "]");
			if (compareText(c.getCurrentName(), name) == 0)
				found = i;
			c.moveTo("..");
		}
		c.moveTo(here);
		return found;
	}

	/**
	 * Writes the request messages. This base writes the batch items, each inside the message set
	 * that its type belongs to.
	 */
	public void writeRequest(TextBuffer buf, boolean wrap) {
		List<String> types = Arrays.asList(ITEM_TYPES);
		List<String> sets = Arrays.asList(MESSAGE_SETS);
		for (int m = 0; m < MESSAGE_SETS.length; m++) {
			if (sets.indexOf(MESSAGE_SETS[m]) < m)
				continue;
			TextBuffer items = new TextBuffer();
			for (Object item : batchItems) {
				int t = types.indexOf(((OfxRequest) item).getRequestType());
				if (t >= 0 && MESSAGE_SETS[t].equals(MESSAGE_SETS[m])) {
					items.appendString(((OfxRequest) item).getRequest());
					items.appendString("\r\n");
				}
			}
			if (items.length() > 0) {
				if (wrap)
					buf.appendString("<" + MESSAGE_SETS[m] + "MSGSRQV1>\r\n");
				buf.appendString(items.getString());
				if (wrap)
					buf.appendString("</" + MESSAGE_SETS[m] + "MSGSRQV1>\r\n");
			}
		}
	}

	/**
	 * Parses the response. This base hands each transaction response to the batch item of the same
	 * TRNUID.
	 */
	public int parseResponse() {
		for (int m = 1; response.hasPath("[" + m + "]"); m++) {
			response.moveTo("[" + m + "]");
			for (int t = 1; response.hasPath("[" + t + "]"); t++) {
				response.moveTo("[" + t + "]");
				if (response.hasPath("TRNUID")) {
					response.moveTo("TRNUID");
					String uid = response.getText();
					response.moveTo("..");
					for (Object o : batchItems)
						if (((OfxRequest) o).getRequestUid().equals(uid))
							((OfxRequest) o).setResponse(response.getCurrentMarkup());
				}
				response.moveTo("..");
			}
			response.moveTo("..");
		}
		return 0;
	}

	/**
	 * Clears the state of one request. A subclass adds its own.
	 */
	public int clearAll() {
		lastError = null;
		ofxResponse = "";
		response.clear();
		return 0;
	}

	/**
	 * Restores every setting to its default, then clears the request state.
	 */
	public void reset() {
		requestType = 0;
		includeImages = false;
		imageFileName = "";
		fiId = "";
		fiOrganization = "";
		fiUrl = "";
		ofxAccessKey = "";
		ofxAppId = "";
		ofxAppVersion = "";
		ofxPassword = "";
		ofxUser = "";
		ofxVersion = "102";
		timeout = 60;
		firewall = null;
		proxyCredentials = null;
		sslAcceptServerCert = null;
		sslCert = null;
		sslServerCert = null;
		ofxRequest = "";
		batchItems.clear();
		clearAll();
	}

	public void onConnectionStatus(String status, int code, String server, String protocol) {
		if (listener instanceof ConnectionListener)
			((ConnectionListener) listener).fireConnectionStatus(status, code, server);
	}

	public void onError(int code, String message) {
		if (listener instanceof ConnectionListener)
			((ConnectionListener) listener).fireError(code, message);
	}

	/**
	 * Records an error met while the engine runs, such as one thrown by a listener. The first one
	 * is kept.
	 */
	public void reportError(Exception e) {
		if (lastError == null)
			lastError = e;
	}

	private void throwLastError() {
		Exception e = lastError;
		lastError = null;
		if (e instanceof Asn1Exception)
			throw (Asn1Exception) e;
		if (e != null)
			throw new Asn1Exception(e, -1, e.getMessage());
	}

	/**
	 * "Name" returns the setting's value, "Name=Value" sets it and returns "".
	 */
	public String config(String setting) {
		return config(new OfxTag(setting));
	}

	/**
	 * Handles one setting. A subclass handles its own names and passes the others here.
	 */
	protected String config(OfxTag tag) {
		throw new Asn1Exception(202, "Unknown configuration setting: \"" + tag.getName() + "\".");
	}

	/**
	 * Sends the request in its OFX envelope to FIUrl, loads the answer and parses it.
	 */
	public int send() {
		if (lengthOf(fiUrl) == 0)
			throw new Asn1Exception(2000, "Missing required field: FIUrl is missing in the request.");
		clearAll();
		boolean v1 = ofxVersion.startsWith("1");
		TextBuffer buf = new TextBuffer();
		if (v1)
			buf.assign("OFXHEADER:100\r\nDATA:OFXSGML\r\nVERSION:" + ofxVersion + "\r\nSECURITY:NONE\r\n"
				+ "ENCODING:USASCII\r\nCHARSET:1252\r\nCOMPRESSION:NONE\r\nOLDFILEUID:NONE\r\nNEWFILEUID:NONE\r\n\r\n");
		else
			buf.assign("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\r\n<?OFX OFXHEADER=\"200\" VERSION=\""
				+ ofxVersion + "\" SECURITY=\"NONE\" OLDFILEUID=\"NONE\" NEWFILEUID=\"NONE\"?>\r\n");
		buf.appendString("<OFX>\r\n<SIGNONMSGSRQV1>\r\n<SONRQ>\r\n");
		element(buf, "DTCLIENT", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		element(buf, "USERID", ofxUser);
		element(buf, "USERPASS", ofxPassword);
		element(buf, "LANGUAGE", "ENG");
		buf.appendString("<FI>\r\n");
		element(buf, "ORG", fiOrganization);
		element(buf, "FID", fiId);
		buf.appendString("</FI>\r\n");
		element(buf, "APPID", ofxAppId);
		element(buf, "APPVER", ofxAppVersion);
		if (ofxAccessKey.length() > 0)
			element(buf, "ACCESSKEY", ofxAccessKey);
		writeSignOn(buf, true);
		buf.appendString("</SONRQ>\r\n");
		writeSignOn(buf, false);
		buf.appendString("</SIGNONMSGSRQV1>\r\n");
		writeRequest(buf, true);
		buf.appendString("</OFX>\r\n");
		ofxRequest = buf.getString();
		loadResponse(decode(exchange(fiUrl, ofxRequest.getBytes(charset(ofxRequest)))));
		throwLastError();
		return 0;
	}

	/**
	 * Writes a subclass's own part of the sign-on: the last elements of SONRQ when sonrq is true,
	 * else the sign-on requests after it. This base writes nothing.
	 */
	protected void writeSignOn(TextBuffer buf, boolean sonrq) {
	}

	/**
	 * Version 1 leaves the element open, version 2 closes it.
	 */
	protected void element(TextBuffer buf, String name, String value) {
		buf.appendString("<" + name + ">" + value);
		if (!ofxVersion.startsWith("1"))
			buf.appendString("</" + name + ">");
		buf.appendString("\r\n");
	}

	/**
	 * Loads a response and checks its sign-on status before parseResponse reads it.
	 */
	private void loadResponse(String text) {
		ofxResponse = text;
		response.setInput(text);
		if (response.hasPath("/OFX")) {
			response.moveTo("/OFX/");
			if (response.hasPath("SIGNONMSGSRSV1/SONRS")) {
				response.moveTo("SIGNONMSGSRSV1/SONRS");
				checkStatus();
				response.moveTo("/OFX");
			}
		}
		parseResponse();
	}

	/**
	 * Fetches an image by its reference, a URL absolute or relative to FIUrl, over the same
	 * connection settings. The bytes are saved to path, or to ImageFileName when path is empty.
	 */
	public byte[] getImage(String ref, String path) {
		String address = ref == null ? "" : ref;
		try {
			if (fiUrl.length() > 0)
				address = new URL(new URL(fiUrl), address).toString();
		} catch (IOException e) {
			throw new Asn1Exception(e, 202, "Invalid image reference: \"" + ref + "\".");
		}
		byte[] data = exchange(address, null);
		String file = path != null && path.length() > 0 ? path : imageFileName;
		if (file.length() > 0) {
			try {
				Files.write(Paths.get(file), data);
			} catch (IOException e) {
				throw new Asn1Exception(e, 3, "Cannot create file \"" + file + "\".");
			}
		}
		return data;
	}

	/**
	 * Posts body to address (or gets address when body is null) and returns the answer. Errors
	 * reach the listener and are thrown: an HTTP status other than 200 with that status as code,
	 * a network failure or timeout with code -1.
	 */
	private byte[] exchange(String address, byte[] body) {
		FirewallSettings fw = firewall;
		Authenticator previous = Authenticator.getDefault();
		String socksVersion = System.getProperty("socksProxyVersion");
		HttpURLConnection conn = null;
		boolean connected = false;
		String host = address;
		try {
			URL url = new URL(address);
			host = url.getHost();
			boolean https = "https".equalsIgnoreCase(url.getProtocol());
			InetSocketAddress via = null;
			String proxyAuthorization = "";
			Proxy proxy = Proxy.NO_PROXY;
			if (proxyCredentials != null && proxyCredentials.getHost().length() > 0) {
				via = new InetSocketAddress(proxyCredentials.getHost(), proxyCredentials.getPort());
				proxyAuthorization = proxyCredentials.getAuthHeader();
			} else if (fw != null && fw.getType() == 1 && fw.getHost().length() > 0) {
				via = new InetSocketAddress(fw.getHost(), fw.getPort());
				if (fw.getAuthorization().length() > 0)
					proxyAuthorization = "Basic " + fw.getAuthorization();
			} else if (fw != null && (fw.getType() == 2 || fw.getType() == 3) && fw.getHost().length() > 0) {
				proxy = new Proxy(Proxy.Type.SOCKS, fw.getType() == 2 && fw.getUser().length() > 0
					? socks4Relay(fw) : new InetSocketAddress(fw.getHost(), fw.getPort()));
				// Type 2 is SOCKS 4, type 3 SOCKS 5: the JDK's SOCKS client takes its version from this property.
				System.setProperty("socksProxyVersion", fw.getType() == 2 ? "4" : "5");
				// The JDK's SOCKS client asks the default Authenticator for the user and password.
				if (fw.getUser().length() > 0)
					Authenticator.setDefault(new Authenticator() {
						protected PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(fw.getUser(), fw.getPassword().toCharArray());
						}
					});
			}
			// HTTP goes through the proxy as a request to it; HTTPS through its CONNECT tunnel.
			if (via != null && !https)
				proxy = new Proxy(Proxy.Type.HTTP, via);
			conn = (HttpURLConnection) url.openConnection(proxy);
			conn.setConnectTimeout(timeout * 1000);
			conn.setReadTimeout(timeout * 1000);
			if (https)
				secure((HttpsURLConnection) conn, via, proxyAuthorization);
			else if (proxyAuthorization.length() > 0)
				conn.setRequestProperty("Proxy-Authorization", proxyAuthorization);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-ofx");
				conn.setRequestProperty("Accept", "application/x-ofx");
			}
			if (fw != null)
				fw.setConnected(true);
			conn.connect();
			connected = true;
			onConnectionStatus("Connected", 0, host, url.getProtocol());
			if (https && listener instanceof SslListener)
				((SslListener) listener).fireSSLStatus("Handshake complete: " + ((HttpsURLConnection) conn).getCipherSuite());
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				String message = "HTTP " + status + " " + conn.getResponseMessage();
				onError(status, message);
				throw new Asn1Exception(status, message);
			}
			return readAll(conn.getInputStream());
		} catch (IOException e) {
			String message = e instanceof SocketTimeoutException
				? "Timeout: no answer from " + host + " within " + timeout + " seconds."
				: "Cannot reach " + host + ": " + e.getMessage();
			onError(-1, message);
			throw new Asn1Exception(e, -1, message);
		} finally {
			Authenticator.setDefault(previous);
			if (socksVersion == null)
				System.clearProperty("socksProxyVersion");
			else
				System.setProperty("socksProxyVersion", socksVersion);
			if (conn != null)
				conn.disconnect();
			if (connected)
				onConnectionStatus("Disconnected", 0, host, "");
			if (fw != null)
				fw.setConnected(false);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;)
			out.write(chunk, 0, n);
		in.close();
		return out.toByteArray();
	}

	/**
	 * The JDK's SOCKS 4 client sends the user who started the program as its user id, whatever
	 * user.name says later. For the firewall's user, the request goes through a one-use SOCKS 4
	 * relay on this machine that puts that user in its place and passes the rest on as it is.
	 */
	private InetSocketAddress socks4Relay(FirewallSettings fw) throws IOException {
		ServerSocket local = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		local.setSoTimeout(timeout * 1000);
		Thread relay = new Thread(() -> {
			try (ServerSocket server = local; Socket in = server.accept(); Socket out = new Socket(fw.getHost(), fw.getPort())) {
				InputStream from = in.getInputStream();
				OutputStream to = out.getOutputStream();
				to.write(from.readNBytes(8));
				while (from.read() > 0)
					;
				to.write((fw.getUser() + "\0").getBytes(StandardCharsets.ISO_8859_1));
				Thread back = new Thread(() -> {
					try {
						out.getInputStream().transferTo(in.getOutputStream());
					} catch (IOException closed) {
					}
				});
				back.setDaemon(true);
				back.start();
				from.transferTo(to);
			} catch (IOException closed) {
			}
		});
		relay.setDaemon(true);
		relay.start();
		return new InetSocketAddress(local.getInetAddress(), local.getLocalPort());
	}

	/**
	 * Sets up TLS for one connection: the JDK's trust check, whose verdict SSLAcceptServerCert and
	 * then the listener (through fireSSLServerAuthentication) may change, the client certificate
	 * SSLCert, and, behind an HTTP proxy or firewall, the tunnel through it.
	 */
	private void secure(HttpsURLConnection conn, InetSocketAddress via, String proxyAuthorization) throws IOException {
		boolean[] waived = new boolean[1];
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			X509TrustManager jdk = (X509TrustManager) tmf.getTrustManagers()[0];
			X509TrustManager trust = new X509TrustManager() {
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					String status = "OK";
					try {
						jdk.checkServerTrusted(chain, authType);
					} catch (CertificateException e) {
						status = e.getMessage();
					}
					boolean[] accept = {status.equals("OK")
						|| (sslAcceptServerCert != null && Arrays.equals(sslAcceptServerCert.getEncoded(), chain[0].getEncoded()))};
					sslServerCert = new CertificateCore(chain[0].getEncoded());
					if (listener instanceof SslListener)
						((SslListener) listener).fireSSLServerAuthentication(chain[0].getEncoded(),
							chain[0].getSubjectX500Principal().getName(), chain[0].getIssuerX500Principal().getName(), status, accept);
					if (!accept[0])
						throw new CertificateException("Server certificate rejected: " + status);
					waived[0] = !status.equals("OK");
				}

				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					jdk.checkClientTrusted(chain, authType);
				}

				public X509Certificate[] getAcceptedIssuers() {
					return jdk.getAcceptedIssuers();
				}
			};
			KeyManager[] keys = null;
			if (sslCert != null && sslCert.getKey() != null) {
				KeyStore store = KeyStore.getInstance("PKCS12");
				store.load(null, null);
				store.setKeyEntry("client", sslCert.getKey(), new char[0], sslCert.getCertificateChain());
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(store, new char[0]);
				keys = kmf.getKeyManagers();
			}
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys, new TrustManager[] {trust}, null);
			conn.setSSLSocketFactory(via == null ? context.getSocketFactory()
				: new TunnelFactory(context.getSocketFactory(), via, proxyAuthorization));
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
		// A certificate that the listener accepted against the JDK's verdict is not held to the host name.
		conn.setHostnameVerifier((name, session) -> waived[0] || HttpsURLConnection.getDefaultHostnameVerifier().verify(name, session));
	}

	/**
	 * Opens TLS connections through the CONNECT tunnel of an HTTP proxy or firewall, sending its
	 * Proxy-Authorization.
	 */
	private static class TunnelFactory extends SSLSocketFactory {
		private SSLSocketFactory tls;
		private InetSocketAddress via;
		private String authorization;

		TunnelFactory(SSLSocketFactory tls, InetSocketAddress via, String authorization) {
			this.tls = tls;
			this.via = via;
			this.authorization = authorization;
		}

		/**
		 * The connection asks for an unconnected socket, connects it to its server, then layers TLS
		 * over it; this socket connects to the proxy instead and asks it for the server.
		 */
		public Socket createSocket() {
			return new Socket() {
				public void connect(SocketAddress to, int ms) throws IOException {
					super.connect(via, ms);
					setSoTimeout(ms);
					InetSocketAddress server = (InetSocketAddress) to;
					String target = server.getHostString() + ":" + server.getPort();
					String auth = authorization.length() > 0 ? "Proxy-Authorization: " + authorization + "\r\n" : "";
					getOutputStream().write(("CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\n" + auth + "\r\n")
						.getBytes(StandardCharsets.ISO_8859_1));
					InputStream in = getInputStream();
					StringBuilder head = new StringBuilder();
					while (!head.toString().endsWith("\r\n\r\n")) {
						int c = in.read();
						if (c < 0)
							break;
						head.append((char) c);
					}
					String status = head.toString().split("\r\n")[0];
					if (!status.matches("HTTP/\\S+ 200.*"))
						throw new IOException("The proxy refused the tunnel: " + status);
				}
			};
		}

		public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
			return tls.createSocket(s, host, port, autoClose);
		}

		public Socket createSocket(String host, int port) throws IOException {
			Socket s = createSocket();
			s.connect(new InetSocketAddress(host, port), 0);
			return createSocket(s, host, port, true);
		}

		public Socket createSocket(String host, int port, java.net.InetAddress local, int localPort) throws IOException {
			return createSocket(host, port);
		}

		public Socket createSocket(java.net.InetAddress host, int port) throws IOException {
			return createSocket(host.getHostAddress(), port);
		}

		public Socket createSocket(java.net.InetAddress host, int port, java.net.InetAddress local, int localPort) throws IOException {
			return createSocket(host.getHostAddress(), port);
		}

		public String[] getDefaultCipherSuites() {
			return tls.getDefaultCipherSuites();
		}

		public String[] getSupportedCipherSuites() {
			return tls.getSupportedCipherSuites();
		}
	}
}
