/*
 * Draws one Item into an off-screen image when the object is built: a bold description, a config
 * and name line, the message with its answer, optional notes, and then a table chosen by
 * item.type. Each table builder records the table bounds in the tab_ fields. It stores hit
 * rectangles in buttons (and in func_boxes for status choices) and re-registers the parent
 * InfoArea as its own mouse listener so clicks can be matched against those rectangles. img_w_b
 * tracks the widest extent drawn and becomes img_w. update_coll_table later redraws a collapsible
 * table with one group toggled, relying on the collapse array, the tab_ bounds and fm left by the
 * constructor.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * Off-screen image of one Item's description, config name, item name, answer and row table, which
 * also records the button rectangles and table bounds it drew.
 */
public class InfoImage
{
    /**
     * Image drawn into; update_coll_table replaces it with the image held by the Item passed to
     * it.
     */
    public Image img;
    /**
     * Metrics of the plain 12-point font; while it is null every table builder and
     * update_coll_table return without drawing.
     */
    public FontMetrics fm;
    /**
     * Widest extent drawn so far, where each text line counts its width plus a 2*move margin;
     * copied into img_w after drawing.
     */
    public int img_w_b;
    /**
     * Starts as the allocated width (W, 2*W or 4*W), then is overwritten with img_w_b, so it
     * reports the width actually used, except when item or fm is null.
     */
    public int img_w;
    public int img_h;
    /**
     * One entry per info row, set by build_coll_table: -1 for rows that are not the first of their
     * name group, 0 for a group header; update_coll_table flips a header between 0 and 1, and 1
     * lists the group's rows.
     */
    public int[] collapse = null;
    public Rectangle[] func_boxes = null;
    /**
     * Hit rectangles for the clickable table entries; every builder creates them with height 0, so
     * only x, y and width carry information.
     */
    public Rectangle[] buttons    = null;
    /**
     * Up to five '|'-separated entries from item.func and item.func_str; extra tokens are dropped,
     * and func_len counts only the func entries.
     */
    public String[] func = new String[5];
    public String[] func_str = new String[5];
    public int func_len;
    public int new_img_w;
    public int inf_ht = 0;
    public int tab_ht = 0;
    /**
     * Text height (ascent plus descent, at least 5), the unit for all spacing; e.g. ascent 11 and
     * descent 3 give move 14, tab_ht 21 and inf_ht 28.
     */
    public int move = 0;
    /**
     * Table bounds in image pixels: start and end x/y, with tab_mdx the divider between the first
     * and second columns.
     */
    public int tab_stx = 0;
    public int tab_sty = 0;
    public int tab_enx = 0;
    public int tab_eny = 0;
    public int tab_mdx = 0;
    private static Component parent;
    private Graphics gr;
    private static Color hi = Color.blue;
    private static Color my = Color.red;
    /**
     * Light grey fill used for a blank image and behind the header text.
     */
    private static Color bg = new Color(221, 221, 221);
    /**
     * item and parent are static, so the latest constructor or update_coll_table call
     * replaces them for every instance.
     */
    private static Item item;

