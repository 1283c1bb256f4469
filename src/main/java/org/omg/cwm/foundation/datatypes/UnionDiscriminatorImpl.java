/*
 * Implements one association instance between StructuralFeature objects on the first end and Union
 * objects on the second end. All link storage and lookup is handed to an AssociationsContainer,
 * keyed by an association id. setAssociationImpl must run before any link method, because it
 * supplies that container and id. exists, add and remove go through the reflective ref* methods,
 * which check argument types and lazily resolve the two AssociationEnd metaobjects before calling
 * the container. getDiscriminator and getDiscriminatedUnion query the container directly, without
 * either step. The remaining members keep repository bookkeeping: mofId identity for equals and
 * hashCode, state transitions, audit fields and package resolution.
 */
package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;

public class UnionDiscriminatorImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.foundation.datatypes.UnionDiscriminator{
	static final long serialVersionUID = 619617261L;

	protected final static Location ___location = Utilities.getUtilities().getLocation(
      RefBaseObject.class);

	/**
	 * Identity used by equals, hashCode and refMofId; it stays null after the no-argument
	 * constructor until set___MofId or ___copy fills it, and equals or hashCode then throw
	 * NullPointerException.
	 */
	protected String ___mofId;
		
	/**
	 * Only changed through set___State, which lets StateEnum.changeState decide the resulting
	 * state.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	/**
	 * Set only by setAssociationImpl; every link, query and getter method dereferences it, so
	 * calling them earlier throws NullPointerException.
	 */
	protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
	
	/**
	 * Key under which the container stores this association's links; setAssociationImpl copies it
	 * from ___qualifiedName.
	 */
	protected transient String ___associationId;
	/**
	 * First and second association ends, cached by setAssociationEnds in the order they appear in
	 * the metaobject's contents; refQuery compares against them by equality and by name.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;
	/**
	 * Class objects loaded on first use by classForName, only to build TypeMismatchException
	 * arguments.
	 */
	static Class classStructuralFeature;
	static Class classUnion;
   
/**
 * Does not set the mofId.
 */
 public UnionDiscriminatorImpl(){
 }
/**
 *  Creates an instance with a new mofId.
 */
public UnionDiscriminatorImpl( com.sap.ip.mmr.IRepository repository){
	___repository = repository;
	// A fresh mofId is drawn from the repository, so two instances built this way are never equal
	// under equals.
	___mofId = com.sap.ip.mmr.Repository.createMofId();
}
/**
 * @param Discriminator 	Discriminator type is StructuralFeature
 * @param DiscriminatedUnion 	DiscriminatedUnion type is Union
 * 
 * @throws JmiException
 */
 public boolean exists(org.omg.cwm.objectmodel.core.StructuralFeature Discriminator,
  org.omg.cwm.foundation.datatypes.Union DiscriminatedUnion) throws JmiException{
	
	// Goes through refLinkExists, so both arguments are type-checked and the ends resolved before
	// the container is asked.
	return refLinkExists(Discriminator, DiscriminatedUnion);
}

/**
 * @param DiscriminatedUnion 	DiscriminatedUnion type is Union
 * @return StructuralFeature 
 * 
 * @throws JmiException
 */
 public org.omg.cwm.objectmodel.core.StructuralFeature getDiscriminator(
  org.omg.cwm.foundation.datatypes.Union DiscriminatedUnion) throws JmiException{
	
	// Asks the container's second-end query with the union; the first element found is returned,
	// and null when the result is null or empty. With first-end multiplicity 0..1 there is at most
	// one feature to return.
	java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, DiscriminatedUnion);
	org.omg.cwm.objectmodel.core.StructuralFeature o = null;
	if(col != null && col.size() > 0){
		java.util.Iterator iter = col.iterator();
		
		o = (org.omg.cwm.objectmodel.core.StructuralFeature)iter.next();
	}			
	return o;
}

