/*
 * Dismiss listener that Tooltip sets on its dialog; on dismiss it reads the tooltip's
 * dismissListener, an OnDismissCallback with no methods.
 */
package app.common;

import android.content.DialogInterface;

public class TooltipDismissListener implements DialogInterface.OnDismissListener {

    public final Tooltip tooltip;

    /**
     * Constructor.
     *
     * @param tooltip The tooltip to pass in.
     */
    public TooltipDismissListener(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Tooltip.OnDismissCallback callback = this.tooltip.dismissListener;
    }
}
