package com.ixratix.collectionbase;

import static com.ixratix.collectionbase.AppStart.grid;
import static com.ixratix.collectionbase.AppStart.launch;
import static com.ixratix.collectionbase.AppStart.load;
import static com.ixratix.collectionbase.AppStart.next;
import static com.ixratix.collectionbase.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixratix.cars2.loader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, through its own screens as the launcher starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	final Context app = RuntimeEnvironment.getApplication();

	/** The screen, its network switched off before it is created. */
	static <T extends Activity> ActivityController<T> offline(ActivityController<T> screen) {
		shadowOf((ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		return screen;
	}

	@Test
	public void launchFillsSharedStateAndOpensSplash() {
		ActivityController<loader> launch = Robolectric.buildActivity(loader.class).setup();
		assertEquals("Cars", SharedObject.AppName);
		assertEquals("cars", SharedObject.PixaSearch);
		assertTrue(new File(Util.getDir()).isDirectory());
		assertTrue(SharedObject.DrBg != null && SharedObject.DrSplash != null);
		assertEquals(ActivitySplash.class.getName(), next().getComponent().getClassName());
		assertTrue(launch.get().isFinishing());
	}

	@Test
	public void splashSearchesAndOpensGrid() throws Exception {
		ActivitySplash splash = launch().get();
		assertEquals("Cars", ((TextView) splash.findViewById(R.id.TvBanner)).getText().toString());
		assertEquals(ActivityList.class.getName(), waitFor(AppStart::next).getComponent().getClassName());
		// eight hits are tagged cars; 214033 is left out
		assertEquals(7, SharedObject.PixImages.size());
		assertEquals(1001, SharedObject.PixImages.get(0).getId());
		for (PixImage image : SharedObject.PixImages)
			assertNotEquals(214033, image.getId());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithRefusedKeyOrWithoutNetworkToastsAndStays() throws Exception {
		load();
		SharedObject.PixaKey = "";
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		assertEquals(app.getString(R.string.msg_connection_timeout), waitFor(ShadowToast::getTextOfLatestToast));
		assertFalse(splash.isFinishing());
		assertNull(next());

		ShadowToast.reset();
		offline(Robolectric.buildActivity(ActivitySplash.class)).setup();
		assertEquals(app.getString(R.string.msg_no_internet), waitFor(ShadowToast::getTextOfLatestToast));
	}
}
