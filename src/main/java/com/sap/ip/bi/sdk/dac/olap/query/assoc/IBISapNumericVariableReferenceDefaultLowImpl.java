package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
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

public class IBISapNumericVariableReferenceDefaultLowImpl implements IMMRObject, IMMRAssociation, IBISapNumericVariableReferenceDefaultLow {

  static final long serialVersionUID = -1475197593L;

  // ---------------------------------------------------------------
  // Tracing and Diagnosis
  // ---------------------------------------------------------------

  protected final static Location ___location = Utilities.getUtilities().getLocation(
      IBISapNumericVariableReferenceDefaultLowImpl.refBaseObjectClass == null ? (IBISapNumericVariableReferenceDefaultLowImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBISapNumericVariableReferenceDefaultLowImpl.refBaseObjectClass);

  // MOF-ID of this object
  protected String ___mofId;

  /**
   * The state is transient, so a deserialized instance comes back with null state rather than
   * STATE_NEW. Both is___New and is___Changed then return false.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";
  // Repository which holds the object
  protected transient IRepository ___repository;
  // instantiating meta object
  protected transient RefObject ___metaObject;
  // composite reference
  protected transient RefFeatured ___composite = null;
  // instantiating meta object (could be an association or a composite)
  protected transient IMMRObject ___instantiator;

  // values of some general class attributes
  protected String ___createdAt; // String
  protected String ___createdBy; // String
  protected String ___lastChangedAt; // String
  protected String ___lastChangedBy; // String
  protected String ___release; // String
  protected int ___deprecated;

  // values of implicit attributes
  protected String ___qualifiedName;

  protected String ___qualifiedNameImmediatePackage;

  protected transient RefPackage ___immediatePackage = null;

  protected transient AssociationsContainer ___associationImpl;
  
  protected transient String ___associationId;

  protected transient AssociationEnd ___aeFirst;

  protected transient AssociationEnd ___aeSecond;

  // lazily loaded Class objects
  static Class refBaseObjectClass;

  static Class sapNumericVariableClass;

  static Class anyDataValueClass;

  // Constructors
  // --------------------------------------------------------------------------

  public IBISapNumericVariableReferenceDefaultLowImpl() {
  }

  public IBISapNumericVariableReferenceDefaultLowImpl(IRepository repository) {
    ___repository = repository;
    // Only this constructor assigns a MOF id. The no-arg constructor leaves it null until
    // set___MofId or ___copy sets it, and until then equals and hashCode throw
    // NullPointerException.
    ___mofId = Repository.createMofId();
  }

  public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable SapNumericVariable, IBIAnyDataValue DefaultLow)
  	throws JmiException {
  		return refLinkExists( SapNumericVariable, DefaultLow );
  }


  public com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable getSapNumericVariable(IBIAnyDataValue DefaultLow)
  	throws JmiException {
      // querySecondEnd is given a DefaultLow value and returns the variables on the other end.
      // Under the 0..1 multiplicity only the first element matters, and null is returned when the
      // collection is null or empty.
      Collection col = ___associationImpl.querySecondEnd(___associationId, DefaultLow);
      IBISapNumericVariable o = null;
      if (col != null && col.size() > 0) {
          Iterator iter = col.iterator();
          o = (IBISapNumericVariable) iter.next();
      }
      return o;
  }

  public IBIAnyDataValue getDefaultLow(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable SapNumericVariable)
  	throws JmiException {
      // Mirrors getSapNumericVariable: the first DefaultLow linked to the variable is returned, or
      // null when there is none.
      Collection col = ___associationImpl.queryFirstEnd(___associationId, SapNumericVariable);
      IBIAnyDataValue o = null;
      if (col != null && col.size() > 0) {
          Iterator iter = col.iterator();
          o = (IBIAnyDataValue) iter.next();
      }
      return o;
  }

  public boolean add(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable SapNumericVariable, IBIAnyDataValue DefaultLow)
  	throws JmiException {
  		return refAddLink( SapNumericVariable, DefaultLow );
  }


  public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable SapNumericVariable, IBIAnyDataValue DefaultLow)
  	throws JmiException {
  		return refRemoveLink( SapNumericVariable, DefaultLow );
  }

  /**
   * returns the qualified name and mofId
   */

  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * reflection method returning the metaObject (RefObject)
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by name in the M2 layer on each call, not cached. The
    // repository must implement IRepositoryM2, or the cast fails.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultLow", false);
  }

