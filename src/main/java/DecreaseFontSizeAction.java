/*
 * Shrinks the current view's text by one point per use, stopping at 8. It lowers the shared
 * Theme.columnWidth, builds a plain font of that size, repaints the frame and refreshes fonts. The
 * view gets focus back whether or not the size changed.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

class DecreaseFontSizeAction extends AbstractAction
{
    private final MainWindow owner;

    public void actionPerformed(ActionEvent event)
    {
        int i = Theme.columnWidth;
        // The check is strict, so a size of 9 becomes 8, and at 8 nothing changes.
        if(i > 8)
        {
            Theme.columnWidth--;
            Font font = new Font(decodeString(""), Font.PLAIN, Theme.columnWidth);
            ((JComponent)MainWindow.currentView(owner)).setFont(font);
            owner.frame.repaint();
            MainWindow.refreshFonts(owner);
        }
        // This sits outside the size check, so focus goes back to the view even at the floor.
        MainWindow.focusView(owner);
    }

    public DecreaseFontSizeAction(MainWindow window)
    {
        super("Smaller text");
        owner = window;
    }

    private static String decodeString(String s)
    {
        // Each character is XORed with the character of the five-character key at position j mod
        // 5, so the key repeats every five characters.
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++)
        {
            ac[j] = (char)(ac[j] ^ "3k\n\002\007"
                .charAt(j % 5));
        }
        return new String(ac);
    }
}
