package org.omg.cwm.objectmodel.core;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * <p>The DependencyClient association between a client ModelElement and its Dependencies.</p>
 *
 */
public class DependencyClientImpl implements IMMRObject, IMMRAssociation, DependencyClient {

	///////////////////////////////////////////
	// Additional instance attributes
	///////////////////////////////////////////

	static final long serialVersionUID = 797666902L;
    /**
     * Resolved once when the class initializes; the lazy cache check also fills
     * refBaseObjectClass, so later type checks reuse it. A missing class surfaces as
     * NoClassDefFoundError from loadClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((DependencyClientImpl.refBaseObjectClass == null) ? (DependencyClientImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DependencyClientImpl.refBaseObjectClass);

	// instance attributes

	/**
	 * This attribute saves the mof ID of the object instance.
	 */
	protected String ___mofId;

	/**
	 * Saves the state of the object instance.
	 * It determines in which state the object is: new, changed, committed.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * The version of the generated IMMR version.
	 * This is a constant: "1.1.1";
	 */
	protected final String ___generatorVersion="1.1.1";

	/**
	 * Saves the IRepository object in order to communicate to the Repository.
	 */
	protected transient IRepository ___repository;

	/**
	 * Saves the RefObject reference of the M2 framework.
	 */
	protected transient RefObject ___metaObject;

    /**
     * Saves the RefFeatured reference of the immediate composite.
     */
	protected transient RefFeatured ___composite = null;


	/**
	 * The IMMRObject that instantiated this object.
	 */
	protected transient IMMRObject ___instantiator;

	/**
	 * The XMLTimestamp
	 */
	protected String ___createdAt;

	/**
	 * The name of the creating user
	 */
	protected String ___createdBy;

	/**
	 * Timestamp at which last change occured
	 */
	protected String ___lastChangedAt;

	/**
	 * Name of user who performed last change.
	 */
	protected String ___lastChangedBy;

	/**
	 * The release this element was released in.
	 */
	protected String ___release;

	/**
	 * A flag indicating whether an element is deprecated.
	 */
	protected int ___deprecated;


   /**
    * The container that stores the links of this association.
    */
    protected transient AssociationsContainer ___associationImpl;
	
    /**
    * Identifier of this association within the container.
    */
    protected transient String ___associationId;

    /**
    * The first association end (Client side).
    */
    protected transient AssociationEnd ___aeFirst;

    /**
    * The second association end (ClientDependency side).
    */
    protected transient AssociationEnd ___aeSecond;


	/**
	 * The qualified name of the object.
	 */
	protected String ___qualifiedName;

	/**
	 * The qualified name of the immediate package.
	 *
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * The cached reference of the immediate package
	 */
	protected transient RefPackage ___immediatePackage = null;

    /**
     * Cached class objects used in the type checks.
     */
    static Class refBaseObjectClass;
    static Class modelElementClass;
    static Class dependencyClass;

	/**
	 * Constructor
	 */
	public DependencyClientImpl() {
			}

	/**
	 * Constructs a new instance.
	 * A new mof Id is generated.
	 *
	 * @param repository    The repository to which the object instance will belong.
	 */
	public DependencyClientImpl(IRepository repository) {
			// save the repository
			___repository = repository;

			// generate a new MOF id
			___mofId = Repository.createMofId();
	}

	 /**
	 * Returns true if a link between Client and ClientDependency exists.
	 *
	 * @param Client	Refers to Client.
	 * @param ClientDependency	Refers to ClientDependency.
	 */
	public boolean exists(ModelElement Client, Dependency ClientDependency) throws JmiException {
	  // Goes through refLinkExists so the end-type checks and lazy end setup run as well.
	  return refLinkExists(Client, ClientDependency);
	}

	/**
	 * Gets the clients of the given dependency.
	 *
	 * @param ClientDependency		 Refers to a Dependency.
	 */
	public Collection getClient(Dependency ClientDependency) throws JmiException {
	  // Skips the end setup and type checks of querySecondEnd and calls the container directly; it
	  // needs setAssociationImpl to have run first.
	  return  ___associationImpl.querySecondEnd(___associationId, ClientDependency);
	}

	/**
	 * Gets the dependencies of the given client.
	 *
	 * @param Client		 Refers to a ModelElement.
	 */
	public Collection getClientDependency(ModelElement Client) throws JmiException {
	  // Like getClient, this reads the container directly and fails with a NullPointerException if
	  // no container has been attached.
	  return  ___associationImpl.queryFirstEnd(___associationId, Client);
	}

