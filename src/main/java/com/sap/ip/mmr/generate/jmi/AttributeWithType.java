package com.sap.ip.mmr.generate.jmi;

import javax.jmi.model.Classifier;
import javax.jmi.model.MultiplicityType;

/**
 * An attribute or structure field as the generator writes it: its Java
 * identifier, its Java type and, where known, its multiplicity and its MOF
 * type. Two of them are equal when name and Java type are equal, so an
 * attribute inherited along several paths is counted once.
 */
public class AttributeWithType {

  private final String name;
  private final String type;
  private MultiplicityType multiplicity;
  private Classifier classifier;

  public AttributeWithType(String name, String type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public MultiplicityType getMultiplicity() {
    return multiplicity;
  }

  public void setMultiplicity(MultiplicityType multiplicity) {
    this.multiplicity = multiplicity;
  }

  public Classifier getClassifier() {
    return classifier;
  }

  public void setClassifier(Classifier classifier) {
    this.classifier = classifier;
  }

  public boolean equals(Object other) {
    if (!(other instanceof AttributeWithType)) {
      return false;
    }
    AttributeWithType awt = (AttributeWithType)other;
    return String.valueOf(name).equals(String.valueOf(awt.name))
        && String.valueOf(type).equals(String.valueOf(awt.type));
  }

  public int hashCode() {
    return String.valueOf(name).hashCode() * 31 + String.valueOf(type).hashCode();
  }
}
