/*
 * Shows a tooltip as a translucent Dialog holding an arrow image and a content layout inside a
 * RelativeLayout whose outer area can dismiss it on touch. The constructor inflates the layout,
 * attaches a TooltipPositioner that places arrow and content from anchorPosition and
 * arrowDirection on every layout pass, and applies defaults. Setters return this for chaining, and
 * setAnchorView turns a view's screen location into the anchor point. Dismissal goes through
 * animateDismiss, which plays hideAnimators together before closing the dialog, or closes it at
 * once when there are none. The context is cast to Activity, so only an Activity works.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralraro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class Tooltip {
    public int rightMargin;
    public int leftMargin;
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    public Context context;
    public Dialog dialog;
    /**
     * Direction code: 0 top, 1 bottom, 2 left, 3 right; setArrowDirection turns any other value
     * into 1.
     */
    public int arrowDirection;
    public int arrowColor;
    public boolean dismissOnTouch;
    public View anchorView = null;
    /**
     * Screen point {x, y} in pixels on which the positioner centers the arrow.
     */
    public int[] anchorPosition;
    public RelativeLayout outsideBackground;
    /**
     * The ImageView containing the tooltip arrow.
     */
    public ImageView arrowView;
    /**
     * The content layout.
     */
    public LinearLayout contentLayout;
    public View contentView;
    public List<Animator> showAnimators;
    public List<Animator> hideAnimators;
    public OnDismissCallback dismissListener;

    public OnShowCallback showListener;

    public Tooltip(Context context) {
        this.context = context;

        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_dialog, null);
        // Registered on the inflated tree, so the arrow and content are placed again on every
        // later layout pass, not only the first.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TooltipPositioner(this));
        outsideBackground = (RelativeLayout) view.findViewById(R.id.rlOutsideBackground);
        setTouchOutsideDismiss(true);

        arrowView = (ImageView) view.findViewById(R.id.ivTriangle);
        contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
        // The theme follows the host window's fullscreen flag, so the status bar offset the
        // positioner subtracts matches the dialog's real top.
        dialog = new Dialog(context, isFullscreen() ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new TooltipDismissListener(this));
        dialog.setOnShowListener(new TooltipShowListener(this));

        // setup defaults
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
        showAnimators = new ArrayList<>();
        hideAnimators = new ArrayList<>();
        // Default margins are read here and applied by setMargins at the end of the constructor.
        leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.easy_dialog_default_left_margin);
        rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.easy_dialog_default_right_margin);

        setAnchorPosition(new int[]{0, 0});
        // Must run before setArrowColor: it replaces both backgrounds, losing any earlier tint,
        // and re-applies arrowColor, which is still 0 (transparent) until the next line sets blue.
        setArrowDirection(1);
        setTouchOutsideDismiss(true);
        setOutsideBackgroundColor(Color.TRANSPARENT);
        setArrowColor(Color.BLUE);
        setFullWidth(true);
        setMargins(leftMargin, rightMargin);
    }

    /**
     * Samples the view's screen position once, so the view must already be laid out; later
     * movement is not followed. The point is the middle of the view's edge for the current
     * direction: for direction 1, a view at (100, 200) sized 80 by 40 gives (140, 240), its bottom
     * center. A null view leaves the anchor unchanged.
     */
    public Tooltip setAnchorView(View view) {
        if (view != null) {

            this.anchorView = view;

            int[] position = new int[2];
            view.getLocationOnScreen(position);

            switch (arrowDirection) {
                case 0:
                    position[0] += view.getWidth() / 2;
                    break;
                case 1:
                    position[0] += view.getWidth() / 2;
                    position[1] += view.getHeight();
                    break;
                case 2:
                    position[1] += view.getHeight() / 2;
                    break;
                case 3:
                    position[0] += view.getWidth();
                    position[1] += view.getHeight() / 2;
                    break;
            }
            setAnchorPosition(position);
        }
        return this;
    }

    /**
     * Tints the arrow's inner shape and the content background with one color. The casts need the
     * arrow background to be a LayerDrawable with a RotateDrawable under R.id.shape_id wrapping a
     * GradientDrawable, and the content background to be a GradientDrawable.
     */
    public Tooltip setArrowColor(int v) {
        arrowColor = v;
        LayerDrawable layerDrawable = (LayerDrawable) arrowView.getBackground();
        Drawable rotateDrawable = layerDrawable.findDrawableByLayerId(R.id.shape_id);
        GradientDrawable gradientDrawable = (GradientDrawable) ((RotateDrawable) rotateDrawable).getDrawable();

        if (gradientDrawable != null) {
            gradientDrawable.setColor(arrowColor);
        } else {
            Toast.makeText(context, "shape is null", Toast.LENGTH_SHORT).show();
        }

        GradientDrawable contentDrawable = (GradientDrawable) contentLayout.getBackground();

        if (contentDrawable != null) {
            contentDrawable.setColor(arrowColor);
        }
        return this;
    }

    /**
     * Only horizontal margins; top and bottom become 0. The positioner keeps the content inside
     * these margins.
     */
    public Tooltip setMargins(int left, int right) {

        RelativeLayout.LayoutParams contentParams =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.setMargins(left, 0, right, 0);
        contentLayout.setLayoutParams(contentParams);

        return this;
    }

    /**
     * true stretches the content to the window width; false sizes it to its children.
     */
    public Tooltip setFullWidth(boolean v) {
        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
        contentParams.width = v ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(contentParams);
        return this;
    }

    public Tooltip setAnchorPosition(int[] v) {
        anchorPosition = v;
        return this;
    }

    /**
     * Dismiss this tooltip.
     */
    public void dismiss() {
        // Does nothing unless the dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            animateDismiss();
        }
    }

    /**
     * Display height minus the status bar when not fullscreen: a 1920-pixel display with a
     * 72-pixel status bar gives 1848.
     */
    public final int getAvailableHeight() {
        return context.getResources().getDisplayMetrics().heightPixels - (isFullscreen() ? 0 : getStatusBarHeight());
    }

    /**
     * Sets the direction of the arrow: 0 top, 1 bottom, 2 left, 3 right.
     * Any other value falls back to bottom.
     *
     * @param direction The direction.
     */
    public Tooltip setArrowDirection(int direction) {

        if (direction != 1
                && direction != 0
                && direction != 2
                && direction != 3) {
            direction = 1;
        }
        arrowDirection = direction;
        switch (arrowDirection) {

            case 1:
                arrowView.setBackgroundResource(R.drawable.triangle_bottom);
                break;
            case 2:
                arrowView.setBackgroundResource(R.drawable.triangle_left);
                break;
            case 3:
                arrowView.setBackgroundResource(R.drawable.triangle_right);
                break;
            case 0:
                arrowView.setBackgroundResource(R.drawable.triangle_top);
                break;
        }

        // set content view background
        contentLayout.setBackgroundResource(R.drawable.round_corner_bg);

        // Set the anchor again -- if it had been previously set -- so that
        // the anchor can be positioned properly.
        if (anchorView != null) {
            setAnchorView(anchorView);
        }

        // Changing the direction requires that the color be re-applied to the
        // new direction's drawable.
        setArrowColor(arrowColor);

        return this;
    }

    /**
     * Set if clicks outside the tooltip dismiss it or not.
     *
     * @param outsideDismiss -- true if clicks outside tooltip should dismiss it
     */
    public Tooltip setTouchOutsideDismiss(boolean outsideDismiss) {
        dismissOnTouch = outsideDismiss;
        // A null listener removes the handler, so outside touches no longer start dismissal.
        outsideBackground.setOnTouchListener(dismissOnTouch ? touchListener : null);
        return this;
    }

    public final int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Set the background color for the layout outside the tooltip.
     *
     * @param color The color (ARGB).
     */
    public Tooltip setOutsideBackgroundColor(int color) {
        outsideBackground.setBackgroundColor(color);
        return this;
    }

    /**
     * Helper function to get status bar height.
     */
    public final int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the framework dimension by name; if it is not found, resId is 0 and the height
        // stays 0.
        int resId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    public boolean isFullscreen() {
        // True only when the host window has FLAG_FULLSCREEN set.
        return (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Animate the dismissing of the tooltip.
     */
    @SuppressLint({"NewApi"})
    public final void animateDismiss() {
        // A second tap while the hide animation runs is ignored instead of restarting the set.
        if (hideAnimator.isRunning()) {
            return;
        }

        // If we have no animators, then just dismiss
        if (!(hideAnimator == null
                || hideAnimators == null
                || hideAnimators.size() <= 0)) {

            hideAnimator.playTogether(hideAnimators);
            hideAnimator.start();
            // One listener at a time: the set is reused by every dismiss of this tooltip.
            hideAnimator.removeAllListeners();
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // A late end callback does not close the dialog of an Activity that is no
                    // longer usable.
                    if (context == null || !(context instanceof Activity)) {
                        return;
                    }

                    Activity activity = (Activity) context;
                    if (activity.isDestroyed()) {
                        return;
                    }
                    dialog.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        } else {
            // With no hide animators the dialog closes immediately.
            dialog.dismiss();
        }
    }

    /**
     * Listen for touches outside the tooltip.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Field initializers run before the constructor body, so this listener already exists when
        // the constructor attaches it. Returning false leaves each touch unconsumed.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // dismiss tooltip when touch-outside dismissal is enabled
            if (dismissOnTouch && dialog != null) {
                animateDismiss();
            }
            return false;
        }
    };

    /**
     * Neither callback type declares a method; the show and dismiss listeners only read fields of
     * these types.
     */
    public interface OnShowCallback {
    }

    public interface OnDismissCallback {
    }
}
