/*
 * Collects a player name for a score and submits it to the leaderboard. showScoreDialog builds an
 * input dialog prefilled with the saved name; its OK listener calls submitScore, which checks the
 * device IMEI, optionally saves the name, and runs a ScoreSubmitTask under a cancellable progress
 * dialog. Results go to the owner's handler, and the static cancelled flag lets that handler
 * ignore results that arrive after a cancel.
 */
package com.valdenor.destroyer2.gamebox;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valdenor.destroyer2.R;
import com.wwcd.leaderboard.LeaderboardClient;
import com.wwcd.util.DeviceInfo;
import com.wwcd.util.MessageUtils;
import com.wwcd.util.ProgressTaskDialog;
import com.wwcd.util.StringUtils;

/**
 * Show the score submission controller. Score dialog controller also manages the submission
 * of score
 * 
 *
 */
public class ScoreDialogController {

	/**
	 * Static and shared by all controllers: reset to false before each submission and set true by
	 * ScoreSubmitTask.onCancel.
	 */
	public static boolean cancelled = false;
	
	/**
	 * the owner of the score submission dialog
	 */
	HandlerHolder owner = null;
	
	public ScoreDialogController(HandlerHolder owner) {
		this.owner = owner;
	}
	
	/**
	 * Open the Alert Dialog for score submission
	 * 
	 */
	public void showScoreDialog(final Context context,  final int score) {
		
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View textEntryView = inflater.inflate(
				R.layout.gamebox_input_text, null);
		
		final EditText input = (EditText) textEntryView.findViewById(R.id.input);
			
		final String oldName = LeaderboardClient.getSavedName(context);
		if (StringUtils.isNotEmpty(oldName)) {
		    input.setText(oldName);
		}
	
		String title = context.getString(R.string.gamebox_score) + " " + score;
		new AlertDialog.Builder(context).setTitle(title).setView(textEntryView)
				.setPositiveButton(R.string.gamebox_ok,
						new NameInputClickListener(this, input, context, score,
								oldName)).setNegativeButton(R.string.gamebox_cancel, null).show();
	}
	
	/**
	 * Submit the score to the server, saving the name first if saveName is set
	 */
	protected void submitScore(Context context, String name, int score, boolean saveName) {
		String imei = DeviceInfo.getImei(context);
		// Without an IMEI the submission stops before the name is saved.
		if (StringUtils.isEmpty(imei)) {
			MessageUtils.showWarning(context, R.string.gamebox_get_imei_error);
			return;
		}
		if (saveName) {
			LeaderboardClient.saveName(context, name);
		}
		// Resetting here keeps a cancel from an earlier submission from hiding this one's result.
		cancelled = false;
		ScoreSubmitTask task = new ScoreSubmitTask(this, context, name, score, imei);
		ProgressTaskDialog dialog = new ProgressTaskDialog(context,
				task, R.string.gamebox_submit, R.string.gamebox_submitting, R.string.gamebox_cancel);
		dialog.show();
	}
}
