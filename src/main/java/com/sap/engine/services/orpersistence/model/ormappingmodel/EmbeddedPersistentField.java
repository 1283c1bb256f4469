package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Every <i>embedded</i> field must implement this interface. Its methods return info about all
 * non-static fields of the embedded class (i.e. "persistent-fields" section of the XML mapping
 * file). There might be embedded fields in the embedded field.
 */
public interface EmbeddedPersistentField extends PersistentField, DeclaringClass {}
