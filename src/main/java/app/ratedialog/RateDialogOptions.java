package app.ratedialog;

/**
 * The rating dialog's options: whether the "later" and "no" buttons and the title show, whether it
 * is cancelable, the string ids of its title, message, rate, later and no texts, and texts that
 * replace them when set.
 */
public class RateDialogOptions {
    /**
     * The later button is off by default, while the no button and the title are on. The dialog is
     * not cancelable unless this is set.
     */
    public boolean showNeutralButton;
    public boolean showNegativeButton = true;
    public boolean showTitle = true;
    public boolean cancelable;
    public int titleResId = RateDialogIds.rate_dialog_title;
    public int messageResId = RateDialogIds.rate_dialog_message;
    public int positiveTextResId = RateDialogIds.rate_dialog_ok;
    public int neutralTextResId = RateDialogIds.rate_dialog_cancel;
    public int negativeTextResId = RateDialogIds.rate_dialog_no;
    /**
     * These texts start null.
     */
    public String titleText;
    public String messageText;
    public String positiveText;
    public String neutralText;
    public String negativeText;
}
