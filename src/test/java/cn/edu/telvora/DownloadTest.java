/*
 * Drives the download-server and download-task actions end to end through the inherited request
 * helpers, against a separate panel process launched once before all tests and killed after them.
 * A task is submitted first, which leaves it pending in state "2". Dispatching through
 * proxytasklist_addtask then sends it to the panel and records the panel's task id, state "1",
 * size and view URL. View, viewlog, stop, start, delete and deleteall later reach the panel
 * through that stored task id. downloading() asks the panel directly for its task count, so tests
 * can prove a dispatch or delete changed the panel itself and not only the database.
 */
package cn.edu.telvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.edu.telvora.btClient.BitCometClient;
import cn.edu.telvora.model.Proxy;
import cn.edu.telvora.model.Proxytasklist;
import cn.edu.telvora.services.ProxytasklistManager;

/**
 * Download servers (proxy_*) and download tasks (proxytasklist_*), against the BitComet panel stand-in
 * (stubs/bitcomet/BitCometPanel.java), which this class starts on 127.0.0.1:8090 as the seed's proxy row expects.
 */
public class DownloadTest extends ActionTestBase {
	/**
	 * Torrent paths are stored relative to this directory: writeTorrent writes the file under it
	 * and answers the path with a leading slash, and each torrent test deletes the file again in a
	 * finally block.
	 */
	private static final String WEB_ROOT = "src/main/webapp/";
	/**
	 * The current millisecond count modulo 1,000,000, written in base 36, gives a suffix of at
	 * most four characters (999999 is "lflr"). Names from one run differ from those of another
	 * unless both land on the same remainder.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);
	/**
	 * Static and only ever incremented by unique(), so it keeps rising across every test of the
	 * class and no two names in one run share a tail.
	 */
	private static int count = 0;
	private static Process panel;

