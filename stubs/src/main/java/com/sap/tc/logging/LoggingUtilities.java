// Stand-in for the logging library's LoggingUtilities (outside code no registry serves): message
// texts for exceptions, a log-and-trace shortcut, a default file set-up for a controller, and the
// development and support component of class loaders as the registered provider knows them.
package com.sap.tc.logging;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider;

public final class LoggingUtilities {

	/** Support component by DC name, as learnt from the class loaders looked up. */
	private static final Map<String, String> CSN_BY_DC = new ConcurrentHashMap<String, String>();

	private LoggingUtilities() {
	}

	/**
	 * "code: text" with the arguments put into the text. Its callers write apostrophes as plain
	 * text ("'{0}'", "bean's"), so they are kept, not taken as MessageFormat's quotes.
	 */
	public static String createExceptionMessage(String msgCode, String msg, Object[] args) {
		String text = msg;
		if (msg != null && args != null && args.length > 0) {
			try {
				text = MessageFormat.format(msg.replace("'", "''"), args);
			} catch (IllegalArgumentException e) {
				text = msg;
			}
		}
		return (msgCode == null || msgCode.length() == 0) ? text : msgCode + ": " + text;
	}

	/**
	 * Writes the message to the category and the message with the throwable's stack trace to
	 * the location.
	 */
	public static void logAndTrace(int severity, Category category, Location location, Throwable t, String msgCode, String dcName, String csnComponent, String msg, Object[] args) {
		category.emit(severity, location, null, msgCode, dcName, csnComponent, msg, args, null);
		location.emit(severity, category, null, msgCode, dcName, csnComponent, msg, args, t);
	}

	/** Attaches a file log with the list format to the controller. */
	public static void defaultConfiguration(LogController controller, String fileName) {
		controller.addLog(new FileLog(fileName, new ListFormatter()));
	}

	public static String getDcNameByClassLoader(ClassLoader loader) {
		IClassLoadRuntimeInfoProvider provider = LoggingManager.getClassLoadRuntimeInfoProvider();
		if (provider == null || loader == null) {
			return null;
		}
		String dcName = provider.getDcName(loader);
		remember(dcName, provider.getCsnComponent(loader));
		return dcName;
	}

	public static String getCsnComponentByClassLoader(ClassLoader loader) {
		IClassLoadRuntimeInfoProvider provider = LoggingManager.getClassLoadRuntimeInfoProvider();
		if (provider == null || loader == null) {
			return null;
		}
		String csnComponent = provider.getCsnComponent(loader);
		remember(provider.getDcName(loader), csnComponent);
		return csnComponent;
	}

	/** The support component of a DC whose class loader has been looked up before. */
	public static String getCsnComponentByDCName(String dcName) {
		return (dcName == null) ? null : CSN_BY_DC.get(dcName);
	}

	private static void remember(String dcName, String csnComponent) {
		if (dcName != null && csnComponent != null) {
			CSN_BY_DC.put(dcName, csnComponent);
		}
	}
}
