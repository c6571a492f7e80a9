/*
 * Keeps one TCP connection to a controller's agent and a copy of the agent's tables in memory.
 * Every exchange writes one line and reads its answer while holding the Device's lock, so the
 * event poller and the window can share one instance: request and readTables read lines up to
 * "end", while operation and getCompletedStatus read a single line. operation calls readTables
 * after each change, so the getters see the tables as they stood after the last operation. Logical
 * drives are built once in the constructor; logical volumes are built again on each
 * getLogicalVolumeList call.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.extSpec.rspDisk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

/**
 * The link to one RAID controller, through the controller's agent over TCP. Connecting reads the
 * controller's tables; each operation is sent to the agent, which answers a code (0 done, 4
 * invalid request, 5 invalid argument), and the tables are read again.
 */
public class Device {
    public static final int DEFAULT_PORT = 58698;

    Socket socket;
    BufferedReader in;
    /**
     * Auto-flush is on, so each println leaves at once; without it the readLine that follows would
     * wait for an answer to a request the agent never got.
     */
    PrintWriter out;
    int hardwareId;
    /**
     * channels and disks hold parsed cfgChannel and rspDisk records, while the other three hold
     * the agent's lines as split fields; readTables replaces all five.
     */
    Vector channels, disks, logicalDriveRecords, volumeLines, partitionLines;
    /**
     * Only the constructor fills this, and readTables leaves it alone, so its LogicalDrive objects
     * stay the same across operations.
     */
    Vector logicalDrives = new Vector();
    /**
     * Null until getLogicalVolumeList runs; isCallGetLogicalVolumeList reports exactly this, and
     * getPartitionContainer skips a null list.
     */
    Vector logicalVolumes = null;
    /**
     * Sent with each EVENTS request and raised by the number of events each answer brings.
     */
    int eventCount = 0;

    public Device(String host, int port) throws IOException {
        socket = new Socket(host, port);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        out = new PrintWriter(socket.getOutputStream(), true);
        // Must run before the loop, since logicalDriveRecords is null until readTables assigns it.
        readTables();
        // Each LogicalDrive takes field 1 as its id and its table position as its index; the id
        // goes through Long and a cast, so "4294967295" becomes -1 instead of throwing.
        for (int i = 0; i < logicalDriveRecords.size(); i++)
            logicalDrives.addElement(new LogicalDrive(true,
                (int) Long.parseLong(((String[]) logicalDriveRecords.elementAt(i))[1]), i, this));
    }

    /** Sends a request and gives the lines of its answer, up to "end". */
    synchronized Vector request(String line) throws IOException {
        // Each answer line is split on single spaces, so "disk 0 1 0" becomes
        // {"disk","0","1","0"}; the closing "end" is not kept, and an answer of only "end" gives
        // an empty Vector.
        out.println(line);
        Vector lines = new Vector();
        String answer;
        while ((answer = in.readLine()) != null && !answer.equals("end"))
            lines.addElement(answer.split(" "));
        // A null line means the stream ended before "end"; throwing keeps a cut-off answer from
        // passing as a complete one.
        if (answer == null)
            throw new IOException("the agent closed the connection");
        return lines;
    }

