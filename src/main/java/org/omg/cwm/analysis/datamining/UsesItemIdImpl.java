/*
 * Links AssociationRulesSettings objects (first end) to MiningAttribute objects (second end) in a
 * model repository. The typed methods exists, add and remove pass to refLinkExists, refAddLink and
 * refRemoveLink. Those check the end types and then delegate to an AssociationsContainer, which
 * stores the links under the association id. setAssociationImpl must run after
 * set___QualifiedName, because it copies the qualified name into the association id and registers
 * the end multiplicities; until it runs the container is null and every query throws
 * NullPointerException. The two AssociationEnd metaobjects are looked up on first use and cached,
 * while equality and hashing depend only on the MOF id.
 */
package org.omg.cwm.analysis.datamining;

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

public class UsesItemIdImpl implements IMMRObject, IMMRAssociation, UsesItemId {   

    static final long serialVersionUID = -346443814L;

    /**
     * refBaseObjectClass has no initializer, so it is still null here; the class is loaded by name
     * and the reference is kept for later use.
     */
    protected static final Location ___location =
      Utilities.getUtilities().getLocation( ((UsesItemIdImpl.refBaseObjectClass != null) ? UsesItemIdImpl.refBaseObjectClass : 
                                                                            (UsesItemIdImpl.refBaseObjectClass = 
                                                                            UsesItemIdImpl.loadClass("javax.jmi.reflect.RefBaseObject"))  ));


    protected  String          ___mofId;
    /**
     * Starts as STATE_NEW and changes only through set___State.
     */
    protected transient  StateEnum                    ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient  IRepository ___repository;
    protected transient  RefObject  ___metaObject;
    protected transient  RefFeatured  ___composite = null;
    protected transient  IMMRObject   ___instantiator;

    protected  String           ___createdAt;
    protected  String           ___createdBy;
    protected  String           ___lastChangedAt;
    protected  String           ___lastChangedBy;
    protected  String           ___release;
    protected  int              ___deprecated;

    protected  String           ___qualifiedName;
    protected  String           ___qualifiedNameImmediatePackage;
    protected transient  RefPackage         ___immediatePackage = null;
    
    protected transient  AssociationsContainer ___associationImpl;
    protected transient  String   ___associationId;
    protected transient  AssociationEnd  ___aeFirst;
    protected transient  AssociationEnd  ___aeSecond;

  public UsesItemIdImpl() {
  }

  /**
   * Only this constructor assigns a MOF id; with the no-arg one, equals and hashCode throw
   * NullPointerException until set___MofId or ___copy supplies it.
   */
  public UsesItemIdImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

