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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Repository-backed association between DataManager (first end, exactly one) and
 * ProviderConnection (second end, zero or more); identity is the MOF id, so two instances with the
 * same id are equal.
 */
public class DataManagerConnectionsImpl implements IMMRObject, IMMRAssociation, DataManagerConnections {

/**
* <h3>Class-level Attribute Summary</h3>
* <pre>
*    static final long serialVersionUID
*    protected static final Location ___location
* </pre>
* @variable serialVersionUID The serial version UID.
* @variable ___location The location object for tracing.
*/
    static final long serialVersionUID = -525208046L;
    /**
     * The class object is looked up by name and cached in a static field; a missing class turns
     * into NoClassDefFoundError during class initialization.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((DataManagerConnectionsImpl.refBaseObjectClass == null) ? (DataManagerConnectionsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):DataManagerConnectionsImpl.refBaseObjectClass);

/**
* <h3>Instance-level Attribute Summary</h3>
* <pre>
*    protected String ___mofId
*    protected transient StateEnum ___state
*    protected final String ___generatorVersion
*    protected transient IRepository ___repository
*    protected transient RefObject ___metaObject
*    protected transient RefFeatured ___composite
*    protected transient IMMRObject ___instantiator
*    protected String ___createdAt
*    protected String ___createdBy
*    protected String ___lastChangedAt
*    protected String ___lastChangedBy
*    protected String ___release
*    protected int ___deprecated
*    protected String ___qualifiedName
*    protected String ___qualifiedNameImmediatePackage
*    protected transient RefPackage ___immediatePackage
*    protected transient AssociationsContainer ___associationImpl
*    protected transient String ___associationId
*    protected transient AssociationEnd ___aeFirst
*    protected transient AssociationEnd ___aeSecond
* </pre>
* @variable ___mofId The MOF ID of object.
* @variable ___state The state of the object.
* @variable ___generatorVersion The version of the generator used.
* @variable ___repository The repository of the object.
* @variable ___metaObject The meta object of the object.
* @variable ___composite Composite object.
* @variable ___instantiator The instantiator of this MOF object.
* @variable ___createdAt The createdAt of object.
* @variable ___createdBy The createdBy of object.
* @variable ___lastChangedAt The lastChangedAt of object.
* @variable ___lastChangedBy The lastChangedBy of object.
* @variable ___release The release of object.
* @variable ___deprecated The deprecated of object.
* @variable ___qualifiedName The qualified name of object.
* @variable ___qualifiedNameImmediatePackage The qualifiedNameImmediatePackage of object.
* @variable ___immediatePackage The immediatePackage of object.
* @variable ___associationImpl The implementation of association.
* @variable ___associationId The id of association.
* @variable ___aeFirst The association end of first element.
* @variable ___aeSecond The association end of second element.
*/
    protected String ___mofId;
    /**
     * Starts as new; later changes go through StateEnum.changeState, so set___State does not
     * assign the requested state directly.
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
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

/**
* <h3>Class-level Attribute Summary</h3>
* <pre>
*    static Class refBaseObjectClass
*    static Class dataManagerClass
*    static Class providerConnectionClass
* </pre>
* @variable refBaseObjectClass The class for javax.jmi.reflect.RefBaseObject.
* @variable dataManagerClass The class for org.omg.cwm.foundation.softwaredeployment.DataManager.
* @variable providerConnectionClass The class for org.omg.cwm.foundation.softwaredeployment.ProviderConnection.
*/
    static Class refBaseObjectClass;
    static Class dataManagerClass;
    static Class providerConnectionClass;

/**
* <h3>Constructor Summary</h3>
* <p>Operations are:</p>
* <pre>
*    public DataManagerConnectionsImpl()
*    public DataManagerConnectionsImpl(IRepository repository)
* </pre>
*/

/**
* <h3>Method Summary</h3>
* <p>Operations are:</p>
* <pre>
*    public boolean exists(DataManager dataManager, ProviderConnection clientConnection) throws JmiException 
*    public DataManager getDataManager(ProviderConnection clientConnection) throws JmiException 
*    public Collection getClientConnection(DataManager dataManager) throws JmiException 
*    public boolean add(DataManager dataManager, ProviderConnection clientConnection) throws JmiException 
*    public boolean remove(DataManager dataManager, ProviderConnection clientConnection) throws JmiException 
*    public String toString()
*    public RefObject refMetaObject()
*    public RefPackage refImmediatePackage()
*    public RefPackage refOutermostPackage()
*    public String refMofId()
*    public Collection refVerifyConstraints(boolean deepVerify)
*    public IRepository get___Repository()
*    public void set___Repository(IRepository repository)
*    public boolean equals(Object other)
*    public int hashCode()
*    public String get___GeneratorVersion()
*    public boolean is___Changed()
*    public boolean is___New()
*    public StateEnum get___State()
*    public void set___State(StateEnum state)
*    public void set___CreatedAt(String createdAt)
*    public String get___CreatedAt()
*    public void set___CreatedBy(String createdBy)
*    public String get___CreatedBy()
*    public void set___LastChangedAt(String lastChangedAt)
*    public String get___LastChangedAt()
*    public void set___LastChangedBy(String lastChangedBy)
*    public String get___LastChangedBy()
*    public void set___Release(String release)
*    public String get___Release()
*    public void set___Deprecated(int deprecated)
*    public int get___Deprecated()
*    public void set___ImmediateComposite(RefFeatured feature)
*    public void ___copy(IMMRObject o)
*    public String get___MofId()
*    public void set___MofId(String mofId)
*    public String get___QualifiedName()
*    public String get___QualifiedNameImmediatePackage()
*    public RefPackage get___ImmediatePackage()
*    public void set___QualifiedName(String qualifiedName)
*    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
*    public void set___ImmediatePackage(RefPackage immediatePackage)
*    public List get___ListOfInstantiators()
*    public IMMRObject get___Instantiator()
*    public void set___Instantiator(IMMRObject instantiator)
*    public boolean throwsConstraintViolations()
*    public void setAssociationImpl(AssociationsContainer associationImpl)
*    public Collection refQuery(RefObject queryEnd, RefObject queryObject)
*    public List queryFirstEnd(RefObject queryObject)
*    public List querySecondEnd(RefObject queryObject)
*    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
*    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
*    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
*    private void setAssociationEnds()
*    public String getAssociationId()
*    public void setAssociationId(String associationId)
*    protected int getMofLayer()
*    public Collection refAllLinks()
*    public Collection refQuery(String endName, RefObject queryObject)
*    public List queryFirstEnd(String mofId)
*    public List querySecondEnd(String mofId)
*    public AssociationsContainer get___AssociationsContainer()
* </pre>
*/

