/*
 * Implements a MiningSettings model element held in a repository. Its five plain attributes (name,
 * visibility, isAbstract, function, algorithm) live in fields, while its references are looked up
 * by association name in the repository's associations container number 1. Attribute setters and
 * refSetValue ask set___State for STATE_CHANGED. The reflective refGetValue/refSetValue dispatch
 * on feature names to the same fields and queries, and toString reads through refGetValue.
 * Identity is the MOF id, so equals and hashCode need it set, which the no-argument constructor
 * does not do.
 */
package org.omg.cwm.analysis.datamining;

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

@SuppressWarnings("deprecation")
public class MiningSettingsImpl
    implements Serializable, IMMRObject, MiningSettings
{

    static final long serialVersionUID = 719149427L;
    /**
     * Identity used by equals and hashCode; stays null after the no-argument constructor until
     * set___MofId or ___copy assigns it.
     */
    protected String ___mofId;
    /**
     * Transient, so after Java deserialization this field is null rather than STATE_NEW, because
     * field initializers do not run then.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Every association getter, refMetaObject and refDelete dereference this; being transient, it
     * must be restored through set___Repository after deserialization.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite, and reset to null by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Head of the chain that get___ListOfInstantiators walks through get___Instantiator.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * refClass takes the part after the last '.', refIsInstanceOf compares it with an encoded MOF
     * name, and toString prints it first.
     */
    protected String ___qualifiedName;
    /**
     * Lets refImmediatePackage resolve the package lazily when no package object is cached.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract = false;
    private String __function;
    private String __algorithm;

    /**
     * Leaves the MOF id and repository null; they must be supplied before equals, hashCode or any
     * association query is used.
     */
    public MiningSettingsImpl()
    {}

    /**
     * Only a fresh MOF id is set; the state stays STATE_NEW.
     */
    public MiningSettingsImpl(IRepository repository)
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
        // As in every attribute setter, the field is written first and then STATE_CHANGED is
        // requested; StateEnum.changeState decides the state that actually results.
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

    public boolean isAbstract()
    {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue)
    {
        __isAbstract = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getFunction()
    {
        return __function;
    }

    public void setFunction(String newValue)
    {
        __function = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getAlgorithm()
    {
        return __algorithm;
    }

    public void setAlgorithm(String newValue)
    {
        __algorithm = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Collection getClientDependency()
    {
        // refSetValue adds new links straight into the collection this returns.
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
        // The association is queried from this object's end; the first element found is taken, and
        // a null or empty result gives null.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if(list != null && list.size() > 0)
            o = list.iterator().next();
        return (Namespace)o;
    }

    public void setNamespace(Namespace newValue)
    {
        // Adds a link but, unlike the attribute setters, does not call set___State.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public Collection getOwnedElement()
    {
        // Uses the same ElementOwnership association as getNamespace but queries the other end,
        // which yields the elements this object owns.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public List getFeature()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    public Collection getAttributeUsage()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage", this);
    }

    public MiningDataSpecification getDataSpecification()
    {
        // As in getNamespace, a null or empty result gives null, otherwise the first linked
        // element is returned.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput", this);
        Object o = null;
        if(list != null && list.size() > 0)
            o = list.iterator().next();
        return (MiningDataSpecification)o;
    }

    public void setDataSpecification(MiningDataSpecification newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsInput", this, newValue);
    }

    /**
     * Fields are assigned directly without set___State, so a new object keeps STATE_NEW.
     */
    public MiningSettingsImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract, String function, String algorithm)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
        __function = function;
        __algorithm = algorithm;
    }

    public String toString()
    {
        int maxValueLen = 20;
        // The output reads
        // qualifiedName::mofId(name='...',visibility='...',isAbstract='...',function='...',algorithm='...',)
        // and a null value prints as null.
        String str = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        Object atrV = refGetValue("name");
        String atrValue;
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        // Values longer than 20 characters are cut to their first 20 characters plus "..."; a
        // 25-character name prints as 20 characters followed by ....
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
        atrV = refGetValue("function");
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if(atrValue != null && atrValue.length() > 20)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, 20)).append("...").toString();
        str = (new StringBuffer()).append(str).append("function='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(',').toString();
        atrV = refGetValue("algorithm");
        if(atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if(atrValue != null && atrValue.length() > 20)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, 20)).append("...").toString();
        str = (new StringBuffer()).append(str).append("algorithm='").append(atrValue).append("'").toString();
        // A comma follows every attribute, including the last, so the text ends with ',)'.
        str = (new StringBuffer()).append(str).append(',').toString();
        str = (new StringBuffer()).append(str).append(")").toString();
        return str;
    }

    public RefObject refMetaObject()
    {
        // Looked up by a fixed M2 name on every call.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningSettings", false);
    }

    public RefPackage refImmediatePackage()
    {
        // A cached root package counts as no package and gives null; otherwise the cache is used,
        // or filled once from ___qualifiedNameImmediatePackage when that name is set and is not
        // the root.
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
     * With no immediate package, or with the root package, the repository's M1 top-level package
     * is returned.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if(rp == null)
            return ___repository.getTopLevelPackageM1();
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // Climbs through the package's own refOutermostPackage and keeps the immediate package if
        // that call returns null.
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
        // A new Verifyer is created on each call and given this object.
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

    public boolean equals(Object other)
    {
        // Matches a RefBaseObject by its refMofId or a String holding the same id; any other
        // argument leaves otherMofId null, so the result is false.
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
        // Agrees with equals because both use only the MOF id.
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
        // The requested state passes through StateEnum.changeState together with the current one.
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

    public void ___copy(IMMRObject o)
    {
        // Copies the identity, repository, package and audit metadata; the composite is cleared,
        // and the state and instantiator are left as they were.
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
        // Attribute values are taken only from another MiningSettings; links remain in the
        // repository and are not copied.
        if(o instanceof MiningSettings)
        {
            __name = ((MiningSettings)o).getName();
            __visibility = ((MiningSettings)o).getVisibility();
            __isAbstract = ((MiningSettings)o).isAbstract();
            __function = ((MiningSettings)o).getFunction();
            __algorithm = ((MiningSettings)o).getAlgorithm();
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
        // The root package is stored as null, so refImmediatePackage treats it the same as having
        // no package.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        // Each instantiator further up the chain is inserted at index 0, so the outermost comes
        // first: with this→A→B the list becomes [A] and then [B, A].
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
        // Returns true unconditionally.
        return true;
    }

    public void refSetValue(RefObject feature, Object value)
    {
        // Only ModelElement features are resolved, by their name; any other feature, including
        // null, is ignored without error.
        if(feature != null && (feature instanceof ModelElement))
            refSetValue(((ModelElement)feature).getName(), value);
    }

    /**
     * Wrong value types raise ClassCastException, and a null value for isAbstract raises
     * NullPointerException. Multi-valued features add the members of a collection, or a single
     * object itself.
     */
    public void refSetValue(String featureName, Object value)
    {
        // A null name raises InvalidNameException before any comparison.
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
        if(featureName.compareTo("function") == 0)
        {
            __function = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("algorithm") == 0)
        {
            __algorithm = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("clientDependency") == 0)
            addToLinks(getClientDependency(), value);
        else
        if(featureName.compareTo("constraint") == 0)
            addToLinks(getConstraint(), value);
        else
        if(featureName.compareTo("importer") == 0)
            addToLinks(getImporter(), value);
        else
        if(featureName.compareTo("namespace") == 0)
            setNamespace((Namespace)value);
        else
        if(featureName.compareTo("ownedElement") == 0)
            addToLinks(getOwnedElement(), value);
        else
        if(featureName.compareTo("feature") == 0)
            addToLinks(getFeature(), value);
        else
        if(featureName.compareTo("attributeUsage") == 0)
            addToLinks(getAttributeUsage(), value);
        else
        if(featureName.compareTo("dataSpecification") == 0)
            setDataSpecification((MiningDataSpecification)value);
        else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        // A Collection contributes its elements; any other value, null included, is added as a
        // single element.
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    public Object refGetValue(RefObject feature)
    {
        // Unlike the String overload, a feature that is not a ModelElement gives null instead of
        // an exception.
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
        // The primitive flag is boxed into a new Boolean on every call.
        if(featureName.compareTo("isAbstract") == 0)
            return new Boolean(__isAbstract);
        if(featureName.compareTo("function") == 0)
            return __function;
        if(featureName.compareTo("algorithm") == 0)
            return __algorithm;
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
        if(featureName.compareTo("feature") == 0)
            return getFeature();
        if(featureName.compareTo("attributeUsage") == 0)
            return getAttributeUsage();
        if(featureName.compareTo("dataSpecification") == 0)
            return getDataSpecification();
        else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
    {
        // Returns null for any operation and arguments.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException
    {
        // Returns null whatever name and arguments are given.
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        // objType must be a MofClass, otherwise this cast throws ClassCastException.
        MofClass mc = (MofClass)objType;
        // The direct check compares the stored name with the encoded form of the type's qualified
        // name.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if(!flag && considerSubtypes)
        {
            MofClass mo = (MofClass)refMetaObject();
            // The supertype walk compares plain qualified names and stops at the first match.
            for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;)
            {
                MofClass mcs = (MofClass)i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }

        }
        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // For a qualified name like a.b.MiningSettings the class name is MiningSettings; with no
        // '.', lastIndexOf gives -1 and the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // Requires refImmediatePackage to return a package, otherwise this call throws
        // NullPointerException.
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public RefFeatured refOutermostComposite()
    {
        // Returns this object itself, whatever ___composite holds.
        return this;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        // Returns null; association queries go through the repository instead.
        return null;
    }

    public void refDelete()
    {
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // Owned elements, features and attribute usages are first collected into a separate list,
        // so no deletion runs while these association collections are being iterated.
        c = (Collection)refGetValue("ownedElement");
        for(i = c.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }

        c = (Collection)refGetValue("feature");
        for(i = c.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }

        c = (Collection)refGetValue("attributeUsage");
        for(i = c.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
                list.add(ro);
        }

        // This object is added last so that its own links are removed after those of its parts.
        list.add(this);
        for(i = list.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                // This object is skipped here to avoid calling refDelete on itself again; only its
                // links are removed.
                if(!ro.equals(this))
                    ro.refDelete();
                ___repository.removeAllLinksM1(ro);
            }
        }

        // Finally the instance is removed from its class, which needs the immediate package that
        // refClass resolves.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class refBaseObjectClass;

    protected static final Location ___location;

    static 
    {
        // The logging location is keyed to the RefBaseObject interface, whose Class object is
        // cached in refBaseObjectClass.
        ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    }
}
