/*
 * Concrete ParserBase that only passes its source to the superclass constructor.
 */
package unnamed;

public final class ParserAdapter extends ParserBase {
    public ParserAdapter(ParserSource source) {
        super(source);
    }
}
