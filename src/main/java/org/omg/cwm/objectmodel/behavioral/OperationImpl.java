package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.RefFeatured;

public  class OperationImpl
   implements java.io.Serializable,
               com.sap.ip.mmr.m1layer.IMMRObject,
              org.omg.cwm.objectmodel.behavioral.Operation
{
    static final long serialVersionUID = 890621959L;

    /**
     * The RefBaseObject class is resolved once and cached in refBaseObjectClass, and the logging
     * location is bound to it.
     */
    protected static final com.sap.tc.logging.Location ___location = 
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(OperationImpl.refBaseObjectClass == null ? (OperationImpl.refBaseObjectClass = OperationImpl.classForName("javax.jmi.reflect.RefBaseObject")):OperationImpl.refBaseObjectClass);
    protected   String ___mofId;
    /**
     * Transient fields such as state, repository and links are not serialized, and must be set
     * again after deserialization.
     */
    protected   transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final java.lang.String ___generatorVersion = "1.1.1";
    protected   transient com.sap.ip.mmr.IRepository ___repository;
    protected   transient javax.jmi.reflect.RefObject ___metaObject;
    protected   transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected   transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected   String ___createdAt;
    protected   String ___createdBy;
    protected   String ___lastChangedAt;
    protected   String ___lastChangedBy;
    protected   String ___release;
    protected   int ___deprecated;
    protected   String ___qualifiedName;
    protected   String ___qualifiedNameImmediatePackage;
    protected   transient javax.jmi.reflect.RefPackage ___immediatePackage	= null ;

    /**
     * This leaves the repository and mofId null. Equality, hashing and link queries need them, so
     * set them before use.
     */
    public OperationImpl() {}

    public OperationImpl(
        com.sap.ip.mmr.IRepository repository
    )
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    private String __name;
    public String getName()
    {
        return __name;
    }
    public void setName(String newValue)
    {
        __name = newValue;
        set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }

    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
    {
        return __visibility;
    }
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
    {
        __visibility = newValue;
        set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }

    private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
    public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope()
    {
        return __ownerScope;
    }
    public void setOwnerScope(org.omg.cwm.objectmodel.core.ScopeKind newValue)
    {
        __ownerScope = newValue;
        set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }

    private boolean __isQuery = false;
    public boolean isQuery()
    {
        return __isQuery;
    }
    public void setQuery(boolean newValue)
    {
        __isQuery = newValue;
        set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }

    private boolean __isAbstract = false;
    public boolean isAbstract()
    {
        return __isAbstract;
    }
    public void setAbstract(boolean newValue)
    {
        __isAbstract = newValue;
        set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }

    /**
    * Elements linked to this one through the DependencyClient association.
    */
    public java.util.Collection getClientDependency()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
    }

    /**
    * Constraints linked to this element through the ElementConstraint association.
    */
    public java.util.Collection getConstraint()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
    }

    /**
    * Elements linked to this one through the ImportedElements association.
    */
    public java.util.Collection getImporter()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
    }

    /**
    * A namespace owns MofElements
    */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace()
    {
        java.util.List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
        java.lang.Object o = null;
        if ((list != null) && (list.size() > 0)) { o = list.iterator().next(); }
        return (org.omg.cwm.objectmodel.core.Namespace)o;
    }

    /**
    * A namespace owns MofElements
    */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
    {
        ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
    }

    /**
    * Classifier that provides scope for the Feature
    */
    public org.omg.cwm.objectmodel.core.Classifier getOwner()
    {
        java.util.List list = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.ClassifierFeature", this );
        java.lang.Object o = null;
        if ((list != null) && (list.size() > 0)) { o = list.iterator().next(); }
        return (org.omg.cwm.objectmodel.core.Classifier)o;
    }

    /**
    * Classifier that provides scope for the Feature
    */
    public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue)
    {
        ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this );
    }

    /**
    * A set of ordered Parameters
    */
    public java.util.List getParameter()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", this );
    }

    /**
    * Methods linked to this Operation through the OperationMethod association.
    */
    public java.util.Collection getMethod()
    {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Behavioral.OperationMethod", this );
    }

    /**
     * Unlike the setters, this constructor does not call set___State, so the object stays in
     * STATE_NEW.
     */
    public OperationImpl(
        com.sap.ip.mmr.IRepository repository,
        String name, 
        org.omg.cwm.objectmodel.core.VisibilityKind visibility, 
        org.omg.cwm.objectmodel.core.ScopeKind ownerScope, 
        boolean isQuery, 
        boolean isAbstract
    )
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __ownerScope = ownerScope;
        __isQuery = isQuery;
        __isAbstract = isAbstract;
    }

    /**
     * Each attribute value is cut to 20 characters plus "...". For example, a 25-character name
     * shows its first 20 characters followed by "...". A trailing comma is left before ")".
     */
    public String toString()
    {
        String str;
        str = ___qualifiedName + "::" + ___mofId  + "(";
        final int maxValueLen = 20;
        String atrValue;
        java.lang.Object atrV;

          atrV= this.refGetValue("name");
          atrValue=(atrV==null)?null:atrV.toString();
           if ((atrValue != null) && (atrValue.length() > maxValueLen)) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
           str += "name='" + atrValue  + "'";
           str += ',';

          atrV= this.refGetValue("visibility");
          atrValue=(atrV==null)?null:atrV.toString();
           if ((atrValue != null) && (atrValue.length() > maxValueLen)) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
           str += "visibility='" + atrValue  + "'";
           str += ',';

          atrV= this.refGetValue("ownerScope");
          atrValue=(atrV==null)?null:atrV.toString();
           if ((atrValue != null) && (atrValue.length() > maxValueLen)) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
           str += "ownerScope='" + atrValue  + "'";
           str += ',';

          atrV= this.refGetValue("isQuery");
          atrValue=(atrV==null)?null:atrV.toString();
           if ((atrValue != null) && (atrValue.length() > maxValueLen)) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
           str += "isQuery='" + atrValue  + "'";
           str += ',';

          atrV= this.refGetValue("isAbstract");
          atrValue=(atrV==null)?null:atrV.toString();
           if ((atrValue != null) && (atrValue.length() > maxValueLen)) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
           str += "isAbstract='" + atrValue  + "'";
           str += ',';

        str += ")";
        return str;
    }



