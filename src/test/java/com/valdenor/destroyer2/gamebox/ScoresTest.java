/*
 * Robolectric tests of score submission from the results screen and of the HighScore list, run
 * over HTTP against a LeaderboardServer on a port the system picks. Each test starts a server and
 * sets the telephony IMEI, and stops the server afterwards; tests stop and restart it to reach the
 * failure paths. Submissions and list loads report back to the main looper after background work,
 * so await sleeps and idles the looper until its condition holds.
 */
package com.valdenor.destroyer2.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.data.local.ProgressStore;
import com.valdenor.destroyer2.game.GameActivity;
import com.valdenor.destroyer2.game.GameTest;
import com.wiyun.engine.nodes.Button;
import com.wwcd.leaderboard.LeaderboardClient;
import com.wwcd.leaderboard.LeaderboardServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Submits scores from the result screen and lists them on HighScore, against a stand-in server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	LeaderboardServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws IOException {
		startServerAgain();
		setImei("356938035643809");
	}

	void startServerAgain() throws IOException {
		// Port 0 lets the system choose a free port, and leaderboard.url is pointed at it, so a
		// restarted server is found at its new address.
		server = new LeaderboardServer(0);
		System.setProperty("leaderboard.url", "http://localhost:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void setImei(String imei) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
	}

	/** Runs the main looper until the background work it waits for has reported. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 20 ms, about 4 s, before the closing assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Taps Submit on the result screen and answers the name dialog with OK. */
	static AlertDialog submitAs(GameActivity game, String name) {
		// GL (160, 310) is Submit on the results screen; it opens the name dialog that OK
		// confirms.
		GameTest.touch(game, 160, 310);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void submitFromResultScreen() throws Exception {
		LeaderboardClient.saveName(app, "Ann");
		GameActivity game = GameTest.playing();
		GameTest.taps(game, GameTest.WIN_1);
		GameTest.run(3);
		int total = ProgressStore.getTotalScore(app);
		Button submit = ReflectionHelpers.getField(GameTest.layer(), "submitButton");

		GameTest.touch(game, 160, 310);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog title carries the stored total, and the name field is prefilled with the
		// saved name.
		assertEquals(app.getString(R.string.gamebox_score) + " " + total, shadowOf(dialog).getTitle());
		assertEquals("Ann", ((EditText) dialog.findViewById(R.id.input)).getText().toString());
		dialog.dismiss();

		// A blank name, a name with a semicolon and a null IMEI each end in their own toast, and
		// nothing reaches the server.
		submitAs(game, " ");
		assertEquals(app.getString(R.string.gamebox_name_empty), ShadowToast.getTextOfLatestToast());
		submitAs(game, "A;nn");
		assertEquals(app.getString(R.string.gamebox_invalid_string), ShadowToast.getTextOfLatestToast());
		setImei(null);
		submitAs(game, "Ann");
		assertEquals(app.getString(R.string.gamebox_get_imei_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, LeaderboardClient.getScores("destroyer", 0, 8).length);
		setImei("356938035643809");

		// With the server down the dialog closes with the failure toast and the submitted total
		// stays 0.
		server.stop();
		submitAs(game, "Ann");
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.gamebox_submit_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ProgressStore.getSubmittedTotal(app));

		startServerAgain();
		// the server answers only once the submission has been cancelled
		synchronized (server) {
			submitAs(game, "Bob");
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		await(() -> rankOf() == 1);
		// Once the monitor is released the server records Bob at rank 1; after 300 ms more of
		// idling, Submit is still shown and nothing is marked submitted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(submit.isVisible());
		assertEquals(0, ProgressStore.getSubmittedTotal(app));

		// A second submission goes through: Submit hides, the toast gives rank 1 and the total is
		// marked submitted.
		submitAs(game, "Bob");
		await(() -> !submit.isVisible());
		assertEquals(app.getString(R.string.gamebox_submit_successful) + "\nYour rank: 1",
				ShadowToast.getTextOfLatestToast());
		assertEquals(total, ProgressStore.getSubmittedTotal(app));
		HighScore list = Robolectric.buildActivity(HighScore.class).setup().get();
		await(() -> list.getListAdapter().getCount() == 1);
		assertEquals("Bob", cell(list, 0, R.id.name).getText());
		assertEquals("1", cell(list, 0, R.id.rank).getText());
		// The list then shows Bob alone, and your_rank and myrank show the total.
		assertEquals("Your score: ", ((TextView) list.findViewById(R.id.your_rank)).getText().toString());
		assertEquals(String.valueOf(total), ((TextView) list.findViewById(R.id.myrank)).getText());
	}

	int rankOf() {
		try {
			return LeaderboardClient.getMyRank(app);
		} catch (IOException e) {
			// An unreachable server counts as rank 0 so await keeps polling.
			return 0;
		}
	}

	TextView cell(HighScore list, int row, int id) {
		// A null convertView makes the adapter build a fresh row for each lookup.
		return (TextView) list.getListAdapter().getView(row, null, list.getListView()).findViewById(id);
	}

	@Test
	public void highScoresPagesAndRetries() throws Exception {
		for (int i = 1; i <= 10; i++) {
			// Ten players score 999 down to 990; only P1 has a known flag, the rest get the
			// fallback.
			LeaderboardClient.submitScore("destroyer", "P" + i, 1000 - i, "imei" + i, i == 1 ? "us" : "zz");
		}
		// Me uses the device IMEI set in startServer, so myrank shows 995; with Me the board holds
		// 11 scores, a first page of 8 and a second of 3.
		LeaderboardClient.submitScore("destroyer", "Me", 995, "356938035643809", "de");
		HighScore list = Robolectric.buildActivity(HighScore.class).setup().get();
		await(() -> list.getListAdapter().getCount() == 8);
		assertEquals("P1", cell(list, 0, R.id.name).getText());
		assertEquals("1", cell(list, 0, R.id.rank).getText());
		assertEquals(app.getString(R.string.gamebox_score) + " 999", cell(list, 0, R.id.score).getText());
		View first = list.getListAdapter().getView(0, null, list.getListView());
		assertEquals(R.drawable.flag_us, shadowOf(((ImageView) first.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, first.findViewById(R.id.rank_img).getVisibility());
		View fourth = list.getListAdapter().getView(3, null, list.getListView());
		assertEquals(View.GONE, fourth.findViewById(R.id.rank_img).getVisibility());
		assertEquals(R.drawable.flag_unknown, shadowOf(((ImageView) fourth.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, list.findViewById(R.id.myrank).getVisibility());
		assertEquals("995", ((TextView) list.findViewById(R.id.myrank)).getText());

		// The second page starts at rank 9 and, being the last, disables Next.
		list.findViewById(R.id.next).performClick();
		await(() -> list.getListAdapter().getCount() == 3);
		assertEquals("9", cell(list, 0, R.id.rank).getText());
		assertFalse(list.findViewById(R.id.next).isEnabled());
		// Prev brings back the first page even with the server stopped.
		server.stop();
		list.findViewById(R.id.prev).performClick();
		await(() -> list.getListAdapter().getCount() == 8);
		assertEquals("P1", cell(list, 0, R.id.name).getText());

		list.findViewById(R.id.btnMoreGames).performClick();
		// More games opens a market: URI.
		assertEquals("market", shadowOf(list).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void noServerShowsRetryThatLoadsAgain() throws Exception {
		server.stop();
		HighScore list = Robolectric.buildActivity(HighScore.class).setup().get();
		TextView loading = list.findViewById(R.id.loading);
		// Without a server the loading text changes to the no-connection message and Retry shows.
		await(() -> loading.getText().toString().equals(app.getString(R.string.gamebox_no_connection)));
		assertEquals(View.VISIBLE, list.findViewById(R.id.retry).getVisibility());
		startServerAgain();
		LeaderboardClient.submitScore("destroyer", "Ann", 50, "imei1", "fr");
		list.findViewById(R.id.retry).performClick();
		// After a restart Retry loads the one score and hides itself; myrank stays hidden, no
		// score having been sent under the device IMEI.
		await(() -> list.getListAdapter().getCount() == 1);
		assertEquals(View.GONE, list.findViewById(R.id.retry).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.myrank).getVisibility());
	}
}
