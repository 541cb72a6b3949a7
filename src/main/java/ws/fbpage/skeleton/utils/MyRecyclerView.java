/*
 * Adds no behaviour to RecyclerView. Layout inflation calls the constructor that takes an
 * AttributeSet, and the one-argument form serves creation in code.
 */
package ws.fbpage.skeleton.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The comment list of the detail screens, inflated from their layouts.
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
