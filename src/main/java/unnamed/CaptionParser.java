/*
 * Declares resolve, which can throw nt0.c, and FACTORY, bound to nt0::n.
 */
package unnamed;

import java.util.List;

public interface CaptionParser {

    CaptionParser FACTORY = nt0::n;

    List<kt0> resolve(String prev, boolean noMandatory, boolean replacement) throws nt0.c;
}
