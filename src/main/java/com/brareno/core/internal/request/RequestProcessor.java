/*
 * Sends platform API requests to the server chosen at construction and returns parsed results.
 * send copies the params, fills {name} path placeholders from them and adds device and auth
 * fields. It sends the rest as a GET query or a POST form body, requires HTTP 200 and returns the
 * UTF-8 body. exec reads that body as a JsonResult via Gson, execRaw returns it as a JSONObject
 * without checking its code, and the UrlFileGetRequest overload streams an absolute URL into a
 * temp file. Config, device id, token and timeout come from the PPCore singleton on each call.
 */
package com.brareno.core.internal.request;

import com.brareno.core.PPConfig;


import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.PPException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.request.dto.UrlFile;
import com.brareno.core.internal.util.Cache;
import com.brareno.core.internal.util.CryptoHelper;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends platform API requests over HttpURLConnection and turns the JsonResult reply into its
 * result or an exception: HTTP errors give RequestFailException, an expired token
 * TokenExpiredException, any other result code ApiFailException, socket timeouts
 * TimeoutException.
 */
public class RequestProcessor {

    /**
     * Host, port and URL prefix of each server. DEV takes them from the config's
     * develop_env_server_* settings.
     */
    public enum ApiHost {
        REAL("api.brareno.com", 443, ""),
        REAL_GLOBAL("global-api.brareno.com", 443, ""),
        QA("qa.api.brareno.com", 80, ""),
        DEV("dev.platform.example", 80, ""),
        TQ("tq.api.brareno.com", 80, "");

        /**
         * These fields are mutable; since each enum constant is one shared instance, values
         * written for DEV stay visible to every later caller.
         */
        public String host;
        public int port;
        public String urlPrefix;

        ApiHost(String host, int port, String urlPrefix) {
            this.host = host;
            this.port = port;
            this.urlPrefix = urlPrefix;
        }

        public static ApiHost getHostByApiServer(PPConfig.ApiServer server) {
            // Lookup is by constant name, so every ApiServer constant needs an ApiHost of the same
            // name, else valueOf throws IllegalArgumentException.
            ApiHost apiHost = valueOf(server.name());
            if (apiHost == DEV) {
                PPConfig.OptionalConfig conf;
                try {
                    conf = PPCore.getInstance().getConfig().optionalConfig;
                } catch (IllegalStateException e) {
                    // If reading the config throws IllegalStateException, a default OptionalConfig
                    // supplies the DEV settings instead.
                    conf = new PPConfig.OptionalConfig();
                }
                apiHost.host = conf.developEnvServerHost;
                apiHost.port = conf.developEnvServerPort;
                // A null prefix becomes empty, since StringBuilder.append would otherwise write
                // the text "null" into the URL.
                apiHost.urlPrefix = conf.developEnvUrlPrefix == null ? "" : conf.developEnvUrlPrefix;
            }
            return apiHost;
        }
    }

    /**
     * Matches placeholders of letters and underscores only: in "/friends/{member_srl}" it captures
     * member_srl, while "{id2}" is left as literal text.
     */
    private static final Pattern PATH_PARAM = Pattern.compile("\\{([a-z_A-Z]+)\\}");

    private final PPConfig.ApiServer server;

    public RequestProcessor(PPConfig.ApiServer server) {
        this.server = server;
    }

    /** Sends the request and returns the result of its JsonResult reply. */
    public <T> T exec(BasicJsonUrlRequest<T> request, Map<String, Object> params) throws PPException {
        String body = send(request.scheme, request.method, request.path, request.authType, params);
        JsonResult<T> reply;
        try {
            // jsonResultType must be the full JsonResult<T> type so Gson builds the inner result;
            // Gson's runtime parse errors become PPException.
            reply = Util.getGson().fromJson(body, request.jsonResultType);
        } catch (RuntimeException e) {
            throw new PPException(e);
        }
        // An empty body parses to null and a body without code leaves resultCode null; both fail
        // with the body in the message.
        if (reply == null || reply.resultCode == null) {
            throw new PPException("invalid reply: " + body);
        }
        // Success returns result as it is, which may be null; only the access-token code is split
        // out from the other failures.
        if (ErrorCode.API_OK.code.equals(reply.resultCode)) {
            return reply.result;
        }
        if (ErrorCode.API_ERR_AUTH_ACCESS_TOKEN.code.equals(reply.resultCode)) {
            throw new TokenExpiredException(reply.resultMsg);
        }
        throw new ApiFailException(reply.resultCode, reply.resultMsg, reply.errorParams, reply.detail);
    }

