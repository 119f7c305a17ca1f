// Stand-in for a bank's OFX server, for trying and testing the library here. It is NOT the real
// server: a small program that reads its bank from a data file (stubs/ofxbank.txt) and computes
// every answer from that data and the request. It speaks OFX 1.x (SGML) and 2.x (XML), answering
// in the version of the request, over HTTP or HTTPS (optionally requiring a client certificate).
//
//   java stubs/OfxServer.java [--port N] [--data FILE] [--https KEYSTORE.p12] [--client-cert CERT.cer]
//
// --https serves TLS with the key in KEYSTORE.p12 (password "changeit"); when the file does not
// exist, a self-signed certificate for localhost and 127.0.0.1 is made there with keytool.
// --client-cert asks every client for a certificate and accepts only the one in CERT.cer.
// The OFX requests are posted to /ofx; images are fetched with GET from the path of their reference.
//
// The request aggregates it answers are the keys of HANDLERS: each handler gets one ...TRNRQ
// element and the signed-on user and returns the body of the matching ...TRNRS, or throws
// OfxStatus for an error status.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class OfxServer {

    /** One line of the data file: its kind, then its fields in order. */
    static class Record extends LinkedHashMap<String, String> {
        String kind;
    }

    /** An element of a parsed request. */
    static class Node {
        String name;
        StringBuilder text = new StringBuilder();
        List<Node> children = new ArrayList<>();
        Node parent;

        /** The first element of that name below this one. In SGML an empty leaf holds the elements after it. */
        Node child(String name) {
            for (Node c : children) {
                Node found = c.name.equalsIgnoreCase(name) ? c : c.child(name);
                if (found != null)
                    return found;
            }
            return null;
        }

        /** The text at a path of child names, or "". */
        String get(String path) {
            Node n = this;
            for (String step : path.split("/"))
                if (n != null)
                    n = n.child(step);
            return n == null ? "" : n.text.toString().trim();
        }
    }

    /** An OFX status error: the transaction response carries this code and message. */
    static class OfxStatus extends Exception {
        int code;

        OfxStatus(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        String handle(Node trnrq, String user) throws OfxStatus;
    }

    static final Map<String, Handler> HANDLERS = new LinkedHashMap<>();
    static {
        HANDLERS.put("STMTTRNRQ", (rq, user) -> statement(rq, user, "STMT", "BANKTRANLIST", "STMTTRN", "LEDGERBAL"));
        HANDLERS.put("STMTENDTRNRQ", OfxServer::statementEnd);
        HANDLERS.put("INVSTMTTRNRQ", OfxServer::investmentStatement);
        HANDLERS.put("INVSTMTENDTRNRQ", OfxServer::statementEnd);
        HANDLERS.put("CCSTMTTRNRQ", (rq, user) -> statement(rq, user, "CCSTMT", "BANKTRANLIST", "STMTTRN", "LEDGERBAL"));
        HANDLERS.put("CCSTMTENDTRNRQ", OfxServer::statementEnd);
        HANDLERS.put("LOANSTMTTRNRQ", (rq, user) -> statement(rq, user, "LOANSTMT", "LOANTRANLIST", "LOANSTMTTRN", "PRINBAL"));
        HANDLERS.put("LOANSTMTENDTRNRQ", OfxServer::statementEnd);
        HANDLERS.put("PMTTRNRQ", OfxServer::payment);
        HANDLERS.put("PMTINQTRNRQ", OfxServer::paymentInquiry);
        HANDLERS.put("PAYEETRNRQ", OfxServer::payee);
        HANDLERS.put("PMTSYNCRQ", OfxServer::billpaySync);
        HANDLERS.put("PAYEESYNCRQ", OfxServer::billpaySync);
        HANDLERS.put("INTRATRNRQ", OfxServer::transfer);
        HANDLERS.put("INTERTRNRQ", OfxServer::transfer);
        HANDLERS.put("INTRASYNCRQ", OfxServer::transferSync);
        HANDLERS.put("INTERSYNCRQ", OfxServer::transferSync);
        HANDLERS.put("ACCTINFOTRNRQ", OfxServer::accountInfo);
        HANDLERS.put("PROFTRNRQ", OfxServer::profile);
    }

    static List<Record> data = new ArrayList<>();
    /** Message sets that the handlers of one answer add after the others, such as SECLISTMSGSRSV1. */
    static StringBuilder after = new StringBuilder();
    /** Bill pay, kept in memory: the payees and payments, each with its message set ("PAYEE" or "PMT"). */
    static List<Record> payees = new ArrayList<>();
    static List<Record> payments = new ArrayList<>();
    /** The transfers, from the data and made here, kept in memory while the server runs. */
    static List<Record> transfers = new ArrayList<>();
    /**
     * Each change to a transfer, payee or payment: a copy of it, its kind ("" adds; "MOD", "CAN", "CANC" or "DEL") and
     * its TRNUID. The sync token is their count; new ids are numbered from it.
     */
    static List<Record> changes = new ArrayList<>();
    /** The access keys that right MFA challenge answers gave, by user. */
    static Map<String, String> accessKeys = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2)
            opt.put(args[i], args[i + 1]);
        for (String line : Files.readAllLines(Paths.get(opt.getOrDefault("--data", "stubs/ofxbank.txt")))) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] parts = line.split("\\|");
            Record r = new Record();
            r.kind = parts[0].trim();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                r.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            data.add(r);
            if (r.kind.equals("xfer")) {
                transfers.add(r);
                change(r, "", r.get("SRVRTID"));
            }
        }
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", Integer.parseInt(opt.getOrDefault("--port", "8090")));
        HttpServer server;
        if (opt.containsKey("--https")) {
            HttpsServer https = HttpsServer.create(at, 0);
            SSLContext tls = tls(opt.get("--https"), opt.get("--client-cert"));
            https.setHttpsConfigurator(new HttpsConfigurator(tls) {
                public void configure(HttpsParameters params) {
                    SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
                    ssl.setNeedClientAuth(opt.containsKey("--client-cert"));
                    params.setSSLParameters(ssl);
                }
            });
            server = https;
        } else {
            server = HttpServer.create(at, 0);
        }
        server.createContext("/", OfxServer::exchange);
        server.start();
        System.out.println("OfxServer listening on " + (opt.containsKey("--https") ? "https" : "http")
            + "://127.0.0.1:" + server.getAddress().getPort() + "/ofx");
        System.out.flush();
    }

    /** TLS with the key in keystore, made first when missing; with clientCert, only that client is let in. */
    static SSLContext tls(String keystore, String clientCert) throws Exception {
        char[] pw = "changeit".toCharArray();
        if (!new File(keystore).exists()) {
            new File(keystore).getAbsoluteFile().getParentFile().mkdirs();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keystore,
                "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "ofxserver", "-keyalg", "RSA",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1")
                .inheritIO().start().waitFor();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        TrustManager[] trust = null;
        if (clientCert != null) {
            X509Certificate only;
            try (FileInputStream in = new FileInputStream(clientCert)) {
                only = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            trust = new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (!chain[0].equals(only))
                        throw new CertificateException("Client certificate not accepted");
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    throw new CertificateException("Not a client");
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[] {only};
                }
            }};
        }
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), trust, null);
        return tls;
    }

    static void exchange(HttpExchange ex) {
        try {
            byte[] answer;
            int status = 200;
            String type = "application/x-ofx";
            if (ex.getRequestMethod().equals("POST")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String text = new String(body, StandardCharsets.ISO_8859_1);
                Charset cs = text.startsWith("<?xml") ? StandardCharsets.UTF_8 : Charset.forName("windows-1252");
                answer = answer(new String(body, cs)).getBytes(cs);
            } else {
                Record image = find("image", "ref", ex.getRequestURI().getPath().substring(1));
                if (image == null) {
                    status = 404;
                    answer = "No such image".getBytes(StandardCharsets.US_ASCII);
                    type = "text/plain";
                } else {
                    answer = Base64.getDecoder().decode(image.get("base64"));
                    type = image.get("type");
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    static Record find(String kind, String key, String value) {
        for (Record r : data)
            if (r.kind.equals(kind) && value.equals(r.get(key)))
                return r;
        return null;
    }

    /** The whole OFX answer to an OFX request, in the request's version. */
    static String answer(String request) {
        boolean v1 = !request.startsWith("<?xml");
        String version = v1 ? between(request, "VERSION:", "\n").trim() : between(request, "VERSION=\"", "\"");
        Node ofx = parse(request).child("OFX");
        Node sonrq = ofx.child("SIGNONMSGSRQV1").child("SONRQ");
        Record fi = data.stream().filter(r -> r.kind.equals("fi")).findFirst().get();
        Record user = find("user", "id", sonrq.get("USERID"));
        StringBuilder out = new StringBuilder("<OFX>\n<SIGNONMSGSRSV1>\n<SONRS>\n");
        boolean signedOn = user != null && user.get("password").equals(sonrq.get("USERPASS"))
            && fi.get("ORG").equals(sonrq.get("FI/ORG")) && fi.get("FID").equals(sonrq.get("FI/FID"));
        String key = "";
        try {
            if (!signedOn)
                throw new OfxStatus(15500, "Signon invalid: wrong user, password or FI.");
            key = challenged(ofx, sonrq, user.get("id"));
            status(out, 0, "");
        } catch (OfxStatus e) {
            signedOn = false;
            status(out, e.code, e.getMessage());
        }
        out.append("<DTSERVER>").append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
            .append("</DTSERVER>\n<LANGUAGE>ENG</LANGUAGE>\n<FI>\n<ORG>").append(fi.get("ORG"))
            .append("</ORG>\n<FID>").append(fi.get("FID")).append("</FID>\n</FI>\n").append(key).append("</SONRS>\n");
        if (signedOn && ofx.child("MFACHALLENGETRNRQ") != null)
            out.append(challenge(ofx.child("MFACHALLENGETRNRQ"), user.get("id")));
        out.append("</SIGNONMSGSRSV1>\n");
        after.setLength(0);
        for (Node set : signedOn ? ofx.children : new ArrayList<Node>()) {
            if (set.name.equals("SIGNONMSGSRQV1"))
                continue;
            String rsSet = set.name.replace("RQV", "RSV");
            out.append("<").append(rsSet).append(">\n");
            for (Node trnrq : set.children) {
                String trnrs = trnrq.name.replaceAll("RQ$", "RS");
                out.append("<").append(trnrs).append(">\n<TRNUID>").append(trnrq.get("TRNUID")).append("</TRNUID>\n");
                Handler handler = HANDLERS.get(trnrq.name);
                try {
                    if (handler == null)
                        throw new OfxStatus(2000, "Request not supported: " + trnrq.name);
                    String body = handler.handle(trnrq, user.get("id"));
                    status(out, 0, "");
                    out.append(body);
                } catch (OfxStatus e) {
                    status(out, e.code, e.getMessage());
                }
                out.append("</").append(trnrs).append(">\n");
            }
            out.append("</").append(rsSet).append(">\n");
        }
        out.append(after).append("</OFX>\n");
        if (!v1)
            return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<?OFX OFXHEADER=\"200\" VERSION=\""
                + version + "\" SECURITY=\"NONE\" OLDFILEUID=\"NONE\" NEWFILEUID=\"NONE\"?>\n" + out;
        // OFX 1.x: leaf elements have no end tag.
        return "OFXHEADER:100\nDATA:OFXSGML\nVERSION:" + version + "\nSECURITY:NONE\nENCODING:USASCII\nCHARSET:1252\n"
            + "COMPRESSION:NONE\nOLDFILEUID:NONE\nNEWFILEUID:NONE\n\n" + out.toString().replaceAll("(<(\\w+)>[^<\n]+)</\\2>", "$1");
    }

    static void status(StringBuilder out, int code, String message) {
        out.append("<STATUS>\n<CODE>").append(code).append("</CODE>\n<SEVERITY>").append(code == 0 ? "INFO" : "ERROR")
            .append("</SEVERITY>\n");
        if (message.length() > 0)
            out.append("<MESSAGE>").append(escape(message)).append("</MESSAGE>\n");
        out.append("</STATUS>\n");
    }

    static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0)
            return "";
        i += from.length();
        int j = s.indexOf(to, i);
        return s.substring(i, j < 0 ? s.length() : j);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Parses OFX 1.x SGML (a leaf with a value needs no end tag) or 2.x XML into a tree under a document node. */
    static Node parse(String text) {
        Node doc = new Node();
        Node open = doc;
        int i = 0;
        while (i < text.length()) {
            int lt = text.indexOf('<', i);
            if (lt < 0)
                break;
            if (open != doc)
                open.text.append(text, i, lt);
            int gt = text.indexOf('>', lt);
            String tag = text.substring(lt + 1, gt).trim();
            i = gt + 1;
            if (tag.startsWith("?") || tag.startsWith("!"))
                continue;
            if (open != doc && open.children.isEmpty() && open.text.toString().trim().length() > 0
                    && !tag.equals("/" + open.name))
                open = open.parent;
            if (tag.startsWith("/")) {
                Node n = open;
                while (n != doc && !n.name.equals(tag.substring(1)))
                    n = n.parent;
                if (n != doc)
                    open = n.parent;
                continue;
            }
            Node n = new Node();
            n.name = tag;
            n.parent = open;
            open.children.add(n);
            open = n;
        }
        return doc;
    }

    /** The account of user named by the request's ...ACCTFROM aggregate, or an OFX status error. */
    static Record account(Node rq, String user) throws OfxStatus {
        for (Node from : rq.children)
            if (from.name.endsWith("ACCTFROM"))
                for (Record r : data)
                    if (r.kind.equals("account") && r.get("user").equals(user) && r.get("from").equals(from.name)
                            && r.get("ACCTID").equals(from.get("ACCTID"))
                            && (from.get("BANKID").isEmpty() || from.get("BANKID").equals(r.get("BANKID"))))
                        return r;
        throw new OfxStatus(2003, "Account not found.");
    }

    /** The OFX fields (upper-case keys) of a record; "A/B" keys nest B inside A. */
    static void fields(StringBuilder out, Record r, boolean images) {
        List<String> open = new ArrayList<>();
        for (Map.Entry<String, String> e : r.entrySet()) {
            String key = e.getKey();
            if (!key.equals(key.toUpperCase()) || (!images && key.startsWith("IMAGEDATA/")))
                continue;
            List<String> path = new ArrayList<>(Arrays.asList(key.split("/")));
            String leaf = path.remove(path.size() - 1);
            int common = 0;
            while (common < open.size() && common < path.size() && open.get(common).equals(path.get(common)))
                common++;
            while (open.size() > common)
                out.append("</").append(open.remove(open.size() - 1)).append(">\n");
            for (String p : path.subList(common, path.size())) {
                out.append("<").append(p).append(">\n");
                open.add(p);
            }
            out.append("<").append(leaf).append(">").append(escape(e.getValue())).append("</").append(leaf).append(">\n");
        }
        while (!open.isEmpty())
            out.append("</").append(open.remove(open.size() - 1)).append(">\n");
    }

    /** True when the date's day lies within the request's DTSTART and DTEND (each optional). */
    static boolean within(String date, Node range) {
        String day = date.substring(0, 8);
        String start = range.get("DTSTART");
        String end = range.get("DTEND");
        return (start.isEmpty() || day.compareTo(start.substring(0, 8)) >= 0)
            && (end.isEmpty() || day.compareTo(end.substring(0, 8)) <= 0);
    }

    /** The records of one kind for one account, in the request's date range by the given date field. */
    static List<Record> listed(String kind, Record account, String dateField, Node range) {
        List<Record> list = new ArrayList<>();
        for (Record r : data)
            if (r.kind.equals(kind) && r.get("acct").equals(account.get("ACCTID")) && within(r.get(dateField), range))
                list.add(r);
        return list;
    }

    /**
     * The statement request of a bank, card or loan account (prefix STMT, CCSTMT or LOANSTMT): balances
     * and the transactions posted in the range, in the named list, transaction and balance elements.
     */
    static String statement(Node trnrq, String user, String prefix, String tranList, String trn, String balance) throws OfxStatus {
        Node rq = trnrq.child(prefix + "RQ");
        Record acct = account(rq, user);
        Node inc = rq.child("INCTRAN");
        StringBuilder out = new StringBuilder("<" + prefix + "RS>\n<CURDEF>" + acct.get("currency") + "</CURDEF>\n<"
            + acct.get("from") + ">\n");
        fields(out, acct, false);
        out.append("</").append(acct.get("from")).append(">\n");
        if (inc != null && rq.get("INCTRAN/INCLUDE").equals("Y")) {
            List<Record> list = listed("stmttrn", acct, "DTPOSTED", inc);
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String start = inc.get("DTSTART").isEmpty() ? (list.isEmpty() ? today : list.get(0).get("DTPOSTED")) : inc.get("DTSTART");
            String end = inc.get("DTEND").isEmpty() ? today : inc.get("DTEND");
            out.append("<" + tranList + ">\n<DTSTART>").append(start).append("</DTSTART>\n<DTEND>").append(end).append("</DTEND>\n");
            for (Record t : list) {
                out.append("<" + trn + ">\n");
                fields(out, t, rq.get("INCTRANIMG").equals("Y"));
                out.append("</" + trn + ">\n");
            }
            out.append("</" + tranList + ">\n");
        }
        out.append("<" + balance + ">\n<BALAMT>").append(acct.get("ledger")).append("</BALAMT>\n<DTASOF>").append(acct.get("asof"))
            .append("</DTASOF>\n</" + balance + ">\n");
        if (acct.containsKey("avail"))
            out.append("<AVAILBAL>\n<BALAMT>").append(acct.get("avail")).append("</BALAMT>\n<DTASOF>").append(acct.get("asof"))
                .append("</DTASOF>\n</AVAILBAL>\n");
        // A loan's principal paid loan to date and year to date.
        for (String total : new String[] {"PRINLTD", "PRINYTD"})
            if (acct.containsKey(total.toLowerCase()))
                out.append("<" + total + ">").append(acct.get(total.toLowerCase())).append("</" + total + ">\n");
        return out.append("</" + prefix + "RS>\n").toString();
    }

    /** STMTENDRQ, or INVSTMTENDRQ for an investment account: the closings of the statements closed in the range. */
    static String statementEnd(Node trnrq, String user) throws OfxStatus {
        String prefix = trnrq.name.replace("STMTENDTRNRQ", "");
        Node rq = trnrq.child(prefix + "STMTENDRQ");
        Record acct = account(rq, user);
        StringBuilder out = new StringBuilder("<" + prefix + "STMTENDRS>\n<CURDEF>" + acct.get("currency") + "</CURDEF>\n<"
            + acct.get("from") + ">\n");
        fields(out, acct, false);
        out.append("</").append(acct.get("from")).append(">\n");
        for (Record c : listed("closing", acct, "DTCLOSE", rq)) {
            out.append("<" + prefix + "CLOSING>\n");
            fields(out, c, rq.get("INCSTMTIMG").equals("Y"));
            out.append("</" + prefix + "CLOSING>\n");
        }
        return out.append("</" + prefix + "STMTENDRS>\n").toString();
    }

    /**
     * INVSTMTRQ: the transactions in the range, the positions held at DTASOF, the balances and the
     * open orders, each as its INC... element asks; then, in SECLISTMSGSRSV1, the securities they name.
     */
    static String investmentStatement(Node trnrq, String user) throws OfxStatus {
        Node rq = trnrq.child("INVSTMTRQ");
        Record acct = account(rq, user);
        StringBuilder out = new StringBuilder("<INVSTMTRS>\n<DTASOF>" + acct.get("asof") + "</DTASOF>\n<CURDEF>"
            + acct.get("currency") + "</CURDEF>\n<INVACCTFROM>\n");
        fields(out, acct, false);
        out.append("</INVACCTFROM>\n");
        List<String> named = new ArrayList<>();
        Node inc = rq.child("INCTRAN");
        if (inc != null && rq.get("INCTRAN/INCLUDE").equals("Y")) {
            List<Record> list = listed("invtran", acct, "date", inc);
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            out.append("<INVTRANLIST>\n<DTSTART>").append(inc.get("DTSTART").isEmpty() ? list.isEmpty() ? today : list.get(0).get("date")
                : inc.get("DTSTART")).append("</DTSTART>\n<DTEND>").append(inc.get("DTEND").isEmpty() ? today : inc.get("DTEND"))
                .append("</DTEND>\n");
            items(out, list, named);
            out.append("</INVTRANLIST>\n");
        }
        if (rq.get("INCPOS/INCLUDE").equals("Y")) {
            out.append("<INVPOSLIST>\n");
            items(out, listed("invpos", acct, "since", parse("<DTEND>" + rq.get("INCPOS/DTASOF") + "</DTEND>")), named);
            out.append("</INVPOSLIST>\n");
        }
        if (rq.get("INCBAL").equals("Y")) {
            out.append("<INVBAL>\n<AVAILCASH>").append(acct.get("cash")).append("</AVAILCASH>\n<MARGINBALANCE>")
                .append(acct.get("margin")).append("</MARGINBALANCE>\n<SHORTBALANCE>").append(acct.get("short"))
                .append("</SHORTBALANCE>\n<BUYPOWER>").append(acct.get("buypower")).append("</BUYPOWER>\n<BALLIST>\n");
            items(out, listed("bal", acct, "DTASOF", new Node()), named);
            out.append("</BALLIST>\n</INVBAL>\n");
        }
        if (rq.get("INCOO").equals("Y")) {
            out.append("<INVOOLIST>\n");
            items(out, listed("invoo", acct, "OO/DTPLACED", new Node()), named);
            out.append("</INVOOLIST>\n");
        }
        out.append("<MKTGINFO>").append(escape(acct.get("mktg"))).append("</MKTGINFO>\n</INVSTMTRS>\n");
        List<Record> securities = new ArrayList<>();
        for (Record r : data)
            if (r.kind.equals("security") && named.contains(r.get("SECINFO/SECID/UNIQUEID")))
                securities.add(r);
        if (!securities.isEmpty()) {
            after.append("<SECLISTMSGSRSV1>\n<SECLIST>\n");
            items(after, securities, named);
            after.append("</SECLIST>\n</SECLISTMSGSRSV1>\n");
        }
        return out.toString();
    }

    /** Each record inside the element its "element" key names; the securities that they name (SECID) are added to named. */
    static void items(StringBuilder out, List<Record> records, List<String> named) {
        for (Record r : records) {
            out.append("<").append(r.get("element")).append(">\n");
            fields(out, r, false);
            out.append("</").append(r.get("element")).append(">\n");
            for (Map.Entry<String, String> e : r.entrySet())
                if (e.getKey().endsWith("SECID/UNIQUEID"))
                    named.add(e.getValue());
        }
    }

    /** The record of user in list whose field key is id, or an OFX status error. */
    static Record held(List<Record> list, String user, String key, String id) throws OfxStatus {
        for (Record r : list)
            if (r.get("user").equals(user) && r.get(key).equals(id))
                return r;
        throw new OfxStatus(2018, "Unknown server ID: " + key + " " + id + ".");
    }

    /** The elements below node as fields of r, "A/B" for B inside A, each key after prefix. */
    static void flatten(Node node, String prefix, Record r) {
        for (Node c : node.children)
            if (c.children.isEmpty())
                r.put(prefix + c.name, c.text.toString().trim());
            else
                flatten(c, prefix + c.name + "/", r);
    }

    /** A bill-pay answer aggregate: the record inside the element its "element" key names. */
    static String item(Record r) {
        StringBuilder out = new StringBuilder();
        items(out, List.of(r), new ArrayList<>());
        return out.toString();
    }

    /** Sets the payee p of user from the PAYEE aggregate and PAYACCT below node; a new payee joins the list under a new PAYEELSTID. */
    static Record describe(Record p, Node node, String user) throws OfxStatus {
        if (node.child("PAYEE") == null)
            throw new OfxStatus(10501, "Invalid payee: no PAYEE given.");
        if (p == null) {
            p = new Record();
            p.put("user", user);
            p.put("set", "PAYEE");
            p.put("PAYEELSTID", "PAYEE" + (changes.size() + 1));
            p.put("EXTDPAYEE/PAYEEID", "E" + (changes.size() + 1));
            p.put("EXTDPAYEE/IDSCOPE", "USER");
            payees.add(p);
        }
        p.keySet().removeIf(k -> k.startsWith("PAYEE/") || k.equals("PAYACCT"));
        flatten(node.child("PAYEE"), "PAYEE/", p);
        if (!node.get("PAYACCT").isEmpty())
            p.put("PAYACCT", node.get("PAYACCT"));
        return p;
    }

    /** PAYEERQ adds a payee to the user's list; PAYEEMODRQ and PAYEEDELRQ change or drop one by its PAYEELSTID. */
    static String payee(Node trnrq, String user) throws OfxStatus {
        Node rq = trnrq.children.get(trnrq.children.size() - 1);
        Record p = rq.name.equals("PAYEERQ") ? describe(null, rq, user) : held(payees, user, "PAYEELSTID", rq.get("PAYEELSTID"));
        if (rq.name.equals("PAYEEDELRQ"))
            payees.remove(p);
        else if (rq.name.equals("PAYEEMODRQ"))
            describe(p, rq, user);
        return billpayRs(change(p, rq.name.substring(5, rq.name.length() - 2), trnrq.get("TRNUID")));
    }

    /** The ...RS, ...MODRS, ...CANCRS or ...DELRS of a bill-pay change: a deleted payee by its PAYEELSTID alone. */
    static String billpayRs(Record c) {
        Record shown = new Record();
        shown.put("element", c.get("set") + c.kind + "RS");
        c.forEach((k, v) -> {
            if (!c.kind.equals("DEL") || k.equals("PAYEELSTID"))
                shown.put(k, v);
        });
        return item(shown);
    }

    /**
     * PMTRQ schedules a payment from the user's account under a new SRVRTID, to the listed payee of its PAYEELSTID
     * or to the payee it gives in full, which joins the list; it will process on its due date. PMTMODRQ replaces a
     * payment's PMTINFO; PMTCANCRQ cancels it.
     */
    static String payment(Node trnrq, String user) throws OfxStatus {
        Node rq = trnrq.children.get(trnrq.children.size() - 1);
        Record old = rq.name.equals("PMTRQ") ? null : held(payments, user, "SRVRTID", rq.get("SRVRTID"));
        Record p = old;
        if (rq.name.equals("PMTCANCRQ")) {
            p.put("PMTPRCSTS/PMTPRCCODE", "CANCELEDON");
            p.put("PMTPRCSTS/DTPMTPRC", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        } else {
            Node info = rq.child("PMTINFO");
            Record acct = account(info, user);
            String listId = info.get("PAYEELSTID");
            Record payee = listId.isEmpty() ? describe(null, info, user) : held(payees, user, "PAYEELSTID", listId);
            if (listId.isEmpty())
                change(payee, "", trnrq.get("TRNUID"));
            p = new Record();
            p.put("user", user);
            p.put("set", "PMT");
            p.put("SRVRTID", old == null ? "PMT" + (changes.size() + 1) : old.get("SRVRTID"));
            p.put("PAYEELSTID", payee.get("PAYEELSTID"));
            p.put("CURDEF", acct.get("currency"));
            flatten(info, "PMTINFO/", p);
            p.put("EXTDPAYEE/PAYEEID", payee.get("EXTDPAYEE/PAYEEID"));
            p.put("EXTDPAYEE/IDSCOPE", payee.get("EXTDPAYEE/IDSCOPE"));
            p.put("PMTPRCSTS/PMTPRCCODE", "WILLPROCESSON");
            p.put("PMTPRCSTS/DTPMTPRC", info.get("DTDUE"));
            if (old == null)
                payments.add(p);
            else
                payments.set(payments.indexOf(old), p);
        }
        return billpayRs(change(p, rq.name.substring(3, rq.name.length() - 2), trnrq.get("TRNUID")));
    }

    /** PMTINQRQ: the processing status of a payment. */
    static String paymentInquiry(Node trnrq, String user) throws OfxStatus {
        Record p = held(payments, user, "SRVRTID", trnrq.get("SRVRTID"));
        Record status = new Record();
        status.put("element", "PMTINQRS");
        for (String key : new String[] {"SRVRTID", "PMTPRCSTS/PMTPRCCODE", "PMTPRCSTS/DTPMTPRC"})
            status.put(key, p.get(key));
        return item(status);
    }

    /**
     * PMTSYNCRQ and PAYEESYNCRQ: the changes to the user's payees, or to the payments from the account, after TOKEN, or,
     * for REFRESH or a lost sync, the payees or payments as they stand; the new token is the count of changes.
     */
    static String billpaySync(Node rq, String user) throws OfxStatus {
        String set = rq.name.substring(0, rq.name.length() - 6);
        boolean pmt = set.equals("PMT");
        String acct = pmt ? account(rq, user).get("ACCTID") : "";
        StringBuilder out = new StringBuilder("<TOKEN>" + changes.size() + "</TOKEN>\n<LOSTSYNC>" + (lost(rq) ? "Y" : "N") + "</LOSTSYNC>\n");
        for (Record c : synced(rq, pmt ? payments : payees))
            if (c.get("user").equals(user) && c.get("set").equals(set) && (!pmt || c.get("PMTINFO/BANKACCTFROM/ACCTID").equals(acct))) {
                out.append("<").append(set).append("TRNRS>\n<TRNUID>").append(c.get("trnuid")).append("</TRNUID>\n");
                status(out, 0, "");
                out.append(billpayRs(c)).append("</").append(set).append("TRNRS>\n");
            }
        return out.toString();
    }

    /** A copy of record x as a change of kind in the transaction trnuid. */
    static Record copy(Record x, String kind, String trnuid) {
        Record c = new Record();
        c.putAll(x);
        c.kind = kind;
        c.put("trnuid", trnuid);
        return c;
    }

    /** Keeps a change to the transfer, payee or payment x, and gives it. */
    static Record change(Record x, String kind, String trnuid) {
        changes.add(copy(x, kind, trnuid));
        return changes.get(changes.size() - 1);
    }

    /** True when a sync request asks for no REFRESH and its TOKEN is none that the server gave. */
    static boolean lost(Node rq) {
        String token = rq.get("TOKEN");
        return !rq.get("REFRESH").equals("Y") && !(token.matches("\\d{1,9}") && Integer.parseInt(token) <= changes.size());
    }

    /** The changes after a sync request's TOKEN, or, for REFRESH or a lost sync, the records of current as they stand. */
    static List<Record> synced(Node rq, List<Record> current) {
        if (!rq.get("REFRESH").equals("Y") && !lost(rq))
            return changes.subList(Integer.parseInt(rq.get("TOKEN")), changes.size());
        List<Record> list = new ArrayList<>();
        for (Record t : current)
            list.add(copy(t, "", t.getOrDefault("SRVRTID", "0")));
        return list;
    }

    /**
     * INTRARQ/INTERRQ makes a transfer with a new server id, due on DTDUE; ...MODRQ replaces its XFERINFO and
     * ...CANRQ cancels it, by its SRVRTID among the user's transfers of that message set.
     */
    static String transfer(Node trnrq, String user) throws OfxStatus {
        String set = trnrq.name.substring(0, 5);
        Node rq = trnrq.children.stream().filter(n -> n.name.startsWith(set) && n.name.endsWith("RQ")).findFirst().get();
        String kind = rq.name.substring(5, rq.name.length() - 2);
        Record x = null;
        if (kind.isEmpty()) {
            Record acct = account(rq.child("XFERINFO"), user);
            x = new Record();
            x.kind = "xfer";
            x.put("user", user);
            x.put("set", set);
            x.put("currency", acct.get("currency"));
            x.put("SRVRTID", "X" + (1000 + changes.size()));
            transfers.add(x);
        } else {
            x = held(transfers, user, "SRVRTID", rq.get("SRVRTID"));
        }
        if (!kind.equals("CAN")) {
            x.keySet().removeIf(k -> k.startsWith("XFERINFO/") || k.startsWith("XFERPRCSTS/") || k.startsWith("DT"));
            flatten(rq.child("XFERINFO"), "XFERINFO/", x);
            x.put("DTXFERPRJ", rq.get("XFERINFO/DTDUE"));
            x.put("XFERPRCSTS/XFERPRCCODE", "WILLPROCESSON");
            x.put("XFERPRCSTS/DTXFERPRC", rq.get("XFERINFO/DTDUE"));
        }
        Record c = change(x, kind, trnrq.get("TRNUID"));
        if (kind.equals("CAN"))
            transfers.remove(x);
        return transferRs(c);
    }

    /** The ...RS, ...MODRS or ...CANRS of a change: all of it, its XFERINFO and status, or its id alone. */
    static String transferRs(Record c) {
        String rs = c.get("set") + c.kind + "RS";
        Record shown = new Record();
        c.forEach((k, v) -> {
            if (c.kind.isEmpty() || k.equals("SRVRTID") || c.kind.equals("MOD") && (k.startsWith("XFERINFO/") || k.startsWith("XFERPRCSTS/")))
                shown.put(k, v);
        });
        StringBuilder out = new StringBuilder("<" + rs + ">\n");
        if (c.kind.isEmpty())
            out.append("<CURDEF>").append(c.get("currency")).append("</CURDEF>\n");
        fields(out, shown, false);
        return out.append("</").append(rs).append(">\n").toString();
    }

    /**
     * INTRASYNCRQ/INTERSYNCRQ: the changes to the account's transfers after TOKEN, or, for REFRESH or a token
     * the server never gave (LOSTSYNC Y), the transfers as they stand; the new token is the count of changes.
     */
    static String transferSync(Node rq, String user) throws OfxStatus {
        String set = rq.name.substring(0, 5);
        Record acct = account(rq, user);
        StringBuilder out = new StringBuilder("<TOKEN>" + changes.size() + "</TOKEN>\n<LOSTSYNC>" + (lost(rq) ? "Y" : "N")
            + "</LOSTSYNC>\n<" + acct.get("from") + ">\n");
        fields(out, acct, false);
        out.append("</").append(acct.get("from")).append(">\n");
        for (Record c : synced(rq, transfers))
            if (c.get("user").equals(user) && c.get("set").equals(set) && acct.get("ACCTID").equals(c.get("XFERINFO/BANKACCTFROM/ACCTID"))) {
                out.append("<").append(set).append("TRNRS>\n<TRNUID>").append(c.get("trnuid")).append("</TRNUID>\n");
                status(out, 0, "");
                out.append(transferRs(c)).append("</").append(set).append("TRNRS>\n");
            }
        return out.toString();
    }

    /** The records of a kind, those of user only when user is not null. */
    static List<Record> all(String kind, String user) {
        List<Record> list = new ArrayList<>();
        for (Record r : data)
            if (r.kind.equals(kind) && (user == null || user.equals(r.get("user"))))
                list.add(r);
        return list;
    }

    /**
     * The MFA check of a sign-on. A user with challenge questions (kind "mfa") signs on with the
     * access key that right answers gave, or with right answers, or to ask for the questions;
     * else the sign-on fails. Returns the ACCESSKEY element that right answers give, or "".
     */
    static String challenged(Node ofx, Node sonrq, String user) throws OfxStatus {
        List<Record> questions = all("mfa", user);
        List<Node> answers = new ArrayList<>();
        below(sonrq, "MFACHALLENGEANSWER", answers);
        if (questions.isEmpty() || sonrq.get("ACCESSKEY").equals(accessKeys.get(user))
                || (answers.isEmpty() && ofx.child("MFACHALLENGETRNRQ") != null))
            return "";
        if (answers.isEmpty())
            throw new OfxStatus(3000, "MFA challenge authentication is required.");
        for (Record q : questions)
            if (answers.stream().noneMatch(a -> a.get("MFAPHRASEID").equals(q.get("MFAPHRASEID"))
                    && a.get("MFAPHRASEA").equals(q.get("answer"))))
                throw new OfxStatus(3001, "MFA challenge information is invalid.");
        accessKeys.put(user, "AK" + Long.toHexString(System.nanoTime()));
        return "<ACCESSKEY>" + accessKeys.get(user) + "</ACCESSKEY>\n";
    }

    /** The elements named name at any depth below node: in SGML an empty leaf holds the elements after it. */
    static void below(Node node, String name, List<Node> found) {
        for (Node c : node.children) {
            if (c.name.equals(name))
                found.add(c);
            below(c, name, found);
        }
    }

    /** MFACHALLENGERQ, in the sign-on message set: the user's challenge questions. */
    static String challenge(Node trnrq, String user) {
        StringBuilder out = new StringBuilder("<MFACHALLENGETRNRS>\n<TRNUID>" + trnrq.get("TRNUID") + "</TRNUID>\n");
        status(out, 0, "");
        out.append("<MFACHALLENGERS>\n");
        items(out, all("mfa", user), new ArrayList<>());
        return out.append("</MFACHALLENGERS>\n</MFACHALLENGETRNRS>\n").toString();
    }

    /** ACCTINFORQ: the user's accounts, those changed after DTACCTUP only; DTACCTUP answers the last change. */
    static String accountInfo(Node trnrq, String user) {
        String since = trnrq.get("ACCTINFORQ/DTACCTUP").replaceAll("[^0-9].*", "");
        String last = "";
        List<Record> changed = new ArrayList<>();
        for (Record r : all("acctinfo", user)) {
            last = r.get("changed").compareTo(last) > 0 ? r.get("changed") : last;
            if (r.get("changed").compareTo(since) > 0)
                changed.add(r);
        }
        StringBuilder out = new StringBuilder("<ACCTINFORS>\n<DTACCTUP>" + last + "</DTACCTUP>\n");
        items(out, changed, new ArrayList<>());
        return out.append("</ACCTINFORS>\n").toString();
    }

    /** PROFRQ: the message sets, the sign-on realms and the FI's own details. */
    static String profile(Node trnrq, String user) {
        StringBuilder out = new StringBuilder("<PROFRS>\n<MSGSETLIST>\n");
        items(out, all("msgset", null), new ArrayList<>());
        out.append("</MSGSETLIST>\n<SIGNONINFOLIST>\n");
        items(out, all("signoninfo", null), new ArrayList<>());
        out.append("</SIGNONINFOLIST>\n");
        fields(out, all("profile", null).get(0), false);
        return out.append("</PROFRS>\n").toString();
    }
}
