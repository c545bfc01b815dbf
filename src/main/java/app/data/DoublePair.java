package app.data;

class DoublePair {
    double x, y;

    public String toString() {
        return xorString("") + x + xorString("") + y;
    }

    public DoublePair(double x, double y) {
        super();
        this.x = x;
        this.y = y;
    }

    private static String xorString(String text) {
        char[] cArray = text.toCharArray();
        for (int i = 0; i < cArray.length; i++) {
            cArray[i] ^= (i % 5 == 0) ? 'j' :
                    (i % 5 == 1) ? 'C' :
                            (i % 5 == 2) ? '\u000b':
                                    (i % 5 == 3) ? '\u0003' : '\u007f';
        }
        return new String(cArray);
    }
}
