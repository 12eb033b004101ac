package cn.dorrania.newedu.com.ui.base;

import android.support.v4.app.Fragment;

/**
 * A plain page fragment (a pager's page).
 */
public class BaseFragment extends Fragment {
}
