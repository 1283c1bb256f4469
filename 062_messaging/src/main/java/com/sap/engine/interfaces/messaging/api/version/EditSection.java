/*
 * Defines a fixed set of shared instances that name the parts of a message a version edit can
 * cover, with ALL standing for every part. valueOf matches a name to an instance, ignoring case.
 * It rejects null with a NullPointerException and an unknown name with an
 * IllegalArgumentException. getEditSections lists only the individual sections and leaves out ALL.
 * readResolve passes each deserialized object through valueOf, so deserialization returns the
 * shared constants.
 */
package com.sap.engine.interfaces.messaging.api.version;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class EditSection implements Serializable {
	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/version/EditSection.java#1 $";

	/* one of these constants
	 * 
	 */
    private final static String _ALL             = "All";
    private final static String _HEADER          = "Header";
    private final static String _PROPERTIES      = "Properties";
    private final static String _MAIN_PAYLOAD    = "MainPaload";
    private final static String _ATTACHMENTS     = "Attachments";
	
    
	//        _ALL			All sections (not listed in getEditSections()).
	//      _HEADER		Header of the message (metadata) and the whole XML envelope.
	//      _PROPERTIES	Application defined headers (the props in the UI).
	//      _MAIN_PAYLOAD	The main payload for the version (without attachments).
	//      _ATTACHMENTS	All attachments of the version.

	
  	public final static EditSection ALL			               = new EditSection(_ALL);
    public final static EditSection HEADER			           = new EditSection(_HEADER);
    public final static EditSection PROPERTIES			       = new EditSection(_PROPERTIES);
    public final static EditSection MAIN_PAYLOAD			   = new EditSection(_MAIN_PAYLOAD);
    public final static EditSection ATTACHMENTS				   = new EditSection(_ATTACHMENTS);
    
    
    /**
     * ALL is left out, so code that loops over this array sees only the four individual sections.
     */
    private final static EditSection[] EditSections = new EditSection[] {

        HEADER,
        PROPERTIES,
        MAIN_PAYLOAD,
        ATTACHMENTS
        
    };	 

    /**
     * Name given at construction; toString returns it and readResolve resolves it.
     */
    private String value;
	private static final long serialVersionUID = 42L;

	protected EditSection (String value) {
		this.value = value;
	}
	    
	public String toString () {
		return value;
	}
	
	public static EditSection valueOf (String s) {
		EditSection editSection = null;
		
		// Unlike CreationType.valueOf, null has no default and is rejected.
		if (s == null) {
			NullPointerException e = new NullPointerException("EditSection is <null>.");
			throw e;
		}
		 
		// Each comparison is against the stored names and ignores case, so "HEADER" or "header"
		// gives HEADER. The string toString returns for any constant therefore parses back to that
		// same constant.
		if (s.equalsIgnoreCase(_ALL)) {
			editSection = ALL;
			
		} else if (s.equalsIgnoreCase(_HEADER)) {
			editSection = HEADER;
			
		} else if (s.equalsIgnoreCase(_PROPERTIES)) {
			editSection = PROPERTIES;
			
		} else if (s.equalsIgnoreCase(_MAIN_PAYLOAD)) {
			editSection = MAIN_PAYLOAD;
			
		} else if (s.equalsIgnoreCase(_ATTACHMENTS)) {
			editSection = ATTACHMENTS;
			
		} else {
		    // Any other string, including the empty string, ends here.
		    IllegalArgumentException e = new IllegalArgumentException("Unknown EditSection: " + s);
		    throw e;
        } 
		
		return editSection;
	}

	/**
	 * Deserialization returns the shared constant with the same name, so identity checks against
	 * ALL, HEADER and the others still hold. A null or unknown stored name comes out as an
	 * InvalidObjectException, because valueOf throws for both.
	 */
	protected Object readResolve() throws ObjectStreamException {
    	try {
    		return valueOf(value);
    	} catch (Exception e) {
    		ObjectStreamException ee =
				new InvalidObjectException("Invalid value " + value);
    		throw ee;
    	}
    }


	
	/**
	 * Holds HEADER, PROPERTIES, MAIN_PAYLOAD and ATTACHMENTS, in that order.
	 */
	public static EditSection[] getEditSections() {
		return EditSections;
	}

														  		
}
