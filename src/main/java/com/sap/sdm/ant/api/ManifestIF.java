package com.sap.sdm.ant.api;

/**
 * Interface for the definition of MANIFEST.MF file inside SAP archive
 */
public interface ManifestIF {
	/** 
	 * create attribute-subtask.
	 * This class is used as subtask inside Manifest subtask.
	 */
	public AttributeIF createAttribute();

	/** 
	 * create entry-subtask.
	 * This class is used as subtask inside Manifest subtask.
	 */
	public EntryIF createEntry();
}
