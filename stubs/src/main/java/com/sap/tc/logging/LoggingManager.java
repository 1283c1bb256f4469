// Stand-in for the logging library's LoggingManager (outside code no registry serves): the
// registry of the providers the server plugs into logging (class loader information, runtime
// properties), of the listeners told of every record written and of those told before a file
// log writes over one of its files.
package com.sap.tc.logging;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider;
import com.sap.tc.logging.interfaces.IRPPublisher;

public final class LoggingManager {

	private static final LoggingManager INSTANCE = new LoggingManager();

	private static volatile IClassLoadRuntimeInfoProvider classLoadProvider;
	private static volatile IRPPublisher runtimePropertiesPublisher;

	private final List<MessageEventListener> listeners = new CopyOnWriteArrayList<MessageEventListener>();
	private final List<OverwriteLogfileListener> overwriteListeners = new CopyOnWriteArrayList<OverwriteLogfileListener>();

	private LoggingManager() {
	}

	public static LoggingManager getLoggingManager() {
		return INSTANCE;
	}

	public static void registerClassLoadRuntimeInfoProvider(IClassLoadRuntimeInfoProvider provider) {
		classLoadProvider = provider;
	}

	public static IClassLoadRuntimeInfoProvider getClassLoadRuntimeInfoProvider() {
		return classLoadProvider;
	}

	/** Registers the publisher of runtime properties; null removes it. */
	public static void registerRuntimePropertiesPublisher(IRPPublisher publisher) {
		runtimePropertiesPublisher = publisher;
	}

	/** All logs attached to any location or category. */
	public Collection<Log> getAllLogs() {
		Set<Log> all = new LinkedHashSet<Log>();
		for (LogController controller : Location.all()) {
			all.addAll(controller.getLogs());
		}
		for (LogController controller : Category.all()) {
			all.addAll(controller.getLogs());
		}
		return all;
	}

	public void addListener(MessageEventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(MessageEventListener listener) {
		listeners.remove(listener);
	}

	public void addOverwriteLogfileListener(OverwriteLogfileListener listener) {
		if (listener != null && !overwriteListeners.contains(listener)) {
			overwriteListeners.add(listener);
		}
	}

	public void removeOverwriteLogfileListener(OverwriteLogfileListener listener) {
		overwriteListeners.remove(listener);
	}

	/** Tells each overwrite listener that the file log is about to write over its current file. */
	void notifyOverwriteListeners(FileLog fileLog) {
		for (OverwriteLogfileListener listener : overwriteListeners) {
			listener.handleEvent(new OverwriteLogfileEvent(fileLog));
		}
	}

	/** Hands a written record to each listener that wants to read it. */
	void notifyListeners(LogRecord record) {
		if (listeners.isEmpty()) {
			return;
		}
		MessageEvent event = new MessageEvent(record);
		for (MessageEventListener listener : listeners) {
			if (listener.beRead(record)) {
				listener.handleEvent(event);
			}
		}
	}
}
