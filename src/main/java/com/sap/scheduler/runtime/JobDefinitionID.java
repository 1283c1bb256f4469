package com.sap.scheduler.runtime;

/**
 * The id of a job definition.
 */
public class JobDefinitionID extends AbstractIdentifier {

	private JobDefinitionID(byte[] bytes) {
		super(bytes);
	}

	/** The id of the stored bytes. */
	public static JobDefinitionID parseID(byte[] bytes) {
		return new JobDefinitionID(bytes);
	}

	/** The id of its string form, the 32 hex digits of its bytes. */
	public static JobDefinitionID parseID(String id) {
		return new JobDefinitionID(parseBytes(id));
	}
}
