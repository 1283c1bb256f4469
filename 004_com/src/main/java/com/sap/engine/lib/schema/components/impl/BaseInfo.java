/*
 * A mutable holder for the settings that one schema document shares with the components built from
 * it: its form defaults, target namespace, final and block flags, and the loader, location and
 * schema it belongs to. Each setter stores its value and each getter returns it, with no checks or
 * copying. Boolean flags start false and references start null until set. SchemaInfo creates one
 * per schema element, fills it from that element's attributes and hands it to every top-level
 * component it constructs.
 */
package com.sap.engine.lib.schema.components.impl;

import com.sap.engine.lib.schema.components.impl.structures.SchemaImpl;

/**
 * Used to carry some information related to instance of structure used in schema.
 * This class is used to transfer information related to some elements or attributes
 * between structures.
 *
 */
public class BaseInfo {
  /**
   * True only when the schema's elementFormDefault value was exactly "qualified"; any other value,
   * or no attribute, leaves it false.
   */
  private boolean elemsFormDefaultIsQualified;
  private boolean attribsFormDefaultIsQualified;
  private String targetNamespace;

  /**
   * Set from finalDefault; both can be true at once, and once set to true they are never reset by
   * the parser.
   */
  private boolean isFinalExtension;
  private boolean isFinalRestriction;
  private boolean isProhibitedSubstitution;

  /**
   * Set from blockDefault. Together with isProhibitedSubstitution these five are all raised by
   * "#all".
   */
  private boolean isProhibitedExtension;
  private boolean isProhibitedRestriction;
  private boolean isProhibitedList;
  private boolean isProhibitedUnion;

  private LoaderImpl loader;
  /**
   * Holds the canonicalized location, which addComponent puts into its duplicate-definition error
   * text.
   */
  private String location;
  private SchemaImpl schema;

  public void setElemsFormDefault(boolean elemsFormDefaultIsQualified) {
    this.elemsFormDefaultIsQualified = elemsFormDefaultIsQualified;
  }

  public boolean elemsFormDefaultIsQualified() {
    return elemsFormDefaultIsQualified;
  }

  public void setAttribsFormDefault(boolean attribsFormDefaultIsQualified) {
    this.attribsFormDefaultIsQualified = attribsFormDefaultIsQualified;
  }

  public boolean attribsFormDefaultIsQualified() {
    return attribsFormDefaultIsQualified;
  }

  public void setTargetNamespace(String targeNamespace) {
    // No null check here; SchemaInfo replaces a null value with "" before calling this.
    this.targetNamespace = targeNamespace;
  }

  public String getTargetNamespace() {
    return targetNamespace;
  }

  public void setFinalExtension(boolean isFinalExtension) {
    this.isFinalExtension = isFinalExtension;
  }

  public boolean isFinalExtension() {
    return isFinalExtension;
  }

  public void setFinalRestriction(boolean isFinalRestriction) {
    this.isFinalRestriction = isFinalRestriction;
  }

  public boolean isFinalRestriction() {
    return isFinalRestriction;
  }

  public void setProhibitedSubstitution(boolean isProhibitedSubstitution) {
    this.isProhibitedSubstitution = isProhibitedSubstitution; 
  }

  public boolean isProhibitedSubstitution() {
    return isProhibitedSubstitution;
  }

  public void setProhibitedExtension(boolean isProhibitedExtension) {
    this.isProhibitedExtension = isProhibitedExtension;
  }

  public boolean isProhibitedExtension() {
    return isProhibitedExtension;
  }

  public void setProhibitedRestriction(boolean isProhibitedRestriction) {
    this.isProhibitedRestriction = isProhibitedRestriction;
  }

  public boolean isProhibitedRestriction() {
    return isProhibitedRestriction;
  }

  public void setProhibitedList(boolean isProhibitedList) {
    this.isProhibitedList = isProhibitedList;
  }

  public boolean isProhibitedList() {
    return isProhibitedList;
  }

  public void setProhibitedUnion(boolean isProhibitedUnion) {
    this.isProhibitedUnion = isProhibitedUnion;
  }

  public boolean isProhibitedUnion() {
    return isProhibitedUnion;
  }

  public void setLoader(LoaderImpl loader) {
    this.loader = loader;
  }

  public LoaderImpl getLoader() {
    return loader;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getLocation() {
    return location;
  }

  public void setSchema(SchemaImpl schema) {
    this.schema = schema;
  }

  public SchemaImpl getSchema() {
    return schema;
  }

}
