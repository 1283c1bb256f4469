package org.omg.cwm.objectmodel.relationships;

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
 * Generalization: Specialization for Classifiers
 */
public class GeneralizationImpl implements Serializable, IMMRObject, Generalization {
    // the currently implemented Serialization UID is: 501242588
    static final long serialVersionUID = 501242588L;

    /** the current location for logging info/error messages */
    protected static final Location ___location = Utilities.getUtilities().getLocation((GeneralizationImpl.refBaseObjectClass== null ? (GeneralizationImpl.refBaseObjectClass= loadClass("javax.jmi.reflect.RefBaseObject")): GeneralizationImpl.refBaseObjectClass));

    /** persistent projection for RefBaseObject */
    protected String ___mofId;

    /** persistent Attribute name */
    private String __name;

    /** persistent Attribute visibility */
    private VisibilityKind __visibility;

    /** transient Attribute ___state */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** final Attribute ___generatorVersion */
    protected final String ___generatorVersion = "1.1.1";

    /** transient Attribute ___repository */
    protected transient IRepository ___repository;

    /** transient Attribute ___metaObject */
    protected transient RefObject ___metaObject;

    /** transient Attribute ___composite */
    protected transient RefFeatured ___composite = null;

    /** transient Attribute ___instantiator */
    protected transient IMMRObject ___instantiator;

    /** persistent projection for RefBaseObject */
    protected String ___createdAt;

    /** persistent projection for RefBaseObject */
    protected String ___createdBy;

    /** persistent projection for RefBaseObject */
    protected String ___lastChangedAt;

    /** persistent projection for RefBaseObject */
    protected String ___lastChangedBy;

    /** persistent projection for RefBaseObject */
    protected String ___release;

    /** persistent projection for RefBaseObject */
    protected int ___deprecated;

    /** persistent projection for RefPackage */
    protected String ___qualifiedName;

    /** persistent projection for RefPackage */
    protected String ___qualifiedNameImmediatePackage;

    /** transient Attribute ___immediatePackage */
    protected transient RefPackage ___immediatePackage = null;


    /** constructor without repository */
    public GeneralizationImpl() {
    }


    /** constructor for instances in a repository for univers M1 */
    public GeneralizationImpl(IRepository repository) {
        ___repository= repository;
        // Each repository-bound instance gets a fresh mofId, which equals and hashCode rely on.
        ___mofId= Repository.createMofId();
    }


    /** get persistent value of Attribute name */
    public String getName() {
        return __name;
    }


    /** set persistent value of Attribute name */
    public void setName(String newValue) {
        // Every attribute setter marks the object CHANGED so the repository knows to persist it.
        // Association setters do not change the state.
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    /** get persistent value of Attribute visibility */
    public VisibilityKind getVisibility() {
        return __visibility;
    }


    /** set persistent value of Attribute visibility */
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    /** get collection value of ref. 'clientDependency' */
    public Collection getClientDependency() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }


