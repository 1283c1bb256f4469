/*
 * Implements a repository association whose first end is a member expression and whose second end
 * is a member, with link storage and lookups delegated to an AssociationsContainer under an
 * association id. setAssociationImpl must run before any link call, since it sets that container,
 * takes the id from the qualified name and registers end information. Each typed link operation
 * checks its end types, lazily resolves the two AssociationEnd metadata objects from the
 * metaobject, then forwards to the container. The class also keeps repository bookkeeping:
 * identity by MOF id, object state, creation and change stamps, package placement and the
 * instantiator chain.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression;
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

public class IBIMemberExpressionReferenceMemberImpl
	implements IMMRObject, IMMRAssociation, IBIMemberExpressionReferenceMember
 {

	//-----serialVersionUID&___location
	final static long serialVersionUID = 432941795L;
	/**
	 * The Class is loaded on first use and cached in refBaseObjectClass; that field has no
	 * initializer, so the value stored here during static initialization is kept.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(IBIMemberExpressionReferenceMemberImpl.refBaseObjectClass==null?(IBIMemberExpressionReferenceMemberImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):IBIMemberExpressionReferenceMemberImpl.refBaseObjectClass);
	
	//-----Internal Attributes
	protected String ___mofId;
	/**
	 * Every object starts as new; later transitions go through set___State and
	 * StateEnum.changeState.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/**
	 * Holds the same literal that get___GeneratorVersion returns.
	 */
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Cleared rather than copied by ___copy.
	 */
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	
	//-----m2StateInformation
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	//-----packaging information
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache for refImmediatePackage, filled from ___qualifiedNameImmediatePackage on first access;
	 * the root package is kept as null by set___ImmediatePackage.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	//----- Association implementation container
	protected transient AssociationsContainer ___associationImpl;
	
	//----- The association ID
	protected transient String ___associationId;
	
	//-----Facts about association
	protected transient AssociationEnd ___aeFirst;
	/**
	 * Both ends are filled lazily by setAssociationEnds, in the order they appear in the
	 * metaobject's contents, and are transient, so they are resolved again after deserialization.
	 */
	protected transient AssociationEnd ___aeSecond;
	
	/**
	 * Class caches filled by loadClass on first use, mostly when an exception has to name the
	 * expected type.
	 */
	static Class refBaseObjectClass;
	static Class iBIMemberExpressionClass;
	static Class iBIMemberClass;

	//------ Setup
	public IBIMemberExpressionReferenceMemberImpl(){
	}

	/**
	 * Only this constructor assigns a MOF id; after the no-arg constructor the id stays null until
	 * set___MofId or ___copy, and equals or hashCode would throw a NullPointerException before
	 * then.
	 */
	public IBIMemberExpressionReferenceMemberImpl(IRepository repository){
		___repository=repository;
		___mofId=Repository.createMofId();
	}
 
	public boolean exists(IBIMemberExpression MemberExpression, IBIMember Member)
		throws JmiException{
		// Goes through refLinkExists, so both ends are type-checked and the association ends are
		// resolved first.
		return refLinkExists(MemberExpression, Member);
	}

	public Collection getMemberExpression(IBIMember Member)
		throws JmiException{
		// Returns the container's second-end query for the member, like querySecondEnd, but
		// without its type check or end resolution.
		return ___associationImpl.querySecondEnd(___associationId, Member);
	}

	public IBIMember getMember(IBIMemberExpression MemberExpression)
		throws JmiException{
		// The container's first-end query for an expression yields the members linked to it.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, MemberExpression);
		
		IBIMember o = null;
		
		// No link, whether the result is null or empty, gives a null result.
		if(col == null || col.size() <= 0){
			//do nothing
		}else{
			Iterator iter = col.iterator();
			// Only the first linked member is returned; any further ones are ignored.
			o = (IBIMember)iter.next();
		}
		
		return o;
	}

	public boolean add(IBIMemberExpression MemberExpression, IBIMember Member)
		throws JmiException{
		
		return refAddLink(MemberExpression, Member);
	}

	public boolean remove(IBIMemberExpression MemberExpression, IBIMember Member)
		throws JmiException{
			
		return refRemoveLink(MemberExpression, Member);
	}

	public String toString(){
		// Produces the qualified name, "::", the MOF id and Object's default text in parentheses,
		// for example "a.B::id7 (...@1f2a) ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject(){
		// Looks the metaobject up in the M2 layer by this fixed name on every call; the repository
		// must implement IRepositoryM2 for the cast to succeed.
		return ((IRepositoryM2)___repository).selectM2ByName(
			"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",false);
	}

	public RefPackage refImmediatePackage(){

		if(___immediatePackage!=null){
			// A cached root package is reported as null but left in the cache.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
								return null;
		}

		}else{
		
			// With nothing cached, the package is resolved by name from the top-level M1 package
			// and cached, unless the name is null or the root name, in which case null is
			// returned.
			if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
				___immediatePackage = 
					((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage(){
	 	
		RefPackage rp = refImmediatePackage();
		
		if(rp == null){
			return (RefPackage)this;
		}
			
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
			return (RefPackage)this;
		}
 
		// The package is asked for its own outermost package unless it is this object; a null
		// answer keeps the immediate package as the result.
		if(rp != null && ! ((RefBaseObject)rp).equals(this)){
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			
			if(rp_ != null){
				rp = rp_;
			}
		}
		
		return rp;
	}

	public String refMofId(){
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify){
		// A new Verifyer is created for each call and checks this object, recursing when
		// deepVerify is true.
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
	 * Equality is by MOF id alone: another RefBaseObject matches when its refMofId is equal, and a
	 * String matches when it equals the id; any other value compares against null and is unequal.
	 */
	public boolean equals(Object other){
		String otherMofId = null;
		
		if(other instanceof RefBaseObject ){
 
			otherMofId = ((RefBaseObject )other).refMofId();
		}else if(other instanceof String){
			otherMofId = (String)other;
		}
		
		return ___mofId.equals(otherMofId);
	}

	public int hashCode(){
		// Consistent with equals for RefBaseObject arguments, as both rest only on the MOF id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed(){
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New(){
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State(){
		return ___state;
	}

	public void set___State(StateEnum state){
		// The new state is decided by StateEnum.changeState from the current and requested states,
		// so the result may differ from the value passed.
		___state = StateEnum.changeState(___state,state);
	}

	public String get___GeneratorVersion(){
		return "1.1.1";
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

	public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	}

	/**
	 * Copies identity, repository, package data and stamps from o; state, instantiator,
	 * association container, association id and cached ends are left as they were.
	 */
	public void ___copy(IMMRObject o){
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null; // the copy does not take over the composite
		
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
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

	public void set___ImmediatePackage(RefPackage immediatePackage){
		
		// A root package is stored as null, so refImmediatePackage and get___ImmediatePackage
		// never return it from this setter.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			___immediatePackage = null;
		}else{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and puts each parent at the front, so the list runs from
	 * the outermost instantiator to the direct one: if B instantiated this and A instantiated B,
	 * the result is [A, B]. With no instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators(){
	 
		List list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		
		while(parent != null){
			if(list.size() == 0){
				list.add(parent);
			}else{
				list.add(0, parent);
			}
			 
			parent = parent.get___Instantiator();
		}
		
		return  list;
	}

	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator){
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations(){
		return false;
	}

	public void setAssociationImpl(AssociationsContainer associationImpl){
		
		___associationImpl = associationImpl;
		
		// The qualified name must already be set, because it becomes the association id here and
		// the key for the end information below.
		setAssociationId(___qualifiedName);
 
		// Registers multiplicity and flag information for both ends in the container under the
		// qualified name.
		___associationImpl.addAssociationEndInfo(___qualifiedName,
												 new MultiplicityTypeImpl(0,-1,false,true),
												 new MultiplicityTypeImpl(0,1,false,false),
												 false, 
												 false);
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject){
		// Ends are resolved before the checks below, which compare queryEnd against them.
		setAssociationEnds();
		// An object of either end type passes here; whether it fits the chosen end is checked
		// again in queryFirstEnd or querySecondEnd, so a member queried on the first end still
		// fails there with a TypeMismatchException.
		if(!(queryObject instanceof IBIMemberExpression) && !(queryObject instanceof IBIMember)){
			// The exception names the expression type as the expected type even though a member
			// would also have been accepted.
			throw new TypeMismatchException(iBIMemberExpressionClass==null?
 
					(iBIMemberExpressionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression")):iBIMemberExpressionClass,
						queryObject, ((RefBaseObject)queryObject).refMetaObject());
						
		}else if(!((RefBaseObject)___aeFirst).equals(queryEnd) &&
			!((RefBaseObject)___aeSecond).equals(queryEnd)){
			// A queryEnd that is neither of this association's ends is rejected; a matching one is
			// dispatched by its name.
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}

		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	/**
	 * Takes a first-end object and returns the second-end objects linked to it.
	 */
	public List queryFirstEnd(RefObject queryObject){
		if(!(queryObject instanceof IBIMemberExpression)){
			throw new TypeMismatchException(iBIMemberExpressionClass==null?
			
			(iBIMemberExpressionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression")):iBIMemberExpressionClass,
				queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		
	}

	/**
	 * Takes a second-end object and returns the first-end objects linked to it.
	 */
	public List querySecondEnd(RefObject queryObject){
		if(!(queryObject instanceof IBIMember)){
			throw new TypeMismatchException(iBIMemberClass==null?
			
			(iBIMemberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")):iBIMemberClass,
				queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
		
		// A null end skips the type check and is forwarded to the container as it is.
		if(firstEnd != null && !(firstEnd instanceof IBIMemberExpression)){
			throw new TypeMismatchException(iBIMemberExpressionClass==null?
				
				(iBIMemberExpressionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression")):iBIMemberExpressionClass,
					firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
			
		if(secondEnd != null && !(secondEnd instanceof IBIMember)){
			throw new TypeMismatchException(iBIMemberClass==null?
			
			(iBIMemberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")):iBIMemberClass,
				secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Applies the same end checks as refLinkExists before the container adds the link.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
		if(firstEnd != null && !(firstEnd instanceof IBIMemberExpression)){
			throw new TypeMismatchException(iBIMemberExpressionClass==null?
			
			(iBIMemberExpressionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression")):iBIMemberExpressionClass,
				firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		
			
		if(secondEnd != null && !(secondEnd instanceof IBIMember)){
			throw new TypeMismatchException(iBIMemberClass==null?
			
			(iBIMemberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")):iBIMemberClass,
				secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Applies the same end checks as refLinkExists before the container removes the link.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
		if(firstEnd != null && !(firstEnd instanceof IBIMemberExpression)){
			throw new TypeMismatchException(iBIMemberExpressionClass==null?
			
			(iBIMemberExpressionClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression")):iBIMemberExpressionClass,				
				firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
			
		if(secondEnd != null && !(secondEnd instanceof IBIMember)){
			throw new TypeMismatchException(iBIMemberClass==null?
			
			(iBIMemberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")):iBIMemberClass,
				secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	private void setAssociationEnds(){
 
		// Runs the lookup only while an end is missing; once both are cached, later calls return
		// at once.
		if(___aeFirst == null || ___aeSecond == null){
			Association assocMeta = (Association)refMetaObject();
		 
			java.util.Iterator iter = ((Namespace)assocMeta).getContents().iterator();
		 
			// Takes the first two AssociationEnd entries in content order and stops as soon as
			// both are set; other content types are skipped.
			while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
				Object o = iter.next();
				
				if(o instanceof AssociationEnd){
					if(___aeFirst == null){
						___aeFirst = (AssociationEnd)o;
					}else if(___aeSecond == null){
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
		// Marks this object as belonging to the M1 layer of the repository.
		return 1;
	}

	public Collection refAllLinks(){
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject){
		setAssociationEnds();
		Collection c = null;
		
		// The end name must match exactly, and the first end is tried before the second; an
		// unknown name raises InvalidNameException.
		if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0){
			c = queryFirstEnd(queryObject);
		}else if(((ModelElement)___aeSecond).getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		}else{
			throw new InvalidNameException(endName);
		}
		
		return c;
	}

	/**
	 * Unlike the RefObject overload, this query by MOF id does no type check on the queried
	 * object.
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
	 * Loads the named class, rethrowing a ClassNotFoundException as a
	 * NoClassDefFoundError carrying the same message.
	 * 
	 * @param className The name of the class to load
	 *  
	 * @return instance of java.lang.Class
	 * 
	 * @exception NoClassDefFoundError if the class could not be found.
	 */
	static Class loadClass(String className){
		
		try{
			return java.lang.Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
