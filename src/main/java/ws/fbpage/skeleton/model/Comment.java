/*
 * A mutable holder with no behaviour. A parser fills it from a Graph API comment, or a detail
 * screen fills it from typed text, and the adapter reads name, avatar, message and date from it.
 */
package ws.fbpage.skeleton.model;

import java.util.Date;

/**
 * One comment of a post: loaded from the Graph API or typed on a detail screen.
 */
public class Comment {
    String id;
    /**
     * The tests show that a loaded comment with no message gets an empty string here, while one
     * with no from object keeps a null name.
     */
    String message;
    String name;
    /**
     * The commenter's id. Name, userId and avatar all come from the same from object, so they are
     * missing together.
     */
    String userId;
    String avatar;
    /**
     * The raw time string sits beside the parsed createdDate, which is what the adapter formats.
     * Each has its own setter, so nothing keeps the two in step.
     */
    String createdTime;
    Date createdDate;
    /**
     * The counts default to 0 and liked to false until a setter changes them.
     */
    int likeCount;
    int commentCount;
    boolean liked;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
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

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
