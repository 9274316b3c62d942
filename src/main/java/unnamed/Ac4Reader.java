/*
 * Splits an incoming byte stream into AC-4 sync frames and writes each frame to the track output
 * as one sample. consume runs a three-state machine: find the two-byte sync word, collect a
 * 16-byte header, then copy the rest of the frame and emit its metadata with a running timestamp.
 * parseHeader reads that header to set the frame size and duration, and publishes a new format
 * when it changes. createTracks must run before consume, because consume checks that output is
 * non-null.
 */
package unnamed;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class Ac4Reader implements StreamReader {

    public final String language;

    public final BitReader headerScratch;

    /**
     * Byte view over headerScratch's data array, so header bytes filled here are the ones
     * parseHeader reads.
     */
    public final ByteReader headerWrapper;

    public TrackOutput output;

    public String trackId;

    public Format format;

    /**
     * 0 = searching for sync, 1 = reading header, 2 = copying frame body.
     */
    public int state = 0;

    /**
     * Bytes collected so far for the current header or frame, kept across consume calls so a split
     * chunk resumes where it stopped.
     */
    public int bytesRead = 0;

    /**
     * True when the last scanned byte was 0xAC, so a sync word split across two consume calls is
     * still found.
     */
    public boolean matchedAcPrefix = false;

    public boolean presentationFlag = false;

    public long sampleDurationUs;

    public int frameSize;

    public long timeUs;

    public Ac4Reader() {
        this(null);
    }

    public Ac4Reader(String language) {
        this.headerScratch = new BitReader(new byte[16]);
        this.headerWrapper = new ByteReader(headerScratch.data);
        this.language = language;
    }

    /**
     * Copies at most targetLength - bytesRead bytes into target at offset bytesRead; e.g.
     * bytesRead 2, targetLength 16, 5 bytes left copies 5, leaves bytesRead 7 and returns false.
     */
    public final boolean readFully(ByteReader source, byte[] target, int targetLength) {
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
        source.readBytes(target, bytesRead, bytesToRead);
        bytesRead += bytesToRead;

        return bytesRead == targetLength;
    }

    @Override
    public void consume(ByteReader data) {
        Assertions.checkNotNull(output);

        // One chunk may finish a frame and start the next, so the loop keeps switching states
        // until every byte is used.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case 0: {
                    // Found the sync word: put it back in front of the header.
                    if (skipToSync(data)) {
                        state = 1;
                        // skipToSync consumed the sync bytes, so they are written back so that the
                        // header parsed and sent to the output starts with them.
                        headerWrapper.getData()[0] = (byte) 0xAC;
                        headerWrapper.getData()[1] = (byte) (presentationFlag ? 0x41 : 0x40);
                        bytesRead = 2;
                    }
                    break;
                }
                case 1: {
                    final byte[] headerData =
                            headerWrapper.getData();

                    if (readFully(data, headerData, 16)) {
                        parseHeader();
                        // Rewind so the whole 16-byte header, sync word included, opens the
                        // sample.
                        headerWrapper.setPosition(0);
                        output.sampleData(headerWrapper, 16);
                        state = 2;
                    }
                    break;
                }
                case 2: {
                    // bytesRead still counts the 16 header bytes, so frameSize covers header plus
                    // body; e.g. frameSize 100 copies 84 more bytes.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    output.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;

                    if (bytesRead == frameSize) {
                        output.sampleMetadata(timeUs, 1, frameSize, 0, null);
                        timeUs += sampleDurationUs;
                        state = 0;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void reset() {
        // Only parsing state is cleared; format and timeUs stay, so an unchanged format is not
        // re-sent.
        state = 0;
        bytesRead = 0;
        matchedAcPrefix = false;
        presentationFlag = false;
    }

    @Override
    public void release() {
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generate();
        trackId = trackIdGenerator.getFormatId();
        output = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
    }

    @Override
    public void setTimestamp(long timeUs, int flags) {
        this.timeUs = timeUs;
    }


    @RequiresNonNull("output")
    public final void parseHeader() {
        headerScratch.setPosition(0);
        Ac4Util.SyncFrameInfo syncFrameInfo = Ac4Util.parseSyncFrame(headerScratch);

        // A new format goes out only when none exists or channel count, sample rate or MIME type
        // differ, so identical headers don't announce it again.
        if (format == null
                || syncFrameInfo.channelCount != format.channelCount
                || syncFrameInfo.sampleRate != format.sampleRate
                || !"audio/ac4".equals(format.sampleMimeType)) {
            Format.Builder builder = new Format.Builder();
            builder.setId(trackId);
            builder.setSampleMimeType("audio/ac4");
            builder.setChannelCount(syncFrameInfo.channelCount);
            builder.setSampleRate(syncFrameInfo.sampleRate);
            builder.setLanguage(language);
            format = builder.build();
            output.format(format);
        }

        frameSize = syncFrameInfo.frameSize;
        // E.g. 2048 samples at 48000 Hz gives 2048000000 / 48000 = 42666 us, truncated by integer
        // division.
        sampleDurationUs = (1000000L * syncFrameInfo.sampleCount) / format.sampleRate;
    }

    // Looks for the 0xAC sync byte followed by 0x40 or 0x41.
    public final boolean skipToSync(ByteReader data) {
        while (data.bytesLeft() > 0) {
            if (!matchedAcPrefix) {
                matchedAcPrefix = data.readUnsignedByte() == 0xAC;
            } else {
                int secondByte = data.readUnsignedByte();
                // A repeated 0xAC keeps the prefix matched, so 0xAC 0xAC 0x40 still syncs.
                matchedAcPrefix = secondByte == 0xAC;

                if (secondByte == 0x40 || secondByte == 0x41) {
                    // Remembered so state 0 can restore the exact second sync byte.
                    presentationFlag = secondByte == 0x41;
                    return true;
                }
            }
        }

        return false;
    }
}
