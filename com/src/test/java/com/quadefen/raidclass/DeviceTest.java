/*
 * Exercises the RAID class library end to end. Each test starts a ControllerAgent from a text
 * description and connects a Device to the port the agent reports. It then calls Channel, Disk,
 * LogicalDrive and ReadWriteStatistic methods and checks the results against that description. The
 * calls that change state are expected to return 0 on success, and 4 or 5 where the tests make
 * them refuse. Because connect runs before every test, changes made through the library or by
 * editing agent.disks last only for that test.
 */
package com.quadefen.raidclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import agent.ControllerAgent;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The library against the controller agent stand-in on a free loopback port. */
public class DeviceTest {
    /**
     * Replaced in idsWhoseTopBitIsSet by an agent reading an edited description; close then shuts
     * the replacement.
     */
    ControllerAgent agent;
    Device device;
    Channel ch0, ch1, fibre;
    LogicalDrive ld0, ld1;

    @Before
    public void connect() throws Exception {
        // Port 0 lets the agent pick the port, and getPort below gives the port it actually bound.
        agent = new ControllerAgent("../stubs/controller.txt", 0);
        agent.start();
        device = new Device("localhost", agent.getPort());
        Vector channels = device.getScsiChannelList();
        // Every test indexes channels by position, so the description must list exactly three,
        // with the one used as fibre last.
        assertEquals(3, channels.size());
        ch0 = (Channel) channels.elementAt(0);
        ch1 = (Channel) channels.elementAt(1);
        fibre = (Channel) channels.elementAt(2);
        ld0 = (LogicalDrive) device.getLogicalDriveList().elementAt(0);
        ld1 = (LogicalDrive) device.getLogicalDriveList().elementAt(1);
    }

    @After
    public void close() throws Exception {
        agent.close();
    }

    /**
     * Disks are found by their position in the channel's list, not by SCSI ID: disk(ch0, 0)
     * reports slot 1.
     */
    Disk disk(Channel ch, int i) {
        return (Disk) ch.getScsiDiskList().elementAt(i);
    }

    @Test
    public void channels() {
        // The SCSI channel reports its ID as "ID 7" and the fibre one as "AUTO". Clock strings
        // come back spelled "Mhz".
        assertEquals(Arrays.asList("ID 7"), ch0.getAllIdString(false));
        assertEquals("40 Mhz", ch0.getClockString(Channel.DEFAULT));
        assertTrue(ch0.getTerminator());
        assertTrue(ch0.getParity());
        assertEquals(Channel.WIDTH_WIDE, ch0.getWide(Channel.DEFAULT));
        assertEquals(15, ch0.getMaxId());
        assertEquals(7, ch0.getMaxLun());
        assertEquals(1, ch1.getChannelSettings().getPhysicalChannelId());
        assertEquals(Arrays.asList("AUTO"), fibre.getAllIdString(false));
        assertEquals("Auto", fibre.getClockString(Channel.DEFAULT));
        assertEquals(Channel.TYPE_FIBER, fibre.getChannelType());
        // These counts are static calls that take no device: four channels in total and one host
        // channel, against the three in the device's list.
        assertEquals(4, Channel.getTotalChannelCount());
        assertEquals(1, Channel.getHostChannelCount());
        assertEquals(3, Channel.convertLogical2PhysicalChannelId(device, 2));
        assertEquals(-1, Channel.convertLogical2PhysicalChannelId(device, 3));
    }

    @Test
    public void periodConversions() {
        // Speed texts map to stored values: "40 MHz" gives 0x0a and "10 MHz" gives 25 on SCSI, "2
        // GHz" gives 0x10 on fibre, and unparsable text gives -1.
        assertEquals(0x0a, Channel.convertPeriod2Value(Channel.TYPE_SCSI, "40 MHz"));
        assertEquals(25, Channel.convertPeriod2Value(Channel.TYPE_SCSI, "10 MHz"));
        assertEquals(0x10, Channel.convertPeriod2Value(Channel.TYPE_FIBER, "2 GHz"));
        assertEquals(-1, Channel.convertPeriod2Value(Channel.TYPE_SCSI, "fast"));
        // The reverse turns 25 into "10.0 Mhz", so a round trip does not reproduce the input text.
        // A value of 0 reads as "Async".
        assertEquals("10.0 Mhz", Channel.convertValue2Period(Channel.TYPE_SCSI, 25));
        assertEquals("Async", Channel.convertValue2Period(Channel.TYPE_SCSI, 0));
        assertEquals(12, Channel.convertId2Value("id 12"));
        assertEquals(-1, Channel.convertId2Value("AUTO"));
    }

