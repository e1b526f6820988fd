/*
 * Robolectric tests that drive MainActivity from the semester grid through a topic list into a
 * quiz and its result screen, and back via the toolbar icon. A local quiz server is started once
 * per class, and the JVM's HTTP proxy properties send the app's requests to it, so quiz content
 * comes from its question table. Each test builds a fresh activity, and quiz tests must wait for
 * the activity's background Test task to finish before inspecting views.
 */
package com.belromex.iticopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static HttpServer server;
	MainActivity activity;

	@BeforeClass
	public static void startQuizServer() throws Exception {
		// Port 0 lets the OS choose a free port; start() reads the chosen port back from the
		// server address.
		server = QuizServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
	}

	@AfterClass
	public static void stopQuizServer() {
		server.stop(0);
	}

	@Before
	public void start() {
		// Reset before every test because noServerKeepsTopicListWithMessage points the proxy at a
		// dead port; without this, later tests would inherit it.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsOnSemesterGrid() {
		assertEquals(View.VISIBLE, activity.semLayout.getVisibility());
		assertEquals(2, activity.gv.getAdapter().getCount());
		assertEquals("Semester 1", row(activity.gv, 0, R.id.name));
		assertEquals("Semester 2", row(activity.gv, 1, R.id.name));
	}

	@Test
	public void semesterListsItsTopics() {
		activity.gv.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, activity.topLayout.getVisibility());
		assertEquals("Semester 1", activity.topStatus.getText().toString());
		assertEquals(3, activity.lv.getAdapter().getCount());
		assertEquals("Windows", row(activity.lv, 1, R.id.nameEng));

		// Rebuilds the activity so the second semester is picked from a fresh grid rather than
		// from the already open topic list.
		start();
		activity.gv.performItemClick(null, 1, 1);
		assertEquals("Semester 2", activity.topStatus.getText().toString());
		assertEquals("Networking", row(activity.lv, 0, R.id.nameEng));
	}

	@Test
	public void backIconOnTopicsReturnsToGrid() {
		activity.gv.performItemClick(null, 0, 0);
		clickBack();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.semLayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.topLayout).getVisibility());
	}

	@Test
	public void shareButtonStartsChooser() {
		click(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only a substring is checked: the shared text must contain a details?id= link with the
		// app's package.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.belromex.iticopa"));
	}

	@Test
	public void topicOpensQuizOnItsFirstQuestion() throws Exception {
		openSecondTopic();
		assertEquals("Q.1.  Which keys copy the selection?", text(R.id.textView1));
		assertEquals("1 Out Of 3", text(R.id.totalquestion));
		// The timebar shows the chosen topic's title, the topic1 entry at the clicked position 1.
		assertEquals(activity.getResources().getStringArray(R.array.topic1)[1], text(R.id.timebar));
	}

	@Test
	public void noServerKeepsTopicListWithMessage() throws Exception {
		// Binding and then closing a socket leaves a port with nothing listening, so the request
		// fails to connect and the activity must stay on the topic list.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		openSecondTopic();
		assertEquals("No Internet Or Try Again", activity.topStatus.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.topLayout).getVisibility());
		assertNull(activity.findViewById(R.id.testLayout));
	}

	@Test
	public void topicWithoutQuestionsKeepsTopicListWithMessage() throws Exception {
		activity.gv.performItemClick(null, 0, 0);
		// Calls loadTest directly with topic id 7; the expected outcome is the same message as a
		// failed request, with no quiz layout added.
		activity.loadTest(7, "No questions served", 0);
		waitForTest();
		assertEquals("No Internet Or Try Again", activity.topStatus.getText().toString());
		assertNull(activity.findViewById(R.id.testLayout));
	}

	@Test
	public void optionShowsCorrectAnswer() throws Exception {
		openSecondTopic();
		click(R.id.radio0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.corrAns).getVisibility());
		assertEquals("C. Ctrl+C", text(R.id.corrAns));
	}

	@Test
	public void nextAndPreviousKeepChoices() throws Exception {
		openSecondTopic();
		click(R.id.radio2);
		click(R.id.btnnext);
		assertEquals("Q.2.  Where do deleted files go first?", text(R.id.textView1));
		assertEquals(-1, checkedOption());
		click(R.id.btnpre);
		assertEquals(R.id.radio2, checkedOption());
	}

	@Test
	public void submitCountsOneRightOneWrongOneUnanswered() throws Exception {
		openSecondTopic();
		// Trace: radio2 is option C, the right answer to Q1; radio1 on Q2 counts as wrong; Q3 is
		// left blank, giving 1 right, 1 wrong and 1 not attempted out of 3.
		click(R.id.radio2);
		click(R.id.btnnext);
		click(R.id.radio1);
		// Submit stays hidden until the last question is shown.
		assertEquals(View.GONE, activity.findViewById(R.id.btnsub).getVisibility());
		click(R.id.btnnext);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnsub).getVisibility());
		click(R.id.btnsub);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.resultLayout).getVisibility());
		assertEquals("Correct Question     1", text(R.id.correctq));
		assertEquals("Wrong Question      1", text(R.id.wrongq));
		assertEquals("Question Not Attempted      1", text(R.id.notansq));
		assertEquals("Total Question      3", text(R.id.totalq));
		assertEquals(activity.getResources().getStringArray(R.array.topic1)[1], text(R.id.testname));
	}

	@Test
	public void backIconOnQuizReturnsToGrid() throws Exception {
		openSecondTopic();
		assertNotNull(activity.findViewById(R.id.testLayout));
		clickBack();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.semLayout).getVisibility());
		assertNull(activity.findViewById(R.id.testLayout));
	}

	/** Semester 1, second topic (topid 2), then waits for the Test task to finish. */
	void openSecondTopic() throws InterruptedException {
		activity.gv.performItemClick(null, 0, 0);
		activity.lv.performItemClick(null, 1, 1);
		waitForTest();
	}

	void waitForTest() throws InterruptedException {
		// Polls at most 250 times at 20 ms, about five seconds, idling the main looper on each
		// pass so the task's main-thread callbacks run; on timeout it returns quietly and the
		// assertions that follow fail.
		for (int i = 0; i < 250 && activity.test.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	String row(AdapterView<?> view, int position, int id) {
		// A null convertView forces a fresh inflation, so the row reflects only this position.
		View row = view.getAdapter().getView(position, null, view);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	int checkedOption() {
		return ((RadioGroup) activity.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId();
	}

	void clickBack() {
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		// Clicks every ImageButton child; the toolbar's navigation (back) icon is one of them.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}
}
