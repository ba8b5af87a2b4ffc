/*
 * Show listener that Tooltip sets on its dialog; on show it reads the tooltip's showListener, an
 * OnShowCallback with no methods.
 */
package app.common;

import android.content.DialogInterface;

public class TooltipShowListener implements DialogInterface.OnShowListener {
    public final Tooltip tooltip;

    /**
     * Constructor.
     *
     * @param tooltip The tooltip.
     */
    public TooltipShowListener(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Tooltip.OnShowCallback callback = this.tooltip.showListener;
    }
}
