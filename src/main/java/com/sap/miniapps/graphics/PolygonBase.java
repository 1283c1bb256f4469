package com.sap.miniapps.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * This class maintains the representation of the drawable part of the chart.
 * <p>
 * It keeps a list of graphical objects (members) in the standard java.awt.Graphics
 * space. Although the class name suggests that Polygons are the only graphical
 * primitive used, members can also be rectangles, polylines, arcs, ellipses,
 * bitmap areas and texts.
 * <p>
 * The members are used to render the chart and to identify the object at a
 * given location.
 */
public class PolygonBase {

	/** The member types available for the chart elements. */
	public static final int PB_UNDEFINED = 0;
	/// a simple rectangle
	public static final int PB_RECTANGLE = 1;
	/// a polygon
	public static final int PB_POLYGON = 2;
	/// a polyline
	public static final int PB_LINES = 3;
	/// a circular arc or pie slice
	public static final int PB_ARC = 4;
	/// an elliptic arc or pie slice defined by 3 polygon points
	public static final int PB_ELLIPSE = 5;
	/// a bitmap area
	public static final int PB_BITMAP = 6;
	/// text object defined by a string
	public static final int PB_TEXT = 7;

	/** Render parameter values. */
	public static final int PB_FILLMODE = 1;
	/// draw the border with the border color
	public static final int PB_BORDERMODE = 2;
	/// draw the interior and border with the corresponding colors
	public static final int PB_FILLANDBORDER = 3;
	/// fill and border plus the radius lines of an elliptic pie slice
	public static final int PB_FILLPIEBORDER = 7;

	/** Static variables shared by all PolygonBase instances */
	public static int topBitmapHeight;
	public static int middleBitmapHeight;
	public static int bottomBitmapHeight;
	public static int bitmapWidth;


	/** The revision string. */
	public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/PolygonBase.java#7 $";

	private int maxMemberCount;
	// the number of members used in the composition of the current geometry state
	private int currentMemberCount;
	/** key by which the object id is divided to determine its
	 * category and sequence number within a category (table)
	 */
	private int objIdKey;
	private CustomFactory polyCusVals;
	private PolyMember[] polyMembers;
	private int counter;
	private int numberOfRows;
	private int numberOfColumns;

	class PolyMember  {
		private Polygon memPoly;
		private int memObjId;
		private int memberType;
		private Color memberColor;
		private Color backColor;
		private int memFillMode;
		private boolean memSelectable;
		private Image memBitmap;
		private String memval;
		private int memalignment;
	};

	/** Initializes this object.
	* @param _numOfMembers  Maximum number of members */
	public void init(int _numOfMembers) {
		maxMemberCount = _numOfMembers;
		currentMemberCount = 0;
		objIdKey = _numOfMembers;
		polyMembers = new PolyMember[maxMemberCount];
	}

