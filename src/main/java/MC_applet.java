/*
 * Shows a report parsed from an XML file as three stacked panels: a header, a tabbed check list
 * and an info panel for the selected check. It runs either inside a browser page or in a
 * standalone frame started by main. In applet mode init reads the file from the URL parameter. In
 * standalone mode updateReport tears down the current applet, builds a fresh one in the frame with
 * a menu bar, and calls init and start on it. The report, the panels and the frame live in static
 * fields shared by whichever instance is current.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import netscape.javascript.JSObject;

// ModelCHECK html report display applet
//-----------------------------------------------------------
public class MC_applet extends Applet implements Runnable
{
   /**
    * The idle loop in run continues only while this field still points at the running thread;
    * clearing it lets run return.
    */
   private volatile Thread  runThread;
   private static MC_head      head_box = null;
   private static MC_list      list_box = null;
   private static MC_info      info_box = null;
   private static GridBagLayout 	gbl;
   private static GridBagConstraints 	cn1, cn2, cn3;
   private boolean init_flag = true;

   /**
    * True for browser use; main sets it false before any instance is built, which switches error
    * handling and stop behaviour to standalone mode.
    */
   private static boolean is_app = true;
   private static Frame f;
   private static MC_applet mc_app;
   private static String file;

   public static Report report = null;
   public static URL url = null;

   public void destroy()
   {
      if (runThread != null)
      {
         runThread.stop();
         runThread = null;
      }
   }

   public void init()
   {
      setBackground(new Color(221,221,221));
      setLayout( new GridBagLayout() );
      // gbl keeps the layout so that constraints can be set on each panel after it is added.
      gbl = (GridBagLayout)getLayout();

      // In a browser the file location comes from the page's URL parameter; in standalone mode
      // main or updateReport has already set file.
      if(is_app)
      {
         mc_app = this;
         file = getParameter("URL");
         showStatus("Loading ModelCHECK applet. Please wait...");
      }

      // An empty file name ends init before any report is parsed; main relies on this when it
      // first calls updateReport with an empty name just to set up the frame.
      if(file.equals("")) return;

      report = new Report(this,file);

      // A nonzero status means the XML could not be used. The browser page gets its xml_help
      // JavaScript function called, while the standalone program prints an error and exits.
      if(report.status != 0)
      {
         if(is_app)
         {
            String args[] = {""};
            JSObject win = JSObject.getWindow(this);
            win.call("xml_help", args);
            showStatus("ERROR with XML file - can't load applet!");
         }
         else
         {
            System.out.println("");
            System.out.println("ERROR with XML file - cannot display.");
            System.out.println("");
            System.exit(0);
         }
         return;
      }

      OutputHandler.setApplet(this);
      OutputHandler.setReport(report);

      // The header panel is built once and then reused; start nulls it to force a rebuild.
      if (head_box == null) head_box = new MC_head();
      head_box.updateHead(report.head);

      info_box = new MC_info(this);

      // The list panel receives the info panel so that a clicked row can be shown there.
      list_box = new MC_list(this,report,info_box);

      //-----------------------------------------------------------------
      cn1 = new GridBagConstraints();
      // The three panels stack in one column at rows 0, 1 and 2. The header has zero weight and
      // keeps its preferred size, while the list and info panels share any extra space equally.
      cn1.fill      = GridBagConstraints.BOTH;
      cn1.gridx     = 0;
      cn1.gridy     = 0;
      cn1.gridwidth = 1;
      cn1.gridheight= 1;
      cn1.weightx   = 0.0;
      cn1.weighty   = 0.0;
      add(head_box);
      gbl.setConstraints(head_box,cn1);

      cn2 = new GridBagConstraints();
      cn2.fill      = GridBagConstraints.BOTH;
      cn2.gridx     = 0;
      cn2.gridy     = 1;
      cn2.gridwidth = 1;
      cn2.gridheight= 1;
      cn2.weightx   = 1.0;
      cn2.weighty   = 1.0;
      add(list_box);
      gbl.setConstraints(list_box,cn2);

      cn3 = new GridBagConstraints();
      cn3.fill      = GridBagConstraints.BOTH;
      cn3.gridx     = 0;
      cn3.gridy     = 2;
      cn3.gridwidth = 1;
      cn3.gridheight= 1;
      cn3.weightx   = 1.0;
      cn3.weighty   = 1.0;
      add(info_box);
      gbl.setConstraints(info_box,cn3);
   }

   public static void main(String[] args)
   {
      is_app = false;
      f = new Frame("ModelCHECK");
      f.addWindowListener(new WindowCloser());

      // Without a file argument the program prints usage and exits.
      if(args.length == 0)
      {
         System.out.println(" USAGE: MC_applet xml_filename");
         System.exit(0);
      }

      // The first updateReport call, with an empty name, sets up the frame and window; the second
      // loads the named file into a fresh applet.
      file = new String("");
      mc_app = new MC_applet();
      mc_app.updateReport("");

      file = new String(args[0]);
      mc_app.updateReport(file);
   }

   public void run()
   {
      while (runThread == Thread.currentThread())
      {
         try
         {
            Thread.sleep( 100 );
         }
         catch (Exception e){ }
      }
   }

   public void start()
   {
      // On a restart after stop, the old panels are removed and nulled and init runs again, so the
      // display is rebuilt from the file; the first start only creates the idle thread.
      if (!init_flag)
      {
         remove(head_box);
         remove(list_box);
         remove(info_box);
         head_box = null;
         list_box = null;
         info_box = null;
         init();
         validate();
      }
      init_flag = false;

      if (runThread == null)
      {
         runThread = new Thread(this);
         runThread.start();
      }
   }

   public void stop()
   {
      // Only the standalone program clears report data on stop; in a browser stop changes nothing.
      if(!is_app)
      {
         init_flag = false;

         if (runThread != null)
         {
            if (report != null) report.clearAll();
            runThread = null;
         }
      }
   }

   // replaces the displayed applet with one showing the given report file
   public void updateReport(String file_name)
   {
      // The current instance is stopped, destroyed and removed from the frame before a new
      // instance replaces it in mc_app.
      mc_app.stop();
      mc_app.destroy();
      f.remove(mc_app);
      file = new String(file_name);
      mc_app = new MC_applet();
      f.add(mc_app,"Center");
      f.setSize(400,650);

      MC_menubar lmc_menubar = new MC_menubar(f, mc_app);
      f.setMenuBar(lmc_menubar);

      // init must run before start, because start treats its first call as the initial one and
      // only spawns the idle thread.
      mc_app.init();
      mc_app.start();

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Rectangle bounds     = f.getBounds();
      // Centres the window, e.g. a 400 by 650 frame on a 1920 by 1080 screen is placed at (760,
      // 215).
      f.setLocation((screenSize.width  - bounds.width ) / 2,
                    (screenSize.height - bounds.height) / 2);
      f.setVisible(true);
   }
  
   static class WindowCloser extends WindowAdapter
   {
      public void   windowClosing(WindowEvent e)
      {
         // Closing the window stops and removes the current applet, then ends the program.
         mc_app.stop();
         mc_app.destroy();
         f.remove(mc_app);
         System.exit(0);
      }
   }
}
