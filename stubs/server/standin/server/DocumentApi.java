// Stand-in of the app's server: the fund documents (Document family) and promotion sheets as PDF files the server writes itself.
package standin.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * Document/GetDownloadDocument, GetMFRDownloadDocument and GetPRSFRDownloadDocument: a
 * one-page PDF naming the fund, the document and the language, sent as a file (Content-Disposition file
 * name). An unknown fund is HTTP 404, as the app treats any 200 reply as the file. Also the public promotion
 * sheets PPMOPublicRes/Promo/&lt;fund code&gt;.pdf that config_promo.json links.
 */
public final class DocumentApi {

    private final StandInServer server;

    private DocumentApi(StandInServer server) {
        this.server = server;
    }

    /** The server's data, read at call time (the families register before the data is loaded). */
    private Store store() {
        return server.data();
    }

    public static void register(StandInServer s) {
        DocumentApi api = new DocumentApi(s);
        s.route("Document/GetDownloadDocument", Access.SESSION, api::document);
        s.route("Document/GetMFRDownloadDocument", Access.SESSION, api::mfr);
        s.route("Document/GetPRSFRDownloadDocument", Access.SESSION, api::prsfr);
        s.route("Promo/*", Access.NONE, api::promo);
    }

    /** ?strCategoryCode=[&strSubCategoryCode=]&schemeCode=&language=: FNPHS product highlights, FNPROS prospectus, FNRPT report. */
    private void document(Call c) throws Exception {
        String category = c.param("strCategoryCode");
        String title;
        switch (category.toUpperCase(Locale.ROOT)) {
            case "FNPHS": title = "Product Highlights Sheet"; break;
            case "FNPROS": title = "Prospectus"; break;
            case "FNRPT": title = "Fund Report"; break;
            default: title = "Document " + category;
        }
        String sub = c.param("strSubCategoryCode");
        send(c, c.param("schemeCode"), title + (sub.isEmpty() ? "" : " (" + sub + ")"),
                category + (sub.isEmpty() ? "" : "_" + sub), c.param("language"));
    }

    /** ?schemeCode=&seriesCode=&language=: the monthly fund report. */
    private void mfr(Call c) throws Exception {
        send(c, c.param("schemeCode"), "Monthly Fund Report, series " + c.param("seriesCode"), "MFR", c.param("language"));
    }

    /** ?PrsSeriesCode=&language=: the PRS fund report; the series code is the fund code (mfrFundSeriesCode). */
    private void prsfr(Call c) throws Exception {
        send(c, c.param("PrsSeriesCode"), "PRS Fund Report", "PRSFR", c.param("language"));
    }

    /** Promo/&lt;fund code&gt;.pdf: the fund's promotion sheet, written from its data; any other file is 404. */
    private void promo(Call c) throws Exception {
        String file = c.apiPath().substring(c.apiPath().lastIndexOf('/') + 1);
        List<String> lines = new ArrayList<>();
        String code;
        synchronized (store()) {
            JsonObject f = file.toLowerCase(Locale.ROOT).endsWith(".pdf") ? store().fund(file.substring(0, file.length() - 4)) : null;
            if (f == null) {
                c.httpError(404, "No promotion sheet " + file);
                return;
            }
            code = FundProductApi.s(f, "code");
            lines.add(FundProductApi.s(f, "name") + " (" + code + ")");
            lines.add("Fund on promotion");
            lines.add("Category: " + FundProductApi.s(f, "categoryName"));
            lines.add("Risk level: " + FundProductApi.s(f, "riskLevelDesc"));
            lines.add("NAV: RM " + String.format(Locale.ROOT, "%.4f", f.get("nav").getAsDouble())
                    + " as at " + FundProductApi.s(f, "navDate").substring(0, 10));
            lines.add(String.format(Locale.ROOT, "1-year annualised return: %.2f%%", f.getAsJsonObject("annual").get("1yr").getAsDouble()));
            lines.add("Minimum initial investment: RM " + String.format(Locale.ROOT, "%,.2f", f.get("minInitial").getAsDouble()));
            lines.add(String.format(Locale.ROOT, "Sales charge: %.2f%%", f.get("salesChargePercent").getAsDouble()));
            lines.add("Distribution: " + FundProductApi.s(f, "distPolicy"));
            lines.add(FundProductApi.s(f, "objective"));
        }
        c.file(ReceiptApi.pdf(lines), code + "_Promo.pdf", "application/pdf");
    }

    private void send(Call c, String fundCode, String title, String kind, String language) throws Exception {
        String name;
        String code;
        synchronized (store()) {
            JsonObject f = store().fund(fundCode);
            if (f == null) {
                c.httpError(404, "No document for fund " + fundCode);
                return;
            }
            name = FundProductApi.s(f, "name");
            code = FundProductApi.s(f, "code");
        }
        List<String> lines = new ArrayList<>();
        lines.add(name + " (" + code + ")");
        lines.add(title);
        lines.add("Language: " + (language.isEmpty() ? "-" : language));
        c.file(ReceiptApi.pdf(lines), code + "_" + kind + ".pdf", "application/pdf");
    }
}
