// Part of the backend stand-in: the in-memory state its paths share (members and their log-ins, the SMS and
// picture codes issued, favourites, hotels viewed and stayed in, rooms booked per night). It lives as long as
// the JVM; each Backend.start() begins with it empty. Tests read it through the static members below.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class State {

	/** A member as the stand-in keeps it; userId is the member card number. */
	public static final class Member {
		public String userId;
		public String phone = "";
		public String email = "";
		public String password = "";
		public String name = "";
		public String sex = "";
		public String idCard = "";
		public String imgUrl = "";
		/** What the log-in hands out as "Password"; the app sends it back in the osversion header. Null: logged out. */
		public String token;
		/** When set, a log-in with the right password answers 1102 until the password is reset. */
		public boolean mustChangePassword;
		/** When set, a log-in with the right password answers 1 until the phone or e-mail is activated. */
		public boolean notActivated;
		int failures;
	}

	private static final Random RANDOM = new Random();
	private static final Map<String, Member> members = new LinkedHashMap<String, Member>();
	private static final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	private static final Map<String, String> pictureCodes = new LinkedHashMap<String, String>();
	private static final Map<String, String> loginPictures = new HashMap<String, String>();
	private static final Map<String, String> unites = new HashMap<String, String>();
	private static final Map<String, LinkedHashSet<String>> favourites = new HashMap<String, LinkedHashSet<String>>();
	private static final Map<String, LinkedHashSet<String>> viewed = new HashMap<String, LinkedHashSet<String>>();
	private static final Map<String, LinkedHashSet<String>> stays = new HashMap<String, LinkedHashSet<String>>();
	private static final Map<String, Integer> booked = new HashMap<String, Integer>();
	private static int serial;

	private State() {
	}

	public static synchronized void reset() {
		members.clear();
		smsCodes.clear();
		pictureCodes.clear();
		loginPictures.clear();
		unites.clear();
		favourites.clear();
		viewed.clear();
		stays.clear();
		booked.clear();
	}

	/** Adds a member with a new card number. */
	public static synchronized Member register(String phone, String password) {
		Member m = new Member();
		m.userId = String.valueOf(880000001 + members.size());
		m.phone = phone == null ? "" : phone;
		m.password = password == null ? "" : password;
		members.put(m.userId, m);
		return m;
	}

	/** The member whose card number, phone or e-mail is the account, or null. */
	public static synchronized Member member(String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		if (members.containsKey(account)) {
			return members.get(account);
		}
		for (Member m : members.values()) {
			if (account.equals(m.phone) || account.equalsIgnoreCase(m.email)) {
				return m;
			}
		}
		return null;
	}

	public static synchronized List<Member> members() {
		return new ArrayList<Member>(members.values());
	}

	/** Logs a member in: a new token, and the failed tries forgotten. */
	public static synchronized String logIn(Member m) {
		m.token = "T" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
		m.failures = 0;
		loginPictures.remove(m.userId);
		return m.token;
	}

	/** The logged-in member a request acts for: its userId must be a member and its token the one handed out. */
	static synchronized Member session(String userId, String osversion) {
		Member m = member(userId);
		if (m == null || m.token == null || !m.userId.equals(userId) || !m.token.equals(osversion)) {
			return null;
		}
		return m;
	}

	static synchronized int failed(Member m) {
		return ++m.failures;
	}

	/** Sends a six-digit code to a phone or e-mail address; returns the version (code id) the app sends back with it. */
	static synchronized String issueSms(String target) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String version = "S" + (++serial);
		smsCodes.put(target.toLowerCase(), new String[] { code, version });
		return version;
	}

	/** The last code sent to a phone or e-mail address, or null. */
	public static synchronized String lastSmsCode(String target) {
		String[] c = target == null ? null : smsCodes.get(target.toLowerCase());
		return c == null ? null : c[0];
	}

	/** Whether code is the last one sent to target (and version, where given, is its id). */
	static synchronized boolean smsValid(String target, String code, String version) {
		String[] c = target == null ? null : smsCodes.get(target.toLowerCase());
		return c != null && c[0].equals(code) && (version == null || version.isEmpty() || c[1].equals(version));
	}

	/** Draws a four-digit picture code; returns its version. */
	static synchronized String issuePicture() {
		String version = "P" + (++serial);
		pictureCodes.put(version, String.format("%04d", RANDOM.nextInt(10000)));
		return version;
	}

	/** The code of a picture, or null. */
	public static synchronized String pictureCode(String version) {
		return pictureCodes.get(version);
	}

	/** The code of the last picture drawn, or null. */
	public static synchronized String lastPictureCode() {
		String last = null;
		for (String code : pictureCodes.values()) {
			last = code;
		}
		return last;
	}

	static synchronized boolean pictureValid(String version, String code) {
		String c = pictureCodes.get(version);
		return c != null && c.equalsIgnoreCase(code);
	}

	/** After too many wrong passwords a member's log-in needs the picture of this version. */
	static synchronized void needPicture(Member m, String version) {
		loginPictures.put(m.userId, version);
	}

	static synchronized String loginPicture(Member m) {
		return loginPictures.get(m.userId);
	}

	/** Binds a third-party account (its openId or unionId) to a member. */
	public static synchronized void bind(String openId, String unionId, Member m) {
		if (openId != null && !openId.isEmpty()) {
			unites.put(openId, m.userId);
		}
		if (unionId != null && !unionId.isEmpty()) {
			unites.put(unionId, m.userId);
		}
	}

	static synchronized Member bound(String openId, String unionId) {
		String userId = unionId == null || unionId.isEmpty() ? null : unites.get(unionId);
		if (userId == null && openId != null) {
			userId = unites.get(openId);
		}
		return userId == null ? null : members.get(userId);
	}

	/** The hotel ids a member has added to favourites, oldest first. */
	public static synchronized List<String> favourites(String userId) {
		return new ArrayList<String>(set(favourites, userId));
	}

	/** Adds a hotel to (or takes it from) a member's favourites; false when nothing changed. */
	static synchronized boolean favour(String userId, String hotelId, boolean add) {
		return add ? set(favourites, userId).add(hotelId) : set(favourites, userId).remove(hotelId);
	}

	/** The hotel ids a member has looked at, latest last. */
	public static synchronized List<String> viewed(String userId) {
		return new ArrayList<String>(set(viewed, userId));
	}

	static synchronized void view(String userId, String hotelId) {
		Set<String> s = set(viewed, userId);
		s.remove(hotelId);
		s.add(hotelId);
	}

	/** The hotel ids a member has stayed in (the often-stayed list), oldest first. */
	public static synchronized List<String> stays(String userId) {
		return new ArrayList<String>(set(stays, userId));
	}

	/** Adds a hotel to (or takes it from) a member's often-stayed list; the order paths add the hotels stayed in. */
	public static synchronized boolean stay(String userId, String hotelId, boolean add) {
		return add ? set(stays, userId).add(hotelId) : set(stays, userId).remove(hotelId);
	}

	/** Rooms of a type booked for the night of date (yyyy-MM-dd). */
	public static synchronized int booked(String hotelId, String roomId, String date) {
		Integer n = booked.get(hotelId + "/" + roomId + "/" + date);
		return n == null ? 0 : n;
	}

	/** Books (or, with a negative count, frees) rooms of a type for the night of date (yyyy-MM-dd). */
	public static synchronized void book(String hotelId, String roomId, String date, int rooms) {
		booked.put(hotelId + "/" + roomId + "/" + date, booked(hotelId, roomId, date) + rooms);
	}

	private static Set<String> set(Map<String, LinkedHashSet<String>> map, String userId) {
		LinkedHashSet<String> s = map.get(userId);
		if (s == null) {
			s = new LinkedHashSet<String>();
			map.put(userId, s);
		}
		return s;
	}
}
