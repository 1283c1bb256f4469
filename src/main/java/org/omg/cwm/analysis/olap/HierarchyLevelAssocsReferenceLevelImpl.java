/*
 * Holds, as an M1 repository object, the links between Level objects at the first end and
 * HierarchyLevelAssociation objects at the second end. The links themselves live in a shared
 * AssociationsContainer under this object's association id. The typed methods add, remove and
 * exists go through refAddLink, refRemoveLink and refLinkExists. These check each end's type,
 * resolve the two AssociationEnd metaobjects once from the M2 association, and forward to the
 * container; queries follow the same path. set___QualifiedName must come before
 * setAssociationImpl, which copies the qualified name into the association id, and
 * setAssociationImpl must come before any link call, since the container is used without a null
 * check. The other members carry repository bookkeeping: the MOF id behind equals and hashCode, a
 * state, audit strings and the enclosing package.
 */
package org.omg.cwm.analysis.olap;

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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Implementation of the association between a level and its hierarchy level associations.
 * **/

public class HierarchyLevelAssocsReferenceLevelImpl implements IMMRObject, IMMRAssociation, 	
org.omg.cwm.analysis.olap.HierarchyLevelAssocsReferenceLevel {
	static final long serialVersionUID = 1202801126L;
	/**
	 * refBaseObjectClass has no initializer, so it is still null when this line runs during class
	 * initialization; the ternary loads the class through loadClass and caches it in that field.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(HierarchyLevelAssocsReferenceLevelImpl.refBaseObjectClass==null?refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject"):HierarchyLevelAssocsReferenceLevelImpl.refBaseObjectClass);

	protected String ___mofId; // the id of this instance

	protected transient StateEnum ___state = StateEnum.STATE_NEW; // default is new

	protected final String ___generatorVersion = "1.1.1";

	protected transient IRepository ___repository; //the repository, where this instance is created

	protected transient RefObject ___metaObject; // the M2 MetaObject of this instance

	protected transient RefFeatured ___composite = null; // the immediate composite of this instance

	protected transient IMMRObject ___instantiator; // the instantiator of this instance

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
	 * The container's querySecondEnd takes a second-end object and returns the linked first-end
	 * objects, cast here to Level. Only the first element is returned, and null when the
	 * collection is null or empty.
	 */
	public org.omg.cwm.analysis.olap.Level getCurrentLevel(org.omg.cwm.analysis.olap.HierarchyLevelAssociation HierarchyLevelAssociation) throws javax.jmi.reflect.JmiException {
		Collection col = ___associationImpl.querySecondEnd(___associationId, HierarchyLevelAssociation);
		org.omg.cwm.analysis.olap.Level o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (org.omg.cwm.analysis.olap.Level) iter.next();
		}
		return o;
	}

	/**
	 * Returns the container's collection as is, without copying it.
	 */
	public java.util.Collection getHierarchyLevelAssociation(org.omg.cwm.analysis.olap.Level CurrentLevel) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, CurrentLevel);
	}

	/**
	 * exists, add and remove pass through the ref* methods, so they get the same end type checks
	 * and lazy end resolution.
	 */
	public boolean exists(org.omg.cwm.analysis.olap.Level CurrentLevel, org.omg.cwm.analysis.olap.HierarchyLevelAssociation HierarchyLevelAssociation) throws javax.jmi.reflect.JmiException {
		return refLinkExists(CurrentLevel, HierarchyLevelAssociation);
	}

	public boolean add(org.omg.cwm.analysis.olap.Level CurrentLevel, org.omg.cwm.analysis.olap.HierarchyLevelAssociation HierarchyLevelAssociation) throws javax.jmi.reflect.JmiException {
		return refAddLink(CurrentLevel, HierarchyLevelAssociation);
	}

	public boolean remove(org.omg.cwm.analysis.olap.Level CurrentLevel, org.omg.cwm.analysis.olap.HierarchyLevelAssociation HierarchyLevelAssociation) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(CurrentLevel, HierarchyLevelAssociation);
	}

	/**
	 * Leaves the MOF id and repository unset. set___MofId or ___copy, and set___Repository, must
	 * supply them before equals, hashCode or any repository lookup.
	 */
	public HierarchyLevelAssocsReferenceLevelImpl() {

	}

	public HierarchyLevelAssocsReferenceLevelImpl(IRepository repository) {

		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	/**
	 * Object.toString uses hashCode, which is overridden below, so the part in parentheses shows
	 * the hash of the MOF id, not an identity hash.
	 */
	public String toString() {
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	public RefObject refMetaObject() {
		// Looks the metaobject up by its fixed qualified name in the repository on every call;
		// nothing is cached here.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.HierarchyLevelAssocsReferenceLevel", false);
	}

	/**
	 * The M1 root package counts as no package. A cached root gives null, and a null or root name
	 * is never resolved, so the result stays null. Otherwise the package is looked up by name once
	 * and then cached.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or only the M1 root, the repository's M1 top-level package is
		// returned.
		if (rp == null) { return ___repository.getTopLevelPackageM1(); }
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) { return ___repository.getTopLevelPackageM1(); }
		if (rp != null && !rp.equals(this)) {
			// Delegates further up; if the enclosing package reports no outermost package, the
			// immediate package itself is returned.
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null) rp = outer;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each call.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Identity is the MOF id alone. Another RefBaseObject matches on its refMofId, a String
	 * matches when it is the id itself, and any other type yields a null id and so false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String) otherMofId = (String) other;
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Hashes the same MOF id that equals compares, so an instance and another RefBaseObject with
	 * the same id land in the same bucket.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * @return Returns the state.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * @param state The state to set.
	 */
	public void set___State(StateEnum state) {
		// The new state is computed by StateEnum.changeState from the current and requested states
		// rather than assigned directly.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	/**
	 * @return Returns the generator version.
	 */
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

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity, names, package reference and audit data from o. It clears the composite,
	 * and it leaves state, instantiator and the association container, id and ends as they were.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root is stored as null, matching refImmediatePackage, which treats the root as no
		// package; a non-null argument must implement IMMRObject for the cast.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks up the instantiator chain and inserts each one at the front, so the outermost comes
	 * first. Example: if A instantiated this and B instantiated A, the list is [B, A]; with no
	 * instantiator it is empty.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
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
	 * These association fields are transient and filled only through setAssociationImpl and
	 * setAssociationEnds.
	 */
	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

	/**
	 * The first and second ends are resolved lazily from the metaobject's contents and kept for
	 * later calls.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
		// The association id is taken from the current qualified name, so a name set later does
		// not change it.
		setAssociationId(___qualifiedName);
		// Registers multiplicity info for both ends under the qualified name: the first end gets
		// bounds 1 and 1, the second 0 and -1.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false),new MultiplicityTypeImpl(0,-1,false,true),false,false);
	}

	public java.util.Collection refQuery(
		javax.jmi.reflect.RefObject queryEnd,
		javax.jmi.reflect.RefObject queryObject) {
			
		// Either end type is accepted here; the specific queryFirstEnd or querySecondEnd picked
		// later checks the type again.
		if (!(queryObject instanceof org.omg.cwm.analysis.olap.Level) && !(queryObject instanceof org.omg.cwm.analysis.olap.HierarchyLevelAssociation)) throw new javax.jmi.reflect.TypeMismatchException(levelClass==null?levelClass=loadClass("org.omg.cwm.analysis.olap.Level"):levelClass,queryObject,queryObject.refMetaObject());
		setAssociationEnds();
		// queryEnd must be one of this association's two resolved ends, else InvalidCallException.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) throw new javax.jmi.reflect.InvalidCallException(queryEnd,queryEnd.refMetaObject());
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public java.util.Collection refQuery(
		String queryEnd,
		javax.jmi.reflect.RefObject queryObject) {
			
		setAssociationEnds();
		Collection c = null;
		// Dispatches on the end name: naming the first end means queryObject must be a Level,
		// naming the second means a HierarchyLevelAssociation; any other name throws
		// InvalidNameException.
		if(___aeFirst.getName().compareTo(queryEnd) == 0) {
			c = queryFirstEnd(queryObject);
		} else if(___aeSecond.getName().compareTo(queryEnd) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new javax.jmi.reflect.InvalidNameException(queryEnd);
		}
		return c;
	};

	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.analysis.olap.Level)) throw new javax.jmi.reflect.TypeMismatchException(levelClass==null?levelClass=loadClass("org.omg.cwm.analysis.olap.Level"):levelClass,queryObject,queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
	}

	/**
	 * The String variant does no type check and passes the string straight to the container.
	 */
	public java.util.List queryFirstEnd(String queryObject) {

		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
	}

	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.analysis.olap.HierarchyLevelAssociation)) throw new javax.jmi.reflect.TypeMismatchException(hierarchyLevelAssociationClass==null?hierarchyLevelAssociationClass=loadClass("org.omg.cwm.analysis.olap.HierarchyLevelAssociation"):hierarchyLevelAssociationClass,queryObject,queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	}

	public List querySecondEnd(String queryObject) {

		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	}

	public boolean refLinkExists(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) {
		
		// A null end skips its type check and reaches the container as null; the container decides
		// what that means.
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.olap.Level)) throw new javax.jmi.reflect.TypeMismatchException(levelClass==null?levelClass=loadClass("org.omg.cwm.analysis.olap.Level"):levelClass,firstEnd,firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.olap.HierarchyLevelAssociation)) throw new javax.jmi.reflect.TypeMismatchException(hierarchyLevelAssociationClass==null?hierarchyLevelAssociationClass=loadClass("org.omg.cwm.analysis.olap.HierarchyLevelAssociation"):hierarchyLevelAssociationClass,secondEnd,secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),firstEnd, secondEnd);
	}

	public boolean refAddLink(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) {
		
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.olap.Level)) throw new javax.jmi.reflect.TypeMismatchException(levelClass==null?levelClass=loadClass("org.omg.cwm.analysis.olap.Level"):levelClass,firstEnd,firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.olap.HierarchyLevelAssociation)) throw new javax.jmi.reflect.TypeMismatchException(hierarchyLevelAssociationClass==null?hierarchyLevelAssociationClass=loadClass("org.omg.cwm.analysis.olap.HierarchyLevelAssociation"):hierarchyLevelAssociationClass,secondEnd,secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd, secondEnd);
	}

	public boolean refRemoveLink(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) {
		
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.olap.Level)) throw new javax.jmi.reflect.TypeMismatchException(levelClass==null?levelClass=loadClass("org.omg.cwm.analysis.olap.Level"):levelClass,firstEnd,firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.olap.HierarchyLevelAssociation)) throw new javax.jmi.reflect.TypeMismatchException(hierarchyLevelAssociationClass==null?hierarchyLevelAssociationClass=loadClass("org.omg.cwm.analysis.olap.HierarchyLevelAssociation"):hierarchyLevelAssociationClass,secondEnd,secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
	}

	public java.util.Collection refAllLinks() {

		setAssociationEnds();
		// Returns every link the container holds for this association id.
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	private void setAssociationEnds() {
		// Resolution runs only while an end is still missing. The first AssociationEnd found in
		// the metaobject's contents becomes the first end and the next one the second, so their
		// order there fixes which side is first.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The scan stops as soon as both ends are found, ignoring any later contents.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd) o;
					}
				}
			}
		}
	}

	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String string) {
		___associationId = string;
	}

	protected int getMofLayer() {
		// Instances of this class belong to MOF layer 1.
		return 1;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
	//a helper methode
	static Class loadClass(String s) {
		// A missing class turns into NoClassDefFoundError, an unchecked Error, so the
		// class-caching ternaries in field initializers and throw statements need no
		// checked-exception handling.
		Class class1;
		try {
			class1 = Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}				

	/**
	 * Each of these is null until first needed, then set by its x==null?x=loadClass(...):x
	 * expression.
	 */
	static Class refBaseObjectClass;
	static Class levelClass;
	static Class hierarchyLevelAssociationClass;
}
