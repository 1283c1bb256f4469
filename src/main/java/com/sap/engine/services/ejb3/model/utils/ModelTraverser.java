/*
 * Walks one module's model depth-first and reports each element to a ModelTraverserListener, so
 * listeners get a fixed call order without walking the model themselves. The module comes first,
 * then its interceptors, then each bean in the order the module's bean set yields them. For each
 * bean the traverser reports the bean, its interceptors and the interceptors of its interceptable
 * methods, then the calls for its concrete bean kind. Any exception a listener throws leaves
 * traverse at once, and no later element is visited.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.InterceptableMethod;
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
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModelTraverser {
	//visit the module and all Module children in correct order - 'accept'
	public static void traverse(Module module,
			ModelTraverserListener listener)
			throws Exception {
		// Module-level interceptors are reported before any bean, so a listener can record them
		// before it meets bean-level ones.
		listener.visitModule(module);
		Iterator<Interceptor> moduleInterceptors = module.getInterceptors()
				.iterator();
		while (moduleInterceptors.hasNext()) {
			listener.visitInterceptor(module, moduleInterceptors.next());
		}
		Set<Bean> beans = module.getBeans();
		
		for (Bean currentBean : beans) {
			// visitBean comes first for every bean, ahead of its interceptor and kind-specific
			// callbacks.
			listener.visitBean(currentBean);
			
			Iterator<Interceptor> beanInterceptors = currentBean
					.getInterceptors().iterator();
			while (beanInterceptors.hasNext()) {
				listener.visitInterceptor(currentBean, beanInterceptors.next());
			}
			
			//visit the bean itself cause also it may implement Interceptable
			if (currentBean.isInterceptor()) {
				// The bean is passed as both the interceptable and the interceptor, which lets a
				// listener tell this case apart by identity.
				listener.visitInterceptor(currentBean, currentBean);
			}
			
			LinkedHashSet<InterceptableMethod> intMethods = currentBean
					.getInterceptableMethods();
			for (InterceptableMethod m : intMethods) {
				Iterator<Interceptor> beanMethodsInterceptors = m
						.getInterceptors().iterator();
				while (beanMethodsInterceptors.hasNext()) {
					// Here the interceptable passed is the method, not the bean, so a listener can
					// attach the interceptor to that one method.
					listener.visitInterceptor(m, beanMethodsInterceptors.next());
				}
			}
			
			if (currentBean instanceof EntityBean) {
				// Entity beans get visitEntityBean before the CMP or BMP callback. A CMP bean then
				// reports its CMP fields, its relations and its queries, in that order.
				listener.visitEntityBean((EntityBean) currentBean);
				if (currentBean instanceof CMPEntityBean) {
					CMPEntityBean cmpEntityBean = (CMPEntityBean) currentBean;
					
					listener.visitCMPEntityBean(cmpEntityBean);
					
					Iterator<CMPField> cmpFields = cmpEntityBean.getCMPFields()
							.iterator();
					while (cmpFields.hasNext()) {
						listener.visitCMPField(cmpEntityBean, cmpFields.next());
					}
					Iterator<Relation> relations = cmpEntityBean.getRelations()
							.iterator();
					while (relations.hasNext()) {
						Relation currentRelation = relations.next();
						RelationshipRole myRole = currentRelation
								.getMyRelationshipRole();
						// A relation's own role may have no CMR field. The field is reported only
						// when present, but visitRelationshipRoles runs for every relation.
						if (myRole.getCMRField() != null) {
							listener.visitCMRField(myRole, myRole
									.getCMRField());
						}
						listener.visitRelationshipRoles(currentRelation);
					}
					Iterator<FinderMethod> queries = cmpEntityBean.getQueries()
							.iterator();
					while (queries.hasNext()) {
						listener.visitQuery(cmpEntityBean, queries.next());
					}
					
				} else if (currentBean instanceof BMPEntityBean) {
					listener.visitBMPEntityBean((BMPEntityBean) currentBean);
				} else {
					// An entity bean that is neither CMP nor BMP stops the whole traversal with
					// this exception. The same holds for the two fallbacks below.
					throw new IllegalStateException();
				}
			} else if (currentBean instanceof SessionBean) {
				listener.visitSessionBean((SessionBean) currentBean);
				// Container transactions are walked only for session beans, after visitSessionBean
				// and before the stateful or stateless callback.
				Iterator<ContainerTransaction> transactions = currentBean
						.getContainerTransactions().iterator();
				while (transactions.hasNext()) {
					listener.visitContainerTransaction(currentBean, transactions
							.next());
				}
				if (currentBean instanceof StatefulBean) {
					listener.visitStatefulBean((StatefulBean) currentBean);
				} else if (currentBean instanceof StatelessBean) {
					listener.visitStatelessBean((StatelessBean) currentBean);
					Iterator<RetriableMethod> retriables = ((StatelessBean)currentBean).getRetriableMethods().iterator();
					while(retriables.hasNext()){
						// The arguments go retriable method first and the stateless bean second,
						// to match the listener's parameter order.
						listener.visitRetriableMethod(retriables.next(), (StatelessBean)currentBean);
					}
				} else {
					throw new IllegalStateException();
				}
			} else if (currentBean instanceof MessageBean) {
				listener.visitMessageBean((MessageBean) currentBean);
			} else {
				throw new IllegalStateException();
			}
		}
	}
	
}
