package com.sap.miniapps.graphics;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CustomFactory provides an interface for setting the colors and
 * fonts used by the charts.  In addition, this (non-abstract) class
 * provides the default color and font definitions.
 */

public class CustomFactory {

	public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/CustomFactory.java#11 $";

    /**
    *******************************************************************
    * Constants definitions for font handling
    *******************************************************************
    */
    public static final int TITLE        = 0;
    public static final int X_AXIS       = 1;
    public static final int Y_AXIS       = 2;
    public static final int LEGEND       = 3;
    public static final int BACKGROUND   = 4;
    public static final int BORDER       = 5;
    public static final int TITLE_BACKGROUND = 6;
    public static final int LEGEND_BACKGROUND = 7;
    public static final int CHART_BACKGROUND  = 8;
    public static final int TOOLTIP  = 9;

    /**
    *******************************************************************
    * Constants definitions for data color handling
    *******************************************************************
    */
    public static final int DEFAULT_ORDER = 0;
    public static final int SNAKE_ORDER = 1;
    public static final int STRAIGHT_ORDER = 2;
    public static final int STRAIGHT_REVERSE_ORDER = 3;

    public static final int DEFAULT_DATA_RANGE = 10;

    public static final int TOOLTIP_DELAY = 500;

    public static final int CURSOR_HEIGHT = 22;

    private class CustomDataColor {
        int index;
        Color color;

        CustomDataColor (int index, Color color)
        {
            this.index = index;
            this.color = color;
        }
    }

