/*
 * Disk stands for one physical drive by its index into the Device's rspDisk records, and each
 * status or address getter fetches that record again through device.getRspDisk(index), so values
 * follow the Device's latest data. Each drive operation (spare assignment, clone, copy, replace,
 * media check, abort) first checks this disk's status and then hands Device address arrays of the
 * form [index, logical channel id, scsi id, lun]. A failed status check returns 4 and a bad source
 * returns 5, both before Device is called. The cloned field links cloneFrom to replaceTheCloned:
 * it is set when a clone starts and cleared after a replace or an abort succeeds.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** This class is used to present a disk drive.
*/
public class Disk {
    // the status for the disk drive
    public static final int STS_NEWDRIVE = 0;
    /**
     * Status codes compared against getStatus() by the operations below to decide whether a
     * request is allowed.
     */
    public static final int STS_ONLINE = 1;
    public static final int STS_USEDDRIVE = 2;
    public static final int STS_SPAREDRIVE = 3;
    public static final int STS_ONADDINGDRIVE = 0x06;
    public static final int STS_GLOBALSPARE = 9;
    public static final int STS_ONCLONING = 0x11;
    public static final int STS_CLONING = 0x12;
    public static final int STS_ONCOPYING = 0x13;
    // the assignments to a disk drive.
    public static final int ASG_NULL = 0;
    /**
     * Assignment codes for a drive; this class only declares them.
     */
    public static final int ASG_GLOBALSPARE = 1;
    public static final int ASG_LOCAlSPARE = 2;
    public static final int ASG_LOGICALDRIVE = 3;
    // Disk types
    public static final int TYPE_SCSI = 0;
    /**
     * Type codes for the type field, which only the four-argument constructor sets.
     */
    public static final int TYPE_FIBER = 2;
    public static final int TYPE_IDE = 3;
    // the clone/copy option
    private final static int OP_CLONEONLY = 0;
    private final static int OP_CLONEANDREPLACE = 1;
    private final static int OP_COPYANDREPLACE = 3;
    /**
     * drvMediaCheck adds its addOption to this value, so addOption 1 sends 0x12.
     */
    private final static int OP_DRIVE_MEDIA_CHECK = 0x11;
    private final static int OP_REPLACE = 0x80; /* bit 7 */
    private final static int OP_ABORT = 0x81; /* 0x81 = OP_REPLACE | 0x01 */
    private final static int OP_ABORT_DRIVE_MEDIA_CHECKING = 0x91;

    // the index of this disk in the Device.RspDisk[] .
    int index;
    /**
     * Stays 0 (TYPE_SCSI) when the three-argument constructor is used.
     */
    int type;
    Channel channel;
    Device device;

    /**
     * Looks the record up on every call instead of caching it, so a refresh() of this index is
     * seen by all the getters.
     */
    private rspDisk getRspDisk() {
        return device.getRspDisk(index);
    }

    /**
     * Source disk of the last successful cloneFrom; null when no clone was started through this
     * object, in which case replaceTheCloned finds the source by the cloned address stored in the
     * record.
     */
    Disk cloned = null;

    /** Constructs a Disk object.
    */
    public Disk(int index, Channel ch, Device d) {
        this.index = index;
        channel = ch;
        device = d;
    }

    /**
     * Same as the three-argument constructor, but also records the disk type returned by
     * getType().
     */
    public Disk(int index, Channel ch, Device d, int disk_type) {
        type = disk_type;
        this.index = index;
        channel = ch;
        device = d;
    }

    public int getClonedLogicalChannelId(){
        return getRspDisk().getClonedLogicalChannelId();
    }

    public int getClonedScsiId(){
        return getRspDisk().getClonedScsiId();
    }

    public int getClonedScsiLun(){
        return getRspDisk().getClonedScsiLun();
    }

    /** get the slot of this disk. */
    public int getSlot() {
        return getRspDisk().getSlotNo();
    }

    /** get the parent scsi channel of this disk. */
    public Channel getChannel() {
        return channel;
    }

    /** get the scsi id of this disk. */
    public int getScsiId() {
        return getRspDisk().getScsiId();
    }

    /** get the scsi lun of this disk. */
    public int getScsiLun() {
        return getRspDisk().getScsiLun();
    }

    /** get the capacity in byte of this disk. */
    public long getSize(){
        return  getRspDisk().getCapacity();
    }

    /** get the transfer speed of this disk. */
    public int getSpeed(){
        return getRspDisk().getSpeed();
    }

    /** get the data width of this disk.
    * (0==8bits, 1==16bits, 2==32bits)
    */
    public int getDataWidth(){
        return getRspDisk().getDataWidth();
    }

    /**
     * Comes from the parent channel's type, not from the type field, so getDiskType and getType
     * can differ.
     */
    public int getDiskType() {
        return getChannel().getChannelType();
    }

