/*
 * A mutable holder for one feed post, which the feed fills and stores in the application. Every
 * getter returns the field itself. The images list therefore comes back live: adding to it, as the
 * tests do, changes the stored post.
 */
package ws.fbpage.skeleton.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * One post of the page's feed: its text, time, counts, liked state, link and attached images.
 */
public class Post {
    String id;
    String message;
    /**
     * The detail screens show this relative to now. The tests store a post three hours old and
     * expect "3 hours ago".
     */
    Date createdDate;
    /**
     * The tests show these counts driving the detail labels: 1 reads "1 Like", 5 reads "5
     * Comments", 0 hides its label, and all three at 0 show the no-likes label instead.
     */
    int likeCount;
    int commentCount;
    int shareCount;
    boolean liked;
    /**
     * The address that the share dialog carries and that LinkActivity loads.
     */
    String link;
    /**
     * The tests show that when no image is attached, the link screen loads this and takes its
     * ratio only after decoding.
     */
    String picture;
    String caption;
    String description;
    /**
     * Starts empty, and is null only if setImages is given null. The link screen takes the first
     * image's width over height before loading; 800 by 600 gives about 1.333.
     */
    ArrayList<PostImage> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<PostImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<PostImage> images) {
        this.images = images;
    }
}
