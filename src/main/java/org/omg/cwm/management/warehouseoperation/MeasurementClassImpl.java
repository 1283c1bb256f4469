package org.omg.cwm.management.warehouseoperation;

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

public class MeasurementClassImpl implements
					  Serializable,
					  IMMRObject,
					  IRefClass,
					  MeasurementClass
{
    static final long serialVersionUID = 2023812988L;

    protected static final Location ___location =
	Utilities.getUtilities().getLocation((MeasurementClassImpl.refBaseObjectClass != null ?
	MeasurementClassImpl.refBaseObjectClass :
	(MeasurementClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))));	protected String  ___mofId;
    protected transient com.sap.ip.mmr.StateEnum          ___state         = StateEnum.STATE_NEW ;
    protected final     String                ___generatorVersion = "1.1.1";

    protected transient IRepository           ___repository ;
    protected transient RefObject             ___metaObject ;
    protected transient RefFeatured           ___composite = null ;
    protected transient IMMRObject            ___instantiator ;

    protected           String                ___createdAt ;
    protected           String                ___createdBy ;
    protected           String                ___lastChangedAt ;
    protected           String                ___lastChangedBy ;
    protected           String                ___release ;
    protected           int                   ___deprecated ;
    protected           String                ___qualifiedName;
    protected           String                ___qualifiedNameImmediatePackage;

    protected transient RefPackage            ___immediatePackage = null ;
    protected transient List                  ___refInstances;
    /**
     * Default constructor.
     *
     */	public MeasurementClassImpl()
    {
	super();
	___refInstances = new LinkedList();
    }

    /**
     * Constructor initializing a MMRObject with a repository.
     *
     */
    public MeasurementClassImpl( IRepository repository )
    {
	super();
	___refInstances = new LinkedList();
	___repository = repository;
	___mofId = Repository.createMofId();
    }

    //
    // Invoking refCreateInstance()
    //

    public Measurement createMeasurement()
    {
	return ( Measurement ) refCreateInstance( null );
    }

    //
    // Invoking refCreateInstance()
    //

    /**
     *Returns a new instance of the class, created with the given initial values.<p>If
     * this class is abstract then a <code>InvalidCallException</code> is thrown. If the
     * class is a singleton class and an instance of the class already exists then an
     * <code>AlreadyExistsException</code> is thrown.
     */
    public Measurement createMeasurement( String name, VisibilityKind visibility, float value, String unit, String type, String creationDate, String effectiveDate )
    {
	ArrayList ___list = new ArrayList( 7 );
	___list.add( name    );
	___list.add( visibility    );
	___list.add( new Float( value )    );
	___list.add( unit    );
	___list.add( type    );
	___list.add( creationDate    );
	___list.add( effectiveDate    );
	return	( Measurement ) refCreateInstance( ___list )	;
    }/**
     * NOT intended to be a public method for customers
     *
     */

    private boolean isSingleton() // TODO use this flag 
    {
       return  false;
    }

    /**
     * NOT intended to be a public method for customers
     *
     */
    private boolean isAbstract() // TODO use this flag 
    {
       return  false;
    }

    public String toString()
    {
        return new StringBuffer()
		  .append(___qualifiedName)
		  .append("::")
		  .append(___mofId)
		  .append(" (")
		  .append(super.toString())
		  .append(") ")
		  .toString() ;
    }

    /**
     *Returns the meta object of the class.<p>
     *
     */
    public RefObject refMetaObject()
    {
		return ___repository.selectM2ByName(
		"org.omg.cwm.management.WarehouseOperation.Measurement", false);    }

    /**
     *Getter method for the reference property refImmediatePackage.<p>
     *
     */
    public RefPackage refImmediatePackage()
    {
        if ( ___immediatePackage != null )
        {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                    return null;
            }
        }
        else if ( ___qualifiedNameImmediatePackage != null
           && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
	 	{
	 		___immediatePackage =  ( ___repository.getTopLevelPackageM1() ).refPackage(___qualifiedNameImmediatePackage);
	 	}
        return ___immediatePackage ;
    }    /**
     *<p>Returns the outermost package containing this object as an immediate component. If
     * this is a package proxy itself then the same package is returned.
     *
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage() ;
        // With no package, or directly under the M1 root, the M1 top-level package is returned.
        if ( rp == null )
        {
            return ___repository.getTopLevelPackageM1() ;
        }
	    else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
	    {
		      return ___repository.getTopLevelPackageM1();
	    }        RefPackage outer ;
        if ( rp != null && ! rp.equals( this ) )
        {
            outer = rp.refOutermostPackage() ;
            if ( outer != null )
            {
                rp = outer ;
            }
        }
        return rp ;
    }    /**
     *Getter method for the reference property refMofId.<p>
     *Returns an 'internal identifier' for this object.
     *
     */
    public String refMofId()
    {
        return ___mofId ;
    }    /**
     *Verifies the constraints applicable for the MOF-defined class. Invokes constraint
     * verification for all component objects if 'deepVerify' is true.
     *
     */
    public Collection refVerifyConstraints( boolean deepVerify )
    {
        Verifyer v = Verifyer.createVerifyer() ;
        return v.refVerifyConstraints( this, deepVerify ) ;
    }    /**
     * Getter for the ___repository
     *
     * @return the ___repository
     *
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }    /**
     * Setter for the ___repository
     *
     * @param reposiory the ___repository to set
     *
     */
    public void set___Repository( IRepository reposiory )
    {
        this.___repository = reposiory;
    }
    public boolean equals( Object other )
    {
        String otherMofId = null ;
        if ( other instanceof RefBaseObject )
        {
            otherMofId = ((RefBaseObject)other).refMofId() ;
        }
        else
        if ( other instanceof String )
        {
            otherMofId = (String) other ;
        }
        return ___mofId.equals( otherMofId );
    }
  public int hashCode()
  {
    return ___mofId.hashCode();
  }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED ;
    }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW ;
    }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public StateEnum get___State()
    {
        return ___state;
    }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public void set___State(StateEnum state)
    {
        ___state = StateEnum.changeState( ___state, state) ;
    }
        /**
     * NOT intended to be a public method for customers
     *
     */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion ;
    }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___CreatedAt()
   {
     return ___createdAt;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public void set___CreatedBy(String createdBy)
   {
     ___createdBy = createdBy;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___CreatedBy()
   {
     return ___createdBy;
   }/**
   * NOT intended to be a public method for customers
   *
   */
   public void set___LastChangedAt(String lastChangedAt)
   {
     ___lastChangedAt = lastChangedAt;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___LastChangedAt()
   {
     return ___lastChangedAt;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public void set___LastChangedBy(String lastChangedBy)
   {
     ___lastChangedBy = lastChangedBy;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___LastChangedBy()
   {
     return ___lastChangedBy;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public void set___Release(String release)
   {
     ___release = release;
   }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___Release()
   {
     return ___release;
   }
   /**
    * NOT intended to be a public method for customers
    *
    */
    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public int get___Deprecated()
    {
        return ___deprecated;
    }
    /**
     * NOT intended to be a public method for customers
     *
     */
    public void set___ImmediateComposite( RefFeatured feature)
    {
        ___composite = feature;
    }
	public void ___copy( IMMRObject o )
	{
        ___mofId = o.get___MofId() ;
        ___repository = o.get___Repository() ;
        ___qualifiedName = o.get___QualifiedName() ;
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage() ;

        ___immediatePackage = o.get___ImmediatePackage() ;
        ___composite     = null ;
        ___createdAt     = o.get___CreatedAt() ;
        ___createdBy     = o.get___CreatedBy() ;
        ___lastChangedAt = o.get___LastChangedAt() ;
        ___lastChangedBy = o.get___LastChangedBy() ;
        ___release       = o.get___Release() ;
        ___deprecated    = o.get___Deprecated() ;
		if( o instanceof Measurement )
		{
		};}
  /**
   * NOT intended to be a public method for customers
   *
   */
  public String get___MofId()
  {
   	return ___mofId;
  }/**
   * NOT intended to be a public method for customers
   *
   */
  public void set___MofId( String mofId )
  {
   	this.___mofId = mofId;
  }
  /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___QualifiedName()
   {
          return ___qualifiedName;
   }
      /**
   * NOT intended to be a public method for customers
   *
   */
   public String get___QualifiedNameImmediatePackage()
   {
          return ___qualifiedNameImmediatePackage;
   }
   /**
    * NOT intended to be a public method for customers
    *
    */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage ;
    }/**
   * NOT intended to be a public method for customers
   *
   */
  public void set___QualifiedName( String qualifiedName )
  {
        this.___qualifiedName = qualifiedName;
  }
        /**
   * NOT intended to be a public method for customers
   *
   */
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
  {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
   /**
    * NOT intended to be a public method for customers
    *
    */
    public void set___ImmediatePackage( RefPackage immediatePackage )
    {
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
         	this.___immediatePackage = null;
        }
        else
        {
        this.___immediatePackage = immediatePackage;
        }
    }
    public List get___ListOfInstantiators()
    {
        List list = new ArrayList(1) ;
        for ( IMMRObject parent = get___Instantiator() ;
            parent != null ;
            parent = parent.get___Instantiator() )
        {
            if ( list.size() == 0 )
            {
                list.add( parent ) ;
            }
            else
            {
                list.add( 0, parent ) ;
            }
        }
        return list ;
    }
    /**
	 * Returns the instantiator.
	 *
	 * @return The instantiator.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	/**
	 * Sets the instantiator for an object.
	 *
	 * @param instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
    public boolean throwsConstraintViolations()
    {
        return true;
    }    /**
     *Sets the value of 'feature'.
     *
     */
    public void refSetValue( RefObject feature, Object value )
    {
        if( feature != null && feature instanceof javax.jmi.model.ModelElement )
        {
            refSetValue( ( ( javax.jmi.model.ModelElement ) feature ).getName(), value );
        }
    }    /**
     *Sets the value of what 'featureName' indicates.
     *
     */
    public void refSetValue( String featureName, Object value )
    {
       if( featureName == null ) { throw new InvalidNameException( featureName ); }

        throw new InvalidCallException( featureName, null, "refSetValue()" );
    }
    /**
     *Returns the value of 'feature'.
     *
     */
    public Object refGetValue( RefObject feature )
    {
        if ( feature instanceof javax.jmi.model.ModelElement )
        {
            return refGetValue( ( ( javax.jmi.model.ModelElement ) feature ).getName() );
        }
        return null;
    }    /**
     *Returns the value of what 'featureName' indicates.
     *
     */
    public Object refGetValue( String featureName )
    {
        if ( featureName == null )
        {
            throw new InvalidNameException( featureName ) ;
        }
        else
        {
            throw new InvalidCallException( featureName, null, "refGetValue" ) ;
        }
    }    /**
     *Invokes an operation on the instance.
     *
     */
    public Object refInvokeOperation( RefObject requestedOperation, List args )    	throws RefException    {
		return null;
    }
    /**
     *Invokes an operation on the instance.
     *
     */
    public Object refInvokeOperation( String requestedOperation, List args )    	throws RefException    {
		return null;
    }	private List correctConstructorArgs( List args )
	{
		if( args == null ) { return null; };
		List list = new LinkedList();
		Object o = null ;
		Iterator i = args.iterator();
		if( i.hasNext() )
		{
			o = i.next();
			if( o == null ) list.add( ( String ) null );
			else list.add( o );
		};		if( i.hasNext() ) list.add(i.next() );
		if( i.hasNext() )
		{
			o = i.next();
			// a missing float value defaults to 0.0
			if( o == null ) list.add( new Float( 0.0f ) );
			else list.add( o );
		};		if( i.hasNext() ) list.add(i.next() );
		if( i.hasNext() ) list.add(i.next() );

		if( i.hasNext() )
		{
			o = i.next();
			if( o == null ) list.add( ( String ) null );
			else list.add( o );
		};
		if( i.hasNext() )
		{
			o = i.next();
			if( o == null ) list.add( ( String ) null );
			else list.add( o );
		};
	return list;
	};    /**
     *Constructs an instance.
     *
     */
    public RefObject refCreateInstance( List args )    {
	RefObject o = null;
	if( isAbstract() )
	{
	    throw new InvalidCallException( null, null, "Abstract class" );
	}
	if( isSingleton() && ___refInstances.size() > 0 )
	{
	    throw new AlreadyExistsException( ( RefObject ) ___refInstances.get( 0 ) );	}
	try
	{
	    List list = correctConstructorArgs( args );
	    o = ( RefObject ) Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
	    if( o == null )
	    {
		o = new MMRObject( ___repository, args );
	    }
	}
	catch( TypeMismatchException tme )
	{
	    throw tme;
	}
	catch( Exception e )
	{
	    throw new CreateException( "2601", new Object[]{ getClass().getName(), e.toString() });
	}
	if( o == null )
	{
	    String argText = "";
	    if( args != null )
	    {
		int i = 0;
		for( Iterator iter = args.iterator(); iter.hasNext(); )
		{
		    Object arg = iter.next();
		    if( arg != null && arg instanceof String )
		    {
			int len = (( String ) arg ).length();
			if( len > 30 ) { len = 30; }
			if( len > 0 )
			{
			    arg = new StringBuffer( (( String ) arg ).substring( 0, len ) )
				      .append( " ... " )
				      .toString();
			}
		    }
		    argText = new StringBuffer( argText )
				  .append( " " )
				  .append( i )
				  .append( ": [")
				  .append( arg.getClass().getName() )
				  .append( "] = " )
				  .append( arg )
				  .toString();
		    i++;
		}
	    }
	    throw new CreateException( "2601", new Object[]{ getClass().getName(), argText });
	}
	if( o instanceof IMMRObject )
	{
	    (( IMMRObject ) o ).set___Instantiator( this );
	    (( IMMRObject ) o ).set___QualifiedName( this.get___QualifiedName() );
	    (( IMMRObject ) o ).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
	    (( IMMRObject ) o ).set___ImmediatePackage( this.get___ImmediatePackage() );
	}
	___refInstances.add( o );
	List l = new LinkedList();
	l.add( o );
	___repository.insertM1( l );
	return o;
    }
    /**
     * Finds all direct and indirect instances.
     *
     */
    public java.util.Collection refAllOfType()
    {
	LinkedList l = new LinkedList();
	RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = ( MofClassImpl ) refMetaObject();
        Collection col = mo.allSubtypes();
	col.add( mo );
	for( Iterator iter = col.iterator(); iter.hasNext(); )
	{
	    javax.jmi.model.ModelElement ge = ( javax.jmi.model.ModelElement ) iter.next();
	    RefClass rc = root.refClass (
		Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ) );
	    Collection c = rc.refAllOfClass();
	    if( c != null )
	    {
	        l.addAll( c );
	    }
	}
	return Collections.unmodifiableCollection( l );
    }
        /**
     *Returns the instances created by this class proxy. The returned collection cannot
     * be modified; any attempt to modify it raises an UnsupportedOperationException.
     *
     */
    public java.util.Collection refAllOfClass()
    {
	return Collections.unmodifiableCollection( ___refInstances );
    }    /**
     *Creates a structure value.
     *
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
      throws TypeMismatchException
    {
	if ( struct instanceof Classifier ) {
	    return refCreateStruct(((Classifier)struct).getName(), params);
	} else {
	    throw new InvalidCallException(struct, null, "refCreateStruct()");
    	}
    }/**
     *Creates a structure value. A name without a '.' is qualified with the name of
     * this class.
     *
     */
	public RefStruct refCreateStruct(String structName, List params)
	  throws TypeMismatchException
	{
	    String sn = structName;
	    if ( structName.indexOf( '.' ) > 0 )
	    {
		sn = structName;
	    }
	    else
	    {
		sn = new StringBuffer(___qualifiedName)
			.append('.')
	    		.append(structName)
	    		.toString();
	    }
	    return this.___repository.refCreateStructM1(sn, params);
	}
    /**
     *Creates an enumeration. The enumeration type is given by the enumeration type
     * itself or by the name of the meta object.
     *
     */
    public RefEnum refGetEnum(RefObject object, String name) {
	if ( object instanceof EnumerationType ) {
	    return refGetEnum(((EnumerationType)object).getName(), name);
	} else {
	  RefObject mo = object.refMetaObject() ;
	  if ( mo != null && mo instanceof ModelElement )
	  {
	  	String nameEnum = ((ModelElement)mo).getName() ;
	  	return refGetEnum( nameEnum, name) ;
      } 
      return null;
    	}
    }/**
     *Creates an enumeration. The enumeration name is qualified with the name of this
     * class.
     *
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
	    RefEnumImpl impl = new RefEnumImpl( this.___qualifiedName + "." + enumName, name );
	    if( impl != null )
	    {
		List l = new LinkedList();
		l.add( impl );
	       	___repository.insertM1( l );
	    }
	    return impl;
    }    /**
     * Returns no associations container.
     *
     * @return null
     *
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }	/**
	*Deletes an instance from the repository and from the instances of this class proxy.
	*
	*/
	 public void deleteInstance( RefBaseObject rbo )  {
	 	Collection objects = new ArrayList(1);
	 	objects.add( rbo );
	 	___repository.deleteM1( objects );
	 	___refInstances.remove( rbo );
	 }
	 
	 public void deleteInstances()
	 {
	 	 ___repository.deleteM1( this.refAllOfClass() );
	 	 ___refInstances.clear();
	 }	 	static Class loadClass( String className )
	{
	   try
	   {
	     return Class.forName( className ) ;
	   }
	   catch( ClassNotFoundException cnfe )
	   {
	     throw new NoClassDefFoundError( cnfe.getMessage() ) ;
	   }

	}	static Class refBaseObjectClass;
}
