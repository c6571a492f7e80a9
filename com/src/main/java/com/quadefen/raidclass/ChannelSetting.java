/*
 * Views the configuration record that device.getCfgChannel returns for argument 7 at this index,
 * reusing every Channel accessor through the overridden getCfgChannel. Disk listing returns null
 * and scanning returns 4.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgChannel;

import java.util.Vector;

public class ChannelSetting extends Channel
{

    public ChannelSetting (int cfgIndex, Device device)
    {
        super (cfgIndex, device);
    }

    public cfgChannel getCfgChannel()
    {
        return device.getCfgChannel(7, cfgIndex);
    }

    public Vector getScsiDiskList ()
    {
        return null;
    }

    public Vector getMemberDisksOf (LogicalDrive ld)
    {
        return null;
    }

    public int scanDisk (int ignoreRemoveable)
    {
        return 4;
    }

    public String getClockString (int currentFlag)
    {
        return super.getClockString (currentFlag);
    }

    public int getWide (int currentFlag)
    {
        // MODE_HOST serves as field number 1 here: when that current field reads 0xff, the width
        // is reported as -1.
        if (currentFlag == CURRENT &&
            getCfgChannel ().getTransferData (MODE_HOST, CURRENT) ==
            0xff)
            return -1;
        else
            return super.getWide (currentFlag);
    }
}