//
// Reflective interface and design pattern
//
// Methods, die für javax.jmi.reflect.RefObject erforderlich sind:
//

    public javax.jmi.reflect.RefObject refMetaObject()
    {
        return ___repository.selectM2ByName( "org.omg.cwm.objectmodel.Behavioral.Operation", false );
    }

    /**
     * The M1 root package is never returned, and null is returned in its place. When the cached
     * package is null but a package name is known, the package is looked up lazily by that name
     * and cached. When the name is the root name, or absent, the result stays null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        if( ___immediatePackage != null )
        { if( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName() ) )  { return null; }}
       else if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) { ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );}
        return ___immediatePackage;
    }

	/**
	 * With no immediate package, the M1 top-level package is returned. Otherwise the parent
	 * package's own outermost package is used whenever it is non-null.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		else
		{ 
			// The rp != null check is always true here, since null returned earlier. The equals
			// check stops the walk when the package has this object's mofId.
			if (rp != null && !rp.equals(this))
			{ 
				javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null)
					rp = rp_ ; 
			}
		}
		return rp;
	}

    public String refMofId()
    {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints( boolean deepVerify )
    {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints( this, deepVerify );
    }

    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository( com.sap.ip.mmr.IRepository repository )
    {
        ___repository = repository;
    }

//
// Methoden, die für java.lang.Object<BR>
// und auch für com.sap.ip.mmr.m1layer.IMMRObject erforderlich sind:
//
    public boolean equals ( java.lang.Object other )
    {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject)
        {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof java.lang.String)
        {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Hashing uses the mofId, the same key as equals. Changing it with set___MofId while the
     * object sits in a hash-based collection leaves it unreachable there.
     */
    public int hashCode ( )
    {
        return ___mofId.hashCode();
    }
    public boolean is___Changed()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    public boolean is___New()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }
    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }
    /**
     * The new state is merged with the current one by StateEnum.changeState rather than simply
     * assigned, so a call may not end in the requested state.
     */
    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }
    public  String get___GeneratorVersion()
    {
        return "1.1.1";
    }
    public void set___CreatedAt( String createdAt )
    {
        ___createdAt = createdAt;
    }
    public String get___CreatedAt()
    {
        return ___createdAt;
    }
    public void set___CreatedBy( String createdBy )
    {
        ___createdBy = createdBy;
    }
    public String get___CreatedBy()
    {
        return ___createdBy;
    }
    public void set___LastChangedAt( String lastChangedAt )
    {
        ___lastChangedAt = lastChangedAt;
    }
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }
    public void set___LastChangedBy( String lastChangedBy )
    {
        ___lastChangedBy = lastChangedBy;
    }
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}
    public void set___Release( String release )
    {
        ___release = release;
    }
    public String get___Release()
    {
        return ___release;
    }
    public void set___Deprecated( int deprecated )
    {
        ___deprecated = deprecated;
    }
    public int get___Deprecated()
    {
        return ___deprecated;
    }
    public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature )
    {
        ___composite = feature;
    }
    /**
     * Copies identity, package, audit fields and, when o is an Operation, its five attributes. The
     * composite is cleared rather than copied. State, instantiator and links are left untouched.
     */
    public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject o )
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
        if( o instanceof org.omg.cwm.objectmodel.behavioral.Operation )
        {
            __name = ( (org.omg.cwm.objectmodel.behavioral.Operation) o).getName();
            __visibility = ( (org.omg.cwm.objectmodel.behavioral.Operation) o).getVisibility();
            __ownerScope = ( (org.omg.cwm.objectmodel.behavioral.Operation) o).getOwnerScope();
            __isQuery = ( (org.omg.cwm.objectmodel.behavioral.Operation) o).isQuery();
            __isAbstract = ( (org.omg.cwm.objectmodel.behavioral.Operation) o).isAbstract();
        }
    }
    public String get___MofId()
    {
        return ___mofId;
    }
    public void set___MofId( String mofId )
    {
        ___mofId = mofId;
    }
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }
	public javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage ;
	}
    public void set___QualifiedName( String qualifiedName )
    {
        ___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * The M1 root package is stored as null, which keeps refImmediatePackage from ever returning
     * it.
     */
    public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage )
    {
        if( (immediatePackage == null) || ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
        {
            ___immediatePackage = null ;
        }
        else
        {
            ___immediatePackage = immediatePackage ;
        }
    }
   /**
    * Walks the instantiator chain from the nearest parent up to the top. Each new ancestor is
    * inserted at the front, so the list runs from outermost to nearest. For example, with parent A
    * and grandparent B, the list is [B, A]. The list is empty when there is no instantiator. A
    * cycle in the chain would loop forever.
    */
   public java.util.List get___ListOfInstantiators()
   {
      java.util.ArrayList list = new java.util.ArrayList(1);
      com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
      while (parent != null)
      {
          if (list.size() == 0)
          {
             list.add(parent);
          }
          else
          {
             list.add(0, parent);
          }
          parent = parent.get___Instantiator();
      }
      return list;
   }
   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
   {
      return ___instantiator;
   }
   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }
    public boolean throwsConstraintViolations() { return true; }

