package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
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
 * Implementation class for the JMI association named
 * <code>
 * IBISapMemberVariableReferenceDefaultLow
 * </code>.
 * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultLow
 */
public class IBISapMemberVariableReferenceDefaultLowImpl implements IMMRObject,IMMRAssociation,IBISapMemberVariableReferenceDefaultLow{
    
    
    static final long serialVersionUID = -1145111082;
    
    /**
     * The class is resolved once and cached in the static field. If it cannot be loaded, class
     * initialization fails with NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location 
        =  Utilities.getUtilities().getLocation(IBISapMemberVariableReferenceDefaultLowImpl.refBaseObjectClass != null ? IBISapMemberVariableReferenceDefaultLowImpl.refBaseObjectClass : (IBISapMemberVariableReferenceDefaultLowImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
    
    /** Create an empty instance. */
    public IBISapMemberVariableReferenceDefaultLowImpl(){
        
    }

    /** Create an object of this type in repository */
    public IBISapMemberVariableReferenceDefaultLowImpl(IRepository repository){
        // Creates a new MOF id for this instance. The no-argument constructor leaves both the id
        // and the repository null.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    // attributes
    /**
     * The MOF id of this instance.
     */
    protected String ___mofId;
    /**
     * The current state of the JMI metadata instance.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
     /**
     * Generator component's version information
     */   
    protected final String ___generatorVersion = "1.1.1";
    /**
     * The repository this instance is associated with.
     */
    protected transient IRepository ___repository;
    /**
     * The Meta instance of this JMI metadata instance.
     */
    protected transient RefObject ___metaObject;

    /**
     * Other RefObject or RefAssociation, which is the composite of this instance.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * The object which instantiated this instance.
     */
    protected transient IMMRObject ___instantiator;
    
    // common data for Dependencie, ModelElements and Packages    
    /**
     * Creation time of this instance as String.
     **/
    protected String ___createdAt;

    /**
     * Creator of this instance.
     **/
    protected String ___createdBy;

    /**
     * Time when this instance was last changed.
     **/
    protected String ___lastChangedAt;

    /**
     * User who last changed this instance.
     **/
    protected String ___lastChangedBy;

    /**
     * Release information.
     **/
    protected String ___release;

    /**
     * Indicates the status of deprecation of this instance.
     **/
    protected int ___deprecated;    
    
    /**
     * The qualified name of this instance.
     **/
    protected String ___qualifiedName;        
    /**
     * The qualified name of the package of this instance.
     **/
    protected String ___qualifiedNameImmediatePackage;    
    
    /**
     * The package contains the corresponding Mof meta model of this instance.
     **/
    protected transient RefPackage ___immediatePackage = null;
    // end of common data for Dependencie, ModelElements and Packages

    
    // AssociationImpl data
    /**
     * The Container, which holds all association links
     */
    protected transient AssociationsContainer ___associationImpl;         

    /**
     * The unique Id for this association.
     */
    protected transient String ___associationId;

    /**
     * The AssociationEnd,which represents the first end.
     */ 
    protected transient AssociationEnd ___aeFirst;	

    /**
     * The AssociationEnd,which represents the second end.
     */ 
    protected transient AssociationEnd ___aeSecond;	
    // end of Association data        
           
    
    public void setAssociationImpl (AssociationsContainer associationImpl) {
        // The container must be set before any query or link operation, since all of them delegate
        // to it. The association id is taken from ___qualifiedName, so set___QualifiedName has to
        // be called before this method. Otherwise the id and the end-info key are both null.
        ___associationImpl = associationImpl;        
        
        // Both ends are registered with multiplicity 0..1, so each member variable links to at
        // most one member and each member to at most one member variable. getSapMemberVariable and
        // getDefaultLow read only the first element of a result for this reason.
        setAssociationId(___qualifiedName); 
        // both ends have the multiplicity 0..1
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false),
        		new MultiplicityTypeImpl(0, 1, false, false), false, false);         
    }
    /**
     * Resolves the two association ends lazily, taking the first two AssociationEnd entries of the
     * meta object's contents in iteration order. That order decides which end counts as first and
     * which as second, so queryFirstEnd and querySecondEnd depend on it. Once both ends are set,
     * later calls return at once without touching the repository.
     */
    private void setAssociationEnds (){
        if (___aeFirst != null && ___aeSecond != null)
            return;
        Association assocMeta = (Association) refMetaObject();
		Iterator iter = ((Namespace) assocMeta).getContents().iterator();
        // The loop stops as soon as both ends are found. Contents that are not AssociationEnd
        // instances are skipped. If fewer than two ends exist, one or both fields stay null and
        // the name lookups in refQuery fail on them.
        while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null) ) {
            Object o = iter.next();
            if (o instanceof AssociationEnd){
				if (___aeFirst == null)
                    ___aeFirst = (AssociationEnd)o;
                else if (___aeSecond == null)
	                ___aeSecond = (AssociationEnd)o;
            }
        }        
	
    }
    
    // Start of specific part
    /**
     * Return the unique Id of this association.
     */    
    public String getAssociationId (){
        return ___associationId;
    }
    /**
     * Set a new unique Id
     */
    public void setAssociationId(String associationId){
        ___associationId = associationId;
    }
    /**
     * Return the level inside of MOF.
     */
    protected int getMofLayer(){
        return 1;
    }
   // End of specific part
    
    // Start of generic part

    public Collection refAllLinks() {
        setAssociationEnds(); 
        return ___associationImpl.refAllLinks(getAssociationId());    
    }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject){
        // This accepts a query object of either end type, so the end-specific type check happens
        // again in queryFirstEnd or querySecondEnd. For example, passing an IBIMember with the
        // first end's name gets past this check but is rejected there.
        if (!(queryObject instanceof IBISapMemberVariable) && !(queryObject instanceof IBIMember)) {
            throw new TypeMismatchException(sapMemberVariableClass != null ? sapMemberVariableClass : (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")),
                    queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        // ___aeFirst and ___aeSecond are resolved through setAssociationEnds before they are
        // dereferenced here. The check runs before delegating to the name-based
        // overload.
        setAssociationEnds();
        if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
        }
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    public Collection refQuery(String endName, RefObject queryObject){
        setAssociationEnds();
        Collection c = null;
        // The end is matched by exact name equality through compareTo, and the first end is tested
        // first. If both ends had the same name, the second end could never be reached by name. A
        // null endName throws from compareTo rather than InvalidNameException.
        if (((ModelElement)___aeFirst).getName().compareTo(endName)==0){
            c = queryFirstEnd(queryObject);
        }
        else if (((ModelElement)___aeSecond).getName().compareTo(endName)==0){
            c = querySecondEnd(queryObject);
        } 
        else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    /**
     * Only an IBISapMemberVariable may be queried at the first end. The MOF-id overloads below
     * skip this type check.
     */
    public List queryFirstEnd (RefObject queryObject){
        if (!(queryObject instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(sapMemberVariableClass != null ? sapMemberVariableClass : (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")),
                    queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }    
    /**
     * Only an IBIMember may be queried at the second end.
     */
    public List querySecondEnd (RefObject queryObject){
        if (!(queryObject instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass != null ? memberClass : (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
                    queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }      

    public List queryFirstEnd (String mofId){
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }
    public List querySecondEnd (String mofId){
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    
    /**
     * A null on either side passes the type check and is handed to the container, which decides
     * what null means there. A non-null argument of the wrong type throws TypeMismatchException
     * before the ends are resolved.
     */
    public boolean refLinkExists(RefObject firstElement, RefObject secondElement){
        if (firstElement != null && !(firstElement instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(sapMemberVariableClass != null ? sapMemberVariableClass : (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")),
                    firstElement, ((RefBaseObject) firstElement).refMetaObject());
        }
        if (secondElement != null && !(secondElement instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass != null ? memberClass : (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
                    secondElement, ((RefBaseObject) secondElement).refMetaObject());
        }
        setAssociationEnds();        
        return ___associationImpl.refLinkExists(getAssociationId(),firstElement,secondElement);
    }    
    /**
     * This uses the same type rules as refLinkExists: the first end must be an
     * IBISapMemberVariable and the second an IBIMember, and null is allowed on either side. The
     * boolean result comes from the container.
     */
    public boolean refAddLink(RefObject firstElement, RefObject secondElement){
        if (firstElement != null && !(firstElement instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(sapMemberVariableClass != null ? sapMemberVariableClass : (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")),
                    firstElement, ((RefBaseObject) firstElement).refMetaObject());
        }
        if (secondElement != null && !(secondElement instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass != null ? memberClass : (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
                    secondElement, ((RefBaseObject) secondElement).refMetaObject());
        }
        setAssociationEnds();        
        return ___associationImpl.refAddLink(getAssociationId(),firstElement,secondElement);
    }    
    public boolean refRemoveLink(RefObject firstElement, RefObject secondElement){
        if (firstElement != null && !(firstElement instanceof IBISapMemberVariable)) {
            throw new TypeMismatchException(sapMemberVariableClass != null ? sapMemberVariableClass : (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")),
                    firstElement, ((RefBaseObject) firstElement).refMetaObject());
        }
        if (secondElement != null && !(secondElement instanceof IBIMember)) {
            throw new TypeMismatchException(memberClass != null ? memberClass : (memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
                    secondElement, ((RefBaseObject) secondElement).refMetaObject());
        }
        setAssociationEnds();        
        return ___associationImpl.refRemoveLink(getAssociationId(),firstElement,secondElement);
    }

    // IMMRObject
       public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        // Walks up the instantiator chain and inserts each parent at the front, so the list ends
        // up ordered from the outermost instantiator down to the direct one. For example, the
        // chain this→A→B gives [B, A]. If there is no instantiator, the list is empty. A cycle in
        // the chain would loop forever.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
           if (list.size() == 0)
              list.add(parent);
           else
           	  list.add(0, parent);
        }
        return list;
    }    
    public AssociationsContainer get___AssociationsContainer(){
        return ___associationImpl;
    }
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject ___instantiator) {
        this.___instantiator = ___instantiator;
    }
    public boolean throwsConstraintViolations(){
        return false;
    }

    // Instance data, operations and methods
    
    /**
     * Returns a String that represents the value of this association instance.
     *
     * @return String representation of this association instance.
     */
    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    /**
     * Returns the meta object the meta information for this association.
     *
     * @return A meta instance representing the meta object of this
     *         association. 
     */
    public RefObject refMetaObject() {
        // The meta object is looked up by fully qualified name on every call, with no caching.
        // ___repository must implement IRepositoryM2, or the cast throws.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultLow", false);
    }

    /**
     * Returns the refObject, which is the package that 
     * contains the metadata of this instance.
     *
     * @return The value of the refObject, which is the package
     *         that contains the metadata of this instance. 
     */
    public RefPackage refImmediatePackage(){
        // The M1 root package is reported as null. If only the qualified name is known, the
        // package is looked up from the top-level M1 package and cached in ___immediatePackage. A
        // cached non-root package is returned unchanged. When both the name and the cached package
        // are null, the result is null.
        if (___immediatePackage != null)
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
               return null;
            else ;
        else if (___qualifiedNameImmediatePackage != null)
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) 
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;                
    }

    /**
     * Returns the refObject, which is the outermost package that 
     * contains the metadata of this instance.
     *
     * @return The value of the refObject, which is the outermost package
     *         that contains the metadata of this instance. 
     */
    public RefPackage refOutermostPackage(){
        // When there is no immediate package or it is the M1 root, this instance itself is cast to
        // RefPackage. An association implementation is not shown to be a RefPackage, so that cast
        // can throw ClassCastException.
        RefPackage rp = refImmediatePackage();
        if (rp == null) 
            // maybe the RootPackage
            return (RefPackage) this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (RefPackage) this;
        // Delegates to the immediate package's own outermost lookup and keeps the immediate
        // package if that lookup returns null.
        if ((rp != null) && !rp.equals(this)){
            RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null){
                rp = outermost;
            }
        }                
        return rp;
    }

    /**
     * Return the unique ID of this object.
     *
     * @return The value of the Mof ID of this object. 
     */
    public String refMofId() {
        return ___mofId;
    }
    /**
     * This method supports to verify constraints on the current model state.
     * @param deepVerify - if false only the instance itself is tested
     *                     - if true all related classifier instances are tested too
     * @return Collection containing constraint violation instances.
     **/    
    
    public Collection refVerifyConstraints(boolean deepVerify){
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify); 
    }

    /**
     * Get the repository of the instance.
     * @return The repository, which is associated with this instance.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set the repository of the instance.
     * @param repository - the repository, which should be associated.
     */
    public void set___Repository(IRepository repository) {
        ___repository=repository;
    }

    /**
     * Compare two RefObject instances. The mofIds of the two instances will
     * be used to evaluate the equality.
     *
     * @param other The other RefObject instance to compare with.
     *
     * @return true if the RefObject instances are equal, false
     *         otherwise. 
     */
    public boolean equals(Object other) {
        // Equality is based on the MOF id alone. A String argument is compared directly as a MOF
        // id, so equals is not symmetric with String.equals. Both equals and hashCode throw
        // NullPointerException while ___mofId is null, as it is after the no-argument constructor.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        } 
        return ___mofId.equals(otherMofId);
    }
    /**
     * Return a hashcode for this object. 

     * @return hashcode for this object. 
     */
    public int hashCode(){
        return ___mofId.hashCode();
    }

    /**
     * Test the state of the element.
     *
     * @return An information specifying the current state of the element
     */
    public boolean is___Changed(){
        return ___state == StateEnum.STATE_CHANGED;
    }    
    
    /**
     * Test the state of the element.
     *
     * @return An information specifying the current state of the element
     */
    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Return the state of the element.
     *
     * @return An information specifying the current state of the element
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Set a new state for this element.
     *
     * @param state The new state
     */     
    public void set___State(StateEnum state){
        // The new state comes from StateEnum.changeState, combining the current and requested
        // states, rather than being assigned directly.
        ___state = StateEnum.changeState(___state, state);
    }
    /**
     * Return the generator component's version information.
     */
    public String get___GeneratorVersion(){
        return ___generatorVersion;
    } 

    
    /**
     * Set a new value for the creation time.
     *
     * @param createdAt The new creation time as string.
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * Return the creation time of this instance.
     *
     * @return The creation time as string.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set a new value for the creator of this instance.
     *
     * @param createdBy The new value for the creator of this instance.
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * Return the creator of this instance.
     *
     * @return The creator of this instance.
     */  
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Set a new value for the time  of the last change of this instance.
     *
     * @param lastChangedAt The new value for the last change time as string.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Return the last change time of this instance. 
     *
     * @return The last change time of this instance as string.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Set a new value for the user who made the last changes of this
     * instance.
     *
     * @param lastChangedBy New value of the user who made the last
     *                      changes of this instance.  
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * Return the user who has changed this instance last.
     *
     * @return The user who has changed this instance last.
     */ 
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Set a new release information for this instance.
     *
     * @param release - the value of the release information for this instance.
     */
    public void set___Release(String release) {
        this.___release = release;
    }
    /**
     * Get the release information about this instance.
     *
     * @return The release information of this instance.
     */ 
    public String get___Release() {
        return ___release;
    }

    /**
     * Set information about the deprecation state of this instance.
     *
     * @param deprecated The deprecation state of this instance.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }
    /**
     * Return the information about the state of the deprecation of this instance.
     *
     * @return The  information about the state of the deprecation of this instance.
     */ 
    public int get___Deprecated() {
        return ___deprecated;
    }
    // ImplemenationPackage data
    public String get___MofId() {
        return ___mofId;
    }
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * The M1 root package is stored as null, so refImmediatePackage treats it the same way as
     * having no package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // the M1 root package is not stored as immediate package
        if (immediatePackage != null
                && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }
    public void set___ImmediateComposite(RefFeatured composite) {
        this.___composite = composite;
    }
    /**
     * Copies identity, repository, naming and audit data. The composite is cleared, and the state,
     * instantiator and association fields are left unchanged, so the copy must get its container
     * through setAssociationImpl separately.
     */
    public void ___copy(IMMRObject copy){
        this.___mofId = copy.get___MofId();
        this.___repository = copy.get___Repository();
        this.___qualifiedName = copy.get___QualifiedName();        
        this.___qualifiedNameImmediatePackage = copy.get___QualifiedNameImmediatePackage();                
        this.___immediatePackage = copy.get___ImmediatePackage();        
        this.___composite = null;
        this.___createdAt = copy.get___CreatedAt();
        this.___createdBy = copy.get___CreatedBy();
        this.___lastChangedAt = copy.get___LastChangedAt();
        this.___lastChangedBy = copy.get___LastChangedBy();
        this.___release = copy.get___Release();
        this.___deprecated = copy.get___Deprecated();
    }
    // End of generic part
   
    // AssociationPart    
     /**
     * Checks whether a tuple exists.
     * 
     * @param firstEnd
     * 			Instance representing the first end of an Association.
     * @param secondEnd
     *          Instance representing the second end of an Association
     * @return <code>true</code> if the link exists.
     * @exception JmiException
     */     	
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable firstEnd, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember secondEnd) throws javax.jmi.reflect.JmiException {
        return refLinkExists(firstEnd, secondEnd); 	
	}

     /**
     * Query of the first end instance.
     * 
     * @param secondEnd Instance representing the second end of an Association.
     * @return Instance representing the first end of the connected
     *         Association, or null if there is none.
     * @exception JmiException
     */     
	public com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable getSapMemberVariable(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember secondEnd) throws javax.jmi.reflect.JmiException {
        // Unlike the ref* methods, this calls the container directly with ___associationId. It
        // skips both the type checks and setAssociationEnds. A null result or an empty collection
        // gives null.
        java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, secondEnd);		
        com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable o = null;
        if (col != null && col.size() >0) {
		   java.util.Iterator iter = col.iterator();
           o = (com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable) iter.next();
        }
        return o;
	}

     /**
     * Query of the second end instance.
     * 
     * @param firstEnd Instance representing the first end of an Association.
     * @return Instance representing the second end of the associated
     *         Association, or null if there is none.
     * @exception JmiException
     */     
	public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getDefaultLow(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable firstEnd) throws javax.jmi.reflect.JmiException {
        // Queries by the first end and returns at most one member, in line with the 0..1
        // multiplicity. This also skips setAssociationEnds and the type check, and it returns null
        // when no link exists.
        java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, firstEnd);		
        com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember o = null;
        if (col != null && col.size() >0) {
		   java.util.Iterator iter = col.iterator();
           o = (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember) iter.next();
        }
        return o;
	}

     /**
     * Adds a link between both instances.
     * 
     * @param firstEnd Instance of the first end represented by the Association.
     * @param secondEnd Instance of the second end represented by the Association.
     * @exception JmiException
     */     
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable firstEnd, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember secondEnd) throws javax.jmi.reflect.JmiException {
        return refAddLink(firstEnd, secondEnd); 
	}

     /**
     * Removes a link between both elements.
     * 
     * 
     * @param firstEnd Instance representing the first end.
     * @param secondEnd Instance representing the second end.
     * @exception JmiException
     */     
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable firstEnd, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember secondEnd) throws javax.jmi.reflect.JmiException {        
        return refRemoveLink(firstEnd, secondEnd); 
	}

    static Class refBaseObjectClass;

    static Class sapMemberVariableClass;

    static Class memberClass;

    /**
     * A ClassNotFoundException is rethrown as an Error, so a class missing at run time surfaces
     * unchecked from whichever caller first needed it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
