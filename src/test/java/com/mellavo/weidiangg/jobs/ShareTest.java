/*
 * Checks the product page's share sheet. openShareSheet opens product 101, waits for its name,
 * taps share, verifies the storage permission request, grants it and delivers the permission
 * result, then polls for a showing pop-up that contains share_grid. One test taps a platform that
 * is not installed and expects the sheet to close with two toasts, the last one reporting failure.
 * The other copies the link and reads it back from the clipboard.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.popup;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.http.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The product page's share sheet hands the link to the Umeng share stand-in or copies it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** Opens product 101, taps share, allows storage access and waits for the share sheet. */
    private PopupWindow openShareSheet() throws InterruptedException {
        Intent intent = new Intent().putExtra("productId", 101L);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // Only the product name is awaited; sharing needs the product's details to have loaded.
        ServerRule.await(() -> "真丝印花连衣裙 夏季新款".equals(text(page.getWindow().getDecorView(), R.id.product_name)));
        page.findViewById(R.id.pro_share).performClick();
        ShadowLooper.idleMainLooper();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request must list read then write storage, in exactly this order.
        assertArrayEquals(storage, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage); // the person allows it
        // Granting in the shadow alone does not reach the activity, so the callback is called
        // directly with the request code the activity used and two grants.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // the sheet opens once the product picture has been fetched from the server
        ServerRule.await(() -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // share_grid tells the share sheet apart from any other pop-up shown earlier.
            return window != null && window.isShowing() && window.getContentView().findViewById(R.id.share_grid) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void sharingToAPlatformThatIsNotInstalledShowsTheFailure() throws InterruptedException {
        PopupWindow sheet = openShareSheet();
        // Counting from here keeps toasts left over from other work out of the comparison.
        int before = ShadowToast.shownToastCount(); // a late answer of an earlier test may have toasted
        tap(popup(), "微信");
        assertFalse(sheet.isShowing());
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
        // Exactly two new toasts are expected, so a missing start toast or an extra one fails the
        // test.
        assertEquals(before + 2, ShadowToast.shownToastCount()); // 开始分享, then the failure
    }

    @Test
    public void copyLinkPutsTheProductAddressOnTheClipboard() throws InterruptedException {
        openShareSheet();
        tap(popup(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the product's address as plain text.
        assertEquals("http://www.shop.example/1/item-101.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功.", ShadowToast.getTextOfLatestToast());
    }
}
