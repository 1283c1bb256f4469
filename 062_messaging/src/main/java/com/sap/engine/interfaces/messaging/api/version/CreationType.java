/*
 * Defines a fixed set of three shared instances that name how a message version was created.
 * valueOf maps either a one-letter database code or the full name to an instance, ignoring case.
 * toDBConstant maps an instance back to its letter. readResolve sends each deserialized object
 * through valueOf, so deserialization hands back the shared constants and identity comparison
 * keeps working.
 */
package com.sap.engine.interfaces.messaging.api.version;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class CreationType implements Serializable {
	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/version/CreationType.java#1 $";

	/* one of these constants
	 * 
	 */
    private final static String _MESSAGING_SYSTEM = "MessagingSystem";
    private final static String _EDITOR           = "Editor";
    private final static String _EXTERNAL         = "External";
    
	
	/**
	 * Message version created by the messaging system (database constant "M").
	 */
	 
	public final static CreationType MESSAGING_SYSTEM = new CreationType(_MESSAGING_SYSTEM);

	/**
	 * Message version manually edited by a user (database constant "E").
	 */

	public final static CreationType EDITOR = new CreationType(_EDITOR);

	/**
	 * Message version created externally (database constant "X").
	 */

	public final static CreationType EXTERNAL = new CreationType(_EXTERNAL);
	
	/* Array of all CreationTypes
	 * 
	 */
	private final static CreationType[] CreationTypes = new CreationType[] {

		MESSAGING_SYSTEM,
		EDITOR,
		EXTERNAL
    };	

	/**
	 * Name given at construction; toString returns it, and toDBConstant and readResolve match
	 * against it.
	 */
	private String value;
	private static final long serialVersionUID = 42L;

	protected CreationType (String value) {
		this.value = value;
	}

	public String toString () {
		return value;
	}
	
	/**
	 * Compares the stored name with the three names, so EDITOR's "Editor" yields "E". An instance
	 * built through the protected constructor with any other name gets null.
	 */
	public String toDBConstant() {
		String dbConst = null;
		
		if(this.value.equals(_MESSAGING_SYSTEM)) {
			dbConst = "M";
		} else if(this.value.equals(_EDITOR)) {
			dbConst = "E";
		} else if(this.value.equals(_EXTERNAL)) {
			dbConst = "X";
		}
		
		return dbConst;
	}

	
    public static CreationType valueOf(String s) {
		CreationType result = null;
		
		// A null argument yields MESSAGING_SYSTEM instead of an error.
		if (s == null) {
			result = MESSAGING_SYSTEM;
		
		} else {
			// Either the letter or the full name matches regardless of case, so "m", "M" and
			// "messagingsystem" all give MESSAGING_SYSTEM.
			if ((s.equalsIgnoreCase("M")) ||
				(s.equalsIgnoreCase(_MESSAGING_SYSTEM))) {
				
				result = MESSAGING_SYSTEM;
				
			} else if 
				((s.equalsIgnoreCase("E")) ||
				 (s.equalsIgnoreCase(_EDITOR))) {
				
				result = EDITOR;
				
			}else if 
				((s.equalsIgnoreCase("X")) ||
				 (s.equalsIgnoreCase(_EXTERNAL))) {
	 			
				result = EXTERNAL;
				
		    } else {
			     // Any other string, including the empty string, is rejected here.
			     IllegalArgumentException e = 
				 	new IllegalArgumentException("Unknown CreationType: " + s);
			     throw e;
             }
		}
		
		return result;
	}

	/**
	 * Swaps the deserialized copy for the matching shared constant. An unrecognized stored name
	 * becomes an InvalidObjectException, while a null name resolves to MESSAGING_SYSTEM because
	 * valueOf defaults null.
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
	 * Holds the three constants in declaration order: MESSAGING_SYSTEM, EDITOR, EXTERNAL.
	 */
	public static CreationType[] getCreationTypes() {
		return CreationTypes;
	}

  															  
}
