/*
 * STAND-IN: the backup server that the client talks to, which cannot be had here. A small HTTP
 * server on loopback that stores what the client sends under a folder and answers from what it
 * stored. Start: java -cp target/obm.jar stub.BackupServer PORT FOLDER [QUOTA-BYTES-PER-USER]
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Commands (the last part of the path, before ".obc"); each takes the query fields named, "user"
 * in every one, and answers one reply line, then any listing:
 * PutFile (set, time, path, size; body: the backup file), ListFiles (path), ListBackupTimes (set,
 * path: the whole set without it), GetFile (set, path, time: the newest version at or before it),
 * LogInfo (type, message), AddBackupSet (set), PurgeBackupSet (set), PutBlock (set, id; body: the
 * block), EndBackup (set, job). Storage: FOLDER/USER/index.txt lists each file put (time, set,
 * path, size, stored name); FOLDER/USER/server.log the messages; FOLDER/USER/sets/SET the uploaded
 * sets.
 */
public class BackupServer
{
    private final File root;
    private final long quota;

    BackupServer(File root, long quota)
    {
        this.root = root;
        this.quota = quota;
    }

    public static void main(String[] args) throws IOException
    {
        // answer at once: without it each small request waits on the client's delayed ACK
        System.setProperty("sun.net.httpserver.nodelay", "true");
        BackupServer server = new BackupServer(new File(args[1]), args.length > 2 ? Long.parseLong(args[2]) : -1);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 16);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("Backup server stand-in on port " + http.getAddress().getPort());
    }

    private void handle(HttpExchange x) throws IOException
    {
        String path = x.getRequestURI().getPath();
        String command = path.substring(path.lastIndexOf('/') + 1).replace(".obc", "");
        Map<String, String> q = new HashMap<String, String>();
        String query = x.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
        {
            int i = pair.indexOf('=');
            q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try
        {
            synchronized (this)
            {
                answer(command, q, x.getRequestBody(), reply);
            }
        }
        catch (Exception e)
        {
            reply.reset();
            line(reply, "<Reply><Error>" + e.getMessage() + "</Error></Reply>");
        }
        x.sendResponseHeaders(200, reply.size());
        OutputStream out = x.getResponseBody();
        reply.writeTo(out);
        out.close();
    }

    private static void line(OutputStream out, String text) throws IOException
    {
        out.write((text + "\n").getBytes("UTF-8"));
    }

    /**
     * The parts of a path, split at either separator.
     */
    private static List<String> parts(String path)
    {
        List<String> list = new ArrayList<String>();
        for (String p : path.split("[/\\\\]+"))
        {
            if (!p.isEmpty())
            {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The lines of the user's index: time, set, path, size, stored file name.
     */
    private List<String[]> index(File user) throws IOException
    {
        List<String[]> list = new ArrayList<String[]>();
        File index = new File(user, "index.txt");
        if (index.exists())
        {
            for (String l : Files.readAllLines(index.toPath()))
            {
                list.add(l.split("\t"));
            }
        }
        return list;
    }

    private void answer(String command, Map<String, String> q, InputStream body, OutputStream out) throws Exception
    {
        File user = new File(root, q.get("user"));
        File set = new File(new File(user, "sets"), q.getOrDefault("set", ""));
        String ok = "<Reply><OK/></Reply>";
        if ("PutFile".equals(command))
        {
            File data = new File(user, "data");
            data.mkdirs();
            String stored = Long.toString(data.list().length);
            Files.copy(body, new File(data, stored).toPath());
            FileWriter w = new FileWriter(new File(user, "index.txt"), true);
            w.write(q.get("time") + "\t" + q.get("set") + "\t" + q.get("path") + "\t" + q.get("size") + "\t" + stored + "\n");
            w.close();
            line(out, ok);
        }
        else if ("ListFiles".equals(command))
        {
            // one line an entry directly under the path: name, path, type (F or D), size, set
            List<String> parent = parts(q.get("path"));
            Map<String, String> entries = new TreeMap<String, String>();
            for (String[] e : index(user))
            {
                List<String> p = parts(e[2]);
                if (p.size() > parent.size() && p.subList(0, parent.size()).equals(parent))
                {
                    String name = p.get(parent.size());
                    boolean file = p.size() == parent.size() + 1;
                    String entryPath = file ? e[2] : q.get("path") + "\\" + name;
                    entries.put(name, name + "\t" + entryPath + "\t" + (file ? "F" : "D") + "\t" + (file ? e[3] : "0") + "\t" + e[1]);
                }
            }
            line(out, ok);
            for (String e : entries.values())
            {
                line(out, e);
            }
        }
        else if ("ListBackupTimes".equals(command))
        {
            List<String> path = parts(q.getOrDefault("path", ""));
            TreeSet<String> times = new TreeSet<String>();
            for (String[] e : index(user))
            {
                List<String> p = parts(e[2]);
                if (e[1].equals(q.get("set")) && p.size() >= path.size() && p.subList(0, path.size()).equals(path))
                {
                    times.add(e[0]);
                }
            }
            line(out, ok);
            for (String t : times)
            {
                line(out, t);
            }
        }
        else if ("GetFile".equals(command))
        {
            String[] newest = null;
            for (String[] e : index(user))
            {
                if (e[1].equals(q.get("set")) && parts(e[2]).equals(parts(q.get("path"))) && e[0].compareTo(q.get("time")) <= 0 && (newest == null || e[0].compareTo(newest[0]) >= 0))
                {
                    newest = e;
                }
            }
            if (newest == null)
            {
                throw new IOException("No backup of '" + q.get("path") + "' at or before " + q.get("time"));
            }
            line(out, ok);
            Files.copy(new File(new File(user, "data"), newest[4]).toPath(), out);
        }
        else if ("LogInfo".equals(command))
        {
            user.mkdirs();
            FileWriter w = new FileWriter(new File(user, "server.log"), true);
            w.write(q.get("type") + "\t" + q.get("message") + "\n");
            w.close();
            line(out, ok);
        }
        else if ("AddBackupSet".equals(command))
        {
            new File(set, "blocks").mkdirs();
            line(out, ok);
        }
        else if ("PurgeBackupSet".equals(command))
        {
            delete(set);
            line(out, ok);
        }
        else if ("PutBlock".equals(command))
        {
            File blocks = new File(set, "blocks");
            if (!blocks.isDirectory())
            {
                throw new IOException("Backup set '" + q.get("set") + "' does not exist");
            }
            byte[] block = body.readAllBytes();
            if (quota >= 0 && size(user) + block.length > quota)
            {
                line(out, "<Reply><QUOTA_EXCEEDED/></Reply>");
                return;
            }
            // blocks are kept in the order they arrive: 0, 1, 2, ...
            Files.write(new File(blocks, Integer.toString(blocks.list().length)).toPath(), block);
            line(out, ok);
        }
        else if ("EndBackup".equals(command))
        {
            set.mkdirs();
            Files.write(new File(set, "ended").toPath(), q.getOrDefault("job", "").getBytes("UTF-8"));
            line(out, ok);
        }
        else
        {
            throw new IOException("Unknown command '" + command + "'");
        }
    }

    private static long size(File f)
    {
        long n = f.isFile() ? f.length() : 0;
        File[] list = f.listFiles();
        for (int i = 0; list != null && i < list.length; i++)
        {
            n += size(list[i]);
        }
        return n;
    }

    private static void delete(File f)
    {
        File[] list = f.listFiles();
        for (int i = 0; list != null && i < list.length; i++)
        {
            delete(list[i]);
        }
        f.delete();
    }
}
