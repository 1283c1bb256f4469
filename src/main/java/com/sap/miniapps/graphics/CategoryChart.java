/*
 * Renders category data, a grid of data rows by categories, as a pie, bar, curve, trend, pyramid
 * or bitmap chart chosen by an int constant, inside an AWT panel. paint measures the font, lets
 * the inner CategoryChartLayout compute the geometry once per reset, queues the shapes for the
 * current type into a PolygonBase, draws background, frame and axes directly, and renders the
 * queued shapes last. Drawing methods first pick a CategoryData query value style: 2 for pies, 3
 * for single series, 4 for stacked ones. ChartMouseListener hit-tests the queued shapes for
 * tooltips, cursors, status texts and links. init and the applet, data and custom-factory setters
 * must run before the first paint or mouse event.
 */
package com.sap.miniapps.graphics;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;

/**
 * Listens to its own component events, registered in the constructor, so that a resize marks the
 * layout stale and repaints; every other component event is ignored.
 */
public class CategoryChart extends Panel implements ComponentListener {
public final static String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/CategoryChart.java#45 $";
public final static String VERSION = "Version 1.1.35 - 07.12.01";

// ChartTypes supported: please update setChartType(String Type) when modifying these values
final static public int NO_CHART = 0;
/**
 * The type constants are consecutive and the code relies on their order: computeLayout,
 * drawChartFrame and drawAxis test ranges such as PIE_CHART through PIE_3DEXCHART or VBAR_CHART
 * through VBAR_3DCURVE_STACKED, so renumbering or inserting a value moves types between branches.
 */
final static public int PIE_CHART = 1;
final static public int PIE_3DCHART = 2;
final static public int PIE_EXCHART = 3;
final static public int PIE_3DEXCHART = 4;
final static public int VBAR_CHART = 5;
final static public int VBAR_CHART_STACKED = 6;
final static public int VBAR_3DCHART = 7;
final static public int VBAR_3DCHART_STACKED = 8;
final static public int VBAR_CURVE_PT = 9;
final static public int VBAR_3DCURVE_PT = 10;
final static public int VBAR_CURVE_AREA = 11;
final static public int VBAR_3DCURVE_AREA = 12;
final static public int VBAR_CURVE_STACKED = 13;
final static public int VBAR_3DCURVE_STACKED = 14;
final static public int HBAR_CHART = 15;
final static public int HBAR_CHART_STACKED = 16;
final static public int HBAR_3DCHART = 17;
final static public int HBAR_3DCHART_STACKED = 18;
final static public int TREND_CHART = 19;
final static public int SPLITPIE_CHART = 20;
final static public int RADAR_CURVE_CHART = 21;
final static public int RADAR_AREA_CHART = 22;
final static public int PYRAMID_CHART = 23;
final static public int GAUGE_CHART = 24;
/**
 * setChartType(String) loops over exactly 25 names, so a new type needs an entry in both of its
 * parallel arrays and a larger loop bound.
 */
final static public int BITMAP_CHART = 25;

// defaults and others
private final static int SHADOW_DEPTH = 7; // (Pseudo) 3D effect for the diagram frame

/**
 * draw3DPies and draw3DExplodedPies shift the bottom ellipse down by this many pixels and subtract
 * it from the usable height.
 */
final static public int PIE_THICKNESS = 8; // height of the side faces of 3D pies
/**
 * Set by setObjValueParam; while false drawBarValue returns at once and no value texts are queued.
 */
private boolean drawTextsInDiagram = false; // Draw absolute values in diagram
/**
 * Set by setBusinessDigitParam; turns on the '.' group separators that normalizeString inserts
 * into the integer part.
 */
private boolean drawBusinessDigits = false;
/**
 * Only drawVerticalBars and drawHorizontalBars consult voidValueSet and voidValue: a cell whose
 * original value equals voidValue exactly is not drawn, but its slot is still skipped so later
 * bars keep their positions. Once set it stays set.
 */
private boolean voidValueSet = false; // is VoidValue set?
private float voidValue; // FloatValue to interprete as void/dummy

// relations of data and chart-area, and some more paintvals
private CategoryData dataBase;
/**
 * Created in init; it is null before that, so resetLayout, componentResized and paint all need
 * init to have run.
 */
private CategoryChartLayout chartLayout;
/**
 * Supplies fonts and colors by index. The indices used here are 1 for the axis lines, 4 for the
 * panel background, 5 for lines and texts and 8 for the plot pane; computeColor gives the fill of
 * a row and category.
 */
private CustomFactory customVals;
/**
 * Collects the data shapes with object ids built from row and category. paint resets and refills
 * it only when the layout was recomputed, renders it last on every paint, and identifyObject
 * hit-tests against it.
 */
private PolygonBase polyBase = new PolygonBase();
/**
 * Type used until one of the setters changes it.
 */
private int chartType = VBAR_3DCHART;

/**
 * Remembers the cursor in use when the pointer entered a linked shape, so the listener can put it
 * back on leaving; it stays null until the first such entry.
 */
private Cursor defaultCursor;
private Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);

/**
 * Needed by the mouse listener for status texts, as the container of tooltips and to show linked
 * documents; must be set before mouse events arrive.
 */
private Applet applet; //enables showdocument and status texts

/**
 * Font, metrics and graphics of the latest paint. The layout and axis code measure texts with fm
 * and the tooltip thread passes g to new tooltips, so none of them is valid before the first
 * paint.
 */
Font fnt;
FontMetrics fm;
Graphics g;

/**
 * One instance serves as both mouse and motion listener and also as the body of the tooltip
 * threads it starts. A tooltip appears only after the pointer has rested on a shape that has a
 * rollover text.
 */
static class ChartMouseListener extends MouseAdapter implements MouseMotionListener, Runnable {

	private CategoryChart chartPanel;	
	/**
	 * The thread currently allowed to show tooltips; starting a new one replaces it, and an older
	 * thread ends its loop at its next wake-up because it no longer matches this field.
	 */
	private Thread tooltipThread;
	/**
	 * Rollover text of the shape under the pointer, or null; clearing it stops a waiting thread
	 * from showing anything.
	 */
	private String rollOver;
	/**
	 * Time of the last move onto a shape with a rollover text.
	 */
	private long startTime;
	private Tooltip tooltip;
	/**
	 * Pointer position converted to applet coordinates for placing the tooltip.
	 */
	private int x, y;

	/**
	 * Wakes every 500 ms and shows the tooltip once at least 500 ms have passed since startTime,
	 * there is a rollover text and no tooltip is showing yet. For a move at time 0 the first
	 * wake-up, at about 500 ms, already passes the test; a later move resets startTime and starts
	 * a fresh thread.
	 */
	public void run()
	{
		// shows the tooltip once the mouse has rested on an object for half a second
		while(Thread.currentThread() == tooltipThread) {
			try {
				// The interrupt is swallowed; the loop condition alone decides when the thread
				// ends.
				Thread.sleep(500);
			} catch (InterruptedException e) {}			

			if (System.currentTimeMillis() - startTime >= 500 && rollOver != null && tooltip == null) {
				tooltip = new Tooltip(rollOver, chartPanel.customVals, chartPanel.g);
				// The tooltip is added to the applet at index 0 with a constraint string of the
				// form X=<x>Y=<y>, then the applet is laid out again so it takes its place.
				chartPanel.applet.add(tooltip, "X="+x+"Y="+y,0);
				chartPanel.applet.doLayout();
			}
		}
	}	
	
	/**
	 * Removing the tooltip and clearing rollOver together means a thread still sleeping finds
	 * nothing to show when it wakes.
	 */
	public void mouseExited(MouseEvent evt) {
		if( tooltip != null ) {
			chartPanel.applet.remove(tooltip );
			tooltip = null;
		}

		rollOver = null;
	}

	/**
	 * Every move first removes a visible tooltip and forgets the rollover, then looks up the shape
	 * under the pointer; a shape with a rollover text restarts the timer with a new thread, and a
	 * shape with a link switches to the hand cursor.
	 */
	public void mouseMoved(MouseEvent evt) {	
		int polyId = chartPanel.identifyObject(evt.getX(),evt.getY());
		// Converts panel coordinates into applet coordinates: an event at (10,20) in a panel
		// located at (50,30) inside an applet at (0,0) gives (60,50).
		x = evt.getX() + chartPanel.getLocation().x - chartPanel.applet.getLocation().x;
		y = evt.getY() + chartPanel.getLocation().y - chartPanel.applet.getLocation().y;
	
		if( tooltip != null ) {
			chartPanel.applet.remove(tooltip );			
			tooltip = null;
		}			

		rollOver = null;
		// Object id 0 means no shape is under the pointer: restore the saved cursor if the hand is
		// showing and blank the status line.
		if (polyId == 0) {			
			if (chartPanel.getCursor() == chartPanel.handCursor) {
				chartPanel.setCursor(chartPanel.defaultCursor);
			}	
			chartPanel.applet.showStatus(" ");
			return;
		}
		
		int row = chartPanel.polyBase.computeRowFromObjId(polyId);
		int category = chartPanel.polyBase.computeCategoryFromObjId(polyId);

		// Ids that PolygonBase cannot decode into a data cell give a negative row or category;
		// such shapes get no rollover and the cursor is left as it is.
		if (row < 0 || category < 0)
			return;

		rollOver = chartPanel.dataBase.getRollOver(row, category);
		if (rollOver != null) 
		{
			startTime = System.currentTimeMillis();
			tooltipThread = new Thread(this);
			tooltipThread.start();
		}

		URL url = chartPanel.dataBase.getURL(row, category);
		// Without a link the hand cursor, if showing, is replaced by the saved one.
		if (url == null) {
			if (chartPanel.getCursor() == chartPanel.handCursor ) {
				chartPanel.setCursor(chartPanel.defaultCursor);
				chartPanel.applet.showStatus(" ");
			}			
		}

		if (url != null) {
		    // The current cursor is saved only when it is not already the hand, so moving from one
		    // linked shape to the next keeps the original cursor instead of saving the hand
		    // itself; the status text is set only on this transition.
		    if (chartPanel.getCursor() != chartPanel.handCursor) {
				chartPanel.defaultCursor = chartPanel.getCursor(); // store "last" cursor when entering
			    chartPanel.setCursor(chartPanel.handCursor);
				chartPanel.applet.showStatus(url.toString());
			}			
		}
	}

	public void mouseDragged(MouseEvent evt) {}
	
	/**
	 * A click on a shape whose cell has a URL opens it through the applet context in a window
	 * named _blank; clicks elsewhere do nothing.
	 */
	public void mouseClicked(MouseEvent evt) {
		int polyId = chartPanel.identifyObject(evt.getX(),evt.getY());
		if (polyId == 0)
			return;
		
		int row = chartPanel.polyBase.computeRowFromObjId(polyId);
		int category = chartPanel.polyBase.computeCategoryFromObjId(polyId);

		if (row < 0 || category < 0)
			return;

		URL url = chartPanel.dataBase.getURL(row, category);
		if (url != null)
			chartPanel.applet.getAppletContext().showDocument(url, "_blank");
	}	

	ChartMouseListener(CategoryChart panel) {
		this.chartPanel = panel;
	}
}
	

/**
 * Inner class that turns panel size, font metrics and data into the pixel geometry shared by all
 * drawing methods. It reads the outer panel's size, fm and polyBase, so it is only usable while
 * painting. computeLayout does its work once and then returns false until resetLayout is called.
 */
class CategoryChartLayout {
	/**
	 * True until computeLayout has run; resetLayout sets it back so the next paint recomputes and
	 * redraws the shapes.
	 */
	private boolean isInitial = true;
	private int width;
	private int height;

	/**
	 * Margin in pixels around the whole chart; some types also keep it as headroom above the
	 * tallest bar.
	 */
	private int frameSize = 10;

	/**
	 * The panel minus the frame margins on all sides.
	 */
	protected int areaX;  // total area for the whole chart..
	protected int areaY;
	protected int areaHeight;
	protected int areaWidth;

	/**
	 * Space reserved below and left of the plot for captions; the axis-name fields add 10 pixels
	 * each when the data names that axis.
	 */
	protected int xAxisHeight; // and some parameters for the position
	protected int yAxisWidth;
	protected int XAxisNameHeight;
	protected int YAxisNameWidth;


	/**
	 * The plot rectangle that bars, curves, pies and the frame are placed in.
	 */
	protected int chartAreaX;
	protected int chartAreaY;
	protected int chartAreaHeight;
	protected int chartAreaWidth;

	protected int chartAreaCenterX;
	protected int chartAreaCenterY;
	/**
	 * Half of the shorter side of the plot rectangle, so a circle of this radius around the centre
	 * fits inside it.
	 */
	protected int chartAreaRadius;  // radius, just to make sure we're in the box

	/**
	 * Pixels the baseline of bars, pyramids, trend charts and value ticks is raised when the data
	 * has negative values and no axis range is set.
	 */
	protected int drawAreaYOffset;

	/**
	 * Offsets of the category boundaries from the plot origin, with one more entry than there are
	 * categories; the last entry is the plot width or height minus one. xGroups runs left to
	 * right, yGroups bottom to top.
	 */
	protected float[] xGroups;
	protected float[] yGroups;

	/**
	 * vbarWidth and vbarOffset give a bar's width and the gap before the first bar of a category;
	 * the drawing code multiplies values read from CategoryData by vbarHeight to get pixel
	 * heights. The hbar fields play the same roles for horizontal bars.
	 */
	protected float vbarWidth;
	protected float vbarHeight;
	protected float vbarOffset;

	protected float hbarWidth;
	protected float hbarHeight;
	protected float hbarOffset;
    
	public void resetLayout() {isInitial = true;}

	/**
	 * Only when the data has no axis range does it set the axis maximum to the data maximum
	 * rounded up to 1, 1.5, 2, 2.5, 3, 4, 5, 6, 7, 8, 9 or 10 times a power of ten. A maximum of
	 * 3450 becomes 3.45 with exponent 3, is raised to 4 and gives 4000; 0.042 becomes 4.2 with
	 * exponent -2 and gives about 0.05. A maximum of zero leaves everything unchanged.
	 */
	public void AutoScaleChart(CategoryData db) {
		if( db.isAxisRangeSet() )
			return;

		double d;
		int exponent = 0;
		
		d = db.getMaxVal();

		if( d == 0.0)
			return; // Leave as it is...

		// Scales d into the range 1 to 10, counting each division or multiplication by ten in
		// exponent.
		while (d > 10.0) {
			exponent++;
			d = d/10.0;
		}
		while (d < 1.0) {
			exponent--;
			d = d*10.0;
		}

		if (d <= 1.0) d = 1.0;
		else if (d <= 1.5) d = 1.5;
		else if (d <= 2.0) d = 2.0;
		else if (d <= 2.5) d = 2.5;
		else if (d <= 3.0) d = 3.0;
		else if (d <= 4.0) d = 4.0;
		else if (d <= 5.0) d = 5.0;
		else if (d <= 6.0) d = 6.0;
		else if (d <= 7.0) d = 7.0;
		else if (d <= 8.0) d = 8.0;
		else if (d <= 9.0) d = 9.0;
		else  d = 10.0;

		// Undoes the scaling by multiplying the rounded mantissa by 10, or by 0.1 for negative
		// exponents, exponent times.
		double factor = 10.0;
		if(exponent < 0) {
			factor = 0.1f;
			exponent =-exponent;
		}

		for (int i=0; i<exponent; i++) {
			d = factor*d;
		}

		db.setAxisMaxVal((float)d);	
	}

