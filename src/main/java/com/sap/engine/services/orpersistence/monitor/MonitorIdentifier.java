package com.sap.engine.services.orpersistence.monitor;

/**
 * Identifies the monitor of a persistence unit by its application and unit name; equal names
 * give equal identifiers, so a new identifier finds the registered monitor.
 */
public final class MonitorIdentifier {

	private final String applicationName;
	private final String persistenceUnitName;

	public MonitorIdentifier(String applicationName, String persistenceUnitName) {
		this.applicationName = applicationName;
		this.persistenceUnitName = persistenceUnitName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public boolean equals(Object other) {
		if (!(other instanceof MonitorIdentifier)) {
			return false;
		}
		MonitorIdentifier that = (MonitorIdentifier) other;
		return equal(applicationName, that.applicationName) && equal(persistenceUnitName, that.persistenceUnitName);
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		return (applicationName == null ? 0 : applicationName.hashCode()) * 31
				+ (persistenceUnitName == null ? 0 : persistenceUnitName.hashCode());
	}

	public String toString() {
		return applicationName + "/" + persistenceUnitName;
	}
}
