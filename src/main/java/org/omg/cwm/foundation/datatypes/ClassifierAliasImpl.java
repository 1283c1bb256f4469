/*
 * Implements the links between a Classifier and its TypeAlias objects as a reflective association
 * whose links live in an AssociationsContainer under an association id. The typed methods exists,
 * add and remove pass to refLinkExists, refAddLink and refRemoveLink. Those methods type-check
 * both ends, lazily cache the two AssociationEnd metaobjects through setAssociationEnds, and then
 * delegate to the container. The qualified name must be set before setAssociationImpl, because
 * that name becomes the association id under which the end multiplicities are registered. The
 * remaining members hold the MOF id, lifecycle state, audit strings and package placement that the
 * repository keeps for each object.
 */
package org.omg.cwm.foundation.datatypes;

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

import java.util.Collection;
import java.util.Iterator;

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

import org.omg.cwm.objectmodel.core.Classifier;

public class ClassifierAliasImpl implements IMMRObject, IMMRAssociation, ClassifierAlias {

    static final long serialVersionUID = 895117135L;

    /**
     * This logging location is shared by all instances and is obtained for the RefBaseObject
     * class, which is loaded by name once and kept in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation ( (ClassifierAliasImpl.refBaseObjectClass == null) ? (ClassifierAliasImpl.refBaseObjectClass = ___class$ ("javax.jmi.reflect.RefBaseObject")): ClassifierAliasImpl.refBaseObjectClass);

	// primary key
	protected String ___mofId;

	// state
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	protected final String ___generatorVersion = "1.1.1";
	
	/**
	 * Transient fields, starting with this one, are not serialized. After deserialization the
	 * repository, metaobject, composite, package and association container must be set again
	 * before use.
	 */
	protected transient IRepository ___repository;
	
	protected transient RefObject ___metaObject;
	
	protected transient RefFeatured ___composite = null;
	
	protected transient IMMRObject ___instantiator;
	
