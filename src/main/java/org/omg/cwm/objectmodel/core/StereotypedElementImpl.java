/*
 * Presents one association between a ModelElement (first end) and a Stereotype (second end) as a
 * repository object, and also holds the repository bookkeeping data that every such object
 * carries. The typed methods exists, add and remove pass through the reflective refLinkExists,
 * refAddLink and refRemoveLink. Those check the end types, fill the cached association ends from
 * the metaobject, and then delegate to the shared AssociationsContainer under the association id.
 * setAssociationImpl must run before any link or query call, and ___qualifiedName must be set
 * before it, because that name becomes the association id. Identity and hashing rest only on the
 * MOF id.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.List;

import javax.jmi.model.Association;

public class StereotypedElementImpl
implements com.sap.ip.mmr.m1layer.IMMRObject,
	com.sap.ip.mmr.m1layer.IMMRAssociation,
	StereotypedElement 
{ 

	static final long serialVersionUID = -116050806L;
	/**
	 * refBaseObjectClass is declared further down but has no initializer, so the value assigned
	 * here during static initialization is not overwritten afterwards.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(
			(StereotypedElementImpl.refBaseObjectClass == null ? StereotypedElementImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : StereotypedElementImpl.refBaseObjectClass));
	/**
	 * Source of equals and hashCode; it stays null after the no-arg constructor until set___MofId
	 * or ___copy assigns it.
	 */
	protected String ___mofId; 
	/**
	 * Starts as NEW; set___State merges later states through StateEnum.changeState instead of
	 * assigning them directly.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW; 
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
	/**
	 * Qualified name used by refImmediatePackage to resolve ___immediatePackage lazily when the
	 * cache is empty.
	 */
	protected String ___qualifiedNameImmediatePackage; 
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null; 
	/**
	 * Both of these are filled by setAssociationImpl; every link and query method dereferences the
	 * container.
	 */
	protected transient AssociationsContainer ___associationImpl; 
	protected transient String ___associationId; 
	/**
	 * The first two AssociationEnd entries of the metaobject, resolved once by setAssociationEnds.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst; 
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;
	
	/**
	 * Lazily filled Class caches for loadClass, used when building TypeMismatchException and the
	 * logging location.
	 */
	static Class refBaseObjectClass;
	static Class modelElementClass;
	static Class stereotypeClass;
	
	/**
	 * Leaves the repository and MOF id null, so equals, hashCode and refMetaObject need
	 * set___Repository, set___MofId or ___copy first.
	 */
	public StereotypedElementImpl()  
	{ 
	} 

	/**
	 * Each object built this way receives a freshly generated MOF id from the repository.
	 */
	public StereotypedElementImpl(com.sap.ip.mmr.IRepository repository)  
	{ 
		___repository = repository; 
		___mofId = com.sap.ip.mmr.Repository.createMofId(); 
	} 

	public boolean exists(
		ModelElement extendedElement,
		Stereotype stereotype)
		throws javax.jmi.reflect.JmiException { 
		return this.refLinkExists(extendedElement, stereotype); 
	} 

	/**
	 * Looks up the second end with the stereotype as the key and returns the container's result
	 * directly, without the type checks or end resolution that the reflective query methods
	 * perform.
	 */
	public java.util.Collection getExtendedElement(Stereotype stereotype)
		throws javax.jmi.reflect.JmiException { 
		return ___associationImpl.querySecondEnd(
			___associationId,
			stereotype); 
	} 

	/**
	 * Only the first element of the first-end query result is returned; a null or empty result
	 * gives null.
	 */
	public Stereotype getStereotype(ModelElement extendedElement)
		throws javax.jmi.reflect.JmiException { 
		java.util.Collection col =
			___associationImpl.queryFirstEnd(___associationId, extendedElement); 
		Stereotype o = null; 
		if (col != null && col.size() > 0) { 
			java.util.Iterator iter = col.iterator(); 
			o = (Stereotype) iter.next(); 
		} 
		return o; 
	} 

	/**
	 * Goes through refAddLink so that the end-type checks and end resolution apply here too.
	 */
	public boolean add(ModelElement extendedElement, Stereotype stereotype)
		throws javax.jmi.reflect.JmiException { 
		return this.refAddLink(extendedElement, stereotype); 
	} 

	public boolean remove(ModelElement extendedElement, Stereotype stereotype)
		throws javax.jmi.reflect.JmiException { 
		return this.refRemoveLink(extendedElement, stereotype); 
	} 

	public String toString()  
	{ 
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") "; 
	} 

	/**
	 * Looks up the metaobject by a fixed M2 name; setAssociationEnds casts the result to
	 * Association.
	 */
	public javax.jmi.reflect.RefObject refMetaObject()  
	{ 
		return ___repository.selectM2ByName(
			"org.omg.cwm.objectmodel.Core.StereotypedElement",
			false); 
	} 

	/**
	 * On a cache hit, a cached M1 root package yields null although it stays cached. On a miss,
	 * the package is resolved by name unless the name is null or the root name; if resolution
	 * fails, the cache stays null and the next call tries again.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage()  
	{ 
		if (___immediatePackage != null) { 
			// check if the cached value equals the artificial root package 
			if ("MOF_PACKAGE_M1_ROOT".equals(
					((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null; 
		} else { 
			if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
					!= 0) 
				___immediatePackage =
					___repository
						.getTopLevelPackageM1() 
						.refPackage(___qualifiedNameImmediatePackage); 
		} 
		return ___immediatePackage; 
	} 

	/**
	 * Climbs the package chain by asking the immediate package for its own outermost package, and
	 * keeps the immediate package when that call returns null.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage()  
	{ 
		javax.jmi.reflect.RefPackage rp;
		
		// With no immediate package, or the M1 root as it, the repository's M1 top-level package is
		// returned.
		if ( (rp = this.refImmediatePackage() ) == null )
			return ___repository.getTopLevelPackageM1();
		if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// The self-check keeps the call from recursing into this object.
		if (rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}						
		return rp; 
	} 

	public String refMofId()  
	{ 
		return ___mofId; 
	} 

	public java.util.Collection refVerifyConstraints(boolean deepVerify) { 
		com.sap.ip.mmr.m1layer.Verifyer v =
			com.sap.ip.mmr.m1layer.Verifyer.createVerifyer(); 
		return v.refVerifyConstraints(this, deepVerify); 
	} 

	public com.sap.ip.mmr.IRepository get___Repository()  
	{ 
		return ___repository; 
	} 

	public void set___Repository(com.sap.ip.mmr.IRepository repository)  
	{ 
		___repository = repository; 
	} 

	/**
	 * A RefBaseObject argument is compared by its MOF id, and a String argument is taken as a MOF
	 * id itself; for example, with ___mofId "abc", equals("abc") is true. Any other type yields
	 * false, because it leaves otherMofId null.
	 */
	public boolean equals(Object other)  
	{ 
		String otherMofId = null; 
		if (other instanceof javax.jmi.reflect.RefBaseObject) { 
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId(); 
		} else if (other instanceof String) { 
			otherMofId = (String) other; 
		} 
		return (___mofId.equals(otherMofId) ? true : false); 
	} 

	public int hashCode()  
	{ 
		return ___mofId.hashCode(); 
	} 

	public boolean is___Changed()  
	{ 
		return (___state == StateEnum.STATE_CHANGED ? true : false); 
	} 

	public boolean is___New()  
	{ 
		return (___state == StateEnum.STATE_NEW ? true : false); 
	} 

	public com.sap.ip.mmr.StateEnum get___State()  
	{ 
		return ___state; 
	} 

	public void set___State(com.sap.ip.mmr.StateEnum state)  
	{ 
		___state = StateEnum.changeState(___state, state); 
	} 

	public String get___GeneratorVersion()  
	{ 
		return ___generatorVersion; 
	} 

	public void set___CreatedAt(String createdAt)  
	{ 
		___createdAt = createdAt; 
	} 

	public String get___CreatedAt()  
	{ 
		return ___createdAt; 
	} 

	public void set___CreatedBy(String createdBy)  
	{ 
		___createdBy = createdBy; 
	} 

	public String get___CreatedBy()  
	{ 
		return ___createdBy; 
	} 

	public void set___LastChangedAt(String lastChangedAt)  
	{ 
		___lastChangedAt = lastChangedAt; 
	} 

	public String get___LastChangedAt()  
	{ 
		return ___lastChangedAt; 
	} 

	public void set___LastChangedBy(String lastChangedBy)  
	{ 
		___lastChangedBy = lastChangedBy; 
	} 

	public String get___LastChangedBy()  
	{ 
		return ___lastChangedBy; 
	} 

	public void set___Release(String release)  
	{ 
		___release = release; 
	} 

	public String get___Release()  
	{ 
		return ___release; 
	} 

	public void set___Deprecated(int deprecated)  
	{ 
		___deprecated = deprecated; 
	} 

	public int get___Deprecated()  
	{ 
		return ___deprecated; 
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)  
	{ 
		___composite = feature; 
	}  
	
	/**
	 * Copies identity, repository, naming, package and audit fields from the source, but clears
	 * the composite; state, instantiator and association fields keep their current values.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source)  
	{ 
		___mofId = source.get___MofId(); 
		___repository = source.get___Repository(); 
		___qualifiedName = source.get___QualifiedName(); 
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage(); 
		___immediatePackage = source.get___ImmediatePackage(); 
		___composite = null; 
		___createdAt = source.get___CreatedAt(); 
		___createdBy = source.get___CreatedBy(); 
		___lastChangedAt = source.get___LastChangedAt(); 
		___lastChangedBy = source.get___LastChangedBy(); 
		___release = source.get___Release(); 
		___deprecated = source.get___Deprecated(); 
	} 

	public String get___MofId()  
	{ 
		return ___mofId; 
	} 

	public void set___MofId(String mofId)  
	{ 
		___mofId = mofId; 
	} 

	public String get___QualifiedName()  
	{ 
		return ___qualifiedName; 
	} 

	public String get___QualifiedNameImmediatePackage()  
	{ 
		return ___qualifiedNameImmediatePackage; 
	} 

	public javax.jmi.reflect.RefPackage get___ImmediatePackage()  
	{ 
		return ___immediatePackage; 
	} 

	public void set___QualifiedName(String qualifiedName)  
	{ 
		___qualifiedName = qualifiedName; 
	} 

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)  
	{ 
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; 
	} 

	/**
	 * The artificial M1 root package is stored as null, so refImmediatePackage never caches it
	 * through this setter.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)  
	{ 
		if (immediatePackage != null) {
			if (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
			else
				___immediatePackage = immediatePackage;
		} else			
			___immediatePackage = immediatePackage; 
	}

	/**
	 * Walks the instantiator chain and inserts each newer parent at the front, so the list runs
	 * from the most distant ancestor to the direct instantiator. For example, this → A → B gives
	 * [B, A]. With no instantiator the list is empty.
	 */
	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
			    list.add(parent);
			else
			    list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()  
	{ 
		return ___instantiator; 
	} 

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)  
	{ 
		___instantiator = instantiator; 
	} 

	/**
	 * Always true, so constraint violations are reported by throwing.
	 */
	public boolean throwsConstraintViolations()  
	{ 
		return true; 
	} 

	/**
	 * The qualified name serves both as the association id and as the key for the end information,
	 * so it has to be set before this call. The two MultiplicityTypeImpl values belong to the
	 * first and second end respectively.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl)  
	{ 
		___associationImpl = associationImpl; 
		setAssociationId(___qualifiedName); 
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(
				0,
				-1,
				false,
				true),
			new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(
				0,
				1,
				false,
				false),
			false,
			false); 
	} 
	
	/**
	 * The first check accepts an object of either end type. The named overload then routes by end
	 * and checks again, and an object of the wrong type for that end causes TypeMismatchException
	 * there.
	 */
	public java.util.Collection refQuery(
		javax.jmi.reflect.RefObject queryEnd,
		javax.jmi.reflect.RefObject queryObject) { 
		// check whether correct RefObject is passed for the queryEnd: 
		if (!(queryObject instanceof ModelElement || queryObject instanceof Stereotype)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass),
				queryObject,
				queryObject.refMetaObject()); 
		} // if 
		// ___aeFirst and ___aeSecond are filled by setAssociationEnds before they are read.
		this.setAssociationEnds(); 
		// queryEnd must equal one of the two ends read from the metaobject; anything else raises
		// InvalidCallException.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) { // not part of the association 
			throw new javax.jmi.reflect.InvalidCallException(
				queryEnd,
				queryEnd.refMetaObject()); 
		} // if 
		return this.refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject); 
	} // refQuery - RefObject/RefObject 

	/**
	 * Takes a first-end object; getStereotype casts the container's first-end results to
	 * Stereotype, so the results come from the opposite end.
	 */
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) { 
		if (!(queryObject instanceof ModelElement)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass),
				queryObject,
				queryObject.refMetaObject()); 
		} // if 

		this.setAssociationEnds(); 
		return this.___associationImpl.queryFirstEnd(
			this.getAssociationId(),
			queryObject); 
	} // queryFirstEnd - RefObject 

	/**
	 * Mirrors queryFirstEnd, requiring a Stereotype as the key.
	 */
	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) { 
		// check whether correct RefObject is passed for the queryEnd: 
		if (!(queryObject instanceof Stereotype)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(stereotypeClass == null ? stereotypeClass = loadClass("org.omg.cwm.objectmodel.core.Stereotype") : stereotypeClass),
				queryObject,
				queryObject.refMetaObject()); 
		} // if 

		this.setAssociationEnds(); 
		return this.___associationImpl.querySecondEnd(
			this.getAssociationId(),
			queryObject); 
	} // querySecondEnd - RefObject 

	/**
	 * A null end passes both type checks and is handed to the container unchanged.
	 */
	public boolean refLinkExists(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) { 
		// check validity of the firstEnd: 
		if (firstEnd != null && !(firstEnd instanceof ModelElement)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass),
				firstEnd,
				firstEnd.refMetaObject()); 
		} // if (firstEnd invalid ) 
		// check validity of the secondEnd: 
		if (secondEnd != null && !(secondEnd instanceof Stereotype)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(stereotypeClass == null ? stereotypeClass = loadClass("org.omg.cwm.objectmodel.core.Stereotype") : stereotypeClass),
				secondEnd,
				secondEnd.refMetaObject()); 
		} // if (secondEnd invalid ) 
		this.setAssociationEnds(); 
		return this.___associationImpl.refLinkExists(
			this.getAssociationId(),
			firstEnd,
			secondEnd); 
	} // refLinkExists - RefObject/RefObject 

	/**
	 * The same type checks as refLinkExists come before the container adds the link; the boolean
	 * comes from the container.
	 */
	public boolean refAddLink(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) { 
		// check validity of the firstEnd: 
		if (firstEnd != null && !(firstEnd instanceof ModelElement)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass),
				firstEnd,
				firstEnd.refMetaObject()); 
		} // if (firstEnd invalid ) 
		// check validity of the secondEnd: 
		if (secondEnd != null && !(secondEnd instanceof Stereotype)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(stereotypeClass == null ? stereotypeClass = loadClass("org.omg.cwm.objectmodel.core.Stereotype") : stereotypeClass),
				secondEnd,
				secondEnd.refMetaObject()); 
		} // if (secondEnd invalid ) 
		this.setAssociationEnds(); 
		return this.___associationImpl.refAddLink(
			this.getAssociationId(),
			firstEnd,
			secondEnd); 
	} // refAddLink - RefObject/RefObject 

	/**
	 * The same type checks come before the container removes the link.
	 */
	public boolean refRemoveLink(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) { 
		// check validity of the firstEnd: 
		if (firstEnd != null && !(firstEnd instanceof ModelElement)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass),
				firstEnd,
				firstEnd.refMetaObject()); 
		} // if (firstEnd invalid ) 
		// check validity of the secondEnd: 
		if (secondEnd != null && !(secondEnd instanceof Stereotype)) { // wrong object type 
			throw new javax.jmi.reflect.TypeMismatchException(
				(stereotypeClass == null ? stereotypeClass = loadClass("org.omg.cwm.objectmodel.core.Stereotype") : stereotypeClass),
				secondEnd,
				secondEnd.refMetaObject()); 
		} // if (secondEnd invalid ) 
		this.setAssociationEnds(); 
		return this.___associationImpl.refRemoveLink(
			this.getAssociationId(),
			firstEnd,
			secondEnd); 
	} // refRemoveLink - RefObject/RefObject 

	/**
	 * Scans the metaobject contents in iteration order and takes the first AssociationEnd as the
	 * first end and the next one as the second. Once both are set, later calls do nothing.
	 */
	private void setAssociationEnds() { 
		if (___aeFirst == null || ___aeSecond == null) { 
			Association assocMeta =
				((javax.jmi.model.Association) this.refMetaObject()); 
			java.util.Iterator iter = assocMeta.getContents().iterator(); 
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) { 
				Object o = iter.next(); 
				if (o instanceof javax.jmi.model.AssociationEnd) { 
					if (___aeFirst == null) { 
						___aeFirst = (javax.jmi.model.AssociationEnd) o; 
					} // if 
					else if (___aeSecond == null) { 
						___aeSecond = (javax.jmi.model.AssociationEnd) o; 
					} //else if 
				} // if 
			} // while 
		} // if 
	} // setAssociationEnds 

	public String getAssociationId()  
	{ 
		return ___associationId; 
	} // getAssociationId 

	public void setAssociationId(String associationId)  
	{ 
		___associationId = associationId; 
	} // setAssociationId 

	/**
	 * Fixed at 1 for this class.
	 */
	protected int getMofLayer()  
	{ 
		return 1; 
	} // getMofLayer 

	public java.util.Collection refAllLinks() { 
		this.setAssociationEnds(); 
		return this.___associationImpl.refAllLinks(this.getAssociationId()); 
	} // refAllLinks 

	/**
	 * The end name is compared with the first end's name and then with the second's. For example,
	 * passing the first end's name with a ModelElement routes to queryFirstEnd. An unknown name
	 * raises InvalidNameException.
	 */
	public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject)   
	{ 
		this.setAssociationEnds(); 
		java.util.Collection c = null; 
		if (___aeFirst.getName().compareTo(endName) == 0) { 
			c = this.queryFirstEnd(queryObject); 
		} else if (___aeSecond.getName().compareTo(endName) == 0) { 
			c = this.querySecondEnd(queryObject); 
		} else // end name does not belong to association 
			throw new javax.jmi.reflect.InvalidNameException(endName); 
		return c; 
	} // refQuery(String, RefObject) 

	/**
	 * Queries by MOF id string, with no type check on the key.
	 */
	public List queryFirstEnd(String mofId)   
	{ 
		this.setAssociationEnds(); 
		return this.___associationImpl.queryFirstEnd(
			this.getAssociationId(),
			mofId); 
	} // queryFirstEnd(String) 

	public List querySecondEnd(String mofId)   
	{ 
		this.setAssociationEnds(); 
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId); 
	} // querySecondEnd(String) 
	
	public AssociationsContainer get___AssociationsContainer() { 
		return ___associationImpl; 
	} // get___AssociationsContainer 


	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be used
	 * inside the static field initializer and the ternary caches.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
