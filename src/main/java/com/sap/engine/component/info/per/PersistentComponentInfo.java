package com.sap.engine.component.info.per;

import java.util.Locale;

/**
 * Persistent component info: name, vendor, type and source of the info.<br>
 */
public class PersistentComponentInfo {

	/*
	 * Type constants.
	 */
	/** "unknown" */
	public static final int TYPE_UNKNOWN = 0;
	/** kernel components */
	public static final int TYPE_KERNEL = 1;
	/** services */
	public static final int TYPE_SERVICE = 2;
	/** libraries */
	public static final int TYPE_LIBRARY = 3;
	/** interfaces */
	public static final int TYPE_INTERFACE = 4;
	/** applications */
	public static final int TYPE_APPLICATION = 5;

	/*
	 * Type constants, as toString values.
	 */
	/** Lower case of type <code>unknown</code>. */
	public static final String TYPE_UNKNOWN_AS_STRING = "unknown";
	/** Lower case of type <code>kernel</code>. */
	public static final String TYPE_KERNEL_AS_STRING = "kernel";
	/** Lower case of type <code>service</code>. */
	public static final String TYPE_SERVICE_AS_STRING = "service";
	/** Lower case of type <code>library</code>. */
	public static final String TYPE_LIBRARY_AS_STRING = "library";
	/** Lower case of type <code>interface</code>. */
	public static final String TYPE_INTERFACE_AS_STRING = "interface";
	/** Lower case of type <code>application</code>. */
	public static final String TYPE_APPLICATION_AS_STRING = "application";

	/**
	 * Default component vendor.
	 */
	public static final String DEFAULT_VENDOR = "sap.com";

	/*
	 * Info source constants.
	 */
	/** component info source is unknown */
	public static final int INFO_SOURCE_UNKNOWN = 0;
	/** provided class files list */
	public static final int INFO_SOURCE_CLASSLIST = 1;
	/** scan of the class files in a ZIP/JAR */
	public static final int INFO_SOURCE_SCAN_ZIP = 2;
	/** scan of Java source files */
	public static final int INFO_SOURCE_SRC_ZIP = 3;

	/*
	 * String constants for info sources.	
	 */
	/** <code>Unknown</code>. */
	public static final String INFO_SOURCE_UNKNOWN_AS_STRING = "Unknown";
	/** <code>Class files list</code>. */
	public static final String INFO_SOURCE_CLASSLIST_AS_STRING = "Class files list";
	/** <code>Class files scan</code>. */
	public static final String INFO_SOURCE_SCAN_ZIP_AS_STRING = "Class files scan";
	/** <code>Source files scan</code>. */
	public static final String INFO_SOURCE_SRC_ZIP_AS_STRING = "Source files scan";

	/*
	 * Internal constants for string helper methods.
	 */
	private static final String[] TYPES_AS_STRING = {
			TYPE_UNKNOWN_AS_STRING,
			TYPE_KERNEL_AS_STRING,
			TYPE_SERVICE_AS_STRING,
			TYPE_LIBRARY_AS_STRING,
			TYPE_INTERFACE_AS_STRING,
			TYPE_APPLICATION_AS_STRING};

	/**
	 * The array index equals the INFO_SOURCE_ constant, so the order must match those values.
	 */
	private static final String[] INFO_SOURCES_AS_STRING = {
			INFO_SOURCE_UNKNOWN_AS_STRING,
			INFO_SOURCE_CLASSLIST_AS_STRING,
			INFO_SOURCE_SCAN_ZIP_AS_STRING,
			INFO_SOURCE_SRC_ZIP_AS_STRING};

	/*
	 * Static helpers.
	 */
	/**
	 * Get type constant for given string.
	 * @param type - one of the "public static string" constants
	 * @return one of the "public static int" values, <code>TYPE_UNKNOWN</code> for unknown type
	 * @see PersistentComponentInfo#TYPE_UNKNOWN_AS_STRING
	 */
	public static int typeAsInt(String type) {
		return valueAsInt(type, TYPES_AS_STRING);
	}

	/**
	 * Get string constant for given integer type.
	 * @param type - one of the "public static int" values 
	 * @return one of the "public static string" constants, starts with <code>TYPE_UNKNOWN_AS_STRING</code> for unknown types.
	 * @see PersistentComponentInfo#TYPE_UNKNOWN
	 */
	public static String typeAsString(int type) {
		return valueAsString(type, TYPES_AS_STRING);
	}

