import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionDispatcher implements ActionListener {

	public void actionPerformed(ActionEvent e) {	
	  	String command = e.getActionCommand();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton1(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton2(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton3(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton4(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton5(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton6(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton7(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton8(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton9(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton10(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton11(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandAction1(owner). actionPerformed(null);
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandAction2(owner). actionPerformed(null);
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton12(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getView(owner). reset();
		if ( command.equals ( decode ( "" ) )) MainWindow.getView(owner). refresh();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton13(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton14(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.getCommandButton15(owner). doClick();
		if ( command.equals ( decode ( "" ) )) MainWindow.closeWindow(owner);
	}

	MenuActionDispatcher(MainWindow owner) {
		this.owner = owner;
	}
	private final MainWindow owner;

	private static String decode( String enc ) { 
		    char[] array = enc.toCharArray();
		    int len = array.length;
		    for (int i  = 0; i < len;  i++) {
		        int mask;
		        switch(i  % 5) {
		        case 0: mask =82;break;
		        case 1: mask =43;break;
		        case 2: mask =32;break;
		        case 3: mask =24;break;
		        default: mask =102;break;
		        }
		        array[i] = (char)(array[i] ^ mask);
		    }
		    return new String(array);
		}

}
