/*
 * Shows a radio dialog for screen orientation, preselecting portrait when the passed orientace is
 * 1 and landscape for any other value. Picking a button stores 1 (portrait) or 2 (landscape) in
 * MainActivity.Orientation, copies MainActivity.video into videoNovaOrientace, asks the activity
 * for the matching fixed orientation and closes the dialog.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Portrait or landscape: sets MainActivity.Orientation and requests that screen orientation; the
 * activity lays the field out for it when it is created again.
 */
public class OrientationDialog extends Dialog {
    private Activity activity;
    private int orientace;

    public OrientationDialog(Activity activity, int orientace) {
        super(activity);
        this.activity = activity;
        this.orientace = orientace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_orientation);

        ((RadioButton) findViewById(orientace == 1 ? R.id.rbPortrait : R.id.rbLandscape)).setChecked(true);
        ((RadioGroup) findViewById(R.id.rgOrientation)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rbPortrait counts as landscape, stored as 2.
                MainActivity.Orientation = checkedId == R.id.rbPortrait ? 1 : 2;
                // Taken before the orientation request, because that request can make the system
                // recreate the activity.
                MainActivity.videoNovaOrientace = MainActivity.video;
                activity.setRequestedOrientation(MainActivity.Orientation == 1
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                dismiss();
            }
        });
    }
}
