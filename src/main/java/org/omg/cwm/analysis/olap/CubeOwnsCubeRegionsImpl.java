/*
 * Implements the CubeOwnsCubeRegions association as a repository object whose links are kept in a
 * shared AssociationsContainer under an id equal to the object's qualified name, with CubeRegion
 * as the first end and Cube as the second. The typed methods exists, getCubeRegion, getCube, add
 * and remove cast their arguments and hand them to the container, in most cases through the
 * reflective ref* and query methods, which check argument types, load the metamodel ends on first
 * use and then call the container. The qualified name must be set before setAssociationImpl is
 * called, because that call turns the name into the association id. The remaining members hold
 * repository bookkeeping such as MOF id, state, audit strings, package and instantiator links.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefObject;

public class CubeOwnsCubeRegionsImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.analysis.olap.CubeOwnsCubeRegions {

    static final long serialVersionUID = 227613512;

    /**
     * Created when the class is initialized; the RefBaseObject class is loaded through loadClass
     * and cached in refBaseObjectClass by the same conditional expression.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(CubeOwnsCubeRegionsImpl.refBaseObjectClass == null ? (CubeOwnsCubeRegionsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : CubeOwnsCubeRegionsImpl.refBaseObjectClass);
    /**
     * Identity used by equals, hashCode, toString and refMofId; the no-argument constructor leaves
     * it null, so it has to be set through set___MofId or ___copy before equals or hashCode is
     * called.
     */
    protected String ___mofId;
    /**
     * New objects start in STATE_NEW; set___State never assigns a state directly but asks
     * StateEnum.changeState for the state that results from the current one and the requested one.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Fields marked transient, such as the repository, container, cached ends and package, are not
     * carried by Java serialization and have to be set again after an object is restored.
     */
    protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Link storage used by every link and query call; each call passes ___associationId so the
     * container files and finds this association's links under that key.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * First and second AssociationEnd of the metamodel, filled by setAssociationEnds in the order
     * getContents yields them; both stay null until the first link or query call.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    /**
     * Filled lazily by loadClass and used to build the logging location and the expected-class
     * argument of TypeMismatchException.
     */
    static Class refBaseObjectClass;
    static Class cubeRegionClass;
    static Class cubeClass;

    public CubeOwnsCubeRegionsImpl() {
    }

    /**
     * Gives the object a fresh MOF id from the repository; the container still has to be attached
     * through setAssociationImpl before any link or query call.
     */
    public CubeOwnsCubeRegionsImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /**
     * Verifies if the link/association CubeOwnsCubeRegions exists between
     * objects CubeRegion and Cube.
     *
     * @param CubeRegion - 
     * 		Reference to the other object
     * @param Cube - 
     * 		Reference to the other object
     * @return
     * 		Boolean whether the link exists between the two objects or not.
     */
    public boolean exists(CubeRegion CubeRegion, Cube Cube) throws JmiException {
        // The region goes in as the first end and the cube as the second, matching the type checks
        // in refLinkExists.
        return refLinkExists((RefObject) CubeRegion, (RefObject) Cube);
    }

    /**
     * Returns all CubeRegion linked to Cube via the link/association
     * CubeOwnsCubeRegions.
     *
     * @param Cube - 
     * 		The  object whose linked opposite end(s) are requested
     * @return
     * 		Collection of objects assoicated to the given Cube object
     */
    public java.util.Collection getCubeRegion(Cube Cube) throws JmiException {
        // Calls the container directly, so the type check and setAssociationEnds done by
        // querySecondEnd(RefObject) are skipped, and the container's result is returned as it is.
        return (java.util.Collection) ___associationImpl.querySecondEnd(___associationId, (RefObject) Cube);
    }

    /**
     * Returns the Cube linked via the link/association
     * CubeOwnsCubeRegions to objects CubeRegion.
     *
     * @param CubeRegion - 
     * 		The CubeRegion object whose linked object(s) are requested
     * @return
     * 		The Cube linked with CubeRegion
     */
    public Cube getCube(CubeRegion CubeRegion) throws JmiException {
        // The Cube end is registered with multiplicity 1..1; the first element is taken and cast
        // to Cube, and a null or empty result gives null.
        java.util.Collection col = (java.util.Collection) ___associationImpl.queryFirstEnd(___associationId, (RefObject) CubeRegion);
        Cube o = null;
        if (col != null && col.size() > 0) {
            java.util.Iterator iter = col.iterator();
            o = (Cube)iter.next();
        }
        return o;
    }

    /**
     * Creates a link/association CubeOwnsCubeRegions between
     * objects CubeRegion and Cube.
     *
     * @param CubeRegion - 
     * 		Reference to the first object
     * @param Cube - 
     * 		Reference to the second object
     * @return
     * 		Boolean whether the link could be set.
     */
    public boolean add(CubeRegion CubeRegion, Cube Cube) throws JmiException {
        // Goes through refAddLink, so the closure check on outermost packages runs before the
        // container stores the link.
        return refAddLink((RefObject) CubeRegion, (RefObject) Cube);
    }

    /**
     * Removes a link/association CubeOwnsCubeRegions between 
     * objects CubeRegion and Cube.
     *
     * @param CubeRegion - 
     * 		Reference to the first object
     * @param Cube - 
     * 		Reference to the second object
     * @return
     * 		 Boolean whether link could be removed.
     */
    public boolean remove(CubeRegion CubeRegion, Cube Cube) throws JmiException {
        // Same argument order as add; the container's boolean result is returned unchanged.
        return refRemoveLink((RefObject) CubeRegion, (RefObject) Cube);
    }

    public String toString() {
        // Builds qualifiedName::mofId followed by Object.toString in parentheses; a null qualified
        // name prints as the text null before the separator.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the metamodel association up by its fixed qualified name on each call, with no
        // caching; setAssociationEnds casts the result to javax.jmi.model.Association.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeOwnsCubeRegions", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // The package is resolved at most once: a cached root package reports null, and otherwise
        // the stored package name, unless null or MOF_PACKAGE_M1_ROOT, is resolved through the
        // top-level M1 package and cached for later calls.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Climbs from the immediate package: with no package, or the root, the object itself is
        // returned cast to RefPackage; otherwise the package's own outermost package is used,
        // keeping the immediate one when that call yields null.
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return (javax.jmi.reflect.RefPackage) this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return (javax.jmi.reflect.RefPackage) this;
        }
        if ((rp != null) && (!rp.equals(this))) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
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
     * Equality is by MOF id only, so this object equals any RefBaseObject with the same id and
     * also the bare id string; null or any other type leaves otherMofId null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Hashes the same MOF id that equals compares, keeping the two consistent.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity, names, package and audit data from another repository object; state,
     * instantiator, container, association id and cached ends keep their current values, and the
     * composite is cleared.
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

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is never stored here: it is replaced by null, and
        // refImmediatePackage then tries to resolve the package by its qualified name instead.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and puts each ancestor at the front, so the list
        // runs from the outermost instantiator to the direct one; for this to A to B it grows from
        // [A] to [B, A]. With no instantiator the list is empty.
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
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
     * Always true, so in refAddLink ends from different outermost packages are refused when the
     * other end reports true as well.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * The qualified name must already be set, because it becomes the association id and the key
     * for the end information registered here. Two multiplicities follow in end order: 0 to -1 for
     * the first end and 1..1 for the second.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, 
            new MultiplicityTypeImpl(0, -1, false, true), 
            new MultiplicityTypeImpl(1, 1, false, false), 
            false, 
            true);
    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // Either end type is accepted because queryEnd decides the direction; queryEnd must equal
        // one of the two metamodel ends, and the lookup then goes by that end's name through
        // refQuery(String, RefObject).
        if (queryObject instanceof CubeRegion || queryObject instanceof Cube) {
            // Both ends are set lazily here before queryEnd is checked against them.
            setAssociationEnds();
            if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
                throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }
            return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
        }
        else {
            // Any other object type is reported with CubeRegion as the expected class.
            throw new javax.jmi.reflect.TypeMismatchException((cubeRegionClass == null ? (cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass), queryObject,  queryObject.refMetaObject());
        }
    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // Only a CubeRegion is accepted here; the ends are loaded first and the container is
        // queried under this association id.
        if (queryObject instanceof CubeRegion) {
            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((cubeRegionClass == null ? (cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass), queryObject,  queryObject.refMetaObject());
        }
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        if (queryObject instanceof Cube) {
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((cubeClass == null ? (cubeClass = loadClass("org.omg.cwm.analysis.olap.Cube")) : cubeClass), queryObject,  queryObject.refMetaObject());
        }
    }

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end passes the type check and is handed to the container unchanged; a non-null
        // end of the wrong type throws TypeMismatchException naming the expected class.
        if (firstEnd == null || (firstEnd instanceof CubeRegion)) {
            if (secondEnd == null || (secondEnd instanceof Cube)) {
                setAssociationEnds();
                return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
            }
            else {
                throw new javax.jmi.reflect.TypeMismatchException((cubeClass == null ? (cubeClass = loadClass("org.omg.cwm.analysis.olap.Cube")) : cubeClass), secondEnd, secondEnd.refMetaObject());
            }
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((cubeRegionClass == null ? (cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass), firstEnd, firstEnd.refMetaObject());
        }
    }

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // Checks run in order: end types, then closure, then the container add. Ends whose
        // outermost packages differ by reference are refused with ClosureViolationException,
        // unless both are repository objects and at least one reports false from
        // throwsConstraintViolations.
        if (firstEnd == null || (firstEnd instanceof CubeRegion)) {
            if (secondEnd == null || (secondEnd instanceof Cube)) {
                if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
                    if (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject) {
                        if (((IMMRObject) firstEnd).throwsConstraintViolations() && ((IMMRObject) secondEnd).throwsConstraintViolations()) {
                            throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
                        }
                    }
                    else {
                        throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
                    }
                }
                setAssociationEnds();
                return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
            }
            else {
                throw new javax.jmi.reflect.TypeMismatchException((cubeClass == null ? (cubeClass = loadClass("org.omg.cwm.analysis.olap.Cube")) : cubeClass), secondEnd, secondEnd.refMetaObject());
            }
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((cubeRegionClass == null ? (cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass), firstEnd, firstEnd.refMetaObject());
        }
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (firstEnd == null || (firstEnd instanceof CubeRegion)) {
            if (secondEnd == null || (secondEnd instanceof Cube)) {
                // Same type rules as refLinkExists; the container's result is returned unchanged.
                setAssociationEnds();
                return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
            }
            else {
                throw new javax.jmi.reflect.TypeMismatchException((cubeClass == null ? (cubeClass = loadClass("org.omg.cwm.analysis.olap.Cube")) : cubeClass), secondEnd, secondEnd.refMetaObject());
            }
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((cubeRegionClass == null ? (cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")) : cubeRegionClass), firstEnd, firstEnd.refMetaObject());
        }
    }

    // Lazily takes the first two association ends from the association's metamodel contents.
    private void setAssociationEnds() {
        // The metamodel is read only while an end is still missing; contents that are not
        // AssociationEnd are skipped and the loop stops once both are found. With fewer than two
        // ends the missing field stays null and the scan repeats on every later call.
        if (___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (javax.jmi.model.AssociationEnd)o;
                    }
                    else if (___aeSecond == null) {
                        ___aeSecond = (javax.jmi.model.AssociationEnd)o;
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
     * Reports the object as belonging to MOF layer 1, the layer whose root package name the
     * package methods test for.
     */
    protected int getMofLayer() {
        return 1;
    }

    public java.util.Collection refAllLinks() {
        setAssociationEnds();
        // Returns every link the container holds under this association id.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        // The end name picks the direction and the chosen query then checks the object type; for
        // example, a Cube passed with the first end's name throws TypeMismatchException from
        // queryFirstEnd. A name matching neither end throws InvalidNameException.
        setAssociationEnds();
        java.util.Collection c = null;
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    public java.util.List queryFirstEnd(String mofId) {
        setAssociationEnds();
        // Looks up by MOF id string rather than by object, so no type check is possible before the
        // container call.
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
     * A missing class surfaces as NoClassDefFoundError carrying the original message; being an
     * Error it needs no try block in the static initializer or the throw expressions that call
     * this.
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
