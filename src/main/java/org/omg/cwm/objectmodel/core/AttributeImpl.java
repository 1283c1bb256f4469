package org.omg.cwm.objectmodel.core;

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

/**
 * Implements reflective java model interface for the type Attribute.
 * <p>
 * Implements all Attribute methods.
 * <br>All attributes of Attribute have corresponding getter and setter methods.
 * <br>All association ends connecting the Attribute can be navigated via getter methods.
 */
public class AttributeImpl implements Serializable, IMMRObject, Attribute {
    /**
     * This instance's serialVersionUID for serialization.
     */
    static final long serialVersionUID = -650444100;

    /**
     * This is a lazily filled cache for the RefBaseObject class, used only to resolve the logging
     * location during static initialisation.
     */
    static Class refBaseObjectClass;

    /**
     * The location is taken from RefBaseObject rather than from this class, so logging is grouped
     * under the reflective base type. If that class cannot be loaded, class initialisation fails
     * with NoClassDefFoundError.
     */
    protected static final Location ___location =
        Utilities.getUtilities().getLocation(
            (refBaseObjectClass == null
                ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                : refBaseObjectClass));

    /**
     * <p>
     * The unique identification for this instance.<br>
     * Attribute type string.
     * </p>
     */
    protected String ___mofId;

    /**
     * <p>
     * The current state of the instance.<br>
     * Attribute type StateEnum.
     * </p>
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the code generator.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * <p>
     * The repository holding the hierarchy into which the instance is bound.<br>
     * Attribute type IRepository.
     * </p>
     */
    protected transient IRepository ___repository;

    /**
     * <p>
     * The meta-object of the instance.
     * </p>
     */
    protected transient RefObject ___metaObject;

    /**
     * <p>
     * The composite this instance belongs to (if exists). M1 only.
     * </p>
     */
    protected transient RefFeatured ___composite = null;

    /**
     * <p>
     * The instantiator instance of this instance's type that created the instance.
     * </p>
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Identification string indicating the time of creation.
     */
    protected String ___createdAt;

    /**
     * Identification string indicating the user that created the instance.
     */
    protected String ___createdBy;

    /**
     * Identification string indicating the time of last modification.
     */
    protected String ___lastChangedAt;

    /**
     * Identification string indicating the user that last changed the instance.
     */
    protected String ___lastChangedBy;

    /**
     * Identification string indicating the release in which the instance has been introduced.
     */
    protected String ___release;

    /**
     * This attribute can be used to classify as deprecated using integer numbers.
     */
    protected int ___deprecated;

    /**
     * The instance's qualified name.
     */
    protected String ___qualifiedName;

    /**
     * The qualified name of the instance's immediate package.
     * (allows lazy loading of the immediate package)
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The instance's immediate package. M1 only.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
    * A symbolic name that identifies the element.
    */
    private String __name;

    /**
    * An enumerated value indicating the visibility of the element. Values
    * denote those defined as constants in the VisibilityKind class.
    */
    private VisibilityKind __visibility;

    /**
    * An enumerated value indicating the scope of the feature. The values
    * denote those defined as constants in the ScopeKind class.
    */
    private ScopeKind __ownerScope = null;

    /**
    * An enumerated value indicating whether the value of the feature can be
    * modified. The values are those defined as constants in the ChangeableKind
    * class.
    */
    private ChangeableKind __changeability;

    /**
     * The number of objects of the destination element class that can be
     * connected to a single source object.
     */
    private Multiplicity __multiplicity = null;

    /**
    * An enumerated value indicating the order of the elements at the
    * destination end of the association. The values denote those defined as
    * constants in the OrderingKind class.
    */
    private OrderingKind __ordering = null;

    /**
    * An enumerated value that identifies whether the attribute repesents an
    * instance or a class feature. The values denote those defined as constants
    * in the ScopeKind class.
    */
    private ScopeKind __targetScope = null;

    /**
     * The default value for the attribute.
     */
    private Expression __initialValue;

    /**
     * Default constructor.
     */
    public AttributeImpl() {
    }

    /**
     * Constructor which automatically creates a new MOF id.
     * 
     * @param repository The repository holding the instance's hierarchy.
     */
    public AttributeImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Returns the xs:string value of the attribute name.
     * 
     * @return Value of attribute Attribute::name
     */
    public String getName() {
        return __name;
    }

