// Stand-in of the app's server: the receipt family (receipt numbers, receipt data, receipt and registration PDFs).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.server.StandInServer.Access;

/**
 * Receipt/GenerateReceiptRefNo, procGenerateReceipt, GetPIIReport and GetPRSRegReport.
 * Receipts are kept in the data ("receipts": slipRefNo -> {loginId, refId, moduleType, dictParam}); the PDFs
 * are made from them on each download.
 */
final class ReceiptApi {

    private final Store store;

    private ReceiptApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        ReceiptApi api = new ReceiptApi(s);
        s.route("Receipt/GenerateReceiptRefNo", Access.SESSION, AccountApi.withSalesData(s.data(), api::generateRefNo));
        s.route("Receipt/procGenerateReceipt", Access.SESSION, AccountApi.withSalesData(s.data(), api::procGenerateReceipt));
        s.route("Receipt/GetPIIReport", Access.SESSION, AccountApi.withSalesData(s.data(), api::piiReport));
        s.route("Receipt/GetPRSRegReport", Access.SESSION, AccountApi.withSalesData(s.data(), api::prsRegReport));
    }

    private JsonObject receipts() {
        JsonObject root = store.root();
        if (!root.has("receipts")) {
            root.add("receipts", new JsonObject());
        }
        return root.getAsJsonObject("receipts");
    }

    /** data {receiptRefNo}: a new, still empty receipt of the user. */
    private void generateRefNo(Call c) throws Exception {
        String no;
        synchronized (store) {
            JsonObject receipts = receipts();
            no = String.format("R%08d", receipts.size() + 1);
            JsonObject r = new JsonObject();
            r.addProperty("loginId", c.user().get("loginId").getAsString());
            receipts.add(no, r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("receiptRefNo", no);
        c.ok(data);
    }

    /** {refId, slipRefNo, moduleType, language, dictParam{...}}: fills the user's receipt; statusCode only. */
    private void procGenerateReceipt(Call c) throws Exception {
        JsonObject body = c.json();
        String loginId = c.user().get("loginId").getAsString();
        synchronized (store) {
            JsonObject r = receipts().getAsJsonObject(Call.str(body, "slipRefNo"));
            if (r == null || !r.get("loginId").getAsString().equals(loginId)
                    || SalesApi.sale(store, Call.str(body, "refId")) == null) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
            r.addProperty("refId", Call.str(body, "refId"));
            r.addProperty("moduleType", Call.str(body, "moduleType"));
            r.add("dictParam", body.has("dictParam") && body.get("dictParam").isJsonObject()
                    ? body.getAsJsonObject("dictParam") : new JsonObject());
        }
        c.ok(null);
    }

    /** ?slipRefNo= -> the receipt as a PDF (file name receipt_<slip>.pdf); unknown receipts give 404. */
    private void piiReport(Call c) throws Exception {
        String slip = c.param("slipRefNo");
        String loginId = c.user().get("loginId").getAsString();
        List<String> lines = new ArrayList<>();
        synchronized (store) {
            JsonObject r = receipts().getAsJsonObject(slip);
            if (r == null || !r.get("loginId").getAsString().equals(loginId) || !r.has("refId")) {
                c.httpError(404, "No such receipt: " + slip);
                return;
            }
            JsonObject sale = SalesApi.sale(store, r.get("refId").getAsString());
            lines.add("Transaction receipt " + slip);
            lines.add("Reference: " + r.get("refId").getAsString());
            lines.add("Account: " + sale.get("accountNo").getAsString());
            lines.add("Amount: RM " + String.format("%,.2f", sale.get("amount").getAsDouble()));
            lines.add("Status: " + sale.get("status").getAsString());
            for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("dictParam").entrySet()) {
                lines.add(e.getKey() + ": " + (e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            }
        }
        c.file(pdf(lines), "receipt_" + slip + ".pdf", "application/pdf");
    }

    /** The user's PRS registration as a PDF; a user who is not registered gets 404. */
    private void prsRegReport(Call c) throws Exception {
        JsonObject u = c.user();
        if (u.get("customerRegisterId").getAsInt() == 0) {
            c.httpError(404, "Not registered for PRS");
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add("PRS registration");
        lines.add("Name: " + u.get("name").getAsString());
        lines.add("ID: " + u.get("idNo").getAsString());
        lines.add("Customer registration ID: " + u.get("customerRegisterId").getAsInt());
        lines.add("PPA account: " + AccountApi.str(u, "ppaAccount"));
        lines.add("Registered: " + AccountApi.str(u, "prsRegisteredTime"));
        c.file(pdf(lines), "prs_registration.pdf", "application/pdf");
    }

    /** A one-page PDF 1.4 (A4, Helvetica 11 pt) with the given lines of Latin-1 text, and a correct cross-reference table. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 14 TL 56 790 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        text.append("ET\n");
        byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            null
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n");
            if (objects[i] != null) {
                write(out, objects[i] + "\n");
            } else {
                write(out, "<< /Length " + content.length + " >>\nstream\n");
                out.writeBytes(content);
                write(out, "endstream\n");
            }
            write(out, "endobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            write(out, String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
