package com.sap.tc.logging;

import java.rmi.server.UID;

/**
 * Class to represent a unique identifier. The identifier is
 * created lazily from a <code>java.rmi.server.UID</code> unless
 * it was given at construction time.
 * @see java.rmi.server.UID
 */
public class GUId {
	
	private String id;
	
	/**
	 * -1 means no correlator was given; only the long constructor sets it, and it is not used by
	 * toString or equals.
	 */
	long correlatorID=-1;
	
	GUId(){	}

	GUId(String _guid){		id = _guid;	}
	
	GUId(long correlatorID){
		this.correlatorID=correlatorID;
	}

	
	/**
	 * Returns the string representation of the identifier.
	 * @return a string containing the identifier
	 */
	public synchronized String toString() {
		try{
			// The identifier is created on first use and then kept, so later calls return the same
			// string; synchronized keeps two threads from creating different values.
			if(id==null) id = (new UID()).toString();
		}catch(Throwable t){ id = " "; }
		return id;
	}

	/**
	 * Compares two identifiers, ignoring case. 
	 * @param obj the Object to compare with
	 * @return true if these identifiers are equal; false otherwise
	 */	
	public boolean equals(Object obj){
		if( obj instanceof GUId )
			return toString().equalsIgnoreCase(((GUId)obj).toString() );
		return false;
	}

	/**
	 * Returns a hash code that ignores case, consistent with equals.
	 * @return the hash code of this identifier
	 */
	public int hashCode(){
		String s = toString();
		int h = 0;
		for(int i = 0; i < s.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		return h;
	}

}
