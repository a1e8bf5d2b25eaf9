/*
 * Drives the dialog, map and language helpers on a Robolectric activity. Dialog buttons are
 * pressed through click(), and Counter keeps a copy of every message a handler receives. Location
 * fixes are fed in through the shadow LocationManager, where a fix's latitude shows which provider
 * it came from.
 */
package Raaf;

import static com.ixratix.collectionbase.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** raafDialog, raafMap and raafLanguage. */
@RunWith(RobolectricTestRunner.class)
public class RaafTest {
	final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	/** A handler that counts what it is sent. */
	static class Counter extends Handler {
		final List<Message> got = new ArrayList<>();

		Counter() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// The looper recycles msg once handleMessage returns, so a copy is kept.
			got.add(Message.obtain(msg));
		}
	}

	static void click(int button) throws InterruptedException {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idles the main looper so that the messages the button posted reach their handlers.
		waitFor(() -> true);
	}

	@Test
	public void dialogsReachTheirHandlersAndShowProgress() throws Exception {
		raafDialog.SetToast(screen, "short");
		// SetToast shows a short toast and SetToastLong a long one.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		raafDialog.SetToastLong(screen, "long");
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		Counter yes = new Counter(), no = new Counter(), ok = new Counter();
		// Each confirm dialog sends one message: Yes goes to the first handler and No to the
		// second.
		raafDialog.ConfirmDialog(screen, "Title", "Sure?", "Yes", "No", yes, no);
		click(AlertDialog.BUTTON_POSITIVE);
		raafDialog.ConfirmDialog(screen, "Title", "Sure?", "Yes", "No", yes, no);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, yes.got.size());
		assertEquals(1, no.got.size());

		raafDialog.ShowDialog(screen, "Note", "Read me", "OK", ok);
		assertEquals("Read me", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, ok.got.size());
		// The overload without a handler still closes the dialog on OK.
		raafDialog.ShowDialog(screen, "Note", "Plain", "OK");
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		raafDialog.ShowProgressDialog(screen, "Wait", "Loading", false);
		assertTrue(((ProgressDialog) ShadowDialog.getLatestDialog()).isIndeterminate());
		// A maximum of 200 makes a determinate bar, and setProgress and CloseProgressDialog then
		// act on it with no reference passed.
		raafDialog.ShowProgressDialog(screen, "Wait", "Loading", false, 200);
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		raafDialog.setProgress(50);
		assertEquals(50, bar.getProgress());
		assertEquals(200, bar.getMax());
		raafDialog.setProgress(60, "Almost");
		assertEquals(60, bar.getProgress());
		raafDialog.CloseProgressDialog();
		assertFalse(bar.isShowing());
	}

	/**
	 * Longitude is fixed; the latitude tells which provider's fix came back.
	 */
	static Location fix(String provider, double latitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(106.8);
		return location;
	}

	@Test
	public void mapFallsBackAndHandsFixesToTheHandler() throws Exception {
		ShadowLocationManager locations = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
		Counter fixes = new Counter();
		raafMap map = new raafMap(screen);
		// With no stored fix from any provider, the answer is null.
		assertNull(map.getLastKnownLocation());
		locations.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(LocationManager.PASSIVE_PROVIDER, 1));
		assertEquals(1, map.getLastKnownLocation().getLatitude(), 0);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 2));
		assertEquals(2, map.getLastKnownLocation().getLatitude(), 0);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 3));
		// Each newly stored provider wins over the earlier ones (passive gives 1, network 2, gps
		// 3), so gps ranks above network and network above passive.
		assertEquals(3, map.getLastKnownLocation().getLatitude(), 0);

		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		assertFalse(map.CheckGps());
		// With both providers off, getLocation shows a dialog whose positive button opens the
		// location source settings.
		map.getLocation(fixes);
		assertEquals("Sorry, location is not determined. Please enable location providers",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		map.getLocation(fixes);
		// getLocation listens on network alone, since gps stays off.
		assertTrue(map.isNetworkEnable() && !map.isGpsEnable());
		Location here = fix(LocationManager.NETWORK_PROVIDER, 4);
		locations.simulateLocation(here);
		// Waits until the network provider's fix has reached the handler.
		waitFor(() -> fixes.got.isEmpty() ? null : true);
		assertEquals(4, map.getCurrentLocation().getLatitude(), 0);

		map.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		// An out-of-service status change for gps is reported in a toast.
		assertEquals("GPS Status : Out of Service", ShadowToast.getTextOfLatestToast());
		map.pause();
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 5));
		waitFor(() -> true);
		// After pause, the fix with latitude 5 isn't delivered, so the count stays at the one from
		// before.
		assertEquals(1, fixes.got.size());
		map.destroy();
	}

	@Test
	public void languageTagsAreFoundByIdAndName() {
		// getTags gives the same list on each call.
		assertSame(raafLanguage.getTags(), raafLanguage.getTags());
		assertEquals("Bengali (Bangla)", raafLanguage.getTagById("bn").getName());
		assertEquals("Chinese", raafLanguage.getTagById("zh").getName());
		// Tags are also found by name, which gives the id: Chinese (Traditional) is zh-Hant.
		assertEquals("zh-Hant", raafLanguage.getTagByName("Chinese (Traditional)").getId());
		assertNull(raafLanguage.getTagById("xx"));
		// Bengali alone finds nothing, because the tag's name is Bengali (Bangla).
		assertNull(raafLanguage.getTagByName("Bengali"));
	}
}
