/*
 * Runs a pooled buffer exchange for a decoder: ten input buffers and two output buffers are made
 * up front and cycled between the caller and this class. A caller takes one input at a time with
 * dequeueInputBuffer and returns it through queueInputBuffer. That method puts the buffer in a
 * priority queue ordered by time and then by arrival. dequeueOutputBuffer releases queued inputs
 * once setPositionUs has reached their time, turning end-of-stream into a flagged output and other
 * inputs into outputs only when shouldDecodeNow agrees. Consumed inputs and released outputs are
 * cleared and pooled again, and flush empties the queue and resets position and numbering.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class SimpleDecoder implements Decoder {
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<DecoderOutputBuffer> availableOutputBuffers;
    public InputBuffer currentInputBuffer;
    public long lastPositionUs;
    /**
     * Incremented for each queued buffer, so inputs with equal timeUs keep their queue order in
     * compareTo.
     */
    public long nextSequenceNumber;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    public abstract SubtitleOutput createDecoderOutput();

    public abstract void skipInputBuffer(DecoderInputBuffer decoderInputBuffer);

    public abstract boolean shouldDecodeNow();

    public static final class InputBuffer extends DecoderInputBuffer implements Comparable<InputBuffer> {
        public long sequenceNumber;

        public InputBuffer() {
        }

        // End-of-stream buffers sort last; others by time, then by queue order.
        @Override
        public int compareTo(InputBuffer other) {
            boolean thisBufferIsEndOfStream = isEndOfStream();
            boolean otherBufferIsEndOfStream = other.isEndOfStream();
            int i = 1;
            if (thisBufferIsEndOfStream != otherBufferIsEndOfStream) {
                return !isEndOfStream() ? -1 : i;
            }
            // Example: both at 1000 us, this with sequence 3 and the other with 1, gives timeDiff
            // 2, so this one sorts after the buffer queued earlier.
            long timeDiff = this.timeUs - other.timeUs;
            if (timeDiff == 0) {
                timeDiff = this.sequenceNumber - other.sequenceNumber;
                if (timeDiff == 0) {
                    return 0;
                }
            }
            if (timeDiff <= 0) {
                return -1;
            }
            return 1;
        }
    }

    public static final class OutputBuffer extends DecoderOutputBuffer {
        /**
         * The constructor sets the owner to recycleOutputBuffer, so a released output is cleared
         * and goes back to the free pool.
         */
        public BaseOutputBuffer.Owner<OutputBuffer> owner;

        public OutputBuffer(BaseOutputBuffer.Owner<OutputBuffer> owner2) {
            this.owner = owner2;
        }

        @Override
        public final void release() {
            this.owner.releaseOutputBuffer(this);
        }
    }

    public final DecoderOutputBuffer pollAvailableOutputBuffer() {
        return (DecoderOutputBuffer) this.availableOutputBuffers.pollFirst();
    }

    public final long getPositionUs() {
        return this.lastPositionUs;
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.lastPositionUs = positionUs;
    }

    public SimpleDecoder() {
        this.availableInputBuffers = new ArrayDeque<>();
        // The pool sizes cap the work in flight: with all ten inputs queued or held,
        // dequeueInputBuffer returns null until one is recycled.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (int i2 = 0; i2 < 2; i2++) {
            this.availableOutputBuffers.add(new OutputBuffer(this::recycleOutputBuffer));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void flush() {
        // Every queued input and the held input go back to the pool, so all ten are free again
        // afterwards; outputs already handed out are not reclaimed here.
        this.nextSequenceNumber = 0;
        this.lastPositionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            InputBuffer poll = this.queuedInputBuffers.poll();
            Checks.castNonNull(poll);
            recycleInputBuffer((InputBuffer) poll);
        }
        InputBuffer inputBuffer = this.currentInputBuffer;
        if (inputBuffer != null) {
            recycleInputBuffer(inputBuffer);
            this.currentInputBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public DecoderInputBuffer dequeueInputBuffer() throws DecoderException {
        // Only one input may be out at a time; calling again before queueInputBuffer fails this
        // check.
        Assertions.checkState(this.currentInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer pollFirst = this.availableInputBuffers.pollFirst();
        this.currentInputBuffer = pollFirst;
        return pollFirst;
    }

    @Override
    public DecoderOutputBuffer dequeueOutputBuffer() throws DecoderException {
        // With both outputs out, nothing can be emitted, so the queue is left untouched and null
        // is returned.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        while (!this.queuedInputBuffers.isEmpty()) {
            InputBuffer peek = this.queuedInputBuffers.peek();
            Checks.castNonNull(peek);
            // Inputs later than the position stay queued; for example, with the position at 5000
            // us, a head at 6000 us stops the loop and null is returned.
            if (((InputBuffer) peek).timeUs > this.lastPositionUs) {
                break;
            }
            InputBuffer poll = this.queuedInputBuffers.poll();
            Checks.castNonNull(poll);
            InputBuffer inputBuffer = (InputBuffer) poll;
            // An end-of-stream input yields an output carrying flag 4 and no content.
            if (inputBuffer.isEndOfStream()) {
                DecoderOutputBuffer pollFirst = this.availableOutputBuffers.pollFirst();
                Checks.castNonNull(pollFirst);
                DecoderOutputBuffer outputBuffer = (DecoderOutputBuffer) pollFirst;
                outputBuffer.addFlag(4);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            skipInputBuffer(inputBuffer);
            // Any other input goes to skipInputBuffer first; an output is produced only if
            // shouldDecodeNow then agrees, and otherwise the input is dropped and the loop moves
            // on.
            if (shouldDecodeNow()) {
                SubtitleOutput subtitle = createDecoderOutput();
                DecoderOutputBuffer pollFirst2 = this.availableOutputBuffers.pollFirst();
                Checks.castNonNull(pollFirst2);
                DecoderOutputBuffer outputBuffer2 = (DecoderOutputBuffer) pollFirst2;
                outputBuffer2.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                recycleInputBuffer(inputBuffer);
                return outputBuffer2;
            }
            recycleInputBuffer(inputBuffer);
        }
        return null;
    }

    @Override
    public void queueInputBuffer(DecoderInputBuffer decoderInputBuffer) throws DecoderException {
        Assertions.checkArgument(decoderInputBuffer == this.currentInputBuffer);
        InputBuffer inputBuffer = (InputBuffer) decoderInputBuffer;
        // Decode-only inputs go back to the pool without being queued, so they never produce
        // output.
        if (inputBuffer.isDecodeOnly()) {
            recycleInputBuffer(inputBuffer);
        } else {
            long j = this.nextSequenceNumber;
            this.nextSequenceNumber = 1 + j;
            inputBuffer.sequenceNumber = j;
            this.queuedInputBuffers.add(inputBuffer);
        }
        // Clearing the held buffer lets the next dequeueInputBuffer pass its check.
        this.currentInputBuffer = null;
    }

    public final void recycleInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }

    public void recycleOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        decoderOutputBuffer.clear();
        this.availableOutputBuffers.add(decoderOutputBuffer);
    }
}
