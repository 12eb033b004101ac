package cn.dorrania.newedu.com;

import android.app.Application;
import android.content.Context;

import java.io.File;

import cn.net.liantigou.pdu.Pdu;

/**
 * The application: keeps the application context and hands the live activities to Pdu.
 */
public class SkbApp extends Application {
    private static Context mContext;

    /** Folder for downloaded images. */
    public static String imageDownPath;

    /** The area row chosen last on the area page; -1 before any. */
    public static int area3_lastPosition = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        imageDownPath = new File(getExternalFilesDir(null), "images").getPath();
        new File(imageDownPath).mkdirs();
        Pdu.init(this);
    }

    public static Context getmContext() {
        return mContext;
    }
}
