/*
 * Read access to an embedded mapping's name and its attribute overrides.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.fake;

import com.sap.engine.lib.descriptors.jpa1.ormapping.AttributeOverride;

import java.util.List;

public interface IEmbedded {
  public List<AttributeOverride> getAttributeOverride();
  public String getName();
}
