/*
 * Builds the parts of the registry client's web pages from the HTML component library: text views,
 * buttons, input fields, paged tables, tabs of editable tables with add and remove buttons,
 * page-navigation links and the page document. Subclasses pass in a page context when constructed,
 * and must call initProperties before any builder that reads labels from the messages bundle. The
 * shared displayOnly flag switches the instance builders to read-only tables with no selection and
 * no editing buttons. Each tab is rebuilt on every request, and it copies row selection from the
 * table with the same ID that the page context still holds, so a selection survives the round
 * trip.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.LanguageRenderer;
import com.sap.engine.services.webservices.tools.uddiclient.LinkRenderer;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.torberel.htmlb.Button;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Container;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.GridLayoutCell;
import com.torberel.htmlb.Group;
import com.torberel.htmlb.Image;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.Link;
import com.torberel.htmlb.MessageBar;
import com.torberel.htmlb.TextView;
import com.torberel.htmlb.enum_.CellHAlign;
import com.torberel.htmlb.enum_.MessageType;
import com.torberel.htmlb.enum_.TableColumnType;
import com.torberel.htmlb.enum_.TableNavigationMode;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.enum_.TextViewDesign;
import com.torberel.htmlb.enum_.TextViewLayout;
import com.torberel.htmlb.event.Event;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.table.DefaultTableViewModel;
import com.torberel.htmlb.table.TableColumn;
import com.torberel.htmlb.table.TableView;
import com.torberel.htmlb.table.TableViewModel;
import com.torberel.htmlb.type.DataString;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServlet;

/**
 * Base for page viewers; static helpers need no instance, while the tab builders use the page
 * context, the messages bundle and the displayOnly flag.
 */
public abstract class Viewer {

  /**
   * Rows per table page for every table made by getTable; navigation is by page, so a table of 12
   * rows shows pages of 5, 5 and 2.
   */
  public static final int VISIBLE_ROW_COUNT = 5;

  /**
   * Stores the context and servlet only; messages stays null until initProperties runs.
   */
  protected Viewer( IPageContext myContext, HttpServlet processingServlet ) {
    this.myContext = myContext;
    this.processingServlet = processingServlet;
  }

  /**
   * Chooses the bundle locale from the session attribute SESSION_LANGUAGE, or English when it is
   * absent. ResourceBundle falls back to the base bundle for unknown languages and throws
   * MissingResourceException when no bundle of that name exists.
   */
  protected void initProperties( String propertyFile ) {
    String language;
    if( myContext.getAttribute( "SESSION_LANGUAGE" ) != null ) {
      language = myContext.getAttribute( "SESSION_LANGUAGE" ).toString();
    } else {
      language = "en";
    }
    // Only the language part is used, so a value such as "de" gives a locale with an empty
    // country.
    Locale currentLocale = new Locale( language, "" );
    messages = ResourceBundle.getBundle( propertyFile, currentLocale );
  }

  /**
   * Replaces each plain space with a non-breaking-space entity so labels do not wrap inside a
   * cell; "Key Name" becomes "Key&nbsp;Name". Other characters are copied unchanged, and a null
   * text throws NullPointerException.
   */
  public static String getNBString( String text ) {
    StringBuffer buf = new StringBuffer();
    for( int i = 0; i < text.length(); i++ ) {
      char c = text.charAt( i );
      if( c == ' ' ) {
        buf.append( "&nbsp;" );//$JL-I18N$
      } else {
        buf.append( c );
      }
    }
    return buf.toString();
  }

  /**
   * Encoding is turned off so the entities reach the page as markup; the rest of the text is
   * emitted as given too.
   */
  public static TextView getTextView( String text ) {
    TextView tv = new TextView( getNBString( text ) );
    tv.setEncode( false );
    return tv;
  }

  /**
   * Same raw text view, but styled as a header and laid out as its own block.
   */
  public static TextView getHeader( String text ) {
    TextView tv = getTextView( text );
    tv.setDesign( TextViewDesign.HEADER1 );
    tv.setLayout( TextViewLayout.BLOCK );
    return tv;
  }