/**
 * @param Discriminator 	Discriminator type is StructuralFeature
 * @return Collection 
 * 
 * @throws JmiException
 */
 public java.util.Collection getDiscriminatedUnion(org.omg.cwm.objectmodel.core.StructuralFeature Discriminator) throws JmiException{
	
	// Returns the container's collection as it comes, with no type check and no end resolution.
	return ___associationImpl.queryFirstEnd(___associationId,Discriminator);	
}

public boolean add(org.omg.cwm.objectmodel.core.StructuralFeature Discriminator,
	org.omg.cwm.foundation.datatypes.Union DiscriminatedUnion) throws JmiException{
	
	return refAddLink(Discriminator, DiscriminatedUnion);
}

public boolean remove(org.omg.cwm.objectmodel.core.StructuralFeature Discriminator,
	org.omg.cwm.foundation.datatypes.Union DiscriminatedUnion) throws JmiException{
	
	return refRemoveLink(Discriminator, DiscriminatedUnion);
}

public java.lang.String toString(){
	return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
}
public javax.jmi.reflect.RefObject refMetaObject(){
	// Looked up by fixed qualified name on every call, not cached; setAssociationEnds casts the
	// result to Association.
	return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.UnionDiscriminator",false);
}
public javax.jmi.reflect.RefPackage refImmediatePackage(){
	// A cached package that is the M1 root is reported as null. A cached package of any other name
	// is returned as is.
	if (___immediatePackage != null){
		if (("MOF_PACKAGE_M1_ROOT").equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
			return null;
		}
	}
	else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	}	
	return ___immediatePackage;
}
public javax.jmi.reflect.RefPackage refOutermostPackage(){
	javax.jmi.reflect.RefPackage rp = refImmediatePackage();
	// With no immediate package, or the M1 root as it, the repository's M1 top-level package is
	// returned.
	if (rp == null) {
		return ___repository.getTopLevelPackageM1();
	}
	if ("MOF_PACKAGE_M1_ROOT".equals(
			((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	}
	// A package's own outermost package is preferred, but rp is kept when that lookup returns
	// null.
	if (rp != null && !(rp.equals(this))){
		javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null) {
			rp = rp_;
		}
	}
	return rp;
}
public java.lang.String refMofId()
{
	return ___mofId;
}
public java.util.Collection refVerifyConstraints(boolean deepVerify)
{
	com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify); 
}
/**
 * @return com.sap.ip.mmr.IRepository
 */
public com.sap.ip.mmr.IRepository get___Repository()
{
	return ___repository;
}
public void set___Repository(com.sap.ip.mmr.IRepository repository)
{
	___repository = repository;
}
/**
 * @return boolean
 */
public boolean equals(java.lang.Object other)
{
	String otherMofId = null;
	// The other object's mofId is taken from refMofId, or a String argument is itself treated as a
	// mofId. Any other type leaves otherMofId null, and the result is false.
	if(other instanceof RefBaseObject){
		otherMofId = ((RefBaseObject)other).refMofId();
	}else if(other instanceof String){
		otherMofId = (String)other;
	}
	return ___mofId.equals(otherMofId);
}
/**
 * @return int
 */
public int hashCode()
{
	return ___mofId.hashCode();
}
public boolean is___Changed()
{
	return(___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}
public boolean is___New()
{
	return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
}
/**
 * @return com.sap.ip.mmr.StateEnum
 */
public com.sap.ip.mmr.StateEnum get___State()
{
	return ___state;
}
public void set___State(com.sap.ip.mmr.StateEnum state)
{
	// Consecutive calls may not end in the requested state; changeState decides the outcome from
	// the current and requested states.
	___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
}
/**
 * @return java.lang.String
 */
public java.lang.String get___GeneratorVersion()
{
	return ___generatorVersion;
}
public void set___CreatedAt(java.lang.String createdAt)
{
	___createdAt = createdAt;
}
/**
 * @return java.lang.String
 */
public java.lang.String get___CreatedAt()
{
	return ___createdAt;
}
public void set___CreatedBy(java.lang.String createdBy)
{
	___createdBy = createdBy;
}
/**
 * @return java.lang.String
 */
public java.lang.String get___CreatedBy()
{
	return ___createdBy;
}
public void set___LastChangedAt(java.lang.String lastChangedAt)
{
	___lastChangedAt = lastChangedAt;
}
/**
 * @return java.lang.String
 */
public java.lang.String get___LastChangedAt()
{
	return ___lastChangedAt;
}
public void set___LastChangedBy(java.lang.String lastChangedBy)
{
	___lastChangedBy = lastChangedBy;
}
/**
 * @return java.lang.String
 */
public java.lang.String get___LastChangedBy()
{
	return ___lastChangedBy;
}
public void set___Release(java.lang.String release)
{
   ___release=release;
}
public java.lang.String get___Release()
{
   return ___release;
}
public void set___Deprecated(int deprecated)
{
   ___deprecated=deprecated;
}
public int get___Deprecated()
{
   return ___deprecated;
}
public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
{
	___composite = feature;
}
public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
{
	// Identity, repository, names, immediate package and audit fields come from o. State,
	// instantiator, association container and cached ends are left as they are.
	___mofId  = o.get___MofId();
	___repository = o.get___Repository();
	
	___qualifiedName = o.get___QualifiedName();
	___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	___immediatePackage = o.get___ImmediatePackage();
	
	// The composite is cleared rather than copied, so the copy starts with no owner.
	___composite = null;

	___createdAt = o.get___CreatedAt();
	___createdBy = o.get___CreatedBy();
	___lastChangedAt = o.get___LastChangedAt();
	___lastChangedBy = o.get___LastChangedBy();
	___release = o.get___Release();
	___deprecated = o.get___Deprecated();
}
/**
 * @return java.lang.String
 */
public java.lang.String get___MofId()
{
	return ___mofId;
}
public void set___MofId(java.lang.String mofId)
{
	___mofId = mofId;
}
/**
 * @return java.lang.String
 */
public java.lang.String get___QualifiedName()
{
	return ___qualifiedName;
}
/**
 * @return java.lang.String
 */
public java.lang.String get___QualifiedNameImmediatePackage(){
	return ___qualifiedNameImmediatePackage;
}
/**
 * @return javax.jmi.reflect.RefPackage
 */
public javax.jmi.reflect.RefPackage get___ImmediatePackage()
{
	return ___immediatePackage;
}
public void set___QualifiedName(java.lang.String qualifiedName)
{
	___qualifiedName = qualifiedName;
}
public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedName_Immediate){
	___qualifiedNameImmediatePackage = qualifiedName_Immediate;
}
public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
{
	// The M1 root package is stored as null, so refImmediatePackage may later resolve a package by
	// name instead.
	if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals(
			"MOF_PACKAGE_M1_ROOT")) {
		___immediatePackage = null;
	}
	else {
		___immediatePackage = immediatePackage;
	}
}
/**
 * @return java.util.List
 */
