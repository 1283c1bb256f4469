package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.lib.util.HashMapIntObject;

import java.util.Enumeration;

/**
 * Holds all requests for an internal and for an external channel that are not yet answered.
 *
 */
class PendingRequests  {
	private HashMapIntObject internal;
	private HashMapIntObject external;
	
	public PendingRequests() {
		internal = new HashMapIntObject();
		external = new HashMapIntObject(); 
	}
	
	/**
	 * The previous answer object for the same message id in that table is returned and replaced.
	 */
	public synchronized AnswerObject add(int channelId, int msgId, AnswerObject ansObj) {
	  // channel id -1 denotes the internal channel
	  if (channelId == -1) {
			return add(internal, msgId, ansObj);
		} else {
			return add(external, msgId, ansObj);
		}
	}

	private AnswerObject add(HashMapIntObject table, int msgId, AnswerObject ansObj) {
	  return (AnswerObject) table.put(msgId, ansObj);
	}
	
	
	/**
	 * Message ids are looked up in the internal table first, so an id present in both resolves to
	 * the internal entry.
	 */
	public synchronized AnswerObject remove(int msgId) {
		AnswerObject result = remove(internal, msgId);
    if (result == null) {
      return remove(external, msgId);  
    } else {
    	return result;
    }
	}

	private AnswerObject remove(HashMapIntObject table, int msgId) {
		return (AnswerObject) table.remove(msgId);
	}
	
	public synchronized void failAll() {
		failAll(internal);
		failAll(external);		
	}

	/**
	 * Every pending answer is marked failed before the table is emptied, so no waiter is left
	 * unanswered.
	 */
	private void failAll(HashMapIntObject table) {
    Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			AnswerObject ansObj = (AnswerObject) e.nextElement();
			ansObj.setFailed();
		}		
		table.clear();
	}

	/**
   * Checks whether there are no pending requests on external channels.
   * 
   * @return true if no external request is pending. The value may change
   * as soon as this method has returned.
   */
  public synchronized boolean isEmpty() {
  	// Only external requests count; pending internal requests do not make this false.
  	return external.isEmpty();
  }

}
