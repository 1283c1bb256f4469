package org.omg.cwm.resource.multidimensional;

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

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implements {@link Member}
 */
public class MemberImpl implements Serializable, IMMRObject, Member {
    static final long serialVersionUID = 651976698;

    /**
     * The class literal is resolved through classForName and cached in refBaseObjectClass; the
     * location is looked up once, when the class is first initialized.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((null == MemberImpl.refBaseObjectClass) ? MemberImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : MemberImpl.refBaseObjectClass);

    protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;

    /**
     * Only set to anything else than null, if the outermost composite of this object is <code>this</code> object
     */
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
     * Only set to anything else than null, if the outermost package of this object is <code>this</code> object
     */
    protected transient RefPackage ___immediatePackage = null;

    private String __name;
    private VisibilityKind __visibility;

    public MemberImpl() {}

    public MemberImpl(IRepository repository) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Getter for the attribute name.
     * The name is used in association with the namespace in which the element is defined to form a unique identifier. This Name shall not be used as a label for any visual syntax in a diagram. The Name shall not contain the separator string "::".
     */
    public String getName() {
        return __name;
    }

    /**
     * Setter for the attribute name.
     * The name is used in association with the namespace in which the element is defined to form a unique identifier. This Name shall not be used as a label for any visual syntax in a diagram. The Name shall not contain the separator string "::".
     */
    public void setName(String newValue) {
        __name = newValue;
        // Every attribute write marks the object changed; StateEnum.changeState decides the
        // resulting state from the current one, so a new object may stay new.
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Getter for the attribute visibility.
     * An indication that defines how the element can be seen outside its owning namespace.
     */
    public VisibilityKind getVisibility() {
        return __visibility;
    }

    /**
     * Setter for the attribute visibility.
     * An indication that defines how the element can be seen outside its owning namespace.
     */
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Getter for the reference clientDependency.
     * Gets the Dependencys for which this ModelElement is a client.At the one end another ModelElement can be reached that is responsible for the ModelElement (e.g. an interface).The association Dependency(ModelElement(client)) describes the responsibilities the ModelElement has for other elements (subclass, interface, realization and trace).The client element is the element(s) on the same end as the ModelElement (ie at the client end). The supplier element is the element(s) at the other end.The supertypes of Dependency are the other dependency specificities, eg Refines, Realization.
     */
    public Collection getClientDependency() {
        // The list comes straight from the association container's first-end query; adding to it,
        // as refSetValue does, relies on that list writing through to the links.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    /**
     * Getter for the reference constraint.
     * Gets the Constraints to which the ModelElement is attached. The element is involved in an association in which it plays the (anonimous) role of constrained object. The other instances are Constraints.
     */
    public Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    /**
     * Getter for the reference importer.
     * Gets the ElementImports that fetched the original element into a utilizing Namespace. The element is involved in an association in which it plays the role of original element for one or more imports. The other instances are ElementImports
     */
    public Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Getter for the reference namespace.
     * Refers to a Namespace in which a ModelElement is contained. It derives its visibility and lifetime from that of its Namespace. The element.namespace is the receiving end of ElementOwnership. The owner element is an instance of Namespace.
     */
    public Namespace getNamespace() {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object obj = null;
        // Takes the first linked Namespace; with no link, or a null list, the result is null.
        if (list != null && list.size() > 0) {
            obj = list.iterator().next();
        }
        return (Namespace) obj;
    }

    /**
     * Setter for the reference namespace.
     * Refers to a Namespace in which a ModelElement is contained. It derives its visibility and lifetime from that of its Namespace. The element.namespace is the receiving end of ElementOwnership. The owner element is an instance of Namespace.
     */
    public void setNamespace(Namespace newValue) {
        // Adds a link but never removes an earlier one; the getter returns whichever link the
        // container lists first.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Getter for the reference classifier.
     * The Classifier of which this object is an instance. The InstanceClassifier is an instance of the abstract Classifier. It models the objects that are created based upon one Classifier. They are the opposite ends if an Instance-classifier association.
     */
    public Classifier getClassifier() {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
        Object obj = null;
        if (list != null && list.size() > 0) {
            obj = list.iterator().next();
        }
        return (Classifier) obj;
    }

    /**
     * Setter for the reference classifier.
     * The Classifier of which this object is an instance. The InstanceClassifier is an instance of the abstract Classifier. It models the objects that are created based upon one Classifier. They are the opposite ends if an Instance-classifier association.
     */
    public void setClassifier(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
    }

    /**
     * Getter for the reference slot.
     * The list of slots - values of attributes - for this object. The ObjectSlot is an instance of Slot. It models the value of an attribute when an instance of a Classifier is created. They are the source ends of an ObjectSlot association.
     */
    public Collection getSlot() {
        // Slots are read from the second end of ObjectSlot, while the other references read from
        // the first end of their associations.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
    }

    /**
     * Convenience constructor to set all attributes
     */
    public MemberImpl(IRepository repository, String name, VisibilityKind visibility) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();

        this.__name = name;
        this.__visibility = visibility;
    }

    /**
     * Values longer than 20 characters are cut to 20 and followed by "...", so a 25-character name
     * shows as its first 20 characters plus "...".
     */
    public String toString() {
        final int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV;
        String atrValue;
        atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name='" + atrValue + "'";
        str += ',';

        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility='" + atrValue + "'";
        str += ',';
        str += ")";
        return str;
    }

    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.Member", false);
    }
    /**
     * Resolves the immediate package lazily from its qualified name and caches it; the M1 root
     * package never counts, so null is returned both for a cached root and when the stored name is
     * the root or null.
     */
    public RefPackage refImmediatePackage() {
        // lazy initialization
        if (___immediatePackage != null) {
            // the root package does not count as an immediate package
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Only reached when nothing is cached yet; a name equal to the root name is skipped,
            // which leaves the field null and the method returning null.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    /**
     * When there is no immediate package, or only the root, the repository's M1 top-level package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (null == rp) {
            return ___repository.getTopLevelPackageM1();
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Walks upward by delegating to the parent package; if the parent reports no outermost
        // package, the parent itself is the answer.
        if (rp != null && !rp.equals(this)) {
            RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null) {
                rp = outermost;
            }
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
    public IRepository get___Repository() {
        return this.___repository;
    }
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Generic equality based on the MofId.
     * Returns true, if the other object is a
     * [javax.jmi.reflect.RefBaseObject] with an identical MofId, or a
     * [java.lang.String] equal to this object's MofId.
     */
    public boolean equals(Object other) {
        // A String argument is matched against the MofId directly, so equals("some-mof-id") can be
        // true while the reverse String.equals call is false; the relation is not symmetric.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Equality and hashing rest only on the MofId, so an instance built with the no-argument
        // constructor has a null MofId and this line throws NullPointerException until set___MofId
        // or ___copy gives it one.
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Kept in step with equals: two objects with the same MofId hash alike even if their
        // attributes differ, so changing the MofId of an object held in a hash set loses it there.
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
        ___state = StateEnum.changeState(this.___state, state);
    }
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }
    public String get___CreatedAt() {
        return ___createdAt;
    }
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }
    public String get___CreatedBy() {
        return ___createdBy;
    }
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    public void set___Release(String release) {
        this.___release = release;
    }
    public String get___Release() {
        return ___release;
    }
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }
    public int get___Deprecated() {
        return ___deprecated;
    }
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }
    /**
     * Takes over identity, repository, package and audit fields from the other object; the
     * composite is always cleared, and name and visibility are copied only when the source is
     * itself a Member.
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
        if (o instanceof org.omg.cwm.resource.multidimensional.Member) {
            __name = ((org.omg.cwm.resource.multidimensional.Member) o).getName();
            __visibility = ((org.omg.cwm.resource.multidimensional.Member) o).getVisibility();
        }
    }
    public String get___MofId() {
        return ___mofId;
    }
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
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
        this.___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * The root package is stored as null so that refImmediatePackage and refOutermostPackage treat
     * "no package" and "root package" alike.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (null != immediatePackage) {
            if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                ___immediatePackage = null;
                return;
            }
        }
        this.___immediatePackage = immediatePackage;
    }
    /**
     * Builds the chain of instantiators from outermost to innermost: each ancestor found further
     * up is inserted at index 0. With a parent P whose instantiator is G, the result is [G, P];
     * with no instantiator it is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (null != parent) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }
    public boolean throwsConstraintViolations() {
        return true;
    }

    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                this.refSetValue(((ModelElement) feature).getName(), value);
            }
        }
    }

    /**
     * A null name throws InvalidNameException, and any name not listed below throws
     * InvalidCallException. Only name and visibility change the object state here; reference
     * features go through the association container.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0)
            {
                __name = (String) value;
                set___State(StateEnum.STATE_CHANGED);
            }
        else if (featureName.compareTo("visibility") == 0)
            {
                __visibility = (VisibilityKind) value;
                set___State(StateEnum.STATE_CHANGED);
            }
        else if (featureName.compareTo("clientDependency") == 0)
            {
                // A collection adds its elements one by one, a single object is added itself;
                // existing links are kept.
                addToLinks(this.getClientDependency(), value);
            }
        else if (featureName.compareTo("constraint") == 0)
            {
                addToLinks(this.getConstraint(), value);
            }
        else if (featureName.compareTo("importer") == 0)
            {
                addToLinks(this.getImporter(), value);
            }
        else if (featureName.compareTo("namespace") == 0)
            {
                this.setNamespace((Namespace) value);
            }
        else if (featureName.compareTo("classifier") == 0)
            {
                this.setClassifier((Classifier) value);
            }
        else if (featureName.compareTo("slot") == 0)
            {
                addToLinks(this.getSlot(), value);
            }
        else 
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    private static void addToLinks(Collection links, Object value) {
        if (value instanceof Collection) links.addAll((Collection) value); else links.add(value);
    }

    /**
     * Anything other than a ModelElement yields null rather than an exception; the String overload
     * throws for unknown names.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    public Object refGetValue(String featureName) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0)
            return __name;
        else if (featureName.compareTo("visibility") == 0)
            return __visibility;
        else if (featureName.compareTo("clientDependency") == 0)
            return this.getClientDependency();
        else if (featureName.compareTo("constraint") == 0)
            return this.getConstraint();
        else if (featureName.compareTo("importer") == 0)
            return this.getImporter();
        else if (featureName.compareTo("namespace") == 0)
            return this.getNamespace();
        else if (featureName.compareTo("classifier") == 0)
            return this.getClassifier();
        else if (featureName.compareTo("slot") == 0)
            return this.getSlot();
        else 
            throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args)
                             throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
                             throws RefException {
        return null;
    }

    /**
     * First compares this object's encoded qualified name with the requested type; with
     * considerSubtypes, it also checks the metaobject's supertypes by their plain qualified names.
     * The loop stops at the first match.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
                MofClass mcs = ((MofClass) i.next());
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * The class name is the part after the last '.', or the whole name if there is none. This
     * throws NullPointerException when there is no immediate package.
     */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }
    public RefFeatured refOutermostComposite() {
        return this;
    }
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    /**
     * Order matters: slots are collected first, because deleting them while iterating would change
     * the collection. Each slot is then deleted and its links removed, then this object's own
     * links, and finally this instance is removed from its class.
     */
    public void refDelete() {
        // 1. delete all exclusively owned composite objects
        ___composite = null;
        // 2. delete all links 'directly' starting at this object
        // 3. delete this object

        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        c = (Collection) refGetValue("slot");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // collect first, deleting while iterating would change the collection
                list.add(ro);
            }
        }
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // This object is in the list only so its links get removed; calling refDelete on
                // it again would recurse endlessly.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                // Now delete all links that are connected to the refobject
                ___repository.removeAllLinksM1(ro);
            }
        }
        // delete the object itself
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }
    static Class refBaseObjectClass;
    static Class classForName(String className) {
        try {
            Class cls;
            cls = Class.forName(className);
            return cls;
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an Error, so class initialization fails instead of
            // continuing with a null class.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
