package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
* Association class corresponding to Association <a href="com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultHigh">IBISapNumericVariableReferenceDefaultHigh</a><br>
*/
public class IBISapNumericVariableReferenceDefaultHighImpl implements 
    IMMRObject, IMMRAssociation, IBISapNumericVariableReferenceDefaultHigh 
{
    /**
    * Generated Serial Version UID
    */
    final static long serialVersionUID = 1671640943L;
    /**
     * The logging Location is keyed by the RefBaseObject class. That class is resolved once
     * through classForName and cached in refBaseObjectClass. If the class cannot be found, the
     * NoClassDefFoundError is thrown while this class is being initialized.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((IBISapNumericVariableReferenceDefaultHighImpl.refBaseObjectClass == null ? (IBISapNumericVariableReferenceDefaultHighImpl.refBaseObjectClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBISapNumericVariableReferenceDefaultHighImpl.refBaseObjectClass));
    /**
    * Attribute for OUID (Object Unique ID, PK)
    */
    protected String ___mofId;
    /**
    * Field for saving the state of the M1 object
    */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;    
    /**
    * Field for saving the version with which the M1 model has been created
    */
    protected final String ___generatorVersion = "1.1.1";    
    /**
    * Field containing the repository.
    */
    protected transient IRepository ___repository;
    /**
    * Field containing the meta model of the M1 class
    */
    protected transient RefObject ___metaObject;
    /**
    * Field containing a object, which is a composite of the M1 object
    */
    protected transient RefFeatured ___composite = null;
    /**
    * Field containing a instantiator of the M1 object
    */
    protected transient IMMRObject ___instantiator;
    /**
    * Field for saving the timestamp when this M1 object has been created first
    */
    protected String ___createdAt;
    /**
    * Field for saving the user who this M1 object has been created by first
    */
    protected String ___createdBy;
    /**
    * Field for saving the timestamp when this M1 object has been changed last
    */
    protected String ___lastChangedAt;
    /**
    * Field for saving the user who this M1 object has been changed by last
    */
    protected String ___lastChangedBy;
    /**
    * Field for saving the release version
    */
    protected String ___release;
    /**
    * Field for information about the deprecation of the M1 object
    */
    protected int ___deprecated;
    /**
    * Field for saving / persisting the real name of the M1 object
    */
    protected String ___qualifiedName;
    /**
    * Field for saving / persisting the real name of the package, which
    * contains this M1 object
    */
    protected String ___qualifiedNameImmediatePackage;
    /**
    * Field for caching the package that contains this M1 object
    */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Field containing the container for all association classes.
     */
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Field containing the associationID
     */
    protected transient String ___associationId;
    /**
     * Field containing the first associated end.
     */
    protected transient AssociationEnd ___aeFirst;
    /**
     * Field containing the second associated end.
     */
    protected transient AssociationEnd ___aeSecond;
    /**
    * Constructor
    */
    public IBISapNumericVariableReferenceDefaultHighImpl() {
    }
    /**
    * Constructor
    */
    public IBISapNumericVariableReferenceDefaultHighImpl(IRepository repository) {
        // Only this constructor assigns a repository and a fresh MofId. After the no-argument
        // constructor, ___mofId stays null until set___MofId or ___copy runs, and equals and
        // hashCode throw NullPointerException until then.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
    * Tells whether the link between instances of the association classes equal the arguments.
    * @param sapnumvar the sapNumericVariable end of the link to check.
    * @param defaulthigh the defaultHigh end of the link to check.
    * @return <code>true</code> if this link exists; <code>false</code> otherwise.
    */
    public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaulthigh) throws JmiException {
        return refLinkExists(sapnumvar, defaulthigh);
    }

    /**
    * Gets the instance of IBISapNumericVariable associated to the instance of IBIAnyDataValue given as argument.
    * @param defaulthigh the instance of IBIAnyDataValue for this association.
    * @return the instance of IBISapNumericVariable linked with <code>defaulthigh</code>.
    */
    public com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable getSapNumericVariable(com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaulthigh) throws JmiException { 
        // The argument is an IBIAnyDataValue, so the variable is looked up from the second end.
        // This needs setAssociationImpl to have run first, because ___associationImpl and
        // ___associationId are only set there.
        Collection col = ___associationImpl.querySecondEnd(___associationId, defaulthigh);
        com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable o = null;
        // An empty or null result gives null. If several links come back, only the first one the
        // iterator yields is returned.
        if (col != null && col.size() > 0) 
        {
            Iterator iter = col.iterator();
            o = (com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable)iter.next();
        }
        return o;
    }

    /**
    * Gets the instance of IBIAnyDataValue associated to the instance of IBISapNumericVariable given as argument.
    * @param sapnumvar the instance of IBISapNumericVariable for this association.
    * @return the instance of IBIAnyDataValue linked with <code>sapnumvar</code>.
    */
    public com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue getDefaultHigh(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar) throws JmiException { 
        // This is the mirror of getSapNumericVariable: a variable at the first end is queried for
        // its data value. The same setAssociationImpl precondition and the same null-on-empty rule
        // apply.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, sapnumvar);
        com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue o = null;
        if (col != null && col.size() > 0) 
        {
            Iterator iter = col.iterator();
            o = (com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue)iter.next();
        }
        return o;
    }

    /**
    * Creates a link between instances of the association classes equal the arguments.
    * @param sapnumvar the sapNumericVariable end of the link to add.
    * @param defaulthigh the defaultHigh end of the link to add.
    * @return <code>true</code> if a link is added; <code>false</code> otherwise.
    */
    public boolean add(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaulthigh) throws JmiException {
        return refAddLink(sapnumvar, defaulthigh);
    }

    /**
    * Deletes the link between instances of the association classes equal the arguments.
    * @param sapnumvar the sapNumericVariable end of the link to remove.
    * @param defaulthigh the defaultHigh end of the link to remove.
    * @return <code>true</code> if a link is removed; <code>false</code> otherwise.
    */
    public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaulthigh) throws JmiException {
        return refRemoveLink(sapnumvar, defaulthigh);
    }
    
    /**
    * Converts this object into a String representation.
    */
    public String toString() {
        // Unset fields are printed as the text null, for example "null::null (...)" before a name
        // or MofId is assigned.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
    * Returns the meta object of this object.
    * @return The meta object of this object.
    */
    public RefObject refMetaObject() {
        // The repository must also implement IRepositoryM2, or the cast throws ClassCastException.
        // The meta object is found by its fixed qualified name, so renaming the association in the
        // model breaks this lookup.
        return ((IRepositoryM2)___repository).
                selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultHigh", false);
    }
    
    /**
    * Get the RefPackage to which this object belongs; null is returned if
    * it is the M1 root package.
    * @return The immediate package.
    */    
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null. An uncached package is
        // resolved by name from the top-level M1 package and then cached. It stays null when no
        // package name is stored or the name is the root name.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)___immediatePackage).get___QualifiedName())))
                return null;
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }
    
    /**
    * Get the outermost RefPackage to which this object belongs.
    * @return The outermost package.
    */    
    public RefPackage refOutermostPackage() {
        // If the immediate package is null or the root, this object itself is returned as the
        // outermost package. Otherwise the lookup recurses into that package, and the immediate
        // package is kept when the recursion yields null.
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return (RefPackage)this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (RefPackage)this;
        if (rp != null && !rp.equals(this)) {
            RefPackage outermost;
            outermost = ((RefBaseObject)rp).refOutermostPackage();
            if (outermost != null)
                rp = outermost;
        }
        return rp;
    }
    
    /**
    * Returns the MofId of this object.
    * @return The MofId of this object.
    */
    public String refMofId() {
        return ___mofId;
    }
   
    /**
    * Validate the constraints of this object using a Verifyer.
    * @param deepVerify Whether a deep verification shall be done.
    */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
    * The method returns the repository to which this object belongs.
    * @return Repository
    */    
    public IRepository get___Repository() {
        return ___repository;
    }
    
    /**
    * Set the repository to which this object belongs.
    * @param repository Repository to which the object is added
    */    
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }    
    
    /**
    * The method compares this object to the passed other object
    */    
    public boolean equals(Object other)
    {
        // Equality depends only on the MofId, and a plain MofId String also counts as equal. The
        // reverse comparison, String.equals with this object, is false, so the relation is not
        // symmetric for Strings. hashCode uses the same MofId, which keeps the two consistent.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        return this.___mofId.equals(otherMofId);
    }
    
    /**
     * hashCode implementation
     * @return generated hash code
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }  
    
    /**
     * Method checks whether state of M1 object is changed
     */    
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }
    
    /**
     * Method checks whether state of M1 object is new
     */    
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
    * Returns the state of the M1 object
    * STATE_NEW     : object is new (has been not changed since new creation)
    * STATE_CHANGED : object is changes since the object has been created
    * STATE_INIT    : object is newly created but by an init call, not by any other user 
    *                 change operation like add etc.
    */    
    public StateEnum get___State() {
        return ___state;
    }
    
    /**
    * Set the state of the M1 object
    * STATE_NEW     : object is new (has been not changed since new creation)
    * STATE_CHANGED : object is changes since the object has been created
    * STATE_INIT    : object is newly created but by an init call, not by any other user 
    *                 change operation like add etc.
    */    
    public void set___State(StateEnum state) {
        // The requested state goes through StateEnum.changeState together with the current state,
        // so the stored state can differ from the argument.
        this.___state = StateEnum.changeState(this.___state, state);
    }
    
    /**
    * Returns the generator version of the M1 object class
    */    
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    /**
    * Set timestamp when the M1 object has been created first
    */    
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }
    
    /**
    * Returns timestamp when the M1 object has been created first
    */    
    public String get___CreatedAt() {
        return ___createdAt;
    }
    
    /**
    * Set the user who this M1 object has been created by first
    */    
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }
    
    /**
    * Returns the user who this M1 object has been created by first
    */    
    public String get___CreatedBy() {
        return ___createdBy;
    }
    
    /**
    * Set timestamp when the M1 object has been changed last
    */    
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
    * Returns timestamp when the M1 object has been changed last
    */    
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    
    /**
    * Set the user who this M1 object has been changed by last
    */    
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }
    
    /**
    * Returns the user who this M1 object has been changed by last
    */    
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    
    /**
    * Set the release version
    */    
    public void set___Release(String release) {
        this.___release = release;
    }
    
    /**
    * Returns the release version
    */    
    public String get___Release() {
        return ___release;
    }
    
    /**
    * Set the information about the deprecation of the M1 object
    */    
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }
    
    /**
    * Returns the information about the deprecation of the M1 object
    */    
    public int get___Deprecated() {
        return ___deprecated;
    }
    
    /**
    * Set a M1 object which is a composite of this M1 object
    */    
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
    * Copy important values from the passed object o into this object 
    */    
    public void ___copy(IMMRObject o) {
        // Identity, repository, naming and audit fields are taken from o. The composite is reset
        // to null rather than copied. State, instantiator, association container, association id
        // and cached ends are left as they were.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;

        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }
   
    /**
    * Returns the OUID (an unique ID)
    */
    public String get___MofId() {
        return ___mofId;
    }
    
    /**
    * Set the OUID (an unique ID)
    */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }  
    
    /**
    * Returns the real name of the M1 object
    */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    
    /**
    * Returns the real name of the package, which contains this M1 object 
    */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    /**
    * Returns the package, which contains this M1 object 
    */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    /**
    * Set the real name of the M1 object 
    */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }  
    
    /**
    * Set the real name of the package which contains this M1 object
    */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
    * Set the package containing this M1 object in the PackageElement instances hierarchy
    */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // A root package is stored as null, matching refImmediatePackage, which also reports the
        // root as null.
        if (immediatePackage != null && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }  

    /**
    * Gets the chain of instantiators of this instance, the outermost first
    */
    public List get___ListOfInstantiators() {
        // The list is built outermost first by prepending each parent. Example: if A instantiates
        // B and B instantiates this object, the result is [A, B]. With no instantiator the list is
        // empty.
        ArrayList list = new ArrayList(1);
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
    * Gets the link instance that instantiates the current instance
    */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    /**
    * Sets the link instance that instantiates the current instance
    */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    /**
    * Associations do not throw constraint violations 
    * of the containing link instances 
    */
    public boolean throwsConstraintViolations() {
        return false;
    }
    
    /**
     * Set the container for this Association
     */
    public void setAssociationImpl(final AssociationsContainer assocImpl) {
        // Order matters here. ___qualifiedName must already be set, because it becomes the
        // association id and the key under which both end multiplicities are registered, each as
        // 0..1.
        this.___associationImpl = assocImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, 
            new MultiplicityTypeImpl(0, 1, false, false), 
            new MultiplicityTypeImpl(0, 1, false, false), false, false);
    }
                   
     /**
     * Query the instances linked at the given association end.
     * @param queryEnd    the association end to query
     * @param queryObject the instance for which the linked instances shall be returned
     * @return The linked instances
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {  
        // Either end type is accepted as the query object. queryEnd must then be one of the two
        // cached ends, or InvalidCallException is thrown. The query is finally dispatched by the
        // end's name, which checks the type again for that specific end.
        if (!(queryObject instanceof IBISapNumericVariable) && !(queryObject instanceof IBIAnyDataValue)) {
            throw new TypeMismatchException((numericVariableClass == null ? (numericVariableClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : numericVariableClass), queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }
        setAssociationEnds();
        if (!(((RefBaseObject)___aeFirst).equals(queryEnd)) &&
            !(((RefBaseObject)___aeSecond).equals(queryEnd))) {
            throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
        }
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }    
    
    /**
     * Get all instances of the linked class. (from M2 association definition)
     * @param queryObject the instance for which the linked instances shall be returned
     * @return The linked instances
     */
    public List queryFirstEnd(RefObject queryObject) {
        // Only a variable may be queried from the first end. The exception is raised before the
        // container is touched.
        if (!(queryObject instanceof IBISapNumericVariable))
            throw new TypeMismatchException((numericVariableClass == null ? (numericVariableClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : numericVariableClass), queryObject, ((RefBaseObject)queryObject).refMetaObject());
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    
    /**
     * Get all instances of the linked class. (from M2 association definition)
     * @param queryObject the instance for which the linked instances shall be returned
     * @return The linked instances
     */
    public List querySecondEnd(RefObject queryObject) {
        // Only a data value may be queried from the second end.
        if (!(queryObject instanceof IBIAnyDataValue))
            throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), queryObject, ((RefBaseObject)queryObject).refMetaObject());
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    
    /**
     * Tells whether a link between the given instances exists.
     * @param firstEnd  the first end of the link
     * @param secondEnd the second end of the link
     * @return <code>true</code> if the link exists; <code>false</code> otherwise.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end passes the type checks here and is handed to the container unchanged. This is
        // the same for add and remove.
        if (firstEnd != null && !(firstEnd instanceof IBISapNumericVariable)) {
            throw new TypeMismatchException((numericVariableClass == null ? (numericVariableClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : numericVariableClass), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIAnyDataValue)) {
            throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }
    
    /**
     * Add a link between the involved instances of the association classes.
     * @param firstEnd the first end of the link to add. 
     * @param secondEnd the second end of the link to add.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBISapNumericVariable)) {
            throw new TypeMismatchException((numericVariableClass == null ? (numericVariableClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : numericVariableClass), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIAnyDataValue)) {
            throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }
    
    /**
     * remove a link between the involved instances of the association classes.
     * @param firstEnd the first end of the link to remove. 
     * @param secondEnd the second end of the link to remove.
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBISapNumericVariable)) {
            throw new TypeMismatchException((numericVariableClass == null ? (numericVariableClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : numericVariableClass), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIAnyDataValue)) {
            throw new TypeMismatchException((anyDataValueClass == null ? (anyDataValueClass = IBISapNumericVariableReferenceDefaultHighImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")) : anyDataValueClass), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }
    
    /**
     * The ends are resolved lazily from the meta association, and a filled field is never
     * overwritten. Which end becomes first depends on the order of the meta object's contents, and
     * refQuery with an end name relies on that order.
     */
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
           Association assocMeta = (Association)refMetaObject();
           Iterator iter = ((Namespace)assocMeta).getContents().iterator();
           while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
               Object o = iter.next();
               if (o instanceof AssociationEnd) {
                  if (___aeFirst == null)
                     ___aeFirst = (AssociationEnd)o;
                  else if (___aeSecond == null)
                     ___aeSecond = (AssociationEnd)o;
               }
            }
       }
    }
    /**
     * @return Returns the associationId.
     */
    public String getAssociationId() {
        return ___associationId;
    }
    /**
     * @param associationId The associationId to set.
     */
    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }
    
    /**
     * 1 stands for the M1 layer, the layer of model instances.
     */
    protected int getMofLayer() {
        return 1;
    }
    
    /**
     * Get all links in the association.
     * @return all links in this association.
     */
    public Collection refAllLinks() {
        // The ends are resolved before the container is queried, as in every link operation. The
        // result covers only this association's id.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }
    
    /**
     * Query the instances linked at the association end with the given name.
     * @param endName     the name of the association end
     * @param queryObject the instance for which the linked instances shall be returned
     * @return The linked instances
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // The name is compared against the first end before the second. An unmatched name throws
        // InvalidNameException instead of returning null.
        if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
           c = queryFirstEnd(queryObject);
        else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
           c = querySecondEnd(queryObject);
        else
           throw new InvalidNameException(endName);
        return c;
    }
    
    /**
     * Get all instances of the linked class. (from M2 association definition)
     * @param mofId the mof id of the instance for which the linked instances shall be returned
     * @return the linked instances
     */
    public List queryFirstEnd(String mofId) {
        // This variant is looked up by MofId, so it does no type check. It needs only the
        // association id.
        setAssociationEnds();        
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }
    
    /**
     * Get all instances of the linked class. (from M2 association definition)
     * @param mofId the mof id of the instance for which the linked instances shall be returned
     * @return the linked instances
     */
    public List querySecondEnd(String mofId) {
        setAssociationEnds();        
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    
    /**
     * @return Returns the AssociationsContainer
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked error, so the lazily
     * initialized Class fields can be filled inside expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * These cache fields are filled on first use without synchronization. Concurrent callers may
     * each resolve the class, but they store the same Class object.
     */
    static Class refBaseObjectClass;
    static Class numericVariableClass;
    static Class anyDataValueClass;
}
