package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Import;
import javax.jmi.model.ImportClass;
import javax.jmi.model.VisibilityKind;

/**
 * Default implementation for ImportClass
 */
public class ImportClassImpl extends DefaultClass implements ImportClass {

  /**
   * Constructor.
   * 
   * @param repository
   */
  public ImportClassImpl(IRepository repository) {
    super(repository);
  }

  /**
   * Creates an instance of this class.
   * 
   * @return an instance of this class.
   */
  public Import createImport() {
    Import o = new ImportImpl(repository);
    addToInstances(o);
    return o;
  }

  public Import createImport(String name, String annotation, VisibilityKind visibility, boolean isClustered) {
    Import o = new ImportImpl(repository, name, annotation, visibility, isClustered);
    addToInstances(o);
    return o;
  }

}
