/*
 * Acts as the reflective class proxy for Site objects in a metadata repository. It creates Site
 * instances through the repository instantiator, keeps them in an in-memory instance list and
 * inserts them into the repository, while deletion removes them from both. JMI reflection queries
 * (meta object, enclosing packages, instances of a type) are answered by resolving qualified names
 * through the repository's top-level M1 package. Identity is the MofId assigned when a repository
 * is supplied, and equals and hashCode depend on it. The name-based attribute accessors throw for
 * any name, since the class proxy exposes no features.
 */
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

public class SiteClassImpl implements Serializable, IMMRObject, IRefClass, SiteClass {
// constructor ________________________________________________________________
  public SiteClassImpl() {
  }

// constructor ________________________________________________________________
  public SiteClassImpl( IRepository repository ) {
    // Only this constructor, set___MofId or ___copy gives ___mofId a value; equals and hashCode
    // dereference it.
    ___repository = repository;
    ___mofId = Repository.createMofId( );
  }

// createSite() _______________________________________________________________
  public org.omg.cwm.foundation.softwaredeployment.Site createSite() {
    // A null argument list passes through correctConstructorArgs as null, so the instantiator
    // receives no initial values.
    return ( Site )refCreateInstance( null );
  }


// createSite() ________________________________________________________________
  public org.omg.cwm.foundation.softwaredeployment.Site createSite(
String name, VisibilityKind visibility, String locationType, String address, String city, String postCode, String area, String country ) {
		// The positional order here is the order the instantiator receives; correctConstructorArgs
		// keeps at most eight leading arguments, exactly this many.
		ArrayList list = new ArrayList(8);
		list.add(name);
		list.add(visibility);
		list.add(locationType);
		list.add(address);
		list.add(city);
		list.add(postCode);
		list.add(area);
		list.add(country);
        return ( Site )refCreateInstance( list );
  }

// isSingleton() ________________________________________________________________
  private boolean isSingleton() {
    // Returning false means the singleton guard in refCreateInstance never fires, so any number of
    // Sites can be created.
    return false;
  }

// isAbstract() ________________________________________________________________
  private boolean isAbstract() {
    // Returning false keeps refCreateInstance from rejecting creation as abstract.
    return false;
  }

// toString() __________________________________________________________________
  public String toString() {
    // Produces text such as "<qualifiedName>::<mofId> (SiteClassImpl@1b6d3586) ".
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

// refMetaObject()
  public RefObject refMetaObject() {
    // The meta object is looked up by its fixed qualified name on every call; ___metaObject is not
    // used as a cache.
    return ___repository.selectM2ByName( "org.omg.cwm.foundation.SoftwareDeployment.Site" , false );
  }

// refImmediatePackage()
  public RefPackage refImmediatePackage() {
   // A cached package that is the M1 root is reported as null; with no cached package, a stored
   // non-root package name is resolved once and cached; with neither, null is returned.
   if ( ___immediatePackage != null )
   {
      if( "MOF_PACKAGE_M1_ROOT".equals ( ((IMMRObject)___immediatePackage).get___QualifiedName() ) )
        return null;
   }
   else if ( ___qualifiedNameImmediatePackage != null &&
             ___qualifiedNameImmediatePackage.compareTo ( "MOF_PACKAGE_M1_ROOT" ) != 0 )
   {
      ___immediatePackage = ___repository.getTopLevelPackageM1 ().refPackage (  ___qualifiedNameImmediatePackage ) ;
   }
   return ___immediatePackage;
  }

// refOutermostPackage()
  public RefPackage refOutermostPackage() {
    // A class with no enclosing package, or one directly under the M1 root, has the M1 root
    // package as its outermost package. Otherwise the search climbs through the package's own
    // refOutermostPackage.
    RefPackage rp = refImmediatePackage ();

    // Both a missing package and the M1 root map to the repository's top-level M1 package.
    if ( rp == null )
      return ___repository.getTopLevelPackageM1 () ;

    if( "MOF_PACKAGE_M1_ROOT".equals ( ((IMMRObject)rp).get___QualifiedName() ) )
      return ___repository.getTopLevelPackageM1 () ;

    // Delegates the climb to the package itself; if that yields null, the immediate package is
    // returned instead.
    if ( rp != null && ! rp.equals ( this ) )
    {
      final RefPackage outer = rp.refOutermostPackage () ;
      if ( outer != null )
      {
        rp = outer ;
      }
    }
    return rp;
  }

// refMofId()
  public String refMofId() {
    return ___mofId;
  }

// refVerifyConstraints(boolean deepVerify)
  public java.util.Collection refVerifyConstraints( boolean deepVerify ) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, deepVerify );
  }

