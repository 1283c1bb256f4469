/*
 * Checks that a CMP entity bean in a J2EE 1.4-or-earlier model declares an allowed cmp-version,
 * "1.x" or "2.x". The constructor stores the bean, and execute passes the version's string form to
 * the inherited checkEnumValue together with the allowed values.
 */
package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.engine.services.ejb3.model.verification.ValueEnumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CMPEntityBeanImplicitConstraintsCheck extends ModelCheck {

	/**
	 * Element name and the accepted strings handed to checkEnumValue; a version whose toString
	 * yields anything else does not match.
	 */
	private static final ValueEnumeration CMP_VERSION_ENUM = new ValueEnumeration("cmp-version", new String[] {"1.x", "2.x"});

	private CMPEntityBean cmpEntity;

	private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.J2EE_1_4_OR_LESS)));
	@Override
	public Set<CheckVersion> supportedVersions() { return VERSIONS; }

	public CMPEntityBeanImplicitConstraintsCheck(ModelTraverserListenerVerificationImpl _verifier, CMPEntityBean cmpEntity) {
		super(_verifier);
		this.cmpEntity = cmpEntity;
	}

	@Override
	public void execute(List<String> warnings) throws ModelException {

		CMPVersion cmpVersion = cmpEntity.getCMPVersion();
		// A bean with no version set is not checked here, so it passes this check.
		if (cmpVersion != null) {
			checkEnumValue(CMP_VERSION_ENUM, cmpVersion.toString());
		}
	}

}
