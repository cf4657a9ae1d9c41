package d.a.a;

import com.melrerex.datecalculatordifferencebetweentwodates.R;

/** The rating prompt's style ids. */
public final class h {
    public static final int CustomLollipopDialogStyle = R.style.CustomLollipopDialogStyle;
}
