package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What a person does on a screen in the job tests: read a text, tap a list row, find the pop-up shown, see loading end. */
final class ScreenTaps {

    private ScreenTaps() {
    }

    /** The content of the pop-up window opened last; it must be showing. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no pop-up showing", window != null && window.isShowing());
        return window.getContentView();
    }

    /**
     * Whether no loading dialog is showing. A request made with a dialog (most; not those that turn
     * it off, e.g. OrderCountApi, GetGoodsListApi) shows it until its answer has been handled, and one
     * started from an answer shows its dialog before the earlier one closes.
     */
    static boolean loaded() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the list row that shows the label: a RecyclerView row with a finger's down and up, an
     * AdapterView (grid, list) row as its item click.
     */
    static void tap(View root, String label) {
        View row = find(root, label);
        assertNotNull("no row shows " + label, row);
        while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> items = (AdapterView<?>) row.getParent();
            int position = items.getPositionForView(row);
            items.performItemClick(row, position, items.getItemIdAtPosition(position));
            ShadowLooper.idleMainLooper();
            return;
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The shown text view with exactly this text, or null. */
    static TextView find(View view, String label) {
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
