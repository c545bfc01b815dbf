/**
 * Holds a token record: a kind code from the KIND_ constants, two integer ids and a text, all set
 * by the constructor and read through getters. toString shows the kind, id and subId inside square
 * brackets, and takes each label and separator from decodeString. The kind label is left out when
 * WorkerList.fastPath is set, and the text is not part of the result.
 */
public class Token {
    /**
     * The kind codes run from 0 to 17, the same values toString handles case by case. The
     * constructor does not check that type lies in this range.
     */
    public  static final int KIND_0 = 0;
    public  static final int KIND_1 = 1;
    public  static final int KIND_2 = 2;
    public  static final int KIND_3 = 3;
    public  static final int KIND_4 = 4;
    public  static final int KIND_5 = 5;
    public  static final int KIND_6 = 6;
    public  static final int KIND_7 = 7;
    public  static final int KIND_8 = 8;
    public  static final int KIND_9 = 9;
    public  static final int KIND_10 = 10;
    public  static final int KIND_11 = 11;
    public  static final int KIND_12 = 12;
    public  static final int KIND_13 = 13;
    public  static final int KIND_14 = 14;
    public  static final int KIND_15 = 15;
    public  static final int KIND_16 = 16;
    public  static final int KIND_17 = 17;

    /**
     * These fields are package-private, so code in the same package can change them after
     * construction.
     */
    int type;
    int id;
    int subId;
    String text;

    public int getType(){
        return type;
    }

    public int getId(){
        return id;
    }

    public int getSubId(){
        return subId;
    }

    public String getText(){
        return text;
    }

    public String toString() {
        // The flag is read once, so the whole rendering uses one value even if the static flag
        // changes during the call.
        boolean _fd = WorkerList.fastPath;
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        _fast:
        {
            // When the flag is false, each type from 0 to 17 appends its own label and leaves the
            // labeled block through break _fast, which skips the shared label below.
            if (!_fd) {
                switch (type) {
                case 1:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 2:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 3:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 4:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 5:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 6:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 7:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 8:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 9:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 10:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 11:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 12:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 13:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 14:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 15:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 16:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 17:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                case 0:
                    buffer.append(decodeString(""));
                    if (_fd) {
                        break;
                    }
                    break _fast;
                }
                // Reached only when type matches no case, for example 20 or -1, which get this
                // shared label instead.
                buffer.append(decodeString(""));
            }
        }
        // Example: type 3, id 12 and subId 4 give "[", the type-3 label, a separator, "12", a
        // separator, "4" and "]".
        buffer.append(decodeString(""));
        buffer.append(id);
        buffer.append(decodeString(""));
        buffer.append(subId);
        buffer.append(']');
        return buffer.toString();
    }

    /**
     * Stores the arguments as given; text is read only by getText.
     */
    public Token(int type,int id,int subId,String text){
        this.type  = type;
        this.id = id;
        this.subId = subId;
        this.text  = text;
    }

    /**
     * XORs each character with one of five masks picked by its index modulo 5, so indices 0 and 5
     * share a mask. Applying it twice returns the input, and the argument string is not changed.
     */
    private static String decodeString(String s) {
        char [] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 61;
                break;
            case 1:
                mask = 122;
                break;
            case 2:
                mask = 105;
                break;
            case 3:
                mask = 40;
                break;
            default:
                mask = 68;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }
}
