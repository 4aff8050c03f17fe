// Stand-in of the app's server: the servicing-agent family (the agents who look after the user's accounts).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.Set;
import standin.server.StandInServer.Access;

/** ServicingAgent/GetServicingAgent: the agents of data.json "agents" serving the user's accounts. */
public final class ServicingAgentApi {

    private final Store store;

    private ServicingAgentApi(StandInServer server) {
        this.store = server.data();
    }

    public static void register(StandInServer s) {
        ServicingAgentApi api = new ServicingAgentApi(s);
        s.route("ServicingAgent/GetServicingAgent", Access.SESSION, api::servicingAgent);
    }

    /** data[] {agentCode, agentName, handphone, emailAdd, saNo, riskLevel, titleCode}, in the order the accounts name them. */
    private void servicingAgent(Call c) throws Exception {
        JsonArray out = new JsonArray();
        synchronized (store) {
            Set<String> codes = new LinkedHashSet<>();
            for (JsonElement e : store.accounts(c.user())) {
                codes.add(PortfolioApi.s(e.getAsJsonObject(), "agentCode"));
            }
            for (JsonElement e : store.root().getAsJsonArray("agents")) {
                JsonObject a = e.getAsJsonObject();
                if (!codes.contains(PortfolioApi.s(a, "agentCode"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("agentCode", PortfolioApi.s(a, "agentCode"));
                o.addProperty("agentName", PortfolioApi.s(a, "name"));
                o.addProperty("handphone", PortfolioApi.s(a, "handphone"));
                o.addProperty("emailAdd", PortfolioApi.s(a, "email"));
                o.addProperty("saNo", PortfolioApi.s(a, "saNo"));
                o.addProperty("riskLevel", PortfolioApi.s(a, "riskLevel"));
                o.addProperty("titleCode", PortfolioApi.s(a, "titleCode"));
                out.add(o);
            }
        }
        c.ok(out);
    }
}
