package com.ixratix.collectionbase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ixratix.cars2.loader;

import imagesearch.ImageSearchStub;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): runs the app under Robolectric as the launcher does, against the image
 * search stand-in, and prints what its screens show. Its helpers serve AppTest too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	static ImageSearchStub stub;

	/**
	 * loader, then the stand-in's address: the one setting that the start adds. Gives the intent
	 * that loader started.
	 */
	static Intent load() throws Exception {
		// a new port each time: Glide waits forever on a load of an earlier test's url
		if (stub != null)
			stub.stop();
		stub = new ImageSearchStub();
		// stands for the device's media player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// what a new process starts with
		SharedObject.PixImages.clear();
		SharedObject.LasOn = true;
		SharedObject.MpItem = null;
		SharedObject.current_item = -1;
		Robolectric.buildActivity(loader.class).setup();
		SharedObject.PixaUrl = stub.url();
		return next();
	}

	/** loader, then the splash that it starts. */
	static ActivityController<ActivitySplash> launch() throws Exception {
		return Robolectric.buildActivity(ActivitySplash.class, load()).setup();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until found gives something, for 20 s at most. */
	public static <T> T waitFor(Supplier<T> found) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = found.get();
			if (t != null)
				return t;
			Thread.sleep(50);
		}
		throw new AssertionError("nothing came in 20 s");
	}

	/** The grid that the splash opens once it has searched. */
	static ActivityController<ActivityList> grid() throws Exception {
		launch();
		return Robolectric.buildActivity(ActivityList.class, waitFor(AppStart::next)).setup();
	}

	@Test
	public void start() throws Exception {
		ActivitySplash splash = launch().get();
		System.out.println("splash: " + ((TextView) splash.findViewById(R.id.TvBanner)).getText());
		Object shown = waitFor(() -> {
			Intent list = next();
			return list != null ? list : ShadowToast.getTextOfLatestToast();
		});
		if (shown instanceof Intent) {
			GridView grid = Robolectric.buildActivity(ActivityList.class, (Intent) shown).setup().get()
					.findViewById(R.id.gridView);
			System.out.println("grid: " + grid.getCount() + " images");
			for (int i = 0; i < Math.min(3, grid.getCount()); i++)
				System.out.println("  " + ((PixImage) grid.getItemAtPosition(i)).getTags());
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
