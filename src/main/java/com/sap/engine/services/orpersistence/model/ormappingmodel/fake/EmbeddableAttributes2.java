/*
 * Extends the embeddable-attributes descriptor with a list of Embedded entries that
 * IEmbeddableAttributes callers read through getEmbedded. The setter stores the caller's list
 * itself, replacing the initial empty one.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.fake;

import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddableAttributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embedded;

import java.util.ArrayList;
import java.util.List;

public class EmbeddableAttributes2 extends EmbeddableAttributes implements IEmbeddableAttributes {
  private List<Embedded> embeddeds = new ArrayList<Embedded>();

  public void setEmbedded(List<Embedded> embeddeds) {
    this.embeddeds = embeddeds;
  }

  public List<Embedded> getEmbedded() {
    return embeddeds;
  }
}
