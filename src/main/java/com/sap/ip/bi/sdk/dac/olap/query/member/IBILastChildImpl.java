package com.sap.ip.bi.sdk.dac.olap.query.member;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository-backed element. Plain features are stored in fields, while links such as namespace,
 * classifier, member and slots live in the repository's association container and are queried on
 * each access.
 */
public class IBILastChildImpl implements Serializable, IMMRObject, IBILastChild {

    /* ******************************* */
    /* Section: constants              */
    /* ******************************* */

    static final long serialVersionUID = -1537062154L;
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

    /* ******************************* */
    /* Section: attributes             */
    /* ******************************* */

    protected String ___mofId;

    // State of an object instance.
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    // Version number of generator that created this class.
    protected final String ___generatorVersion = "1.1.1";

    // Link to the repository instance where the object is located.
    protected transient IRepository ___repository;

    // Meta information of the object.
    protected transient RefObject ___metaObject;

    // if an object overtakes the role of a component, this attribute will be
    //  set to the containing composite otherwise null
    protected transient RefFeatured ___composite = null;

    // Link back to the instantiator of this object (e.g. in case of ref-objects
    // or attribute types)
    protected transient IMMRObject ___instantiator;

    // The date & time the object has been created
    protected String ___createdAt;

    // The user who created the object
    protected String ___createdBy;

    // The date & time the object has been changed last
    protected String ___lastChangedAt;

    // The user who has changed the object the last time
    protected String ___lastChangedBy;

    // Object lifetime specifiers
    protected String ___release;
    protected int ___deprecated;

    // The qualified name of the object
    protected String ___qualifiedName;

    // The qualified name of the immediate package
    protected String ___qualifiedNameImmediatePackage;

    // Link to the reference package containing this object
    protected transient RefPackage ___immediatePackage = null;

    /* ******************************* */
    /* Section: features               */
    /* ******************************* */

    private String __id;
    private String __label;
    private String __description;
    private String __name;
    private VisibilityKind __visibility;

    /* ******************************* */
    /* Section: methods                */
    /* ******************************* */

    public IBILastChildImpl() {
    }

    /**
     * Additional constructor for instantiation of generated objects.
     * @param _repository  The instance of the repository
     */
    public IBILastChildImpl(IRepository _repository) {
        ___repository = _repository;
        // Every repository-bound instance gets a fresh MOF id, which equals and hashCode depend
        // on. The no-argument constructor leaves it unset until ___copy or set___MofId supplies
        // one.
        ___mofId = Repository.createMofId();
    }

    public String getId() {
        return __id;
    }

    public void setId(String newValue) {
        __id = newValue;
        // Each setter marks the object changed so that persistence can detect the modification.
        // Setting the same value still marks it.
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getLabel() {
        return __label;
    }

    public void setLabel(String newValue) {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getDescription() {
        return __description;
    }

    public void setDescription(String newValue) {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getName() {
        return __name;
    }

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

    public java.util.Collection getClientDependency() {
        java.util.List list = null;
        // Associations are not held as fields. Each call asks the repository's container number 1,
        // so the result reflects the current links and needs a repository to be set.
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return list;
    }

    public java.util.Collection getConstraint() {
        java.util.List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return list;
    }

    public java.util.Collection getImporter() {
        java.util.List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }

    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        // Only the first linked end is returned. Further links under the same association are
        // ignored, and no link yields null.
        if (list!=null && list.size() > 0) {
            java.util.Iterator it = list.iterator();
            o = it.next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace)o;

    }

    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds a link and does not remove any earlier one. Because the getter reads only the first
        // entry, calling this a second time may not change what getNamespace returns.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public org.omg.cwm.objectmodel.core.Classifier getClassifier() {
        java.util.List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
        Object o = null;
        if (list!=null && list.size() > 0) {
            java.util.Iterator it = list.iterator();
            o = it.next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier)o;

    }

    public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
    }

    public java.util.Collection getSlot() {
        java.util.List list = null;
        // Slots are read from the second association end, unlike the other associations here,
        // which read the first end.
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
        return list;
    }

    public org.omg.cwm.analysis.olap.Dimension getDimension() {
        java.util.List list = null;
        // Dimension is read-only here. No setter exists, and refSetValue rejects "dimension" with
        // InvalidCallException.
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
        Object o = null;
        if (list!=null && list.size() > 0) {
            java.util.Iterator it = list.iterator();
            o = it.next();
        }
        return (org.omg.cwm.analysis.olap.Dimension)o;

    }

