package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
* This class represents a DDIC structure.
*/

public class DDStructure extends DDUserDefType {
    private String tabname = " ";
    private String tabclass = " ";
    private String textTableName = null;
    private String deliveryClass = null;
    private String description = null;
    private int numberOfFields = 0;
    private int structureLength = 0;
    private int numberOfKeyFields = 0;
    private int keyLength = 0;
    private String clidep = " ";
    private final List fieldsViaPos = new ArrayList();
    private final HashMap fieldsViaName = new HashMap();
    private DDFactory factory = null;
    private Locale locale = null;

    private byte mask00 = (byte)0x01;
    private byte mask01 = (byte)0x02;
    int flag3 = 0;

    /**
    * The constructor creates a new DDStructure from the given data.
    */
    public DDStructure (DDFactory factory, JCO.Record x030l, String tabclass,
                        JCO.Table dfiestab) {
        // The superclass constructor parses the x030l creation stamp, so x030l must carry a
        // CRSTAMP of at least 14 characters.
        super (factory, x030l);
        this.factory = factory;
        tabname = x030l.getString ("TABNAME");
        setName (tabname);
        this.tabclass = tabclass;

        // initialize structure information
        structureLength = x030l.getInt ("TABLEN");
        numberOfKeyFields = x030l.getInt ("KEYCNT");
        keyLength = x030l.getInt ("KEYLEN");

        int flagbyte = x030l.getInt("FLAGBYTE");
        flag3 = x030l.getInt("FLAG3");

        // Bit 0x02 of FLAGBYTE marks client dependence; isDeep tests the same mask against FLAG3
        // instead.
        if ((flagbyte & mask01) != 0)
            clidep = "X";

        int position=0;
        String lfieldname = " ";
        DDField first = null;
        DDField prev = null;

        // Check if append field exists
        ArrayList appendFields = getAppendFields();

        // initialize fields
        for(int i=0; i< dfiestab.getNumRows(); i++) {
            dfiestab.setRow(i);

            // Fields whose name contains a hyphen are skipped.
            String fieldname = ((JCO.Record) dfiestab).getString("FIELDNAME");
            // LFIELDNAME is read only when the function's DFIES_TAB declares it; otherwise the
            // short FIELDNAME serves as the lookup key.
            if (getFactory().tablesParameterFieldExists
                    ("DDIF_FIELDINFO_GET", "DFIES_TAB", "LFIELDNAME"))
                lfieldname = ((JCO.Record) dfiestab).getString("LFIELDNAME");
            else
                lfieldname = fieldname;

            // Rows whose name contains a hyphen are components of nested structures; they get no
            // position, so positions stay dense, e.g. rows A, B-X, C give A=1, C=2.
            if (-1 == lfieldname.indexOf("-"))
            {
                position++;
                DDField field = null;

                String inttype = ((JCO.Record) dfiestab).getString("INTTYPE");
                String ctrlstring = "uvhlmr";
                // Internal types u, v, h, l, m and r become plain DDField; every other type
                // becomes DDScalarField. An empty INTTYPE is found by indexOf, so it also gives
                // DDField.
                if(-1 == ctrlstring.indexOf(inttype))
                {
                    field = new DDScalarField (factory, x030l, dfiestab, position);
                }
                else
                {
                    field = new DDField (factory, x030l, dfiestab, position);
                }

                // Append membership is matched on FIELDNAME, while the name map below is keyed by
                // lfieldname.
                if ((appendFields != null) && (appendFields.contains(fieldname)))
                    field.setBelongsToAppend();

                field.setParent (this);
                // The head is the first kept field, so a leading row skipped for its hyphen does
                // not leave the structure without a child.
                if (first == null)
                    first = field;
                if (prev != null)
                    prev.setNext (field);
                prev = field;
                fieldsViaPos.add (field);
                // A duplicate lfieldname replaces the earlier entry here, while both stay in
                // fieldsViaPos.
                fieldsViaName.put (lfieldname, field);
            }
        }
        setChild (first);
        // Counts only the kept fields, which is the upper bound getField(int) checks.
        this.numberOfFields = position;
    }

    /**
    * Returns the tabclass.
    */
    public String getTabclass () {
        return tabclass;
    }

     /**
    * Returns whether a structure contains nested structures.
    */
    public boolean isNested() {

        if ((flag3 & mask00) != 0)
            return true;
        else
            return false;
    }

    /**
    * Returns whether a structure contains a deep field.
    */
    public boolean isDeep() {

        if ((flag3 & mask01) != 0)
            return true;
        else
            return false;
    }

    /** Returns the DDField with given position.
    * @param       i       Position.
    * @return      The <code>DDField</code> with position i.
    */
    public DDField getField (int i) {
        // Positions are 1-based; 0, negatives and values above the field count give null.
        if (i <= 0) return null;
        if (i <= numberOfFields)
            return (DDField) fieldsViaPos.get(i-1);
        else return null;
    }

