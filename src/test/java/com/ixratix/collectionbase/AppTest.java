/*
 * Runs the whole app under Robolectric through AppStart's helpers. loader fills SharedObject, the
 * splash searches and opens the grid, the grid plays music and opens Viewer, and the viewer
 * caches, shares, sets the wallpaper and shows the about dialog. Each screen is built from the
 * intent the previous one started, read with next(), and background work is awaited with waitFor.
 * SharedObject is static and outlives each activity, so several tests reset or set its fields
 * before building a screen.
 */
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
import static org.junit.Assert.assertNotSame;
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixratix.cars2.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, through its own screens as the launcher starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	final Context app = RuntimeEnvironment.getApplication();

	/** The screen, its network switched off before it is created. */
	static <T extends Activity> ActivityController<T> offline(ActivityController<T> screen) {
		// With no active network info, raafNet.isNetworkConnected on this context reports false.
		shadowOf((ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		return screen;
	}

	@Test
	public void launchFillsSharedStateAndOpensSplash() {
		// setup runs loader's create, start and resume. By then it has set the shared names, made
		// the image directory, filled DrBg and DrSplash and started the splash.
		ActivityController<loader> launch = Robolectric.buildActivity(loader.class).setup();
		assertEquals("Cars", SharedObject.AppName);
		assertEquals("cars", SharedObject.PixaSearch);
		assertTrue(new File(Util.getDir()).isDirectory());
		assertTrue(SharedObject.DrBg != null && SharedObject.DrSplash != null);
		assertEquals(ActivitySplash.class.getName(), next().getComponent().getClassName());
		// loader finishes itself once it has started the splash.
		assertTrue(launch.get().isFinishing());
	}

	@Test
	public void splashSearchesAndOpensGrid() throws Exception {
		ActivitySplash splash = launch().get();
		assertEquals("Cars", ((TextView) splash.findViewById(R.id.TvBanner)).getText().toString());
		// The search ends after setup returns, so the test waits for the grid's intent to be
		// started.
		assertEquals(ActivityList.class.getName(), waitFor(AppStart::next).getComponent().getClassName());
		// eight hits are tagged cars; 214033 is left out
		assertEquals(7, SharedObject.PixImages.size());
		assertEquals(1001, SharedObject.PixImages.get(0).getId());
		for (PixImage image : SharedObject.PixImages)
			assertNotEquals(214033, image.getId());
		// The splash finishes once it has opened the grid.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithRefusedKeyOrWithoutNetworkToastsAndStays() throws Exception {
		load();
		SharedObject.PixaKey = "";
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// A refused search is toasted as msg_connection_timeout, and the splash stays open without
		// starting the grid.
		assertEquals(app.getString(R.string.msg_connection_timeout), waitFor(ShadowToast::getTextOfLatestToast));
		assertFalse(splash.isFinishing());
		assertNull(next());

		ShadowToast.reset();
		offline(Robolectric.buildActivity(ActivitySplash.class)).setup();
		assertEquals(app.getString(R.string.msg_no_internet), waitFor(ShadowToast::getTextOfLatestToast));
	}

	@Test
	public void gridShowsPreviewsPlaysMusicAndOpensViewer() throws Exception {
		ActivityController<ActivityList> screen = grid();
		GridView grid = screen.get().findViewById(R.id.gridView);
		assertEquals(7, grid.getCount());
		// Waits until Glide has set a drawable on the first cell, which needs the cells to be laid
		// out first.
		waitFor(() -> grid.getChildCount() > 0 ? ((ImageView) grid.getChildAt(0)).getDrawable() : null);
		// The grid starts the shared music player when it opens.
		assertTrue(SharedObject.player.isPlaying());
		ImageView speaker = screen.get().findViewById(R.id.BtSpeaker);
		speaker.performClick();
		assertFalse(SharedObject.player.isPlaying());
		// The speaker's icon switches to the play symbol while the music is off.
		assertEquals(android.R.drawable.ic_media_play, shadowOf(speaker.getDrawable()).getCreatedFromResId());
		// Pausing and resuming keeps the player muted after a tap on the speaker; after a second
		// tap, resume starts it again.
		screen.pause().resume();
		assertFalse(SharedObject.player.isPlaying());
		speaker.performClick();
		screen.pause().resume();
		assertTrue(SharedObject.player.isPlaying());

		grid.performItemClick(null, 2, 2);
		Intent viewer = next();
		assertEquals(Viewer.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets the tapped position as the pos extra.
		assertEquals(2, viewer.getIntExtra("pos", -1));
	}

	final List<ActivityController<Viewer>> viewers = new ArrayList<>();

	/** A later grid clears the hits, which a pager left open would measure. */
	@After
	public void closeViewers() {
		// close runs each open viewer's pause, stop and destroy.
		for (ActivityController<Viewer> viewer : viewers)
			viewer.close();
		viewers.clear();
	}

	/** The viewer that a tap on the grid at pos opens. */
	Viewer tapGrid(int pos, boolean online) throws Exception {
		// Closes the earlier viewers before grid() reloads the hits.
		closeViewers();
		((GridView) grid().get().findViewById(R.id.gridView)).performItemClick(null, pos, pos);
		ActivityController<Viewer> viewer = Robolectric.buildActivity(Viewer.class, next());
		// offline must cut the network before setup creates the viewer.
		viewers.add((online ? viewer : offline(viewer)).setup());
		return viewer.get();
	}

	/** The viewer opened from the grid at pos, once that page's image is cached. */
	Viewer viewer(int pos) throws Exception {
		Viewer viewer = tapGrid(pos, true);
		File cached = new File(Util.getCurrentImagePath(SharedObject.PixImages.get(pos).getId()));
		// The download ends after setup returns, so the test waits for the file at the hit's cache
		// path.
		waitFor(() -> cached.exists() ? cached : null);
		return viewer;
	}

	/** What the viewer's page at pos shows. */
	static ImageView page(Viewer viewer, int pos) {
		// FragmentPagerAdapter tags each page's fragment with android:switcher:, then the pager's
		// view id, a colon and the position.
		return viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos)
				.getView().findViewById(R.id.ImgViewer);
	}

	@Test
	public void viewerDownloadsCachesShowsAndPlaysTheCurrentPage() throws Exception {
		Viewer viewer = viewer(0);
		Bitmap cached = BitmapFactory.decodeFile(Util.getCurrentImagePath(1001));
		// The cached file holds the full 640 by 426 image from the search server.
		assertEquals(640, cached.getWidth());
		assertEquals(426, cached.getHeight());
		assertNotNull(page(viewer, 0).getDrawable());
		// The shown page's sound plays from SharedObject.MpItem.
		assertTrue(waitFor(() -> SharedObject.MpItem).isPlaying());
		File next = new File(Util.getCurrentImagePath(1002));
		// Opening page 0 also downloads the next hit's image, id 1002.
		waitFor(() -> next.exists() ? next : null);

		// opened again without a network, the page shows the cached file
		viewer = tapGrid(0, false);
		assertNotNull(page(viewer, 0).getDrawable());
		MediaPlayer sound = waitFor(() -> SharedObject.MpItem);
		assertTrue(sound.isPlaying());

		// swiped to the next page, loaded too, that page plays in place of the last sound
		((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
		// Swiping makes a new player for the new page and releases the old one, which leaves it in
		// state END.
		assertNotSame(sound, SharedObject.MpItem);
		assertTrue(SharedObject.MpItem.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void shareSendsTheCachedImage() throws Exception {
		// viewer(1) caches hit 1002, whose file the share intent then sends.
		viewer(1).findViewById(R.id.BtShare).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share the Car image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream extra is a file URI of the cached image, not the web URL.
		assertEquals(Uri.fromFile(new File(Util.getCurrentImagePath(1002))), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperIsSetOnYesOnly() throws Exception {
		Viewer viewer = viewer(2);
		WallpaperManager wallpaper = WallpaperManager.getInstance(app);
		viewer.findViewById(R.id.BtSetWallpaper).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.msg_wallpaper_ask), shadowOf(ask).getMessage().toString());
		// No leaves the wallpaper unset and shows no toast.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> true);
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertNull(ShadowToast.getTextOfLatestToast());

		viewer.findViewById(R.id.BtSetWallpaper).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(app.getString(R.string.msg_wallpaper_success), waitFor(ShadowToast::getTextOfLatestToast));
		// Yes sets the cached image, 640 pixels wide, as the system wallpaper and toasts success.
		assertEquals(640, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
	}

	@Test
	public void shareAndWallpaperWithoutCachedImageToastNoImage() throws Exception {
		// Opened offline, the viewer has nothing cached for hit 0 in this test, so both actions
		// report msg_no_image and share starts nothing.
		Viewer viewer = tapGrid(0, false);
		ShadowToast.reset();
		viewer.findViewById(R.id.BtShare).performClick();
		assertEquals(app.getString(R.string.msg_no_image), waitFor(ShadowToast::getTextOfLatestToast));
		assertNull(next());

		ShadowToast.reset();
		viewer.findViewById(R.id.BtSetWallpaper).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(app.getString(R.string.msg_no_image), waitFor(ShadowToast::getTextOfLatestToast));
	}

	@Test
	public void aboutShowsAppAndOpensTheServiceSite() throws Exception {
		tapGrid(0, true).findViewById(R.id.BtAbout).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		// The title is About followed by the app name, Cars.
		assertEquals("About Cars", shadowOf(about).getTitle().toString());
		assertTrue(((TextView) about.findViewById(R.id.TvAbout)).getText().toString().startsWith("Car images"));
		about.findViewById(R.id.ImgPixa).performClick();
		// Tapping the logo opens the service's site and closes the dialog.
		assertEquals(Uri.parse("http://pixabay.com/"), next().getData());
		assertFalse(about.isShowing());
	}

	@Test
	public void bannerFollowsOrientationAndBackShowsInterstitial() throws Exception {
		ActivityController<ActivityList> screen = grid();
		LinearLayout ads = screen.get().findViewById(R.id.LayoutAds);
		// rAdView keeps the current banner in a static field.
		AdView banner = rAdView.adView;
		assertSame(banner, ads.getChildAt(0));
		Configuration landscape = new Configuration(screen.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Turning to landscape replaces the banner with a new one in the same place.
		screen.configurationChange(landscape);
		assertNotSame(banner, rAdView.adView);
		assertSame(rAdView.adView, ads.getChildAt(0));

		screen.get().onBackPressed();
		assertEquals("Ad", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Back shows the interstitial, here a dialog with the text Ad, and finishes the grid.
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void lostStateRestartsLoader() throws Exception {
		load();
		// With AppName null, as after the process has lost its state, the grid starts loader again
		// and finishes.
		SharedObject.AppName = null;
		ActivityController<ActivityList> screen = Robolectric.buildActivity(ActivityList.class).setup();
		assertEquals(loader.class.getName(), next().getComponent().getClassName());
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void utilSavesImageAndCachesPreferences() {
		Util.SaveImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		// SaveImage writes under saved_images in external storage, with the name Image-.jpg.
		File saved = new File(Environment.getExternalStorageDirectory(), "saved_images/Image-.jpg");
		assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getWidth());

		SharedObject.SpApp = null;
		// Once SpApp is cleared, the first getSp call stores the preferences named first, and
		// later calls return them whatever name they pass.
		assertSame(Util.getSp(app, "first"), Util.getSp(app, "second"));
		assertSame(app.getSharedPreferences("first", Context.MODE_PRIVATE), SharedObject.SpApp);
	}
}
