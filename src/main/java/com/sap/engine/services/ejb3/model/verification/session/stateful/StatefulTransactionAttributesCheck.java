/*
 * Checks a stateful session bean under the JEE 5.0 check version. It reports an error when the
 * bean declares a timeout method, but still keeps that method. It then chooses the allowed
 * transaction attributes according to whether the bean class implements
 * javax.ejb.SessionSynchronization. Finally it passes that list and the kept timeout method, which
 * may be null, to the inherited checkTransactionAttributes.
 */
package com.sap.engine.services.ejb3.model.verification.session.stateful;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StatefulTransactionAttributesCheck extends ModelCheck {

	/**
	 * Starts null and is assigned only when the bean reports a timeout method, so
	 * checkTransactionAttributes may receive null.
	 */
	protected BeanMethod beanTimeoutMethod = null;
	StatefulBean stateful = null;

	private static final Location LOCATION = Location
			.getLocation(StatefulTransactionAttributesCheck.class);

	/**
	 * Immutable set holding only JEE_5_0, so the verifier offers this check for no other version.
	 */
	private static final Set<CheckVersion> VERSIONS = Collections
			.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(
					CheckVersion.JEE_5_0
					)));

	@Override
	public Set<CheckVersion> supportedVersions() {
		return VERSIONS;
	}

	/**
	 * Creates a new instance of StatefulTransactionAttributesCheck
	 */
	public StatefulTransactionAttributesCheck(ModelTraverserListenerVerificationImpl _verifier, StatefulBean stateful) {
		super(_verifier);
		this.stateful = stateful;

	}

	@Override
	public void execute(List<String> warnings) throws ModelException {
		boolean iimplementsIntf;
		try {
			if (stateful.hasTimeoutMethod()) {
				// It is illegal to have timeout method for stateful session bean.
				addError(stateful.getBeanClass(), "ASJ.ejb.004120"
					, "The stateful session bean {0} is not allowed to have timeout method as specified in EJB 3.0 Core Contracts and Requirements, Chapter 17.2 Bean Provider's View of the Timer Service."
					,	new Object[] { stateful.getBeanName() });
				// The error above does not stop the check; the method is still kept so its
				// attribute is checked as well.
				beanTimeoutMethod = stateful.getTimeoutMethod();
			}

		} catch (MissingOptionalDataException modExc) {
			// A MissingOptionalDataException is traced at severity 500 and the check goes on. If
			// getTimeoutMethod threw it, the error has already been added and beanTimeoutMethod
			// stays null.
			LOCATION.traceThrowableT(500,"Cannot get timeout method for stateful session bean ''"+stateful.getBeanName()+"'.",modExc);
		}

		// If the bean class cannot be resolved (null), the bean counts as not implementing
		// SessionSynchronization, so the wider list below applies.
		ClassInfo iType = getClassInfo(stateful.getBeanClass());
		if (iType != null) {
			iimplementsIntf = implementsInterface(iType, "javax.ejb.SessionSynchronization");
		} else {
			iimplementsIntf = false;
		}

		TransactionAttribute[] supportedAttributes;

		if (iimplementsIntf) {
			// With SessionSynchronization only four attributes pass, so a method marked Supports,
			// Never, NotSupported or BeanStateful fails the check.
			supportedAttributes = new TransactionAttribute[] {
					TransactionAttribute.Required,
					TransactionAttribute.RequiresNew,
					TransactionAttribute.Mandatory,
					TransactionAttribute.Default
			};
		} else {
			// Without SessionSynchronization eight attributes pass, including BeanStateful.
			supportedAttributes = new TransactionAttribute[] {
					TransactionAttribute.Required,
					TransactionAttribute.Mandatory,
					TransactionAttribute.RequiresNew,
					TransactionAttribute.Supports,
					TransactionAttribute.Never,
					TransactionAttribute.NotSupported,
					TransactionAttribute.BeanStateful,
					TransactionAttribute.Default
			};
		}
		checkTransactionAttributes(stateful
			, supportedAttributes
			, beanTimeoutMethod);
	}
}
