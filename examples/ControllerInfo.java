/*
 * Connects a Device to the host and port given as arguments, falling back to "localhost" and
 * Device.DEFAULT_PORT, then prints the controller's layout in two passes. The first pass prints
 * each SCSI channel with its ids and clock, followed by every disk on that channel with its slot,
 * size, status and transfer rate. The second pass prints each logical drive with its capacity,
 * RAID level and its member, on-line and spare counts.
 */
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;

import java.util.Vector;

/**
 * The library's example: connects a Device to a controller's agent and prints its channels,
 * their disks and its logical drives.
 * java -cp com/target/classes examples/ControllerInfo.java localhost 58698
 */
public class ControllerInfo {
    public static void main(String[] args) throws Exception {
        // A port argument that is not a number makes Integer.parseInt throw NumberFormatException,
        // which main passes on.
        Device device = new Device(args.length > 0 ? args[0] : "localhost",
                                   args.length > 1 ? Integer.parseInt(args[1]) : Device.DEFAULT_PORT);
        Vector channels = device.getScsiChannelList();
        for (int i = 0; i < channels.size(); i++) {
            Channel ch = (Channel) channels.elementAt(i);
            System.out.println(ch + ": ids " + ch.getAllIdString(false) + ", clock "
                               + ch.getClockString(Channel.DEFAULT));
            Vector disks = ch.getScsiDiskList();
            for (int j = 0; j < disks.size(); j++) {
                Disk disk = (Disk) disks.elementAt(j);
                // Shifting right by 20 divides by 1048576 and drops the remainder, so 3221225472
                // prints as 3072.
                System.out.println("  slot " + disk.getSlot() + ": " + (disk.getSize() >> 20) + " MB, status "
                                   + disk.getStatus() + ", " + disk.getXferRateString());
            }
        }
        Vector drives = device.getLogicalDriveList();
        for (int i = 0; i < drives.size(); i++) {
            LogicalDrive ld = (LogicalDrive) drives.elementAt(i);
            System.out.println(ld + ": " + ld.getCapacity() + " MB, RAID " + ld.getRaidLevel() + ", "
                               + ld.getDriveCount() + " drives, " + ld.getOnlinDriveCount() + " on-line, "
                               + ld.getSpareCount() + " spare");
        }
    }
}
