// Stand-in of the app's web site: plain pages for the config_url.json links the in-app web views open.
package standin.server;

import standin.server.StandInServer.Access;

/**
 * The pages of host mobile-web.example (config_url.json ppmo_web and the contact_us / reading_hub links)
 * that WebViewFragment and the voucher merchant page load, with the script functions the app calls on
 * them: loginAjax(token, page, action, kind) on Login/Index (promotions, invest hub), LoginPost(...) on
 * ReadingHub/Index and setScreen(name, type, code) on Reward/Index.
 */
final class WebPages {

    private WebPages() {
    }

    static void register(StandInServer s) {
        s.route("Login/Index", Access.NONE, c -> c.html(page("Sign in",
                "<p id=\"state\">Opening your page...</p><div id=\"content\"></div>",
                "function loginAjax(token, page, action, kind) {"
                + " var titles = {promotion: 'Promotions', investhub: 'Invest Hub'};"
                + " document.title = titles[page] || page;"
                + " document.getElementById('state').textContent = token ? (titles[page] || page) : 'Please log in again.';"
                + " document.getElementById('content').textContent = token ? page + '/' + action + ' (' + kind + ')' : ''; }")));
        s.route("ContactUs/Index", Access.NONE, c -> c.html(page("Contact Us",
                "<h1>Contact Us</h1><p>Customer service: <a href=\"tel:0300000000\">03-0000 0000</a></p>"
                + "<p>E-mail: <a href=\"mailto:care@mobile-web.example\">care@mobile-web.example</a></p>", "")));
        s.route("ReadingHub/Index", Access.NONE, c -> c.html(page("Reading Hub",
                "<h1>Reading Hub</h1><p id=\"state\">Signing in...</p>",
                "function LoginPost(loginId, token, os, osVersion, model, deviceId) {"
                + " document.getElementById('state').textContent = token ? 'Articles for ' + loginId : 'Please log in again.'; }")));
        s.route("Reward/Index", Access.NONE, c -> c.html(page("e-Voucher",
                "<h1 id=\"name\"></h1><p id=\"type\"></p><p>Code: <b id=\"code\"></b></p>",
                "function setScreen(name, type, code) {"
                + " document.getElementById('name').textContent = name;"
                + " document.getElementById('type').textContent = type;"
                + " document.getElementById('code').textContent = code; }")));
    }

    static String page(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title>"
                + "<script>" + script + "</script></head><body>" + body + "</body></html>";
    }
}
