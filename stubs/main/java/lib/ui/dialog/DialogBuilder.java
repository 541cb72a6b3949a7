/*
 * Stand-in for the maker's dialog library class of the same name, which no registry serves: a
 * small working replacement holding only what the detail screens call, a dialog that shows one
 * view.
 */
package lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DialogBuilder {
    final Dialog dialog;

    public DialogBuilder(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public DialogBuilder setView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