    synchronized void readTables() throws IOException {
        Vector lines = request("TABLES");
        Vector ch = new Vector(), dk = new Vector();
        // These three are replaced before parsing, while channels and disks are swapped in only
        // after the loop, so when a line fails to parse, channels and disks keep their earlier
        // records and these three hold only the lines read so far.
        logicalDriveRecords = new Vector();
        volumeLines = new Vector();
        partitionLines = new Vector();
        int hostChannels = 0;
        for (int i = 0; i < lines.size(); i++) {
            String[] f = (String[]) lines.elementAt(i);
            if (f[0].equals("hwid"))
                hardwareId = Integer.parseInt(f[1]);
            else if (f[0].equals("channel")) {
                cfgChannel c = new cfgChannel(f);
                ch.addElement(c);
                // A channel counts as a host channel when its mode has the MODE_HOST bit set, and
                // the rest count as drive channels; 4 channels with 1 host channel give
                // setCount(4, 1, 3).
                if ((c.getMode() & Channel.MODE_HOST) != 0)
                    hostChannels++;
            } else if (f[0].equals("disk"))
                dk.addElement(new rspDisk(f));
            else if (f[0].equals("ld"))
                logicalDriveRecords.addElement(f);
            else if (f[0].equals("lv"))
                volumeLines.addElement(f);
            else if (f[0].equals("part"))
                partitionLines.addElement(f);
        }
        channels = ch;
        disks = dk;
        Channel.setCount(ch.size(), hostChannels, ch.size() - hostChannels);
    }

    /** Sends an operation, reads the tables it changed and gives the agent's code. */
    synchronized int operation(String line) {
        // The answer to OP is one line holding the code, with no "end"; the tables are read again
        // before the code is returned.
        try {
            out.println("OP " + line);
            int code = Integer.parseInt(in.readLine());
            readTables();
            return code;
        } catch (Exception e) {
            // Any failure gives 3, including a closed stream (parseInt of null) or a readTables
            // that fails after the agent answered, so 3 doesn't tell whether the operation took
            // effect.
            return 3;
        }
    }

    public int getHardwareId() {
        return hardwareId;
    }

    /** page 2 (DEFAULT) is read by Channel, page 7 by ChannelSetting; both give the channel's record. */
    public cfgChannel getCfgChannel(int page, int index) {
        return (cfgChannel) channels.elementAt(index);
    }

    public rspDisk getRspDisk(int index) {
        return (rspDisk) disks.elementAt(index);
    }

    public cfgLogicalDrive getCfgLogicalDrive(int index) {
        return new cfgLogicalDrive((String[]) logicalDriveRecords.elementAt(index));
    }

    /**
     * The search starts after index after, so -1 starts at the first disk; with channel 2 disks at
     * 1 and 4, after -1 gives 1, after 1 gives 4 and after 4 gives -1.
     */
    public int getRspDiskIndexByPhysicalChannelId(int channel, int after) {
        for (int i = after + 1; i < disks.size(); i++)
            if (getRspDisk(i).getPhysicalChannelId() == channel)
                return i;
        return -1;
    }

    public int getRspDiskIndexByPhysicalChannelId(int channel, int after, int deviceType) {
        // The loop has no body: its condition moves i to the next disk on the channel and stops at
        // the first one with the wanted device type, or at -1.
        int i = after;
        while ((i = getRspDiskIndexByPhysicalChannelId(channel, i)) != -1
               && getRspDisk(i).getDeviceType() != deviceType)
            ;
        return i;
    }

    public int getRspDiskIndexByAddress(int logicalChannel, int id, int lun) {
        int channel = convertLogical2PhysicalChannelId(logicalChannel);
        for (int i = 0; i < disks.size(); i++) {
            rspDisk d = getRspDisk(i);
            if (d.getPhysicalChannelId() == channel && d.getScsiId() == id && d.getScsiLun() == lun)
                return i;
        }
        return -1;
    }

    /** A new Channel for each drive channel. */
    public Vector getScsiChannelList() {
        Vector v = new Vector();
        // The index given to Channel is the position in the full channel table, host channels
        // included.
        for (int i = 0; i < channels.size(); i++)
            if ((getCfgChannel(Channel.DEFAULT, i).getMode() & Channel.MODE_HOST) == 0)
                v.addElement(new Channel(i, this));
        return v;
    }

    public int convertLogical2PhysicalChannelId(int logicalId) {
        for (int i = 0; i < channels.size(); i++) {
            cfgChannel c = getCfgChannel(Channel.DEFAULT, i);
            if ((c.getMode() & Channel.MODE_HOST) == 0 && c.getLogicalChannelNo() == logicalId)
                return c.getPhysicalChannelNo();
        }
        return -1;
    }

