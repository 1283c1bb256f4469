package com.sap.engine.lib.schema.components.impl;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.lib.schema.components.impl.structures.AnnotationImpl;
import com.sap.engine.lib.schema.components.impl.structures.AttributeDeclarationImpl;
import com.sap.engine.lib.schema.components.impl.structures.AttributeGroupDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.AttributeUseImpl;
import com.sap.engine.lib.schema.components.impl.structures.BaseImpl;
import com.sap.engine.lib.schema.components.impl.structures.ComplexTypeDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.ElementDeclarationImpl;
import com.sap.engine.lib.schema.components.impl.structures.FacetImpl;
import com.sap.engine.lib.schema.components.impl.structures.IdentityConstraintDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.ModelGroupDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.ModelGroupImpl;
import com.sap.engine.lib.schema.components.impl.structures.NotationDeclarationImpl;
import com.sap.engine.lib.schema.components.impl.structures.ParticleImpl;
import com.sap.engine.lib.schema.components.impl.structures.SimpleTypeDefinitionImpl;
import com.sap.engine.lib.schema.components.impl.structures.WildcardImpl;
import com.sap.engine.lib.schema.exception.SchemaComponentException;
import com.sap.engine.lib.schema.util.Tools;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class contains static factory methods used to create new instances of 
 * base structures. 
 * Those structures aren't loaded from the responsible resource like DOM node
 * or XML node. Their initialization appears to be "on demand"
 *
 */
public class SchemaStructuresFactory implements Constants {

  /**
   * Create new base component.
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @param type
   * @throws SchemaComponentException
   */
  public static BaseImpl createBase(Node associatedNode, BaseInfo baseInfo, int type) throws SchemaComponentException {
    // Returns null for a type code that is not handled below.
    BaseImpl base = null;
    switch (type) {
      // annotation
      case 15:
        base = new AnnotationImpl(associatedNode, baseInfo);
      break;
      // attribute declaration
      case 4:
        // A ref attribute reuses the existing top level component, and a new one is built only
        // when no ref is present or it resolves to null.
        base = getRefferedBase(associatedNode, baseInfo, type);
        if (base == null) {
          base = new AttributeDeclarationImpl(associatedNode, baseInfo);
        }
      break;
      // attribute group definition
      case 5:
        base = getRefferedBase(associatedNode, baseInfo, type);
        if (base == null) {
          base = new AttributeGroupDefinitionImpl(associatedNode, baseInfo);
        }
      break;
      // attribute use
      case 6:
        base = new AttributeUseImpl(associatedNode, baseInfo);
      break;
      // complex type definition
      case 1:
        base = new ComplexTypeDefinitionImpl(associatedNode, baseInfo);
      break;
      // element declaration
      case 3:
        base = getRefferedBase(associatedNode, baseInfo, type);
        if (base == null) {
          base = new ElementDeclarationImpl(associatedNode, baseInfo);
        }
      break;
      // identity constraint definition
      case 13:
        base = new IdentityConstraintDefinitionImpl(associatedNode, baseInfo);
      break;
      // facet
      case 11:
        base = new FacetImpl(associatedNode, baseInfo);
      break;
      // model group
      case 7:
        base = new ModelGroupImpl(associatedNode, baseInfo);
      break;
      // model group definition
      case 8:
        base = getRefferedBase(associatedNode, baseInfo, type);
        if (base == null) {
          base = new ModelGroupDefinitionImpl(associatedNode, baseInfo);
        }
      break;
      // notation declaration
      case 14:
        // Notations, unlike the other named kinds, are never resolved through ref.
        base = new NotationDeclarationImpl(associatedNode, baseInfo);
      break;
      // particle
      case 9:
        base = new ParticleImpl(associatedNode, baseInfo);
      break;
      // simple type definition
      case 2:
        base = new SimpleTypeDefinitionImpl(associatedNode, baseInfo);
      break;
      // wildcard
      case 10:
        base = new WildcardImpl(associatedNode, baseInfo);
      break;
    }

    return base;
  }

