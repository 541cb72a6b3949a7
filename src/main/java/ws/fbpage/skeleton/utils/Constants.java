/*
 * Holds one format string; String.format substitutes a user id for its %s.
 */
package ws.fbpage.skeleton.utils;

public class Constants {
    /** A Graph API user's picture; parseComments fills in the commenter's user id. */
    public static final String AVATAR_URL = "https://graph.facebook.com/%s/picture?type=large";
}
