/*
 * Implements a JMI association that links ModelElement objects on its first end to Dependency
 * objects on its second, with the links themselves held in a shared AssociationsContainer under an
 * association id. The typed methods hand off to the reflective ref* and query methods, which check
 * end types, resolve the two AssociationEnd metaobjects on first use and then forward to the
 * container. Identity rests on the MOF id, while repository, package, audit and state fields carry
 * bookkeeping. setAssociationImpl must run after the qualified name is set and before any link or
 * query call, because every such call dereferences the container and id it stores.
 */
package org.omg.cwm.objectmodel.core;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class DependencySupplierImpl implements IMMRObject, IMMRAssociation, DependencySupplier {
	static final long serialVersionUID = 1490437399L;
	/**
	 * The logging location is keyed on the RefBaseObject class, loaded through loadClass and
	 * cached in refBaseObjectClass; that field is declared further down without an initializer, so
	 * the value assigned here during static initialization stays.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((DependencySupplierImpl.refBaseObjectClass == null) ? (DependencySupplierImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DependencySupplierImpl.refBaseObjectClass);

	protected String ___mofId;
	/**
	 * Objects start as NEW; later transitions go through StateEnum.changeState in set___State
	 * rather than plain assignment.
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
	 * Container and id are set together by setAssociationImpl; the two ends below are filled
	 * lazily by setAssociationEnds, and all four are transient, so they are gone after
	 * deserialization.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	public DependencySupplierImpl() {	}
	/**
	 * Only this constructor assigns a MOF id; with the no-argument one, set___MofId or ___copy
	 * must run before equals, hashCode or link calls that depend on identity.
	 */
	public DependencySupplierImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	/**
	 * The supplier goes in as the first end and the dependency as the second, matching the type
	 * checks in refLinkExists.
	 */
	public boolean exists(ModelElement Supplier, Dependency SupplierDependency) throws JmiException {
		return this.refLinkExists(Supplier, SupplierDependency);
	}
	/**
	 * Goes straight to the container's second-end query, skipping the type check and end
	 * resolution that the reflective querySecondEnd performs.
	 */
	public Collection getSupplier(Dependency SupplierDependency) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, SupplierDependency);
	}
	/**
	 * Likewise bypasses queryFirstEnd(RefObject) and its ModelElement check, querying the
	 * container directly.
	 */
	public Collection getSupplierDependency(ModelElement Supplier) throws JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, Supplier);
	}
	public boolean add(ModelElement Supplier, Dependency SupplierDependency) throws JmiException {
		return this.refAddLink(Supplier, SupplierDependency);
	}
	public boolean remove(ModelElement Supplier, Dependency SupplierDependency) throws JmiException {
		return this.refRemoveLink(Supplier, SupplierDependency);
	}
	public String toString() {
		// Produces "qualifiedName::mofId (default Object string) ", and the default part includes
		// the hash code, which here comes from the MOF id.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	public RefObject refMetaObject() {
		// The metaobject is looked up by its fixed qualified name on every call; ___metaObject is
		// not used as a cache.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.DependencySupplier", false);
	}
	public RefPackage refImmediatePackage() {
		// A cached root package yields null. Otherwise a non-root package name is resolved through
		// the M1 top-level package and cached, and with neither a cache nor a name the result is
		// null.
		if (___immediatePackage != null) {
			// we already have the immediate package stored in ___immediatePackage
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// we have the needed Package's qualifiedName but need to get it from the repository
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	/**
	 * When there is no enclosing package, or only the root, the repository's M1 top-level package
	 * is returned.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		} else if ("MOF_PACKAGE_M1_ROOT".equals(( (IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		} else if (rp != null && !rp.equals(this)) {
			// recurse
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}
	public String refMofId() {
		return ___mofId;
	}
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A fresh Verifyer does the checking, and deepVerify is passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	/**
	 * A bare MOF id string compares equal as well; any other type leaves otherMofId null, so the
	 * result is false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof java.lang.String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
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
		// changeState picks the resulting state from the current and requested ones, so the stored
		// value may differ from the argument.
		___state = StateEnum.changeState(___state, state);
	}
	public String get___GeneratorVersion() {
		return "1.1.1";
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
	 * Copies identity and audit data only; the composite is reset to null, while state,
	 * instantiator and association fields keep their current values.
	 */
	public void ___copy(IMMRObject o) {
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
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null, so refImmediatePackage and refOutermostPackage
		// treat "no package" and "root" alike.
		if (immediatePackage != null && ( (IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
	/**
	 * Each step inserts the next instantiator at the front, so with this → A → B the list is [B,
	 * A]; the loop ends only when an instantiator returns null.
	 */
	public List get___ListOfInstantiators() {
		// outermost instantiator first
		final java.util.ArrayList list = new java.util.ArrayList(1);
		for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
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
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The association id is the qualified name at this moment, so the name must already be
		// set; the container then records multiplicity info for both ends under that same id.
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl( 1, -1, false, true), new MultiplicityTypeImpl( 0, -1, false, true), false, false);
	}
protected int getMofLayer() {
		return 1;
	}
	public Collection refAllLinks() {
		// Ends are resolved first, as in every link operation, even though only the id is passed
		// on.
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	/**
	 * The object check passes if the object fits either end. The end object decides which end is
	 * actually queried, and the named query then checks the type again. setAssociationEnds
	 * resolves ___aeFirst and ___aeSecond before the end check.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if (!(queryObject instanceof ModelElement) && !(queryObject instanceof Dependency)) {
			throw new TypeMismatchException((modelElementClass==null?(modelElementClass=loadClass("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// Only an end of this association is accepted; other metaobjects raise
		// InvalidCallException before the name lookup.
		if (!((Object) ___aeFirst).equals(queryEnd) && !((Object) ___aeSecond).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// endName should correspond to the name of one of the two ends
		//   in this Association.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			// get other end
			c = this.queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0) {
			// get other end
			c = this.querySecondEnd(queryObject);
		} else {
			// A name matching neither resolved end is rejected here rather than passed to the
			// container.
			throw new InvalidNameException(endName);
		}
		return c;
	}
	public java.util.List queryFirstEnd(RefObject queryObject) {
		// Unlike the link methods, a null query object is not let through; the instanceof test
		// fails for null, so the call dereferences it when building the exception.
		if (!(queryObject instanceof ModelElement)) {
			throw new TypeMismatchException((modelElementClass==null?(modelElementClass=loadClass("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}
	public java.util.List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof Dependency)) {
			throw new TypeMismatchException((dependencyClass==null?(dependencyClass=loadClass("org.omg.cwm.objectmodel.core.Dependency")):dependencyClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips its type check and reaches the container unchanged; non-null ends must
		// be a ModelElement first and a Dependency second.
		if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
			throw new TypeMismatchException((modelElementClass==null?(modelElementClass=loadClass("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Dependency)) {
			throw new TypeMismatchException((dependencyClass==null?(dependencyClass=loadClass("org.omg.cwm.objectmodel.core.Dependency")):dependencyClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	/**
	 * Same checks as refLinkExists; the container's boolean result is returned as is.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
			throw new TypeMismatchException((modelElementClass==null?(modelElementClass=loadClass("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Dependency)) {
			throw new TypeMismatchException((dependencyClass==null?(dependencyClass=loadClass("org.omg.cwm.objectmodel.core.Dependency")):dependencyClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	/**
	 * Same end checks again before removal is handed to the container.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
			throw new TypeMismatchException((modelElementClass==null?(modelElementClass=loadClass("org.omg.cwm.objectmodel.core.ModelElement")):modelElementClass), firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Dependency)) {
			throw new TypeMismatchException((dependencyClass==null?(dependencyClass=loadClass("org.omg.cwm.objectmodel.core.Dependency")):dependencyClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
	private void setAssociationEnds() {
		// The first two AssociationEnd items in the metaobject's contents become first and second
		// end, in content order, and other contents are skipped. If fewer than two are found, the
		// missing field stays null and lookup is retried on the next call.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			Object o;

			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				o = iter.next();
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
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}
	/**
	 * The MOF-id variants do no type check, since only a string is passed to the container.
	 */
	public java.util.List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
	public java.util.List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
	/**
	 * A missing class is rethrown as NoClassDefFoundError carrying the original message, so
	 * callers see an Error rather than a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch ( ClassNotFoundException e ) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * These Class caches start null and are filled on first use, by the static initializer or by
	 * the TypeMismatchException paths above.
	 */
	static Class refBaseObjectClass;
	static Class modelElementClass;
	static Class dependencyClass;
}
