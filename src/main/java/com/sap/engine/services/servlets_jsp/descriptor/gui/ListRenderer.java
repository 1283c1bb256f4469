/*
 * Renders each cell of a Swing list as a label with an icon and text, using icons loaded once from
 * ImageHolder when the renderer is built. For ListValues items the icon follows the item's own
 * type. For plain String items it follows one renderer-wide type set through setType, so one
 * instance serves one kind of string list. The same label is returned for every cell, so each call
 * reconfigures it.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.ImageHolder;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Render of the list.
 */
public class ListRenderer extends JLabel implements ListCellRenderer {

  /**
   * Codes given to setType to pick the icon for String cells; any other value, including the
   * initial 0, gets the servlet icon.
   */
  public static final byte WELCOME_PAGE = 1;
  public static final byte URL_PATTERN = 2;
  public static final byte HTTP_METHOD = 3;
  public static final byte DOMAIN = 4;

  /**
   * Shared by every String cell this instance renders; stays 0, and so takes the default branch,
   * until setType is called.
   */
  private byte type = 0;

  private Icon servlet;
  private Icon initParam;
  private Icon servletMapping;
  private Icon mimeMapping;
  private Icon tagLib;
  private Icon error;
  private Icon webResource;
  private Icon secConstr;
  private Icon roleName;
  private Icon login;
  private Icon welcomePage;
  private Icon urlPattern;
  private Icon httpMethod;
  private Icon domain;
  /*
 * variables for cookies config
 */
  private Icon cookie_app;
  private Icon cookie_session;

  public ListRenderer() {
    // A JLabel is transparent by default, so without this the per-cell background colors would not
    // be painted.
    setOpaque(true);
    initImages();
  }

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {

    // Values of any other class skip the icon, text and color updates, so the label keeps whatever
    // the previous cell set.
    if ((value instanceof ListValues) || (value instanceof String)) {
      /*
      * image icon will be set
      */
      if (value instanceof String) {
        // value is string and type is an usual type according to byte value.
        switch (type) {
          case WELCOME_PAGE :
            setIcon(welcomePage);
            break;
          case URL_PATTERN :
            setIcon(urlPattern);
            break;
          case HTTP_METHOD :
            setIcon(httpMethod);
            break;
          case DOMAIN :
            setIcon(domain);
            break;
          default :
            setIcon(servlet);
        }
      } else {
        ListValues info = (ListValues) value;
        switch (info.getType()) {
          // Servlet, filter and URL mapping items share the servlet icon; for example, a FILTER
          // item with type 10 lands here.
          case ListValues.SERVLET :
          case ListValues.FILTER :
          case ListValues.URL_MAPPING :
            setIcon(servlet);
            break;
          case ListValues.INITPARAM :
            setIcon(initParam);
            break;
          case ListValues.SERVLET_MAPPING :
            setIcon(servletMapping);
            break;
          case ListValues.MIME_MAPPING :
            setIcon(mimeMapping);
            break;
          case ListValues.TAG_LIB :
            setIcon(tagLib);
            break;
          case ListValues.ERROR_PAGE :
            setIcon(error);
            break;
          case ListValues.SEC_CONSTR :
            setIcon(secConstr);
            break;
          case ListValues.WEB_RESOURCE :
            setIcon(webResource);
            break;
          case ListValues.ROLE_NAME :
            setIcon(roleName);
            break;
          case ListValues.LOGIN_MODULE :
            setIcon(login);
            break;
          case ListValues.COOKIE_CONFIG_APP :
            setIcon(cookie_app);
            break;
          case ListValues.COOKIE_CONFIG_SESSION :
            setIcon(cookie_session);
            break;
          // Types with no icon of their own, such as FILTER_MAPPING (9), fall back to the servlet
          // icon.
          default :
            setIcon(servlet);
        }
      }

      /*
      * text will be set
      */
      setText(value.toString());

      // Selected rows take the list selection colors and other rows take the tree text colors,
      // both read from the current look and feel on each call.
      if (isSelected) {
        setBackground(UIManager.getColor("List.selectionBackground"));
        setForeground(UIManager.getColor("List.selectionForeground"));
      } else {
        setBackground(UIManager.getColor("Tree.textBackground"));
        setForeground(UIManager.getColor("Tree.textForeground"));
      }
    }
    return this;
  }

  /**
   * Called once from the constructor; later changes to the ImageHolder fields are not picked up.
   */
  private void initImages() {
    servlet = ImageHolder.aServletDescr;
    initParam = ImageHolder.anInitParam;
    servletMapping = ImageHolder.aServletMap;
    mimeMapping = ImageHolder.aMIMEMap;
    tagLib = ImageHolder.aTagIcon;
    error = ImageHolder.anErrorIcon;
    secConstr = ImageHolder.aSecConstrIcon;
    webResource = ImageHolder.aWebResourceIcon;
    roleName = ImageHolder.aRoleNameIcon;
    login = ImageHolder.login;
    welcomePage = ImageHolder.welcomePage;
    urlPattern = ImageHolder.urlPattern;
    httpMethod = ImageHolder.httpMethod;
    domain = ImageHolder.domain;
    cookie_app = ImageHolder.cookieApp;
    cookie_session = ImageHolder.cookieSession;
  }

  /**
   * Sets the type.
   */
  public void setType(byte _type) {
    // Only affects String cells painted after this call, so set it before the list repaints.
    type = _type;
  }

}
