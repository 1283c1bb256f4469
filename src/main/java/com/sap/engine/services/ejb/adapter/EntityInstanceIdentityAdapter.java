/*
 * Identifies one entity bean instance for the 3.0 runtime by pairing the container-level model
 * identity, held by the superclass, with the legacy BeanIdentity that carries the primary key.
 */
package com.sap.engine.services.ejb.adapter;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.impl.ContainerInstanceIdentity;

public class EntityInstanceIdentityAdapter extends ContainerInstanceIdentity {

  private BeanIdentity instanceIdentity;

  public EntityInstanceIdentityAdapter(BeanIdentity instanceIdentity, com.sap.engine.services.ejb3.model.BeanIdentity bid) {
    super(bid);
    this.instanceIdentity = instanceIdentity;
  }

  @Override
  public boolean equals(Object other) {
    // Two identities are equal only when the superclass's comparison succeeds and the legacy bean
    // identities are equal as well.
    return super.equals(other) && ((EntityInstanceIdentityAdapter)other).instanceIdentity.equals(instanceIdentity);
  }

  @Override
  public int hashCode() {
    // Adds both hashes, so objects that are equal under equals, which compares both parts, also
    // produce the same hash.
    return super.hashCode() + instanceIdentity.hashCode();
  }

  public BeanIdentity getInstanceIdentity() {
    return instanceIdentity;
  }
}
