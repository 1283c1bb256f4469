/*
 * Receives the callbacks ModelTraverser makes while walking a module, one method per kind of model
 * element. An implementation builds or checks whatever it needs from these calls and relies on the
 * traverser's order: module, interceptors, bean, then kind-specific calls. Every method may throw
 * Exception, which ends the traversal and propagates to the caller of traverse.
 */
package com.sap.engine.services.ejb3.model.utils;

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

public interface ModelTraverserListener {
	public void visitModule(Module module) throws Exception;
	/**
	 * Called for every bean before any of its interceptor or kind-specific callbacks.
	 */
	public void visitBean(Bean bean) throws Exception;
	/**
	 * Called before visitCMPEntityBean or visitBMPEntityBean for the same bean.
	 */
	public void visitEntityBean(EntityBean entityBean) throws Exception;
	public void visitCMPEntityBean(CMPEntityBean cmpEntityBean) throws Exception;
	public void visitBMPEntityBean(BMPEntityBean bpmEntityBean) throws Exception;
	public void visitSessionBean(SessionBean sessionBean) throws Exception;
	public void visitStatelessBean(StatelessBean statelessBean) throws Exception;
	public void visitStatefulBean(StatefulBean statefulBean) throws Exception;
	public void visitMessageBean(MessageBean messagebean) throws Exception;
	public void visitContainerTransaction(Bean bean, ContainerTransaction transaction) throws Exception;
	public void visitCMPField(CMPEntityBean cmpEntityBean, CMPField cmpField) throws Exception;
	/**
	 * The role is the relation's own role, and this is called only when that role has a CMR field.
	 */
	public void visitCMRField(RelationshipRole role, CMRField cmrField) throws Exception; 
	public void visitQuery(CMPEntityBean cmpEntityBean, FinderMethod query) throws Exception;
	/**
	 * The interceptable can be the module, a bean or an interceptable method. When a bean is
	 * itself an interceptor, it arrives here as both arguments.
	 */
	public void visitInterceptor(Interceptable interceptable, Interceptor interceptor) throws Exception;
	public void visitRelationshipRoles(Relation relation) throws Exception; 
	/**
	 * The traverser always passes a StatelessBean as the second argument.
	 */
	public void visitRetriableMethod(RetriableMethod statelessMethod, SessionBean statelessBean) throws Exception;
}
