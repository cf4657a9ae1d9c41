/*
 * Holds five int ids named for a rating dialog's title, message and buttons. They are set once in
 * the static initializer, so they are final but not compile-time constants.
 */
package app.ratedialog;

public final class RateDialogIds {
    public static final int rate_dialog_cancel;
    public static final int rate_dialog_message;
    public static final int rate_dialog_no;
    public static final int rate_dialog_ok;
    public static final int rate_dialog_title;

    static {
        rate_dialog_cancel = 2131558432;
        rate_dialog_message = 2131558433;
        rate_dialog_no = 2131558434;
        rate_dialog_ok = 2131558435;
        rate_dialog_title = 2131558436;
    }
}