    private Color[] ergoColors = { 
    //! col_7.1.white, not visible in List box
    new Color( 255, 255, 255 ),
    //! col_7.2.black
    new Color(   0,   0,   0 ),
    //! col_7.3.brown,
    new Color( 150,  81,  54 ),
    //! col_2.white,
    new Color( 255, 255, 255 ),
    //! col_2.grey_tone
    new Color( 245, 244, 231 ),
    //! col_2.grey_tood_line
    new Color( 222, 222, 200 ),
    //! col_3.white
    new Color( 255, 255, 255 ),
    //! col_3.pink
    new Color( 255,   0, 255 ),

    //! col_6.1 (Tx very light warm yellow)
    new Color( 255, 248, 163 ),
    //! col_6.2 (Tx light warm yellow)
    new Color( 250, 225, 107 ),
    //! col_6.3 (Tx light warm yellow (40% darker))
    new Color( 248, 215,  83 ),
    //! col_6.4 (Tx warm yellow (25% darker))
    new Color( 243, 192,  28 ),
    //! col_6.5 (Tx warm yellow (40% darker))
    new Color( 240, 180,   0 ),

    //! col_5.1 (Tx very light warm grey;
    new Color( 245, 242, 226 ),
    //! col_6.5 (Tx warm orange; 40% lighter)
    new Color( 247, 179,  87 ),            

    //! col_5.7 (Tx bluish grey; 50% darker)
    new Color(  79,  85, 106 ),

    //! col_5.3 (Tx turquoise)
    new Color( 169, 204, 143 ),
    //! col_5.4 (Tx turquoise; 25% darker)
    new Color( 130, 177, 106 ),
    //! col_5.5 (Tx turquoise; 40% darker)
    new Color(  92, 151,  70 ),
    //! col_5.6 (Tx turquoise; 50% darker)
    new Color(  61, 129,  40 ),
    //! col_5.7 (Tx turquoise; 60% darker)
    new Color(  30, 108,  11 ),

    //! col_5.2 (Tx very light turquoise; 40% darker)
    new Color( 245, 238, 217 ),
    //! col_6.2 (Tx very light orange; 40% lighter)
    new Color( 247, 181,  91 ),            
    //! Color(153,255,153) of list box,
    new Color( 153, 255, 153 ),

    //! col_5.3 (Tx blue; 25% lighter)
    new Color( 178, 200, 217 ),
    //! col_5.4 (Tx blue; 40% lighter)
    new Color( 119, 157, 191 ),
    //! col_5.5 (Tx blue; 50% darker)
    new Color(  62, 117, 167 ),
    //! col_5.6 (Tx blue; 60% darker)
    new Color(  32,  95, 154 ),
    //! col_5.7 (Tx blue; 70% darker)
    new Color(   0,  72, 140 ),
    //! col_5.2 (Tx very light yellow; 40% darker)
    new Color( 245, 233, 208 ),
    //! col_6.2 (Tx very light orange; 40% lighter)
    new Color( 247, 186, 102 ),
    //! col_6.6 (Tx yellow, 40% lighter)
    new Color( 255, 204,  51 ),
    //! col_6.7 (Tx brown, 25%lighter)
    new Color( 190, 163, 122 ),
    //! col_6.8 (Tx brown, 25% darker))
    new Color( 144, 122,  82 ),
    //! col_6.9 (Tx brown, 40% darker)
    new Color( 122, 101,  62 ),
    //! col_6.10 (Tx brown, 50% darker)
    new Color( 99, 82, 43),
    //! col_6.11 (Tx brown, 60% darker)
    new Color( 51, 38, 0 ),                                                    

    //! col_5.2 (Tx very light yellow; 40% darker)
    new Color( 245, 228, 195 ),
    //! col_6.1 (Tx very light orange)
    new Color( 247, 190, 111 ),
    //! light red
    new Color( 255, 102, 102 ),
    //! col_6.3 (Tx orange)
    new Color( 243, 170, 121 ),
    //! col_6.4 (Tx orange; 25% darker)
    new Color( 235, 137,  83 ),
    //! col_6.5 (Tx orange; 40% darker)
    new Color( 225, 102,  42 ),
    //! col_6.6 (Tx orange; 50% darker)
    new Color( 220,  83,  19 ),
    //! col_6.7 (Tx orange; 60% darker)
    new Color( 216,  64,   0 ),

    //! col_5.1 (Tx very light warm grey)
    new Color( 246, 222, 171 ),
    //! light warm grey
    new Color( 246, 196, 124 ),
    //! col_7.7 (Tx Ugly Yellow)
    new Color( 153, 153,   0 ),
    //! col_5.3 (Tx cold grey; 25% lighter)
    new Color( 181, 181, 169 ),
    //! col_5.4 (Tx cold grey;25% darker)
    new Color( 138, 141, 130 ),
    //! col_5.5 (Txc old grey; 40% darker)
    new Color( 116, 121, 111 ),
    //! col_5.6 (Tx cold grey; 50% darker)
    new Color( 93, 100, 90 ),
    //! col_5.7 (Tx cold grey; 60% darker)
    new Color( 67, 76, 67),

    //! col_5.2 (Tx very light warm grey; 40% darker)
    new Color( 246, 217, 171 ),
    //! col_6.2 (Tx very light yellow; 40% lighter)
    new Color( 246, 202, 137 ),
    //! col_6.2 (Tx very light yellow; 40% lighter)
    new Color( 255,  235, 0 ),                            
    //! col_7.9 (Red; 40% lighter)
    new Color( 230,  165, 164 ),
    //! col_7.9 (Red; 25% lighter)
    new Color( 214,  112,  123 ), 
    //! col_7.9 (Red; 25% darker)
    new Color( 196,  56,  79 ),
    //! col_7.9 (Red; 40% darker)
    new Color( 188,  28,  57 ),
    //! col_7.9 (Red; 50% darker)
    new Color( 179,   0,  35 ),
    //! col_7.9 (Tx very light warm grey; 40% lighter)
    new Color( 246, 212, 161 ),
    //! col_7.9 (Tx very light warm grey; 40% lighter)
    new Color( 246, 207, 149 ),
    //! col_7.9 (Red)
    new Color( 230,   0,   0 ),

    };

    private int snakeOrder[] = {
    24,25,26,27,28,52,51,50,49,48,32,33,34,35,36,20,
    19,18,17,16,8,9,10,11,12,44,43,42,41,40,56,57,
    58,59,60,14,22,30,38,46,54,62,61,53,45,37,29,21,
    13,23,31,39,47,55,63 };

    private int straightOrder[] = {
    8,16,24,32,40,48,56,10,18,26,34,42,50,58,12,20,
    28,36,44,52,60,9,17,25,33,41,49,57,11,19,27,35,
    43,51,59,14,22,30,38,46,54,62,13,21,29,37,45,53,
    61,23,31,39,47,55,63 };