    public DataManagerConnectionsImpl() {

    }

    /**
     * Only this constructor assigns a MOF id; an instance from the no-arg constructor needs
     * set___MofId or ___copy before equals, hashCode or toString, since equals and hashCode
     * dereference ___mofId.
     */
    public DataManagerConnectionsImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    public boolean exists(DataManager dataManager, ProviderConnection clientConnection) throws JmiException {
        return refLinkExists(dataManager, clientConnection);
    }

    public DataManager getDataManager(ProviderConnection clientConnection) throws JmiException {
        // Looks up the DataManager end by the given connection. The first end has multiplicity
        // 1..1, so at most the first result is used; an empty or null result yields null.
        Collection col = ___associationImpl.querySecondEnd(___associationId, clientConnection);
        DataManager o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (DataManager)iter.next();
        }
        return o;
    }

    /**
     * Returns every connection linked to the given manager, possibly empty; it calls the container
     * directly with no type check or end lookup.
     */
    public Collection getClientConnection(DataManager dataManager) throws JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, dataManager);
    }

    public boolean add(DataManager dataManager, ProviderConnection clientConnection) throws JmiException {
        return refAddLink(dataManager, clientConnection);
    }

    public boolean remove(DataManager dataManager, ProviderConnection clientConnection) throws JmiException {
        return refRemoveLink(dataManager, clientConnection);
    }

    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // Resolves the meta object by its fixed qualified name on each call; nothing is cached
        // here.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataManagerConnections", false);
    }

    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // The M1 root package is reported as no package at all, keeping the root out of the
            // JMI package chain.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Is only called when ___immediatePackage is null
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // Resolves the package by name from the top-level M1 package and caches it, so the
                // lookup runs only while the field is null.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // Without an enclosing package, or only the M1 root, the repository's M1 top-level
            // package is the outermost one.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp == null) return rp;
        if (rp.equals(this)) return rp;
        // Delegates up the chain; a null answer from the parent leaves the parent itself as the
        // result.
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null) {
            rp = rp_;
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

    /* IMMRObject interface */

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Compares by MOF id only, so a plain String holding the id also counts as equal. Any other
     * type compares against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }

        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The new state comes from the transition rule applied to the current and requested state.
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
     * Copies identity, naming, package and audit fields, but not state, instantiator or
     * association settings. The composite is cleared rather than copied.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // here no composit relations can existing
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
        // Passing the M1 root stores null, matching refImmediatePackage, which never returns the
        // root.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
     * instantiator comes first and the direct instantiator last; with none, the list is empty.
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
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /* IMMRAssociation interface */

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        // Must run after the qualified name is set, because the qualified name becomes the
        // association id under which every container call is keyed.
        this.___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);

        // Registers the end multiplicities: first end 1..1, second end 0..unbounded (-1). The last
        // flag set on the second end marks it unique.
        this.___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), false, false);
    }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // The object type is checked before the end, so a wrongly typed object fails first, even
        // if the end is also invalid.
        if (queryObject instanceof DataManager || queryObject instanceof ProviderConnection) {
            // do nothing 
        } else {
            throw new TypeMismatchException(dataManagerClass == null ? (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager")):dataManagerClass, queryObject, queryObject.refMetaObject());
        }
        // The end fields are resolved here, so they are set even before any other lookup.
        setAssociationEnds();
        if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
            // do nothing 
        } else {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        if (queryObject instanceof DataManager) {
            // do nothing 
        } else {
            throw new TypeMismatchException(dataManagerClass == null ? (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager")):dataManagerClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (queryObject instanceof ProviderConnection) {
            // do nothing 
        } else {
            throw new TypeMismatchException(providerConnectionClass == null ? (providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection")):providerConnectionClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // Null is accepted on either end and passed on to the container as is; only a non-null
        // object of the wrong type is rejected.
        if (firstEnd == null || firstEnd instanceof DataManager) {
            // do nothing 
        } else {
            throw new TypeMismatchException(dataManagerClass == null ? (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager")):dataManagerClass, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd == null || secondEnd instanceof ProviderConnection) {
            // do nothing 
        } else {
            throw new TypeMismatchException(providerConnectionClass == null ? (providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection")):providerConnectionClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd == null || firstEnd instanceof DataManager) {
            // do nothing 
        } else {
            throw new TypeMismatchException(dataManagerClass == null ? (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager")):dataManagerClass, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd == null || secondEnd instanceof ProviderConnection) {
            // do nothing 
        } else {
            throw new TypeMismatchException(providerConnectionClass == null ? (providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection")):providerConnectionClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd == null || firstEnd instanceof DataManager) {
            // do nothing 
        } else {
            throw new TypeMismatchException(dataManagerClass == null ? (dataManagerClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataManager")):dataManagerClass, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd == null || secondEnd instanceof ProviderConnection) {
            // do nothing 
        } else {
            throw new TypeMismatchException(providerConnectionClass == null ? (providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection")):providerConnectionClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Takes the first two AssociationEnd entries of the meta association, in contents order, as
     * the first and second end. The lookup runs once and is then kept, until both fields are
     * filled.
     */
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association) refMetaObject();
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
        this.___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }

    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // Matching is by exact end name, checked against the first end before the second.
        if ((___aeFirst.getName().compareTo(endName)) == 0) {
            c = queryFirstEnd(queryObject);
        } else if ((___aeSecond.getName().compareTo(endName)) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            // endName matches neither association end
            throw new InvalidNameException(endName);
        }
        return c;
    }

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
* <h3>Helper Method Summary</h3>
* <p>Operations are:</p>
* <pre>
*    static Class classForName(String className)
* </pre>
*/

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error, so callers of the static class
            // caches need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
