package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import ws.hotgirl.video.eye.R;

/** The jobs that both detail screens do, run on each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PostScreensTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {FeedDetailLinkActivity.class}, {FeedDetailStatusActivity.class}});
    }

    final Class<? extends Activity> screen;
    final ScreenTestSupport support = new ScreenTestSupport();

    public PostScreensTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    Activity open() {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensThePost() {
        support.store(1, 5, 2);
        Activity activity = open();

        assertEquals("The Page", text(activity, R.id.tvName));
        assertEquals("Hello from the page", text(activity, R.id.tvMessage));
        assertEquals("3 hours ago", text(activity, R.id.tvTimestamp));
        assertEquals("1 Like", text(activity, R.id.tvLike));
        assertEquals("5 Comments", text(activity, R.id.tvComment));
        assertEquals("2 Shares", text(activity, R.id.tvShare));
        assertTrue(!shown(activity, R.id.tvNoLike));
        assertTrue(shown(activity, R.id.ivLike) && !shown(activity, R.id.ivLiked));
    }

    @Test
    public void upItemClosesTheScreen() {
        support.store(0, 0, 0);
        Activity activity = open();

        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