    private int straightReverseOrder[] = {
    12,20,28,36,44,52,60,10,18,26,34,42,50,58,8,16,
    24,32,40,48,56,11,19,27,35,43,51,59,9,17,25,33,
    41,49,57,14,22,30,38,46,54,62,13,21,29,37,45,53,
    61,23,31,39,47,55,63 };


    private int dataRange;

    private Font[] fonts;
    private Color[] colors;
    private Color[] fixDataColors;
    private Vector customDataColors;
    private CategoryData db;

    private int chartType = 0;
    /**
     * These are static, so every instance shares the last values passed to setRowsAndColumns.
     */
    public static int numberOfRows, numberOfColumns;
    private int queryOrder = STRAIGHT_ORDER;

    private Hashtable hashtable = new Hashtable();
    private String[] imageNames;
    private String[] keys;

    private PolygonBase polygonBase;
    private int topHeight, middleHeight, bottomHeight;
    private int bitmapWidth;

    private boolean commentIsOpen = false;

    public static void setRowsAndColumns (int rows, int columns)
    {
        numberOfRows = rows;
        numberOfColumns = columns;
    }


    //! Constructor
    public CustomFactory ()
    {
        super();
        

        initFontsAndColors ();

        dataRange = DEFAULT_DATA_RANGE;
        customDataColors = new Vector ();
    }

    //! Tells if we use an intuitive color order
    private boolean intuitiveColorOrder = false;

    private boolean defaultColorOrder = true;


    /*! Sets the color order
     */
    public void setColorOrder(String colorOrter ){
        if ("STRAIGHT".equals(colorOrter ) ){
            defaultColorOrder = false;
            queryOrder = STRAIGHT_ORDER;
        }else if("REVERSE".equals(colorOrter)
          || "STRAIGHT_REVERSE_ORDER".equals(colorOrter)
          ||  "STRAIGHTREVERSEORDER".equals(colorOrter) ) {
            defaultColorOrder = false;
            queryOrder = STRAIGHT_REVERSE_ORDER;
        }else if( "SNAKE".equals(colorOrter ) ){
            defaultColorOrder = false;
            queryOrder = SNAKE_ORDER;
        }else {
            defaultColorOrder = true;
            setDefaultColorOrder();
        }
        

    }
    /* Takes the default color order for this chart type
     *
     */
    private void setDefaultColorOrder(){
        // Chart types 1..4 and 20 take their colors per series, so they default to the snake
        // order; these are the same types that computeColor treats as multi-series.
        switch (chartType) {

        case 1:
        case 2:
        case 3:
        case 4:
        case 20:
            queryOrder = SNAKE_ORDER;
            break;

        case 9:
        case 10:
        case 19:
            queryOrder = STRAIGHT_REVERSE_ORDER;
            break;

        default:
            queryOrder = STRAIGHT_ORDER;
            break;
        }


    }
    /*! Sets the color order flag
     */
    public void setColorOrderFlag(String flag) {
        if ( flag == null ) return;
        // Only "X", in either case, switches the intuitive order on; any other non-null value
        // switches it off, and null leaves it unchanged.
        intuitiveColorOrder = "X".equals(flag.toUpperCase() );
    }

    // removes the leading and trailing blank spaces from s
    private String cutBlanks(String s) {
        char[] token = s.toCharArray();
        int first = 0;
        //search first not-blank from beginning
        for (int i = 0; i < token.length; i++) {
            if (token[i] != ' ') break;
            first++;
        }
        // A string made only of blanks, or an empty one, gives an empty result; only space
        // characters are stripped, not tabs.
        if (first == token.length) return "";
        int last = 0;
        //search first not-blank from end
        for (int i = token.length - 1; i > -1; i--) {
            if (token[i] != ' ') break;
            last++;
        }
        return s.substring(first, s.length() - last);
    }

    private static final String COLORSTRING = "COLOR.";

