// Stand-in of the app's server: the log-in side jobs (first-time login, OTP, Secure Sign, biometric devices, profile update pages).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import standin.server.StandInServer.Access;

/**
 * The log-in side calls: otp/*, Prerequisite/UpdateFirstTimeLoginV2, biometric/*, Secure Sign, and the
 * ProfileUpdate web pages. Data: data.json "loginSide": authenticators (loginId -> hex TOTP secret),
 * biometricDeviceLimit, biometricRegistrations (devices registered before), secureSignRequests (web actions
 * waiting for approval); registrations made by calls go to user.biometricDevices (where the biometric log-in
 * of AuthApi looks) and loginSide.secureSignRegistrations.
 */
final class LoginSideApi {

    static final String INVALID_OTP = "PPMO_INVALID_OTP";
    static final String REGISTERED_DEVICES = "CIFAUTH_PPMO_REGISTERED_DEVICES";
    static final String EXCEED_DEVICES = "CIFAUTH_PPMO_EXCEED_BIO_DEVICE_REG_LIMIT";
    static final String SECURESIGN_INVALID_TOKEN = "SECURESIGN_INVALID_TOKEN";
    static final String SECURESIGN_INVALID_SIGNATURE = "SECURESIGN_INVALID_SIGNATURE";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final StandInServer server;

    private LoginSideApi(StandInServer server) {
        this.server = server;
    }

    /** Read at call time: the families are registered before the server has loaded its data. */
    private Store store() {
        return server.data();
    }

    static void register(StandInServer s) {
        LoginSideApi api = new LoginSideApi(s);
        s.route("otp/IsOTPRequested", Access.SESSION, api::isOtpRequested);
        s.route("otp/PreIsOTPRequested", Access.SESSION, api::isOtpRequested);
        s.route("Prerequisite/UpdateFirstTimeLoginV2", Access.SESSION, api::firstTimeLogin);
        s.route("biometric/ActivateBiometricAuthV2", Access.SESSION, api::activateBiometric);
        s.route("Prerequisite/ActivateBiometricAuthV2", Access.SESSION, api::activateBiometric);
        s.route("Biometric/IsRegisterBiometric", Access.SESSION, api::isRegisterBiometric);
        s.route("biometric/RetrieveBiometricAuths", Access.SESSION, api::biometricList);
        s.route("biometric/DeleteBiometricAuth", Access.SESSION, api::deleteBiometric);
        s.route("PPMOSecureSignReg/GetSecureSignRegExternal", Access.SESSION, api::secureSignRegInfo);
        s.route("PPMOSecureSignReg/RegisterSecureSign", Access.SESSION, api::registerSecureSign);
        s.route("Prerequisite/RegisterSecureSign", Access.SESSION, api::registerSecureSign);
        s.route("PPMOSecureSign/GetSecureSign", Access.NONE, api::getSecureSign);
        s.route("PPMOSecureSign/VerifySecureSign", Access.NONE, api::verifySecureSign);
        s.route("ProfileUpdate/Initiate", Access.NONE, api::profileUpdatePage);
        s.route("ProfileUpdate/Submit", Access.NONE, api::profileUpdateSubmit);
        s.route("ProfileUpdate/Complete", Access.NONE, c -> c.html(WebPages.page("Profile Update",
                "<p>Result: " + escape(c.param("result")) + "</p>", "")));
    }

    private JsonObject section() {
        return store().root().getAsJsonObject("loginSide");
    }

    private JsonArray array(String name) {
        JsonObject s = section();
        if (!s.has(name)) {
            s.add(name, new JsonArray());
        }
        return s.getAsJsonArray(name);
    }

    private static String loginId(JsonObject user) {
        return user.get("loginId").getAsString();
    }

    // ---- first-time login: PAC (Pac/PrePacRequest of PacApi) or OTP from an authenticator ----

    /** data {isOTPRequested}: true when the user has an authenticator, so OTP may be chosen instead of a PAC. */
    private void isOtpRequested(Call c) throws Exception {
        JsonObject data = new JsonObject();
        synchronized (store()) {
            data.addProperty("isOTPRequested", section().getAsJsonObject("authenticators").has(loginId(c.user())));
        }
        c.ok(data);
    }