// get___Repository()
  public IRepository get___Repository() {
    return ___repository;
  }

// set___Repository( repository )
  public void set___Repository( IRepository repository ) {
    // The repository is transient, so after deserialization it must be set again before any
    // repository call.
    ___repository = repository;
  }

// equals( Object other)
  public boolean equals( Object other ) {
    String otherMofId = null;
    // Accepts either a reflective object or a raw MofId string, e.g. equals("abc") is true when
    // ___mofId is "abc"; any other type compares against null and yields false.
    if ( other instanceof RefBaseObject )
      otherMofId = ( ( RefBaseObject ) other ).refMofId();
    else if ( other instanceof String )
      otherMofId = ( (String ) other );
    return ___mofId.equals( otherMofId );
  }

// hashCode()
  public int hashCode() {
    return ___mofId.hashCode();
  }

// is___Changed()
  public boolean is___Changed() {
    // StateEnum values are compared by reference.
    return ___state == StateEnum.STATE_CHANGED;
  }

// is___New()
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

// get___State()
  public StateEnum get___State() {
    return ___state;
  }

// set___State( state )
  public void set___State( StateEnum state ) {
    // The new state is derived by StateEnum.changeState from the current and requested states
    // rather than assigned directly.
    ___state = StateEnum.changeState( ___state, state );
  }

// get___GeneratorVersion
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

// set___CreatedAt( createdAt )
  public void set___CreatedAt( String createdAt ) {
    ___createdAt = createdAt;
  }

// get___CreatedAt()
  public String get___CreatedAt() {
    return ___createdAt;
  }

// set___CreatedBy( createdBy )
  public void set___CreatedBy( String createdBy ) {
    ___createdBy = createdBy;
  }

// get___CreatedBy()
  public String get___CreatedBy() {
    return ___createdBy;
  }

// set___LastChangedAt( lastChangedAt )
  public void set___LastChangedAt( String lastChangedAt ) {
    ___lastChangedAt = lastChangedAt;
  }

// get___LastChangedAt()
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

// set___LastChangedBy( lastChangedBy )
  public void set___LastChangedBy( String lastChangedBy ) {
    ___lastChangedBy = lastChangedBy;
  }

// get___LastChangedBy()
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

// set___Release( release )
  public void set___Release( String release ) {
    ___release = release;
  }

// get___Release()
  public String get___Release() {
    return ___release;
  }

// set___Deprecated( deprecated )
  public void set___Deprecated( int deprecated ) {
    ___deprecated = deprecated;
  }

// get___Deprecated()
  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite (RefFeatured feature) {
    ___composite = feature;
  }

// ___copy()
  public void ___copy( IMMRObject o ) {
    // Copies identity, naming, package and audit data; the composite is cleared, while state,
    // instantiator and the instance list are left as they were.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName ();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage () ;
    ___immediatePackage = o.get___ImmediatePackage ();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  if ( o instanceof Site )
  {
  }
  }

// get___MofId()
  public String get___MofId() {
    return ___mofId;
  }

// set___MofId( mofId )
  public void set___MofId( String mofId ) {
    ___mofId = mofId;
  }

// get___QualifiedName()
  public String get___QualifiedName() {
    return ___qualifiedName ;
  }

