/*
 * Acts as the class proxy for RecordDef objects in a JMI-style metadata repository: it creates
 * instances, keeps track of them and answers reflective queries about them. Creation runs from
 * createRecordDef into refCreateInstance, which normalizes the argument list, asks the
 * Instantiator for an object (falling back to a generic MMRObject), stamps it with this proxy's
 * qualified name and package, records it and inserts it into the repository. The instance list is
 * the shared state behind refAllOfClass, refAllOfType and the delete methods. Identity is the MOF
 * id, which drives equals and hashCode. Package lookups resolve lazily from a stored qualified
 * name and treat the M1 root package as no package.
 */
package org.omg.cwm.resource.record;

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

public class RecordDefClassImpl implements Serializable, IMMRObject, IRefClass, RecordDefClass
{
  static final long serialVersionUID = 1355014212;

  /**
   * Caches the Class object used to obtain the logging location; it is still null when ___location
   * is initialized, so that initializer loads and stores it through classForName.
   */
  static Class refBaseObjectClass;

  // Log Writer

  protected static final Location ___location = Utilities.getUtilities().getLocation( refBaseObjectClass == null ? (refBaseObjectClass= classForName( "javax.jmi.reflect.RefBaseObject" )) : refBaseObjectClass );

  protected String ___mofId;

  /**
   * Transient fields are not serialized, so the repository and package links must be set again,
   * for example through set___Repository, after an object is read back.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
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
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;


  /**
   * Every object made by refCreateInstance, in creation order; refAllOfClass returns a read-only
   * view of it and the delete methods shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves the MOF id and repository unset, so they must be filled in through the setters or
   * ___copy before equals, hashCode or any repository call is used.
   */
  public RecordDefClassImpl(        )
  {
  }

  public RecordDefClassImpl( IRepository repository        )
  {
    this.___repository = repository;
  	// Each proxy built this way gets a fresh MOF id, which then serves as its identity in equals
  	// and hashCode.
  	this.___mofId= Repository.createMofId();
  }

  public  RecordDef createRecordDef(   )
  {
  	// A null argument list passes through correctConstructorArgs unchanged as null.
  	return (RecordDef) refCreateInstance( null );
  }

  public  RecordDef createRecordDef( java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String fieldDelimiter, boolean isFixedWidth, java.lang.String textDelimiter   )
  {
  	// The order of this list matters: correctConstructorArgs treats positions 2 and 4 as the
  	// boolean flags isAbstract and isFixedWidth.
  	final ArrayList list= new ArrayList(6);
    list.add( name );
    list.add( visibility );
    list.add( new Boolean(isAbstract) );
    list.add( fieldDelimiter );
    list.add( new Boolean(isFixedWidth) );
    list.add( textDelimiter );
  	return (RecordDef) refCreateInstance( list );
  }

  /**
   * Both return a constant false, so refCreateInstance never rejects a call for being abstract or
   * for an instance already existing.
   */
  private boolean isSingleton(){ return false; }
  private boolean isAbstract(){ return false; }

  public String toString()
  {
    // Produces text such as "qn::id (java.lang.Object form) ", with a trailing space; a proxy with
    // no qualified name prints "null" in that position.
    return new StringBuffer().append( this.___qualifiedName ).append( "::" ).append( ___mofId ).append( " (" ).append( super.toString() ).append( ") " ).toString();
  }


  public RefObject refMetaObject()
  {
    return (RefObject) this.___repository.selectM2ByName( "org.omg.cwm.resource.Record.RecordDef", false );
  }


  public RefPackage refImmediatePackage()
  {
    // A cached package is returned as is, unless it is the M1 root, which is reported as null.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (this.___qualifiedNameImmediatePackage != null) {
      // Without a cached package, the stored qualified name is resolved through the M1 top-level
      // package and the result is cached; a root name leaves the cache null, so the method returns
      // null.
      if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
    }

