package com.wwcd.leaderboard;

import android.content.Context;

import com.wwcd.util.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the wwcd leaderboard library's client. It talks plain HTTP to the leaderboard
 * server at the address in the system property leaderboard.url (this machine's port 8765 by
 * default; see LeaderboardServer). Rows come back one a line as name;country;rank;score.
 */
public class LeaderboardClient {
	private static final String PREFS = "leaderboard";

	private static String call(String path, String... params) throws IOException {
		StringBuilder url = new StringBuilder(System.getProperty("leaderboard.url", "http://localhost:8765")).append(path);
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		} finally {
			c.disconnect();
		}
	}

	private static int number(String text) throws IOException {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new IOException("bad answer: " + text);
		}
	}

	/** Sends a score; returns its rank. */
	public static int submitScore(String game, String name, int score, String imei, String country) throws IOException {
		return number(call("/submit", "game", game, "name", name, "score", String.valueOf(score), "imei", imei,
				"country", country));
	}

	/** One page of the game's ranking, best first; fewer rows on the last page. */
	public static ScoreEntry[] getScores(String game, int offset, int count) throws IOException {
		String text = call("/scores", "game", game, "offset", String.valueOf(offset), "count", String.valueOf(count));
		String[] lines = text.length() == 0 ? new String[0] : text.split("\n");
		ScoreEntry[] entries = new ScoreEntry[lines.length];
		for (int i = 0; i < lines.length; i++) {
			String[] f = lines[i].split(";", -1);
			entries[i] = new ScoreEntry();
			entries[i].name = f[0];
			entries[i].country = f[1];
			entries[i].rank = number(f[2]);
			entries[i].score = number(f[3]);
		}
		return entries;
	}

	/** This device's rank, 0 when it has submitted nothing. */
	public static int getMyRank(Context context) throws IOException {
		return number(call("/rank", "imei", DeviceInfo.getImei(context)));
	}

	public static int getScoreOfRank(String game, int rank) throws IOException {
		return number(call("/score", "game", game, "rank", String.valueOf(rank)));
	}

	public static void saveName(Context context, String name) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("name", name).commit();
	}

	public static String getSavedName(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("name", "");
	}
}
