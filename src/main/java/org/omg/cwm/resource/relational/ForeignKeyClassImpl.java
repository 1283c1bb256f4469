package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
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

import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;
import org.omg.cwm.resource.relational.enumerations.ReferentialRuleType;

/**
 * Class proxy which creates and keeps track of ForeignKey instances.
 */
public class ForeignKeyClassImpl implements Serializable, IMMRObject, IRefClass, ForeignKeyClass {
    /**
     * The fixed value keeps the serialised form stable; transient fields such as the repository
     * and state are not restored by deserialisation and must be set again.
     */
    final static long serialVersionUID = -2040119571L;

    //
    // attributes
    //
    protected static final Location ___location = Utilities.getUtilities().getLocation(ForeignKeyClassImpl.refBaseObjectClass==null ? (ForeignKeyClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ForeignKeyClassImpl.refBaseObjectClass);

    //
    // attributes for internal use only
    //
    protected String ___mofId;

    /**
     * The state of this object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the generator which created this object.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The owning repository.
     */
    protected transient IRepository ___repository;

    /**
     * A cached meta object of this object.
     */
    protected transient RefObject ___metaObject;

    /**
     * This reference points to its owning namespace.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * This is the object which directly instantiates <CODE>this</CODE> object.
     */
    protected transient IMMRObject ___instantiator;


	
	/**
	 * This string specifies the instant at which the transient instance was created.
	 */
	protected String	___createdAt;
	

	/**
	 * This string specifies the username which created the transient object instance.
	 */
	protected String	___createdBy;
	

	/**
	 * This string specifies the instant of the last change of a transient object instance.
	 */
	protected String	___lastChangedAt;
	

	/**
	 * This string specifies the username which has performed the last change of a transient object instance.
	 */
	protected String	___lastChangedBy;
	

	/**
	 * This string specifies the release number of a transient object instance.
	 */
	protected String	___release;
	

	/**
	 * This integer specifies the deprecated flag of a transient object instance (0: is not deprecated / 1: is deprecated).
	 */
	protected int		___deprecated;
		

	/**
	 * This is the fully qualified name of <CODE>this</CODE>.
	 */
	protected String ___qualifiedName;

	/**
	 * This string contains the fully qualified name of the immediate package which contains <CODE>this</CODE> as an inner feature.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * This package contains <CODE>this</CODE>.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * This list contains all references to extends of this class.
	 */
	protected transient List ___refInstances = new LinkedList();

	/**
	 * This is the default constructor.
	 */
	public ForeignKeyClassImpl() {
	}

	/**
	 * This is the constructor with parameters.
	 */
	public ForeignKeyClassImpl(IRepository repository) {
		this.___repository = repository;
		// A fresh MofId is assigned only by this constructor; the default constructor leaves it
		// null until set___MofId or ___copy provides one.
		this.___mofId = Repository.createMofId();	
	}

	public ForeignKey createForeignKey() {
		return (ForeignKey) this.refCreateInstance(null);
	}

	public ForeignKey createForeignKey(
		String name,
		VisibilityKind visibility,
		ReferentialRuleType deleteRule,
		ReferentialRuleType updateRule,
		DeferrabilityType deferrability) 
	{
		java.util.ArrayList ___list = new java.util.ArrayList(5);
		___list.add(name);
		___list.add(visibility);
		___list.add(deleteRule);
		___list.add(updateRule);
		___list.add(deferrability);
		return (ForeignKey) this.refCreateInstance(___list);

	}

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	public String toString() {
		return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
	}

	/**
	 * This method returns the meta object for <CODE>this</CODE> class.
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up by its fixed qualified name on each call rather than taken
		// from the cached field.
		return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.ForeignKey",false);
	}

	/**
	 * This method returns the element's immediate package.
	 */
	public RefPackage refImmediatePackage() {
		// The root package is never reported: a cached root yields null, and a root name is never
		// resolved, so null means the element sits at the top level.
		if ( this.___immediatePackage != null) {
			if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject) this.___immediatePackage).get___QualifiedName()))
				return null;
		} else {
			if ((this.___qualifiedNameImmediatePackage != null)&&(this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)) {
				// The package is looked up lazily by qualified name and cached, so the first call
				// needs a repository with a top-level M1 package.
				this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			}
		}
		return this.___immediatePackage;
	}

	/**
	 * This method returns the object's outermost package.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp =  refImmediatePackage();
		if (rp == null) {
			// With no enclosing package the repository's top-level M1 package is returned as the
			// outermost package.
			return this.___repository.getTopLevelPackageM1();
		}
		if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject) rp).get___QualifiedName()))
			return this.___repository.getTopLevelPackageM1();

		// The recursion stops when a package reports itself, and when the parent's own lookup
		// gives null the parent is returned.
		if ( (rp != null) && !(rp.equals(this))) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				// Select the next package
				return rp_;
		}
		return rp;
	}

	/**
	 * This method returns the value of the field <CODE>mofId</CODE> of <CODE>this</CODE> instance.
	 */
	public String refMofId() {
		return this.___mofId;
	}

	/**
	 * The method checks the constraints of <CODE>this</CODE> instance.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * This method returns the repository which this object belongs to.
	 */
	public IRepository get___Repository() {
		return this.___repository;
	}

	/**
	 * This method sets the repository which this object belongs to.
	 */
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Compare mofIds of this object an the 'other' object.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return (this.___mofId.equals(otherMofId));
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	/**
	 * Returns true if this MMRObject rsp. Element has changed, false otherwise.
	 */
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns true if this MMRObject rsp. Element is new, false otherwise.
	 */
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/**
	 * Returns the state of this MMRObject rsp. of this element.
	 */
	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * Sets the state of this MMRObject rsp. this element.
	 */
	public void set___State(StateEnum state) {
		// The new state passes through StateEnum.changeState together with the current state, so
		// the stored state can differ from the argument.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	
	/**
	 * Returns a string which specifies the generator which has generated <CODE>this</CODE> instance.
	 */
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}
	
	
	/**
	 * Sets the instant at which the transient instance was created.
	 */
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	/**
	 * Returns a string which contains the instant at which the transient instance was created.
	 */
	public String get___CreatedAt() {
		return this.___createdAt;
	}
		

	/**
	 * Sets the username which has created the transient instance.
	 */
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/**
	 * Returns a string which contains the username which created the transient instance.
	 */
	public String get___CreatedBy() {
		return this.___createdBy;
	}
	
	
	/**
	 * Sets the instant of the last change of the transient instance.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	/**
	 * Returns a string which contains the instant of the last change of the transient instance.
	 */
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}
	

	/**
	 * Sets the username which has performed the last change to the transient instance.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	/**
	 * Returns a string which contains the username which has performed the last change to the transient instance.
	 */
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}
	
	
	/**
	 * Sets the release string of the transient instance.
	 */
	public void set___Release(String release) {
		this.___release = release;
	}

	/**
	 * Returns a string which contains the release string of the transient instance.
	 */
	public String get___Release() {
		return this.___release;
	}
	

	/**
	 * Sets the deprecated flag of the transient instance (0: is not deprecated / 1: is deprecated).
	 */
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	/**
	 * Returns the deprecated flag of the transient instance (0: is not deprecated / 1: is deprecated).
	 */
	public int get___Deprecated() {
		return this.___deprecated;
	}
	
	
	 /**
	  * Sets the image of the encapsulating RefFeatured.
	  */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	
	/**
	 * Copy the content of this MMRObject from another o.
	 */
	public void ___copy(IMMRObject o) {
		// The MofId and repository are taken over, so the copy compares equal to its source; the
		// composite is always reset to null rather than copied.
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

		if (o instanceof org.omg.cwm.resource.relational.ForeignKey) {
		}
	}

	
	/**
	 * Returns the MofId of this object.
	 */
	public String get___MofId() {
		return this.___mofId;
	}

	/**
	 * Sets the MofId of this object.
	 */
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}
	
	/**
	 * Returns the qualified name of <CODE>this</CODE>.
	 */
	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	/**
	 * Returns the qualified name of the immediate package which directly contains <CODE>this</CODE> as an inner element.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	/**
	 * Returns the package which directly contains <CODE>this</CODE> as an inner element.
	 */
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	/**
	 * Sets the qualified name of this element.
	 */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * Sets the qualified name of the package which directly contains <CODE>this</CODE> as an inner element.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets the package which contains <CODE>this</CODE>.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null so refImmediatePackage treats this element as top
		// level; any other package, or null, is stored as given.
		if( (immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns an ordered list of all instantiators of <CODE>this</CODE> object, outermost first.
	 */
	public List get___ListOfInstantiators() {
		// Each newly found instantiator is put at the front, so the result runs from the outermost
		// instantiator down to the direct one; with no instantiator the list is empty.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while( parent != null) {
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
	 * This method returns the factory which directly instantiates this object.
	 */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	/**
	 * This method sets the instantiator of this object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * default: constraint violations are thrown
	 */ 
	public boolean throwsConstraintViolations()
	{
		return true;
	}

	/**
	* Sets the value of the specified feature in this object.
	*
	* @param feature the object that represents the feature (attribute or reference) to be set
	* @param value the new value for the feature
	*
	* @exception InvalidCallException if <code>feature</code> is a model element
	*/
	public void refSetValue( RefObject feature, Object value)
	{
		if (feature != null)
		{
	 		if ( feature instanceof ModelElement )
	 		{
				// Only model-element features are forwarded by name; a null or other feature is
				// ignored silently.
				refSetValue( ((ModelElement)feature).getName(), value);
			}
		}
		
		//exception is not specified
	}

	/**
	 * Sets the value of the specified feature in this object.
	 * @param featureName the name of a feature (attribute or reference)
	 *  to be set
	 * @param value the value for the feature
	 * @exception InvalidNameException if <code>featureName</code> is null
	 * @exception InvalidCallException otherwise, since this object has no settable features
	 */
	public void refSetValue( String featureName, Object value)
	{
		// Setting any feature always fails: a null name gives InvalidNameException, any other name
		// InvalidCallException.
		if (featureName == null)
		{
			throw new InvalidNameException( featureName );
		}
		
		//no value can be set
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}


	/**
	 * Gets the value of the specified feature in this object.
	 * 
	 * @param feature the object that represents the feature (attribute or reference) to be retrieved
	 * @return null if <code>feature</code> is not a model element
	 * @exception InvalidCallException if <code>feature</code> is a model element
	 */
	public Object refGetValue( RefObject feature)
	{
		if ( feature instanceof ModelElement )
		{
			return refGetValue( ((ModelElement)feature).getName() );
		}
		
		return null;
	}

	/**
	 * Gets the value of the specified feature in this object.
	 * 
	 * @param featureName the name of a feature (attribute or reference)
	 *  to be retrieved
	 * @exception InvalidNameException if <code>featureName</code> is null
	 * @exception InvalidCallException otherwise, since this object has no readable features
	 */
	public Object refGetValue( String featureName)
	{
		// Reading any feature always fails in the same way as setting one.
		if (featureName == null)
		{
			throw new InvalidNameException( featureName );
		}
		
		//no value can be retrieved
		throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/**
	 * Invokes an operation having the specified signature on this object.
	 * 
	 * @param requestedOperation the operation to be invoked
	 * @param arguments a list containing the arguments to be passed to the operation
	 * @return always null, since no operations are supported
	 */
	public Object refInvokeOperation( RefObject requestedOperation, List arguments) throws RefException
	{
		//no operations are supported
		return null;
	}

	/**
	 * Invokes an operation on this object.
	 * 
	 * @param requestedOperation the name of the operation to be invoked
	 * @param arguments a list containing the arguments to be passed to the operation
	 * @return always null, since no operations are supported
	 */
	public Object refInvokeOperation( String requestedOperation, List arguments) throws RefException
	{
		//no operations are supported
		return null;
	}

	/**
	 * Copies at most the first five arguments in order; extra arguments are dropped and a shorter
	 * list yields a shorter result, e.g. three inputs give a three-element list.
	 */
	private List correctConstructorArgs(List args) {
		if (args == null) return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		// element 0: name
		if (i.hasNext()) {
			o = i.next();
			if (o == null)
				list.add(null); 
			else
				list.add(o); 
		}
		// element 1: visibility
		if (i.hasNext()) {
			o = i.next();
			list.add(o); 
		}
		// element 2: deleteRule
		if (i.hasNext()) {
			o = i.next();
			list.add(o); 
		}
		// element 3: updateRule
		if (i.hasNext()) {
			o = i.next();
			list.add(o); 
		}
		// element 4: deferrability
		if (i.hasNext()) {
			o = i.next();
			list.add(o); 
		}
		return list;
	}

	/**
	 * Creates an instance of the class.
	 * 
	 * @return an object that represents the new instance 
	 * @exception InvalidCallException if the underlying class
	 *  represents an abstract class.
	 * @exception CreateException if the instance could not be created.
	 */
	public RefObject refCreateInstance( List args)
	{
	  	//is abstract?
	  	if( isAbstract())
	  	{
	    	throw new InvalidCallException(null,null,"Abstract class");
	  	}

		//check if singleton
  		if( isSingleton() && this.___refInstances.size() > 0)
  		{
  			throw new AlreadyExistsException(((RefObject)this.___refInstances.get(0)));
  		}

		Object instance = null;

		try
		{
			// Arguments are normalised to at most five entries in the order name, visibility,
			// deleteRule, updateRule, deferrability; a null list stays null and selects the
			// no-argument creation path.
			List list = correctConstructorArgs(args);
			instance =
				(RefObject)
					Instantiator.getInstantiator().
						createInstanceByClass(this.___repository, this, list);
				
			// When the instantiator yields nothing, a generic MMRObject is built from the raw,
			// uncorrected argument list instead.
			if (instance == null)
				instance = new MMRObject(this.___repository, args);

		}
		catch (TypeMismatchException tme)
		{
			throw tme;
		}
		catch (Exception e)
		{
			// Any failure other than a type mismatch is wrapped in a CreateException with message
			// key 2601, carrying this proxy's class name and the cause text; TypeMismatchException
			// is rethrown unchanged so callers can tell bad argument types apart.
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() } );
		}
		
		if (instance == null)
		{
			String stra = "";
			if (args != null)
			{
				Object arg;
				int len;
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					arg = iter.next();
					// Strings are cut to at most 30 characters plus a trailing marker so the error
					// text stays short; a 45-character name is reported as its first 30 characters
					// followed by " ... ".
					if ( (arg != null) && (arg instanceof String) ) {
						len = ((String)arg).length();
						if (len > 30)
							len = 30;
						if (len > 0)
							arg = ((String)arg).substring(0, len)+" ... ";
					}
					stra = stra + " " + i + ": [" + arg.getClass().getName() + "]" + " = " + arg;
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra } );
		}

		// The new instance inherits this proxy's qualified name and package placement and records
		// this proxy as its instantiator, which is how get___ListOfInstantiators can later walk
		// back to it.
		if ( instance instanceof IMMRObject)
		{
			((IMMRObject)instance).set___Instantiator(this);

			((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
		}

		// The new instance is recorded in this proxy's own extent before it is handed to the
		// repository, so refAllOfClass sees it even while insertM1 is still running; the list
		// passed on always holds exactly this one object.
		this.___refInstances.add(instance);
		List l = new LinkedList();
		l.add(instance);
		this.___repository.insertM1(l);

		return (RefObject)instance;
	}

	/**
	 * Returns all instances of <CODE>this</CODE> class or an extend of <CODE>this</CODE>.
	 * 
	 * @return an unmodifiable collection of the instances
	 */
	public Collection refAllOfType()
	{
		LinkedList l = new LinkedList();

		RefPackage root = this.___repository.getTopLevelPackageM1();

		MofClassImpl mo = (MofClassImpl)this.refMetaObject();
		//add all recursive sub types
		Collection col = mo.allSubtypes();
		// The metaobject itself is added to its subtypes so instances of this exact class are
		// included; each type's extent is found by its encoded qualified name under the top-level
		// M1 package.
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement) iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}
		// The returned collection is a snapshot wrapped read-only; later creations do not appear
		// in it.
		return Collections.unmodifiableCollection(l);
	}

	/**
	 * Returns all instances of <CODE>this</CODE> class.
	 * 
	 * @return an unmodifiable proxy object that implements the Collection interface
	 */
	public Collection refAllOfClass()
	{
		// This is a read-only view of the live extent, so it reflects later creations and
		// deletions.
		return Collections.unmodifiableCollection(this.___refInstances);
	}


	/**
	 * Creates a new structure instance.
	 * 
	 * @param struct a proxy object that represents the metadata for the structure.
	 * @param params a list of parameter values, one for each member defined by
	 *  the structure.
	 * @return an object that represents the new structure instance.
	 * @throws InvalidCallException if <code>struct</code> is not a classifier
	 */
	public RefStruct refCreateStruct( RefObject struct, List params)
			throws TypeMismatchException
	{
		if (struct instanceof Classifier)
			return refCreateStruct(((Classifier)struct).getName(), params);
		else
			throw new InvalidCallException(struct,null,"refCreateStruct()");
	}


	/**
	 * Creates a new structure instance.
	 * 
	 * @param structName  the name of the structure type from which to create the new instance. A name
	 *  without a dot is qualified with the qualified name of <CODE>this</CODE>.
	 * @param params a list of parameter values, one for each member defined by
	 *  the structure.
	 * @return an object that represents the new structure instance.
	 * 
	 * @throws TypeMismatchException if the parameter list does not match the
	 *  structure definition
	 */
	public RefStruct refCreateStruct( String structName, List params)
			throws TypeMismatchException
	{
		String sn = structName;
		// A name holding a dot after its first character is used as given; any other name,
		// including one starting with a dot, is prefixed with this proxy's qualified name and a
		// dot.
		if (structName.indexOf('.') > 0)
			sn = structName;
		else
			sn = ___qualifiedName + '.' + structName;
		return this.___repository.refCreateStructM1(sn, params);
	}


	/**
	 * Retrieves an enumeration instance with the specified type and value.
	 * 
	 * @param enumType
	 *            a proxy object that represents the metadata for the
	 *            enumeration.
	 * @param requestedValue
	 *            a string that specifies the value of the requested enumeration
	 *            instance.
	 * @return an object that represents the requested enumeration instance,
	 *         or null if the enumeration type cannot be determined.
	 */
	public RefEnum refGetEnum( RefObject enumType, String requestedValue)
	{
		if (enumType instanceof EnumerationType)
			return refGetEnum(((EnumerationType)enumType).getName(), requestedValue);

		// For a non-enumeration type the name of its metaobject is used instead; null is returned
		// when that metaobject is absent or not a model element.
		RefObject mo = enumType.refMetaObject();
		if ((mo != null) && (mo instanceof ModelElement))
		{
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, requestedValue);
		}

		return null;
	}


	/**
	 * Retrieves an enumeration instance with the specified type and value and
	 * inserts it into the repository.
	 * 
	 * @param enumName
	 *            the name of the enumeration type, relative to the qualified
	 *            name of <CODE>this</CODE>.
	 * @param requestedValue
	 *            a string that specifies the value of the requested enumeration
	 *            instance.
	 * @return an object that represents the requested enumeration instance.
	 */
	public RefEnum refGetEnum( String enumName, String requestedValue)
	{
		// Every call builds a new enumeration value and inserts it into the repository, so
		// repeated calls insert repeated entries.
		RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName+"."+enumName, requestedValue);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			this.___repository.insertM1(l);
		}
		return impl;
	}


	/**
	 * This method returns the container of the transient associations which are using this reference.
	 * @return always null, since no associations are connected
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}


	/**
	 * Deletes an instance from the extent.
	 * @param rbo the instance to be deleted
	 * @see javax.jmi.reflect.RefClass#deleteInstance(javax.jmi.reflect.RefBaseObject)
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The repository is told first and the local extent updated afterwards, so a failing
		// deleteM1 leaves the instance listed here.
		this.___repository.deleteM1(objects);
		this.___refInstances.remove(rbo);
	}


	/**
	 * Deletes all instances of this class from the extent
	 * @see javax.jmi.reflect.RefClass#deleteInstances()
	 */
	public void deleteInstances()
	{
		// All instances of this exact class are deleted, not those of subtypes, and the local
		// extent is then emptied.
		this.___repository.deleteM1(this.refAllOfClass());
		this.___refInstances.clear();
	}

	static Class refBaseObjectClass;
	/**
	 * A missing class is turned into NoClassDefFoundError, so it surfaces as an error while the
	 * class is being initialised.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
