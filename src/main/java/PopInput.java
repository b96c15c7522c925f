import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Popup window asking the user for a string, a number or a yes/no answer
 * and sending the answer over a socket.
 */
public class PopInput extends Frame implements ActionListener, KeyListener, PopOutput
{
  PopWarn ivPopWarn;
  Applet ivParent = new Applet();
  TextField input_str;
  TextField input_num;
  String BegOutputString; // store the string to be sent before the OutputString
  String OutputString; // store the string to be sent
  String LabelString; // format used for the prompt and the input check
  String EndOutputString; // store the string to be sent after the OutputString

  CheckboxGroup cbg;
  Checkbox yes;
  Checkbox no;
  /**
   * Static, so all popups share one list. The latest constructor call replaces it, and check_value
   * reads it for LIST_ patterns.
   */
  static Item userlist = null;

  /**
   * Also static: sendInputMsg uses the port from the latest constructor call, whichever popup
   * sends.
   */
  static String PortString;

  /**
   * set up of the popup window
   * @param parent the parent window
   * @param port the port to send the answer to
   * @param list if not null, a list shown in the popup
   * @param task kind of input: STR, NUM or BOOL
   * @param prompt the prompt shown to the user
   * @param format operator and pattern, e.g. EQ = equal to, NEQ = not equal to
   */
  public PopInput(Applet parent, String port, Item list, String task, String prompt, String boutputString,
		  String outputString, String format, String eoutputString)
  {
    PortString = port;
    userlist = list;
    // With a list the grid has four rows (prompt, input, list, buttons), otherwise three.
    if (userlist != null)
    {
      setLayout(new GridLayout(4, 1)); // user list
      setSize(500, 175); // user list
    }
    else
    {
      setLayout(new GridLayout(3, 1));
      setSize(500, 160);
    }
    BegOutputString = new String(boutputString);
    OutputString = new String(outputString);
    EndOutputString = new String(eoutputString);
    LabelString = new String(format);
    setFont(new Font("TimesRoman", Font.BOLD, 12));

    String title = new String(MC_applet.report.strs.translateString(0, "Get Input"));
    setTitle(title);
    ivParent = parent;
    setFont(new Font("TimesRoman", Font.PLAIN, 12));
    Panel top = new Panel();
    top.add(new Label(prompt));
    // No format hint is shown for yes/no questions or when the format string is empty.
    if (!task.equals("BOOL") && !LabelString.equals(""))
    {
      if (userlist != null)
      {
	String label = null;
	
	// The format needs at least two characters here. Only a format starting with EQ gets the
	// "follow" hint; NEQ and all other operators get "avoid".
	if (LabelString.substring(0,2).equals("EQ"))
	{
	  label = new String(MC_applet.report.strs.translateString(0, "Format: follow a format from list below"));
	}
	else
	{
	  label = new String(MC_applet.report.strs.translateString(0, "Format: avoid formats from list below"));
	}
	top.add(new Label("(" + label + ")"));
      }
      else
      {
	String formatstr = new String(MC_applet.report.strs.translateString(0, "Format"));
	top.add(new Label("(" + formatstr + ": " + LabelString + ")"));
      }
    }

    // Only one input kind is created. sendInputMsg tells them apart by which text field is null.
    if (task.equals("STR"))
    {
      add(top);
      input_str = new TextField("", 32);
      input_str.addKeyListener(this);
      add(input_str);
    }
    else if (task.equals("NUM"))
    {
      add(top);
      input_num = new TextField("", 32);
      input_num.addKeyListener(this);
      add(input_num);
    }
    else if (task.equals("BOOL"))
    {
      add(top);
      cbg = new CheckboxGroup();
      yes = new Checkbox(" Yes  ", cbg, true);
      no = new Checkbox(" No   ", cbg, false);
      Panel cbp = new Panel();
      cbp.add(yes);
      cbp.add(no);
      add(cbp);
    }

    if (userlist != null) // user list
    {
      List uList = new List(5, false);
      for (int i = 0; i < userlist.info.getLength(); i++)
      {
        uList.add(userlist.info.item(i).name);
      }
      add(uList);
    }

    Panel bottom = new Panel();

    String okString = new String(MC_applet.report.strs.translateString(0, "Ok"));
    Button ok = new Button(okString);
    ok.addActionListener(this);
    bottom.add(ok);

    String cancelString = new String(MC_applet.report.strs.translateString(0, "Cancel"));
    Button cancel = new Button(cancelString);
    cancel.addActionListener(this);
    bottom.add(cancel);

    add(bottom);

    // centre the window
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    Rectangle rec = getBounds();
    // The size is set above, so getBounds already has it. A 1024x768 screen and a 500x160 window
    // give (262, 304).
    setLocation((screenSize.width-rec.width)/2,(screenSize.height-rec.height)/2);
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    String okString = new String(MC_applet.report.strs.translateString(0, "Ok"));
    // A button's action command is its label, so it is compared with the same translated text.
    if (command.equals(okString)) // ok
    {
      int sendstatus = sendInputMsg();
      // If the check or the send fails, the window stays open for another try.
      if (sendstatus != 0) return;
    }
    else // cancel
    {
      OutputHandler.setStatus(0);
    }

    dispose();
  }