	/**
	 * Returns false at once when the layout is already current; paint then keeps and re-renders
	 * the shapes queued before. Otherwise it sets the query value style, measures axis captions,
	 * fills the area, bar and group fields and marks itself current.
	 */
	public boolean computeLayout(CategoryData db, int chartType) {
		float catWidth;

		int numOfDataRows = db.getNumOfDataRows();
		int numOfCategories = db.getNumOfCategories();

		boolean eliminateLastCategory = false;
		int actCategories;


		if (! isInitial)
			return false;

		// Clamps the counts to at least one for the arrays and divisions below; the data keeps its
		// real counts, which the drawing loops use.
		if (numOfDataRows < 1)
			numOfDataRows = 1;
		if (numOfCategories < 1)
			numOfCategories = 1;

		AutoScaleChart(db);

		int[] xCatHelp = new int[numOfCategories];
		
		// Initialises the shape store with the clamped counts before paint resets and fills it.
		polyBase.init(numOfDataRows, numOfCategories);

		// Starts from the full panel size; curve types give some width back below.
		width = getSize().width;
		height = getSize().height;

		XAxisNameHeight = 0; // default: no axis names
		YAxisNameWidth = 0;

		switch (chartType) {
		case PIE_CHART:
		case PIE_3DCHART:
		case PIE_EXCHART:
		case PIE_3DEXCHART:
		case SPLITPIE_CHART:
			db.setQueryValueStyle(2);
			break;

		// Curve types put the last category on the right border instead of in a column of its own,
		// so half the widest caption is taken off the width to leave room for it. A widest caption
		// of 60 pixels takes 30 pixels off when the panel is wider than that.
		case VBAR_CURVE_PT:  // Space out the data, the last category marks the right border
		case VBAR_3DCURVE_PT:
		case VBAR_CURVE_AREA:
		case VBAR_3DCURVE_AREA:
			eliminateLastCategory = true;
			// fm is the metrics paint set just before; the helper fills xCatHelp with each
			// caption's width and returns the widest, halved here in integer arithmetic.
			catWidth = CategoryChart.this.chartLayout.computeCategoryWidth(fm,xCatHelp,db) / 2;

			if (width > catWidth)
			    width -= (int) catWidth;
			// fall through
		case VBAR_CHART:
		case VBAR_3DCHART:
		case HBAR_CHART:
		case HBAR_3DCHART:
		case TREND_CHART:
		case RADAR_CURVE_CHART:
		case RADAR_AREA_CHART:
		case PYRAMID_CHART:
		case GAUGE_CHART:
		case BITMAP_CHART:
			db.setQueryValueStyle(3);
			break;

		// Stacked curves make the same reservation but fall through to the stacked query style 4.
		case VBAR_CURVE_STACKED:
		case VBAR_3DCURVE_STACKED:
			eliminateLastCategory = true;
			catWidth = CategoryChart.this.chartLayout.computeCategoryWidth(fm,xCatHelp,db) / 2;
			if (width > catWidth)
			    width -= (int) catWidth;
			// fall through
		case VBAR_CHART_STACKED:
		case VBAR_3DCHART_STACKED:
		case HBAR_CHART_STACKED:
		case HBAR_3DCHART_STACKED:
			db.setQueryValueStyle(4);
			break;

		// NO_CHART and unknown values leave the query style as it was.
		default:
			break;
		}

// Calculate areas etc.

		if (chartType >= PIE_CHART && chartType <= PIE_3DEXCHART || chartType == SPLITPIE_CHART ||
			chartType == GAUGE_CHART || chartType == PYRAMID_CHART  ||
			chartType == RADAR_CURVE_CHART || chartType == RADAR_AREA_CHART) {
			// Pies, split pies, gauges, pyramids and radar charts reserve no caption space.
			xAxisHeight = 0;
			yAxisWidth = 0;
		}
		else if (chartType >= VBAR_CHART && chartType <= VBAR_3DCURVE_STACKED  || chartType == TREND_CHART ) {
			// Vertical bar and curve types and the trend chart put values on the left axis, so its
			// width is the width of the formatted maximum plus 10 pixels, or of the formatted
			// minimum if negative values need more.
			float valMin, valMax;
			valMin = db.getMinVal();
			valMax = db.getMaxVal();

			java.lang.String text;
			int yAxisWidthMax, yAxisWidthMin;
			// Formatting through normalizeString makes the measured text match the tick labels
			// drawDataValues writes.
			text = CategoryChart.this.normalizeString(String.valueOf(valMax));
			yAxisWidthMax = CategoryChart.this.fm.stringWidth(text) + 10;

			xAxisHeight = 20;
			yAxisWidth = yAxisWidthMax;

			// The value-axis name is drawn upright beside the left axis and the category-axis name
			// below the captions, so each takes 10 pixels on its side.
			if (db.getValueAxisName() != null) 
				YAxisNameWidth = 10;
			if (db.getCategoryAxisName() != null) 
				XAxisNameHeight = 10;

			if (valMin < 0) {
				text = CategoryChart.this.normalizeString(String.valueOf(valMin));
				yAxisWidthMin = CategoryChart.this.fm.stringWidth(text) + 10;

				// yAxisWidthMax is reused here to hold the width needed for the minimum.
				yAxisWidthMax = yAxisWidthMin;
				if (yAxisWidthMax > yAxisWidth)
					yAxisWidth = yAxisWidthMax;
			}
		}
		else {
			// Every remaining type, that is horizontal bars, BITMAP_CHART, NO_CHART and unknown
			// values, gets category captions on the left axis: its width is the widest caption
			// plus 5 pixels, and the axis names swap sides.
			int yAxisWidthHelp;
		
			int[] xCat = new int[numOfCategories];
			yAxisWidthHelp = 5;

			xAxisHeight = 20; // Set here the minimum axis height drawn...
			yAxisWidth = yAxisWidthHelp + CategoryChart.this.chartLayout.computeCategoryWidth(fm,xCat,db);


			if (db.getValueAxisName() != null) // axis names defined...
				XAxisNameHeight = 10;
			if (db.getCategoryAxisName() != null) 
				YAxisNameWidth = 10;
		}

		xAxisHeight += XAxisNameHeight;
		yAxisWidth += YAxisNameWidth;


		// With a 400 by 300 panel and the 10-pixel frame the area is 380 by 280 starting at
		// (10,10).
		areaX = frameSize;
		areaY = frameSize;
		areaWidth = width -2*frameSize;
		areaHeight = height - frameSize - areaY;

		// Continuing that example with a 40-pixel left axis and a 20-pixel bottom axis, the plot
		// is at (50,10), 340 by 260, centred at (220,140) with radius 130.
		chartAreaX = areaX+yAxisWidth;
		chartAreaY = areaY;
		chartAreaWidth = areaWidth-yAxisWidth;
		chartAreaHeight = areaHeight-xAxisHeight;
		chartAreaCenterX = chartAreaX + (chartAreaWidth / 2);
		chartAreaCenterY = chartAreaY + (chartAreaHeight / 2);
		chartAreaRadius = Math.min(chartAreaWidth / 2, chartAreaHeight / 2);

		drawAreaYOffset = 0;
		// With a fixed axis range the value scale uses the full plot height, less the shadow depth
		// for 3D vertical types; without one it also leaves frameSize and the shadow depth free,
		// so a 260-pixel plot gives vbarHeight 243.
		if( db.isAxisRangeSet() ) { // all in 3D below...
		  switch (chartType) {
		  case VBAR_3DCHART_STACKED:	case VBAR_3DCHART:	case VBAR_3DCURVE_PT:
		  case VBAR_3DCURVE_AREA:  case VBAR_3DCURVE_STACKED:
			  vbarHeight = chartAreaHeight-SHADOW_DEPTH;
			  break;
		  default:
			  vbarHeight = chartAreaHeight;
			  break;
		  }
		}
		else {
			vbarHeight = chartAreaHeight -frameSize -SHADOW_DEPTH;
		}

		// calculate spacing depending on chart type...		
		float vbarNumSpacers;
		// Curves have one interval fewer than categories because their points sit on the
		// boundaries; with 5 categories over 340 pixels columns are 68 wide and curve intervals
		// 85. A single-category curve has no interval, and catWidth 1 avoids dividing by zero.
		actCategories = eliminateLastCategory ? numOfCategories-1 : numOfCategories; // Curves are spread out over the total width
		if (actCategories == 0)
			catWidth = 1;
		else
			catWidth = (float)chartAreaWidth/(float)actCategories;

		if (db.isAxisRangeSet()) {
			hbarWidth = chartAreaWidth;
		} else {
			hbarWidth = chartAreaWidth-frameSize-SHADOW_DEPTH;
		}
		float hbarHeightAll = chartAreaHeight / (float)numOfCategories;


		// For 5 bar categories 68 pixels wide xGroups becomes 0, 68, 136, 204, 272 and 339. For
		// curves the entry before last is also moved to the right edge, so with 85-pixel intervals
		// it reads 0, 85, 170, 255, 339, 339 and the last point lands on the border.
		xGroups = new float[numOfCategories+1];		
		yGroups = new float[numOfCategories+1];

		for (int i=0; i<numOfCategories; i++) {
			xGroups[i] = i*catWidth;
			yGroups[i] = i*hbarHeightAll;
		}
		xGroups[numOfCategories] = chartAreaWidth-1;   // seems to be required. to make xGroups[] consistent
		yGroups[numOfCategories] = chartAreaHeight-1;
		if(eliminateLastCategory) {
			xGroups[numOfCategories-1] = chartAreaWidth-1;   
			yGroups[numOfCategories-1] = chartAreaHeight-1;
		}

		// Negative original values trigger the raised baseline below for some types.
		boolean orgContainsNegativeValues = false;
		if ( db.getMinVal() < 0) orgContainsNegativeValues = true;

		switch (chartType) {
			case VBAR_CHART:
				// A category is split into one slot more than there are rows and the bars start
				// half a slot in, leaving half a slot on each side. For a 68-pixel category and 3
				// rows each bar is 17 wide and the first starts 8.5 pixels in.
				vbarNumSpacers = (float)(numOfDataRows + 1);
				vbarWidth = catWidth/vbarNumSpacers;
				vbarOffset = vbarWidth/2;
				// Without a fixed range, negative values lift the baseline by the shadow depth, 7
				// pixels, for 2D bars, and by 7*3/4 = 5 in integer arithmetic for 3D bars.
				if( orgContainsNegativeValues ) {
					if ( ! db.isAxisRangeSet() ) {
						drawAreaYOffset = SHADOW_DEPTH;
					}
				}
				break;
				
			case VBAR_CHART_STACKED:
				// A stacked column is half the category wide and centred, with a quarter of the
				// category free on each side.
				vbarNumSpacers = 2.0f;  // do or don't we have header and footer space
				vbarWidth = catWidth/vbarNumSpacers;  
				vbarOffset = vbarWidth/2;
				break;
				
			case VBAR_3DCHART:
				vbarNumSpacers = (float)(numOfDataRows + 1);
				vbarWidth = catWidth/vbarNumSpacers;
				vbarOffset = vbarWidth/2;
				if( orgContainsNegativeValues ) {
					if ( ! db.isAxisRangeSet() ) {
						drawAreaYOffset = SHADOW_DEPTH*3/4;
					}
				}
				break;
				
			case VBAR_3DCHART_STACKED:
				vbarNumSpacers = 2.0f; // additional left and right Spacer 0.5 
				vbarWidth = catWidth/vbarNumSpacers; 
				vbarOffset = vbarWidth/2;
				break;
				
			case VBAR_CURVE_PT:
			case VBAR_3DCURVE_PT:
			case VBAR_CURVE_AREA: 
			case VBAR_3DCURVE_AREA:
			case VBAR_CURVE_STACKED:
			case VBAR_3DCURVE_STACKED:
				// Curves place their points from xGroups with no offset; vbarWidth holds the
				// integer distance between points, zero for a single category.
				if(numOfCategories == 1)
				    vbarWidth = 0;
				else
				    vbarWidth = (chartAreaWidth/(numOfCategories-1));
				vbarOffset = 0;
				break;
				
			case HBAR_CHART:
				vbarNumSpacers = (float)(numOfDataRows + 1);
				hbarHeight = hbarHeightAll/vbarNumSpacers;
				hbarOffset = hbarHeight/2;
				break;
				
			case HBAR_CHART_STACKED:
				vbarNumSpacers = 2.0f;  // do or don't we have header and footer space
				hbarHeight = hbarHeightAll/vbarNumSpacers;  
				hbarOffset = hbarHeight/2;
				break;
				
			case HBAR_3DCHART:
				vbarNumSpacers = (float)(numOfDataRows + 1);
				// 3D horizontal bars take the shadow depth off each band before splitting it and
				// shorten the last boundary by the same amount so the top tick leaves room for the
				// shadow.
				hbarHeight = (hbarHeightAll - SHADOW_DEPTH)/  vbarNumSpacers;
				hbarOffset = hbarHeight/2;
				yGroups[numOfCategories] -= SHADOW_DEPTH;
				break;
				
			case HBAR_3DCHART_STACKED:
				vbarNumSpacers = 2.0f; // additional 0.5 above and below
				hbarHeight = (hbarHeightAll -SHADOW_DEPTH)/vbarNumSpacers;
				hbarOffset = hbarHeight/2;
				yGroups[numOfCategories] -= SHADOW_DEPTH;
				break;
				
			case TREND_CHART:
				// Trend charts split a category into as many slots as rows and draw one bar fewer,
				// since the last row becomes the line; the spare slot ends up as half a slot of
				// padding on each side. With 3 rows in 68 pixels bars are about 22.7 wide starting
				// 11.3 pixels in.
				vbarWidth = catWidth/(float)(numOfDataRows);
				vbarOffset = vbarWidth/2;
				if( orgContainsNegativeValues ) {
					if ( ! db.isAxisRangeSet() ) {
						drawAreaYOffset = SHADOW_DEPTH;
					}
				}
				break;
				
			case BITMAP_CHART:
				vbarNumSpacers = (float)(numOfDataRows + 1);
				vbarWidth = catWidth/vbarNumSpacers; // 1 Spacer above and 1 below
				vbarOffset = vbarWidth/2;
				break;
				
			case PYRAMID_CHART:
				vbarNumSpacers = (float)(numOfDataRows + 1);
				vbarWidth = catWidth/vbarNumSpacers; // 1 Spacer above and 1 below
				vbarOffset = vbarWidth/2;
				break;
				
			// Pie, radar and gauge types leave the bar fields from an earlier computation
			// untouched.
			default:
				break;
		}
	
		// Marks the layout current so further paints reuse it until resetLayout.
		isInitial = false;
		return true;		
	}

    /**
     * Stores each caption's pixel width in xCat, which must have room for every category, and
     * returns the widest; with no categories it returns 0.
     */
    public int computeCategoryWidth(FontMetrics fm, int[] xCat, CategoryData db) {
	int xCatWidthMax = 0;

	int catWidthMaxTmp;
	for (int i=0; i<db.getNumOfCategories(); i++) {
	    xCat[i] = fm.stringWidth(db.getCategoryName(i));
	    catWidthMaxTmp = xCat[i];

	    if (catWidthMaxTmp > xCatWidthMax)
		xCatWidthMax = catWidthMaxTmp;
	}

	return xCatWidthMax;
    }
}

