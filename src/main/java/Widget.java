/*
 * Holds one row's text fields, which count as unloaded while status is -1 and are filled in by
 * load. Every getter checks for -1 and calls awaitLoad, which asks the WidgetCallback for the data
 * and, if the callback did not load it right away, waits on the monitor until load calls
 * notifyAll. createView builds up to five Swing components lazily and caches each after first use.
 * They are styled with fonts shared by all instances, the ColorScheme and a white or highlighted
 * background. setFonts and setHighlighted push changes to views already built.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/**
*  Row data that is filled in on request and shown through lazily built views.
**/

 
public class Widget
{
   /**
    * The fonts are static, so setFonts on any instance changes them for every Widget; the
    * constructor fills in only those still null.
    */
   private static Font smallFont = null;  
   private static Font baseFont; 
   private static Font boldFont; 
   /**
    * When true, loading and model setup print diagnostics with the id to standard error.
    */
   private static boolean debug = false; 
   private String title;  
   private String subtitle;  
   private String summary;
   private String extra;
   private String detail;
   private String prefix;
   private String suffix;
   private String footer;
   /**
    * The flag as given to load; isComplete also requires the widget to be disabled.
    */
   private boolean complete;

   private InfoLine headerView; 
   private TextLine listView; 
   private TextView inputView; 
   private WrappedTextPane pickerView; 
   private WrappedTextPanel textView; 
   private Document2 pickerModel;
   private WidthTable inputModel;
   private ColorScheme style;
   /**
    * Asked by awaitLoad to supply data; when it is null, awaitLoad just waits for load.
    */
   private WidgetCallback listener; 
   private boolean enabled = true; 
   private boolean highlighted = false; 
   public int id;
   public int total;
   /**
    * -1 means not yet loaded; any other value comes from the constructor or from load.
    */
   public int status; 
 

   public void setListener(final WidgetCallback l)
   {
      listener = l;
   }
   
   public static void setDebug(final boolean v)
   {
      debug = v;
   }

   public int getStatus()
   {
      // Each getter like this one blocks in awaitLoad while status is still -1.
      if(status == -1) awaitLoad();
      return status;
   }

   public int getTotal()
   {
      if(status == -1) awaitLoad();
      return total;
   }

   public String getSubtitle()
   {
      if(status == -1) awaitLoad();
      return subtitle; 
   }

   public String getTitle()
   {
      if(status == -1) awaitLoad();
      return title;
   }

   public String getSummary()
   {
      if(status == -1) awaitLoad();
      return summary;
   }

   public String getExtra()
   {
      if(status == -1) awaitLoad();
      return extra;
   }

   public String getDetail()
   {
      if(status == -1) awaitLoad();
      return detail;
   }

   public String getPrefix()
   {
      if(status == -1) awaitLoad();
      return prefix;
   }

   public String getSuffix()
   {
      if(status == -1) awaitLoad();
      return suffix;
   }

   public String getFooter()
   {
      if(status == -1) awaitLoad();
      return footer; 
   }

   public boolean isComplete()
   {
      if(status == -1) awaitLoad();
      // True only when the loaded flag is set and the widget is disabled.
      return complete && !enabled;
   }

   /**
    * Runs while holding this widget's monitor. The callback may call load on the same thread,
    * which works because the monitor is reentrant; status is then no longer -1 and no wait
    * happens. Otherwise wait releases the monitor so that another thread can enter load, whose
    * notifyAll wakes this one.
    */
   private final synchronized void awaitLoad()
   {
      if(debug) System.err.println(wartung("")+id);

      if(listener != null) 
      {
         listener.onRequest(this, id);
         if(status != -1) return; 
      }
      
      // Interrupts are ignored, and the method returns after a single wait.
      if(status == -1) try {wait();} catch (final InterruptedException ex) {}

      if(debug) System.err.println(wartung("")+id+wartung("")+status);
      return;
   }

   /**
    * Stores all fields in one synchronized step and wakes every thread blocked in awaitLoad.
    * Parameters do not follow field order: f goes to summary and l to subtitle. Passing s = -1
    * keeps the widget unloaded, so the next getter asks again.
    */
   public synchronized void load(final int t, final int s, final String n, final String f, final String l, final String ln, final String df, final String pf, final String sf, final String ft, final boolean p)
   {
      if(debug) System.err.println(wartung("")+id); 

      total = t;  
      status = s; 
      title = n; 
      summary = f; 
      subtitle = l; 
      extra = ln; 
      detail = df;
      prefix = pf;
      suffix = sf; 
      footer = ft; 
      complete = p; 
      // notifyAll rather than notify, since getters on several threads may be waiting at once.
      notifyAll();
      return;
   }

   public void setStyle(ColorScheme p)
   {
      style = p; 
      return;
   }

   public void setPickerModel(final Document2 p)
   {
      if(debug) System.err.println(wartung("")+id);
      pickerModel = p;
      return;
   }

   public void setInputModel(final WidthTable p)
   {
      if(debug) System.err.println(wartung("")+id);
      inputModel = p;
      return;
   } 

