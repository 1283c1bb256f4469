package org.omg.cwm.analysis.olap;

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

/**
 * JMI object for the DimensionDeployment meta class. Identity, equals and hashCode rest only on
 * the MOF id; name, visibility and isAbstract live in fields, while every reference is read from
 * and written to the repository's associations container, so no link is held in this object.
 */
public class DimensionDeploymentImpl implements Serializable, IMMRObject, DimensionDeployment {
    static final long serialVersionUID = -236892821L;
    /**
     * Resolves RefBaseObject through the cached static on first use. refBaseObjectClass is
     * declared at the end of the class, but static fields get their defaults before any
     * initializer runs, so the null test here always sees null and calls loadClass once.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((DimensionDeploymentImpl.refBaseObjectClass == null) ? (DimensionDeploymentImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DimensionDeploymentImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * Transient, so a deserialized instance has no state until one is set; is___New and
     * is___Changed then both return false.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Repository, meta object, composite and instantiator are transient; after deserialization
     * set___Repository must be called before any method that reaches the repository.
     */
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
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract = false;

    /**
     Default constructor.
     */
    public DimensionDeploymentImpl() {
        super();
    }

    /**
     Creates a new DimensionDeploymentImpl in the given repository with a fresh MOF id.
     */
    public DimensionDeploymentImpl(IRepository repository) {
        // Leaves name and visibility null and isAbstract false.
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     Use this constructor to create and initialize the object.
     */
    public DimensionDeploymentImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
    }

    /**
     textually dumps this object to a string.
     */
    public String toString() {
        int maxValueLen = 20;
        String str;
        // Shape of the result, e.g. "Q::id(name='Sales',visibility='v',isAbstract='false',)": each
        // value over 20 characters is cut to 20 plus "...", so a 25-character name shows as its
        // first 20 characters and "...". A null value prints as null, and a comma stays after the
        // last value.
        str = ___qualifiedName + "::" + ___mofId + "(";
        // add 'name'
        Object atrV = refGetValue("name");
        String atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "name='" + atrValue + "'";
        str = str + ',';
        // add 'visibility'
        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "visibility='" + atrValue + "'";
        str = str + ',';
        // add 'isAbstract'
        atrV = refGetValue("isAbstract");
        atrValue = (atrV == null ? null : atrV.toString());
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "isAbstract='" + atrValue + "'";
        str = str + ',';
        str = str + ")";
        return str;
    }

    /**
     Returns the meta object of the DimensionDeployment meta class.

     @return RefObject The meta object
     */
    public RefObject refMetaObject() {
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionDeployment", false);
    }

