package d.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ratedialog.RateDialogOptions;

/**
 * The prompt's rate button: opens this app's store listing and stops the prompts. The listing
 * comes from the package name, so none of the dialog's options are read.
 */
public class RateButtonListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final DialogInterface.OnClickListener listener;

    public RateButtonListener(RateDialogOptions options, Context context,
            DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listing opens before the flag is written. If startActivity throws because no app can
        // view the link, the prompt stays enabled.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id="
                        + context.getPackageName())));
        // This is the same flag the no button writes, so rating also ends the prompts.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        // The chained listener runs last, after the link and the flag.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
