package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

/**
* This class represents a DDIC tabletype.
*
*/
public class DDTabletype extends DDUserDefType {
    private String linetypeName = " ";
    private String rowkind = " ";
    private int typelen = 0;
    private String mac = " ";
    private String f4available = " ";
    private String description = null;

    /**
    * The constructor creates a new DDTabletype from the data in parameter dfies.
    * The parameter dfies is the result of function module DDIF_FIELDINFO_GET for
    * the tabletype. The parameter x030l is the result of function module
    * DDIF_FIELDINFO_GET for the underlying linetype.
    */
    public DDTabletype ( DDFactory fact, JCO.Record dfies, JCO.Record x030l ) {
        super ( fact, x030l );
        setName ( dfies.getString("TABNAME") );

        // create access descriptor
        rowkind = x030l.getString ( "BUFSTATE" );
        dfies.getString("DATATYPE");
		
        // BUFSTATE of x030l acts as the row kind: "R" is a reference line type, empty is a
        // built-in type, anything else a named line type resolved later by name.
        if ( 0 == rowkind.compareToIgnoreCase("R") ) {
            // get datatype
            linetypeName = x030l.getString ( "REFNAME" );
            DDReferenceType refdef = new DDReferenceType ( fact, dfies,
                                                           linetypeName );
            this.setChild ( refdef );
            refdef.setParent ( this );
        } else
            if ( 0 == rowkind.length() ) {
                // A built-in line type is described from dfies alone, so linetypeName stays " ".
                DDBuiltInType bitype = new DDBuiltInType ( dfies );
                this.setChild ( bitype );
                bitype.setParent ( this );
            } else {
                    // get datatype
                    linetypeName = dfies.getString("ROLLNAME");
                    // Only this branch fills typelen, mac and f4available; the other kinds keep
                    // their defaults, so the hasSearchhelp and hasF4 calls give false.
                    this.setChildName ( linetypeName );
                    typelen = x030l.getInt ( "TABLEN" );
                    mac = dfies.getString ( "MAC" );
                    f4available = dfies.getString ( "F4AVAILABL" );
                }
    }

    /**
    * Returns the linetype of a tabletype in the form of a class name.
    */
    public String getLinetype () {
        // Comparisons ignore case; any kind not listed, including empty, maps to DDBuiltInType.
        if ( 0 == rowkind.compareToIgnoreCase("S") )
            return "DDStructure";

        if ( 0 == rowkind.compareToIgnoreCase("L") )
            return "DDTabletype";

        if ( 0 == rowkind.compareToIgnoreCase("E") )
            return "DDDataelement";

        if ( 0 == rowkind.compareToIgnoreCase ("R") )
            return "DDReferenceType";
        else
            return "DDBuiltInType";
    }

    /**
    * Returns whether or not the linetype is a reference type.
    */
    public boolean hasReference() {
        if ( 0 == rowkind.compareToIgnoreCase ("R") ) {
            return true;
        }
        else
            return false;
    }

    /**
    * Returns the name of the linetype, or " " for a built-in linetype.
    */
    public String getLinetypeName() {
        return linetypeName;
    }

    /**
    * Returns the length of the linetype, if the linetype has reference
    * to a data element.
    */
    public int getTypelen () {
        return typelen;
    }

    /**
    * Returns <code>true</code>, if the search help is active,
    * and <code>false</code> otherwise.
    */
    public boolean hasSearchhelp () {
        // Search help is read from the MAC flag and F4 from F4AVAILABL, the opposite of what the
        // Javadoc texts say.
        return mac.equalsIgnoreCase ("X");
    }

    /**
    * Returns <code>true</code>, if the match code is active,
    * and <code>false</code> otherwise.
    */
    public boolean hasF4 () {
        return f4available.equalsIgnoreCase ("X");
    }

    /**
      *      Returns the table type's description.
      */

    public String getDescription() {
        if(description != null)
            return description;

        // Failure returns " " and is not cached, so the next call retries.
        JCO.Function f = getFactory().getFunction("MDI_TTYP_INFO_GET");

        if(f == null)
            return " ";

        ( (JCO.Record) f.getImportParameterList()).setValue(getName(), "TTYP_NAME");

        // GET_STATE selects the active header only ("A"); key fields and further parts are not
        // requested.
        JCO.Structure getState = ((JCO.Record)f.getImportParameterList()).getStructure("GET_STATE");

        ((JCO.Record) getState).setValue("A", "TTYP");
        ((JCO.Record) getState).setValue(" ", "TTHD");
        ((JCO.Record) getState).setValue(" ", "TTKF");

        ((JCO.Record) f.getImportParameterList()).setValue(getFactory().getClient().getLanguage(), "LANGU");
        ((JCO.Record) f.getImportParameterList()).setValue("X", "WITHTEXT");

        if (!getFactory().execute(f))
            return " ";

        JCO.ParameterList paraList = f.getExportParameterList();

        JCO.Record dd40v_wa = (JCO.Record) paraList.getStructure("DD40V_WA_A");

        // Cached only after a successful call.
        description = dd40v_wa.getString("DDTEXT");

        return description;
    }
}