// get___QualifiedNameImmediatePackage()
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage ;
  }

// get___ImmediatePackage()
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage ;
  }

// set___QualifiedName( qualifiedName )
  public void set___QualifiedName( String qualifiedName ) {
    ___qualifiedName = qualifiedName ;
  }

// set___QualifiedNameImmediatePackage( qualifiedNameImmediatePackage )
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

// set___ImmediatePackage()
  public void set___ImmediatePackage( RefPackage immediatePackage ) {
    // Storing the M1 root as null keeps this consistent with refImmediatePackage, which also
    // reports the root as no package.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName ().equals( "MOF_PACKAGE_M1_ROOT" ) )
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage ;
  }

// get___ListOfInstantiators ()
  public List get___ListOfInstantiators ()
  {
    // Walks the instantiator chain upward, inserting each parent at the front, so the list runs
    // outermost first: if this proxy's instantiator is A and A's is B, the result is [B, A]; the
    // loop stops at the first null.
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();

    while ( parent != null )
    {
      if (list.size() == 0)
        list.add( parent );
      else
        list.add( 0, parent );

      parent = parent.get___Instantiator();
    }
    return list;

  }
// get___Instantiator()
  public IMMRObject get___Instantiator( ) {
    return ___instantiator;
  }

// set___Instantiator( instantiator )
  public void set___Instantiator( IMMRObject instantiator ) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

// refSetValue( feature, value )
  public void refSetValue( RefObject feature, Object value ) {
    // Features that are not ModelElements are ignored silently; named ones go to the string
    // overload, which throws.
    if ( feature != null && feature instanceof ModelElement )
      refSetValue( ( ( ModelElement ) feature ).getName() , value );
  }

// refSetValue( featureName, value )
  public void refSetValue( String featureName, Object value ) {
    // A null name raises InvalidNameException, and any other name raises InvalidCallException,
    // because the class proxy has no settable features.
    if ( featureName == null )
      throw new InvalidNameException( featureName );
    else
      throw new InvalidCallException( featureName, null, "refSetValue()" );
  }


// refGetValue( feature )
  public Object refGetValue( RefObject feature ) {
    // Unlike refSetValue, a feature that is not a ModelElement yields null instead of an
    // exception.
    if ( feature instanceof ModelElement )
      return refGetValue( ( ( ModelElement ) feature ).getName() );
    else
      return null;
  }

// refGetValue( featureName )
  public Object refGetValue( String featureName ) {
    if ( featureName == null )
      throw new InvalidNameException( featureName );
    else
      throw new InvalidCallException( featureName, null, "refGetValue" );
  }

// refInvokeOperation( requestedOperation, args )
  public Object refInvokeOperation( RefObject requestedOperation, List args )
	  throws RefException {
    // Operations have no effect here and return null for any request.
    return null;
  }

// refInvokeOperation( requestedOperation, args )
  public Object refInvokeOperation( String requestedOperation, List args )
	  throws RefException {
    return null ;
  }

  /**
   * Copies up to eight leading arguments into a new list in order, keeping nulls; further
   * arguments are dropped, e.g. ten arguments give the first eight, an empty list gives an empty
   * list and null stays null.
   */
  private List correctConstructorArgs( List args ) {
    if ( args == null )
      return null;

    List list = new LinkedList();

    Iterator i = args.iterator();

    Object o = null;

    if ( i.hasNext() ) {
      o = i.next();

      if ( o == null )
        list.add( null );
      else
        list.add( o );
    }
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    if ( i.hasNext() )
      list.add( i.next() );
    return list;
  }