    /** get the transfer speed in string format of this disk. */
    public String getXferRateString() {
        // Turns the speed code into a period string for this channel type; the rate is then worked
        // out from its leading number.
        int ch_type = getDiskType();
        String ret = Channel.convertValue2Period(ch_type, getSpeed());

        // The text before the first space is read as a number, scaled by the bus width, and
        // followed by the first character after the space plus "B"; for example "20 Mx" with data
        // width 1 gives 20.0 × 2 = "40.0" + "M" + "B" = "40.0MB".
        int i = ret.indexOf(' ');
        float f = 0;
        String temp = null;

        // A string with no space yields "ASYNC" only when it reads as async in any case; any other
        // result, or a number that fails to parse, yields an empty string.
        try {
            if (i != -1) {
                f = Float.parseFloat(ret.substring(0, i));
                temp = Float.toString(f * (1 << getDataWidth())).concat(ret.substring(i + 1, i + 2)) + "B";
            } else if (ret.toUpperCase().equals("ASYNC"))
                temp = "ASYNC";
            else
                temp = "";
        } catch(NumberFormatException exc) {
            temp = "";
        }

        return temp;
    }

    /** get the id of the parent LogicalDrive of this disk. */
    public int getLogicalDriveId(){
        return getRspDisk().getLogicalDriveId();
    }

    /** get the parent LogicalDrive of this disk.
    * @return a LogicalDrive object, or null if none is found.
    */
    public LogicalDrive getMyLogicalDrive() {
        PartitionContainer pt;

        LogicalDrive ld = null;
        // The container is found through the logical drive id held in this disk's record.
        pt = device.getPartitionContainer(this.getLogicalDriveId());
        // Returns null when the Device has no container for that id; any container found is cast
        // to LogicalDrive.
        if (pt != null)
            ld = (LogicalDrive) pt;
        return ld;
    }

    /** get the physical channel witch the disk connects to. */
    public int getPhysicalChannelId(){
        return getRspDisk().getPhysicalChannelId();
    }

    /** get the status of the disk.*/
    public int getStatus(){
        return getRspDisk().getStatus();
    }

    public int getState(){
        return getRspDisk().getState();
    }

    /** return the vendor string of the disk. */
    public String getVendorString(){
        return getRspDisk().getVendorString();
    }

    /** return the vendor model of the disk. */
    public String getModelString() {
        return getRspDisk().getModelString();
    }

    /** return the disk type of the disk. */
    public int getType() {
        return type;
    }

    /** return the firmware version string of the disk. */
    public String getFwString(){
        return getRspDisk().getFwString();
    }

    /** return the drive reserved space of the disk. */
    public int getDrvResvSpace(){
        return getRspDisk().getDrvResvSpace();
    }

    /** return the serial number string of the disk. */
    public String getSerialNumString(){
        return getRspDisk().getSerialNumString();
    }

    public String toString() {
        // Gives the same fixed label for every disk and includes no address.
        return "HDD ";
    }

    /** return the member string(channel,scsi id, scsi lun, 0)
    of the disk.
    */
    public byte[] toByteArray() throws IOException{
        // Builds a four-byte member address: the low 8 bits of the logical channel id, scsi id and
        // lun, followed by a zero byte.
        ByteArrayOutputStream bar = new ByteArrayOutputStream();
        OutputCdataStream out = new OutputCdataStream(bar);
        out.writeCChar((byte)(channel.getLogicalChannelId()&0x000000FF));
        out.writeCChar((byte)(getScsiId()&0x000000FF));
        out.writeCChar((byte)(getScsiLun()&0x000000FF));
        out.writeCChar(0);
        return bar.toByteArray();
    }

    int getCfgIndex() {
        return index;
    }

    /** This method is used to add this disk to the array as a spare. <br><br>
    * The disk will be added as a local hot spare if drive is not null.<br><br>
    */
    public int addSpareDiskTo(LogicalDrive drive) {
        int logicalId, ldIndex;
        Channel ch = getChannel();

        // A null drive sends -1 for both the logical id and the config index; a non-null drive
        // sends its own ids.
        if (drive == null) {
            logicalId = -1;
            ldIndex = -1;
        } else {
            logicalId = drive.getLogicalId();
            ldIndex = drive.getCfgIndex();
        }
        return device.addSpareDiskTo(ch.getLogicalChannelId(), getScsiId(),
                                     getScsiLun(), logicalId, index, ldIndex);
    }

    /** This method is used to add this disk to the array as a global spare. */
    public int addSpareDiskTo() {
        // The global-spare form sends logical id 0 with config index -1, unlike
        // addSpareDiskTo(null), which sends -1 for both.
        int logicalId = 0, ldIndex = -1;
        Channel ch = getChannel();

        return device.addSpareDiskTo(ch.getLogicalChannelId(), getScsiId(),
                                     getScsiLun(), logicalId, index, ldIndex);
    }

