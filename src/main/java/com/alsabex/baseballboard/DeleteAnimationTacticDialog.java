package com.alsabex.baseballboard;

import android.app.Activity;

/**
 * Asks before deleting frame n of an animation, then refreshes the frame list.
 */
public class DeleteAnimationTacticDialog extends DeleteAnimationDialog {
    private int cisloSnimku;

    public DeleteAnimationTacticDialog(Activity activity, int id, int cisloSnimku) {
        super(activity, id);
        this.cisloSnimku = cisloSnimku;
    }

    @Override
    protected String otazka() {
        return "Delete frame " + cisloSnimku + "?";
    }

    @Override
    protected void smaz() {
        db.execSQL("DELETE FROM Taktika WHERE _id = ?", new Object[]{id});
        AnimaceEditDialog.daeBtnRefresh.performClick();
    }
}
