/*
 * A blocking, untitled progress dialog on a transparent window.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.file.common_file.R;

/**
 * A progress indicator shown while a long task runs. It cannot be cancelled by the user; the
 * caller dismisses it when the task ends.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Removes the default window frame so only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches are ignored; only dismiss closes it.
        setCancelable(false);
    }
}
