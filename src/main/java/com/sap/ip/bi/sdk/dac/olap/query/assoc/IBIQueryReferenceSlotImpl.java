package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.instance.Slot;

/**
 *
 * Implements a "mutual" association.
 */
public class IBIQueryReferenceSlotImpl
  implements
    IMMRObject,
    IMMRAssociation,
    IBIQueryReferenceSlot
{
  // serial version uid
  static final long serialVersionUID = -1186614223L;

  // location object for logging
  protected static final Location ___location =
    Utilities.getUtilities().getLocation(
      (IBIQueryReferenceSlotImpl.refBaseObjectClass == null)
        ? (IBIQueryReferenceSlotImpl.refBaseObjectClass =
          class$("javax.jmi.reflect.RefBaseObject"))
        : IBIQueryReferenceSlotImpl.refBaseObjectClass);

  // Element declarations related to repository
  protected String ___mofId;

  // State management
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;

  // going up
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;

  // Element declarations related to model
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  // Element declarations related to associations
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  // Cached class object used for the logging location
  static Class refBaseObjectClass;

  /**
   * Base constructor
   */
  public IBIQueryReferenceSlotImpl()
  {
    super();
  }

  /**
   * Constructor with params
   *
   *@param repository
   */
  public IBIQueryReferenceSlotImpl(IRepository repository)
  {
    super();

    // A fresh MOF id is generated only with this constructor. The no-arg constructor leaves
    // ___mofId null.
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(Slot SapVariable, IBIQuery Query) throws JmiException
  {
    return (refLinkExists(SapVariable, Query));
  }

  public java.util.List getSapVariable(IBIQuery Query) throws JmiException
  {
    return ___associationImpl.querySecondEnd(___associationId, Query);
  }

  public IBIQuery getQuery(Slot SapVariable) throws JmiException
  {
    Collection col =
      ___associationImpl.queryFirstEnd(___associationId, SapVariable);
    IBIQuery o = null;
    if (col != null && col.size() > 0) {
      for (Iterator iter = col.iterator(); iter.hasNext();) {
        // only take the first element, if more exist
        o = (IBIQuery) iter.next();
        break;
      }
    }

    return o;
  }

  public boolean add(Slot SapVariable, IBIQuery Query) throws JmiException
  {
    return (refAddLink(SapVariable, Query));
  }

  public boolean remove(Slot SapVariable, IBIQuery Query) throws JmiException
  {
    return (refRemoveLink(SapVariable, Query));
  }

  /**
   * Makes a string of objects
   *
   *@return "Qualified name::ID (Hexa-address)".
   */
  public String toString()
  {
    // super.toString() is Object.toString, so the part in parentheses is the class name and
    // identity hash.
    return new StringBuffer().append(___qualifiedName).append("::").append(
      ___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject()
  {
    return ((IRepositoryM2) ___repository).selectM2ByName(
      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceSlot", false);
  }

  public RefPackage refImmediatePackage()
  {
    // A cached package that is the M1 root is reported as null. This keeps callers treating "no
    // package" and "root package" alike.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(
        ((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
        != 0) {
        ___immediatePackage =
          ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
            ___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    // With no immediate package, or when it is the root, null is returned.
    RefPackage rp = refImmediatePackage();

    if (rp == null)
      return null;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return null;
    // Recurses upward through the package chain. The equality check stops a package that is this
    // very object from recursing into itself.
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  /**
   * Methods receives MOF ID of the object
   *
   *@return MOF ID
   */
  public String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Getter for property ___Repository.
   *
   *@return Value of property ___Repository.
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * Setter for property ___Repository.
   *
   *@param repository New value of property ___Repository.
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Equals implementation base on MOFID
   *
   *@param other Object to compare
   *
   *@return Returns true if objects are same otherwise false
   */
  public boolean equals(Object other)
  {
    // Equality rests only on the MOF id. A plain String holding the id compares equal too, but not
    // the other way round, so equals is not symmetric with String. ___mofId must be non-null: with
    // the no-arg constructor it stays null until set___MofId or ___copy runs, and equals then
    // throws.
    String otherMofId = null;

    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;

    return ___mofId.equals(otherMofId);
  }

  /**
   * MOFID based hash code implementation
   *
   *@return Returns hashcode
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  /**
   * Changed state of the object?
   *
   *@return true if changed otherwise false
   */
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Newly created object?
   *
   *@return true if new otherwise false
   */
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Getter for property ___State.
   *
   *@return Value of property ___State.
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /**
   * Setter for property ___State.
   *
   *@param state New value of property ___State.
   */
  public void set___State(StateEnum state)
  {
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Getter for property ___GeneratorVersion.
   *
   *@return Value of property ___GeneratorVersion.
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  //	************** START of Element methods related Model part **************
  /*
   * Implementation of Element interface
   */

  /**
   * Set the date/time of creation
   *
   *@param createdAt Time in XML format
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /**
   * Gets date/time of the creation
   *
   *@return Date/time in XML format without milliseconds nanoseconds
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /**
   * Set the person who created the object
   *
   *@param createdBy
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /**
   * Gets the person who created the object
   *
   *@return User name
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /**
   * Set date/time of last update
   *
   *@param lastChangedAt Time in XML format
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Gets the date/time of last update
   *
   *@return Date/time in XML format without milliseconds nanoseconds
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /**
   * Sets the person who changed the object
   *
   *@param lastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Gets the person who last changed the object
   *
   *@return User name
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /**
   * Set the SAP release
   *
   *@param release
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /**
   * Gets the SAP release during which the object was introduced
   *
   *@return Release as 3 digits string
   */
  public String get___Release()
  {
    return ___release;
  }

  /**
   * Set the deprecated flag
   *
   *@param deprecated New value of the deprecated flag
   */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /**
   * Gets the deprecated flag value
   *
   *@return Zero if the object is not deprecated, one if it is deprecated
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /**
   * Set the parent in composite
   *
   *@param feature "Parent" object if exists
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies attributes from given object
   *
   *@param o Object to handle
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage =
      o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  // ****************** START of Repository Element Implementation
  // ***********************
  /**
   * MOF id of the object
   *
   *@return MOF Id
   */
  public String get___MofId()
  {
    return ___mofId;
  }

  /**
   * Setter for property ___MofId.
   *
   *@param mofId New value of property ___MofId.
   */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  /**
   * Getter for property ___QualifiedName.
   *
   *@return Value of property ___QualifiedName.
   */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /**
   * Getter for property ___QualifiedNameImmediatePackage.
   *
   *@return Value of property ___QualifiedNameImmediatePackage.
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Getter for property ___ImmediatePackage.
   *
   *@return Value of property ___ImmediatePackage.
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /**
   * Setter for property ___QualifiedName.
   *
   *@param qualifiedName New value of property ___QualifiedName.
   */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Setter for property ___QualifiedNameImmediatePackage.
   *
   *@param qualifiedNameImmediatePackage New value of property
   *___QualifiedNameImmediatePackage.
   */
  public void set___QualifiedNameImmediatePackage(
    String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Setter for property ___ImmediatePackage.
   *
   *@param immediatePackage New value of property ___ImmediatePackage.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if (immediatePackage != null
      && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
        "MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  // *********************************** Class functions
  // ***********************************
  /**
   * Getter for property ___ListOfInstantiators. Returns the list of all
   * POSSIBLE instantiators. Remember the go up direction. That means, the
   * immediate instantiator is the last one in the list.
   *
   *@return Value of property ___ListOfInstantiators.
   */
  public List get___ListOfInstantiators()
  {
    // Is actually the Get___Parent
    ArrayList list = new ArrayList(1); // predict the size of list

    IMMRObject parent = get___Instantiator(); // go up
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

  /**
   * Getter for property ___Instantiator. Remember the go up direction. That
   * means, the immediate instantiator is the last one in the list.
   *
   *@return Value of property ___Instantiator.
   */
  public IMMRObject get___Instantiator()
  {
    // Is actually the Get___Parent
    return ___instantiator;
  }

  /**
   * Setter for property ___Instantiator.
   *
   *@param instantiator New value of property ___Instantiator.
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   *
   * @return false
   */
  public boolean throwsConstraintViolations()
  {
    return false;
  }

  /**
   * Set a (reserved) lot of associations for this impl
   *
   *@param associationImpl
   */
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    // Order matters here. The association id must be set from ___qualifiedName before the end info
    // is registered, and both use the same key. If ___qualifiedName is still null, the container
    // is keyed by null.
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // The first multiplicity object goes with the Slot end and allows 0..many (-1 is the unbounded
    // upper limit). The second goes with the IBIQuery end and allows 0..1. This is why getQuery
    // returns a single object while getSapVariable returns a list.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
      new MultiplicityTypeImpl(0, -1, true, true), // "multiplicity";
      new MultiplicityTypeImpl(0, 1, false, false),
      false, // "ordered"
      false); // "changeable"
  }

  /**
   * Queries a set of objects that are linked to the objects specified by
   * queryObject. The declaratively specified query asks for the objects which
   * are specified by con- tainer named queryEnd.
   *
   *@param queryEnd One end of the association.
   *@param queryObject But at least one object (which forms one end of the
   *link) must be present. This will determine the one end and therefore, the
   *other one. Depending on the multiplicity it is only possible to get back a
   *fixed number of objects. If the multiplicity demands a single object, the
   *first element in the collection is returned.
   *
   *@return A Collection containing the other end objects
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    // check queryObject
    if (!((queryObject instanceof Slot)
      || (queryObject instanceof IBIQuery))) {
      throw new TypeMismatchException(
        (slotClass == null)
          ? (slotClass = class$("org.omg.cwm.objectmodel.instance.Slot"))
          : slotClass,
        queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
    }
    // check whether queryEnd belongs to this association
    this.setAssociationEnds();
    if (!((RefBaseObject) ___aeFirst).equals(queryEnd)
      && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
      throw new InvalidCallException(
        queryEnd,
        ((RefBaseObject) queryEnd).refMetaObject());
    }

    return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Returns a collection of the first end objects for a given second end
   * object.
   *
   *@param queryObject Second end object to find first end objects, must be of
   *type org.omg.cwm.objectmodel.instance.Slot
   *
   *@return List Containing objects of type
   *org.omg.cwm.objectmodel.instance.Slot
   */
  public java.util.List queryFirstEnd(RefObject queryObject)
  {
    // check queryObject
    if (!(queryObject instanceof Slot)) {
      throw new TypeMismatchException(
        (slotClass == null)
          ? (slotClass = class$("org.omg.cwm.objectmodel.instance.Slot"))
          : slotClass,
        queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
    }
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return ___associationImpl.queryFirstEnd(
      this.getAssociationId(), queryObject);
  }

  /**
   * Returns a collection of the second end objects for a given first end
   * object.
   *
   *@param queryObject First end objects to find second end objects.
   *
   *@return Value of the other end
   */
  public java.util.List querySecondEnd(RefObject queryObject)
  {
    // check queryObject
    if (!(queryObject instanceof IBIQuery)) {
      throw new TypeMismatchException(
        (ibiQueryClass == null)
          ? (ibiQueryClass =
            class$("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
          : ibiQueryClass,
        queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
    }
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return
      ___associationImpl.querySecondEnd(
        this.getAssociationId(), queryObject);
  }

  /*************************************************
  * Create methods                                 *
  *************************************************/
  /**
   * Verfies that the link between two objects exists.
   *
   *@param firstEnd First end (of type org.omg.cwm.objectmodel.instance.Slot)
   *@param secondEnd Second end (of type com.sap.ip.bi...IBIQuery)
   *
   *@return true, if the association exists
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // check types
    if ((firstEnd != null) && !(firstEnd instanceof Slot)) {
      throw new TypeMismatchException(
        (slotClass == null)
          ? (slotClass = class$("org.omg.cwm.objectmodel.instance.Slot"))
          : slotClass,
        firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof IBIQuery)) {
      throw new TypeMismatchException(
        (ibiQueryClass == null)
          ? (ibiQueryClass =
            class$("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
          : ibiQueryClass,
        secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
    }
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return
      ___associationImpl.refLinkExists(
        this.getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Creates a link by adding a reference from each parameter to the other. The
   * multiplicity associated with each argument will be checked, an exception
   * will be thrown if the resulting link would violate a multiplicity
   * constraint (if found inconsistent at beginning it will remain inconsistent
   * and this method will fail).
   *
   *@param firstEnd First end (of type org.omg.cwm.objectmodel.instance.Slot)
   *@param secondEnd
   *
   *@return true, if the objects were accepted or false if one of them does not
   *have a mofID
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    // check types
    if ((firstEnd != null) && !(firstEnd instanceof Slot)) {
      throw new TypeMismatchException(
        (slotClass == null)
          ? (slotClass = class$("org.omg.cwm.objectmodel.instance.Slot"))
          : slotClass,
        firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof IBIQuery)) {
      throw new TypeMismatchException(
        (ibiQueryClass == null)
          ? (ibiQueryClass =
            class$("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
          : ibiQueryClass,
        secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
    }
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return ___associationImpl.refAddLink(
      this.getAssociationId(), firstEnd, secondEnd);
  }

  /*************************************************
  * Delete methods                                 *
  *************************************************/
  /**
   * Removes the reference. Quits silently if link does not exists
   *
   *@param firstEnd First end (of type org.omg.cwm.objectmodel.instance.Slot)
   *@param secondEnd Second end (of type com.sap.ip.bi...IBIQuery)
   *
   *@return true, if something was removed
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    // check types
    if ((firstEnd != null) && !(firstEnd instanceof Slot)) {
      throw new TypeMismatchException(
        (slotClass == null)
          ? (slotClass = class$("org.omg.cwm.objectmodel.instance.Slot"))
          : slotClass,
        firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof IBIQuery)) {
      throw new TypeMismatchException(
        (ibiQueryClass == null)
          ? (ibiQueryClass =
            class$("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
          : ibiQueryClass,
        secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
    }
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return ___associationImpl.refRemoveLink(
      this.getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Lazily resolves the first and second association end from the meta
   * object.
   */
  private void setAssociationEnds()
  {
    if ((___aeFirst == null) || (___aeSecond == null)) {
      Association assocMeta = (Association) this.refMetaObject();
      for (Iterator iter =
        ((Namespace) assocMeta).getContents().iterator(); iter.hasNext();) {
        Object o;
        // Stops walking the namespace contents as soon as both ends are set. The first
        // AssociationEnd met becomes the first end (Slot) and the next one the second end
        // (IBIQuery), so declaration order in the meta model decides which is which.
        if ((___aeFirst == null) || (___aeSecond == null)) {
          if ((o = iter.next()) instanceof AssociationEnd) {
            if ((___aeFirst == null)) {
              ___aeFirst = (AssociationEnd) o;
            } else if (___aeSecond == null) {
              ___aeSecond = (AssociationEnd) o;
            }
          }
        } else {
          break;
        }
      }
    }
  }

  /**
   * Gets the association ID
   *
   *@return Association ID
   */
  public String getAssociationId()
  {
    return ___associationId;
  }

  /**
   * Setter for property ___associationId.
   *
   *@param associationId New value of property ___associationId.
   */
  public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
  }

  protected int getMofLayer()
  {
    return 1;
  }

  /**
   * Returns a collection of all existing links within the referenced
   * association entity.
   *
   *@return Collection of a substructure org.omg.cwm.objectmodel.instance.Slot
   *
   *
   */
  public java.util.Collection refAllLinks()
  {
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return ___associationImpl.refAllLinks(this.getAssociationId());
  }

  /**
   * Queries a set of objects which are or one end or the other end of the
   * links of this challenge.
   *
   *@param endName end name (has to exist within the association!)
   *@param queryObject Reference to an object that forms either the first or
   *the second element of the association link challenge, otherwise it is an
   *invalid call.
   *
   *@return A Collection containing the objects that are at the other end (of
   **queryObject) of the associated type
   */
  public java.util.Collection refQuery(String endName, RefObject queryObject)
  {
    // check meta objects
    this.setAssociationEnds();

    Collection c = null;

    if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
      // use queryFirstEnd to get the friends...
      c = this.queryFirstEnd(queryObject);
    } else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
      // use querySecondEnd to get the friends...
      c = this.querySecondEnd(queryObject);
    } else {
      // invalid name
      throw new InvalidNameException(endName);
    }

    return c;
  }

  /**
   * Returns a collection of the first end objects for a given second end
   * object.
   *
   *@param mofId MOF ID of the second end object to find first end objects.
   *
   *@return List Containing UUIDs of the first end objects
   */
  public java.util.List queryFirstEnd(String mofId)
  {
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return
      ___associationImpl.queryFirstEnd(
        this.getAssociationId(), mofId);
  }

  /**
   * Queries the other end of the link of this association of type associated
   * with this challenge belonging to the given MOF ID.
   *
   *@param mofId MOF ID of one end of a link.
   *
   *@return Value of the other end
   */
  public java.util.List querySecondEnd(String mofId)
  {
    // check meta objects
    this.setAssociationEnds();

    // call the implementation
    return
      ___associationImpl.querySecondEnd(
        this.getAssociationId(), mofId);
  }

  /**
   * Gets the associations container responsible for handling a lot of
   * associations. As every objects handles the whole set of associations, only
   * a single container is necessary.
   *
   *@return Associations container
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }

  /**
   * Loads a class by name, turning a missing class into an error.
   */
  static Class class$(String n)
  {
    try {
      return Class.forName(n);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  // Cached class objects used in type mismatch errors
  static Class slotClass;
  static Class ibiQueryClass;

}
