/*
 * Implements the CWM association that links Slot instances (first end) to their owning Object
 * instances (second end) as an M1-layer repository object. Link and query calls type-check their
 * arguments and then delegate to a shared AssociationsContainer, keyed by an association id that
 * setAssociationImpl copies from the qualified name. The qualified name must therefore be set, and
 * then setAssociationImpl called, before any link or query call; otherwise the container field is
 * still null. The two association ends of the metaobject are found on first use and then cached.
 * The class also carries repository bookkeeping: the mofId that defines identity, a lifecycle
 * state, audit strings, package resolution and an instantiator chain.
 */
package org.omg.cwm.objectmodel.instance;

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

/**
 * Implementation of the association between objects and slots.
 */
public class ObjectSlotImpl implements IMMRObject, IMMRAssociation, ObjectSlot {
	static final long serialVersionUID = 1507702205L;
	
	/**
	 * The class object is found through classForName and cached in refBaseObjectClass while the
	 * class initializes. The later declaration of that field has no initializer, so the value
	 * assigned here is kept.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(ObjectSlotImpl.refBaseObjectClass == null ? ObjectSlotImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : ObjectSlotImpl.refBaseObjectClass);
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
	protected transient RefPackage ___immediatePackage = null;
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	
	/**
	 * Leaves the repository and mofId null, so equals and hashCode throw NullPointerException
	 * until set___MofId or ___copy supplies an id.
	 */
	public ObjectSlotImpl() {
	}
	
	
	public ObjectSlotImpl(IRepository repository) {
		this.___repository = repository;
		// Each object built with a repository gets a fresh mofId, which equals and hashCode rely
		// on.
		this.___mofId = Repository.createMofId();
	}
	
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.instance.ObjectSlot#exists(org.omg.cwm.objectmodel.instance.Slot, org.omg.cwm.objectmodel.instance.Object)
	 */
	public boolean exists(Slot slot, Object object) throws JmiException {
		return refLinkExists(slot, object);
	}
	
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.instance.ObjectSlot#getSlot(org.omg.cwm.objectmodel.instance.Object)
	 */
	public Collection getSlot(Object object) throws JmiException {
		// Passes the Object as the second-end key. Unlike the ref* methods, there is no type check
		// and no call to setAssociationEnds here.
		return ___associationImpl.querySecondEnd(___associationId, object);
	}
	
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.instance.ObjectSlot#getObject(org.omg.cwm.objectmodel.instance.Slot)
	 */
	public Object getObject(Slot slot) throws JmiException {
		// Queries by the Slot as the first-end key.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, slot);
		Object result = null;
		if (col != null) {
			// A null or empty query result yields null; otherwise the first element in the
			// container's iteration order is returned and any others are ignored.
			if (col.size() > 0) {
				Iterator iter = col.iterator();
				result = (Object)iter.next();
			}
		}
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.instance.ObjectSlot#add(org.omg.cwm.objectmodel.instance.Slot, org.omg.cwm.objectmodel.instance.Object)
	 */
	public boolean add(Slot slot, Object object) throws JmiException {
		return refAddLink(slot, object);
	}
	
	
	/* (non-Javadoc)
	 * @see org.omg.cwm.objectmodel.instance.ObjectSlot#remove(org.omg.cwm.objectmodel.instance.Slot, org.omg.cwm.objectmodel.instance.Object)
	 */
	public boolean remove(Slot slot, Object object) throws JmiException {
		return refRemoveLink(slot, object);
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Produces, for example, "pkg.Name::id (ObjectSlotImpl@1a2b) " with a trailing space; a
		// null qualified name prints as "null".
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}
	
	
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// The M2 association is looked up by this fixed name on every call, and setAssociationEnds
		// casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.ObjectSlot", false);
	}
	
	
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage() {
		// A cached package is returned as is unless it is the M1 root, which is reported as null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null) {
			// With no cached package, a non-root qualified name is resolved through the top-level
			// M1 package and cached. A root name, or no name at all, leaves the field null and
			// returns null.
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or only the M1 root, the repository's top-level M1 package is
		// returned.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Asks the immediate package for its own outermost package and falls back to the immediate
		// package if that call returns null.
		if (rp != null && !rp.equals(this)) {
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null) {
				rp = outer;
			}
		}
		return rp;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId() {
		return ___mofId;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
	 */
	public IRepository get___Repository() {
		return ___repository;
	}
	
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(java.lang.Object other) {
		String otherMofId = null;
		// Accepts either another repository object or a bare mofId string. For example,
		// equals("abc") is true when this mofId is "abc". Any other argument leaves otherMofId
		// null, and the result is false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return (___mofId.equals(otherMofId));
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same mofId as equals, so objects that are equal also hash alike.
		return ___mofId.hashCode();
	}
	
	
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	
	
	public StateEnum get___State() {
		return ___state;
	}
	
	
	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, which is not necessarily the requested one.
		___state = StateEnum.changeState(___state,state);
	}
	
	
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
	
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	
	