    /** start checking the current disk. */
    public int drvMediaCheck(int addOption, int action) {
        // Media checking is only started on an online disk; any other status returns 4 without
        // calling the Device.
        int status = this.getStatus();
        if (status != STS_ONLINE)
            return 4;
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();

        return device.drvMediaCheckOperation(OP_DRIVE_MEDIA_CHECK + addOption,
                                             targetAddr, action);
    }

    /** starting to copy data from source disk and replace to this disk. */
    public int copyAndReplaceFrom(Disk source) {
        int status = this.getStatus();
        // Copy-and-replace needs a target that is a new or used drive, not already in use as a
        // spare or member.
        if ((status != STS_NEWDRIVE) && (status != STS_USEDDRIVE)) {
            return 4;
        }

        // The source must exist, be online and belong to a logical drive (id not 0); otherwise the
        // request is refused with 5.
        if (source == null ||
            source.getStatus() != STS_ONLINE ||
            source.getLogicalDriveId() == 0) {
            return 5;
        }

        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        sourceAddr[0] = source.index;
        sourceAddr[1] = source.channel.getLogicalChannelId();
        sourceAddr[2] = source.getScsiId();
        sourceAddr[3] = source.getScsiLun();

        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();
        // Unlike cloneFrom, this does not record the source in cloned.
        return device.cloneOperation(OP_COPYANDREPLACE, sourceAddr, targetAddr);
    }

    /**
     * Same checks and addresses as copyAndReplaceFrom(Disk), with the action value passed on to
     * cloneOperation.
     */
    public int copyAndReplaceFrom(Disk source, int action) {
        int status = this.getStatus();
        if ((status != STS_NEWDRIVE) && (status != STS_USEDDRIVE)) {
            return 4;
        }

        if (source == null ||
            source.getStatus() != STS_ONLINE ||
            source.getLogicalDriveId() == 0) {
            return 5;
        }

        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        sourceAddr[0] = source.index;
        sourceAddr[1] = source.channel.getLogicalChannelId();
        sourceAddr[2] = source.getScsiId();
        sourceAddr[3] = source.getScsiLun();

        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();
        return device.cloneOperation(OP_COPYANDREPLACE, sourceAddr, targetAddr,
                                     action);
    }

    /**
     * Clone-and-replace takes its target from the spares: the disk must be a local or global
     * spare, else 4 is returned.
     */
    public int cloneAndReplaceFrom(Disk source){
        int status = this.getStatus();
        if ((status != STS_SPAREDRIVE) && (status != STS_GLOBALSPARE)) {
            return 4;
        }

        if (source == null ||
            source.getStatus() != STS_ONLINE ||
            source.getLogicalDriveId() == 0) {
            return 5;
        }

        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        sourceAddr[0] = source.index;
        sourceAddr[1] = source.channel.getLogicalChannelId();
        sourceAddr[2] = source.getScsiId();
        sourceAddr[3] = source.getScsiLun();

        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();
        return device.cloneOperation(OP_CLONEANDREPLACE, sourceAddr, targetAddr);
    }

    /**
     * Same checks and addresses as cloneAndReplaceFrom(Disk), with the action value also passed to
     * cloneOperation.
     */
    public int cloneAndReplaceFrom(Disk source, int action){
        int status = this.getStatus();
        if ((status != STS_SPAREDRIVE) && (status != STS_GLOBALSPARE)) {
            return 4;
        }

        if (source == null ||
            source.getStatus() != STS_ONLINE ||
            source.getLogicalDriveId() == 0) {
            return 5;
        }

        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        sourceAddr[0] = source.index;
        sourceAddr[1] = source.channel.getLogicalChannelId();
        sourceAddr[2] = source.getScsiId();
        sourceAddr[3] = source.getScsiLun();

        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();
        return device.cloneOperation(OP_CLONEANDREPLACE, sourceAddr, targetAddr,
                                     action);
    }