    public InfoImage(Applet app, Component aparent, Item aitem, int W, int H, String cnfg)
    {
	parent = aparent;
	func_boxes = null;
	buttons = null;
	img_w_b = 0;
	if (aitem != null) {
	    // Width multiplier: four widths for DUPLICATE_MODELS, two for any other item, one when
	    // there is no item.
	    if (aitem.name.equals("DUPLICATE_MODELS")) img_w = 4*W;
	    else img_w = 2*W;
	}
	else img_w = W;
	img_h = H;
	// The image size is fixed here; later changes to img_w only report how much of it was used.
	img = parent.createImage(img_w, img_h);
	item = aitem;
	gr = img.getGraphics();
	// With no item the image is a plain grey rectangle and fm stays null, so update_coll_table
	// later does nothing for this object.
	if (item == null) {
	    gr.setColor(bg);
	    gr.fillRect(0, 0, img_w, img_h);
	    gr.dispose();
	    return;
	}
	gr.setFont(new Font("Ariel", Font.PLAIN, 12));
	fm = gr.getFontMetrics();
	if (fm == null) return;
	move = fm.getAscent() + fm.getDescent();
	if (move < 5) move = 5;
	tab_ht = move + move/2;
	inf_ht = 2*move;
	gr.setColor(bg);
	gr.fillRect(0, 0, img_w, img_h);
	// a is the left margin and b the text baseline; each header line moves b down by inf_ht.
	int a = move;
	int b = 2*move;
	gr.setColor(Color.black);
	gr.setFont(new Font("Ariel", Font.BOLD, 14));
	gr.drawString(item.desc, a, b); 				    // draw DESCRIPTION in Bold Face
	int stringWidth = 2*a + gr.getFontMetrics().stringWidth(item.desc);
	if (stringWidth > img_w_b) img_w_b = stringWidth;
	b += inf_ht;
	gr.setFont(new Font("Ariel", Font.PLAIN, 12));
	String txt = new String("   " + cnfg + ":" + "  " + item.name);		    // draw CONFIG and NAME
	gr.drawString(txt, a, b);
	stringWidth = 2*a + fm.stringWidth(txt);
	if (stringWidth > img_w_b) img_w_b = stringWidth;
	b += inf_ht;
	boolean disable = false;
	// A leading '*' marks an answer that needs the model saved; it is left out of the drawn
	// answer, and item.ans keeps it for the summary lookup. ans must be non-empty.
	String ans = item.ans;
	// substring(0, 1) needs at least one character in the answer.
	if (ans.substring(0, 1).equals("*")) {
	    disable = true;
	    ans = ans.substring(1, ans.length());
	}
	txt = new String("   " + item.msg + "   " + ans);
	gr.drawString(txt, a, b);				    // draw MESSAGE and ANSWER
	stringWidth = 2*a + fm.stringWidth(txt);
	if (stringWidth > img_w_b) img_w_b = stringWidth;
	b += inf_ht;
	if (disable == true) {
	    String msg = "means Model should be saved to ensure this check's accuracy";
	    String str1 = new String(MC_applet.report.strs.translateString(0, msg));
	    txt = new String("  ( * " + str1 + ". )");
	    gr.drawString(txt, a, b);
	    stringWidth = 2*a + fm.stringWidth(txt);
	    if (stringWidth > img_w_b) img_w_b = stringWidth;
	    b += inf_ht;
	}
	boolean numeric = true;
	// Only an answer that is a whole number is parsed; a value above 500 adds a note that the list
	// is capped.
	char[] charArray = ans.toCharArray();
	for (int i = 0; i < ans.length(); ++i) {
	    if ((charArray[i] < '0' || charArray[i] > '9') && charArray[i] != '-') {
		numeric = false;
		break;
	    }
	}
	// The regex allows an optional minus and at most nine digits, so parseInt cannot overflow;
	// "1200" adds the note, "1-2" passes the digit loop but fails the regex, and a ten-digit
	// answer gets no note.
	if (numeric && ans.matches("-?[0-9]{1,9}") && Integer.parseInt(ans) > 500) {
	    txt = "  ( Maximum of 500 items are displayed below. )";
	    gr.drawString(txt, a, b);
	    stringWidth = 2*a + fm.stringWidth(txt);
	    if (stringWidth > img_w_b) img_w_b = stringWidth;
	    b += inf_ht;
	}
	func_boxes = null;
	buttons = null;
	// NONE draws no table, INFO a grid, COLLAPSE an expandable list, and every other type the
	// button table.
	if (!item.type.equals("NONE")) {
	    b += move;
	    // b moves down one more move so the table starts below the last header line.
	    if (item.type.equals("INFO")) build_info_table(b);
	    else if (item.type.equals("COLLAPSE")) build_coll_table(b);
	    else build_actn_table(b);					    // draw TABLE INFO
	    img_w = img_w_b;
	    gr.dispose();
	    return;
	}
	img_w = img_w_b;
	return;
    }

