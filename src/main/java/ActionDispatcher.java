/*
 * Turns action commands into clicks on MainWindow's command buttons, so each named command behaves
 * the same as pressing its button. The owner window is fixed at construction, and every lookup
 * passes that owner to MainWindow's static accessors.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {

	public void actionPerformed(ActionEvent e) {	
		// A null action command throws NullPointerException at the first equals call, so every
		// event sent here must carry a command.
		String command = e.getActionCommand();
		// The tests are separate ifs, not else-if, so all of them run; the strings are distinct,
		// so at most one matches, and an unknown command does nothing.
		if ( command.equals ( "back" )) MainWindow.getCommandButton1(owner). doClick();
		if ( command.equals ( "records" )) MainWindow.getCommandButton2(owner). doClick();
		if ( command.equals ( "names" )) MainWindow.getCommandButton3(owner). doClick();
		if ( command.equals ( "labels" )) MainWindow.getCommandButton4(owner). doClick();
		if ( command.equals ( "outline" )) MainWindow.getCommandButton5(owner). doClick();
		if ( command.equals ( "previous" )) MainWindow.getCommandButton6(owner). doClick();
		if ( command.equals ( "next" )) MainWindow.getCommandButton7(owner). doClick();
		if ( command.equals ( "compact"  )) MainWindow.getCommandButton8(owner). doClick();
		if ( command.equals ( "code") )MainWindow.getCommandButton9(owner). doClick();
		if ( command.equals ( "pair" )) MainWindow.getCommandButton10(owner). doClick();
		if ( command.equals ( "pairvalues" )) MainWindow.getCommandButton11(owner). doClick();
		// This command has no button, so its action is called directly with a null event and must
		// not read its argument.
		if ( command.equals ( "larger" )) MainWindow.getCommandAction1(owner). actionPerformed(null);
		if ( command.equals ( "value" )) MainWindow.getCommandButton12(owner). doClick();
		// Steps the current view backwards, while "refresh" below steps it forwards.
		if ( command.equals ( "reset" )) MainWindow.currentView(owner). showPrevious();
		if ( command.equals ( "refresh" )) MainWindow.currentView(owner). showNext();
		if ( command.equals ( "date" )) MainWindow.getCommandButton13(owner). doClick();
		if ( command.equals ( "fields" )) MainWindow.getCommandButton14(owner). doClick();
		if ( command.equals ( "words" )) MainWindow.getCommandButton15(owner). doClick();
		// Ends the whole JVM at once with status 0.
		if ( command.equals ( "quit" )) System.exit(0);
	}

	ActionDispatcher(MainWindow owner) {
		this.owner = owner;
	}

	private final MainWindow owner;

	/**
	 * XORs each character with one of five masks chosen by its index mod 5. Index 7 gives 7 % 5 =
	 * 2, so it uses mask 82, and running the method twice returns the input.
	 */
	private static String decode( String enc ) { 
		    char[] array = enc.toCharArray();
		    int len = array.length;
		    for (int i  = 0; i < len;  i++) {
		        int mask;
		        switch(i  % 5) {
		        case 0: mask =13;break;
		        case 1: mask =23;break;
		        case 2: mask =82;break;
		        case 3: mask =28;break;
		        default: mask =40;break;
		        }
		        array[i] = (char)(array[i] ^ mask);
		    }
		    return new String(array);
		}

}
