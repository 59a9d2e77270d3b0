package jp.lornerex.freegun_c;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job of shared/JOBS.md draws through Graphics on a Bitmap, as a SurfaceView's canvas. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
	private final Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);
	private final SurfaceHolder holder = mock(SurfaceHolder.class);
	private final Graphics g = new Graphics(holder);
	/** 8 by 4 px: red on the left half, blue on the right. */
	private final Bitmap image = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);

	@Before
	public void lockFrame() {
		// The stub must be in place before lock(), which takes its canvas from
		// holder.lockCanvas().
		when(holder.lockCanvas()).thenReturn(canvas);
		g.lock();
		image.eraseColor(Color.RED);
		for (int x = 4; x < 8; x++) for (int y = 0; y < 4; y++) image.setPixel(x, y, Color.BLUE);
	}

	private int px(int x, int y) {
		return screen.getPixel(x, y);
	}

	/** Pixels with any coverage in [x0, x1) by [y0, y1). */
	private int lit(int x0, int y0, int x1, int y1) {
		return covered(x0, y0, x1, y1, 255);
	}

	/** Pixels in [x0, x1) by [y0, y1) whose alpha is above 0 and at most max. */
	private int covered(int x0, int y0, int x1, int y1, int max) {
		int n = 0;
		for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) {
			int a = Color.alpha(px(x, y));
			n += a > 0 && a <= max ? 1 : 0;
		}
		return n;
	}

	@Test
	public void frameDrawsOnTheHoldersCanvasAndPostsIt() {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 1, 1);
		g.unlock();
		verify(holder).unlockCanvasAndPost(canvas);
		assertEquals(Color.WHITE, px(1, 1));
	}

	@Test
	public void colourAlphaAndAntiAliasReachTheDraws() {
		g.setColor(Color.RED);
		g.fillRect(0, 0, 5, 5);
		g.setColor2(0, 255, 0);
		g.fillRect(5, 0, 5, 5);
		g.clearRect(10, 0, 5, 5);
		g.setARGB(128, 0, 0, 255);
		g.fillRect(10, 0, 5, 5);
		assertEquals(Color.RED, px(5, 5));
		assertEquals(Color.GREEN, px(15, 5));
		// Half-alpha blue over the cleared area reads blue 128 with full alpha, so clearRect
		// leaves the area opaque; the delta of 1 allows for rounding.
		assertEquals(128, Color.blue(px(25, 5)), 1);
		assertEquals(255, Color.alpha(px(25, 5)));

		g.setColor(Color.WHITE);
		g.setAntiAlias(false);
		g.fillArc(0, 20, 40, 40, 0, 360);
		// Only edge pixels have alpha under 255, so with anti-aliasing off none are counted.
		assertEquals(0, covered(0, 40, 80, 120, 254));
		g.setAntiAlias(true);
		g.fillArc(50, 20, 40, 40, 0, 360);
		assertTrue(covered(100, 40, 180, 120, 254) > 0);
	}

	@Test
	public void shapesTakeWidthAndHeightFromADoubledOrigin() {
		g.setColor(Color.WHITE);
		g.fillRect(5, 5, 10, 10);
		// The rect covers px 10 to 29 each way: 20 by 20 gives 400 lit pixels.
		assertEquals(400, lit(0, 0, 50, 50));
		assertEquals(Color.WHITE, px(10, 10));
		assertEquals(Color.WHITE, px(29, 29));
		g.drawLine(40, 10, 90, 10);
		// At x = 50 the default line is 2 px thick.
		assertEquals(2, lit(100, 0, 101, 50));
		g.drawLine2(40, 20, 90, 20, 6);
		// A width of 6 gives 6 px, so the stroke width is not doubled like the coordinates.
		assertEquals(6, lit(100, 30, 101, 50));
	}

	@Test
	public void arcsKeepToTheirStartAndAngle() {
		g.setColor(Color.WHITE);
		// Quarter from 0 through 90 degrees: the lower right one, about the centre (60, 60).
		g.fillArc(20, 20, 20, 20, 0, 90);
		assertEquals(Color.WHITE, px(66, 66));
		assertEquals(0, lit(40, 40, 60, 60));
		g.drawArc(50, 20, 20, 20, 0, 90);
		assertTrue(lit(130, 60, 141, 81) > 0);
		assertEquals(0, lit(99, 39, 120, 60));
		// This arc spans px (100, 40) to (140, 80) about the centre (120, 60).
		assertEquals(0, lit(115, 55, 130, 70)); // no lines to the centre
	}

	@Test
	public void wholeImagesAtTheirSizes() {
		g.drawImage(image, 10, 10); // 8 by 4 px at (20, 20)
		assertEquals(Color.RED, px(21, 21));
		assertEquals(Color.BLUE, px(27, 23));
		// The image keeps its 8 by 4 px (32 pixels); only its place is doubled.
		assertEquals(32, lit(0, 0, 200, 30));
		g.drawImage_r(image, 10, 20); // mirrored about its own centre
		assertEquals(Color.BLUE, px(21, 41));
		assertEquals(Color.RED, px(27, 43));
		assertEquals(32, lit(0, 30, 200, 50));
		g.drawImage2(image, 10, 30); // 16 by 8 px
		assertEquals(Color.BLUE, px(35, 67));
		assertEquals(128, lit(0, 50, 200, 80));
		g.drawchar_bat(image, 10, 40); // 64 by 64 px
		assertEquals(Color.BLUE, px(83, 143));
		assertEquals(64 * 64, lit(0, 80, 200, 200));
	}

	@Test
	public void partsOfImagesAreTakenAtTwiceTheirLogicalPlace() {
		// The source part is doubled too: (2, 0, 2, 2) takes px 4 to 7, the blue half.
		g.drawImage(image, 10, 10, 2, 0, 2, 2); // the blue half, 4 by 4 px at (20, 20)
		assertEquals(16, lit(0, 0, 200, 30));
		assertEquals(Color.BLUE, px(20, 20));
		assertEquals(Color.BLUE, px(23, 23));
		// From (2, 0) to the corner (4, 2): the blue half, drawn 8 by 8 px at (20, 40).
		g.drawScaledImage(image, 10, 20, 99, 99, 2, 0, 4, 2);
		// The two 99 arguments do not bound the result: 64 px are lit.
		assertEquals(64, lit(0, 30, 200, 60));
		assertEquals(Color.BLUE, px(27, 47));
	}

	@Test
	public void rotateMadTurnsOnlyItsOwnPartAboutItsCentre() {
		// 8 by 4 px at (20, 20), centre (24, 22); a quarter turn clockwise puts red on top.
		g.rotate_mad(image, 10, 10, 0, 0, 4, 2, 450);
		assertEquals(Color.RED, px(24, 19));
		assertEquals(Color.BLUE, px(24, 25));
		// Turned, the part spans x 22 to 25 and y 18 to 25, so (27, 21) stays empty.
		assertEquals(0, Color.alpha(px(27, 21)));
		g.setColor(Color.WHITE);
		g.fillRect(50, 10, 4, 1); // later draws stay unturned
		// The 4 by 1 rect is 8 by 2 px, 16 pixels, at (100, 20).
		assertEquals(16, lit(100, 10, 200, 40));
		assertEquals(Color.WHITE, px(107, 21));
	}

	@Test
	public void textIsDoubledFromItsBaselineAndMeasured() {
		g.setColor(Color.WHITE);
		g.setFontSize(12);
		g.drawString("HH", 10, 40); // 24 px text, baseline at y = 80
		int top = 80, left = 200, right = 0;
		for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) if (Color.alpha(px(x, y)) > 0) {
			top = Math.min(top, y);
			left = Math.min(left, x);
			right = Math.max(right, x);
			// "HH" has no descender, so nothing is drawn at or below the baseline.
			assertTrue(y < 80);
		}
		assertTrue(80 - top >= 15 && 80 - top <= 19); // cap height of 24 px text
		assertTrue(left >= 20 && left < 24);
		int width = g.stringWidth("HH");
		assertTrue(right < 20 + width && right > 20 + width - 6);
	}

	@Test
	public void setfontPicksTheFace() {
		g.setColor(Color.WHITE);
		g.setFontSize(10);
		int[] faces = {1, 2, 0};
		for (int i = 0; i < 3; i++) {
			g.setfont(faces[i]);
			g.drawString("mmmm", 0, 30 * i + 25); // baselines at 50, 110 and 170 px
		}
		int bold = lit(0, 0, 200, 60), serif = lit(0, 60, 200, 120), plain = lit(0, 120, 200, 180);
		// Bold must lay at least a tenth more ink than plain.
		assertTrue(bold > plain * 11 / 10);
		assertNotEquals(plain, serif);
	}
}
