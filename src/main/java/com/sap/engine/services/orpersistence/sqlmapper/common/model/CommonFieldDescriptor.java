/*
 * Base description of a mapped field: the field's name, its owning bean's name, its columns and
 * the secondary tables it lives in, plus the logic that registers those tables with a
 * BeanRepresentation. tablesToAdd and both addTables variants share one test: a table counts only
 * when the representation holds it neither as a standard nor as an additional table. So
 * tablesToAdd, called first on the same representation, gives the number of aliases addTables will
 * consume. addTables, getTables and cloneAdditionalTables then create, list or copy those table
 * references, and toSubstring supplies the common part of the subclasses' toString output.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.FieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.TableAliasBuilder;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.TableAlias;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CommonFieldDescriptor implements FieldDescriptor {

  private static final Trace loc =
    PersistenceProviderImpl.createTrace(CommonFieldDescriptor.class);

  /**
   * Method names and parameter names handed to DevTrace.entering; each name array lines up by
   * position with the inputValues array its method builds.
   */
  private static final String tablesToAdd = "tablesToAdd";
  private static final String addTables = "addTables";
  private static final String cloneAdditionalTables = "cloneAdditionalTables";

  private static final String[] tablesToAddParms = {"beanRep"};
  private static final String[] addTablesParms = {"beanRep", "alias"};
  private static final String[] cloneAdditionalTablesParms = {"source", "target",
                                                              "aliasBuilder"};

  static final int SINGLE_PERSISTENT_FIELD       = 0;
  static final int RELATION_FIELD                = 1;
  static final int EMBEDDED_PERSISTENT_FIELD     = 2;

  private String fieldName;
  private String beanName;
  /**
   * The list-taking constructors store this as given, so it may be null or shared with the caller;
   * the single-column constructor installs an immutable list instead.
   */
  private List<ColumnDescriptor> columns;
  /**
   * Null only when the first constructor receives null; the other two constructors always replace
   * it with an immutable list, empty when no table is given. The methods below treat null as
   * having no secondary tables.
   */
  private List<SecondaryTableDescriptor> secondaryTables;

  CommonFieldDescriptor(String fieldName, String beanName,
                        List<ColumnDescriptor> columns,
                        List<SecondaryTableDescriptor> secondaryTables) {
    this.fieldName = fieldName;
    this.beanName = beanName;
    this.columns = columns;
    this.secondaryTables = secondaryTables;
  }

  CommonFieldDescriptor(String fieldName,
                        String beanName,
                        List<ColumnDescriptor> columns,
                        SecondaryTableDescriptor secondaryTable) {
    // The cast selects the List-taking constructor, since a bare null would match both the List
    // and the SecondaryTableDescriptor overloads; the field is overwritten right after.
    this(fieldName, beanName, columns, (ArrayList<SecondaryTableDescriptor>) null);
    if (secondaryTable != null) {
      this.secondaryTables = Collections.singletonList(secondaryTable);
    } else {
      this.secondaryTables = Collections.emptyList();
    }
  }

  CommonFieldDescriptor(String fieldName,
                        String beanName,
                        ColumnDescriptor column,
                        SecondaryTableDescriptor secondaryTable) {

    // Both casts steer the call to the first constructor, because a bare null also fits the
    // ColumnDescriptor and SecondaryTableDescriptor overloads; both fields are reassigned below.
    this(
        fieldName,
        beanName,
        (List<ColumnDescriptor>) null,
        (List<SecondaryTableDescriptor>) null);

    if (column != null) {
      this.columns = Collections.singletonList(column);
    } else {
      this.columns = Collections.emptyList();
    }

    if (secondaryTable != null) {
      this.secondaryTables = Collections.singletonList(secondaryTable);
    } else {
      this.secondaryTables = Collections.emptyList();
    }
  }

  public String getFieldName() {
    return fieldName;
  }

  public String getBeanName() {
    return beanName;
  }

  public List<ColumnDescriptor> getColumns() {
    return columns;
  }

  public List<SecondaryTableDescriptor> getSecondaryTables() {
    return secondaryTables;
  }

  /**
   * Counts the secondary tables the representation does not yet hold, either as a standard or as
   * an additional table. Example: secondary tables A, B, C, where A is standard and B is already
   * additional, gives 1. A null list gives 0.
   */
  public int tablesToAdd(BeanRepresentation beanRep) {
    if (loc.isPath()) {
      Object[] inputValues = {beanRep};
      DevTrace.entering(loc, tablesToAdd, tablesToAddParms, inputValues);
    }

    int numberOfTablesToAdd = 0;

    if (secondaryTables == null) return numberOfTablesToAdd;

    for (int i=0; i<secondaryTables.size(); i++) {
      if (beanRep.getStandardTable(secondaryTables.get(i).getTable()) == null &&
          beanRep.getAdditionalTable(secondaryTables.get(i).getTable()) == null) {
        ++numberOfTablesToAdd;
      }
    }

    DevTrace.exiting(loc, tablesToAdd, numberOfTablesToAdd);

    return numberOfTablesToAdd;
  }

  /**
   * Adds each secondary table still missing from beanRep, giving it the next unused alias in list
   * order, and returns the new references. With A standard and B, C missing, B takes alias[0] and
   * C takes alias[1]; surplus aliases are ignored. Throws if the bean names differ or the aliases
   * run out, and returns null rather than an empty list when there is no secondary-table list.
   */
  public List<AliasedTableReferenceImpl> addTables(BeanRepresentation beanRep,
                                                   String[] alias) throws SQLMappingException {
    if (loc.isPath()) {
      Object[] inputValues = {beanRep, alias};
      DevTrace.entering(loc, addTables, addTablesParms, inputValues);
    }

    // Basic check :

    if (!beanRep.getBeanName().equals(this.beanName)) {
      DevTrace.exitingWithException(loc, addTables);
      throw new SQLMappingException(
        "Bean type mismatch encountered.",
        "While adding up tables to a bean representation, the SQL mapper has " +
        "encountered a bean type mismatch between bean representation (" +
        beanRep.getBeanName() + ") and field descriptor (" + this.beanName + "). " +
        "This is an internal programming error within the" + " SQL mapper.",
        "CSM397"
      );
    }

    if (secondaryTables == null) return null;

    int alias_i = 0;

    List<AliasedTableReferenceImpl> tabList = new ArrayList<AliasedTableReferenceImpl>();

    for (int i=0; i<secondaryTables.size(); i++) {
      if (beanRep.getStandardTable(secondaryTables.get(i).getTable()) == null &&
          beanRep.getAdditionalTable(secondaryTables.get(i).getTable()) == null) {
        // alias_i reaches alias.length only when more tables are missing than aliases were
        // supplied. The check runs before indexing, so the overrun surfaces as a
        // SQLMappingException rather than an ArrayIndexOutOfBoundsException.
        if (alias_i == alias.length) {
          DevTrace.exitingWithException(loc, addTables);
          throw new SQLMappingException(
            "Array out of bounds within SQL mapper.",
            "SQL mapper : Alias out of bounds at " + alias_i + ". " +
            "This is an internal programming error within the SQL mapper.",
            "CSM379"
          );
        }

        // alias_i advances only for tables actually added, so a skipped table uses up no alias.
        tabList.add(beanRep.addTable(secondaryTables.get(i), alias[alias_i]));

        alias_i++;
      }
    }

    DevTrace.exiting(loc, addTables, tabList);

    return tabList;
  }

  /**
   * Same steps as the String[] variant, but hands prepared TableAlias objects to addTable; only
   * the error codes differ.
   */
  public List<AliasedTableReferenceImpl> addTables(BeanRepresentation beanRep,
                                                   TableAlias[] alias) throws SQLMappingException {
    if (loc.isPath()) {
      Object[] inputValues = {beanRep, alias};
      DevTrace.entering(loc, addTables, addTablesParms, inputValues);
    }

    // Basic check :

    if (!beanRep.getBeanName().equals(this.beanName)) {
      DevTrace.exitingWithException(loc, addTables);
      throw new SQLMappingException(
        "Bean type mismatch encountered.",
        "While adding up tables to a bean representation, the SQL mapper has " +
        "encountered a bean type mismatch between bean representation (" +
        beanRep.getBeanName() + ") and field descriptor (" + this.beanName + "). " +
        "This is an internal programming error within the" + " SQL mapper.",
        "CSM399"
      );
    }

    if (secondaryTables == null) return null;

    int alias_i = 0;

    List<AliasedTableReferenceImpl> tabList =
      new ArrayList<AliasedTableReferenceImpl>();

    for (int i=0; i<secondaryTables.size(); i++) {
      if (beanRep.getStandardTable(secondaryTables.get(i).getTable()) == null &&
          beanRep.getAdditionalTable(secondaryTables.get(i).getTable()) == null) {
        if (alias_i == alias.length) {
          DevTrace.exitingWithException(loc, addTables);
          throw new SQLMappingException(
            "Array out of bounds within SQL mapper.",
            "SQL mapper : Alias out of bounds at " + alias_i + ". " +
            "This is an internal programming error within the SQL mapper.",
            "CSM253"
          );
        }

        tabList.add(beanRep.addTable(secondaryTables.get(i), alias[alias_i]));

        alias_i++;
      }
    }

    DevTrace.exiting(loc, addTables, tabList);

    return tabList;
  }

  /**
   * Delegates entirely to the representation; this descriptor's own tables play no part in the
   * result.
   */
  public List<SearchCondition> getJoinConditions(BeanRepresentation beanRep,
                                                 AliasedTableReferenceImpl tableRef) {
    return beanRep.getJoinConditionsOfAdditionalTable(tableRef);
  }

  // Gets all tables belonging to the field which are not already part of
  // the backbone.

  public List<AliasedTableReferenceImpl> getTables(BeanRepresentation beanRep) {
    AliasedTableReferenceImpl tabRef;

    // A missing list gives null, while an empty list gives an empty result.
    if (secondaryTables == null) return null;

    List<AliasedTableReferenceImpl> tabList =
      new ArrayList<AliasedTableReferenceImpl>();

    for (int i=0; i<secondaryTables.size(); i++) {
      tabRef = beanRep.getStandardTable(secondaryTables.get(i).getTable());
      // Tables held as standard tables are left out; for every other secondary table the result
      // holds whatever getAdditionalTable returns, in list order.
      if (tabRef == null) {
        tabList.add(beanRep.getAdditionalTable(secondaryTables.get(i).getTable()));
      }
    }

    return tabList;
  }

  /**
   * Copies into target the additional-table references that source holds for this field's
   * secondary tables, each under a fresh alias that aliasBuilder builds from the old alias's id
   * and name. Tables that target already holds, and tables for which source has no additional
   * reference, are skipped.
   */
  public void cloneAdditionalTables(BeanRepresentation source,
                                    BeanRepresentation target,
                                    TableAliasBuilder aliasBuilder) throws SQLMappingException {
    if (loc.isPath()) {
      Object[] inputValues = {source, target, aliasBuilder};
      DevTrace.entering(loc, cloneAdditionalTables, cloneAdditionalTablesParms, inputValues);
    }

    // Basic checks :

    if (!source.getBeanName().equals(this.beanName)) {
      DevTrace.exitingWithException(loc, cloneAdditionalTables);
      throw new SQLMappingException(
        "Bean type mismatch encountered.",
        "While cloning additional table from bean representation, to bean " +
        "representation the SQL mapper has encountered a bean type mismatch " +
        "between source bean representation (" + source.getBeanName() + ") and field " +
        "descriptor (" + this.beanName + "). " +
        "This is an internal programming error within the" + " SQL mapper.",
        "CSM401"
      );
    }

    if (!target.getBeanName().equals(this.beanName)) {
      DevTrace.exitingWithException(loc, cloneAdditionalTables);
      throw new SQLMappingException(
        "Bean type mismatch encountered.",
        "While cloning additional table from bean representation, to bean " +
        "representation the SQL mapper has encountered a bean type mismatch " +
        "between target bean representation (" + target.getBeanName() + ") and field " +
        "descriptor (" + this.beanName + "). " +
        "This is an internal programming error within the" + " SQL mapper.",
        "CSM403"
      );
    }

    if (secondaryTables != null) {
      for (int ixTab=0; ixTab<secondaryTables.size(); ixTab++) {
        if (target.getStandardTable(secondaryTables.get(ixTab).getTable()) == null &&
            target.getAdditionalTable(secondaryTables.get(ixTab).getTable()) == null) {

          AliasedTableReferenceImpl tabRef =
            source.getAdditionalTable(secondaryTables.get(ixTab).getTable());

          // A table that source does not hold as an additional table, for instance one that is
          // standard there, is not copied.
          if (tabRef != null) {
            TableAlias oldTableAlias = tabRef.getAlias();

            TableAlias newTableAlias =
              aliasBuilder.createTableAlias(oldTableAlias.getId(),
                                            oldTableAlias.getAlias(),
                                            false);

            target.addTable(secondaryTables.get(ixTab), newTableAlias);
          }
        }
      }
    }

    DevTrace.exiting(loc, cloneAdditionalTables);
  }

  /**
   * Appends the shared part of a descriptor's text for the subclasses' toString. A null list
   * prints as null, and so does a null element; an empty list prints as '{  }' with two spaces.
   * For example, field f of bean B with no columns gives 'field = f, bean = B, columns = {  },
   * ...'.
   */
  public void toSubstring(StringBuilder strBuf) {
    strBuf.append("field = ");
    strBuf.append(fieldName);
    strBuf.append(", bean = ");
    strBuf.append(beanName);

    strBuf.append(", columns = ");
    if (columns == null) {
      strBuf.append("null");
    } else {
      strBuf.append("{ ");
      for (int i=0; i<columns.size(); i++) {
        if (i > 0) {
          strBuf.append(", ");
        }
        if (columns.get(i) == null) {
          strBuf.append("null");
        } else {
          strBuf.append(columns.get(i).toString());
        }
      }
      strBuf.append(" }");
    }

    strBuf.append(", secondary table = ");
    if (secondaryTables == null) {
      strBuf.append("null");
    } else {
      strBuf.append("{ ");
      for (int i=0; i<secondaryTables.size(); i++) {
        if (i > 0) {
          strBuf.append(", ");
        }
        if (secondaryTables.get(i) == null) {
          strBuf.append("null");
        } else {
          strBuf.append(secondaryTables.get(i).toString());
        }
      }
      strBuf.append(" }");
    }
  }
}