    public Vector getLogicalDriveList() {
        return logicalDrives;
    }

    /** The logical volumes; building them gives each member drive its volume id. */
    public Vector getLogicalVolumeList() {
        // Rebuilt on every call with new LogicalVolume objects. Field 2 lists the member ids,
        // separated by commas: "lv 7 1,2" makes volume 7 and gives drives 1 and 2 the volume id 7,
        // while a member that isn't a LogicalDrive gets no id.
        logicalVolumes = new Vector();
        for (int i = 0; i < volumeLines.size(); i++) {
            String[] f = (String[]) volumeLines.elementAt(i);
            int id = (int) Long.parseLong(f[1]);
            logicalVolumes.addElement(new LogicalVolume(true, id, this));
            String[] members = f[2].split(",");
            for (int j = 0; j < members.length; j++) {
                PartitionContainer pc = getPartitionContainer((int) Long.parseLong(members[j]));
                if (pc instanceof LogicalDrive)
                    ((LogicalDrive) pc).setLogicalVolumeId(id);
            }
        }
        return logicalVolumes;
    }

    public boolean isCallGetLogicalVolumeList() {
        return logicalVolumes != null;
    }

    /** The LogicalDrive or LogicalVolume with that id, null for none. */
    public PartitionContainer getPartitionContainer(int id) {
        // Drives are searched before volumes, so when a drive and a volume share an id, the drive
        // is returned.
        Vector[] lists = {logicalDrives, logicalVolumes};
        for (int l = 0; l < lists.length; l++)
            for (int i = 0; lists[l] != null && i < lists[l].size(); i++)
                if (((PartitionContainer) lists[l].elementAt(i)).getLogicalId() == id)
                    return (PartitionContainer) lists[l].elementAt(i);
        return null;
    }

    /**
     * Collects field 2 of each part line whose field 1 is the id, in table order: "part 1 100",
     * "part 2 50" and "part 1 200" give {100, 200} for id 1, and no match gives an empty array.
     */
    long[] getPartitionTable(int logicalId) {
        Vector sizes = new Vector();
        for (int i = 0; i < partitionLines.size(); i++) {
            String[] f = (String[]) partitionLines.elementAt(i);
            if ((int) Long.parseLong(f[1]) == logicalId)
                sizes.addElement(f[2]);
        }
        long[] table = new long[sizes.size()];
        for (int i = 0; i < table.length; i++)
            table[i] = Long.parseLong((String) sizes.elementAt(i));
        return table;
    }

    public int assignLogicalDrive(int logicalId, int assignment, int cfgIndex) {
        return operation("assign " + logicalId + " " + assignment);
    }

    /** target in MBytes */
    public int expandLogicalDrive(int logicalId, long target, int cfgIndex) {
        return operation("expand " + logicalId + " " + target);
    }

    /** Each address is channel, id, lun, 0; diskId gets the disks' indexes. */
    public int addScsiDrives(int logicalId, byte[][] driveAddress, int cfgIndex, int[] diskId) {
        // Each address is sent as channel:id:lun without its fourth byte, and a null array sends
        // the id alone.
        String line = "add " + logicalId;
        for (int i = 0; driveAddress != null && i < driveAddress.length; i++)
            line += " " + driveAddress[i][0] + ":" + driveAddress[i][1] + ":" + driveAddress[i][2];
        int ret = operation(line);
        // Runs only after a success, once operation has read the tables again, so the lookups can
        // find the new disks; the first byte is looked up as a logical channel.
        for (int i = 0; ret == 0 && i < driveAddress.length; i++)
            diskId[i] = getRspDiskIndexByAddress(driveAddress[i][0], driveAddress[i][1], driveAddress[i][2]);
        return ret;
    }