    /**
    * add the disk to the target LogicalDrive as a cloning disk.
    * @return
    * 0 = successfully.
    * 4 = invalid request.
    * 5 = invalid source disk.
    *
    */
    public int cloneFrom(Disk source){
        int status = this.getStatus();
        if ((status != STS_SPAREDRIVE) && (status != STS_GLOBALSPARE)) {
            return 4;
        }

        if (source == null ||
            source.getStatus() != STS_ONLINE ||
            source.getLogicalDriveId() == 0) {
            return 5;
        }

        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        sourceAddr[0] = source.index;
        sourceAddr[1] = source.channel.getLogicalChannelId();
        sourceAddr[2] = source.getScsiId();
        sourceAddr[3] = source.getScsiLun();

        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();
        int ret = device.cloneOperation(OP_CLONEONLY, sourceAddr, targetAddr);
        // Recording the source is what lets replaceTheCloned later name it without an address
        // lookup.
        if(ret == 0)
            cloned = source;
        return ret;
    }
    /**
    * add the disk to the target LogicalDrive as a cloning disk.
    * @param action the action passed to the clone operation.
    * @return
    * 0 = successfully.
    * 4 = invalid request.
    * 5 = invalid source disk.
    *
    */
    public int cloneFrom(Disk source, int action){
        // Same checks as cloneFrom(Disk); action is passed on to cloneOperation, and the source is
        // recorded only on a 0 result.
        int status = this.getStatus();
        if ((status != STS_SPAREDRIVE) && (status != STS_GLOBALSPARE)) {
            return 4;
        }

        if (source == null ||
            source.getStatus() != STS_ONLINE ||
            source.getLogicalDriveId() == 0) {
            return 5;
        }

        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        sourceAddr[0] = source.index;
        sourceAddr[1] = source.channel.getLogicalChannelId();
        sourceAddr[2] = source.getScsiId();
        sourceAddr[3] = source.getScsiLun();

        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();
        int ret = device.cloneOperation(OP_CLONEONLY, sourceAddr, targetAddr, action);
        if(ret == 0)
            cloned = source;
        return ret;
    }

    public int replaceTheCloned(){
        // A replace is accepted only while this disk's status is STS_CLONING.
        if(this.getStatus() != STS_CLONING)
            return 4;  // invalid


        int[] sourceAddr = {
                               0, 0, 0, 0
                           };
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        int sourceIndex;

        // Without a recorded source (for example, when the clone was not started through this
        // object), its index is looked up from the cloned channel, id and lun in this disk's
        // record; a lookup result of -1 gives 4.
        if(cloned == null)
            sourceIndex = device.getRspDiskIndexByAddress(getClonedLogicalChannelId(), getClonedScsiId(), getClonedScsiLun());
        else
            sourceIndex = cloned.index;

        if(sourceIndex == -1)
            return 0x04;
        // Only the index slot of the source address is filled; its channel, id and lun stay 0.
        sourceAddr[0] = sourceIndex;
        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();

        int ret = device.cloneOperation(OP_REPLACE, sourceAddr, targetAddr);
        // Clearing cloned on success keeps a later replace from reusing a source that has already
        // been replaced.
        if(ret == 0)
            cloned = null;
        return ret;

    }

    public int abortCloning() {
        int status = this.getStatus();
        // Aborting applies to a disk that is cloning, on cloning or on copying; other statuses
        // return 4.
        if ((status!= STS_CLONING)&&(status!=STS_ONCLONING)&&(status!=STS_ONCOPYING))
            return 4;

        // The abort request names only the target, so a null source address is sent.
        int[] sourceAddr = null;
        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();

        int ret = device.cloneOperation(OP_ABORT, sourceAddr, targetAddr);
        if(ret == 0)
            cloned = null;
        return ret;
    }

    public int abortDrvMediaChecking() {
        int status = this.getStatus();
        int state = this.getState();
        // Bit 0 of the state must be set as well as the status being online; for example, state
        // 0x0003 passes and 0x0002 returns 4.
        if ((status != STS_ONLINE)||((state & 0x0001)!=1))
            return 4;

        int[] targetAddr = {
                               0, 0, 0, 0
                           };
        targetAddr[0] = index;
        targetAddr[1] = channel.getLogicalChannelId();
        targetAddr[2] = getScsiId();
        targetAddr[3] = getScsiLun();

        // Action is fixed at 0 for the abort request.
        return device.drvMediaCheckOperation(OP_ABORT_DRIVE_MEDIA_CHECKING, targetAddr, 0x00);

    }


    /** get the completed status of cloned */
    public int getCompletedStatusForCloneOrCopy(rspCompletedStatus compstat) {
        int status = this.getStatus();

        // This address uses bytes and has no index slot: [channel, scsi id, lun, 0], each cast to
        // its low 8 bits.
        byte[] targetAddr = {
                                0, 0, 0, 0
                            };

        targetAddr[0] = (byte) channel.getLogicalChannelId();
        targetAddr[1] = (byte) getScsiId();
        targetAddr[2] = (byte) getScsiLun();

        // The first argument is 0 here, while LogicalDrive.getCompletedStatus sends its logical id
        // and a null address; the result is written into compstat.
        return device.getCompletedStatus(0x00, targetAddr, compstat);
    }

    public int refresh(){
        // Reloads this disk's record in the Device so later getters return current values.
        return device.refreshRspDisk(index);
    }
}
