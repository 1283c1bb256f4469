/*
 * Holds one slot of a model instance in a metadata repository and exposes it through the JMI
 * reflective interface. The name and visibility attributes live in fields of the object, while
 * namespace, object, value, feature, client dependencies, constraints and importers are read and
 * written as links in the repository's association container 1. Setters and refSetValue mark
 * attribute changes through set___State; link changes do not touch the state. The repository must
 * be set before any link, package or metaobject method is called, since all of them go through it.
 */
package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.m1layer.IMMRObject;

/**
 * Slot.
 * 
 */
public  class SlotImpl  implements java.io.Serializable, IMMRObject, Slot {

    static final long serialVersionUID = -1022233250L;
    /**
     * Cached lazily by the ___location initializer so the reflective class is loaded only once.
     */
    static java.lang.Class refBaseObjectClass;
    /**
     * Built once at class load; if the reflective class cannot be found, loadClass turns the
     * failure into a NoClassDefFoundError, so this class fails to initialize.
     */
    protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((refBaseObjectClass == null)?(refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" )):refBaseObjectClass); 
    /**
     * Identity of the object: equals and hashCode use only this value, so it must be set before
     * either is called; the no-argument constructor leaves it null.
     */
    protected java.lang.String ___mofId; 
    /**
     * Transient, so it is not restored on deserialization, and Java does not rerun field
     * initializers then.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
     protected final java.lang.String ___generatorVersion = "1.1.1";  
    /**
     * Transient and not restored on deserialization, so set___Repository must be called again
     * before any repository-backed method is used.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository; 
    protected transient javax.jmi.reflect.RefObject ___metaObject; 
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator; 
    protected java.lang.String ___createdAt; 
    protected java.lang.String ___createdBy; 
    protected java.lang.String ___lastChangedAt; 
    protected java.lang.String ___lastChangedBy; 
    protected java.lang.String ___release; 
    protected int ___deprecated; 
    protected java.lang.String ___qualifiedName; 
    protected java.lang.String ___qualifiedNameImmediatePackage; 
    /**
     * Resolved lazily from ___qualifiedNameImmediatePackage by refImmediatePackage; null also
     * stands for the M1 root package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null; 
    private java.lang.String __name; 
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    /**
     * Return an empty SlotImpl object
     */
    public SlotImpl() {
    }

    /**
     * Return a SlotImpl object with a new mofId
     */
    public SlotImpl( com.sap.ip.mmr.IRepository repository ) {
	  // Leaves ___state at STATE_NEW and assigns a fresh repository-generated mofId.
	  ___repository = repository;
	  ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

  
    /**
     * Get the value of an attribute.
     */
    public java.lang.String getName() {
	      return __name;
    }
  
    /**
     * Set a new value for an attribute.
     */
    public void setName( java.lang.String newValue ) {
      // Unlike the constructors, setters go through set___State so the change is recorded.
      __name = newValue;
      this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED  );
  
    }
  
    /**
     * Get the value of an attribute.
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
	      return __visibility;
    }
  
    /**
     * Set a new value for an attribute.
     */
    public void setVisibility( org.omg.cwm.objectmodel.core.VisibilityKind newValue ) {
      __visibility = newValue;
      this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED  );
  
    }

    public java.util.Collection getClientDependency() {
      // The slot sits at the first end of this association, so queryFirstEnd finds the linked
      // objects; the result is the container's list, cast to Collection without copying.
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
      return (java.util.Collection) list;
    }
  
    /**
      * @return Collection containing Constraint objects
      */
     public java.util.Collection getConstraint() {
       java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
       return (java.util.Collection) list;
     }
  
    /**
      * @return Collection containing Importer objects
      */
     public java.util.Collection getImporter() {
       java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
       return (java.util.Collection) list;
     }
  
    /**
      * @return Namespace
      */
     public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
       // At most one element is used: the first in the list, or null when the list is null or
       // empty.
       java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
         java.lang.Object element = null;
	     if (list != null && list.size() > 0) {
	       element = list.iterator().next();
	     }
	   return (org.omg.cwm.objectmodel.core.Namespace) element;
     }
  