  /**
   * Creates new instance of annotation structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of annotation created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static AnnotationImpl createAnnotation(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    // Each typed factory casts the result of createBase, which is safe only while its code maps to
    // that class in the switch.
    return (AnnotationImpl) createBase(associatedNode, baseInfo, 15);
  }

  /**
   * Creates new instance of attribute declaration structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of attribute declaration created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static AttributeDeclarationImpl createAttributeDeclaration(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (AttributeDeclarationImpl) createBase(associatedNode, baseInfo, 4);
  }

  /**
   * Creates new instance of attribute group definition structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of attribute group definition created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static AttributeGroupDefinitionImpl createAttributeGroupDefinition(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (AttributeGroupDefinitionImpl) createBase(associatedNode, baseInfo, 5);
  }

  /**
   * Creates new instance of attribute use structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of attribute use created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static AttributeUseImpl createAttributeUse(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (AttributeUseImpl) createBase(associatedNode, baseInfo, 6);
  }

  /**
   * Creates new instance of complex type definition structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of complex type definition created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static ComplexTypeDefinitionImpl createComplexTypeDefinition(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (ComplexTypeDefinitionImpl) createBase(associatedNode, baseInfo, 1);
  }

  /**
   * Creates new instance of element declaration structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of element declaration created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static ElementDeclarationImpl createElementDeclaration(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (ElementDeclarationImpl) createBase(associatedNode, baseInfo, 3);
  }

  /**
   * Creates new instance of identity constraint definition structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of identity constraint definition created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static IdentityConstraintDefinitionImpl createIdentityConstraintDefinition(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (IdentityConstraintDefinitionImpl) createBase(associatedNode, baseInfo, 13);
  }

  /**
   * Creates new instance of facet structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of facet created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static FacetImpl createFacet(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (FacetImpl) createBase(associatedNode, baseInfo, 11);
  }

  /**
   * Creates new instance of model group structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of model group created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static ModelGroupImpl createModelGroup(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (ModelGroupImpl) createBase(associatedNode, baseInfo, 7);
  }

  /**
   * Creates new instance of model group definition structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of model group definition created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static ModelGroupDefinitionImpl createModelGroupDefinition(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (ModelGroupDefinitionImpl) createBase(associatedNode, baseInfo, 8);
  }

  /**
   * Creates new instance of notation declaration structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of notation declaration created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static NotationDeclarationImpl createNotationDeclaration(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (NotationDeclarationImpl) createBase(associatedNode, baseInfo, 14);
  }

  /**
   * Creates new instance of particle structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of particle created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static ParticleImpl createParticle(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (ParticleImpl) createBase(associatedNode, baseInfo, 9);
  }

  /**
   * Creates new instance of simple type definition structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of simple type definition created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static SimpleTypeDefinitionImpl createSimpleTypeDefinition(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (SimpleTypeDefinitionImpl) createBase(associatedNode, baseInfo, 2);
  }

  /**
   * Creates new instance of wildcard structure. 
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @return instance of wildcard created on the base of associatedNode and baseInfo
   * @throws SchemaComponentException
   */
  public static WildcardImpl createWildcard(Node associatedNode, BaseInfo baseInfo) throws SchemaComponentException {
    return (WildcardImpl) createBase(associatedNode, baseInfo, 10);
  }

  /**
   * Search for referenced base of specific associatedNode that is about to be declared.
   * 
   * @param associatedNode - node that is about to be loaded
   * @param baseInfo
   * @param type
   * @return referenced base if such exists, null otherwise
   * @throws SchemaComponentException
   */
  private static BaseImpl getRefferedBase(Node associatedNode, BaseInfo baseInfo, int type) throws SchemaComponentException {
    // The cast assumes the node is an element, as referable declarations always are.
    Element associatedElement = (Element) associatedNode;
    Attr refAttrib = associatedElement.getAttributeNode("ref");
    if (refAttrib != null) {
      return Tools.getTopLevelBase(baseInfo.getSchema(), baseInfo.getLoader(), associatedNode, refAttrib.getValue(), type, baseInfo.getLocation());
    }
    return null;
  }

  public static void loadBase(BaseImpl base) throws SchemaComponentException {
    // The loading flag guards against re-entry, so a recursive reference to a base still loading
    // returns at once instead of recursing forever.
    if (!(base.isLoaded() || base.isLoading())) {
      base.setLoading(true);
      // If load throws, loading stays true and loaded stays false, so the base is never retried.
      base.load();
      base.setLoading(false);
      base.setLoaded(true);
      // Called only after a load has fully succeeded, and only once per base.
      base.destroy();
    }
  }

}
