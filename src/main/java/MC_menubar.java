/*
 * Menu bar for the standalone frame. File holds Open and Exit, Help holds About, and all three go
 * to one actionPerformed that branches on the item label. Open shows a file dialog and, when both
 * a file and a directory come back, builds a file URL and has the applet rebuild itself for that
 * report. Exit ends the program and About goes to OutputHandler.
 */
import java.applet.Applet;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MC_menubar extends MenuBar implements ActionListener
{
   private  Frame	 frame;
   private  Applet  applet;

   public MC_menubar(Frame frame, Applet applet)
   {
      this.frame = frame;
      this.applet = applet;

      Menu         m;
      MenuItem     item;

      m = new Menu("File");
      item = new MenuItem("Open");
      item.addActionListener(this);
      m.add(item);

      item = new MenuItem("Exit");
      item.addActionListener(this);
      m.add(item);

      add(m);

      m = new Menu("Help");
      item = new MenuItem("About");
      item.addActionListener(this);
      m.add(item);

      setHelpMenu(m);
   }

   public void actionPerformed(ActionEvent e)
   {
      String item = e.getActionCommand();

      if(item.equals("Open"))
      {
         FileDialog d = new FileDialog(frame, "Select MC xml file:");
         d.show();

         String file = d.getFile();

         // A cancelled dialog returns a null file, so the current report stays shown.
         if(file != null)
         {
            String dir = d.getDirectory();

            if(dir != null)
            {
               String xml_file  = "file:///"+dir+file;
               ((MC_applet)applet).updateReport(xml_file);
            }
         }
      }
      else if(item.equals("Exit"))
      {
         System.exit(0);
      }
      else if(item.equals("About"))
      {
         OutputHandler.About();
      }
   }
}