     /**
      * links the specified Namespace object.
      * 
      */
     public void setNamespace( org.omg.cwm.objectmodel.core.Namespace newValue ){
           // Adds a link rather than replacing one; setting a namespace does not remove an earlier
           // link, and the state is not marked changed.
           ___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
     }

    /**
      * {@inheritDoc}
      * 
      */
     public org.omg.cwm.objectmodel.instance.Object getObject() {
       // Same first-element-or-null rule as getNamespace, for the ObjectSlot association.
       java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Instance.ObjectSlot", this );
         java.lang.Object element = null;
	     if (list != null && list.size() > 0) {
	       element = list.iterator().next();
	     }
	   return (org.omg.cwm.objectmodel.instance.Object) element;
     }
  
     /**
      * links the specified Object object.
      * 
      */
     public void setObject( org.omg.cwm.objectmodel.instance.Object newValue ){
           ___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Instance.ObjectSlot", this, newValue );
     }

    /**
      * {@inheritDoc}
      * 
      */
     public org.omg.cwm.objectmodel.instance.Instance getValue() {
       // Same first-element-or-null rule, for the SlotValue association.
       java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Instance.SlotValue", this );
         java.lang.Object element = null;
	     if (list != null && list.size() > 0) {
	       element = list.iterator().next();
	     }
	   return (org.omg.cwm.objectmodel.instance.Instance) element;
     }
  
     /**
      * links the specified Instance object.
      * 
      */
     public void setValue( org.omg.cwm.objectmodel.instance.Instance newValue ){
           ___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Instance.SlotValue", this, newValue );
     }

    /**
      * {@inheritDoc}
      * 
      */
     public org.omg.cwm.objectmodel.core.StructuralFeature getFeature() {
       // Here the slot is the second end of FeatureSlot, so querySecondEnd is used instead of
       // queryFirstEnd.
       java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Instance.FeatureSlot", this );
         java.lang.Object element = null;
	     if (list != null && list.size() > 0) {
	       element = list.iterator().next();
	     }
	   return (org.omg.cwm.objectmodel.core.StructuralFeature) element;
     }
  
     /**
      * links the specified StructuralFeature object.
      * 
      */
     public void setFeature( org.omg.cwm.objectmodel.core.StructuralFeature newValue ){
           // The arguments are ordered feature first, slot second, matching the slot's place at
           // the second end of FeatureSlot.
           ___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Instance.FeatureSlot", newValue, this );
     }

    /**
     * Return a Slot object initialized with a its parameters
     */
    public SlotImpl( com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility ) {
		  // Fields are assigned directly, not through the setters, so a freshly built slot stays
		  // in STATE_NEW.
		  ___repository = repository;
		  ___mofId = com.sap.ip.mmr.Repository.createMofId();
  
  		__name = name;
		__visibility = visibility;
    }

    /**
     * @return string representation of the object for log messages
    */
    public java.lang.String toString() {
    // Each value is cut to 20 characters plus "..."; a 26-letter name "abcdefghijklmnopqrstuvwxyz"
    // prints as name='abcdefghijklmnopqrst...'.
    int maxValueLen = 20; 
    // A null qualified name shows as "null"; a full result looks like
    // qn::mofId(name='x',visibility='y',) with a trailing comma before the parenthesis.
    java.lang.String result = ___qualifiedName;
        String mofIdValue = ___mofId;
    result = result + "::" + mofIdValue + "(";
        java.lang.Object valueObject = null;
        java.lang.String stringValue = null;
        // Read through refGetValue so the same lookup path as reflective clients is used; null
        // values print as the text null.
        valueObject = this.refGetValue( "name" );
        if (valueObject == null) {
      stringValue = null;
    } else {
      stringValue = valueObject.toString();
    }
    if (stringValue != null && stringValue.length() > maxValueLen ){ 
      stringValue = stringValue.substring( 0, maxValueLen ) + "...";
    }
    result = result + "name='" + stringValue + "'";
      result = result + ',';
        valueObject = this.refGetValue( "visibility" );
        if (valueObject == null) {
      stringValue = null;
    } else {
      stringValue = valueObject.toString();
    }
    if (stringValue != null && stringValue.length() > maxValueLen ){ 
      stringValue = stringValue.substring( 0, maxValueLen ) + "...";
    }
    result = result + "visibility='" + stringValue + "'";
      result = result + ',';
      result = result + ")";
    return result;

    }


