package org.omg.cwm.analysis.businessnomenclature;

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

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * <p><hr> Class definition of the association RelatedVocabularyElements<hr><p>
 */
public class RelatedVocabularyElementsImpl implements IMMRObject, IMMRAssociation, RelatedVocabularyElements {
	//---------------------------------------------------------------------------
	// Fields
	//---------------------------------------------------------------------------
	static final long  serialVersionUID = 576730536L;
	/**
	 * The class objects are looked up by name on first use and then kept in static fields, so
	 * later calls skip the lookup. If the lookup fails, loadClass throws NoClassDefFoundError.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(RelatedVocabularyElementsImpl.refBaseObjectClass == null?(refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")):RelatedVocabularyElementsImpl.refBaseObjectClass);
	protected java.lang.String ___mofId;
	protected transient StateEnum  ___state = StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected java.lang.String ___qualifiedName;
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
	//---------------------------------------------------------------------------
	// Constructors/Initializers
	//---------------------------------------------------------------------------

  /**
   * Empty constructor needed by newInstance(...)-Method of the implementation
   * Classes for the associations
   *
   */
  public RelatedVocabularyElementsImpl() {
    // Leaves ___mofId and ___repository null. equals, hashCode and refMetaObject depend on them,
    // so they must be set before use.
    super();
  }

	/**
	 * Constructor, needed by newInstance(...)-Method of the implemenation class
	 * for the association
   *
   * @param repository the repository of the RelatedVocabularyElements association
	 */
	public RelatedVocabularyElementsImpl (IRepository repository) {
		// Each object made through this constructor gets a fresh MOF id. The no-argument
		// constructor leaves the id and the repository null until set___MofId, set___Repository or
		// ___copy fills them.
		super();
		___repository = repository;
		___mofId = Repository.createMofId ();
	}

	//---------------------------------------------------------------------------
	// Public Methods
	//---------------------------------------------------------------------------

  /**
   * Check whether the given Element and the given RelatedElement
   * are associated by the "RelatedVocabularyElements" association.
   *
   * @param RelatedElement RelatedElement of the association to check for
   * @param Element Element of the association to check for
   * @return true if the element and relatedElement are connected by this association,
   *         otherwise false
   * @throws JmiException if checking for the association link could not be
   *   completed successfully. Also the extended JmiExceptions can be
   *   thrown: InvalidcallException, InvalidNameException, InvalidObjectException,
   *   TypeMismatchException, ObjectNotFoundException
   * @see RelatedVocabularyElements#remove
   * @see RelatedVocabularyElements#add
   * @see RelatedVocabularyElements#getElement
   * @see RelatedVocabularyElements#getRelatedElement
   */
  public boolean exists(VocabularyElement RelatedElement, VocabularyElement Element)
                         throws JmiException {
    //  returns the result of a query to the repository to check for the absence/presence
    // of a link representing this association
    return refLinkExists(RelatedElement, Element);
  }

  /**
   * Query all related elements, that are part of this association and are
   * linked to the given VocabularyElement object in the "element" end.
   *
   * @param Element the element of this association, for which the related elements shall be retrieved
   * @return a Collection with all linked related elements of the given element
   * @throws JmiException if the element could not be retrieved successfully. Also the
   * extended JMI exceptions can be thrown: TypeMismatchException,
   * InvalidcallException, InvalidNameException, InvalidObjectException
   * @see RelatedVocabularyElements#add
   * @see RelatedVocabularyElements#remove
   * @see RelatedVocabularyElements#getRelatedElement
   * @see RelatedVocabularyElements#exists
   */
  public Collection getRelatedElement(VocabularyElement Element) throws JmiException {
    //  returns a Collection of all Elements which are connected by the query in the element end
    return ___associationImpl.querySecondEnd(___associationId, Element);
  }

  /**
   * Query all Elements, that are part of this association and are
   * linked to the given VocabularyElement object in the "relatedElement" end.
   *
   * @param RelatedElement the related element of this association, for which the elements shall be
   *                       retrieved
   * @return a Collection with all linked Elements of the given related element
   * @throws JmiException if the element could not be retrieved successfully. Also the
   * extended JMI exceptions can be thrown: TypeMismatchException,
   * InvalidcallException, InvalidNameException, InvalidObjectException
   * @see RelatedVocabularyElements#add
   * @see RelatedVocabularyElements#remove
   * @see RelatedVocabularyElements#getElement
   * @see RelatedVocabularyElements#exists
   */
  public Collection getElement(VocabularyElement RelatedElement) throws JmiException {
    //  returns a Collection of all Elements which are connected by the query in the related element end
    return ___associationImpl.queryFirstEnd(___associationId, RelatedElement);
  }

