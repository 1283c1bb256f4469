/*
 * Implements one M1 association whose first end holds ModelElement values and whose second end
 * holds MOFPackage values. The typed methods (exists, add, remove) forward to the reflective
 * refXxx methods. Those methods check each argument against its end type, resolve the two
 * AssociationEnd metaobjects once from the M2 metaobject, and then delegate storage and lookup to
 * a shared AssociationsContainer under this object's association id. The object also carries
 * repository bookkeeping: its mofId, a change state, audit strings and a lazily resolved owning
 * package. setAssociationImpl must run after the qualified name is set and before any query or
 * link call, because it copies that name into the association id and supplies the container every
 * link operation dereferences.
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

public class ImportedElementsImpl implements IMMRObject, IMMRAssociation, ImportedElements {
    static final long serialVersionUID = -219967237L;

    // cached class lookups
    static Class refBaseObjectClass;
    /**
     * Filled lazily the first time a check needs it, through the null test and loadClass; it is
     * used only as the expected type reported in TypeMismatchException.
     */
    static Class modelElementClass;
    static Class mofPackageClass;

    /**
     * Runs during static initialisation while refBaseObjectClass is still null, so loadClass runs
     * here and the result is also stored in that field for later reuse.
     */
    protected final static Location ___location
            = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    /**
     * Identity of the object: equals and hashCode dereference it, so it must be non-null before
     * they are used; the repository constructor generates it, while the no-arg constructor leaves
     * it for set___MofId or ___copy.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW in the constructor; later changes go through set___State and
     * StateEnum.changeState rather than direct assignment.
     */
    protected transient StateEnum ___state;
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
    /**
     * Because ___immediatePackage is transient, this name is what refImmediatePackage uses to look
     * the package up again after it has been lost.
     */
    protected String ___qualifiedNameImmediatePackage; //  for re-creation
    protected transient RefPackage ___immediatePackage = null;

    protected transient AssociationsContainer ___associationImpl;
    /**
     * Holds the same string as ___qualifiedName once setAssociationImpl has run; every container
     * call passes it as the key for this association's links.
     */
    protected transient String ___associationId;
    
    /**
     * Both ends are resolved together and cached by setAssociationEnds; they are transient and are
     * rebuilt on the next link or query call when null.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    public ImportedElementsImpl() {
        ___state = StateEnum.STATE_NEW;
    }

    public ImportedElementsImpl(IRepository repository) {
        this();
        ___repository = repository;
        // The repository-aware constructor is the one that gives the object a fresh mofId.
        ___mofId = Repository.createMofId();
    }

    public boolean exists(ModelElement ImportedElement, MOFPackage Importer) throws JmiException {
        return refLinkExists(ImportedElement, Importer);
    }

    public java.util.Collection getImportedElement(MOFPackage Importer) throws JmiException {
        // Passes the importer, a second-end value, straight to the container, skipping the type
        // check and end resolution that querySecondEnd(RefObject) performs.
        return ___associationImpl.querySecondEnd(___associationId, Importer);
    }

    public java.util.Collection getImporter(ModelElement ImportedElement) throws JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, ImportedElement);
    }

    public boolean add(ModelElement ImportedElement, MOFPackage Importer) throws JmiException {
        return refAddLink(ImportedElement, Importer);
    }

    public boolean remove(ModelElement ImportedElement, MOFPackage Importer) throws JmiException {
        return refRemoveLink(ImportedElement, Importer);
    }

    public String toString() {
        // Produces the qualified name, "::", the mofId, and the default Object form in
        // parentheses; a name that is not set yet prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the metaobject up by its fixed M2 name on every call; ___metaObject is not
        // consulted.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.ImportedElements", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // With a cached package, the M1 root is reported as null. Without one, the package is
        // resolved from its stored qualified name unless that name is absent or is the root.
        // Otherwise the cached value, possibly null, is returned.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * With no immediate package, or one that is the root, the M1 top-level package is returned.
     * Otherwise the search recurses upward and keeps the nearest package if the parent reports none.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        if ((rp != null) && !rp.equals(this)) {
            // Recurses through the package's own refOutermostPackage; a null answer from the
            // parent means rp itself is kept as the outermost.
            RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null)
            {
                rp = outermost;
            }
        }

        return rp; // outermost package
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints((javax.jmi.reflect.RefBaseObject) this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts either a RefBaseObject, compared by its mofId, or a bare String taken as a mofId.
     * Any other argument, including null, leaves otherMofId null, and String.equals then returns
     * false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Hashes the same mofId that equals compares, so equal objects hash alike.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    // === IMMRObject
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
        // The new state is whatever StateEnum.changeState derives from the current and requested
        // states, not necessarily the requested value.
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
     * Copies identity, naming, package and audit data only; the composite is reset to null, and
     * state, instantiator and association fields keep their current values.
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
        // The M1 root package is stored as null, which refImmediatePackage reports as having no
        // package. The argument must be an IMMRObject for the cast to succeed.
        if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks up the instantiator chain and inserts each parent at the front, so the outermost
     * instantiator comes first: for this→A→B the result is [B, A]. The chain must end in a null
     * instantiator, or the loop does not finish.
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

    // === M1 ===
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Always reports that constraint violations are thrown.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Stores the container and registers end information for this association's id. Both ends
     * receive the same MultiplicityTypeImpl(0, -1, false, true), followed by two false flags.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);

        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                new MultiplicityTypeImpl(0, -1, false, true), /* First */
                new MultiplicityTypeImpl(0, -1, false, true), /* Second */
                false,
                false);

    }

    /**
     * DefinedIn : RefAssociation
     */
    public Collection refQuery(RefObject queryEnd, RefObject object) {
        // Here the object may belong to either end type. The end itself must equal one of the
        // cached ends, and its name then selects the String overload, which checks the type again.
        // For example, the second end with a ModelElement passes here, but querySecondEnd then
        // throws TypeMismatchException.
        if (!((object instanceof ModelElement) || (object instanceof MOFPackage))) {
            throw new TypeMismatchException((modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass), object, object.refMetaObject());
        }

        setAssociationEnds();
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

        }
        return refQuery(((AssociationEnd) queryEnd).getName(), object);
    }

    /**
     * DefinedIn : RefAssociation
     */
    public List queryFirstEnd(RefObject object) {
        // The first end accepts only ModelElement; any other object raises TypeMismatchException
        // naming ModelElement as the expected class.
        if (!(object instanceof ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass), object, object.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), object);
    }

    /**
     * DefinedIn : RefAssociation *
     */
    public List querySecondEnd(RefObject object) {
        if (!(object instanceof MOFPackage)) {
            // The exception names MOFPackage as the expected type, which this end requires.
            throw new TypeMismatchException((mofPackageClass == null ? (mofPackageClass = loadClass("org.omg.cwm.objectmodel.core.MOFPackage")) : mofPackageClass), object, object.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), object);
    }

    /**
     * DefinedIn : RefAssociation **
     */
    public boolean refLinkExists(RefObject value1, RefObject value2) {
        // A null value passes the type checks and is forwarded to the container unchanged. A
        // non-null value1 must be a ModelElement and a non-null value2 a MOFPackage; refAddLink
        // and refRemoveLink apply the same rules.
        if ((value1 != null) && !(value1 instanceof ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass), value1, value1.refMetaObject());
        }

        if ((value2 != null) && !(value2 instanceof MOFPackage)) {
            throw new TypeMismatchException((mofPackageClass == null ? (mofPackageClass = loadClass("org.omg.cwm.objectmodel.core.MOFPackage")) : mofPackageClass), value2, value2.refMetaObject());
        }

        // Ends are resolved before delegating here, as in every link and query operation, even
        // though this method does not read them.
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), value1, value2);
    }

    /**
     * DefinedIn : RefAssociation **
     */
    public boolean refAddLink(RefObject value1, RefObject value2) {
        if ((value1 != null) && !(value1 instanceof ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass), value1, value1.refMetaObject());
        }

        if ((value2 != null) && !(value2 instanceof MOFPackage)) {
            throw new TypeMismatchException((mofPackageClass == null ? (mofPackageClass = loadClass("org.omg.cwm.objectmodel.core.MOFPackage")) : mofPackageClass), value2, value2.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), value1, value2);
    }

    /**
     * DefinedIn : RefAssociation * *
     */
    public boolean refRemoveLink(RefObject value1, RefObject value2) {
        if ((value1 != null) && !(value1 instanceof ModelElement)) {
            throw new TypeMismatchException((modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass), value1, value1.refMetaObject());
        }

        if (value2 != null && !(value2 instanceof MOFPackage)) {
            throw new TypeMismatchException((mofPackageClass == null ? (mofPackageClass = loadClass("org.omg.cwm.objectmodel.core.MOFPackage")) : mofPackageClass), value2, value2.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), value1, value2);
    }

    /**
     * Scans the metaobject's contents in iteration order: the first AssociationEnd found becomes
     * the first end and the next becomes the second, and the scan stops once both are set. If
     * fewer than two ends exist, the missing one stays null and the scan repeats on the next call.
     */
    private void setAssociationEnds() {
        if ((___aeFirst == null) || (___aeSecond == null)) {
            // set the association ends
            Association assocMeta = (Association) refMetaObject();
            // find the two ends
            Collection contents = assocMeta.getContents();
            Iterator iter = contents.iterator();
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
    // === IMMRAssociation
    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }


    /**
     * Reports layer 1, matching the M1 placement of this association object.
     */
    protected int getMofLayer() {
        return 1;
    }

    /**
     * Returns every link the container holds under this association's id.
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public java.util.Collection refQuery(String endName, RefObject object) {
        setAssociationEnds();
        Collection c = null;
        // The first end's name is checked first, so if both ends share a name the first end wins.
        // A name matching neither end raises InvalidNameException.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(object);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(object);
        } else {
            throw new InvalidNameException(endName);
        }

        return c;
    }

    /**
     * The mofId overloads skip the type checks and hand the raw id to the container.
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so the static
     * initializer and the type checks need not declare a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
