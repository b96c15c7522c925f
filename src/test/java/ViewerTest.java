/*
 * Drives the standalone viewer as a user would. start opens a temporary copy of the sample report
 * whose port is a loopback ServerSocket held here, so every message the viewer sends can be read
 * back with received, and standard output is captured for printed. All tests share one viewer
 * window and run in name order, posting synthetic mouse, action and adjustment events on the event
 * thread and waiting with idle after each. Start-up errors and exit run in child JVMs through run,
 * with main as the child's entry point.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The standalone viewer's jobs (../shared/JOBS.md 1-12), started by MC_applet.main on a copy of
 * stubs/report.xml whose port is a loopback socket of the test's, and driven by the events a user
 * makes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ViewerTest
{
   /** Checks added to the sample for the details and branches it lacks; all PASS, so the Summary stays as it is. */
   static final String EXTRA =
      check("DUPLICATE_MODELS' tab='INFO' type='INFO", "<ans>1-2</ans>", "<title1>Model|Copy</title1>",
            "<title2>Name|Name</title2>", "<info1>A.PRT</info1><info2>B.PRT</info2>")
      + check("MODELS_USED' tab='INFO' type='NONE", "<ans>600</ans>", "<info1>A.PRT</info1>")
      + check("FORMAT_NAME' tab='MISC' type='UPDATE", "<ans>A4</ans>", "<func>UPDATE</func>",
              "<func_str>Set format|Set all formats</func_str>", "<info1>Current format</info1><info2>A4</info2>")
      + check("BURIED_FEAT' tab='FEATURE' type='ACTION", "<ans>1</ans>", "<func>HIGHLIGHT|DELETE</func>",
              "<func_str>Highlight|Delete</func_str>", "<info1>Feature 31</info1><info2>PROTRUSION</info2>")
      + check("PARAM_RULES' tab='PARAMETER' type='ACTION", "<ans>10</ans>", "<func>ADD</func>", "<func_str>Add</func_str>",
              "<info1>S_NULL</info1><info2>STR EQ NULL</info2>", "<info1>N_NULL</info1><info2>NUM EQ null</info2>",
              "<info1>B_TRUE</info1><info2>BOOLEAN EQ Yes</info2>", "<info1>B_FALSE</info1><info2>BOOL EQ on</info2>",
              "<info1>DERIVED</info1><info2>(PDM)</info2>", "<info1>PLAIN</info1><info2>(no PDM)</info2>",
              "<info1>P_VAL</info1><info2>STR EQ abc (PDM)</info2>", "<info1>NONE_T</info1><info2>NONE EQ x</info2>",
              "<info1>L_ROW</info1><info2>STR EQ LIST_MISSING</info2>", "<info1>ASK_BOOL</info1><info2>BOOL NEQ YES</info2>",
              "<info1>E_ROW</info1><info2>STR EQ LIST_EMPTY</info2>", "<info1>PDM_ASK</info1><info2>STR EQ (PDM)</info2>");

   /**
    * This is the start of the first line of each message sent for a check of the open report, as
    * received returns it.
    */
   static final String HEAD = "OK PUT V3 ENGINE01 ";
   static ServerSocket server;
   /**
    * Takes all of System.out from start on; AppletTest points System.out here too and reads it
    * with printed.
    */
   static ByteArrayOutputStream out = new ByteArrayOutputStream();
   /** Event times: each click comes 10 s after the last, unless a test makes a double click. */
   static long when = 0;
   /** The list of the check that show() selected last. */
   static MultiColList shown;

   /**
    * Builds one check element with a PASS stat, a desc of the name plus " rows", a fixed msg, and
    * each tag on its own line. The name goes in unquoted, so "X' tab='INFO' type='INFO" closes the
    * quote early and adds tab and type before mult='YES'.
    */
   static String check(String name, String... tags)
   {
      String s = "  <check name='" + name + "' mult='YES'>\n   <stat>PASS</stat>\n   <desc>" + name
                 + " rows</desc>\n   <msg>Rows:</msg>\n";
      for (String t : tags) s += "   " + t + "\n";
      return s + "  </check>\n";
   }

   /** The sample report with the given port and extra checks, as a new file. */
   static File report(int port, String extra) throws Exception
   {
      String xml = new String(Files.readAllBytes(Paths.get("stubs/report.xml")), "UTF-8");
      File f = File.createTempFile("report", ".xml");
      f.deleteOnExit();
      // String.replace sets the port, puts the extra checks before the closing mc_checks tag and
      // adds an empty LIST_EMPTY userlist before the closing mc_lists tag. A target text missing
      // from the sample, spaces included, leaves the XML unchanged at that spot.
      xml = xml.replace("<port>3001</port>", "<port>" + port + "</port>").replace(" </mc_checks>", extra + " </mc_checks>")
               .replace(" </mc_lists>", "  <userlist name='LIST_EMPTY'>\n  </userlist>\n </mc_lists>");
      Files.write(f.toPath(), xml.getBytes("UTF-8"));
      return f;
   }

   @BeforeClass
   public static void start() throws Exception
   {
      // Port 0 lets the system pick a free port. The viewer's connections wait in the backlog of
      // 50 until received accepts them, so no thread serves the socket meanwhile.
      server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
      System.setOut(new PrintStream(out, true));
      MC_applet.main(new String[] {report(server.getLocalPort(), EXTRA).toURI().toString()});
      idle();
   }

   // --- helpers -------------------------------------------
   static void idle() throws Exception
   {
      // Three rounds of a toolkit sync, a 100 ms pause and an empty invokeAndWait let events
      // posted by earlier handlers run too before the caller goes on. Each call takes at least 300
      // ms.
      for (int i = 0; i < 3; i++)
      {
         Toolkit.getDefaultToolkit().sync();
         Thread.sleep(100);
         EventQueue.invokeAndWait(() -> { });
      }
   }

   /**
    * Depth-first: each child is tested before its own children, so the first match in component
    * order wins, and the result is null when c holds none.
    */
   static <T> T find(Container c, Class<T> k)
   {
      for (Component x : c.getComponents())
      {
         if (k.isInstance(x)) return k.cast(x);
         T t = x instanceof Container ? find((Container)x, k) : null;
         if (t != null) return t;
      }
      return null;
   }

   /** The first component of class k in a showing frame. */
   static <T> T find(Class<T> k)
   {
      // Frame.getFrames also returns hidden and disposed frames, so only showing ones are
      // searched.
      for (Frame f : Frame.getFrames())
      {
         T t = f.isShowing() ? find(f, k) : null;
         if (t != null) return t;
      }
      return null;
   }

   static MC_applet app() { return find(MC_applet.class); }
   /**
    * tab(t) and list(t) index the header panel and the card panel with the same t, so header t and
    * card t must stay in matching order.
    */
   static TabPanel tabs() { return find(find(MC_list.class), TabPanel.class); }
   static TabItem tab(int t) { return (TabItem)tabs().tpItemPanel.getComponent(t); }
   static MultiColList list(int t) { return (MultiColList)tabs().tpCardPanel.getComponent(t); }
   static InfoArea area() { return find(InfoArea.class); }

   static void mouse(Component c, int id, int x, int y) throws Exception
   {
      // The event carries the shared timestamp when, a click count of 1 and no modifiers, and goes
      // straight to c without hit testing.
      MouseEvent e = new MouseEvent(c, id, when, 0, x, y, 1, false);
      EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
      idle();
   }

   static void click(Component c, int x, int y) throws Exception
   {
      // Each click comes 10 s after the last, too late to pair as a double click. A test that
      // lowers when by 9900 after one click makes its next click come 100 ms later, and that one
      // does pair.
      when += 10000;
      mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
      mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
      mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
   }

   static void row(MultiColList l, int r) throws Exception
   {
      for (int i = 0; i < 100 && l.fnm == null; i++) idle();   // a tab just shown paints late on a busy machine
      // y is the header height th plus r row heights plus 2. With th 20 and rows 15 high, row 2 is
      // pressed at y 52.
      click(l, 50, l.th + r * l.fnm.getHeight() + 2);
   }
   /**
    * Presses 3 px inside the top-left corner of button k of the check's image, in InfoArea
    * coordinates; func presses 2 px right and 1 px down into function box k.
    */
   static void button(Item it, int k) throws Exception { Rectangle r = it.img.buttons[k]; click(area(), r.x + 3, r.y + 3); }
   static void func(Item it, int k) throws Exception { Rectangle r = it.img.func_boxes[k]; click(area(), r.x + 2, r.y + 1); }
   /** Picks the menu entry cmd of the menu whose listener is l. */
   static void act(ActionListener l, String cmd) throws Exception
   {
      EventQueue.invokeAndWait(() -> l.actionPerformed(new ActionEvent(l, ActionEvent.ACTION_PERFORMED, cmd)));
      idle();
   }

   /** Selects the tab of the named check and presses its row, as a user does to see its details. */
   static Item show(String name) throws Exception
   {
      // An empty tab matches the first check of that name in any tab.
      Item it = MC_applet.report.checks.search(name, "");
      // The walk starts past the Summary and tab 1 and has no upper bound, so the check's tab must
      // be in tabn_en from index 2 on.
      int t = 2;
      while (!MC_applet.report.strs.tabn_en[t].equals(it.tab)) t++;
      click(tab(t), 5, 5);
      shown = list(t);
      // The row is where the check's desc first appears in column 2, so with two equal descs in
      // one tab the first is chosen.
      row(shown, shown.list[2].indexOf(it.desc));
      return it;
   }

   /** Presses the buttons labelled so in c. */
   static void press(Container c, String label) throws Exception
   {
      // Does not stop at the first hit: every button with that label anywhere in c is pressed.
      for (Component x : c.getComponents())
      {
         if (x instanceof Button && ((Button)x).getLabel().equals(label))
         {
            EventQueue.invokeAndWait(() -> x.dispatchEvent(new ActionEvent(x, ActionEvent.ACTION_PERFORMED, label)));
            idle();
         }
         else if (x instanceof Container) press((Container)x, label);
      }
   }

   static <T extends Window> T shown(Class<T> k) throws Exception
   {
      // Polls every window up to 100 times, 50 ms apart, giving a popup about 5 s to show; returns
      // null when none does.
      for (int i = 0; i < 100; i++)
      {
         for (Window w : Window.getWindows()) if (k.isInstance(w) && w.isShowing()) return k.cast(w);
         Thread.sleep(50);
      }
      return null;
   }

   /** The text of the warning shown, which is then closed. */
   static String warning() throws Exception
   {
      PopWarn w = shown(PopWarn.class);
      String s = find(w, Label.class).getText();
      press(w, "Ok");
      return s;
   }

   /** Every line the server got since the last call, connection after connection. */
   static String received() throws Exception
   {
      String s = "";
      // accept gives up after 500 ms without a new connection, which ends the collection. Each
      // connection is read to its end or until 1 s passes without data. Lines pile up in arrival
      // order and include anything still queued from earlier sends, so tests call received once
      // first to drop that.
      server.setSoTimeout(500);
      while (true)
      {
         Socket c;
         try
         {
            c = server.accept();
         }
         catch (SocketTimeoutException e)
         {
            return s;
         }
         c.setSoTimeout(1000);
         try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream())))
         {
            for (String l; (l = r.readLine()) != null; ) s += l + "\n";
         }
         catch (SocketTimeoutException e)
         {
            // a connection left open without a line
         }
         c.close();
      }
   }

   static String printed()
   {
      String s = out.toString();
      out.reset();
      return s;
   }

   /** Output of a child JVM on the project's classes; it must end by itself with status 0. */
   static String run(String... args) throws Exception
   {
      // The child runs the same java binary, limited to the java.se modules, with the compiled
      // main and test classes on a class path relative to the working directory.
      String[] cmd = {Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "--limit-modules", "java.se",
                      "-cp", "target/classes" + File.pathSeparator + "target/test-classes"};
      Vector<String> all = new Vector<String>();
      Collections.addAll(all, cmd);
      Collections.addAll(all, args);
      File log = File.createTempFile("child", ".log");
      log.deleteOnExit();
      Process p = new ProcessBuilder(all).redirectErrorStream(true).redirectOutput(log).start();
      boolean ended = p.waitFor(30, TimeUnit.SECONDS);
      // After at most 30 s the child is killed whether it ended or not, so a hung viewer cannot
      // outlive the test. If ended is false, the run then fails with the log as its message.
      p.destroyForcibly().waitFor();
      String s = new String(Files.readAllBytes(log.toPath()), "UTF-8");
      assertTrue(s, ended);
      assertEquals(s, 0, p.exitValue());
      return s;
   }

   /** Child for job 12: opens the report, then closes the window or picks File > Exit. */
   public static void main(String[] args) throws Exception
   {
      // args[0] is the report URL. If args[1] is "close", a window-closing event goes to the
      // viewer's frame; any other value picks Exit from its menu bar.
      MC_applet.main(new String[] {args[0]});
      Frame f = (Frame)app().getParent();
      if (args[1].equals("close")) f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
      else ((MC_menubar)f.getMenuBar()).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Exit"));
      // Reached only when neither path ended the process; job12 expects empty output, so this line
      // printing fails it.
      System.out.println("still running");
   }

   // --- one test a job --------------------------------------
   @Test
   public void job01_opensReport() throws Exception
   {
      assertTrue(find(app(), HeadArea.class).isShowing());
      assertTrue(area().isShowing());
      assertEquals("ENGINE01", MC_applet.report.head.model);
      assertEquals(8, tabs().tpItemPanel.getComponentCount());
      assertEquals(6, list(0).list[0].size());
   }

   @Test
   public void job02_startErrors() throws Exception
   {
      assertEquals(" USAGE: MC_applet xml_filename\n", run("MC_applet"));
      assertEquals("\nERROR with XML file - cannot display.\n\n", run("MC_applet", "file:/nowhere/report.xml"));
   }

   @Test
   public void job03_browseTabs() throws Exception
   {
      // The Summary lists errors before warnings and numbers rows from 1, right-aligned in three
      // characters.
      assertEquals("[ERROR, ERROR, ERROR, WARNING, WARNING, WARNING]", list(0).list[1].toString());
      assertEquals("[  1,   2,   3,   4,   5,   6]", list(0).list[0].toString());
      Vector<String> sorted = new Vector<String>(list(1).list[2]);
      Collections.sort(sorted);
      assertEquals(sorted, list(1).list[2]);
      assertEquals(MC_applet.report.checks.getLength(), sorted.size());
      // Every row of every tab leads to its check. The Summary comes last, after the details of
      // DEF_DENSITY, whose answer starts with '*', were drawn.
      for (int t = 7; t >= 0; t--)
      {
         click(tab(t), 5, 5);
         assertEquals(tab(t).getName(), MC_list.currTab);
         MultiColList l = list(t);
         int n = 0;
         for (int r = 0; r < l.list[0].size(); r++)
         {
            row(l, r);
            Item it = MC_list.getCheck(l.sel_num);
            assertEquals(l.list[2].get(r), it.desc);
            // n counts rows whose check belongs to tab t. From tab 2 on every row must, while tabs
            // 0 and 1 mix checks of all tabs.
            if (it.tab.equals(MC_applet.report.strs.tabn_en[t])) n++;
         }
         if (t > 1) assertEquals(n, l.list[0].size());
      }
      // Ctrl-Tab and Ctrl-Shift-Tab, pressed for real after a click on the Layer tab
      Robot robot = new Robot();
      robot.setAutoDelay(50);
      Point p = tab(4).getLocationOnScreen();
      robot.mouseMove(p.x + 5, p.y + 5);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      idle();
      robot.keyPress(KeyEvent.VK_CONTROL);
      robot.keyPress(KeyEvent.VK_TAB);
      robot.keyRelease(KeyEvent.VK_TAB);
      idle();
      assertEquals("Misc", MC_list.currTab);
      robot.keyPress(KeyEvent.VK_SHIFT);
      robot.keyPress(KeyEvent.VK_TAB);
      robot.keyRelease(KeyEvent.VK_TAB);
      robot.keyRelease(KeyEvent.VK_SHIFT);
      robot.keyRelease(KeyEvent.VK_CONTROL);
      idle();
      assertEquals("Layer", tabs().getActiveItem().getName());
   }

   @Test
   public void job04_showDetails() throws Exception
   {
      InfoImage g = show("ASM_BOM").img;
      assertEquals(3 * g.tab_ht, g.tab_eny - g.tab_sty);          // a title row and two rows
      g = show("DUPLICATE_MODELS").img;
      assertEquals(3 * g.tab_ht, g.tab_eny - g.tab_sty);          // two title rows and one row
      assertEquals(5, show("PARAMETERS").img.buttons.length);      // four rows and All of the Above
      assertEquals(2, show("SHORT_EDGES").img.func_boxes.length);
      assertEquals(2, show("FORMAT_NAME").img.buttons.length);
      g = show("DEF_DENSITY").img;
      assertEquals(1, g.buttons.length);
      // An answer starting with '*' adds a note line, and an answer above 500, such as
      // MODELS_USED's 600, adds the limit note. Each image must be wider than its note.
      assertTrue(g.get_img_w() > g.fm.stringWidth("  ( * means Model should be saved to ensure this check's accuracy. )"));
      g = show("MODELS_USED").img;
      assertTrue(g.get_img_w() > g.fm.stringWidth("  ( Maximum of 500 items are displayed below. )"));
      // COLLAPSE: the first group opens over its two rows and closes again
      Item c = show("FEATURE_GROUPS");
      // Button 0 is the first group's toggle. Opening it pushes button 2 down by two rows of
      // tab_ht, and closing it brings button 2 back.
      Rectangle box = c.img.buttons[0];
      int next = c.img.buttons[2].y;
      click(area(), box.x + 2, box.y + 2);
      assertEquals(next + 2 * c.img.tab_ht, c.img.buttons[2].y);
      click(area(), box.x + 2, box.y + 2);
      assertEquals(next, c.img.buttons[2].y);
      assertEquals(1, area().getMouseListeners().length);       // each press is handled once
   }

   @Test
   public void job05_sortAndLayout() throws Exception
   {
      click(tab(0), 5, 5);
      Vector<String> summary = new Vector<String>(list(0).list[2]);
      click(list(0), (list(0).cpos[2] + list(0).cpos[3]) / 2, 2);
      assertEquals(summary, list(0).list[2]);
      click(tab(1), 5, 5);
      MultiColList l = list(1);
      Vector<String> up = new Vector<String>(l.list[3]);
      Collections.sort(up);
      // The first click on column 3's header sorts tab 1 ascending and renumbers column 0 from 1;
      // the second click reverses it.
      click(l, (l.cpos[3] + l.cpos[4]) / 2, 2);
      assertEquals(up, l.list[3]);
      for (int i = 0; i < up.size(); i++) assertEquals("  " + (i + 1), l.list[0].get(i));
      Collections.reverse(up);
      click(l, (l.cpos[3] + l.cpos[4]) / 2, 2);
      assertEquals(up, l.list[3]);
      int border = l.cpos[1];
      // Pressing on the border at cpos[1] and dragging 20 px moves the border there. A drag
      // started away from any border leaves it where it is.
      mouse(l, MouseEvent.MOUSE_PRESSED, border, 2);
      mouse(l, MouseEvent.MOUSE_DRAGGED, border + 20, 2);
      mouse(l, MouseEvent.MOUSE_RELEASED, border + 20, 2);
      assertEquals(border + 20, l.cpos[1]);
      mouse(l, MouseEvent.MOUSE_PRESSED, (l.cpos[2] + l.cpos[3]) / 2, 2);   // away from any border
      mouse(l, MouseEvent.MOUSE_DRAGGED, border + 10, 2);
      mouse(l, MouseEvent.MOUSE_RELEASED, border + 10, 2);
      assertEquals(border + 20, l.cpos[1]);
      // Two clicks 100 ms apart at (2, 2) pair into a double click, which opens the About window
      // that is closed below.
      click(l, 2, 2);
      when -= 9900;
      click(l, 2, 2);
      shown(About.class).dispose();
   }

   @Test
   public void job06_helpOnCheck() throws Exception
   {
      show("ASM_BOM");
      printed();
      // The next press on the selected row pairs with the one show made. The double click prints
      // showHelp with the check name in lower case, and the menu entry prints the same.
      when -= 9900;
      row(shown, shown.sel);
      assertEquals("window.showHelp(asm_bom)\n", printed());
      act(shown, "Get Help on this Item");
      assertEquals("window.showHelp(asm_bom)\n", printed());
   }

   @Test
   public void job07_goToBom() throws Exception
   {
      show("ASM_BOM");
      act(shown, "Go To Bill");
      show("MODELS_USED");
      act(shown, "Go To Models");
      // The two checks' menu entries print their links in order. FEATURE_GROUPS has none, so its
      // link is empty.
      assertEquals("window.showLink(engine.abom.html)\nwindow.showLink(engine.dbom.html)\n", printed());
      show("FEATURE_GROUPS");
      assertEquals("", find(MC_list.class).getCheckLink(shown.sel_num));
   }

   @Test
   public void job08_printReport() throws Exception
   {
      assertEquals("Print Report", find(MC_list.class).isPrintReport());
      show("ASM_BOM");
      received();
      act(shown, "Print Report");
      String[] lines = received().split("\n");
      assertEquals(HEAD + "PRINT PRINT 2026-11-302026-01-12", lines[0]);
      assertEquals(" ASM_BOM", lines[1]);
      assertEquals("PASS|Components:|2", lines[2]);
      // After one header line, each check gets two lines: its name after a space, then its stat,
      // msg and ans joined by '|'.
      assertEquals(1 + 2 * MC_applet.report.checks.getLength(), lines.length);
   }

   @Test
   public void job09_actOnRows() throws Exception
   {
      Item p = show("PARAMETERS");
      received();
      button(p, 0);
      assertEquals(HEAD + "PARAMETER ADD\nDESCRIPTION STRING \"Engine block\"\n", received());
      button(p, 4);                   // All of the Above: the rows that need no prompt
      assertEquals(HEAD + "PARAMETER ADD\nDESCRIPTION STRING \"Engine block\"\nRELEASED BOOL \"TRUE\"\n", received());
      // A sent row's button gets height 1. WEIGHT, row 1, needs a prompt, so All of the Above
      // leaves it at 0.
      assertEquals(1, p.img.buttons[2].height);
      assertEquals(0, p.img.buttons[1].height);
      Item l = show("LAYERS");
      button(l, 0);
      assertEquals(HEAD + "LAYER DELETE LAYERS\nTEMP_LAYER\n", received());
      assertEquals(1, l.img.buttons[0].height);
      Item b = show("BURIED_FEAT");
      // Function box 1 picks DELETE before the row is pressed, and the digits of "Feature 31" give
      // the 31 in the message.
      func(b, 1);
      button(b, 0);
      assertEquals(HEAD + "FEATURE DELETE\n31 PROTRUSION\n", received());
      button(b, 0);
      assertEquals("Item was previously deleted.", warning());
      assertEquals("", received());
      // scrolled one step to the right, a press still acts on the row under the pointer
      Item r = show("PARAM_RULES");
      // Component 1 of the area is its horizontal scrollbar. Scrollbar.setValue fires no listener,
      // so the adjustment event is dispatched by hand.
      Scrollbar h = (Scrollbar)area().getComponent(1);
      h.setValue(1);
      EventQueue.invokeAndWait(() -> h.dispatchEvent(new AdjustmentEvent(h, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                                                         AdjustmentEvent.TRACK, 1)));
      idle();
      // The press point is the stored rectangle moved left by twice img.move. The reply for
      // S_NULL, row 0, shows it still maps to that row.
      click(area(), r.img.buttons[0].x + 3 - 2 * r.img.move, r.img.buttons[0].y + 3);
      assertEquals(HEAD + "PARAMETER ADD\nS_NULL STR \"\"\n", received());
   }

   @Test
   public void job10_answerInputPrompts() throws Exception
   {
      Item p = show("PARAMETERS");
      button(p, 1);                   // WEIGHT: NUM GT 0
      PopInput in = shown(PopInput.class);
      // -1 fails NUM GT 0, so the warning shows and the prompt stays open; 12 then passes and is
      // sent.
      find(in, TextField.class).setText("-1");
      press(in, "Ok");
      assertEquals("Please follow Format!", warning());
      assertTrue(in.isShowing());
      find(in, TextField.class).setText("12");
      press(in, "Ok");
      assertFalse(in.isShowing());
      assertEquals(HEAD + "PARAMETER ADD\nWEIGHT NUM \"12\"\n", received());
      assertEquals(1, p.img.buttons[1].height);
      // MATERIAL's format is the list LIST_MATERIALS, which holds AL_####, so AL_1234 passes.
      button(p, 3);                   // MATERIAL: a format of the list LIST_MATERIALS
      in = shown(PopInput.class);
      find(in, TextField.class).setText("AL_1234");
      press(in, "Ok");
      assertEquals(HEAD + "PARAMETER ADD\nMATERIAL STR \"AL_1234\"\n", received());
      button(show("PARAM_RULES"), 9); // ASK_BOOL: BOOL NEQ YES
      in = shown(PopInput.class);
      in.cbg.setSelectedCheckbox(in.no);
      press(in, "Ok");
      assertEquals("ASK_BOOL BOOL \"NO\"\n", received());
      button(show("DEF_DENSITY"), 0);
      in = shown(PopInput.class);
      press(in, "Cancel");
      assertFalse(in.isShowing());
      assertEquals("", received());
   }

   @Test
   public void job10_answerListAndSpelling() throws Exception
   {
      button(show("MATERIAL_INFO"), 0);
      PopList pl = shown(PopList.class);
      press(pl, "Ok");                // nothing chosen yet
      assertTrue(pl.isShowing());
      assertEquals("", received());
      pl.lst.select(1);
      press(pl, "Ok");
      assertEquals(HEAD + "UPDATE MATERIAL_INFO \"ALUMINIUM\"\n", received());
      button(show("NOTE_SPELL"), 0);
      PopSpell ps = shown(PopSpell.class);
      find(ps, TextField.class).setText("the");
      press(ps, "Ok");
      assertEquals(HEAD + "DRAWING SPELL 12\n\nteh \"the\" bolts \"bolts\" \n", received());
   }

   @Test
   public void job11_highlightColour() throws Exception
   {
      Item h = show("SHORT_EDGES");
      received();
      // Picking Amber in the area's menu makes highlights use Yellow, the word translateString
      // pairs with Amber.
      act(area(), "Amber");
      button(h, 0);
      assertEquals(HEAD + "FEATURE HIGHLIGHT 41 SHORT_EDGES Yellow\n", received());
   }

   @Test
   public void job12_menuAndExit() throws Exception
   {
      MC_applet before = app();
      MC_menubar bar = (MC_menubar)((Frame)before.getParent()).getMenuBar();
      File other = report(server.getLocalPort(), EXTRA);
      // Open runs on its own thread so the test can fill in the FileDialog it opens, hide it, and
      // then join until the new report is loaded.
      Thread open = new Thread(() -> bar.actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, "Open")));
      open.start();
      FileDialog d = shown(FileDialog.class);
      d.setDirectory(other.getParent() + File.separator);
      d.setFile(other.getName());
      d.setVisible(false);
      open.join();
      idle();
      assertNotSame(before, app());
      assertEquals(other.getCanonicalFile(), new File(MC_applet.url.getPath()).getCanonicalFile());
      assertEquals(8, tabs().tpItemPanel.getComponentCount());
      act(bar, "About");
      shown(About.class).dispose();
      String url = other.toURI().toString();
      assertEquals("", run("ViewerTest", url, "close"));
      assertEquals("", run("ViewerTest", url, "Exit"));
   }

   // --- the rules the jobs rest on -------------------------
   @Test
   public void noPortSendsTo3001() throws Exception
   {
      ServerSocket given = server;
      server = new ServerSocket(3001, 50, InetAddress.getLoopbackAddress());
      // With portString null the viewer sends to port 3001. The finally block closes that socket
      // and restores the server and the port.
      MC_applet.report.strs.portString = null;
      try
      {
         Item b = show("ASM_BOM");
         act(shown, "Print Report");
         assertEquals(0, OutputHandler.sendMessage(area(), b, "LINK", 0));
         button(show("NOTE_SPELL"), 0);
         press(shown(PopSpell.class), "Ok");
         String all = received();
         assertTrue(all.startsWith(HEAD + "PRINT PRINT "));
         assertTrue(all.endsWith("\nOK PUT V3 BOLT_M6 INFO LINK\n" + HEAD + "DRAWING SPELL 12\n\nteh \"teh\" bolts \"bolts\" \n"));
      }
      finally
      {
         server.close();
         server = given;
         MC_applet.report.strs.portString = "" + given.getLocalPort();
      }
   }

   @Test
   public void sendMessageBranches() throws Exception
   {
      InfoArea a = area();
      Item p = show("PARAM_RULES");
      received();
      // Index -1 sends every row that needs no prompt and returns 1. NULL gives "" for STR and "0"
      // for NUM, Yes gives TRUE and on gives FALSE, the NONE type goes as STR, and (PDM) or (no
      // PDM) become (YPDM) or (NPDM).
      assertEquals(1, OutputHandler.sendMessage(a, p, "ADD", -1));
      assertEquals(HEAD + "PARAMETER ADD\nS_NULL STR \"\"\nN_NULL NUM \"0\"\nB_TRUE BOOLEAN \"TRUE\"\n"
                   + "B_FALSE BOOL \"FALSE\"\nDERIVED (YPDM)\nPLAIN (NPDM)\nP_VAL STR \"abc\" (YPDM)\nNONE_T STR \"x\"\n",
                   received());
      assertEquals(1, p.img.buttons[7].height);
      assertEquals(0, p.img.buttons[8].height);    // LIST_ and prompting rows wait for a press of their own
      // Rows 8 and 10 name a missing and an empty list. Both warn that the list was not found and
      // return 0.
      assertEquals(0, OutputHandler.sendMessage(a, p, "ADD", 8));
      assertEquals("List LIST_MISSING not found.", warning());
      assertEquals(0, OutputHandler.sendMessage(a, p, "ADD", 10));
      assertEquals("List LIST_EMPTY not found.", warning());
      assertEquals(0, OutputHandler.sendMessage(a, p, "RESET", 0));
      assertEquals("", received());
      Item s = MC_applet.report.checks.search("NOTE_SPELL", "");
      Item b = MC_applet.report.checks.search("ASM_BOM", "");
      // DIC sends the note's words one to a line, and LINK sends its INFO LINK line. An unknown
      // function such as FOO sends a not-implemented line. Each returns 0.
      assertEquals(0, OutputHandler.sendMessage(a, s, "DIC", 0));
      assertEquals(0, OutputHandler.sendMessage(a, b, "LINK", 0));
      assertEquals(0, OutputHandler.sendMessage(a, b, "FOO", 0));
      assertEquals(HEAD + "DRAWING DIC\n\nteh\nbolts\nOK PUT V3 BOLT_M6 INFO LINK\nThis function not implemented yet\n",
                   received());
   }
}