    /**
     * Set the xs:string value of the attribute name.
     * 
     * @param newValue   The new value for attribute Attribute::name
     */
    public void setName(String newValue) {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the VisibilityKind value of the attribute visibility.
     * 
     * @return Value of attribute Attribute::visibility
     */
    public VisibilityKind getVisibility() {
        return __visibility;
    }

    /**
     * Set the attribute visibility with one of the VisibilityKind values
     * 
     * @param newValue   The new value for attribute Attribute::visibility
     */
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the ScopeKind value of the attribute ownerScope.
     * 
     * @return Value of attribute Attribute::ownerScope
     */
    public ScopeKind getOwnerScope() {
        return __ownerScope;
    }

    /**
     * Set the attribute ownerScope with one of the ScopeKind values
     * 
     * @param newValue   The new value for attribute Attribute::ownerScope
     */
    public void setOwnerScope(ScopeKind newValue) {
        __ownerScope = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the ChangeableKind value of the attribute changeability.
     * 
     * @return Value of attribute Attribute::changeability
     */
    public ChangeableKind getChangeability() {
        return __changeability;
    }

    /**
     * Set the attribute changeability with one of the ChangeableKind values
     * 
     * @param newValue   The new value for attribute Attribute::changeability
     */
    public void setChangeability(ChangeableKind newValue) {
        __changeability = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the multiplicity of the attribute.
     */
    public Multiplicity getMultiplicity() {
        return __multiplicity;
    }

    /**
     * Sets the multiplicity of the attribute and makes this instance its composite.
     * 
     * @param newValue The new multiplicity.
     */
    public void setMultiplicity(Multiplicity newValue) {
        if (newValue != null) {
            // An object may have only one composite. A value already composed by another object is
            // rejected with CompositionViolationException, while a value already composed by this
            // instance may be set again. The composite is checked by identity, not by mofId
            // equality.
            if (((RefObject)newValue).refImmediateComposite() != null
                && ((RefObject)newValue).refImmediateComposite()
                    != (RefObject)this) {
                throw new CompositionViolationException(
                    newValue,
                    null);
            }
            ((IMMRObject)newValue).set___ImmediateComposite(this);
        }
        __multiplicity = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the ordering of the attribute.
     */
    public OrderingKind getOrdering() {
        return __ordering;
    }

    /**
     * Sets the ordering of the attribute with one of the OrderingKind values
     * 
     * @param newValue   The new value for attribute Attribute::ordering
     */
    public void setOrdering(OrderingKind newValue) {
        __ordering = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the ScopeKind value of the attribute targetScope.
     * 
     * @return Value of attribute Attribute::targetScope
     */
    public ScopeKind getTargetScope() {
        return __targetScope;
    }

    /**
     * Set the attribute targetScope with one of the ScopeKind values
     * 
     * @param newValue   The new value for attribute Attribute::targetScope
     */
    public void setTargetScope(ScopeKind newValue) {
        __targetScope = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the Expression value of the attribute initialValue.
     * 
     * @return Value of attribute Attribute::initialValue
     */
    public Expression getInitialValue() {
        return __initialValue;
    }

    /**
     * Set the attribute initialValue and makes this instance its composite.
     * 
     * @param newValue   The new value for attribute Attribute::initialValue
     */
    public void setInitialValue(Expression newValue) {
        if (newValue != null) {
            // The same composition rule as for the multiplicity applies: a value already owned by
            // another composite is rejected with CompositionViolationException, and re-setting a
            // value already owned by this instance is allowed.
            if (((RefObject)newValue).refImmediateComposite() != null
                && ((RefObject)newValue).refImmediateComposite()
                    != (RefObject)this) {
                throw new CompositionViolationException(
                    newValue,
                    null);
            }
            ((IMMRObject)newValue).set___ImmediateComposite(this);
        }
        __initialValue = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the ends linked by the 'DependencyClient' association.
     * 
     * @return Connected Dependencys
     */
    public Collection getClientDependency() {
        List list =
            ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.DependencyClient",
                this);

        return list;
    }

    /**
     * Returns the ends linked by the 'ElementConstraint' association.
     * 
     * @return Connected Constraints
     */
    public Collection getConstraint() {
        List list =
            ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint",
                this);

        return list;
    }

    /**
     * Returns the ends linked by the 'ImportedElements' association.
     * 
     * @return Connected Imports
     */
    public Collection getImporter() {
        List list =
            ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ImportedElements",
                this);

        return list;
    }

    /**
     * Returns the first end linked by the 'ElementOwnership' association.
     * 
     * @return Connected Namespace or null
     */
    public Namespace getNamespace() {
        List list =
            ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership",
                this);
        Object o = null;
        // Only the first linked namespace is returned. An empty or null result gives null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (Namespace)o;
    }

    /**
     * Adds an 'ElementOwnership' link to the given namespace.
     */
    public void setNamespace(Namespace newValue) {
        ___repository.getAssociationsContainer(1).refAddLink(
            "org.omg.cwm.objectmodel.Core.ElementOwnership",
            this,
            newValue);
    }

    /**
     * Returns the first end linked by the 'ClassifierFeature' association.
     * 
     * @return Connected Classifier or null
     */
    public Classifier getOwner() {
        // Here this instance is the second end of the association, so the query is on the second
        // end.
        List list =
            ___repository.getAssociationsContainer(1).querySecondEnd(
                "org.omg.cwm.objectmodel.Core.ClassifierFeature",
                this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (Classifier)o;
    }

    /**
     * Adds a 'ClassifierFeature' link from the given owner.
     */
    public void setOwner(Classifier newValue) {
        // The owner is passed as the first end and this instance as the second, which matches the
        // querySecondEnd call in getOwner.
        ___repository.getAssociationsContainer(1).refAddLink(
            "org.omg.cwm.objectmodel.Core.ClassifierFeature",
            newValue,
            this);
    }

    /**
     * Returns the first end linked by the 'StructuralFeatureType' association.
     * 
     * @return Connected Classifier or null
     */
    public Classifier getType() {
        List list =
            ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.StructuralFeatureType",
                this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (Classifier)o;
    }

    /**
     * Adds a 'StructuralFeatureType' link to the given type.
     */
    public void setType(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink(
            "org.omg.cwm.objectmodel.Core.StructuralFeatureType",
            this,
            newValue);
    }

    /**
     * Constructor for new values of all attributes.
     * 
     * @param repository Object's holding repository.
     * @param name New value for Attribute.name
     * @param visibility New value for Attribute.visibility
     * @param ownerScope New value for Attribute.ownerScope
     * @param changeability New value for Attribute.changeability
     * @param multiplicity Multiplicity 0..1
     * @param ordering New value for Attribute.ordering
     * @param targetScope New value for Attribute.targetScope
     * @param initialValue Expression 0..1
     */
    public AttributeImpl(
        IRepository repository,
        String name,
        VisibilityKind visibility,
        ScopeKind ownerScope,
        ChangeableKind changeability,
        Multiplicity multiplicity,
        OrderingKind ordering,
        ScopeKind targetScope,
        Expression initialValue) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__ownerScope = ownerScope;
        this.__changeability = changeability;
        // Unlike setMultiplicity and setInitialValue, this constructor assigns the composed values
        // directly. It performs no composition check, sets no composite back reference and leaves
        // the state as STATE_NEW.
        this.__multiplicity = multiplicity;
        this.__ordering = ordering;
        this.__targetScope = targetScope;
        this.__initialValue = initialValue;
    }

    /**
     * Allows user-friendly representation of the M1-object using a default implementation.
     * (Shows at most the first 20 characters of each attribute.)
     * 
     * @return Object data string.
     */
    public String toString() {
        final int maxValueLen = 20;
        String atrValue;
        Object atrV;
        // Each attribute is read through refGetValue and cut to 20 characters followed by "...";
        // for example, a 25-character name is shown as its first 20 characters plus "...". Null
        // values are printed as 'null'.
        String str =
            new StringBuffer().append(___qualifiedName).append("::").append(
                ___mofId).append(
                "(").toString();

        atrV = refGetValue("name");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("name='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("visibility");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("visibility='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("ownerScope");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("ownerScope='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("changeability");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("changeability='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("multiplicity");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("multiplicity='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("ordering");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("ordering='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("targetScope");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("targetScope='").append(
                atrValue).append(
                "'").toString();
        str = new StringBuffer().append(str).append(',').toString();

        atrV = refGetValue("initialValue");
        atrValue = ((atrV == null) ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                    .append(
                    "...").toString();
        }
        str =
            new StringBuffer().append(str).append("initialValue='").append(
                atrValue).append(
                "'").toString();

        str = new StringBuffer().append(str).append(")").toString();
        return str;
    }

    /**
     * Returns the reference to the RefObject representing the instance's meta object
     * as defined in JMI specification for meta model reflection API.
     * 
     * @return The reference to the Attribute meta object.
     */
    public RefObject refMetaObject() {
        RefObject objMetaObject;
        // The meta object is looked up by name on every call. The cached ___metaObject field is
        // not used here.
        objMetaObject =
            ___repository.selectM2ByName(
                "org.omg.cwm.objectmodel.Core.Attribute",
                false);
        return objMetaObject;
    }

    /**
     * Returns the instance's immediate package.
     * 
     * @return Attribute's immediate package. If no package is available null is returned.
     */
    public RefPackage refImmediatePackage() {
        // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as null and is
        // never returned as the immediate package.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT"
                .equals(
                    ((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (
            ___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo(
                    "MOF_PACKAGE_M1_ROOT")
                    != 0) {
            // The resolved package is cached, so later calls skip the lookup. The cache is
            // transient, so after deserialisation it is resolved again from the stored name.
            ___immediatePackage =
                ___repository.getTopLevelPackageM1().refPackage(
                    ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Returns the instance's outermost package.
     * 
     * @return Attribute's outermost package. If no package is available the M1 top-level
     *         package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        if (rp == null) {
            // If there is no package, the M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT"
            .equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // rp cannot be null at this point, so only the self-comparison matters. If the parent
        // package returns null, the immediate package is used as the outermost one.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            rp = (rp_ == null ? rp : rp_);
        }

        return rp;
    }

    /**
     * Returns the unique identification of the instance
     * as defined in JMI specification for M1-layer reflection API.
     * 
     * @return The Attribute's mofId.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verifies the constraints for this element.
     * 
     * @param deepVerify If true then the content tree of the element is navigated recursively.
     * 
     * @return all constraint violations.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Collection things = null;
        Verifyer v = Verifyer.createVerifyer();

        things = v.refVerifyConstraints(this, deepVerify);

        return things;
    }

    /**
     * Returns the repository holding the instance's hierarchy.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository holding the instance's hierarchy.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Compares this RefBaseObject with another object for equality.
     * 
     * @return
     * true if the other object is a RefBaseObject or a String with the same mofId
     * as this RefBaseObject.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Equality is by mofId alone, and a plain String equal to the mofId also counts as equal.
        // This is not symmetric, since String.equals does not return true in the other direction.
        // A null mofId, as after the default constructor, throws NullPointerException.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns a hash code value for the RefBaseObject.
     * 
     * @return
     * The hash code for this RefBaseObject.
     */
    public int hashCode() {
        // The hash code is consistent with equals because both depend only on the mofId. A null
        // mofId throws NullPointerException here as well.
        return ___mofId.hashCode();
    }

    /**
     * Reports whether the object is in the changed state.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Reports whether the object is in the new state.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the current state of the object.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Updates the current state of the object with the given state.
     */
    public void set___State(StateEnum state) {
        // The state is not overwritten. StateEnum.changeState combines the current and requested
        // states, so the result may differ from the requested state.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns the generator's version.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets the value for attribute __CreatedAt (Identification string indicating the time of creation.)
     * 
     * @param createdAt
     *            The new value for attribute __CreatedAt.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Gets the value for attribute __CreatedAt (Identification string indicating the time of creation.)
     * 
     * @return The actual value of attribute __CreatedAt.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets the value for attribute __CreatedBy (Identification string indicating the user that created the instance.)
     * 
     * @param createdBy
     *            The new value for attribute __CreatedBy.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Gets the value for attribute __CreatedBy (Identification string indicating the user that created the instance.)
     * 
     * @return The actual value of attribute __CreatedBy.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets the value for attribute __LastChangedAt (Identification string indicating the time of last modification.)
     * 
     * @param lastChangedAt
     *            The new value for attribute __LastChangedAt.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Gets the value for attribute __LastChangedAt (Identification string indicating the time of last modification.)
     * 
     * @return The actual value of attribute __LastChangedAt.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets the value for attribute __LastChangedBy (Identification string indicating the user that last changed the instance.)
     * 
     * @param lastChangedBy
     *            The new value for attribute __LastChangedBy.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Gets the value for attribute __LastChangedBy (Identification string indicating the user that last changed the instance.)
     * 
     * @return The actual value of attribute __LastChangedBy.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets the value for attribute __Release (Identification string indicating the release in which the instance has been introduced.)
     * 
     * @param release
     *            The new value for attribute __Release.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Gets the value for attribute __Release (Identification string indicating the release in which the instance has been introduced.)
     * 
     * @return The actual value of attribute __Release.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets the value for attribute __Deprecated (This attribute can be used to classify as deprecated using integer numbers.)
     * 
     * @param deprecated
     *            The new value for attribute __Deprecated.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Gets the value for attribute __Deprecated (This attribute can be used to classify as deprecated using integer numbers.)
     * 
     * @return The actual value of attribute __Deprecated.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the instance's immediate composite. M1 only.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies the instance data from the given object; the attribute values
     * are copied only if it is an Attribute.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();

        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage =
            o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is not copied: the copy starts without a composite even when the source
        // has one. The instantiator and the state are not copied either.
        ___composite = null;

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();

        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();

        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        if (o instanceof Attribute) {
            this.__name = ((Attribute)o).getName();
            this.__visibility = ((Attribute)o).getVisibility();
            this.__ownerScope = ((Attribute)o).getOwnerScope();
            this.__changeability = ((Attribute)o).getChangeability();
            // Composed values are shared by reference and are not cloned, so their composite back
            // references still point to the source object.
            this.__multiplicity =
                ((Attribute)o).getMultiplicity();
            this.__ordering = ((Attribute)o).getOrdering();
            this.__targetScope = ((Attribute)o).getTargetScope();
            this.__initialValue =
                ((Attribute)o).getInitialValue();
        }
    }

    /**
     * Returns the instance's mofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the instance's mofId.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Returns the instance's qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Returns the instance's qualified name of immediate package.
     * (allows lazy loading of the immediate package)
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the instance's qualified name.
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the instance's immediate package.
     * (allows lazy loading of the immediate package)
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage =
            qualifiedNameImmediatePackage;
    }

    /**
     * Sets the instance's immediate package. M1 only.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null
            && (((IMMRObject)immediatePackage)
                .get___QualifiedName()
                    .equals("MOF_PACKAGE_M1_ROOT"))) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns a list of all instantiator instances of this instance's type.
     */
    public List get___ListOfInstantiators() {
        // The loop walks up the instantiator chain and inserts each parent at the front. The
        // result is ordered from the outermost instantiator to the direct one; for example, for
        // the chain direct -> A -> B the list is [B, A, direct]. A cycle in the chain would make
        // this loop run forever.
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

    /**
     * Returns the instantiator instance of this instance's type or null if there is none.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator instance of this instance's type.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Returns true if constraint violations are to be thrown.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Sets the value of the feature named by the given model element.
     */
    public void refSetValue(RefObject feature, Object value) {
        // A feature that is not a ModelElement, including null, is silently ignored.
        if (feature != null
            && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(
                ((javax.jmi.model.ModelElement)feature).getName(),
                value);
        }
    }

    /**
     * Sets the value of the feature with the given name.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            // A null name is rejected with InvalidNameException, and an unknown name with
            // InvalidCallException. An argument of the wrong type fails with ClassCastException.
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0) {
            this.__name = (java.lang.String)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
            this.__visibility =
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("ownerScope") == 0) {
            this.__ownerScope =
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .ScopeKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("changeability") == 0) {
            this.__changeability =
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .ChangeableKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("multiplicity") == 0) {
            setMultiplicity(
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .Multiplicity)value);
        }
        else if (featureName.compareTo("ordering") == 0) {
            this.__ordering =
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .OrderingKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("targetScope") == 0) {
            this.__targetScope =
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .ScopeKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("initialValue") == 0) {
            setInitialValue(
                (org
                    .omg
                    .cwm
                    .objectmodel
                    .core
                    .Expression)value);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            // The members of a collection value, or a single object, are added to the link list
            // returned by the query. Whether this changes the repository depends on
            // the list returned by the container.
            ___addValues(getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            ___addValues(getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0) {
            ___addValues(getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0) {
            // Reference ends add a link through the setters and do not replace an existing link.
            // These branches also do not change the object's state.
            setNamespace(
                (org.omg.cwm.objectmodel.core.Namespace)value);
        }
        else if (featureName.compareTo("owner") == 0) {
            setOwner(
                (org.omg.cwm.objectmodel.core.Classifier)value);
        }
        else if (featureName.compareTo("type") == 0) {
            setType(
                (org.omg.cwm.objectmodel.core.Classifier)value);
        }
        else {
            throw new InvalidCallException(
                featureName,
                null,
                "refSetValue()");
        }
    }

    /**
     * Adds the elements of a collection one by one, or a single object as is.
     */
    private static void ___addValues(Collection target, Object value) {
        if (value instanceof Collection) {
            target.addAll((Collection)value);
        }
        else {
            target.add(value);
        }
    }

    /**
     * Returns the value of the feature named by the given model element, or null.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(
                ((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Returns the value of the feature with the given name.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name") == 0) {
            return this.__name;
        }
        else if (featureName.compareTo("visibility") == 0) {
            // Plain attributes are returned from the fields, while references are queried from the
            // associations container on every call.
            return this.__visibility;
        }
        else if (featureName.compareTo("ownerScope") == 0) {
            return this.__ownerScope;
        }
        else if (featureName.compareTo("changeability") == 0) {
            return this.__changeability;
        }
        else if (featureName.compareTo("multiplicity") == 0) {
            return this.__multiplicity;
        }
        else if (featureName.compareTo("ordering") == 0) {
            return this.__ordering;
        }
        else if (featureName.compareTo("targetScope") == 0) {
            return this.__targetScope;
        }
        else if (featureName.compareTo("initialValue") == 0) {
            return this.__initialValue;
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        }
        else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        }
        else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        }
        else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        }
        else if (featureName.compareTo("owner") == 0) {
            return getOwner();
        }
        else if (featureName.compareTo("type") == 0) {
            return getType();
        }
        else {
            throw new InvalidCallException(
                featureName,
                null,
                "refGetValue");
        }
    }

    /**
     * No operations are defined for this type; always returns null.
     */
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        return null;
    }

    /**
     * No operations are defined for this type; always returns null.
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
        return null;
    }

    /**
    * Reports whether the given class object is a supertype of this object's
    * class. In other words, the given object represents a the class of this object
    * or a super class of this object's class.
    */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass)objType;

        // The exact match compares this object's stored qualified name with the encoded name of
        // the requested type. A null qualified name throws NullPointerException.
        flag =
            ((this.___qualifiedName.compareTo(
                Utilities.getUtilities().encodeQualifiedName(
                    mc.getQualifiedName()))
                == 0)
                ? true
                : false);
        if (!flag && considerSubtypes) // consider subtypes
            {
            MofClass mo = (MofClass)refMetaObject();
            // iterate through the supertypes of the meta object
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && flag == false) {
                MofClass mcs = (MofClass)i.next();
                // true iff the given type is this supertype
                flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()) ? true : false);
            }
        }
        return flag;
    }

    /**
    * Returns the RefClass object that create the object, looked up in the
    * immediate package by the last segment of the qualified name.
    */
    public RefClass refClass() {
        //Get the repository package instance.
        RefPackage p = refImmediatePackage();
        // decompose the qualified name of the class <qualified package>.<class name>
        int n = ___qualifiedName.lastIndexOf('.');
        // If the name contains no '.', lastIndexOf returns -1 and the whole name is used as the
        // class name; for example, "Core.Attribute" gives "Attribute". A null immediate package
        // causes a NullPointerException.
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    /**
     * Returns the immediate composite of this object or null, if the object has none.
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Returns this object as its outermost composite.
     */
    public RefFeatured refOutermostComposite() {
        // This always returns this instance, even when a composite is set.
        return this;
    }

    /**
     * Returns the AssociationsContainer; always null for this type.
     * @return null
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletes the instance together with its multiplicity and initial value, removes all their
     * links and deletes the instance from its class.
     */
    public void refDelete() {
        // detach from the composite
        this.___composite = null;
        
        // collect the composed values and this instance for deletion
        List list   = new LinkedList();
        Collection c    = null;
        Iterator i      = null;
        RefObject ro    = null;
        
        // The multiplicity and the initial value are the composed values collected here.
        ro = (RefObject) refGetValue("multiplicity");
        if (ro != null) list.add(ro);
        ro = (RefObject) refGetValue("initialValue");
        if (ro != null) list.add(ro);
        // Clearing the references before the loop means the composed values are no longer reachable
        // from this instance while they and their links are removed; this goes through refSetValue, so
        // the state is also marked as changed.
        this.refSetValue("multiplicity", null);
        this.refSetValue("initialValue", null);
        
        // This instance is added last, so the composed values are deleted and unlinked before
        // this instance's own links are removed.
        list.add(this);
        
        i = list.iterator();
        // Every collected object, including this one, has all of its M1 links removed from the
        // repository.
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Only the composed objects are deleted recursively; calling refDelete on this
                // instance again would recurse without end, since equality is by mofId.
                if (!ro.equals(this)) ro.refDelete();
                // remove all links of the object
                ___repository.removeAllLinksM1(ro);
            }
        }// while
        
        // delete this instance within its class
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }
    
    /**
     * Returns the class for the given full name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
             // A missing class is turned into an Error so that the static initialiser does not
             // have to handle a checked exception.
             throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
