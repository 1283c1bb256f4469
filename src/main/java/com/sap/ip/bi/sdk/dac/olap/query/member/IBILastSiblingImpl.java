package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBILastSiblingImpl implements Serializable, IMMRObject, IBILastSibling {
   
    static final long serialVersionUID = -1863501028L;
    
    protected String ___mofId;
    /**
     * New instances start in STATE_NEW. The field is transient, and field initializers do not run
     * on deserialization, so a deserialized object does not get this default.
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
    private String __id;
    private String __label;
    private String __description;
    private String __name;
    private VisibilityKind __visibility;
    /**
     * This static initializer runs before the field declared at the end of the class gets any
     * value. refBaseObjectClass is therefore still null here, so loadClass runs once and caches
     * the RefBaseObject class for the logging location.
     */
    protected static final Location ___location = Utilities
            .getUtilities()
            .getLocation(
                    IBILastSiblingImpl.refBaseObjectClass == null
                            ? IBILastSiblingImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
                            : IBILastSiblingImpl.refBaseObjectClass);
    /*
    *  Standard constructor
    */
    
  public IBILastSiblingImpl() {}

  /* 
  * Constructor which associates this object with a repository implementation.
  *
  * @param repository  the repository implementation this object is associated to
  *
  */
  public IBILastSiblingImpl(
      IRepository repository) {
      this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
 /**
      * Get the value of the id attribute (overrides getId on IBILastSibling)
      */

     public String getId() {
         return this.__id;
     }

     /**
      * set the value of the id attribute (overrides setId on IBILastSibling)
      */

     public void setId(String newValue) {
         this.__id = newValue;
         // Every setter marks the object as changed through set___State.
         this.set___State(StateEnum.STATE_CHANGED);
     }

  /**
      * Get the value of the label attribute (overrides getLabel on IBILastSibling)
      */

     public String getLabel() {
         return this.__label;
     }

     /**
      * set the value of the label attribute (overrides setLabel on IBILastSibling)
      */

     public void setLabel(String newValue) {
         this.__label = newValue;
         this.set___State(StateEnum.STATE_CHANGED);
     }


  /**
      * Get the value of the description attribute (overrides getDescription on IBILastSibling)
      */

     public String getDescription() {
         return this.__description;
     }

     /**
      * set the value of the description attribute (overrides setDescription on IBILastSibling)
      */

     public void setDescription(String newValue) {
         this.__description = newValue;
         this.set___State(StateEnum.STATE_CHANGED);
     }

  /**
      * Get the value of the name attribute (overrides getName on IBILastSibling)
      */

     public String getName() {
         return this.__name;
     }

     /**
      * set the value of the name attribute (overrides setName on IBILastSibling)
      */

     public void setName(String newValue) {
         this.__name = newValue;
         this.set___State(StateEnum.STATE_CHANGED);
     }

  /**
      * Get the value of the visibility attribute (overrides getVisibility on IBILastSibling)
      */

     public VisibilityKind getVisibility() {
         return this.__visibility;
     }

     /**
      * set the value of the visibility attribute (overrides setVisibility on IBILastSibling)
      */

     public void setVisibility(VisibilityKind newValue) {
         this.__visibility = newValue;
         this.set___State(StateEnum.STATE_CHANGED);
     }

  public Collection getClientDependency() {
     // All association queries go through container 1 of the repository. The lists come straight
     // from the container.
     return ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }
   public Collection getConstraint() {
     return ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }
   public Collection getImporter() {
     return ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }
   public Namespace getNamespace() {
     List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
             Namespace value = null;
             // For a single-valued end, the first linked object is returned, or null when there is
             // no link.
             if ((list != null) && list.size() > 0) {
                 value = (Namespace) list.iterator().next();
             }
             return value;
   }
   /**
    * The link is added through refAddLink on the ElementOwnership association.
    */
   public void setNamespace(Namespace newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
                 "org.omg.cwm.objectmodel.Core.ElementOwnership",
                 this, newValue);
   }
   public Classifier getClassifier() {
     List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
             Classifier value = null;
             if ((list != null) && list.size() > 0) {
                 value = (Classifier) list.iterator().next();
             }
             return value;
   }
   public void setClassifier(Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
                 "org.omg.cwm.objectmodel.Instance.InstanceClassifier",
                 this, newValue);
   }
   public Collection getSlot() {
     return ___repository.getAssociationsContainer(1).querySecondEnd(
                 "org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
   }
   public Dimension getDimension() {
     List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
             Dimension value = null;
             if ((list != null) && list.size() > 0) {
                 value = (Dimension) list.iterator().next();
             }
             return value;
   }
   public IBIMember getMember() {
     List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
                 "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
             IBIMember value = null;
             if ((list != null) && list.size() > 0) {
                 value = (IBIMember) list.iterator().next();
             }
             return value;
   }
   public void setMember(IBIMember newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
                 "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",
                 this, newValue);
   }

  /*
   * Constructor which associates this object with a repository implementation 
   * and initializes the properties.
   *
   * @param repository  the repository implementation this object is associated to
   * @param  id   a constructor parameter
   * @param  label   a constructor parameter
   * @param  description   a constructor parameter
   * @param  name   a constructor parameter
   * @param  visibility   a constructor parameter
   *
   */

  
  public IBILastSiblingImpl(
      IRepository repository,
          String  id,
          String  label,
          String  description,
          String  name,
          VisibilityKind  visibility) {
      this.___repository = repository;
    this.___mofId = Repository.createMofId();
        // The values are assigned straight to the fields, not through the setters, so the object
        // stays in STATE_NEW instead of being marked changed.
        this.__id  = id;
        this.__label  = label;
        this.__description  = description;
        this.__name  = name;
        this.__visibility  = visibility;
  }
  
  /**
   * Return a textual representation of the values of this object.
   */
  
  public String toString() {
    // the maximum number of characters it can display from a value
    int maxValueLen = 20;
    // The text has the form qualifiedName::mofId(attr='v',...), with a comma left before the
    // closing parenthesis. Each value is read through refGetValue.
    String text = ___qualifiedName + "::" + ___mofId + "(";

    // id attribute
    String atrValue = null;
    Object atrV = refGetValue("id"); 
    if ( atrV == null ) atrValue = null;
    else atrValue = atrV.toString();
    // Long values are cut. For example, a 25-character id is shown as its first 20 characters
    // followed by "...", 23 characters in all. A null value prints as 'null'.
    if ( atrValue != null && atrValue.length() > maxValueLen ) // display only the first characters
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    text += "id='" + atrValue + "'";
    text +=',';

    // label attribute
    atrValue = null;
    atrV = refGetValue("label"); 
    if ( atrV == null ) atrValue = null;
    else atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) // display only the first characters
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    text += "label='" + atrValue + "'";
    text +=',';

    // description attribute
    atrValue = null;
    atrV = refGetValue("description"); 
    if ( atrV == null ) atrValue = null;
    else atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) // display only the first characters
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    text += "description='" + atrValue + "'";
    text +=',';

    // name attribute
    atrValue = null;
    atrV = refGetValue("name"); 
    if ( atrV == null ) atrValue = null;
    else atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) // display only the first characters
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    text += "name='" + atrValue + "'";
    text +=',';

    // visibility attribute
    atrValue = null;
    atrV = refGetValue("visibility"); 
    if ( atrV == null ) atrValue = null;
    else atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) // display only the first characters
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    text += "visibility='" + atrValue + "'";
    text +=',';

    text += ")";
    return text;
  }

  /* (non-Javadoc)
   * @see javax.jmi.reflect.RefObject#refMetaObject()
   */
  
  public RefObject refMetaObject() {
      // The meta-object is looked up by name on every call and is not cached.
      return((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling", false);
  }

  public RefPackage refImmediatePackage() {  
    // A cached package that is the M1 root is reported as null, so callers treat this object as
    // top level.
    if ( ___immediatePackage != null ) {
      // check if this is the toplevel package
      if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) ) {
        return null;
      }
    }
    else if ( ___qualifiedNameImmediatePackage != null &&
              ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
      // The package is resolved lazily from its qualified name and cached. The root name is never
      // resolved.
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage); 
    } 
    return ___immediatePackage;
  }

 public RefPackage refOutermostPackage() {
    // With no immediate package, null is returned as the outermost package.
    RefPackage rp = refImmediatePackage();
    // Check if top level
    if (rp == null) 
      return null;
    if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) ) {
      return null;
    }
    else if ( rp != null && !( ((RefBaseObject) rp).equals(this) ) ) {
        // Otherwise the lookup recurses upward, and the immediate package is kept when the
        // recursion yields null.
        RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
        if (rp_ != null)
          rp = rp_;
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();                                              
    return v.refVerifyConstraints(this, deepVerify);   
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) 
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    else if (other instanceof java.lang.String) 
      otherMofId = (String)other;
    // Identity rests only on the MOF id. A RefBaseObject is matched by its refMofId(), and a plain
    // String is matched as a MOF id itself. Any other argument, including null, compares against
    // null and yields false.
    return ___mofId.equals(otherMofId);
  }
  
  public int hashCode() {
    // This hash is consistent with equals because both use only ___mofId.
    return ___mofId.hashCode();
  }
  
  /**
   * MMR object could be changed or new (just created, not in repository)
   */
  
   public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // The new state is not assigned directly. StateEnum.changeState combines it with the current
    // state, so a setter's STATE_CHANGED need not overwrite STATE_NEW.
    ___state = StateEnum.changeState(___state, state);
  }
  
   public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

    public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    ___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }
  
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is not copied; it is always reset to null.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    // Attribute values are taken only when the source is an IBILastSibling. The state, the
    // generator version and the instantiator are never copied.
    if ( o instanceof IBILastSibling ) {
      this.__id = ((IBILastSibling) o).getId(); 
      this.__label = ((IBILastSibling) o).getLabel(); 
      this.__description = ((IBILastSibling) o).getDescription(); 
      this.__name = ((IBILastSibling) o).getName(); 
      this.__visibility = ((IBILastSibling) o).getVisibility(); 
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

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if ( (immediatePackage != null) &&
         (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ) {
      ___immediatePackage = null;
    }
    else ___immediatePackage = immediatePackage;
  }
  
  public List get___ListOfInstantiators() {
    // Create instantiator list
    ArrayList list = new ArrayList(1);
    // Start with current instantiator
    for ( IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) { // Walk up list until root
      if ( list.size() == 0 ) {
        list.add(parent); // Add to end if list is empty
      }
      else {
        // Each parent is inserted at the front, so the list runs from root to closest. For
        // example, a chain this→A→B→C gives [C, B, A]. An object with no instantiator gives an
        // empty list.
        list.add(0, parent); // Add to beginning, so list is from root to closest
      }
    }
    return list;
  }
  
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
 
  public boolean throwsConstraintViolations() {
    // Always returns false.
    return false;
  }
  
  public void refSetValue(RefObject feature, Object value) {
    // A null feature, or one that is not a ModelElement, is ignored silently.
    if ( feature == null || (! (feature instanceof ModelElement)) ) return;
    refSetValue(((ModelElement) feature).getName(), value);
  }

  /*  
   * Set the value where the attribute is indicated by a feature name.
   * @param featureName  a name of the attribute to set the value for.
   * @param value The value to set
   * @exception javax.jmi.reflect.InvalidNameException
   */

   public void refSetValue(String featureName, Object value) {

    // A null name is rejected before any comparison is made.
    if (featureName == null) throw new InvalidNameException(featureName);

      if (featureName.compareTo("id")==0) {
        this.__id = (String) value;
        set___State(StateEnum.STATE_CHANGED);
        return;
      }
      if (featureName.compareTo("label")==0) {
        this.__label = (String) value;
        set___State(StateEnum.STATE_CHANGED);
        return;
      }
      if (featureName.compareTo("description")==0) {
        this.__description = (String) value;
        set___State(StateEnum.STATE_CHANGED);
        return;
      }
      if (featureName.compareTo("name")==0) {
        this.__name = (String) value;
        set___State(StateEnum.STATE_CHANGED);
        return;
      }
      if (featureName.compareTo("visibility")==0) {
        this.__visibility = (VisibilityKind) value;
        set___State(StateEnum.STATE_CHANGED);
        return;
      }
      if (featureName.compareTo("clientDependency")==0) {
        // The whole value is passed to add() as one element of the association collection.
        getClientDependency().add ((Collection) value);
        return;
      }
      if (featureName.compareTo("constraint")==0) {
        getConstraint().add ((Collection) value);
        return;
      }
      if (featureName.compareTo("importer")==0) {
        getImporter().add ((Collection) value);
        return;
      }
      if (featureName.compareTo("namespace")==0) {
        setNamespace ((Namespace) value);
        return;
      }
      if (featureName.compareTo("classifier")==0) {
        setClassifier ((Classifier) value);
        return;
      }
      if (featureName.compareTo("slot")==0) {
        getSlot().add ((Collection) value);
        return;
      }
      // "dimension" has no branch here, so setting it falls through to InvalidCallException.
      if (featureName.compareTo("member")==0) {
        setMember ((IBIMember) value);
        return;
      }
    
    // Any name that matches none of the branches above ends here.
    throw new InvalidCallException(featureName,null,"refSetValue()");
  }
  
  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement yields null instead of an exception.
    if ( feature instanceof ModelElement ) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }
  
  /**
   *  Get the value of a given attribute name.
   *
   *  @param featureName  the name of the value
   *  @return the value of the attribute
   *  @exception javax.jmi.reflect.InvalidNameException
   */

  public Object refGetValue(String featureName) {

    if (featureName == null) throw new InvalidNameException(featureName);

    if (featureName.compareTo("id")==0) {
        return this.__id;
      }

    if (featureName.compareTo("label")==0) {
        return this.__label;
      }

    if (featureName.compareTo("description")==0) {
        return this.__description;
      }

    if (featureName.compareTo("name")==0) {
        return this.__name;
      }

    if (featureName.compareTo("visibility")==0) {
        return this.__visibility;
      }

    if (featureName.compareTo("clientDependency")==0) {
        return getClientDependency();
      }

    if (featureName.compareTo("constraint")==0) {
        return getConstraint();
      }

    if (featureName.compareTo("importer")==0) {
        return getImporter();
      }

    if (featureName.compareTo("namespace")==0) {
        return getNamespace();
      }

    if (featureName.compareTo("classifier")==0) {
        return getClassifier();
      }

    if (featureName.compareTo("slot")==0) {
        return getSlot();
      }

    if (featureName.compareTo("dimension")==0) {
        return getDimension();
      }

    if (featureName.compareTo("member")==0) {
        return getMember();
      }

    // Unknown names throw rather than return null.
    throw new InvalidCallException(featureName,null,"refGetValue");
  }
  
  /**
   *  Operation invocation is not supported by this class; always returns null.
   *
   * @param requestedOperation  the operation requested to be invoked
   * @param args The list of arguments to pass to the method
   * @return null
   * @throws  javax.jmi.reflect.RefException
   */
  
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // Operations are not supported, so null is always returned.
    return null;
  }
  
  /**
   *  Operation invocation by name is not supported by this class; always returns null.
   *
   * @param requestedOperation  the string representation of the operation
   * @param args The list of arguments to pass to the method
   * @return null
   * @throws  javax.jmi.reflect.RefException
   */
  
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    // compare qualified names, optionally including the supertypes
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // The object's own stored qualified name is compared against the encoded form of the requested
    // type's name.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
    if ( !flag && considerSubtypes ) {
      MofClass mo = (MofClass) refMetaObject();
      // again, check only qualifiedName
      for( Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator(); i.hasNext() && !flag;) {
        MofClass mcs = (MofClass) i.next();
        // Supertypes are compared by their raw qualified names, not encoded ones. The loop stops
        // at the first match.
        flag = flag = ((ModelElement) mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
      }
    } 
    return flag;
  }

  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // Only the last dot-separated segment is used as the class name. For example,
    // "a.b.IBILastSibling" gives "IBILastSibling". With no dot, lastIndexOf returns -1 and the
    // whole name is used.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }
  
  public RefFeatured refOutermostComposite() {
    // This object is always reported as its own outermost composite.
    return this;
  }

   /**
   * Returns the associations in which this class is endpoint
   */
  
  public AssociationsContainer get___AssociationsContainer() {
    // Always returns null for this class.
    return null;
  }

  /* (non-Javadoc)
   * @see javax.jmi.reflect.RefBaseObject#refDelete()
   */
  
  public void refDelete() {
    
    Collection c = null;
    
		// Null containment
    ___composite = null;
    
  	// Remove all containees as well
    List list = new LinkedList(); 
    c = null;
    Iterator i = null;
    RefObject ro = null;
    // Slots are collected before any links are removed, because the slot query reads those links
    // and would come back empty afterwards.
    c = (Collection)refGetValue("slot");
    for ( i = c.iterator(); i.hasNext(); ) {
      ro = (RefObject)i.next();
      if ( ro != null ) list.add(ro);
    }    
    // Self is added last, so the containees are deleted and unlinked before this object's own
    // links go.
    list.add(this); // add self
    for ( i = list.iterator(); i.hasNext(); ) {
      ro = (RefObject)i.next();
      if ( ro != null ) {
        // Self is skipped here to avoid calling refDelete on itself again. Its links are still
        // removed on the next line.
        if ( ! ((RefBaseObject)ro).equals(this) ) { // check if self
          ro.refDelete(); // cascading delete           
        }
        ((IRepositoryM1)___repository).removeAllLinksM1(ro);        
      }
    }
    	
    // The instance is dropped from its class extent only after all links are gone.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
  
  static Class refBaseObjectClass;
  
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError, so it fails the static
      // initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
