/*
 * Robolectric tests for the settings dialog that btnEdit opens: player size, full-size field,
 * field presets, orientation, colours, the team dialog, and gallery pictures and videos. Each test
 * reopens the dialog from the board where needed and checks the database, the static views and the
 * board's items. pick answers the content picker the activity started with a file URI, and field
 * returns the bitmap on the field view.
 */
package com.alsabex.baseballboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import android.widget.VideoView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** Every control of the settings dialog, opened from the Settings button. */
public class SettingsTest extends BoardTestBase {

    private Bitmap field() {
        return ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
    }

    private int background(int id) {
        return ((ColorDrawable) inDialog(id).getBackground()).getColor();
    }

    /** Answers the picker that the activity started last with that file. */
    private void pick(String type, File file) {
        // Checks the request was GET_CONTENT for the given MIME type before returning RESULT_OK
        // with the file's URI.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals(type, request.getType());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void playerSizeSliderAndResetStoreTheSizeAndScaleTheBall() {
        click(R.id.btnEdit);
        SeekBar sb = inDialog(R.id.sbPlayerSize);
        // Progress 12 matches the stored 24 and 18 matches 30, an offset of 12.
        assertEquals(12, sb.getProgress());
        sb.setProgress(18);
        // The size is stored only when tracking stops.
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        assertEquals("30", text("SELECT velikost FROM VelikostHracu"));
        assertEquals(30, Hriste.playerSize);
        assertEquals(40, Hriste.bmMicek.getWidth());
        // Reset stores 24, moves the slider back to 12 and the ball becomes 35 px wide.
        inDialog(R.id.btnDESizeReset).performClick();
        assertEquals("24", text("SELECT velikost FROM VelikostHracu"));
        assertEquals(12, sb.getProgress());
        assertEquals(35, Hriste.bmMicek.getWidth());
    }

    @Test
    public void fullSizeFieldTogglesAndOrientationLayOutTheField() {
        click(R.id.btnEdit);
        inDialog(R.id.chckboxDEFullsize).performClick();
        // Full size stretches the field image with FIT_XY.
        assertEquals(ImageView.ScaleType.FIT_XY, MainActivity.imgViewPovrch.getScaleType());
        // The two presets are told apart by the colour of pixel (10, 10); choosing one unchecks
        // the other.
        inDialog(R.id.detbtnFotbalPulka).performClick();
        assertEquals(Color.rgb(34, 110, 60), field().getPixel(10, 10));
        inDialog(R.id.detbtnFotbalPenalta).performClick();
        assertEquals(Color.rgb(85, 160, 70), field().getPixel(10, 10));
        assertTrue(((ToggleButton) inDialog(R.id.detbtnFotbalPenalta)).isChecked());
        assertFalse(((ToggleButton) inDialog(R.id.detbtnFotbalPulka)).isChecked());

        // Landscape sets Orientation 2 and requests landscape.
        inDialog(R.id.btnDEOrientation).performClick();
        inDialog(R.id.rbLandscape).performClick();
        assertEquals(2, MainActivity.Orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // After recreation the field bitmap is wider than tall and the full-size setting still
        // holds.
        controller.recreate();
        assertTrue(field().getWidth() > field().getHeight());
        assertEquals(ImageView.ScaleType.FIT_XY, MainActivity.imgViewPovrch.getScaleType());
    }

    @Test
    public void colourPickerStoresTheColourAndRepaintsSwatchTeamAndNextItem() {
        click(R.id.tbtnHrac1);
        tap(100, 100);
        click(R.id.btnEdit);
        inDialog(R.id.decolorteam1).performClick();
        // Row 2, column 0 of the picker grid is black.
        child(inDialog(R.id.llColorpicker), 2, 0).performClick();
        assertEquals("#000000", text("SELECT pHrac1 FROM NastaveniBarvy"));
        // The new colour reaches the team 1 player already on the board, not only new ones.
        assertEquals(Color.BLACK, hriste.hraci1.get(0).p.getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) EditDialog.decolorteam1.getBackground()).getColor());

