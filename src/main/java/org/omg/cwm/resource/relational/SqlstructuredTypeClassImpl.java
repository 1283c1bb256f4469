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

public class SqlstructuredTypeClassImpl implements Serializable, IMMRObject, IRefClass, SqlstructuredTypeClass
{

	/**
	 * Must stay stable, because non-transient fields such as the mofId and audit data are
	 * serialized while the repository links are transient and are not.
	 */
	static final long serialVersionUID = -2130418081L;

	/* Location for logging. */
	protected static final Location ___location = Utilities.getUtilities().getLocation
		(SqlstructuredTypeClassImpl.refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : SqlstructuredTypeClassImpl.refBaseObjectClass);

	/** Internal MofId representing the type. */
	protected String ___mofId;

	/** Life cycle state. */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** Generator version. */
	protected final String ___generatorVersion = "1.1.1";

	/** Repository instance for this instance. */
	protected transient IRepository ___repository;

	/** Reference to the object's meta model object. */
	protected transient RefObject ___metaObject;

	/** Immediate composite. */
	protected transient RefFeatured ___composite = null;

	/** Reference to the instantiator. */
	protected transient IMMRObject ___instantiator;

	/** Timestamp for creation. */
	protected String ___createdAt;

	/** User who creates the object */
	protected String ___createdBy;

	/** Timestamp for last modification. */
	protected String ___lastChangedAt;

	/** User who performs last modification on the object */
	protected String ___lastChangedBy;

	/** Release of instance */
	protected String ___release;

    /** Flag indicating if the instance is deprecated in the course of the release the instance was created */
	protected int ___deprecated;

	/** the qualified name of the object. */
	protected String ___qualifiedName;

	/** the immediate package of the object represented by its fully qualified name */
	protected String ___qualifiedNameImmediatePackage;

	/** the immediate package of the object */
	protected transient RefPackage ___immediatePackage = null;

	/** Container for the instances of the class. */
	protected transient List ___refInstances = new LinkedList();

	/** Default constructor. */
	public SqlstructuredTypeClassImpl() {
	}

	/**
	 * Constructor accepting the repository containing this class.
	 * @param	repository Repository containing this class.
	 */
	public SqlstructuredTypeClassImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	//---------------------------------------------------------------------------------
	// implementation of SqlstructuredTypeClass interface
	//---------------------------------------------------------------------------------


	/** Creates an instance of sqlstructuredType. */
	public SqlstructuredType createSqlstructuredType() {
		return (SqlstructuredType)this.refCreateInstance(null);
	}

