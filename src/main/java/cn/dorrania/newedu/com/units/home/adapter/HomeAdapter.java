/*
 * Turns the block list of the home config into rows of a RecyclerView. The position of a blockID
 * in BLOCKS is its view type, which picks the layout and holder in onCreateViewHolder and the
 * blocks class in onBindViewHolder. setKey must run before binding, since every bind reads the
 * per-block configs from config. Each bind records in shown whether its block came out visible,
 * and a line block reads the entry just above it to decide its own visibility.
 */
package cn.dorrania.newedu.com.units.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.units.home.blocks.Adavertis;
import cn.dorrania.newedu.com.units.home.blocks.Course;
import cn.dorrania.newedu.com.units.home.blocks.ExerChapter;
import cn.dorrania.newedu.com.units.home.blocks.Line;
import cn.dorrania.newedu.com.units.home.blocks.Menu;
import cn.dorrania.newedu.com.units.home.blocks.News;
import cn.dorrania.newedu.com.units.home.blocks.Process;
import cn.dorrania.newedu.com.units.home.blocks.Processline;
import cn.dorrania.newedu.com.units.home.blocks.QuestionSet;
import cn.dorrania.newedu.com.units.home.blocks.Special;
import cn.dorrania.newedu.com.units.home.blocks.Store;
import cn.dorrania.newedu.com.units.home.blocks.Wrong;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.utils.JsonUtil;

/**
 * The home screen: one block per entry of c.other.block_list ({blockID, option}), in that order,
 * each set up by its blocks class from its config in the unit data's blocks_config[blockID]. A
 * line shows only when the block above it shows.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Order matters: the index of each id is its view type, and the switches below use these
     * indexes as plain numbers.
     */
    private static final List<String> BLOCKS = Arrays.asList("blocks_advertising", "blocks_menu",
            "blocks_course", "blocks_exer_chapter", "blocks_news", "blocks_process", "blocks_processline",
            "blocks_question_set", "blocks_special", "blocks_store", "blocks_wrongs", "blocks_line");
    /**
     * Index of blocks_line in BLOCKS.
     */
    private static final int LINE = 11;

    private final Activity activity;
    private final JSONArray blockArray;
    /**
     * For each position, the result of the last setUI on that block; it is false until the block
     * is bound.
     */
    private final boolean[] shown;
    /**
     * The menu block is one instance shared by every bind, unlike the other blocks, which use
     * static setUI calls.
     */
    private final Menu menu = new Menu();
    private JSONObject config;
    private RecyclerView rv;

    public HomeAdapter(Activity activity, JSONArray blockArray) {
        this.activity = activity;
        // A null list becomes empty, so the adapter shows no rows and shown has length 0.
        this.blockArray = blockArray == null ? new JSONArray() : blockArray;
        this.shown = new boolean[this.blockArray.size()];
    }

    /** The blocks' configs (the unit data's blocks_config) and the list that shows them. */
    public void setKey(String unitKey, String blocksConfig, RecyclerView rv) {
        // If JsonUtil gives null, an empty object is used instead, so every block then gets an
        // empty config rather than null.
        this.config = JsonUtil.toJSONObject(blocksConfig);
        if (config == null) {
            config = new JSONObject();
        }
        this.rv = rv;
    }

    @Override
    public int getItemCount() {
        return blockArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // indexOf gives -1 for an id not in BLOCKS, and the switches below send -1 to their
        // default branches.
        return BLOCKS.indexOf(blockArray.getJSONObject(position).getString("blockID"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Five types have their own layout; the rest share item_home_block. blocks_news, for
        // example, is type 4 and gets item_home_block with a NewsViewHolder.
        int layout = viewType == 0 ? R.layout.item_home_banner : viewType == 3 ? R.layout.item_home_exer
                : viewType == 6 ? R.layout.item_home_processline : viewType == 10 ? R.layout.item_home_wrongs
                : viewType == LINE ? R.layout.item_home_line : R.layout.item_home_block;
        View v = inflater.inflate(layout, parent, false);
        switch (viewType) {
            case 0:
                return new HomeHolder.AdvertisViewHolder(v);
            case 1:
                return new HomeHolder.MenuViewHolder(v);
            case 2:
                return new HomeHolder.CourseViewHolder(v);
            case 3:
                return new HomeHolder.ExerViewHolder(v);
            case 4:
                return new HomeHolder.NewsViewHolder(v);
            case 5:
                return new HomeHolder.ProcessViewHolder(v);
            case 6:
                return new HomeHolder.ProcesslineViewHolder(v);
            case 7:
                return new HomeHolder.QuestionSetViewHolder(v);
            case 8:
                return new HomeHolder.SpecialViewHolder(v);
            case 9:
                return new HomeHolder.StoreViewHolder(v);
            case 10:
                return new HomeHolder.WrongsViewHolder(v);
            default:
                return new HomeHolder.LineViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject block = blockArray.getJSONObject(position);
        // A missing option becomes an empty string.
        String option = block.getString("option") == null ? "" : block.getString("option");
        // The block's own config is keyed by its blockID; a block with none gets an empty object.
        JSONObject blockConfig = config.getJSONObject(block.getString("blockID"));
        if (blockConfig == null) {
            blockConfig = new JSONObject();
        }
        switch (getItemViewType(position)) {
            case 0:
                // Advertising and menu take no block config; the menu reads only the option.
                shown[position] = Adavertis.setUI((HomeHolder.AdvertisViewHolder) holder, activity);
                break;
            case 1:
                shown[position] = menu.setUI((HomeHolder.MenuViewHolder) holder, activity, option);
                break;
            case 2:
                shown[position] = Course.setUI((HomeHolder.CourseViewHolder) holder, activity, blockConfig);
                break;
            case 3:
                shown[position] = ExerChapter.setUI((HomeHolder.ExerViewHolder) holder, activity, blockConfig);
                break;
            case 4:
                shown[position] = News.setUI((HomeHolder.NewsViewHolder) holder, activity, blockConfig);
                break;
            case 5:
                shown[position] = Process.setUI((HomeHolder.ProcessViewHolder) holder, activity, option, blockConfig);
                break;
            case 6:
                shown[position] = Processline.setUI((HomeHolder.ProcesslineViewHolder) holder, activity, option, blockConfig);
                break;
            case 7:
                shown[position] = QuestionSet.setUI((HomeHolder.QuestionSetViewHolder) holder, activity, blockConfig);
                break;
            case 8:
                shown[position] = Special.setUI((HomeHolder.SpecialViewHolder) holder, activity, blockConfig);
                break;
            case 9:
                shown[position] = Store.setUI((HomeHolder.StoreViewHolder) holder, activity, blockConfig);
                break;
            case 10:
                shown[position] = Wrong.setUI((HomeHolder.WrongsViewHolder) holder, activity, blockConfig);
                break;
            default:
                // A line shows only if it is not first and the block just above reported itself
                // shown when it was last bound.
                Line.setVisiable((HomeHolder.LineViewHolder) holder, position > 0 && shown[position - 1], rv, position, blockArray);
        }
    }
}
