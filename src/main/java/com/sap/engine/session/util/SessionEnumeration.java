/*
 * Enumeration over sessions that can also return the holder of a given session and can be reset or
 * released.
 */
package com.sap.engine.session.util;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionHolder;

import java.util.Enumeration;

public interface SessionEnumeration extends Enumeration {
	public SessionHolder getSessionHolder(Session runtimeSession);
	public void reset();
	public void release();
}
