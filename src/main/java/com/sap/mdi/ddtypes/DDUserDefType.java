package com.sap.mdi.ddtypes;

import com.sap.mw.jco.JCO;

import java.util.HashMap;

/**
* This abstract class is the superclass of all classes representing
* user-defined types.
*/
public abstract class DDUserDefType extends DDType {
    private String createDate = " ";
    private String createTime = " ";

    /**
     * Not used by any code here.
     */
    private static final HashMap userDefTypes
            = new HashMap();

    /**
    * The DDUserDefType constructor sets its factory to fact.
    */
    public DDUserDefType ( DDFactory fact ) {
        super ( fact );
    }

    /**
    * The DDUserDefType constructor sets its factory to fact and sets
    * its internal date and time according to the given x030l.
    */
    public DDUserDefType ( DDFactory fact, JCO.Record x030l ) {
        super ( fact );
        String crstamp = x030l.getString ( "CRSTAMP" );
        // CRSTAMP is read as YYYYMMDDhhmmss: "20240131235900" gives "31.01.2024" and "23:59:00". A
        // shorter stamp throws StringIndexOutOfBoundsException.
        this.createDate = new StringBuffer().append(crstamp.substring(6,8)).
                                      append(".").
                                      append(crstamp.substring(4,6)).
                                      append(".").
                                      append(crstamp.substring(0,4)).toString();
        this.createTime = new StringBuffer().append(crstamp.substring(8,10)).
                                      append(":").
                                      append(crstamp.substring(10,12)).
                                      append(":").
                                      append(crstamp.substring(12,14)).toString();
    }

    /**
    * Returns the date stamp in the form DD.MM.YYYY.
    */
    public String getDate () {
        return createDate;
    }

    /**
    * Returns the time stamp in the form hh:mm:ss.
    */
    public String getTime () {
        return createTime;
    }

    /**
     * Registers this type with the factory under its current name, so setName must have run first.
     */
    void save() {
        getFactory().saveUserDefType(getName(), this);
    }

    void save(String langu) {
        // Same as save(), for the given language.
        getFactory().saveUserDefType(getName(), this, langu);
    }
}
