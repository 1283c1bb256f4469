package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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

public class IBIConditionBasedFilterClassImpl implements Serializable,IMMRObject,IRefClass,IBIConditionBasedFilterClass{
   
	static final long serialVersionUID = -970087368L;

	/**
	 * Uses a lazily cached Class for RefBaseObject, loaded by name. loadClass turns a missing
	 * class into NoClassDefFoundError at class initialization.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(IBIConditionBasedFilterClassImpl.refBaseObjectClass != null
	                                                                                      ? IBIConditionBasedFilterClassImpl.refBaseObjectClass
	                                                                                      : (IBIConditionBasedFilterClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
	/**
	 * Mof ID
	 *
	 */
	protected String ___mofId;

	protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

	protected transient IRepository ___repository;

	/* The model element ref object of the class defintion.
	 *
	 */
	protected transient RefObject ___metaObject;

	/* The composite feature if a composite feature exists.
	 *
	 */
	protected transient RefFeatured ___composite = null;

	/* The instantiator of this object.
	 *
	 */
	protected transient IMMRObject ___instantiator;

	/* the timestamp of the creation date.
	 *
	 */
	 protected String ___createdAt;

	/* the name of the creator.
	 *
	 */
	 protected String ___createdBy;

	/* the timestamp of the last change date.
	 *
	 */
	 protected String ___lastChangedAt;

	/* the name of the last changer.
	 *
	 */
	 protected String ___lastChangedBy;

	/* the release
	 *
	 */
	 protected String ___release;

	/* deprecated flag.
	 *
	 */
	 protected int ___deprecated;

	/* qualified name of the object
	 *
	 */
	 protected String ___qualifiedName;

	 protected String ___qualifiedNameImmediatePackage;

	 protected transient RefPackage ___immediatePackage = null;
     protected transient List ___refInstances = new LinkedList();

	 static Class refBaseObjectClass;

	public IBIConditionBasedFilterClassImpl() {
	
	}

	public IBIConditionBasedFilterClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

    public IBIConditionBasedFilter createIBIConditionBasedFilter()
    {
        // A null list passes through correctConstructorArgs unchanged, so the instance is created
        // with no constructor values.
        return (IBIConditionBasedFilter) refCreateInstance(null);
    }

    public IBIConditionBasedFilter createIBIConditionBasedFilter( String id, String label, String description, boolean active, com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType, com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType relationalOperator)
    {
        // The order must match the position rules in correctConstructorArgs: index 3 is "active".
        // Six values means the list needs no resize.
        ArrayList ___list = new ArrayList( 6);
        ___list.add( id);
        ___list.add( label);
        ___list.add( description);
        ___list.add( new Boolean( active));
        ___list.add( joinType);
        ___list.add( relationalOperator);
        return (IBIConditionBasedFilter) refCreateInstance( ___list);
    }

	private boolean isSingleton()
	{
		return false;
	
	}

	private boolean isAbstract()
	{
		return false;
	
	}

	public String toString()
	{
		return new StringBuffer().append(___qualifiedName).append("::")
								 .append(___mofId)
								 .append(" (")
								 .append(super.toString())
								 .append(") ")
								 .toString();
	}       

	/**
	 *	Returns the <code>RefObject</code> that represents the meta object for the reference object,
	 *	looked up by name in the M2 layer of the repository.
	 *
	 *	@return The meta object representing type information for the object.
	 */
	public RefObject refMetaObject() 
	{
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter",false);
	}
     