    /**
     * @return RefObject object, instance of which represents self
     */
    public javax.jmi.reflect.RefObject refMetaObject(){
		// The metaobject is looked up by name in the repository on each call rather than taken
		// from ___metaObject.
		return ___repository.selectM2ByName( "org.omg.cwm.objectmodel.Instance.Slot", false );
    }

    /**
     * @return immediate RefPackage that contains a RefObjects type of which is represented by this instance
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() { 
	  if( ___immediatePackage != null ) {  
	    // A cached package that is the M1 root counts as no enclosing package.
	    if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage ).get___QualifiedName() ) ) {
	      return null;
	     }
          }
	  else {
            // Resolves the package by name only when a name is known and is not the root name,
            // then caches the result in ___immediatePackage.
            if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" )!= 0 ) {
	              // If the name is null or the root name, nothing is cached and null is returned.
	              ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
	    }
          }
	  return ___immediatePackage;	
    }
   
    /**
     * @return outermost RefPackage that contains a RefObjects type of which is represented by this instance
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
      if( rp == null ) {
	    // With no enclosing package, or only the M1 root, the repository's top level M1 package
	    // is returned.
	    return ___repository.getTopLevelPackageM1();
	  }
	  // A root package reaching this point is also mapped to the repository's top-level M1
	  // package.
	  if( "MOF_PACKAGE_M1_ROOT".equals(( (IMMRObject)rp ).get___QualifiedName() ) ) {
	    return ___repository.getTopLevelPackageM1();
	  }
	  if( rp != null && !rp.equals( this ) ) {
	     // Delegates upward to the package's own outermost package; when that returns null the
	     // immediate package is kept as the answer.
	     javax.jmi.reflect.RefPackage outermost = rp.refOutermostPackage();
	  if( outermost != null ) {
	     rp = outermost;
	  }
      }
	  return rp;	
    }
  
    /**
     * @return mofId of this object
     */
    public java.lang.String refMofId()  {
      return ___mofId;
    }  

    /**
     * Invoked by client to verify constraints on object
     */
    public java.util.Collection refVerifyConstraints( boolean deepVerify ) {
      // A new verifier is created on each call; deepVerify is passed through unchanged and the
      // result is whatever the verifier returns.
      com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return verifyer.refVerifyConstraints( this, deepVerify );
    } 

    public com.sap.ip.mmr.IRepository get___Repository() {
      return ___repository;
    } 

    /**
    * @param repository
    */
    public void set___Repository( com.sap.ip.mmr.IRepository repository ) {
      ___repository = repository;
    } 

    /**
    * Overriden method, so that equals is based only on mofId
    */
    public boolean equals( java.lang.Object other ) {
    java.lang.String otherMofId = null;
      // Any JMI object is compared by its mofId, and a plain String is compared as a mofId, so a
      // slot equals its own mofId string.
      if( other instanceof javax.jmi.reflect.RefBaseObject ) {
        otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      }
      else if ( other instanceof java.lang.String ) {
          otherMofId = (java.lang.String)other;
      }
      // Any other argument, including null, leaves otherMofId null, and String.equals then yields
      // false.
      return ___mofId.equals( otherMofId );
    }

    /**
    * Override hashCode method, so that hash code is based only on mofId
    */
    public int hashCode(){
        // Consistent with equals: equal mofIds give equal hash codes.
        return ___mofId.hashCode();
    }

