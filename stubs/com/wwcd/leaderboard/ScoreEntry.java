package com.wwcd.leaderboard;

/** Stand-in for the wwcd leaderboard library's row: one ranked score. */
public class ScoreEntry {
	public String name;
	public String country;
	public int rank;
	public int score;
}