/**
 * Queues the formatted value as a text shape in polyBase, so it renders over the bars, in line
 * color 5 on pane color 8; the last argument of addTextAsMember is an anchor code interpreted by
 * PolygonBase. For vertical bars the text is centred on the bar, at its lower end y for negative
 * values and at its top y-height otherwise. Nothing is queued unless drawTextsInDiagram is set,
 * and never for pies, curves or trend charts.
 */
private void drawBarValue(double v, int x, int y, int width, int height) {
	boolean insideMode = false;
	if( ! drawTextsInDiagram)
		return;
	
	switch(chartType) {		
		case VBAR_CHART:
		case VBAR_CHART_STACKED:
			break;

		// On 3D columns positive values are moved 7 pixels right and 7 up, the shadow depth, onto
		// the top face.
		case VBAR_3DCHART: 			// the value is plotted on the top face of the 3D bar
		case VBAR_3DCHART_STACKED:
			insideMode = true;
			break;

		// Horizontal bars get the text halfway up the bar, at its left end x for negative values
		// and its right end x+width otherwise, and skip bars under 3 pixels high.
		case HBAR_CHART:		
		case HBAR_CHART_STACKED:
		case HBAR_3DCHART:
		case HBAR_3DCHART_STACKED:
		{
			if (height < 3) 	// Don't draw if bar is too thin to contain text
				return;
				
			String text = normalizeString(String.valueOf(v));
			if( v < 0 )
				polyBase.addTextAsMember(text, customVals.getColor(5), customVals.getColor(8),
					x ,y - height/2, 1);
			else
				polyBase.addTextAsMember(text, customVals.getColor(5), customVals.getColor(8),
					x + width ,y - height/2, 3);
			return;
		}
		
		// For Pies and other won't do			
		default:			
			return;
	}		

	// Vertical bars narrower than 3 pixels get no text.
	if (width < 3) 	// Don't draw if bar is too thin to contain text
		return;
			
	if( insideMode && v >= 0) {
		x = x + 7;
		y = y - 7;				
	}			
			
	int xEnd = x + width/2;
	String text = normalizeString(String.valueOf(v));

	if( v < 0 )
		polyBase.addTextAsMember(text, customVals.getColor(5), customVals.getColor(8),
			xEnd ,y, 4);
	else
		polyBase.addTextAsMember(text, customVals.getColor(5), customVals.getColor(8),
			xEnd, y - height, 2);
}

/**
 * Queues one bar as a rectangle whose bottom edge is at y, so it spans y-height to y, and for 3D
 * also a darker side face on the right and a brighter top face, each offset by the shadow depth.
 * All parts share polyId, so hovering any of them resolves to the same data cell.
 */
private void drawBar(int polyId, Color dataColor, boolean drawAs3D, int x, int y, int width, int height) 
{
// acquire the color, draw the rectangle,
// draw the edges correctly, too...

	int defaultLineStyle = 3; // requires a volume of 3 pixels

	// The thickness of the bar, width for columns and height for horizontal bars, is raised to at
	// least 1 so zero-valued bars still show an outline, and bars thinner than 3 pixels fall back
	// to line style 1.
	switch (chartType) {
		case VBAR_3DCHART_STACKED:
		case VBAR_3DCHART:
		{
			if (width < 1)
				width = 1;	// Change 0 to 1 to draw empty rects.
			if (width < 3) 	// Cannot draw internal dimension on rect's smaller than 3
				defaultLineStyle = 1;
			break;
		}
		case VBAR_CHART_STACKED:
		case VBAR_CHART:
		{
			if (width < 1)
				width = 1;	// Change 0 to 1 to draw empty rects
			if (width < 3) 	// Cannot draw internal dimension on rect's smaller than 3
				defaultLineStyle = 1;
			break;
		}
		case HBAR_CHART:
		case HBAR_CHART_STACKED:
		case HBAR_3DCHART:
		case HBAR_3DCHART_STACKED:
		{
			if (height < 1) 		// <1 is overruled somewhat brutally
				height = 1;			// forcing a minimum of 1 here
			if (height < 3) 	// Cannot draw internal dimension on rect's smaller than 3			
				defaultLineStyle = 1;
			break;
		}
		default:			
		break;
	}

	polyBase.addRectAsMember(polyId, dataColor, x, y-height, width, height, defaultLineStyle, true);

	if( drawAs3D ) {
		int[] x_values = new int[4];
		int[] y_values = new int[4];

		// For x=100, y=200, width 20 and height 50 the side face runs through (120,200),
		// (127,193), (127,143) and (120,150).
		x_values[0] = x + width;
		y_values[0] = y;
		x_values[1] = x + width  + SHADOW_DEPTH;
		y_values[1] = y        - SHADOW_DEPTH;
		x_values[2] = x + width  + SHADOW_DEPTH;
		y_values[2] = y-height   - SHADOW_DEPTH;
		x_values[3] = x + width;
		y_values[3] = y-height;
		polyBase.addPolyAsMember(polyId, dataColor.darker(), new Polygon(x_values, y_values, 4), defaultLineStyle, true);
		
		// The top face for the same bar is (100,150), (120,150), (127,143), (107,143).
		x_values[0] = x;
		y_values[0] = y-height;
		x_values[1] = x+width;
		y_values[1] = y-height;
		x_values[2] = x+width+SHADOW_DEPTH;
		y_values[2] = y-height-SHADOW_DEPTH;
		x_values[3] = x+SHADOW_DEPTH;
		y_values[3] = y-height-SHADOW_DEPTH;
			
		polyBase.addPolyAsMember(polyId, dataColor.brighter(), new Polygon(x_values, y_values, 4), defaultLineStyle, true);
	}
}


/**
 * Queues a bitmap shape with the same bottom-edge convention as drawBar and line style 3.
 */
private void drawBitmap(int polyId, Color cData, int x, int y, int width, int height) 
{
	polyBase.addBitmapAsMember(polyId, cData, x, y-height, width, height, 3, true);
}


/**
 * Draws the category captions directly onto g, stepping by deltaXtext along the bottom axis or by
 * deltaYtext up the left axis; the caller passes zero for the other step. Each caption is centred
 * in its step using the widths from computeCategoryWidth. Those widths are measured only for the
 * bottom axis, so on the left axis xCat stays zero and captions start at x plus the name offset.
 */
public void drawCategories(Graphics g, CategoryData db, int categories, FontMetrics fm,
	float x, float y, float deltaXtext, float deltaYtext) {	
		int[] xCat = new int[categories];
		int xsize = 0;
		int nameOffset = 0; // space for the axis name left of the captions
		boolean onlyExtremes = false; // Draw only minimum sized captions


		if (deltaYtext == 0.0f) {
			xsize = CategoryChart.this.chartLayout.computeCategoryWidth(fm,xCat,db);
			switch (chartType) {
				// Curve points sit on boundaries, so shifting the captions half a step left
				// centres them under the points.
				case VBAR_CURVE_PT:
 				case VBAR_3DCURVE_PT:
 				case VBAR_CURVE_AREA:
 				case VBAR_3DCURVE_AREA:
 				case VBAR_CURVE_STACKED:
 				case VBAR_3DCURVE_STACKED:
					// shift captions half a column to the left...
					x -= deltaXtext/2.0f;
					break;
				default:
					break;
			} 
		}

		if (deltaXtext == 0.0f) {// Draw along y-axis horizontally
			// On the left axis the first caption is moved by half a step plus half the font's
			// ascent, which centres the baseline in its band; the step is negative there, so for a
			// 40-pixel band and a font 12 high with descent 3, y moves by -15.5.
			y += ( deltaYtext + (fm.getHeight() - fm.getDescent()) )/2.0f;
			nameOffset = CategoryChart.this.chartLayout.YAxisNameWidth;
		}
		// When the widest caption exceeds two steps only the first and last captions are drawn,
		// for example a 70-pixel caption with 30-pixel steps.
		if (deltaYtext == 0.0f && xsize > 2.0f*deltaXtext)
			onlyExtremes = true;

		for (int z=0; z<categories; z++) {
			int ht;
			// On the bottom axis, when captions are wider than one step, odd ones are drawn half a
			// font height lower and even ones half higher to avoid overlap; otherwise all are
			// raised by half a font height.
			if (deltaYtext == 0.0f && !onlyExtremes) {
				// captions too wide: write every other one a little below
				if (xsize > deltaXtext && z % 2 == 1)
					ht = fm.getHeight()/2;
				else
					ht = - fm.getHeight()/2;
			}
			else
				ht = 0;

			// drawAxis passes y with XAxisNameHeight subtracted, and this adds it back.
			int yOffset = ht + CategoryChart.this.chartLayout.XAxisNameHeight;

			if (onlyExtremes) {
				if ( (z == 0 ) || ( z == categories-1 ) )
					g.drawString(db.getCategoryName(z), (int) (x + nameOffset + (deltaXtext - xCat[z])/2.0f), (int) (y + yOffset));
			}
			else {
				g.drawString(db.getCategoryName(z), (int) (x + nameOffset + (deltaXtext - xCat[z])/2.0f), (int) (y + yOffset));
			}
			x+=deltaXtext;
			y+=deltaYtext;
		}
}

/**
 * Draws value-axis ticks, their labels, the grid lines across the plot and the minor ticks
 * directly onto g. xLength or yHeight, whichever is positive, selects the horizontal or vertical
 * axis and gives its length; AxisSegments turns the data range into tick values and positions. At
 * least two ticks and no negative count of minor ticks are used.
 */