// refCreateInstance( args )
  public RefObject refCreateInstance( List args ) {
    // Abstract and singleton checks run before anything is built or inserted.
    if ( isAbstract() )
      throw new InvalidCallException( null, null, "Abstract class" );

    if ( isSingleton() && ___refInstances.size() > 0 )
      throw new AlreadyExistsException( ( RefObject ) ___refInstances.get( 0 ) );

    RefObject o = null;

    try {
      List list = correctConstructorArgs( args );
      // The instantiator builds the concrete object from the trimmed list; if it returns null, a
      // generic MMRObject is built from the original untrimmed arguments instead.
      o = ( RefObject ) Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
      if ( o == null ) {
        o = new MMRObject( ___repository, args ) ;
      }
    }
    catch ( TypeMismatchException tme ) {
      // Type mismatches propagate unchanged, while any other failure is wrapped as CreateException
      // code "2601" carrying this class name and the exception text.
      throw tme;
    }
    catch ( Exception e ) {
      throw new CreateException( "2601", new Object[] { this.getClass().getName(), e.toString() } );
    }

    if ( o == null ) {
      // Builds a diagnostic dump in which each String argument longer than zero is cut to at most
      // 30 characters and suffixed " ... ", giving entries such as " 0: [java.lang.String] = Main
      // site ... ".
      String argDump = "";
      if ( args != null ) {
        int i = 0 ;
        Object arg ;
        for ( Iterator iter = args.iterator(); iter.hasNext(); i++ ) {
          arg = iter.next();
          if ( arg != null && arg instanceof String ) {
            int len = ( ( String ) arg ).length();
            if ( len > 30 )
              len = 30;
            if ( len > 0 )
              arg = ( ( String ) arg ).substring( 0, len ) + " ... ";
          }
          argDump = argDump + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
        }
      }
      throw new CreateException( "2601", new Object[] { this.getClass().getName(), argDump } );
    }

    // The new object inherits this proxy as instantiator, plus its qualified names and immediate
    // package, so package lookups on the instance resolve the same way.
    if ( o instanceof IMMRObject ) {
      ((IMMRObject)o).set___Instantiator( this );
      ((IMMRObject)o).set___QualifiedName ( get___QualifiedName () );
      ((IMMRObject)o).set___QualifiedNameImmediatePackage ( get___QualifiedNameImmediatePackage () );
      ((IMMRObject)o).set___ImmediatePackage ( get___ImmediatePackage () );
    }

    // Recording the object locally is what makes it visible through refAllOfClass and removable by
    // deleteInstances.
    ___refInstances.add( o );

    List l = new LinkedList() ;
    l.add ( o ) ;
    // Registration with the repository happens only after the object is fully initialized.
    ___repository.insertM1( l ) ;

    return o;
  }



// refAllOfType( )
// returns a collection of RefObjects
  public java.util.Collection refAllOfType() {
    // Collects the meta class and all its subtypes, maps each to its M1 class proxy through the
    // encoded qualified name, and concatenates those proxies' instance lists.
    final LinkedList l = new LinkedList() ;

    final RefPackage root = ___repository.getTopLevelPackageM1 () ;
    final MofClassImpl mo = ( MofClassImpl ) refMetaObject () ;
    final java.util.Collection col = mo.allSubtypes () ;

    // The meta class itself is added so that instances of this exact class are included along with
    // those of subtypes.
    col.add ( mo ) ;
    java.util.Iterator iter = col.iterator () ;

    while ( iter.hasNext () )
    {
      final ModelElement ge = ( ModelElement ) iter.next ();
      final RefClass rc = root.refClass ( Utilities.getUtilities().encodeQualifiedName ( ge.getQualifiedName () ) );
      java.util.Collection c  = rc.refAllOfClass () ;
      if ( c != null )
        l.addAll ( c ) ;
    }
    // Callers receive a read-only snapshot list built fresh on each call.
    return java.util.Collections.unmodifiableCollection ( l ) ;
  }



