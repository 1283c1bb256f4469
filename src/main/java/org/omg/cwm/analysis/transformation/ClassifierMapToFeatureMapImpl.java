/*
 * Manages links between FeatureMap objects (first end) and ClassifierMap objects (second end) in a
 * repository. The typed methods exists, add and remove pass straight to refLinkExists, refAddLink
 * and refRemoveLink. Those check argument types, resolve the two association ends lazily from the
 * metaobject, and forward to an AssociationsContainer keyed by the association id.
 * setAssociationImpl has to run before any link or query call, because it supplies the container
 * and copies the qualified name into the association id. The remaining members hold repository
 * bookkeeping: MOF id, state, audit strings, package and instantiator links, with equality and
 * hashing by MOF id.
 */
package org.omg.cwm.analysis.transformation;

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

public class ClassifierMapToFeatureMapImpl implements IMMRObject, IMMRAssociation, ClassifierMapToFeatureMap {
	static final long serialVersionUID = -1528888676;
static Class refBaseObjectClass; static Class featureMapClass; static Class classifierMapClass;
	/**
	 * The static field refBaseObjectClass starts null here, so the RefBaseObject class is loaded
	 * through loadClass and cached in it.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass =
                loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass );
	protected String ___mofId;
	/**
	 * New instances start in STATE_NEW; later changes go through set___State, which passes the
	 * current and requested states to StateEnum.changeState.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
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
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
        /**
         * These four fields are transient, so they are null after deserialization until
         * setAssociationImpl runs again and a call to setAssociationEnds refills the ends.
         */
        protected transient AssociationsContainer ___associationImpl;
        protected transient String ___associationId;
        protected transient AssociationEnd ___aeFirst;
        protected transient AssociationEnd ___aeSecond;
	
	/**
	 * Leaves ___mofId null, so equals and hashCode throw a NullPointerException until set___MofId
	 * or ___copy supplies an id.
	 */
	public ClassifierMapToFeatureMapImpl(){
}
	
	public ClassifierMapToFeatureMapImpl(IRepository repository){
	super();
	___repository = repository;
	// Each instance built through this constructor gets a freshly generated MOF id, which then
	// drives equals and hashCode.
	___mofId = Repository.createMofId();
}
	
	public boolean exists(FeatureMap featureMap, ClassifierMap classifierMap) throws JmiException{
	return refLinkExists(featureMap, classifierMap);
}
	
	public Collection getFeatureMap(ClassifierMap classifierMap) throws JmiException{
	// Querying the second end with a ClassifierMap yields its FeatureMaps; unlike querySecondEnd,
	// this path does no type check and does not resolve the association ends.
	return ___associationImpl.querySecondEnd(___associationId, classifierMap);
}
	
	public ClassifierMap getClassifierMap(FeatureMap featureMap) throws JmiException{
	// Only the first element of the first-end query is returned; a null or empty result gives
	// null.
	Collection col = ___associationImpl.queryFirstEnd(___associationId, featureMap);
	ClassifierMap o = null;
	if(col != null && col.size() > 0){
		Iterator iter = col.iterator();
		o = (ClassifierMap)iter.next();
	}
	return o;
}
	
	public boolean add(FeatureMap featureMap, ClassifierMap classifierMap) throws JmiException{
	return refAddLink(featureMap, classifierMap);
}
	
	public boolean remove(FeatureMap featureMap, ClassifierMap classifierMap) throws JmiException{
	return refRemoveLink(featureMap, classifierMap);
}
	
	public String toString(){
	// Produces text such as "name::id (…) ", with Object's default toString in the parentheses.
	return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}
	
	public RefObject refMetaObject(){
	// The metaobject is looked up by its fixed M2 name on every call and is not cached;
	// setAssociationEnds casts the result to Association.
	return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.ClassifierMapToFeatureMap", false);
}
	