  public static Group getGroup( String groupTitle ) {
    Group group = new Group();
    group.setTitle( groupTitle );
    return group;
  }

  /**
   * The layout is attached to the parent here, so callers only fill it with cells.
   */
  public static GridLayout getLayout( Container parent ) {
    GridLayout layout = new GridLayout();
    layout.setCellPadding( 5 );
    parent.addComponent( layout );
    return layout;
  }

  /**
   * Wraps text as a value that the component renders without encoding.
   */
  public static DataString getDataString( String text ) {
    DataString dataString = new DataString( text );
    dataString.setEncode( false );
    return dataString;
  }

  /**
   * A null old value leaves the field empty rather than setting it to an empty DataString.
   */
  public InputField getField( String id, String oldValue, boolean required ) {
    InputField input = new InputField( id );
    input.setRequired( required );
    if( oldValue != null ) {
      input.setValue( getDataString( oldValue ) );
    }
    return input;
  }

  /**
   * The caption is emitted unencoded, so captions may carry entities, as getNBString text does.
   */
  public static Button getButton( String id, String text, String onClick ) {
    Button button = new Button( id, text );
    button.setEncode( false );
    button.setOnClick( onClick );
    return button;
  }

  /**
   * Builds a paged table over a Vector of row Vectors. The library numbers columns from 1, so
   * widths[i] applies to column i+1 and widths must not have more entries than there are columns.
   * Cell contents are encoded but header cells are not, so header labels may hold entities.
   */
  public static TableView getTable( Vector data, Vector columnNames, String tableID, String emptyTableText, TableSelectionMode selectionMode, String navigationEvent, String[] widths ) {
    TableViewModel tableViewModel = new DefaultTableViewModel( data, columnNames );
    TableView table = new TableView( tableID, tableViewModel );
    table.setEmptyTableText( emptyTableText );
    table.setVisibleRowCount( VISIBLE_ROW_COUNT );
    table.setNavigationMode( TableNavigationMode.BYPAGE );
    table.setSelectionMode( selectionMode );
    table.setFillUpEmptyRows( false );
    table.setOnNavigate( navigationEvent );
    table.setWidth( "100%" );
    for( int i = 0; i < widths.length; i++ ) {
      TableColumn column = table.getColumn( i + 1 );
      column.setWidth( widths[ i ] );
      column.setEncode( true );
      column.setEncodeHeaderCell( false );
    }
    // Columns whose cell in the first row is a Link are rendered by LinkRenderer; an empty table
    // keeps the default column types, so no renderer is set.
    if( data.size() > 0 ) {
      Vector line = (Vector)( data.elementAt( 0 ) );
      for( int i = 0; i < line.size(); i++ ) {
        if( line.elementAt( i ) instanceof Link ) {
          table.getColumn( i + 1 ).setType( TableColumnType.USER );
          table.setUserTypeCellRenderer( new LinkRenderer( data ) );
        }
      }
      return table;
    }
    return table;
  }

  /**
   * Shorthand that builds the language-string tab without new and remove buttons.
   */
  public GridLayout getLanguageStringTab( String secondColumnNameProperty, String emptyTableTextProperty, String tableID, LanguageString[] strings, TableSelectionMode selectionMode, String processorAction, boolean setVisibleRow, int visibleRow ) {
    return getLanguageStringTab( secondColumnNameProperty, emptyTableTextProperty, null, null, tableID, null, null, strings, selectionMode, processorAction, setVisibleRow, visibleRow );
  }

