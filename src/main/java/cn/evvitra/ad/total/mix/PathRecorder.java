/*
 * Records path commands into two growable arrays, one byte per command and their float coordinates
 * in order, and can later replay them into another PathSink. Recording and replay must agree on
 * how many coordinates each command uses: 2 for move and line, 4 for quad, 6 for cubic, 5 for arc
 * and none for close. Replay tracks its coordinate position only by adding those counts.
 */
package cn.evvitra.ad.total.mix;

public final class PathRecorder implements PathSink {
    /**
     * Number of used entries in commands; later slots are spare capacity.
     */
    public int commandCount = 0;
    /**
     * Number of used entries in coords, which is also the next write position.
     */
    public int coordCount = 0;
    public byte[] commands = new byte[8];
    public float[] coords = new float[16];

    public final void replay(PathSink pathSink) {
        int index = 0;
        for (int i = 0; i < this.commandCount; i++) {
            byte command = this.commands[i];
            // Codes 0 to 3 and 8 are fixed commands; codes 4 to 7 fall to the arc branch.
            switch (command) {
                case (byte) 0:
                    pathSink.moveTo(this.coords[index], this.coords[index + 1]);
                    index += 2;
                    break;
                case (byte) 1:
                    pathSink.lineTo(this.coords[index], this.coords[index + 1]);
                    index += 2;
                    break;
                case (byte) 2:
                    pathSink.cubicTo(this.coords[index], this.coords[index + 1], this.coords[index + 2],
                            this.coords[index + 3], this.coords[index + 4], this.coords[index + 5]);
                    index += 6;
                    break;
                case (byte) 3:
                    pathSink.quadTo(this.coords[index], this.coords[index + 1], this.coords[index + 2], this.coords[index + 3]);
                    index += 4;
                    break;
                case (byte) 8:
                    // Close consumes no coordinates, so index stays where it is.
                    pathSink.close();
                    break;
                default:
                    // 弧线命令编码为 4 | (largeArc ? 2 : 0) | (sweep ? 1 : 0)
                    boolean largeArc = (command & 2) != 0;
                    boolean sweep = (command & 1) != 0;
                    // The third stored value is the rotation and the last two are the end point,
                    // matching the order in which arcTo writes them.
                    pathSink.arcTo(this.coords[index], this.coords[index + 1], this.coords[index + 2], largeArc, sweep,
                            this.coords[index + 3], this.coords[index + 4]);
                    index += 5;
                    break;
            }
        }
    }

    public final void addCommand(byte command) {
        // A full array is doubled, so 8 commands fit before the first growth to 16.
        if (this.commands.length == this.commandCount) {
            byte[] bArr = new byte[(this.commands.length * 2)];
            System.arraycopy(this.commands, 0, bArr, 0, this.commands.length);
            this.commands = bArr;
        }
        this.commands[this.commandCount++] = command;
    }

    public final void ensureCapacity(int i) {
        // Doubling once is enough because the largest request is 6 floats and the array starts at
        // 16; with 14 used, a cubic needs 20 and the array grows to 32.
        if (this.coords.length < this.coordCount + i) {
            float[] fArr = new float[(this.coords.length * 2)];
            System.arraycopy(this.coords, 0, fArr, 0, this.coords.length);
            this.coords = fArr;
        }
    }

    @Override
    public final void moveTo(float x, float y) {
        addCommand((byte) 0);
        ensureCapacity(2);
        float[] fArr = this.coords;
        fArr[this.coordCount++] = x;
        fArr[this.coordCount++] = y;
    }

    @Override
    public final void lineTo(float x, float y) {
        addCommand((byte) 1);
        ensureCapacity(2);
        float[] fArr = this.coords;
        fArr[this.coordCount++] = x;
        fArr[this.coordCount++] = y;
    }

    @Override
    public final void quadTo(float x1, float y1, float x2, float y2) {
        addCommand((byte) 3);
        ensureCapacity(4);
        float[] fArr = this.coords;
        fArr[this.coordCount++] = x1;
        fArr[this.coordCount++] = y1;
        fArr[this.coordCount++] = x2;
        fArr[this.coordCount++] = y2;
    }

    @Override
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        addCommand((byte) 2);
        ensureCapacity(6);
        float[] fArr = this.coords;
        fArr[this.coordCount++] = x1;
        fArr[this.coordCount++] = y1;
        fArr[this.coordCount++] = x2;
        fArr[this.coordCount++] = y2;
        fArr[this.coordCount++] = x3;
        fArr[this.coordCount++] = y3;
    }

    @Override
    public final void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
        // For example, largeArc true and sweep false give 4 | 2 = 6, and replay reads largeArc and
        // sweep back from bits 2 and 1.
        addCommand((byte) ((largeArcFlag ? 2 : 0) | 4 | (sweepFlag ? 1 : 0)));
        ensureCapacity(5);
        float[] fArr = this.coords;
        fArr[this.coordCount++] = rx;
        fArr[this.coordCount++] = ry;
        fArr[this.coordCount++] = xAxisRotation;
        fArr[this.coordCount++] = x;
        fArr[this.coordCount++] = y;
    }

    @Override
    public final void close() {
        addCommand((byte) 8);
    }
}
