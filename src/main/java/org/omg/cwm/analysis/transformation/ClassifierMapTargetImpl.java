package org.omg.cwm.analysis.transformation;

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

import org.omg.cwm.objectmodel.core.Classifier;

/**
 * Implements the <tt>ClassifierMapTarget</tt> link and link access methods.
 * 
 * 
 */
public class ClassifierMapTargetImpl implements IMMRObject, IMMRAssociation,
		ClassifierMapTarget {
	static final long serialVersionUID = 316260620L;

	// additional Location objects
	protected final static Location ___location = Utilities.getUtilities().getLocation(
			ClassifierMapTargetImpl.refBaseObjectClass == null ? (ClassifierMapTargetImpl.refBaseObjectClass = loadClass(
					"javax.jmi.reflect.RefBaseObject")) : ClassifierMapTargetImpl.refBaseObjectClass);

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

	// association support
	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	static Class refBaseObjectClass;

	static Class classifierClass;

	static Class classifierMapClass;

	public ClassifierMapTargetImpl() {
		super();
	}

	public ClassifierMapTargetImpl(IRepository repository) {
		super();
		___repository = repository;
		// Only this constructor assigns a mofId. Objects built with the no-argument constructor
		// need set___MofId or ___copy before equals, hashCode or toString use the mofId.
		___mofId = Repository.createMofId();

	}

	/**
	 * Returns <code>true</code> if the association <code>ClassifierMapTarget</code>
	 * contains the two input links, otherwise returns <code>false</code>.
	 * 
	 * @param Target
	 *            the reference end object of the link to be posed.
	 * @param ClassifierMap
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link exists.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	public boolean exists(Classifier Target, ClassifierMap ClassifierMap)
			throws JmiException {
		return refLinkExists(Target, ClassifierMap);
	}

	/**
	 * Returns the collection <code>Target</code> that is referenced by
	 * participating in the assoication <code>ClassifierMapTarget</code>.
	 * 
	 * @param ClassifierMap
	 *            the reference object from which the link posed.
	 * @return the collection of objects that are linked by the association
	 *         <code>ClassifierMapTarget</code>.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	public Collection getTarget(ClassifierMap ClassifierMap) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, ClassifierMap);
	}

	/**
	 * Returns the collection <code>ClassifierMap</code> that is referenced
	 * by participating in the assoication <code>ClassifierMapTarget</code>.
	 * 
	 * @param Target
	 *            the reference object from which the link posed.
	 * @return the collection of objects that are linked by the association
	 *         <code>ClassifierMapTarget</code>.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	public Collection getClassifierMap(Classifier Target) throws JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, Target);
	}

	/**
	 * Create the link <code>ClassifierMapTarget</code> between the input
	 * reference objects and return success or failure.
	 * 
	 * @param Target
	 *            the reference end object of the link to be posed.
	 * @param ClassifierMap
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link has been added successfully.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	public boolean add(Classifier Target, ClassifierMap ClassifierMap)
			throws JmiException {
		return refAddLink(Target, ClassifierMap);
	}

	/**
	 * Remove the link <code>ClassifierMapTarget</code> between the input
	 * reference objects and return success or failure.
	 * 
	 * @param Target
	 *            the reference end object of the link to be posed.
	 * @param ClassifierMap
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link has been deleted successfully.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	public boolean remove(Classifier Target, ClassifierMap ClassifierMap)
			throws JmiException {
		return refRemoveLink(Target, ClassifierMap);
	}

	public String toString() {
		// The qualified name may be null and is then printed as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(
				___mofId).append(" (").append(super.toString()).append(") ")
				.toString();
	}

	public RefObject refMetaObject() {
		return ___repository
				.selectM2ByName("org.omg.cwm.analysis.Transformation.ClassifierMapTarget",
						false);
	}

	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A package whose qualified name is MOF_PACKAGE_M1_ROOT is treated as "no immediate
			// package", so callers see null rather than the root.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
					.get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1()
					.refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no immediate package, the repository's M1 top-level package is returned.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}

		// The recursion goes up one level through the parent's own refOutermostPackage. A null
		// result keeps the immediate package as the answer.
		if (rp != null && rp.equals(this) == false) {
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
		// Equality compares mofIds only, and a plain String mofId also counts as equal. This makes
		// equals asymmetric with String.equals. It throws NullPointerException when ___mofId is
		// null, for example after the no-argument constructor.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * This hash stays consistent with equals because both use only the mofId, and it fails the
	 * same way on a null mofId.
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

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		// The new state is derived from the current one by StateEnum.changeState, not simply
		// assigned, so a requested state may not be the state that results.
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

		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is deliberately not copied and is reset to null. The instantiator,
		// association container, ends and state also keep their own values.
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
		// Passing the root package stores null, keeping the same rule that refImmediatePackage
		// applies.
		if (immediatePackage != null) {
			if (((IMMRObject) immediatePackage).get___QualifiedName().equals(
					"MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
				return;
			}
		}
		___immediatePackage = immediatePackage;
	}

	public List get___ListOfInstantiators() {
		// The result is ordered from the outermost instantiator down to the direct one, because
		// each ancestor is inserted at index 0. With three levels it is [grandgrandparent,
		// grandparent, parent]. A cycle in the instantiator chain would never end.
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
		___associationImpl = associationImpl;
		// The association id is always the qualified name. A later setAssociationId call can make
		// the id differ from the key used for addAssociationEndInfo.
		setAssociationId(___qualifiedName);
		// The ends are registered under the qualified name, so set___QualifiedName must be called
		// before this method. Otherwise the association id and the end info are keyed by null. The
		// first end takes multiplicity (1, -1) and the second takes (0, -1), so every
		// ClassifierMap needs at least one Target.
		___associationImpl.addAssociationEndInfo(
				___qualifiedName,
				new MultiplicityTypeImpl(1, -1, false, true),
				new MultiplicityTypeImpl(0, -1, false, true),
				false, false);
	}

	/**
	 * Query this link object by passing in <code>RefObject</code> objects for
	 * both link ends. The association end <code>queryEnd</code> selects the
	 * end along which the reference object is queried.
	 * 
	 * @param queryEnd
	 *            the association end that knows the reference object to query.
	 * @param queryObject
	 *            the reference object that is being queried.
	 * @return the collection of reference objects that are linked to the input
	 *         querying object along the input <code>queryEnd</code>.
	 * @throws TypeMismatchException
	 *             if the <code>queryObject</code> is of the incorrect type.
	 * @throws InvalidCallException
	 *             is the <code>queryEnd</code> is unknown to the
	 *             association.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// The object only has to be a Classifier or a ClassifierMap; this check does not tie it to
		// queryEnd. The end-specific check runs later, in queryFirstEnd or querySecondEnd, after
		// the end name has been resolved.
		if (queryObject instanceof Classifier == false
				&& queryObject instanceof ClassifierMap == false) {
			// The reported expected type is always Classifier, even when queryEnd is the
			// ClassifierMap end.
			throw new TypeMismatchException(classifierClass == null
					? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
					: classifierClass, queryObject, queryObject.refMetaObject());
		}

		setAssociationEnds();

		// queryEnd is accepted only if it equals one of the two cached end metaobjects. Its name
		// is then used to route the query through refQuery(String, RefObject).
		if (!((___aeFirst)).equals(queryEnd)
				&& !((___aeSecond)).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		return refQuery((((AssociationEnd) queryEnd)).getName(), queryObject);
	}

	/**
	 * Query this link object by passing in a <code>RefObject</code> object
	 * for the link end of the association that points to the
	 * <code>ClassifierMap</code> objects.
	 * 
	 * @param queryObject
	 *            the <code>Classifier</code> object that is being queried.
	 * @return the <code>List</code> of <code>ClassifierMap</code> objects
	 *         that are linked to the input, querying <code>Classifier</code> object
	 *         along the <code>Classifier</code> association end.
	 * @throws TypeMismatchException
	 *             if the <code>queryObject</code> is not of type
	 *             <code>Classifier</code>.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (queryObject instanceof Classifier == false) {
			throw new TypeMismatchException(classifierClass == null
					? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
					: classifierClass, queryObject, queryObject.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(),
				queryObject);
	}

	/**
	 * Query this link object by passing in a <code>RefObject</code> object
	 * for the link end of the association that points to the
	 * <code>Classifier</code> objects.
	 * 
	 * @param queryObject
	 *            the <code>ClassifierMap</code> object that is being queried.
	 * @return the <code>List</code> of <code>Classifier</code> objects
	 *         that are linked to the input, querying <code>ClassifierMap</code> object
	 *         along the <code>ClassifierMap</code> association end.
	 * @throws TypeMismatchException
	 *             if the <code>queryObject</code> is not of type
	 *             <code>ClassifierMap</code>.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (queryObject instanceof ClassifierMap == false) {
			throw new TypeMismatchException(classifierMapClass == null
					? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap"))
					: classifierMapClass, queryObject, queryObject.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(),
				queryObject);
	}

	/**
	 * Returns <code>true</code> if the association <code>ClassifierMapTarget</code>
	 * contains the two input links, otherwise returns <code>false</code>.
	 * 
	 * @param firstEnd
	 *            the reference end object of the link to be posed.
	 * @param secondEnd
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link exists.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips the type check and is passed to the container as it is. Only a non-null
		// end of the wrong type throws.
		if (firstEnd != null && firstEnd instanceof Classifier == false) {
			throw new TypeMismatchException(classifierClass == null
					? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
					: classifierClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && secondEnd instanceof ClassifierMap == false) {
			throw new TypeMismatchException(
					classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap"))
							: classifierMapClass, secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(),
				firstEnd, secondEnd);

	}

	/**
	 * Create the link <code>ClassifierMapTarget</code> between the input
	 * reference objects and return success or failure.
	 * 
	 * @param firstEnd
	 *            the reference end object of the link to be posed.
	 * @param secondEnd
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link has been added successfully.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && firstEnd instanceof Classifier == false) {
			throw new TypeMismatchException(classifierClass == null
					? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
					: classifierClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && secondEnd instanceof ClassifierMap == false) {
			throw new TypeMismatchException(
					classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap"))
							: classifierMapClass, secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refAddLink(getAssociationId(),
				firstEnd, secondEnd);

	}

	/**
	 * Remove the link <code>ClassifierMapTarget</code> between the input
	 * reference objects and return success or failure.
	 * 
	 * @param firstEnd
	 *            the reference end object of the link to be posed.
	 * @param secondEnd
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link has been deleted successfully.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && firstEnd instanceof Classifier == false) {
			throw new TypeMismatchException(classifierClass == null
					? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
					: classifierClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && secondEnd instanceof ClassifierMap == false) {
			throw new TypeMismatchException(
					classifierMapClass == null ? (classifierMapClass = loadClass("org.omg.cwm.analysis.transformation.ClassifierMap"))
							: classifierMapClass, secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(),
				firstEnd, secondEnd);

	}

	private void setAssociationEnds() {

		// The two ends are resolved once, from the metaobject, and cached. The first
		// AssociationEnd found in the contents becomes the first end, and the next one becomes the
		// second end. Every query and link method depends on this order. If the metaobject holds
		// fewer than two ends, one field stays null, and the lookup is repeated on the next call.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();

			// traverse the association contents, taking the first two association ends
			Iterator iter = assocMeta.getContents().iterator();
			Object o;
			// The loop stops as soon as both ends are set, so any further AssociationEnd objects
			// in the contents are never looked at.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				o = iter.next();
				if (!(o instanceof AssociationEnd)) {
					continue;
				}

				if (___aeFirst == null) {
					___aeFirst = (AssociationEnd) o;
				} else if (___aeSecond == null) {
					___aeSecond = (AssociationEnd) o;
				}
			}
		}
	}

	/**
	 * internal use
	 * 
	 * @return the association id.
	 */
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
	 * Returns a <code>Collection</code> of <code>RefLink</code> objects
	 * that represents all the links of an association object.
	 * 
	 * @return the <code>Collection</code> of <code>RefLink</code> objects.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Query this link object by passing in the name of the link end of the
	 * association that is the object of the query and a <code>RefObject</code>
	 * that is the value of the object. The passed in <code>String</code> must
	 * match the name of correct association end, otherwise exceptions will be
	 * thrown.
	 * 
	 * @param endName
	 *            the name of the association end on which the query is
	 *            performed.
	 * @param queryObject
	 *            the object being queried.
	 * @return the <code>Collection</code> of <code>RefObject</code> objects
	 *         that are linked to the input, querying object along the correct
	 *         association end.
	 * @throws InvalidNameException
	 *             if the correct association end is not detected.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// The end name is matched against the first end before the second. If both ends had the
		// same name, only queryFirstEnd could ever be reached.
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
	 * Query this link object by passing in the mof id of an object that
	 * participates along the First end of the association.
	 * 
	 * @param mofId
	 *            the mof id of the object that is being queried.
	 * @return the <code>List</code> of mof id <code>Object</code>s that are
	 *         linked to the input, querying object along the First end of the
	 *         association.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * Query this link object by passing in the mof id of an object that
	 * participates along the Second end of the association.
	 * 
	 * @param mofId
	 *            the mof id of the object that is being queried.
	 * @return the <code>List</code> of mof id <code>Object</code>s that are
	 *         linked to the input, querying object along the Second end of the
	 *         association.
	 */
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is turned into an Error, so callers of the type checks never see a
			// checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
