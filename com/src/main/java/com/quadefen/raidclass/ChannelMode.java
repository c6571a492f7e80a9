package com.quadefen.raidclass;

/** What a caller hands Channel.updateChannel; -1 leaves a value as it is. */
public class ChannelMode {
    int mode;
    int parity;
    int terminated;

    public ChannelMode(int mode, int parity, int terminated) {
        this.mode = mode;
        this.parity = parity;
        this.terminated = terminated;
    }

    public int getMode() {
        return mode;
    }

    public int getParity() {
        return parity;
    }

    public int getTerminated() {
        return terminated;
    }

    /** 0 when every given value is valid, else 5. */
    public int checkData() {
        if (mode < -1 || mode > 1 || parity < -1 || parity > 1 || terminated < -1 || terminated > 1)
            return 5;
        return 0;
    }
}
