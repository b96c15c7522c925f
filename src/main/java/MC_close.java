/*
 * Applet showing a single centred Close button that calls close on the page's JavaScript window
 * when pressed. start launches a thread that only sleeps in 100 ms steps, and stop clears
 * runThread so the loop in run ends.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import netscape.javascript.JSObject;

public class  MC_close extends Applet implements Runnable, ActionListener
{
   private volatile Thread  runThread;

   public void actionPerformed(ActionEvent event)
   {
      JSObject win = JSObject.getWindow(this);
      // The JavaScript call is made with no arguments.
      win.call("close", null);
   }

   public void init()
   {
      setLayout(new FlowLayout(FlowLayout.CENTER));
      Button button = new Button("Close");
      button.addActionListener(this);
      add(button);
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
      if (runThread == null)
      {
         runThread = new Thread( this );
         runThread.start();
      }
   }

   public void stop()
   {
      if (runThread != null)
      {
         runThread = null;
      }
   }
}
