/*
 * Carries the name of a class that could not be found together with the multi-parent loader that
 * failed to find it. getLocalizedMessage builds the text on first call through init and caches it.
 * toString reuses that text under the standard ClassNotFoundException name.
 */
package com.sap.engine.boot.loader;

/**
 * Same as ClassNotFoundException except that it support additional info about the ClassLoader 
 * which has thrown the Exception.
 */
class SAPClassNotFoundException extends ClassNotFoundException {

	private String className = null;

	/**
	 * Transient, so after deserialization this is null and init falls back to the short "No
	 * ClassLoader information available" text.
	 */
	private transient MultiParentClassLoader multiParentClassLoader = null;

	private String localizedMessage = null;

	public SAPClassNotFoundException(String className, MultiParentClassLoader multiParentClassLoader) {
		super(className);
		this.className = className;
		this.multiParentClassLoader = multiParentClassLoader;
	}

	/**
	 * Appends the loader's detailed info between two separator lines after the class name, with
	 * each piece on its own CRLF-separated line.
	 */
	private void init() {
		if (multiParentClassLoader == null) {
			localizedMessage = className + "\r\n" + "No ClassLoader information available";
			return;
		}
		StringBuilder localizedMessageBuffer = new StringBuilder();
		localizedMessageBuffer.append(className);
		localizedMessageBuffer.append("\r\n------------------------- Loader Info -------------------------");

		localizedMessageBuffer.append("\r\n" + multiParentClassLoader.getDetailedInfo());
		
		localizedMessageBuffer.append("\r\n---------------------------------------------------------------");

		localizedMessage = localizedMessageBuffer.toString();

	}

	public String getLocalizedMessage() {
		if (localizedMessage == null) {
			init();
		}
		return localizedMessage;
	}

	/**
	 * The standard class name is printed instead of this subclass's name, so output reads like an
	 * ordinary ClassNotFoundException.
	 */
	public String toString() {
		return ClassNotFoundException.class.getName() + ": " + getLocalizedMessage();
	}

}
