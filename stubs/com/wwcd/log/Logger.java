package com.wwcd.log;

/**
 * Stand-in for the wwcd logging library. {@link #instance} exists from the start, and lines
 * logged before {@link #init} goes to a default sink.
 */
public class Logger {
	public static Logger instance = new Logger();
	private static LogSink sink = new LogSink();

	public static void init(LogSink logSink) {
		sink = logSink;
	}

	public static void log(Class source, Object... values) {
		StringBuilder b = new StringBuilder();
		for (Object v : values) {
			b.append(v).append(' ');
		}
		sink.write(source.getSimpleName(), b.toString().trim());
	}
}