    /**
     * Checks the code of verificationType "OTP" against the user's authenticator, any other against the PAC
     * the server issued under serialNo (used up when right). Null when right, else the status code.
     */
    private String checkCode(JsonObject user, String verificationType, String code, String serialNo) throws Exception {
        if ("OTP".equalsIgnoreCase(verificationType)) {
            JsonElement secret;
            synchronized (store()) {
                secret = section().getAsJsonObject("authenticators").get(loginId(user));
            }
            return secret != null && totpOk(secret.getAsString(), code.trim()) ? null : INVALID_OTP;
        }
        return PacApi.consume(store(), loginId(user), serialNo, code) ? null : ProfileApi.INVALID_PAC;
    }

    /** RFC 6238 (HMAC-SHA1, 30 s, 8 digits: the app has eight entry boxes), one step of clock drift either way. */
    static boolean totpOk(String hexSecret, String code) throws Exception {
        long step = System.currentTimeMillis() / 30_000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (String.format(Locale.ROOT, "%08d", totp(hexSecret, s)).equals(code)) {
                return true;
            }
        }
        return false;
    }

    static int totp(String hexSecret, long step) throws Exception {
        byte[] key = new byte[hexSecret.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexSecret.substring(2 * i, 2 * i + 2), 16);
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
        int o = h[h.length - 1] & 0xf;
        int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        return bin % 100_000_000;
    }

    /**
     * {token, pacNo, verificationType, serialNo}: the code must be right; then the first_time_login
     * prerequisite is done and the session gets a new token.
     */
    private void firstTimeLogin(Call c) throws Exception {
        JsonObject body = c.json();
        if (!c.session().token.equals(Call.str(body, "token"))) {
            c.fail(Store.INVALID_TOKEN);
            return;
        }
        JsonObject user = c.user();
        String refused = checkCode(user, Call.str(body, "verificationType"), Call.str(body, "pacNo"),
                Call.str(body, "serialNo"));
        if (refused != null) {
            c.fail(refused);
            return;
        }
        removePrerequisite(user, "first_time_login");
        JsonObject data = new JsonObject();
        data.addProperty("token", store().renew(c.session()).token);
        c.ok(data);
    }

    private void removePrerequisite(JsonObject user, String type) {
        synchronized (store()) {
            JsonArray prerequisites = user.getAsJsonArray("prerequisites");
            for (int i = prerequisites.size() - 1; i >= 0; i--) {
                if (type.equals(prerequisites.get(i).getAsString())) {
                    prerequisites.remove(i);
                }
            }
        }
    }

    // ---- biometric devices ----

    /** The user's registrations: those in data.json, then those made by calls. */
    private JsonArray biometricDevices(JsonObject user) {
        JsonArray all = new JsonArray();
        for (JsonElement e : array("biometricRegistrations")) {
            if (loginId(e.getAsJsonObject()).equalsIgnoreCase(loginId(user))) {
                all.add(e);
            }
        }
        all.addAll(user.getAsJsonArray("biometricDevices"));
        return all;
    }

    private int nextBiometricAuthId() {
        int max = 0;
        for (JsonElement e : array("biometricRegistrations")) {
            max = Math.max(max, e.getAsJsonObject().get("biometricAuthID").getAsInt());
        }
        for (JsonElement u : store().root().getAsJsonArray("users")) {
            for (JsonElement e : u.getAsJsonObject().getAsJsonArray("biometricDevices")) {
                JsonObject d = e.getAsJsonObject();
                max = Math.max(max, d.has("biometricAuthID") ? d.get("biometricAuthID").getAsInt() : 0);
            }
        }
        return max + 1;
    }

    /**
     * {token, deviceID, clientOS, clientOSVersion, clientDeviceModel, publicKey}: registers (or renews) this
     * device with its public key and answers its biometric token. A new device past
     * loginSide.biometricDeviceLimit is refused. Finishing the prerequisite route has no other effect.
     */
    private void activateBiometric(Call c) throws Exception {
        JsonObject body = c.json();
        if (!c.session().token.equals(Call.str(body, "token"))) {
            c.fail(Store.INVALID_TOKEN);
            return;
        }
        String device = Call.str(body, "deviceID").isEmpty() ? c.deviceId() : Call.str(body, "deviceID");
        String pem = Call.str(body, "publicKey");
        try {
            AuthApi.publicKey(pem);
        } catch (Exception e) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject user = c.user();
        JsonObject reg = new JsonObject();
        synchronized (store()) {
            JsonArray own = user.getAsJsonArray("biometricDevices");
            for (int i = own.size() - 1; i >= 0; i--) {
                if (own.get(i).getAsJsonObject().get("deviceId").getAsString().equals(device)) {
                    own.remove(i);
                }
            }
            if (biometricDevices(user).size() >= section().get("biometricDeviceLimit").getAsInt()) {
                c.fail(EXCEED_DEVICES);
                return;
            }
            reg.addProperty("loginId", loginId(user));
            reg.addProperty("biometricAuthID", nextBiometricAuthId());
            reg.addProperty("deviceId", device);
            reg.addProperty("biometricToken", store().newToken());
            reg.addProperty("publicKey", pem);
            reg.addProperty("platform", Call.str(body, "clientOS"));
            reg.addProperty("osVersion", Call.str(body, "clientOSVersion"));
            reg.addProperty("deviceModel", Call.str(body, "clientDeviceModel"));
            reg.addProperty("activatedTime", LocalDateTime.now().format(ISO));
            own.add(reg);
        }
        JsonObject data = new JsonObject();
        data.addProperty("biometricToken", reg.get("biometricToken").getAsString());
        c.ok(data);
    }

    /** {deviceID}: "0" when this device is NOT registered for the user, else CIFAUTH_PPMO_REGISTERED_DEVICES. */
    private void isRegisterBiometric(Call c) throws Exception {
        String device = Call.str(c.json(), "deviceID");
        synchronized (store()) {
            for (JsonElement e : biometricDevices(c.user())) {
                if (e.getAsJsonObject().get("deviceId").getAsString().equals(device)) {
                    c.fail(REGISTERED_DEVICES);
                    return;
                }
            }
        }
        c.ok(null);
    }

    /** data {biometricAuthList[]}: the user's registered devices. */
    private void biometricList(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray list = new JsonArray();
        synchronized (store()) {
            for (JsonElement e : biometricDevices(user)) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("biometricAuthID", d.get("biometricAuthID").getAsInt());
                o.addProperty("userID", loginId(user));
                o.addProperty("partyID", user.get("cifRefNo").getAsString());
                o.addProperty("clientID", user.get("idNo").getAsString());
                o.addProperty("uuid", d.get("deviceId").getAsString());
                o.addProperty("platform", d.get("platform").getAsString());
                o.addProperty("osVersion", d.get("osVersion").getAsString());
                o.addProperty("deviceModel", d.get("deviceModel").getAsString());
                o.addProperty("regStatus", "R");
                o.addProperty("activeStatus", "A");
                o.addProperty("activatedTime", d.get("activatedTime").getAsString());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("biometricAuthList", list);
        c.ok(data);
    }

    /** {biometricAuthID}: removes that registration of the user (its token no longer logs in). */
    private void deleteBiometric(Call c) throws Exception {
        JsonElement id = c.json().get("biometricAuthID");
        JsonObject user = c.user();
        synchronized (store()) {
            for (JsonArray a : new JsonArray[] {array("biometricRegistrations"), user.getAsJsonArray("biometricDevices")}) {
                for (int i = 0; i < a.size(); i++) {
                    JsonObject d = a.get(i).getAsJsonObject();
                    if (id != null && d.get("biometricAuthID").getAsInt() == id.getAsInt()
                            && (!d.has("loginId") || loginId(d).equalsIgnoreCase(loginId(user)))) {
                        a.remove(i);
                        c.ok(null);
                        return;
                    }
                }
            }
        }
        c.fail(Store.RECORD_NOT_FOUND);
    }

    // ---- Secure Sign ----

    private JsonObject secureSignRegistration(JsonObject user) {
        for (JsonElement e : array("secureSignRegistrations")) {
            if (loginId(e.getAsJsonObject()).equalsIgnoreCase(loginId(user))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** data {deviceModel, activationDate, secureSignRegID}: the user's registered device; id "0" when none. */
    private void secureSignRegInfo(Call c) throws Exception {
        JsonObject data = new JsonObject();
        synchronized (store()) {
            JsonObject reg = secureSignRegistration(c.user());
            data.addProperty("deviceModel", reg == null ? "" : reg.get("deviceModel").getAsString());
            data.addProperty("activationDate", reg == null ? "" : reg.get("activationDate").getAsString());
            data.addProperty("secureSignRegID", reg == null ? "0" : reg.get("secureSignRegID").getAsString());
        }
        c.ok(data);
    }

    /**
     * {platform, osVersion, deviceModel, publicKey, deviceToken, applicationVersion, pacNo, verificationType,
     * serialNo}: with a right PAC/OTP, this device (and its public key) replaces the user's registered one;
     * data {secureSignToken} is the approval token for PPMOSecureSign/*.
     */
    private void registerSecureSign(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        String refused = checkCode(user, Call.str(body, "verificationType"), Call.str(body, "pacNo"),
                Call.str(body, "serialNo"));
        if (refused != null) {
            c.fail(refused);
            return;
        }
        try {
            AuthApi.publicKey(Call.str(body, "publicKey"));
        } catch (Exception e) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject reg = new JsonObject();
        synchronized (store()) {
            JsonArray regs = array("secureSignRegistrations");
            JsonObject old = secureSignRegistration(user);
            if (old != null) {
                regs.remove(old);
            }
            int id = section().get("nextSecureSignRegId").getAsInt();
            section().addProperty("nextSecureSignRegId", id + 1);
            reg.addProperty("loginId", loginId(user));
            reg.addProperty("secureSignRegID", String.valueOf(id));
            reg.addProperty("deviceId", c.deviceId());
            reg.addProperty("deviceModel", Call.str(body, "deviceModel"));
            reg.addProperty("activationDate", LocalDateTime.now().format(ISO));
            reg.addProperty("publicKey", Call.str(body, "publicKey"));
            reg.addProperty("secureSignToken", store().newToken());
            regs.add(reg);
        }
        JsonObject data = new JsonObject();
        data.addProperty("secureSignToken", reg.get("secureSignToken").getAsString());
        c.ok(data);
    }

    /** The registration whose approval token is x-token, or null (then SECURESIGN_INVALID_TOKEN is answered). */
    private JsonObject approver(Call c) throws Exception {
        synchronized (store()) {
            for (JsonElement e : array("secureSignRegistrations")) {
                if (e.getAsJsonObject().get("secureSignToken").getAsString().equals(c.token()) && !c.token().isEmpty()) {
                    return e.getAsJsonObject();
                }
            }
        }
        c.fail(SECURESIGN_INVALID_TOKEN);
        return null;
    }

    /**
     * The first PENDING request in requests of the approver's user, with the reference number ref (any when ref
     * is null), or null. The older screen (LegacyApi) reads the same requests.
     */
    static JsonObject pendingRequest(JsonArray requests, JsonObject approver, String ref) {
        for (JsonElement e : requests) {
            JsonObject r = e.getAsJsonObject();
            if (loginId(r).equalsIgnoreCase(loginId(approver)) && "PENDING".equals(r.get("status").getAsString())
                    && (ref == null || r.get("referenceNo").getAsString().equals(ref))) {
                return r;
            }
        }
        return null;
    }

    /**
     * The user's oldest PENDING request, in both shapes the app reads: the envelope with
     * data {referenceNo, requestType, displayJsonString} and, at the top, requestReferenceNo, secureSignType,
     * requestMessage, approvalList. An empty reply when nothing is pending.
     */
    private void getSecureSign(Call c) throws Exception {
        JsonObject reg = approver(c);
        if (reg == null) {
            return;
        }
        JsonObject pending;
        synchronized (store()) {
            pending = pendingRequest(array("secureSignRequests"), reg, null);
        }
        if (pending == null) {
            c.text("");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("referenceNo", pending.get("referenceNo").getAsString());
        data.addProperty("requestType", pending.get("requestType").getAsString());
        data.addProperty("displayJsonString", Call.GSON.toJson(pending.get("items")));
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "0");
        o.addProperty("statusMessage", store().message("0"));
        o.add("data", data);
        o.addProperty("requestReferenceNo", pending.get("referenceNo").getAsString());
        o.addProperty("secureSignType", pending.get("requestType").getAsString());
        o.addProperty("requestMessage", pending.get("requestMessage").getAsString());
        o.add("approvalList", pending.get("items").deepCopy());
        c.reply(o);
    }

    /**
     * {referenceNo, action APPROVE|REJECT, requestType, signedData}: signedData must verify (SHA512withRSA) over
     * referenceNo + action with the public key this approver registered; the request then becomes APPROVED or
     * REJECTED.
     */
    private void verifySecureSign(Call c) throws Exception {
        JsonObject reg = approver(c);
        if (reg == null) {
            return;
        }
        JsonObject body = c.json();
        String ref = Call.str(body, "referenceNo");
        String action = Call.str(body, "action").toUpperCase(Locale.ROOT);
        synchronized (store()) {
            JsonObject r = pendingRequest(array("secureSignRequests"), reg, ref);
            if (r == null) {
                c.fail(Store.RECORD_NOT_FOUND);
                return;
            }
            if (!action.equals("APPROVE") && !action.equals("REJECT")) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
            if (!signatureOk(reg.get("publicKey").getAsString(), ref + Call.str(body, "action"),
                    Call.str(body, "signedData"))) {
                c.fail(SECURESIGN_INVALID_SIGNATURE);
                return;
            }
            r.addProperty("status", action.equals("APPROVE") ? "APPROVED" : "REJECTED");
        }
        c.ok(null);
    }

    static boolean signatureOk(String pem, String text, String signed) {
        try {
            Signature sig = Signature.getInstance("SHA512withRSA");
            sig.initVerify(AuthApi.publicKey(pem));
            sig.update(text.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.getMimeDecoder().decode(signed));
        } catch (Exception e) {
            return false;
        }
    }

    // ---- mandatory profile update (UpdateProfileActivity's web view) ----

    /** The form; the app calls fillInTheForm(token) when the page has loaded. */
    private void profileUpdatePage(Call c) throws Exception {
        c.html(WebPages.page("Profile Update",
                "<form id=\"f\" method=\"post\" action=\"Submit\"><input type=\"hidden\" name=\"token\" id=\"token\">"
                + "<label>E-mail <input name=\"email\"></label><label>Mobile <input name=\"handphone\"></label>"
                + "<button type=\"submit\">Update</button></form>",
                "function fillInTheForm(token) { document.getElementById('token').value = token; }"));
    }

    /**
     * Form post {token, email, handphone}: with a live session token, stores the contact details, ends the
     * profile_update prerequisite and goes on to ProfileUpdate/Complete?result=Success (Failed when a field is
     * empty); without one, to Login/Index.
     */
    private void profileUpdateSubmit(Call c) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : c.body().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String token = form.getOrDefault("token", "");
        String next;
        if (token.isEmpty() || store().checkSession(token, "") != null) {
            next = "../Login/Index";
        } else {
            String email = form.getOrDefault("email", "").trim();
            String phone = form.getOrDefault("handphone", "").trim();
            boolean ok = !email.isEmpty() && !phone.isEmpty();
            if (ok) {
                JsonObject user = store().user(store().session(token).loginId);
                synchronized (store()) {
                    user.addProperty("email", email);
                    user.addProperty("handphone", phone);
                }
                removePrerequisite(user, "profile_update");
            }
            next = "Complete?result=" + (ok ? "Success" : "Failed");
        }
        c.html(WebPages.page("Profile Update", "<p>Please wait...</p>",
                "window.location.href = '" + next + "';"));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
