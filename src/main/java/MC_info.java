/*
 * Panel that shows the details of one selected check: an InfoArea sits in one unlabelled tab, and
 * receiveItem passes an Item to it and repaints. MC_list calls receiveItem on a single click,
 * passing null when no check maps to the row.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;

public class MC_info extends Panel
{
   // --- Data ----------------------------------------------
   private static Applet parent;
   private static InfoArea spane;
   private static Color bg = new Color(221,
                                       221,
                                       221);

   // --- Constructor ---------------------------------------
   public MC_info(Applet in)
   {
      parent = in;
      setBackground(bg);
      setLayout(new BorderLayout());
      TabPanel tabp = new TabPanel(this, Color.blue);
      spane = new InfoArea(parent);

      tabp.addItem("", spane );

      add(tabp, BorderLayout.CENTER);
   }

   // --- show the selected item ----------------------------
   public void receiveItem(Item in)
   {
      spane.updateItem(in);
      spane.repaint();
   }
}
