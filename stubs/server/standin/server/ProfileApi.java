// Stand-in of the app's server: the user's addresses and contact numbers (UserProfile/ of the profile screen).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Access;

/**
 * UserProfile/GetUserProfile, GetCountry, GetState, GetValidationRegex and UpdateUserProfile.
 * The profile of each user is data.json profiles.&lt;loginId&gt;; the e-mail is the
 * user's own "email". An update needs a PAC issued by Pac/PacRequest.
 */
final class ProfileApi {

    /** The profile keys the app reads and sends, as they are spelled on the wire. */
    static final String[] KEYS = {
        "maiL_ADDRESS1", "maiL_ADDRESS2", "maiL_ADDRESS3", "maiL_CITY_DESC", "maiL_COUNTRY_CODE",
        "maiL_COUNTRY_DESC", "maiL_POST_CODE", "maiL_STATE", "reS_ADDRESS1", "reS_ADDRESS2", "reS_ADDRESS3",
        "reS_CITY_DESC", "reS_COUNTRY_CODE", "reS_COUNTRY_DESC", "reS_POST_CODE", "reS_STATE",
        "telephonE_OFF", "telephonE_RES", "samE_MAIL_ADD_YN"
    };

    static final String INVALID_PAC = "PPMO_INVALID_PAC";

    private final StandInServer server;

    private ProfileApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        ProfileApi api = new ProfileApi(s);
        s.route("UserProfile/GetUserProfile", Access.SESSION, api::profile);
        s.route("UserProfile/GetCountry", Access.SESSION, api::countries);
        s.route("UserProfile/GetState", Access.SESSION, api::states);
        s.route("UserProfile/GetValidationRegex", Access.SESSION, api::validationRegex);
        s.route("UserProfile/UpdateUserProfile", Access.SESSION, api::update);
    }

    private JsonObject stored(Call c) {
        return server.data().root().getAsJsonObject("profiles").getAsJsonObject(c.session().loginId.toLowerCase());
    }

    private void profile(Call c) throws Exception {
        JsonObject p = stored(c);
        if (p == null) {
            c.fail(Store.RECORD_NOT_FOUND);
            return;
        }
        JsonObject user = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("ciF_REF_NO", user.get("cifRefNo").getAsString());
        o.addProperty("emaiL_ID", user.get("email").getAsString());
        for (String k : KEYS) {
            o.addProperty(k, p.has(k) ? p.get(k).getAsString() : "");
        }
        c.ok(o);
    }

    private void countries(Call c) throws Exception {
        c.ok(server.data().root().getAsJsonArray("countries"));
    }

    /** ?countryCode= -> that country's states (an empty list for a country without any). */
    private void states(Call c) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.data().root().getAsJsonArray("states")) {
            if (e.getAsJsonObject().get("countrY_CODE").getAsString().equalsIgnoreCase(c.param("countryCode"))) {
                out.add(e);
            }
        }
        c.ok(out);
    }

    private void validationRegex(Call c) throws Exception {
        c.ok(server.data().root().getAsJsonObject("profileValidation"));
    }

    /**
     * {profile{...}, PACNo, serialNo}: PPMO_INVALID_PAC unless the PAC matches; PPMO_INVALID_REQUEST when
     * the mailing address line 1, post code, city or country is blank or a value breaks the validation
     * rules. Otherwise every profile key is stored (the residential ones as sent, empty when "same as
     * mailing") and the e-mail becomes the user's.
     */
    private void update(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject sent = body.has("profile") && body.get("profile").isJsonObject()
                ? body.getAsJsonObject("profile") : new JsonObject();
        if (!PacApi.consume(server.data(), c.session().loginId, Call.str(body, "serialNo"), Call.str(body, "PACNo"))) {
            c.fail(INVALID_PAC);
            return;
        }
        JsonObject rules = server.data().root().getAsJsonObject("profileValidation");
        for (String k : new String[] {"maiL_ADDRESS1", "maiL_POST_CODE", "maiL_CITY_DESC", "maiL_COUNTRY_CODE"}) {
            if (Call.str(sent, k).isBlank()) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
        }
        if (!matches(rules, "addressRegex", Call.str(sent, "maiL_ADDRESS1"))
                || ("MY".equals(Call.str(sent, "maiL_COUNTRY_CODE"))
                    && !matches(rules, "postCodeRegex", Call.str(sent, "maiL_POST_CODE")))
                || !optionalMatches(rules, "phoneNoRegex", Call.str(sent, "telephonE_OFF"))
                || !optionalMatches(rules, "phoneNoRegex", Call.str(sent, "telephonE_RES"))) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject p = stored(c);
        if (p == null) {
            p = new JsonObject();
            server.data().root().getAsJsonObject("profiles").add(c.session().loginId.toLowerCase(), p);
        }
        for (String k : KEYS) {
            p.addProperty(k, Call.str(sent, k));
        }
        String email = Call.str(sent, "emaiL_ID").trim();
        if (!email.isEmpty()) {
            c.user().addProperty("email", email);
        }
        c.ok(null);
    }

    private static boolean matches(JsonObject rules, String rule, String value) {
        return value.matches(rules.get(rule).getAsString());
    }

    private static boolean optionalMatches(JsonObject rules, String rule, String value) {
        return value.isEmpty() || matches(rules, rule, value);
    }
}
