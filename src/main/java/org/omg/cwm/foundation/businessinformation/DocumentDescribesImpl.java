/*
 * Implements the association whose first end takes model elements and whose second end takes
 * documents, on top of a repository, and keeps the links themselves in an AssociationsContainer
 * under this association's id. Before any query or link call, the qualified name must be set and
 * then setAssociationImpl called, because that call derives the id from the name and registers the
 * end settings with the container. Link and query calls check argument types, resolve the two
 * AssociationEnd metaobjects on first use and cache them, then hand the work to the container. The
 * rest is repository bookkeeping: mofId identity, change state, audit strings and package lookup.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DocumentDescribesImpl implements IMMRObject, IMMRAssociation, org.omg.cwm.foundation.businessinformation.DocumentDescribes {
	public DocumentDescribesImpl() {
		super();
	}
	/**
	 * Gives the object a fresh mofId from the repository. The no-argument constructor leaves mofId
	 * and repository null, so equals and hashCode need set___MofId or ___copy to run first.
	 */
	public DocumentDescribesImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}
	public boolean exists(org.omg.cwm.objectmodel.core.ModelElement modelElement, org.omg.cwm.foundation.businessinformation.Document document) throws javax.jmi.reflect.JmiException {
		return this.refLinkExists(modelElement, document);
	}
	/**
	 * A document is the second end, so it goes to the container's second-end query. Unlike
	 * querySecondEnd, this skips the type check and the end resolution.
	 */
	public java.util.Collection getModelElement(org.omg.cwm.foundation.businessinformation.Document document) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.querySecondEnd(this.___associationId, document);
	}
	/**
	 * Mirror of getModelElement: the model element is passed to the first-end query, with no type
	 * check and no end resolution.
	 */
	public java.util.Collection getDocument(org.omg.cwm.objectmodel.core.ModelElement modelElement) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.queryFirstEnd(this.___associationId, modelElement);

	}
	public boolean add(org.omg.cwm.objectmodel.core.ModelElement modelElement, org.omg.cwm.foundation.businessinformation.Document document) throws javax.jmi.reflect.JmiException {
		return this.refAddLink(modelElement, document);
	}
	public boolean remove(org.omg.cwm.objectmodel.core.ModelElement modelElement, org.omg.cwm.foundation.businessinformation.Document document) throws javax.jmi.reflect.JmiException {
		return this.refRemoveLink(modelElement, document);
	}
	/**
	 * Builds "qualifiedName::mofId (Object.toString()) " with a trailing space, for example "Q::M
	 * (DocumentDescribesImpl@1f) ".
	 */
	public String toString() {
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looks up this association's M2 definition by its fixed qualified name.
		// setAssociationEnds reads the ends from the result.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.DocumentDescribes", false);
	}
	/**
	 * Resolves the package lazily. A cached root package is reported as null but stays cached.
	 * With nothing cached, the package is looked up by its qualified name under the repository's
	 * top-level M1 package, unless that name is null or is the root name. In those two cases null
	 * is returned.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) { 
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) { 
				return null;
			}
		}
		else { 
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { 
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);				
			}
		}				
		return ___immediatePackage;
	}		 
	/**
	 * With no immediate package, or when it is the root, the M1 top-level package of the
	 * repository is returned. Otherwise the package's own outermost package is used, and it falls
	 * back to the immediate package if that call returns null.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() { 
		javax.jmi.reflect.RefPackage ref = this.refImmediatePackage();
		if (ref == null) { 
			return ___repository.getTopLevelPackageM1();
		} 		
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ref).get___QualifiedName())) { 
			return ___repository.getTopLevelPackageM1();
		} 
		else if (ref != null && !ref.equals(this)) {
			RefPackage o = ref.refOutermostPackage();
			if (o != null) {
				ref = o;
			}
		}
		return ref; 				
	}
	public java.lang.String refMofId() {
		return ___mofId;
	}

	/**
	 * Each call creates its own Verifyer and passes this object to it.
	 */
	public java.util.Collection refVerifyConstraints(boolean verifyTree) {
		Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, verifyTree);
	}
	public IRepository get___Repository() {
		return this.___repository;
	}
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}
	/**
	 * Compares by mofId only. The argument may be any RefBaseObject, or a String that is itself a
	 * mofId, so equals("M") is true when this mofId is "M". Any other type yields a null id and
	 * therefore false.
	 */
	public boolean equals(Object otherObject) {
		String mofId = null;
		if (otherObject instanceof RefBaseObject) {
			mofId = ((RefBaseObject) otherObject).refMofId();
		}
		else if (otherObject instanceof String) {
			mofId = (String) otherObject;
		}
		return this.___mofId.equals(mofId);
	}
	public int hashCode() {
		// Consistent with equals because both use only the mofId.
		return this.___mofId.hashCode();
	}
    public boolean is___Changed() { 
		return this.___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New() { 
		return this.___state == StateEnum.STATE_NEW;
	}
	public StateEnum get___State() {
		return this.___state;
	}
	/**
	 * The stored state is not simply overwritten. StateEnum.changeState decides the result from
	 * the current state and the requested one.
	 */
	public void set___State(StateEnum state) {
		this.___state = StateEnum.changeState(this.___state, state);
	}
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}
	public String get___CreatedAt() {
		return this.___createdAt;
	}
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}
	public String get___CreatedBy() {
		return this.___createdBy;
	}
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}
	public void set___Release(String release) {
		this.___release = release;
	}
	public String get___Release() {
		return this.___release;
	}
	public void set___Deprecated(int e) {
		this.___deprecated = e;
	}
	public int get___Deprecated() {
		return this.___deprecated;
	}
	public void set___ImmediateComposite(RefFeatured feat) {
		this.___composite = feat;
	}
	/**
	 * Takes identity, repository, names, package and audit fields from the other object. The
	 * composite is cleared rather than copied. State, instantiator and association data are left
	 * as they were.
	 */
	public void ___copy(IMMRObject object) {
		this.___mofId = object.get___MofId();
		this.___repository = object.get___Repository();
		this.___qualifiedName = object.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = object.get___ImmediatePackage();         
		this.___composite = null;
		this.___createdAt = object.get___CreatedAt();
		this.___createdBy = object.get___CreatedBy();
		this.___lastChangedAt = object.get___LastChangedAt();
		this.___lastChangedBy = object.get___LastChangedBy();
		this.___release = object.get___Release();
		this.___deprecated = object.get___Deprecated();					
	}
	public String get___MofId() {
		return ___mofId;
	}
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}
	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName) {
		this.___qualifiedName = qualifiedName; 
			
	}
	public void set___QualifiedNameImmediatePackage(java.lang.String pkgQualifiedName) {
		this.___qualifiedNameImmediatePackage = pkgQualifiedName;		
	}
							
	/**
	 * The root package is stored as null, so a later refImmediatePackage falls back to the lookup
	 * by qualified name, which skips the root.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage refPackage) {
		if (refPackage != null && 
			((com.sap.ip.mmr.m1layer.IMMRObject ) refPackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
		{
			___immediatePackage = null;
		}
		else 
			this.___immediatePackage = refPackage;			
	}
	/**
	 * Walks the instantiator chain upward and inserts each one at the front, so the farthest
	 * ancestor comes first. For this→A→B the list is [B, A]. It is empty when there is no
	 * instantiator.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject obj;
		obj = this.get___Instantiator();
		while (obj != null) {
			if (list.size() == 0) {  
				list.add(obj);
			}	
			else { 
				list.add(0, obj);
			}	
			obj = obj.get___Instantiator();
		}
		return list;
	}
public IMMRObject get___Instantiator() { 
	return this.___instantiator;
}
public void set___Instantiator(IMMRObject instantiator) {
	this.___instantiator = instantiator;	
}

public boolean throwsConstraintViolations() { 
	return true;	
}	
/**
 * Must follow set___QualifiedName, because both the association id and the key for the end
 * settings are taken from ___qualifiedName. Identical multiplicity settings are registered for
 * both ends.
 */
