/*
 * Wraps an existing NoClassDefFoundError and adds details about the multi-parent loader involved.
 * The root error is both the message source and the chained cause. getLocalizedMessage builds and
 * caches a longer text through init on first call, and toString prints it under the standard
 * NoClassDefFoundError name.
 */
package com.sap.engine.boot.loader;

/**
 * Same as NoClassDefFoundError except that it support additional info about the ClassLoader 
 * which has thrown the Error.
 */
class SAPNoClassDefFoundError extends NoClassDefFoundError {

	private String className = null;

	/**
	 * Transient, so a deserialized copy has no loader, and init then yields only the class name
	 * with "No ClassLoader information available".
	 */
	private transient MultiParentClassLoader multiParentClassLoader = null;

	private NoClassDefFoundError rootError = null;
	
	private String localizedMessage = null;

	/**
	 * rootError must be non-null, since its message is read before anything else; it is also set
	 * as the cause so its stack trace stays reachable.
	 */
	public SAPNoClassDefFoundError(NoClassDefFoundError rootError, MultiParentClassLoader multiParentClassLoader, String className) {
		super(rootError.getMessage());
		initCause(rootError);
		this.className = className;
		this.multiParentClassLoader = multiParentClassLoader;
		this.rootError = rootError;
	}

	/**
	 * The layout is the root error's localized message, the loader details between separator
	 * lines, then a closing line naming the class being loaded.
	 */
	private void init() {
		if (multiParentClassLoader == null) {
			localizedMessage = className + "\r\n" + "No ClassLoader information available";
			return;
		}
		StringBuilder localizedMessageBuffer = new StringBuilder();
		localizedMessageBuffer.append(rootError.getLocalizedMessage());
		localizedMessageBuffer.append("\r\n------------------------- Loader Info -------------------------");

		localizedMessageBuffer.append("\r\n").append(multiParentClassLoader.getDetailedInfo());

		localizedMessageBuffer.append("\r\n---------------------------------------------------------------");
		localizedMessageBuffer.append("\r\nError occurred while trying to load ").append(className);

		localizedMessage = localizedMessageBuffer.toString();

	}

	public String getLocalizedMessage() {
		if (localizedMessage == null) {
			init();
		}
		return localizedMessage;
	}

	public String toString() {
		return NoClassDefFoundError.class.getName() + ": " + getLocalizedMessage();
	}

}
