package com.sap.engine.services.dc.repo;

import java.io.Serializable;

/**
 * The version of a software delivery unit, given as a string. Two versions
 * are equal when their strings are.
 */
public interface Version extends Serializable {

	public String toString();

	/** The version's string, as toString gives it. */
	public String getVersionAsString();

	public boolean equals(Object o);

	public int hashCode();
}
