/*
 * Stand-in for the platform's web pages that the SDK's WebView screens open on the platform host (not
 * the real service; see README). Plain HTML from memory: the identity approval page (POST
 * {prefix}/kmc/2/adult_auth, the member by the access_token posted) whose confirm link is the SDK's
 * close link; the terms page ({prefix}/mobile/policies/terms) and the EULA pages (/eula/{n}); the
 * customer center (/matrix/www/mobile/help, the member by member_id in the query) with the app's
 * notices, a short FAQ, an inquiry form and the member's inquiries. Add it before the PlatformApi.
 */
package stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformPages implements StubServer.Part {

    private final PlatformApi platform;
    /** EULA page path after /eula/ -> title */
    private final Map<String, String> eulas = new LinkedHashMap<>();
    /** FAQ question -> answer */
    private final Map<String, String> faq = new LinkedHashMap<>();
    /** member id -> the inquiries the member sent */
    private final Map<Long, List<String>> inquiries = new ConcurrentHashMap<>();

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

    /** Adds a question with its answer to the customer center's FAQ. */
    public PlatformPages faq(String question, String answer) {
        faq.put(question, answer);
        return this;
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
        } else if (ex.path.equals("/matrix/www/mobile/help")) {
            html = help(ex);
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

    private String help(StubServer.Exchange ex) {
        StringBuilder body = new StringBuilder("<h2>Notices</h2><ul>");
        for (Map<String, Object> n : platform.notices.getOrDefault(id(ex, "app_id"), Collections.emptyList())) {
            body.append("<li><b>").append(esc(n.get("title"))).append("</b> ").append(esc(n.get("content"))).append("</li>");
        }
        body.append("</ul><h2>FAQ</h2><dl>");
        for (Map.Entry<String, String> e : faq.entrySet()) {
            body.append("<dt>").append(esc(e.getKey())).append("</dt><dd>").append(esc(e.getValue())).append("</dd>");
        }
        body.append("</dl><h2>Inquiry</h2>");
        long memberId = id(ex, "member_id");
        if (!platform.members.containsKey(memberId)) {
            body.append("<p>Log in to send an inquiry.</p>");
        } else {
            List<String> mine = inquiries.computeIfAbsent(memberId, k -> Collections.synchronizedList(new ArrayList<>()));
            if ("POST".equals(ex.method)) {
                String text = ex.params.getOrDefault("inquiry", "").trim();
                if (text.isEmpty()) {
                    body.append("<p class=\"error\">Write your inquiry first.</p>");
                } else {
                    mine.add(text);
                }
            }
            body.append("<form method=\"post\" action=\"").append(esc(ex.path + "?" + ex.http.getRequestURI().getRawQuery()))
                    .append("\"><textarea name=\"inquiry\"></textarea><button type=\"submit\">Send</button></form>")
                    .append("<h2>My inquiries</h2><ul>");
            for (String text : mine) {
                body.append("<li>").append(esc(text)).append("</li>");
            }
            body.append("</ul>");
        }
        return page("Customer center", body.append("<a href=\"brareno://overview?close=true\">Close</a>").toString());
    }

    /** A number parameter, 0 when it is missing. */
    private static long id(StubServer.Exchange ex, String name) {
        try {
            return Long.parseLong(ex.params.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String appTitle(StubServer.Exchange ex) {
        String title = platform.appTitle(id(ex, "app_id"));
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