  /**
   * Lays out a two-column table of language codes and texts, with its column header read from the
   * bundle, in row 1 spanning two cells. When editable, the language column is drawn by
   * LanguageRenderer and the text column is an input column.
   */
  public GridLayout getLanguageStringTab( String secondColumnNameProperty, String emptyTableTextProperty, String newButtonProperty, String removeButtonProperty, String tableID, String newBtnID, String removeBtnID, LanguageString[] strings,
      TableSelectionMode selectionMode, String processorAction, boolean setVisibleRow, int visibleRow ) {
    String languageProperty = messages.getString( "languageProperty" );
    GridLayout layout = new GridLayout();
    layout.setWidth( "100%" );
    layout.setCellPadding( 5 );
    Vector data = new Vector( strings.length );
    // The used languages are collected for LanguageRenderer, which draws the language cells.
    Vector selectedLanguages = new Vector( strings.length );
    for( int i = 0; i < strings.length; i++ ) {
      Vector element = new Vector( 2 );
      element.addElement( strings[ i ].getLanguage() );
      element.addElement( strings[ i ].getData() );
      data.addElement( element );
      selectedLanguages.addElement( strings[ i ].getLanguage() );
    }
    Vector columnNames = new Vector( 2 );
    columnNames.addElement( languageProperty );
    columnNames.addElement( secondColumnNameProperty );
    // Read-only mode overrides any selection mode the caller asked for.
    if( displayOnly ) {
      selectionMode = TableSelectionMode.NONE;
    }
    TableView table = getTable( data, columnNames, tableID, emptyTableTextProperty, selectionMode, processorAction, new String[] { "15%", "85%" } );
    if( !displayOnly ) {
      table.getColumn( 1 ).setType( TableColumnType.USER );
      table.getColumn( 2 ).setType( TableColumnType.INPUT );
      table.setUserTypeCellRenderer( new LanguageRenderer( selectedLanguages, "TABLE_LISTBOX", myContext ) );
    }
    if( setVisibleRow ) {
      table.setVisibleFirstRow( visibleRow );
    }
    // The previous table is only reused when selection is enabled, a table with this ID already
    // exists and an event is being processed. A click on the remove button skips it, so a
    // selection is not reapplied to the rows left after the removal. A null removeBtnID means no
    // remove button, so selection is always kept.
    TableView oldTable = (TableView)( myContext.getComponentForId( tableID ) );
    Event event = myContext.getCurrentEvent();
    if( !selectionMode.equals( TableSelectionMode.NONE ) && oldTable != null && event != null && ( removeBtnID == null || !removeBtnID.equals( event.getComponentName() ) ) ) {
      table.useRowSelection( oldTable );
    }
    layout.addColSpanComponent( 1, 1, table, 2 );
    // Both button IDs are needed; the new button gets a 1% cell so it stays narrow and the remove
    // button sits right beside it.
    if( !displayOnly && newBtnID != null && removeBtnID != null ) {
      GridLayoutCell cell = new GridLayoutCell( getButton( newBtnID, newButtonProperty, processorAction ) );
      cell.setWidth( "1%" );
      layout.addCell( 2, 1, cell );
      layout.addComponent( 2, 2, getButton( removeBtnID, removeButtonProperty, processorAction ) );
    }
    return layout;
  }

  /**
   * Shorthand with no dropdown or default-fetch button, so the buttons start in column 1.
   */
  public GridLayout getReferencesTab( KeyedReference[] references, String emptyTableTextProperty, String newBtnProperty, String removeBtnProperty, String newBtnID, String removeBtnID, String tableID, String processorAction,
      boolean setFirstRowVisible, int visibleRow ) throws javax.servlet.ServletException, java.net.MalformedURLException {
    return getReferencesTab( references, emptyTableTextProperty, newBtnProperty, removeBtnProperty, newBtnID, removeBtnID, tableID, processorAction, setFirstRowVisible, visibleRow, null, null, null, null, null );
  }

