/*
 * A canvas drawn as a single tab with a bevelled top. Its size comes from its name, measured in a
 * 10-point font plus margins, and is cached in tiSize after the first measurement. The state flag
 * selects the colour and height: a selected tab is filled in topColor, drawn 2 pixels taller, and
 * reports its name to the MC_list it was built with. An unselected tab is filled in botColor. A
 * mouse click sends an ActionEvent, with the tab name as its command, to the listeners added
 * through addActionListener.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Add a Actionlistener so a containing window
// can detect which button got pressed
public class TabItem extends Canvas implements MouseListener {
    public final static Dimension TI_MinSize = new Dimension(16, 16);
    public final static Color TI_MinorShadowColor = new Color(125, 125, 125);

    Color topColor = Color.red;
    Color botColor = Color.blue;

    protected static Dimension TI_Margin = new Dimension(6, 4); /* used for visible margin */
    protected static int TI_SelectRaiseHt = 2; /* top offset from the bottom for selected item */

    protected Color tiPaintColor = null;
    protected String tiName;
    protected Dimension tiSize = null;
    protected boolean tiState;
    protected ActionListener tiListener = null;

    private Component the_parent;

    public TabItem(Component c, String name) {
        the_parent = c;
        tiName = name;
        addMouseListener(this);
    }

    public TabItem(Component c, String name, Color bc) {
        this(c, name);
        the_parent = c;

        tiPaintColor = bc;
    }

    public void addActionListener(ActionListener l) {
        // AWTEventMulticaster chains each added listener, so one click reaches all of them; with
        // none, clicks are ignored.
        tiListener = AWTEventMulticaster.add(tiListener, l);
    }

    protected Dimension computeSize(Graphics g) {
        if (tiSize == null) {
            // Not yet displayable: no graphics to measure with, so the minimum is given uncached.
            if (g == null) return TI_MinSize;
            g.setFont(new Font("Ariel", Font.PLAIN, 10));
            FontMetrics fm;

            if (tiName == null || tiName.equals("") || g == null || (fm = g.getFontMetrics()) == null) {
                tiSize = new Dimension(0, 0);
                setSize(tiSize);
            } else {
                // Each margin counts twice. A name 40 pixels wide with ascent 10 and descent 3
                // gives width 40+12=52 and height 13+8+2=23.
                tiSize = new Dimension(
                        fm.stringWidth(tiName) + (TI_Margin.width << 1),
                        (fm.getAscent() + fm.getDescent()) + (TI_Margin.height << 1) + TI_SelectRaiseHt);
                setSize(tiSize);
            }
        }
        return tiSize;
    }

    public Dimension getMinimumSize() {
        return (tiSize == null ? computeSize(getGraphics()) : tiSize);
    }

    public String getName() {
        return tiName;
    }

    public Dimension getPreferredSize() {
        return (tiSize == null ? computeSize(getGraphics()) : tiSize);
    }

    public boolean getState() {
        return tiState;
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public void mouseClicked(MouseEvent evt) {
        if (tiListener != null) {
            tiListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, tiName));
        }
    }

    public void mouseEntered(MouseEvent evt) { // do nothing
    }

    public void mouseExited(MouseEvent evt) { // do nothing
    }

    public void mousePressed(MouseEvent evt) { // do nothing
    }

    public void mouseReleased(MouseEvent evt) { // do nothing
    }

    public void paint(Graphics g) {
        Container c;

        // On the first paint a Graphics is available to measure with, and revalidating the parent
        // makes the layout use the measured size in place of the minimum.
        if ((tiSize == null) && ((tiSize = computeSize(g)) != null) && (c = this.getParent()) != null) {
            c.validate();
        }

        Dimension d = getSize();
        int i;
        int top = (tiState ? 0 : TI_SelectRaiseHt);
        // Six points trace the outline: bottom-left, up the left side, a 2-pixel bevel on each top
        // corner, then down the right side.
        int xpoints[] = { 0, 0, 2, d.width - 3, d.width - 1, d.width - 1 };
        int ypoints[] = { d.height, top + 2, top, top, top + 2, d.height };

        if (tiState) {
            g.setColor(topColor);
            if ((the_parent != null) && !this.tiName.equals("")) {
                ((MC_list) the_parent).currTab(tiName);
            }
        } else {
            g.setColor(botColor);
        }
        g.fillPolygon(xpoints, ypoints, xpoints.length);// paint background

        g.setColor(Color.black);
        // Segments 3 to 4 and 4 to 5 are the top-right bevel and the right side.
        for (i = 3; i < 5; i++) {
            // right side shadow
            g.drawLine(xpoints[i], ypoints[i], xpoints[i + 1], ypoints[i + 1]);
        }
        g.setColor(Color.white);
        // Segments 0 to 1, 1 to 2 and 2 to 3 are the left side, the top-left bevel and the top
        // edge.
        for (i = 0; i < 3; i++) {
            // the top and left side
            g.drawLine(xpoints[i], ypoints[i], xpoints[i + 1], ypoints[i + 1]);
        }
        g.setColor(TI_MinorShadowColor);
        g.drawLine(xpoints[4] - 1, ypoints[4], xpoints[4] - 1, ypoints[5]);
        // inner right side shadow
        if (tiName != null && !tiName.equals("")) {
            g.setFont(new Font("Ariel", Font.PLAIN, 10));
            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.white);
            // Halving the spare width centres the text; the baseline centres the glyphs vertically
            // and is pushed down by top on unselected tabs.
            g.drawString(tiName, (d.width - fm.stringWidth(tiName)) >> 1,
                    ((d.height + fm.getAscent() - fm.getDescent()) >> 1) + top);
        }
    }

    public void setName(String name) {
        tiName = name;
    }

    public void setState(boolean state) {
        tiState = state;
    }

    public void setTabSize(Dimension d) {
        // Passing null measures again only while nothing is cached; once tiSize is set,
        // computeSize returns the cached value.
        tiSize = (d == null ? computeSize(getGraphics()) : d);
    }
}
