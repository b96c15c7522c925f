/*
 * Shows the information for the current Item as a scrollable view onto a larger off-screen
 * InfoImage, with a vertical and a horizontal scroll bar and a highlight-color popup menu.
 * setBounds fixes the view size and drops the image. updateItem picks the item and its cached
 * image. paint renders the image when needed, draws the buttons and the press feedback onto it,
 * then copies the scrolled window to the panel. A mouse press is mapped into image coordinates and
 * hit-tested against the image's function boxes and buttons, and a chosen button sends a message
 * through OutputHandler. Nearly all state is static, so every InfoArea instance shares the item,
 * the image, the scroll offsets and the press state; only the popup menu belongs to each instance.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

    /**
    *   the information area contains the dynamic information about the
    * current item
    *  <p>
    *  it has its own scroll bars, popup menu (for color)
    * and otherwise acts like a small window
    */
public class InfoArea extends Panel
implements AdjustmentListener,MouseListener,ActionListener
{
   /** the parent applet */
   private static Applet parent;

   /** the current item */
   private static Item item = null;
   /** the length of item.info */
   private static int len;
   /** from last update */
   private static int last_stat = 0;
   /** a blue color highlight */
   private static Color hi = Color.blue;
   /** a red color for action highlight */
   private static Color my = Color.red;
   /** the background color */
   private static Color bg = new Color(221,221,221);
   /** pointer to current image */
   private static InfoImage img;
   /** the graphics for img */
   private static Graphics gr;
   /** the font metrics for the current font */
   private static FontMetrics fm;
   /** the viewable area */
   private static int view_w = 0, view_h = 0;
   /** the image (> viewable) */
   private static int img_w = 0, img_h = 0;
   /** the offset in viewable area */
   private static int top = 0, lft = 0;
   /** the offset in image area */
   private static int img_stx = 0, img_enx = 0, img_sty = 0, img_eny = 0;
   /** information string height */
   private static int inf_ht = 0;
   /** button height */
   private static int tab_ht = 0;
   /** character height */
   private static int move = 0;
   /** the vertical scrollbar */
   private static Scrollbar sb;
      /** the horizantal scrollbar */
   private static Scrollbar sb2;
   /** the vertical scroll bar's width and the horizontal one's height */
   private static int sbwidth, sbheight;
   /** a list of strings for different actions */
   private static String[] func = new String[5];
   /**
    * Display labels that parallel func; paint draws func_str[i] as the button text for UPDATE
    * items, and both arrays are copied from the current InfoImage.
    */
   private static String[] func_str = new String[5];
   /**
    * Number of usable entries in func_boxes, func and func_str; it bounds every loop over the
    * function boxes and is set to 0 whenever the image is dropped.
    */
   private static int func_len;
   /** locations on the image for functions */
   private static Rectangle[] func_boxes = null;
   /** locations on the image for buttons */
   private static Rectangle[] buttons = null;
   /** if there is a mouse press in progress */
   static private int mouse_press = 0;
   /** if the button was pressed */
   static private int pressed = 0;
   /**
    * Top-left corner, in image coordinates, of the button being pressed; paint draws the sunken or
    * raised feedback at this spot.
    */
   static private int press_x = 0, press_y = 0;
   /**
    * Set to 1 when a function box is clicked; the next paint redraws the function squares and
    * clears it back to 0.
    */
   static private int func_pressed = 0;
   /** which function button was selected */
   private static int func_select = -1;
   /** which button was selected within this InfoImage above.  note first
   *  button has number 0, second 1, and so on.
   *   - 2 for all of the above. */
   private static int select_sub = -1;
   /**
    * Label drawn on the pressed button: a function label, an entry name or the "all" text.
    */
   private static String select_str;
   /** the insets: currently all zeros in this case */
   private static Insets in;

   /**
    * The only field that is per instance; every other field is static and shared.
    */
   private PopupMenu popup;

   /**
   *  create the area
   */
   public InfoArea(Applet parent) {
      super();

      // BorderLayout lets the two scroll bars sit on the East and South edges.
      setLayout(new BorderLayout());

      setBackground(bg);
      // parent is static, so assigning it through this replaces the value for every instance.
      this.parent = parent;

      // The range starts empty (max 0); compscroll and compscroll2 set the real values on each
      // paint.
      sb = new Scrollbar(Scrollbar.VERTICAL,0,1,0,0);
      sb.setBackground(hi);
      sb.addAdjustmentListener(this);
      add(sb,"East");
      sb2 = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,0);
      sb2.setBackground(hi);
      sb2.addAdjustmentListener(this);
      add(sb2,"South");

      //color popup menu
      String str = new String(MC_applet.report.strs.translateString(0,"Highlight Color"));
      if(str == null) { popup = new PopupMenu("Highlight Color"); }
      else { popup = new PopupMenu(str); }
      // Each item's label is the translated color name, and a MenuItem's action command defaults
      // to its label, which is why actionPerformed translates the command back.
      addColorMenuItem("Yellow");
      addColorMenuItem("Red");
      addColorMenuItem("Blue");
      addColorMenuItem("Grey");
      addColorMenuItem("Magenta");
      addColorMenuItem("Cyan");
      addColorMenuItem("Green");
      addColorMenuItem("Brown");
      add(popup);

      addMouseListener(this);
   }

   /**
    * Clears the press guard so the next press is handled, then passes the chosen item's label
    * through translateString with mode 1 to OutputHandler.setHighlightColor.
    */
   public void actionPerformed(ActionEvent evt) {
      mouse_press=0;
      String command = evt.getActionCommand();
      OutputHandler.setHighlightColor(new String(MC_applet.report.strs.translateString(1,command)));
   }

   private void addColorMenuItem(String str) {
      MenuItem tmp = null;
      String trans = new String(MC_applet.report.strs.translateString(0,str));
      if(trans == null) { tmp = new MenuItem(str); }
      else { tmp = new MenuItem(trans); }
      tmp.addActionListener(this);
      popup.add(tmp);
   }

   /**
    * top and lft are kept in scroll units, not pixels; paint multiplies them by 2*(ascent+descent)
    * to get the image offsets.
    */
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      if(evt.getAdjustable()==sb) {
         top = sb.getValue();
         repaint();
      }
      else if(evt.getAdjustable()==sb2) {
         lft = sb2.getValue();
         repaint();
      }
   }

   /**
    * One vertical unit is two character heights, so the visible amount is view_h/move/2. For
    * example, move 15, view_h 300 and len 4 give setValues(top, 10, 0, 11).
    */
   private void compscroll() {
      int max = 0, vis = 0, off = 0, line = 0, jmp = 0;

      if(fm == null) return;

      jmp = move;
		line = len+6; off = top;
		max = line;
		vis = view_h/jmp/2;

      sb.setValues(off,vis,0,max+1);
   }

   /**
    * Uses the same two-character-height unit horizontally. For example, img_w 600, view_w 300 and
    * move 15 give 40 lines, max 20 and visible 10.
    */
   private void compscroll2() {
      int max = 0, vis = 0, off = 0, line = 0, jmp = 0;

      if(fm == null) return;

      jmp = move;
		line = img_w/jmp; off = lft;
		max = line/2;
		vis = (view_w/jmp)/2;

      sb2.setValues(off,vis,0,max);
  }

   /** extra controller */
   public void mouseClicked(MouseEvent evt) {}
   /** extra controller */
   public void mouseEntered(MouseEvent evt) {}
   /** extra controller */
   public void mouseExited(MouseEvent evt) {}

   /**
   *   put the buttons up and deal with actions when they happen
   *  <p>
   *   When a button is pressed, the message is sent through the
   * OutputHandler.  Depending on the return value, the button state
   * is updated and the panel is repainted.
   */
   public void mousePressed(MouseEvent evt) {
      int x = 0, y = 0, ret = 0, loop = 0;
      x = evt.getX(); y = evt.getY();

      // The right button is left to processMouseEvent, which shows the color popup.
      if((evt.getModifiers()&InputEvent.BUTTON3_MASK)!=0) return;
      // Only one press is handled until mouseReleased or actionPerformed resets mouse_press.
      if(mouse_press==1) return;
      mouse_press = 1;
      // The click is shifted by the scroll offsets into image coordinates, because the buttons
      // and function boxes are stored in image coordinates.
      x += img_stx;
      // Click coordinates now match the stored rectangles, which use the image origin that the
      // last paint computed.
      y += img_sty;

      // Only the first box's vertical band is tested, so all function boxes are treated as one
      // row. A click inside that row always returns here; it selects the box whose x range
      // contains it, or does nothing if none does.
      if(func_boxes!=null&&
         (y>func_boxes[0].y&&y<func_boxes[0].y+func_boxes[0].height)) {
         if(x>func_boxes[0].x) {
            for(loop=0;loop<func_len;loop++) {
               if(x>func_boxes[loop].x&&
                  x<func_boxes[loop].x+func_boxes[loop].width) break;
            }
            if(loop<func_len) {
               func_select = loop;
               func_pressed = 1;
               repaint();
            }
         }
         return;
      }
      else {
         // Returns unless the tab region overlaps the visible image window: its top or bottom
         // falls inside the window, or it spans the whole window. COLLAPSE items skip this test.
         if((!(img.tab_sty>img_sty&&img.tab_sty<img_eny)&&
             !(img.tab_eny>img_sty&&img.tab_eny<img_eny)&&
             !(img.tab_sty<img_sty&&img.tab_eny>img_eny))&&
            !item.type.equals("COLLAPSE")) return;
         if(x>img.tab_stx&&x<img.tab_mdx) {
            if(y>img.tab_sty&&y<img.tab_eny) {
               // An UPDATE item has one button, or two for FORMAT_NAME; a click lower than tab_ht
               // below the first button's top picks the second one.
               if(item.type.equals("UPDATE")) {
                  if(item.name.equals("FORMAT_NAME")&&
                  	y>buttons[0].y+tab_ht) {
                     select_str = new String(func_str[1]);
                     select_sub = 1;
                  }
                  else {
                     select_str = new String(func_str[0]);
                     select_sub = 0;
                  }
                  loop = select_sub;
               }
               else {
                  if(item.type.equals("COLLAPSE")) {
                     // COLLAPSE items hit-test each non-null button rectangle; a click that misses
                     // all of them returns without changing any state.
                     for(loop=0,ret=-1;loop<len;loop++) {
                        if(buttons[loop]!=null&&
                           x>buttons[loop].x&&
                           x<buttons[loop].x+buttons[loop].width&&
                           y>buttons[loop].y&&
                           y<buttons[loop].y+buttons[loop].width) {
                           ret = loop;
                           break;
                        }
                     }
                     if(ret==-1) {
                        return;
                     }
                  }
                  else {
                     // Rows are stacked top to bottom, so the loop stops at the first row whose
                     // following button starts below y. For example, with buttons at y 100, 124
                     // and 148 and y=130, the loop ends at row 1. It is capped at len-1.
                     for(loop=0;loop<len-1;loop++) {
                        if(buttons[loop+1]!=null&&y<buttons[loop+1].y) {
                           break;
                        }
                     }
                  }
                  // With mult 1 and more than one entry, an extra button at index len stands for
                  // all entries; any click below its top selects it, and -2 marks that choice for
                  // now.
                  if(item.mult==1&&len>1&&y>buttons[len].y) {
                     String str = new String(MC_applet.report.strs.allString);
                     if(str == null) select_str = new String("All of the Above");
                     else select_str = new String(str);
                     select_sub = -2;
                     loop = len;
                  }
                  else {
                     select_str = new String(item.info.item(loop).name);
                     select_sub = loop;
                  }
               }

               // For COLLAPSE, the image updates its table for the chosen row, and buttons is read
               // again from the image afterwards.
               if(item.type.equals("COLLAPSE")) {
                  item.img.update_coll_table(item,select_sub);
                  buttons = item.img.buttons;
               }
               else {
                  // Records the row to draw as pressed (row top = tab_sty + loop*tab_ht).
                  // pressed=1 makes paint draw it sunken.
                  press_x = 2*move; press_y = img.tab_sty+loop*tab_ht;
                  pressed = 1;
               }
               // For the all-entries button, select_sub keeps the button index len for later
               // redraws, and loop becomes -1, the entry index passed to sendMessage.
               if(select_sub==-2) {
                  select_sub = loop;
                  loop = -1;
               }
               // The repaint is queued before the message is sent, and each send below is followed
               // by a 200 ms sleep on this thread.
               repaint();

               if(!item.type.equals("COLLAPSE")) {
                  if(item.type.equals("UPDATE")) {
                     ret = OutputHandler.sendMessage(this,item,
                                            func[0],loop);
                     try {
                        Thread.sleep(200);
                     } catch(Exception err) {}
                  }
                  else if(func_select!=-1) {
                     // Height 2 marks a button whose entry was deleted by an earlier DELETE.
                     // Pressing it again shows a warning instead of sending, and ret 0 leaves the
                     // button state unchanged.
                     if(loop!=-1&&buttons[loop].height==2) {
                        String str = new String("Item was previously deleted.");
                        PopWarn popup = new PopWarn(str);
                        popup.show();
                        ret = 0;
                     }
                     else {
                        ret = OutputHandler.sendMessage(this,item,func[func_select],loop);
                        try {
                           Thread.sleep(200);
                        } catch(Exception err) {}
                     }
                  }
                  else {
                     ret = OutputHandler.sendMessage(this,item,func[0],loop);
                     try {
                        Thread.sleep(200);
                     } catch(Exception err) {}
                  }
                  // A return of 1 sets pressed to 3, so the button stays sunken until release
                  // turns it into 4. Height 1 keeps the button drawn; height 2 records a DELETE on
                  // BURIED_FEAT or ERASED_VIEWS.
                  if(ret == 1&&loop!=-1&&!item.type.equals("COLLAPSE")) {
                     pressed = 3;
                     buttons[loop].height = 1;
                     if((item.name.equals("BURIED_FEAT")||
                         item.name.equals("ERASED_VIEWS"))&&
                        func_select!=-1&&
                        func[func_select].equals("DELETE")) {
                        buttons[loop].height = 2;
                     }
                  }
                  // Kept for updateStatus, which reacts only when this value is 2.
                  last_stat = ret;
               }
               return;
            }
         }
      }
   }

   /** mouse release for buttons */
   public void mouseReleased(MouseEvent evt) {
      // Release moves the press state on: 1 becomes 2 (drawn raised, then cleared by paint), 2
      // becomes 0, and 3 or 4 becomes 4 (drawn white and raised).
      mouse_press = 0;
      if(pressed==0) return;
      if(pressed==1) pressed = 2;
      else if(pressed==2) pressed =0;
      else pressed = 4;
      repaint();
   }

   /**
   *  paint the image onto the panel
   */
   public void paint(Graphics g) {
      int val = 0, loop = 0, tot_h = 0;

      // fm must be set before render, which returns early while fm is null.
      g.setFont(new Font("Ariel",Font.PLAIN,12));
      fm = g.getFontMetrics();

      super.paint(g);

      // Renders on the first paint and after setBounds or updateItem has dropped the image.
      if(img==null) render();
      img_w = img.get_img_w()+sbwidth;
      compscroll(); compscroll2();

      gr.setFont(new Font("Ariel",Font.PLAIN,12));
      // Button faces are redrawn onto the shared image on every paint. UPDATE draws 1 face (2 for
      // FORMAT_NAME); ACTION draws len faces, plus 1 for the all-entries button. Buttons with
      // height below 1 are skipped.
      if(item!=null&&item.img.buttons!=null&&
         (item.type.equals("UPDATE")||item.type.equals("ACTION"))) {
         buttons = item.img.buttons;
         if(item.type.equals("UPDATE")) {
            if(item.name.equals("FORMAT_NAME")) loop = 2;
            else loop = 1;
         }
         else {
            loop = len;
            if(item.mult==1&&len>1) loop++;
         }
         for(int i=0;i<loop;i++) {
            if(buttons[i].height<1||gr==null) continue;
            gr.setColor(Color.white);
            gr.fill3DRect(buttons[i].x,buttons[i].y,buttons[i].width,tab_ht,true);
            gr.setColor(Color.black);
            if(item.type.equals("UPDATE")) {
               gr.drawString(func_str[i],buttons[i].x+move,buttons[i].y+move);
            }
            else {
               gr.drawString(item.info.item(i).name,buttons[i].x+move,buttons[i].y+move);
            }
         }
      }

      // States 1 and 3 draw the pressed row sunken, in red for ACTION and UPDATE items and in the
      // highlight color for HIGHLIGHT items.
      if(pressed==1||pressed==3) {
         if(!item.type.equals("COLLAPSE")) {
            if(item.type.equals("ACTION")||item.type.equals("UPDATE")) {
               gr.setColor(my);
            }
            if(item.type.equals("HIGHLIGHT")) {
               gr.setColor(hi);
            }
            gr.fill3DRect(press_x,press_y,img.tab_mdx-img.tab_stx,tab_ht,false);
            gr.setColor(Color.white);
            gr.drawString(select_str,press_x+move,press_y+move);
         }
      }
      else if(pressed==2||pressed==4) {
         if(!item.type.equals("COLLAPSE")) {
            if(pressed==4&&(item.type.equals("UPDATE")||item.type.equals("ACTION"))) {
               gr.setColor(Color.white);
            }
            else if(item.type.equals("ACTION")||item.type.equals("UPDATE")) {
               gr.setColor(my);
            }
            else if(item.type.equals("HIGHLIGHT")) gr.setColor(hi);
            gr.fill3DRect(press_x,press_y,img.tab_mdx-img.tab_stx,tab_ht,true);
            if(pressed==4&&(item.type.equals("UPDATE")||item.type.equals("ACTION"))) {
               gr.setColor(Color.black);
            }
            else {
               gr.setColor(Color.white);
            }
            gr.drawString(select_str,press_x+move,press_y+move);
            // Reset after the raised face is drawn, so later paints leave the row alone until the
            // next press.
            pressed = 0;
         }
      }
      else if(func_pressed==1) {
         // Each function box is drawn as a square half a font-height wide: filled with the
         // highlight color when selected, otherwise background-filled with a highlight outline.
         val = fm.getHeight()/2;
         for(loop=0;loop<func_len;loop++) {
            if(func_select==loop) {
               gr.setColor(hi);
               gr.fillRect(func_boxes[loop].x,func_boxes[loop].y,val,val);
            }
            else {
               gr.setColor(bg);
               gr.fillRect(func_boxes[loop].x,func_boxes[loop].y,val,val);
               gr.setColor(hi);
               gr.drawRect(func_boxes[loop].x,func_boxes[loop].y,val,val);
            }
         }
         func_pressed = 0;
      }

		// Converts scroll units to pixels. For example, top 3 with ascent 12 and descent 3 gives
		// img_sty = 3*30 = 90. mousePressed uses these same values.
		img_stx = lft*(2*(fm.getAscent()+fm.getDescent()));
      img_enx = img_stx+view_w;
		img_sty = top*(2*(fm.getAscent()+fm.getDescent()));
      img_eny = img_sty+view_h;

      // Copies the image window [img_stx,img_enx) x [img_sty,img_eny) at 1:1 scale into the view
      // area beside the scroll bars.
      g.drawImage(img.img,in.left,in.top,
                  in.left+view_w,in.top+view_h,
                  img_stx,img_sty,img_enx,img_eny,this);
      // Draws a black line on the left and top edges of the view.
      val = view_w+sbwidth+in.left+in.right;
      tot_h = view_h+sbheight+in.top+in.bottom;
      g.setColor(Color.black);
      loop = val-in.right;
      g.drawLine(in.left,in.top,in.left,tot_h-in.bottom);
      g.drawLine(in.left,in.top,loop,in.top);
   }

   /** show the color changing popup menu */
   public void processMouseEvent(MouseEvent evt) {
      super.processMouseEvent(evt);

      // The color popup is offered only for HIGHLIGHT items or for the named spell and feature
      // items that have entries. isPopupTrigger may be true on press or on release, depending on
      // the platform.
      if(item!=null&&
         ((item.type.equals("HIGHLIGHT"))||
            (item.info.getLength() >0&&
               (item.name.equals("BURIED_FEAT")||
                item.name.equals("NOTE_SPELL")||
                item.name.equals("SYMBOL_SPELL")||
                item.name.equals("TITLE_SPELL"))))&&
         evt.isPopupTrigger()) {
         mouse_press = 0;
         popup.show(evt.getComponent(),evt.getX(),evt.getY());
      }
   }

   /**
   *  build or reuse the image for the current item, sized to at least
   * the viewable area
   */
   void render() {
      // Does nothing until paint has set fm, so an image requested before the first paint stays
      // null and paint renders it later.
      String cnfg = null;
      if(fm==null) return;
      cnfg = new String(MC_applet.report.strs.cnfgString);
      if(cnfg==null) cnfg = new String("   ");

      // Move is one character height with a floor of 5; buttons are 1.5 moves tall. For example,
      // move 15 and len 4 give img_h = 13*30 + 4*22 = 478, raised to view_h if that is smaller.
      move = fm.getAscent()+fm.getDescent();
      if(move<5) move = 5;
      tab_ht = move+move/2;
      inf_ht = 2*move;
      img_w = view_w;
      img_h = 3*inf_ht+len*tab_ht+10*inf_ht;

      // The item's cached image is reused when there is one; the graphics of any previous image is
      // disposed before a new one is taken.
      if(item!=null) {
         if(item.img!=null) {
            img = item.img;
            if(gr!=null) gr.dispose();
            gr = img.img.getGraphics();
         }
         else {
            img = null;
            if(gr!=null) gr.dispose();
            gr = null;
         }
      }
      else {
         img = null;
         if(gr!=null) gr.dispose();
         gr = null;
      }
      if (img_h<view_h) img_h = view_h;
      // A cached image shorter than the needed height is replaced by a new one, which is stored
      // back on the item for reuse.
      if(img!=null&&img.img.getHeight(null)<img_h) {
         img = null;
         if(gr!=null) gr.dispose();
         gr = null;
      }
      if(img==null) {
         img = new InfoImage(parent,this,item,img_w,img_h,cnfg);
         if(item!=null) item.img = img;
         if(gr!=null) gr.dispose();
         gr = img.img.getGraphics();
      }
      // The layout arrays are copied from the image so that mousePressed and paint hit-test
      // against the same rectangles.
      img_w = img.get_img_w()+sbwidth;
      func_boxes = img.func_boxes;
      buttons = img.buttons;
      func = img.func;
      func_str = img.func_str;
      func_len = img.func_len;
   }

   /**
   *  set the viewable area size, and remove the image
   */
   public void setBounds(int x, int y, int width, int height) {
      // Acts only when the size actually changes; the insets are all zero, so the view is the full
      // size minus the scroll bars.
      if(width!=view_w+sbwidth||
         height!=view_h+sbheight) {
         in = new Insets(0,0,0,0);
         sbwidth = sb.getMinimumSize().width;
         sbheight = sb2.getMinimumSize().height;
         view_w = width-sbwidth-(in.left+in.right);
         view_h = height-sbheight-(in.top+in.bottom);
         sb.setBounds(view_w+in.left,in.top,sbwidth,view_h);
         sb2.setBounds(in.left,view_h+in.top,view_w,sbheight);
         // Drops the image and its layout; the next paint calls render, which reuses the item's
         // image only if it is tall enough.
         img = null;
         if(gr!=null) gr.dispose();
         gr = null;
         func_boxes = null; buttons = null;
         func = null; func_str = null;
         func_len = 0;
         repaint();
      }
      super.setBounds(x,y,width,height);
   }

   /**
   *  what to do on an update
   */
   public void update(Graphics g) { paint(g); }

   /**
   *  update the item displayed
   */
   public void updateItem(Item item) {
      // Resets the selected function to the first one and takes len from the item's info, or 0
      // when there is no info. Scrolling and the button selection are also reset for the new item.
      func_select=0;
      this.item = item;
      if(this.item!=null) {
         if(this.item.info!=null) len = this.item.info.getLength();
         else len = 0;
         // render can leave item.img null while fm is unset; in that case the branch below clears
         // all layout state.
         if(this.item.img==null) render();
         img = this.item.img;
         if(img!=null) {
            if(gr!=null) gr.dispose();
            gr = img.img.getGraphics();
            func_boxes = img.func_boxes;
            buttons = img.buttons;
            func = img.func;
            func_str = img.func_str;
            func_len = img.func_len;
            img_w = img.get_img_w()+sbwidth;
         }
         else {
            if(gr!=null) gr.dispose();
            gr = null;
            func_boxes = null; buttons = null;
            func = null; func_str = null;
            func_len = 0;
         }
      }
      else {
         len = 0;
         img = null;
         if(gr!=null) gr.dispose();
         gr = null;
         func_boxes = null; buttons = null;
         func = null; func_str = null;
         func_len = 0;
      }
      top = 0; lft = 0;
      select_sub = -1;
   }

   /**
   *  update the selected button with the status of the last message
   */
   public void updateStatus(int stat) {
      // Statuses 0 and 2 are ignored. Another status, arriving after a send that returned 2 with a
      // button selected, marks that button as drawn (height 1) and repaints.
      if(stat==0||stat==2) return;
      if(last_stat==2&&select_sub!=-1) {
         last_stat = 0;
         if(buttons!=null) {
            buttons[select_sub].height = 1;
            repaint();
         }
      }
   }
}
