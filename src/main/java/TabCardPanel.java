/*
 * A Panel that shows one child at a time through a CardLayout with 4-pixel gaps and draws a raised
 * bevel: white on the top and left, black on the bottom and right. When its parent is a TabPanel,
 * it then paints over its top edge under the active tab in its own background colour, so that tab
 * looks joined to the card.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;

class TabCardPanel extends Panel {
    public TabCardPanel() {
        this.setLayout(new CardLayout(4, 4));
    }

    public TabCardPanel(Color bg) {
        this();

        this.setBackground(bg);
    }

    public void paint(Graphics g) {
        Container c2;
        TabPanel mytabpanel;
        Component sel;

        Dimension sz = getSize();
        g.setColor(Color.white);
        g.drawLine(0, sz.height - 1, 0, 0);
        g.drawLine(0, 0, sz.width - 1, 0);
        g.setColor(Color.black);
        g.drawLine(sz.width - 1, 1, sz.width - 1, sz.height - 1);
        g.drawLine(1, sz.height - 1, sz.width - 1, sz.height - 1);

        // erase the line between selected tab and this tab panel.
        // this gives the illusion that the tab is opened.
        if ((c2 = this.getParent()) instanceof TabPanel) {
            mytabpanel = (TabPanel) c2;

            if ((sel = mytabpanel.getActiveItem()) != null) {
                Point p2 = sel.getLocation();
                Dimension d2 = sel.getSize();
                g.setColor(this.getBackground());
                // Starts one pixel in from the tab's left edge and stops one short of its right
                // edge, which keeps the tab's outline corners.
                g.drawLine(p2.x + 1, 0, p2.x + d2.width - 1, 0);
            }
        }
        // Called after the border is drawn, so the container's own painting comes last.
        super.paint(g);
    }
}
