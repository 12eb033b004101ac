package cn.dorrania.newedu.com;

import android.Manifest;

/**
 * App-wide settings: the style scale and icon lookups, the permissions, the backend's address.
 */
public class Config {
    public static final String[] PERMS_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final StyleConfig STYLE = new StyleConfig();

    /** The backend's API address, from the server_url setting. */
    public static String serverUrl() {
        return SkbApp.getmContext().getString(R.string.server_url);
    }

    public static class StyleConfig {
        /** Text size in sp for a size given in design pixels (a 750 px wide design). */
        public int fontsize(int designPx, boolean fixed) {
            return designPx / 2;
        }

        /** Resolves {icon.name} to the icon's address; other text passes through, null gives "". */
        public String iconStr(String text) {
            if (text == null) {
                return "";
            }
            if (text.startsWith("{icon.") && text.endsWith("}")) {
                return icon(text.substring(6, text.length() - 1));
            }
            return text;
        }

        /** The address of a named icon, served beside the API. */
        public String icon(String name) {
            String api = serverUrl();
            return api.substring(0, api.lastIndexOf('/')) + "/file/icon/" + name + ".png";
        }
    }
}
