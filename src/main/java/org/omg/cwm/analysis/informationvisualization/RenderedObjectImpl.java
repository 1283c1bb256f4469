package org.omg.cwm.analysis.informationvisualization;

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
 * This class represents the metatype 'RenderedObject' of package
 * 'InformationVisualization' of metamodel 'CWM'.
 * 
 * <p>
 *   <strong>Definition:</strong>
 *
 * <pre>
 *  A RenderedObject can be composed of more RenderedObjects (like Composite patterns) and references more Renderings (the specific formats in which to present the data).  A rendered object can be related to a ModelElement and/or a RenderedObjectSet.
 * </pre>
 *
 * </p>
 *
 * <p>
 *   <strong>Description:</strong>
 *
 * <pre>
 *  The RenderedObject is used to represent visual presentation of other model elements such as fonts or colors, using Rendering, and graphic annotations, such as drawings, pictures, or texts, represented, by AnnotationElements. The rendered object can either represent visual layout of a model element or element itself, or have independent existence. An example of a rendered object is a structured sequence of fonts and annotations, used in composing text, e.g. a paragraph, or a data element with visual styling and arrangement properties, such as value and unit, and visual notation, such as column header and color.
 * </pre>
 *
 * </p>
 */
public class RenderedObjectImpl

    implements Serializable, IMMRObject, RenderedObject {

    /** Serial ID */
    static final long serialVersionUID = 197852340;

    /** Cached class object of RefBaseObject, used for the log location. */
    static Class refBaseObjectClass;

    /** The log location. */
    protected static final Location ___location =
        Utilities
            .getUtilities()
            .getLocation(((refBaseObjectClass != null)
                ? refBaseObjectClass
                : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))));
    //
    // Generic Metatype stuff //
    //
    /** The String representing the persistant Id. */
    protected String ___mofId;

    /** The internally needed state. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Metamodel and MMR-M1 version. */
    protected final String ___generatorVersion = "1.1.1";

    /** Reference to the MMR implementation responsible for this object. */
    protected transient IRepository ___repository;

    /** Reference to the corresponding M2 object of this object. */
    protected transient RefObject ___metaObject;

    /**
     * Holds the pointer to the corresponding high level (composite) object
     * within the object structure.
     */
    protected transient RefFeatured ___composite = null;

    /** Holds the corresponding high level (instantiating) object. */
    protected transient IMMRObject ___instantiator;

    /** Contains the contents of JAVADOC tag 'javax.jmi.createdAt'. */
    protected String ___createdAt;

    /** Contains the contents of JAVADOC tag 'javax.jmi.createdBy'. */
    protected String ___createdBy;

    /** Contains the contents of JAVADOC tag 'javax.jmi.lastChangeAt'. */
    protected String ___lastChangedAt;

    /** Contains the contents of JAVADOC tag 'javax.jmi.lastChangedBy'. */
    protected String ___lastChangedBy;

    /** Contains the contents of JAVADOC tag 'javax.jmi.release'. */
    protected String ___release;

    /** Contains the contents of JAVADOC tag 'javax.jmi.deprecated'. */
    protected int ___deprecated;

    /**
     * Holds the encoded qualified name of the metatype of this RefObject.
     */
    protected String ___qualifiedName;

    /**
     * Holds the qualified name of the package in which this RefObject
     * is immediately contained.
     */
    protected String ___qualifiedNameImmediatePackage;

    /** Holds the corresponding package object of this object. */
    protected transient RefPackage ___immediatePackage = null;

    //
    // Fields representing the metastructures corresponding attributes and //
    // AssociationEnds //
    //
    /** corresponding to 'name' attribute. */
    private java.lang.String __name;

    /** corresponding to 'visibility' attribute. */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

    /** corresponding to 'isAbstract' attribute. */
    private boolean __isAbstract = false;

    /** corresponding to 'formula' attribute. */
    private org.omg.cwm.foundation.expressions.ExpressionNode __formula;

    /** corresponding to 'action' attribute. */
    private java.lang.String __action;

    /** corresponding to 'fileName' attribute. */
    private java.lang.String __fileName;

    /** corresponding to 'type' attribute. */
    private java.lang.String __type;

    /** corresponding to 'url' attribute. */
    private java.lang.String __url;

    //
    //  For interface RenderedObject //
    //

    public java.lang.String getName() {
        return __name;
    }

    public void setName(java.lang.String newValue) {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isAbstract() {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue) {
        __isAbstract = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.foundation.expressions.ExpressionNode getFormula() {
        return __formula;
    }

    public void setFormula(org.omg.cwm.foundation.expressions.ExpressionNode newValue) {

        if (newValue != null) {

            // A formula node may belong to only one composite. A node already owned by another
            // object is rejected, but reassigning a node this object already owns is allowed. This
            // check runs before any field changes, so a rejected call leaves this object
            // untouched.
            if ((((RefObject) newValue).refImmediateComposite() != null)
                && (((RefObject) newValue).refImmediateComposite() != this)) {
                throw new CompositionViolationException(newValue, null);
            }

            ((IMMRObject) newValue).set___ImmediateComposite(this);

        }

        // The field is assigned only after the node's composite pointer has been set to this
        // object. A null value skips the ownership step and just clears the formula.
        __formula = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public java.lang.String getAction() {
        return __action;
    }

    public void setAction(java.lang.String newValue) {
        __action = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public java.lang.String getFileName() {
        return __fileName;
    }

    public void setFileName(java.lang.String newValue) {
        __fileName = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public java.lang.String getType() {
        return __type;
    }

    public void setType(java.lang.String newValue) {
        __type = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public java.lang.String getUrl() {
        return __url;
    }

    public void setUrl(java.lang.String newValue) {
        __url = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public java.util.Collection getClientDependency() {

        return ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.objectmodel.Core.DependencyClient",
                    this);

    }

    public java.util.Collection getConstraint() {

        return ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.objectmodel.Core.ElementConstraint",
                    this);

    }

    public java.util.Collection getImporter() {

        return ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.objectmodel.Core.ImportedElements",
                    this);

    }

    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {

        java.util.List list =
            ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.objectmodel.Core.ElementOwnership",
                    this);
        Object o = null;
        // Only the first linked object is returned. If the list is null or empty, the result is
        // null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {

        // In ElementOwnership this object is passed as the first end, matching getNamespace, which
        // queries the first end with this. Swapping the arguments would make the link show up
        // under getOwnedElement instead.
        ___repository
            .getAssociationsContainer(1)
            .refAddLink(
                "org.omg.cwm.objectmodel.Core.ElementOwnership",
                this,
                newValue);

    }

    public java.util.Collection getOwnedElement() {

        return ___repository
                .getAssociationsContainer(1)
                .querySecondEnd(
                    "org.omg.cwm.objectmodel.Core.ElementOwnership",
                    this);

    }

    public java.util.List getFeature() {

        return ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.objectmodel.Core.ClassifierFeature",
                    this);

    }

    public java.util.Collection getRendering() {

        return ___repository
                .getAssociationsContainer(1)
                .querySecondEnd(
                    "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceRenderings",
                    this);

    }

    public org.omg.cwm.analysis.informationvisualization.Rendering getDefaultRendering() {

        java.util.List list =
            ___repository
                .getAssociationsContainer(1)
                .querySecondEnd(
                    "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceDefaultRendering",
                    this);
        Object o = null;
        // Only the first linked rendering is returned. If there is none, the result is null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (org.omg.cwm.analysis.informationvisualization.Rendering) o;
    }

    public void setDefaultRendering(org.omg.cwm.analysis.informationvisualization.Rendering newValue) {

        // Here the new rendering is passed first and this object second, matching
        // getDefaultRendering, which queries the second end with this. The argument order is what
        // decides which getter sees the link.
        ___repository
            .getAssociationsContainer(1)
            .refAddLink(
                "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceDefaultRendering",
                newValue,
                this);

    }

    public java.util.Collection getComponent() {

        return ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.analysis.InformationVisualization.CompositesReferenceComponents",
                    this);

    }

    public java.util.Collection getComposite() {

        return ___repository
                .getAssociationsContainer(1)
                .querySecondEnd(
                    "org.omg.cwm.analysis.InformationVisualization.CompositesReferenceComponents",
                    this);

    }

    public java.util.Collection getNeighbor() {

        return ___repository
                .getAssociationsContainer(1)
                .querySecondEnd(
                    "org.omg.cwm.analysis.InformationVisualization.NeighborsReferenceNeighbors",
                    this);

    }

    public java.util.Collection getReferencingNeighbor() {

        return ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.analysis.InformationVisualization.NeighborsReferenceNeighbors",
                    this);

    }

    public org.omg.cwm.objectmodel.core.ModelElement getModelElement() {

        java.util.List list =
            ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceModelElement",
                    this);
        Object o = null;
        if (list != null && list.size() > 0) {
            // Only the first linked model element is returned. If there is none, the result is
            // null.
            o = list.iterator().next();
        }

        return (org.omg.cwm.objectmodel.core.ModelElement) o;
    }

    public void setModelElement(org.omg.cwm.objectmodel.core.ModelElement newValue) {

        // This object is the first end, matching the queryFirstEnd lookup in getModelElement.
        ___repository
            .getAssociationsContainer(1)
            .refAddLink(
                "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceModelElement",
                this,
                newValue);

    }

    public org.omg.cwm.analysis.informationvisualization.RenderedObjectSet getRenderedObjectSet() {

        java.util.List list =
            ___repository
                .getAssociationsContainer(1)
                .queryFirstEnd(
                    "org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderedObjects",
                    this);
        Object o = null;
        if (list != null && list.size() > 0) {
            // Only the first linked set is returned. If there is none, the result is null.
            o = list.iterator().next();
        }

        return (org.omg.cwm.analysis.informationvisualization.RenderedObjectSet) o;
    }

    public void setRenderedObjectSet(org.omg.cwm.analysis.informationvisualization.RenderedObjectSet newValue) {

        // This object is the first end, matching the queryFirstEnd lookup in getRenderedObjectSet.
        ___repository
            .getAssociationsContainer(1)
            .refAddLink(
                "org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderedObjects",
                this,
                newValue);

    }

    //
    // Constructors
    //

    /** No argument contructor. */
    public RenderedObjectImpl() {
    }

    /**
     * Creates an instance with the given repository.
     *
     * @param repository The repository.
     */
    public RenderedObjectImpl(IRepository repository) {

        ___repository = repository;
        // Every object built with a repository gets a fresh mofId. The no-argument constructor
        // leaves it null, and equals and hashCode fail until it is set.
        ___mofId = Repository.createMofId();

    }

    /**
     *  Instantiates the RenderedObjectImpl.
     *
     *  @param repository The repository.
     *  @param name The name.
     *  @param visibility The visibility.
     *  @param isAbstract The isAbstract.
     *  @param formula The formula.
     *  @param action The action.
     *  @param fileName The file name.
     *  @param type The type.
     *  @param url The URL.
     */
    public RenderedObjectImpl(
        IRepository repository,
        java.lang.String name,
        org.omg.cwm.objectmodel.core.VisibilityKind visibility,
        boolean isAbstract,
        org.omg.cwm.foundation.expressions.ExpressionNode formula,
        java.lang.String action,
        java.lang.String fileName,
        java.lang.String type,
        java.lang.String url) {
        // Unlike the setters, this constructor does not run the formula composition check, does
        // not set the formula's composite, and leaves the state at STATE_NEW.
        this.___repository = repository;
        this.___mofId =
            Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__isAbstract = isAbstract;
        this.__formula = formula;
        this.__action = action;
        this.__fileName = fileName;
        this.__type = type;
        this.__url = url;
    }

    /**
     * Returns a String representation of this
     *
     * @return The string representation of this.
     */
    public String toString() {
        int maxValueLen = 20;

        // Output has the form qualifiedName::mofId(name='x',...,url='y',). Each value goes through
        // refGetValue, and every entry, including the last, is followed by a comma.
        String str = ___qualifiedName + "::" + ___mofId + "(";

        // 'name' attribute
        {
            Object atrV = refGetValue("name");
            String atrValue = (atrV == null) ? null : atrV.toString();
            // Long values are cut to 20 characters plus "...". For example, a 26-character name
            // prints as its first 20 characters followed by "...". A null value prints as 'null'.
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "name='" + atrValue + "'";
            str += ',';
        }
        // 'visibility' attribute
        {
            Object atrV = refGetValue("visibility");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "visibility='" + atrValue + "'";
            str += ',';
        }
        // 'isAbstract' attribute
        {
            Object atrV = refGetValue("isAbstract");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "isAbstract='" + atrValue + "'";
            str += ',';
        }
        // 'formula' attribute
        {
            Object atrV = refGetValue("formula");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "formula='" + atrValue + "'";
            str += ',';
        }
        // 'action' attribute
        {
            Object atrV = refGetValue("action");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "action='" + atrValue + "'";
            str += ',';
        }
        // 'fileName' attribute
        {
            Object atrV = refGetValue("fileName");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "fileName='" + atrValue + "'";
            str += ',';
        }
        // 'type' attribute
        {
            Object atrV = refGetValue("type");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "type='" + atrValue + "'";
            str += ',';
        }
        // 'url' attribute
        {
            Object atrV = refGetValue("url");
            String atrValue = (atrV == null) ? null : atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen)
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            str += "url='" + atrValue + "'";
            str += ',';
        }

        str += ")";

        return str;
    }

    /**
     *  Returns the corresponding M2 metaobject of this object.
     *  @return The corresponding M2 metaobject of this object.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return ___repository.selectM2ByName(
            "org.omg.cwm.analysis.InformationVisualization.RenderedObject",
            false);
    }

    /**
     * Returns the package in which this instance is contained.
     *
     * @return The package in which this instance is immediatly contained. If the package is the top-level package (the "Package of Packages") then null will be returned.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package wins. A cached root package is reported as null, so callers never
        // receive the top-level "Package of Packages".
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT"
                .equals(
                    ((IMMRObject) ___immediatePackage)
                        .get___QualifiedName()))
                return null;
        } else {
            // Look up the package from the repository
            if (___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
                    != 0)
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
                    ___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
     * Returns the package that is at the highest level in the containment hierarchy
     * and that contains this instance. If this instance is a package itself, the 
     * package will be returned, unless it is the top-level package.
     *
     * @return The package that contains this instance.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // This method relies on refImmediatePackage returning null for the root. Both a null and a
        // root package give the repository's M1 top-level package.
        RefPackage rp = refImmediatePackage();

        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT"
            .equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();

        // Otherwise the call climbs one level at a time through refOutermostPackage. If the parent
        // answers null, the parent itself is kept.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }

        return rp;
    }

    /**
     * Returns an identifier that can be used to obtain a persistent reference to this RefBaseObject.
     *
     * @return The persistent identifier is valid within the context of the repository that manages the 
     * RefBaseObject instance and past the lifetime of the process.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Performs constraint validation by checking whether the object this operation is invoked on violates the multiplicity 
     * constraints which are determined by the association that the relates the object to others. Beyond that this operation 
     * will in addition check the constraint-validity of all those objects which are reachable via the object's association ends 
     * (or attribute links). Note therefore, that under the deepVerification mode it is possible that constraint validation moves 
     * from one object to another. Therefore the deeplyVerify parameter should be set to false in those cases in which wants to 
     * process each object individually.
     *
     * @param deepVerify tells whether the repository should descend into to all reachable objects
     * @return The set of objects whose constraints are violated after having executed this operation.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {

        // Create verifyer instance
        Verifyer v = Verifyer.createVerifyer();

        // Invoke single-object verification
        return v.refVerifyConstraints(this, deepVerify);
    }

    //
    // IMMRObject interface methods
    //

    /**
     * @return Returns the repository.
     */
    public IRepository get___Repository() {
        return this.___repository;
    }

    /**
     * @param repository The repository to set.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Indicates whether some other object is "equal to" this one. 
     * An object instance is identified by its mofId. 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Identity is the mofId alone. The argument may be a RefBaseObject or the mofId string
        // itself. This requires ___mofId to be non-null, which the no-argument constructor does
        // not ensure until set___MofId or ___copy is called.
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Returns a hash code value for the object.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // This is consistent with equals, since both use only the mofId. Changing the mofId while
        // the object sits in a hash-based collection would strand it there.
        return ___mofId.hashCode();
    }

    /**
     * @return  True if the object has been changed. 
     */
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    /**
     * @return True if the object is newly created.
     */
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    /**
     * @return Returns the state
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * @param state The state to set.
     */
    public void set___State(StateEnum state) {
        // The state is not overwritten directly. StateEnum.changeState combines the current state
        // with the requested one, so what the object ends up in depends on both.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * @return Returns the ___generatorVersion
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * @param createdAt The createdAt to set.
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * @return Returns the createdAt.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * @param createdBy The createdBy to set.
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * @return Returns the createdBy.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * @param lastChangedAt The lastChangedAt to set.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * @return Returns the lastChangedAt.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * @param lastChangedBy The lastChangedBy to set.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * @return Returns the lastChangedBy.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * @param release The release to set.
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * @return Returns the release.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * @param deprecated The deprecated to set.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * @return Returns the deprecated.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * @param feature The immediate composite feature.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Sets the object attributes to the given ones.
     * @param o the object whose attributes are to be copied
     */
    public void ___copy(IMMRObject o) {
        // This copies identity and bookkeeping fields, so afterwards this object equals o by
        // mofId.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage =
            o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately cleared rather than copied, so the copy starts with no
        // owner.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        // Attribute values are copied only from another RenderedObject. For other types, only the
        // generic fields above are taken. The formula node is shared, not re-owned.
        if (o instanceof RenderedObject)
            {

            this.__name = ((RenderedObject) o).getName();

            this.__visibility = ((RenderedObject) o).getVisibility();

            this.__isAbstract = ((RenderedObject) o).isAbstract();

            this.__formula = ((RenderedObject) o).getFormula();

            this.__action = ((RenderedObject) o).getAction();

            this.__fileName = ((RenderedObject) o).getFileName();

            this.__type = ((RenderedObject) o).getType();

            this.__url = ((RenderedObject) o).getUrl();

        }
    }

    /**
     * @return Returns the mofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * @param mofId The mofId to set.
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * @return Returns the qualifiedName.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * @return Returns the qualifiedNameImmediatePackage.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * @return Returns the immediatePackage.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * @param qualifiedName The qualifiedName to set.
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * @param qualifiedNameImmediatePackage The qualifiedNameImmediatePackage to set.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * @param immediatePackage The immediatePackage package to set.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is never stored. Passing it is the same as passing null, which keeps
        // refImmediatePackage returning null for top-level objects.
        if ((immediatePackage != null)
            && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }

    /**
     * Returns a new created (Array)List containing the higher level Objects
     * on which the Object instance that this method is called on depend.
     * <p>The returned List has the following list structure:
     * <ul>
     * <li>the outermost instantiator is the first entry of the list</li>
     * <li>the instantiator of this instance is always the last entry of the list</li>
     * </ul>
     * @return the List containing the highe rlevel Objects on which 
     * this instance depends. 
     * @see IMMRObject
     */
    public List get___ListOfInstantiators() {
        // Each newly found instantiator is inserted at the front of the list. For a chain this ->
        // b -> c, the result is [c, b], so the immediate instantiator ends up last. The list is
        // empty when there is no instantiator.
        List list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();

        for (; parent != null;) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }

        return list;
    }

    /**
    * Returns the noted Instantiator object . 
    * @return the instantiator
    */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
    * Sets the Instantiator object. 
    * @param instantiator the instantiator to set
    */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    //
    // Reflect package stuff
    //

    /** 
     *  Specifies whether the repository throws RefConstraintViolationException when constraint 
     *  violations occur for instances of this type.
     *
     *  @return Returns <code>true</code> for this instance.
     */
    public boolean throwsConstraintViolations() {
        // Constraint violations for this type are always reported by exception.
        return true;
    }

    /**
     *  Sets the new value for a feature of the metaobject represented by the <code>feature</code>
     *  parameter.
     *
     *  @param feature The feature - attribute or reference.
     *  @param value The new value for the feature.
     */
    public void refSetValue(RefObject feature, Object value) {
        // Features that are not javax.jmi.model.ModelElement, including null, are ignored without
        // error.
        if ((feature != null)
            && feature instanceof javax.jmi.model.ModelElement)
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }

    /**
     * Sets the new value for a feature given by its name.
     *
     * @param featureName Name of the feature.
     * @param value The new value for the feature.
     */
    public void refSetValue(String featureName, Object value) {
        // A null name is rejected before any comparison. Unknown names fall through to
        // InvalidCallException at the end of the chain.
        if (featureName == null)
            throw new InvalidNameException(featureName);

        // 'name' attribute
        if (featureName.compareTo("name") == 0) {
            // Each attribute branch marks the object changed. The association branches further
            // down change links in the repository instead and leave the state alone.
            this.__name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else

            // 'visibility' attribute
            if (featureName.compareTo("visibility") == 0) {
                this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
                set___State(StateEnum.STATE_CHANGED);
            } else

                // 'isAbstract' attribute
                if (featureName.compareTo("isAbstract") == 0) {
                    // The value must be a Boolean. Null or another type makes this cast or
                    // unboxing throw before the field changes.
                    this.__isAbstract = ((Boolean) value).booleanValue();
                    set___State(StateEnum.STATE_CHANGED);
                } else

                    // 'formula' attribute
                    if (featureName.compareTo("formula") == 0) {
                        // Unlike setFormula, this branch assigns the node without the composition
                        // check and without setting its composite.
                        this.__formula = (org.omg.cwm.foundation.expressions.ExpressionNode) value;
                        set___State(StateEnum.STATE_CHANGED);
                    } else

                        // 'action' attribute
                        if (featureName.compareTo("action") == 0) {
                            this.__action = (java.lang.String) value;
                            set___State(StateEnum.STATE_CHANGED);
                        } else

                            // 'fileName' attribute
                            if (featureName.compareTo("fileName") == 0) {
                                this.__fileName = (java.lang.String) value;
                                set___State(StateEnum.STATE_CHANGED);
                            } else

                                // 'type' attribute
                                if (featureName.compareTo("type") == 0) {
                                    this.__type = (java.lang.String) value;
                                    set___State(StateEnum.STATE_CHANGED);
                                } else

                                    // 'url' attribute
                                    if (featureName.compareTo("url") == 0) {
                                        this.__url = (java.lang.String) value;
                                        set___State(StateEnum.STATE_CHANGED);
                                    } else

                                        // 'clientDependency' AssociationEnd
                                        if (featureName.compareTo("clientDependency") == 0) {
                                            addToLinks(getClientDependency(), value);
                                        } else

                                            // 'constraint' AssociationEnd
                                            if (featureName.compareTo("constraint") == 0) {
                                                addToLinks(getConstraint(), value);
                                            } else

                                                // 'importer' AssociationEnd
                                                if (featureName.compareTo("importer") == 0) {
                                                    addToLinks(getImporter(), value);
                                                } else

                                                    // 'namespace' AssociationEnd
                                                    if (featureName.compareTo("namespace") == 0) {
                                                        // Single-valued ends delegate to their setters, so
                                                        // they add a link through the repository.
                                                        setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
                                                    } else

                                                        // 'ownedElement' AssociationEnd
                                                        if (featureName.compareTo("ownedElement") == 0) {
                                                            addToLinks(getOwnedElement(), value);
                                                        } else

                                                            // 'feature' AssociationEnd
                                                            if (featureName.compareTo("feature") == 0) {
                                                                addToLinks(getFeature(), value);
                                                            } else

                                                                // 'rendering' AssociationEnd
                                                                if (featureName.compareTo("rendering") == 0) {
                                                                    addToLinks(getRendering(), value);
                                                                } else

                                                                    // 'defaultRendering' AssociationEnd
                                                                    if (featureName.compareTo("defaultRendering") == 0) {
                                                                        setDefaultRendering((org.omg.cwm.analysis.informationvisualization.Rendering) value);
                                                                    } else

                                                                        // 'component' AssociationEnd
                                                                        if (featureName.compareTo("component") == 0) {
                                                                            addToLinks(getComponent(), value);
                                                                        } else

                                                                            // 'composite' AssociationEnd
                                                                            if (featureName.compareTo("composite") == 0) {
                                                                                addToLinks(getComposite(), value);
                                                                            } else

                                                                                // 'neighbor' AssociationEnd
                                                                                if (featureName.compareTo("neighbor") == 0) {
                                                                                    addToLinks(getNeighbor(), value);
                                                                                } else

                                                                                    // 'referencingNeighbor' AssociationEnd
                                                                                    if (featureName.compareTo("referencingNeighbor")
                                                                                        == 0) {
                                                                                        addToLinks(getReferencingNeighbor(), value);
                                                                                    } else

                                                                                        // 'modelElement' AssociationEnd
                                                                                        if (featureName.compareTo("modelElement")
                                                                                            == 0) {
                                                                                            setModelElement((org.omg.cwm.objectmodel.core.ModelElement) value);
                                                                                        } else

                                                                                            // 'renderedObjectSet' AssociationEnd
                                                                                            if (featureName.compareTo("renderedObjectSet")
                                                                                                == 0) {
                                                                                                setRenderedObjectSet((org.omg.cwm.analysis.informationvisualization.RenderedObjectSet) value);
                                                                                            } else {
                                                                                                throw new InvalidCallException(
                                                                                                    featureName,
                                                                                                    null,
                                                                                                    "refSetValue()");
                                                                                            }
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     *  Returns the value for a feature of the metaobject represented by the <code>feature</code>
     *  parameter.
     *
     *  @param feature The feature - attribute or reference.
     *  @return The value of the feature.
     */
    public Object refGetValue(RefObject feature) {
        // Features that are not ModelElement instances yield null rather than an exception.
        if (feature instanceof javax.jmi.model.ModelElement)
            return refGetValue((((javax.jmi.model.ModelElement) feature).getName()));
        return null;
    }

    /**
     * Returns the value for a feature given by its name.
     *
     * @param featureName Name of the feature.
     * @return The value of the feature.
     */
    public Object refGetValue(String featureName) {
        // A null name is rejected first. Unknown names throw InvalidCallException at the end of
        // the chain.
        if (featureName == null)
            throw new InvalidNameException(featureName);

        // 'name' attribute
        if (featureName.compareTo("name") == 0) {
            return this.__name;
        } else

            // 'visibility' attribute
            if (featureName.compareTo("visibility") == 0) {
                return this.__visibility;
            } else

                // 'isAbstract' attribute
                if (featureName.compareTo("isAbstract") == 0) {
                    // The primitive is boxed because this method returns Object.
                    return new Boolean(this.__isAbstract);
                } else

                    // 'formula' attribute
                    if (featureName.compareTo("formula") == 0) {
                        return this.__formula;
                    } else

                        // 'action' attribute
                        if (featureName.compareTo("action") == 0) {
                            return this.__action;
                        } else

                            // 'fileName' attribute
                            if (featureName.compareTo("fileName") == 0) {
                                return this.__fileName;
                            } else

                                // 'type' attribute
                                if (featureName.compareTo("type") == 0) {
                                    return this.__type;
                                } else

                                    // 'url' attribute
                                    if (featureName.compareTo("url") == 0) {
                                        return this.__url;
                                    } else

                                        // 'clientDependency' AssociationEnd
                                        if (featureName.compareTo("clientDependency")
                                            == 0) {
                                            return getClientDependency();
                                        } else

                                            // 'constraint' AssociationEnd
                                            if (featureName.compareTo("constraint")
                                                == 0) {
                                                return getConstraint();
                                            } else

                                                // 'importer' AssociationEnd
                                                if (featureName.compareTo("importer")
                                                    == 0) {
                                                    return getImporter();
                                                } else

                                                    // 'namespace' AssociationEnd
                                                    if (featureName.compareTo("namespace")
                                                        == 0) {
                                                        return getNamespace();
                                                    } else

                                                        // 'ownedElement' AssociationEnd
                                                        if (featureName.compareTo("ownedElement")
                                                            == 0) {
                                                            return getOwnedElement();
                                                        } else

                                                            // 'feature' AssociationEnd
                                                            if (featureName.compareTo("feature")
                                                                == 0) {
                                                                return getFeature();
                                                            } else

                                                                // 'rendering' AssociationEnd
                                                                if (featureName.compareTo("rendering")
                                                                    == 0) {
                                                                    return getRendering();
                                                                } else

                                                                    // 'defaultRendering' AssociationEnd
                                                                    if (featureName.compareTo("defaultRendering")
                                                                        == 0) {
                                                                        return getDefaultRendering();
                                                                    } else

                                                                        // 'component' AssociationEnd
                                                                        if (featureName.compareTo("component")
                                                                            == 0) {
                                                                            return getComponent();
                                                                        } else

                                                                            // 'composite' AssociationEnd
                                                                            if (featureName.compareTo("composite")
                                                                                == 0) {
                                                                                return getComposite();
                                                                            } else

                                                                                // 'neighbor' AssociationEnd
                                                                                if (featureName.compareTo("neighbor")
                                                                                    == 0) {
                                                                                    return getNeighbor();
                                                                                } else

                                                                                    // 'referencingNeighbor' AssociationEnd
                                                                                    if (featureName.compareTo("referencingNeighbor")
                                                                                        == 0) {
                                                                                        return getReferencingNeighbor();
                                                                                    } else

                                                                                        // 'modelElement' AssociationEnd
                                                                                        if (featureName.compareTo("modelElement")
                                                                                            == 0) {
                                                                                            return getModelElement();
                                                                                        } else

                                                                                            // 'renderedObjectSet' AssociationEnd
                                                                                            if (featureName.compareTo("renderedObjectSet")
                                                                                                == 0) {
                                                                                                return getRenderedObjectSet();
                                                                                            } else {
                                                                                                throw new InvalidCallException(
                                                                                                    featureName,
                                                                                                    null,
                                                                                                    "refGetValue");
                                                                                            }
    }

    /**
     * Invokes the operation specified with the requestedOperation parameter and supplies the argument values contained in args. 
     * The operations either returns a value or returns null.
     *
     * @param requestedOperation The requested operation.
     * @param args The arguments for the operation.
     * @return The result of the invokation
     */
    public Object refInvokeOperation(
        RefObject requestedOperation,
        List args)
        throws RefException {
        // not yet implemented !
        return null;
    }

    /**
     * Invokes the operation specified with the requestedOperation parameter and supplies the argument values contained in args. 
     * The operations either returns a value or returns null.
     *
     * @param requestedOperation Name of the requested operation.
     * @param args The arguments for the operation.
     * @return The result of the invokation
     */
    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException {
        // not yet implemented !
        return null;
    }

    /**
     * Returns a boolean value that indicates whether the object on which this method has been invoked 
     * is an instance of the specific metamodel (M1) element represented by the objType parameter or 
     * in case deep typing is enabled - is an instance of a subtype of the M1 element. If deep typing 
     * is not allowed, the subtypes are not considered. 
     *
     * @param objType the M2 type.
     * @param considerSubtypes Flags whether to consider subtypes.
     * @return True if the object is an instance of the corresponding M2 type.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // The M2 type's qualified name is encoded before comparison, because ___qualifiedName is
        // held in encoded form.
        flag =
            ___qualifiedName.compareTo(
                    Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))
                    == 0;

        // Supertypes are consulted only when the exact type did not match and subtypes were
        // requested. The loop stops at the first supertype whose qualified name equals the
        // requested type.
        if ((flag == false) && (considerSubtypes == true)) {
            MofClass mo = (MofClass) refMetaObject();
            for (Iterator i = mo.allSupertypes().iterator();
                (i.hasNext()) && flag == false;
                ) {
                MofClass mcs = (MofClass) i.next();
                // Supertype names are compared unencoded, since both sides come from M2 MofClass
                // objects.
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }

        return flag;
    }

    /**
     * Returns the meta object instance for the object represented by this instance.
     *
     * @return The RefClass instance representing the class object for this object.
     */
    public RefClass refClass() {

        // Get the immediate package of this object
        RefPackage p = this.refImmediatePackage();

        // Get the base class name
        int n = this.___qualifiedName.lastIndexOf('.');
        // Only the text after the last dot is used. For example, "a.b.RenderedObject" gives
        // "RenderedObject", and a name without a dot is used whole, since lastIndexOf returns -1.
        String name = this.___qualifiedName.substring(n + 1);

        // This needs a non-null immediate package. For a top-level object refImmediatePackage
        // returns null, and this line would then throw.
        return p.refClass(name);
    }

    //
    //  Methods resulting from the immediate composite of this instance
    //

    /**
     * Returns immediate composite that represents the corresponding high level object.
     *
     * @return The instance of the immediate composite of this object.
     */
    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    /**
     * Returns the outermost composite of this instance, which is the instance itself.
     * @return the ref featured containing this object.
     */
    public RefFeatured refOutermostComposite() {
        // This object is always reported as its own outermost composite, even when ___composite is
        // set.
        return this;
    }

    /**
     * The AssociationsContainer allows access to the associations, in which this 
     * instance participates.
	 * @return Always <code>null</code> for this instance.
     */
    public AssociationsContainer get___AssociationsContainer() {
        // There is no per-object container. Associations are reached through the repository's
        // container instead.
        return null;
    }

    /**
     * Deletes this object and all of its constituents during runtime, i.e. during
     * program execution at a time where the M1 data has already been saved in a file
     * or storage repository.
     */
    public void refDelete() {
        // 1.) Änderungen an "Referenz-Grenzen" (== Composite) vornehmen
        // a.) Mich selber aus dem möglichen Composite entfernen
        if (this.___composite != null) {
            // Step one: detach from the owning composite before the children are touched.
            this.___composite = null;
        }
        // 2.) eventuelle Kinder löschen (Kinder = RefObject, deren Hierarchie-Parent ich bin)
        // 2.1.) Alle Kinder, deren Objekt-Existenz von mir abhängt, löschen

        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        // 2.1.1.) ownedElement Kinder zum Löschen vormerken (als composite)

        c = (Collection) this.refGetValue("ownedElement");
        // Owned elements are gathered first so they can be deleted as constituents of this object.
        for (i = c.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        // 2.1.2.) feature Kinder zum Löschen vormerken (als composite)

        c = (Collection) this.refGetValue("feature");
        // Features are gathered the same way.
        for (i = c.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        // 3.2.) alle verwalteten links löschen

        list.add(this);
        // This object is appended last. Children are therefore deleted and unlinked before this
        // object's own links are removed.
        for (i = list.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Children are deleted recursively, but this object is skipped here to avoid
                // re-entering refDelete. Its links are still removed on the next line.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                // Every link the object takes part in is dropped from the repository. Without
                // this, association queries would keep returning deleted objects.
                this.___repository.removeAllLinksM1(ro);
            }
        }
        
        //And finally delete the element itself
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }
    
    
    //
    // private methods
    //
    
    /**
     * Loads the class with the given name.
     * 
     * @param className The name of the class that is required
     * @return <code>Class<code> object of the requested class.
     */
    static Class loadClass(String className) {
    	try {
    		// This is called once, through the cached refBaseObjectClass, when ___location is
    		// initialised. The class is loaded by name rather than by a class literal.
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e) {
    		// The checked exception is turned into an Error because this method runs inside the
    		// static initializer of ___location, where a checked exception cannot be thrown.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

} // End class RenderedObjectImpl
