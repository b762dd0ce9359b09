/*
 * Stand-in for the app's config server (not the real service, see README): serves the patch.json
 * that IntroActivity downloads for each environment, http://dev.service.example/slh/config/dev/,
 * http://qa.service.example/slh/config/qa/ and http://service.example/slh/config/svc/. Each file
 * points the app API (slh.url) at the AppApi stand-in, the images at IMG_HOST, and the platform
 * SDK at the DEV server with the platform stand-in's host name and the stub server's port. Notice and versions are fields, so a
 * run can block the app with a notice or ask for an update.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigFiles implements StubServer.Part {

    public static final String IMG_HOST = "img.slh.example";

    private final String platformHost;
    private final int platformPort;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public volatile String noticeValidYn = "n";
    public volatile String noticeContents = "";
    public volatile String minAppVersion = "1.0.0";
    public final List<String> rejectAppVersions = new ArrayList<>();
    public volatile String currentAppVersion = "1.0.0";

    /**
     * @param platformHost the platform stand-in's host name (a name; the proxy brings it to the stub)
     * @param platformPort the port of the stub server, given to the platform SDK as its DEV port
     */
    public ConfigFiles(String platformHost, int platformPort) {
        this.platformHost = platformHost;
        this.platformPort = platformPort;
    }

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        boolean known = (ex.host.equals("dev.service.example") && ex.path.equals("/slh/config/dev/patch.json"))
                || (ex.host.equals("qa.service.example") && ex.path.equals("/slh/config/qa/patch.json"))
                || (ex.host.equals("service.example") && ex.path.equals("/slh/config/svc/patch.json"));
        if (!known) {
            return false;
        }
        ex.respond(200, gson.toJson(config()));
        return true;
    }

    private Map<String, Object> config() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("slh", url("http://" + AppApi.HOST));
        config.put("imgServer", url("http://" + IMG_HOST));
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("validYn", noticeValidYn);
        notice.put("contents", noticeContents);
        config.put("notice", notice);
        Map<String, Object> brareNo = new LinkedHashMap<>();
        brareNo.put("targetServer", "DEV");
        brareNo.put("developEnvServerHost", platformHost);
        brareNo.put("developEnvServerPort", platformPort);
        brareNo.put("developEnvServerUrlPrefix", "");
        config.put("brareNo", brareNo);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("minAppVersion", minAppVersion);
        version.put("rejectAppVersions", new ArrayList<>(rejectAppVersions));
        version.put("currentAppVersion", currentAppVersion);
        version.put("updateUrl", "market://details?id=com.tortara.slhclient");
        List<Object> versions = new ArrayList<>();
        versions.add(version);
        config.put("versions", versions);
        return config;
    }

    private static Map<String, Object> url(String url) {
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("url", url);
        return server;
    }
}
