/*
 * Enumerates the four bean kinds that Bean.getBeanType can report.
 */
package com.sap.engine.services.ejb3.model;

public enum BeanType
{
  stateful,
  msg,
  stateless,
  entity,
}
