/*
 * Stand-in for the Facebook Graph API server, which can't be reached here: a local HTTPS server
 * (okhttp's MockWebServer with its own dispatcher) that keeps the comments and users a run gives it
 * and answers from them:
 *   GET /{version}/{object id}/comments  a page of at most `limit` comments, oldest first, each
 *       with only the requested fields that it has, and paging.next (an absolute URL back here
 *       with the cursor of the next page) while comments remain;
 *   GET /{version}/me  the user whose access_token is sent: id, name and picture.data.url;
 *   anything else  a Graph error with a 404.
 * A run points the SDK at it with FacebookSdk.setFacebookDomain("localhost:" + getPort()); the test
 * JVM resolves graph.localhost through a hosts file, and start() makes it trust this server's
 * certificate.
 */
package ws.fbpage.skeleton.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphApiServer extends Dispatcher {
    static final String HOST = "graph.localhost";
    static final int DEFAULT_LIMIT = 25;

    final MockWebServer server = new MockWebServer();
    final Map<String, List<JSONObject>> comments = new HashMap<>();
    final Map<String, JSONObject> usersByToken = new HashMap<>();
    final List<HttpUrl> requests = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        server.setDispatcher(this);
        server.start();
    }

    public int getPort() {
        return server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Appends a comment, as the Graph API returns it, to the object's comments. */
    public synchronized void addComment(String objectId, JSONObject comment) {
        if (!comments.containsKey(objectId)) {
            comments.put(objectId, new ArrayList<JSONObject>());
        }
        comments.get(objectId).add(comment);
    }

    /** A user that /me answers for requests sent with the given access token. */
    public synchronized void addUser(String accessToken, String id, String name, String pictureUrl) throws JSONException {
        usersByToken.put(accessToken, new JSONObject().put("id", id).put("name", name)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl))));
    }

    /** Every request received so far, oldest first. */
    public List<HttpUrl> getRequests() {
        return requests;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        requests.add(url);
        List<String> path = new ArrayList<>();
        for (String segment : url.pathSegments()) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        try {
            if (request.getMethod().equals("GET") && path.size() == 3 && path.get(2).equals("comments")) {
                return json(200, commentPage(url, path.get(0), path.get(1)));
            }
            // A missing or unknown access token also falls through to the 404 below with code 100,
            // whereas the Graph API rejects a bad token with an OAuthException of code 190.
            JSONObject user = usersByToken.get(url.queryParameter("access_token"));
            if (request.getMethod().equals("GET") && path.size() == 2 && path.get(1).equals("me") && user != null) {
                return json(200, fields(user, url));
            }
            return json(404, new JSONObject().put("error", new JSONObject()
                    .put("message", "Unsupported request: " + url.encodedPath())
                    .put("type", "GraphMethodException").put("code", 100)));
        }
        catch (JSONException | NumberFormatException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
    }

    JSONObject commentPage(HttpUrl url, String version, String objectId) throws JSONException {
        List<JSONObject> all = comments.containsKey(objectId) ? comments.get(objectId) : new ArrayList<JSONObject>();
        String limitParameter = url.queryParameter("limit");
        String afterParameter = url.queryParameter("after");
        int limit = limitParameter == null ? DEFAULT_LIMIT : Integer.parseInt(limitParameter);
        // The after cursor is a plain list index here, so a non-numeric cursor gets a bare 400
        // with the exception text instead of a Graph error; real Graph API cursors are opaque
        // encoded strings.
        int start = afterParameter == null ? 0 : Integer.parseInt(afterParameter);
        int end = Math.min(all.size(), start + limit);

        JSONArray data = new JSONArray();
        for (int i = start; i < end; i++) {
            data.put(fields(all.get(i), url));
        }
        JSONObject page = new JSONObject().put("data", data);
        if (end < all.size()) {
            HttpUrl next = url.newBuilder().host(HOST)
                    .encodedPath("/" + version + "/" + objectId + "/comments")
                    .setQueryParameter("after", String.valueOf(end))
                    .build();
            page.put("paging", new JSONObject()
                    .put("cursors", new JSONObject().put("after", String.valueOf(end)))
                    .put("next", next.toString()));
        }
        return page;
    }

    /** The requested fields that the object has; all of them when none are named. */
    static JSONObject fields(JSONObject object, HttpUrl url) throws JSONException {
        String fields = url.queryParameter("fields");
        if (fields == null) {
            return object;
        }
        JSONObject answer = new JSONObject();
        for (String field : fields.split(",")) {
            if (object.has(field)) {
                answer.put(field, object.get(field));
            }
        }
        return answer;
    }

    static MockResponse json(int code, JSONObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
