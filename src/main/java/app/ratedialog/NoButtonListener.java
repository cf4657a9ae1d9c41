/*
 * Handles the rating dialog's no button: it sets the agree-to-show flag in the rating preferences
 * to false, the same write the rate button makes, then forwards the click to an optional wrapped
 * listener.
 */
package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

/** The rating dialog's no button: the prompt never shows again. */
public class NoButtonListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final DialogInterface.OnClickListener listener;

    public NoButtonListener(Context context, DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Writing false, rather than removing the key, keeps the refusal, and apply saves it in
        // the background.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