    /**
     * Invoked by client to check whether object changed 
     */
    public boolean is___Changed() {
      return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    /**
     * Invoked by client to check whether object new
     */
    public boolean is___New() {
      return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }
   
    /** 
      * get ___State
      */ 
    public com.sap.ip.mmr.StateEnum get___State() {
      return ___state;
    }

     /** 
      * set new State
      */ 
    public void set___State( com.sap.ip.mmr.StateEnum state ) {
      // The new state is produced by StateEnum.changeState from the current and requested states,
      // not assigned directly.
      ___state = ___state.changeState( ___state, state );
    }


    public java.lang.String get___GeneratorVersion() {
      return this.___generatorVersion;
    }

    /**
     * @param createdAt
     */
    public void set___CreatedAt( java.lang.String createdAt ) {
      ___createdAt = createdAt;
    } 


    /**
     * @return current created date 
     */
    public java.lang.String get___CreatedAt() {
      return ___createdAt;
    } 

    /**
     * @param createdBy
     */
    public void set___CreatedBy( java.lang.String createdBy ) {
      ___createdBy = createdBy;
    } 


    /**
     * @return createdBy 
     */
    public java.lang.String get___CreatedBy() {
      return ___createdBy;
    } 

    /**
     * @param lastChangedAt
     */
    public void set___LastChangedAt( java.lang.String lastChangedAt ) {
      ___lastChangedAt = lastChangedAt;
    } 

    /**
     * @return current changed date 
     */
    public java.lang.String get___LastChangedAt() {
      return ___lastChangedAt;
    } 

    /**
     * @param lastChangedBy
     */
    public void set___LastChangedBy( java.lang.String lastChangedBy ) {
      ___lastChangedBy = lastChangedBy;
    } 

    /**
     * @return lastChangedBy 
     */
    public java.lang.String get___LastChangedBy() {
      return ___lastChangedBy;
    } 

    /**
     * @param release
     */
    public void set___Release( java.lang.String release ) {
      ___release = release;
    } 


    /**
     * @return current release 
     */
    public java.lang.String get___Release() {
      return ___release;
    } 

    /**
     * @param deprecated
     */
    public void set___Deprecated( int deprecated ) {
      ___deprecated = deprecated;
    } 


    /**
     * @return current deprecated 
     */
    public int get___Deprecated() {
      return ___deprecated;
    } 

    /**
     * 
     * @param feature composite
     */    
    public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ) {
      ___composite = feature;  
    }
    
   /**
     * @param object
     */    
    public void ___copy( IMMRObject object) {
      // Copies identity, package and audit data from the source; the composite is cleared, and
      // state and instantiator are left as they were.
      ___mofId = object.get___MofId();
      ___repository = object.get___Repository();
      ___qualifiedName = object.get___QualifiedName();
      ___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
      ___immediatePackage = object.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = object.get___CreatedAt();
      ___createdBy = object.get___CreatedBy();
      ___lastChangedAt = object.get___LastChangedAt();
      ___lastChangedBy = object.get___LastChangedBy();
      ___release = object.get___Release();
      ___deprecated = object.get___Deprecated();
      // Attribute values are copied only from another Slot; for any other source name and
      // visibility keep their values.
      if( object instanceof Slot ) {
        __name = ((Slot)object).getName();
        __visibility = ((Slot)object).getVisibility();
    }
    }

    /**
    * @return mofId
    */
    public java.lang.String get___MofId() {
      return ___mofId;
    } 

     /**
      * @param mofId
      */
    public void set___MofId( java.lang.String mofId ) {
      ___mofId = mofId;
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

    /**
    * @param qualifiedName
    */
    public void set___QualifiedName( java.lang.String qualifiedName ) {
      ___qualifiedName = qualifiedName;
    } 

    /**
    * @param qualifiedNameImmediatePackage
    */
    public void set___QualifiedNameImmediatePackage( java.lang.String qualifiedNameImmediatePackage ) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    } 

