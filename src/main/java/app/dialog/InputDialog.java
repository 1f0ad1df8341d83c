/*
 * Wires the layout's text field and two buttons. The caller supplies the submit listener and
 * decides when to dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

import com.file.common_file.R;

/**
 * Asks for a folder name. Submit passes the text exactly as typed, even when it is empty, and
 * leaves the dialog open: the caller dismisses it once the folder has been made. Cancel closes it.
 */
public class InputDialog extends Dialog {
    /**
     * Read only when submit is tapped, so the listener gets whatever the field holds at that
     * moment.
     */
    private EditText inputView;
    private OnSubmitListener submitListener;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        inputView = findViewById(R.id.et_dialog_input);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> onSubmitClick());
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Without a listener, submit does nothing and the dialog stays open.
     */
    private void onSubmitClick() {
        if (submitListener != null) {
            // The text is not trimmed or checked, so empty or whitespace-only text reaches the
            // listener.
            submitListener.onSubmit(inputView.getText().toString());
        }
    }

    public interface OnSubmitListener {
        void onSubmit(String text);
    }
}
