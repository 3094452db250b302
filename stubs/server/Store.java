/*
 * Part of the stand-in for the app's server (see StubServer): the data it keeps in memory.
 * Tables are lists of records (String keys; String or List values), loaded from seed.json,
 * where "${d+N}" / "${d-N}" stand for the date N days from today (yyyy-MM-dd).
 * Also the date helpers: the server keeps every date as "yyyy-MM-dd HH:mm:ss".
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    /** Last SMS code sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    private int nextId = 90000;

    @SuppressWarnings("unchecked")
    Store() {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(expand(readSeed()));
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Object o : (List<Object>) e.getValue()) {
                rows.add((Map<String, Object>) o);
            }
            tables.put(e.getKey(), rows);
        }
    }

    private static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/seed.json"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read seed.json", e);
        }
    }

    private static String expand(String text) {
        Matcher m = Pattern.compile("\\$\\{d([+-]\\d+)\\}").matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
            m.appendReplacement(b, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        m.appendTail(b);
        return b.toString();
    }

    List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    /** The first record of the table whose key equals the value (ignoring case), or null. */
    Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> r : table(table)) {
            if (str(r, key).equalsIgnoreCase(value) && !value.isEmpty()) {
                return r;
            }
        }
        return null;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static String str(Map<String, Object> r, String key) {
        Object v = r.get(key);
        return v == null ? "" : v.toString();
    }

    /** A copy of the record without the given keys. */
    static Map<String, Object> without(Map<String, Object> r, String... keys) {
        Map<String, Object> c = new LinkedHashMap<String, Object>(r);
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");

    /** "2015-6-1 8:00", "2015/6/1 8:00:00" or "2015-06-01" as "2015-06-01 08:00:00"; else as given. */
    static String normal(String d) {
        Matcher m = DATE.matcher(d.trim());
        if (!m.matches()) {
            return d;
        }
        return String.format("%s-%02d-%02d %02d:%02d:%02d", m.group(1), num(m.group(2)), num(m.group(3)),
                num(m.group(4)), num(m.group(5)), num(m.group(6)));
    }

    /** The day "yyyy-MM-dd" of a date in any of the forms above, or "". */
    static String day(String d) {
        return DATE.matcher(d.trim()).matches() ? normal(d).substring(0, 10) : "";
    }

    /** A normal date in the form "2015/6/1 8:00:00" that the app's DateUtil reads. */
    static String slashed(String normal) {
        Matcher m = DATE.matcher(normal);
        if (!m.matches()) {
            return normal;
        }
        return String.format("%s/%d/%d %d:%02d:%02d", m.group(1), num(m.group(2)), num(m.group(3)),
                num(m.group(4)), num(m.group(5)), num(m.group(6)));
    }

    private static int num(String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
