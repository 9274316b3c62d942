/*
 * An IOException subtype whose only constructor passes its detail message straight to the
 * superclass.
 */
package unnamed;

import java.io.IOException;

public class ParsingException extends IOException {

  public ParsingException(String detailMessage) {
    super(detailMessage);
  }

}
