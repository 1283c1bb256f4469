package com.sap.miniapps.graphics;

import java.applet.Applet;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

/**
 * Main Applet class for displaying charts
 */
public class Piglet extends Applet {

    /**
     * The perforce id of this file.
     */
    public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/Piglet.java#19 $";

	// the applet tag parameter strings
	private static final String DATA_PARAM           = "DATA";
	private static final String BG_COLOR_PARAM       = "BG_COLOR";
	private static final String BG_COLOR_PARAM_NO_UNDERSCORE = "BGCOLOR";
	private static final String TITLE_PARAM          = "TITLE";
	private static final String TYPE_PARAM           = "TYPE";
	private static final String LEGEND_PARAM         = "LEGEND";
	private static final String THEME_PARAM          = "THEME";
	private static final String CAT_AXISNAME_PARAM   = "CAT_AX_NAME";
	private static final String CAT_AXISNAME_PARAM_NO_UNDERSCORE = "CATAXNAME";
	private static final String VAL_AXISNAME_PARAM   = "VAL_AX_NAME";
	private static final String VAL_AXISNAME_PARAM_NO_UNDERSCORE = "VALAXNAME";
	private static final String AXISMINVAL_PARAM     = "AXISMINVAL";
	private static final String AXISMAXVAL_PARAM     = "AXISMAXVAL";
	private static final String COLOR_ORDER          = "COLORORDER";
	private static final String CUSTOM_PARAM         = "STYLESHEET";
	private static final String TAG_PARAM            = "STYLETAG";
  private static final String OBJVALUES_PARAM      = "DISPLAYOBJECTVALUES";
  private static final String BUSINESSDIGIT_PARAM  = "BUSINESSDIGIT";
  private static final String VOIDVALUE_PARAM      = "VOIDVALUE";
  private static final String FRACTIONDIGITS_PARAM = "FRACTIONDIGITS";

	// the parameter values
	private String dataParam;
	private String bgColorParam;
	private String titleParam;
	private String typeParam;
	private String legendParam;
	private String themeParam;
	private String catAxisName;
	private String valAxisName;
	private String minAxisVal;
	private String maxAxisVal;
	private String colOrderParam;
	private String customParam;
	private String tagParam;
	private String objValueParam;
  private String businessDigitParam;
  private String voidValueParam;
  private String fractionDigitsParam;

	// counter variable needed to manage more than one instance
	private static int instanceCounter = 0;

	// instance number must be unique; counter is increased for every
	// instance that carries its own data parameter.
	private int instanceNumber;
	
	// counter variable for printing Piglets
	private static int printCounter = 0;

	// print number of the printing Piglets
	private int printNumber;

	private boolean intuitiveColorOrder = false;


