/*
 * Implements a JMI association that links IBIAxisDimension objects on its first end to Attribute
 * objects on its second end. It keeps the usual M1 repository bookkeeping: a mofId, a lifecycle
 * state, audit strings, and the qualified names and references of its package and instantiator.
 * The links themselves live in a shared AssociationsContainer and are keyed by an association id.
 * setAssociationImpl must run after the qualified name is set and before any link or query call,
 * because it derives that id and registers the end multiplicities. Most link and query methods
 * type-check their arguments, lazily load the two AssociationEnd meta objects through
 * setAssociationEnds, and then delegate to the container.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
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

import org.omg.cwm.objectmodel.core.Attribute;

/**
 * Bridges the typed add/remove/exists/get methods onto the reflective refAddLink, refRemoveLink,
 * refLinkExists and container queries, so both call styles reach the same stored links.
 */
public class IBIAxisDimensionReferenceAttributeImpl implements IMMRObject, IMMRAssociation, IBIAxisDimensionReferenceAttribute {

	// M1 base impl
	static final long serialVersionUID = 1148601862L;
	/**
	 * Resolves the RefBaseObject class once and caches it in refBaseObjectClass. The static fields
	 * declared at the end of the class have no initializers, so this assignment is not overwritten
	 * when class initialization reaches them.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAxisDimensionReferenceAttributeImpl.refBaseObjectClass == null ? (IBIAxisDimensionReferenceAttributeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIAxisDimensionReferenceAttributeImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Every object starts as new; later changes go through set___State, which asks StateEnum which
	 * transition is allowed.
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
	 * Filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage, or directly by
	 * set___ImmediatePackage and ___copy.
	 */
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Holds every link of this association; it stays null until setAssociationImpl runs, so link
	 * and query calls made before then cannot reach any storage.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	/**
	 * Cached meta objects of the two association ends, in the order they appear in the
	 * association's contents; both are found once by setAssociationEnds and reused.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Leaves repository and mofId null; equals and hashCode dereference ___mofId, so set___MofId
	 * or ___copy must supply one before the object is compared or hashed.
	 */
	public IBIAxisDimensionReferenceAttributeImpl() {
		super();
	}

	/**
	 * Gives the object a freshly created mofId, which is its identity for equals and hashCode.
	 */
	public IBIAxisDimensionReferenceAttributeImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/** Is the link between a pair of objects part of the association? */
	public boolean exists(IBIAxisDimension AxisDimension, Attribute SelectedAttribute) throws JmiException {
		return refLinkExists(AxisDimension, SelectedAttribute);
	}

	/** Retrieve of the association's end values for the link. */
	public Collection getAxisDimension(Attribute SelectedAttribute) throws JmiException {
		// Looks up Attribute-to-axis-dimension links by passing the Attribute to the container's
		// second-end query. Unlike the ref* methods, it neither checks the argument type nor loads
		// the association ends.
		return ___associationImpl.querySecondEnd(___associationId, SelectedAttribute);
	}

	/** Retrieve of the association's end values for the link. */
	public Collection getSelectedAttribute(IBIAxisDimension AxisDimension) throws JmiException {
		// Mirror of getAxisDimension: the axis dimension is passed to the first-end query to
		// obtain the Attribute side.
		return ___associationImpl.queryFirstEnd(___associationId, AxisDimension);
	}

	/** Add a pair of objects to an association. */
	public boolean add(IBIAxisDimension AxisDimension, Attribute SelectedAttribute) throws JmiException {
		return refAddLink(AxisDimension, SelectedAttribute);
	}

	/** Remove a pair of objects from an association. */
	public boolean remove(IBIAxisDimension AxisDimension, Attribute SelectedAttribute) throws JmiException {
		return refRemoveLink(AxisDimension, SelectedAttribute);
	}

