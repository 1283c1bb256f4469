/*
 * Supplies the concrete implementations behind the RepositoryComponentsFactory abstract type, so
 * callers holding only that type can create references, versions, dependencies, SDA and SCA
 * descriptors, locations and configuration listeners without seeing the package-private classes.
 * Each method either constructs a new implementation object from its arguments or delegates to a
 * builder or helper obtained through getInstance(). The factory has no fields, so its methods can
 * be called in any order.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.dc.repo.DCReference;
import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.DependencyCycle;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduFileStorageLocation;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.repo.SoftwareType;
import com.sap.engine.services.dc.repo.Version;
import com.sap.engine.services.dc.repo.VersionHelper;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

import java.util.Collection;
import java.util.Set;

public final class RepositoryComponentsFactoryImpl extends RepositoryComponentsFactory {

  public RepositoryComponentsFactoryImpl() {
  }

  public DCReference createDCReference(String name, String vendor) {
    return new DCReferenceImpl(name, vendor);
  }

  public DCReference createDCReference(String name, String vendor, String scAlias) {
    return new DCReferenceImpl(name, vendor, scAlias);
  }

  public SoftwareType createSoftwareType(String name, String subTypeName) {
    return new SoftwareTypeImpl(name, subTypeName);
  }

  public Version createVersion(String versionAsString) {
    return new VersionImpl(versionAsString);
  }

  public VersionHelper createVersionHelper() {
    // Unlike the constructors above, the helper comes from VersionHelperImpl.getInstance(), so
    // repeated calls may return the same object rather than a fresh one.
    return VersionHelperImpl.getInstance();
  }

  public Dependency createDependency(String name, String vendor) {
    return new DependencyImpl(name, vendor);
  }

  public Dependency createDependency(DCReference dcRef) {
    return new DependencyImpl(dcRef);
  }

  public SduLocation createSdaLocation(Sda sda, String location) {
    return new SdaLocationImpl(sda, location);
  }

  public SduLocation createScaLocation(Sca sca, String location, Collection groupedLocations) {
    return new ScaLocationImpl(sca, location, groupedLocations);
  }

  public SduRepoLocation createSduRepoLocation(Sdu sdu) {
    // All three createSduRepoLocation overloads delegate to the builder returned by
    // SduRepoLocationBuilder.getInstance(); this one derives the location from the SDU alone.
    return SduRepoLocationBuilder.getInstance().build(sdu);
  }

  public SduRepoLocation createSduRepoLocation(Configuration cfg) {
    return SduRepoLocationBuilder.getInstance().build(cfg);
  }

  public SduRepoLocation createSduRepoLocation(Sdu sdu, Configuration cfg) {
    // The builder takes the configuration first and the SDU second, the reverse of this method's
    // parameter order.
    return SduRepoLocationBuilder.getInstance().build(cfg, sdu);
  }

  public SduFileStorageLocation createSduStorageLocation(SduId sduId) {
    // The file-storage location is built from the SDU id only, through its own builder instance.
    return SduFileStorageLocationBuilder.getInstance().build(sduId);
  }

  public SdaId createSdaId(String name, String vendor) {
    return new SdaIdImpl(name, vendor);
  }

  public SdaId createSdaId(String vendorAndName) {
    return new SdaIdImpl(vendorAndName);
  }

  public ScaId createScaId(String name, String vendor) {
    return new ScaIdImpl(name, vendor);
  }

  public Sda createSda(String name, String vendor, String location,
      Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent) {
    // Each createSda overload wraps name and vendor in a new SdaIdImpl and passes the remaining
    // arguments through unchanged; the longer overloads add, in turn, the dependencies, the parent
    // SCA id and the archive type.
    return new SdaImpl(new SdaIdImpl(name, vendor), location, version, componentElementXML, softwareType, softwareSubType, csnComponent);
  }

  public Sda createSda(String name, String vendor, String location,
      Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent, Set dependencies) {
    return new SdaImpl(new SdaIdImpl(name, vendor), location, version, componentElementXML, softwareType, softwareSubType, csnComponent, dependencies);
  }

  public Sda createSda(String name, String vendor, String location, Version version, String componentElementXML, String softwareType, String softwareSubType, String csnComponent, Set dependencies, ScaId parentScaId) {
    return new SdaImpl(new SdaIdImpl(name, vendor), location, version, componentElementXML, softwareType, softwareSubType, csnComponent, dependencies, parentScaId);
  }

  public Sda createSda(String name, String vendor, String location,
      Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent, Set dependencies,
      ScaId parentScaId, String archiveType) {
    return new SdaImpl(new SdaIdImpl(name, vendor), location, version, componentElementXML, softwareType, softwareSubType, csnComponent, dependencies, parentScaId, archiveType);
  }

  public Sca createSca(String name, String vendor, String location,
      Version version, String componentElementXML) {
    // SCA ids are formed the same way, from name and vendor through ScaIdImpl.
    return new ScaImpl(new ScaIdImpl(name, vendor), location, version, componentElementXML);
  }

  public Sca createSca(String name, String vendor, String location,
      Version version, String componentElementXML, Set sdas, Set origSdas) {
    // The sdas and origSdas sets are handed to the ScaImpl constructor as given.
    return new ScaImpl(new ScaIdImpl(name, vendor), location, version, componentElementXML, sdas, origSdas);
  }

  public ConfigurationChangedListener createRepoDCCfgListener() {
    // A new listener is created on every call; it builds SdaRepoLocationImpl objects and reports
    // the DC repository root.
    return new RepoDCCfgListener();
  }

  public ConfigurationChangedListener createRepoSCCfgListener() {
    // The SC listener differs only in building ScaRepoLocationImpl objects and reporting the SC
    // repository root.
    return new RepoSCCfgListener();
  }

  public CfgBuilder getCfgBuilder() {
    // The builder is obtained from RepoCfgBuilderImpl.getInstance() rather than constructed here.
    return RepoCfgBuilderImpl.getInstance();
  }

  public DependencyCycle createDependencyCycle(Collection items) {
    return new DependencyCycleImpl(items);
  }
}
