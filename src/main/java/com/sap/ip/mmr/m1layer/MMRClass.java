package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;

/**
 * <code>MMRClass</code>: defines a class, that is derived from the
 * RefClass interface of the JMI environment. 
 * 
 */

public class MMRClass extends RefClassImpl {

	public MMRClass() {
	}

	/** As the repository server makes a committed class proxy's clone (createCloneM1). */
	public MMRClass(IRepository repository) {
		super(repository);
	}

	public MMRClass(IRepository repository, String impl) {
		super(repository);
		// The given impl name is stored as the qualified name of this class proxy.
		this.___qualifiedName = impl;
	}

}