    private void build_actn_table(int y)
    {
	Rectangle[] temp_rectangles;
	if (fm == null) return;
	int textWid = 0;
	int txt_x = 3*move;
	int txt_y = y;
	int n;
	if (item.info != null) n = item.info.getLength();
	else n = 0;
	// UPDATE items continue without rows because their buttons come from func_str alone.
	if (n <= 0 && !item.type.equals("UPDATE")) return;
	String allLabel = new String(MC_applet.report.strs.allString);
	if (allLabel == null) allLabel = new String("All of the Above");
	String entries = new String(item.func);
	StringTokenizer st = new StringTokenizer(entries, "|");
	int index = 0;
	// Tokenizing stops after five entries; func_str is filled separately, so it may hold fewer
	// entries than func_len.
	while (st.hasMoreElements() && index < 5) {
	    func[index++] = new String((String)st.nextElement());
	}
	func_len = index;
	entries = new String(item.func_str);
	st = new StringTokenizer(entries, "|");
	index = 0;
	while (st.hasMoreElements() && index < 5) {
	    func_str[index++] = new String((String)st.nextElement());
	}
	if (func_len <= 0) return;
	// UPDATE draws one red button, or two stacked one tab_ht apart for FORMAT_NAME, each as wide
	// as func_str[0] plus margins; tab_eny always spans two rows.
	if (item.type.equals("UPDATE")) {
	    int buttonCount;
	    if (item.name.equals("FORMAT_NAME")) buttonCount = 2;
	    else buttonCount = 1;
	    Rectangle[] rectangles = new Rectangle[buttonCount];
	    tab_stx = txt_x - move;
	    tab_mdx = txt_x + fm.stringWidth(func_str[0]) + move;
	    tab_enx = tab_mdx;
	    tab_sty = txt_y - move;
	    tab_eny = tab_sty + 2*tab_ht;
	    gr.setColor(my);
	    rectangles[0] = new Rectangle(tab_stx, txt_y - move, tab_mdx - tab_stx, 0);
	    gr.fill3DRect(tab_stx, txt_y - move, tab_mdx - tab_stx, tab_ht, true);
	    gr.setColor(Color.white);
	    gr.drawString(func_str[0], txt_x, txt_y);
	    InfoArea infoArea = (InfoArea)parent;
	    // Removing before adding keeps the InfoArea registered just once, however many times a
	    // table is rebuilt.
	    infoArea.removeMouseListener(infoArea);
	    infoArea.addMouseListener(infoArea);
	    if (item.name.equals("FORMAT_NAME")) {
		gr.setColor(my);
		rectangles[1] = new Rectangle(tab_stx, tab_sty + tab_ht, tab_mdx - tab_stx, 0);
		gr.fill3DRect(tab_stx, tab_sty + tab_ht, tab_mdx - tab_stx, tab_ht, true);
		gr.setColor(Color.white);
		gr.drawString(func_str[1], txt_x, txt_y + tab_ht);
	    }
	    buttons = rectangles;
	    return;
	}
	// The hint line pushes the choices and table down by 2*move.
	if (item.type.equals("HIGHLIGHT") || item.name.equals("BURIED_FEAT")) {
	    String hint = new String("Right Mouse-click to change highlight color");
	    String translated = new String(MC_applet.report.strs.translateString(0, hint));
	    hint = new String("(" + translated + ")");
	    gr.drawString(hint, move, txt_y);
	    txt_y += 2*move;
	}
	Rectangle[] statusRectangles = new Rectangle[func_len];
	int func_x = 2*move;
	int incr = fm.getHeight()/2;
	// Several choices become a row of small squares, the first filled; each box in func_boxes
	// spans the marker and its label, and x advances by an "AA" gap, the label and another gap.
	if (func_len != 1) {
	    int k;
	    for (k = 0; k < func_len; ++k) {
		gr.setColor(hi);
		int func_y = txt_y - incr;
		if (k == 0) gr.fillRect(func_x, func_y, incr, incr);
		else gr.drawRect(func_x, func_y, incr, incr);
		int width = fm.stringWidth(func_str[k]) + fm.stringWidth("AA");
		statusRectangles[k] = new Rectangle(func_x, func_y, width, incr);
		func_x += fm.stringWidth("AA");
		txt_y = func_y + incr;
		gr.setColor(Color.black);
		gr.drawString(func_str[k], func_x, txt_y);
		func_x += fm.stringWidth(func_str[k]) + fm.stringWidth("AA");
	    }
	    func_boxes = statusRectangles;
	}
	else {
	    String label;
	    if (func_str[0].indexOf(':') == -1) label = new String(func_str[0] + ":");
	    else label = func_str[0];
	    gr.drawString(label, func_x, txt_y);
	}
	txt_y += inf_ht;
	// Button width comes from the widest row name, widened for the "All" label when one is added.
	for (int k = 0; k < n; ++k) {
	    if (item.info.item(k) != null && fm.stringWidth(item.info.item(k).name) > textWid) textWid = fm.stringWidth(item.info.item(k).name);
	}
	if (item.mult == 1 && n > 1 && fm.stringWidth(allLabel) > textWid) textWid = fm.stringWidth(allLabel);
	tab_stx = txt_x - move;
	tab_mdx = txt_x + textWid + move;
	// tab_enx places the right edge as far past tab_mdx as tab_mdx is past tab_stx.
	tab_enx = 2*tab_mdx - tab_stx;
	tab_sty = txt_y - move;
	tab_eny = tab_sty + tab_ht*n;
	if (item.mult == 1 && n > 1) tab_eny += tab_ht;
	int type_x = tab_mdx + move;
	int buttonCount;
	// When mult is 1 and there are several rows, an extra button at index n stands for all of
	// them.
	if (item.mult == 1 && n > 1) buttonCount = n + 1;
	else buttonCount = n;
	temp_rectangles = new Rectangle[buttonCount];
	int k;
	for (k = 0; k < n; ++k) {
	    // Null rows leave a null button and take no vertical space.
	    if (item.info.item(k) == null) continue;
	    if (item.type.equals("ACTION")) gr.setColor(my);
	    else if (item.type.equals("HIGHLIGHT")) gr.setColor(hi);
	    temp_rectangles[k] = new Rectangle(tab_stx, txt_y - move, tab_mdx - tab_stx, 0);
	    gr.fill3DRect(tab_stx, txt_y - move, tab_mdx - tab_stx, tab_ht, true);
	    gr.setColor(Color.white);
	    gr.drawString(item.info.item(k).name, txt_x, txt_y);
	    // Type text beside each button is drawn only outside the VDA and FAILED tabs, and only it
	    // widens img_w_b here.
	    if (!item.tab.equals("VDA") && !item.tab.equals("FAILED")) {
		gr.setColor(Color.black);
		gr.drawString(item.info.item(k).type, type_x, txt_y);
		int typeWidth = fm.stringWidth(item.info.item(k).type);
		if (typeWidth + type_x > img_w_b) img_w_b = typeWidth + type_x;
	    }
	    txt_y += tab_ht;
	}
	if (item.mult == 1 && n > 1) {
	    if (item.type.equals("ACTION")) gr.setColor(my);
	    else if (item.type.equals("HIGHLIGHT")) gr.setColor(hi);
	    // k equals n after the loop, so the "All" button takes the last slot.
	    temp_rectangles[k] = new Rectangle(tab_stx, txt_y - move, tab_mdx - tab_stx, 0);
	    gr.fill3DRect(tab_stx, txt_y - move, tab_mdx - tab_stx, tab_ht, true);
	    gr.setColor(Color.white);
	    gr.drawString(allLabel, txt_x, txt_y);
	    txt_y += tab_ht;
	}
	buttons = temp_rectangles;
	InfoArea infoArea = (InfoArea)parent;
	infoArea.removeMouseListener(infoArea);
	infoArea.addMouseListener(infoArea);
	img_w = img_w_b;
	return;
    }

