/*
 * Fills the screen with a WebView made in code and loads the link of the post stored in the
 * application, which must be stored before this screen starts.
 */
package ws.fbpage.skeleton.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import ws.fbpage.skeleton.AppApplication;

/**
 * Shows the link of the post that the link screen stored in the application before starting it.
 */
public class LinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no layout file: the bare WebView is the whole content, and the tests find it as the
        // first child of android.R.id.content.
        WebView webView = new WebView(this);
        setContentView(webView);
        // Reads the post only at creation, so a post stored later is not shown until the screen is
        // created again.
        webView.loadUrl(((AppApplication) getApplicationContext()).getPost().getLink());
    }
}
