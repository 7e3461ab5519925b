/*
 * Runs when an entry in the share dialog is tapped. It initialises ShareSDK, closes the dialog,
 * and fills each empty share field with a built-in default. It then picks the action from the icon
 * at the tapped position: one of the ShareManager share methods, or copying the link.
 */
package com.elbenor.temai.util;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.ShareSDK;

import com.elbenor.temai.R;
import com.elbenor.temai.dialog.ShareDialog;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareManager shareManager;

    ShareItemClickListener(ShareManager helper) {
        this.shareManager = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ShareSDK.initSDK(shareManager.appContext);
        shareManager.shareDialog.dismiss();

        // firstNonEmpty treats null and "" alike, so a manager whose shareUrl is null gets the
        // built-in invite link. The defaults apply to this click only and are not written back.
        String url = ShareManager.firstNonEmpty(
                shareManager.shareUrl,
                "http://shop.example/index.php/invite/get_invite?invite_uid=121");
        String title = ShareManager.firstNonEmpty(
                shareManager.shareTitle,
                "特卖九块九包邮");
        String content = ShareManager.firstNonEmpty(
                shareManager.shareContent,
                "特卖9.9元包邮邀请你加入，每天都有超低折扣商品包邮到家，还能签到领集分宝。");
        String imageUrl = ShareManager.firstNonEmpty(
                shareManager.shareImageUrl,
                "http://shop.example/application_res/images/logo.png");

        // The switch is keyed by the drawable id found at position in ShareDialog.shareIcons. An
        // id with no case only closes the dialog.
        switch (ShareDialog.shareIcons[position]) {
            case R.drawable.wszs_share_sinaweibo: {
                // Weibo takes no content text; shareToSinaWeibo builds its post from the title and
                // URL.
                shareManager.shareToSinaWeibo(imageUrl, url, title);
                break;
            }
            case R.drawable.wszs_share_wechat: {
                shareManager.shareToWechat(imageUrl, url, title, content);
                break;
            }
            case R.drawable.wszs_share_wechatmoments: {
                shareManager.shareToWechatMoments(imageUrl, url, title, content);
                break;
            }
            case R.drawable.wszs_share_qq: {
                shareManager.shareToQQ(imageUrl, url, title, content);
                break;
            }
            case R.drawable.wszs_share_qzone: {
                shareManager.shareToQZone(imageUrl, url, title, content);
                break;
            }
            case R.drawable.wszs_share_copy: {
                // The copy entry puts only the URL on the clipboard, and it is trimmed there.
                SystemUtils.copyToClipboard(shareManager.appContext, url);
                ToastHelper.show(shareManager.appContext, "复制成功");
                break;
            }
        }
    }
}
