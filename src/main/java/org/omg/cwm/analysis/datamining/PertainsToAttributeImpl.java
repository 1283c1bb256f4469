/*
 * Implements a JMI association that links AttributeUsageRelation objects (first end) to
 * MiningAttribute objects (second end), while the links themselves live in a shared
 * AssociationsContainer keyed by an association id. The typed calls add, remove and exists go
 * through the reflective ref* methods. Those methods check the end types, resolve the two
 * AssociationEnd metaobjects lazily, and then delegate to the container. The two getters query the
 * container directly. setAssociationImpl must run before any link operation, after the qualified
 * name is set, because it supplies both the container and the id. The remaining members hold
 * repository bookkeeping: MOF id, state, audit strings, package and instantiator.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * One instance stands for the association as a whole, not for a single link; every link call
 * passes both end objects.
 */
public class PertainsToAttributeImpl 
	 implements IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, PertainsToAttribute {
			
	// init static serialVersionUID with target specific value
	static final long serialVersionUID = -1560141827L;

	/**
	 * Static fields start as null, and the later declaration of refBaseObjectClass has no
	 * initializer, so the Class loaded and cached here is kept and reused.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation( (PertainsToAttributeImpl.refBaseObjectClass == null ) ? 
		(PertainsToAttributeImpl.refBaseObjectClass =  classForName("javax.jmi.reflect.RefBaseObject")) : PertainsToAttributeImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * A new instance starts as STATE_NEW; later changes pass through StateEnum.changeState in
	 * set___State.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject 							 ___metaObject;
	protected transient RefFeatured							 ___composite = null;
	protected transient IMMRObject							 ___instantiator;
	protected String 											 ___createdAt;
	protected String 											 ___createdBy;
	protected String 											 ___lastChangedAt;
	protected String 											 ___lastChangedBy;
	protected String 											 ___release;
	protected int 												 ___deprecated;
	protected String 											 ___qualifiedName;
	protected String 											 ___qualifiedNameImmediatePackage;
	protected transient RefPackage						 ___immediatePackage = null;

	/**
	 * The container, id and cached ends are transient, so after deserialization setAssociationImpl
	 * must be called again before links can be used.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;		
	/**
	 * Filled lazily by setAssociationEnds from the metaobject's contents and then reused; refQuery
	 * relies on their names to pick an end.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;
	
    /**
     * Leaves the repository and MOF id null; set___MofId or ___copy must supply them before
     * equals, hashCode or any repository call.
     */
    public PertainsToAttributeImpl () {
	}
	
	/**
	 * Each instance built this way gets a freshly generated MOF id, which then drives equals and
	 * hashCode.
	 */
	public PertainsToAttributeImpl (IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
		
	/**
	 * Goes through refLinkExists, so the type checks there apply here too.
	 */
	public boolean exists (AttributeUsageRelation AttributeUsage, MiningAttribute Attribute) throws javax.jmi.reflect.JmiException {
		return refLinkExists(AttributeUsage, Attribute);
	}
	
	/**
	 * Returns every first-end object linked to the given attribute, straight from the container.
	 */
	public Collection getAttributeUsage (MiningAttribute Attribute) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.querySecondEnd( ___associationId, Attribute);
	}
		
	/**
	 * The container returns a collection; only its first element is used, and the result is null
	 * when that collection is null or empty.
	 */
	public MiningAttribute getAttribute (AttributeUsageRelation AttributeUsage) throws javax.jmi.reflect.JmiException {
		java.util.Collection col = ___associationImpl.queryFirstEnd( ___associationId, AttributeUsage);
		MiningAttribute o = null;
		if (col != null && col.size()>0){
			java.util.Iterator iter = col.iterator();
			o = (MiningAttribute)iter.next();
		}
		return o;
	}
		
	public boolean add (AttributeUsageRelation AttributeUsage, MiningAttribute Attribute) throws javax.jmi.reflect.JmiException {
		return refAddLink(AttributeUsage, Attribute);
	}
	
	public boolean remove (AttributeUsageRelation AttributeUsage, MiningAttribute Attribute) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(AttributeUsage, Attribute);
	}
	
/**
 * Produces qualifiedName::mofId followed by Object's identity text in parentheses, for example
 * "Q::id (pkg.PertainsToAttributeImpl@1b6d3586) ".
 */
