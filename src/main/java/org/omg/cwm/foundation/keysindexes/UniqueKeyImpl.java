package org.omg.cwm.foundation.keysindexes;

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
 * Repository-backed implementation of the CWM element <code>UniqueKey</code>. Associations are resolved through the
 * associations container of the repository.
 * 
 * @repository.name org.omg.cwm.foundation.KeysIndexes.UniqueKey
 */
public class UniqueKeyImpl implements Serializable, IMMRObject, org.omg.cwm.foundation.keysindexes.UniqueKey
{

    static final long serialVersionUID = 1472506862;

    /** The logging location of this class. */
    protected static final Location ___location = Utilities
            .getUtilities().getLocation((null != UniqueKeyImpl.refBaseObjectClass) ? UniqueKeyImpl.refBaseObjectClass
                    : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    /** The object identifier. */
    protected String ___mofId;

    /**
     * The transient (internal) state of the element.
     * 
     * <p>
     * Allowed values are defined in {@link com.sap.ip.mmr.StateEnum State.Enum} as constants like {@link 
     * com.sap.ip.mmr.StateEnum#STATE_CHANGED}.
     * 
     * <p>
     * Applications should <b>never access or modify this variable</b>.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** The version of the generator that produced this class. */
    protected final String ___generatorVersion = "1.1.1";

    /** The repository this element belongs to. */
    protected transient IRepository ___repository;

    /** Caches the meta-object. */
    protected transient RefObject ___metaObject;

    /** Composite class reference. */
    protected transient RefFeatured ___composite = null;

    /** Contains the instantiator. */
    protected transient IMMRObject ___instantiator;

    /** The point in time, when this object was created initially on the Repository. */
    protected String ___createdAt;

    /** The User, by which this object was initially created in the Repository. */
    protected String ___createdBy;

    /** The point in time, when this object was last changed. */
    protected String ___lastChangedAt;

    /** The User, by which this object was last changed. */
    protected String ___lastChangedBy;

    /** Contains the tracking version of this object. */
    protected String ___release;

    /** Contains the deprecation status of this object. */
    protected int ___deprecated;

    /** The qualified name of this element. */
    protected String ___qualifiedName;

    /** The fully qualified name of its immediate package of this element. */
    protected String ___qualifiedNameImmediatePackage;

    /** Reference to the package of this element. */
    protected transient RefPackage ___immediatePackage = null;

    /** Store for the name of the UniqueKey. */
    private String __name;

    /** Store for the visibility of the UniqueKey. */
    private VisibilityKind __visibility;

    /**
     * The non-initializing constructor. Needed for JMI and MMR to instantiate the element.
     */
    public UniqueKeyImpl()
    {
    }

    /**
     * The default constructor for class UniqueKey.
     * 
     * @param repository
     *            the repository
     */
    public UniqueKeyImpl(IRepository repository)
    {
        ___repository = repository;
        // Every instance created with a repository gets a fresh MOF id, which then defines its
        // equality.
        ___mofId = Repository.createMofId();
    }

    public String getName()
    {
        return __name;
    }

    public void setName(String newValue)
    {
        this.__name = newValue;

        // Marks the element changed so the repository sees that the attribute needs saving.
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Specifies the detail level used in determining the kind of access a person has to an element
     * 
     * @repository.name visibility
     */
    public VisibilityKind getVisibility()
    {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue)
    {
        this.__visibility = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Specifies the dependencies originating from this element.
     * 
     * @repository.name clientDependency
     */
    public Collection getClientDependency()
    {
        // This element is on the first end of DependencyClient, so the first-end query returns the
        // dependencies linked to it.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.DependencyClient", this);

        return list;

    }

    /**
     * Part of the association <code>org.omg.cwm.objectmodel.Core.ElementConstraint</code>.
     * 
     * @repository.name constraint
     */
    public Collection getConstraint()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint", this);

        return list;

    }

    /**
     * Specifies the elements that can access this element.
     * 
     * @repository.name importer
     */
    public Collection getImporter()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ImportedElements", this);

        return list;
    }

    /**
     * Part of the association <code>org.omg.cwm.objectmodel.Core.ElementOwnership</code>; returns the first linked
     * namespace or <code>null</code>.
     * 
     * @repository.name namespace
     */
    public Namespace getNamespace()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        // Of possibly several owning namespaces, only the first one returned by the query is
        // reported. An empty or null result yields null.
        if (list != null && list.size() > 0)
        {
            o = list.iterator().next();
        }

        return (Namespace) o;
    }

