package com.quadefen.raidclass.extSpec;

/** The controller's configuration record of one channel. */
public class cfgChannel {
    int physicalChannelNo, logicalChannelNo, channelType, mode, idMap, currentIdMap;
    int fiberHostIdBase, clock, currentClock, offset, wide, maxId, maxLun;

    /** From the agent's channel line. */
    public cfgChannel(String[] f) {
        physicalChannelNo = Integer.parseInt(f[1]);
        logicalChannelNo = Integer.parseInt(f[2]);
        channelType = Integer.parseInt(f[3]);
        mode = Integer.parseInt(f[4]);
        idMap = (int) Long.parseLong(f[5]);
        currentIdMap = (int) Long.parseLong(f[6]);
        fiberHostIdBase = Integer.parseInt(f[7]);
        clock = Integer.parseInt(f[8]);
        currentClock = Integer.parseInt(f[9]);
        offset = Integer.parseInt(f[10]);
        wide = Integer.parseInt(f[11]);
        maxId = Integer.parseInt(f[12]);
        maxLun = Integer.parseInt(f[13]);
    }

    public int getPhysicalChannelNo() {
        return physicalChannelNo;
    }

    public int getLogicalChannelNo() {
        return logicalChannelNo;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getMode() {
        return mode;
    }

    /** The bit map of the channel's ids, the current one or the one set for the next reset. */
    public int getIdMap(boolean isCurrent) {
        return isCurrent ? currentIdMap : idMap;
    }

    public int getFiberHostIdBase() {
        return fiberHostIdBase;
    }

    /** what: 0 the clock (period), 1 the offset, 2 the wide setting; the clock has a CURRENT (3) value. */
    public int getTransferData(int what, int currentFlag) {
        if (what == 0)
            return currentFlag == 3 ? currentClock : clock;
        return what == 1 ? offset : wide;
    }

    public int getMaxId() {
        return maxId;
    }

    public int getMaxLun() {
        return maxLun;
    }
}
