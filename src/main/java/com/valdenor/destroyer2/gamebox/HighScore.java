/*
 * Pages through an online leaderboard eight entries at a time. setupViews wires the buttons, adds
 * a loading header and starts a LoadScoresTask; fetchScores runs off the UI thread, caches each
 * page and reports through ScoreMessageHandler. showEntry updates the player's rank row and paging
 * buttons, while loadPage serves cached pages directly or fetches again. offset, scores and the
 * cache are shared between the background fetch and the UI-thread code.
 */
package com.valdenor.destroyer2.gamebox;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.ads.AdBanner;
import com.wwcd.log.Logger;
import com.wwcd.leaderboard.LeaderboardClient;
import com.wwcd.leaderboard.ScoreEntry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the high score list.
 * 
 */
public class HighScore extends ListActivity {
		
	private Button moreGamesButton;
	
	private Button prevButton;
	
	private Button nextButton;
	
	/**
	 * Starts empty so the first adapter has a zero-length list while loading.
	 */
	private ScoreEntry[] scores = {};
	
	/**
	 * Offset of the first entry on the current page; the page buttons step it by 8 and it is the
	 * cache key.
	 */
	int offset = 0;
	
	protected Handler handler = new ScoreMessageHandler(this);
		
	TextView yourRankView;

	TextView myRankView;
	
	private View loadingView;
	
	ProgressBar progressBar;
	
	TextView loadingText;
	
	Button retryButton;
	
	/**
	 * Raw Map written by the background fetch and read in loadPage; cleared on each onCreate.
	 */
	private Map cache = new HashMap();
	
	/**
	 * The player's own entry; filled at most once, on the first fetch that finds a positive rank
	 * while score is still 0.
	 */
	MyRankInfo myEntry = new MyRankInfo(this);
	
	private void setupViews() {
		
		moreGamesButton = (Button) findViewById(R.id.btnMoreGames);
		prevButton = (Button) findViewById(R.id.prev);
		nextButton = (Button) findViewById(R.id.next);
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);
		moreGamesButton.setEnabled(true);
		
		moreGamesButton.setOnClickListener(new MarketClickListener(this));
		
		yourRankView = (TextView) findViewById(R.id.your_rank);
		
		myRankView = (TextView) findViewById(R.id.myrank);
	    
	    LayoutInflater inflater = LayoutInflater.from(this);
		loadingView = inflater.inflate(
				R.layout.gamebox_loading, null);
		// The header must be added before setListAdapter, which refreshAdapter calls next.
		getListView().addHeaderView(loadingView);
		progressBar = (ProgressBar) loadingView.findViewById(R.id.progress);
	    loadingText = (TextView) loadingView.findViewById(R.id.loading);
	    
	    retryButton = (Button) loadingView.findViewById(R.id.retry); 
	    retryButton.setOnClickListener(new RetryClickListener(this));
	    refreshAdapter();
	    new LoadScoresTask(this).execute((Void) null);
	    
	    prevButton.setOnClickListener(new PrevPageClickListener(this));
		nextButton.setOnClickListener(new NextPageClickListener(this));
	}
	
	private void refreshAdapter() {
		ScoreListAdapter adapter = new ScoreListAdapter(this,
				scores);
		setListAdapter(adapter);
	}
	
	final void showNoConnection() {
		retryButton.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.gamebox_no_connection);
		progressBar.setVisibility(View.GONE);
	}
	
	private void sendHandlerMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
	
	/**
	 * Runs on the LoadScoresTask background thread, so it only posts results to the handler
	 * instead of touching views.
	 */
	final void fetchScores() {
		try {
			scores = LeaderboardClient.getScores("destroyer", offset, 8);

			int rank = LeaderboardClient.getMyRank(this);
			if (rank > 0 && myEntry.score == 0) {
				myEntry.rank = rank;
				myEntry.score = LeaderboardClient.getScoreOfRank("destroyer", rank);
				myEntry.name = LeaderboardClient.getSavedName(this);
			}

			// pages are cached by their offset
			cache.put(offset, scores);
			Message message = handler.obtainMessage(1, myEntry);
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Logger.log(getClass(), e.getMessage());
			// An IOException from any leaderboard call sends message 2, which shows the retry
			// state.
			sendHandlerMessage(2);
		}
	}

	void showEntry(MyRankInfo rankInfo) {
		if (rankInfo.rank != 0) {
			yourRankView.setVisibility(View.VISIBLE);
			myRankView.setVisibility(View.VISIBLE);
			myRankView.setText("" + rankInfo.score);
		} else {
			yourRankView.setVisibility(View.GONE);
			myRankView.setVisibility(View.GONE);
		}
		refreshAdapter();
		retryButton.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		moreGamesButton.setEnabled(true);
		if (offset == 0) {
			prevButton.setEnabled(false);
		} else {
			prevButton.setEnabled(true);
		}
		// A page shorter than 8 is treated as the last one; a full page holding exactly the final
		// 8 entries still enables next, which then leads to an empty page.
		if (scores.length < 8) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}
	
	/**
	 * Clears the list and shows the loading state first, then either reposts a cached page through
	 * the handler or starts a new fetch.
	 */
	final void loadPage() {
		scores = new ScoreEntry[0];
		refreshAdapter();
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.gamebox_loading);
		progressBar.setVisibility(View.VISIBLE);
		
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);
		
		// An offset not yet seen returns null here, which selects the network fetch.
		scores = (ScoreEntry[]) cache.get(offset);
		if (scores != null) {
            Message message = handler.obtainMessage(1,
    				myEntry);
            handler.sendMessage(message);
		} else {
			new LoadScoresTask(this).execute((Void) null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		setContentView(R.layout.gamebox_highscore);
		
		AdBanner.createBanner(this);
		
		cache.clear();
		
		setupViews();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
}
