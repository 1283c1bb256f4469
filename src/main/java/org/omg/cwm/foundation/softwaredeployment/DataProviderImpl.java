/*
 * Implements a reflective model element with four stored attributes (name, visibility, pathname,
 * case sensitivity) and a set of references that are not stored here but looked up in association
 * container 1 of the repository. Attribute setters and refSetValue store the value and mark the
 * object changed through set___State. Reference setters add links to the repository instead.
 * refGetValue and refSetValue map feature names onto the same fields and accessors, and toString
 * reads its values through refGetValue. Identity rests on the MOF id alone, which drives equals
 * and hashCode. refDelete removes owned elements and resource connections, then this object's
 * links, then the instance itself from its class proxy.
 */
package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.m1layer.IRefClass;

import javax.jmi.reflect.RefClass;

/**
* Kind: ImplementationClass
*/
public class DataProviderImpl implements java.io.Serializable ,com.sap.ip.mmr.m1layer.IMMRObject,org.omg.cwm.foundation.softwaredeployment.DataProvider 
{
   final static long serialVersionUID = -1613572965L;
  /**
   * Runs during static initialisation: refBaseObjectClass is still null at that point, so the
   * conditional loads the class through classForName and caches it in the field before the
   * location is looked up.
   */
  protected final static com.sap.tc.logging.Location ___location =
com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
DataProviderImpl.refBaseObjectClass == null ? DataProviderImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : DataProviderImpl.refBaseObjectClass);
  /**
   * Identity of the object. equals and hashCode dereference it, so it must be set before either is
   * called: by a repository constructor, set___MofId or ___copy.
   */
  protected  String ___mofId;
  /**
   * The lifecycle starts at STATE_NEW. Attribute writes move it on through set___State.
   */
  protected  transient com.sap.ip.mmr.StateEnum ___state =
com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final  String ___generatorVersion = "1.1.1";
  /**
   * Transient, so it is not written on serialization. Every reference getter and setter goes
   * through it, so it must be set again with set___Repository before they are used.
   */
  protected  transient com.sap.ip.mmr.IRepository ___repository;
  protected  transient javax.jmi.reflect.RefObject ___metaObject;
  protected  transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected  transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected  String ___createdAt;
  protected  String ___createdBy;
  protected  String ___lastChangedAt;
  protected  String ___lastChangedBy;
  protected  String ___release;
  protected  int ___deprecated;
  protected  String ___qualifiedName;
  protected  String ___qualifiedNameImmediatePackage;
  /**
   * Cache for refImmediatePackage. Null means either not yet resolved or the M1 root package.
   */
  protected  transient javax.jmi.reflect.RefPackage ___immediatePackage =  null;
  private  String __name;
  private  org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private  String __pathname;
  private  boolean __isCaseSensitive = false;
  /**
   * Holds the Class resolved for the static logging location.
   */
  static Class refBaseObjectClass;


  /**
   * Leaves the repository and MOF id null. They must be filled in by ___copy or the setters before
   * identity, references or deletion are used.
   */
  public DataProviderImpl(){}

/**
* Creates a new instance.
* 
* @param repository The repository to use.
*/
  public DataProviderImpl(com.sap.ip.mmr.IRepository repository){


    ___repository = repository;
    // Each repository-built instance gets a fresh MOF id, so two instances with equal attributes
    // are still unequal.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public String getName() {
    return __name;
  }

/** 
* sets the value
*/
  public void setName(String newValue) {
    __name = newValue;
    // The new state is whatever StateEnum.changeState returns for the current state combined with
    // STATE_CHANGED, not simply STATE_CHANGED.
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);;
  }

  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

/** 
* sets the value
*/
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    __visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);;
  }

  public String getPathname() {
    return __pathname;
  }

/** 
* sets the value
*/
  public void setPathname(String newValue) {
    __pathname = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);;
  }

  public boolean isCaseSensitive() {
    return __isCaseSensitive;
  }

