/*
 * Implements a CubeDeployment model element whose three attributes (name, visibility, isAbstract)
 * live in fields. Every reference (dependencies, constraints, importers, namespace, owned
 * elements, features, cube region, deployment group, content maps) is read from and written to the
 * repository's association container 1 under its association name. The reflective refGetValue and
 * refSetValue dispatch on feature names to the same fields and accessors, and toString reads
 * attributes through refGetValue. The triple-underscore fields carry repository bookkeeping such
 * as mofId, lifecycle state, qualified names, package and instantiator chain; equals and hashCode
 * rest on the mofId alone. refDelete cascades over owned elements, features and content maps
 * before unlinking this object and removing it from its class.
 */
package org.omg.cwm.analysis.olap;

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

public  class CubeDeploymentImpl
  implements Serializable,IMMRObject, CubeDeployment
{
  //serial Version UID
  static final long serialVersionUID = 1076359738L;
  
  
  
  
  /**
   * Resolves the RefBaseObject class once and caches it in refBaseObjectClass; that static field
   * has no initializer, so the value stored here during static initialization is not overwritten
   * later.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(CubeDeploymentImpl.refBaseObjectClass == null ? (CubeDeploymentImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : CubeDeploymentImpl.refBaseObjectClass);
  
  /**
   * Identity of this object; equals and hashCode dereference it, so with the no-argument
   * constructor it must be set through set___MofId or ___copy before either is called.
   */
  protected String ___mofId;
  /**
   * Transient: after deserialization this field is null rather than STATE_NEW, because field
   * initializers do not run when a Serializable object is read back.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Transient and dereferenced by every reference accessor, refMetaObject and refDelete, so after
   * deserialization it must be restored through set___Repository first.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Only set through set___ImmediateComposite; ___copy and refDelete reset it to null.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  
      
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Read by toString, refIsInstanceOf and refClass; refClass takes its text after the last dot as
   * the class name.
   */
  protected String ___qualifiedName;
  protected String  ___qualifiedNameImmediatePackage;
  /**
   * Lazily filled by refImmediatePackage from ___qualifiedNameImmediatePackage and left null for
   * the M1 root package.
   */
  protected transient RefPackage ___immediatePackage = null;
  
  private String __name;
  
  private VisibilityKind __visibility;
  
	private boolean __isAbstract = false; 
	



 /**
  * standard constructor.
  */
  public CubeDeploymentImpl()
  {
  }

  /**
   * constructor taking a repository as parameter. Generates automatically a mofId
   * @param repository The Repository of this Object.
   */
  public CubeDeploymentImpl(final IRepository repository)
  {
    this.___repository = repository;
    // Identity comes from Repository.createMofId and not from the attributes, so objects built
    // with equal attribute values are still compared by this id alone.
    this.___mofId = Repository.createMofId();
  }


    
  /**
   * Returns the values of the attribute 'name'
   */
	public String getName()
	{
		return __name;    
	}
    
	/**
	 * Sets the value of the attribute 'name'.
	 * @param newValue The instance of String to set.
	 */
	public void setName(String newValue)
	{
		__name = newValue;
		
		// The resulting state is decided by StateEnum.changeState from the current state, not
		// simply overwritten; the same holds for every setter below.
		set___State(StateEnum.STATE_CHANGED);
	}
    
	/**
	 * Returns the values of the attribute 'visibility'
	 */
	public VisibilityKind getVisibility()
	{
		return __visibility;    
	}
    
	/**
	 * Sets the value of the attribute 'visibility'.
	 * @param newValue The instance of VisibilityKind to set.
	 */
	public void setVisibility(VisibilityKind newValue)
	{
		__visibility = newValue;
		
		set___State(StateEnum.STATE_CHANGED);
	}
    
	/**
	 * Returns the values of the attribute 'isAbstract'
	 */
	public boolean isAbstract()
	{
		return __isAbstract;    
	}
    
	/**
	 * Sets the value of the attribute 'isAbstract'.
	 * @param newValue The instance of boolean to set.
	 */
	public void setAbstract(boolean newValue)
	{
		__isAbstract = newValue;
		
		set___State(StateEnum.STATE_CHANGED);
	}
    
  
    
  
  
  
  
  
    
    /**
     * Returns the values of the reference 'clientDependency'
     */
    public Collection getClientDependency()
    {

		// Each call queries the container again with this object on the first end; nothing is
		// cached in this object.
		List list =
			___repository
				.getAssociationsContainer(1)
				.queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
			
		return list;

		
    }
    
 

    
    
  
  
    
    
  
  
  
    
    /**
     * Returns the values of the reference 'constraint'
     */
    public Collection getConstraint()
    {
	

		List list =
		___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		
    
		return list;
		
    }
    


    
    
  
  
    
    
  
  
  
    
    /**
     * Returns the values of the reference 'importer'
     */
    public Collection getImporter()
    {

		List list =
			___repository
				.getAssociationsContainer(1)
				.queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);


		return list;


    }
    
 

    
    
  
  
    
    public Namespace getNamespace()
    {
    

		// Same association as getOwnedElement, but this object is queried on the first end, so the
		// result holds the owning namespace.
		List list =
		___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
				
		// A null or empty query result yields null; with several links only the first element
		// returned by the iterator is used.
		Object obj = null;
				
		if(list != null )
		{
			if(list.size() > 0)
			{
				obj = list.iterator().next();
			}
		}
    
		return (Namespace)obj;
      
  }
	
	/**
	 * Sets the value of the reference 'namespace'.
	 * @param newValue The instance of Namespace to set.
	 */
	public void setNamespace(Namespace newValue)
	{
		  
      // Only adds a link: it removes no earlier link and does not call set___State, unlike the
      // attribute setters.
      ___repository
          .getAssociationsContainer(1)
          .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
    
  
    
    
  
  
  
  
    
    /**
     * Returns the values of the reference 'ownedElement'
     */
    public Collection getOwnedElement()
    {

      // This object is queried on the second end of ElementOwnership, so the result holds the
      // elements it owns.
      List list =
        ___repository
            .getAssociationsContainer(1)
            .querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

      return list;


    }
    


    
    
  
    
    
  
  
    
  
    
    /**
     * Returns the values of the reference 'feature'
     */
    public List getFeature()
    {

		// Returned as a List, unlike the other multi-valued references, which are typed as
		// Collection.
		List list = 
		___repository
				.getAssociationsContainer(1)
				.queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
			

		return list;
			
    }
    


    
    
  
  
    
    public CubeRegion getCubeRegion()
    {
    

		// Same pattern as getNamespace: first element of the query, or null when the result is
		// null or empty.
		List list =
		___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.analysis.Olap.CubeRegionOwnsCubeDeployments", this);
				
		Object obj = null;
				
		if(list != null )
		{
			if(list.size() > 0)
			{
				obj = list.iterator().next();
			}
		}
    
		return (CubeRegion)obj;
      
  }
	
	/**
	 * Sets the value of the reference 'cubeRegion'.
	 * @param newValue The instance of CubeRegion to set.
	 */
	public void setCubeRegion(CubeRegion newValue)
	{
      // Adds a link without removing any earlier one; getCubeRegion reads back only the first
      // element.
      ___repository
          .getAssociationsContainer(1)
          .refAddLink("org.omg.cwm.analysis.Olap.CubeRegionOwnsCubeDeployments", this, newValue);
	}
    
  
    
    
  
  
    
    public DeploymentGroup getDeploymentGroup()
    {
    

		List list =
		___repository
			.getAssociationsContainer(1)
			.queryFirstEnd("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesCubeDeployments", this);
				
		Object obj = null;
				
		if(list != null )
		{
			if(list.size() > 0)
			{
				obj = list.iterator().next();
			}
		}
    
		return (DeploymentGroup)obj;
      
  }
	
	/**
	 * Sets the value of the reference 'deploymentGroup'.
	 * @param newValue The instance of DeploymentGroup to set.
	 */
	public void setDeploymentGroup(DeploymentGroup newValue)
	{
		  
      // Adds a link without removing any earlier one; getDeploymentGroup reads back only the first
      // element.
      ___repository
          .getAssociationsContainer(1)
          .refAddLink("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesCubeDeployments", this, newValue);
	}
    
  
    
    
  
  
  
  
    
    /**
     * Returns the values of the reference 'contentMap'
     */
    public Collection getContentMap()
    {

		// This object is queried on the second end here, so the result holds the content maps it
		// owns.
		List list =
			___repository
				.getAssociationsContainer(1)
				.querySecondEnd("org.omg.cwm.analysis.Olap.CubeDeploymentOwnsContentMaps", this);
			

		return list;


    }
    


    
    
  
  

  //
  ///Constructors
  //

  /**
   * constructor taking a repository and all attributes as parameters
   */
    public CubeDeploymentImpl( final IRepository repository, 
 
		final String name, 
 
		final VisibilityKind visibility, 
 
		final boolean isAbstract)
    { 
    // Attributes are assigned directly and not through the setters, so the state keeps its initial
    // STATE_NEW value.
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    	
    this.__name = name;
		
		this.__visibility = visibility;
		
		this.__isAbstract = isAbstract;
	    }
	
	
	  public String toString()
	  {
	  	final int maxValueLen = 20;
	  	// Produces a text such as
	  	// a.b.CubeDeployment::id(name='x',visibility='v',isAbstract='false',), including the comma
	  	// before the closing parenthesis.
	  	String str = this.___qualifiedName + "::" +  this.___mofId + "(";
	  	String atrValue = null;
	  	Object atrV = null;
      
		  // Values are read through refGetValue, so isAbstract arrives as a Boolean and a null
		  // attribute prints as null.
		  atrV =  this.refGetValue ("name");
		  atrValue = ((atrV==null)?null:atrV.toString());
		  if((atrValue!=null)&&(atrValue.length() > maxValueLen))
		  {
			  // A value longer than 20 characters is cut to its first 20 and suffixed with "...";
			  // a 25-character name prints as 20 characters plus three dots.
			  atrValue = atrValue.substring(0,maxValueLen) + "...";
		  }
		  str += "name='" + atrValue +"'";
		  str += ',';
      
		  atrV =  this.refGetValue ("visibility");
		  atrValue = ((atrV==null)?null:atrV.toString());
		  if((atrValue!=null)&&(atrValue.length() > maxValueLen))
		  {
			  atrValue = atrValue.substring(0,maxValueLen) + "...";
		  }
		  str += "visibility='" + atrValue +"'";
		  str += ',';
      
		  atrV =  this.refGetValue ("isAbstract");
		  atrValue = ((atrV==null)?null:atrV.toString());
		  if((atrValue!=null)&&(atrValue.length() > maxValueLen))
		  {
			  atrValue = atrValue.substring(0,maxValueLen) + "...";
		  }
		  str += "isAbstract='" + atrValue +"'";
		  str += ',';
      
	  	str += ")";
	  	return str;
	  }
  
	public RefObject refMetaObject()
  {
    // Looks up the metaobject in the repository by its qualified name on every call; the result is
    // not stored in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeDeployment", false);
  }
	
	public RefPackage refImmediatePackage()
  {
    // A cached package named MOF_PACKAGE_M1_ROOT is reported as null, so callers never see the
    // root as an immediate package.
    if(___immediatePackage != null)
    {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else
    {
      // Without a cached package, the package is resolved from its stored qualified name through
      // the repository's M1 top-level package and cached; the root name and a null name leave the
      // result null.
      if(___qualifiedNameImmediatePackage != null)
      {
        if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
        {
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
          ___qualifiedNameImmediatePackage);
        }
      }
    }

    return ___immediatePackage;
  }

	public RefPackage refOutermostPackage()
  {
    // Null and the root package both map to the repository's M1 top-level package; any other
    // package is asked for its own outermost package.
    RefPackage rp = refImmediatePackage ();

    if(rp == null)
    {
      // With no immediate package the repository's M1 top-level package is outermost.
      return ___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }

    if((rp != null) && ( ! ((Object)rp).equals(this)))
    {
      // A null answer from the package keeps the immediate package as the result.
      RefPackage rp_ = rp.refOutermostPackage ();
      if (rp_ != null)
      {
        rp = rp_;
      }
    }

    return rp;
  }
	
	public String refMofId()
  {
    return ___mofId;
  }

	public Collection refVerifyConstraints(final boolean deepVerify)
  {
    // Constraint checking is delegated to a new Verifyer on each call; deepVerify is passed
    // through unchanged.
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
	
	public IRepository get___Repository()
  {
    return ___repository;
  }
	
	
	/**
	 * Needed after deserialization or copying into a fresh object, since the repository field is
	 * transient.
	 */
	public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  } 
  
  
  
  public boolean equals(final Object other)
  {
    String otherMofId = null;
    // Matches another repository object by its mofId and also accepts a plain String holding a
    // mofId; for any other type otherMofId stays null and the result is false.
    if (other instanceof RefBaseObject){otherMofId= ((RefBaseObject)other).refMofId();}
    else if (other instanceof String){otherMofId=(String) other;}
    return ___mofId.equals(otherMofId);
  }
  
  
  
  /**
   * Consistent with equals, since both use only the mofId.
   */
  public int hashCode(){return ___mofId.hashCode();}

  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }
  
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }
  
  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state){
    // changeState combines the current and the requested state; the stored state may therefore
    // differ from the argument.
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
   * Copies identity, repository, names, package and audit fields from o; lifecycle state and
   * instantiator are not taken over.
   */
  public void ___copy(final IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    
    ___qualifiedName = o.get___QualifiedName();
    
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    
    ___immediatePackage = o.get___ImmediatePackage();
    
    // The composite is cleared rather than copied, so the copy starts without an immediate
    // composite.
    ___composite = null;
    
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    
    
    

    // Attribute values are copied only when o is a CubeDeployment; for any other object these
    // three fields keep their values.
    if(o instanceof CubeDeployment)
    {
      __name = ((CubeDeployment)o).getName();
      __visibility = ((CubeDeployment)o).getVisibility();
      __isAbstract = ((CubeDeployment)o).isAbstract();
    }
    
   
	}
  
   
	public String get___MofId()
	{
	  return ___mofId;
  }
  
  public void set___MofId(final String mofId)
	{
    this.___mofId = mofId;
  }
  
  
  public String get___QualifiedName(){return ___qualifiedName;}
  public String get___QualifiedNameImmediatePackage(){return ___qualifiedNameImmediatePackage;}
  public RefPackage get___ImmediatePackage(){return ___immediatePackage;}

  public void set___QualifiedName(String qualifiedName){___qualifiedName = qualifiedName;}

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;}

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is stored as null, matching how refImmediatePackage hides the root.
    if((immediatePackage != null) && ((((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }
  
  
  public List get___ListOfInstantiators()
  {
    final ArrayList list = new ArrayList(1);
    // Walks the instantiator chain and inserts each ancestor at the front, so the list runs from
    // the outermost to the direct instantiator: with this created by A and A created by B the
    // result is [B, A]. A cyclic chain would never end the loop.
    for (IMMRObject parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator())
    {
      if (list.size()==0) {list.add(parent);}
      else {list.add(0, parent);}
    }
    return list;
  }
  
  public IMMRObject get___Instantiator() {return ___instantiator;}
  public void set___Instantiator(IMMRObject instantiator) {___instantiator = instantiator;}
  
    
  public boolean throwsConstraintViolations()
  {
    // Returns true unconditionally.
    return true;
  }
  
  ///-------------------M1 Operations-----------------------------------------------------///
  
  
  //
  /// attribute operations
  //
  
  public void refSetValue(final javax.jmi.reflect.RefObject feature, final Object value)
  {
    
    // A null feature or one that is not a ModelElement is ignored silently; otherwise dispatch
    // goes by the feature's name.
    if (feature !=null)
    {
      if (feature instanceof ModelElement)
      {
        refSetValue(((ModelElement)feature).getName(),value);
      }
    }
  }
  
  public void refSetValue(final String featureName, final Object value)
  {

    // A null name is rejected before any comparison.
    if(featureName == null)
    {
      throw new InvalidNameException(featureName);
    }

    if(featureName.compareTo("name") == 0)
    {
      
      // Values are cast to the attribute type, so a wrong type raises ClassCastException before
      // the field or the state changes.
      this.__name = (String)value;
      
      set___State(StateEnum.STATE_CHANGED);
    }
    else
      
      if(featureName.compareTo("visibility") == 0)
      {
        
        this.__visibility = (VisibilityKind)value;
        
        set___State(StateEnum.STATE_CHANGED);
      }
      else
        
        if(featureName.compareTo("isAbstract") == 0)
        {
          
          // Unboxing makes a null value throw NullPointerException here.
          this.__isAbstract = ((Boolean)value).booleanValue();
          
          set___State(StateEnum.STATE_CHANGED);
        }
        else
          
          if(featureName.compareTo("clientDependency") == 0)
          {
            
            
            
            // A collection adds its members to the queried list, a single object is added itself.
            addToLinks(getClientDependency(), value);
            
            
            
            
          }
          else
            
            if(featureName.compareTo("constraint") == 0)
            {
              
              
              
              // For multi-valued references the value is added to the collection returned by the
              // getter and set___State is not called.
              addToLinks(getConstraint(), value);
              
              
            }
            else
              
              if(featureName.compareTo("importer") == 0)
              {
                
                
                
                addToLinks(getImporter(), value);
                
                
              }
              else
                
                if(featureName.compareTo("namespace") == 0)
                {
                  // Single-valued references go through their setters, which add a link without
                  // changing state.
                  setNamespace((Namespace)value);
                }
                else
                  
                  if(featureName.compareTo("ownedElement") == 0)
                  {
                    
                    
                    
                    addToLinks(getOwnedElement(), value);
                    
                    
                  }
                  else
                    
                    if(featureName.compareTo("feature") == 0)
                    {
                      
                      
                      
                      addToLinks(getFeature(), value);
                      
                      
                    }
                    else
                      
                      if(featureName.compareTo("cubeRegion") == 0)
                      {
                        setCubeRegion((CubeRegion)value);
                      }
                      else
                        
                        if(featureName.compareTo("deploymentGroup") == 0)
                        {
                          setDeploymentGroup((DeploymentGroup)value);
                        }
                        else
                          
                          if(featureName.compareTo("contentMap") == 0)
                          {
                            
                            
                            
                            addToLinks(getContentMap(), value);
                            
                            
                          }
                          else
                          {
                            // Any name not matched above is rejected with InvalidCallException.
                            throw new InvalidCallException(featureName, null, "refSetValue()");
                          }
  }

  /**
   * A Collection value has all its members added; any other value, null included, is added as a
   * single element.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }
  
  public Object refGetValue(final javax.jmi.reflect.RefObject feature)
  {
    // A feature that is not a ModelElement, including null, yields null instead of an exception.
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }
  
  public Object refGetValue(final String featureName)
  {
    if(featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    
    if(featureName.compareTo("name") == 0)
    {
      return this.__name;
    }
    
    if(featureName.compareTo("visibility") == 0)
    {
      return this.__visibility;
    }
    
    if(featureName.compareTo("isAbstract") == 0)
    {
      // The primitive flag is boxed because the reflective result is an Object.
      return new Boolean(this.__isAbstract);
    }
    
    if(featureName.compareTo("clientDependency") == 0)
    {
      return this.getClientDependency();
    }
    
    if(featureName.compareTo("constraint") == 0)
    {
      return getConstraint();
    }
    
    if(featureName.compareTo("importer") == 0)
    {
      return this.getImporter();
    }
    
    if(featureName.compareTo("namespace") == 0)
    {
      return getNamespace();
    }
    
    if(featureName.compareTo("ownedElement") == 0)
    {
      return getOwnedElement();
    }
    
    if(featureName.compareTo("feature") == 0)
    {
      return getFeature();
    }
    
    if(featureName.compareTo("cubeRegion") == 0)
    {
      return getCubeRegion();
    }
    
    if(featureName.compareTo("deploymentGroup") == 0)
    {
      return getDeploymentGroup();
    }
    
    if(featureName.compareTo("contentMap") == 0)
    {
      return getContentMap();
    }
    // Unknown names fail the same way as in refSetValue.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  
  public Object refInvokeOperation(final javax.jmi.reflect.RefObject requestedOperation, final java.util.List args)
    throws RefException
  {
    // Returns null for any requested operation and arguments.
    return null;
  }
  
  public Object refInvokeOperation(final String  requestedOperation, final java.util.List args)
    throws RefException
  {
    return null;
  }

  public boolean refIsInstanceOf(final javax.jmi.reflect.RefObject objType, final boolean considerSubtypes)
  {
    boolean flag = false;
    // The cast requires objType to be a MofClass; any other RefObject raises ClassCastException.
    final MofClass mc = (MofClass)objType;
    // First compares this object's qualified name with the encoded qualified name of the requested
    // type.
    flag = ( ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))== 0);
    if(( !flag) && considerSubtypes)
    {
      final MofClass mo = (MofClass)refMetaObject();
      
      // Walks the supertypes of this object's metaobject only when subtypes are considered,
      // stopping at the first one whose qualified name matches.
      for(final Iterator i = mo.allSupertypes().iterator();i.hasNext() && ( ! flag);)
      {
        final MofClass mcs = (MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    
    return flag;
  }
  public javax.jmi.reflect.RefClass refClass()
  {
    final RefPackage p = refImmediatePackage();
    // The class name is the text after the last dot, so a.b.CubeDeployment gives CubeDeployment;
    // without a dot lastIndexOf returns -1 and the whole name is used.
    final int n = ___qualifiedName.lastIndexOf('.');
    final String name = ___qualifiedName.substring(n + 1);
    
    // Needs a non-null immediate package; for a root or unresolved package refImmediatePackage
    // returns null and this call throws NullPointerException.
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  public RefFeatured refOutermostComposite()
  {
    // Always reports this object itself as the outermost composite, whatever ___composite holds.
    return (RefFeatured)this;
  }
  
	/**
	 * Returns null regardless of the repository's containers.
	 */
	public	AssociationsContainer get___AssociationsContainer(){return null;}
  
  public void refDelete()
  {    
    // Cleared first so the object no longer points to a composite while its members are being
    // deleted.
    ___composite = null;

    final List list = new LinkedList();
    
    // in case of an composite class, all member has also to be deleted
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    
     
     
    // Gathers owned elements, features and content maps into one list before deleting anything, so
    // deletions cannot disturb the iteration over live query results.
    c = (Collection)refGetValue("ownedElement"); 
    i = c.iterator();
     
    while(i.hasNext())
    {
      ro = (RefObject)i.next();
      if(ro != null)
      {
        list.add(ro);
      }
    }
     
    c = (Collection)refGetValue("feature"); 
    i = c.iterator();
     
    while(i.hasNext())
    {
      ro = (RefObject)i.next();
      if(ro != null)
      {
        list.add(ro);
      }
    }
     
    c = (Collection)refGetValue("contentMap"); 
    i = c.iterator();
     
    while(i.hasNext())
    {
      ro = (RefObject)i.next();
      if(ro != null)
      {
        list.add(ro);
      }
    }

    // Appended last so its links are removed only after every member has been handled.
    list.add(this);
    
    // delete composite class     
    i = list.iterator();
     
    while(i.hasNext())
    {
      ro = (RefObject)i.next();
      if(ro != null)
      {
        
        // Calling refDelete on this object again would recurse without end, so for this object
        // only its links are removed.
        if( ! ((Object)ro).equals(this))
        {
          ro.refDelete();
        }
        // Removes every M1 link of the deleted member, and finally of this object, from the
        // repository.
        ___repository.removeAllLinksM1(ro);
      }
    }
   
    
    
    
    // Runs after all links are gone; it depends only on the qualified name and immediate package,
    // which the loop leaves untouched.
    final RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance((RefObject)this);
  }
  
  /**
   * Cache for loadClass results, filled during static initialization of ___location.
   */
  static Class refBaseObjectClass;
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      // A missing class is turned into NoClassDefFoundError, so a failure here surfaces as an
      // error during class initialization.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  
  
  
  
    }
