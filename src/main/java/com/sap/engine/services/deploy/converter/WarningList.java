/*
 * Holds the converter's collected warnings as a Vector and renders them as text, one warning per
 * line, reading them through the owning converter's allWarnings field.
 */
package com.sap.engine.services.deploy.converter;

import java.util.Vector;

class WarningList extends Vector {

	private final EARConverter converter;
	
	WarningList(EARConverter converter){
		this.converter = converter;
	}
	
	public String toString(){
    String result = "";
    // EARConverter sets allWarnings to this list, so the loop walks its own elements; every entry,
    // including the last, ends with a newline, and an empty list yields "".
    for(int i=0; i<converter.allWarnings.size(); i++) {
      result += ((String)converter.allWarnings.elementAt(i)) + "\n";
    }
    return result;
  }
}
