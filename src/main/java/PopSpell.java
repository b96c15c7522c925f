/*
 * Builds a popup that lets the user correct each word of a string and, on Ok, sends the corrected
 * words over a socket to the applet's host. setPopSpell must run before the window is shown: it
 * fills two parallel vectors, the original words and one text field per word, in the same order.
 * actionPerformed later walks both vectors in lockstep to pair each old word with its edited text.
 * Cancel sends nothing.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/** Object to hold information related to the spell correction popup
 */
public class PopSpell extends Frame implements ActionListener, PopOutput
{
  /**
   * Text fields in word order; index i matches the original word at index i of ivOldPopSpell.
   */
  Vector ivNewPopSpell = new Vector();
  String ivPopSpell = new String();
  String ivOutputString = new String();
  String sub;
  int par;
  Vector ivOldPopSpell = new Vector();
  Applet ivParent = new Applet();
  StringTokenizer parse;

  /**
   * Static, so every instance shares the port set by the most recently constructed popup.
   */
  static String PortString;

  public PopSpell(Applet parent, String port)
  {
    setLayout(new FlowLayout(FlowLayout.CENTER));

    PortString = port;

    setFont(new Font("TimesRoman", Font.BOLD, 12));
    setTitle("Modify spelling");

    ivParent = parent;
  }

  /**
   * Handle user input - two buttons, 'Ok' and 'Cancel'
   */
  public void actionPerformed(ActionEvent e)
  {
    String msg=new String();
    int port=3001;

    String command = e.getActionCommand();
    if (command.equals("Ok")) // Ok
    {
      try
      {
	if (PortString != null)
	{
	  // Without a port string the default 3001 stays.
	  port = Integer.parseInt(PortString);
	}

	Socket s = new Socket(MC_applet.url.getHost(), port);
	PrintStream out = new PrintStream(s.getOutputStream());
	out.println(ivOutputString);

	Enumeration n = ivNewPopSpell.elements();
	Enumeration o = ivOldPopSpell.elements();
	// Only n is tested; o advances in step because both vectors were filled together. Example: old
	// "teh" edited to "the" and old "cat" unchanged give the line teh "the" cat "cat" with a
	// trailing space.
	while (n.hasMoreElements())
	{
	  msg = msg + (String) o.nextElement();
	  msg = msg + " \"";

	  TextField msgText = (TextField) n.nextElement();
	  msg = msg + msgText.getText() + "\" ";
	}

	out.println(msg);
	out.flush();
	s.close();
      }
      catch (IOException exept)
      {
	// Status is set here only on failure; a successful send leaves it unchanged.
	OutputHandler.setStatus(0);
      }
    } // endif

    // A network error sets status 0, and the window closes anyway.
    dispose();
  }

  /**
   * Set the line sent before the corrected words
   */
  public void setOutputString(String outputString)
  {
    ivOutputString = outputString;
  }

  /**
   * Show one text field per word of the given string; anything from '[' on is ignored
   */
  public void setPopSpell(String word)
  {
    setFont(new Font("TimesRoman", Font.PLAIN, 12));
    ivOldPopSpell.removeAllElements();
    ivNewPopSpell.removeAllElements();

    add(new Label("Please enter the correct spelling below:"));
    par = word.indexOf("[");
    if (par!= -1)
    {
      sub = (word.substring(0,word.indexOf("[")));
      // The text before '[' is kept, minus the one character just before it, so "teh cat [x]" is
      // split into "teh" and "cat".
      String spellstr = new String(word.substring(0,word.indexOf("[")-1));
      parse = new StringTokenizer(spellstr);
    }
    else
    {
      parse = new StringTokenizer(word);
    }

    String temp;
    while (parse.hasMoreElements())
    {
      temp = new String((String) parse.nextElement());
      TextField txf = new TextField(temp,32);
      ivNewPopSpell.addElement(txf);
      add(txf);
      ivOldPopSpell.addElement(temp);
    }
    // Height grows 32 pixels per word from 128, e.g. three words give 450 by 224.
    setSize(450,128+32*(ivNewPopSpell.size()));
    Panel bottom = new Panel();
    Button ok = new Button("Ok");
    ok.addActionListener(this);
    bottom.add(ok);
    Button cancel = new Button("Cancel");
    cancel.addActionListener(this);
    bottom.add(cancel);
    add(bottom);

    // centre the window
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    Rectangle rec = getBounds();
    setLocation((screenSize.width-rec.width)/2,(screenSize.height-rec.height)/2);
  }
}
