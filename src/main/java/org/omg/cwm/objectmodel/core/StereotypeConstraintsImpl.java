/*
 * Represents one JMI association that links Constraint objects at the first end to Stereotype
 * objects at the second end, as an M1 repository object. The typed methods cast their arguments
 * and hand off to the reflective link and query methods. Those methods check each end's type,
 * resolve the two AssociationEnd metaobjects once per instance, and then forward to a shared
 * AssociationsContainer, passing the association id. setAssociationImpl must run after the
 * qualified name is set, because it uses that name as the id and registers the end multiplicities
 * there. The remaining members hold identity (the mofId drives equals and hashCode), lifecycle
 * state, audit strings and lazy package resolution.
 */
package org.omg.cwm.objectmodel.core;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class StereotypeConstraintsImpl implements IMMRObject, IMMRAssociation, StereotypeConstraints {

  /**
   * Declaring explicitly the Serial Version UID ensures compatibility
   */
  static final long serialVersionUID = -106032188L ;

  //Location for logging
  protected final static Location ___location = Utilities.getUtilities ().getLocation
    (StereotypeConstraintsImpl.refBaseObjectClass == null ? (StereotypeConstraintsImpl.refBaseObjectClass = classForName ("javax.jmi.reflect.RefBaseObject")) : StereotypeConstraintsImpl.refBaseObjectClass);
    

  //mofId of this object
  protected String ___mofId;

  //repository containing this object
  protected transient IRepository ___repository;

  //the actual state
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  //Generator version
  protected final String ___generatorVersion = "1.1.1";


  //associationsContainer
  protected transient AssociationsContainer ___associationImpl;

  //AssociationEnds are looked up once per instance
  protected transient AssociationEnd ___aeFirst;
  /**
   * Both ends are filled by setAssociationEnds in the order they appear in the metaobject's
   * contents. Being transient, they are null again after deserialization and are then looked up
   * anew.
   */
  protected transient AssociationEnd ___aeSecond;
 
  //repository meta object
  protected transient RefObject ___metaObject;

  //Creation Semantics
  protected transient RefFeatured ___composite = null;
  /**
   * Points to the object that instantiated this one; get___ListOfInstantiators follows these links
   * upward.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * The audit strings are stored without any checks and are copied as they are by ___copy.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  //QualifiedName and immediate Package

  protected String ___qualifiedName;
  /**
   * refImmediatePackage resolves this qualified name into ___immediatePackage on demand; the value
   * "MOF_PACKAGE_M1_ROOT" counts as no package.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Set from the qualified name by setAssociationImpl; every container call passes it to select
   * this association's links.
   */
  protected transient String ___associationId;

  /**
   * Empty constructor
   */
  public StereotypeConstraintsImpl() {
    // Leaves the mofId null, so equals and hashCode throw until set___MofId or ___copy supplies
    // one.
    super();
 
  }

  /**
   * Constructor using a Repository. Use a repository to create the instances.
   */
  public StereotypeConstraintsImpl(IRepository repository) {
    super();
    ___repository = repository;
      // Each instance built this way gets a fresh mofId, which then decides equality and the hash
      // code.
      ___mofId = Repository.createMofId();
  }

  /**
   * Association StereotypeConstraints.exists(Constraint StereotypeConstraint, Stereotype ConstrainedStereotype)
   * @param StereotypeConstraint
   * @param ConstrainedStereotype
   * @return boolean
   * @throws JmiException
   */
  public boolean exists(Constraint StereotypeConstraint,
                        Stereotype ConstrainedStereotype) throws JmiException {
    // The casts let the typed call reuse the reflective path, with its end type checks and lazy
    // end lookup.
    return refLinkExists((RefObject)StereotypeConstraint, (RefObject)ConstrainedStereotype);
  }
 
  /**
   * Association StereotypeConstraints.getStereotypeConstraint(Stereotype ConstrainedStereotype)
   * @param ConstrainedStereotype
   * @return java.util.Collection
   * @throws JmiException
   */
  public Collection getStereotypeConstraint(Stereotype ConstrainedStereotype) throws JmiException {
    // Queries with the second-end object, so the result holds the Constraints linked to the given
    // Stereotype. Unlike querySecondEnd, it skips the type check and end lookup and needs
    // setAssociationImpl to have run.
    return  ___associationImpl.querySecondEnd(___associationId, ConstrainedStereotype);
  }
 
  /**
   * Association StereotypeConstraints.getConstrainedStereotype(Constraint StereotypeConstraint)
   * @param StereotypeConstraint
   * @return org.omg.cwm.objectmodel.core.Stereotype
   * @throws JmiException
   */
  public Stereotype getConstrainedStereotype(Constraint StereotypeConstraint) throws JmiException {
    Stereotype o = null;
    // Only the first element of the result is returned; a null or empty result yields null.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, StereotypeConstraint);
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (Stereotype)iter.next();
    }
    return o;
  }

  /**
   * Association StereotypeConstraints.add(Constraint StereotypeConstraint, Stereotype ConstrainedStereotype)
   * @param StereotypeConstraint
   * @param ConstrainedStereotype
   * @return boolean
   * @throws JmiException
   */
  public boolean add(Constraint StereotypeConstraint,
                     Stereotype ConstrainedStereotype) throws JmiException {
    // Goes through refAddLink, so the type and closure checks apply before the container stores
    // the link.
    return refAddLink((RefObject)StereotypeConstraint, (RefObject)ConstrainedStereotype);
  }

  /**
   * Association StereotypeConstraints.remove(Constraint StereotypeConstraint, Stereotype ConstrainedStereotype)
   * @param StereotypeConstraint
   * @param ConstrainedStereotype
   * @return boolean
   * @throws JmiException
   */
  public boolean remove(Constraint StereotypeConstraint,
                        Stereotype ConstrainedStereotype) throws JmiException {
    // Goes through refRemoveLink, so both arguments are type-checked before the container drops
    // the link.
    return refRemoveLink((RefObject)StereotypeConstraint, (RefObject)ConstrainedStereotype);
  }

  /**
   * Returns the objects qualifiedname::mofid description
   */
  public String toString() {
    // Example: qualified name "A" and mofId "x" give "A::x (" followed by Object.toString and ")
    // ". A null qualified name prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looks up the M2 association by its qualified name in the repository on every call;
    // setAssociationEnds casts the result to Association.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.StereotypeConstraints", false);
  }

  public RefPackage refImmediatePackage () {
    // A cached package that is the M1 root is reported as null but stays cached.
    if (___immediatePackage != null) {
      // the M1 root package counts as no immediate package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else {
      // Otherwise the package is resolved from the stored name through the M1 top-level package
      // and cached. A null name or the root name leaves the result null.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }
 
  public RefPackage refOutermostPackage () {
    // With no immediate package, or only the M1 root, the M1 top-level package is returned.
    RefPackage rp = refImmediatePackage();
   
    // With no immediate package, the repository's M1 top-level package stands in as the outermost
    // one.
    if (rp == null)
      return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();

    if (rp == null || rp.equals(this)) {
      return rp;
    } else {
      // Asks the immediate package for its own outermost package, so nesting is followed upward;
      // if that returns null, the immediate package itself is the answer.
      RefPackage rp_ = rp.refOutermostPackage();

      if (rp_ != null)
        return rp_;
      else
        return rp;
    }
  }
 
  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    final Verifyer v = Verifyer.createVerifyer();
    // Verification is done by a new Verifyer for this object, with deepVerify passed through
    // unchanged.
    return v.refVerifyConstraints(this,deepVerify);
   
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    // Equality is by mofId only. Another RefBaseObject matches when its refMofId is equal, and a
    // String matches when it equals the mofId; for mofId "x", equals("x") is true. Any other type
    // is compared against null, which gives false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }
 
  public int hashCode() {
    // Uses the same mofId as equals, so equal objects hash alike.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
 
  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // The current and requested states go through StateEnum.changeState, so the stored state is
    // whatever that transition returns, not necessarily the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }


  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }


  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    ___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Takes identity, repository, package data and audit data from o and resets the composite.
   * State, instantiator, association container, cached ends and association id keep their current
   * values.
   */
  public void ___copy(IMMRObject o) {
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
 
  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
 
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, so refImmediatePackage treats it as no package. A non-null
    // argument must be an IMMRObject for the cast to succeed.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  public List get___ListOfInstantiators() {
    final ArrayList list = new ArrayList(1);

    // Walks up the instantiator chain, putting each one at index 0, so the list runs outermost
    // first. If this was instantiated by A and A by B, the result is [B, A]; with no instantiator
    // it is empty.
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0,parent);
    }

    return list;
  }
 
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    // Returning true means refAddLink, when it checks its ends, raises closure violations for this
    // object if the other end also returns true.
    return true;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl =  associationImpl;
    // The association id is the qualified name, so set___QualifiedName must be called first. The
    // container then receives the multiplicity info for both ends under that id.
    this.setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                             new MultiplicityTypeImpl(0,-1,false,true),
                                             new MultiplicityTypeImpl(0,1,false,false),
                                             false, true
                                             );
  }
 
  /**
   * @param queryEnd Reference to the query end's meta AssociationEnd
   * @param queryObject Reference to the instance which is associated
   *
   * @throws InvalidNameException Thrown if the given queryEnd does not exist.
   * @throws TypeMismatchException Thrown if the given queryObject does not conform to the paired AssociationEnds type
   * @throws InvalidCallException Thrown if the given RefObject is not an instance of one of the paired type's
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // An instance of either end type is accepted here; a mismatch is reported with Constraint as
    // the expected class.
    if (queryObject instanceof Constraint || queryObject instanceof Stereotype) {
    } else {
      throw new TypeMismatchException (constraintClass == null ? (constraintClass = classForName ("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, queryObject, queryObject.refMetaObject ());
    }
 
    // The ends must be loaded before comparing queryEnd with them; an end that belongs to neither
    // side raises InvalidCallException.
    setAssociationEnds();
    if ((___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))) {
    } else {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }

    // The end's name picks the side, and the typed query then checks queryObject against that
    // side's type.
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * Takes a Constraint and returns the objects linked to it at the other end.
   */
  public List queryFirstEnd(final RefObject queryObject) {
    if (queryObject instanceof Constraint) {
    } else {
      throw new TypeMismatchException (constraintClass == null ? (constraintClass = classForName ("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, queryObject, queryObject.refMetaObject ());
    }

    setAssociationEnds();
    return  ___associationImpl.queryFirstEnd(this.getAssociationId(),queryObject);
  }
 
  /**
   * Takes a Stereotype and returns the objects linked to it at the other end.
   */
  public List querySecondEnd(final RefObject queryObject) {
    if (queryObject instanceof Stereotype) {
    } else {
      throw new TypeMismatchException (stereotypeClass == null ? (stereotypeClass = classForName ("org.omg.cwm.objectmodel.core.Stereotype")) : stereotypeClass, queryObject, queryObject.refMetaObject ());
    }

    setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(),queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end passes the type check for either side, so its meaning is left to the container.
    if (firstEnd == null || firstEnd instanceof Constraint) {
    } else {
      throw new TypeMismatchException (constraintClass == null ? (constraintClass = classForName ("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof Stereotype) {
    } else {
      throw new TypeMismatchException (stereotypeClass == null ? (stereotypeClass = classForName ("org.omg.cwm.objectmodel.core.Stereotype")) : stereotypeClass, secondEnd, secondEnd.refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }
 
   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd == null || firstEnd instanceof Constraint) {
    } else {
      throw new TypeMismatchException (constraintClass == null ? (constraintClass = classForName ("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof Stereotype) {
    } else {
      throw new TypeMismatchException (stereotypeClass == null ? (stereotypeClass = classForName ("org.omg.cwm.objectmodel.core.Stereotype")) : stereotypeClass, secondEnd, secondEnd.refMetaObject());
    }
   
    // Closure rule: both ends must share the same outermost package, compared by reference. Across
    // packages the link is refused unless both ends are IMMRObjects and at least one returns false
    // from throwsConstraintViolations. For example, a plain RefObject end across packages always
    // raises ClosureViolationException.
    if (!(firstEnd.refOutermostPackage() == secondEnd.refOutermostPackage())) {
      if (!(firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject)) {
        throw new ClosureViolationException(firstEnd, secondEnd);
      } else if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
        throw new ClosureViolationException(firstEnd, secondEnd);
      }
    }

    // The ends are resolved only after the type and closure checks have passed.
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd == null || firstEnd instanceof Constraint) {
    } else {
      throw new TypeMismatchException (constraintClass == null ? (constraintClass = classForName ("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof Stereotype) {
    } else {
      throw new TypeMismatchException (stereotypeClass == null ? (stereotypeClass = classForName ("org.omg.cwm.objectmodel.core.Stereotype")) : stereotypeClass, secondEnd, secondEnd.refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
  }

  /**
   * Takes the first two AssociationEnd items from the Association's contents, in iteration order,
   * as the first and second end, and stops once both are set. If fewer than two exist, the missing
   * end stays null and the lookup is retried on the next call.
   */
  private void setAssociationEnds() {
    //AssociationEnds are looked up once per instance
    if (___aeFirst == null || ___aeSecond == null) {
     
      Association assocMeta = (Association)this.refMetaObject();
      Collection contents = assocMeta.getContents();
      Iterator iter = contents.iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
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

  protected int getMofLayer() {
    // meta layer 1
    return 1;
  }
 
  /**
   * @return all RefAssocLinks this instance is part of
   */
  public Collection refAllLinks() {
    // Returns every link the shared container holds under this association id.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   *
   * @param endName Name of the AssociationEnd
   * @param queryObject Object to query for
   *
   * @throws InvalidNameException Thrown if the given queryEnd does not exist.
   * @throws TypeMismatchException Thrown if the given queryObject does not conform to the paired AssociationEnds type
   * @throws InvalidCallException Thrown if the given RefObject is not an instance of one of the paired type's
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
   
    // Names must match exactly, and the first end is checked first; a name matching neither end
    // raises InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0)
      c = queryFirstEnd(queryObject);
    else if (___aeSecond.getName().compareTo(endName) == 0)
      c = querySecondEnd(queryObject);
     else
      throw new InvalidNameException(endName);

    return c;
  }
  /**
   * Queries the first end by the mofId of the associated object.
   */
  public List queryFirstEnd(String mofId) {
    // Unlike the RefObject overload, this mofId variant does no type check before querying the
    // container.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(),mofId);
  }
 
  /**
   * Queries the second end by the mofId of the associated object.
   */
  public List querySecondEnd(String mofId) {
    // Like queryFirstEnd(String), it passes the mofId straight to the container with no type
    // check.
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(),mofId);
  }

  /* Gives access to the AssociationsContainer. */
  public AssociationsContainer get___AssociationsContainer() {
    // Returns the shared container, which is null until setAssociationImpl has run.
    return ___associationImpl;
  }
 

  static Class refBaseObjectClass;
 
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so the static initializer and the
   * exception paths need no checked handling; only the message is kept.
   */
  static Class classForName (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }

  /**
   * Filled the first time a type mismatch names each class, then reused.
   */
  static Class constraintClass;
  static Class stereotypeClass;
}
