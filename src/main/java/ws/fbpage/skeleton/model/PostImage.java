/*
 * Holds an image URL and its reported pixel size. Width over height gives the ratio a screen can
 * set before the image loads: 800 by 600 gives about 1.333.
 */
package ws.fbpage.skeleton.model;

/**
 * An image attached to a post, with the size the Graph API reports for it.
 */
public class PostImage {
    String url;
    int width;
    int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
