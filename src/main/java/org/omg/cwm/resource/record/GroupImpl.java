/*
 * Holds a Group's three attributes (name, visibility, abstract flag) in fields and resolves every
 * association end through the repository's associations container 1, so only attributes live in
 * the object itself. Typed setters and refSetValue report a change through set___State, which
 * merges states via StateEnum.changeState instead of overwriting. The reflective refGetValue and
 * refSetValue map feature names onto the typed accessors, and toString reads its attributes back
 * through refGetValue. Package lookups treat a package qualified as "MOF_PACKAGE_M1_ROOT" as no
 * package. refDelete removes owned elements and features first, then links, then this instance
 * from its class.
 */
package org.omg.cwm.resource.record;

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

public class GroupImpl implements Serializable, IMMRObject, Group {
    static final long serialVersionUID = 520656159L;
    /**
     * Cache for the RefBaseObject class object, filled lazily by the ___location initializer
     * below.
     */
    static Class refBaseObjectClass;
    /**
     * The logging location is keyed to the RefBaseObject interface; the ternary loads that class
     * once through classForName and stores it in refBaseObjectClass.
     */
    protected static final com.sap.tc.logging.Location ___location =
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass != null
                                                                           ? refBaseObjectClass
                                                                           : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
    /**
     * Sole identity of the object: equals and hashCode use only this value, so it must be set by a
     * repository constructor, set___MofId or ___copy before the object is compared or hashed.
     */
    protected String ___mofId;
    /**
     * Transient, so the state is not serialized and is null after deserialization until set again.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient: the repository reference is lost on serialization and must be restored through
     * set___Repository or ___copy before any association method runs.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and cleared by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Head of the instantiator chain that get___ListOfInstantiators walks upward.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Read by toString, refIsInstanceOf and refClass; refClass treats the text after the last '.'
     * as the class name.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage resolves and caches ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cached package; null means either not yet resolved or the root package, which is never kept
     * here.
     */
    protected transient RefPackage ___immediatePackage =
        null;
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract = false;
    /**
     * Leaves repository and MOF id unset, so callers must supply them (set___Repository,
     * set___MofId or ___copy) before equality, hashing or association methods are used.
     */
    public GroupImpl() {
        super();
        ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    }
    /**
     * Generates a fresh MOF id, giving the object its identity at construction.
     */
    public GroupImpl(IRepository repository) {
        super();
        ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();


    }
    public java.lang.String getName() {
        return __name;
    }

