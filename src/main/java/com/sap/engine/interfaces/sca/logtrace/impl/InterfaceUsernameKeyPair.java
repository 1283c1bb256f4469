package com.sap.engine.interfaces.sca.logtrace.impl;

import javax.xml.namespace.QName;

/**
 * Key of a trace configuration within a connectivity type and call direction: the qualified name
 * of the traced interface and the user name. "*" stands for any user, the QName "*" in namespace
 * "*" for any interface, as a catch-all trace configuration entry gives them.
 */
class InterfaceUsernameKeyPair {

	private static final String ANY = "*";

	private final QName interfaceQName;

	private final String userName;

	/** Any interface, any user. */
	InterfaceUsernameKeyPair() {
		this(new QName(ANY, ANY), ANY);
	}

	/** Any interface called by the given user. */
	InterfaceUsernameKeyPair(String userName) {
		this(new QName(ANY, ANY), userName);
	}

	/** The given interface, called by any user. */
	InterfaceUsernameKeyPair(QName interfaceQName) {
		this(interfaceQName, ANY);
	}

	InterfaceUsernameKeyPair(QName interfaceQName, String userName) {
		this.interfaceQName = interfaceQName;
		this.userName = userName;
	}

	QName getInterfaceQName() {
		return interfaceQName;
	}

	String getUserName() {
		return userName;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof InterfaceUsernameKeyPair)) {
			return false;
		}
		InterfaceUsernameKeyPair other = (InterfaceUsernameKeyPair) obj;
		return interfaceQName.equals(other.interfaceQName) && userName.equals(other.userName);
	}

	public int hashCode() {
		return interfaceQName.hashCode() * 31 + userName.hashCode();
	}
}
