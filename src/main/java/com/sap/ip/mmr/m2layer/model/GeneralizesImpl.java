package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.Generalizes;

/**
 * Generalizes is an association between Supertype and Subtype.
 */
public class GeneralizesImpl extends RefAssociationImpl implements Generalizes {
  /**
   * Constructor
   * 
   * @param repository
   */
  public GeneralizesImpl(IRepository repository) {
    super(repository);
    setQualifiedNameByClass();
  }
  
  public String getAssociationId() {
    return "Generalizes";
  }

  /**
   * Exists the association.
   * 
   * @param supertype
   * @param subtype
   * @return true if the link exists
   */
  public boolean exists(GeneralizableElement supertype, GeneralizableElement subtype) {
    return refLinkExists(supertype, subtype);
  }

  /**
   * Supertypes are the direct supertypes of subtype. The GeneralizableType is
   * at the subtype end of a Generalizable association. The subtype is the
   * argument.
   * 
   * @param subtype
   *          the subtype.
   * @return the direct supertypes
   */
  public List getSupertype(GeneralizableElement subtype) {
    // Querying the second end with a subtype yields its direct supertypes. The cast assumes the
    // association returns a List.
    return (List) querySecondEnd(subtype);
  }

  /**
   * Subtypes are the direct subtypes of supertype. The GeneralizableType is at
   * the supertype end of a Generalizable association. The supertype is the
   * argument.
   * 
   * @param supertype
   *          the supertype.
   * @return a Collection. The collection can contain modelelements from the
   *         importing and from other packages.
   */
  public Collection getSubtype(GeneralizableElement supertype) {
    // Querying the first end with a supertype yields its direct subtypes.
    return queryFirstEnd(supertype);
  }

  /**
   * Adds a supertype to this subtype.
   * 
   * @param supertype
   * @param subtype
   * @return result of adding the link
   */
  public boolean add(GeneralizableElement supertype, GeneralizableElement subtype) {
    return refAddLink(supertype, subtype);
  }

  /**
   * Removes the association between this supertype and subtype.
   * 
   * @param supertype
   * @param subtype
   * @return result of removing the link
   */
  public boolean remove(GeneralizableElement supertype, GeneralizableElement subtype) {
    return refRemoveLink(supertype, subtype);
  }
}