    /**
    * Returns the DDField with given name.
    */
    public DDField getField (String fieldname) {
        return (DDField) fieldsViaName.get (fieldname);
    }

    /**
    * Returns the number of fields.
    */
    public int getNumberOfFields() {
        return numberOfFields;
    }

    /**
    * Returns the length of the table.
    */
    public int getStructureLength () {
        return structureLength;
    }

    /**
    * Returns the number of all key fields.
    */
    public int getNumberOfKeyFields () {
        return numberOfKeyFields;
    }

    /**
    * Returns the length of all key fields together.
    */
    public int getKeyLength () {
        return keyLength;
    }

    /**
    * Returns true, if the table is client-dependent, and false otherwise.
    */
    public boolean isClientDependent () {
        return (0 == clidep.compareToIgnoreCase ("X"));
    }

    /**
    * Returns the name of the structure's texttable, if the text table exists.
    * If it does not exist, <code>null</code> is returned.
    */
    public String getTextTableName () {
        // A found name is cached; a null result is not, so each later call queries the system
        // again.
        if (textTableName != null)
            return textTableName;
        JCO.Function f = getFactory().getFunction("TABLE_GET_TEXTTABLE");
        try {
            JCO.ParameterList input = f.getImportParameterList();
            input.setValue (getName(), "CHECKTABLE");
            String[] exceptions = new String[1];
            exceptions[0] = "TABLE_NOT_FOUND";
            // TABLE_NOT_FOUND is handled as an expected result and reported as null.
            if (!getFactory().execute (f, exceptions)) {
                return null;
            }
            JCO.ParameterList result = f.getExportParameterList();
            textTableName = result.getString ("TABNAME");
        }
        catch (Exception e) {
        }
        return textTableName;
    }

    /**
    * Returns the table's delivery class.
    */
    public String getDeliveryClass () {
        // Both values come from one call; if it fails they stay null and the call repeats next
        // time.
        if (deliveryClass == null)
            setDeliveryClassAndDescription();
        return deliveryClass;
    }

    /**
    * Returns the table's description.
    */
    public String getDescription () {
        if (description == null)
            setDeliveryClassAndDescription();
        return description;
    }

    /**
    * Sets the table's description and delivery class.
    */
    private void setDeliveryClassAndDescription () {
        JCO.Function f = getFactory().getFunction("RPY_TABLE_SELECT");
        if (f == null)
            return;

        // set input parameters
        JCO.ParameterList input = f.getImportParameterList();
        input.setValue (getName(), "TABLE_NAME");
        // "A" requests the active version in the client's logon language.
        input.setValue ("A", "ACTIVATION_TYPE");
        input.setValue (getFactory().getClient().getLanguage(), "LANGUAGE");

        // execute function
        if (!getFactory().execute (f))
            return;

        // get output parameters
        JCO.ParameterList output = f.getTableParameterList();
        JCO.Table output_tab = output.getTable("TABL_INF_TAB");
        // Only the table's current row, the first after the call, is read.
        JCO.Record output_wa = output_tab;
        this.description = output_wa.getString("SHORTTEXT");
        this.deliveryClass = output_wa.getString("DELIVERYCL");
    }

    /**
    * Returns the names of the fields appended to the structure.
    */
    public ArrayList getAppendFields() {

        ArrayList appendFields = new ArrayList();

        JCO.Function f = factory.getFunction("DD_GET_FIELD_INFO");
        // Returns null, not an empty list, when the function is unavailable, raises one of the
        // listed exceptions or yields no rows; callers must test for null.
        if (f == null)
            return null;

        // set input parameters
        JCO.ParameterList input = f.getImportParameterList();
        input.setValue (tabname, "STRUCNAME");

        // execute function
        String[] exceptions = { "FIELD_NOT_FOUND", "NO_APPEND" };
        if (!factory.execute (f, exceptions))
            return null;

        // get output parameters
        JCO.ParameterList output = f.getTableParameterList();
        JCO.Table infotab  = output.getTable("FIELDINFO");
        if (infotab.getNumRows() == 0)
            return null;

        for (int i = 0; i < infotab.getNumRows(); i++) {
            infotab.setRow(i);

            String toappend = "";
            try {
                // Older and newer function versions name this flag column differently; the
                // fallback reads BELONGSTOAPPEND when TOAPPEND does not exist.
                toappend = ((JCO.Record) infotab).getString ("TOAPPEND");
            }
            catch (Exception e) {
                toappend = ((JCO.Record) infotab).getString ("BELONGSTOAPPEND");
            }
            // Only rows flagged "X", in any case, count as append fields.
            if (toappend.equalsIgnoreCase ("X"))
                appendFields.add (((JCO.Record) infotab).getString ("NAME"));
        }
        return appendFields;
    }
}
