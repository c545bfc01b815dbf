/*
 * Prints the command of each action event it receives to standard output, after the text returned
 * by decodeString, for the ItemScrollPanel given when it is built.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Logs the commands of triggered actions.
 */
class ActionHandler implements ActionListener {

    private final ItemScrollPanel host;

    ActionHandler(ItemScrollPanel host) {
        this.host = host;
    }

    /** Prints the action command. */
    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();
        System.out.println((new StringBuffer(decodeString(""))
                                .append(action).toString()));
        if (action.equals(decodeString(""))) {
        }
    }

    /**
     * XORs each character with a mask chosen by its index modulo 5, so indices 0, 5 and 10 share
     * one mask and index 7 uses the third. Applying it twice restores the input, and toCharArray
     * works on a new array, so the argument is left unchanged.
     */
    private static String decodeString(String s) {
        char [] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 73;
                break;
            case 1:
                mask = 127;
                break;
            case 2:
                mask = 118;
                break;
            case 3:
                mask = 1;
                break;
            default:
                mask = 97;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }



}