public String toString() {
		// overwrite existing implementation in base class  
		return 
			new StringBuffer()
				.append(___qualifiedName)
				.append("::")
				.append(___mofId)
				.append(" (")
				.append(super.toString())
				.append(") ")
				.toString();
	}

	public RefObject refMetaObject() {
		// Looked up by fixed qualified name on every call rather than cached; setAssociationEnds
		// casts the result to Association.
		return ___repository.selectM2ByName( "org.omg.cwm.analysis.DataMining.PertainsToAttribute", false);
	}
	
	/**
	 * The root package name acts as a marker for "no package": a cached root yields null, and when
	 * nothing is cached the package is resolved once from its qualified name and stored.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null){
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())){
				return null;
			}
		}
		else{
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		
		return ___immediatePackage; 
	}
	
	/**
	 * Resolves the immediate package first; both the null case and the root marker lead to the
	 * repository's M1 top-level package.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no immediate package, the repository's M1 top-level package is returned.
		if (rp == null){
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())){
			return ___repository.getTopLevelPackageM1();
		}
		
		// Asks the package for its own outermost package and keeps the immediate one if that call
		// gives null.
		if (rp != null && !rp.equals(this)){
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null){
				rp = rp_;
			}
		}
		return rp;
	}
	
	public String refMofId() {
		return ___mofId;
	}
	
	public java.util.Collection refVerifyConstraints (boolean deepVerify) {
		// verify constraints
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository(){
		return ___repository;
	}
	
	public void set___Repository(IRepository repository){
		___repository = repository;
	}

	/**
	 * Identity rests on the MOF id alone, and a bare String is compared as an id, so
	 * equals("someId") can be true; any other type compares against null and is false.
	 */
	public boolean equals(Object other){
		String otherMofId = null;
		if (other instanceof RefBaseObject){
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String){
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Agrees with equals, since equal objects share the same MOF id string.
	 */
	public int hashCode(){
		return ___mofId.hashCode();
	}

	public boolean is___Changed(){
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New(){
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State(){
		return ___state;
	}

	public void set___State(StateEnum state){
		// The new state is derived by StateEnum.changeState from the current and the requested
		// state, so the argument may not be stored as given.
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
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt(){
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy(){
		return ___lastChangedBy;
	}

	public void set___Release(String release){
		___release = release;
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

	// set___Composite 
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, package and audit data but not state, instantiator or association wiring;
	 * the composite is cleared rather than copied.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o){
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

	/**
	 * The root package is stored as null, matching how refImmediatePackage treats it.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null){
			if (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
				___immediatePackage = null;
				return;
			}
		}
		___immediatePackage = immediatePackage;
	}

	/**
	 * Walks up the instantiator chain and inserts each parent at the front, so the list runs from
	 * outermost to nearest; for this→A→B the steps give [A] then [B, A], and an object with no
	 * instantiator gives an empty list.
	 */
	public List get___ListOfInstantiators(){
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while ((parent != null)){
			if (list.size() == 0){
				list.add(parent);
			}
			else{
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
	 * The association id is taken from the qualified name, so set___QualifiedName must come first
	 * or the container will be keyed by null.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl){
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// Registers one multiplicity for each end with the container: the first with bounds 0 and
		// -1, the second exactly 1.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,-1, false, true), new MultiplicityTypeImpl(1,1, false, false), false, false);
	}
	
	/**
	 * queryEnd must equal one of the two cached metaobject ends, and the query is then dispatched
	 * by that end's name. Any other end raises InvalidCallException, and a query object of neither
	 * end type raises TypeMismatchException naming AttributeUsageRelation.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if(queryObject instanceof AttributeUsageRelation || queryObject instanceof MiningAttribute){
			setAssociationEnds();
			if(___aeFirst.equals(queryEnd)|| ___aeSecond.equals(queryEnd)){
				return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
			}
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		throw new TypeMismatchException((attributeUsageRelationClass == null)?(attributeUsageRelationClass = classForName("org.omg.cwm.analysis.datamining.AttributeUsageRelation")):attributeUsageRelationClass, queryObject, queryObject.refMetaObject());
	}
	
	/**
	 * Accepts only an AttributeUsageRelation and returns the objects linked to it at the other
	 * end; getAttribute relies on this.
	 */
	public List queryFirstEnd (RefObject queryObject) {
		
		if(queryObject instanceof AttributeUsageRelation){
			setAssociationEnds();
			return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		}
		throw new TypeMismatchException((attributeUsageRelationClass == null)?(attributeUsageRelationClass = classForName("org.omg.cwm.analysis.datamining.AttributeUsageRelation")):attributeUsageRelationClass, queryObject, queryObject.refMetaObject());
	}
	
	public List querySecondEnd (RefObject queryObject) {
		if(queryObject instanceof MiningAttribute){
			setAssociationEnds();
			return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		}
		throw new TypeMismatchException((miningAttributeClass == null)?(miningAttributeClass = classForName("org.omg.cwm.analysis.datamining.MiningAttribute")):miningAttributeClass, queryObject, queryObject.refMetaObject());
	}
	
	/**
	 * Null is accepted for either end and passed on to the container; when both ends have the
	 * wrong type, the first end's mismatch is the one reported.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if( (firstEnd == null || firstEnd instanceof AttributeUsageRelation) && (secondEnd == null || secondEnd instanceof MiningAttribute) ){
			setAssociationEnds();
			return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd);
		}
		
		if(!(firstEnd == null || firstEnd instanceof AttributeUsageRelation)){
			throw new TypeMismatchException((attributeUsageRelationClass == null)?(PertainsToAttributeImpl.attributeUsageRelationClass = classForName("org.omg.cwm.analysis.datamining.AttributeUsageRelation")):attributeUsageRelationClass, firstEnd, firstEnd.refMetaObject() );
		}
		
		// If we reach here secondEnd is not null !
		throw new TypeMismatchException((miningAttributeClass == null)?(miningAttributeClass = classForName("org.omg.cwm.analysis.datamining.MiningAttribute")):miningAttributeClass, secondEnd, secondEnd.refMetaObject());
	}
	
	/**
	 * Both ends are checked before the container is touched, so a type error leaves the links
	 * unchanged.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if(!(firstEnd == null || firstEnd instanceof AttributeUsageRelation)){
			throw new TypeMismatchException((attributeUsageRelationClass == null)?(PertainsToAttributeImpl.attributeUsageRelationClass = classForName("org.omg.cwm.analysis.datamining.AttributeUsageRelation")):attributeUsageRelationClass, firstEnd, firstEnd.refMetaObject());
		}
		if(!(secondEnd == null || secondEnd instanceof MiningAttribute)){
			throw new TypeMismatchException((miningAttributeClass == null)?(miningAttributeClass = classForName("org.omg.cwm.analysis.datamining.MiningAttribute")):miningAttributeClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if(!(firstEnd == null || firstEnd instanceof AttributeUsageRelation)){
			throw new TypeMismatchException((attributeUsageRelationClass == null)?(PertainsToAttributeImpl.attributeUsageRelationClass = classForName("org.omg.cwm.analysis.datamining.AttributeUsageRelation")):attributeUsageRelationClass, firstEnd, firstEnd.refMetaObject());
		}
		if(!(secondEnd == null || secondEnd instanceof MiningAttribute)){
			throw new TypeMismatchException((miningAttributeClass == null)?(miningAttributeClass = classForName("org.omg.cwm.analysis.datamining.MiningAttribute")):miningAttributeClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	/**
	 * Takes the first AssociationEnd in the metaobject's contents as the first end and the next
	 * one as the second; the continue stops a single element from filling both. If fewer than two
	 * ends are found, the fields stay unset and the scan runs again on the next call.
	 */
	private void setAssociationEnds(){
		if(___aeFirst == null || ___aeSecond == null){
			Association assocMeta = (Association)refMetaObject();
			java.util.Collection contents = assocMeta.getContents();
			java.util.Iterator iter = contents.iterator();
			while(iter.hasNext() && (___aeFirst==null || ___aeSecond == null)){
				Object o = iter.next();
				if (o instanceof AssociationEnd){
					if (___aeFirst == null){
						___aeFirst = (AssociationEnd)o;
						continue;
					}
					else if (___aeSecond == null ){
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
	
	/**
	 * Marks instances as living on the M1 (model instance) layer of the MOF hierarchy.
	 */
	protected int getMofLayer(){
		return 1;
	}
	
public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	
	/**
	 * Names are compared exactly; a name matching neither end raises InvalidNameException, and the
	 * chosen end's query method still checks the object's type.
	 */
	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		if (___aeFirst.getName().compareTo(endName) == 0){
			c = queryFirstEnd(queryObject);
		}
		else if (___aeSecond.getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		}
		else{
			throw new InvalidNameException(endName);
		}
		return c;
	}
	
	/**
	 * Queries by MOF id string with no type check on the object behind it.
	 */
	public java.util.List queryFirstEnd (String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
	
	public java.util.List querySecondEnd (String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
	static Class refBaseObjectClass;
	static Class attributeUsageRelationClass;
	static Class miningAttributeClass;
	
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
	 * Class lookups in throw expressions and static initialization need no try blocks.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} 
	} 
	
}
