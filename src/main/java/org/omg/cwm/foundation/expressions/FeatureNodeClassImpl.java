/*
 * Implements the class proxy for FeatureNode objects in a metadata repository: it creates
 * instances, keeps a list of those it created, and answers reflective queries about them. Creation
 * goes through refCreateInstance. That method asks the repository's Instantiator for an object, or
 * falls back to a generic MMRObject. It then stamps the object with this proxy as instantiator and
 * with the proxy's qualified names and package, adds it to ___refInstances, and inserts it into
 * the repository's M1 layer. The delete methods remove objects from the repository and from that
 * list together, so the two stay in step. Package lookups resolve lazily by qualified name, and
 * the M1 root package counts as no package.
 */
package org.omg.cwm.foundation.expressions;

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

public class FeatureNodeClassImpl implements java.io.Serializable, IMMRObject, IRefClass, FeatureNodeClass
{
   
    static final long serialVersionUID = -1112276832L;
   
    /**
     * Static fields initialize in textual order. This line loads RefBaseObject through loadClass
     * and caches it in refBaseObjectClass. That field is declared further down with no
     * initializer, so the cached value is not reset afterwards.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation( FeatureNodeClassImpl.refBaseObjectClass == null ? (FeatureNodeClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : FeatureNodeClassImpl.refBaseObjectClass );
    
    /**
     * Repository-wide identifier. equals and hashCode depend on it alone, so it must be set before
     * proxies are compared or stored in hash collections.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW when constructed and afterwards changes only through set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so after deserialization set___Repository must be called before any method that
     * reaches the repository.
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
    /**
     * Qualified name of the modeled class. It is copied onto each created instance and used as the
     * prefix for struct and enum names.
     */
    protected String ___qualifiedName;
    /**
     * Name used to resolve ___immediatePackage lazily; the value MOF_PACKAGE_M1_ROOT means there
     * is no enclosing package.
     */
    protected String ___qualifiedNameImmediatePackage;
     
    protected transient RefPackage ___immediatePackage = null;  
    /**
     * Instances created through this proxy, in creation order. refAllOfClass exposes a read-only
     * view of this same list.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Leaves the repository and MOF id unset; they must be supplied, for example through
     * set___Repository and set___MofId or ___copy, before use.
     */
    public FeatureNodeClassImpl()
    {
    }
    
    /**
     * Gives the proxy a fresh MOF id obtained from the repository.
     */
    public FeatureNodeClassImpl( IRepository repository )
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    
    
    
    // class specific implementation
    
    public org.omg.cwm.foundation.expressions.FeatureNode createFeatureNode() 
    { 
        // Passes null rather than an empty list, and correctConstructorArgs keeps it null.
        return (org.omg.cwm.foundation.expressions.FeatureNode)refCreateInstance( null ); 
    }         
    
    public org.omg.cwm.foundation.expressions.FeatureNode createFeatureNode( org.omg.cwm.objectmodel.core.Expression _discriminator ) 
    { 
        // The list has one element even when _discriminator is null.
        ArrayList ___list = new ArrayList(1);
        ___list.add( _discriminator ); 
        return (org.omg.cwm.foundation.expressions.FeatureNode)refCreateInstance( ___list ); 
    }  
    
    /**
     * Both flags are fixed at false, so refCreateInstance never rejects a call as abstract or
     * singleton.
     */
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
        // Example output: "A.B::id1 (<Object.toString>) ", including the trailing space; a null
        // qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }    
    
