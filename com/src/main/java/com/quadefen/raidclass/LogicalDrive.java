package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.io.IOException;
import java.util.Vector;

/** This class is used to present a logical drive.
*/
public class LogicalDrive
        extends PartitionContainer {
    int logicalVolumeId = 0;

    public static final int GLOBAL_SPARE = 1;
    public static final int LOCAL_SPARE = 2;
    public static final int TO_PRIMARY = 0;
    public static final int TO_SECONDARY = 1;

    private cfgLogicalDrive getCfgLogicalDrive() {
        return device.getCfgLogicalDrive(cfgIndex);
    }

    public LogicalDrive(int logical_id, int cfg_index, Device d) {
        super(false, logical_id, d);
        cfgIndex = cfg_index;
    }

    public LogicalDrive(boolean valid, int logical_id, int cfg_index, Device d) {
        super(valid, logical_id, d);
        cfgIndex = cfg_index;
    }

    /** return the capacity of the logical drive in MBytes. */
    public long getCapacity() {
        // Bytes are shifted down to MBytes and any remainder is dropped, e.g. 3,221,225,472 >> 20
        // = 3072.
        return getCfgLogicalDrive().getCapacity() >> 20;
    }

    /** return the RAID level of the logical drive. */
    public int getRaidLevel() {
        // The mode byte packs several fields: bits 0-3 hold the RAID level, bits 5-6 the write
        // policy, and bit 7 the assignment.
        return getCfgLogicalDrive().getMode() & 0x0F;
    }

    /** return the assignment of the logical drive . */
    public int getAssignment() {
        // The result is 0 or 1, matching TO_PRIMARY and TO_SECONDARY.
        int assignment = getCfgLogicalDrive().getMode() >> 7;
        return (assignment & 0x01);
    }

    /** return the write policy of the logical drive . */
    public int getWritePolicy() {
        // The bits are returned unshifted, so the only possible results are 0, 0x20, 0x40 and
        // 0x60.
        return (getCfgLogicalDrive().getMode() & 0x60);
    }

    /** set the assignment of the logical drive. */
    public int setAssignment(int assignment) {
        int ret = 0;
        // Only 0 or 1 is valid (else 5), and only while state is 0 (else 4).
        if ((assignment < 0) || (assignment > 1)) {
            return 5;
        } else if (state != 0) {
            return 4;
        } else {
            ret = device.assignLogicalDrive(logicalId, assignment, cfgIndex);
        }
        return ret;
    }

    /** get the online status of the logical drive. */
    public int getStatus() {
        return getCfgLogicalDrive().getStatus();
    }

    /** get the state of the logical drive. */
    public int getState() {
        return getCfgLogicalDrive().getState();
    }

    /** return the number of member disk in the logical drive. */
    public int getDriveCount() {
        // The argument selects the count: 0 for members, 1 for online members, 2 for spares, 3 for
        // failed drives.
        return getCfgLogicalDrive().getDriveCount(0);
    }

    /** return the number of healthy (online check) member disk in the logical drive. */
    public int getOnlinDriveCount() {
        return getCfgLogicalDrive().getDriveCount(1);
    }

    /** return the number of assigned hotspare for this logical drive. */
    public int getSpareCount() {
        return getCfgLogicalDrive().getDriveCount(2);
    }

    /** return the number of bad drives in the logical drive. */
    public int getFailedDriveCount() {
        return getCfgLogicalDrive().getDriveCount(3);
    }

    /** expand the logical drive to target in MBytes. */
    public int expand(long target) {
        int ret = 0;
        if (state != 0) {
            return 4;
        }
        ret = device.expandLogicalDrive(logicalId, target, cfgIndex);

        // The partition data is fetched again only after a successful expansion.
        if (ret == 0) {
            getPartition(false);
        }
        return ret;
    }

    public int addScsiDrives(Disk[] driveToAdd) {

        int ret = 0;
        byte[][] driveAddress = null;
        int[] diskId = null;
        try {
            // The address bytes are built before the state check, so a write failure returns 3
            // even when state is non-zero. A null array sends null addresses and ids.
            if (driveToAdd != null) {
                driveAddress = new byte[driveToAdd.length][];
                diskId = new int[driveToAdd.length];

                for (int i = 0; i < driveToAdd.length; i++) {
                    driveAddress[i] = driveToAdd[i].toByteArray();

                }
            }

            if (state != 0) {
                return 4;
            }

            ret = device.addScsiDrives(logicalId, driveAddress,
                                       cfgIndex,
                                       diskId);

        } catch (IOException exc) {
            ret = 3;
        }

        return ret;
    }

    public int logicalId() {
        return logicalId;
    }

    public String toString() {
        return "LD " + cfgIndex;
    }


    public Vector getScsiChannelList() {
        if (state != 0)
            return null;
        Vector v = device.getScsiChannelList();
        int i = 0;
        try {
            // i moves on only when a channel is kept, because removing an element shifts the next
            // one into slot i. Channels with no member disks of this drive are dropped.
            for (i = 0; i < v.size(); ) {
                Channel sc = (Channel) v.elementAt(i);
                Vector disks = sc.getMemberDisksOf(this);
                if (disks == null || disks.size() == 0)
                    v.removeElementAt(v.indexOf(sc));
                else
                    i++;
            }
        } catch (ArrayIndexOutOfBoundsException excc) {
            v = null;
            System.err.println(
                    "Logical Drive::getScsiChannelList-outOfBoundsAt(" + i + ")");
        }
        return v;
    }

    public int getCfgIndex() {
        return cfgIndex;
    }

    public int getLogicalVolumeId() {
        return logicalVolumeId;
    }

    public LogicalVolume getMyLogicalVolume() {
        LogicalVolume lv = null;
        PartitionContainer pc = null;

        // The volume list is fetched only if the device has not done so yet; fetching it gives
        // each member drive its volume id, which the lookup below uses.
        if (!device.isCallGetLogicalVolumeList()) {
            device.getLogicalVolumeList();
        }
        pc = device.getPartitionContainer(this.getLogicalVolumeId());
        if (pc != null)
            lv = (LogicalVolume) pc;
        return lv;
    }

    void setLogicalVolumeId(int id) {
        this.logicalVolumeId = id;
    }


    public int getCompletedStatus(rspCompletedStatus compstat) {
        int ret;
        // A null address asks about the whole logical drive, not about one disk.
        ret = device.getCompletedStatus(this.logicalId(), null, compstat);
        return ret;
    }
}
