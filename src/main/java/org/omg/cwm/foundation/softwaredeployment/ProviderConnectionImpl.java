package org.omg.cwm.foundation.softwaredeployment;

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

public class ProviderConnectionImpl implements Serializable, IMMRObject, ProviderConnection
{

    static final long serialVersionUID = 369523343L;

    /**
     * The logging location is based on RefBaseObject, and its Class object is cached in ___class.
     */
    protected static final Location ___location =
        Utilities.getUtilities().getLocation(
            ProviderConnectionImpl.___class == null
                ? (ProviderConnectionImpl.___class =
                    loadClass("javax.jmi.reflect.RefBaseObject"))
                : ProviderConnectionImpl.___class);

    protected String ___mofId;

    /**
     * @see com.sap.ip.mmr.StateEnum
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Reference to the immediately enclosing feature if the object is
     * an internal part of a composite object.
     * @see RefBaseObject#refImmediateComposite() 
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Reference to the instantiator object.
     */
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
     * Resolved lazily from the qualified name of the immediate package.
     */
    protected transient RefPackage ___immediatePackage = null;

    private String __name;

    private VisibilityKind __visibility;

    private boolean __isReadOnly = false;

    /**
     * Default constructor creating an instance of the class<it>ProviderConnectionImpl
     * </it>.
     */
    public ProviderConnectionImpl()
    {
        super();

    }

    /**
     * Constructor creating an instance of the class<it>ProviderConnectionImpl
     * </it> with a new mofId.
     * @param context a reference to an mmr repository entitiy of type IRepository
     */
    public ProviderConnectionImpl(IRepository context)
    {
        // Gives the object a fresh mofId, which equals and hashCode need.
        super();
        ___repository = context;
        ___mofId = Repository.createMofId();
    }

    /**
     * Accessor for attribute <i>name</i>.
     */
    public String getName()
    {
        return __name;
    }
    /**
     * Mutator for attribute <i>name</i>.
     */
    public void setName(String newValue)
    {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Accessor for attribute <i>visibility</i>.
     */
    public VisibilityKind getVisibility()
    {
        return __visibility;
    }
    /**
     * Mutator for attribute <i>visibility</i>.
     */
    public void setVisibility(VisibilityKind newValue)
    {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Accessor for attribute <i>isReadOnly</i>.
     */
    public boolean isReadOnly()
    {
        return __isReadOnly;
    }
    /**
     * Mutator for attribute <i>isReadOnly</i>.
     */
    public void setReadOnly(boolean newValue)
    {
        __isReadOnly = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Accessor for the links of association DependencyClient.
     */
    public Collection getClientDependency()
    {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.DependencyClient",
                        this);
    }

    /**
     * Accessor for the links of association ElementConstraint.
     */
    public Collection getConstraint()
    {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint",
                        this);
    }

    /**
     * Accessor for the links of association ImportedElements.
     */
    public Collection getImporter()
    {
        return ___repository.getAssociationsContainer(1)
            .queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ImportedElements",
                        this);
    }

