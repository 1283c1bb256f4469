package com.sap.engine.interfaces.messaging.api.version;

/**
 *   Defines section of message to be enabled for editing in case of checkout for edit.
 *
 * @see MessageVersionInfo
 */
public class EditSection implements java.io.Serializable {
	/** Identifies the loaded java class version */
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW750EXT_08_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/version/EditSection.java#1 $";

	private static final String _ALL = "All";
	private static final String _HEADER = "Header";
	private static final String _PROPERTIES = "Properties";
	/**
	 * The spelling "MainPaload" is the accepted text for MAIN_PAYLOAD in valueOf and readResolve;
	 * "MainPayload" is rejected.
	 */
	private static final String _MAIN_PAYLOAD = "MainPaload";
	private static final String _ATTACHMENTS = "Attachments";
	
    /**
     *   All sections of message are enabled for editing.
     */
    public static final EditSection ALL = new EditSection(_ALL);
	
	/**
	 *   Transport and Message Header sections of message are enabled for editing.
	 */
	public static final EditSection HEADER = new EditSection(_HEADER);
	
    /**
     *   Properties section of message are enabled for editing.
     */
    public static final EditSection PROPERTIES = new EditSection(_PROPERTIES);
	
	/**
	 *   Main payload section of message are enabled for editing.
	 */
	public static final EditSection MAIN_PAYLOAD = new EditSection(_MAIN_PAYLOAD);
	
    /**
     *   Attachments section of message are enabled for editing.
     */
    public static final EditSection ATTACHMENTS = new EditSection(_ATTACHMENTS);

	/**
	 * ALL is left out, so getEditSections returns only the four single sections; the array is
	 * shared, not copied.
	 */
	private static final EditSection[] EditSections = { 
		HEADER, PROPERTIES, MAIN_PAYLOAD, ATTACHMENTS
	};
	
	private String value;
	
	protected EditSection(String value) {
		this.value = value;
	}	
			
	/*===========================================================
		java.lang.Object
	 ===========================================================*/	
	/**
	 * Converts this object to string representation.
	 *
	 * @return  The string representation of this object.
	 */
	public String toString() {
		return value;
	}


	/*===========================================================
		Object factory methods
	 ===========================================================*/
	/** 
	 *   Gets edit section object from its string representation.
	 *
	 * @param   str string identifying edit section.
	 * @return  EditSection object corresponding to give string representation.
	 */
	public static EditSection valueOf(String str) {
		// Unlike CreationType.valueOf there is no default here: null throws NullPointerException
		// and unknown text throws IllegalArgumentException.
		if (str == null) {
			NullPointerException e = new NullPointerException("EditSection is <null>.");
			throw e;
        } else if (str.equalsIgnoreCase(_ALL)) {
            return ALL;
		} else if (str.equalsIgnoreCase(_HEADER)) {
			return HEADER;
		} else if (str.equalsIgnoreCase(_PROPERTIES)) {
			return PROPERTIES;
		} else if (str.equalsIgnoreCase(_MAIN_PAYLOAD)) {
			return MAIN_PAYLOAD;
		} else if (str.equalsIgnoreCase(_ATTACHMENTS)) {
			return ATTACHMENTS;
		} else {
			IllegalArgumentException e = new IllegalArgumentException("Unknown EditSection: " + str);
			throw e;
		}
	}


	/*===========================================================
		Serializable
	 ===========================================================*/
	private static final long serialVersionUID = 42L;

    /*
      This method is required to preserve identity of deserialized
      object with this one.
     */
	protected Object readResolve() throws java.io.ObjectStreamException {
		try {
			// Replaces the deserialized copy with the matching constant so identity comparison
			// still works; any failure becomes InvalidObjectException.
			return valueOf(value);
		}
		catch (Exception e) {
			java.io.ObjectStreamException ee = new java.io.InvalidObjectException("Invalid value "+value);
			throw ee;
		}
	}

	/**
	 * Returns valid enumeration of edit section objects
	 *
	 */
	public static EditSection[] getEditSections() {

		return EditSections;
	}
		
}