	// calls the getParameter method of the applet base class
	// call this method in init() before CategoryChart objects are created
	private void getParameters() {
		dataParam = getParameter(DATA_PARAM);
		if (dataParam == null) {
			//					
			// data is not found as parameter of the current applet instance
			// it has to be searched in the other applet instances on this page.
			//			
			instanceNumber = -1;
			// A page can hold one data-carrying Piglet plus data-less print copies; each copy
			// takes the next print number and reuses the parameters of the instance with the same
			// number, so copies map to data instances in page order.
			printNumber = printCounter;
			printCounter++;
			// The print counter wraps once it reaches the number of data instances, so the next
			// copy starts again with instance 0. If a copy runs init before any data instance,
			// instanceCounter is 0 and the counter is reset at once.
			if (printCounter >= instanceCounter) {
				printCounter = 0;
			}
			Enumeration otherApplets = getAppletContext().getApplets();
			while (otherApplets.hasMoreElements()) {
				Applet otherApplet = (Applet)otherApplets.nextElement();
				if (otherApplet instanceof Piglet) {
					Piglet otherPiglet = (Piglet)otherApplet;
					// When no instance matches, every parameter stays null and the chart is built
					// with null data.
					if (otherPiglet.instanceNumber == printNumber) {
						dataParam = otherPiglet.getParameter(DATA_PARAM);
						// Each underscore parameter name wins over its spelling without
						// underscores, which is read only when the first is absent; the same rule
						// holds in the branch below.
						bgColorParam = otherPiglet.getParameter(BG_COLOR_PARAM);
						if (bgColorParam == null) {
							bgColorParam = otherPiglet.getParameter(BG_COLOR_PARAM_NO_UNDERSCORE);
						}
						titleParam = otherPiglet.getParameter(TITLE_PARAM);
						typeParam = otherPiglet.getParameter(TYPE_PARAM);
						legendParam = otherPiglet.getParameter(LEGEND_PARAM);
						themeParam = otherPiglet.getParameter(THEME_PARAM);
						catAxisName = otherPiglet.getParameter(CAT_AXISNAME_PARAM);
						if (catAxisName == null) {
							catAxisName = otherPiglet.getParameter(CAT_AXISNAME_PARAM_NO_UNDERSCORE);
						}
						valAxisName = otherPiglet.getParameter(VAL_AXISNAME_PARAM);
						if (valAxisName == null) {
							valAxisName = otherPiglet.getParameter(VAL_AXISNAME_PARAM_NO_UNDERSCORE);
						}
						minAxisVal = otherPiglet.getParameter(AXISMINVAL_PARAM);
						maxAxisVal = otherPiglet.getParameter(AXISMAXVAL_PARAM);
						colOrderParam = otherPiglet.getParameter(COLOR_ORDER);
						customParam = otherPiglet.getParameter(CUSTOM_PARAM);
						tagParam = otherPiglet.getParameter(TAG_PARAM);
            objValueParam = otherPiglet.getParameter(OBJVALUES_PARAM);
            businessDigitParam = otherPiglet.getParameter(BUSINESSDIGIT_PARAM);
            voidValueParam = otherPiglet.getParameter(VOIDVALUE_PARAM);
            fractionDigitsParam = otherPiglet.getParameter(FRACTIONDIGITS_PARAM);
					}
				}
			}
		} else {
			// Only instances with their own DATA parameter take a number; data-less ones keep -1,
			// so copies never match each other.
			instanceNumber = instanceCounter;
			instanceCounter++;
			bgColorParam = getParameter(BG_COLOR_PARAM);
			if (bgColorParam == null) {
				bgColorParam = getParameter(BG_COLOR_PARAM_NO_UNDERSCORE);
			}
			titleParam = getParameter(TITLE_PARAM);
			typeParam = getParameter(TYPE_PARAM);
			legendParam = getParameter(LEGEND_PARAM);
			themeParam = getParameter(THEME_PARAM);
			catAxisName = getParameter(CAT_AXISNAME_PARAM);
			if (catAxisName == null) {
			  catAxisName = getParameter(CAT_AXISNAME_PARAM_NO_UNDERSCORE);
			}
			valAxisName = getParameter(VAL_AXISNAME_PARAM);
			if (valAxisName == null) {
			  valAxisName = getParameter(VAL_AXISNAME_PARAM_NO_UNDERSCORE);
			}
			minAxisVal = getParameter(AXISMINVAL_PARAM);
			maxAxisVal = getParameter(AXISMAXVAL_PARAM);
			colOrderParam = getParameter(COLOR_ORDER);
			customParam = getParameter(CUSTOM_PARAM);
			tagParam = getParameter(TAG_PARAM);
      objValueParam = getParameter(OBJVALUES_PARAM);
      businessDigitParam = getParameter(BUSINESSDIGIT_PARAM);
      voidValueParam = getParameter(VOIDVALUE_PARAM);
      fractionDigitsParam =  getParameter(FRACTIONDIGITS_PARAM);
		}
	}
	
	
	// sets the branding for the style tag (default: "chart")
  private void setBranding(CustomFactory factory) {
    boolean isUrl = true;
  
    if (customParam == null)
      return;
      
    // When no style tag is given, the tag defaults to "chart".
    if (tagParam == null)
      tagParam = "chart";
      
    // check if url or stylesheet
    if (customParam.indexOf('{') != -1)
      isUrl = false;
      
    if (isUrl) {
      BufferedReader buffer = null;
      try {
        URL url;
        // Values beginning with "http:" are used as absolute URLs; all others, including "https:"
        // ones, are resolved against the page's document base.
        if (customParam.startsWith("http:"))
          url = new URL(customParam);
        else
          url = new URL(getDocumentBase(), customParam);
        buffer = new BufferedReader(new InputStreamReader(url.openStream()));
        factory.setBrandingStream(buffer, tagParam);
      } catch (MalformedURLException urle) {
        System.err.println("malformed url: " + urle.getMessage());
      } catch (Exception e) {
        System.err.println("exception caught: " + e);
      }
    } else {
      factory.setBrandingString(customParam, tagParam);
    }
  }
  
