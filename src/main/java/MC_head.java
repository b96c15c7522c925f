/*
 * Header panel that shows report header data in a scrollable HeadArea inside one unlabelled tab;
 * updateHead forwards new header data to it and repaints. The HeadArea is held in a static field,
 * so it is shared across instances.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Panel;
import java.awt.ScrollPane;

public class MC_head extends Panel
{
   private static HeadArea dsp;
   private static Color bg = new Color(221,
                                       221,
                                       221);

   public MC_head()
   {
      setBackground(bg);
      setLayout(new BorderLayout());
      TabPanel tabp = new TabPanel(this, Color.blue);
      dsp = new HeadArea();
      dsp.setBackground(bg);

      Container scrollPane = new ScrollPane();
      scrollPane.add(dsp);

      tabp.addItem("", scrollPane );

      add(tabp, BorderLayout.CENTER);
   }
   public void updateHead(Header in)
   {
      dsp.updateHead(in);
      dsp.repaint();
   }
}
