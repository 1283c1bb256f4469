package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Holds one association between Table and Trigger, and also acts as an M1 object with a mofId,
 * state and audit fields. Every link operation goes through the AssociationsContainer under the
 * association id, and that id is taken from the qualified name when setAssociationImpl runs.
 */
public class TableOwningTriggerImpl
implements IMMRObject, IMMRAssociation, TableOwningTrigger {
    
    /** Serial Id number
    */
    static final long serialVersionUID = -1236840018;


    /** Location instance for logging and tracing.
     */
    protected final static Location ___location = 
        Utilities.getUtilities().getLocation
        (TableOwningTriggerImpl.refBaseObjectClass == null ? (TableOwningTriggerImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : TableOwningTriggerImpl.refBaseObjectClass);

    /** Mof Id of the instance.
    */
    protected String ___mofId;

    /** State of the instance.
    */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Version of the generator that produced this implementation.
    */
    protected final String ___generatorVersion = "1.1.1";


    /** The repository to which this object belongs.
     */
    protected transient IRepository ___repository;

    /** The metaObject of this object.
     */
    protected transient RefObject ___metaObject;

    /** The composite of this object
     */
        protected transient RefFeatured ___composite = null;

    /** The object that has created this object.
     */
       protected transient IMMRObject ___instantiator;

    
    /** Represents the time of the creation of this object.
     */
    protected String ___createdAt;

    /** The time of last change.
     */    
    protected String ___lastChangedAt;

    /** Who created this object.
    */
    protected String ___createdBy;

   /** The person who has last changed this object.
    */
    protected String ___lastChangedBy;

   /** The name of the release in which this object was changed the last time.
    */
    protected String ___release;

     /** Represents if this element is already deprecated.
     * - By convention 0 represents <value> false </value> (default)
     * - By convention 1 represents <value> true </value>.
     */
    protected int ___deprecated;

    /** Qualified name of this object.
    */
    protected String ___qualifiedName;
    /** Qualified name of the immediate package of this object.
    */
    protected String ___qualifiedNameImmediatePackage;
    /** Immediate package of this object, resolved on demand.
    */
        protected transient RefPackage ___immediatePackage = null;
    
     /** The AssociationContainer that is used for all methods in this interface.
     */
    protected transient AssociationsContainer ___associationImpl;
    
    /** The associationId of this association
     */
    protected transient String ___associationId;
    
    /** The first association end of this association
     */
    protected transient AssociationEnd ___aeFirst;
    
    /** The second association end of this association.
     */
    protected transient AssociationEnd ___aeSecond;
    
    

    /** Empty constructor.
     */
    public TableOwningTriggerImpl() {
    }    

    /**
    * Constructor to set repository to this model element.
    */
    public TableOwningTriggerImpl(com.sap.ip.mmr.IRepository repository) {
        // set the repository
        ___repository = repository;

        // set the mofid
        ___mofId = Repository.createMofId();
    }

    /** Checks if the given table and trigger are linked.
    */
    public boolean exists(org.omg.cwm.resource.relational.Table ferryingTable, org.omg.cwm.resource.relational.Trigger owningTrigger) throws javax.jmi.reflect.JmiException {
        
        return refLinkExists( ferryingTable, owningTrigger );
        
    }
     
    /** Returns the table owning the given trigger, or null.
    */
    public org.omg.cwm.resource.relational.Table getTable(org.omg.cwm.resource.relational.Trigger owningTrigger) throws javax.jmi.reflect.JmiException {

        // Looking up the second end with a trigger returns that trigger's table. Because the first
        // end is 1..1, at most one element is expected. This path does not call
        // setAssociationEnds.
        Collection col = ___associationImpl.querySecondEnd( ___associationId, owningTrigger );
        
        Table o = null;
        // A trigger with no owning table gives null here instead of throwing an exception.
        if ( col != null && col.size( ) > 0 ) {
            Iterator iter = col.iterator();
            o = ( Table ) iter.next();
        }
        return o;
        
    }
     
    /** Returns the triggers owned by the given table.
    */
    public java.util.List getTrigger(org.omg.cwm.resource.relational.Table ferryingTable) throws javax.jmi.reflect.JmiException {
        
        // Uses the container directly, so no type check is made and the end fields are not
        // initialised.
        return ___associationImpl.queryFirstEnd( ___associationId, ferryingTable);
        
    }
     
    /** Links the given table and trigger.
    */
    public boolean add(org.omg.cwm.resource.relational.Table ferryingTable, org.omg.cwm.resource.relational.Trigger owningTrigger) throws javax.jmi.reflect.JmiException {
        return refAddLink( ferryingTable, owningTrigger );
    }
     
    /** Removes the link between the given table and trigger.
    */
    public boolean remove(org.omg.cwm.resource.relational.Table ferryingTable, org.omg.cwm.resource.relational.Trigger owningTrigger) throws javax.jmi.reflect.JmiException {
        
        return refRemoveLink( ferryingTable, owningTrigger );
        
    }
     


    /** Nice toString().
     */
    public String toString() {
        // An unset qualified name or mofId shows up as "null" in the text.
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }
    
    
    

    /**
    * Returns the M2 metaobject of this association.
    */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looked up by name each time with no caching. The end lookup relies on this returning an
        // Association.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.TableOwningTrigger", false);
    }                    
    
    /**
     * Returns null when the package is the M1 root. Otherwise the package is resolved on first use
     * from its qualified name and then cached.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // The immediate package is resolved only when it is requested
        if (___immediatePackage != null) { 
            // A cached root package is still reported as null, so callers never receive the root.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // If the name is null or is the root, nothing is cached and the method returns null.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return  ___immediatePackage;
    }                        
    
    
    /**
     * With no immediate package, the repository's M1 top-level package is returned.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // The rp != null test always holds at this point, because the null case returned earlier.
        // The equals check keeps the walk from recursing into this object.
        if ((rp != null) && (!rp.equals(this))) {
          RefPackage rp_ = rp.refOutermostPackage();
          // A package whose outermost package is null is kept as the result.
          if (rp_ != null)
            rp = rp_;
        }
        return rp;
    }                    
    public java.lang.String refMofId() {
        return ___mofId;
    }                
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {

        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints( this, deepVerify );
    }            




    /**
     * This method returns the repository of this Object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    
    /**
     * This method sets the repository of this Object.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }


    /**
     * Checks if this object equals to another object. 
     * Please note: This is only true if both objects have the same mofId.
     * The other object can be represented as an RefObject or a string.
     */
    public boolean equals(Object other) {
        // A mofId can be compared directly with a String mofId. Any other type, or null, gives
        // false, because ___mofId.equals(null) is false.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ( (RefBaseObject) other).refMofId();
        else
            if (other instanceof String)
                otherMofId = (String) other;

            // Throws NullPointerException if this object's mofId is still unset, for example after
            // the empty constructor.
            return ( ___mofId.equals(otherMofId) ) ;
    }

    /**
     * Sets the hashCode based on the mofId.
     */
    public int hashCode() {
        // Consistent with equals only for RefBaseObject operands. A String with the same mofId is
        // equal but its hash is computed by String, and that gives the same value.
        return ___mofId.hashCode();
    }
 
    
    /**
     * Returns true if this instance is in the changed state.
    */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    /**
     * Returns true if this instance is in the new state.
    */ 
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    /** Returns the state of this object.
    */
    public StateEnum get___State() {
        return ___state;
    }
    
    /** Set the state of this object.
    */
    public void set___State( StateEnum state_ ) {
        // StateEnum decides the allowed transition, so the state stored afterwards may differ from
        // state_.
        ___state = StateEnum.changeState( ___state, state_ );
    }


   /** Returns the generator version that generated this implementation.
     */    
    public String get___GeneratorVersion() {
        // Returns a literal rather than the field, so the two must be kept in step.
        return "1.1.1";
    }
    /** Sets the time of creation of this instance.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    /** Return the time of creation of this instance.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }
    /** Sets who created this instance.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    
    /** Returns who created this instance.
     */
    public String get___CreatedBy(){
        return ___createdBy;
    }
    
    /** Sets the time of last change for this instance.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    
    /** Returns the time of last change for this instance.
     */
    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }
    
    /** Sets who changed this instance last.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    
    /** Returns who changed this instance last.
     */
    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }


   /**
     * Sets the name of the release in which the object has been changed
     * the last time.
     * @param rel : Name of the release
     */
    public void set___Release( String rel ){
        ___release = rel;
    }

    /**
     * Returns the name of the release in which the object has been changed
     * the last time.
     */
    public String get___Release(){
        return ___release;
    }


    /**
     * Set the "deprecated" attribute of this  object.
     * By convention 0 represents <value> false </value> (default) and 1 represents <value> true </value>.
     */
    public void set___Deprecated( int deprecated ){
        ___deprecated = deprecated;
    }

    /**
     * Returns the "deprecated" attribute of this  object.
     * By convention 0 represents <value> false </value> (default) and 1 represents <value> true </value>
     */
    public int get___Deprecated(){
        return ___deprecated;
    }

    /** Sets the immediate composite of this object.
     */ 
    public void set___ImmediateComposite(RefFeatured feature){
        ___composite = feature;
    }


    /** Use this method to copy metadata from a given object.
     */
    public void ___copy(IMMRObject modelElement) {
        // Copying takes over the mofId, so afterwards this object equals the source and shares its
        // hash code.
        ___mofId = modelElement.get___MofId();
        ___repository = modelElement.get___Repository();
        
        // Copy the qualified name of the object and of its immediate package
        ___qualifiedName = modelElement.get___QualifiedName();
        ___qualifiedNameImmediatePackage = modelElement.get___QualifiedNameImmediatePackage();
        // The cached package is copied as is. It bypasses the root filtering that
        // set___ImmediatePackage applies.
        ___immediatePackage = modelElement.get___ImmediatePackage();
        
        // This is a copy operation so no composition
        ___composite = null;
        
        // The instantiator is not copied
        
        ___createdAt = modelElement.get___CreatedAt();
        
        ___createdBy = modelElement.get___CreatedBy();
        ___lastChangedAt = modelElement.get___LastChangedAt();
        ___lastChangedBy = modelElement.get___LastChangedBy();
        ___release = modelElement.get___Release();
        ___deprecated = modelElement.get___Deprecated();
           
    }



    /**
     * Returns the MofId string of this model element.
     */
    public String get___MofId() {
        return ___mofId;
    }
    
    /** Sets the mofId. */
    public void set___MofId( String mofId_ ) {
        ___mofId = mofId_;
    }


    /**
     * Returns the qualified name of this object.
     */
    public String get___QualifiedName(){
        return ___qualifiedName;
    }
    /**
     * Returns the qualified name of the immediate package of this object.
     */
    public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
    }
    /**
     * Returns the immediate package of this object.
     */
    public RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
    }
    
    /**
     * Sets the qualified name of this object.
     */
    public void set___QualifiedName(String qualifiedName){
        ___qualifiedName = qualifiedName;
    }
    /**
     * Sets the qualified name of the immediate package of this object.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * Sets the immediate package object for this object.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage){
      // The root package is stored as null, so the root is never held as an immediate package. A
      // package without a qualified name throws NullPointerException here.
      if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      } else {  
        ___immediatePackage = immediatePackage;
      }
    }
    

    /**
     * Returns a list of all instantiators of that element.
     * Depending on its position in the containment tree this can be one or more objects
     */
    public List get___ListOfInstantiators() {
        // The result runs from the outermost instantiator down to the direct one. For example, a
        // chain this→A→B gives [B, A].
        ArrayList list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        // This loops forever if the instantiator chain contains a cycle.
        while (parent != null) {
            // Adding the first element is the same as inserting at index 0. Every later ancestor
            // is put in front.
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);

            parent = parent.get___Instantiator();
        } // end while

        return list;
    }
    
    /** 
     * Returns the object that has created this object.
     */ 
    public IMMRObject get___Instantiator(){
        return ___instantiator;
    }


    /** 
     * Sets the instantiator for this object.
     */ 
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    /** 
     * Returns true if the constraint VioLationExceptions are to be thrown
     * at runtime (triggered by manipulation operations). 
     */ 
    public boolean throwsConstraintViolations()
    {
        return true;
    }


    /**
     * Sets the AssociationsContainer and registers the multiplicities of both ends.
     */
    public  void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The id is copied from ___qualifiedName when this runs, so the qualified name must be set
        // before the container is attached. If it is not, links are stored under a null id.
        setAssociationId( ___qualifiedName );

        // Registers the first end, the table, with multiplicity 1..1, and the second end, the
        // triggers, with 0..-1, ordered and unique. Here -1 means no upper bound, so one table can
        // own any number of triggers, and each trigger has exactly one table.
        ___associationImpl.addAssociationEndInfo( ___qualifiedName,
                new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl( 1, 1, false, false ),
                new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl( 0, -1, true, true ),
                false, false );
    }

     
    /**
     * Queries the association at the given association end.
     */
    public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // Accepts either end type here. The stricter per-end check happens later, in queryFirstEnd
        // or querySecondEnd. Note that the exception always reports Table as the expected type.
        if ( ! ( queryObject instanceof Table ) && !( queryObject instanceof Trigger ) )
            throw new TypeMismatchException( tableClass == null ? ( tableClass = classForName( "org.omg.cwm.resource.relational.Table" ) ) : tableClass, queryObject, queryObject.refMetaObject() );

        // Depends on the end fields being set, so they are filled here first.
        setAssociationEnds();
        if ( ! ___aeFirst.equals( queryEnd ) && ! ___aeSecond.equals( queryEnd ) )
            throw new InvalidCallException( queryEnd, queryEnd.refMetaObject() );

        // Dispatches by end name, so the two ends must have different names.
        return refQuery( ( ( AssociationEnd ) queryEnd ).getName(), queryObject );
    }
    
    
    /** Query the association for a collection at the 1st end.
     * @supplierType Table
     * @FirstEndType Table
     */
    public List queryFirstEnd(RefObject queryObject) {
        if ( ! ( queryObject instanceof Table ) )
            throw new TypeMismatchException( tableClass == null ? ( tableClass = classForName( "org.omg.cwm.resource.relational.Table" ) ) : tableClass, queryObject, queryObject.refMetaObject() );

        setAssociationEnds();

        return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
    }
    
    
    /** Query the association for a collection at the 2nd end.
     * @supplierType Trigger
     * @SecondEndType Trigger
     */
    public List querySecondEnd(RefObject queryObject) {
        // The exception names Trigger as the expected type, which this end requires.
        if ( ! ( queryObject instanceof Trigger ) )
            throw new TypeMismatchException( triggerClass == null ? ( triggerClass = classForName( "org.omg.cwm.resource.relational.Trigger" ) ) : triggerClass, queryObject, queryObject.refMetaObject() );

        setAssociationEnds();

        return ___associationImpl.querySecondEnd( getAssociationId(), queryObject );
    }
    
    
    
    /** Checks if a pair of queryObjects is linked.
     * @supplierType Table, Trigger
     * @FirstEndType Table
     * @SecondEndType Trigger
     */
    public boolean refLinkExists(RefObject firstEndObject, RefObject secondEndObject) {
        // A null end is allowed through without a type check. The container decides what a null
        // means for exists, add and remove.
        if ( ( firstEndObject != null ) && ! ( firstEndObject instanceof Table ) )
            throw new TypeMismatchException( tableClass == null ? ( tableClass = classForName( "org.omg.cwm.resource.relational.Table" ) ) : tableClass, firstEndObject, firstEndObject.refMetaObject() );

        if ( ( secondEndObject != null ) && ! ( secondEndObject instanceof Trigger ) )
            throw new TypeMismatchException( triggerClass == null ? ( triggerClass = classForName( "org.omg.cwm.resource.relational.Trigger" ) ) : triggerClass, secondEndObject, secondEndObject.refMetaObject() );

        setAssociationEnds();

        return ___associationImpl.refLinkExists( getAssociationId(), firstEndObject, secondEndObject );
    }
    
    
    /** Creates a pair of linked objects.
     * @supplierType Table, Trigger
     * @FirstEndType Table
     * @SecondEndType Trigger
     */
    public boolean refAddLink(RefObject firstEndObject, RefObject secondEndObject) {
        if ( ( firstEndObject != null ) && ! ( firstEndObject instanceof Table ) )
            throw new TypeMismatchException( tableClass == null ? ( tableClass = classForName( "org.omg.cwm.resource.relational.Table" ) ) : tableClass, firstEndObject, firstEndObject.refMetaObject() );

        if ( ( secondEndObject != null ) && ! ( secondEndObject instanceof Trigger ) )
            throw new TypeMismatchException( triggerClass == null ? ( triggerClass = classForName( "org.omg.cwm.resource.relational.Trigger" ) ) : triggerClass, secondEndObject, secondEndObject.refMetaObject() );

        setAssociationEnds();

        return ___associationImpl.refAddLink( getAssociationId(), firstEndObject, secondEndObject );
    }
    
    
    /** Removes a pair of linked objects.
     * @supplierType Table, Trigger
     * @FirstEndType Table
     * @SecondEndType Trigger
     */
    public boolean refRemoveLink(RefObject firstEndObject, RefObject secondEndObject) {
        if ( ( firstEndObject != null ) && ! ( firstEndObject instanceof Table ) )
            throw new TypeMismatchException( tableClass == null ? ( tableClass = classForName( "org.omg.cwm.resource.relational.Table" ) ) : tableClass, firstEndObject, firstEndObject.refMetaObject() );

        if ( ( secondEndObject != null ) && ! ( secondEndObject instanceof Trigger ) )
            throw new TypeMismatchException( triggerClass == null ? ( triggerClass = classForName( "org.omg.cwm.resource.relational.Trigger" ) ) : triggerClass, secondEndObject, secondEndObject.refMetaObject() );

        setAssociationEnds();

        return ___associationImpl.refRemoveLink( getAssociationId(), firstEndObject, secondEndObject );
    }
    
    /**
     * Fills the two end fields lazily from the metaobject's contents, in declaration order. The
     * first AssociationEnd found becomes ___aeFirst and the next one ___aeSecond. It stops once
     * both are set, so the lookup happens only once per instance.
     */
    private void setAssociationEnds() {
        if ( ___aeFirst == null || ___aeSecond == null ) {

            Association assocMeta = ( Association ) refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();

            // Contents can hold elements other than ends, so only AssociationEnd instances are
            // taken. The loop also ends early once both slots are filled.
            while ( iter.hasNext() && ( ___aeFirst == null || ___aeSecond == null ) ) {
                Object o = iter.next();

                if ( o instanceof AssociationEnd ) {

                    if ( ___aeFirst == null )
                        ___aeFirst = ( AssociationEnd ) o;
                    else
                        if ( ___aeSecond == null )
                            ___aeSecond = ( AssociationEnd ) o;

                }
            }
        }
    }
    
    /**
     * Returns the associationId.
     */
    public String getAssociationId() {
        return ___associationId;
    }
    
    /**
     * Sets the associationId.
     */
    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }
    
    /**
     * These instances are M1 objects.
     */
    protected int getMofLayer() {
        return 1;
    }
    
    public java.util.Collection refAllLinks() {
        setAssociationEnds();
    
        return ___associationImpl.refAllLinks( getAssociationId() );
    }
    
    /**
     * Returns a collection of the referenced object for the
     * given endName an RefObject on the opposite end
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;

        // Compares the end name exactly, so case must match. A name that matches neither end
        // raises InvalidNameException rather than returning null.
        if ( ___aeFirst.getName().compareTo( endName ) == 0 ) {
            c = queryFirstEnd( queryObject );
        } else if ( ___aeSecond.getName().compareTo( endName ) == 0 ) {
            c = querySecondEnd( queryObject );
        } else
            throw new InvalidNameException( endName );

        return c;
    }
    
    /**
     * Returns a collection of mofIds for the opposite Association-Endpart.
     * @param endMofId : MofId for an object associated with this association
     */
    public List queryFirstEnd(String endMofId) {
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd( getAssociationId(), endMofId );
    }
    
    /**
     * Returns a collection of mofIds for the opposite Association-Endpart.
     * @param endMofId : MofId for an object associated with this association
     */
    public List querySecondEnd(String endMofId) {
        setAssociationEnds();

        return ___associationImpl.querySecondEnd( getAssociationId(), endMofId );
    }
    
    /**
     * getter for the AssociationsContainer
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }


    /**
    * Loads the class with the given name; a missing class is rethrown as NoClassDefFoundError.
    * @return Class
    */
    static Class classForName(String className) {
        try {
            // Called from static initialisers and the TypeMismatchException paths. The result is
            // cached in the static Class fields below.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turned into an unchecked error, so the static initialiser fails when the class is
            // loaded instead of forcing checked handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    


    static Class refBaseObjectClass;
    
    static Class tableClass;
    
    static Class triggerClass;
   


}
