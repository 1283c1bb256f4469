/*
 * Walks one module's model depth-first and reports each part to a listener callback in a fixed
 * order. The module comes first, then its interceptors, then each bean in turn. For each bean the
 * walk reports its own interceptors, then the interceptors of its interceptable methods, then
 * callbacks that depend on the bean's kind, chosen by instanceof checks. Entity beans branch into
 * CMP (fields, CMR fields, relationship roles, queries) or BMP. Session beans report container
 * transactions, then a stateful or stateless callback. No state is kept between calls, and any
 * exception from the listener or from an unmatched bean kind ends the walk partway through.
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

/**
 * This class provides a single, unified way to traverse the objects constituting
 * the model. It knows in what order the different parts of a module are visited
 * and reports each of them to a {@link ModelTraverserListener}.
 */
public class ModelTraverser {  
     
    
    /**
     * Start traversing the model from the given module downwards.
     * @param module to start from
     * @param listener notified about each visited model object
     * @throws Exception
     */
    public static void traverse(Module module, ModelTraverserListener listener) throws Exception {
        // The module callback fires before any interceptor or bean callback, so a listener can set
        // up module-wide state here.
        listener.visitModule(module);

        //traverse all module interceptors
        Iterator<Interceptor> moduleInterceptors = module.getInterceptors().iterator();
        while (moduleInterceptors.hasNext()) {
            listener.visitInterceptor(module,moduleInterceptors.next());
        }                

        // Beans are reported in the order this set's iterator yields them, and each bean's whole
        // subtree finishes before the next bean starts.
        Set<Bean> beans = module.getBeans();
        for (Bean currentBean : beans) {
            listener.visitBean(currentBean); 
            
            //traverse bean's interceptors;
            Iterator<Interceptor> beanInterceptors = currentBean.getInterceptors().iterator();
            while (beanInterceptors.hasNext()) {
                listener.visitInterceptor(currentBean,beanInterceptors.next());
            }
            // A bean that is itself an interceptor is reported as its own interceptor, after its
            // declared interceptors, with the bean passed as both owner and interceptor.
            if (currentBean.isInterceptor()) {
                listener.visitInterceptor(currentBean,currentBean);
            }
            //traverse interceptable methods; every interceptor of each method is visited
            LinkedHashSet<InterceptableMethod> intMethods = currentBean.getInterceptableMethods();
            for (InterceptableMethod m : intMethods) {
                Iterator<Interceptor> beanMethodsInterceptors = m.getInterceptors().iterator();
                // Every interceptor of each method is reported; a method with an empty
                // interceptor list reports none.
                while (beanMethodsInterceptors.hasNext()) {
                    listener.visitInterceptor(m, beanMethodsInterceptors.next());
                }
            }
     
            // Exactly one branch runs per bean. For example, a bean that is both a SessionBean and
            // a StatelessBean gets visitSessionBean, then its container transactions, then
            // visitStatelessBean and its retriable methods.
            if (currentBean instanceof EntityBean) {
                    
                // The generic entity callback fires before the CMP- or BMP-specific one.
                listener.visitEntityBean((EntityBean)currentBean); 
                  
                if (currentBean instanceof CMPEntityBean) {
                    CMPEntityBean cmpEntityBean = (CMPEntityBean)currentBean;
                    listener.visitCMPEntityBean(cmpEntityBean);
                        
                    Iterator<CMPField> cmpFields = cmpEntityBean.getCMPFields().iterator();
                    while (cmpFields.hasNext()) {
                        listener.visitCMPField(cmpEntityBean, cmpFields.next());       
                    }                        
                        
                    Iterator<Relation> relations = cmpEntityBean.getRelations().iterator();
                    while (relations.hasNext()) {
                        Relation currentRelation = relations.next();
                        // Only this relation's own role is checked for a CMR field. When it has
                        // none, the CMR callback is skipped, but visitRelationshipRoles still
                        // fires for the relation.
                        RelationshipRole myRole = currentRelation.getMyRelationshipRole();
                        if (myRole.getCMRField() != null) {
                            listener.visitCMRField(myRole,myRole.getCMRField());
                        }
                            
                        listener.visitRelationshipRoles(currentRelation);
                    }                             
                        
                    // Queries are reported after all fields and relations of the same CMP bean.
                    Iterator<FinderMethod> queries = cmpEntityBean.getQueries().iterator();
                    while (queries.hasNext()) {
                        listener.visitQuery(cmpEntityBean, queries.next());       
                    }
                 
                } else if (currentBean instanceof BMPEntityBean) {
                    BMPEntityBean bmpEntityBean = (BMPEntityBean)currentBean;                        
                    listener.visitBMPEntityBean(bmpEntityBean);        
                } else {
                    // An entity bean that is neither CMP nor BMP stops the traversal here, after
                    // visitEntityBean and earlier beans' callbacks have already been delivered.
                    throw new java.lang.IllegalStateException();
                }                  
            
            } else if (currentBean instanceof SessionBean) {
                listener.visitSessionBean((SessionBean)currentBean);                    
                  
                // Container transactions are reported only for session beans, before the stateful
                // or stateless callback.
                Iterator<ContainerTransaction> transactions = currentBean.getContainerTransactions().iterator(); 
                while (transactions.hasNext()) {
                    listener.visitContainerTransaction(currentBean, transactions.next());             
                }
                    
                if (currentBean instanceof StatefulBean) {
                    listener.visitStatefulBean((StatefulBean)currentBean);                         
                } else if (currentBean instanceof StatelessBean) {
                    listener.visitStatelessBean((StatelessBean)currentBean);
                    //visit retriable methods for the bean
                    Iterator<RetriableMethod> retriables = ((StatelessBean)currentBean).getRetriableMethods().iterator();
                    while (retriables.hasNext()) {
                        listener.visitRetriableMethod(retriables.next(),(StatelessBean)currentBean);
                    }
                } else {
                    // A session bean that is neither stateful nor stateless fails only after
                    // visitSessionBean and its transaction callbacks have fired.
                    throw new java.lang.IllegalStateException();
                }  
                
            } else if (currentBean instanceof MessageBean) {
                listener.visitMessageBean((MessageBean)currentBean);
            } else {
                // A bean of no recognised kind fails here, after its interceptor callbacks have
                // already run, so the listener may hold partial results.
                throw new java.lang.IllegalStateException();
            }                        
        }  
    }
}
