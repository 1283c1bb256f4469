/*
 * Stand-in for the self check engine of the administration console (not in the tree): the
 * checks it runs on a solution's landscape are not known here, so none is ever made
 * (SelfCheckFactory.newInstance() refuses).
 */
package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.exception.SelfCheckProcessingException;

/** Runs the self check of a landscape of a solution. */
public interface SelfCheck {

	/** The result as an XML document. */
	String process(String solution, String landscape) throws SelfCheckProcessingException;
}