    /**
     * STATE_CHANGED is passed through set___State, so the resulting state is whatever
     * StateEnum.changeState derives from the current one.
     */
    public void setName(java.lang.String newValue) {
        __name = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

    public boolean isAbstract() {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue) {
        __isAbstract = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }

    /**
     * Like the other association getters, this queries container 1 with this object as key on each
     * call rather than reading a field; refSetValue adds to the collection returned here.
     */
    public java.util.Collection getClientDependency() {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public java.util.Collection getConstraint() {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public java.util.Collection getImporter() {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Takes the first element of the ElementOwnership first-end query; a null or empty list gives
     * null. Example: a result of [ns1, ns2] returns ns1.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List list =
            ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null) {
            if (list.size() > 0) {
                o = list.iterator().next();
            }
        }
        return (org.omg.cwm.objectmodel.core.Namespace)o;
    }

    /**
     * Adds a link through refAddLink rather than assigning a field, so the change is only visible
     * through the container query in getNamespace.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        ___repository.getAssociationsContainer(1)
            .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);

    }

    /**
     * Reads the opposite (second) end of the same ElementOwnership association that getNamespace
     * reads from the first end; refDelete deletes every object returned here.
     */
    public java.util.Collection getOwnedElement() {
        return ___repository.getAssociationsContainer(1)
            .querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    /**
     * Returned as a List, keeping the order the container gives; refDelete deletes these features
     * too.
     */
    public java.util.List getFeature() {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    /**
     * Assigns attributes directly without set___State, so the object stays STATE_NEW.
     */
    public GroupImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) {
        super();
        ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;

    }
    /**
     * Builds "qualifiedName::mofId(name='…',visibility='…',isAbstract='…',)", reading each
     * attribute through refGetValue and cutting values longer than 20 characters to 20 plus "...".
     * Example: a 25-character name prints as its first 20 characters followed by "..."; a null
     * value prints as 'null'.
     */
    public String toString() {

        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object obj = refGetValue("name");
        String atrValue;
        if (obj == null) {
            atrValue = null;
        }
        else {
            atrValue = obj.toString();
        }
        if (atrValue != null) {
            if(atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str += "name='" + atrValue + "'";
        str += ',';
        obj = refGetValue("visibility");
        if (obj == null) {
            atrValue = null;
        }
        else {
            atrValue = obj.toString();
        }
        if (atrValue != null) {
            if(atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str += "visibility='" + atrValue + "'";
        str += ',';
        obj = refGetValue("isAbstract");
        if (obj == null) {
            atrValue = null;
        }
        else {
            atrValue = obj.toString();
        }
        if (atrValue != null) {
            if(atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str += "isAbstract='" + atrValue + "'";
        str += ',';
        str += ")";;
        return str;
    }
    /**
     * Looks up the M2 metaclass by its fully qualified name on every call; nothing is cached.
     */
    public RefObject refMetaObject() {
        return (RefObject )___repository.selectM2ByName("org.omg.cwm.resource.Record.Group", false);
    }
    /**
     * With a cached package, returns null if it is the root and the package otherwise. Without
     * one, resolves ___qualifiedNameImmediatePackage from the M1 top-level package and caches it;
     * a null or root name leaves the result null.
     */
    public RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject )this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else {
            if (this.___qualifiedNameImmediatePackage != null) {
                if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
                }
            }
        }
        return this.___immediatePackage;
    }
    /**
     * Climbs by asking the immediate package for its own outermost package, and keeps the
     * immediate one when that call returns null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no enclosing package, or only the root, the repository's M1 top-level package is
        // outermost.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject )rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            }
        }
        // rp cannot be null at this point; the equals test skips delegation when the package
        // compares equal to this object.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;;
            }
        }
        return rp;
    }
    public String refMofId() {
        return ___mofId;
    }
    /**
     * Constraint checking is delegated to a newly created Verifyer on each call.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints( (RefObject )this, deepVerify);
    }
    public IRepository get___Repository() {
        return ___repository;
    }
    public void set___Repository(IRepository repository) {
        ___repository = repository;;
    }
    /**
     * A RefBaseObject is compared by refMofId and a String is taken as a MOF id itself, so
     * g.equals(g.refMofId()) is true; any other argument leaves otherMofId null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject )other).refMofId();;
        }
        else if (other instanceof java.lang.String) {
            otherMofId = ( (java.lang.String )other);;
        }
        return ___mofId.equals(otherMofId);
    }
    /**
     * Hashes the same MOF id that equals compares, keeping the two consistent for RefBaseObject
     * arguments.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }
    /**
     * True only for exactly STATE_CHANGED; after a setter the state depends on what changeState
     * derived from the prior state.
     */
    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }
    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }
    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }
    /**
     * Merges the requested state with the current one via changeState rather than assigning it.
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;

    }
    public String get___CreatedAt() {
        return this.___createdAt;
    }
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;

    }
    public String get___CreatedBy() {
        return this.___createdBy;
    }
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;

    }
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;

    }
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }
    public void set___Release(String release) {
        this.___release = release;

    }
    public String get___Release() {
        return this.___release;
    }
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;

    }
    public int get___Deprecated() {
        return this.___deprecated;
    }
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;

    }
    /**
     * Takes identity, repository, naming, package and audit fields from o and copies the three
     * attributes only when o is also a Group. State and instantiator are left as they were.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is reset instead of taken from o.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        if (o instanceof org.omg.cwm.resource.record.Group) {
            __name = ( (org.omg.cwm.resource.record.Group )o).getName();
            __visibility = ( (org.omg.cwm.resource.record.Group )o).getVisibility();
            __isAbstract = ( (org.omg.cwm.resource.record.Group )o).isAbstract();
        }
    }
    public String get___MofId() {
        return ___mofId;
    }
    public void set___MofId(String mofId) {
        ___mofId = mofId;;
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
    /**
     * A root package is stored as null, matching the way refImmediatePackage and
     * refOutermostPackage treat the root.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null) {
            if (((com.sap.ip.mmr.m1layer.IMMRObject )immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                this.___immediatePackage = null;
            }
            else {
                this.___immediatePackage = immediatePackage;
            }
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }
    /**
     * Follows get___Instantiator upward and inserts each ancestor at index 0, so the list runs
     * from the outermost instantiator to the direct one. Example: this→A→B gives [A], then [B, A];
     * no instantiator gives an empty list.
     */
    public java.util.List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);;
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);;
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
    /**
     * Resolves a metamodel feature to its name; null or non-ModelElement features are ignored
     * without error.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                this.refSetValue( ( (ModelElement )feature).getName(), value);
            }
        }
    }
    /**
     * Attributes are assigned and the object is marked changed; multi-valued association features
     * are added to via addToLinks, and namespace goes through setNamespace. A null name raises
     * InvalidNameException and an unknown name InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else {
            if (featureName.compareTo("name") == 0) {
                __name = (java.lang.String )value;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            else if (featureName.compareTo("visibility") == 0) {
                __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind )value;
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            else if (featureName.compareTo("isAbstract") == 0) {
                // Needs a non-null Boolean; another type fails the cast and null fails the
                // unboxing.
                __isAbstract = ((Boolean )value).booleanValue();
                set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
            }
            else if (featureName.compareTo("clientDependency") == 0) {
                // A Collection value adds its members to the live link list, any other value itself.
                addToLinks(getClientDependency(), value);
            }
            else if (featureName.compareTo("constraint") == 0) {
                addToLinks(getConstraint(), value);
            }
            else if (featureName.compareTo("importer") == 0) {
                addToLinks(getImporter(), value);
            }
            else if (featureName.compareTo("namespace") == 0) {
                // The value is cast to Namespace, so other types fail here.
                setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
            }
            else if (featureName.compareTo("ownedElement") == 0) {
                addToLinks(getOwnedElement(), value);
            }
            else if (featureName.compareTo("feature") == 0) {
                addToLinks(getFeature(), value);
            }
            else {
                throw new InvalidCallException(featureName, null, "refSetValue()");
            }
        }
    }
    /**
     * A Collection is flattened one level, so a value [a, b] adds a and b; any other object,
     * including null, is added as a single element.
     */
    private static void addToLinks(Collection links, Object value) {
        if (value instanceof Collection) {
            links.addAll((Collection )value);
        }
        else {
            links.add(value);
        }
    }
    /**
     * Unlike the String overload, a non-ModelElement feature returns null instead of throwing.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue( ( (ModelElement )feature).getName());
        }
        else {
            return null;
        }
    }
    /**
     * Accepts the same feature names as refSetValue; association features return the live
     * container query results from the typed getters.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else {
            if (featureName.compareTo("name") == 0) {
                return __name;
            }
            else if (featureName.compareTo("visibility") == 0) {
                return __visibility;
            }
            else if (featureName.compareTo("isAbstract") == 0) {
                // A new Boolean on each call, so callers should compare with equals, not ==.
                return new Boolean(__isAbstract);
            }
            else if (featureName.compareTo("clientDependency") == 0) {
                return getClientDependency();
            }
            else if (featureName.compareTo("constraint") == 0) {
                return getConstraint();
            }
            else if (featureName.compareTo("importer") == 0) {
                return getImporter();
            }
            else if (featureName.compareTo("namespace") == 0) {
                return getNamespace();
            }
            else if (featureName.compareTo("ownedElement") == 0) {
                return getOwnedElement();
            }
            else if (featureName.compareTo("feature") == 0) {
                return getFeature();
            }
            else {
                throw new InvalidCallException(featureName, null, "refGetValue");
            }
        }
    }
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        Object result = null;;

        return result;
    }
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
        Object result = null;;

        return result;
    }
    /**
     * First compares this object's qualified name with restype's encoded qualified name; if that
     * fails and subtypes are allowed, scans the metaclass's allSupertypes for one whose qualified
     * name equals restype's, stopping at the first match.
     */
    public boolean refIsInstanceOf(RefObject restype, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass )restype;
        flag = 0 == ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()));
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass )refMetaObject();
            for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag ;) {
                MofClass mcs = (MofClass )i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }
    /**
     * The class name is the text after the last '.'; with no dot lastIndexOf gives -1 and the
     * whole name is used. Example: "a.b.Group" becomes "Group", looked up in the immediate
     * package.
     */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }
    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }
    /**
     * The object itself is reported as its outermost composite.
     */
    public RefFeatured refOutermostComposite() {
        return this;
    }
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    /**
     * Owned elements and features are copied into a separate list first, so deletion does not run
     * while iterating the container's query results.
     */
    public void refDelete() {
        // The composite reference is dropped before anything else is deleted.
        this.___composite = null;
        List list = new LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        c = (java.util.Collection )refGetValue("ownedElement");
        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject )i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        c = (java.util.Collection )refGetValue("feature");
        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject )i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        // Appended last so its own links are removed after those of its children.
        list.add(this);
        for (i = list.iterator(); i.hasNext(); ) {
            ro = (RefObject )i.next();
            if (ro != null) {
                // Other objects are deleted recursively; this one is skipped here to avoid
                // recursing into itself.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // Runs after all links are gone; refClass needs the immediate package to resolve so the
        // instance can be removed from its class.
        RefClass rcl = refClass();
        ( (IRefClass )rcl).deleteInstance(this);
    }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be used
     * in the static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