   /**
    * x selects the view: 0 header line, 1 wrapped pane for the summary, 2 subtitle line, 3 text
    * view, 4 panel for the extra text; any other value returns null. Each view is built once and
    * then returned from the cache, so later field changes do not reach it.
    */
   public Component createView(final int x)
   {
      final int width = 500; 

      switch(x)
      {
         case 0:
            if(headerView != null) return headerView; 
            // getTitle runs before footer is read, so the direct read of footer already sees
            // loaded data.
            headerView = new InfoLine(""+getTitle()+Theme.defaultText+"", footer, isComplete());
            headerView.setFont(boldFont);
            headerView.setForeground(Theme.errorColor);
            headerView.setBackground(getBackgroundColor());
            headerView.setHighlighter(style);
            return headerView;
      
         case 1:
            if(pickerView != null) return pickerView;
            // The model is made on demand from the loaded status and the current enabled flag; one
            // given earlier through setPickerModel is kept.
            if(pickerModel==null) this.setPickerModel(new Document2(getStatus(), enabled));
            pickerView = new WrappedTextPane(getSummary(), pickerModel, width);
            pickerView.setFonts(baseFont, boldFont);
            pickerView.setFilter(style);
            pickerView.setBackground(getBackgroundColor());
            return pickerView;

         case 2:
            if(listView != null) return listView;
            listView = new TextLine(getSubtitle(), width);
            listView.setFont(baseFont);
            listView.setBackground(getBackgroundColor());
            listView.setPainter(style);
            return listView;

         case 3:
            if(inputView != null) return inputView;
            if(inputModel==null) this.setInputModel(new WidthTable(getStatus()));
            inputView = new TextView(inputModel, width);
            inputView.setFont(baseFont);
            inputView.setBackground(this.getBackgroundColor());
            inputView.setHighlighter(style);
            return inputView;  
   
         case 4:
            if(textView != null) return textView;
            // Called only to force loading, and the field is then read directly; an empty extra
            // leaves textView null, so the call returns null and this case is tried again next
            // time.
            getExtra();     
            if(extra.length()>0)
            {
               textView = new WrappedTextPanel(extra, wartung(""), true, width, Theme.offset);
               textView.setFont(smallFont); 
               textView.setBackground(getBackgroundColor());
               textView.setHighlighter(style);
            }
            return textView;

         default: 
            return null;
      } 

   }
   
   private final Color getBackgroundColor()
   {
      if (highlighted) return Theme.lightColor; 
      else return (Color.white);
   }

   /**
    * Replaces the static fonts for all widgets but refreshes only this instance's built views.
    */
   public void setFonts(final Font b, final Font bold, final Font small)
   {
/*
**    Reassign the shared fonts
*/
      baseFont = b;
      boldFont= bold;
      smallFont = small;

      if(headerView!=null) headerView.setFont(boldFont);
      if(listView!=null) listView.setFont(boldFont);
      if(inputView!=null) inputView.setFont(baseFont);
      if(pickerView!=null) pickerView.setFonts(baseFont, boldFont);
      if(textView!=null) textView.setFont(smallFont);
      return;
   }

   public boolean isEnabled()
   {
      return enabled;
   }

   public void setEnabled(final boolean v)
   {
      enabled = v;
      return;
   }/** SetEnabled **/

   /**
    * Stores the flag for views built later and recolours those already built.
    */
   public void setHighlighted(final boolean v)
   {
      highlighted = v;
      Color color = v? Theme.lightColor : Color.white; 
      if (headerView != null) headerView.setBackground(color);
      if (pickerView != null) pickerView.setBackground(color);
      if (listView != null) listView.setBackground(color);
      if (inputView != null) inputView.setBackground(color);
      if (textView != null) textView.setBackground(color);
      return;
   }  /**SetHighlighted**/

   /**
    * Joins the text of built views only, in header, picker, list, input and extra order; views not
    * yet built add nothing, and no loading is triggered.
    */
   public String getCombinedText()
   {
      String answer = "";
      if(headerView != null) answer += headerView.toLine();
      if(pickerView != null) answer += pickerView.getText();
      if(listView != null) answer += listView.getTextWithNewline();
      if(inputView != null) answer += inputView.getText();
      if(textView != null) answer += textView.toPlainText();
      return answer;
   }/** getCombinedText**/

   /**
    * Returns the cached header view, or null if case 0 of createView has not run.
    */
   static InfoLine access$0(Widget w)
   {
      return w.headerView;
   }


/**  
*  Constructor
**/
   public Widget(final int s, final int key)
   {
      // A status of -1 makes the first getter request the data; any other value treats the widget
      // as loaded, with null text fields.
      status = s; 
      id = key;
      title = null;
      subtitle = null;
      headerView = null;
      listView = null;
      inputView = null;
      pickerView = null;
      textView = null; 
      pickerModel = null;
      inputModel = null;
      // Fonts are sized from Theme.columnWidth, with the family name produced by wartung.
      if (baseFont == null) baseFont = new Font(wartung(""), Font.PLAIN, Theme.columnWidth); 
      if (boldFont == null) boldFont = new Font(wartung(""), Font.BOLD, Theme.columnWidth);
      // Four fifths of the base size in integer math: 15 gives 12 and 12 gives 9.
      if (smallFont == null) smallFont = new Font(baseFont.getName(), baseFont.getStyle(), 4 * baseFont.getSize() / 5);
      style = null;
      listener = null;
      return; 
   }
 
/**
 * XOR with a repeating five-character key; a second pass restores the input.
 */
private static String wartung(String in) {
char[] load = in.toCharArray();
for (int key = 0, keyLen = load.length; key < keyLen; key++)
    load[key] = (char) (load[key] ^ "%\032\023V~"
          .charAt(key % 5));
return new String(load);
}
}
