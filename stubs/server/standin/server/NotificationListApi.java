// Stand-in of the app's server: the notification list, marking read and deleting (Notification/ and OnceToken/).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import standin.server.StandInServer.Access;

/**
 * GetNotificationMessageList, UpdateNotificationIsRead and RemoveNotificationMessageList
 * over the user's "notifications" of data.json, under Notification/ (session) and OnceToken/ (once
 * token). A message marked read stays read and a deleted one is gone, also for the unread count.
 */
final class NotificationListApi {

    static final String UPDATED = "Update successful";

    private NotificationListApi() {
    }

    static void register(StandInServer s) {
        NotificationListApi api = new NotificationListApi();
        for (String root : new String[] {"Notification/", "OnceToken/"}) {
            Access access = root.startsWith("Once") ? Access.ONCE : Access.SESSION;
            s.route(root + "GetNotificationMessageList", access, api::list);
            s.route(root + "UpdateNotificationIsRead", access, api::markRead);
            s.route(root + "RemoveNotificationMessageList", access, api::remove);
        }
    }

    /** data[] in the app's keys; readstatus is "Y" or "N"; both dates are the message's ISO time. */
    private void list(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        synchronized (user) {
            for (JsonElement e : user.getAsJsonArray("notifications")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", m.get("id").getAsString());
                o.addProperty("status", "A");
                o.addProperty("subject", m.get("subject").getAsString());
                o.addProperty("notificationMessage", m.get("message").getAsString());
                o.addProperty("userID", user.get("loginId").getAsString());
                o.addProperty("_createddate", m.get("createdDate").getAsString());
                o.addProperty("createdDate", m.get("createdDate").getAsString());
                o.addProperty("clientID", user.get("cifRefNo").getAsString());
                o.addProperty("readstatus", m.get("read").getAsBoolean() ? "Y" : "N");
                o.addProperty("notificationType", m.get("type").getAsString());
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** ?ESUpdateID=<id> (empty body): the message becomes read; PPMO_RECORD_NOT_FOUND for an unknown id. */
    private void markRead(Call c) throws Exception {
        JsonObject user = c.user();
        synchronized (user) {
            for (JsonElement e : user.getAsJsonArray("notifications")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("ESUpdateID"))) {
                    e.getAsJsonObject().addProperty("read", true);
                    c.ok(new JsonPrimitive(UPDATED));
                    return;
                }
            }
        }
        c.fail(Store.RECORD_NOT_FOUND);
    }

    /** Body ["id", ...]: those of the user's messages are deleted; PPMO_RECORD_NOT_FOUND when none was. */
    private void remove(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray ids = c.jsonArray();
        int removed = 0;
        synchronized (user) {
            JsonArray list = user.getAsJsonArray("notifications");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (ids.contains(list.get(i).getAsJsonObject().get("id"))) {
                    list.remove(i);
                    removed++;
                }
            }
        }
        if (removed == 0) {
            c.fail(Store.RECORD_NOT_FOUND);
            return;
        }
        c.ok(new JsonPrimitive(UPDATED));
    }
}