    private void build_coll_table(int y)
    {
	if (fm == null) return;
	int n;
	if (item.info != null) n = item.info.getLength();
	else n = 0;
	if (n <= 0) return;
	// The table spans from move to the full image width and down to the image bottom, which is the
	// area update_coll_table clears.
	tab_stx = move;
	tab_mdx = img_w;
	tab_enx = img_w;
	tab_sty = y - move;
	tab_eny = img_h;
	int func_y = y;
	gr.setColor(Color.black);
	// check holds the previous row name, so consecutive rows with the same name form one group;
	// names A, A, B give collapse {0, -1, 0} and two header lines.
	String check = new String("");
	gr.setFont(new Font("Ariel", Font.PLAIN, 12));
	Rectangle[] rectangles = new Rectangle[n];
	// This local array shadows the field until it is stored below.
	int[] collapse = new int[n];
	// Each toggle box is half a row high; the horizontal and vertical strokes draw a plus, and all
	// groups start collapsed.
	int size = tab_ht/2;
	for (int k = 0; k < n; ++k) {
	    int func_y2 = func_y - move + size;
	    rectangles[k] = null;
	    collapse[k] = -1;
	    if (item.info.item(k) == null) continue;
	    if (!check.equals(item.info.item(k).name)) {
		check = new String(item.info.item(k).name);
		collapse[k] = 0;
		rectangles[k] = new Rectangle(tab_stx, func_y2 - size/2, size, 0);
		gr.drawRect(tab_stx, func_y2 - size/2, size, size);
		gr.drawLine(tab_stx + size/4, func_y2, tab_stx + 3*size/4, func_y2);
		gr.drawLine(tab_stx + size/2, func_y - move + 3*size/4, tab_stx + size/2, func_y - move + 5*size/4);
		gr.drawString(item.info.item(k).name, tab_stx + 2*size, func_y);
		func_y += tab_ht;
	    }
	}
	buttons = rectangles;
	this.collapse = collapse;
	InfoArea infoArea = (InfoArea)parent;
	infoArea.removeMouseListener(infoArea);
	infoArea.addMouseListener(infoArea);
	img_w = img_w_b;
    }

