/*
 * Checks an EJB module model, as a traverser listener, for beans built on entity persistence,
 * relations and finder queries. The traversal calls the visit methods, and each non-empty method
 * wraps the visited element in one or more check objects and calls execute on them with the
 * inherited warnings collection. Every check writes to that one shared collection, so findings
 * from all visited elements gather in one place. Bean, module, BMP entity, stateful bean,
 * interceptor, container transaction and retriable method visits do nothing here, so those
 * elements produce no findings from this listener.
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
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.verification.entity.CMPEntityBeanImplicitConstraintsCheck;
import com.sap.engine.services.ejb3.model.verification.entity.CMPField1xCheck;
import com.sap.engine.services.ejb3.model.verification.entity.CMPFieldCheck;
import com.sap.engine.services.ejb3.model.verification.entity.CMRFieldCheck;
import com.sap.engine.services.ejb3.model.verification.entity.CMRFieldManyToCollectionCheck;
import com.sap.engine.services.ejb3.model.verification.entity.EntityBeanChecks;
import com.sap.engine.services.ejb3.model.verification.entity.EntityBeanImplicitConstraintsCheck;
import com.sap.engine.services.ejb3.model.verification.entity.QueryMethodCheck;
import com.sap.engine.services.ejb3.model.verification.mdb.MDBChecks2x;
import com.sap.engine.services.ejb3.model.verification.session.SessionBeanChecks2x;
import com.sap.engine.services.ejb3.model.verification.session.stateless.StatelessRFCAccessCheck;

public class Model21OrLessTraverserListenerVerificationImpl extends ModelTraverserListenerVerificationImpl {

	/**
	 * Hands the module to the base class; this subclass keeps no fields of its own, and warnings
	 * comes from the base.
	 */
	public Model21OrLessTraverserListenerVerificationImpl(ModuleImpl _module) {
		super(_module);
	}

	/**
	 * No checks run for BMP entities in this listener.
	 */
	@Override
	public void visitBMPEntityBean(BMPEntityBean bmpEntityBean)
			throws ModelException {
	}

	@Override
	public void visitBean(Bean bean) {
	}

	@Override
	public void visitCMPEntityBean(CMPEntityBean cmpEntityBean)
			throws ModelException {
		// Each check is a one-shot object built from this listener and the element, then run once
		// against warnings.
		CMPEntityBeanImplicitConstraintsCheck cmpEntityBeanImplicitConstraintsChecker = new CMPEntityBeanImplicitConstraintsCheck(
				this, cmpEntityBean);
		cmpEntityBeanImplicitConstraintsChecker.execute(warnings);
	}

	@Override
	public void visitCMPField(CMPEntityBean cmpEntityBean,
			CMPField cmpFields) {
		// The null test comes first, so a bean with no CMP version skips the equals call and goes
		// to the general check instead of throwing. Example: version CMP_1X runs CMPField1xCheck;
		// version null or any other value runs CMPFieldCheck.
		if (cmpEntityBean.getCMPVersion() != null
				&& cmpEntityBean.getCMPVersion().equals(CMPVersion.CMP_1X)) {
			if (cmpEntityBean.getCMPVersion().equals(CMPVersion.CMP_1X)) {
				CMPField1xCheck cmpField1xChecker = new CMPField1xCheck(this,
						cmpEntityBean, cmpFields);
				cmpField1xChecker.execute(warnings);
			}
		} else {
			CMPFieldCheck cmpFieldChecker = new CMPFieldCheck(this,
					cmpEntityBean, cmpFields);
			cmpFieldChecker.execute(warnings);
		}
	}

	@Override
	public void visitCMRField(RelationshipRole role, CMRField field) {
		// The role arrives together with the field, and both pass unchanged to the check.
		CMRFieldCheck cmrFieldChecker = new CMRFieldCheck(this, role, field);
		cmrFieldChecker.execute(warnings);
	}

	/**
	 * Container transactions get no checks in this listener.
	 */
	@Override
	public void visitContainerTransaction(Bean sessionBean,
			ContainerTransaction transaction) {
	}

	@Override
	public void visitEntityBean(EntityBean entityBean)
			throws ModelException {
		// The general entity checks run before the implicit-constraint check on the same bean.
		EntityBeanChecks entityBeanChecker = new EntityBeanChecks(this,
				entityBean);
		entityBeanChecker.execute(warnings);

		EntityBeanImplicitConstraintsCheck entityBeanImplicitConstraintsChecker = new EntityBeanImplicitConstraintsCheck(
				this, entityBean);
		entityBeanImplicitConstraintsChecker.execute(warnings);
	}

	/**
	 * Interceptors are not verified by this listener.
	 */
	@Override
	public void visitInterceptor(Interceptable interceptable,
			Interceptor intercetor) {
	}

	@Override
	public void visitMessageBean(
			MessageBean messageBean) throws ModelException {
		// Message beans get only the single 2x check.
		MDBChecks2x mdbChecker = new MDBChecks2x(this, messageBean);
		mdbChecker.execute(warnings);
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
		// Each finder method is checked together with the CMP bean that is passed alongside it.
		QueryMethodCheck queryMethodChecker = new QueryMethodCheck(this,
				cmpEntityBean, query);
		queryMethodChecker.execute(warnings);
	}

	@Override
	public void visitRelationshipRoles(Relation relation) {
		// Runs on the whole relation, not on one role and field as visitCMRField does.
		CMRFieldManyToCollectionCheck cmrFieldManyToCollectionChecker = new CMRFieldManyToCollectionCheck(
				this, relation);
		cmrFieldManyToCollectionChecker.execute(warnings);
	}

	@Override
	public void visitSessionBean(SessionBean sessionBean)
			throws ModelException {
		// All session-bean checks for this listener come from the one 2x check object.
		SessionBeanChecks2x sessionChecker = new SessionBeanChecks2x(this,
				sessionBean);
		sessionChecker.execute(warnings);
	}

	/**
	 * Stateful beans get no checks of their own here.
	 */
	@Override
	public void visitStatefulBean(StatefulBean statefulBean)
			throws ModelException {
	}

	@Override
	public void visitStatelessBean(StatelessBean statelessBean)
			throws ModelException {
		// Stateless beans get only the RFC access check in this method.
		StatelessRFCAccessCheck statelessRFCAccessChecker = new StatelessRFCAccessCheck(
				this, statelessBean);
		statelessRFCAccessChecker.execute(warnings);

	}

	/**
	 * Retriable methods are not checked by this listener.
	 */
	@Override
	public void visitRetriableMethod(RetriableMethod retriableMethod,
			SessionBean sessionBean) throws ModelException {
	}

}
