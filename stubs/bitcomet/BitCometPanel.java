/*
 * BitCometPanel: a plain stand-in for the web panel of the BitComet download client.
 * Written for this project's tests and tries; it is NOT the real program and downloads nothing.
 *
 * It serves, on 127.0.0.1 only and behind HTTP basic authentication, exactly the /panel pages that
 * cn.edu.telvora.btClient.BitCometClient reads, in the shapes that class parses. Tasks live in memory only.
 *
 * Run:   java stubs/bitcomet/BitCometPanel.java [port] [user] [password]     (defaults: 8090 admin admin)
 *
 * Rules kept by this stand-in:
 * - Task ids are positions in the list, starting at 1. Deleting a task moves every later task down one id
 *   (the program renumbers its own rows the same way). New tasks get the next id at the end.
 * - A new task starts "running"; start/stop switch it between "running" and "stopped".
 * - Nothing is downloaded: progress stays at 0.0%, so the "Completed" count on the task list is always 0
 *   and "Downloading" counts the running tasks. delete_all ("with data") removes the task like delete_task;
 *   there is no data to remove.
 * - Unknown task ids get a 404 page. An add without a file/url gets a 200 page without a task link.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class BitCometPanel {

    /** One download task. */
    static final class Task {
        String name, source, type, savePath;
        long size;
        int connections;
        String state = "running";
        double progress = 0.0;
        final Date created = new Date();
        final List<String> log = new ArrayList<>();
    }

    static final List<Task> tasks = new ArrayList<>();
    static String expectedAuth;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String user = args.length > 1 ? args[1] : "admin";
        String password = args.length > 2 ? args[2] : "admin";
        expectedAuth = "Basic " + Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BitCometPanel::handle);
        server.start();
        System.out.println("BitComet panel stand-in on http://127.0.0.1:" + port + "/panel/task_list (user " + user + ")");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (!expectedAuth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"BitComet Web Panel\"");
                send(ex, 401, page("Authorization required", "<p>Please log in.</p>"));
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            switch (path) {
                case "/": case "/panel": case "/panel/":
                    ex.getResponseHeaders().set("Location", "/panel/task_list");
                    send(ex, 302, page("Moved", "<a href='/panel/task_list'>Task list</a>"));
                    break;
                case "/panel/task_list": send(ex, 200, taskListPage()); break;
                case "/panel/task_add_bt": send(ex, 200, addBtPage()); break;
                case "/panel/task_add_httpftp": send(ex, 200, addHttpPage()); break;
                case "/panel/task_add_bt_result":
                    if (!post) { send(ex, 405, page("Method not allowed", "<p>POST only.</p>")); break; }
                    send(ex, 200, addBtResult(ex)); break;
                case "/panel/task_add_httpftp_result":
                    if (!post) { send(ex, 405, page("Method not allowed", "<p>POST only.</p>")); break; }
                    send(ex, 200, addHttpResult(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1))));
                    break;
                case "/panel/task_detail": {
                    Task t = task(q.get("id"));
                    if (t == null) send(ex, 404, page("No such task", "<p>No task with id " + esc(q.get("id")) + ".</p>"));
                    else send(ex, 200, "log".equals(q.get("show")) ? logPage(t) : detailPage(t));
                    break;
                }
                case "/panel/task_action": taskAction(ex, q); break;
                case "/panel/task_delete": taskDelete(ex, q); break;
                case "/panel/tasklist_action": {
                    String id = q.get("id");
                    if (!"start_all_download".equals(id) && !"stop_all".equals(id)) {
                        send(ex, 400, page("Unknown action", "<p>Unknown action.</p>")); break;
                    }
                    String to = "start_all_download".equals(id) ? "running" : "stopped";
                    for (Task t : tasks) setState(t, to);
                    send(ex, 200, page("Done", "<p>All tasks " + to + ".</p>" + back()));
                    break;
                }
                default: send(ex, 404, page("Not found", "<p>Not found.</p>"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, page("Error", "<p>" + esc(String.valueOf(e)) + "</p>"));
        }
    }

    // ---------------------------------------------------------------- pages

    static String taskListPage() {
        long running = tasks.stream().filter(t -> "running".equals(t.state) && t.progress < 100).count();
        long completed = tasks.stream().filter(t -> t.progress >= 100).count();
        StringBuilder b = new StringBuilder();
        // BitCometClient.task_list reads the number after "Downloading</a>(" and "Completed</a>(".
        b.append("<p><a href='/panel/task_list'>Downloading</a>(").append(running)
         .append(") | <a href='/panel/task_list'>Completed</a>(").append(completed)
         .append(") | <a href='/panel/task_list'>All</a>(").append(tasks.size()).append(")</p>\n");
        b.append("<p><a href='/panel/task_add_bt'>Add torrent</a> | <a href='/panel/task_add_httpftp'>Add HTTP/FTP/magnet link</a>")
         .append(" | <a href='/panel/tasklist_action?id=start_all_download'>Start all</a>")
         .append(" | <a href='/panel/tasklist_action?id=stop_all'>Stop all</a></p>\n");
        b.append("<table border='1'>\n<tr><th>ID</th><th>Name</th><th>Status</th><th>Size</th><th>Progress</th></tr>\n");
        for (int i = 0; i < tasks.size(); i++) {
            Task t = tasks.get(i);
            b.append("<tr><td>").append(i + 1).append("</td><td><a href='/panel/task_detail?id=").append(i + 1).append("'>")
             .append(esc(t.name)).append("</a></td><td>").append(t.state).append("</td><td>").append(bytes(t.size))
             .append("</td><td>").append(String.format(Locale.ROOT, "%.1f%%", t.progress)).append("</td></tr>\n");
        }
        return page("Task List", b.append("</table>").toString());
    }

    static String addBtPage() {
        return page("Add Torrent Task", "<form method='post' action='/panel/task_add_bt_result' enctype='multipart/form-data'>"
                + "<p>Torrent file: <input type='file' name='torrent_file'></p>"
                + "<p>Save path: <input type='text' name='save_path'></p>"
                + "<p><input type='submit' value='Add'></p></form>" + back());
    }

    static String addHttpPage() {
        return page("Add HTTP/FTP Task", "<form method='post' action='/panel/task_add_httpftp_result'>"
                + "<p>URL (http, ftp or magnet): <input type='text' name='url' size='80'></p>"
                + "<p>Save path: <input type='text' name='save_path'></p>"
                + "<p>Connections: <input type='text' name='connection' value='5'></p>"
                + "<p><input type='submit' value='Add'></p></form>" + back());
    }

    /** The first "/panel/task_detail" on the page must be the new task's link, written as ...?id=NN'>. */
    static String resultPage(Task t) {
        int id = tasks.indexOf(t) + 1;
        return page("Task Added", "<p>Task added: <a href='/panel/task_detail?id=" + id + "'>" + esc(t.name) + "</a></p>" + back());
    }

    static String addBtResult(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return page("Add Torrent Task", "<p>Error: a multipart form is expected.</p>" + back());
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        // Bytes kept one-to-one as ISO-8859-1 characters; text parts are re-decoded as UTF-8.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String fileName = null, torrent = null, savePath = "";
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String headers = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerParam(headers, "name");
            if ("torrent_file".equals(name)) { fileName = headerParam(headers, "filename"); torrent = content; }
            if ("save_path".equals(name)) savePath = utf8(content).trim();
        }
        if (torrent == null || torrent.isEmpty())
            return page("Add Torrent Task", "<p>Error: no torrent file was sent.</p>" + back());
        Task t = new Task();
        t.source = fileName == null ? "upload.torrent" : fileName.replaceAll(".*[/\\\\]", "");
        t.type = "BitTorrent";
        t.name = torrentName(torrent, t.source);
        t.size = torrentSize(torrent);
        return resultPage(add(t, savePath, 0));
    }

    static String addHttpResult(Map<String, String> form) {
        String url = form.getOrDefault("url", "").trim();
        if (url.isEmpty()) return page("Add HTTP/FTP Task", "<p>Error: no url was given.</p>" + back());
        Task t = new Task();
        t.source = url;
        if (url.startsWith("magnet:")) {
            t.type = "Magnet";
            Map<String, String> m = parseForm(url.substring(url.indexOf('?') + 1));
            t.name = m.getOrDefault("dn", "magnet-task");
        } else {
            t.type = url.startsWith("ftp") ? "FTP" : "HTTP";
            String p = url.replaceAll("[?#].*", "");
            t.name = p.substring(p.lastIndexOf('/') + 1);
            if (t.name.isEmpty()) t.name = "index.html";
        }
        int conn;
        try { conn = Integer.parseInt(form.getOrDefault("connection", "5").trim()); } catch (NumberFormatException e) { conn = 5; }
        return resultPage(add(t, form.getOrDefault("save_path", "").trim(), conn));
    }

    static Task add(Task t, String savePath, int connections) {
        t.savePath = savePath.isEmpty() ? "Downloads" : savePath;
        t.connections = connections;
        tasks.add(t);
        log(t, "Task created (" + t.type + "): " + t.source);
        log(t, "Save path: " + t.savePath);
        log(t, "Task started");
        return t;
    }

    /**
     * Table 0: status (text before the first "(" must hold "running" or "stopped"); table 1: actions;
     * table 2: details, one value per row, read by row position (18 rows running, 14 rows stopped).
     * The word "Description" must never appear in table 2 (it switches the client to another layout).
     */
    static String detailPage(Task t) {
        boolean running = "running".equals(t.state);
        String p = String.format(Locale.ROOT, "%.1f%%", t.progress);
        String done = bytes((long) (t.size * t.progress / 100));
        StringBuilder b = new StringBuilder(statusAndActions(t));
        b.append("<table border='1'>\n<tr><th colspan='2'>Task Properties</th></tr>\n");
        row(b, "Save Location", t.savePath);                                      // 1
        row(b, "Size", bytes(t.size) + " Selected: " + bytes(t.size));            // 2
        row(b, "Progress", p + " (" + done + ")");                                // 3
        row(b, "Name", t.name);                                                   // 4
        row(b, "Source", t.source);                                               // 5
        row(b, "Type", t.type);                                                   // 6
        row(b, "Comment", t.type + " task added through the web panel");         // 7
        row(b, "Task ID", String.valueOf(tasks.indexOf(t) + 1));                 // 8
        if (running) {
            row(b, "Connections", "0/" + t.connections);                          // 9
            row(b, "Download Rate", "0 B/s Downloaded " + done);                  // 10
            row(b, "Upload Rate", "0 B/s Uploaded 0 B");                          // 11
            row(b, "Share Ratio", "0.00");                                        // 12
        }
        row(b, "Created Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t.created));  // 13 / 9
        row(b, "Finished Time", "-");                                             // 14 / 10
        long s = (System.currentTimeMillis() - t.created.getTime()) / 1000;
        row(b, "Time Elapsed", String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)); // 15 / 11
        row(b, "Downloaded", done);                                               // 16 / 12
        row(b, "Uploaded", "0 B");                                                // 17 / 13
        return page("Task Detail", b.append("</table>").toString());
    }

    /** The log is the fifth table on the page (index 4, no nested tables before it). */
    static String logPage(Task t) {
        int id = tasks.indexOf(t) + 1;
        StringBuilder b = new StringBuilder(statusAndActions(t));
        b.append("<table><tr><td><a href='/panel/task_detail?id=").append(id).append("'>Detail</a></td><td>Log</td></tr></table>\n");
        b.append("<table><tr><td>Task Log: ").append(esc(t.name)).append("</td></tr></table>\n");
        b.append("<table border='1'>\n<tr><th>Time</th><th>Message</th></tr>\n");
        for (String line : t.log) {
            int tab = line.indexOf('\t');
            b.append("<tr><td>").append(line, 0, tab).append("</td><td>").append(esc(line.substring(tab + 1))).append("</td></tr>\n");
        }
        return page("Task Log", b.append("</table>").toString());
    }

    static String statusAndActions(Task t) {
        int id = tasks.indexOf(t) + 1;
        boolean running = "running".equals(t.state);
        return "<table><tr><td>Task Status:</td><td>" + (running ? "running (Downloading)" : "stopped (Stopped)") + "</td></tr></table>\n"
                + "<table><tr><td><a href='/panel/task_action?action=" + (running ? "stop" : "start") + "&id=" + id + "'>"
                + (running ? "Stop" : "Start") + "</a></td>"
                + "<td><a href='/panel/task_delete?action=delete_task&id=" + id + "'>Delete</a></td>"
                + "<td><a href='/panel/task_delete?action=delete_all&id=" + id + "'>Delete with data</a></td>"
                + "<td><a href='/panel/task_detail?show=log&id=" + id + "'>Log</a></td>"
                + "<td><a href='/panel/task_list'>Task list</a></td></tr></table>\n";
    }

    // ---------------------------------------------------------------- actions

    static void taskAction(HttpExchange ex, Map<String, String> q) throws IOException {
        Task t = task(q.get("id"));
        String a = q.get("action");
        if (t == null) { send(ex, 404, page("No such task", "<p>No such task.</p>" + back())); return; }
        if (!"start".equals(a) && !"stop".equals(a)) { send(ex, 400, page("Unknown action", "<p>Unknown action.</p>")); return; }
        setState(t, "start".equals(a) ? "running" : "stopped");
        send(ex, 200, page("Done", "<p>Task " + (tasks.indexOf(t) + 1) + " is " + t.state + ".</p>" + back()));
    }

    static void taskDelete(HttpExchange ex, Map<String, String> q) throws IOException {
        Task t = task(q.get("id"));
        String a = q.get("action");
        if (t == null) { send(ex, 404, page("No such task", "<p>No such task.</p>" + back())); return; }
        if (!"delete_task".equals(a) && !"delete_all".equals(a)) { send(ex, 400, page("Unknown action", "<p>Unknown action.</p>")); return; }
        tasks.remove(t); // later tasks move down one id
        System.out.println("deleted " + t.name + ("delete_all".equals(a) ? " with its data" : ""));
        send(ex, 200, page("Done", "<p>Task deleted" + ("delete_all".equals(a) ? " with its data" : "") + ".</p>" + back()));
    }

    static void setState(Task t, String to) {
        if (!to.equals(t.state)) { t.state = to; log(t, "running".equals(to) ? "Task started" : "Task stopped"); }
    }

    // ---------------------------------------------------------------- helpers

    static Task task(String id) {
        try {
            int i = Integer.parseInt(id == null ? "" : id.trim());
            return i >= 1 && i <= tasks.size() ? tasks.get(i - 1) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static void log(Task t, String msg) {
        t.log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\t" + msg);
    }

    /** A detail row; the value is written directly after the second td (the client reads its first child). */
    static void row(StringBuilder b, String label, String value) {
        String v = esc(value).replace("Description", "description").trim();
        b.append("<tr><td>").append(label).append("</td><td>").append(v.isEmpty() ? "-" : v).append("</td></tr>\n");
    }

    static String page(String title, String body) {
        return "<html><head><title>BitComet - " + title + "</title></head><body>\n<h3>" + title + "</h3>\n" + body + "\n</body></html>\n";
    }

    static String back() {
        return "<p><a href='/panel/task_list'>Back to task list</a></p>";
    }

    static void send(HttpExchange ex, int status, String html) throws IOException {
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? utf8(m.group(1)) : null;
    }

    static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The "name" of a bencoded torrent (first "4:name" key), else the file name without ".torrent". */
    static String torrentName(String torrent, String fileName) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("4:name(\\d+):").matcher(torrent);
        if (m.find()) {
            int len = Integer.parseInt(m.group(1)), at = m.end();
            if (at + len <= torrent.length() && len > 0) return utf8(torrent.substring(at, at + len));
        }
        return fileName.replaceAll("(?i)\\.torrent$", "");
    }

    /** The sum of every "6:lengthi<n>e" in the torrent (0 when none is found). */
    static long torrentSize(String torrent) {
        long sum = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("6:lengthi(\\d{1,18})e").matcher(torrent);
        while (m.find()) sum += Long.parseLong(m.group(1));
        return sum;
    }

    static String bytes(long n) {
        if (n < 1024) return n + " B";
        String[] u = {"KB", "MB", "GB", "TB"};
        double v = n;
        int i = -1;
        while (v >= 1024 && i < u.length - 1) { v /= 1024; i++; }
        return String.format(Locale.ROOT, "%.2f %s", v, u[i]);
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