  /**
   * Builds a three-column table of keyed references: ID, key name and key value. The header labels
   * come from the bundle. When editable, all three columns are inputs with multi-selection, and
   * row 2 holds an optional picker, then the new and remove buttons.
   */
  public GridLayout getReferencesTab( KeyedReference[] references, String emptyTableTextProperty, String newBtnProperty, String removeBtnProperty, String newBtnID, String removeBtnID, String tableID, String processorAction,
      boolean setFirstRowVisible, int visibleRow, String listToAddID, String whatToGetByDefault, String getDefaultBtnId, String getDefaultBtnProperty, UDDIRegistryProcessor registry ) throws javax.servlet.ServletException,
      java.net.MalformedURLException {
    String tModelKeyProperty = messages.getString( "tModelKeyProperty" );
    String keyNameProperty = messages.getString( "keyNameProperty" );
    String keyValueProperty = messages.getString( "keyValueProperty" );
    GridLayout layout = new GridLayout();
    layout.setWidth( "100%" );
    layout.setCellPadding( 5 );
    Vector data = new Vector( references.length );
    for( int i = 0; i < references.length; i++ ) {
      Vector element = new Vector( 3 );
      element.addElement( references[ i ].getId() );
      element.addElement( references[ i ].getKeyName() );
      element.addElement( references[ i ].getKeyValue() );
      data.addElement( element );
    }
    Vector columnNames = new Vector( 3 );
    columnNames.addElement( tModelKeyProperty );
    columnNames.addElement( keyNameProperty );
    columnNames.addElement( keyValueProperty );
    TableSelectionMode mode;
    if( !displayOnly ) {
      mode = TableSelectionMode.MULTISELECT;
    } else {
      mode = TableSelectionMode.NONE;
    }
    TableView table = getTable( data, columnNames, tableID, emptyTableTextProperty, mode, processorAction, new String[] { "50%", "25%", "25%" } );
    if( !displayOnly ) {
      table.getColumn( 1 ).setType( TableColumnType.INPUT );
      table.getColumn( 2 ).setType( TableColumnType.INPUT );
      table.getColumn( 3 ).setType( TableColumnType.INPUT );
    }
    if( setFirstRowVisible ) {
      table.setVisibleFirstRow( visibleRow );
    }
    // Unlike the other tabs, removeBtnID is dereferenced here without a null check whenever a
    // previous table and an event exist.
    Event event = myContext.getCurrentEvent();
    TableView oldTable = (TableView)( myContext.getComponentForId( tableID ) );
    if( oldTable != null && event != null && !removeBtnID.equals( event.getComponentName() ) ) {
      table.useRowSelection( oldTable );
    }
    // listIndex is 1 when column 1 of row 2 holds the picker or fetch button, and it shifts the
    // new and remove buttons right by one. The table then spans listIndex+2 columns: 2 without a
    // picker, 3 with one.
    int listIndex = 0;
    if( listToAddID != null && !displayOnly ) {
      listIndex = 1;
      // The attribute named by whatToGetByDefault holds a Hashtable keyed by the registry's string
      // form. Each value is itself a Hashtable mapping item keys to display texts, so values are
      // cached per registry.
      Hashtable regValues = (Hashtable)( myContext.getAttribute( whatToGetByDefault ) );
      Hashtable searchValues = null;
      if( regValues != null )
      searchValues = (Hashtable)( regValues.get( registry.toString() ) );
      GridLayoutCell cell;
      if( searchValues != null ) {
        // The dropdown starts with an empty entry whose key is "" so that no value is chosen by
        // default; the other entries follow Hashtable enumeration order, which is not sorted.
        DropdownListBox listBox = new DropdownListBox( listToAddID );
        String emptyEntry = messages.getString( "emptyEntry" );
        listBox.addItem( "", emptyEntry );//$JL-I18N$
        Enumeration enumeration = searchValues.keys();
        while( enumeration.hasMoreElements() ) {
          String key = enumeration.nextElement().toString();
          listBox.addItem( key, searchValues.get( key ).toString() );
        }
        cell = new GridLayoutCell( listBox );
      } else {
        // Without cached values for this registry, a button with the given ID and caption is shown
        // in the picker's place.
        cell = new GridLayoutCell( getButton( getDefaultBtnId, getDefaultBtnProperty, processorAction ) );
      }
      cell.setWidth( "1%" );
      layout.addCell( 2, listIndex, cell );
    }
    layout.addColSpanComponent( 1, 1, table, listIndex + 2 );
    if( !displayOnly ) {
      GridLayoutCell cell = new GridLayoutCell( getButton( newBtnID, newBtnProperty, processorAction ) );
      cell.setWidth( "1%" );
      layout.addCell( 2, listIndex + 1, cell );
      layout.addComponent( 2, listIndex + 2, getButton( removeBtnID, removeBtnProperty, processorAction ) );
    }
    return layout;
  }

