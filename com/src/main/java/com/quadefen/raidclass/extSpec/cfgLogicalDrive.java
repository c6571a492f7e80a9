package com.quadefen.raidclass.extSpec;

/** The controller's configuration record of one logical drive. */
public class cfgLogicalDrive {
    long capacity;
    int mode, status, state;
    int[] driveCounts = new int[4];

    /** From the agent's ld line: id, capacity, mode, status, state and the four drive counts. */
    public cfgLogicalDrive(String[] f) {
        capacity = Long.parseLong(f[2]);
        mode = Integer.parseInt(f[3]);
        status = Integer.parseInt(f[4]);
        state = Integer.parseInt(f[5]);
        for (int i = 0; i < 4; i++)
            driveCounts[i] = Integer.parseInt(f[6 + i]);
    }

    /** in bytes */
    public long getCapacity() {
        return capacity;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    /** which: 0 members, 1 online members, 2 spares, 3 failed members */
    public int getDriveCount(int which) {
        return driveCounts[which];
    }
}