public void drawDataValues(Graphics g, CategoryData db, FontMetrics fm,
		int ticks, int subTicks, int orgX, int orgY, int xLength, int yHeight, boolean drawAs3D) {
		int hAlign = 3;  // TextAlignment: Space between caption and mark, set on axis
		int vAlign = (fm.getHeight() - fm.getDescent())/2;

		int minHeight = 25; // minimum distance of major ticks to draw minor ticks
		int lastPos = -1;   // position of the previous major tick

		int x, x2, y, y1;
		int axisBase;

		AxisSegments segment = new AxisSegments();

		if (ticks < 2)
			ticks = 2;

		if (subTicks < 0)
			subTicks = 0;

		if (xLength > 0) { // Either height or length are undefined, depending on orientation
			axisBase = xLength;
		}
		else {
			axisBase = yHeight;
		}

		segment.computeStepSize(db, ticks, axisBase);

		// The step rounding can change the tick count, and it becomes zero when the range is
		// empty, in which case the loops draw no ticks.
		ticks = segment.returnAxisTicks(); // After computing these might have slightly changed.

		if (yHeight>0) {
			// Tick positions grow upward while screen y grows downward, so this step is negative,
			// for positions 0 and 40 it is -40, and the minor tick loops use it as a signed
			// offset.
			int yStepSize = segment.returnTickPos(0) - segment.returnTickPos(1);

			for (int i=0; i<ticks; i++) {
				// The tick's screen y measured up from the origin and raised by drawAreaYOffset so
				// it lines up with the bars.
				y = orgY - segment.returnTickPos(i) - CategoryChart.this.chartLayout.drawAreaYOffset;
				int centerMarks= 0;

				g.drawLine(orgX - 2*hAlign, y, orgX, y);
				// ticks label

				float axisValueRaw = segment.returnTickVal(i);
				String text = normalizeString(String.valueOf(axisValueRaw));
				// The label ends 6 pixels left of the axis and is vertically centred on the tick.
				g.drawString(text, orgX - (fm.stringWidth(text) + 2*hAlign), y + vAlign);
				
				// A zero tick that is not the first one gets a grid line three pixels thick so the
				// zero axis stands out.
				if(axisValueRaw == 0 && i != 0)
					centerMarks = 1;  //always shows zero-axis


				// In 3D the grid line goes diagonally up to the back face and then across it,
				// matching the back-face offset drawn by drawChartFrame.
				if ( drawAs3D ) {
					for(int deltaY = -centerMarks; deltaY <= centerMarks; deltaY++) {
						g.drawLine(orgX, y+deltaY, orgX + SHADOW_DEPTH, y-SHADOW_DEPTH+deltaY);
						g.drawLine(orgX + SHADOW_DEPTH, y-SHADOW_DEPTH+deltaY,
							orgX+CategoryChart.this.chartLayout.chartAreaWidth + SHADOW_DEPTH,y-SHADOW_DEPTH+deltaY);
					}
				}
				else {
					for(int deltaY = -centerMarks; deltaY <= centerMarks; deltaY++) {
						g.drawLine(orgX, y+deltaY, orgX + CategoryChart.this.chartLayout.chartAreaWidth,y+deltaY);
					}
				}

				// Minor Ticks...
				if (yHeight / ticks > minHeight) {
					// Minor ticks are drawn only when the axis length divided by the tick count
					// exceeds 25 pixels.
					if (i == 0) {
						// Below the first major tick the negative step moves downwards; these
						// marks are drawn only while they stay above the origin. With a step of
						// -40 and 4 minor ticks they fall 8, 16, 24 and 32 pixels below the tick.
						for (int j=1; j<=subTicks; j++) {
							y1 = y - (yStepSize*j)/(subTicks+1);  // minor bars
							if (y1 < orgY)
								g.drawLine(orgX - hAlign, y1, orgX, y1);
						}
					}

					if (i == ticks-1) {
						// Above the last major tick the marks move upwards and are drawn only
						// while below the top of the axis.
						for (int j=1 ; j<=subTicks; j++) {
							y1 = y + (yStepSize*j)/(subTicks+1);
							if (y1 > orgY-yHeight)
								g.drawLine(orgX - hAlign, y1, orgX, y1);
						}
					}

					if (lastPos != -1) {
						// Between the previous and the current major tick the minor ticks are
						// spread evenly.
						for (int j=1; j<=subTicks; j++) {
							y1 = lastPos + (j*(y-lastPos))/(subTicks+1);
							g.drawLine(orgX - hAlign, y1, orgX, y1);
						}
					}
				}

				lastPos = y;
			}
			// end of y-value tics
		}


		if (xLength>0) {
			int xStepSize = segment.returnTickPos(1) - segment.returnTickPos(0);

			int width1, width2, width;
			// If the wider of the first and last labels, plus 6 pixels, exceeds the tick spacing,
			// odd labels are moved one font height lower so neighbours do not overlap.
			width1 = fm.stringWidth(normalizeString(String.valueOf(segment.returnTickVal(0)))) + 2*hAlign;
			width2 = fm.stringWidth(normalizeString(String.valueOf(segment.returnTickVal(ticks-1)))) + 2*hAlign;
			width = width1;
			if (width2 > width1)
				width = width2;

			for (int i=0; i<ticks; i++) {
				x = orgX + segment.returnTickPos(i); // computes the tick positions
				g.drawLine(x, orgY, x , orgY + 2*hAlign);

				float axisValueRaw = segment.returnTickVal(i);
				String text = normalizeString(String.valueOf(axisValueRaw));
				int textwidth = fm.stringWidth(text);

				int ht = 0;
				if ( (i & 1) == 1 ) {
					if(width > xStepSize) // MaxLabel too long, write every other a little below
						ht = fm.getHeight();
				}
				// Labels are centred under their tick.
				g.drawString(text, x - textwidth/2, orgY + ht + hAlign + fm.getHeight());

				int centerMarks= 0;
				if(axisValueRaw == 0 && i != 0)
					centerMarks = 1;  //always shows zero-axis

				if (drawAs3D) {
					for(int deltaX = -centerMarks; deltaX <= centerMarks; deltaX++) {
						// In 3D the grid line runs diagonally back and then straight up to the top
						// of the plot.
						g.drawLine(x+deltaX, orgY, x+SHADOW_DEPTH+deltaX, orgY-SHADOW_DEPTH);
						g.drawLine(x+SHADOW_DEPTH+deltaX, orgY-SHADOW_DEPTH,
							   x+SHADOW_DEPTH+deltaX, orgY-CategoryChart.this.chartLayout.chartAreaHeight);
					}
				}
				else {
					for(int deltaX = -centerMarks; deltaX <= centerMarks; deltaX++) {
						g.drawLine(x+deltaX, orgY, x+deltaX, orgY-CategoryChart.this.chartLayout.chartAreaHeight);
					}
				}

				// Minor Ticks
				if (xLength / ticks > minHeight && lastPos != -1) {
					// On this axis minor ticks start after the first major tick and, past the last
					// one, continue only up to the end of the axis.
					if (i == ticks-1)  {
						for (int j=1; j<=subTicks; j++) {
							x2 = x + (xStepSize*j)/(subTicks+1);
							if (x2 <= orgX + xLength)
								g.drawLine(x2, orgY, x2, orgY+hAlign);
						}
					}
					for (int j=1; j<=subTicks; j++) {
						x2 = lastPos + (j*(x-lastPos))/(subTicks+1);
						g.drawLine(x2, orgY, x2, orgY+hAlign);
					}
				}
				lastPos=x;
			}
		}
	}


	/**
	 * Picks a rounded tick step for a value range and maps tick values to pixel offsets along the
	 * axis. Tick i has the value axisMinVal + i*stepSize, and its position maps minVal..maxVal
	 * linearly onto 0..axisSize; with 0 to 100 over 200 pixels the value 25 sits at 50.
	 */
	class AxisSegments {

		private float stepSize;
		private float minVal;
		private float maxVal;
		private float axisMinVal;
		private int axisSize;
		private int axisTicks;

		private int returnAxisTicks() { return axisTicks;}
		private float returnTickVal(int i) {
			return axisMinVal+i*stepSize;
		}

		private int returnTickPos(int i) {
				return (int) ((returnTickVal(i)-minVal)/(maxVal-minVal)*axisSize);
		}

	/**
	 * Uses the axis minimum and maximum where they are set and the data extremes otherwise,
	 * divides the range by the requested number of ticks and rounds the step to 1, 2.5, 5 or 10
	 * times a power of ten. For 0 to 1000 and 6 ticks the raw step 166.7 becomes 1.667 times 100,
	 * is rounded to 1 and gives 100.
	 */
	private void computeStepSize(CategoryData db, int ticks, int axisSize) {
		int exponent = 0;
		double d;
		this.axisSize = axisSize;

		if (db.isAxisMinSet())
			minVal = db.getAxisMinVal();
		else
			minVal = db.getMinVal();
		if(db.isAxisMaxSet()) {
			maxVal = db.getAxisMaxVal();
		}
		else {
			maxVal = db.getMaxVal();
		}

		if (minVal == maxVal) {
		axisTicks = 0; // no sensible scaling possible.
		return;
		}

		d = (maxVal-minVal)/ticks;

		if (d > 10.0) {
			while (d > 10.0) {
				exponent++;
				d = d/10.0;
			}
		}

		else if (d < 1.0) {
			while (d < 1.0) {
				exponent--;
				d = d*10.0;
			}
		}

		// Mantissas from 1 up to 1.75 round down to 1, so the resulting tick count can exceed the
		// request; the halving below limits that.
		if (d < 1.75 && d >= 1.0)  // Keep in mind, that these values would be more sensible, if they were centered
			d=1.0;
		else if (d < 3.75  && d >= 1.75 )
			d=2.5;
		else if (d< 7.5  && d >= 3.75)
			d=5.0;
		else
			d=10.0;

		double factor = 10.0;
		if(exponent < 0) {
			factor = 0.1;
			exponent =-exponent;
		}
		for (int i=0; i<exponent; i++) {
			d *= factor;
		}

		stepSize = (float) d;
		// Starts one step below the truncated quotient and steps up to the first multiple not
		// below minVal: for minVal -130 and step 50, -2.6 - 1 truncates to -3, giving -150, and
		// one step up yields -100.
		axisMinVal = (float) ((int)(minVal/d - 1.0)*d);
		while (axisMinVal < minVal) {
			axisMinVal = (float) (axisMinVal + d);
		}

		// Counts the ticks whose values stay within maxVal; for 0 to 1000 in steps of 100 that is
		// 11.
		axisTicks = 1;
		while ((axisMinVal+axisTicks*d) <= maxVal)
			axisTicks++;


		// More than six ticks on an axis starting at zero or above are halved by doubling the
		// step: 11 ticks become (11+1)/2 = 6 with step 200, that is 0, 200, ..., 1000.
		if( axisTicks > 6 && axisMinVal >= 0) { // try to squash empty lines
			axisTicks = (axisTicks+1)/2;
			stepSize = (float) (2.0*d);
		}
	}

	}



    /**
     * Recomputes the layout and repaints when resize is done.
     */
    public void componentResized(ComponentEvent e)
		{	resetLayout();
	    	// The layout was marked stale just before, so this paint recomputes geometry and
	    	// shapes for the new size.
	    	repaint();
		}


    /**
     * Make nothing happen when move is done.
     */
    public void componentMoved(ComponentEvent e) {}

    /**
     * Make nothing happen when show is done.
     */
    public void componentShown(ComponentEvent e) {}

    /**
     * Make nothing happen when hide is done.
     */
    public void componentHidden(ComponentEvent e) {}


  /**
   * Registers for its own component events here, before init; since componentResized reaches
   * chartLayout, which init creates, init must be called before the panel is first resized.
   */
  public CategoryChart()
	{	
			addComponentListener(this);
	}

  /**
   * Creates the layout helper and one listener instance for both clicks and motion.
   */
  public void init() {
	  chartLayout = new CategoryChartLayout();
	  ChartMouseListener chartMouseListener = new ChartMouseListener(this);
	  addMouseListener(chartMouseListener); // Mouse event listener
	  addMouseMotionListener(chartMouseListener);
  }

  public void setApplet(Applet a) {
		applet = a;
  }

  public void resetLayout() {
		chartLayout.resetLayout();
  }


 /**
  * Changes only the type; the layout and queued shapes stay until the next resetLayout, so use
  * resetChartType when the new type must show on the next paint.
  */
 public void setChartType(int newChartType) {
     chartType = newChartType;
 }


 /**
  * Changes the type and marks the layout stale so the next paint rebuilds everything for it.
  */
 public void resetChartType(int newChartType) {
     chartType = newChartType;

     resetLayout();
 }

 /**
  * paint calls this when the data reports status -1. Pie and split-pie types fall back to plain
  * columns, stacked types to their unstacked form, pyramids to 3D columns, and every other type is
  * left alone.
  */
 public void resetChartTypeIfNeeded(int chartTypeSet) {
		switch (chartTypeSet) {
		case PIE_3DCHART  :
		case PIE_3DEXCHART:
		case PIE_CHART    :
		case PIE_EXCHART  :
		case SPLITPIE_CHART :
				resetChartType(VBAR_CHART);
				break;

		case VBAR_CHART_STACKED:
				resetChartType(VBAR_CHART);
				break;

		case VBAR_3DCHART_STACKED:
				resetChartType(VBAR_3DCHART);
				break;

		case PYRAMID_CHART:
				resetChartType(VBAR_3DCHART);
				break;

		case VBAR_CURVE_STACKED:
				resetChartType(VBAR_CURVE_AREA);
				break;
				
		case VBAR_3DCURVE_STACKED:
				resetChartType(VBAR_3DCURVE_AREA);
				break;

		case HBAR_CHART_STACKED:
				resetChartType(HBAR_CHART);
				break;
				
		case HBAR_3DCHART_STACKED:
				resetChartType(HBAR_3DCHART);
				break;
		
		default:
				break;
		}
 }
 
 public int getChartType() {
     return chartType;
 }



/**
 * Maps a name, compared after upper-casing, to a type through two parallel arrays whose order
 * differs from the constants; "columns_3d" becomes COLUMNS_3D and maps to VBAR_3DCHART. The local
 * chartType shadows the field and 0 means no match, so null or unknown names return false and
 * leave the type unchanged. A match goes through the int setter and so does not reset the layout.
 */
public boolean setChartType(String chartTypeStr) 
{
	if (chartTypeStr == null) return false;
	String chartTypeSwap = chartTypeStr.toUpperCase();

	int chartType = 0;
	
	String chartTypeStrArray[] = {"PIE","PIE_3D","PIE_EX","PIE_EX_3D","COLUMNS","COLUMNS_3D","COLUMNS_STACKED","COLUMNS_STACKED_3D",
							 "LINES","LINES_3D","AREA","AREA_3D","AREA_STACKED","AREA_STACKED_3D","BARS","BARS_3D","BARS_STACKED","BARS_STACKED_3D",
							"TREND","PIE_SPLIT","RADAR_C","RADAR_A","PYRAMID","GAUGE","BITMAP_CHART"     };
	
	int chartTypeEnumArray[] = {PIE_CHART,PIE_3DCHART,PIE_EXCHART,PIE_3DEXCHART,VBAR_CHART,VBAR_3DCHART,VBAR_CHART_STACKED,VBAR_3DCHART_STACKED,
							VBAR_CURVE_PT,VBAR_3DCURVE_PT,VBAR_CURVE_AREA,VBAR_3DCURVE_AREA,VBAR_CURVE_STACKED,VBAR_3DCURVE_STACKED,HBAR_CHART,
							HBAR_3DCHART,HBAR_CHART_STACKED,HBAR_3DCHART_STACKED,TREND_CHART,SPLITPIE_CHART,RADAR_CURVE_CHART,RADAR_AREA_CHART,
							PYRAMID_CHART,GAUGE_CHART,BITMAP_CHART};

	for( int i=0; i<25; i++) {
		if (chartTypeSwap.equals(chartTypeStrArray[i]) ) {
			chartType = chartTypeEnumArray[i];
			break;
		}
	}

	if(chartType != 0) {
		setChartType(chartType);
		return true;
	}
	else {
		return false;
	}
 }


 /**
  * Does not reset the layout; call resetLayout or resetChartType for the new data to be laid out.
  */
 public void setCategoryData(CategoryData db) {
     dataBase = db;
 	}

 /**
  * Only "X" or "x" turn value texts on; anything else, null included, turns them off.
  */
 public void setObjValueParam(String v) { 
	 drawTextsInDiagram = ("X".equals(v) || "x".equals(v)); 
 }

 public void setBusinessDigitParam(String v) { 
	 drawBusinessDigits = ("X".equals(v) || "x".equals(v)); 
 }

 /**
  * The absolute value is used, so "-2" means two decimals; null is ignored and a non-numeric
  * string prints a stack trace and keeps the previous setting.
  */
 public void setFractionDigitsParam(String n) {
 	if( n == null)
		return;
    try { 
		displayDigits = Math.abs((Integer.valueOf(n).intValue()));
	} 
	catch (NumberFormatException e) {
		e.printStackTrace();
	}
 }


 /**
  * Nothing in this class unsets it again.
  */
 public void setVoidValue(float v) { voidValueSet = true; voidValue = v; }


 public void setCustomFactory(CustomFactory newCustomVals) {
     customVals = newCustomVals;
 }

/**
 * Returns the object id of the queued shape at the point, which the mouse listener treats as no
 * shape when it is 0.
 */
public int identifyObject(int x, int y) {
   return polyBase.identifyObject(x, y);
}

// Rounds a number to the desired decimal places and reformats as a string
int displayDigits = -1;

/**
 * Formats a number string for display: a comma is accepted as decimal separator, the value is
 * rounded to displayDigits places, or when displayDigits is -1 to one place for a data range under
 * 100 and none otherwise, padded with zeros, written with a comma as decimal separator and, with
 * drawBusinessDigits, grouped by '.' every three integer digits. With one digit and grouping
 * "12345.678" gives 123456.78, rounds to 123457, becomes 12345.7 and returns "12.345,7". An
 * unparseable string yields "".
 */
private String normalizeString(String num) {
 	int digits;

	// Without data the automatic choice is no decimals.
	if( displayDigits == -1 )
		digits = ( ( dataBase != null) && ((dataBase.getMaxVal() - dataBase.getMinVal()) < 100.0) ) ? 1 : 0;	
	else
		digits = displayDigits;

	double n;
 
	// accept a comma as decimal separator
	int length = num.length();
	char[] number = num.toCharArray(); 
	for( int i=0; i<length; i++)	{
		if( number[i] == ',')
			number[i] = '.';
	}

	String strNum = new String(number);

  String intDec;
	try
	{
		n = Double.valueOf(strNum).doubleValue();
    	n = n * Math.pow(10,digits);
    	n = Math.round(n);
    	n = n / Math.pow(10,digits);

		// With no decimals the value is cast to int, which drops the ".0" that String.valueOf of a
		// double would add.
		if( digits == 0 ) 
			intDec = String.valueOf((int)n);
		else
			intDec = String.valueOf(n);
	}
	catch(NumberFormatException e) {
		e.printStackTrace();
		return "";
	}

	int decPoint;
	decPoint = intDec.lastIndexOf('.');

	if(digits > 0) {
		// Pads the decimals to the requested count: "2.5" with two digits has one decimal, so one
		// zero is added, giving "2.50".
		int trailingZerosNeeded = digits - (intDec.length() - decPoint - 1);
		
		for(int i=0; i<trailingZerosNeeded; i++)
			intDec+="0";

		decPoint = intDec.lastIndexOf('.');
	}
	
	// use a comma as decimal separator
	char[] b1 = intDec.toCharArray();
	int u1 = intDec.length();
	for( int i=0; i<u1; i++ ) {
		if(b1[i] == '.') {
			b1[i] = ',';
		}
	}

	// Without a decimal point the whole string counts as integer part.
	if (decPoint < 0)
		decPoint = u1;

	// Grouping starts only with four or more characters before the decimal separator.
	if( ! drawBusinessDigits ||  decPoint < 4) 
		return  new String(b1);
	
	// Set group separator
	char separator = '.';

	// One separator goes in for every full group of three after the first character: seven integer
	// characters need (7-1)/3 = 2.
	char[] b2 = new char[u1 + (decPoint-1)/3];
	int j=0;
	for( int i=0; i<decPoint; i++) {
		b2[j++] = b1[i];
		// A separator follows character i when the number of integer characters after it is a
		// positive multiple of three.
		if( (decPoint-i) % 3 == 1 && i != decPoint-1) {
			b2[j++] = separator;
		}
	}
	
	for( int i=decPoint; i<u1; i++) 
		b2[j++] = b1[i];

	return new String(b2);
}
           
/**
 * Queues one ring per data row, row 0 outermost and the last row as the inner disc, with radii
 * from splitting chartAreaRadius evenly: for 3 rows and radius 120 the rings span 80 to 120, 40 to
 * 80 and 0 to 40, passed as twice the inner and outer radius. Each ring starts at angle 90 and
 * advances by the negated style-2 value of each category; slices whose integer angle is 0 are
 * skipped.
 */
