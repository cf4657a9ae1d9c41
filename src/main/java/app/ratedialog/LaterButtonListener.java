/*
 * Handles the rating dialog's later button: it stores the current time in the rating preferences
 * under the remind-interval key, then passes the click on to an optional wrapped listener.
 */
package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;

/** The rating dialog's later button: the prompt waits again from now. */
public class LaterButtonListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final DialogInterface.OnClickListener listener;

    public LaterButtonListener(Context context, DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value is epoch milliseconds, the unit RatePrompt.hasDaysPassed takes as its start,
        // and apply saves it in the background.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_remind_interval", new Date().getTime()).apply();
        // A null wrapped listener is allowed, and the time is saved either way.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
