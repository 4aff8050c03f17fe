// Stand-in of the app's server: the fund documents (Document family) as PDF files the server writes itself.
package standin.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * Document/GetDownloadDocument, GetMFRDownloadDocument and GetPRSFRDownloadDocument (endpoints.md F8): a
 * one-page PDF naming the fund, the document and the language, sent as a file (Content-Disposition file
 * name). An unknown fund is HTTP 404, as the app treats any 200 reply as the file.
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
