package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

public class IBIRankImpl implements Serializable, IMMRObject, IBIRank {
    static final long serialVersionUID = -893232420L;

    /**
     * The cached class is filled on first use during static initialisation. A missing class
     * surfaces as NoClassDefFoundError from loadClass, so loading this type fails outright.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        (IBIRankImpl.refBaseObjectClass != null) ? IBIRankImpl.refBaseObjectClass : (refBaseObjectClass =
        loadClass("javax.jmi.reflect.RefBaseObject")));

    protected String ___mofId;

    /**
     * Transient field initialisers do not run on deserialisation, so a deserialised instance holds
     * null here rather than STATE_NEW until set___State is called.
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

    protected String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;

    private String __id;

    private String __label;

    private String __description;

    // cached class used for the logging location lookup
    static Class refBaseObjectClass;

    /**
     * This constructor leaves ___mofId null. Call set___MofId or ___copy before equals, hashCode
     * or refMofId are relied on.
     */
    public IBIRankImpl() {
        super();
    }

    /**
     * This constructor leaves the attributes null and marks nothing changed. The state stays
     * STATE_NEW.
     */
    public IBIRankImpl(IRepository repository) {
        this.___repository = repository;
        // Every repository-bound instance gets a fresh MofId. equals and hashCode depend on it
        // being non-null.
        this.___mofId = Repository.createMofId();
    }

    // begin of  attributes implementation

    public String getId() {
        return __id;
    }

