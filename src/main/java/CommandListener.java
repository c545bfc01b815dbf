/*
 * Prints the action command of each event to standard output after a prefix built by wartung, then
 * compares the command with another wartung result; both paths end the method without further
 * work.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandListener implements ActionListener 
   {
      private final ScrollableItemPane target;

        public void actionPerformed(final ActionEvent event) 
        {
            String command = event.getActionCommand();
            System.out.println(wartung("")+command);
            if (command.equals (wartung(""))) 
           {
              return;
           }
        }

        CommandListener(final ScrollableItemPane target) 
        {
         super();
         this.target = target;
        }
        
/**
 * Each character is XORed with a five-character repeating key, so a second pass over the result
 * gives back the input.
 */
private static String wartung(String in)   {
    char[] load = in.toCharArray();
    for (int key = 0, keyLen = load.length; key < keyLen; key++)
        load[key] = (char) (load[key]
                ^ "{@}_I" .charAt (key % 5));
    return new String(load);
}
   }
