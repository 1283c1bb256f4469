package com.sap.engine.services.ejb3.runtime;

/**
 * Defines the access point to the ejb bean.
 * Note : must be immutable type!!!
 */
public interface AccessType {
	/**
	 * Constants are compared by reference; getValue gives a stable number for each.
	 */
	final public static AccessType LOCAL = new AccessType() {
		public int getValue() {
			return 0;
		}
	};
	final public static AccessType REMOTE = new AccessType() {
		public int getValue() {
			return 1;
		}
	};
	final public static AccessType SERVICE_ENDPOINT = new AccessType() {
		public int getValue() {
			return 2;
		}
	};
	final public static AccessType RFC = new AccessType() {
		public int getValue() {
			return 3;
		}
	};
	int getValue();

}
