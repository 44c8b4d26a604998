package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, a server that cannot be had here: an HTTP server on 127.0.0.1
 * that serves the time-sheet calls of ApiEndpoint from state kept in memory, seeded from a JSON
 * file with "users" (each with its "locations") and "timesheets" (each with its "timecards").
 */
public class TimeSheetBackend {

    private static final Pattern USER = Pattern.compile("GET /app/timerecord/timesheet-user/([^/]+)/([^/]+)");
    private static final Pattern TIME_SHEETS = Pattern.compile("GET /app/timerecord/timesheets/([^/]+)");
    private static final Pattern DELETE = Pattern.compile("DELETE /app/timerecord/timesheet/([^/]+)");
    private static final String SAVE_CARDS = "PUT /app/timerecord/timecard/v2";
    private static final String RESET_CARDS = "PUT /app/timerecord/timecard-reset/v2";

    private final JsonObject state;
    private final HttpServer server;

    public TimeSheetBackend(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            state = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        JsonObject answer = null;
        Matcher m;
        if ((m = USER.matcher(request)).matches()) {
            answer = user(m.group(1), m.group(2));
        } else if ((m = TIME_SHEETS.matcher(request)).matches()) {
            answer = timeSheets(m.group(1));
        } else if ((m = DELETE.matcher(request)).matches()) {
            answer = deleteTimeSheet(m.group(1));
        } else if (request.equals(SAVE_CARDS) || request.equals(RESET_CARDS)) {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = syncCards(body.getAsJsonArray("timecards"), request.equals(RESET_CARDS));
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * The user with that email in that company, in "data"; no "data" when there is none.
     */
    private JsonObject user(String companyId, String email) {
        JsonObject answer = answer(true, null);
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("company_id").getAsString().equals(companyId) && user.get("email").getAsString().equalsIgnoreCase(email)) {
                answer.add("data", user);
            }
        }
        return answer;
    }

    /**
     * The user's time sheets that are not archived, and whether archived ones exist.
     */
    private JsonObject timeSheets(String userId) {
        if (find("users", userId) == null) {
            return answer(false, "Unknown time sheet user " + userId);
        }
        JsonArray data = new JsonArray();
        boolean hasArchives = false;
        for (JsonElement element : state.getAsJsonArray("timesheets")) {
            JsonObject timeSheet = element.getAsJsonObject();
            if (timeSheet.get("user_id").getAsString().equals(userId)) {
                if (timeSheet.has("archived") && timeSheet.get("archived").getAsBoolean()) {
                    hasArchives = true;
                } else {
                    data.add(timeSheet);
                }
            }
        }
        JsonObject answer = answer(true, null);
        answer.add("data", data);
        answer.addProperty("has_archives", hasArchives);
        return answer;
    }

    private JsonObject deleteTimeSheet(String id) {
        JsonObject timeSheet = find("timesheets", id);
        if (timeSheet == null) {
            return answer(false, "Time sheet " + id + " not found");
        }
        state.getAsJsonArray("timesheets").remove(timeSheet);
        return answer(true, "Time sheet deleted");
    }

    /**
     * Adds or replaces each card in its time sheet, or with reset removes it. Nothing changes when
     * one of the time sheets is unknown.
     */
    private JsonObject syncCards(JsonArray cards, boolean reset) {
        for (JsonElement card : cards) {
            String timeSheetId = card.getAsJsonObject().get("timesheet_id").getAsString();
            if (find("timesheets", timeSheetId) == null) {
                return answer(false, "Time sheet " + timeSheetId + " not found");
            }
        }
        for (JsonElement card : cards) {
            JsonArray timeCards = find("timesheets", card.getAsJsonObject().get("timesheet_id").getAsString()).getAsJsonArray("timecards");
            for (int i = timeCards.size() - 1; i >= 0; i--) {
                if (timeCards.get(i).getAsJsonObject().get("_id").equals(card.getAsJsonObject().get("_id"))) {
                    timeCards.remove(i);
                }
            }
            if (!reset) {
                timeCards.add(card);
            }
        }
        return answer(true, reset ? "Time cards reset" : "Time cards saved");
    }

    private JsonObject find(String collection, String id) {
        for (JsonElement element : state.getAsJsonArray(collection)) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }
}
