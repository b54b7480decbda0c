/*
 * Stands in for the school's API server, which cannot be had here. It answers the calls listed
 * in API.md (every POST /api/NAME, form-encoded, carrying api_key) from the data in
 * stubs/server/school-data.txt, which it loads at every start, and from what earlier calls
 * changed: sessions opened and closed, passwords changed, cards blocked. Replies are JSON
 * objects, HTTP 200; a call that fails as an HTTP error (Get_Conductorlist with no conductor
 * on a bus: 404) answers {"message": ...}. Java standard library only.
 */
package schoolapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchoolApiServer {

    /** Names of the user type codes 0..7. */
    private static final String[] TYPE_NAMES = {"Admin", "Conductor", "Guard", "Warden Guard",
            "Warden", "Resident", "Principal Guard", "Principal"};

    private final HttpServer server;
    private String apiKey = "";
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> students = new LinkedHashMap<>();
    private final List<Map<String, String>> cards = new ArrayList<>();
    private final List<Map<String, String>> buses = new ArrayList<>();
    private final List<Map<String, String>> locations = new ArrayList<>();
    /** Open sessions: loginid -> user id. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private int nextLoginId = 1;
    private final List<String> reports = new ArrayList<>();

    private SchoolApiServer(HttpServer server, Path dataFile) throws IOException {
        this.server = server;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                r.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            switch (parts[0].trim()) {
                case "config": apiKey = r.get("api_key"); break;
                case "user": users.put(r.get("id"), r); break;
                case "session":
                    sessions.put(r.get("loginid"), r.get("user"));
                    nextLoginId = Math.max(nextLoginId, Integer.parseInt(r.get("loginid")) + 1);
                    break;
                case "student": students.put(r.get("id"), r); break;
                case "card": cards.add(r); break;
                case "bus": buses.add(r); break;
                case "loc": locations.add(r); break;
                default: throw new IOException("Unknown record kind in " + dataFile + ": " + line);
            }
        }
        if (nextLoginId == 1) {
            nextLoginId = 5001;
        }
    }

    /** Loads the data fresh from dataFile and serves POST /api/NAME on localhost:port. */
    public static SchoolApiServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SchoolApiServer api = new SchoolApiServer(http, dataFile);
        http.createContext("/api/", api::handle);
        http.start();
        return api;
    }

    /** Stops at once and frees the port. */
    public void stop() {
        server.stop(0);
    }

    /** The Error_Report reports received so far, one line each. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/school-data.txt");
        start(port, data);
        System.out.println("School API stand-in listening on http://localhost:" + port + "/api/ (data: " + data + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = parseForm(readAll(ex.getRequestBody()));
        int code = 200;
        String reply;
        try {
            synchronized (this) {
                reply = answer(name, p);
            }
        } catch (HttpError e) {
            code = e.code;
            reply = json("message", e.getMessage());
        }
        if (reply == null) {
            code = 404;
            reply = failed("Unknown call " + name);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String name, Map<String, String> p) {
        if (!apiKey.equals(p.get("api_key"))) {
            return json("Status", "Failed", "Message", "Invalid api key");
        }
        switch (name) {
            case "SchoolAdmin_login_Latest_1": return login(p);
            case "Change_Pass": return changePassword(p);
            case "Get_LoginStatus": return loginStatus(p);
            case "Get_loginDetail": return loginDetail(p);
            case "logout_New": return logout(p);
            case "Get_Conductorlist": return conductorList();
            case "Get_BusLiveLocation": return busLocation(p);
            case "StudentDetail_By_TagId_p1": return studentByTag(p);
            case "Block_Card": return blockCard(p);
            case "Get_StudentCardList": return studentCardList();
            case "Error_Report": return errorReport(p);
            default: return null;
        }
    }

    // ---- calls ----

    private String login(Map<String, String> p) {
        Map<String, String> u = null;
        for (Map<String, String> x : users.values()) {
            if (x.get("username").equalsIgnoreCase(get(p, "Username"))) {
                u = x;
            }
        }
        if (u == null || !u.get("password").equals(get(p, "password"))) {
            return failed("Invalid username or password");
        }
        String type = get(p, "type").isEmpty() ? "0" : get(p, "type");
        if (!u.get("type").equals(type)) {
            return failed("You are not allowed to sign in to this app");
        }
        String loginId = String.valueOf(nextLoginId++);
        sessions.put(loginId, u.get("id"));
        return json("Status", "Success", "Message", "Login successful", "Username", u.get("username"),
                "UserID", u.get("id"), "SchoolId", u.get("school"), "MobileNo", u.get("mobile"),
                "UserType", typeName(u.get("type")), "LoginId", loginId, "password", u.get("password"));
    }

    private String changePassword(Map<String, String> p) {
        Map<String, String> u = users.get(get(p, "userid"));
        if (u == null) {
            return failed("User not found");
        }
        if (!u.get("password").equals(get(p, "oldpass"))) {
            return failed("Old password is incorrect");
        }
        if (get(p, "newpass").isEmpty() || !get(p, "newpass").equals(get(p, "confirmpass"))) {
            return failed("New password and confirm password do not match");
        }
        u.put("password", get(p, "newpass"));
        return json("Status", "Success", "Message", "Password changed successfully");
    }

    private String loginStatus(Map<String, String> p) {
        if (get(p, "userid").equals(sessions.get(get(p, "loginid")))) {
            return json("Status", "Success", "Message", "Session is active");
        }
        return failed("You have been logged out. Please login again.");
    }

    private String loginDetail(Map<String, String> p) {
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, String> s : sessions.entrySet()) {
            Map<String, String> u = users.get(s.getValue());
            if (u != null && u.get("type").equals(get(p, "type"))) {
                rows.add(json("LoginId", s.getKey(), "UserName", u.get("username"), "Name", u.get("name"),
                        "UserType", typeName(u.get("type")), "Type", u.get("type")));
            }
        }
        return json("Status", "Success", "Data", rows);
    }

    private String logout(Map<String, String> p) {
        String userId = sessions.remove(get(p, "loginid"));
        if (userId == null) {
            return failed("This session is already logged out");
        }
        Map<String, String> u = users.get(userId);
        String who = u == null ? "User" : u.get("name") + " (" + u.get("username") + ")";
        return json("Status", "Success", "Message", who + " has been logged out successfully");
    }

    private String conductorList() {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> b : buses) {
            Map<String, String> u = users.get(b.get("user"));
            if (u != null && u.get("type").equals("1")) {
                rows.add(json("id", u.get("id"), "Name", u.get("name") + " / " + b.get("name")));
            }
        }
        if (rows.isEmpty()) {
            throw new HttpError(404, "No conductor / bus found");
        }
        return json("Status", "Success", "Data", rows);
    }

    private String busLocation(Map<String, String> p) {
        List<String> rows = new ArrayList<>();
        Map<String, String> last = null;
        for (Map<String, String> l : locations) {
            if (l.get("user").equals(get(p, "userid"))) {
                last = l;
            }
        }
        for (Map<String, String> b : buses) {
            Map<String, String> u = users.get(b.get("user"));
            if (last != null && u != null && b.get("user").equals(last.get("user"))) {
                rows.add(json("Name", u.get("name") + " / " + b.get("name"), "BusRouteno", b.get("route"),
                        "Date", last.get("date"), "Location", last.get("location")));
            }
        }
        return json("Status", "Success", "Data", rows);
    }

    private String studentByTag(Map<String, String> p) {
        String uid = get(p, "Tagid").trim().toLowerCase().replaceAll("\\s+", " ");
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : cards) {
            if (!c.get("uid").equalsIgnoreCase(uid)) {
                continue;
            }
            Map<String, String> s = students.get(c.get("student"));
            if (c.get("state").equals("free") || s == null) {
                rows.add(json("Data", "1", "Assignto", "This card is not issued to anyone. Please contact to the School Authority"));
            } else if (c.get("state").equals("blocked")) {
                rows.add(json("Data", "0", "Assignto", "This card (" + holderName(c.get("issueto")) + " of "
                        + s.get("first") + " " + s.get("last") + ", " + s.get("scholar")
                        + ") has been blocked. Please contact to the School Authority"));
            } else {
                rows.add(json("Data", "3", "issueto", c.get("issueto"), "ID", s.get("id"),
                        "StudentPhoto", s.get("photo"), "FirstName", s.get("first"), "LastName", s.get("last"),
                        "Scholar_No", s.get("scholar"), "class", s.get("class"),
                        "FatherName", s.get("father"), "Father_ContactNo", s.get("fathercontact"),
                        "Mother_ContactNo", s.get("mothercontact"), "Address", s.get("address"),
                        "FatherPhoto", s.get("fatherphoto"), "MotherPhoto", s.get("motherphoto"),
                        "INOUT", s.get("inout"),
                        "GuardianOhoto", s.get("guardian1photo"), "GuardianContact", s.get("guardian1contact"),
                        "GuardianPhoto2", s.get("guardian2photo"), "GuardianContact2", s.get("guardian2contact"),
                        "StudentType", s.get("studenttype"), "BoardingType", s.get("boardingtype"),
                        "Studenttypeid", s.get("studenttypeid"), "BoardingTypeId", s.get("boardingtypeid")));
            }
        }
        return json("Status", "Success", "Data", rows);
    }

    private String blockCard(Map<String, String> p) {
        Map<String, String> s = students.get(get(p, "Studentid"));
        if (s == null) {
            return json("Status", "Failed", "Message", "Student not found");
        }
        String student = s.get("first") + " " + s.get("last");
        if (get(p, "type").equals("1") && get(p, "cardid").equals("0")) {
            int blocked = 0;
            for (Map<String, String> c : cards) {
                if (c.get("student").equals(s.get("id")) && c.get("state").equals("active")) {
                    c.put("state", "blocked");
                    blocked++;
                }
            }
            if (blocked == 0) {
                return json("Status", "Failed", "Message", "No active card found for " + student);
            }
            return json("Status", "Successfull", "Message", "All cards (" + blocked + ") of " + student + " have been blocked successfully");
        }
        if (get(p, "type").equals("0")) {
            for (Map<String, String> c : cards) {
                if (c.get("id").equals(get(p, "cardid")) && c.get("student").equals(s.get("id"))) {
                    if (!c.get("state").equals("active")) {
                        return json("Status", "Failed", "Message", "This card is already blocked");
                    }
                    c.put("state", "blocked");
                    return json("Status", "Successfull", "Message", "The " + holderName(c.get("issueto")).toLowerCase()
                            + " card of " + student + " has been blocked successfully");
                }
            }
            return json("Status", "Failed", "Message", "This card does not belong to " + student);
        }
        return json("Status", "Failed", "Message", "Invalid block request");
    }

    private String studentCardList() {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> s : students.values()) {
            // card id of the active card per holder: 6 student, 1 father, 2 mother, 3/4 guardians
            Map<String, String> ids = new LinkedHashMap<>();
            for (Map<String, String> c : cards) {
                if (c.get("student").equals(s.get("id")) && c.get("state").equals("active")) {
                    ids.putIfAbsent(c.get("issueto"), c.get("id"));
                }
            }
            if (ids.isEmpty()) {
                continue;
            }
            rows.add(json("ID", s.get("id"), "Name", s.get("first") + " " + s.get("last"), "Class", s.get("class"),
                    "Scholar_No", s.get("scholar"), "StudentPhoto", s.get("photo"),
                    "FatherName", s.get("father"), "Father_ContactNo", s.get("fathercontact"),
                    "Studentcard", flag(ids, "6"), "Fathercard", flag(ids, "1"), "Mothercard", flag(ids, "2"),
                    "Guardian1", flag(ids, "3"), "Guardian2", flag(ids, "4"),
                    "Sid", ids.getOrDefault("6", "0"), "Fid", ids.getOrDefault("1", "0"), "Mid", ids.getOrDefault("2", "0"),
                    "Gid1", ids.getOrDefault("3", "0"), "Gid2", ids.getOrDefault("4", "0")));
        }
        return json("Status", "Success", "Data", rows);
    }

    private String errorReport(Map<String, String> p) {
        StringBuilder line = new StringBuilder("Error_Report:");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("api_key")) {
                line.append(' ').append(e.getKey()).append('=').append(e.getValue().replaceAll("[\\r\\n]+", " ")).append(';');
            }
        }
        reports.add(line.toString());
        System.out.println(line);
        return json("Status", "Success");
    }

    // ---- helpers ----

    /** A call's failure answered as an HTTP error: that status with {"message": ...}. */
    private static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String typeName(String code) {
        int i = Integer.parseInt(code);
        return i >= 0 && i < TYPE_NAMES.length ? TYPE_NAMES[i] : code;
    }

    private static String holderName(String issueto) {
        switch (issueto) {
            case "1": return "Father";
            case "2": return "Mother";
            case "3": return "Guardian 1";
            case "4": return "Guardian 2";
            case "6": return "Student";
            default: return "Holder";
        }
    }

    private static String flag(Map<String, String> ids, String holder) {
        return ids.containsKey(holder) ? "1" : "0";
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String failed(String message) {
        return json("Status", "Failed", "Message", message);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes a form body; empty pieces (Volley ends the body with "&") are skipped. */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    /**
     * A JSON object from alternating keys and values. A value that is a List holds JSON objects
     * already written and becomes an array; any other value becomes a string.
     */
    @SuppressWarnings("unchecked")
    private static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(String.valueOf(kv[i]))).append(':');
            if (kv[i + 1] instanceof List) {
                sb.append('[').append(String.join(",", (List<String>) kv[i + 1])).append(']');
            } else {
                sb.append(quote(kv[i + 1] == null ? "" : String.valueOf(kv[i + 1])));
            }
        }
        return sb.append('}').toString();
    }

    /** A JSON string; everything outside printable ASCII is written as a \\u escape. */
    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