    @Test
    public void updateAndScanChannels() {
        // -1 in a mode field leaves that setting unchanged. The later 0 in the second field turns
        // parity off while the terminator stays on.
        ChannelMode leave = new ChannelMode(-1, -1, -1);
        assertEquals(0, ch0.updateChannel(leave, new String[][] {{"ID 8", "ID 9"}, null}, "20 MHz", -1));
        assertEquals(Arrays.asList("ID 8", "ID 9"), ch0.getAllIdString(false));
        assertEquals("20 Mhz", ch0.getClockString(Channel.DEFAULT));
        assertEquals(0, ch0.updateChannel(new ChannelMode(-1, 0, -1), new String[][] {{"ID 8"}, null}, null, -1));
        assertFalse(ch0.getParity());
        assertTrue(ch0.getTerminator());
        assertEquals(0, fibre.updateChannel(leave, new String[][] {{"ID 3"}, null}, "2 GHz", -1));
        assertEquals(Arrays.asList("ID 3"), fibre.getAllIdString(false));
        assertEquals(0, fibre.updateChannel(leave, new String[][] {{"AUTO"}, null}, "1 GHz", -1));
        assertEquals(Arrays.asList("AUTO"), fibre.getAllIdString(false));
        assertEquals("1 Ghz", fibre.getClockString(Channel.DEFAULT));

        // Refused with 5: AUTO or an unparsable ID on SCSI, an unparsable clock, 2 in the mode's
        // first field, and a parity setting on fibre.
        assertEquals(5, ch0.updateChannel(leave, new String[][] {{"AUTO"}, null}, null, -1));
        assertEquals(5, ch0.updateChannel(leave, new String[][] {{"ID x"}, null}, null, -1));
        assertEquals(5, ch0.updateChannel(leave, new String[][] {{"ID 8"}, null}, "fast", -1));
        assertEquals(5, ch0.updateChannel(new ChannelMode(2, -1, -1), new String[][] {{"ID 8"}, null}, null, -1));
        assertEquals(5, fibre.updateChannel(new ChannelMode(-1, 1, -1), new String[][] {{"ID 3"}, null}, null, -1));
        // The refused AUTO and "ID x" updates left the IDs as the last accepted update set them.
        assertEquals(Arrays.asList("ID 8"), ch0.getAllIdString(false));

        assertEquals(0, ch0.scanDisk(0));
        // A Channel built directly for logical id 2 refuses the scan with 4, while listed channel
        // 0 scans.
        assertEquals(4, new Channel(2, device).scanDisk(0));
    }

    @Test
    public void disks() throws Exception {
        Disk d = disk(ch0, 0);
        assertEquals(1, d.getSlot());
        assertEquals(36703918080L, d.getSize());
        assertEquals("80.0MB", d.getXferRateString());
        assertEquals("2.0GB", disk(fibre, 0).getXferRateString());
        assertEquals("SEAGATE", d.getVendorString());
        assertEquals("ST336753LW", d.getModelString());
        assertEquals("0006", d.getFwString());
        assertEquals("3HX0A1B2", d.getSerialNumString());
        // Membership is counted per channel: ld0 has three members on channel 0 and none on
        // channel 1, where ld1 has two of the four disks.
        assertEquals(ld0, d.getMyLogicalDrive());
        assertEquals(4, ch1.getScsiDiskList().size());
        assertEquals(3, ch0.getMemberDisksOf(ld0).size());
        assertEquals(2, ch1.getMemberDisksOf(ld1).size());
        assertEquals(0, ch1.getMemberDisksOf(ld0).size());
        assertArrayEquals(new byte[] {1, 2, 0, 0}, disk(ch1, 2).toByteArray());

        // Field 8 of the agent's first disk row holds d's status. The Disk keeps its old status
        // until refresh() reads the row again.
        agent.disks.get(0)[8] = "" + Disk.STS_USEDDRIVE;
        assertEquals(Disk.STS_ONLINE, d.getStatus());
        assertEquals(0, d.refresh());
        assertEquals(Disk.STS_USEDDRIVE, d.getStatus());
    }

    @Test
    public void spares() {
        Disk fresh = disk(ch1, 2), used = disk(ch1, 3);
        // Given a logical drive, the disk becomes that drive's spare and takes its id. With no
        // argument it becomes a global spare, and an online member is refused with 4.
        assertEquals(0, fresh.addSpareDiskTo(ld0));
        assertEquals(Disk.STS_SPAREDRIVE, fresh.getStatus());
        assertEquals(ld0.getLogicalId(), fresh.getLogicalDriveId());
        assertEquals(1, ld0.getSpareCount());
        assertEquals(0, used.addSpareDiskTo());
        assertEquals(Disk.STS_GLOBALSPARE, used.getStatus());
        assertEquals(4, disk(ch0, 0).addSpareDiskTo());
    }

