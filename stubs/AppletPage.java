// Stand-in for the browser page that holds an applet: it creates the named applet class, hands it
// the page's parameters, prints its status line, and starts and stops it as a browser would.
//   java --limit-modules java.se -cp target/classes AppletPage MC_applet URL=file:///path/report.xml
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Serves as the applet's stub and context, answering from command-line parameters and fixed values
 * instead of a browser page.
 */
public class AppletPage implements AppletStub, AppletContext
{
   private Map<String, String> params = new HashMap<String, String>();

   public static void main(String[] args) throws Exception
   {
      final Applet applet = (Applet)Class.forName(args[0]).newInstance();
      AppletPage page = new AppletPage();
      for (int i = 1; i < args.length; i++)
      {
         int eq = args[i].indexOf('=');
         page.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
      }
      applet.setStub(page);

      Frame f = new Frame(args[0]);
      f.add(applet, "Center");
      f.setSize(400, 650);
      f.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            applet.stop();
            applet.destroy();
            System.exit(0);
         }
      });
      applet.init();
      applet.start();
      f.setVisible(true);
   }

   // --- AppletStub ---------------------------------------
   public boolean isActive() { return true; }
   /**
    * Gives the current working directory, not the page URL a browser gives.
    */
   public URL getDocumentBase()
   {
      try
      {
         return new File(".").getAbsoluteFile().toURI().toURL();
      }
      catch (MalformedURLException e)
      {
         return null;
      }
   }
   public URL getCodeBase() { return getDocumentBase(); }
   public String getParameter(String name) { return params.get(name); }
   public AppletContext getAppletContext() { return this; }
   /**
    * Ignores resize requests, which a browser would honour.
    */
   public void appletResize(int width, int height) { }

   // --- AppletContext: only the status line does anything --
   public void showStatus(String status) { System.out.println("status: " + status); }
   public AudioClip getAudioClip(URL url) { return null; }
   public Image getImage(URL url) { return null; }
   public Applet getApplet(String name) { return null; }
   public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
   public void showDocument(URL url) { }
   public void showDocument(URL url, String target) { }
   public void setStream(String key, InputStream stream) { }
   public InputStream getStream(String key) { return null; }
   public Iterator<String> getStreamKeys() { return null; }
}
