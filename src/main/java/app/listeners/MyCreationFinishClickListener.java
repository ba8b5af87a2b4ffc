/*
 * Closes the creations activity when the dialog button it is attached to is pressed, whatever the
 * button index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralraro.collagemaker.activity.MyCreationActivity;

public class MyCreationFinishClickListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity activity;

    public MyCreationFinishClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
