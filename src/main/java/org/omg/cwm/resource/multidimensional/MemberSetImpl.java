/*
 * A MemberSet model element kept in a metadata repository. Its own attributes, name and
 * visibility, live in fields. Every relationship (client dependencies, constraints, importers,
 * owning namespace, owned and imported elements, owning dimension) is fetched on each call from
 * the repository's association container 1, by association name with this object as one end. The
 * reflective refGetValue and refSetValue dispatch by feature name onto those same fields and
 * getters, and toString reads through refGetValue. Identity is the MOF id alone. Attribute changes
 * pass through StateEnum.changeState, while adding links leaves the state alone.
 */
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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MemberSetImpl
    implements Serializable, IMMRObject, MemberSet
{

    /**
     * Constructor for a fresh instance: it binds the repository and draws a new MOF id. Name and
     * visibility stay null, and the state starts as STATE_NEW from the field initializer.
     */
    public MemberSetImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getName()
    {
        return __name;
    }

    public void setName(String newValue)
    {
        __name = newValue;
        // The state is combined with the current one through set___State rather than overwritten,
        // so the result follows StateEnum's transition rules.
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
        // Each call runs a new query on container 1. refSetValue adds elements straight to the
        // collection returned here.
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
        // This is a single-valued end: the first element of the query result is returned, or null
        // when the result is null or empty, and any further links are ignored.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if(list != null && list.size() > 0)
        {
            o = list.iterator().next();
        }
        return (Namespace)o;
    }

    public void setNamespace(Namespace newValue)
    {
        // This adds a link and removes no earlier ElementOwnership link, so getNamespace reports
        // whichever owner the query lists first. The state is not marked changed.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public Collection getOwnedElement()
    {
        // This uses the same ElementOwnership association as getNamespace, queried from the other
        // end, so owner and owned elements share one set of links.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public Collection getImportedElement()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    public Dimension getDimension()
    {
        // This follows the same first-element rule as getNamespace, over the
        // DimensionOwnsMemberSets association.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Multidimensional.DimensionOwnsMemberSets", this);
        Object o = null;
        if(list != null && list.size() > 0)
        {
            o = list.iterator().next();
        }
        return (Dimension)o;
    }

    public void setDimension(Dimension newValue)
    {
        // Like setNamespace, this only adds a DimensionOwnsMemberSets link and does not mark the
        // state changed.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Multidimensional.DimensionOwnsMemberSets", this, newValue);
    }

    /**
     * The repository and MOF id stay null here. They must be set, via set___Repository and
     * set___MofId or via ___copy, before equals, hashCode or any association query is used.
     */
    public MemberSetImpl()
    {
    }

    /**
     * This sets the initial name and visibility directly, so the state stays STATE_NEW instead of
     * going through set___State.
     */
    public MemberSetImpl(IRepository repository, String name, VisibilityKind visibility)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
    }

    public String toString()
    {
        // The output has the form qualifiedName::mofId(name='...',visibility='...',) with a
        // trailing comma after each attribute. A null value prints as null. A value longer than 20
        // characters keeps its first 20 and gains "...", so a 25-character name prints as 23
        // characters.
        int maxValueLen = 20;
        String str = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        Object atrV = refGetValue("name");
        String atrValue;
        if(atrV == null)
        {
            atrValue = null;
        } else
        {
            atrValue = atrV.toString();
        }
        if(atrValue != null && atrValue.length() > maxValueLen)
        {
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = (new StringBuffer()).append(str).append("name='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        atrV = refGetValue("visibility");
        if(atrV == null)
        {
            atrValue = null;
        } else
        {
            atrValue = atrV.toString();
        }
        if(atrValue != null && atrValue.length() > maxValueLen)
        {
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        }
        str = (new StringBuffer()).append(str).append("visibility='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        str = (new StringBuffer()).append(str).append(")").toString();
        return str;
    }

    public RefObject refMetaObject()
    {
        // The metamodel class is looked up by its fixed qualified name on each call; the cached
        // ___metaObject field is not consulted.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.MemberSet", false);
    }

    public RefPackage refImmediatePackage()
    {
        // A cached package that is the M1 root is reported as null. With no cache, the package is
        // resolved from the stored qualified package name under the top-level M1 package and
        // cached. If that name is null or is the root name, null is returned.
        if(___immediatePackage != null)
        {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        } else
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        // With no containing package, or when the package is the M1 root, the repository's M1
        // top-level package is outermost.
        RefPackage rp = refImmediatePackage();
        if(rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // The method recurses into the package's own outermost package, and keeps the immediate
        // package when that call gives null.
        if(rp != null && !rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null)
            {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
        // Verification is delegated to a new Verifyer, with deepVerify passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        // Every association query reads this field, so after a repository swap all relationship
        // getters query the new repository.
        ___repository = repository;
    }


    /**
     * Equality is by MOF id only. Any RefBaseObject whose refMofId matches counts as equal, and so
     * does a String equal to the id. Any other argument compares the id with null and gives false.
     * hashCode uses the same id, so the two stay consistent.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if(other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else
        if(other instanceof String)
        {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        // This is true only while the tracked state is exactly STATE_CHANGED, after changeState
        // has combined the requests.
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
     * Identity, repository, naming, package and audit fields are taken from the source. The
     * composite is cleared rather than copied, and state and instantiator keep their current
     * values. Name and visibility are copied only when the source is a MemberSet.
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
        if(o instanceof MemberSet)
        {
            __name = ((MemberSet)o).getName();
            __visibility = ((MemberSet)o).getVisibility();
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(String mofId)
    {
        // The MOF id drives equals and hashCode, so changing it while the object sits in a
        // hash-based collection leaves it under the old hash.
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
        // The M1 root package is normalized to null, which matches refImmediatePackage treating
        // the root as no package.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        } else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators()
    {
        // The method walks the instantiator chain upward and inserts each parent at the front, so
        // the list runs from the farthest ancestor to the direct instantiator. For example, if A
        // instantiated this and B instantiated A, the result is [B, A]. The result is empty when
        // there is no instantiator, and the chain must end in null for the loop to stop.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while(parent != null) 
        {
            if(list.size() == 0)
            {
                list.add(parent);
            } else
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

    public void refSetValue(RefObject feature, Object value)
    {
        // Only ModelElement features are forwarded, by their name. Any other feature, or null, is
        // ignored without an exception, unlike the String form.
        if(feature != null && (feature instanceof ModelElement))
        {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * Reflective setter. A null or unknown feature name throws. Multi-valued features add each
     * element of a given collection, or a single given object, to the queried list, and namespace
     * and dimension add a link instead of replacing one.
     */
    public void refSetValue(String featureName, Object value)
    {
        if(featureName == null)
        {
            // A null name is rejected before any comparison, so compareTo never sees null.
            throw new InvalidNameException(featureName);
        }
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
        if(featureName.compareTo("clientDependency") == 0)
        {
            addToLinks(getClientDependency(), value);
        } else
        if(featureName.compareTo("constraint") == 0)
        {
            addToLinks(getConstraint(), value);
        } else
        if(featureName.compareTo("importer") == 0)
        {
            addToLinks(getImporter(), value);
        } else
        if(featureName.compareTo("namespace") == 0)
        {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else
        if(featureName.compareTo("ownedElement") == 0)
        {
            addToLinks(getOwnedElement(), value);
        } else
        if(featureName.compareTo("importedElement") == 0)
        {
            addToLinks(getImportedElement(), value);
        } else
        if(featureName.compareTo("dimension") == 0)
        {
            setDimension((org.omg.cwm.resource.multidimensional.Dimension)value);
        } else
        {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * A Collection value is merged element by element, and any other value, null included, is
     * added as one element. For example, a list of two constraints adds two, while a single
     * constraint adds one.
     */
    private static void addToLinks(Collection links, Object value)
    {
        if(value instanceof Collection) links.addAll((Collection)value); else links.add(value);
    }

    public Object refGetValue(RefObject feature)
    {
        // A feature that is not a ModelElement yields null instead of an exception.
        if(feature instanceof ModelElement)
        {
            return refGetValue(((ModelElement)feature).getName());
        } else
        {
            return null;
        }
    }

    public Object refGetValue(String featureName)
    {
        if(featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        // Names match exactly and are case-sensitive. The same nine feature names are accepted
        // here and by refSetValue, and any other name throws InvalidCallException.
        if(featureName.compareTo("name") == 0)
        {
            return __name;
        }
        if(featureName.compareTo("visibility") == 0)
        {
            return __visibility;
        }
        if(featureName.compareTo("clientDependency") == 0)
        {
            return getClientDependency();
        }
        if(featureName.compareTo("constraint") == 0)
        {
            return getConstraint();
        }
        if(featureName.compareTo("importer") == 0)
        {
            return getImporter();
        }
        if(featureName.compareTo("namespace") == 0)
        {
            return getNamespace();
        }
        if(featureName.compareTo("ownedElement") == 0)
        {
            return getOwnedElement();
        }
        if(featureName.compareTo("importedElement") == 0)
        {
            return getImportedElement();
        }
        if(featureName.compareTo("dimension") == 0)
        {
            return getDimension();
        } else
        {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
        throws RefException
    {
        // No operations are supported, so any request returns null.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args)
        throws RefException
    {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // objType must be a MofClass. This object's stored qualified name is compared with the
        // encoded qualified name of objType.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if(!flag && considerSubtypes)
        {
            // When there is no direct match and subtypes count, the supertypes of this object's
            // metaclass are scanned, stopping at the first whose qualified name equals objType's.
            MofClass mo = (MofClass)refMetaObject();
            Iterator i;
            MofClass mcs;
            for(i = mo.allSupertypes().iterator(); i.hasNext() && !flag; flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName()))
            {
                mcs = (MofClass)i.next();
            }
        }
        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The simple class name is the part after the last '.', so "a.b.MemberSet" gives
        // "MemberSet"; a name without a dot is used whole. The immediate package must be non-null
        // here.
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
        // The method climbs through immediate composites while each step is a RefObject that has
        // one, and returns this object itself when it has no composite.
        RefFeatured outer = this;
        while(outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
            outer = ((RefObject)outer).refImmediateComposite();
        return outer;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    public void refDelete()
    {
        ___composite = null;
        java.util.List list = new LinkedList();
        java.util.Collection c = null;
        Iterator i = null;
        Object ro = null;
        // The owned elements are copied into a separate list before any link is removed, so
        // removing ElementOwnership links below cannot change which elements get deleted.
        c = (java.util.Collection)refGetValue("ownedElement");
        for(i = c.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                list.add(ro);
            }
        }

        // This object is added last, so its links are removed only after every owned element has
        // been handled.
        list.add(this);
        RefObject ro_ = null;
        i = list.iterator();
        while(i.hasNext()) 
        {
            ro_ = (RefObject)i.next();
            if(ro_ != null)
            {
                // The recursive delete skips this object, which would otherwise call refDelete on
                // itself again. Its own links are still removed by the next step.
                if(!ro_.equals(this))
                {
                    ro_.refDelete();
                }
                ___repository.removeAllLinksM1(ro_);
            }
        }
        // The instance is dropped through its class proxy, found by refClass, which must implement
        // IRefClass.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * A ClassNotFoundException is turned into a NoClassDefFoundError with the same message. Here
     * this is used only to initialize ___location.
     */
    static Class classForName(String className)
    {
        Class class_;
        try
        {
            class_ = Class.forName(className);
        }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
        return class_;
    }

    static final long serialVersionUID = 1254526344L;
    protected String ___mofId;
    /**
     * Transient fields are not serialized, and their initializers do not run on deserialization.
     * After reading an object back, state, repository, composite, instantiator and package are
     * null until they are set again.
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
    /**
     * This dotted name is read by toString, refClass and refIsInstanceOf; the segment after the
     * last dot is the class name.
     */
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    private String __name;
    private VisibilityKind __visibility;
    static Class refBaseObjectClass;
    /**
     * The logging location for the RefBaseObject interface is resolved once, when the class loads,
     * and the cached Class is kept in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

}
