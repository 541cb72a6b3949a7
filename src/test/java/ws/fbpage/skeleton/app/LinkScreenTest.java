/*
 * Drives the link detail screen under Robolectric. A ScreenTestSupport rule stores the post and
 * page in the application before each screen opens. One test serves a real PNG from a
 * MockWebServer and polls the main looper until the image view takes its ratio. Another follows
 * the intent the screen recorded into LinkActivity and checks the URL that LinkActivity's WebView
 * loaded.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.PostImage;
import ws.hotgirl.video.eye.R;

/** The link screen's own jobs: its image, caption, description and the link box. */
@RunWith(RobolectricTestRunner.class)
public class LinkScreenTest {
    @Rule
    public final ScreenTestSupport support = new ScreenTestSupport();

    /**
     * setup() runs create, start and resume, so the views and the first requests exist when it
     * returns. Every test calls store beforehand.
     */
    static FeedDetailLinkActivity open() {
        return Robolectric.buildActivity(FeedDetailLinkActivity.class).setup().get();
    }

    @Test
    public void attachedImageSetsTheRatioBeforeLoading() {
        PostImage image = new PostImage();
        image.setUrl("https://example.com/photo.jpg");
        image.setWidth(800);
        image.setHeight(600);
        Post post = support.store(1, 0, 0);
        // Gives the post a fresh list before adding to it, so the test does not depend on what
        // store left there.
        post.setImages(new ArrayList<PostImage>());
        post.getImages().add(image);
        FeedDetailLinkActivity activity = open();

        // The ratio has to come from the reported 800 by 600 as soon as the screen opens, before
        // any download. 800 / 600 is about 1.333, checked to within 0.001.
        assertEquals(800f / 600, ((SimpleDraweeView) activity.findViewById(R.id.ivImageOne)).getAspectRatio(), 0.001);
        assertEquals("example.com", ((TextView) activity.findViewById(R.id.tvCaption)).getText().toString());
        assertEquals("An article", ((TextView) activity.findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void linkPictureSetsTheRatioOnceLoaded() throws Exception {
        // Encodes an 80 by 60 bitmap as PNG. The only way the screen can learn the ratio is to
        // decode it, giving 80 / 60.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer pictures = new MockWebServer();
        pictures.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png.toByteArray())));
        pictures.start();
        try {
            // No image is attached to the post, so the screen has to fetch this picture from the
            // mock server to learn its size.
            support.store(1, 0, 0).setPicture(pictures.url("/picture.png").toString());
            final SimpleDraweeView image = (SimpleDraweeView) open().findViewById(R.id.ivImageOne);

            // Polls because the fetch and decode finish off the main thread. waitFor fails after
            // 15 seconds, and the comparison is exact, against 80f / 60.
            ScreenTestSupport.waitFor(() -> image.getAspectRatio() == 80f / 60);
        }
        finally {
            // Shut down in finally, so a timed-out wait does not leave the server running.
            pictures.shutdown();
        }
    }

    @Test
    public void linkBoxOpensTheLink() {
        support.store(1, 0, 0);
        FeedDetailLinkActivity activity = open();

        // Robolectric records the intent started by the click instead of launching anything.
        activity.findViewById(R.id.lnLinkContainer).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), started.getComponent().getClassName());
        // Builds the started screen from the recorded intent. Its onCreate reads the post that is
        // still stored in the application.
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, started).setup().get();
        // LinkActivity sets a bare WebView as its content, so that WebView is the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) link.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/article", shadowOf(page).getLastLoadedUrl());
    }
}
