/*
 * Stand-in for the maker's SDK class of the same name, which no registry serves: a small working
 * replacement holding only what the detail screens call. The page id is kept in the app's
 * preferences.
 */
package wind.studio.sdk.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    static final String PREFERENCES = "session";
    static final String KEY_PAGE_ID = "page_id";

    final SharedPreferences preferences;

    SessionManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        return new SessionManager(context);
    }

    /** The page id kept in the session, or "" when none is kept. */
    public String getPageId() {
        return preferences.getString(KEY_PAGE_ID, "");
    }
}