    @Test
    public void cloneReplaceAndAbort() {
        // The fibre disk starts as a global spare, since aborting its clone below returns it to
        // that status.
        Disk source = disk(ch0, 0), spare = disk(fibre, 0), fresh = disk(ch1, 2), used = disk(ch1, 3);
        // Refused before any clone runs: cloning onto fresh, cloning from used, and replace or
        // abort with nothing cloning.
        assertEquals(4, fresh.cloneFrom(source));
        assertEquals(5, spare.cloneFrom(used));
        assertEquals(4, spare.replaceTheCloned());
        assertEquals(4, spare.abortCloning());

        // A clone records the source's channel and SCSI id (0 and 0) on the spare, and the agent
        // reports it 100% done at once.
        assertEquals(0, spare.cloneFrom(source));
        assertEquals(Disk.STS_CLONING, spare.getStatus());
        assertEquals(0, spare.getClonedLogicalChannelId());
        assertEquals(0, spare.getClonedScsiId());
        rspCompletedStatus status = new rspCompletedStatus();
        assertEquals(0, spare.getCompletedStatusForCloneOrCopy(status));
        assertEquals(100, status.getPercentage());
        assertEquals(0, spare.abortCloning());
        assertEquals(Disk.STS_GLOBALSPARE, spare.getStatus());

        assertEquals(0, spare.cloneFrom(source));
        // Field 18 of the agent's row 7 gates the replacement: at 14 it is refused with 4, at 0 it
        // succeeds, with refresh() run after each change.
        agent.disks.get(7)[18] = "14";
        spare.refresh();
        assertEquals(4, disk(fibre, 0).replaceTheCloned());
        agent.disks.get(7)[18] = "0";
        spare.refresh();
        // This Disk is fetched again from the channel list, and the checks after it read spare and
        // find the replacement's results there.
        Disk sameSpare = disk(fibre, 0);
        assertEquals(0, sameSpare.replaceTheCloned());
        // Replacing makes the spare an online member of the source's drive and leaves the source a
        // used drive.
        assertEquals(Disk.STS_ONLINE, spare.getStatus());
        assertEquals(ld0.getLogicalId(), spare.getLogicalDriveId());
        assertEquals(Disk.STS_USEDDRIVE, source.getStatus());

        // copyAndReplaceFrom works on a disk that is not a spare, and fresh joins ld0.
        // cloneAndReplaceFrom is tried on a disk first made ld1's spare.
        assertEquals(0, fresh.copyAndReplaceFrom(disk(ch0, 1)));
        assertEquals(ld0.getLogicalId(), fresh.getLogicalDriveId());
        assertEquals(0, used.addSpareDiskTo(ld1));
        assertEquals(0, used.cloneAndReplaceFrom(disk(ch1, 0)));
        assertEquals(Disk.STS_ONLINE, used.getStatus());
        assertEquals(Disk.STS_USEDDRIVE, disk(ch1, 0).getStatus());
        // used is now an online member, and copying from it onto another channel 1 disk is refused
        // with 4.
        assertEquals(4, disk(ch1, 1).copyAndReplaceFrom(disk(ch1, 3)));
    }

    @Test
    public void mediaCheck() {
        Disk d = disk(ch0, 0);
        // Bit 0 of getState() is set while a media check runs. Abort clears it and is refused with
        // 4 when no check runs; disk 2 of channel 1 cannot be checked at all.
        assertEquals(4, d.abortDrvMediaChecking());
        assertEquals(0, d.drvMediaCheck(0, 0));
        assertEquals(1, d.getState() & 1);
        assertEquals(0, d.abortDrvMediaChecking());
        assertEquals(0, d.getState() & 1);
        assertEquals(4, disk(ch1, 2).drvMediaCheck(0, 0));
    }