    /** get collection value of ref. 'constraint' */
    public Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }


    /** get collection value of ref. 'importer' */
    public Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }


    /** get value of ref. 'namespace' */
    public Namespace getNamespace() {
        // The association may hold several links; only the first linked element is returned. An
        // empty or null result gives null.
        List list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o= null;
        if (list != null && list.size() > 0)
            o= list.iterator().next();
        return (Namespace) o;
    }


    /** set ref. 'namespace' */
    public void setNamespace(Namespace newValue) {
        // Only adds a link; an existing ElementOwnership link is not removed here.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }


    /** get value of ref. 'child' */
    public Classifier getChild() {
        // Child and parent are read from the second end, with this object passed as the query key.
        // setChild and setParent accordingly pass the classifier first and this object second,
        // while namespace uses the opposite order.
        List list= ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Relationships.ChildElement", this);
        Object o= null;
        if (list != null && list.size() > 0)
            o= list.iterator().next();
        return (Classifier) o;
    }


    /** set ref. 'child' */
    public void setChild(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Relationships.ChildElement", newValue, this);
    }


    /** get value of ref. 'parent' */
    public Classifier getParent() {
        List list= ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Relationships.ParentElement", this);
        Object o= null;
        if (list != null && list.size() > 0)
            o= list.iterator().next();
        return (Classifier) o;
    }


    /** set ref. 'parent' */
    public void setParent(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Relationships.ParentElement", newValue, this);
    }


    /** constructor */
    public GeneralizationImpl(IRepository repository, String name, VisibilityKind visibility) {
        ___repository= repository;
        ___mofId= Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
    }


    /** print out instance (short) */
    public String toString() {
        // Each attribute value is cut to 20 characters plus "...". For example, a 25-character
        // name prints its first 20 characters followed by "...". Null values print as 'null'.
        int maxValueLen= 20;
        String str= ___qualifiedName + "::" + ___mofId + "(";
        Object atrV= null;
        String atrValue= null;
        atrV= refGetValue("name");
        atrValue= (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue= atrValue.substring(0, maxValueLen) + "...";
        str= str + "name='" + atrValue + "'";
        str= str + ',';
        atrV= refGetValue("visibility");
        atrValue= (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue= atrValue.substring(0, maxValueLen) + "...";
        str= str + "visibility='" + atrValue + "'";
        str= str + ',';
        str= str + ")";
        return str;
    }


    /** return meta object of M2-object of Generalization", from M3 */
    public RefObject refMetaObject() {
        // Looks up the M2 meta object by its fixed qualified name on every call, without caching.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships.Generalization", false);
    }


    /**
     * return RefPackage that defines this object; null if it is the M1 root package.
     * The package is looked up lazily by its qualified name.
     *
     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
        // A cached package is reported as null when it is the M1 root package. Otherwise the cache
        // is filled lazily from the stored qualified name, but only when that name is present and
        // is not the root. An object whose package name is null or the root therefore always
        // yields null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage= ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }


    /**
     * Finds the outermost enclosing package that contains this package.
     *
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
        // When the immediate package is null or is the M1 root, the repository's M1 top-level
        // package is outermost. Otherwise the search recurses upward. It keeps the immediate
        // package when the parent reports no outermost package.
        RefPackage rp= refImmediatePackage();
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        if (rp != null && !rp.equals(this)) {
            RefPackage outermost= rp.refOutermostPackage();
            if (outermost != null)
                rp= outermost;
        }
        return rp;
    }


    /** return mofId */
    public String refMofId() {
        return ___mofId;
    }


    /** verify all global Constraints */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v= Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /** return repository of this object */
    public IRepository get___Repository() {
        return ___repository;
    }


    /** set repository of this object */
    public void set___Repository(IRepository repository) {
        ___repository= repository;
    }


    /** compare by mofId */
    public boolean equals(Object other) {
        // Equality is by mofId only. The argument may be any RefBaseObject or a bare mofId String,
        // so obj.equals("someMofId") can be true. This object's ___mofId must be non-null; the
        // no-argument constructor leaves it unset until set___MofId or ___copy supplies it.
        String otherMofId= null;
        if (other instanceof RefBaseObject) {
            otherMofId= ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId= (String) other;
        }
        return ___mofId.equals(otherMofId);
    }


    /** return the hashCode for this object */
    public int hashCode() {
        // Kept consistent with equals by hashing the same mofId. Changing the mofId while the
        // object sits in a hash-based collection makes it unreachable there.
        return ___mofId.hashCode();
    }


    /** is this object changed? */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }


    /** is this object new? */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }


    /** get current status information */
    public StateEnum get___State() {
        return ___state;
    }


    /** set current status information */
    public void set___State(StateEnum state) {
        // The new state is combined with the current one through StateEnum.changeState rather than
        // assigned directly. Marking a NEW object CHANGED may therefore not simply overwrite NEW.
        ___state= StateEnum.changeState(___state, state);
    }


    /** final: return generator-version */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }


    /** set persistent tag createdAt */
    public void set___CreatedAt(String createdAt) {
        ___createdAt= createdAt;
    }


    /** get persistent tag createdAt */
    public String get___CreatedAt() {
        return ___createdAt;
    }


    /** set persistent tag createdBy */
    public void set___CreatedBy(String createdBy) {
        ___createdBy= createdBy;
    }


    /** get persistent tag createdBy */
    public String get___CreatedBy() {
        return ___createdBy;
    }


    /** set persistent tag lastChangedAt */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt= lastChangedAt;
    }


    /** get persistent tag lastChangedAt */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }


    /** set persistent tag lastChangedBy */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy= lastChangedBy;
    }


    /** get persistent tag lastChangedBy */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }


    /** set persistent tag release */
    public void set___Release(String release) {
        ___release= release;
    }


    /** get persistent tag release */
    public String get___Release() {
        return ___release;
    }


    /** set persistent tag deprecated */
    public void set___Deprecated(int deprecated) {
        ___deprecated= deprecated;
    }


    /** get persistent tag deprecated */
    public int get___Deprecated() {
        return ___deprecated;
    }


    /** set transient composite attribute */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite= feature;
    }


    /** overwrite my internal data by the given object */
    public void ___copy(IMMRObject o) {
        // Takes over identity, repository, package projection and audit tags from o. Name and
        // visibility are copied only when o is a Generalization. The composite is reset rather
        // than copied, and the state is left untouched.
        ___mofId= o.get___MofId();
        ___repository= o.get___Repository();
        ___qualifiedName= o.get___QualifiedName();
        ___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
        ___immediatePackage= o.get___ImmediatePackage();
        ___composite= null;
        ___createdAt= o.get___CreatedAt();
        ___createdBy= o.get___CreatedBy();
        ___lastChangedAt= o.get___LastChangedAt();
        ___lastChangedBy= o.get___LastChangedBy();
        ___release= o.get___Release();
        ___deprecated= o.get___Deprecated();
        if (o instanceof Generalization) {
            this.__name = ((Generalization) o).getName();
            this.__visibility = ((Generalization) o).getVisibility();
        }
    }


    /** get transient projection for RefBaseObject */
    public String get___MofId() {
        return ___mofId;
    }


    /** set transient projection for RefBaseObject */
    public void set___MofId(String mofId) {
        ___mofId= mofId;
    }


    /** get transient projection for RefPackage */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }


    /** get transient projection for RefPackage */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }


    /** get transient projection for RefPackage */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }


    /** set transient projection for RefPackage */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName= qualifiedName;
    }


    /** set transient projection for RefPackage */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage= qualifiedNameImmediatePackage;
    }


    /** set transient projection for RefPackage */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is never stored; passing it is the same as passing null. The package
        // must implement IMMRObject, and its qualified name must be non-null.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage= null;
        }
        else {
            ___immediatePackage= immediatePackage;
        }
    }


    /** return a list of ancestors of this object */
    public List get___ListOfInstantiators() {
        // Walks the instantiator back-pointers and inserts each further ancestor at the front. The
        // result is ordered outermost first. For example, if this object's instantiator is p1 and
        // p1's instantiator is p2, the result is [p2, p1]. The result is empty when no
        // instantiator is set.
        ArrayList list= new ArrayList(1);
        IMMRObject parent= get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent= parent.get___Instantiator();
        }
        return list;
    }


    /** get transient projection for back pointer to ancestor */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }


    /** set transient projection for back pointer to ancestor */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator= instantiator;
    }


    /** check whether an attribute value must match multiplicity constraints */
    public boolean throwsConstraintViolations() {
        // Always true, so values of this type are checked against multiplicity constraints.
        return true;
    }


    /**
     * javax.jmi.reflect.RefObject#refSetValue
     * Utility method for dynamic extents that sets the specified feature to the specified value
     */
    public void refSetValue(RefObject feature, Object value) {
        // A feature that is not a ModelElement is silently ignored instead of raising an error.
        if (feature != null && feature instanceof ModelElement) {
            ModelElement f= (ModelElement) feature;
            this.refSetValue(f.getName(), value);
        }
    }


    /**
     * javax.jmi.reflect.RefObject#refSetValue
     * Utility method for dynamic extents that sets the specified feature to the specified value
     */
    public void refSetValue(String featureName, Object value) {
        // A null name raises InvalidNameException. Unknown names raise InvalidCallException, so
        // every feature of Generalization must be listed here. The value must have the feature's
        // type, or the cast throws ClassCastException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0) {
            this.__name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value);
        }
        else if (featureName.compareTo("importer") == 0) {
            addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value);
        }
        else if (featureName.compareTo("namespace") == 0) {
            this.setNamespace((Namespace) value);
        }
        else if (featureName.compareTo("child") == 0) {
            this.setChild((Classifier) value);
        }
        else if (featureName.compareTo("parent") == 0) {
            this.setParent((Classifier) value);
        }
        else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }


    /** add a link from this object to each element of a collection value, or to a single value */
    private void addLinks(String association, Object value) {
        Collection values= value instanceof Collection ? (Collection) value : java.util.Collections.singletonList(value);
        Iterator it= values.iterator();
        while (it.hasNext())
            ___repository.getAssociationsContainer(1).refAddLink(association, this, (RefObject) it.next());
    }


    /**
     * javax.jmi.reflect.RefObject#refGetValue
     * Utility method for dynamic extents that gets the value of the specified feature
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null rather than an exception.
        if (feature instanceof ModelElement) {
            ModelElement f= (ModelElement) feature;
            return this.refGetValue(f.getName());
        }
        else
            return null;
    }


    /**
     * javax.jmi.reflect.RefObject#refGetValue
     * Utility method for dynamic extents that gets the value of the specified feature
     */
    public Object refGetValue(String featureName) {
        // Same feature names as refSetValue. Association features are read live from the
        // repository on each call.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0) {
            return this.__name;
        }
        else if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        }
        else if (featureName.compareTo("clientDependency") == 0)
            return this.getClientDependency();
        else if (featureName.compareTo("constraint") == 0)
            return this.getConstraint();
        else if (featureName.compareTo("importer") == 0)
            return this.getImporter();
        else if (featureName.compareTo("namespace") == 0)
            return this.getNamespace();
        else if (featureName.compareTo("child") == 0)
            return this.getChild();
        else if (featureName.compareTo("parent") == 0)
            return this.getParent();
        else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }


    /**
     * javax.jmi.reflect.RefObject#refInvokeOperation
     * This class has no operations; always returns null.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // Generalization has no operations, so every call returns null.
        return null;
    }


    /**
     * javax.jmi.reflect.RefObject#refInvokeOperation
     * This class has no operations; always returns null.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }


    /**
     * Overrides the refIsInstanceOf method in RefObject.  Determines
     * if the current object is an instance of the specified type.  If
     * the 'considerSubtypes' boolean is set to true, the supertypes of
     * the current instance will be checked as well.  For subtypes, the
     * ModelElement's qualified name must match the specified type.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag= false;
        MofClass mc= (MofClass) objType;
        // An exact match compares this object's qualified name with the encoded form of the
        // requested type's name. Supertypes are compared using the unencoded qualified names from
        // the M2 meta object. objType must be a MofClass, or the cast throws ClassCastException.
        flag= this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0 ? true : false;
        if (!flag && considerSubtypes == true) {
            javax.jmi.model.MofClass mo= (javax.jmi.model.MofClass) this.refMetaObject();
            Iterator i= mo.allSupertypes().iterator();
            for (; i.hasNext() && !flag;) {
                javax.jmi.model.MofClass mcs= (MofClass) i.next();
                flag= mc.getQualifiedName().equals(mcs.getQualifiedName()) ? true : false;
            }
        }
        return flag;
    }


    /** return MofClass for this object */
    public RefClass refClass() {
        RefPackage p= refImmediatePackage();
        // The class name is the part after the last '.'. For example, "a.b.Generalization" gives
        // "Generalization", and a name without a dot is used whole. The immediate package must be
        // non-null here.
        int n= ___qualifiedName.lastIndexOf('.');
        String name= ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }


    /** return composite object M2-object"Generalization", from M3 */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }


    /** return complete outermost composite object of M2-object"Generalization", from M3 */
    public RefFeatured refOutermostComposite() {
        // Generalization is treated as its own outermost composite, independent of ___composite.
        return this;
    }


    /**
     * get transient information about deleted objects that was cumulated
     * via reflective-delete.
     * A RefFeaturedImpl-object itself does not have to hold an AssociationsContainer.
     */
    public AssociationsContainer get___AssociationsContainer() {
        // This object keeps no container of deleted links, so the result is always null.
        return null;
    }


    /**
     * Reflective delete: removes all links of this object from the repository
     * and deletes the instance from its class.
     * javax.jmi.reflect#refDelete()
     */
    public void refDelete() {
        // Reflective delete. The work list only ever holds this object, so the loop removes this
        // object's M1 links and never reaches the nested refDelete branch. After the links are
        // gone, the instance is removed from its RefClass. The composite back pointer is cleared
        // first, so the object no longer reports an owner while its links are being torn down.
        ___composite= null;
        List list= new LinkedList();
        Collection c= null;
        Iterator i= null;
        RefObject ro= null;
        list.add(this);
        i= list.iterator();
        while (i.hasNext()) {
            ro= (RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // refClass() depends on refImmediatePackage() and ___qualifiedName, so both must still be
        // intact at this point. This is why the class-level delete comes after the link removal
        // rather than before it.
        RefClass rcl= refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }


    /**
     * Cache for the RefBaseObject class, filled once while ___location is initialised.
     */
    static Class refBaseObjectClass;


    /**
     * Resolves a class by name for the static logging location. A missing class surfaces as
     * NoClassDefFoundError, so a failure here aborts class initialisation instead of being
     * returned as a checked exception.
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
