/*
 * Represents one Event of the CWM behavioral model as an object in a repository. The name and
 * visibility attributes live in fields, while the client dependencies, constraints, importers,
 * namespace and parameters are not stored here: each call queries the repository's association
 * container by association name, with this object at the first end. The typed setters and
 * refSetValue mark the object changed through StateEnum. The reflective refGetValue and
 * refSetValue pick a feature by its name string. Identity is the MOF id, used by equals and
 * hashCode. refDelete removes the parameters, then this object's links, then the object itself
 * from its class.
 */
package org.omg.cwm.objectmodel.behavioral;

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

public class EventImpl
    implements Serializable, IMMRObject, Event
{


    /**
     * Leaves the repository and MOF id null, so the association getters and the MOF-id based
     * equals and hashCode need set___Repository and set___MofId (or ___copy) called first.
     */
    public EventImpl()
    {
        ___mofId = null;
        ___state = StateEnum.STATE_NEW;
        ___repository = null;
        ___metaObject = null;
        ___composite = null;
        ___instantiator = null;
        ___createdAt = null;
        ___createdBy = null;
        ___lastChangedAt = null;
        ___lastChangedBy = null;
        ___release = null;
        ___deprecated = 0;
        ___qualifiedName = null;
        ___qualifiedNameImmediatePackage = null;
        ___immediatePackage = null;
        __name = null;
        __visibility = null;
    }

    /**
     * Gets a fresh MOF id from Repository.createMofId; name and visibility keep their field
     * default of null, and the state starts as NEW.
     */
    public EventImpl(IRepository repository)
    {
        ___mofId = null;
        ___state = StateEnum.STATE_NEW;
        ___repository = null;
        ___metaObject = null;
        ___composite = null;
        ___instantiator = null;
        ___createdAt = null;
        ___createdBy = null;
        ___lastChangedAt = null;
        ___lastChangedBy = null;
        ___release = null;
        ___deprecated = 0;
        ___qualifiedName = null;
        ___qualifiedNameImmediatePackage = null;
        ___immediatePackage = null;
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getName()
    {
        return __name;
    }

    public void setName(String newValue)
    {
        // The new state comes from StateEnum.changeState applied to the current state, so the
        // result depends on whether the object is still new.
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility()
    {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue)
    {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Collection getClientDependency()
    {
        // Each call runs a new query, and nothing is cached. refSetValue adds values straight into
        // the list returned here.
        List ret = null;
        ret = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return ret;
    }

    public Collection getConstraint()
    {
        List ret = null;
        ret = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return ret;
    }

    public Collection getImporter()
    {
        List ret = null;
        ret = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return ret;
    }

    public Namespace getNamespace()
    {
        List ret = null;
        ret = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object obj = null;
        // Takes the first owner from the ownership query; with no link (null or empty result) the
        // namespace is null.
        if(ret != null && ret.size() > 0)
            obj = ret.iterator().next();
        return (Namespace)obj;
    }

    public void setNamespace(Namespace newValue)
    {
        // Records ownership as a link in the association container. Unlike the name and visibility
        // setters, this does not change the object's state.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public List getParameter()
    {
        List ret = null;
        ret = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
        return ret;
    }

    /**
     * Same setup as the repository-only constructor, but the two attributes are also set, without
     * a state change.
     */
    public EventImpl(IRepository repository, String name, VisibilityKind visibility)
    {
        ___mofId = null;
        ___state = StateEnum.STATE_NEW;
        ___repository = null;
        ___metaObject = null;
        ___composite = null;
        ___instantiator = null;
        ___createdAt = null;
        ___createdBy = null;
        ___lastChangedAt = null;
        ___lastChangedBy = null;
        ___release = null;
        ___deprecated = 0;
        ___qualifiedName = null;
        ___qualifiedNameImmediatePackage = null;
        ___immediatePackage = null;
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
    }

    public String toString()
    {
        int MAXVALUELEN = 20;
        // Builds a string such as qualifiedName::mofId(name='Order',visibility='...',), with a
        // comma left before the closing parenthesis. A null attribute prints as null.
        String ret = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        String value = null;
        Object obj = null;
        obj = refGetValue("name");
        value = obj != null ? obj.toString() : null;
        // Values longer than 20 characters are cut to 20 and followed by "...". For example,
        // "CustomerOrderPlacedEvent" (24 characters) becomes "CustomerOrderPlacedE...".
        if(value != null && value.length() > 20)
            value = (new StringBuffer()).append(value.substring(0, 20)).append("...").toString();
        ret = (new StringBuffer()).append(ret).append("name='").append(value).append("'").toString();
        ret = (new StringBuffer()).append(ret).append(',').toString();
        obj = refGetValue("visibility");
        value = obj != null ? obj.toString() : null;
        if(value != null && value.length() > 20)
            value = (new StringBuffer()).append(value.substring(0, 20)).append("...").toString();
        ret = (new StringBuffer()).append(ret).append("visibility='").append(value).append("'").toString();
        ret = (new StringBuffer()).append(ret).append(',').toString();
        ret = (new StringBuffer()).append(ret).append(")").toString();
        return ret;
    }

    public RefObject refMetaObject()
    {
        // The metaclass is looked up by its qualified name in the repository on every call.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Event", false);
    }

    public RefPackage refImmediatePackage()
    {
        // If a package is cached, it is returned, except the M1 root, which is reported as null.
        // With no cache, the package is resolved once from its stored qualified name through the
        // M1 top-level package and kept for later calls.
        if(___immediatePackage != null)
        {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }

    /**
     * With no parent package, or with the root as parent, the result is the repository's M1
     * top-level package.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if(rp == null)
            return ___repository.getTopLevelPackageM1();
        // A cached root package (set directly, bypassing set___ImmediatePackage) is also mapped to
        // the top-level package.
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        if(rp != null)
            if(!rp.equals(this))
            {
                // Recurses through the parent package's own outermost lookup. If that returns
                // null, the immediate package is kept as the answer.
                RefPackage test = rp.refOutermostPackage();
                if(test != null)
                    rp = test;
            }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean depthAll)
    {
        // A new verifier is created per call. It checks this object and, if depthAll is set,
        // deeper contents.
        Verifyer ver = Verifyer.createVerifyer();
        return ver.refVerifyConstraints(this, depthAll);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository reposit)
    {
        ___repository = reposit;
    }

    public boolean equals(Object obj)
    {
        String mofId = null;
        // Accepts either another repository object or a bare MOF id string. Any other type leaves
        // mofId null, and String.equals(null) gives false.
        if(obj instanceof RefBaseObject)
            mofId = ((RefBaseObject)obj).refMofId();
        else
        if(obj instanceof String)
            mofId = (String)obj;
        return ___mofId.equals(mofId);
    }

    public int hashCode()
    {
        // Uses the same MOF id as equals, so equal objects hash alike.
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

    public StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(StateEnum state)
    {
        // Does not set the state directly: StateEnum.changeState decides the result from the
        // current and requested states.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release(String release)
    {
        ___release = release;
    }

    public String get___Release()
    {
        return ___release;
    }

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
        ___composite = feature;
    }

    public void ___copy(IMMRObject source)
    {
        // Takes over the source's identity and metadata, including its MOF id and repository
        // reference. The composite is cleared, and the state and instantiator are left unchanged.
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();
        // Name and visibility are copied only when the source is an Event; otherwise they keep
        // their current values.
        if(source instanceof Event)
        {
            __name = ((Event)source).getName();
            __visibility = ((Event)source).getVisibility();
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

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

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Stores the M1 root as null, so refImmediatePackage treats it as having no parent. A
        // non-null argument must be an IMMRObject with a non-null qualified name.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    public List get___ListOfInstantiators()
    {
        List instantiators = new ArrayList(1);
        // Walks up the instantiator chain and inserts each one at the front, so the outermost
        // comes first. A chain this→A→B gives [B, A]; an object with no instantiator gives an
        // empty list.
        for(IMMRObject mmrObj = get___Instantiator(); mmrObj != null; mmrObj = mmrObj.get___Instantiator())
            if(instantiators.size() == 0)
                instantiators.add(mmrObj);
            else
                instantiators.add(0, mmrObj);

        return instantiators;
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
        // This object always reports that it throws on constraint violations.
        return true;
    }

    public void refSetValue(RefObject record, Object value)
    {
        // Resolves the feature by its name. A record that is not a ModelElement (including null)
        // is ignored silently.
        if(record != null && record instanceof ModelElement)
            refSetValue(((ModelElement)record).getName(), value);
    }

    public void refSetValue(String attrName, Object value)
    {
        // A null name is rejected before any comparison.
        if(attrName == null)
            throw new InvalidNameException(attrName);
        if(attrName.compareTo("name") == 0)
        {
            // The value must be a String (or null), or the cast throws ClassCastException. The
            // same holds for VisibilityKind below.
            __name = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(attrName.compareTo("visibility") == 0)
        {
            __visibility = (VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(attrName.compareTo("clientDependency") == 0)
            ___addValues(getClientDependency(), value);
        else
        if(attrName.compareTo("constraint") == 0)
            ___addValues(getConstraint(), value);
        else
        if(attrName.compareTo("importer") == 0)
            ___addValues(getImporter(), value);
        else
        if(attrName.compareTo("namespace") == 0)
            setNamespace((Namespace)value);
        else
        if(attrName.compareTo("parameter") == 0)
            ___addValues(getParameter(), value);
        else
            throw new InvalidCallException(attrName, null, "refSetValue()");
    }

    /**
     * Adds the elements of a collection one by one, or a single object as is.
     */
    private static void ___addValues(Collection target, Object value)
    {
        // A null value is not a Collection, so it is added as a single element.
        if(value instanceof Collection)
            target.addAll((Collection)value);
        else
            target.add(value);
    }

    public Object refGetValue(RefObject record)
    {
        // Unlike the string form, an unknown record type gives null instead of an exception.
        if(record instanceof ModelElement)
            return refGetValue(((ModelElement)record).getName());
        else
            return null;
    }

    public Object refGetValue(String attrName)
    {
        if(attrName == null)
            throw new InvalidNameException(attrName);
        // Each reference feature is fetched by a new association query, not from a field. Unknown
        // names throw InvalidCallException.
        if(attrName.compareTo("name") == 0)
            return __name;
        if(attrName.compareTo("visibility") == 0)
            return __visibility;
        if(attrName.compareTo("clientDependency") == 0)
            return getClientDependency();
        if(attrName.compareTo("constraint") == 0)
            return getConstraint();
        if(attrName.compareTo("importer") == 0)
            return getImporter();
        if(attrName.compareTo("namespace") == 0)
            return getNamespace();
        if(attrName.compareTo("parameter") == 0)
            return getParameter();
        else
            throw new InvalidCallException(attrName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject opName, List params)
        throws RefException
    {
        // Event defines no operations, so both forms return null whatever the arguments.
        return null;
    }

    public Object refInvokeOperation(String opName, List params)
        throws RefException
    {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean bIsInstanceOf = false;
        MofClass mc = (MofClass)objType;
        // The exact-type test compares this object's qualified name with the type's qualified name
        // after Utilities encodes it.
        bIsInstanceOf = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if(!bIsInstanceOf && considerSubtypes)
        {
            MofClass mo = (MofClass)refMetaObject();
            MofClass mcs;
            // Stops at the first supertype of the metaclass whose qualified name equals the
            // type's. These names are compared raw, without the encoding used above.
            for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !bIsInstanceOf; bIsInstanceOf = bIsInstanceOf = mc.getQualifiedName().equals(mcs.getQualifiedName()))
            {
                mcs = (MofClass)i.next();
            }

        }
        return bIsInstanceOf;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The simple class name follows the last '.'. "org.omg.cwm.objectmodel.Behavioral.Event"
        // gives "Event", and a name with no dot is used whole (lastIndexOf returns -1). An
        // immediate package must be resolvable, or p is null.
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
        // The composite chain is walked up; an uncomposited object returns itself.
        RefFeatured searchingFor = this;
        while(searchingFor instanceof RefObject && ((RefObject)searchingFor).refImmediateComposite() != null)
            searchingFor = ((RefObject)searchingFor).refImmediateComposite();
        return searchingFor;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        // This object has no association container of its own; links are reached through the
        // repository.
        return null;
    }

    public void refDelete()
    {
        // The object is detached from its composite first.
        ___composite = null;
        List contexts = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // Copies the non-null parameters into a separate list first, so the loop below does not
        // walk the query result while links are being removed.
        c = (Collection)refGetValue("parameter");
        for(i = c.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
                contexts.add(ro);
        }

        // Added last, so its own links are removed after each parameter has been deleted.
        contexts.add(this);
        for(i = contexts.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                // Parameters are deleted recursively; this object is skipped here, and only its
                // links are removed.
                if(!ro.equals(this))
                    ro.refDelete();
                ___repository.removeAllLinksM1(ro);
            }
        }

        // Removal from the class extent comes last. It relies on the qualified name and package,
        // which link removal does not clear.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    static Class loadClass(String className)
    {
        Class target;
        try
        {
            // A missing class is turned into NoClassDefFoundError, so the static initializer fails
            // with an Error and no checked exception.
            target = Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return target;
    }

    static final long serialVersionUID = 2035059642L;
    protected static final Location ___location;
    protected String ___mofId;
    /**
     * Not serialized; after deserialization it holds no value until set___State or ___copy runs.
     */
    protected transient StateEnum ___state;
    /**
     * Fixed marker returned by get___GeneratorVersion.
     */
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Not serialized; a deserialized object needs set___Repository before it can make any
     * association or package lookup.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    /**
     * Defaults to 0 in every constructor, and is copied by ___copy.
     */
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Not serialized; refImmediatePackage rebuilds it from ___qualifiedNameImmediatePackage when
     * needed.
     */
    protected transient RefPackage ___immediatePackage;
    private String __name;
    private VisibilityKind __visibility;

    // static reference fields for classes used in the class

    static Class refBaseObjectClass;

    // static initializer block

    static
    {
        // The logging location is taken for the RefBaseObject interface, not for this class.
        ___location = Utilities.getUtilities().getLocation(refBaseObjectClass != null ? ((refBaseObjectClass)) : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
    }
}
