/*
 * Feeds PointBean items to an easyrecyclerview list of UserNoteChapterViewHolder rows, each built
 * with the given context and key. The adapter registers itself as each holder's right-icon click
 * listener and passes those clicks on to a single outer listener set through
 * setErvRightOnItemClickListener.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.ui.viewholder.UserNoteChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean>
        implements UserNoteChapterViewHolder.ERVRightOnItemClickListener {

    private Context context;
    private String key;

    public UserNoteChapterAdapter(Context context, String key) {
        super(context);
        this.context = context;
        this.key = key;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        UserNoteChapterViewHolder userNoteChapterViewHolder = new UserNoteChapterViewHolder(parent, context, key);
        // Each new holder reports its right-icon clicks back to this adapter, which relays them.
        userNoteChapterViewHolder.setErvRightOnItemClickListener(this);
        return userNoteChapterViewHolder;
    }

    /**
     * Forwards the view and position unchanged; clicks that arrive before a listener is set are
     * dropped.
     */
    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        if (ervRightOnItemClickListener != null) {
            ervRightOnItemClickListener.rightIconItemERVOnClick(v, position);
        }
    }

    /**
     * Holds one listener for the whole list; setting another one replaces it.
     */
    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    public interface ErvRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }
}
