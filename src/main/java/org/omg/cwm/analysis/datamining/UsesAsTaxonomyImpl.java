/*
 * Implements the repository's M1 association that links a CategoricalAttribute (the first end) to
 * a CategoryHierarchy taxonomy (the second end). The typed exists, add and remove calls pass
 * through refLinkExists, refAddLink and refRemoveLink. Those check the type of each non-null end,
 * resolve the two association ends from the M2 metamodel, and then delegate to a shared
 * AssociationsContainer keyed by the association id. The remaining members keep repository
 * bookkeeping: identity by MOF id, change state, audit fields, package lookup and the instantiator
 * chain. setAssociationImpl must run after the qualified name is set and before any link or query
 * call.
 */
package org.omg.cwm.analysis.datamining;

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

public class UsesAsTaxonomyImpl
	implements
		IMMRObject,
		IMMRAssociation,
		UsesAsTaxonomy {

	static final long serialVersionUID = 1802796399L;

	//Location
	protected final static Location ___location =
		Utilities.getUtilities().getLocation(
			UsesAsTaxonomyImpl.refBaseObjectClass == null
				? refBaseObjectClass =
					loadClass("javax.jmi.reflect.RefBaseObject")
				: UsesAsTaxonomyImpl.refBaseObjectClass);

	//Attributes

	//RefBaseObject attributes
	protected String ___mofId;

	//IMMRObject attributes
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/**
	 * Fixed value returned by get___GeneratorVersion; being final, neither ___copy nor any setter
	 * changes it.
	 */
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient fields such as this one are skipped by Java serialization; refMetaObject,
	 * refImmediatePackage and refOutermostPackage all read the repository.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * ___copy resets this to null, so a copied object never takes over its source's composite.
	 */
	protected transient RefFeatured ___composite = null;
	/**
	 * Start of the chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;

	//IMMRElement attributes
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	//IMMRDMObject attributes
	protected String ___qualifiedName;
	/**
	 * Qualified name that refImmediatePackage uses to resolve ___immediatePackage on demand while
	 * no package object is cached.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	//Attributes formally corresponding to association ends near association
	protected transient AssociationsContainer ___associationImpl;
	/**
	 * Key under which this association's links are stored in ___associationImpl;
	 * setAssociationImpl sets it to ___qualifiedName.
	 */
	protected transient String ___associationId;
	/**
	 * Filled together with ___aeSecond by setAssociationEnds, in the order the ends appear in the
	 * M2 association's contents.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	//Constructors
	public UsesAsTaxonomyImpl() {
		super();
	}
	/**
	 * Only this constructor binds a repository and assigns a fresh MOF id; the no-argument one
	 * leaves both unset until set___Repository and set___MofId, or ___copy, supply them.
	 */
	public UsesAsTaxonomyImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	//Regular operations
	public boolean exists(
		org.omg.cwm.analysis.datamining.CategoricalAttribute CategoricalAttribute,
		org.omg.cwm.analysis.datamining.CategoryHierarchy Taxonomy)
		throws JmiException {
		// Goes through refLinkExists so that the end types are checked the same way as for generic
		// JMI calls.
		return refLinkExists(CategoricalAttribute, Taxonomy);
	}

	public Collection getCategoricalAttribute(
		org.omg.cwm.analysis.datamining.CategoryHierarchy Taxonomy)
		throws JmiException {
		// Queries the container directly by taxonomy, without the type check or end resolution
		// that querySecondEnd(RefObject) performs.
		return ___associationImpl.querySecondEnd(___associationId, Taxonomy);
	}

	public org.omg.cwm.analysis.datamining.CategoryHierarchy getTaxonomy(
		org.omg.cwm.analysis.datamining.CategoricalAttribute CategoricalAttribute)
		throws JmiException {
		// Querying with a first-end object yields the linked second-end objects, which are cast to
		// CategoryHierarchy below.
		Collection col =
			___associationImpl.queryFirstEnd(
				___associationId,
				CategoricalAttribute);
		CategoryHierarchy o = null;
		// Only the first element is returned; a null or empty result gives null, so an attribute
		// with no taxonomy yields null.
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (CategoryHierarchy) iter.next();
		}
		return o;
	}

	public boolean add(
		org.omg.cwm.analysis.datamining.CategoricalAttribute CategoricalAttribute,
		org.omg.cwm.analysis.datamining.CategoryHierarchy Taxonomy)
		throws JmiException {
		return refAddLink(CategoricalAttribute, Taxonomy);
	}

	public boolean remove(
		org.omg.cwm.analysis.datamining.CategoricalAttribute CategoricalAttribute,
		org.omg.cwm.analysis.datamining.CategoryHierarchy Taxonomy)
		throws JmiException {
		return refRemoveLink(CategoricalAttribute, Taxonomy);
	}

