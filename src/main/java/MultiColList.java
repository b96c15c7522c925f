/*
 * An AWT panel that shows rows of strings in resizable, sortable columns and reports clicks to an
 * MC_list parent. Rows are held as parallel Vectors, one per column plus a hidden last one holding
 * each row's insertion index as a string. Drawing is double-buffered: render draws the header,
 * selection bar and visible rows into an offscreen image that paint copies, and update calls
 * render before paint. Mouse handlers drag header borders, sort on header clicks and select rows,
 * passing the hidden index to the parent. A popup on the selected row offers help, an optional
 * report entry and an optional "Go To" link, handled in actionPerformed.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class MultiColList extends Panel
       implements ActionListener, AdjustmentListener,
                  MouseListener, MouseMotionListener {

	/**
	 * When false, header borders cannot be dragged, because mouseMoved and mousePressed check it.
	 */
	boolean adjustable = true;
	Color colors[][] = null;
	String title[];
	Color hicolor = Color.blue;
	Color mycolor = Color.red;
	Color bgcolor = new Color (0xdd, 0xdd, 0xdd);
	boolean enabled = true;
	private MC_list parent;

	/**
	 * cpos holds the left pixel edge of each column plus one entry past the last column; coldrag
	 * is the index of the border being dragged, or -1.
	 */
	int cpos[], coldrag;
	/**
	 * Fraction of the usable width given to each column; respace turns these into cpos.
	 */
	float cwidth[];
	/**
	 * Every Vector must stay the same length; the last one holds the row's original index as a
	 * string.
	 */
	Vector list[];
	Scrollbar sb;
	int width, height;
	Insets in;
	/**
	 * th is the header height, top the first visible row, sel the display position of the
	 * selection and sel_num that row's hidden index.
	 */
	int sbwidth, th, top, sel, sel_num;
	Image bim;
	Graphics bg;
	FontMetrics fnm;
	
	/**
	 * Time of the last counted click, used for the 1000 ms double-click test in both the header
	 * and the rows.
	 */
	long last;
	PopupMenu popup = null;

	int sort_col = -1;
	/**
	 * Each entry is -1 or 1 and is flipped on every sort of that column; a positive value means
	 * ascending.
	 */
	int sort_order[];


	Applet applet;
	Component com;
	
	/**
	 * The add overloads, mouseClicked and the width defaults index columns up to 3 or 4, so three
	 * or four titles are expected.
	 */
	MultiColList(String title[], MC_list mcl, Applet app) {

		parent = mcl;

		coldrag = -1; sel = -1; sel_num = -1; top = 0;
		applet = app;

		setBackground(bgcolor);
		
		list = new Vector[title.length + 1];
		this.title = new String[title.length];
		for (int i=0; i<title.length; i++) {
			this.title[i] = title[i];
		}
		for (int i=0; i<title.length + 1; i++)
			list[i] = new Vector();
		cwidth = new float[title.length];
		if (title.length == 4) {
			cwidth[0] = .10f; cwidth[1] = .15f;
			cwidth[2] = .55f; cwidth[3] = .20f;
		} else {
			cwidth[0] = .10f; cwidth[1] = .60f;
			cwidth[2] = .30f;
		}
		cpos = new int[title.length + 1];
		sort_order = new int[title.length];
		// Starting at -1 makes the first sort of a column flip to 1, which is ascending.
		for (int i=0; i<title.length; i++)
			sort_order[i] = -1;
		
		// With no layout manager, setBounds places the scrollbar by hand.
		setLayout(null);

		sb = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 0);
		sb.setBackground(hicolor);
		sb.addAdjustmentListener(this);
		add(sb);

	    popup = new PopupMenu("");
	    MenuItem popup_usage = new MenuItem("Get Help on this Item");
	    popup_usage.addActionListener(this);
	    popup.add(popup_usage);
		add(popup);

		addMouseListener(this);
		addMouseMotionListener(this);

	}

	/**
	 * Items are matched by substring of their label, so the report entry is handled only if the
	 * label from parent.isPrintReport contains "Print".
	 */
	public void actionPerformed(ActionEvent e) { 	
		String cmd = e.getActionCommand();
		if (cmd.indexOf("Help") != -1) {
			if ((parent != null) && (sel != -1)) parent.doubleClick(sel_num); //parent of MCL -> MC_list			
		} else if (cmd.indexOf("Go To") != -1) {
			if ((parent != null) && (sel != -1)) parent.goCheckLink(sel_num);
		} else if (cmd.indexOf("Print") != -1) {
			OutputHandler.printReport();
		}
	}
       
	/**
	 * The hidden index is the row count before the add, so the third row added gets "2".
	 */
	void add(String n1, String n2, String n3) {
		int num = list[0].size();
		list[0].addElement(n1);
		list[1].addElement(n2);
		list[2].addElement(n3);
		list[3].addElement(String.valueOf(num));
		repaint();
		return;
	}

	void add(String n1, String n2, String n3, String n4) {
		int num = list[0].size();
		list[0].addElement(n1);
		list[1].addElement(n2);
		list[2].addElement(n3);
		list[3].addElement(n4);
		list[4].addElement(String.valueOf(num));
		repaint();
		return;
	}

	/**
	 * n needs at least title.length entries; the hidden index is added after them.
	 */
	void add(String n[]) {
		int num = list[0].size();
		for (int i=0; i<title.length; i++)
			list[i].addElement(n[i]);
		list[title.length].addElement(String.valueOf(num));
		repaint();
		return;
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (e.getAdjustable() == sb) {
			top = sb.getValue();
			repaint();
		}
	}

	/**
	 * Returns until paint has set the font metrics, which rows needs; a visible amount of 0 is
	 * raised to 1.
	 */
	private void compscroll() {
		if (fnm == null) return;
		int shown = rows();
		int total = list[0].size();
		sb.setValues(top, (shown == 0 ? 1 : shown), 0, (total < 0 ? 0 : total));
	}

	void deleteAll() {
		for (int i=0; i<title.length + 1; i++)
			list[i].removeAllElements();
		sel = -1; sel_num = -1;
		repaint();
		sb.setValues(0, 1, 0, 0);
	}

	/**
	 * delNum is a display position; hidden indexes of the remaining rows are left as they are.
	 */
	void deleteItem(int delNum) {
		for (int i=0; i<title.length + 1; i++)
			list[i].removeElementAt(delNum);
		if (delNum == sel) { sel = -1; sel_num = -1; }
		repaint();
	}	
		
	/**
	 * Returns a new array with the row's strings, including the hidden index at the last position.
	 */
	String[] getItem(int num) {
		String title[] = new String[this.title.length+1];
		for (int i=0; i<this.title.length + 1; i++)
			title[i] = (String)list[i].elementAt(num);
		return title;
	}
		
	/**
	 * With cpos {0,40,100,320}, x 150 selects column 2; column 0 never sorts, and two clicks on it
	 * within 1000 ms open the About dialog.
	 */
	public void mouseClicked(MouseEvent e) {
		int x = 0, y = e.getY();
		int sort_col = 0;
		x = e.getX();
		if (y<=th) {
			if (x<cpos[1]) sort_col = 0;
			else if (x<cpos[2]) sort_col = 1;
			else if (x<cpos[3]) sort_col = 2;
			else if (title.length > 3 && x<cpos[4]) sort_col = 3;
			if (sort_col > 0) sortList(sort_col, "this");
			else {
				if (e.getWhen() - last < 1000) {
					About dialog = new About();
					dialog.show();
				}
				else {
					last = e.getWhen();
				}
			}
		}
	}

	/**
	 * The border stays 3 px inside its neighbours. With width 400 and cpos 0,40,100, dragging
	 * border 1 to 60 gives cwidth 0.15 and 0.10.
	 */
	public void mouseDragged(MouseEvent e) {
		int x = e.getX(), y = e.getY();
		if (enabled) {
			x -= in.left; y -= in.top;
			if (coldrag != -1) {
				if ((x>cpos[coldrag-1]+3) && (x<cpos[coldrag+1]-3)) {
					cpos[coldrag] = x;
					cwidth[coldrag-1] = (float)(cpos[coldrag]   - cpos[coldrag-1])/width;
					cwidth[coldrag  ] = (float)(cpos[coldrag+1] - cpos[coldrag])  /width;
					repaint();
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) { }
	public void mouseExited (MouseEvent e) { }

	/**
	 * Only the inner borders 1 to title.length-1 count; the cursor is set only when its type has
	 * to change.
	 */
	public void mouseMoved(MouseEvent e) {
		int x = e.getX(), y = e.getY();
		int ncursor = Cursor.DEFAULT_CURSOR, cursor;
		boolean doit=false;
		if (enabled) {
			cursor = this.getCursor().getType();
			if (y<th) {
				for (int i=1; i<title.length; i++) {
					if (adjustable && Math.abs(cpos[i]-x)<3) {
						ncursor=Cursor.E_RESIZE_CURSOR;
						doit = true;
					}
				}
			}
			if (doit) {
				if (cursor == Cursor.DEFAULT_CURSOR)
					this.setCursor(Cursor.getPredefinedCursor(ncursor));
			} else if (cursor != Cursor.DEFAULT_CURSOR)
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * When several borders are within 3 px, the last one wins.
	 */
	public void mousePressed(MouseEvent e) {
		boolean doit=false;
		int x=e.getX(),y=e.getY();;
		if (enabled && y<th) {
			coldrag = -1;
			for (int i=1; i<title.length; i++) {
				if (adjustable && Math.abs(cpos[i]-x)<3) {
					coldrag=i;
					doit=true;
				}
			}
		} 
		else coldrag = -1;

		int clks = e.getClickCount();   
		
		if (y>=th) {
			// With th 19, a line height of 15, top 4 and y 50, this gives 4 + 31/15 = 6.
			int rpos = top + (y-th)/fnm.getHeight();

			if (rpos < list[0].size()) {
				int numcol = title.length + 1;
				// Reading the hidden column lets the parent get the original index even after a
				// sort.
				if (rpos >= 0) sel_num = Integer.parseInt(((String)list[(numcol - 1)].elementAt(rpos)));
				boolean dbl_clk = false;
				// A second press on the same row within 1000 ms is a double click and does not
				// reset last.
				if (e.getWhen() - last < 1000 && sel == rpos) {
					dbl_clk = true;
					if (parent != null) parent.doubleClick(sel_num); //parent of MCL -> MC_list
				}
				else {
					last = e.getWhen();
					if (parent != null) parent.singleClick(sel_num);
				}
				sel = rpos;
				repaint();
			}
		}
	}

	public void mouseReleased(MouseEvent e) { }

	/**
	 * Font metrics and th (font height plus 4) need an offscreen Graphics, so they are set
	 * whenever bim has been cleared.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (bim == null) {
			bim = createImage(width,height);
			bg = bim.getGraphics();
			bg.setFont(new Font("Ariel", Font.PLAIN, 12));
			fnm = bg.getFontMetrics();
			th = fnm.getHeight()+4;
			render();
		}
		g.drawImage(bim,in.left,in.top, this);
		// The scrollbar is refreshed after each paint because add may have changed the row count.
		compscroll();
	}

	/**
	 * The popup is rebuilt on each trigger so its entries match the current selection; an empty
	 * string from the parent leaves that entry out.
	 */
	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (e.isPopupTrigger() && sel != -1) {
			if (popup != null) this.remove(popup);
	    	popup = new PopupMenu("");
		    MenuItem popup_usage = new MenuItem("Get Help on this Item");
		    popup_usage.addActionListener(this);
		    popup.add(popup_usage);
			String pp_report = parent.isPrintReport();
			if (!pp_report.equals("")) {
				MenuItem separator = new MenuItem("-");
				popup.add(separator);
			    popup_usage = new MenuItem(pp_report);
			    popup_usage.addActionListener(this);
			    popup.add(popup_usage);
			}
			String pp_go = parent.getCheckLink(sel_num);
			if (!pp_go.equals("")) {
				MenuItem separator = new MenuItem("-");
				popup.add(separator);
			    popup_usage = new MenuItem("Go To " + pp_go);
			    popup_usage.addActionListener(this);
			    popup.add(popup_usage);
			}
			this.add(popup);
	    	popup.show(e.getComponent(), e.getX(), e.getY());
		} 
    }
	
	void render() {
        int txt_size = fnm.getHeight();
        int txt_descent = fnm.getDescent();
        int txt_ascent = fnm.getAscent();

		// With top 10, rows() 8 and 15 rows, end is min(17, 14) = 14.
		int end = Math.min(top + rows() - 1, list[0].size()-1);
		bg.setColor(hicolor);
		bg.fillRect(0,0,width,th);

		bg.setColor(bgcolor);
		bg.fillRect(0,th,width,height - th);

		if (enabled) {
			if (sel>= top && sel<=end) {
				bg.setColor(mycolor);
				bg.fillRect(0,th+(sel-top)*txt_size,width,txt_size);
			}
			// The parent is told of the selection on every render while enabled.
			if (parent != null) parent.singleClick(sel_num);
		}
		// Each header cell gets a bevel with white top and left edges and black bottom and right
		// edges; the title is drawn only if it fits in w - 6.
		for (int i=0; i<title.length; i++) {
			int x = cpos[i];
			int w = cpos[i+1] - x -1;
			bg.setColor(Color.white);
			bg.drawLine(x,0,x+w,0);
			bg.drawLine(x,1,x+w-1,1);
			bg.drawLine(x,0,x,th-1);
			bg.drawLine(x+1,0,x+1,th-2);
			bg.setColor(Color.black);
			bg.drawLine(x,th-1,x+w,th-1);
			bg.drawLine(x,th-2,x+w-1,th-2);
			bg.drawLine(x+w,th-1,x+w,0);
			bg.drawLine(x+w-1,th-1,x+w-1,1);
			int txt_w = fnm.stringWidth(title[i]);
			bg.setColor(Color.white);
			if (txt_w < w - 6)
				bg.drawString(title[i],x+5,th-txt_descent-2);
			if (i == sort_col) {
				int arr_x[] = new int[3];
				int arr_y[] = new int[3];
				arr_x[0] = x+w-15; arr_x[1] = x+w-5; arr_x[2] = x+w-10;
				// Ascending draws the base at the top and the tip at the bottom, descending the
				// reverse, in a 10 px wide triangle 5 px from the cell's right edge.
				if (sort_order[i] > 0) { arr_y[0] = 6; arr_y[1] = 6; arr_y[2] = th-6; }
				else { arr_y[0] = th-6; arr_y[1] = th-6; arr_y[2] = 6; }
				bg.setColor(Color.white);
				bg.fillPolygon(arr_x, arr_y, 3);
				bg.setColor(Color.black);
				bg.drawLine(arr_x[0], arr_y[0], arr_x[1], arr_y[1]);
				bg.drawLine(arr_x[1], arr_y[1], arr_x[2], arr_y[2]);
				bg.drawLine(arr_x[2], arr_y[2], arr_x[0], arr_y[0]);
			}
			if (i == 0) {
				bg.setColor(hicolor);
				bg.drawLine(0,th,0,height);
				bg.drawLine(0,height,width,height);
				bg.setColor(Color.black);
				bg.drawLine(1,th,1,height);
			}
			bg.setColor(hicolor);
			bg.drawLine(x+w-1,th,x+w-1,height);
			bg.setColor(Color.black);
			bg.drawLine(x+w,th,x+w,height);
			for (int t=top; t<=end; t++) {
				String s = (String)list[i].elementAt(t);
				// Characters are cut from the end one at a time until the text fits in w - 3.
				while (fnm.stringWidth(s) > w-3) {
					s=s.substring(0,s.length()-1);
				}
				if (t == sel) bg.setColor(Color.white); 
				else bg.setColor(Color.black);
				// The baseline sits at the bottom of row t minus the font descent.
				bg.drawString(s,x+1,th+(t+1-top)*txt_size-txt_descent);
				if (i == 0) {
					bg.setColor(Color.black);
					bg.drawLine(0,th+(t+1-top)*txt_size,width,th+(t+1-top)*txt_size);
				}
			}
		}
	}

	/**
	 * With width 420, sbwidth 20 and fractions .1, .6 and .3, cpos becomes 0, 40, 280, 400.
	 */
	void respace() {
		cpos[0] = 0;
		sbwidth = sb.getMinimumSize().width;
		for (int i=0; i<title.length; i++)
			cpos[i+1] = cpos[i] + (int)((width-sbwidth)*cwidth[i]);
	}

	/**
	 * The number of lines that fit in height, minus one for the header, capped at the row count.
	 */
	private int rows() { return Math.min(height/fnm.getHeight()-1,list[0].size()); }

	int selected() { return sel; }

	void setAdjustable(boolean a) { adjustable=a; }
		
	/**
	 * The scrollbar goes at the right edge inside the insets, width and height are then stored as
	 * the full size, and clearing bim makes paint build a new image.
	 */
	public void setBounds(int x, int y, int w, int h) {

		if (w != (width + sbwidth) || h != height) {
			in = getInsets();
			sbwidth = sb.getMinimumSize().width;
			width = w-sbwidth - (in.left + in.right);
			height = h - (in.top + in.bottom);
			sb.setBounds(width + in.left, in.top, sbwidth, height);
			width = w; height = h;
			respace();
			bim = null;
			repaint();
		}
		super.setBounds(x,y,w,h);
	}
	
	void setColors(Color c[][]) { colors=c; repaint(); }

	public void setEnabled(boolean en) {
		enabled = en;
		sb.setEnabled(enabled);
		repaint();
	}
	
	void setWidths(float w[]) {
		for (int i=0; i<title.length; i++) cwidth[i] = w[i];
		respace();
		repaint();
	}

	/**
	 * Returns at once for "SUMMARY", or for header clicks while MC_list.currTabEn is "SUMMARY".
	 * Each pass finds the smallest value (ascending) or largest value (descending) of column scol
	 * with String.compareTo, keeps the first on ties, and moves that row to list_srt.
	 */
	void sortList(int scol, String whence) {

		if (whence.equals("SUMMARY")) return;
		if (whence.equals("this") && MC_list.currTabEn.equals("SUMMARY")) return;

		sort_order[scol] = -sort_order[scol];
		sort_col = scol;
		int num_cols = title.length + 1;
		String sel_item[];

		Vector[] list_srt = new Vector[num_cols];
		for (int i=0; i<title.length + 1; i++) list_srt[i] = new Vector();

		// selection sort: repeatedly move the extreme row into list_srt
		int list_num_orig = list[0].size();
		for (int sord=list_num_orig; sord>0; sord = list[0].size()) {
			sel_item = getItem(0);
			int sel_pos = 0;
			for (int i=1; i<sord; i++) {
				String cur_item[] = getItem(i);
				int comp_res = cur_item[scol].compareTo(sel_item[scol]);
				if (sort_order[scol] > 0) {
					if (comp_res < 0) {
						sel_pos = i;
						sel_item = cur_item;
					}
				} else {
					if (comp_res > 0) {
						sel_pos = i;
						sel_item = cur_item;
					}
				}
			}
			for (int j=0; j<num_cols; j++) list_srt[j].addElement(sel_item[j]);
			for (int j=0; j<num_cols; j++) list[j].removeElementAt(sel_pos);
		}
			
		for (int i=0; i<list_srt[0].size(); i++) {
			String sel_item_srt[] = new String[num_cols];
			int rank = i + 1;
			// Column 0 is rewritten as the rank after two spaces, such as "  1".
			sel_item_srt[0] = "  " + rank;

			list[0].addElement(sel_item_srt[0]);
			for (int j=1; j<title.length + 1; j++) {
				sel_item_srt[j] = (String)list_srt[j].elementAt(i);
				list[j].addElement(sel_item_srt[j]);
			}
		}

		// sel keeps its display position, so sel_num is read again from the row now at that
		// position.
		if (sel != -1) sel_num = Integer.parseInt(((String)list[(num_cols - 1)].elementAt(sel)));
		if (parent != null) parent.singleClick(sel_num); //parent of MCL -> MC_list
		repaint();
		return;    
	}
	
	/**
	 * Skips until paint has set the font metrics; otherwise it draws into the buffer and copies it
	 * without clearing the panel first.
	 */
	public void update(Graphics g) {
        if (fnm != null) {
			render();
			paint(g);
        }
	}

}
