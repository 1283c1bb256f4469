/*
 * Implements a repository-held object for a lag member expression. Five plain attributes (id,
 * label, description, name, visibility) live in fields, while every reference (namespace,
 * classifier, member, offset, dimension, dependencies, constraints, importers, slots) is stored as
 * a link in the repository's associations container 1, keyed by an association name with this
 * object as one end. Attribute setters and refSetValue both ask for STATE_CHANGED, and toString
 * reads values back through refGetValue. Identity rests only on the MOF id, which equals and
 * hashCode use. Because the association methods, equals and hashCode all dereference ___repository
 * or ___mofId, an object made with the no-args constructor needs set___Repository and set___MofId,
 * or ___copy, before any of them is called.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBILagImpl
    implements java.io.Serializable, IMMRObject, IBILag
  { 
    /**
     * Fixed so serialized forms stay compatible; the transient fields below (state, repository,
     * meta object, composite, instantiator, immediate package) are not written, so after
     * deserialization they hold Java default values and must be set again before use.
     */
    static final long serialVersionUID = -512122270L;
    /**
     * Static initializers run in textual order, so classRefBaseObject is still null here; the
     * conditional loads RefBaseObject through loadClass, caches it in that field and passes it to
     * Utilities to get the logging location.
     */
    protected static final Location ___location =
          Utilities.getUtilities().getLocation(IBILagImpl.classRefBaseObject == null ?
              (IBILagImpl.classRefBaseObject = loadClass("javax.jmi.reflect.RefBaseObject")):IBILagImpl.classRefBaseObject);
  /**
   * unique MOF identifier
   */
  protected String ___mofId;
  /**
   * Lifecycle state of this M1 object.
   */
  protected transient StateEnum ___state=StateEnum.STATE_NEW;
  /**
   * Version of the JMI generator with which this M1 object was generated.
   */
  protected final String ___generatorVersion ="1.1.1";
  /**
   * Repository containing this M1 object.
   */
  protected transient IRepository ___repository;
  /**
   * The MofClass that describes the type of this M1 object.
   */
  protected transient RefObject ___metaObject;
  /**
   * Composite that contains this M1 object.
   */
  protected transient RefFeatured ___composite=null;
  /**
   * Entity that instantiated this M1 object.
   */
  protected transient IMMRObject ___instantiator;
  /**
   * Time when this M1 object was created.
   */
  protected String ___createdAt;
  /**
   * User that created this M1 object.
   */
  protected String ___createdBy;
  /**
   * Time when this M1 object was last changed.
   */
  protected String ___lastChangedAt;
  /**
   * User that last changed this M1 object.
   */
  protected String ___lastChangedBy;
  /**
   * Release of this M1 object's content.
   */
  protected String ___release;
  /**
   * Is this M1 object deprecated?
   */
  protected int ___deprecated;
  /**
   * The fully-qualified type name.
   */
  protected String ___qualifiedName;
  /**
   * The fully-qualified name of the immediate package containing this instance.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Package that contains this M1 object.
   */
  protected transient RefPackage ___immediatePackage =null;
  /**
   * Backing fields for the five attributes; they have no defaults and stay null until a setter,
   * refSetValue, the six-argument constructor or ___copy assigns them.
   */
  private String __id;
  private String __label;
  private String __description;
  private String __name;
  private VisibilityKind __visibility;
  
   /**
    * The no-args constructor.
    */
   public IBILagImpl()
      {
         // Leaves ___repository and ___mofId null, so every association getter or setter, equals
         // and hashCode need them assigned first (set___Repository, set___MofId or ___copy).
         super();
      }

   /**
    * Creates an instance and sets the {@link IRepository}.
    */
   public IBILagImpl(IRepository repository)
      {
         this.___repository = repository;
         // Each instance gets a freshly created MOF id, and ___state keeps its initial STATE_NEW
         // because no setter runs here.
         this.___mofId = Repository.createMofId();
      } 

  public String getId()
    {
      return __id;
    }
  
  /**
   * Like the other attribute setters, it assigns first and then requests STATE_CHANGED; the
   * resulting state comes from StateEnum.changeState, which combines the request with the current
   * state.
   */
  public void setId(String newValue)
    {
      __id=newValue;
      set___State(StateEnum.STATE_CHANGED);
    }
  
  public String getLabel()
    {
      return __label;
    }
  
  public void setLabel(String newValue)
    {
      __label=newValue;
      set___State(StateEnum.STATE_CHANGED);
    }
  
  public String getDescription()
    {
      return __description;
    }
  
  public void setDescription(String newValue)
    {
      __description=newValue;
      set___State(StateEnum.STATE_CHANGED);
    }
  
  public String getName()
    {
      return __name;
    }
  
  public void setName(String newValue)
    {
      __name=newValue;
      set___State(StateEnum.STATE_CHANGED);
    }
  
  public VisibilityKind getVisibility()
    {
      return __visibility;
    }
  
  public void setVisibility(VisibilityKind newValue)
    {
      __visibility=newValue;
      set___State(StateEnum.STATE_CHANGED);
    }
  
    public java.util.Collection getClientDependency()
      {
        // Queries the DependencyClient association in container 1 with this object as the known
        // end; refSetValue("clientDependency") adds to the collection returned here.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
      }
    
    public java.util.Collection getConstraint()
      {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
      }
    
    public java.util.Collection getImporter()
      {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
      }
    
    public org.omg.cwm.objectmodel.core.Namespace getNamespace()
      {
        // Single-valued reference read: the first element of the query result, or null when the
        // result is null or empty; a linked object that is not a Namespace makes the cast throw
        // ClassCastException.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if( list != null && list.size()>0)
          o = list.iterator().next();
        return (org.omg.cwm.objectmodel.core.Namespace) o; 
      }
    
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
      {
        // Adds a link between this object and newValue; this method removes no earlier link
        // itself, and getNamespace returns whichever element the query yields first.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
      }
    
    public org.omg.cwm.objectmodel.core.Classifier getClassifier()
      {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
        Object o = null;
        if( list != null && list.size()>0)
          o = list.iterator().next();
        return (org.omg.cwm.objectmodel.core.Classifier) o; 
      }
    
    public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue)
      {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
      }
    
    public java.util.Collection getSlot()
      {
        // Uses querySecondEnd, unlike the other getters, because this object sits on the other end
        // of ObjectSlot; refDelete walks this collection to find the slots it deletes before this
        // object.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
      }
    
    public org.omg.cwm.analysis.olap.Dimension getDimension()
      {
        // Dimension can only be read: there is no setter, and refSetValue has no "dimension"
        // branch, so setting it reflectively throws InvalidCallException.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
        Object o = null;
        if( list != null && list.size()>0)
          o = list.iterator().next();
        return (org.omg.cwm.analysis.olap.Dimension) o; 
      }
    
    public IBIMember getMember()
      {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
        Object o = null;
        if( list != null && list.size()>0)
          o = list.iterator().next();
        return (IBIMember) o; 
      } 
    
    public void setMember(IBIMember newValue)
      {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);
      } 
    
    public IBIInputReference getOffset()
      {
        // The offset is not a field but a link to an IBIInputReference through the
        // IBILagReferenceInputReference association, read with the same first-element-or-null
        // rule.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILagReferenceInputReference", this);
        Object o = null;
        if( list != null && list.size()>0)
          o = list.iterator().next();
        return (IBIInputReference) o; 
      } 
    
    public void setOffset(IBIInputReference newValue)
      {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILagReferenceInputReference", this, newValue);
      } 
    
    /**
     * Assigns the attributes directly instead of through the setters, so a newly built object
     * keeps STATE_NEW even though its values are filled.
     */
    public IBILagImpl(IRepository repository, String id, String label, String description, String name, VisibilityKind visibility)
      {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        
        this.__id=id;
        this.__label=label;
        this.__description=description;
        this.__name=name;
        this.__visibility=visibility;
      } 
    
    public String toString()
      {
        // Each value longer than 20 characters is cut; for example, a 25-character label keeps its
        // first 20 characters and gets "..." appended. A null value prints as 'null', and the
        // result looks like
        // qualifiedName::mofId(id='…',label='…',description='…',name='…',visibility='…',) with a
        // comma before the closing parenthesis.
        final int maxValueLen = 20;
        String str;
        str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV = null ;
        String atrValue = null ;
        atrV = refGetValue("id");
        atrValue = (atrV == null) ? null : atrV.toString();
        
        if( atrValue != null && atrValue.length() > maxValueLen)
          atrValue = atrValue.substring( 0, maxValueLen) + "...";
        
        str = str + "id='" + atrValue +"'" ;
        str += ',';
        atrV = null ;
        atrValue = null ;
        atrV = refGetValue("label");
        atrValue = (atrV == null) ? null : atrV.toString();
        
        if( atrValue != null && atrValue.length() > maxValueLen)
          atrValue = atrValue.substring( 0, maxValueLen) + "...";
        
        str = str + "label='" + atrValue +"'" ;
        str += ',';
        atrV = null ;
        atrValue = null ;
        atrV = refGetValue("description");
        atrValue = (atrV == null) ? null : atrV.toString();
        
        if( atrValue != null && atrValue.length() > maxValueLen)
          atrValue = atrValue.substring( 0, maxValueLen) + "...";
        
        str = str + "description='" + atrValue +"'" ;
        str += ',';
        atrV = null ;
        atrValue = null ;
        atrV = refGetValue("name");
        atrValue = (atrV == null) ? null : atrV.toString();
        
        if( atrValue != null && atrValue.length() > maxValueLen)
          atrValue = atrValue.substring( 0, maxValueLen) + "...";
        
        str = str + "name='" + atrValue +"'" ;
        str += ',';
        atrV = null ;
        atrValue = null ;
        atrV = refGetValue("visibility");
        atrValue = (atrV == null) ? null : atrV.toString();
        
        if( atrValue != null && atrValue.length() > maxValueLen)
          atrValue = atrValue.substring( 0, maxValueLen) + "...";
        
        str = str + "visibility='" + atrValue +"'" ;
        str += ',';
        str += ")";
        return str;
      } 
    
  public RefObject refMetaObject()
     {
       // Looks the MofClass up by its qualified name in the repository on every call, which
       // requires the repository to implement IRepositoryM2; the ___metaObject field is not read
       // here.
       return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag",false);
     } 

  public RefPackage refImmediatePackage()
    {
      // A cached package that is the M1 root is reported as null, so callers never see the root as
      // a containing package.
      if (___immediatePackage!=null)
        {
          if( "MOF_PACKAGE_M1_ROOT".equals(  ((IMMRObject)___immediatePackage).get___QualifiedName() ))
            return null;
        }
      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
        {
          // Resolves lazily from the stored package name through the M1 top-level package and
          // caches the result; when the name is null or names the root, the cache stays null and
          // null is returned.
          ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      return ___immediatePackage;
    }

  public RefPackage refOutermostPackage()
    {
      // With no containing package, or only the root, the object answers with itself; otherwise it
      // asks the containing package for its outermost package and keeps the immediate package when
      // that answer is null.
      RefPackage rp = refImmediatePackage();
      // a package's outermost package is itself
      if( rp == null)
        return (RefPackage) this;

      if( "MOF_PACKAGE_M1_ROOT".equals(  ((IMMRObject)rp).get___QualifiedName()) )
        return (RefPackage) this;

      if( rp != null && ! ((RefBaseObject)rp).equals(this) )
        {
          RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
          if(rp_!= null)
            rp = rp_;
        }
      return rp;
    }

  public String refMofId()
     {
       return ___mofId;
     } 

  public java.util.Collection refVerifyConstraints(boolean deepVerify)
     {
       // Constraint checking is delegated to a new Verifyer; deepVerify is passed through
       // unchanged.
       Verifyer v = Verifyer.createVerifyer();
       return v.refVerifyConstraints(this, deepVerify);
     } 

  /**
   * Get the value of repository.
   * @return  The value of property <Code>repository<Code>.
   */
   public IRepository get___Repository()
      {
         return this.___repository;
      }

   /**
   * Set the value of property repository.
   */
   public void set___Repository(IRepository repository)
      {
         this.___repository=repository;
      }

  /**
   * Clients of this M1 object may invoke this operation to find out whether
   * two objects represent the same M1 object.
   */
   public boolean equals(Object other)
      {
        // Two objects are equal when their MOF ids match; a String argument is taken as a MOF id
        // itself, and any other type leaves otherMofId null so the result is false. ___mofId must
        // be non-null, or equals throws NullPointerException.
        boolean res = false;
        String otherMofId = null;
        
        if (other instanceof RefBaseObject)
          otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        res = ___mofId.equals(otherMofId);
        return res;
      }

   public int hashCode()
      {
        // Consistent with equals, because both depend only on ___mofId; changing the MOF id
        // through set___MofId or ___copy changes the hash code of an object already held in a
        // hash-based collection.
        return ___mofId.hashCode();
      }

  public boolean is___Changed()
    {
      return ___state==StateEnum.STATE_CHANGED;
    }
  public boolean is___New()
      {
         return ___state==StateEnum.STATE_NEW;
      }

  public StateEnum get___State()
    {
      return ___state;
    }

    public void set___State(StateEnum state)
    {
      // Does not overwrite the state: StateEnum.changeState decides the new state from the current
      // state and the requested one.
      ___state = StateEnum.changeState(___state, state);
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

  public void set___ImmediateComposite(RefFeatured feature)
    {
      ___composite = feature;
    }

  /**
   * Takes over identity (MOF id), repository, names, package and audit data from o, and clears the
   * composite; the attributes are copied only when o is an IBILag, while ___state and
   * ___instantiator keep their current values.
   */
  public void ___copy(IMMRObject o)
    {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
      if(o instanceof IBILag)
		{
	      __id=((IBILag) o).getId();
	      __label=((IBILag) o).getLabel();
	      __description=((IBILag) o).getDescription();
	      __name=((IBILag) o).getName();
	      __visibility=((IBILag) o).getVisibility();
		}
    }

  public String get___MofId()
    {
      return ___mofId;
    }

  public void set___MofId(String mofId)
    {
      ___mofId = mofId;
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

   public void set___QualifiedName(String qualifiedName)
      {
        this.___qualifiedName=qualifiedName;
      }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
      {
        this.___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
      }

   public void set___ImmediatePackage(RefPackage immediatePackage)
     {
       // The M1 root package is stored as null, matching refImmediatePackage, which never reports
       // the root.
       if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT"))
         this.___immediatePackage=null;
       else
         this.___immediatePackage=immediatePackage;
     }

  public java.util.List get___ListOfInstantiators()
    {
      // Builds the instantiator chain outermost first: if this object was instantiated by B and B
      // by A, the loop adds B, then inserts A at index 0, giving [A, B]; it returns an empty list
      // when no instantiator is set.
      java.util.ArrayList list = new java.util.ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while(parent!=null)
        {
          if( list.size()==0)
            list.add(parent);
          else
            list.add(0,parent);
          parent = parent.get___Instantiator();
        }
      return list;
    }


  public IMMRObject get___Instantiator()
    {
      return this.___instantiator;
    }

  public void set___Instantiator(IMMRObject instantiator)
    {
      this.___instantiator=instantiator;
    }

  public boolean throwsConstraintViolations()
    {
      return false;
    }


  public void refSetValue(RefObject feature, Object value)
    {
      // Only features that are ModelElements are handled, by delegating with their name; a null
      // feature or any other type is ignored without an exception.
      if (feature != null && feature instanceof ModelElement)
        refSetValue(((ModelElement)feature).getName(), value);
    }

    public void refSetValue(String featureName, Object value)
      {
        // A null name is rejected with InvalidNameException before any branch is compared.
        if( featureName == null)
          throw new InvalidNameException(featureName);
      
        // Names are matched exactly and case-sensitively (compareTo equal to 0). Attribute
        // branches cast the value, so a value of the wrong type throws ClassCastException.
        // Multi-valued features hand the value, cast to Collection, to add on the queried
        // collection as one element, and single references go through their setters.
        if (featureName.compareTo("id")==0)
          {
            __id=(String) value;
            set___State(StateEnum.STATE_CHANGED);
          }
        else if (featureName.compareTo("label")==0)
          {
            __label=(String) value;
            set___State(StateEnum.STATE_CHANGED);
          }
        else if (featureName.compareTo("description")==0)
          {
            __description=(String) value;
            set___State(StateEnum.STATE_CHANGED);
          }
        else if (featureName.compareTo("name")==0)
          {
            __name=(String) value;
            set___State(StateEnum.STATE_CHANGED);
          }
        else if (featureName.compareTo("visibility")==0)
          {
            __visibility=(VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
          }
        else if (featureName.compareTo("clientDependency")==0)
           getClientDependency().add((java.util.Collection)(value));
        
        else if (featureName.compareTo("constraint")==0)
           getConstraint().add((java.util.Collection)(value));
        
        else if (featureName.compareTo("importer")==0)
           getImporter().add((java.util.Collection)(value));
        
        else if (featureName.compareTo("namespace")==0)
          setNamespace((org.omg.cwm.objectmodel.core.Namespace)(value));
        
        else if (featureName.compareTo("classifier")==0)
          setClassifier((org.omg.cwm.objectmodel.core.Classifier)(value));
        
        else if (featureName.compareTo("slot")==0)
           getSlot().add((java.util.Collection)(value));
        
        else if (featureName.compareTo("member")==0)
            setMember((IBIMember) value);
        
        else if (featureName.compareTo("offset")==0)
            setOffset((IBIInputReference) value);
        
         else throw new InvalidCallException(featureName, null, "refSetValue()");
      } 

    /**
     * Unlike the string overload, a feature that is not a ModelElement yields null instead of an
     * exception.
     */
    public Object refGetValue(RefObject feature)
      {
        if (feature instanceof ModelElement)
          return refGetValue(((ModelElement)feature).getName());
        return null;
      }

    public Object refGetValue(String featureName)
      {
        if( featureName == null)
          throw new InvalidNameException(featureName);
      
        // Attribute names return the fields; reference names go to the association getters, so
        // "dimension" can be read here although refSetValue refuses it; any other name reaches the
        // InvalidCallException at the end.
        if (featureName.compareTo("id")==0)
          return __id;
        if (featureName.compareTo("label")==0)
          return __label;
        if (featureName.compareTo("description")==0)
          return __description;
        if (featureName.compareTo("name")==0)
          return __name;
        if (featureName.compareTo("visibility")==0)
          return __visibility;
        if (featureName.compareTo("clientDependency")==0)
          return getClientDependency();
        
        if (featureName.compareTo("constraint")==0)
          return getConstraint();
        
        if (featureName.compareTo("importer")==0)
          return getImporter();
        
        if (featureName.compareTo("namespace")==0)
          return getNamespace();
        
        if (featureName.compareTo("classifier")==0)
          return getClassifier();
        
        if (featureName.compareTo("slot")==0)
          return getSlot();
        
        if (featureName.compareTo("dimension")==0)
          return getDimension();
        
        if (featureName.compareTo("member")==0)
          return getMember();
        if (featureName.compareTo("offset")==0)
          return getOffset();
        
        throw new InvalidCallException(featureName, null, "refGetValue");
      }

   public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
      {
         return null;
      }

   public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
      {
         return null;
      }
  
  /**
   * Returns true if the M1 element is instance of type given by argument
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
      boolean flag = false;
      // objType must be a MofClass, or the cast throws ClassCastException.
      MofClass mc = (MofClass)objType;

      // The exact-type test compares this object's stored qualified name with the encoded form of
      // the requested type's qualified name.
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName( ((ModelElement)mc).getQualifiedName())) == 0;
      if(!flag && considerSubtypes)
        {
          // Only when there is no exact match and subtypes count does it walk every supertype of
          // this object's metaclass, comparing qualified names as returned by getQualifiedName,
          // and it stops at the first match.
          MofClass mo=(MofClass)refMetaObject();
          java.util.Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();
          while (i.hasNext() && !flag)
            {
              MofClass mcs = (MofClass)i.next();
              flag = ((ModelElement) mc).getQualifiedName().equals(((ModelElement) mcs).getQualifiedName());
            }
        }
      return flag;
    } 

  public RefClass refClass()
      {
       RefPackage p=refImmediatePackage();
       // Takes the text after the last dot as the class name: "a.b.IBILag" gives n = 3 and
       // "IBILag"; with no dot n is -1, so the whole name is used. A null immediate package makes
       // the following call throw NullPointerException.
       int n=___qualifiedName.lastIndexOf('.');
       String name=___qualifiedName.substring(n+1);
       return p.refClass(name);
      } 

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public RefFeatured refOutermostComposite() {
    return this;
  }

   public AssociationsContainer get___AssociationsContainer() {
     return null;
    }
   
  public void refDelete()
    {
      // Order matters: slot objects are first gathered into a separate list, because deleting them
      // while iterating the association result could change that collection; then each gathered
      // object is deleted and unlinked, this object is unlinked last, and finally it is removed
      // from its RefClass.
      ___composite = null;

      java.util.List list = new java.util.LinkedList();
      java.util.Collection c = null;
      java.util.Iterator i = null;
      RefObject ro = null;

      c = (java.util.Collection) refGetValue("slot");
      for (i = c.iterator(); i.hasNext();)
        {
          ro = (RefObject) i.next();
          // can't remove while iterating, so we remember this instance for later deletion
          if(ro != null)
            list.add(ro);
        }

      // delete contained instances, then this instance
      list.add(this);
      
      for (i = list.iterator(); i.hasNext();)
        {
          ro = (RefObject) i.next();
          if(ro != null)
            {
              // This object is in the list too; the equals check stops it from calling refDelete
              // on itself recursively, while all of its links are still removed.
              if( ! ((RefBaseObject)ro).equals(this) )
                ro.refDelete();
              ((IRepositoryM1)___repository).removeAllLinksM1(ro);
            }
        }
      // Needs ___qualifiedName and a resolvable immediate package, as refClass does, and the
      // returned class must implement IRefClass.
      RefClass rcl = refClass();
      ((IRefClass)rcl).deleteInstance(this);
    }

/**
 * Turns a ClassNotFoundException into a NoClassDefFoundError carrying the same message, so the
 * static initializer of ___location can call it without a checked exception.
 */
static Class loadClass(String s) {
  try {
    return Class.forName(s);
  } catch(ClassNotFoundException classnotfoundexception) {
    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
  }
}
/**
 * Has no initializer, so the class assigned to it during ___location's initialization stays in
 * place and later reads reuse the cached class.
 */
static Class classRefBaseObject;
}
