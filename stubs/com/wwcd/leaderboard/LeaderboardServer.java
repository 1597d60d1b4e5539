package com.wwcd.leaderboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the game's leaderboard server (a game server, not rebuilt): plain HTTP on this
 * machine's loopback, scores kept in memory. One entry per device id and game; a new submission
 * replaces that device's name, country and score. Rank is 1 plus the number of the game's
 * entries with a higher score. Start it with: java -cp target/classes
 * com.wwcd.leaderboard.LeaderboardServer 8765 (0 takes any free port).
 */
public class LeaderboardServer {
	private HttpServer server;
	private ArrayList entries = new ArrayList();

	private static class Entry {
		String game, imei, name, country;
		int score;
	}

	public LeaderboardServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				String answer;
				int status = 200;
				try {
					answer = answer(x.getRequestURI().getPath(), query(x.getRequestURI().getRawQuery()));
				} catch (RuntimeException e) {
					answer = String.valueOf(e);
					status = 400;
				}
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				x.sendResponseHeaders(status, body.length);
				x.getResponseBody().write(body);
				x.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static HashMap query(String raw) {
		HashMap q = new HashMap();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private int rank(Entry e) {
		int rank = 1;
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Entry o = (Entry) it.next();
			if (o.game.equals(e.game) && o.score > e.score) {
				rank++;
			}
		}
		return rank;
	}

	/** The game's entries, best first. */
	private ArrayList ranking(String game) {
		ArrayList list = new ArrayList();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Entry e = (Entry) it.next();
			if (e.game.equals(game)) {
				list.add(e);
			}
		}
		list.sort((a, b) -> ((Entry) b).score - ((Entry) a).score);
		return list;
	}

	private synchronized String answer(String path, HashMap q) {
		String game = (String) q.get("game");
		if (path.equals("/submit")) {
			Entry found = null;
			for (Iterator it = entries.iterator(); it.hasNext();) {
				Entry e = (Entry) it.next();
				if (e.game.equals(game) && e.imei.equals(q.get("imei"))) {
					found = e;
				}
			}
			if (found == null) {
				found = new Entry();
				found.game = game;
				found.imei = (String) q.get("imei");
				entries.add(found);
			}
			found.name = (String) q.get("name");
			found.country = (String) q.get("country");
			found.score = Integer.parseInt((String) q.get("score"));
			return String.valueOf(rank(found));
		}
		if (path.equals("/scores")) {
			ArrayList list = ranking(game);
			int offset = Integer.parseInt((String) q.get("offset"));
			int end = Math.min(list.size(), offset + Integer.parseInt((String) q.get("count")));
			StringBuilder b = new StringBuilder();
			for (int i = offset; i < end; i++) {
				Entry e = (Entry) list.get(i);
				b.append(e.name).append(';').append(e.country).append(';').append(rank(e)).append(';').append(e.score).append('\n');
			}
			return b.toString();
		}
		if (path.equals("/rank")) {
			int best = 0;
			for (Iterator it = entries.iterator(); it.hasNext();) {
				Entry e = (Entry) it.next();
				if (e.imei.equals(q.get("imei"))) {
					int rank = rank(e);
					if (best == 0 || rank < best) {
						best = rank;
					}
				}
			}
			return String.valueOf(best);
		}
		if (path.equals("/score")) {
			int rank = Integer.parseInt((String) q.get("rank"));
			for (Iterator it = ranking(game).iterator(); it.hasNext();) {
				Entry e = (Entry) it.next();
				if (rank(e) == rank) {
					return String.valueOf(e.score);
				}
			}
			return "0";
		}
		throw new IllegalArgumentException("unknown path " + path);
	}

	public static void main(String[] args) throws IOException {
		LeaderboardServer s = new LeaderboardServer(Integer.parseInt(args[0]));
		System.out.println("Leaderboard server on port " + s.getPort());
	}
}
