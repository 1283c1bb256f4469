package org.omg.cwm.foundation.keysindexes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 * Association between a StructuralFeature (first end) and its IndexedFeatures (second end); every
 * link operation delegates to the shared AssociationsContainer under the association id.
 */
public class IndexedFeaturesImpl implements IMMRObject, IMMRAssociation, IndexedFeatures {

  /** The default SerialVersionUID. */
  static final long serialVersionUID = 1452922734;
  /** The standard location. */
  protected static final Location ___location =
      Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
  /** Unique Identifier. */
  protected String ___mofId;
  /** State. */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** The version string of the code generator. */
  protected final String ___generatorVersion = "1.1.1";
  /** The repository. */
  protected transient IRepository ___repository;
  /** The associated meta class instance. */
  protected transient RefObject ___metaObject;
  /** The immediate feature composite. */
  protected transient RefFeatured ___composite = null;
  /** The instantiator. */
  protected transient IMMRObject ___instantiator;
  /** The creation date. */
  protected String ___createdAt;
  /** The creator. */
  protected String ___createdBy;
  /** The last date of change. */
  protected String ___lastChangedAt;
  /** The last changer. */
  protected String ___lastChangedBy;
  /** The assigned release number. */
  protected String ___release;
  /** The flag if the current element is deprecated or not. */
  protected int ___deprecated;
  /** The qualified name. */
  protected String ___qualifiedName;
  /** The qualified name of the immediate package. */
  protected String ___qualifiedNameImmediatePackage;
  /** The immediate package, only in case of  composition. */
  protected transient RefPackage ___immediatePackage = null;
  /** The association implementation. */
  protected transient AssociationsContainer ___associationImpl;
  /** The association identifier. */
  protected transient String ___associationId;
  /** The first association end. */
  protected transient AssociationEnd ___aeFirst;
  /** The second association end. */
  protected transient AssociationEnd ___aeSecond;

  /**
   * The default constructor.
   */
  public IndexedFeaturesImpl() {
    super();
  }

  /**
   * A constructor, sets the repository and creates a new MOF identifier.
   * @param myRepository the repository
   */
  public IndexedFeaturesImpl (
      IRepository myRepository) {
    super();
    ___repository = myRepository;
    ___mofId = Repository.createMofId();
  }

 
  /* (non-Javadoc)
   * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#exists(
   * org.omg.cwm.objectmodel.core.StructuralFeature, org.omg.cwm.foundation.keysindexes.IndexedFeature)
   */
  public boolean exists(
      StructuralFeature Feature,
      IndexedFeature IndexedFeature)
      throws JmiException {
    return refLinkExists(Feature, IndexedFeature);
  }
  
  /* (non-Javadoc)
   * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#getFeature(
   * org.omg.cwm.foundation.keysindexes.IndexedFeature)
   */
  public StructuralFeature getFeature(
      IndexedFeature IndexedFeature) throws JmiException {

     // Fails with a NullPointerException if setAssociationImpl has not been called, since the
     // container is only assigned there.
     Collection col = ___associationImpl.querySecondEnd(___associationId, IndexedFeature);

      StructuralFeature o = null;

		// A null or empty result yields null, so callers cannot tell "no feature" from "no links
		// stored".
		if (col != null) {
			if (col.size() > 0) {
				Iterator iter = col.iterator();
				// Only the first element is taken; the container is registered with multiplicity
				// 1..1 on this end, so at most one is expected.
				o = (StructuralFeature) iter.next();

			}
		}
      
    	return o;
  }
  

