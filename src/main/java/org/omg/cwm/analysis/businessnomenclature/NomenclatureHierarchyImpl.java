/*
 * Models the parent/child link between Nomenclature objects as a repository association, plus the
 * bookkeeping every repository object carries (mof id, state, audit strings, enclosing package).
 * The typed methods add, remove and exists go through the reflective refAddLink, refRemoveLink and
 * refLinkExists, which check argument types and then delegate to a shared AssociationsContainer
 * keyed by the association id; getParent and getChild call the container directly.
 * setAssociationImpl must run after the qualified name is set, because it copies that name into
 * the association id, and before any query or link call, which dereference the container. The two
 * association ends are read once from the M2 metaobject and cached.
 */
package org.omg.cwm.analysis.businessnomenclature;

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

public class NomenclatureHierarchyImpl implements IMMRObject, IMMRAssociation, NomenclatureHierarchy {

	static final long serialVersionUID = -1749292130L;
	/**
	 * Static initializers run in textual order, so refBaseObjectClass (declared later without an
	 * initializer) is still null here and gets filled by this expression; the later declaration
	 * does not reset it.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(NomenclatureHierarchyImpl.refBaseObjectClass == null ? (NomenclatureHierarchyImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : NomenclatureHierarchyImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Objects start as new; set___State later moves them through StateEnum.changeState rather than
	 * plain assignment.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/**
	 * get___GeneratorVersion returns its own literal rather than reading this field, so the two
	 * must be kept equal by hand.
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
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * These association fields are transient, so after deserialization they are null until
	 * setAssociationImpl runs and setAssociationEnds refills the ends.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	/**
	 * Caches filled on first use by the loadClass ternaries so each Class.forName lookup happens
	 * at most once per class.
	 */
	static Class refBaseObjectClass;
	static Class nomenclatureClass;

	/**
	 * Leaves ___mofId null, so set___MofId or ___copy must supply one before equals, hashCode or
	 * toString are relied on.
	 */
	public NomenclatureHierarchyImpl() {
		super();
	}

	/**
	 * Gives the object a fresh repository mof id, which is its identity for equals and hashCode.
	 */
	public NomenclatureHierarchyImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(Nomenclature Parent, Nomenclature Child)
			throws JmiException {

		return refLinkExists(Parent, Child);

	}

	/**
	 * The child is passed as the query object to the container's second-end query; only the first
	 * element is returned, and null when the result is null or empty. The first end is registered
	 * in setAssociationImpl with an upper bound of 1, so one parent is expected.
	 */
	public Nomenclature getParent(Nomenclature Child) throws JmiException {

		Collection col = ___associationImpl.querySecondEnd(___associationId, Child);
		Nomenclature o = null;

		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (Nomenclature) iter.next();
		}

