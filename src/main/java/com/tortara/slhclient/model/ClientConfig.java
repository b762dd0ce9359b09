package com.tortara.slhclient.model;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.ServerUrls;
import com.tortara.slhclient.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Client settings read from the downloaded patch.json: the app API server, the image server, the
 * blocking notice, the platform server and the app versions. Kept as one JSON preference, like
 * ManagedInfo.
 */
public class ClientConfig {
	Slh slh;
	ImgServer imgServer;
	Notice notice;
	BrareNo brareNo;
	List<Version> versions;

	public static void saveToCache(ClientConfig config) {
		AppUtils.savePreference(MainApp.getAppContext(), "PREF_CLIENT_CONFIG", AppUtils.getGson().toJson(config));
	}

	/**
	 * Null when nothing is stored.
	 */
	public static ClientConfig loadFromCache() {
		String json = AppUtils.getPreference(MainApp.getAppContext(), "PREF_CLIENT_CONFIG");
		return AppUtils.getGson().fromJson(json, ClientConfig.class);
	}

	public static void clearCache() {
		AppUtils.removePreference(MainApp.getAppContext(), "PREF_CLIENT_CONFIG");
	}

	/**
	 * Used when the config can't be downloaded: the service servers of ServerUrls, no notice, the
	 * REAL platform server and a version entry that asks for no update.
	 */
	public static ClientConfig getDefaultValue() {
		ClientConfig config = new ClientConfig();
		config.slh = new Slh();
		config.slh.setUrl(ServerUrls.apiServerUrl);
		config.imgServer = new ImgServer();
		config.imgServer.url = ServerUrls.pmangServerUrl;
		config.notice = new Notice();
		config.notice.validYn = "n";
		config.notice.contents = "";
		config.brareNo = new BrareNo();
		config.brareNo.targetServer = "REAL";
		Version version = new Version();
		version.minAppVersion = "0.0.0";
		version.currentAppVersion = "0.0.0";
		version.rejectAppVersions = new ArrayList<>();
		config.versions = new ArrayList<>();
		config.versions.add(version);
		return config;
	}

	public Slh getSlh() {
		return slh;
	}

	public void setSlh(Slh slh) {
		this.slh = slh;
	}

	public ImgServer getImgServer() {
		return imgServer;
	}

	public Notice getNotice() {
		return notice;
	}

	public BrareNo getBrareNo() {
		return brareNo;
	}

	public List<Version> getVersions() {
		return versions;
	}

	/**
	 * The app API server.
	 */
	public static class Slh {
		String url;

		public Slh() {
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * The server that image paths are relative to.
	 */
	public static class ImgServer {
		String url;

		public String getUrl() {
			return url;
		}
	}

	/**
	 * validYn "y" blocks the app with contents.
	 */
	public static class Notice {
		String validYn;
		String contents;

		public String getValidYn() {
			return validYn;
		}

		public String getContents() {
			return contents;
		}
	}

	/**
	 * The platform server: targetServer is a PPServerType name; the develop settings are used by
	 * the DEV server.
	 */
	public static class BrareNo {
		String targetServer;
		String developEnvServerHost;
		int developEnvServerPort;
		String developEnvServerUrlPrefix;

		public String getTargetServer() {
			return targetServer;
		}

		public String getDevelopEnvServerHost() {
			return developEnvServerHost;
		}

		public int getDevelopEnvServerPort() {
			return developEnvServerPort;
		}

		public String getDevelopEnvServerUrlPrefix() {
			return developEnvServerUrlPrefix;
		}
	}

	public static class Version {
		String minAppVersion;
		List<String> rejectAppVersions;
		String currentAppVersion;
		String updateUrl;

		public String getMinAppVersion() {
			return minAppVersion;
		}

		public List<String> getRejectAppVersions() {
			return rejectAppVersions;
		}

		public String getCurrentAppVersion() {
			return currentAppVersion;
		}

		public String getUpdateUrl() {
			return updateUrl;
		}
	}
}
