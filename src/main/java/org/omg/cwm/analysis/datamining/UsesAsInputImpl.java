/*
 * Represents the UsesAsInput association between MiningSettings and MiningDataSpecification as a
 * repository object. The typed methods (exists, add, remove, getSettings, getDataSpecification)
 * forward to the reflective ref* methods or straight to an AssociationsContainer, which stores the
 * links under an association id. setAssociationImpl installs that container and takes the id from
 * ___qualifiedName, so the qualified name has to be set first and the link and query calls come
 * after. Each reflective call checks argument types, then loads the two metamodel AssociationEnd
 * objects once through refMetaObject. Equality and hashing depend only on the MOF id.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class UsesAsInputImpl implements IMMRObject, IMMRAssociation, org.omg.cwm.analysis.datamining.UsesAsInput {

  // --- Serializable properties ---
  static final long serialVersionUID = 1127563628L;
  // --- Logging ---
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((UsesAsInputImpl.refBaseObjectClass == null ? UsesAsInputImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : UsesAsInputImpl.refBaseObjectClass));
  // --- Identification ---
  protected String ___mofId;
  /**
   * New objects start in STATE_NEW; later changes go through set___State, which lets
   * StateEnum.changeState combine the current and requested states.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient fields are left out when the object is serialized; they hold runtime links to the
   * repository, metamodel, composite and instantiator.
   */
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
  /**
   * Printed by toString and used by setAssociationImpl as the association id.
   */
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  // --- Associations ---
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  /**
   * Key under which the container stores this association's links; it equals ___qualifiedName once
   * setAssociationImpl has run.
   */
  protected transient String ___associationId;
  /**
   * The two ends are null until setAssociationEnds fills them from the metamodel.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;

  // Constructors
  public UsesAsInputImpl() {
  }

  /**
   * Only this constructor creates a MOF id; with the no-arg one, equals and hashCode dereference a
   * null ___mofId until set___MofId or ___copy supplies one.
   */
  public UsesAsInputImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  // Association: UsesAsInput

  public boolean exists(org.omg.cwm.analysis.datamining.MiningSettings Settings, org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification) throws javax.jmi.reflect.JmiException {
    // Goes through refLinkExists, so a wrong argument type raises TypeMismatchException before the
    // container is asked.
    return refLinkExists(Settings, DataSpecification);
  }

  public java.util.Collection getSettings(org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification) throws javax.jmi.reflect.JmiException {
    // Looks up from the data-specification end, so it returns every MiningSettings linked to
    // DataSpecification; that end was registered as 0..* in setAssociationImpl.
    return this.___associationImpl.querySecondEnd(this.___associationId, DataSpecification);
  }

  public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification(org.omg.cwm.analysis.datamining.MiningSettings Settings) throws javax.jmi.reflect.JmiException {
    // The settings end is looked up on the first-end side, which yields the linked data
    // specifications.
    java.util.Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, Settings);

    org.omg.cwm.analysis.datamining.MiningDataSpecification o = null;
    // The data-specification end was registered as 1..1, so at most one element is expected; a
    // null or empty result makes the method return null, and for a result of [D1] it returns D1.
    if ((col != null) && (col.size() > 0)) {
      java.util.Iterator iter = col.iterator();
      o = (org.omg.cwm.analysis.datamining.MiningDataSpecification)iter.next();
    }

    return o;
  }

  public boolean add(org.omg.cwm.analysis.datamining.MiningSettings Settings, org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification) throws javax.jmi.reflect.JmiException {
    return refAddLink(Settings, DataSpecification);
  }

  public boolean remove(org.omg.cwm.analysis.datamining.MiningSettings Settings, org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(Settings, DataSpecification);
  }


  public String toString() {
    // For qualified name "P::UsesAsInput" and id "X" the result is "P::UsesAsInput::X (" plus
    // Object.toString() plus ") ", with a trailing space; an unset name prints as "null".
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString(); 
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  public RefObject refMetaObject() {
	  // The metamodel association is looked up by its fixed name on each call, with no caching;
	  // setAssociationEnds depends on this lookup to find the ends.
	  return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.UsesAsInput", false);
  }
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
	  // An already resolved package that is the M1 root is reported as null, while the cache keeps
	  // it.
	  if(this.___immediatePackage != null) {
		  if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())==true) {
			  return null;
		  }
	  } else {
		  // With no cached package, a package name other than the M1 root is resolved through the
		  // top-level M1 package and cached; a null or root name leaves the cache empty and the
		  // result null.
		  if(this.___qualifiedNameImmediatePackage != null) {
			  if(this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { 
				  this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			  }
		  }
	  }
	  return(this.___immediatePackage);
  }
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if(rp==null) {
    	return((RefPackage)this);
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())==true) {
    	return((RefPackage)this);
    }
    // Climbs one level by asking the immediate package for its own outermost package, and keeps
    // the immediate package if that answer is null.
    if((rp!=null) && (rp.equals(this)==false)) {
    	RefPackage outerPackage = rp.refOutermostPackage();
    	if(outerPackage != null) {
    		rp = outerPackage;
    	}
    }
    return(rp);
  }
  public String refMofId() {
    return(this.___mofId);
  }

  // Implementation of IMMRObject

  public IRepository get___Repository() {
    return(this.___repository);
  }
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;

    // The other side may be a RefBaseObject or a bare MOF id string; anything else leaves
    // otherMofId null and the result false, because String.equals(null) is false.
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }

    return(this.___mofId.equals(otherMofId));
  }

  public int hashCode() {
    // Hashes the same MOF id that equals compares, so two objects with equal ids land in the same
    // hash bucket.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return(this.___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return(this.___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return(this.___state);
  }

  public void set___State(StateEnum state) {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
   return(this.___generatorVersion);
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }
  public java.lang.String get___CreatedAt() {
    return(this.___createdAt);
  }
  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }
  public java.lang.String get___CreatedBy() {
    return(this.___createdBy);
  }
  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }
  public java.lang.String get___LastChangedAt() {
    return(this.___lastChangedAt);
  }
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }
  public java.lang.String get___LastChangedBy() {
    return(this.___lastChangedBy);
  }
  public void set___Release(java.lang.String release) {
    this.___release = release;
  }
  public java.lang.String get___Release() {
    return(this.___release);
  }
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }
  public int get___Deprecated() {
    return(this.___deprecated);
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, repository, naming, package and audit data. The composite is cleared, and
   * state, instantiator and association fields are left as they are.
   */
  public void ___copy(IMMRObject source) {
	 this.___mofId = source.get___MofId();
	 this.___repository = source.get___Repository();
	 this.___qualifiedName = source.get___QualifiedName();
	 this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
	 this.___immediatePackage = source.get___ImmediatePackage(); 
	 this.___composite = null;
	 this.___createdAt = source.get___CreatedAt();
	 this.___createdBy = source.get___CreatedBy();
	 this.___lastChangedAt = source.get___LastChangedAt();
	 this.___lastChangedBy = source.get___LastChangedBy(); 
	 this.___release = source.get___Release();
	 this.___deprecated = source.get___Deprecated(); 
  }

  public String get___MofId() {
    return(this.___mofId);
  }
 
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName() {
	  return(this.___qualifiedName); 
  }
  
  public String get___QualifiedNameImmediatePackage() {
	  return(this.___qualifiedNameImmediatePackage); 
  }
  
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return(this.___immediatePackage);
  }
  
  public void set___QualifiedName(String qualifiedName)  {
	  this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)  {
	  this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
	  // The M1 root package is stored as null, which matches refImmediatePackage reporting null
	  // for it.
	  if( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")==true) ) {
		  this.___immediatePackage = null;
	  } else {
		  this.___immediatePackage = immediatePackage; 
	  }
  }
  // Instantiator chain, outermost instantiator first
  public List get___ListOfInstantiators() {
    // Each ancestor is put at the front of the list. For this -> A -> B (B has no instantiator), A
    // is added first and B is then inserted at index 0, giving [B, A].
    java.util.List list = new java.util.ArrayList(1);
    
	for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
	  if(list.size()==0) {
		list.add(parent);
	  } else {
		list.add(0, parent);
	  }
    }
    return(list);
  }
  public IMMRObject get___Instantiator() {
	  return(this.___instantiator);
  }
  public void set___Instantiator(IMMRObject instantiator) {
	  this.___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations() {
    return true;
  }
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The association id comes from ___qualifiedName, so a name set after this call does not
    // change the id already given to the container.
    setAssociationId(___qualifiedName);
    // The first end is registered with multiplicity 0..* (an upper bound of -1 means unbounded in
    // JMI multiplicities) and the second end with 1..1.
    this.___associationImpl.addAssociationEndInfo(___qualifiedName,
      new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
      new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false), 
      false, false); 
  }

  public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
    // Either end type is accepted here; queryEnd must then equal one of the cached ends, and the
    // call is passed on by end name to refQuery(String, RefObject), which checks the type again
    // for that end.
    if ((queryObject instanceof org.omg.cwm.analysis.datamining.MiningSettings) || (queryObject instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification)) {

      setAssociationEnds();
      if (( ___aeFirst.equals(queryEnd)) || (___aeSecond.equals(queryEnd))) {
        return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
      } else {
        throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
    } else {
      throw new javax.jmi.reflect.TypeMismatchException((miningSettingsClass == null ? miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), queryObject, queryObject.refMetaObject());
    }
  }

  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    // Only MiningSettings is accepted, and the result is the data specifications linked to it, as
    // getDataSpecification relies on.
    if ((queryObject instanceof org.omg.cwm.analysis.datamining.MiningSettings)) {

      setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
     
    } else {
      throw new javax.jmi.reflect.TypeMismatchException((miningSettingsClass == null ? miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), queryObject, queryObject.refMetaObject());
    }
  }

  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    // Only MiningDataSpecification is accepted, and the result is the settings linked to it.
    if ((queryObject instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification)) {

      setAssociationEnds();
      return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
      
    } else {
      throw new javax.jmi.reflect.TypeMismatchException((miningDataSpecificationClass == null ? miningDataSpecificationClass = loadClass("org.omg.cwm.analysis.datamining.MiningDataSpecification") : miningDataSpecificationClass), queryObject, queryObject.refMetaObject());
    }
  }

  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    // A null end passes the type checks and is handed to the container unchanged; only a non-null
    // end of the wrong type is rejected.
    if ((firstEnd != null) && (!(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningSettings))) {
      throw new javax.jmi.reflect.TypeMismatchException((miningSettingsClass == null ? miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), firstEnd, firstEnd.refMetaObject());
    } else if ((secondEnd != null) && (!(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification))) {
      throw new javax.jmi.reflect.TypeMismatchException((miningDataSpecificationClass == null ? miningDataSpecificationClass = loadClass("org.omg.cwm.analysis.datamining.MiningDataSpecification") : miningDataSpecificationClass), secondEnd, secondEnd.refMetaObject());
    } else {

      setAssociationEnds();
      return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
     
    }
  }

  /**
   * Same type rules as refLinkExists before the container adds the link.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if ((firstEnd != null) && (!(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningSettings))) {
      throw new javax.jmi.reflect.TypeMismatchException((miningSettingsClass == null ? miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), firstEnd, firstEnd.refMetaObject());
    } else if ((secondEnd != null) && (!(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification))) {
      throw new javax.jmi.reflect.TypeMismatchException((miningDataSpecificationClass == null ? miningDataSpecificationClass = loadClass("org.omg.cwm.analysis.datamining.MiningDataSpecification") : miningDataSpecificationClass), secondEnd, secondEnd.refMetaObject());
    } else {

      setAssociationEnds();
      return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
     
    }
  }

  /**
   * Same type rules as refLinkExists before the container removes the link.
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if ((firstEnd != null) && (!(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningSettings))) {
      throw new javax.jmi.reflect.TypeMismatchException((miningSettingsClass == null ? miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings") : miningSettingsClass), firstEnd, firstEnd.refMetaObject());
    } else if ((secondEnd != null) && (!(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification))) {
      throw new javax.jmi.reflect.TypeMismatchException((miningDataSpecificationClass == null ? miningDataSpecificationClass = loadClass("org.omg.cwm.analysis.datamining.MiningDataSpecification") : miningDataSpecificationClass), secondEnd, secondEnd.refMetaObject());
    } else {

      setAssociationEnds();
      return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
     
    }
  }
  

    // Takes the first two association ends of the metamodel association
    private void setAssociationEnds() {
        // Runs once both ends are found. It takes the first two AssociationEnd entries in
        // metamodel content order and skips other contents. If fewer than two are found, the
        // missing ones stay null and the next call searches again.
        if ((___aeFirst == null) || (___aeSecond == null)) {
          javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
          java.util.Iterator iter = assocMeta.getContents().iterator();
          while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
            Object o = iter.next();
            if (o instanceof javax.jmi.model.AssociationEnd) {
              if (___aeFirst == null) {
                ___aeFirst = (javax.jmi.model.AssociationEnd) o;
              } else {
                if (___aeSecond == null)
                  ___aeSecond = (javax.jmi.model.AssociationEnd) o;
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
   protected int getMofLayer(){
    return 1;
  }

  /**
   * Returns every link the container holds under this association id.
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return this.___associationImpl.refAllLinks(this.getAssociationId());
  }
  public Collection refQuery(String endName, RefObject queryObject) {

    setAssociationEnds();
    Collection c = null;
    // The first end's name is checked first, so a name that matches both ends goes to
    // queryFirstEnd. A name that matches neither end raises InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {

      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;

  }




  /**
   * These MOF id overloads pass the id string directly to the container without the type checks of
   * the RefObject versions.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);

  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);

  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }
  // --- Lazily loaded class references ---
  static Class refBaseObjectClass;
  /**
   * The Class caches start null and are filled on first use by loadClass. Having no initializers,
   * they do not reset refBaseObjectClass, which the static ___location initializer has already
   * stored.
   */
  static Class miningSettingsClass;
  static Class miningDataSpecificationClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy caches can be
   * filled inside field initializers and exception constructors.
   */
  static Class loadClass(String className) {
    try {
      return( Class.forName(className));
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