  /**
   * Every error bar gets the same component ID.
   */
  public static MessageBar getErrorMessage( String errorMsg ) {
    MessageBar bar = new MessageBar( "ERROR_ID" );
    bar.setMessage( MessageType.ERROR, errorMsg );
    return bar;
  }

  /**
   * Puts a narrow label cell at startCol and the component at startCol+1, which takes up the
   * remaining width; required marks the label, not the component.
   */
  public static void addLabeledComponent( int row, int startCol, GridLayout layout, String label, Component comp, boolean required ) {
    TextView tv = getTextView( label );
    tv.setRequired( required );
    GridLayoutCell cell = new GridLayoutCell( tv );
    cell.setWidth( "1%" );
    layout.addCell( row, startCol, cell );
    cell = new GridLayoutCell( comp );
    cell.setWidth( "100%" );
    layout.addCell( row, startCol + 1, cell );
  }

  /**
   * Builds one row of page links, with ten items per page: a "<<" cell, up to ten numbered pages,
   * then a ">>" cell. Each link's ID is its target page number, so the action handler can read
   * which page was chosen.
   */
  protected GridLayout getNavigationLinks( int totalLength, int selectedPage, String action ) {
    GridLayout layout = new GridLayout();
    layout.setWidth( "100%" );
    layout.setCellPadding( 5 );
    // page links are shown in blocks of ten, starting at the block that holds the selected page
    int startPage = selectedPage - ( selectedPage - 1 ) % 10;
    // The page count rounds up, so totalLength 257 gives 26 pages. Zero items still give 1,
    // because -1/10 truncates to 0 in Java. The value is then capped at the end of the current
    // block.
    int endPage = ( totalLength - 1 ) / 10 + 1;
    if( endPage > startPage + 9 ) {
      endPage = startPage + 9;
    }
    int column = 1;
    CellHAlign align = CellHAlign.LEFT;
    // Only blocks after the first get a working back link, and it goes to the first page of the
    // previous block. For selectedPage 23, startPage is 21, so the link points to page 11; in
    // block 1 to 10 plain text is shown instead.
    if( startPage > 10 ) {
      Link prevLink = new Link( "" + ( startPage - 10 ), "&lt;&lt;" );//$JL-I18N$
      prevLink.setOnClick( action );
      GridLayoutCell cell = new GridLayoutCell( prevLink );
      cell.setHAlignment( align );
      cell.setWidth( "1%" );
      layout.addCell( 1, column++, cell );
    } else {
      GridLayoutCell cell = new GridLayoutCell( getTextView( "&lt;&lt;" ) );
      cell.setHAlignment( align );
      cell.setWidth( "1%" );
      layout.addCell( 1, column++, cell );
    }
    // The selected page is shown as plain text, not a link, so it cannot be clicked again.
    for( int i = startPage; i <= endPage; i++ ) {
      Component comp;
      if( i != selectedPage ) {
        Link link = new Link( "" + i, "[" + i + "]" );//$JL-I18N$
        link.setOnClick( action );
        comp = link;
      } else {
        comp = getTextView( "[" + i + "]" );//$JL-I18N$
      }
      GridLayoutCell cell = new GridLayoutCell( comp );
      cell.setHAlignment( align );
      cell.setWidth( "1%" );
      layout.addCell( 1, column++, cell );
    }
    // A forward link appears only when items remain past this block. With 400 items and page 23,
    // endPage is capped at 30, and since 300 < 400 the link goes to page 31. With 257 items,
    // endPage 26 covers 260 ≥ 257, so plain text is shown.
    if( ( endPage * 10 ) < totalLength ) {
      Link nextLink = new Link( "" + ( endPage + 1 ), "&gt;&gt;" );//$JL-I18N$
      nextLink.setOnClick( action );
      GridLayoutCell cell = new GridLayoutCell( nextLink );
      cell.setHAlignment( align );
      // The last cell takes up the remaining width, which keeps the narrow page cells packed to
      // the left.
      cell.setWidth( "100%" );
      layout.addCell( 1, column++, cell );
    } else {
      GridLayoutCell cell = new GridLayoutCell( getTextView( "&gt;&gt;" ) );
      cell.setHAlignment( align );
      cell.setWidth( "100%" );
      layout.addCell( 1, column++, cell );
    }
    return layout;
  }