public void drawPies(CategoryData db)
{	int actRadius, lastRadius;
	int actAngle, lastAngle;

	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();
	
	// i = row, j = category
	// Row 0 is the outer ring, the last row the inner circle

	db.setQueryValueStyle(2);

	for( int i=0; i<numOfDataRows; i++){ // rows as circles
		lastRadius =  (int) ((float)(numOfDataRows - i -1) / numOfDataRows * chartLayout.chartAreaRadius);
		actRadius =  (int) ((float)(numOfDataRows - i) / numOfDataRows * chartLayout.chartAreaRadius);

		lastAngle = 90;
		for(int j=0;j<numOfCategories;j++) {
			actAngle = -(int) db.getValue(i,j);
			if (actAngle != 0) {
				// The last category's extent is -(270+lastAngle), which ends exactly at -270, one
				// full turn from the start, so rounding in earlier slices cannot leave a gap; when
				// earlier slices took 200 degrees, lastAngle is -110 and the extent -160.
				if(j+1 == numOfCategories) // summing action errors
					polyBase.addArcAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j),
						chartLayout.chartAreaCenterX - actRadius,
						chartLayout.chartAreaCenterY - actRadius, 2 * lastRadius, 2 * actRadius, lastAngle, -(270+lastAngle),
						3, true);
				else
					polyBase.addArcAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j),
						chartLayout.chartAreaCenterX - actRadius,
						chartLayout.chartAreaCenterY - actRadius, 2 * lastRadius, 2 * actRadius, lastAngle, actAngle,
						3, true);
				lastAngle+=actAngle;
			}
		}
	}
}


/**
 * Draws all rows into one circle: each row's slices take their angle divided by the row count,
 * continuing from where the previous row ended, and the row's radius is chartAreaRadius scaled by
 * its row sum over the largest row sum. With two rows a 90-degree value takes -90/2 = -45 degrees,
 * using integer division.
 */
public void drawSplitPies(CategoryData db)
{	int actRadius;
	int actAngle, lastAngle;

	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();
	
	// i = row, j = category

	db.setQueryValueStyle(2);

 	float maxSum;
 	maxSum = 0.0f;
	float sum[] = new float[numOfDataRows];
	actRadius = chartLayout.chartAreaRadius;

 	for(int i=0;i<numOfDataRows;i++) {
 		sum[i] = db.getRowSum(i);
 		if(sum[i] > maxSum)
 			maxSum = sum[i];
 	}
	
   // The closing slice that snaps to the full turn is the last category with a non-zero value in
   // the last row.
   int lastCategoryWithData = -1;

   for(int j=0;j<numOfCategories;j++) {  
 		if (db.getValue(numOfDataRows-1,j) != 0)
   			lastCategoryWithData = j;
   }

	lastAngle = 90;
	for( int i=0; i<numOfDataRows; i++){ // rows as circles
 		actRadius = (int)(chartLayout.chartAreaRadius * sum[i] / maxSum);

		for(int j=0;j<numOfCategories;j++) {
			actAngle = -(int) db.getValue(i,j) / numOfDataRows;
			if (actAngle != 0) {
				if(j == lastCategoryWithData && i+1 == numOfDataRows) // summing action errors
					polyBase.addArcAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j),
						chartLayout.chartAreaCenterX - actRadius,
						chartLayout.chartAreaCenterY - actRadius, 2 * actRadius, 2 * actRadius, lastAngle, -(270+lastAngle),
						3, true);
				else
					polyBase.addArcAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j),
						chartLayout.chartAreaCenterX - actRadius,
						chartLayout.chartAreaCenterY - actRadius, 2 * actRadius, 2 * actRadius, lastAngle, actAngle,
						3, true);
				lastAngle+=actAngle;
			}
		}
	}
}

/**
 * Queues only row 0, as slices of an ellipse shifted by up to explodedRange (10) pixels from the
 * centre towards the middle of each slice, with the radius reduced by twice that so shifted slices
 * stay inside the plot. The last slice closes the circle as in drawPies.
 */
public void drawExplodedPies(CategoryData db)
{
	int innerRadius = 0;

	int explodedRange = 10;
	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();

	db.setQueryValueStyle(2);

	// subtract explodedRange just in case half angles are too small
	int actRadius = chartLayout.chartAreaRadius-2*explodedRange;
	int lastAngle = 90;
	int maxSpaceX;

	int midAngle;
	int dx,dy;

	for(int j=0;j<numOfCategories;j++) {
		int actAngle = -(int) db.getValue(0,j);

		// jump to the avg and explode from there
		midAngle = actAngle/2 + lastAngle;
		double midAngleRad = midAngle * 360.0/(2.0*Math.PI);

		dy = (int) (explodedRange*Math.sin(midAngleRad));
		dx = (int) (explodedRange*Math.cos(midAngleRad));
		// The signs of dx and dy are forced by the quadrant of midAngle: from 0 to 90 right and
		// up, to -90 right and down, to -180 left and down, to -270 left and up, screen y growing
		// downward; values outside -270..90 only print a message.
		if (midAngle > 90)
			System.err.println("Unexpected value: average line ="+ midAngle);

		else if (midAngle >= 0) {// 1st Quadrant, dy decreases, dx increases
			if (dx<0) dx = -dx; if (dy>0) dy = -dy; }

		else if (midAngle >= -90) { // 4th Quadrant, dx and dy increase
 			if (dx<0) dx = -dx; if (dy<0) dy = -dy;}

		else if (midAngle >= -180) { // 3rd Quadrant
			if (dx>0) dx = -dx; if (dy<0) dy = -dy;}

		else if (midAngle >= -270) { // 2 Quadrant dx dy decrease
			if (dx>0) dx = -dx; if (dy>0) dy = -dy;}

		else if (midAngle < -270)
			System.err.println("Unexpected error: averageline equals"+midAngle);

		if (dx >= 0)
			maxSpaceX = 2*(explodedRange-dx);
		else
			maxSpaceX = 2*explodedRange-dx;

		if (j+1 == numOfCategories) // not a real summing cut
			polyBase.AddEllipseAsMember(polyBase.buildObjId(0, j), customVals.computeColor(0,j), chartLayout.chartAreaCenterX - actRadius + dx, chartLayout.chartAreaCenterY - actRadius + dy,
				2*actRadius + (explodedRange-dx), 2*actRadius + (explodedRange-dy), lastAngle, -(270+lastAngle), 3, true);
		else
			polyBase.AddEllipseAsMember(polyBase.buildObjId(0, j), customVals.computeColor(0,j), chartLayout.chartAreaCenterX - actRadius + dx, chartLayout.chartAreaCenterY - actRadius + dy,
				2*actRadius + (explodedRange-dx), 2*actRadius + (explodedRange-dy), lastAngle, actAngle, 3, true);


		lastAngle+=actAngle;
	}

	// Finally queues a full 360-degree arc of outer radius explodedRange around the centre under
	// the first slice's id, with the last flag false unlike the slices.
	Color trans =  Color.red;
	polyBase.addArcAsMember(polyBase.buildObjId(0, 0), trans, chartLayout.chartAreaCenterX - explodedRange,	chartLayout.chartAreaCenterY - explodedRange,
	2*(innerRadius), 2*explodedRange, 0, 360, 2, false);
}


/**
 * Queues a tilted 3D pie for row 0 in four layers: the bottom ellipse moved down by PIE_THICKNESS
 * in darker colors, the cut faces of slice edges from 0 to 90 degrees, the cut faces from 180 to
 * 270 degrees found by walking the categories backwards, and the top ellipse last. The box is 80
 * percent of the shorter of plot height minus thickness and plot width, with rx 130 percent of it:
 * for 260 by 340 that is 201, so rx is 261 and ry 201.
 */
public void draw3DPies(Graphics g, CategoryData db)
{	int j;
	int act_angle, last_angle;
	int numOfCategories = db.getNumOfCategories();
	int i = 0;
	int ax, ay;

	boolean baseDrawn=false;

	int norm_body = Math.max(0,(int)(0.8*Math.min(chartLayout.chartAreaHeight-PIE_THICKNESS,chartLayout.chartAreaWidth)));  // will still be in draw bound
	int htilde = PIE_THICKNESS;

	int rx = norm_body*13/10; // 130% hardcoded
	int ry = norm_body; // 100% hardcoded

	// center_x and center_y hold the top-left corner of the ellipse box; the side faces use
	// center_x + rx/2 and center_y + ry/2 as the ellipse centre.
	int center_x = chartLayout.chartAreaX + (chartLayout.chartAreaWidth - rx) / 2;
	int center_y = chartLayout.chartAreaY + ((chartLayout.chartAreaHeight  - norm_body - htilde) / 2 );

	db.setQueryValueStyle(2);

	// bottom surface, shifted towards bottom by htilde
	last_angle = 0;
	// These slices start at angle 0, not at 90 as in the flat pies.
	for( j = 0; j < numOfCategories; j++ )
	{
		act_angle = -(int) db.getValue(i,j);

		polyBase.AddEllipseAsMember(polyBase.buildObjId(i, j), 
								customVals.computeColor(i,j).darker(),
							    center_x, center_y+ htilde,
								rx, ry, last_angle, act_angle,
								3, false);

	    last_angle += act_angle;
	}

	// side faces of the slices up to 90 degrees
	int slice_alpha=0;
	for( j=0; j < numOfCategories && slice_alpha <= 90 ; slice_alpha += (int) db.getValue(i,j), j++ )
	{
		// cottan is 1/sqrt(1+tan^2), the absolute cosine, so ax and ay locate the rim point
		// slice_alpha degrees below the rightmost point, screen y growing downward: alpha 0 gives
		// (rx, ry/2) and alpha 60 about (0.75 rx, 0.93 ry). The face joins the centre to that rim
		// point and is extruded down by the thickness.
		double cottan = Math.pow(1.0+Math.pow(Math.tan(Math.PI*slice_alpha/180.0),2), -0.5);

		ax = (int) (cottan*(rx/2.0))+rx/2;
		ay = (int) (cottan*Math.tan(Math.PI*slice_alpha/180.0)*(ry/2.0))+ ry/2;
		
		Polygon p = new Polygon(new int[]{center_x + rx/2, center_x + ax, center_x + ax, center_x + rx/2},
		 			 	   		new int[]{center_y + ry/2, center_y + ay, center_y + ay + htilde, center_y + ry/2 +htilde},
		                        4); 

		polyBase.addPolyAsMember(polyBase.buildObjId(i, j), 
							customVals.computeColor(i,j).darker(),
						    p, 1, false);
	}

	// side faces of the slices from 180 up to 270 degrees, counted backwards
	slice_alpha=0;
	// Sums values from the last category backwards; once the sum reaches 180 a strip of width rx/2
	// and the pie's thickness is queued once at the left half of the mid line, and faces continue
	// until the sum passes 270.
	for( j = numOfCategories-1; j >= 0; j-- ) {
		slice_alpha += (int) db.getValue(i,j);
		if(slice_alpha >= 180 ) {
			if (!baseDrawn) {
				polyBase.addRectAsMember(polyBase.buildObjId(i, j), 
							customVals.computeColor(i,j).darker(), center_x, 
							center_y + ry/2, rx/2, htilde, 1, false);
				baseDrawn = true;
			}
			if(slice_alpha > 270)
				break;

			double cottan = Math.pow(1.0+Math.pow(Math.tan(Math.PI*slice_alpha/180.0),2), -0.5);

			ax = rx/2 - (int) (cottan*(rx/2.0));
			ay = (int) (cottan*Math.tan(Math.PI*slice_alpha/180.0)*(ry/2.0))+ ry/2;

			Polygon p = new Polygon(new int[]{center_x + rx/2, center_x + ax, center_x + ax, center_x + rx/2},
		 		   		new int[]{center_y + ry/2, center_y + ay, center_y + ay + htilde, center_y + ry/2 +htilde},
		                4); 
			// The face lies where slice j begins, so it is colored like the preceding slice j-1;
			// there is none for j 0.
			if( j > 0)
			   polyBase.addPolyAsMember(polyBase.buildObjId(i, j), 
						customVals.computeColor(i,j-1).darker(),
					    p, 1, false);
		}
	}

	// top surface
	last_angle = 0;
	for( j = 0; j < numOfCategories; j++ )
	{
		act_angle = -(int) db.getValue(i,j);
		// Only the top surface is queued with line style 7 and the last flag true.
		polyBase.AddEllipseAsMember(polyBase.buildObjId(i, j), 
								customVals.computeColor(i,j),
							    center_x, center_y,
								rx, ry, last_angle, act_angle,
								7, true);
		last_angle += act_angle;
	}
}

/**
 * Same layers and order as draw3DPies, but the box uses the full shorter side and rx is only 70
 * percent of it, making an upright ellipse: for a shorter side of 252, rx is 176 and ry 252.
 * Slices are not moved apart.
 */
public void draw3DExplodedPies(Graphics g, CategoryData db)
{	int j;
	int act_angle, last_angle;
	int numOfCategories = db.getNumOfCategories();
	int i = 0;
	int ax, ay;

	boolean baseDrawn=false;

	int norm_body = Math.max(0,Math.min(chartLayout.chartAreaHeight-PIE_THICKNESS,chartLayout.chartAreaWidth));  // will still be in draw bound
	int htilde = PIE_THICKNESS;

	int rx = norm_body*7/10; // 70% hardcoded
	int ry = norm_body; // 100% hardcoded

	int center_x = chartLayout.chartAreaX + (chartLayout.chartAreaWidth - rx) / 2;
	int center_y = chartLayout.chartAreaY + ((chartLayout.chartAreaHeight  - norm_body - htilde) / 2 );

	db.setQueryValueStyle(2);

	// bottom surface, shifted towards bottom by htilde
	last_angle = 0;
	for( j = 0; j < numOfCategories; j++ )
	{
		act_angle = -(int) db.getValue(i,j);

		polyBase.AddEllipseAsMember(polyBase.buildObjId(i, j), 
								customVals.computeColor(i,j).darker(),
							    center_x, center_y+ htilde,
								rx, ry, last_angle, act_angle,
								3, false);

	    last_angle += act_angle;
	}

	// side faces of the slices up to 90 degrees
	int slice_alpha=0;
	for( j=0; j < numOfCategories && slice_alpha <= 90 ; slice_alpha += (int) db.getValue(i,j), j++ )
	{
		double cottan = Math.pow(1.0+Math.pow(Math.tan(Math.PI*slice_alpha/180.0),2), -0.5);

		ax = (int) (cottan*(rx/2.0))+rx/2;
		ay = (int) (cottan*Math.tan(Math.PI*slice_alpha/180.0)*(ry/2.0))+ ry/2;
		
		Polygon p = new Polygon(new int[]{center_x + rx/2, center_x + ax, center_x + ax, center_x + rx/2},
		 			 	   		new int[]{center_y + ry/2, center_y + ay, center_y + ay + htilde, center_y + ry/2 +htilde},
		                        4); 

		polyBase.addPolyAsMember(polyBase.buildObjId(i, j), 
							customVals.computeColor(i,j).darker(),
						    p, 1, false);
	}

	// side faces of the slices from 180 up to 270 degrees, counted backwards
	slice_alpha=0;
	for( j = numOfCategories-1; j >= 0; j-- ) {
		slice_alpha += (int) db.getValue(i,j);
		if(slice_alpha >= 180 ) {
			if (!baseDrawn) {
				polyBase.addRectAsMember(polyBase.buildObjId(i, j), 
							customVals.computeColor(i,j).darker(), center_x, 
							center_y + ry/2, rx/2, htilde, 1, false);
				baseDrawn = true;
			}
			if(slice_alpha > 270)
				break;

			double cottan = Math.pow(1.0+Math.pow(Math.tan(Math.PI*slice_alpha/180.0),2), -0.5);

			ax = rx/2 - (int) (cottan*(rx/2.0));
			ay = (int) (cottan*Math.tan(Math.PI*slice_alpha/180.0)*(ry/2.0))+ ry/2;

			Polygon p = new Polygon(new int[]{center_x + rx/2, center_x + ax, center_x + ax, center_x + rx/2},
		 		   		new int[]{center_y + ry/2, center_y + ay, center_y + ay + htilde, center_y + ry/2 +htilde},
		                4); 
			if( j > 0)
			   polyBase.addPolyAsMember(polyBase.buildObjId(i, j), 
						customVals.computeColor(i,j-1).darker(),
					    p, 1, false);
		}
	}

	// top surface
	last_angle = 0;
	for( j = 0; j < numOfCategories; j++ )
	{
		act_angle = -(int) db.getValue(i,j);
		polyBase.AddEllipseAsMember(polyBase.buildObjId(i, j), 
								customVals.computeColor(i,j),
							    center_x, center_y,
								rx, ry, last_angle, act_angle,
								7, true);
		last_angle += act_angle;
	}
}

