/*
 * Stand-in for the TV device: runs the app's launcher screen under Robolectric against the recipe
 * server replacement, prints what the home screen shows once loaded and writes target/home.png.
 * Started by the README's start command, not by the test run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilor.MainActivity;
import com.zenrilor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import recipeserver.RecipeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TvHost {
	@Test
	public void home() throws Exception {
		RecipeServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView picture = (ImageView) main.findViewById(R.id.home_tuijian_img);
		TextView title = (TextView) main.findViewById(R.id.home_tuiian_text);
		// On a device the main looper runs by itself; here it runs only when idled, so this loop
		// idles it every 50 ms until the picture and title are set, or 15 s pass.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
				&& (picture.getDrawable() == null || title.length() == 0); Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== home screen ==");
		print(main.getWindow().getDecorView());
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture of the screen: target/home.png ==");
		main.finish();
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
