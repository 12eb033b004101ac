/*
 * Shares a web link with a title, description and thumbnail through the Umeng social share SDK,
 * choosing the target platform from an integer code. One listener reports start, success, error
 * and cancel as toasts through Alert. On success inside a UserWebviewActivity, it also posts a
 * BlockEvent carrying that activity's cno on the default EventBus.
 */
package cn.dorrania.newedu.com.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.dorrania.newedu.com.units.exer_chapter.model.BlockEvent;
import cn.dorrania.newedu.com.units.user_webview.page.UserWebviewActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class Share {
    private Activity activity;
    private ProgressDialog dialog;


    public Share(Activity activity) {
        this.activity = activity;
    }

    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA shareMedia = null;
        // Codes 0 to 5 select SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ and QZONE in that
        // order; any other code, such as 6 or -1, leaves shareMedia null.
        switch (shareType) {
            case 0:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            default:

                break;
        }
        // An unknown code only shows a toast and starts no share.
        if (null == shareMedia) {
            Alert.open("不存在该分享类型");
        } else {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            // The thumbnail is built from the URL string with the activity as context.
            web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
            web.setDescription(description);//描述
            new ShareAction(activity).setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();
        }

    }

    /**
     * This initializer runs before the constructor sets activity, but the callbacks read activity
     * only when fired, by which point it has been assigned.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Alert.open("成功了");
            if (activity instanceof UserWebviewActivity) {
                // An empty cno posts no event.
                if(!((UserWebviewActivity) activity).cno.equals("")){
                    EventBus.getDefault().post(new BlockEvent(((UserWebviewActivity) activity).cno));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Alert.open("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }
    };
}
