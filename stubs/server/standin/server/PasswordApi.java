// Stand-in of the app's server: the password rule and password change (ChangePassword/ of the change-password screen).
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import standin.server.StandInServer.Access;

/**
 * ChangePassword/GetPasswordRegex and ChangePassword/ChangePassword. The new password
 * replaces the user's "password", which the log-in check (Store.checkPassword) compares with, so the
 * old one stops working at once.
 */
final class PasswordApi {

    static final String INVALID_PASSWORD = "PPMO_INVALID_PASSWORD";

    private final StandInServer server;

    private PasswordApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        PasswordApi api = new PasswordApi(s);
        s.route("ChangePassword/GetPasswordRegex", Access.SESSION, api::regex);
        s.route("ChangePassword/ChangePassword", Access.SESSION, api::change);
    }

    /** data = the rule a new password must match (data.json passwordRule). */
    private void regex(Call c) throws Exception {
        c.ok(new JsonPrimitive(server.data().root().get("passwordRule").getAsString()));
    }

    /**
     * {UserName, OldPwd, NewPwd, PACNo, SerialNo} (passwords plain or encrypted like the log-in one):
     * PPMO_INVALID_REQUEST when UserName is not the caller; PPMO_INVALID_PASSWORD when OldPwd is not the
     * user's password; PPMO_INVALID_REQUEST when the new password breaks the rule or equals the old one;
     * PPMO_INVALID_PAC when the PAC does not match (checked last, so a refused change keeps the PAC).
     */
    private void change(Call c) throws Exception {
        Store store = server.data();
        JsonObject body = c.json();
        JsonObject user = c.user();
        String oldPwd = store.password(Call.str(body, "OldPwd"));
        String newPwd = store.password(Call.str(body, "NewPwd"));
        String userName = Call.str(body, "UserName");
        if (!userName.isEmpty() && !userName.equalsIgnoreCase(c.session().loginId)) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        if (!user.get("password").getAsString().equals(oldPwd)) {
            c.fail(INVALID_PASSWORD);
            return;
        }
        if (newPwd.equals(oldPwd) || !newPwd.matches(store.root().get("passwordRule").getAsString())) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        if (!PacApi.consume(store, c.session().loginId, Call.str(body, "SerialNo"), Call.str(body, "PACNo"))) {
            c.fail(ProfileApi.INVALID_PAC);
            return;
        }
        synchronized (store) {
            user.addProperty("password", newPwd);
            user.addProperty("failedLogins", 0);
        }
        c.ok(null);
    }
}
