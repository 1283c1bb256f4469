/*
 * Implements a JMI association that links StructureMap objects on its first end to
 * DimensionDeployment objects on its second end, keeping the links themselves in a shared
 * AssociationsContainer under an association id. The typed methods exists, add and remove pass
 * straight to refLinkExists, refAddLink and refRemoveLink, which check the types of both ends
 * before handing the pair to the container. setAssociationImpl must run before any query or link
 * call, and the qualified name must be set before it, because the id is copied from that name at
 * that moment. The metamodel's two association ends are looked up lazily and cached by
 * setAssociationEnds, and object identity rests entirely on the mofId.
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

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DimensionDeploymentOwnsStructureMapsImpl implements IMMRObject, IMMRAssociation, DimensionDeploymentOwnsStructureMaps {

	final static long serialVersionUID = -889468462L;
	final protected static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	protected String ___mofId;
	/**
	 * Starts as new; set___State does not overwrite it but passes the old and requested states
	 * through StateEnum.changeState.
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
	 * Holds the links for this association; it is dereferenced without a null check, so every
	 * query or link method fails until setAssociationImpl has supplied it.
	 */
	protected transient AssociationsContainer ___associationImpl;
	/**
	 * Key under which the container stores this association's links, copied from the qualified
	 * name in setAssociationImpl.
	 */
	protected transient String ___associationId;
	/**
	 * The first and second ends in the order the metamodel lists them, filled by
	 * setAssociationEnds; being transient, they are looked up again after deserialization.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

    /**
     * Cached Class objects, loaded on first use through classForName, that name the expected type
     * in TypeMismatchException.
     */
    static Class structureMapClass;
    static Class dimensionDeploymentClass;

    /**
     * Leaves repository and mofId null; equals and hashCode dereference the mofId, so set___MofId
     * or ___copy must run before this object is compared or hashed.
     */
    public DimensionDeploymentOwnsStructureMapsImpl() {
    }
    
	public DimensionDeploymentOwnsStructureMapsImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(StructureMap aparam0, DimensionDeployment aparam1) throws javax.jmi.reflect.JmiException {
		return refLinkExists(aparam0, aparam1);
	}

	/**
	 * Returns every StructureMap linked to the given deployment by asking the container for the
	 * opposite side of a second-end object; unlike the reflective querySecondEnd it skips the type
	 * check and end lookup.
	 */
	public java.util.Collection getStructureMap(DimensionDeployment aparam1) throws javax.jmi.reflect.JmiException {
		Collection col = ___associationImpl.querySecondEnd(___associationId, aparam1);

		return col;
	}

	/**
	 * Only the first element the container returns is used; any further elements are ignored, and
	 * a null or empty result yields null.
	 */
	public DimensionDeployment getDimensionDeployment(StructureMap aparam0) throws javax.jmi.reflect.JmiException {
		Collection col = ___associationImpl.queryFirstEnd(___associationId, aparam0);
		DimensionDeployment o = null;

		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();

			o = (DimensionDeployment) iter.next();
		}
		return o;
	}

	public boolean add(StructureMap aparam0, DimensionDeployment aparam1) throws javax.jmi.reflect.JmiException {
		return refAddLink(aparam0, aparam1);
	}

	public boolean remove(StructureMap aparam0, DimensionDeployment aparam1) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(aparam0, aparam1);
	}

	public String toString() {
		// Produces "qualifiedName::mofId (Object.toString) ", printing "null" when no qualified
		// name has been set.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// The metamodel object is looked up by a fixed name on every call; setAssociationEnds
		// casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionDeploymentOwnsStructureMaps", false);
	}

	/**
	 * A cached package whose qualified name is the M1 root counts as no package and gives null.
	 * With no cache but a stored package name other than the root, the package is resolved through
	 * the repository's M1 top-level package and cached. A stored root name leaves the cache null,
	 * so null is returned.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else if (___qualifiedNameImmediatePackage != null) {
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * With no parent, or with the root as parent, the repository's M1 top-level package is outermost.
	 * Otherwise the parent's outermost package is used, falling back to the parent when that
	 * lookup yields null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		if (rp != null && !rp.equals(this)) {
			RefPackage outermost = rp.refOutermostPackage();
			if (outermost != null)
				rp = outermost;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean seeTree) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, seeTree);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository arepository) {
		___repository = arepository;
	}

	/**
	 * Accepts either another repository object or a bare mofId string, so equals("abc") is true
	 * when this mofId is "abc"; any other argument compares against null and gives false.
	 */
	public boolean equals(Object o) {
		String otherMofId = null;
		
		if (o instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) o).refMofId();
		else if (o instanceof String)
			otherMofId = (String) o;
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

	public void set___State(StateEnum astate) {
		___state = StateEnum.changeState(___state, astate);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String aString) {
		___createdAt = aString;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String aString) {
		___createdBy = aString;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String aString) {
		___lastChangedAt = aString;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String aString) {
		___lastChangedBy = aString;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String aString) {
		___release = aString;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int aint) {
		___deprecated = aint;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured af) {
		___composite = af;
	}

	/**
	 * Copies identity and bookkeeping from the source, but clears the composite and leaves state,
	 * instantiator and association fields as they were.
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

	public java.lang.String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String amofId) {
		___mofId = amofId;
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

	public void set___QualifiedName(java.lang.String aqualifiedName) {
		___qualifiedName = aqualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String aqualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = aqualifiedNameImmediatePackage;
	}

	/**
	 * Stores the M1 root package as null, matching refImmediatePackage, which also treats the root
	 * as having no immediate package.
	 */
	public void set___ImmediatePackage(RefPackage apackage) {
		if (apackage != null && ((IMMRObject) apackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = apackage;
	}

	/**
	 * Walks up the instantiator chain, inserting each ancestor at the front, so the outermost
	 * ancestor comes first. Example: if this was instantiated by A, A by B and B by C, the list
	 * grows [A], then [B, A], then [C, B, A].
	 */
	public java.util.List get___ListOfInstantiators() {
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

	/**
	 * Always true, so in refAddLink a link across outermost packages is rejected whenever the
	 * other end also reports true.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Registers the multiplicities with the container: one end with lower bound 0 and upper bound
	 * -1, the other exactly 1.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, 
				new MultiplicityTypeImpl(0, -1, false, true), 
				new MultiplicityTypeImpl(1, 1, false, false), 
				false, true);

	}

	public java.util.Collection refQuery(RefObject aend, RefObject aseqRef) {

		// An object of neither end type is rejected up front, and the exception names StructureMap
		// as the expected type in both cases. The object is then routed by end name to
		// refQuery(String, RefObject), whose queryFirstEnd and querySecondEnd check the type again
		// against that specific end.
		if (!(aseqRef instanceof StructureMap) && !(aseqRef instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException(structureMapClass == null ? structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap") : structureMapClass, aseqRef, aseqRef.refMetaObject());
		}

		// Both ends are resolved here before they are compared with the given end.
		setAssociationEnds();
		// The given end must equal one of the two cached ends; anything else is reported as an
		// invalid call.
		if (!___aeFirst.equals(aend) && !___aeSecond.equals(aend))
			throw new javax.jmi.reflect.InvalidCallException(aend, aend.refMetaObject());
		return refQuery(((AssociationEnd) aend).getName(), aseqRef);
	}

	public java.util.List queryFirstEnd(RefObject aend1Ref) {
		if (!(aend1Ref instanceof StructureMap)) {
			throw new javax.jmi.reflect.TypeMismatchException(structureMapClass == null ? structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap") : structureMapClass, aend1Ref, aend1Ref.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), aend1Ref);
	}

	public java.util.List querySecondEnd(RefObject aend2Ref) {
		if (!(aend2Ref instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException(structureMapClass == null ? structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap") : structureMapClass, aend2Ref, aend2Ref.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), aend2Ref);
	}

	/**
	 * A null end skips its type check and is passed unchanged to the container.
	 */
	public boolean refLinkExists(RefObject aend1Ref, RefObject aend2Ref) {
		if (aend1Ref != null && !(aend1Ref instanceof StructureMap)) {
			throw new javax.jmi.reflect.TypeMismatchException(structureMapClass == null ? structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap") : structureMapClass, aend1Ref, aend1Ref.refMetaObject());
		}
		if (aend2Ref != null && !(aend2Ref instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException(dimensionDeploymentClass == null ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, aend2Ref, aend2Ref.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), aend1Ref, aend2Ref);
	}

	public boolean refAddLink(RefObject aend1Ref, RefObject aend2Ref) {
		if (aend1Ref != null && !(aend1Ref instanceof StructureMap)) {
			throw new javax.jmi.reflect.TypeMismatchException(structureMapClass == null ? structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap") : structureMapClass, aend1Ref, aend1Ref.refMetaObject());
		}
		if (aend2Ref != null && !(aend2Ref instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException(dimensionDeploymentClass == null ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, aend2Ref, aend2Ref.refMetaObject());
		}
		// The outermost packages are compared by reference. A mismatch is allowed only when both
		// ends are IMMRObjects and at least one reports false from throwsConstraintViolations.
		// Unlike the type checks above, this step dereferences both ends, so null ends fail here
		// with NullPointerException.
		if (aend1Ref.refOutermostPackage() != aend2Ref.refOutermostPackage()) {
			if (!(aend1Ref instanceof IMMRObject) || !(aend2Ref instanceof IMMRObject))
				throw new javax.jmi.reflect.ClosureViolationException(aend1Ref, aend2Ref);
			if (((IMMRObject) aend1Ref).throwsConstraintViolations() && ((IMMRObject) aend2Ref).throwsConstraintViolations())
				throw new javax.jmi.reflect.ClosureViolationException(aend1Ref, aend2Ref);
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), aend1Ref, aend2Ref);
	}

	public boolean refRemoveLink(RefObject aend1Ref, RefObject aend2Ref) {
		if (aend1Ref != null && !(aend1Ref instanceof StructureMap)) {
			throw new javax.jmi.reflect.TypeMismatchException(structureMapClass == null ? structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap") : structureMapClass, aend1Ref, aend1Ref.refMetaObject());
		}
		if (aend2Ref != null && !(aend2Ref instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException(dimensionDeploymentClass == null ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, aend2Ref, aend2Ref.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), aend1Ref, aend2Ref);
	}

	/**
	 * The ends are taken as the first two AssociationEnd entries in the metamodel's contents, in
	 * order, and the scan stops once both are set. If fewer than two are found, the missing ones
	 * stay null and the scan runs again on the next call.
	 */
	private void setAssociationEnds() {

		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) this.refMetaObject();

			Iterator iter = assocMeta.getContents().iterator();

			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();

				if (o instanceof AssociationEnd) {
					if (___aeFirst == null)
						___aeFirst = (AssociationEnd) o;
					else if (___aeSecond == null)
						___aeSecond = (AssociationEnd) o;
				}
			}
		}
	}

	public java.lang.String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(java.lang.String aassociationId) {
		___associationId = aassociationId;
	}

	protected int getMofLayer() {
		return 1;
	}

	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return this.___associationImpl.refAllLinks(this.getAssociationId());
	}

	/**
	 * The end is matched by name against the cached ends; a name matching neither raises
	 * InvalidNameException.
	 */
	public java.util.Collection refQuery(java.lang.String aend, RefObject aseqRef) {
		setAssociationEnds();
		Collection c = null;

		if (___aeFirst.getName().compareTo(aend) == 0) {
			c = queryFirstEnd(aseqRef);
		} else if (___aeSecond.getName().compareTo(aend) == 0) {
			c = querySecondEnd(aseqRef);
		} else
			throw new javax.jmi.reflect.InvalidNameException(aend);
		return c;
	}

	/**
	 * Queries by mofId string, so no type check applies; only the cached ends are resolved before
	 * the container lookup.
	 */
	public java.util.List queryFirstEnd(java.lang.String aend1MofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), aend1MofId);
	}

	public java.util.List querySecondEnd(java.lang.String aend2MofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), aend2MofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which lets the lookup
     * sit inside the conditional expressions that build TypeMismatchException.
     */
    static Class classForName (String className) {
    	try {
            return Class.forName (className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

}
