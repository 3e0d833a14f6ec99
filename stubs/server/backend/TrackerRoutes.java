// Part of the backend stand-in: the analytics CGIs of the yek.bi event tracker (yek.bi.Constant), by path.
// bi/time answers the server time in seconds; bi/usersign gives each device (app key + device id) its own user
// sign; bi/big/log takes a log upload from a known user sign whose LL header matches its body (gunzipped when
// sent gzipped), splits it into the tracker's records and keeps it; bi/android/exception keeps a crash log.
// The test variants (bi/test/...) answer the same way. The two uploads are binary bodies: they are read from
// the raw body Backend keeps (its form reading finds no fields in them).
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;


public final class TrackerRoutes {

	/** One record of an upload as the tracker writes it: event ID, event time and the event's own bytes. */
	public static final class Record {
		public final int id;
		public final long time;
		public final byte[] data;

		Record(int id, long time, byte[] data) {
			this.id = id;
			this.time = time;
			this.data = data;
		}
	}

	/** One upload taken: the user sign it came with and its records in order. */
	public static final class Upload {
		public final String userSign;
		public final List<Record> records;

		Upload(String userSign, List<Record> records) {
			this.userSign = userSign;
			this.records = records;
		}
	}

	/** Device (app key + device id) to its user sign. */
	public static final Map<String, String> signs = Collections.synchronizedMap(new HashMap<String, String>());
	public static final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
	public static final List<String> exceptions = Collections.synchronizedList(new ArrayList<String>());
	private static Backend registered;

	private TrackerRoutes() {
	}

	/** Registers the paths on a stand-in, once; its state begins empty. */
	public static synchronized void register(final Backend b) throws IOException {
		if (registered == b) {
			return;
		}
		registered = b;
		signs.clear();
		uploads.clear();
		exceptions.clear();
		b.on("bi/time", r -> String.valueOf(System.currentTimeMillis() / 1000));
		for (String env : new String[] {"bi/", "bi/test/"}) {
			b.on(env + "usersign", r -> {
				String device = r.get("AI") + "/" + r.get("DI");
				synchronized (signs) {
					if (!signs.containsKey(device)) {
						signs.put(device, UUID.randomUUID().toString().replace("-", ""));
					}
					return signs.get(device);
				}
			});
			raw(b, env + "big/log", TrackerRoutes::takeLog);
		}
		raw(b, "bi/android/exception", (req, body) -> {
			exceptions.add(new String(body, StandardCharsets.UTF_8));
			return 200;
		});
	}

	/** 200 when kept; 401 for a user sign this stand-in did not give; 400 for a length or record that is off. */
	private static int takeLog(Backend.Request req, byte[] log) throws IOException {
		if (!signs.containsValue(req.headers.get("us"))) {
			return 401;
		}
		if (!String.valueOf(log.length).equals(req.headers.get("ll"))) {
			return 400;
		}
		List<Record> records = new ArrayList<Record>();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(log));
		while (in.available() > 0) {
			int length = in.readUnsignedShort();
			if (length < 10 || length > in.available()) {
				return 400;
			}
			int id = in.readShort();
			long time = in.readLong();
			byte[] data = new byte[length - 10];
			in.readFully(data);
			records.add(new Record(id, time, data));
		}
		uploads.add(new Upload(req.headers.get("us"), records));
		return 200;
	}

	private interface Taker {
		int take(Backend.Request req, byte[] body) throws IOException;
	}

	private static void raw(final Backend b, final String path, final Taker taker) {
		b.on(path, req -> {
			byte[] body = req.body;
			if ("application/gzip".equals(req.headers.get("content-type"))) {
				InputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				body = out.toByteArray();
			}
			int status = taker.take(req, body);
			return new Backend.Status(status, status == 200 ? Backend.ok(null)
					: Backend.reply(String.valueOf(status), "refused", null));
		});
	}
}