  /**
   * Single-column, single-select list tab; editable mode adds new, edit and remove buttons, while
   * read-only mode shows just a view button wired to viewProcessorAction.
   */
  protected GridLayout getListTab( String[] textData, String columnNameProperty, String tableID, String emptyTableTextProperty, String processorAction, String viewProcessorAction, boolean setVisible, int visibleRow, String newBtnID, String removeBtnID, String editBtnID, String viewBtnID, String newBtnProperty, String removeBtnProperty,
      String editBtnProperty, String viewBtnProperty ) {
    GridLayout layout = new GridLayout();
    layout.setWidth( "100%" );
    layout.setCellPadding( 5 );
    Vector data = new Vector( textData.length );
    for( int i = 0; i < textData.length; i++ ) {
      Vector element = new Vector( 1 );
      element.addElement( textData[ i ] );
      data.addElement( element );
    }
    Vector columnNames = new Vector( 1 );
    columnNames.addElement( columnNameProperty );
    TableView table = getTable( data, columnNames, tableID, emptyTableTextProperty, TableSelectionMode.SINGLESELECT, processorAction, new String[] { "100%" } );
    if( setVisible ) {
      table.setVisibleFirstRow( visibleRow );
    }
    Event event = myContext.getCurrentEvent();
    TableView oldTable = (TableView)( myContext.getComponentForId( tableID ) );
    // The first row is selected on first display and after a remove, so the edit and view buttons
    // always have a target when the list is not empty. Otherwise the user's earlier selection is
    // carried over.
    if( oldTable != null && event != null ) {
      boolean removeBtnPressed;
      if( displayOnly ) {
        removeBtnPressed = false;
      } else {
        removeBtnPressed = removeBtnID.equals( event.getComponentName() );
      }
      if( !removeBtnPressed ) {
        table.useRowSelection( oldTable );
      } else {
        if( data.size() > 0 ) {
          table.selectRow( 1, true );
        }
      }
    } else {
      if( data.size() > 0 ) {
        table.selectRow( 1, true );
      }
    }
    // The table spans three columns so that it sits over the three buttons in row 2.
    layout.addColSpanComponent( 1, 1, table, 3 );
    if( !displayOnly ) {
      GridLayoutCell cell = new GridLayoutCell( getButton( newBtnID, newBtnProperty, processorAction ) );
      cell.setWidth( "1%" );
      layout.addCell( 2, 1, cell );
      cell = new GridLayoutCell( getButton( editBtnID, editBtnProperty, processorAction ) );
      cell.setWidth( "1%" );
      layout.addCell( 2, 2, cell );
      layout.addComponent( 2, 3, getButton( removeBtnID, removeBtnProperty, processorAction ) );
    } else {
      layout.addComponent( 2, 1, getButton( viewBtnID, viewBtnProperty, viewProcessorAction ) );
    }
    return layout;
  }

