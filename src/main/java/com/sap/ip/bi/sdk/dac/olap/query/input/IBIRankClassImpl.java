/*
 * Acts as the class-level factory and registry for rank objects held in a metadata repository,
 * following the reflective class interface of JMI. Creating an instance packs the optional id,
 * label and description into a list and asks the repository's instantiator to build the object,
 * falling back to a generic repository object. Each new instance gets this object as its
 * instantiator and inherits its qualified names and package. It is kept in a local instance list
 * and inserted into the repository. Queries, struct and enum creation, and deletion all go through
 * the repository, so the repository must be set before any of them is used.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.List;

public class IBIRankClassImpl
  implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass,
             com.sap.ip.bi.sdk.dac.olap.query.input.IBIRankClass
{

  /**
   * Fields
   */
  static final long serialVersionUID = -1048567684L;
  /**
   * Resolved once when the class loads; the ternary fills the shared reflective base class on
   * first use, and a missing class surfaces as NoClassDefFoundError from classForName.
   */
  static final protected com.sap.tc.logging.Location ___location
                                                          = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation( IBIRankClassImpl.refBaseObjectClass
                                             == null ? (IBIRankClassImpl.refBaseObjectClass
                                             =                                             classForName("javax.jmi.reflect.RefBaseObject")) : IBIRankClassImpl.refBaseObjectClass);

  /**
   * Starts as new; later changes go through StateEnum.changeState rather than plain assignment,
   * and being transient the value is not serialized.
   */
  transient protected StateEnum ___state = StateEnum.STATE_NEW;
  
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Identity of this object: equals, hashCode and toString all rely on it, and only the repository
   * constructor, ___copy or set___MofId fill it.
   */
  protected String ___mofId;
  
  transient protected com.sap.ip.mmr.IRepository ___repository;
  transient protected javax.jmi.reflect.RefObject ___metaObject;
  transient protected javax.jmi.reflect.RefFeatured ___composite = null;
  transient protected com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  
  /**
   * Kept as a name so the package object can be looked up lazily in refImmediatePackage after
   * deserialization, when the transient reference is gone.
   */
  protected String ___qualifiedNameImmediatePackage;
  
  transient protected javax.jmi.reflect.RefPackage ___immediatePackage = null;
  
  /**
   * Holds every instance created through refCreateInstance and not yet deleted; refAllOfClass
   * exposes a read-only live view of it.
   */
  transient protected List /* RefObject */ ___refInstances = new java.util.LinkedList();
  
  static java.lang.Class refBaseObjectClass;
  
  
  /**
   * Constructor
   */

  public IBIRankClassImpl() 
  {
  }

  /**
   * Binds the repository and draws a fresh MOF id; the no-argument constructor leaves both unset
   * until ___copy or the setters fill them.
   */
  public IBIRankClassImpl(com.sap.ip.mmr.IRepository repository) 
  {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  /**
   * Passing null means no constructor arguments, so correctConstructorArgs also yields null.
   */
  public com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank createIBIRank() 
{
    return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank) refCreateInstance(null);
    }

  public com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank createIBIRank(
    String id, String label,
    String description) 
    {
    // The order id, label, description fixes which constructor slot each value fills;
    // correctConstructorArgs keeps exactly these three.
    java.util.ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank) refCreateInstance(___list);
  }

  private boolean isSingleton() { return false; }
  private boolean isAbstract() { return false; }


  /**
   * Methods
   */
  
  public String toString()
  {
    // Produces "qualifiedName::mofId (Object text) "; for example name Q and id 7 give "Q::7 (…)
    // ", where the part in brackets comes from Object.toString.
    StringBuffer buf = new StringBuffer();
    buf.append(this.___qualifiedName);
    buf.append( "::" );
    buf.append( this.___mofId );
    buf.append( " (" );
    buf.append( super.toString() );
    buf.append( ") " );
    return new String(buf);
  }

  public javax.jmi.reflect.RefObject refMetaObject() 
  {
    // The meta object is looked up by fixed name in the M2 layer, so it is the same for every
    // instance of this class.
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2)this.___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank", false);
  }
  
  /**
   * Hides the repository root package: a cached root yields null, and a missing reference is
   * resolved from the stored name unless that name is absent or the root.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() 
  {
    if (___immediatePackage != null)
    {
      if( "MOF_PACKAGE_M1_ROOT".equals( (( com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName() ) )
      {
        return null;
      }
    }
    else
    {
      if( ___qualifiedNameImmediatePackage
                        != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
      {
        // Caches the resolved package so later calls skip the lookup.
        ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
         ___qualifiedNameImmediatePackage );
      }
    }
    return ___immediatePackage;
  }

  /**
   * With no immediate package, or with the root as package, this object itself is returned as the
   * outermost package.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if( rp == null )
      return (javax.jmi.reflect.RefPackage)this;
    else if( "MOF_PACKAGE_M1_ROOT".equals( ( (com.sap.ip.mmr.m1layer.IMMRObject) rp ).get___QualifiedName() ) )
      return (javax.jmi.reflect.RefPackage)this;
    else if( rp != null && ! ( (javax.jmi.reflect.RefBaseObject) rp ).equals( this ) )
    {
      // Delegates one level up and keeps the immediate package if the parent reports no outermost
      // package of its own.
      javax.jmi.reflect.RefPackage rp1 = ( (javax.jmi.reflect.RefBaseObject) rp ).refOutermostPackage();
      if( rp1 != null )
        rp = rp1;
    }
    
    return rp;
  }

  public String refMofId() 
  {
    return this.___mofId;
  }

  public java.util.Collection refVerifyConstraints( boolean deepVerify ) 
  {
    // A fresh verifier is created per call, so no verification state carries over between calls.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, deepVerify ); 
  }

  // Repository

  public com.sap.ip.mmr.IRepository get___Repository() 
  {
    return ___repository;
  }
  public void set___Repository(com.sap.ip.mmr.IRepository repository) 
  {
    ___repository = repository;
  }

  /**
   * Two objects are equal when their MOF ids match, and a bare String is compared with the id
   * directly. For example, equals("42") is true when the id is "42"; any other type compares
   * against null and gives false.
   */
  public boolean equals( Object other )
  {
    String otherMofId = null;
    if( other instanceof javax.jmi.reflect.RefBaseObject )
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    else if( other instanceof String )
      otherMofId = (String)other;
      
    return ___mofId.equals( otherMofId );
  }
  
  public int hashCode()
  { 
    // Consistent with equals, since both use only the MOF id.
    return ___mofId.hashCode();
  }
  
