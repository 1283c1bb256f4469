/*
 * Reversible runtime action that also exposes its bean and that bean's container.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.Bean;

public interface ReversableAction extends RuntimeReversableAction{
 public Bean getBean();
 public DefaultEnterpriseBeanContainer getContainer();
 
}
