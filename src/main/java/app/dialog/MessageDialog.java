/*
 * Looks up the title, message, confirm button and button bar once, in the constructor. The caller
 * fills the texts with setTexts, sets a listener and shows the dialog. autoDismiss can be called
 * with done false to show progress, then with done true to show the result and schedule a dismiss
 * after DISMISS_DELAY. Once either call hides the button bar, the dialog can only close through
 * that scheduled dismiss or a back press.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.file.common_file.R;

/**
 * A delete confirmation that then reports the deletion. Confirm runs the listener, which is
 * expected to call autoDismiss; without a listener confirm just closes the dialog. Cancel closes
 * it.
 */
public class MessageDialog extends Dialog {
    /**
     * How long the result stays on screen before the dialog closes itself, in milliseconds.
     */
    private static final long DISMISS_DELAY = 1000;

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private LinearLayout buttonBar;
    private OnConfirmListener confirmListener;
    /**
     * The delayed dismiss is posted to the main looper's queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set here, so setTexts also works when it is called after show().
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        confirmButton = findViewById(R.id.btn_dialog_confirm);
        buttonBar = findViewById(R.id.ll_dialog_buttons);
        confirmButton.setOnClickListener(v -> onConfirmClick());
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * A null argument keeps the text that the layout gives.
     */
    public void setTexts(String title, String message, String confirmText) {
        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(message);
        if (confirmText != null) confirmButton.setText(confirmText);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * With a listener set, confirm does not dismiss; the dialog stays open until autoDismiss's
     * delayed dismiss runs or the user cancels.
     */
    private void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        } else {
            dismiss();
        }
    }

    /**
     * While done is false the dialog says that deletion runs. When done is true it shows the
     * result, with count and size when a size is given, and closes itself after a short delay.
     */
    public void autoDismiss(int count, String size, boolean done) {
        // Hidden first, so confirm cannot be tapped again while deletion runs or the result is
        // shown.
        buttonBar.setVisibility(View.GONE);
        if (!done) {
            messageView.setText(R.string.dialog_deleting);
            return;
        }
        // A null or empty size selects the plain message; otherwise count and size fill the format
        // string, for example 3 and "2 MB".
        if (size == null || size.length() == 0) {
            messageView.setText(R.string.dialog_deleted);
        } else {
            messageView.setText(getContext().getString(R.string.dialog_deleted_result, count, size));
        }
        // Posted after the text is set, so the result stays visible for DISMISS_DELAY before the
        // dialog closes.
        handler.postDelayed(this::dismiss, DISMISS_DELAY);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
