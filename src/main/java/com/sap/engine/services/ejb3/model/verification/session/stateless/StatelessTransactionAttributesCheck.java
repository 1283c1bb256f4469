/*
 * Checks a stateless session bean under JEE 5.0. It records any timeout method without complaint,
 * and reports an error if the bean class implements javax.ejb.SessionSynchronization. It then
 * passes a fixed list of eight allowed transaction attributes and the recorded timeout method to
 * the inherited checkTransactionAttributes. Unlike the stateful check, SessionSynchronization
 * never narrows the list; it only produces an error.
 */
package com.sap.engine.services.ejb3.model.verification.session.stateless;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.StatelessBean;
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

public class StatelessTransactionAttributesCheck extends ModelCheck {

	/**
	 * Remains null unless the bean reports a timeout method, so checkTransactionAttributes may
	 * receive null.
	 */
	protected BeanMethod beanTimeoutMethod = null;
	StatelessBean statelessBean = null;
	
	private static final Location LOCATION = Location
	.getLocation(StatelessTransactionAttributesCheck.class);

	private static final Set<CheckVersion> VERSIONS = Collections
	.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(
			CheckVersion.JEE_5_0
			)));

	@Override
	public Set<CheckVersion> supportedVersions() {
		return VERSIONS;
	}
	
	/**
	 * Creates a new instance of StatelessTransactionAttributesCheck
	 */
	public StatelessTransactionAttributesCheck(ModelTraverserListenerVerificationImpl _verifier, StatelessBean statelessBean) {
		super(_verifier);
		this.statelessBean = statelessBean;

	}


	@Override
	public void execute(List<String> warnings) throws ModelException {

		try {
			if (statelessBean.hasTimeoutMethod()) {
				// A timeout method is allowed here; it is only recorded so its transaction
				// attribute is checked too.
				beanTimeoutMethod = statelessBean.getTimeoutMethod();
			}
		} catch (MissingOptionalDataException	modExc) {
			// The trace uses severity 500 and the check continues with beanTimeoutMethod
			// unchanged.
			LOCATION.traceThrowableT(500,"Cannot get timeout method for stateless bean ''"+statelessBean.getBeanName()+"'.",modExc);
		}

		ClassInfo iType = getClassInfo(statelessBean.getBeanClass());
		// If the bean class cannot be resolved (null), the interface test is skipped; the && keeps
		// implementsInterface from being called with null.
		if ((iType != null) && implementsInterface(iType, "javax.ejb.SessionSynchronization"))  {
			addError(statelessBean.getBeanClass(), "ASJ.ejb.004121"
				, "The stateless session bean {0} is not allowed to implement javax.ejb.SessionSynchronization as specified in EJB 3.0 Core Contracts and Requirements, Chapter 4.6.2 Session Bean Class."
				, new Object[] { statelessBean.getBeanName()});				
		} 

		// The same list applies whether or not the error above was added; BeanStateless is the
		// entry that differs from the stateful check.
		TransactionAttribute[] supportedAttributes = new TransactionAttribute[] {
				TransactionAttribute.Required
				, TransactionAttribute.Mandatory
				, TransactionAttribute.RequiresNew
				, TransactionAttribute.Supports
				, TransactionAttribute.Never
				, TransactionAttribute.NotSupported
				, TransactionAttribute.BeanStateless
				, TransactionAttribute.Default
		};
				
		checkTransactionAttributes(statelessBean
			, supportedAttributes
			, beanTimeoutMethod);

	}
}
