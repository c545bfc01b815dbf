/*
 * Handles an EntryDialog's buttons by command. Reset restores its fields, and Help opens the
 * shared help broker at the dialog's description. Any other command closes the dialog, and OK also
 * marks it confirmed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.DefaultHelpBroker;

class HelpActionListener implements ActionListener {

	public void actionPerformed(ActionEvent e)  {		
		String command = e.getActionCommand();
		if ( command.equals ( "Reset" ))	owner.restoreFields();
		else if ( command.equals ( "Help" )) {
			MainWindow.helpBroker.setCurrentID(owner.getDescription());
			// Only a DefaultHelpBroker accepts an activation window, so this dialog becomes the
			// window the help view is tied to.
			if (MainWindow.helpBroker instanceof DefaultHelpBroker){
				System.err.println(decode ( "" ));
				((DefaultHelpBroker) MainWindow.helpBroker). setActivationWindow(owner);}
			MainWindow.helpBroker.setDisplayed(true);
		}
		else {
			// Every command except Reset and Help disposes the dialog, so any command other than
			// OK closes it without confirming.
			owner.dispose();
			if ( command.equals ( "OK" ))EntryDialog.setMode(owner, EntryDialog.MODE_CONFIRMED);
		}
	}

	HelpActionListener(EntryDialog owner) {
		this.owner=owner;
	}

	/**
	 * XORs each character with one of five masks cycled by index mod 5. Index 3 gives mask 125,
	 * and applying the method twice restores the input.
	 */
	private static String decode( String enc ) { 
		    char[] array = enc.toCharArray();
		    int len = array.length;
		    for (int i  = 0; i < len;  i++) {
		        int mask;
		        switch(i  % 5) {
		        case 0: mask =125;break;
		        case 1: mask =46;break;
		        case 2: mask =6;break;
		        case 3: mask =125;break;
		        default: mask =100;break;
		        }
		        array[i] = (char)(array[i] ^ mask);
		    }
		    return new String(array);
		}

	private final EntryDialog owner;
}
