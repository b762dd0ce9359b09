/*
 * The stand-ins of the README wired together on one StubServer, as the start and the end-to-end
 * tests use them: config files, app API, platform server and its web pages, tracking endpoints and
 * the ad service.
 */
package stub;

import java.io.IOException;

public final class Stubs {
    public final StubServer server = new StubServer();
    public final PlatformApi platform = new PlatformApi().app(1001, "slhclient", "test_app_secret", "SLH");
    public final PlatformPages pages = new PlatformPages(platform)
            .faq("How do I earn points?", "Join an offer in the app; its points come once the offer is done.")
            .faq("Where do I see my points?", "The point history lists what you earned and exchanged.");
    public final AppApi app = new AppApi(platform::memberIdForToken);
    public final TnkAds tnk = new TnkAds();
    public final TrackingApi tracking = new TrackingApi("802611", "5c1f0e2a9b7d4e36");
    public final ConfigFiles config;

    public Stubs() throws IOException {
        config = new ConfigFiles("dev.platform.example", server.port());
        tnk.credit = app::credit;
        server.add(config).add(app).add(pages).add(platform).add(tnk).add(tracking).add(new ImageFiles()).start().proxy();
    }
}
