/*
 * Shows a message in a red, centred window with one Ok button that closes it; the caller must make
 * it visible, as PopInput does with show().
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Layout the popup window and display the warning
 */
public class PopWarn extends Frame implements ActionListener, PopOutput
{
  Applet ivParent = new Applet();

  /**
   * Display a warning in a small panel
   */
  public PopWarn(String message)
  {
    setLayout(new FlowLayout(FlowLayout.CENTER));
    setFont(new Font("TimesRoman", Font.BOLD, 20));
    setTitle("Warning");

    add(new Label(message));
    Button ok = new Button("Ok");
    ok.addActionListener(this);
    add(ok);

    setSize(300,150);
    setBackground(Color.red);

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    // The bounds already hold the 300 by 150 size, so on a 1920 by 1080 screen the top-left corner
    // lands at 810, 465.
    Rectangle rec = getBounds();
    setLocation((screenSize.width-rec.width)/2,(screenSize.height-rec.height)/2);
  }

  /**
   * Close the warning
   */
  public void actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