    /**
     * Accessor for link to ElementOwnership.
     */
    public Namespace getNamespace()
    {
        // ElementOwnership can return several links. Only the first namespace is returned, or null
        // when there are none.
        List list = ___repository.getAssociationsContainer(1)
            .queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership",
                        this);
        Object o = null;
        if (list != null
            && list.size() > 0
        )
        {
            o = list.iterator().next();
        }
        return (Namespace) o;
    }
    /**
     * Mutator for link to ElementOwnership.
     */
    public void setNamespace(Namespace newValue)
    {
               // This object is the first end of ElementOwnership, which is the same end that
               // getNamespace queries with queryFirstEnd.
               ___repository.getAssociationsContainer(1)
                .refAddLink(
                    "org.omg.cwm.objectmodel.Core.ElementOwnership",
                            this, newValue);
    }

    /**
     * Accessor for link to DataProviderConnections.
     */
    public DataProvider getDataProvider()
    {
        // Returns the first linked provider, or null when no link exists.
        List list = ___repository.getAssociationsContainer(1)
            .querySecondEnd(
                "org.omg.cwm.foundation.SoftwareDeployment.DataProviderConnections",
                        this);
        Object o = null;
        if (list != null
            && list.size() > 0
        )
        {
            o = list.iterator().next();
        }
        return (DataProvider) o;
    }
    /**
     * Mutator for link to DataProviderConnections.
     */
    public void setDataProvider(DataProvider newValue)
    {
            // The provider is passed as the first end and this object as the second, matching
            // querySecondEnd in getDataProvider.
            ___repository.getAssociationsContainer(1)
                .refAddLink(
                    "org.omg.cwm.foundation.SoftwareDeployment.DataProviderConnections",
                            newValue, this);
    }

    /**
     * Accessor for link to DataManagerConnections.
     */
    public DataManager getDataManager()
    {
        // Returns the first linked manager, or null when no link exists.
        List list = ___repository.getAssociationsContainer(1)
            .querySecondEnd(
                "org.omg.cwm.foundation.SoftwareDeployment.DataManagerConnections",
                        this);
        Object o = null;
        if (list != null
            && list.size() > 0
        )
        {
            o = list.iterator().next();
        }
        return (DataManager) o;
    }
    /**
     * Mutator for link to DataManagerConnections.
     */
    public void setDataManager(DataManager newValue)
    {
            // The manager is passed as the first end and this object as the second, matching
            // querySecondEnd in getDataManager.
            ___repository.getAssociationsContainer(1)
                .refAddLink(
                    "org.omg.cwm.foundation.SoftwareDeployment.DataManagerConnections",
                            newValue, this);
    }

    /**
     * Attributes set here bypass the mutators, so the object stays in STATE_NEW.
     */
    public ProviderConnectionImpl(
        IRepository context, String name, VisibilityKind visibility, boolean isReadOnly)
    {
        super();
        ___repository = context;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isReadOnly = isReadOnly;
    }

    public String toString()
    {
        // Each attribute value is cut to this length. For example, a 25-character name prints as
        // its first 20 characters followed by "...". A null value prints as 'null'.
        int maxValueLen = 20;
        String str =
            new StringBuffer()
                .append(___qualifiedName)
                .append("::")
                .append(___mofId)
                .append("(")
                .toString();

            // Values are read through refGetValue, so the output matches what the reflective
            // interface reports.
            Object atrV = refGetValue("name");
            String atrValue = atrV == null ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
            {
                atrValue =
                    new StringBuffer()
                        .append(atrValue.substring(0, maxValueLen))
                        .append("...")
                        .toString();
            }
            str =
                new StringBuffer()
                    .append(str)
                    .append("name=")
                    .append("'")
                    .append(atrValue)
                    .append("'")
                    .toString();

            str = new StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("visibility");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen)
        {
            atrValue =
                new StringBuffer()
                    .append(atrValue.substring(0, maxValueLen))
                    .append("...")
                    .toString();
        }
        str =
            new StringBuffer()
                .append(str)
                .append("visibility=")
                .append("'")
                .append(atrValue)
                .append("'")
                .toString();

        str = new StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("isReadOnly");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen)
        {
            atrValue =
                new StringBuffer()
                    .append(atrValue.substring(0, maxValueLen))
                    .append("...")
                    .toString();
        }
        str =
            new StringBuffer()
                .append(str)
                .append("isReadOnly=")
                .append("'")
                .append(atrValue)
                .append("'")
                .toString();

        str = new StringBuffer().append(str).append(',').toString();
        str = new StringBuffer().append(str).append(")").toString();
        return str;
    }

    public RefObject refMetaObject()
    {
        // The meta object is looked up in the repository on each call by its qualified name, and
        // the ___metaObject field is not used for it.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.ProviderConnection", false);
    }

    /**
     * Returns the immediate container (is a reference to
     * an instance of the interface RefPackage) of this object
     * or where this object was created.
     * If no immediate container can be found, then the value null is returned.
     */
    public RefPackage refImmediatePackage()
    {
        // A cached package is used as is, except that the M1 root package is reported as null, so
        // callers never see the root as an immediate container.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else
        {
            // The package is resolved lazily from its stored qualified name. A null name or the
            // root name leaves the cache empty, and the lookup is then tried again on every call.
            if (___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            {
                ___immediatePackage =
                    ___repository.getTopLevelPackageM1().
                        refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * Returns the outermost package containing this object, or the repository's M1
     * top-level package if it has no immediate package.
     */
    public RefPackage refOutermostPackage()
    {
        // With no immediate package, or only the root, the repository's M1 top-level package is
        // returned.
        RefPackage rp = refImmediatePackage();
        if (rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // Otherwise the chain is walked upward recursively. The direct package is kept when its
        // own answer is null or when it is this object.
        if (rp != null)
        {
            if (!rp.equals(this))
            {
                RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null)
                {
                    rp = rp_;
                }
            }
        }
        return rp;
    }

    /**
     * Returns this object's MOF id.
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Verifies all constraints defined for this element.
     * @param deepVerify Specifies to perform a deep verify for this element
     * or not.
     * @return the result of the repository verifier
     * @see org.omg.cwm.objectmodel.core.Constraint
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new verifier is created for each call, and its result is returned as a Collection.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Reference to the IRepository instance.
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    /**
     * Reference to the IRepository instance.
     */
    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Compares this object and the object specified as parameter
     * (both objects must have the same mofId).
     */
    public boolean equals(Object other)
    {
        // Equality depends only on the mofId, so a ___copy of this object, or its plain mofId
        // string, compares equal to it. The mofId must be set first: the no-argument constructor
        // leaves it unset until set___MofId or ___copy assigns it.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns a hashCode (which is the hashCode of the
     * UUID string {MOFID}).
     */
    public int hashCode()
    {
        // Uses the same mofId as equals, so objects that are equal also hash alike.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * The current state (new, changed, released, deleted).
     */
    public StateEnum get___State()
    {
        return ___state;
    }

    /**
     * Updates the current state via StateEnum.changeState.
     */
    public void set___State(StateEnum state)
    {
        // StateEnum.changeState decides the resulting state. A mutator therefore only requests
        // STATE_CHANGED and may not actually move the object out of its current state.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * The version of the generator that created this code.
     */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    /**
     * The timestamp indicating when the object was created.
     * Stored as a string
     */
    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    /**
     * The timestamp indicating when the object was created.
     * Stored as a string
     */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    /**
     * The user who created the object.
     */
    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    /**
     * The user who created the object.
     */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    /**
     * The timestamp indicating when the object was last changed.
     * Stored as a string
     */
    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * The timestamp indicating when the object was last changed.
     * Stored as a string
     */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    /**
     * The user who last changed the object.
     */
    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * The user who last changed the object.
     */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    /**
     * The release of this object.
     */
    public void set___Release(String release)
    {
        ___release = release;
    }

    /**
     * The release of this object.
     */
    public String get___Release()
    {
        return ___release;
    }

    /**
     * The deprecation level of this object.
     */
    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    /**
     * The deprecation level of this object.
     */
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /**
     * Reference to the immediately enclosing feature if the object is
     * an internal part of a composite object.
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Takes over the identity (mofId), repository, names, package and audit data of o, so this
     * object then equals o. The composite is cleared instead of copied, and the state and
     * instantiator are left unchanged.
     */
    public void ___copy(IMMRObject o)
    {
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


        // Copy all attributes
        if (o instanceof ProviderConnection)
        {
            __name = ((ProviderConnection) o).getName();
                       __visibility = ((ProviderConnection) o).getVisibility();
                       __isReadOnly = ((ProviderConnection) o).isReadOnly();
        }

    }
    /**
     * The object unique id (in its repository context).
     */
    public String get___MofId()
    {
        return ___mofId;
    }

    /**
     * The object unique id (in its repository context).
     */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    /**
     * Returns the fully qualified name of this object.
     */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    /**
     * Returns the qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the stored immediate package.
     */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /**
     * Sets the fully qualified name of this object.
     */
    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package; the M1 root package is stored as null.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The M1 root is stored as null, matching refImmediatePackage, which never reports the
        // root.
        if (immediatePackage != null
            && ((IMMRObject) immediatePackage)
                .get___QualifiedName()
                .equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the chain of instantiators, outermost first.
     */
    public List get___ListOfInstantiators()
    {
        // Each instantiator is inserted at the front of the list, so the outermost one comes
        // first. For a chain this→a→b→c the result is [c, b, a]. With no instantiator the list is
        // empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent !=  null)
        {
            if (list.size() == 0)
            {
                list.add(parent);
            }
            else
            {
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

    /**
     * The RefObject interface specific method, in order to set
     * the value of an attribute of class 'feature'.
     * @see javax.jmi.model.ModelElement
     */
    public void refSetValue(RefObject feature, Object value)
    {
        if (feature != null)
        {
            if (feature instanceof ModelElement)
            {
                refSetValue(((ModelElement) feature).getName(), value);
            }
        }
    }

    /**
     * The RefObject interface specific method, in order to set
     * the value of an attribute of class 'feature'.
     * @see javax.jmi.model.ModelElement
     */
    public void refSetValue(String featureName, Object value)
    {
        // A null name is rejected, and any name not listed below raises InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0)
        {
            __name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0)
        {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("isReadOnly") == 0)
        {
            // The value must be a non-null Boolean. Any other value fails the cast, and null fails
            // on unboxing.
            __isReadOnly = ((java.lang.Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0)
        {
            addToLinks(getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0)
        {
            addToLinks(getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0)
        {
            addToLinks(getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0)
        {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        }
        else if (featureName.compareTo("dataProvider") == 0)
        {
            setDataProvider((org.omg.cwm.foundation.softwaredeployment.DataProvider) value);
        }
        else if (featureName.compareTo("dataManager") == 0)
        {
            setDataManager((org.omg.cwm.foundation.softwaredeployment.DataManager) value);
        }
        else
        {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     * The Base interface specific method, in order to get
     * the value of an attribute of class 'feature'.
     * @see javax.jmi.model.ModelElement
     */
    public Object refGetValue(RefObject feature)
    {
        // Features that are not ModelElements give null rather than an exception.
        if (feature instanceof ModelElement)
        {
            return refGetValue(((ModelElement) feature).getName());
        }
        else
        {
            return null;
        }
    }

    /**
     * The Base interface specific method, in order to get
     * the value of an attribute of class 'feature'.
     * @see javax.jmi.model.ModelElement
     */
    public Object refGetValue(String featureName)
    {
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0)
        {
            return __name;
        }
        else if (featureName.compareTo("visibility") == 0)
        {
            return __visibility;
        }
        else if (featureName.compareTo("isReadOnly") == 0)
        {
            // The primitive flag is boxed so that it can be returned as an Object.
            return new Boolean(__isReadOnly);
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
        else if (featureName.compareTo("dataProvider") == 0)
        {
            return getDataProvider();
        }
        else if (featureName.compareTo("dataManager") == 0)
        {
            return getDataManager();
        }
        else
        {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args)
       throws RefException
    {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
       throws RefException
    {
        return null;
    }

    /**
     * Compares the encoded qualified name of the given type with this object's,
     * optionally also against the supertypes of the meta object.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // The type's qualified name is encoded before the comparison, because ___qualifiedName
        // holds the encoded form.
        flag = ___qualifiedName.compareTo(
            Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        // The supertypes of this object's meta object are checked only on a miss, and only when
        // considerSubtypes is set. The loop stops at the first match.
        if (!flag && considerSubtypes)
        {
            MofClass mo = (MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag)
            {
                MofClass mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The class name is the part after the last '.'. Without a dot, lastIndexOf returns -1, so
        // the whole name is used. The immediate package must be resolvable here.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public RefFeatured refOutermostComposite()
    {
        // This object is always reported as its own outermost composite, whatever ___composite
        // holds.
        return (RefFeatured) this;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Deletes this object and all of its subobjects
     */
    public void refDelete()
    {
        // Detaches from any composite before the links are removed.
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // The work list starts with this object. Other entries would be deleted recursively; this
        // object itself only has its M1 links removed.
        list.add(this);
        i = list.iterator();
        while (i.hasNext())
        {
            ro = (RefObject) i.next();
            if (ro != null)
            {
                if (!ro.equals(this))
                {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // The instance is removed from its class only after all of its links are gone.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Cached RefBaseObject class used to obtain the logging location.
     */
    static java.lang.Class ___class ;

    /**
     * Turns the checked ClassNotFoundException into an Error, so this method can be called from
     * the static initializer of ___location.
     */
    static Class loadClass(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
