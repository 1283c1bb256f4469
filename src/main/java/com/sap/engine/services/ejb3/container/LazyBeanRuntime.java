/*
 * Describes a bean runtime that can be started on demand. It names its bean and supplies the
 * actions that start it and the actions that stop it, which LazyApplicationStarter and
 * LazyApplicationRemover queue.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;
import com.sap.engine.services.ejb3.runtime.impl.RuntimeReversableAction;

import java.util.List;

public interface LazyBeanRuntime {

	public PersistentBeanIdentity getBeanIdentity();

	public List<RuntimeReversableAction> getStartActions();

	public List<Action> getStopActions();
}