public java.util.List get___ListOfInstantiators()
{
	java.util.ArrayList list = new java.util.ArrayList(1);
	// Walks the instantiator chain upward and inserts each ancestor at index 0, so the farthest
	// ancestor ends up first. Example: this→A→B gives [B, A]. Both branches of the if have the
	// same effect as add(0, parent).
	for (com.sap.ip.mmr.m1layer.IMMRObject parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator()) {
		if(list.size()==0){
			list.add(parent);
		}else{
			list.add(0,parent);
		}
	}
	return list;
}
/**
 * @return com.sap.ip.mmr.m1layer.IMMRObject
 */
public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
{
	return ___instantiator;
}
public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
{
	___instantiator = instantiator;
}
/**
 * @return boolean
 */
public boolean throwsConstraintViolations(){
return true;
}

public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl){
	___associationImpl = associationImpl;
	// The id is copied from ___qualifiedName, so set___QualifiedName must be called before this
	// method or the id is null.
	setAssociationId(___qualifiedName);
	
	// Registers multiplicity 0..1 for the first end and lower 0, upper -1 for the second end under
	// the same id that link calls later use.
	___associationImpl.addAssociationEndInfo(___qualifiedName,
					new MultiplicityTypeImpl(0, 1, false, false),
					new MultiplicityTypeImpl(0, -1, false, true),
					false, false );
}
	/**
 * @param queryEnd 	RefObject
 * @param queryObject 	RefObject
 * @return Collection
 * 
 * @throws InvalidCallException,TypeMismatchException
 */
	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd,
		javax.jmi.reflect.RefObject queryObject){
	// Either end's type is accepted here; the exception always names StructuralFeature, whatever
	// type was expected.
	if(!((queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature) || (queryObject instanceof org.omg.cwm.foundation.datatypes.Union))){
		throw new javax.jmi.reflect.TypeMismatchException(classStructuralFeature==null ? (classStructuralFeature=classForName("org.omg.cwm.objectmodel.core.StructuralFeature")) : classStructuralFeature, queryObject, queryObject.refMetaObject());
	}
	// The ends are resolved here so that the query end can be compared against them.
	setAssociationEnds();
	// The end must equal one of the two resolved ends; the call is then routed by that end's name
	// through refQuery(String, RefObject).
	if(!(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))){
		throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
	}
	return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
	
}
	/**
 * @param queryObject 	RefObject
 * @return List
 * 
 * @throws TypeMismatchException
 */
		public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject){
	
	// Only a StructuralFeature may be queried from the first end; the ends are resolved before
	// delegating.
	if(!(queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature)){
		throw new javax.jmi.reflect.TypeMismatchException(classStructuralFeature==null ? (classStructuralFeature=classForName("org.omg.cwm.objectmodel.core.StructuralFeature")) : classStructuralFeature, queryObject, queryObject.refMetaObject());
	}
	setAssociationEnds();
	return 	___associationImpl.queryFirstEnd(getAssociationId(),queryObject);	
}
	/**
 * @param queryObject 	RefObject
 * @return List
 * 
 * @throws TypeMismatchException
 */
		public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject){
	
	// Only a Union may be queried from the second end.
	if(!(queryObject instanceof org.omg.cwm.foundation.datatypes.Union)){
		throw new javax.jmi.reflect.TypeMismatchException(classUnion==null ? (classUnion=classForName("org.omg.cwm.foundation.datatypes.Union")) : classUnion, queryObject, queryObject.refMetaObject());
	}
	setAssociationEnds();	
	return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
}
		
	/**
 * @param firstEnd 	RefObject
 * @param secondEnd 	RefObject
 * @return boolean
 * 
 * @throws TypeMismatchException
 */
		public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd){	
		// A null argument passes this check and reaches the container unchanged; only a non-null
		// object of the wrong type is rejected.
		if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)){
		throw new javax.jmi.reflect.TypeMismatchException(classStructuralFeature==null 
									? (classStructuralFeature=
										classForName("org.omg.cwm.objectmodel.core.StructuralFeature")) 
									: classStructuralFeature, firstEnd, firstEnd.refMetaObject());
	}
	if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.datatypes.Union)){
		throw new javax.jmi.reflect.TypeMismatchException(classUnion==null 
									? (classUnion=classForName("org.omg.cwm.foundation.datatypes.Union")) 
									: classUnion, secondEnd, secondEnd.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);	
}
/**
 * @param firstEnd 	RefObject
 * @param secondEnd 	RefObject
 * @return boolean
 * 
 * @throws TypeMismatchException
 */
