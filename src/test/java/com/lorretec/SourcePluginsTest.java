/*
 * Before each test these Robolectric tests serve a temporary folder through a local SiteServer and
 * store its config URL as api_url. They then poll until ApiConfig has loaded that config. The JS
 * test drives a type-3 site's script through the Spider methods: init with local storage and
 * logging, an imported module, HTML parsing helpers, URL joining and results of "" from throwing
 * code. The Python test checks the loader's config and that PyObjectMap entries write through in
 * both directions. The torrent test builds bencoded files and expects only the video files to
 * become play entries, numbered in the order they are kept.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.chaquo.python.PyObject;
import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.Movie;
import com.undcover.freedom.pyramid.PythonLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.SiteServer;

/** The source plug-ins: a JS site of the config, the Python loader, torrent links. */
@RunWith(RobolectricTestRunner.class)
public class SourcePluginsTest {
    /**
     * There are two type-3 sites. The test expects {base} to become the server's base URL, since
     * init stores ext and the test reads back server.url("").
     */
    static final String CONFIG = "{\"sites\":[{\"key\":\"js\",\"name\":\"脚本站\",\"type\":3,\"api\":\"{base}/site.js\",\"ext\":\"{base}\"},"
            + "{\"key\":\"bad\",\"name\":\"坏站\",\"type\":3,\"api\":\"{base}/bad.js\"}]}";
    /**
     * Each exported function is reached by one spider call. search returns an object rather than a
     * string, and extResult always throws.
     */
    static final String SCRIPT = "import { title } from './lib.js';\nvar base;\nexport default {\n"
            + " init: function (ext) { base = ext; local.set('js', 'base', ext); console.log('init', ext); },\n"
            + " home: function (filter) { return JSON.stringify({class: [{type_id: '1', type_name: title('电影')}]}); },\n"
            + " category: function (tid, pg, filter, extend) {\n"
            + "  var html = req(base + '/list.html', {headers: {'X-A': '1'}}).content;\n"
            + "  return JSON.stringify({page: pg, area: extend.area, list: pdfa(html, '.list&&li').map(function (it) {\n"
            + "   return {vod_id: pd(it, 'a&&href', base), vod_name: pdfh(it, 'a&&Text'), vod_pic: pdfh(it, 'img&&src')}; })}); },\n"
            + " detail: function (id) { return JSON.stringify({list: [{vod_id: id, vod_play_url: '第1集$' + joinUrl(id, 'ep1.m3u8')}]}); },\n"
            + " search: function (key, quick) { local.delete('js', 'base'); return {list: [{vod_name: key, kept: local.get('js', 'base')}]}; },\n"
            + " play: function (flag, id, flags) { return JSON.stringify({parse: 0, url: id, flag: flags[1]}); },\n"
            + " extResult: function (k, v) { throw new Error('no ' + k); }\n};\n";
    /**
     * Two items sit in the .list ul, and one item outside it must be skipped. Extra spaces and a
     * <br> in the names test text clean-up, giving "甲 片" and "乙片 续".
     */
    static final String PAGE = "<html><body><ul class=\"list\"><li><a href=\"/v/1.html\"> 甲  片 </a><img src=\"a.jpg\"></li>"
            + "<li><a href=\"v/2.html\">乙片<br>续</a></li></ul><ul><li><a href=\"/x\">外</a></li></ul></body></html>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    SiteServer server;

