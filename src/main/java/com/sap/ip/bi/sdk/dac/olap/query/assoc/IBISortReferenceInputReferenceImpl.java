/*
 * Implements a JMI association whose first end is a sort (IBISort) and whose second end is an
 * input reference (IBIInputReference). The links themselves live in an AssociationsContainer under
 * the association id. The typed methods call the ref* methods. These check argument types, lazily
 * resolve the two AssociationEnd metaobjects from the repository's M2 metadata, and then delegate
 * to the container. setAssociationImpl must run after the qualified name is set, because that name
 * becomes the association id; until then ___associationImpl is null and every link or query call
 * fails. The remaining members keep identity, lifecycle state, audit strings and package placement
 * for the repository.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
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

public class IBISortReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBISortReferenceInputReference {
	
	static final long serialVersionUID = 406428190L;
	/**
	 * Static fields initialize in textual order, and refBaseObjectClass has no initializer, so it
	 * is still null here; classForName runs once and the ternary stores the result for later
	 * reuse.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(IBISortReferenceInputReferenceImpl.refBaseObjectClass == null
					? (IBISortReferenceInputReferenceImpl.refBaseObjectClass = classForName(
							"javax.jmi.reflect.RefBaseObject"))
					: IBISortReferenceInputReferenceImpl.refBaseObjectClass);

	/**
	 * Sole basis of equals and hashCode, so it must be non-null before either is called.
	 */
	protected String ___mofId;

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

	/**
	 * Cache filled by refImmediatePackage; null stands both for "not resolved yet" and for the M1
	 * root package.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Holds the actual links for this association, addressed by ___associationId; set only through
	 * setAssociationImpl.
	 */
	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

	/**
	 * Filled together with ___aeSecond by setAssociationEnds on first use, then reused.
	 */
	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	// lazily resolved class objects used for type mismatch reporting
	static Class refBaseObjectClass;
	static Class ibiSortClass;
	static Class ibiInputReferenceClass;

	
	/**
	 * Leaves ___mofId and ___repository null; set___MofId or ___copy must run before equals,
	 * hashCode or any repository lookup.
	 */
	public IBISortReferenceInputReferenceImpl() {
	}
	
	/**
	 * Binds the repository and assigns a fresh MOF id, so the object is usable for equality at
	 * once.
	 */
	public IBISortReferenceInputReferenceImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();	
	}
	
	/**
	 * Goes through refLinkExists, so a non-null argument of the wrong type raises
	 * TypeMismatchException.
	 */
	public boolean exists(IBISort Sort, IBIInputReference Expression) throws JmiException {
			return refLinkExists(Sort, Expression);
	}
	
	/**
	 * Passes the input reference straight to the container's second-end query with no type check;
	 * the result is whatever sorts the container holds for it.
	 */
	public Collection getSort(IBIInputReference Expression) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, Expression);
	}
		    
	/**
	 * Of the collection linked to the sort, only its first element is returned; a null or empty
	 * result yields null.
	 */
	public IBIInputReference getExpression(IBISort Sort) throws JmiException {
		Collection col = ___associationImpl.queryFirstEnd(___associationId, Sort);
		IBIInputReference o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIInputReference)iter.next();
		} 
		return o;
	}		

	/**
	 * Returns the container's answer unchanged after refAddLink's type checks.
	 */
	public boolean add(IBISort Sort, IBIInputReference Expression) throws JmiException {
		return refAddLink(Sort, Expression);
	}
		
	public boolean remove(IBISort Sort, IBIInputReference Expression) throws JmiException {
		return refRemoveLink(Sort, Expression);
	}		
	
	/**
	 * For qualified name "A.B" and id "X", this gives "A.B::X (" plus Object's default string plus
	 * ") ".
	 */
	public String toString() {
		return new StringBuffer()
					.append(___qualifiedName)
					.append("::")
					.append(___mofId)
					.append(" (")
					.append(super.toString())
					.append(") ").toString();
	}


	public RefObject refMetaObject() { 
		// Needs a repository that also implements IRepositoryM2; the metaobject is looked up by
		// this association's full interface name on every call.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISortReferenceInputReference", false);
	}

		
	/**
	 * A cached package is returned unless it is the M1 root, which maps to null. Otherwise the
	 * package is resolved by qualified name from the top-level M1 package and cached. A null name
	 * or the root name leaves the cache empty, so null is returned.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			} 
		} else {
			if (___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);								
			} 		
		}
		return ___immediatePackage;		
	}

	/**
	 * Climbs recursively through each immediate package's refOutermostPackage; if that returns
	 * null, the nearer package rp is kept as the answer.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		} else {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
				return (RefPackage) this;
			} else {
				if (rp != null && (! ((RefBaseObject)rp).equals(this))) {
					RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
					if (rp_ != null) {
						rp = rp_;
					}
				} 
			} 
		}
		return rp;
	}


	public String refMofId() { // inherited: RefBaseObject
		return ___mofId;
	}


	/**
	 * Constraint checking is handed to a new Verifyer each call; deepVerify is passed through
	 * unchanged.
	 */
	public Collection refVerifyConstraints(boolean deepVerify )  {	 // inherited: RefBaseObject
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	public IRepository get___Repository() { // inherited: IMMRObject
		return ___repository;
	}


	public void set___Repository(IRepository repository) { // inherited: IMMRObject
		___repository = repository;
	}
	
	/**
	 * Matches by MOF id only. Another RefBaseObject contributes its refMofId, and a plain String
	 * is taken as an id itself, so equals("X") is true when ___mofId is "X". Any other type
	 * compares against null and gives false.
	 */
	public boolean equals(Object other) { 
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else {
			if (other instanceof String) {
				otherMofId = (String) other;
			} 
		}
		return ___mofId.equals(otherMofId);	
	}

	
	/**
	 * Hashes the same MOF id that equals compares, keeping the two consistent.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}


	public boolean is___Changed() { // inherited: IMMRObject 
		return ___state == StateEnum.STATE_CHANGED;
	}	


	public boolean is___New() { // inherited: IMMRObject 
		return ___state == StateEnum.STATE_NEW;	
	}


	public StateEnum get___State() { // inherited: IMMRObject 
		return ___state;
	}

	
	public void set___State(StateEnum state) { // inherited: IMMRObject 
		// The new state comes from StateEnum.changeState, combining the current and requested
		// states, so it need not equal the argument.
		___state = StateEnum.changeState(___state, state);	
	}


	public String get___GeneratorVersion() { // inherited: IMMRObject 
		return ___generatorVersion;
	}

	
	public void set___CreatedAt(String createdAt) { // inherited: IMMRObject 
		___createdAt = createdAt;
	}


	public String get___CreatedAt() { // inherited: IMMRObject 
		return ___createdAt;
	}


	public void set___CreatedBy(String createdBy) { // inherited: IMMRObject 
		___createdBy = createdBy;
	}


	public String get___CreatedBy() { // inherited: IMMRObject 
		return ___createdBy;
	}


	public void set___LastChangedAt(String lastChangedAt) { // inherited: IMMRObject 
		___lastChangedAt = lastChangedAt;
	}


	public String get___LastChangedAt() { // inherited: IMMRObject 
		return ___lastChangedAt;
	}


	public void set___LastChangedBy(String lastChangedBy) { // inherited: IMMRObject 
		___lastChangedBy = lastChangedBy;
	}


	public String get___LastChangedBy() { // inherited: IMMRObject 
		return ___lastChangedBy;
	}


	public void set___Release(String release) { // inherited: IMMRObject 
		___release = release;
	}


	public String get___Release() { // inherited: IMMRObject 
		return ___release;
	}


	public void set___Deprecated(int deprecated) { // inherited: IMMRObject 
		___deprecated = deprecated;
	}


	public int get___Deprecated() { // inherited: IMMRObject 
		return ___deprecated;
	}	
	

	public void set___ImmediateComposite(RefFeatured feature) { // inherited: IMMRObject 
		___composite = feature;
	}
	
	
	/**
	 * Copies identity, package placement and audit fields. The composite is cleared. State,
	 * instantiator, association container and association id keep their current values.
	 */
	public void ___copy(IMMRObject o) { // inherited: IMMRObject 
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

	
	public String get___MofId() { // inherited: IMMRObject 
		return ___mofId;
	}
	
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	public String get___QualifiedName() { // inherited: IMMRObject 
		return ___qualifiedName;
	}

	
	public String get___QualifiedNameImmediatePackage() { // inherited: IMMRObject 
		return ___qualifiedNameImmediatePackage;
	}


	public RefPackage get___ImmediatePackage() { // inherited: IMMRObject 
		return ___immediatePackage;
	}


	public void set___QualifiedName(String qualifiedName) { // inherited: IMMRObject 
		___qualifiedName = qualifiedName;
	}



	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { // inherited: IMMRObject 
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


	public void set___ImmediatePackage(RefPackage immediatePackage) { // inherited: IMMRObject 
		// Normalizes the M1 root package to null, matching how refImmediatePackage treats the
		// root.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	
	/**
	 * Returns the chain of instantiators, outermost first.
	 */
	public List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each parent at the front. If this object
		// was instantiated by A, and A by B, the list ends as [B, A].
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	
	public IMMRObject get___Instantiator() { // inherited: IMMRObject 
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) { // inherited: IMMRObject 
		___instantiator = instantiator;
	}
	

	/**
	 * This association reports that it never throws constraint violations.
	 */
	public boolean throwsConstraintViolations() {
		return false;
	}

	
	/**
	 * The qualified name must already be set: it becomes the association id and the key under
	 * which end multiplicities are registered.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;

		setAssociationId(___qualifiedName);
		// The first multiplicity argument describes the first end (sorts) and the second the
		// input-reference end; getExpression likewise returns at most one element.
		___associationImpl.addAssociationEndInfo(___qualifiedName,
										 new MultiplicityTypeImpl(0, -1, false, true),				   
										 new MultiplicityTypeImpl(0, 1, false, false),
										 false, false);
	}


	/**
	 * queryObject may belong to either end type; when it belongs to neither, the exception still
	 * reports IBISort as the expected class.
	 */
	public Collection refQuery( RefObject queryEnd, RefObject queryObject ) {
		if (! 	    (queryObject instanceof IBISort)
			&&  ! (queryObject instanceof IBIInputReference)) {
			throw new TypeMismatchException(ibiSortClass == null ? (ibiSortClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort")) : ibiSortClass, queryObject, ((RefBaseObject) queryObject).refMetaObject()); 
		}
		
		setAssociationEnds();
		// queryEnd must equal one of the two resolved ends, otherwise InvalidCallException; the
		// call is then dispatched by that end's name.
		if (! (((RefBaseObject)___aeFirst).equals(queryEnd)
				||  ((RefBaseObject)___aeSecond).equals(queryEnd))) {
			throw new InvalidCallException(queryEnd,((RefBaseObject) queryEnd).refMetaObject()); 
		}
		
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}


	/**
	 * Takes a sort and asks the container for the input references linked to it.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (! ((queryObject instanceof IBISort))) {
			throw new TypeMismatchException(ibiSortClass == null ? (ibiSortClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort")) : ibiSortClass, queryObject, ((RefBaseObject) queryObject).refMetaObject()); 
		}

		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}


	/**
	 * Takes an input reference and asks the container for the sorts linked to it.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (! ((queryObject instanceof IBIInputReference))) {
			throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, queryObject, ((RefBaseObject) queryObject).refMetaObject()); 
		}

		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}


	/**
	 * A null end skips its type check and goes to the container as null; only non-null arguments
	 * of the wrong type are rejected.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		
		if (firstEnd != null) {
			if (! ((firstEnd instanceof IBISort))) {
				throw new TypeMismatchException(ibiSortClass == null ? (ibiSortClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort")) : ibiSortClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
			}
		}

		if (secondEnd != null) {
			if (! ((secondEnd instanceof IBIInputReference))) {
				throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
			}
		}
		
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}					
		
				
	/**
	 * Same type checks as refLinkExists; the boolean result from the container is returned as is.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		
		if (firstEnd != null) {
			if (! ((firstEnd instanceof IBISort))) {
				throw new TypeMismatchException(ibiSortClass == null ? (ibiSortClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort")) : ibiSortClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
			}
		}

		if (secondEnd != null) {
			if (! ((secondEnd instanceof IBIInputReference))) {
				throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
			}
		}
		
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}					
		
				
	/**
	 * Mirrors refAddLink, removing instead of adding under the same association id.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		
		if (firstEnd != null) {
			if (! ((firstEnd instanceof IBISort))) {
				throw new TypeMismatchException(ibiSortClass == null ? (ibiSortClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort")) : ibiSortClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
			}
		}

		if (secondEnd != null) {
			if (! ((secondEnd instanceof IBIInputReference))) {
				throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
			}
		}
		
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}					
		

	/**
	 * Resolves the first and second association ends from the meta object, if not done yet.
	 */
	private void setAssociationEnds() {		
		// Runs only while either end is missing. The first two AssociationEnd entries in the
		// metaobject's contents, in iteration order, become the first and second end, and the loop
		// stops once both are found.
		if (___aeFirst == null || ___aeSecond == null) {
				
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = ((Namespace)assocMeta).getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;						
					} else {
						if (___aeSecond == null) {
							___aeSecond = (AssociationEnd)o;
						}
					}
				}
			}
		}
	}


	public String getAssociationId() { // inherited: IMMRAssociation 
		return ___associationId;
	}


	public void setAssociationId(String associationId) { // inherited: IMMRAssociation 
		___associationId = associationId;
	}


 	/**
 	 * This object lives on MOF layer 1.
 	 */
 	protected int getMofLayer() {
 		return 1;
 	}
	
	
	/**
	 * Returns every link stored under this association id.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	
	/**
	 * Matches the name against the first end and then the second; when both names were equal, the
	 * first end would win. A name matching neither raises InvalidNameException.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
    	setAssociationEnds();
    	Collection c =  null;
    	if ( ((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
    		c = queryFirstEnd(queryObject);
    	} else {
    		if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
    			c = querySecondEnd(queryObject);
    		} else {
    			throw new InvalidNameException(endName); 
    		}
    	}
    	return c;
	}
    
    
	/**
	 * Queries by MOF id string, so no type check applies; the container resolves the id.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
    
	
    public List querySecondEnd(String mofId) {
		setAssociationEnds();
    	return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }


	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
    
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy class fields
	 * can be filled inside expressions without try blocks.
	 */
	static Class classForName(String className) {
	  try {
		  return Class.forName(className);
		} catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
		}
	}



} // IBISortReferenceInputReferenceImpl
