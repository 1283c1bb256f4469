/*
 * Represents an OLAP schema as a repository-backed model object. Name and visibility are stored in
 * fields, while every relationship (dependencies, constraints, importers, namespace, owned
 * elements, cubes, dimensions, deployment groups) is read from the repository's associations
 * container 1, using the association's qualified name and this object as one end. The reflective
 * refGetValue/refSetValue pair maps feature-name strings onto those same fields and getters, and
 * toString and refDelete go through refGetValue. Identity, equality and hashing all rest on the
 * mofId, and the association methods need ___repository to be set first, either by a repository
 * constructor or by set___Repository. refDelete deletes the owned elements, cubes, dimensions and
 * deployment groups, strips the links of each and of this object, and then removes this instance
 * through its RefClass.
 */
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
 * org.omg.cwm.analysis.olap.Schema
 * <p/>
 * Schema is the container in the OLAP package for Cubes, Dimensions
 * and Deployment Groups.
 * <p/>
 * Attributes: Name and Visibility
 */
public class SchemaImpl implements Serializable, IMMRObject, Schema {

    static final long serialVersionUID = 1544564609L; 

    /**
    * stores the mofId of this object
    */
    protected String ___mofId;

    /**
    * stores the state of this object
    */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
    * stores the version of the generator of this class
    */
    protected final String ___generatorVersion = "1.1.1";

    /**
    * stores the definition of the repository where this object is located
    */
    protected transient IRepository ___repository;

    /**
    * stores the definition of the M2-Object of this object
    */
    protected transient RefObject ___metaObject;

    /**
    * stores the immediate composite of this object. This variable is <code>null</code>, if the object has no composite.
    */
    protected transient RefFeatured ___composite = null;

    /**
    * stores the object which instantiated this object.
    */
    protected transient IMMRObject ___instantiator;

    /**
    * stores the timestamp of the creation time of this object
    */
    protected String ___createdAt;

    /**
    * stores the id of the creator of this object
    */
    protected String ___createdBy;

    /**
    * stores the timestamp of the last change time of this object
    */
    protected String ___lastChangedAt;

    /**
    * stores the id of the last changer of this object
    */
    protected String ___lastChangedBy;

    /**
    * stores the release number of this object
    */
    protected String ___release;

    /**
    * stores the deprecation value of this object
    */
    protected int ___deprecated;

    /**
    * stores the encoded qualified name of the class of this object.
    */
    protected String ___qualifiedName;

    /**
    * stores the qualified name of the immediate package which contains this object.
    */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cached package that contains this object, filled lazily by refImmediatePackage from
     * ___qualifiedNameImmediatePackage. Null means it is not resolved yet or is the M1 root; being
     * transient, it is resolved again from the stored name after deserialization.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Held directly in the object rather than through an association, so reads need no repository;
     * setName and refSetValue mark the object changed.
     */
    private String __name;

    /**
     * Held directly like the name and reported by toString and refGetValue("visibility").
     */
    private VisibilityKind __visibility;




    /** /
    * Constructor.
    * Creates a new Schema.
    **/
    public SchemaImpl() {
    }

    /**
     * Constructor.
     * Creates a new Schema in the given repository.
     **/
    public SchemaImpl(IRepository repository) {
        // Every association getter dereferences this repository, so it must be set before any of
        // them is called.
        ___repository = repository;
        // The new mofId is the sole basis of equals and hashCode; the no-argument constructor
        // leaves it null until set___MofId or ___copy supplies one.
        ___mofId = Repository.createMofId();
    }

    public String getName()  {
        return this.__name;
    }

