/*
 * Holds one disk's record, parsed at construction from an agent "disk" line that has already been
 * split on spaces, and then only read back through the getters. Device.readTables makes one of
 * these per disk line, and Device finds them by physical channel, id and lun.
 */
package com.quadefen.raidclass.extSpec;

/** The controller's record of one disk. */
public class rspDisk {
    int physicalChannelId, scsiId, scsiLun, slotNo, speed, dataWidth, status, state;
    int logicalDriveId, deviceType, drvResvSpace;
    int clonedLogicalChannelId, clonedScsiId, clonedScsiLun;
    long capacity;
    String vendorString, modelString, fwString, serialNumString;

    /** From the agent's disk line. */
    public rspDisk(String[] f) {
        // Fields are read by position starting at 1, since field 0 is the "disk" tag; a line with
        // fewer than 20 fields, or with a non-number where a number belongs, throws, and the
        // exception leaves through Device.readTables.
        physicalChannelId = Integer.parseInt(f[1]);
        scsiId = Integer.parseInt(f[2]);
        scsiLun = Integer.parseInt(f[3]);
        slotNo = Integer.parseInt(f[4]);
        // Capacity is read as a long, so it can hold values beyond int range.
        capacity = Long.parseLong(f[5]);
        speed = Integer.parseInt(f[6]);
        dataWidth = Integer.parseInt(f[7]);
        status = Integer.parseInt(f[8]);
        state = Integer.parseInt(f[9]);
        // Parsed as a long and then cast, so "4294967295" becomes -1 rather than throwing.
        logicalDriveId = (int) Long.parseLong(f[10]);
        deviceType = Integer.parseInt(f[11]);
        drvResvSpace = Integer.parseInt(f[12]);
        // Each string is a single field of the split line, so it never holds a space.
        vendorString = f[13];
        modelString = f[14];
        fwString = f[15];
        serialNumString = f[16];
        clonedLogicalChannelId = Integer.parseInt(f[17]);
        clonedScsiId = Integer.parseInt(f[18]);
        clonedScsiLun = Integer.parseInt(f[19]);
    }

    public int getPhysicalChannelId() {
        return physicalChannelId;
    }

    public int getScsiId() {
        return scsiId;
    }

    public int getScsiLun() {
        return scsiLun;
    }

    public int getSlotNo() {
        return slotNo;
    }

    /** in bytes */
    public long getCapacity() {
        return capacity;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public int getLogicalDriveId() {
        return logicalDriveId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDrvResvSpace() {
        return drvResvSpace;
    }

    public String getVendorString() {
        return vendorString;
    }

    public String getModelString() {
        return modelString;
    }

    public String getFwString() {
        return fwString;
    }

    public String getSerialNumString() {
        return serialNumString;
    }

    public int getClonedLogicalChannelId() {
        return clonedLogicalChannelId;
    }

    public int getClonedScsiId() {
        return clonedScsiId;
    }

    public int getClonedScsiLun() {
        return clonedScsiLun;
    }
}
