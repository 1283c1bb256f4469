/*
 * Extends the unit contract with an SCA id, a software type, and two dependency sets, each
 * readable and extendable through an add method.
 */
package com.sap.engine.services.dc.repo;

import java.util.Set;

public interface Sda extends Sdu {

  public ScaId getScaId();

  public SoftwareType getSoftwareType();

  public Set getDependencies();

  public void addDependency(Dependency d);

  public Set getDependingFrom();

  public void addDependingFrom(Dependency d);

  public void setScaId(ScaId scaId);
}
