package net.dravator.temp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.dravator.AppTestCase;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModelList;

import org.junit.Test;

public class UserActionTest extends AppTestCase {

	@Test
	public void registersByPhoneWithTheSentCodeThenLogsIn() throws Exception {
		final UserAction action = new UserAction(app);
		final String phone = "13900001234";
		StatusModel sent = (StatusModel) run(action, new Runnable() {
			public void run() {
				action.getCode(phone, 1);
			}
		});
		assertEquals("2002", sent.getStatus());
		final String code = server.lastCode(phone);
		assertEquals(Boolean.TRUE, run(action, new Runnable() {
			public void run() {
				action.checkCode(phone, code);
			}
		}));
		StatusModel registered = (StatusModel) run(action, new Runnable() {
			public void run() {
				action.registerPhone("haibin", "secret7", phone);
			}
		});
		assertEquals("2002", registered.getStatus());

		UserModelList login = (UserModelList) run(action, new Runnable() {
			public void run() {
				action.login(phone, "secret7");
			}
		});
		assertEquals("2002", login.getStatus());
		assertEquals("haibin", app.getUserModel().getUserName());
		assertTrue(app.hasLogin());
	}

	@Test
	public void refusesAWrongCodeAndAWrongPassword() throws Exception {
		final UserAction action = new UserAction(app);
		run(action, new Runnable() {
			public void run() {
				action.getCode("13900005678", 1);
			}
		});
		assertEquals(Boolean.FALSE, run(action, new Runnable() {
			public void run() {
				action.checkCode("13900005678", "000000".equals(server.lastCode("13900005678")) ? "111111" : "000000");
			}
		}));
		UserModelList login = (UserModelList) run(action, new Runnable() {
			public void run() {
				action.login("jiaojiang", "wrong-password");
			}
		});
		assertNotEquals("2002", login.getStatus());
		assertFalse(app.hasLogin());
	}
}
