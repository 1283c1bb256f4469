/*
 * Runs the EJB 2.1-and-earlier model checks as a traversal listener and, for named test beans,
 * fields, relations and queries, asserts how many warnings each check added. Each visit method
 * that does work builds a checker from this listener and the visited element, then calls execute
 * with the inherited warnings list so the checker appends to it. It then compares how much the
 * list grew against a fixed count. A mismatch raises ModelException naming the checker and the
 * element, which leaves the visit method through its throws clause. Elements whose names match no
 * expectation are still checked but never asserted, and visits with empty bodies add nothing.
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

/**
 * The expected counts are keyed on exact, case-sensitive fixture names, so renaming a bean, field,
 * relation or method in the test model stops its assertion from running rather than making it
 * fail.
 */
public class WrongModel21OrLessTraverserListenerVerificationImpl extends
		ModelTraverserListenerVerificationImpl {
	

	/**
	 * Only passes the module to the superclass; this class declares no fields of its own and works
	 * only through inherited state.
	 */
	public WrongModel21OrLessTraverserListenerVerificationImpl(ModuleImpl _module) {
		super(_module);
	}

	/**
	 * Empty: BMP entity beans get no check in this listener.
	 */
	@Override
	public void visitBMPEntityBean(BMPEntityBean bmpEntityBean)
			throws ModelException {
	}

	/**
	 * Empty: no per-bean check runs here for 2.1 or earlier models.
	 */
	@Override
	public void visitBean(Bean bean) {
	}

	@Override
	public void visitCMPEntityBean(CMPEntityBean cmpEntityBean) throws ModelException {
		// Runs the CMP implicit-constraints check without taking a baseline, so its warnings stay
		// in the list but are never counted.
		CMPEntityBeanImplicitConstraintsCheck cmpEntityBeanImplicitConstraintsChecker = new CMPEntityBeanImplicitConstraintsCheck(this, cmpEntityBean);
		cmpEntityBeanImplicitConstraintsChecker.execute(warnings);
	}

	@Override
	public void visitCMPField(CMPEntityBean cmpEntityBean, CMPField cmpField)
			throws ModelException {
		
		// The null test comes first so that a bean with no CMP version goes to the else branch
		// instead of calling equals on null.
		if ((cmpEntityBean.getCMPVersion() != null) && (cmpEntityBean.getCMPVersion().equals(CMPVersion.CMP_1X))) {
			
			if (cmpEntityBean.getCMPVersion().equals(CMPVersion.CMP_1X)) {
				// Baseline taken just before execute; the growth afterwards is what this one field
				// check produced. For example, a size of 5 before and 6 after gives 1, the count
				// expected for Entity1x.
				int warningsInitialSize = warnings.size();
				CMPField1xCheck cmpField1xChecker = new CMPField1xCheck(this, cmpEntityBean, cmpField);
				cmpField1xChecker.execute(warnings);
				// Every CMP field of the bean named Entity1x must produce exactly one warning from
				// the 1.x field check; any other count throws.
				if (cmpEntityBean.getBeanName().equals("Entity1x")) {
					if (warnings.size() - warningsInitialSize != 1) {
						throw new ModelException("Checker " + cmpField1xChecker.toString() + " returns wrong result for bean " + cmpEntityBean + 
						" and CMP field " + cmpField);	
					}					
				}
			};
			
		} else {
			
			// Beans with a non-1.x version or no version at all use the general CMP field check
			// instead.
			int warningsInitialSize = warnings.size();
			CMPFieldCheck cmpFieldChecker = new CMPFieldCheck(this, cmpEntityBean, cmpField);
			cmpFieldChecker.execute(warnings);
			// For Entity1 only two fields are asserted: Field1 must add two warnings and field2
			// one. Other fields of that bean are checked but not counted.
			if (cmpEntityBean.getBeanName().equals("Entity1")) {
				if (cmpField.getFieldName().equals("Field1")) {
					if (warnings.size() - warningsInitialSize != 2) {
						throw new ModelException("Checker " + cmpFieldChecker.toString() + " returns wrong result for bean " + cmpEntityBean + 
						" and CMP field " + cmpField);	
					}					
				}
				if (cmpField.getFieldName().equals("field2")) {
					if (warnings.size() - warningsInitialSize != 1) {
						throw new ModelException("Checker " + cmpFieldChecker.toString() + " returns wrong result for bean " + cmpEntityBean + 
						" and CMP field " + cmpField);	
					}					
				}				
			}
			
		}		
		
	};

	@Override
	public void visitCMRField(RelationshipRole role, CMRField cmrField) throws ModelException {
		
		// The CMR check receives the role as well as the field. The baseline lets the two named
		// fields below be asserted regardless of warnings left by earlier visits.
		int warningsInitialSize = warnings.size();
		CMRFieldCheck cmrFieldChecker = new CMRFieldCheck(this, role, cmrField);
		cmrFieldChecker.execute(warnings);
		
		// CmrField_Entity1_Entity1x must add two warnings.
		if (cmrField.getCMRFieldName().equals("CmrField_Entity1_Entity1x")) {
			if (warnings.size() - warningsInitialSize != 2) {
				throw new ModelException("Checker " + cmrFieldChecker.toString() + " returns wrong result for CMR field " + 
				cmrField);	
			}					
		}
		
		// cmrField2 must add exactly one warning.
		if (cmrField.getCMRFieldName().equals("cmrField2")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + cmrFieldChecker.toString() + " returns wrong result for CMR field " + 
				cmrField);	
			}					
		}	
		
	}

	/**
	 * Empty: container transactions are not checked in this listener.
	 */
	@Override
	public void visitContainerTransaction(Bean sessionBean, ContainerTransaction transaction) {
	}

	@Override
	public void visitEntityBean(EntityBean entityBean) throws ModelException {
		// Two unasserted checks run in order on every entity bean, both appending to the same
		// list.
		EntityBeanChecks entityBeanChecker = new EntityBeanChecks(this, entityBean);
		entityBeanChecker.execute(warnings);
		
		EntityBeanImplicitConstraintsCheck entityBeanImplicitConstraintsChecker = new EntityBeanImplicitConstraintsCheck(this, entityBean);
		entityBeanImplicitConstraintsChecker.execute(warnings);
	}

	@Override
	public void visitInterceptor(Interceptable interceptable, Interceptor interceptor) {
	}

	@Override
	public void visitMessageBean(MessageBean messageBean) throws ModelException {
		// Message beans get only the 2.x MDB check, with no expected count.
		MDBChecks2x mdbChecker = new MDBChecks2x(this, messageBean);
		mdbChecker.execute(warnings);
	}

	@Override
	public void visitModule(Module module) throws ModelException {
	}

	@Override
	public void visitQuery(CMPEntityBean cmpEntityBean, FinderMethod finderMethod) throws ModelException {

		// Baseline for the query check on this single finder or select method.
		int warningsInitialSize = warnings.size();
		QueryMethodCheck queryMethodChecker = new QueryMethodCheck(this, cmpEntityBean, finderMethod);
		queryMethodChecker.execute(warnings);
		// Under Entity1, the methods ejbSelectMethod, findMethod1 and query1 must each add exactly
		// one warning; getMethod() is only read for that bean.
		if (cmpEntityBean.getBeanName().equals("Entity1")) {
			if (finderMethod.getMethod().getMethodName().equals("ejbSelectMethod")) {
				if (warnings.size() - warningsInitialSize != 1) {
					throw new ModelException("Checker " + queryMethodChecker.toString() + " returns wrong result for bean " + cmpEntityBean + 
					" and query " + finderMethod.getMethod().getMethodName());	
				}									
			}	
			if (finderMethod.getMethod().getMethodName().equals("findMethod1")) {
				if (warnings.size() - warningsInitialSize != 1) {
					throw new ModelException("Checker " + queryMethodChecker.toString() + " returns wrong result for bean " + cmpEntityBean + 
					" and query " + finderMethod.getMethod().getMethodName());	
				}									
			}
			if (finderMethod.getMethod().getMethodName().equals("query1")) {
				if (warnings.size() - warningsInitialSize != 1) {
					throw new ModelException("Checker " + queryMethodChecker.toString() + " returns wrong result for bean " + cmpEntityBean + 
					" and query " + finderMethod.getMethod().getMethodName());	
				}									
			}			
		}
	}	

	@Override
	public void visitRelationshipRoles(Relation relation) throws ModelException {
		// Baseline for the many-to-collection check run on the whole relation.
		int warningsInitialSize = warnings.size();
		CMRFieldManyToCollectionCheck cmrFieldManyToCollectionChecker = new CMRFieldManyToCollectionCheck(this, relation);
		cmrFieldManyToCollectionChecker.execute(warnings);
		// For relation2, a wrong count throws only if the relation's own role has a CMR field
		// named cmrfield2. The role and field are looked up only after the count already differs
		// from one.
		if (relation.getRelationName().equals("relation2")) {
			if (warnings.size() - warningsInitialSize != 1) {
				if (relation.getMyRelationshipRole().getCMRField().getCMRFieldName().equals("cmrfield2")) {
					throw new ModelException("Checker " + cmrFieldManyToCollectionChecker.toString() + " returns wrong result for bean " + 
					relation.getEntityBean() + " and relation " + relation);					
				}								
			}
		}		
	}	

	@Override
	public void visitSessionBean(SessionBean sessionBean) throws ModelException {

		// Baseline for SessionBeanChecks2x, which runs on every session bean.
		int warningsInitialSize = warnings.size();
		
		SessionBeanChecks2x sessionChecker = new SessionBeanChecks2x(this, sessionBean);
		sessionChecker.execute(warnings);		
		
		// Only Stateless1 is asserted, and it must add exactly one warning.
		if (sessionBean.getBeanName().equals("Stateless1")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + sessionChecker.toString() + " returns wrong result for bean " + sessionBean);			
			}			
		}
	}

	@Override
	public void visitStatefulBean(StatefulBean statefulBean) throws ModelException {
	}	

	@Override
	public void visitStatelessBean(StatelessBean statelessBean) throws ModelException {

		int warningsInitialSize = warnings.size();
		
		// The RFC access check runs on every stateless bean; only Stateless21RFC is asserted, at
		// one warning.
		StatelessRFCAccessCheck statelessRFCAccessChecker = new StatelessRFCAccessCheck(this, statelessBean);
		statelessRFCAccessChecker.execute(warnings);
		
		if (statelessBean.getBeanName().equals("Stateless21RFC")) {
			if (warnings.size() - warningsInitialSize != 1) {
				throw new ModelException("Checker " + statelessRFCAccessChecker.toString() + " returns wrong result.");			
			}						
		}

	}

	/**
	 * Empty: retriable methods are not checked for 2.1 or earlier models.
	 */
	@Override
	public void visitRetriableMethod(RetriableMethod retriableMethod, SessionBean sessionBean)
			throws ModelException {
	}

}
