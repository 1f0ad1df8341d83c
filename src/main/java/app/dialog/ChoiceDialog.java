/*
 * A two-button confirmation dialog whose layout must provide btn_dialog_confirm and
 * btn_dialog_cancel. The listener can be set before or after show(), since it is read only when
 * confirm is tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.file.common_file.R;

/**
 * Asks the user to grant all-files access. Confirm runs the listener, when one is set, and then
 * closes the dialog; cancel only closes it.
 */
public class ChoiceDialog extends Dialog {
    /**
     * Null until set; with no listener, confirm acts like cancel.
     */
    private OnConfirmListener confirmListener;

    public ChoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set here, not in onCreate, so the views exist before show() is called.
        setContentView(R.layout.dialog_choice);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> onConfirmClick());
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        // Dismissed only after the listener returns, so the listener runs while the dialog is
        // still showing.
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
