package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * A manager of an arbitrary collection of related type specification data.
 */
public class DataManagerImpl implements Serializable, IMMRObject, org.omg.cwm.foundation.softwaredeployment.DataManager {

    /** Required for serializable classes in hierarchy */
    static final long serialVersionUID = -692311741L;

    /** Location instance for logging and tracing. */
    protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation((DataManagerImpl.refBaseObjectClass == null) ? (DataManagerImpl.refBaseObjectClass = DataManagerImpl.classForName("javax.jmi.reflect.RefBaseObject")) : DataManagerImpl.refBaseObjectClass);

    /** Unique identifier */
    protected String ___mofId;

    /** Current modification state holds values for NEW / CHANGED / CLEAN */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Keep the code generator's version */
    protected final String ___generatorVersion = "1.1.1";

    /** Repository containing the instance. */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    /** Meta object for this instance */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /** Reference to instance holding this instance in a composite relationship. */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /** Instantiator of this instance or null */
    protected transient IMMRObject ___instantiator;

    /** Time of creation transient information */
    protected String ___createdAt;

    /** Creator transient information */
    protected String ___createdBy;

    /** Time of last change transient information */
    protected String ___lastChangedAt;

    /** Changer of this class transient information */
    protected String ___lastChangedBy;

    /** Release attribute transient information */
    protected String ___release;

    /** Deprecated attribute transient information */
    protected int ___deprecated;

    /** Qualified name */
    protected String ___qualifiedName;

    /** Immediate package */
    protected String ___qualifiedNameImmediatePackage;

    /** Cache for immediate package */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /** This property could be used to implement a class that wraps a buffer
    object. */
    private java.lang.String __name;
    /** This property could be used to implement a class that wraps a buffer
    object. */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    /** This property could be used to implement a class that wraps a buffer
    object. */
    private java.lang.String __pathname;
    /** This property could be used to implement a class that wraps a buffer
    object. */
    private boolean __isCaseSensitive = false;

    /**
     * Default constructor.
     */
    public DataManagerImpl() {
    }

