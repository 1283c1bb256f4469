/*
 * Represents a relational column set as a repository-backed model object: three attributes are
 * held in fields, and every association end is read from or written to the repository's
 * association container under a fixed association name. Identity is the MOF id, so equals,
 * hashCode and toString all depend on it being set, either by a repository constructor or later
 * through set___MofId or ___copy. Attribute setters and refSetValue report changes through
 * set___State, which combines the requested state with the current one. The reflective refGetValue
 * and refSetValue map attribute names onto the same fields and association methods as the typed
 * accessors. refDelete removes owned elements, features and this object, together with their
 * links, and then removes this instance through its class proxy.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

import java.util.List;

import javax.jmi.reflect.RefBaseObject;

/**
 * Metaclass for classes which define a set of columns.
 * <p>MOF generated implementation class.
 * <p><b>Model Name</b>: Resource.Relational
 * <p><b>Package</b>: org.omg.cwm.resource.relational
**/
public class ColumnSetImpl implements java.io.Serializable, IMMRObject, ColumnSet{
   static final long serialVersionUID = -708429492L; 
   /**
    * The static field cachedRefBaseObjectClass is declared further down without an initializer, so
    * it is still null when this initializer runs; classForName therefore loads the class here and
    * the result is stored in the cache.
    */
   protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((ColumnSetImpl.cachedRefBaseObjectClass == null ? (cachedRefBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ColumnSetImpl.cachedRefBaseObjectClass));
   
      /**
       * Identity of the object: equals, hashCode, toString and refMofId all read it, and it stays
       * null after the no-argument constructor until set___MofId or ___copy assigns it.
       */
      protected String ___mofId;
      /**
       * Starts as NEW for objects built by a constructor; later changes go through set___State,
       * never by direct assignment.
       */
      protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW; 
      protected final String ___generatorVersion = "1.1.1";
      protected transient com.sap.ip.mmr.IRepository ___repository;
      protected transient javax.jmi.reflect.RefObject ___metaObject;
      /**
       * Returned by refImmediateComposite and followed by refOutermostComposite; ___copy and
       * refDelete reset it to null.
       */
      protected transient javax.jmi.reflect.RefFeatured ___composite = null;
      /**
       * Link to the object this one was instantiated from; get___ListOfInstantiators follows these
       * links upward.
       */
      protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
      protected String ___createdAt;
      protected String ___createdBy;
      protected String ___lastChangedAt;
      protected String ___lastChangedBy;
      protected String ___release;
      protected int ___deprecated;
      /**
       * Dot-separated name: refClass takes the part after the last dot, refIsInstanceOf compares
       * it with a type's encoded name, and toString prints it first.
       */
      protected String ___qualifiedName;
      /**
       * Name of the owning package, resolved into ___immediatePackage on the first
       * refImmediatePackage call that needs it.
       */
      protected String ___qualifiedNameImmediatePackage;
      protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
   /**
    * Attribute values live here rather than in the repository; the typed setters, refSetValue, the
    * attribute constructor and ___copy are the only writers.
    */
   private String __name;
   private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
   private boolean __isAbstract = false;
   /**
    * Returns the name attribute.
    * 
    */
   public String getName() {
      return __name;
   }
   
   
   /**
    * Sets the name attribute.
    * @param newValue The name to set.
    * 
    */
   public void setName(String newValue) {
      this.__name = newValue;
      // The CHANGED state is passed through StateEnum.changeState together with the current state
      // rather than stored directly, so the resulting state follows that rule.
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
   
                       /**
    * Returns the visibility attribute.
    * 
    */
   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return __visibility;
   }
   
   
   /**
    * Sets the visibility attribute.
    * @param newValue The visibility to set.
    * 
    */
   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      this.__visibility = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
   
                       /**
    * Returns the isAbstract attribute.
    * 
    */
   public boolean isAbstract() {
      return __isAbstract;
   }
   
   
   /**
    * Sets the isAbstract attribute.
    * @param newValue The isAbstract to set.
    * 
    */
   public void setAbstract(boolean newValue) {
      this.__isAbstract = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
  
  /**
    * Returns the value of the association end clientDependency, meaning
    * the Dependencys which the Element is the client of.
    * 
    */
   public java.util.Collection getClientDependency() {
      // Reads repository association container 1 with this object as the query argument;
      // refSetValue adds links by calling add or addAll on the collection returned here.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
      return (java.util.Collection)list;
   }
   
                  
   /**
    * Returns the value of the association end constraint,
    * meaning the Constraints of the Element.
    * 
    */
   public java.util.Collection getConstraint() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
      return (java.util.Collection)list;
   }
   
                  
   /**
    * Returns the value of the association end importer,
    * meaning the ElementImports allowing the Element to be the importedElement.
    * 
    */
   public java.util.Collection getImporter() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
      return (java.util.Collection)list;
   }
   
                  
   /**
    * Returns the value of the association end namespace,
    * meaning the Namespaces of the Element.
    * 
    */
   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
	   // Only the first entry of the query result is used; a null or empty result yields a null
	   // namespace.
	   List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
	   Object o = null;
	   if (list != null && list.size()>0)
	   		o = list.iterator().next();
      return (org.omg.cwm.objectmodel.core.Namespace)o;
   }
   
   
   /**
    * Sets the value of the namespace association end.
    * @param newValue The namespace to set.
    * 
    */
   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
	   // Adds an ElementOwnership link through the container; unlike the attribute setters, it
	   // does not call set___State.
	   ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }
                  
   /**
    * Returns the value of the association end ownedElement,
    * meaning the Elements encapsulated in this Namespace.
    * 
    */
   public java.util.Collection getOwnedElement() {
      // Queries the other end of the same ElementOwnership association that getNamespace queries
      // with queryFirstEnd, so this object acts as the owning namespace here.
      List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      return (java.util.Collection)list;
   }
   
                  
   /**
    * Returns the value of the association end feature,
    * meaning the Features of the Classifier.
    * 
    */
   public java.util.List getFeature() {
      // Returned as a List without a cast, so callers keep the order the container reports.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
   }
   


  
   /**
    * Leaves the repository and the MOF id null; association methods need a repository and equals
    * or hashCode need a MOF id, so both must be assigned before use.
    */
   public ColumnSetImpl() {
   }
   
   /**
    * Each object built this way gets a new MOF id from Repository.createMofId.
    */
   public ColumnSetImpl(com.sap.ip.mmr.IRepository repository) { 
    	___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
   }
   
  /**
   * Constructor for required attributes.
   * @param repository The repository of this instance.
   * @param name The name attribute.
   * @param visibility The visibility attribute.
   * @param isAbstract The isAbstract attribute.
   * 
   */
   public ColumnSetImpl(com.sap.ip.mmr.IRepository repository,  String name,  org.omg.cwm.objectmodel.core.VisibilityKind visibility,  boolean isAbstract) { 
    	// Fields are assigned directly without set___State, so a freshly built object stays in the
    	// NEW state.
    	___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
   this.__name = name;
   this.__visibility = visibility;
   this.__isAbstract = isAbstract;
    
  }
  

		/**
		 * Builds "qualifiedName::mofId(name='…',visibility='…',isAbstract='…',)" with the values
		 * read through refGetValue; a null value prints as 'null'.
		 */
		public String toString() {
			
			final int maxValueLen = 20;
			String  str = ___qualifiedName + "::" + ___mofId + "(";
			
			Object value = this.refGetValue("name");
			String valueStr = (value == null ? null : value.toString());
			// Example: a 25-character name keeps its first 20 characters and gets "..." appended,
			// while a name of exactly 20 characters is printed whole.
			if ((valueStr != null) && (valueStr.length() > maxValueLen))
			{
				valueStr = valueStr.substring(0, maxValueLen) + "...";
			}
			str = str + "name='" + valueStr + "'";
			str = str + ',';

			value = this.refGetValue("visibility");
			valueStr = (value == null ? null : value.toString());
			if ((valueStr != null) && (valueStr.length() > maxValueLen))
			{
				valueStr = valueStr.substring(0, maxValueLen) + "...";
			}
			str = str + "visibility='" + valueStr + "'";
			str = str + ',';

			value = this.refGetValue("isAbstract");
			valueStr = (value == null ? null : value.toString());
			if ((valueStr != null) && (valueStr.length() > maxValueLen))
			{
				valueStr = valueStr.substring(0, maxValueLen) + "...";
			}
			str = str + "isAbstract='" + valueStr + "'";
			str = str + ',';

			str = str + ")";
			return str;
		}
	

	/**
	 * Implements {@link javax.jmi.reflect.RefObject#refMetaObject()}
	 * 
	 * @return the meta object of this object.
	 */
   public javax.jmi.reflect.RefObject refMetaObject() {
      // The meta object is looked up in the repository by its fixed qualified name on every call;
      // nothing is cached.
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnSet",false);
   }
   /**
    * Implements 
    * {@link javax.jmi.reflect.RefBaseObject#refImmediatePackage()}
    * 
    */
   public javax.jmi.reflect.RefPackage refImmediatePackage() {
	   // A cached package is returned, except when it is the M1 root, which is reported as null;
	   // without a cache, a non-root package name is resolved once through the top-level M1
	   // package.
	   if (___immediatePackage != null) {
          if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) return null;
       } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
          // Caching the resolved package means later calls skip the lookup; a null or root package
          // name leaves the cache empty, so null is returned.
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
       } 
       return ___immediatePackage;
   }
   /**
    * Implements 
    * {@link javax.jmi.reflect.RefBaseObject#refOutermostPackage()}
    * 
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      // With no enclosing package the repository's M1 top-level package is outermost.
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
	   if (rp == null) return ___repository.getTopLevelPackageM1();
	   // A package that reports the M1 root name is treated the same way as having no package.
	   if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))  return ___repository.getTopLevelPackageM1();
      
	   // Delegates upward to the package; if that package reports no outermost package, the
	   // immediate package itself is returned.
	   if (rp != null && !rp.equals(this)) {
         javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) rp = rp_; 
	   }
      return rp;
   }
   public String refMofId() {
   		return ___mofId;
   }
 	
	public java.util.Collection refVerifyConstraints(boolean verifyAll) { 
      // A new Verifyer is created for each call, and the whole check is delegated to it with this
      // object.
      com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,verifyAll);
   }
   
   public com.sap.ip.mmr.IRepository get___Repository() {
  		return ___repository;
   }
   
   public void set___Repository(com.sap.ip.mmr.IRepository ___repository) {
   		this.___repository = ___repository;
   }
   
    /**
     * Compares MOF ids only: another model object matches when its refMofId is equal, and a plain
     * String matches when it equals this id. Any other type, including null, yields a null id,
     * which never equals a set MOF id.
     */
    public boolean equals(Object other) {
        
        String              otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
        
    }
    

	/**
	 * Derived from the MOF id, like equals, so equal model objects share a hash code.
	 */
	public int hashCode() {
	   return ___mofId.hashCode();
	}
	
   public boolean is___Changed() {
   	   return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }
   
   public boolean is___New() {
   	   return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
   }
   
   public com.sap.ip.mmr.StateEnum get___State() {
   	   return ___state;
   }
   
   /**
    * Same state combination rule as the attribute setters, so a caller can't force an arbitrary
    * state.
    */
   public void set___State(com.sap.ip.mmr.StateEnum ___state) {
       this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, ___state);
   }
   
   public String get___GeneratorVersion() {
   	return ___generatorVersion;
   }
   
   public void set___CreatedAt(String ___createdAt) {
   		this.___createdAt = ___createdAt;
   }
   
   public String get___CreatedAt() {
   		return ___createdAt;
   }
   public void set___CreatedBy(String ___createdBy) {
   		this.___createdBy = ___createdBy;
   }
   
   public String get___CreatedBy() {
   		return ___createdBy;
   }
   public void set___LastChangedAt(String ___lastChangedAt) {
   		this.___lastChangedAt = ___lastChangedAt;
   }
   
   public String get___LastChangedAt() {
   		return ___lastChangedAt;
   }
   public void set___LastChangedBy(String ___lastChangedBy) {
   		this.___lastChangedBy = ___lastChangedBy;
   }
   
   public String get___LastChangedBy() {
   		return ___lastChangedBy;
   }
   public void set___Release(String ___release) {
   		this.___release = ___release;
   }
   
   public String get___Release() {
   		return ___release;
   }
   public void set___Deprecated(int ___deprecated) {
   		this.___deprecated = ___deprecated;
   }
   
   public int get___Deprecated() {
   		return ___deprecated;
   }
   
   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured ___composite) {
   		this.___composite = ___composite;
   }
   /**
     * Shallow copy of another instance: copies its MOF id, repository,
     * bookkeeping data and attribute values, but not its association values.
     *
     *      @param  o   instance Object to copy from
     */
   
   public void ___copy (IMMRObject o) {
   
      // The copy takes over the source's MOF id and therefore compares equal to it; state,
      // instantiator and meta object are not copied.
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite is cleared instead of copied, so the copy starts without a container.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
     
                                         // Attribute values are copied only when the source is
                                         // itself a ColumnSet; for any other source the attributes
                                         // keep their current values.
                                         if (o instanceof org.omg.cwm.resource.relational.ColumnSet) {
      __name = ((org.omg.cwm.resource.relational.ColumnSet) o).getName(); 
      __visibility = ((org.omg.cwm.resource.relational.ColumnSet) o).getVisibility(); 
      __isAbstract = ((org.omg.cwm.resource.relational.ColumnSet) o).isAbstract(); 
      }
   }
   
   
   public String get___MofId() {
      return ___mofId;
   }
   
   
   
   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }
   
   
   public String get___QualifiedName() {
      return ___qualifiedName;
   }
   
   
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   
   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   
   public void set___QualifiedName(String ___qualifiedName) {
      this.___qualifiedName = ___qualifiedName;
   }

   
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   
   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage ___immediatePackage) {
      // The M1 root package is stored as null, which keeps refImmediatePackage returning null for
      // it.
      if (___immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))  {
          this.___immediatePackage = null;
       } else {
          this.___immediatePackage = ___immediatePackage;
       }
   }
   
   
   /**
    * Walks the instantiator chain and inserts each ancestor at the front, so the most distant
    * ancestor comes first. Example: this → A → B gives [B, A]; with no instantiator the list is
    * empty.
    */
   public java.util.List get___ListOfInstantiators() {
    	java.util.ArrayList list = new java.util.ArrayList(1);
    	com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();    	
        while (parent != null) {
            if (list.size() == 0) list.add(parent);
            else list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return list;
   }
   
   
   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
   	 return ___instantiator;
   }
   
   
   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject ___instantiator) { 
     	this.___instantiator = ___instantiator; 
   }
   
   
 /**
  * Always reports true for this class.
  */
 public boolean throwsConstraintViolations() { return true; }
  

   public void refSetValue(javax.jmi.reflect.RefObject attrName, Object value) {
      // A null name, or a RefObject that is not a ModelElement, is ignored without any effect or
      // exception.
      if (attrName != null && (attrName instanceof javax.jmi.model.ModelElement)) {
         refSetValue(((javax.jmi.model.ModelElement) attrName).getName(), value);
      }
   }
   
   public void refSetValue(String attrName, Object value) {
      // A null name throws InvalidNameException, and a name that is not handled below throws
      // InvalidCallException; a value of the wrong type fails with a ClassCastException at the
      // cast.
      if (attrName == null) 
      {
         throw new javax.jmi.reflect.InvalidNameException(attrName);
      }
    
        if (attrName.compareTo("name") == 0) {
      	this.__name = (String) value;
   	   set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   	
      } else if (attrName.compareTo("visibility") == 0) {
      	this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
   	   set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   	
      } else if (attrName.compareTo("isAbstract") == 0) {
      	// A null value here throws NullPointerException when it is unboxed, because the field is a
      	// primitive boolean.
      	this.__isAbstract = ((Boolean) value).booleanValue();
   	   set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   	
      } else if (attrName.compareTo("clientDependency") == 0) {
        // A Collection value is merged into the live link list; any other value is added itself.
        addToLinks(getClientDependency(), value);
      } else if (attrName.compareTo("constraint") == 0) {
        addToLinks(getConstraint(), value);
      } else if (attrName.compareTo("importer") == 0) {
        addToLinks(getImporter(), value);
      } else if (attrName.compareTo("namespace") == 0) {
        // A single-valued end, so the value is passed to setNamespace, which adds an ownership
        // link, rather than going through addToLinks.
        setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
      } else if (attrName.compareTo("ownedElement") == 0) {
        addToLinks(getOwnedElement(), value);
      } else if (attrName.compareTo("feature") == 0) {
        addToLinks(getFeature(), value);
      } else 
      {
         throw new javax.jmi.reflect.InvalidCallException(attrName, null, "refSetValue()");
      }
   }

   /**
    * Example: a list of two dependencies adds both entries, while a single object, or null, is
    * passed to add as it is.
    */
   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }
   
   public Object refGetValue(javax.jmi.reflect.RefObject attrName) {
      // Unlike the String overload, anything other than a ModelElement returns null instead of
      // throwing.
      if (attrName instanceof javax.jmi.model.ModelElement) {
         return refGetValue(((javax.jmi.model.ModelElement) attrName).getName());
      } 
      return null;
   }
   
   public Object refGetValue(String attrName) {
      if (attrName == null) 
      {
         throw new javax.jmi.reflect.InvalidNameException(attrName);
      }
   	
      // Names are matched exactly and case-sensitively; association ends return the live query
      // results of the getters.
      if (attrName.compareTo("name") == 0) {
   	   return this.__name;
   	
      } else if (attrName.compareTo("visibility") == 0) {
   	   return this.__visibility;
   	
      } else if (attrName.compareTo("isAbstract") == 0) {
   	   // The primitive flag is boxed so that it can be returned as an Object.
   	   return new Boolean(this.__isAbstract);
   	
      } else if (attrName.compareTo("clientDependency") == 0) {
        return getClientDependency();
      } else if (attrName.compareTo("constraint") == 0) {
        return getConstraint();
      } else if (attrName.compareTo("importer") == 0) {
        return getImporter();
      } else if (attrName.compareTo("namespace") == 0) {
        return getNamespace();
      } else if (attrName.compareTo("ownedElement") == 0) {
        return getOwnedElement();
      } else if (attrName.compareTo("feature") == 0) {
        return getFeature();
      } else 
      {
         throw new javax.jmi.reflect.InvalidCallException(attrName, null, "refGetValue");
      }
   }
   
   public Object refInvokeOperation(javax.jmi.reflect.RefObject opName, java.util.List args) throws javax.jmi.reflect.RefException {
      return null;
   }
   
   public Object refInvokeOperation(String opName, java.util.List args) throws javax.jmi.reflect.RefException {
      return null;
   }
   

   public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
      boolean flag = false;
	  // objType must be a MofClass, or the cast throws ClassCastException.
	  javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
      // First checks for an exact type match by comparing this object's qualified name with the
      // encoded qualified name of objType.
      flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      // When subtypes count, the supertypes of this object's meta object are searched for one
      // whose qualified name list equals that of objType; the loop stops at the first match.
      if (!flag && considerSubtypes) {
		javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
		java.util.Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
			javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
            flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
      }
      return flag;
   }

   public javax.jmi.reflect.RefClass refClass() {
      javax.jmi.reflect.RefPackage p = refImmediatePackage();
      // Example: "a.b.ColumnSet" yields "ColumnSet"; a name without a dot gives lastIndexOf -1, so
      // the whole name is used. refImmediatePackage must return a package, or the refClass call
      // fails.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n+1);
      return p.refClass(name);
   }

   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return ___composite;
   }
   
    /**
     * Follows immediate composites upward until one has none; an object with no composite returns
     * itself.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      javax.jmi.reflect.RefFeatured outer = this;
      while (outer instanceof javax.jmi.reflect.RefObject && ((javax.jmi.reflect.RefObject) outer).refImmediateComposite() != null)
        outer = ((javax.jmi.reflect.RefObject) outer).refImmediateComposite();
      return outer;
    }

   public AssociationsContainer get___AssociationsContainer() {
	return null;
   }

	public void refDelete() {
		// Detaches this object from its container before anything else is removed.
		___composite = null;

		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		javax.jmi.reflect.RefObject ro = null;

		   
        // Owned elements and features are gathered into a separate list before any deletion, so
        // deleting them or removing links can't change a collection while it is being iterated.
        c = (java.util.Collection) refGetValue("ownedElement");
        i = c.iterator(); 
        while (i.hasNext()) 
        {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if (ro != null) list.add(ro);
        }
		   
        c = (java.util.Collection) refGetValue("feature");
        i = c.iterator(); 
        while (i.hasNext()) 
        {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if (ro != null) list.add(ro);
        }
		
		// Added last, so this object's links are removed only after those of its children.
		list.add(this);
		
		i = list.iterator();
	    while (i.hasNext())
    	{
    		ro = (javax.jmi.reflect.RefObject)i.next();
	        if (ro != null)
    	    {
    	    	// Every other object deletes itself recursively, and links are removed for all
    	    	// objects in the list; skipping this object avoids calling refDelete on itself
    	    	// again.
    	    	if (!ro.equals(this)) ro.refDelete();
        		___repository.removeAllLinksM1(ro);
        	}
     	}

		// The class proxy is found from the qualified name and the immediate package, and it
		// removes this instance after all of its links are gone.
		javax.jmi.reflect.RefClass rcl = refClass();
		
		((IRefClass)rcl).deleteInstance(this);
	}
   	static Class cachedRefBaseObjectClass; /*cachedClass*/
/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be used in
 * a static field initializer.
 */
static Class classForName(String className) {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException e) {
  	throw new NoClassDefFoundError(e.getMessage());
  }
}

}
