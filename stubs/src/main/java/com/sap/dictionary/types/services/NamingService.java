/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the naming rules
 * between a back end's dictionary names and Java names. Here a back-end name is its
 * internal name, and its Java name is that name with each character that cannot stand in a
 * Java name replaced by '_'.
 */
package com.sap.dictionary.types.services;

/** Names of structures, fields and types between the back end and Java. */
public final class NamingService {

	private NamingService() {
	}

	static String toJavaName(String name) {
		if (name == null || name.length() == 0) {
			return name;
		}
		StringBuffer result = new StringBuffer(name.length() + 1);
		if (!Character.isJavaIdentifierStart(name.charAt(0))) {
			result.append('_');
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			result.append(Character.isJavaIdentifierPart(c) ? c : '_');
		}
		return result.toString();
	}

	/** Names of structures. */
	public static final class Structure {
		private Structure() {
		}

		public static String getABAPNameFromBackendName(String backendName) {
			return backendName;
		}
	}

	/** Names of the fields of structures. */
	public static final class Field {
		private Field() {
		}

		public static String getABAPNameFromBackendName(String backendName) {
			return backendName;
		}

		public static String getBackendNameFromABAPName(String abapName) {
			return abapName;
		}

		public static String getJavaNameFromBackendName(String backendName) {
			return toJavaName(backendName);
		}
	}

	/** Names of data types. */
	public static final class Type {
		private Type() {
		}

		public static String getABAPNameFromBackendName(String backendName) {
			return backendName;
		}

		public static String getBackendNameFromABAPName(String abapName) {
			return abapName;
		}

		public static String getJavaNameFromBackendName(String backendName) {
			return toJavaName(backendName);
		}
	}
}
