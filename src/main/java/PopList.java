import java.applet.Applet;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

/** Object to hold information related to the pulldown list popup
 */
public class PopList extends Frame implements ActionListener
{
  String ivBegMessage = new String();
  String ivMessage = new String();
  String ivEndMessage = new String();
  Label ivPrompt = new Label();
  Applet ivParent = new Applet();
  Panel mpanel = new Panel();
  Panel lpanel = new Panel();
  List lst = new List(10,false);

  /**
   * Static, so every PopList uses the port from the latest constructor call.
   */
  static String PortString;

  /**
   * Set up popup box and append to list
   */
  public PopList(Applet parent, String port)
  {
    // The rows are prompt, list and buttons.
    setLayout(new GridLayout(3,1));

    setSize(300,350);
    PortString = port;

    setFont(new Font("TimesRoman", Font.BOLD, 12));
    setTitle("List Select");

    ivParent = parent;

    add(ivPrompt);
    add(lst);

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
    // The size is set above, so the centring uses 300x350.
    setLocation((screenSize.width-rec.width)/2,(screenSize.height-rec.height)/2);
  }

  public void actionPerformed(ActionEvent e)
  {
    int port=3001;

    String command = e.getActionCommand();
    // Compared with the literal "Ok", which has to match the button label.
    if (command.equals("Ok")) // ok
    {
      // With nothing selected the popup stays open and nothing is sent.
      if (lst.getSelectedItem() == null) return;
      try
      {
	if (PortString != null)
	{
	  port = Integer.parseInt(PortString);
	}

	Socket s = new Socket(MC_applet.url.getHost(), port);
	PrintStream out = new PrintStream(s.getOutputStream());

	String data = lst.getSelectedItem();

	// Only the leading line is skipped when empty.
	if (!ivBegMessage.equals("")) // there is something to send before
	{
	  out.println(ivBegMessage);
	}

	// Message "PICK", item "red" and an empty end give: PICK "red".
	out.println(ivMessage + " \"" + data + "\"" + ivEndMessage);
	out.flush();
	s.close();

	OutputHandler.setStatus(1);
      }
      catch (IOException exept)
      {
	OutputHandler.setStatus(0);
      }
    }
    else // cancel
    {
      OutputHandler.setStatus(0);
    } // endif

    // The window closes whether the send worked or not. The status records the outcome.
    dispose();
  }

  /**
   * Add an item to the list
   */
  public void addList(String newItem)
  {
    lst.add(newItem);
  }

  /**
   * Clears the entries so the popup can be filled again.
   */
  public void initList()
  {
    lst.removeAll();
  }

  /**
   * Define the messages sent together with the selected item
   */
  public void setMessage(String begMessage,String message,String endMessage)
  {
    ivBegMessage = begMessage;
    ivMessage = message;
    ivEndMessage = endMessage;
  }

  /**
   * Display a prompt to the user
   */
  public void setPrompt(String prompt)
  {
    ivPrompt.setText(prompt);
  }
}
