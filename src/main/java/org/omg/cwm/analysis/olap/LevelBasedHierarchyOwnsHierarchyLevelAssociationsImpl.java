package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class LevelBasedHierarchyOwnsHierarchyLevelAssociationsImpl implements IMMRObject, IMMRAssociation, LevelBasedHierarchyOwnsHierarchyLevelAssociations {
  
  /**
   * The serialization id is fixed. The repository, state, meta object and association links are
   * transient and are not restored on deserialization.
   */
  static final long serialVersionUID = -1283947084L;
  
  /**
   * Location object used for debug traces.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(LevelBasedHierarchyOwnsHierarchyLevelAssociationsImpl.cachedRefBaseObjectClass == null ? LevelBasedHierarchyOwnsHierarchyLevelAssociationsImpl.cachedRefBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : LevelBasedHierarchyOwnsHierarchyLevelAssociationsImpl.cachedRefBaseObjectClass);
  
  /**
   * Internal mofId of the instance.
   */
  protected String ___mofId;
  
  /**
   * Internal state information of the instance.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  
  /**
   * Version information of the generator.
   */
  protected final String ___generatorVersion = "1.1.1";
  
  /**
   * Repository to which the instance belongs.
   */
  protected transient IRepository ___repository;
  
  /**
   * Reference to the meta object describing the instance.
   */
  protected transient RefObject ___metaObject;
  
  /**
   * Reference to the immediate composite of the instance.
   */
  protected transient RefFeatured ___composite = null;
  
  /**
   * Reference to the instantiator of the object. The value is null, if the created element has
   * no instantiator.
   */
  protected transient IMMRObject ___instantiator;
  
  /**
   * Holds the creation date of the modelelement.
   */
  protected String ___createdAt;
  
  /**
   * Holds the creation user id of the modelelement.
   */
  protected String ___createdBy;
  
  /**
   * Holds the date of last change of the modelelement.
   */
  protected String ___lastChangedAt;
  
  /**
   * Holds the user id of the user having done the last change in the modelelement.
   */
  protected String ___lastChangedBy;
  
  /**
   * Holds the name of the release.
   */
  protected String ___release;
  
  /**
   * Holds the number of deprecations of the modelelement.
   */
  protected int ___deprecated;
  
  /**
   * Qualified name of the instance.
   */
  protected String ___qualifiedName;
  
  /**
   * Qualified name of the immediate package of the instance.
   */
  protected String ___qualifiedNameImmediatePackage;
  
  /**
   * Immediate package of the instance. Can be null, if the instance is not contained in a Package.
   */
  protected transient RefPackage ___immediatePackage = null;
  
  //
  // constructor
  //
  /**
   * Standard constructor
   */
  public LevelBasedHierarchyOwnsHierarchyLevelAssociationsImpl() {
    // Leaves the repository and MOF id null. Both must be set before equals, hashCode or any
    // repository lookup is used.
    super();
  }
  
  /**
   * Constructor
   * 
   * @param repository the Repository object
   */
  public LevelBasedHierarchyOwnsHierarchyLevelAssociationsImpl(IRepository repository) {
    // This constructor assigns a fresh MOF id, which equals and hashCode depend on. The
    // no-argument constructor leaves the id null until set___MofId or ___copy is called.
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  //
  // Methods from associationInterface
  //
  /**
   * Checks, if an link between two LevelBasedHierarchys and HierarchyLevelAssociations exists.
   * 
   * @return boolean - true, if an link between the two objects exists
   * @exception JmiException if an error occurs
   */
  public boolean exists(LevelBasedHierarchy LevelBasedHierarchy,
                        HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException {
    return refLinkExists(LevelBasedHierarchy, HierarchyLevelAssociation);
  }
  
  /**
   * Returns the LevelBasedHierarchy object linked to a HierarchyLevelAssociation.
   * 
   * @return LevelBasedHierarchy - the LevelBasedHierarchy object
   * @exception JmiException if an error occurs
   */
  public LevelBasedHierarchy getLevelBasedHierarchy(HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException {
    // Only the first element of the container's result is returned, because the owning end has
    // multiplicity one. An empty or null result gives null.
    Collection col = ___associationImpl.querySecondEnd(___associationId, HierarchyLevelAssociation);
    LevelBasedHierarchy o = null;
    if ( (col != null) && (col.size() > 0) )
    {
      Iterator iter = col.iterator(); 
      o = (LevelBasedHierarchy)iter.next();
    }
    return o;
  }
  
  /**
   * Returns a List of HierarchyLevelAssociations linked via the association to a LevelBasedHierarchy.
   * 
   * @return List - list of HierarchyLevelAssociations
   * @exception JmiException if an error occurs
   */
  public List getHierarchyLevelAssociation(LevelBasedHierarchy LevelBasedHierarchy) throws JmiException {
    // Unlike queryFirstEnd(RefObject), this path neither checks the argument type nor resolves the
    // association ends first.
    return ___associationImpl.queryFirstEnd(___associationId, LevelBasedHierarchy);
  }
  
  /**
   * Adds an link between a LevelBasedHierarchy and a HierarchyLevelAssociation.
   * 
   * @return boolean - true, if the link could be created
   * @exception JmiException if an error occurs
   */
  public boolean add(LevelBasedHierarchy LevelBasedHierarchy,
                     HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException {
    return refAddLink(LevelBasedHierarchy, HierarchyLevelAssociation);
  }
  
  /**
   * Removes an link between a LevelBasedHierarchy and a HierarchyLevelAssociation.
   * 
   * @return boolean - true, if the link was existing and could be removed
   * @exception JmiException if an error occurs
   */
  public boolean remove(LevelBasedHierarchy LevelBasedHierarchy,
                        HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException {
    return refRemoveLink(LevelBasedHierarchy, HierarchyLevelAssociation);
  }
  
  //
  // Methods
  //
  /**
   * Returns a description of the Association.
   * 
   * @return String - the description of the Association.
   *         <p>
   *         <b>Syntax:</b>
   *         <p>
   *         <i>(qualified name of the instance)::(MOF-Id of the instance) ((string representation
   *         of the superclass instance))</i>
   */
  public String toString() {
    // The qualified name or MOF id may print as "null" if it has not been set yet.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (")
          .append(super.toString()).append(") ").toString();
  }
  
  /**
   * Gives the MetaObject describing the Association.
   * 
   * @return RefObject - meta object
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by name on every call rather than cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.LevelBasedHierarchyOwnsHierarchyLevelAssociations", false);
  }
  
  /**
   * Gives the Package which contains directly the current element.
   * 
   * @return Package - the package
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // The M1 root package is treated as "no package", so callers see null instead of the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else {
      // The package is resolved lazily by qualified name and cached. A null name, or the name of
      // the root, leaves the field null.
      if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        // The lookup goes through the repository's top-level M1 package, so ___repository must be
        // set before this is called.
        ___immediatePackage = ___repository.getTopLevelPackageM1()
          .refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  } // refImmediatePackage
  
  /**
   * Gives the Package which is the root of the containment tree, in which the current element is. If
   * no containment tree (no containment relationship: the current element is an outermost element),
   * or the immediate package is the M1 root, the repository's M1 top-level package is returned.
   * 
   * @return RefPackage - Package the current object belong to.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    // With no enclosing package, or the M1 root, the repository's M1 top-level package is returned.
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    // rp is known to be non-null at this point. The equals check stops a package that is its own
    // immediate package from recursing into itself.
    if ((rp != null) && (!rp.equals(this))) {
      RefPackage rp_ = rp.refOutermostPackage();
      // If the parent reports no outermost package, the immediate package is kept as the answer.
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }
  
  /**
   * Gives the internal MofId of the instance.
   * 
   * @return String - MofId of the instance
   */
  public String refMofId() {
    return ___mofId;
  }
  
  /**
   * Verifies if all constraints of the current object are fulfilled and gets back a
   * Collection filled with the elements which break constraints rules.
   * 
   * @param deepVerify true - if true, all constraints of all classes, attributes,
   *          operations, associations are verified. The depth tree is all elements of the
   *          current repository. false - Only constraints matching the current element are
   *          verified.
   * @return Collection filled with the elements which break constraints rules
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  /**
   * Returns the repository associated with the instance.
   * 
   * @return IRepository - repository of the instance
   */
  public IRepository get___Repository() {
    return this.___repository;
  }
  
  /**
   * Sets the repository.
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }
  
  /**
   * Two objects of same type are equal when their mofId are equal.
   * 
   * @param other the object to be compared
   * @return boolean true, if both objects are equal
   * @see #hashCode()
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } 
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // A RefBaseObject and a plain MOF id string both compare equal when the ids match, so equals
    // is not symmetric with String.equals. Anything else, including null, compares against null
    // and gives false. Throws NullPointerException if ___mofId was never set, as happens after the
    // no-argument constructor.
    return this.___mofId.equals(otherMofId);
  }
  
  /**
   * Returns a hash code value for the object.
   * 
   * @return a hash code value for the object.
   * @see #equals(Object other)
   */
  public int hashCode() {
    // Kept consistent with equals: the hash comes from the MOF id alone, and throws
    // NullPointerException while the id is null.
    return this.___mofId.hashCode();
  }
  
  /**
   * Checks the state of the instance. Is true, if the instance was changed (state =
   * StateEnum.Changed).
   * 
   * @return boolean true, if the instance was changed.
   */
  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED) ? true : false;
  }
  
  /**
   * Checks the state of the instance.Is true, if the instance was created now (state =
   * StateEnum.New)
   * 
   * @return boolean true if the instance was newly created
   */
  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW) ? true : false;
  }
  
  /**
   * Gives the state of the instance.
   * 
   * @return StateEnum - constant from StateEnum
   */
  public StateEnum get___State() {
    return this.___state;
  }
  
  /**
   * Sets the state of the instance. The state is correct handled.The state change sensitiv method
   * for the instance
   * 
   * @param state - State of the instance
   * @see StateEnum for the possible values
   */
  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current one, so the stored state
    // may differ from the state passed in.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  /**
   * Returns the version of the generator which created this class (this code).
   * 
   * @return String - version of the generator
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }
  
  /**
   * Sets the creation date of this object in CCYY-MM-DD HH:MM:SS.SSS notation.
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }
  
  /**
   * Gets the creation date of this object in CCYY-MM-DD HH:MM:SS.SSS notation.
   * 
   * @return String - creationdate of this object
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }
  
  /**
   * Sets the creation user id of this object.
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }
  
  /**
   * Gets the creation user id of this object.
   * 
   * @return String - the user id of the user who has created the object
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  /**
   * Sets the date of last change of this object in CCYY-MM-DD HH:MM:SS.SSS notation.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }
  
  /**
   * Gets the date of last change of this object in CCYY-MM-DD HH:MM:SS.SSS notation.
   * 
   * @return String the date of last change of this object
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  
  /**
   * Sets the user id of the user having done the last change in this object.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }
  
  /**
   * Gets the user id of the user having done the last change in this object.
   * 
   * @return String the user id of the user having done the last change in this object.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  
  /**
   * Sets the name of the release.
   */
  public void set___Release(String release) {
    this.___release = release;
  }
  
  /**
   * Gets the name of the release.
   * 
   * @return String the name of the release.
   */
  public String get___Release() {
    return ___release;
  }
  
  /**
   * Sets the number of deprecations of this object.
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }
  
  /**
   * Gets the number of deprecations of this object
   * 
   * @return int number of deprecations of this object
   */
  public int get___Deprecated() {
    return ___deprecated;
  }
  
  /**
   * Sets a reference to the immediate composite object of this object.
   * 
   * @param feature reference to composite
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }
  
  /**
   * Copies all attributs to the mofobject.
   */
  public void ___copy(IMMRObject o) {
    
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // The package is copied as given, without the root-package filtering that
    // set___ImmediatePackage applies.
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is not copied but cleared. The copy starts detached from any composite owner.
    ___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }
  
  /**
   * Gets the Mof-Id of the instance.
   * 
   * @return String - Mof-Id of the instance
   */
  public String get___MofId() {
    return this.___mofId;
  }
  
  /**
   * Sets the internal M2Id of the instance.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }
  
  /**
   * Returns the qualified name of the classifier of the finded inner element(Object, Attribute,
   * Operation, Endpoint,...) or of the the Association.
   * 
   * @return String qualified name, which consists of package and object name, separated by a "::"
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  
  /**
   * Returns the qualified name of the package of the object to which this object attribute belongs.
   * 
   * @return String qualified name of the package
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  
  /**
   * Gets a reference to the object to which this attribute belongs.
   * 
   * @return RefPackage reference to the object
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  /**
   * Sets the qualified name
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  
  /**
   * Sets the the qualified name of the package of the object to which this attribute belongs.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * Sets a reference to the object to which this attribute belongs.
   * 
   * @param immediatePackage reference to the object
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null) {
      // Passing the M1 root package stores null, keeping the same "root means no package" rule as
      // refImmediatePackage.
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        this.___immediatePackage = null;
      else
        this.___immediatePackage = immediatePackage;
    }
    else
      this.___immediatePackage = immediatePackage;
  }
  
  /**
   * Return a list with the IMMRObjects of the same repository which are above the calling
   * instance is the order of instantiation, outermost IMMRObject first, up to the instance which
   * is the instantiator instance of the calling object.<br>
   * When the calling object is instantiated directly in this Repository, the returned List is
   * empty.
   *
   * @return java.util.List the instantiators of the instance
   */
  public List get___ListOfInstantiators() {
    java.util.List list = new java.util.ArrayList(1);
    Object parent = this.get___Instantiator();
    while(parent != null) {
      // Each newly found instantiator is inserted at the front of the list, so the outermost ends
      // up first. Example: for an instantiator chain A inside B inside C, the result is [C, B, A].
      // The loop does not detect cycles in the chain.
      if(list.size() == 0) list.add(parent);
      else list.add(0, parent);
      parent = ((IMMRObject)parent).get___Instantiator();
    }
    return list;
  }
  
  /**
   * Gives the instantiator instance of the calling object.<br>
   * When the calling object is instantiated directly in this Repository, the instantiator is
   * null.
   *
   * @return IMMRObject the instantiator of the instance
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return this.___instantiator;
  }
  
  /**
   * Sets the instantiator of the instance.
   *
   * @param instantiator the instantiator 
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }
  
  /**
   * Returns true when this Association or the Ends it has throws ConstraintViolations in the 
   * event methods like refAddLink etc.; false otherwise.
   * 
   * @return boolean always true, this Association throws ConstraintViolations in the event 
   * methods like refAddLink etc.
   */
  public boolean throwsConstraintViolations() {
    // A constant true here means that a cross-package link in refAddLink is refused only when the
    // other end also reports true.
    return true;
  }
  
  /**
  * Sets the reference of an AssociationsContainer.
  */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The association id is the qualified name at the moment this method runs. set___QualifiedName
    // must therefore be called before this method, or links are registered under a null id.
    setAssociationId(___qualifiedName);
    // The first end is registered with multiplicity exactly one (lower 1, upper 1). The second end
    // is registered with lower 0 and upper -1, which is taken as unbounded, and with both boolean
    // flags set. This matches one LevelBasedHierarchy owning many HierarchyLevelAssociations.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(1,1,false,false),
    new MultiplicityTypeImpl(0,-1,true,true),true,false);
  }
  
  /**
   * Gives a collection of the outsights of the association end with name <code>queryEnd</code>
   * which are linked to the object <code>queryObjekt</code> of the other association end.<br>For
   * example, if the association ends are named <code>castle</code> and <code>window</code>, the
   * query (<code>castle, windowInstance</code>) would return the collection castles, where
   * <code>windowInstance</code> is used.
   *
   * @return Collection the list of linked association end outsights
   * @param queryEnd the association end
   * @param queryObject the instance of the other association end
   */
  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // check param type
    if (!((queryObject instanceof LevelBasedHierarchy) || (queryObject instanceof HierarchyLevelAssociation))) {
      // The mismatch always names LevelBasedHierarchy as the expected type, even though either end
      // type is accepted here. A null queryObject fails the instanceof test and then throws
      // NullPointerException on refMetaObject().
      throw new javax.jmi.reflect.TypeMismatchException(cachedLevelBasedHierarchyClass == null ? cachedLevelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy") : cachedLevelBasedHierarchyClass,queryObject,queryObject.refMetaObject());
    }
    
    // The ends are resolved first, so they are available even if no other call has resolved them.
    this.setAssociationEnds();
    if (!(___aeFirst.equals(queryEnd)) && !(___aeSecond.equals(queryEnd))) {
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    
    // Delegating by end name means the second query applies its own end-specific type check as
    // well.
    return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
  } // refQuery(RefObject, RefObject)
  
  /**
   * Get HierarchyLevelAssociations associated in the first end of the association with <code>queryObjekt</code>.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    // check param type
    if (!(queryObject instanceof LevelBasedHierarchy)) {
      throw new javax.jmi.reflect.TypeMismatchException(cachedLevelBasedHierarchyClass == null ? cachedLevelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy") : cachedLevelBasedHierarchyClass,queryObject,queryObject.refMetaObject());
    }
    this.setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);   
  }
  
  /**
   * Get LevelBasedHierarchys associated in the second end of the association with <code>queryObjekt</code>.
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    // check param type
    if (!(queryObject instanceof HierarchyLevelAssociation)) {
      // The exception names LevelBasedHierarchy as the expected type, although this method checks
      // for HierarchyLevelAssociation.
      throw new javax.jmi.reflect.TypeMismatchException(cachedLevelBasedHierarchyClass == null ? cachedLevelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy") : cachedLevelBasedHierarchyClass,queryObject,queryObject.refMetaObject());
    }
    this.setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);   
  }
  
  /**
   * Check if the link between <code>firstEnd</code> and <code>secondEnd</code>
   * to create already exists or should be created.
   *
   * @return boolean true, when the link already exists, false otherwise
   * @param firstEnd first end of association (can be null)
   * @param secondEnd second end of association (can be null)
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // check for null links
    if (firstEnd != null) {
      // check options types
      if (!(firstEnd instanceof LevelBasedHierarchy)) {
       throw new javax.jmi.reflect.TypeMismatchException(cachedLevelBasedHierarchyClass == null ? cachedLevelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy") : cachedLevelBasedHierarchyClass,firstEnd,firstEnd.refMetaObject());
      }
    }
    if (secondEnd != null) {
      // check options types
      if (!(secondEnd instanceof HierarchyLevelAssociation)) {
       throw new javax.jmi.reflect.TypeMismatchException(cachedHierarchyLevelAssociationClass == null ? cachedHierarchyLevelAssociationClass = classForName("org.omg.cwm.analysis.olap.HierarchyLevelAssociation") : cachedHierarchyLevelAssociationClass,secondEnd,secondEnd.refMetaObject());
      }
    }
    this.setAssociationEnds();
    // A null end passes the type checks, so what a null end matches is decided by the container.
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  } // refLinkExists(RefObject, RefObject)
  
  /**
   * Create a link in the association linking the objekts <code>firstEnd</code>
   * and <code>secondEnd</code> to each other.
   *
   * @return boolean true, when the link could have been created, false when a link
   *         already existed
   * @param firstEnd first end of association (can be null)
   * @param secondEnd second end of association (can be null)
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // check for null links
    if (firstEnd != null) {
      // check options types
      if (!(firstEnd instanceof LevelBasedHierarchy)) {
       throw new javax.jmi.reflect.TypeMismatchException(cachedLevelBasedHierarchyClass == null ? cachedLevelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy") : cachedLevelBasedHierarchyClass,firstEnd,firstEnd.refMetaObject());
      }
    }
    if (secondEnd != null) {
      // check options types
      if (!(secondEnd instanceof HierarchyLevelAssociation)) {
       throw new javax.jmi.reflect.TypeMismatchException(cachedHierarchyLevelAssociationClass == null ? cachedHierarchyLevelAssociationClass = classForName("org.omg.cwm.analysis.olap.HierarchyLevelAssociation") : cachedHierarchyLevelAssociationClass,secondEnd,secondEnd.refMetaObject());
      }
    }
    // A null end skips the package comparison and is left to the container. Links are refused
    // across different outermost packages. The comparison is by reference, not by equals().
    if (firstEnd != null && secondEnd != null && firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
      // An end that is not an IMMRObject cannot be asked whether it throws constraint violations,
      // so the link is refused outright.
      if (!(firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject)) {
        throw new ClosureViolationException(firstEnd, secondEnd); 
      }
      // The cross-package link is refused only when both ends report that they throw constraint
      // violations. If either end reports false, the link is created despite the differing
      // outermost packages.
      if (((IMMRObject)firstEnd).throwsConstraintViolations() == true && ((IMMRObject)secondEnd).throwsConstraintViolations() == true) {
        throw new ClosureViolationException(firstEnd, secondEnd);
      }
    }
    this.setAssociationEnds();
    // The container decides whether the link is new. A link that already exists gives false rather
    // than an error.
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  } // refAddLink(RefObject, RefObject)
  
  /**
   * Removes a link in the association linking the objects
   * <code>firstEnd</code> and <code>secondEnd</code> to each other.
   *
   * @return boolean true, when the link could have been removed, false when
   *         no link existed
   * @param firstEnd first end of association (can be null)
   * @param secondEnd second end of association (can be null)
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // check for null links
    if (firstEnd != null) {
      // check options types
      if (!(firstEnd instanceof LevelBasedHierarchy)) {
       throw new javax.jmi.reflect.TypeMismatchException(cachedLevelBasedHierarchyClass == null ? cachedLevelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy") : cachedLevelBasedHierarchyClass,firstEnd,firstEnd.refMetaObject());
      }
    }
    if (secondEnd != null) {
      // check options types
      if (!(secondEnd instanceof HierarchyLevelAssociation)) {
       throw new javax.jmi.reflect.TypeMismatchException(cachedHierarchyLevelAssociationClass == null ? cachedHierarchyLevelAssociationClass = classForName("org.omg.cwm.analysis.olap.HierarchyLevelAssociation") : cachedHierarchyLevelAssociationClass,secondEnd,secondEnd.refMetaObject());
      }
    }
    this.setAssociationEnds();
    // A link that does not exist gives false rather than an error.
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  } //  refRemoveLink(RefObject,  RefObject)
  
  /**
   * Lazily resolves the first and second AssociationEnd from the meta object of the association.
   */
  private void setAssociationEnds() {
    // The ends are resolved once from the meta object and cached in transient fields. After
    // deserialization they are looked up again on the next call.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // The first AssociationEnd found in the meta object's contents becomes the first end, and
      // the next one found becomes the second. The order of getContents() therefore decides which
      // end is "first". Non-end contents are skipped.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
            // Without this continue, the same end object would also be stored as the second end.
            continue;
          }
          if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
          }
        }
      }//while
    }
  } //setAssociationEnds()
  
  /**
  * The unique Id of an association. Needed to identify the association in relation to an AssociationContainer.
  */
  protected transient String ___associationId;
  
  /**
  * Gives the unique Id of an association.
  */
  public String getAssociationId() {
    return ___associationId;
  }
  
  /**
  * Sets the unique Id of an association.
  */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }
  
  protected int getMofLayer() {
    return 1;
  }
  
  // lookup of AssociationEnds
  /**
  * The first AssociationEnd of an association.
  */
  protected transient AssociationEnd ___aeFirst;
  /**
  * The second AssociationEnd of an association.
  */
  protected transient AssociationEnd ___aeSecond;
  
  /**
  * Reference to AssociationsContainer responsible for association handling.
  */
  protected transient AssociationsContainer ___associationImpl;
    
  /**
  * Gives all links from/to an objekt instances of the this association.
  */
  public Collection refAllLinks() {
    setAssociationEnds();
    // The ends are resolved first so that the association's metadata is in place before the
    // container is queried.
    return ___associationImpl.refAllLinks(this.getAssociationId());
  } 

  /**
   * Gives a collection of the outsights of the association end with name <code>endName</code>
   * which are linked to the object <code>queryObjekt</code> of the other association end.<br>For
   * example, if the association ends are named <code>castle</code> and <code>window</code>, the
   * query (<code>window, castleInstance</code>) would return the collection windows, where
   * <code>castleInstance</code> is attached to.
   *
   * @return Collection the list of linked association end outsights
   * @param endName the name of the queried association end
   * @param queryObject the instance of the other association end
   */
  public Collection refQuery(String endName, RefObject queryObject) { 
    setAssociationEnds();
    Collection c=null;

    // The end name is compared with compareTo, so a null endName throws NullPointerException
    // rather than InvalidNameException.
    if (___aeFirst.getName().compareTo(endName)==0)  // first end
      c = queryFirstEnd(queryObject);
    else if (___aeSecond.getName().compareTo(endName)==0)
      // the second end should be quaried
      c = querySecondEnd(queryObject);
    else
      // the specified end was not found -> ***exception***
      throw new javax.jmi.reflect.InvalidNameException(endName);

    return c;
    
  } // refQuery(String, RefObject)
  
  /**
   * Get HierarchyLevelAssociations associated in the first end of the association by mofId.
   */
  public java.util.List queryFirstEnd(String mofId) {
    this.setAssociationEnds();
    // Lookup by MOF id string skips the type check done by the RefObject overload.
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  /**
   * Get LevelBasedHierarchys associated in the second end of the association by mofId.
   */
  public java.util.List querySecondEnd(String mofId) {
    this.setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer(){
    return this.___associationImpl;
  }
  
  /**
   * Class objects are cached lazily in these fields. The unsynchronized check-and-set can at worst
   * look up the same class twice.
   */
  static Class cachedRefBaseObjectClass;
  static Class cachedLevelBasedHierarchyClass;
  static Class cachedHierarchyLevelAssociationClass;
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing JMI or model class is reported as an Error, not a checked exception, so it
      // surfaces when the class initializes or at first use.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
