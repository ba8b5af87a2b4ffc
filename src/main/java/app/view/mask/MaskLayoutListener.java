/*
 * One-shot global layout listener for a MaskableFrameLayout: on the first layout pass it
 * unregisters itself, then builds a mask from the layout's mask field and applies it. If the
 * stored observer is no longer alive, the layout's current one is used for removal, because
 * removing from a dead observer throws.
 */
package app.view.mask;

import android.view.ViewTreeObserver;

import com.ralraro.collagemaker.saleenalib.mylib.viewmask.MaskableFrameLayout;

public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewTreeObserver observer;
    public final MaskableFrameLayout maskLayout;

    public MaskLayoutListener(MaskableFrameLayout maskLayout, ViewTreeObserver observer) {
        this.maskLayout = maskLayout;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver observer = this.observer;
        if (!observer.isAlive()) {
            observer = this.maskLayout.getViewTreeObserver();
        }
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            MaskableFrameLayout.log(this.maskLayout, "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }
        MaskableFrameLayout maskableFrameLayout = this.maskLayout;
        maskableFrameLayout.applyMask(maskableFrameLayout.createMask(maskableFrameLayout.mask));
    }
}