//
// Reflection
//	
    public void refSetValue( javax.jmi.reflect.RefObject feature, java.lang.Object value )
    {
        if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
        {
            this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }

    /**
     * Attribute features are assigned directly and mark the object as changed. Association
     * features go through the link getters and setters, and do not change the state here. An
     * unknown name throws InvalidCallException. A null Boolean for isQuery or isAbstract throws a
     * NullPointerException.
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object value)
    {
        if( featureName == null ) { throw new javax.jmi.reflect.InvalidNameException(featureName) ;}
       if( featureName.compareTo("name") == 0 ) { __name = (java.lang.String)value; set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
       else if( featureName.compareTo("visibility") == 0 ) { __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value; set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
       else if( featureName.compareTo("ownerScope") == 0 ) { __ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind)value; set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
       else if( featureName.compareTo("isQuery") == 0 ) { __isQuery = ((java.lang.Boolean)value).booleanValue(); set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}
       else if( featureName.compareTo("isAbstract") == 0 ) { __isAbstract = ((java.lang.Boolean)value).booleanValue(); set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );}

       else if( featureName.compareTo("clientDependency") == 0 ) { addToLinks(this.getClientDependency(), value); }
       else if( featureName.compareTo("constraint") == 0 ) { addToLinks(this.getConstraint(), value); }
       else if( featureName.compareTo("importer") == 0 ) { addToLinks(this.getImporter(), value); }
       else if( featureName.compareTo("namespace") == 0 ) { this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value); }
       else if( featureName.compareTo("owner") == 0 ) { this.setOwner((org.omg.cwm.objectmodel.core.Classifier) value); }
       else if (featureName.compareTo("parameter") == 0) { addToLinks(this.getParameter(), value); }
       else if( featureName.compareTo("method") == 0 ) { addToLinks(this.getMethod(), value); }

       else { throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");}
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        if( feature instanceof javax.jmi.model.ModelElement) { return this.refGetValue( ((javax.jmi.model.ModelElement)feature).getName());}else{ return null;}
    }
    /**
     * Boolean attributes are boxed on each call. An unknown name throws InvalidCallException, and
     * a null name throws InvalidNameException.
     */
    public java.lang.Object refGetValue( java.lang.String featureName )
    {
        if( featureName == null ) { throw new javax.jmi.reflect.InvalidNameException(featureName) ;};
       if( featureName.compareTo("name") == 0  ) return __name;
       else if( featureName.compareTo("visibility") == 0  ) return __visibility;
       else if( featureName.compareTo("ownerScope") == 0  ) return __ownerScope;
       else if( featureName.compareTo("isQuery") == 0  ) return new java.lang.Boolean( __isQuery );
       else if( featureName.compareTo("isAbstract") == 0  ) return new java.lang.Boolean( __isAbstract );

       else if( featureName.compareTo("clientDependency") == 0  ) return this.getClientDependency();
       else if( featureName.compareTo("constraint") == 0  ) return this.getConstraint();
       else if( featureName.compareTo("importer") == 0  ) return this.getImporter();
       else if( featureName.compareTo("namespace") == 0  ) return this.getNamespace();
       else if( featureName.compareTo("owner") == 0  ) return this.getOwner();
       else if (featureName.compareTo("parameter") == 0) return this.getParameter();
       else if( featureName.compareTo("method") == 0  ) return this.getMethod();

       else {throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");}
    }
    public java.lang.Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException
    {
        return null;
    }
    public java.lang.Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException
    {
        return null;
    }
    /**
     * First matches this object's qualified name against the encoded name of objType. When
     * considerSubtypes is set, it then searches the metaclass supertypes, comparing raw qualified
     * names. objType must be a MofClass, or the cast throws a ClassCastException.
     */
    public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes )
    {
        boolean flag = false ;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
    
        // check qualified name from this object with the qualified name of given objType
        flag = this.___qualifiedName.compareTo( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName() )) == 0 ;
    
        // if still not found, check the supertypes of this object's meta class if considerSubtypes is true
        if ((!flag) && considerSubtypes)
        {
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
            java.util.Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && (!flag) )
            {
                javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
                flag = flag || (mc.getQualifiedName() .equals( mcs.getQualifiedName() )) ;
            }
        } 
        return flag ;
    }

    /**
     * The class name is the text after the last '.' of the qualified name. For example,
     * "a.b.Operation" gives "Operation". A name with no dot is used whole.
     */
    public  javax.jmi.reflect.RefClass refClass()
    {
        javax.jmi.reflect.RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf( '.' );
        String name = ___qualifiedName.substring( n+1 );
        return p.refClass( name );
    }