public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd){	
		// Same type rules as refLinkExists: StructuralFeature or null first, Union or null second.
		// The container's return value is passed straight back.
		if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)){
		throw new javax.jmi.reflect.TypeMismatchException(classStructuralFeature==null 
									? (classStructuralFeature=
										classForName("org.omg.cwm.objectmodel.core.StructuralFeature")) 
									: classStructuralFeature, firstEnd, firstEnd.refMetaObject());
	}
	if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.datatypes.Union)){
		throw new javax.jmi.reflect.TypeMismatchException(classUnion==null 
									? (classUnion=classForName("org.omg.cwm.foundation.datatypes.Union")) 
									: classUnion, secondEnd, secondEnd.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
}
/**
 * @param firstEnd 	RefObject
 * @param secondEnd 	RefObject
 * @return boolean
 * 
 * @throws TypeMismatchException
 */
public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd){
	// Checks and delegation mirror refAddLink, so a link stored through add can be removed by
	// passing the same two objects in the same order.
	if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)){
		throw new javax.jmi.reflect.TypeMismatchException(classStructuralFeature==null 
									? (classStructuralFeature=
										classForName("org.omg.cwm.objectmodel.core.StructuralFeature")) 
									: classStructuralFeature, firstEnd, firstEnd.refMetaObject());
	}
	if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.datatypes.Union)){
		throw new javax.jmi.reflect.TypeMismatchException(classUnion==null 
									? (classUnion=classForName("org.omg.cwm.foundation.datatypes.Union")) 
									: classUnion, secondEnd, secondEnd.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
}
private void setAssociationEnds(){
	// Runs only while an end is still unresolved; after both are found, later calls do nothing.
	if(___aeFirst == null || ___aeSecond == null){
		javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
		java.util.Iterator iter = assocMeta.getContents().iterator();
		// Non-AssociationEnd contents are skipped. The first AssociationEnd found becomes
		// ___aeFirst and the second becomes ___aeSecond, and any further ends are ignored.
		while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
			Object o = iter.next();
			if(o instanceof javax.jmi.model.AssociationEnd){
				if(___aeFirst == null){
					___aeFirst = (javax.jmi.model.AssociationEnd)o;
				}else if(___aeSecond == null){
					___aeSecond = (javax.jmi.model.AssociationEnd)o;
				}
			}
		}
	}
}
	public java.lang.String getAssociationId(){
return ___associationId;
}
	public void setAssociationId(java.lang.String associationId){
		___associationId  = associationId;
}
protected int getMofLayer(){
	// This is an M1-layer object, the same layer named by the MOF_PACKAGE_M1_ROOT checks above.
	return 1;
}
/**
 * Ends are resolved first, then all links stored under this association's id are returned.
 */
