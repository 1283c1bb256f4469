package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBISapHierarchyVariableClassImpl
        implements Serializable, IMMRObject, IRefClass, com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariableClass {
    
    /**
     * The serial version is fixed so that stored forms stay readable. All transient fields,
     * including the repository and the instance list, are absent after deserialisation.
     */
    static final long serialVersionUID = 666481657L;
    
    static Class refBaseObjectClass;
    //----------------------------------------------------------------------------------------------------------
    // MMR Header Information
    //----------------------------------------------------------------------------------------------------------        
    
    protected static final Location ___location = Utilities.getUtilities().getLocation ( ( refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass ) );
    
    /**
     * Constructor
     */
    public IBISapHierarchyVariableClassImpl() {
    }
    
    /**
     * Constructor
     * 
     * @param repository - the repository
     */
    public IBISapHierarchyVariableClassImpl(IRepository repository) {
        this.___repository = repository;
        // Each object built against a repository gets a fresh mof id. The no-argument constructor
        // leaves ___mofId unset. equals and hashCode both read ___mofId, so set___MofId or ___copy
        // must run before they are used.
        ___mofId = Repository.createMofId();
    }
    
    
    /** the mof identifier (unique within the repository) */
    protected String ___mofId;
    
    /** the state of the object */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
        
    /** the generator revision */    
    protected final String ___generatorVersion = "1.1.1";
    
    /** the repository*/
    protected transient IRepository ___repository;
    
    /** the metaobject for "this" */
    protected transient RefObject ___metaObject;
   
    /** the composite "this", is part of */
    protected transient RefFeatured ___composite = null;
          
   
    /** the instantiator of "this" */
    protected transient IMMRObject ___instantiator;
      
    /** Creation info */
    protected String ___createdAt;
   
    /** Creation info */
    protected String ___createdBy;
  
    /** Last changed at */
    protected String ___lastChangedAt;
 
    /** Last changed by */
    protected String ___lastChangedBy;

    /** Release */
    protected String ___release;
    
    /** Deprecated */
    protected int ___deprecated;

    /** the qualified name of this */
    protected String ___qualifiedName;
    
    /** the qualified name of the package, this resides in */    
    protected String ___qualifiedNameImmediatePackage;
    
    /** the package, this resides in */    
    protected transient RefPackage ___immediatePackage = null;
    
    /**
     * The instances created by this class.
     */
    protected transient List ___refInstances = new LinkedList();
    
    //********* Method createXXX
    
    /**
     * Create an instance of "IBISapHierarchyVariable"
     * 
     * @return an instance of "IBISapHierarchyVariable"
     */
    public IBISapHierarchyVariable createIBISapHierarchyVariable() {
        return (IBISapHierarchyVariable) refCreateInstance (null);
    }
    
    /**
     * Create an instance of "IBISapHierarchyVariable"
     * 
     * @param name - value of the attribute "name"
     * @param visibility - value of the attribute "visibility"
     * @param ownerScope - value of the attribute "ownerScope"
     * @param changeability - value of the attribute "changeability"
     * @param multiplicity - value of the attribute "multiplicity"
     * @param ordering - value of the attribute "ordering"
     * @param targetScope - value of the attribute "targetScope"
     * @param initialValue - value of the attribute "initialValue"
     * @param id - value of the attribute "id"
     * @param label - value of the attribute "label"
     * @param description - value of the attribute "description"
     * @param selectionType - value of the attribute "selectionType"
     * @param initialSupported - value of the attribute "initialSupported"
     * @param mandatory - value of the attribute "mandatory"
     * @return an instance of "IBISapHierarchyVariable"
     */
    public IBISapHierarchyVariable createIBISapHierarchyVariable( String name,
        VisibilityKind visibility,
        ScopeKind ownerScope,
        ChangeableKind changeability,
        Multiplicity multiplicity,
        OrderingKind ordering,
        ScopeKind targetScope,     
        Expression initialValue,
        String id,
        String label,
        String description,
        IBISapVariableSelectionType selectionType,
        boolean initialSupported,
        boolean mandatory ) {
        
    // The order of these adds must match positions 1 to 14 in correctConstructorArgs, because the
    // arguments are matched by position and not by name.
    ArrayList l = new ArrayList(14);
   
    l.add ( name );
    l.add ( visibility );
    l.add ( ownerScope );
    l.add ( changeability );
    l.add ( multiplicity );
    l.add ( ordering );
    l.add ( targetScope );
    l.add ( initialValue );
    l.add ( id );
    l.add ( label );
    l.add ( description );
    l.add ( selectionType );
    // The list holds objects, so the two boolean flags are boxed. correctConstructorArgs relies on
    // this when it checks them for null.
    l.add ( new Boolean(initialSupported) );
    l.add ( new Boolean(mandatory) );
    return (IBISapHierarchyVariable) refCreateInstance ( l );
    }
        
    //----------------------------------------------------------------------------------------------------------
    // metaobject and other meta level features
    //----------------------------------------------------------------------------------------------------------
    
    /**
     * Tells whether this class allows only a single instance.
     * 
     * @return <code>true</code> if only one instance may be created.
     */
    private boolean isSingleton () {
        return false;
    }
    
    /**
     * Tells whether this class is abstract.
     * 
     * @return <code>true</code> if no instances may be created.
     */
    private boolean isAbstract () {
        return false;
    }
    
    /** 
     * Returns a String representation of "this".
     * 
     * @return See description.
     */
    public String toString () {
        // The qualified name and mof id come first, so log lines identify the repository object
        // even when the default identity hash differs.
        return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
    }
    
    /** 
     * Returns a reference to the metaobject of "this".
     * 
     * @return See description.
     */    
    public RefObject refMetaObject () {
        // The metaobject is looked up by its qualified name in the M2 layer on every call.
        return ((IRepositoryM2) this.___repository).selectM2ByName  ( "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable" ,false);
    }
    
    /** 
     * Returns a reference to the package the object is part of.
     * 
     * @return See description.
     */    
    public RefPackage refImmediatePackage () {
        // The package is resolved lazily from its qualified name and then cached. The M1 root
        // sentinel is always reported as null, whether it was cached or only named.
        if (this.___immediatePackage != null) {
            //the ___immediatePackage can be the m1 root; if so return null;
            if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) this.___immediatePackage).get___QualifiedName()) ) {
                return null;
            }
        }
        else if (this.___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) {
            this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage ( ___qualifiedNameImmediatePackage );
        }
        return this.___immediatePackage;
    }
  
    /** 
     * Returns a reference to the outermost package of a tree of packages.
     * 
     * @return See description.
     */ 
    public RefPackage refOutermostPackage () {
        RefPackage res, tmp;
        // A null result, or the root sentinel, means this object is not nested in any package, so
        // the object itself is returned as the outermost package.
        res = this.refImmediatePackage ();
        // return this package if not contained in any other package
        if ( res == null ) {
            return (RefPackage) this;
        }
        if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) res).get___QualifiedName()) ) {
            return (RefPackage) this;
        }
        // The search recurses upward through the packages. It stops when a package is its own
        // container. A null answer from the parent keeps the last package that was found.
        if ( res != null && !((RefBaseObject)res).equals ( this ) ) {
            tmp = ((RefBaseObject)res).refOutermostPackage ();
            if ( tmp != null ) {
                res = tmp;
            }
        }
        return res;
    }
    
    /** 
     * Returns the current id of a object.
     * 
     * @return See description.
     */ 
    public String refMofId () {
        return this.___mofId;
    }
    
    /** 
     * Verifies all constraints.
     * 
     * @param  forceVerify whether to verify deeply.
     * @return See description.
     * @see javax.jmi.reflect.RefBaseObject
     */ 
    public Collection refVerifyConstraints (boolean forceVerify) {
        Verifyer verifyer = Verifyer.createVerifyer ();
        return verifyer.refVerifyConstraints (this, forceVerify);
    }
    
    /**
     * Gets the repository of the M1 object.
     * 
     * @return See description.
     * @see javax.jmi.reflect.RefBaseObject
     */    
    public IRepository get___Repository() {
        return this.___repository;
    }
    
    /**
     * Sets the repository of the M1 object.
     * 
     * @param repository - the repository.
     * @see javax.jmi.reflect.RefBaseObject
     */ 
    public void set___Repository ( IRepository repository) {
        this.___repository = repository;
    }
    
    /**
     * Checks if two objects are equal.
     * 
     * @param obj - The second object.
     * @return See description.
     */ 
    public boolean equals (Object obj) {
        String mofId = null;
        boolean result = false;
        if ( obj instanceof RefBaseObject ) {
            mofId = ((RefBaseObject)obj).refMofId ();
        }
        else if ( obj instanceof String ) {
            mofId = (String) obj;
        }
        // Two objects are equal when their mof ids match. The argument may be a RefBaseObject or a
        // bare mof id String. Any other type yields a null id and therefore false.
        result = this.___mofId.equals ( mofId );
        return result;
    }
    
    /** 
     * Generates a hash code.
     * 
     * @return See description.
     * @see javax.jmi.reflect.RefBaseObject
     */ 
    public int hashCode () {
        // The hash code comes from the mof id, the same value equals compares, so the two stay
        // consistent.
        return this.___mofId.hashCode ();
    }
    
    /**
     * Checks if the state is "changed".
     * 
     * @return See description.
     */
    public boolean is___Changed () {
        return this.___state == StateEnum.STATE_CHANGED;
    }
        
    /**
     *  Checks if the state is "new".
     * 
     * @return See description.
     */    
    public boolean is___New () {
        return this.___state == StateEnum.STATE_NEW;
    }
        
    /**
     * Gets the state of this.
     * 
     * @return See description.
     */
    public StateEnum get___State () {
        return this.___state;
    }
        
    /**
     * Sets the state of this.
     * 
     * @param state The state to be set.
     */
    public void set___State (StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current state and the
        // requested one, so the stored state may differ from the argument.
        this.___state = StateEnum.changeState (this.___state, state);
    }

    /**
     * Gets the generator revision.
     * 
     * @return See description.
     */    
    public String get___GeneratorVersion () {
        return this.___generatorVersion;
    }
        
    /**
     * Sets the created at date.
     * 
     * @param dateUTC The date to be set.
     */
    public void set___CreatedAt (String dateUTC) {
        this.___createdAt = dateUTC;
    }
        
    /**
     * Gets the created at date.
     * 
     * @return See description.
     */    
    public String get___CreatedAt () {
        return this.___createdAt;
    }
        
    /**
     * Sets the created by.
     * 
     * @param userName - the user making the action
     */
    public void set___CreatedBy ( String userName) {
        this.___createdBy = userName;
    }
        
    /**
     * Gets the created by.
     * 
     * @return See description.
     */    
    public String get___CreatedBy () {
        return this.___createdBy;
    }
        
    /**
     * Sets the last changed at date.
     * 
     * @param dateUTC The date to be set.
     */
    public void set___LastChangedAt (String dateUTC) {
        this.___lastChangedAt = dateUTC;
    }
        
    /**
     * Gets the last changed at date.
     * 
     * @return See description.
     */    
    public String get___LastChangedAt () {
        return this.___lastChangedAt;
    }
        
    /**
     * Sets the last changed by.
     * 
     * @param userName - the user making the last change
     */
    public void set___LastChangedBy (String userName) {
        this.___lastChangedBy = userName;
    }
        
    /**
     * Gets last changedBy info.
     * 
     * @return See description.
     */    
    public String get___LastChangedBy () {
        return this.___lastChangedBy;
    }
        
    /**
     * Sets the release.
     * 
     * @param release The release.
     */
    public void set___Release (String release) {
        this.___release = release;
    }
        
    /**
     * Gets the release.
     * 
     * @return See description.
     */    
    public String get___Release () {
        return this.___release;
    }
        
    /**
     * Sets the deprecated flag.
     * 
     * @param deprecated The deprecated Status.
     */
    public void set___Deprecated (int deprecated) {
        this.___deprecated = deprecated;
    }
        
    /**
     * Gets the deprecated flag.
     * 
     * @return See description.
     */    
    public int get___Deprecated () {
        return this.___deprecated;
    }
        
    /**
     * Sets the composite feature (method is used only from association impl.).
     * 
     * @param compositeFeature See description.
     */
    public void set___ImmediateComposite (RefFeatured compositeFeature) {
        this.___composite =  compositeFeature;
    }
    
    /**
     * Copies the M1 object from a source.
     * 
     * @param source The source.
     * @see javax.jmi.reflect.RefBaseObject
     */ 
    public void ___copy (IMMRObject source) {
        
        this.___mofId = source.get___MofId ();
        this.___repository= source.get___Repository ();
        this.___qualifiedName = source.get___QualifiedName ();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage ();
        this.___immediatePackage = source.get___ImmediatePackage ();
        // The composite is not copied. The copy starts without an owning feature until
        // set___ImmediateComposite is called.
        this.___composite= null;

        this.___createdAt= source.get___CreatedAt ();
        this.___createdBy = source.get___CreatedBy ();
        this.___lastChangedAt= source.get___LastChangedAt ();
        this.___lastChangedBy = source.get___LastChangedBy ();
        this.___release = source.get___Release ();
        this.___deprecated = source.get___Deprecated ();   
            
        if ( source instanceof IBISapHierarchyVariable ) {
            
        }
    }
    
    //----------------------------------------------------------------------------------------------------------
    // package/instantiator specific features
    //----------------------------------------------------------------------------------------------------------
    
    /**
     * Gets the mof id of this.
     * 
     * @return See description.
     */
    public String get___MofId () {
        return this.___mofId;
    }
        
    /**
     * Sets the mof id of this.
     * 
     * @param mofId The id.
     */
    public void set___MofId ( String mofId ) {
        this.___mofId = mofId;
    }
            
    /**
     * Gets the qualified name of this.
     * 
     * @return See description.
     */
    public String get___QualifiedName () {
        return this.___qualifiedName;
    }
        
    /**
     * Gets the qualified name of the package, this resides in..
     * 
     * @return See description.
     */
    public String get___QualifiedNameImmediatePackage () {
        return this.___qualifiedNameImmediatePackage;
    }
    
    /**
     * Gets the package, this resides in.
     * 
     * @return See description.
     */
    public RefPackage get___ImmediatePackage () {
        return this.___immediatePackage;
    }
    
    /**
     * Sets the qualified name of this.
     * 
     * @param qName The qualified name.
     */
    public void set___QualifiedName ( String qName ) {
        this.___qualifiedName = qName;
    }
    
    /**
     * Sets the qualified name of the package, this resides in..
     * 
     * @param qName The qualified name of the package.
     */
    public void set___QualifiedNameImmediatePackage ( String qName ) {
        this.___qualifiedNameImmediatePackage = qName;
    }
    
    /**
     * Sets the M1 object representing the package, this resides in.
     * Note: if the fully qualified name of the argument is MOF_PACKAGE_M1_ROOT then
     * set the immediate package to "null", because we dont maintain any information
     * about the root package.
     * 
     * @param immediatePackage The M1 object representing the package, this resides in..
     */
    public void set___ImmediatePackage ( RefPackage immediatePackage ) {
        // Storing null for the M1 root keeps refImmediatePackage from ever returning the root.
        if ( immediatePackage != null ) {
            //the ___immediatePackage can be the m1 root; if so store null;
            if ( ((IMMRObject) immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) {
                this.___immediatePackage = null;
                return;
            }
        }
        this.___immediatePackage = immediatePackage;
    }
        
    /**
     * Gets the list of instantiators of this.
     * 
     * @return See description.
     */
    public List get___ListOfInstantiators() {
        // The chain is walked from the nearest instantiator outward. Each later one is inserted at
        // the front, so the list runs from outermost to innermost. For example, with instance <-
        // class C <- package P, the result is [P, C]. With no instantiator the list is empty.
        List list = new ArrayList(1);
        IMMRObject immedInst;
        immedInst = this.get___Instantiator ();
        while (immedInst != null) {
            if ( list.size() == 0 ) {
                list.add(immedInst);
            }
            else {
                list.add(0,immedInst);
            }
            immedInst= immedInst.get___Instantiator();
        }
        return list;
    }
        
    /**
     * Gets the instantiator of this.
     * 
     * @return See description.
     */
    public IMMRObject get___Instantiator () {
        return this.___instantiator;
    }
        
    /**
     * Sets the instantiator of this.
     * 
     * @param instantiator The instantiator.
     */
    public void set___Instantiator ( IMMRObject instantiator ) {
        this.___instantiator = instantiator;
    }
    
    /**
     * Indicates if an model element throws constraint violations
     *
     * @return true if the model element may throw constraint violations, false otherwise
     */
    public boolean throwsConstraintViolations () {
        // Constraint checks on this class never report violations by throwing.
        return false;
    }
    
    //----------------------------------------------------------------------------------------------------------
    // methods, implemented by means of updating the object state
    // dynamic features
    //----------------------------------------------------------------------------------------------------------
    
    /**
     * Sets the value of a feature.
     * 
     * @param feature the feature to be set.
     * @param value the value which is set to the feature.
     */
    public void refSetValue (RefObject feature, Object value) {
        // A feature that is null or not a ModelElement is ignored without any error.
        if (feature != null) {
            if (feature instanceof ModelElement) {
                this.refSetValue (((ModelElement) feature).getName(), value);
            }
        }
    }
       
    /**
     * Sets the value of a feature.
     * 
     * @param featureName the name of the feature to be set.
     * @param value the value which is set to the feature.
     */
    public void refSetValue ( String featureName, Object value) {
        // This class has no features, so any name fails. A null name raises InvalidNameException,
        // and every other name raises InvalidCallException.
        if (featureName == null ) {
            throw new InvalidNameException ( featureName );
        }
        /* no feature in CLASS "IBISapHierarchyVariable"; */
        throw new InvalidCallException ( featureName, null, "refSetValue()" );
    }
    
    /**
     * Gets the value of a feature.
     * 
     * @param feature the feature of the searched value.
     * @return See description.
     * 
     * Returns null if the feature is no model element.
     */
    public Object refGetValue (RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
            return this.refGetValue (((ModelElement) feature).getName());
        }
        return null;
    }
    
    /**
     * Gets the value of a feature.
     * 
     * @param featureName the feature name of the searched value.
     * @return See description.
     * 
     * This class has no features, so this always throws.
     */
    public Object refGetValue (String featureName) {
        // This mirrors refSetValue. A null name raises InvalidNameException, and any other name
        // raises InvalidCallException, because there are no features to read.
        if (featureName == null ) {
            throw new InvalidNameException ( featureName );
        }
        throw new InvalidCallException ( featureName, null, "refGetValue" );
    }    
    
    /**
     * Invoke an operation.
     * 
     * @param requestedOperation the requested operation.
     * @param argList An object is such a list is allowed to be RefObject, Object or Datatype.
     * @return See description.
     * 
     * No value, return null.
     */
    public Object refInvokeOperation (RefObject requestedOperation, List argList) throws RefException {
        // There are no operations to invoke, so the result is always null and the arguments are
        // not examined.
        return null;
    }
    
    /**
     * Invoke an operation.
     * 
     * @param requestedOperation the requested operation.
     * @param argList An object is such a list is allowed to be RefObject, Object or Datatype.
     * @return See description.
     * 
     * No value, return null.
     */
    public Object refInvokeOperation (String requestedOperation, List argList) throws RefException {
        return null;
    }
             
    //----------------------------------------------------------------------------------------------------------
    // methods, implemented by means of updating the object state
    // structural features
    //----------------------------------------------------------------------------------------------------------

    /** 
     * Copies at most the 14 constructor attributes into a new list.
     * Redundant attributes at the end are dropped.
     * Missing boolean values are replaced with <code>false</code>.
     *
     * @param args the list of attributes
     * @return the corrected list
     */
    private List correctConstructorArgs ( List args ) {
        Iterator i;
        List l;
        if (args == null) {
            return null;
        }
        l= new LinkedList();
        Object arg= null;
        //--------------attribute "name" at position=1
        i = args.iterator();
        if (i.hasNext()) {
            arg = i.next();
            if (arg== null) {
                l.add(null);
            }
            else {
                l.add(arg);
            }
        }
        //--------------attribute "visibility" at position=2
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "ownerScope" at position=3
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "changeability" at position=4
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "multiplicity" at position=5
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "ordering" at position=6
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "targetScope" at position=7
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "initialValue" at position=8
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "id" at position=9
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "label" at position=10
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "description" at position=11
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "selectionType" at position=12
        if (i.hasNext()) {
            arg= i.next();
            l.add(arg);
        }
        //--------------attribute "initialSupported" at position=13
        if (i.hasNext()) {
            arg = i.next();
            if (arg== null) {
                l.add( new Boolean(false) );
            }
            else {
                l.add( arg );
            }
        }
        //--------------attribute "mandatory" at position=14
        if (i.hasNext()) {
            arg = i.next();
            if (arg== null) {
                l.add( new Boolean(false) );
            }
            else {
                l.add( arg );
            }
        }        
        return l;
    }

    
    /**
     * Creates an instance of this class and registers it in the repository.
     * 
     * @param argList the constructor arguments, or null.
     * 
     * @return the created instance.
     * @see javax.jmi.reflect.RefClass
     */ 
    public RefObject refCreateInstance ( List argList) {
        RefObject instance= null;
        List constructorArgs= null;

        // isAbstract and isSingleton both return false for this class, so neither guard throws
        // here. They are kept so that refCreateInstance follows the same shape for every class.
        if (this.isAbstract ()) {
            throw new InvalidCallException (null, null, "Abstract class");
        }
        if (this.isSingleton() && this.___refInstances.size () > 0) {
            throw new AlreadyExistsException ((RefObject) this.___refInstances.get (0));
        }
        try {
            // The argument list is normalised first. Entries past the fourteenth are dropped, and
            // a null at position 13 or 14 becomes Boolean false. A null argList stays null.
            constructorArgs= correctConstructorArgs (argList);
            // The instantiator receives the corrected list. The fallback MMRObject below receives
            // the caller's original argList instead.
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass (this.___repository,
                                                                        this, constructorArgs);
            if ( instance == null ) {
                instance = (RefObject) new MMRObject(this.___repository, argList);
            }
        }
        catch (TypeMismatchException tme) {
            // TypeMismatchException is rethrown unchanged so callers can still catch it by type.
            // Every other failure is wrapped in a CreateException with code "2601" together with
            // this class name.
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException ("2601", new Object[] {this.getClass().getName(), e.toString() });
        }
        //check the result of instance
        if ( instance == null ) {
            // This builds a description of the arguments for the error message. Each String is cut
            // to at most 30 characters and marked with " ... ". For example, a 45-character name
            // shows as its first 30 characters followed by " ... ". Each entry reads as index,
            // class name and value.
            String s= "";
            int i= 0;
            if (argList!= null) {
                Iterator iter= argList.iterator();
                Object o;
                while (iter.hasNext()) {
                    o= iter.next();
                    if (o!= null && o instanceof String) {
                        int len= ((String)o).length();
                        len= (len> 30 ? 30 : len);
                        if (len > 0) {o= ((String)o).substring(0, len) + " ... ";}
                    }
                    s+= " " + i + ": [" + o.getClass().getName() + "] = " + o;
                    ++i;
                }
            }
            throw new CreateException ("2601", new Object[] {this.getClass().getName(), s });
        }

        else {
            // The new instance records this class as its instantiator. It also takes on this
            // class's qualified name and package data, which refImmediatePackage and
            // refCreateStruct later use on the instance.
            if (instance instanceof IMMRObject) {
                ((IMMRObject)instance).set___Instantiator ( this );
                ((IMMRObject)instance).set___QualifiedName( this.get___QualifiedName() );
                ((IMMRObject)instance).set___QualifiedNameImmediatePackage ( this.get___QualifiedNameImmediatePackage() );
                ((IMMRObject)instance).set___ImmediatePackage ( this.get___ImmediatePackage() );
            }
            // The instance is added to ___refInstances before it is inserted into the repository.
            // refAllOfClass and deleteInstances both work only from this list.
            this.___refInstances.add ( instance );
            List l = new LinkedList ();
            l.add ( instance );
            ((IRepositoryM1) this.___repository).insertM1 ( l );                       
        }
        return instance;
   }

    /**
     * Gets all instances of "this"'s meta class and all subclasses.
     * 
     * @return See Description.
     */
    public Collection refAllOfType () {
        LinkedList res = new LinkedList();
        Iterator i;
        Collection col;
        RefPackage root = ((IRepositoryM1)this.___repository).getTopLevelPackageM1();
        MofClassImpl mof;

        // get metaobject
        mof = (MofClassImpl) this.refMetaObject();
        // The instances of every subtype are collected along with this class's own metaobject, so
        // the result covers the whole type hierarchy.
        Collection c = ((GeneralizableElementImpl) mof).allSubtypes ();
        c.add (mof);

        // call refAllOfClass for the class and each subclass and collect the results
        i = c.iterator();
        while (i.hasNext()) {
            ModelElement me = (ModelElement) i.next();
            // The qualified name is encoded before the lookup, because the top-level package
            // resolves classes by their encoded name.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName()));
            col = rc.refAllOfClass();
            if (col != null) {
                res.addAll(col);
            }
        }
        // The result is a fresh list wrapped read-only, so later changes to the instance lists do
        // not show in it.
        return Collections.unmodifiableCollection(res);
    }

    /**
     * Gets all instances of type "this" (only "this", not subtypes of "this").
     * 
     * @return See Description.
     */
    public Collection refAllOfClass () {
        // This is a read-only live view of ___refInstances. It reflects later creates and deletes,
        // and callers cannot change it through the view.
        return Collections.unmodifiableCollection(this.___refInstances);
    }

    /**
     * Creates an instance of a struct of type struct.
     * 
     * @param struct the struct type.
     * @param argList the list of arguments.
     * 
     * @return See Description.
     */
    public RefStruct refCreateStruct (RefObject struct, List argList) throws TypeMismatchException {
        // Only a Classifier can name a struct type. Any other object raises InvalidCallException.
        if (struct instanceof Classifier) {
            return this.refCreateStruct (((Classifier) struct).getName(), argList);
        }

        throw new InvalidCallException (struct, null, "refCreateStruct()");
    }

    /**
     * Creates an instance of a struct of type struct.
     * 
     * @param structName the name of the struct.
     * @param argList the list of arguments.
     * 
     * @return See Description.
     */
    public RefStruct refCreateStruct (String structName, List argList) throws TypeMismatchException  {
        String qStructName = structName;
        // A name with a dot after its first character is treated as already qualified. Otherwise
        // it is prefixed with this class's qualified name. For example, "Range" becomes
        // qualifiedName + ".Range". A name that begins with a dot is prefixed as well.
        if (structName.indexOf('.') > 0) {
            qStructName = structName;
        }
        else {
            qStructName = this.___qualifiedName + '.' + structName;
        }
        return ((IRepositoryM1) this.___repository).refCreateStructM1 (qStructName, argList);
    }    
    
    /**
     * Gets to a RefEnum for an enum.
     * 
     * @param enumTarget the enum type or an object whose metaobject names the enum.
     * @param enumLiteral the name of the literal.
     * 
     * @return See Description.
     */
    public RefEnum refGetEnum (RefObject enumTarget, String enumLiteral) {
        if (enumTarget instanceof EnumerationType) {
            return this.refGetEnum (((EnumerationType) enumTarget).getName(), enumLiteral);
        }
        // When the target is not an EnumerationType, the enum name is taken from the target's
        // metaobject. The result is null if that metaobject is not a ModelElement.
        RefObject metaObject = ((RefBaseObject) enumTarget).refMetaObject();
        if (metaObject != null) {
            if (metaObject instanceof ModelElement) {
                String nameEnum = ((ModelElement) metaObject).getName();
                return this.refGetEnum (nameEnum, enumLiteral);
            }
        }
        return null;
    }

    /**
     * Gets to a RefEnum for an enum.
     * 
     * @param enumName the name of the enum.
     * @param enumLiteral the name of the literal.
     * 
     * @return See Description.
     */
    public RefEnum refGetEnum (String enumName, String enumLiteral) {
        // Every call creates a new enum value and inserts it into the repository. Repeated calls
        // with the same literal insert again.
        RefEnumImpl impl = new RefEnumImpl (this.___qualifiedName + "." + enumName, enumLiteral);
        if (impl != null) {
            List l = new LinkedList ();
            l.add (impl);
            ((IRepositoryM1) this.___repository).insertM1 (l);
        }
        return impl;
    }
    
    /**
     * Gets container which handels M1 associations.
     * 
     * @return See Description.
     */
    public AssociationsContainer get___AssociationsContainer () {
        // This class keeps no association container, so the result is always null.
        return null;
    }

    /**
     * Deletes the M1 instance from the repository.
     * 
     * @param object the instance to delete.
     */
    public void deleteInstance(RefBaseObject object) {
        // The instance is removed from the repository first and then from the local list, so
        // refAllOfClass no longer reports it.
        Collection c = new ArrayList (1);
        c.add (object);
        ((IRepositoryM1) this.___repository).deleteM1 (c);
        this.___refInstances.remove (object);
    }
    
    /**
     * Deletes all M1 instances of this type from the repository.
     */
    public void deleteInstances() {
        ((IRepositoryM1) this.___repository).deleteM1 ( this.refAllOfClass () );
        // deleteM1 receives a view of the same list. Clearing it only after the call keeps the
        // collection intact while the repository processes it.
        this.___refInstances.clear ();
    }
    
    /**
     * Essentially performs <code>return Class.forName(className)</code>
     * If the class is not found, a <code>NoClassDefFoundError</code> is
     * thrown with the message from the <code>ClassNotFoundException</code>.
     * @param className the name of the class to load
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // The checked ClassNotFoundException is turned into an Error so that this method can
            // be called from a static field initializer, which may not throw checked exceptions.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
