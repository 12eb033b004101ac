/*
 * Shows a mixed list of rows for one question and picks a view holder for each row by the runtime
 * class of its object. A String becomes a section title, a NoteBean becomes a note row, and any
 * other object becomes the footer. The question id and the hint text for a missing own note are
 * fixed at construction and handed to the note and footer holders. The exercise page fills it with
 * the user's own note, the first notes of others, and a plain Object as the footer.
 */
package cn.dorrania.newedu.com.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.dorrania.newedu.com.units.exer_doexercise.model.NoteBean;
import cn.dorrania.newedu.com.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.dorrania.newedu.com.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import cn.dorrania.newedu.com.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Notes of one question: a String is a section title, a NoteBean a note, anything else the
 * "more notes" footer (as under a question on the exercise page).
 */
public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NOTE = 1;
    private static final int TYPE_FOOTER = 2;

    private final String qId;
    private final String notearea_text_noselfnote;

    public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        Object item = getItem(position);
        // Because instanceof is false for null, a null item falls through to the footer type.
        return item instanceof String ? TYPE_TITLE : item instanceof NoteBean ? TYPE_NOTE : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new ExerMoreNoteTitleViewHolder(parent);
            case TYPE_NOTE:
                // Besides the question id and the hint text, the note holder receives this adapter
                // itself.
                return new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
            default:
                return new ExerNoteFooterViewHolder(parent, qId, notearea_text_noselfnote);
        }
    }
}