	public RefPackage refImmediatePackage(){
	// A cached package that is the M1 root is reported as null. A cached package that is not the
	// root is returned unchanged.
	if(___immediatePackage != null){
		if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
			return null;
		}
	}
	else
	if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
		// With no cached package, the package is resolved from the stored qualified name, unless
		// that name is the M1 root, and cached for later calls.
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	}
	return ___immediatePackage;}
	
	/**
	 * When there is no immediate package, or it is the M1 root, the repository's M1 top-level
	 * package is returned. Otherwise the result is the immediate package's outermost package,
	 * falling back to the immediate package when that is null.
	 */
	public RefPackage refOutermostPackage(){
	RefPackage rp = refImmediatePackage();
	if (rp == null) {
		return ___repository.getTopLevelPackageM1();
	} else if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	} else if (rp != null && !rp.equals(this)) {
		// Asks the immediate package for its own outermost package and keeps the immediate package
		// if that answer is null.
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null) rp = rp_;
	}
	return rp;
}
	
	public String refMofId(){
	return ___mofId;
}
	
	public Collection refVerifyConstraints(boolean deepVerify){
	// Constraint checking is delegated to a new Verifyer on each call; deepVerify is passed
	// through unchanged.
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
}
	
	public IRepository get___Repository(){
	return ___repository;
}
	
	public void set___Repository(IRepository repository){
	___repository = repository;
}
	
	public boolean equals(Object other){
	String otherMofId = null;
	// Accepts either another repository object or a bare MOF id string, so equals("id") is true
	// when the ids match; any other type compares against null and gives false.
	if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String) otherMofId = (String) other;
	return ___mofId.equals(otherMofId);
}
	
	public int hashCode(){
	return ___mofId.hashCode();
}
	
	public boolean is___Changed(){
	return ___state == StateEnum.STATE_CHANGED? true: false;
}
	
	public boolean is___New(){
	return ___state == StateEnum.STATE_NEW? true: false;
}
	
	public StateEnum get___State(){
	return ___state;
}
	
	public void set___State(StateEnum state){
	// The resulting state comes from StateEnum.changeState applied to the old and requested
	// states, so it may differ from the argument.
	___state = StateEnum.changeState(___state, state);
}
	
	public String get___GeneratorVersion(){
	return ___generatorVersion;
}
	
	public void set___CreatedAt(String createdAt){
	___createdAt= createdAt;
}
	
	public String get___CreatedAt(){
	return ___createdAt;
}
	
	public void set___CreatedBy(String createdBy){
	___createdBy= createdBy;
}
	
	public String get___CreatedBy(){
	return ___createdBy;
}
	
	public void set___LastChangedAt(String lastChangedAt){
	___lastChangedAt= lastChangedAt;
}
	
	public String get___LastChangedAt(){
	return ___lastChangedAt;
}
	
	public void set___LastChangedBy(String lastChangedBy){
	___lastChangedBy= lastChangedBy;
}
	
	public String get___LastChangedBy(){
	return ___lastChangedBy;
}
	
	public void set___Release(String release){
	___release= release;
}
	
	public String get___Release(){
	return ___release;
}
	
	public void set___Deprecated(int deprecated){
	___deprecated= deprecated;
}
	
	public int get___Deprecated(){
	return ___deprecated;
}
	
	public void set___ImmediateComposite(RefFeatured feature){
	___composite = feature;
}
	
	/**
	 * Copies identity, naming, package and audit fields from o but clears the composite. State,
	 * instantiator and the association fields keep their current values.
	 */
	public void ___copy(IMMRObject o){
	___mofId= o.get___MofId();
	___repository= o.get___Repository();
	___qualifiedName= o.get___QualifiedName();
	___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
	___immediatePackage = o.get___ImmediatePackage();
	___composite = null;
	___createdAt= o.get___CreatedAt();
	___createdBy= o.get___CreatedBy();
	___lastChangedAt= o.get___LastChangedAt();
	___lastChangedBy= o.get___LastChangedBy();
	___release= o.get___Release();
	___deprecated= o.get___Deprecated();
}
	
	public String get___MofId(){
	return ___mofId;
}
	
	public void set___MofId(String mofId){
	___mofId= mofId;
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
	___qualifiedName= qualifiedName;
}
	
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
	___qualifiedNameImmediatePackage= qualifiedNameImmediatePackage;
}
	
	public void set___ImmediatePackage(RefPackage immediatePackage){
	// The M1 root package is stored as null, so a later refImmediatePackage call falls back to
	// resolving from the qualified package name.
	if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		___immediatePackage = null;
	else
		___immediatePackage = immediatePackage;
}
	
	@SuppressWarnings("unchecked")
	public List get___ListOfInstantiators(){
	// Walks up the instantiator chain and inserts each ancestor at the front, so the list runs
	// from the outermost ancestor down to the direct instantiator. For example, if this object's
	// instantiator is A and A's is B, the result is [B, A]; with no instantiator it is empty.
	ArrayList list = new ArrayList(1);
	IMMRObject parent = get___Instantiator();
	while(parent != null){
		if (list.size() == 0) list.add(parent);
		else list.add(0, parent);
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
	
	public void setAssociationImpl(AssociationsContainer associationImpl){
		___associationImpl = associationImpl;
		// The association id is the current qualified name, so set___QualifiedName must be called
		// before this method.
		setAssociationId(___qualifiedName);
		// Registers the end multiplicities for this association id: 0 to unbounded (upper -1) for
		// the first, and 0 to 1 for the second.
		___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0,-1,false,true),new MultiplicityTypeImpl(0,1,false,false),false,true);
	}
	
	public Collection refQuery(RefObject queryEnd, RefObject queryObject){
	// Either end type is accepted for the query object, though the mismatch error names
	// FeatureMap. queryEnd must then equal one of the two cached ends, and dispatch happens by
	// that end's name.
	if(queryObject instanceof FeatureMap || queryObject instanceof ClassifierMap);
	else
        throw new TypeMismatchException(featureMapClass == null ? (featureMapClass = loadClass("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, queryObject, queryObject.refMetaObject());
	setAssociationEnds();
	if(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	else
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
}
	
	public List queryFirstEnd(RefObject queryObject){
	// Querying by the first end requires a FeatureMap; the container then returns the linked
	// objects from the other end.
	if(queryObject instanceof FeatureMap);
	else
        throw new TypeMismatchException(featureMapClass == null ? (featureMapClass = loadClass("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, queryObject, queryObject.refMetaObject());
	setAssociationEnds();
	return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}
	
	public List querySecondEnd(RefObject queryObject){
	if(queryObject instanceof ClassifierMap);
	else
        throw new TypeMismatchException(classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap")) : classifierMapClass, queryObject, queryObject.refMetaObject());
	setAssociationEnds();
	return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}
	
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
	// Type Matching of FirstEnd
	if(firstEnd == null || firstEnd instanceof FeatureMap);
	else
        throw new TypeMismatchException(featureMapClass == null ? (featureMapClass = loadClass("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, firstEnd, firstEnd.refMetaObject());
	// Type Matching of SecondEnd
	if(secondEnd == null || secondEnd instanceof ClassifierMap);
	else
        throw new TypeMismatchException(classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap")) : classifierMapClass, secondEnd, secondEnd.refMetaObject());
	setAssociationEnds();
	return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd); 
}
	
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
	// Type Matching of FirstEnd
	if(firstEnd == null || firstEnd instanceof FeatureMap);
	else
        throw new TypeMismatchException(featureMapClass == null ? (featureMapClass = loadClass("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, firstEnd, firstEnd.refMetaObject());
	// Type Matching of SecondEnd
	if(secondEnd == null || secondEnd instanceof ClassifierMap);
	else
        throw new TypeMismatchException(classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap")) : classifierMapClass, secondEnd, secondEnd.refMetaObject());
	// Closure Violation
	if(firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()){
		// both sides belongs to IMMRObject.
		if(firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject){
			// throw closure violation only if both sides throw constraint violations.
			if(((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations())
				throw new ClosureViolationException(firstEnd, secondEnd);
		}
                // at least one side is not an IMMRObject.
                else{
			throw new ClosureViolationException(firstEnd, secondEnd);
		}	
	}
	setAssociationEnds();
	return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
}
	
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
	// Type Matching of FirstEnd
	if(firstEnd == null || firstEnd instanceof FeatureMap);
	else
        throw new TypeMismatchException(featureMapClass == null ? (featureMapClass = loadClass("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, firstEnd, firstEnd.refMetaObject());
	// Type Matching of SecondEnd
	if(secondEnd == null || secondEnd instanceof ClassifierMap);
	else
        throw new TypeMismatchException(classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap")) : classifierMapClass, secondEnd, secondEnd.refMetaObject());
	// Removal does no closure check, so links can be removed between ends in different packages.
	setAssociationEnds();
	return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
}
 
        @SuppressWarnings("unchecked")
	private void setAssociationEnds(){
		// Runs the metaobject lookup only while an end is still missing; once both are cached,
		// later calls return at once.
		if(___aeFirst == null || ___aeSecond == null){
	      Association assocMeta = (javax.jmi.model.Association)refMetaObject();
	      Iterator iter = assocMeta.getContents().iterator();
	      while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
		Object o = iter.next();
		if(o instanceof AssociationEnd){
		  // Ends are taken in the order the metaobject's contents list them: the first
		  // AssociationEnd found becomes the first end and the second becomes the second end. The
		  // loop stops as soon as both are set.
		  if(___aeFirst == null)
		    ___aeFirst = (AssociationEnd)o;
		  else if(___aeSecond == null)
		    ___aeSecond = (AssociationEnd)o;
		}
	      }
	    }  
	}  
	
	public String getAssociationId(){
	    return ___associationId	;
    }
	
	public void setAssociationId(String associationId){
	    ___associationId = associationId;
    }
	
	protected int getMofLayer(){
	    return 1;
    }
	
	@SuppressWarnings("unchecked")
	public Collection refAllLinks(){
	setAssociationEnds();
	return ___associationImpl.refAllLinks(getAssociationId());
}
	
	@SuppressWarnings("unchecked")
	public Collection refQuery(String endName, RefObject queryObject){
	setAssociationEnds();
	Collection c = null;
	// The first end's name is checked first, so if both ends shared a name the first end would
	// win; a name matching neither end raises InvalidNameException.
	if(___aeFirst.getName().compareTo(endName) == 0)
	  c = queryFirstEnd(queryObject);
	else if(___aeSecond.getName().compareTo(endName) == 0)
	  c = querySecondEnd(queryObject);
	else
	  throw new InvalidNameException(endName);
	return c;	
}
	
	/**
	 * These MOF-id lookups skip the type checks and go straight to the container under the current
	 * association id.
	 */
	public List queryFirstEnd(String mofId){
	setAssociationEnds();
	return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}
	
	public List querySecondEnd(String mofId){
	setAssociationEnds();
	return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}
	
	public AssociationsContainer get___AssociationsContainer(){
	    return ___associationImpl;
    }
	/**
	 * Class-loading failure is rethrown as NoClassDefFoundError. The type checks therefore raise
	 * an Error rather than a JMI exception when a class is missing.
	 */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
 }
