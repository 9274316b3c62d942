/*
 * Decodes subtitle packets with a DvbSubtitleParser built from the first initialization buffer.
 * The first two values read from that buffer are the subtitle info and the page id. A reset
 * request clears the parser before it parses.
 */
package unnamed;

import java.util.List;

public final class DvbSubtitleDecoder extends BaseSubtitleDecoder {
    public final DvbSubtitleParser parser;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        ByteReader data = new ByteReader(initializationData.get(0));
        int subtitleInfo = data.readNext();
        int pageId = data.readNext();
        this.parser = new DvbSubtitleParser(subtitleInfo, pageId);
    }

    @Override
    public SubtitleOutput decode(byte[] data, int length, boolean reset) {
        if (reset) {
            this.parser.reset();
        }

        return new DvbSubtitleOutput(this.parser.parse(data, length));
    }
}
