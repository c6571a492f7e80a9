/*
 * Wraps one channel configuration entry of a Device, identified by cfgIndex, and reads most
 * properties through getCfgChannel, which fetches the record from the device on every call, so
 * nothing is cached here. The mode value is a set of bit flags: 1 is host, 2 is terminated and 4
 * is parity. Disk listing and scanning go ahead only when the host bit is clear. Updates flow from
 * the string form of updateChannel to the int form, then checkParameter, then
 * device.updateChannel, with 5 returned for rejected input. Static channel counts are written by
 * setCount and read by convertLogical2PhysicalChannelId.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgChannel;

import java.util.Vector;

public class Channel
{
	/**
	 * Index handed to device.getCfgChannel and device.updateChannel, and the only input to
	 * hashCode.
	 */
	int cfgIndex;
	Device device;
	/**
	 * Class-wide counts shared by every instance; they stay 0 until setCount runs.
	 */
	static int totalChannelCount = 0;
	static int hostChannelCount = 0;
	static int driveChannelCount = 0;

	static final public int TYPE_SCSI = 0x00;
	static final public int TYPE_PCI = 0x01;
	static final public int TYPE_FIBER = 0x02;
	static final public int TYPE_IDE = 0x03;
	/**
	 * Used as an offset: a type equal to TYPE_COMMUNICATION + TYPE_FIBER (0x42) passes the fiber
	 * checks below, because they test type - TYPE_COMMUNICATION == TYPE_FIBER.
	 */
	static final public int TYPE_COMMUNICATION = 0x40;

	static final public int CHL_HOST = 1;
	static final public int CHL_DRIVE = 0;

	public static final int CTR_PRIMARY = 0;
	public static final int CTR_SECONDARY = 1;

	/**
	 * Selectors passed as the "what" or currentFlag argument of transfer-data reads; DEFAULT is
	 * also the first argument in getCfgChannel.
	 */
	static final public int MAX = 0;
	static final public int MIN = 1;
	static final public int DEFAULT = 2;
	static final public int CURRENT = 3;

	/**
	 * Bit flags tested with & against the raw value from cfgChannel.getMode.
	 */
	static final public int MODE_DEFAULT = 0;
	static final public int MODE_HOST = 1;
	static final public int MODE_TERMINATED = 2;
	static final public int MODE_PARITIED = 4;

	static final public int WIDTH_WIDE = 1;
	static final public int WIDTH_NARROW = 0;

	public cfgChannel getCfgChannel()
	{
		// ChannelSetting overrides this to pass 7 instead of DEFAULT, and every inherited accessor
		// then reads that record.
		return device.getCfgChannel(DEFAULT, cfgIndex);
	}

	public Device getDevice()
	{
		return device;
	}

	public Channel(int cfgIndex, Device device)
	{
		this.cfgIndex = cfgIndex;
		this.device = device;
	}

	// return hash code
	public int hashCode()
	{
		// Index 3 hashes to 13.
		return 16 - cfgIndex;
	}

	// return logical channel # of channel
	public int getLogicalChannelId()
	{
		return getCfgChannel().getLogicalChannelNo();
	}

	// return physical channel # of channel
	public int getPhysicalChannelId()
	{
		return getCfgChannel().getPhysicalChannelNo();
	}

	// return channel type
	// TYPE_SCSI = SCSI channel type
	// TYPE_PCI = PCI channel type
	// TYPE_FIBER = Fiber channel type
	public byte getChannelType()
	{
		return (byte) getCfgChannel().getChannelType();
	}

	// return default channel mode setting
	// MODE_DEFAULT = default
	// MODE_HOST = Host mode
	public byte getMode()
	{
		// Keeps only the host bit, so the result is 0 or 1; a raw mode of 7 gives 1. getMode1
		// returns the raw value.
		return (byte) (getCfgChannel().getMode() & MODE_HOST);
	}

	public int getMode1()
	{
		return getCfgChannel().getMode();
	}

	// return hosts' Id
	public Vector getAllIdString(boolean currentRate)
	{
		int i = 0;
		int[] ids = getAllId(currentRate);

		Vector vector = new Vector();

		if (ids != null)
		{
			for (i = 0; i < ids.length; i++)
			{
				// 127 is shown as "AUTO" and 255 is left out; any other value becomes "ID n".
				if (ids[i] == 127)
				{
					vector.addElement("AUTO");
				}
				else if (ids[i] != 255)
				{
					vector.addElement("ID " + ids[i]);
				}
			}
		}
		return vector;
	}

	// return hosts' Id for a fiber channel else return null array
	// id range is from 0 to 255
	public int[] getAllId(boolean isCurrent)
	{
		// base of the fiber host ids, in units of 16
		int defaultHostIdBase = 0;
		// bit map of the hosts' IDs of this channel
		int defaultHostId = 0;

		// return value
		int[] hostIdArray = null;

		int e = 0;
		int mask = 0;
		int count = 0;

		// A fiber channel in drive mode yields one id, the low byte of the map. Otherwise each set
		// bit yields base * 16 + bit position: map 0x5 with base 2 gives {32, 34}. An empty map
		// returns null.
		defaultHostId = getCfgChannel().getIdMap(isCurrent);

		if ((getCfgChannel().getChannelType() == TYPE_FIBER) &&
			(getCfgChannel().getMode() & MODE_HOST) == CHL_DRIVE)
		{
			hostIdArray = new int[1];
			hostIdArray[0] = defaultHostId & 0xff;
		}
		else
		{
			// count how many hosts' id
			for (e = defaultHostId; e != 0; e >>>= 1)
			{
				if ((e & 1) != 0)
				{
					count++;
				}
			}

			if (count > 0)
			{
				defaultHostIdBase = getCfgChannel().getFiberHostIdBase();
				hostIdArray = new int[count];

				// This pass shifts defaultHostId itself, so the map is used up as the ids are
				// filled in.
				for (e = 0, mask = 0; defaultHostId != 0;
					 defaultHostId >>>= 1, mask++)
				{
					if ((defaultHostId & 1) != 0)
					{
						hostIdArray[e] = defaultHostIdBase * 16 + mask;
						e++;
					}
				}
			}
		}
		return hostIdArray;
	}

	/* return True if terminator is enabled else return False */
	public boolean getTerminator()
	{
		return (getCfgChannel().getMode() & Channel.MODE_TERMINATED) != 0;
	}

	/* return True if parity is enabled else return False */
	public boolean getParity()
	{
		return (getCfgChannel().getMode() & Channel.MODE_PARITIED) != 0;
	}

	/* return the wide setting of the channel */
	public int getWide(int what)
	{
		// Same accessor as getClock, which reads field 0 for the given selector; this reads field
		// 2.
		return getCfgChannel().getTransferData(2, what);
	}

	/*  return the maximum Id on the SCSI bus */
	public int getMaxId()
	{
		return getCfgChannel().getMaxId();
	}

	/*  return the maximum Lun on scsi target */
	public int getMaxLun()
	{
		return getCfgChannel().getMaxLun();
	}

	/*  return the clock setting of the channel */
	public int getClock(int currentFlag)
	{
		/*  in the meaningful bits of period value */
		return getCfgChannel().getTransferData(0, currentFlag) & 0x000000ff;
	}

	public String getClockString(int what)
	{
		String what_s;
		int clock = getClock(what);

		// A zero current clock gives an empty string instead of "Async" or "Auto".
		if (clock == 0 && what == CURRENT)
			what_s = "";
		else
			what_s = convertValue2Period(getChannelType(), clock);

		return what_s;
	}

	public int scanDisk(int ignoreRemoveAble)
	{
		int code = 0;
		// Host-mode channels are not scanned and get code 4; otherwise the device's result is
		// returned.
		if ( (getMode() == MODE_DEFAULT))
		{
			code = device.scanDisk(getLogicalChannelId(),
								   ignoreRemoveAble);
		}
		else
		{
			code = 4;
		}
		return code;
	}

	/*     return a vector of disks attached this channel   */
	public Vector getScsiDiskList()
	{
		int physicalChannelNo;
		int disk_index = -1;
		Vector disks = new Vector();

		if ( (getMode() != MODE_DEFAULT))
		{
			;
		}
		else
		{
			// The physical number is cast to byte, so values above 127 become negative before the
			// lookup.
			physicalChannelNo = (byte) getCfgChannel().getPhysicalChannelNo();
			// Each call passes the last index found, starting at -1, and the loop ends when the
			// device returns -1.
			while ( (disk_index = device.getRspDiskIndexByPhysicalChannelId(
				physicalChannelNo, disk_index)) != -1)
			{
				disks.addElement(new Disk(disk_index, this,
										  device, getChannelType()));
			}
		}

		return disks;
	}

	/*     return a vector of disks attached this channel   */
	public Vector getScsiDeviceList(int deviceType)
	{
		int physicalChannelNo;
		int disk_index = -1;
		Vector disks = new Vector();

		if ( (getMode() != MODE_DEFAULT))
		{
			;
		}
		else
		{
			physicalChannelNo = (byte) getCfgChannel().getPhysicalChannelNo();
			while ( (disk_index = device.getRspDiskIndexByPhysicalChannelId(
				physicalChannelNo, disk_index, deviceType)) != -1)
			{
				// Unlike getScsiDiskList, the lookup filters by deviceType, and the Disk is built
				// without a channel type.
				disks.addElement(new Disk(disk_index, this, device));
			}
		}

		return disks;
	}

	/*    return a vector of disks that is a member of the specified logical drive   */
	public Vector getMemberDisksOf(LogicalDrive logDrive)
	{
		// Stays null for host-mode channels, whereas getScsiDiskList returns an empty Vector.
		Vector disks = null;
		int index;
		Disk disk;

		if ( (getMode() != MODE_DEFAULT))
		{
			;
		}
		else
		{
			disks = getScsiDiskList();
			if (disks != null)
			{
				index = 0;
				// The index advances only when a disk is kept, because removing an element shifts
				// the later ones down.
				while (index < disks.size())
				{
					disk = (Disk) disks.elementAt(index);
					if (disk.getLogicalDriveId() != logDrive.getLogicalId())
					{
						disks.removeElement(disk);
					}
					else
					{
						index++;
					}
				}
			}
		}

		return disks;
	}

	public String toString()
	{
		int physicalChannelNo = getCfgChannel().getPhysicalChannelNo();
		return "Channel " + physicalChannelNo;
	}

	public int getCfgIndex()
	{
		return cfgIndex;
	}

	public ChannelSetting getChannelSettings ()
	{
		// Walks down from this channel's physical number through the entries read with argument 7
		// and keeps the first whose physical number matches. A match is therefore found only at an
		// index no greater than that number; otherwise null is returned.
		int setting_index = getPhysicalChannelId ();
		int physical_channel;
		ChannelSetting settings = null;

		for (; setting_index>=0; setting_index--)
		{
			physical_channel = device.getCfgChannel (
				7,setting_index).getPhysicalChannelNo ();
			if (physical_channel != getPhysicalChannelId ())
				continue;
			else
			{
				settings = new ChannelSetting (setting_index, device);
				break;
			}
		}

		return settings;
	}

	// convert the id strings to values (0x7f = AUTO, 0xff = N/A) and update the channel
	public int updateChannel(ChannelMode mode, String[][] ids, String period,
							 int current_primary)
	{
		int i;
		int j;
		int id;
		int rtCreate = 0;

		// Rows mirror ids, and null rows stay null.
		int[][] idValue = new int[ids.length][];

		byte channelType = getChannelType();
		int intPeriod;

		outer:
		for (i = 0; i < ids.length; i++)
		{
			if (ids[i] != null)
			{
				idValue[i] = new int[ids[i].length];
				for (j = 0; ids[i] != null && j < ids[i].length; j++)
				{
					// "ID n" is parsed first. Failing that, "AUTO" becomes 0x7f only on a fiber
					// channel in default mode, and "N/A" becomes 0xff on fiber. Any other text, or
					// AUTO elsewhere, sets 5 and stops all rows. Example: ["ID 3", "AUTO"] on a
					// default fiber channel gives [3, 127]. "N/A" on a non-fiber channel is stored
					// as -1.
					id = convertId2Value(ids[i][j]);
					if (id == -1)
					{
						if (ids[i][j].toUpperCase().equals("AUTO"))
						{
							if (channelType == TYPE_FIBER ||
								channelType - TYPE_COMMUNICATION == TYPE_FIBER)
							{
								if (getMode() == MODE_DEFAULT)
									id = 0x7f;
								else
								{
									rtCreate = 5;
									break outer;
								}
							}
							else
							{
								rtCreate = 5;
								break outer;
							}
						}
						else
						{
							if (ids[i][j].toUpperCase().equals("N/A"))
							{
								if (channelType == TYPE_FIBER ||
									channelType - TYPE_COMMUNICATION
									== TYPE_FIBER)
								{
									id = 0xff;
								}
							}
							else
							{
								rtCreate = 5;
								break outer;
							}
						}
					}
					idValue[i][j] = id;
				}
			}
		}

		if (rtCreate == 0)
		{
			// A null period is passed on as -1; checkParameter accepts any clock of -2 or more.
			if (period == null)
			{
				intPeriod = -1;
			}
			else
			{
				intPeriod = convertPeriod2Value(getChannelType(), period);
				if (intPeriod == -1)
				{
					rtCreate = 5;
				}
			}

			if (rtCreate == 0)
				rtCreate = updateChannel(mode, idValue, intPeriod,
										 current_primary);
		}

		return rtCreate;
	}

	private int checkParameter(ChannelMode mode, int[][] ids,
							   int clock,
							   int current_primary)
	{
		int rtCreate = 0;
		int i;

		// current_primary must be CTR_PRIMARY, CTR_SECONDARY or -1.
		if (current_primary != CTR_PRIMARY &&
			current_primary != CTR_SECONDARY
			&& current_primary != -1)
		{
			rtCreate = 5;
		}
		else
		{
			if (clock < -2)
			{
				rtCreate = 5;
			}
			else
			{
				// rtCreate takes checkData's result, so a nonzero code from mode is returned as
				// is. The fiber checks below run only when that code is 0.
				if ( (rtCreate = mode.checkData()) == 0
					&& (getChannelType() == TYPE_FIBER || getChannelType() -
						TYPE_COMMUNICATION == TYPE_FIBER)
					)
				{
					// On fiber, parity, terminated and current_primary must all be -1. A
					// default-mode channel needs ids[0], and a row with more than one id needs the
					// host bit in the requested mode, or in the current mode when the request is
					// -1. ids must have at least two rows when the loop is reached.
					if (mode.getParity() == -1 && mode.getTerminated() == -1
						&& current_primary == -1)
					{
						if (getMode() == MODE_DEFAULT && ids[0] == null)
						{
							rtCreate = 5;
						}
						else
						{
							for (i = 0; i < 2; i++)
							{
								if (ids[i] != null && ids[i].length > 1 && ((mode.getMode() == -1
									? getMode() : mode.getMode()) & MODE_HOST) == 0)
								{
									rtCreate = 5;
									break;
								}
							}
						}
					}
					else
					{
						rtCreate = 5;
					}
				}
			}
		}
		return rtCreate;
	}

	public int updateChannel(ChannelMode mode, int[][] ids,
							 int clock,
							 int current_primary)
	{
		int i;
		int j;
		int hostPart;
		int rtCreate = 0;
		int[] allId = null;
		int modeValue;
		int deviceIdDefault = -1;
		int intTemp = -1;
		byte channelType = getChannelType();

		rtCreate = checkParameter(mode, ids, clock, current_primary);
		if (rtCreate == 0)
		{
			modeValue = mode.getMode();

			// A requested mode of -1 means the current host bit is used.
			if (modeValue == -1)
				modeValue = getMode();

			// Fiber drive mode sends two single ids. The second is sent only when the first is
			// present and not AUTO (127); otherwise it stays -1.
			if ((channelType == TYPE_FIBER ||
				channelType - TYPE_COMMUNICATION == TYPE_FIBER)
				&& (modeValue & MODE_HOST) == 0)
			{
				allId = new int[2];
				allId[0] = -1;
				allId[1] = -1;
				if (ids[0] != null)
				{
					allId[0] = ids[0][0];
				}

				if (! (ids[0] == null || ids[0][0] == 127)) /* AUTO */
				{
					if (ids[1] != null)
						allId[1] = ids[1][0];
				}
			}
			else
			{
				if (channelType == TYPE_FIBER ||
					channelType - TYPE_COMMUNICATION == TYPE_FIBER)
				{
					/*    we assume that there will be at most two different cluster
          in a fibre primary channel */
					split:
					for (i = 0; i < 2; i++)
					{
						if (ids[i] != null)
						{
							for (j = 0; j < ids[i].length; j++)
							{
								if (ids[i][j] < 126)
								{
									hostPart = ids[i][j] / 16;
									ids[i][j] = (ids[i][j] % 16);

									if (intTemp != -1 && hostPart != -1 &&
										intTemp != hostPart)
									{
										rtCreate = 5;
										break split;
									}

									if (intTemp == -1 && hostPart != -1)
									{
										intTemp = hostPart;
									}
								}
								else
								{
									if (ids[i].length > 1)
									{
										rtCreate = 5;
										break split;
									}
								}
							}
						}
					}
				}

				if (rtCreate == 0)
				{
					// Builds one map with row 0 in the low 16 bits and row 1 shifted by 16,
					// skipping -1 entries. Rows [3, 5] and [1] give 0x28 | 0x20000. A row starting
					// at 126 or more adds nothing.
					allId = new int[1];
					for (i = 0; i < 2; i++)
					{
						if (ids[i] != null)
						{
							if (ids[i][0] < 126)
							{
								deviceIdDefault = 0;
								for (j = 0; j < ids[i].length; j++)
								{
									if (ids[i][j] == -1)
										continue;

									deviceIdDefault = deviceIdDefault |
										(1 << ids[i][j]);
								}
								allId[0] = allId[0] | (deviceIdDefault <<
									(i * 16));
							}
							else
							{
								deviceIdDefault = ids[i][0];
							}
						}
					}
				}
			}
		}

		if (rtCreate == 0)
		{
			// intTemp carries the shared host part, or -1 when none was found or in drive mode.
			rtCreate = device.updateChannel(mode,
											allId, intTemp, clock,
											current_primary, cfgIndex,
											(channelType == TYPE_FIBER ||
											 channelType -
											 TYPE_COMMUNICATION == TYPE_FIBER));
		}
		return rtCreate;
	}

	public static int getTotalChannelCount()
	{
		return totalChannelCount;
	}

	public static int getHostChannelCount()
	{
		return hostChannelCount;
	}

	public static int getDriveChannelCount()
	{
		return driveChannelCount;
	}

	/**
	 * Returns -1 for -1 or for an id at or beyond the drive channel count, so nothing converts
	 * before setCount has run.
	 */
	public static int convertLogical2PhysicalChannelId(Device device,
		int logicalId)
	{
		int physicalId;
		physicalId = -1;

		if (logicalId != -1)
		{
			if (logicalId < getDriveChannelCount())
			{
				physicalId = device.convertLogical2PhysicalChannelId(logicalId);
			}
		}
		return physicalId;
	}

	/**
	 * Input is upper-cased, so "mhz" also matches. Named rates come from fixed tables. Any other
	 * "<n> MHZ" becomes factor / n, truncated: 250 for SCSI, so "50 MHz" gives 5, and 32000 for
	 * fiber, so "16000 MHz" gives 2. Text that matches nothing returns -1.
	 */
	public static int convertPeriod2Value(int channelType, String period)
	{
		int intValue = -1;
		int clockFactor = 0;
		String tmp = period.toUpperCase();

		/*   Map MHz to period value */

		if (channelType == TYPE_FIBER ||
			channelType - TYPE_COMMUNICATION
			== TYPE_FIBER)
		{
			if (tmp.equals("1 GHZ"))
			{
				intValue = 0x20;
			}
			else if (tmp.equals("2 GHZ"))
			{
				intValue = 0x10;
			}
			else if (tmp.equals("AUTO"))
			{
				intValue = 0;
			}
			else if (tmp.endsWith("MHZ"))
			{
				clockFactor = 32000;
			}
		}
		else
		{
			if (tmp.equals("ASYNC"))
			{
				intValue = 0;
			}
			else if (tmp.equals("1 MHZ"))
			{
				intValue = 0xfa;
			}
			else if (tmp.equals("160 MHZ"))
			{
				intValue = 0x08;
			}
			else if (tmp.equals("80 MHZ"))
			{
				intValue = 0x09;
			}
			else if (tmp.equals("40 MHZ"))
			{
				intValue = 0x0a;
			}
			else if (tmp.equals("33 MHZ"))
			{
				intValue = 0x0b;
			}
			else if (tmp.equals("20 MHZ"))
			{
				intValue = 0x0c;
			}
			else if (tmp.endsWith("MHZ"))
			{
				clockFactor = 250;
			}
		}
		/*   Parse String for set clock value */

		try
		{
			if (clockFactor != 0)
			{
				intValue = (int) (clockFactor / Float.parseFloat(tmp.substring(
					0, tmp.indexOf("MHZ")).trim()));
			}
		}
		catch (NumberFormatException nfe)
		{
			// An unparsable number before "MHZ" also gives -1.
			intValue = -1;
		}
		return intValue;
	}

	/**
	 * Reverses convertPeriod2Value. Values outside the tables become factor / value, truncated to
	 * one decimal: 3 on SCSI gives 83.333, shown as "83.3 Mhz". Zero is caught by the tables on
	 * both branches, so it never reaches the division.
	 */
	public static String convertValue2Period(int channelType, int intPeriod)
	{
		String strPeriod = null;
		float f = intPeriod;

		if (channelType == TYPE_FIBER ||
			channelType - TYPE_COMMUNICATION == TYPE_FIBER)

		{
			if (intPeriod == 0x20)
			{
				strPeriod = "1 Ghz";
			}
			else if (intPeriod == 0x10)
			{
				strPeriod = "2 Ghz";
			}
			else if (intPeriod == 0)
			{
				strPeriod = "Auto";
			}
			else
			{
				f = 32000 / f;
			}
		}
		else
		{
			if (intPeriod == 0)
			{
				strPeriod = "Async";
			}
			else if (intPeriod == 0xfa)
			{
				strPeriod = "1 Mhz";
			}
			else if (intPeriod == 0x08)
			{
				strPeriod = "160 Mhz";
			}
			else if (intPeriod == 0x09)
			{
				strPeriod = "80 Mhz";
			}
			else if (intPeriod == 0x0a)
			{
				strPeriod = "40 Mhz";
			}
			else if (intPeriod == 0x0b)
			{
				strPeriod = "33 Mhz";
			}
			else if (intPeriod == 0x0c)
			{
				strPeriod = "20 Mhz";
			}
			else
			{
				f = 250 / f;
			}
		}

		if (strPeriod == null)
		{
			strPeriod = Float.toString(((int) (f * 10)) / 10.0f) + " Mhz";
		}

		return strPeriod;
	}

	/**
	 * Parses the trimmed text after the first "ID", case-insensitively: "id 12" gives 12. Text
	 * without "ID", or with no number after it, gives -1, which is why "AUTO" and "N/A" reach the
	 * caller's fallbacks.
	 */
	static int convertId2Value(String strId)
	{
		int rtInt;
		String sIdStart = "ID";
		String idString = strId.toUpperCase();

		int offset = idString.indexOf(sIdStart);

		if (offset == -1)
			return -1;

		idString = idString.substring(offset + sIdStart.length()).trim();

		try
		{
		  rtInt = Integer.parseInt( idString );
		}
		catch ( NumberFormatException nfe )
		{
			rtInt = -1;
		}
		return rtInt;
	}

	/**
	 * Overwrites all three shared counts at once.
	 */
	static void setCount(int total, int host, int drive)
	{
		totalChannelCount = total;
		hostChannelCount = host;
		driveChannelCount = drive;
	}

}
