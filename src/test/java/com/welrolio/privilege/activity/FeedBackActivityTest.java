/*
 * Checks FeedBackActivity's submit button. With empty fields it shows a prompt dialog and sends
 * nothing; once feedback and contact are filled, it posts them and later shows a success dialog.
 * The request is observed through the java.util.logging logger that Apache HttpClient writes its
 * wire traffic to.
 */
package com.welrolio.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.welrolio.privilege.Loop;
import com.welrolio.privilege.R;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@BeforeClass
	public static void server() {
		standin.StandInServer.start();
	}

	/**
	 * Message of the latest AlertDialog as a String; String.valueOf gives "null" when there is no
	 * message, so a startsWith check in a wait keeps waiting instead of throwing.
	 */
	static String message() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void refusesEmptyTextAndPostsFilledOne() {
		// Read what HttpClient puts on the wire off the main thread (the post runs on a worker): the
		// server answering may run in another process (a session's), whose feedbacks() this JVM cannot see.
		StringBuilder wire = new StringBuilder();
		Thread self = Thread.currentThread();
		Handler sniff = new Handler() {
			public void publish(LogRecord r) {
				// Records logged on the test thread are skipped, so only the worker thread's
				// traffic is kept.
				if (Thread.currentThread() != self) {
					wire.append(r.getMessage());
				}
			}
			public void flush() {}
			public void close() {}
		};
		Logger log = Logger.getLogger("org.apache.http.wire");
		// Lowers the logger level to FINEST so the wire records reach the handler.
		log.setLevel(Level.FINEST);
		log.addHandler(sniff);
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		feedback.findViewById(R.id.btnSubmit).performClick();
		assertEquals("您的意见很重要，请仔细填写！", message());
		// An empty wire shows that the empty form made no request.
		assertEquals("", wire.toString());

		((EditText) feedback.findViewById(R.id.edtFeedBack)).setText("地图太慢");
		((EditText) feedback.findViewById(R.id.edtContact)).setText("13800000000");
		feedback.findViewById(R.id.btnSubmit).performClick();
		Loop.until(() -> message().startsWith("提交成功"));
		// Removed once the success dialog shows and before wire is read, so later logging cannot
		// add to it.
		log.removeHandler(sniff);
		// The body is form-encoded UTF-8, so the feedback text appears percent-encoded; the
		// response line must carry ok.
		assertTrue(wire.toString(), wire.toString().contains(">> \"POST /index.php/feedback/ ")
				&& wire.toString().contains(">> \"feedback=%E5%9C%B0%E5%9B%BE%E5%A4%AA%E6%85%A2&")
				&& wire.toString().contains("&contact=13800000000\"") && wire.toString().contains("<< \"ok\""));
	}
}