	/** Creates an instance of sqlstructuredType.
		@param name
		@param visibility Visibility of the feature
		@param isAbstract Indicates if this classifier cannot have direct instances
		@param typeNumber */
	public SqlstructuredType createSqlstructuredType(String name, VisibilityKind visibility, boolean isAbstract, Integer typeNumber) {
		// use an argument list for creating the instance
		ArrayList ___list = new ArrayList(4);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));
		___list.add(typeNumber);

		/* call refCreateInstance() the positional argument list. */
		return (SqlstructuredType)this.refCreateInstance(___list);
	}

	/** Indicates if this classifier is singleton, meaning only one instance of this type can exist in the repository. */
	private boolean isSingleton() {
		return false;
	}

	/** Indicates if this classifier is abstract, meaning that no direct instances can be created. */
	private boolean isAbstract() {
		return false;
	}

	//---------------------------------------------------------------------------------
	// implementation of RefObject and other super interfaces
	//---------------------------------------------------------------------------------


	/** Returns the object's user-friendly name and mofId. */
	public String toString() {
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * Returns the reference to the object's meta model object.
	 * @return	Meta model object.
	 */
	public RefObject refMetaObject() {
		return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLStructuredType",false);
	}

	/**
	 * Resolves the immediate package lazily from its qualified name and caches the result. The M1
	 * root package is reported as null, whether it is already cached or only named; a null or root
	 * name leaves the field null.
	 */
	public RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
                return null;
        }
        else {
            if (this.___qualifiedNameImmediatePackage != null
            && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return this.___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
        RefPackage rp =  this.refImmediatePackage();
		// With no enclosing package the repository's M1 top-level package is outermost.
		if (rp == null) return this.___repository.getTopLevelPackageM1();

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return this.___repository.getTopLevelPackageM1();

		// The recursion stops at a package equal to this object. If the parent yields null, the
		// nearest known package is returned instead.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}
		return rp;
	}

	/** Returns the mofId of the object.
		@return Mofid of the object.
	 */
	public String refMofId() {
		return this.___mofId;
	}

	// constraint verification section

	/** Indicates if the thrown exceptions will contain information about violated constraints. */
	public boolean throwsConstraintViolations() {
		return true;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	// Implementation section

	/**
	 * Returns the repository containing this object.
	 * @return	Repository containing this object.
	 */
	public IRepository get___Repository() {
		return this.___repository;
	}

	/**
	 * Sets the repository containing this object.
	 * @param	repository Repository containing this object.
	 */
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Dynamic equality check. Compares only the mofId's of the object. The object's implement RefBaseObject, or is a String (mofId).
	 * @param	other Object for comparison.
	 * @return	True if equal, otherwise false.
	 */
	public boolean equals(Object other) {
        // Only mofIds are compared, and a mofId String counts as equal to the object, so equals is
        // not symmetric with String.equals. Throws a NullPointerException if this object has no
        // mofId, as with the default constructor before set___MofId.
        String otherMofId = null;
        if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String) otherMofId = (String)other;
        return this.___mofId.equals(otherMofId);
	}

	/**
	 * Returns the hashcode of the mofId.
	 * @return	Hashcode.
	 */
	public int hashCode() {
		// Consistent with equals: objects with the same mofId share a hash, so the mofId must not
		// change while the object sits in a hashed collection.
		return this.___mofId.hashCode();
	}

	/**
	 * Indicates if the object has life cycle state 'CHANGED'.
	 * @return	True if changed, otherwise false.
	 */
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * Indicates if the object has life cycle state 'NEW'.
	 * @return	True if 'NEW', otherwise false.
	 */
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/**
	 * Returns the object's life cycle state.
	 * @return	Life cycle state.
	 */
	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * Sets the object's life cycle state.
	 * @param	state Life cycle state.
	 */
	public void set___State(StateEnum state) {
		// Transitions pass through StateEnum.changeState, so the resulting state may differ from
		// the one requested.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	/**
	 * Returns the version of the generator, which generated the source of this object.
	 * @return	Generator version.
	 */
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	/**
	 * Sets the creation timestamp.
	 * @param	createdAt Creation timestamp.
	 */
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

    /**
	 * Returns the creation timestamp of the entity instance.
	 * @return	Creation timestamp.
	 */
	public String get___CreatedAt() {
		return this.___createdAt;
	}

	/** Sets the creation user
	 * @param	createdBy Creation user.
	 */
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/** Returns the creation user
	 * @return	Creation user.
	 */
	public String get___CreatedBy() {
		return this.___createdBy;
	}

	/** Sets the timestamp of last modification
	 * @param	lastChangedAt last modification date of instance.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	/**
	 * Returns the timestamp of last modification.
	 * @return	Last modification date of instance.
	 */
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	/** Sets the user who modified instance
	 * @param	lastChangedBy User id of the modifying user.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	/** Returns the user who modified instance
	 * @return	User id of the modifying user.
	 */
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	/** Sets the release of the instance
	 * @param	release Release of the instance.
	 */
	public void set___Release(String release) {
		this.___release = release;
	}

	/** Returns the release of the instance
	 * @return	Release of the instance.
	 */
	public String get___Release() {
		return this.___release;
	}

	/**
	 * Sets the deprecated flag of the entity instance.
	 * @param	deprecated Deprecated flag of the instance
	 */
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	/**
	 * Returns the deprecated flag of the entity instance.
	 * @return	Deprecated flag of the instance.
	 */
	public int get___Deprecated() {
		return this.___deprecated;
	}

	/**
	 * Sets the refFeatured (parent composite).
	 * @param	feature Composite.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity and audit data from another object. The composite is reset instead of
	 * copied, and the state, instantiator and instance list are left as they are.
	 */
	public void ___copy(IMMRObject o) {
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

		if (o instanceof SqlstructuredType) {
		}
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 * Returns the qualified name of the object.
	 * @return Qualified name.
	 */
	public String get___QualifiedName(){
		return this.___qualifiedName;
	}

	/**
	 * Returns the qualified name of the immediate package.
	 * @return Qualified name of the  immediate package.
	 */
	public String get___QualifiedNameImmediatePackage(){
		return this.___qualifiedNameImmediatePackage;
	}

	/**
	 * Returns the immediate package.
	 * @return immediate package.
	 */
	public RefPackage get___ImmediatePackage(){
		return this.___immediatePackage;
	}

	/**
	 * Sets the qualified name .
	 * @param qualifiedName Qualified name.
	 */
	public void set___QualifiedName(String qualifiedName){
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * Sets the qualified name  of the immediate package .
	 * @param qualifiedNameImmediatePackage Qualified name of the immediate package.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets the object's immediate package; the M1 root package is stored as null.
	 * @param immediatePackage immediate package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage){

		// Mirrors refImmediatePackage(): the M1 root package is never stored. A package whose
		// qualified name is null causes a NullPointerException here.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else this.___immediatePackage = immediatePackage;
	}

	/**
	 * Returns a list of all instantiators.
	 * @return list of parent's objects
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain and inserts each parent at the front, so the list runs
		// from the outermost instantiator down to the direct one. For a chain this→A→B the result
		// is [B, A]. A cycle in the chain would never end.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while (parent != null) {
			if(list.size()==0) list.add(parent);
			else list.add(0,parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * Returns the reference to the parent object.
     * @return	Parent instance.
     */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	/**
	 * Sets the reference to the parent.
	 * @param instantiator Parent object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * Sets the value for the attribute specified by the RefObject parameter to the
	 * value specified by the Object parameter. This is a convenience method for set<Feature>()
	 * or add<Feature>() with the RefObject parameter specifying the feature.
	 * @param feature Reference object describing the attribute (feature).
	 * @param value Value to be set.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement)
			this.refSetValue(((ModelElement)feature).getName(), value);
	}

	/**
	 * Sets the value for the attribute designated by the name.
	 * @param featureName Name of the attribute (feature).
	 * @param value Value to be set.
	 *
	 * There are no values for attributes.
	 */
	public void refSetValue(String featureName, Object value) {
		// Instances of this class object have no attributes. Any non-null name is rejected with
		// InvalidCallException, and a null name with InvalidNameException.
		if (featureName == null) throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * Gets the value of the attribute specified by the RefObject parameter of this RefObject.
	 * This is a convenience method for calling get<Feature>() for the attribute designated by
	 * the RefObject parameter.
	 * @param feature Reference object describing the attribute (feature).
	 * @return Value of the attribute.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement)
			return this.refGetValue(((ModelElement)feature).getName());

		return null;
	}

	/**
	 * Gets the value of the attribute designated by the name.
	 * @param featureName Feature (attribute) name.
	 * @return Value of the attribute.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Invokes a named operation described by the RefObject parameter, passing a list
	 * of RefObject parameters specified by the List parameter.
	 * @param requestedOperation Reference object describing the operation (feature).
	 * @param args RefObject parameters.
	 * @return Invocation result.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Invokes a named operation designated by the name, passing a list
	 * of RefObject parameters specified by the List parameter.
	 * @param requestedOperation Name of the operation (feature).
	 * @param args RefObject parameters.
	 * @return Invocation result.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Returns the parameter list for constructor calls; a missing third argument defaults to false.
	 * @param args parameter list.
	 * @return	corrected list.
	 */
	private List correctConstructorArgs(List args) {

		if (args == null) return null;
		List list = new LinkedList();

		Object o = null;
		Iterator i = args.iterator();

		if(i.hasNext()) {
			o = i.next();
			if (o == null) list.add(null);
			else list.add(o);
		}
		if(i.hasNext()) list.add(i.next());
		if(i.hasNext()) {
			o = i.next();
			if (o == null) list.add(new Boolean(false));
			else list.add(o);
		}
		if(i.hasNext()) list.add(i.next());
		return list;
	}

	/**
	 * Creates a new instance of this class with attributes specified by the list parameter.
	 * @param args	List of arguments in positional order.
	 * @return	RefObject instance.
	 */
	public RefObject refCreateInstance(List args) {
		/* If class is abstract, throw an exception. */
		if (this.isAbstract())
			throw  new InvalidCallException(null, null, "Abstract class");

		// The singleton check only sees instances created through this object, since it looks at
		// the local list.
		if (this.isSingleton() && this.___refInstances.size() > 0)
			throw  new AlreadyExistsException((RefObject)this.___refInstances.get(0));

		/* Use the instantiator to construct an object. */
		Object o = null;
		// The argument list is normalised before creation: a null third entry (isAbstract) becomes
		// Boolean false, and at most four entries are passed on, so extra arguments are dropped.
		// When the instantiator returns null, the fallback MMRObject gets the original,
		// uncorrected list.
		try {
			List list = this.correctConstructorArgs(args);
			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
			if (o == null)
				o = new MMRObject(this.___repository,args);
		}
		catch (TypeMismatchException tme) { throw tme; }
		catch (Exception e) { throw new CreateException ("2601",new Object[]{this.getClass().getName(), e.toString()}); }

		// This message is built only if no object exists after both creation attempts. String
		// arguments are cut to 30 characters plus " ... ", so a 50-character name prints as its
		// first 30 characters followed by " ... ". An empty string is printed unchanged.
		if (o == null) {
				String stra = "";
				if (args != null) {
					int i = 0;
					Iterator iter = args.iterator();
					while (iter.hasNext()) {
						Object arg = iter.next();
						if (arg != null && arg instanceof String) {
							int len = ((String)arg).length();
							if (len > 30) len = 30;
							if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
						}
						// A null argument reaches arg.getClass() here, so a null in the list would
						// throw a NullPointerException instead of the CreateException.
						stra=new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
						i++;
					}
				}
				throw new CreateException ("2601",new Object[]{this.getClass().getName(), stra});
		}

		// The new instance inherits the instantiator, qualified name and package data from this
		// class object. Later calls such as refImmediatePackage() and get___ListOfInstantiators()
		// on the instance depend on these values.
		if (o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
		}

		// add the new instance to the instance list
		this.___refInstances.add(o);

		// create in transaction handler
		List l = new LinkedList();
		l.add(o);
		this.___repository.insertM1(l);
		return (RefObject)o;
	}

	/**
	 * Returns a collection of all objects in the repository that are an instance 
	 * of this class type or any of its subtypes.
	 * @return	Collection of objects.
	 */
	public Collection refAllOfType() {
		// Collects the first-level instances of the meta class and every subtype by looking up
		// each class in the top-level M1 package. The meta object is assumed to be a MofClassImpl
		// and every looked-up class to exist. Adding the meta object changes the collection
		// returned by allSubtypes().
		LinkedList l = new LinkedList();
		RefPackage root = this.___repository.getTopLevelPackageM1();
		         
		MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
        	ModelElement ge = (ModelElement)iter.next();
        	RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
	        Collection c = rc.refAllOfClass();
			if (c != null) l.addAll(c);
        }
		return Collections.unmodifiableCollection(l);
	}

	/**
	 * Returns a collection of the first-level instances of the type represented by this `RefClass'
	 * object. No instances are returned from subclasses of the type represented by
	 * this `RefClass'.
	 * @return	Collection of objects, which are instances of this class.
	 */
	public Collection refAllOfClass() {
		// This is a read-only view, not a copy: later creations and deletions show through it.
		return Collections.unmodifiableCollection(this.___refInstances);
	}

	/**
	 * Creates an instance of the struct data type designated by the RefObject parameter.
	 * @param struct Struct to be constructed.
	 * @param params List containing structure elements.
	 * @return	RefStruct instance.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) 
	                            throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return this.refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * Creates an instance of the struct data type designated by the name.
	 * @param structName Name of the struct to be constructed.
	 * @param params List containing structure elements.
	 * @return	RefStruct instance.
	 */
	public RefStruct refCreateStruct(String structName, List params) 
	                                               throws TypeMismatchException {
		String sn = structName;
		// A name containing a dot after the first character is used as given. Otherwise it is
		// qualified with this class's name, so "Point" becomes "<qualifiedName>.Point". A null
		// name throws a NullPointerException.
		if (structName.indexOf('.')>0)
			sn = structName;
		else sn =
			new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
			 
		return this.___repository.refCreateStructM1(sn, params);
	}

	/**
	 * Gets an enumeration literal by identifying the RefObject representing the enumeration
	 * and the enumeration literal name.
	 * @param object Reference object describing the enumeration.
	 * @param name Name of the enumeration elements.
	 * @return RefEnum instance.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return this.refGetEnum(((EnumerationType)object).getName(), name);
		}

		// Falls back to the name of the argument's meta object. A null object gets here and throws
		// a NullPointerException.
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return this.refGetEnum(nameEnum, name);
		}
		return null;
	}

	/**
	 * Gets an enumeration literal by identifying the enumeration type
	 * and the enumeration literal name.
	 * @param enumName Name of the enumeration.
	 * @param name Name of the enumeration element.
	 * @return RefEnum instance.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// The enumeration name is always prefixed with this class's qualified name. Each call
		// registers a new RefEnumImpl with the repository.
		RefEnumImpl impl = new RefEnumImpl
			(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			// create in transaction handler
			List l = new LinkedList();
			l.add(impl);
			this.___repository.insertM1(l);
		}
		return impl;
	}

	/**
	 * Returns the Container for all attributes (associations), which have at least one item.
	 * @return	Container containing all attributes (associations), which have at least one item.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Deletes the given instance from the repository.
	 * @param rbo RefBaseObject (instance) to be deleted.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// Removal happens in the repository first. If deleteM1 throws, the local instance list
		// keeps the object.
		this.___repository.deleteM1(objects);
		this.___refInstances.remove(rbo);
	}

	/**
	 * Deletes all instances of this type from the repository.
	 */
	public void deleteInstances() {		
		// The view passed to deleteM1 is backed by the instance list, so the list must be cleared
		// only after the repository call has returned.
		this.___repository.deleteM1(this.refAllOfClass());
		this.___refInstances.clear();
	}

	static Class refBaseObjectClass;
    
	/** Load given class. */
	static Class loadClass(String className)  {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