  /**
   * Compare the input value with the predefined format (pattern)
   * @param parent reference to parent
   * @param kind 1 for a number, 2 for a string
   * @param operator EQ, NEQ, LT, LTE, GT or GTE
   * @param input the input value to check
   * @param pattern the pattern to which the output should adhere
   * @return 0 if the input does not follow the format, 1 if it does, 2 if the list to check against is empty
   */
  static int check_value(Applet parent, int kind, String operator, String input, String pattern)
  {
    // Any character other than digits, '-' and '.' fails at once, before the operator or pattern
    // is looked at.
    if (kind == 1) // number
    {
      char [] char_int = input.toCharArray();
      for (int i = 0; i < input.length(); i++)
      {
	if ((char_int[i] < '0' || char_int[i] > '9') && 
	    (char_int[i] != '-') && (char_int[i] != '.')) // only digits, - and . allowed
	{
	  return 0;
	}
      }

      // With no operator or pattern, any input made of the allowed characters passes, an empty one
      // included.
      if (operator.equals("")) return 1;
      if (pattern.equals("")) return 1;

      // compare to pattern
      if ((input.indexOf('.') == -1) && (pattern.indexOf('.') == -1)) // integer
      {
	int inputValue, patternValue;

	// The integer route is taken only when neither value has a '.'. "12" LT "20" gives 1, while
	// "12" LT "2.5" goes the double route and gives 0.
	try
	{
	  inputValue = Integer.parseInt(input);
	  patternValue = Integer.parseInt(pattern);
	}
	catch (NumberFormatException e) // empty, a lone '-' or too long: not a number
	{
	  return 0;
	}

	if (operator.equals("EQ"))
	{
	  if (inputValue != patternValue) return 0;
	  else return 1;
	}
	else if (operator.equals("NEQ"))
	{
	  if (inputValue == patternValue) return 0;
	  else return 1;
	}
	else if (operator.equals("LT"))
	{
	  if (inputValue >= patternValue) return 0;
	  else return 1;
	}
	else if (operator.equals("LTE"))
	{
	  if (inputValue > patternValue) return 0;
	  else return 1;
	}
	else if (operator.equals("GT"))
	{
	  if (inputValue <= patternValue) return 0;
	  else return 1;
	}
	else if (operator.equals("GTE"))
	{
	  if (inputValue < patternValue) return 0;
	  else return 1;
	}
	// An operator not listed accepts every number, here and in the double branch.
	return 1;
      }
      else // floating point
      {
	Double inputDouble, patternDouble;

	try
	{
	  inputDouble = Double.valueOf(input);
	  patternDouble = Double.valueOf(pattern);
	}
	catch (NumberFormatException e)
	{
	  return 0;
	}

	if (operator.equals("EQ"))
	{
	  if (inputDouble.doubleValue() != patternDouble.doubleValue()) return 0;
	  else return 1;
	}
	else if (operator.equals("NEQ"))
	{
	  if (inputDouble.doubleValue() == patternDouble.doubleValue()) return 0;
	  else return 1;
	}
	else if (operator.equals("LT"))
	{
	  if (inputDouble.doubleValue() >= patternDouble.doubleValue()) return 0;
	  else return 1;
	}
	else if (operator.equals("LTE"))
	{
	  if (inputDouble.doubleValue() > patternDouble.doubleValue()) return 0;
	  else return 1;
	}
	else if (operator.equals("GT"))
	{
	  if (inputDouble.doubleValue() <= patternDouble.doubleValue()) return 0;
	  else return 1;
	}
	else if (operator.equals("GTE"))
	{
	  if (inputDouble.doubleValue() < patternDouble.doubleValue()) return 0;
	  else return 1;
	}
	return 1;
      }
    }
    else // string
    {
      // For strings an empty operator or pattern also accepts any input.
      if (operator.equals("")) return 1;
      if (pattern.equals("")) return 1;
      char [] char_str = input.toCharArray();

      boolean find = false;
      char [] char_format = pattern.toCharArray();
      int k = 0;

      // The pieces between '*' must appear in order, each after the end of the one before. Start
      // and end are not anchored, so "ab*cd" matches both "abxcd" and "zabxcdz".
      if (pattern.indexOf('*') != -1) // * check
      {
	int startindex = 0;
	int strstart = 0;
	StringTokenizer parse;
	parse = new StringTokenizer(pattern,"*");

	boolean match = true;

	while (parse.hasMoreElements())
	{
	  String temp = new String((String) parse.nextElement());
	  String subtemp = new String("");
	  subtemp = String.valueOf(char_str, startindex, (input.length() - startindex));

	  if ((strstart= subtemp.indexOf(temp)) == -1)
	  {
	    match = false;
	    break;
	  }
	  // strstart is relative to startindex
	  startindex = startindex + strstart + temp.length();
	}

	if (match) find = true;
      }
      else  // other checks
      {
	int len = input.length();
	int formlen = pattern.length();
	// Each entry of the static userlist, which must be non-null here, is used as a pattern with
	// the same operator.
	if (formlen >= 5 && pattern.substring(0, 5).equals("LIST_")) // check against a predefined list of values
	{
	  if (userlist.info.getLength() > 0) // there are entries in the list
	  {
	    int entryStatus = 0;
	    for (int j = 0; j < userlist.info.getLength(); j++)
	    {
	      entryStatus = check_value(parent, 2, operator, input, userlist.info.item(j).name);
	      // EQ stops at the first entry that matches. NEQ stops at the first entry the input
	      // matches, where the result is 0.
	      if (operator.equals("EQ") && entryStatus == 1) break;
	      else if (operator.equals("NEQ") && entryStatus == 0) break;
	    }

	    // So EQ fails when no entry matched and NEQ fails when one did. Other operators always
	    // pass.
	    if (operator.equals("EQ") && entryStatus == 0) return 0;
	    else if (operator.equals("NEQ") && entryStatus == 0) return 0;
	    return 1;
	  }
	  else // no entries
	  {
	    return 2; // warning needed
	  }
	}
	else if (formlen >= 6 && pattern.substring(0, 6).equals("LENGTH")) // check the length of the input
	{
	  int limit;
	  // The number starts at index 7, so exactly one separator follows LENGTH. "LENGTH 8" gives 8.
	  limit = Integer.parseInt(new String(pattern.substring(7, formlen)));

	  if (operator.equals("EQ") && len != limit) return 0;
	  else if (operator.equals("NEQ") && len == limit) return 0;
	  else if (operator.equals("LT") && len >= limit) return 0;
	  else if (operator.equals("LTE")&& len > limit) return 0;
	  else if (operator.equals("GT") && len <= limit) return 0;
	  else if (operator.equals("GTE")&& len < limit) return 0;
	  return 1;
	}
	else if (len == formlen)
	{
	  // Positional match: '?' is any character, '#' a digit, '$' an ASCII letter, anything else
	  // itself. The literal test runs first, so an input '#' or '$' also matches those characters.
	  // k always equals j.
	  for (int j = 0; j < len; j++)
	  {
	    if (char_format[k] == '?') // matches any character
	    {
	      k++;
	    }
	    else if (char_str[j] == char_format[k]) // character matches
	    {
	      k++; // next compare
	    }
	    else if (char_format[k] == '#' && char_str[j] >= '0' && char_str[j] <= '9') // matches any number (0..9)
	    {
	      k++;
	    }
	    else if (char_format[k] == '$' && 
		(
		 (char_str[j] >= 'A' && char_str[j] <= 'Z') || // matches any letter (a-z, A-Z)
		 (char_str[j] >= 'a' && char_str[j] <= 'z')
		)) 
	    {
	      k++;
	    }
	    else
	    {
	      find = false;
	      break;
	    }
	    find = true;
	  }
	}
	else
	{
	  // An input whose length differs from the pattern never matches.
	  find = false;
	}
      }

      // EQ returns the match result and NEQ its opposite. Any other operator on strings passes.
      if (operator.equals("EQ"))
      {
	if (find == false) return 0;
	return 1;
      }
      else if (operator.equals("NEQ"))
      {
	if (find == false) return 1;
	return 0;
      }
    }
    return 1;
  }