/**
 * Queues one pyramid per row and category, laid out like columns; cScale, the smaller of
 * vbarHeight and vbarWidth, serves as base width, maximum height and value scale, and pyramids 5
 * pixels high or less are skipped while still taking their slot.
 */
public void drawVerticalPyramids(CategoryData db)
{
		int numOfCategories = db.getNumOfCategories();
		int numOfDataRows = db.getNumOfDataRows();
		float y;
		float x1,x2;
		int tmpHeight;
		y = chartLayout.chartAreaY + chartLayout.chartAreaHeight - chartLayout.drawAreaYOffset; // horizontal axis

		db.setQueryValueStyle(3);
		int cScale = (int) Math.min(chartLayout.vbarHeight,chartLayout.vbarWidth);

		for(int i=0; i<numOfCategories;i++)
		{
			x1 = chartLayout.chartAreaX + chartLayout.xGroups[i] + chartLayout.vbarOffset;

			for(int j=0; j<numOfDataRows;j++){
				tmpHeight = (int) (db.getValue(j,i)*cScale);

				if(tmpHeight>5) {
					drawPyramid(polyBase.buildObjId(j, i), customVals.computeColor(j,i),(int) x1 ,(int) y, cScale, tmpHeight, cScale);
				}
				x2 = x1 + chartLayout.vbarWidth;
				x1 = x2;
			}
		}
	}


/**
 * Builds a pyramid from three triangles sharing a front base point at y1: a shadow facet in line
 * color 5 brightened twice, a left face in the data color and a right face darker. The apex is
 * height pixels above a point 3 pixels over the base, and the half base width is 0.75*width scaled
 * by height/maxHeight: width 20, height 10 and maxHeight 20 give 7.
 */
private void drawPyramid(int polyId, Color cData, int x1, int y1, int width, int height, int maxHeight) {
		int x;
		int[] xs, ys;
		int leftRightPlane, facette;

		int yAxasTipp = y1-3;
		x = x1 + width/2;
		
		xs = new int[3];
		ys = new int[3];

		float p=1;
		Color cTransp = customVals.getColor(5).brighter();

		
		if (maxHeight != 0)
			p = (float)height/(float)maxHeight;

		leftRightPlane = (int) ((float)width*p*0.75);
		facette = (int) ((float)width*p *0.75);

		xs[0] = x; // shadow facette
		ys[0] = yAxasTipp - facette/2;
		xs[1] = x + 8*leftRightPlane/5;
		ys[1] = (yAxasTipp + y1)/2;
		xs[2] = x + leftRightPlane/3;
		ys[2] = y1;
		polyBase.addPolyAsMember(polyId, cTransp.brighter(), new Polygon(xs, ys, 3), 3, false);

		xs[0] = x;
		ys[0] = yAxasTipp - height;
		xs[1] = x - leftRightPlane;
		ys[1] = yAxasTipp;
		xs[2] = x + leftRightPlane/3;
		ys[2] = y1;
		polyBase.addPolyAsMember(polyId, cData, new Polygon(xs, ys, 3), 3, true);

		// The right face reuses the apex and front point and only moves the side corner across.
		xs[1] = x + leftRightPlane;
		ys[1] = yAxasTipp;
		polyBase.addPolyAsMember(polyId, cData.darker(), new Polygon(xs, ys, 3), 3, true);
}


public void drawGauges(CategoryData db) {
	}

public void drawRadar(CategoryData db, boolean drawFilling) {
    int numOfCategories = db.getNumOfCategories();
    int numOfDataRows = db.getNumOfDataRows();

    db.setQueryValueStyle(3);

	polyBase.addArcAsMember(0, customVals.computeColor(0,0), chartLayout.chartAreaCenterX - chartLayout.chartAreaRadius, chartLayout.chartAreaCenterY -
chartLayout.chartAreaRadius,0, 2 * chartLayout.chartAreaRadius, 0, 360, 3, false);

  for( int j=0; j<numOfCategories; j++)
  {
	     for(int i=0;i<numOfDataRows;i++) {
  			}
		}
 }

/**
 * Queues one bar per row and category, bars of a category side by side from the first row.
 * zeroHeight is where the zero line lies above the baseline, -valStart/valRange*vbarHeight, at
 * least 0; with -50 to 150 and vbarHeight 240 it is 60. A bar reaching above the zero line is
 * drawn from it upward, one below from its own height up to the zero line: height 200 gives a
 * 140-pixel bar from 60, height 20 a 40-pixel bar from 20.
 */
public void drawVerticalBars(CategoryData db, boolean drawAs3D)
{
		int i,j;
		float x1, x2;
		float y;
		int numOfCategories = db.getNumOfCategories();
		int numOfDataRows = db.getNumOfDataRows();

		y = chartLayout.chartAreaY + chartLayout.chartAreaHeight - chartLayout.drawAreaYOffset; // horizontal axis

		db.setQueryValueStyle(3);

		float valStart, valRange;
		int actHeight, zeroHeight; // zeroHeight is the position of the zero line

		if ( db.isAxisMinSet() )
			valStart = db.getAxisMinVal();
		else
			valStart = db.getMinVal();
		if ( db.isAxisMaxSet() )
			valRange = db.getAxisMaxVal();
		else
			valRange = db.getMaxVal();

		valRange = valRange - valStart; 

		zeroHeight = (int)(-valStart/valRange*chartLayout.vbarHeight);
		if (zeroHeight < 0)
			zeroHeight = 0;

		for( j=0; j<numOfCategories;j++) {
			x1 = chartLayout.chartAreaX + chartLayout.xGroups[j] + chartLayout.vbarOffset;

			for(i=0;i<numOfDataRows;i++){
				if(voidValueSet && (voidValue == db.getOrgValue(i,j)) )
					x2 = x1 + chartLayout.vbarWidth;
				else {
					actHeight = (int)(db.getValue(i,j) * chartLayout.vbarHeight);
					if(zeroHeight == 0) {
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x1 ,(int) y,
									(int) chartLayout.vbarWidth, actHeight);

						drawBarValue(db.getOrgValue(i,j), (int) x1 ,(int) y,
									(int) chartLayout.vbarWidth, actHeight);
					}
					else if ( actHeight > zeroHeight ) {
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x1 ,(int) (y-zeroHeight),
								(int) chartLayout.vbarWidth, actHeight - zeroHeight);

						drawBarValue(db.getOrgValue(i,j), (int) x1 ,(int) (y - zeroHeight),
									(int) chartLayout.vbarWidth, actHeight - zeroHeight);
					}
					else {
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x1 ,(int) (y-actHeight),
									(int) chartLayout.vbarWidth, zeroHeight - actHeight);

						drawBarValue(db.getOrgValue(i,j), (int)x1, (int)(y-actHeight), (int) chartLayout.vbarWidth, zeroHeight - actHeight );
					}

					x2 = x1 + chartLayout.vbarWidth;
				}
				x1 = x2;
			}
		}
}


/**
 * Works like drawVerticalBars but always uses the data extremes, no raised baseline, no clamping
 * of zeroHeight, no void values and no value texts.
 */
public void drawVerticalBitmap(CategoryData db)
{
		int i,j;
		float x1, x2;
		float y;
		int numOfCategories = db.getNumOfCategories();
		int numOfDataRows = db.getNumOfDataRows();

		y = chartLayout.chartAreaY + chartLayout.chartAreaHeight; // horizontal axis

		db.setQueryValueStyle(3);

		float valStart, valRange;
		int actHeight, zeroHeight; // zeroHeight is the position of the zero line

		valStart = db.getMinVal();
		valRange = db.getMaxVal() - valStart;
		zeroHeight = (int)(-valStart / valRange*chartLayout.vbarHeight);

		for( j=0; j<numOfCategories;j++) {
			x1 = chartLayout.chartAreaX + chartLayout.xGroups[j] + chartLayout.vbarOffset;

			for(i=0;i<numOfDataRows;i++){
				actHeight = (int)(db.getValue(i,j) * chartLayout.vbarHeight);
				if(zeroHeight == 0)
					drawBitmap(polyBase.buildObjId(i, j), customVals.computeColor(i,j), (int) x1 ,(int) y,
								(int) chartLayout.vbarWidth, actHeight);
				else if ( actHeight > zeroHeight )
					drawBitmap(polyBase.buildObjId(i, j), customVals.computeColor(i,j), (int) x1 ,(int) (y-zeroHeight),
								(int) chartLayout.vbarWidth, actHeight - zeroHeight);
				else
					drawBitmap(polyBase.buildObjId(i, j), customVals.computeColor(i,j), (int)x1, (int)(y-actHeight), (int) chartLayout.vbarWidth, zeroHeight - actHeight );
				x2 = x1 + chartLayout.vbarWidth;
				x1 = x2;
			}
		}
}


/**
 * Draws all rows but the last as bars, like drawVerticalBars without void values, value texts or
 * clamping, and the last row as a line through the middle of each category; with boundaries 0 and
 * 68 the first point is 34 pixels in. xGroups has one entry more than categories, so j+1 stays in
 * range.
 */
public void drawTrendChart(CategoryData db, boolean drawAs3D)
{
		int i,j;
		float x1, x2;
		float y;
		int numOfCategories = db.getNumOfCategories();
		int numOfDataRows = db.getNumOfDataRows();

		y = chartLayout.chartAreaY + chartLayout.chartAreaHeight - chartLayout.drawAreaYOffset; // horizontal axis

		int markSize = 3;

		db.setQueryValueStyle(3);


		float valStart, valRange;
		int actHeight, zeroHeight; // zeroHeight is the position of the zero line

		if ( db.isAxisMinSet() )
			valStart = db.getAxisMinVal();
		else
			valStart = db.getMinVal();
		if ( db.isAxisMaxSet() )
			valRange = db.getAxisMaxVal();
		else
			valRange = db.getMaxVal();

		valRange = valRange - valStart;

		zeroHeight = (int)(-valStart/valRange*chartLayout.vbarHeight);

		// all rows but the last one as bars
		for( j=0; j<numOfCategories;j++) {
			x1 = chartLayout.chartAreaX + chartLayout.xGroups[j] + chartLayout.vbarOffset;

			for(i=0;i<numOfDataRows-1;i++){
					actHeight = (int)(db.getValue(i,j) * chartLayout.vbarHeight);

					if(zeroHeight == 0)   // below base height
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x1 ,(int) y ,
									(int) chartLayout.vbarWidth, actHeight);
					else if ( actHeight > zeroHeight )    // above base height
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x1 ,(int) (y-zeroHeight),
									(int) chartLayout.vbarWidth, actHeight - zeroHeight);
					else								// below 0-axis
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x1 ,(int) (y-actHeight),
									(int) chartLayout.vbarWidth, zeroHeight - actHeight);

					x2 = x1 + chartLayout.vbarWidth;
				x1 = x2;
			}
		}
		
		x1 = chartLayout.chartAreaX;
		y=  chartLayout.chartAreaY+chartLayout.chartAreaHeight - chartLayout.drawAreaYOffset;
		int lines = 1;

		int[] xVals = new int[numOfCategories];
		int[] yVals = new int[numOfCategories];
		int[] x = new int[2];
		int[] y2 = new int[2];

		db.setQueryValueStyle(3);

		i=numOfDataRows -1; // last row only, as trend line

		for( j=0; j<numOfCategories;j++) {
				int xMid = (int)((chartLayout.xGroups[j] + chartLayout.xGroups[j+1])/2.0f);
				xVals[j] = chartLayout.chartAreaX + xMid;
				yVals[j] = (int) (y - (int) ( db.getValue(i,j)* chartLayout.vbarHeight ));
		}

		// If any point of the line has its own color index the line is split into segments, each
		// with the id of its end point; otherwise one polyline with the id of the first category
		// is queued.
		boolean rolloverMarker = false;
		boolean multicolorLine = false;
		for(j=0;j<numOfCategories;j++)
		{
			if( db.getColorIndex(i,j) != -1)
				multicolorLine = true;

			if( db.getRollOver(i,j) != null )
				rolloverMarker = true;
		}

		if( multicolorLine ) {
			for( j= 1; j<numOfCategories; j++) {
				x[0] = xVals[j-1];
				y2[0] = yVals[j-1];
				x[1] = xVals[j];
				y2[1] = yVals[j];
				polyBase.addLineAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j), new Polygon(x,y2,2),lines,false);	}
		}
		else
			polyBase.addLineAsMember(polyBase.buildObjId(i, 0), customVals.computeColor(i,0), new Polygon(xVals,yVals,numOfCategories), lines, false);	

		// When any point has a rollover text, every point gets a 6-pixel square marker with its
		// own cell id so it can be hovered.
		if(rolloverMarker) {
			for(j=0;j<numOfCategories;j++) {		
				polyBase.addRectAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j),xVals[j]-markSize, yVals[j]-markSize, 2*markSize, 2*markSize, lines, true);	}
		}	
}

/**
 * Queues one curve per row with points at the category boundaries and heights from the plot's
 * bottom edge, without drawAreaYOffset. Lines become a polyline, per-segment lines when a point
 * has its own color, or in 3D a band of quads offset by the shadow depth; areas become a polygon
 * closed along the bottom edge, with a brighter band on top and a darker right edge in 3D.
 */
