package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CustomCalendarImpl implements Serializable, IMMRObject, CustomCalendar {
  static final long serialVersionUID = -847709009L;

  // Lazily resolved class of RefBaseObject, used for the logging location
  static Class refBaseObjectClass;

    //  Reference to location for logging and tracing
  protected final static Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass)); 

  /**
   * Internal MofID of the CustomCalendarImpl instance. Needed for equals() and hashCode().
   */
  protected String ___mofId;

  /**
   * Marks the state of the CustomCalendarImpl instance. See com.sap.ip.mmr.StateEnum.
   */ 
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  
  /**
   * Generator version number. 
   */ 
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Specifies the repository the objekt belongs to.
   */
  protected transient IRepository ___repository;

  /**
   * Reference to its meta object CustomCalendar
   */
  protected transient  RefObject ___metaObject;

  /**
   * Reference to the RefFeatured composite instance containing the object. 
   */
  protected transient RefFeatured ___composite = null;
  /**
   * Specifies the disposable instantiator of the object.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * The time when an object was generated. Set by the factory methods <code>default<Type>()</code>.
   */
  protected String ___createdAt;

  /** 
   * The transaction id under which an object was generated. Set by the factory methods <code>default<Type>()</code>.
   */
  protected String ___createdBy;

  /** 
   * The time when an object was last changed.
   */
  protected String ___lastChangedAt;

  /** 
   * The transaction id under which an object was last changed. 
   */
  protected String ___lastChangedBy;

  /** 
   * Returns the model version of the model element.
   */
  protected String ___release;

  /**
   * Deprecation status of the model element: 0 = not deprecated, 1 = deprecated.
   */
  protected int ___deprecated;

  /**
   * The qualified name of the object.
   */
  protected String ___qualifiedName;

  /**
   * The qualified name of the immediate package the object is contained in.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * The immediate package the object is contained in.
   */
  protected transient  RefPackage ___immediatePackage = null;

  private String __name;
  private VisibilityKind __visibility;

  /**
   * Empty constructor.
   */
  public CustomCalendarImpl() {

  }

  /**
   * Constructor called by a Factory. Sets repository and generates a MofId for the CustomCalendarImpl instance.
   * @param  repository specifies the repository the CustomCalendarImpl instance belongs to.
   */
  public CustomCalendarImpl( IRepository repository ) {
    ___repository = repository;
    // Each factory-built instance gets a fresh MofId, which is its identity for equals and
    // hashCode.
    ___mofId = Repository.createMofId();

  }


  /**
   * @attribute name The name of the ModelElement
   */
  public String getName() {
    return __name; 
  }

  /**
   * Setter method for name
   */
  public void setName( String newValue ) {
    __name = newValue; 
    // Every attribute write marks the object changed, and so do refSetValue and toString's
    // callers' edits; association setters do not touch the state.
    set___State( StateEnum.STATE_CHANGED);

  }


  /**
   * @attribute visibility The visibility of the ModelElement
   */
  public VisibilityKind getVisibility() {
    return __visibility; 
  }

  /**
   * Setter method for visibility
   */
  public void setVisibility( VisibilityKind newValue ) {
    __visibility = newValue; 
    set___State( StateEnum.STATE_CHANGED);

  }


  /**
   * @association clientDependency Association End: ModelElement.clientDependency 
   *      Join between ModelElement and Dependency   Type: ModelElement   Multiplicity: 0..*
   */
  public java.util.Collection getClientDependency() {
    List list;
    // Association ends are looked up in the repository's container on every call, not cached, so
    // results reflect current links; the returned list comes straight from the container.
    list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient" , this );
    return list;
  } 


  /**
   * @association constraint Association End: ModelElement.constraint 
   *      Specifies a constraint that applies to the ModelElement.   Type: Constraint   Multiplicity: 0..*
   */
  public java.util.Collection getConstraint() {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint" , this );
    return list;
  } 


  /**
   * @association importer Association End: ModelElement.importer 
   *      Identifies the Import instance containing a model element in the given namespace.   Type: Import   Multiplicity: 0..*
   */
  public java.util.Collection getImporter() {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements" , this );
    return list;
  } 


  /**
   * @association namespace Association End: ModelElement.namespace 
   *      When namespaces are nested the member has exactly one namespace.   Type: Namespace   Multiplicity: 1
   */
  public Namespace getNamespace() {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership" , this );
    Namespace theElement = null;
    // Multiplicity is 1, but an unlinked element yields null rather than an exception; only the
    // first link is read if several exist.
    if ( list != null && list.size() > 0 ) { 
      theElement = ( Namespace ) list.iterator().next();
    }
    return theElement; 
  }

  /**
   * Setter method for namespace
   */
  public void setNamespace( Namespace newValue ) {
    // Adds a link without removing any previous ElementOwnership link from this end.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership" , this , newValue);

  }


  /**
   * @association ownedElement Association End: Namespace.ownedElement 
   *      Identifies the ModelElements  contained by the namespace.   Type: ModelElement   Multiplicity: 0..*
   */
  public java.util.Collection getOwnedElement() {
    List list;
    // Same association as namespace, read from the other end: here this object is the owning
    // namespace.
    list = ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership" , this );
    return list;
  } 


  /**
   * @association importedElement Association End: Namespace.importedElement 
   *      Identifies Element which has been brought into a Namespace using an Import.   Type: ModelElement   Multiplicity: 0..*
   */
  public java.util.Collection getImportedElement() {
    List list;
    list = ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Core.ImportedElements" , this );
    return list;
  } 


  /**
   * @association customCalendarEvent Association End: CustomCalendar.customCalendarEvent 
   *      Specifies the custom calendar to which an WarehouseEvent  uses.   Type: WarehouseEvent   Multiplicity: 0..*
   */
  public java.util.Collection getCustomCalendarEvent() {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.management.WarehouseProcess.EventUsesCustomCalendar" , this );
    return list;
  } 



  /**
   * Constructor; sets the repository the CustomCalendarImpl instance belongs to and assigns a MofId.
   * @param repository Repository the CustomCalendarImpl instance belongs to.
   * @param  name The name of the ModelElement
   * @param  visibility The visibility of the ModelElement
   */
  public CustomCalendarImpl(IRepository repository , String name , VisibilityKind visibility ) { 
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name ;
    __visibility = visibility ;
  }

  /**
   * Maps an instance of the object to a string. 
   * @return the created string representation of the object.
   */
  public String toString() {

    // Constant specifying the max. length of toString() values 
    int maxValueLen = 20;

    // Initialize the string
    String result = ___qualifiedName + "::" + ___mofId + "(";

    // Determine the value of attribute name
    Object attrValue;
    // Values go through refGetValue, so an unknown feature name would throw instead of printing.
    attrValue = refGetValue("name");
    String atrValue = (attrValue == null) ? null : attrValue.toString();
    // Long values are cut to 20 characters plus "...", e.g. a 25-character name prints its first
    // 20 characters followed by "...".
    if( atrValue != null && atrValue.length() > maxValueLen ) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    result += "name='" + atrValue + "'";

    // Append the attribute delimiter to the string to separate different
    // attribute values
    result += ',';

    // Determine the value of attribute visibility
    attrValue = refGetValue("visibility");
    atrValue = (attrValue == null) ? null : attrValue.toString();
    if( atrValue != null && atrValue.length() > maxValueLen ) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    result += "visibility='" + atrValue + "'";

    // Append the attribute delimiter to the string to separate different
    // attribute values
    result += ',';

    // Append the result with ")"
    result += ")";

    // return the string
    return result;
  }

  /**
   * Returns a reference to the meta object CustomCalendar 
   * @return a reference to the meta object CustomCalendar
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName( "org.omg.cwm.management.WarehouseProcess.Events.CustomCalendar", false );
  }

  /**
   * Returns the immediate package the object is contained in.
   * @return immediate package the object is contained in. <code>null</code> for top-level package.
   */
  public RefPackage refImmediatePackage() {
    if ( ___immediatePackage != null ) {
      // The M1 root package stands for "no containing package", so it is reported as null.
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) { // top-object
        return null;
      }
    }
    else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) { // top-object
      // The package object is resolved from its qualified name on first use and then kept in the
      // transient field, since that field is not serialized.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
    }
    return ___immediatePackage;
  }


  /**
   * Returns the outermost package. For top-package the M1 top-level package is returned.
   * @return outermost package. For top-package the M1 top-level package is returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();

    // No containing package means the M1 top-level package is the outermost package.
    if (rp == null){ // top-package
      return ___repository.getTopLevelPackageM1();
    }
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) { // top-package
      return ___repository.getTopLevelPackageM1();
    }
    // Walks up through the containing package; a null result from it keeps the immediate package
    // as the answer.
    if (rp != null && !rp.equals(this)){
      RefPackage outermostPackage = rp.refOutermostPackage();
      if (outermostPackage != null){
        rp = outermostPackage;
      }
    }
    return rp;
  } 


  /**
   * Get the internal MofId of the CustomCalendarImpl instance.
   * @return String representation of the internal MofId of the CustomCalendarImpl instance. 
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
  * Verifies the constraints of this object.
  */
 public Collection refVerifyConstraints( boolean deep ) {
   Verifyer verifyer = Verifyer.createVerifyer();
   return  verifyer.refVerifyConstraints( this, deep );
 }                                                                   
 
 
 
  /**
   * Get the repository the CustomCalendarImpl instance belongs to.
   * @return IRepository the CustomCalendarImpl instance belongs to.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set the repository for the CustomCalendarImpl instance.
   * @param repository the CustomCalendarImpl instance belongs to.
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares two CustomCalendarImpl instances
   * @param other the CustomCalendarImpl instance that should be compared.
   * @return boolean which value is true, if both entities have got the same MofId.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if ( other instanceof RefBaseObject ) {
      otherMofId = ( ( RefBaseObject ) other ).refMofId();
    }
    else if ( other instanceof String ) {
      otherMofId = ( String ) other;
    }

    // Instances are equal when the other side is any RefBaseObject, or a plain String, carrying
    // the same MofId. A null MofId here throws, so instances built with the empty constructor must
    // get one through set___MofId or ___copy before being compared or hashed.
    return ( ___mofId.equals( otherMofId ) );
  }

  /**
   * Returns the hashcode of the CustomCalendarImpl instance by calculating the hashcode of the CustomCalendarImpl instance's MofId.
   * @return int which value contains the hashcode of the CustomCalendarImpl instance.
   */
  public int hashCode() {
    // Kept consistent with equals: the hash depends only on the MofId, so changing the MofId while
    // the object sits in a hash-based collection loses it there.
    return ___mofId.hashCode();
  }

  /**
   * Checks the state of the CustomCalendarImpl
   * @return whether the CustomCalendarImpl is changed or not; TRUE idicates a changed state.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED; 
  }

  /**
   * Checks the state of the CustomCalendarImpl
   * @return whether the CustomCalendarImpl is new or not; TRUE idicates a new state.
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW; 
  }

  /**
   * Gets the state of the CustomCalendarImpl
   * @return the state of the CustomCalendarImpl (Constants see com.sap.ip.mmr.StateEnum).
   */
  public StateEnum get___State() {
    return ___state;
  }

  /** 
   * Sets the state of the CustomCalendarImpl
   * @param state the state of the CustomCalendarImpl (Constants see com.sap.ip.mmr.StateEnum).
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is not stored directly; StateEnum.changeState decides the result from the
    // current and requested state.
    ___state = StateEnum.changeState( ___state, state );
  }

  /** 
   * Returns the generator version number
   * @return the generator version number
   */
  public String get___GeneratorVersion(){
    return ___generatorVersion; 
  }

  /** 
   * Sets the time, when the object is created.
   * @param createdAt the time, when the object is created.
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * Gets the time, when the object is created
   * @return the time, when the object is created
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /** 
   * Sets the transaction id, under which the object is created.
   * @param createdBy the transaction id, under which the object is created.
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * Gets the transaction id, under which the object is created.
   * @return the transaction id, under which the object is created.
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /** 
   * Sets the time, when the object is changed.
   * @param lastChangedAt the time, when the object is changed.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Gets the time, when the object is changed
   * @return the time, when the object is changed
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /** 
   * Sets the transaction id, under which the object was last changed.
   * @param lastChangedBy the transaction id, under which the object was last changed.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Gets the transaction id, under which the object was last changed.
   * @return the transaction id, under which the object was last changed.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /** 
   * Sets the release attribute of the model element.
   * @param release the release attribute of the model element.
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /** 
   * Get the release attribute of the model element.
   * @return the release attribute of the model element.
   */
  public String get___Release() {
    return ___release;
  }

  /** 
   * Sets the deprecation attribute of the model element.
   * @param deprecated the deprecation attribute of the model element.
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /** 
   * Get the deprecation attribute of the model element.
   * @return the deprecation attribute of the model element.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Sets the reference to the immediate composite instance containing this instance.  
   *
   * @param  feature feature the RefObject of the model element that is composed of the 
   *         CustomCalendarImpl instance. <code> null</code> if nothing is composed.
   */
  public void set___ImmediateComposite( RefFeatured feature ) {
    ___composite = feature;
  }

  /** 
   * Copy attributes from the given IMMRObject instance.
   * @param source the source object to copy from.
   */
  public void ___copy( IMMRObject source ) {
    // Identity, repository and bookkeeping fields are taken over from the source, but the
    // composite is reset and the state is left unchanged.
    this.___mofId = source.get___MofId();  
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();

    // Attribute values are copied only when the source is also a CustomCalendar.
    if ( source instanceof CustomCalendar ) {
      this.__name = (  (CustomCalendar) source ).getName();
      this.__visibility = (  (CustomCalendar) source ).getVisibility();
    }
  }

  /**
   * Gets the internal MofId of the CustomCalendarImpl instance.
   * @return the MofId of the CustomCalendarImpl instance.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Sets the internal MofId of the CustomCalendarImpl instance.
   * @param mofId the String which defines MofId for the CustomCalendarImpl instance.
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * Gets the complete absolute path of the model element.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Gets the complete absolute path of the immediate package.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Gets the immediate package.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Sets the complete absolute path of the model element.
   */
  public void set___QualifiedName( String qualifiedName ) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Sets the complete absolute path of the immediate package.
   */
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets the immediate package.
   */
  public void set___ImmediatePackage( RefPackage immediatePackage ) {
    // The M1 root is stored as null, matching refImmediatePackage, which reports the root as no
    // package.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) { // top-object
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Returns the list of all instantiators, the outermost one first and the direct one last.
   * @return the list of all instantiators.
   */
  public List get___ListOfInstantiators() {
    // Each ancestor is inserted at the front, so the result runs outermost first and the direct
    // instantiator last; with no instantiator the list is empty.
    ArrayList list = new ArrayList( 1 );
    IMMRObject currentInst = get___Instantiator();
    while ( currentInst != null ) {
      if ( list.size() == 0 ) {
        list.add( currentInst ); 
      }
      else {
        list.add( 0, currentInst );  
      }
      currentInst = currentInst.get___Instantiator();
    }
    return list;
  }

  /**
   * Gets the direct instantiator of the model element.
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Sets the direct instantiator of the model element.
   */
  public void set___Instantiator( IMMRObject instantiator ) {
    ___instantiator = instantiator;
  }

  /**
   * Define if a constraint violation results in an exception (TRUE) or the boolean FALSE is returned (FALSE).
   * @return the boolean whether or not a constraint violation results in an exception.
   */
  public boolean throwsConstraintViolations() {
    return true; 
  }

  /**
   * Set the value for the given attribute/association of the object.
   * @param feature       attribute/association which should be updated.     
   * @param value         new value of the attribute/association. 
   */
  public void refSetValue ( RefObject feature, Object value ) {
    // Features that are not ModelElements are ignored silently.
    if ( feature != null && ( feature instanceof ModelElement ) ) {
      refSetValue( ( (ModelElement) feature ).getName(), value );
    }
  }

  /**
  * Set the value for the given attribute/association of the object.
  * @param featureName   name of attribute/association.     
  * @param value         new (typed) value of the attribute/association. 
  */
  public void refSetValue ( String featureName, Object value ) {
    // Feature names are matched exactly; unknown names raise InvalidCallException.
    if ( featureName == null ) {
      throw new InvalidNameException ( featureName );
    }

    if ( featureName.compareTo( "name" ) == 0) {
      this.__name = ( String ) value; 
      set___State( StateEnum.STATE_CHANGED);
    }

    else if ( featureName.compareTo( "visibility" ) == 0) {
      this.__visibility = ( VisibilityKind ) value; 
      set___State( StateEnum.STATE_CHANGED);
    }

    else if ( featureName.compareTo( "clientDependency" ) == 0) {
      // A collection adds its members to the live association list; an object is added itself.
      addToLinks( getClientDependency(), value );
    }

    else if ( featureName.compareTo( "constraint" ) == 0) {
      addToLinks( getConstraint(), value );
    }

    else if ( featureName.compareTo( "importer" ) == 0) {
      addToLinks( getImporter(), value );
    }

    else if ( featureName.compareTo( "namespace" ) == 0) {
      // namespace is single-valued, so it goes through setNamespace instead of a list add.
      setNamespace( ( Namespace ) value );
    }

    else if ( featureName.compareTo( "ownedElement" ) == 0) {
      addToLinks( getOwnedElement(), value );
    }

    else if ( featureName.compareTo( "importedElement" ) == 0) {
      addToLinks( getImportedElement(), value );
    }

    else if ( featureName.compareTo( "customCalendarEvent" ) == 0) {
      addToLinks( getCustomCalendarEvent(), value );
    }

    else {
      throw new InvalidCallException ( featureName, null , "refSetValue()" );  
    }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * Get the value for a given CustomCalendar feature. 
   * @param  feature attribute/association reference.     
   * @return value of attribute / association.
   */
  public Object refGetValue( RefObject feature ) {

    Object returnValue  = null;
    // Non-ModelElement features, including null, give null rather than an exception.
    if ( feature instanceof ModelElement ) {
      returnValue = refGetValue( ( (ModelElement) feature ).getName() );
    }

    return returnValue;
  }

  /**
   * Get the value for a given CustomCalendar feature. 
   * @param  featureName name of the requested attribute / association     
   * @return value of attribute / association.
   */
  public Object refGetValue( String featureName ) {
    Object returnValue = null;

    //if there is no feature. Throw an exception. 
    if (featureName == null ) { 
      throw new InvalidNameException ( featureName );
    }

    if ( featureName.compareTo( "name" ) == 0) {
      returnValue = this.__name; 
    }

    else if ( featureName.compareTo( "visibility" ) == 0) {
      returnValue = this.__visibility; 
    }

    else if ( featureName.compareTo( "clientDependency" ) == 0) {
      returnValue = getClientDependency();
    }

    else if ( featureName.compareTo( "constraint" ) == 0) {
      returnValue = getConstraint();
    }

    else if ( featureName.compareTo( "importer" ) == 0) {
      returnValue = getImporter();
    }

    else if ( featureName.compareTo( "namespace" ) == 0) {
      returnValue = getNamespace();
    }

    else if ( featureName.compareTo( "ownedElement" ) == 0) {
      returnValue = getOwnedElement();
    }

    else if ( featureName.compareTo( "importedElement" ) == 0) {
      returnValue = getImportedElement();
    }

    else if ( featureName.compareTo( "customCalendarEvent" ) == 0) {
      returnValue = getCustomCalendarEvent();
    }

    else {
      throw new InvalidCallException ( featureName, null , "refGetValue" );
    }

    return returnValue;
  }

  /**
   * Not supported in the basic MM Repository; always returns <code>null</code>.
   * @param operationName Name of the feature which is to be invoked.
   * @param args List of argument values to be used while performing the operation.
   * @return Object value got as a result of the operation execution. In this case always <code>null</code>.
   * @exception javax.jmi.reflect.RefException is thrown if operation fails for any reason.
   */
  public Object refInvokeOperation( RefObject operationName, List args ) throws RefException {
    return null ;
  }

  /**
   * Not supported in the basic MM Repository; always returns <code>null</code>.
   * @param operationName Name of feature to be invoked as String.
   * @param args List of argument values to be used while performing the operation.
   * @return Object value got as a result of the operation execution. In this case always <code>null</code>.
   * @exception javax.jmi.reflect.RefException is thrown if operation fails for any reason.
   */
  public Object refInvokeOperation( String operationName, List args ) throws RefException {
    return null ;
  }

  /**
   * Tests whether the instance is an instance of the specified type. 
   * @param  objType type 
   * @param  considerSubtypes flag specifies if subtypes should be considered
   * @return Returns true if Object is instance of Type else false.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;

    // objType must be a MofClass or this throws ClassCastException. The direct check compares the
    // encoded qualified name, while the supertype check compares the raw ones.
    MofClass mofClass = (MofClass) objType;
    // check if inst is of type class by comparing the qualified names
    flag = ( ___qualifiedName.compareTo ( Utilities.getUtilities().encodeQualifiedName(mofClass.getQualifiedName())) == 0 );

    if( !flag && considerSubtypes ) {
      MofClass metaClass = (MofClass) refMetaObject();
      Iterator iterator = metaClass.allSupertypes().iterator();
      MofClass superType;
      while (iterator.hasNext() && !flag) {
        superType = (MofClass)iterator.next();
        flag = flag || mofClass.getQualifiedName().equals(superType.getQualifiedName());
      } 
    }
    return flag;
  }

  /** 
   * Provides an instance of the class to which the object belongs.  
   * @return an instance of the class to which this object belongs. 
   */
  public RefClass refClass() {
    RefPackage pkg = this.refImmediatePackage();
    // The class name is the last dot-separated segment of the qualified name; without a dot, the
    // whole name is used.
    int strPos = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(strPos + 1);
    // Throws NullPointerException when there is no immediate package, which includes objects in
    // the M1 root.
    return pkg.refClass(name);
  }

  /**
   * @see javax.jmi.reflect.RefFeatured#refImmediateComposite()
   */
  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite; 
  }

  /**
   * @see javax.jmi.reflect.RefFeatured#refOutermostComposite()
   */
  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return this;    
  }


  /**
   * Returns no associations container; always <code>null</code>.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;    
  }


  /**
   * @see javax.jmi.reflect.RefObject#refDelete()
   */
  public void refDelete() {

    // The composite is detached before deletion starts.
    ___composite = null;
    
    java.util.List ownedElements = new LinkedList();
    Collection coll;
    RefObject element;
    Iterator iter;

    // Find all ownedElements
    coll = (Collection) refGetValue( "ownedElement" );
    iter = coll.iterator();
    while( iter.hasNext() ) {
      element = (RefObject) iter.next();
      if( element != null ) {
        ownedElements.add( element );                        
      }
    }

    // Add the object itself
    ownedElements.add( this );    

    // delete all ownedElements
    iter = ownedElements.iterator();
    while ( iter.hasNext() ) {
      element = (RefObject) iter.next();
      if( element != null ) {
        // delete recursively
        if ( !element.equals( this ) ) {
          element.refDelete();      
        }
        // remove links
        ___repository.removeAllLinksM1( element );
      }

    }
    
    // Finally, the instance is removed from its class extent; this relies on refClass resolving a
    // package.
    RefClass cls =  refClass();
    ((IRefClass)cls).deleteInstance(this);                
  }


  /**
   * Turns a missing class into an Error, so the failure surfaces while the static logging location
   * is being initialised.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
