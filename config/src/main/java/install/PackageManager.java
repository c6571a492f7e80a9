/*
 * Holds the installer's shared static state and answers questions about it: which packages exist,
 * which are marked installed, where each installs and what commands or options apply on the local
 * platform. staticInitialize must run first, because it sets installPaths, loads the setup script
 * into iniFile and sets installComponentFileName; most other methods use those without checking
 * for null. Package data lives in parallel arrays indexed by the package's position in the
 * script's PACKAGES section. Package names, install names and command lines are templates whose
 * $(...) placeholders virtualPackage2Real replaces with platform aliases, CPU bits, install paths
 * and similar values. Some queries read the in-memory installed flags, others the
 * installed-component file on disk.
 */
package install;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import config.DataCollectionPage;
import config.IniFile;

import java.awt.TextField;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PackageManager
{
	// static info
	public static boolean	OS_DBG		= false;
	/**
	 * Properties file read by getProductName; where a C:\ root exists, it is prefixed with "C:"
	 * and its slashes become the platform separator.
	 */
	public	final static String	configFileName	= "/usr/idehybrid/.install.ini";
	/**
	 * Parallel arrays, one slot per PACKAGEn entry; readSetupFile sizes them, and they stay null
	 * when the script lists no packages.
	 */
	static String[]		stPackageNames		= null;
	static String[]		stVirtualPackages	= null;
	/**
	 * Defaults to true for each package unless its second field says otherwise.
	 */
	static boolean[]	boIsInstalled		= null;
	/**
	 * Index into installPaths (1 or 2 for common-path packages), used as the $(1) path of the
	 * package.
	 */
	static int[]		iVirtualPaths		= null;
	static String[]		stVirtualInstallNames	= null;
	/**
	 * Substituted as $(3) in package templates; stays 32 unless detectEnvironment reads another
	 * value on Solaris.
	 */
	static int CpuBits					= 32;
	/**
	 * Slot 0 is the base location of the setup script; slots 1 and 2 are the two install
	 * directories.
	 */
	static String[] installPaths = new String[3];
	/**
	 * Indices of packages whose path field is "-"; setInstallPath and setIsInstalled reassign
	 * their path id together.
	 */
	static IntVector commonPathIndexVector = new IntVector();
	static String	stUninstallCommand	= null;
	static Vector	vcUninstallOptions	= new Vector();
	static Vector	vcCopiedFiles			= new Vector();

	/**
	 * Null until readSetupFile runs; staticInitialize also treats a non-null value as "already
	 * initialized".
	 */
	static IniFile iniFile = null;
	static final String iniFileName = "setup.scp";
	static boolean	shouldRunConfigure		= false;
	static boolean 	shouldRunInstall		= false;
	/**
	 * Set by initInitialComponentFileName; couldConfigure and getComponentInstallPath read the
	 * "name,path" lines of this file.
	 */
	static String installComponentFileName = null;
	static final String COMPONENT_FILENAME = 
			"\\usr\\idehybrid\\.javagui.ini";
	static boolean shouldAddDesktopAndStartMenu = false;
	/**
	 * Null means no JVM path was given; it is substituted for $(JDKPATH).
	 */
	static String stJVMPath = null;
	public	final static String	unixIniFileName	= "usr/idehybrid/cfg/agent.ini";

	/**
	 * Writes default PRIMARY, SECONDARY and EVENT_LOG sections into the agent ini file, then fixes
	 * the platform-specific component file name. The TextFields only carry the default port texts.
	 */
	private static void initInitialComponentFileName()
	{
		IniFile agentFile = null;
		String iniFileName = null;
		if ((System.getProperty("os.name")).toUpperCase().startsWith("WINDOW"))
			iniFileName = "c:\\usr\\idehybrid\\cfg\\agent.ini";
		else
			iniFileName = "/usr/idehybrid/cfg/agent.ini";
		agentFile = new IniFile(iniFileName);
					
		// Loopback stays in place when the local host address cannot be looked up, since the
		// exception is ignored.
		String ip = "127.0.0.1";
		TextField primaryPort = new TextField();
		TextField secondaryPort = new TextField();	
		primaryPort.setText( "58698");
		secondaryPort.setText( "58699");
		try
		{
			ip = InetAddress.getLocalHost().getHostAddress();
		}
		catch( Exception e)
		{
		}

		agentFile.dump();
		agentFile.WritePrivateProfileString("PRIMARY", null, 
			null);
		agentFile.WritePrivateProfileString(
			"PRIMARY", "PORT", 
			DataCollectionPage.convertZeroLengthString( primaryPort.getText()));
		// HOST1 pairs the local address with the secondary port, so it reads as the address
		// followed by ",58699".
		agentFile.WritePrivateProfileString(
			"PRIMARY", "HOST1", 
			DataCollectionPage.convertZeroLengthString(
				ip + "," + 
				secondaryPort.getText())); 
		
		agentFile.WritePrivateProfileString("SECONDARY", null, 
			null);
		agentFile.WritePrivateProfileString(
			"SECONDARY", "PORT", 
			DataCollectionPage.convertZeroLengthString( 
			secondaryPort.getText())); 
		agentFile.WritePrivateProfileString(
			"SECONDARY", "READ_EVENT_PROTOCOL_VER", 
			"0,0");
		agentFile.WritePrivateProfileString("EVENT_LOG", null, 
			null);
		agentFile.WritePrivateProfileString(
			"EVENT_LOG", "ENABLED", "1");
		agentFile.WritePrivateProfileString(
			"EVENT_LOG", "SEVERITY", "1");
		
		agentFile.save();
					
				
		
		String fileName = COMPONENT_FILENAME;
		fileName = fileName.replace( '\\', File.separatorChar);
		
		String disk = "C:";
		File root = new File( disk + File.separator);
		if( root.exists())
			fileName = disk + fileName;
		installComponentFileName = fileName;
	}

	
	/**
	 * Fills installPaths: slots 1 and 2 get the same default bin directory, and slot 0 gets the
	 * document base that readSetupFile depends on.
	 */
	private static void initEnvironmentAndPath()
	{
		String archiveDir = "idehybrid/bin/";
		if( getLocalOsName().indexOf("WIN") < 0)
		{
			// On non-Windows systems both install paths become "/usr/idehybrid/bin/".
			String prefix = File.separator + "usr";
		
			installPaths[1] = 
			installPaths[2] = 
			(prefix + File.separator + 
				archiveDir.replace('/', (File.separator).charAt(0)));
		}
		else
		{
			String suffix = "\\usr";
			char disk = 'C';
			for( ; disk <= 'Z'; disk ++)
			{
				File root = new File( disk +  ":" , suffix);
				if( root.exists())
				{
					break;
				}
			}
			// When no drive matches, the loop leaves disk one past 'Z', so it falls back to C.
			if( disk > 'Z')
				disk = 'C';
			
			installPaths[1] = 
			installPaths[2] = 
				(disk + ":" + suffix + File.separator + 
				 archiveDir.replace('/', (File.separator).charAt(0)));
		}
				
		installPaths[0] = Tool.urlToString( Context.getDocumentBase());
		Tool.stdout( "java.Version:" + System.getProperty("java.version"));  
		Tool.stdout( "java.vendor:" + System.getProperty("java.vendor"));
	
	}

	/**
	 * Loads setup.scp from installPaths[0] and splits each PACKAGES entry into the parallel
	 * package arrays; initEnvironmentAndPath must already have set installPaths[0].
	 */
	private static void readSetupFile()
	{
		// determine configuration file's path type
		int fileSeparator;
		try{
			new URL( installPaths[0]);
			fileSeparator = '/';
		}
		catch( MalformedURLException e)
		{
			fileSeparator = (File.separator).charAt(0);
		}
		
		//init IniFile Object
		Tool.stdout( "PackageManager:readSetup-installPaths[0]" + installPaths[0]);
		iniFile = new IniFile( null, installPaths[0]+ PackageManager.iniFileName);
		if( iniFile == null)
			return;

		Vector v = new Vector();
		String str;
		final String section = "PACKAGES";
		final String keyName = "PACKAGE";
		int index = 1;
		
		// Reads PACKAGE1, PACKAGE2 and so on, stopping at the first missing or empty key; with
		// PACKAGE1, PACKAGE2 and PACKAGE4 present, only two packages are loaded.
		while( (str = iniFile.GetPrivateProfileString(section, 
				keyName + Integer.toString( index), "")).length() != 0)
		{
			v.addElement( str);
			index ++;
		}
		int count = 0;
		if( (count = v.size()) == 0)
			return;

		Tool.stdout("initialize:count-" + count);
		
		stPackageNames	   = new String[count];
		stVirtualPackages  = new String[count];
		boIsInstalled	  = new boolean[count];
		iVirtualPaths	  = new int[count];
		stVirtualInstallNames
						  = new String[count];
			
		for( int i = 0; i < count; i ++)
		{
			/************************
			 * every package will be supposed to be installed
			 ************************/
			boIsInstalled[i] = true;

			/************************
			 * each entry holds comma separated fields:
			 * name, installed flag, virtual package, path id, install name
			 ************************/
			str = (String)v.elementAt( i);
			// For example, "X,1,$(1)_x,-,-" gives name "X", installed true, virtual package
			// "$(1)_x", a common path with id 1, and install name "$(1)_x". StringTokenizer skips
			// empty fields, so ",," shifts the later fields left, and missing trailing fields
			// leave null or 0.
			StringTokenizer st = new StringTokenizer( str, ",");
			if( st.hasMoreTokens())
			{
				stPackageNames[i] = st.nextToken();
				Tool.stdout("stPackageNames[" + i + "]=" + stPackageNames[i]);
			}

			if( st.hasMoreTokens())
				boIsInstalled[i] = st.nextToken().equals("1");
			if( st.hasMoreTokens())
				stVirtualPackages[i] = st.nextToken();
			if( st.hasMoreTokens())
			{
				String token = st.nextToken().trim();
				int pathId = 1;
				// A "-" path marks the package as using the common install path; it starts at id 1
				// until setInstallPath or setIsInstalled changes it.
				if( token.equals("-"))
				{
					commonPathIndexVector.add( i);
					pathId = 1;
				}
				else
				{
					// A non-numeric path token throws NumberFormatException out of readSetupFile
					// and stops the load midway.
					pathId = Integer.parseInt(token);
				}
				iVirtualPaths[ i] = pathId;
			}
				
			if( st.hasMoreTokens())
			{
				String token = st.nextToken().trim();
				// An install name of "-" reuses the virtual package template.
				stVirtualInstallNames[i] = 
					token.equals("-")? stVirtualPackages[i]: token;
			}
		}
		
	}
	
	/**
	 * Looks the key up as given first; when that returns null, it retries with the OS version
	 * appended, so key "pkg" on version "5.8" becomes "pkg_5.8", with defaultValue as the final
	 * fallback.
	 */
	private static String getValueByKeyAndKeyVersion( String section, 
			String key, String defaultValue)
	{
		/************************
		 * at first, get value directly by key
		 ************************/
		String result = iniFile.GetPrivateProfileString( section, key);
		
		/************************
		 * if no result, get value with version suffix
		 ************************/
		if( result == null)
		{
			key = key + "_" + getLocalOsVersion();
			result = iniFile.GetPrivateProfileString( section, key, 
				defaultValue);
		}
		return result;
	}
	
	/**
	 * In an applet, first asks PolicyEngine for system permission; if that class is missing or the
	 * call throws, asks PrivilegeManager for file access instead, and ignores any failure. The
	 * setup steps then run in order: paths, setup script (which needs installPaths[0]), then the
	 * component file name.
	 */
	public static void staticInitialize()
	{
		if( Context.isApplet())
			try
			{
				if( Class.forName( "com.ms.security.PolicyEngine") != null)
					PolicyEngine.assertPermission( PermissionID.SYSTEM);
			}
			catch( Throwable t)
			{
				try
				{
					if( Class.forName( "netscape.security.PrivilegeManager") != null)
					{
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
					}
				}
				catch( Throwable tt)
				{
				}
			}

		if( iniFile != null)
		{
			Tool.stdout("PackageManager::staticInitialize is called repeatedly");
			return;
		}

		initEnvironmentAndPath();
		readSetupFile();
		initInitialComponentFileName();
	}

	/**
	 * Returns the stored array itself, so callers that change it change the shared state.
	 */
	public static String[] getPackageNames()
	{
		return stPackageNames;
	}

	public static boolean[] getIsInstalled()
	{
		return boIsInstalled;
	}

	/**
	 * The new flags are stored before the GUI and event-monitor checks, so those checks see them;
	 * when neither is installed, every common-path package moves to install path 2. The array must
	 * match the package count, because the checks index it by package position.
	 */
	public static void setIsInstalled( boolean isInstalled[])
	{
		boIsInstalled = isInstalled;
		// move common-path packages to install path 2 when neither
		// the GUI nor the event monitor is installed
		if( !isInstalledJavaGUI() && !isInstalledEventMonitor())
			for( int i = 0; i < commonPathIndexVector.size(); i ++)
			{
				int index = commonPathIndexVector.elementAt( i);
				iVirtualPaths[ index] = 2;
			}
	}

	
	/**
	 * Resolves a package template with $(1) as that package's own install path and $(2) as the
	 * common install path, both simplified.
	 */
	public static String virtualPackage2Real( int iVirtualPkg, 
			String filePath)
{
	
		String[]	arguments = new String[2];
		int arg = getVirtualPathId( iVirtualPkg);
	
		arguments[0] = Tool.simplizePath(installPaths[arg]);
		arguments[1] = Tool.simplizePath(getCommonInstallPath());
		filePath = virtualPackage2Real( filePath, arguments);
		arguments = null;

	return filePath;
}

	/**
	 * Copies characters through and replaces each "$(name)" placeholder. The names cmdLine,
	 * WINDIR, common and JDKPATH are matched without regard to case; any other name is parsed as a
	 * 1-based index into arguments. For example, "$(1)/lib$(3)" with {"a","b","64"} gives
	 * "a/lib64". A ")" outside a placeholder is copied unchanged.
	 */
	public static String virtualPackage2Real( String filePath, 
			String[] arguments)
	{
		int		index;
		StringBuffer sb1 = new StringBuffer();
		StringBuffer sb2 = null;
		char	c1;
		int		length = filePath.length();
	
		for( int i = 0; i < length; i ++)
		{
			c1 = filePath.charAt( i);
			// The "(" is skipped by advancing i, and the text up to ")" is collected in sb2 rather
			// than in the output.
			if( c1 == '$' && filePath.charAt( i  + 1) == '(')
			{
				i ++;
				sb2 = new StringBuffer();
			}
			else if( c1 == ')' && sb2 != null)
			{
				if( sb2.toString().equalsIgnoreCase( "cmdLine"))
				{
					// When no uninstall command has been set, the default is the common path
					// followed by uninstall.htm,"" .
					String uninstallCommandLine = getUninstallCommand();
					if( uninstallCommandLine == null)
						uninstallCommandLine = getCommonInstallPath() + "uninstall.htm,\"\"";
					sb1.append( uninstallCommandLine);
				}
				else if( sb2.toString().equalsIgnoreCase( "WINDIR"))
				{
					sb1.append( getWindowsDirectory());
				}
				else if( sb2.toString().equalsIgnoreCase( "common"))
				{
					index = getVirtualPathIdForCommonInstallPath();
					sb1.append( Tool.simplizePath( installPaths[ index]));
				}
				else if( sb2.toString().equalsIgnoreCase( "JDKPATH"))
				{
					sb1.append( Tool.simplizePath( stJVMPath));
				}
				else
				{
					// An unknown name that is not a number throws NumberFormatException; for
					// example, $(2) takes arguments[1].
					index = Integer.parseInt( sb2.toString());
					sb1.append( arguments[ index - 1]);
				}
				sb2 = null;
			}
			else if( sb2 != null)
			{
				sb2.append( c1);
			}
			else
			{
				sb1.append( c1);
			}
		}
		String str = sb1.toString();
		sb1 = sb2 = null;
		return str;
	}
	
	/**
	 * Returns true when at least one package assigned to that path id is flagged installed.
	 */
	public static boolean isPathInstalled( int iPathId)
	{
		boolean result = false;
		
		for( int i = 0; i < iVirtualPaths.length; i ++)
			if( iVirtualPaths[i] == iPathId)
			{
				if( boIsInstalled[i])
					result = true;
			}
		return result;
	}
	public static  String getLocalOsName(){
		return Platform.getLocalOsName();
	}
	

	public static  String getLocalCpu(){
		return Platform.getLocalCpu();	
	}
	

	public static  String getLocalOsVersion(){
		if( OS_DBG)
			System.out.println( "Platform.getLocalOsVersion():" +
			Platform.getLocalOsVersion());
		return Platform.getLocalOsVersion(); 
	}

	/**
	 * Parses the OS version as a float, so "5.8" gives 5.8; text such as "10.0.1" fails to parse
	 * and gives -1.
	 */
	public static float getOsVersionValue()
	{
		float result = -1;
		Float f;
		
		try{
			f = new Float( getLocalOsVersion());
			result = f.floatValue();
		}
		catch( NumberFormatException e)
		{
			result = -1;
		}
		return result;
	}
	
	
	public static  String getJavaVendor(){
		return Platform.getJavaVendor();
	}
	
	/**
	 * In an applet, requests file and exec privileges the same way staticInitialize does. On SunOS
	 * or Solaris it sets CpuBits from the output of isainfo -b; other systems keep the current
	 * value.
	 */
	public static void detectEnvironment()
	{	
		if( Context.isApplet())
			try
			{
				if( Class.forName( "com.ms.security.PolicyEngine") != null)
					PolicyEngine.assertPermission( PermissionID.SYSTEM);
			}
			catch( Throwable t)
			{
				try
				{
					if( Class.forName( "netscape.security.PrivilegeManager") != null)
					{
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalExecAccess");
					}
				}
				catch( Throwable tt)
				{
				}
			}
		// get CPU BITS for SunOs
		if( getLocalOsName().equals( "SUNOS") || 
			getLocalOsName().equals( "SOLARIS"))
		{
			File	f1 = new File("/usr/bin/isainfo");
			String  exeCmd = null;
			Process	process;
			DataInputStream	dis;
			byte	sBuffer[] = new byte[100];
			String	Output = null;
			if( f1.exists())
			try{
				exeCmd = f1.getAbsolutePath() + " -b";
				Tool.stdout( "exeCmd:" + exeCmd);
				process = Runtime.getRuntime().exec( exeCmd);
				// Where waiting on a process is not supported, a fixed two-second delay is used
				// before the output is read.
				if( supportProcessWait())

				{
					process.waitFor();
					Tool.stdout("exit Value:" + process.exitValue());
				}
				else
					Tool.delay( 2000);
				dis = new DataInputStream( process.getInputStream());
				// A single read fills at most 100 bytes; trim removes the unused zero bytes and
				// the newline, so "64\n" parses to 64.
				dis.read( sBuffer);
				Output = new String(sBuffer).trim();
				Tool.stdout( "Output:"+Output);
				CpuBits = Integer.parseInt(Output);
				Tool.stdout( "Cpu Bits:"+CpuBits);
				process.destroy();
				process = null;
				sBuffer = null;
				sBuffer = new byte[100];
				dis = null;
			}
			catch ( java.io.IOException ex1)
			{
				// Any failure to run or parse the command resets CpuBits to 32.
				System.err.println( "IOException found");
				CpuBits = 32;
			}
			catch( java.lang.SecurityException ex2)
			{
				System.err.println( "securityException");
				CpuBits = 32;
			}
			catch(java.lang.InterruptedException ex3)
			{
				System.err.println( "InterruptedException (" + Output +")");
				CpuBits = 32;
			}
			catch ( java.lang.NumberFormatException ex4)
			{
				System.err.println( "NumberFormatException e");	
				CpuBits = 32;
			}
			exeCmd = null;
		}
		// finish detecting
		Tool.stdout("CpuBits:" + CpuBits);
		
	}
	
	public static String[] getInstallPath()
	{
		return installPaths;
	}
	
	/**
	 * Replaces all three paths, then derives the common path id: 2 only when path 1 is null or
	 * empty and path 2 is not, otherwise 1. For example, {base, "", "D:\x"} gives 2 and {base, "",
	 * ""} gives 1.
	 */
	public static void setInstallPath( final String[] installPaths)
	{
		PackageManager.installPaths = installPaths;
		int pathId = (installPaths[1] == null || 
							installPaths[1].length() == 0)?
						(installPaths[2] == null || 
							installPaths[2].length() == 0)? 1: 2: 1;

		// set new common install path id for the common-path packages
		for( int i = 0; i < commonPathIndexVector.size(); i ++)
			iVirtualPaths[ commonPathIndexVector.elementAt(i)] = pathId;
	}
	
	/**
	 * Reads the package's entry from the VP section, with the OS-version key as a fallback.
	 */
	public static String getPackageDescription( final String fileName)
	{
		String section = "VP";
		String file = fileName;
		String result;
		if( (result = getValueByKeyAndKeyVersion( section, file, "")).length() == 0)
			Tool.stdout("zero length description");
		return result;
	}
		
	/**
	 * Splits a package description on commas and colons. The first token may be "archive/dir",
	 * which becomes files[0] and files[1]; the other tokens fill files[2] onward. For example,
	 * "pkg.tar/dir,a:b" gives {"pkg.tar","dir","a","b"}. Returns null when the description is
	 * empty.
	 */
	public static String[] getPackageFiles( final String fileName)
	{
		String[]	files;
		String		l, archive;
		Vector		v = new Vector();
		int			fileCount = 0;
		
		files = null;
		l = getPackageDescription( fileName);
		if( l != null && l.length() != 0)
		{
			// A leading comma is kept as an empty first element, because StringTokenizer would
			// otherwise drop that empty field.
			if( l.charAt(0) == ',')
			{
				v.addElement( "");
				l = l.substring(1);
			}
			StringTokenizer st = new StringTokenizer( l, ",:");
			int i = 0;
			
			while( st.hasMoreTokens())
			{
				v.addElement( st.nextToken());
				i ++;
			}
			Tool.stdout("getPackageFiles:v.toString()-" + v.toString());
			fileCount = v.size();
			files = new String[ fileCount + 1];
			archive = (String)v.elementAt(0);
			Tool.stdout("getPackageFiles:archive-" + archive);
			int index = archive == null? -1: archive.indexOf("/");
			Tool.stdout("getPackagesFiles:archive index-" + index);
			// The split needs a slash after position 0, so "/dir" stays whole in files[0] and
			// files[1] stays null.
			if( index > 0)
			{
				files[0] = archive.substring(0, index).trim();
				files[1] = archive.substring(index + 1).trim();
			}
			else
			{
				files[0] = archive;
				files[1] = null;
			}
	
			for( i = 2; i <= fileCount; i ++)
				files[i] = (String)v.elementAt( i - 1);
		}
		return files;
	}
	/**
	 * Resolves the package's virtual name with $(1) as the OS alias and $(2) as the CPU alias from
	 * PLATFORM ALIAS (each defaults to the raw name) and $(3) as CpuBits. Returns null before the
	 * setup script is read or when the index is past the end.
	 */
	public static String getVirtualPackageName( final int index)
	{
		String[] arguments;
		String	result;
		
		if( iniFile == null || stVirtualPackages == null)
			return null;
		
		if( index >= stVirtualPackages.length)
		{
			result = null;
		}
		else 
		{
			arguments = new String[3];
			arguments[0] = iniFile.GetPrivateProfileString(
					"PLATFORM ALIAS",
					getLocalOsName(), getLocalOsName());
			arguments[1] = iniFile.GetPrivateProfileString(
					"PLATFORM ALIAS",
					getLocalCpu(), getLocalCpu());
			arguments[2] = Integer.toString(CpuBits);
	
			result = virtualPackage2Real( stVirtualPackages[index],
					arguments);
			if( OS_DBG)
			{
				System.out.println("getLocalOsName():" + getLocalOsName());
				System.out.println("getLocalCpu():" + getLocalCpu());
				System.out.println("CpuBits:" + CpuBits);
				System.out.println("OS:" + result);
			}
			arguments = null;
		}
		return result;
	}
	
	public static String[] getPackageFiles( final int index)
	{
		//extract package file from setup.scp
		String[] result = null;
		String filename;
		filename = getVirtualPackageName( index);
		if( filename != null)
			result = getPackageFiles( filename);
		return result;
	}
	
	public static String getPackageDescription( final int index)
	{
		return getPackageDescription( getVirtualPackageName( index));
	}
	
	/**
	 * Recognizes only "configurable" (in any case), which holds when couldConfigureFromMemory
	 * does; any other condition is false.
	 */
	private static boolean checkConditionOk( String cond)
	{
		boolean result = false;
		
		if( cond.equalsIgnoreCase( "configurable"))
			if( couldConfigureFromMemory())
				result = true;
		
		return result;
	}
	
	/**
	 * Options have the form "condition;option"; a leading ";" makes the option unconditional. For
	 * example, "configurable;-x" yields "-x" only when configuration is possible, and null
	 * otherwise.
	 */
	private static String analyzeOption( String str)
	{
		String result = null;
		int	index;
		
		if( str == null || str.length() == 0)
			return null;
		
		if( str.charAt(0) == ';')
		{
			//always OK
			result = str.substring( 1);
		}
		else
		{
			index = str.indexOf( ';');
			String cond = str.substring( 0, index);
			String opt = str.substring( index + 1);
			if( checkConditionOk( cond))
				result = opt;
		}
		
		return result;
	}
	
	/**
	 * Uses the package's resolved install name as the key within the given section.
	 */
	private static String getShortcutAndStartmenuOptions( final int iPackageIndex, final String section)
	{
		String result = null;
		String key = getVirtualInstallName( iPackageIndex);
		
		if( key != null)
			//get value from iniFile
			result = analyzeOption( iniFile.GetPrivateProfileString( section,
				key, ""));
		return result;
	}
	
	public static String getShortcutOptions( final int iPackageIndex)
	{
		return getShortcutAndStartmenuOptions( iPackageIndex, "ADD_SHORTCUT");
	}
	
	public static String getStartmenuOptions( final int iPackageIndex)
	{
		return getShortcutAndStartmenuOptions( iPackageIndex, "ADD_STARTMENU");
	}

	public static String getRmShortcutOptions( final int iPackageIndex)
	{
		return getShortcutAndStartmenuOptions( iPackageIndex, "RM_SHORTCUT");
	}
	
	public static String getRmStartmenuOptions( final int iPackageIndex)
	{
		return getShortcutAndStartmenuOptions( iPackageIndex, "RM_STARTMENU");
	}

	/**
	 * Reads the INSTALL entry for the package (with OS-version fallback) and splits it at the
	 * first comma, so "setup.sh,-q,-v" gives {"setup.sh","-q,-v"}; without a comma the result is
	 * null.
	 */
	public static String[] getInstallOptions( final int index)
	{
		String[] args;
		String result, key;
		final String KEYWORD = "INSTALL";
		int i;

		args = null;
		if( (key = getVirtualInstallName( index)) != null){
			if( (result = getValueByKeyAndKeyVersion( KEYWORD, key, "")).length() != 0)
			{
				if( (i = result.indexOf( ',')) != -1)
				{
					args = new String[2];
					args[0] = result.substring( 0, i);
					args[1] = result.substring( i + 1);
				}
			}
		}
		return args;
	}
	
	public static int	getVirtualPathId( final int iPackageIndex)
	{
		return iVirtualPaths[iPackageIndex];
	}

	/**
	 * Uses the first common-path package as the reference; when that package is at index 0, the id
	 * is 1 whatever iVirtualPaths holds.
	 */
	public static int	getVirtualPathIdForCommonInstallPath()
	{
	
		int index = commonPathIndexVector.elementAt( 0);
		return (index == 0)? 1: iVirtualPaths[ index];
	}
	
	public static String[]	getVirtualInstallName()
	{
		return stVirtualInstallNames;
	}
	
	/**
	 * Uses the same placeholder arguments as getVirtualPackageName, but has no null or range
	 * checks, so it needs a loaded setup script and a valid index.
	 */
	public static String getVirtualInstallName( final int index)
	{
		String[] arguments = new String[3];
		
		arguments[0] = iniFile.GetPrivateProfileString( "PLATFORM ALIAS",
					getLocalOsName(), getLocalOsName());
		arguments[1] = iniFile.GetPrivateProfileString( "PLATFORM ALIAS",
					getLocalCpu(), getLocalCpu());
		arguments[2] = Integer.toString(CpuBits);
		
		return virtualPackage2Real( stVirtualInstallNames[index],
			arguments);
	}
	
	public static void addUninstallOptions( String option)
	{
		vcUninstallOptions.addElement( option);
	}
	
	public static Enumeration getAllUninstallOption()
	{
		return vcUninstallOptions.elements();
	}

	/**
	 * Same parsing as getInstallOptions, but reads the UNINSTALL section.
	 */
	public static String[] getUninstallOptions( final int index)
	{
		String[] args;
		String result, key;
		final String KEYWORD = "UNINSTALL";
		int i;
		
		args = null;
		if( (key = getVirtualInstallName( index)) != null)
		{
			if( (result = getValueByKeyAndKeyVersion( KEYWORD, key, "")).length() != 0)
			{
				if( (i = result.indexOf( ',')) != -1)
				{
					args = new String[2];
					args[0] = result.substring( 0, i);
					args[1] = result.substring( i + 1);
				}
			}
		}
		return args;
	}
	
	public static void addCopiedFiles( String args)
	{
		vcCopiedFiles.addElement( args);
	}
	
	public static Enumeration getAllCopiedFiles()
	{
		return vcCopiedFiles.elements();
	}
	
	public static String getCommonInstallPath()
	{
		return installPaths[getVirtualPathIdForCommonInstallPath()];
	}
	
	public static boolean shouldAddDesktopAndStartMenu()
	{
		return shouldAddDesktopAndStartMenu;
	}
	
	public static void setShouldAddDesktopAndStartMenu( final boolean shouldAddDesktopAndStartMenu)
	{
		PackageManager.shouldAddDesktopAndStartMenu = shouldAddDesktopAndStartMenu;
	}
	
	public static String getJVMPath()
	{
		return stJVMPath;
	}
	
	/**
	 * Normalizes an empty path to null, so $(JDKPATH) never sees an empty string from here.
	 */
	public static void setJVMPath( final String jvmPath)
	{
		if( jvmPath == null || jvmPath.length() == 0)
			stJVMPath = null;
		else
			stJVMPath = jvmPath;
	}
	
	/**
	 * True when the aliased OS name appears, ignoring case and surrounding spaces, in the comma
	 * list of the UNINSTALL section's OS key, for example "SOLARIS, LINUX".
	 */
	public static boolean shouldCreateUinstallScript()
	{
		String osName, value;
		boolean result;
		
		result = false;	
		osName = iniFile.GetPrivateProfileString( "PLATFORM ALIAS",
			getLocalOsName(), getLocalOsName());
	
		value = iniFile.GetPrivateProfileString( "UNINSTALL",
			"OS", "");
		
		if( value.length() != 0)
		{
			StringTokenizer st = new StringTokenizer( 
					value, ",");
			while( st.hasMoreElements())
			{
				String os = st.nextToken().trim();
				if( os.equalsIgnoreCase(osName))
				{
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
		
	public static void setShouldRunConfigure( final boolean shouldRunConfigure)
	{
		PackageManager.shouldRunConfigure = shouldRunConfigure;
	}
	
	/**
	 * Reads the SYSTEM entry keyed by the aliased OS name; only a first comma field equal to 1
	 * asks for a reboot, and unparsable text gives false.
	 */
	public static boolean shouldRebootPrompt()
	{
		boolean result;
		String osName;
		
		result = false;
		
		osName = iniFile.GetPrivateProfileString( "PLATFORM ALIAS",
			getLocalOsName(), getLocalOsName());
		
		String reboot = 
			iniFile.GetPrivateProfileString( "SYSTEM", osName, "");
		
		if( reboot.length() != 0)
		{
			StringTokenizer st = new StringTokenizer ( 
					reboot, ",");
			if( st.hasMoreElements())
			try
			{
				String s = (String)st.nextElement();
				if( Integer.parseInt( s.trim()) == 1)
					result = true;
			} 
			catch( Exception e)
			{
			}
		}
		
		return result;
	}

	public static void setShouldRunInstall( final boolean shouldRunInstall)
	{
		PackageManager.shouldRunInstall	= shouldRunInstall;
	}
	
	public static boolean getShouldRunConfigure()
		{ return shouldRunConfigure;}
	
	public static boolean getShouldRunInstall()
		{ return shouldRunInstall;	}

	public static String getUninstallCommand()
	{
		return stUninstallCommand;
	}
	
	public static void setUninstallCommand( final String stUninstallCommand)
	{
		PackageManager.stUninstallCommand = stUninstallCommand;
	}
	
	/**
	 * Component names that make configuration possible, taken from SYSTEM InstallOk; when that is
	 * missing, empty or not loaded, three default names are used.
	 */
	private static Vector getConfigureOkCondition()
	{
		final String KEYWORD = "SYSTEM";
		final String SUBKEY = "InstallOk";
		String value;
		Vector vc = new Vector();
		
		if( iniFile != null)
		{
			value = iniFile.GetPrivateProfileString( KEYWORD, SUBKEY, "");
			if( value != null && value.length() != 0)
			{
				StringTokenizer st = new StringTokenizer( value, ",");
				while( st.hasMoreElements())
					vc.addElement( st.nextElement());
			}
		}
		if( vc.size() == 0)
		{
			vc.addElement( "NPC");
			vc.addElement( "Primary Agent");
			vc.addElement( "Secondary Agent");
		}
		return vc;
	}
	/**
	 * Scans the component file on disk and returns true as soon as any line contains any of the
	 * condition names. An unreadable file prints a message and gives false.
	 */
	public static boolean couldConfigure()
	{
		String	fileName;
		RandomAccessFile raf;
		boolean	result = false;
		Vector vcCondition;
		int	i;
		String line;

		if( Context.isApplet())
			try
			{
				if( Class.forName( "com.ms.security.PolicyEngine") != null)
					PolicyEngine.assertPermission( PermissionID.SYSTEM);
			}
			catch( Throwable t)
			{
				try
				{
					if( Class.forName( "netscape.security.PrivilegeManager") != null)
					{
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
					}
				}
				catch( Throwable tt)
				{
					tt.printStackTrace();
				}
			}

		fileName = PackageManager.installComponentFileName;
		vcCondition = getConfigureOkCondition();
		
		try
		{
			raf = new RandomAccessFile( fileName, "r");
			while( ( line = raf.readLine()) != null)
			{
				for( i = 0; i < vcCondition.size(); i ++)
				{
					if( line.indexOf( (String)vcCondition.elementAt(i)) != -1)
					{
						result = true;
						break;
					}
				}
				if( result)
					break;
			}
			
			raf.close();	
		}
		catch( IOException e)
		{
			System.err.println( "PanelInstallContainerAction:createInstalledComponentDescription- open " + 
			PackageManager.installComponentFileName);
		}
		
		return result;
	}
		
	/**
	 * For each condition name, finds only the first package whose name contains it; the result is
	 * true when that package is flagged installed.
	 */
	public static boolean couldConfigureFromMemory()
	{
		String[]	names;
		boolean[]	arg;
		boolean	result;
		Vector vcCondition;
		String str;
		int	count;
		int	i, j;
		
		names = getPackageNames();
		arg = getIsInstalled();
		
		result = false;
		
		vcCondition = getConfigureOkCondition();
		count = vcCondition.size();
		
		//main decision
		for( i = 0; i < count; i ++)
		{
			str = (String)vcCondition.elementAt(i);
			for( j = 0; j < names.length; j ++)
				if( names[j].indexOf( str) != -1)
					break;
			
			if( j >= names.length)
				continue;
			if( arg[j])
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Checks only the first package whose name contains the given text; false when none matches.
	 */
	public static boolean isInstalledComponentFromMemory(
					String	componentCondition
					)
	{
		String[]	names;
		boolean[]	arg;
		int			i;
		boolean	result;
		
		result = false;
		names = getPackageNames();
		arg   = getIsInstalled();
				
		//main decision
		for( i = 0; i < names.length; i ++)
		{
			Tool.stdout("names[" + i + "]=" + names[i]);
			if( names[i].indexOf(componentCondition) != -1)
			{
				break;
			}
		}
		
		if( i < names.length)
		{
			if( arg[i])
				result = true;
		}
		Tool.stdout("rc="+ (result? "true": "false"));
		return result;
	}

private static boolean isInstalledAgent( String key)
{
	boolean result = false;
	
	Tool.stdout( "name:" + key + "len:" + key.length()); 
	// An empty key is rejected here because indexOf("") is 0, which would match the first package.
	if( key.length() != 0)
	{
	       	result = isInstalledComponentFromMemory( key);
	}
	return result;
}
	
	/**
	 * Each of these checks reads the component name from the SYSTEM section and tests it against
	 * the in-memory flags.
	 */
	public static boolean isInstalledRaidManager()
	{
		String key = iniFile.GetPrivateProfileString( "SYSTEM",
					"RaidManager", "");
		return isInstalledAgent( key);
	}

	public static boolean isInstalledRaidBase()
	{
		
		String key = iniFile.GetPrivateProfileString( "SYSTEM",
					"RaidBase", "");
		return isInstalledAgent( key);
	}
	
	public static boolean isInstalledJavaGUI()
	{
		String key = iniFile.GetPrivateProfileString( "SYSTEM",
					"JavaGUI", "");
		return isInstalledAgent( key);
	}
	
	public static boolean isInstalledNPC()
	{	
		String key = iniFile.GetPrivateProfileString( "SYSTEM",
					"NPC", "");
		return isInstalledAgent( key);
	}

	public static boolean isInstalledEventMonitor()
	{
		String key = iniFile.GetPrivateProfileString( "SYSTEM",
					"JEvent_Monitor", "");
		return isInstalledAgent( key);
	}
	
	public static String getName( final String key)
	{
		return iniFile.GetPrivateProfileString( "SYSTEM", key, "");
	}
	                                                           
	/**
	 * Takes ProductName from the configuration properties file; when the file cannot be read or
	 * has no such property, falls back to the SYSTEM JavaGUI value.
	 */
	public static String getProductName()
	{
		String result = null;
		if( Context.isApplet())
			try
			{
				if( Class.forName( "com.ms.security.PolicyEngine") != null)
					PolicyEngine.assertPermission( PermissionID.SYSTEM);
			}
			catch( Throwable t)
			{
				try
				{
					if( Class.forName( "netscape.security.PrivilegeManager") != null)
					{
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
						netscape.security.PrivilegeManager.enablePrivilege("UniversalExecAccess");
					}
				}
				catch( Throwable tt)
				{
				}
			}
		
		try{
			String filename	= configFileName;
			File file		= new File( "C:\\");
			if( file.exists())
				filename = "C:" + filename.replace( '/', File.separatorChar);
			FileInputStream fis = null;
			fis = new FileInputStream( filename);
			Properties props	= new Properties();
			props.load( fis);
			result = props.getProperty("ProductName");
			props = null;
			fis.close();
			fis = null;
		}
		catch( IOException e)
		{
		}
		
		if( result == null)
			result = getName( "JavaGUI");
	
		return result;
	}
	
	public static boolean shouldCreateDefaultConfigureFile()
	{
		boolean result = false;
		
		if( isInstalledRaidManager() && isInstalledRaidBase())
			result = true;
		return result;
	}
	
	public static String getWin32BackendInstallDriveFromMemory()
	{
		String result = "";
		int i;
		String str;

		Vector vc	= getConfigureOkCondition();
		Enumeration en = null;
		String[] names = getPackageNames();
		int index;
		String path = null;
		
		for( en = vc.elements(); en.hasMoreElements(); )
		{
			str = (String)en.nextElement();
			for( i = 0; i < names.length; i ++)
				if( names[i].indexOf( str) != -1)
				{
					index  = getVirtualPathId(i);
					path  = getInstallPath()[index];
					break;
				}
			if( path == null || path.length() == 0)
				continue;
			if( path.charAt(1) == ':')
			{
				result = path.substring( 0, 1); 
				break;
			}
		}
		return result;
	}
	
	/**
	 * Same drive extraction as the in-memory version, but the paths come from the component file
	 * on disk.
	 */
	public static String getWin32BackendInstallDrive()
	{
		Enumeration vc;
		String	result;
		String	str;
		String	s;
		
		result = "";
		vc = getConfigureOkCondition().elements();
		while( vc.hasMoreElements())
		{
			s = (String)vc.nextElement();
			str = getComponentInstallPath( s);
			if( str == null || str.length() == 0)
				continue;
			if( str.charAt(1) == ':')
			{
				result = str.substring( 0, 1);
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Runs the SYSTEM GetJavaSoft command, resolved against installPaths so that $(1) is the setup
	 * base. On exit status 0 it takes the first line of c:\stonelo.ift as the result and deletes
	 * that file; otherwise it returns null.
	 */
	public static String getNtJavaSoftPath()
	{
		if( Context.isApplet())
			try
			{
				if( Class.forName( "com.ms.security.PolicyEngine") != null)
					PolicyEngine.assertPermission( PermissionID.SYSTEM);
			}
			catch( Throwable t)
			{
				try
				{
					if( Class.forName( "netscape.security.PrivilegeManager") != null)
					{
						netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
					}
				}
				catch( Throwable tt)
				{
					tt.printStackTrace();
				}
			}
	
		String result = null;
		String str;
		
		if( iniFile != null)
		{
			// try to get value from iniFile
			str = iniFile.GetPrivateProfileString( "SYSTEM", "GetJavaSoft", 
					"");

			if( str != null && str.length() != 0)
				try
				{
					str = virtualPackage2Real( str, installPaths);
					if( Tool.exec2( str) == 0)
					{
						// get result from stonelo.ift
						File f = new File("c:\\stonelo.ift");
						if( f.exists() && f.isFile())
						{
							FileInputStream fis = 
								new FileInputStream(f);
							result = Tool.readUntilEOL( fis);
							fis.close();
							fis = null;
						
							f.delete();
							f = null;
						}
					}
				}
				catch( Exception ignore)
				{
					ignore.printStackTrace();
				}
		}
		
		return result;
	}
	
public static String getComponentInstallPath( String componentName)
{
	
	if( Context.isApplet())
		try
		{
			if( Class.forName( "com.ms.security.PolicyEngine") != null)
						PolicyEngine.assertPermission( PermissionID.SYSTEM);
		}
		catch( Throwable t)
		{
			try
			{
				if( Class.forName( "netscape.security.PrivilegeManager") != null)
				{
					netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
			}
			catch( Throwable tt)
			{
				tt.printStackTrace();
			}
		}
	String fileName, line;
	int		index;

	RandomAccessFile raf;
	String result = null;
	String name;
	
	fileName = PackageManager.installComponentFileName;
	try
	{
		raf = new RandomAccessFile( fileName, "r");
		while( ( line = raf.readLine()) != null)
		{
			if( ( index = line.indexOf( ",")) == -1)
				continue;
			
			name = line.substring( 0, index);
			result = line.substring( index + 1);
			
			if( name.indexOf( componentName) != -1)
				//text after the comma is the install path
				break;
			// Cleared so that a scan with no match ends with null instead of the last line's path.
			result = null;
		}
		raf.close();	
	}
	catch( IOException e)
	{
		System.err.println( "PanelInstallContainerAction:createInstalledComponentDescription- open " + 
			PackageManager.installComponentFileName);
	}
	return result;
}

public static String getInstallComponentFileName()
{
	return PackageManager.installComponentFileName;
}

/**
 * Runs the System GetWinDir command with $(1) and $(2) as simplified install paths 1 and 2, then
 * returns the whole of c:\stonelo.ift and deletes it. Returns "" when no command is configured or
 * no output file appears.
 */
public static String getWindowsDirectory()
{
	String str = "";
	if( Context.isApplet())
		try
		{
			if( Class.forName( "com.ms.security.PolicyEngine") != null)
						PolicyEngine.assertPermission( PermissionID.SYSTEM);
		}
		catch( Throwable t)
		{
			try
			{
				if( Class.forName( "netscape.security.PrivilegeManager") != null)
				{
					netscape.security.PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
			}
			catch( Throwable tt)
			{
				tt.printStackTrace();
			}
		}
	try{
		String command = iniFile.GetPrivateProfileString( "System",
				"GetWinDir", "");
		
		if( command.length() == 0)
		{
			System.err.println( "Not specified GetWinDir Command");
			return str;
		}

		String[] installPaths = getInstallPath();
		String[] arguments = new String[installPaths.length - 1];
		for( int i = 1; i < installPaths.length; i ++)
		{
			arguments[ i - 1] = Tool.simplizePath( installPaths[i]);
		}
		Tool.exec2( virtualPackage2Real(
			command, arguments));
		File	f = new File("c:\\stonelo.ift");
		if( f.exists() && f.isFile())
		{
			// result get form stonelo.ift
			FileInputStream	fis = new FileInputStream( f);
			byte [] b = new byte[100];
			int n;
			while( ( n = fis.read(b)) > 0)
			{
				// This constructor turns each byte into a char with a zero high byte, so the bytes
				// are read as Latin-1 text.
				str += new String(b, 0, 0, n);
			}
			fis.close();
			fis = null;
			f.delete();
			f = null;
			Tool.stdout("Got WinDir=" + str);
		}
	}
	catch( IOException ignore)
	{
	}
	return str;
}

public static boolean supportProcessWait()
{
	return Platform.supportProcessWait();
}

/**
 * Looks up the SYSTEM key formed from the aliased OS name plus "_REMOVE", for example
 * "SOLARIS_REMOVE".
 */
public static String getNativeRemoveCommand()
{
	String result = null;
	String osName = iniFile.GetPrivateProfileString( "PLATFORM ALIAS", 
					getLocalOsName(), getLocalOsName());		
	
	if( osName != null && osName.length() != 0)
	{
		result = iniFile.GetPrivateProfileString( "SYSTEM", osName + "_REMOVE", "");
	}
	return result;
}

/**
 * Resolves the command for the package and runs it. Type 0 runs it whole; type 1 splits it on the
 * system path separator; any other type splits it on the given separator. For example, "a;b" with
 * type 1 on Windows runs a and then b and returns b's status. The result is -1 when nothing runs.
 */
public static int	exec2( final int index, final String line, final int resolverType, final String pathSeparator)
{
	String cmd;
	int result = -1;
	
	if( ( cmd = virtualPackage2Real( index, line)) == null)
	{
		System.err.println( "PackageManager::exec2-(cmd=" + cmd + ")");
	}
	else if( resolverType == 0)
	{
		// run the command as a whole
		result = Tool.exec2( cmd);
	}
	else
	{
		// split into several commands, by the system path separator for type 1
		String sPathSeparator;
		if( resolverType == 1)
			sPathSeparator = System.getProperty( "path.separator");
		else
			sPathSeparator = pathSeparator;
					
		StringTokenizer st = new StringTokenizer( cmd, sPathSeparator);
		while( st.hasMoreElements())
			result = Tool.exec2( st.nextToken());
	}	
	return result;
}
}
