package cn.dorrania.newedu.com.model;

/**
 * One introduction tab of a shopping guide: its title, its type ("webview") and the web content.
 */
public class IntroBean {
    private String type;
    private String title;
    private WvBean wv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    /**
     * The web content: inline html, or a url, and the display model.
     */
    public static class WvBean {
        private String html;
        private String url;
        private String model;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