    /**
    * @param immediatePackage
    */
    public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage ) {
        // The M1 root is stored as null so refImmediatePackage treats it as no enclosing package;
        // a non-null argument must be an IMMRObject or the cast fails.
        if(  immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT"  ) ) {
          ___immediatePackage = null;
        }
        else ___immediatePackage = immediatePackage;
    } 

  
    /**
     * returns a list of all instantiators of this object,
     *  the outermost one first 
     */
     public java.util.List get___ListOfInstantiators() {
      // Walks the instantiator chain upward and inserts each object at the front, so the outermost
      // ends first: if this slot's instantiator is A and A's is B, the result is [B, A]; with no
      // instantiator the list is empty.
      java.util.ArrayList list = new java.util.ArrayList( 1 );
      IMMRObject object = this.get___Instantiator();
      while( object != null ) {
        if( list.size() == 0 ) {
          list.add( object );
        }
        else {
          list.add( 0, object );
        }
        object = object.get___Instantiator();
      }
      return list;
    } 
  
    /**
     * returns an instantiator of this object ( Object processed
     *  as an Instance )
     */
     public IMMRObject get___Instantiator() {
        return ___instantiator;
    } 
	    
    /**
     * sets an instantiator 
     */
     public void set___Instantiator( IMMRObject object ) {
       ___instantiator = object; 
    } 
     
     /**
     * @return true: constraint violations are thrown by the object itself
     */
    public boolean throwsConstraintViolations() {
      return true;
    }

   
 /**
  * Set the value for an attribute or a reference
  * Invoked by client
  */
       public void refSetValue( javax.jmi.reflect.RefObject feature, java.lang.Object value ) {
        // A null feature, or one that is not a ModelElement, is ignored without error.
        if (feature == null) return; 
       if (feature instanceof javax.jmi.model.ModelElement) {
         refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value );
       }
    }
    /**
  * Set the value for an attribute or a reference
  * Invoked by client
  */   
    public void refSetValue( java.lang.String featureName, java.lang.Object value ){
        // Names are matched exactly; a null name raises InvalidNameException and an unknown one
        // raises InvalidCallException, while a value of the wrong type fails with a
        // ClassCastException from the cast.
        if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
        if( featureName.compareTo( "name" ) == 0 ) {
          __name = (java.lang.String)value;
          this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED  );
        }
          else if( featureName.compareTo( "visibility" ) == 0 ) {
          __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
          this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED  );
        }
          else if( featureName.compareTo( "clientDependency" ) == 0 ) {
             // A Collection value adds each of its elements to the queried list; any other value
             // is added as one element.
             addValue( getClientDependency(), value );
            }
          else if( featureName.compareTo( "constraint" ) == 0 ) {
             // Same add-to-list rule as clientDependency, for constraints.
             addValue( getConstraint(), value );
            }
          else if( featureName.compareTo( "importer" ) == 0 ) {
             // Same add-to-list rule as clientDependency, for importers.
             addValue( getImporter(), value );
            }
      else if( featureName.compareTo( "namespace" ) == 0 ) {
        // Single-valued references go through the setters, which add a repository link and leave
        // the state unchanged.
        this.setNamespace( (org.omg.cwm.objectmodel.core.Namespace)value );
        }
      else if( featureName.compareTo( "object" ) == 0 ) {
        this.setObject( (org.omg.cwm.objectmodel.instance.Object)value );
        }
      else if( featureName.compareTo( "value" ) == 0 ) {
        this.setValue( (org.omg.cwm.objectmodel.instance.Instance)value );
        }
      else if( featureName.compareTo( "feature" ) == 0 ) {
        this.setFeature( (org.omg.cwm.objectmodel.core.StructuralFeature)value );
        }
        else {
        throw new javax.jmi.reflect.InvalidCallException( featureName, (javax.jmi.model.ModelElement)null, "refSetValue()" );
        }
    }
    /**
     * Adds to the collection in place; the result depends on whether the target list supports add
     * and addAll.
     */
    private static void addValue( java.util.Collection target, java.lang.Object value ) {
      if( value instanceof java.util.Collection ) target.addAll( (java.util.Collection)value );
      else target.add( value );
    }
    /**
  * Get the value for an attribute or a reference
  * Invoked by client 
  */
    public java.lang.Object refGetValue( javax.jmi.reflect.RefObject feature ){
      // Returns null for a feature that is not a ModelElement, including null.
      if (feature instanceof javax.jmi.model.ModelElement) {
        return refGetValue( ((javax.jmi.model.ModelElement)feature).getName() );
      }
       return null;
    }
    /**
  * Get the value for an attribute or a reference
  * Invoked by client 
  */
    public java.lang.Object refGetValue( java.lang.String featureName ){
        // Same name matching and exceptions as the string form of refSetValue; attributes come
        // from fields, references from repository queries.
        if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
        if( featureName.compareTo( "name" ) == 0 ) {
          return __name;
        }
          else if( featureName.compareTo( "visibility" ) == 0 ) {
          return __visibility;
        }
          else if( featureName.compareTo( "clientDependency" ) == 0 ) {
            return this.getClientDependency();
           }
          else if( featureName.compareTo( "constraint" ) == 0 ) {
            return this.getConstraint();
           }
          else if( featureName.compareTo( "importer" ) == 0 ) {
            return this.getImporter();
           }
      else if( featureName.compareTo( "namespace" ) == 0 ) {
        return this.getNamespace();
        }
      else if( featureName.compareTo( "object" ) == 0 ) {
        return this.getObject();
        }
      else if( featureName.compareTo( "value" ) == 0 ) {
        return this.getValue();
        }
      else if( featureName.compareTo( "feature" ) == 0 ) {
        return this.getFeature();
        }
        else {
        throw new javax.jmi.reflect.InvalidCallException( featureName, (javax.jmi.model.ModelElement)null, "refGetValue" );
        }
    }
    /**
    * Operations are not supported; always returns null.
    * @exception javax.jmi.reflect.RefException
    */
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    };
    /**
    * Operations are not supported; always returns null.
    * @exception javax.jmi.reflect.RefException
    */
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    };

   /**
    * returns true if this instance is an instance of the specified class
    */    
    public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes ) { 
        boolean flag = false;
        // ask m2 model
        javax.jmi.model.MofClass objClass = (javax.jmi.model.MofClass)objType;
	    // The requested class's qualified name is encoded before comparing it with this object's
	    // stored name; objType must be a MofClass or the cast fails.
	    flag = ___qualifiedName.compareTo( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName( objClass.getQualifiedName() ) ) == 0  ? true : false;
	    if( !flag && considerSubtypes ) {
            // With subtypes considered, the supertypes of this object's metaclass are checked by
            // their unencoded qualified names until one matches.
            javax.jmi.model.MofClass metaClass = (javax.jmi.model.MofClass)refMetaObject();
            java.util.Iterator iterator = metaClass.allSupertypes().iterator();	   
            while( iterator.hasNext() && !flag ) {
              javax.jmi.model.MofClass tmp = (javax.jmi.model.MofClass)iterator.next();
              flag = objClass.getQualifiedName().equals( tmp.getQualifiedName() );
            }       	    
	    }
      return flag;
    }

   /**
    * returns refClass object that represents this refObject object.
    */    
    public javax.jmi.reflect.RefClass refClass() {
      // Requires a non-null immediate package; the class name is the part after the last dot, so
      // "a.b.Slot" gives "Slot", and a name with no dot is used whole.
      javax.jmi.reflect.RefPackage pkg = refImmediatePackage(); 
      int dot = ___qualifiedName.lastIndexOf( '.' );
      java.lang.String name = ___qualifiedName.substring( dot + 1 );
      return pkg.refClass(name);
    }

   /**
    * returns immediate composite of this object
    */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
       return ___composite;
    }

   /**
    * returns the outermost composite of which this object is a part,
    * which is always this object itself
    */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
       return this;
    }
    
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        // Returns null; the association queries in this class use the repository's container 1
        // instead.
        return null;
    }	
	 
   /**
    * delete this object
    */
    public void refDelete() {
    
           	  // The composite reference is dropped first so this object is no longer reported as
           	  // part of a composite.
           	  ___composite = null;
	  
	          java.util.List list = new java.util.LinkedList();
	          java.util.Collection collection = null;
		  java.util.Iterator iterator = null;
		  javax.jmi.reflect.RefObject element = null;  
              
	          // The list holds only this object, so the loop removes all M1 links of this slot
	          // from the repository.
	          list.add( this );
              iterator = list.iterator();
              while( iterator.hasNext()  ) { 
                element = (javax.jmi.reflect.RefObject)iterator.next();
                if( element != null ) {
		             if( !element.equals( this ) ) { 
		               element.refDelete();
                     }	
			         ___repository.removeAllLinksM1( element );
                }
              }              
         // After its links are gone, the slot is removed from its class's instance set; refClass
         // needs the immediate package, so it must still resolve here.
         javax.jmi.reflect.RefClass clazz = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass)clazz).deleteInstance(this);
      
    }
		
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            // Converts the checked exception into an Error so it can be thrown from the static
            // field initializer.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
