/*
 * Resolves a CWM element node to the name parts of the column or table it refers to. It walks up
 * from the element through its owning table, schema and catalog. A column gives four parts
 * (catalog, schema, table, column) and a table gives three. Any other element type, or a null
 * element, raises a BIResourceException. Each part goes through quote, which returns it unchanged.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Map;

import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.objectmodel.core.Feature;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * Evaluate element node.
 */
class BIParseElementNode extends BIParseExpressionNode implements IBIParseExpressionNode {

  BIParseElementNode(Map symbolTable) throws BIResourceException
  {
    super(symbolTable);
  }
  
  public String[] evaluate(ElementNode node) throws BIResourceException {
    ModelElement element = node.getModelElement();
    // Column is tested before Table, so the type of the model element picks the branch.
    if (element instanceof Column) {
      Column column = (Column) element;
      String[] name = evaluateColumn(column);
      debug(name);
      return name;
    }
    else if (element instanceof Table) {
      Table table = (Table) element;
      String[] name = evaluateTable(table);
      debug(name);
      return name;
    }
    else {
        // The message key comes with the element's class as its only argument, or null when the
        // node has no element. The locale comes from the inherited connection info.
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1100", new Object[] {
                ( element == null ? null : element.getClass() )
        });
    }
  }

  private String[] evaluateColumn(Column column) throws BIResourceException {
    // The casts expect the column to be owned by a Table in a Schema in a Catalog. Any other owner
    // or namespace throws a ClassCastException.
    Table table = (Table) ((Feature) column).getOwner();
    Schema schema = (Schema) table.getNamespace();
    Catalog catalog = (Catalog) schema.getNamespace();
    return new String [] { quote(catalog.getName()),
                           quote(schema.getName()),
                           quote(table.getName()),
                           quote(column.getName()) };
  }

  private String[] evaluateTable(Table table) throws BIResourceException {
    Schema schema = (Schema) table.getNamespace();
    Catalog catalog = (Catalog) schema.getNamespace();
    return new String [] { quote(catalog.getName()), quote(schema.getName()), quote(table.getName()) };
  }

  private void debug(String[] name) {
  }

  /**
   * Joins the parts with dots, e.g. {"C","S","T"} gives "C.S.T". An empty array throws an
   * ArrayIndexOutOfBoundsException at the first element.
   */
  private String join(String[] name) {
    StringBuffer b = new StringBuffer(name[0]);
    for (int i = 1; i < name.length; i++) {
      b.append('.').append(name[i]);
    }
    return b.toString();
  }

  private String quote(String s) throws BIResourceException{
      return s;
  }
}
