/*
 * Part of the stand-in for the app's server (see StubServer): the files it serves on GET, with
 * Range requests (206, Content-Range) and Content-Length. Built in memory at start:
 * /KM/question_img.zip (folder mylovercar_question_imgss/ with 1.jpg..5.jpg) and
 * /KM/wy_img.zip (flat, 1.png..5.png), small placeholder PNGs at every image path that the
 * seed data names (logos, coach photos, banners, avatars), /KM/<name>.mp4 (a few bytes),
 * the news detail page /News/APPNewsDetail.aspx?id=N, the about page
 * /html/detail/guanyuwomen.html, the WeChat payment parameters /wxpay/example/GetApiPara.php,
 * and the avatars uploaded to /app/UpLoadImage.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {
    private static final Pattern IMAGE = Pattern.compile("(?i)(?:https?://[^/]+)?/?([^:]*\\.(?:png|jpg))");
    private final StubServer s;
    /** Served bytes by lower-case path. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Files(StubServer s) {
        this.s = s;
        try {
            ByteArrayOutputStream q = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(q);
            zip.putNextEntry(new ZipEntry("mylovercar_question_imgss/"));
            zip.closeEntry();
            for (int i = 1; i <= 5; i++) {
                zip.putNextEntry(new ZipEntry("mylovercar_question_imgss/" + i + ".jpg"));
                zip.write(png(160, 100, i * 40));
                zip.closeEntry();
            }
            zip.close();
            files.put("/km/question_img.zip", q.toByteArray());
            ByteArrayOutputStream w = new ByteArrayOutputStream();
            zip = new ZipOutputStream(w);
            for (int i = 1; i <= 5; i++) {
                zip.putNextEntry(new ZipEntry(i + ".png"));
                zip.write(png(160, 100, i * 40 + 20));
                zip.closeEntry();
            }
            zip.close();
            files.put("/km/wy_img.zip", w.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (List<Map<String, Object>> table : s.db.tables.values()) {
            for (Map<String, Object> row : table) {
                for (Object v : row.values()) {
                    Matcher m = IMAGE.matcher(String.valueOf(v));
                    if (m.matches()) {
                        files.put("/" + m.group(1).toLowerCase(), png(96, 96, m.group(1).hashCode()));
                    }
                }
            }
        }
    }

    /** A PNG of one colour, made from the seed number. */
    static byte[] png(int width, int height, int seed) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream def = new DeflaterOutputStream(raw);
            byte[] line = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                line[1 + x * 3] = (byte) (seed * 53);
                line[2 + x * 3] = (byte) (seed * 97 + 80);
                line[3 + x * 3] = (byte) (seed * 31 + 160);
            }
            for (int y = 0; y < height; y++) {
                def.write(line);
            }
            def.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, width);
            int32(ihdr, height);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    void get(HttpExchange ex, String path) throws IOException {
        String key = path.toLowerCase();
        if (key.equals("/news/appnewsdetail.aspx")) {
            String query = ex.getRequestURI().getQuery();
            Matcher m = Pattern.compile("(?i)(?:^|&)id=([^&]*)").matcher(query == null ? "" : query);
            Map<String, Object> n = m.find() ? s.db.find("news", "ID", m.group(1)) : null;
            if (n == null) {
                StubServer.send(ex, 404, "text/html; charset=UTF-8", page("新闻", "没有这条新闻").getBytes(StandardCharsets.UTF_8));
                return;
            }
            n.put("Hots", String.valueOf(Integer.parseInt(Store.str(n, "Hots")) + 1));
            serve(ex, page(Store.str(n, "Title"), Store.str(n, "FBDT") + " " + Store.str(n, "OrgName")
                    + "</p><p>" + Store.str(n, "Body")).getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        } else if (key.equals("/html/detail/guanyuwomen.html")) {
            serve(ex, page("关于我们", "学车助手：驾校资讯、科目学习、题库练习、驾校查询、报名与预约练车。")
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        } else if (key.equals("/wxpay/example/getapipara.php")) {
            // WeChat payment parameters for YyPayActivity; the WeChat stand-in never pays.
            serve(ex, ("{\"err\":\"100\",\"msg\":\"获取成功\",\"appid\":\"wx0000000000000000\",\"partnerid\":\"1000000000\","
                    + "\"prepayid\":\"wx0000000000\",\"noncestr\":\"0\",\"timestamp\":\"" + System.currentTimeMillis() / 1000
                    + "\",\"package\":\"Sign=WXPay\",\"sign\":\"0\"}").getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } else if (key.startsWith("/km/") && key.endsWith(".mp4")) {
            byte[] video = new byte[4096];
            byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
            System.arraycopy(head, 0, video, 0, head.length);
            serve(ex, video, "video/mp4");
        } else if (files.containsKey(key)) {
            serve(ex, files.get(key), key.endsWith(".zip") ? "application/zip"
                    : key.endsWith(".png") ? "image/png" : "image/jpeg");
        } else {
            StubServer.send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    /** Answers the bytes, or the part that a "Range: bytes=a-b" header asks for. */
    private static void serve(HttpExchange ex, byte[] bytes, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, bytes.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Integer.parseInt(m.group(2)));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        int length = to - from + 1;
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        ex.getResponseBody().write(bytes, from, length);
        ex.getResponseBody().close();
    }

    /** Stores the file part (else the first part) of a multipart body; answers its path under the site root. */
    Map<String, Object> upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return StubServer.reply("31", "图片上传失败");
        }
        String boundary = text.substring(0, eol);
        String name = null;
        byte[] data = null;
        int at = 0;
        while ((at = text.indexOf(boundary, at)) >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            int next = headEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            Matcher part = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(head);
            boolean isFile = file.find();
            if (data == null || isFile) {
                name = isFile ? file.group(1) : part.find() ? part.group(1) : "";
                data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                if (isFile) {
                    break;
                }
            }
            at = next + 2;
        }
        if (data != null) {
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).replaceAll("[^A-Za-z0-9._-]", "");
            if (name.isEmpty()) {
                name = s.db.newId() + ".jpg";
            }
            files.put("/" + name.toLowerCase(), data);
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("image_name", name);
            info.put("imge_url", name);
            return StubServer.reply("30", "上传成功", "Info", Collections.singletonList(info));
        }
        return StubServer.reply("31", "图片上传失败");
    }
}
