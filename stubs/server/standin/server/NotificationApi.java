// Stand-in of the app's server: the notification family (Notification/ after log-in, OnceToken/ before it).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import standin.server.StandInServer.Access;

/** Notification calls: the same handlers under Notification/ (session) and OnceToken/ (once token). */
final class NotificationApi {

    private NotificationApi() {
    }

    static void register(StandInServer s) {
        NotificationApi api = new NotificationApi();
        s.route("Notification/GetUnreadNotificationMessageCount", Access.SESSION, api::unreadCount);
        s.route("OnceToken/GetUnreadNotificationMessageCount", Access.ONCE, api::unreadCount);
    }

    /** {applicationID} -> data = the number of the user's unread messages. */
    private void unreadCount(Call c) throws Exception {
        int n = 0;
        for (JsonElement e : c.user().getAsJsonArray("notifications")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("read").getAsBoolean()) {
                n++;
            }
        }
        c.ok(new JsonPrimitive(n));
    }
}