    /**
     * The state is combined through set___State and StateEnum.changeState rather than assigned, so
     * the resulting state depends on the state the object already had.
     */
    public void setName(String newValue)  {
        this.__name = newValue;
        // set the state of the object to "modified"
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility()  {
        return this.__visibility;
    }

    public void setVisibility(VisibilityKind newValue)  {
        this.__visibility = newValue;
        // set the state of the object to "modified"
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Queries the DependencyClient association with this object at the first end;
     * refSetValue("clientDependency") calls addAll on the list returned here.
     */
    public java.util.Collection getClientDependency()  {
        List list;
        list = ___repository.getAssociationsContainer(
            1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return list;
    }

    /**
     * Same pattern as getClientDependency, on the ElementConstraint association.
     */
    public java.util.Collection getConstraint()  {
        List list;
        list = ___repository.getAssociationsContainer(
            1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return list;
    }

    /**
     * Same pattern on ImportedElements, with this object at the first end; getImportedElement
     * reads the opposite end of that association.
     */
    public java.util.Collection getImporter()  {
        List list;
        list = ___repository.getAssociationsContainer(
            1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }

    /**
     * Queries ElementOwnership with this object at the first end, the element side;
     * getOwnedElement reads the same association from the owner side.
     */
    public Namespace getNamespace()  {
        List list;
        list = ___repository.getAssociationsContainer(
            1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

        // Only the first result is used; a null or empty list yields null, and a first element
        // that is not a Namespace fails the cast.
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Namespace)o;
    }

    /**
     * Adds a link with this object at the first end and the owner at the second, matching the ends
     * read by getNamespace and getOwnedElement. Unlike setName, it records no state change on this
     * object.
     */
    public void setNamespace(Namespace newValue)  {
        ___repository.getAssociationsContainer(
            1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Here this object is the owner: the second end of ElementOwnership is queried, so the results
     * are the elements whose namespace is this schema.
     */
    public java.util.Collection getOwnedElement() {
        List list;
        list = ___repository.getAssociationsContainer(
            1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return list;
    }

    /**
     * Reads the second end of ImportedElements, the opposite of getImporter.
     */
    public java.util.Collection getImportedElement() {
        List list;
        list = ___repository.getAssociationsContainer(
            1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }

    /**
     * Cubes are the elements at the second end of SchemaOwnsCubes for this schema; refDelete
     * deletes each of them along with the schema.
     */
    public java.util.Collection getCube() {
        List list;
        list = ___repository.getAssociationsContainer(
            1).querySecondEnd("org.omg.cwm.analysis.Olap.SchemaOwnsCubes", this);
        return list;
    }

    /**
     * Same second-end query on SchemaOwnsDimensions; refDelete also deletes these.
     */
    public java.util.Collection getDimension() {
        List list;
        list = ___repository.getAssociationsContainer(
            1).querySecondEnd("org.omg.cwm.analysis.Olap.SchemaOwnsDimensions", this);
        return list;
    }

    /**
     * Same second-end query on SchemaOwnsDeploymentGroups; refDelete also deletes these.
     */
    public java.util.Collection getDeploymentGroup() {
        List list;
        list = ___repository.getAssociationsContainer(
            1).querySecondEnd("org.omg.cwm.analysis.Olap.SchemaOwnsDeploymentGroups", this);
        return list;
    }

    /**
     * Constructor.
     * Creates a new Schema.
     **/
    public SchemaImpl(IRepository repository, String name, VisibilityKind visibility) {
        // The fields are assigned directly, not through the setters, so the object keeps its
        // initial STATE_NEW.
        ___repository = repository;
        ___mofId = Repository.createMofId();

        this.__name = name;
        this.__visibility = visibility;
    }

    /** /
    * Serializes the basic information of the class to a string.
    **/
    public String toString() {
        // Builds "qualifiedName::mofId(name='…',visibility='…',)". A value longer than 20
        // characters is cut to 20 plus "...", and null prints as 'null'. For example, the name
        // "QuarterlySalesForecastSchema" (28 characters) is shown as 'QuarterlySalesForeca...'.
        String str = ___qualifiedName;
        str += "::";
        str += ___mofId + "(";

        String sep = "";
        // Reads through refGetValue rather than the field; for "name" and "visibility" that method
        // returns the fields directly, so no repository call is made.
        Object atrV = refGetValue("name");
        String atrValue;
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > 20) {
            atrValue = atrValue.substring(0, 20) + "...";
        }
        str += sep + "name='" + atrValue + "'";
        sep = ",";

        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > 20) {
            atrValue = atrValue.substring(0, 20) + "...";
        }
        str += sep + "visibility='" + atrValue + "'";
        sep = ",";

        // sep is already "," at this point, so the text always ends with ",)".
        str += sep + ")";

        return str;
    }

    /** /
    * Returns the RefObject defining the M2-Class of this object.
    **/
    public RefObject refMetaObject() {
        // Looks up the M2 class by its fixed qualified name on each call and caches nothing.
        RefObject metaObject_ = this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Schema", false);

        return metaObject_;
    }

    /** /
    * Returns the RefPackage that is the container of this instance.
    **/
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null. With no cache, a stored
        // package name other than the root is resolved through the repository's top-level M1
        // package and cached. Without a name, or with the root name, the result is null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else
            if (___qualifiedNameImmediatePackage != null) {
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    // Caching here means later calls skip the lookup until set___ImmediatePackage
                    // replaces the value.
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                }
            }
        return ___immediatePackage;
    }

    /** /
    * Returns the RefPackage that is the container of this instance and all its packages.
    * With no immediate package, or the M1 root, the repository's M1 top-level package is returned.
    **/
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // Asks the immediate package for its own outermost package and keeps the immediate package
        // when that call returns null.
        if (rp != null && (!rp.equals(this))) {
            RefPackage rp_;
            rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /** /
    * Returns the unique ID of this instance.
    * @return String
    **/
    public String refMofId() {
        return ___mofId;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refVerifyConstraints(boolean)
    */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on every call; deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
    */
    public IRepository get___Repository() {
        return ___repository;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
    */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
    public boolean equals(Object other) {
        // The comparison is by mofId only. Another repository object matches by its refMofId, and
        // a plain String is taken as a mofId itself, so a schema with mofId "m1" equals the string
        // "m1". Any other type compares against null and gives false. ___mofId must be non-null.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else
            if (other instanceof String) {
                otherMofId = (String)other;
            }

        return (this.___mofId.equals(otherMofId));
    }

    /**
     * Consistent with equals because both use only ___mofId; changing the mofId through
     * set___MofId or ___copy changes the hash.
     */
    public int hashCode() {
        return this.___mofId.hashCode();
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
    */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
    */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
    */
    public StateEnum get___State() {
        return ___state;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
    */
    public void set___State(StateEnum state) {
        // The requested state goes through StateEnum.changeState together with the current state,
        // so the stored result is decided there.
        ___state = StateEnum.changeState(___state, state);
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
    */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
    */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
    */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
    */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
    */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
    */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
    */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
    */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
    */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
    */
    public void set___Release(String release) {
        ___release = release;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
    */
    public String get___Release() {
        return ___release;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
    */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
    */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
    */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
    */
    public void ___copy(IMMRObject o) {
        // Takes over identity, repository, package data and audit metadata from o. The composite
        // is cleared, and the state, instantiator and meta object are left as they were.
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

        // Name and visibility are copied only when o is a Schema; for any other IMMRObject this
        // object keeps its own values.
        if (o instanceof Schema) {
            __name = ((Schema)o).getName();
            __visibility = ((Schema)o).getVisibility();
        }
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
    */
    public String get___MofId() {
        return ___mofId;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
    */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
    */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
    */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
    */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
    */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
    */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
    */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // A package whose qualified name is the M1 root is stored as null, so refImmediatePackage
        // can later fall back to resolving ___qualifiedNameImmediatePackage. A non-null argument
        // must be an IMMRObject for the cast.
        if (immediatePackage != null) {
            if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                ___immediatePackage = null;
            }
            else {
                ___immediatePackage = immediatePackage;
            }
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
    */
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each parent at the front, so the list
        // runs from the outermost instantiator down to the direct one. For example, if B
        // instantiated this object and A instantiated B: [B], then [A, B], and A's null
        // instantiator ends the loop. With no instantiator the list is empty.
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
    */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
    */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
    */
    public boolean throwsConstraintViolations() {
        // Always returns true for this class.
        return true;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
    */
    public void refSetValue(RefObject feature, Object value) {
        // A null feature, or one that is not a ModelElement, is ignored silently; otherwise the
        // feature's name is handed to the string overload.
        if (feature == null) {
            return;
        }
        if (feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
        else {
            return;
        }
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refSetValue(java.lang.String, java.lang.Object)
    */
    public void refSetValue(String featureName, Object value) {
        // Each name must match its entry in refGetValue. An unknown name throws
        // InvalidCallException. For the multi-valued features the elements of the value are added
        // to the list returned by the getter.
        if (featureName == null) {
            // Unlike an unknown name, which ends in InvalidCallException, a null name throws
            // InvalidNameException.
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0) {
            // The value is cast without a check, so a non-String value throws ClassCastException
            // before any state changes.
            this.__name = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            return;
        }
        if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind)value;
            this.set___State(StateEnum.STATE_CHANGED);
            return;
        }
        if (featureName.compareTo("clientDependency") == 0) {
            // Multi-valued features add to the list returned by the association query and record
            // no state change on this object, unlike name and visibility; value must be a
            // Collection.
            this.getClientDependency().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("constraint") == 0) {
            this.getConstraint().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("importer") == 0) {
            this.getImporter().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("namespace") == 0) {
            // The single-valued association goes through setNamespace, which adds an
            // ElementOwnership link instead of writing a field.
            this.setNamespace((Namespace)value);
            return;
        }
        if (featureName.compareTo("ownedElement") == 0) {
            this.getOwnedElement().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("importedElement") == 0) {
            this.getImportedElement().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("cube") == 0) {
            this.getCube().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("dimension") == 0) {
            this.getDimension().addAll((java.util.Collection)value);
            return;
        }
        if (featureName.compareTo("deploymentGroup") == 0) {
            this.getDeploymentGroup().addAll((java.util.Collection)value);
            return;
        }

        throw new InvalidCallException(featureName, null,
            "refSetValue()");
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refGetValue(javax.jmi.reflect.RefObject)
    */
    public Object refGetValue(RefObject feature) {
        // A null or non-ModelElement feature gives null here, whereas the string overload throws
        // on a null name.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        else {
            return null;
        }
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refGetValue(java.lang.String)
    */
    public Object refGetValue(String featureName) {
        // Names are matched exactly and case-sensitively with compareTo, so "Name" falls through
        // to the InvalidCallException at the end.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0) {
            return this.__name;
        }
        if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;
        }
        if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        }
        if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        }
        if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        }
        if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        }
        if (featureName.compareTo("ownedElement") == 0) {
            return this.getOwnedElement();
        }
        if (featureName.compareTo("importedElement") == 0) {
            return this.getImportedElement();
        }
        if (featureName.compareTo("cube") == 0) {
            return this.getCube();
        }
        if (featureName.compareTo("dimension") == 0) {
            return this.getDimension();
        }
        if (featureName.compareTo("deploymentGroup") == 0) {
            return this.getDeploymentGroup();
        }

        throw new InvalidCallException(featureName, null,
            "refGetValue");
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
    */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
        // No operations are dispatched; every request returns null.
        return null;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refInvokeOperation(java.lang.String, java.util.List)
    */
    public Object refInvokeOperation(String requestedOperation, List args)
            throws RefException {
        // Same as the RefObject overload: every request returns null.
        return null;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refIsInstanceOf(javax.jmi.reflect.RefObject, boolean)
    */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        // objType must be a MofClass, or the cast fails. The direct test compares this object's
        // stored encoded name with the encoded qualified name of objType.
        boolean flag = false;

        MofClass mc = (MofClass)objType;
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

        // Only when the direct test fails and subtypes count, the supertypes of this object's M2
        // class are scanned, and the loop stops at the first one whose qualified name equals that
        // of objType.
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refClass()
    */
    public RefClass refClass() {

        // The class name is the text after the last '.' of the qualified name: "a.b.Schema" gives
        // "Schema", and a name with no '.' gives lastIndexOf -1, so the whole string is used. The
        // immediate package must resolve to non-null, because the lookup is made on p.
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefFeatured#refImmediateComposite()
    */
    public RefFeatured refImmediateComposite() {
        // Returns the composite set by set___ImmediateComposite; refDelete and ___copy reset it to
        // null.
        return ___composite;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefFeatured#refOutermostComposite()
    */
    public RefFeatured refOutermostComposite() {
        // Returns this object itself and does not follow ___composite.
        return this;
    }

    /* (non-Javadoc)
    * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
    */
    public AssociationsContainer get___AssociationsContainer() {
        // Returns null; the associations of this class are read from the repository's container 1
        // instead.
        return null;
    }

    /* (non-Javadoc)
    * @see javax.jmi.reflect.RefObject#refDelete()
    */
    public void refDelete() {
        // The composite is cleared first. The children are gathered into one list before anything
        // is deleted, because the deletion loop removes links, and those links are what the live
        // association queries read.
        ___composite = null;

        // collect the owned elements, cubes, dimensions and deployment groups
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        c = (Collection)refGetValue("ownedElement");
        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        c = (Collection)refGetValue("cube");
        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        c = (Collection)refGetValue("dimension");
        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        c = (Collection)refGetValue("deploymentGroup");
        for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }


        // This object goes last, so its own links are removed only after every collected child has
        // been deleted and unlinked; it is not deleted recursively, because of the equals test
        // below.
        list.add(this);
        for (i = list.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null) {
                // delete the collected elements and remove the links of each, including this object
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // refClass needs the immediate package to resolve, so the final removal through
        // IRefClass.deleteInstance depends on the package data still being present at this point.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Holds the RefBaseObject class once loaded; the ___location initializer below fills it on
     * first use and reuses it if it is already set.
     */
    static Class refBaseObjectClass;

    /** /
    * The Location used for logging in this class.
    **/
    protected static final Location ___location = Utilities.
            getUtilities().getLocation(refBaseObjectClass == null ?
            (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    /** /
    * Wraps the java-call <code>Class.forName( classname )</code>. Performs the exceptionhandling if the
    * java-vm cannot find the class of <code>classname</code>
    * In that case a NoClassDefFoundError( e.getMessage() ) is thrown.
    **/
    static Class loadClass(String className) {
        // A static field initializer cannot throw a checked exception, so ClassNotFoundException
        // is rethrown as NoClassDefFoundError with the same message, which lets ___location call
        // this method during class initialization.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
