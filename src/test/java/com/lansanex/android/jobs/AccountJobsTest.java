/*
 * Drives the account and profile screens under Robolectric against a backend whose State the tests
 * change and inspect directly. The flows covered are password, SMS and third-party log-in,
 * registration, password recovery and change, e-mail and phone change, activation, log-out and
 * fingerprint log-in. Each test creates members in State, types into fields, presses buttons and
 * reads dialogs and toasts through the helpers at the end. It then checks what the backend last
 * received and what LoginState kept. Results of screens the Me tab started go back through
 * backToMe, which needs home and asked from openMe and openLogIn. Test hooks on the third-party
 * SDKs are reset in finally blocks.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.lansanex.android.AppRun;
import com.lansanex.android.DeviceKeyStore;
import com.lansanex.android.Event.FindPassWordEvent;
import com.lansanex.android.R;
import com.lansanex.android.activity.AlivePhoneActivity;
import com.lansanex.android.activity.BasicInforActivity;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.activity.EmailModifyActivity;
import com.lansanex.android.activity.FindPassWordActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.JointGreenMemmberActivity;
import com.lansanex.android.activity.JointloginActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.ModifyPassWordActivity;
import com.lansanex.android.activity.MoreActivity;
import com.lansanex.android.activity.QuicklyLoginActivity;
import com.lansanex.android.activity.Regist;
import com.lansanex.android.activity.TvFragmentPerson;
import com.lansanex.android.activity.UpdateNewPhoneActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.TencentTokenKeeper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/** Jobs B1-B7 (account and profile) from the Me tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Started once per class; last(path) gives the fields of the newest request the backend
	 * received on that path.
	 */
	private static Backend backend;
	/**
	 * Set by openMe and read by me and backToMe, so those need openMe to have run in the same
	 * test.
	 */
	private ActivityController<IndexActivity> home;
	/**
	 * The intent the Me tab started for a result; backToMe pairs the log-in screen's result with
	 * it.
	 */
	private Intent asked;

	@BeforeClass
	public static void server() {
		backend = AppRun.backend();
	}

	@Test
	public void logInFromTheMeTab() {
		State.Member member = State.register("13900000001", "abc123");
		Activity login = openLogIn();
		type(login, R.id.login_account, "13900000001");
		type(login, R.id.login_password, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> login.isFinishing());
		// Confirms the backend received the typed phone, not only that the screen closed.
		assertEquals("13900000001", backend.last("Member/login_v570").get("phone"));
		assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(login).getResultCode());
		backToMe(login);
		assertEquals(member.userId, ((TextView) me().findViewById(R.id.name_show)).getText().toString());
		// After log-in the Me tab shows the member id and hides its log-in button.
		assertEquals(View.INVISIBLE, me().findViewById(R.id.order_login).getVisibility());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessageAndThenNeedsThePictureCode() {
		State.register("13900000002", "abc123");
		Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
		type(login, R.id.login_account, "13900000002");
		type(login, R.id.login_password, "abc999");
		// Three wrong attempts: i = 1 and 2 expect the plain refusal, and i = 3 expects the
		// message that also asks for the picture code.
		for (int i = 1; i <= 3; i++) {
			login.findViewById(R.id.login_btn).performClick();
			String message = i < 3 ? "账号或密码错误" : "账号或密码错误，请输入附加码";
			AppRun.waitFor(() -> message.equals(dialog()));
			close();
		}
		// From here the picture code is required, so the right password alone is not enough.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_code_layout).getVisibility());
		type(login, R.id.login_password, "abc123");
		type(login, R.id.login_code, State.lastPictureCode());
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> login.isFinishing());
		assertTrue(LoginState.isLogin(login));
	}

	@Test
	public void quickLogInBySmsCode() {
		State.Member member = State.register("13900000011", "abc123");
		Activity login = openLogIn();
		login.findViewById(R.id.login_quick).performClick();
		// Peeking leaves the request in place to be followed, and keeps its intent so the quick
		// screen's result can be handed back to it below.
		Intent quickAsked = shadowOf(login).peekNextStartedActivityForResult().intent;
		Activity quick = AppRun.follow(login);
		type(quick, R.id.phonenun, "13900000011");
		getCode(quick, R.id.login_getsms_btn);
		type(quick, R.id.phonepasswordlogin, State.lastSmsCode("13900000011"));
		quick.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> quick.isFinishing());
		// Robolectric does not return results between screens by itself; handing the quick
		// screen's result to the log-in screen is what makes the log-in screen finish.
		shadowOf(login).receiveResult(quickAsked, shadowOf(quick).getResultCode(), shadowOf(quick).getResultIntent());
		assertTrue(login.isFinishing());
		backToMe(login);
		assertEquals(member.userId, ((TextView) me().findViewById(R.id.name_show)).getText().toString());
	}

	@Test
	public void aPhoneOfSeveralCardsWithOnePasswordIsToldToChooseTheCard() {
		State.Member first = State.register("13900000004", "abc123");
		// The second registration reuses the phone and password, so the backend holds two cards
		// for one phone.
		State.Member second = State.register("13900000004", "abc123");
		Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
		type(login, R.id.login_account, "13900000004");
		type(login, R.id.login_password, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		// The server lists both card numbers in registration order, joined by "、".
		String message = "该手机号对应多张会员卡，请用卡号登录：" + first.userId + "、" + second.userId;
		AppRun.waitFor(() -> message.equals(dialog()));
		close();
		// The password stays typed, so only the account changes to the second card number.
		type(login, R.id.login_account, second.userId);
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> login.isFinishing());
		assertEquals(second.userId, LoginState.getUserId(login));
	}

	@Test
	public void logInHandsTheCallersWhatTheyWaitFor() {
		State.register("13900000003", "abc123");
		// The screen returns the pageType it was given, 111, as its result code.
		Activity fromHotel = logIn(new Intent().putExtra("pageType", 111), "13900000003");
		assertEquals(111, shadowOf(fromHotel).getResultCode());
		Intent booking = new Intent().putExtra("pageType", 23).putExtra("hotelId", "H001").putExtra("roomTypeId", "M01");
		// With pageType 23 the screen starts the booking form and passes the hotel and room ids
		// on.
		Intent next = shadowOf(logIn(booking, "13900000003")).getNextStartedActivity();
		assertEquals(BoardOrderWriteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("H001", next.getStringExtra("hotelId"));
		assertEquals("M01", next.getStringExtra("roomTypeId"));
	}

	@Test
	public void quickLogInChecksThePhoneRefusesAWrongCodeAndSendsANewMemberToTheProfile() {
		Activity quick = AppRun.launch(QuicklyLoginActivity.class, new Intent());
		// Window focus is given by hand before the first button press.
		quick.onWindowFocusChanged(true);
		// Rows pair a phone with its expected refusal: an empty phone, then a ten-digit one.
		String[][] cases = { { "", "手机号码不能为空!" }, { "1390000001", "抱歉，您输入的手机有误，请重新输入" } };
		for (String[] c : cases) {
			type(quick, R.id.phonenun, c[0]);
			quick.findViewById(R.id.login_getsms_btn).performClick();
			AppRun.waitFor(() -> c[1].equals(dialog()));
			close();
		}
		type(quick, R.id.phonenun, "13900000012");
		getCode(quick, R.id.login_getsms_btn);
		String code = State.lastSmsCode("13900000012");
		// Picks a code that surely differs from the one sent: "111111" when the real code is
		// "000000", and "000000" otherwise.
		type(quick, R.id.phonepasswordlogin, code.equals("000000") ? "111111" : "000000");
		quick.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> "验证码错误".equals(dialog()));
		close();
		type(quick, R.id.phonepasswordlogin, code);
		quick.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> quick.isFinishing());
		Intent next = shadowOf(quick).getNextStartedActivity();
		// A phone with no member becomes a new member, logged in and sent on to the profile
		// screen.
		assertEquals(BasicInforActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(State.member("13900000012").userId, LoginState.getUserId(quick));
	}

	@Test
	public void registerAndTheNewMemberIsLoggedIn() {
		Activity login = openLogIn();
		login.findViewById(R.id.login_regist).performClick();
		Intent registAsked = shadowOf(login).peekNextStartedActivityForResult().intent;
		Activity regist = AppRun.follow(login);
		register(regist, "13900000021");
		State.Member member = State.member("13900000021");
		// The member was created with the password that register typed.
		assertEquals("abc123", member.password);
		shadowOf(login).receiveResult(registAsked, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
		assertTrue(login.isFinishing());
		backToMe(login);
		assertEquals(member.userId, ((TextView) me().findViewById(R.id.name_show)).getText().toString());
	}

	@Test
	public void aCafeCodeScannedByAGuestIsSentWithTheRegistrationItLeadsTo() {
		// Granting the camera permission lets the scan start without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_three).performClick();
		AppRun.settle();
		index.findViewById(R.id.scandon).performClick();
		// Feeds a scanned text to the capture screen; two screens are then followed from the home
		// screen before the log-in screen appears.
		BaseCaptureActivity.scanForTest("cafe:AC0100/H1/T1");
		Activity login = AppRun.follow(AppRun.follow(index));
		login.findViewById(R.id.login_regist).performClick();
		Activity regist = AppRun.follow(login);
		register(regist, "13900000023");
		// The first segment of the scanned text reaches the registration request as its activity
		// code.
		assertEquals("AC0100", backend.last("Member/Register").get("activityCode"));
	}

	@Test
	public void aPhoneThatIsAMembersAlreadyGetsNoRegistrationCode() {
		State.register("13900000022", "abc123");
		Activity regist = AppRun.launch(Regist.class, new Intent());
		type(regist, R.id.regist_phone, "13900000022");
		regist.findViewById(R.id.regist_getsms).performClick();
		AppRun.waitFor(() -> "该手机号已注册".equals(dialog()));
		// No code was recorded for the phone, so refusal came before any code was sent.
		assertNull(State.lastSmsCode("13900000022"));
	}

	@Test
	public void forgottenPasswordIsChangedBySmsCodeAndTheNewOneLogsIn() {
		State.Member member = State.register("13900000031", "abc123");
		Activity login = openLogIn();
		type(login, R.id.login_account, "13900000031");
		login.findViewById(R.id.login_forget).performClick();
		Activity find = AppRun.follow(login);
		// The phone was typed only on the log-in screen, so the code going to that phone shows the
		// number was carried into the recovery screen.
		getCode(find, R.id.getidentifycode_btn);
		type(find, R.id.identifycode_phone, State.lastSmsCode("13900000031"));
		type(find, R.id.password_txt, "xyz789");
		find.findViewById(R.id.submit_phone).performClick();
		AppRun.waitFor(() -> "修改成功，请重新登录".equals(dialog()));
		close();
		// Confirming the success dialog closes the recovery screen, and the log-in screen below
		// still has the account typed.
		assertTrue(find.isFinishing());
		assertEquals("xyz789", member.password);
		type(login, R.id.login_password, "xyz789");
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> login.isFinishing());
		assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(login).getResultCode());
	}

	@Test
	public void anEmailTypedAsTheAccountFindsThePasswordByEmail() {
		State.Member member = State.register("13900000034", "abc123");
		member.email = "m34@example.com";
		try {
			Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
			type(login, R.id.login_account, "m34@example.com");
			login.findViewById(R.id.login_forget).performClick();
			Activity find = AppRun.follow(login);
			// An account that is an e-mail opens recovery by e-mail, with the address filled in.
			assertEquals("m34@example.com", ((TextView) find.findViewById(R.id.et_mail)).getText().toString());
			type(find, R.id.et_mail, "m34@example");
			find.findViewById(R.id.submit_phone).performClick();
			// Format errors are caught on the device, so the dialog is read without waiting.
			assertEquals("邮箱地址格式错误", dialog());
			close();
			type(find, R.id.et_mail, "m34@example.com");
			getCode(find, R.id.getidentifycode_btn);
			type(find, R.id.identifycode_phone, State.lastSmsCode("m34@example.com"));
			type(find, R.id.password_txt, "xyz789");
			find.findViewById(R.id.submit_phone).performClick();
			AppRun.waitFor(() -> "修改成功，请重新登录".equals(dialog()));
			assertEquals("xyz789", member.password);
		} finally {
			// EventBus sticky events stay on the default bus until they are removed, so this keeps
			// the event from reaching later tests.
			EventBus.getDefault().removeStickyEvent(FindPassWordEvent.class);
		}
	}

	@Test
	public void findPasswordChecksThePhoneTheCodeAndThePasswordRule() {
		Activity find = AppRun.launch(FindPassWordActivity.class, new Intent());
		// Each row is phone, code, password and expected message. The rows walk the checks in
		// order: empty phone, ten-digit phone, missing code, a three-character password, then a
		// letters-only password.
		String[][] cases = { { "", "", "", "手机不能为空" }, { "1390000003", "", "", "抱歉，您输入的手机号码有误，请重新输入" },
				{ "13900000032", "", "", "验证码不能为空" }, { "13900000032", "123456", "ab1", "密码不能小于6位" },
				{ "13900000032", "123456", "abcdefg", "为了您的账户安全，请使用6-15位字母和数字组合" } };
		for (String[] c : cases) {
			type(find, R.id.phonenum_phone, c[0]);
			type(find, R.id.identifycode_phone, c[1]);
			type(find, R.id.password_txt, c[2]);
			find.findViewById(R.id.submit_phone).performClick();
			assertEquals(c[3], dialog());
			close();
		}
	}

	@Test
	public void aMemberWhoMustChangeThePasswordResetsItFromTheLogIn() {
		State.Member member = State.register("13900000033", "abc123");
		member.mustChangePassword = true;
		Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
		type(login, R.id.login_account, "13900000033");
		type(login, R.id.login_password, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> "为了您的账户安全，请修改密码后再登录".equals(dialog()));
		close();
		// Closing the dialog leads on to the reset screen.
		Activity reset = AppRun.follow(login);
		type(reset, R.id.newpass_input, "xyz789");
		type(reset, R.id.confirmpass_input, "xyz788");
		reset.findViewById(R.id.submit_reset).performClick();
		assertEquals("两次输入不一致", dialog());
		close();
		type(reset, R.id.confirmpass_input, "xyz789");
		reset.findViewById(R.id.submit_reset).performClick();
		AppRun.waitFor(() -> "修改成功，请重新登录".equals(dialog()));
		// A successful reset also clears the flag that forced it.
		assertEquals("xyz789", member.password);
		assertFalse(member.mustChangePassword);
	}

	@Test
	public void alipayLogInBindsAnExistingAccountAndThenLogsItInAtOnce() {
		State.Member member = State.register("13900000061", "abc123");
		// The hook makes the Alipay SDK answer with this user id instead of a real authorisation.
		AuthTask.setUserForTest("2088000000000061");
		try {
			Activity login = openLogIn();
			login.findViewById(R.id.login_alipay).performClick();
			// The account is not yet bound, so the joint log-in screen opens; follow skips any
			// other requests on the way.
			Activity joint = follow(login, JointloginActivity.class);
			joint.findViewById(R.id.joint_bind).performClick();
			Activity bind = AppRun.follow(joint);
			type(bind, R.id.username_login, "13900000061");
			type(bind, R.id.password_login, "abc123");
			bind.findViewById(R.id.login_btn).performClick();
			AppRun.waitFor(() -> bind.isFinishing());
			assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
			assertEquals("2088000000000061", backend.last("Uniteland/UniteLoginMemberBind").get("openId"));
			assertEquals(member.userId, LoginState.getUserId(bind));
			// After binding the member is logged in and taken to the home screen.
			assertTrue(AppRun.follow(bind) instanceof IndexActivity);
			Activity again = AppRun.launch(LoginRegistActivity.class, new Intent());
			// Now bound, a second Alipay log-in finishes the log-in screen at once.
			again.findViewById(R.id.login_alipay).performClick();
			AppRun.waitFor(() -> again.isFinishing());
			assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(again).getResultCode());
		} finally {
			AuthTask.setUserForTest(null);
		}
	}

	@Test
	public void aNewAlipayUserRegistersAMemberBoundToTheAccount() {
		Intent intent = new Intent().putExtra("openId", "2088000000000063").putExtra("uniteType", "3");
		Activity joint = AppRun.launch(JointloginActivity.class, intent);
		joint.findViewById(R.id.joint_regist).performClick();
		// An empty form is refused on the device with the first check, the name.
		assertEquals("姓名不能为空", dialog());
		close();
		type(joint, R.id.joint_name, "张三");
		type(joint, R.id.joint_phone, "13900000063");
		getCode(joint, R.id.joint_getsms);
		type(joint, R.id.joint_sms, State.lastSmsCode("13900000063"));
		type(joint, R.id.joint_password, "abc123");
		joint.findViewById(R.id.joint_regist).performClick();
		AppRun.waitFor(() -> joint.isFinishing());
		assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(joint).getResultCode());
		State.Member member = State.member("13900000063");
		assertEquals("张三", member.name);
		// Joint registration creates the member with the typed name, logs it in and sends the open
		// id with the request.
		assertEquals(member.userId, LoginState.getUserId(joint));
		assertEquals("2088000000000063", backend.last("Uniteland/unionregisterNew").get("openId"));
	}

	@Test
	public void bindingChecksTheAccountAndPasswordAndRefusesAWrongOneWithTheServersMessage() {
		State.register("13900000062", "abc123");
		Intent intent = new Intent().putExtra("openId", "2088000000000062").putExtra("uniteType", "3");
		Activity bind = AppRun.launch(JointGreenMemmberActivity.class, intent);
		// The first two rows are refused on the device; the third needs the server's answer, hence
		// waitFor in the loop.
		String[][] cases = { { "", "abc123", "账号不能为空" }, { "13900000062", "", "密码不能为空" },
				{ "13900000062", "abc999", "账号或密码错误" } };
		for (String[] c : cases) {
			type(bind, R.id.username_login, c[0]);
			type(bind, R.id.password_login, c[1]);
			bind.findViewById(R.id.login_btn).performClick();
			AppRun.waitFor(() -> c[2].equals(dialog()));
			close();
		}
		assertFalse(LoginState.isLogin(bind));
	}

	@Test
	public void weChatLogInOfABoundAccountLogsTheMemberIn() {
		State.Member member = State.register("13900000064", "abc123");
		// Binds the WeChat open id to the member beforehand, so the log-in finds the bound
		// account.
		State.bind("wx-openid-64", null, member);
		WXAPIFactory.setUserForTest("wx-openid-64");
		try {
			Activity login = openLogIn();
			login.findViewById(R.id.login_weixin).performClick();
			// Follows the screen the WeChat button started; the log-in screen then finishes on its
			// own.
			AppRun.follow(login);
			AppRun.waitFor(() -> login.isFinishing());
			assertEquals("wx-openid-64", backend.last("Uniteland/getUniteLoginMemberBindInfo").get("openId"));
			backToMe(login);
			assertEquals(member.userId, ((TextView) me().findViewById(R.id.name_show)).getText().toString());
		} finally {
			WXAPIFactory.setUserForTest(null);
		}
	}

	@Test
	public void weChatLogInOfANewAccountGoesOnToTheJointLogIn() {
		WXAPIFactory.setUserForTest("wx-openid-65");
		try {
			Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
			login.findViewById(R.id.login_weixin).performClick();
			AppRun.follow(login);
			Activity joint = follow(login, JointloginActivity.class);
			assertEquals("联合登录", ((TextView) joint.findViewById(R.id.title)).getText().toString());
			// An unbound WeChat id goes to the joint log-in with uniteType "1" and its open id.
			assertEquals("1", joint.getIntent().getStringExtra("uniteType"));
			assertEquals("wx-openid-65", joint.getIntent().getStringExtra("openId"));
		} finally {
			WXAPIFactory.setUserForTest(null);
		}
	}

	@Test
	public void qqLogInFailsWhenCancelledAndGoesOnToTheJointLogInWithTheQqOpenId() {
		Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
		login.findViewById(R.id.login_qq).performClick();
		// With no hook set the QQ login fails, and the app offers the other log-in ways.
		assertEquals("QQ授权失败，请使用账号密码或快捷登录", dialog());
		close();
		Tencent.setUserForTest("qq-openid-66");
		try {
			login.findViewById(R.id.login_qq).performClick();
			Activity joint = follow(login, JointloginActivity.class);
			// With the hook set the QQ open id is looked up on the backend and the joint log-in
			// opens with uniteType "2".
			assertEquals("2", joint.getIntent().getStringExtra("uniteType"));
			assertEquals("qq-openid-66", backend.last("Uniteland/getUniteLoginMemberBindInfo").get("openId"));
		} finally {
			Tencent.setUserForTest(null);
		}
	}

	@Test
	public void changeTheEmailFromTheProfile() {
		// AppRun.member gives a logged-in member for this phone.
		State.Member member = AppRun.member("13900000041");
		openMe();
		me().findViewById(R.id.personimgly).performClick();
		Activity basic = AppRun.follow(home.get());
		basic.findViewById(R.id.basic_email_modify).performClick();
		Activity email = AppRun.follow(basic);
		type(email, R.id.email_modify, "m41@example.com");
		getCode(email, R.id.emailmd_getsms_btn);
		type(email, R.id.sms_input, State.lastSmsCode("m41@example.com"));
		email.findViewById(R.id.submit_btn).performClick();
		AppRun.waitFor(() -> email.isFinishing());
		assertEquals("m41@example.com", member.email);
		// After the change the e-mail screen opens the profile again, which now shows the new
		// address.
		Activity again = AppRun.follow(email);
		assertTrue(again instanceof BasicInforActivity);
		assertTrue(AppRun.texts(again.getWindow().getDecorView()).contains("m41@example.com"));
	}

	@Test
	public void changeThePhoneAfterTheOldOneIsVerifiedChecksTheNewOne() {
		State.Member member = AppRun.member("13900000044");
		Activity basic = AppRun.launch(BasicInforActivity.class, new Intent());
		basic.findViewById(R.id.basic_phone_modify).performClick();
		Activity old = AppRun.follow(basic);
		getCode(old, R.id.phongmd_getsms_btn);
		type(old, R.id.sms_input, State.lastSmsCode("13900000044"));
		old.findViewById(R.id.submit_btn).performClick();
		// Verifying the old phone's code leads on to the new-phone screen.
		Activity update = follow(old, UpdateNewPhoneActivity.class);
		// Rows pair a new phone with its refusal. The last row leaves 13900000045 typed, and the
		// code requested below goes to that number.
		String[][] cases = { { "", "手机不能为空" }, { "1390000004", "抱歉，您输入的手机号码有误，请重新输入" }, { "13900000045", "验证码不能为空" } };
		for (String[] c : cases) {
			type(update, R.id.phone_modify, c[0]);
			update.findViewById(R.id.submit_btn).performClick();
			assertEquals(c[1], dialog());
			close();
		}
		getCode(update, R.id.phongmd_getsms_btn);
		type(update, R.id.sms_input, State.lastSmsCode("13900000045"));
		update.findViewById(R.id.submit_btn).performClick();
		AppRun.waitFor(() -> update.isFinishing());
		assertEquals("13900000045", member.phone);
		// The new phone is stored both on the backend and in LoginState.
		assertEquals("13900000045", LoginState.getUserPhone(update));
		assertTrue(AppRun.follow(update) instanceof BasicInforActivity);
	}

	@Test
	public void aMemberNotYetActivatedActivatesThePhoneFromTheLogInAndThenLogsIn() {
		State.Member member = State.register("13900000046", "abc123");
		member.notActivated = true;
		Activity login = AppRun.launch(LoginRegistActivity.class, new Intent());
		type(login, R.id.login_account, "13900000046");
		type(login, R.id.login_password, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		AlivePhoneActivity alive = (AlivePhoneActivity) follow(login, AlivePhoneActivity.class);
		// Waits until the screen has loaded the picture code's version, since State.pictureCode
		// needs it.
		AppRun.waitFor(() -> !"".equals(alive.version));
		alive.findViewById(R.id.getidentifycode_btn).performClick();
		assertEquals("附加码不能为空", dialog());
		close();
		// Types the picture code that State made for that version; the SMS code can only be
		// requested once it is filled in.
		type(alive, R.id.registSms_input, State.pictureCode(alive.version));
		getCode(alive, R.id.getidentifycode_btn);
		alive.findViewById(R.id.activate_phone).performClick();
		assertEquals("验证码不能为空", dialog());
		close();
		type(alive, R.id.identifycode_phone, State.lastSmsCode("13900000046"));
		alive.findViewById(R.id.activate_phone).performClick();
		AppRun.waitFor(() -> "激活成功".equals(dialog()));
		close();
		assertTrue(alive.isFinishing());
		assertFalse(member.notActivated);
		// The account and password are still typed, so pressing log-in again now succeeds.
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> login.isFinishing());
		assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(login).getResultCode());
	}

	@Test
	public void emailChangeChecksTheAddressAndTheCode() {
		AppRun.member("13900000042");
		Activity email = AppRun.launch(EmailModifyActivity.class, new Intent());
		// Each row is address, code and expected message, all checked on the device without
		// waiting.
		String[][] cases = { { "", "", "邮箱不能为空" }, { "m42@example", "", "抱歉，您输入的邮箱有误，请重新输入" },
				{ "m42@example.com", "", "请输入邮箱验证码" } };
		for (String[] c : cases) {
			type(email, R.id.email_modify, c[0]);
			type(email, R.id.sms_input, c[1]);
			email.findViewById(R.id.submit_btn).performClick();
			assertEquals(c[2], dialog());
			close();
		}
	}

	@Test
	public void passwordChangeChecksTheFieldsAndTheOldPassword() {
		State.Member member = AppRun.member("13900000043");
		Activity modify = AppRun.launch(ModifyPassWordActivity.class, new Intent());
		// Each row is old password, new password, repeat and message. The last row needs the
		// server to refuse the old password.
		String[][] cases = { { "", "xyz789", "xyz789", "原密码不能为空" }, { "abc123", "", "", "新密码不能为空" },
				{ "abc123", "xy7", "xy7", "新密码不能小于6位" }, { "abc123", "xyz789", "xyz788", "两次密码输入不一致,请重新输入" },
				{ "abc123", "xyzxyz", "xyzxyz", "为了您的账户安全，请使用6-15位字母和数字组合" },
				{ "abc999", "xyz789", "xyz789", "原密码错误" } };
		for (String[] c : cases) {
			type(modify, R.id.oldpass_input, c[0]);
			type(modify, R.id.newpass_input, c[1]);
			type(modify, R.id.newpass_inputagain, c[2]);
			modify.findViewById(R.id.activate_modify).performClick();
			AppRun.waitFor(() -> c[3].equals(dialog()));
			close();
		}
		// No row changed the password.
		assertEquals("abc123", member.password);
		// Only the old password is corrected; the new fields still hold xyz789 from the last row.
		type(modify, R.id.oldpass_input, "abc123");
		modify.findViewById(R.id.activate_modify).performClick();
		AppRun.waitFor(() -> modify.isFinishing());
		assertEquals("xyz789", member.password);
		// After the change LoginState keeps the member's token as the log-in pass.
		assertEquals(member.token, LoginState.getLoginPass(modify));
	}

	@Test
	public void logOutFromTheSettings() {
		AppRun.member("13900000051");
		openMe();
		me().findViewById(R.id.setup).performClick();
		Activity more = AppRun.follow(home.get());
		more.findViewById(R.id.set_cancel).performClick();
		// Confirming the dialog logs out and leads back to the home screen.
		assertEquals("确定要退出登录?", dialog());
		close();
		assertFalse(LoginState.isLogin(more));
		Activity index = AppRun.follow(more);
		assertTrue(index instanceof IndexActivity);
		// The Me tab of the new home screen shows its log-in button again.
		assertEquals(View.VISIBLE, me((IndexActivity) index).findViewById(R.id.order_login).getVisibility());
	}

	/** A phone with a secure lock screen, one enrolled finger and a key store: Robolectric's sensor plays the finger. */
	private static ShadowFingerprintManager sensor() {
		Application app = RuntimeEnvironment.getApplication();
		// The fingerprint feature flag, detected hardware, an enrolled finger and a secure lock
		// screen are all set.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		sensor.setDefaultFingerprints(1);
		shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
		// Lets the app's key generation and key store lookups under "AndroidKeyStore" find a
		// provider on the JVM.
		DeviceKeyStore.install();
		return sensor;
	}

	@Test
	public void fingerprintLogInIsSwitchedOnByATouchOfTheSensorAndOff() {
		AppRun.member("13900000052");
		ShadowFingerprintManager sensor = sensor();
		Activity more = AppRun.launch(MoreActivity.class, new Intent());
		assertEquals(View.VISIBLE, more.findViewById(R.id.fingerlay).getVisibility());
		CheckBox finger = (CheckBox) more.findViewById(R.id.isopen_finger);
		assertFalse(finger.isChecked());
		// Ticking the box starts a sensor prompt; the sensor's success callback is delivered by
		// settle.
		finger.performClick();
		sensor.authenticationSucceeds();
		AppRun.settle();
		assertEquals("您已经成功开启指纹登录", ShadowToast.getTextOfLatestToast());
		assertEquals("openfignerloginsuccess", LoginState.getFINGER_login(more));
		more = AppRun.launch(MoreActivity.class, new Intent());
		finger = (CheckBox) more.findViewById(R.id.isopen_finger);
		assertTrue(finger.isChecked());
		// Unticking switches the setting off at once, with no sensor step, and clears the stored
		// flag.
		finger.performClick();
		assertEquals("您已经关闭指纹登录！", ShadowToast.getTextOfLatestToast());
		assertEquals("", LoginState.getFINGER_login(more));
	}

	@Test
	public void fingerprintLogInOnceSwitchedOnLogsTheLastAccountInByARecognisedFinger() {
		State.Member member = AppRun.member("13900000053");
		ShadowFingerprintManager sensor = sensor();
		Activity unset = AppRun.launch(LoginRegistActivity.class, new Intent());
		// The finger button stays hidden until fingerprint log-in is switched on.
		assertEquals(View.GONE, unset.findViewById(R.id.login_finger).getVisibility());
		Activity more = AppRun.launch(MoreActivity.class, new Intent());
		more.findViewById(R.id.isopen_finger).performClick();
		sensor.authenticationSucceeds();
		AppRun.settle();
		// Logs out through the settings' confirm dialog, so only the fingerprint setting is left
		// to log in with.
		more.findViewById(R.id.set_cancel).performClick();
		close();
		assertFalse(LoginState.isLogin(more));
		Activity login = openLogIn();
		login.findViewById(R.id.login_finger).performClick();
		// A failed touch shows the not-recognised toast and leaves the user logged out; the prompt
		// still accepts the next touch.
		sensor.authenticationFails();
		AppRun.settle();
		assertEquals(login.getString(R.string.fingerprint_not_recognized), ShadowToast.getTextOfLatestToast());
		assertFalse(LoginState.isLogin(login));
		sensor.authenticationSucceeds();
		AppRun.waitFor(() -> login.isFinishing());
		assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(login).getResultCode());
		backToMe(login);
		assertEquals(member.userId, ((TextView) me().findViewById(R.id.name_show)).getText().toString());
	}

	@Test
	public void settingsOfALoggedOutUserHideLogOutAndFingerprintClearTheCacheAndShowTheTerms() throws Exception {
		Activity more = AppRun.launch(MoreActivity.class, new Intent());
		// A logged-out user sees neither log-out nor the fingerprint setting.
		assertEquals(View.GONE, more.findViewById(R.id.set_cancel).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.fingerlay).getVisibility());
		File cached = new File(more.getCacheDir(), "page.tmp");
		// Creates a file in the cache directory so that clearing the cache can be seen.
		assertTrue(cached.createNewFile());
		more.findViewById(R.id.clearcache).performClick();
		assertEquals("您确定要清除缓存？", dialog());
		close();
		assertFalse(cached.exists());
		more.findViewById(R.id.services).performClick();
		Activity terms = AppRun.follow(more);
		// The terms screen's WebView loads the registration terms address from Constans.
		assertEquals(Constans.UrlRegServicesNew,
				shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** A log-in on a log-in screen started with the given intent. */
	private static Activity logIn(Intent intent, String phone) {
		Activity login = AppRun.launch(LoginRegistActivity.class, intent);
		type(login, R.id.login_account, phone);
		type(login, R.id.login_password, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		// Waiting for the screen to finish makes its result code or next started screen available
		// to the caller.
		AppRun.waitFor(() -> login.isFinishing());
		return login;
	}

	/** The Me tab of the home screen. */
	private void openMe() {
		// Pauses Robolectric's frame callbacks before building the home screen.
		ShadowChoreographer.setPaused(true);
		// setup runs create, start and resume; the controller is kept so backToMe can drive the
		// later lifecycle steps.
		home = Robolectric.buildActivity(IndexActivity.class).setup();
		AppRun.settle();
		// The fourth tab is the Me tab.
		home.get().findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
	}

	/** The Me tab, logged out, and the log-in screen its log-in button opens. */
	private Activity openLogIn() {
		openMe();
		me().findViewById(R.id.order_login).performClick();
		// Kept for backToMe, which returns the log-in screen's result under this request.
		asked = shadowOf(home.get()).peekNextStartedActivityForResult().intent;
		return AppRun.follow(home.get());
	}

	private View me() {
		return me(home.get());
	}

	private static View me(IndexActivity index) {
		// Finds the Me tab's fragment among those the home screen holds, and fails if the tab was
		// never opened.
		for (Fragment f : index.getSupportFragmentManager().getFragments()) {
			if (f instanceof TvFragmentPerson) {
				return f.getView();
			}
		}
		throw new AssertionError("no Me tab");
	}

	/** The home screen comes to the front again and gets the result of the screen it asked for. */
	private void backToMe(Activity finished) {
		// Takes the home screen through the steps Android runs when it is returning to the front;
		// the result arrives before resume, as Android delivers it.
		home.pause().stop().restart();
		shadowOf(home.get()).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		home.resume();
		AppRun.settle();
	}

	/** Waits for the screen of the given type to be started (passing by other requests, such as permissions), and starts it. */
	private static Activity follow(Activity from, Class<? extends Activity> type) {
		// A started intent with no component, or for another screen, is consumed and the wait goes
		// on. The wait ends once the next started intent names the wanted type.
		AppRun.waitFor(() -> {
			Intent next = shadowOf(from).peekNextStartedActivity();
			if (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
				shadowOf(from).getNextStartedActivity();
				return false;
			}
			return next != null;
		});
		return AppRun.follow(from);
	}

	/** Registers a phone on the registration screen with the code the stand-in sent, password abc123. */
	private static void register(Activity regist, String phone) {
		type(regist, R.id.regist_phone, phone);
		getCode(regist, R.id.regist_getsms);
		type(regist, R.id.regist_sms, State.lastSmsCode(phone));
		type(regist, R.id.regist_password, "abc123");
		regist.findViewById(R.id.regist_btn).performClick();
		// Waits for the registration screen to finish before the caller reads its result or the
		// stored member.
		AppRun.waitFor(() -> regist.isFinishing());
	}

	/** Presses a screen's button for an SMS or e-mail code and waits until the code is sent. */
	private static void getCode(Activity screen, int button) {
		// Counting toasts first stops an earlier toast with the same text from ending the wait
		// early.
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		AppRun.waitFor(() -> ShadowToast.shownToastCount() > shown && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The message of the newest app dialog (one or two buttons) still showing, or null. */
	private static String dialog() {
		// Searches newest first, skips dialogs that are no longer showing, and reads either
		// message id, since app dialogs use one of two layouts.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			TextView msg = d.isShowing() ? (TextView) d.findViewById(R.id.dialog_msg) : null;
			if (msg == null && d.isShowing()) {
				msg = (TextView) d.findViewById(R.id.msg);
			}
			if (msg != null) {
				return msg.getText().toString();
			}
		}
		return null;
	}

	/** Presses the confirm button of the newest app dialog. */
	private static void close() {
		// Searches newest first like dialog, checking both button ids, and settles after the press
		// so its effects run before the test goes on.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			View ok = d.isShowing() ? d.findViewById(R.id.dialog_ok) : null;
			if (ok == null && d.isShowing()) {
				ok = d.findViewById(R.id.ok);
			}
			if (ok != null) {
				ok.performClick();
				AppRun.settle();
				return;
			}
		}
		throw new AssertionError("no dialog");
	}

	/** No screen keeps a Tencent token, so the keeper is called as a screen would: a kept token lives from when it was kept. */
	@Test
	public void aKeptTencentTokenIsNoLongerUsableOnceItsLifetimeHasPassed() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		OAuthV2 token = new OAuthV2();
		token.setAccessToken("tencent-token");
		// The lifetime is the text "1".
		token.setExpiresIn("1");
		TencentTokenKeeper.keepAccessToken(app, token);
		OAuthV2 kept = TencentTokenKeeper.readAccessToken(app);
		assertFalse(TencentTokenKeeper.isSessionValid(app, kept.getAccessToken(), kept.getExpiresIn()));
		// The second check comes 1.5 seconds after the first.
		Thread.sleep(1500);
		assertTrue(TencentTokenKeeper.isSessionValid(app, kept.getAccessToken(), kept.getExpiresIn()));
	}
}
