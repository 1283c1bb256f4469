/*
 * Implements a repository-backed model element for an SQL distinct type. Its seven scalar
 * attributes (name, visibility, isAbstract, typeNumber, length, precision, scale) are held in
 * fields, and every write to them marks the object changed through StateEnum. References such as
 * namespace, type, sqlSimpleType, features and dependencies are not stored in fields; each access
 * queries or adds links in the repository's association container by association name. The JMI
 * reflective methods refGetValue and refSetValue dispatch on feature-name strings to the same
 * fields and association accessors. toString and refDelete are built on that dispatch, so a
 * repository must be attached before association features, printing or deletion are used.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Identity rests entirely on ___mofId: equals and hashCode compare only that string, so two
 * instances with the same id are interchangeable as keys regardless of their attribute values.
 */
public class SqldistinctTypeImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, SqldistinctType {

    static final long serialVersionUID = -1588184764;
    static Class refBaseObjectClass; // cached class used for the logging location
    /**
     * The class object is looked up once through class$ and kept in refBaseObjectClass, and the
     * resulting Location is shared by all instances.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(
            refBaseObjectClass == null ? refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);

    /** identifier/handle of the model element */
    protected String ___mofId;

    /**
     * New instances start as STATE_NEW; set___State later moves this only through
     * StateEnum.changeState. As a transient field, it is not restored by Java deserialization, and
     * field initializers do not run for a deserialized Serializable class.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so it is null after deserialization; set___Repository or ___copy must supply it
     * before any association getter, setter or toString is called.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject; // cache for metaObject

    protected transient RefFeatured ___composite = null;
    /**
     * Read by get___ListOfInstantiators, which follows this reference upward through each creator.
     */
    protected transient IMMRObject ___instantiator; // stores the 'creator instance'

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /**
     * Used as stored by toString, refIsInstanceOf and refClass; refClass takes the text after the
     * last dot as the class name to look up.
     */
    protected String ___qualifiedName; // for reverse access to M2, 
    /**
     * Resolved lazily into ___immediatePackage by refImmediatePackage; the name
     * MOF_PACKAGE_M1_ROOT is treated as having no package.
     */
    protected String ___qualifiedNameImmediatePackage; // if the package does not exist yet 
    protected transient RefPackage ___immediatePackage = null; // cache for deserialize package

    /**
     * The wrapper-typed attributes below start as null, meaning unset, while isAbstract is a
     * primitive and so defaults to false.
     */
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract = false;
    private Integer __typeNumber = null;
    private Integer __length = null;
    private Integer __precision = null;
    private Integer __scale = null;

    /**
     * Leaves ___mofId and ___repository null; set___MofId or ___copy must supply them before
     * equals, hashCode or any association accessor is used, since those dereference the fields.
     */
    public SqldistinctTypeImpl() {
    }

    public SqldistinctTypeImpl(IRepository repository) {
        // obtain repository and set mofId
        ___repository = repository;
        // A new id is drawn for every instance built with a repository, so separately constructed
        // objects never compare equal.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public String getName() {
        return __name;
    }

