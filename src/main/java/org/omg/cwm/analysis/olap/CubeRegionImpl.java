/*
 * Implements a repository-managed model element for a cube region. It keeps five attribute values
 * (name, visibility and three flags) in its own fields and reads or writes every association end
 * through associations container 1 of the repository it was built with. Each typed attribute
 * setter records a change through set___State. The reflective refGetValue and refSetValue map
 * feature names onto those typed accessors, and toString is built from refGetValue. refDelete
 * gathers the parts owned through four association ends, deletes them, strips their links and then
 * removes this instance from its class proxy.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;

public class CubeRegionImpl
    implements java.io.Serializable, IMMRObject, org.omg.cwm.analysis.olap.CubeRegion
{
    /**
     * The transient fields are not written on serialization, so they come back null after
     * deserialization and are not reset by their initializers; ___repository has to be set again
     * with set___Repository before any association query.
     */
    static final long serialVersionUID = -816721559L;

    //
    //------------------------------------------------------------------
    // Attribute
    //------------------------------------------------------------------
    //

    public java.lang.String getName()
    {
        // Read from the local field with no repository access; it is null until it is set, passed
        // to a constructor or copied by ___copy.
        return __name;
    }

    public void setName(java.lang.String newValue)
    {
        __name = newValue;
        // The new state is whatever StateEnum.changeState derives from the current state and
        // STATE_CHANGED, so a new object does not simply become changed; the other attribute
        // setters follow the same rule.
        set___State(StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
    {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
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

    public boolean isReadOnly()
    {
        return __isReadOnly;
    }

    public void setReadOnly(boolean newValue)
    {
        __isReadOnly = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isFullyRealized()
    {
        return __isFullyRealized;
    }

    public void setFullyRealized(boolean newValue)
    {
        __isFullyRealized = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    //
    //-----------------------------------------------
    //   from repository
    //-----------------------------------------------
    //

    public java.util.Collection getClientDependency()
    {
        // The association is named by its qualified string, and this element is passed as the
        // known end; the collection holds the elements linked at the other end.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public java.util.Collection getConstraint()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public java.util.Collection getImporter()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    public org.omg.cwm.objectmodel.core.Namespace getNamespace()
    {
        // Namespace is single-valued, but the query yields a list; the first element is taken, an
        // empty or null list gives null, and a non-Namespace element would fail the cast.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0)
        {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
    {
        // The ownership link is added through refAddLink with this element and the namespace;
        // whether an earlier owner link is replaced is decided by the container, not here.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public java.util.Collection getOwnedElement()
    {
        // Uses the same ElementOwnership association as getNamespace, but queries the second end,
        // so it yields the elements this one owns rather than its owner.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public java.util.List getFeature()
    {
        // Features come back as a List, so their order as kept by the container is visible to
        // callers.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    public java.util.Collection getMemberSelectionGroup()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.CubeRegionOwnsMemberSelectionGroups", this);
    }

    public org.omg.cwm.analysis.olap.Cube getCube()
    {
        // Same single-valued pattern as getNamespace: first linked cube or null when there is no
        // link.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.CubeOwnsCubeRegions", this);
        Object o = null;
        if (list != null && list.size() > 0)
        {
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.olap.Cube) o;
    }

    public void setCube(org.omg.cwm.analysis.olap.Cube newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.CubeOwnsCubeRegions", this, newValue);
    }

    public java.util.List getCubeDeployment()
    {
        // The deployments are also returned as a List; refDelete walks this list to delete each
        // deployment with the region.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.CubeRegionOwnsCubeDeployments", this);
    }

    //
    //------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------
    //

    /**
     *  constructor only for framework methods
     **/
    public CubeRegionImpl()
    {
    }

    /**
     *  constructor only for framework methods
     **/
    public CubeRegionImpl(final IRepository repository)
    {
        // Note: repository should never be null!
        ___repository = repository;
        // The new MofId is the object's identity: equals and hashCode use nothing else.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    //
    //------------------------------------------------------------------
    // Implementation of RefObject
    //------------------------------------------------------------------
    //

    public String toString()
    {
        java.lang.String str;
        java.lang.String atrValue;
        final int maxValueLen = 20;
        java.lang.Object atrV;

        // Output looks like
        // qualifiedName::mofId(name='x',visibility='y',isAbstract='false',isReadOnly='false',isFullyRealized='true',)
        // with every value read back through refGetValue.
        str = ___qualifiedName + "::" + ___mofId + "(";

        // A null name is printed as 'null', because the null atrValue is concatenated as it is.
        atrV = refGetValue("name");
        if (atrV == null)
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        // Long values are cut to 20 characters plus "..."; a 25-character name such as
        // "abcdefghijklmnopqrstuvwxy" prints as 'abcdefghijklmnopqrst...'.
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
        {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "name" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("visibility");
        if (atrV == null)
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
        {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "visibility" + "='" + atrValue + "'";
        str = str + ',';

        // The boolean flags come back boxed from refGetValue, so they print as 'true' or 'false'
        // and are never truncated.
        atrV = refGetValue("isAbstract");
        if (atrV == null)
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
        {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "isAbstract" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("isReadOnly");
        if (atrV == null)
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
        {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "isReadOnly" + "='" + atrValue + "'";
        str = str + ',';

        atrV = refGetValue("isFullyRealized");
        if (atrV == null)
        {
            atrValue = null;
        }
        else
        {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen))
        {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "isFullyRealized" + "='" + atrValue + "'";
        str = str + ',';
        str = str + ")";
        return str;
    }

    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // The metaobject is looked up by the fixed M2 qualified name for this class rather than
        // stored on the instance.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeRegion", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // A cached package that is the M1 root counts as no package, so null is returned in place
        // of the root.
        if (___immediatePackage != null)
        {
            // we found it
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
            else
            {
                // we found it and it is a real package
                return ___immediatePackage;
            }
        }
        // Resolves the package lazily from its qualified name through the top-level M1 package and
        // caches it; a null name or the root name leaves the field, and so the result, null.
        if (___qualifiedNameImmediatePackage != null)
        {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp;
        javax.jmi.reflect.RefPackage rp_;
        rp = refImmediatePackage();
        // With no real immediate package, the M1 top-level package is the outermost one.
        if (rp == null)
        {
            // With no real immediate package, the repository's M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }

        // Climbs by asking the immediate package for its own outermost package; if that yields
        // null, the immediate package itself is returned.
        if ((rp != null) && (!rp.equals(this)))
        {
            rp_ = rp.refOutermostPackage();
            if (rp_ != null)
            {
                rp = rp_;
            }
        }

        return rp;
    }

    public java.lang.String refMofId()
    {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new Verifyer is created for each call, and it checks this object, going deeper when
        // deepVerify is set.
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
        String otherMofId = null;

        // Identity is by MofId only: any RefBaseObject with the same MofId is equal, and a plain
        // String is compared directly, so equals("id-1") is true when this MofId is "id-1".
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String)other;
        }

        // Any other argument type, null included, leaves otherMofId null, so the comparison yields
        // false.
        return (___mofId.equals(otherMofId));
    }

    public int hashCode()
    {
        // Hashes the MofId alone, in step with equals.
        return (___mofId.hashCode());
    }

    //
    //------------------------------------------------------------------
    // Additional Constructors
    //------------------------------------------------------------------
    //
    public CubeRegionImpl(final IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, boolean isReadOnly, boolean isFullyRealized)
    {
        // Note: repository should never be null!
        ___repository = repository;
        // The attribute fields are set directly rather than through the setters, so set___State is
        // not called and the state stays STATE_NEW from the field initializer.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        {
            this.__name = name;
            this.__visibility = visibility;
            this.__isAbstract = isAbstract;
            this.__isReadOnly = isReadOnly;
            this.__isFullyRealized = isFullyRealized;
        }
    }

    /**
     * When <code>true</code>, M1 constraint violations throw exceptions
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    //
    //------------------------------------------------------------------
    // Object implementation
    //------------------------------------------------------------------
    //

    public boolean is___Changed()
    {
        // True only for the exact STATE_CHANGED value; a new object reports false here even after
        // setters run if changeState kept it new.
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
        // The state is combined through StateEnum.changeState instead of being overwritten, so the
        // requested value is not stored as it is.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    //
    //------------------------------------------------------------------
    // RefObject
    //------------------------------------------------------------------
    //

    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
    {
        // A feature that is not a ModelElement is ignored silently, with no exception, unlike an
        // unknown name in the String overload.
        if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
        {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value)
    {

        // A null feature name is rejected up front, before any comparison could dereference it.
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0)
        {
            this.__name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0)
        {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("isAbstract") == 0)
        {
            // Boolean attributes need a java.lang.Boolean value: null fails on unboxing and
            // another type fails the cast.
            this.__isAbstract = ((java.lang.Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("isReadOnly") == 0)
        {
            this.__isReadOnly = ((java.lang.Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("isFullyRealized") == 0)
        {
            this.__isFullyRealized = ((java.lang.Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0)
        {
            // Multi-valued ends add to the collection their query returned and do not call
            // set___State; whether the link reaches the repository depends on that collection.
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
            // Single-valued ends go through their setters, so they add a link through the
            // associations container.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        }
        else if (featureName.compareTo("ownedElement") == 0)
        {
            addToLinks(getOwnedElement(), value);
        }
        else if (featureName.compareTo("feature") == 0)
        {
            addToLinks(getFeature(), value);
        }
        else if (featureName.compareTo("memberSelectionGroup") == 0)
        {
            addToLinks(getMemberSelectionGroup(), value);
        }
        else if (featureName.compareTo("cube") == 0)
        {
            setCube((org.omg.cwm.analysis.olap.Cube) value);
        }
        else if (featureName.compareTo("cubeDeployment") == 0)
        {
            addToLinks(getCubeDeployment(), value);
        }

        else
        {
            // Any name not matched above is an invalid call, so the set of names here has to stay
            // in step with refGetValue.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * A Collection value adds each of its elements; anything else is added as one element, so a
     * list of two deployments adds two links and a single deployment adds one.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        // A feature that is not a ModelElement yields null rather than an exception.
        if (feature instanceof javax.jmi.model.ModelElement)
        {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        else
        {
            return null;
        }
    }

    public Object refGetValue(String featureName)
    {

        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0)
        {
            return this.__name;
        }
        if (featureName.compareTo("visibility") == 0)
        {
            return this.__visibility;
        }
        if (featureName.compareTo("isAbstract") == 0)
        {
            // Each call wraps the flag in a new Boolean object, so callers must compare with
            // equals, not ==.
            return new Boolean(this.__isAbstract);
        }
        if (featureName.compareTo("isReadOnly") == 0)
        {
            return new Boolean(this.__isReadOnly);
        }
        if (featureName.compareTo("isFullyRealized") == 0)
        {
            return new Boolean(this.__isFullyRealized);
        }
        if (featureName.compareTo("clientDependency") == 0)
        {
            return getClientDependency();
        }
        if (featureName.compareTo("constraint") == 0)
        {
            return getConstraint();
        }
        if (featureName.compareTo("importer") == 0)
        {
            return getImporter();
        }
        if (featureName.compareTo("namespace") == 0)
        {
            return getNamespace();
        }
        if (featureName.compareTo("ownedElement") == 0)
        {
            return getOwnedElement();
        }
        if (featureName.compareTo("feature") == 0)
        {
            return getFeature();
        }
        if (featureName.compareTo("memberSelectionGroup") == 0)
        {
            return getMemberSelectionGroup();
        }
        if (featureName.compareTo("cube") == 0)
        {
            return getCube();
        }
        if (featureName.compareTo("cubeDeployment") == 0)
        {
            return getCubeDeployment();
        }

        // The names handled here are the same fourteen accepted by refSetValue; anything else
        // throws.
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    //----------------------------------------------------
    // inherited operations need not to be overloaded
    //----------------------------------------------------

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
    {
        // No operation is dispatched; every request, by object or by name, returns null.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
    {
        return null;
    }

    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        // The type is cast to MofClass unchecked, so any other RefObject fails with
        // ClassCastException.
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        // The type's qualified name is encoded the same way as ___qualifiedName before the two are
        // compared.
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

        if (flag || ((considerSubtypes == false)))
        {
            // the given type is equal to this class - nothing more to check
        }
        else
        {
            // check all super types of this class for the flag's content
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
            MofClass mcs;
            // The loop stops at the first supertype of this class's metaobject whose qualified
            // name equals the type's name, and it is skipped when the direct match held or
            // subtypes are not considered.
            for (Iterator i = mo.allSupertypes().iterator(); ((i.hasNext() == true) && (!flag));)
            {
                mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public javax.jmi.reflect.RefClass refClass()
    {
        javax.jmi.reflect.RefPackage p;
        String className;
        int n;
        p = refImmediatePackage();
        // The simple class name is the text after the last dot, e.g. "a.b.CubeRegion" gives
        // "CubeRegion"; with no dot, lastIndexOf returns -1 and the whole name is used.
        n = ___qualifiedName.lastIndexOf('.');
        className = ___qualifiedName.substring(n + 1);
        // The class proxy is looked up by that simple name in the immediate package from
        // refImmediatePackage.
        return p.refClass(className);
    }

    public javax.jmi.reflect.RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite()
    {
        // An element with no composite is its own outermost composite; otherwise the search climbs
        // through composites that are RefObjects and stops at the first one that is not.
        if (___composite == null)
        {
            return this;
        }
        if (___composite instanceof RefObject)
        {
            return ((RefObject) ___composite).refOutermostComposite();
        }
        return ___composite;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        // Returns null; association queries in this class go through ___repository instead.
        return null;
    }

    public void refDelete()
    {
        // The object is detached from its composite before its parts are gathered, so
        // refImmediateComposite yields null from here on.
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        // collect the owned parts, which are deleted together with this object
        c = (Collection) refGetValue("ownedElement");
        // Null entries are skipped; the same gathering is repeated for features, member selection
        // groups and cube deployments.
        i = c.iterator();
        while (i.hasNext())
        {
            ro = (RefObject) i.next();
            if (ro != null)
            {
                list.add(ro);
            }
        }

        c = (Collection) refGetValue("feature");
        i = c.iterator();
        while (i.hasNext())
        {
            ro = (RefObject) i.next();
            if (ro != null)
            {
                list.add(ro);
            }
        }

        c = (Collection) refGetValue("memberSelectionGroup");
        i = c.iterator();
        while (i.hasNext())
        {
            ro = (RefObject) i.next();
            if (ro != null)
            {
                list.add(ro);
            }
        }

        c = (Collection) refGetValue("cubeDeployment");
        i = c.iterator();
        while (i.hasNext())
        {
            ro = (RefObject) i.next();
            if (ro != null)
            {
                list.add(ro);
            }
        }

        // This object is appended last, so its own links are removed only after every part has
        // been deleted and unlinked.
        list.add(this);

        i = list.iterator();
        while (i.hasNext())
        {
            ro = (RefObject) i.next();
            if (ro != null)
            {
                // The equality check uses the MofId, so this object, or any part sharing its
                // MofId, is not deleted again recursively; links are removed for every entry all
                // the same.
                if (!ro.equals(this))
                {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }

        // This instance is removed from its class proxy last, once all links are gone; refClass
        // needs a resolvable immediate package here.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    //
    //----------------------------------------------
    // Life Cycle Attributes
    //----------------------------------------------
    //

    public java.lang.String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedAt(java.lang.String createdAt)
    {
        // Life-cycle setters store the value without calling set___State, so they never mark the
        // object changed.
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___CreatedBy(java.lang.String createdBy)
    {
        ___createdBy = createdBy;
    }

    public java.lang.String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___Release()
    {
        return ___release;
    }

    public void set___Release(java.lang.String release)
    {
        ___release = release;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }

    public void ___copy(IMMRObject o)
    {
        // The copy takes over the source's MofId, so the copy and the source are equal and share a
        // hash code.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is not carried over; it has to be set afterwards with
        // set___ImmediateComposite.
        ___composite = null; // must set with set___ImmediateComposite!

        // Life Cycle Attributes
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        // The attribute values are copied only when the source is a CubeRegion; for other sources
        // they keep their current values, and the state and instantiator are never copied.
        if (o instanceof org.omg.cwm.analysis.olap.CubeRegion)
        {
            this.__name = ((org.omg.cwm.analysis.olap.CubeRegion) o).getName();
            this.__visibility = ((org.omg.cwm.analysis.olap.CubeRegion) o).getVisibility();
            this.__isAbstract = ((org.omg.cwm.analysis.olap.CubeRegion) o).isAbstract();
            this.__isReadOnly = ((org.omg.cwm.analysis.olap.CubeRegion) o).isReadOnly();
            this.__isFullyRealized = ((org.omg.cwm.analysis.olap.CubeRegion) o).isFullyRealized();
        }
    }

    //
    //----------------------------------------------
    // IMMRObject
    //----------------------------------------------
    //

    public java.lang.String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId)
    {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
    {
        // the M1 root package is not kept as immediate package
        if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators()
    {
        // Walks the instantiator chain upward from this object, which is itself not listed, and
        // puts each ancestor at the front, so the farthest one comes first: for this, then A, then
        // B the result is [B, A].
        ArrayList list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();

        while (parent != null)
        {
            // Adding to an empty list and inserting at index 0 give the same result; both keep the
            // farthest ancestor at the head.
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


    //
    //------------------------------------------------------------------
    // Package Access
    //------------------------------------------------------------------
    //

    /**
     *  returns the Class for className; throws NoClassDefFoundError if not found
     *  @param className String name of class for which Class is requested
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // The checked lookup failure is turned into an Error so the method can be used in a
            // static field initializer.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //
    //------------------------------------------------------------------
    // Private Attributes
    //------------------------------------------------------------------
    //

    static Class refBaseObjectClass;

    /**
     * The logging location is keyed to the RefBaseObject interface; the class is loaded once
     * through classForName during static initialization and kept in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null)
             ? refBaseObjectClass
             : (refBaseObjectClass = CubeRegionImpl.classForName("javax.jmi.reflect.RefBaseObject")));
    //
    //------------------------------------------------------------------
    // Protected Attributes
    //------------------------------------------------------------------
    //

    // Attention: fully-qualified name must be in encoded form, i.e. as generated by reflection API!
    protected transient IRepository ___repository;
    /**
     * The identity used by equals, hashCode and refMofId; set by the repository constructors,
     * ___copy or set___MofId.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW; later values come only through StateEnum.changeState in set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * Reported by get___GeneratorVersion and not changed at run time.
     */
    protected final String ___generatorVersion = "1.1.1";
    protected java.lang.String ___qualifiedName;
    /**
     * Qualified name used by refImmediatePackage to resolve and cache ___immediatePackage on
     * demand.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Cache for refImmediatePackage; it is never the M1 root, since set___ImmediatePackage stores
     * null for the root.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Parent in the composition, read by refImmediateComposite and refOutermostComposite and
     * cleared by refDelete and ___copy.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * The instantiator link followed upward by get___ListOfInstantiators.
     */
    protected transient IMMRObject ___instantiator;

    // Life Cycle Attributes
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    /**
     * Stored as an int and copied by ___copy; nothing in this class reads it.
     */
    protected int ___deprecated;

    //
    //------------------------------------------------------------------
    // PrivateConnections
    //------------------------------------------------------------------
    //

    private java.lang.String __name;
    /**
     * Visibility has no default and stays null until set.
     */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    /**
     * The three flags default to false for an instance built with the repository-only constructor.
     */
    private boolean __isAbstract = false;
    private boolean __isReadOnly = false;
    private boolean __isFullyRealized = false;
}
