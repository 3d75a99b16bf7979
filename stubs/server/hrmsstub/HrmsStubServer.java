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
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HrmsStubServer {

    private static final String API = "/erpwebapi/api/HRMS/";
    /** Dates as the app sends them, and as it shows and converts them. */
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String[] APPLICATIONS = {"leaveApplications", "odApplications", "localOdApplications"};
    private static HrmsStubServer instance;

    private final Gson gson = new Gson();
    private JsonObject seed;
    private final Map<String, JsonObject[]> sessions = new HashMap<>();
    private int lastDocNo;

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
        for (JsonElement company : seed.getAsJsonArray("companies")) {
            for (String kind : APPLICATIONS) {
                company.getAsJsonObject().add(kind, new JsonArray());
            }
        }
        sessions.clear();
        lastDocNo = 1000;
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
            if (path.equals(URI.create(seed.getAsJsonObject("version").get("AppUrl").getAsString()).getPath())) {
                send(exchange, 200, updateApk());
                return;
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, error("Not found"));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // The login's password comes as a form field, beside the query's fields.
            boolean form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
            query.putAll(form ? query(new String(raw, StandardCharsets.UTF_8)) : Map.of());
            JsonObject body = raw.length == 0 || form ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("down") && seed.getAsJsonArray("down").contains(new JsonPrimitive(path.substring(API.length())))) {
                // A call the seed lists as down answers as a failing gateway does: with an HTML page.
                send(exchange, 502, "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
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
            case "GetWorkPermitNotifications":
                return mine(company.getAsJsonArray("workPermitNotifications"), me);
            case "GetToDate":
                return toDate(query);
            case "GetCoffDetails":
                return coffDetails(company, me, query);
            case "LeaveApplicationSubmit":
                return submitLeave(company, me, body);
            case "GetLeaveApplications":
                return rows(company, me, "leaveApplications", applications(company, me, "leaveApplications", "statuses", query));
            case "GetLeaveApplicationForApproval":
                return rows(company, me, "leaveApplications", forApproval(company, me, "leaveApplications"));
            case "LeaveApplicationApprove":
                return decide(company, me, "leaveApplications", body, "Approved");
            case "LeaveApplicationReject":
                return decide(company, me, "leaveApplications", body, "Rejected");
            case "LeaveApplicationReturn":
                return decide(company, me, "leaveApplications", body, "Returned");
            case "LeaveApplicationDelete":
                return decide(company, me, "leaveApplications", body, "Deleted");
            case "GetLeaveSummary":
                JsonArray summary = new JsonArray();
                for (JsonElement type : company.getAsJsonArray("leaveTypes")) {
                    summary.add(balance(company, me, type.getAsJsonObject()));
                }
                return summary;
            case "ODApplicationSubmit":
                return submitOd(company, me, body);
            case "GetODApplications":
                return rows(company, me, "odApplications", applications(company, me, "odApplications", "odStatuses", query));
            case "GetODApplicationForApproval":
                return rows(company, me, "odApplications", forApproval(company, me, "odApplications"));
            case "ODApplicationApprove":
                return decide(company, me, "odApplications", body, "Approved");
            case "ODApplicationReject":
                return decide(company, me, "odApplications", body, "Rejected");
            case "ODApplicationDelete":
                return decide(company, me, "odApplications", body, "Deleted");
            case "LocalODApplicationSubmit":
                return submitLocalOd(company, me, body);
            case "GetLocalODApplications":
                return rows(company, me, "localOdApplications", applications(company, me, "localOdApplications", "odStatuses", query));
            case "GetLocalODApplicationForApproval":
                return rows(company, me, "localOdApplications", forApproval(company, me, "localOdApplications"));
            case "GetLocalODAppAttendanceTime":
                return attendanceTimes(company, me, query);
            case "LocalODApplicationApprove":
                return decide(company, me, "localOdApplications", body, "Approved");
            case "LocalODApplicationReject":
                return decide(company, me, "localOdApplications", body, "Rejected");
            case "LocalODApplicationDelete":
                return decide(company, me, "localOdApplications", body, "Deleted");
            case "GetEmployeeList":
                JsonArray everyone = new JsonArray();
                for (JsonObject employee : employees(company)) {
                    JsonObject row = pick(employee, "EmpCode", "EmpName", "EmpGender", "WorkMobile");
                    row.add("EmpDept", employee.get("DeptName"));
                    row.add("EmpDesg", employee.get("DesgName"));
                    row.add("EmpImg", employee.get("EmpImage"));
                    row.addProperty("Status", employee.get("IsAppliedForResign").getAsBoolean() ? "Resigned" : "Active");
                    everyone.add(row);
                }
                return everyone;
            case "GetExitInterviewQuestions":
                return exitInterviewQuestions(company, me);
            case "ExitInterviewQuestUpdate":
                return exitInterviewQuestUpdate(me, body);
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

    // --- leave

    /** The last day of a leave from the From date: calendar days, half days counted as sent. */
    private static JsonObject toDate(Map<String, String> query) {
        double span = Double.parseDouble(query.get("pDecLeaveDays"))
                + (Boolean.parseBoolean(query.get("pBlFromHalfDay")) ? 0.5 : 0)
                + (Boolean.parseBoolean(query.get("pBlToHalfDay")) ? 0.5 : 0);
        JsonObject toDate = new JsonObject();
        toDate.addProperty("ToDate", sent(query.get("pDtmFromDate"))
                .plusDays(Math.max(1, (long) Math.ceil(span)) - 1).format(SHOWN));
        return toDate;
    }

    /** The employee's comp-off credits earned before the From date that no live leave uses. */
    private static JsonArray coffDetails(JsonObject company, JsonObject me, Map<String, String> query) {
        LocalDate from = sent(query.get("pDtmFromDate"));
        JsonArray credits = new JsonArray();
        for (JsonObject credit : objects(company.getAsJsonArray("coffCredits"))) {
            LocalDate earned = sent(credit.get("EWDate").getAsString());
            if (same(credit, me, "EmpId") && earned.isBefore(from) && !coffUsed(company, credit)) {
                JsonObject row = pick(credit, "PKId", "CrCoff");
                row.addProperty("EWDate", earned.format(SHOWN));
                credits.add(row);
            }
        }
        return credits;
    }

    private static boolean coffUsed(JsonObject company, JsonObject credit) {
        for (JsonObject leave : objects(company.getAsJsonArray("leaveApplications"))) {
            String status = leave.get("Status").getAsString();
            if ((status.equals("Pending") || status.equals("Approved"))
                    && List.of(leave.get("AgainstCoff").getAsString().split(",")).contains(credit.get("PKId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** OpBal from the seed, Earned (comp-off credits), Consumed (approved days), ClBal. */
    private static JsonObject balance(JsonObject company, JsonObject me, JsonObject type) {
        String code = type.get("LeaveCode").getAsString();
        JsonElement opening = me.getAsJsonObject("OpeningBalances").get(code);
        double earned = 0;
        double consumed = 0;
        if (code.equals("CO")) {
            for (JsonObject credit : objects(company.getAsJsonArray("coffCredits"))) {
                earned += same(credit, me, "EmpId") ? credit.get("CrCoff").getAsDouble() : 0;
            }
        }
        for (JsonObject leave : objects(company.getAsJsonArray("leaveApplications"))) {
            if (same(leave, me, "EmpId") && leave.get("LeaveCode").getAsString().equals(code)
                    && leave.get("Status").getAsString().equals("Approved")) {
                consumed += leave.get("LeaveDays").getAsDouble();
            }
        }
        JsonObject balance = pick(type, "LeaveCode", "LeaveDesc");
        balance.addProperty("OpBal", opening == null ? 0 : opening.getAsDouble());
        balance.addProperty("Earned", earned);
        balance.addProperty("Consumed", consumed);
        balance.addProperty("ClBal", balance.get("OpBal").getAsDouble() + earned - consumed);
        return balance;
    }

    private Object submitLeave(JsonObject company, JsonObject me, JsonObject body) {
        JsonObject type = find(company.getAsJsonArray("leaveTypes"), "LeaveCode", body.get("LeaveCode"));
        if (type == null) {
            return refuse("Select a leave type.");
        }
        String name = type.get("LeaveDesc").getAsString();
        double days = body.get("LeaveDays").getAsDouble();
        if (days < type.get("OneTimeMinLeaves").getAsDouble() || days > type.get("OneTimeMaxLeaves").getAsDouble()) {
            return refuse(name + " can be applied for " + type.get("OneTimeMinLeaves").getAsDouble() + " to "
                    + type.get("OneTimeMaxLeaves").getAsDouble() + " days at a time.");
        }
        double left = balance(company, me, type).get("ClBal").getAsDouble();
        if (days > left) {
            return refuse("Not enough " + name + " balance: " + left + " days left.");
        }
        JsonObject leave = pick(body, "LeaveCode", "LeaveDays", "FromDate", "ToDate", "FromHalfDay", "ToHalfDay", "Reasons", "AgainstCoff");
        return store(company, me, "leaveApplications", leave, "Leave application");
    }

    /** One leave row for the viewer, as the status and approval lists read it. */
    private static JsonObject leaveRow(JsonObject company, JsonObject viewer, JsonObject leave) {
        JsonObject applicant = employee(company, leave.get("EmpId").getAsInt());
        JsonObject row = pick(leave, "DocNo", "EmpId", "LeaveCode", "LeaveDays", "FromHalfDay", "ToHalfDay", "Reasons", "Remark", "Status");
        row.add("EmpName", applicant.get("EmpName"));
        row.add("EmpImage", applicant.get("EmpImage"));
        row.add("SiteId", applicant.get("SiteId"));
        row.add("ApplicationNo", leave.get("DocNo"));
        row.add("AgainstCOff", leave.get("AgainstCoff"));
        row.add("MorningSession", leave.get("FromHalfDay"));
        row.add("EveningSession", leave.get("ToHalfDay"));
        row.add("LeaveType", find(company.getAsJsonArray("leaveTypes"), "LeaveCode", leave.get("LeaveCode")).get("LeaveDesc"));
        row.addProperty("ApplicationDate", shown(leave.get("ApplicationDate")));
        row.addProperty("FromDate", shown(leave.get("FromDate")));
        row.addProperty("ToDate", shown(leave.get("ToDate")));
        row.addProperty("StatusCode", statusCode(company, viewer, leave));
        return row;
    }

    // --- out-door duty

    /**
     * ODApplicationSubmit (SendOdSubmitParmrs): a reason, a listed site (ToSiteId) or an other
     * place, 0.5 to 30 days, From and To as MM/dd/yyyy.
     */
    private Object submitOd(JsonObject company, JsonObject me, JsonObject body) {
        int toSiteId = body.get("ToSiteId").getAsInt();
        double days = body.get("TotalDays").getAsDouble();
        if (string(body, "Reasons").trim().isEmpty()) {
            return refuse("Enter the reason.");
        }
        if (toSiteId == 0 && string(body, "OtherPlace").trim().isEmpty()) {
            return refuse("Select the site or enter the other place.");
        }
        if (toSiteId != 0 && find(company.getAsJsonArray("sites"), "SiteId", body.get("ToSiteId")) == null) {
            return refuse("Select a listed site.");
        }
        if (days < 0.5 || days > 30) {
            return refuse("Out door duty can be applied for 0.5 to 30 days at a time.");
        }
        if (sent(string(body, "ToDate")).isBefore(sent(string(body, "FromDate")))) {
            return refuse("The To date is before the From date.");
        }
        JsonObject od = pick(body, "FromDate", "ToDate", "TotalDays", "FromHalfDay", "ToHalfDay", "Reasons", "ToSiteId");
        od.addProperty("OtherPlace", string(body, "OtherPlace").trim());
        return store(company, me, "odApplications", od, "OD application");
    }

    /** One OD row for the viewer, with the number as both ApplicationNo and DocNo. */
    private static JsonObject odRow(JsonObject company, JsonObject viewer, JsonObject od) {
        JsonObject applicant = employee(company, od.get("EmpId").getAsInt());
        JsonObject site = find(company.getAsJsonArray("sites"), "SiteId", od.get("ToSiteId"));
        JsonObject row = pick(od, "EmpId", "DocNo", "TotalDays", "FromHalfDay", "ToHalfDay", "ToSiteId", "OtherPlace", "Reasons", "Remark", "Status");
        row.add("ApplicationNo", od.get("DocNo"));
        row.add("EmpName", applicant.get("EmpName"));
        row.add("EmpImage", applicant.get("EmpImage"));
        row.add("SiteId", applicant.get("SiteId"));
        row.add("ToSite", site == null ? od.get("OtherPlace") : site.get("SiteName"));
        row.addProperty("ApplicationDate", shown(od.get("ApplicationDate")));
        row.addProperty("FromDate", shown(od.get("FromDate")));
        row.addProperty("ToDate", shown(od.get("ToDate")));
        row.addProperty("StatusCode", statusCode(company, viewer, od));
        return row;
    }

    // --- local OD

    /** A local OD of the signed-in employee, Pending; the duty date is needed and To must follow From. */
    private Object submitLocalOd(JsonObject company, JsonObject me, JsonObject body) {
        if (string(body, "DutyDate").isEmpty()) {
            return refuse("Select the duty date.");
        }
        if (minutes(body.get("ToTime")) <= minutes(body.get("FromTime"))) {
            return refuse("To time must be after from time.");
        }
        JsonObject localOd = pick(body, "DutyDate", "FromTime", "ToTime", "TotalTime", "OtherPlace", "Reasons");
        return store(company, me, "localOdApplications", localOd, "Local OD application");
    }

    /** Minutes of the day of an "HH:mm" time. */
    private static int minutes(JsonElement time) {
        String[] parts = time.getAsString().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /** A local OD as GetLocalODApplicationForApproval reads it, for the viewer (StatusCode D / A / N). */
    private static JsonObject localOdRow(JsonObject company, JsonObject viewer, JsonObject localOd) {
        JsonObject applicant = employee(company, localOd.get("EmpId").getAsInt());
        JsonObject row = pick(localOd, "DocNo", "EmpId", "FromTime", "ToTime", "TotalTime", "OtherPlace", "Reasons", "Remark", "Status");
        row.add("ApplicationNo", localOd.get("DocNo"));
        row.add("EmpName", applicant.get("EmpName"));
        row.add("SiteId", applicant.get("SiteId"));
        row.add("ToSite", localOd.get("OtherPlace"));
        row.addProperty("WorkType", string(localOd, "WorkType"));
        row.addProperty("DutyAttId", localOd.has("DutyAttId") ? localOd.get("DutyAttId").getAsInt() : 0);
        row.addProperty("ApplicationDate", shown(localOd.get("ApplicationDate")));
        row.addProperty("DutyDate", shown(localOd.get("DutyDate")));
        row.addProperty("StatusCode", statusCode(company, viewer, localOd));
        return row;
    }

    /**
     * The applicant's punches on the duty date of a local OD (a punch without a Date counts for
     * every day); for the applicant and their approver.
     */
    private static Object attendanceTimes(JsonObject company, JsonObject me, Map<String, String> query) {
        JsonObject localOd = find(company.getAsJsonArray("localOdApplications"), "DocNo", new JsonPrimitive(query.getOrDefault("pIntDocNo", "")));
        if (localOd == null) {
            return refuse("Application not found.");
        }
        JsonObject applicant = employee(company, localOd.get("EmpId").getAsInt());
        if (!(same(localOd, me, "EmpId") || reportsTo(applicant, me))) {
            return refuse("Only the applicant's approver can see the attendance of an application.");
        }
        JsonArray times = new JsonArray();
        for (JsonObject punch : objects(company.getAsJsonArray("punches"))) {
            if (same(punch, applicant, "EmpId") && (string(punch, "Date").isEmpty()
                    || sent(punch.get("Date").getAsString()).equals(sent(localOd.get("DutyDate").getAsString())))) {
                times.add(pick(punch, "AttendanceTime", "DutyAttId"));
            }
        }
        return times;
    }

    // --- exit interview

    /** The company's questions in the three languages, with the employee's saved answers ("" if none). */
    private static JsonArray exitInterviewQuestions(JsonObject company, JsonObject me) {
        JsonObject answers = me.has("ExitInterview") ? me.getAsJsonObject("ExitInterview") : new JsonObject();
        JsonArray questions = new JsonArray();
        for (JsonObject question : objects(company.getAsJsonArray("exitQuestions"))) {
            JsonObject row = pick(question, "QuestNo", "QuestInEnglish", "QuestInHindi", "QuestInMarathi");
            JsonObject answer = answers.has(string(question, "QuestNo")) ? answers.getAsJsonObject(string(question, "QuestNo")) : new JsonObject();
            boolean answered = false;
            for (String column : new String[]{"AnswerInEnglish", "AnswerInHindi", "AnswerInMarathi"}) {
                row.addProperty(column, string(answer, column));
                answered |= !string(answer, column).isEmpty();
            }
            row.addProperty("answeratatus", answered ? "yes" : "no");
            questions.add(row);
        }
        return questions;
    }

    /** Keeps the answers of an employee who has resigned, by question, for later reading. */
    private static Object exitInterviewQuestUpdate(JsonObject me, JsonObject body) {
        if (!me.get("IsAppliedForResign").getAsBoolean()) {
            return refuse("Exit interview is only for an employee who has resigned.");
        }
        JsonObject answers = new JsonObject();
        for (JsonObject question : objects(body.getAsJsonArray("Questions"))) {
            answers.add(string(question, "QuestNo"), pick(question, "AnswerInEnglish", "AnswerInHindi", "AnswerInMarathi"));
        }
        me.add("ExitInterview", answers);
        me.addProperty("ExitInterviewLeavingDate", string(body, "LeavingDate"));
        return done("Exit interview submitted.");
    }

    // --- applications of every kind

    /** Keeps a new application of the signed-in employee, Pending, under a new number. */
    private Object store(JsonObject company, JsonObject me, String kind, JsonObject application, String what) {
        application.addProperty("DocNo", ++lastDocNo);
        application.add("EmpId", me.get("EmpId"));
        application.addProperty("ApplicationDate", LocalDate.now().format(SENT));
        application.addProperty("Status", "Pending");
        application.addProperty("Remark", "");
        company.getAsJsonArray(kind).add(application);
        return done(what + " " + lastDocNo + " submitted.");
    }

    /**
     * The applications of pIntEmpId (0: the caller), which must be the caller or report to them,
     * that overlap the date range and have the status asked for (a code of the statuses list).
     */
    private static List<JsonObject> applications(JsonObject company, JsonObject me, String kind, String statuses, Map<String, String> query) {
        int empId = Integer.parseInt(query.getOrDefault("pIntEmpId", "0"));
        JsonObject applicant = empId == 0 ? me : employee(company, empId);
        List<JsonObject> found = new ArrayList<>();
        if (applicant == null || !(same(applicant, me, "EmpId") || reportsTo(applicant, me))) {
            return found;
        }
        LocalDate from = sent(query.get("pDtmFromDate"));
        LocalDate to = sent(query.get("pDtmToDate"));
        JsonObject status = find(company.getAsJsonArray(statuses), "StatusCode", new JsonPrimitive(query.getOrDefault("pStrStatus", "")));
        for (JsonObject application : objects(company.getAsJsonArray(kind))) {
            String first = application.has("FromDate") ? "FromDate" : "DutyDate";
            String last = application.has("ToDate") ? "ToDate" : "DutyDate";
            boolean code = query.getOrDefault("pStrLeaveCode", "").isEmpty() || string(application, "LeaveCode").equals(query.get("pStrLeaveCode"));
            if (code && same(application, applicant, "EmpId") && !sent(application.get(first).getAsString()).isAfter(to)
                    && !sent(application.get(last).getAsString()).isBefore(from)
                    && (status == null || application.get("Status").getAsString().equals(status.get("StatusDesc").getAsString()))) {
                found.add(application);
            }
        }
        return found;
    }

    /** The pending applications of the people who report to the approver. */
    private static List<JsonObject> forApproval(JsonObject company, JsonObject me, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject application : objects(company.getAsJsonArray(kind))) {
            if (application.get("Status").getAsString().equals("Pending")
                    && reportsTo(employee(company, application.get("EmpId").getAsInt()), me)) {
                found.add(application);
            }
        }
        return found;
    }

    private static JsonArray rows(JsonObject company, JsonObject viewer, String kind, List<JsonObject> applications) {
        JsonArray rows = new JsonArray();
        for (JsonObject application : applications) {
            rows.add(kind.equals("leaveApplications") ? leaveRow(company, viewer, application)
                    : kind.equals("odApplications") ? odRow(company, viewer, application) : localOdRow(company, viewer, application));
        }
        return rows;
    }

    /** "D": the applicant's own pending row; "A": a pending row the viewer approves; else "N". */
    private static String statusCode(JsonObject company, JsonObject viewer, JsonObject application) {
        if (!application.get("Status").getAsString().equals("Pending")) {
            return "N";
        }
        if (same(application, viewer, "EmpId")) {
            return "D";
        }
        return reportsTo(employee(company, application.get("EmpId").getAsInt()), viewer) ? "A" : "N";
    }

    /**
     * Approves, rejects, returns (with the body's remark) or deletes a pending application: only
     * the applicant deletes, only the applicant's approver decides.
     */
    private static Object decide(JsonObject company, JsonObject me, String kind, JsonObject body, String outcome) {
        JsonObject application = find(company.getAsJsonArray(kind), "DocNo", body.get("DocNo"));
        if (application == null) {
            return refuse("Application not found.");
        }
        String number = "Application " + application.get("DocNo").getAsInt();
        if (!application.get("Status").getAsString().equals("Pending")) {
            return refuse(number + " is already " + application.get("Status").getAsString() + ".");
        }
        if (outcome.equals("Deleted")) {
            if (!same(application, me, "EmpId")) {
                return refuse("Only the applicant can delete an application.");
            }
            company.getAsJsonArray(kind).remove(application);
        } else {
            if (!reportsTo(employee(company, application.get("EmpId").getAsInt()), me)) {
                return refuse("Only the applicant's approver can decide an application.");
            }
            application.addProperty("Status", outcome);
            application.addProperty("Remark", string(body, "Remark"));
            // A local OD's approver sends the work type ("O" official, "P" personal) and the
            // attendance entry (DutyAttId) picked for it.
            for (String field : new String[]{"WorkType", "DutyAttId"}) {
                if (!string(body, field).isEmpty() && !string(body, field).equals("0")) {
                    application.add(field, body.get(field));
                }
            }
        }
        return done(number + " " + outcome.toLowerCase() + ".");
    }

    // --- data helpers

    private static LocalDate sent(String date) {
        return LocalDate.parse(date.trim(), SENT);
    }

    private static String shown(JsonElement sentDate) {
        return sent(sentDate.getAsString()).format(SHOWN);
    }

    /** A text field of the app's body; "" when the app left it out (Gson drops nulls). */
    private static String string(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    /** The first row whose field equals the value. */
    private static JsonObject find(JsonArray rows, String field, JsonElement value) {
        for (JsonObject row : objects(rows)) {
            if (value != null && row.get(field).getAsString().equals(value.getAsString())) {
                return row;
            }
        }
        return null;
    }

    private static boolean same(JsonObject one, JsonObject other, String field) {
        return one.get(field).getAsString().equals(other.get(field).getAsString());
    }

    private static JsonObject done(String message) {
        JsonObject done = new JsonObject();
        done.addProperty("Message", message);
        done.addProperty("IsSuccess", "Y");
        return done;
    }

    private static Refusal refuse(String message) {
        return new Refusal(400, error(message));
    }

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

    private static List<JsonObject> employees(JsonObject company) {
        return objects(company.getAsJsonArray("employees"));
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
        List<String> objects = new ArrayList<>();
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

    /** The new version's package at AppUrl: a zip whose manifest names the app and the version. */
    private byte[] updateApk() throws IOException {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.dorvevio.hrms\" android:versionName=\""
                    + seed.getAsJsonObject("version").get("VersionNo").getAsString() + "\" />").getBytes(StandardCharsets.UTF_8));
        }
        return apk.toByteArray();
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
