/*
 * Implements the OLAP StructureMap model element as a repository-managed object. Its five
 * attributes (name, visibility, function, functionDescription, isPrimary) live in fields. Every
 * association end, such as dependencies, constraints, namespace, owned elements, transformation
 * sources and targets, and dimension deployments, is read and written through the repository's
 * associations container, with this object as one end. Attribute setters and the reflective
 * refSetValue report changes through set___State, and refGetValue and refSetValue dispatch by
 * feature name to the same fields and association methods. Identity is the MOF id alone. The
 * enclosing package is resolved lazily from a stored qualified name, and refDelete tears down
 * owned elements and links before removing the instance from its class.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class StructureMapImpl implements java.io.Serializable, IMMRObject, StructureMap {
  /**
   * Fixed stream identifier for Java serialization; changing it makes previously serialized
   * instances unreadable.
   */
  static final long serialVersionUID = 514106569L;
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
  
  /**
   * Repository-wide identity of this element; equals, hashCode and refMofId all rely on it, and
   * the no-argument constructor leaves it null until set___MofId or ___copy fills it.
   */
  protected String ___mofId;
  /**
   * Transient, so it is not written with the object; Java does not run this initializer when
   * deserializing, so a deserialized instance holds null here rather than STATE_NEW.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Every association getter and setter, refMetaObject and refDelete go through this reference, so
   * it must be set by a constructor, set___Repository or ___copy before any of them is called;
   * being transient, it is lost on serialization.
   */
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
  /**
   * Dot-separated qualified name of the metaclass; toString prints it, refIsInstanceOf compares it
   * against the encoded name of the requested class, and refClass takes its last segment.
   */
  protected String ___qualifiedName;
  /**
   * Qualified name from which refImmediatePackage resolves and caches ___immediatePackage; the
   * value MOF_PACKAGE_M1_ROOT means there is no enclosing package.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled lazily by refImmediatePackage or directly by set___ImmediatePackage; transient,
   * so after deserialization it is rebuilt from ___qualifiedNameImmediatePackage on first use.
   */
  protected transient RefPackage ___immediatePackage = null;
  
  private String __name;
  private VisibilityKind __visibility;
  private ProcedureExpression __function;
  private String __functionDescription;
  private boolean __isPrimary = false;
  
  /**
   * Leaves repository and MOF id unset; the caller must supply them, for example through
   * set___Repository and set___MofId or ___copy, before equals, hashCode or any association
   * access.
   */
  public StructureMapImpl() {
  }
  
  /**
   * Creates a fresh MOF id, so each instance built this way has its own identity for equals and
   * hashCode; attributes stay at their defaults.
   */
  public StructureMapImpl(IRepository repository) {
    ___repository = repository; 
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  /**
   * Assigns the attributes directly rather than through the setters, so the state stays STATE_NEW
   * and function is not given this object as its immediate composite.
   */
  public StructureMapImpl(IRepository repository, String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription, boolean isPrimary) {
    ___repository = repository; 
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __function = function;
    __functionDescription = functionDescription;
    __isPrimary = isPrimary;
  }
  
  public String toString() {
    int maxValueLen = 20;
    // Output looks like
    // qn::id(name='…',visibility='…',function='…',functionDescription='…',isPrimary='…',) with a
    // comma after every attribute, the last included; values are read through refGetValue, and a
    // null attribute prints as 'null'.
    String str = ___qualifiedName+"::"+___mofId+"(";
    Object atrV;
    String atrValue;
    atrV = refGetValue("name");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    // Long values are cut to 20 characters plus an ellipsis: the 26-character name
    // ABCDEFGHIJKLMNOPQRSTUVWXYZ prints as ABCDEFGHIJKLMNOPQRST... while a value of exactly 20
    // characters stays whole; the same rule repeats for each attribute below.
    if (atrValue != null && atrValue.length() > maxValueLen)
     atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += ("name='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("visibility");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
     atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += ("visibility='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("function");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
     atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += ("function='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("functionDescription");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
     atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += ("functionDescription='"+atrValue+"'");
    str += ',';
    // isPrimary comes back boxed from refGetValue, so it always prints true or false, never null.
    atrV = refGetValue("isPrimary");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
     atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += ("isPrimary='"+atrValue+"'");
    str += ',';
    str += ")";
    return str;
  }
  
  public String getName() {
    return __name;
  }
  
  /**
   * Every attribute setter follows the same pattern: assign the field, then report the change
   * through set___State, which merges STATE_CHANGED with the current state instead of overwriting
   * it.
   */
  public void setName(String newValue) {
    __name = newValue;
            set___State(StateEnum.STATE_CHANGED);
  }
  
  public VisibilityKind getVisibility() {
    return __visibility;
  }
  
  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
            set___State(StateEnum.STATE_CHANGED);
  }
  
  public ProcedureExpression getFunction() {
    return __function;
  }
  
  public void setFunction(ProcedureExpression newValue) {
    // A non-null function becomes a composite part of this element. It is rejected with
    // CompositionViolationException when another element already owns it; otherwise this object is
    // recorded as its immediate composite before the field is assigned. The value must implement
    // both RefObject and IMMRObject for these casts, and null simply clears the field.
    if (newValue != null) { 
      if (((RefObject) (newValue)).refImmediateComposite() != null && ((RefObject) (newValue)).refImmediateComposite() != this) 
        throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
      ((IMMRObject) (newValue)).set___ImmediateComposite(this);
    }
    __function = newValue;
            set___State(StateEnum.STATE_CHANGED);
  }
  
  public String getFunctionDescription() {
    return __functionDescription;
  }
  
  public void setFunctionDescription(String newValue) {
    __functionDescription = newValue;
            set___State(StateEnum.STATE_CHANGED);
  }
  
  public boolean isPrimary() {
    return __isPrimary;
  }
  
  public void setPrimary(boolean newValue) {
    __isPrimary = newValue;
            set___State(StateEnum.STATE_CHANGED);
  }
  
  public java.util.Collection getClientDependency() {
    List list = null;
            // Association ends are not stored on this object: each collection getter asks the
            // repository's associations container for the links of the named association that have
            // this object at the queried end, and returns that list unchanged, which may be null.
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
            return (java.util.Collection) list;
  }
  
  public java.util.Collection getConstraint() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
            return (java.util.Collection) list;
  }
  
  public java.util.Collection getImporter() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
            return (java.util.Collection) list;
  }
  
  /**
   * Single-valued ends use the same query but return only the first linked element, or null when
   * the container gives null or an empty list.
   */
  public Namespace getNamespace() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
            Object ret = null;
            if (list != null && list.size() > 0)
                ret = list.iterator().next();
            return (Namespace)ret;
  }
  
  public void setNamespace(Namespace newValue) {
    // Adds an ElementOwnership link between this object and the given namespace; ___state is not
    // touched, because the link lives in the repository rather than in a field.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }
  
  public java.util.Collection getOwnedElement() {
    List list = null;
            // ownedElement reads the opposite end of the same ElementOwnership association that
            // getNamespace queries from the first end.
            list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
            return (java.util.Collection) list;
  }
  
  public java.util.Collection getSource() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationSource", this);
            return (java.util.Collection) list;
  }
  
  public java.util.Collection getTarget() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationTarget", this);
            return (java.util.Collection) list;
  }
  
  public java.util.Collection getUse() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
            return (java.util.Collection) list;
  }
  
  public java.util.Collection getClassifierMap() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
            return (java.util.Collection) list;
  }
  
  
  /**
   * The three DimensionDeployment accessors follow the single-valued pattern, each on its own Olap
   * association, and their setters add a link the same way setNamespace does.
   */
  public DimensionDeployment getDimensionDeployment() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionDeploymentOwnsStructureMaps", this);
            Object ret = null;
            if (list != null && list.size() > 0)
                ret = list.iterator().next();
            return (DimensionDeployment)ret;
  }
  
  public void setDimensionDeployment(DimensionDeployment newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionDeploymentOwnsStructureMaps", this, newValue);
  }
  
  public DimensionDeployment getDimensionDeploymentLv() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionDeploymentHasListOfValues", this);
            Object ret = null;
            if (list != null && list.size() > 0)
                ret = list.iterator().next();
            return (DimensionDeployment)ret;
  }
  
  public void setDimensionDeploymentLv(DimensionDeployment newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionDeploymentHasListOfValues", this, newValue);
  }
  
  public DimensionDeployment getDimensionDeploymentIp() {
    List list = null;
            list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionDeploymentHasImmediateParent", this);
            Object ret = null;
            if (list != null && list.size() > 0)
                ret = list.iterator().next();
            return (DimensionDeployment)ret;
  }
  
  public void setDimensionDeploymentIp(DimensionDeployment newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionDeploymentHasImmediateParent", this, newValue);
  }
  
  /**
   * Looks the metaclass up by name in the repository on each call rather than caching it;
   * refIsInstanceOf relies on it for the supertype list.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.StructureMap", false);
  }
  
  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root counts as no package and yields null. Otherwise the
    // package is resolved once through the M1 top-level package and cached. With neither a cache
    // nor a usable name, the result is null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null;
    } else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }
  
  /**
   * Without a real enclosing package, or with the M1 root, the repository's M1 top-level package is
   * returned as the outermost package.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
        return ___repository.getTopLevelPackageM1();
      }
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }
    else
        if (rp != null && !rp.equals(this)) { 
            // The outermost package is delegated to the enclosing package itself, keeping that
            // package when its own answer is null.
            RefPackage outer = rp.refOutermostPackage();
            if ( outer != null )
                rp = outer;
        }
    return rp;
  }
   
  public String refMofId() {
     return ___mofId;
  }
  
  /**
   * Constraint checking is delegated to a new Verifyer on each call, with deepVerify passed
   * through unchanged.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
 
  
  public IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    /**
     * Another repository object is equal when its refMofId matches, and a bare String is compared
     * as a MOF id directly, so equals(x.refMofId()) is true; any other type, or null, gives false.
     */
    public boolean equals(Object other) {
    String otherMofId = null;
      if (other instanceof RefBaseObject) {
       otherMofId = ((RefBaseObject) other).refMofId();
      }
      else if (other instanceof String) {
       otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
    }
    
    /**
     * Hashes the same MOF id that equals compares, keeping equal objects consistent in hash-based
     * collections; the id must not change while the object sits in one.
     */
    public int hashCode() {
     return ___mofId.hashCode();
    }
    
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    public StateEnum get___State() {
        return ___state;
    }
    
    /**
     * The new state is combined with the current one by StateEnum.changeState instead of being
     * assigned, so the transition rule lives there.
     */
    public void set___State(StateEnum state) {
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
    
    /**
     * Takes over identity, repository, naming, package and audit fields from another object, and
     * the five attributes only when the source is a StructureMap. The composite link is reset
     * rather than copied, and neither ___state nor ___instantiator is taken over.
     */
    public void ___copy(IMMRObject o) {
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
        if (o instanceof StructureMap) {
          __name = ((StructureMap) o).getName();
          __visibility = ((StructureMap) o).getVisibility();
          __function = ((StructureMap) o).getFunction();
          __functionDescription = ((StructureMap) o).getFunctionDescription();
          __isPrimary = ((StructureMap) o).isPrimary();
        }
    }
    
    public String get___MofId() {
        return ___mofId;
    }
    
    public void set___MofId(String mofId) {
        ___mofId = mofId;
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
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /**
     * Mirrors refImmediatePackage: the M1 root is stored as null so that it reads back as no
     * package; a non-null argument must be an IMMRObject with a qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage  = null;
        else
            ___immediatePackage = immediatePackage;
    }
    
    /**
     * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
     * comes first and the direct instantiator last. With instantiator A whose instantiator is B,
     * the list becomes [A] and then [B, A]. With no instantiator, the list is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
           if (list.size() == 0)
              list.add(parent);
           else
              list.add(0, parent);
              parent = parent.get___Instantiator();
        }
           return list;
    }
    
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    /**
     * Always reports true.
     */
    public boolean throwsConstraintViolations() {
      return Boolean.TRUE.booleanValue();
    }
    
  /**
   * A feature that is null or not a ModelElement is ignored silently; otherwise the call is routed
   * by the feature's name to the String overload.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature == null ||!(feature instanceof ModelElement))
      return;
    refSetValue(((ModelElement) feature).getName(), value);
  }
  
  /**
   * Dispatch compares the name exactly against each feature in turn. A null name raises
   * InvalidNameException and an unknown name raises InvalidCallException. Values are cast to the
   * feature's type, so a wrong type raises ClassCastException, and a null isPrimary fails when
   * unboxed.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    if (featureName.compareTo("name") == 0) {
      __name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("function") == 0) {
      __function = (ProcedureExpression) value;
            set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("functionDescription") == 0) {
      __functionDescription = (String) value;
            set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("isPrimary") == 0) {
      __isPrimary = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      // Multi-valued ends receive the members of the value added to the queried collection, so the
      // outcome depends on that collection.
      getClientDependency().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("constraint") == 0) {
      getConstraint().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("importer") == 0) {
      getImporter().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued ends go to their typed setters, which add a repository link and leave
            // ___state unchanged.
            setNamespace((Namespace)value);
    } else if (featureName.compareTo("ownedElement") == 0) {
      getOwnedElement().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("source") == 0) {
      getSource().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("target") == 0) {
      getTarget().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("use") == 0) {
      getUse().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("classifierMap") == 0) {
      getClassifierMap().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("dimensionDeployment") == 0) {
            setDimensionDeployment((DimensionDeployment)value);
    } else if (featureName.compareTo("dimensionDeploymentLV") == 0) {
            // Feature names here use upper-case LV and IP suffixes while the Java methods use Lv
            // and Ip; refGetValue matches the same spellings.
            setDimensionDeploymentLv((DimensionDeployment)value);
    } else if (featureName.compareTo("dimensionDeploymentIP") == 0) {
            setDimensionDeploymentIp((DimensionDeployment)value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }
  
  /**
   * A feature that is not a ModelElement yields null rather than an exception; null is not a
   * ModelElement, so it also yields null.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement) feature).getName());
    else
      return null;
  }
  
  /**
   * Uses the same name table as refSetValue: attributes come from fields, and association ends
   * come from the repository queries, so an end returns the live query list.
   */
  public Object refGetValue(String featureName) {
      if (featureName == null)
          throw new javax.jmi.reflect.InvalidNameException(featureName);
      if (featureName.compareTo("name") == 0) {
          return __name;
      }
 else if (featureName.compareTo("visibility") == 0) {
          return __visibility;
      }
 else if (featureName.compareTo("function") == 0) {
          return __function;
      }
 else if (featureName.compareTo("functionDescription") == 0) {
          return __functionDescription;
      }
 else if (featureName.compareTo("isPrimary") == 0) {
        // The primitive is boxed anew on each call.
        return new Boolean(__isPrimary);
      }
 else if (featureName.compareTo("clientDependency") == 0) {
          return getClientDependency();
      }
 else if (featureName.compareTo("constraint") == 0) {
          return getConstraint();
      }
 else if (featureName.compareTo("importer") == 0) {
          return getImporter();
      }
 else if (featureName.compareTo("namespace") == 0) {
          return getNamespace();
      }
 else if (featureName.compareTo("ownedElement") == 0) {
          return getOwnedElement();
      }
 else if (featureName.compareTo("source") == 0) {
          return getSource();
      }
 else if (featureName.compareTo("target") == 0) {
          return getTarget();
      }
 else if (featureName.compareTo("use") == 0) {
          return getUse();
      }
 else if (featureName.compareTo("classifierMap") == 0) {
          return getClassifierMap();
      }
 else if (featureName.compareTo("dimensionDeployment") == 0) {
           return getDimensionDeployment();
      }
 else if (featureName.compareTo("dimensionDeploymentLV") == 0) {
           return getDimensionDeploymentLv();
      }
 else if (featureName.compareTo("dimensionDeploymentIP") == 0) {
           return getDimensionDeploymentIp();
      } else
          throw new InvalidCallException(featureName, null, "refGetValue");
  }
  
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // operation not defined on StructureMap
    return null;
  }
  
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    // operation not defined on StructureMap
    return null;
  }
  
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    /*
     * starts by assuming that the instance does not belong to the class
     * specified as objType parameter
     */
    boolean flag = false;
    // objType must be a MofClass, otherwise this cast throws ClassCastException.
    MofClass mc = (MofClass)objType;
    /*
     * check if mc is type identical with the class specified as
     * objType parameter
     */
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (! flag && considerSubtypes) {
      /*
       * if the objType instance explicitly specified via the objType parameter
       * is not identical with the class from which this instance has been created, and if
       * the parameter 'considerSubtypes' is true, then the type hierarchy
       * of the class where this instance came from is evaluated
       */
      MofClass mo = (MofClass)refMetaObject();
      // The supertypes of this element's metaclass are scanned until one has the requested
      // qualified name; the loop stops at the first match.
      Iterator i = mo.allSupertypes().iterator();
      MofClass mcs;
      while (i.hasNext() && ! flag) {
        mcs = (MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }
    
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // The class name is the last dot-separated segment, so org.omg.cwm.analysis.Olap.StructureMap
    // gives StructureMap; a name without a dot is used whole, because lastIndexOf returns -1.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    // Requires refImmediatePackage to return a package; when it returns null, as for the M1 root,
    // this call throws NullPointerException.
    return p.refClass(name);
  }
    
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }
    
  /**
   * This element is always reported as its own outermost composite.
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }
    
  /**
   * Returns null; associations are reached through ___repository.getAssociationsContainer instead.
   */
  public AssociationsContainer get___AssociationsContainer() {
       return null;
  }
    
  /**
   * Deletion order: clear the composite, collect owned elements and classifier maps, delete each
   * collected element recursively, remove the links of every collected element and of this object,
   * and finally remove this instance from its class.
   */
  public void refDelete() {
    ___composite = null;
    List list = new LinkedList();
    java.util.Collection c = null;
    Iterator i = null;
    RefObject ro = null;
      // The ends are copied into a separate list before anything is deleted, so the loops below do
      // not iterate query results while links are being removed.
      c = (java.util.Collection) refGetValue("ownedElement");
      i = c.iterator();
      while (i.hasNext()) { 
           ro = (RefObject) i.next();
              if (ro != null )
                  list.add(ro);
      }
      c = (java.util.Collection) refGetValue("classifierMap");
      i = c.iterator();
      while (i.hasNext()) {
           ro = (RefObject) i.next();
              // Elements that appear in both queries are added once; contains uses equals, so
              // elements with the same MOF id count as one.
              if (ro != null && !list.contains(ro))
                  list.add(ro);
      }
    // This object joins the list last, so its own links are removed only after the collected
    // elements have been handled.
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
        ro = (RefObject) i.next();
        if (ro != null) {
          // Comparing by MOF id keeps this object from calling refDelete on itself, which would
          // recurse without end.
          if ( ! ro.equals(this))
              ro.refDelete();
        ___repository.removeAllLinksM1(ro);
        }
    }
    // The instance is removed from its class last, found through refClass, so the immediate
    // package and qualified name must still resolve at this point.
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }
 
}
