package com.sap.engine.tools.launcher;

/**
 * A failure of the tool launcher (its properties file, the Java version it needs, the tool's main
 * class); unchecked, so it leaves the launcher's main.
 */
public class LauncherException extends RuntimeException {

	public LauncherException(String message) {
		super(message);
	}

	public LauncherException(Throwable cause) {
		super(cause);
	}

	public LauncherException(String message, Throwable cause) {
		super(message, cause);
	}
}
