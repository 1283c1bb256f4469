/*
 * Acts as the class-level factory and registry for IBISapHierarchyValue objects held in a metadata
 * repository. refCreateInstance trims the arguments to three and asks the shared Instantiator for
 * an object, falling back to a plain MMRObject. It then stamps the object with this class's
 * instantiator, name and package data, records it in ___refInstances and inserts it into the
 * repository. Identity rests on the mof id, and the enclosing package is resolved lazily from its
 * qualified name, with the M1 root name treated as no package. The repository must also implement
 * IRepositoryM1 and IRepositoryM2, since several methods cast it to them.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBISapHierarchyValueClassImpl implements Serializable, IMMRObject, IRefClass, IBISapHierarchyValueClass {

   public IBISapHierarchyValueClassImpl() {
      super();
   }
   /**
    * Gives the object a fresh mof id. An object built with the no-arg constructor has a null id,
    * so it needs set___MofId or ___copy before equals or hashCode is called, since both
    * dereference ___mofId.
    */
   public IBISapHierarchyValueClassImpl(IRepository repository) {
      super();
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }
   
   static final long serialVersionUID = 1997655818L;
   
   /**
    * refBaseObjectClass has no initializer, so it is still null when this runs during class
    * initialization; the ternary then loads RefBaseObject once through loadClass and caches it
    * before asking for the logging location.
    */
   protected static final Location ___location =
         com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
            com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValueClassImpl.refBaseObjectClass == null
               ? (com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValueClassImpl.refBaseObjectClass =
                     loadClass("javax.jmi.reflect.RefBaseObject"))
               : com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValueClassImpl.refBaseObjectClass);
   /**
    * Sole basis of equals and hashCode, so changing it through set___MofId or ___copy changes the
    * object's identity in hashed collections.
    */
   protected String ___mofId;
   
   /**
    * Starts as NEW; set___State does not assign directly but merges each request through
    * StateEnum.changeState.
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
    * Holds every object made by refCreateInstance on this class object; refAllOfClass exposes it
    * and the delete methods shrink it.
    */
   protected transient List ___refInstances = new LinkedList();

   
  /* ***
   * createIBISapHierarchyValue
   */
   public IBISapHierarchyValue createIBISapHierarchyValue( ) {
      // A null argument list passes through correctConstructorArgs unchanged, so the instantiator
      // receives null rather than an empty list.
      return (IBISapHierarchyValue)refCreateInstance( null );
   
  }
   /* ***
   * createIBISapHierarchyValue with values
   */
   public IBISapHierarchyValue createIBISapHierarchyValue( String aName, VisibilityKind aVisibility, Hierarchy aContext ) {
      // The arguments are positional, and correctConstructorArgs keeps the first three, so all of
      // these reach the instantiator in this order.
      ArrayList ___list = new ArrayList( 3 );
      ___list.add( aName );
      ___list.add( aVisibility );
      ___list.add( aContext );
      return (IBISapHierarchyValue)refCreateInstance( ___list );
   }
   
  /* ***
   * isSingleton
   */
   private boolean isSingleton( ) {
      // Constant false, so the singleton guard in refCreateInstance cannot throw and any number of
      // instances may be created.
      return false;
   
  }
   /* ***
   * isAbstract
   */
   private boolean isAbstract( ) {
      // Constant false, so refCreateInstance never rejects creation as abstract.
      return false;
   
  }

   


   public String toString(){
      // Yields, for example, "pkg.Name::id42 (…@1a2b) "; a null qualified name is appended as the
      // text "null".
      return new StringBuffer().append( ___qualifiedName ).append( "::" ).append( ___mofId ).append( " (" ).append( super.toString() ).append( ") " ).toString() ; 
   }

   // RefObjectInterface --------------------------------------------------------------------------
   
  /* ***
   * refMetaObject
   */
   public RefObject refMetaObject( ) {
      // Looks the metaobject up by its fixed qualified name on every call instead of caching it in
      // ___metaObject.
      return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue", false);
   
  }
   public RefPackage refImmediatePackage() {
      // The else pairs with the inner if, so a cached package is always returned from this block
      // unless it is the M1 root, which is reported as null.
      if ( ___immediatePackage != null)
         if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName() ) )
            return null;
         else
            return ___immediatePackage;
      
      // With no cache, a missing or root package name means no enclosing package; otherwise the
      // name is resolved from the top-level M1 package and the result is cached for later calls.
      if(___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
         return null;
      
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      return ___immediatePackage;
   }
   /**
    * Returns this object as a RefPackage when there is no enclosing package and a subclass is a
    * package; otherwise, with no enclosing package, it returns null.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      if ( rp == null )
         return ( this instanceof RefPackage ) ? (RefPackage)this : null;
      if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) )
         return ( this instanceof RefPackage ) ? (RefPackage)this : null;
      // Climbs recursively through each enclosing package's own outermost package, keeping the
      // nearer one when the climb yields null; the equals check stops a package that is its own
      // immediate package from recursing into itself.
      if ( rp != null && !((RefBaseObject)rp).equals( this ) ) {
         RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
         if (outer != null)
            rp = outer;
      }
      return rp;
   }
   public String refMofId() {
      return ___mofId ;
   }
   public Collection refVerifyConstraints( boolean deepVerify ) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints( this, deepVerify );
   }

   // IMMRObject ---------------------------------------------------------------
   
  /* ***
   * get___Repository
   */
   public IRepository get___Repository( ) {
      return ___repository;
   }
   
  /* ***
   * set___Repository
   */
   public void set___Repository( IRepository repository ) {
      ___repository = repository;
   
  }
   
  /* ***
   * equals(Object)
   */
   public boolean equals( Object other ) {
      // Accepts another repository object or a bare mof id string, so obj.equals("id42") is true
      // when ___mofId is "id42"; any other type compares against null and gives false.
      String otherMofId = null;
      if ( other instanceof RefBaseObject )
         otherMofId = ((RefBaseObject)other).refMofId();
      else if ( other instanceof String )
         otherMofId = (String)other;
      return ( ___mofId.equals( otherMofId ) );
   
  }
   
  /* ***
   * Calculates and returns the HashCode of the object
   */
   public int hashCode() {
      return ___mofId.hashCode();
   }
   
  /* ***
   * is___Changed
   */
   public boolean is___Changed( ) {
      return ___state == StateEnum.STATE_CHANGED;
   
  }
   
  /* ***
   * is___New
   */
   public boolean is___New( ) {
      return ___state == StateEnum.STATE_NEW;
   
  }
   
  /* ***
   * get___State
   */
   public StateEnum get___State( ) {
      return ___state;
   
  }
   
  /* ***
   * set___State
   */
   public void set___State( StateEnum state ) {
      // The resulting state comes from StateEnum.changeState, so it can differ from the requested
      // one.
      ___state = StateEnum.changeState( ___state, state );
   
  }
   
  /* ***
   * get___GeneratorVersion
   */
   public String get___GeneratorVersion( ) {
      return ___generatorVersion;
   
  }
  
  
   public void set___CreatedAt ( String createdAt){
      ___createdAt = createdAt;
   }
   public String get___CreatedAt (){
      return ___createdAt;
   }
   public void set___CreatedBy ( String createdBy){
      ___createdBy = createdBy;
   }
   public String get___CreatedBy (){
      return ___createdBy;
   }
   public void set___LastChangedAt ( String lastChangedAt){
      ___lastChangedAt = lastChangedAt;
   }
   public String get___LastChangedAt (){
      return ___lastChangedAt;
   }
   public void set___LastChangedBy ( String lastChangedBy){
      ___lastChangedBy = lastChangedBy;
   }
   public String get___LastChangedBy (){
      return ___lastChangedBy;
   }
   public void set___Release ( String release){
      ___release = release;
   }
   public String get___Release (){
      return ___release;
   }
   public void set___Deprecated ( int deprecated){
      ___deprecated = deprecated;
   }
   public int get___Deprecated (){
      return ___deprecated;
   }
   public void set___ImmediateComposite( RefFeatured feature ) {
      ___composite = feature;
   }
   
   /**
    * Takes over the source's identity, names, package and audit fields, but clears the composite
    * and leaves state, instantiator and the instance list as they were.
    */
   public void ___copy( IMMRObject source ) {
      ___mofId = source.get___MofId();
      ___repository = source.get___Repository ();
      ___qualifiedName = source.get___QualifiedName();
      ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
      ___immediatePackage = source.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = source.get___CreatedAt ();
      ___createdBy = source.get___CreatedBy ();
      ___lastChangedAt = source.get___LastChangedAt ();
      ___lastChangedBy = source.get___LastChangedBy ();
      ___release = source.get___Release ();
      ___deprecated = source.get___Deprecated ();
  
      if ( source instanceof IBISapHierarchyValue ) 
    ;
      
      
      
   }

   public String get___MofId( ) {
   return ___mofId;

}

   public void set___MofId( String mofId ) {
   ___mofId = mofId;
}

   public String get___QualifiedName(){ 
         return ___qualifiedName; 
      }
   public String get___QualifiedNameImmediatePackage(){ 
      return ___qualifiedNameImmediatePackage; 
   }
   public RefPackage get___ImmediatePackage(){ 
      return ___immediatePackage; 
   }
   public void set___QualifiedName( String qualifiedName ) {
         ___qualifiedName = qualifiedName;
      }
      public void set___QualifiedNameImmediatePackage( String qualifiedName ) {
      ___qualifiedNameImmediatePackage = qualifiedName;
         }
   public void set___ImmediatePackage( RefPackage immediatePackage ) {
      // The M1 root package is stored as null, matching refImmediatePackage; a non-null package
      // must be an IMMRObject with a non-null qualified name.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
         ___immediatePackage = null;
      else
            ___immediatePackage = immediatePackage;
         }

   /**
    * Builds the chain from outermost to nearest instantiator. If this object's instantiator is A
    * and A's is B, the list ends as [B, A], because each later parent is inserted at the front.
    */
   public List get___ListOfInstantiators( ) {
   ArrayList list = new ArrayList( 1 );
   IMMRObject parent = get___Instantiator ();
   while (parent != null) {
     if ( list.size() == 0 )
      list.add( parent );
     else
      list.add( 0, parent );
     parent = parent.get___Instantiator ();
}
   return list;
}

   public IMMRObject get___Instantiator( ) {
   return ___instantiator;

}

   public void set___Instantiator( IMMRObject instantiator ) {
   ___instantiator = instantiator;
}

  /// ---- RefClass
   public boolean throwsConstraintViolations() {
      return false;
   }
   public void refSetValue(RefObject feature, Object value) {
      // Only ModelElement features are forwarded by name; any other feature, or null, is ignored
      // without error.
      if (feature != null && feature instanceof ModelElement)
         refSetValue( ((ModelElement)feature).getName(), value );
   }
   
   /**
    * The class object has no settable features, so a null name raises InvalidNameException and
    * every other name raises InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null)
         throw new InvalidNameException( featureName );
   
      throw new InvalidCallException(featureName, null, "refSetValue()");
   
   }
   
   /**
    * Non-ModelElement features yield null instead of an exception; ModelElement features end in
    * the exceptions of the string overload.
    */
   public Object refGetValue(RefObject feature) {
      if ( feature instanceof ModelElement)
         return refGetValue(((ModelElement)feature).getName() );
      return null;
   }
   public Object refGetValue(String featureName) {
      if (featureName == null)
         throw new InvalidNameException( featureName );
   
      throw new InvalidCallException(featureName, null, "refGetValue");
   }
   
   /**
    * Both operation overloads return null for any operation and arguments.
    */
   public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,	java.util.List args) throws  javax.jmi.reflect.RefException {
      
      return null;
   }
   
   public Object refInvokeOperation(java.lang.String requestedOperation,	java.util.List args) throws  javax.jmi.reflect.RefException {
      return null;
   }
   

   // Copies at most the first three constructor arguments into a new list
   private List correctConstructorArgs( List args ) {
      
      // A null list stays null. An empty list gives an empty list, and a five-element list gives a
      // new list of its first three elements.
      if (args==null) return null;
      
      List list = new LinkedList();
      Object element = null;
      
      Iterator iter = args.iterator();
      if (iter.hasNext())
      {
         element = iter.next();
      
         if (element == null)
            list.add( null );
         else list.add( element );
      }
      if (iter.hasNext())
         list.add( iter.next());     
      if (iter.hasNext())
         list.add( iter.next());
      return list;
   }
   
   // ***
   // refCreateInstance
   // ***
   public RefObject refCreateInstance( List args ) {
      
      if ( isAbstract() )
         throw new InvalidCallException( null, null, "Abstract class" );
      
      if ( isSingleton() && ___refInstances.size() > 0 )
         throw new AlreadyExistsException( (RefObject)___refInstances.get(0) );
      
      RefObject result = null;
      
      
      Object instance;
   
   
      try {
         // Only the instantiator gets the trimmed list; the MMRObject fallback receives the
         // caller's original arguments.
         List list = correctConstructorArgs( args );
         instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list ) ;
         if ( instance == null ) 
            instance = new MMRObject( ___repository, args );
      } catch ( TypeMismatchException tme ) {
         // Type mismatches propagate unchanged, while any other failure is wrapped in a
         // CreateException with code "2601", the class name and the cause's text.
         throw tme;
      }
      catch (Exception e) {
         throw new CreateException( "2601", new Object[]{this.getClass().getName(), e.toString()});
      }
   
   
      if (instance == null) {
         String message = "";
         if (args != null) {
            int index = 0;
            Object arg;
            for (Iterator iter = args.iterator(); iter.hasNext() ; ) {
               arg = iter.next();
               if ( arg != null && arg instanceof  String ) {
                  int len =  ((String)arg).length() <= 30 ? ((String)arg).length() : 30 ;
                  if ( len > 0 ) {
                     arg = new StringBuffer().append( ((String)arg).substring(0, len) ).append( " ... " ).toString();
                  }
               }
               message = new StringBuffer().append( message ).append( " " ).append( index ).append( ": [" ).append( arg.getClass().getName() ).append( "] = " ).append( arg).toString() ;
               index++;
            }
         }
         throw new CreateException( "2601", new Object[]{this.getClass().getName(), message});
      }
        
      // Marks this class object as the instantiator and copies its qualified names and package, so
      // the new object reports the same package and lists this object among its instantiators.
      if ( instance instanceof IMMRObject ) {
         ((IMMRObject) instance).set___Instantiator( this );
            ((IMMRObject) instance).set___QualifiedName(  get___QualifiedName() );
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(  get___QualifiedNameImmediatePackage() );
            ((IMMRObject) instance).set___ImmediatePackage(  get___ImmediatePackage() );
         
      }

      // The instance is recorded locally first, then handed to the repository inside a one-element
      // list because insertM1 takes a collection.
      ___refInstances.add(instance);
      List instances = new LinkedList();
      instances.add( instance );
      ((IRepositoryM1) ___repository).insertM1( instances );
   
      return (RefObject)instance;
      
   }
   
   /**
    * Collects the instances of the metaclass and of every subtype. Each type's RefClass is found
    * under the top-level M1 package by its encoded qualified name, and the results of its
    * refAllOfClass are merged into one read-only collection.
    */
   public Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
      MofClassImpl mo =  (MofClassImpl)refMetaObject();
      Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
      col.add(mo);
      for ( Iterator iter = col.iterator(); iter.hasNext(); ) {
         ModelElement element = (ModelElement)iter.next();
         RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( element.getQualifiedName() ) );
         Collection c = rc.refAllOfClass();
         if ( c != null )
            l.addAll( c );
         
      }
      return Collections.unmodifiableCollection( l );
   }
   
   public java.util.Collection refAllOfClass(){
      // Returns a read-only view rather than a copy, so later creations and deletions show through
      // it.
      return Collections.unmodifiableCollection( ___refInstances );
   }
   
   public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException{
      if ( struct instanceof Classifier)
         return refCreateStruct( ((Classifier)struct).getName(), params );
      else 
         throw new InvalidCallException(struct, null, "refCreateStruct()");
   }
   public RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws TypeMismatchException{
      String qualifiedStructName = structName;
      // A name with a dot after its first character is taken as already qualified. "Range" becomes
      // "<qualifiedName>.Range", and ".Range" is prefixed as well, since its dot is at index 0.
      if ( structName.indexOf( '.' ) > 0)
         qualifiedStructName = structName;
      else 
         qualifiedStructName = new StringBuffer().append( ___qualifiedName ).append( '.' ).append( structName ).toString() ;
         return ((IRepositoryM1) ___repository).refCreateStructM1(qualifiedStructName,params);
   }
   
   
   public RefEnum refGetEnum(RefObject object, String name) {
      // An enumeration type supplies its own name; any other object must be a RefBaseObject, whose
      // metaobject's name is used instead, and null is returned if that metaobject is not a
      // ModelElement.
      if (object instanceof EnumerationType)
         return refGetEnum(((EnumerationType) object).getName(),name);
      
      RefObject mo = ((RefBaseObject)object).refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
         String nameEnum = ((ModelElement)mo).getName();
         return refGetEnum(nameEnum,name);
      }
      
      return null;
   }
   public RefEnum refGetEnum(String enumName,String name) {
      // The enum is qualified with this class's name, e.g. "<qualifiedName>.Kind", and each call
      // builds and inserts a new RefEnumImpl into the repository.
      RefEnumImpl impl = new RefEnumImpl
            ( new StringBuffer().append( ___qualifiedName ).append( "." ).append( enumName ).toString(), name );
      if (impl != null) {
         List l = new LinkedList();
         l.add(impl);
         ((IRepositoryM1) ___repository).insertM1(l);
      }
      return impl;
   }
  public AssociationsContainer get___AssociationsContainer(){ 
   	return null;
   }
   /**
    * Removes the instance from the repository first, then drops it from the local list used by
    * refAllOfClass.
    */
   public void deleteInstance(RefBaseObject instance){
      Collection objects = new ArrayList( 1 );
      objects.add( instance );
      ((IRepositoryM1) ___repository).deleteM1( objects );

      ___refInstances.remove( instance );
   }
   
   public void deleteInstances(){
      ((IRepositoryM1) ___repository).deleteM1( refAllOfClass() );
      ___refInstances.clear();
   }
   static Class refBaseObjectClass;
   /**
    * Rethrows a failed lookup as NoClassDefFoundError, an unchecked Error, which lets this be
    * called from the static initializer of ___location.
    */
   static Class loadClass(java.lang.String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }}
