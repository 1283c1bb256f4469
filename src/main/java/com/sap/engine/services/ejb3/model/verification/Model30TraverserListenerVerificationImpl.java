/*
 * Checks an EJB module model, as a traverser listener, against its annotation-level metadata. The
 * traversal calls each visit method, and the non-empty ones build check objects for the visited
 * element and run them one after another against the inherited warnings collection that all checks
 * share. Class lookups resolve through the annotated module's annotation metadata via the
 * overridden getClassInfo. BMP entity, CMP entity and field, CMR field, entity, query, relation,
 * module and container-transaction visits do nothing, so the checks cover beans in general,
 * interceptors, message beans, session beans and their stateful, stateless and retriable-method
 * parts.
 */
package com.sap.engine.services.ejb3.model.verification;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.Interceptable;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.verification.interceptors.InterceptorsCheck;
import com.sap.engine.services.ejb3.model.verification.interceptors.InterceptorsInjectionCheck;
import com.sap.engine.services.ejb3.model.verification.mdb.MDBImplicitConstraintsCheck;
import com.sap.engine.services.ejb3.model.verification.mdb.MDBParentCheck;
import com.sap.engine.services.ejb3.model.verification.mdb.MDBTransactionAttributesCheck;
import com.sap.engine.services.ejb3.model.verification.session.BusinessInterfacesCheck;
import com.sap.engine.services.ejb3.model.verification.session.ClassesExposureCheck;
import com.sap.engine.services.ejb3.model.verification.session.RetriableMethodCheck;
import com.sap.engine.services.ejb3.model.verification.session.SessionBeanImplicitConstraintsCheck;
import com.sap.engine.services.ejb3.model.verification.session.stateful.StatefulTransactionAttributesCheck;
import com.sap.engine.services.ejb3.model.verification.session.stateless.StatelessRFCAccessCheck;
import com.sap.engine.services.ejb3.model.verification.session.stateless.StatelessTransactionAttributesCheck;
import com.sap.lib.javalang.element.ClassInfo;

public class Model30TraverserListenerVerificationImpl extends ModelTraverserListenerVerificationImpl {

	/**
	 * Hands the module to the base class; getModule() later returns it for class lookups.
	 */
	public Model30TraverserListenerVerificationImpl(ModuleImpl _module) {
		super(_module);
	}

	/**
	 * Checks that look up classes through this listener get them from the annotation metadata of
	 * the annotated module view. This needs getModule() to have an annotated module whose metadata
	 * is loaded, since each step of the chain is called without a guard.
	 */
	@Override
	public ClassInfo getClassInfo(String className) {
		return getModule().getAnnotatedModuleImpl().getAnnotationsMetadata().getClass(className);
	}

	@Override
	public void visitBMPEntityBean(BMPEntityBean bmpEntityBean)
			throws ModelException {
	}

	@Override
	public void visitBean(Bean bean) {
		// The injection check runs on the bean before the modifiers check below, and both add to
		// the same warnings.
		BeanInjectionCheck beanInjectionChecker = new BeanInjectionCheck(this, bean);
		beanInjectionChecker.execute(warnings);
		// Checks for unacceptable bean method and field modifiers.
		BeansAndFieldsModifiersCheck beansAndFieldsModifiersChecker = new BeansAndFieldsModifiersCheck(this, bean);
		beansAndFieldsModifiersChecker.execute(warnings);
	}

	/**
	 * CMP entities, their CMP and CMR fields, finder queries and relations get no checks in this
	 * listener.
	 */
	@Override
	public void visitCMPEntityBean(CMPEntityBean cmpEntityBean)
			throws ModelException {
	}

	@Override
	public void visitCMPField(CMPEntityBean cmpEntityBean,
			CMPField cmpFields) {
	}

	@Override
	public void visitCMRField(RelationshipRole role, CMRField field) {
	}

	/**
	 * Container transactions get no checks in this listener.
	 */
	@Override
	public void visitContainerTransaction(Bean sessionBean,
			ContainerTransaction transaction) {
	}

