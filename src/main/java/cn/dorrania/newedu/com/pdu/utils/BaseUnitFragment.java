package cn.dorrania.newedu.com.pdu.utils;

import android.support.v4.app.Fragment;

import cn.dorrania.newedu.com.pdu.widget.Loading;

/**
 * A unit shown as a tab of a container page: the fragment holds its unit and builds its data like
 * a page does.
 */
public abstract class BaseUnitFragment extends Fragment {
    public static final String LOCAL = BaseUnitActivity.LOCAL;
    public static final String SERVER = BaseUnitActivity.SERVER;

    public BaseUnit baseUnit;

    public void setBaseUnit(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    /** A filter chosen on another page (name and keys); tabs that filter override it. */
    public void setData(String name, String keys) {
    }

    public void constructUnitData() {
        constructUnitData(baseUnit.construct);
    }

    public void constructUnitData(String mode) {
        Loading loading = ((BaseUnitActivity) getActivity()).loading;
        UnitConstruct.run(baseUnit, mode, getActivity(), loading, new UnitConstruct.Receiver() {
            @Override
            public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
                if (isAdded()) {
                    BaseUnitFragment.this.onConstructUnitData(curUnitData, isServer, serverResData);
                }
            }

            @Override
            public void failInfo(String msg) {
            }
        });
    }

    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    public abstract void reload(String options);
}
