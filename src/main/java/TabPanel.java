import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Some code which implements a borderless Tab UI control.
 */
public class TabPanel extends Panel implements ActionListener, KeyListener {
    // Directions
    public static final int TP_Next = 0;
    public static final int TP_Previous = 1;

    // Internal panels
    protected Panel tpItemPanel;
    protected Panel tpCardPanel;
    protected TabItem tpActiveItem = null;

    private Component parent;

    public TabPanel(Component parent) {
        setLayout(new BorderLayout(0, 1));

        this.parent = parent;

        // Add item and card panel
        add("North", tpItemPanel = new Panel());
        add(tpCardPanel = new TabCardPanel(this.getBackground()), "Center");

        tpItemPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // The listener is registered on both panels, the container and each item, so Ctrl-Tab
        // works whichever of them has focus.
        tpItemPanel.addKeyListener(this);
        tpCardPanel.addKeyListener(this);
        addKeyListener(this);
        setFocusTraversalKeysEnabled(false);

    }

    public TabPanel(Component parent, Color cb) {
        this(parent);
        this.parent = parent;
        tpCardPanel.setBackground(cb);
    }

    /*
     * this function handles the action events from a TabItem
     */

    public void actionPerformed(ActionEvent action) {
        if (action.getSource() instanceof TabItem) {
            TabItem item = (TabItem) action.getSource();

            // notify the parent of the selected tab
            // don't call currTab() for empty tab.

            if ((parent != null) && !(item.tiName.equals(""))) {
                ((MC_list) parent).currTab(item.tiName);
            }
            select(item);
        }
    }

    /**
     * this function will add the component to the TabCardPanel then add the
     * item to TabPanel
     */
    public void addItem(String name, Component component) {
        TabItem item;

        tpItemPanel.add(item = new TabItem(parent, name, tpCardPanel
                .getBackground()));
        item.setFont(this.getFont());
        item.addActionListener(this);
        item.addKeyListener(this);
        // The tab name is the CardLayout key that select(TabItem) later passes to show(), so names
        // should be unique.
        tpCardPanel.add(name, component);

        // Only the first added tab becomes active. Later additions leave the selection as it is.
        if (tpActiveItem == null) {
            tpActiveItem = item;
            item.setState(true);
        }
    }

    /**
     * This function searches for a tab which name is name
     */
    protected TabItem findTabItem(String name) {
        Component[] items;
        TabItem ti = null;

        // Look through items
        items = tpItemPanel.getComponents();
        // The first match wins for duplicate names. Null is returned when nothing matches, and
        // select(String) then does nothing.
        for (int c = 0; c < items.length; c++)
            if ((items[c] instanceof TabItem)
                    && ((TabItem) items[c]).getName().equals(name)) {
                // Found it
                ti = (TabItem) items[c];
                break;
            }
        return ti;
    }

    /*
     * this function returns the current active tab item
     */
    public TabItem getActiveItem() {
        return (tpActiveItem);
    }

    /**
     * Key pressed event
     */
    public void keyPressed(KeyEvent event) {
        // Check for tabs
        if (event.getKeyCode() == KeyEvent.VK_TAB) {
            // Add next item on ctrl-tab
            if ((event.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
                if ((event.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK)
                // Shift tab (previous)
                {
                    select(TP_Previous);
                } else
                // Normal Tab (next)
                {
                    select(TP_Next);
                }
            }
        }
    }

    /**
     * Key released event
     */
    public void keyReleased(KeyEvent event) {
        // Unused
    }

    /**
     * Key typed event
     */
    public void keyTyped(KeyEvent event) {
        // Unused
    }

    /**
     * this function will change the current tab according the direction
     */
    public void select(int direction) {
        Component[] items;

        items = tpItemPanel.getComponents();
        if (tpActiveItem != null) {
            int c;
            // Identity scan. If the active item is not among the components, c ends at
            // items.length.
            for (c = 0; (c < items.length) && (items[c] != tpActiveItem); c++)
                ;

            // Every item must be a TabItem, and at least one must have been added, or items[0]
            // fails.
            if (c >= items.length)
            // not found, select the first tab
            {
                select((TabItem) items[0]);
            } else if (direction == TP_Previous)
            // Get previous
            {
                // Wraps around: with 3 tabs, previous from index 0 gives index 2, and next from
                // index 2 gives index 0.
                select((TabItem) (items[(c == 0) ? (items.length - 1) : (c - 1)]));
            } else
            // Get next
            {
                select((TabItem) (items[(c == (items.length - 1)) ? 0 : (c + 1)]));
            }
        } else
        // Select first
        {
            select((TabItem) items[0]);
        }
    }

    /**
     * this function will select the tab according the item passed in.
     */
    protected void select(TabItem item) {
        if (item != null) {
            // Reselecting the active item skips the deactivation but still repaints and shows its
            // card.
            if ((tpActiveItem != null) && (tpActiveItem != item)) {
                tpActiveItem.setState(false);
                tpActiveItem.repaint();
            }
            tpActiveItem = item;
            requestFocus();
            tpActiveItem.setState(true);
            tpActiveItem.repaint();
            tpCardPanel.repaint();
            ((CardLayout) tpCardPanel.getLayout()).show(tpCardPanel, item
                    .getName());
        }
    }

    /**
     * this function will set the current tab active
     */
    public void select(String name) {
        TabItem item;

        if ((item = findTabItem(name)) != null) {
            select(item);
        }
    }

}
