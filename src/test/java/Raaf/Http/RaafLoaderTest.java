/*
 * Tests raafLoader against a local HttpServer that logs each request and answers with "reply to"
 * plus the path. Replies come back as Bundles through a main-looper Handler, and reply() idles the
 * looper until one arrives. The server's log line holds the method, path, Content-Type, Cookie and
 * body, and take() blocks until a request is in.
 */
package Raaf.Http;

import static com.ixratix.collectionbase.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Raaf.Http.raafLoader.Http_type;
import Raff.Io.rFile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaafLoaderTest {
	HttpServer server;
	String url;
	/** What the server received: method, path, Content-Type, Cookie and body. */
	final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
	final List<Bundle> handed = new ArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handed.add(msg.getData());
		}
	};

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, and url is built from the port it picked.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// ISO-8859-1 maps each body byte to one char, so binary file parts compare byte for
			// byte.
			String got = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ exchange.getRequestHeaders().getFirst("Cookie") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			received.add(got);
			byte[] body = ("reply to " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
			// Only /missing answers 404, to give the error case.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	Bundle reply() throws InterruptedException {
		return waitFor(() -> handed.isEmpty() ? null : handed.remove(0));
	}

	@Test
	public void getHandsTheBodyInTheCallersBundle() throws Exception {
		Bundle b = new Bundle();
		b.putInt("page", 2);
		new raafLoader(url + "/hits", handler, b).start();
		Bundle reply = reply();
		assertEquals("reply to /hits", reply.getString("message"));
		// The caller's own Bundle comes back with the body added under message, and page is kept.
		assertEquals(2, reply.getInt("page"));

		new raafLoader(url + "/missing", handler).start();
		// A 404 still hands over a message, one that contains 404.
		assertTrue(reply().getString("message").contains("404"));

		received.clear();
		// With pure_url the request is sent but nothing is handed back: after 300 ms and a looper
		// idle, the list is still empty.
		new raafLoader(url + "/quiet", handler, null, Http_type.pure_url, null, "").start();
		assertTrue(received.take().startsWith("GET /quiet"));
		Thread.sleep(300);
		waitFor(() -> true);
		assertTrue(handed.isEmpty());
	}

	@Test
	public void postSendsFormCookieJsonAndFiles() throws Exception {
		List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
		new raafLoader(url + "/form", handler, null, Http_type.post, form, "sid=7").start();
		// Form posts come back with a trailing newline, unlike the GET and JSON replies.
		assertEquals("reply to /form\n", reply().getString("message"));
		// The pairs are form-encoded, with the space in x y sent as +, and the cookie string goes
		// out as the Cookie header.
		assertEquals("POST /form application/x-www-form-urlencoded sid=7 a=1&b=x+y", received.take());

		new raafLoader(url + "/json", handler, null, "{\"a\":1}").start();
		assertEquals("reply to /json", reply().getString("message"));
		// The JSON overload posts the string as the body with type application/json and sends no
		// Cookie header.
		assertEquals("POST /json application/json null {\"a\":1}", received.take());

		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.ISO_8859_1));
		rFile one = new rFile(photo, "image/jpeg", "car.jpg");
		new raafLoader(url + "/one", handler, null, Http_type.multipart, form, one).start();
		assertEquals("reply to /one\n", reply().getString("message"));
		String body = received.take();
		assertTrue(body.startsWith("POST /one multipart/form-data"));
		// Each form field becomes a part of its own, and a blank line separates the part's headers
		// from its value.
		assertTrue(body.contains("name=\"b\"") && body.contains("\r\n\r\nx y\r\n"));
		assertTrue(body.contains("name=\"file\"; filename=\"car.jpg\"\r\nContent-Type: image/jpeg"));
		assertTrue(body.contains("\r\n\r\nJPEGDATA\r\n"));

		// A list of files gets the part names file, file1 and file2.
		new raafLoader(url + "/three", handler, null, Http_type.multipart, form, Arrays.asList(one, one, one)).start();
		assertEquals("reply to /three\n", reply().getString("message"));
		body = received.take();
		for (String part : new String[] { "file", "file1", "file2" })
			assertTrue(body.contains("name=\"" + part + "\"; filename=\"car.jpg\""));
	}
}