    private int build_info_table(int y)
    {
	// Layout supports at most 20 columns: a cell width, an x position and a title for each.
	int[] info_cells = new int[20];
	int[] i_xpos = new int[20];
	String[] titles = new String[20];
	if (fm == null) return img_w;
	int n;
	if (item.info != null) n = item.info.getLength();
	else n = 0;
	if (n <= 0) return img_w;
	for (int k = 0; k < 20; ++k) info_cells[k] = 0;
	// DUPLICATE_MODELS takes its column count from the title1 tokens; other items use two columns,
	// or one when only title1 is set.
	int columns = 2;
	if (item.name.equals("DUPLICATE_MODELS")) {
	    if (item.title1 != null) {
		String titleList = new String(item.title1);
		StringTokenizer st = new StringTokenizer(titleList, "|");
		int i = 0;
		while (st.hasMoreElements()) {
		    titles[i++] = new String((String)st.nextElement());
		}
		columns = i;
	    }
	}
	else {
	    if (item.title1 != null) titles[0] = new String(item.title1);
	    if (item.title2 != null) titles[1] = new String(item.title2);
	    if (item.title1 != null && item.title2 == null) columns = 1;
	}
	// Titles are measured in bold 14 and cells in plain 12; fm is reset to the plain font so later
	// widths match the drawn cells.
	for (int k = 0; k < columns; ++k) {
	    gr.setFont(new Font("Ariel", Font.BOLD, 14));
	    fm = gr.getFontMetrics();
	    if (titles[k] != null) info_cells[k] = fm.stringWidth(titles[k]);
	    gr.setFont(new Font("Ariel", Font.PLAIN, 12));
	    fm = gr.getFontMetrics();
	    if (item.name.equals("DUPLICATE_MODELS")) {
		// The loop stops at token k, or at the last token when title2 has fewer, giving the
		// sub-title for column k.
		String subTitle = new String(item.title2);
		StringTokenizer st = new StringTokenizer(subTitle, "|");
		int i = 0;
		while (st.hasMoreElements()) {
		    subTitle = new String((String)st.nextElement());
		    if (i++ == k) break;
		}
		if (fm.stringWidth(subTitle) > info_cells[k]) info_cells[k] = fm.stringWidth(subTitle);
	    }
	    for (int j = 0; j < n; ++j) {
		if (item.info.item(j) == null) continue;
		if (item.name.equals("DUPLICATE_MODELS")) {
		    if (k == 0) {
			String cell = new String(item.info.item(j).name);
			if (fm.stringWidth(cell) > info_cells[0]) info_cells[0] = fm.stringWidth(cell);
		    }
		    else {
			// Type tokens are counted from 1, so token k-1 fills column k, while column 0 holds
			// the name.
			String cell = new String(item.info.item(j).type);
			StringTokenizer st = new StringTokenizer(cell, "|");
			int i = 1;
			while (st.hasMoreElements()) {
			    cell = new String((String)st.nextElement());
			    if (i++ == k) break;
			}
			if (fm.stringWidth(cell) > info_cells[k]) info_cells[k] = fm.stringWidth(cell);
			continue;
		    }
		}
		else {
		    if (item.info.item(j).name == null) continue;
		    if (fm.stringWidth(item.info.item(j).name) > info_cells[0]) info_cells[0] = fm.stringWidth(item.info.item(j).name);
		    if (item.info.item(j).type == null || fm.stringWidth(item.info.item(j).type) <= info_cells[1]) continue;
		    info_cells[1] = fm.stringWidth(item.info.item(j).type);
		}
	    }
	}
	i_xpos[0] = move;
	if (item.name.equals("DUPLICATE_MODELS")) i_xpos[1] = i_xpos[0] + info_cells[0] + move;
	else i_xpos[1] = i_xpos[0] + info_cells[0] + move + fm.stringWidth("A.AAAAA");
	for (int k = 2; k < columns; ++k) i_xpos[k] = i_xpos[k-1] + info_cells[k-1] + move;
	tab_stx = i_xpos[0];
	tab_mdx = i_xpos[1];
	tab_enx = i_xpos[columns-1] + info_cells[columns-1] + move;
	// A table wider than the allocated image is not drawn at all; the constructor ignores the
	// returned width.
	if (tab_enx > img_w) return tab_enx;
	// With only title1, the right edge moves to the divider, so the second column is left out.
	if (item.title1 != null && item.title2 == null) tab_enx = tab_mdx;
	if (tab_enx > img_w_b) img_w_b = tab_enx + move;
	tab_sty = y - move;
	// DUPLICATE_MODELS adds a title row and a sub-title row, and a titled table adds one title
	// row.
	if (item.name.equals("DUPLICATE_MODELS")) tab_eny = tab_sty + tab_ht*(n + 2);
	else if (item.title1 != null) tab_eny = tab_sty + tab_ht*(n + 1);
	else tab_eny = tab_sty + tab_ht*n;
	int width = tab_mdx + move;
	int func_y = y;
	gr.setColor(Color.black);
	gr.drawRect(tab_stx, tab_sty, tab_enx - tab_stx, tab_eny - tab_sty);
	for (int k = 1; k < columns; ++k) gr.drawLine(i_xpos[k], tab_sty, i_xpos[k], tab_eny);
	int titleCount = 0;
	for (int k = 0; k < columns; ++k) {
	    if (titles[k] != null && !titles[k].equals("")) {
		gr.setFont(new Font("Ariel", Font.BOLD, 14));
		int func_x = i_xpos[k] + move/2;
		gr.drawString(titles[k], func_x, func_y);
		++titleCount;
	    }
	}
	if (titleCount > 0) {
	    // A line separates the title row from the data once any title is drawn.
	    gr.drawLine(tab_stx, func_y - move, tab_enx, func_y - move);
	    func_y += tab_ht;
	}
	gr.setFont(new Font("Ariel", Font.PLAIN, 12));
	for (int k = 0; k < n; ++k) {
	    if (item.info.item(k) == null) continue;
	    if (item.name.equals("DUPLICATE_MODELS")) {
		if (k == 0) {
		    String subTitle = new String(item.title2);
		    StringTokenizer st2 = new StringTokenizer(subTitle, "|");
		    int j = 0;
		    while (st2.hasMoreElements()) {
			subTitle = new String((String)st2.nextElement());
			int func_x = i_xpos[j++] + move/2;
			gr.drawString(subTitle, func_x, func_y);
		    }
		    gr.drawLine(tab_stx, func_y - move, tab_enx, func_y - move);
		    func_y += tab_ht;
		}
		int func_x = i_xpos[0] + move/2;
		gr.drawString(item.info.item(k).name, func_x, func_y);
		String cell = new String(item.info.item(k).type);
		StringTokenizer st = new StringTokenizer(cell, "|");
		int i = 1;
		while (st.hasMoreElements()) {
		    cell = new String((String)st.nextElement());
		    func_x = i_xpos[i++] + move/2;
		    gr.drawString(cell, func_x, func_y);
		}
	    }
	    else {
		// Numbering uses k+1, so skipped null rows still use up a number.
		String cell = (k + 1) + ".   " + item.info.item(k).name;
		int func_x = i_xpos[0] + move/2;
		gr.drawString(cell, func_x, func_y);
		// The second column is drawn when title2 exists or when neither title is set.
		if (item.title2 != null || item.title1 == null && item.title2 == null) {
		    cell = item.info.item(k).type;
		    func_x = i_xpos[1] + move/2;
		    gr.drawString(cell, func_x, func_y);
		}
	    }
	    gr.drawLine(tab_stx, func_y - move, tab_enx, func_y - move);
	    func_y += tab_ht;
	}
	img_w = img_w_b;
	return img_w;
    }