	/**
	 * Adds a link between Client and ClientDependency.
	 *
	 * @param Client	Refers to Client.
	 * @param ClientDependency	Refers to ClientDependency.
	 */
	public boolean add(ModelElement Client, Dependency ClientDependency) throws JmiException {
	  return refAddLink(Client, ClientDependency);
	}

	/**
	 * Removes the link between Client and ClientDependency.
	 *
	 * @param Client	Refers to Client.
	 * @param ClientDependency	Refers to ClientDependency.
	 */
	public boolean remove(ModelElement Client, Dependency ClientDependency) throws JmiException {
	  return refRemoveLink(Client, ClientDependency);
	}

   public String toString()
   {
     // The qualified name can be null and then prints as "null".
     return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.DependencyClient",false);
	}

	public RefPackage refImmediatePackage(){
		// A cached package is returned as is, except the M1 root package, which is reported as
		// null.
		if (___immediatePackage!=null){
			if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if ((___qualifiedNameImmediatePackage!=null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}


	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// Without an enclosing package, the repository's M1 top-level package is returned.
		if (rp==null) return ___repository.getTopLevelPackageM1();
		// Cannot be reached with the root package after refImmediatePackage, but it guards a cache
		// filled another way.
		if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName())){
			return ___repository.getTopLevelPackageM1();
		}
		// rp is known to be non-null here; the equals check stops a self-reference from recursing
		// forever.
		if ((rp!=null) && (! rp.equals(this))){
			RefPackage rp_ = rp.refOutermostPackage();
			// Keeps the immediate package when the enclosing package reports no outer package.
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	/**
	 * Return a string that identifies myself.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verifies the constraints of this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	/**
	 * Returns the Repository.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the Repository
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Compares by MOF id; a String argument is taken as a MOF id.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else
			if (other instanceof String)
				otherMofId = (String) other;

		// Throws a NullPointerException when this object has no MOF id yet, as after the
		// no-argument constructor. A String argument equal to the id counts as equal, so equality
		// is not symmetric with String.equals.
		return this.___mofId.equals(otherMofId);
	}

	/**
	 * This method needs to be implemented to follow the contract of the equals() method.
	 */
	public int hashCode(){
		// Must stay consistent with equals: both depend only on ___mofId, so the id must not
		// change while the object is a key in a hash collection.
		return ___mofId.hashCode();
	}

	/**
	 * Is the instance changed
	 */
	public boolean is___Changed(){
		return (___state == StateEnum.STATE_CHANGED);
	}


	/**
	 * Is the instance new
	 */
	public boolean is___New(){
		return (___state == StateEnum.STATE_NEW);
	}

	/**
	 * Get the state of the instance
	 */
	public StateEnum get___State(){
		return ___state;
	}

	/**
	 * Set the state of the instance
	 */
	public void set___State(StateEnum state){
		  // The resulting state comes from StateEnum.changeState, so the requested state may not
		  // be stored as given.
		  ___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Get the version of the generated IMMR object
	 */
	public String get___GeneratorVersion() {
		return (___generatorVersion);
	}

	// /////////////////////////////////////////
	// get/set methods for VersionedElement
	// /////////////////////////////////////////

 	/**
	 * Set the creation timestamp
	 */	
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	
	/**
	 * Get the creation timestamp
	 */	
	public String get___CreatedAt() {
		return ___createdAt;
	}

 	/**
	 * Set the creation user
	 */	
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}
	
	/**
	 * Get the creation user
	 */	
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Set the last change timestamp
	 */	
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	
	/**
	 * Get the last change timestamp
	 */	
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

 	/**
	 * Set the last change user
	 */	
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	
	/**
	 * Get the last change user
	 */	
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Set the release
	 */	
	public void set___Release(String release) {
		___release = release;
	}
	
	/**
	 * Get the release
	 */	
	public String get___Release() {
		return ___release;
	}

	/**
	 * Set the deprecated flag
	 */	
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	
	/**
	 * Get the deprecated flag
	 */	
	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * Copy the attributes of an instance of IMMRObject
	 */
	public void ___copy(IMMRObject o){
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();

		this.___qualifiedName =o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
		// The package reference is taken as it stands; a copied root package is not turned into
		// null here, unlike in set___ImmediatePackage.
		this.___immediatePackage = o.get___ImmediatePackage();

		// The composite is not copied and is reset, so the copy starts with no immediate
		// composite.
		this.___composite = null;

		// attributes for VersionedElement are copied
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	/**
	 * Get the MOF Id of the object instance.
	 * @return	The mof id of the instance.
	 */
	public String get___MofId() {
		return(this.___mofId);
	}


	/**
	 * Sets the MOF Id of the object. This operations should be used carefully.
	 */
	public void set___MofId(String mofId) {
		this.___mofId = mofId;

		return;
	}

	///////////////////////////////////////////
	// methods for meta-meta-compliance
	///////////////////////////////////////////

	/**
	 * Gets the fully qualified name of the M1 object.
	 * @return	The fully qualified name.
	 */
	public String get___QualifiedName() {
		return(this.___qualifiedName);
	}

	/**
	 * Gets the fully qualified name of the immediate package.
	 * @return	The fully qualified name of the immediate M1 package.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return(this.___qualifiedNameImmediatePackage);
	}

	/**
	 * Gets the cached RefPackage reference of the immediate M1 package.
	 * @return	The cached immediate M1 package.
	 */
	public RefPackage get___ImmediatePackage() {
		return(this.___immediatePackage);
	}


	/**
	 * Sets the fully qualified name of the M1 object.
	 * @param qualifiedName	The fully qualified name.
	 */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
		return;
	}

	/**
	 * Sets the fully qualified name of the immediate M1 package.
	 * @param qualifiedNameImmediatePackage	The fully qualified name.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
		return;
	}
	/**
	 * Sets the cached RefPackage reference of the immediate M1 package.
	 * The M1 root package is stored as null.
	 * @param immediatePackage	The immediate package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Storing the root as null keeps refImmediatePackage returning null for the root.
		if ((immediatePackage!=null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ){
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	///////////////////////////////////////////
	// List all the instantiators
	///////////////////////////////////////////

	/**
	 * Gets a list of all instantiators, the outermost first.
	 * @return	A list of all instantiators.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);

		IMMRObject parent = this.get___Instantiator();

		while (parent != null)
		{
			// The first instantiator goes in directly; each one further out is put at index 0, so
			// the list ends up with the outermost first and the direct instantiator last. For
			// example, with this object made by B and B made by A, the list is [A, B].
			if (list.size() == 0)
			{
				list.add(parent);
			}
			else
			{
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}

		return (list);
	}


	/**
	 * Gets the instantiator of the instance.
	 * @return	the instantiator.
	 */
	public IMMRObject get___Instantiator() {
		return(this.___instantiator);
	}


	/**
	 * Sets the instantiator of the instance.
	 * @param instantiator	an IMMRObject.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}


	/**
	 * Indicates that the instance wants to check its constraints on access methods.
	 * @return	true if the instances wants to check the constraints.
	 */
	public boolean throwsConstraintViolations()
	{
		return (true);
	}


	///////////////////////////////////////////
	// implementation of abstract methods defined in IMMRAssociation.
	///////////////////////////////////////////
	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
        ___associationImpl = associationImpl;
    	// The association id is the qualified name, so set___QualifiedName must be called before
    	// the container is attached; otherwise the id and the end info are registered under null.
    	setAssociationId(___qualifiedName);
		// Set the multiplicity Types
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, -1, false, true) , new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	/**
	 * Query the association
     *  @param queryEnd		Refers to one of the AssociationEnds to ask for.
     *  @param queryObject  Refers to the object which instance of an AssociationEnd is to be returned.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject){
		// Accepts an object of either end type here; whether it matches the named end is checked
		// again by queryFirstEnd or querySecondEnd.
		if (! (queryObject instanceof ModelElement || queryObject instanceof Dependency)){
		  throw new TypeMismatchException((modelElementClass == null) ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, queryObject, queryObject.refMetaObject());
		}
		// Resolves the ends before comparing them with queryEnd.
		setAssociationEnds();
		if ((! ___aeFirst.equals(queryEnd)) && (! ___aeSecond.equals(queryEnd)))
		  throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		// Delegates by end name, so an end object that is equal but has a different name resolves
		// through its own name.
		return (refQuery(((AssociationEnd)queryEnd).getName(), queryObject));
	}

	/**
	 * Query first end of the association
     *  @param queryObject	Refers to the Client whose ClientDependency objects are to be returned.
	 */
	public List queryFirstEnd(RefObject queryObject)
	{
    	if (! (queryObject instanceof ModelElement)){
		  	throw new TypeMismatchException((modelElementClass == null) ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, queryObject, queryObject.refMetaObject());
		}
			setAssociationEnds(); return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Query second end of the association
     *  @param queryObject	Refers to the ClientDependency whose Client objects are to be returned.
	 */
	public List querySecondEnd(RefObject queryObject)
	{
    	if(! (queryObject instanceof Dependency)){
		  	throw new TypeMismatchException((dependencyClass == null) ? (dependencyClass = loadClass("org.omg.cwm.objectmodel.core.Dependency")) : dependencyClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}


	/**
	 * Return true if link exists between this object and the given object
     *  @param firstEnd		Refers to the Client AssociationEnd instance.
     *  @param secondEnd	Refers to the ClientDependency AssociationEnd instance.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
		// A null end passes the type check and is handed on to the container, which decides what a
		// null end means for the lookup.
		if ((firstEnd!=null) && (!(firstEnd instanceof ModelElement))){
		  	throw new TypeMismatchException((modelElementClass == null) ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd!=null) && (!(secondEnd instanceof Dependency))){
		  	throw new TypeMismatchException((dependencyClass == null) ? (dependencyClass = loadClass("org.omg.cwm.objectmodel.core.Dependency")) : dependencyClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds(); return  ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Create a new link
     *  @param firstEnd		Refers to the Client AssociationEnd instance.
     *  @param secondEnd	Refers to the ClientDependency AssociationEnd instance.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
		if ((firstEnd!=null) && (! (firstEnd instanceof ModelElement))){
		  	throw new TypeMismatchException((modelElementClass == null) ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd!=null) && (! (secondEnd instanceof Dependency))){
		  	throw new TypeMismatchException((dependencyClass == null) ? (dependencyClass = loadClass("org.omg.cwm.objectmodel.core.Dependency")) : dependencyClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds(); return   ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Remove a link from the association.
     *  @param firstEnd		Refers to the Client AssociationEnd instance.
     *  @param secondEnd	Refers to the ClientDependency AssociationEnd instance.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
		if ((firstEnd!=null) &&  (! (firstEnd instanceof ModelElement))){
		  	throw new TypeMismatchException((modelElementClass == null) ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd!=null) &&  (! (secondEnd instanceof Dependency))){
		  	throw new TypeMismatchException((dependencyClass == null) ? (dependencyClass = loadClass("org.omg.cwm.objectmodel.core.Dependency")) : dependencyClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds(); return   ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Initializes ___aeFirst and ___aeSecond from the contents of the association's meta object.
	 */
	private void setAssociationEnds() {
		// The ends are resolved lazily from the meta object on first use. The first AssociationEnd
		// found in the contents becomes the Client end and the second the ClientDependency end, so
		// the order of the meta object's contents decides which end is which.
		if ((___aeFirst == null) || (___aeSecond == null)){
            Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Stops as soon as both ends are filled; any further AssociationEnd entries are
			// ignored.
			while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
					 } else {
						if (___aeSecond == null){
						    ___aeSecond = (AssociationEnd)o;
						}
					}
				}
			}
		}
	}

	public String getAssociationId()
	{
  		return ___associationId;
	}

	public void setAssociationId(String associationId)
	{
  		___associationId = associationId;
	}

	protected int getMofLayer()
	{
  		return 1;
	}

	/**
	 * Return all links in this association
	 */
	public Collection refAllLinks(){
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject){
		setAssociationEnds();
		Collection c = null;
		// The end name must match exactly and is case sensitive; a null endName fails here with a
		// NullPointerException rather than an InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		} else {
            throw new InvalidNameException(endName);
		}
 		return c;
	}

	/**
	 * Queries the first end by the passed mof id
	 */
	public List queryFirstEnd(String mofId){
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * Queries the second end by the passed mof id
	 */
	public List querySecondEnd(String mofId){
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/**
	 * Gets the AssociationsContainer of the object.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}

	/**
	 * Loads the class
	 */
	static Class loadClass(String className) {
		try {
			// Uses the class loader of this class; a missing class is rethrown as an Error, so
			// callers do not have to declare a checked exception.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
