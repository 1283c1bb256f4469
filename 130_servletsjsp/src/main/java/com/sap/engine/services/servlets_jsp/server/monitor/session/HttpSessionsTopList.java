/*
 * Holds one HttpSessionObjectNode per sorting attribute under a fixed name. addList reuses the
 * node already sorted by that attribute and raises its reported count, never lowering it.
 * Otherwise it appends a new node and marks the list modified and unsent.
 */
package com.sap.engine.services.servlets_jsp.server.monitor.session;

public class HttpSessionsTopList {
	
	private static final String NAME = "Http Sessions";

 	protected boolean modified = false;
 	protected boolean isSent = false;
 	private HttpSessionObjectNode[] nodeLists = new HttpSessionObjectNode[0];

	public HttpSessionsTopList () {
	}

	public void addList(String attributeName, int reportedCount) {
		int i = 0;
		// Linear search by sorting attribute; the loop breaks on a match, so i equals the length
		// only when no node has that attribute.
		for(; i < nodeLists.length; i++) {
			if (nodeLists[i].getSortingAttribute().equals(attributeName)) {
				if (nodeLists[i].getReportedSubnodesCount() < reportedCount) {
					nodeLists[i].setReportedSubnodesCount(reportedCount);
				}
				break;
			}
		}
		if (i == nodeLists.length) {
			HttpSessionObjectNode[] newNodeLists = new HttpSessionObjectNode[nodeLists.length + 1];
			System.arraycopy(nodeLists, 0, newNodeLists, 0, i);
			newNodeLists[i] = new HttpSessionObjectNode();
			newNodeLists[i].setSortingAttribute(attributeName);
			newNodeLists[i].setReportedSubnodesCount(reportedCount);
			nodeLists = newNodeLists;
			modified = true;
			isSent = false;
		}
	}

  	public String getName() {
		return NAME;
  	}

  	public boolean isModified() {
		return modified;
  	}
    
  	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" Top List : ");
		buffer.append(nodeLists.length);
		buffer.append("\n");
		for (int i = 0 ; i < nodeLists.length; i++) {
			buffer.append("   list ");
			buffer.append(i + 1);
			buffer.append(" : ");
			buffer.append(nodeLists[i]);
			buffer.append("\n");
		}
		return buffer.toString();
  	}

  	/**
  	 * A repeated value clears modified; a different value marks the list sent and modified.
  	 */
  	protected void setSent(boolean flag) {
	  	if (flag == isSent) {
		 	modified = false;
	  	} else {
		 	isSent = true;
		 	modified = true;
	  	}
  	}
	
}
