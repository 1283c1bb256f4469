package com.sap.engine.interfaces.messaging.api.version;

/**
 *   Creation type with which message version has been stored in persistence.
 *
 * @see MessageVersionInfo
 */
public class CreationType implements java.io.Serializable {

	/** Identifies the loaded java class version */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_08_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/version/CreationType.java#1 $";

    /**
     * These full names are what toString returns and what valueOf accepts besides the one-letter
     * database codes; changing one breaks reading of values already stored in that form.
     */
    private static final String _MESSAGING_SYSTEM = "MessagingSystem";
    private static final String _EDITOR = "Editor";
    private static final String _EXTERNAL = "External";

    /**
     *   Message version which has been saved by Messaging System
     */
    public static final CreationType MESSAGING_SYSTEM = new CreationType(_MESSAGING_SYSTEM);

    /**
     *   Message version which has been saved by the Messaging System Editor
     */
    public static final CreationType EDITOR = new CreationType(_EDITOR);

    /**
     *   Message version which has been saved by external Application
     *   ( Editor-Like Interface )
     */
    public static final CreationType EXTERNAL = new CreationType(_EXTERNAL);

    /**
     * Shared array handed out by getCreationTypes, so a caller that writes into it changes the
     * list for everyone.
     */
    private static final CreationType[] CreationTypes = { MESSAGING_SYSTEM, EDITOR, EXTERNAL };


    private String value;

    protected CreationType(String value) {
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

    /**
     *   Returns string representation of this creation type object used
     *   in persistence storage.
     *
     * @return    Single-character string representation.
     */
    public String toDBConstant() {
        // Stays null only if value matches none of the three names, which the public constants
        // never do but a subclass could.
        String dbConst = null;

        if (value.equals(_MESSAGING_SYSTEM))
            dbConst = "M";
        else if (value.equals(_EDITOR))
            dbConst = "E";
        else if (value.equals(_EXTERNAL))
            dbConst = "X";

        return dbConst;
    }

    /*===========================================================
      Object factory methods
     ===========================================================*/
    /**
     * Parses string representation of a creation type object and returns
     * corresponding object.
     *
     * @param   str  string representation of creation type.
     * @return  Object of type CreationType corresponding to specified string.
     */
    public static CreationType valueOf(String str) {
		CreationType result;
        // A null string maps to MESSAGING_SYSTEM rather than failing, so a missing database column
        // reads as a system-created version.
        if (str == null)
            result = MESSAGING_SYSTEM;
        else if (str.equalsIgnoreCase("M") || str.equalsIgnoreCase(_MESSAGING_SYSTEM))
            result = MESSAGING_SYSTEM;
        else if (str.equalsIgnoreCase("E") || str.equalsIgnoreCase(_EDITOR))
            result = EDITOR;
        else if (str.equalsIgnoreCase("X") || str.equalsIgnoreCase(_EXTERNAL))
            result = EXTERNAL;
        else {
            IllegalArgumentException e = new IllegalArgumentException("Unknown CreationType: " + str);
            throw e;
        }

        return result;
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
        // Swaps the deserialized copy for the matching constant so callers can keep comparing with
        // ==; an unknown value becomes InvalidObjectException.
        try {
            return valueOf(value);
        } catch (Exception e) {
            java.io.ObjectStreamException ee = new java.io.InvalidObjectException("Invalid value " + value);
            throw ee;
        }
    }




    /**
     * Returns valid enumeration of creation type objects
     *
     */
    public static CreationType[] getCreationTypes() {

        return CreationTypes;
    }

}
