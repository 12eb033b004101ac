package cn.dorrania.newedu.com.pdu.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The live unit pages, oldest first.
 */
public class AtyManager {
    private static final AtyManager INSTANCE = new AtyManager();
    private final List<BaseUnitActivity> activities = new ArrayList<>();

    public static AtyManager getInstance() {
        return INSTANCE;
    }

    void add(BaseUnitActivity activity) {
        activities.add(activity);
    }

    void remove(BaseUnitActivity activity) {
        activities.remove(activity);
    }

    /** Finishes every page: the app closes. */
    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }

    /** Whether a live page of the class is open. */
    public boolean hasActivity(Class<?> cls) {
        for (Activity a : activities) {
            if (!a.isFinishing() && a.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** How many live pages belong to the unit. */
    public int getUnitActivityNum(String unitKey) {
        int n = 0;
        for (BaseUnitActivity a : activities) {
            if (!a.isFinishing() && a.unit != null && unitKey.equals(a.unit.unitKey)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Finishes the unit's pages; a result with action "reload" then reloads the page below with
     * the result's options.
     */
    public void removeUnitActivity(String unitKey, Intent result) {
        BaseUnitActivity top = null;
        for (BaseUnitActivity a : new ArrayList<>(activities)) {
            if (a.unit != null && unitKey.equals(a.unit.unitKey)) {
                a.finish();
            } else if (!a.isFinishing()) {
                top = a;
            }
        }
        if (top != null && result != null && "reload".equals(result.getStringExtra("action"))) {
            top.reload(result.getStringExtra("options"));
        }
    }
}
