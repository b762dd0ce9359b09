/*
 * Stand-in for the platform's web pages that the SDK's WebView screens open on the platform host (not
 * the real service; see README). Plain HTML from memory: the identity approval page (POST
 * {prefix}/kmc/2/adult_auth, the member by the access_token posted) whose confirm link is the SDK's
 * close link. Add it before the PlatformApi.
 */
package stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PlatformPages implements StubServer.Part {

    private final PlatformApi platform;

    public PlatformPages(PlatformApi platform) {
        this.platform = platform;
    }

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        if (!platform.host.equals(ex.host)) {
            return false;
        }
        String html;
        if ("POST".equals(ex.method) && ex.path.equals(platform.prefix + "/kmc/2/adult_auth")) {
            html = approval(ex);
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

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
