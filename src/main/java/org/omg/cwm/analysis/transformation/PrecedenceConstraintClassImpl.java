/*
 * Acts as the JMI class proxy for precedence-constraint instances held in an object repository.
 * Both create methods funnel into refCreateInstance, which trims the arguments to three and asks
 * the repository's instantiator for an object. It then stamps that object with this proxy's
 * qualified names and package, records it in a local instance list and inserts it into the
 * repository's M1 layer. In this class that list changes only through refCreateInstance,
 * deleteInstance and deleteInstances, and refAllOfClass and refAllOfType read from it. Package
 * navigation resolves the immediate package lazily from a stored qualified name and treats the M1
 * root package as no package, while reflective attribute access is rejected.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class PrecedenceConstraintClassImpl implements Serializable,IMMRObject,IRefClass,
PrecedenceConstraintClass{

  /**
   * The RefBaseObject class is looked up once through class$ and cached in refBaseObjectClass, so
   * the logging location is bound to that interface rather than to this class.
   */
  protected static final Location ___location =
  Utilities.getUtilities().getLocation(PrecedenceConstraintClassImpl.refBaseObjectClass == null ? 
  (PrecedenceConstraintClassImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : PrecedenceConstraintClassImpl.refBaseObjectClass);

  /**
   * Transient fields are not serialized and their initializers do not run on deserialization, so a
   * deserialized proxy has a null repository, state, package cache and instance list until they
   * are set again.
   */
  static final long serialVersionUID = 1765403601;

  /**
   * Leaves the MOF id and repository null; equals, hashCode and refCreateInstance dereference
   * them, so they must be supplied through set___MofId, set___Repository or ___copy first.
   */
  public PrecedenceConstraintClassImpl() {
  }

  public PrecedenceConstraintClassImpl( IRepository repository_ ) {

    ___repository = repository_;
    // Each proxy gets a fresh MOF id, which is the sole basis of equals and hashCode.
    ___mofId = Repository.createMofId();
  }

  public PrecedenceConstraint createPrecedenceConstraint() {

    // A null argument list stays null through correctConstructorArgs, so the instantiator is
    // called with no arguments at all.
    return (PrecedenceConstraint) refCreateInstance( null );
  }

  public PrecedenceConstraint createPrecedenceConstraint(
  java.lang.String name_,
  VisibilityKind visibility_,
  BooleanExpression body_ ) {


    // The order is positional: correctConstructorArgs keeps slots 0, 1 and 2, so name, visibility
    // and body must stay in this order.
    java.util.ArrayList ___list = new java.util.ArrayList( 3 );

    ___list.add( name_ );
    ___list.add( visibility_ );
    ___list.add( body_ );

    return (PrecedenceConstraint)refCreateInstance( ___list );
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract () {
    return false;
  }
  public java.lang.String toString() {

    // For a qualified name "A.B" and MOF id "X" this yields "A.B::X (" followed by
    // Object.toString, then ") "; the Object part uses the overridden, id-based hashCode.
    return new StringBuffer().append( ___qualifiedName ).append( "::" ).append( ___mofId ).
    append( " (" ).append( super.toString() ).append( ") " ).toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The meta-object is fetched from the repository by its fixed M2 name on every call rather
    // than taken from a cache.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.PrecedenceConstraint", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    //immediate package is resolved lazily from its qualified name
    if (___immediatePackage != null) {
      // A cached package that is the M1 root is reported as null, so callers see the root as
      // having no immediate package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Only when nothing is cached and a non-root name is stored is the package looked up from
      // the M1 top-level package; the result is cached for later calls, and a null or root name
      // leaves the result null.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * When there is no immediate package, or it is the M1 root, the repository's M1 top-level
   * package is returned as the outermost package.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    //always returns a RefPackage, never null
    RefPackage rp = refImmediatePackage();
    // No immediate package means this proxy sits directly under the repository's M1 top-level
    // package.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Climbs one level by asking the immediate package for its own outermost package; if that
    // yields null, the immediate package itself is returned.
    if ((rp != null) && (!(rp.equals(this)))) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints( boolean includeChildren ) {
    // A new Verifyer is created for each call, so no verification state is kept between calls.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, includeChildren ); 
  }

  public IRepository get___Repository() {

    return ___repository;
  }

  public void set___Repository( IRepository repository_ ) {

    ___repository = repository_;
  }

  public boolean equals( Object object_ ) {

    String otherMofId_ = null;

    // Equality rests on MOF ids alone: another repository object is compared by its refMofId, and
    // a bare String is compared directly as an id; any other type yields null and so false.
    if( object_ instanceof RefBaseObject ) otherMofId_ = ((RefBaseObject) object_).refMofId();
    else if( object_ instanceof String ) otherMofId_ = (String) object_;

    return ___mofId.equals( otherMofId_ );
  }

  public int hashCode() {

    // Hashes the same id that equals compares, keeping the two consistent.
    return ___mofId.hashCode();
  }

  // lifecycle management

  public boolean is___Changed() {

    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {

    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {

    return ___state;
  }

  public void set___State( StateEnum newState_ ) {

    // The stored state is whatever StateEnum.changeState returns for the current and requested
    // states, not newState_ taken as is.
    ___state = StateEnum.changeState( ___state, newState_ );
  }

  public java.lang.String get___GeneratorVersion() {

    return ___generatorVersion;
  }

  public void set___CreatedAt( java.lang.String createdAt_ ) {

    ___createdAt = createdAt_;
  }

  public java.lang.String get___CreatedAt() {

    return ___createdAt;
  }

  public void set___CreatedBy( java.lang.String createdBy_ ) {

    ___createdBy = createdBy_;
  }

  public java.lang.String get___CreatedBy() {

    return ___createdBy;
  }

  public void set___LastChangedAt( java.lang.String lastChangedAt_ ) {

    ___lastChangedAt = lastChangedAt_;
  }

  public java.lang.String get___LastChangedAt() {

    return ___lastChangedAt;
  }

  public void set___LastChangedBy( java.lang.String lastChangedBy_ ) {

    ___lastChangedBy = lastChangedBy_;
  }

  public java.lang.String get___LastChangedBy() {

    return ___lastChangedBy;
  }

  public void set___Release( java.lang.String release_ ) {

    ___release = release_;
  }

  public java.lang.String get___Release() {

    return ___release;
  }

  public void set___Deprecated( int deprecated_ ) {

    ___deprecated = deprecated_;
  }

  public int get___Deprecated() {

    return ___deprecated;
  }

  public void set___ImmediateComposite( RefFeatured feature_ ) {

    ___composite = feature_;
  }

  public void ___copy( IMMRObject original_ ) {

    // Copies identity and audit metadata from the original, but leaves this proxy's state,
    // instantiator and instance list as they were.
    ___mofId = original_.get___MofId();
    ___repository = original_.get___Repository();
    ___qualifiedName = original_.get___QualifiedName();
    ___qualifiedNameImmediatePackage = original_.get___QualifiedNameImmediatePackage();
    ___immediatePackage = original_.get___ImmediatePackage();
    // The composite is cleared instead of copied, so a copy never shares the original's owner.
    ___composite = null; //reset the composite
    ___createdAt = original_.get___CreatedAt();
    ___createdBy = original_.get___CreatedBy();
    ___lastChangedAt = original_.get___LastChangedAt();
    ___lastChangedBy = original_.get___LastChangedBy();
    ___release = original_.get___Release();
    ___deprecated = original_.get___Deprecated();

    if( original_ instanceof PrecedenceConstraint ) {
    }
  }

  public java.lang.String get___MofId() {

    return ___mofId;
  }

  public void set___MofId( java.lang.String mofId_ ) {

    ___mofId = mofId_;
  }

  public java.lang.String get___QualifiedName() {

    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {

    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {

    return ___immediatePackage;
  }

  public void set___QualifiedName( java.lang.String qualifiedName_ ) {

    ___qualifiedName = qualifiedName_;
  }

  public void set___QualifiedNameImmediatePackage( java.lang.String qualifiedNameImmediatePackage_ ) {

    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage_;
  }

  public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage_ ) {
    //the M1 root package is stored as null
    if ((immediatePackage_ != null) && ((IMMRObject) immediatePackage_).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage_;
    }
  }

  // Lifecycle management of MMRObject objects

  public java.util.List get___ListOfInstantiators() {

    // Walks the instantiator chain upward and inserts each parent at the front; with instantiator
    // A whose instantiator is B, the list goes [A] then [B, A], outermost first and without this
    // object.
    java.util.ArrayList list = new java.util.ArrayList( 1 );
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

    while( parent != null ) {

      if( list.size() == 0 ) list.add( parent );
      else list.add( 0, parent );
      parent = parent.get___Instantiator();
    }

    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {

    return ___instantiator;
  }

  public void set___Instantiator( com.sap.ip.mmr.m1layer.IMMRObject instantiator_ ) {

    ___instantiator = instantiator_;
  }

  public boolean throwsConstraintViolations() {

    return true;
  }

  public void refSetValue( javax.jmi.reflect.RefObject feature_, java.lang.Object newValue_ ) {

    // Null or non-ModelElement features are silently ignored; a ModelElement is resolved by name,
    // and that call always throws.
    if( feature_ != null && feature_ instanceof ModelElement ) refSetValue( ((ModelElement) feature_).getName(), newValue_ );
  }

  public void refSetValue( java.lang.String featureName_, java.lang.Object newValue_ ) {

    // A null name raises InvalidNameException and any other name raises InvalidCallException, so
    // no value can be set through this proxy.
    if( featureName_ == null ) throw new InvalidNameException( featureName_ );
    throw new InvalidCallException( featureName_, null, "refSetValue()" ); //every attempt to set something is rejected here
  }

  public java.lang.Object refGetValue( javax.jmi.reflect.RefObject feature_ ) {

    // Unlike refSetValue, a non-ModelElement feature yields null here instead of an exception.
    if( feature_ instanceof ModelElement ) return refGetValue( ((ModelElement) feature_).getName() );
    return null;
  }

  public java.lang.Object refGetValue( java.lang.String featureName_ ) {

    if( featureName_ == null ) throw new InvalidNameException( featureName_ );
    throw new InvalidCallException( featureName_, null, "refGetValue" ); //We do not implement this
  }

  public java.lang.Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation_, java.util.List operationArgumentList_ ) throws javax.jmi.reflect.RefException  {

    // No operation is dispatched; both overloads return null for any input.
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation_, 
                                             List operationArgumentList_) 
                                             throws javax.jmi.reflect.RefException {
    return null;
  }

  private java.util.List correctConstructorArgs( java.util.List args ) {
//passes on at most the first three arguments (name, visibility, body)

    if( args == null ) return null;
    java.util.List list = new java.util.LinkedList();
    Object o = null;
    java.util.Iterator i = args.iterator();

    // The first element is added whether it is null or not, then up to two more; for five
    // arguments only the first three are kept, two stay two, and an empty list gives an empty
    // list.
    if( i.hasNext() ) {

      o = i.next();

      if( o == null ) list.add( null );
      else list.add( o );
    }
    if( i.hasNext() ) list.add( i.next() );
    if( i.hasNext() ) list.add( i.next() );

    return list;
  }

  public javax.jmi.reflect.RefObject refCreateInstance( java.util.List args ) {

    // isAbstract and isSingleton are fixed to false, so neither check throws for this class.
    if( isAbstract() ) throw new InvalidCallException( null, null, "Abstract class" );
    if( isSingleton() && ___refInstances.size() > 0 ) throw new AlreadyExistsException( (RefObject)___refInstances.get( 0 ) );

    RefObject o = null;
    Object o1;
    try
    {
      java.util.List list = correctConstructorArgs( args );
      // The instantiator gets the trimmed list; if it returns null, a generic MMRObject is built
      // from the untrimmed args instead.
      o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );

      if( o1 == null ) { o1 = new MMRObject(___repository,args); }
    }
    catch( javax.jmi.reflect.TypeMismatchException tme )
    {
      // Type mismatches pass through unchanged so callers see argument errors directly; any other
      // failure, including a failed cast, is wrapped in a CreateException carrying this class name
      // and the exception text.
      throw tme;
    }
    catch( java.lang.Exception e )
    {
      throw new CreateException( "2601", new Object[]{ ((Object)this).getClass().getName(), e.toString() } );
    }

    if( o1 == null )
    {
      // Builds a diagnostic listing each argument as " i: [class] = value", with strings shortened
      // to at most 30 characters plus " ... "; for args "abc" and 5 this gives " 0:
      // [java.lang.String] = abc ...  1: [java.lang.Integer] = 5".
      String stra = "";
      if( args != null )
      {

        int i = 0;
        for( java.util.Iterator iter = args.iterator(); iter.hasNext(); i++ )
        {

          Object arg = iter.next();
          if ( arg != null && arg instanceof java.lang.String )
          {
            int len = ((java.lang.String) arg).length();
            if ( len > 30 ) len = 30;
            if ( len > 0 ) arg = new StringBuffer().append( ((String)arg).substring(0,len) ).append( " ... " ).toString();
          }
          stra = new StringBuffer().append( stra ).append( " " ).append( i ).append( ": [" ).append( arg.getClass().getName() ).
          append( "] = " ).append( arg ).toString();
        }
      }
      throw new CreateException( "2601", new Object[]{ ((Object)this).getClass().getName(), stra } );
    }

    // Stamping the new object with this proxy and its names lets the instance resolve its packages
    // the same way its proxy does; objects that are not IMMRObjects get no stamping.
    if (o1 instanceof IMMRObject)
    {
      ((IMMRObject) o1).set___Instantiator(this);
      ((IMMRObject) o1).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o1).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is recorded locally before being inserted into the repository's M1 layer as a
    // one-element list.
    ___refInstances.add( o1 );

    java.util.List l = new java.util.LinkedList();
    l.add( o1 );
    ___repository.insertM1( l );

    return (RefObject)o1;
  }

  public java.util.Collection refAllOfType() {

    // Collects instances of the meta-class and all its subtypes: each type's qualified name is
    // encoded, resolved to its class proxy under the M1 top-level package, and that proxy's
    // refAllOfClass results are appended, with null results skipped.
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    col.add( mo );
    Iterator iter = col.iterator();

    while( iter.hasNext() ) {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();

      RefClass rc = root.refClass( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ) );
      Collection c = rc.refAllOfClass();

      if( c != null )
        l.addAll( c );
    }
    return Collections.unmodifiableCollection( l );
  }

  public java.util.Collection refAllOfClass() {

    // A read-only view of the live list, so later creations and deletions through this proxy show
    // through it.
    return Collections.unmodifiableCollection( ___refInstances );
  }

  public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject object_, java.util.List args_ ) throws javax.jmi.reflect.TypeMismatchException {

    // A Classifier is resolved by its simple name; any other object raises InvalidCallException.
    if( object_ instanceof javax.jmi.model.Classifier )
      return refCreateStruct( ((javax.jmi.model.Classifier) object_).getName(), args_ );
    throw new InvalidCallException( object_, null, "refCreateStruct()" );
  }

  public javax.jmi.reflect.RefStruct refCreateStruct( String structName_, java.util.List args_ ) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName_;
    // A name with a dot after its first character is used as given; otherwise it is prefixed, so
    // "Foo" under qualified name "A.B" becomes "A.B.Foo", and ".Foo" becomes "A.B..Foo".
    if (structName_.indexOf('.') > 0) {
      sn = structName_;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName_).toString();
    }
    return ___repository.refCreateStructM1(sn, args_ );
  }

  public javax.jmi.reflect.RefEnum refGetEnum( RefObject enumContainer_, String enumLiteral_ ) {
    // An EnumerationType supplies its own name; any other container falls back to its
    // meta-object's name, and null is returned when that meta-object is not a ModelElement.
    if (enumContainer_ instanceof javax.jmi.model.EnumerationType)
      return refGetEnum(((javax.jmi.model.EnumerationType)enumContainer_).getName(), enumLiteral_);
    RefObject mo = enumContainer_.refMetaObject();
    if ((mo != null) && (mo instanceof ModelElement)) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, enumLiteral_);
    }
    return null;
  }

  public javax.jmi.reflect.RefEnum refGetEnum( String qualifiedEnumName_, String enumLiteral_ ) {

    // Each call builds a new enum object named from this proxy's qualified name plus the given
    // name, "A.B" and "Kind" giving "A.B.Kind", and inserts it into the repository's M1 layer.
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl( new StringBuffer().append( ___qualifiedName ).append( "." ).append( qualifiedEnumName_ ).toString(), enumLiteral_ );

    if( impl != null ) {

      java.util.List l = new java.util.LinkedList();
      l.add( impl );
      ___repository.insertM1( l );
    }

    return impl;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {

    return null;
  }

  // casual deletion
  public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo ) {

    // The repository deletion runs first, then the local removal, which matches entries using
    // rbo's equals.
    Collection objects = new java.util.ArrayList( 1 );
    objects.add( rbo );

    ___repository.deleteM1( objects );
    ___refInstances.remove( rbo );
  }

  public void deleteInstances() {

    // Hands the repository a read-only view of the live list and clears the list only after
    // deleteM1 returns.
    ___repository.deleteM1( refAllOfClass() );
    ___refInstances.clear();
  }
  // SDM attribute section start (change section as a whole)

  protected String ___mofId;
  /**
   * Proxies start in STATE_NEW, which is what is___New reports.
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
  /**
   * Cache filled by refImmediatePackage and set___ImmediatePackage; null means either not yet
   * resolved or the M1 root.
   */
  protected transient RefPackage ___immediatePackage = null;
  protected transient List ___refInstances = new java.util.LinkedList();

  // SDM attribute section end

  static Class refBaseObjectClass;

  /**
   * Loads a class by name, turning a missing class into a NoClassDefFoundError.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