    public int get_img_w()
    {
	return img_w;
    }

    public void update_coll_table(Item aitem, int index)
    {
	// Needs a constructor run that set fm, and index must be a header row whose collapse entry is
	// 0 or 1.
	if (fm == null) return;
	item = aitem;
	// Drawing goes into the image held by aitem.img, on a fresh Graphics that is disposed at the
	// end.
	img = item.img.img;
	gr = img.getGraphics();
	int n;
	if (item.info != null) n = item.info.getLength();
	else n = 0;
	if (n <= 0) return;
	if (collapse[index] == 0) collapse[index] = 1;
	else collapse[index] = 0;
	int func_y = tab_sty + move;
	gr.setColor(((InfoArea)parent).getBackground());
	// The table region is cleared with the parent's background rather than bg before redrawing.
	gr.fillRect(tab_stx, func_y - move, tab_enx - tab_stx, tab_eny - tab_sty);
	boolean skip = false;
	String check = new String("");
	gr.setFont(new Font("Ariel", Font.PLAIN, 12));
	gr.setColor(Color.black);
	Rectangle[] rectangles = new Rectangle[n];
	int size = tab_ht/2;
	int xa = 0;
	int ya = 0;
	int xb = 0;
	int yb = 0;
	String txt = null;
	for (int k = 0; k < n; ++k) {
	    // xa, ya mark the bottom of the current header box and xb, yb the connector of its last
	    // listed row; the vertical tree line between them is drawn when the next header starts or
	    // after the loop.
	    int func_y2 = func_y - move + size;
	    rectangles[k] = null;
	    if (item.info.item(k) == null) continue;
	    if (!check.equals(item.info.item(k).name)) {
		if (xa != 0 && ya != 0) gr.drawLine(xa, ya, xb, yb);
		// Rows with collapse -1 keep skip from their header, so the whole group follows the
		// header's state.
		if (collapse[k] == 1) skip = true;
		else skip = false;
		rectangles[k] = new Rectangle(tab_stx, func_y2 - size/2, size, 0);
		gr.drawRect(tab_stx, func_y2 - size/2, size, size);
		xa = tab_stx + size;
		ya = func_y2 - size/2 + size;
		gr.drawLine(tab_stx + size/4, func_y2, tab_stx + 3*size/4, func_y2);
		// The vertical stroke appears only for closed groups, giving a plus for closed and a minus
		// for open.
		if (skip == false) gr.drawLine(tab_stx + size/2, func_y - move + 3*size/4, tab_stx + size/2, func_y - move + 5*size/4);
		gr.drawString(item.info.item(k).name, tab_stx + 2*size, func_y);
		func_y += tab_ht;
		func_y2 += tab_ht;
	    }
	    check = new String(item.info.item(k).name);
	    if (skip == false) {
		txt = null;
		xa = 0;
		ya = 0;
	    }
	    else {
		// In an open group each row shows its type text, indented by spaces and joined to the tree
		// line by a short stroke.
		txt = new String("          " + item.info.item(k).type);
		xb = tab_stx + size;
		yb = func_y2;
		gr.drawLine(tab_stx + size, func_y2, tab_stx + size + size/2, func_y2);
		gr.drawString(txt, tab_stx, func_y);
		func_y += tab_ht;
	    }
	}
	if (xa != 0 && ya != 0) gr.drawLine(xa, ya, xb, yb);
	gr.dispose();
	buttons = rectangles;
	InfoArea infoArea = (InfoArea)parent;
	infoArea.removeMouseListener(infoArea);
	infoArea.addMouseListener(infoArea);
	img_w = img_w_b;
    }
}
