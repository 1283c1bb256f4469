/*
 * Declares a JMI association between Site and Machine objects: a pair test, a lookup from either
 * end, and adding or removing one pair at a time.
 */
package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface SiteMachines extends RefAssociation {
	public boolean exists(Site end0, Machine end1)
		throws JmiException;

	/**
	 * Returns a single Site for a Machine, while getMachine returns a Collection.
	 */
	public Site getSite(Machine end1)
		throws JmiException;
	public Collection getMachine(Site end0)
		throws JmiException;

	public boolean add(Site end0, Machine end1)
		throws JmiException;
	public boolean remove(Site end0, Machine end1)
		throws JmiException;
}
