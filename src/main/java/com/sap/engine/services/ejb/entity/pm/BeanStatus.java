/*
 * Integer codes for an entity bean's lifecycle state, including pooled and cached.
 */
package com.sap.engine.services.ejb.entity.pm;

public interface BeanStatus {
  final int BEAN_CREATING   = 0;
  final int BEAN_POOLED   = 1;//in Pool
  final int BEAN_ACTIVE   = 2;//in Cache
  final int BEAN_NOT_EXIST  = 3;
}