  /* (non-Javadoc)
   * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#getIndexedFeature(
   * org.omg.cwm.objectmodel.core.StructuralFeature)
   */
  public Collection getIndexedFeature(
      StructuralFeature Feature) throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, Feature);
  }
  
  
  /* (non-Javadoc)
   * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#add(
   * org.omg.cwm.objectmodel.core.StructuralFeature, org.omg.cwm.foundation.keysindexes.IndexedFeature)
   */
  public boolean add(
      StructuralFeature Feature,
      IndexedFeature IndexedFeature)
      throws JmiException {
    return refAddLink(Feature, IndexedFeature);
  }

  /* (non-Javadoc)
   * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#remove(
   * org.omg.cwm.objectmodel.core.StructuralFeature, org.omg.cwm.foundation.keysindexes.IndexedFeature)
   */
  public boolean remove(
      StructuralFeature Feature,
      IndexedFeature IndexedFeature)
      throws JmiException {
    return refRemoveLink(Feature, IndexedFeature);
  }

  /**
   * @return String representation of this object.
   */
  public String toString() {
    return new StringBuffer()
    	.append(___qualifiedName)
    	.append("::")
    	.append(___mofId)
    	.append(" (")
    	.append(super.toString())
    	.append(") ")
    	.toString();
  }

  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefObject#refMetaObject()
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
     // Looked up by name on every call rather than cached; setAssociationEnds depends on this
     // returning an Association.
     return ___repository.selectM2ByName(
        "org.omg.cwm.foundation.KeysIndexes.IndexedFeatures",
        false);
  }

  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefPackage#refImmediatePackage()
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {

        // The M1 root package is never reported as a parent, so objects directly under it answer
        // null.
        if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)___immediatePackage).get___QualifiedName()))) {
            return null;
        }
    } else {

        if (___qualifiedNameImmediatePackage != null) {
            // The name is checked before loading so the root package is never resolved and cached.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
                return null;
            }
            // load for the first time
            ___immediatePackage = 
            	___repository.getTopLevelPackageM1()
            		.refPackage(___qualifiedNameImmediatePackage);
        }
    }
    return ___immediatePackage;
  }

  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefPackage#refOutermostPackage()
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    // With no parent package this object is treated as outermost, which needs it to be a
    // RefPackage, otherwise the cast throws ClassCastException.
    if (rp == null) {
        return (javax.jmi.reflect.RefPackage) this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return (javax.jmi.reflect.RefPackage) this;
    }
    javax.jmi.reflect.RefPackage self =  rp;
    // The equality guard stops recursion when the parent is this same object by MOF id.
    if (self != null && ! self.equals(this)) {
        RefPackage next = self.refOutermostPackage();
        // A null answer from the parent keeps the parent itself as the outermost package.
        if (next != null) {
            self = next;
        }
    }
    return self;
  }

  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefBaseObject#refMofId()
   */
  public java.lang.String refMofId() {
    return ___mofId;
  }

  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Get the repository.
   * @return repository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set the repository.
   * @param repository the repository
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Check if the given object is the same as this one (using the identifiers).
   * @param other an object
   * @return true if other mof id is equal to this meta object mof id else false
   * {@inheritDoc}
   */
  public boolean equals(java.lang.Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
        otherMofId = (String)other;
    }
    // Equality is by MOF id only, and a plain String holding the id also compares equal; a null
    // ___mofId throws NullPointerException here and in hashCode.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Get the hash code of the MOF identifier.
   * @return mof id hash code
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * Compare the state with the state CHANGED.
   * @return boolean true if it is the same, otherwise false
   */
  public boolean is___Changed() {
     return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Compare the state with the state NEW.
   * @return boolean true if it is the same, otherwise false
   */
  public boolean is___New() {
     return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Return the state.
   * @return the object state
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Set the state. The resulting state is determined from the actual state
   * and the new state by StateEnum.changeState.
   * @param state the object state
   */
  public void set___State(StateEnum state) {
    // The new state is merged with the current one rather than assigned, so a request may not
    // change the state as asked.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Returns the version of the code generator.
   * @return String the version of the code generator.
   */
  public String get___GeneratorVersion() {
      return ___generatorVersion;
  }

  /**
   * Set the date of creation.
   * @param createdAt the date of creation
   */
  public void set___CreatedAt(
      String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * Gets the date of creation.
   * @return String the date of creation.
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * Set the creator.
   * @param createdBy the creator
   */
  public void set___CreatedBy(
      String createdBy) {
    this.___createdBy = createdBy;

  }

  /**
   * Gets the creator.
   * @return String the creator.
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * Set the date of last change.
   * @param lastChangedAt the date of last change
   */
  public void set___LastChangedAt(
      String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * Gets the date of last change.
   * @return String the date of last change.
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * Set the last user who changed the element.
   * @param lastChangedBy the last user who changed the element.
   */
  public void set___LastChangedBy(
      String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }


  /**
   * Gets the last user who changed the element.
   * @return String the last user who changed the element.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Set the id or (in java) label of release.
   * @param release id or (in java) label of release.
   */
  public void set___Release(
      String release) {
    this.___release = release;
  }

  /**
   * Gets the id or (in java) label of release.
   * @return String the id or (in java) label of release.
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * Sets the flag if the element is deprecated.
   * @param deprecated flag if the element is deprecated.
   */
  public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
  }

  /**
   * Gets the flag if the element is deprecated.
   * @return int flag if the element is deprecated.
   */
  public int get___Deprecated() {
     return this.___deprecated;
  }

  /** {@inheritDoc}
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(
          javax.jmi.reflect.RefFeatured)
    */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }


  /**
   * Copies all meta object attributes from another object into itself.
   * @param o from which attributes are copied.
   */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is cleared instead of copied, so the copy starts detached from any container.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }

  /**
   * Get the (database) id.
   * @return the (database) id.
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * Set the (database) id.
   * @param mofId the (database) id.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * Get the complete name of the meta object including qualified name of package.
   * @return the qualified name of the meta object.
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * Get the complete name of the package in which the meta object is directly
   * nested.
   * @return the qualified name of the package in which the meta object is directly
   * nested.
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * Get the meta object it self is directly
   * nested.
   * @return the package in which the meta object is directly
   * nested.
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }



  /**
   * Set the complete name of the meta object including qualified name of package.
   * @param qualifiedName the qualified name of the meta object.
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * Set the complete name of the package in which the meta object is directly
   * nested.
   * @param qualifiedNameImmediatePackage the qualified name of the package in which the meta object is directly
   * nested.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Set the meta object it self is directly
   * nested.
   * @param immediatePackage the meta object in which the meta object is directly
   * nested.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage == null) {
        this.___immediatePackage = null;
    } else if (((IMMRObject)(java.lang.Object) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
    } else {
        this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain up to the first null; the result lists the outermost instantiator
   * first and this object's own instantiator last, and is empty when there is none.
   */
  public List get___ListOfInstantiators() {

      ArrayList result = new ArrayList(1);

      IMMRObject parent = this.get___Instantiator();

      // outermost instantiator first
      while (parent != null ) {

          if (result.size() == 0) {
              result.add(parent);
          } else {
              result.add(0, parent);
          }
          // A cycle in the instantiator chain would loop forever, since nothing tracks visited
          // objects.
          parent = parent.get___Instantiator();
      }

      return result;
  }

  public IMMRObject get___Instantiator() {

      return ___instantiator;

  }

  public void set___Instantiator(IMMRObject instantiator) {

      ___instantiator = instantiator;

  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Must run after set___QualifiedName, because the qualified name becomes the association id and
   * the key for the end info.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    this.setAssociationId(___qualifiedName);
    // First end (feature) has multiplicity exactly 1, second end (indexed features) 0 to unbounded
    // and ordered, so one feature maps to many indexed features.
    ___associationImpl.addAssociationEndInfo(
    		___qualifiedName,
        new MultiplicityTypeImpl(1,1,false,false), 
        new MultiplicityTypeImpl(0,-1,false,true), 
        false, 
        false);
  }

  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefAssociation#refQuery
   * (
   javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject
   )
   */
  public java.util.Collection refQuery(
      javax.jmi.reflect.RefObject queryEnd,
      javax.jmi.reflect.RefObject queryObject) {
    // Type check
    if (!(queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature) && !(queryObject instanceof org.omg.cwm.foundation.keysindexes.IndexedFeature)) {
        // A null queryObject reaches this throw and fails with NullPointerException on
        // refMetaObject instead of a TypeMismatchException.
        throw new TypeMismatchException(
            org.omg.cwm.objectmodel.core.StructuralFeature.class,
            queryObject,
            queryObject.refMetaObject());
    }
    // The ends must be loaded before the comparison below, otherwise ___aeFirst would be null.
    setAssociationEnds();
    // Queryend check
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd) ) {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    // Dispatches by end name so the type check for the chosen end runs again in queryFirstEnd or
    // querySecondEnd.
    return this.refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
  }

	/*
	 * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#queryFirstEnd(
	 * javax.jmi.reflect.RefObject)
	 */
	public java.util.List queryFirstEnd(
		javax.jmi.reflect.RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
			throw new TypeMismatchException(
				org.omg.cwm.objectmodel.core.StructuralFeature.class,
				queryObject,
				queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(
				this.getAssociationId(),
				queryObject);
	}
	
	/*
	 * @see org.omg.cwm.foundation.keysindexes.IndexedFeatures#querySecondEnd(
	 * javax.jmi.reflect.RefObject)
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.foundation.keysindexes.IndexedFeature)) {
			throw new TypeMismatchException(
				org.omg.cwm.objectmodel.core.StructuralFeature.class,
				queryObject,
				queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(
				this.getAssociationId(),
				queryObject);
	}
  
  /**
   * {@inheritDoc}
   * @see javax.jmi.reflect.RefAssociation#refLinkExists(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    //type check
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
        throw new TypeMismatchException(
            org.omg.cwm.objectmodel.core.StructuralFeature.class,
            firstEnd,
            firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.IndexedFeature)) {
        throw new TypeMismatchException(
            org.omg.cwm.foundation.keysindexes.IndexedFeature.class,
            secondEnd,
            secondEnd.refMetaObject());
    }
    // Ends are loaded before each container call so the association metadata is present even when
    // unused here.
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    //type check
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
        throw new TypeMismatchException(
            org.omg.cwm.objectmodel.core.StructuralFeature.class,
            firstEnd,
            firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.IndexedFeature)) {
        throw new TypeMismatchException(
            org.omg.cwm.foundation.keysindexes.IndexedFeature.class,
            secondEnd,
            secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    //type check
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
        throw new TypeMismatchException(
            org.omg.cwm.objectmodel.core.StructuralFeature.class,
            firstEnd,
            firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.IndexedFeature)) {
        throw new TypeMismatchException(
            org.omg.cwm.foundation.keysindexes.IndexedFeature.class,
            secondEnd,
            secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Set the {@link AssociationEnd}s if they're not set already. 
   */
  private void setAssociationEnds() {
    // Ends are loaded once and then cached; the first AssociationEnd in the metadata contents
    // becomes the first end and the next becomes the second, so their order defines which end is
    // which.
    if (___aeFirst == null || ___aeSecond == null) {
      javax.jmi.model.Association assocMeta = 
      	(javax.jmi.model.Association)this.refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      Object o;
      while (iter.hasNext() &&
             (___aeFirst == null || ___aeSecond == null)) {
        o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          } else {
            if (___aeSecond == null) {
              ___aeSecond = (AssociationEnd)o;
            }
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  protected int getMofLayer() {
    return 1;
  }

  public java.util.Collection refQuery(
      java.lang.String endName,
      javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;
    // Only an exact end name matches; any other name raises InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {
        c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
        c = querySecondEnd(queryObject);
    } else {
        throw new InvalidNameException(endName);
    }
    return c;
  }

  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }

  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
}