        // The swatch is a static EditDialog view, clicked directly.
        EditDialog.imgbtnBarvaSipkaPlna.performClick();
        // Row 0, column 3 of the picker grid is 0xFFFFCC6F.
        child(inDialog(R.id.llColorpicker), 0, 3).performClick();
        assertEquals(0xFFFFCC6F, ((ColorDrawable) EditDialog.imgbtnBarvaSipkaPlna.getBackground()).getColor());
        click(R.id.tbtnSipka);
        drag(10, 10, 50, 50);
        assertEquals(0xFFFFCC6F, hriste.objekty.get(0).p.getColor());
        // A tap with the arrow tool still on; the player stays black, so the arrow colour did not
        // reach it.
        tap(200, 200);
        assertEquals(Color.BLACK, hriste.hraci1.get(0).p.getColor());
    }

    @Test
    public void teamDialogStoresNameAndRosterThatNewPlayersTake() {
        click(R.id.btnEdit);
        inDialog(R.id.btnEditTeam2).performClick();
        ((EditText) inDialog(R.id.etTeamName)).setText("Tigers");
        // Saving updates both the database and the team 2 label in EditDialog.
        inDialog(R.id.btnTeamSave).performClick();
        assertEquals("Tigers", text("SELECT nazev FROM Tym2Nastaveni"));
        assertEquals("Tigers", EditDialog.twEditTeam2.getText().toString());
        String[][] roster = {{"9", "Bob"}, {"4", "Cy"}};
        for (String[] entry : roster) {
            ((EditText) inDialog(R.id.etTeamNumber)).setText(entry[0]);
            ((EditText) inDialog(R.id.etTeamPlayer)).setText(entry[1]);
            inDialog(R.id.btnTeamAdd).performClick();
        }
        // Child 1 of roster row 0 is its delete button: Bob, entered first, goes and Cy remains.
        child(inDialog(R.id.llTeamRoster), 0, 1).performClick();
        assertEquals(1, ((ViewGroup) inDialog(R.id.llTeamRoster)).getChildCount());
        inDialog(R.id.btnTeamBack).performClick();

        // A new team 2 player takes the first remaining entry, 4 Cy.
        click(R.id.tbtnHrac2);
        tap(100, 100);
        assertEquals(4, hriste.hraci2.get(0).cisloZobrazeno);
        assertEquals("Cy", hriste.hraci2.get(0).jmeno);
    }

    @Test
    public void galleryPictureAndVideoReplaceTheFieldAndTheVideoOutlivesTurning() throws Exception {
        File png = new File(activity.getCacheDir(), "field.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 20 by 10 PNG, so a field width of 20 shows the picture replaced the field.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.btnEdit);
        inDialog(R.id.btnDEHristeZGal).performClick();
        pick("image/*", png);
        assertEquals(20, field().getWidth());

        click(R.id.btnEdit);
        inDialog(R.id.btnDEVideo).performClick();
        pick("video/*", new File("/sdcard/clip.mp4"));
        // Video mode hides the field image and shows the VideoView.
        assertTrue(MainActivity.video);
        assertEquals(View.GONE, MainActivity.imgViewPovrch.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoView).getVisibility());

        click(R.id.btnEdit);
        inDialog(R.id.btnDEOrientation).performClick();
        inDialog(R.id.rbLandscape).performClick();
        // Recreation replaces the activity, so the reference is refreshed before checking the new
        // VideoView.
        activity = controller.recreate().get();
        // The same video URI is set again after turning.
        assertEquals("file:///sdcard/clip.mp4", shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoView).getVisibility());

        click(R.id.btnEdit);
        // Choosing a preset field ends video mode and shows the image view again.
        inDialog(R.id.detbtnFotbal).performClick();
        assertFalse(MainActivity.video);
        assertEquals(View.VISIBLE, MainActivity.imgViewPovrch.getVisibility());
    }
}
