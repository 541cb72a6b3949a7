/*
 * When Robolectric loads this shadow, it replaces the SDK's static createConnection. Every Graph
 * request in the tests then opens a plain connection to its URL.
 */
package ws.fbpage.skeleton;

import com.facebook.GraphRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The SDK opens its connections in chunked streaming mode, which the JDK's HttpURLConnection turns
 * into a write on a GET; on the JVM they are opened without it.
 */
@Implements(GraphRequest.class)
public class ShadowGraphRequest {
    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }
}
