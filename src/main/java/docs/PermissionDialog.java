/*
 * Sets the inherited ChoiceDialog's confirm action to open the all-files access page for the
 * activity showing it.
 */
package docs;

import android.app.Activity;
import android.content.Context;

import app.dialog.ChoiceDialog;
import util.FileUriUtils;

/**
 * The all-files access prompt that opens the access page itself when confirmed, for pages that
 * set no listener of their own. The context is the activity that shows it.
 */
public class PermissionDialog extends ChoiceDialog {

    public PermissionDialog(Context context) {
        super(context);
        // The cast runs on confirm; a context that is not an Activity throws ClassCastException
        // then.
        setConfirmListener(() -> FileUriUtils.openAllFilesAccess((Activity) context));
    }
}