    /** Sends a request to any path and returns the whole reply, result code included. */
    public JSONObject execRaw(HttpMethod method, String path, ApiAuthType authType, Map<String, Object> params)
            throws PPException {
        // Always requests the HTTPS scheme, still subject to PPConfig.httpsEnable, and leaves
        // checking the result code to the caller.
        String body = send(RequestScheme.HTTPS, method, path, authType, params);
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new PPException(e);
        }
    }

    /** Downloads an absolute URL into a temp file named as the cache names it. */
    public UrlFile exec(UrlFileGetRequest request, Map<String, Object> params) throws PPException {
        HttpURLConnection conn = null;
        try {
            conn = open(request.url);
            // Checking the status before creating the temp file means a non-200 reply leaves no
            // file behind.
            check(conn);
            File temp = File.createTempFile("pp_", ".tmp", Cache.getTmpDir());
            try {
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                    in.close();
                }
            } catch (IOException e) {
                // A failed copy deletes the partial file and rethrows, so the outer catches still
                // map a timeout to TimeoutException.
                temp.delete();
                throw e;
            }
            return new UrlFile(temp, Cache.getCacheFileName(request.url));
        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e);
        } catch (IOException e) {
            throw new PPException(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private String send(RequestScheme scheme, HttpMethod method, String pathTemplate, ApiAuthType authType,
            Map<String, Object> params) throws PPException {
        // Works on a copy because fillPath removes entries and addAuth adds some; null params
        // count as an empty map.
        Map<String, Object> rest = params == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(params);
        // The path is filled first, so consumed placeholders are not sent again in the query; auth
        // comes next and overwrites any caller entry of the same name, such as udid.
        String path = fillPath(pathTemplate, rest);
        addAuth(authType, rest);
        String query = encode(rest);

        ApiHost apiHost = ApiHost.getHostByApiServer(server);
        // HTTPS needs both the request's scheme and the global switch; otherwise plain http is
        // used.
        boolean https = scheme == RequestScheme.HTTPS && PPConfig.httpsEnable;
        StringBuilder url = new StringBuilder(https ? "https://" : "http://").append(apiHost.host);
        if (apiHost == ApiHost.DEV) {
            url.append(':').append(apiHost.port);
        }
        url.append(apiHost.urlPrefix).append(path);
        // An empty query adds no '?'; for POST the same query text becomes the body instead.
        if (method == HttpMethod.GET && query.length() > 0) {
            url.append('?').append(query);
        }
        PPLog.d("pplus", method + " " + url);

        HttpURLConnection conn = null;
        try {
            conn = open(url.toString());
            // The method and body must be set before check, because getResponseCode sends the
            // request and reads the reply.
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Anything but exactly 200, including other 2xx codes, throws RequestFailException
            // before the body is read.
            check(conn);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, buf);
            } finally {
                in.close();
            }
            return buf.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e);
        } catch (IOException e) {
            throw new PPException(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Connect and read share the one timeout from PPCore, in milliseconds as HttpURLConnection
     * takes it.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        int timeout = PPCore.getRequestTimeout();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }

    private static void check(HttpURLConnection conn) throws IOException, RequestFailException {
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new RequestFailException("HTTP/1.1 " + status + " " + conn.getResponseMessage());
        }
    }

    /**
     * Each placeholder takes the URL-encoded value removed from params, so "/friends/{member_srl}"
     * with member_srl=123 gives "/friends/123". A missing or null value throws, and so does a
     * repeated placeholder, whose value was already removed.
     */
    private static String fillPath(String template, Map<String, Object> params) throws PPException {
        Matcher m = PATH_PARAM.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = params.remove(m.group(1));
            if (value == null) {
                throw new PPException("missing path parameter " + m.group(1) + " of " + template);
            }
            // quoteReplacement keeps any $ or backslash in the value literal rather than read as a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(urlEncode(toText(value))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static void addAuth(ApiAuthType authType, Map<String, Object> params) {
        PPCore core = PPCore.getInstance();
        params.put("device_cd", "ANDROID");
        params.put("udid", core.getUdid());
        if (authType == ApiAuthType.NO_AUTH) {
            return;
        }
        PPConfig config = core.getConfig();
        // One timestamp is both sent and hashed with the app secret, so the two always agree.
        long timestamp = System.currentTimeMillis();
        params.put("app_id", config.appId);
        params.put("app_key", config.appKey);
        params.put("timestamp", timestamp);
        params.put("hash", CryptoHelper.hashWithTimestamp(timestamp, config.appSecret));
        // Without a held token, a TOKEN_AUTH request still goes out, just without access_token.
        if (authType == ApiAuthType.TOKEN_AUTH && core.getAccessToken() != null) {
            params.put("access_token", core.getAccessToken());
        }
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            // a collection goes as one parameter per element, so that no element is split
            for (Object v : e.getValue() instanceof Collection ? (Collection<?>) e.getValue()
                    : Collections.singletonList(e.getValue())) {
                // Pairs are joined with '&' in HashMap order, which is unspecified. Example:
                // ids=[1,2] as a list gives ids=1&ids=2, while as long[] it gives ids=1%2C2.
                if (sb.length() > 0) sb.append('&');
                sb.append(urlEncode(e.getKey())).append('=').append(urlEncode(toText(v)));
            }
        }
        return sb.toString();
    }

    /** Arrays, and collections in a path, are sent comma-separated. */
    private static String toText(Object value) {
        if (value instanceof long[]) {
            StringBuilder sb = new StringBuilder();
            for (long v : (long[]) value) {
                if (sb.length() > 0) sb.append(',');
                sb.append(v);
            }
            return sb.toString();
        }
        // Only fillPath reaches this with a collection, since encode expands collections first;
        // elements use toString, and a null element becomes "null".
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object v : (Collection<?>) value) {
                if (sb.length() > 0) sb.append(',');
                sb.append(v);
            }
            return sb.toString();
        }
        return String.valueOf(value);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // InputStream.read with a non-empty buffer returns at least one byte or -1 at the end, so
        // > 0 stops only at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
