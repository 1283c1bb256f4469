/*
 * Runs the EJB 3.0 model checks during traversal and, for named test beans, interceptors and
 * methods, asserts how many problems each check reported. Each active visit method records the
 * size of the inherited warnings list and builds a checker from this listener and the visited
 * element. It runs execute and throws ModelException when the growth differs from the expected
 * count. Class names are resolved against the annotation metadata of the module's annotated form.
 * The entity, CMP, query, relation, transaction and module visits are empty, so only bean,
 * interceptor, message, session and retriable-method visits do any checking.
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

/**
 * Tests for 3.0 verification
 *
 */

@SuppressWarnings("unchecked")
public class WrongModel30TraverserListenerVerificationImpl extends ModelTraverserListenerVerificationImpl {
	
	
	/**
	 * Only passes the module to the superclass; this class declares no fields of its own.
	 */
	public WrongModel30TraverserListenerVerificationImpl(ModuleImpl _module) {
		super(_module);
	}
	
	/**
	 * Overrides the lookup so class names resolve against the annotation metadata of the module's
	 * annotated form. The chain calls methods on each result in turn, so a null at any step throws
	 * NullPointerException.
	 */
	@Override
	public ClassInfo getClassInfo(String className) {
		return getModule().getAnnotatedModuleImpl().getAnnotationsMetadata().getClass(className);
	}

	/**
	 * Empty, like all entity-related visits in this listener: 3.0 verification here covers no
	 * entity beans.
	 */
	@Override
	public void visitBMPEntityBean(com.sap.engine.services.ejb3.model.entity.BMPEntityBean bmpEntityBean)
			throws com.sap.engine.services.ejb3.model.impl.ModelException {
	}

	@Override
	public void visitBean(Bean bean) throws ModelException {
		
		// BeanInjectionCheck runs on every bean, but only Session1 is asserted, at two warnings.
		// The name is compared only once the count already differs from two.
		int warningsInitialSize = warnings.size();
		BeanInjectionCheck beanInjectionChecker = new BeanInjectionCheck(this, bean);
		beanInjectionChecker.execute(warnings);
		
		if (warnings.size() - warningsInitialSize != 2) {
			if (bean.getBeanName().equals("Session1")) {
				throw new ModelException("Checker " + beanInjectionChecker.toString() + " returns wrong result.");
			}
		}
		
		// The baseline is reset so the modifiers check is counted on its own. Session1 and
		// StatefulSession1 must each add exactly two warnings.
		warningsInitialSize = warnings.size();
		BeansAndFieldsModifiersCheck beansAndFieldsModifiersChecker = new BeansAndFieldsModifiersCheck(this, bean);
		beansAndFieldsModifiersChecker.execute(warnings);
		
		if (bean.getBeanName().equals("Session1")) {
			if (warnings.size() - warningsInitialSize != 2) {
				throw new ModelException("Checker " + beansAndFieldsModifiersChecker.toString() + " returns wrong result for bean " + bean);	
			}			
		}
		
		if (bean.getBeanName().equals("StatefulSession1")) {
			if (warnings.size() - warningsInitialSize != 2) {
				throw new ModelException("Checker " + beansAndFieldsModifiersChecker.toString() + " returns wrong result for bean " + bean);	
			}			
		}
		
		
	}

	@Override
	public void visitCMPEntityBean(	CMPEntityBean cmpEntityBean)
			throws ModelException {
	}

	@Override
	public void visitCMPField(CMPEntityBean cmpEntityBean, CMPField cmpField) {
	}

	@Override
	public void visitCMRField(RelationshipRole role, CMRField field) {
	}

	@Override
	public void visitRelationshipRoles(Relation relation) {
	}

	/**
	 * Empty: container transactions are not checked separately here.
	 */
	@Override
	public void visitContainerTransaction(Bean sessionBean, ContainerTransaction transaction) {
	}

	@Override
	public void visitEntityBean(EntityBean entityBean) throws ModelException {
	}

