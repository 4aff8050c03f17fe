// Stand-in of the app's server: the document checks of the payment screens (product highlight sheet, important disclosure).
package standin.server;

import com.google.gson.JsonObject;
import standin.server.StandInServer.Access;

/**
 * Document/CheckProductHighlightSheetUploaded and Document/GetImportantDisclosureByFundCode:
 * every fund in the data has its product highlight sheet (category FNPHS) and its important disclosure in the
 * prospectus category (FNPROS, sub-category ID); other codes have none.
 */
final class SalesDocumentApi {

    /** Status code of a fund without a product highlight sheet (Status.json). */
    static final String NO_HIGHLIGHT_SHEET = "90005";

    private final Store store;

    private SalesDocumentApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        SalesDocumentApi api = new SalesDocumentApi(s);
        s.route("Document/CheckProductHighlightSheetUploaded", Access.SESSION, AccountApi.withSalesData(s.data(), api::highlightSheet));
        s.route("Document/GetImportantDisclosureByFundCode", Access.SESSION, AccountApi.withSalesData(s.data(), api::importantDisclosure));
    }

    /** ?strCategoryCode=FNPHS&schemeCode=&language= -> statusCode "0" or 90005. */
    private void highlightSheet(Call c) throws Exception {
        if (!"FNPHS".equalsIgnoreCase(c.param("strCategoryCode")) || store.fund(c.param("schemeCode")) == null) {
            c.fail(NO_HIGHLIGHT_SHEET);
            return;
        }
        c.ok(null);
    }

    /** ?fundCode=&lang= -> data {categoryCode, subCategoryCode} of the fund's important disclosure document. */
    private void importantDisclosure(Call c) throws Exception {
        if (store.fund(c.param("fundCode")) == null) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("categoryCode", "FNPROS");
        data.addProperty("subCategoryCode", "ID");
        c.ok(data);
    }
}