    /**
     * Adds a link of the association <code>org.omg.cwm.objectmodel.Core.ElementOwnership</code> to the given namespace.
     * 
     * @param newValue
     *            the newValue
     */
    public void setNamespace(Namespace newValue)
    {
        // This only adds an ElementOwnership link through the repository. No field of this object
        // changes, and the state is not marked as changed.
        ___repository.getAssociationsContainer(1).refAddLink(
                "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Part of the association <code>org.omg.cwm.foundation.KeysIndexes.UniqueFeature</code>.
     * 
     * @repository.name feature
     */
    public List getFeature()
    {
        // UniqueFeature and UniqueKeyRelationship are queried from the second end, unlike the Core
        // associations above.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd(
                "org.omg.cwm.foundation.KeysIndexes.UniqueFeature", this);

        return list;
    }

    /**
     * Part of the association <code>org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship</code>.
     * 
     * @repository.name keyRelationship
     */
    public Collection getKeyRelationship()
    {
        List list = ___repository.getAssociationsContainer(1).querySecondEnd(
                "org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", this);

        return list;

    }

    /**
     * An Attribute parameter constructor for class UniqueKey.
     * 
     * @param repository
     *            the repository
     * @param name
     * @param visibility
     */
    public UniqueKeyImpl(IRepository repository, String name, VisibilityKind visibility)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();

        // Attributes set here do not call set___State, so the element stays STATE_NEW.
        this.__name = name;

        this.__visibility = visibility;
    }

    /**
     * Returns a human-readable string-representation of the object. The attribute values are shortened to at most 20
     * characters.
     * 
     * @return a human-readable string-representation of the object.
     */
    public String toString()
    {
        int maxValueLen = 20;

        // The qualified name and MOF id may be null and then print as "null".
        String str = ___qualifiedName + "::" + ___mofId + "(";

        String valueStr = null;
        // name
        Object value = refGetValue("name");

        valueStr = (value == null) ? null : value.toString();
        // Long values are cut to 20 characters and marked with "...". For example, a 25-character
        // name prints as its first 20 characters followed by "...". A null value prints as 'null'.
        if (valueStr != null && valueStr.length() > maxValueLen)
        {
            valueStr = valueStr.substring(0, maxValueLen) + "...";
        }
        str = str + ("name" + '=') + ("'" + valueStr + "'") + ',';

        // visibility
        value = refGetValue("visibility");

        valueStr = (value == null) ? null : value.toString();
        if (valueStr != null && valueStr.length() > maxValueLen)
        {
            valueStr = valueStr.substring(0, maxValueLen) + "...";
        }
        str = str + ("visibility" + '=') + ("'" + valueStr + "'") + ',';

        str = str + (")");
        return str;
    }

    /**
     * Returns the metaobject-representation.
     * 
     * @return RefObject
     */
    public RefObject refMetaObject()
    {
        // The meta-object is looked up by name in the repository on every call, not taken from
        // ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.UniqueKey", false);
    }