    //sets the customized color token
    private void setColorToken(String s, int colorPosition,
        int dotPosition) {
        int red = 0;
        int green = 0;
        int blue = 0;
        //now parse the custom color number
        int colorStart = colorPosition + COLORSTRING.length();
        int index;

        try {
            String indexString = s.substring(colorStart, dotPosition);
            indexString = cutBlanks(indexString);
            index = Integer.parseInt(indexString);

            // Only custom color numbers 1..64 are accepted; anything else, including a number that
            // fails to parse, leaves every color unchanged.
            if (index < 1 || index > 64)
                return; //no valid range

            //parse the RGB definitions
            String rgbDef = s.substring(dotPosition + 1);
            rgbDef = cutBlanks(rgbDef);
            // The token was upper-cased before it got here, so "rgb(" written in lower case also
            // matches; each component ends at the next comma, and the last one at ')'.
            if (rgbDef.startsWith("RGB(")) {
                //extract the rgb code
                rgbDef = rgbDef.substring(4);
                String tmp = rgbDef.substring(0, rgbDef.indexOf(','));
                tmp = cutBlanks(tmp);
                red = Integer.parseInt(tmp);
                rgbDef = rgbDef.substring(rgbDef.indexOf(',') + 1);
                tmp = rgbDef.substring(0, rgbDef.indexOf(','));
                tmp = cutBlanks(tmp);
                green = Integer.parseInt(tmp);
                rgbDef = rgbDef.substring(rgbDef.indexOf(',') + 1);
                tmp = rgbDef.substring(0, rgbDef.indexOf(')'));
                tmp = cutBlanks(tmp);
                blue = Integer.parseInt(tmp);
            } else if (rgbDef.startsWith("#")) {
                //extract color definition
                if (rgbDef.length() < 7) return;
                rgbDef = rgbDef.substring(1, 7);
                String colorString = "0x" + rgbDef.substring(0, 2);
                red = Integer.decode(colorString).intValue();
                colorString = "0x" + rgbDef.substring(2, 4);
                green = Integer.decode(colorString).intValue();
                colorString = "0x" + rgbDef.substring(4, 6);
                blue = Integer.decode(colorString).intValue();
            } else return;
            //now the real setting
            switch (index) {
                case 1 :
                    //this is the title color
                    colors[TITLE] = new Color(red, green, blue);
                    return;
                case 2 :
                    //here we set both axis colors
                    colors[X_AXIS]
                        = colors[Y_AXIS]
                            = new Color(red, green, blue);
                    return;
                default :
                    // Indexes 3..8 overwrite the chart element colors (legend, background, border
                    // and so on) at the same position; indexes 9..64 replace palette entry
                    // index-1, which changes the data colors that the order tables point at.
                    if (index < 9)
                        colors[index]
                            = new Color(red, green, blue);
                    else ergoColors[index - 1]
                        = new Color(red, green, blue);
                    return;

            }

        } catch (Exception e) {
            return;
        }
    }

    private static final String FONT_STYLE = "FONT-STYLE";
    private static final String FONT_FAMILY = "FONT-FAMILY";
    private static final String FONT_WEIGHT = "FONT-WEIGHT";
    private static final String OPEN_COMMENT = "/*";
    private static final String CLOSE_COMMENT = "*/";

    //! sets the new font token
    private void setFontToken(String s, int dotPosition) {
        String fontFamily = fonts[ 0 ].getFamily();
        // The size is fixed at 9 whatever the branding says; only the family and the style can be
        // changed.
        int fontSize = 9; // always use this size
        int fontStyle = fonts[ 0 ].getStyle();
        String param = s.substring(dotPosition + 1);
        param = cutBlanks(param);
        if (s.indexOf(FONT_FAMILY) != -1) {
            if ("SANSSERIF".equals(param)) fontFamily = "SansSerif";
            else
                if ("SERIF".equals(param)) fontFamily = "Serif";
            else
                if ("MONOSPACED".equals(param))
                    fontFamily = "Monospaced";
            else
                if ("DIALOG".equals(param)) fontFamily = "Dialog";
            else
                if ("DIALOGINPUT".equals(param))
                    fontFamily = "DialogInput";
            else 
                return;

        } else
            if (s.indexOf(FONT_STYLE) != -1
            || s.indexOf(FONT_WEIGHT) != -1) {
            // Style words are applied in the order PLAIN, BOLD, ITALIC against the current style,
            // so "BOLD ITALIC" in one value gives BOLD+ITALIC, while PLAIN keeps an italic that is
            // already set.
            if (s.indexOf("PLAIN") != -1) if (fontStyle >= Font.ITALIC)
                fontStyle = Font.ITALIC;
            else fontStyle = Font.PLAIN;
            if (s.indexOf("BOLD") != -1) if (fontStyle >= Font.ITALIC)
                fontStyle = Font.BOLD + Font.ITALIC;
            else fontStyle = Font.BOLD;
            if (s.indexOf("ITALIC") != -1) {
                if (fontStyle == Font.PLAIN)
                    fontStyle = Font.ITALIC;
                else
                    if (fontStyle == Font.BOLD) fontStyle += Font.ITALIC;
            }
        } else
            return;
        // A font token always updates the title, both axes and the legend together; the tooltip
        // font is left alone.
        fonts[ TITLE ] = new Font(fontFamily, fontStyle, fontSize);
        fonts[ X_AXIS ] = new Font(fontFamily, fontStyle, fontSize);
        fonts[ Y_AXIS ] = new Font(fontFamily, fontStyle, fontSize);
        fonts[ LEGEND ] = new Font(fontFamily, fontStyle, fontSize);
    }

