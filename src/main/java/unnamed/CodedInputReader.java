package unnamed;

public final class CodedInputReader extends ZigZag {
    public int bufferSize;

    public int currentLimit = Integer.MAX_VALUE;

    public int totalBytesRetired = 0;

    public CodedInputReader(byte[] buffer, int off, int len, boolean alias, InputCallback callback) {
        super(null);
    }

    /**
     * Returns the limit in force before the call and sets currentLimit to byteLimit. A positive sum of
     * bufferSize and totalBytesRetired becomes bufferSize; otherwise bufferSize becomes 0.
     */
    public final int popLimit(int byteLimit) throws InvalidProtocolException {
        int oldLimit = this.currentLimit;
        this.currentLimit = byteLimit;
        int i = this.totalBytesRetired + this.bufferSize;
        this.totalBytesRetired = i;
        if (this.totalBytesRetired > 0) {
            this.bufferSize = this.totalBytesRetired;
            this.totalBytesRetired = 0;
        } else {
            this.bufferSize = 0;
        }
        return oldLimit;
    }
}