public Collection refAllLinks(){
	setAssociationEnds();	
	return ___associationImpl.refAllLinks(getAssociationId());
}
	public Collection refQuery(String endName, RefObject queryObject){
	setAssociationEnds();	
	java.util.Collection c = null;
	// The first end's name is tried first, so a name matching both ends goes to queryFirstEnd.
	// Example: the second end's name routes to querySecondEnd, which requires a Union. An unknown
	// name throws InvalidNameException.
	if(___aeFirst.getName().compareTo(endName) == 0){
		c = queryFirstEnd(queryObject);
	}else if(___aeSecond.getName().compareTo(endName) == 0){
		c = querySecondEnd(queryObject);
	}else{
		throw new javax.jmi.reflect.InvalidNameException(endName);
	}
	return c;
}
/**
 * mofId variants pass a string key straight to the container, with no type check on what it
 * identifies.
 */
public List queryFirstEnd(java.lang.String mofId){
	setAssociationEnds();
	return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
}
public java.util.List querySecondEnd(java.lang.String mofId){
	setAssociationEnds();
	return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
}
public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
 return ___associationImpl;

}
/**
 * ClassNotFoundException is rethrown as NoClassDefFoundError, so a failing lookup surfaces as an
 * Error from the type-check paths instead of a TypeMismatchException.
 */
static Class classForName(String className){
      try{
         return Class.forName(className);
      }catch(ClassNotFoundException e){
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
