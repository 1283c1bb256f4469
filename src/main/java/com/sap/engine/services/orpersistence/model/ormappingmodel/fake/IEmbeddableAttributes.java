/*
 * Read view of an embeddable's attribute mappings, giving its embedded, basic and transient
 * entries as lists.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.fake;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Basic;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Transient;

import java.util.List;

public interface IEmbeddableAttributes {

  public List<Embedded> getEmbedded();

  public List<Basic> getBasic();

  public List<Transient> getTransient();


}
