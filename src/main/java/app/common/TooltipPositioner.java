/*
 * Places a Tooltip's arrow and content box on each global layout of its view tree. The arrow is
 * centered on anchorPosition, moved up by the status bar height when not fullscreen, turning
 * screen coordinates into the dialog's own. The box then sits next to the arrow along the
 * arrowDirection axis and, on the other axis, is centered on the arrow or pushed against a margin
 * when centering would not fit.
 */
package app.common;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class TooltipPositioner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Tooltip tooltip;

    /**
     * Constructor.
     *
     * @param tooltip The tooltip to position.
     */
    public TooltipPositioner(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onGlobalLayout() {

        // Position arrow
        float translateY;
        int[] pos = this.tooltip.anchorPosition;
        if (this.tooltip.isFullscreen()) {
            translateY = 0;
        } else {
            float translateY2 = (float) this.tooltip.getStatusBarHeight();
            translateY = translateY2;
        }
        this.tooltip.arrowView.setX(pos[0] - this.tooltip.arrowView.getWidth() / 2);
        this.tooltip.arrowView.setY(pos[1] - this.tooltip.arrowView.getHeight() / 2 - translateY);

        // Position tooltip
        switch (this.tooltip.arrowDirection) {
            case 0:
                this.tooltip.contentLayout.setY(pos[1] - this.tooltip.contentLayout.getHeight() - translateY - this.tooltip.arrowView.getHeight() / 2);
                break;
            case 1:
                this.tooltip.contentLayout.setY(pos[1] - this.tooltip.arrowView.getHeight() / 2 - translateY + this.tooltip.arrowView.getHeight());
                break;
            case 2:
                this.tooltip.contentLayout.setX(pos[0] - this.tooltip.contentLayout.getWidth() - this.tooltip.arrowView.getWidth() / 2);
                break;
            case 3:
                this.tooltip.contentLayout.setX(this.tooltip.arrowView.getWidth() / 2 + pos[0]);
                break;
        }

        // Limit tooltip to viewable region of display.
        RelativeLayout.LayoutParams contentParams =
                (RelativeLayout.LayoutParams) this.tooltip.contentLayout.getLayoutParams();
        int tooltipStart;
        switch (this.tooltip.arrowDirection) {
            case 0:
            case 1:
                // Worked case: screen 1080, arrow center 900, box width 400, margins 16.
                // distToRight 180, spaceLeft 884, spaceRight 164; half the width, 200, exceeds
                // spaceRight, and spaceLeft is larger, so x = 1080 - 416 = 664 and the box ends at
                // the right margin.
                tooltipStart = (int) (this.tooltip.arrowView.getX() + ((float) (this.tooltip.arrowView.getWidth() / 2)));
                int tooltipWidth = this.tooltip.contentLayout.getWidth();
                int distToRight = this.tooltip.getScreenWidth() - tooltipStart;
                int spaceLeft = this.tooltip.getScreenWidth() - distToRight - contentParams.leftMargin;
                int spaceRight = distToRight - contentParams.rightMargin;
                if (tooltipWidth / 2 <= spaceLeft && tooltipWidth / 2 <= spaceRight) {
                    tooltipStart -= tooltipWidth / 2;
                } else if (spaceLeft <= spaceRight) {
                    tooltipStart = contentParams.leftMargin;
                } else {
                    tooltipStart = this.tooltip.getScreenWidth() - (tooltipWidth + contentParams.rightMargin);
                }
                this.tooltip.contentLayout.setX((float) tooltipStart);
                break;
            case 2:
            case 3:
                // Vertical version, where distLeft and distRight hold the space above and below
                // and distLeft ends as the box's y. With available height 1848, arrow center 1700,
                // box height 400 and topMargin 0: space below is 148, less than 200, so y = 1848 -
                // 400 = 1448.
                tooltipStart = (int) (this.tooltip.arrowView.getY() + ((float) (this.tooltip.arrowView.getHeight() / 2)));
                int tooltipHeight = this.tooltip.contentLayout.getHeight();
                int distToBottom = this.tooltip.getAvailableHeight() - tooltipStart;
                int distToTop = tooltipStart - contentParams.topMargin;
                int distLeft = distToTop;
                int distRight = distToBottom - contentParams.bottomMargin;
                if (tooltipHeight / 2 <= distLeft && tooltipHeight / 2 <= distRight) {
                    distLeft = tooltipStart - (tooltipHeight / 2);
                } else if (distLeft > distRight) {
                    distLeft = this.tooltip.getAvailableHeight() - (contentParams.topMargin + tooltipHeight);
                } else {
                    distLeft = contentParams.topMargin;
                }
                this.tooltip.contentLayout.setY((float) distLeft);
                break;
        }

    }
}
