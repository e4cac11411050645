/*
 * Drives the account screens end to end in Robolectric against the stub server. Each test builds a
 * starting screen, types into its EditTexts, clicks its buttons and runs the main looper until a
 * toast, an alert text or finish() appears. next() plays the host's part by starting each screen
 * the app asked for from its recorded intent. Each activity here is built on its own, so a
 * screen's result is handed back by hand with receiveResult. Login state is checked in three
 * places: the application's user model, SharedPreferencesDao and the stub server's user records.
 */
package net.dravator.ejiaojiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.dravator.AppTestCase;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temple2.activity.UserNickNameUpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs (issue 6): login, register and forgotten password by phone, forgotten password by
 * e-mail, change password, nickname, feedback and the settings screen, driven through their views.
 */
public class AccountJobsTest extends AppTestCase {

	@Test
	public void loginFromTheRightMenuKeepsTheAccountAndShowsTheName() throws Exception {
		// Home starts logged out, so the right menu's name label shows the login prompt.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		TextView userName = (TextView) home.get().findViewById(R.id.tvUserLogin);
		assertEquals("点击登录", userName.getText().toString());
		home.get().findViewById(R.id.ibtnUserHead).performClick();
		// Peeks rather than takes the intent: it is kept to pair the login result with Home's
		// request later, while next() consumes it to start LoginActivity.
		Intent asked = shadowOf(app).peekNextStartedActivity();
		Activity login = next().get();
		assertTrue(login instanceof LoginActivity);

		// An empty account is caught on the screen with a toast, before any request is sent.
		click(login, R.id.btnUserLogin);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		// A five-character password fails the 6 to 20 length check, which shows in the alert view
		// without a server call.
		type(login, R.id.etPhoneNum, "jiaojiang");
		type(login, R.id.etUserPwd, "12345");
		click(login, R.id.btnUserLogin);
		assertTrue(texts(login.findViewById(R.id.tvAlertError)).contains("密码长度为6-20位"));
		// A wrong password does reach the stub server, and its refusal appears in the screen's
		// status alert.
		type(login, R.id.etUserPwd, "wrong-pwd");
		click(login, R.id.btnUserLogin);
		waitFor(login, "登录失败，用户名或密码错误");

		type(login, R.id.etUserPwd, "123456");
		click(login, R.id.btnUserLogin);
		// A correct login finishes the screen. Account 10001 must then be in the app model, and
		// its id and name must be in shared preferences.
		waitFinished(login);
		assertEquals(10001, app.getUserModel().getUserId());
		assertEquals("10001", SharedPreferencesDao.getUserId(app));
		assertEquals("jiaojiang", SharedPreferencesDao.getUserName(app));
		// Delivers the login screen's result to Home with the request intent peeked earlier. Only
		// after this result does Home refresh the name label.
		shadowOf(home.get()).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals("jiaojiang", userName.getText().toString());
	}

