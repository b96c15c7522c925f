/*
 * Paints a grey panel that shows a Header as seven rows of bold titles, each with a plain value
 * beside it. The header is held in a static field set by updateHead, so every instance draws the
 * same one. Until a header is set, painting draws only the background. updateHead does not
 * repaint, so callers must trigger that themselves. The first four values start after the widest
 * of their four titles, and the last three after the widest of their own titles.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class HeadArea extends Canvas
{
  private static Color bg     = new Color(221,221,221);
  private static Color accent = Color.blue;
  private static Header head = null;

  public HeadArea()
  {
  }

  /**
   * Integer maximum, chained to find the widest title in each group.
   */
  public static int myMax(int arg1, int arg2){
    return (arg1 >= arg2) ? arg1 : arg2;
  }

  public void paint(Graphics g)
  {
    Dimension d = getSize();
    g.setColor(bg);
    g.fillRect(0, 0,
               d.width,
               d.height);
    if (head == null)
      return;

    g.setFont(new Font("Ariel", Font.BOLD, 10));
    FontMetrics fm =g.getFontMetrics();

    // 7 rows
    int bheight = d.height/7;
    // Centres the seven rows in the leftover height. For example, height 100 gives bheight 14 and
    // an offset of (100-98)/2 = 1.
    int y = (d.height - bheight*7)/2;
    int x = 2;
    // drawString places text on its baseline, so each baseline sits two pixels above the bottom of
    // its row.
    int label_inc = bheight-2;
    int mid_x = d.width/2;

    int second_col_x = 0;

    // determine the x required for the first column
    second_col_x = x + myMax(myMax(myMax(
                      fm.stringWidth(head.model_title + "A"),
                      fm.stringWidth(head.mode_title + "A")),
                      fm.stringWidth(head.date_title + "A")),
                      fm.stringWidth(head.config_title + "A"));
    int data_col_x     = 0;

    // determine the x required for the second column
    data_col_x = x+myMax(myMax(
                   fm.stringWidth(head.checked_by_title + "A"),
                   fm.stringWidth(head.last_saved_title + "A")),
                   fm.stringWidth(head.created_title + "A"));

    g.setColor(Color.black);
    y+= label_inc;
    g.drawString(head.model_title,      x, y); y+= bheight;
    g.drawString(head.mode_title,      x, y); y+= bheight;
    g.drawString(head.date_title,       x, y); y+= bheight;
    g.drawString(head.config_title,     x, y); y+= bheight;
    g.drawString(head.checked_by_title, x, y); y+= bheight;
    g.drawString(head.last_saved_title, x, y); y+= bheight;
    g.drawString(head.created_title,    x, y); y+= bheight;

    g.setFont(new Font("Ariel", Font.PLAIN, 10));
    // Returns to the first baseline so that each value lines up with its title.
    y=(d.height - bheight*7)/2 + label_inc;
    g.drawString(head.model,    second_col_x, y); y+= bheight;
    g.drawString(head.mode,     second_col_x, y); y+= bheight;
    g.drawString(head.date,     second_col_x, y); y+= bheight;
    g.drawString(head.config,   second_col_x, y); y+= bheight;
    g.drawString(head.checked_by, data_col_x, y); y+= bheight;
    g.drawString(head.last_saved, data_col_x, y); y+= bheight;
    g.drawString(head.created,    data_col_x, y); y+= bheight;
  }

  public void updateHead(Header head){
    // Assigns the shared static field, so the change affects every instance.
    this.head = head;
  }

    
};