public void drawVerticalCurve(CategoryData db, boolean drawAsArea, boolean drawAs3D) {
	int i,j;
	int lines;
	float xc, y;
	int z;

	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();

	xc = chartLayout.chartAreaX;
	y = chartLayout.chartAreaY + chartLayout.chartAreaHeight; // horizontal axis

	z = 3; // half size of the rollover markers
	int[] xVals = new int[numOfCategories+2];
	int[] yVals = new int[numOfCategories+2];
	int[] xp = new int[2];
	int[] yp = new int[2];
	lines = 1;

	// The two extra points close the area: at xGroups[numOfCategories], the right edge, and at
	// chartAreaX, both on the bottom edge. Since curve layouts put the last category on the right
	// edge as well, the area ends with a vertical side.
	if (drawAsArea) {
		// close the area along the horizontal axis
		xVals[numOfCategories] = (int) (xc + chartLayout.xGroups[numOfCategories]);
		yVals[numOfCategories] =  (int)y;
		xVals[numOfCategories+1] = (int)xc; // always chartAreaX
		yVals[numOfCategories+1] = (int)y;

		lines = 3;
	}

	db.setQueryValueStyle(3);

	for( i=0; i<numOfDataRows; i++ ) {
		for( j=0; j<numOfCategories; j++) {
			xVals[j] = (int)(chartLayout.chartAreaX + chartLayout.xGroups[j] + chartLayout.vbarOffset);
			yVals[j] = (int)(y - (int) ( db.getValue(i,j)* chartLayout.vbarHeight ));
		}

		if(!drawAsArea) {
			if(!drawAs3D) {
				boolean multicolorLine = false;
				for(j=0;j<numOfCategories;j++) {
					if( db.getColorIndex(i,j) != -1) {
						multicolorLine = true;
					}
				}

				if( multicolorLine) {
					for( j=1; j<numOfCategories; j++) {
						xp[0] = xVals[j-1];
						yp[0] = yVals[j-1];
						xp[1] = xVals[j];
						yp[1] = yVals[j];
						// Every segment keeps the row's id with category 0.
						polyBase.addLineAsMember(polyBase.buildObjId(i, 0), customVals.computeColor(i,j), new Polygon(xp,yp,2), lines, true);	}
				}
				else
					polyBase.addLineAsMember(polyBase.buildObjId(i, 0), customVals.computeColor(i,0), new Polygon(xVals,yVals,numOfCategories), lines, true);
			}
			else {
				// the line as a band in 3D
				int[] xc2 = new int[4];
				int[] yc2 = new int[4];

				for( j=1; j<numOfCategories; j++) {
					xc2[0] = xVals[j-1];
					yc2[0] = yVals[j-1];
					xc2[1] = xVals[j];
					yc2[1] = yVals[j];
					xc2[2] = xVals[j] + SHADOW_DEPTH;
					yc2[2] = yVals[j] - SHADOW_DEPTH;
					xc2[3] = xVals[j-1] + SHADOW_DEPTH;
					yc2[3] = yVals[j-1] - SHADOW_DEPTH;
					polyBase.addPolyAsMember(polyBase.buildObjId(i, 0), customVals.computeColor(i,0), new Polygon(xc2,yc2,4), 3, true );	}
			}
		}
		else {
			if(drawAs3D) {
				int[] xc2 = new int[4];
				int[] yc2 = new int[4];

				// top faces brighter, the right edge darker
				Color cTrans = customVals.computeColor(i,0).brighter();

				// The loop runs to numOfCategories so the last band goes down the right side to
				// the closing point, and that band is drawn darker.
				for( j=1; j<=numOfCategories; j++) {
					if( j == numOfCategories )
						cTrans = customVals.computeColor(i,0).darker();

					xc2[0] = xVals[j-1];
					yc2[0] = yVals[j-1];

					xc2[1] = xVals[j];
					yc2[1] = yVals[j];

					xc2[2] = xVals[j] + SHADOW_DEPTH;
					yc2[2] = yVals[j] - SHADOW_DEPTH;

					xc2[3] = xVals[j-1] + SHADOW_DEPTH;
					yc2[3] = yVals[j-1] - SHADOW_DEPTH;

					polyBase.addPolyAsMember(polyBase.buildObjId(i, 0), cTrans, new Polygon(xc2,yc2,4), 3, false );	}
			}

			// Draw the face for the area chart
			polyBase.addPolyAsMember(polyBase.buildObjId(i, 0), customVals.computeColor(i,0), new Polygon(xVals,yVals,numOfCategories+2), lines, false);
		}
	
		// Only flat lines get markers, and only for points with a rollover text or URL; they carry
		// the cell id. They read the dataBase field, which paint passes as db.
		if (!drawAsArea && !drawAs3D) { // markers for rollovers and links
			for( j=0; j<numOfCategories; j++) {
				String rollOver = dataBase.getRollOver(i,j);
				URL url = dataBase.getURL(i,j);
				if(rollOver != null || url != null)
				polyBase.addRectAsMember(polyBase.buildObjId(i, j), customVals.computeColor(i,j),xVals[j]-z, yVals[j]-z, 2*z, 2*z, lines, true);	}
		}
	}
}



/**
 * Stacked areas are drawn from the top row down: each category's total pixel height is summed
 * first, then each row's polygon runs from the current cumulative height down to the bottom edge
 * before its own height is subtracted, so each lower row paints over the lower part of the one
 * before. Heights 30, 50 and 20 for rows 0 to 2 give tops of 100, 80 and 30. All polygons use the
 * id of row 0, category 0.
 */
public void drawVerticalCurveStacked(CategoryData db, boolean drawAs3D)
{	int i,j;
	float xc, y;

	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();

	xc = chartLayout.chartAreaX + chartLayout.vbarOffset;
	y = chartLayout.chartAreaY + chartLayout.chartAreaHeight; // horizontal axis

	int[] xVals = new int[numOfCategories+2];
	int[] yVals = new int[numOfCategories+2];

	int[] y2Pos = new int[numOfCategories]; // save the y-placement for each category between stacks
	int[] x = new int[4];
	int[] y3 = new int[4];

	db.setQueryValueStyle(4);

	for (j = 0; j < numOfCategories; j++) {
		xVals[j] = (int)(xc+chartLayout.xGroups[j]);
		y2Pos[j] = 0;
		for(i=0; i<numOfDataRows;i++) {
			y2Pos[j] += (int)(db.getValue(i,j)*chartLayout.vbarHeight);
		}
	}

	// The closing points repeat the last category's x and return to the left edge, both on the
	// bottom edge.
	xVals[numOfCategories] = xVals[numOfCategories-1]; // last and secondlast must be equal.
	xVals[numOfCategories+1] = (int)xc;

	yVals[numOfCategories] = (int)y;
	yVals[numOfCategories+1] = (int)y;

	Color cActual;
	Color cTrans;

	i = numOfDataRows-1; // Count the rows backward

	while(i >= 0) {
		for(j=0; j<numOfCategories;j++){
			yVals[j] = (int)(y - y2Pos[j]);
			y2Pos[j] = y2Pos[j] - (int) (db.getValue(i,j) * chartLayout.vbarHeight);
		}

		// Only the top row gets the brighter top band in 3D; every row gets a darker right edge.
		if (drawAs3D && i == numOfDataRows-1 ) // Top edge brighter
		{
			cTrans = customVals.computeColor(numOfDataRows-1,0).brighter();

			for( j=1; j<numOfCategories; j++)
			{
				x[0] = xVals[j-1];
				y3[0] = yVals[j-1];
				x[1] = xVals[j];
				y3[1] = yVals[j];

				x[2] = xVals[j] + SHADOW_DEPTH;
				y3[2] = yVals[j] - SHADOW_DEPTH;

				x[3] = xVals[j-1] + SHADOW_DEPTH;
				y3[3] = yVals[j-1] - SHADOW_DEPTH;

				polyBase.addPolyAsMember(polyBase.buildObjId(0, 0), cTrans, new Polygon(x,y3,4), 3, false );
			}
		}

		polyBase.addPolyAsMember(polyBase.buildObjId(0, 0), customVals.computeColor(i,0), new Polygon(xVals,yVals,numOfCategories+2), 3, false);

		if(drawAs3D) // right edge darker
		{
			cActual = customVals.computeColor(i,0).darker();

			x[0] =xVals[numOfCategories];
			y3[0] = (int)y;
			x[1] = xVals[numOfCategories] + SHADOW_DEPTH;
			y3[1] = (int)y - SHADOW_DEPTH;
			x[2] = xVals[numOfCategories] + SHADOW_DEPTH;
			y3[2] = yVals[numOfCategories-1] - SHADOW_DEPTH;
			x[3] = xVals[numOfCategories];
			y3[3] = yVals[numOfCategories-1];

			polyBase.addPolyAsMember(polyBase.buildObjId(0, 0), cActual, new Polygon(x,y3,4), 3, false );
		}

		i--; // Next row
	}

}

/**
 * Stacks each category's rows from the bottom up, skipping segments of zero pixel height while
 * still adding them to the stack. After the last row the sum of all original values is written at
 * the top of the last segment: for heights 30, 50 and 20 the segments start at y, y-30 and y-80
 * and the text lands at y-100.
 */
public void drawVerticalStackedBars(CategoryData db, boolean drawAs3D)
{	int i,j;
	float x, y;

	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();

	y = chartLayout.chartAreaY + chartLayout.chartAreaHeight; // horizontal axis

	db.setQueryValueStyle(4);

	for (j = 0; j < numOfCategories; j++) {
		int yCurrentStackHeightInPixels = 0;
		x = chartLayout.chartAreaX + chartLayout.xGroups[j] + chartLayout.vbarOffset;
		
		for(i=0; i<numOfDataRows;i++) {
			int yRequestedSegmentHeightInPixels =  (int)(db.getValue(i,j)*chartLayout.vbarHeight);

			if (yRequestedSegmentHeightInPixels != 0) 
				drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x, (int) (y-yCurrentStackHeightInPixels),
												(int) chartLayout.vbarWidth, yRequestedSegmentHeightInPixels);
			
			if( i == numOfDataRows-1) {
				double sum = 0.0;
				for(int k=0; k<numOfDataRows;k++)
					sum +=db.getOrgValue(k,j);

				drawBarValue(sum, (int) x, (int) (y-yCurrentStackHeightInPixels), (int) chartLayout.vbarWidth, yRequestedSegmentHeightInPixels );
			}

			yCurrentStackHeightInPixels += yRequestedSegmentHeightInPixels; 
		}
	}
}

/**
 * Walks categories and rows backwards so category 0 fills the bottom band and, within a band, the
 * last row sits at the bottom and row 0 at the top. zeroWidth places the zero line the same way
 * zeroHeight does for columns, and void cells still take their slot.
 */
public void drawHorizontalBars(CategoryData db, boolean drawAs3D) {
	int j,i;
	float y2;
	float x;
	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();

	x = chartLayout.chartAreaX; // vertical axis
	db.setQueryValueStyle(3);

	float valStart, valRange; 	
	int actWidth, zeroWidth; // zeroWidth is the position of the zero line

	if ( db.isAxisMinSet() ) 
			valStart = db.getAxisMinVal();
	else
			valStart = db.getMinVal();	
	if ( db.isAxisMaxSet() ) 
			valRange = db.getAxisMaxVal();
	else
			valRange = db.getMaxVal();

	valRange = valRange - valStart;

	zeroWidth = (int)(-valStart/valRange*chartLayout.hbarWidth);
	if( zeroWidth < 0)
		zeroWidth = 0;

	for( j=numOfCategories-1; j>=0; j--) {
		y2 = chartLayout.chartAreaY + chartLayout.chartAreaHeight - chartLayout.yGroups[j] - chartLayout.hbarOffset; // bottom axis
		for(i=numOfDataRows-1;i>=0;i--){

				if(voidValueSet && (voidValue == db.getOrgValue(i,j)) )
					y2 -= chartLayout.hbarHeight; 
				else {
					actWidth = (int)(db.getValue(i,j) * chartLayout.hbarWidth);
					if(zeroWidth == 0) {
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) x, (int) y2, actWidth, (int) chartLayout.hbarHeight);
						drawBarValue(db.getOrgValue(i,j), (int) x, (int) y2, actWidth, (int) chartLayout.hbarHeight);
					}
					else if ( actWidth > zeroWidth ) {
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) (x + zeroWidth), (int) y2, actWidth-zeroWidth, (int) chartLayout.hbarHeight);
						drawBarValue(db.getOrgValue(i,j), (int) (x+zeroWidth), (int) y2, actWidth - zeroWidth, (int) chartLayout.hbarHeight);
					}
					else {
						drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) (x + actWidth), (int) y2, zeroWidth-actWidth, (int) chartLayout.hbarHeight);
						drawBarValue(db.getOrgValue(i,j), (int) (x + actWidth), (int) y2, zeroWidth - actWidth, (int) chartLayout.hbarHeight);
					}
					y2 -= chartLayout.hbarHeight; 
				}
		}
	}	
}

/**
 * Stacks rows left to right in one bar per band. Zero-width segments are skipped, and the total of
 * the original values is written only when the last row itself has a width.
 */
public void drawHorizontalStackedBars(CategoryData db, boolean drawAs3D) {
	int j,i;
	float y2;
	float x;
	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();
	
	x = chartLayout.chartAreaX; // vertical axis
	float actWidth;
	db.setQueryValueStyle(4); 

	for( j=numOfCategories-1; j>=0; j--) {
		y2 = chartLayout.chartAreaY+chartLayout.chartAreaHeight - chartLayout.yGroups[j] - chartLayout.hbarOffset; // bottom axis
		float stackWidthInPixels = 0.0f;

		for(i=0;i<numOfDataRows;i++) {
				actWidth = db.getValue(i,j) * chartLayout.hbarWidth;
				if (actWidth != 0) {
					drawBar(polyBase.buildObjId(i, j), customVals.computeColor(i,j), drawAs3D, (int) (x+stackWidthInPixels), (int) y2,(int) actWidth, (int) chartLayout.hbarHeight);

					if( i == numOfDataRows-1) {
						double sum = 0.0;
						for(int k=0; k<numOfDataRows;k++)
							sum +=db.getOrgValue(k,j);

						drawBarValue(sum, (int)(x+stackWidthInPixels), (int) y2, (int) actWidth, (int) chartLayout.hbarHeight);
					}
					stackWidthInPixels +=actWidth;
				}
		}
	}	
}


/**
 * Fills the whole panel with background color 4, which every type gets, and returns there for
 * pies, split pies, pyramids and NO_CHART. Other types get a plot pane: a filled, outlined
 * rectangle, or in 3D a floor, back wall and left wall built from the shadow depth. The floor is
 * 10 percent brighter and the left wall 10 percent darker than pane color 8: a pane of
 * (200,100,50) gives (220,110,55) and (180,90,45).
 */
