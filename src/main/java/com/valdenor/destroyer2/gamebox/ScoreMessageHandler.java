/*
 * Applies HighScore UI updates on the main thread for messages from fetchScores and loadPage; what
 * 1 carries the MyRankInfo to display.
 */
package com.valdenor.destroyer2.gamebox;

import android.os.Handler;
import android.os.Message;

class ScoreMessageHandler extends Handler {
	final HighScore activity;

	ScoreMessageHandler(HighScore activity) {
		this.activity = activity;
	}

	public void handleMessage(Message m) {
		super.handleMessage(m);
		switch (m.what) {
		// scores loaded
		case 1:
			MyRankInfo rankInfo = (MyRankInfo) m.obj;
			activity.showEntry(rankInfo);
			break;
		// loading failed
		case 2:
			activity.showNoConnection();
			break;
		default:
			break;
		}
	}
}