  /**
   * Add the given VocabularyElement  elements to the
   * {@link RelatedVocabularyElements  RelatedVocabularyElements} association,
   * with first End RelatedElement and second End Element.
   *
   * @param RelatedElement First End of the association
   * @param Element Second End of the association
   * @return true if the relationship could be established successfully
   * @throws JmiException if the relationship could not be established successfully. Also the
   *         extended JmiExceptions can be thrown: InvalidCallException,
   *         InvalidNameException, InvalidObjectException, TypeMismatchException,
   *         ObjectNotFoundException
   * @see RelatedVocabularyElements#exists
   * @see RelatedVocabularyElements#remove
   * @see RelatedVocabularyElements#getElement
   * @see RelatedVocabularyElements#getRelatedElement
   */
  public boolean add(VocabularyElement RelatedElement, VocabularyElement  Element)
                      throws JmiException {
    //  returns the result of the refAddLink() action.
    return refAddLink(RelatedElement, Element);
  }

  /**
   * Remove the given VocabularyElement elements from the
   * {@link RelatedVocabularyElements  RelatedVocabularyElements} association
   * with first End "Related element" and second End "Element".
   *
   * @param RelatedElement First End of the association.
   * @param Element Second End of the association.
   * @return true if the linked could be removed successfully, otherwise false
   * @throws JmiException if an error occures during removing the link
   *                      InvalidCallException, InvalidNameException,
   *                      InvalidObjectException, TypeMismatchException
   * @see RelatedVocabularyElements#add
   * @see RelatedVocabularyElements#getElement
   * @see RelatedVocabularyElements#getRelatedElement
   * @see RelatedVocabularyElements#exists
   */
  public boolean remove(VocabularyElement RelatedElement, VocabularyElement Element)
                         throws JmiException {
    //  returns the result of the refRemoveLink() action.
    return refRemoveLink(RelatedElement, Element);
  }