public void setAssociationImpl(AssociationsContainer associationImpl) { 		
	___associationImpl = associationImpl;

	this.setAssociationId(this.___qualifiedName);
	___associationImpl.addAssociationEndInfo(this.___qualifiedName, 
																new MultiplicityTypeImpl(0, -1, false, true),
																new MultiplicityTypeImpl(0, -1, false, true),
																false,
																false
																);

}

/**
 * This first check accepts either end type. The stricter per-end check happens in queryFirstEnd or
 * querySecondEnd after the string overload of refQuery picks an end. The reference must equal one
 * of the two cached AssociationEnd objects.
 */
public java.util.Collection refQuery(javax.jmi.reflect.RefObject referenceName, javax.jmi.reflect.RefObject queryObject) { 
	if (!(queryObject instanceof org.omg.cwm.objectmodel.core.ModelElement) 
																		&&
						!(queryObject instanceof org.omg.cwm.foundation.businessinformation.Document)) {

		throw new javax.jmi.reflect.TypeMismatchException(modelElementClass == null ? (modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, queryObject, queryObject.refMetaObject());
	}

	// Compares the passed reference with the cached ends through equals. The ends are set by
	// setAssociationEnds, which this method calls first.
	setAssociationEnds();
	if (!this.___aeFirst.equals(referenceName) && !this.___aeSecond.equals(referenceName)) { 
		throw new javax.jmi.reflect.InvalidCallException(referenceName, referenceName.refMetaObject());
	}
	// Delegates by end name, so the string overload decides which end is queried.
	return this.refQuery(((javax.jmi.model.AssociationEnd) referenceName).getName(), queryObject);
}


/**
 * The first end holds model elements, so anything else is rejected before the container is asked.
 */
public List queryFirstEnd(RefObject refObject) { 
	if (!(refObject instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
		throw new javax.jmi.reflect.TypeMismatchException(modelElementClass == null ? (modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, refObject, refObject.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.queryFirstEnd(this.getAssociationId(), refObject);
}
/**
 * Same pattern as queryFirstEnd, but for the document end.
 */
public List querySecondEnd(RefObject refObject) { 
	if (!(refObject instanceof org.omg.cwm.foundation.businessinformation.Document)) {
			// The exception names Document as the expected type, since this end takes a
			// Document.
			throw new javax.jmi.reflect.TypeMismatchException(documentClass == null ? (documentClass = classForName("org.omg.cwm.foundation.businessinformation.Document")) : documentClass, refObject, refObject.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.querySecondEnd(this.getAssociationId(), refObject);
}

/**
 * A null end skips its type check and is passed to the container as it is. The same applies to
 * refAddLink and refRemoveLink.
 */
public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
	if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
		throw new javax.jmi.reflect.TypeMismatchException(modelElementClass == null ? (modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
	}
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.businessinformation.Document)) {
		throw new javax.jmi.reflect.TypeMismatchException(documentClass == null ? (documentClass = classForName("org.omg.cwm.foundation.businessinformation.Document")) : documentClass, secondEnd, secondEnd.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
}
/**
 * Type checks run before the container is touched, so a wrong argument throws without changing any
 * links.
 */
public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
	if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
		throw new javax.jmi.reflect.TypeMismatchException(modelElementClass == null ? (modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
	}
	if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.businessinformation.Document)) {
		throw new javax.jmi.reflect.TypeMismatchException(documentClass == null ? (documentClass = classForName("org.omg.cwm.foundation.businessinformation.Document")) : documentClass, secondEnd, secondEnd.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
}

/**
 * Removal uses the same checks as addition, with ModelElement first and Document second.
 */
public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, RefObject secondEnd) {
	if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement)) {
		throw new javax.jmi.reflect.TypeMismatchException(modelElementClass == null ? (modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
	}
	if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.businessinformation.Document)) {
		throw new javax.jmi.reflect.TypeMismatchException(documentClass == null ? (documentClass = classForName("org.omg.cwm.foundation.businessinformation.Document")) : documentClass, secondEnd, secondEnd.refMetaObject());
	}
	setAssociationEnds();
	return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
} 


/**
 * Runs its loop only while an end is still null, so the metaobject is normally read once. The
 * first AssociationEnd in the contents order becomes ___aeFirst and the second becomes
 * ___aeSecond, and all other contents are ignored. If the metaobject has fewer than two ends, the
 * missing field stays null.
 */
private void setAssociationEnds() { 
	if (___aeFirst == null || ___aeSecond == null) { 
		Association assoc = (Association) this.refMetaObject();
		java.util.Iterator iter = assoc.getContents().iterator();
		while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) { 
			Object o = iter.next();
			if (o instanceof AssociationEnd) { 
				if (___aeFirst == null) { 
					___aeFirst	=	(javax.jmi.model.AssociationEnd) o;
				}	
				else if (___aeSecond == null) { 
					___aeSecond = (javax.jmi.model.AssociationEnd) o;				
				}
			}
		}
	}		
}	
public String getAssociationId() { 
	return this.___associationId;
} 
public void setAssociationId(String associationId) {
	this.___associationId = associationId;
}

protected int getMofLayer() {
	return 1;
}

/**
 * The container returns every link stored under this association id.
 */
public java.util.Collection refAllLinks() {
	setAssociationEnds();
	return ___associationImpl.refAllLinks(this.getAssociationId());
}
	
/**
 * Matches the name exactly against the first end, then the second. If both ends had the same name,
 * the first end would always win. An unknown name throws InvalidNameException.
 */
public Collection refQuery(String referenceName, RefObject queryObject) {
	setAssociationEnds();
	Collection c = null;
	if (___aeFirst.getName().compareTo(referenceName) == 0) {
		c = this.queryFirstEnd(queryObject);
	}
	else if (___aeSecond.getName().compareTo(referenceName) == 0) { 

		c = this.querySecondEnd(queryObject);
	}
	else { 
		throw new InvalidNameException(referenceName);
	}	
	return c;
}

/**
 * Query by mofId string, so there is no RefObject and no type check.
 */
public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	}
	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}

	// Attributes

	protected String ___mofId;


	/**
	 * Starts as new, and set___State moves it through changeState.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW; // state

	/**
	 * Fixed value returned by get___GeneratorVersion.
	 */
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

	protected String  ___qualifiedName; 
	protected String  ___qualifiedNameImmediatePackage;

	protected transient RefPackage ___immediatePackage = null; 
	protected transient AssociationsContainer ___associationImpl;

	/**
	 * Copied from ___qualifiedName in setAssociationImpl. Every container call uses it as the key.
	 */
	protected transient String ___associationId;
	
	/**
	 * Lazy caches filled by setAssociationEnds. Being transient, they are re-resolved after
	 * deserialization.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;

	/**
	 * Class objects filled on first use by the ternary expressions that call classForName, and
	 * reused after that.
	 */
	static Class refBaseObjectClass;
	static Class modelElementClass;
	static Class documentClass;

	static final long serialVersionUID = -959199283L;	
	/**
	 * Computed at class load, so resolving RefBaseObject through classForName happens during
	 * static initialization.
	 */
	protected final static com.sap.tc.logging.Location	___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass)); 

	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError. This lets the helper be
	 * used inside field initializers and expressions that cannot declare checked exceptions.
	 */
	static Class classForName(String name) { 
		try { 
			return Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
