/*
 * Implements the IsOfType association between a Classifier and the TypedElements it types, passing
 * each operation to the inherited link methods with the type always given first and the typed
 * element second.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Classifier;
import javax.jmi.model.IsOfType;
import javax.jmi.model.TypedElement;
import javax.jmi.reflect.RefObject;

/**
 * A TypedElement is of a single Classifier type.
 */
public class IsOfTypeImpl  extends RefAssociationImpl implements IsOfType {

  /**
   * Constructor
   * 
   * @param repository
   */
  public IsOfTypeImpl(IRepository repository) {
    super(repository);
    setQualifiedNameByClass();
  }
  
  public String getAssociationId() {
    return "IsOfType";
  }

  public boolean exists(Classifier type, TypedElement typedElements) {
    return refLinkExists(type, typedElements);
  }


  public Classifier getType(TypedElement typedElement) {
    
    Classifier classifier = null;
    
    // Takes the first Classifier in the query result and skips any other objects; returns null if
    // the query gives null or holds no Classifier.
    Collection col = querySecondEnd(typedElement);
    if(col != null) {
      Iterator iter = col.iterator();
      while(iter.hasNext() && classifier == null) {
        RefObject ro = (RefObject) iter.next();
        if(ro instanceof Classifier) {
          classifier = (Classifier) ro;
        }
      }
    }
    return classifier;
  }

  public Collection getTypedElements(Classifier type) {

    return queryFirstEnd(type);
  }

  /**
   * Keeps the same argument order as exists and remove, so a link added here can be found and
   * removed.
   */
  public boolean add(Classifier type, TypedElement typedElement) {
    return refAddLink(type, typedElement);
  }

  public boolean remove(Classifier type, TypedElement typedElement) {
    return refRemoveLink(type, typedElement);
  }
}