	@Override
	public void visitInterceptor(Interceptable interceptable, Interceptor interceptor) throws ModelException {
		
		// Baseline on the inherited errors list rather than warnings. For MyInterceptor, the
		// errors list must grow by four across this check.
		int errorsInitialSize = errors.size();
		InterceptorsCheck interceptorsChecker = new InterceptorsCheck(this, interceptor);
		interceptorsChecker.execute(warnings);
		
		if (interceptor.getClassName().equals("MyInterceptor")) {
			if (errors.size() - errorsInitialSize != 4) {
				throw new ModelException("Checker " + interceptorsChecker.toString() + " returns wrong result.");	
			}			
		}		
		
		// The injection check is counted on the warnings list with its own baseline; MyInterceptor
		// must add exactly two.
		int warningsInitialSize = warnings.size();
		InterceptorsInjectionCheck interceptorsInjectionChecker = new InterceptorsInjectionCheck(this, interceptor);
		interceptorsInjectionChecker.execute(warnings);
		
		if (interceptor.getClassName().equals("MyInterceptor")) {
			if (warnings.size() - warningsInitialSize != 2) {
				throw new ModelException("Checker " + interceptorsInjectionChecker.toString() + " returns wrong result.");	
			}			
		}		
		
	}

	@Override
	public void visitMessageBean(MessageBean messageBean) throws ModelException {
		
		// One baseline serves all three MDB checks, but only MDBParentCheck is asserted, for MDB2
		// at one warning, and before the other two run.
		int warningsInitialSize = warnings.size();
		
		MDBParentCheck mdbParentChecker = new MDBParentCheck(this, messageBean);
		mdbParentChecker.execute(warnings);
		
		if (messageBean.getBeanName().equals("MDB2")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + mdbParentChecker.toString() + " returns wrong result.");							
			}			
		}
		
		// The transaction-attribute and implicit-constraint checks run on every message bean
		// without any expected count.
		MDBTransactionAttributesCheck mdbTransactionAttributesChecker = new MDBTransactionAttributesCheck(this, messageBean);
		mdbTransactionAttributesChecker.execute(warnings);		
				
		MDBImplicitConstraintsCheck mdbImplicitConstraintsChecker = new MDBImplicitConstraintsCheck(this, messageBean);
		mdbImplicitConstraintsChecker.execute(warnings);
		
		
	}

	@Override
	public void visitModule(Module module) throws ModelException {
	}

	@Override
	public void visitQuery(CMPEntityBean cmpEntityBean, FinderMethod query) {
	}

	@Override
	public void visitSessionBean(SessionBean sessionBean) throws ModelException {
		
		// One baseline for both asserted session checks below.
		int warningsInitialSize = warnings.size();
		
		BusinessInterfacesCheck businessInterfacesChecker = new BusinessInterfacesCheck(this, sessionBean);
		businessInterfacesChecker.execute(warnings);
		
		if (sessionBean.getBeanName().equals("Session1")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + businessInterfacesChecker.toString() + " returns wrong result.");	
			}
		}
	
		// The baseline is not reset here, so the StatefulSession1 test counts warnings from both
		// BusinessInterfacesCheck and ClassesExposureCheck. For example, zero from the first and
		// one from the second gives the expected one.
		ClassesExposureCheck classesExposureChecker = new ClassesExposureCheck(this, sessionBean);
		classesExposureChecker.execute(warnings);
		
		if (sessionBean.getBeanName().equals("StatefulSession1")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + classesExposureChecker.toString() + " returns wrong result.");	
			}
		}		
		
		// Implicit constraints run last for every session bean and are never counted.
		SessionBeanImplicitConstraintsCheck sessionBeanImplicitConstraintsChecker 
		= new SessionBeanImplicitConstraintsCheck(this, sessionBean);
		sessionBeanImplicitConstraintsChecker.execute(warnings);
		
		
	}  
	

	@Override
	public void visitStatefulBean(StatefulBean statefulBean)
			throws ModelException {
		
		// Baseline for the stateful transaction-attribute check; StatefulSession1 must add exactly
		// one warning.
		int warningsInitialSize = warnings.size();
		
		StatefulTransactionAttributesCheck statefulTransactionAttributesChecker = new StatefulTransactionAttributesCheck(this, statefulBean);
		statefulTransactionAttributesChecker.execute(warnings);	
		
		if (statefulBean.getBeanName().equals("StatefulSession1")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + statefulTransactionAttributesChecker.toString() + " returns wrong result.");
			}
		}
		
	}


	@Override
	public void visitStatelessBean(StatelessBean statelessBean)
			throws ModelException {

		// Baseline for the stateless transaction-attribute check; Session1 must add exactly one
		// warning.
		int warningsInitialSize = warnings.size();
		
		StatelessTransactionAttributesCheck statelessTransactionAttributesChecker = new StatelessTransactionAttributesCheck(this, statelessBean);
		statelessTransactionAttributesChecker.execute(warnings);	
		
		if (statelessBean.getBeanName().equals("Session1")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + statelessTransactionAttributesChecker.toString() + " returns wrong result.");
			}
		}		
		
		// Reset so the RFC access check is counted on its own; Stateless30RFC must add exactly one
		// warning.
		warningsInitialSize = warnings.size();
		StatelessRFCAccessCheck statelessRFCAccessChecker = new StatelessRFCAccessCheck(this, statelessBean);
		statelessRFCAccessChecker.execute(warnings);
		
		if (statelessBean.getBeanName().equals("Stateless30RFC")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + statelessRFCAccessChecker.toString() + " returns wrong result.");			
			}						
		}	
		
		
		
	}


	@Override
	public void visitRetriableMethod(RetriableMethod retriableMethod,
			SessionBean sessionBean) throws ModelException {
		// The retriable-method check is asserted per bean, method name and parameter list, all
		// measured from this one baseline.
		int warningsInitialSize = warnings.size();
		RetriableMethodCheck retriableMethodChecker = new RetriableMethodCheck(this, retriableMethod, sessionBean);
		retriableMethodChecker.execute(warnings);
		
		// For Session1, RetriableMethod1Xml with parameters must add four warnings and
		// particularRetriableMethod without parameters one. Every overload of
		// overloadedRetriableMethod must add one.
		if (sessionBean.getBeanName().equals("Session1")) {
			if (retriableMethod.getMethod().getMethodName().equals("RetriableMethod1Xml") && 
					!retriableMethod.getMethod().getMethodParams().isEmpty()) {
				if (warnings.size() - warningsInitialSize != 4) {
					throw new ModelException("Checker " + retriableMethodChecker.toString() + " returns wrong result.");
				}
			}
			if (retriableMethod.getMethod().getMethodName().equals("particularRetriableMethod") && 
				retriableMethod.getMethod().getMethodParams().isEmpty()) {
				if (warnings.size() - warningsInitialSize != 1) {
					throw new ModelException("Checker " + retriableMethodChecker.toString() + " returns wrong result.");
				}
			}
			if (retriableMethod.getMethod().getMethodName().equals("overloadedRetriableMethod")) {
				if (warnings.size() - warningsInitialSize != 1) {
					throw new ModelException("Checker " + retriableMethodChecker.toString() + " returns wrong result.");
				}				
			}
		}
		// For Stateless2, RetriableMethod1Ann must add two warnings and RetriableMethod2Ann one.
		// On a mismatch the count, and for RetriableMethod1Ann also the whole list, is printed to
		// standard output before the exception.
		if (sessionBean.getBeanName().equals("Stateless2")) {
			if (retriableMethod.getMethod().getMethodName().equals("RetriableMethod1Ann")) {
				if (warnings.size() - warningsInitialSize != 2) {
					System.out.println(warnings.size() - warningsInitialSize);
					System.out.println(warnings);
					throw new ModelException("Checker " + retriableMethodChecker.toString() + " returns wrong result.");
				}
			}
			if (retriableMethod.getMethod().getMethodName().equals("RetriableMethod2Ann")) {
				if (warnings.size() - warningsInitialSize != 1) {
					System.out.println(warnings.size() - warningsInitialSize);
					throw new ModelException("Checker " + retriableMethodChecker.toString() + " returns wrong result.");
				}
			}	
		}
	}

}