	public String get___CreatedAt() {
		return ___createdAt;
	}
	
	
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}
	
	
	public String get___CreatedBy() {
		return ___createdBy;
	}
	
	
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	
	
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
	
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	
	
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	
	
	public void set___Release(String release) {
		___release = release;
	}
	
	
	public String get___Release() {
		return ___release;
	}
	
	
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	
	
	public int get___Deprecated() {
		return ___deprecated;
	}
	
	
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	
	/**
	 * Copies the state of the given object into this one; the composite is reset.
	 * 
	 * @param source
	 */
	public void ___copy(IMMRObject source) {
		// Copies identity (mofId) and metadata, so after the copy equals treats this object as the
		// source. State, instantiator and association fields are not copied, and the composite is
		// cleared.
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
	
	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, which matches how refImmediatePackage reports the
		// root.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
	
	
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		// walk the instantiator chain until there is no instantiator
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
				// later instantiators are inserted at the front
			} else {
				// Each deeper instantiator goes to the front, so the list runs outermost first.
				// For the chain this→A→B→C, the list grows from [A] to [B,A] to [C,B,A].
				list.add(0,parent);
			}
		}
		return list;
	}
	
	
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	
	
	public boolean throwsConstraintViolations() {
		// Always true. refAddLink reads this flag on both link ends to decide whether a
		// cross-package link throws.
		return true;
	}
	
	
	/**
	 * Sets the association container and registers the multiplicities of both ends.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The id is taken from the qualified name, so set___QualifiedName must have been called
		// first.
		setAssociationId(___qualifiedName);
		// Registers the first end with multiplicity 0..-1, where an upper bound of -1 is the MOF
		// convention for unbounded, and the second end with 0..1.
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new MultiplicityTypeImpl(0,-1,false,true),
			new MultiplicityTypeImpl(0,1,false,false),
			false,
			true);
	}
	
	
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Accepts an object of either end type, then requires queryEnd to be one of the two
		// resolved ends. The name-based overload then checks the object against the specific end
		// it names.
		if (queryObject instanceof Slot || queryObject instanceof Object) {
			setAssociationEnds();
			if ((___aeFirst.equals(queryEnd)) || (___aeSecond.equals(queryEnd))) {
				return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
			} else {
				throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
			}
		} else {
			throw new TypeMismatchException(slotClass == null ? slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot") : slotClass,queryObject,queryObject.refMetaObject());
		}
	}
	
	
	public List queryFirstEnd(RefObject queryObject) {
		if (queryObject instanceof Slot) {
			setAssociationEnds();
			return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
		} else {
			throw new TypeMismatchException(slotClass == null ? slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot") : slotClass,queryObject,queryObject.refMetaObject());
		}
	}
	
	
	public List querySecondEnd(RefObject queryObject) {
		if (queryObject instanceof Object) {
			setAssociationEnds();
			return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
		} else {
			throw new TypeMismatchException(objectClass == null ? objectClass = classForName("org.omg.cwm.objectmodel.instance.Object") : objectClass,queryObject,queryObject.refMetaObject());
		}
	}
	
	
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes these type checks and is handed to the container unchanged.
		if (firstEnd != null && !(firstEnd instanceof Slot)) {
			throw new TypeMismatchException(slotClass == null ? slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot") : slotClass,firstEnd,firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Object)) {
			throw new TypeMismatchException(objectClass == null ? objectClass = classForName("org.omg.cwm.objectmodel.instance.Object") : objectClass,secondEnd,secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
	}
	
	
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof Slot)) {
			throw new TypeMismatchException(slotClass == null ? slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot") : slotClass,firstEnd,firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Object)) {
			throw new TypeMismatchException(objectClass == null ? objectClass = classForName("org.omg.cwm.objectmodel.instance.Object") : objectClass,secondEnd,secondEnd.refMetaObject());
		}
		// Both ends must be non-null here, because their outermost packages are dereferenced and
		// compared by reference. A link across packages throws unless both ends are IMMRObjects
		// and at least one of them reports false from throwsConstraintViolations.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
			if (!(firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject)) {
				throw new ClosureViolationException(firstEnd,secondEnd);
			} else if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
				throw new ClosureViolationException(firstEnd,secondEnd);
			}	
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
	}
	
	
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof Slot)) {
			throw new TypeMismatchException(slotClass == null ? slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot") : slotClass,firstEnd,firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Object)) {
			throw new TypeMismatchException(objectClass == null ? objectClass = classForName("org.omg.cwm.objectmodel.instance.Object") : objectClass,secondEnd,secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
	}
	
	
	// Lazily resolves the first two association ends from the metaobject's contents.
	private void setAssociationEnds() {
		// Takes the first two AssociationEnd elements in content order as the first and second
		// ends and skips any other contents. The loop stops as soon as both are found.
		if ((___aeFirst == null) || (___aeSecond == null)) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && ((___aeFirst == null || ___aeSecond == null))) {
				java.lang.Object element = iter.next();
				if (element instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)element;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd)element;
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
	
	
	/**
	 * Reports the M1 (model instance) layer.
	 */
	protected int getMofLayer() {
		return 1;
	}
	
	
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	
	
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// The end name must match exactly. If it equals the first end's name, the query object
		// must be a Slot; if it equals the second end's name, the object must be an Object. An
		// unknown name throws InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}
		return c;
	}
	
	
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		// Queries by mofId string, so no type check applies.
		return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
	}
	
	
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
	}
	
	
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
	/**
	 * Filled on first need by the lazy expressions above; the same holds for slotClass and
	 * objectClass.
	 */
	static Class refBaseObjectClass;
	
	static Class slotClass;
	
	static Class objectClass;
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so the class lookup can run inside field
			// initializers and expressions that have no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
