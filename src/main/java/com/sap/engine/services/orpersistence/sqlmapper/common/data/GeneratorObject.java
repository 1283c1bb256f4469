/*
 * Holds the kind of an identifier generator, given as one of the four type constants, together
 * with an access key and a select key, all set once by the constructor and read through the
 * getters and toString.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/**
 * Represents read information about an OR mapper generator.
 *
 */
public class GeneratorObject {
	/**
	 * The constructor does not check the type, so any int may be stored besides these four.
	 */
	public static final int IDENTITY_GENERATOR = 0;
	public static final int TABLE_GENERATOR = 1;
	public static final int SEQUENCE_GENERATOR = 2;
	public static final int MODEL_INDEPENDENT_TABLE_GENERATOR = 3;

	private String accessKey;
	private String selectKey;
	private int type;

	/** Constructor with type, access key and select key. */
	public GeneratorObject(int type, String accessKey, String selectKey) {
		this.type = type;
		this.accessKey = accessKey;
		this.selectKey = selectKey;
	}

	public int getType() {
		return type;
	}
	
	public String getAccessKey() {
		return accessKey;
	}
	
	public String getSelectKey() {
		return selectKey;
	}
	
	public String toString() {
		StringBuilder strBuf = new StringBuilder("{ access key = ");
		strBuf.append(this.accessKey);
		strBuf.append(", select key = ");
		strBuf.append(this.selectKey);
		strBuf.append(", type = ");
		strBuf.append(this.type);
		// hashCode is not overridden here, so the printed value is Object's and tells instances
		// apart rather than their contents.
		strBuf.append(", hascode = ");
		strBuf.append(this.hashCode());
		strBuf.append(" }");
		return strBuf.toString();
	}
}
