/*
 * Holds one cube-dimension association object of a metadata repository in JMI style. Its name,
 * visibility and isAbstract attributes live in fields, while every association end is read and
 * written through the repository's associations container, keyed by a qualified association name
 * and this object. The attribute setters and refSetValue mark the object changed through
 * set___State, and the constructors start it as new. refGetValue and refSetValue map a feature
 * name to the typed accessors, and toString and refDelete reuse that mapping. Equality and hashing
 * rest only on the MOF id, so one must be set before equals or hashCode is called.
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

public class CubeDimensionAssociationImpl
  implements Serializable, IMMRObject, CubeDimensionAssociation
{
  static final long serialVersionUID=1662355824;

  /**
   * The RefBaseObject class is resolved lazily through classForName and cached in the static
   * refBaseObjectClass. That field has no initializer of its own, so the value assigned here is
   * not overwritten later during static initialization.
   */
  protected final static Location ___location=Utilities.getUtilities().getLocation((CubeDimensionAssociationImpl.refBaseObjectClass==null)
    ?(CubeDimensionAssociationImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject"))
    :CubeDimensionAssociationImpl.refBaseObjectClass);

  /**
   * Identity of the object: equals and hashCode use only this value. It is set by the
   * repository-taking constructors, by ___copy or by set___MofId.
   */
  protected String ___mofId;

  /**
   * Lifecycle state. It is transient, so it is not serialized, and every update goes through
   * StateEnum.changeState in set___State.
   */
  protected transient StateEnum ___state;

  protected final String ___generatorVersion="1.1.1";

  /**
   * Every association accessor dereferences this. Being transient, it is null after
   * deserialization until set___Repository or ___copy sets it again.
   */
  protected transient IRepository     ___repository;

  protected transient RefObject       ___metaObject;

  /**
   * Set by set___ImmediateComposite, reset by ___copy and refDelete, and followed upward by
   * refOutermostComposite.
   */
  protected transient RefFeatured     ___composite=null;

  /**
   * Parent link followed by get___ListOfInstantiators to build the whole instantiator chain.
   */
  protected transient IMMRObject      ___instantiator;

  protected String                    ___createdAt;

  protected String                    ___createdBy;

  protected String                    ___lastChangedAt;

  protected String                    ___lastChangedBy;

  protected String                    ___release;

  protected int                       ___deprecated;

  /**
   * Used as the prefix of toString, as this side of the comparison in refIsInstanceOf, and, after
   * its last dot, as the class name in refClass.
   */
  protected String ___qualifiedName;

  /**
   * Lets refImmediatePackage resolve and cache the package on demand when no package object is
   * held.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Cached package object; set___ImmediatePackage stores null in place of the root package.
   */
  protected transient RefPackage ___immediatePackage=null;

  //
  // Attributes
  //
  private String __name;

  private VisibilityKind __visibility;

  private boolean       __isAbstract=false;

  //
  // Static Fields
  //
  static Class refBaseObjectClass;

  /**
   * Leaves both the repository and the MOF id null, so a caller must supply them, for example
   * through ___copy, before the association accessors or equals are used.
   */
  public CubeDimensionAssociationImpl()
  {
    super();
    ___state=StateEnum.STATE_NEW;
  }

  /**
   * A fresh MOF id comes from Repository.createMofId, so each object built this way has its own
   * identity.
   */
  public CubeDimensionAssociationImpl(
IRepository repository)
  {
    super();
    ___state=StateEnum.STATE_NEW;
    ___repository=repository;
    ___mofId=Repository.createMofId();
  }


  public String getName()
  {
    return __name;
  }

  public void setName(
String newValue)
  {
    __name=newValue;
    // The new state is merged with the current one by StateEnum.changeState rather than assigned
    // directly.
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility()
  {
    return __visibility;
  }

  public void setVisibility(
VisibilityKind newValue)
  {
    __visibility=newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isAbstract()
  {
    return __isAbstract;
  }

  public void setAbstract(
boolean newValue)
  {
    __isAbstract=newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public Collection getClientDependency()
  {
    // Association container 1 is used for every association in this class. Here the first end of
    // DependencyClient is queried with this object, and the returned collection is what
    // refSetValue adds to for clientDependency.
    return ___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'DependencyClient' */
      /* on element 'clientDependency'                    */
      .queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.DependencyClient",
        this);
  }

  public Collection getConstraint()
  {
    return ___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'ElementConstraint' */
      /* on element 'constraint'                    */
      .queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementConstraint",
        this);
  }

  public Collection getImporter()
  {
    return ___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'ImportedElements' */
      /* on element 'importer'                    */
      .queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ImportedElements",
        this);
  }

  public Namespace getNamespace()
  {
    // Single-valued end: a null or empty result gives null, otherwise the first link is cast to
    // Namespace.
    List list=___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'ElementOwnership' */
      /* on element 'namespace'                    */
      .queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership",
        this);
    RefObject ref=null;
    if(list!=null)
    {
      if(list.size()>0)
      {
        ref=(RefObject)(list.iterator().next());
      }
    }
    return (Namespace)(ref);
  }

  public void setNamespace(
Namespace newValue)
  {
    // This object is passed in first position, the same end that getNamespace queries with
    // queryFirstEnd.
    ___repository
      .getAssociationsContainer(1)
      .refAddLink(
        "org.omg.cwm.objectmodel.Core.ElementOwnership",
        this,
        newValue);
  }

  public Collection getOwnedElement()
  {
    // Reads the opposite end of the same ElementOwnership association that getNamespace and
    // setNamespace use.
    return ___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'ElementOwnership' */
      /* on element 'ownedElement'                    */
      .querySecondEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership",
        this);
  }

  public List getFeature()
  {
    return ___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'ClassifierFeature' */
      /* on element 'feature'                    */
      .queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ClassifierFeature",
        this);
  }

  public Dimension getDimension()
  {
    // Same single-value pattern as getNamespace, but on the second end. Null or empty gives null;
    // otherwise the first element is returned.
    List list=___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'CubeDimensionAssociationsReferenceDimension' */
      /* on element 'dimension'                    */
      .querySecondEnd(
        "org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceDimension",
        this);
    RefObject ref=null;
    if(list!=null)
    {
      if(list.size()>0)
      {
        ref=(RefObject)(list.iterator().next());
      }
    }
    return (Dimension)(ref);
  }

  public void setDimension(
Dimension newValue)
  {
    // The new value goes first and this object second, matching the querySecondEnd call in
    // getDimension.
    ___repository
      .getAssociationsContainer(1)
      .refAddLink(
        "org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceDimension",
        newValue,
        this);
  }

  public Cube getCube()
  {
    List list=___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'CubeOwnsCubeDimensionAssociations' */
      /* on element 'cube'                    */
      .querySecondEnd(
        "org.omg.cwm.analysis.Olap.CubeOwnsCubeDimensionAssociations",
        this);
    RefObject ref=null;
    if(list!=null)
    {
      if(list.size()>0)
      {
        ref=(RefObject)(list.iterator().next());
      }
    }
    return (Cube)(ref);
  }

  public void setCube(
Cube newValue)
  {
    // Argument order matches getCube, which queries the second end with this object.
    ___repository
      .getAssociationsContainer(1)
      .refAddLink(
        "org.omg.cwm.analysis.Olap.CubeOwnsCubeDimensionAssociations",
        newValue,
        this);
  }

  public Hierarchy getCalcHierarchy()
  {
    List list=___repository
      .getAssociationsContainer(1)
      /* get all links from relation 'CubeDimensionAssociationsReferenceCalcHierarchy' */
      /* on element 'calcHierarchy'                    */
      .querySecondEnd(
        "org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceCalcHierarchy",
        this);
    RefObject ref=null;
    if(list!=null)
    {
      if(list.size()>0)
      {
        ref=(RefObject)(list.iterator().next());
      }
    }
    return (Hierarchy)(ref);
  }

  public void setCalcHierarchy(
Hierarchy newValue)
  {
    // Argument order matches getCalcHierarchy, which queries the second end with this object.
    ___repository
      .getAssociationsContainer(1)
      .refAddLink(
        "org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceCalcHierarchy",
        newValue,
        this);
  }

  /**
   * Attributes are assigned directly without set___State, so the object stays in the new state.
   */
  public CubeDimensionAssociationImpl(
  IRepository repository
, String name
, VisibilityKind visibility
, boolean isAbstract
  )
  {
    super();
    ___state=StateEnum.STATE_NEW;
    ___repository=repository;
    ___mofId=Repository.createMofId();
    __name=name;
    __visibility=visibility;
    __isAbstract=isAbstract;
  }

  public String toString()
  {
    int maxValueLen=20;
    // Yields qualifiedName::mofId(name='…',visibility='…',isAbstract='…',), trailing comma
    // included. A null value prints as 'null'. A value longer than 20 characters is cut to 20 and
    // given "...": "CubeDimAssociationForSales" (26) becomes "CubeDimAssociationFo...".
    String str=___qualifiedName+"::"+___mofId+"(";
    Object atrV=null;
    String atrValue;
    // Values are read through refGetValue, so isAbstract arrives as a Boolean and prints as true
    // or false.
    atrV=refGetValue("name");
    if(atrV==null)
    {
      atrValue=null;
    }
    else
    {
      atrValue=atrV.toString();
    }
    if(atrValue!=null && atrValue.length()>maxValueLen)
    {
      atrValue=atrValue.substring(0,maxValueLen)+"...";
    }
    str+="name="+"'"+atrValue+"'";
    str+=',';
    atrV=refGetValue("visibility");
    if(atrV==null)
    {
      atrValue=null;
    }
    else
    {
      atrValue=atrV.toString();
    }
    if(atrValue!=null && atrValue.length()>maxValueLen)
    {
      atrValue=atrValue.substring(0,maxValueLen)+"...";
    }
    str+="visibility="+"'"+atrValue+"'";
    str+=',';
    atrV=refGetValue("isAbstract");
    if(atrV==null)
    {
      atrValue=null;
    }
    else
    {
      atrValue=atrV.toString();
    }
    if(atrValue!=null && atrValue.length()>maxValueLen)
    {
      atrValue=atrValue.substring(0,maxValueLen)+"...";
    }
    str+="isAbstract="+"'"+atrValue+"'";
    str+=',';
    str+=")";
    return str;
  }

  //
  // From RefBaseObject
  //
  public RefObject refMetaObject()
  {
    // Looked up by qualified name in the repository on every call; the ___metaObject field is not
    // consulted.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeDimensionAssociation",false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // A cached root package is hidden by returning null. With nothing cached, a non-root qualified
    // name is resolved through the M1 top-level package and cached. A null or root name leaves the
    // result null.
    if(___immediatePackage!=null)
    {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        // ___immediatePackage is the topPackage
        return null;
      }
    }
    else
    // ___immediatePackage==null
    {
      if(___qualifiedNameImmediatePackage!=null)
      {
        if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
        { 
          // is not the top RefPackage.
          ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      }
    }
    return ___immediatePackage;
  }

  /**
   * A null immediate package, or the root package, gives the repository's M1 top-level package.
   * Otherwise the walk climbs through the package's own refOutermostPackage and keeps
   * the nearer package if that call yields null.
   */
  public RefPackage refOutermostPackage()
  {
    javax.jmi.reflect.RefPackage rp=refImmediatePackage();
    if(rp==null)
    {
      // ...the M1 top-level package is the topPackage
      return ___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      // the M1 top-level package is the top RefPackage.
      return ___repository.getTopLevelPackageM1();
    }
    // ...this is not the topPackage
    if(rp!=null)
    {
      // ...and the immediate package isn't either
      if(!rp.equals(this))
      {
        // The package's own outermost package replaces rp only when that call returns non-null;
        // otherwise the nearer package is returned.
        RefPackage rp_=(rp.refOutermostPackage());
        if(rp_!=null)
        {
          rp=rp_;
        }
      }
    }
    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify)
  {
    // A new Verifyer is created on each call, and the deepVerify flag is passed through to it.
    Verifyer v=Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(
  IRepository repository)
  {
    ___repository=repository;
  }

  public boolean equals(
  Object other)
  {
    // Another RefBaseObject is compared by its MOF id and a String is taken as a MOF id itself.
    // Anything else, null included, leaves otherMofId null and so gives false.
    String otherMofId=null;
    if(other instanceof RefBaseObject)
    {
      otherMofId=((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String)
    {
      otherMofId=(String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    // Consistent with equals, since both use only the MOF id; a null MOF id throws here as it does
    // in equals.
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

  public void set___State(
StateEnum state)
  {
    ___state=StateEnum.changeState(___state,state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt(
String createdAt)
  {
    ___createdAt=createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(
String createdBy)
  {
    ___createdBy=createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(
String lastChangedAt)
  {
    ___lastChangedAt=lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(
String lastChangedBy)
  {
    ___lastChangedBy=lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(
String release)
  {
    ___release=release;
  }

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated(
int deprecated)
  {
    ___deprecated=deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite=feature;
  }

  public void ___copy(IMMRObject o)
  {
    // Copies identity, repository, naming and audit fields from o. The composite is cleared rather
    // than copied, the attributes are copied only when o is a CubeDimensionAssociation, and state
    // and instantiator are left as they were.
    ___mofId=o.get___MofId();
    ___repository=o.get___Repository();
    ___qualifiedName=o.get___QualifiedName();
    ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
    ___immediatePackage=o.get___ImmediatePackage();
    ___composite=null;
    // set creation/access/change information
    ___createdAt=o.get___CreatedAt();
    ___createdBy=o.get___CreatedBy();
    ___lastChangedAt=o.get___LastChangedAt();
    ___lastChangedBy=o.get___LastChangedBy();
    ___release=o.get___Release();
    ___deprecated=o.get___Deprecated();
    if(o instanceof CubeDimensionAssociation)
    {
      __name=((CubeDimensionAssociation)o).getName();
      __visibility=((CubeDimensionAssociation)o).getVisibility();
      __isAbstract=((CubeDimensionAssociation)o).isAbstract();
    }
  }

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(
String mofId)
  {
    ___mofId=mofId;
  }

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(
String qualifiedName)
  {
    ___qualifiedName=qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(
RefPackage immediatePackage)
  {
    // Storing null for the root package lets refImmediatePackage and refOutermostPackage treat
    // null as the top package.
    if(immediatePackage!=null &&
       ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      // do not set the topPackage as the immediatePackage
      ___immediatePackage=null;
    }
    else
    {
      ___immediatePackage=immediatePackage;
    }
  }

  public List get___ListOfInstantiators()
  {
    // Builds the chain outermost first, because each later parent is inserted at index 0. If this
    // has instantiator A and A has B, the result is [B, A]; with no instantiator it is empty.
    ArrayList list=new ArrayList(1);
    IMMRObject parent=get___Instantiator();
    while(parent!=null)
    {
      if(list.size()==0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0,parent);
      }
      parent=parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator=instantiator;
  }

  //
  // From RefObject
  //
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  public void refSetValue(
    javax.jmi.reflect.RefObject feature
  , java.lang.Object value)
  {
    // A null or non-ModelElement feature is silently ignored; otherwise the call is forwarded by
    // the element's name.
    if(feature!=null && feature instanceof javax.jmi.model.ModelElement)
    {
      String name=((ModelElement)feature).getName();
      refSetValue(name,value);
    }
  }

  public void refSetValue(
    java.lang.String featureName,
    java.lang.Object value)
  {
    // The branches cast value to the attribute's type, so a wrong type throws ClassCastException.
    // A null isAbstract value throws NullPointerException on unboxing.
    if(featureName==null)
    {
      throw new InvalidNameException(featureName);
    }
    // try attributes first
    else if(featureName.compareTo("name")==0)
    {
      __name=(String)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("visibility")==0)
    {
      __visibility=(VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("isAbstract")==0)
    {
      __isAbstract=((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    }
    // then try associationEnds
    else if(featureName.compareTo("clientDependency")==0)
    {
      // A collection adds its members to the returned list, a single object is added itself.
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
      // Single-valued ends go to their setters and are not added to a returned collection.
      setNamespace((Namespace)value);
    }
    else if(featureName.compareTo("ownedElement")==0)
    {
      addToLinks(this.getOwnedElement(), value);
    }
    else if(featureName.compareTo("feature")==0)
    {
      addToLinks(this.getFeature(), value);
    }
    else if(featureName.compareTo("dimension")==0)
    {
      setDimension((Dimension)value);
    }
    else if(featureName.compareTo("cube")==0)
    {
      setCube((Cube)value);
    }
    else if(featureName.compareTo("calcHierarchy")==0)
    {
      setCalcHierarchy((Hierarchy)value);
    }
    else
    {
      // A name matching no attribute or association end is rejected.
      throw new InvalidCallException(featureName,null,"refSetValue()");
    }
  }

  /**
   * A Collection value is added by addAll, and any other value, null included, is added as one
   * element.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  public java.lang.Object refGetValue(
    javax.jmi.reflect.RefObject feature)
  {
    // A feature that is not a ModelElement gives null instead of an exception.
    if(feature instanceof javax.jmi.model.ModelElement)
    {
      String name=((ModelElement)feature).getName();
      return refGetValue(name);
    }
    return null;
  }

  public java.lang.Object refGetValue(
    java.lang.String featureName)
  {
    if(featureName==null)
    {
      throw new InvalidNameException(featureName);
    }
    // try attributes first
    else if(featureName.compareTo("name")==0)
    {
      return __name;
    }
    else if(featureName.compareTo("visibility")==0)
    {
      return __visibility;
    }
    else if(featureName.compareTo("isAbstract")==0)
    {
      // The primitive is boxed in a new Boolean on each call.
      return new Boolean(__isAbstract);
    }
    // then try associationEnds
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
    else if(featureName.compareTo("ownedElement")==0)
    {
      return this.getOwnedElement();
    }
    else if(featureName.compareTo("feature")==0)
    {
      return this.getFeature();
    }
    else if(featureName.compareTo("dimension")==0)
    {
      return this.getDimension();
    }
    else if(featureName.compareTo("cube")==0)
    {
      return this.getCube();
    }
    else if(featureName.compareTo("calcHierarchy")==0)
    {
      return this.getCalcHierarchy();
    }
    // Reached only when no branch returned, that is, for an unknown feature name.
    throw new InvalidCallException(featureName,null,"refGetValue");
  }

  public java.lang.Object refInvokeOperation(
    javax.jmi.reflect.RefObject requestedOperation,
    java.util.List args)
    throws RefException
  {
    // Returns null for every operation and ignores the arguments.
    return null;
  }

  public java.lang.Object refInvokeOperation(
    java.lang.String requestedOperation,
    java.util.List args)
    throws RefException
  {
    return null;
  }

  public boolean refIsInstanceOf(
    javax.jmi.reflect.RefObject objType,
    boolean considerSubtypes)
  {
    boolean flag=false;
    // An objType that is not a MofClass throws ClassCastException here.
    MofClass mc=(MofClass)objType;
    //
    // compare this classifier with the given one.
    //
    flag=___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0;
    // check if we should compare super-classes
    //
    if(flag==false && considerSubtypes==true)
    {
      //  get information from superclasses
      //
      //  1. Initialisations
      //
      MofClass mo=(MofClass)refMetaObject();
      //  2. Process inheritance
      //
      Iterator i=mo.allSupertypes().iterator();
      while(i.hasNext() && flag==false)
      {
        MofClass mcs=(MofClass)i.next();
        //  2.1 compare qualifiednames
        //
        flag=flag=(mc.getQualifiedName().equals(mcs.getQualifiedName()));
      }
    }
    return flag;
  }

  public javax.jmi.reflect.RefClass refClass()
  {
    // If the immediate package resolves to null, the call on p below throws NullPointerException,
    // so the package must be resolvable.
    RefPackage p=refImmediatePackage();
    // compute valid name of the RefClass-operation
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
      return p.refClass(name);
  }

  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  public RefFeatured refOutermostComposite()
  {
    RefFeatured composite=___composite;
    // A RefObject composite hands the walk upward; any other non-null composite is the answer;
    // with no composite the object itself is outermost.
    if(composite instanceof RefObject)
    {
      return ((RefObject)composite).refOutermostComposite();
    }
    return (composite!=null)?composite:(RefFeatured)(this);
  }

  /**
  * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
  */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }


  public void refDelete()
  {
    // break link to immediate composite
    ___composite=null;
    List list=new LinkedList();
    Collection c=null;
    Iterator i=null;
    RefObject ro=null;
    c=(Collection)refGetValue("ownedElement");
    i=c.iterator();
    while(i.hasNext())
    {
      ro=(RefObject)i.next();
      if(ro!=null)
      {
        list.add(ro);
      }
    }
    c=(Collection)refGetValue("feature");
    i=c.iterator();
    while(i.hasNext())
    {
      ro=(RefObject)i.next();
      if(ro!=null)
      {
        list.add(ro);
      }
    }
    // add itself
    list.add(this);
    i=list.iterator();
    while(i.hasNext())
    {
      ro=(RefObject)i.next();
      if(ro!=null)
      {
        // Skipping itself keeps refDelete from recursing into this same call, while its links are
        // still removed below.
        if(!ro.equals(this))
        {
          ro.refDelete();
        }
        // remove all links from all associations 
        //  where ro is a linked-object
        ___repository.removeAllLinksM1(ro);
      }
    }
    // now delete the object itself
    RefClass rcl=refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }


  static Class classForName(String className)
  {
    try
    {
      // The checked ClassNotFoundException is turned into NoClassDefFoundError so that this method
      // can be called from the static initializer of ___location.
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }

}
