package app.ratedialog;

/**
 * The rating dialog's options: whether "later" (a), "no" (b) and the title (c) show, whether it is
 * cancelable (d_4), the string ids of its title, message, rate, later and no texts (f to j), and
 * texts that replace them when set (k to o).
 */
public class e {
    public boolean a;
    public boolean b = true;
    public boolean c = true;
    public boolean d_4;
    public int f = RateDialogIds.rate_dialog_title;
    public int g_2 = RateDialogIds.rate_dialog_message;
    public int h = RateDialogIds.rate_dialog_ok;
    public int i_2 = RateDialogIds.rate_dialog_cancel;
    public int j = RateDialogIds.rate_dialog_no;
    public String k;
    public String l;
    public String m;
    public String n;
    public String o;
}