    public IBIMember getMember() {
        java.util.List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
        Object o = null;
        if (list!=null && list.size() > 0) {
            java.util.Iterator it = list.iterator();
            o = it.next();
        }
        return (IBIMember)o;

    }

    public void setMember(IBIMember newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);
    }

    public IBILastChildImpl(IRepository _repository, String _id, String _label, String _description, String _name, VisibilityKind _visibility)  {
        ___repository = _repository;
        ___mofId = Repository.createMofId();
        __id = _id;
        __label = _label;
        __description = _description;
        __name = _name;
        __visibility = _visibility;
    }

    /**
     * Returns an string describing this object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     */
    public String toString() {
        // Each attribute value is cut to 20 characters plus "...", e.g. a 25-character label shows
        // as its first 20 characters followed by "...". A null value prints as 'null'.
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        // Values are read through refGetValue, so this output follows any change to the reflective
        // lookup.
        Object atrV = refGetValue("id");
        String atrValue;
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "id=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("label");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "label=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("description");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "description=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility=" + "'" + atrValue + "'";
        // A comma also follows the last attribute, so the text ends with ",)".
        str += ',';
        str += ")";
        return str;
    }

    /**
     * Returns an object representing the metaobject within the MOF model that defines this object.
     * @return the metaobject that represents the class of the object.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The metaobject is looked up by name on every call. This requires the repository to also
        // implement IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild", false);
    }

    /**
     * Returns an object representing the package that immediately
     * contains this object. If that package is the root package,
     * this operation returns 'null'.
     * @return the immediately containing package for this object.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // resolve the package from the repository by its qualified name
        if (___immediatePackage != null) {
            // A cached package that is the M1 root is reported as null, in line with the contract
            // that the root package yields null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else {
          // Resolves the package lazily from its qualified name on first use and caches it. A null
          // name or the root name leaves the cache null, so the lookup runs again on every later
          // call.
          if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
          ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
          else {
            ___immediatePackage = null;
          }
      }
      return ___immediatePackage;
    }

    /**
     * Returns an object representing the outermost (top-level) package
     * that contains this object.  In case the method is called on a package,
     * this operation returns either the package on which this method has
     * been called, or one of its containing packages.  In case the
     * package hierarchies of two packages have no common root, the method
     * returns null. Moreover, this operation returns 'null' to indicate that the package hierarchies
     * have no common root if the method is called on the ROOT package.
     * @return the top-level containing package for this package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Returns null when there is no parent package, because this object is not itself a
        // package.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        // check if there is no immediate package, then return null
        if (rp == null)
            return null;

        // check if the parent package is the root package -> then we don't
        // return this package because we only allow outermost packages in the hierarchy below the root
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return null;
        }

        // tree over the package hierarchy looking for the package that
        // has no super-package anymore except for the ROOT package
        if ((rp != null) && (!rp.equals(this))) {
            // Recurses up the hierarchy through each package's own refOutermostPackage. A null
            // result keeps the immediate package as the answer.
            javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * Returns a <code>String</code> that contains the unique object identifier that resides within the reference repository. If
     * no identifier is set, null will be returned.
     * @return the unique object identifier.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Returns immediate verification errors.
     * @param deepVerify   Indicates whether deep verify will be performed. A deep verify includes the verification of the complete composition
     *                     hierarchy.
     * @return             the list of constraint violations that have been detected in <code>this</code> object.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        // Verification is delegated entirely. With deepVerify set, the Verifyer also checks the
        // composition hierarchy.
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Returns the instance of the repository where this object resides.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return  The instance of the repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the instance of the repository where this object resides.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param _repository  The instance of the repository
     */
    public void set___Repository(IRepository _repository) {
        ___repository = _repository;
    }

    /**
     * Compares the objects by mof identifier.
     * @param   other the object to compare this object with.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Equality rests only on the MOF id. A plain String equal to the id also counts as equal,
        // though String.equals never returns true the other way, so the relation is not symmetric.
        // An unset id throws NullPointerException here.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns the hash code of the object.
     */
    public int hashCode() {
        // Kept consistent with equals by hashing the same MOF id. Changing the id through
        // set___MofId while the object sits in a hash set or map makes it unreachable there.
        return ___mofId.hashCode();
    }

    /**
     * This method is only relevant for optimistic locking.
     * It is INTERNAL for the persistence engine (no transaction or checkpoint should depend on this method).
     * @return true if the object is currently in STATE_CHANGED
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    /**
     * This method is only relevant for optimistic locking.
     * It is INTERNAL for the persistence engine (no transaction or checkpoint should depend on this method).
     * @return true if the object is currently in STATE_NEW
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * This method is only relevant for optimistic locking.
     * It is INTERNAL for the persistence engine (no transaction or checkpoint should depend on this method).
     * @return The current state
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * This method is only relevant for optimistic locking.
     * It is INTERNAL for the persistence engine (no transaction or checkpoint should depend on this method).
     * Sets the object into the specified state.
     * @param state The state to change to.
     */
    public void set___State(StateEnum state) {
        // The new state is worked out by StateEnum.changeState from the current one, so asking for
        // STATE_CHANGED does not always produce that state.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns the version of the generator that created this class.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the version of the generator
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets the create time stamp.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param createdAt the create timestamp
     */
    public void set___CreatedAt(String createdAt) {
        // for internal use only
        ___createdAt = createdAt;
    }

    /**
     * Returns the create time stamp.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the created_at time stamp
     */
    public String get___CreatedAt() {
        // for internal use only
        return ___createdAt;
    }

    /**
     * Sets the creator.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param createdBy the creator
     */
    public void set___CreatedBy(String createdBy) {
        // for internal use only
        ___createdBy = createdBy;
    }

    /**
     * Returns the creator.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the creator
     */
    public String get___CreatedBy() {
        // for internal use only
        return ___createdBy;
    }

    /**
     * Sets the last changed at time stamp.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param lastChangedAt the last changed at timestamp
     */
    public void set___LastChangedAt(String lastChangedAt) {
        // for internal use only
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns the last changed at time stamp.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the last_changed_at timestamp
     */
    public String get___LastChangedAt() {
        // for internal use only
        return ___lastChangedAt;
    }

    /**
     * Sets the last changed by user.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param lastChangedBy the last changed by user
     */
    public void set___LastChangedBy(String lastChangedBy) {
        // for internal use only
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Returns the last changed by user.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the last_changed_by user
     */
    public String get___LastChangedBy() {
        // for internal use only
        return ___lastChangedBy;
    }

    /**
     * Sets the release attribute.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param release the release
     */
    public void set___Release(String release) {
        // for internal use only
        ___release = release;
    }

    /**
     * Returns the release.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the release
     */
    public String get___Release() {
        // for internal use only
        return ___release;
    }

    /**
     * Sets the information point deprecated.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param deprecated the deprecated flag
     */
    public void set___Deprecated(int deprecated) {
        // for internal use only
        ___deprecated = deprecated;
    }

    /**
     * Returns the deprecated flag.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the deprecated flag
     */
    public int get___Deprecated() {
        // for internal use only
        return ___deprecated;
    }

    /**
     * Sets the immediate composite of this object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param feature the immediate composite
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        // for internal use only
        ___composite = feature;
    }

    /**
     * Copies the header information to this object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param o the object to copy the header information from
     */
    public void ___copy(IMMRObject o) {
        // Copies identity and header data, so this object becomes equal to o and shares its hash
        // code.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // Composite is cleared rather than copied, because composite state is not persistent.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // Feature values are copied only when the source is of the same interface. Otherwise the
        // existing id, label and other features stay as they were.
        if (o instanceof IBILastChild) {
    __id = ((IBILastChild)o).getId();
    __label = ((IBILastChild)o).getLabel();
    __description = ((IBILastChild)o).getDescription();
    __name = ((IBILastChild)o).getName();
    __visibility = ((IBILastChild)o).getVisibility();
        }
    }

    /**
     * Returns the internal MOF identifier of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return The internal MOF identifier
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the internal MOF identifier of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param mofId The MOF identifier
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Returns the qualified name of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return The qualified name
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Returns the qualified name of the immediate package of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return The qualified name
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the immediate package of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return The immediate package
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param qualifiedName The qualified name
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the immediate package of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param qualifiedNameImmediatePackage The qualified name of the immediate package
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param immediatePackage The immediate package
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null) {
            // Storing the root package is treated the same as storing no package, which keeps
            // refImmediatePackage's root rule in one place.
            if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                ___immediatePackage = null;
            } else {
                ___immediatePackage = immediatePackage;
            }
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the list of instantiators of the object in the order from
     * the top instantiator to the immediate parent.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the list of instantiators
     */
    public java.util.List get___ListOfInstantiators() {
        // Walks the instantiator chain from the immediate parent upward and inserts each entry at
        // the front. A chain P, then G, then T yields [T, G, P]. A cycle in the chain would loop
        // forever.
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject immRObject = get___Instantiator();
        while (immRObject != null) {
            if (list.size() == 0) {
                list.add(immRObject);
            }
            else {
                // always store the instantiators in the order from top to parent instantiator
                list.add(0, immRObject);
            }
            immRObject = immRObject.get___Instantiator();
        }

        return list;
    }

    /**
     * Returns the instantiator of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @return the instantiator
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator of the object.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     * @param instantiator The instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /* ******************************* */
    /* Section: internal methods             */
    /* ******************************* */

    /**
     * If constraint violations should be checked on 'setting' a value.
     * This method is not part of the implementation of the <code>javax.jmi.reflect.RefObject</code> interface
     * and may only be called internally to this layer.
     */
    public boolean throwsConstraintViolations() {
        // Always false, so setters never reject a value because of constraints. Violations surface
        // only through refVerifyConstraints.
        return false;
    }

    /**
     * Sets the specified value for an attribute of an object in the reference layer.
     * @param attribute  The object that describes the attribute whose value is being set.
     * @param value  The new value for the attribute.
     */
    public void refSetValue(RefObject attribute, Object value) {
        // Attributes that are not ModelElements, and null attributes, are ignored silently rather
        // than rejected.
        if (attribute!=null && attribute instanceof javax.jmi.model.ModelElement) {
          refSetValue(((javax.jmi.model.ModelElement)attribute).getName(), value);
        }
    }

    /**
     * This operation is used to set the value of an attribute of an object in the reference layer.
     * Valid property names include the names of attributes that apply to the object.
     * @param property  The property name that identifies the feature to be emulated.
     * @param values  The value for this property.
     */
    public void refSetValue(String property, Object values) {
        // A null name is rejected with InvalidNameException before any comparison is made.
        if (property == null)
            throw new javax.jmi.reflect.InvalidNameException(property);

        if (property.compareTo("id") == 0) {
            // Casts are unchecked against the model, so a value of the wrong type fails with
            // ClassCastException.
            __id = (String)values;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (property.compareTo("label") == 0) {
            __label = (String)values;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (property.compareTo("description") == 0) {
            __description = (String)values;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (property.compareTo("name") == 0) {
            __name = (String)values;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (property.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind)values;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (property.compareTo("clientDependency") == 0) {
       // Multi-valued features add each member of the collection to the live association list.
       // The list must be modifiable.
       getClientDependency().addAll((Collection)values);
        }
        else if (property.compareTo("constraint") == 0) {
       getConstraint().addAll((Collection)values);
        }
        else if (property.compareTo("importer") == 0) {
       getImporter().addAll((Collection)values);
        }
        else if (property.compareTo("namespace") == 0) {
       setNamespace((org.omg.cwm.objectmodel.core.Namespace)values);
        }
        else if (property.compareTo("classifier") == 0) {
       setClassifier((org.omg.cwm.objectmodel.core.Classifier)values);
        }
        else if (property.compareTo("slot") == 0) {
       getSlot().addAll((Collection)values);
        }
        else if (property.compareTo("member") == 0) {
       setMember((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)values);
        }
        else {
            // Names not handled above, including "dimension", are rejected here.
            throw new javax.jmi.reflect.InvalidCallException(property, null, "refSetValue()");
        }
    }

    /**
     * Returns the value for an attribute of an object in the reference layer.
     * @param attribute  The object that describes the attribute.
     * @return the value of the attribute.
     */
    public Object refGetValue(RefObject attribute) {
        // Unlike the setter, a non-ModelElement attribute returns null instead of being ignored.
        if (attribute instanceof ModelElement)
            return refGetValue(((ModelElement)attribute).getName());
        else
            return null;
    }

    /**
     * This operation is used to obtain values of properties. Valid property names include the names of
     * associations and the names of other attributes related to the object.
     * @param property  The property name that identifies the feature whose values are to be returned.
     * @return the value for this property.
     */
    public Object refGetValue(String property) {
        if (property == null)
            throw new javax.jmi.reflect.InvalidNameException(property);

        if (property.compareTo("id") == 0) {
            return __id;
        }
        else if (property.compareTo("label") == 0) {
            return __label;
        }
        else if (property.compareTo("description") == 0) {
            return __description;
        }
        else if (property.compareTo("name") == 0) {
            return __name;
        }
        else if (property.compareTo("visibility") == 0) {
            return __visibility;
        }
        else if (property.compareTo("clientDependency") == 0) {
            return getClientDependency();
        }
        else if (property.compareTo("constraint") == 0) {
            return getConstraint();
        }
        else if (property.compareTo("importer") == 0) {
            return getImporter();
        }
        else if (property.compareTo("namespace") == 0) {
            return getNamespace();
        }
        else if (property.compareTo("classifier") == 0) {
            return getClassifier();
        }
        else if (property.compareTo("slot") == 0) {
            return getSlot();
        }
        else if (property.compareTo("dimension") == 0) {
            return getDimension();
        }
        else if (property.compareTo("member") == 0) {
            return getMember();
        }
        else {
            // Unknown names throw InvalidCallException, so toString relies on every name it
            // requests being handled above.
            throw new javax.jmi.reflect.InvalidCallException(property, null, "refGetValue");
        }
    }

    /**
     * General mechanism to call an operation.
     * @param operation  The operation that describes the operation to invoke.
     * @param arguments  The arguments for the operation.
     * @return the results of the operation.
     */
    public Object refInvokeOperation(RefObject operation, java.util.List arguments) throws javax.jmi.reflect.RefException {
        // No operations are defined for this type, so both overloads always return null.
        return null;
    }

    /**
     * General mechanism to call an operation.
     * @param operation  The operation name that describes the operation to invoke.
     * @param arguments  The arguments for the operation.
     * @return the results of the operation.
     */
    public Object refInvokeOperation(String operation, java.util.List arguments) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Tests if the object is an instance of a given type.
     * @param objType  The type.
     * @param considerSubtypes If true, the object must be an instance of the type or any subtype of the given type.
     *                         If false, the object must be directly an instance of the type.
     * @return 'true' if the object is of the type specified.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // Direct-type check compares this object's stored qualified name with the encoded form of
        // the given class's name. An unset qualified name makes this throw.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
        // In case the two class have not the same name
        // and considerSubtypes is true
        if (!flag && considerSubtypes) {
            // Supertypes come from this object's own metaobject, not from objType, so the test
            // asks whether objType is one of this class's ancestors.
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            MofClass mcs;
            while (i.hasNext() && !flag) {
                 mcs = (MofClass) i.next();
                 // The supertype check compares unencoded qualified names, unlike the direct check
                 // above. The loop stops at the first match.
                 flag = flag || ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Returns an object representing the reflective Class of which the object is an instance.
     * @return the reflective class of the object.
     */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // Takes the simple class name after the last dot, e.g. "a.b.IBILastChild" gives
        // "IBILastChild". With no dot, lastIndexOf returns -1 and the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // Throws NullPointerException when the immediate package resolves to null, as it does for
        // an object whose package is the root.
        return p.refClass(name);
    }

    /**
     * Returns an object representing the immediate composite of which the object is a component.
     * @return the immediate composite of the reference object
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Returns an object representing the outermost composite containing this object,
     * meaning the composite of the element that has no compsoite itself.
     * @return the outermost composite of the reference object
     */
    public RefFeatured refOutermostComposite() {
        // Returns this object when no composite has been set, otherwise follows the composite chain.
        if (___composite == null) {
            return this;
        }
        if (___composite instanceof RefObject) {
            return ((RefObject)___composite).refOutermostComposite();
        }
        return ___composite;
    }

    /**
     * Returns the associations container of the object.
     * @return the associations container
     */
    public AssociationsContainer get___AssociationsContainer() {
        // Always null here. Association access goes through the repository instead.
        return null;
    }

    /**
     * Deletes the object.
     */
    public void refDelete() {
        // release non persistent component state information
        ___composite = null;

        // Collects every object to delete before deleting any, so the slot collection is not
        // walked while links are being removed from it.
        java.util.List list = new LinkedList();
        Collection c = null;

        Iterator i = null;
        RefObject ro = null;

        // delete component instances
        c = (Collection)this.refGetValue("slot");
        // Assumes "slot" never yields null. A null list from the associations container would
        // throw here before anything is deleted.
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        // This object goes last in the list, so its own links are removed only after each slot has
        // been deleted and unlinked.
        list.add(this);

        // delete the determined component instances
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                // Skips calling refDelete on itself, which would recurse without end. It still
                // falls through to removeAllLinksM1 like every other entry.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ((IRepositoryM1)___repository).removeAllLinksM1(ro);
            }
        }
        // The reflective class is looked up only after all links are gone. It needs the immediate
        // package, so refClass fails if that package cannot be resolved.
        javax.jmi.reflect.RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }
}
