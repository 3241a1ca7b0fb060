/*
 * Captures an activity's window into a bitmap. It writes the bitmap as a PNG into a lorlator
 * folder under the public Pictures directory. It then asks the media scanner to index the file so
 * the image shows in the gallery. saveImageToGallery returns false on any write failure.
 */
package com.lorlator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏并保存到相册（游客账号密码留存）
 */
public class SaveScreenshotUtils {

	public static Bitmap captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Clamped to at least 1 because createBitmap rejects a zero size, which happens before the
		// first layout; such a capture is then a blank 1x1 image.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lorlator");
		if (!dir.exists()) {
			// The mkdirs result is not checked; if the folder can't be made, opening the stream
			// throws and false is returned.
			dir.mkdirs();
		}
		// Each save is named after the current millisecond time, e.g. yy_1700000000000.png.
		File file = new File(dir, "yy_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			// 通知相册更新
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
