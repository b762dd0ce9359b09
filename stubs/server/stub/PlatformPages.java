/*
 * Stand-in for the platform's web pages that the SDK's WebView screens open on the platform host (not
 * the real service; see README). Plain HTML from memory: the identity approval page (POST
 * {prefix}/kmc/2/adult_auth, the member by the access_token posted) whose confirm link is the SDK's
 * close link; the terms page ({prefix}/mobile/policies/terms) and the EULA pages (/eula/{n}). Add it
 * before the PlatformApi.
 */
package stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlatformPages implements StubServer.Part {

    private final PlatformApi platform;
    /** EULA page path after /eula/ -> title */
    private final Map<String, String> eulas = new LinkedHashMap<>();

    public PlatformPages(PlatformApi platform) {
        this.platform = platform;
        eulas.put("1", "Terms of service");
        eulas.put("2", "Privacy policy");
        eulas.put("3", "Location-based service terms");
        eulas.put("4/game", "Game service terms");
        eulas.put("5", "Mobile service terms");
        eulas.put("6", "Operating policy");
        eulas.put("7", "Privacy policy (summary)");
        eulas.put("8", "Privacy policy (full)");
        eulas.put("9", "Privacy policy (summary)");
    }

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        if (!platform.host.equals(ex.host)) {
            return false;
        }
        String html;
        if ("POST".equals(ex.method) && ex.path.equals(platform.prefix + "/kmc/2/adult_auth")) {
            html = approval(ex);
        } else if (ex.path.equals(platform.prefix + "/mobile/policies/terms")) {
            html = page("Terms and policy", "<p>The terms of service and the privacy policy of "
                    + esc(appTitle(ex)) + ".</p><a href=\"brareno://closeview?close=true\">Close</a>");
        } else if (ex.path.startsWith("/eula/") && eulas.containsKey(ex.path.substring(6))) {
            String title = eulas.get(ex.path.substring(6));
            html = page(title, "<p>The " + esc(title.toLowerCase()) + " of " + esc(appTitle(ex)) + ".</p>");
        } else {
            return false;
        }
        ex.respond(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private String approval(StubServer.Exchange ex) {
        String id = platform.memberIdForToken(ex.params.get("access_token"));
        if (id == null) {
            return page("Identity check", "<p>Log in first.</p>");
        }
        return page("Identity check", "<p>" + esc(platform.members.get(Long.parseLong(id)).get("nickname"))
                + ", confirm that this account is yours.</p>"
                + "<a href=\"brareno://closeview?close=true&amp;result=OK\">Confirm</a>");
    }

    private static long appId(StubServer.Exchange ex) {
        try {
            return Long.parseLong(ex.params.getOrDefault("app_id", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String appTitle(StubServer.Exchange ex) {
        String title = platform.appTitle(appId(ex));
        return title == null ? "the app" : title;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
