// Stand-in of the app's server: the e-statement family (monthly statements listed and sent as PDF files the server writes itself).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * Statement/GetStatementListing and Statement/DownloadStatement. A statement is the
 * user's monthly statement of one scheme group ("UT": cash and EPF accounts, "PRS"): one per finished
 * month in which the user had an account of that group open. Its id is {@code <cifRefNo>-<scheme>-<yyyyMM>}.
 * The PDF lists each such account with its units at the month's end and the month's completed transactions.
 */
public final class StatementApi {

    static final String TYPE = "MS";
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);

    private final Store store;

    private StatementApi(StandInServer server) {
        this.store = server.data();
    }

    public static void register(StandInServer s) {
        StatementApi api = new StatementApi(s);
        s.route("Statement/GetStatementListing", Access.SESSION, api::listing);
        s.route("Statement/DownloadStatement", Access.SESSION, api::download);
    }

    private static boolean inGroup(JsonObject account, String scheme) {
        String s = PortfolioApi.s(account, "scheme");
        return "PRS".equalsIgnoreCase(scheme) ? "PRS".equals(s) : !"PRS".equals(s);
    }

    private static LocalDateTime monthEnd(YearMonth m) {
        return m.atEndOfMonth().atTime(23, 59, 59);
    }

    /** The user's accounts of the group that were open by the end of the month. */
    private List<JsonObject> accounts(JsonObject user, String scheme, YearMonth m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            if (inGroup(a, scheme) && !LocalDateTime.parse(PortfolioApi.s(a, "openDate")).isAfter(monthEnd(m))) {
                out.add(a);
            }
        }
        return out;
    }

    /** ?scheme=UT|PRS&stmtPeriod=<months> -> data[] {id, type, date, fund, displayName, displayDate, scheme}, newest first. */
    private void listing(Call c) throws Exception {
        String scheme = "PRS".equalsIgnoreCase(c.param("scheme")) ? "PRS" : "UT";
        int months = c.param("stmtPeriod").isEmpty() ? 1 : Integer.parseInt(c.param("stmtPeriod"));
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject user = c.user();
            YearMonth now = YearMonth.now();
            for (int i = 1; i <= months; i++) {
                YearMonth m = now.minusMonths(i);
                if (accounts(user, scheme, m).isEmpty()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", PortfolioApi.s(user, "cifRefNo") + "-" + scheme + "-" + m.format(DateTimeFormatter.ofPattern("yyyyMM")));
                o.addProperty("type", TYPE);
                o.addProperty("date", m.atEndOfMonth().atStartOfDay().toString() + ":00");
                o.add("fund", com.google.gson.JsonNull.INSTANCE);
                o.addProperty("displayName", "Monthly Statement");
                o.addProperty("displayDate", m.format(DISPLAY));
                o.addProperty("scheme", scheme);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** Body {id, stmtDate, stmtType} -> the statement as a PDF file; HTTP 404 for an id that is not the user's. */
    private void download(Call c) throws Exception {
        JsonObject body = c.json();
        String id = Call.str(body, "id");
        List<String> lines = new ArrayList<>();
        String fileName;
        synchronized (store) {
            JsonObject user = c.user();
            String[] part = id.split("-");
            if (part.length != 3 || !part[0].equals(PortfolioApi.s(user, "cifRefNo"))
                    || !TYPE.equals(Call.str(body, "stmtType"))) {
                c.httpError(404, "No such statement: " + id);
                return;
            }
            String scheme = part[1];
            YearMonth m = YearMonth.parse(part[2], DateTimeFormatter.ofPattern("yyyyMM"));
            List<JsonObject> accounts = accounts(user, scheme, m);
            if (accounts.isEmpty()) {
                c.httpError(404, "No such statement: " + id);
                return;
            }
            lines.add("Monthly Statement " + m.format(DISPLAY) + " - " + ("PRS".equals(scheme) ? "PRS" : "Unit Trust"));
            lines.add(PortfolioApi.s(user, "name") + " (" + PortfolioApi.s(user, "cifRefNo") + ")");
            for (JsonObject a : accounts) {
                JsonObject f = store.fund(PortfolioApi.s(a, "fundCode"));
                lines.add("");
                lines.add("Account " + PortfolioApi.s(a, "accountNo") + "  " + PortfolioApi.s(f, "name"));
                lines.add(String.format(Locale.ROOT, "Units at %s: %,.2f", monthEnd(m).format(DAY),
                        PortfolioApi.unitsAt(a, monthEnd(m))));
                int n = 0;
                for (JsonElement e : a.getAsJsonArray("transactions")) {
                    JsonObject t = e.getAsJsonObject();
                    LocalDateTime date = LocalDateTime.parse(PortfolioApi.s(t, "date"));
                    if ("COMPLETED".equals(PortfolioApi.s(t, "status")) && YearMonth.from(date).equals(m)) {
                        lines.add(String.format(Locale.ROOT, "  %s  %s  RM %,.2f  %,.2f units", date.format(DAY),
                                PortfolioApi.s(t, "desc"), PortfolioApi.d(t, "amount"), PortfolioApi.d(t, "units")));
                        n++;
                    }
                }
                if (n == 0) {
                    lines.add("  No transactions this month.");
                }
            }
            fileName = "Statement_" + scheme + "_" + part[2] + ".pdf";
        }
        c.file(ReceiptApi.pdf(lines), fileName, "application/pdf");
    }
}
