/*
 * Implements the JMI association that links Telephone objects (first end) to Contact objects
 * (second end), along with the record every repository object keeps: MOF id, lifecycle state,
 * audit strings, qualified names and package links. The calls add, remove and exists go through
 * refAddLink, refRemoveLink and refLinkExists. Those methods check each end's Java type, lazily
 * resolve the two AssociationEnd metaobjects, and then hand the call to a shared
 * AssociationsContainer keyed by the association id. getTelephone and getContact call that
 * container directly. setAssociationImpl must run after set___QualifiedName, because it takes the
 * qualified name as the id, and before any link or query call, because all of them dereference the
 * container.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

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
 * One instance stands for the whole association. The typed methods take Telephone and Contact
 * arguments, while the IMMRAssociation methods take RefObject and enforce the same two types at
 * run time.
 */
public class ContactTelephoneImpl implements IMMRObject, IMMRAssociation, ContactTelephone {
  
  static final long serialVersionUID = -1599022044;
  /**
   * The logging location is keyed by the RefBaseObject class, which is cached in
   * refBaseObjectClass on first use. That static field has no initializer of its own, so the value
   * assigned here during class initialization is kept.
   */
  protected final static com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation
      ((ContactTelephoneImpl.refBaseObjectClass == null) ? (ContactTelephoneImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : ContactTelephoneImpl.refBaseObjectClass);
  
  /**
   * This id is the only basis of equals and hashCode, and both dereference it. An instance built
   * with the no-argument constructor has it null until set___MofId or ___copy supplies one.
   */
  protected String ___mofId;
  /**
   * Each instance starts in STATE_NEW. is___New and is___Changed compare against this field, and
   * only set___State moves it.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Used by refMetaObject for the metamodel lookup and by the package methods to resolve names. It
   * is set by the repository constructor, set___Repository or ___copy.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  
  /**
   * Once setAssociationImpl runs, this name also serves as the association id.
   */
  protected String ___qualifiedName;
  /**
   * When no package object is held, refImmediatePackage resolves ___immediatePackage from this
   * name.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  
  /**
   * Every link and query call dereferences this container, so setAssociationImpl has to run first.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * The first and second AssociationEnd of the metamodel association. setAssociationEnds fills
   * them when first needed, and they are reused afterwards.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  
  public ContactTelephoneImpl() {
  }
  
  /**
   * Unlike the no-argument constructor, this one gives the object a fresh MOF id.
   */
  public ContactTelephoneImpl(IRepository repository) {
    
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  
  /**
   * Class objects filled on first use through loadClass and reused as arguments to
   * TypeMismatchException below.
   */
  static Class refBaseObjectClass;
  static Class telephoneClass;
  static Class contactClass;
  
  
  // Resolves a class by name, rethrowing a missing class as NoClassDefFoundError.
  static Class loadClass(String className) {
    
    try {
      
      return Class.forName(className);
      
    } catch (ClassNotFoundException ex) {
      
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }  
    
  /**
   * Goes through refLinkExists, so the same type checks and end resolution apply. add and remove
   * follow the same pattern with refAddLink and refRemoveLink.
   */
  public boolean exists(Telephone Telephone, Contact Contact) throws JmiException {
    
    return (refLinkExists(Telephone, Contact));
  }
  
  /**
   * The Contact is passed to the container as a second-end value, and the linked first-end objects
   * come back. Unlike querySecondEnd(RefObject), this skips the type check and end resolution.
   */
  public List getTelephone(Contact Contact) throws JmiException {
    
    return (___associationImpl.querySecondEnd(___associationId, Contact));
  }
  
  /**
   * Mirror of getTelephone: the Telephone goes to the container as a first-end value, and the
   * linked Contacts are returned.
   */
  public Collection getContact(Telephone Telephone) throws JmiException {
    
    return (___associationImpl.queryFirstEnd(___associationId, Telephone));
  }
  
  public boolean add(Telephone Telephone, Contact Contact) throws JmiException {
    
    return (refAddLink(Telephone, Contact));
  }
  
  public boolean remove(Telephone Telephone, Contact Contact) throws JmiException {
    
    return (refRemoveLink(Telephone, Contact));
  }
  
  public String toString() {
    
    // For example, qualified name a::B with MOF id 42 gives "a::B::42 (" followed by Object's own
    // toString, then ") ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
    super.toString()).append(") ").toString();
  }
  
  public RefObject refMetaObject() {
    
    // Looks up the metamodel association by its fixed qualified name on every call; the
    // ___metaObject field is not consulted.
    return (___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ContactTelephone", false));
  }
  
  public RefPackage refImmediatePackage() {
    
    // A held package that is the M1 root is reported as null, so callers see no enclosing package.
    if (___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }     
    else if(!(___qualifiedNameImmediatePackage == null)) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }
  
  public RefPackage refOutermostPackage() {
    
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no enclosing package, or the M1 root, the M1 top-level package of the repository is
      // returned.
      return ___repository.getTopLevelPackageM1();
    }
    
    if (rp instanceof RefPackage) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }
      // The check against this keeps the walk from calling back into the same object. If the
      // parent answers null, the parent itself counts as the outermost package.
      if (rp != null && !rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null) rp = rp_;
      }
    }
    return rp;
  }
  
  public String refMofId() {
    
    return ___mofId;
  }
  
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    
    // Constraint checks go to a fresh Verifyer for this object, with deepVerify passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return (v.refVerifyConstraints(this, deepVerify));    
  }
  
  public IRepository get___Repository() {
    
    return ___repository;
  }
  public void set___Repository(IRepository repository) {
    
    ___repository = repository;
  }
  /**
   * Matches any RefBaseObject with the same MOF id, and also a String holding that id. Any other
   * argument, including null, leaves otherMofId null, so the result is false.
   */
  public boolean equals(Object other) {
    
    String otherMofId = null;
    if( other instanceof RefBaseObject ) 
      otherMofId = ((RefBaseObject)other).refMofId();
    else if(other instanceof String)
      otherMofId = (String)other;
    
    return (___mofId.equals(otherMofId)); 
  }
  
  /**
   * Hashes the MOF id alone, which agrees with equals for RefBaseObject arguments.
   */
  public int hashCode() {
    
    return (___mofId.hashCode());
  }
  
  public boolean is___Changed() {
    
    return (___state == StateEnum.STATE_CHANGED);
  }
  
  public boolean is___New() {
    
    return (___state == StateEnum.STATE_NEW);
  }
  
  public StateEnum get___State() {
    
    return (___state);
  }
  
  public void set___State(StateEnum state) {
    
    // The new state is computed by StateEnum.changeState from the current and requested states,
    // not taken as given.
    ___state = StateEnum.changeState(___state, state);
  }
  
  public String get___GeneratorVersion() {
    
    return ("1.1.1");
  }
  
  public void set___CreatedAt(String createdAt) {
    
    ___createdAt = createdAt;
  }
  public String get___CreatedAt() {
    
    return (___createdAt);
  }
  
  public void set___CreatedBy(String createdBy) {
    
    ___createdBy = createdBy;
  }
  public String get___CreatedBy() {
    
    return (___createdBy);
  }
  
  public void set___LastChangedAt(String lastChangedAt) {
    
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt() {
    
    return (___lastChangedAt);
  }
  
  public void set___LastChangedBy(String lastChangedBy) {
    
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy() {
    
    return (___lastChangedBy);
  }
  
  public void set___Release(String release) {
    
    ___release = release;
  }
  public String get___Release() {
    
    return (___release);
  }
  
  public void set___Deprecated(int deprecated) {
    
    ___deprecated = deprecated;
  }
  public int get___Deprecated() {
    
    return (___deprecated);
  }
  
  public void set___ImmediateComposite(RefFeatured feature) {
    
    ___composite = feature;
  }
  
  /**
   * Takes over identity, repository, names, package and audit data from o. It clears the composite
   * and leaves state, instantiator and association settings unchanged.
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
  
  public java.lang.String get___QualifiedName() { return ___qualifiedName; }
  public java.lang.String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return ___immediatePackage; }
  public void set___QualifiedName(java.lang.String qualifiedName) { ___qualifiedName = qualifiedName; }
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
  /**
   * The M1 root package is stored as null, which matches how refImmediatePackage reports it. Any
   * other value, null included, is stored as given.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
  
    if (immediatePackage != null) {
      if(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      }
      else  {
        ___immediatePackage = immediatePackage;
      }
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }
  /**
   * Walks up the instantiator chain and inserts each ancestor at the front, so the list runs from
   * the farthest ancestor to the direct instantiator. If this object's instantiator is B and B's
   * is C, the result is [C, B]; with no instantiator the list is empty.
   */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size()==0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }
  public IMMRObject get___Instantiator() { return ___instantiator; }
  public void set___Instantiator(IMMRObject instantiator) { ___instantiator = instantiator; }
  
  public boolean throwsConstraintViolations() {
    return true;
  }  
  
  public void setAssociationImpl(AssociationsContainer associationImpl) {    
    ___associationImpl = associationImpl;
    // The id is copied once here, so renaming the association later does not change it.
    setAssociationId(___qualifiedName);
    // Registers end information for both ends under that id. The two MultiplicityTypeImpl values
    // differ only in their third argument.
    associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,-1,true, true), new MultiplicityTypeImpl(0,-1,false, true), false, false);
  }
  
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
    // The query object must be a Telephone or a Contact, and the end must equal one of the two
    // resolved ends; any other end throws InvalidCallException.
    if (queryObject instanceof org.omg.cwm.foundation.businessinformation.Telephone ||
          queryObject instanceof org.omg.cwm.foundation.businessinformation.Contact) {
      setAssociationEnds();
      if(___aeFirst.equals(queryEnd) ||
        ___aeSecond.equals(queryEnd)) {
      }
      else {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
    }
    else {
      // Any other query object type is reported against Telephone.
      Class c = (telephoneClass == null) ? (telephoneClass = loadClass("org.omg.cwm.foundation.businessinformation.Telephone")) : telephoneClass;
      
      throw new TypeMismatchException(c, queryObject, queryObject.refMetaObject());
    }
    // The end's name then selects the query, and that query checks the object's type again. For
    // example, the first end paired with a Contact fails there with TypeMismatchException.
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }
  
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if (!(queryObject instanceof org.omg.cwm.foundation.businessinformation.Telephone)) {
      
      Class c = (telephoneClass == null) ? (telephoneClass = loadClass("org.omg.cwm.foundation.businessinformation.Telephone")) : telephoneClass;
      throw new TypeMismatchException(c, queryObject, queryObject.refMetaObject());
    }
    
    setAssociationEnds();
    // The Telephone is handed to the container as a first-end value under this association id.
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }
  
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if (!(queryObject instanceof org.omg.cwm.foundation.businessinformation.Contact)) {
      
      // The error names Contact, the type this check expects.
      Class c = (contactClass == null) ? (contactClass = loadClass("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass;
      throw new TypeMismatchException(c, queryObject, queryObject.refMetaObject());
    }
    
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
  
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    // A null end skips its type check and reaches the container as null.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.foundation.businessinformation.Telephone)) {
      
      Class c = (telephoneClass == null) ? (telephoneClass = loadClass("org.omg.cwm.foundation.businessinformation.Telephone")) : telephoneClass;
      throw new TypeMismatchException(c, firstEnd, firstEnd.refMetaObject());
    }
    
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.businessinformation.Contact)) {
      
      Class c = (contactClass == null) ? (contactClass = loadClass("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass;
      throw new TypeMismatchException(c, secondEnd, secondEnd.refMetaObject());
    }
    
    // Ends are resolved before the container call, as in every link and query method here.
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.foundation.businessinformation.Telephone)) {
      
      Class c = (telephoneClass == null) ? (telephoneClass = loadClass("org.omg.cwm.foundation.businessinformation.Telephone")) : telephoneClass;
      throw new TypeMismatchException(c, firstEnd, firstEnd.refMetaObject());
    }
    
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.businessinformation.Contact)) {
      
      Class c = (contactClass == null) ? (contactClass = loadClass("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass;
      throw new TypeMismatchException(c, secondEnd, secondEnd.refMetaObject());
    }
    
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.foundation.businessinformation.Telephone)) {
      
      Class c = (telephoneClass == null) ? (telephoneClass = loadClass("org.omg.cwm.foundation.businessinformation.Telephone")) : telephoneClass;
      throw new TypeMismatchException(c, firstEnd, firstEnd.refMetaObject());
    }
    
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.businessinformation.Contact)) {
      
      Class c = (contactClass == null) ? (contactClass = loadClass("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass;
      throw new TypeMismatchException(c, secondEnd, secondEnd.refMetaObject());
    }
    
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  // Lazily picks the first two association ends from the metamodel contents.
  private void setAssociationEnds() {
    // Both ends are resolved together. If the metamodel holds fewer than two AssociationEnd
    // entries, the missing field stays null and the search repeats on the next call.
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      Collection contents = assocMeta.getContents();
      Iterator iter = contents.iterator();
      // Non-end contents are skipped, and the loop stops once both ends are held. The first end is
      // therefore the first AssociationEnd in content order.
      while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if(___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          }
          else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }
  
  public String getAssociationId() { return ___associationId; }
  
  public void setAssociationId(String associationId) { ___associationId = associationId; }
  
  /**
   * Instances sit on the M1 layer; their metamodel is fetched from M2 in refMetaObject.
   */
  protected int getMofLayer() { return 1; }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    // Returns the container's full set of links for this association id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }  
  
  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c =null; 
    // Names must match exactly. The first end is checked first, and a name matching neither end
    // throws InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    
    else {
      throw new InvalidNameException(endName);
    }
    return c;
  }
  
  /**
   * The MOF id goes straight to the container, without a type check on the object it names.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer() {
    
    return ___associationImpl;
  }  
  
}
