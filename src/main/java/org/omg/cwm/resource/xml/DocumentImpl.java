/*
 * Represents one repository-managed instance of the M2 class org.omg.cwm.resource.XML.Document.
 * Name and visibility are kept in fields, and every association end (client dependency,
 * constraint, importer, namespace, owned and imported elements) is resolved through association
 * container 1 of its repository. The reflective refGetValue and refSetValue dispatch on feature
 * names to those fields and queries, and toString reads through refGetValue. Identity for equals
 * and hashCode is the MOF id, created by the repository constructors and otherwise supplied
 * through set___MofId or ___copy. The immediate package is resolved lazily from its qualified
 * name, and the M1 root package counts as none.
 */
package org.omg.cwm.resource.xml;

import java.io.Serializable;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class DocumentImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, Document {

   static final long serialVersionUID = -1309215237L;

   /**
    * Cap used by toString for each attribute value: a longer value keeps its first 20 characters
    * and gains "...", so a 25-character name prints as 23 characters.
    */
   private static final int maxLength = 20;
   /**
    * Leaves repository, MOF id and attributes null with state STATE_NEW. equals and hashCode
    * dereference the MOF id, so it must be set through set___MofId or ___copy before either is
    * used.
    */
   public DocumentImpl() {
   }

  /*
   *Constructor that initializes all references for non-temporary
   *instances.
   */
   public DocumentImpl(com.sap.ip.mmr.IRepository repository) {
     ___repository = repository;
     ___mofId =  com.sap.ip.mmr.Repository.createMofId();
   }

   public String getName() {
      return __name;
   }

   /**
    * The resulting state is whatever StateEnum.changeState derives from the current state and
    * STATE_CHANGED, not necessarily STATE_CHANGED itself.
    */
   public void setName(String newValue) {
      __name = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return __visibility;
   }

   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      __visibility = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   /**
    * Each association query hands this object and an association name to container 1 and returns
    * the result directly. ElementOwnership and ImportedElements are read from both ends:
    * queryFirstEnd for namespace and importer, and querySecondEnd for ownedElement and
    * importedElement.
    */
   public java.util.Collection getClientDependency() {  //association query-method
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
   }

   public java.util.Collection getConstraint() {  //association query-method
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
   }

   public java.util.Collection getImporter() {  //association query-method
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
   }

   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {  //association query-method
      // Namespace is single-valued: the first entry of the list is returned, or null for a null or
      // empty result. An entry that is not a Namespace makes the cast throw ClassCastException.
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Namespace) o;
   }

   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      // Adds an ElementOwnership link through refAddLink with this object first. Unlike setName
      // and setVisibility, it does not call set___State.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);
   }

   public java.util.Collection getOwnedElement() {  //association query-method
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
   }

   public java.util.Collection getImportedElement() {  //association query-method
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
   }

   private java.lang.String __name;

   private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;


  /*
   *Constructor that initializes all references for non-temporary
   *instances.
   */
   public DocumentImpl(com.sap.ip.mmr.IRepository repository, String name, VisibilityKind visibility) {
     ___repository = repository;
     ___mofId =  com.sap.ip.mmr.Repository.createMofId();
     // Fields are assigned directly rather than through the setters, so a new instance keeps state
     // STATE_NEW.
     __name = name;
     __visibility = visibility;
   }

   public String toString() {
      // Output has the form qualifiedName::mofId(name='…',visibility='…',). A null value prints as
      // 'null', since string concatenation renders null that way.
      String str = ___qualifiedName+ "::" + ___mofId + "(";
      Object atrV = refGetValue ("name"); String atrValue;
      if (atrV == null) {atrValue = null; } else { atrValue = atrV.toString(); }
      if (atrValue != null && atrValue.length() > maxLength) {
         atrValue = atrValue.substring(0,maxLength) + "...";
      }
      str += "name="+ "'"+atrValue + "'";
        str +=",";
      atrV = refGetValue ("visibility");
      if (atrV == null) {atrValue = null; } else { atrValue = atrV.toString(); }
      if (atrValue != null && atrValue.length() > maxLength) {
         atrValue = atrValue.substring(0,maxLength) + "...";
      }
      str += "visibility="+ "'"+atrValue + "'";
        str +=",";
      str += ")";
      return str;
   }

   public javax.jmi.reflect.RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Document",false);
   }

   public javax.jmi.reflect.RefPackage refImmediatePackage() {
      // A cached package is returned unless it is the M1 root, which reads as null while the cache
      // is kept. With no cache, a package name other than null or the root is resolved once
      // through the top-level M1 package and stored, so later calls skip the lookup. Otherwise
      // null is returned.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      // Climbs by asking the immediate package for its own outermost package; a null answer from
      // it leaves the immediate package as the result.
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
      // With no enclosing package the repository's M1 top-level package is outermost.
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      if (rp != null && !(rp.equals(this))) {
         javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
         if (rp_  !=  null) {
            rp = rp_;
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
   }

     public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    // Identity is based on the MOF id; a String is compared as a MOF id.
    public boolean equals(Object other) {
        String _otherMofid = null;
        // Any other argument, null included, leaves the compared id null and so gives false;
        // equals("abc") is true exactly when this MOF id is "abc".
        if (other instanceof javax.jmi.reflect.RefBaseObject)
            _otherMofid = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        else if (other instanceof String)
            _otherMofid = (String)other;
        return ___mofId.equals(_otherMofid);
    }

    // Consistent with equals(): based on the MOF id.
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Return whether instance has been changed.
     */
    public boolean is___Changed() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED) ? true : false;
    }

    /**
     * Return whether instance is new.
     */
    public boolean is___New() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW) ? true : false;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)  {
        ___composite = feature;
    }

    /**
     * Takes over identity, repository, names, package and audit fields, so the copy equals the
     * source by MOF id. The composite is cleared, the instantiator and state are left as they
     * were, and name and visibility come across only when the source is a Document.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
    {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();

        this.___qualifiedNameImmediatePackage  = o.get___QualifiedNameImmediatePackage();
                // Copied as is, bypassing the root-to-null rule of set___ImmediatePackage;
                // refImmediatePackage still reports an M1 root as null.
                this.___immediatePackage  = o.get___ImmediatePackage();

        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt  = o.get___LastChangedAt();
        this.___lastChangedBy  = o.get___LastChangedBy();
        this.___release  = o.get___Release();
        this.___deprecated  = o.get___Deprecated();

        if(o instanceof Document)
          {
           this.__name = ((Document)o).getName();
           this.__visibility = ((Document)o).getVisibility();
          }
    }

    /**
     * Returns the mofId of this instance
     * @return String
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the mofId of this instance
     * @param mofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Returns the qualified name
     * @return String
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Returns the qualified name of the immediate package
     * @return String
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the package that owns this object
     * @return javax.jmi.reflect.RefPackage
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name, fully qualified ex: org.omg.Foundation.Class
     * @param qualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

     /**
      * Sets the qualified name of the parent, fully qualified ex: org.omg.Foundation
      * @param qualifiedNameImmediatePackage
      */
     public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
         ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
     }

    /**
     * Sets the package that owns this object; the M1 root package is stored as null
     * @param immediatePackage
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // A non-null package must be an IMMRObject with a non-null qualified name, otherwise the
        // cast or the equals call throws.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Gets the list of instantiators
     * @return List
     */
    public java.util.List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each ancestor at the front, so the list
        // runs from the outermost to the direct instantiator. If A instantiated B and B
        // instantiated this, the result is [A, B]. No instantiator gives an empty list, and the
        // loop relies on the chain ending in null.
        java.util.ArrayList list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }

        return list;
    }


    /*
     * Returns the instance that created this instance
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator
     * @param com.sap.ip.mmr.m1layer.IMMRObject instantiator
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Returns true: throws constraint exceptions for this instance
     * @return boolean
     */
    public boolean throwsConstraintViolations()  {
      return true;
    }



   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
      // Only ModelElement features are resolved, by their name. Any other feature, null included,
      // is ignored without error, whereas a null name in the String form throws.
      if (feature != null  && feature instanceof javax.jmi.model.ModelElement) {
         refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
      }
   }

   /**
    * Attributes are stored by cast, so a value of the wrong type throws ClassCastException, and
    * they request STATE_CHANGED. Association ends go to the queried collections or setNamespace
    * without a state change, and an unknown name throws InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      if (featureName.compareTo("name") == 0) {
          this.__name = (java.lang.String) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      } else
      if (featureName.compareTo("visibility") == 0) {
          this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      } else
      if (featureName.compareTo("clientDependency") == 0) {
      // For multi-valued ends a collection adds its members to the queried list, a single object
      // is added itself.
      addToLinks(getClientDependency(), value);
      }  else
      if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
      }  else

      if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
      }  else

      if (featureName.compareTo("namespace") == 0) {
      setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
      } else
      if (featureName.compareTo("ownedElement") == 0) {
      addToLinks(getOwnedElement(), value);
      }  else

      if (featureName.compareTo("importedElement") == 0) {
      addToLinks(getImportedElement(), value);
      }  else

      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
   }

   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }

   /**
    * Like the RefObject form of refSetValue, a feature that is not a ModelElement, null included,
    * yields null rather than an exception.
    */
   public Object refGetValue(javax.jmi.reflect.RefObject feature) {

      if (feature instanceof javax.jmi.model.ModelElement) {
         return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
      } else {
         return null;
      }
   }

   /**
    * Attribute reads come from the fields, while every association read runs a fresh repository
    * query; an unknown name throws InvalidCallException.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      if (featureName.compareTo("name") == 0) {
          return this.__name;
          } else
      if (featureName.compareTo("visibility") == 0) {
          return this.__visibility;
          } else
      if (featureName.compareTo("clientDependency") == 0) {
          return getClientDependency();
        }  else
      if (featureName.compareTo("constraint") == 0) {
          return getConstraint();
        }  else
      if (featureName.compareTo("importer") == 0) {
          return getImporter();
        }  else
      if (featureName.compareTo("namespace") == 0) {
          return getNamespace();
        }  else
      if (featureName.compareTo("ownedElement") == 0) {
          return getOwnedElement();
        }  else
      if (featureName.compareTo("importedElement") == 0) {
          return getImportedElement();
        }  else
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
   }

   public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
     throws javax.jmi.reflect.RefException {
     return null;
   }

   public Object refInvokeOperation(String requestedOperation, java.util.List args)
     throws javax.jmi.reflect.RefException {
     return null;
   }

   /**
    * First compares this instance's qualified name with objType's qualified name as encoded by
    * Utilities. Failing that, and only when considerSubtypes is true, it scans all supertypes of
    * this object's own meta class and stops at the first whose qualified name equals objType's.
    * objType must be a MofClass or the cast throws.
    */
   public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType,
     boolean considerSubtypes) {
     boolean flag = false;
     javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;

     flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))  == 0;
     if (!flag && considerSubtypes == true) {
        javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
        java.util.Iterator i = mo.allSupertypes().iterator();

        while (i.hasNext() && flag == false) {
          javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
          flag = flag || mc.getQualifiedName().equals(mcs.getQualifiedName());
        }
     }
     return flag;
   }

   /**
    * The class name is the text after the last '.', so "a.b.Document" gives "Document"; a name
    * without a dot is used whole, since lastIndexOf returns -1. Requires a non-null immediate
    * package and qualified name.
    */
   public javax.jmi.reflect.RefClass refClass() {
     javax.jmi.reflect.RefPackage p = refImmediatePackage();
     int n = ___qualifiedName.lastIndexOf('.');
     String name = ___qualifiedName.substring(n + 1);
     return p.refClass(name);
   }



    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }



    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        /*
         * An element inside a composition hierarchie owning associations will
         * return its AssociationContainer; others will return null
         */
        return null;

    }





    /**
     * Collects the non-null owned elements into a separate list and appends this object last, so
     * the loops never iterate the live query result while deleting. Each collected element other
     * than this one is deleted recursively, and each has all its M1 links removed. Finally the
     * instance is removed through its RefClass, which must be an IRefClass.
     */
    public void refDelete() {
    java.util.List list = new java.util.LinkedList();

    java.util.Collection collection = null;
    java.util.Iterator iterator = null;
    ___composite = null;
    javax.jmi.reflect.RefObject objP = null;

    objP = this;
    collection = (java.util.Collection) objP.refGetValue("ownedElement");
    iterator = collection.iterator();
    while ( iterator.hasNext() ) {
      objP = (javax.jmi.reflect.RefObject) (iterator.next());
      if (objP != null)
         list.add(objP);
    }
    list.add(this);

    /* list contains the clusterroot and all of his composites */
    iterator = list.iterator();
    while ( iterator.hasNext() ) {
      objP = (javax.jmi.reflect.RefObject) (iterator.next());
      if (objP != null){
      // Skipping this object here keeps refDelete from recursing into itself; its links are still
      // removed on the next line.
      if (! objP.equals(this)) {
          objP.refDelete();
      }
      ___repository.removeAllLinksM1(objP);
      }
    }
    /* now the clusterroot is deleted */
   javax.jmi.reflect.RefClass rcl =  refClass();
     ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);

    }






  /**
   * Resolved once at class initialisation for RefBaseObject; loadClass loads that class, and the
   * result is cached in refBaseObjectClass.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DocumentImpl.refBaseObjectClass ==
                           null ? (DocumentImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DocumentImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Transient, so it is not serialized. A deserialized instance holds null here rather than
   * STATE_NEW, because initializers of a Serializable class's own fields do not run on
   * deserialization.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Also transient, so after deserialization it is null until set___Repository is called; every
   * association query and package lookup needs it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  /* An (M2-)link for an M1 object */
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  /* An (M1-)link for an M1 object */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null; /* for immediate Composite */

  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  /**
   * The audit fields are only filled from outside, through their setters or ___copy.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  /**
   * refIsInstanceOf compares this value with an encoded qualified name, and refClass takes its
   * last dot-separated segment, so it must be set before either is called.
   */
  protected String ___qualifiedName;

  protected String ___qualifiedNameImmediatePackage;

  /**
   * Lazy cache behind refImmediatePackage. Being transient, it is rebuilt after deserialization
   * from ___qualifiedNameImmediatePackage, which is serialized.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  static Class refBaseObjectClass;

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the call can sit in a
   * static field initializer.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