	/**
	 * Audit values are stored and returned exactly as given, with no format checks; ___copy
	 * carries them over from another object.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	/**
	 * setAssociationImpl uses this name as the association id, so it must be set before that call.
	 */
	protected String ___qualifiedName;
	/**
	 * refImmediatePackage uses this name to resolve the package lazily while ___immediatePackage
	 * is still null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

    /**
     * Every link operation passes ___associationId so the container selects this association's
     * links.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * setAssociationEnds fills these in the order the ends appear in the metaobject's contents,
     * and refQuery compares against them.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
	
	// constructors
	public ClassifierAliasImpl () {

		// This leaves the repository and the MOF id null. equals and hashCode dereference
		// ___mofId, so set___MofId or ___copy must run before they are used.
		super();

	}
	
	public ClassifierAliasImpl (
		IRepository repository
	) {

		super();

		___repository = repository;
		// Every object built with a repository gets a fresh MOF id, and that id alone is its
		// identity for equals and hashCode.
		___mofId = Repository.createMofId();

	}
	
	// public methods
	public boolean exists(Classifier Type,TypeAlias Alias)
        	throws JmiException {
		
		// Delegates to the reflective check, so its type checks and null handling apply here too.
		return refLinkExists(Type,Alias);

 	}
	
	public Classifier getType(TypeAlias Alias)
        	throws JmiException {
		
                // The lookup uses the alias on the second end and skips the type checks and the
                // setAssociationEnds call made by the reflective methods. Only the first element
                // is returned, and null comes back when the result is null or empty.
                Collection col = ___associationImpl.querySecondEnd(___associationId,Alias);
		Classifier o = null;
		if ( col != null && col.size() > 0 ) {
			Iterator iter = col.iterator();
			o = (Classifier) iter.next();
		}
                
                return o;

 	}
	
	public Collection getAlias(Classifier Type)
        	throws JmiException {
		
                // The container's result is returned as is, with Type on the first end; no
                // argument type check happens here.
                return ___associationImpl.queryFirstEnd(___associationId,Type);

 	}
	
	public boolean add(Classifier Type,TypeAlias Alias)
        	throws JmiException {
		
		// The boolean comes straight from the container through refAddLink.
		return refAddLink(Type,Alias);

 	}
	
	public boolean remove(Classifier Type,TypeAlias Alias)
        	throws JmiException {
		
		return refRemoveLink(Type,Alias);

 	}
	
	// RefBaseObject methods
	public String toString () {

		// super.toString() is Object's default, so the text reads qualifiedName::mofId
		// (ClassName@hash).
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";

	}
		
	public RefObject refMetaObject () {

		// The metaobject is looked up by the metaclass's qualified name on every call and is not
		// cached. setAssociationEnds casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.ClassifierAlias", false);

	}

	public RefPackage refImmediatePackage () {
		// A cached package is reported as null when it is the M1 root, matching
		// set___ImmediatePackage, which stores the root as null.
		if ( ___immediatePackage != null ) {
			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
				return null;
			}
		} else if ( ___qualifiedNameImmediatePackage != null ) {
			// The root name is never looked up, so the result stays null for it. Any other name is
			// resolved through the M1 top-level package and cached for later calls.
			if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * With no enclosing package, or the root package, the repository's M1 top-level package is
	 * returned as the outermost one.
	 */
	public RefPackage refOutermostPackage () {
		RefPackage rp = refImmediatePackage();
		if ( rp == null ) {
			return ___repository.getTopLevelPackageM1();
		} else if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
			return ___repository.getTopLevelPackageM1();
		}
		// Otherwise the enclosing package is asked for its own outermost package, and rp is kept
		// when that answer is null. The equals check stops this object from being asked about
		// itself.
		if ( ( rp != null ) && ( ! rp.equals(this) ) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			if ( rp_ != null ) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId () {

		return ___mofId;

	}
	
	public Collection refVerifyConstraints (boolean deepVerify) {

		// A new Verifyer is created on each call and performs the checking.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);

	}
	
	// IMMRObject methods
	public IRepository get___Repository () {

		return ___repository;

	}

	public void set___Repository (
		IRepository repository
	) {

		___repository = repository;

	}

	public boolean equals(
		Object other
	) {

		String otherMofId = null;

		// Equality is by MOF id alone. Another RefBaseObject matches when its refMofId is the
		// same, and a String matches when it equals the id. Anything else is compared with null
		// and gives false.
		if ( other instanceof RefBaseObject ) {

			otherMofId = ( ( RefBaseObject ) other ).refMofId();

		} else {

			if ( other instanceof String ) {
	
				otherMofId = (String) other;
	
			}

		}

		return ___mofId.equals(otherMofId);

	}

	public int hashCode () {

		// This hashes the same id that equals compares, which keeps the two consistent.
		return ___mofId.hashCode();

	}

	public boolean is___Changed () {

		return ( ___state == StateEnum.STATE_CHANGED );

	}

	public boolean is___New () {

		return ( ___state == StateEnum.STATE_NEW );

	}
	
	public StateEnum get___State () {

		return ___state;

	}

	public void set___State (
		StateEnum state
	) {

		// The stored state is whatever StateEnum.changeState yields from the current and requested
		// states, which need not be the requested one.
		___state = StateEnum.changeState(___state, state);

	}

	public String get___GeneratorVersion () {

		return ___generatorVersion;

	}
	
	public void set___CreatedAt ( 
		String createdAt
	) {
		
		___createdAt = createdAt;
		
	}
	
	public String get___CreatedAt () {
		
		return ___createdAt;
		
	}
	
	public void set___CreatedBy (
		String createdBy
	) {
		
		___createdBy = createdBy;
		
	}
	
	public String get___CreatedBy () {
		
		return ___createdBy;
		
	}
	
	public void set___LastChangedAt ( 
		String lastChangedAt
	) {
		
		___lastChangedAt = lastChangedAt;
		
	}
	
	public String get___LastChangedAt () {
		
		return ___lastChangedAt;
		
	}
	
	public void set___LastChangedBy (
		String lastChangedBy
	) {
		
		___lastChangedBy = lastChangedBy;
		
	}
	
	public String get___LastChangedBy () {
		
		return ___lastChangedBy;
		
	}
	
	public void set___Release (
		String release		
	) {
		
		___release = release;
		
	}
	
	public String get___Release () {
		
		return ___release;
		
	}
	
	public void set___Deprecated (
		int deprecated		
	) {
		
		___deprecated = deprecated;
		
	}
	
	public int get___Deprecated () {
		
		return ___deprecated;
		
	}
	
	public void set___ImmediateComposite (
		RefFeatured feature
	) {
		
		___composite = feature;
		
	}
	
	// public methods
	public void ___copy (
		IMMRObject o
	) {

		// Copies identity, repository, naming, package and audit data. The composite is cleared,
		// while state, instantiator, metaobject and association container keep their current
		// values.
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
	
	// get + set methods
	public String get___MofId() {

		return ___mofId;

	}

	public void set___MofId(String mofId) {

		___mofId = mofId; 

	}
	
	// get-methods of attributes owned by this object
	public String get___QualifiedName() {
		
		return ___qualifiedName;
		
	}
	
 	public String get___QualifiedNameImmediatePackage() {
		
		return ___qualifiedNameImmediatePackage;
		
	}
	
	public RefPackage get___ImmediatePackage() {
		
		return ___immediatePackage;
		
	}
	
	// set-methods of attributes owned by this object
	public void set___QualifiedName(String qualifiedName) {
		
		___qualifiedName = qualifiedName;
		
	}
	
 	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
		
	}
	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, so refImmediatePackage and refOutermostPackage
		// treat the object as having no enclosing package.
		if ( (immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
		
	}
	
	// get + set Instantiator
	public java.util.List get___ListOfInstantiators() {

		// Walks the instantiator chain upward and inserts each ancestor at the front, so the
		// farthest ancestor comes first and the direct instantiator last. For example, if A
		// instantiated this object and B instantiated A, the list is [B, A]. With no instantiator
		// the list is empty.
		java.util.List list = new java.util.ArrayList(1);

		IMMRObject parent = get___Instantiator();

		while ( parent != null ) {
			if ( list.size() == 0 ) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}

		return list;

	}
	
	public IMMRObject get___Instantiator () {

		return ___instantiator;
		
	}

	public void set___Instantiator (
		final IMMRObject instantiator
	) {

		___instantiator = instantiator;

	}
	
	// underlying methods to implement interfaces
	public boolean throwsConstraintViolations () {
		
		return true;
		
	}

	public void setAssociationImpl ( AssociationsContainer associationImpl ) {
		
		___associationImpl = associationImpl;
		
		// The qualified name becomes the association id, so set___QualifiedName must have run
		// first. The end multiplicities are then registered under that id, with arguments 1,1 for
		// the first end and 0,-1 for the second.
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName
			, new MultiplicityTypeImpl ( 1, 1, false, false )
			, new MultiplicityTypeImpl ( 0, -1, false, true )
			, false
			, false 
		);

	}

	// methods of AssociationKind
	public java.util.Collection refQuery (
        		RefObject queryEnd,
        		RefObject queryObject
        	) {
	    
		// check argument types
		if ( ! ( ( (queryObject instanceof org.omg.cwm.objectmodel.core.Classifier) ) ||
		         ( (queryObject instanceof org.omg.cwm.foundation.datatypes.TypeAlias) ) ) ) {
		    
		    // This is thrown when queryObject is neither a Classifier nor a TypeAlias. Which kind
		    // fits which end is checked later, by queryFirstEnd or querySecondEnd.
		    throw new TypeMismatchException(
		        classifierClass == null ? (classifierClass = ___class$ ("org.omg.cwm.objectmodel.core.Classifier")): classifierClass,
		        queryObject,
		        queryObject.refMetaObject()
		    );
		    
		}
		
		// queryEnd must equal one of the two cached ends, and its name then selects the end in
		// refQuery(String, RefObject).
		if ( ! ( ( ___aeFirst.equals(queryEnd) ) ||
		         ( ___aeSecond.equals(queryEnd) ) ) ) {
		    
		    throw new InvalidCallException ( queryEnd, queryEnd.refMetaObject() );
		    
		}
		    
		return refQuery(((AssociationEnd) queryEnd).getName(),queryObject);
		
	}
    
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject end) {
		
		// check argument types
		if ( ! ( (end instanceof org.omg.cwm.objectmodel.core.Classifier) ) ) {
		    
		    // The first end holds Classifier objects, so anything else is rejected before the
		    // container is asked.
		    throw new TypeMismatchException(
		        classifierClass == null ? (classifierClass = ___class$ ("org.omg.cwm.objectmodel.core.Classifier")): classifierClass,
		        end,
		        end.refMetaObject()
		    );
		    
		}
		
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),end);
		
	}

	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject end) {
		
		// check argument types
		if ( ! ( (end instanceof org.omg.cwm.foundation.datatypes.TypeAlias) ) ) {
		    
		    // The second end holds TypeAlias objects, so anything else is rejected here.
		    throw new TypeMismatchException(
		        typeAliasClass == null ? (typeAliasClass = ___class$ ("org.omg.cwm.foundation.datatypes.TypeAlias")): typeAliasClass,
		        end,
		        end.refMetaObject()
		    );
		    
		}
		
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),end);
		
	}
    
	public boolean refLinkExists (
			javax.jmi.reflect.RefObject firstEnd,
			javax.jmi.reflect.RefObject secondEnd
		) {
	    
		// check argument types
		if ( ! ( ( firstEnd == null ) || ( (firstEnd instanceof org.omg.cwm.objectmodel.core.Classifier) ) ) ) {
		    
		    // A null end passes this check and reaches the container as null, while a non-null end
		    // must be a Classifier.
		    throw new TypeMismatchException(
		        classifierClass == null ? (classifierClass = ___class$ ("org.omg.cwm.objectmodel.core.Classifier")): classifierClass,
		        firstEnd,
		        firstEnd.refMetaObject()
		    );
		    
		}
		
		if ( ! ( ( secondEnd == null ) || ( (secondEnd instanceof org.omg.cwm.foundation.datatypes.TypeAlias) ) ) ) {
		    
		    // The second end likewise accepts either null or a TypeAlias.
		    throw new TypeMismatchException(
		        typeAliasClass == null ? (typeAliasClass = ___class$ ("org.omg.cwm.foundation.datatypes.TypeAlias")): typeAliasClass,
		        secondEnd,
		        secondEnd.refMetaObject()
		    );
		    
		}

		// The ends are cached before delegating, as in every link and query operation here.
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
		
	}

	public boolean refAddLink (
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd
	) {
	    
		// check argument types
		if ( ! ( ( firstEnd == null ) || ( (firstEnd instanceof org.omg.cwm.objectmodel.core.Classifier) ) ) ) {
		    
		    throw new TypeMismatchException(
		        classifierClass == null ? (classifierClass = ___class$ ("org.omg.cwm.objectmodel.core.Classifier")): classifierClass,
		        firstEnd,
		        firstEnd.refMetaObject()
		    );
		    
		}
		
		if ( ! ( ( secondEnd == null ) || ( (secondEnd instanceof org.omg.cwm.foundation.datatypes.TypeAlias) ) ) ) {
		    
		    throw new TypeMismatchException(
		        typeAliasClass == null ? (typeAliasClass = ___class$ ("org.omg.cwm.foundation.datatypes.TypeAlias")): typeAliasClass,
		        secondEnd,
		        secondEnd.refMetaObject()
		    );
		    
		}

		setAssociationEnds();
		// The container decides whether the link is added and reports the outcome through the
		// returned boolean.
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
		
	}

	public boolean refRemoveLink (
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd
		) {
	    
		// check argument types
		if ( ! ( ( firstEnd == null ) || ( (firstEnd instanceof org.omg.cwm.objectmodel.core.Classifier) ) ) ) {
		    
		    throw new TypeMismatchException(
		        classifierClass == null ? (classifierClass = ___class$ ("org.omg.cwm.objectmodel.core.Classifier")): classifierClass,
		        firstEnd,
		        firstEnd.refMetaObject()
		    );
		    
		}
		
		if ( ! ( ( secondEnd == null ) || ( (secondEnd instanceof org.omg.cwm.foundation.datatypes.TypeAlias) ) ) ) {
		    
		    throw new TypeMismatchException(
		        typeAliasClass == null ? (typeAliasClass = ___class$ ("org.omg.cwm.foundation.datatypes.TypeAlias")): typeAliasClass,
		        secondEnd,
		        secondEnd.refMetaObject()
		    );
		    
		}

		setAssociationEnds();
		// The container decides whether a link is removed and reports the outcome through the
		// returned boolean.
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
		
	}

	private void setAssociationEnds() {
		
		// The scan runs only until both ends are cached. The metaobject's contents are read in
		// order; the first AssociationEnd becomes ___aeFirst and the next becomes ___aeSecond,
		// while other content kinds are skipped. If fewer than two ends exist, the missing ones
		// stay null and the scan repeats on the next call.
		if ( ( ___aeFirst == null ) || ( ___aeSecond == null ) ) {

			Association assocMeta = (Association) refMetaObject();

			Iterator iter = assocMeta.getContents().iterator();
			Object o = null;

			while ( iter.hasNext() && ( ( ___aeFirst == null ) || ( ___aeSecond == null ) ) ) {

				o = iter.next();

				if ( o instanceof AssociationEnd ) {

					if ( ___aeFirst == null ) {

						___aeFirst = (AssociationEnd) o;

					} else if ( ___aeSecond == null ) {

						___aeSecond = (AssociationEnd) o;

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
    
    	// Instances sit on the M1 layer, matching the M1 packages used by refImmediatePackage and
    	// refOutermostPackage.
    	return 1;
    
	}
	
	public java.util.Collection refAllLinks() {
	    
		setAssociationEnds();
	        // Returns every link the container holds under this association's id.
	        return ___associationImpl.refAllLinks(getAssociationId());
	    
	}
    
	public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
	    
		setAssociationEnds();
		java.util.Collection c = null;
		
		// endName is matched exactly against the cached end names. For example, the first end's
		// name routes to queryFirstEnd, which then requires a Classifier, and an unknown name
		// raises InvalidNameException.
		if ( ___aeFirst.getName().compareTo(endName) == 0 ) {

			c = queryFirstEnd(queryObject);

		} else if ( ___aeSecond.getName().compareTo(endName) == 0 ) {

			c = querySecondEnd(queryObject);

		} else {

			throw new InvalidNameException(endName);

		}

		return c;
		    
	}
	
	public java.util.List queryFirstEnd(String end) {
		
		setAssociationEnds();
		// This String overload passes its argument on without any type check.
		return ___associationImpl.queryFirstEnd(getAssociationId(),end);
		
	}
	
	public java.util.List querySecondEnd(String end) {
		
		setAssociationEnds();
		// This String overload also passes its argument on without any type check.
		return ___associationImpl.querySecondEnd(getAssociationId(),end);
		
	}

	public AssociationsContainer get___AssociationsContainer() {

		return ___associationImpl;

	}

	// lazily resolved class objects used for type checks and logging
	static Class refBaseObjectClass;
	/**
	 * These class objects are loaded on first use when building a TypeMismatchException and are
	 * reused after that.
	 */
	static Class classifierClass;
	static Class typeAliasClass;
	
	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
	 * static initializer and the exception builders need no checked-exception handling.
	 */
	static Class ___class$ (String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
