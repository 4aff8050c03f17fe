// Stand-in of the app's server: the login family (auth/AuthenticateV3, GenerateToken, Logout, GetLoginInfoProfile, prerequisites).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import standin.server.StandInServer.Access;

/** Log-in, session and prerequisite calls. */
final class AuthApi {

    private final Store store;

    private AuthApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        AuthApi api = new AuthApi(s);
        s.route("auth/AuthenticateV3", Access.NONE, api::authenticate);
        s.route("auth/GenerateToken", Access.SESSION, api::generateToken);
        s.route("auth/Logout", Access.NONE, api::logout);
        s.route("UserProfile/GetLoginInfoProfile", Access.SESSION, api::loginInfoProfile);
        s.route("Prerequisite/GetLoginInfoProfile", Access.SESSION, api::loginInfoProfile);
        s.route("Prerequisite/UpdateTNCV2", Access.SESSION, api::updateTnc);
    }

    /**
     * {loginID, password, loginAuthType "Password"|"Biometric", deviceID, oriString, signedString, ...}.
     * Password: the (decrypted) password must match the user's (Store.checkPassword: wrong ones count
     * towards a lock). Biometric: password is the biometric token
     * this device got at activation, and signedString must verify (SHA512withRSA) over oriString with the
     * public key registered with it. The package checksum must pass Store.checksumOk. Success opens a session (ending any other of the user) and issues a
     * once token for the device.
     */
    private void authenticate(Call c) throws Exception {
        JsonObject body = c.json();
        String device = Call.str(body, "deviceID").isEmpty() ? c.deviceId() : Call.str(body, "deviceID");
        if (!store.checksumOk(Call.str(body, "checksum"))) {
            c.fail(Store.INVALID_CHECKSUM);
            return;
        }
        JsonObject user = store.user(Call.str(body, "loginID"));
        if ("Biometric".equalsIgnoreCase(Call.str(body, "loginAuthType"))) {
            if (user == null || !biometricOk(user, device, body)) {
                c.fail(Store.BIOMETRIC_NOT_REGISTERED);
                return;
            }
        } else {
            String refused = store.checkPassword(user, Call.str(body, "password"));
            if (refused != null) {
                c.fail(refused);
                return;
            }
        }
        JsonArray prerequisites = user.getAsJsonArray("prerequisites");
        boolean required = prerequisites.size() > 0;
        Store.Session s = store.login(user, device, required);
        JsonObject data = new JsonObject();
        data.addProperty("token", s.token);
        data.addProperty("lastLoginTime", s.lastLoginTime);
        data.addProperty("sessionId", s.sessionId);
        data.addProperty("loginId", user.get("loginId").getAsString());
        data.addProperty("onceToken", store.issueOnceToken(s.loginId, device).token);
        data.addProperty("refreshToken", s.refreshToken);
        data.addProperty("biometricToken", "");
        data.addProperty("prerequisiteLoginRequired", required);
        data.add("prerequisiteLoginType", prerequisites.deepCopy());
        c.ok(data);
    }

    private boolean biometricOk(JsonObject user, String device, JsonObject body) {
        String token = Call.str(body, "password");
        for (JsonElement e : user.getAsJsonArray("biometricDevices")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("deviceId").getAsString().equals(device) || !d.get("biometricToken").getAsString().equals(token)) {
                continue;
            }
            String pem = d.has("publicKey") ? d.get("publicKey").getAsString() : "";
            if (pem.isEmpty()) {
                return true;
            }
            try {
                String ori = Call.str(body, "oriString");
                JsonObject signedJson = JsonParser.parseString(ori).getAsJsonObject();
                if (!token.equals(Call.str(signedJson, "biometricToken"))) {
                    return false;
                }
                Signature sig = Signature.getInstance("SHA512withRSA");
                sig.initVerify(publicKey(pem));
                sig.update(ori.getBytes(StandardCharsets.UTF_8));
                return sig.verify(Base64.getMimeDecoder().decode(Call.str(body, "signedString")));
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    /** A PEM public key as the app sends it (line breaks may be the two characters "\n"). */
    static PublicKey publicKey(String pem) throws Exception {
        String b64 = pem.replace("\\n", "\n")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(b64)));
    }

    /** {token} (the same as x-token) -> a new session token, once token and refresh token; the old token ends. */
    private void generateToken(Call c) throws Exception {
        Store.Session old = c.session();
        if (!old.token.equals(Call.str(c.json(), "token"))) {
            c.fail(Store.INVALID_TOKEN);
            return;
        }
        JsonObject user = c.user();
        old.prerequisite = user.getAsJsonArray("prerequisites").size() > 0;
        Store.Session s = store.renew(old);
        JsonObject data = new JsonObject();
        data.addProperty("token", s.token);
        data.addProperty("onceToken", store.issueOnceToken(s.loginId, s.deviceId).token);
        data.addProperty("refreshToken", s.refreshToken);
        data.addProperty("lastLoginTime", s.lastLoginTime);
        c.ok(data);
    }

    /** {token}: ends that session (the app ignores the reply). */
    private void logout(Call c) throws Exception {
        String token = Call.str(c.json(), "token");
        store.logout(token.isEmpty() ? c.token() : token);
        c.ok(null);
    }

    /** The profile the app keeps after log-in (LoginInfoPreference). */
    private void loginInfoProfile(Call c) throws Exception {
        JsonObject u = c.user();
        JsonObject data = new JsonObject();
        data.addProperty("ciF_REF_NO", u.get("cifRefNo").getAsString());
        data.addProperty("titlE_CODE", u.get("titleCode").getAsString());
        data.addProperty("name", u.get("name").getAsString());
        data.addProperty("handphone", u.get("handphone").getAsString());
        data.addProperty("isSaReview", u.get("isSaReview").getAsString());
        data.addProperty("agE_IN_MONTH", u.get("ageInMonth").getAsString());
        data.addProperty("ppA_ACCOUNT", u.get("ppaAccount").getAsString());
        data.addProperty("customerregisterid", u.get("customerRegisterId").getAsInt());
        JsonObject mg = u.getAsJsonObject("mg");
        JsonObject mgResult = new JsonObject();
        mgResult.addProperty("servicE_LEVEL", mg.get("serviceLevel").getAsInt());
        mgResult.addProperty("servicE_CODE", mg.get("serviceCode").getAsString());
        mgResult.addProperty("criteriA_CODE", mg.get("criteriaCode").getAsString());
        data.add("mgResult", mgResult);
        c.ok(data);
    }

    /** {token}: the user accepts the terms; the prerequisite is done and the session gets a new token. */
    private void updateTnc(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray prerequisites = user.getAsJsonArray("prerequisites");
        for (int i = prerequisites.size() - 1; i >= 0; i--) {
            if ("tnc_agreement".equals(prerequisites.get(i).getAsString())) {
                prerequisites.remove(i);
            }
        }
        Store.Session s = store.renew(c.session());
        JsonObject data = new JsonObject();
        data.addProperty("token", s.token);
        c.ok(data);
    }
}