	/**
	 * Entity beans get no checks in this listener.
	 */
	@Override
	public void visitEntityBean(EntityBean entityBean)
			throws ModelException {
	}

	@Override
	public void visitInterceptor(Interceptable interceptable,
			Interceptor intercetor) {
		// The interceptable that holds the interceptor is not passed on; both interceptor checks
		// see only the interceptor itself.
		InterceptorsCheck interceptorsChecker = new InterceptorsCheck(this, intercetor);
		interceptorsChecker.execute(warnings);
		// The injection check runs after the general interceptor check.
		InterceptorsInjectionCheck interceptorsInjectionChecker = new InterceptorsInjectionCheck(this, intercetor);
		interceptorsInjectionChecker.execute(warnings);
	}

	@Override
	public void visitMessageBean(
			MessageBean messageBean) throws ModelException {
		// Parent class, transaction attribute and implicit constraint checks.
		MDBParentCheck mdbParentChecker = new MDBParentCheck(this,
				messageBean);
		mdbParentChecker.execute(warnings);
		// The transaction-attribute check runs after the parent check and before the
		// implicit-constraint check.
		MDBTransactionAttributesCheck mdbTransactionAttributesChecker = new MDBTransactionAttributesCheck(
				this, messageBean);
		mdbTransactionAttributesChecker.execute(warnings);
		MDBImplicitConstraintsCheck mdbImplicitConstraintsChecker = new MDBImplicitConstraintsCheck(
				this, messageBean);
		mdbImplicitConstraintsChecker.execute(warnings);
	}

	/**
	 * The module-level visit adds no checks.
	 */
	@Override
	public void visitModule(Module module) throws ModelException {
	}

	@Override
	public void visitQuery(CMPEntityBean cmpEntityBean,
			FinderMethod query) {
	}

	/**
	 * Relations get no checks in this listener.
	 */
	@Override
	public void visitRelationshipRoles(Relation relation) {
	}

	@Override
	public void visitSessionBean(SessionBean sessionBean)
			throws ModelException {
		// The three session checks run in fixed order: business interfaces, then class exposure,
		// then implicit constraints.
		BusinessInterfacesCheck businessInterfacesChecker = new BusinessInterfacesCheck(this, sessionBean);
		businessInterfacesChecker.execute(warnings);
		ClassesExposureCheck classesExposureChecker = new ClassesExposureCheck(this, sessionBean);
		classesExposureChecker.execute(warnings);
		SessionBeanImplicitConstraintsCheck sessionBeanImplicitConstraintsChecker = new SessionBeanImplicitConstraintsCheck(
				this, sessionBean);
		sessionBeanImplicitConstraintsChecker.execute(warnings);
	}

	@Override
	public void visitStatefulBean(StatefulBean statefulBean)
			throws ModelException {
		// Stateful beans get only the transaction-attribute check in this method.
		StatefulTransactionAttributesCheck statefulTransactionAttributesChecker = new StatefulTransactionAttributesCheck(
				this, statefulBean);
		statefulTransactionAttributesChecker.execute(warnings);
	}

	@Override
	public void visitStatelessBean(StatelessBean statelessBean)
			throws ModelException {
		// The transaction-attribute check runs first, then the same StatelessRFCAccessCheck that
		// Model21OrLessTraverserListenerVerificationImpl uses.
		StatelessTransactionAttributesCheck statelessTransactionAttributesChecker = new StatelessTransactionAttributesCheck(
				this, statelessBean);
		statelessTransactionAttributesChecker.execute(warnings);
		StatelessRFCAccessCheck statelessRFCAccessChecker = new StatelessRFCAccessCheck(
				this, statelessBean);
		statelessRFCAccessChecker.execute(warnings);
	}

	@Override
	public void visitRetriableMethod(RetriableMethod retriableMethod,
			SessionBean sessionBean) throws ModelException {
		// Unlike the other checks here, this one gets two model elements: the retriable method and
		// the session bean passed with it.
		RetriableMethodCheck retriableMethodChecker = new RetriableMethodCheck(
				this, retriableMethod, sessionBean);
		retriableMethodChecker.execute(warnings);
	}

}
