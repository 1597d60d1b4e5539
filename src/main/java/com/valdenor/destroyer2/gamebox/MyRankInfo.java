/*
 * Holds the player's own leaderboard rank, score and name; a rank of 0 hides the rank row.
 */
package com.valdenor.destroyer2.gamebox;

class MyRankInfo {
	final HighScore owner;
	int score;
	int rank;
	String name;
	
	MyRankInfo(HighScore parent) {
		this.owner = parent;
		score = 0;
		rank = 0;
	}
}