	// called by the Java interpreter
	public void init() {
	  System.out.println("Piglet Version 1.1.35 - 07.12.01");
	  
		// Parameters must be read before the chart objects are built, since everything below reads
		// the fields set here.
		getParameters();
		CategoryData data = new CategoryData();
		data.initData(dataParam);
		data.setCategoryAxisName(catAxisName);
		data.setValueAxisName(valAxisName);
		if (minAxisVal != null) {
			// Float.valueOf throws NumberFormatException on a malformed axis, void-value or other
			// numeric parameter, and here nothing catches it, so init fails.
			data.setAxisMinVal(java.lang.Float.valueOf(minAxisVal).floatValue());
		}
		if (maxAxisVal != null) {
      float f = java.lang.Float.valueOf(maxAxisVal).floatValue();
      // A negative maximum is raised to 0, so the value axis always reaches at least zero. The
      // minimum is not limited this way.
      if (f < 0) {
        f = 0;
      }
			data.setAxisMaxVal(f);
		}
		CustomFactory factory = new CustomFactory();
	  try {
	    Color backgroundColor;
	    if (bgColorParam == null) {
	      backgroundColor = Color.white;
	    } else {
      	// Integer.decode accepts "0x", "#" or a leading zero as hex, hex or octal prefixes. A bad
      	// value throws NumberFormatException, which skips every background colour setting below
      	// and leaves the factory defaults.
      	backgroundColor = new Color(Integer.decode(bgColorParam).intValue());
      }
      factory.setCustomColor(4, backgroundColor);
      factory.setCustomColor(6, backgroundColor);
      factory.setCustomColor(7, backgroundColor);

      // slightly brighter variant of the background color
      int r = backgroundColor.getRed();
      int g = backgroundColor.getGreen();
      int b = backgroundColor.getBlue();
      // Each channel is raised by 5% and capped at 255, for example 200 becomes 210 and 250
      // becomes 255; a black background stays black.
      r = Math.min(255, (int)(r * 1.05));
      g = Math.min(255, (int)(g * 1.05));
      b = Math.min(255, (int)(b * 1.05));
      factory.setCustomColor(8, new Color(r, g, b));
	  } catch (NumberFormatException nfe) {
		// do nothing
  	  }
	  setBranding(factory);
		setLayout(new MiniLayout());
		CategoryChart subapplet = new CategoryChart();
		subapplet.init();
		subapplet.setChartType(typeParam);
		subapplet.setCategoryData(data);
		subapplet.setCustomFactory(factory);
		subapplet.setApplet(this);
		add("CHART", subapplet);
		subapplet.setObjValueParam(objValueParam);
		subapplet.setBusinessDigitParam(businessDigitParam);
    subapplet.setFractionDigitsParam(fractionDigitsParam);
    if (voidValueParam != null) {
      subapplet.setVoidValue(java.lang.Float.valueOf(voidValueParam).floatValue());
    }
		// The colour query needs the chart type that the chart has resolved, so it runs after
		// setChartType and setCategoryData.
		factory.setColorQueryInfo(data, subapplet.getChartType()); 
		factory.setColorOrderFlag(colOrderParam);
        factory.setColorOrder(themeParam);
                
        String mylegendPos = legendParam;
		// For "DEFAULT", pie charts and charts with at least one data row get the legend on the
		// east side.
		if ("DEFAULT".equals(mylegendPos)) {
		  // A missing TYPE is treated as a chart that is not of type "PIE".
		  if ((typeParam != null && typeParam.startsWith("PIE"))
					|| (data.getNumOfDataRows() >= 1)) {
				mylegendPos = "EAST";
			} else {
				mylegendPos = "NONE"; 
				// not a chart of type "PIE" and fewer than one data row
				// -> no legend is needed.
			}
		}
		// A missing LEGEND parameter is null, which is not "NONE", so a legend is added under a
		// null position.
		if (!"NONE".equals(mylegendPos)) {
			Legend legendSubapplet = new Legend();
			legendSubapplet.setCustomFactory(factory);
			// Pie legends list the categories, since each slice is a category; other chart types
			// list the data rows.
			if (typeParam != null && typeParam.startsWith("PIE")) {
				legendSubapplet.setData(data.getCategoryNames());
			} else {
				legendSubapplet.setData(data.getDataRowNames());
			}
			add(mylegendPos, legendSubapplet);
		} else {
			mylegendPos = "NONE";
		}
		String mytitle = titleParam;
		// Only an empty TITLE suppresses the title; a missing one is null and still creates a
		// title.
		if (!"".equals(mytitle)) {
			Title titleSubapplet = new Title (mytitle);
			titleSubapplet.setCustomFactory(factory);
			add("TITLE", titleSubapplet);
		}
		// set the Polygon Table
		PolygonBase polygonTable = new PolygonBase();
		factory.setPolygon(polygonTable);
		polygonTable.setCusFactory(factory);
	}
}