	/**
	 * Get info source constant for given string.
	 * @param infoSource - one of the "public static string" constants
	 * @return one of the "public static int" values, <code>INFO_SOURCE_UNKNOWN</code> for unknown info source
	 * @see PersistentComponentInfo#INFO_SOURCE_UNKNOWN_AS_STRING
	 */
	public static int infoSourceAsInt(String infoSource) {
		return valueAsInt(infoSource, INFO_SOURCES_AS_STRING);
	}

	/**
	 * Get string constant for given integer info source.
	 * @param infoSource - one of the "public static int" values 
	 * @return one of the "public static string" constants, starts with <code>INFO_SOURCE_UNKNOWN_AS_STRING</code> for unknown info sources.
	 * @see PersistentComponentInfo#INFO_SOURCE_UNKNOWN
	 */
	public static String infoSourceAsString(int infoSource) {
		return valueAsString(infoSource, INFO_SOURCES_AS_STRING);
	}

	/*
	 * Fields.
	 */
	private final String name;
	private final String vendor;
	private final int type;
	private final int infoSource;

	/*
	 * Constructor.
	 */
	/**
	 * Default constructor.
	 * @param name - mandatory (not <code>null</code>, not empty)
	 * @param vendor - <code>null</code> is replaced by <code>DEFAULT_VENDOR</code>
	 * @param type - one of the "public static int" type values
	 * @param infoSource - one of the "public static int" info values
	 */
	public PersistentComponentInfo(String name, String vendor, int type, int infoSource) {
		if (name == null) {
			throw new IllegalArgumentException("name is null");
		}
		// The name is trimmed before the empty check, so whitespace only, such as "  ", is
		// rejected.
		name = name.trim();
		if (name.length() == 0) {
			throw new IllegalArgumentException("name is empty string");
		}
		this.name = name;
		// A null vendor becomes DEFAULT_VENDOR, so a null-vendor lookup and a stored component
		// match on the same value.
		if (vendor == null) {
			this.vendor = DEFAULT_VENDOR;
		} else {
			// A vendor that is not null is only trimmed; an empty vendor is kept as is.
			this.vendor = vendor.trim();
		}
		// Type and info source are stored without checks; values out of range show up as unknown
		// in their string form.
		this.type = type;
		this.infoSource = infoSource;
	}

	/*
	 * Getters.
	 */
	public String getName() {
		return this.name;
	}

	public String getVendor() {
		return this.vendor;
	}

	public int getType() {
		return this.type;
	}

	public String getTypeAsString() {
		return typeAsString(this.type);
	}

	public int getInfoSource() {
		return this.infoSource;
	}

	public String getInfoSourceAsString() {
		return infoSourceAsString(this.infoSource);
	}

	/*
	 * toString.
	 */
	@Override
	public String toString() {
		// Shows both the raw number and its name, so an unknown code stays visible, e.g.
		// "unknown(9)".
		return String.format("Component: name [%s], vendor [%s], type [%d %s], infoSource [%d %s]", //NOI18N
				this.name, this.vendor,  
				type, typeAsString(this.type),
				infoSource, infoSourceAsString(this.infoSource));
	}

	/*
	 * Helpers.
	 */
	protected static String valueAsString(int value, String[] stringValues) {
		// Index 0 and out-of-range values both give the unknown label plus the number, e.g. 7 ->
		// "unknown(7)", 0 -> "unknown(0)"; this also keeps the array access in bounds.
		if (value <= 0 || value >= stringValues.length) {
			return stringValues[0] + "(" + value + ")";
		}
		return stringValues[value];
	}

	/**
	 * Reverses valueAsString for exact constant names only; a string like "unknown(7)" is not
	 * recognised and gives 0.
	 */
	protected static int valueAsInt(String value, String[] stringValues) {
		if (value == null) {
			return 0;
		}
		// Trimmed and lower-cased with a fixed locale, so " Kernel " gives 1 whatever the default
		// locale is.
		value = value.trim().toLowerCase(Locale.ENGLISH);
		for (int i = 0; i < stringValues.length; ++i) {
			if (stringValues[i].equals(value)) {
				return i;
			}
		}
		return 0;
	}
}
