package com.symetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.symetro.ui.LoginActivity;
import com.symetro.utils.SPUtil;

import com.symetro.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against stubs/server, started once in the test JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** Signs in as the stand-in's user through the app's LoginActivity. */
	public static void signIn() throws InterruptedException {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name_input)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_pwd_input)).setText("123456");
		login.findViewById(R.id.login_ok).performClick();
		waitFor(() -> !SPUtil.get(login, "userId").equals(""));
	}

	/** Lets the main looper (and its clock) run until the app's threads have brought what is waited for. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}
}
