/*
 * Keeps the links between Machine and DeployedComponent objects as a JMI association proxy, and
 * also holds the repository bookkeeping that every model object carries. Each add, remove, exists
 * and query call checks the types of its ends, finds the two association ends from the metaobject
 * on first use, and then hands the work to a shared AssociationsContainer keyed by this
 * association's id. setAssociationImpl must run after the qualified name is set and before any
 * link call, because it sets the container, the id and the end multiplicities. Equality and
 * hashing go by MOF id alone.
 */
package org.omg.cwm.foundation.softwaredeployment;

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

public class ComponentsOnMachineImpl implements IMMRObject, IMMRAssociation, ComponentsOnMachine {

    static final long serialVersionUID = 1130160146L;
    /**
     * Logging location for the RefBaseObject class; the class object is loaded once through
     * loadClass and cached in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(ComponentsOnMachineImpl.refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : ComponentsOnMachineImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * Transient fields are skipped by Java serialization and come back null after it, so the
     * state, repository, container, id and ends must be set again on a deserialized object.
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
     * Shared link store that every link and query method delegates to; it is null until
     * setAssociationImpl is called.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * The two association ends, filled lazily by setAssociationEnds; the first stands for the
     * Machine end and the second for the DeployedComponent end.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
    /**
     * Class objects cached on first use by loadClass; they only supply the expected type to
     * TypeMismatchException.
     */
    static Class refBaseObjectClass;
    static Class machineClass;
    static Class deployedComponentClass;

    /**
     * Leaves the MOF id and repository null, so set___MofId must be called before equals or
     * hashCode, which dereference the id.
     */
    public ComponentsOnMachineImpl() {
    }

    /**
     * Each object made this way gets a fresh MOF id from the repository.
     */
    public ComponentsOnMachineImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public boolean exists(Machine machine, DeployedComponent deployedComponent) throws JmiException {
        return refLinkExists(machine, deployedComponent);
    }

    /**
     * A query on the second end with a component returns the machines linked to it; only the first
     * is returned, or null when the result is null or empty, which fits the Machine end registered
     * as 1..1.
     */
    public Machine getMachine(DeployedComponent deployedComponent) throws JmiException {
        Collection col = ___associationImpl.querySecondEnd(___associationId, deployedComponent);
        Machine o = null;
        if ((col != null) && (col.size() > 0)) {
            Iterator iter = col.iterator();
            o = (Machine) iter.next();
        }
        return o;
    }

    /**
     * The mirror of getMachine: a query on the first end with a machine returns all components
     * linked to it, as a collection.
     */
    public Collection getDeployedComponent(Machine machine) throws JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, machine);
    }

    public boolean add(Machine machine, DeployedComponent deployedComponent) throws JmiException {
        return refAddLink(machine, deployedComponent);
    }

    public boolean remove(Machine machine, DeployedComponent deployedComponent) throws JmiException {
        return refRemoveLink(machine, deployedComponent);
    }

    /**
     * Gives, for example, "pkg.ComponentsOnMachine::id (ClassName@hash) ", with the qualified name
     * printed as "null" when unset.
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Looked up by its fixed qualified name on every call; the ___metaObject field is not used
     * here.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", false);
    }

    /**
     * A cached package is returned unless it is the M1 root, which yields null. With no cached
     * package, a non-root name is resolved through the top-level M1 package and cached. A null
     * name or the root name gives null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no enclosing package, the repository's M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // The self check stops recursion when the package is this same object. A null outer result
        // keeps the immediate package as the answer.
        if ((rp != null) && (!rp.equals(this))) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * A new Verifyer is made on each call; deepVerify is passed through unchanged.
     */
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

    /**
     * Compares MOF ids, and accepts either another RefBaseObject or a bare id string. For example,
     * equals("abc") is true when this id is "abc". Any other argument, null included, is compared
     * against null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if ((other instanceof RefBaseObject)) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if ((other instanceof String)) {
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
        // StateEnum.changeState works out the resulting state from the current and the requested
        // state, so the argument is not stored directly.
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
     * Copies identity, package and audit data only. The composite is cleared. The state,
     * instantiator, association container, id and cached ends keep their current values.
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
        // The M1 root package is stored as null, so refImmediatePackage later treats it as having
        // no enclosing package.
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain and puts each ancestor in front, so the list runs from
     * outermost to direct. For example, if B made this object and C made B, the list is [C, B].
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }

        return (List) list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Always true; refAddLink uses this flag and raises a closure violation only when both ends
     * return true.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * The qualified name must already be set, since it becomes the association id. End info is
     * registered with numbers 1,1 for the Machine end and 0,-1 for the component end, matching one
     * machine per component and many components per machine.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), true, false);
    }

    /**
     * Either end type passes this first check. The end must match one of the cached ends, and the
     * name overload then applies the check for that end's type.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        if (!(queryObject instanceof Machine) && !(queryObject instanceof DeployedComponent)) {
            throw new TypeMismatchException(machineClass == null ? (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")) : machineClass, queryObject, queryObject.refMetaObject());
        }
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof Machine)) {
            throw new TypeMismatchException(machineClass == null ? (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")) : machineClass, queryObject, queryObject.refMetaObject());
        }
        // Resolves the ends first, although the container call itself only needs the association
        // id.
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof DeployedComponent)) {
            throw new TypeMismatchException(deployedComponentClass == null ? (deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")) : deployedComponentClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips the type check and is passed to the container as given.
        if ((firstEnd != null) && (!(firstEnd instanceof Machine))) {
            throw new TypeMismatchException(machineClass == null ? (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")) : machineClass, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof DeployedComponent))) {
            throw new TypeMismatchException(deployedComponentClass == null ? (deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")) : deployedComponentClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && (!(firstEnd instanceof Machine))) {
            throw new TypeMismatchException(machineClass == null ? (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")) : machineClass, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof DeployedComponent))) {
            throw new TypeMismatchException(deployedComponentClass == null ? (deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")) : deployedComponentClass, secondEnd, secondEnd.refMetaObject());
        }
        // Both ends must share an outermost package. If they do not, ends that are not IMMRObject
        // always fail, and IMMRObject ends fail only when both report throwsConstraintViolations.
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if (!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject)) {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
            if ((((IMMRObject) firstEnd).throwsConstraintViolations()) && (((IMMRObject) secondEnd).throwsConstraintViolations())) {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && (!(firstEnd instanceof Machine))) {
            throw new TypeMismatchException(machineClass == null ? (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")) : machineClass, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof DeployedComponent))) {
            throw new TypeMismatchException(deployedComponentClass == null ? (deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")) : deployedComponentClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Caches the first two AssociationEnd entries of the metaobject's contents in iteration order;
     * the loop stops once both are found. If fewer than two exist, the missing ones stay null and
     * the search runs again on the next call.
     */
    private void setAssociationEnds() {
        if ((___aeFirst == null) || (___aeSecond == null)) {
            Association assocMeta = (Association) refMetaObject();
            for (Iterator iter = assocMeta.getContents().iterator(); iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null));) {
                Object o = iter.next();
                if ((o instanceof AssociationEnd)) {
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

    protected int getMofLayer() {
        return 1;
    }

    /**
     * Returns every link stored under this association id, whatever the ends.
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * The end name must match exactly, with case counted; a name that fits neither end raises
     * InvalidNameException.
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
     * These MOF id overloads take no object, so no type check is made before delegating.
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
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
     * used inside field initializers and inline expressions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
