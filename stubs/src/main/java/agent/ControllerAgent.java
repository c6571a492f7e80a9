// Stand-in for the RAID controller's agent, the server that commands a RAID controller (a device,
// not rebuilt here). It loads a plain text description of one controller (stubs/controller.txt),
// answers the library's reads from those tables over TCP on loopback, applies each operation to
// them by plain rules (answering 4 or 5 where a request doesn't fit), and takes each line typed on
// its standard input as a new controller event, but for "disk N STATUS", which sets the status of
// the description's disk N. Logical drive ids are kept as the 32-bit values the library sends.
// Start: java -cp stubs/target/classes agent.ControllerAgent stubs/controller.txt 58698
package agent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControllerAgent extends Thread {
    // columns of a disk record; the cloned address and the status before a clone follow the
    // description's columns
    static final int D_PHYS = 1, D_ID = 2, D_LUN = 3, D_STATUS = 8, D_STATE = 9, D_LD = 10,
        D_CLONED = 17, D_PREVIOUS = 20;
    static final int C_PHYS = 1, C_LOGICAL = 2, C_MODE = 4, C_IDMAP = 5, C_HOSTBASE = 7, C_CLOCK = 8;
    static final int NEW = 0, ONLINE = 1, USED = 2, SPARE = 3, GLOBALSPARE = 9, ONCLONING = 0x11,
        CLONING = 0x12, ONCOPYING = 0x13;

    Vector<long[]> channels = new Vector<>();
    public Vector<String[]> disks = new Vector<>();
    Vector<long[]> drives = new Vector<>();
    Vector<String> volumes = new Vector<>();
    Vector<long[]> partitions = new Vector<>();
    Vector<String> events = new Vector<>();
    long hardwareId;
    long[] rw = new long[8];
    long started = System.currentTimeMillis();
    ServerSocket server;

    public ControllerAgent(String descriptionFile, int port) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(descriptionFile));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("hwid"))
                hardwareId = Long.decode(f[1]);
            else if (f[0].equals("rw"))
                rw = numbers(f);
            else if (f[0].equals("channel"))
                channels.add(numbers(f));
            else if (f[0].equals("ld") || f[0].equals("part")) {
                long[] n = numbers(f);
                n[1] = driveId(f[1]);
                (f[0].equals("ld") ? drives : partitions).add(n);
            } else if (f[0].equals("lv")) {
                String members = "";
                for (String m : f[2].split(","))
                    members += (members.length() == 0 ? "" : ",") + driveId(m);
                volumes.add(driveId(f[1]) + " " + members);
            } else if (f[0].equals("disk")) {
                String[] d = new String[D_PREVIOUS + 1];
                for (int i = 0; i < d.length; i++)
                    d[i] = i < f.length ? (i == D_LD ? "" + driveId(f[i])
                        : i > 0 && i < 13 ? "" + Long.decode(f[i]) : f[i]) : "-1";
                disks.add(d);
            }
        }
        reader.close();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    static long[] numbers(String[] f) {
        long[] n = new long[f.length];
        for (int i = 1; i < f.length; i++)
            n[i] = Long.decode(f[i]);
        return n;
    }

    /** A drive or volume id as the 32-bit value the library sends: 0x80000000 and above negative. */
    static long driveId(String s) {
        return Long.decode(s).intValue();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void addEvent(String text) {
        events.add(text);
    }

    /** A line of standard input: "disk N STATUS" sets disk N's status, any other line is an event. */
    public synchronized void input(String line) {
        String[] f = line.split("\\s+");
        if (!line.matches("disk\\s+\\d{1,9}\\s+\\d{1,9}"))
            addEvent(line);
        else if (disk(f[1]) == null)
            System.out.println("There is no disk " + f[1] + ".");
        else
            disk(f[1])[D_STATUS] = "" + i(f[2]);
    }

    public void run() {
        try {
            while (true) {
                final Socket socket = server.accept();
                new Thread() {
                    public void run() {
                        serve(socket);
                    }
                }.start();
            }
        } catch (IOException e) {
            // the server socket was closed
        }
    }

    public void close() throws IOException {
        server.close();
    }

    void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            String line;
            while ((line = in.readLine()) != null) {
                out.print(answer(line));
                out.flush();
            }
            socket.close();
        } catch (IOException e) {
            // the client went away
        }
    }

    synchronized String answer(String line) {
        String[] f = line.split(" ");
        StringBuffer sb = new StringBuffer();
        if (f[0].equals("TABLES")) {
            sb.append("hwid ").append(hardwareId).append('\n');
            for (long[] c : channels)
                sb.append(join("channel", c)).append('\n');
            for (String[] d : disks)
                sb.append(String.join(" ", d)).append('\n');
            for (long[] ld : drives)
                sb.append(join("ld", ld)).append(counts(ld[1])).append('\n');
            for (String v : volumes)
                sb.append("lv ").append(v).append('\n');
            for (long[] p : partitions)
                sb.append(join("part", p)).append('\n');
        } else if (f[0].equals("EVENTS")) {
            for (int i = Integer.parseInt(f[1]); i < events.size(); i++)
                sb.append("event ").append(events.get(i)).append('\n');
        } else if (f[0].equals("RW")) {
            long seconds = (System.currentTimeMillis() - started) / 1000;
            sb.append("rw ").append(System.currentTimeMillis());
            for (int i = 1; i <= 4; i++)
                sb.append(' ').append((rw[i] + rw[i + 4] * seconds) & 0xFFFFFFFFL);
            sb.append('\n');
        } else if (f[0].equals("STATUS")) {
            boolean found = Long.parseLong(f[1]) != 0 ? drive(Long.parseLong(f[1])) != null
                : find(i(f[2]), i(f[3]), i(f[4])) != null;
            return found ? "0 100\n" : "5 0\n";
        } else if (f[0].equals("OP")) {
            return operation(f) + "\n";
        }
        return sb.append("end\n").toString();
    }

    static String join(String name, long[] n) {
        StringBuffer sb = new StringBuffer(name);
        for (int i = 1; i < n.length; i++)
            sb.append(' ').append(n[i]);
        return sb.toString();
    }

    /** members, online members, spares and failed members of a logical drive */
    String counts(long ld) {
        int[] n = new int[4];
        for (String[] d : disks) {
            int status = i(d[D_STATUS]);
            if (Long.parseLong(d[D_LD]) != ld)
                continue;
            if (status == SPARE)
                n[2]++;
            else if (status != NEW && status != USED && status != GLOBALSPARE && status != CLONING) {
                n[0]++;
                n[status == ONLINE ? 1 : 3]++;
            }
        }
        return " " + n[0] + " " + n[1] + " " + n[2] + " " + n[3];
    }

    static int i(String s) {
        return Integer.parseInt(s);
    }

    long[] drive(long id) {
        for (long[] ld : drives)
            if (ld[1] == id)
                return ld;
        return null;
    }

    long[] driveChannel(int logical) {
        for (long[] c : channels)
            if ((c[C_MODE] & 1) == 0 && c[C_LOGICAL] == logical)
                return c;
        return null;
    }

    String[] find(int logicalChannel, int id, int lun) {
        long[] c = driveChannel(logicalChannel);
        for (String[] d : disks)
            if (c != null && i(d[D_PHYS]) == c[C_PHYS] && i(d[D_ID]) == id && i(d[D_LUN]) == lun)
                return d;
        return null;
    }

    String[] disk(String index) {
        int i = i(index);
        return i >= 0 && i < disks.size() ? disks.get(i) : null;
    }

    static boolean is(String[] d, int... statuses) {
        for (int s : statuses)
            if (i(d[D_STATUS]) == s)
                return true;
        return false;
    }

    /** Applies one operation to the tables; 0 done, 4 invalid request, 5 invalid argument. */
    int operation(String[] f) {
        String op = f[1];
        if (op.equals("spare")) {
            // spare logicalChannel id lun logicalDrive, a drive of 0 or -1 for a global spare
            String[] d = find(i(f[2]), i(f[3]), i(f[4]));
            long ld = Long.parseLong(f[5]);
            boolean local = ld != 0 && ld != -1;
            if (d == null || (local && drive(ld) == null))
                return 5;
            if (!is(d, NEW, USED))
                return 4;
            d[D_STATUS] = "" + (local ? SPARE : GLOBALSPARE);
            d[D_LD] = "" + (local ? ld : 0);
        } else if (op.equals("assign")) {
            long[] ld = drive(Long.parseLong(f[2]));
            int assignment = i(f[3]);
            if (ld == null || assignment < 0 || assignment > 1)
                return 5;
            ld[3] = (ld[3] & 0x7F) | (assignment << 7);
        } else if (op.equals("expand")) {
            long[] ld = drive(Long.parseLong(f[2]));
            long target = Long.parseLong(f[3]);
            if (ld == null || target <= (ld[2] >> 20))
                return 5;
            partitions.add(new long[] {0, ld[1], target - (ld[2] >> 20)});
            ld[2] = target << 20;
        } else if (op.equals("add")) {
            // add logicalDrive channel:id:lun...
            long[] ld = drive(Long.parseLong(f[2]));
            Vector<String[]> added = new Vector<>();
            for (int k = 3; k < f.length; k++) {
                String[] a = f[k].split(":");
                added.add(find(i(a[0]), i(a[1]), i(a[2])));
            }
            if (ld == null || added.isEmpty() || added.contains(null))
                return 5;
            for (String[] d : added)
                if (!is(d, NEW, USED))
                    return 4;
            for (String[] d : added) {
                d[D_STATUS] = "" + ONLINE;
                d[D_LD] = "" + ld[1];
            }
        } else if (op.equals("clone")) {
            return clone(i(f[2]), disk(f[3]), f, disk(f[7]));
        } else if (op.equals("media")) {
            // media operation targetIndex action
            String[] d = disk(f[3]);
            int code = i(f[2]), state = d == null ? 0 : i(d[D_STATE]);
            if (d == null || (code & 0xF0) != 0x10 && code != 0x91)
                return 5;
            if (code == 0x91 ? (state & 1) == 0 : !is(d, ONLINE))
                return 4;
            d[D_STATE] = "" + (code == 0x91 ? state & ~1 : state | 1);
        } else if (op.equals("scan")) {
            return driveChannel(i(f[2])) == null ? 5 : 0;
        } else if (op.equals("channel")) {
            // channel cfgIndex mode terminated parity idmap hostIdBase clock, -1 leaves a value
            int index = i(f[2]);
            if (index < 0 || index >= channels.size())
                return 5;
            long[] c = channels.get(index);
            for (int bit = 0; bit < 3; bit++)
                if (i(f[3 + bit]) != -1)
                    c[C_MODE] = (c[C_MODE] & ~(1 << bit)) | ((long) i(f[3 + bit]) << bit);
            for (int k = 0; k < 3; k++)
                if (k == 0 ? i(f[6]) != -1 : Long.parseLong(f[6 + k]) >= 0)
                    c[k == 0 ? C_IDMAP : k == 1 ? C_HOSTBASE : C_CLOCK] = Long.parseLong(f[6 + k]);
        } else {
            return 4;
        }
        return 0;
    }

    /** clone operation sourceIndex sourceChannel sourceId sourceLun targetIndex ... */
    int clone(int op, String[] source, String[] f, String[] target) {
        if (target == null)
            return 5;
        if (op == 0x81) {
            if (!is(target, CLONING, ONCLONING, ONCOPYING))
                return 4;
            target[D_STATUS] = target[D_PREVIOUS];
            target[D_CLONED] = target[D_CLONED + 1] = target[D_CLONED + 2] = target[D_PREVIOUS] = "-1";
            return 0;
        }
        boolean fits;
        switch (op) {
            case 0:
            case 1:
                fits = is(target, SPARE, GLOBALSPARE);
                break;
            case 3:
                fits = is(target, NEW, USED);
                break;
            case 0x80:
                fits = is(target, CLONING);
                break;
            default:
                return 5;
        }
        if (!fits)
            return 4;
        if (source == null || !is(source, ONLINE) || Long.parseLong(source[D_LD]) == 0)
            return 5;
        if (op == 0) {
            target[D_PREVIOUS] = target[D_STATUS];
            target[D_STATUS] = "" + CLONING;
            for (int k = 0; k < 3; k++)
                target[D_CLONED + k] = f[4 + k];
            return 0;
        }
        target[D_STATUS] = "" + ONLINE;
        target[D_LD] = source[D_LD];
        target[D_CLONED] = target[D_CLONED + 1] = target[D_CLONED + 2] = target[D_PREVIOUS] = "-1";
        source[D_STATUS] = "" + USED;
        source[D_LD] = "0";
        return 0;
    }

    public static void main(String[] args) throws IOException {
        ControllerAgent agent = new ControllerAgent(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 58698);
        agent.start();
        System.out.println("Controller agent on port " + agent.getPort()
                           + "; type an event line to raise it, or disk N STATUS to set a disk's status.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
            if (line.trim().length() != 0)
                agent.input(line.trim());
        // standard input closed: keep serving until the process is ended
        try {
            agent.join();
        } catch (InterruptedException e) {
        }
    }
}