// refAllOfClass()
// returns a collection of all instances of this class.
  public java.util.Collection refAllOfClass() {
    // A read-only live view: later creations and deletions on this proxy show through it.
    return java.util.Collections.unmodifiableCollection( ___refInstances );
  }

  public RefStruct refCreateStruct ( RefObject struct, List params ) throws TypeMismatchException {
    // A Classifier is resolved by name; any other descriptor raises InvalidCallException.
    if ( struct instanceof Classifier )
      return refCreateStruct ( ( ( Classifier ) struct ).getName (), params ) ;
    else
      throw new InvalidCallException( struct, null, "refCreateStruct()" );
  }

  public RefStruct refCreateStruct ( String structName, List params ) throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified; otherwise it is
    // prefixed, e.g. "Addr" becomes "<qualifiedName>.Addr", and ".Addr" is prefixed too.
    if ( structName.indexOf ( '.' ) > 0 )
      sn = structName;
    else
      sn = ___qualifiedName  + '.' + structName;

    final IRepository r = ___repository ;
    return r.refCreateStructM1 ( sn, params );
  }

  public RefEnum refGetEnum ( RefObject object, String name ) {
    if ( object instanceof EnumerationType )
      return refGetEnum ( ( ( EnumerationType ) object ).getName (), name );
    else {
      // For a non-enumeration object, the name of its own meta object is used as the enumeration
      // name; without a ModelElement meta object the result is null.
      final RefObject mo = object.refMetaObject ();
      if ( mo != null && mo instanceof ModelElement ) {
        final String nameEnum = ( ( ModelElement ) mo ).getName ();
        return refGetEnum ( nameEnum, name );
      }
      return null;
    }
  }

  public RefEnum refGetEnum ( String enumName, String name ) {
    // Each call creates a fresh enumeration value qualified with this class's name and inserts it
    // into the repository.
    RefEnumImpl impl = new RefEnumImpl (  ___qualifiedName + "." + enumName, name  );
    if ( impl != null ) {
      List l = new LinkedList() ;
      l.add ( impl ) ;
      ___repository.insertM1 ( l ) ;
    }
    return impl;
  }

// get___AssociationsContainer()
  public AssociationsContainer get___AssociationsContainer() {
    // The class proxy supplies no associations container.
    return null;
  }

// delete the given instance
  public void deleteInstance( RefBaseObject rbo ) {
    // The object is deleted in the repository first and then dropped from the local list, where
    // removal matches by MofId through equals.
    Collection objects = new ArrayList(1);
    objects.add( rbo );
    ___repository.deleteM1( objects );
    ___refInstances.remove( rbo );
  }

// delete all objects
  public void deleteInstances() {
    // The repository receives a view of the local list, so clearing must come after the delete
    // call or the repository would be handed an empty collection.
    ___repository.deleteM1( refAllOfClass() );
    ___refInstances.clear();
  }

  // class variables __________________________________________________________
  static final long serialVersionUID = -875842543L;
  /**
   * The logging location is fetched once at class load, keyed on the RefBaseObject class, which is
   * loaded reflectively and cached in refBaseObjectClass.
   */
  protected static final Location ___location =
                              Utilities.getUtilities().getLocation( SiteClassImpl.refBaseObjectClass == null ?
                                  ( refBaseObjectClass = classForName( "javax.jmi.reflect.RefBaseObject" ) ) :
                                  SiteClassImpl.refBaseObjectClass );
  // instance variables _______________________________________________________
  protected String ___mofId;
  /**
   * Every proxy starts in the NEW state until set___State moves it.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient fields are not serialized; after deserialization they hold null until set again.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite=null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName ;
  protected String ___qualifiedNameImmediatePackage ;
  protected transient RefPackage ___immediatePackage = null ;

  /**
   * Holds every instance created by this proxy and not yet deleted; being transient, it is not
   * carried through serialization, and field initializers do not run on deserialization.
   */
  protected transient List ___refInstances = new LinkedList();

  // RefBaseObject.class.forName() __________________________________________
  static Class refBaseObjectClass;
  /**
   * Converts ClassNotFoundException to NoClassDefFoundError so the lookup can be used inside a
   * static field initializer, which cannot throw checked exceptions.
   */
  static Class classForName( String className ) {
    try {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
