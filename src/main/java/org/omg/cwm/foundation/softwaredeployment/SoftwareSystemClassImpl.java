package org.omg.cwm.foundation.softwaredeployment;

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

/**
 * Simple implementation of the SoftwareSystemClass interface, that
 * uses a List for the storage of the instances of the class.
 *
 */
public class SoftwareSystemClassImpl
    implements Serializable, 
	       IMMRObject, 
	       IRefClass,
	       SoftwareSystemClass
{
    public SoftwareSystemClassImpl()
    {
    }
    

    /**
     *
     * @param repository the repository the class belongs to
     */
    public SoftwareSystemClassImpl(IRepository repository)
    {
        ___repository    = repository;
        ___mofId         = Repository.createMofId();
    }

    /**
     * creates an instance of the class.
     */
    public SoftwareSystem createSoftwareSystem()
    { 
	// A null argument list is passed through unchanged, so correctConstructorArgs returns null and
	// the instantiator receives no constructor values.
	return (SoftwareSystem) refCreateInstance(null);
    }
    
    /**
     * creates an instance of the class with the given attribute values.
     */
    public SoftwareSystem createSoftwareSystem(String name,
					       VisibilityKind visibility,
					       boolean isAbstract,
					       String type,
					       String subtype,
					       String supplier,
					       String version)
    { 
	// The order of the values is the order in which correctConstructorArgs reads them: name,
	// visibility, isAbstract, type, subtype, supplier, version.
	ArrayList  values  = new ArrayList(7);	
	values.add(name);
	values.add(visibility);
	// The primitive is boxed because the list holds objects; a null in this slot is later replaced
	// by false.
	values.add(new Boolean(isAbstract));
	values.add(type);
	values.add(subtype);
	values.add(supplier);
	values.add(version);
	return (SoftwareSystem) refCreateInstance(values);
    }
    /**
     * Always false, so the single-instance check in refCreateInstance never throws for this class.
     */
    private boolean isSingleton()
    { 
	return false;
    }
	
    /**
     * Always false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract()
    { 
	return false;
    }
	

    /***
     * returns a human readable format of the object
     */
    public String toString()
    {
        return new StringBuffer()
	    .append(___qualifiedName)
	    .append("::")
	    .append(___mofId)
            .append(" (")
	    .append(super.toString())
            .append(") ")
            .toString();
    }

    /**
     * returns the meta object of the class.
     * @return the M2 element describing SoftwareSystem
     */
    public RefObject refMetaObject()
    {
	// The lookup is by the fixed M2 qualified name, not by this object's own qualified name, so
	// every instance of this class resolves to the same meta object.
	return ___repository.selectM2ByName( "org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystem", false);

    }

    /**
     * the package, immediately containing the class.
     */
    public RefPackage refImmediatePackage()
    {
	// A cached package is kept, except that the M1 root package is reported as null, as if there
	// were no enclosing package.
	if ( ___immediatePackage != null )
	{
	    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
		return null;
	}
	else
	{
	    // The package is resolved lazily by name only when nothing is cached and the name is not
	    // the M1 root; the result is cached for later calls.
	    if ( ___qualifiedNameImmediatePackage != null &&
		 ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
	    {
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	    }
	}
	return ___immediatePackage;
    }

    /**
     * outermostPackage() is usually the top-level package that
     * contains a class.
     */
    public RefPackage refOutermostPackage()
    {
        // The result is the M1 top-level package when this class proxy has no enclosing package or
        // only the M1 root.
        RefPackage  rp;
 
        rp = this.refImmediatePackage();
 
	/*
	 * If there is not an outer RefPackage then the M1 top-level package is the outermost package
	 */
         if ( rp == null )
         {
	     return ___repository.getTopLevelPackageM1();
         }
	/*
	 * Real Rootpackage is the JMI default package
	 */
	 if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
	 {
	     return ___repository.getTopLevelPackageM1();
	 }
       /*
        * Ask the immediate package for its outermost package
	*/
	if ( ( rp != null ) && !rp.equals(this) )
        {
            RefPackage  inner;
 
            inner = rp.refOutermostPackage();
            if ( inner != null )
                rp = inner;
        }
        return rp;
    }

    /**
     * returns the MOF id of this type of instance
     */
    public String refMofId()
    {
        return ___mofId;
    }
    /**
     * the list of constraints (OCL invariants), which were violated,
     * or null, if no constraints were violated when checking.
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
    }

	

	/**
	 * returns the repository interface for this repository.
	 */
	public IRepository get___Repository()
    {
		return ___repository; 
	}
	/**
	 * 	sets the Repository 
	 * 
	 * @param 	repository reference to the Repository
	 * @return	void
	 */
    public void set___Repository(IRepository repository)
    {
    	___repository = repository;
    }
	/**
     * compares whenether two objects refer to the same instance.
     * 
     * @param   other   the object, which should be compared
     * @return  true if the objects refer to the same instance
     */	
    public boolean equals(Object other)
    {
        // Objects are equal by MOF id, and a plain String holding the id also counts as equal; any
        // other type compares against null and is unequal.
        String otherMofId = null;

        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject) other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        // This throws a NullPointerException when the no-argument constructor was used and no MOF
        // id was set.
        return ___mofId.equals(otherMofId);
    }
    /**
     * computes a hashcode based on the MOF id
     */
    public int hashCode()
    {
        // The hash code matches equals because both use only the MOF id; changing the id through
        // set___MofId while the object sits in a hash collection strands it there.
        return ___mofId.hashCode();
    }

	/**
	 * Check if the current instance was changed 
	 * 
	 * @return	true if the instance was changed otherwise false.
	 */
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED; 
	}
	/**
	 * Check if the instance is new.
	 * 
	 * @return	true if the instance is new otherwise false.
	 */
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}
	/**
	 * 	Returns the current state of the instance 
	 * 
	 * @return	the current state
	 */
    public StateEnum get___State()
    {
		return ___state; 
    }
	/**
	 * 	sets the new States and calculates the resulting state
	 * @param 	state	the new state
	 * @return	void
	 */
    public void set___State(StateEnum state)
    {
    	// The new state is combined with the current one by StateEnum.changeState instead of
    	// overwriting it, so the order of the calls affects the result.
    	___state = StateEnum.changeState(___state, state);;
	}
	/**
	 * Returns the version of the used generator
	 * 
	 * @return	The generator version
	 */	
    public String get___GeneratorVersion()
    { 
		return ___generatorVersion;
    }
	/**
	 * Set the time, when the object was created
	 * 
	 * @param createdAt	time
	 */
    public void set___CreatedAt(String createdAt)
    { 
		this.___createdAt = createdAt;  
    }
	/**
	 * Returns the time, when the object was created 
	 *
	 * @return	time when the object was created
	 */
    public String get___CreatedAt()
    { 
		return ___createdAt; 
    }
	/**
	 * Sets the name who creates the MOFIDEntry. 
	 *
	 * @param createdBy	name who created the MOFIDEntry
	 */
    public void set___CreatedBy(String createdBy)
    { 
		this.___createdBy = createdBy;  
    }
	/**
	 * Returns the name who creates the Provider Class.
	 *
	 * @return	name who created the Provider Class
	 */
    public String get___CreatedBy()
    { 
		return ___createdBy; 
    }
	/**
	 * Sets the time of the last modification of the MOFIDEntry. 
	 *
	 * @param lastChangedAt	the time of the last modification
	 */
    public void set___LastChangedAt(String lastChangedAt)
    { 
		this.___lastChangedAt = lastChangedAt;  
    }
	/**
	 * Returns the time when the MOFIDEntry was last modified.
	 *
	 * @return	time when the model object was last modified
	 */
    public String get___LastChangedAt()
    { 
		return ___lastChangedAt; 
    }
	/**
	 * sets the name who changed the MOFIDEntry. 
	 *
	 * @param lastChangedBy	name who changed the MOFIDEntry
	 */
    public void set___LastChangedBy(String lastChangedBy)
    { 
		this.___lastChangedBy = lastChangedBy;  
    }
	/**
	 * returns the name who changed the MOFIDEntry. 
	 *
	 * @return	name who changed the MOFIDEntry
	 */
    public String get___LastChangedBy()
    { 
		return ___lastChangedBy; 
    }
	/**
	 * sets the Release.
	 *
	 * @param release	the Release
	 */
    public void set___Release(String release)
    { 
		this.___release = release;  
    }
	/**
	 * returns the Release.
	 * 
	 * @return	Release
	 */
    public String get___Release()
    { 
		return ___release; 
    }
	/**
	 * sets "if the element is marked for deletion by a transaction"  
	 *
	 * @param deprecated	true if element is marked for deletion otherwise false
	 */
    public void set___Deprecated(int deprecated)
    { 
		this.___deprecated = deprecated; 
    }
	/**
	 * returns "if the element is marked for deletion by a transaction"  
	 * @return	true if element is marked for deletion otherwise false
	 */
    public int get___Deprecated()
    { 
		return ___deprecated; 
    }
	/**
	 * sets the immediate composite of the instance
	 * 
	 * @param	feature	the immediate composite
	 */
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}
    /**
	 * Copy all properties from the parameter to this object
	 *
	 * @param 	IMMRObject o	the source	 
	 */
	public void ___copy(IMMRObject o)
	{
    	// The MOF id and repository are taken over from the source, so after copying, equals and
    	// hashCode treat this object as the same instance as the source.
    	this.___mofId                       = o.get___MofId();
    	this.___repository                  = o.get___Repository(); 
		this.___qualifiedName               = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage            = o.get___ImmediatePackage();
		/*
		 * clear the reference to the composite
		 */
		this.___composite                   = null;
		this.___createdAt                   = o.get___CreatedAt();
		this.___createdBy                   = o.get___CreatedBy();
		this.___lastChangedAt               = o.get___LastChangedAt();
		this.___lastChangedBy               = o.get___LastChangedBy();
		this.___release                     = o.get___Release();
		this.___deprecated                  = o.get___Deprecated();
		if ( o instanceof SoftwareSystem )
		{
		}
    }
	/**
	 * 	returns the MofId of the current object
	 * 
	 * @return	the MofId
	 */
    public String get___MofId()
    { 
		return ___mofId;
    }
	/**
	 * 	sets the MofId of the current object
	 * 
	 * @param	mofId	the new MofId
	 */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }
	/**
	 * returns the qualified name of the MOF element
	 *
	 * @return	the qualified name
	 */
    public String get___QualifiedName()
    { 
		return ___qualifiedName; 
    }
	/**
	 * returns the qualified name name of the package of the MOF element.
	 *
	 * @return	the qualified  name of the package of the MOF element
	 */
    public String get___QualifiedNameImmediatePackage()
    { 
		return ___qualifiedNameImmediatePackage; 
    }
	/**
	 * 	"get" method for the immediate package of the current instance
	 *
	 * @return	the Immediate package
	 */
    public RefPackage get___ImmediatePackage()
    {  
		return ___immediatePackage; 
    }
	/**
	 * 	"set" method for the qualified name of the MOF Element
	 *
	 * @param	qualifiedName	the qualified name
	 */
    public void set___QualifiedName(String qualifiedName)
    { 
		this.___qualifiedName = qualifiedName;  
    }
	/**
	 * 	"set" method for the qualified name of the package of the MOF element
	 * 
	 * @param qualifiedNameImmediatePackage	the qualified name of the package of the
	 *                                      current instance
	 */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;  
    }
	/**
	 * 	"set" method for the immediate package of the current instance 
	 * 
	 * @param	immediatePackage
	 */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat
        // it as having no enclosing package.
        if ( 
        	immediatePackage != null &&
		 	((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")
           ) 
        {
			this.___immediatePackage = null;  
		} 
		else 
		{
  			this.___immediatePackage = immediatePackage; 
 		}      
    }
	/**
	 * 	returns the complete list of Instantiators, starting from the
	 * one of the current object and continues to its parent until
	 * the parent is "null" again.
	 *
	 * @return List of instantiators
	 */
    public List get___ListOfInstantiators()
    {  
		// The chain is built outermost first: each step inserts its parent at index 0. For a chain
		// A whose instantiator is B, with B's instantiator C, the result is [C, B].
		ArrayList list = new ArrayList( 1 );

		IMMRObject parent = get___Instantiator();
		while ( parent != null )
		{
			if ( list.size() == 0 )
			{
				list.add( parent );
			}
			else
			{ 
				list.add( 0, parent );
			}
			parent = parent.get___Instantiator();
		}
		return list;
    }
	/**
	 * returns the instantiator of current object.
	 *
	 * @return	the instantiator
	 */
     public IMMRObject get___Instantiator()
     { 
		return ___instantiator; 
     }
	/**
	 * sets the instantiator of current object.
	 *
	 * @param	instantiator	the new instantiator
	 */
    public void set___Instantiator(IMMRObject instantiator)
    { 
		___instantiator = instantiator; 
    }
	/**
	 * returns "true" if "throws InvalidCallExceptions"		
	 *
     * @return true if throws InvalidCallExceptions
	 */
    public boolean throwsConstraintViolations() 
    { 
		return true; 
    }
	/**
     * set the value of the named feature.
     * 
     * @param feature the feature
     * @param value   the new value of the feature
     */
    public void refSetValue(RefObject feature, Object value)
    {
        // Features that are not a ModelElement, including null, are ignored without an error.
        if ((feature != null) && (feature instanceof ModelElement))
            refSetValue (((ModelElement) feature).getName(), value);
    }

    /**
     * set the value of the named feature.
     * 
     * @param featureName   the name of the feature
     * @param value         the new value of the feature
     */
    public void refSetValue(String featureName, Object value)
    {
        // Every non-null name ends in InvalidCallException, because this class object has no
        // settable features.
        if (featureName == null)
            throw new InvalidNameException (featureName);
        throw new InvalidCallException (featureName, null, "refSetValue()");
    }

    /**
     * get the value of the named feature.
     * 
     * @param feature the feature
     * @return value of the feature
     */
	public Object refGetValue(RefObject feature)
	{ 
		// Features that are not a ModelElement yield null rather than an exception.
		if (feature instanceof ModelElement)
		{
			return refGetValue( ((ModelElement)feature).getName() );
		}
		else
		{
			return null;
		}
	}
	/**
	 * get the value of the named feature.
	 * 
	 * @param featureName   the name of the feature
	 * @return  value of the feature
	 */
	public Object refGetValue(String featureName)
	{ 
		if (featureName == null) 
			throw new InvalidNameException ( featureName);
		// No feature is readable here, so every non-null name throws.
		throw new InvalidCallException ( featureName, null, "refGetValue");
	}
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException 
    {
	return null;
    }
    
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException 
    {
	return null;
    }
	/**
	 * The first seven arguments are copied in order, and only a null third argument, isAbstract,
	 * is replaced by false. Extra arguments are dropped, and a shorter list stays short, so two
	 * arguments give a list of two.
	 */
	private List correctConstructorArgs( List args )
	{
		if ( args == null ) return null;
		
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();

		if ( i.hasNext() )
		{
			o = i.next();
			if ( o == null )
				list.add( null );
			else
				list.add( o );
		}
		if ( i.hasNext() )
		{
			list.add( i.next() );
		}
		if ( i.hasNext() )
		{
			o = i.next();
			if ( o == null )
				list.add( new Boolean( false ) );
			else
				list.add( o );
		}
		if ( i.hasNext() )
		{
			list.add( i.next() );
		}
		if ( i.hasNext() )
		{
			list.add( i.next() );
		}
		if ( i.hasNext() )
		{
			list.add( i.next() );
		}
		if ( i.hasNext() )
		{
			list.add( i.next() );
		}
		return list;
	}
	
	/**
	 * creates a new instance of this class. If args is not
	 * null, the arguments will be passed to the constructor.
	 * 
     * @return the new instance
     */
    public RefObject refCreateInstance(List args)
    {
        if ( isAbstract() ) throw new InvalidCallException( null, null, "Abstract class" );
             
        // The single-instance rule is checked before creation so that no second object reaches the
        // repository.
        if ( isSingleton() && ___refInstances.size() > 0 )
        {
        	throw new AlreadyExistsException( (RefObject)___refInstances.get( 0 ) );
        }
		RefObject o = null;
		/*
        * Try to instantiate this class.            
        */
        Object created = null;
        try
        {
        	List list = correctConstructorArgs( args );
        	// A null result from the instantiator falls back to a generic MMRObject built from the
        	// uncorrected args.
        	created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list );
        	if ( created == null )     
        	{
				created = new MMRObject( ___repository, args );
			}
		}
        catch ( TypeMismatchException tme )
        {
            // TypeMismatchException is rethrown as it is; any other failure is wrapped in
            // CreateException with message code 2601.
            throw tme;
        }
       	catch (Exception e) 
        {
	    	throw new CreateException( "2601" , new Object[] { getClass().getName(), e.toString() } );
        }

        // Because the fallback above assigns an object, this branch only runs if that object is
        // null; it lists each argument for the error message.
        if ( created == null )
        {
        	String argsText = "";
        	if ( args != null )
        	{
       	 		int i = 0;
        	        	for ( Iterator iter = args.iterator(); iter.hasNext(); )
        	        	{
		    	Object arg = iter.next();
		    	// Non-empty strings are cut to at most 30 characters and marked with " ... ", so a
		    	// 50-character name shows its first 30 characters.
		    	if ( arg != null && arg instanceof String )
		    	{
		    		int len = ( (String)arg ).length();
		    		if ( len > 30 ) len = 30;
		    		if ( len > 0 )
		    		{
		    			arg = new StringBuffer()
		    				.append( ( (String)arg ).substring( 0, len ) )
		    				.append( " ... " )
		    				.toString();
		    		}
		    	}
		    	argsText = new StringBuffer()
		    		.append( argsText )
		    		.append( " " )
		    		.append( i )
		    		.append( ": [" )
		    		.append( arg.getClass().getName() )
		    		.append( "] = " )
		    		.append( arg )
		    		.toString();
		    	i++;
			}
		}
	    	throw new CreateException( "2601" , new Object[] { getClass().getName(), argsText } );
	}
        /*
        * Set the instantiator references in the created object, if it is an IMMRObject.
        */
        if ( created instanceof IMMRObject )
	{
	    ((IMMRObject)created).set___Instantiator(this);
            ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
	}
        // The instance is recorded locally before it is inserted into the repository, so
        // refAllOfClass already includes it if the insert fails.
        ___refInstances.add(created);
		java.util.List l = new java.util.LinkedList(); 		
		l.add (created);
		___repository.insertM1(l);		
        return (RefObject)created;
    }

    /**
     * allOfType() returns all instances of this class and all it's
     * subclasses in the current extent.
     */
    public Collection refAllOfType()
    {
		LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        // The meta object is added to the collection returned by allSubtypes, so that collection
        // must be modifiable.
        Collection col = mo.allSubtypes();
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext();) 
        {
    		ModelElement ge = (ModelElement)iter.next();
	    	// Each type is looked up under its encoded qualified name, and a type with no class
	    	// proxy causes a NullPointerException on rc.
	    	RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ));
		
	    	Collection c = rc.refAllOfClass();
	    	if ( c != null )
	    	{
				l.addAll( c );
			}
		}
		// The caller gets a read-only snapshot that later creations do not change.
		return Collections.unmodifiableCollection(l);
    }
    /**
     * allOfClass() returns all instances created directly from this class
     * in the current extent.
     * 
     * @return a Collection with all instances
     */
    public Collection refAllOfClass()
    {
		// This is a read-only live view, so it reflects later creations and deletions.
		return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * creates a new struct instance with the given struct type.
     * 
     * @param userDefinedType the user defined struct type
     * @param s the list of field settings with the order defined by the
     *        model.
     * @throws InvalidCallException if type is not a structure type.
     */
    public RefStruct refCreateStruct(RefObject userDefinedType, List s) throws TypeMismatchException
    {
        if (userDefinedType instanceof Classifier)
	    return refCreateStruct(((Classifier) userDefinedType).getName(), s);
        throw new InvalidCallException(userDefinedType, null, "refCreateStruct()");
    }
    /**
     * creates a new struct instance with the type given by its name.
     * 
     * @param structName the name of the struct type
     * @param s the list of field settings with the order defined by the
     *        model.
     */
    public RefStruct refCreateStruct(String structName, List s) throws TypeMismatchException
    {
	/*
	 * Names without a package part are qualified with the name of this class.
	 */

	String sn = structName;
	// A dot at index 0 does not count as a package part, so ".X" is also prefixed with this
	// class's qualified name.
	if (structName.indexOf('.') > 0) 
	    sn = structName;
	else
	{
	    sn = new StringBuffer()
		.append(___qualifiedName)
		.append('.')
		.append(structName)
		.toString();
	}
        return ___repository.refCreateStructM1(sn, s);
    }

    /**
     * get an enum instance identified by the enumeration literal
     * name.  The object should be the RefObject representation
     * of the meta object enumeration type of the enum.
     */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        if (object instanceof EnumerationType)
	    return refGetEnum(((EnumerationType) object).getName(), name);
		// Objects other than an EnumerationType are resolved through the name of their meta
		// object; a null meta object or one that is not a ModelElement yields null.
		RefObject mo = object.refMetaObject();
		if ( mo != null && mo instanceof ModelElement ) 
		{
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name );
		}
		return null;
    }

    /**
     * get an enum instance identified by the enumeration literal
     * name.  The enumeration name is qualified with the name of
     * this class.
     */
    public RefEnum refGetEnum(String enumName, String name)
    {

		// Each call creates a new enum object and inserts it into the repository, so repeated
		// calls for the same literal add repeated entries.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if ( impl != null )
		{
			java.util.List l = new java.util.LinkedList(); 		
			l.add (impl);
			___repository.insertM1(l);		
		}
		return impl;
    }
    /**
     * 
     * @return always null, the class has no associations container
     */
    public AssociationsContainer get___AssociationsContainer()
    {
    	return null;
    }
    /**
     * deletes a single reference of an instance.
     */
    public void deleteInstance(RefBaseObject rbo)
    {
	// The repository is updated first, then the local list; an exception from deleteM1 leaves the
	// instance listed.
	java.util.Collection collection = new java.util.ArrayList(1);
	collection.add(rbo);
	___repository.deleteM1(collection);
	___refInstances.remove(rbo);
    }
    
    /**
     * deletes all references from the repository.
     */
    public void deleteInstances()
    {
	// The view passed to deleteM1 is live, so it must not be cleared before the repository has
	// read it.
	___repository.deleteM1(refAllOfClass());
	___refInstances.clear();
    }

    static Class classForName(String cls)
    {
	try
	{
	   return Class.forName(cls);
	}
	catch (ClassNotFoundException e)
	{
	   // A missing class becomes an Error, so a missing RefBaseObject makes class initialisation
	   // fail.
	   throw new NoClassDefFoundError(e.getMessage());
	}
    }


    //----------------------------------------------------------------------
    //--	variables
    //----------------------------------------------------------------------
    final static long serialVersionUID = 430866818L;
    /**
     * Location is used for trace and log output.
     */
    protected final static Location ___location =
	Utilities.getUtilities().getLocation((SoftwareSystemClassImpl.refBaseObjectClass != null ? SoftwareSystemClassImpl.refBaseObjectClass
										 : (SoftwareSystemClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));
	/**
	 * the MOF id of the object
	 */
     protected String 					___mofId;
	/**
	 * the state of the instance 
	 */
    protected transient StateEnum	 		___state = StateEnum.STATE_NEW;
	/**
	 * the version of the Provider Class Artifact
	 */
    protected final String             ___generatorVersion	= "1.1.1";
	/**
	 * the repository the object belongs to
	 */
    protected transient IRepository       ___repository;
    /**
	 * the metaobject of this instance
	 */
    protected transient RefObject ___metaObject;
	/**
	 * the immediate composite of the current object
	 */
    protected transient RefFeatured       ___composite                = null;
    /**
     * the instantiator of the current object
     */
    protected transient IMMRObject        ___instantiator;  
	/**
	 * the time, when the object was created
	 */
    protected String					___createdAt;
    /**
	 * the name who created the object
	 */
    protected String					___createdBy;
	/**
	 * the time, when the object was modified
	 */
    protected String					___lastChangedAt;
	/**
	 * the name who changed the object
	 */
    protected String					___lastChangedBy;
    /**
	 * the release number
	 */
    protected String					___release;
    /**
	 * true if the object is "deprecated"
	 */
    protected int					___deprecated;
    /**
	 * the Qualified name of the element
	 */
    protected String					___qualifiedName;
    /**
	 * the Qualified name of the immediate package 
	 */
    protected String					___qualifiedNameImmediatePackage;
    /**
	 * the immediate package
	 */
    protected transient RefPackage        ___immediatePackage         = null;
    /**
	 * the instances created directly from this class
	 */
    protected transient List          ___refInstances = new LinkedList();
    static Class refBaseObjectClass;
 };