	/** 
	 *	Returns the <code>RefPackage</code> which immediately contains the object.
	 *	Returns null if the immediate package is the M1 root package.
	 * 
	 *	@return The immediate package of the instance. 
	 */
	public RefPackage refImmediatePackage() 
	{         
        // A cached package whose qualified name is the M1 root is reported as null. Otherwise the
        // package is resolved once from its qualified name and then cached. If there is no name,
        // or the name is the root, the cache stays null.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals (((IMMRObject) ___immediatePackage).get___QualifiedName ()))
            {
                return null;
            }
        }
        else if ( ___qualifiedNameImmediatePackage != null &&
                  !___qualifiedNameImmediatePackage.equals ("MOF_PACKAGE_M1_ROOT") )
        {
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1 ().refPackage (___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;   
	 
	}
     
	/**
	 *	Returns the outermost <code>RefPackage</code> of the instance.
	 * 
	 *	@return The outermost package of the instance. 
	 */
	public RefPackage refOutermostPackage() 
	{ 
		RefPackage rp = refImmediatePackage();

		// A null immediate package, or one that is the M1 root, means this object is treated as
		// its own outermost package. The cast fails unless this object is also a RefPackage.
		if ( rp == null )
			return (RefPackage) this;
			
		if      ( "MOF_PACKAGE_M1_ROOT".equals (((IMMRObject) rp).get___QualifiedName ()) )
		    return (RefPackage) this;
			
		// Delegates up the chain only when the package is not this object, which stops endless
		// self-recursion. A null result from the parent keeps the immediate package.
		if ( rp != null && !(((RefBaseObject) rp).equals(this)) ) 
		{
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			
			if ( rp_ != null ) 
			{
				rp = rp_;
			}   
		}      
        return rp;
	 
	}
      
  	/**
	 * Return the mof id of the RefBaseObject object.
	 *
	 * @return mofId The mof id of the RefBaseObject object.
	 */
	public String refMofId() 
	{
		return ___mofId;
	}

	/**
	 *	Verifies the constraints of this object with the repository's verifier.
	 *        
	 *@param	deepVerify
	 *				passed on to the verifier.
	 *	@return  <code>java.util.Collection</code>
	 *			the elements violating present constraints.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) 
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	/**
	 *@return	the repository
	 *	
	 */
	public IRepository get___Repository() 
	{
		return ___repository;
	}         
	/**
	 *
	 * 	Sets the repository.
	 *
	 * @param 	repository The repository holding this object.
	 *					         
	 */
	public void set___Repository(IRepository repository) 
	{
		___repository = repository;
	}

	/**
	 *
	 * Returns <code>true</code> if this <code>Object</code> is the same as the <code>obj</code> argument; <code>false</code> otherwise.
	 * <BR>Note: 2 RefBaseObject instances with the same mof id are equal; a String is compared as a mof id.
	 *
	 * @return    <code>true</code> if this <code>Object</code> is the same as the <code>obj</code> argument; <code>false</code> otherwise.
	 */
	public boolean equals(Object other)
	{
		// Equality is by mof id only. A String argument is compared directly as a mof id, so
		// equals is not symmetric with String.equals. Any other type compares against null and
		// returns false. A null ___mofId, as left by the no-argument constructor, throws
		// NullPointerException here and in hashCode.
		String otherMofId = null;

		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else
			if (other instanceof String)
				otherMofId = (String)other;
		return ( ___mofId.equals(otherMofId) );
	}

	/**
	 *
	 * Returns a hash code value for this Object.
	 *
	 * @return A hash code value for this Object.
	 */
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	/**
	 *@return	<code>true</code> if the object has changed, otherwise <code>false</code>
	 *						         
	 */
	public boolean is___Changed()
	{
		return ( ___state == StateEnum.STATE_CHANGED );
	}

	/**
	 *@return	<code>true</code> if the object is new, otherwise <code>false</code>
	 *						         
	 */
	public boolean is___New()
	{
		return ( ___state == StateEnum.STATE_NEW );
	}

	/**
	 *@return	the state of the object
	 *						         
	 */
	public StateEnum get___State()
	{
		return ___state;
	}

	/**
	 *	Changes the state of the object as determined by <code>StateEnum.changeState</code>.
	 *						         
	 */
	public void set___State(StateEnum state)
	{
		// The new state comes from StateEnum.changeState and depends on the current state, so the
		// requested state may not be stored as given.
		___state = StateEnum.changeState(___state,state);
	}

	/**
	 *@return	the generator version
	 *						         
	 */
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt (String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt ()
	{
		 return ___createdAt;
	}

	public void set___CreatedBy (String createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy ()
	{
		 return ___createdBy;
	}

	public void set___LastChangedAt (String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt ()
	{
		 return ___lastChangedAt;
	}

	public void set___LastChangedBy (String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy ()
	{
		 return ___lastChangedBy;
	}

	public void set___Release (String release)
	{
		___release = release;
	}

	public String get___Release ()
	{
		 return ___release;
	}

	public void set___Deprecated (int deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated ()
	{
		 return ___deprecated;
	}

	/**
	 *
	 * 	Sets the immediate composite feature.
	 *
	 * @param 	feature The immediate composite feature.
	 *					         
	 */
	public void set___ImmediateComposite(RefFeatured feature) 
	{
		___composite = feature;
	}
          
	/**
	 *	init the object from the given one.
	 *						         
	 */
	public void ___copy(IMMRObject o)
	{
		// copy the data from o
		___mofId      = o.get___MofId();      
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is not copied from the source; it is always reset.
		___composite  = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release  = o.get___Release();
		___deprecated  = o.get___Deprecated();

		if ( o instanceof IBIConditionBasedFilter )
 		{
		}
	}

	/**
	 *@return	get the mofId of this object
	 *						         
	 */
	public String get___MofId()
	{
		return ___mofId;
	} 

	/**
	 *	Sets the mofId of this object.
	 *						         
	 */
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}                           

	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}                           

	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}                           

	public void set___QualifiedName( String qualifiedName )
	{
		___qualifiedName = qualifiedName;
	}                           

	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}                           

	public void set___ImmediatePackage( RefPackage immediatePackage )
	{
    	// Storing the M1 root is normalized to null, which matches how refImmediatePackage reports
    	// it.
    	if ( immediatePackage != null && 
        	 (((IMMRObject) immediatePackage).get___QualifiedName()).equals ("MOF_PACKAGE_M1_ROOT") )
        {
       		___immediatePackage = null;   
 		}
        else
            ___immediatePackage = immediatePackage;
	}                           

	/**
	 *@return	List of objects in the instantiation chain,
	 * 		an empty list if this instance is not an instantiation.
	 *						         
	 */
	public List get___ListOfInstantiators()
	{
		// The chain is walked from the direct instantiator upward. Each later parent is inserted
		// at the front, so the outermost instantiator ends up first and the direct one last. The
		// list is empty when there is no instantiator.
		List list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() )
		{
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0,parent); // always insert at the first position
		}
		return list;
	}

