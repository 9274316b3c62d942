/*
 * Reads a table section from the buffer into a pt0 holding xt0 entries, each pairing an 8-bit
 * adaptationFieldId with a text id built from its descriptors. b returns null unless the first
 * byte is table id 0x74. parseMetadata walks entries up to four bytes short of the section end,
 * and within each entry walks tag/length descriptors. Tag 0x02 with transport_stream_id 0x03
 * supplies the language, tag 0x15 the track name, and an entry is kept only when both were found.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class TrackInfoParser extends wt0 {

  @Override
  public pt0 b(tt0 input, ByteBuffer output) {
    pt0 entry = null;
    final byte tableId = output.get();
    if (tableId == 0x74) {
      final e41 tsPacket = new e41(output.array(), output.limit());
      entry = parseMetadata(tsPacket);
    }
    return entry;
  }

  public static pt0 parseMetadata(e41 data) {
    data.r(12);
    final int sectionLength = data.h(12);
    // For example, with d() at 3 and sectionLength 40, the entry loop runs while d() is below 3 +
    // 40 - 4 = 39.
    final int sectionEndOffset = data.d() + sectionLength - 4;

    // Skip the remaining header fields.
    data.r(29 + 15);
    final int infoBufferLen = data.h(12);
    data.s(infoBufferLen);

    data.r(16);

    final ArrayList entries = new ArrayList();
    while (data.d() < sectionEndOffset) {
      data.r(48);
      final int adaptationFieldId = data.h(8);
      data.r(4);
      final int adaptationInfoLen = data.h(12);
      final int adaptationInfoEndOffset = data.d() + adaptationInfoLen;

      String language = null;
      String trackName = null;

      while (data.d() < adaptationInfoEndOffset) {
        // Each descriptor: 8-bit tag, 8-bit length, then its body.
        final int descriptorTag = data.h(8);
        final int descriptorLength = data.h(8);
        final int descriptorEnd = data.d() + descriptorLength;

        if (descriptorTag == 0x02) {
          final int transport_stream_id = data.h(16);
          data.r(8);

          if (transport_stream_id == 0x03) {
            while (data.d() < descriptorEnd) {
              final int character_len = data.h(8);
              // Each pass overwrites language, so only the last one in the descriptor survives.
              language = data.l(character_len, bw2.a);
              final int data_element_len = data.h(8);
              for (int i = 0; i < data_element_len; i++) {
                int data_element_size = data.h(8);
                data.s(data_element_size);
              }
            }
          }
        } else if (descriptorTag == 0x15) {
          trackName = data.l(descriptorLength, bw2.a);
        }

        // Whatever the branches above consumed, the reader is repositioned from descriptorEnd
        // before the next tag, so tags other than 0x02 and 0x15 are passed over.
        data.p(descriptorEnd * 8);
      }

      data.p(adaptationInfoEndOffset * 8);

      if (language != null && trackName != null) {
        // Plain concatenation: language eng and track name Main give the id engMain.
        String id = language + trackName;
        entries.add(new xt0(adaptationFieldId, id));
      }
    }

    // When no entry had both parts, the result is null rather than an empty pt0.
    return entries.isEmpty() ? null : new pt0(entries);
  }
}
