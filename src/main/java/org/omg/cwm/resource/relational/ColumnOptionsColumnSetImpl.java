package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;

/**
 * Generated association object between Column (first end) and NamedColumnSet (second end). Links
 * live in the shared AssociationsContainer under ___associationId, not in this object. Identity,
 * equals and hashCode all rest on ___mofId.
 */
public class ColumnOptionsColumnSetImpl implements IMMRObject, IMMRAssociation, ColumnOptionsColumnSet {

	static final long serialVersionUID = 184582148L;

	/* --- declaration of class variables ---------------------------- */

    protected static final Location ___location = Utilities.getUtilities().getLocation(ColumnOptionsColumnSetImpl.refBaseObjectClass == null ? (ColumnOptionsColumnSetImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ColumnOptionsColumnSetImpl.refBaseObjectClass);

    /* --- declaration of instance variables ------------------------- */

    protected String ___mofId;
    /**
     * Transient fields are not serialised. After deserialisation the state is null rather than
     * STATE_NEW, and repository, association container and ends have to be set again.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
    
   /* --- declaration of constructors ------------------------------- */

    public ColumnOptionsColumnSetImpl() {

        super();
    }

    /**
     * Gives a fresh MofId from the repository. The no-argument constructor leaves ___mofId null,
     * and equals and hashCode then throw NullPointerException until set___MofId or ___copy is
     * called.
     */
    public ColumnOptionsColumnSetImpl(IRepository repository) {
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    /* --- association methods ---------------------------------------------- */

    /**
     * This operation determines whether a specific instance is in the association with a given instance of the associated class.
     * @param OptionScopeColumn - instance of the class Column
     * @param OptionScopeColumnSet - instance of the class NamedColumnSet
     * @return true or false
     */
    public boolean exists(Column OptionScopeColumn, NamedColumnSet OptionScopeColumnSet)
        throws javax.jmi.reflect.JmiException {
        return refLinkExists(OptionScopeColumn, OptionScopeColumnSet);
    }

    /**
     * An instance of NamedColumnSet can be in association with one or more instances of Column.
     * @param OptionScopeColumnSet - instance of the class NamedColumnSet
     * @return Collection of 0 or more instances of the classe Column
     */
    public java.util.Collection getOptionScopeColumn(NamedColumnSet OptionScopeColumnSet)
        throws javax.jmi.reflect.JmiException {
    	// Throws NullPointerException if setAssociationImpl has not been called yet. The result is
    	// whatever the container returns for the second end.
    	return this.___associationImpl.querySecondEnd(this.___associationId, OptionScopeColumnSet);
    }

    /**
     * An instance of Column can be in association with 0 or 1 instances of NamedColumnSet.
     * @param OptionScopeColumn - instance of the class Column
     * @return 0 or one instance of the class NamedColumnSet
     */
    public NamedColumnSet getOptionScopeColumnSet(Column OptionScopeColumn)
        throws javax.jmi.reflect.JmiException {
    	// The first end has multiplicity 0..1 (see setAssociationImpl), so only the first element
    	// is taken. A null or empty result gives null.
    	java.util.Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, OptionScopeColumn);
	    NamedColumnSet o = null;
	    if (col != null && col.size() > 0){
	        java.util.Iterator iter = col.iterator();
		    o = (NamedColumnSet)iter.next();
	    }
	    return o;
    }

    /**
     * Adds a link of the association
     * @param OptionScopeColumn - instance of the class Column
     * @param OptionScopeColumnSet - instance of the class NamedColumnSet
     * @return false if the link exists, otherwise true
     * Postconditions:
     * The link between the objects is added.
     */
    public boolean add(Column OptionScopeColumn, NamedColumnSet OptionScopeColumnSet) throws JmiException {
        return refAddLink(OptionScopeColumn, OptionScopeColumnSet);
    }

    /**
     * Removes a link of the association
     * @param OptionScopeColumn - instance of the class Column
     * @param OptionScopeColumnSet - instance of the class NamedColumnSet
     * @return false if there is no link, otherwise true.
     * Postconditions:
     * The link between the objects is removed.
     * 
     */
    public boolean remove(Column OptionScopeColumn, NamedColumnSet OptionScopeColumnSet)
        throws javax.jmi.reflect.JmiException {
        return refRemoveLink(OptionScopeColumn, OptionScopeColumnSet);
    }

    /* --- methods implementing interface RefBaseObject --------------- */

    /**
     * Provides string representation of the object.
     * @return String representation of the object.
     */
    public String toString() {
      // super.toString() is Object's class@hash form, so it shows the identity hash and not the
      // MofId-based hashCode.
      return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }
 
    /**
     * @return The meta object for this instance.
     */
    public RefObject refMetaObject() {
      // The metaobject is looked up by this fixed name on every call and is not cached.
      // setAssociationEnds depends on this lookup returning an Association.
      return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnOptionsColumnSet", false);
    }

    /**
     * @return Package of this instance; null if the package is m1layer root package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // When the package is already cached, it is returned unless it is the M1 root, which is
        // reported as null. When it is not cached, it is resolved lazily from the stored qualified
        // name; a null name or the root name leaves it null.
        if (this.___immediatePackage != null) {
            // if m1RootPackage return null
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
                return null;
        }
        else {
            // check if ___immediatePackage is already initialized with RootPackage
            if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                // retrieve the ___immediatePackage
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }  

    /**
     * @return The outermost package this object beongs to. If the immediate package is m1layer root package it returns itself
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // This method casts this object to RefPackage when the immediate package is null or is the
        // root. This class does not implement RefPackage itself, so that cast throws
        // ClassCastException here unless a subclass does.
        javax.jmi.reflect.RefPackage rp;
        rp = this.refImmediatePackage();
        // if immediate package is null then instance is itself a package
        if (rp == null)
            return (javax.jmi.reflect.RefPackage)this; 
        // if immediate package is m1layer root package then instance is itself a package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (javax.jmi.reflect.RefPackage)this; 
        // The call recurses through the outer package. If it returns null, the immediate package
        // is kept as the result.
        if (rp != null && !rp.equals(this)) {
            javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    } 

    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Verifies constraints for this instance; that means that the object uses the Verifyer to check constraints.
     * @param   deepVerify	true	constraint checking is recursively applied until 
     *                              no more constraint violations occur
     * @return  Returns a collection of ConstraintViolationException's; returns an empty collection if there occur no exceptions
     */
      public java.util.Collection refVerifyConstraints(boolean deepVerify) {
          Verifyer v = Verifyer.createVerifyer();
          return v.refVerifyConstraints(this, deepVerify);
      }

      /* --- methods implementing interface IMMRObject ---------------------- */

    /**
     * @return Returns the ___Repository for this instance
     */
    public IRepository get___Repository() {
        return this.___repository;
    }

    /**
     * @param repository    This MMRObject is associated to this repository
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Compares object with other object.
     * @param other - The refMofId of this object or the object which is compared with this object.
     * @return true if both objects are equal, otherwise false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // A String argument is compared directly as a MofId, so equals is not symmetric with
        // String.equals. Any other type, or null, compares against null and gives false.
        return this.___mofId.equals(otherMofId);
    }

    /**
     * @return hash coed concering to refMofId
     */
    public int hashCode() {
        return this.___mofId.hashCode();
    }

    /**
     * @return returns true if this instance is already modified
     */
    public boolean is___Changed() {
        return (this.___state == StateEnum.STATE_CHANGED);
    }

    /**
     * @return returns true if this instance is new; that means it is not commited yet.
     */
    public boolean is___New() {
        return (this.___state == StateEnum.STATE_NEW);
    }

    /**
     * @return The state of this MMRObject
     */
    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * @param state set the state for this MMRObject; if state change isn't legal then state will not set
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides whether the transition is allowed. An illegal request
        // keeps the current state, and no exception is thrown here.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * @return generator version
     */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * @param createdAt This string should contain the information when this MMROBject was created
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * @return the string set by set___CreatedAt
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /**
     * @param createdBy This string should contain the information who has created this MMROBject
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * @return the string  set by set___CreatedBy
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /**
     * @param lastChangedAt This string should contain the information when this MMROBject was last changed
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * @return the string set by set___LastChangedAt
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /**
     * @param lastChangedBy This string should contain the information who has last changed this MMROBject
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * @return the string set by set___LastChangedBy
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /**
     * @param release This string should contain the information between which release 
     * version this MMRObject is valid
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * @return the string set by set___Release
     */
    public String get___Release() {
        return this.___release;
    }

    /**
     * @param deprecated Represents the state if this MMROBject is deprecated or not.
     * The value of deprecated has to be an element of enumeration DeprecatedEnum
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * @return the integer set by set___Deprecated
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /**
     * @param feature This is the immediate composite of this instance of MMRObject;
     * null if there isn't a immediate composite for this instance
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Copies all MMRObject attributes of the incoming MMRObject
     * to this MMRObject; the immediate composite is reset.
     * @param o - Instance of MMRObject witch will be copied in this MMRObject
     */
    public void ___copy(IMMRObject o) {
        // The MofId is copied, so the two objects are equal afterwards. The composite is reset to
        // null on purpose. State, instantiator and association fields are not copied.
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

    public java.lang.String get___MofId() {
        return this.___mofId;
    }

    /**
     * @param mofId The unique identifier for this element and is used to reference the objects inside the model space.
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * The M1 root package is stored as null, which matches refImmediatePackage reporting the root
     * as null. A package that is not an IMMRObject throws ClassCastException.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // set immediate package null in case of m1layer root package
        if (immediatePackage != null &&
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else
            this.___immediatePackage = immediatePackage;
    }

    /**
     * The list of parents is empty if this instance is a root.
     * @return A list of all parent up to root element, the root first.
     */
    public java.util.List get___ListOfInstantiators() {
        // Entries are inserted at index 0, so the outermost instantiator ends up first. For
        // example, this→A→B→C gives [C, B, A]. The size-zero branch does the same as add(0, …). A
        // cycle in the instantiators would loop forever.
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while(parent != null) {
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
     * 
     * @return The instance of MMRObject that instantiate this instance of MMRObject.
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {return true;}

    /**
     * Stores the container and registers the multiplicities of both association ends.
     */
    public void setAssociationImpl( AssociationsContainer associationImpl ) {
    	// Order matters: ___qualifiedName must already be set, because it becomes the association
    	// id. The first end (Column) is registered as 0..many (upper -1) and the second
    	// (NamedColumnSet) as 0..1.
    	this.___associationImpl = associationImpl;
    	setAssociationId( this.___qualifiedName );
		this.___associationImpl.addAssociationEndInfo( this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false); 
    }


    /* --- methods implementing interface RefAssociation -------------- */

    /**
     * Provides link query functionality for the association
     * ColumnOptionsColumnSet. The query is specified by giving a reference to one
     * of the ends of the association and some AssociationEnd and the other AssociationEnd 
     * will be returned.
     * @param queryEnd       one of the ends of this association
     * @param queryObject    Instance of class either Column or NamedColumnSet
     * @return If queryEnd is not part of the association then the method throws a
     *         javax.jmi.reflect.InvalidCallException. If queryObject is
     *         not an element of the class that is assigned via AssociationEnd to 
     *         queryEnd then the method throws a TypeMismatchException.
     *         Otherwise the method returns zero or more elements that are in a 
     *         connection to the queryEnd.
     */
    public java.util.Collection refQuery( RefObject queryEnd, RefObject queryObject ) {
    	// A queryObject of either end type is accepted here, and the exception names Column in
    	// both cases. A null queryObject throws NullPointerException while the exception is being
    	// built.
    	if( !(queryObject instanceof Column) && !(queryObject instanceof NamedColumnSet))
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.columnClass == null ? (ColumnOptionsColumnSetImpl.columnClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.Column")) : ColumnOptionsColumnSetImpl.columnClass, queryObject, queryObject.refMetaObject());
    	setAssociationEnds();
    	// Ends are matched using AssociationEnd.equals. Dispatch then goes by end name to the
    	// String overload, which checks the type against the chosen end.
    	if( !this.___aeFirst.equals( queryEnd) && !this.___aeSecond.equals( queryEnd) )
      		throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
      
    	return refQuery( ((AssociationEnd)queryEnd).getName(), queryObject );
    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    	if( !(queryObject instanceof Column) )
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.columnClass == null ? (ColumnOptionsColumnSetImpl.columnClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.Column")) : ColumnOptionsColumnSetImpl.columnClass, queryObject, queryObject.refMetaObject());

        setAssociationEnds();
        return this.___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    	if( !(queryObject instanceof NamedColumnSet))
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.namedColumnSetClass == null ? (ColumnOptionsColumnSetImpl.namedColumnSetClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.NamedColumnSet")) : ColumnOptionsColumnSetImpl.namedColumnSetClass, queryObject, queryObject.refMetaObject());

        setAssociationEnds();
        return this.___associationImpl.querySecondEnd( getAssociationId(), queryObject );
    }


    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// Null ends are allowed past the type checks and are passed to the container as they are.
		// A wrong type throws TypeMismatchException before the container is touched.
		if( firstEnd != null && !(firstEnd instanceof Column) )
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.columnClass == null ? (ColumnOptionsColumnSetImpl.columnClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.Column")) : ColumnOptionsColumnSetImpl.columnClass, firstEnd, firstEnd.refMetaObject());
		if( secondEnd != null && !(secondEnd instanceof NamedColumnSet))
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.namedColumnSetClass == null ? (ColumnOptionsColumnSetImpl.namedColumnSetClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.NamedColumnSet")) : ColumnOptionsColumnSetImpl.namedColumnSetClass, secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();
        return this.___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd );
    }

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if( firstEnd != null && !(firstEnd instanceof Column) )
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.columnClass == null ? (ColumnOptionsColumnSetImpl.columnClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.Column")) : ColumnOptionsColumnSetImpl.columnClass, firstEnd, firstEnd.refMetaObject());
		if( secondEnd != null && !(secondEnd instanceof NamedColumnSet))
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.namedColumnSetClass == null ? (ColumnOptionsColumnSetImpl.namedColumnSetClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.NamedColumnSet")) : ColumnOptionsColumnSetImpl.namedColumnSetClass, secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();
		return this.___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd );
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    	if( firstEnd != null && !(firstEnd instanceof Column) )
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.columnClass == null ? (ColumnOptionsColumnSetImpl.columnClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.Column")) : ColumnOptionsColumnSetImpl.columnClass, firstEnd, firstEnd.refMetaObject());
		if( secondEnd != null && !(secondEnd instanceof NamedColumnSet))
      		throw new javax.jmi.reflect.TypeMismatchException(ColumnOptionsColumnSetImpl.namedColumnSetClass == null ? (ColumnOptionsColumnSetImpl.namedColumnSetClass = ColumnOptionsColumnSetImpl.classForName("org.omg.cwm.resource.relational.NamedColumnSet")) : ColumnOptionsColumnSetImpl.namedColumnSetClass, secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();
		return this.___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd );
    }

    private void setAssociationEnds() {
    	// The ends are resolved once and cached in transient fields. The first two AssociationEnd
    	// items in the metaobject's contents, in iteration order, become first and second. If
    	// fewer than two are found, later calls dereference null.
    	if( this.___aeFirst == null || this.___aeSecond == null) {
    		Association assocMeta = (Association)refMetaObject();
    		Iterator iter = assocMeta.getContents().iterator();
    		while( iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null) ) {
    			Object o = iter.next();
    			if(o instanceof AssociationEnd)
    				if(this.___aeFirst == null)
    					this.___aeFirst = (AssociationEnd)o;
    				else if(this.___aeSecond == null)
    					this.___aeSecond = (AssociationEnd)o;
    		}
    	}
    }

    /* ---------------------------------------------------------------- */

    /**
     * @return The id of the association this role belongs to.
     */
    public String getAssociationId() {
    	return this.___associationId;
    }

    /* ---------------------------------------------------------------- */

    public void setAssociationId( String associationId ) {
    	this.___associationId = associationId;
    }

    /* ---------------------------------------------------------------- */

    protected int getMofLayer() {
		// Always 1: instances of this class are M1 (model-layer) objects.
		return 1; // metametamodel has mof layer 3, metamodel has mof layer 2, model 
				  // has mof layer 1 and the metamodel extent contains objects with mof layer 0
    }

    /* ---------------------------------------------------------------- */

    /**
     * Provides links of the association.
     * @return All links of the association in case of success.
     */
    public java.util.Collection refAllLinks(){
    	setAssociationEnds();
		return this.___associationImpl.refAllLinks( getAssociationId() );
    }

    /* ---------------------------------------------------------------- */

    /**
     * Provides link query functionality for the same class association.
     * The query is specified by giving an AssociationEndName and a Resource.
     * The other AssociationEnd will be returned.
     * @param endName Name of the AssociationEnd required, which will be returned as result.
     * @param queryObject Resource which is necessary for querying the AssociationEnd.
     * @return All links of the association return in case of success.
     */
	public java.util.Collection refQuery( java.lang.String endName, javax.jmi.reflect.RefObject queryObject ) {
		setAssociationEnds();
		Collection c = null;
		// Names are compared exactly and the first end is checked first. An unknown name throws
		// InvalidNameException.
		if( this.___aeFirst.getName().compareTo( endName ) == 0 ) {
			c = this.queryFirstEnd( queryObject );
		} else if( this.___aeSecond.getName().compareTo( endName ) == 0 ) {
			c = this.querySecondEnd( queryObject );
		} else {
			throw new javax.jmi.reflect.InvalidNameException(endName);
		}
		return c;
    }

    /* ---------------------------------------------------------------- */

    /**
     * Provides link query functionality for the association. The query 
     * is specified by giving an AssociationEnd of the association. Both 
     * with the parameter queryObject and the result fulfilling the mof id.
     * @param mofId the MofId(String) of a RefObject.
     * @return 0 or more objects that are in a connection to the 
     * AssociationEnd, reachable via MofId(String) from outside the model space.
     */
	public java.util.List queryFirstEnd(java.lang.String mofId) {
		setAssociationEnds();
		return this.___associationImpl.queryFirstEnd( getAssociationId(), mofId );
	}

    public java.util.List querySecondEnd(java.lang.String mofId) {
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd( getAssociationId(), mofId );
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

    static Class refBaseObjectClass;
    static Class columnClass;
    static Class namedColumnSetClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, which lets this be used from static
     * initialisers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