	/**
	 *	Returns the <code>IMMRObject</code> that is the instantiator of this object or 
	 *  <code>null</code> if no instantiator exists.
	 *						         
	 */
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}                           

	/**
	 *
	 *	Sets the instantiator of this object.
	 *
	 */
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator; 
	}                           

	/**
	 *	@return	whether constraint violations are thrown; always <code>false</code>.
	 */    
	public boolean throwsConstraintViolations()
	{
		return false;
	}

	/**
	 *	Sets the value of the feature named by the given model element.  
	 *        
	 *@param	feature the feature of this object.
	 *@param	value the new value.
	 *                          
	 */
	public void refSetValue(RefObject feature, Object value)
	{
		// A feature that is not a ModelElement is ignored without error, whereas the String
		// overload always throws.
		if ( feature != null && feature instanceof ModelElement )
		{
			refSetValue( ((ModelElement)feature).getName(), value );                                                                                                 
		}
	}

	/**
	 *	Sets the value of the named feature. This class has no settable features,
	 *	so an exception is always thrown.
	 *        
	 *@param	featureName the name of the feature.
	 *@param	value the new value.
	 *                          
	 */
	public void refSetValue(String featureName, Object value)
	{
		// Every name is rejected: a null name gives InvalidNameException and any other name gives
		// InvalidCallException, because this class exposes no features.
		if ( featureName == null ) 
			throw new InvalidNameException(featureName);                                                                                                 
	 
		throw new InvalidCallException(featureName,null,"refSetValue()");
	 
	}
	
	/**
	 *	Gets the value of the feature named by the given model element.  
	 *        
	 *@param	feature
	 *		the feature of this object.
	 *                          
	 *@return	<code>java.lang.Object</code> the value of the specified feature,
	 *		<code>null</code> if the feature is not a model element.
	 */
	public Object refGetValue(RefObject feature)
	{
		if ( feature instanceof ModelElement )
			return refGetValue( ((ModelElement)feature).getName()  );
		return null;
	}     
	
	public Object refGetValue(String attributeName)
	{
		// Same rule as refSetValue: null gives InvalidNameException, and every other name gives
		// InvalidCallException.
		if ( attributeName == null ) 
			throw new InvalidNameException(attributeName);                                                                                                 
	 
		throw new InvalidCallException(attributeName,null,"refGetValue");
	}

	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
	                                    throws RefException
	{
		return null;
	}

	public java.lang.Object refInvokeOperation(java.lang.String operationName, java.util.List arguments)
	                                    throws RefException
	{
		return null;
	}

	// copies the first six arguments; a null fourth argument (active) becomes false
	private List correctConstructorArgs(List args)
	{
		if (args == null)
			return null;

		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) 
		{
			o = i.next();
			// A null "active" is replaced by Boolean false, because a primitive boolean cannot
			// take null. Null values in the other positions are kept as they are.
			if (o == null)
				list.add(new Boolean(false));
			else
				list.add(o);
		}
		if (i.hasNext()) 
			list.add(i.next());
		if (i.hasNext()) 
			list.add(i.next());

		return list;
	}

	/**
	 * Creates an instance through the repository's instantiator and registers it twice: once in
	 * this class's own instance list and once in the repository's M1 store. A
	 * TypeMismatchException passes through unchanged, and any other failure is wrapped in a
	 * CreateException with code "2601" that carries this class name.
	 */
	public RefObject refCreateInstance(List args)
	{
		if ( isAbstract() ) 
			throw new InvalidCallException(null,null,"Abstract class");

		if (isSingleton() && (___refInstances.size() > 0) )
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));

		RefObject o = null;

		try
		{
			// The instantiator gets the normalized copy, but the MMRObject fallback below gets the
			// raw args, so a null "active" value reaches it as null rather than false.
			List list = correctConstructorArgs(args);

			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,
			                                                                    this,
			                                                                    list);
			// If the instantiator returns null, a generic MMRObject is built instead, so the
			// CreateException branch further down can only run if that fallback also yields null.
			if ( o == null )
				o = new MMRObject(___repository,args);

		}
		catch (TypeMismatchException tme)
		{
			throw tme;
		}
		catch (Exception e)
		{
			throw new CreateException( "2601", new Object[]{getClass().getName(),e.toString()} );
		}

		if ( o == null ) 
		{
			// This builds a diagnostic string such as " 0: [java.lang.String] = abc ... " for each
			// argument. Strings are cut to 30 characters, and " ... " is added to every non-empty
			// string, even a short one. A null argument would fail on getClass() here.
			String stra = "";
			if (args != null)
			{
				int i = 0;

				for (Iterator iter = args.iterator(); iter.hasNext();i++)
				{
					Object arg = iter.next();

					// ... denotes that the string was cut
					if (arg != null && arg instanceof String)
					{
						int len =  ((String)arg).length();
						if (len > 30)
							len = 30;

						if (len > 0)
							arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
					}

					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] ").append("= ").append(arg).toString();
				}
			}

			throw new CreateException( "2601", new Object[]{ getClass().getName(), stra } );
		}
                else
                {
        	    // the instantiator, the qualified name and the immediate package
                    // of the new instance are set
                    if ( o instanceof IMMRObject)
                    {
                        ((IMMRObject)o).set___Instantiator( this );
                        ((IMMRObject)o).set___QualifiedName( get___QualifiedName() );                        
                        ((IMMRObject)o).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage() );
                        ((IMMRObject)o).set___ImmediatePackage( get___ImmediatePackage() );
                    }                
                }

                // The instance is recorded locally before it is inserted into the repository.
                // refAllOfClass and deleteInstances both read this list.
                ___refInstances.add(o);
                
                List l = new LinkedList();
                l.add( o );
                ((IRepositoryM1)___repository).insertM1( l );
                
		return o;
	}

	public Collection refAllOfType()
	{
		// all reference instances of the extend of this class
		LinkedList l = new LinkedList();

		// root package
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1 ();

		// The meta object is looked up by name in M2. The cast assumes it is a MofClassImpl. The
		// class itself is added to its subtypes so that its own instances are included.
		MofClassImpl mo = (MofClassImpl)this.refMetaObject();

		// get all subtypes
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);

		// for each subtypes
		for (Iterator iter=col.iterator();iter.hasNext();)
		{
               
			ModelElement ge = (ModelElement)iter.next();
               
			// class
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

			// all of class
			Collection c = rc.refAllOfClass();

			if (c != null)
				l.addAll(c);
		}
              
		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass()
	{
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
	{
		if ( struct instanceof Classifier )
			return refCreateStruct( ((Classifier)struct).getName(), params);
		
		throw new InvalidCallException(struct,null,"refCreateStruct()");
	}
	
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
	{
		String sn = structName;

		// If the struct name is already qualified, use it as is
		if ( structName.indexOf('.') > 0)
			sn = structName;
        else
            sn = new StringBuffer().append( ___qualifiedName).append('.').append(structName).toString();
        	            
		return ((IRepositoryM1)___repository).refCreateStructM1(sn,params);
	}
	
	public RefEnum refGetEnum(RefObject object, String name)
	{                                            
		if ( object instanceof EnumerationType ) 
			return refGetEnum( ((EnumerationType)object).getName(), name);
		
		String nameEnum;
		// If the object is not an EnumerationType, its meta object's name is used instead. The
		// method returns null when there is no usable meta object.
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		
		if ( mo != null && mo instanceof ModelElement) 
		{
			nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum,name);
		}

	return null;
	}

	public RefEnum refGetEnum(String enumName, String name)
	{                                               
		// Every call creates a new RefEnumImpl and inserts it into M1. The null check that follows
		// is always true.
		RefEnum impl = new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

		if ( impl != null ) 
		{
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		} 
	
	return impl;

	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/**
	 * deleteInstance
	 *
	 * @param rbo
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		// The repository delete runs before the local list is updated. If deleteM1 throws, the
		// instance stays listed.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove( rbo );
	}

	/**
	 * deleteInstances
	 */
	public void deleteInstances()
	{
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		// deleteM1 receives the unmodifiable view of the same list, so the list is cleared only
		// after the repository call returns.
		___refInstances.clear();
	}
     
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch ( ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
