/*
 * Implements the OLAP ContentMap metaclass as a repository object that the reflective JMI
 * interfaces can read and change. Five attributes (name, visibility, function,
 * functionDescription, isPrimary) live in fields, while references such as namespace,
 * dependencies, constraints, owned elements, transformation sources and targets and the cube
 * deployment are read from association container 1 of the owning repository. Setters and
 * refSetValue report each change through set___State, so the repository layer can tell new objects
 * from changed ones. refGetValue and refSetValue dispatch on feature-name strings to the same
 * fields and queries, and toString builds its text from refGetValue. The repository must be set
 * before any reference getter, refMetaObject, refOutermostPackage or refDelete is called, because
 * each of them dereferences it.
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

public class ContentMapImpl implements java.io.Serializable, IMMRObject, ContentMap {
    /**
     * Transient fields are not serialized, and for a Serializable class their initializers do not
     * run on deserialization, so ___state, ___repository, ___composite and ___immediatePackage
     * come back null; the repository has to be set again with set___Repository before reference
     * access.
     */
    static final long serialVersionUID = 189682435L;

    /**
     * location for logging
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(ContentMapImpl.refBaseObjectClass == null ? (refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : ContentMapImpl.refBaseObjectClass);

    /**
     * mofId - standard part
     */
    protected String ___mofId;

    /**
     * state - standard part
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * generatorVersion - standard part
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * repository - standard part
     */
    protected transient IRepository ___repository;

    /**
     * metaObject - standard part
     */
    protected transient RefObject ___metaObject;

    /**
     * composite - for storing containement multiplicity 1..1 - standard part
     */
    protected transient RefFeatured ___composite = null;

    /**
     * instantiator - for storing instantiators of flat objects
     */
    protected transient IMMRObject ___instantiator;

    /**
     * createdAt - standard part
     */
    protected String ___createdAt;

    /**
     * createdBy - standard part
     */
    protected String ___createdBy;

    /**
     * lastChangedAt - standard part
     */
    protected String ___lastChangedAt;

    /**
     * lastChangedBy - standard part
     */
    protected String ___lastChangedBy;

    /**
     * release - standard part
     */
    protected String ___release;

    /**
     * deprecated - standard part
     */
    protected int ___deprecated;

    /**
     * qualifiedName - standard part
     */
    protected String ___qualifiedName;

    /**
     * qualifiedNameImmediatePackage
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * immediatePackage
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * attribute definition
     */
    private java.lang.String __name;

    /**
     * attribute definition
     */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

    /**
     * reference definition
     */
    private org.omg.cwm.objectmodel.core.ProcedureExpression __function;

    /**
     * attribute definition
     */
    private java.lang.String __functionDescription;

    /**
     * attribute definition
     */
    private boolean __isPrimary = false;

    /**
     * cached class object of RefBaseObject, used for the logging location
     */
    static Class refBaseObjectClass;

    /**
     * Default constructor
     */
    public ContentMapImpl() {
        // This leaves ___repository and ___mofId null; set them (set___Repository and set___MofId,
        // or ___copy) before equals, hashCode or any reference getter, since those dereference
        // them.
        super();
    }

    /**
     * Constructor with target repository
     */
    public ContentMapImpl(IRepository repository) {
        ___repository = repository;
        // Each object created this way gets a fresh MOF id, and equals and hashCode rest on that
        // id alone.
        ___mofId = Repository.createMofId();
    }

    public java.lang.String getName() {
        return __name;
    }

    public void setName(java.lang.String newValue) {
        __name = newValue;
        // The new state is the result of StateEnum.changeState applied to the current state and
        // the requested STATE_CHANGED; the value is not simply overwritten.
        set___State(StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.ProcedureExpression getFunction() {
        return __function;
    }

    public void setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression newValue) {
        // Null clears the field and skips the composition check entirely.
        if (newValue != null) {
            // The expression is a composite part: if another composite already owns it, the
            // exception is thrown before any field changes; if it already belongs to this object,
            // it is re-accepted.
            if (((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this) {
                throw new CompositionViolationException(newValue, null);
            }
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        // Reached only after the composite link of a non-null value points at this object, which
        // refImmediateComposite on the expression then reports.
        __function = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public java.lang.String getFunctionDescription() {
        return __functionDescription;
    }

    public void setFunctionDescription(java.lang.String newValue) {
        __functionDescription = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isPrimary() {
        return __isPrimary;
    }

    public void setPrimary(boolean newValue) {
        __isPrimary = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }



    /**
     * reference definition

     */
    public java.util.Collection getClientDependency() {
        // Multi-valued references query association container 1 on each call, and the list it
        // returns is handed back without wrapping; refSetValue adds new members to this same list.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return (list);
    }

    /**
     * reference definition

     */
    public java.util.Collection getConstraint() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return (list);
    }

    /**
     * reference definition

     */
    public java.util.Collection getImporter() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return (list);
    }

    /**
     * reference definition

     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        // ElementOwnership is read from the first end here and from the second end in
        // getOwnedElement, so the two getters see the same association from opposite sides.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        // A null or empty result gives null, and if several links exist, only the first is
        // returned.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    /**
     * reference definition
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds a link through refAddLink; this method removes no link, and a later getNamespace
        // returns the first entry of the query.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * reference definition

     */
    public java.util.Collection getOwnedElement() {
        // Owned elements are collected and deleted with this object in refDelete.
        java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return (list);
    }

    /**
     * reference definition

     */
    public java.util.Collection getSource() {
        // Transformations in which this map takes part as a source, read from the
        // TransformationSource association.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationSource", this);
        return (list);
    }

    /**
     * reference definition
     */
    public java.util.Collection getTarget() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationTarget", this);
        return (list);
    }

    /**
     * reference definition

     */
    public java.util.Collection getUse() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return (list);
    }

    /**
     * reference definition

     */
    public java.util.Collection getClassifierMap() {
        java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return (list);
    }

    /**
     * reference definition

     */
    public org.omg.cwm.analysis.olap.CubeDeployment getCubeDeployment() {
        // Same single-value pattern as getNamespace: first query entry or null, and a
        // ClassCastException if that entry is no CubeDeployment.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.CubeDeploymentOwnsContentMaps", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.olap.CubeDeployment) o;
    }

    /**
     * reference definition
     */
    public void setCubeDeployment(org.omg.cwm.analysis.olap.CubeDeployment newValue) {
        // Used by refSetValue("cubeDeployment"); like setNamespace, it only adds a link.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.CubeDeploymentOwnsContentMaps", this, newValue);
    }

    /**
     * Constructor with target repository and initial values of all attributes.
     */
    public ContentMapImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ProcedureExpression function, java.lang.String functionDescription, boolean isPrimary) {
        // Fields are assigned directly rather than through the setters, so ___state stays
        // STATE_NEW and the function expression gets no composite link or composition check here.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __function = function;
        __functionDescription = functionDescription;
        __isPrimary = isPrimary;
    }

    /**
     * toString - standard implementation
     */
    public String toString() {
        // Produces
        // qualifiedName::mofId(name='...',visibility='...',function='...',functionDescription='...',isPrimary='...',)
        // with a comma after every attribute, and a null value prints as 'null'.
        String str;
        // A value longer than 20 characters is cut to its first 20 and marked with "..."; for
        // example "QuarterlyRevenueMapping" (23 characters) prints as 'QuarterlyRevenueMapp...'.
        int maxValueLen = 20;
        //qualifiedName and mofId
        str = ___qualifiedName + "::" + ___mofId + "(";
        //attribute: name

        Object atrV = refGetValue("name");
        // Values are read reflectively, so the function attribute prints as its own toString and
        // isPrimary as 'true' or 'false'.
        String atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "name=" + "'" + atrValue + "'";
        str = str + ',';

        //attribute: visibility

        atrV = refGetValue("visibility");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "visibility=" + "'" + atrValue + "'";
        str = str + ',';

        //attribute: function

        atrV = refGetValue("function");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "function=" + "'" + atrValue + "'";
        str = str + ',';

        //attribute: functionDescription

        atrV = refGetValue("functionDescription");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "functionDescription=" + "'" + atrValue + "'";
        str = str + ',';

        //attribute: isPrimary

        atrV = refGetValue("isPrimary");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "isPrimary=" + "'" + atrValue + "'";
        str = str + ',';
        str = str + ")";
        return (str);
    }

    /**
     * refMetaObject - standard implementation
     */
    public RefObject refMetaObject() {
        // The metaclass is looked up by qualified name in the repository on every call, and
        // nothing is cached here.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.ContentMap", false);
    }

    /**
     * refImmediatePackage - standard implementation
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root counts as no package, so null is returned; ___copy
        // can store such a package without the filtering done by set___ImmediatePackage.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // With nothing cached, the package is resolved from its stored qualified name through
            // the repository's top-level M1 package and cached; a missing name or the root name
            // leaves it null.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * refOutermostPackage - standard implementation
     */
    public RefPackage refOutermostPackage() {
        // With no package, or with the M1 root, the repository's top-level M1 package is returned;
        // otherwise the result is the package's own outermost package, or the package itself if
        // that call yields null.
        RefPackage rp = refImmediatePackage();
        //object not assigned to a package
        if (rp == null) {
            // With no package, or with the M1 root, the M1 top-level package of the repository is
            // returned.
            return ___repository.getTopLevelPackageM1();
        }
        //object assigned to the M1 root package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp != null && !(rp.equals(this))) {
            // Delegating to the package lets nested packages resolve to the topmost one in a
            // single call.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * refMofId - standard implementation
     */
     public String refMofId() {
        return ___mofId;
    }

    /**
     * refVerifyConstraints - standard implementation
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created for each call, and deepVerify is passed on unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /**
     * getRepository - standard implementation
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * setRepository - standard implementation
     */
    public void set___Repository(IRepository repository) {
        // Needed after deserialization or the no-argument constructor, because the reference
        // getters dereference ___repository.
        ___repository = repository;
    }

    /**
     * equals - standard implementation
     */
    public boolean equals(Object other) {
        // The other object may be any RefBaseObject, compared by its refMofId, or a MOF id String
        // itself, so obj.equals(obj.refMofId()) is true; any other type, and null, yields false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else {
            if (other instanceof String) {
                otherMofId = (String) other;
            }
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * hashCode - standard implementation
     */
    public int hashCode() {
        // Matches equals for RefBaseObject arguments, since both use only ___mofId; a null id
        // makes both throw a NullPointerException.
        return ___mofId.hashCode();
    }

    /*
     * STANDARD IMPLEMENTATION FOR REPOSITORY LAYER
     */

    /**
     * is___Changed
     */
    public boolean is___Changed() {
        // True only while the state is exactly STATE_CHANGED; a new object that has been modified
        // may report either state, depending on StateEnum.changeState.
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * is___New
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * get___State
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * set___State
     */
    public void set___State(StateEnum state) {
        // Every setter and refSetValue attribute branch goes through this method, so the
        // transition rules are kept in StateEnum.changeState.
        ___state = StateEnum.changeState(___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return (___generatorVersion);
    }

    /**
     * set___CreatedAt
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * get___CreatedAt
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * set___CreatedBy
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * get___CreatedBy
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * set___LastChangedAt
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * get___LastChangedAt
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * set___LastChangedBy
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * get___LastChangedBy
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * set___Release
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * get___Release
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * set___Deprecated
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * get___Deprecated
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * set___ImmediateComposite for storing containement information - standard part
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        // Called by a composite on its part, as setFunction does on its expression;
        // refImmediateComposite returns the stored value, and refDelete clears it.
        ___composite = feature;
    }

    /**
     * ___copy - standard implementation
     */
    public void ___copy(IMMRObject o) {
        // The copy takes over the source's MOF id, so it equals the source and hashes the same.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is reset rather than copied, so the copy does not count as part of the
        // source's container; state and instantiator are not copied either.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // Attributes are copied only from another ContentMap; the function expression reference is
        // assigned as it is, not duplicated here.
        if (o instanceof ContentMap) {

            __name = ((ContentMap) o).getName();
            __visibility = ((ContentMap) o).getVisibility();
            __function = ((ContentMap) o).getFunction();
            __functionDescription = ((ContentMap) o).getFunctionDescription();
            __isPrimary = ((ContentMap) o).isPrimary();
        }

    }

    /**
     * get___MofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * set___MofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * get___QualifiedName - standard part
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * get___QualifiedNameImmediatePackage
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * get___ImmediatePackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * set___QualifiedName - standard part
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * set___QualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * set___ImmediatePackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, so that refImmediatePackage and
        // refOutermostPackage treat it as no package; a non-null package must implement IMMRObject
        // and have a qualified name, or the cast or equals call fails.
        if (immediatePackage != null) {
            if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                ___immediatePackage = null;
            } else {
                ___immediatePackage = immediatePackage;
            }
        } else {
            ___immediatePackage = null;
        }
    }


    /**
     * get___ListOfInstantiators - returns a List of instantiators beginning with the first instantiator
     */
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each one at the front; for this→A→B→null
        // the result is [B, A], the first instantiator first and the direct one last, and an empty
        // list is returned when there is none.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            // The loop ends only when an instantiator returns null, so the chain must not loop
            // back on itself.
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * get___Instantiator - standard part
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * set___Instantiator - standard part
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * throwsConstraintViolations - standard part
     */
    public boolean throwsConstraintViolations() {
        // Always true for this class.
        return true;
    }


    /**
     * refSetValue - standard implementation
     */
    public void refSetValue(RefObject feature, Object value) {
        // A null feature, and any feature that is not a ModelElement, is silently ignored.
        if (feature == null) return;
        if (feature instanceof ModelElement) {
            // Dispatch is by the feature's name, so the string overload holds all the rules.
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     * refSetValue - standard implementation for String argument
     */
    public void refSetValue(String featureName, Object value) {
        // A null name is rejected with InvalidNameException; any other unknown name reaches the
        // InvalidCallException at the end.
        if (featureName == null) throw new InvalidNameException(featureName);

        if (featureName.compareTo("name") == 0) {
            // Attribute values are cast directly, so a value of the wrong type throws
            // ClassCastException.
            __name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("function") == 0) {
            // Unlike setFunction, this branch sets the field without the composition check and
            // without setting the expression's composite.
            __function = (org.omg.cwm.objectmodel.core.ProcedureExpression) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("functionDescription") == 0) {
            __functionDescription = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isPrimary") == 0) {
            // isPrimary must be passed as a Boolean; null gives a NullPointerException.
            __isPrimary = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // A collection adds its members to the list returned by the query, a single object is
            // added itself.
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued references go through their setters, so each call adds a link instead
            // of filling a list.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(getOwnedElement(), value);
        } else if (featureName.compareTo("source") == 0) {
            addToLinks(getSource(), value);
        } else if (featureName.compareTo("target") == 0) {
            addToLinks(getTarget(), value);
        } else if (featureName.compareTo("use") == 0) {
            addToLinks(getUse(), value);
        } else if (featureName.compareTo("classifierMap") == 0) {
            addToLinks(getClassifierMap(), value);
        } else if (featureName.compareTo("cubeDeployment") == 0) {
            setCubeDeployment((org.omg.cwm.analysis.olap.CubeDeployment) value);
        } else {
            // Any name not matched above, including names that differ only in case, is rejected.
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Used by every multi-valued branch of refSetValue; values are only added to the queried list,
     * and nothing is removed or replaced.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     * refGetValue - standard implementation
     */
    public Object refGetValue(RefObject feature) {
        // A non-ModelElement feature, including null, returns null here, whereas the string
        // overload throws for unknown names.
        if (feature instanceof ModelElement) {
            return (refGetValue(((ModelElement) feature).getName()));
        }
        return null;
    }

    /**
     * refGetValue - standard implementation for String argument
     */
    public Object refGetValue(String featureName) {

        if (featureName == null) throw new InvalidNameException(featureName);

        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("function") == 0) {
            return __function;
        } else if (featureName.compareTo("functionDescription") == 0) {
            return __functionDescription;
        } else if (featureName.compareTo("isPrimary") == 0) {
            // The boolean attribute is boxed on each call, because the reflective interface
            // returns Object.
            return new Boolean(__isPrimary);
        } else if (featureName.compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return this.getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return this.getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return this.getOwnedElement();
        } else if (featureName.compareTo("source") == 0) {
            return this.getSource();
        } else if (featureName.compareTo("target") == 0) {
            return this.getTarget();
        } else if (featureName.compareTo("use") == 0) {
            return this.getUse();
        } else if (featureName.compareTo("classifierMap") == 0) {
            return this.getClassifierMap();
        } else if (featureName.compareTo("cubeDeployment") == 0) {
            return this.getCubeDeployment();
        }
        // Names outside the attribute and reference lists, including null-free misspellings, end
        // here.
        throw new InvalidCallException(featureName, null, "refGetValue");
    }


    /**
     * refInvokeOperation - standard implementation
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // This metaclass defines no operations, so both overloads return null for any operation
        // and any arguments.
        return null;
    }

    /**
     * refInvokeOperation - standard implementation for String argument
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * refIsInstanceOf - standard implementation
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {

        boolean flag = false;
        // objType must be a MofClass, and ___qualifiedName must be set, or this method throws.
        MofClass mc = (MofClass) objType;
        //compare the qualified name of the current instance with the one of the given type
        flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

        // The supertype test runs only when the exact match failed and subtypes are considered; it
        // stops at the first supertype whose qualified name equals that of objType.
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            Collection usccl = mo.allSupertypes();
            Iterator i = usccl.iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }

        return flag;
    }


    /**
     * refClass - standard implementation
     */
    public RefClass refClass() {
        // The object must belong to a package other than the M1 root, because refImmediatePackage
        // returns null otherwise and p.refClass then throws.
        RefPackage p = this.refImmediatePackage();

        // The class name is the text after the last '.', so "Olap.ContentMap" gives "ContentMap";
        // with no '.', n is -1 and the whole name is used.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);

        return p.refClass(name);
    }

    /**
     * refImmediateComposite - standard implementation
     */
    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    /**
     * refOutermostComposite - standard implementation
     */
    public RefFeatured refOutermostComposite() {
        // Returns this object itself rather than walking up ___composite.
        return this;
    }

    /**
     * get___AssociationsContainer - standard implementation
     */
    public AssociationsContainer get___AssociationsContainer() {
        // Returns null for every instance of this class.
        return null;
    }

    /**
     * refDelete - standard implementation
     */
    public void refDelete() {

        // Clears the composite link first, so that this object no longer reports a container while
        // it is being deleted.
        this.___composite = null;

        LinkedList list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        // Owned elements and classifier maps are gathered by reflective name before anything is
        // deleted, so that deleting them does not change the collections being iterated; null
        // entries are skipped.
        c = (Collection) this.refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        c = (Collection) this.refGetValue("classifierMap");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        // This object goes last, so its children are deleted and unlinked before its own links are
        // removed.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Other objects are deleted recursively, while this object is not, which would
                // otherwise recurse without end; links are removed for every listed object,
                // including this one.
                if (!(ro.equals(this))) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }

        // Removing the instance from its class extent comes last and relies on refClass, so the
        // object must still have a non-root package at this point.
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }


    /**
     * class$ - standard implementation
     */
    static Class class$(String className) {
        // Fills refBaseObjectClass when the static logging location is set up, and a missing class
        // becomes a NoClassDefFoundError.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