    /** A logical drive id above 0 makes the disk that drive's local spare, otherwise a global one. */
    public int addSpareDiskTo(int logicalChannel, int id, int lun, int logicalId, int index, int ldIndex) {
        return operation("spare " + logicalChannel + " " + id + " " + lun + " " + logicalId);
    }

    /** Addresses are disk index, logical channel, id, lun; a null source is sent as -1s. */
    public int cloneOperation(int op, int[] sourceAddr, int[] targetAddr) {
        if (sourceAddr == null)
            sourceAddr = new int[] {-1, -1, -1, -1};
        return operation("clone " + op + " " + sourceAddr[0] + " " + sourceAddr[1] + " " + sourceAddr[2]
                         + " " + sourceAddr[3] + " " + targetAddr[0] + " " + targetAddr[1] + " "
                         + targetAddr[2] + " " + targetAddr[3]);
    }

    public int cloneOperation(int op, int[] sourceAddr, int[] targetAddr, int action) {
        return cloneOperation(op, sourceAddr, targetAddr);
    }

    public int drvMediaCheckOperation(int op, int[] targetAddr, int action) {
        return operation("media " + op + " " + targetAddr[0] + " " + action);
    }

    public int scanDisk(int logicalChannel, int ignoreRemovable) {
        return operation("scan " + logicalChannel);
    }

    /** Stores the ids (allId[0]), the fibre host id base and the clock; -1 leaves a value. */
    public int updateChannel(ChannelMode mode, int[] allId, int hostIdBase, int clock,
                             int currentPrimary, int cfgIndex, boolean fiber) {
        // Terminated goes before parity here, the reverse of the order in ChannelMode's
        // constructor.
        return operation("channel " + cfgIndex + " " + mode.getMode() + " " + mode.getTerminated()
                         + " " + mode.getParity() + " " + allId[0] + " " + hostIdBase + " " + clock);
    }

    /** A logical drive's status when logicalId isn't 0, else the status of the disk at address. */
    public int getCompletedStatus(int logicalId, byte[] address, rspCompletedStatus compstat) {
        try {
            // The agent answers one line, "code percentage", so request and operation aren't used
            // here; "0 45" sets the percentage to 45 and returns 0. The lock covers only the write
            // and the read, which keeps the two lines paired.
            String line = "STATUS " + logicalId;
            if (address != null)
                line += " " + address[0] + " " + address[1] + " " + address[2];
            String[] answer;
            synchronized (this) {
                out.println(line);
                answer = in.readLine().split(" ");
            }
            compstat.setPercentage(Integer.parseInt(answer[1]));
            return Integer.parseInt(answer[0]);
        } catch (Exception e) {
            // compstat changes only once answer[1] has parsed.
            return 3;
        }
    }

    public int refreshRspDisk(int index) {
        try {
            readTables();
            return index < disks.size() ? 0 : 5;
        } catch (IOException e) {
            return 3;
        }
    }

    /** The controller's read/write counters now. */
    public ReadWriteStatistic getReadWriteStatistic() throws IOException {
        String[] f = (String[]) request("RW").elementAt(0);
        ReadWriteStatistic rws = new ReadWriteStatistic();
        rws.setAll(Long.parseLong(f[1]), (int) Long.parseLong(f[2]), (int) Long.parseLong(f[3]),
                   (int) Long.parseLong(f[4]), (int) Long.parseLong(f[5]));
        return rws;
    }

    /** The controller's events since the previous call. */
    public Vector getNewEvents() throws IOException {
        Vector lines = request("EVENTS " + eventCount);
        Vector events = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            String[] f = (String[]) lines.elementAt(i);
            // The split fields are joined again with spaces and the leading "event " is cut, so
            // "event Disk 3 failed" becomes the text "Disk 3 failed".
            events.addElement(new RaidEvent(String.join(" ", f).substring("event ".length())));
        }
        eventCount += events.size();
        return events;
    }
}
