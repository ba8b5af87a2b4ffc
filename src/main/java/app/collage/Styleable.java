package app.collage;

import com.ralraro.collagemaker.R;

/**
 * Attribute sets read by the app's custom views.
 */
public class Styleable {
    /**
     * siArrowPosition, siBorderAlpha, siBorderColor, siBorderType, siBorderWidth, siForeground,
     * siRadius, siShape (7, the mask drawable), siSquare (8), in aapt's ascending id order.
     */
    public static final int[] ShaderImageView = R.styleable.ShaderImageView;
}