  /**
   * Same layout as the language-string tab, but both columns are plain input columns filled from
   * pairs of strings. Each inner array must have at least two entries, and elements past index 1
   * are ignored.
   */
  public GridLayout getTwoFieldsTab( String firstColumnNameProperty, String secondColumnNameProperty, String emptyTableTextProperty, String newButtonProperty, String removeButtonProperty, String tableID, String newBtnID, String removeBtnID, String[][] strings,
      TableSelectionMode selectionMode, String processorAction, boolean setVisibleRow, int visibleRow ) {
    GridLayout layout = new GridLayout();
    layout.setWidth( "100%" );
    layout.setCellPadding( 5 );
    Vector data = new Vector( strings.length );
    for( int i = 0; i < strings.length; i++ ) {
      Vector element = new Vector( 2 );
      element.addElement( strings[ i ][ 0 ] );
      element.addElement( strings[ i ][ 1 ] );
      data.addElement( element );
    }
    Vector columnNames = new Vector( 2 );
    columnNames.addElement( firstColumnNameProperty );
    columnNames.addElement( secondColumnNameProperty );
    TableView table = getTable( data, columnNames, tableID, emptyTableTextProperty, selectionMode, processorAction, new String[] { "15%", "85%" } );
    if( !displayOnly ) {
      table.getColumn( 1 ).setType( TableColumnType.INPUT );
      table.getColumn( 2 ).setType( TableColumnType.INPUT );
    }
    if( setVisibleRow ) {
      table.setVisibleFirstRow( visibleRow );
    }
    TableView oldTable = (TableView)( myContext.getComponentForId( tableID ) );
    Event event = myContext.getCurrentEvent();
    // removeBtnID is compared without a null check, so it must be non-null whenever a selecting
    // table is rebuilt during an event.
    if( !selectionMode.equals( TableSelectionMode.NONE ) && oldTable != null && event != null && !removeBtnID.equals( event.getComponentName() ) ) {
      table.useRowSelection( oldTable );
    }
    layout.addColSpanComponent( 1, 1, table, 2 );
    if( !displayOnly && newBtnID != null && removeBtnID != null ) {
      GridLayoutCell cell = new GridLayoutCell( getButton( newBtnID, newButtonProperty, processorAction ) );
      cell.setWidth( "1%" );
      layout.addCell( 2, 1, cell );
      layout.addComponent( 2, 2, getButton( removeBtnID, removeButtonProperty, processorAction ) );
    }
    return layout;
  }

  /**
   * Opens the URL in a new browser window; every link made here has the ID EXTERNAL_LINK.
   */
  public static Link getExternalLink( String text, String url ) {
    Link link = new Link( "EXTERNAL_LINK", text );
    link.setReference( url );
    link.setTarget( "_blank" );
    return link;
  }

  /**
   * An image-only link: the text is empty and the image carries the tooltip, with the click routed
   * to the given action.
   */
  public static Link getInternalLink( String imagePath, String tooltip, String linkID, String actionProcessor ) {
    Image image = new Image( imagePath, tooltip );
    Link link = new Link( linkID, "" );
    link.addComponent( image );
    link.setOnClick( actionProcessor );
    return link;
  }

  /**
   * In read-only mode the document gets a script that sets the browser status text, either to the
   * WSDL address or to DISABLE_OK when there is none.
   */
  protected Document createDocument( String titleProperty, String wsdl ) {
    Document doc = myContext.createDocument( titleProperty );
    if( displayOnly ) {
      String text;
      // Backslashes are doubled first, so the backslashes added for quotes are not doubled again.
      // "<" becomes \x3c so that a "</script>" in the URL cannot end the script block.
      if( wsdl != null ) {
        // the URL ends up inside a script string literal, so it is escaped for it
        text = "WSDL_URL: " + wsdl.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ).replace( "<", "\\x3c" );
      } else {
        text = "DISABLE_OK";
      }
      ( doc ).addRawText( "<script lanuguage=\"javascript\">window.status=\"" + text + "\";</script>" );
    }
    // In editable mode the document is returned exactly as the context created it.
    return doc;
  }

  /**
   * The page context supplies the session attributes, the current event and the components from
   * the previous request.
   */
  protected IPageContext myContext;
  /**
   * Null until initProperties is called; the tab builders read labels from it.
   */
  protected ResourceBundle messages;
  /**
   * False unless set elsewhere; when true, tables are read-only and edit buttons are left out.
   */
  protected boolean displayOnly;
  protected HttpServlet processingServlet;

}
