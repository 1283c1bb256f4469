/*
 * Holds one expression as two string attributes, body and language, and exposes them through typed
 * getters and setters and through the name-based refGetValue/refSetValue pair, which accept only
 * "body" and "language". The setters and refSetValue pass STATE_CHANGED to set___State, which
 * merges it with the current state through StateEnum.changeState. The constructors and ___copy
 * assign fields directly, so an object starts in STATE_NEW. Identity rests only on ___mofId, which
 * equals and hashCode use. Metaobject lookup, package resolution and refDelete go through the
 * repository reference, which is transient and must be restored with set___Repository after
 * deserialization.
 */
package org.omg.cwm.objectmodel.core;

public class ExpressionImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.objectmodel.core.Expression {

    /**
     * This constructor leaves ___mofId null, so equals and hashCode throw NullPointerException
     * until set___MofId or ___copy supplies an id.
     */
    public ExpressionImpl() {
    }

    /**
     * The id comes from Repository.createMofId and not from the attributes, so equality never
     * depends on body or language.
     */
    public ExpressionImpl(com.sap.ip.mmr.IRepository _Repository) {
        this.___repository = _Repository;
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

        /*--- property __body ---*/
        public String getBody() {
            return this.__body;
        }

        /**
         * The state is not overwritten; STATE_CHANGED is handed to set___State, so the transition
         * rule in StateEnum.changeState decides the result.
         */
        public void setBody(String newValue) {
            this.__body = newValue;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }


        /*--- property __language ---*/
        public String getLanguage() {
            return this.__language;
        }

        public void setLanguage(String newValue) {
            this.__language = newValue;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }


    /**
     * Unlike the setters, this constructor assigns body and language directly, so the object keeps
     * the STATE_NEW set by the field initializer.
     */
    public ExpressionImpl(com.sap.ip.mmr.IRepository _Repository, String _body, String _language) {
        this.___repository = _Repository;
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
        this.__body = _body;
        this.__language = _language;
    }

    /**
     * Builds text of the form qualifiedName::mofId(body='...',language='...'), reading each value
     * through refGetValue. A value longer than 20 characters is cut to its first 20 plus "...", so
     * a 25-character body prints as 20 characters and an ellipsis. A null value prints as the word
     * null inside the quotes.
     */
    public String toString() {
      	final int maxValueLen = 20;   // maximum length of the single value to be written
       	String _value;
    		String _str = this.___qualifiedName + "::"
    		    + this.___mofId + "(";
    		// append attributes

    		Object _refVal = this.refGetValue("body");
    		if (_refVal == null)
    		{
    			_value = null;
    		}
    		else
    		{
    			_value = _refVal.toString();
    		}
    		if ((_value != null) && _value.length() > maxValueLen)
    		{
    			_value = _value.substring(0, maxValueLen) + "...";
    		}
    		_str = _str + "body='" + _value + "'";
    		_str = _str + ',';
    		_refVal = this.refGetValue("language");
    		if (_refVal == null)
    		{
    			_value = null;
    		}
    		else
    		{
    			_value = _refVal.toString();
    		}
    		if ((_value != null) && _value.length() > maxValueLen)
    		{
    			_value = _value.substring(0, maxValueLen) + "...";
    		}
    		_str = _str + "language='" + _value + "'";

    		_str = _str + ")";
    		return _str;
    }

    /*--- interface RefBaseObject ---*/

     public javax.jmi.reflect.RefObject refMetaObject(){
       // The metaobject is looked up in the repository by a fixed qualified name on every call, so
       // this needs ___repository to be set.
       return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Expression", false);
    }

    /**
     * A cached M1 root package yields null. With nothing cached and a stored name other than the
     * root, the package is resolved once from the repository's M1 top-level package and cached in
     * ___immediatePackage, so later calls skip the lookup. With a stored root name or no name, the
     * result is the null field.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // if _immediatePackage is only set as a reference to the outermost package
        // it must not be returned
      if (this.___immediatePackage != null) {
        if ("MOF_PACKAGE_M1_ROOT".equals(
            ((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName()
        )) {
          // it's only the reference to the outermost package
          return null;
        }
      } else if (this.___qualifiedNameImmediatePackage != null) {
        if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
          // there must be a real immediate package
          this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
      }
      return this.___immediatePackage;
    }


    public javax.jmi.reflect.RefPackage refOutermostPackage() {
       javax.jmi.reflect.RefPackage pkg = refImmediatePackage();
       // With no parent package, or the M1 root as it, the repository's M1 top-level package is
       // returned.
       if (pkg == null) {
         // there is no parent package, the M1 top-level package is returned
         return ___repository.getTopLevelPackageM1();
       } else if ("MOF_PACKAGE_M1_ROOT".equals(
            ((com.sap.ip.mmr.m1layer.IMMRObject) pkg).get___QualifiedName()))
       {
         // the parent package is the outermost package that is not stored,
         // i.e. the object has not gotten a parent; the M1 top-level package is returned
         return ___repository.getTopLevelPackageM1();
       }
       // Otherwise the parent package is asked for its own outermost package, and the immediate
       // package is kept when that call returns null.
       if ((pkg != null) && (!pkg.equals(this))) {
         javax.jmi.reflect.RefPackage outer = pkg.refOutermostPackage();
         if ( outer != null)
           pkg = outer;
       }
       return pkg;
    }

    public String refMofId(){
        return this.___mofId;
    }

    /**
     * A new Verifyer is created for each call, so no verification state carries over between
     * calls.
     */
    public java.util.Collection refVerifyConstraints(boolean _alsoVerifyMandatoryFeatures) {
	    com.sap.ip.mmr.m1layer.Verifyer _verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
	    return _verifyer.refVerifyConstraints(this, _alsoVerifyMandatoryFeatures);
    }

   public boolean throwsConstraintViolations() {
        return true;
    }



    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository _Repository) {
        this.___repository = _Repository;
    }