	public boolean exists(AssociationRulesSettings Settings, MiningAttribute ItemId) throws JmiException {
	    return refLinkExists(Settings, ItemId);
	}
	/**
	 * A query from the second end returns the first-end objects linked to ItemId; there is no type
	 * check or end lookup here.
	 */
	public Collection getSettings(MiningAttribute ItemId) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, ItemId);
	}
    
	public MiningAttribute getItemId(AssociationRulesSettings Settings) throws JmiException {
		Collection col = ___associationImpl.queryFirstEnd(___associationId, Settings);
		MiningAttribute o = null;
		// Only the first element is returned and any others are ignored; an empty or null result
		// gives null.
		if(col != null && col.size() > 0){
			Iterator iter = col.iterator();
			o = (MiningAttribute)iter.next();
		}
		return o;
	}
    
	public boolean add(AssociationRulesSettings Settings, MiningAttribute ItemId) throws JmiException {
		return refAddLink(Settings, ItemId);
	}
	public boolean remove(AssociationRulesSettings Settings, MiningAttribute ItemId) throws JmiException {
		return refRemoveLink(Settings, ItemId);
	}
	

  public String toString() {
     return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * The metaobject is looked up by this fixed name on every call and is not cached.
   */
  public RefObject refMetaObject() {
    String mofName="org.omg.cwm.analysis.DataMining.UsesItemId";
    return ___repository.selectM2ByName(mofName, false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is hidden as null; the cached field itself is left
    // unchanged.
    if(___immediatePackage != null){
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
           return null;
      }	
    }else{
      // The package is resolved from its stored name only when that name exists and is not the
      // root name; the result is cached for later calls.
      if(___qualifiedNameImmediatePackage != null &&
         ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  
  /**
   * With no real enclosing package the repository's M1 top-level package is returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if(rp == null){
      return ___repository.getTopLevelPackageM1();
    }else{
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
        return ___repository.getTopLevelPackageM1();
      }else{
        // The immediate package is replaced by its own outermost package, but only when that is
        // non-null.
        if(rp != null && !rp.equals(this)){
          RefPackage rp_ = rp.refOutermostPackage();
          if(rp_ != null){
             rp = rp_;
          }
        }
        return rp;
      }
    }
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public IRepository get___Repository(){
  	return ___repository;
  }
  public void set___Repository(IRepository repository){
  	 ___repository = repository;
  }

  /**
   * Only the MOF id is compared, whatever the runtime type of the other object.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    // in case of other is a referencedObject or another mof type compare the MOFUUIDs
    if (other instanceof RefBaseObject){
       otherMofId = ((RefBaseObject)other).refMofId();
    }else{
       // if other is already a MOFUUID
       if (other instanceof String) {
           // A raw MOF id string is accepted, so equals("abc") is true when ___mofId is "abc". Any
           // other type leaves otherMofId null, and the result is false.
           otherMofId = (String)other;
       }
    }
    return (___mofId.equals(otherMofId));
  }

  public int hashCode(){
     return ___mofId.hashCode();
  }

  public boolean is___Changed(){
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  /**
   * StateEnum.changeState merges the current and requested states, so the stored state need not
   * equal the argument.
   */
  public void set___State(StateEnum state){
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion(){
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt){
    ___createdAt = createdAt;
  }

  public String get___CreatedAt(){
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy){
    ___createdBy = createdBy;
  }

  public String get___CreatedBy(){
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt){
    ___lastChangedAt=lastChangedAt;
  }

  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy){
    ___lastChangedBy=lastChangedBy;
  }

  public String get___LastChangedBy(){
    return ___lastChangedBy;
  }

  public void set___Release(String release){
    ___release=release;
  }

  public String get___Release(){
    return ___release;
  }

  public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
  }
  public int get___Deprecated(){
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }
  
  /**
   * Copies identity, package and audit fields from o. The composite is cleared, while this
   * object's state, instantiator and association fields are kept.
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
    ___lastChangedAt= o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  public String get___MofId(){
    return ___mofId;
  }
  public void set___MofId(String mofId){
    ___mofId = mofId;
  }

  public String get___QualifiedName(){
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName){
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * The M1 root is stored as null, so refImmediatePackage later resolves from the qualified name
   * instead.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage){
    if(immediatePackage != null && 
       ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
         ___immediatePackage = null;
    }else{
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain and inserts each parent at index 0, so the outermost ends up
   * first: this→A→B yields [B, A]. With no instantiator the list is empty.
   */
  public List get___ListOfInstantiators() {

    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while(parent!=null) {
       if(list.size()==0){
          list.add(parent);
       }else{
          list.add(0, parent);
       }
       parent = parent.get___Instantiator();
    }
   return list;
  }
  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }
   
  public void set___Instantiator(IMMRObject instantiator){
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations(){
    return true;
  }

 /**
  * The association id is taken from the current qualified name. The two ends are registered with
  * multiplicities 0..unbounded (upper -1) and exactly 1.
  */
 public void setAssociationImpl(AssociationsContainer associationImpl){
   ___associationImpl = associationImpl;
   setAssociationId(___qualifiedName);
   ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true),
				                                              new MultiplicityTypeImpl(1,1,false,false), false, false);
 }
 /**
  * Filled lazily by loadClass and used only to build TypeMismatchException arguments.
  */
 static Class refBaseObjectClass;
 static Class associationRulesSettingsClass;
 static Class miningAttributeClass;

 public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
     // Either end type is accepted as the query object; which end is queried is decided by
     // queryEnd.
     if((queryObject instanceof org.omg.cwm.analysis.datamining.AssociationRulesSettings) ||
		(queryObject instanceof org.omg.cwm.analysis.datamining.MiningAttribute)){
   	   // The cached ends are filled before the requested end is compared against them.
   	   this.setAssociationEnds();
   	   // AssociationEnd equality against the two cached ends picks the end, then the name-based
   	   // refQuery does the dispatch.
   	   if(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)){
   		  return ( refQuery(((AssociationEnd)queryEnd).getName(), queryObject) );
   	   }else{
   	      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
   	   }
     }else{
   	// Any other query-object type is reported against AssociationRulesSettings, even though
   	// MiningAttribute is accepted too.
   	throw new TypeMismatchException(associationRulesSettingsClass != null ? associationRulesSettingsClass :
		(associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) , 
		 queryObject, queryObject.refMetaObject());
	}
  }
 /**
  * Given a settings object, the container returns the MiningAttribute objects on the other end.
  */
 public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject){
   if (queryObject instanceof org.omg.cwm.analysis.datamining.AssociationRulesSettings) {
     this.setAssociationEnds();
     return ___associationImpl.queryFirstEnd( getAssociationId(),queryObject);
   } else {
     throw new TypeMismatchException(associationRulesSettingsClass != null ? associationRulesSettingsClass :
		(associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) ,
		 queryObject, queryObject.refMetaObject());
   }
 }
 public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject){
   if (queryObject instanceof org.omg.cwm.analysis.datamining.MiningAttribute) {
     this.setAssociationEnds();
     return ___associationImpl.querySecondEnd( getAssociationId(),queryObject);
   } else {
	 // A wrong type here is reported against MiningAttribute, the type this end expects.
	 throw new TypeMismatchException(miningAttributeClass != null ? miningAttributeClass :
		(miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) ,
		 queryObject, queryObject.refMetaObject());
   }
 }
 /**
  * A null end skips its type check and is passed to the container as is. Non-null ends must match
  * AssociationRulesSettings first and MiningAttribute second.
  */
 public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
   if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.AssociationRulesSettings)){
        throw new TypeMismatchException(associationRulesSettingsClass != null ? associationRulesSettingsClass :
		(associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) ,
		 firstEnd, firstEnd.refMetaObject());
   }
   if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute)){
     throw new TypeMismatchException(miningAttributeClass != null ? miningAttributeClass :
		(miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) ,
		 secondEnd, secondEnd.refMetaObject());
   } 
   // The ends are cached before the container call, just as in every other query path.
   this.setAssociationEnds();
   return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
 }
 /**
  * Uses the same type checks as refLinkExists; the container decides the boolean result.
  */
 public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
   if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.AssociationRulesSettings)){
        throw new TypeMismatchException(associationRulesSettingsClass != null ? associationRulesSettingsClass :
		(associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) ,
		 firstEnd, firstEnd.refMetaObject());
   }
   if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute)){
     throw new TypeMismatchException(miningAttributeClass != null ? miningAttributeClass :
		(miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) ,
		 secondEnd, secondEnd.refMetaObject());
   } 
   this.setAssociationEnds();
   return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
 }
 /**
  * Uses the same type checks as refLinkExists; the container decides whether a link was removed.
  */
 public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
   if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.AssociationRulesSettings)){
        throw new TypeMismatchException(associationRulesSettingsClass != null ? associationRulesSettingsClass :
		(associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) ,
		 firstEnd, firstEnd.refMetaObject());
   }
   if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute)){
     throw new TypeMismatchException(miningAttributeClass != null ? miningAttributeClass :
		(miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) ,
		 secondEnd, secondEnd.refMetaObject());
   } 
   this.setAssociationEnds();
   return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
 }
 /**
  * Walks the metaobject's contents in order and skips entries that are not AssociationEnd. The
  * first end found becomes ___aeFirst and the second becomes ___aeSecond. The scan stops once both
  * are set, and later calls do nothing while both stay non-null.
  */
 private void setAssociationEnds(){
	if(___aeFirst == null || ___aeSecond == null){
	   Association assocMeta = (Association)refMetaObject();
	   Iterator iter = assocMeta.getContents().iterator();
	   Object o;
	   
	   while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
         o = iter.next();
		 if(!(o instanceof AssociationEnd)){
		 	continue;
		 }
		 if(___aeFirst == null){
		 	___aeFirst = (AssociationEnd)o;
		 }else{
		    if(___aeSecond == null){
		    	___aeSecond = (AssociationEnd)o;
		    }
		 }
	   }
	}
 }
 public String getAssociationId(){
	return ___associationId;
 }
 public void setAssociationId(String associationId){
	 ___associationId = associationId;
 }

  protected int getMofLayer(){
    return 1;
  }
  /**
   * All links are returned for this association id, in whatever form the container keeps them.
   */
  public java.util.Collection refAllLinks(){
	 this.setAssociationEnds();
     return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject){
	 this.setAssociationEnds();
 	 Collection c = null;
  	 // End names must match exactly. The first end is checked before the second, and an unmatched
  	 // name throws InvalidNameException.
  	 if(___aeFirst.getName().compareTo(endName) == 0){
	     c = queryFirstEnd(queryObject);
	 }else{
		if(___aeSecond.getName().compareTo(endName) == 0){
		    c = querySecondEnd(queryObject);
		}else{
		   throw new InvalidNameException(endName);
	    }
	 }
	 return c;
   }
  /**
   * These MOF-id overloads pass the id straight to the container with no type check.
   */
  public java.util.List queryFirstEnd(java.lang.String mofId){
	 this.setAssociationEnds();
	 return ( ___associationImpl.queryFirstEnd(getAssociationId(),mofId) );
  }
  public java.util.List querySecondEnd(java.lang.String mofId){
	 this.setAssociationEnds();
	 return ( ___associationImpl.querySecondEnd(getAssociationId(),mofId) );
  }

  public AssociationsContainer get___AssociationsContainer(){
    return ___associationImpl;
  }

  /**
   * A missing class becomes NoClassDefFoundError, an unchecked Error, so the callers above need no
   * throws clause.
   */
  static Class loadClass(String className){
      try{
        return Class.forName(className);
      }catch(ClassNotFoundException e){
        throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
