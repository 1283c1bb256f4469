package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * A schema: its top level components, by kind and by qualified name.
 */
public interface Schema extends Base {

  ComplexTypeDefinition getURTypeDefinition();

  SimpleTypeDefinition getSimpleURTypeDefinition();

  void getTopLevelComponents(Vector v);

  TypeDefinitionBase getTopLevelTypeDefinition(String uri, String name);

  AttributeDeclaration getTopLevelAttributeDeclaration(String uri, String name);

  ElementDeclaration getTopLevelElementDeclaration(String uri, String name);

  AttributeGroupDefinition getTopLevelAttributeGroupDefinition(String uri, String name);

  ModelGroupDefinition getTopLevelModelGroupDefinition(String uri, String name);

  NotationDeclaration getTopLevelNotationDeclaration(String uri, String name);

  Base getTopLevelComponent(String targetNamespace, String name, int category);

  void getTopLevelTypeDefinitions(Vector list);

  void getTopLevelAttributeDeclarations(Vector list);

  void getTopLevelElementDeclarations(Vector list);

  void getTopLevelAttributeGroupDefinitions(Vector list);

  void getTopLevelModelGroupDefinitions(Vector list);

  void getTopLevelNotationDeclarations(Vector list);

  TypeDefinitionBase[] getTopLevelTypeDefinitionsArray();

  AttributeDeclaration[] getTopLevelAttributeDeclarationsArray();

  ElementDeclaration[] getTopLevelElementDeclarationsArray();

  AttributeGroupDefinition[] getTopLevelAttributeGroupDefinitionsArray();

  ModelGroupDefinition[] getTopLevelModelGroupDefinitionsArray();

  NotationDeclaration[] getTopLevelNotationDeclarationsArray();

  void getAllComponents(Vector list);

  SchemaInfo[] getSchemaInfos();

}
