/*
 * Serves as the app's home screen. It starts crash reporting, analytics and push notifications,
 * wires six menu buttons, runs a one-time guided tour and loads banner, native and interstitial
 * ads. The instagrid button runs pickFromGallery, which needs camera and storage permission and
 * opens a bottom-sheet picker that reports to a MainActivityListener. In onActivityResult, request
 * code 1 sends the chosen Uri to cropImage, which opens UCropActivity under code 69. The crop
 * result comes back through onActivityResult to handleCropResult, which cuts the bitmap into a
 * 3-column grid and hands the tiles to ResultActivity through its static Companion setters.
 */
package com.ralraro.collagemaker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.collage.InterstitialAdLoader;
import app.listeners.MainActivityListener;
import app.listeners.MainAdListener;
import app.listeners.MainAdLoadedListener;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.ralraro.collagemaker.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;
import io.fabric.sdk.android.Fabric;

import pub.devrel.easypermissions.helper.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainActivity  extends BaseActivity {
    /**
     * Both permissions are always checked together, by hasPermissions, by pickFromGallery and by
     * the edit and collage buttons, so holding only one of them counts as not permitted.
     */
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the edit and collage buttons' direct permission requests;
     * onRequestPermissionsResult handles only 101 itself, so results for this code go to the
     * superclass.
     */
    public int permissionRequestCode = 23;
    public LinearLayout editButton, collageButton, instagridButton, creationButton, rateUsButton, moreAppsButton;
    public AdView adView;
    public FrameLayout newAdContainer;
    /**
     * Private store named "mypef"; its "orientation" boolean serves as the flag that the tutorial
     * has already been shown.
     */
    public SharedPreferences preferences;
    /**
     * Created and loaded by loadInterstitialAd during onCreate and reloaded after each close; the
     * edit and creation buttons show it when it is loaded.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    public com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;




    /**
     * Opens UCropActivity with an explicit intent whose extras use uCrop's key strings: the input
     * Uri, a PNG output file in the cache directory with the same name on every crop, PNG
     * compression, and five aspect-ratio options that are all 3 units wide. The result returns to
     * onActivityResult under request code 69.
     */
    public final void cropImage(Uri imageUri) {
        Uri destinationUri = Uri.fromFile(
                new File(getCacheDir(),"SampleCropImage.png"));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle .putParcelable("com.yalantis.ucrop.InputUri",imageUri);
        bundle .putParcelable("com.yalantis.ucrop.OutputUri",destinationUri);

        Bundle options= new Bundle ();


        options.putString("com.yalantis.ucrop.CompressionFormatName",Bitmap.CompressFormat.PNG.name());
        String key="com.yalantis.ucrop.AspectRatioSelectedByDefault";
        // Index into ratios, so 2 preselects "3x3"; with five options the guard below passes.
        final int  selectedByDefault =2;
        // Every option is 3 wide, so handleCropResult can always use 3 columns and infer rows from
        // width/height: 3x1 gives 3.0, 3x2 gives 1.5, 3x3 gives 1.0, 3x4 gives 0.75 and 3x5 gives
        // 0.6.
        AspectRatio[]  ratios={ new AspectRatio ("3x1",3.0f,1.0f),
                new AspectRatio ("3x2",3.0f,2.0f),
                new AspectRatio ("3x3",3.0f,3.0f),
                new AspectRatio ("3x4",3.0f,4.0f),
                new AspectRatio ("3x5",3.0f,5.0f)
        };

        if (selectedByDefault> ratios .length ) {

            throw new  IllegalArgumentException ( String .format ( Locale .US, "Index [selectedByDefault = %d] cannot be higher than aspect ratio options count [count = %d]." ,
                    selectedByDefault, ratios. length ));
        }
        options .putInt (key, selectedByDefault);
        options .putParcelableArrayList ( "com.yalantis.ucrop.AspectRatioOptions" , new  ArrayList <>( Arrays .asList ( ratios )));

        // putAll merges the options into the same bundle as the Uris, so UCropActivity reads
        // everything from one set of extras.
        bundle .putAll ( options) ;
        intent.setClass ( this, UCropActivity .class);
        intent .putExtras ( bundle) ;


        // 69 must match the request code tested in onActivityResult, or the crop result is not
        // handled.
        startActivityForResult ( intent, 69);

    }

    /**
     * Reads the cropped image and the aspect ratio uCrop reports, maps the ratio to a row count,
     * and cuts the image into rows × 3 equal tiles in row-major order. It stores the tiles in
     * ResultActivity.Companion and starts ResultActivity. It throws IOException when the bitmap
     * cannot be read from the Uri, and onActivityResult only prints that. A missing output Uri
     * shows a toast instead.
     */
    @SuppressLint("WrongConstant")
    public final void handleCropResult(@NonNull Intent result) throws IOException {

        Uri resultUri = result.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Defaults to 0.0 when absent. That value matches none of the ranges below, so it falls
        // through to 3 rows.
        float aspectRatio = result.getFloatExtra("com.yalantis.ucrop.CropAspectRatio", 0.0f);
        if (resultUri != null) {

            Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            Bitmap scaled = null;
            // Scaling to the bitmap's own width and height keeps its size; all tiles are cut from
            // this result.
            scaled = Bitmap.createScaledBitmap(bitmapImage, bitmapImage.getWidth(), bitmapImage.getHeight(), true);
            int i;
            // Maps width/height to rows for 3 columns: 3.0 (3x1) gives 1 row, 1.5 (3x2) gives 2,
            // 1.0 (3x3) gives 3, 0.75 (3x4) gives 4 and 0.6 (3x5) gives 5. Every range is open, so
            // a value exactly on a bound, such as 0.7, and any ratio outside all ranges give 3
            // rows.
            if (aspectRatio > 2.7f && aspectRatio < 3.3f) {
                i = 1;
            } else {
                if (aspectRatio > 1.3f && aspectRatio < 1.7f) {
                    i = 2;
                } else {
                    if (aspectRatio > 0.9f && aspectRatio < 1.2f) {
                        i = 3;
                    } else {
                        if (aspectRatio > 0.5f && aspectRatio < 0.7f) {
                            i = 5;
                        } else {
                            if (aspectRatio > 0.7f && aspectRatio < 0.8f) {
                                i = 4;
                            } else {
                                i = 3;
                            }
                        }
                    }
                }
            }
            // Grid shape and tiles are handed over through ResultActivity's static Companion
            // setters, not intent extras, and all three are set before that activity is started.
            ResultActivity.Companion.setColumnCount(3);
            ResultActivity.Companion.setRowCount(i);
            ArrayList<Bitmap> splittedImages = new ArrayList<Bitmap>(i * 3);

            //splitting bitmap image
            int yOffset = 0;
            // Integer division means leftover pixels past the last full row or column end up in no
            // tile. Example: a 901×1200 crop with 4 rows gives 300×300 tiles, and the 901st pixel
            // column is dropped.
            int piceHeight = scaled.getHeight() / i;
            int piceWidth = scaled.getWidth() / 3;
            // The outer variable x counts rows and the inner y counts columns, so tiles are added
            // left to right and top to bottom, and each one sits at index row*3+column.
            for (int x = 0; x < i; ++x) {
                int xOffset = 0;
                for (int y = 0; y < 3; ++y) {
                    splittedImages.add(Bitmap.createBitmap(scaled, xOffset, yOffset, piceWidth, piceHeight));
                    xOffset += piceWidth;
                }
                yOffset += piceHeight;
            }


            ResultActivity.Companion.setSavedBitmaps(splittedImages);
            Intent aa=new Intent(MainActivity.this,ResultActivity.class);
            startActivity(aa);

        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes two request codes on RESULT_OK: 1, carrying a picked image Uri, goes to cropImage,
     * and 69, the crop that cropImage started, goes to handleCropResult when data is present. A
     * crop error is checked separately, whatever the request code.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    cropImage(uri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }else if (requestCode == 69 && data!=null) {
                try {
                    // An IOException from reading the cropped bitmap is only printed, so the user
                    // gets no message.
                    handleCropResult(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // crop error result
        if (resultCode == 96 && data!=null) {
            // Crop failures arrive with result code 96, which is tested apart from RESULT_OK.
            // UCrop.getError pulls the Throwable from the result intent, and its message is shown
            // when present; otherwise a generic error toast appears.
            Toast toast;
            Throwable throwable = UCrop.getError(data);
            if (throwable != null) {
                Log.e("ActivityMain", "handleCropError: ", throwable);
                toast = Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }


    /**
     * Sets up, in order, the window colours, crash reporting, push notifications, the six menu
     * buttons, the first-run tour and the ads. The banner and native ads start loading here, and
     * loadInterstitialAd prepares the interstitial that the buttons show.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Setting the status bar colour needs API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }
        Fabric.with(MainActivity.this, new Crashlytics());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Configures the notification library by writing its builder fields directly. In-focus
        // notifications display as notifications, carry-over is off, and the user is unsubscribed
        // when notifications are disabled. A previously installed builder's display option wins
        // only if that builder had carry-over set.
        OneSignal.Builder builder = OneSignal.startInit(this);
        OneSignal.OSInFocusDisplayOption displayOption = OneSignal.OSInFocusDisplayOption.Notification;
        builder.mDisplayOptionCarryOver = false;
        builder.mDisplayOption = displayOption;
        builder.mUnsubscribeWhenNotificationsAreDisabled = true;
        if (OneSignal.mInitBuilder.mDisplayOptionCarryOver) {
            displayOption = OneSignal.mInitBuilder.mDisplayOption;
            builder.mDisplayOption = displayOption;
        }
        OneSignal.mInitBuilder = builder;

        // The context is read from the newly installed builder and then cleared from it; this is
        // the context passed to init below.
        Context context = OneSignal.mInitBuilder.mContext;
        OneSignal.mInitBuilder.mContext = null;

        // Any failure here, including a null meta-data bundle, is caught and printed, so onCreate
        // goes on to set up the UI.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            String googleProjectNumber = bundle.getString("onesignal_google_project_number");
            String str = googleProjectNumber;
            // Values longer than 4 characters lose their first 4, so a 10-character value keeps
            // its last 6. Shorter or null values pass through unchanged.
            if (str != null && str.length() > 4)
                str = str.substring(4);

            String oneSignalAppId = bundle.getString("onesignal_app_id");
            OneSignal.NotificationOpenedHandler openedHandler = OneSignal.mInitBuilder.mNotificationOpenedHandler;
            OneSignal.NotificationReceivedHandler receivedHandler = OneSignal.mInitBuilder.mNotificationReceivedHandler;

            // init receives the trimmed project number and the app id, both read from the manifest
            // meta-data.
            OneSignal.init(context, str, oneSignalAppId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        editButton = (LinearLayout) findViewById(R.id.editphoto);
        collageButton = (LinearLayout) findViewById(R.id.collagebtn);
        instagridButton = (LinearLayout) findViewById(R.id.instagridbtn);
        creationButton = (LinearLayout) findViewById(R.id.crationbtn);
        rateUsButton = (LinearLayout) findViewById(R.id.rateusbtn);
        moreAppsButton = (LinearLayout) findViewById(R.id.moreappsbtn);
        preferences = getSharedPreferences("mypef", MODE_PRIVATE);
        // The flag defaults to false, so the tour runs on the first launch; showTutorial sets it
        // to true.
        boolean isFirst = preferences.getBoolean("orientation", false);
        if (!isFirst) {
            showTutorial();

        }
        // The ads SDK is initialised with the app id from resources before any ad request below is
        // made.
        MobileAds.initialize(this, getResources().getString(R.string.ads_id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        newAdContainer = findViewById(R.id.new_ad);
        com.google.android.gms.ads.AdLoader adLoader;
        // Loaded native ads and load events go to MainAdLoadedListener and MainAdListener, each
        // constructed with this activity.
        adLoader = new com.google.android.gms.ads.AdLoader.Builder(MainActivity.this, getResources().getString(R.string.small_native_ad))
                .forUnifiedNativeAd(new MainAdLoadedListener(MainActivity.this))
                .withAdListener(new MainAdListener(MainActivity.this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        loadInterstitialAd();


        // Opens GalleryActivity with extras "id"="1" and "aaa"="edit", then shows an interstitial.
        // It uses this activity's own ad if loaded, otherwise one InterstitialAdLoader already
        // holds, otherwise it starts a new load for later. Exceptions from the ad path are
        // swallowed so they don't escape the click handler.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermissions(MainActivity.this, permissions)) {
                    Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                    intent.putExtra("id", "1");
                    intent.putExtra("aaa", "edit");
                    startActivity(intent);
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (InterstitialAdLoader.hasAd()) {
                                InterstitialAdLoader.launch(getApplicationContext());
                            } else {
                                new InterstitialAdLoader(getApplicationContext()).loadAd();
                            }
                        }

                    } catch (Exception e) {

                    }
                }

                // Without both permissions the edit screen is not opened. The request uses code
                // 23, which onRequestPermissionsResult passes to the superclass.
                if (!hasPermissions(MainActivity.this, permissions)) {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });

        // Uses the same permission gate as the edit button, with extras "id"="9" and
        // "aaa"="college", and shows no interstitial.
        collageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermissions(MainActivity.this, permissions)) {
                    Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                    intent.putExtra("id", "9");
                    intent.putExtra("aaa", "college");
                    startActivity(intent);

                }

                if (!hasPermissions(MainActivity.this, permissions)) {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });
        // Goes through pickFromGallery, which runs its own permission request under code 101.
        instagridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });
        // The creations screen needs no permission check. Its interstitial fallback matches the
        // edit button's, but errors here are printed.
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivity(intent);
                try {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (InterstitialAdLoader.hasAd()) {
                            InterstitialAdLoader.launch(getApplicationContext());
                        } else {
                            new InterstitialAdLoader(getApplicationContext()).loadAd();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the store page through the market scheme. If no app handles that intent, the
        // ActivityNotFoundException triggers the web-page fallback.
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CustomAdActivity.class));
            }
        });

        ImageView pickFrmGallery = findViewById(R.id.btn_upload_photo);
        ImageView click_me1 = findViewById(R.id.rateus);
        ImageView click_me2 = findViewById(R.id.moreapps);
        ImageView click_me3 = findViewById(R.id.edit);
        ImageView click_me4 = findViewById(R.id.creation);
        ImageView click_me5 = findViewById(R.id.college);


    }

    /**
     * With both permissions held, this opens the bottom-sheet image picker; otherwise it asks for
     * them under request code 101. The annotation ties the method to code 101, so it runs again
     * after a grant, either through the reflective runner in the else branch or through
     * onRequestPermissionsResult, since 0x65 is 101.
     */
    @AfterPermissionGranted(101)
    public final void pickFromGallery() {


        if (EasyPermissions.hasPermissions(this, permissions)) {
            // The picker builder's fields are set directly; the listener, a MainActivityListener
            // holding this activity, receives the selected image.
            TedBottomSheetDialogFragment.Builder builder = TedBottomPicker.with(this);
            builder.a = 31;
            builder.onImageSelectedListener = new MainActivityListener(this);
            int sdkVersion = Build.VERSION.SDK_INT;
            // These guards throw RuntimeException when the builder's context lacks write
            // permission or when no listener is set.
            if (ContextCompat.checkSelfPermission(builder.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Missing required WRITE_EXTERNAL_STORAGE permission. Did you remember to request it first?");
            }
            if (builder.onImageSelectedListener == null) {
                throw new RuntimeException("You have to use setOnImageSelectedListener() or setOnMultiImageSelectedListener() for receive selected Uri");
            }
            TedBottomSheetDialogFragment picker = new TedBottomSheetDialogFragment();
            picker.builder = builder;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Container id 0 means the picker fragment is added without being placed in a layout
            // view; commit schedules the transaction instead of running it at once.
            transaction.add(0, picker, picker.getTag());
            transaction.commit();


            return;
        } else {
            // Builds the rationale and button labels for the permission prompt; a null rationale
            // string would fall back to the library's default text.
            String cc = getString(R.string.permission_title_rationale);
            String[] ff = Arrays.copyOf(permissions, permissions.length);
            PermissionHelper aa = PermissionHelper.newInstance(this);
            String rationale = cc == null ? aa.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask) : cc;
            String positiveText = aa.getContext().getString(android.R.string.ok);
            String negativeText = aa.getContext().getString(android.R.string.cancel);
            String[] requested = ff.clone();
            // Checks the permissions again through the helper's context. When all are held,
            // success is reported to the host as though a request had been granted; otherwise the
            // request below is made.
            if (EasyPermissions.hasPermissions(aa.getContext(), requested.clone())) {
                // already granted: report every permission as granted to the host
                Object host = aa.getHost();
                String[] grantedPermissions = requested.clone();
                int[] grantResults = new int[grantedPermissions.length];
                for (int i = 0; i < grantedPermissions.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                // The only receiver is the host passed to PermissionHelper.newInstance, which is
                // this activity. It gets onPermissionsGranted only if it implements
                // EasyPermissions.PermissionCallbacks.
                Object[] receivers = {host};
                List<String> granted = new ArrayList<>();
                List<String> denied = new ArrayList<>();
                // Every result was set to granted above, so denied stays empty and only the grant
                // callback and the method runner below can fire.
                for (int i = 0; i < grantedPermissions.length; i++) {
                    String permission = grantedPermissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permission);
                    } else {
                        denied.add(permission);
                    }
                }
                for (Object receiver : receivers) {
                    if (!granted.isEmpty() && receiver instanceof EasyPermissions.PermissionCallbacks) {
                        ((EasyPermissions.PermissionCallbacks) receiver).onPermissionsGranted(101, granted);
                    }
                    if (!denied.isEmpty() && receiver instanceof EasyPermissions.PermissionCallbacks) {
                        ((EasyPermissions.PermissionCallbacks) receiver).onPermissionsDenied(101, denied);
                    }
                    if (!granted.isEmpty() && denied.isEmpty()) {
                        // run the methods annotated for this request code, skipping generated AndroidAnnotations subclasses
                        Class<?> type = receiver.getClass();
                        boolean usesAndroidAnnotations;
                        // A class whose simple name ends in "_" and that implements the
                        // AndroidAnnotations HasViews interface is treated as generated, and the
                        // search starts at its superclass. Without that library on the classpath
                        // the check is false.
                        if (receiver.getClass().getSimpleName().endsWith("_")) {
                            try {
                                usesAndroidAnnotations = Class.forName("org.androidannotations.api.view.HasViews").isInstance(receiver);
                            } catch (ClassNotFoundException e) {
                                usesAndroidAnnotations = false;
                            }
                        } else {
                            usesAndroidAnnotations = false;
                        }
                        if (usesAndroidAnnotations) {
                            type = type.getSuperclass();
                        }
                        // Walks the class and then each superclass, invoking every annotated
                        // method whose code is 101; for this activity that is pickFromGallery
                        // itself, which then finds the permissions held. A matching method that
                        // takes parameters throws RuntimeException, while access and invocation
                        // errors are only logged.
                        while (type != null) {
                            for (Method method : type.getDeclaredMethods()) {
                                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                                if (annotation != null && annotation.value() == 101) {
                                    if (method.getParameterTypes().length > 0) {
                                        throw new RuntimeException("Cannot execute method " + method.getName()
                                                + " because it is non-void method and/or has input parameters.");
                                    }
                                    try {
                                        if (!method.isAccessible()) {
                                            method.setAccessible(true);
                                        }
                                        method.invoke(receiver);
                                    } catch (IllegalAccessException e) {
                                        Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                                    } catch (InvocationTargetException e) {
                                        Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                                    }
                                }
                            }
                            type = type.getSuperclass();
                        }
                    }
                }
            } else {
                // Requests every permission with code 101, showing the rationale when the library
                // decides it is needed; the answer arrives in onRequestPermissionsResult.
                aa.requestPermissions(rationale, positiveText, negativeText, -1, 101, requested.clone());
            }
            return;
        }

    }

    /**
     * Shows four tap targets in turn: collage, edit, upload and creation. Each target is built
     * inside the previous one's onTargetClick, so it appears only after the user taps the current
     * one. cancelable(false) on every target keeps a tap outside from dismissing it.
     */
    public void showTutorial() {

        TapTarget target = TapTarget.forView(findViewById(R.id.college), "College", "You can edit your pic with collage");
        target.outerCircleColor(R.color.outercolor);
        target.outerCircleAlpha(0.96f);
        target.targetCircleColor(R.color.white);
        target.cancelable(false);
        target.drawShadow(false);
        target.targetRadius(60);


        TapTargetView.showFor(this, target, new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        view.dismiss(true);

                        TapTarget target = TapTarget.forView(findViewById(R.id.edit), "Edit", "You can edit your pic with this");
                        target.outerCircleColor(R.color.outercolor);
                        target.outerCircleAlpha(0.96f);
                        target.targetCircleColor(R.color.white);
                        target.cancelable(false);
                        target.drawShadow(false);
                        target.targetRadius(60);

                        TapTargetView.showFor(MainActivity.this, target, new TapTargetView.Listener() {
                                    @Override
                                    public void onTargetClick(TapTargetView view) {
                                        view.dismiss(true);

                                        TapTarget target = TapTarget.forView(findViewById(R.id.btn_upload_photo), "INSTAGRID", "You can crop your pic");
                                        target.outerCircleColor(R.color.outercolor);
                                        target.outerCircleAlpha(0.96f);
                                        target.targetCircleColor(R.color.white);
                                        target.cancelable(false);
                                        target.drawShadow(false);
                                        target.targetRadius(60);


                                        TapTargetView.showFor(MainActivity.this, target, new TapTargetView.Listener() {
                                                    @Override
                                                    public void onTargetClick(TapTargetView view) {
                                                        view.dismiss(true);

                                                        TapTarget target = TapTarget.forView(findViewById(R.id.creation), "Creation", "Check your Created Pictures");
                                                        target.outerCircleColor(R.color.outercolor);
                                                        target.outerCircleAlpha(0.96f);
                                                        target.targetCircleColor(R.color.white);
                                                        target.cancelable(false);
                                                        target.drawShadow(false);
                                                        target.targetRadius(60);


                                                        TapTargetView.showFor(MainActivity.this, target, new TapTargetView.Listener() {
                                                                    @Override
                                                                    public void onTargetClick(TapTargetView view) {
                                                                        view.dismiss(true);


                                                                    }


                                                                }

                                                        );

                                                    }
                                                }

                                        );


                                    }
                                }

                        );
                    }
                }

        );

        // The flag is committed as soon as the first target is shown, not when the tour ends, so
        // leaving mid-tour still stops it from running again. commit writes synchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("orientation", true);
        editor.commit();
    }

    /**
     * Returns false at the first permission not granted. Below API 23 permissions are granted at
     * install, so it returns true; it also returns true for a null context, a null array or an
     * empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds a unified native ad into the given ad view by registering and filling the media,
     * headline, body, call-to-action and icon views. A missing body or call-to-action is hidden
     * with INVISIBLE, which keeps its layout space, while a missing icon uses GONE, which frees
     * it. setNativeAd runs last, after every asset view is registered and filled.
     */
    public final void populateNativeAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, com.google.android.gms.ads.formats.UnifiedNativeAdView adView) {
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView())
                    .setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);


    }

    /**
     * Back opens CustomAdActivity and finishes this activity, so the home screen leaves the back
     * stack instead of staying behind it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, CustomAdActivity.class));
        finish();
    }

    /**
     * 0x65 equals 101, the code pickFromGallery uses. Only the first result, for CAMERA, is
     * checked before pickFromGallery runs again, and that method checks both permissions itself.
     * Other codes, including 23 from the edit and collage buttons, go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x65) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) pickFromGallery();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Replaces interstitialAd with a new instance and starts loading it. The listener starts a new
     * load after each close so the next button tap can find a loaded ad; the other callbacks do
     * nothing.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }














}
