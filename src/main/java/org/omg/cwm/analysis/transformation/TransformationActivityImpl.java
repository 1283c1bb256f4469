/*
 * Repository-backed model object for a transformation activity. It keeps four plain attributes
 * (name, visibility, isAbstract, creationDate) in its own fields, and reads or writes each
 * relationship (namespace, owned elements, features, steps, dependencies, constraints, importers)
 * through association container 1 of its repository, addressed by association name. The typed
 * setters and refSetValue record edits through set___State, and refGetValue and refSetValue
 * dispatch on feature-name strings to the same fields and getters. Identity rests only on
 * ___mofId, which equals and hashCode use. refDelete gathers the contained objects, deletes them,
 * removes links, and finally drops this instance from its class.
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

public class TransformationActivityImpl
    implements Serializable, IMMRObject, TransformationActivity
{

    public String getName()
    {
        return __name;
    }

    public void setName(String newValue)
    {
        __name = newValue;
        // The state is not overwritten directly: set___State folds STATE_CHANGED into the current
        // state through StateEnum.changeState, so the result depends on what the state was before.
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

    public boolean isAbstract()
    {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue)
    {
        __isAbstract = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getCreationDate()
    {
        return __creationDate;
    }

    public void setCreationDate(String newValue)
    {
        __creationDate = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Collection getClientDependency()
    {
        // Objects linked to this one at the first end of the DependencyClient association, as
        // returned by the repository's association container 1.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public Collection getConstraint()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public Collection getImporter()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    public Namespace getNamespace()
    {
        // The namespace is the first element of the ElementOwnership first-end query; a null or
        // empty result gives null.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if(list != null && list.size() > 0)
            o = list.iterator().next();
        return (Namespace)o;
    }

    public void setNamespace(Namespace newValue)
    {
        // Adds an ElementOwnership link with this object and newValue; unlike the attribute
        // setters, it does not call set___State.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public Collection getOwnedElement()
    {
        // Owned elements come from the second-end query of the same ElementOwnership association
        // that getNamespace reads from the first end.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public Collection getImportedElement()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    public List getFeature()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    public Collection getStep()
    {
        // Uses exactly the same query as getOwnedElement, so steps and owned elements come back
        // from one lookup; refDelete skips steps it already gathered for that reason.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    /**
     * The object starts in STATE_NEW with a fresh MOF id from Repository.createMofId; the
     * qualified names stay null until they are set through the ___ setters.
     */
    public TransformationActivityImpl(IRepository repository)
    {
        ___state = StateEnum.STATE_NEW;
        ___generatorVersion = "1.1.1";
        ___composite = null;
        ___immediatePackage = null;
        __isAbstract = false;
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * __isAbstract is first reset to false like in the other constructors and then overwritten by
     * the isAbstract argument.
     */
    public TransformationActivityImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract, String creationDate)
    {
        ___state = StateEnum.STATE_NEW;
        ___generatorVersion = "1.1.1";
        ___composite = null;
        ___immediatePackage = null;
        __isAbstract = false;
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
        __creationDate = creationDate;
    }

    /**
     * Sets neither a repository nor a MOF id, so set___Repository and set___MofId must run before
     * equals, hashCode, toString or any association getter; each of these dereferences one of the
     * two fields.
     */
    public TransformationActivityImpl()
    {
        ___state = StateEnum.STATE_NEW;
        ___generatorVersion = "1.1.1";
        ___composite = null;
        ___immediatePackage = null;
        __isAbstract = false;
    }

    public String toString()
    {
        int maxValueLen = 20;
        // The result has the form
        // qualifiedName::mofId(name='…',visibility='…',isAbstract='…',creationDate='…',); a
        // trailing comma stays before the closing parenthesis, and null values print as 'null'.
        String str = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        Object atrV = refGetValue("name");
        String atrValue;
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        // Values longer than 20 characters are cut to their first 20 characters plus "..."; a
        // 25-character name therefore shows 20 characters followed by "...".
        if(atrValue != null && atrValue.length() > 20)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, 20)).append("...").toString();
        str = (new StringBuffer()).append(str).append("name='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        atrV = refGetValue("visibility");
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if(atrValue != null && atrValue.length() > 20)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, 20)).append("...").toString();
        str = (new StringBuffer()).append(str).append("visibility='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        atrV = refGetValue("isAbstract");
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if(atrValue != null && atrValue.length() > 20)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, 20)).append("...").toString();
        str = (new StringBuffer()).append(str).append("isAbstract='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        atrV = refGetValue("creationDate");
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if(atrValue != null && atrValue.length() > 20)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, 20)).append("...").toString();
        str = (new StringBuffer()).append(str).append("creationDate='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        str = (new StringBuffer()).append(str).append(")").toString();
        return str;
    }

    public RefObject refMetaObject()
    {
        // Looks up the metaclass in the repository by its fixed qualified name instead of using
        // the ___metaObject field.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationActivity", false);
    }

    public RefPackage refImmediatePackage()
    {
        // A cached package whose qualified name is the M1 root is reported as null without
        // clearing the cache; with nothing cached, the package is resolved by
        // ___qualifiedNameImmediatePackage from the M1 top-level package and kept, and a root name
        // is never resolved.
        if(___immediatePackage != null)
        {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        // With no enclosing package, or with the root as the parent, the M1 top-level package of
        // the repository is returned as the outermost package.
        RefPackage rp = refImmediatePackage();
        if(rp == null)
            return ___repository.getTopLevelPackageM1();
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // Climbs one step through the parent's own refOutermostPackage and keeps the parent itself
        // when that call yields null.
        if(rp != null && !rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        // Constraint checking is delegated to a new Verifyer; deepVerify is passed through
        // unchanged.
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

    public boolean equals(Object other)
    {
        // Accepts either another RefBaseObject, compared by its refMofId, or a raw String MOF id;
        // any other argument leaves otherMofId null, so the result is false.
        String otherMofId = null;
        if(other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else
        if(other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Hashes only the MOF id, which keeps it consistent with equals.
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
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return "1.1.1";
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

    /**
     * Copies identity, repository, package information and audit data from o; the composite is
     * cleared, state and instantiator are left as they are, and the four attributes are copied
     * only when o is a TransformationActivity.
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
        if(o instanceof TransformationActivity)
        {
            __name = ((TransformationActivity)o).getName();
            __visibility = ((TransformationActivity)o).getVisibility();
            __isAbstract = ((TransformationActivity)o).isAbstract();
            __creationDate = ((TransformationActivity)o).getCreationDate();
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
        // The M1 root package is stored as null, so refImmediatePackage falls back to resolving by
        // ___qualifiedNameImmediatePackage.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        // Walks up the instantiator chain and inserts each ancestor at the front: with direct
        // instantiator B instantiated by C, the list goes [B] and then [C, B], the farthest
        // ancestor first.
        for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);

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
        // A feature that is not a ModelElement is ignored without an error.
        if(feature != null && (feature instanceof ModelElement))
            refSetValue(((ModelElement)feature).getName(), value);
    }

    public void refSetValue(String featureName, Object value)
    {
        // Null names raise InvalidNameException and unknown names raise InvalidCallException; the
        // four attributes are assigned with casts, so a value of the wrong type throws
        // ClassCastException, and a null isAbstract throws NullPointerException on unboxing.
        if(featureName == null)
            throw new InvalidNameException(featureName);
        if(featureName.compareTo("name") == 0)
        {
            __name = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("visibility") == 0)
        {
            __visibility = (VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("isAbstract") == 0)
        {
            __isAbstract = ((Boolean)value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("creationDate") == 0)
        {
            __creationDate = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("clientDependency") == 0)
            getClientDependency().addAll((Collection)value);
        else
        if(featureName.compareTo("constraint") == 0)
            getConstraint().addAll((Collection)value);
        else
        if(featureName.compareTo("importer") == 0)
            getImporter().addAll((Collection)value);
        else
        if(featureName.compareTo("namespace") == 0)
            setNamespace((Namespace)value);
        else
        if(featureName.compareTo("ownedElement") == 0)
            getOwnedElement().addAll((Collection)value);
        else
        if(featureName.compareTo("importedElement") == 0)
            getImportedElement().addAll((Collection)value);
        else
        if(featureName.compareTo("feature") == 0)
            getFeature().addAll((List)value);
        else
        if(featureName.compareTo("step") == 0)
            getStep().addAll((Collection)value);
        else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(RefObject feature)
    {
        // Unlike refSetValue's ModelElement check, a non-ModelElement feature here returns null
        // instead of throwing.
        if(feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        else
            return null;
    }

    public Object refGetValue(String featureName)
    {
        if(featureName == null)
            throw new InvalidNameException(featureName);
        if(featureName.compareTo("name") == 0)
            return __name;
        if(featureName.compareTo("visibility") == 0)
            return __visibility;
        // The primitive flag is boxed so that it can be returned as an Object.
        if(featureName.compareTo("isAbstract") == 0)
            return new Boolean(__isAbstract);
        if(featureName.compareTo("creationDate") == 0)
            return __creationDate;
        if(featureName.compareTo("clientDependency") == 0)
            return getClientDependency();
        if(featureName.compareTo("constraint") == 0)
            return getConstraint();
        if(featureName.compareTo("importer") == 0)
            return getImporter();
        if(featureName.compareTo("namespace") == 0)
            return getNamespace();
        if(featureName.compareTo("ownedElement") == 0)
            return getOwnedElement();
        if(featureName.compareTo("importedElement") == 0)
            return getImportedElement();
        if(featureName.compareTo("feature") == 0)
            return getFeature();
        if(featureName.compareTo("step") == 0)
            return getStep();
        else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
    {
        // Both overloads perform no operation and return null for every request.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException
    {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        // objType must be a MofClass or a ClassCastException follows; the exact match compares
        // ___qualifiedName with the encoded form of the metaclass's qualified name.
        MofClass mc = (MofClass)objType;
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if(!flag && considerSubtypes)
        {
            MofClass mo = (MofClass)refMetaObject();
            MofClass mcs;
            // The update clause runs after the body has fetched the next supertype, so each
            // supertype is tested by plain qualified name and the loop stops at the first match.
            for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName()))
                mcs = (MofClass)i.next();

        }
        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The class name is the text after the last '.'; "a.b.TransformationActivity" gives
        // "TransformationActivity", and a name without a dot gives the whole name, because
        // lastIndexOf returns -1. refImmediatePackage must not be null here.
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
        // Returns this object even when ___composite is set.
        return this;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    public void refDelete()
    {
        ___composite = null;
        // Owned elements, then features, then steps not already gathered are collected into one
        // list, and this object is added last.
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        c = (Collection)refGetValue("ownedElement");
        i = c.iterator();
        while(i.hasNext()) 
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }
        c = (Collection)refGetValue("feature");
        i = c.iterator();
        while(i.hasNext()) 
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }
        c = (Collection)refGetValue("step");
        i = c.iterator();
        while(i.hasNext()) 
        {
            ro = (RefObject)i.next();
            if(ro != null && !list.contains(ro))
                list.add(ro);
        }
        list.add(this);
        i = list.iterator();
        while(i.hasNext()) 
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                // Every gathered object other than this one is deleted recursively, and the links
                // of every gathered object, this one included, are removed from the repository.
                if(!ro.equals(this))
                    ro.refDelete();
                ___repository.removeAllLinksM1(ro);
            }
        }
        // Removing the instance from its class comes last; refClass still needs the immediate
        // package to resolve at this point.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class surfaces as the unchecked NoClassDefFoundError, so the static
            // initializer can call this method without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static final long serialVersionUID = 2024630168L;
    protected static final Location ___location;
    /**
     * The MOF id is the only basis of equals and hashCode.
     */
    protected String ___mofId;
    /**
     * Transient, so after deserialization the state is null until set___State is called.
     */
    protected transient StateEnum ___state;
    protected final String ___generatorVersion;
    /**
     * Transient; a deserialized object needs set___Repository before any association or metaobject
     * lookup.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and cleared by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used by toString, refIsInstanceOf and refClass; refClass takes the simple class name from
     * it.
     */
    protected String ___qualifiedName;
    /**
     * Lets refImmediatePackage resolve ___immediatePackage lazily when that transient field is
     * null.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage;
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract;
    private String __creationDate;
    static Class refBaseObjectClass;

    static 
    {
        // Gets the logging Location for RefBaseObject and loads that class into refBaseObjectClass
        // on first use.
        ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    }
}