    /**
     * Each attribute setter assigns the field and then asks set___State for STATE_CHANGED. The
     * resulting state is whatever StateEnum.changeState derives from the current state.
     */
    public void setName(String newValue) {
        __name = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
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

    public Integer getTypeNumber() {
        return __typeNumber;
    }

    public void setTypeNumber(Integer newValue) {
        __typeNumber = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    public Integer getLength() {
        return __length;
    }

    public void setLength(Integer newValue) {
        __length = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    public Integer getPrecision() {
        return __precision;
    }

    public void setPrecision(Integer newValue) {
        __precision = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    public Integer getScale() {
        return __scale;
    }

    public void setScale(Integer newValue) {
        __scale = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    public java.util.Collection getClientDependency() {
        // All association accessors read container number 1 of the repository by the association's
        // qualified name. This object is passed as the end being matched, so no link data is
        // cached in this instance.
        return ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public java.util.Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public java.util.Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    public Namespace getNamespace() {
        // ElementOwnership is read here with queryFirstEnd, while getOwnedElement reads the same
        // association with querySecondEnd. The two methods therefore see opposite ends of one
        // association.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership", this);

        Object o = null;

        // A single-valued end returns the first element of the query result, or null when the list
        // is null or empty. If more links exist, only the iterator's first one is reported.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (Namespace) o;
    }

    public void setNamespace(Namespace newValue) {
        // This object goes in the first argument position and the namespace in the second, the
        // same end order that getNamespace queries with queryFirstEnd.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public java.util.Collection getOwnedElement() {
        return ___repository.getAssociationsContainer(1).querySecondEnd(
                "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public List getFeature() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",
                this);
    }

    public Classifier getType() {
        // Unlike getNamespace, this reads the second end of ClassifierAlias. setType therefore
        // passes the classifier first and this object second, so writes and reads use the same end
        // order.
        java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.DataTypes.ClassifierAlias",
                this);

        Object o = null;

        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (Classifier) o;
    }

    public void setType(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.DataTypes.ClassifierAlias", newValue, this);
    }

    public SqlsimpleType getSqlSimpleType() {
        // Uses the same first-element-or-null rule as getNamespace, with this object on the first
        // end of DistinctTypeHasSimpleType.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.resource.Relational.DistinctTypeHasSimpleType", this);

        Object o = null;

        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (SqlsimpleType) o;
    }

    public void setSqlSimpleType(SqlsimpleType newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Relational.DistinctTypeHasSimpleType", this,
                newValue);
    }

    /**
     * Fields are assigned directly rather than through the setters, so the object stays in
     * STATE_NEW after full construction.
     */
    public SqldistinctTypeImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract, Integer typeNumber,
            Integer length, Integer precision, Integer scale) {
        // obtain repository and set mofId
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();

        this.__name = name;
        this.__visibility = visibility;
        this.__isAbstract = isAbstract;
        this.__typeNumber = typeNumber;
        this.__length = length;
        this.__precision = precision;
        this.__scale = scale;
    }

    /**
     * Generates a string containing the qualified name, ___mofId and all modifiable attributes. Each attribute is shortened to max. 20 characters.
     * 
     * @return string containing details of an instance
     */
    public String toString() {
        // Every attribute is read back through refGetValue by name, so the printout follows the
        // reflective dispatch rather than the fields directly. Each value is cut to 20 characters
        // plus "..." when longer. For example, a 25-character name prints as its first 20
        // characters followed by "...".
        String text;
        Object atrV;
        String atrValue;
        int maxValueLen = 20;

        // The prefix is the qualified name, "::", and the mof id; a null qualified name prints as
        // the text "null".
        text = (___qualifiedName + "::" + ___mofId + "(");

        // name
        atrV = refGetValue("name");
        // A null attribute is kept as null, and string concatenation then prints it as 'null'
        // between the quotes.
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "name='" + atrValue + "'";

        text = text + ',';

        // visibility
        atrV = refGetValue("visibility");
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "visibility='" + atrValue + "'";

        text = text + ',';

        // isAbstract
        atrV = refGetValue("isAbstract");
        // isAbstract arrives from refGetValue as a Boolean, so it prints as true or false and
        // never reaches the 20-character cut.
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "isAbstract='" + atrValue + "'";

        text = text + ',';

        // typeNumber
        atrV = refGetValue("typeNumber");
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "typeNumber='" + atrValue + "'";

        text = text + ',';

        // length
        atrV = refGetValue("length");
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "length='" + atrValue + "'";

        text = text + ',';

        // precision
        atrV = refGetValue("precision");
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "precision='" + atrValue + "'";

        text = text + ',';

        // scale
        atrV = refGetValue("scale");
        atrValue = (atrV == null) ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = (atrValue.substring(0, maxValueLen) + "...");
        }

        text = text + "scale='" + atrValue + "'";

        text = text + ',';
        text = text + ")";

        return text;
    }

    public RefObject refMetaObject() {
        // The metaobject is looked up in the repository by its metamodel name on every call.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLDistinctType", false);
    }

    public RefPackage refImmediatePackage() {
        // There are three cases. A cached root package answers null. Any other cached package is
        // returned as is. With no cache, a non-root package name is resolved through the M1
        // top-level package and stored for later calls.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null; // metamodel ROOT must return null for refImmediatePackage
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolution happens only once the name is known and is not the root. A null or root
            // name leaves the cache null, so the method answers null.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Walks up the package chain by recursion; when there is no immediate package or it is the
     * root, the repository's M1 top-level package is outermost.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) { // no immediate package => the M1 top-level package
            return ___repository.getTopLevelPackageM1();
        }
        // A non-null package whose qualified name is the root name also maps to the M1 top-level
        // package. This mirrors the root handling in refImmediatePackage.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp != null && !rp.equals(this)) { // WARNING: a recursive ownership structure could lead to an eternal loop
            RefPackage rp_;
            // Delegates upward to the package's own refOutermostPackage. The immediate package is
            // returned only when that call yields null.
            rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                return rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // Constraint checking is delegated entirely to a fresh Verifyer; deepVerify is passed
        // through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts either another repository object, compared by its refMofId, or a bare String taken
     * as a mof id. For example, equals("X1") is true when ___mofId is "X1". Any other argument,
     * including null, leaves otherMofId null, and the method answers false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Derived from the same id that equals compares, so objects that are equal by id land in
        // the same hash bucket.
        return ___mofId.hashCode();
    }

    /**
     * @return true if object has been changed, returns false otherwise
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * @return true if object has been newly created, returns false otherwise
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * @return current StateEnum of the object
     */
    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // Callers pass the requested state, and StateEnum.changeState decides the stored result
        // from the current and requested states, so the requested value is not always stored as
        // given.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * @return generator version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * @param createdAt
     *            - timestamp of object creation
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * @return timestamp of object creation
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * @param createdBy
     *            - user object has been created by
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * @return user object has been created by
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * @param lastChangedAt
     *            - timestamp of latest object change
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * @return timestamp of latest object change
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * @param lastChangedBy
     *            - user object has been changed by
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * @return user object has been changed by
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * @param release
     *            - information if object belongs to an official release
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * @return information if object belongs to an official release
     */
    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * sets the [composite] immediate owner of this object
     * 
     * @param feature
     *            the owner
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Applies all parameters of the given IMMRObject instance.
     * 
     * @param o
     *            source object the parameters are taken from
     */
    public void ___copy(IMMRObject o) {
        // from IMMRObject interface
        ___mofId = o.get___MofId();
        // Taking the source's mof id makes this instance equal to the source under equals and
        // hashCode.
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite owner is cleared rather than copied, so a copy starts without an owner
        // until set___ImmediateComposite is called.
        ___composite = null;

        // stamp attributes
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        // the transient instantiator is not copied

        // model attributes
        if (o instanceof SqldistinctType) {
            // Model attributes are copied only from a source of this type; otherwise they keep
            // their previous values. ___state is never copied by this method.
            this.__name = ((SqldistinctType) o).getName();
            this.__visibility = ((SqldistinctType) o).getVisibility();
            this.__isAbstract = ((SqldistinctType) o).isAbstract();
            this.__typeNumber = ((SqldistinctType) o).getTypeNumber();
            this.__length = ((SqldistinctType) o).getLength();
            this.__precision = ((SqldistinctType) o).getPrecision();
            this.__scale = ((SqldistinctType) o).getScale();
        }
    }

    /**
     * Answers the MOF id of the RefBaseObject.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the MOF id for the RefBaseObject.
     * 
     * @param mofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Answers the qualified name of the RefBaseObject.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name for the RefBaseObject.
     * 
     * @param qualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the Cache for the refImmediatePackage
     * 
     * @param immediatePackage
     *            for ___immediatePackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, so refImmediatePackage then falls back to resolving
        // by name. The argument must implement IMMRObject and have a non-null qualified name,
        // because of the cast and the equals call.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null; // metamodel ROOT package is not cached
        } else {

            ___immediatePackage = immediatePackage;
        }
    }

    /** Collects the chain of instantiators, outermost first. */
    public List get___ListOfInstantiators() {
        // Follows get___Instantiator upward and inserts each creator at the front, so the farthest
        // creator comes first and the direct one last. For example, if A created this and B
        // created A, A is added first and B is then inserted at index 0, giving [B, A]. With no
        // instantiator, the list is empty.
        List list = new ArrayList(1);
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

    /**
     * gets the object on the m1-level that created an instance of this object on the more detailed abstraction level
     * 
     * @return refBaseObject instantiator
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * sets the m1-level object that created this object on the more detailed abstraction level
     * 
     * @param instantiator
     *            the creating object
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    // method from interface javax.jmi.reflect.RefObject
    public boolean throwsConstraintViolations() {
        return true;
    }

    // method from interface javax.jmi.reflect.RefObject
    public void refSetValue(RefObject feature, Object value) {
        // Only ModelElement features are handled, by delegating with their name; any other
        // argument, including null, is ignored without an exception.
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    // method from interface javax.jmi.reflect.RefObject
    public void refSetValue(String featureName, Object value) {
        // Scalar attributes are assigned by casting value, so a value of the wrong type throws
        // ClassCastException before the state changes. Collection features pass value to
        // addToLinks with the getter's collection. Single references go to the matching setter and
        // do not touch ___state.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else if (featureName.compareTo("name") == 0) {
            __name = (String) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isAbstract") == 0) {
            // The Boolean is unboxed into the primitive field.
            __isAbstract = (Boolean) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("typeNumber") == 0) {
            __typeNumber = (Integer) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("length") == 0) {
            __length = (Integer) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("precision") == 0) {
            __precision = (Integer) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("scale") == 0) {
            __scale = (Integer) value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // COLLECTION
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            // COLLECTION
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            // COLLECTION
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // OPPOSITE
            setNamespace((Namespace) value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            // COLLECTION
            addToLinks(getOwnedElement(), value);
        } else if (featureName.compareTo("feature") == 0) {
            // COLLECTION
            addToLinks(getFeature(), value);
        } else if (featureName.compareTo("type") == 0) {
            // OPPOSITE
            setType((Classifier) value);
        } else if (featureName.compareTo("sqlSimpleType") == 0) {
            // OPPOSITE
            setSqlSimpleType((SqlsimpleType) value);
        } else {
            // Any name outside the fifteen listed here is rejected, so the set of writable
            // features is fixed by this chain.
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * A Collection value is added element by element; any other value, including null, is added as
     * a single element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    // method from interface javax.jmi.reflect.RefObject
    public Object refGetValue(RefObject feature) {
        // Non-ModelElement features, including null, give null instead of an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    // method from interface javax.jmi.reflect.RefObject
    public Object refGetValue(String featureName) {
        // Handles the same fifteen names as refSetValue. Collection features return the live
        // association query result, and unknown names throw InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("isAbstract") == 0) {
            // The primitive flag is boxed so that callers such as toString receive an Object.
            return new Boolean(__isAbstract);
        } else if (featureName.compareTo("typeNumber") == 0) {
            return __typeNumber;
        } else if (featureName.compareTo("length") == 0) {
            return __length;
        } else if (featureName.compareTo("precision") == 0) {
            return __precision;
        } else if (featureName.compareTo("scale") == 0) {
            return __scale;
        } else if (featureName.compareTo("clientDependency") == 0) {
            // COLLECTION
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            // COLLECTION
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            // COLLECTION
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            // OPPOSITE
            return getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            // COLLECTION
            return getOwnedElement();
        } else if (featureName.compareTo("feature") == 0) {
            // COLLECTION
            return getFeature();
        } else if (featureName.compareTo("type") == 0) {
            // OPPOSITE
            return getType();
        } else if (featureName.compareTo("sqlSimpleType") == 0) {
            // OPPOSITE
            return getSqlSimpleType();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    // method from interface javax.jmi.reflect.RefObject
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    // method from interface javax.jmi.reflect.RefObject
    public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    // method from interface javax.jmi.reflect.RefObject
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // The stored qualified name is compared with the encoded form of the requested class's
        // name, so an exact type match needs ___qualifiedName in that encoded form. objType must
        // be a MofClass, or the cast fails.
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if (!flag && considerSubtypes) {
            // The subtype check walks allSupertypes of this object's own metaobject and compares
            // plain qualified names. The loop stops at the first match.
            MofClass mo = (MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            MofClass mcs;
            while (i.hasNext() && !flag) {
                mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    } // method from interface javax.jmi.reflect.RefObject

    public RefClass refClass() {
        // There must be an immediate package, because the class is looked up on it.
        RefPackage p = refImmediatePackage();

        // simple class name after the last dot
        int n = ___qualifiedName.lastIndexOf(".");
        // For example, "a.b.SQLDistinctType" yields "SQLDistinctType". A name with no dot gives
        // lastIndexOf -1, so substring(0) keeps the whole name.
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    // method from interface javax.jmi.reflect.RefFeatured
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    // method from interface javax.jmi.reflect.RefFeatured
    public RefFeatured refOutermostComposite() {
        RefFeatured outer = this;
        // Climbs refImmediateComposite links while the current object is a RefObject with an
        // owner, and returns this object when it has no composite. ___composite is set only by
        // set___ImmediateComposite and cleared by ___copy and refDelete.
        while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
            outer = ((RefObject) outer).refImmediateComposite();
        return outer;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * standard JMI reflection delete method
     */
    public void refDelete() {
        // Owned elements and features are collected before any deletion, so link removal during
        // the loop cannot change what is visited.
        ___composite = null; // detach from the composite
        List list = new LinkedList();
        java.util.Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        c = (java.util.Collection) refGetValue("ownedElement");
        for (i = c.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            } // null-test foreseen for 1:1 or mandatory 1 end use cases
        }

        c = (java.util.Collection) refGetValue("feature");
        for (i = c.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            } // null-test foreseen for 1:1 or mandatory 1 end use cases
        }

        // This object is appended last, so every owned element and feature is deleted and unlinked
        // before this object's own links are removed.
        list.add(this);
        for (i = list.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Skipping this object avoids calling refDelete on itself again; its links are
                // still removed on the next line.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            } // foreseen for 1:1 or mandatory 1 end use cases
        }

        // final action: destroy the model element itself
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Wraps Class.forName for the static initializer and turns the checked ClassNotFoundException
     * into NoClassDefFoundError, which a static field initializer may throw.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
