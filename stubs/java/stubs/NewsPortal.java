// Stand-in for the news portal's API and the site's images (see StubServer). It answers from
// stubs/data/stub-news.json; the images are solid placeholder PNGs painted on each request.
package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class NewsPortal {

    /** As many news as the app's own pages ask for. */
    private static final int PAGE = 10;
    private static final Pattern DETAILS = Pattern.compile("/api/(news|actions)/(\\d+)/");

    static List<Map<String, Object>> news;
    static List<Map<String, Object>> actions;

    @SuppressWarnings("unchecked")
    static void load() throws IOException {
        Map<String, List<Map<String, Object>>> data = StubServer.JSON.readValue(StubServer.data("stub-news.json"), Map.class);
        news = data.get("news");
        actions = data.get("actions");
    }

    static Object answer(String path, Map<String, String> params) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (path.equals("/api/synchronize-info")) {
            answer.put("news", summaries(newestFirst(news, Long.MAX_VALUE, PAGE)));
            answer.put("actions", summaries(actions));
            return answer;
        }
        List<Map<String, Object>> items = path.startsWith("/api/actions/") ? actions : news;
        String select = params.get("select-type");
        if ("nid_equals".equals(select)) {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (int k = 1; params.containsKey("nid" + k); k++) {
                Map<String, Object> item = find(items, params.get("nid" + k));
                if (item != null) {
                    found.add(item);
                }
            }
            answer.put("news", summaries(found));
            return answer;
        }
        if ("date_created_before".equals(select)) {
            answer.put("news", summaries(newestFirst(items, Long.parseLong(params.get("param")), Integer.parseInt(params.get("limit")))));
            return answer;
        }
        Matcher details = DETAILS.matcher(path);
        if (details.matches()) {
            Map<String, Object> item = find(items, details.group(2));
            if (item != null) {
                answer.put("detailed_" + details.group(1), item.get("details"));
                return answer;
            }
        }
        return null;
    }

    /** A solid PNG for any .png path, its colour taken from the path. */
    static byte[] image(String path) throws IOException {
        if (!path.endsWith(".png")) {
            return null;
        }
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String nid) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get("nid")).equals(nid)) {
                return item;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items, long before, int limit) {
        List<Map<String, Object>> older = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            if (created(item) < before) {
                older.add(item);
            }
        }
        Collections.sort(older, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(created(b), created(a));
            }
        });
        return older.subList(0, Math.min(limit, older.size()));
    }

    private static long created(Map<String, Object> item) {
        return ((Number) item.get("created")).longValue();
    }

    /** The items without their detail blocks, which the app asks for one item at a time. */
    private static List<Map<String, Object>> summaries(List<Map<String, Object>> items) {
        List<Map<String, Object>> summaries = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            Map<String, Object> summary = new LinkedHashMap<String, Object>(item);
            summary.remove("details");
            summaries.add(summary);
        }
        return summaries;
    }
}