// ---------------------- OTHER METHODS NOT DEFINED IN MOF --------------------------      

	public String toString() {
		// Produces the qualified name, a double colon, the MOF id, then Object's default text in
		// parentheses; a null qualified name prints as the word null.
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}

	public RefObject refMetaObject() {
		// Looks up the M2 metaobject by its fixed qualified name on every call; setAssociationEnds
		// casts the result to Association.
		return ___repository.selectM2ByName(
			"org.omg.cwm.analysis.DataMining.UsesAsTaxonomy",
			false);
	}

	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached package that is the M1 root is reported as no package, although the cache
			// still holds it.
			if ("MOF_PACKAGE_M1_ROOT".equals(
				((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// Nothing is resolved when the name is null or names the M1 root, so the method then
			// returns null.
			if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo(
					"MOF_PACKAGE_M1_ROOT")
					!= 0) {
				// Resolves the package by qualified name from the repository's M1 top-level
				// package and caches it for later calls.
				___immediatePackage =
					___repository.getTopLevelPackageM1().refPackage(
						___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();

		// With no containing package, the repository's M1 top-level package is returned.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(
			((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null && !rp.equals(this)) {
			// Asks the package for its own outermost package; if that gives null, the immediate
			// package is kept as the answer.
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
		// A new Verifyer is created on each call, and deepVerify is passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	public boolean equals(Object other) {
		String otherMofId = null;

		// Equality compares MOF ids only, and a plain String counts as a MOF id, so equals("x") is
		// true when this object's id is x. Any other type compares against null and gives false.
		// ___mofId must be set first.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Hashes the MOF id so the result agrees with equals; like equals, it needs ___mofId to be
		// set.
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
		// The stored state is whatever StateEnum.changeState returns for the current and requested
		// states, not necessarily the requested state itself.
		___state = StateEnum.changeState(___state, state);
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

	public void ___copy(IMMRObject o) {
		// Copies identity, repository, naming, package and audit fields from o. State,
		// instantiator, metaobject and association fields keep their current values, and the
		// composite is cleared.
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
		// The M1 root is stored as null, so refImmediatePackage then reports no package; a
		// non-null argument must be an IMMRObject for the cast to succeed.
		if (immediatePackage != null
			&& ((IMMRObject) immediatePackage).get___QualifiedName().equals(
				"MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public List get___ListOfInstantiators() {
		// Builds the chain outermost first. With instantiator A, whose instantiator is B, whose
		// instantiator is C, the list grows [A], then [B, A], then [C, B, A]; with no instantiator
		// the list stays empty.
		ArrayList list = new ArrayList(1);

		for (IMMRObject parent = get___Instantiator();
			parent != null;
			parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}

		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// Must be called after the qualified name is set, because the association id becomes that
		// name and end information is registered under it; every link and query method later reads
		// this container.
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new MultiplicityTypeImpl(0, -1, false, true),
			new MultiplicityTypeImpl(0, 1, false, false),
			false,
			false);
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// An object of either end type passes here; which end it must match is enforced later by
		// queryFirstEnd or querySecondEnd, after dispatch by end name.
		if ((!(queryObject instanceof CategoricalAttribute))
			&& (!(queryObject instanceof CategoryHierarchy))) {
			throw new TypeMismatchException(
				categoricalAttributeClass == null
					? categoricalAttributeClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoricalAttribute")
					: categoricalAttributeClass,
				queryObject,
				queryObject.refMetaObject());
		}

		setAssociationEnds();
		// queryEnd must equal one of the two cached association ends, otherwise
		// InvalidCallException is thrown; its name then selects the end in refQuery(String,
		// RefObject).
		if ((!___aeFirst.equals(queryEnd))
			&& (!___aeSecond.equals(queryEnd))) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);

	}

	public List queryFirstEnd(RefObject queryObject) {
		// Only first-end objects are accepted; a CategoryHierarchy here throws
		// TypeMismatchException naming CategoricalAttribute.
		if (!(queryObject instanceof CategoricalAttribute)) {
			throw new TypeMismatchException(
				categoricalAttributeClass == null
					? categoricalAttributeClass =
					    loadClass(
							"org.omg.cwm.analysis.datamining.CategoricalAttribute")
					: categoricalAttributeClass,
				queryObject,
				queryObject.refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(
			getAssociationId(),
			queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		// The expected class reported here is CategoryHierarchy, matching the check.
		if (!(queryObject instanceof CategoryHierarchy)) {
			throw new TypeMismatchException(
				categoryHierarchyClass == null
					? categoryHierarchyClass =
					    loadClass(
							"org.omg.cwm.analysis.datamining.CategoryHierarchy")
					: categoryHierarchyClass,
				queryObject,
				queryObject.refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.querySecondEnd(
			getAssociationId(),
			queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips its type check and is passed to the container as is; a non-null end of
		// the wrong type throws TypeMismatchException naming the expected class.
		if (firstEnd != null && (!(firstEnd instanceof CategoricalAttribute))) {
			throw new TypeMismatchException(
				categoricalAttributeClass == null
					? categoricalAttributeClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoricalAttribute")
					: categoricalAttributeClass,
				firstEnd,
				firstEnd.refMetaObject());
		}
		if (secondEnd != null
			&& (!(secondEnd instanceof CategoryHierarchy))) {

			throw new TypeMismatchException(
				categoryHierarchyClass == null
					? categoryHierarchyClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoryHierarchy")
					: categoryHierarchyClass,
				secondEnd,
				secondEnd.refMetaObject());
		}

		// Ends are resolved before delegating, as in every link and query method that takes an
		// object or id.
		setAssociationEnds();
		return ___associationImpl.refLinkExists(
			getAssociationId(),
			firstEnd,
			secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// Same end checks as refLinkExists; the boolean result comes from the container's
		// refAddLink.
		if (firstEnd != null && (!(firstEnd instanceof CategoricalAttribute))) {
			throw new TypeMismatchException(
				categoricalAttributeClass == null
					? categoricalAttributeClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoricalAttribute")
					: categoricalAttributeClass,
				firstEnd,
				firstEnd.refMetaObject());
		}
		if (secondEnd != null
			&& (!(secondEnd instanceof CategoryHierarchy))) {
			throw new TypeMismatchException(
				categoryHierarchyClass == null
					? categoryHierarchyClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoryHierarchy")
					: categoryHierarchyClass,
				secondEnd,
				secondEnd.refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.refAddLink(
			getAssociationId(),
			firstEnd,
			secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		// Same end checks as refLinkExists before the container removes the link.
		if (firstEnd != null && (!(firstEnd instanceof CategoricalAttribute))) {
			throw new TypeMismatchException(
				categoricalAttributeClass == null
					? categoricalAttributeClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoricalAttribute")
					: categoricalAttributeClass,
				firstEnd,
				firstEnd.refMetaObject());
		}
		if (secondEnd != null
			&& (!(secondEnd instanceof CategoryHierarchy))) {

			throw new TypeMismatchException(
				categoryHierarchyClass == null
					? categoryHierarchyClass =
						loadClass(
							"org.omg.cwm.analysis.datamining.CategoryHierarchy")
					: categoryHierarchyClass,
				secondEnd,
				secondEnd.refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.refRemoveLink(
			getAssociationId(),
			firstEnd,
			secondEnd);
	}

	// Lazily caches the first two association ends of the M2 association
	private void setAssociationEnds() {
		// Needs a repository, because refMetaObject is used; contents that are not AssociationEnd
		// are skipped, and the loop stops as soon as ___aeSecond is set.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd)o;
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
		return 1;
	}	
	
	/**
	 * Returns every link the container stores under this association id.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// The name is matched exactly, first against the first end and then against the second; a
		// name matching neither end throws InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	 * Queries by MOF id string, so no type check is possible; only end resolution runs before the
	 * container call.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	
	public AssociationsContainer get___AssociationsContainer(){
		return ___associationImpl;
	}	
//	------------------------IMMRObject ends

    static Class refBaseObjectClass;
    /**
     * Filled on first use by the TypeMismatchException paths through loadClass, then reused.
     */
    static Class categoricalAttributeClass;
    static Class categoryHierarchyClass;

    /**
     * Loads a class by name for the static Class fields above; a missing class surfaces as
     * NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }


}
