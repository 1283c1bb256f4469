package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

/**
 * Reflective class proxy for the CWM Core Feature metaclass. The class is abstract here, so
 * refCreateInstance always throws; the instance registry and delete methods therefore only ever
 * see an empty list.
 */
public class FeatureClassImpl implements    	Serializable,
											IMMRObject,
											IRefClass,
											org.omg.cwm.objectmodel.core.FeatureClass
{
	static final long serialVersionUID = 1941365122L;

	// used for Class.forName("....")
	static Class refBaseObjectClass;

	/**
	 * The class literal is resolved lazily through classForName and cached in refBaseObjectClass,
	 * so the logging location is keyed on RefBaseObject rather than on this class.
	 */
	protected static final Location  ___location =
		Utilities.getUtilities().getLocation(
			(refBaseObjectClass == null) ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass
		);


	// boolean for rapid access to attribute dictionary class
	private boolean isSingleton()
	{
		// Constant false: the singleton check in refCreateInstance never rejects a second
		// instance.
		return false;
	}

	// boolean for rapid access to attribute dictionary class
	private boolean isAbstract()
	{
		// Constant true: refCreateInstance throws before any instantiation is attempted.
		return true;
	}


	protected String ___mofId;
	/**
	 * Starts as new; later changes go through StateEnum.changeState rather than plain assignment,
	 * so the transition rules live there.
	 */
	protected transient StateEnum  ___state = StateEnum.STATE_NEW;
	protected final String  ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;

	// features
	protected transient RefFeatured ___composite = null;
	/**
	 * Transient like the repository and package links, so after deserialization these are null
	 * until reset by the caller.
	 */
	protected transient IMMRObject  ___instantiator;		// back-reference: my instantiating object, maybe tag, stereotype or something else

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int  ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Registry of instances made by this class proxy; refAllOfClass exposes it read-only and
	 * deleteInstances clears it.
	 */
	protected transient List ___refInstances = new LinkedList();

	public FeatureClassImpl()
	{
		super();
	}

	/**
	 * Only this constructor assigns a mofId; after the no-arg constructor, equals, hashCode and
	 * toString depend on set___MofId or ___copy being called first.
	 */
	public FeatureClassImpl( IRepository repository )
	{
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public String toString()
	{
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	/**
	* Get the meta object that describes this object.
	* @return MOF metadata associated to the object
	*/
	public RefObject refMetaObject()
	{
		// Every proxy of this class shares one M2 element, looked up by name on each call.
		return ___repository.selectM2ByName( "org.omg.cwm.objectmodel.Core.Feature",  false );
	}

	/**
	 * @return javax.jmi.reflect.RefPackage - immediate package
	 */
	public RefPackage refImmediatePackage()
	{
		// A cached root package is reported as null, so callers never see the M1 root as a
		// containing package.
		if ( ___immediatePackage != null )							// ___immediatePackage is set?
		{
			if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName()) )
			{														// it's the root: return 'null'
				return null;
			}
		} else if(    ___qualifiedNameImmediatePackage != null
					&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0
				)
		{															// ___immediatePackage not initialized: do it
			// Resolved lazily from the stored qualified name and cached. A null or root name
			// leaves the field null, and null is returned.
			___immediatePackage =
					___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}


	/**
	 * @return javax.jmi.reflect.RefPackage - next to outer package
	 */
	public RefPackage refOutermostPackage()
	{
		// Walks up via the immediate package; at top level the M1 top-level package is returned.
		RefPackage rp = refImmediatePackage();

		if ( rp == null )
		{ 	// We are already on the top level, there is no milestone
			// for a outermost package
			return ___repository.getTopLevelPackageM1();
		}

		// if it's the root, it couldn't be a outermost package: return the M1 top-level package
		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()) )
		{
			return ___repository.getTopLevelPackageM1();
		}

		// rp is already non-null here. The recursion stops when a package reports itself or null
		// as outermost, and a null result keeps the current package.
		if ( (rp != null) && (! rp.equals(this)) )
		{
			RefPackage s = rp.refOutermostPackage();
			rp = (s != null) ? s : rp ;
		}

		return rp;
	}

	/**
	* Get this object's unique MOF identifier.
	* @return MOF identifier associated to the object
	*/
	public String refMofId()
	{
		return ___mofId;
	}

	/**
	 * Verifies all MOF constraints defined on this object, and all referenced objects
	 * if the deepVerify flag is set to true.
	 * Returns an empty collection or a collection of <code>VerificationContext</code> objects.
	 * See <code>VerificationContext</code> for more details.
	 * @param deepVerify
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	/**
	 * Overrided equals() - check for compareable MOF identifiers
	 * @return boolean - result of comparison
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other) .refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return ___mofId.equals(otherMofId) ;
	}

	/**
	 * Overrided hashCode() - in consistence to equals() use mofId hashcode
	 * @return int - hashCode
	 */
	public int hashCode()
	{
		// Kept consistent with equals; the same null-mofId precondition applies.
		return ___mofId.hashCode();
	}

	/**
	 * @return boolean - true, if object is changed since last transaction
	 */
	public boolean is___Changed()
	{
		return (___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * @return boolean - true, the object was created within current transaction
	 */
	public boolean is___New()
	{																// object new or changed or deleted?
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// The new state is merged with the current one instead of overwriting it, so some
		// requested transitions may leave the state unchanged.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	// =========== write access for system administration and import methods ==========

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String release)
	{
		___release = release;
	}

	public String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}


	/**
	 * Copy his own attribute values from the given object
	 * @param   o - source object
	 */
	public void ___copy(IMMRObject o )
	{
		// Takes over identity and repository as well as the data, so afterwards this object equals
		// the source. The composite is reset rather than copied.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();

		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		if ( o instanceof org.omg.cwm.objectmodel.core.Feature )
		{
		}
	}


	public String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId(String mofId)
	{
		___mofId = mofId ;
	}

	public String get___QualifiedName()
	{
		return ___qualifiedName ;
	}

	public String get___QualifiedNameImmediatePackage()
	{
		// qualified name of immediate super package
		return ___qualifiedNameImmediatePackage ;
	}

	public RefPackage get___ImmediatePackage()
	{
		// immediate super package
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName  = qualifiedName ;
	}

	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage)
	{
		// qualified name of immediate super package
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage ;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The root package is stored as null so the root never appears as a parent. A root-typed
		// package whose qualified name is null throws NullPointerException here.
		if (    immediatePackage != null
			 && ((IMMRObject) immediatePackage) .get___QualifiedName() .equals("MOF_PACKAGE_M1_ROOT")
		   )
		{
			___immediatePackage = null; // it's the root: set it to 'null'
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public List  get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		// Walks the instantiator chain upward, inserting each parent at the front. The result runs
		// from the outermost instantiator down to the direct one and is empty when there is none.
		for( IMMRObject parent = get___Instantiator();
			 parent != null;
			 parent = parent.get___Instantiator()
			)
		{
			if ( list.size() == 0 )
			{
				list.add(parent);
			} else {
				list .add(0, parent);
			}
		}

		return list;
	}

	// MMR specific features
	public IMMRObject get___Instantiator()
	{ 																// etwa Stereotype, item/tag usw.
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}


	/**
		If problems occur throwing a RefException.
		@return boolean - true, the object throws constraint violation exceptions if an MOF operation is called on it and its arguments do not match the MOF
		specification.
	*/
	public boolean throwsConstraintViolations()
	{
		return true;
	}

	/**
	 * Set the value of a feature of a feature value pair.
	 * @param feature A Feature of the MOF class of this object.
	 * @param value The new value for the feature
	 */
	public void refSetValue(RefObject feature, Object value)
	{
		// Feature objects that are not model elements are silently ignored.
		if( feature != null  &&  feature instanceof javax.jmi.model.ModelElement )
		{
			refSetValue( ((javax.jmi.model.ModelElement) feature).getName (), value );
		}
	}

	public void refSetValue( String featureName, Object value )
	{
		// Feature has no settable values at class level: a null name gives InvalidNameException,
		// and any other name gives InvalidCallException.
		if ( featureName == null )
		{
			throw new InvalidNameException( featureName );
		} else {
			throw new InvalidCallException( featureName, null, "refSetValue()" );
		}
	}

	/**
	 * Obtain the value of a feature of this object
	 * @param feature The MOF feature. This must be the same <code>RefObject</code> object instance as is returned by
	 * <code>refMetaObject().
	 *       getFeature(String)</code>.
	 * @return The Object representing the value of the feature.
	 */
	public Object refGetValue( RefObject feature )
	{
		if( feature instanceof javax.jmi.model.ModelElement )
		{
			return refGetValue( ((javax.jmi.model.ModelElement) feature).getName() );
		} else {
			return null;
		}
	}

	/**
	 * Same rule as refSetValue: no feature is readable here, so this never returns normally.
	 */
	public Object refGetValue(String featureName)
	{
		if ( featureName == null )											// Construct InvalidNameException
		{
			throw new InvalidNameException( featureName );
		} else {															// Construct InvalidCallException
			throw new InvalidCallException( featureName, null, "refGetValue" );
		}
	}


	/**
	 * @param requestedOperation RefObject
	 * @param args List
	 * @return Object
	 * @throws RefException
	 */
	public Object refInvokeOperation( RefObject requestedOperation, List args ) throws RefException
	{
		return null;
	}

	/**
	 * @param requestedOperation String
	 * @param args List
	 * @return Object
	 * @throws RefException
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}

	/**
	 * Copies at most the first three arguments; extra ones are dropped. A null list stays null,
	 * and an empty list gives an empty list.
	 */
	private  List correctConstructorArgs (List args)
	{
		if ( args == null )
		{
			return null;
		}

		List list = new LinkedList();

		Object first = null;
		Iterator it = args.iterator();
		if ( it.hasNext() )
		{
			first = it.next();
			if ( first == null )
			{
				list.add(null);
			} else {
				list.add(first);
			}
		}

		if ( it.hasNext() )
		{
			list.add( it.next() );
		}

		if ( it.hasNext() )
		{
			list.add( it.next() );
		}

		return list;
	}

	/**
	 * @param args java.util.List
	 * @return RefObject
	 */
	public  RefObject refCreateInstance(List args)
	{
		// Checked before anything else, so the rest of this method does not run for Feature.
		if  ( isAbstract() )													// can't instantiate an abstract class
		{
			throw new InvalidCallException( null, null, "Abstract class" );
		}

		if  ( isSingleton() && (___refInstances.size() > 0) )
		{
			throw new AlreadyExistsException( (RefObject) (___refInstances.get(0)) );
		}

		Object instance =  null;

		RefObject o = null;
		try {
			List list = correctConstructorArgs(args);

			// TypeMismatchException propagates unchanged. Any other failure is wrapped in
			// CreateException 2601 with the class name and cause.
			o = (RefObject) Instantiator.getInstantiator()
									.createInstanceByClass(___repository, this, list);

			instance = o;
			if ( instance == null )
			{
				// If the instantiator yields null, a generic MMRObject is used, built from the
				// uncorrected args.
				instance = new MMRObject( ___repository, args );
			}

		} catch( TypeMismatchException tme) {
			throw tme;
		} catch( Exception e) {
			throw new CreateException("2601", new Object[] { this.getClass().getName() , e.toString() } );
		}

		if ( instance == null )
		{
			String argsText = "";
			if ( args != null )
			{
				int index = 0;
				for( Iterator iter= args.iterator(); iter .hasNext();)
				{
					Object arg = iter .next();
					if (    (arg != null)
						 && (arg instanceof String)
					   )
					{
						int len = ((String) arg) .length();
						// Each String argument is cut to 30 characters plus an ellipsis for the
						// error text. For example, a 45-character name shows its first 30
						// characters followed by " ... ".
						if ( len > 30 )
						{
							len = 30;
						}
						if ( len > 0 )
						{
							arg = ((String) arg) .substring(0, len) + " ... ";
						}
					}

					argsText += " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
					++index;
				}
			}

			throw new CreateException("2601", new Object[] { this.getClass().getName() , argsText } );
		}

		// The new instance inherits its instantiator, qualified name and package from this class
		// proxy before it is registered and inserted.
		if ( instance instanceof IMMRObject  )
		{
			((IMMRObject) instance).set___Instantiator(this);
			((IMMRObject) instance).set___QualifiedName( get___QualifiedName() );

			((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
		}

		// instance of a dynamically created class entered into registry
		___refInstances.add( instance );

		List l = new LinkedList();
		l .add( instance );

		// dynamically created instance will be inserted into a repository
		___repository.insertM1(l);

		return (RefObject) instance;
	}

	/**
	* Get all objects of the given class, and all its subclasses.
	* @return Collection The collection of objects.
	*/
	public Collection refAllOfType()
	{
		LinkedList l = new LinkedList();

		RefPackage root = ___repository.getTopLevelPackageM1();

		// Assumes the M2 element is a MofClassImpl. The subtype collection is modified in place to
		// add the class itself.
		MofClassImpl mo = (MofClassImpl) refMetaObject();

		Collection col = mo.allSubtypes();
		col.add(mo);

		Iterator iter = col.iterator();

		while ( iter.hasNext() )
		{
			javax.jmi.model.ModelElement ge = ((javax.jmi.model.ModelElement) iter.next());
			// Each type is looked up by its encoded qualified name; a missing class proxy would
			// give null and fail on refAllOfClass.
			RefClass rc = root.refClass(
										Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())
										);
			Collection c = rc.refAllOfClass();

			if( c != null)
			{
				l.addAll(c);
			}
		}

		return Collections.unmodifiableCollection(l);
	}

	/**
	* Get all objects of the given class. This does not return any objects of subclasses of the given class.
	* @return Collection The collection of objects. May be 0 size but not <code>null</code>.
	*/
	public Collection refAllOfClass()
	{
		return Collections.unmodifiableCollection(___refInstances);
	}

	/**
	 * Construct a RefStruct instance.
	 * @param struct The Struct to be of the constructed RefStruct. This must be the same RefObject object instance as is returned by refMetaObject(). 
	 * getFeatureByName(String).
	 * @param params objects representing the attribute values of the struct. Each object is either null (if the attribute value is unspecified) or is of a type that implements
	 * the Java mapping of the relevant MOF attribute.
	 * @return An instance of a class implementing RefStruct. Returns null if params is inconsistent with struct.
	 */
	public RefStruct refCreateStruct( RefObject struct, List params) throws TypeMismatchException
	{
		if( struct instanceof javax.jmi.model.Classifier )
		{
			return refCreateStruct( ((javax.jmi.model.Classifier) struct) .getName(), params );
		} else {
			throw new InvalidCallException( struct, null, "refCreateStruct()" );
		}
	}


	/**
	 * Construct a RefStruct instance.
	 * @param structName The name of the Struct meta object that is to be the type of the constructed RefStruct. This must be the same as the getName() of an element of 
	 * the Struct
	 * class's refMetaObject().
	 *  getElements().
	 * @param params It is an input parameter which is a collection containing objects representing the attribute values of the struct. 
	 * Each object is either null (if the attribute 
	 * value is unspecified) or is of a type that implements the Java mapping of the relevant MOF attribute.
	 * @return It returns an instance of a class implementing RefStruct on successful creation. Returns null if params is inconsistent with struct.
	 */
	public RefStruct refCreateStruct( String structName, List params) throws TypeMismatchException
	{
		String sn = structName;

			// A name containing a dot after the first character is taken as already qualified;
			// otherwise it is prefixed with this class's qualified name. For example, "Point"
			// becomes qualifiedName + ".Point".
			if ( structName.indexOf('.') > 0 )
			{
				sn = structName;
			} else {
				sn = ___qualifiedName + '.' + structName ;
			}

		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * Get a RefEnum. These instances are unique for each enumName and enumValue combination within a repository. After calling this method, the enum name and value pair
	 * will have a
	 * position in the list returned by the enum type's refAllOfType(). In keeping with the ordering of items in this list, RefEnum includes methods for returning its ordinal
	 * and getting the next instance of its enum type.
	 * @param object If this is an EnumerationType, then it is the enumeration to be of the RefEnum to be returned. If this is an EnumerationClass, then it is the enumeration
	 * to be of the RefEnum to be returned.
	 * @param name The name of an element of the Enumeration. This must be the same as the getName() of an EnumerationLiteral owned by this object's Enumeration class'
	 * refMetaObject().
	 * @return The RefEnum.
	 */
	public RefEnum refGetEnum( RefObject object, String name )
	{
		if( object instanceof EnumerationType )
		{
			return refGetEnum( ((EnumerationType) object).getName(), name );
		} else {
   			// Throws NullPointerException for a null object. A meta object that is not a model
   			// element yields null.
   			RefObject mo = object.refMetaObject();
			if ( mo != null )
			{
				if ( mo instanceof javax.jmi.model.ModelElement )
				{
					String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
					return refGetEnum( nameEnum, name );
				}
			}
		}
		return null;
	}

	/**
	 * Get a RefEnum. These instances are unique for each enumName and name combination within a repository. After calling this method, the enum name and value pair
	 * will have a
	 * position in the list returned by the enum type's refAllOfType(). In keeping with the ordering of items in this list, RefEnum includes methods for returning its ordinal
	 * and getting the next instance of its enum type.
	 * @param enumName The name of an Enumeration meta object.
	 * @param name The name of an element of the Enumeration. This must be the same as the getName() of an EnumerationLiteral owned by this object's Enumeration class'
	 * refMetaObject().
	 * @return The RefEnum is returned.
	 */
	public RefEnum refGetEnum(String enumName, String name)
	{
		// Every call builds a new RefEnumImpl and inserts it into the repository; the null check
		// always passes.
		RefEnumImpl impl =
						new RefEnumImpl(  ___qualifiedName +  "." + enumName,   name );

		if ( impl != null )
		{
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

		return impl;
	}


	//   ========================= Instance handling ============
	//   for internal use only


	public AssociationsContainer get___AssociationsContainer()
	{
		return null; // this is not an association.
	}

	public void deleteInstance(RefBaseObject rbo)
	{
		Collection c;

		c = new  ArrayList(1);
		c.add(rbo);

		// dynamically created instance will be removed from repository
		___repository.deleteM1(c);

		// removed instande of a dynamically created class from registry
		___refInstances.remove(rbo);
	}

	public void deleteInstances()
	{
		// dynamically created instance will be removed from repository
		___repository.deleteM1( refAllOfClass() );

		// removed instances of a dynamically
		// created class from registry
		___refInstances.clear();
	}

	static  Class  classForName(String className)
	{															// try to get the class
		try
		{														// for a given class name
			// A missing class becomes NoClassDefFoundError, an Error. During static initialization
			// this makes the whole class unusable.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
