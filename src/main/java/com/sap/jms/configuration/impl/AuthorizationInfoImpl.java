package com.sap.jms.configuration.impl;

import com.sap.jms.configuration.AuthorizationInfo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;
import java.util.StringTokenizer;

/**
 * A data type used to hold authorization information. Holds the name of the
 * 'access' (e.g., create consumer) and a set of Principal objects that are
 * allowed to access it.
 * 
 * AuthorizationInfo - implementation
 * 
 * @see Destination.setAuthorizationCreateConsumer
 * 
 * 
 */
public class AuthorizationInfoImpl extends Observable implements AuthorizationInfo, Serializable {

	static final long serialVersionUID = -3338484213967833776L;
	// 
	// Descriptor Element Constants
	// 
	private static final String DESCRIPTOR_START = "JMSAuthorizationInfo" + ":action=";
	private static final String DESCRIPTOR_PRINCIPALS_PROLOG = ",principals={";
	private static final String DESCRIPTOR_PRINCIPALS_EPILOG = "}";
	/**
	 * Holds whatever objects callers add; getDescriptor writes each with toString, in HashSet
	 * iteration order, so the order is not stable.
	 */
	HashSet m_principals;
	String m_action;

	/**
	 * Only need this method for inheritance, not for external use.
	 */
	protected AuthorizationInfoImpl() {
	}

	/**
	 * Constructor for if you have an action only
	 * 
	 * @param actionName
	 *            the name of this access
	 */
	public AuthorizationInfoImpl(String actionName) {
		m_action = actionName;
		m_principals = new HashSet();
	}

	/**
	 * Constructor for if you have an action and a principal
	 * 
	 * @param actionName
	 *            the name of this access
	 * @param principals
	 *            a set of Principal objects
	 */
	private AuthorizationInfoImpl(String actionName, HashSet principals) {
		m_action = actionName;
		m_principals = principals;

	}
	
	/**
	 * for debugging - same as toString
	 *  
	 */	
	public String toString() {
		return getDescriptor();
	}


	/**
	 * Get a descriptor you can use in a serialization or toString method.
	 * 
	 * @see Destination.setAuthorizationCreateConsumer for usage example.
	 * 
	 * @return the descriptor
	 */
	public String getDescriptor() {
		StringBuffer buf = new StringBuffer();

		buf.append(DESCRIPTOR_START); // static intro
		buf.append(m_action); // action
		buf.append(DESCRIPTOR_PRINCIPALS_PROLOG); // static intro for principals

		// Add principals, with only one comma
		// between them
		
		Iterator itt = m_principals.iterator(); 
		// Principals are joined with single commas and no leading or trailing comma, so an empty
		// set yields "principals={}" and parseDescriptor reads it back as an empty set.
		if ( itt.hasNext() )
			 buf.append(itt.next());
		while ( itt.hasNext()) {
			buf.append(",");
			buf.append(itt.next());
		}

		buf.append(DESCRIPTOR_PRINCIPALS_EPILOG); // static ending for
												  // principals

		return buf.toString();
	}


	/**
	 * Reverses getDescriptor. The action is the text between the fixed start and ",principals={",
	 * trimmed; principals are the comma-separated tokens before the first "}". Empty tokens are
	 * skipped by StringTokenizer, so "{a,,b}" gives {a, b}.
	 */
	static public AuthorizationInfoImpl parseDescriptor(String descriptor)
			throws IllegalArgumentException {
		if (descriptor == null)
			throw new IllegalArgumentException("'null' is not a valid AuthorizationInfo");

		if (!descriptor.startsWith(DESCRIPTOR_START))
			throw new IllegalArgumentException(descriptor + 
					" is not a valid Authorization descriptor");

		int index2 = descriptor.indexOf(DESCRIPTOR_PRINCIPALS_PROLOG);
		if (index2 == -1)
			throw new IllegalArgumentException(descriptor + 
					" is not a valid Authorization descriptor");

		// Only the first "}" counts, so an action or principal containing "}" or "," cannot
		// round-trip through the descriptor.
		int index3 = descriptor.indexOf(DESCRIPTOR_PRINCIPALS_EPILOG);
		if (index3 == -1 || index3 <= index2)
			throw new IllegalArgumentException(descriptor + 
					" is not a valid Authorization descriptor");

		// Example: "JMSAuthorizationInfo:action=Read,principals={u1,u2}" gives action "Read" and
		// principals {u1, u2}.
		String action = (descriptor.substring(DESCRIPTOR_START.length(), index2)).trim();

		String principals = descriptor.substring(index2
				+ DESCRIPTOR_PRINCIPALS_PROLOG.length(), index3);
		StringTokenizer tokenizer = new StringTokenizer(principals, ",");
		int tokens = tokenizer.countTokens();

		// Principals come back as strings, whatever objects were stored before getDescriptor
		// turned them into text.
		HashSet principalSet = new HashSet(tokens);
		for (; tokenizer.hasMoreTokens();)
			principalSet.add(tokenizer.nextToken());

		return new AuthorizationInfoImpl(action,
				principalSet);

	}

}
