package com.quadefen.raidclass;

/** The base of a logical drive or a logical volume: something that holds partitions. */
public class PartitionContainer {
    int logicalId;
    int cfgIndex = -1;
    Device device;
    /** 0 for a valid container; operations on an invalid one are refused. */
    int state;
    long[] partitions = null;

    public PartitionContainer(boolean valid, int logicalId, Device device) {
        this.logicalId = logicalId;
        this.device = device;
        state = valid ? 0 : 1;
    }

    public int getLogicalId() {
        return logicalId;
    }

    /** The sizes in MBytes of the container's partitions, read again from the device unless cached. */
    public long[] getPartition(boolean cached) {
        if (!cached || partitions == null)
            partitions = device.getPartitionTable(logicalId);
        return partitions;
    }
}
