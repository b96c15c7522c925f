/*
 * Shows a fixed informational window with a ten-row grid of bold labels and an Ok button. The
 * frame is the button's own listener, so a click disposes the window.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class About extends Frame implements ActionListener
{

  Applet ivParent = new Applet();

  public About()
  {
    setTitle("About ModelCHECK");
    // The grid has ten rows but only seven components are added, so the last three rows stay empty
    // below the button.
    setLayout( new GridLayout(10, 1));

    setFont(new Font("TimesRoman",Font.BOLD,20));
    add(new Label("             ModelCHECK     "));
    add(new Label("          Jane Smith" ));
    add(new Label("          jsmith@company.example"));
    add(new Label("             July 1999"));
    add(new Label("     Updated: June 2000 J-01-10 "));
    add(new Label("                      "));
    Button b = new Button("Ok");
    b.addActionListener(this);
    add(b);
    setSize(300, 300);

    setBackground(Color.pink);
  }
  public void actionPerformed(ActionEvent e)
  {
    // Releases the window's native resources. The Ok button is the only source registered with
    // this listener.
    this.dispose();
  }
};