    @Test
    public void logicalDrives() {
        assertEquals(70007, ld0.getCapacity());
        assertEquals(5, ld0.getRaidLevel());
        assertEquals(0x20, ld0.getWritePolicy());
        assertEquals(LogicalDrive.TO_PRIMARY, ld0.getAssignment());
        assertEquals(3, ld0.getDriveCount());
        assertEquals(3, ld0.getOnlinDriveCount());
        assertEquals(0, ld0.getFailedDriveCount());

        assertEquals(0, ld0.setAssignment(LogicalDrive.TO_SECONDARY));
        assertEquals(LogicalDrive.TO_SECONDARY, ld0.getAssignment());
        // An assignment other than the two constants is refused with 5. A LogicalDrive built with
        // the same id but 0 as its second argument is refused with 4.
        assertEquals(5, ld0.setAssignment(2));
        assertEquals(4, new LogicalDrive(ld0.getLogicalId(), 0, device).setAssignment(0));

        assertEquals(1, ld0.getPartition(true).length);
        // Expanding to 80000 raises the capacity and adds a partition, while a target below the
        // capacity is refused with 5.
        assertEquals(0, ld0.expand(80000));
        assertEquals(80000, ld0.getCapacity());
        assertEquals(2, ld0.getPartition(true).length);
        assertEquals(5, ld0.expand(1000));

        assertEquals(1, ld0.getScsiChannelList().size());
        // Adding a channel 1 disk spreads ld0 over a second channel, while disk 0 of channel 1 is
        // refused.
        assertEquals(0, ld0.addScsiDrives(new Disk[] {disk(ch1, 2)}));
        assertEquals(4, ld0.getDriveCount());
        assertEquals(2, ld0.getScsiChannelList().size());
        assertEquals(4, ld0.addScsiDrives(new Disk[] {disk(ch1, 0)}));

        // Both logical drives sit in one logical volume, and partition container 0 is absent.
        LogicalVolume lv = ld0.getMyLogicalVolume();
        assertNotNull(lv);
        assertEquals(0x2c3d4e01, lv.getLogicalId());
        assertEquals(lv, ld1.getMyLogicalVolume());
        assertNull(device.getPartitionContainer(0));
        rspCompletedStatus status = new rspCompletedStatus();
        assertEquals(0, ld1.getCompletedStatus(status));
        assertEquals(100, status.getPercentage());
    }

    @Test(timeout = 10000)
    public void idsWhoseTopBitIsSet() throws Exception {
        // The agent from connect is swapped for one reading an edited copy of the description. One
        // logical drive id gets its top bit set, which makes it negative as a Java int, and one
        // more line is rewritten.
        agent.close();
        Path other = Files.createTempFile("controller", ".txt");
        Files.write(other, new String(Files.readAllBytes(Paths.get("../stubs/controller.txt")))
                    .replace("0x1a2b3c02", "0x9a2b3c03").replace("2 0x01 0x01 0x01", "2 0x01 0x80000000 0")
                    .getBytes());
        agent = new ControllerAgent(other.toString(), 0);
        agent.start();
        device = new Device("localhost", agent.getPort());
        LogicalDrive ld = (LogicalDrive) device.getLogicalDriveList().elementAt(1);
        ch1 = (Channel) device.getScsiChannelList().elementAt(1);
        assertEquals(Arrays.asList("ID 31"), new Channel(2, device).getAllIdString(false));
        // The id, status, assignment, expansion, drive and spare steps must all still work with
        // the negative id.
        assertEquals(0x9a2b3c03, ld.getLogicalId());
        assertEquals(0, ld.getCompletedStatus(new rspCompletedStatus()));
        assertEquals(0, ld.setAssignment(LogicalDrive.TO_SECONDARY));
        assertEquals(LogicalDrive.TO_SECONDARY, ld.getAssignment());
        assertEquals(0, ld.expand(80000));
        assertEquals(80000, ld.getCapacity());
        assertEquals(0, ld.addScsiDrives(new Disk[] {disk(ch1, 2)}));
        assertEquals(3, ld.getDriveCount());
        assertEquals(0, disk(ch1, 3).addSpareDiskTo(ld));
        assertEquals(Disk.STS_SPAREDRIVE, disk(ch1, 3).getStatus());
        assertEquals(1, ld.getSpareCount());
        Files.delete(other);
    }

    @Test
    public void readWriteStatistics() throws Exception {
        // The two snapshots are at least a second apart. The counters grow in fixed ratios: for a
        // read difference of 8192, writes differ by 4096, read requests by 32 and write requests
        // by 16.
        ReadWriteStatistic first = device.getReadWriteStatistic();
        Thread.sleep(1100);
        ReadWriteStatistic second = device.getReadWriteStatistic();
        assertTrue(second.diffTime(first) >= 1000);
        assertEquals(0, second.diffTotalReadNumbers(first) % 4096);
        assertTrue(second.diffTotalReadNumbers(first) > 0);
        assertEquals(second.diffTotalReadNumbers(first) / 2, second.diffTotalWriteNumbers(first));
        assertEquals(second.diffTotalReadNumbers(first) / 256, second.diffTotalReadNumbersOfRequests(first));
        assertEquals(second.diffTotalReadNumbers(first) / 512, second.diffTotalWriteNumbersOfRequests(first));
        ReadWriteStatistic wrapped = new ReadWriteStatistic();
        // The second value is treated as an unsigned 32-bit count, so -1 reads back as 4294967295,
        // which is 2^32 - 1.
        wrapped.setAll(0, -1, 0, 0, 0);
        assertEquals(4294967295L, wrapped.getTotalReadNumbers());
    }

    @Test
    public void libraryVersion() {
        assertEquals("Raidclass Version 1.21J", LibInfo.getVersion());
        // main prints only the version number, so System.out is captured here and restored in
        // finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            LibInfo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("1.21J", printed.toString().trim());
    }
}
