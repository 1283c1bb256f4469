/*
 * Acts as the class-level proxy for IBISum in the MMR repository. Instances are made through
 * refCreateInstance, which keeps at most three arguments and asks the shared Instantiator to build
 * the object, falling back to a plain MMRObject. It then stamps the new object with this proxy as
 * its instantiator, along with this proxy's qualified name and package, records it in
 * ___refInstances and inserts it into the repository's M1 layer. Identity, equality and hashing
 * rest solely on ___mofId. The package accessors treat the package named MOF_PACKAGE_M1_ROOT as no
 * package at all.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * RefClass implementation for <code>IBISum</code>.
 */
public class IBISumClassImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, IBISumClass
{
    // Constructors
    /**
    * Creates an instance of RefClass of <code>IBISum</code>.
    */
    public IBISumClassImpl()
    {
    }

    /**
    * Creates an instance of RefClass of <code>IBISum</code>.
    */
    public IBISumClassImpl( IRepository repository )
    {
        // The repository must be set before creating, looking up or deleting, because those paths
        // cast it to IRepositoryM1 or IRepositoryM2; the no-argument constructor leaves it and
        // ___mofId null, so equals and hashCode need set___MofId or ___copy first.
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    // Operations

    /**
    * Creates an instance of <code>IBISum</code>.
    */
    public IBISum createIBISum()
    {
        // A null argument list reaches correctConstructorArgs unchanged, so the Instantiator
        // receives null rather than an empty list.
        return (IBISum)refCreateInstance( null );
    }

    /**
    * Creates an instance of <code>IBISum</code>.
    */
    public IBISum createIBISum( String id, String label, String description )
    {
        // The order id, label, description is positional; correctConstructorArgs keeps exactly
        // these three entries.
        ArrayList ___list = new ArrayList( 3 );
        ___list.add( id );
        ___list.add( label );
        ___list.add( description );
        return (IBISum)refCreateInstance( ___list );
    }

    // Implementaion

    private boolean isSingleton()
    {
        // refCreateInstance consults this; returning false means the one-instance check there
        // never fires.
        return(false);
    }

    /**
     * With false here, refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract()
    {
        return(false);
    }

    public String toString()
    {
        // For example, qualified name "a.B" and id "X1" give "a.B::X1 (" followed by Object's
        // class@hash text and ") ".
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }


    // javax.jmi.reflect.RefBaseObject interface

    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // Resolves the meta object by fully qualified name in the M2 layer; refAllOfType casts the
        // result to MofClassImpl.
        return((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.input.IBISum", false );
    }

    /**
     * A cached package named MOF_PACKAGE_M1_ROOT yields null but stays cached; with no cache, a
     * non-root name is resolved through the top-level M1 package and cached, while a root name
     * leaves the result null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        if ( ___immediatePackage != null )
        {
            if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() )) {
                return(null);
            }            
        }
        else if (  ___qualifiedNameImmediatePackage != null )
        {
            if ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
            {
                ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
            }
        }
        return( ___immediatePackage );
    }

    /**
     * Asks the immediate package for its own outermost package and keeps the immediate package
     * when that answer is null.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        
        // With no containing package, or when the container is the root, there is no outermost
        // package to report and null is returned.
        if ( rp == null )                     { return(null); }
        if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() )) { return(null); }

        // The equals(this) test stops the recursion from calling back into this same object.
        if ( rp != null && !((javax.jmi.reflect.RefBaseObject)rp).equals( this ))
        {
            javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null)
            {
                rp = rp_;
            }
        }
        return(rp);
    }
    
    public String refMofId()
    {
        return( ___mofId );
    }

    public java.util.Collection refVerifyConstraints( boolean deepVerify )
    {
        // A fresh Verifyer is made per call, so no verification state carries over between calls.
        com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return( verifyer.refVerifyConstraints( this, deepVerify ));
    }


    // IMMRObject interface

    public com.sap.ip.mmr.IRepository get___Repository() 
    {
        return ___repository;
    }
    public void  set___Repository( com.sap.ip.mmr.IRepository repository ) 
    {
        ___repository = repository;
    }

    /**
     * Compares mofIds, either taken from another RefBaseObject or from a String given directly, so
     * a String holding this mofId counts as equal; null or any other type leaves otherMofId null
     * and yields false.
     */
    public boolean equals( Object other )
    {
        String otherMofId = null;
        if ( other instanceof javax.jmi.reflect.RefBaseObject )
        {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if ( other instanceof String )
        {
            otherMofId = (String)other;
        }
        return(___mofId.equals( otherMofId ));
    }

    public int hashCode()
    {
        // Matches equals for RefBaseObject arguments, since both use only the mofId.
        return(___mofId.hashCode());
    }

    public boolean is___Changed()
    {
        return( ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }

    public boolean is___New()
    {
        return( ___state == com.sap.ip.mmr.StateEnum.STATE_NEW );
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
       return ___state;
    }

    public void set___State( com.sap.ip.mmr.StateEnum state )
    {
        // StateEnum.changeState merges the old and requested states, so the stored state need not
        // equal the argument.
        ___state = StateEnum.changeState( ___state, state );
    }
    
    public String get___GeneratorVersion()
    {
        // Returns the same constant held in ___generatorVersion.
        return("1.1.1");
    }

    public void set___CreatedAt( String createdAt )
    {
        ___createdAt = createdAt;
    }
    
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy( String createdBy )
    {
        ___createdBy = createdBy;
    }
    
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt( String lastChangedAt )
    {
        ___lastChangedAt = lastChangedAt;
    }
    
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy( String lastChangedBy )
    {
        ___lastChangedBy = lastChangedBy;
    }
    
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release( String release )
    {
        ___release = release;
    }
    
    public String get___Release()
    {
        return ___release;
    }

    public void set___Deprecated( int deprecated )
    {
        ___deprecated = deprecated;
    }
    
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured pFea )
    {
        ___composite = pFea;
    }

    /**
     * Copies identity and metadata from the source but resets ___composite to null and leaves
     * state, instantiator and ___refInstances untouched.
     */
    public void ___copy( IMMRObject source )
    {
        ___mofId                            = source.get___MofId();
        ___repository                       = source.get___Repository();
        ___qualifiedName                    = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage    = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage                 = source.get___ImmediatePackage();
        ___composite                        = null;
        ___createdAt                        = source.get___CreatedAt();
        ___createdBy                        = source.get___CreatedBy();
        ___lastChangedAt                    = source.get___LastChangedAt();
        ___lastChangedBy                    = source.get___LastChangedBy();
        ___release                          = source.get___Release();
        ___deprecated                       = source.get___Deprecated();

        if ( source instanceof IBISum ) {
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
        return( ___qualifiedName );
    }

    public String get___QualifiedNameImmediatePackage() 
    {
        return( ___qualifiedNameImmediatePackage );
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage()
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

    public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage )
    {
        // The root package is stored as null, matching how refImmediatePackage and
        // refOutermostPackage report it.
        if ( immediatePackage != null && 
             ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the farthest
     * ancestor comes first and this object is not included; if A made this and B made A, the
     * result is [B, A].
     */
    public java.util.List get___ListOfInstantiators() 
    {
        java.util.ArrayList list = new java.util.ArrayList(1);

        IMMRObject parent = get___Instantiator();
        
        while (parent != null)
        {

            if (list.size() == 0)
            {
                list.add( parent );
            }
            else
            {
                list.add( 0, parent );
            }
            
            parent = parent.get___Instantiator(); 
            
        } 
        return( list );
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
        return(false);
    }

    public void refSetValue( javax.jmi.reflect.RefObject feature, Object value )
    {
        // A feature that is not a ModelElement, including null, is ignored without error.
        if ( feature != null && 
             feature instanceof javax.jmi.model.ModelElement ) {
             refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value );
        } 
    }

    public void refSetValue( String featureName, Object value )
    {
        // Every call throws: a null name gives InvalidNameException and any other name
        // InvalidCallException.
        if ( featureName == null )
        {
            throw new javax.jmi.reflect.InvalidNameException( featureName );
        }
        throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refSetValue()" );
    }

    public Object refGetValue( javax.jmi.reflect.RefObject feature )
    {
        // Unlike the name-based overload, a non-ModelElement feature returns null instead of
        // throwing.
        if ( feature instanceof javax.jmi.model.ModelElement )
        {
            return refGetValue( ((javax.jmi.model.ModelElement)feature).getName() );
        }
        return null;
    }

    public Object refGetValue( String featureName )
    {
        // Every call throws; null yields InvalidNameException, any other name
        // InvalidCallException.
        if ( featureName == null )
        {
            throw new javax.jmi.reflect.InvalidNameException( featureName );
        }
        throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refGetValue" );
    }

    public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) 
        throws javax.jmi.reflect.RefException
    {
        // Returns null for every operation and arguments.
        return(null);
    }

    public Object refInvokeOperation( String requestedOperation, java.util.List args )
        throws javax.jmi.reflect.RefException
    {
        // Returns null for every operation name and arguments.
        return(null);
    }

    // Keeps at most the first three constructor arguments.
    private java.util.List correctConstructorArgs( java.util.List args )
    {
        // Null stays null; otherwise [a, b, c, d] becomes [a, b, c] and [a] stays [a], so no list
        // holds more than three entries.
        if ( args == null ) { return( null ); }
        
        java.util.List list = new java.util.LinkedList();

        Object o=null;
        java.util.Iterator it = args.iterator();
        if ( it.hasNext() ) { list.add( it.next() ); }
        if ( it.hasNext() ) { list.add( it.next() ); }
        if ( it.hasNext() ) { list.add( it.next() ); }
        return( list );
    }

    public javax.jmi.reflect.RefObject refCreateInstance( java.util.List args )
    {
        if ( isAbstract()) { throw new javax.jmi.reflect.InvalidCallException( null, null, "Abstract class" ); }

        // ___refInstances holds every instance created here and not deleted, so this check would
        // reject a second live instance.
        if ( isSingleton() && ___refInstances.size() > 0 )
        {
            throw new javax.jmi.reflect.AlreadyExistsException( (javax.jmi.reflect.RefObject)___refInstances.get(0) );
        }
        
        javax.jmi.reflect.RefObject instance = null;
        
        Object created = null;             
        try
        {
            // Only the trimmed list goes to the Instantiator, while the MMRObject fallback below
            // receives the original args.
            java.util.List list = correctConstructorArgs( args );
            created = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
            if ( created == null ) { created = new com.sap.ip.mmr.m1layer.MMRObject( ___repository, args ); }
        }
        catch( javax.jmi.reflect.TypeMismatchException tme ) { throw tme; }
        catch( Exception e )
        {
            // TypeMismatchException passes through unchanged so argument type errors stay visible;
            // any other exception is wrapped in CreateException "2601" with this class name and
            // the cause text.
            throw new com.sap.ip.mmr.foundation.CreateException( "2601", new Object[]{
                    getClass().getName(),                    
                    e.toString() } );
        }

        if ( created == null ) 
        {
            // The message lists each argument as " index: [type] = value", with every non-empty
            // String cut to 30 characters and " ... " appended; "abc" at index 0 becomes " 0:
            // [java.lang.String] = abc ... ".
            String argsText = "";
            if ( args != null )
            {
                int index = 0;
                java.util.Iterator iter = args.iterator();
                while ( iter.hasNext() )
                {
                    Object arg = iter.next();
                    if ( arg != null && arg instanceof java.lang.String )
                    {
                        int len = ((String)arg).length();
                        if ( len > 30 )                                 { len = 30; }
                        if ( len > 0  )  { arg = ((String)arg).substring( 0, len ) + " ... "; }
                    }
                    argsText += " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
                    index++;
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException( "2601", new Object[]{
                    getClass().getName(),
                    argsText } );
        }
        
        // Stamping the instantiator lets get___ListOfInstantiators trace back to this proxy, and
        // the copied names and package make the instance report the same package as its class.
        if ( created instanceof IMMRObject )
        {
            ((IMMRObject)created).set___Instantiator( this );
            ((IMMRObject)created).set___QualifiedName( get___QualifiedName() );
            ((IMMRObject)created).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage() );
            ((IMMRObject)created).set___ImmediatePackage( get___ImmediatePackage() );
        }
                
        // The local list feeds refAllOfClass and the delete methods; the repository insert below
        // registers the same object in the M1 layer.
        ___refInstances.add( created );
        List instances = new LinkedList();
        instances.add( created );

        ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1( instances );

        return (javax.jmi.reflect.RefObject)created;
    }

    /**
     * Gathers instances of this class and of every subtype by looking up each subtype's class
     * proxy in the top-level M1 package under its encoded qualified name and merging that proxy's
     * refAllOfClass.
     */
    public java.util.Collection refAllOfType()
    {
        LinkedList result = new LinkedList();
        javax.jmi.reflect.RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1();

        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();

        java.util.Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
        col.add( mo );
        
        for ( java.util.Iterator iter = col.iterator(); iter.hasNext(); )
        {
            javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement)iter.next();
            
            javax.jmi.reflect.RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()) );
            java.util.Collection c = rc.refAllOfClass();
            // A subtype proxy returning null is skipped instead of failing the whole collection.
            if (c != null)
            {
                result.addAll( c );
            }            
        }

        return( java.util.Collections.unmodifiableCollection( result ) );
    }
    
    public java.util.Collection refAllOfClass()
    {
        // A read-only view over the live list, so later creates and deletes show through it.
        return( java.util.Collections.unmodifiableCollection( ___refInstances ));
    }

    public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params )
        throws javax.jmi.reflect.TypeMismatchException
    {
        // A Classifier is resolved by its simple name; anything else, including null, throws
        // InvalidCallException.
        if ( struct instanceof javax.jmi.model.Classifier )
        {
            return refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params );
        }
        throw new javax.jmi.reflect.InvalidCallException( struct, null, "refCreateStruct()" );
    }

    public javax.jmi.reflect.RefStruct refCreateStruct( String structName, java.util.List params )
        throws javax.jmi.reflect.TypeMismatchException
    {
        String sn = structName;
        // A dot after the first character marks a qualified name used as is; otherwise this
        // class's qualified name is prefixed, so "Point" under "a.B" becomes "a.B.Point" and ".X"
        // becomes "a.B..X".
        if ( structName.indexOf( '.' ) > 0 )
        { 
            sn = structName;
        }
        else
        { 
            sn = ___qualifiedName + '.' + structName;
        }

        return( ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).refCreateStructM1( sn, params ) );
    }

    public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, String name )
    {
        // An EnumerationType supplies its own name; any other object is asked for its meta object,
        // whose name is used instead.
        if ( object instanceof javax.jmi.model.EnumerationType )
        {
            return( refGetEnum( ((javax.jmi.model.EnumerationType)object).getName(), name ));
        }
        javax.jmi.reflect.RefObject metaObject = ((javax.jmi.reflect.RefBaseObject)object).refMetaObject();
        if ( metaObject != null && metaObject instanceof javax.jmi.model.ModelElement )
        {
            String nameEnum = ((javax.jmi.model.ModelElement)metaObject).getName();
            return( refGetEnum( nameEnum, name ));
        }
        return(null);
    }

    public javax.jmi.reflect.RefEnum refGetEnum( String enumName, String name )
    {
        // Builds the literal under "<qualified name>.<enumName>" and inserts it into the M1 layer,
        // so each call registers a new RefEnumImpl object.
        RefEnumImpl impl = new  RefEnumImpl( this.___qualifiedName + "." + enumName, name );
        if ( impl != null ) {
            List l = new LinkedList();
            l.add( impl );
             ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1( l );
        }    
        return impl;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return(null);
    }

    public void         deleteInstance( javax.jmi.reflect.RefBaseObject rbo )
    {
        // Removes the object from the repository first and then from the local instance list.
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add( rbo );
        ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1( objects );
        ___refInstances.remove( rbo );
    }
    public void         deleteInstances()
    {
        ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1( refAllOfClass() );
        ___refInstances.clear();
    }

    // Fields
    static final long serialVersionUID = -480722915L;

    /**
     * The logging location is keyed to RefBaseObject, loaded once through loadClass and cached in
     * refBaseObjectClass.
     */
    protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation( com.sap.ip.bi.sdk.dac.olap.query.input.IBISumClassImpl.refBaseObjectClass == null ? (com.sap.ip.bi.sdk.dac.olap.query.input.IBISumClassImpl.refBaseObjectClass = com.sap.ip.bi.sdk.dac.olap.query.input.IBISumClassImpl.loadClass( "javax.jmi.reflect.RefBaseObject" )) : com.sap.ip.bi.sdk.dac.olap.query.input.IBISumClassImpl.refBaseObjectClass );

            protected String                         ___mofId;   
    /**
     * Transient fields are skipped by serialization and field initializers do not run on
     * deserialization, so afterwards state, repository, package and ___refInstances hold null
     * until set again.
     */
    protected transient com.sap.ip.mmr.StateEnum      ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;   
    /**
     * Generator version.
    */
    protected final String     ___generatorVersion = "1.1.1";   
    protected transient com.sap.ip.mmr.IRepository ___repository;   
    protected transient javax.jmi.reflect.RefObject     ___metaObject;   
    protected transient javax.jmi.reflect.RefFeatured ___composite       = null;   
    /**
     * Creator of this object, which is always an instance of meta object.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;                                               
    // Part of M1 layer meta data (object retrieved by meta object).                     
    protected   String                         ___createdAt;  
    protected   String                         ___createdBy;  
    protected   String                         ___lastChangedAt;   
    protected   String                         ___lastChangedBy;    
    protected   String                         ___release;  
    protected   int                          ___deprecated;  
                                                                                                                                                                               
    protected   String                         ___qualifiedName;
    protected   String                         ___qualifiedNameImmediatePackage;     // Qualified name of the containing Package     
    protected transient javax.jmi.reflect.RefPackage      ___immediatePackage = null;  


    /**
     * Backing store for refAllOfClass, the delete methods and the one-instance check in
     * refCreateInstance.
     */
    protected  transient java.util.List       ___refInstances                       = new java.util.LinkedList();


    static Class refBaseObjectClass;
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class fails the
     * static initialization of ___location as an Error.
     */
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException ex )
        {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }
}
