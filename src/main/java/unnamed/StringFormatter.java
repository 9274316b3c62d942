/*
 * Declares one method that returns a formatted string from a phone number and input text.
 */
package unnamed;

public interface StringFormatter {

    String format(String phoneNumber, String inputText);
}
