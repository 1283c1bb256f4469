package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class MsxPackageImpl implements Serializable, IMMRObject, MsxPackage {
    
    static final long serialVersionUID = 1231631540L;

    protected static final Location ___location = Utilities.getUtilities()
            .getLocation(RefBaseObject.class);

    /**
     * This package's mof id.
     * @serial
     */
    protected String ___mofId;

    /**
     * This package's instance state. See StateEnum for possible values
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Constant determining the version of the generator used for creating this
     * package
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * This package's corresponding repository
     */
    protected transient IRepository ___repository;

    /**
     * This package's corresponding metaobject in the m2-layer, that contains
     * the package definition in m2.
     */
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
     * The qualified name of this package
     */
    protected String ___qualifiedName;

    /**
     * The qualified name of the package to which this package belongs
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The reference to the parent package. <code>null</code> if the parent is
     * the M1 root package
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Private cache for the <code>RefPackage</code>s in this package.
     */
    private transient List ___refPackages = null;

    /**
     * Private cache for the <code>RefClass</code>s in this package.
     */
    private transient List ___refClasses = null;

    /**
     * Private cache for the <code>RefAssociation</code>s in this package.
     */
    private transient List ___refAssociations = null;

    /**
     * Creates an empty package.
     */
    public MsxPackageImpl() {
    }

    /**
     * Creates a package associated with a repository and a new mof id.
     * 
     * @param rep
     *            Corresponding repository.
     */
    public MsxPackageImpl(IRepository rep) {
        ___repository = rep;
        // A repository-created MofId, so equals and hashCode work from construction on. The
        // no-argument constructor leaves the MofId null.
        ___mofId = Repository.createMofId();
    }

    /**
     * Get class <code>IBIMemberSetExpression</code>.
     */
    public IBIMemberSetExpressionClass getIBIMemberSetExpression() {
        return (IBIMemberSetExpressionClass) refClass("IBIMemberSetExpression");
    }

    /**
     * Get class <code>IBICompositeMemberSetExpression</code>.
     */
    public IBICompositeMemberSetExpressionClass getIBICompositeMemberSetExpression() {
        return (IBICompositeMemberSetExpressionClass) refClass("IBICompositeMemberSetExpression");
    }

    /**
     * Get class <code>IBIMemberSelection</code>.
     */
    public IBIMemberSelectionClass getIBIMemberSelection() {
        return (IBIMemberSelectionClass) refClass("IBIMemberSelection");
    }

    /**
     * Get class <code>IBIMemberList</code>.
     */
    public IBIMemberListClass getIBIMemberList() {
        return (IBIMemberListClass) refClass("IBIMemberList");
    }

    /**
     * Get class <code>IBIDimensionMembers</code>.
     */
    public IBIDimensionMembersClass getIBIDimensionMembers() {
        return (IBIDimensionMembersClass) refClass("IBIDimensionMembers");
    }

    /**
     * Get class <code>IBIHierarchyMembers</code>.
     */
    public IBIHierarchyMembersClass getIBIHierarchyMembers() {
        return (IBIHierarchyMembersClass) refClass("IBIHierarchyMembers");
    }

    /**
     * Get class <code>IBILevelMembers</code>.
     */
    public IBILevelMembersClass getIBILevelMembers() {
        return (IBILevelMembersClass) refClass("IBILevelMembers");
    }

    /**
     * Get class <code>IBIChildren</code>.
     */
    public IBIChildrenClass getIBIChildren() {
        return (IBIChildrenClass) refClass("IBIChildren");
    }

    /**
     * Get class <code>IBIRange</code>.
     */
    public IBIRangeClass getIBIRange() {
        return (IBIRangeClass) refClass("IBIRange");
    }

    /**
     * Get class <code>IBIDescendantsLevel</code>.
     */
    public IBIDescendantsLevelClass getIBIDescendantsLevel() {
        return (IBIDescendantsLevelClass) refClass("IBIDescendantsLevel");
    }

    /**
     * Get class <code>IBITimeSeries</code>.
     */
    public IBITimeSeriesClass getIBITimeSeries() {
        return (IBITimeSeriesClass) refClass("IBITimeSeries");
    }

    /**
     * Get class <code>IBILastPeriods</code>.
     */
    public IBILastPeriodsClass getIBILastPeriods() {
        return (IBILastPeriodsClass) refClass("IBILastPeriods");
    }

    /**
     * Get class <code>IBIPeriodsToDate</code>.
     */
    public IBIPeriodsToDateClass getIBIPeriodsToDate() {
        return (IBIPeriodsToDateClass) refClass("IBIPeriodsToDate");
    }

    /**
     * Get class <code>IBIDrill</code>.
     */
    public IBIDrillClass getIBIDrill() {
        return (IBIDrillClass) refClass("IBIDrill");
    }

    /**
     * Get class <code>IBILevelDrill</code>.
     */
    public IBILevelDrillClass getIBILevelDrill() {
        return (IBILevelDrillClass) refClass("IBILevelDrill");
    }

    /**
     * Get class <code>IBIMemberDrill</code>.
     */
    public IBIMemberDrillClass getIBIMemberDrill() {
        return (IBIMemberDrillClass) refClass("IBIMemberDrill");
    }

    /**
     * Get class <code>IBISort</code>.
     */
    public IBISortClass getIBISort() {
        return (IBISortClass) refClass("IBISort");
    }

    /**
     * Get class <code>IBIFilter</code>.
     */
    public IBIFilterClass getIBIFilter() {
        return (IBIFilterClass) refClass("IBIFilter");
    }

    /**
     * Get class <code>IBIConditionBasedFilter</code>.
     */
    public IBIConditionBasedFilterClass getIBIConditionBasedFilter() {
        return (IBIConditionBasedFilterClass) refClass("IBIConditionBasedFilter");
    }

    /**
     * Get class <code>IBIRankingFilter</code>.
     */
    public IBIRankingFilterClass getIBIRankingFilter() {
        return (IBIRankingFilterClass) refClass("IBIRankingFilter");
    }

    /**
     * Implementation simply overrides default in <code>java.lang.Object</code>.
     * 
     * @return String The qualified name and MofId used by this package.
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
        return sb.toString();
    }

    /**
     * Returns the metaobject that represents this package in the m2-layer.
     * 
     * @return RefObject The corresponding metaobject.
     */
    public RefObject refMetaObject() {
        // The M2 definition is looked up by this package's fixed qualified name on each call; the
        // ___metaObject field is not used.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx", false);
    }

    /**
     * This method is part of the JMI Reflection interface. Returns the package
     * with a direct composite relationship to this instance. If none it returns
     * <code>null</code>.
     * 
     * @return RefPackage The enclosing package found.
     */
    public RefPackage refImmediatePackage() {
        // resolvieren
        if (___immediatePackage != null) {
            // A parent that is the M1 root package is reported as null, matching the JMI rule that
            // a top-level package has no immediate package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Resolved lazily from the stored qualified name through the top-level M1 package,
            // since the reference is transient and is lost on serialization. Nothing is resolved
            // for a null name or for the M1 root name.
            if ((___qualifiedNameImmediatePackage != null)
                    && (0 != ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT"))) {
                // The resolved package is cached, so later calls skip the lookup.
                ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
                        ___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * This method is part of the JMI Reflection interface. Returns the last
     * non-<code>null</code> result of invoking refImmediatePackage on ancestor
     * package in the composite relationship, or this instance if
     * refImmediatePackage on this instance returns <code>null</code>.
     * 
     * @return RefPackage The outermost package found.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this;
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return this;
        }
        // Recursion is guarded against a parent equal to this package by MofId, which would
        // otherwise loop forever.
        if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
            RefPackage outermost = ((RefBaseObject) rp).refOutermostPackage();
            if (outermost != null) {
                rp = outermost;
            }
        }
        return rp;
    }

    /**
     * Returns the mofId that uniquely identifies the instance.
     * 
     * @return String The MofId used by this package.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Call the Verifyer and return the result
     * 
     * @param recursive
     *            Flag indicating deep verification
     * @return Collection The constraint violations found by the Verifyer
     */
    public Collection refVerifyConstraints(boolean recursive) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, recursive);
    }

    //--interface IMMRObject------------------

    /**
     * Returns the repository associated with this MOF package.
     * 
     * @return IRepository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository associated with this MOF package.
     * 
     * @param repository
     *            The repository associated to this MOF package.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * <code>equals</code> is implemented on mmr objects to compare the
     * MofId of two instances. To compare the MofId
     * of this instance with another mmr object MofId, use
     * ((RefBaseObject)other).refMofId() syntax or use
     * <code>==</code> operator for identity compare of references.
     * 
     * @param other
     *            the RefBaseObject or MofId string to compare with this for
     *            identity equivalence.
     * @return boolean <code>true</code> if the corresponding mofIds are equal.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // MofIds are compared, so a plain MofId String can equal this object, but the String does
        // not equal this object back, so the relation is not symmetric. Equality also throws a
        // NullPointerException when this object's MofId is null, as it is after the no-argument
        // constructor.
        return (___mofId.equals(otherMofId));
    }

    /**
     * Returns a hash code based on this instances MofId. If MofIds of two
     * instances are equal, their hash codes will be equal, too.
     * 
     * @return The hash code of the MofId used by this instance.
     */
    public int hashCode() {
        // Consistent with equals: equal MofIds give equal hash codes. It throws a
        // NullPointerException while the MofId is null.
        return ___mofId.hashCode();
    }

    /**
     * @return boolean <code>true</code> if the state is
     *         <code>STATE_CHANGED</code>.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * @return boolean <code>true</code> if the state is
     *         <code>STATE_NEW</code>.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    /**
     * The state is set according to construction rules.
     */
    public void set___State(StateEnum state) {
        // The new state is computed by StateEnum.changeState from the current and requested state,
        // so the requested value is not always taken as given.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * @return String The version of the generator that generated this class
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets CreatedAt time stamp
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * @return CreatedAt time stamp
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets CreatedBy user id
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * @return CreatedBy user id
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets LastChangedAt time stamp
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * @return LastChangedAt time stamp
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets LastChangedBy user id
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * @return LastChangedBy user id
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets Release version
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * @return Release version
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets Deprecated version
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * @return Deprecated version
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        // Set the containing Feature
        ___composite = feature;

    }

    /**
     * Implementation of copy service needed by repository kernel implementation.
     * 
     * @param object
     *            The object from which to copy instance variables.
     */
    public void ___copy(IMMRObject object) {
        ___mofId = object.get___MofId();
        ___repository = object.get___Repository();
        ___qualifiedName = object.get___QualifiedName();
        ___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
        ___immediatePackage = object.get___ImmediatePackage();
        // The composite link is not copied and is reset to null; the caller sets it again if
        // needed.
        ___composite = null;
        ___createdAt = object.get___CreatedAt();
        ___createdBy = object.get___CreatedBy();
        ___lastChangedAt = object.get___LastChangedAt();
        ___lastChangedBy = object.get___LastChangedBy();
        ___release = object.get___Release();
        ___deprecated = object.get___Deprecated();
    }

    /**
     * @return String The corresponding mofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * @param mofId
     *            The new mofId of this package.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Returns the qualified name of the MOF package.
     * 
     * @return qualifiedName
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * The name of the immediate package containing this MOF package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * @return The immediate package containing this MOF package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * The qualified name of the MOF package.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * The name of the immediate package containing this MOF package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedName) {
        ___qualifiedNameImmediatePackage = qualifiedName;
    }

    /**
     * The reference to the immediate package containing this MOF package.
     */
    public void set___ImmediatePackage(RefPackage rpackage) {
        // Storing the root package as null keeps one form for "no parent", which
        // refImmediatePackage relies on.
        if (rpackage != null
                && ((IMMRObject) rpackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            rpackage = null;
        }
        ___immediatePackage = rpackage;
    }

    /**
     * Provides access to a list of containing packages in ascending order. The
     * first element of the list is the outermost instantiator, and the last
     * element is the parent of this object.
     * 
     * @return List
     */
    public List get___ListOfInstantiators() {

        List instantiators = new ArrayList(1);

        IMMRObject instantiator = get___Instantiator();

        while (instantiator != null) {
            // Prepending the walk from the parent outwards leaves the list ordered outermost
            // first; for a chain root -> A -> this the result is [root, A]. An empty list means
            // there is no instantiator.
            if (instantiators.size() == 0) {
                instantiators.add(instantiator);
            } else {
                instantiators.add(0, instantiator);
            }
            instantiator = instantiator.get___Instantiator();
        }

        return instantiators;
    }

    /**
     * Returns the reflective object that has instantiated this reflective
     * object (for instance a created struct with its parent class, or a class
     * with its parent package).
     * 
     * @return IMMRObject
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * @param instantiator
     *            The object that has instantiated this package.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * @return boolean always true
     */
    public boolean throwsConstraintViolations() {

        return true;
    }

    /**
     * Always returns <code>null</code>.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnum re = null;

        return re;
    }

    private class RefClassAndName {
        public String name = null;
        public String qualifiedName = null;
        public RefClass refClass = null;

        public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        }

    }

    private class RefAssociationAndName {
        public String name = null;
        public String qualifiedName = null;
        public RefAssociation refAssociation = null;

        public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }

    private class RefPackageAndName {
        public String name = null;
        public String qualifiedName = null;
        public boolean imported = false;
        public RefPackage refPackage = null;

        public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        }
    }

    /**
     * Lazily fills the caches of contained packages, classes and associations.
     */
    private void initialize() {

        //--Packages
        if (___refPackages == null) {
            // This package declares no subpackages and no associations, so those lists stay empty.
            ___refPackages = new LinkedList();
        }

        //--Classes
        if (___refClasses == null) {
            // Class list in a fixed order. Proxies start null and are filled on first lookup, and
            // the short names here must match the names used by the typed getters above.
            ___refClasses = new LinkedList();
            ___refClasses.add(new RefClassAndName("IBIMemberSetExpression",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression", null));
            ___refClasses.add(new RefClassAndName("IBICompositeMemberSetExpression",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression", null));
            ___refClasses.add(new RefClassAndName("IBIMemberSelection",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSelection", null));
            ___refClasses.add(new RefClassAndName("IBIMemberList",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList", null));
            ___refClasses.add(new RefClassAndName("IBIDimensionMembers",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers", null));
            ___refClasses.add(new RefClassAndName("IBIHierarchyMembers",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers", null));
            ___refClasses.add(new RefClassAndName("IBILevelMembers",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers", null));
            ___refClasses.add(new RefClassAndName("IBIChildren",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren", null));
            ___refClasses.add(new RefClassAndName("IBIRange", "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange", null));
            ___refClasses.add(new RefClassAndName("IBIDescendantsLevel",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel", null));
            ___refClasses.add(new RefClassAndName("IBITimeSeries",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries", null));
            ___refClasses.add(new RefClassAndName("IBILastPeriods",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods", null));
            ___refClasses.add(new RefClassAndName("IBIPeriodsToDate",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate", null));
            ___refClasses.add(new RefClassAndName("IBIDrill", "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDrill", null));
            ___refClasses.add(new RefClassAndName("IBILevelDrill",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill", null));
            ___refClasses.add(new RefClassAndName("IBIMemberDrill",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill", null));
            ___refClasses.add(new RefClassAndName("IBISort", "com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort", null));
            ___refClasses.add(new RefClassAndName("IBIFilter", "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIFilter", null));
            ___refClasses

            .add(new RefClassAndName("IBIConditionBasedFilter",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter", null));
            ___refClasses.add(new RefClassAndName("IBIRankingFilter",
                    "com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter", null));

        }

        //--Associations
        if (___refAssociations == null) {
            ___refAssociations = new LinkedList();
        }

    }

    /**
     * Returns the RefClass for the classifier given. This method is part of
     * the JMI Reflection interface.
     * 
     * @param type
     *            The classifier whose class proxy is requested.
     * @return RefClass The class proxy with the classifier's name.
     * @throws InvalidCallException
     *             if the parameter is not a classifier.
     */
    public RefClass refClass(RefObject type) {
        if (type instanceof Classifier) {
            return refClass(((Classifier) type).getName());
        }
        // Only classifiers are accepted, and the lookup goes by simple name.
        throw new InvalidCallException(type, null, "refClass()");
    }

    /**
     * Returns the RefClass with the given name. This method is part of the
     * JMI Reflection interface.
     * 
     * @param typeName
     *            The name of the class for which a reference is obtained.
     *            Search first in classes of this instance, than through the
     *            list of package references.
     * @return RefClass The class proxy with the specified name.
     * @throws InvalidCallException
     *             if the name is null.
     * @throws InvalidNameException
     *             if no class with the specified name is found.
     */
    public RefClass refClass(String typeName) {
        // The caches are transient, so they are rebuilt lazily after deserialization or first use.
        initialize();

        if (typeName == null) {
            throw new InvalidCallException(typeName, null, "refClass()");
        }

        RefClass rc = null;
        RefClassAndName rcan = null;

        // A dot after the first character marks a qualified name, matched against qualifiedName;
        // otherwise the short name is matched. A name starting with a dot, such as ".X", has
        // indexOf 0 and is treated as a short name.
        if (typeName.indexOf('.') > 0) {
            //Search for qualifiedName
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.qualifiedName)) {
                    rcan = rcanTemp;
                }
            }
        } else {
            //Search for name
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.name)) {
                    rcan = rcanTemp;
                }
            }
        }

        if (rcan != null) {
            // The class proxy is fetched from the repository once and kept in the cache entry;
            // later calls return the same object. A null result is not cached, so the fetch is
            // retried on the next call.
            if (rcan.refClass == null) {
                rcan.refClass = ((IRepositoryM1) ___repository).refClassM1(rcan.qualifiedName);
                if (rcan.refClass != null) {
                    // Wires the proxy to this package: parent, qualified names, instantiator,
                    // repository and state NEW.
                    initInstance(rcan.refClass, rcan.qualifiedName);
                }
            }
            rc = rcan.refClass;
        }

        if (rc == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rc == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                // Prefix match on the qualified name: a contained package is searched only when
                // typeName starts with that package's qualified name. The package list is filled
                // empty by initialize(), so this loop finds nothing here.
                if (((typeName.indexOf(rpanTemp.qualifiedName)) == 0)) {
                    getRefPackage(rpanTemp);
                    RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
                    if (rcTemp != null) {
                        rc = rcTemp;
                    }
                }
            }

        }

        // A name that matches no entry in the class list, and none in any contained package, ends
        // here with InvalidNameException instead of a null return.
        if (rc == null) {
            throw new InvalidNameException(typeName, null);
        }

        return rc;
    }

    private void initInstance(Object instance, String qualifiedName) {

        // Objects that are not IMMRObjects are left untouched.
        if ((instance != null) && (instance instanceof IMMRObject)) {
            IMMRObject mmro = (IMMRObject) instance;
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(___repository);
            mmro.set___State(StateEnum.STATE_NEW);
        }

    }

    /**
     * Returns the package named by the encoded qualified name of the given
     * model element. This method is part of the JMI Reflection interface.
     * 
     * @param ro
     *            The model element for which the package is resolved.
     * @return RefPackage The package with the model element's qualified name.
     * @throws InvalidCallException
     *             if the parameter is not a model element.
     */
    public RefPackage refPackage(RefObject ro) {
        String method = "refPackage(RefObject ro)";
        // Model elements are resolved by their encoded qualified name. Any other argument is
        // logged and rejected.
        if (ro instanceof ModelElement) {
            return refPackage(Utilities.getUtilities().encodeQualifiedName(
                    ((ModelElement) ro).getQualifiedName()));
        } else {
            Repository.getCategory().errorT(___location, method,

            MMRResourceAccessor.getInstance()
                    .getMessageText(___repository.getConnection(), "0000"));

            throw new InvalidCallException(ro, null, "refPackage()");
        }
    }

    /**
     * Returns the package with the specified name. This method is part of
     * the JMI Reflection interface. The name is looked up among the contained
     * packages, then inside them, then (for qualified names) from the
     * top-level package. If nothing is found, a new package object with the
     * given name is returned.
     * 
     * @param packageName
     *            The name of the package to be resolved.
     * @return RefPackage The package with the given name.
     * @throws InvalidCallException
     *             if the input parameter is null.
     */
    public RefPackage refPackage(String packageName) {
        initialize();

        if (packageName == null) {
            throw new InvalidCallException(packageName, null, "refPackage()");
        }

        Object e = null;
        RefPackageAndName rpan = null;
        if (packageName.indexOf('.') > 0) {
            //Search for qualifiedName
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.qualifiedName)) {
                    rpan = rpanTemp;
                }
            }
        } else {
            //Search for name
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.name)) {
                    rpan = rpanTemp;
                }
            }
        }

        if (rpan != null) {
            e = getRefPackage(rpan);
        }

        // second step, search inside the contained packages
        if (e == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && e == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                // Same prefix rule as in refClass: only contained packages whose qualified name
                // starts the requested name are asked, and the first non-null answer wins.
                if (((packageName.indexOf(rpanTemp.qualifiedName)) == 0)) {
                    getRefPackage(rpanTemp);
                    RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
                    if (rpTemp != null) {
                        e = rpTemp;
                    }
                }
            }
        }

        // third step, if package is qualifiedName
        if ((e == null) && (packageName.indexOf('.') > 0) && (this != ((IRepositoryM1) ___repository).getTopLevelPackageM1())) {
            e = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(packageName);
        }

        // Fall back to a new package object carrying the requested name
        if (e == null) {
            e = new RefPackageImpl(___repository);
            ((RefPackageImpl) e).set___QualifiedName(packageName);
            RefPackage ip = null;
            MofPackage mp = (MofPackage) refMetaObject();
            if (mp != null) {
                Namespace container = ((ModelElement) mp).getContainer();
                // The new package is parented to this one only when this package's M2 definition
                // sits inside another package rather than directly under the M2 root; otherwise it
                // has no immediate package. If no metaobject is found, ip stays null.
                if (container != null
                        && !((RefBaseObject) container).equals(((IRepositoryM2) ___repository).getMofPackageRootM2())) {
                    ip = this;
                } else {
                    ip = null;
                }
            }
            ((RefPackageImpl) e).set___ImmediatePackage(ip);
        }

        // Never true after the fallback above; kept as a guard.
        if (e == null) {
            throw new InvalidNameException(packageName, null);
        }

        return (RefPackage) e;

    }

    private RefPackage getRefPackage(RefPackageAndName rpan) {

        if (rpan.refPackage == null) {
            // Both branches fetch and wire the package the same way; the imported flag does not
            // change the lookup.
            if (rpan.imported) {
                rpan.refPackage = ((IRepositoryM1) ___repository).refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            } else {
                rpan.refPackage = ((IRepositoryM1) ___repository).refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
        }

        return rpan.refPackage;

    }

    /**
     * This method is part of the JMI Reflection interface. Returns the
     * RefAssociation corresponding to the association given.
     * 
     * @param association
     *            The association metaobject to be resolved.
     * @return RefAssociation The association with the given name contained in
     *         the current package.
     * @throws InvalidCallException
     *             if the parameter is not an association.
     * @throws InvalidNameException
     *             if there is no association with the specified name.
     */
    public RefAssociation refAssociation(RefObject association) {
        if (association instanceof Association) {
            // The association is resolved by its simple name.
            return refAssociation(((Association) association).getName());
        }
        throw new InvalidCallException(association, null, "refAssociation()");
    }

    /**
     * Returns the RefAssociation with the given name. This method is part of
     * the JMI Reflection interface.
     * 
     * @param associationName
     *            The name of the association for which a reference is obtained.
     * @return RefAssociation The association proxy with the specified name.
     * @throws InvalidCallException
     *             if the name is null.
     * @throws InvalidNameException
     *             if no association with the specified name is found.
     */
    public RefAssociation refAssociation(String associationName) {
        initialize();

        if (associationName == null) {
            throw new InvalidCallException(associationName, null, "refAssociation()");
        }

        RefAssociation ra = null;
        RefAssociationAndName raan = null;

        if (associationName.indexOf('.') > 0) {
            //Search for qualifiedName
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.qualifiedName)) {
                    raan = raanTemp;
                }
            }
        } else {
            //Search for name
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.name)) {
                    raan = raanTemp;
                }
            }

        }

        if (raan != null) {
            if (raan.refAssociation == null) {
                raan.refAssociation = ((IRepositoryM1) ___repository).refAssociationM1(raan.qualifiedName);
                if (raan.refAssociation != null) {
                    initInstance(raan.refAssociation, raan.qualifiedName);
                }
            }
            ra = raan.refAssociation;
            // The associations container of the top-level M1 package is set again on every lookup,
            // not only when the proxy is first fetched.
            if (raan.refAssociation instanceof IMMRAssociation) {
                ((IMMRAssociation) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
            if (raan.refAssociation instanceof RefAssociationImpl) {
                ((RefAssociationImpl) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
        }

        // Associations not listed here are searched in contained packages whose qualified name
        // prefixes the requested name.
        if (ra == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && ra == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (((associationName.indexOf(rpanTemp.qualifiedName)) == 0)) {
                    getRefPackage(rpanTemp);
                    RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
                    if (raTemp != null) {
                        ra = raTemp;
                    }
                }
            }
        }
        if (ra == null) {
            throw new InvalidNameException(associationName, null);
        }

        return ra;
    }

    /**
     * Returns the associations container of the top-level M1 package.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ((IMMRObject) (((IRepositoryM1) ___repository).getTopLevelPackageM1())).get___AssociationsContainer();
    }

    /**
     * Returns a collection containing all packages defined in the package.
     * 
     * @return Collection of RefPackage objects with the contained packages.
     */
    public Collection refAllPackages() {
        initialize();
        List list = new LinkedList();
        Iterator i = ___refPackages.iterator();
        while (i.hasNext()) {
            RefPackageAndName rpan = (RefPackageAndName) i.next();
            RefPackage rp = rpan.refPackage;
            if (rp == null) {
                // A package not yet fetched is resolved by its short name, which also fills the
                // cache entry.
                rp = refPackage(rpan.name);
            }
            list.add(rp);
        }
        return list;
    }

    /**
     * This method is part of the JMI Reflection interface. Returns all RefClass
     * objects of all classes defined in the package.
     * 
     * @return Collection of RefClass objects with all classes contained in the
     *         current package.
     */
    public Collection refAllClasses() {
        initialize();
        List list = new LinkedList();
        Iterator i = ___refClasses.iterator();
        while (i.hasNext()) {
            RefClassAndName rcan = (RefClassAndName) i.next();
            RefClass rc = rcan.refClass;
            if (rc == null) {
                // Looking up by name fills the cached proxy. This throws InvalidNameException if
                // the repository has no class of that name.
                rc = refClass(rcan.name);
            }
            list.add(rc);
        }
        return list;
    }

    /**
     * 
     * This method is part of the JMI Reflection interface. Returns a collection
     * containing all associations defined in the package.
     * 
     * @return Collection with the RefAssociation objects found.
     */
    public Collection refAllAssociations() {
        initialize();
        List list = new LinkedList();
        Iterator i = ___refAssociations.iterator();
        while (i.hasNext()) {
            RefAssociationAndName raan = (RefAssociationAndName) i.next();
            RefAssociation ra = raan.refAssociation;
            if (ra == null) {
                ra = refAssociation(raan.name);
            }
            list.add(ra);
        }
        return list;
    }

    //--RefPackage (JMI) --------------------------------------------------------

    /**
     * Creates an instance of RefStruct for the supplied structure type and
     * attribute list.
     * 
     * @param struct
     *            A classifier representing a structure type; its name is used
     *            for the lookup.
     * @param attrValues
     *            A List containing the values to initialize the instance with.
     * @return RefStruct The created struct.
     * @throws TypeMismatchException
     *             if the attrValues parameter doesn't correspond in type or
     *             size to the expected list of parameters.
     */
    public RefStruct refCreateStruct(RefObject struct, List attrValues) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), attrValues);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    /**
     * Creates an instance of RefStruct for the structType name. An
     * unqualified name is prefixed with this package's qualified name.
     * 
     * @param structType
     *            The name of the struct type.
     * @param attrValues
     *            A List containing the values to initialize the instance with.
     * @return RefStruct The created struct.
     * @throws TypeMismatchException
     *             if the attrValues parameter doesn't correspond in type or
     *             size to the expected list of parameters.
     */
    public RefStruct refCreateStruct(String structType, List attrValues) throws TypeMismatchException {
        String sn = structType;
        if (structType.indexOf('.') > 0) {
            //Is qualified
            sn = structType;
        } else {
            // Unqualified names get this package's qualified name prefixed, e.g. "S" in package
            // "a.b" becomes "a.b.S". With a null qualified name the result is "null.S".
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structType).toString();
        }
        return ((IRepositoryM1) ___repository).refCreateStructM1(sn, attrValues);
    }

    /**
     * Returns an instance of RefEnum for the supplied object and enumLiteral.
     * 
     * @param struct
     *            An enumeration type, or an object whose metaobject names the
     *            enumeration type.
     * @param enumLiteral
     *            A String indicating an enumeration literal.
     * @return RefEnum The result of the name based lookup, or
     *         <code>null</code> if no enumeration name can be determined.
     */
    public RefEnum refGetEnum(RefObject struct, String enumLiteral) {
        if (struct instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) struct).getName(), enumLiteral);
        } else {
            // Not an enumeration type: the enumeration name is taken from the object's metaobject.
            // A non-RefBaseObject argument throws ClassCastException. A null argument does too,
            // because the cast is reached with null and the next call then fails with a
            // NullPointerException.
            RefObject mo = ((RefBaseObject) struct).refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                // The string-based refGetEnum always returns null, so this result is null too.
                return refGetEnum(nameEnum, enumLiteral);

            }

            return null;
        }

    }

    /**
     * This method is part of the JMI Reflection interface. Deletes the package
     * and its contents. Apply with caution!
     */
    public void refDelete() {
        ((IRepositoryM1) ___repository).refDeleteM1(this);
        // The repository delete runs first; if it throws, the caches are left intact. Caches that
        // no lookup has yet filled through initialize() are still null and are skipped.
        if (___refPackages != null) {
            ___refPackages.clear();
        }
        if (___refClasses != null) {
            ___refClasses.clear();
        }
        if (___refAssociations != null) {
            ___refAssociations.clear();
        }
    }
}
