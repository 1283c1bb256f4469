/*
 * Container-managed persistent field, tied to its owning entity bean.
 */
package com.sap.engine.services.ejb3.model;

public interface CMPField extends BrieflyDescribedMetadata, LowLevelModelElement {

  EntityBean getEntityBean();

  String getFieldName();
}
