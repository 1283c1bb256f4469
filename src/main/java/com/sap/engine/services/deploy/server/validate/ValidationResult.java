package com.sap.engine.services.deploy.server.validate;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents a container for storing assembly results. Something like an umbrella for all possible messages
 * and check box for support of Parallel Operations with same appl.
 * 
 */
@Deprecated
public class ValidationResult implements Serializable {

	/**
	 * Fixed serial version lets results cross process boundaries between builds; messages must
	 * stay serializable for that to hold.
	 */
	private static final long serialVersionUID = 5427347617849115073L;

	/**
	 * Constant representing Parallel Operations support.
	 */
	private final boolean parallelOparationsSupported;

	/**
	 * Set of messages with assembly results.
	 */
	private final Set messages;

	/**
	 * Creates new result container with a parameter indicating support of Parallel Operations.
	 * 
	 * @param aSupported indicates support of parallel operations
	 */
	@Deprecated
	public ValidationResult(final boolean aSupported) {

		// Set constant flags
		this.parallelOparationsSupported = aSupported;

		// Initialize set of messages
		this.messages = new HashSet();

	}

	/**
	 * Checks for Parallel Operations support.
	 * 
	 * @return parallel operations support
	 */
	public boolean isParallelOparationsSupported() {

		return parallelOparationsSupported;

	}

	/**
	 * Returns the set of messages with assembly result.
	 * 
	 * @return the set of messages
	 */
	public Set getMessages() {

		// Returns the live set, not a copy, so callers that modify it change this result.
		return messages;

	}

	/**
	 * Adds a message to the container.
	 * 
	 * @param message new message
	 */
	public void addMessage(final String message) {

		// Backed by a HashSet, so a duplicate message is stored once and insertion order is lost.
		messages.add(message);

	}

	/**
	 * Adds a collection of messages to the container.
	 * 
	 * @param aMessages new messages
	 */
	public void addAllMessage(final Collection aMessages) {

		// Elements are later cast to String in toString, so a non-String element here makes
		// toString throw ClassCastException.
		messages.addAll(aMessages);

	}

	/**
	 * Returns string representation of the object with messages with the line separator as delimiter.
	 */
	@Override
	public String toString() {
		// Each message is followed by the platform line separator, so two messages give "a" + sep
		// + "b" + sep; no messages give an empty string.
		StringBuffer buffer = new StringBuffer();
		
		Iterator iter = messages.iterator();
		while (iter.hasNext()) {
			buffer.append((String) iter.next()).
					append(System.getProperty("line.separator"));
		}
		return buffer.toString();
	}

}
