/*
 * Collects the status text lines and an integer outcome of a destination type creation: callers
 * add multi-line text, set one of the three status codes, and read the lines back as an array or
 * as one block.
 */
package com.sap.security.core.server.destinations.api.dynamictype.creation;

import java.util.ArrayList;

public class DestinationTypeCreationStatus {

	public static final int STATUS_NA = 0;
	public static final int STATUS_ERROR = 1;
	public static final int STATUS_OK = 2;
	
	ArrayList<String> statusList = new ArrayList<String>();
	
	/**
	 * Stays STATUS_NA (0) until setStatus is called, and setStatus stores any int without checking
	 * it against the three constants.
	 */
	int status = STATUS_NA;
	
	public void addStatusTest(String text) {
		// Splitting on "\n" turns "a\nb" into two list entries, while trailing empty lines are
		// dropped by String.split.
		String[] lines = text.split("\n");
		for (int i=0; i < lines.length; i++) {
			statusList.add(lines[i]);
		}
	}
	
	/**
	 * @return Returns the statusText.
	 */
	public String[] getStatusTexts() {
		return (statusList.<String>toArray(new String[0]));
	}
	
	public String getSingleStatusString() {
		String tmp = "Creation Status:\n";
		for (String line:statusList) {
			tmp += line + "\n";
		}
		return tmp;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
