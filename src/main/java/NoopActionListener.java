/*
 * Action listener tied to a ListScrollPanel. Its handler reads the event's action command and
 * compares it with a string built by decode.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoopActionListener implements ActionListener {

	public void actionPerformed(ActionEvent e)  {		
		// A null action command throws NullPointerException at the equals call.
		String command = e.getActionCommand();
		if ( command.equals ( decode ( ""  )) );
	}

	NoopActionListener(ListScrollPanel owner) {
		this.owner=owner;
	}

	/**
	 * XORs each character with one of five masks picked by index mod 5. Index 1 uses mask 26, and
	 * a second pass restores the input.
	 */
	private static String decode( String enc ) { 
		    char[] array = enc.toCharArray();
		    int len = array.length;
		    for (int i  = 0; i < len;  i++) {
		        int mask;
		        switch(i  % 5) {
		        case 0: mask =56;break;
		        case 1: mask =26;break;
		        case 2: mask =118;break;
		        case 3: mask =30;break;
		        default: mask =89;break;
		        }
		        array[i] = (char)(array[i] ^ mask);
		    }
		    return new String(array);
		}
	private final ListScrollPanel owner;
}