    /**
     * Accepts either another RefBaseObject or a bare String id and compares only MOF ids, so
     * obj.equals(obj.refMofId()) is true. Any other argument, including null, is compared against
     * null and yields false, provided this object's id is set.
     */
    public boolean equals(Object _otherElement) {
			    String _otherMofId = null;

			    if (_otherElement instanceof javax.jmi.reflect.RefBaseObject )
				{
				    _otherMofId = ((javax.jmi.reflect.RefBaseObject) _otherElement).refMofId();
				}
				else if (_otherElement instanceof String)
				{
				    _otherMofId = (String)_otherElement;
				}
				return ___mofId.equals(_otherMofId);
	  }

    /**
     * Uses the same MOF id as equals, so repository objects with equal ids hash alike.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }


    public boolean is___Changed(){
		    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
		    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	  }

    public com.sap.ip.mmr.StateEnum get___State(){
        return this.___state;
    }

    /**
     * The new state is combined with the old one through StateEnum.changeState, so a requested
     * state may not be stored exactly as passed.
     */
    public void set___State(com.sap.ip.mmr.StateEnum _state){
	      this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, _state);
    }

   public String get___GeneratorVersion() {
       return this.___generatorVersion;
   }

   public void set___CreatedAt(String _createdAt) {
       this.___createdAt = _createdAt;
   }

   public String get___CreatedAt() {
       return this.___createdAt;
   }

   public void set___CreatedBy(String _createdBy) {
       this.___createdBy = _createdBy;
   }

   public String get___CreatedBy() {
       return this.___createdBy;
   }

   public void set___LastChangedAt(String _lastChangedAt) {
       this.___lastChangedAt = _lastChangedAt;
   }

   public String get___LastChangedAt() {
       return this.___lastChangedAt;
   }

   public void set___LastChangedBy(String _lastChangedBy) {
       this.___lastChangedBy = _lastChangedBy;
   }

   public String get___LastChangedBy() {
       return this.___lastChangedBy;
   }

   public void set___Release(String _release) {
       this.___release = _release;
   }

   public String get___Release() {
       return this.___release;
   }

   public void set___Deprecated(int _deprecated) {
       this.___deprecated = _deprecated;
   }

   public int get___Deprecated() {
       return this.___deprecated;
   }

   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured _feature) {
       this.___composite = _feature;
	}

	/**
	 * Copies identity, naming, package and audit fields from the source, so the copy equals the
	 * source by MOF id. The composite is cleared, and the state and instantiator are left
	 * untouched. Body and language are copied only when the source is also an Expression.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject sourceElement) {
        	this.___mofId = sourceElement.get___MofId();
        	this.___repository = sourceElement.get___Repository();

        	this.___qualifiedName = sourceElement.get___QualifiedName();
        	this.___qualifiedNameImmediatePackage = sourceElement.get___QualifiedNameImmediatePackage();
        	this.___immediatePackage = sourceElement.get___ImmediatePackage();
            this.___composite = null; // no copy of composites

        	this.___createdAt = sourceElement.get___CreatedAt();
        	this.___createdBy = sourceElement.get___CreatedBy();
        	this.___lastChangedAt = sourceElement.get___LastChangedAt();
        	this.___lastChangedBy = sourceElement.get___LastChangedBy();
        	this.___release = sourceElement.get___Release();
        	this.___deprecated = sourceElement.get___Deprecated();

        	if (sourceElement instanceof org.omg.cwm.objectmodel.core.Expression) {
                	    this.__body = ((org.omg.cwm.objectmodel.core.Expression)sourceElement).getBody();
                	    this.__language = ((org.omg.cwm.objectmodel.core.Expression)sourceElement).getLanguage();
        	}
	}

    public String get___MofId(){
        return this.___mofId;
    }


    public void set___MofId(String _id){
        this.___mofId = _id;
    }

    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String _qualifiedName) {
        this.___qualifiedName = _qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String _qualifiedImmediatePackage) {
        this.___qualifiedNameImmediatePackage = _qualifiedImmediatePackage;
    }

    /**
     * The M1 root package is stored as null, so refImmediatePackage later falls through to its
     * qualified-name branch instead of returning the root.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage _immediatePackage) {
        if ((_immediatePackage != null) &&
            ((com.sap.ip.mmr.m1layer.IMMRObject)_immediatePackage).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT"))
        {
          this.___immediatePackage = null;   // don't save a reference to the meta package if it's the outermost package
        } else {
     	    this.___immediatePackage = _immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each element at the front, so the outermost
     * comes first. If this object's instantiator is a, a's is b and b's is c, the steps give [a],
     * then [b,a], then [c,b,a]. With no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators() {
    	java.util.ArrayList l = new java.util.ArrayList(1);
    	com.sap.ip.mmr.m1layer.IMMRObject instantiator = get___Instantiator();
    	while (instantiator != null) {
    	LOOP:
    		for (;;) {
    			if (l.size() == 0) {
    				l.add(instantiator);
    				break LOOP;
    			}
    			l.add(0, instantiator);
    			break LOOP;
    		}
    		instantiator = instantiator.get___Instantiator();
    	}
    	return l;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
	      return this.___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject object) {
	      this.___instantiator = object;
    }

    /**
     * A null feature or one that is not a ModelElement is ignored without error; otherwise the
     * call goes to the name-based overload with the feature's name.
     */
    public void refSetValue(javax.jmi.reflect.RefObject _feature, Object _value) {
        if ((_feature != null) && (_feature instanceof javax.jmi.model.ModelElement)){
             refSetValue(((javax.jmi.model.ModelElement)_feature).getName(), _value);
        }
    }

    /**
     * Names are matched exactly and are case-sensitive. A null name throws InvalidNameException
     * and an unknown name throws InvalidCallException. The value is cast to String, so a
     * non-String value throws ClassCastException before the field or the state changes.
     */
    public void refSetValue(String _featureName, Object _value) {
       	if (_featureName == null){
        	throw new javax.jmi.reflect.InvalidNameException(_featureName);
        } else if (_featureName.compareTo("body") == 0) {
      	    this.__body = (String)_value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

       	} else if (_featureName.compareTo("language") == 0) {
      	    this.__language = (String)_value;
            this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else {
            throw new javax.jmi.reflect.InvalidCallException(_featureName,null,"refSetValue()");
       	}
    }

    /**
     * Unlike the name-based overload, a feature that is not a ModelElement gives null instead of
     * an exception.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject _feature) {
        if (_feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)_feature).getName());
        } else {
            return null;
        }
    }

    /**
     * Same names and same exceptions as refSetValue; the fields are returned as stored, so an
     * unset attribute gives null.
     */
    public Object refGetValue(String _featureName) {
    	if (_featureName == null){
    		throw new javax.jmi.reflect.InvalidNameException(_featureName);
    	} else if (_featureName.compareTo("body") == 0) {
    	    return this.__body;

    	} else if (_featureName.compareTo("language") == 0) {
    	    return this.__language;

    	} else {
    	    throw new javax.jmi.reflect.InvalidCallException(_featureName,null,"refGetValue");
    	}
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject _requestedOperation, java.util.List _arguments) throws javax.jmi.reflect.RefException {



              return null;
    }

    public Object refInvokeOperation(String _requestedOperation, java.util.List _arguments) throws javax.jmi.reflect.RefException {

              return null;
    }

    /**
     * The type must be a MofClass, or the cast throws ClassCastException. Own qualified name is
     * first compared with the type's name after encodeQualifiedName. With considerSubtypes, the
     * metaobject's allSupertypes are then scanned using unencoded qualified names, and the loop
     * stops at the first match.
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject type, boolean considerSubtypes) {

        boolean returnedValue = false;

        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)type;

          returnedValue = this.___qualifiedName.compareTo(
            com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
          if (!returnedValue && considerSubtypes)   {
          // check super types

            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
             for (java.util.Iterator i = mo.allSupertypes().iterator();
                 i.hasNext() && (!returnedValue); ) {

              javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();

               returnedValue = returnedValue = mc.getQualifiedName().equals(mcs.getQualifiedName());
              }
          }

          return returnedValue;
    }

    /**
     * The class name is the text after the last dot of the qualified name, so "a.b.Expression"
     * gives "Expression"; with no dot, lastIndexOf is -1 and the whole name is used. This needs a
     * non-null immediate package.
     */
    public javax.jmi.reflect.RefClass refClass(){
    		javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
    		int n = this.___qualifiedName.lastIndexOf('.');
    		String name = this.___qualifiedName.substring(n + 1);
    		return p.refClass(name);
    	}

    public javax.jmi.reflect.RefFeatured refImmediateComposite(){
        return this.___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        // The composite chain is walked up; an uncomposited expression returns itself.
        javax.jmi.reflect.RefFeatured composite = this;
        // The walk also stops at a composite that is not a RefObject and returns it, since only
        // RefObject exposes refImmediateComposite.
        while (composite instanceof javax.jmi.reflect.RefObject && ((javax.jmi.reflect.RefObject) composite).refImmediateComposite() != null) {
            composite = ((javax.jmi.reflect.RefObject) composite).refImmediateComposite();
        }
        return composite;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null; // no container for association instances
    }

    /*--- interface RefBaseObject operation ---*/

    public void refDelete(){
        // The composite link is dropped before the links are removed and before the class deletes
        // the instance.
        this.___composite = null;
              java.util.List list = new java.util.LinkedList();
              java.util.Collection c = null;
              java.util.Iterator i = null;
              javax.jmi.reflect.RefObject ro = null;

              // The list starts with only this object, which is exempt from the recursive
              // refDelete call so the method is not re-entered; its M1 links are still removed
              // through the repository.
              list.add(this);
              for (i = list.iterator(); i.hasNext();) {
                  ro = (javax.jmi.reflect.RefObject)i.next();
                  if (ro != null) {
                      if (!ro.equals(this)) {
                      ro.refDelete();
                      }
                      this.___repository.removeAllLinksM1(ro);
                  }
              }

        // delete this object
        javax.jmi.reflect.RefClass rcl = this.refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
    }

    /*--- attributes ---*/

    protected String ___mofId;
    /**
     * Transient, so a deserialized instance has a null state instead of STATE_NEW, and both
     * is___New and is___Changed then return false.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Null after deserialization until set___Repository is called; refMetaObject,
     * refOutermostPackage and refDelete dereference it.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;    // runtime reference to Repository
    protected transient javax.jmi.reflect.RefObject ___metaObject;      // not persistent
    /**
     * Not set by any constructor, yet toString, refIsInstanceOf and refClass read it, so it must
     * be set through set___QualifiedName or ___copy first.
     */
    protected String ___qualifiedName;
    /**
     * Persistent form of the immediate package; refImmediatePackage resolves it into the transient
     * cache below.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage; the M1 root package is never
     * kept here by the setter.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null; // not persistent
    protected transient javax.jmi.reflect.RefFeatured ___composite = null; // not persistent
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator; // not persistent
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /**
     * Reached only through getBody/setBody, the reflective accessors, the three-argument
     * constructor and ___copy.
     */
    private String __body;
    private String __language = null;

    /**
     * Fixed so that serialized instances stay readable while this value is unchanged.
     */
    static final long serialVersionUID = 1974085880L;

    /**
     * Runs during static initialization and resolves the RefBaseObject class through the
     * refBaseObjectClass cache and loadClass, so a failure surfaces when this class is first
     * initialized.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(org.omg.cwm.objectmodel.core.ExpressionImpl.refBaseObjectClass == null?(org.omg.cwm.objectmodel.core.ExpressionImpl.refBaseObjectClass = org.omg.cwm.objectmodel.core.ExpressionImpl.loadClass("javax.jmi.reflect.RefBaseObject")):org.omg.cwm.objectmodel.core.ExpressionImpl.refBaseObjectClass);

        static java.lang.Class refBaseObjectClass;
         /**
          * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need
          * no throws clause and a missing class fails as an Error.
          */
         static java.lang.Class loadClass(String className){
         try {
         return java.lang.Class.forName(className);
         }
         catch(java.lang.ClassNotFoundException x){
             throw new java.lang.NoClassDefFoundError(x.getMessage());
         }
	 }

}