    /**
     * Returns the immediate package of the object.
     * 
     * @return RefPackage Immediate package.
     */
    public RefPackage refImmediatePackage()
    {
        // A cached package that is the M1 root is reported as null, because the root is never
        // treated as an immediate package.
        if (___immediatePackage != null)
        {
            // The M1 root package is not reported as immediate package
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
                    .get___QualifiedName()))
            {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            // Use defined name of package to retrieve it from the top-level M1 package
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
                    ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Returns the outermost package of the object. If the object is not in a package, the method returns the
     * repository's M1 top-level package.
     * 
     * @return RefPackage Outermost package.
     */
    public RefPackage refOutermostPackage()
    {
        // A null immediate package, or the root, gives the repository's M1 top-level package.
        RefPackage rp = refImmediatePackage();
        // Immediate package is null or root package -> M1 top-level package
        if (rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        else if (rp != null && !rp.equals(this))
        {
            // Climb up
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null)
            {
                rp = outer;
            }
        }
        return rp;
    }

    /**
     * Returns the MOF id.
     * 
     * @return String the MofId
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Verifies the object constraints for this instance.
     * 
     * @param deepVerify
     *            verifies constraints for the closure of components of this object
     * @return the verification results
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    /** @hidden */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    /** @hidden */
    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /** @hidden */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String) other;
        }
        // Identity is the MOF id alone. Another repository object and a plain String holding the
        // same id both count as equal, and any other type compares against null. The id must be
        // set before equals or hashCode is used: the no-argument constructor leaves it null until
        // set___MofId or ___copy assigns it.
        return ___mofId.equals(otherMofId);
    }

    /** @hidden */
    public int hashCode()
    {
        // Kept consistent with equals, since both derive only from the MOF id.
        return ___mofId.hashCode();
    }

    /** @hidden */
    public boolean is___Changed()
    {
        return (___state == StateEnum.STATE_CHANGED);

    }

    /** @hidden */
    public boolean is___New()
    {
        return (___state == StateEnum.STATE_NEW);
    }

    /** @hidden */
    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    /** @hidden */
    public void set___State(com.sap.ip.mmr.StateEnum a___state)
    {
        // The new state is merged with the current one through StateEnum.changeState rather than
        // assigned, so a transition the state machine does not allow does not simply overwrite the
        // current state.
        ___state = StateEnum.changeState(___state, a___state);
    }

    /** @hidden */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    /** @hidden */
    public void set___CreatedAt(String a___createdAt)
    {
        ___createdAt = a___createdAt;
    }

    /** @hidden */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    /** @hidden */
    public void set___CreatedBy(String a___createdBy)
    {
        ___createdBy = a___createdBy;
    }

    /** @hidden */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    /** @hidden */
    public void set___LastChangedAt(String a___lastChangedAt)
    {
        ___lastChangedAt = a___lastChangedAt;
    }

    /** @hidden */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    /** @hidden */
    public void set___LastChangedBy(String a___lastChangedBy)
    {
        ___lastChangedBy = a___lastChangedBy;
    }

    /** @hidden */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    /** @hidden */
    public void set___Release(String a___release)
    {
        ___release = a___release;
    }

    /** @hidden */
    public String get___Release()
    {
        return ___release;
    }

    /** @hidden */
    public void set___Deprecated(int a___deprecated)
    {
        ___deprecated = a___deprecated;
    }

    /** @hidden */
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /** @hidden */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /** @hidden */
    public void ___copy(IMMRObject o)
    {
        // The copy takes over the source's MOF id, so it compares equal to the source and shares
        // its hash code.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();

        // The composite is not carried over and must be set again through
        // set___ImmediateComposite.
        ___composite = null;

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        // Only a UniqueKey source contributes name and visibility. For any other IMMRObject, only
        // the bookkeeping fields above are taken over.
        if (o instanceof UniqueKey)
        {
            this.__name = ((UniqueKey) o).getName();
            this.__visibility = ((UniqueKey) o).getVisibility();
        }
    }

    /** @hidden */
    public String get___MofId()
    {
        return ___mofId;
    }

    /** @hidden */
    public void set___MofId(String a___mofId)
    {
        ___mofId = a___mofId;
    }

    /** @hidden */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    /** @hidden */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    /** @hidden */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /** @hidden */
    public void set___QualifiedName(String a___qualifiedName)
    {
        ___qualifiedName = a___qualifiedName;
    }

    /** @hidden */
    public void set___QualifiedNameImmediatePackage(String a___qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = a___qualifiedNameImmediatePackage;
    }

    /** @hidden */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {

        // The M1 root is stored as null so that it is never reported as an immediate package,
        // matching refImmediatePackage.
        if (immediatePackage != null
                && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                        "MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /** @hidden */
    public java.util.List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        // Walks the instantiator chain from the immediate instantiator outward until a null
        // instantiator is reached.
        for (IMMRObject ___parent = get___Instantiator(); ___parent != null; ___parent = ___parent.get___Instantiator())
        {
            if (list.size() == 0)
            {
                list.add(___parent);
            }
            else
            {
                // Each further ancestor is inserted at the front, so the list ends up outermost
                // first. For example, if this object was instantiated by B and B by C, the result
                // is [C, B].
                list.add(0, ___parent);
            }
        }

        return list;
    }

    /** @hidden */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /** @hidden */
    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /** @hidden */
    public boolean throwsConstraintViolations()
    {
        // The value true tells callers that constraint violations on this element are raised as
        // exceptions.
        return true;
    }

    /**
     * Sets the value of the feature named by the given model element; other features are ignored.
     * 
     * @see javax.jmi.reflect.RefBaseObject#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
     */
    public void refSetValue(RefObject feature, Object value)
    {
        // Features that are not model elements, including null, are silently ignored.
        if (null != feature && feature instanceof ModelElement)
        {
            this.refSetValue(((ModelElement) feature).getName(), value);
        }

    }

    /**
     * Sets the value of the attribute or association end with the given name.
     * 
     * @see javax.jmi.reflect.RefBaseObject#refSetValue(java.lang.String, java.lang.Object)
     */
    public void refSetValue(String featureName, Object value)
    {
        // A null feature name is rejected before any comparison, which would otherwise fail with a
        // NullPointerException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        // Only the name and visibility attributes are stored in this object and mark it changed.
        // Association features are handed on to the collections returned by the repository
        // queries.
        if (featureName.compareTo("name") == 0)
        {
            this.__name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0)
        {
            this.__visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0)
        {
            addValues(getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0)
        {
            addValues(getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0)
        {
            addValues(getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0)
        {
            // A namespace value adds an ownership link through setNamespace.
            this.setNamespace((Namespace) value);
        }
        else if (featureName.compareTo("feature") == 0)
        {
            addValues(getFeature(), value);
        }
        else if (featureName.compareTo("keyRelationship") == 0)
        {
            addValues(getKeyRelationship(), value);
        }
        else
        {
            // Any feature name not listed above is rejected, including names that differ only in
            // case.
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * A collection adds each of its members to the target; a single object is added itself.
     */
    private static void addValues(Collection target, Object value)
    {
        if (value instanceof Collection)
        {
            target.addAll((Collection) value);
        }
        else
        {
            target.add(value);
        }
    }

    /**
     * Returns the value of the feature named by the given model element, or <code>null</code> if the argument is not a
     * model element.
     * 
     * @see javax.jmi.reflect.RefBaseObject#refGetValue(javax.jmi.reflect.RefObject)
     */
    public Object refGetValue(RefObject feature)
    {
        // Arguments that are not model elements, including null, yield null rather than an
        // exception.
        if (feature instanceof ModelElement)
        {
            return this.refGetValue(((ModelElement) feature).getName());
        }
        else
        {
            return null;
        }
    }

    /**
     * <p>
     * Gets the value of the attribute or of the end of an association definition specified by the argument. If the name
     * argument does not match an structural feature an exception is raised.
     * 
     * @param featureName
     *            the name of a structural feature
     * @throws InvalidCallException
     *             if the name does not match a structural feature of this instance.
     * @return the value of the feature
     * 
     * @see javax.jmi.reflect.RefBaseObject#refGetValue(java.lang.String)
     */
    public Object refGetValue(String featureName)
    {
        // The same feature names as in refSetValue are recognised here, and an unknown name raises
        // InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0)
        {
            return __name;
        }
        else if (featureName.compareTo("visibility") == 0)
        {
            return __visibility;
        }
        else if (featureName.compareTo("clientDependency") == 0)
        {
            return getClientDependency();
        }
        else if (featureName.compareTo("constraint") == 0)
        {
            return getConstraint();
        }
        else if (featureName.compareTo("importer") == 0)
        {
            return getImporter();
        }
        else if (featureName.compareTo("namespace") == 0)
        {
            return getNamespace();
        }
        else if (featureName.compareTo("feature") == 0)
        {
            return getFeature();
        }
        else if (featureName.compareTo("keyRelationship") == 0)
        {
            return getKeyRelationship();
        }
        else
        {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }

    }

    /**
     * This element has no operations; always returns <code>null</code>.
     * 
     * @see javax.jmi.reflect.RefBaseObject#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
        // The element defines no operations, so any requested operation yields null without an
        // exception.
        return null;
    }

    /**
     * This element has no operations; always returns <code>null</code>.
     * 
     * @see javax.jmi.reflect.RefBaseObject#refInvokeOperation(java.lang.String, java.util.List)
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
        return null;
    }

    /**
     * Checks whether this object is an instance of the given class, optionally also of its subtypes.
     * 
     * @param objType
     *            the meta class to test against
     * @param considerSubtypes
     *            whether the supertypes of this object's meta class are checked too
     * @return boolean: indicator result of the query
     * 
     * @see javax.jmi.reflect.RefBaseObject#refIsInstanceOf(javax.jmi.reflect.RefObject, boolean)
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;

        // The argument must be a MofClass, or a ClassCastException is raised.
        MofClass mc = (MofClass) objType;

        // The stored qualified name is held in encoded form, so the argument's name is encoded
        // before the two are compared.
        String encodedqname = Utilities.getUtilities().encodeQualifiedName(
                mc.getQualifiedName());
        flag = ___qualifiedName.compareTo(encodedqname) == 0;

        // Supertypes are only consulted when the direct match fails and subtypes are requested.
        // Those comparisons use the metamodel's own, unencoded qualified names.
        if (!flag && considerSubtypes)
        {
            MofClass mo = (MofClass) refMetaObject();
            Iterator it = mo.allSupertypes().iterator();
            MofClass mcs;

            // The search stops at the first supertype that matches.
            while (it.hasNext() && flag == false)
            {
                mcs = (MofClass) it.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }

        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();

        // The class name is the last dot-separated segment of the qualified name. For example,
        // "a.b.UniqueKey" gives "UniqueKey". With no dot, lastIndexOf returns -1 and the whole
        // name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);

        // This depends on refImmediatePackage being non-null, which requires a package reference
        // or a non-root immediate package name.
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite()
    {
        // The value is null after construction, refDelete or ___copy, until
        // set___ImmediateComposite is called.
        return ___composite;
    }

    public RefFeatured refOutermostComposite()
    {
        // This element reports itself as its own outermost composite, whatever ___composite holds.
        return this;
    }

    /**
     * Get the association container with information about associations.
     * 
     * @return AssociationsContainer container with association information.
     * @hidden
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        // This element supplies no association container of its own. Associations are reached
        // through the repository instead.
        return null;
    }

    /**
     * Removes all M1 links of this object and deletes it from its class.
     * 
     * @see javax.jmi.reflect.RefObject#refDelete()
     */
    public void refDelete()
    {
        // The composite reference is dropped first, so the deleted object no longer reports a
        // container.
        this.___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        list.add(this);

        // The work list only ever holds this object. The loop therefore removes the M1 links of
        // this object alone, and the recursive refDelete branch is not reached for it.
        for (i = list.iterator(); i.hasNext();)
        {
            ro = (RefObject) i.next();

            if (null != ro)
            {
                if (!ro.equals(this))
                {
                    ro.refDelete();
                }

                // Links are removed before the instance is deleted from its class below, so no
                // association still refers to a deleted instance.
                ___repository.removeAllLinksM1(ro);
            }
        }

        // Delete the instance of this m1.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Loads a class by name; a missing class is reported as {@link NoClassDefFoundError}.
     * 
     * @param className
     *            the class name
     * @return the class
     */
    static Class classForName(String className)
    {
        try
        {
            // A missing class is rethrown as an Error, so the failure surfaces during static
            // initialization instead of leaving the field null.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class refBaseObjectClass;
}
