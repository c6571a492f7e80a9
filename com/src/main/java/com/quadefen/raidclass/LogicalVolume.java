package com.quadefen.raidclass;

/** A logical volume made of logical drives. */
public class LogicalVolume extends PartitionContainer {
    public LogicalVolume(boolean valid, int logicalId, Device device) {
        super(valid, logicalId, device);
    }
}