		return o;

	}

	/**
	 * Returns the container's result as is, with no type check on Parent and no copy.
	 */
	public Collection getChild(Nomenclature Parent) throws JmiException {

		return ___associationImpl.queryFirstEnd(___associationId, Parent);

	}

	public boolean add(Nomenclature Parent, Nomenclature Child)
			throws JmiException {

		return refAddLink(Parent, Child);

	}

	public boolean remove(Nomenclature Parent, Nomenclature Child)
			throws JmiException {

		return refRemoveLink(Parent, Child);

	}

	public String toString() {

		// Yields qualifiedName::mofId followed by Object.toString() in parentheses, which gives
		// the class name and identity hash.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();

	}

	public RefObject refMetaObject() {
		// Looked up by its fixed M2 qualified name on each call; setAssociationEnds relies on the
		// result being an Association.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.NomenclatureHierarchy", false);
	}

	/**
	 * A cached package that is the M1 root is reported as null; when nothing is cached, the stored
	 * package name is resolved from the M1 top-level package and cached, unless that name is null
	 * or the root name, in which case null is returned.
	 */
	public RefPackage refImmediatePackage() {

        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null &&
            ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { // search in top level
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

		return ___immediatePackage;

	}

	/**
	 * Resolves upward: no immediate package or the M1 root both map to the repository's M1
	 * top-level package; otherwise the immediate package's own outermost package is used when it
	 * is non-null.
	 */
	public RefPackage refOutermostPackage() {

        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no enclosing package, the repository's M1 top-level package is the outermost one.
            return ___repository.getTopLevelPackageM1();
        }

        // The root check repeats here because a package set through ___copy bypasses the nulling
        // done in set___ImmediatePackage.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        if (rp != null && !rp.equals(this)) {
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

	public Collection refVerifyConstraints(boolean deep) {

        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);

	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository param__Repository) {
		___repository = param__Repository;
	}

	/**
	 * Identity is the mof id alone: another RefBaseObject with the same refMofId, or a String
	 * equal to the mof id, compares equal. Any other type leaves otherMofId null, and
	 * String.equals(null) is false.
	 */
	public boolean equals(Object other) {

        String otherMofId = null;

        if (other instanceof RefBaseObject)  {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        return ___mofId.equals(otherMofId);

	}

	/**
	 * Consistent with equals because both use only ___mofId.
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

	/**
	 * The stored state is whatever StateEnum.changeState derives from the current and requested
	 * states, not necessarily param__State.
	 */
	public void set___State(StateEnum param__State) {
		___state = StateEnum.changeState(___state, param__State);
	}

	public String get___GeneratorVersion() {
		return "1.1.1";
	}

	public void set___CreatedAt(String param__CreatedAt) {
		___createdAt = param__CreatedAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String param__CreatedBy) {
		___createdBy = param__CreatedBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String param__LastChangedAt) {
		___lastChangedAt = param__LastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String param__LastChangedBy) {
		___lastChangedBy = param__LastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String param__Release) {
		___release = param__Release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int param__Deprecated) {
		___deprecated = param__Deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured composite) {
		___composite = composite;
	}

	/**
	 * Copies identity, package and audit fields from another object but clears the composite;
	 * state, instantiator and the association fields keep their current values.
	 */
	public void ___copy(IMMRObject mofObject) {
		___mofId = mofObject.get___MofId();
		___repository = mofObject.get___Repository();
		___qualifiedName = mofObject.get___QualifiedName();
		___qualifiedNameImmediatePackage = mofObject.get___QualifiedNameImmediatePackage();
		___immediatePackage = mofObject.get___ImmediatePackage();
		___composite = null;
		___createdAt = mofObject.get___CreatedAt();
		___createdBy = mofObject.get___CreatedBy();
		___lastChangedAt = mofObject.get___LastChangedAt();
		___lastChangedBy = mofObject.get___LastChangedBy();
		___release = mofObject.get___Release();
		___deprecated = mofObject.get___Deprecated();
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String param__MofId) {
		___mofId = param__MofId;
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

	public void set___QualifiedName(String param__QualifiedName) {
		___qualifiedName = param__QualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String param__QualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = param__QualifiedNameImmediatePackage;
	}

	/**
	 * Storing the M1 root as null makes refImmediatePackage report no enclosing package for it.
	 */
	public void set___ImmediatePackage(RefPackage param__ImmediatePackage) {
        if (param__ImmediatePackage != null && ((IMMRObject)param__ImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = param__ImmediatePackage;
        }
	}

	/**
	 * Walks the instantiator chain upward, excluding this object. For a chain this -> A -> B, A is
	 * added first, then B is inserted at index 0, giving [B, A] with the outermost first.
	 */
	public List get___ListOfInstantiators() {

		ArrayList list = new ArrayList(1);
		
		IMMRObject parent = get___Instantiator();
		
		while (parent != null) {

			// prepend, so the outermost instantiator ends up first
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0,parent);
			}
			parent = parent.get___Instantiator();

		}

		return list;

	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject param__Instantiator) {
		___instantiator = param__Instantiator;
	}

    /**
     * Returning true makes this object count as constraint-enforcing when another association's
     * refAddLink checks both ends.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

	/**
	 * The association id becomes the current qualified name, and the end info is registered with
	 * multiplicity 0..1 for the first end and 0..-1 for the second, where -1 is the unbounded
	 * upper limit, with the last flag set only on the second end.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false),
			new MultiplicityTypeImpl(0, -1, false, true), true, false);
	}

	/**
	 * The end must be one of the two cached AssociationEnd objects; the call is then dispatched by
	 * the end's name to refQuery(String, RefObject).
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

		if (queryObject instanceof Nomenclature || queryObject instanceof Nomenclature) {
			setAssociationEnds();
			if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
				return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
			} else {
				throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
			}
		} else {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, queryObject, queryObject.refMetaObject());
		}

	}

	/**
	 * Type-checks the query object before asking the container; a non-Nomenclature raises
	 * TypeMismatchException carrying the Nomenclature class and the object's metaobject.
	 */
	public List queryFirstEnd(RefObject queryObject) {

		List list;

		if (queryObject instanceof Nomenclature) {
			setAssociationEnds();
			list = ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
			return list;
		} else {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, queryObject, queryObject.refMetaObject());
		}

	}

	public List querySecondEnd(RefObject queryObject) {

		List list;

		if (queryObject instanceof Nomenclature) {
			setAssociationEnds();
			list = ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
			return list;
		} else {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, queryObject, queryObject.refMetaObject());
		}

	}

	/**
	 * Null ends pass the type checks and are handed to the container unchanged.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

		boolean bRet = false;

		if (firstEnd != null && !(firstEnd instanceof Nomenclature)) {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, firstEnd, firstEnd.refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof Nomenclature)) {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, secondEnd, secondEnd.refMetaObject());
		}
		
		setAssociationEnds();
		bRet = ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
		return bRet;

	}

	/**
	 * Closure rule: both ends must have the same outermost package, compared by reference. If they
	 * differ and both are IMMRObject, the link is refused only when both report
	 * throwsConstraintViolations; if either is not an IMMRObject, it is always refused. Example:
	 * two IMMRObjects in different packages, one returning false, are still linked.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		boolean bRet = false;

		if (firstEnd != null && !(firstEnd instanceof Nomenclature)) {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, firstEnd, firstEnd.refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof Nomenclature)) {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, secondEnd, secondEnd.refMetaObject());
		} else if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) {
                if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
                    throw new ClosureViolationException(firstEnd, secondEnd);
                }
            } else {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        }

		setAssociationEnds();
		bRet = ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
		return bRet;

	}

	/**
	 * Unlike refAddLink, removal has no closure check, so a cross-package link can always be
	 * removed once the types match.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		boolean bRet = false;

		if (firstEnd != null && !(firstEnd instanceof Nomenclature)) {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, firstEnd, firstEnd.refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof Nomenclature)) {
			throw new TypeMismatchException(nomenclatureClass == null ? nomenclatureClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Nomenclature") : nomenclatureClass, secondEnd, secondEnd.refMetaObject());
		}		

		setAssociationEnds();
		bRet = ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
		return bRet;

	}

	/**
	 * Takes the first two AssociationEnd elements in the metaobject's contents order as first and
	 * second, stopping as soon as both are set; later calls do nothing while both are cached.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association)refMetaObject();
			Object o;
			Iterator iter = assocMeta.getContents().iterator();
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

	public void setAssociationId(String param_AssociationId) {
		___associationId = param_AssociationId;
	}

	/**
	 * Reports M1, the instance layer matching the m1layer interfaces this class implements.
	 */
	protected int getMofLayer() {
		return 1;
	}

	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(this.getAssociationId());
	}

	/**
	 * The first end's name is checked before the second's, so if both ends shared a name the
	 * first-end query would always win; an unmatched name raises InvalidNameException.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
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
	 * Queries by mof id string, so no Nomenclature type check is possible here.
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
		return ___associationImpl;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can be used
	 * inside static initializers and ternary expressions without a throws clause.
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