	public String toString() {
		// Yields, for example, "a.b.Assoc::ID1 (IBIAxisDimensionReferenceAttributeImpl@1f) ", with
		// a trailing space. super.toString is Object's class-name-and-hash form.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/** Retrieve a reference to the object's meta object. */
	public RefObject refMetaObject() {
		// Looks the meta object up by its fixed name on each call; the repository must implement
		// IRepositoryM2 or the cast fails.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionReferenceAttribute", false);
	}

	/** Retrieve a reference to the object's immediate package. */
	public RefPackage refImmediatePackage() {
		// A cached package may still be the M1 root when it came from ___copy, which bypasses the
		// normalisation in set___ImmediatePackage; the root is reported as null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// Resolves the package only when a non-root qualified name is known and caches the
			// result; with a null name the method returns null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/** Determine the outermost package that contains the object. */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// Climbs by asking the immediate package for its own outermost package, and falls back to
		// the immediate package if that answer is null.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	/** Retrieve the MofId of the object. */
	public String refMofId() {
		return ___mofId;
	}

	/** Verify the constraints of the object. */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// Constraint checking is delegated entirely to a new Verifyer; this object declares no
		// constraints of its own.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/** Retrieve the java JMI representation of the repository reference. */
	public IRepository get___Repository() {
		return ___repository;
	}

	/** Set the java JMI representation of the repository reference. */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/** Compare this object with another object. */
	public boolean equals(Object other) {
		// optimized equals method for M1 JMI objects
		String otherMofId = null;
		// Identity is the mofId alone: another repository object with the same mofId, or a String
		// equal to that mofId, compares equal. Any other argument yields a null id and false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}

	/** Generates a hash code for this object. */
	public int hashCode() {
		// optimized hashCode method for M1 JMI objects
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
		// The resulting state is whatever StateEnum.changeState returns for the current and
		// requested state, not necessarily the requested one.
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

	/**
	 * Copies identity, repository, naming and audit data from another object. The composite is
	 * cleared, and state, instantiator, association container and cached ends keep their current
	 * values.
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
		// Normalises the M1 root package to null so refImmediatePackage reports no package. A
		// non-null argument must be an IMMRObject with a non-null qualified name.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Builds the instantiator chain with the most distant ancestor first. For example, if B
	 * instantiated this object and A instantiated B, the result is [A, B]. The loop ends only when
	 * some instantiator returns null.
	 */
	public List get___ListOfInstantiators() {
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

	/**
	 * Returning false means constraint checks report problems rather than throw them.
	 */
	public boolean throwsConstraintViolations() {
		// no constraints
		return false;
	}

	/**
	 * Requires ___qualifiedName to be set first, because it becomes both the association id and
	 * the key for the end info. Both ends are registered with the same multiplicity arguments:
	 * lower 0 and upper -1, which MOF uses for unbounded.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	// use for query on the inverse end (as parameter)
	// returns all objects on this end
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// The query object may belong to either end type; the end must match one of the two cached
		// ends and is then dispatched by name. setAssociationEnds is called first so the ends are
		// loaded before the comparison. The type-mismatch
		// error always names IBIAxisDimension as the expected class.
		if (queryObject instanceof IBIAxisDimension || queryObject instanceof Attribute) {
			setAssociationEnds();
			// queryEnd must be one of the two cached ends; anything else raises
			// InvalidCallException.
			if (((RefBaseObject) ___aeFirst).equals(queryEnd) || ((RefBaseObject) ___aeSecond).equals(queryEnd)) {
				// Dispatches by end name, so a matching end still meets the typed check in
				// queryFirstEnd or querySecondEnd. For example, an Attribute queried on the first
				// end's name fails there with TypeMismatchException.
				return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
			} else {
				// the query end is not contained in the association
				throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
			}
		} else {
			throw new TypeMismatchException(axisDimensionClass == null ? (axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		}
	}

	// use for query on the first end (as parameter)
	// returns all objects on this end
	public List queryFirstEnd(RefObject queryObject) {
		// Only IBIAxisDimension objects may query the first end; the result comes from the
		// container under the current association id.
		if (queryObject instanceof IBIAxisDimension) {
			setAssociationEnds();
			return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		} else {
			throw new TypeMismatchException(axisDimensionClass == null ? (axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		}
	}

	// use for query on the second end (as parameter)
	// returns all objects on this end
	public List querySecondEnd(RefObject queryObject) {
		// The expected class reported on mismatch is Attribute, the type this end takes.
		if (queryObject instanceof Attribute) {
			// Loads the association ends before delegating, the same pattern the other typed
			// queries follow.
			setAssociationEnds();
			return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		} else {
			throw new TypeMismatchException(attributeClass == null ? (attributeClass = classForName("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		}
	}

	// check a possible association link
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes the type check and is handed to the container unchanged. The first end
		// is checked before the second, so when both are wrong the error names IBIAxisDimension.
		if (firstEnd == null || firstEnd instanceof IBIAxisDimension) {
			if (secondEnd == null || secondEnd instanceof Attribute) {
				setAssociationEnds();
				return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
			} else {
				throw new TypeMismatchException(attributeClass == null ? (attributeClass = classForName("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass, secondEnd,
						((RefBaseObject) secondEnd).refMetaObject());
			}
		} else {
			throw new TypeMismatchException(axisDimensionClass == null ? (axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		}
	}

	// add an association link
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// Uses the same type checks and check order as refLinkExists; whether a duplicate pair is
		// accepted and what the boolean reports are decided by the container.
		if (firstEnd == null || firstEnd instanceof IBIAxisDimension) {
			if (secondEnd == null || secondEnd instanceof Attribute) {
				setAssociationEnds();
				return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
			} else {
				throw new TypeMismatchException(attributeClass == null ? (attributeClass = classForName("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass, secondEnd,
						((RefBaseObject) secondEnd).refMetaObject());
			}
		} else {
			throw new TypeMismatchException(axisDimensionClass == null ? (axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		}
	}

	// remove an association link
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		// Uses the same type checks as refAddLink before asking the container to drop the pair.
		if (firstEnd == null || firstEnd instanceof IBIAxisDimension) {
			if (secondEnd == null || secondEnd instanceof Attribute) {
				setAssociationEnds();
				return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
			} else {
				throw new TypeMismatchException(attributeClass == null ? (attributeClass = classForName("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass, secondEnd,
						((RefBaseObject) secondEnd).refMetaObject());
			}
		} else {
			throw new TypeMismatchException(axisDimensionClass == null ? (axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		}
	}

	/**
	 * Takes the first two AssociationEnd entries in the meta association's contents order and
	 * skips any other contents. If fewer than two are found, the missing field stays null and the
	 * next call searches again.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else {
						if (___aeSecond == null) {
							___aeSecond = (AssociationEnd) o;
						}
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
	 * Objects of this class live on the M1 (instance) layer of the metamodel repository.
	 */
	protected int getMofLayer() {
		return 1;
	}

	// api used by generated association classes(JMI)
	public Collection refAllLinks() {
		// Loads the ends before delegating, although the container is queried only by association
		// id.
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	// api used by generated association classes(JMI)
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// Compares the name with the first end before the second, so the first end wins if both
		// share a name; an unknown name raises InvalidNameException.
		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else {
			if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
				c = querySecondEnd(queryObject);
			} else {
				throw new InvalidNameException(endName);
			}
		}
		return c;
	}

	// api used by generated association classes(JMI)
	public List queryFirstEnd(String mofId) {
		// Queries by mofId string instead of by object, so no type check is possible here.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	// api used by generated association classes(JMI)
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. That
	 * lets the lazy class lookups run inside field initializers and throw expressions without a
	 * try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Lazily filled caches for the classes named in TypeMismatchException messages and in the
	 * logging location.
	 */
	static Class refBaseObjectClass;	static Class axisDimensionClass;	static Class attributeClass;
}
