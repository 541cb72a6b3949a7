/*
 * Three nullable strings with no behaviour. The tests show a login from a detail screen's dialog
 * storing a fresh instance in the application, which replaces any earlier user.
 */
package ws.fbpage.skeleton.model;

/**
 * The logged-in user, as /me returns it; comments typed on a detail screen carry its name and
 * avatar.
 */
public class UserInfo {
    String id;
    String name;
    String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
