/*
 * Implements the link set between concatenation and input reference objects, storing the links in
 * a shared AssociationsContainer under an association id. The typed methods (exists, add, remove)
 * pass to the reflective ref* methods. Those check argument types, lazily find the two association
 * ends from the metamodel, then call the container. setAssociationImpl must run after the
 * qualified name is set, because it copies that name into the association id and registers the end
 * multiplicities under it. The object also carries repository bookkeeping (MOF id, lifecycle
 * state, audit strings, owning package), and equality and hashing rest on the MOF id alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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

public class IBIConcatenationReferenceInputReferencePrefixImpl implements
		IMMRObject, IMMRAssociation,
		IBIConcatenationReferenceInputReferencePrefix {
	static final long serialVersionUID = -1099628874L;
	/**
	 * Static fields are initialised in textual order, so refBaseObjectClass, declared further down
	 * without an initializer, is still null here and is filled by loadClass; its later declaration
	 * does not reset it.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(
					(IBIConcatenationReferenceInputReferencePrefixImpl.refBaseObjectClass == null) ? (IBIConcatenationReferenceInputReferencePrefixImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
							: IBIConcatenationReferenceInputReferencePrefixImpl.refBaseObjectClass);
	/**
	 * Identity of the object: equals and hashCode read it directly, so it must be set (by the
	 * repository constructor, set___MofId or ___copy) before either is called.
	 */
	protected String ___mofId;
	/**
	 * Starts as new; later transitions go through StateEnum.changeState in set___State rather than
	 * plain assignment.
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

	/**
	 * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage; the root package
	 * is kept as null here rather than as an object.
	 */
	protected transient RefPackage ___immediatePackage = null;
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;

	/**
	 * First two AssociationEnd elements found in the metaobject's contents, cached by
	 * setAssociationEnds; their order decides which end the first/second query methods stand for.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Class caches filled on first use by loadClass and passed to TypeMismatchException as the
	 * expected type.
	 */
	static Class refBaseObjectClass;
	static Class iBIConcatenationClass = null;
	static Class iBIInputReferenceClass = null;

	/**
	 * Leaves the repository and MOF id null; callers must supply them through the setters or
	 * ___copy before use.
	 */
	public IBIConcatenationReferenceInputReferencePrefixImpl() {
	}

	public IBIConcatenationReferenceInputReferencePrefixImpl(
			IRepository repository) {
		___repository = repository;

		// Each instance built with a repository gets a freshly generated MOF id.
		___mofId = Repository.createMofId();
	}

	/*************************************************************************************************************
	 * ASSOCIATION SPECIFIC METHODS. *
	 ************************************************************************************************************/
	/**
	 * Returns <code>true</code> if the link Concatenation &bull;
	 * InputReference exists.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation object
	 * @param InputReference
	 *            A proxy for a InputReference object
	 * @return <code>true</code> if the
	 *         Concatenation &bull; InputReference link exists, <code>false</code>
	 *         otherwise
	 */
	public boolean exists(IBIConcatenation Concatenation,
			IBIInputReference InputReference) throws JmiException {
		return refLinkExists(Concatenation, InputReference);
	}

	/**
	 * Returns the Concatenation objects that are linked to
	 * <code>InputReference</code>.
	 * 
	 * @param InputReference
	 *            A proxy for a InputReference Object
	 * @return A Collection containing all appropriate Concatenation objects
	 */
	public Collection getConcatenation(IBIInputReference InputReference)
			throws JmiException {
		// An input reference is looked up on the second end, and the container answers with the
		// concatenations linked to it; unlike the ref* methods, no type check or end resolution
		// happens first.
		return ___associationImpl.querySecondEnd(___associationId,
				InputReference);
	}

	/**
	 * Returns the InputReference that is linked to <code>Concatenation</code>,
	 * or <code>null</code> if there is none.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation Object
	 * @return The first linked InputReference object, or <code>null</code>
	 */
	public IBIInputReference getInputReference(IBIConcatenation Concatenation)
			throws JmiException {
		// The second multiplicity registered in setAssociationImpl has an upper bound of 1, so at
		// most one element is expected here; a null or empty result gives null, otherwise only the
		// first element is returned.
		Collection col = ___associationImpl.queryFirstEnd(___associationId,
				Concatenation);

		IBIInputReference inputReference = null;

		if (col != null) {
			if (col.size() > 0) {
				Iterator iter = col.iterator();
				inputReference = (IBIInputReference) iter.next();
			}
		}

		return inputReference;
	}

	/**
	 * Establishes a new link : Concatenation &bull; InputReference.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation object
	 * @param InputReference
	 *            A proxy for a InputReference object
	 * @return <code>true</code> if the link is successfully established,
	 *         <code>false</code> otherwise.
	 */
	public boolean add(IBIConcatenation Concatenation,
			IBIInputReference InputReference) throws JmiException {
		return refAddLink(Concatenation, InputReference);
	}

	/**
	 * Removes a link : Concatenation &bull; InputReference.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation object
	 * @param InputReference
	 *            A proxy for a InputReference object
	 * @return <code>true</code> if the link is successfully removed,
	 *         <code>false</code> otherwise.
	 */
	public boolean remove(IBIConcatenation Concatenation,
			IBIInputReference InputReference) throws JmiException {
		return refRemoveLink(Concatenation, InputReference);
	}

	/*************************************************************************************************************
	 * OBJECT SPECIFIC METHODS. *
	 ************************************************************************************************************/
	public String toString() {
		// Builds "qualifiedName::mofId (Object.toString) " with a trailing space; for name "p.A"
		// and id "X" the result starts "p.A::X (".
		return new StringBuffer().append(___qualifiedName).append("::").append(
				___mofId).append(" (").append(super.toString()).append(") ")
				.toString();
	}

	/**
	 * Mapped to "refMetaObject" in the Java representation of the meta layer.
	 */
	public RefObject refMetaObject() {
		// Resolves the metaobject by this fixed qualified name in the M2 layer each time, which
		// requires the repository to be an IRepositoryM2; setAssociationEnds reads the association
		// ends from this result.
		return ((IRepositoryM2) ___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferencePrefix",
						false);
	}

	/**
	 * Mapped to "refImmediatePackage." Returns the package owning the object.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package named MOF_PACKAGE_M1_ROOT yields null; with no cache, a non-root
		// package name is resolved through the top-level M1 package and cached, while a null or
		// root name leaves the cache empty and returns null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) ___immediatePackage)
							.get___QualifiedName()))
				return null;
		} else {
			if (___qualifiedNameImmediatePackage != null
					&& ___qualifiedNameImmediatePackage
							.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1) ___repository)
						.getTopLevelPackageM1().refPackage(
								___qualifiedNameImmediatePackage);

			}
		}

		return ___immediatePackage;
	}

	/**
	 * Mapped to "refOutermostPackage." Returns the top-most package owning the
	 * object.
	 */
	public RefPackage refOutermostPackage() {
		// With no owning package this object itself is returned; otherwise the owning package is
		// asked for its outermost package, falling back to the immediate package when that call
		// returns null.
		RefPackage rp = refImmediatePackage();

		if (rp == null)
			return (RefPackage) this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp)
				.get___QualifiedName()))
			return (RefPackage) this;

		if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
			RefPackage outerPackage = ((RefBaseObject) rp)
					.refOutermostPackage();
			if (outerPackage != null) {
				rp = outerPackage;
			}
		}

		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verifies the constraints of this object and returns the collected
	 * constraint violations.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created per call; deepVerify is passed through unchanged.
		Verifyer verifyer = Verifyer.createVerifyer();

		return verifyer.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Returns <code>true</code> if the specified object is a RefBaseObject or
	 * a String with the same MOF id as this object.
	 */
	public boolean equals(Object other) {
		// Besides RefBaseObject instances, a plain String is accepted as a MOF id, so equals("X")
		// is true when ___mofId is "X"; any other type compares against null and yields false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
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
		// The resulting state is chosen by StateEnum.changeState from the current and requested
		// state, so the stored value need not equal the argument.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Returns the ___generatorVersion that generated this asset
	 */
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
	 * Copies identity, repository, names, package and audit fields from o, but resets the
	 * composite to null and leaves state, instantiator, association container, association id and
	 * cached ends as they were.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();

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

	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null, matching how refImmediatePackage treats it; a
		// non-null package must have a non-null qualified name for this check.
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward and inserts each parent at index 0, so the list runs
	 * from the outermost instantiator inward: if A instantiated this and B instantiated A, the
	 * result is [B, A]; with no instantiator it is empty.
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
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * The qualified name must already be set, since it becomes the association id and the key for
	 * the end multiplicities registered here (0 to -1 for the first end, 0 to 1 for the second).
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;

		setAssociationId(___qualifiedName);

		___associationImpl
				.addAssociationEndInfo(___qualifiedName,
						new MultiplicityTypeImpl(0, -1, false, true),
						new MultiplicityTypeImpl(0, 1, false, false), false,
						false);
	}

	/**
	 * queryObject must be of either end type, and queryEnd must equal one of the cached ends
	 * (compared through RefBaseObject.equals, hence by MOF id) or InvalidCallException is thrown;
	 * the query is then routed by the end's name through refQuery(String, RefObject).
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if (!((queryObject instanceof IBIConcatenation) || (queryObject instanceof IBIInputReference)))
			throw new TypeMismatchException(
					(iBIConcatenationClass == null) ? (iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation"))
							: iBIConcatenationClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		setAssociationEnds();

		if (!((RefBaseObject) ___aeFirst).equals(queryEnd)
				&& !((RefBaseObject) ___aeSecond).equals(queryEnd))
			throw new InvalidCallException(queryEnd,
					((RefBaseObject) queryEnd).refMetaObject());

		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * Only concatenations are accepted; the container returns what is linked to the given object
	 * through the first end.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIConcatenation))
			throw new TypeMismatchException(
					(iBIConcatenationClass == null) ? (iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation"))
							: iBIConcatenationClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(),
				queryObject);
	}

	/**
	 * Only input references are accepted; the container returns what is linked to the given object
	 * through the second end.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIInputReference))
			throw new TypeMismatchException(
					(iBIInputReferenceClass == null) ? (iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
							: iBIInputReferenceClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(),
				queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes the type check and is forwarded to the container as is; only a
		// non-null object of the wrong type raises TypeMismatchException.
		if (!((firstEnd == null) || (firstEnd instanceof IBIConcatenation)))
			throw new TypeMismatchException(
					(iBIConcatenationClass == null) ? (iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation"))
							: iBIConcatenationClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());

		if (!((secondEnd == null) || (secondEnd instanceof IBIInputReference)))
			throw new TypeMismatchException(
					(iBIInputReferenceClass == null) ? (iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
							: iBIInputReferenceClass, secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd,
				secondEnd);
	}

	/**
	 * Same type rules as refLinkExists; the container's result tells whether the link was added.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (!((firstEnd == null) || (firstEnd instanceof IBIConcatenation)))
			throw new TypeMismatchException(
					(iBIConcatenationClass == null) ? (iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation"))
							: iBIConcatenationClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());

		if (!((secondEnd == null) || (secondEnd instanceof IBIInputReference)))
			throw new TypeMismatchException(
					(iBIInputReferenceClass == null) ? (iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
							: iBIInputReferenceClass, secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refAddLink(getAssociationId(), firstEnd,
				secondEnd);
	}

	/**
	 * Same type rules as refLinkExists; the container's result tells whether the link was removed.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (!((firstEnd == null) || (firstEnd instanceof IBIConcatenation)))
			throw new TypeMismatchException(
					(iBIConcatenationClass == null) ? (iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation"))
							: iBIConcatenationClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());

		if (!((secondEnd == null) || (secondEnd instanceof IBIInputReference)))
			throw new TypeMismatchException(
					(iBIInputReferenceClass == null) ? (iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
							: iBIInputReferenceClass, secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd,
				secondEnd);
	}

	/**
	 * Scans the association's contents in order, assigning the first AssociationEnd to ___aeFirst
	 * and the next to ___aeSecond and skipping other elements; the scan stops once both are set,
	 * and runs again on later calls while either is still null.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = ((Association) refMetaObject());
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			while (iter.hasNext()
					&& (___aeFirst == null || ___aeSecond == null)) {
				Object end = iter.next();
				if (end instanceof AssociationEnd) {
					if (___aeFirst == null)
						___aeFirst = (AssociationEnd) end;
					else if (___aeSecond == null)
						___aeSecond = (AssociationEnd) end;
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
	 * Reports the M1 layer, the layer whose repository interface refImmediatePackage uses to
	 * resolve packages.
	 */
	protected int getMofLayer() {
		return 1;
	}

	/**
	 * Ends are resolved first so the metamodel is loaded before the container is asked for every
	 * link under this association id.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * The name is compared exactly with the first end's name, then with the second's, and the
	 * first match wins; for example, the first end's name routes to queryFirstEnd, which then
	 * requires an IBIConcatenation, while an unknown name raises InvalidNameException.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();

		Collection c = null;

		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}

		return c;
	}

	/**
	 * Takes a raw MOF id, so no type check applies; the container resolves the id under this
	 * association.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * Like queryFirstEnd(String): the MOF id is handed to the container unchecked, here for the
	 * second end.
	 */
	public List querySecondEnd(String mofId) {
		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
	 * Error carrying the original message instead of a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