    //! sets the branding for one single token
    private void setBrandingToken(String token) {

        if ( token == null ||  token.length() == 0 ) return;

        token = token.toUpperCase();
        // if we are inside a comment just check the string for the
        // end of a comment, nothing else has to be done
        int closeComment = token.indexOf(CLOSE_COMMENT);
        // start of a comment
        int openComment = token.indexOf(OPEN_COMMENT);
        if (commentIsOpen) {
            // if the comment ends restart branding parsing with clipped string
            // if there is a comment end symbol
            if (closeComment != -1) {
                commentIsOpen = false;
                // reparse the string and take the clipped string
                String clippedToken = token.substring
                (closeComment + CLOSE_COMMENT.length());
                setBrandingToken(clippedToken);
            } else return;
        } else {
            // no comment is open so we take the chance to look if
            // one is openend
            if (openComment != -1) {
                // a comment was opened, and if there is a comment end
                // symbol after the opend one parse the rest, else
                // take just the first part of the string as a
                // token
                if (closeComment > openComment) {
                    String clippedToken =
                    token.substring(0, openComment);
                    clippedToken +=
                      token.substring(closeComment + CLOSE_COMMENT.length(),
                      token.length());
                    setBrandingToken(clippedToken);
                } else {
                    token = token.substring(0, openComment);
                    setBrandingToken(token);
                    // The flag is set after the text before the comment has been parsed, so that
                    // text is still handled as normal branding.
                    commentIsOpen = true;
                }
            } else {
                // normal parsing now since no comment is open
                int colorPosition = token.indexOf(COLORSTRING);
                int dotPosition = token.indexOf(':');
                // if a dotPosition is found we have a token which has
                // to be parsed
                if (dotPosition == -1) return;
                if (colorPosition != -1)
                    setColorToken(
                        token,
                                    colorPosition,
                                    dotPosition);
                else setFontToken(token, dotPosition);
            }
        }
    }


