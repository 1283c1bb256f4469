/*
 * Builds the BaseList for a connection type: 1 gives a JcoBaseList, 2 an XmlBaseList. Any other
 * value throws a RuntimeException, so null is never returned.
 */
package com.sap.aii.proxy.framework.core;

public class BaseListFactory
{
    public static BaseList createNewBaseList(XsdlElementProperties properties, final int connectionType)
    {
        BaseList baseList = null;

        switch (connectionType)
        {
            case 1 :
                baseList = new JcoBaseList(properties);
                break;
            case 2 :
                baseList = new XmlBaseList(properties);
                break;
            default :
                throw new RuntimeException(
                    "Impl of BaseList missing");
        }

        return baseList;
    }
}
