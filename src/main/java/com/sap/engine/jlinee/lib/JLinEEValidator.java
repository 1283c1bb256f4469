/*
 * Declares how one application is validated, with substitution variables resolved through the
 * given resolver; the second form also takes names of tests to skip.
 */
package com.sap.engine.jlinee.lib;

import com.sap.engine.lib.converter.ISubstVarResolver;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

public interface JLinEEValidator {

	public ResultsDescriptor validateApplication(
			ApplicationInfo applicationInfo, ISubstVarResolver resolver)
			throws ExecutionException;

	public ResultsDescriptor validateApplication(
			ApplicationInfo applicationInfo, ISubstVarResolver resolver,
			String[] excludedTestNames) throws ExecutionException;

}