/** 
* sets the value
*/
  public void setCaseSensitive(boolean newValue) {
    __isCaseSensitive = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);;
  }

  public java.util.Collection getClientDependency() {
    // Container 1 holds the associations. setNamespace stores the link as (this, partner) and
    // getNamespace reads it back with queryFirstEnd, so queryFirstEnd returns the partners of this
    // object when it sits at the first end.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // Single-valued reference read from a list of links: with two ownership links only the first
    // partner returned is used, and with none the result is null.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return(org.omg.cwm.objectmodel.core.Namespace) o;
  }

  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // Adds a link with this object at the first end, the position getNamespace queries.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);;
  }

  public java.util.Collection getOwnedElement() {
    // querySecondEnd finds links where this object is the second end, so it lists elements that
    // name this object as their namespace.
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  }

  public java.util.Collection getImportedElement() {
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  public org.omg.cwm.foundation.softwaredeployment.Component getComponent() {
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", this);
    Object o = null;
    if((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return(org.omg.cwm.foundation.softwaredeployment.Component) o;
  }

  public void setComponent(org.omg.cwm.foundation.softwaredeployment.Component newValue) {
    // Here this object is the second end and the component is the first, which matches the
    // querySecondEnd lookup in getComponent.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", newValue, this);;
  }

  public org.omg.cwm.foundation.softwaredeployment.Machine getMachine() {
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", this);
    Object o = null;
    if((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return(org.omg.cwm.foundation.softwaredeployment.Machine) o;
  }

  public void setMachine(org.omg.cwm.foundation.softwaredeployment.Machine newValue) {
    // The machine is the first end and this object the second, matching getMachine.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", newValue, this);;
  }

  public java.util.Collection getDataPackage() {
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.DataManagerDataPackage", this);
  }

  public java.util.Collection getResourceConnection() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.SoftwareDeployment.DataProviderConnections", this);
  }

/**
* Creates a new instance with the given attribute values.
* 
* @param repository The repository to use.
* @param name The initial value of the attribute.
* @param visibility The initial value of the attribute.
* @param pathname The initial value of the attribute.
* @param isCaseSensitive The initial value of the attribute.
*/
  public DataProviderImpl(com.sap.ip.mmr.IRepository repository,
  String name,
  org.omg.cwm.objectmodel.core.VisibilityKind visibility,
  String pathname,
  boolean isCaseSensitive){


    // Fields are assigned directly rather than through the setters, so a newly built object keeps
    // STATE_NEW.
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __pathname = pathname;
    __isCaseSensitive = isCaseSensitive;
  }

  public java.lang.String toString() {
    // Each value longer than 20 characters is cut. A 25-character name prints as its first 20
    // characters followed by "...".
    final int maxValueLen = 20;
    // Output format:
    // qualifiedName::mofId(name='a',visibility='null',pathname='p',isCaseSensitive='false',). A
    // null value prints as the text null.
    java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
    java.lang.String atrValue;
    java.lang.Object atrV;
    // Values are read through refGetValue, so the printed features follow the same name dispatch
    // as reflective access.
    atrV = refGetValue("name");
    if(atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "name='" + atrValue + "'";
    str = str + ",";
    atrV = refGetValue("visibility");
    if(atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "visibility='" + atrValue + "'";
    str = str + ",";
    atrV = refGetValue("pathname");
    if(atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "pathname='" + atrValue + "'";
    str = str + ",";
    atrV = refGetValue("isCaseSensitive");
    if(atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "isCaseSensitive='" + atrValue + "'";
    str = str + ",";
    str = str + ")";
    return str;
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looks up the metaclass in the repository by its qualified name on each call.
    return  ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataProvider", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached root package is reported as null. A cached non-root package falls through and is
    // returned as is.
    if(___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else {
      // Resolves the package lazily from its stored qualified name and caches it. With no name, or
      // the root name, the result stays null.
      if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo(
"MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if(rp == null) {
      // With no immediate package, or only the M1 root, the repository's M1 top-level package is
      // the outermost one.
      return ___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Climbs to the top through the package's own refOutermostPackage. If that returns null, the
    // immediate package is kept as the result.
    if(rp != null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if(rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created per call. deepVerify is passed through unchanged.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares MOF ids only. Another reflective object is matched by its refMofId and a String is
   * taken as a MOF id, so equals("x") is true when this id is "x".
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if(other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else {
      // Any other type, including null, leaves otherMofId null, which a set MOF id never equals.
      if(other instanceof String) {
        otherMofId = (String)other;
      }
    }
    return(___mofId.equals(otherMofId));
  }

  public int hashCode() {
    // Uses the same MOF id as equals, so equal objects hash alike.
    return(___mofId.hashCode());
  }

  public boolean is___Changed() {
    return(___state ==
com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return(___state);
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The transition is delegated to changeState, which receives both the current and the
    // requested state.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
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
    return(___deprecated);
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, package and audit data from another repository object, but not its state or
   * instantiator. The composite is reset to null rather than copied.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
    // Attribute values are taken only when the source is a DataProvider. Otherwise the current
    // attribute fields stay as they were.
    if(o instanceof org.omg.cwm.foundation.softwaredeployment.DataProvider) {
      __name = ((org.omg.cwm.foundation.softwaredeployment.DataProvider)o).getName();
      __visibility = ((org.omg.cwm.foundation.softwaredeployment.DataProvider)o).getVisibility();
      __pathname = ((org.omg.cwm.foundation.softwaredeployment.DataProvider)o).getPathname();
      __isCaseSensitive = ((org.omg.cwm.foundation.softwaredeployment.DataProvider)o).isCaseSensitive();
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

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

/**
* Caches the immediate package; the M1 root package is stored as null.
*/
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // Because the root is stored as null, a later refImmediatePackage may resolve the package
    // again from ___qualifiedNameImmediatePackage.
    if(immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain and returns it outermost first. If this object's instantiator is
   * A and A's is B, the loop adds A to give [A], then inserts B at index 0 to give [B, A].
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while(parent != null) {
      if(list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(javax.jmi.reflect.RefObject feature,
  java.lang.Object value) {
    // A feature that is not a ModelElement, including null, is ignored without any error.
    if(feature != null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }

/** 
* sets the attribute or reference identified by the argument to the
* specified value.
*/
  public void refSetValue(java.lang.String featureName,
  java.lang.Object value) {
    // A null feature name is rejected with InvalidNameException.
    if(featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException( featureName );
    }
    // compareTo(...) == 0 is an exact, case-sensitive name match.
    if(featureName.compareTo("name") == 0) {
        // A value of the wrong type fails here with ClassCastException, before the state is
        // touched.
        __name = (java.lang.String) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else {
      if(featureName.compareTo("visibility") == 0) {
        __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      }
      else {
        if(featureName.compareTo("pathname") == 0) {
          __pathname = (java.lang.String) value;
          set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else {
          if(featureName.compareTo("isCaseSensitive") == 0) {
            // The value must be a Boolean. A null value fails when it is unboxed.
            __isCaseSensitive = ((java.lang.Boolean) value).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
          }
          else {
            if(featureName.compareTo("clientDependency") == 0) {
              // A collection adds its members to the live association list and a single object is
              // added itself; the state is not marked changed for references.
              addToLinks(getClientDependency(), value);
            }
            else {
              if(featureName.compareTo("constraint") == 0) {
                addToLinks(getConstraint(), value);
              }
              else {
                if(featureName.compareTo("importer") == 0) {
                  addToLinks(getImporter(), value);
                }
                else {
                  if(featureName.compareTo("namespace") == 0) {
                    // Single-valued references go through the typed setters, which add a
                    // repository link rather than a field.
                    setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
                  }
                  else {
                    if(featureName.compareTo("ownedElement") == 0) {
                      addToLinks(getOwnedElement(), value);
                    }
                    else {
                      if(featureName.compareTo("importedElement") == 0) {
                        addToLinks(getImportedElement(), value);
                      }
                      else {
                        if(featureName.compareTo("component") == 0) {
                          setComponent((org.omg.cwm.foundation.softwaredeployment.Component) value);
                        }
                        else {
                          if(featureName.compareTo("machine") == 0) {
                            setMachine((org.omg.cwm.foundation.softwaredeployment.Machine) value);
                          }
                          else {
                            if(featureName.compareTo("dataPackage") == 0) {
                              addToLinks(getDataPackage(), value);
                            }
                            else {
                              if(featureName.compareTo("resourceConnection") == 0) {
                                addToLinks(getResourceConnection(), value);
                              }
                              else {
                                // A name that matches no attribute or reference ends in
                                // InvalidCallException.
                                throw new javax.jmi.reflect.InvalidCallException( featureName,null, "refSetValue()" );
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * A non-collection value, including null, is added as a single element.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    // A feature that is not a ModelElement gives null rather than an exception.
    if(feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    else return null;
  }

/** 
* gets the value of the attribute or reference identified by the argument.
*/
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if(featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException( featureName );
    }
    if(featureName.compareTo("name") == 0) {
      return __name;
    }
    else {
      if(featureName.compareTo("visibility") == 0) {
        return __visibility;
      }
      else {
        if(featureName.compareTo("pathname") == 0) {
          return __pathname;
        }
        else {
          if(featureName.compareTo("isCaseSensitive") == 0) {
            // The primitive field is boxed so it can be returned as an Object.
            return new java.lang.Boolean(__isCaseSensitive);
          }
          else {
            if(featureName.compareTo("clientDependency") == 0) {
              return getClientDependency();
            }
            else {
              if(featureName.compareTo("constraint") == 0) {
                return getConstraint();
              }
              else {
                if(featureName.compareTo("importer") == 0) {
                  return getImporter();
                }
                else {
                  if(featureName.compareTo("namespace") == 0) {
                    return getNamespace();
                  }
                  else {
                    if(featureName.compareTo("ownedElement") == 0) {
                      return getOwnedElement();
                    }
                    else {
                      if(featureName.compareTo("importedElement") == 0) {
                        return getImportedElement();
                      }
                      else {
                        if(featureName.compareTo("component") == 0) {
                          return getComponent();
                        }
                        else {
                          if(featureName.compareTo("machine") == 0) {
                            return getMachine();
                          }
                          else {
                            if(featureName.compareTo("dataPackage") == 0) {
                              return getDataPackage();
                            }
                            else {
                              if(featureName.compareTo("resourceConnection") == 0) {
                                return getResourceConnection();
                              }
                              else {
                                // Unknown names fail here, as they do in refSetValue.
                                throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refGetValue" );
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,
  java.util.List args) throws javax.jmi.reflect.RefException  {
    return null;
  }

  public Object refInvokeOperation(java.lang.String requestedOperation,
  java.util.List args) throws javax.jmi.reflect.RefException  {
    return null;
  }

  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType,
  boolean considerSubtypes) {
    boolean flag = false;
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
    // The metaclass qualified name is encoded by the utilities before it is compared with the
    // stored qualified name of this object.
    flag = ___qualifiedName.compareTo(
com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(
mc.getQualifiedName())
 ) == 0;
    // With subtypes allowed, the supertypes of this object's own metaclass are searched, and the
    // search stops at the first name match.
    if(!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      while(i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // Takes the simple class name after the last dot: "a.b.DataProvider" gives "DataProvider". A
    // name with no dot is used whole, because lastIndexOf returns -1.
    int n = ___qualifiedName.lastIndexOf('.');
    java.lang.String name = ___qualifiedName.substring(n + 1);
    // Requires a resolvable immediate package, since p is dereferenced here.
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite  ()  {
    return this;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {

    // The composite is cleared before any dependent deletes run.
    ___composite = null;
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
    // Owned elements and resource connections are first copied into a separate list, so the
    // deletes and link removals happen only after both queries have been read.
    c = (java.util.Collection) refGetValue("ownedElement");
    i = c.iterator();
    while(i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject) i.next();
      if(ro!=null) {
        list.add(ro);
      }
    }
    c = (java.util.Collection) refGetValue("resourceConnection");
    i = c.iterator();
    while(i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject) i.next();
      if(ro!=null) {
        list.add(ro);
      }
    }
    // This object is added last, so its own links are removed after those of its dependents.
    list.add(this);
    i = list.iterator();
    while(i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject) i.next();
      if(ro!=null) {
        // Dependents are deleted recursively. This object is skipped here to avoid re-entering
        // refDelete, but its links are still removed.
        if(!ro.equals( this ) ) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    // The last step removes the instance from its class proxy. This needs refClass, so the
    // qualified names must be set.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class fails
   * static initialisation.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
