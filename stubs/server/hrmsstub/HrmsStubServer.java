/*
 * Stand-in for the company's HRMS web API (api.hrms-portal.example, /erpwebapi) and the help file
 * host (www.hrportal.example), which can't be reached here. It serves every call of the app's
 * ApiService from the data in stubs/seed.json and keeps what the app sends in memory. It listens
 * with TLS on 127.0.0.1:443; the JVM settings in the pom point the app's hosts at it.
 */
package hrmsstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HrmsStubServer {

    private static final String API = "/erpwebapi/api/HRMS/";
    private static HrmsStubServer instance;

    private final Gson gson = new Gson();
    private JsonObject seed;
    private final Map<String, JsonObject[]> sessions = new HashMap<>();

    /** Starts the server once per JVM and returns it; later calls return the same one. */
    public static synchronized HrmsStubServer start() throws Exception {
        if (instance == null) {
            HrmsStubServer server = new HrmsStubServer();
            server.reset();
            server.listen();
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in HRMS server listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** Forgets the sessions and everything the app sent, and reloads the seed. */
    public synchronized void reset() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("stub.seed", "stubs/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
    }

    /** The data being served, for a test to set up a case. */
    public synchronized JsonObject seed() {
        return seed;
    }

    private void listen() throws Exception {
        char[] password = System.getProperty("stub.storepass").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "hrms-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/assests/files/HRM.pdf") && seed.get("helpPdfPages").getAsInt() > 0) {
                send(exchange, 200, helpPdf(seed.get("helpPdfPages").getAsInt()));
                return;
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, error("Not found"));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                Object answer = answer(path.substring(API.length()), exchange, query, body);
                send(exchange, answer instanceof Refusal ? ((Refusal) answer).status : 200,
                        answer instanceof Refusal ? ((Refusal) answer).body : answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error("Server error: " + e));
        }
    }

    private Object answer(String name, HttpExchange exchange, Map<String, String> query, JsonObject body) {
        switch (name) {
            case "AppVersionCheck":
                return seed.get("version");
            case "GetCompanyServers":
                JsonArray companies = new JsonArray();
                for (JsonElement company : seed.getAsJsonArray("companies")) {
                    companies.add(pick(company.getAsJsonObject(), "ServerName", "CompanyName"));
                }
                return companies;
            case "LogInV1":
                return logIn(exchange, query);
            default:
                break;
        }
        JsonObject[] session = sessions.get(exchange.getRequestHeaders().getFirst("x-api-key"));
        if (session == null) {
            return new Refusal(401, error("Invalid Session. Please try to login again."));
        }
        JsonObject company = session[0];
        JsonObject me = session[1];
        switch (name) {
            case "GetApplicationStatuses":
                return company.get("statuses");
            case "GetApplicationStatusesV1":
                return company.get("odStatuses");
            case "GetLeaveTypes":
                return company.get("leaveTypes");
            case "GetSites":
                return company.get("sites");
            case "GetNotifications":
                return mine(company.getAsJsonArray("notifications"), me);
            case "GetEmployees":
                JsonArray team = new JsonArray();
                for (JsonObject employee : employees(company)) {
                    if (employee == me || reportsTo(employee, me)) {
                        team.add(pick(employee, "EmpId", "EmpCode", "EmpName"));
                    }
                }
                return team;
            default:
                return new Refusal(404, error("Unknown call " + name));
        }
    }

    private Object logIn(HttpExchange exchange, Map<String, String> query) {
        JsonObject company = company(exchange.getRequestHeaders().getFirst("x-server-key"));
        if (company == null) {
            return new Refusal(400, error("Select a valid company."));
        }
        for (JsonObject employee : employees(company)) {
            if (employee.get("EmpCode").getAsString().equalsIgnoreCase(query.getOrDefault("pStrUserCode", ""))) {
                if (!employee.get("Password").getAsString().equals(query.get("pStrUserPSW"))) {
                    break;
                }
                String authKey = UUID.randomUUID().toString();
                sessions.put(authKey, new JsonObject[]{company, employee});
                employee.addProperty("FCMId", query.getOrDefault("pStrFCMId", ""));
                JsonObject login = employee.deepCopy();
                login.remove("Password");
                login.remove("OpeningBalances");
                login.addProperty("AuthKey", authKey);
                JsonObject boss = employee(company, employee.get("ReportsToEmpId").getAsInt());
                login.addProperty("ReportsTo", boss == null ? "" : boss.get("EmpName").getAsString());
                login.addProperty("ReportsToName", boss == null ? "" : boss.get("EmpName").getAsString());
                return login;
            }
        }
        return new Refusal(401, error("Invalid Employee Id or Password."));
    }

    // --- data helpers

    /** The rows addressed to the employee (ToEmpCode), without that field. */
    private static JsonArray mine(JsonArray rows, JsonObject me) {
        JsonArray result = new JsonArray();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("ToEmpCode").getAsString().equals(me.get("EmpCode").getAsString())) {
                JsonObject copy = row.getAsJsonObject().deepCopy();
                copy.remove("ToEmpCode");
                result.add(copy);
            }
        }
        return result;
    }

    private JsonObject company(String serverName) {
        for (JsonElement company : seed.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("ServerName").getAsString().equals(serverName)) {
                return company.getAsJsonObject();
            }
        }
        return null;
    }

    private static Iterable<JsonObject> employees(JsonObject company) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement employee : company.getAsJsonArray("employees")) {
            list.add(employee.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject employee(JsonObject company, int empId) {
        for (JsonObject employee : employees(company)) {
            if (employee.get("EmpId").getAsInt() == empId) {
                return employee;
            }
        }
        return null;
    }

    private static boolean reportsTo(JsonObject employee, JsonObject approver) {
        return employee.get("ReportsToEmpId").getAsInt() == approver.get("EmpId").getAsInt();
    }

    private static JsonObject pick(JsonObject source, String... names) {
        JsonObject result = new JsonObject();
        for (String name : names) {
            result.add(name, source.get(name));
        }
        return result;
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Message", message);
        error.addProperty("IsSuccess", "N");
        return error;
    }

    /** A small real PDF document of the given number of pages, each with one line of text. */
    static byte[] helpPdf(int pages) {
        java.util.List<String> objects = new java.util.ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (HRMS help, page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // --- HTTP helpers

    private static final class Refusal {
        final int status;
        final JsonObject body;

        Refusal(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