    /**
     * Instance construction.
     */
    public DataManagerImpl(com.sap.ip.mmr.IRepository repository) {
        // Every instance built here gets a fresh mof id at once. Instances made with the default
        // constructor have a null id until set___MofId or ___copy assigns one, and equals and
        // hashCode must not be called before that.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /** This attribute contains the value of the name. */
    public java.lang.String getName() {
        return __name;
    }
    /** This attribute contains the value of the name. */
    public void setName(java.lang.String newValue) {
        __name = newValue;
        // The state goes through set___State, so StateEnum.changeState merges it with the current
        // state rather than overwriting it. The same holds for every attribute setter and for
        // refSetValue.
        this.set___State(StateEnum.STATE_CHANGED);
    }
    /** <p>This attribute contains the value of the visibility.</p>
    <p>Multiplicity: 1..1</p> */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }
    /** <p>This attribute contains the value of the visibility.</p>
    <p>Multiplicity: 1..1</p> */
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    /** This attribute contains the value of the pathname. */
    public java.lang.String getPathname() {
        return __pathname;
    }
    /** This attribute contains the value of the pathname. */
    public void setPathname(java.lang.String newValue) {
        __pathname = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    /** This attribute contains the value of the isCaseSensitive. */
    public boolean isCaseSensitive() {
        return __isCaseSensitive;
    }
    /** This attribute contains the value of the isCaseSensitive. */
    public void setCaseSensitive(boolean newValue) {
        __isCaseSensitive = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance(s) associated with this {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance as a client in a {@link org.omg.cwm.objectmodel.core.Dependency}.</p>
    <p>Multiplicity : 0..n</p> */
    public java.util.Collection getClientDependency() {
        List list = null;
        // The association is queried on every call and nothing is cached here, so the result
        // reflects the links at the time of the call.
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return list;
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.Constraint}
    instance(s) associated with this {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance.</p>
    <p>Multiplicity : 0..n</p> */
    public java.util.Collection getConstraint() {
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return list;
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.ImportElement}
    instance(s) associated with this {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance.</p>
    <p>Multiplicity : 0..n</p> */
    public java.util.Collection getImporter() {
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.Namespace}
    associated with this {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance within an {@link org.omg.cwm.objectmodel.core.ElementOwnership}.</p>
    <p>Multiplicity : 0..1</p> */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object result = null;
        // For this 0..1 end, a null or empty query result gives null. Otherwise only the first
        // linked element is returned.
        if (list != null && list.size() > 0) {
            result = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) result;
    }
    /** <p>This method sets the value of the {@link org.omg.cwm.objectmodel.core.Namespace}
    instance associated with this {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance within an {@link org.omg.cwm.objectmodel.core.ElementOwnership}.</p> */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // This instance is passed as the first end and the namespace as the second.
        // getOwnedElement relies on that order when it queries the second end with the namespace.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.ModelElement}
    instance(s) associated with this {@link org.omg.cwm.objectmodel.core.Namespace}
    instance within an {@link org.omg.cwm.objectmodel.core.ElementOwnership}.</p>
    <p>Multiplicity : 0..n</p> */
    public java.util.Collection getOwnedElement() {
        List list = null;
        // The namespace side of ElementOwnership is the second end, so here this instance acts as
        // the owner.
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return list;
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.ImportElement}
    instance(s) associated with this {@link org.omg.cwm.objectmodel.core.Namespace}
    instance.</p>
    <p>Multiplicity : 0..n</p> */
    public java.util.Collection getImportedElement() {
        List list = null;
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.foundation.softwaredeployment.Component}
    associated with this {@link org.omg.cwm.foundation.softwaredeployment.DataManager}
    instance within a ComponentDeployments association.</p>
    <p>Multiplicity : 0..1</p> */
    public org.omg.cwm.foundation.softwaredeployment.Component getComponent() {
        List list = null;
        // The component is the first end of ComponentDeployments, so this instance is looked up on
        // the second end.
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", this);
        Object result = null;
        // An empty or null result gives a null component. Only the first link is used.
        if (list != null && list.size() > 0) {
            result = list.iterator().next();
        }
        return (org.omg.cwm.foundation.softwaredeployment.Component) result;
    }
    /** <p>This method sets the value of the {@link org.omg.cwm.foundation.softwaredeployment.Component}
    instance associated with this {@link org.omg.cwm.foundation.softwaredeployment.DataManager}
    instance within a ComponentDeployments association.</p> */
    public void setComponent(org.omg.cwm.foundation.softwaredeployment.Component newValue) {
        // The argument order is the reverse of setNamespace: the component comes first and this
        // instance second, which matches the querySecondEnd lookup in getComponent.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", newValue, this);
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.foundation.softwaredeployment.Machine}
    associated with this {@link org.omg.cwm.foundation.softwaredeployment.DataManager}
    instance within a ComponentsOnMachine association.</p>
    <p>Multiplicity : 0..1</p> */
    public org.omg.cwm.foundation.softwaredeployment.Machine getMachine() {
        List list = null;
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", this);
        Object result = null;
        // An empty or null result gives a null machine. Only the first link is used.
        if (list != null && list.size() > 0) {
            result = list.iterator().next();
        }
        return (org.omg.cwm.foundation.softwaredeployment.Machine) result;
    }
    /** <p>This method sets the value of the {@link org.omg.cwm.foundation.softwaredeployment.Machine}
    instance associated with this {@link org.omg.cwm.foundation.softwaredeployment.DataManager}
    instance within a ComponentsOnMachine association.</p> */
    public void setMachine(org.omg.cwm.foundation.softwaredeployment.Machine newValue) {
        // The machine comes first and this instance second, which matches the querySecondEnd
        // lookup in getMachine.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", newValue, this);
    }
    /** <p>This method gets the value of the {@link org.omg.cwm.objectmodel.core.Package}
    instance(s) associated with this {@link org.omg.cwm.foundation.softwaredeployment.DataManager}
    instance in a DataManagerDataPackage association.</p>
    <p>Multiplicity : 0..n</p> */
    public java.util.Collection getDataPackage() {
        List list = null;
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.DataManagerDataPackage", this);
        return list;
    }
    /** Constructor for factory created instances. */
    public DataManagerImpl(com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String pathname, boolean isCaseSensitive) {
        // The attributes are assigned directly without set___State, so a factory-created instance
        // keeps its initial NEW state.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __pathname = pathname;
        __isCaseSensitive = isCaseSensitive;
    }

    /** Return a string representation of the instance.
    Every attribute is added, values longer than 20 characters are shortened. */
    public String toString() {
        // Values longer than 20 characters are cut to their first 20 characters plus "...". For
        // example, a 25-character name is shown as 23 characters. A null value prints as 'null',
        // and a comma also follows the last attribute.
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        String atrValue = null;
        Object atrV = this.refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "name='" + atrValue + "'";
        str = str + ',';
        atrV = this.refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "visibility='" + atrValue + "'";
        str = str + ',';
        atrV = this.refGetValue("pathname");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "pathname='" + atrValue + "'";
        str = str + ',';
        // refGetValue wraps the boolean in a Boolean, so this prints as 'true' or 'false'.
        atrV = this.refGetValue("isCaseSensitive");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "isCaseSensitive='" + atrValue + "'";
        str = str + ',';
        str = str + ")";
        return str;
    }
    /**
     * Get the instance's meta object (M2 meta.) This will be a single instance
     * of the class M2::ClassProxy.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataManager", false);
    }
    /** Find out the package this instance was instantiated in. */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // The M1 root package is never reported as an immediate package. A cached root gives
            // null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // The package is resolved lazily by name and cached. A null name or the root name
            // leaves the cache empty and the result null.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }
    /** Get me the outermost package containing this instance. */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // The search continues outward from the immediate package. If the outer lookup returns
        // null, the immediate package is kept.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }
    /** Get me the unique id of the instance. */
    public String refMofId() {
        return ___mofId;
    }
    /**
     * Check constraints on any element.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    /**
     * Get the repository for this instance.
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    /**
     * Set the repository for this instance.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    /** Redefined equals() because of Collections stuff using equals method. */
    public boolean equals(Object other) {
        String otherMofId = null;
        // Equality rests only on the mof id. Another repository object with the same id is equal,
        // and so is a String that holds the id itself.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else {
            if (other instanceof String) {
                otherMofId = (String) other;
            }
        }
        return ___mofId.equals(otherMofId);
    }
    /** Redefined hascode() because of redefined equals() method. */
    public int hashCode() {
        // This uses the same mof id as equals, so equal objects hash alike.
        return ___mofId.hashCode();
    }
    /**
     * Tell me whether this instance has been changed since loading it.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    /**
     * Tell me whether this instance has been created.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    /**
     * Get me the modification state for this instance.
     */
    public StateEnum get___State() {
        return ___state;
    }
    /**
     * Set me the modification state for this instance.
     */
    public void set___State(final StateEnum state) {
        // Modification state may change only through StateEnum.changeState, which receives both
        // the old and the requested state.
        ___state = StateEnum.changeState(___state, state);
    }
    /**
     * Get me the version of the generator generating this class.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    /**
     * Set me creation time information.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    /**
     * Get me creation time information.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }
    /**
     * Set me creator information.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    /**
     * Get me creator information.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }
    /**
     * Set me time of last change information.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    /**
     * Get me time of last change information.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    /**
     * Set me changer information (last changer.)
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    /**
     * Get me changer information (last changer.)
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    /**
     * Set me release state information.
     */
    public void set___Release(String release) {
        ___release = release;
    }
    /**
     * Get me release state information.
     */
    public String get___Release() {
        return ___release;
    }
    /**
     * Set me deprecated state information.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    /**
     * Get me deprecated state information.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }
    /**
     * Set the owner of this instance holding this instance in a composite
     * relationship.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    /**
     * Copies the attributes from another instance of instantiator class
     * or subtypes
     */
    public void ___copy(IMMRObject o) {
        // The identity, repository and package data are taken over, but the composite owner is
        // always cleared rather than copied.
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
        // The four attributes are copied only when the source is a DataManager. For any other type
        // they keep their current values.
        if (o instanceof org.omg.cwm.foundation.softwaredeployment.DataManager) {
            __name = ((org.omg.cwm.foundation.softwaredeployment.DataManager) o).getName();
            __visibility = ((org.omg.cwm.foundation.softwaredeployment.DataManager) o).getVisibility();
            __pathname = ((org.omg.cwm.foundation.softwaredeployment.DataManager) o).getPathname();
            __isCaseSensitive = ((org.omg.cwm.foundation.softwaredeployment.DataManager) o).isCaseSensitive();
        }
    }
    /**
     * Get me the identifier of the instance for a mapping table.
     */
    public String get___MofId() {
        return ___mofId;
    }
    /**
     * Set me the identifier of the instance for mapping tables.
     * This method is dangerous!
     */
    public void set___MofId(final String mofId) {
        ___mofId = mofId;
    }
    /** Get the qualified name. */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    /** Get the qualified name of the immediate package. */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    /** Get the immediate package. */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    /** Set qualified name. */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    /** Set qualified name of immediate package. */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /** Set the immediate package.
    The M1 top level root package is stored as null. */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is stored as null, so refImmediatePackage returns null for it.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }
    /**
     * Get me a list of all instantiators of this instance including
     * possible supertype instantiators. The first element of the list is the top most super type.
     */
    public List get___ListOfInstantiators() {
        // The instantiator chain is walked upward, and each parent is inserted at the front, so
        // the topmost supertype comes first. For example, if this was instantiated by B and B by
        // C, the result is [C, B].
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
    /**
     * Get the instantiator of this instance.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    /** Set the instantiator of this instance. */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    /**
     * Does this instance call constraint verifyer on modification or not.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    /** The <code>refSetValue</code> method is used to specify a new value
    for a specific attribute feature, attribute end, or reference end. */
    public void refSetValue(RefObject feature, Object value) {
        // A null feature or one that is not a ModelElement is ignored without any error.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }
    /** The <code>refSetValue</code> method is used to specify a new value
    for a specific attribute feature, attribute end, or reference end. */
    public void refSetValue(String featureName, Object value) {
        // A null name is rejected before any comparison is made.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("pathname") == 0) {
            __pathname = (java.lang.String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isCaseSensitive") == 0) {
            // The value must be a Boolean. A null value throws NullPointerException when it is
            // unboxed.
            __isCaseSensitive = ((java.lang.Boolean) value).booleanValue();
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            addToLinks(this.getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(this.getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(this.getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued references delegate to their setters, which add a link rather than
            // changing a field.
            this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(this.getOwnedElement(), value);
        } else if (featureName.compareTo("importedElement") == 0) {
            addToLinks(this.getImportedElement(), value);
        } else if (featureName.compareTo("component") == 0) {
            this.setComponent((org.omg.cwm.foundation.softwaredeployment.Component) value);
        } else if (featureName.compareTo("machine") == 0) {
            this.setMachine((org.omg.cwm.foundation.softwaredeployment.Machine) value);
        } else if (featureName.compareTo("dataPackage") == 0) {
            addToLinks(this.getDataPackage(), value);
        } else {
            // A name that matches no attribute or reference is rejected with InvalidCallException.
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }
    /** The <code>refGetValue</code> method is used to retrieve the value
    of a specific attribute feature, attribute end,  reference end. */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }
    /** The <code>refGetValue</code> method is used to retrieve the value
    of a specific attribute feature, attribute end,  reference end. */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("pathname") == 0) {
            return __pathname;
        } else if (featureName.compareTo("isCaseSensitive") == 0) {
            // The primitive is boxed because this method returns Object.
            return new Boolean(__isCaseSensitive);
        } else if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return this.getOwnedElement();
        } else if (featureName.compareTo("importedElement") == 0) {
            return this.getImportedElement();
        } else if (featureName.compareTo("component") == 0) {
            return this.getComponent();
        } else if (featureName.compareTo("machine") == 0) {
            return this.getMachine();
        } else if (featureName.compareTo("dataPackage") == 0) {
            return this.getDataPackage();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }
    /** The <code>refInvokeOperation</code> method is used to execute a
    specific operation defined for the object. */
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        // No operations are defined for this class, so any requested operation yields null.
        return null;
    }
    /** The <code>refInvokeOperation</code> method is used to execute a
    specific operation defined for the object. */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }
    /** Checks, if this instance is of this type or, if requested,
    of one of its supertypes.
    @param objType - an instance of M2::ClassProxy
    @param considerSubtypes - compared to subtypes? */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        // The exact-type test compares against the encoded qualified name. The supertype loop
        // below compares the unencoded qualified names of both sides.
        flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if (!flag && considerSubtypes) {
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            // The loop stops at the first matching supertype.
            while (i.hasNext() && !flag) {
                javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }
    /**
     * Get me the RefClass instance of the corresponding M2 class.
     */
    public javax.jmi.reflect.RefClass refClass() {
        javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
        // The class name is the text after the last dot. When there is no dot, n is -1 and the
        // whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }
    /** Get the instance we are compositionally related or null. */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }
    /** Get the top most composite where this instance is aggregated as composite.
    This implementation always returns <code>this</code>. */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return (javax.jmi.reflect.RefFeatured) this;
    }
    /**
     * This instance has no associations container of its own; always returns null.
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    /**
     * Delete this instance together with its owned elements and remove
     * all their links.
     */
    public void refDelete() {
        // The composite reference is cleared before anything is deleted.
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // Owned elements are copied into a separate list first, so the deletes below do not walk
        // the live query result while links are being removed.
        c = ((Collection) this.refGetValue("ownedElement"));
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro == null)
                continue;
            list.add(ro);
        }
        // This instance is appended last, so its links are removed only after those of every owned
        // element.
        list.add(this);
        for (i = list.iterator(); i.hasNext(); ) {
            ro = (RefObject) i.next();
            if (ro == null)
                continue;
            // Owned elements delete themselves recursively. This instance is not deleted again
            // here, which avoids infinite recursion.
            if (!ro.equals(this)) {
                ro.refDelete();
            }
            ___repository.removeAllLinksM1(ro);
        }
        // Finally the instance is removed from the class proxy of its M2 class.
        javax.jmi.reflect.RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }
    /** Convert String to Class including throwing of very unprobable Exception. */
    static Class classForName(String className) {
        try {
            // The checked exception is turned into an error, so that static initialization needs
            // no try block.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /** Cached class used to obtain the logging location. */
    static Class refBaseObjectClass;
} // end class DataManagerImpl
