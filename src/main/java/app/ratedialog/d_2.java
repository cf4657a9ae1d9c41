package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

/** The rating dialog's no button: the prompt never shows again. */
public class d_2 implements DialogInterface.OnClickListener {
    private final Context a;
    private final DialogInterface.OnClickListener b;

    public d_2(Context context, DialogInterface.OnClickListener listener) {
        this.a = context;
        this.b = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (b != null) {
            b.onClick(dialog, which);
        }
    }
}
