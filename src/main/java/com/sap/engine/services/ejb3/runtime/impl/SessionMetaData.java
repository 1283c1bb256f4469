package com.sap.engine.services.ejb3.runtime.impl;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBException;

/**
 * The meta data of a session bean's EJBHome client view: its home, its home and remote interface
 * classes and whether it is stateless. A session bean has no primary key.
 */
public class SessionMetaData implements EJBMetaData, Serializable {
	private static final long serialVersionUID = 1L;

	private final EJBHome home;
	private final boolean stateless;
	private final Class homeClass;
	private final Class remoteClass;

	public SessionMetaData(EJBHome home, boolean stateless, Class homeClass, Class remoteClass) {
		this.home = home;
		this.stateless = stateless;
		this.homeClass = homeClass;
		this.remoteClass = remoteClass;
	}

	public EJBHome getEJBHome() {
		return home;
	}

	public Class getHomeInterfaceClass() {
		return homeClass;
	}

	public Class getRemoteInterfaceClass() {
		return remoteClass;
	}

	public Class getPrimaryKeyClass() {
		throw new EJBException("A session bean has no primary key class.");
	}

	public boolean isSession() {
		return true;
	}

	public boolean isStatelessSession() {
		return stateless;
	}
}