// State functions

  public boolean is___Changed()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) 
  {
    // The new state is derived from the current and requested one, so a request may not land as
    // given.
    ___state =
      com.sap.ip.mmr.StateEnum.changeState( ___state, state );
  }
  
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }
  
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
  
  public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature )
  {
    ___composite = feature;
  }

  /**
   * Takes over identity, names, package and audit fields from o, but clears the composite and
   * leaves state, instantiator and the instance list untouched.
   */
  public void ___copy( IMMRObject o )
  {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is not carried over, so the copy starts detached from any owner.
    this.___composite = null;  
    
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if( o instanceof IBIRank )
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
    // The root package is stored as null, matching the null that refImmediatePackage returns for
    // it.
    if ( immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks up the instantiator chain, inserting each parent at the front. If this was created by A
   * and A by B, the result is [B, A], with the outermost first.
   */
  public List get___ListOfInstantiators()
  {
    List list = new ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent != null)
    {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }
  
  public void set___Instantiator( com.sap.ip.mmr.m1layer.IMMRObject instantiator )
  {
    ___instantiator = instantiator;
  }

  /**
   * Constraint checks on this class report their results instead of throwing.
   */
  public boolean throwsConstraintViolations() 
  {
    return false;
  }
  
//***** RefFeatured methods

  public void refSetValue( javax.jmi.reflect.RefObject feature, Object value )
  {
    // Features that are not model elements are ignored silently; named ones reach the string
    // overload, which always throws.
    if( feature != null && feature instanceof javax.jmi.model.ModelElement )
    {
      refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value );
    }
    return;
  }
  
  public void refSetValue( String featureName, Object value )
  {
    // No feature name can be set on a class object, so every non-null name ends in
    // InvalidCallException.
    if( featureName == null )
      throw new javax.jmi.reflect.InvalidNameException( featureName );

    // a class has no settable features
    throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refSetValue()" ); 
  }
  
  public Object refGetValue( javax.jmi.reflect.RefObject feature ) 
  {
    // Non-model-element features give null instead of an exception.
    if( feature instanceof javax.jmi.model.ModelElement )
    {
      return refGetValue( ((javax.jmi.model.ModelElement)feature).getName() );  
    }
    return null;
  }
  
  public Object refGetValue( String featureName ) 
  {
    if( featureName == null )
      throw new javax.jmi.reflect.InvalidNameException( featureName );

    // values can only be read from instances, not from a class
    throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refGetValue" );
  }

  /**
   * Operations are not invoked here; both overloads return null for any request.
   */
  public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args )
    throws javax.jmi.reflect.RefException {
    return null;
  }
  
  public Object refInvokeOperation( String requestedOperation, java.util.List args )
    throws javax.jmi.reflect.RefException {
    return null;
  }
    