  /**
   * reflection method returning the immediate package (RefPackage)
   */
  public RefPackage refImmediatePackage() {
    // A cached package with the virtual root name is reported as null, because that root does not
    // count as a real package.
    if (___immediatePackage != null) {
      // Check for "virtual" ROOT packages.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();

    // With no real enclosing package, the object itself is returned as the outermost package. This
    // cast throws ClassCastException, since the class does not implement RefPackage.
    if (rp == null)
      return (RefPackage) this;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return (RefPackage) this;

     // The equals check prevents a package that reports itself from recursing forever. If the
     // parent returns null, the immediate package is kept.
     if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;

  }

  /**
   * returns the object's mofId
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * verifies the object's constraints, including those of its children if deepVerify equals true.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * returns the repository in which the object is stored
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * sets the object's repository
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * check two objects for being equal
   */
  public boolean equals(Object other) {
    // Equality is by MOF id only: another RefBaseObject or a plain String id can be equal to this
    // object. A non-matching type gives a null id and therefore false. If this object's own MOF id
    // is null, the method throws NullPointerException.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * hash code based on the mofId
   */
  public int hashCode() {
    // Consistent with equals, but a String id and this object end up equal in only one direction,
    // because String.equals does not return true for this object.
    return ___mofId.hashCode();
  }

  /**
   * returns <code>true</code> if state changed
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * returns <code>true</code> if state is NEW
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * returns the object's state
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * sets the state to a new value
   */
  public void set___State(StateEnum state) {

    // The new state is not assigned directly; StateEnum.changeState derives it from the current
    // state and the requested one.
    ___state = StateEnum.changeState(___state, state);

  }

  /**
   * returns the genrator version
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * sets the creation timestamp of the object
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * returns the creation timestamp of the object
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * sets the creator's name
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * returns the creator's name
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * sets the last change timestamp of the object
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * returns the last change timestamp of the object
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * sets the name of the last change's processor
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * returns the name of the last change's processor
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * sets the affiliated software version
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * returns the affiliated software version
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * sets the deprecation flag of the object
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * returns the deprecation flag of the object
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * sets the composite reference for the case that the object is a part of a composite association
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * copies the state of the given object into this object
   */
  public void ___copy(IMMRObject o) {
    // Copies identity and audit data. The composite is cleared rather than copied, so the copy is
    // not part of the source's composite. The metaObject, instantiator and association container
    // are not copied.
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
   * returns the objects MofId
   */
  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * returns the objects QualifiedName
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * returns the objects QualifiedNameImmediatePackage
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * returns the objects ImmediatePackage
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * sets the objects QualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * sets the objects ImmediatePackage
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Check for "virtual" ROOT packages.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * returns a list of all instantiators from top to bottom
   */
  public List get___ListOfInstantiators() {
    // Ancestors are collected walking upward and each is inserted at the front, so the list runs
    // from the topmost instantiator down to the direct one. The list is empty when there is no
    // instantiator.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * returns the instantiator of this object
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * sets the instantiator of this object
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * indicating if the class (i.e. its meta data) flags constraint violations in case of insufficient data
   */
  public boolean throwsConstraintViolations() {
    // Always false, so constraint violations caused by insufficient data are not flagged for this
    // association.
    return false;
  }
  
  /**
   * set the AssociationImpl object for this Association
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // The association id is the qualified name, so set___QualifiedName must be called before this
    // method; otherwise null is used as the id both here and in every later container call.
    setAssociationId(___qualifiedName);
    // Both ends are registered with multiplicity 0..1, so at most one value is linked per variable
    // and at most one variable per value.
    ___associationImpl.addAssociationEndInfo(
        ___qualifiedName, 
        new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, 1, false, false),
        false, false);
  }
  

  /**
   * query method for the IBISapNumericVariableReferenceDefaultLow link
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // An object that implements either end type passes this check even if it does not match the
    // end named by queryEnd. The name-based refQuery called below performs the type check specific
    // to that end.
    if (!(queryObject instanceof IBISapNumericVariable) && !(queryObject instanceof IBIAnyDataValue))
      throw new TypeMismatchException((sapNumericVariableClass == null ? (sapNumericVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : sapNumericVariableClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
    setAssociationEnds();
    // Ends are compared with equals, which on RefBaseObject implementations like this one compares
    // MOF ids. queryEnd must be one of this association's two ends, or InvalidCallException is
    // thrown.
    if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd))
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
      return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);

  }

  /**
   * traversal (query) method from the objects in the first collection to the objects in the second for the query object
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBISapNumericVariable))
      throw new TypeMismatchException((sapNumericVariableClass == null ? (sapNumericVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : sapNumericVariableClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * traversal (query) method from the objects in the second collection to the objects in the first for the query object
   */
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBIAnyDataValue))
      throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * reflection method for checking, whether the IBISapNumericVariableReferenceDefaultLow link between two objects exists or not
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end skips the type check and is passed on to the container unchanged, so the
    // container decides what a null end means.
    if ((firstEnd != null) && (!(firstEnd instanceof IBISapNumericVariable)))
      throw new TypeMismatchException((sapNumericVariableClass == null ? (sapNumericVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : sapNumericVariableClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof IBIAnyDataValue)))
      throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * reflection method for adding a new IBISapNumericVariableReferenceDefaultLow link between two objects
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type rules as refLinkExists: non-null ends must match the first and second end types,
    // and null ends are passed through.
    if ((firstEnd != null) && (!(firstEnd instanceof IBISapNumericVariable)))
      throw new TypeMismatchException((sapNumericVariableClass == null ? (sapNumericVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : sapNumericVariableClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof IBIAnyDataValue)))
      throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * reflection method for deleting a IBISapNumericVariableReferenceDefaultLow link between two objects
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if ((firstEnd != null) && (!(firstEnd instanceof IBISapNumericVariable)))
      throw new TypeMismatchException((sapNumericVariableClass == null ? (sapNumericVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : sapNumericVariableClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof IBIAnyDataValue)))
      throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds() {

    // Ends are resolved once from the meta object and cached in transient fields; both stay null
    // after deserialization, so every link operation calls this before touching ___aeFirst or
    // ___aeSecond.
    if (___aeFirst == null || ___aeSecond == null) {

      Association assocMeta = (Association) refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();

      // The first two AssociationEnd elements in the namespace contents become the first and
      // second end, so the order returned by getContents() decides which end is which. Other
      // contents are skipped, and the loop stops once both are set.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();

        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }

  /**
   * returns the association's QualifiedName
   */
  public String getAssociationId() {
    return ___associationId;
  }
  
  /**
   * sets the association's QualifiedName
   */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  /**
   * returns the association's fixed mof layer offset (always 1) 
   */
  protected int getMofLayer() {
    return 1;
  }
 
  /**
   * returns all links of this association
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  /**
    * query method for the IBISapNumericVariableReferenceDefaultLow link
    */
   public Collection refQuery(String endName, RefObject queryObject) {
     setAssociationEnds();
     Collection c = null;

     // End names are compared exactly and case-sensitively. A name matching neither end raises
     // InvalidNameException instead of returning an empty result.
     if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
       c = queryFirstEnd(queryObject);
     } else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
       c = querySecondEnd(queryObject);
     } else
       throw new InvalidNameException(endName);

     return c;
   }

   /**
    * traversal (query) method from the objects in the first collection to the objects in the second for the query object
    */
   public List queryFirstEnd(String mofId) {
     setAssociationEnds();
     return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }

   /**
    * traversal (query) method from the objects in the second collection to the objects in the first for the query object
    */
   public List querySecondEnd(String mofId) {
     setAssociationEnds();
     return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }
   
   /**
    * Returns the backend implementation of this association
    */
   public AssociationsContainer get___AssociationsContainer() {
       return ___associationImpl;
   }
   
  /**
   * A missing class is rethrown as NoClassDefFoundError. This is unchecked, so it can escape from
   * static initialisation and from the type checks.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }}