//
// Links
//

    public javax.jmi.reflect.RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite()
    {
        return this;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Deletes the parameters first, then this object. Each parameter gets its own refDelete, and
     * then every link of each collected object, this one included, is removed from the repository.
     * The instance is taken out of its RefClass last, because refClass() needs the immediate
     * package and the qualified name to still resolve.
     */
    public void refDelete()
    {
        ___composite = null;

        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;

          c = (java.util.Collection)refGetValue( "parameter" );
          i = c.iterator();
          while (i.hasNext() ) 
          {
              ro = (javax.jmi.reflect.RefObject) i.next();
              // Null entries in the parameter collection are skipped, so only real objects are
              // deleted and unlinked.
              if (ro != null)   list.add( ro );
          }

        // This object is added last, so its own links are removed only after all parameter links
        // are gone.
        list.add( this );

        i = list.iterator();
        while (i.hasNext())
        {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if (ro != null)
            {
                // This object is not passed to refDelete again here, because that call would
                // recurse into this same method without end. Only its links are removed in this
                // loop.
                if (!ro.equals(this))
                {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // This step needs a non-null immediate package. With no package, or with the M1 root
        // package, refImmediatePackage returns null and refClass throws a NullPointerException.
        javax.jmi.reflect.RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
    }
    static java.lang.Class refBaseObjectClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError, so the failure surfaces while the class
     * is being initialized.
     */
    static java.lang.Class classForName(java.lang.String className) {
       try
       {
           return java.lang.Class.forName(className);
       }
       catch (java.lang.ClassNotFoundException e)
       {
               throw new java.lang.NoClassDefFoundError(e.getMessage());
       }
    }

}
