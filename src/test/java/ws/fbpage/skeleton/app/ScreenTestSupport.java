package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.UserProfile;
import ws.fbpage.skeleton.stubs.GraphApiServer;

/**
 * What the feed does before it starts a detail screen, and the Graph API stand-in that the SDK is
 * pointed at for each test.
 */
class ScreenTestSupport extends ExternalResource {
    /**
     * One hour in milliseconds, used to date posts and comments relative to now.
     */
    static final long HOUR = 3600 * 1000L;

    /**
     * JUnit builds a fresh test instance, and so a fresh rule and server, for each test, so no
     * comments or users carry over.
     */
    final GraphApiServer graph = new GraphApiServer();

    @Override
    protected void before() throws Exception {
        graph.start();
        // The SDK's requests run on the calling thread; their callbacks still go through the main looper.
        FacebookSdk.setExecutor(Runnable::run);
        FacebookSdk.setFacebookDomain("localhost:" + graph.getPort());
        // Clears any token an earlier test set, so every test starts logged out.
        AccessToken.setCurrentAccessToken(null);
    }

    @Override
    protected void after() {
        try {
            graph.stop();
        }
        catch (IOException e) {
            // after() cannot throw the checked IOException, so wrapping it makes a failed shutdown
            // fail the test.
            throw new AssertionError(e);
        }
    }

    AppApplication app() {
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    /** Stores the post and its page in the application, as the feed does before a screen starts. */
    Post store(int likes, int comments, int shares) {
        Post post = new Post();
        post.setId("post1");
        post.setMessage("Hello from the page");
        // Three hours back, so the screens show "3 hours ago".
        post.setCreatedDate(new Date(System.currentTimeMillis() - 3 * HOUR));
        post.setLikeCount(likes);
        post.setCommentCount(comments);
        post.setShareCount(shares);
        post.setLink("https://example.com/article");
        post.setPicture("https://graph.localhost:" + graph.getPort() + "/missing.png");
        post.setCaption("example.com");
        post.setDescription("An article");
        UserProfile page = new UserProfile();
        page.setName("The Page");
        page.setAvatar("https://graph.localhost:" + graph.getPort() + "/avatar.png");
        // Stores the same objects the screen will read. Returning the post lets a test change it
        // before open().
        app().setPost(post);
        app().setUserProfile(page);
        return post;
    }

    /** A Graph API comment written two hours ago. */
    static JSONObject comment(int number, String userName) throws JSONException {
        // The pattern carries a Z zone offset and formats in the default time zone.
        SimpleDateFormat graphTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // The comment id is "c" plus the number and the user id is "u" plus the number; the like
        // and comment counts are zero.
        return new JSONObject().put("id", "c" + number).put("message", "Comment " + number)
                .put("created_time", graphTime.format(new Date(System.currentTimeMillis() - 2 * HOUR)))
                .put("from", new JSONObject().put("id", "u" + number).put("name", userName))
                .put("like_count", 0).put("comment_count", 0);
    }

    /** A user's token, as a login with the default public_profile permission gives it. */
    static AccessToken token(String token) {
        return new AccessToken(token, FacebookSdk.getApplicationId(), "u9",
                Collections.singleton("public_profile"), null, null, null, null);
    }

    /** Runs the main looper, where the SDK posts its callbacks, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition first, so one that already holds returns without running the
        // looper.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round runs the queued main-looper work, then sleeps 20 ms so that background
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
