package cn.dorrania.newedu.com.model;

import java.util.List;

/**
 * The knowledge-point tree of one subject (p.point.&lt;subject&gt;), wrapped under "point".
 */
public class KonwledgeModel {
    public List<PointBean> point;
}
