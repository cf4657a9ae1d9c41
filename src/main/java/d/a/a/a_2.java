package d.a.a;

import android.content.Context;

import app.ratedialog.e;

import java.util.Date;

/**
 * The rating prompt: its single instance in g, the application context in a, the dialog's options
 * in b, and the thresholds that MainActivity sets: c days since install, d launches, e days since
 * "later". f shows the prompt whatever the counts.
 */
public class a_2 {
    public static a_2 g;
    public final Context a;
    public final e b = new e();
    public int c;
    public int d;
    public int e;
    public boolean f;

    public a_2(Context context) {
        this.a = context.getApplicationContext();
    }

    /** True once the given number of days have passed since sinceMillis. */
    public static boolean a(long sinceMillis, int days) {
        return new Date().getTime() - sinceMillis >= days * 24L * 60 * 60 * 1000;
    }
}
