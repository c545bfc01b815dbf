import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {

	public void actionPerformed(ActionEvent e) {	
		String command = e.getActionCommand();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$13(owner). doClick();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$14(owner). doClick();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$15(owner). doClick();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$16(owner). doClick();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$17(owner). doClick();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$18(owner). doClick();
		if ( command.equals ( decode ( "") )) ViewerFrame.access$19(owner). doClick();
		if ( command.equals ( decode ( "")  )) ViewerFrame.access$20(owner). doClick();
		if ( command.equals ( decode ( ""  )) )ViewerFrame.access$21(owner). doClick();
		if ( command.equals ( decode ( "" ) )) ViewerFrame.access$22(owner). doClick();
		if ( command.equals ( decode ( "" ) )) ViewerFrame.access$23(owner). doClick();
		if ( command.equals ( decode ( ""  ) )) ViewerFrame.access$24(owner). actionPerformed(null);
		if ( command.equals ( decode ( "" ) )) ViewerFrame.access$25(owner). doClick();
		if ( command.equals ( decode ( ""  ) )) ViewerFrame.access$0(owner). b();
		if ( command.equals ( decode ( ""  ) )) ViewerFrame.access$0(owner). a();
		if ( command.equals ( decode ( "" ) )) ViewerFrame.access$26(owner). doClick();
		if ( command.equals ( decode ( "" ) )) ViewerFrame.access$27(owner). doClick();
		if ( command.equals ( decode ( "" ) )) ViewerFrame.access$28(owner). doClick();
		if ( command.equals ( decode ( "" ) )) System.exit(1);
	}

	ActionDispatcher(ViewerFrame owner) {
		this.owner = owner;
	}

	private final ViewerFrame owner;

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
