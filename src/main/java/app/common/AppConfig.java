/*
 * Static app-wide settings: a camera folder under external storage, key strings, an image count of
 * 8, a color resource, a starting index and two ad endpoints. Only cameraDir is final; any code
 * can reassign the rest for the whole process.
 */
package app.common;

import android.os.Environment;

import com.ralraro.collagemaker.R;

public class AppConfig {

    public final static String cameraDir = Environment.getExternalStorageDirectory() + "/CustomCamera";

    public static String editedImagePathKey = "editedImagePath";
    public static String editedImgKey = "editedImg";

    public static int maxImages = 8;

    public static String imageListKey = "imgList";

    public static int selectedColor = R.color.Button_Selected_Color;

    public static int initialIndex = 0;

    public static String addClickUrl = "https://ads.example/add-click";
    public static String inHouseAdsUrl = "https://ads.example/in-house-ads";
}