    public void setId(String newValue) {
        // Attribute setters mark the object changed. set___State merges the change into the
        // current state instead of overwriting it.
        this.__id = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public String getLabel() {
        return __label;
    }

    public void setLabel(String newValue) {
        this.__label = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public String getDescription() {
        return __description;
    }

    public void setDescription(String newValue) {
        this.__description = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    // begin of references implementation

    public IBISetExpression getSet() {
        // Only the first linked end is used. An empty or null result yields null rather than an
        // exception.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression",
            this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (IBISetExpression)o;
    }

    public void setSet(IBISetExpression newValue) {
        // This adds a link only. Unlike the attribute setters, it does not call set___State, so
        // the object's change state is left as it was.
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression",
            this, newValue);
    }

    public IBITuple getTuple() {
        // This has the same first-element rule as getSet. It returns null when no tuple is linked.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankReferenceTuple",
            this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (IBITuple)o;
    }

    public void setTuple(IBITuple newValue) {
        // As with setSet, linking a tuple does not change this object's state.
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankReferenceTuple",
            this, newValue);
    }

    // java constructor with args and initialization
    public IBIRankImpl(IRepository repository, String id, String label, String description) {
        // This also leaves the state at STATE_NEW. Values given here do not count as changes.
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        __id = id;
        __label = label;
        __description = description;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return this object as string.
     */
    public String toString() {
        String str =
            new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId)
            .append("(").toString();
        // Values longer than this are cut. For example, a 25-character id prints as its first 20
        // characters followed by "...". A null value prints as 'null'.
        int maxValueLen = 20;
        Object atrV;
        String atrValue;
        // Values are read through refGetValue, so the output follows the same feature names that
        // refGetValue accepts.
        atrV = this.refGetValue("id");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                .append("...").toString();
        }
        str = new StringBuffer().append(str).append("id='").append(atrValue).append("'").toString();
        str = new StringBuffer().append(str).append(',').toString();
        atrV = this.refGetValue("label");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                .append("...").toString();
        }
        str = new StringBuffer().append(str).append("label='").append(atrValue).append("'")
            .toString();
        str = new StringBuffer().append(str).append(',').toString();
        atrV = this.refGetValue("description");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue =
                new StringBuffer().append(atrValue.substring(0, maxValueLen))
                .append("...").toString();
        }
        str =
            new StringBuffer().append(str).append("description='").append(atrValue).append("'")
            .toString();
        // A comma follows the last attribute too, giving "...description='x',)".
        str = new StringBuffer().append(str).append(',').toString();
        str = new StringBuffer().append(str).append(")").toString();
        return str;
    }

    /**
     * Returns RefObject representing the meta object associated with instances
     * of type IBIRank.
     *
     * @return RefObject of metaobject associated with IBIRank.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // This assumes the repository also implements IRepositoryM2. Otherwise the cast throws
        // ClassCastException.
        IRepositoryM2 m2 = (IRepositoryM2)this.___repository;
        return m2.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank", false);
    }

    /**
     * Returns RefPackage representing immediate package containing type IBIRank.
     *
     * @return RefPackage of package representing immediate package containing
     *             type IBIRank or null if there is no package (top level
     *             package) or the immediate package is the top level package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A package that is already cached is returned as is, except the M1 root, which is
        // reported as null.
        if (this.___immediatePackage != null) {
            String pkgName = ((IMMRObject)this.___immediatePackage).get___QualifiedName();
            if ("MOF_PACKAGE_M1_ROOT".equals(pkgName))
                return null;
        } else if (this.___qualifiedNameImmediatePackage != null &&
                   this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=
                   0) {
            this.___immediatePackage =
                    ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    /**
     * Returns RefPackage representing outermost package containing type
     * IBIRank.
     *
     * @return RefPackage of outermost package containing type IBIRank, or this
     *             if the object is already a package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // This walks up through each package's own refOutermostPackage. If there is no immediate
        // package, or the immediate package is the M1 root, the object itself is returned as the
        // package.
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return (RefPackage)this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (RefPackage)this;
        else if (rp != null && !rp.equals(this)) {
            // A null result from the parent keeps the immediate package as the answer.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    /**
     * Gets the ID.
     *
     * @return the mofId of the object.
     */
    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Allows a client to verify that all constraints on the JMI object are
     * currently met. A collection of JMIException objects is returned: there
     * is one exception per constraint violation (unmet constraint). If there
     * are no unmet constraints, an empty collection is returned.
     * @param deepVerify
     * @return Collection of exceptions, one exception per unmet constraint.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * @return the repository object for this object.
     */
    public IRepository get___Repository() {
        return this.___repository;
    }

    /**
     * <p>
     * Sets the repository of this object.
     * </p>
     *
     * @param repository The repository to set.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * <p>
     * Compares MofId of current object with MofId of other object.
     * </p>
     *
     * @param other object to be compared with.
     * @return true if the MofId of the objects are equal, false otherwise.
     */
    public boolean equals(Object other) {
        // Identity is the MofId alone, so a plain String MofId compares equal to the object. Any
        // other type compares against null and yields false.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        return this.___mofId.equals(otherMofId);
    }

    /**
     * <p>
     * Returns the hash code value for this RefObject, which is supported by
     * the RefObject implementation to enable RefObject instances to act as
     * hash map keys.
     * </p>
     *
     * @return hash code of the objects.
     */
    public int hashCode() {
        // This agrees with equals because both use only ___mofId. ___mofId must be non-null here.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }

    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the old and requested states. The
        // requested state is not simply stored.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    /* for internal use only */
    public void set___ImmediateComposite(RefFeatured feature) {
        // Nothing checks that the composite is consistent. refImmediateComposite returns exactly
        // what is set here.
        this.___composite = feature;
    }

    /**
     * Copies the attribute values of given object to the object.
     *
     * @param o - to copy the values from.
     */
    public void ___copy(IMMRObject o) {
        // The MofId is taken over too, so afterwards this object equals the source.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is always reset rather than copied, and the instantiator is not copied at
        // all.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // Model attributes are copied only from another IBIRank. Other types transfer only the
        // bookkeeping fields. Links for set and tuple are not copied here.
        if (o instanceof IBIRank) {
            this.__id = ((IBIRank)o).getId();
            this.__label = ((IBIRank)o).getLabel();
            this.__description = ((IBIRank)o).getDescription();

        }
    }

    /**
     * Gets the MofId of the object.
     *
     * @return the mofId of the object.
     */
    public String get___MofId() {
        return this.___mofId;
    }

    /**
     * PLEASE NOTE: this method is a low-level method that changes the identity
     * of an object. This method is NOT supposed to be used directly in the
     * business logic application code.
     *
     * @param mofId
     */
    public void set___MofId(String mofId) {
        // Changing the MofId changes equals and hashCode. An instance already stored in a
        // hash-based collection becomes unreachable under its old key.
        this.___mofId = mofId;
    }

    /**
     * <p>
     * Gets the fully qualified name of an object.
     * </p>
     *
     * @return The qualified name of the object.
     */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    /**
     * Gets the qualified name of the immediate package containing the
     * type IBIRank.
     *
     * @return qualified name of the immediate package.
     */
    public java.lang.String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * <p>
     * Gets the RefPackage object representing the immediate package of this
     * object.
     * </p>
     *
     * @return RefPackage of the immediate package of this object or null if the
     *             object is in the top level package.
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /**
     * Sets the qualified name of the object.
     *
     * @param qualifiedName The ___qualifiedName to set.
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the immediate package.
     *
     * @param qualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * <p>
     * Sets the immediate package; the top level package is stored as null.
     * </p>
     *
     * @param immediatePackage The ___immediatePackage to set.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is normalised to null, so refImmediatePackage and get___ImmediatePackage
        // never report it from this setter.
        if (immediatePackage != null &&
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }

    /**
     * Gets the list of the elements of the hierarchy from the top level;
     * returns a modifiable list.
     *
     * @return Object the list of the elements of themodel element hierarchy.
     */
    public java.util.List get___ListOfInstantiators() {
        // Each parent is inserted at the front, so the outermost instantiator comes first. For a
        // chain this→A→B, the result is [B, A]. There is no cycle check, so a cyclic chain loops
        // forever.
        List list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * Gets the instantiator of the object.
     *
     * @return IMMRObject the instantiator of the object
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * Sets the instantiator of the object.
     *
     * @param instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * <p>
     * If an object has at least one constraint with return value true, this
     * method will return true.
     * </p>
     *
     * @return true if the object has at least one constraint that throws a
     *             constraint violation - false otherwise.
     */
    public boolean throwsConstraintViolations() {
        // This type declares no constraints that raise violations.
        return false;
    }

    /**
     * Modifies the value of a specified feature.
     *
     * @param feature The feature.
     * @param value The new value.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        // A null feature, or one that is not a ModelElement, is ignored silently. The String
        // overload instead throws.
        if (feature == null || (!(feature instanceof ModelElement)))
            // wrong feature parameter
            return;
        // call the other method
        this.refSetValue(((ModelElement)feature).getName(), value);
        return;
    }

    /**
     * Modifies the value of a specified feature.
     *
     * @param featureName Name of the feature to be modified.
     * @param value The new value.
     * @throws InvalidCallException in case the given feature is not known
     *             for given type.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            // A null name is rejected with InvalidNameException before any feature lookup.
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("id") == 0) {
            // Values are cast without checks. A non-String value throws ClassCastException and
            // leaves the field unchanged.
            this.__id = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            return;
        }

        if (featureName.compareTo("label") == 0) {
            this.__label = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            return;
        }

        if (featureName.compareTo("description") == 0) {
            this.__description = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            return;
        }

        // The reference features delegate to the link setters, so they do not mark the state
        // changed.
        if (featureName.compareTo("set") == 0) {
            this.setSet((IBISetExpression)value);
            return;
        }


        if (featureName.compareTo("tuple") == 0) {
            this.setTuple((IBITuple)value);
            return;
        }


        // Unknown feature names throw InvalidCallException. Feature names are case-sensitive.
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Queries the value of a specified feature.
     *
     * @param feature The feature.
     * @return The the value of the requested feature - null
     *             if the feature is not a model element.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // Non-ModelElement features return null instead of throwing, unlike unknown names in the
        // String overload.
        if (feature instanceof ModelElement)
            return this.refGetValue(((ModelElement)feature).getName());
        return null;
    }

    /**
     * Queries the value of a specified feature.
     *
     * @param featureName Name of the feature to be queried.
     * @return The value of the requested feature.
     * @throws InvalidCallException in case the given feature is not known
     *             for given type.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("id") == 0) {
            return this.__id;
        }

        if (featureName.compareTo("label") == 0) {
            return this.__label;
        }

        if (featureName.compareTo("description") == 0) {
            return this.__description;
        }
        if (featureName.compareTo("set") == 0) {
            return this.getSet();
        }

        if (featureName.compareTo("tuple") == 0) {
            return this.getTuple();
        }
        // toString relies on "id", "label" and "description" being accepted here. Renaming a
        // feature must keep both in step.
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Performs the specified operation with arguments. Operations are not
     * handled; always returns null.
     *
     * @param requestedOperation RefObject representing the requested operation
     *             to perform.
     * @param args List of arguments of the operation.
     * @return result
     */
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        /* TODO: handle operations */
        return null;
    }

    /**
     * Performs the specified operation with arguments. Operations are not
     * handled; always returns null.
     *
     * @param requestedOperation Name of the requested operation.
     * @param args List of arguments of the operation.
     * @return result
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        /* TODO: handle operations */
        return null;
    }

    /**
     * Determines if the object is an instance of the given type.
     *
     * @param objType RefObject representing the type to be checked.
     * @param considerSubtypes TRUE if subtypes may be taken into account.
     * @return true if the object is of the given type - false otherwise
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        MofClass mcs;
        // objType must be a MofClass, or the cast throws ClassCastException.
        MofClass mcd = (MofClass)objType;
        Utilities utilities = Utilities.getUtilities();
        boolean flag = false;

        // The direct check compares against the encoded qualified name, because ___qualifiedName
        // is stored in encoded form.
        flag =
                this.___qualifiedName.compareTo(utilities.encodeQualifiedName(((ModelElement)mcd).getQualifiedName())) ==
                0;

        // Supertypes are searched only when the direct match failed and subtypes are allowed.
        // Their names are compared unencoded.
        if (flag == false && considerSubtypes == true) {
            MofClass mo = (MofClass)this.refMetaObject();
            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            while (i.hasNext() && flag == false) {
                mcs = (MofClass)i.next();
                flag =
                        ((ModelElement)mcd).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Returns RefClass representing the class proxy of this instance.
     */
    public javax.jmi.reflect.RefClass refClass() {
        RefPackage p = this.refImmediatePackage();
        // The class proxy is looked up by simple name. For example, "a.b.IBIRank" gives "IBIRank".
        // A name without a dot is used whole.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);
        // This needs a non-null immediate package. An object in the top-level package gets null
        // from refImmediatePackage, and this call then throws NullPointerException.
        return p.refClass(name);
    }

    /**
     * Returns the immediate composite of this object (not exported by JMI).
     *
     * @return the immediate composite.
     */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    /**
     * Returns outermost composite of this object (not exported by JMI).
     *
     * @return the outermost composite (this object is own composite).
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        // This object is always its own outermost composite, whatever ___composite holds.
        return this;
    }

    /**
     * Gets the associations container.
     *
     * @return always null
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        // The associations container is always null for this type. Links are reached through the
        // repository instead.
        return null;
    }

    /**
     * Removes this object from the repository.
     */
    public void refDelete() {
        // The composite is cleared before deletion so the object no longer points at its owner.
        this.___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        // The work list holds only this object. The equals check below keeps refDelete from
        // recursing into itself.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro == null)
                continue;

            // don't delete the root object unless refDelete is called on it
            if (!ro.equals(this)) {
                ro.refDelete();
            }

            ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
        }
        // refClass must run while the qualified name and package are still resolvable. Deleting
        // via the class proxy is the final step.
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Load a class.
     */
    static Class loadClass(String className) {
        try {
            // The class is loaded through the caller's class loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Class unavailable -> unrecoverable class path problem
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