	/** Initializes the PolygonBase object.
	 * 
	 * @param numberOfRows Number of rows
	 * @param numberOfColumns Number of columns
	 */
	public void init(int numberOfRows, int numberOfColumns) {
		// reserve four members per cell
		init(numberOfRows * numberOfColumns * 4);
	}
	/** sets the CustomFactory interface */
	public void setCusFactory(CustomFactory ccf) {
		polyCusVals = ccf;
	}
	/** sets the top, middle and bottom bitmap height */
	public void setBitmapHeights(int top, int middle, int bottom) {
		PolygonBase.topBitmapHeight = top;
		PolygonBase.middleBitmapHeight = middle;
		PolygonBase.bottomBitmapHeight = bottom;
	}
	public void setBitmapWidth(int bwidth) {
		PolygonBase.bitmapWidth = bwidth;
	}
	public int buildObjId(int row, int col) {
		// Encodes a cell as row * objIdKey + col + 1, so 0 never names a cell and stays free for
		// "nothing selected". With objIdKey 40, row 2 and col 5 give 86. This only decodes back
		// while col + 1 stays below objIdKey.
		return row * objIdKey  + col + 1;
	}
	/** computes the row from the objId
	 * divide the object id to determine its
	 * category and sequence number within a category (table).
	 * The row number is the sequence number within the category
	 */
	public int computeRowFromObjId(int objId) {
		int result = -1;
		if (objIdKey > 0) {
			// Inverse of buildObjId for the row: 86 / 40 gives 2. Returns -1 before init has set a
			// positive key.
			result = objId/objIdKey;
		}
		return result;
	}
	public int computeCategoryFromObjId(int objId) {
		int result = -1;
		if (objIdKey > 0) {
			// The remainder minus one recovers the column passed to buildObjId: 86 % 40 = 6, so 5.
			// An id that is an exact multiple of the key yields -1, and so does a key that is not
			// yet set.
			result = objId % objIdKey;
			--result;
		}
		return result;
	}
	public void reset(CustomFactory ccf) {
		// Keeps the allocated array and only rewinds the count, so the next build overwrites
		// members in place.
		currentMemberCount = 0;
		polyCusVals = ccf;
	}
	private void addMember(int type, int objId, Color memberC, Polygon pollyObject, int fillmode, boolean selectable) {
		// Capacity is fixed by init. Once it is reached, further members are only reported on
		// stderr and dropped, so they are neither drawn nor selectable.
		if (currentMemberCount < maxMemberCount) {
			polyMembers[currentMemberCount] = new PolyMember();
			polyMembers[currentMemberCount].memObjId = objId;
			polyMembers[currentMemberCount].memberType = type;
			polyMembers[currentMemberCount].memberColor = memberC;
			polyMembers[currentMemberCount].memPoly = pollyObject;
			polyMembers[currentMemberCount].memFillMode = fillmode;
			polyMembers[currentMemberCount].memSelectable = selectable;
			++currentMemberCount;
		} else {
			System.err.println(new StringBuffer("addMember: Too many objects ").append(currentMemberCount).toString());
		}
	}
	private void addMember(int type, int objId, Color memberC, Polygon pollyObject, Image bitmap, int fillmode, boolean selectable) {
		if (currentMemberCount < maxMemberCount) {
			polyMembers[currentMemberCount] = new PolyMember();
			polyMembers[currentMemberCount].memObjId = objId;
			polyMembers[currentMemberCount].memberType = type;
			polyMembers[currentMemberCount].memberColor = memberC;
			polyMembers[currentMemberCount].memPoly = pollyObject;
			polyMembers[currentMemberCount].memFillMode = fillmode;
			polyMembers[currentMemberCount].memSelectable = selectable;
			polyMembers[currentMemberCount].memBitmap = bitmap;
			++currentMemberCount;
		} else {
			System.err.println(new StringBuffer("addMember: Too many objects ").append(currentMemberCount).toString());
		}
	}
		/** Add a simple polygon to the list of graphical objects (members)
		 * the resulting polygon is filled with memberC and drawn with the border color
		 */
	public void addPolyAsMember(int objID, Color memberC, Polygon polygonObject, int fillmode, boolean selectable) {
		addMember(PB_POLYGON, objID, memberC, polygonObject, fillmode, selectable);
		
	}
		/** Add a polyline to the list of graphical objects (members)
		 * the resulting polyline is drawn 2 pixels wide with memberC
		 */
	public void addLineAsMember(int objID, Color memberC, Polygon pollyObject, int fillmode, boolean selectable) {
		addMember(PB_LINES, objID, memberC, pollyObject, fillmode, selectable);
	}
		/** Add a rectangle as a member to the list of graphical objects
		 * the resulting rectangle is filled with memberC and drawn with the border color
		 * <p>
		 */
	public void addRectAsMember(int objID, Color memberC, int x, int y, int width, int height, int fillmode, boolean selectable) {
		Polygon pollyObject = new Polygon();
		pollyObject.addPoint(x, y);
		pollyObject.addPoint(x+width, y);
		pollyObject.addPoint(x+width, y+height);
		pollyObject.addPoint(x, y+height);
		addMember(PB_RECTANGLE, objID, memberC, pollyObject, fillmode, selectable);
	}
		/** Add a rectangular bitmap area as a member to the list of graphical objects
		 */
	public void addBitmapAsMember(int objID, Color memberC, int x, int y, int xEnd, int height, int fillmode, boolean selectable) {
		Polygon pollyObject = new Polygon();
		pollyObject.addPoint(x, y);
		pollyObject.addPoint(x+xEnd, y);
		pollyObject.addPoint(x+xEnd, y+height);
		pollyObject.addPoint(x, y+height);
		addMember(PB_BITMAP, objID, memberC, pollyObject, fillmode, selectable);
	}
		/** Add a circular arc or pie slice to the list of graphical objects
		 */
	public void addArcAsMember(int objID, Color memberC, int startx, int starty, int width, int height, int start, int arc, int fillmode, boolean selectable) {
		Polygon pollyObject = new Polygon();
		pollyObject.addPoint(startx, starty);
		// Arc members misuse the point list: point 0 is the corner, point 1 holds (inner diameter,
		// outer diameter), and point 2 holds (start angle, arc extent) in degrees. Render and hit
		// testing read these slots by index.
		pollyObject.addPoint(width, height);
		pollyObject.addPoint(start, arc);
		addMember(PB_ARC, objID, memberC, pollyObject, fillmode, selectable);
	}
		/** Add a text (string) to the list of graphical objects (members)
		 * the resulting text is drawn relative to the given anchor point according to the alignment.
		 * The memPoly simply holds the text's anchor point. The real position of the text is
		 * calculated from the text length.
		 * For centered text the background is drawn in the back color.
		 */
	public void addTextAsMember(String val, Color textColor, Color backColor, int x, int y, int alignment) {
		Polygon pollyObject = new Polygon();
		pollyObject.addPoint(x, y);
		// Texts get objId 0 and are not selectable, so identifyObject never returns them.
		int countBefore = currentMemberCount;
		addMember(PB_TEXT, 0, textColor, pollyObject, PB_BORDERMODE, false);
		// The text details are only stored when addMember accepted the member.
		if (currentMemberCount > countBefore) {
			polyMembers[currentMemberCount-1].memval = val;
			polyMembers[currentMemberCount-1].memalignment = alignment;
			polyMembers[currentMemberCount-1].backColor = backColor;
		}
	}
		/** Add either an oval or a cake slice to the list of graphical objects
		 * the resulting cake slice is filled with memberC and drawn with the border color
		 * <p>
		 * The first point represents the top left corner of the Java.awt arc.
		 */
	public void AddEllipseAsMember(int objID, Color memberC, int x, int y, int width, int height, int start, int arc, int fillmode, boolean selectable) {
		Polygon pollyObject = new Polygon();
		pollyObject.addPoint(x, y);
		// The ellipse uses the same layout as arcs: corner, then (width, height), then (start,
		// extent) in degrees.
		pollyObject.addPoint(width, height);
		pollyObject.addPoint(start, arc);
		addMember(PB_ELLIPSE, objID, memberC, pollyObject, fillmode, selectable);
	}
	/** Identifies the object which is at the given location in the representation.
	 * <p>
	 * @return objID
	 */
	public int identifyObject(int x, int y) {
		int objID = 0;    // assume nothing to select
		// start selection at the end of the polygon to reflect the way
		// the chart's object are drawn
		for (int i = currentMemberCount - 1; i >= 0 ; i--) {
			if (polyMembers[i].memSelectable) {
				switch (polyMembers[i].memberType) {
					case PB_RECTANGLE:
					case PB_POLYGON:
					case PB_BITMAP:
						if (polyMembers[i].memPoly.contains(x,y)) {
							return polyMembers[i].memObjId;
						}
					break;
					case PB_LINES:
					{
						// decompose the line into 2-pts polygons and
						// check on them
						int xcoord[] = polyMembers[i].memPoly.xpoints;
						int ycoord[] = polyMembers[i].memPoly.ypoints;
						int nmembers = polyMembers[i].memPoly.npoints;
						// add a bit of extra space for approximate selection
						int addSpace = 3;
						int x1[] = new int[4];
						int y1[] = new int[4];
						for (int j = 1; j < nmembers; ++j) {
							x1[0] = x1[3] = xcoord[j-1];
							x1[1] = x1[2] = xcoord[j];
							y1[0] = ycoord[j-1]-addSpace;
							y1[3] = ycoord[j-1]+addSpace;
							y1[1] = ycoord[j]-addSpace;
							y1[2] = ycoord[j]+addSpace;
							Polygon poly1 = new Polygon(x1, y1, 4);
							if(poly1.contains(x,y)) {
								return polyMembers[i].memObjId;
							}
						}
					}
					break;
					case PB_ARC:
						{
							// check the distance from the center and the angle
							int xcoord[] = polyMembers[i].memPoly.xpoints;
							int ycoord[] = polyMembers[i].memPoly.ypoints;
							// Point 1 stores diameters, so halving them gives radii. For (20,
							// 100), the inner radius is 10 and the outer is 50, which gives a
							// ring. An inner value of 0 gives a full pie.
							int innerRadius = (xcoord[1]+0)/2;
							int outerRadius = ycoord[1]/2;
							// The centre is taken from the outer radius on both axes, so arcs are
							// treated as circles inside a square bounding box.
							int centerX = xcoord[0]+outerRadius;
							int centerY = ycoord[0]+outerRadius;
							int xdist = x-centerX;
							int ydist = centerY-y;
							int selectd = (int)Math.sqrt(xdist*xdist+ydist*ydist);
							if ((selectd <= outerRadius) && (selectd >= innerRadius)) {
								// check on the angle from the x-axis clockwise
								double alpha = Math.atan2(xdist, ydist);
								if (alpha < 0.) {
									alpha += 2*Math.PI;
								}
								// This converts the AWT start angle, counter-clockwise from 3
								// o'clock, to the clockwise-from-12 frame. For example, a start of
								// 0° gives π/2. The test only matches when alpha1 < alpha2, which
								// in practice means a negative extent.
								double alpha1 = -(xcoord[2]-90)*2*Math.PI/360.0;
								double alpha2 = -(xcoord[2]+ycoord[2]-90)*2*Math.PI/360.0;
								if ((alpha > alpha1)&& (alpha < alpha2)) {
									return polyMembers[i].memObjId;
								}
							}
						}
						break;
						case PB_ELLIPSE:
							{
								// check the normalized distance from the center and the angle
								int xcoord[] = polyMembers[i].memPoly.xpoints;
								int ycoord[] = polyMembers[i].memPoly.ypoints;
								int centerX = xcoord[0]+xcoord[1]/2;
								int centerY = ycoord[0]+ycoord[1]/2;
								double xdist = (x-centerX)/(xcoord[1]/2.0);
								double ydist = (centerY-y)/(ycoord[1]/2.0);
								// check if the point is outside the ellipse
								if (xdist*xdist+ydist*ydist > 1.0) {
									// Leaves only the switch, not the loop, so the search moves on
									// to older members.
									break;
								}
								double alpha = Math.atan2(xdist, ydist) - Math.PI/2.0;
								if (alpha < 0.) {
									alpha += 2*Math.PI;
								}
								double alpha1 = -(xcoord[2])*2*Math.PI/360.0;
								double alpha2 = -(xcoord[2]+ycoord[2])*2*Math.PI/360.0;
								if ((alpha > alpha1) && (alpha < alpha2)) {
									return polyMembers[i].memObjId;
								}
							}
					break;
				}
			}
		}
		return objID;
	}
	public void render(Graphics g) {
		int x1[] = new int[4];
		int y1[] = new int[4];
		// process all geometry elements except texts
		// in the order in which they were inserted
		for (int i = 0; i < currentMemberCount; i++) {
			switch (polyMembers[i].memberType) {
				case PB_RECTANGLE:
				{
					int xcoord[] = polyMembers[i].memPoly.xpoints;
					int ycoord[] = polyMembers[i].memPoly.ypoints;
					// The fill mode is a bit set: bit 1 fills with the member colour, and bit 2
					// draws the border with factory colour 5. PB_FILLANDBORDER sets both.
					if ((polyMembers[i].memFillMode & PB_FILLMODE) > 0) {
						g.setColor(polyMembers[i].memberColor);
						g.fillRect(xcoord[0], ycoord[0], xcoord[2]-xcoord[0], ycoord[2]-ycoord[0]);
					}
					if ((polyMembers[i].memFillMode & PB_BORDERMODE) > 0) {
						g.setColor(polyCusVals.getColor(5));
						g.drawRect(xcoord[0], ycoord[0], xcoord[2]-xcoord[0], ycoord[2]-ycoord[0]);
					}
				}
				break;
				case PB_POLYGON:
				{
					int xcoord[] = polyMembers[i].memPoly.xpoints;
					int ycoord[] = polyMembers[i].memPoly.ypoints;
					if ((polyMembers[i].memFillMode & PB_FILLMODE) > 0) {
						g.setColor(polyMembers[i].memberColor);
						g.fillPolygon(xcoord, ycoord, polyMembers[i].memPoly.npoints);
					}
					if ((polyMembers[i].memFillMode & PB_BORDERMODE) > 0) {
						g.setColor(polyCusVals.getColor(5));
						g.drawPolygon(xcoord, ycoord, polyMembers[i].memPoly.npoints);
					}
				}
				break;
				case PB_LINES:
				{
					// replicate 1 line by drawing 2 lines and a small polygon
					// that connects the two.
					int xcoord[] = polyMembers[i].memPoly.xpoints;
					int ycoord[] = polyMembers[i].memPoly.ypoints;
					int nmembers = polyMembers[i].memPoly.npoints;
					g.setColor(polyMembers[i].memberColor);
					for (int j = 1; j < nmembers; ++j) {
						// draw a line 2 pixels wide
						for (int addSpace = 0; addSpace < 2; ++addSpace) {
							g.drawLine(xcoord[j-1],
									ycoord[j-1]+addSpace,
									xcoord[j], ycoord[j]+addSpace);
						}
						// The connecting quad is drawn only when the segment is not much steeper
						// than 2:1, where the two parallel lines would leave gaps.
						if (Math.abs(xcoord[j]-xcoord[j-1]) >
							Math.abs(ycoord[j]-ycoord[j-1])>>1) {
							// draw small polygon
							x1[0] = (xcoord[j-1]);
							y1[0] = (ycoord[j-1]);
							x1[1] = (xcoord[j]);
							y1[1] = (ycoord[j]);
							x1[2] = (x1[1]);
							y1[2] = (y1[1]+2);
							x1[3] = (x1[0]);
							y1[3] = (y1[0]+2);
							g.drawPolygon(x1, y1, 4);
							g.fillPolygon(x1, y1, 4);
						}
					}
				}
				break;
				case PB_TEXT:
				{
					break;
				}
				case PB_ARC:
				{
					int xcoord[] = polyMembers[i].memPoly.xpoints;
					int ycoord[] = polyMembers[i].memPoly.ypoints;
					if ((polyMembers[i].memFillMode & PB_FILLMODE) > 0) {
						g.setColor(polyMembers[i].memberColor);
						// the arc command requires Java.awt parameters a bit different from ours:
						//  pt1 , width , pt1, height
						g.fillArc(xcoord[0], ycoord[0], ycoord[1]+1, ycoord[1]+1, xcoord[2], ycoord[2]);
					}
					if ((polyMembers[i].memFillMode & PB_BORDERMODE) > 0) {
						int startAngle  = xcoord[2];
						int angle = ycoord[2];
						int radius = ycoord[1]/2;
						int centerX = xcoord[0]+radius;
						int centerY = ycoord[0]+radius;
						// compute the angle with the y axis (12 o'clock)
						float arcVal =(float) ((startAngle-90)*2*Math.PI/360.0);
						g.setColor(polyCusVals.getColor(5));
						g.drawArc(xcoord[0], ycoord[0], ycoord[1], ycoord[1], startAngle, angle);
						// The radius line marks the slice edge. It is skipped for a full circle,
						// which has no edge.
						if ((angle != 360) && (angle != -360)) {
							g.drawLine(centerX, centerY, (int)(centerX-Math.sin(arcVal)*radius), (int)(centerY-Math.cos(arcVal)*radius));
						}
					}
				}
				break;
				case PB_ELLIPSE:
				{
					int xcoord[] = polyMembers[i].memPoly.xpoints;
					int ycoord[] = polyMembers[i].memPoly.ypoints;
					if ((polyMembers[i].memFillMode & PB_FILLMODE) > 0) {
						g.setColor(polyMembers[i].memberColor);
						// the arc command requires Java.awt parameters a bit different from ours:
						//  pt1 , width , pt1, height
						g.fillArc(xcoord[0], ycoord[0], xcoord[1]+1, ycoord[1]+1, xcoord[2], ycoord[2]);
					}
					if ((polyMembers[i].memFillMode & PB_BORDERMODE) > 0) {
						int startAngle = -xcoord[2];
						int width = xcoord[1];
						int height = ycoord[1];
						int centerX = xcoord[0]+width/2;
						int centerY = ycoord[0]+height/2;
						// compute the angle with the y axis (12 o'clock)
						double arcVal =-(startAngle+90)*2*Math.PI/360.0;
						// compute the actual apex of the cake slice
						int arcX = (int)(centerX-Math.sin(arcVal)*width/2.0);
						int arcY = (int)(centerY-Math.cos(arcVal)*height/2.0);
						g.setColor(polyCusVals.getColor(5));
						// the arc command requires Java.awt parameters a bit different from ours:
						//  pt1 , width , pt1, height
						g.drawArc(xcoord[0], ycoord[0], width, height, -startAngle, ycoord[2]);
						// extra lines for cake slice (highlighting)
						if (polyMembers[i].memFillMode == PB_FILLPIEBORDER) {
							g.drawLine(centerX, centerY, arcX, arcY);
							// if cake slice == full ellipse
							if (startAngle - ycoord[2] == 360) {
								g.drawLine(centerX, centerY, centerX+width/2, centerY);
							}
							// 3d view
							if (startAngle < 180) {
								g.drawLine(arcX, arcY, arcX, arcY+8);
							}
						}
					}
				}
				break;
			}
		}
		// draw text elements last so they stay visible
		Font font = new Font("SansSerif", Font.PLAIN, 9);
		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics(font);
		int textHeight = fontMetrics.getHeight();
		for (int i = 0; i < currentMemberCount; i++) {
			if (polyMembers[i].memberType == PB_TEXT) {
				int xcoord[] = polyMembers[i].memPoly.xpoints;
				int ycoord[] = polyMembers[i].memPoly.ypoints;
				String textVal = polyMembers[i].memval;
				int stringWidth = fontMetrics.stringWidth(textVal);
				g.setColor(polyMembers[i].memberColor);
				// position the text relative to its anchor point according to the alignment
				switch (polyMembers[i].memalignment) {
					case 1:
						g.drawString(textVal, xcoord[0], ycoord[0]+textHeight/2);
					break;
					case 2:
						g.setColor(polyMembers[i].backColor);
						// The box spans from 1.25 text heights above the anchor to 0.25 above it.
						// This matches the baseline used in drawString below.
						g.fillRect(xcoord[0]-stringWidth/2, ycoord[0]-textHeight-textHeight/4, stringWidth, textHeight);
						g.setColor(polyMembers[i].memberColor);
						g.drawString(textVal, xcoord[0]-stringWidth/2, ycoord[0]-textHeight/4);
					break;
					case 3:
						g.drawString(textVal, xcoord[0]-stringWidth, ycoord[0]+textHeight/2);
					break;
					case 4:
						g.drawString(textVal, xcoord[0]-stringWidth/2, ycoord[0]+textHeight);
					break;
					default:
					break;
				}
			}
		}
	}
}
