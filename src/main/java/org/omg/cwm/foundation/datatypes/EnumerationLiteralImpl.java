/*
 * Represents one enumeration literal as a repository object. Its three attributes (name,
 * visibility, value expression) live in fields, while its links to client dependencies,
 * constraints, importers, the owning namespace and the owning enumeration are read from and
 * written to the repository's association container 1 on every call. Each attribute change goes
 * through set___State, which merges STATE_CHANGED into the lifecycle state. refGetValue and
 * refSetValue map feature names onto the typed accessors by string comparison. Identity rests only
 * on the MOF id, so ___mofId must be non-null before equals or hashCode is called.
 */
package org.omg.cwm.foundation.datatypes;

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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 Implementation of MOF interface - EnumerationLiteral.
 */
public class EnumerationLiteralImpl
        implements Serializable, IMMRObject, EnumerationLiteral {
    /**
     * Fixed for serialization compatibility. Transient fields are not written and come back null
     * after deserialization; that includes ___state, because field initializers do not run when an
     * object is deserialized.
     */
    static final long serialVersionUID = -347672888L;
    /**
     * Resolved at class initialization through class$, so a failed lookup of the interface class
     * surfaces as NoClassDefFoundError when this class is loaded.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
            EnumerationLiteralImpl.class$(
                    "javax.jmi.reflect.RefBaseObject"));
    /**
     * Sole basis of equals and hashCode; set by the repository constructors, set___MofId or
     * ___copy.
     */
    protected String ___mofId;
    /**
     * Starts as NEW and is only changed through set___State, which combines the old and new state
     * through StateEnum.changeState instead of overwriting.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * The object this literal is a component of; set through set___ImmediateComposite and cleared
     * by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used by toString, refIsInstanceOf and refClass; refClass takes the segment after the last
     * dot as the class name.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage lazily resolves and caches ___immediatePackage.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Leaves repository and MOF id null; they must be supplied, for example through ___copy or
     * set___Repository and set___MofId, before association queries or equality checks.
     */
    public EnumerationLiteralImpl() {
    }

    /**
     * Each object built this way gets a fresh MOF id from the repository.
     */
    public EnumerationLiteralImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    //attribute names

    private String __name;
    private VisibilityKind __visibility;
    /**
     * Composite part: setValue records this literal as the expression's immediate composite.
     */
    private Expression __value = null;


    public String getName() {
        return __name;
    }

    public void setName(String newValue) {
        __name = newValue;
        // Marks the object changed; the resulting state is whatever StateEnum.changeState yields
        // from the current one.
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Expression getValue() {
        return __value;
    }

    public void setValue(Expression newValue) {
        if (newValue != null) {
            // An expression may belong to only one composite. If it already has a different one,
            // the exception is thrown before any field changes; if it has none or already this, it
            // is claimed. newValue must be both a RefObject and an IMMRObject, or the casts fail.
            if ((((RefObject) newValue).refImmediateComposite() != null)
                    && (((RefObject) newValue).refImmediateComposite() != this)) {
                throw new CompositionViolationException(newValue, null);
            }
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        __value = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    public java.util.Collection getClientDependency() {
        // No caching: every call queries the container again, so the result reflects the current
        // link set.
        return ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.DependencyClient",
                this);
    }


    public java.util.Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint",
                this);
    }


    public java.util.Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ImportedElements",
                this);
    }


    public Namespace getNamespace() {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership",
                this);
        Object o = null;
        // A null or empty result yields null; with several links, the first in iteration order is
        // returned.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Namespace) o;
    }


    public void setNamespace(Namespace newValue) {
        // This literal is passed as the first end, the same end that getNamespace queries with
        // queryFirstEnd.
        ___repository.getAssociationsContainer(1).refAddLink(
                "org.omg.cwm.objectmodel.Core.ElementOwnership",
                this,
                newValue);
    }


    public Enumeration getEnumeration() {
        // Queries by the second end because setEnumeration stores this literal at the second
        // position of the link.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd(
                "org.omg.cwm.foundation.DataTypes.EnumerationLiterals",
                this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Enumeration) o;
    }

    public void setEnumeration(Enumeration newValue) {
        // The enumeration goes first and this literal second, the reverse of setNamespace;
        // swapping them would store a link that getEnumeration does not look up.
        ___repository.getAssociationsContainer(1).refAddLink(
                "org.omg.cwm.foundation.DataTypes.EnumerationLiterals",
                newValue,
                this);
    }


    /**
     * Assigns fields directly instead of calling the setters, so the state stays NEW, and no
     * composition check is made or composite recorded for value.
     */
    public EnumerationLiteralImpl(IRepository repository, String name, VisibilityKind visibility, Expression value) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__value = value;
    }

    /**
     * Returns string representation of this Object (MofId) inclusive first 20 letter of all attributes values.
     */
    public String toString() {
        final int maxValueLen = 20;
        // Each attribute is read through refGetValue and cut to 20 characters plus "..." when
        // longer. For example, a 24-character name "AVeryLongLiteralNameHere" prints as
        // name='AVeryLongLiteralName...'. A null value prints as 'null', and a comma follows every
        // attribute, so the text ends in ",)".
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV = this.refGetValue("name");
        String atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name='" + atrValue + "'";
        str += ',';
        atrV = this.refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility='" + atrValue + "'";
        str += ',';
        atrV = this.refGetValue("value");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "value='" + atrValue + "'";
        str += ',';
        str += ")";
        return str;
    }


    // RefBaseObject

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks up the M2 class by its qualified name on every call.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.EnumerationLiteral", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null, but the cache is kept.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Resolved only when a name is known and is not the root name; the result is cached,
            // so later calls skip the lookup.
            if (___qualifiedNameImmediatePackage != null &&
                    ___qualifiedNameImmediatePackage.compareTo(
                            "MOF_PACKAGE_M1_ROOT") !=
                            0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // Objects without an immediate package, or in the M1 root, have the repository's
            // top-level M1 package as outermost package.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Delegates to the package's own outermost package and keeps the immediate package if that
        // call returns null.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created for each call; deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // utilities functions

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Identity is based on the MOF id.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        // Accepts either another repository object or a bare MOF id string. Comparing with a
        // String therefore holds only in this direction, since String.equals never matches this
        // object. Null or any other type gives a null id and so false.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Identity is based on the MOF id.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns actual {@link StateEnum} object's state.
     */
    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets new {@link StateEnum} object's state.
     */
    public void set___State(StateEnum state) {
        // The new state is derived by StateEnum.changeState from both the old and the requested
        // state, so a request such as CHANGED may not be applied literally.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns version of generator which generates this proxy.
     */
    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }


    /**
     * Copies the state of the given instance into this instance.
     */
    public void ___copy(IMMRObject o) {
        // Copies identity, package data, audit metadata and attribute references from o. ___state,
        // ___instantiator and ___metaObject of this object are left as they were.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is not taken over; the copy starts without an owner.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        //attributes
        if (o instanceof EnumerationLiteral) {
            __name = ((EnumerationLiteral) o).getName();
            __visibility = ((EnumerationLiteral) o).getVisibility();
            __value = ((EnumerationLiteral) o).getValue();
        }
    }

    public java.lang.String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is stored as null, so refImmediatePackage treats it like having no
        // package. A non-null argument must be an IMMRObject with a non-null qualified name.
        if (immediatePackage != null && ((IMMRObject) immediatePackage)
                                                .get___QualifiedName().equals(
                                                        "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators() {
        // Walks up the instantiator chain and inserts each ancestor at the front, so the outermost
        // comes first. For example, if A instantiated this object and B instantiated A, the result
        // is [B, A]. With no instantiator, the list is empty.
        java.util.List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }


    /**
     * JMI methods.
     */

    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        // A null or non-ModelElement feature is ignored silently, unlike the String overload,
        // which throws.
        if ((feature == null) || (feature instanceof ModelElement == false)) {
            return;
        }
        refSetValue(((ModelElement) feature).getName(), value);
    }

    /**
     * Set value to the specified attribute or association.
     *
     * @param   - feature must be one of the follow values [name, visibility, value, clientDependency, constraint,
     * importer, namespace, enumeration]
     * @param   - value must be a correct java value, for attributes. For associated classes just inserts exactly one
     * element of associated class.
     * @exception       javax.jmi.reflect.InvalidNameException is thrown if feature name is null.
     * @exception       javax.jmi.reflect.InvalidCallException is thrown if feature name is unknown.
     */
    public void refSetValue(String featureName, java.lang.Object value) {
        if (featureName == null) {
            // Only a null name raises InvalidNameException; an unknown name falls through to
            // InvalidCallException at the end.
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            // Attribute values are cast without a type check, so a wrong type raises
            // ClassCastException. The value branch assigns directly and so bypasses setValue's
            // composition check.
            __name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
            return;
        } else
            if (featureName.compareTo("visibility") == 0) {
                __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
                set___State(StateEnum.STATE_CHANGED);
                return;
            } else
                if (featureName.compareTo("value") == 0) {
                    __value = (org.omg.cwm.objectmodel.core.Expression) value;
                    set___State(StateEnum.STATE_CHANGED);
                    return;
                } else
                    if (featureName.compareTo("clientDependency") == 0) {
                        // A single object is added as one link; a Collection is added element by
                        // element.
                        ___addLinks(getClientDependency(), value);
                        return;
                    } else
                        if (featureName.compareTo("constraint") == 0) {
                            ___addLinks(getConstraint(), value);
                            return;
                        } else
                            if (featureName.compareTo("importer") == 0) {
                                ___addLinks(getImporter(), value);
                                return;
                            } else
                                if (featureName.compareTo("namespace") == 0) {
                                    // Single-valued association ends go through the typed setters,
                                    // each of which adds one link.
                                    setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
                                    return;
                                } else
                                    if (featureName.compareTo("enumeration") == 0) {
                                        setEnumeration((org.omg.cwm.foundation.datatypes.Enumeration) value);
                                        return;
                                    }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * A null value is not a Collection, so it is passed to add as a single element.
     */
    private static void ___addLinks(Collection target, Object value) {
        if (value instanceof Collection) {
            target.addAll((Collection) value);
        } else {
            target.add(value);
        }
    }

    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // A null or non-ModelElement feature yields null rather than an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    /**
     * Get value of specified attribute or association.
     *
     * @param   - feature must be one of the follow values [name, visibility, value, clientDependency, constraint,
     * importer, namespace, enumeration]
     * @return  - if feature is not indexed single object or a java collection with object type is returned
     * @exception       javax.jmi.reflect.InvalidNameException is thrown if feature name is null.
     * @exception       javax.jmi.reflect.InvalidCallException is thrown if feature name is unknown.
     */
    public java.lang.Object refGetValue(String featureName) {
        // Association features are recomputed from the repository on each call; attribute features
        // return the stored field.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return __name;
        } else
            if (featureName.compareTo("visibility") == 0) {
                return __visibility;
            } else
                if (featureName.compareTo("value") == 0) {
                    return __value;
                } else
                    if (featureName.compareTo("clientDependency") == 0) {
                        return getClientDependency();
                    } else
                        if (featureName.compareTo("constraint") == 0) {
                            return getConstraint();
                        } else
                            if (featureName.compareTo("importer") == 0) {
                                return getImporter();
                            } else
                                if (featureName.compareTo("namespace") == 0) {
                                    return getNamespace();
                                } else
                                    if (featureName.compareTo("enumeration") == 0) {
                                        return getEnumeration();
                                    }

        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public java.lang.Object refInvokeOperation(
            javax.jmi.reflect.RefObject requestedOperation,
            java.util.List args) throws RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation(
            String requestedOperation,
            java.util.List args) throws RefException {
        return null;
    }

    /**
     * Returns true if actual {@link RefObject} is instance of request metaobject type.
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        // objType must be a MofClass, or the cast fails. The exact match compares the stored
        // qualified name with the encoded form of objType's name.
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) (refMetaObject());
            // The supertype search compares the unencoded qualified names of the metaobject's
            // supertypes and stops at the first match.
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Extent of actual modelinstance.
     */
    public javax.jmi.reflect.RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // The class name is the text after the last dot, for example "a.b.EnumerationLiteral"
        // gives "EnumerationLiteral"; with no dot, lastIndexOf is -1 and the whole name is used. p
        // is dereferenced, so an immediate package other than the M1 root is needed.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    /**
     * Returns {@link RefFeatured} instance indicating the composite object that this object is refContained even if
     * this object is not a direct component of its immediate composite.
     */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Returns {@link RefFeatured} instance indicating the outermost composite object.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void refDelete() {
        // The order matters: detach from the owner, delete the composed value expression, remove
        // links, then leave the class extent.
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        //attrib
        ro = (RefObject) refGetValue("value");
        // Only the composed value expression is deleted along with this object; linked
        // associations are only unlinked.
        if (ro != null) {
            list.add(ro);
        }
        // Clearing through refSetValue also marks this object changed before the expression is
        // deleted.
        refSetValue("value", null);
        //assocs
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // This object is skipped for refDelete to avoid recursing into itself; its links
                // are still removed in the same pass.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // Needs an immediate package, since refClass dereferences it; it runs after all links are
        // gone.
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    static Class class$(String className) {
        // Turns the checked ClassNotFoundException into an unchecked error, so the method can be
        // used in a static field initializer.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