    /**
     Returns the immediate package of the JMI instance. Returns null if the immediate package is the M1 root package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached root package is reported as null, yet it stays cached. With nothing cached, the
        // package is looked up by qualified name unless that name is null or the root name; a null
        // name leaves the result null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            // Caches the looked-up package, so later calls skip the lookup until
            // set___ImmediatePackage or ___copy replaces it.
            ___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     Returns the outermost package within the composite hierarchy which contains (indirectly) this element.
     Returns this if this element is itself a package which is not nested inside another one.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With a root or missing immediate package the repository's M1 top-level package is
        // outermost.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if ((rp == null) || rp.equals(this)) {
            return rp;
        }
        // Climbs one level; if the parent reports no outer package, the parent is itself
        // outermost.
        RefPackage rp_ = rp.refOutermostPackage();
        return (rp_ == null) ? rp : rp_;
    }

    /**
     Returns the mofid of the JMI instance.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     Tests all constraints defined on a JMI object with respect to the elements it refers to.
     @param deepVerify whether or not to verify against the complete model or only with respect to tightly coupled
     model elements
     @return constraint violations
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     Returns the repository the JMI instance lives in.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     Sets the Repository interface that is used to handle this MetaObject instance.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    // JMI implementation
    /**
     Tests for object equality.
     */
    public boolean equals(Object other) {
        // Equal to any RefBaseObject with the same MOF id and also to a bare String holding that
        // id, so the relation is not symmetric with String.equals. Throws NullPointerException
        // when this object has no MOF id yet, as after the no-argument constructor.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     Hash code based on the MOF id.
     */
    public int hashCode() {
        return (___mofId.hashCode());
    }

    /**
     Tells you if the object has changed
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     Tells you if the object is new
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     Returns the state of the object.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     Changes the state of the object based on its current state.
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the new state from the current one, so the stored state
        // may differ from the one requested.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     Get the generator version
     */
    public String get___GeneratorVersion() {
        return "1.1.1";
    }

    /**
     Sets the creation date.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     Gets the creation date.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     Set the creator name.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     Get the creators's name.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     Sets the date of the last change.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     Gets the date of the last change.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     Sets the name of the last changer.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     Gets the name of the last changer.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     Set the release name.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     Get the release name.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     Set the deprecated flag
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     Get the deprecated flag
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     Stores the immediate composite of this element.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     Copy something from another entity with the same meta object.
     */
    public void ___copy(IMMRObject o) {
        // Takes the identity as well as the data, so afterwards this object equals o and has the
        // same hash code. The composite is cleared, not copied, and attributes are copied only
        // when o is a DimensionDeployment.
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
        if (o instanceof org.omg.cwm.analysis.olap.DimensionDeployment) {
            // Attribute
            __name = ((DimensionDeployment) o).getName();
            // Attribute
            __visibility = ((DimensionDeployment) o).getVisibility();
            // Attribute
            __isAbstract = ((DimensionDeployment) o).isAbstract();
        }
    }

    /**
     Returns the meta object identifier.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     Sets the meta object identifier.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     Gets the qualified name of this entity.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     Gets the name of the package in which this entity is directly defined.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     Gets the direct package in which this entity is defined.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     Sets the qualified name of this entity.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     Sets the given package name in which this entity is directly defined.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     Sets the direct package in which this entity is defined.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, so refImmediatePackage never has to filter it on
        // this path.
        if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     Returns a list of all instantiators. The ultimate instantiator comes first, the direct instantiator last.
     Note:Composite != Instantiator
     @return List the list of parents; empty if the object has no parent.
     */
    public List get___ListOfInstantiators() {
        // Walks up the instantiator chain, inserting each parent at the front, so with a direct
        // instantiator B whose instantiator is A the result is [A, B]. A cycle in the chain would
        // never end.
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return (list);
    }

    /**
     Returns the obj instantiating this m1 obj
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     Sets the obj instantiating this m1 obj.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     Tells you if this mmr object returns constraint violations.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     Sets object values.
     @param feature the feature
     @param value   the object to set for the given feature
     */
    public void refSetValue(RefObject feature, Object value) {
        // Features that are not ModelElements are ignored without error.
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     Sets object values.
     @param featureName the name of the feature
     @param value       the object to set for the given feature
     */
    public void refSetValue(String featureName, Object value) {
        // Attribute writes mark the object changed; reference writes go to the associations
        // container and leave the state alone. For many-valued references a collection adds its
        // members to the live result list, a single object is added itself; a name no branch
        // matches raises InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else if (featureName.compareTo("name") == 0) {
            // Attribute
            __name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            // Attribute
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isAbstract") == 0) {
            // Attribute
            __isAbstract = (Boolean) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // for Many-Values
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            // for Many-Values
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            // for Many-Values
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // for 1-Value
            setNamespace((Namespace) value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            // for Many-Values
            addToLinks(getOwnedElement(), value);
        } else if (featureName.compareTo("feature") == 0) {
            // for Many-Values
            addToLinks(getFeature(), value);
        } else if (featureName.compareTo("hierarchyLevelAssociation") == 0) {
            // for 1-Value
            setHierarchyLevelAssociation((HierarchyLevelAssociation) value);
        } else if (featureName.compareTo("valueBasedHierarchy") == 0) {
            // for 1-Value
            setValueBasedHierarchy((ValueBasedHierarchy) value);
        } else if (featureName.compareTo("structureMap") == 0) {
            // for Many-Values
            addToLinks(getStructureMap(), value);
        } else if (featureName.compareTo("listOfValues") == 0) {
            // for 1-Value
            setListOfValues((StructureMap) value);
        } else if (featureName.compareTo("immediateParent") == 0) {
            // for 1-Value
            setImmediateParent((StructureMap) value);
        } else if (featureName.compareTo("deploymentGroup") == 0) {
            // for 1-Value
            setDeploymentGroup((DeploymentGroup) value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     Returns object value.
     @param feature the feature
     @return Object corresponding feature
     */
    public Object refGetValue(RefObject feature) {
        // Returns null for features that are not ModelElements, but an unknown name in the String
        // overload throws, so the two overloads differ on bad input.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     Returns object value.
     @param featureName the name of the feature
     @return Object corresponding feature
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else if (featureName.compareTo("name") == 0) {
            // Attribute
            return (__name);
        } else if (featureName.compareTo("visibility") == 0) {
            // Attribute
            return (__visibility);
        } else if (featureName.compareTo("isAbstract") == 0) {
            // Attribute
            return new Boolean(__isAbstract);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // many-values
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            // many-values
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            // many-values
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            // 1-value
            return getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            // many-values
            return getOwnedElement();
        } else if (featureName.compareTo("feature") == 0) {
            // many-values
            return getFeature();
        } else if (featureName.compareTo("hierarchyLevelAssociation") == 0) {
            // 1-value
            return getHierarchyLevelAssociation();
        } else if (featureName.compareTo("valueBasedHierarchy") == 0) {
            // 1-value
            return getValueBasedHierarchy();
        } else if (featureName.compareTo("structureMap") == 0) {
            // many-values
            return getStructureMap();
        } else if (featureName.compareTo("listOfValues") == 0) {
            // 1-value
            return getListOfValues();
        } else if (featureName.compareTo("immediateParent") == 0) {
            // 1-value
            return getImmediateParent();
        } else if (featureName.compareTo("deploymentGroup") == 0) {
            // 1-value
            return getDeploymentGroup();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    /**
     Invokes an operation. No operations are defined for this class.
     @param requestedOperation the operation
     @return Object   invocation returns null
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     Invokes an operation. No operations are defined for this class.
     @param requestedOperation the operation name
     @return Object   invocation returns null
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     Returns true if the Object is an instance of the given class. If the second parameter is true, the supertypes
     of this object's meta class are taken into account as well.
     @param objType          type to test
     @param considerSubtypes consider subtypes, or not
     @return boolean
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // Compares this object's stored qualified name with the encoded name of objType; the
        // supertype loop below compares unencoded qualified names. objType must be a MofClass or a
        // ClassCastException follows.
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     Returns the Class of the JMI instance.
     */
    public javax.jmi.reflect.RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // Takes the part after the last '.', e.g. "a.b.DimensionDeployment" yields
        // "DimensionDeployment". With no '.', lastIndexOf gives -1 and the whole name is kept.
        // Throws NullPointerException when refImmediatePackage returns null.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    /**
     Returns the composite of this element.
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     Returns the outermost composite within the composite hierarchy which contains (indirectly) this element. Always
     returns <code>this</code>.
     */
    public RefFeatured refOutermostComposite() {
        return this;
    }

    /**
     Returns the AssociationsContainer attached with this instance; this instance has none.
     @return null
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletes owned elements, features and structure maps first, then drops the links of each,
     * this one included, and finally takes this instance out of its class extent. All three
     * collections are gathered before any delete, so deleting a child cannot change a collection
     * while it is being walked.
     */
    public void refDelete() {
        ___composite = null;
        List list = new LinkedList();
        Iterator i = null;
        RefObject ro = null;
        Collection c = null;
        // delete own 'ownedElement' objects
        c = (Collection) refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null)
                list.add(ro);
        }
        // delete own 'feature' objects
        c = (Collection) refGetValue("feature");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null)
                list.add(ro);
        }
        // delete own 'structureMap' objects
        c = (Collection) refGetValue("structureMap");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null)
                list.add(ro);
        }
        ro = (RefObject) this;
        // Added last so its own links are removed only after those of its children; the equals
        // check below keeps refDelete from calling itself again.
        list.add(ro);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this))
                    ro.refDelete();
                this.___repository.removeAllLinksM1(ro);
            }
        }
        // Runs after the links are gone; refClass still needs the immediate package and qualified
        // name, which the deletion loop leaves in place.
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    /**
     Returns the Class-Object.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an Error, so it does not need declaring where the static
            // initializer uses it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Define attribute name

    public String getName() {
        return __name;
    }

    public void setName(String newValue) {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    // Define attribute visibility

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    // Define attribute isAbstract

    public boolean isAbstract() {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue) {
        __isAbstract = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    // Association Implementation of reference 'ClientDependency'.

    public Collection getClientDependency() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return list;
    }

    // Association Implementation of reference 'Constraint'.

    public Collection getConstraint() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return list;
    }

    // Association Implementation of reference 'Importer'.

    public Collection getImporter() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }

    // Association Implementation of Reference 'Namespace'.

    public Namespace getNamespace() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        // For a single-valued reference only the first linked object is returned; a null or empty
        // result gives null.
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (Namespace) o;
    }

    public void setNamespace(Namespace newValue) {
        // Adds a link without removing any earlier one; getNamespace then returns whichever link
        // the container lists first.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    // Association Implementation of reference 'OwnedElement'.

    public Collection getOwnedElement() {
        List list;
        list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return list;
    }

    // Association Implementation of reference 'Feature'.

    public List getFeature() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
        return list;
    }

    // /////////////////////////////////////////////
    // 
    // Associations from Composition referencing this class
    // 
    // /////////////////////////////////////////////

    // Association Implementation of Reference 'hierarchyLevelAssociation'

    public HierarchyLevelAssociation getHierarchyLevelAssociation() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.HierarchyLevelAssociationOwnsDimensionDeployments", this);
        Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (HierarchyLevelAssociation) o;
    }

    public void setHierarchyLevelAssociation(HierarchyLevelAssociation newValue) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.HierarchyLevelAssociationOwnsDimensionDeployments", this, newValue);
    }

    // Association Implementation of Reference 'valueBasedHierarchy'

    public ValueBasedHierarchy getValueBasedHierarchy() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.ValueBasedHierarchyOwnsDimensionDeployments", this);
        Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (ValueBasedHierarchy) o;
    }

    public void setValueBasedHierarchy(ValueBasedHierarchy newValue) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.ValueBasedHierarchyOwnsDimensionDeployments", this, newValue);
    }

    // Association Implementation of reference 'StructureMap'.

    public Collection getStructureMap() {
        List list;
        list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionDeploymentOwnsStructureMaps", this);
        return list;
    }

    // Association Implementation of Reference 'listOfValues'

    public StructureMap getListOfValues() {
        List list;
        list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionDeploymentHasListOfValues", this);
        Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (StructureMap) o;
    }

    public void setListOfValues(StructureMap newValue) {
        // Here this object is the second end of the link, matching the querySecondEnd in
        // getListOfValues.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionDeploymentHasListOfValues", newValue, this);
    }

    // Association Implementation of Reference 'immediateParent'

    public StructureMap getImmediateParent() {
        List list;
        list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionDeploymentHasImmediateParent", this);
        Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (StructureMap) o;
    }

    public void setImmediateParent(StructureMap newValue) {
        // Like setListOfValues, this object is passed as the second end to match querySecondEnd in
        // the getter.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionDeploymentHasImmediateParent", newValue, this);
    }

    // Association Implementation of Reference 'deploymentGroup'

    public DeploymentGroup getDeploymentGroup() {
        List list;
        list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesDimensionDeployments", this);
        Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (DeploymentGroup) o;
    }

    public void setDeploymentGroup(DeploymentGroup newValue) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesDimensionDeployments", this, newValue);
    }

    // cached class object of RefBaseObject
    static Class refBaseObjectClass;
}
