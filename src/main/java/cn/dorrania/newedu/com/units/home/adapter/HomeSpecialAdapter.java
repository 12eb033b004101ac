package cn.dorrania.newedu.com.units.home.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.dorrania.newedu.com.units.home.model.HomeSpecialBean;
import cn.dorrania.newedu.com.utils.JsonUtil;

/**
 * The home special block's rows: title and text. Each item takes the command of its type from the
 * block config: &lt;type&gt;.{cmd_click.{cmdType,param}, typeNo}.
 */
public class HomeSpecialAdapter extends HomeListAdapter<HomeSpecialBean> {
    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list, JSONObject blocksObj) {
        super(context, list);
        for (HomeSpecialBean bean : list) {
            bean.cmdtype = JsonUtil.getJsonData(blocksObj, bean.type + ".cmd_click.cmdType");
            bean.param = JsonUtil.getJsonData(blocksObj, bean.type + ".cmd_click.param");
            bean.typeNo = JsonUtil.getJsonData(blocksObj, bean.type + ".typeNo");
        }
    }

    @Override
    void bind(View row, HomeSpecialBean item) {
        fill(row, null, item.title, item.desc, null);
    }
}