    // RefBaseObject specific methods
    public RefObject refMetaObject()
    {
        // Looks up the M2 metaobject by its fixed qualified name on every call; nothing is cached.
        return (RefObject)___repository.selectM2ByName( "org.omg.cwm.foundation.Expressions.FeatureNode", false );
    }
    
    
    /**
     * With no cached package, looks the package up by ___qualifiedNameImmediatePackage in the
     * top-level M1 package and caches it; a null name or the M1 root name leaves it null. A cached
     * M1 root package is reported as null.
     */
    public RefPackage refImmediatePackage()
    {
        if ( ___immediatePackage != null )
        {
            if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName()) )
                return null;

        } 
        else
        {
            if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
       
        }
        return ___immediatePackage;  
    }


    public RefPackage refOutermostPackage()
    {
        RefPackage rp = this.refImmediatePackage();
              
        // With no enclosing package, or only the M1 root, the repository's top-level M1 package
        // is the outermost package.
        if (rp==null) return ___repository.getTopLevelPackageM1();
        
        if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName()) )
           return ___repository.getTopLevelPackageM1();
        
        // Asks the enclosing package for its own outermost package, and keeps rp when that call
        // returns null.
        if (rp != null && (!rp.equals(this)))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            
            if (rp_!=null)
                rp = rp_;               
        }
        return rp;        
    }

    public String refMofId()
    {
        return ___mofId;
    }
    public Collection refVerifyConstraints( boolean deepVerify )
    {
        // Uses a fresh Verifyer on each call and passes deepVerify through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints( this, deepVerify );
    }
    
    
    // IMMRObject specific methods
    public IRepository get___Repository()
    {
        return ___repository;
    }
    public void set___Repository( IRepository repository )
    {
        ___repository = repository;
    }
    
    /**
     * Equal to any RefBaseObject with the same MOF id, and to a String holding that id. Any other
     * type, or null, yields false because String.equals(null) is false. Equality with a String
     * holds in one direction only, since String.equals returns false for this object.
     */
    public boolean equals( Object other )
    {
        String otherMofId = null;

        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String) 
            otherMofId = (String)other;

        return ___mofId.equals(otherMofId);
    }
 
    /**
     * Consistent with equals for RefBaseObject peers, because both use only ___mofId.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }   
    

    // IMMRObject specific methods
    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED; 
    }

    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW; 
    }
     
    public StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(StateEnum state)
    {
        // The new state comes from StateEnum.changeState applied to the current and the requested
        // state; it is not stored directly.
        ___state = StateEnum.changeState( ___state, state );
    }


    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt( String createdAt )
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
     * Copies identity and audit fields from another object. The composite is cleared, while the
     * instantiator, state and instance list keep their current values.
     */
    public void ___copy(IMMRObject o) 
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
                
        if (o instanceof org.omg.cwm.foundation.expressions.FeatureNode) 
        {  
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
    
    public void set___ImmediatePackage( RefPackage immediatePackage )
    {
        // Stores null for the M1 root package, so refImmediatePackage reports no enclosing
        // package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }
    
    

    /**
     * Walks the instantiator chain upward and inserts each later ancestor at the front, so the
     * list runs from the topmost ancestor down to the direct instantiator. Example: if this
     * proxy's instantiator is A, A's is B and B's is C, the result is [C, B, A]. With no
     * instantiator the list is empty.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1); 
        IMMRObject parent = get___Instantiator(); 
        
        for ( ; parent != null; parent = parent.get___Instantiator() )
         {
             if (list.size() == 0)
                 list.add(parent);
             else
                 list.add(0, parent);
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

    // common methods
    public boolean throwsConstraintViolations()
    {
        return true;
    }



    /**
     * Null features and features that are not ModelElements are ignored silently; named features
     * go to the String overload, which always throws.
     */
    public void refSetValue( RefObject feature, Object value )
    {
    	if (feature!=null)
	        if (feature instanceof ModelElement) 
	            refSetValue( ((ModelElement)feature).getName(), value );
    }

    /**
     * The class proxy has no settable features: a null name gives InvalidNameException, and any
     * other name gives InvalidCallException.
     */
    public void refSetValue( String featureName, Object value )
    {
        if (featureName == null)
            throw new InvalidNameException( featureName );
        else
            throw new InvalidCallException( featureName, null, "refSetValue()" );
    }
    
    public Object refGetValue( RefObject feature )
    {
    	// Null features and non-ModelElement features give null; a ModelElement goes to the String
    	// overload, which always throws.
    	if ( feature instanceof ModelElement )
    		return refGetValue( ((ModelElement)feature).getName() );
    	else
    		return null;    	
    }

    public Object refGetValue( String featureName )
    {
        if (featureName == null)
            throw new InvalidNameException( featureName );
        else
            throw new InvalidCallException( featureName, null, "refGetValue" );
    }      

  
    /**
     * No operations are defined, so every request, whether by object or by name, returns null.
     */
    public Object refInvokeOperation( RefObject requestedOperation, List args ) throws RefException
    {
        return null;
    }
    
    public Object refInvokeOperation( String requestedOperation, List args ) throws RefException
    {
        return null;
    }   


    /**
     * Keeps at most the first argument in a new list: [a, b] becomes [a], [] stays [], and null
     * stays null.
     */
    private List correctConstructorArgs( List args )
    {
        if ( args == null )
            return null;

        List list = new LinkedList(); Object o = null; for (Iterator i=args.iterator(); i.hasNext(); 
) { 
list.add(i.next());
 break; }
        return list;
    }


    public RefObject refCreateInstance( List args )
    {
      	RefObject o = null;
        
        if ( isAbstract() )
            throw new InvalidCallException( null, null, "Abstract class" ); 
        else 
            if ( isSingleton() && ___refInstances.size() > 0 )
                throw new AlreadyExistsException( (RefObject)___refInstances.get(0) ); 
       
        try
        {
        	// Only the trimmed list reaches the Instantiator; the MMRObject fallback below
        	// receives the caller's full args.
        	List list = correctConstructorArgs( args );
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list ); 
                                               
            if ( o == null )
                o = new MMRObject( ___repository, args );                                        
        }
        catch ( TypeMismatchException tme )
        {
            // TypeMismatchException passes through unchanged. Any other failure is wrapped in
            // CreateException with key 2601, the class name and the exception text.
            throw tme;
        }
        catch ( Exception e )
        {     
            throw new CreateException( "2601", new Object[]{ this.getClass().getName(), e.toString()} ); 
        }                                                     
                                         
        if ( o == null) 
        {
            // Builds a description of each argument for the error message: index, class name and
            // value. Strings longer than 30 characters are cut to their first 30 and followed by "
            // ... ". Example: a 40-character string at index 0 appears as " 0: [java.lang.String]
            // = <first 30 characters> ... ".
            String stra = "";
            if (args != null)
            {
                int i = 0;
                for( Iterator iter = args.iterator(); iter.hasNext(); i++)
                {
                    Object arg = iter.next();
                    if (arg != null)
                        if (arg instanceof String)
                        {
                            int len = ((String)arg).length(); 
                            if (len > 30)
                                len = 30;
                                
                            if (len > 0)
                                arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }    
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                }
            }
            throw new CreateException( "2601", new Object[]{ this.getClass().getName(), stra} ); 
        }
        else
        {
            // The new object takes this proxy as its instantiator and inherits its qualified names
            // and package, so its own package lookup resolves the same way.
            if ( o instanceof IMMRObject )
            {
                ((IMMRObject)o).set___Instantiator( this );
                ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
                ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
                ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());                
            } 

            // Recorded locally before insertM1 so that refAllOfClass includes it; the repository
            // receives a one-element list.
            ___refInstances.add( o );       
            List l = new LinkedList(); 
            l.add( o ); 
            ___repository.insertM1( l ); 
        }                                            
                 
        return o;
    }

    /**
     * Gathers instances of this class and all its subtypes. For each metaclass returned by
     * allSubtypes, plus the metaclass itself, it finds that class proxy in the top-level M1
     * package by encoded qualified name and adds the proxy's refAllOfClass to a new list, which is
     * returned read-only.
     */
    public Collection refAllOfType()
    {     
        LinkedList l = new LinkedList();

        RefPackage root = ___repository.getTopLevelPackageM1();                         
               
        MofClassImpl mo = (MofClassImpl)refMetaObject();

        Collection col = mo.allSubtypes();col.add(mo);
        
        for ( Iterator iter = col.iterator(); iter.hasNext(); )
        {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ) );
            Collection c = rc.refAllOfClass();
            if ( c != null )
                l.addAll( c );
        }
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass()
    {
    	// A read-only view of the live list, so later creations and deletions show through it.
    	return Collections.unmodifiableCollection(___refInstances);
    }



   	public RefStruct refCreateStruct( RefObject struct, List params ) throws TypeMismatchException    
    {    	
  		// Only Classifiers are accepted; anything else, including null, throws
  		// InvalidCallException.
  		if ( struct instanceof Classifier )
			return refCreateStruct( ((Classifier)struct).getName(), params );
  		else  					
  		{
  			throw new InvalidCallException( struct, null, "refCreateStruct()" );
  		}	
    }

   	public RefStruct refCreateStruct( String structName, List params ) throws TypeMismatchException    
   	{
   		String sn = structName;
   		// A name with a dot after its first character counts as already qualified; any other name
   		// is prefixed with this class's qualified name. Example: with qualified name A.B, "Point"
   		// becomes "A.B.Point", while "X.Point" is used as given.
   		if  (structName.indexOf('.')>0)
   			sn = structName;
   		else
   		    sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
   		
	    return ___repository.refCreateStructM1( sn, params );   
   	}
   	
   		
	public RefEnum refGetEnum( RefObject object, String name )    
	{    	
		// An EnumerationType supplies its own name. Any other object supplies the name of its
		// metaobject, and if that metaobject is not a ModelElement the result is null.
		if ( object instanceof EnumerationType )
			return refGetEnum( ((EnumerationType)object).getName(), name );
		else  					
		{
			RefObject mo = object.refMetaObject();
			
			if ( mo != null && mo instanceof ModelElement )
			{
				String nameEnum = ((ModelElement)(mo)).getName();
				return refGetEnum( nameEnum, name );
			}
		}
		return null;
	}

	public RefEnum refGetEnum( String enumName, String name )    
	{
		// Builds the enum type name from this class's qualified name, a dot and enumName. The new
		// enum value is inserted into the repository on every call.
		RefEnumImpl impl = new RefEnumImpl( new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
		
		if ( impl != null  )
		{
			List l = new LinkedList(); 
            l.add( impl ); 
            ___repository.insertM1( l );
		}
			
	    return (RefEnum)impl;       		
	}	
   
    public AssociationsContainer get___AssociationsContainer()
     {
         return null;
     }

    public void deleteInstance( RefBaseObject rbo )
    {
        // Removes the object from the repository first, then from the local instance list.
        Collection objects = new ArrayList(1);
        objects.add( rbo );
        ___repository.deleteM1( objects );
        ___refInstances.remove( rbo );
    }
    
    public void deleteInstances()
    {
        // deleteM1 receives a view of ___refInstances, so the list may be cleared only after that
        // call; clearing it first would pass an empty collection.
        ___repository.deleteM1( this.refAllOfClass() );
        ___refInstances.clear();
    }

    
        static Class refBaseObjectClass;
        /**
         * Turns a missing class into NoClassDefFoundError, which then escapes the static
         * initializer of ___location.
         */
        static Class loadClass(String className)
        {
            try
            {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
                    
}
