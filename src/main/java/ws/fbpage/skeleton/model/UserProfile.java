/*
 * Two nullable strings with no behaviour, stored in the application beside the post. Nothing links
 * a profile to its post, so the two are set together.
 */
package ws.fbpage.skeleton.model;

/**
 * The page that published the posts: the name and avatar shown above a post.
 */
public class UserProfile {
    String name;
    String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
