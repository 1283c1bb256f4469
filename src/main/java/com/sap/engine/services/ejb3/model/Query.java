/*
 * Entity bean query that links a bean method to its EJB QL text.
 */
package com.sap.engine.services.ejb3.model;

public interface Query extends BrieflyDescribedMetadata, LowLevelModelElement {

  EntityBean getEntityBean();

  BeanMethod getQueryMethod();

  String getResultTypeMapping() throws MissingOptionalDataException;

  String getEJBQL();
}