    //! reads the branding block of the given dialog pool and sets the appropriate options
    public void setBrandingStream(BufferedReader brandingStream, String dialogPool) {

        boolean snp = false;
        boolean snpSearchFlag = false;
        String aLine;

        try {

            aLine = brandingStream.readLine();
            while (aLine != null) {
                // with expression expression search
                if (snp) {
                    if (!snpSearchFlag) {
                        // first look for the snp beginning
                        int startSNP = aLine.indexOf("{");
                        if (startSNP == -1) {
                            aLine = brandingStream.readLine();
                            continue;
                        }
                        // found a snp beginning on this line so just
                        // take the string beyond
                        // this location
                        aLine = aLine.substring(startSNP + 1);
                        snpSearchFlag = true;
                    }
                    // look for a snp end
                    int endSNPPos = aLine.indexOf("}");
                    int semiColonPos = aLine.indexOf(';');
                    // if no snp end pos is found just parse until we either
                    // find ';' or return with error if we don't find ';'
                    if (endSNPPos != -1) {
                        // if we found snp end then we must have parsed the
                        // token until both
                        // are found
                        if (semiColonPos == -1)
                            return;
                        // On the closing line only the text before the first ';' is parsed, and
                        // only if that ';' comes before '}'; the method returns after this line,
                        // so later pools are never read.
                        if (semiColonPos < endSNPPos)
                            setBrandingToken(
                                aLine.substring(0, semiColonPos));
                        return;
                    } else {
                        // don't find the snp end pos so we parse the line if
                        // we found a semicolon
                        if (semiColonPos == -1)
                            aLine = brandingStream.readLine();
                        else {
                            setBrandingToken(
                                aLine.substring(0, semiColonPos));
                            aLine = brandingStream.readLine();
                        };
                    }
                } else {
                    int basePosition = aLine.indexOf(dialogPool);
                    if (basePosition != -1) {
                        snp = true;
                        int startSNPPos =
                            aLine.indexOf("{", basePosition);
                        // if a begin position is found start the
                        // parsing with the string beyond the snp beginning
                        if (startSNPPos != -1) {
                            snpSearchFlag = true;
                            // The rest of the line after '{' is parsed as one token, without being
                            // split at ';'.
                            setBrandingToken(
                                aLine.substring(startSNPPos + 1));
                        }
                    }
                    aLine = brandingStream.readLine();
                };
            }

        } catch (java.io.IOException ioException) {
            System.err.println(
                "ioException caught while trying to open a branding input stream: "
                    + ioException);

        } catch (Exception otherExceptions) {
            System.err.println(
                "exception caught while trying to open a branding input stream: "
                    + otherExceptions);
        }

    }

	public void setBrandingString
	(String brandingString, String dialogPool)
	{
        int dOpenIndex = 0;
        
        if ( dialogPool != null )
            { 
                dOpenIndex = brandingString.indexOf(dialogPool);
            }

        // A null dialog pool starts the search at position 0, so the first braced block in the
        // string is used.
        if ( dOpenIndex == -1 ) return;
        
        int openIndex, closeIndex;
        openIndex = brandingString.indexOf('{', dOpenIndex);
        closeIndex = brandingString.indexOf('}', dOpenIndex);
        // both braces are needed to cut out the block
        if (openIndex == -1 || closeIndex == -1 || closeIndex < openIndex)
            return;
        String brandingToParse = brandingString.substring( openIndex + 1, closeIndex );

		StringTokenizer theStringTokenizer = 
		new StringTokenizer(brandingToParse, ";");
		
		while (theStringTokenizer.hasMoreElements()) 
		{
			setBrandingToken(theStringTokenizer.nextToken());
		}
	}
	
    ///! sets the polygon base
    public void setPolygon(PolygonBase base) {
        polygonBase = base;
    }

    ///! returns the number of rows
    public int getNumberOfRows()
    {
        return numberOfRows;
    }

    public int getNumberOfColumns()
    {
        return numberOfColumns;
    }

    /*! initializes fonts and colors with their defaults
     */
    public void initFontsAndColors () {
        // Both arrays have 10 slots, one per element constant from TITLE (0) to TOOLTIP (9); the
        // font slots for the background and border positions stay null.
        fonts = new Font[ 10 ];
        fonts[ TITLE ] = new Font("SansSerif", Font.BOLD, 9);
        fonts[ X_AXIS ] = new Font("SansSerif", Font.PLAIN, 9);
        fonts[ Y_AXIS ] = new Font("SansSerif", Font.PLAIN, 9);
        fonts[ LEGEND ] = new Font("SansSerif", Font.PLAIN, 9);
        fonts[ TOOLTIP ] = new Font("Dialog", Font.PLAIN, 9);

        colors = new Color[ 10 ];

        colors[ TITLE ] = Color.black;
        colors[ X_AXIS ] = Color.black;
        colors[ Y_AXIS ] = Color.black;
        colors[ LEGEND ] = Color.black;

        colors[ BACKGROUND ] = Color.white;
        colors[ BORDER ] = Color.black;
        colors[ TITLE_BACKGROUND ] = Color.white;
        colors[ LEGEND_BACKGROUND ] = Color.white;
        colors[ CHART_BACKGROUND ] = new Color(245, 244, 231);
        colors[ TOOLTIP ] = new Color(0xF7, 0xF3, 0xE7);
    }

