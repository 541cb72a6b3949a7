package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginResultStub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ws.fbpage.skeleton.model.Comment;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.UserInfo;
import ws.hotgirl.video.eye.R;

/** The jobs that both detail screens do, run on each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PostScreensTest {
    /**
     * The name pattern puts the screen class into each test's name, so a failure shows which
     * screen produced it.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {FeedDetailLinkActivity.class}, {FeedDetailStatusActivity.class}});
    }

    final Class<? extends Activity> screen;
    @Rule
    public final ScreenTestSupport support = new ScreenTestSupport();
    /**
     * Each open() reassigns this, so a test that opens twice checks only the latest screen.
     */
    Activity activity;

    public PostScreensTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    void open() {
        activity = Robolectric.buildActivity(screen).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the screen's own comments field, the same list its adapter shows. The two screens
     * share no type for it, so the cast chooses by class.
     */
    List<Comment> comments() {
        return activity instanceof FeedDetailLinkActivity
                ? ((FeedDetailLinkActivity) activity).comments : ((FeedDetailStatusActivity) activity).comments;
    }

    /**
     * Returns -1 while the list has no adapter. The tests expect -1 after an empty page, so an
     * empty load leaves no adapter set, and that differs from an adapter with zero rows.
     */
    int listed() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rvComment)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    void waitForComments(final int count) throws Exception {
        // Counts rows through the adapter rather than the comments field, so it waits until the
        // screen has set the adapter and notified it.
        ScreenTestSupport.waitFor(() -> listed() == count);
    }

    /** Opens the screen on a post whose comment list the stand-in serves empty, once it loaded. */
    void openWithNoComments(int commentCount) throws Exception {
        support.store(0, commentCount, 0);
        open();
        // A single idle is enough, because requests run on the calling thread and only their
        // callbacks wait in the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the input and taps the post button as a user would, so blank text, trimming and the
     * logged-out dialog all follow from that one click.
     */
    void type(String text) {
        ((EditText) activity.findViewById(R.id.etComment)).setText(text);
        activity.findViewById(R.id.tvPost).performClick();
    }

    @Test
    public void opensThePost() {
        // One like, five comments and two shares; the post is three hours old, so the timestamp
        // reads "3 hours ago".
        support.store(1, 5, 2);
        open();

        assertEquals("The Page", text(R.id.tvName));
        assertEquals("Hello from the page", text(R.id.tvMessage));
        assertEquals("3 hours ago", text(R.id.tvTimestamp));
        assertEquals("1 Like", text(R.id.tvLike));
        assertEquals("5 Comments", text(R.id.tvComment));
        assertEquals("2 Shares", text(R.id.tvShare));
        // With non-zero counts the no-likes label hides. The post is not liked, so the plain icon
        // and likeColor show.
        assertFalse(shown(R.id.tvNoLike));
        assertTrue(shown(R.id.ivLike) && !shown(R.id.ivLiked));
        assertEquals(activity.getResources().getColor(R.color.likeColor),
                ((TextView) activity.findViewById(R.id.btnLike)).getCurrentTextColor());
    }

    @Test
    public void countsOfZeroHideAndAllZeroShowsTheNoLikesLabel() {
        // Liked but with zero likes: the liked flag alone picks the icon, and the zero count alone
        // hides the like label, so the two are independent.
        Post post = support.store(0, 1, 0);
        post.setLiked(true);
        open();
        assertTrue(shown(R.id.ivLiked) && !shown(R.id.ivLike));
        assertFalse(shown(R.id.tvLike) || shown(R.id.tvShare) || shown(R.id.tvNoLike));
        // Singular for exactly one: "1 Comment", against "5 Comments" in opensThePost.
        assertEquals("1 Comment", text(R.id.tvComment));

        // Storing again replaces the application's post; the fresh open reads it, and with every
        // count at zero the no-likes label shows.
        support.store(0, 0, 0);
        open();
        assertTrue(shown(R.id.tvNoLike));
    }

    @Test
    public void likeThenUnlike() {
        support.store(0, 1, 0);
        open();
        TextView likeText = (TextView) activity.findViewById(R.id.btnLike);

        // From zero, a like shows "1 Like" as soon as the click returns; the test runs no looper
        // before checking.
        activity.findViewById(R.id.lnLike).performClick();
        assertEquals("1 Like", text(R.id.tvLike));
        assertTrue(shown(R.id.tvLike) && shown(R.id.ivLiked) && !shown(R.id.ivLike));
        assertEquals(activity.getResources().getColor(R.color.likedColor), likeText.getCurrentTextColor());

        // The second click undoes the first: the count goes back to zero, so the like label hides
        // again.
        activity.findViewById(R.id.lnLike).performClick();
        assertFalse(shown(R.id.tvLike) || shown(R.id.ivLiked));
        assertTrue(shown(R.id.ivLike));
        assertEquals(activity.getResources().getColor(R.color.likeColor), likeText.getCurrentTextColor());
    }

    @Test
    public void shareStartsFacebookShareDialogWithTheLink() {
        // Granted on the shadow application before the screen opens, since the share click goes
        // through the SDK's share dialog.
        shadowOf(support.app()).grantPermissions(Manifest.permission.INTERNET);
        support.store(0, 0, 0);
        open();

        activity.findViewById(R.id.lnShare).performClick();

        // The dialog runs in FacebookActivity. The link may sit in a nested bundle, so holds
        // searches recursively.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
        assertTrue(holds(started.getExtras(), "https://example.com/article"));
    }

    /**
     * A depth-first search of a bundle for an equal value. Because && binds tighter than ||, an
     * item that is not a bundle simply fails the second test.
     */
    static boolean holds(Bundle bundle, String value) {
        for (String key : bundle.keySet()) {
            Object item = bundle.get(key);
            if (value.equals(item) || item instanceof Bundle && holds((Bundle) item, value)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the screen on a post with 25 comments on the stand-in, once the first page shows. */
    void openOn25Comments() throws Exception {
        // Adds comments 1 to 25 under post1, the id that store gives the post.
        for (int i = 1; i <= 25; i++) {
            support.graph.addComment("post1", ScreenTestSupport.comment(i, "User " + i));
        }
        support.store(0, 25, 0);
        open();
        // The first page brings 20 of the 25, the limit checked in the recorded request.
        waitForComments(20);
    }

    @Test
    public void loadsTheFirstPageOfComments() throws Exception {
        openOn25Comments();
        // Five comments are still unloaded, so the more-comments row shows.
        assertTrue(shown(R.id.lnMoreComment));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvComment);
        // Creates and binds row 0 through the adapter directly, checking what CommentAdapter
        // writes without depending on layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("User 1", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Comment 1", ((TextView) row.itemView.findViewById(R.id.tvMessage)).getText().toString());
        // comment() dates each comment two hours back, which reads "2 hours ago".
        assertEquals("2 hours ago", ((TextView) row.itemView.findViewById(R.id.tvTimestamp)).getText().toString());

        // The first recorded request is for the comment page. It carries the post id in its path,
        // the app token from resources, the requested fields and a page size of 20.
        HttpUrl request = support.graph.getRequests().get(0);
        assertEquals("/v3.0//post1/comments", request.encodedPath());
        assertEquals(activity.getString(R.string.app_access_token), request.queryParameter("access_token"));
        assertEquals("id,message,created_time,from,like_count,comment_count", request.queryParameter("fields"));
        assertEquals("20", request.queryParameter("limit"));
    }

    @Test
    public void moreLoadsTheNextPageUntilAllAreLoaded() throws Exception {
        openOn25Comments();

        // The click swaps the more row for the progress bar until the next page arrives.
        activity.findViewById(R.id.lnMoreComment).performClick();
        assertTrue(shown(R.id.progressBar1));
        assertFalse(shown(R.id.lnMoreComment));

        // The second page brings the remaining five and appends them after the first 20 in order,
        // so index 24 is comment 25.
        waitForComments(25);
        assertEquals("Comment 25", comments().get(24).getMessage());
        // 25 loaded now equals the post's count, so neither the row nor the bar shows.
        assertFalse(shown(R.id.lnMoreComment) || shown(R.id.progressBar1));

        // The post counts more comments than the server has: past its last page, "more" starts nothing.
        support.store(0, 30, 0);
        open();
        waitForComments(20);
        activity.findViewById(R.id.lnMoreComment).performClick();
        waitForComments(25);
        activity.findViewById(R.id.lnMoreComment).performClick();
        // 25 loaded is still below the claimed 30, so the row stays, while the bar never appears.
        assertTrue(shown(R.id.lnMoreComment));
        assertFalse(shown(R.id.progressBar1));
    }

    @Test
    public void parsingKeepsWhatItCanOfAPage() throws Exception {
        // Parses in UTC to get the exact instant the screen should store for comment 1.
        SimpleDateFormat graphTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        graphTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Four comments each break one field and the fifth is the control. org.json's put with
        // null removes the key, so Ben has no from and Di no message.
        support.graph.addComment("post1", ScreenTestSupport.comment(1, "Ann").put("created_time", "2026-12-16T12:30:00+0000"));
        support.graph.addComment("post1", ScreenTestSupport.comment(2, "Ben").put("from", null));
        support.graph.addComment("post1", ScreenTestSupport.comment(3, "Cy").put("created_time", "yesterday"));
        support.graph.addComment("post1", ScreenTestSupport.comment(4, "Di").put("message", null));
        support.graph.addComment("post1", ScreenTestSupport.comment(5, "Ed"));
        support.store(0, 5, 0);
        open();

        // All five load: no malformed field drops a comment from the page.
        waitForComments(5);
        assertEquals(graphTime.parse("2026-12-16T12:30:00+0000"), comments().get(0).getCreatedDate());
        // A missing from leaves the name null. An unreadable time falls back to within a minute of
        // now. A missing message becomes empty. The last comment still parses, so one bad field
        // does not stop the rest.
        assertNull(comments().get(1).getName());
        assertTrue(Math.abs(comments().get(2).getCreatedDate().getTime() - new Date().getTime()) < 60000);
        assertEquals("", comments().get(3).getMessage());
        assertEquals("Ed", comments().get(4).getName());
    }

    @Test
    public void postsCommentsWhenLoggedIn() throws Exception {
        // A user already in the application plus a current token stand for a logged-in reader.
        UserInfo user = new UserInfo();
        user.setName("Reader");
        user.setAvatar("https://example.com/reader.png");
        support.app().setUser(user);
        AccessToken.setCurrentAccessToken(ScreenTestSupport.token("reader-token"));
        openWithNoComments(0);
        // -1 because the empty page left no adapter.
        assertEquals(-1, listed());

        // Blank input posts nothing. The count stays at zero, so the comment label stays hidden.
        type("   ");
        assertEquals(-1, listed());
        assertFalse(shown(R.id.tvComment));

        // The surrounding spaces are trimmed, so the stored message is "First".
        type("  First  ");
        type("Second");

        // Typed comments are appended in order and carry the stored user's name. They raise the
        // count from 0 to 2, and the input is cleared after each one.
        assertEquals(2, listed());
        assertEquals("First", comments().get(0).getMessage());
        assertEquals("Reader", comments().get(1).getName());
        assertEquals("2 Comments", text(R.id.tvComment));
        assertEquals("", text(R.id.etComment));
    }

    @Test
    public void postsCommentAfterLoggingInFromTheDialog() throws Exception {
        support.graph.addUser("new-token", "u9", "New Reader", "https://example.com/new.png");
        openWithNoComments(3);

        Intent login = openLoginDialog("Hi there");
        // Delivers the login result as if FacebookActivity had returned it with the new token.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                LoginResultStub.success(login, ScreenTestSupport.token("new-token")));

        // After the login the dialog closes, and the user fetched for the token is stored in the
        // application. The pending comment appears under that name, and the count goes from 3 to
        // 4. The fetch is asynchronous, hence the wait.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitForComments(1);
        assertEquals("New Reader", comments().get(0).getName());
        assertEquals("Hi there", comments().get(0).getMessage());
        assertEquals("New Reader", support.app().getUserInfo().getName());
        assertEquals("4 Comments", text(R.id.tvComment));
    }

    @Test
    public void cancelledLoginPostsNothing() throws Exception {
        openWithNoComments(3);

        Intent login = openLoginDialog("Hi there");
        // A cancel closes the dialog and posts nothing: there is still no adapter, and the label
        // still reads three.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, listed());
        assertEquals("3 Comments", text(R.id.tvComment));
    }

    /** Types a comment while logged out, then taps Facebook's login button in the dialog. */
    Intent openLoginDialog(String comment) {
        // While logged out, typing opens the app's login dialog instead of posting. Its Facebook
        // button starts FacebookActivity for a result, and the caller answers that intent.
        type(comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lnFacebookLogin).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        return started.intent;
    }

    @Test
    public void upItemClosesTheScreen() {
        support.store(0, 0, 0);
        open();

        // Robolectric delivers the home item as a menu selection, and the screen must then finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
