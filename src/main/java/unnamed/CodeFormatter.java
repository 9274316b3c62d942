/*
 * Expands a code into a longer one by inserting zeros among its six middle digits, with the sixth
 * digit choosing where they go. The first character is kept, and an eighth character, if present,
 * is appended at the end.
 */
package unnamed;

public final class CodeFormatter extends ProtoBase {
    public static final int[][] lookupTables = {new int[]{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, new int[]{7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    public static String formatCode(String code) {
        char[] digits = new char[6];
        // Needs at least seven characters; getChars throws on a shorter code.
        code.getChars(1, 7, digits, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(code.charAt(0));
        char lastDigit = digits[5];
        switch (lastDigit) {
            case '0':
            case '1':
            case '2':

                result.append(digits, 0, 2);
                result.append(lastDigit);
                result.append("0000");
                result.append(digits, 2, 3);
                break;
            case '3':

                // E.g. "0123453" gives digits "123453", so the result is "0" + "123" + "00000" +
                // "45" = "01230000045".
                result.append(digits, 0, 3);
                result.append("00000");
                result.append(digits, 3, 2);
                break;
            case '4':

                result.append(digits, 0, 4);
                result.append("00000");
                result.append(digits[4]);
                break;
            default:

                result.append(digits, 0, 5);
                result.append("0000");
                result.append(lastDigit);
                break;
        }
        if (code.length() >= 8) {
            result.append(code.charAt(7));
        }
        return result.toString();
    }
}
