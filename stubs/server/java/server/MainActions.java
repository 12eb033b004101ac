// Stand-in for the app's backend: the main screen's news (user_news/get_news_tags, get_news_list) and the
// pages of its articles and notices.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class MainActions {
    /** Articles in one page of a news list. */
    static final int PAGE = 3;

    private MainActions() {
    }

    public static void register(Actions a) {
        a.add("user_news", "get_news_tags", MainActions::newsTags);
        a.add("user_news", "get_news_list", MainActions::newsList);
    }

    /** rt.d.data = the tags [{id, name}]. */
    static Reply newsTags(Request r) {
        JSONObject news = (JSONObject) Data.json("news.json", r.server);
        return Reply.ok(new JSONObject().fluentPut("data", news.getJSONArray("tags")));
    }

    /**
     * rt.d.data = a page of the tag's articles, newest first: "up" the first page, "down" the page
     * after last_id; each with the web page (wv) that shows it.
     */
    static Reply newsList(Request r) {
        String tag = r.param.getString("tag_id");
        String lastId = "down".equals(r.param.getString("type")) ? r.param.getString("last_id") : null;
        JSONArray articles = ((JSONObject) Data.json("news.json", r.server)).getJSONArray("articles");
        JSONArray page = new JSONArray();
        boolean after = lastId == null;
        for (int i = 0; i < articles.size() && page.size() < PAGE; i++) {
            JSONObject article = articles.getJSONObject(i);
            if (!article.getString("tag_id").equals(tag)) continue;
            if (after) {
                article.put("wv", new JSONObject(true).fluentPut("model", "url").fluentPut("html", "")
                        .fluentPut("url", r.server + "/file/news_" + article.getString("id") + ".html"));
                page.add(article);
            }
            after = after || article.getString("id").equals(lastId);
        }
        return Reply.ok(new JSONObject().fluentPut("data", page));
    }

    /**
     * The web page of a file name that the data links: news_&lt;id&gt;.html (an article) or notice
     * with query id=&lt;number&gt; (a notice of p.home_block.news); null when there is none.
     */
    static String page(String name, String query) {
        JSONObject found = null;
        if (name.matches("news_\\w+\\.html")) {
            for (Object a : ((JSONObject) Data.json("news.json")).getJSONArray("articles")) {
                if (name.equals("news_" + ((JSONObject) a).getString("id") + ".html")) found = (JSONObject) a;
            }
        } else if ("notice".equals(name) && query != null) {
            for (Object list : ((JSONObject) Data.json("p/home_block.json")).getJSONObject("news").values()) {
                for (Object n : (JSONArray) list) {
                    if (("&" + query + "&").contains("&id=" + ((JSONObject) n).getString("number") + "&")) found = (JSONObject) n;
                }
            }
        }
        if (found == null) return null;
        String time = found.containsKey("issue_time") ? found.getString("issue_time") : found.getString("time");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + found.getString("title") + "</title></head><body><h2>"
                + found.getString("title") + "</h2><p>" + time + "</p><p>" + found.getString("text") + "</p></body></html>";
    }
}
