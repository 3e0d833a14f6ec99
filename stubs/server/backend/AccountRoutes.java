// Part of the backend stand-in: the paths of logging in, registering and the member's account (SMS and picture
// codes, passwords, phone and e-mail, profile, third-party accounts), answered from State.
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class AccountRoutes {

	/** Wrong passwords after which a log-in needs the picture code. */
	private static final int TRIES = 3;

	private AccountRoutes() {
	}

	static void register(final Backend b) {
		State.reset();
		b.on("PictureCode/getPictureCode", r -> {
			String version = State.issuePicture();
			return Backend.ok(Routes.map("ImgUrl", b.url() + "PictureCode/Image?version=" + version, "Time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "Version", version));
		});
		b.on("Member/SendValidateCode", AccountRoutes::sendCode);
		b.on("Member/SendActivePhoneCode", r -> pictureThenSms(r, r.get("phone")));
		b.on("Member/SendActiveEmailCode", r -> pictureThenSms(r, r.get("email")));
		b.on("Member/SendModifyPhoneCode", r -> pictureThenSms(r, r.get("phone")));
		b.on("Member/login_v570", r -> logIn(b, r));
		b.on("Member/QuickLogin", r -> {
			String phone = r.get("phone");
			if (!State.smsValid(phone, r.get("phoneValidateCode"), r.get("version"))) {
				return Backend.reply("1001", "验证码错误", null);
			}
			State.Member m = State.member(phone);
			if (m != null) {
				return checkChange(m, Backend.reply("0", "登录成功", loginData(m, State.logIn(m))));
			}
			m = State.register(phone, "");
			return Backend.reply("1", "登录成功，请完善个人资料", loginData(m, State.logIn(m)));
		});
		b.on("Member/Register", r -> {
			String phone = r.get("phone");
			String refused = newPhone(phone, null);
			if (refused == null) {
				refused = password(r.get("password"));
			}
			if (refused == null && !State.smsValid(phone, r.get("validateCode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, Routes.map());
			}
			State.Member m = State.register(phone, r.get("password"));
			return Backend.reply("0", "注册成功", Routes.map("phone", m.phone, "userId", m.userId));
		});
		b.on("Member/FindPasswordByPhone", r -> {
			String account = r.get("phone");
			State.Member m = State.member(account);
			String refused = m == null ? "该账号不存在" : password(r.get("password"));
			if (refused == null && !State.smsValid(account, r.get("smsValidateCode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, Routes.map());
			}
			setPassword(m, r.get("password"));
			return Backend.reply("0", "修改成功", Routes.map("userId", m.userId));
		});
		b.on("Member/ResetPassword", r -> {
			State.Member m = State.member(r.get("phone"));
			if (m == null || !m.mustChangePassword) {
				return Backend.reply("1", m == null ? "该账号不存在" : "该账号无需重置密码", null);
			}
			String refused = password(r.get("password"));
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			setPassword(m, r.get("password"));
			return Backend.reply("0", "密码重置成功，请重新登录", null);
		});
		b.on("Member/ModifyPassword", r -> {
			State.Member m = State.session(r.get("userId"), header(r));
			if (m == null) {
				return relogin();
			}
			if (!m.password.equals(r.get("oldPassword"))) {
				return Backend.reply("1", "原密码错误", null);
			}
			String refused = password(r.get("password"));
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			setPassword(m, r.get("password"));
			Map<String, Object> ok = Backend.reply("0", "修改成功", null);
			ok.put("password", State.logIn(m));
			return ok;
		});
		b.on("Member/changeUserInfo", r -> {
			State.Member m = State.session(r.get("userId"), header(r));
			if (m == null) {
				return relogin();
			}
			m.name = r.get("name");
			m.sex = r.get("sex");
			m.idCard = r.get("idCard");
			return Backend.reply("0", "修改成功", loginData(m, m.token));
		});
		b.on("Member/UpdatePhone", r -> {
			State.Member m = State.session(r.get("userId"), header(r));
			if (m == null) {
				return relogin();
			}
			String phone = r.get("phone");
			String refused = newPhone(phone, m);
			if (refused == null && !State.smsValid(phone, r.get("validcode"), null)) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			m.phone = phone;
			return Backend.reply("0", "修改成功", loginData(m, m.token));
		});
		b.on("Member/UpdateEmail", r -> {
			State.Member m = State.session(r.get("userId"), header(r));
			if (m == null) {
				return relogin();
			}
			String email = r.get("email");
			String refused = newEmail(email, m);
			if (refused == null && !State.smsValid(email, r.get("validcode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			m.email = email;
			return Backend.reply("0", "修改成功", loginData(m, m.token));
		});
		b.on("Member/ActivateTelPhone", r -> {
			State.Member m = State.member(r.get("userId"));
			String phone = r.get("phone");
			String refused = m == null ? "该账号不存在" : newPhone(phone, m);
			if (refused == null && !State.smsValid(phone, r.get("validcode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			m.phone = phone;
			m.notActivated = false;
			return Backend.reply("0", "激活成功", null);
		});
		b.on("Member/ActivateEmail", r -> {
			State.Member m = State.member(r.get("userId"));
			String email = r.get("email");
			String refused = m == null ? "该账号不存在" : newEmail(email, m);
			if (refused == null && !State.smsValid(email, r.get("validcode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			m.email = email;
			m.notActivated = false;
			return Backend.reply("0", "激活成功", null);
		});
		b.on("AbUser/VerifyOldCardPhone", r -> {
			State.Member m = State.session(r.get("cardNo"), header(r));
			if (m == null) {
				return relogin();
			}
			if (!State.smsValid(m.phone, r.get("code"), r.get("codeId"))) {
				return Backend.reply("1", "验证码错误", null);
			}
			return Backend.reply("0", "验证成功", null);
		});
		b.on("AbUser/UpdateCardPhoneNo_V2", r -> {
			State.Member m = State.session(r.get("cardNo"), header(r));
			if (m == null) {
				return relogin();
			}
			String phone = r.get("newsj");
			String refused = newPhone(phone, m);
			if (refused == null && (!State.smsValid(m.phone, r.get("oldCode"), r.get("oldCodeId"))
					|| !State.smsValid(phone, r.get("newCode"), r.get("newCodeId")))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			m.phone = phone;
			return Backend.reply("0", "修改成功", null);
		});
		b.on("Abuser/UpdateCardphoneNo", r -> {
			State.Member m = State.session(r.get("cardNo"), header(r));
			if (m == null) {
				return relogin();
			}
			String phone = r.get("newsj");
			String refused = newPhone(phone, m);
			if (refused == null && !State.smsValid(phone, r.get("code"), r.get("codeid"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			m.phone = phone;
			return Backend.reply("0", "修改成功", null);
		});
		b.on("Uniteland/alipay_getkey_v400", r -> Backend.ok(Routes.map("AuthInfo",
				"apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&target_id=" + System.nanoTime())));
		b.on("Uniteland/getUniteLoginMemberBindInfo", r -> {
			State.Member m = State.bound(r.get("openId"), r.get("unionId"));
			if (m == null) {
				return Backend.reply("1", "该账号尚未绑定会员", null);
			}
			return Backend.reply("0", "登录成功", jointData(m, State.logIn(m)));
		});
		b.on("Uniteland/unionregisterNew", r -> {
			String phone = r.get("phone");
			String refused = newPhone(phone, null);
			if (refused == null) {
				refused = password(r.get("password"));
			}
			if (refused == null && !State.smsValid(phone, r.get("validateCode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			State.Member m = State.register(phone, r.get("password"));
			m.name = r.get("name");
			State.bind(r.get("openId"), r.get("unionId"), m);
			return Backend.reply("0", "注册成功", jointData(m, State.logIn(m)));
		});
		b.on("Uniteland/UniteLoginMemberBind", r -> {
			State.Member m = State.member(r.get("cardNo"));
			if (m == null || m.password.isEmpty() || !m.password.equals(r.get("password"))) {
				return Backend.reply("1", "账号或密码错误", null);
			}
			State.bind(r.get("openId"), r.get("unionId"), m);
			return Backend.reply("0", "绑定成功", jointData(m, State.logIn(m)));
		});
	}

	/** Member/login_v570: phone (or card number, or e-mail) and password; the picture code after TRIES wrong ones. */
	private static Object logIn(Backend b, Backend.Request r) {
		State.Member m = State.member(r.get("phone"));
		if (m == null) {
			return Backend.reply("100", "账号或密码错误", null);
		}
		String picture = State.loginPicture(m);
		boolean codeOk = picture == null || State.pictureValid(picture, r.get("validateCode"));
		if (!codeOk || m.password.isEmpty() || !m.password.equals(r.get("password"))) {
			if (State.failed(m) < TRIES && picture == null) {
				return Backend.reply("100", "账号或密码错误", null);
			}
			String version = State.issuePicture();
			State.needPicture(m, version);
			return Backend.reply("110", codeOk ? "账号或密码错误，请输入附加码" : "附加码错误",
					Routes.map("ImgUrl", b.url() + "PictureCode/Image?version=" + version));
		}
		StringBuilder cards = new StringBuilder();
		for (State.Member other : State.members()) {
			if (other != m && other.phone.equals(r.get("phone")) && other.password.equals(m.password)) {
				cards.append("、").append(other.userId);
			}
		}
		if (cards.length() > 0) {
			return Backend.reply("2", "该手机号对应多张会员卡，请用卡号登录：" + m.userId + cards, null);
		}
		if (m.notActivated) {
			return Backend.reply("1", "您的账号尚未激活，请先激活", Routes.map("UserId", Backend.enc(m.userId)));
		}
		return checkChange(m, Backend.reply("0", "登录成功", loginData(m, State.logIn(m))));
	}

	/** A member who must change the password gets 1102 instead of the log-in. */
	private static Object checkChange(State.Member m, Object loggedIn) {
		if (m.mustChangePassword) {
			m.token = null;
			return Backend.reply("1102", "为了您的账户安全，请修改密码后再登录", null);
		}
		return loggedIn;
	}

	/**
	 * Member/SendValidateCode: sendType 1 register by phone, 2 by e-mail, 3 find the password by phone, 4 by
	 * e-mail, 6 change phone, 7 change e-mail, 8 quick log-in, 9-11 orders and payments. The captcha result
	 * (NEResult) must be there, and version is the target DES-encrypted.
	 */
	private static Object sendCode(Backend.Request r) {
		String type = r.get("sendType");
		boolean byEmail = "2".equals(type) || "4".equals(type) || "7".equals(type);
		String target = byEmail ? (r.get("email").isEmpty() ? r.get("email ") : r.get("email")) : r.get("phone");
		if (r.get("NEResult").isEmpty()) {
			return sent("1002", "请先完成安全验证", "");
		}
		if (target.isEmpty() || !target.equals(r.get("version"))) {
			return sent("1", byEmail ? "邮箱地址有误" : "手机号码有误", "");
		}
		State.Member self = State.member(r.get("userId"));
		String refused = null;
		if ("1".equals(type)) {
			refused = newPhone(target, null);
		} else if ("2".equals(type)) {
			refused = newEmail(target, null);
		} else if ("3".equals(type) || "4".equals(type)) {
			refused = State.member(target) == null ? "该账号不存在" : null;
		} else if ("6".equals(type) && (self == null || !target.equals(self.phone))) {
			refused = newPhone(target, self);
		} else if ("7".equals(type)) {
			refused = newEmail(target, self);
		} else if (!byEmail && !target.matches("1\\d{10}")) {
			refused = "手机号码有误";
		}
		if (refused != null) {
			return sent("1", refused, "");
		}
		return sent("0", "验证码已发送", State.issueSms(target));
	}

	/** The picture code (version, validate) first, then an SMS or e-mail code to target. */
	private static Object pictureThenSms(Backend.Request r, String target) {
		if (!State.pictureValid(r.get("version"), r.get("validate"))) {
			return sent("1", "附加码错误", "");
		}
		if (target.isEmpty()) {
			return sent("1", "手机号码或邮箱有误", "");
		}
		return sent("0", "验证码已发送", State.issueSms(target));
	}

	private static Map<String, Object> sent(String result, String message, String version) {
		Map<String, Object> m = Backend.reply(result, message, null);
		m.put("version", version);
		m.put("Version", version);
		return m;
	}

	/** Why a phone can't be a new member's (or member self's new) phone, or null. */
	private static String newPhone(String phone, State.Member self) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return "手机号码有误";
		}
		State.Member other = State.member(phone);
		return other != null && other != self ? "该手机号已注册" : null;
	}

	private static String newEmail(String email, State.Member self) {
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return "邮箱地址格式错误";
		}
		State.Member other = State.member(email);
		return other != null && other != self ? "该邮箱已被使用" : null;
	}

	private static String password(String password) {
		return password.length() < 6 || password.length() > 15 ? "密码须为6-15位字母和数字组合" : null;
	}

	/** A new password ends every log-in. */
	private static void setPassword(State.Member m, String password) {
		m.password = password;
		m.mustChangePassword = false;
		m.token = null;
	}

	private static String header(Backend.Request r) {
		String v = r.headers.get("osversion");
		return v == null ? "" : v;
	}

	static Map<String, Object> relogin() {
		return Backend.reply("1101", "您的登录已失效，请重新登录", null);
	}

	/** LoginBean.ResponseData; all but ImgUrl and Password are read through DesEncrypt.decrypt. */
	private static Map<String, Object> loginData(State.Member m, String token) {
		return Routes.map("UserId", Backend.enc(m.userId), "Email", Backend.enc(m.email), "IdCard",
				Backend.enc(m.idCard), "Name", Backend.enc(m.name), "Phone", Backend.enc(m.phone), "Sex",
				Backend.enc(m.sex), "ImgUrl", m.imgUrl, "Password", token);
	}

	/** JointLoginBean.ResponseData; all but Password are read through DesEncrypt.decrypt. */
	private static Map<String, Object> jointData(State.Member m, String token) {
		return Routes.map("Card_No", Backend.enc(m.userId), "Card_sj", Backend.enc(m.phone), "Email",
				Backend.enc(m.email), "Name", Backend.enc(m.name), "SexDisplay", Backend.enc(m.sex), "Zjno",
				Backend.enc(m.idCard), "Password", token);
	}
}