    @Before
    public void startServer() throws Exception {
        File dir = folder.getRoot();
        Files.write(new File(dir, "config.json").toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "site.js").toPath(), SCRIPT.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "lib.js").toPath(), "export function title(t) { return '[' + t + ']'; }".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "bad.js").toPath(), "export default { init: function () { throw new Error('x'); } };".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "list.html").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));
        server = SiteServer.start(dir);
        AppUtils.putString("api_url", server.url("/config.json"));
        // loaded[1] is set by either callback and loaded[0] only by success. The loop polls up to
        // 500 x 10 ms = 5 s and idles the main looper each time, so callbacks posted there can
        // run.
        boolean[] loaded = new boolean[2];
        // Releasing the singleton makes this test reload its config from its own server.
        ApiConfig.release();
        ApiConfig.get().loadConfig(false, new ApiConfig.LoadConfigCallback() {
            @Override
            public void success() {
                loaded[0] = loaded[1] = true;
            }

            @Override
            public void error(String msg) {
                loaded[1] = true;
            }
        });
        for (int i = 0; i < 500 && !loaded[1]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void jsSiteServesThroughQuickJsSpider() {
        Spider spider = ApiConfig.get().getCSP(ApiConfig.get().getSource("js"));
        String base = server.url("");
        // The script's local.set('js', 'base', ext) is expected to land in this preferences file.
        SharedPreferences store = App.getInstance().getSharedPreferences("js_engine_js", 0);
        assertEquals(base, store.getString("base", null));
        assertTrue(ShadowLog.getLogsForTag("QuickJS").get(0).msg.equals("init " + base));

        assertEquals("{\"class\":[{\"type_id\":\"1\",\"type_name\":\"[电影]\"}]}", spider.homeContent(true));
        HashMap<String, String> extend = new HashMap<>();
        extend.put("area", "大陆");
        // pg stays the string "2". Both "/v/1.html" and "v/2.html" resolve against base to
        // base/v/..., and the missing img gives an empty vod_pic.
        assertEquals("{\"page\":\"2\",\"area\":\"大陆\",\"list\":[{\"vod_id\":\"" + base + "/v/1.html\",\"vod_name\":\"甲 片\",\"vod_pic\":\"a.jpg\"},"
                + "{\"vod_id\":\"" + base + "/v/2.html\",\"vod_name\":\"乙片 续\",\"vod_pic\":\"\"}]}", spider.categoryContent("1", "2", false, extend));
        // joinUrl resolves ep1.m3u8 against the id, so it replaces 1.html within the same
        // directory.
        assertEquals("{\"list\":[{\"vod_id\":\"" + base + "/v/1.html\",\"vod_play_url\":\"第1集$" + base + "/v/ep1.m3u8\"}]}",
                spider.detailContent(Arrays.asList(base + "/v/1.html")));
        // search deletes base before reading it, so kept is "" and the store loses the key. The
        // returned object is expected back serialised as JSON.
        assertEquals("{\"list\":[{\"vod_name\":\"甲\",\"kept\":\"\"}]}", spider.searchContent("甲", false));
        assertFalse(store.contains("base"));
        // The flag is flags[1], here "qq".
        assertEquals("{\"parse\":0,\"url\":\"u\",\"flag\":\"qq\"}", spider.playerContent("f", "u", Arrays.asList("qiyi", "qq")));
        // A function that throws, and a script whose init throws, answer "" as the code says.
        assertEquals("", spider.extResult("k", "v"));
        assertEquals("", ApiConfig.get().getCSP(ApiConfig.get().getSource("bad")).homeContent(false));
    }

    @Test
    public void pythonLoaderGetsTheConfigAndDictEntriesWriteThrough() {
        assertTrue(PythonLoader.getInstance().config.contains("\"key\":\"js\""));
        // dict.items is the map the PyObjectMap is expected to read and write.
        PyObject dict = new PyObject(null, new HashMap<>());
        PyObject key = new PyObject(null, new HashMap<>());
        PyObject one = new PyObject(null, new HashMap<>());
        PyObject two = new PyObject(null, new HashMap<>());
        Map<Object, Object> map = new PyObjectMap(dict);
        map.put(key, one);
        Map.Entry<Object, Object> entry = map.entrySet().iterator().next();
        // setValue returns the old value and writes the new one into the dict. A later change made
        // through the dict shows up in the entry.
        assertEquals(one, entry.setValue(two));
        assertEquals(two, dict.items.get(key));
        dict.items.put(key, one);
        assertEquals(one, entry.getValue());
    }

    @Test
    public void torrentVideosBecomePlayEntriesByFile() throws Exception {
        // The torrent's info dict has a three-entry files list and the name "pack". notes.txt is
        // dropped, so 第二集.mp4 becomes index 1, not 2.
        File video = torrent("d4:infod5:filesl" + file("movie.mkv") + file("notes.txt") + file("第二集.mp4") + "e4:name4:packee");
        // A single-file torrent with no video gives error -1 for an empty file list, and so does
        // the magnet link below.
        File text = torrent("d4:infod6:lengthi5e4:name9:readme.txtee");
        assertEquals("{0=movie.mkv$tvbox-torrent:0#第二集.mp4$tvbox-torrent:1}", parse(video.getAbsolutePath()));
        assertEquals("-1 文件列表为空!", parse(text.getAbsolutePath()));
        assertEquals("-1 文件列表为空!", parse("magnet:?xt=urn:btih:c12fe1c06bba254a9dc9f519b335aa7c1367a88a&dn=x"));
    }

    File torrent(String bencoded) throws Exception {
        // The nanoTime name keeps each torrent file distinct inside the shared folder.
        File file = folder.newFile(System.nanoTime() + ".torrent");
        Files.write(file.toPath(), bencoded.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Bencoded strings carry their UTF-8 byte length, not their character count. For example
     * 第二集.mp4 is 3 x 3 + 4 = 13 bytes.
     */
    static String file(String name) {
        int length = name.getBytes(StandardCharsets.UTF_8).length;
        return "d6:lengthi1e4:pathl3:dir" + length + ":" + name + "ee";
    }

    /**
     * The URL is wrapped in a one-link UrlBean, and the loop polls up to 5 s for whichever
     * callback answers first. The main looper is not idled here.
     */
    static String parse(String url) throws Exception {
        Movie.Video.UrlBean bean = new Movie.Video.UrlBean();
        Movie.Video.UrlBean.UrlInfo group = new Movie.Video.UrlBean.UrlInfo();
        Movie.Video.UrlBean.UrlInfo.InfoBean link = new Movie.Video.UrlBean.UrlInfo.InfoBean();
        link.url = url;
        group.beanList.add(link);
        bean.infoList.add(group);
        String[] answer = new String[1];
        ThunderHelper.parse(bean, new ThunderHelper.Callback() {
            @Override
            public void onSuccess(Map map) {
                answer[0] = map.toString();
            }

            @Override
            public void onError(int code, String msg) {
                answer[0] = code + " " + msg;
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
        }
        return answer[0];
    }
}
