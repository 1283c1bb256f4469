/*
 * Represents one CWM Extent held in a repository. Its own attributes, name and visibility, live in
 * fields, while relationships such as namespace, owned elements, constraints and imports are read
 * and written through the repository's associations container by association name. Reflective
 * access through refGetValue and refSetValue dispatches on the feature name to the typed getters,
 * setters and link collections. Identity is the MOF id, which equals and hashCode use, and setters
 * move a lifecycle state through StateEnum.changeState. Package and class are resolved lazily from
 * stored qualified names, and refDelete removes owned elements, then links, then the instance
 * itself.
 */
package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ExtentImpl
	implements java.io.Serializable, IMMRObject, Extent
{
	static final long serialVersionUID = 184011914L;
	
	/**
	 * The RefBaseObject class object is loaded once through loadClass and cached in
	 * refBaseObjectClass. That field has no initializer of its own, so the value assigned here is
	 * not reset when its declaration is reached later in static initialization.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation( ( ExtentImpl.refBaseObjectClass == null ? ExtentImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" ) : ExtentImpl.refBaseObjectClass ) );
	protected String ___mofId;
	/**
	 * Field initializers do not run during deserialization, so this transient field is null on a
	 * deserialized instance rather than STATE_NEW.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * The repository is transient and must be set again through set___Repository after
	 * deserialization, because every association getter calls it.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	/**
	 * Holds the qualified name of the owning package, so that refImmediatePackage can resolve and
	 * cache the package object on first use.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	private String __name;
	private VisibilityKind __visibility;

	/**
	 * Leaves mofId and repository null, so they must be filled in, for example by ___copy or the
	 * setters, before equals, hashCode or any association method is used.
	 */
	public ExtentImpl()
	{
	}       

	/**
	 * Each instance built this way gets a fresh MOF id from the repository, which then defines its
	 * identity in equals and hashCode.
	 */
	public ExtentImpl( IRepository repository )
	{
   		___repository = repository;
		___mofId = Repository.createMofId();
	}
    
    public String getName()
    {
        return __name;
    }
    
    /**
     * The resulting state comes from StateEnum.changeState, so it is not necessarily
     * STATE_CHANGED; for example, it depends on whether the object was still new.
     */
    public void setName( String newValue )
    {
        __name = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }
    
    public VisibilityKind getVisibility()
    {
        return __visibility;
    }
    
    public void setVisibility( VisibilityKind newValue )
    {
        __visibility = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }
    
    public java.util.Collection getClientDependency()
    {
        // Queries the DependencyClient association with this object as the given end. refSetValue
        // adds to the collection returned here.
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
    }
    
    public java.util.Collection getConstraint()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
    }
    
    public java.util.Collection getImporter()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
    }
    
    public org.omg.cwm.objectmodel.core.Namespace getNamespace()
    {
        // Only the first linked namespace is returned. The result is null when the query gives
        // null or an empty list.
        java.util.List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
        java.lang.Object o = null;
        if (list != null && list.size() > 0)
        	o = list.iterator().next();
        return ( org.omg.cwm.objectmodel.core.Namespace ) o;
    }
    
    public void setNamespace( org.omg.cwm.objectmodel.core.Namespace newValue )
    {
        // The namespace end has an upper bound of 1, so the container replaces an existing
        // ownership link of this element.
        ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
    }
    
    public java.util.Collection getOwnedElement()
    {
        return ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
    }
    
    public java.util.Collection getImportedElement()
    {
        return ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
    }
    
	/**
	 * Unlike the setters, this constructor does not call set___State, so the instance stays
	 * STATE_NEW.
	 */
	public ExtentImpl( IRepository repository, String name, VisibilityKind visibility )
	{
   		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
	}
	   
	/**
	 * Produces qualifiedName::mofId(name='...',visibility='...',). Values longer than 20
	 * characters are cut to their first 20 and followed by "...", so a 25-character name shows 20
	 * characters plus "...". A null value prints as 'null'.
	 */
	public String toString()
	{
	    
		int maxValueLen = 20;
		String str;

		str = ___qualifiedName;
		str += "::" + ___mofId;
		str += "(";

		java.lang.Object atrV;
		String atrValue;
		
		atrV = refGetValue( "name" );
		if( atrV == null )
			atrValue = null;
		else
			atrValue = atrV.toString();
		if ( atrValue != null && atrValue.length() > maxValueLen )
			atrValue = atrValue.substring(0, maxValueLen ) + "...";
		str += "name='" + atrValue + "'";
		str += ',';

		atrV = refGetValue( "visibility" );
		if( atrV == null )
			atrValue = null;
		else
			atrValue = atrV.toString();
		if ( atrValue != null && atrValue.length() > maxValueLen )
			atrValue = atrValue.substring(0, maxValueLen ) + "...";
		str += "visibility='" + atrValue + "'";
		str += ',';
		str += ")";

		return str;
    }
     
    public RefObject refMetaObject()
    {
        // Looks up the Extent metaclass by its qualified name in the repository on every call.
        return ___repository.selectM2ByName( "org.omg.cwm.objectmodel.Instance.Extent", false );
    }

    /**
     * A cached package whose qualified name is the M1 root yields null. With nothing cached, the
     * package is resolved by name from the M1 top-level package and cached; a null or root name
     * leaves the result null.
     */
    public RefPackage refImmediatePackage()
    {
		if ( ___immediatePackage != null )
		{
			if( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) ___immediatePackage ).get___QualifiedName() ) )
				return null;
		}
		else
		{
			if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
		}
		return ___immediatePackage;
    }
    
    // receives the repository's M1 top-level package as the outermost package if there is no
    // immediate package or the immediate package is m1 root
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        // if no immediate package then the M1 top-level package is the outermost package
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        // if the immediate package is m1 root then the M1 top-level package is the outermost package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // Climbs one level by asking the immediate package for its own outermost package, and
        // keeps the immediate package when that call returns null.
        if (rp != null && rp.equals(this) == false) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

	public java.util.Collection refVerifyConstraints( boolean deepVerify )
	{
		// A new Verifyer is created per call, and it performs both the shallow and the deep check.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints( this, deepVerify );
	}
	
	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository( IRepository repository )
	{
		___repository = repository;
	}

	/**
	 * Besides another RefBaseObject, a plain String is accepted as a MOF id, so comparing with the
	 * id string itself is true. Any other type is compared as null and gives false.
	 */
	public boolean equals( java.lang.Object other )
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
        return ___mofId.equals(otherMofId);
    }

	/**
	 * Consistent with equals, because both depend only on the MOF id.
	 */
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	public boolean is___Changed()
	{
	    return(___state == StateEnum.STATE_CHANGED);
	}				

	public boolean is___New()
	{
	    return(___state == StateEnum.STATE_NEW);
	}
	
	public StateEnum get___State()
	{
	    return( ___state );
	}
	
	/**
	 * The new state is merged with the current one by StateEnum.changeState instead of simply
	 * overwriting it.
	 */
	public void set___State( StateEnum state )
	{
	    ___state = StateEnum.changeState(___state, state);
	}
    
	public String get___GeneratorVersion()
	{
	    return("1.1.1");
	}
    
    public void set___CreatedAt( String createdAt )
	{
	    ___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
	    return(___createdAt);
	}

    public void set___CreatedBy( String createdBy )
	{
	    ___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
	    return(___createdBy);
	}

    public void set___LastChangedAt( String lastChangedAt )
	{
	    ___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
	    return(___lastChangedAt);
	}

    public void set___LastChangedBy( String lastChangedBy )
	{
	    ___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
	    return(___lastChangedBy);
	}

    public void set___Release( String release )
	{
	    ___release = release;
	}

	public String get___Release()
	{
	    return(___release);
	}

    public void set___Deprecated( int deprecated )
	{
	    ___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
	    return(___deprecated);
	}

	public void set___ImmediateComposite( RefFeatured feature )
	{
	    ___composite = feature;
	}
	    
	/**
	 * Copies identity, repository, qualified names, package and audit fields from another object.
	 * The composite is reset to null, and state and instantiator are not copied. Name and
	 * visibility are taken only when the source is an Extent.
	 */
	public void ___copy( IMMRObject o )
	{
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
		if ( o instanceof Extent )
		{
		    __name = ((Extent) o).getName();
		    __visibility = ((Extent) o).getVisibility();
		}
	}
	
	public String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId( String mofId )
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
	
	/**
	 * The M1 root package is stored as null, which matches how refImmediatePackage treats the
	 * root.
	 */
	public void set___ImmediatePackage( RefPackage immediatePackage )
	{
	    if ( immediatePackage != null &&
	    		( ( IMMRObject ) immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
	    ___immediatePackage = null;
	    else
	        ___immediatePackage = immediatePackage;
	}

  /**
   * Walks up the instantiator chain and inserts each ancestor at index 0, so the outermost
   * ancestor comes first and the direct instantiator last. If B instantiated this object and C
   * instantiated B, the result is [C, B]. With no instantiator the list is empty.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList( 1 );

    for ( IMMRObject parent = get___Instantiator(); ( parent != null ); parent = parent.get___Instantiator() )
    {
      if ( list.size() == 0 )
        list.add( parent );
      else
        list.add( 0, parent );
    }
    return list;
  }

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	    
	public void set___Instantiator( IMMRObject instantiator )
	{
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}
	
	/**
	 * A feature that is null or not a ModelElement is ignored without error; otherwise its name
	 * selects the attribute.
	 */
	public void refSetValue( RefObject feature, java.lang.Object value )
	{	
		if (feature != null && feature instanceof ModelElement)	
			refSetValue( ( ( ModelElement ) feature ).getName(), value );
	}

	/**
	 * A null name throws InvalidNameException and an unknown name throws InvalidCallException. A
	 * value of the wrong type fails with a ClassCastException. Multi-valued features gain the
	 * given elements instead of being replaced.
	 */
	public void refSetValue( String featureName, java.lang.Object value )
	{	
        if ( featureName == null ) throw new InvalidNameException( featureName );
			
		if ( featureName.compareTo( "name" ) == 0 )
		{
            __name = ( (String) value );
            set___State( StateEnum.STATE_CHANGED );
		}
		else if ( featureName.compareTo( "visibility" ) == 0 )
		{
            __visibility = ( (VisibilityKind) value );
            set___State( StateEnum.STATE_CHANGED );
		}
		else if ( featureName.compareTo( "clientDependency" ) == 0 )
		{
            // A Collection value adds each of its members; any other value is added as one element.
            ___addValue( getClientDependency(), value );
		}
		else if ( featureName.compareTo( "constraint" ) == 0 )
		{
            ___addValue( getConstraint(), value );
		}
		else if ( featureName.compareTo( "importer" ) == 0 )
		{
            ___addValue( getImporter(), value );
		}
		else if ( featureName.compareTo( "namespace" ) == 0 )
		{
            setNamespace( ( org.omg.cwm.objectmodel.core.Namespace ) value );
		}
		else if ( featureName.compareTo( "ownedElement" ) == 0 )
		{
            ___addValue( getOwnedElement(), value );
		}
		else if ( featureName.compareTo( "importedElement" ) == 0 )
		{
            ___addValue( getImportedElement(), value );
		}
		else throw new InvalidCallException( featureName, null, "refSetValue()" );
	}

	/**
	 * Adds a Collection value member by member, and any other value as a single element.
	 */
	private static void ___addValue( java.util.Collection target, java.lang.Object value )
	{
		if ( value instanceof java.util.Collection )
			target.addAll( ( java.util.Collection ) value );
		else
			target.add( value );
	}
    
    /**
     * Unlike the String overload, a feature that is not a ModelElement returns null instead of
     * throwing.
     */
    public java.lang.Object refGetValue( RefObject feature )
    {
		if ( feature instanceof ModelElement )
			return refGetValue( ( ( ModelElement ) feature ).getName() );
		else
			return( null );
    }
    
    public java.lang.Object refGetValue( String featureName )
    {			
		// Uses the same feature names as refSetValue: name and visibility return fields, while the
		// other names return the results of association queries.
		if ( featureName == null ) throw new InvalidNameException( featureName );
			
		if ( featureName.compareTo( "name" ) == 0 )
		{
			return( __name );
		}
		else
		if ( featureName.compareTo( "visibility" ) == 0 )
		{
			return( __visibility );
		}
		else
		if ( featureName.compareTo( "clientDependency" ) == 0 )
		{
			return( getClientDependency() );
		}
		else
		if ( featureName.compareTo( "constraint" ) == 0 )
		{
			return( getConstraint() );
		}
		else
		if ( featureName.compareTo( "importer" ) == 0 )
		{
			return( getImporter() );
		}
		else
		if ( featureName.compareTo( "namespace" ) == 0 )
		{
			return( getNamespace() );
		}
		else
		if ( featureName.compareTo( "ownedElement" ) == 0 )
		{
			return( getOwnedElement() );
		}
		else
		if ( featureName.compareTo( "importedElement" ) == 0 )
		{
			return( getImportedElement() );
		}
		else throw new InvalidCallException( featureName, null, "refGetValue");
    }
    
    /**
     * Extent declares no operations here, so both overloads return null for any request.
     */
    public java.lang.Object refInvokeOperation( RefObject requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException
    {
        return(null);
    }
    
    public java.lang.Object refInvokeOperation( String requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException
    {
        return(null);
    }
    
    /**
     * objType must be a MofClass, or the cast throws. The exact test compares the stored qualified
     * name with the encoded form of the requested class's name. The subtype test compares raw
     * qualified names against every supertype of this object's metaclass.
     */
    public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes )
    {
    	boolean flag = false;
    	MofClass mc = (MofClass) objType;
    	
    	flag = ( ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) == 0 );
    	if ( ! flag && considerSubtypes )
    	{
    		MofClass mo = ( MofClass ) refMetaObject();
    		
    		Iterator i = mo.allSupertypes().iterator();
    		MofClass mcs;
    		while ( i.hasNext() && ! flag )
    		{
    			mcs = ( MofClass ) i.next();

    			flag = flag = mc.getQualifiedName().equals( mcs.getQualifiedName() );
    		}
    	}
    	
    	return( flag );
    }

    /**
     * Takes the text after the last '.' of the qualified name as the class name, so "a.b.Extent"
     * gives "Extent". Without a dot n is -1 and the whole name is used. The immediate package must
     * not be null.
     */
    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        
        int n = ___qualifiedName.lastIndexOf( '.' );
        
        String name = ___qualifiedName.substring( n + 1 );
        
        return( p.refClass( name ) );
    }

	public RefFeatured refImmediateComposite()
	{
	    return( ___composite );
	}
    
	public RefFeatured refOutermostComposite()
	{
	    // Returns this object itself and does not consult ___composite.
	    return( this );
	}
    
	public AssociationsContainer get___AssociationsContainer()
	{
		return( null );
	}

	/**
	 * The composite link is cleared first. Owned elements are then copied into a separate list,
	 * with this object appended last. Each owned element is deleted recursively, then every listed
	 * object has its M1 links removed. Finally the class drops this instance.
	 */
	public void refDelete()
	{
        ___composite = null;
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;
        
        // The owned elements are copied before any deletion, so the loop below does not iterate
        // the queried collection while links are being removed.
        c = (java.util.Collection) refGetValue( "ownedElement" );
			i = c.iterator();
			while (i.hasNext())
			{
				ro = (RefObject) i.next();
				if (ro != null)
					list.add(ro);
			}
            
        list.add( this );
			
        i = list.iterator();
			while (i.hasNext())
			{
				ro = (RefObject) i.next();
				if (ro != null)
				{
					if (ro.equals(this) == false)
						ro.refDelete();
					___repository.removeAllLinksM1( ro );
					}
				}
            // Runs after the links are removed, and needs the immediate package to be resolvable
            // so that refClass can find the class.
            RefClass rcl = refClass();
            ( (IRefClass) rcl ).deleteInstance( this );
    }
    
	static Class refBaseObjectClass;
	/**
	 * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
	 * method can be called from the static field initializer.
	 */
	static Class loadClass( String className )
	{
		try { return Class.forName( className); }
		catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
	}
}