  public void keyPressed(KeyEvent e)
  {
    // Enter acts like Ok. The popup closes only when sending succeeded.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      int sendstatus = sendInputMsg();
      if (sendstatus != 0) return;

      dispose();
    }
  }
  public void keyReleased(KeyEvent e)
  {}
  public void keyTyped(KeyEvent e)
  {}

  /**
   * Send the answer over the socket
   * @return 0 if everything is ok, -1 when it fails
   */
  int sendInputMsg()
  {
    // Used when no port string was given.
    int port = 3001;

    try
    {
      if (PortString != null)
      {
	port = Integer.parseInt(PortString);
      }

      // Each answer opens a new connection to the host of MC_applet.url.
      Socket s = new Socket(MC_applet.url.getHost(), port);
      PrintStream out = new PrintStream(s.getOutputStream());

      // Neither text field exists, so this is the yes/no popup. BegOutputString is not sent in
      // this case.
      if ((input_num == null) && (input_str == null)) // yes/no popup
      {
	if (yes.getState())
	{
	  // OutputString "SET a" with an empty end string gives: SET a "YES".
	  out.println(OutputString + " \"YES\"" + EndOutputString);
	}
	else
	{
	  out.println(OutputString + " \"NO\"" + EndOutputString);
	}

	OutputHandler.setStatus(1);
      }
      else // input box
      {
	// The first whitespace-separated token is the operator and the rest is the pattern.
	StringTokenizer parse = new StringTokenizer(LabelString);

	String format = new String("");
	String value = new String("");

	if (parse.hasMoreElements())
	{
	  format = new String((String) parse.nextElement());
	}

	if (parse.hasMoreElements())
	{
	  // Switching the delimiter to NUL returns the whole remainder, spaces included. "EQ LENGTH 8"
	  // gives format "EQ" and value "LENGTH 8".
	  value = new String(parse.nextToken("\000")).trim();
	}

	int checkstatus = 0;
	String szInput = new String("");

	if (input_str == null)
	{
	  szInput = input_num.getText();
	  checkstatus = check_value(ivParent, 0x01, format, szInput, value);
	}
	else
	{
	  szInput = input_str.getText();
	  checkstatus = check_value(ivParent, 0x02, format, szInput, value);
	}

	// On rejected input the fields are cleared, a warning is shown, and the connection is closed
	// with nothing written.
	if (checkstatus == 0)
	{
	  if (input_num != null) input_num.setText("");
	  if (input_str != null) input_str.setText("");

	  String szMessage = new String(MC_applet.report.strs.translateString(0, "Please follow Format!"));
	  ivPopWarn = new PopWarn(szMessage);
	  ivPopWarn.show();

	  out.flush();
	  s.close();
	  return -1;
	}
	else if (checkstatus == 2)
	{
	  // An empty list only warns, and the input is still sent below.
	  String szMessage = new String(MC_applet.report.strs.translateString(0, "No items in List!"));
	  ivPopWarn = new PopWarn(szMessage);
	  ivPopWarn.show();
	}

	// Status is set before writing. A later IOException resets it to 0.
	OutputHandler.setStatus(1);

	if (!BegOutputString.equals("")) // there is something to send before
	{
	  out.println(BegOutputString);
	}

	// OutputString "SET name", input "Bob" and end " ;" give: SET name "Bob" ;
	out.println(OutputString + " \"" + szInput + "\"" + EndOutputString);
      }

      out.flush();
      out.close();
      s.close();
    }
    catch (IOException e)
    {
      OutputHandler.setStatus(0);
      return -1;
    }

    return 0;
  }
}