	/**
	 * Runs the panel as its own JVM from a single source file, with port 8090 and admin/admin as
	 * arguments, merging stderr into target/bitcomet-panel.log. It then tries a TCP connect up to
	 * 600 times, 100 ms apart (about a minute), and returns on the first success. If the process
	 * has already exited, it fails at once instead of using up the retries.
	 */
	@BeforeClass
	public static void startPanel() throws Exception {
		panel = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/bitcomet/BitCometPanel.java",
				"8090", "admin", "admin").redirectErrorStream(true).redirectOutput(new File("target/bitcomet-panel.log")).start();
		for (int i = 0; i < 600; i++) {
			// A connect only proves the port is listening; try-with-resources closes the probe
			// socket before returning.
			try (Socket socket = new Socket("127.0.0.1", 8090)) {
				return;
			} catch (Exception e) {
				if (!panel.isAlive()) fail("the BitComet stand-in did not start, see target/bitcomet-panel.log");
				Thread.sleep(100);
			}
		}
		fail("the BitComet stand-in did not answer on 127.0.0.1:8090");
	}

	@AfterClass
	public static void stopPanel() throws Exception {
		// waitFor blocks until the process has really exited, so the port is released before the
		// JVM moves on.
		panel.destroy();
		panel.waitFor();
	}

	/**
	 * Example: if RUN is "k3x", unique("a") answers "ak3x1" and a following unique("d") answers
	 * "dk3x2".
	 */
	private static String unique(String prefix) {
		return prefix + RUN + (++count);
	}

	// ---------------------------------------------------------------- helpers

	private BitCometClient panelClient(HttpClient client) {
		// An unsaved Proxy carrying the launched panel's address and credentials, so tests can
		// call the panel without going through any action.
		Proxy proxy = new Proxy();
		proxy.setManageUrl("http://127.0.0.1:8090");
		proxy.setUsername("admin");
		proxy.setPassword("admin");
		return new BitCometClient(proxy, client);
	}

	private int downloading() throws Exception {
		HttpClient client = new HttpClient();
		// task_list answers comma-separated counts, and the first field is taken as the number of
		// downloading tasks; with everything stopped the whole answer is "0,0".
		return Integer.parseInt(panelClient(client).task_list(client).split(",")[0]);
	}

	private Map<?, ?> proxyOfType(String proxytype) throws Exception {
		// Fetches up to 1000 rows and answers the first whose proxytype matches, or null when none
		// does; the delete and refused-add tests rely on that null.
		for (Object row : (List<?>) map("/proxy_search.action", "rows", "1000").get("rows")) {
			if (proxytype.equals(((Map<?, ?>) row).get("proxytype"))) return (Map<?, ?>) row;
		}
		return null;
	}

	private Map<String, Object> addProxy(String proxytype, String manageUrl) throws Exception {
		// Only the type and manage URL vary; the other fields are fixed and non-empty, so a
		// refusal can only come from those two.
		return map("/proxy_saveOrUpdate.action", "proxy.proxytype", proxytype, "proxy.manageUrl", manageUrl,
				"proxy.username", "u", "proxy.password", "p", "proxy.savepath", "/srv/d", "proxy.downUrl", "http://127.0.0.1:9/d");
	}

	/** Submits a task as the logged-in user and answers its id. */
	private long submit(String name, String torrent, String comment) throws Exception {
		// The id is read back by searching on the name, so callers must pass unique names; a
		// duplicate name could make get(0) answer another task's id.
		Map<String, Object> json = map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name", name,
				"proxytasklist.torrent", torrent, "proxytasklist.comment", comment);
		assertEquals(json.toString(), Boolean.TRUE, json.get("success"));
		return (Long) ((Map<?, ?>) rows("name", name).get(0)).get("id");
	}

	private List<?> rows(String... params) throws Exception {
		return (List<?>) map("/proxytasklist_search.action", params).get("rows");
	}

	private Map<String, Object> task(long id) throws Exception {
		return map("/proxytasklist_edit.action", "id", String.valueOf(id));
	}

	private String dispatch(long id) throws Exception {
		return (String) map("/proxytasklist_addtask.action", "id", String.valueOf(id)).get("msg");
	}

	/** A link task, submitted and dispatched; answers its id. */
	private long dispatchedLink(String name, String link) throws Exception {
		// A link task has an empty torrent and carries its URL in the comment field, which is
		// where the form's link checks apply.
		long id = submit(name, "", link);
		assertEquals(name + " 任务已下发,正在执行.", dispatch(id));
		return id;
	}

	private String writeTorrent(String name, String content) throws Exception {
		// ISO-8859-1 maps each char to a single byte, so the bencoded text lands on disk byte for
		// byte.
		Files.write(new File(WEB_ROOT + name).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
		return "/" + name;
	}

	// ---------------------------------------------------------------- download servers

	@Test
	public void proxySearchListsTheServers() throws Exception {
		login("superadmin", "admin123");
		// The seeded server of type "1" must point at the launched panel, because every dispatch
		// test sends its task there.
		Map<String, Object> json = map("/proxy_search.action");
		assertTrue((Long) json.get("total") >= 1);
		assertEquals("http://127.0.0.1:8090", proxyOfType("1").get("manageUrl"));
	}

	@Test
	public void proxyAddNumbersTheServerAndKeepsOnePerType() throws Exception {
		login("superadmin", "admin123");
		String type = unique("a");
		assertEquals(Boolean.TRUE, addProxy(type, "http://127.0.0.1:9001").get("success"));
		Map<?, ?> row = proxyOfType(type);
		Map<String, Object> saved = map("/proxy_edit.action", "id", String.valueOf(row.get("id")));
		// proxyno is not sent in the form; it is generated on add and must be exactly 20
		// characters long.
		assertEquals(20, ((String) saved.get("proxyno")).length());
		// A second server of an existing type is refused, and the refusal comes nested under
		// "json" with success false rather than as an errorList.
		assertEquals(Boolean.FALSE, ((Map<?, ?>) addProxy(type, "http://127.0.0.1:9002").get("json")).get("success"));
	}

	@Test
	public void proxyAddRefusesAnEmptyManageUrl() throws Exception {
		login("superadmin", "admin123");
		String type = unique("b");
		// The errorList is positional: with only the manage URL empty, its check message sits at
		// index 2, and proxyOfType confirms nothing was stored.
		assertEquals("请检查", ((List<?>) addProxy(type, "").get("errorList")).get(2));
		assertNull(proxyOfType(type));
	}

	@Test
	public void proxyUpdateKeepsTheNumber() throws Exception {
		login("superadmin", "admin123");
		String type = unique("c");
		addProxy(type, "http://127.0.0.1:9003");
		String id = String.valueOf(proxyOfType(type).get("id"));
		String proxyno = (String) map("/proxy_edit.action", "id", id).get("proxyno");
		assertEquals(Boolean.TRUE, map("/proxy_saveOrUpdate.action", "proxy.id", id, "proxy.proxytype", type,
				"proxy.manageUrl", "http://127.0.0.1:9004", "proxy.username", "u2", "proxy.password", "p2",
				"proxy.savepath", "/srv/e", "proxy.downUrl", "http://127.0.0.1:9/e").get("success"));
		Map<String, Object> saved = map("/proxy_edit.action", "id", id);
		assertEquals("http://127.0.0.1:9004", saved.get("manageUrl"));
		assertEquals("/srv/e", saved.get("savepath"));
		// An update carrying proxy.id changes the fields but must keep the generated proxyno.
		assertEquals(proxyno, saved.get("proxyno"));
		// edit without an id answers an errorList instead of a record.
		assertTrue(map("/proxy_edit.action").containsKey("errorList"));
	}

	@Test
	public void proxyDeleteRemovesTheServers() throws Exception {
		login("superadmin", "admin123");
		String first = unique("d"), second = unique("d");
		addProxy(first, "http://127.0.0.1:9005");
		addProxy(second, "http://127.0.0.1:9006");
		// list takes comma-separated ids, so both servers go in one call; an empty list answers an
		// errorList.
		assertEquals(Boolean.TRUE, map("/proxy_delete.action", "list",
				proxyOfType(first).get("id") + "," + proxyOfType(second).get("id")).get("success"));
		assertNull(proxyOfType(first));
		assertNull(proxyOfType(second));
		assertTrue(map("/proxy_delete.action", "list", "").containsKey("errorList"));
	}

	@Test
	public void proxyImportReportsEachRow() throws Exception {
		login("superadmin", "admin123");
		String file = unique("proxy-") + ".xls", first = unique("e"), second = unique("e");
		List<?> messages = (List<?>) importSheet("/proxy_importProxy.action", file,
				new String[] { "序号", "服务器类型", "管理地址", "用户名", "密码", "保存路径", "下载地址" },
				new String[] { "1", first, "http://127.0.0.1:9007", "u", "p", "/srv/f", "http://127.0.0.1:9/f" },
				new String[] { "2", second, "http://127.0.0.1:9008", "u", "p", "/srv/f", "http://127.0.0.1:9/f" },
				new String[] { "3", first, "http://127.0.0.1:9009", "u", "p", "/srv/f", "http://127.0.0.1:9/f" },
				new String[] { "4", unique("e"), "", "u", "p", "/srv/f", "http://127.0.0.1:9/f" });
		// A header and four data rows give five messages. The header is reported as not imported,
		// sheet rows 2 and 3 succeed, and row 4 fails because it repeats the first type. Row 5
		// fails because its manage URL is empty.
		assertEquals(5, messages.size());
		assertTrue((String) messages.get(0), ((String) messages.get(0)).contains("标题行未导入"));
		assertEquals("第2行导入成功；", messages.get(1));
		assertEquals("第3行导入成功；", messages.get(2));
		assertTrue(((String) messages.get(3)).contains("导入失败"));
		assertTrue(((String) messages.get(4)).contains("导入失败"));
		// The first row wins: the later duplicate of its type did not overwrite the manage URL.
		assertEquals("http://127.0.0.1:9007", proxyOfType(first).get("manageUrl"));
		// An excelPath that is not .xls answers the shared TEMPLATE_ERROR list.
		assertEquals(Arrays.asList(TEMPLATE_ERROR), json("/proxy_importProxy.action", "excelPath", "upload/" + unique("proxy-") + ".txt"));
	}

	@Test
	public void proxyExportWritesTheTemplate() throws Exception {
		login("superadmin", "admin123");
		// The export columns follow the import header: type at 1, manage URL at 2, save path at 5,
		// download URL at 6.
		List<List<String>> sheet = export("/proxy_exportProxy.action", "rows", "1000");
		assertEquals("服务器类型", sheet.get(0).get(1));
		assertEquals("下载地址", sheet.get(0).get(6));
		assertTrue(sheet.stream().anyMatch(row -> "1".equals(row.get(1)) && "http://127.0.0.1:8090".equals(row.get(2))
				&& "/srv/downloads".equals(row.get(5))));
	}

	// ---------------------------------------------------------------- download tasks

	@Test
	public void taskSubmitIsPendingAndFoundBySearch() throws Exception {
		login("superadmin", "admin123");
		String name = unique("submit ");
		// Spaces in the unique name are replaced with dashes so that the link has none.
		submit(name, "", "http://files.example/pub/" + name.replace(' ', '-') + ".zip");
		Map<?, ?> row = (Map<?, ?>) rows("name", name).get(0);
		// A fresh task is pending ("2"), owned by the logged-in user, and has no panel taskid
		// until it is dispatched.
		assertEquals("2", row.get("state"));
		assertEquals("superadmin", row.get("loginname"));
		assertNull(row.get("taskid"));
	}

	@Test
	public void taskSubmitRefusesAnUnsupportedLinkOrNoSource() throws Exception {
		login("superadmin", "admin123");
		List<?> errors = (List<?>) map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name", unique("bad "),
				"proxytasklist.torrent", "", "proxytasklist.comment", "thunder://abc.zip").get("errorList");
		// A rejected link shows the check message at index 6 of the positional errorList; with
		// neither a torrent nor a link, the message is the last entry instead.
		assertEquals("请检查", errors.get(6));
		errors = (List<?>) map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name", unique("bad "),
				"proxytasklist.torrent", "", "proxytasklist.comment", "").get("errorList");
		assertEquals("请检查", errors.get(errors.size() - 1));
	}

	@Test
	public void taskSubmitTakesATorrentWithoutAComment() throws Exception {
		login("superadmin", "admin123");
		// A torrent path alone is enough: no comment parameter is sent at all.
		assertEquals(Boolean.TRUE, map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name", unique("torrent only "),
				"proxytasklist.torrent", "/only.torrent").get("success"));
	}

	@Test
	public void taskSubmitRefusesAShortLinkOrOneWithoutADot() throws Exception {
		login("superadmin", "admin123");
		// A link that is too short and one with no dot both get the message at index 6.
		for (String comment : new String[] { "abc", "http://localhost/file" }) {
			assertEquals(comment, "请检查", ((List<?>) map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name",
					unique("short "), "proxytasklist.torrent", "", "proxytasklist.comment", comment).get("errorList")).get(6));
		}
	}

	@Test
	public void ordinaryUserIsLimitedToTenTasks() throws Exception {
		login("teacher1", "teacher123");
		// The results are not checked; only the refusal of the eleventh task matters.
		for (int i = 0; i < 10; i++) {
			map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name", unique("limit "), "proxytasklist.torrent", "",
					"proxytasklist.comment", "http://files.example/limit.zip");
		}
		assertEquals("已达任务上限.", ((List<?>) map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name",
				unique("limit "), "proxytasklist.torrent", "", "proxytasklist.comment", "http://files.example/limit.zip")
				.get("errorList")).get(0));
		// its own branch's tasks, by their owner's organisation chain
		List<?> own = rows("name", "limit ");
		assertEquals(10, own.size());
		assertTrue(task(((Number) ((Map<?, ?>) own.get(0)).get("id")).longValue()).containsKey("name"));
	}

	@Test
	public void limitedUserReachesNoTaskOutsideItsRange() throws Exception {
		login("superadmin", "admin123");
		String name = unique("range ");
		long id = submit(name, "", "http://files.example/range.zip");
		login("teacher1", "teacher123");
		// A task owned by superadmin is outside teacher1's range: search omits it, and edit and
		// delete by its id both answer an errorList.
		assertTrue(rows("name", name).isEmpty());
		assertTrue(task(id).containsKey("errorList"));
		assertTrue(map("/proxytasklist_delete.action", "list", String.valueOf(id)).containsKey("errorList"));
	}

	@Test
	public void taskUpdateSavesTheFormAndSetsItPending() throws Exception {
		login("superadmin", "admin123");
		String name = unique("update ");
		long id = submit(name, "", "http://files.example/old.zip");
		// The form asks for state "1", but an update still resets the task to pending "2" and
		// keeps its owner.
		assertEquals(Boolean.TRUE, map("/proxytasklist_saveOrUpdate.action", "proxytasklist.id", String.valueOf(id),
				"proxytasklist.name", name + " renamed", "proxytasklist.torrent", "", "proxytasklist.comment",
				"http://files.example/new.zip", "proxytasklist.state", "1").get("success"));
		Map<String, Object> saved = task(id);
		assertEquals(name + " renamed", saved.get("name"));
		assertEquals("http://files.example/new.zip", saved.get("comment"));
		assertEquals("2", saved.get("state"));
		assertEquals("superadmin", saved.get("loginname"));
		assertTrue(map("/proxytasklist_edit.action").containsKey("errorList"));
	}

	@Test
	public void dispatchSendsATorrentFromTheWebRoot() throws Exception {
		login("superadmin", "admin123");
		String name = unique("torrent ");
		// The bencoded length field is 1048576 bytes, which the dispatch records as "1.00 MB "
		// with a trailing space.
		String torrent = writeTorrent(unique("t") + ".torrent",
				"d4:infod6:lengthi1048576e4:name8:demo.iso12:piece lengthi262144e6:pieces20:aaaaaaaaaaaaaaaaaaaaee");
		try {
			long id = submit(name, torrent, "");
			assertEquals(name + " 任务已下发,正在执行.", dispatch(id));
			Map<String, Object> saved = task(id);
			assertEquals("1", saved.get("state"));
			// The task stores the proxyno of the server it went to, expected to be P001.
			assertEquals("P001", saved.get("proxyno"));
			assertTrue(((String) saved.get("taskid")).matches("\\d+"));
			assertEquals("1.00 MB ", saved.get("filessize"));
			// For a torrent, the view URL is the downloads root rather than a file under it.
			assertEquals("http://127.0.0.1:8090/downloads", saved.get("viewurl"));
			// A second dispatch of the same task answers the already-reviewed message instead of
			// the dispatch one.
			assertEquals("该任务已审核.", dispatch(id));
		} finally {
			new File(WEB_ROOT + torrent).delete();
		}
	}

	@Test
	public void dispatchSendsLinksAndAMagnetWithATrackerOnlyOnce() throws Exception {
		login("superadmin", "admin123");
		long http = dispatchedLink(unique("http "), "http://files.example/pub/file.zip");
		// For an http link, the view URL is the downloads URL plus the link's file name; for ftp
		// it stays at the downloads root.
		assertEquals("http://127.0.0.1:8090/downloads/file.zip", task(http).get("viewurl"));
		long ftp = dispatchedLink(unique("ftp "), "ftp://files.example/pub/disk.img");
		assertEquals("http://127.0.0.1:8090/downloads", task(ftp).get("viewurl"));
		// Counting the panel's tasks before and after the magnet shows it was added exactly once,
		// even with a tracker parameter in the link.
		int before = downloading();
		long magnet = dispatchedLink(unique("magnet "), "magnet:?xt=urn:btih:abcdef&dn=ubuntu.iso&tr=http://tracker.example/announce");
		assertEquals(before + 1, downloading());
		assertEquals("1", task(magnet).get("state"));
	}

	@Test
	public void dispatchRefusedByThePanelIsSavedAsFailed() throws Exception {
		login("superadmin", "admin123");
		String name = unique("empty ");
		// An empty torrent file is refused by the panel; the task is saved as failed, state "0",
		// with no taskid.
		String torrent = writeTorrent(unique("e") + ".torrent", "");
		try {
			long id = submit(name, torrent, "");
			assertEquals(name + " 任务下发失败，请检查.", dispatch(id));
			assertEquals("0", task(id).get("state"));
			assertNull(task(id).get("taskid"));
		} finally {
			new File(WEB_ROOT + torrent).delete();
		}
		// a link in capitals passes the form but is not sent to the panel
		String upper = unique("upper ");
		// An upper-case scheme gets past the form checks, but dispatch fails and the task becomes
		// state "0".
		long id = submit(upper, "", "HTTP://files.example/UPPER.ZIP");
		assertEquals(upper + " 任务下发失败，请检查.", dispatch(id));
		assertEquals("0", task(id).get("state"));
	}

	@Test
	public void dispatchTakesATaskWithoutATorrentOrWithAShortOrNoComment() throws Exception {
		login("superadmin", "admin123");
		String name = unique("notorrent ");
		// No torrent parameter is sent at all, not even an empty one.
		map("/proxytasklist_saveOrUpdate.action", "proxytasklist.name", name, "proxytasklist.comment", "http://files.example/notorrent.zip");
		assertEquals(name + " 任务已下发,正在执行.", dispatch((Long) ((Map<?, ?>) rows("name", name).get(0)).get("id")));
		// torrent tasks kept with no comment or a short one
		String torrent = writeTorrent(unique("s") + ".torrent",
				"d4:infod6:lengthi1024e4:name9:short.iso12:piece lengthi262144e6:pieces20:bbbbbbbbbbbbbbbbbbbbee");
		try {
			// The form refuses a missing or three-character link, so these tasks go straight
			// through the ProxytasklistManager bean. They get the pending state and owner a submit
			// would give them, which shows dispatch itself accepts them once a torrent is set.
			for (String comment : new String[] { null, "abc" }) {
				Proxytasklist task = new Proxytasklist();
				task.setName(unique("short "));
				task.setTorrent(torrent);
				task.setComment(comment);
				task.setState("2");
				task.setLoginname("superadmin");
				applicationContext.getBean(ProxytasklistManager.class).add(task);
				// getId is read after add, which is expected to fill it in.
				assertEquals(task.getName() + " 任务已下发,正在执行.", dispatch(task.getId()));
			}
		} finally {
			new File(WEB_ROOT + torrent).delete();
		}
	}

	@Test
	public void viewReadsTheTaskFromThePanel() throws Exception {
		login("superadmin", "admin123");
		long id = dispatchedLink(unique("view "), "http://files.example/view.zip");
		// The answer is the panel's live record: status "1", the panel's save location and
		// progress "0.0% ".
		Map<String, Object> live = map("/proxytasklist_view.action", "id", String.valueOf(id));
		assertEquals(id, live.get("id"));
		assertEquals("1", live.get("status"));
		assertEquals("/srv/downloads", live.get("savelocation"));
		assertEquals("0.0% ", live.get("progress"));
		// For a task never dispatched, the raw response body is the text null.
		assertEquals("null", call("/proxytasklist_view.action", "id",
				String.valueOf(submit(unique("view "), "", "http://files.example/pending.zip"))));
	}

	@Test
	public void viewlogReadsTheLogFromThePanel() throws Exception {
		login("superadmin", "admin123");
		long id = dispatchedLink(unique("log "), "http://files.example/log.zip");
		String log = (String) map("/proxytasklist_viewlog.action", "id", String.valueOf(id)).get("comment");
		// The log comes back as an HTML table that includes the panel's creation line with the
		// link; a pending task's log is an empty string.
		assertTrue(log, log.startsWith("<table") && log.contains("Task created (HTTP): http://files.example/log.zip"));
		long pending = submit(unique("log "), "", "http://files.example/pending.zip");
		assertEquals("", map("/proxytasklist_viewlog.action", "id", String.valueOf(pending)).get("comment"));
	}

	@Test
	public void stopAndStartSwitchTheTaskOnThePanel() throws Exception {
		login("superadmin", "admin123");
		String id = String.valueOf(dispatchedLink(unique("stop "), "http://files.example/stop.zip"));
		// Stop and start are checked through the panel status that view reads; on a pending task
		// both answer an errorList.
		call("/proxytasklist_stoptask.action", "id", id);
		assertEquals("0", map("/proxytasklist_view.action", "id", id).get("status"));
		call("/proxytasklist_starttask.action", "id", id);
		assertEquals("1", map("/proxytasklist_view.action", "id", id).get("status"));
		String pending = String.valueOf(submit(unique("stop "), "", "http://files.example/pending.zip"));
		assertTrue(map("/proxytasklist_starttask.action", "id", pending).containsKey("errorList"));
		assertTrue(map("/proxytasklist_stoptask.action", "id", pending).containsKey("errorList"));
	}

	@Test
	public void completedTaskIsListedPublicly() throws Exception {
		login("superadmin", "admin123");
		String name = unique("complete ");
		long id = submit(name, "", "http://files.example/complete.zip");
		// Only completed tasks appear in the public view; setCompleteTask also sets progress to
		// "100%".
		assertTrue(rows("view", "public", "name", name).isEmpty());
		call("/proxytasklist_setCompleteTask.action", "id", String.valueOf(id));
		assertEquals("100%", task(id).get("progress"));
		assertEquals(1, rows("view", "public", "name", name).size());
	}

	@Test
	public void deleteRemovesFromThePanelAndRenumbersLaterTasks() throws Exception {
		login("superadmin", "admin123");
		String name = unique("delete ");
		long first = dispatchedLink(name, "http://files.example/first.zip");
		long second = dispatchedLink(unique("delete "), "http://files.example/second.zip");
		// The panel renumbers the tasks after a removed one: if the second task had taskid 7, it
		// reads 6 once the first is deleted. Its log still resolves through the new id.
		int taskid = Integer.parseInt((String) task(second).get("taskid"));
		int before = downloading();
		assertEquals(Boolean.TRUE, map("/proxytasklist_delete.action", "list", String.valueOf(first)).get("success"));
		assertEquals(before - 1, downloading());
		assertTrue(rows("name", name).isEmpty());
		assertEquals(String.valueOf(taskid - 1), task(second).get("taskid"));
		assertTrue(((String) map("/proxytasklist_viewlog.action", "id", String.valueOf(second)).get("comment"))
				.contains("http://files.example/second.zip"));
	}

	@Test
	public void deleteOfAPendingTaskSkipsThePanel() throws Exception {
		login("superadmin", "admin123");
		String name = unique("pending ");
		long id = submit(name, "", "http://files.example/pending.zip");
		// The task was never dispatched, so it has no panel side; delete still answers success and
		// the row is gone.
		assertEquals(Boolean.TRUE, map("/proxytasklist_delete.action", "list", String.valueOf(id)).get("success"));
		assertTrue(rows("name", name).isEmpty());
	}

	@Test
	public void deleteallRemovesTheTaskWithItsData() throws Exception {
		login("superadmin", "admin123");
		String name = unique("deleteall ");
		long id = dispatchedLink(name, "http://files.example/all.zip");
		int before = downloading();
		// deleteall removes the task from the panel, lowering its count by one, and removes the
		// row.
		assertEquals(Boolean.TRUE, map("/proxytasklist_deleteall.action", "list", String.valueOf(id)).get("success"));
		assertEquals(before - 1, downloading());
		assertTrue(rows("name", name).isEmpty());
	}

	@Test
	public void taskImportReportsEachRow() throws Exception {
		login("superadmin", "admin123");
		String file = unique("task-") + ".xls", first = unique("import "), second = unique("import ");
		String[] header = { "序号", "任务名称", "文件大小", "下载速度", "创建时间", "完成时间", "任务号", "状态", "服务器编号", "种子文件", "下载链接", "查看地址", "用户名" };
		List<?> messages = (List<?>) importSheet("/proxytasklist_importProxytasklist.action", file, header,
				new String[] { "1", first, "", "", "", "", "", "2", "", "", "http://files.example/a.zip", "", "superadmin" },
				new String[] { "2", second, "", "", "", "", "", "2", "", "/b.torrent", "", "", "superadmin" },
				new String[] { "3", unique("import "), "", "", "", "", "", "2", "", "", "", "", "superadmin" });
		// A header and three rows give four messages: the link-only and the torrent-only rows
		// import, and the row with neither a link nor a torrent fails.
		assertEquals(4, messages.size());
		assertTrue(((String) messages.get(0)).contains("标题行未导入"));
		assertEquals("第2行导入成功；", messages.get(1));
		assertEquals("第3行导入成功；", messages.get(2));
		assertTrue(((String) messages.get(3)).contains("导入失败"));
		Map<?, ?> row = (Map<?, ?>) rows("name", second).get(0);
		// An imported torrent task is pending with no taskid, just like a submitted one.
		assertEquals("/b.torrent", row.get("torrent"));
		assertEquals("2", row.get("state"));
		assertNull(row.get("taskid"));
		assertEquals(Arrays.asList(TEMPLATE_ERROR), json("/proxytasklist_importProxytasklist.action", "excelPath", "upload/x.xlsx"));
	}

	@Test
	public void taskExportWritesTheTemplate() throws Exception {
		login("superadmin", "admin123");
		String name = unique("export ");
		submit(name, "", "http://files.example/export.zip");
		List<List<String>> sheet = export("/proxytasklist_exportProxytasklist.action", "name", name);
		assertEquals("任务名称", sheet.get(0).get(1));
		assertEquals("用户名", sheet.get(0).get(12));
		// Filtering by the unique name leaves the header and one row; column 7 holds the state, 10
		// the link and 12 the owner.
		assertEquals(2, sheet.size());
		assertEquals(name, sheet.get(1).get(1));
		assertEquals("2", sheet.get(1).get(7));
		assertEquals("http://files.example/export.zip", sheet.get(1).get(10));
		assertEquals("superadmin", sheet.get(1).get(12));
	}

	// ---------------------------------------------------------------- calls no action makes

	@Test
	public void clientCountsStopsAndStartsAllTasks() throws Exception {
		// Uses BitCometClient directly: after stop-all the counts read "0,0" and the task's status
		// is "0". After start-all the first count is no longer 0 and the status is "1" again.
		HttpClient client = new HttpClient();
		BitCometClient bitComet = panelClient(client);
		Proxytasklist added = bitComet.addHttpTask("http://files.example/client.zip", "/srv/downloads", client);
		assertEquals("1", added.getStatus());
		bitComet.task_action_stop_all(client);
		assertEquals("0,0", bitComet.task_list(client));
		assertEquals("0", bitComet.viewTask(added.getTaskid(), client).getStatus());
		bitComet.start_all_download(client);
		assertFalse(bitComet.task_list(client).startsWith("0,"));
		assertEquals("1", bitComet.viewTask(added.getTaskid(), client).getStatus());
	}
}
