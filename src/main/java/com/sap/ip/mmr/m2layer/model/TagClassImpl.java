/*
 * Factory for tags: each create method builds a TagImpl, either empty or with name, annotation,
 * tagId and value list, and registers it with addToInstances before returning it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.List;

/**
 * Implementation of the %TagClass interface.
 *
 */
public class TagClassImpl extends DefaultClass implements javax.jmi.model.TagClass {

  public TagClassImpl(IRepository repository) {
    super(repository);
  }

  /**
   * Creates an instance of Tag.
   */
  public javax.jmi.model.Tag createTag() {
    javax.jmi.model.Tag o = new TagImpl(repository);
    addToInstances(o);
    return o;
  }

  /**
   * @see createTag
   */
  public javax.jmi.model.Tag createTag(String name, String annotation, 
      String tagId, List values) {
    // The value list is handed to the tag constructor as given.
    javax.jmi.model.Tag o = new TagImpl(
        repository, name, annotation, tagId, values
    );
    addToInstances(o);
    return o;
  }
}