    /*! returns the font at the position of the item
    */
    public Font getFont (int item) {
        if ((item < 0) || (item >= fonts.length))
            throw new IllegalArgumentException("illegal font index: " + item);
        else return fonts[ item ];
    }

    /*! returns the color at the position of the item
    */
    public Color getColor (int item) {
        if ((item < 0) || (item >= colors.length))
            throw new IllegalArgumentException("illegal color index: " + item);
        else return colors[ item ];
    }

    /*! Sets the data color range according to the number of items
    * specified in the parameter.
    */
    public void setDataColorRange (int itemCount) {
        dataRange = itemCount;
    }

    ///! Sets user specified fonts
    public void setCustomFont (int item, Font font)
    {
        // A negative item is not rejected here and would make the array store throw.
        if (item >= fonts.length) return;

        fonts[ item ] = font;
    }

    /*! Sets user specified colors
    */
    public void setCustomColor (int item, Color color) {
        if (item >= colors.length) return;

        colors[ item ] = color;
    }

    /*! Clears the custom data colors
    */
    public void clearCustomDataColors () {
        customDataColors.removeAllElements();
    }

	///!  stores the data and resets the default color order if the chart type changed
	public void setColorQueryInfo (CategoryData db, int chartType){
        this.db = db;
        // The default order is set again only when the chart type really changes, and only if no
        // explicit order was given through setColorOrder.
        if (this.chartType != chartType) {
            this.chartType = chartType;
            if (defaultColorOrder) setDefaultColorOrder();
        }

    }

    /*! Computes the data color for the given item using the current
    * query order
    */
    private Color internalComputeColor(int item){
        // The item is wrapped into 0..35 before indexing, so any non-negative series number maps
        // to one of the first 36 entries of the chosen order table; for example, item 40 uses the
        // same color as item 4.
        item %= 36;
        switch (queryOrder) {
        case SNAKE_ORDER:
            return ergoColors[ snakeOrder[ item ] ];
        case STRAIGHT_ORDER:
            return ergoColors[ straightOrder[ item ] ];
        case STRAIGHT_REVERSE_ORDER:
            return ergoColors[ straightReverseOrder[ item ] ];
        default:
            return ergoColors[ straightOrder[ item ] ];
        }

    }

    //! computes the color of a single item, using computeColor(row, column)
    /*! or just black for chart type 0
     */
    public Color computeColor (int item) {


        // Chart type 0 is always drawn in black; multi-series types index by column, the others by
        // row.
        switch (chartType) {


        case 0:
            return Color.black;

        case 1:
        case 2:
        case 3:
        case 4:
        case 20:
            return computeColor(0, item);


        default: return computeColor (item, 0);
        }
    }

    /*! Computes the data color for the given row and column
    *
    */
	/*
	*  row - the bar index
	*  column = the stack index
	*/
    public Color computeColor (int row, int column) {
        // get the color
        int index = db.getColorIndex(row, column);
        if (index != -1) {
            // With the intuitive flag the database index goes straight into the palette, so it
            // must lie within 0..63.
            if (intuitiveColorOrder) {
                // just take the index
                return ergoColors[ index ];
            } else {
                // indexes 50 to 54 always use the snake order, else the query order is used
                if (index >= 50 && index < snakeOrder.length)
                    return ergoColors[ snakeOrder[ index ] ];
                else {
                    // Indexes above 49 outside 50..54 wrap around, so 56 becomes 7 and 98 becomes
                    // 0; every order table has 55 entries, so the wrapped value is always a valid
                    // position.
                    index %= 49;
                    switch (queryOrder) {
                    case SNAKE_ORDER:
                        return ergoColors[ snakeOrder[ index ] ];
                    case STRAIGHT_REVERSE_ORDER:
                        return ergoColors[ straightReverseOrder[ index ] ];
                    default: return ergoColors[ straightOrder[ index ] ];
                    }
                } 
            }
        } // no color index given, so compute the color from the position
        else {

            // With no stored color index the position decides the color: multi-series charts use
            // the column, and other charts use the row.
            switch (chartType) {

            // return color for the series
            case 1:
            case 2:
            case 3:
            case 4:
            case 20:
                return internalComputeColor(column);

            // otherwise we have just one data column
            default:  return  internalComputeColor(row); // return color for the item

            }
        }

    }
}
