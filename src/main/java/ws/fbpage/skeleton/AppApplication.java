/*
 * Keeps process-wide state in plain in-memory fields that screens reach by casting
 * getApplicationContext() to this class. Nothing persists them, so the feed must call the setters
 * before it starts a detail screen, or the getters return null.
 */
package ws.fbpage.skeleton;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;

import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.UserInfo;
import ws.fbpage.skeleton.model.UserProfile;

/**
 * Starts the Facebook SDK and Fresco, and carries the tapped post, its page and the logged-in user
 * from the feed to the detail screens.
 */
public class AppApplication extends Application {
    /**
     * Replaced on each setPost; LinkActivity and the detail screens read whichever post was stored
     * last.
     */
    Post post;
    UserProfile userProfile;
    UserInfo user;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created, so every screen can use the SDK
        // and Fresco's image views.
        FacebookSdk.sdkInitialize(getApplicationContext());
        Fresco.initialize(this);
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /** Not getUser(): Context has a hidden getUser() of its own, returning a UserHandle. */
    public UserInfo getUserInfo() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
