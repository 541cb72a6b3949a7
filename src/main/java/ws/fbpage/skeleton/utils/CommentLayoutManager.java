/*
 * Adds nothing to LinearLayoutManager; its one constructor gives the default vertical layout, from
 * top to bottom.
 */
package ws.fbpage.skeleton.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays out a detail screen's comment list.
 */
public class CommentLayoutManager extends LinearLayoutManager {
    public CommentLayoutManager(Context context) {
        super(context);
    }
}
