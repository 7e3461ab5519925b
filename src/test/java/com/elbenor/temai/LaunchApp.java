/*
 * Smoke run that follows the real launch path instead of naming activities. It resolves the
 * launcher activity from the manifest, builds it, advances the looper clock, and then builds
 * whichever activity the splash started, using that Intent. It assumes this screen is MainActivity
 * with a web page fragment in rel_content. It draws the decor view with native graphics into a
 * bitmap.
 */
package com.elbenor.temai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.elbenor.temai.fragment.MyWebViewFragment;
import com.elbenor.temai.stubs.StandInServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: the launcher intent's activity, the splash's 500 ms,
 * then the activity it asked for; prints that screen and saves a picture of it to target/launch.png.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		StandInServer server = new StandInServer(StandInServer.FILES);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException if the launcher component is not an Activity, so a
		// wrong manifest entry fails here.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// One more second lets the 1000 ms loading-dialog dismissal run before the screen is
		// printed and drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The cast throws ClassCastException if the splash led to an activity other than
		// MainActivity.
		MyWebViewFragment page = (MyWebViewFragment) ((MainActivity) screen).getSupportFragmentManager()
				.findFragmentById(R.id.rel_content);
		System.out.println("On screen: " + screen.getClass().getSimpleName() + " \""
				+ ((android.widget.TextView) screen.findViewById(R.id.actionbar_title)).getText() + "\" showing " + shadowOf(page.webView).getLastLoadedUrl());

		View root = screen.getWindow().getDecorView();
		// Bitmap.createBitmap throws IllegalArgumentException if the decor view was never laid out
		// and has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. FileOutputStream throws
		// FileNotFoundException if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/launch.png");
		server.stop();
	}
}
