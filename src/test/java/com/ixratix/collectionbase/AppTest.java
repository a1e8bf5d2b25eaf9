package com.ixratix.collectionbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixratix.cars2.loader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's jobs, through its own screens as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launchFillsSharedStateAndOpensSplash() {
		ActivityController<loader> launch = Robolectric.buildActivity(loader.class).setup();
		assertEquals("Cars", SharedObject.AppName);
		assertEquals("cars", SharedObject.PixaSearch);
		assertTrue(new File(Util.getDir()).isDirectory());
		assertTrue(SharedObject.DrBg != null && SharedObject.DrSplash != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivitySplash.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.get().isFinishing());
	}
}