	//---------------------------------------------------------------------------
	// MOF M1 Interface Methods
	//---------------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public java.lang.String toString() {
		// Shows the qualified name and MOF id, followed by the identity string from
		// Object.toString.
		return new java.lang.StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up in the repository by its fixed qualified name on every call;
		// nothing is cached here.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.RelatedVocabularyElements", false);
	}

	/**
	* @see javax.jmi.reflect.RefObject#refImmediatePackage()
	*/
	public RefPackage refImmediatePackage() {
		// The M1 root package is never reported as an immediate package; null is returned in its
		// place. A package that was already cached is returned as is, other than this root check.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// The package is resolved from its qualified name only once and then cached. A null
			// name or the root name leaves the cache empty, so the method returns null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	* @see javax.jmi.reflect.RefObject#refOutermostPackage()
	*/
	public RefPackage refOutermostPackage() {
		// Without an immediate package, the repository's M1 top-level package is the outermost package.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Otherwise the search climbs recursively through the immediate package. If that package
		// reports no outermost package, the immediate package itself is the result.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	/**
	* @see javax.jmi.reflect.RefObject#refMofId()
	*/
	public java.lang.String refMofId() {
		return ___mofId;
	}

	/**
	 * Check whether the invariants, preconditions and postconditions of this object are
	 *  met correctly.
	 *
	 * @param deepVerify whether a deep verification is to be done
	 * @return a <em>Collection</em> of the inconsistencies in the context of this object
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new verifier is created for each call, and this object is passed to it together with
		// the depth flag.
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	// ---------------------------------------------------------------------------
	// MOF compliant IMMRObject Interface Methods and Implementation
	// ---------------------------------------------------------------------------
	/**
	* @see IMMRObject#get___Repository()
	*/
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * @see IMMRObject#set___Repository(IRepository)
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Identity is the MOF id alone. Any RefBaseObject with the same refMofId(), or a String
	 * holding that id, counts as equal. Anything else compares against null and gives false.
	 * ___mofId must be set before this is called.
	 */
	public boolean equals(java.lang.Object other) {
		java.lang.String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof java.lang.String) {
			otherMofId = (java.lang.String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	/**
	 * @see IMMRObject#hashCode()
	 */
	public int hashCode() {
		// Consistent with equals because both use only ___mofId. Changing the MOF id while the
		// object is in a hash-based collection leaves it in the wrong bucket.
		return ___mofId.hashCode();
	}

	/**
	 * @see IMMRObject#is___Changed()
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * @see IMMRObject#is___New()
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	/**
	 * @see IMMRObject#get___State()
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	* @see IMMRObject#set___State(StateEnum)
	*/
	public void set___State(StateEnum state) {
		// The new state is worked out by StateEnum.changeState from the current and the requested
		// state, so the given value may not be stored as is.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	* @see IMMRObject#get___GeneratorVersion()
	*/
	public java.lang.String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	* @see IMMRObject#set___CreatedAt(java.lang.String)
	*/
	public void set___CreatedAt(java.lang.String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * @see IMMRObject#get___CreatedAt()
	 */
	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * @see IMMRObject#set___CreatedBy(java.lang.String)
	 */
	public void set___CreatedBy(java.lang.String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * @see IMMRObject#get___CreatedBy()
	 */
	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * @see IMMRObject#set___LastChangedAt(java.lang.String)
	 */
	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * @see IMMRObject#get___LastChangedAt()
	 */
	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * @see IMMRObject#set___LastChangedBy(java.lang.String)
	 */
	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * @see IMMRObject#get___LastChangedBy()
	 */
	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * @see IMMRObject#set___Release(java.lang.String)
	 */
	public void set___Release(java.lang.String release) {
		___release = release;
	}

	/**
	 * @see IMMRObject#get___Release()
	 */
	public java.lang.String get___Release() {
		return ___release;
	}

	/**
	 * @see IMMRObject#set___Deprecated(int)
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * @see IMMRObject#get___Deprecated()
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * @see IMMRObject#set___ImmediateComposite(RefFeatured)
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * @see IMMRObject#___copy(IMMRObject)
	 */
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, naming and audit fields from the given object. The
		// composite is reset rather than copied. State, instantiator, container and resolved ends
		// keep their current values.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 * @see IMMRObject#get___MofId()
	 */
	public java.lang.String get___MofId() {
		return ___mofId;
	}

	/**
	 * @see IMMRObject#set___MofId(java.lang.String)
	 */
	public void set___MofId(java.lang.String mofId) {
		___mofId = mofId;
	}

	/**
	 * @see IMMRObject#get___QualifiedName()
	 */
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @see IMMRObject#get___QualifiedNameImmediatePackage()
	 */
	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @see IMMRObject#get___ImmediatePackage()
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * @see IMMRObject#set___QualifiedName(java.lang.String)
	 */
	public void set___QualifiedName(java.lang.String ___qualifiedName) {
		this.___qualifiedName = ___qualifiedName;
	}

	/**
	 * @see IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
	 */
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * @see IMMRObject#set___ImmediatePackage(RefPackage)
	 */
	public void set___ImmediatePackage(RefPackage ___immediatePackage) {
		// The M1 root package is stored as null, matching refImmediatePackage, which never returns
		// the root.
		if (___immediatePackage != null && ((IMMRObject) ___immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = ___immediatePackage;
		}
	}

	/**
	 * @see IMMRObject#get___ListOfInstantiators()
	 */
	public List get___ListOfInstantiators() {
		// The chain is walked from the direct instantiator upward, and each parent is inserted at
		// the front. The result runs from the outermost instantiator down to the direct one.
		// Example: if this object was made by A and A by B, the list is [B, A]. Without an
		// instantiator the list is empty.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();

		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}

		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
	/**
	 * This association always reports that it throws constraint violations.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}


  // ---------------------------------------------------------------------------
  // MOF compliant IMMRAssociation Interface Methods and Implementation
  // ---------------------------------------------------------------------------

  /**
   * @see IMMRAssociation#setAssociationImpl(AssociationsContainer)
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The order matters. The container is stored first, then the association id is taken from the
    // qualified name. That id is the key every later container call uses, so the qualified name
    // must be set before this method is called. The end information is registered under the same
    // name, with the same multiplicity on both ends.
    this.___associationImpl = associationImpl;
    // This overwrites any id set earlier through setAssociationId.
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo (___qualifiedName,
      new MultiplicityTypeImpl (0, -1, false, true),
      new MultiplicityTypeImpl (0, -1, false, true), false, false);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refQuery(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public Collection refQuery(RefObject ___associationEndRef, RefObject queryObject) {
    if (!(queryObject instanceof VocabularyElement) &&
        !(queryObject instanceof VocabularyElement)) {
      throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, queryObject, queryObject.refMetaObject());
    }
    // The given end must be one of this association's two ends. Any other end raises
    // InvalidCallException before the lookup by name.
    setAssociationEnds();
    if( !___aeFirst.equals(___associationEndRef) && !___aeSecond.equals(___associationEndRef)) {
      throw new InvalidCallException( ___associationEndRef, ___associationEndRef.refMetaObject());
    }
    // After the checks, the query is dispatched by end name. The overload taking a String is where
    // the end is chosen.
    return this.refQuery(((AssociationEnd)___associationEndRef).getName(), queryObject );
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#queryFirstEnd(javax.jmi.reflect.RefBaseObject)
   */
  public List queryFirstEnd(RefObject queryObject) {
    // The query object must be a VocabularyElement. Otherwise TypeMismatchException is thrown
    // before the container is asked.
    if (!(queryObject instanceof VocabularyElement) ) {
      throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#querySecondEnd(javax.jmi.reflect.RefBaseObject)
   */
  public List querySecondEnd(RefObject queryObject) {
    // The query object must be a VocabularyElement. Otherwise TypeMismatchException is thrown
    // before the container is asked.
    if (!(queryObject instanceof VocabularyElement) ) {
      throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refLinkExists(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // Null ends pass the type check and are handed on to the container unchanged. Only a non-null
    // object that is not a VocabularyElement raises TypeMismatchException.
    if (firstEnd != null && !(firstEnd instanceof VocabularyElement) ) {
        throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof VocabularyElement) ) {
        throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refAddLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same check as in refLinkExists: nulls pass through, wrong types are rejected before any link
    // is added.
    if (firstEnd != null && !(firstEnd instanceof VocabularyElement) ) {
        throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof VocabularyElement) ) {
        throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refRemoveLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same check as in refLinkExists: nulls pass through, wrong types are rejected before any link
    // is removed.
    if (firstEnd != null && !(firstEnd instanceof VocabularyElement) ) {
        throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof VocabularyElement) ) {
        throw new TypeMismatchException(vocabularyElementClass == null?(vocabularyElementClass = loadClass("org.omg.cwm.analysis.businessnomenclature.VocabularyElement")):vocabularyElementClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * sets the first and second end information of this association
   *
   */
  private void setAssociationEnds() {
    // The two association ends are found lazily, on the first call that needs them. After both are
    // set they are never looked up again. Every query and link method calls this first, so that
    // code can rely on ___aeFirst and ___aeSecond.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // Only AssociationEnd entries count. The first one in the metaobject's contents order
      // becomes the first end and the next one the second end. The loop stops as soon as both are
      // found, so any later ends are ignored. If the contents hold fewer than two ends, the
      // missing field stays null.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
        Object o = iter.next();
        if (o instanceof AssociationEnd){
          if (___aeFirst == null){
            ___aeFirst = (AssociationEnd)o;
          } else if (___aeSecond == null) {
            ___aeSecond= (AssociationEnd)o;
          }
        }
      }
    }
  }

 /**
  * Returns the association id for this implementation of this association
  * @return the id
  */
 public String getAssociationId() {
   return ___associationId;
 }

 /**
  * @see IMMRAssociation#setAssociationId(java.lang.String)
  */
 public void setAssociationId(String associationId) {
   this.___associationId = associationId;
 }

 /**
  * Returns the MOF layer of this association.
  */
 protected int getMofLayer() {
   // Associations of this class live on MOF layer M1.
   return 1;
 }

 /**
  * @see javax.jmi.reflect.RefAssociation#refAllLinks()
  */
 public Collection refAllLinks() {
   // Returns every link stored in the container under this association's id.
   setAssociationEnds();
   return ___associationImpl.refAllLinks(getAssociationId());
 }


  /**
   * @see javax.jmi.reflect.RefAssociation#refQuery(java.lang.String, javax.jmi.reflect.RefObject)
   */
  public Collection refQuery(String endName, RefObject queryObject){
    // The ends must be resolved before their names are read below.
    setAssociationEnds();
    Collection c = null;
    // End names must match exactly, including case. A name that fits neither end raises
    // InvalidNameException instead of returning an empty result.
    if( ___aeFirst.getName().compareTo(endName) == 0 ) {
      c = queryFirstEnd( queryObject );
    } else if( ___aeSecond.getName().compareTo(endName) == 0 ) {
      c = querySecondEnd( queryObject );
    } else {
        throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * Queries the first end of this association by the MOF id of the given object.
   */
  public List queryFirstEnd(String mofId) {
    // Looks up by MOF id, not by object, so no type check is done on this path.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * Queries the second end of this association by the MOF id of the given object.
   */
  public List querySecondEnd(String mofId) {
    // Looks up by MOF id, not by object, so no type check is done on this path.
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  /**
   * @see IMMRAssociation#get___AssociationsContainer()
   */
  public AssociationsContainer get___AssociationsContainer() {
    // Returns the container set through setAssociationImpl. Before that call it is null.
    return ___associationImpl;
  }

	static Class refBaseObjectClass;
	static Class vocabularyElementClass;


	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so callers inside
	 * field initialisers and exception constructors need no try block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
