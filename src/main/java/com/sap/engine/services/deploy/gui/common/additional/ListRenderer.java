/*
 * Renders each ListValues cell of a JList as a label whose icon is chosen from the item's type
 * code and whose text is the item's name. The icons are read once from ImageHolder's static fields
 * when the renderer is built, and one label instance is configured and handed back for every cell.
 * Colours come from the look-and-feel defaults in UIManager, depending only on whether the cell is
 * selected.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import com.sap.engine.services.deploy.gui.common.ImageHolder;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Cell Renderer for JList.
 */
public class ListRenderer extends JLabel implements ListCellRenderer {
    /**
     * Icon cache filled by initImages; each field matches one or more ListValues type codes in the
     * switch below.
     */
    private Icon secRole, secGroup, user, userGroup, sesBean, entityBean,
            dataRef, queueRef, topicRef, mailRef, connRef, URLRef, envEntry,
            resEnvRef, relation, localFindMethod, remoteFindMethod,
            referenceObject, compRef, jdbcOnject, dataSourceAliases;

    public ListRenderer() {
        // A JLabel is transparent by default, so without this the selection and text background
        // colours set per cell would not be painted.
        setOpaque(true);
        // Values are copied at construction, so reassigning an ImageHolder field afterwards does
        // not change this renderer's icons.
        initImages();
    }

    /**
     * Return a component that has been configured to display the specified value.
     *
     * @param list         The JList in question
     * @param value        The value returned by list.getModel().getElementAt(index)
     * @param index        The cells index
     * @param isSelected   True if the specified cells was selected
     * @param cellHasFocus True if the specified cell has the focus
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list element must be a ListValues; any other element throws ClassCastException and
        // a null element throws NullPointerException on the next line.
        ListValues info = (ListValues) value;

        switch (info.getType()) {
            case ListValues.SECROLE:
                setIcon(secRole);
                break;
            case ListValues.SECGROUP:
                setIcon(secGroup);
                break;
            case ListValues.USER:
                setIcon(user);
                break;
            case ListValues.USERGROUP:
                setIcon(userGroup);
                break;
            case ListValues.EBEANREF:
                setIcon(entityBean);
                break;
            case ListValues.SBEANREF:
                setIcon(sesBean);
                break;
            case ListValues.DATAREF:
                setIcon(dataRef);
                break;
            case ListValues.QUEUEREF:
                setIcon(queueRef);
                break;
            case ListValues.TOPICREF:
                setIcon(topicRef);
                break;
            case ListValues.MAILREF:
                setIcon(mailRef);
                break;
            case ListValues.CONNECTORREF:
                setIcon(connRef);
                break;
            case ListValues.URLREF:
                setIcon(URLRef);
                break;
            case ListValues.ENVENTRY:
                setIcon(envEntry);
                break;
            case ListValues.RES_ENV_REF:
                setIcon(resEnvRef);
                break;
            case ListValues.RELATIONS:
                setIcon(relation);
                break;
            case ListValues.REFERENCE_OBJECT:
                setIcon(referenceObject);
                break;
            case ListValues.COMP_REF:
                setIcon(compRef);
                break;
            case ListValues.JDBC_DESCRIPTOR:
                setIcon(jdbcOnject);
                break;
            case ListValues.DATA_SOURCE_ALIASES:
                setIcon(dataSourceAliases);
                break;
            case ListValues.LOCAL_FIND_METHOD:
                setIcon(localFindMethod);
                break;
            case ListValues.REMOTE_FIND_METHOD:
                setIcon(remoteFindMethod);
                break;
            // Type codes with no icon of their own, such as SECROLEREF, SERVICEREF,
            // SERVER_SEC_ROLE or PROPERTY, fall back to the security role icon.
            default:
                setIcon(secRole);
                break;
        }

        // The text is ListValues.toString, which is the item's name.
        setText(info.toString());
        // Unselected cells take their colours from the tree defaults rather than the list
        // defaults.
        setBackground(isSelected ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("Tree.textBackground"));
        setForeground(isSelected ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("Tree.textForeground"));

        // The same component is reused for every cell, so each property that differs between cells
        // must be set on every call, as the icon, text and colours are here.
        return this;
    }


    /**
     * Initialize images
     */
    private void initImages() {
        secRole = ImageHolder.aSecRoleIcon;
        secGroup = ImageHolder.aSecRoleGroup;
        user = ImageHolder.aUserIcon;
        userGroup = ImageHolder.aUserGroup;
        sesBean = ImageHolder.aSessionEJBRefIcon;
        entityBean = ImageHolder.anEntityEJBRefIcon;
        dataRef = ImageHolder.aDataSourceRefIcon;
        queueRef = ImageHolder.aQueueConnRefIcon;
        topicRef = ImageHolder.aTopicConnRefIcon;
        mailRef = ImageHolder.aMailSessionRefIcon;
        connRef = ImageHolder.aConnFactoryRefIcon;
        URLRef = ImageHolder.aURLRefIcon;
        envEntry = ImageHolder.aEnvironmentEntry;
        referenceObject = ImageHolder.refObjectIcon;
        jdbcOnject = ImageHolder.jdbcObjectIcon;
        dataSourceAliases = ImageHolder.dataSoutceAliases;
        resEnvRef = ImageHolder.aResEnvReference;
        relation = ImageHolder.aRelation;
        localFindMethod = ImageHolder.aLocalFindMethod;
        remoteFindMethod = ImageHolder.aRemoteFindMethod;
        compRef = ImageHolder.aCompReference;
    }
}
