package cn.dorrania.newedu.com.units.exer_chapter.model;

/**
 * EventBus event: a share from the unlock page succeeded; the message is the point key (cno) to unlock.
 */
public class BlockEvent {
    private final String message;

    public BlockEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
