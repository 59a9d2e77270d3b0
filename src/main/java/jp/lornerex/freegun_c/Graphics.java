/*
 * Wraps a SurfaceHolder so drawing code can work in logical units, most of which are doubled into
 * pixels, e.g. a logical x of 10 lands at pixel 20. Callers must call lock before any draw call,
 * because that is what fetches the canvas, and then call unlock to post the frame. One shared
 * Paint carries color, style, stroke width, text size and typeface from call to call, so every
 * setting persists until it is changed. Sizes are not always doubled: some bitmap and stroke calls
 * use native pixels.
 */
package jp.lornerex.freegun_c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.SurfaceHolder;

public class Graphics {

	private SurfaceHolder holder;
	/**
	 * Stays null until lock runs, and is only valid between lock and unlock.
	 */
	private Canvas canvas;
	private Paint paint;

	public Graphics(SurfaceHolder holder) {
		this.holder = holder;
		this.paint = new Paint();
		paint.setAntiAlias(true);
	}

	public void lock() {
		canvas = holder.lockCanvas();
	}

	public void unlock() {
		holder.unlockCanvasAndPost(canvas);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setColor2(int r, int g, int b) {
		paint.setColor(Color.rgb(r, g, b));
	}

	public void setARGB(int a, int r, int g, int b) {
		paint.setARGB(a, r, g, b);
	}

	/**
	 * フォントサイズ変更
	 */
	public void setFontSize(int size) {
		// Doubles the size to match the coordinate scale, so setFontSize(10) gives 20-pixel text.
		paint.setTextSize(size * 2);
	}

	public int stringWidth(String text) {
		// Measures with the doubled text size, so the result is in pixels rather than logical
		// units.
		return (int) this.paint.measureText(text);
	}

	public void fillRect(int left, int top, int width, int height) {
		left = left * 2;
		top = top * 2;
		paint.setStyle(Paint.Style.FILL);
		// width and height are doubled and added to the doubled origin, so (5,5,10,10) fills
		// 10,10 to 30,30.
		canvas.drawRect(new Rect(left, top, left + width * 2, top + height * 2),
				paint);
	}

	public void clearRect(int left, int top, int width, int height) {
		// Leaves the paint color black for whatever is drawn next.
		this.setColor(Color.BLACK);
		this.fillRect(left, top, width, height);
	}

	public void fillArc(int left, int top, int width, int height, int start,
			int angle) {
		left = left * 2;
		top = top * 2;
		paint.setStyle(Paint.Style.FILL);
		RectF oval = new RectF(left, top, left + width * 2, top + height * 2);
		// Passing true for useCenter fills a pie wedge, and start and angle are degrees that are
		// never scaled.
		canvas.drawArc(oval, start, angle, true, paint);
	}

	public void drawArc(int left, int top, int width, int height, int start,
			int angle) {
		left = left * 2;
		top = top * 2;
		paint.setStyle(Paint.Style.STROKE);
		RectF oval = new RectF(left, top, left + width * 2, top + height * 2);
		// Outlines only the arc from start through angle; the style is reset to FILL for later calls.
		canvas.drawArc(oval, start, angle, false, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * ライン描画
	 */
	public void drawLine(int x, int y, int x2, int y2) {
		// Width 2 stays set for any later stroke drawing.
		paint.setStrokeWidth(2);
		canvas.drawLine(x * 2, y * 2, x2 * 2, y2 * 2, paint);
	}

	public void drawLine2(int x, int y, int x2, int y2, int width) {
		// The width is passed straight through in pixels and is not doubled.
		paint.setStrokeWidth(width);
		canvas.drawLine(x * 2, y * 2, x2 * 2, y2 * 2, paint);
	}
	
	public void drawImage(Bitmap bitmap, int left, int top) {
		left = left * 2;
		top = top * 2;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect src = new Rect(0, 0, width, height);
		// Only the position is doubled, so the bitmap keeps its native pixel size.
		Rect dst = new Rect(left, top, left + width, top + height);
		canvas.drawBitmap(bitmap, src, dst, null);

	}

	public void drawImage_r(Bitmap bitmap, int left, int top) {
		left = left * 2;
		top = top * 2;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(left, top, left + width, top + height);

		// Mirrors horizontally around the image centre, and the second identical scale undoes the
		// flip. For example, left 10 and width 64 give a pivot x of 52.
		canvas.scale(-1, 1, width / 2 + left, height / 2 + top);
		canvas.drawBitmap(bitmap, src, dst, null);
		canvas.scale(-1, 1, width / 2 + left, height / 2 + top);
	}

	public void drawImage2(Bitmap bitmap, int left, int top) {
		left = left * 2;
		top = top * 2;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect src = new Rect(0, 0, width, height);
		// Unlike drawImage, this doubles the bitmap's pixel size as well.
		Rect dst = new Rect(left, top, left + width * 2, top + height * 2);
		canvas.drawBitmap(bitmap, src, dst, null);
	}

	// 画像の一部を切り出して描画する
	public void drawImage(Bitmap bitmap, int left, int top, int s_x, int s_y,
			int g_x, int g_y)
	{
		left = left * 2;
		top = top * 2;
		s_x = s_x * 2;
		s_y = s_y * 2;
		g_x = g_x * 2;
		g_y = g_y * 2;

		// The source rectangle is doubled too, so s_x 16 and g_x 16 read bitmap pixels 32 to 64.
		Rect src = new Rect(s_x, s_y, s_x + g_x, s_y + g_y);
		Rect dst = new Rect(left, top, left + g_x, top + g_y);
		canvas.drawBitmap(bitmap, src, dst, null);

	}

	// 画像の一部を回転させて描画する
	public void rotate_mad(Bitmap bitmap, int left, int top, int s_x, int s_y,
			int g_x, int g_y, int rot) {
		left = left * 2;
		top = top * 2;
		s_x = s_x * 2;
		s_y = s_y * 2;
		g_x = g_x * 2;
		g_y = g_y * 2;
		// Only values of 360 or more are wrapped, e.g. 725 becomes 5, and negative angles pass
		// through unchanged.
		if (rot >= 360) {
			rot = rot % 360;
		} // 360度以上の場合は補正してきちんと0～360度の範囲に収めるようにする

		// save and restore keep the rotation, which pivots on the destination centre, from
		// affecting later draws.
		canvas.save();
		canvas.rotate(rot, g_x / 2 + left, g_y / 2 + top);
		Rect src = new Rect(s_x, s_y, s_x + g_x, s_y + g_y);
		Rect dst = new Rect(left, top, left + g_x, top + g_y);
		canvas.drawBitmap(bitmap, src, dst, null);
		canvas.restore();

	}

	// スケーリングメソッド
	public void drawScaledImage(Bitmap bitmap, int left, int top,
			int dm_x, int dm_y, int s_x, int s_y, int g_x, int g_y) {
		left = left * 2;
		top = top * 2;
		s_x = s_x * 2;
		s_y = s_y * 2;
		g_x = g_x * 2;
		g_y = g_y * 2;
		// Here g_x and g_y are end corners, not sizes, and the destination is twice the source
		// span. For example, s_x 0 and g_x 10 read pixels 0 to 20 and fill a width of 40.
		int width = g_x - s_x;
		int height = g_y - s_y;
		Rect src = new Rect(s_x, s_y, g_x, g_y);
		Rect dst = new Rect(left, top, width * 2 + left, height * 2 + top);
		canvas.drawBitmap(bitmap, src, dst, null);

	}

	public void drawString(String str, int x, int y) {
		// Canvas treats y as the text baseline, not the top.
		canvas.drawText(str, x * 2, y * 2, paint);
	}

	/**
	 * フォント変更
	 */
	public void setfont(int type) {
		// Any type other than 0, 1 or 2 leaves the current typeface as it is.
		if (type == 0) {
			paint.setTypeface(Typeface.DEFAULT);
		}
		if (type == 1) {
			paint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (type == 2) {
			paint.setTypeface(Typeface.SERIF);
		}
	}

	public void setAntiAlias(boolean antiAlias) {
		paint.setAntiAlias(antiAlias);
	}

	public void drawchar_bat(Bitmap bitmap, int left, int top) {
		left = left * 2;
		top = top * 2;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect src = new Rect(0, 0, width, height);
		// Always draws a 64 by 64 pixel box, whatever the bitmap's size.
		Rect dst = new Rect(left, top, left + 64, top + 64);
		canvas.drawBitmap(bitmap, src, dst, null);
	}
}