	@Test
	public void registersByPhoneWithTheSentCodeAndTheNewAccountLogsIn() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btnRegister);
		Activity register = next().get();
		// A number the stub server already knows is refused. A new number makes the screen finish
		// and ask for the code check screen.
		type(register, R.id.etPhoneNum, "13800000001");
		click(register, R.id.btnRegister);
		waitFor(register, "该手机号已注册");
		type(register, R.id.etPhoneNum, "13900001234");
		click(register, R.id.btnRegister);
		waitFinished(register);

		Activity check = next().get();
		assertTrue(check instanceof RegisterCheckPhoneActivity);
		// A made-up code is rejected. server.lastCode reads the code the stub server issued for
		// that number, and that code succeeds.
		type(check, R.id.etCheckCode, "000000");
		type(check, R.id.etNickName, "haibin");
		type(check, R.id.etUserPwd, "secret7");
		click(check, R.id.btnRegister);
		waitFor(check, "验证码错误");
		type(check, R.id.etCheckCode, server.lastCode("13900001234"));
		click(check, R.id.btnRegister);
		waitFor(check, "注册成功，请登录");
		waitFinished(check);
		// The stub server files the new user under the nickname, with the phone number as one of
		// its fields.
		assertEquals("13900001234", server.user("haibin").get("phone").getAsString());

		// The first login screen is still alive underneath, so the new account logs in there.
		type(login, R.id.etPhoneNum, "13900001234");
		type(login, R.id.etUserPwd, "secret7");
		click(login, R.id.btnUserLogin);
		waitFinished(login);
		assertEquals("haibin", app.getUserModel().getUserName());
	}

	@Test
	public void forgottenPasswordByPhoneSetsANewPasswordThatLogsIn() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.ibtnForgetPwd);
		Activity register = next().get();
		// In forgotten-password mode the number check is reversed: an unknown number is refused
		// and a known one goes on.
		type(register, R.id.etPhoneNum, "13900009999");
		click(register, R.id.btnRegister);
		waitFor(register, "该手机号未注册");
		type(register, R.id.etPhoneNum, "13800000001");
		click(register, R.id.btnRegister);
		waitFinished(register);

		Activity check = next().get();
		// The code check screen hides its nickname and password block in this mode, since only the
		// code is needed.
		assertEquals(View.GONE, check.findViewById(R.id.llRegisterLayout).getVisibility());
		type(check, R.id.etCheckCode, server.lastCode("13800000001"));
		click(check, R.id.btnRegister);
		// Waits for the code check to ask for the reset screen, which it does only after the
		// server has answered.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent asked = shadowOf(app).peekNextStartedActivity();
		Activity reset = next().get();
		assertTrue(reset instanceof UserFindPwdActivity);
		type(reset, R.id.etUserPwd, "newpass1");
		click(reset, R.id.btnUpdate);
		waitFinished(reset);
		// Handing the reset screen's result back to the code check screen must make it finish as
		// well.
		shadowOf(check).receiveResult(asked, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		assertTrue(check.isFinishing());

		// The old password now fails and the new one logs in, which proves the server stored the
		// reset.
		type(login, R.id.etPhoneNum, "13800000001");
		type(login, R.id.etUserPwd, "123456");
		click(login, R.id.btnUserLogin);
		waitFor(login, "登录失败，用户名或密码错误");
		type(login, R.id.etUserPwd, "newpass1");
		click(login, R.id.btnUserLogin);
		waitFinished(login);
	}

	@Test
	public void forgottenPasswordByEmailShowsTheMaskedAddress() throws Exception {
		Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		// An address with no dot in its domain fails the format check on the screen.
		type(forget, R.id.etPhoneNum, "jiaojiang@example");
		click(forget, R.id.btnRegister);
		assertTrue(texts(forget.findViewById(R.id.tvAlertError)).contains("邮箱格式不正确"));
		type(forget, R.id.etPhoneNum, "jiaojiang@example.com");
		click(forget, R.id.btnRegister);
		waitFor(forget, "发送成功");
		waitFinished(forget);
		Activity sent = next().get();
		// The sent screen masks the address's local part, keeping its first two letters and its
		// last: jiaojiang becomes ji...g.
		assertEquals("ji...g@example.com", ((TextView) sent.findViewById(R.id.tvEmail)).getText().toString());
	}

	@Test
	public void changesThePasswordOfTheLoggedInUser() throws Exception {
		login("jiaojiang", "123456");
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.llUpdatePwdLayout);
		Activity update = next().get();
		// On this screen the etNickName field takes the old password. A wrong old password is
		// refused by the server.
		type(update, R.id.etNickName, "654321");
		type(update, R.id.etUserPwd, "newpass1");
		click(update, R.id.btnRegister);
		waitFor(update, "原密码错误");
		type(update, R.id.etNickName, "123456");
		click(update, R.id.btnRegister);
		waitFor(update, "修改成功");
		waitFinished(update);
		// The stub server's record must now hold the new password.
		assertEquals("newpass1", server.user("jiaojiang").get("pwd").getAsString());
	}

	@Test
	public void changesTheNicknameAndShowsItInSettingsAndTheRightMenu() throws Exception {
		login("jiaojiang", "123456");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.llSettingLayout).performClick();
		// Each screen is paused before the next one starts, as on a real switch, so that resuming
		// it later makes it reload the changed name.
		home.pause();
		ActivityController<?> setting = next();
		assertEquals("jiaojiang", ((TextView) setting.get().findViewById(R.id.tvNickName)).getText().toString());
		click(setting.get(), R.id.llNickNameLayout);
		setting.pause();
		Activity nick = next().get();
		assertTrue(nick instanceof UserNickNameUpdateActivity);
		assertEquals("jiaojiang", ((EditText) nick.findViewById(R.id.etNickName)).getText().toString());
		// A name of one space counts as empty and is rejected on the screen.
		type(nick, R.id.etNickName, " ");
		click(nick, R.id.btnUpdate);
		assertTrue(texts(nick.findViewById(R.id.tvAlertError)).contains("请输入昵称"));
		type(nick, R.id.etNickName, "椒江人");
		click(nick, R.id.btnUpdate);
		waitFor(nick, "修改成功");
		waitFinished(nick);

		// The stub server looks users up by name, so account 10001 must now be found under the new
		// nickname.
		assertEquals(10001, server.user("椒江人").get("userId").getAsInt());
		assertEquals("椒江人", SharedPreferencesDao.getUserName(app));
		// Resuming settings and then Home must show the new name without rebuilding either screen.
		setting.resume();
		assertEquals("椒江人", ((TextView) setting.get().findViewById(R.id.tvNickName)).getText().toString());
		home.resume();
		assertEquals("椒江人", ((TextView) home.get().findViewById(R.id.tvUserLogin)).getText().toString());
	}

	@Test
	public void feedbackNeedsALoginAndATextThenReachesTheServer() throws Exception {
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.llSuggessLayout);
		Activity suggess = next().get();
		type(suggess, R.id.etSuggess, "公交站牌太小");
		// Without a login, the send button only shows a toast and asks for LoginActivity; nothing
		// is sent.
		click(suggess, R.id.btnRight);
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertTrue(next().get() instanceof LoginActivity);

		login("jiaojiang", "123456");
		// After login, text of spaces only is still refused. The real text then reaches the
		// server's feedback list as its only entry.
		type(suggess, R.id.etSuggess, "  ");
		click(suggess, R.id.btnRight);
		waitFor(suggess, "请输入反馈内容");
		type(suggess, R.id.etSuggess, "公交站牌太小");
		click(suggess, R.id.btnRight);
		waitFor(suggess, "反馈已提交，谢谢");
		waitFinished(suggess);
		assertEquals("[公交站牌太小]", server.feedbacks().toString());
	}

	@Test
	public void settingsGateOnLoginLogOutAndCheckForUpdates() throws Exception {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		Activity setting = controller.get();
		View logout = setting.findViewById(R.id.btnLogout);
		// When logged out, the logout button is hidden and the nickname row asks for LoginActivity
		// instead of its editor.
		assertEquals(View.GONE, logout.getVisibility());
		click(setting, R.id.llNickNameLayout);
		assertTrue(next().get() instanceof LoginActivity);

		login("jiaojiang", "123456");
		// Pausing and resuming makes settings re-read the login state, which shows the logout
		// button.
		controller.pause().resume();
		assertEquals(View.VISIBLE, logout.getVisibility());
		// Logging out hides the button at once. It also clears the login in the app model and the
		// stored name.
		logout.performClick();
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, logout.getVisibility());
		assertFalse(app.hasLogin());
		assertEquals("", SharedPreferencesDao.getUserName(app));
	}

	// ---------- helpers ----------

	/** Logs in through the app's own action, as the login screen does. */
	private void login(final String account, final String pwd) throws Exception {
		// Calls UserAction directly and blocks in run() until the action's listener reports the
		// end. It then requires that the app counts as logged in.
		final UserAction action = new UserAction(app);
		run(action, new Runnable() {
			public void run() {
				action.login(account, pwd);
			}
		});
		assertTrue(app.hasLogin());
	}

	/** The host's part: starts the activity the app asked for last, with its intent. */
	private ActivityController<? extends Activity> next() throws Exception {
		// Takes rather than peeks the latest start request, so each request is started once. The
		// assert fails the test when the app asked for nothing.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("the app asked for a screen", intent);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// Idles the main looper so that work the new screen posted during setup has run before the
		// caller inspects it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Sets the text directly; no key events are sent, so only code that reads the field's text
	 * sees the change.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits until the screen shows the text (the status alert's message). */
	private static void waitFor(final Activity activity, final String text) throws Exception {
		// Searches the whole window, so the text counts wherever it is visible. runUntil fails the
		// test after fifteen seconds.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/**
	 * isFinishing turns true as soon as finish() is called, before the screen is destroyed.
	 */
	private static void waitFinished(final Activity activity) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}
}
