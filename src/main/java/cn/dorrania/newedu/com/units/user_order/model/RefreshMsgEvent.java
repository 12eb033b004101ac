package cn.dorrania.newedu.com.units.user_order.model;

/**
 * EventBus message: a refreshed order list, the raw get_order_list reply.
 */
public class RefreshMsgEvent {
    public final String message;

    public RefreshMsgEvent(String message) {
        this.message = message;
    }
}