public void drawChartFrame(Graphics g, boolean drawAs3D) {
	// Give the paintarea a constant-color background, so that it can be printed,...	
	g.setColor(customVals.getColor(4)); 
   g.fillRect(0, 0, getSize().width, getSize().height);
	
	if (chartType < VBAR_CHART || chartType == SPLITPIE_CHART || chartType == PYRAMID_CHART ) 
		return;

if(drawAs3D){
	int[] xs = new int[4];
	int[] ys = new int[4];

	Color cLine = customVals.getColor(5);
	Color cPane = customVals.getColor(8);

	// shaded Colors
	int r = cPane.getRed();
	int gr = cPane.getGreen();
	int b = cPane.getBlue();

	Color c1 = new Color((int) ( ((float) r )*0.9), (int) (((float) gr)*0.9), (int) ((float)b *0.9));

	r = Math.min(255,(int) (((float) r )*1.1) );
	gr = Math.min(255,(int) (((float) gr )*1.1) );
	b = Math.min(255, (int) ((float)b *1.1));

	Color c2 = new Color(r, gr, b);

	// bottom face
	xs[0] = chartLayout.chartAreaX;
	// The floor runs along the bottom edge, its rear edge offset right and up by the shadow depth.
	ys[0] = chartLayout.chartAreaY + chartLayout.chartAreaHeight;
	xs[1] = xs[0] + SHADOW_DEPTH;
	ys[1] = ys[0] - SHADOW_DEPTH;
	xs[2] = xs[0] + chartLayout.chartAreaWidth + SHADOW_DEPTH;
	ys[2] = ys[1];
	xs[3] = xs[2] - SHADOW_DEPTH;
	ys[3] = ys[0];

	g.setColor(c2);
	g.fillPolygon(xs, ys, 4);
	g.setColor(cLine);
	g.drawPolygon(xs, ys, 4);

	// back face
	xs[0] = xs[1];
	// The back wall reuses the floor's rear corners and extends them up to the top of the plot.
	ys[0] = chartLayout.chartAreaY;
	xs[3] = xs[2];
	ys[3] = ys[0];
	g.setColor(cPane);
	g.fillPolygon(xs, ys, 4);
	g.setColor(cLine);
	g.drawPolygon(xs, ys, 4);

	// left face
	xs[3] = xs[0] - SHADOW_DEPTH;
	// The left wall joins the back wall's left edge to the plot's left edge, giving (X+7,Y),
	// (X+7,Y+H-7), (X,Y+H), (X,Y+7) for a plot at X,Y of height H.
	ys[3] = ys[0] + SHADOW_DEPTH;

	xs[2] = xs[1] - SHADOW_DEPTH;
	ys[2] = ys[1] + SHADOW_DEPTH;

	g.setColor(c1);
	g.fillPolygon(xs, ys, 4);
	g.setColor(cLine);
	g.drawPolygon(xs, ys, 4);
}

else {  // A colored rect, which doesn't changes in size during 3D mode turnoff
	g.setColor(customVals.getColor(8)); 
   g.fillRect(chartLayout.chartAreaX, chartLayout.chartAreaY, chartLayout.chartAreaWidth,chartLayout.chartAreaHeight);
   g.setColor(customVals.getColor(5)); 
	g.drawRect(chartLayout.chartAreaX, chartLayout.chartAreaY, chartLayout.chartAreaWidth,chartLayout.chartAreaHeight);
}
}


/**
 * Writes, for row i and each category, the value under query styles 1, 3 and 2 as a text line at
 * (50, 50+20*j); it leaves the style at 2.
 */
public void drawValues(Graphics g, int i, CategoryData db) {
	int j;
	float vals;

	g.setColor(customVals.getColor(5)); 
	for( j = 0; j < db.getNumOfCategories(); j++)
	{
		db.setQueryValueStyle(1);
		vals = db.getValue(i,j); // original values
		db.setQueryValueStyle(3);
		float nTmp = db.getValue(i,j);
		db.setQueryValueStyle(2);
		float aTmp = db.getValue(i,j); // angles

		g.drawString( "org " + vals + " perc " + nTmp + " ang " + aTmp, 50, 50+j*20);
	}
  }

/**
 * Each paint sets font and metrics, lets the layout recompute if stale and only then rebuilds the
 * shapes, draws frame and axes, and renders the shapes over them, so shapes cover the frame and
 * axes.
 */
public void paint(Graphics g){
	 // Kept for the tooltip thread, which hands it to new tooltips.
	 this.g = g;  // Set global g, so it can be used...

	fnt = customVals.getFont(3);

	g.setFont(fnt);
	// fm must be set before computeLayout, which measures captions with it.
	fm = g.getFontMetrics(fnt);

	// For data status -1 the type may fall back to a simpler one; resetChartType also marks the
	// layout stale, so this paint lays out the new type.
	if( dataBase.getDataBaseStatus() == -1 ) 
        resetChartTypeIfNeeded(chartType);
    
	// Gives the color source the data and type before any shape asks for a color.
	customVals.setColorQueryInfo(dataBase,chartType);
	// Shapes are rebuilt only on the first paint and after resetLayout, a resize or
	// resetChartType; otherwise the shapes from the previous build are rendered again.
	if (chartLayout.computeLayout(dataBase, chartType) ) {

		polyBase.reset(customVals);
		switch (chartType) {
			case NO_CHART: break;
			case PIE_CHART:
				drawPies(dataBase);
				break;
				
			case PIE_3DCHART:
				draw3DPies(g,dataBase);
				break;
				
			case PIE_EXCHART:
				drawExplodedPies(dataBase);
				break;
				
			case PIE_3DEXCHART:
				draw3DExplodedPies(g,dataBase);
				break;

			case SPLITPIE_CHART:
				drawSplitPies(dataBase);
				break;
				
			case VBAR_CHART:
				drawVerticalBars(dataBase,false);
				break;
				
			case VBAR_CHART_STACKED:
				drawVerticalStackedBars(dataBase,false);
				break;
				
			case VBAR_3DCHART:
				drawVerticalBars(dataBase,true);
				break;
				
			case VBAR_3DCHART_STACKED:
				drawVerticalStackedBars(dataBase,true);
				break;
				
			case VBAR_CURVE_PT:
				drawVerticalCurve(dataBase,false,false);
				break;

			case VBAR_3DCURVE_PT:
				drawVerticalCurve(dataBase,false,true);
				break;
				
			case VBAR_CURVE_AREA:
				drawVerticalCurve(dataBase,true,false);
				break;
				
			case VBAR_3DCURVE_AREA:
				drawVerticalCurve(dataBase,true,true);
				break;

			case VBAR_CURVE_STACKED:
				drawVerticalCurveStacked(dataBase,false);
				break;

			case VBAR_3DCURVE_STACKED:
				drawVerticalCurveStacked(dataBase,true);
				break;

			case HBAR_CHART:
				drawHorizontalBars(dataBase,false);
				break;
				
			case HBAR_CHART_STACKED:
				drawHorizontalStackedBars(dataBase,false);
				break;
				
			case HBAR_3DCHART:
				drawHorizontalBars(dataBase,true);
				break;
				
			case HBAR_3DCHART_STACKED:
				drawHorizontalStackedBars(dataBase,true);
				break;
				
			case TREND_CHART:
				drawTrendChart(dataBase,false);
				break;

			case RADAR_CURVE_CHART:
				drawRadar(dataBase,false);
				break;
				
			case RADAR_AREA_CHART:
				drawRadar(dataBase,true);
				break;
				
			case PYRAMID_CHART:
				drawVerticalPyramids(dataBase);
				break;
				
			case GAUGE_CHART:
				drawGauges(dataBase);
				break;

            case BITMAP_CHART:
                drawVerticalBitmap(dataBase);
                break;

			default: // Invalid types are as yet ignored
				break; 
		}

	}


	// Frame and axes are drawn on every paint. These types get the 3D frame, although
	// drawChartFrame returns early for pyramids.
	switch(chartType) {
	case VBAR_3DCHART:
	case VBAR_3DCHART_STACKED:
	case VBAR_3DCURVE_PT:
	case VBAR_3DCURVE_AREA:
	case HBAR_3DCHART:
	case HBAR_3DCHART_STACKED:
	case VBAR_3DCURVE_STACKED:
	case PYRAMID_CHART:
			drawChartFrame(g,true);
			drawAxis(g,dataBase,chartType,true);
			break;
	default:
			drawChartFrame(g,false);
			drawAxis(g,dataBase,chartType,false);
			break;
	}

// Overdraw all polygons...
	polyBase.render(g);
}


/**
 * Draws the two axis lines, category ticks, captions, value ticks and axis names directly on g;
 * pies, NO_CHART, split pies, gauges, pyramids and radar charts return at once. In 3D the left
 * axis is shortened by the shadow depth.
 */
public void drawAxis(Graphics g, CategoryData db, int chartType, boolean drawAs3D)
{
	int numOfCategories = db.getNumOfCategories();
	int numOfDataRows = db.getNumOfDataRows();

	int xAxas = chartLayout.chartAreaX;
	int yAxas = chartLayout.chartAreaY+chartLayout.chartAreaHeight;

	float deltaXText = 0;
	float deltaYText = 0;
	int xArrowLength = 0;
	int yArrowHeight = 0;
	int xDirection = 0;
	int yDirection = 0;

	// if no axes have to be drawn, skip axes
	if (chartType <= PIE_3DEXCHART || 
		chartType == SPLITPIE_CHART || 
		chartType == GAUGE_CHART || 
		chartType == PYRAMID_CHART  || 
		chartType == RADAR_CURVE_CHART || 
		chartType == RADAR_AREA_CHART    )
		return;

	int x1 = xAxas;
	int y1 = yAxas;
	int lenx= chartLayout.chartAreaWidth;
	int leny= -chartLayout.chartAreaHeight;
	
	if( drawAs3D ) {
		leny += SHADOW_DEPTH;
	}
	g.setColor(customVals.getColor(1));
	g.drawLine(x1,y1,x1,y1+leny);
	g.drawLine(x1,y1,x1+lenx,y1);
	
// Category Ticks (depends on chartType)
	int deltaVal;
	switch(chartType){

	case VBAR_CHART:
	case VBAR_CHART_STACKED:
	case VBAR_3DCHART:
	case VBAR_3DCHART_STACKED:
	case VBAR_CURVE_PT:
	case VBAR_3DCURVE_PT:
	case VBAR_CURVE_AREA:
	case VBAR_3DCURVE_AREA:
	case VBAR_CURVE_STACKED:
	case VBAR_3DCURVE_STACKED:
	case BITMAP_CHART:
	case TREND_CHART:	
	{
		int[] xCatTmp = new int[numOfCategories];
		int catWidthMax;
		// xGroups[1] exists because computeLayout makes at least two entries; when the widest
		// caption exceeds two category widths only the two outer ticks are drawn, matching
		// drawCategories, which then writes only the outer captions.
		catWidthMax = CategoryChart.this.chartLayout.computeCategoryWidth(fm,xCatTmp,db);

		if (catWidthMax > 2.0f*chartLayout.xGroups[1]){
			// Draw only first and last tick
			g.drawLine(x1,y1,x1,y1+5);
			g.drawLine(x1+lenx,y1,x1+lenx,y1+5);
		}
		else {
			for (int i=0; i<numOfCategories;i++){
				deltaVal=(int)(x1+chartLayout.xGroups[i]);
				g.drawLine(deltaVal,y1,deltaVal,y1+5);
			}
			g.drawLine(x1+lenx,y1,x1+lenx,y1+5);
		}
		break;
	}
		
	case HBAR_CHART:
	case HBAR_CHART_STACKED:
	case HBAR_3DCHART:
	case HBAR_3DCHART_STACKED:
		// One tick per band boundary from the bottom and one at the top of the shortened axis.
		for (int i=0;i<numOfCategories;i++){
			deltaVal=(int)(y1-chartLayout.yGroups[i]);
			g.drawLine(x1-5,deltaVal,x1,deltaVal);
		}
		g.drawLine(x1-5,y1+leny,x1,y1+leny);

		break;
	default:
		break;
	}
	
// Positions of the category captions and the value axis
	switch(chartType){
	case VBAR_CHART:
	case VBAR_CHART_STACKED:
	case VBAR_3DCHART:
	case VBAR_3DCHART_STACKED:
	case VBAR_CURVE_PT:
	case VBAR_3DCURVE_PT:
	case VBAR_CURVE_AREA:
	case VBAR_3DCURVE_AREA:
	case VBAR_CURVE_STACKED:
	case VBAR_3DCURVE_STACKED:
	case BITMAP_CHART:
	case TREND_CHART:	
	case PYRAMID_CHART:
     	// Column types write captions along the bottom from the plot's left edge in steps of the
     	// first category width, and values up a vertical axis vbarHeight pixels long.
     	xArrowLength=0;
        yArrowHeight=(int) chartLayout.vbarHeight;
        xDirection=chartLayout.chartAreaX;
        yDirection=chartLayout.areaY +chartLayout.areaHeight;
		deltaXText=chartLayout.xGroups[1];
		break;

	case HBAR_CHART:
	case HBAR_CHART_STACKED:
	case HBAR_3DCHART:
	case HBAR_3DCHART_STACKED:
		// Horizontal bars write captions upward from the bottom axis in steps of minus the first
		// band height, and values along a horizontal axis hbarWidth long.
		yArrowHeight=0;
        xArrowLength=(int) (chartLayout.hbarWidth);
		xDirection=chartLayout.areaX;
		yDirection=y1;
		deltaYText=-chartLayout.yGroups[1];
		break;

	default:
		break;	
	}
	
// Create category captions and the value ticks
	if ( deltaXText != 0 || deltaYText != 0 ) {
		// Six major ticks and four minor ticks between them are requested; AxisSegments may adjust
		// the major count.
		drawCategories(g,db,numOfCategories,fm,xDirection,yDirection - chartLayout.XAxisNameHeight,deltaXText,deltaYText);
		drawDataValues(g,db,fm,6,4,x1,y1,xArrowLength,yArrowHeight,drawAs3D);
	}

	// The category-axis name goes right-aligned at the area's right edge plus the shadow depth,
	// below the captions; the value-axis name is written in the left column starting at the top of
	// the plot.
	drawAxisTexts(g,db,fm,chartType,chartLayout.areaWidth+SHADOW_DEPTH,chartLayout.areaY +chartLayout.areaHeight + chartLayout.XAxisNameHeight,
                  chartLayout.YAxisNameWidth,chartLayout.chartAreaY);

}


/**
 * Writes the category-axis name right-aligned so it ends at x, raised by the font descent, and the
 * value-axis name one character per line centred on the x given as width, starting two lines below
 * the y given as height: with a 12-pixel font and height 10 the first character sits at 34 and the
 * next at 46. Horizontal bars swap the two names; other types write nothing.
 */
private void drawAxisTexts(Graphics g, CategoryData db, FontMetrics fm,int chartType, int x, int y, int width, int height) {

	java.lang.String valAxas = null, catAxas = null;
	switch(chartType) {
		case VBAR_CHART:
		case VBAR_3DCHART:
		case VBAR_CHART_STACKED:
		case VBAR_3DCHART_STACKED:
		case VBAR_CURVE_PT:
		case VBAR_3DCURVE_PT:
		case VBAR_CURVE_AREA:
		case VBAR_3DCURVE_AREA:
		case VBAR_CURVE_STACKED:
		case VBAR_3DCURVE_STACKED:
		case TREND_CHART:
		case BITMAP_CHART:
				catAxas = db.getCategoryAxisName();
				valAxas = db.getValueAxisName();
				break;
// For these charts, Axes and Titles are inverted
		case HBAR_CHART:
		case HBAR_CHART_STACKED:
		case HBAR_3DCHART:
		case HBAR_3DCHART_STACKED:
				valAxas = db.getCategoryAxisName();
				catAxas = db.getValueAxisName();
				break;
		default:
			return;
		}		
	if (catAxas != null) 
		g.drawString( catAxas, x - fm.stringWidth(catAxas), y - fm.getDescent() );

	if (valAxas != null) {	
		char[] c = new char[1];
		int h = fm.getHeight();
		int len = valAxas.length();
		for( int i=0; i<len; i++ ) {		
			c[0] = valAxas.charAt(i);
			java.lang.String toDraw = new String( c );			
			g.drawString( toDraw, width - fm.stringWidth(toDraw)/2 ,  height + (i+2)*h  );	// Center horizontal name
		}	
	}		
}
}
