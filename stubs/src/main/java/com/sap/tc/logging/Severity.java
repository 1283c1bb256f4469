// Stand-in for the logging library's Severity (outside code no registry serves): the severity
// levels as int constants, their names, and conversion between the two.
package com.sap.tc.logging;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Severity {

	static final int ALL = 0;
	public static final int DEBUG = 100;
	public static final int PATH = 200;
	public static final int INFO = 300;
	public static final int WARNING = 400;
	public static final int ERROR = 500;
	public static final int FATAL = 600;
	static final int NONE = 701;

	/** The severity names, lowest first. */
	public static final List<String> VALUES = Collections.unmodifiableList(Arrays.asList(
			"ALL", "DEBUG", "PATH", "INFO", "WARNING", "ERROR", "FATAL", "NONE"));

	private static final int[] LEVELS = {ALL, DEBUG, PATH, INFO, WARNING, ERROR, FATAL, NONE};

	private Severity() {
	}

	/**
	 * The severity of a name ("ERROR", "error") or of a number ("500"); -1 when it is neither.
	 */
	public static int parse(String name) {
		if (name == null) {
			return -1;
		}
		String n = name.trim().toUpperCase(Locale.ENGLISH);
		int i = VALUES.indexOf(n);
		if (i >= 0) {
			return LEVELS[i];
		}
		try {
			return Integer.parseInt(n);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The name of a severity; a value between two levels is named after the level below it. */
	public static String toString(int severity) {
		if (severity >= NONE) {
			return "NONE";
		}
		for (int i = LEVELS.length - 1; i >= 0; i--) {
			if (severity >= LEVELS[i]) {
				return VALUES.get(i);
			}
		}
		return "ALL";
	}

	/** Brings the severity of a message into the range a message can have, DEBUG to FATAL. */
	public static int msgCorrect(int severity) {
		if (severity < DEBUG) {
			return DEBUG;
		}
		if (severity > FATAL) {
			return FATAL;
		}
		return severity;
	}
}