//***** RefClass methods

  private java.util.List correctConstructorArgs( java.util.List args )
  {
    // Keeps at most the first three arguments and null stays null; a list of five yields its first
    // three and a list of one yields one.
    if ( args == null )
      return null;
      
    java.util.List list = new java.util.LinkedList();
    Object o = null;
    java.util.Iterator i = args.iterator();
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
   
    return list;
  }


  /**
   * Abstract and singleton checks come first, so refused creations leave no trace in the
   * repository or the instance list.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args ) 
  {
    if( isAbstract() ) 
      throw new javax.jmi.reflect.InvalidCallException( null, null, "Abstract class" );

    if( isSingleton() ) 
      if(___refInstances.size() > 0 )
        throw new javax.jmi.reflect.AlreadyExistsException( ( javax.jmi.reflect.RefObject ) ___refInstances.get(0) );

    javax.jmi.reflect.RefObject o = null;
    
    Object instance;
    try
    {
      java.util.List list = correctConstructorArgs( args );
      // The instantiator receives the trimmed argument list and this class object; a null result
      // means it has no specific type to build.
      instance = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
      if( instance == null )
      {
        // This fallback receives the untrimmed args, not the trimmed list.
        instance = new com.sap.ip.mmr.m1layer.MMRObject(
                                                  ___repository, args );
      }
    }
    catch (javax.jmi.reflect.TypeMismatchException tme)
    {
      // Type mismatches pass through unchanged, while any other failure is wrapped in a
      // CreateException with code 2601.
      throw tme;
    } 
    catch (Exception e)
    {
      throw new com.sap.ip.mmr.foundation.CreateException( "2601", new Object[]{getClass().getName(),e.toString()}); 
    }
    if (instance==null) { 
      // Builds a description of the arguments for the error. Each non-empty string is cut to at
      // most 30 characters and followed by " ... ", so a 45-character id shows as its first 30
      // characters plus " ... ".
      String argsText = "";
      if (args!=null) { 
        int i = 0;
        for (java.util.Iterator iter = args.iterator(); iter.hasNext();) { 
          Object arg = iter.next(); 
          if (arg!=null && arg instanceof String) { 
            int len = ((String)arg).length();
            if (len>30) 
              len=30;
            if (len>0)
              arg = ((String)arg).substring( 0, len ) +" ... ";
          }
          argsText = argsText + " "+ i + ": ["+arg.getClass().getName()+ "] = " + arg;
          i++;
        }
      }
      throw new com.sap.ip.mmr.foundation.CreateException( "2601", new Object[]{getClass().getName(),argsText} );
    }
    // The new instance inherits naming and package from this class and records it as its creator,
    // which get___ListOfInstantiators later walks.
    if ( instance instanceof com.sap.ip.mmr.m1layer.IMMRObject ) 
    {
      ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___Instantiator( this );
      ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedName( this.get___QualifiedName() );
      ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
      ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___ImmediatePackage( this.get___ImmediatePackage() );
    }
    // Registers the instance locally and then in the repository, so refAllOfClass and repository
    // queries both see it.
    ___refInstances.add( instance );
    java.util.List l = new java.util.LinkedList();
    l.add( instance );
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(l);
    return (javax.jmi.reflect.RefObject)instance;
    
  }

  /**
   * Collects instances of this type and of every subtype. The meta object and its subtypes are
   * each mapped to their class proxy in the top-level package, and each proxy's own instances are
   * concatenated.
   */
  public java.util.Collection refAllOfType() {
    java.util.LinkedList l = new java.util.LinkedList();
    javax.jmi.reflect.RefPackage root =((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
    java.util.Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
    col.add( mo );
    for( java.util.Iterator iter = col.iterator(); iter.hasNext(); )
    {
      javax.jmi.model.ModelElement ge = ( javax.jmi.model.ModelElement )iter.next();
      javax.jmi.reflect.RefPackage rp = root;
      // Class proxies are looked up by the encoded qualified name of each model element.
      javax.jmi.reflect.RefClass rc = rp.refClass( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if ( c != null )
      {
        l.addAll( c );
      }
    }
    return java.util.Collections.unmodifiableCollection( l );
  }
  
  public java.util.Collection refAllOfClass()
  {
    return java.util.Collections.unmodifiableCollection( ___refInstances );
  }
    
  /**
   * Only classifiers are accepted; their simple name goes to the string overload.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params )
    throws javax.jmi.reflect.TypeMismatchException {
    if( struct instanceof javax.jmi.model.Classifier )
      return refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params );
    
    throw new javax.jmi.reflect.InvalidCallException( struct, null, "refCreateStruct()" );
  }
  
  public javax.jmi.reflect.RefStruct refCreateStruct( String structName, java.util.List params ) 
    throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name containing a dot after the first character counts as qualified. Otherwise this
    // class's name is prefixed, so "Range" becomes qualifiedName + ".Range", and ".Range" is
    // prefixed as well.
    if( structName.indexOf('.') > 0 )
      sn = structName;
    else
      sn = ___qualifiedName + '.' + structName;

    return ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).refCreateStructM1( sn, params );
  }

  
  public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, String name )
  {
    // Enumeration types resolve by their own name; other objects resolve by the name of their meta
    // object, or give null.
    if( object instanceof javax.jmi.model.EnumerationType )
      return refGetEnum( ((javax.jmi.model.EnumerationType)object).getName(), name );

    javax.jmi.reflect.RefObject mo = ((javax.jmi.reflect.RefBaseObject)object).refMetaObject();
    if( mo != null && mo instanceof javax.jmi.model.ModelElement )
    {
      String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
      return refGetEnum( nameEnum,  name );
    }
    
    return null;
  }

  public javax.jmi.reflect.RefEnum refGetEnum( String enumName, String name ) 
  {
    // The enum name is always qualified with this class's name, and each call creates a new enum
    // object and inserts it into the repository.
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl( 
      ___qualifiedName + "." + enumName, name );
    if( impl != null )
    {
      java.util.List l = new java.util.LinkedList();
      l.add( impl );
      ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(l);
    }
    return impl;
  }
  
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() 
  {
    return null;
  }

  /**
   * Removes from the repository first, then from the local list, so refAllOfClass stops reporting
   * the object.
   */
  public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo )
  {    
    java.util.Collection objects = new ArrayList(1);
    objects.add( rbo );
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove( rbo );
  }

  public void deleteInstances()
  {
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1( refAllOfClass() );
    ___refInstances.clear();
  }

// Utilities

  static java.lang.Class classForName( String className )
  {
    try
    {
      // A missing class is rethrown as an error, since callers such as the static initializer
      // cannot handle a checked exception.
      return Class.forName( className );
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
