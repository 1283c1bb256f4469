package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
* Implementation class for Dependency
* @see org.omg.cwm.objectmodel.core.Dependency
*/
public class DependencyImpl
      implements Serializable, IMMRObject, Dependency
{

    /**
     * serial version uid
     */
    static final long serialVersionUID = 2102908971L;

    /**
     * cached class object of RefBaseObject, resolved lazily for the location
     */
    static Class refBaseObjectClass;

    /**
     * Location defined for Member und static usage.
     * 
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    /**
     * id to identify a java object
     */
    protected String ___mofId;

    /**
     * state of the object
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

    private String __name;

    private VisibilityKind __visibility;

    private String __kind = null;

    /**
     * Default ctor for serialization and co.
     * 
     */
    public DependencyImpl()
    {
    }

    /**
     * Creates an object bound to the given repository with a fresh mof id.
     * 
     */
    public DependencyImpl(IRepository repository)
    {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    public String getName()
    {
        return this.__name;
    }

    public void setName(String newValue)
    {
        this.__name = newValue;
        // Every attribute setter marks the object as changed so the change is noticed.
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility()
    {
        return this.__visibility;
    }

    public void setVisibility(VisibilityKind newValue)
    {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getKind()
    {
        return this.__kind;
    }

    public void setKind(String newValue)
    {
        this.__kind = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Queries the first end of the DependencyClient association for this object.
     * 
     * @see org.omg.cwm.objectmodel.core.Dependency#getClientDependency
     */
    public Collection getClientDependency()
    {
        // All association getters ask the repository's container 1; the association is named by
        // its qualified name, and this object is the end being matched.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    /**
     * Queries the first end of the ElementConstraint association for this object.
     * 
     * @see org.omg.cwm.objectmodel.core.Dependency#getConstraint
     */
    public Collection getConstraint()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    /**
     * Queries the first end of the ImportedElements association for this object.
     * 
     * @see org.omg.cwm.objectmodel.core.Dependency#getImporter
     */
    public Collection getImporter()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Returns the first namespace linked through ElementOwnership, or null if there is none.
     * 
     * @see org.omg.cwm.objectmodel.core.Dependency#getNamespace
     */
    public Namespace getNamespace()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

        Object o = null;

        // A null or empty result gives null; when there are several links, only the first one the
        // iterator returns is used.
        if ((list != null) && (list.size() > 0)) {
            o = list.iterator().next();
        }

        return (Namespace) o;
    }

    /**
     * Adds an ElementOwnership link between this object and the given namespace.
     */
    public void setNamespace(Namespace newValue)
    {
        // A link is added without removing an earlier ElementOwnership link, so the old namespace
        // keeps its link.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Queries the second end of the DependencyClient association for this object.
     * 
     * @see org.omg.cwm.objectmodel.core.Dependency#getClient
     */
    public Collection getClient()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    /**
     * Queries the second end of the DependencySupplier association for this object.
     * 
     * @see org.omg.cwm.objectmodel.core.Dependency#getSupplier
     */
    public Collection getSupplier()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.DependencySupplier", this);
    }

    /**
     * Creates an object with a fresh mof id and the given attribute values.
     */
    public DependencyImpl(IRepository repository, String name, VisibilityKind visibility, String kind)
    {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __kind = kind;
    }

    /**
     * Write a string representation listing the attribute values.
     */
    public String toString()
    {
        // limit length of string representation
        int maxValueLen = 20;

        // The output starts with the qualified name and mof id; either one shows as "null" when
        // unset.
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object oValue = null;
        String sValue = null;
        oValue = refGetValue("name");
        sValue = oValue == null ? null : oValue.toString();
        // limit length
        if ((sValue != null) && (sValue.length() > maxValueLen)) {
            sValue = sValue.substring(0, maxValueLen) + "...";
        }

        str += "name='" + sValue + "'";

        str += ',';
        oValue = refGetValue("visibility");
        sValue = oValue == null ? null : oValue.toString();
        // limit length
        if ((sValue != null) && (sValue.length() > maxValueLen)) {
            sValue = sValue.substring(0, maxValueLen) + "...";
        }

        str += "visibility='" + sValue + "'";

        str += ',';
        oValue = refGetValue("kind");
        sValue = oValue == null ? null : oValue.toString();
        // limit length
        if ((sValue != null) && (sValue.length() > maxValueLen)) {
            sValue = sValue.substring(0, maxValueLen) + "...";
        }

        str += "kind='" + sValue + "'";

        str += ',';
        // The last attribute also gets a trailing comma, so the text ends in ",)".
        str += ")";

        return str;
    }

    public RefObject refMetaObject()
    {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Dependency", false);
    }

    /**
     * Returns the immediate package, resolving it from its qualified name if needed; the M1 root
     * package is reported as null.
     */
    public RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null) {
            // An immediate package whose qualified name is the M1 root is reported as null, so
            // callers never see the root as a package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // deserialization
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        // With no immediate package, or the M1 root as it, the repository's M1 top-level package
        // is returned.
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();

        // recursion
        if ((rp != null) && !(rp.equals(this))) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    /**
     * Returns an id which identifies an object in an repository uniquely.
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * To check consistence of objects within repository .
     * 
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Determines whether two objects are equal based on their identity.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Equality is by mof id alone, and a plain String holding the mof id also counts as equal;
        // any other type compares against null and gives false. A null ___mofId, as left by the
        // default constructor, throws here.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Generates a hash code from the content of the attributes ___mofId.
     * 
     */
    public int hashCode()
    {
        // Consistent with equals: only the mof id is hashed, so the id must not change while the
        // object sits in a hash based collection.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State()
    {
        return this.___state;
    }

    /**
     * Moves the state on according to StateEnum.changeState.
     * 
     */
    public void set___State(StateEnum state)
    {
        // The new state is not simply stored; StateEnum.changeState decides the result from the
        // current and the requested state.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * return generator version
     */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    /**
     * set date where object was created
     */
    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    /**
     * retrieves the date when the object was created
     */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    /**
     * set the name of the creator who created the object
     */
    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    /**
     * retrieves the name of the creator
     */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    /**
     * set date where object was changed
     */
    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * retrieves the date when the object was changed
     */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    /**
     * set the name of the changer who changed the object
     */
    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * retrieves the name of the last change user
     */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    /**
     * set release in which object was changed
     */
    public void set___Release(String release)
    {
        ___release = release;
    }

    /**
     * retrieves the release in which object was changed
     */
    public String get___Release()
    {
        return ___release;
    }

    /**
     * set deprecated level
     */
    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature)
    {
        this.___composite = feature;
    }

    /**
     * Copies the management data and, for dependencies, the attribute values of the given object.
     */
    public void ___copy(IMMRObject o)
    {
        // The mof id is taken over too, so after the copy this object equals o and has the same
        // hash code.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is not copied; the copy starts with no containing composite.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // Attribute values are copied only when o is a Dependency; otherwise they keep their
        // current values.
        if (o instanceof Dependency) {
            this.__name = ((Dependency) o).getName();
            this.__visibility = ((Dependency) o).getVisibility();
            this.__kind = ((Dependency) o).getKind();
        }
    }

    /**
     * returns the id (mofId) of this object
     */
    public String get___MofId()
    {
        return ___mofId;
    }

    /**
     * sets the id (mofId) of this object
     */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package; the M1 root package is stored as null.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // A null package is stored as is; a package named as the M1 root is stored as null,
        // matching what refImmediatePackage reports.
        if (immediatePackage == null || !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = immediatePackage;
        } else {
            this.___immediatePackage = null;
        }
    }

    /**
     * Retrieves the chain of instantiators, outermost first.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        // Each instantiator is put at the front, so the list ends with the direct instantiator,
        // e.g. direct A with instantiator B gives [B, A]. A cycle among instantiators would never
        // end this loop.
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

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations()
    {
        return true;
    }

    public void refSetValue(RefObject feature, Object value)
    {
        // A null feature, or one that is not a ModelElement, is ignored silently instead of
        // raising an error.
        if ((feature == null) || !(feature instanceof javax.jmi.model.ModelElement)) {
            return;
        }
        refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }

    public void refSetValue(String featureName, Object value)
    {
        if (featureName == null) {
            // A null name always raises InvalidNameException; a name that matches no feature
            // raises InvalidCallException.
            throw new InvalidNameException(featureName);
        }
        // Attribute features set the field and mark the object changed; association features add
        // each element of a collection value, or a single value itself, to the queried collection,
        // and namespace goes through setNamespace.
        if (featureName.compareTo("name") == 0) {
            this.__name = (String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("kind") == 0) {
            this.__kind = (String) value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            getClientDependency().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
        } else if (featureName.compareTo("constraint") == 0) {
            getConstraint().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
        } else if (featureName.compareTo("importer") == 0) {
            getImporter().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
        } else if (featureName.compareTo("namespace") == 0) {
            setNamespace((Namespace) value);
        } else if (featureName.compareTo("client") == 0) {
            getClient().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
        } else if (featureName.compareTo("supplier") == 0) {
            getSupplier().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    public Object refGetValue(RefObject feature)
    {

        // Unlike the string overload, a feature that is not a ModelElement, including null, gives
        // null and raises nothing.
        if ((feature instanceof javax.jmi.model.ModelElement) == false) {
            return null;
        }

        return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }

    public Object refGetValue(String featureName)
    {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0)
            return __name;
        else if (featureName.compareTo("visibility") == 0)
            return __visibility;
        else if (featureName.compareTo("kind") == 0)
            return __kind;
        else if (featureName.compareTo("clientDependency") == 0)
            return getClientDependency();
        else if (featureName.compareTo("constraint") == 0)
            return getConstraint();
        else if (featureName.compareTo("importer") == 0)
            return getImporter();
        else if (featureName.compareTo("namespace") == 0)
            return getNamespace();
        else if (featureName.compareTo("client") == 0)
            return getClient();
        else if (featureName.compareTo("supplier") == 0)
            return getSupplier();
        else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
        return null;
    }

    /**
     * Determines whether this object is an instance of the specified class.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;

        MofClass mc = (MofClass) objType;
        // The own qualified name is compared with the encoded form of the requested name, while
        // the supertype loop below compares plain qualified names.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();

            // look for the requested class among the supertypes of the meta object
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass) i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            } // while
        } // if
        return flag;
    }

    /**
     * Retrieves 'the' RefClass describing this RefObject
     * 
     */
    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The class name is the part after the last dot; with no dot, lastIndexOf gives -1 and the
        // whole qualified name is used.
        final int n = ___qualifiedName.lastIndexOf('.');
        final String name = ___qualifiedName.substring(n + 1);
        // Throws NullPointerException when refImmediatePackage gives null, as it does for objects
        // in the M1 root package.
        return p.refClass(name);
    }

    /**
     * returns the composite containing this object
     */
    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public RefFeatured refOutermostComposite()
    {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Removes all links of this object and deletes it from its class.
     */
    public void refDelete()
    {

        // The composite is cleared first so the deleted object no longer points to a container.
        ___composite = null;

        // manage associations for this model element
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;

        RefObject ro = null;
        list.add(this);
        // The list holds only this object, so no other object is deleted here; only this object's
        // own M1 links are removed.
        for (i = list.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete();
                } // if
                ___repository.removeAllLinksM1(ro);
            } // if
        } // for

        // The class is looked up after the links are gone, and the instance is removed from it
        // last; the cast needs the RefClass to implement IRefClass.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, so a failure while the static location
            // field is set up stops class initialization.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
