package org.omg.cwm.resource.relational;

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

import org.omg.cwm.foundation.keysindexes.UniqueKey;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;
import org.omg.cwm.resource.relational.enumerations.ReferentialRuleType;

/**
 * Implementation class for the ForeignKey metaobject.
 */
public class ForeignKeyImpl
   implements   Serializable
   , IMMRObject
   , ForeignKey
{

  /**
   * Generated serial version UID.
   */
  static final long serialVersionUID = 130890187L;

  //----------------------------------------------------------------------------------
  // Instance variables from super-types
  //----------------------------------------------------------------------------------
   /**
    * Location (for traces).
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(ForeignKeyImpl.refBaseObjectClass == null ? (ForeignKeyImpl.refBaseObjectClass = ForeignKeyImpl.classForName("javax.jmi.reflect.RefBaseObject")) : ForeignKeyImpl.refBaseObjectClass); 
   
   /**
    * MOF id of this M1 object.
    */
   protected String ___mofId; 
   /**
    * Repository-wide technologies state.
    */
   protected transient StateEnum  ___state  = StateEnum.STATE_NEW;  
   /**
    * The version of the tool has generated this artifact.
    */
   protected final String ___generatorVersion = "1.1.1";
   /**
    * The repository.
    */
   protected transient IRepository  ___repository; 
   
   /**
    * Field used for holding reference to metaobject.
    */
   protected transient RefObject  ___metaObject; 

   /**
    * Field used for holding reference to refImmediateComposition.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * Field used for holding reference to instantiator M1 object of this M1 object.
    */
   protected transient IMMRObject ___instantiator;
   /**
    * Audit data is saved as string.
    * Element is used to save the create date.
    */
   protected String ___createdAt;  
   /**
    * Audit data is saved as string.
    * Element is used to save the identification 
    * of the user that has created the element.
    */
   protected String ___createdBy;  
   /**
    * Audit data is saved as string.
    * Element is used to save the date of the last
    * change done to the element.
    */
   protected String ___lastChangedAt;  
   /**
    * Audit data is saved as string.
    * Element is used to save the identification 
    * of the user that has made the last change.
    */
   protected String ___lastChangedBy;  
   /**
    * Audit data is saved as string.
    * Element is used to save the MDR 
    * release used to create the artifact.
    */
   protected String ___release; 
   /**
    * Audit data
    * Element is used to save number indicating the version of 
    * the application that has deprecated this artifact.
    */
   protected int   ___deprecated; 
                          
     /**
     * Field used for holding qualified name (qualified with package name)
     * of object.
     */
   protected String  ___qualifiedName;  
  
  /**
    * Field used for holding qualified name of immediate package 
    * of generated artifact.
    */
   protected String  ___qualifiedNameImmediatePackage;
   
  /**
    * Field used for holding reference to immediate package reference object.
    * Element is not initialized in constructor but only
    * on first usage (lazy access).
    */
   protected transient RefPackage  ___immediatePackage = null; 
               
  //----------------------------------------------------------------------------------
  // Instance variables (Attributes)
  //----------------------------------------------------------------------------------
   private String __name;
   /**
    * Attribute fields stay null until set by a constructor, a setter, refSetValue or ___copy; the
    * getters and refGetValue return them as they are.
    */
   private VisibilityKind __visibility;
   private ReferentialRuleType __deleteRule;
   private ReferentialRuleType __updateRule;
   private DeferrabilityType __deferrability;

   /**
    * Cached class object of RefBaseObject (used for the trace location).
    */
   static Class refBaseObjectClass;
     
  //----------------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------------
   /**
    * Default constructor.
    */
   public ForeignKeyImpl()
   {
   }
  
  /**
    * Constructor.
     * @param repository The M1 repository.
    */
  public ForeignKeyImpl(IRepository repository)
   {
      // This constructor sets no attribute and no qualified name, so toString shows "null::<id>"
      // and refClass and refIsInstanceOf fail until set___QualifiedName is called.
      this.___repository = repository;
      // Each construction draws a new MOF id; equals and hashCode rest on it alone, so it must be
      // set before the object goes into a hash-based collection.
      this.___mofId = Repository.createMofId();
   }

   /* Methods from public interface: ForeignKey */
  
  //----------------------------------------------------------------------------------
  // Methods (Attributes)
  //----------------------------------------------------------------------------------
   public String getName()
   {
      return this.__name;
   }
   
   /**
    * Every setter marks the object changed through StateEnum.changeState, which merges with the
    * current state instead of overwriting it.
    */
   public void setName(String newValue)
   {
      this.__name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public VisibilityKind getVisibility()
   {
      return this.__visibility;
   }
   
   public void setVisibility(VisibilityKind newValue)
   {
      this.__visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public ReferentialRuleType getDeleteRule()
   {
      return this.__deleteRule;
   }
   
   public void setDeleteRule(ReferentialRuleType newValue)
   {
      this.__deleteRule = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public ReferentialRuleType getUpdateRule()
   {
      return this.__updateRule;
   }
   
   public void setUpdateRule(ReferentialRuleType newValue)
   {
      this.__updateRule = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public DeferrabilityType getDeferrability()
   {
      return this.__deferrability;
   }
   
   public void setDeferrability(DeferrabilityType newValue)
   {
      this.__deferrability = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

  //----------------------------------------------------------------------------------
  // Methods (AssociationEndsInPackage)
  //----------------------------------------------------------------------------------
   public Collection getClientDependency()
   {
      // The client dependencies are not held in this object; each call queries association
      // container 1 with this object as the first end, so the result reflects the current links.
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }
   
   public Collection getConstraint()
   {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }
   
   public Collection getImporter()
   {
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }
   
   /**
    * The ownership link is stored only in the association container; when no link exists, or the
    * query returns null, this returns null instead of throwing.
    */
   public Namespace getNamespace()
   {
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      if(list != null && list.size() > 0)
      {
         // Only the first linked namespace is returned; if several ownership links exist, which
         // one is returned depends on the order the container gives.
         o = list.iterator().next();
      }
      return (Namespace) o;
   }

   /**
    * This adds a link and never removes an existing one, so a second call can leave two ownership
    * links; passing null is handed unchanged to refAddLink.
    */
   public void setNamespace(Namespace newValue)
   {
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }   
   
  //----------------------------------------------------------------------------------
  // Methods (AssociationEndsInPackage)
  //----------------------------------------------------------------------------------
   public List getFeature()
   {
      // Unlike the other queries, features are read from the second end of the association, with
      // this key as the first end.
      return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.KeyRelationshipFeatures", this);
   }
   
   public UniqueKey getUniqueKey()
   {
      // As with getNamespace, only the first unique-key link is returned, and null when there is
      // none.
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", this);
      Object o = null;
      if(list != null && list.size() > 0)
      {
         o = list.iterator().next();
      }
      return (UniqueKey) o;
   }
   /**
    * Like setNamespace, this only adds a link and keeps any earlier unique-key link.
    */
   public void setUniqueKey(UniqueKey newValue)
   {
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", this, newValue);
   }           

 //----------------------------------------------------------------------------------
  //  Constructor
  //----------------------------------------------------------------------------------
   public ForeignKeyImpl(IRepository repository, String name, VisibilityKind visibility, ReferentialRuleType deleteRule, ReferentialRuleType updateRule, DeferrabilityType deferrability)
   {
      // Values are stored directly without any change to state, so a newly created key stays
      // STATE_NEW instead of becoming STATE_CHANGED.
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
      this.__name = name;
      this.__visibility = visibility;
      this.__deleteRule = deleteRule;
      this.__updateRule = updateRule;
      this.__deferrability = deferrability;
   }

   /**
    * Builds "qualifiedName::mofId(name='..',visibility='..',...)" and reads every attribute
    * through refGetValue, so the names must match the branches there.
    */
   public String toString()
   {
      // Longer values are cut to 20 characters with "..." added; for example a 25-character name
      // is shown as its first 20 characters followed by "...".
      int maxValueLen = 20;
      String str = this.___qualifiedName + "::" + this.___mofId + "(";
      Object atrV;
      String atrValue;
      atrV = this.refGetValue("name");
      if(atrV == null )
      {
         // A missing value is printed as name='null' and not left out, so every attribute appears
         // in the output.
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if(atrValue != null && atrValue.length() > maxValueLen)
      {
         atrValue = atrValue.substring(0, maxValueLen)+"...";
      }
      str += "name='"+atrValue+"'";
      str += ',';
      atrV = this.refGetValue("visibility");
      if(atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if(atrValue != null && atrValue.length() > maxValueLen)
      {
         atrValue = atrValue.substring(0, maxValueLen)+"...";
      }
      str += "visibility='"+atrValue+"'";
      str += ',';
      atrV = this.refGetValue("deleteRule");
      if(atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if(atrValue != null && atrValue.length() > maxValueLen)
      {
         atrValue = atrValue.substring(0, maxValueLen)+"...";
      }
      str += "deleteRule='"+atrValue+"'";
      str += ',';
      atrV = this.refGetValue("updateRule");
      if(atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if(atrValue != null && atrValue.length() > maxValueLen)
      {
         atrValue = atrValue.substring(0, maxValueLen)+"...";
      }
      str += "updateRule='"+atrValue+"'";
      str += ',';
      atrV = this.refGetValue("deferrability");
      if(atrV == null )
      {
         atrValue = null;
      }
      else
      {
         atrValue = atrV.toString();
      }
      if(atrValue != null && atrValue.length() > maxValueLen)
      {
         atrValue = atrValue.substring(0, maxValueLen)+"...";
      }
      str += "deferrability='"+atrValue+"'";
      str += ")";
      return str;
   }
  
  public RefObject refMetaObject()
   {
	  // The metaobject is looked up in the repository by its fixed qualified name on every call;
	  // the ___metaObject field is never used.
	  return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.ForeignKey",false);   
   }
   
   /**
    * On first invocation the method
    * resolves the qualified name and looks up (and caches) the package.
    */
   public RefPackage refImmediatePackage()
   {
      // A cached package is returned as it is, except the M1 root package, which counts as no
      // package and gives null.
      if(___immediatePackage!=null)      
      {
    	  // package is resolved; check if it is "M1_ROOT" package and return <null> in this case
    	  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
    	  {
    	     return null;
    	  }    	  
      }
      else if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
      {
    	  // resolve package unless it is the "M1_ROOT" package
          ___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }
     
   /* Methods from interface: RefBaseObject */
   public RefPackage refOutermostPackage() 
   {
      // With no enclosing package the repository's M1 top-level package is outermost.
      RefPackage rp = refImmediatePackage();
      if(rp==null)
      {
  		 return ___repository.getTopLevelPackageM1();
      }
      else // check if package is "M1_ROOT" package; return the M1 top-level package in this case
      {
    	  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    	  {
    	     return ___repository.getTopLevelPackageM1();
    	  }    	  
      }
        
      // Climbs one level by delegation: the immediate package reports its own outermost package,
      // which is used unless it returns null.
      if(rp != null && !rp.equals(this)) 
      {
          RefPackage outer = rp.refOutermostPackage();
          if(outer != null) 
          {
          rp = outer;
          }
      }
      return rp;  
   }   
      
   public String refMofId()
   {
      return ___mofId;  
   }
   
   /**
    * Standard implementation for validation
    * (just forwards method call to verifyer).
    */
   public  Collection  refVerifyConstraints(boolean deepVerify)
   {
	   Verifyer v = Verifyer.createVerifyer();
	   return v.refVerifyConstraints(this, deepVerify);   
   }
// interface RefBaseObject (end)
     
   //------------------------------------------------------------------------------------------- 
   // Repository-wide technologies (like instance state, object ID, audit trail data, ...):
   //------------------------------------------------------------------------------------------- 
    public IRepository get___Repository()
      {
         return this.___repository;
      }
      
      public void set___Repository(IRepository repository)
      {
         this.___repository = repository;
      }
      
      /**
       * Identity is the MOF id alone: any RefBaseObject with the same id, or a String holding that
       * id, counts as equal, so equals is not symmetric with String.equals.
       */
      public boolean equals(Object other)
      {
         String otherMofId = null;
         if (other instanceof RefBaseObject)
         {
            otherMofId = ((RefBaseObject) other).refMofId();
         }
         else if (other instanceof String)
         {
            otherMofId = (String) other;
         }
         // A null ___mofId, as after the default constructor, makes equals and hashCode throw
         // NullPointerException.
         return this.___mofId.equals(otherMofId);
      }
      
      public int hashCode()
      {
         return this.___mofId.hashCode();
      }
   
      public boolean is___Changed()
      {
         return (this.___state == StateEnum.STATE_CHANGED);
      }
      
      public boolean is___New()
      {
         return (this.___state == StateEnum.STATE_NEW);
      }
      
      public StateEnum get___State()
      {
         return this.___state;
      }
      
      public void set___State(StateEnum state)
      {
         // The new state is combined with the old one by StateEnum.changeState, so a caller cannot
         // assume the stored value is exactly the argument.
         this.___state = StateEnum.changeState(this.___state, state);
      }     
      
      /**
        * Return the version of the tool has generated this artifact.
        */
      public String get___GeneratorVersion()
      {
         return this.___generatorVersion;
      }
  
     /**
      * Standard implementation for setting audit data element
      * "createdAt".
      */   
     public void set___CreatedAt(String createdAt)
     {
       this.___createdAt = createdAt;
     }                            
  
     /**
      * Standard implementation for getting audit data element
      * "createdAt".
      */   
    public String get___CreatedAt()
    {  
      return this.___createdAt;
    }
    
    /**
     * Standard implementation for setting audit data element
     * "createdBy".
     */   
    public void set___CreatedBy(String createdBy)
    {
      this.___createdBy = createdBy;
    }                            
 
    /**
     * Standard implementation for getting audit data element
     * "createdBy".
     */   
    public String get___CreatedBy()
    {  
      return this.___createdBy;
    }

  
     /**
      * Standard implementation for setting audit data element
      * "lastChangedAt".
      */   
     public void set___LastChangedAt(String lastChangedAt)
     {
       this.___lastChangedAt = lastChangedAt;
     }                            
  
     /**
      * Standard implementation for getting audit data element
      * "lastChangedAt".
      */   
    public String get___LastChangedAt()
    {  
      return this.___lastChangedAt;
    }
    
    /**
     * Standard implementation for setting audit data element
     * "lastChangedBy".
     */   
    public void set___LastChangedBy(String lastChangedBy)
    {
      this.___lastChangedBy = lastChangedBy;
    }                            
 
    /**
     * Standard implementation for getting audit data element
     * "lastChangedBy".
     */   
    public String get___LastChangedBy()
    {  
      return this.___lastChangedBy;
    }

  
     /**
      * Standard implementation for setting audit data element
      * "release".
      */   
     public void set___Release(String release)
     {
       this.___release = release;
     }                            
  
     /**
      * Standard implementation for getting audit data element
      * "release".
      */   
    public String get___Release()
    {  
      return this.___release;
    }

  
     /**
      * Standard implementation for setting audit data element
      * "deprecated".
      */   
     public void set___Deprecated(int deprecated)
     {
       this.___deprecated = deprecated;
     }                            
  
     /**
      * Standard implementation for getting audit data element
      * "deprecated".
      */   
    public int get___Deprecated()
    {  
      return this.___deprecated;
    }

    /**
     * Sets the reference to the object representing it's immediate composite.
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
       ___composite = feature;
    }
    
     /**
      * Standard implementation for setting composition attributes
      * of meta-model element (like ref. to qualified name,
      * mof id, repository, immediate package, ...).
      */   
    public void ___copy(IMMRObject o)
    {
        // Takes over the identity of o, including its MOF id, so afterwards this object equals o
        // and has the same hash code.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is always cleared and not copied; it has to be set again with
        // set___ImmediateComposite.
        ___composite = null;
		// audit data attributes
		___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
		        // MOFJ attributes
if (o instanceof ForeignKey) 
{ 
  this.__name = ((ForeignKey) o).getName();
  this.__visibility = ((ForeignKey) o).getVisibility();
  this.__deleteRule = ((ForeignKey) o).getDeleteRule();
  this.__updateRule = ((ForeignKey) o).getUpdateRule();
  this.__deferrability = ((ForeignKey) o).getDeferrability();
}    }

    /**
     * Standard get method for the mofId.
     */
     public String get___MofId()
     {
       return this.___mofId;
     }
    
    /**
     * Standard set method for replacing
     * the originally generated mofId by
     * a new implementation.
     */                               
     public void set___MofId(String mofId)
     {
       this.___mofId = mofId;
     }
     
   /**
    * Standard implementation for invocation of M1 attribute
    * get___QualifiedName().
    */   
   public String get___QualifiedName()
   {       
      return this.___qualifiedName;
   }
   
   /**
    * Standard implementation for invocation of M1 attribute
    * get___QualifiedNameImmediatePackage().
    */   
   public String get___QualifiedNameImmediatePackage()
   {       
      return this.___qualifiedNameImmediatePackage;
   }
   
   /**
    * Return package reference object. As packages are lazily loaded
    * this attribute could be null.
    */
   public RefPackage get___ImmediatePackage()
   {
      return this.___immediatePackage;
   }
   
   /**
    * Standard set method for setting the qualified name.
    */                               
   public void set___QualifiedName(String qualifiedName)
   {
       this.___qualifiedName = qualifiedName;
   }
   
   /**
    * Standard set method for setting the qualified name of
    * the immediate package that contains the element.
    */                               
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
       this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }
   
   /**
    * Standard set method for setting the immediate package reference.
    */                               
   public void set___ImmediatePackage(RefPackage immediatePackage)
   {
      // check if package is "M1_ROOT" package; save <null> in this case
      if ((immediatePackage!=null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      {
         this.___immediatePackage=null;
      } 
      else
      {
         this.___immediatePackage = immediatePackage;
      }
   }                                                                                                  
   
   /**
    * Reads of the list of instantiator objects.
    * The result list starts with the highest instantiator
    * object.
    * See <i>get___Instantiator()</i>.
    */
   public List get___ListOfInstantiators()
   {
      // Walks up the instantiator chain and adds each parent at the front, so the top instantiator
      // comes first and the direct one last; an empty list means there is no instantiator.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while(parent != null)
      {
         if(list.size() == 0)
         {
            list.add(parent);
         }
         else
         {  
            list.add(0, parent);
         }
         // The loop stops only at a null instantiator, so a cycle in the chain would never end.
         parent = parent.get___Instantiator();
      }
      return list;
   }
   
   /**
    * Reads the object instantiator.
    * Example: Attribute "age" (part of class "Class")
    * is defined in meta-model class "Attribute".
    * In this case M1 object instantiating the attribute object
    * "age" is returned.
    */
   public IMMRObject get___Instantiator()
   {
      return this.___instantiator;
   }
   
   /**
    * Sets the reference to the object representing it's instantiator.
    */
   public void set___Instantiator(IMMRObject instantiator)
   {
      this.___instantiator = instantiator;
   }                          
   // end repository-wide technologies (like instance state, object ID, audit trail data, ...)
 
   //------------------------------------------------------------------------------------------- 
   //  Methods of generalized M1 element:
   //            RefBaseObject
   //-------------------------------------------------------------------------------------------

   /**
    * Tests if constraint violations have to be thrown.
    * This implementation always returns <i>true</i>.
    */
   public boolean throwsConstraintViolations()
   {
       return true;  
   }
                                
    /**
     * Sets the value of the <i>feature</i> of this <i>object</i>. 
     *
     * @param feature the feature's specification of type ModelElement
     * @param value   the new value of the feature. 
     */
    public void refSetValue(RefObject feature, Object value)
    {
        // features that are no model elements are ignored
        if((feature==null) || !(feature instanceof ModelElement))        
        {
          return;
        }   
        
        refSetValue(((ModelElement)feature).getName(), value);
    }
    
    /**
     * Sets the value of the feature with name <i>featureName</i>.
     *
     * @param featureName the name of the feature to set
     * @param value the new value of the feature.
     * @exception InvalidCallException if the attribute with the corresponding name
     *     has not been found.
     * @exception InvalidNameException if the feature name is <code>null</code>
     */
    public void refSetValue(String featureName, Object value)
    {
        if(featureName==null)        
        {
           throw new InvalidNameException(featureName);
        }
      
        // Only the five attribute branches mark the object as changed; the association branches
        // change links without touching the state.
        if(featureName.compareTo("name")==0)
        {
            // A value of the wrong type causes a ClassCastException here, after the name has
            // matched and before anything is stored.
            this.__name=(String)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if(featureName.compareTo("visibility")==0)
        {
            this.__visibility=(VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if(featureName.compareTo("deleteRule")==0)
        {
            this.__deleteRule=(ReferentialRuleType)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if(featureName.compareTo("updateRule")==0)
        {
            this.__updateRule=(ReferentialRuleType)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if(featureName.compareTo("deferrability")==0)
        {
            this.__deferrability=(DeferrabilityType)value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if(featureName.compareTo("clientDependency")==0)
        {
            // A collection adds its members to the live link list, a single object is added itself.
            addToLinks(this.getClientDependency(), value);
        }
        else if(featureName.compareTo("constraint")==0)
        {
            addToLinks(this.getConstraint(), value);
        }
        else if(featureName.compareTo("importer")==0)
        {
            addToLinks(this.getImporter(), value);
        }
        else if(featureName.compareTo("namespace")==0)
        {
            this.setNamespace((Namespace)value);
        }
        else if(featureName.compareTo("feature")==0)
        {
            addToLinks(this.getFeature(), value);
        }
        else if(featureName.compareTo("uniqueKey")==0)
        {
            this.setUniqueKey((UniqueKey)value);
        }
        else
        {
           // An unknown feature name is rejected with InvalidCallException, and no state is
           // changed.
           throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }                
      
    /**
     * Queries the value of the <i>feature</i> of this <i>object</i>. 
     *
     * @param feature the feature's specification
     * @return the value of the feature
     */
    public Object refGetValue(RefObject feature)
    {
        // A feature that is null or not a ModelElement gives null, while an unknown name given as
        // a String throws.
        if(feature instanceof ModelElement) 
        {
            return refGetValue(((ModelElement)feature).getName());
        }  
        return null;
    }    
      
    public Object refGetValue(String featureName)
    {
        if(featureName==null)        
        {
           throw new InvalidNameException(featureName);
        }
      
        if(featureName.compareTo("name")==0)
        {
           return this.__name;
        }
        else if(featureName.compareTo("visibility")==0)
        {
           return this.__visibility;
        }
        else if(featureName.compareTo("deleteRule")==0)
        {
           return this.__deleteRule;
        }
        else if(featureName.compareTo("updateRule")==0)
        {
           return this.__updateRule;
        }
        else if(featureName.compareTo("deferrability")==0)
        {
           return this.__deferrability;
        }
        else if(featureName.compareTo("clientDependency")==0)
        {
           return this.getClientDependency();
        }
        else if(featureName.compareTo("constraint")==0)
        {
           return this.getConstraint();
        }
        else if(featureName.compareTo("importer")==0)
        {
           return this.getImporter();
        }
        else if(featureName.compareTo("namespace")==0)
        {
           return this.getNamespace();
        }
        else if(featureName.compareTo("feature")==0)
        {
           return this.getFeature();
        }
        else if(featureName.compareTo("uniqueKey")==0)
        {
           return this.getUniqueKey();
        }
        else
        {
           // feature not found
           throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }
   
    /**
     * Operations are not supported; always returns <code>null</code>.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
    {  
        return null;
    }          
    
    /**
     * Operations are not supported; always returns <code>null</code>.
     */
    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException
    {   
        return null;
    }                 

   /**
    * Returns true if this object is an instance of the given class
    * (or, if <i>considerSubtypes</i> is set, of one of its supertypes).
    */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {   
       boolean flag = false;
       MofClass mc = (MofClass) objType;
       // Compares the stored, encoded qualified name with the encoded qualified name of the given
       // class; a null ___qualifiedName throws NullPointerException.
       flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
       if(!flag && considerSubtypes)
       {
         MofClass mo = (MofClass) refMetaObject();
         Iterator i = mo.allSupertypes().iterator();
         while(i.hasNext() && !flag)
         {
            MofClass mcs = (MofClass) i.next();
  		      // Supertypes are compared on the raw qualified names with no encoding, unlike the
  		      // exact-type check above.
  		      flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
       }
       return flag;
    }
   // end methods of generalized M1 element
  
   //------------------------------------------------------------------------------------------- 
   // start methods dealing with object-RefObject relationship
   //------------------------------------------------------------------------------------------- 
     /**
       * Standard implementation for refClass.
       */   
    public RefClass refClass()
    {    
       // perform package lookup
       RefPackage p = refImmediatePackage();
       // get and return requested class out of package
       int n = this.___qualifiedName.lastIndexOf(46);
       String name = this.___qualifiedName.substring(n + 1);
       // When refImmediatePackage returns null, which it does for the M1 root or an unresolved
       // package, this throws NullPointerException.
       return p.refClass(name);
    }
    
     /**
       * Returns the immediate composite of this object.
       */   
    public RefFeatured refImmediateComposite()
    {
       return ___composite;
    }
        
    /**
    * Returns the outermost composite of this object, or this object
    * if it has no immediate composite.
    */   
    public RefFeatured refOutermostComposite()
    {      
       RefFeatured outer = this;
       while(outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
          outer = ((RefObject)outer).refImmediateComposite();
       return outer;
    }
    
	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
	 */
	public AssociationsContainer get___AssociationsContainer() 
	{
		return null;
	}
    // end methods dealing with object-RefObject relationship
   
   //------------------------------------------------------------------------------------------- 
   //  methods of RefBaseObject interface
   //-------------------------------------------------------------------------------------------  
    /**
     * Deletes this object: removes all its links and
     * removes it from its class.
     */
    public void refDelete()
    {
    	// delete object and containing objects
    	___composite = null;
    	
        // The list only ever holds this object, so the loop removes this object's links and never
        // calls refDelete on any other object.
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // add (first) the current object
  	    list.add(this);
	  	i=list.iterator();  	
		while(i.hasNext())
		{
			ro = (RefObject)i.next();
			if(ro!=null)
			{
				if(!ro.equals(this))
				{	
					ro.refDelete();
				}	   			
				// remove all links                
				this.___repository.removeAllLinksM1(ro);
			}       		
		}
       
      // delete now reference of object itself
      RefClass rcl = refClass();
      ((IRefClass) rcl).deleteInstance(this); 
    }
   // end methods of RefBaseObject
        
   //------------------------------------------------------------------------------------------- 
   // helpers...
   //------------------------------------------------------------------------------------------- 
    static Class classForName(String className)
    {
       try
       {
          // A missing class is turned into NoClassDefFoundError, so a failure while the static
          // trace location is set up stops the class from loading.
          return Class.forName(className);
       }
       catch (ClassNotFoundException e)
       {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }  
   }  //---------------------------- end implementation class
