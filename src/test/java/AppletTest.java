/*
 * Runs the two applets through AppletPage.main and judges them by what they print, since capture
 * sends System.out into ViewerTest's buffer, which printed returns and empties. The viewer test
 * loads the sample report. It then stops and restarts the applet on the event thread and expects a
 * new, laid-out MC_list. A bad URL must end with the help call and an error status. The close test
 * presses Close and expects nothing but window.close().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The two applets in the page stand-in (../shared/JOBS.md 13 and 14), as the page starts them.
 */
public class AppletTest
{
   @BeforeClass
   public static void capture()
   {
      System.setOut(new java.io.PrintStream(ViewerTest.out, true));
   }

   @Test
   public void job13_viewerInPage() throws Exception
   {
      AppletPage.main(new String[] {"MC_applet", "URL=" + new File("stubs/report.xml").toURI()});
      ViewerTest.idle();
      assertTrue(ViewerTest.printed().startsWith("status: Loading "));
      assertEquals(8, ViewerTest.tabs().tpItemPanel.getComponentCount());
      MC_applet app = ViewerTest.app();
      MC_list before = ViewerTest.find(app, MC_list.class);
      // the page is left and visited again
      EventQueue.invokeAndWait(() -> { app.stop(); app.start(); });
      ViewerTest.idle();
      MC_list after = ViewerTest.find(app, MC_list.class);
      assertNotSame(before, after);
      assertTrue(after.getHeight() > 0);
      // Empties the buffer so the next check sees only what the failed load prints.
      ViewerTest.printed();
      AppletPage.main(new String[] {"MC_applet", "URL=file:/nowhere/report.xml"});
      assertTrue(ViewerTest.printed().endsWith("\nwindow.xml_help()\nstatus: ERROR with XML file - can't load applet!\n"));
   }

   @Test
   public void job14_closeButton() throws Exception
   {
      AppletPage.main(new String[] {"MC_close"});
      ViewerTest.idle();
      ViewerTest.printed();
      ViewerTest.press(ViewerTest.find(MC_close.class), "Close");
      assertEquals("window.close()\n", ViewerTest.printed());
   }
}
