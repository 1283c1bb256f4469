/*
 * Collects verification messages for one EJB module and lets checks resolve class metadata, while
 * leaving every traversal visit callback to subclasses. Checks such as ModelCheck hold an
 * instance, call getClassInfo to look up types and addWarning to record formatted messages. The
 * lists are then read back through getWarnings and getErrors. The message lists and the module are
 * the shared state, set once in the constructor.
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
import com.sap.engine.services.ejb3.model.utils.ModelTraverserListener;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelTraverserListenerVerificationImpl implements ModelTraverserListener {

	private ModuleImpl module;
	/**
	 * Both lists start empty and only grow; nothing here clears or deduplicates them, so a message
	 * added twice appears twice.
	 */
	protected List<String> warnings;
	protected List<String> errors;

	/**
	 * The module is stored as given; getClassInfo dereferences it on every call, so a null module
	 * fails there rather than here.
	 */
	public ModelTraverserListenerVerificationImpl(ModuleImpl module) {
		this.warnings = new ArrayList<String>();
		this.errors = new ArrayList<String>();
		this.module = module;
	}
  
  /**
   * Returns the live list, not a copy, so callers see later additions and can modify it.
   */
  public List<String> getWarnings() {
    return warnings;
  }
  
  public List<String> getErrors() {
    return errors;
  }
  
  /**
   * ModelCheck routes its errors through this method too, so its messages all land in warnings,
   * not errors.
   */
  public void addWarning(String msg) {
    warnings.add(msg);
  }

  public void addError(String msg) {
    errors.add(msg);
  }

  public ModuleImpl getModule() {
    return module;
  }
  
  /**
   * Looks the name up in the module's annotation metadata on each call, with no caching;
   * ModelCheck treats a null result as a class that cannot be found.
   */
  public ClassInfo getClassInfo(String className) {
    return module.getAnnotatedModuleImpl().getAnnotationsMetadata().getClass(className);
  }
  
  /**
   * Every visit callback is redeclared abstract, so a concrete verifier must implement each one,
   * even as an empty body.
   */
  @Override
  public abstract void visitBMPEntityBean(BMPEntityBean bean) throws ModelException;
  
  @Override
  public abstract void visitBean(Bean bean) throws ModelException;
  
  @Override
  public abstract void visitCMPEntityBean(CMPEntityBean bean) throws ModelException;
  
  @Override
  public abstract void visitCMPField(CMPEntityBean entityBean, CMPField field) throws ModelException;
  
  @Override
  public abstract void visitCMRField(RelationshipRole role, CMRField field) throws ModelException;

  @Override
  public abstract void visitRelationshipRoles(Relation relation) throws ModelException;
  
  @Override
  public abstract void visitContainerTransaction(Bean bean, ContainerTransaction containerTransaction) throws ModelException;
  
  @Override
  public abstract void visitEntityBean(EntityBean bean) throws ModelException;
  
  @Override
  public abstract void visitInterceptor(Interceptable interceptable, Interceptor interceptor) throws ModelException;
  
  @Override
  public abstract void visitMessageBean(MessageBean bean) throws ModelException;
  
  @Override
  public abstract void visitModule(Module module) throws ModelException;
  
  @Override
  public abstract void visitQuery(CMPEntityBean entityBean, FinderMethod finderMethod) throws ModelException;
  
  @Override
  public abstract void visitSessionBean(SessionBean bean) throws ModelException;
  
  @Override
  public abstract void visitStatefulBean(StatefulBean bean) throws ModelException;
  
  @Override
  public abstract void visitStatelessBean(StatelessBean bean) throws ModelException;

  @Override
  public abstract void visitRetriableMethod(RetriableMethod retriableMethod, SessionBean sessionBean) throws ModelException;
}