    return this.___immediatePackage;
  }

  /**
   * Returns the repository's M1 top-level package when there is no immediate package or it is the
   * M1 root; otherwise walks outward, keeping the current package when the outer lookup gives null.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = this.refImmediatePackage();

    if ( rp == null ) return this.___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }

    RefPackage outer;

    if ( rp != null && !rp.equals( this ) )
    {
      outer = rp.refOutermostPackage();
      rp = (outer != null) ? outer: rp;
    }

    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  public Collection refVerifyConstraints( boolean deepVerify )
  {
  	Verifyer v= Verifyer.createVerifyer( );
    return v.refVerifyConstraints( this, deepVerify );
  }

  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  /**
   * Accepts either another repository object or a bare MOF id string, so equals("id") is true when
   * the ids match; any other type is compared against null and gives false.
   */
  public boolean equals( Object other )
  {
    String otherMofId = null;
    if( other instanceof  RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if ( other instanceof String )
    {
      otherMofId = (String) other;
    }

    return this.___mofId.equals( otherMofId );
  }

  public int hashCode()
  {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }


  public StateEnum get___State()
  {
    return this.___state;

  }

  public void set___State(StateEnum state)
  {
    // StateEnum.changeState derives the new state from both the current and the requested state,
    // so the argument is not simply stored.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion()
  {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release = release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  /**
   * Takes over identity, repository, naming, package and audit fields from o, but clears the
   * composite and leaves state, instantiator, meta object and instance list as they were.
   */
  public void ___copy(IMMRObject o)
  {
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

    if ( o instanceof RecordDef )
    {
    }
  }

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if (
          (immediatePackage != null) &&
          (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        ) {
      this.___immediatePackage = null;
    }
    else {
      this.___immediatePackage = immediatePackage;
    }
  }

	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
	 * ancestor comes first; for this -> A -> B the result is [B, A], and an object with no
	 * instantiator yields an empty list.
	 */
	public List get___ListOfInstantiators(){
    // Liste aller Eltern
    IMMRObject parent;
    ArrayList list = new ArrayList(1);
    for (  parent = this.get___Instantiator() ; parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
    }

		return list;
	}

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator( IMMRObject instantiator) {

		this.___instantiator = instantiator;
	}

  public boolean throwsConstraintViolations()
  {
    return true;
  }


  /**
   * A null or non-ModelElement feature is ignored silently; otherwise the call goes by name.
   */
  public void refSetValue( RefObject feature,Object value)
  {
    if(feature == null || ! (feature instanceof ModelElement))
    {
      return;
    }
    this.refSetValue(((ModelElement)feature).getName(), value);
  }
  /**
   * No attribute can be set through this proxy: a null name raises InvalidNameException and every
   * other name raises InvalidCallException.
   */
  public void refSetValue( String featureName,Object value)
  {
    if( featureName == null )
    {
      throw new InvalidNameException( featureName );
    }
    throw new InvalidCallException( featureName, null, "refSetValue()" );

  }

  /**
   * Only a ModelElement feature is forwarded by its name, and that path always throws; anything
   * else returns null.
   */
  public Object refGetValue(RefObject feature)
  {
    if(feature instanceof ModelElement )
    {
      return refGetValue(((ModelElement)feature).getName());
    }


    return null;
  }

  public Object refGetValue(String featureName  )
  {
    if( featureName == null )
    {
      throw new InvalidNameException( featureName );
    }
    throw new InvalidCallException( featureName, null, "refGetValue" );
  }

  /**
   * No operations are defined on this proxy, so both forms return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation,List args) throws RefException
  {
   return null;
  }

  /**
   * Copies at most the first six arguments and replaces a null third or fifth value with Boolean
   * false; for example [n, v, null, ",", null, "x"] becomes [n, v, false, ",", false, "x"], and a
   * shorter list stops at its end.
   */
  private List correctConstructorArgs( List args  ){

    if ( args == null ) return null;

    List list = new LinkedList();
    Iterator i = args.iterator();
    Object o = null;

    if( i.hasNext() ){
      o = i.next();
      if ( o == null ){
        list.add( (String) null );
      }
      else {
        list.add(o);
      }
    }

    if( i.hasNext() ){
      list.add( i.next() );
    }

    if( i.hasNext() ){
      o = i.next();
      if ( o == null ) {
        list.add( new Boolean( false ) );
      }
      else {
        list.add( o );
      }
    }

    if( i.hasNext() ){
      list.add( i.next() );
    }

    if( i.hasNext() ){
      o = i.next();
      if ( o == null ) {
        list.add( new Boolean( false ) );
      }
      else {
        list.add( o );
      }
    }

    if( i.hasNext() ){
      list.add( i.next() );
    }

    return list;
  }

  public RefObject refCreateInstance(List args  )
  {
    if( isAbstract()){
      throw new InvalidCallException( null, null, "Abstract class" );
    }
  	// is it a singleton

    if ( this.isSingleton() && this.___refInstances.size() > 0 ) {
      throw new AlreadyExistsException((RefObject) this.___refInstances.get(0));
    }

    Object instance = null;
    List l;
    try{
      l = this.correctConstructorArgs(args);
        // The Instantiator gets the normalized list, while the fallback MMRObject receives the
        // caller's original args.
        instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, l);

                if ( instance == null )
                {
                        instance = new MMRObject( this.___repository, args );
                }
    }
    catch (  TypeMismatchException tme ){
      throw tme;
    }
    catch( Exception e ){
        throw new CreateException( "2601", new Object[] { this.getClass().getName(), e.toString() } );
    }

    if( instance == null ){

      String argsText = "";

      if ( args != null )
      {
              Iterator iter = args.iterator();
              Object    arg = null;
              Object pars;
              int i, len=0;
              for( i=0, arg = null; iter.hasNext(); ++i )
              {
                arg = iter.next();
                pars = arg;
                if ( (arg != null) && (arg instanceof String) )
                {
                  len = ((String)arg).length();
                  if ( len > 30 ) len = 30;
                  if ( len > 0 )
                    pars = ((String)arg).substring(0, len) + " ... ";
                  arg = pars;
                }
                argsText = argsText + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
              }
      }
      throw new CreateException( "2601", new Object[] { this.getClass().getName(), argsText } );
    }

    // The new object records this proxy as its instantiator and inherits its qualified name and
    // package, so it reports the same naming as the proxy.
    if( instance instanceof IMMRObject )
    {
      ((IMMRObject)instance).set___Instantiator( this );

      ((IMMRObject)instance).set___QualifiedName( this.get___QualifiedName() );
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
      ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // The instance is recorded locally before it is inserted into the repository, as a one-element
    // list.
    this.___refInstances.add(instance);
    l = new LinkedList ();
    l.add(instance);
    ___repository.insertM1( l );

    return (RefObject)instance;
  }

  /**
   * Gathers the meta class together with all its subtypes, resolves each to its class proxy
   * through the M1 root package by encoded qualified name, and concatenates their refAllOfClass
   * results into a read-only list.
   */
  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();

    Collection col = mo.allSubtypes();
    col.add( mo );

    ModelElement ge;
    RefClass rc;
    Iterator iter = col.iterator();
    Collection c;
    while( iter.hasNext() ){
      ge = (ModelElement)iter.next();
      rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ));
      c = rc.refAllOfClass();
      if( c != null ) l.addAll( c );
    }

    return Collections.unmodifiableCollection(l);
  }

  /**
   * A read-only view rather than a copy, so later creations and deletions show through it.
   */
  public Collection refAllOfClass()
  {
    return Collections.unmodifiableCollection(this.___refInstances);
  }


  public RefStruct refCreateStruct(RefObject struct,List params) throws TypeMismatchException
  {
    if( struct instanceof Classifier )
    {
      String nameStruct = ((Classifier)struct).getName();

      return refCreateStruct(nameStruct, params);
    }
    throw new InvalidCallException( struct, null, "refCreateStruct()" );

  }

  /**
   * A name with a dot after its first character is used as given; otherwise it is prefixed with
   * this proxy's qualified name, so "S" under "P.C" becomes "P.C.S".
   */
  public RefStruct refCreateStruct(String structName,List params) throws TypeMismatchException
  {
  	String sn= structName;

    if( structName.indexOf('.') > 0 ){
      sn = structName;

    }
    else {
      sn= this.___qualifiedName + '.' + structName;
    }

    return this.___repository.refCreateStructM1(sn, params);

  }

  /**
   * An EnumerationType supplies its own name; any other object supplies the name of its meta
   * object when that is a ModelElement, else the result is null.
   */
  public RefEnum refGetEnum(RefObject object,String name)
  {
    if( object instanceof EnumerationType){
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    else {
      RefObject mo =  object.refMetaObject();
      if( mo != null && mo instanceof ModelElement ){
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum( nameEnum, name );
      }
    }

    return null;
  }

  /**
   * Qualifies the enum name with this proxy's qualified name and inserts a new RefEnumImpl into
   * the repository on every call.
   */
  public RefEnum refGetEnum(String enumName,String name)
  {

    String nameEnum= this.___qualifiedName + "." + enumName;

    RefEnumImpl impl = new RefEnumImpl(nameEnum, name);

    if ( impl != null )
    {
      List l = new LinkedList();
      l.add( impl );
      this.___repository.insertM1( l );
    }

    return (RefEnum)impl;
  }

  public AssociationsContainer get___AssociationsContainer(){
    return null;
  }

  /**
   * Removes the object from the repository first, then drops it from the local instance list.
   */
  public void deleteInstance(RefBaseObject rbo)
  {
      Collection objects = new ArrayList(1);

      objects.add( rbo );
      this.___repository.deleteM1( objects );
      this.___refInstances.remove( rbo );
  }

  public void deleteInstances(){
    // refAllOfClass is a live view of the instance list, so the repository must be handed it
    // before clear; clearing first would pass an empty collection.
    this.___repository.deleteM1( this.refAllOfClass() );
    this.___refInstances.clear();

  }

  /**
   * Converts a missing class into NoClassDefFoundError, so a failure surfaces as an unchecked
   * error during static initialization.
   */
  static Class classForName( String className ) {
        try { return Class.forName( className ); }
        catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
    }

}
