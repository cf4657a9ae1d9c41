package d.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ratedialog.e;

/**
 * The prompt's rate button: opens this app's store listing and stops the prompts. The listing
 * comes from the package name, so none of the dialog's options are read.
 */
public class b_2 implements DialogInterface.OnClickListener {
    private final Context a;
    private final DialogInterface.OnClickListener b;

    public b_2(e options, Context context, DialogInterface.OnClickListener listener) {
        this.a = context;
        this.b = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName())));
        a.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (b != null) {
            b.onClick(dialog, which);
        }
    }
}
