/*
 * Runs the inherited injection checks on this bean's references; the warnings list passed to
 * execute is not used.
 */
package com.sap.engine.services.ejb3.model.verification;

import com.sap.engine.services.ejb3.model.Bean;

import java.util.List;

public class BeanInjectionCheck extends AbstractInjectionCheck {

	Bean bean;

	public BeanInjectionCheck(ModelTraverserListenerVerificationImpl _verifier, Bean bean) {
		super(_verifier);
		this.bean = bean;
	}

	@Override
	public void execute(List<String> warnings) {
        checkInjections(bean);
	}
}
