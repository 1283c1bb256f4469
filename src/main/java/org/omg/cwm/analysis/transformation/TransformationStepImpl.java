/*
 * Implements one transformation-step model object held in a metadata repository, with its own name
 * and visibility fields and links to other objects stored outside the object. Attribute values
 * live in fields, and each write through a setter or refSetValue moves the lifecycle state toward
 * changed. Reference values are never cached here: each getter or setter queries or adds links in
 * the repository's association container 1, passing this object as the first end. Generic JMI
 * access by feature name, identity by MOF ID, package lookup, copying and deletion sit alongside
 * these and all depend on ___repository being set before use.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TransformationStepImpl implements Serializable, IMMRObject, TransformationStep
{
    /**
     * Fixed serialization version; the transient fields below are not written, so after
     * deserialization the repository, state, composite, instantiator and cached package are null
     * until set again.
     */
    static final long serialVersionUID = (long) 978166101;
    /**
     * Obtains the logging location keyed by the RefBaseObject class, which class$ loads on first
     * use and caches in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((TransformationStepImpl.refBaseObjectClass == null ? (TransformationStepImpl.refBaseObjectClass = TransformationStepImpl.class$("javax.jmi.reflect.RefBaseObject")): TransformationStepImpl.refBaseObjectClass));

    /**
     Constructors
     */
    public TransformationStepImpl() {};

    /**
     * Gives the object a fresh MOF ID, which equals and hashCode need; the no-argument constructor
     * leaves ___mofId null, so those two methods throw NullPointerException until set___MofId or
     * ___copy supplies an ID.
     */
    public TransformationStepImpl(IRepository repository)
    {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    };

    /**
     End of constructors
     */

    /**
     Attributes
     */
    private String __name;

    public String getName()
    {
        // Automatic return value from generic template:
        return this.__name;
    };

    /**
     * Changing the name does not write the value to the repository; it only records the new value
     * and asks set___State to move toward STATE_CHANGED.
     */
    public void setName(String newValue) {
        // ****************************************************************
        // Automatic setter implementation from generic template:
        this.__name = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    };

    private VisibilityKind __visibility;

    public VisibilityKind getVisibility()
    {
        // Automatic return value from generic template:
        return this.__visibility;
    };

    /**
     * Same pattern as setName: store the value, then request STATE_CHANGED through
     * StateEnum.changeState.
     */
    public void setVisibility(VisibilityKind newValue)
    {
        // ****************************************************************
        // Automatic setter implementation from generic template:
        this.__visibility = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    };

    /**
     End of attributes
     */


    /**
     References
     */

    public Collection getClientDependency()
    {
        // The collection comes straight from the repository query on each call, so it reflects
        // current links rather than a snapshot held by this object.
        return ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", (RefObject) this));
    };

    public Collection getConstraint()
    {
        return ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", (RefObject) this));
    };

    public Collection getImporter()
    {
        return ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", (RefObject) this));
    };

    /**
     * A single-valued reference: the query may return several or no links, and only the first
     * element is used.
     */
    public Namespace getNamespace()
    {
        List list = ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this));
        Object o = null;
        // An empty or null result list yields null instead of an exception.
        if (list != null && list.size() > 0) {
            o = (org.omg.cwm.objectmodel.core.Namespace) list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    };

    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
    {
        // Only adds a link through refAddLink; nothing here removes an earlier ElementOwnership
        // link.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this, (RefObject) newValue);
    };

    /**
     * Resolves the owning task from the TransformationStepTask association, taking the first link
     * or null when none exists.
     */
    public TransformationTask getTask()
    {
        List list = ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationStepTask", (RefObject) this));
        Object o = null;
        if (list != null && list.size() > 0) {
            o = (org.omg.cwm.analysis.transformation.TransformationTask) list.iterator().next();
        }
        return (org.omg.cwm.analysis.transformation.TransformationTask) o;
    };

    public void setTask(org.omg.cwm.analysis.transformation.TransformationTask newValue)
    {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Transformation.TransformationStepTask", (RefObject) this, (RefObject) newValue);
    };

    /**
     * Runs the same ElementOwnership query as getNamespace, so both getters return the same
     * object.
     */
    public Namespace getActivity()
    {
        List list = ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this));
        Object o = null;
        if (list != null && list.size() > 0) {
            o = (org.omg.cwm.objectmodel.core.Namespace) list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    };

    /**
     * Adds an ElementOwnership link exactly as setNamespace does.
     */
    public void setActivity(Namespace newValue)
    {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this, (RefObject) newValue);
    };

    /**
     * Queries ElementConstraint with this object as first end, the same query getConstraint runs.
     */
    public Collection getPrecedence()
    {
        return ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", (RefObject) this));
    };

    /**
     * Queries DependencyClient, the same association getClientDependency reads.
     */
    public Collection getPrecedingStep()
    {
        return ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", (RefObject) this));
    };

    /**
     * The only reference here that reads DependencySupplier links.
     */
    public Collection getSucceedingStep()
    {
        return ((this.___repository).getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencySupplier", (RefObject) this));
    };

    /**
     End of references
     */


    public TransformationStepImpl(IRepository repository, String name, VisibilityKind visibility)
    {
        // Sets name and visibility directly rather than through the setters, so the object keeps
        // its initial STATE_NEW.
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
    };

    /**
     * Builds a short label such as Q::ID(name='x',visibility='y',), reading both attributes
     * through refGetValue.
     */
    public String toString()
    {
        String str = (this.___qualifiedName + "::") + this.___mofId + "(";
        Object atrV = this.refGetValue("name");
        String atrValue;
        if (atrV == null) atrValue = null; else atrValue = atrV.toString();
        // Long values are clipped: a 25-character name prints as its first 20 characters followed
        // by "...".
        if (atrValue != null && atrValue.length() > 20) {
            atrValue = atrValue.substring(0, 20) + "...";
        }
        str += "name='" + atrValue + "'";
        str += ',';
        atrV = this.refGetValue("visibility");
        if (atrV == null) atrValue = null; else atrValue = atrV.toString();
        if (atrValue != null && atrValue.length() > 20) {
            atrValue = atrValue.substring(0, 20) + "...";
        }
        str += "visibility='" + atrValue + "'";
        str += ',';
        str += ")";
        return str;
    };

    protected String ___mofId;
    /**
     * Starts as STATE_NEW; set___State then moves it through StateEnum.changeState.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";// NOI18N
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
     * Lazily filled by refImmediatePackage from ___qualifiedNameImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;

    public RefObject refMetaObject()
    {
        // Looks up the metamodel class by its fixed qualified name in the repository on each call.
        return (RefObject) (___repository).selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationStep", false);// NOI18N
    };

    /**
     * Returns the package that directly holds this object, with the root M1 package reported as
     * null.
     */
    public RefPackage refImmediatePackage()
    {
        // A cached package that turns out to be the root package is hidden by returning null.
        if (___immediatePackage != null) {
            // The RefPackage addresses MOF_PACKAGE_M1_ROOT => Return "null".
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Resolves the package from its stored qualified name only when that name is set and
            // not the root; otherwise the result stays null.
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = (___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    };

    /**
     * Walks up to the outermost package, falling back to the repository's M1 top-level package.
     */
    public RefPackage refOutermostPackage()
    {
        /**
         The repository's M1 top-level package is outermost unless overwritten below...
         */
        RefPackage rp = this.refImmediatePackage();
        // A null immediate package makes the repository's M1 top-level package the outermost one.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        /**
         Due to the helper implementation of refImmediatePackage(), the MOF_PACKAGE_M1_ROOT RefPackage object
         must be captured explicitely and ultimately leads to the repository's M1 top-level package...
         */
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))  {
            return ___repository.getTopLevelPackageM1();
        }
        // Delegates to the immediate package's own refOutermostPackage and keeps the immediate
        // package when that call returns null.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    };

    public String refMofId() {
        return this.___mofId;
    };

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    };

    public IRepository get___Repository() {
        return this.___repository;
    };

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    };

    /**
     Objects compare by MOF ID and not by JMI handles; a String argument is taken as a MOF ID.
     */
    public boolean equals(Object other) {
        // A String argument is taken as a MOF ID directly; any other type leaves otherMofId null,
        // so the result is false.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else  if (other instanceof java.lang.String)
        {
            otherMofId = (java.lang.String) other;
        }
        return this.___mofId.equals(otherMofId);
    };

    /**
     * Hashes the MOF ID so that hashing agrees with equals.
     */
    public int hashCode() {
        return this.___mofId.hashCode();
    };

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    };

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    };

    public StateEnum get___State() {
        return this.___state;
    };

    public void set___State(StateEnum state) {
        // The new state is computed by StateEnum.changeState from the current and requested states
        // rather than assigned directly.
        this.___state = StateEnum.changeState(this.___state, state);
    };

    public String get___GeneratorVersion() {
        return "1.1.1";
    };

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    };

    public String get___CreatedAt() {
        return this.___createdAt;
    };

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    };

    public String get___CreatedBy() {
        return this.___createdBy;
    };

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    };

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    };

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    };

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    };

    public void set___Release(String release) {
        this.___release = release;
    };

    public String get___Release() {
        return this.___release;
    };

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    };

    public int get___Deprecated() {
        return this.___deprecated;
    };

    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    };

    /**
     * Takes over the identity and bookkeeping data of another object so this instance stands in
     * for it.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared instead of copied, so the copy starts without a parent
        // composite.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // Name and visibility are copied only from another TransformationStep; for other types
        // they keep their current values.
        if (o instanceof TransformationStep) {
            this.__name = ((TransformationStep) o).getName();
            this.__visibility = ((TransformationStep) o).getVisibility();
        }
    };

    public String get___MofId() {
        return this.___mofId;
    };

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    };

    public String get___QualifiedName() {
        return this.___qualifiedName;
    };

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    };

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    };

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    };

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    };

    /**
     * Stores the root M1 package as null, so refImmediatePackage treats both cases the same way; a
     * package whose qualified name is null causes a NullPointerException here.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    };

    /**
     * Follows the instantiator chain upward and returns it ordered outermost first.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                // Each further ancestor is inserted at the front: for this→A→B the list becomes
                // [A], then [B, A].
                list.add(0, parent);
            }
        };
        return list;
    };

    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    };

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    };

    public boolean throwsConstraintViolations() {
        return true;
    };

    /**
     * A feature that is not a ModelElement is ignored without an error.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && (feature instanceof ModelElement))
        {
            this.refSetValue(((ModelElement) feature).getName(), value);
        }
    };

    /**
     * Attribute writes mark the object changed. Collection-valued features add each element of the
     * value, while single references go through their setters and only add links.
     */
    public void refSetValue(String featureName, Object value) {
        // A null name is rejected before any comparison could throw.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            this.__name= (java.lang.String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility= (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Multi-valued features add every element of the given collection to the live query
            // result; existing links are not removed first.
            this.getClientDependency().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("constraint") == 0) {
            this.getConstraint().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("importer") == 0) {
            this.getImporter().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("namespace") == 0) {
            this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("task") == 0) {
            this.setTask((org.omg.cwm.analysis.transformation.TransformationTask) value);
        } else if (featureName.compareTo("activity") == 0) {
            this.setActivity((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("precedence") == 0) {
            this.getPrecedence().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("precedingStep") == 0) {
            this.getPrecedingStep().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("succeedingStep") == 0) {
            this.getSucceedingStep().addAll((java.util.Collection) value);
        } else {
            // Unknown feature names raise InvalidCallException, matching refGetValue.
            throw new InvalidCallException(featureName, null, "refSetValue()");// NOI18N
        }
    };

    /**
     * Unlike refSetValue, a non-ModelElement feature yields null.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement) feature).getName());
        }
        return null;
    };

    /**
     * Dispatches by feature name; the accepted names are the same eleven that refSetValue handles.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return this.__name;
        } else if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        } else if (featureName.compareTo("task") == 0) {
            return this.getTask();
        } else if (featureName.compareTo("activity") == 0) {
            return this.getActivity();
        } else if (featureName.compareTo("precedence") == 0) {
            return this.getPrecedence();
        } else if (featureName.compareTo("precedingStep") == 0) {
            return this.getPrecedingStep();
        } else if (featureName.compareTo("succeedingStep") == 0) {
            return this.getSucceedingStep();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");// NOI18N
        }
    };

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // Operations are not supported; always returns null.
        return null;
    };

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        // Operations are not supported; always returns null.
        return null;
    };

    /**
     * objType must be a MofClass, or the cast throws ClassCastException.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // First compares this object's qualified name with the encoded qualified name of the
        // requested type.
        flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) this.refMetaObject();
            // When subtypes count, checks each supertype of the metamodel class and stops at the
            // first name match.
            for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
                MofClass mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    };

    /**
     * Finds this object's class proxy in its immediate package by simple class name; if
     * refImmediatePackage returns null this throws NullPointerException.
     */
    public RefClass refClass() {
        RefPackage p = this.refImmediatePackage();
        // The simple name is the part after the last dot, e.g. a.b.TransformationStep gives
        // TransformationStep; with no dot, lastIndexOf returns -1 and the whole name is used.
        int n = this.___qualifiedName.lastIndexOf((int) '.');
        String name = this.___qualifiedName.substring(n + 1);
        return p.refClass(name);
    };

    public RefFeatured refImmediateComposite() {
        return this.___composite;
    };

    public RefFeatured refOutermostComposite() {
        return this;
    };

    /**
     * Returns null; links for this object are reached through the repository's container 1
     * instead.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    };

    /**
     This operation deletes itself + all its components recursively.
     <p>
     When all objects are deleted, all associations must be deleted as well,
     so the association links are removed explicitly via the repository.
     </p>
     */
    public void refDelete() {
        /**
         Clean-up this...
         */
        this.___composite = null;

        /**
         Collect the objects to delete...
         */
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // The collection starts with only this object, so the loop below handles this object
        // alone.
        list.add(this);
        i = list.iterator();

        /**
         Delete all collected objects...
         */
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // This object is not passed to refDelete again, which would recurse without end.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                /**
                 Obligatory: Repository must remove association
                 links.
                 */
                ___repository.removeAllLinksM1(ro);
            }
        }
        // The instance is removed from its class only after its links are gone; the class proxy
        // must be an IRefClass or the cast fails.
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    };
    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, which
     * needs no throws clause.
     */
    static Class class$(String className) {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Cache for the RefBaseObject class, filled on first use by the ___location initializer.
     */
    static Class refBaseObjectClass;
}
